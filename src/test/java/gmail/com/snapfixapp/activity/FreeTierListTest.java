/*
 * Tests the free-tier task feed, using a Room database and preferences prepared in setUp. The
 * database is created, a user u1 named Ann is stored, and an access token and user uuid are
 * written to the app's preferences. The first test waits for the progress view to hide, expects
 * the empty state, and follows the profile menu sheet to the group list. The second seeds a
 * company, a group, its statuses and three tasks through TaskListTest helpers. It then checks the
 * list's contents and order before and after the filter sheet adds green.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.sheets.ProfileMenuSheet;
import app.sheets.TaskFilterSheet;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The simple task feed: FreeTierListActivity lists the tasks, and its profile menu leads on.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTierListTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The database is created with the application context before getInstance() is used on the
        // next lines.
        AppDataBase.Companion.getOrCreate(app);
        User user = new User();
        user.setUuid("u1");
        user.setName("Ann");
        AppDataBase.Companion.getInstance().userDao().insert(user);
        // commit() writes synchronously, so the token and user uuid are stored before any activity
        // is built.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("AccessToken", "access-1").putString("UserUUID", "u1").commit();
    }

    @Test
    public void feedOpensAndItsProfileMenuLeadsToTheGroups() throws Exception {
        FreeTierListActivity feed = Robolectric.buildActivity(FreeTierListActivity.class).setup().get();
        // No tasks are stored in this test, so once loading ends the empty layout is expected to
        // show.
        waitFor(() -> feed.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.linearEmpty).getVisibility());
        feed.findViewById(R.id.ivMenuMore).performClick();
        // Idling lets the sheet's fragment transaction run before the sheet is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found under the feed activity's simple class name as its tag.
        ProfileMenuSheet menu = (ProfileMenuSheet) feed.getSupportFragmentManager().findFragmentByTag(FreeTierListActivity.class.getSimpleName());
        menu.getView().findViewById(R.id.layoutGroups).performClick();
        assertEquals(BusinessListingActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
    }

    /** The selected company's red and amber tasks are listed, newest update first; a green one once the filter asks. */
    @Test
    public void feedListsTheCompanysRedAndAmberTasksAndGreenOnesOnceTheFilterAsks() throws Exception {
        // Signs in as the shared TaskListTest user, whose company and statuses the helpers seed.
        AppDataBase db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedCompany(db);
        Business group = new Business();
        group.setUuid(TaskListTest.GROUP);
        group.setName("Kitchen");
        group.setUuid_tParent("parent-1");
        group.setEnum_businessType("task");
        db.businessDao().insert(group);
        UserBusiness member = new UserBusiness();
        member.setUuid("ub-1");
        member.setUuid_tUser(TaskListTest.USER);
        member.setUuid_tBusiness(TaskListTest.GROUP);
        member.setPerJobViewAll(true);
        db.userBusinessDao().insert(member);
        TaskListTest.seedStatuses(db, TaskListTest.GROUP);
        // The timestamps rise from job-1 to job-3. Only red and amber are listed at first, so
        // newest first gives Broken window (…700000) and then Leaking tap (…600000).
        db.jobDao().insert(TaskListTest.job("job-1", "Leaking tap", "status-Red", 1712345600000L));
        db.jobDao().insert(TaskListTest.job("job-2", "Broken window", "status-Amber", 1712345700000L));
        db.jobDao().insert(TaskListTest.job("job-3", "Door fixed", "status-Green", 1712345800000L));

        FreeTierListActivity feed = Robolectric.buildActivity(FreeTierListActivity.class).setup().get();
        // The wait polls the adapter until it holds exactly the two red and amber tasks; the test
        // then reads the feed's own jobs list.
        waitFor(() -> feed.binding.itemList.getAdapter() != null && feed.binding.itemList.getAdapter().getItemCount() == 2);
        assertEquals("Broken window", feed.jobs.get(0).getfTitle());
        assertEquals("Leaking tap", feed.jobs.get(1).getfTitle());

        // Idling after the click lets the filter sheet attach before its views are used.
        feed.findViewById(R.id.ivToolbarFilter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TaskFilterSheet sheet = (TaskFilterSheet) feed.getSupportFragmentManager().findFragmentByTag(FreeTierListActivity.class.getSimpleName());
        sheet.getView().findViewById(R.id.tvStatusGreen).performClick();
        sheet.getView().findViewById(R.id.btnApply).performClick();
        // With green added there are three tasks. Door fixed has the latest timestamp, so it moves
        // to the top.
        waitFor(() -> feed.binding.itemList.getAdapter().getItemCount() == 3);
        assertEquals("Door fixed", feed.jobs.get(0).getfTitle());
    }
}
