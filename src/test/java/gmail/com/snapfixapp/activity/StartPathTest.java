/*
 * Checks, in two Robolectric tests, where the app goes from its launch intent. With the default
 * device, the splash screen hands off to the walkthrough once five seconds of main-looper time
 * have run, and the third Next tap there starts the username login screen, finishes the
 * walkthrough and sets a preference flag. With build tags that include test-keys, the splash
 * starts the root screen and nothing else.
 */
package gmail.com.snapfixapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import gmail.com.snapfixapp.R;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void freshInstallStartsAtWalkthroughWhoseLastPageLeadsToUsernameScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Runs the main-looper tasks due within five seconds, so the splash's delayed hand-off has
        // fired before the started-activity queue is read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WalkthroughActivity.class.getName(), next.getComponent().getClassName());

        WalkthroughActivity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class, next).setup().get();
        ViewPager pager = walkthrough.findViewById(R.id.view_pager_walkthrough);
        walkthrough.findViewById(R.id.btnNext).performClick();
        walkthrough.findViewById(R.id.btnNext).performClick();
        // Two taps move the pager from page 0 to page 2; the idle lets paging work posted to the
        // looper run before the position is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, pager.getCurrentItem());
        walkthrough.findViewById(R.id.btnNext).performClick();

        next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginUsernameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(walkthrough.isFinishing());
        // Mode 0 is MODE_PRIVATE, and the fallback is false, so only a write made by the
        // walkthrough lets this pass.
        assertTrue(app.getSharedPreferences("gmail.com.snapfixapp_preferences", 0)
                .getBoolean("is_displayed_walkthrough_sceen", false));
    }

    @Test
    public void rootedDeviceGetsOnlyTheRootScreen() {
        ShadowBuild.setTags("release-keys,test-keys");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(RootActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so this null shows that no second
        // screen, such as the walkthrough, was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
