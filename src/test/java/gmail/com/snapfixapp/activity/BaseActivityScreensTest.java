package gmail.com.snapfixapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gmail.com.snapfixapp.R;

/**
 * Screens built on BaseActivity: the version screen inflates its layout under the app colours,
 * without an action bar, in portrait; an admin screen keeps the window action bar its manifest
 * theme gives it, which it titles and gives an up arrow.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityScreensTest {

    @Test
    public void versionScreenShowsTheVersionName() {
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.tvVersion);
        assertEquals("v1.0", version.getText().toString());
        assertNull(activity.getSupportActionBar());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void adminScreenTitlesItsWindowActionBar() {
        MasterHomeActivity activity = Robolectric.buildActivity(MasterHomeActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertEquals(activity.getString(R.string.snapfix_admin), activity.getTitle().toString());
    }
}
