/*
 * Copies the body of a URL into a file by streaming the response through a 1 MiB buffer until read
 * reports end of stream, then disconnects. On an error, whatever was already written stays in the
 * file.
 */
package app.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class UrlFileDownloader {

    /**
     * Errors are printed and rethrown, so the caller can tell that targetFile was not fully
     * written.
     */
    public static void downloadToFile(String url, File targetFile) throws IOException {
        try {
            URL u = new URL(url);
            URLConnection c = (HttpURLConnection) u.openConnection();
            // 8 * 60 * 1000 = 480000 ms, eight minutes, used for both the read and connect
            // timeouts.
            c.setReadTimeout(8 * 60 * 1000);
            c.setConnectTimeout(8 * 60 * 1000);
            c.connect();
            // Both streams close before the finally block disconnects, whether the copy succeeds
            // or throws.
            try (InputStream is = c.getInputStream();
                    FileOutputStream fot = new FileOutputStream(targetFile)) {
                int len1 = 0;
                c.getContentLength();
                byte[] buffer1 = new byte[1024 * 1024];
                while ((len1 = is.read(buffer1)) > 0) {
                    fot.write(buffer1, 0, len1);
                }
            } finally {
                ((HttpURLConnection) c).disconnect();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

}
