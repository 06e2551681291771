package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ImageHelper's rules: old bucket and server-address image URLs are mapped to the image host, a
 * thumbnail ("/200/" in place of "/image/") is asked for first and the original when it fails, and
 * a title is wrapped onto at most four short lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageHelperTest {

    /** Every address the loader asks for; none is fetched (each request fails). */
    private final List<String> requested = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ImageDownloader downloader = new ImageDownloader() {
            @Override
            public InputStream getStream(String imageUri, Object extra) throws IOException {
                requested.add(imageUri);
                throw new IOException("no network in tests");
            }
        };
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app)
                .imageDownloader(downloader).build());
    }

    @After
    public void tearDown() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    private String loadingUri(ImageView view) {
        String key = ImageLoader.getInstance().getLoadingUriForView(view);
        assertNotNull(key);
        // the loader keys a request by its address plus "_<width>x<height>"
        return key.substring(0, key.lastIndexOf('_'));
    }

    @Test
    public void oldImageAddressesAreMappedToTheImageHost() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageHelper.loadImageWithFallback(view, "https://bucket.images.example/a/b.jpg");
        assertEquals("https://images.example/a/b.jpg", loadingUri(view));

        ImageHelper.loadImageWithFallback(view, "http://203.0.113.10/api/app/images/c.png");
        assertEquals("https://images.example/203_0_113_10/c.png", loadingUri(view));

        ImageHelper.loadImageWithFallback(view, "https://elsewhere.example/d.png");
        assertEquals("https://elsewhere.example/d.png", loadingUri(view));
    }

    @Test
    public void thumbnailIsAskedFirstAndTheOriginalWhenItFails() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageHelper.loadThumbnailImage(view, "https://bucket.images.example/image/job1.jpg");
        assertEquals("https://images.example/200/job1.jpg", loadingUri(view));

        // the thumbnail's failure comes back on the main thread, which then asks for the original
        long end = System.currentTimeMillis() + 10000;
        while (!requested.contains("https://images.example/image/job1.jpg") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("https://images.example/200/job1.jpg", requested.get(0));
        assertTrue(requested.contains("https://images.example/image/job1.jpg"));

        // an address without "/image/" has no thumbnail: the original is asked for at once
        ImageHelper.loadThumbnailImage(view, "https://images.example/files/job2.jpg");
        assertEquals("https://images.example/files/job2.jpg", loadingUri(view));
    }

    @Test
    public void aRowShowingAnotherImageKeepsItWhenThatLoadFails() throws Exception {
        ImageView row = new ImageView(RuntimeEnvironment.getApplication());
        ImageHelper.loadThumbnailImage(row, "https://images.example/image/job1.jpg");
        waitForFailure("https://images.example/image/job1.jpg");

        // the row is reused for a group picture; its failed load must not bring back the task image
        ImageHelper.loadImageWithFallback(row, "https://images.example/group.png");
        waitForFailure("https://images.example/group.png");
        assertEquals("https://images.example/group.png", loadingUri(row));
    }

    /** Waits until the address was asked for and its failure came back on the main thread. */
    private void waitForFailure(String uri) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!requested.contains(uri) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void titleIsWrappedOntoAtMostFourLines() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setVisibility(View.GONE);
        ImageHelper.setWrappedText(text, "Kitchen sink repair needed");
        assertEquals("Kitchen sink \nrepair needed ", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());

        // a word longer than a line gets a line of its own; words past the fourth line are dropped
        ImageHelper.setWrappedText(text, "Dishwasher-hose unit one two three four five six seven");
        assertEquals("Dishwasher-hose \nunit one two \nthree four \nfive six ", text.getText().toString());

        // blank text leaves the view as it was
        ImageHelper.setWrappedText(text, "   ");
        assertEquals("Dishwasher-hose \nunit one two \nthree four \nfive six ", text.getText().toString());
    }

    /** A user or company member with a name but no picture shows black initials on the light circle. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void initialsOfAUserWithoutAPictureAreBlack() throws Exception {
        gmail.com.snapfixapp.model.User user = new gmail.com.snapfixapp.model.User();
        user.setfName("Ann Lee");
        ImageView avatar = avatarView();
        ImageHelper.loadUserAvatarImage(avatar, user);
        assertTrue(hasBlackPixel(shownBitmap(avatar)));

        gmail.com.snapfixapp.model.ParentUser member = new com.google.gson.Gson().fromJson("{\"fName\":\"Bob Ray\"}",
                gmail.com.snapfixapp.model.ParentUser.class);
        ImageView memberAvatar = avatarView();
        ImageHelper.loadParentUserAvatar(memberAvatar, member);
        assertTrue(hasBlackPixel(shownBitmap(memberAvatar)));
    }

    private static ImageView avatarView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 150, 150);
        return view;
    }

    /** Waits until the loader has put the avatar's bitmap in the view. */
    private static android.graphics.Bitmap shownBitmap(ImageView view) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static boolean hasBlackPixel(android.graphics.Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (android.graphics.Color.alpha(pixel) == 255 && android.graphics.Color.red(pixel) < 30
                        && android.graphics.Color.green(pixel) < 30 && android.graphics.Color.blue(pixel) < 30) {
                    return true;
                }
            }
        }
        return false;
    }
}
