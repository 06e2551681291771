package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Turns drawings and drawables into image bytes. The bytes are BitmapUtils' JPEG encoding.
 */
public class BitmapEncoder {

    public static byte[] encodeToBytes(Bitmap bitmap, boolean recycle) {
        return BitmapUtils.toByteArray(bitmap, recycle);
    }

    public static byte[] toBytes(Bitmap bitmap, boolean recycle) {
        return BitmapUtils.toByteArray(bitmap, recycle);
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size (1
     * pixel for a side it does not have, as colour drawables).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
