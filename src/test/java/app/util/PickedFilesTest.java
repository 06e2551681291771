package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files the screens get back from the camera and document pickers, and the image popups' blurred
 * backdrop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickedFilesTest {

    @Test
    public void fileUriGivesItsPathAndProviderContentIsCopiedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("/data/media/photo.jpg", FileUtils.getPath(app, Uri.parse("file:///data/media/photo.jpg")));

        // A picked document has no path of its own: its bare path names no file, so the screen
        // copies it out.
        Uri document = Uri.parse("content://com.example.documents/document/report.pdf");
        shadowOf(app.getContentResolver()).registerInputStream(document,
                new ByteArrayInputStream("%PDF-1.4".getBytes(StandardCharsets.UTF_8)));
        assertTrue(!new File(FileUtils.resolvePath(app, document)).isFile());

        File copy = new File(FilePathUtils.saveTempCopy(app, document));
        assertEquals("temp_report.pdf", copy.getName());
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blurSpreadsAPixelOverItsNeighbours() {
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        bitmap.setPixel(25, 25, Color.WHITE);

        Bitmap blurred = FilePathUtils.blur(bitmap);

        // A 9 x 9 box: the white pixel's 255 becomes 255 / 81 = 3 across the box and nothing
        // outside it.
        assertEquals(Color.rgb(3, 3, 3), blurred.getPixel(25, 25));
        assertEquals(Color.rgb(3, 3, 3), blurred.getPixel(29, 21));
        assertEquals(Color.BLACK, blurred.getPixel(30, 25));
        assertEquals(50, blurred.getWidth());
    }
}
