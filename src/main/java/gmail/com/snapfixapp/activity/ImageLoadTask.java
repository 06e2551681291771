/*
 * Processes one image of a multi-selection in the background. compute loads the item at index from
 * the shared list, either turned upright or decoded from a content stream, scales it with 800,
 * saves a JPEG and writes that URI back into the slot. The onError override then compresses the
 * saved file into a new file and hands the result to CompressCallback, which counts completions on
 * the shared AtomicInteger against total.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.async.BackgroundTask;
import app.util.BitmapUtils;
import app.util.DebugLog;
import app.util.FilePathUtils;
import app.util.FileUtils;
import app.util.ImageCompressor;
import app.util.MediaStorage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class ImageLoadTask extends
    BackgroundTask<Boolean> {

    final ArrayList list;
    final int index;
    final AtomicInteger counter;
    final int total;
    final CameraActivity activity;

    ImageLoadTask(CameraActivity activity, Context context, ArrayList list, int index, AtomicInteger counter, int total) {
        super(context);
        this.activity = activity;
        this.list = list;
        this.index = index;
        this.counter = counter;
        this.total = total;
    }

    @Override
    protected synchronized void onError(Boolean result) {
        super.onError(result);
        File destinationFile = MediaStorage.createMediaFile(activity, BaseActivity.generateUuid() + ".jpg");
        // createNewFile makes the destination when createMediaFile did not, so the compressor
        // writes into an existing file; a failure is only logged.
        if (!destinationFile.isFile()){
            try {
                destinationFile.createNewFile();
            } catch (IOException e) {
                DebugLog.logError(e.getMessage());
            }
        }
        ImageCompressor.INSTANCE.compressImage(activity, FileUtils.getFileFromUri(activity, Uri.parse((String) list.get(index))),
                destinationFile, new CompressCallback(this));
    }

    @Override
    public Boolean compute() {
        String path = FilePathUtils.getPath(activity,Uri.parse((String) list.get(index)));
        Bitmap sourceBitmap = activity.loadRotatedBitmap(path);
        // When path-based loading returns null, the image is decoded from the content stream
        // instead, and a stream failure becomes a RuntimeException.
        if(sourceBitmap == null) {
            // Load the bitmap itself from the URI
            try (InputStream imageStream = activity.getContentResolver().openInputStream(Uri.parse((String) list.get(index)))) {
                sourceBitmap = BitmapFactory.decodeStream(imageStream);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        File imageFile = MediaStorage.createMediaFile(activity, BaseActivity.generateUuid() + ".jpg");
        Bitmap bitmap = BitmapUtils.scaleBitmap(sourceBitmap, 800, false);
        byte[] bytes = BitmapUtils.toByteArray(bitmap, true);

        Uri imageUri = MediaStorage.saveBytes(activity, imageFile , bytes);
        list.set(index, imageUri.toString());

        return true;
    }

}
