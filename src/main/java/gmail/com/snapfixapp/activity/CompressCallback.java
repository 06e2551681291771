package gmail.com.snapfixapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.util.FileUtils;
import app.util.ImageCompressor;

import java.io.File;

/**
 * Records one finished compression. When the shared counter reaches total, the whole list goes
 * back as mImageArr and the activity finishes. A failed compression is counted too, with the
 * scaled copy that ImageLoadTask saved in its slot, so the result is still sent.
 */
class CompressCallback implements ImageCompressor.Callback2{

    final ImageLoadTask task;

    CompressCallback(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(File file) {
        // Each image slot ends up holding the file URI of its compressed copy.
        task.list.set(task.index, ""+Uri.fromFile(file));
        task.counter.incrementAndGet();
        Log.e("Compressed Image Count", ""+task.counter.get());
        if (task.counter.get() == task.total && task.activity.progressHelper != null) {
            task.activity.progressHelper.hide();

            Intent intent = new Intent();
            intent.putExtra("isMultiImage", true);
            intent.putExtra("mImageArr", task.list);
            task.activity.setResult(Activity.RESULT_OK, intent);
            task.activity.finish();
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        onSuccess(FileUtils.getFileFromUri(task.activity, Uri.parse((String) task.list.get(task.index))));
    }

}
