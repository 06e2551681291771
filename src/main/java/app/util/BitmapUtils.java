package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Bitmap helpers of the camera, the image picker and the thumbnail loader: scaling, JPEG encoding
 * and saving into the app's media folder.
 */
public class BitmapUtils {

    /** Longest side of a processed thumbnail, the same as a scaled photo's. */
    static final int MAX_SIZE = 800;

    /**
     * Scales so that the longer side is maxSize, keeping the proportions. A bitmap whose sides
     * are both within maxSize is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize, boolean filter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        float ratio = (float) width / height;
        if (width >= height) {
            width = maxSize;
            height = Math.max(1, Math.round(maxSize / ratio));
        } else {
            height = maxSize;
            width = Math.max(1, Math.round(maxSize * ratio));
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * JPEG bytes at quality 90. With recycle the bitmap is released once encoded, for the scaled
     * copies nobody draws again.
     */
    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    public static byte[] convertBitmap(Bitmap bitmap, boolean recycle) {
        return toByteArray(bitmap, recycle);
    }

    /**
     * Saves the bitmap as a new JPEG in the app's media folder and returns its Uri, or null when
     * it could not be written.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        return MediaStorage.saveBytes(context,
                MediaStorage.createMediaFile(context, UUID.randomUUID().toString() + ".jpg"),
                toByteArray(bitmap, false));
    }

    public static Uri getImageUri(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap);
    }

    /**
     * A frame of the local video at path, in the size of the MediaStore thumbnail kind; null when
     * the file has no frame to show.
     */
    @SuppressWarnings("deprecation")
    public static Bitmap createVideoFrame(String path, int kind) {
        return ThumbnailUtils.createVideoThumbnail(path, kind);
    }

    /**
     * Brings a decoded frame down to thumbnail size; the full-size frame is released when a
     * smaller copy was made.
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        Bitmap scaled = scaleBitmap(bitmap, MAX_SIZE, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
