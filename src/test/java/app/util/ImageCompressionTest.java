/*
 * Checks ImageCompressor on real JPEG files written to the app's cache directory, with native
 * graphics so bitmaps actually encode and decode. compressImage reports through a callback, which
 * the test waits for while running the main looper. resizeImageFromUri is called directly and
 * rewrites the file it is given. Image sizes are read back from the file headers alone.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * ImageCompressor as the image editor and the picked-image loader call it: the photo is scaled
 * down in place to at most 1600 px on its longer side, then compressed into the destination file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ImageCompressionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickedPhotoIsCompressedIntoTheDestination() throws Exception {
        // 3000 x 2000 is wider than 1600, so the scale is 1600 / 3000 and the height 2000 x 1600 /
        // 3000 = 1066.67, which the assertions expect as 1066.
        File source = photo("picked.jpg", 3000, 2000);
        File destination = new File(app.getCacheDir(), "out.jpg");
        AtomicReference<File> done = new AtomicReference<>();
        AtomicReference<Exception> failed = new AtomicReference<>();

        ImageCompressor.INSTANCE.compressImage(app, source, destination, new ImageCompressor.Callback2() {
            @Override
            public void onSuccess(File compressedImageFile) {
                done.set(compressedImageFile);
            }

            @Override
            public void onError(Exception exception) {
                failed.set(exception);
            }
        });
        // Polls for up to 20 seconds, running queued main-looper work each round, and stops as
        // soon as either callback has fired.
        long end = System.currentTimeMillis() + 20000;
        while (done.get() == null && failed.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        assertNull(failed.get());
        assertNotNull(done.get());
        // The file passed to onSuccess has the destination's path.
        assertEquals(destination.getAbsolutePath(), done.get().getAbsolutePath());
        // The source itself was scaled down first, and the compressed copy keeps that size.
        assertSize(source, 1600, 1066);
        assertSize(destination, 1600, 1066);
        assertTrue(destination.length() < source.length());
    }

    @Test
    public void onlyTheLongerSideIsCappedAt1600() throws Exception {
        File portrait = photo("portrait.jpg", 1200, 2400);
        ImageCompressor.INSTANCE.resizeImageFromUri(app, Uri.fromFile(portrait));
        // Here the height is the longer side: 2400 becomes 1600, and the width becomes 1200 x 1600
        // / 2400 = 800.
        assertSize(portrait, 800, 1600);

        // A square image goes the landscape way and ends square.
        File square = photo("square.jpg", 2000, 2000);
        ImageCompressor.INSTANCE.resizeImageFromUri(app, Uri.fromFile(square));
        assertSize(square, 1600, 1600);

        // Within the limit the file is left as it was.
        File small = photo("small.jpg", 1600, 900);
        long before = small.length();
        ImageCompressor.INSTANCE.resizeImageFromUri(app, Uri.fromFile(small));
        assertSize(small, 1600, 900);
        // An unchanged byte length shows the file was not rewritten.
        assertEquals(before, small.length());
    }

    private File photo(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 makes a large source, which the compressed copy has to undercut.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static void assertSize(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded: decodeFile fills outWidth and outHeight without allocating
        // the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        assertEquals(width, options.outWidth);
        assertEquals(height, options.outHeight);
    }
}
