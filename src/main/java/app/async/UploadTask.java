package app.async;

import android.content.Context;
import android.net.Uri;

import app.util.MultipartUploader;

import java.io.File;

/**
 * Uploads one local file as multipart form data. execute takes the upload URL, the file's URI
 * string and the endpoint name, which picks the Authorization header as for MultipartUploader.
 * The listener gets the server's reply text in onSuccess, or onFailure when no reply came.
 */
public class UploadTask extends BackgroundTask<String> {

    public interface UploadListener {
        void onSuccess(String result);

        void onFailure(String result);
    }

    private final UploadListener listener;
    private String[] params;

    public UploadTask(Context context, UploadListener listener) {
        super(context);
        this.listener = listener;
    }

    public void execute(String... params) {
        this.params = params;
        execute();
    }

    @Override
    public String compute() {
        try {
            File file = new File(Uri.parse(params[1]).getPath());
            MultipartUploader uploader = new MultipartUploader(getContext(), params[2], params[0], "UTF-8");
            uploader.addFormField("filename", file.getName());
            uploader.addFilePart("uploaded_file", file);
            return uploader.readResponse();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null) {
            listener.onFailure("");
        } else {
            listener.onSuccess(result);
        }
    }
}
