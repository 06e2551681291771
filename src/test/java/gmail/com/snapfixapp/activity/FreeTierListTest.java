package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.sheets.ProfileMenuSheet;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The simple task feed (J25): FreeTierListActivity lists the tasks, and its profile menu leads on.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTierListTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppDataBase.Companion.getOrCreate(app);
        User user = new User();
        user.setUuid("u1");
        user.setName("Ann");
        AppDataBase.Companion.getInstance().userDao().insert(user);
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("AccessToken", "access-1").putString("UserUUID", "u1").commit();
    }

    @Test
    public void feedOpensAndItsProfileMenuLeadsToTheGroups() throws Exception {
        FreeTierListActivity feed = Robolectric.buildActivity(FreeTierListActivity.class).setup().get();
        waitFor(() -> feed.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.linearEmpty).getVisibility());
        feed.findViewById(R.id.ivMenuMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileMenuSheet menu = (ProfileMenuSheet) feed.getSupportFragmentManager().findFragmentByTag(FreeTierListActivity.class.getSimpleName());
        menu.getView().findViewById(R.id.layoutGroups).performClick();
        assertEquals(BusinessListingActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
    }
}
