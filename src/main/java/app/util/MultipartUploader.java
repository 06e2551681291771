package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import gmail.com.snapfixapp.model.ApiEndPoint;
import gmail.com.snapfixapp.room.AppDataBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends one multipart/form-data POST. The output stream opens in the constructor, so parts stream
 * as they are added. Call readResponse exactly once, after the last part.
 */
public class MultipartUploader {

    private final String boundary;
    private HttpURLConnection connection;
    private PrintWriter writer;
    private OutputStream outputStream;
    private String charset;

    /**
     * This constructor initializes a new HTTP POST request with content type
     * is set to multipart/form-data
     *
     * @param context      context used to read the access token
     * @param endPointType endpoint type whose token type selects the Authorization header
     * @param requestUrl   target URL
     * @param charset      charset of the text parts
     * @throws IOException if the connection cannot be opened
     */
    public MultipartUploader(Context context, String endPointType, String requestUrl, String charset)
            throws IOException {
        this.charset = charset;

        // fixed multipart boundary
        boundary = "*****";

        URL url = new URL(requestUrl);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        // This must be set before getOutputStream(), which commits the request headers.
        connection.setRequestProperty("Authorization",  handleAuthent(context, endPointType));
        outputStream = connection.getOutputStream();
        // The writer autoflushes and carries only text parts. File bytes go straight to
        // outputStream.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    /**
     * Uses Bearer with the access token when the endpoint's tokenType is "bearer" (case and
     * surrounding spaces ignored) or when no endpoint is stored. Otherwise it uses Basic.
     */
    private static String handleAuthent(Context context, String endPointType) {
        ApiEndPoint apiEndPoint = AppDataBase.Companion.getInstance().apiEndPointDao().getEndPoint(endPointType);

        if(apiEndPoint != null) {
            if (apiEndPoint.tokenType.trim().equalsIgnoreCase("bearer")) {
                return "Bearer " + TokenStore.getInstance().getAccessToken(context);
            } else {
                // NO_WRAP keeps the encoded value on one line, as a header value needs.
                String authHeader = "Basic " + new String(Base64.encode("CLIENT_ID:CLIENT_SECRET".getBytes(), Base64.NO_WRAP));

                return authHeader;
            }
        } else {
            return "Bearer " + TokenStore.getInstance().getAccessToken(context);
        }

    }

    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public void addFormField(String name, String value) {
        writer.append("--" + boundary).append("\r\n");
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
                .append("\r\n");
        writer.append("Content-Type: text/plain; charset=" + charset).append(
                "\r\n");
        writer.append("\r\n");
        writer.append(value).append("\r\n");
        writer.flush();
    }

    /**
     * Adds a upload file section to the request
     *
     * @param fieldName  name attribute in <input type="file" name="..." />
     * @param uploadFile a File to be uploaded
     * @throws IOException if the file cannot be read or written
     */
    public void addFilePart(String fieldName, File uploadFile)
            throws IOException {
        String fileName = uploadFile.getName();
        writer.append("--" + boundary).append("\r\n");
        writer.append(
                "Content-Disposition: form-data; name=\"" + fieldName
                        + "\"; filename=\"" + fileName + "\"")
                .append("\r\n");
        // An unrecognised extension falls back to application/octet-stream.
        writer.append(
                "Content-Type: "
                        + contentTypeOf(fileName))
                .append("\r\n");
        writer.append("Content-Transfer-Encoding: binary").append("\r\n");
        writer.append("\r\n");
        // The headers must be flushed before the raw bytes, or buffered text would land after the
        // file content.
        writer.flush();

        writeFileContent(uploadFile);

        // This CRLF ends the file body before the next boundary.
        writer.append("\r\n");
        writer.flush();
    }

    /**
     * Adds a file section whose file name is the given one, or the file's own name when it is empty.
     */
    public void addFilePartNamed(String fieldName, File uploadFile, String nameOverride)
            throws IOException {
        String fileName = TextUtils.isEmpty(nameOverride) ? uploadFile.getName() : nameOverride;
        writer.append("--" + boundary).append("\r\n");
        writer.append(
                "Content-Disposition: form-data; name=\"" + fieldName
                        + "\"; filename=\"" + fileName + "\"")
                .append("\r\n");
        writer.append(
                "Content-Type: "
                        + contentTypeOf(fileName))
                .append("\r\n");
        writer.append("Content-Transfer-Encoding: binary").append("\r\n");
        writer.append("\r\n");
        writer.flush();

        writeFileContent(uploadFile);

        writer.append("\r\n");
        writer.flush();
    }

    /**
     * Writes the file's bytes to the request and closes the file, also when a write fails.
     */
    private void writeFileContent(File uploadFile) throws IOException {
        FileInputStream inputStream = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } finally {
            inputStream.close();
        }
    }

    private static String contentTypeOf(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return type != null ? type : "application/octet-stream";
    }

    /**
     * Completes the request and receives response from the server.
     *
     * @return the response body if the server returned status OK, a token-expired
     * message on 401, otherwise null.
     * @throws IOException if the request or the response cannot be read
     */
    public String readResponse() throws IOException {
        // Closing the writer completes the body with the "--*****--" terminator. It must happen
        // before getResponseCode(), which sends the request.
        writer.flush();
        writer.append("--" + boundary + "--").append("\r\n");
        writer.close();

        // checks server's status code first
        int status = connection.getResponseCode();
        StringBuilder sb = new StringBuilder();
        // Only 200 returns the body, so any other 2xx gives null. 401 returns a fixed JSON message
        // instead of the server's body.
        if (status == HttpURLConnection.HTTP_OK) {
            // The response is read in the platform default charset, and lines are joined with no
            // separator.
            InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
            BufferedReader reader = new BufferedReader(inputStreamReader);
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                inputStreamReader.close();
                connection.disconnect();
            }
            DebugLog.logInfo("Response: " + sb.toString());
            reader.close();
        } else if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
            sb.append("{\"message\":\"The incoming token has expired\"}");
            connection.disconnect();
        } else {
            connection.disconnect();
            return null;
        }
        return sb.toString();
    }
}
