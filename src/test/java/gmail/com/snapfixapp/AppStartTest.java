/*
 * Checks, under Robolectric, that process start runs MyApplication's onCreate to its end: the
 * instance is registered, jobs exist, the database singleton is set and the image loader is
 * initialised.
 */
package gmail.com.snapfixapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gmail.com.snapfixapp.room.AppDataBase;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void processStartRunsMyApplicationOnCreateWhole() {
        // Throws ClassCastException if the application created is not a MyApplication.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());
        assertNotNull(app.getJobs());
        assertNotNull(AppDataBase.Companion.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
