/*
 * Tests GroupPlannerActivity's schedule list and its header. A TestServer rule answers the
 * planner-list request differently depending on how many requests came before. setUp signs in as
 * the shared test user and seeds its group through TaskListTest. The first test finds the
 * ScheduleFragment among the activity's fragments and waits for the list request and adapter. It
 * then lays the list out at a fixed size so rows are bound, and reads job titles from those rows.
 * The second opens the planner from TaskListingActivity's planner menu and checks that the
 * header's parent and profile views are not shown.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.syledor.ScheduleFragment;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A group's planner: its planned tasks come from the server into the planner's list. */
@RunWith(RobolectricTestRunner.class)
public class GroupPlannerTest {
    /**
     * Counts planner-list requests within one test instance; the answer below reads and increments
     * it.
     */
    private final AtomicInteger pages = new AtomicInteger();
    @Rule
    public final TestServer server = new TestServer().answer("schedule_job_list_v3", (request, body) -> pages.getAndIncrement() > 0
            // Pages after the first hold nothing more. They come late, so the list's move to the job nearest now scrolls
            // while the next page is on its way.
            ? new MockResponse().setHeadersDelay(500, TimeUnit.MILLISECONDS).setBody("{\"result\":false,\"message\":\"No jobs found\",\"data\":[]}")
            : new MockResponse().setBody("{\"result\":true,\"message\":\"\",\"data\":["
            + "{\"uuid\":\"job-p1\",\"uuid_tBusiness\":\"" + TaskListTest.GROUP + "\",\"fTitle\":\"Clean the grease trap\",\"color\":\"red\",\"fCreatedTs\":1712345600000},"
            + "{\"uuid\":\"job-p2\",\"uuid_tBusiness\":\"" + TaskListTest.GROUP + "\",\"fTitle\":\"Test the alarms\",\"color\":\"green\",\"fCreatedTs\":1712432000000}]}"));
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppDataBase db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedGroup(db);
    }

    @Test
    public void theGroupsPlannedTasksAreListed() throws Exception {
        Intent intent = new Intent(app, GroupPlannerActivity.class).putExtra("BusinessUUID", TaskListTest.GROUP)
                .putExtra("showGroupSettings", true).putExtra("isAllowToCreatePlannedTask", true);
        GroupPlannerActivity planner = Robolectric.buildActivity(GroupPlannerActivity.class, intent).setup().get();
        ScheduleFragment schedule = (ScheduleFragment) planner.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScheduleFragment).findFirst().get();
        // Waits for both the request and the adapter, so the list has its first page before rows
        // are read.
        waitFor(() -> server.actions.contains("schedule_job_list_v3") && schedule.jobList.getAdapter() != null);
        RecyclerView list = schedule.jobList;
        // The list is measured and laid out by hand at 1080 by 3000 pixels, so rows are created
        // and bound and the loop below can read them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvJobName);
            // Children without a tvJobName view are skipped, so only task rows add titles.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        // Only the first two titles are compared, in the server's order, since the list may hold
        // more rows.
        assertEquals(List.of("Clean the grease trap", "Test the alarms"), titles.subList(0, 2));
        // A first page shorter than eight asks for the next one at once.
        assertTrue(server.actions.stream().filter("schedule_job_list_v3"::equals).count() >= 2);
        // The request body must carry the group uuid inside a JSON array.
        assertTrue(server.body("schedule_job_list_v3").contains("[\"" + TaskListTest.GROUP + "\"]"));
    }

    @Test
    public void theGroupPlannersHeaderShowsNoCompanySwitch() throws Exception {
        Intent intent = new Intent(app, TaskListingActivity.class).putExtra("BusinessUUID", TaskListTest.GROUP);
        TaskListingActivity list = Robolectric.buildActivity(TaskListingActivity.class, intent).setup().get();
        list.findViewById(R.id.planner_menu).performClick();
        // The planner is built from the intent the list screen started, so it gets that screen's
        // extras.
        GroupPlannerActivity planner = Robolectric.buildActivity(GroupPlannerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The switch is the home's; a tap on it here found no home and crashed.
        assertFalse(planner.findViewById(R.id.linearParent).isShown());
        assertFalse(planner.findViewById(R.id.ivUserProfile).isShown());
    }
}
