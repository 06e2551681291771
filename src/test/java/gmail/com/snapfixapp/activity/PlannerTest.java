/*
 * Opens ManageScheduleActivity for a seeded group and checks the row built from the stubbed
 * list-schedules answer and the parent and business uuids in the list request. It then flips the
 * schedule switch: turning it off shows ManageScheduleAlertSheet, and only confirming it sends a
 * pause request and changes the status text; turning it on sends a play request with no alert.
 * setUp signs in and seeds the group through TaskListTest, then stores ApiEndPoint rows that point
 * the three actions at the test server. The row helper lays the list out again on every call, so
 * its first child shows the latest bound data.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.sheets.ManageScheduleAlertSheet;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.ApiEndPoint;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group's planner: its schedules listed for the group, paused (a PUT) and played again. */
@RunWith(RobolectricTestRunner.class)
public class PlannerTest {
    /**
     * One schedule whose %d is the paused flag: 0 in the list and play answers, 1 in the pause
     * answer.
     */
    private static final String SCHEDULE = "{\"uuid\":\"s1\",\"uuid_tBusiness\":\"group-1\",\"type\":\"weekly\",\"paused\":%d,\"uuid_tUser_CreatedBy\":\"user-1\","
            + "\"fCreatedTs\":1712345600000,\"job_json\":{\"fTitle\":\"Clean the grease trap\"}}";
    @Rule
    public final TestServer server = new TestServer()
            .answer("list-schedules", "{\"result\":true,\"message\":\"\",\"data\":[" + String.format(SCHEDULE, 0) + "]}")
            .answer("schedule-pause", (request, body) -> new MockResponse().setResponseCode("PUT".equals(request.getMethod()) ? 200 : 405)
                    .setBody("{\"result\":true,\"message\":\"paused\",\"data\":" + String.format(SCHEDULE, 1) + "}"))
            .answer("schedule-play", "{\"result\":true,\"message\":\"active\",\"data\":" + String.format(SCHEDULE, 0) + "}");
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppDataBase db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedGroup(db);
        ArrayList<ApiEndPoint> rows = new ArrayList<>();
        // The server's addresses for the schedule calls; the schedule's uuid goes into its own.
        rows.add(new ApiEndPoint("list-schedules", server.server.url("/action=list-schedules/").toString(), "", "", "bearer"));
        rows.add(new ApiEndPoint("schedule-pause", server.server.url("/action=schedule-pause/schedule_uuid/pause").toString(), "", "", "bearer"));
        rows.add(new ApiEndPoint("schedule-play", server.server.url("/action=schedule-play/schedule_uuid/play").toString(), "", "", "bearer"));
        // The rows are saved before any screen is built, so the screen can find these addresses
        // when it makes its calls.
        db.apiEndPointDao().saveAll(rows);
    }

    /**
     * Measuring at exactly 1080 by 3000 and laying out gives the list children; without this
     * getChildAt(0) is null, and repeating it picks up rows rebound after a server answer.
     */
    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.getChildAt(0);
    }

    @Test
    public void aScheduleIsPausedAfterTheAlertAndPlayedAgain() throws Exception {
        Intent intent = new Intent(app, ManageScheduleActivity.class).putExtra("ParentUUID", "parent-1")
                .putExtra("BusinessUUID", TaskListTest.GROUP);
        ManageScheduleActivity screen = Robolectric.buildActivity(ManageScheduleActivity.class, intent).setup().get();
        // The row and the list request are only checked once the binding holds a presenter.
        waitFor(() -> screen.binding.getPresenter() != null);
        RecyclerView list = screen.binding.rcvManageSchedule;
        assertEquals("Clean the grease trap", ((TextView) row(list).findViewById(R.id.tvJobName)).getText().toString());
        assertEquals(app.getString(R.string.weekly), ((TextView) row(list).findViewById(R.id.tvScheduleType)).getText().toString());
        // The recorded list request must name parent-1 and the seeded group as its only business
        // uuid.
        JSONObject asked = new JSONObject(server.body("list-schedules"));
        assertEquals("parent-1", asked.getString("parent_uuid"));
        assertEquals(TaskListTest.GROUP, asked.getJSONArray("business_uuids").getString(0));
        SwitchCompat active = row(list).findViewById(R.id.switchSchedule);
        // paused 0 in the list answer shows as a checked switch.
        assertTrue(active.isChecked());

        // Turning it off asks first.
        active.performClick();
        // Idling commits the fragment transaction, so the alert sheet can be found among the
        // fragments.
        shadowOf(Looper.getMainLooper()).idle();
        ManageScheduleAlertSheet alert = (ManageScheduleAlertSheet) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ManageScheduleAlertSheet).findFirst().get();
        alert.requireView().findViewById(R.id.btnPositive).performClick();
        // The switch is already off from the tap; the status changes once the server has answered.
        waitFor(() -> server.actions.contains("schedule-pause")
                && app.getString(R.string.schedule_inactive).equals(((TextView) row(list).findViewById(R.id.tvScheduleStatus)).getText().toString()));
        // After the pause answer, whose paused flag is 1, the switch stays off.
        assertFalse(row(list).<SwitchCompat>findViewById(R.id.switchSchedule).isChecked());
        // A completed pause sets the activity result to RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Turning it on again plays it at once.
        row(list).findViewById(R.id.switchSchedule).performClick();
        waitFor(() -> server.actions.contains("schedule-play") && row(list).<SwitchCompat>findViewById(R.id.switchSchedule).isChecked());
        // A count of exactly one shows that turning the switch back on did not send a second pause
        // request.
        assertEquals(1, server.actions.stream().filter("schedule-pause"::equals).count());
    }
}
