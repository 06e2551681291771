package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ThumbnailImageLoader extends BaseImageDownloader {

    /**
     * Volatile so waiting threads see the releases written outside the synchronized claimBusy.
     */
    private volatile boolean busy;

    public ThumbnailImageLoader(Context mContext) {
        super(mContext);
    }

    @Override
    public InputStream getStream(String path, Object extra) throws IOException {
        DebugLog.logError("CustomImageLoader: " + path);
        if (!TextUtils2.isNullOrEmpty(path)) {
            if (path.startsWith("thumb://")) {
                try {
                    InputStream stream = loadThumbnail(path.replace("thumb://", ""));
                    if (stream != null)
                        return stream;
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception after the claim would otherwise leave busy set and block every
                    // later thumbnail forever.
                    busy = false;
                }
            }
        }
        try {
            // Also reached for thumb paths that produced no frame, passed with their prefix
            // intact; any exception here yields null.
            InputStream stream = super.getStream(path, extra);
            return stream;
        } catch (Exception e) {
        }
        return null;
    }

    private InputStream loadThumbnail(String imagePath) throws Exception {
        if (TextUtils2.isNullOrEmpty(imagePath))
            return null;
        Bitmap bitmap = null;

        // only one thumbnail is decoded at a time
        while (!claimBusy()) {
            try {
                Thread.sleep(500);
            } catch (Exception error) {
            }
        }

        busy = true;

        if (TextUtils2.isHttpUrl(imagePath)) {
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                // Remote URLs are read with an empty header map, and the default frame is taken.
                retriever.setDataSource(imagePath, new HashMap<>());
                bitmap = retriever.getFrameAtTime();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (retriever != null)
                    retriever.release();
            }
        } else {
            try {
                bitmap = BitmapUtils.createVideoFrame(
                        Uri.parse(imagePath).getPath(),
                        MediaStore.Video.Thumbnails.MINI_KIND);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            // The claim must be released on this early return too.
            busy = false;
            return null;
        }
        bitmap = BitmapUtils.processBitmap(bitmap);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on its output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bitmapdata = bos.toByteArray();
        // Pixels are freed right after encoding; only the byte copy is returned.
        bitmap.recycle();
        busy = false;
        return new ByteArrayInputStream(bitmapdata);
    }

    /**
     * Synchronized so exactly one waiting thread can see busy false and set it.
     */
    private synchronized boolean claimBusy() {
        if (busy)
            return false;
        busy = true;
        return true;
    }
}
