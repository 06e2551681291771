package gmail.com.snapfixapp.viewModels;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.ApiEndPoint;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Manage schedules (J50) as the screen drives ScheduleViewModel: a page of the group's schedules
 * from list-schedules, then a pause through the endpoint row whose address names the schedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManageSchedulesTest {
    private static final String JOB = "{\"uuid\":\"s1\",\"uuid_tBusiness\":\"b1\",\"type\":\"weekly\",\"paused\":%d}";
    @Rule
    public final TestServer server = new TestServer()
            .answer("/schedules?offset=0&limit=10", "{\"result\":true,\"message\":\"\",\"data\":[" + String.format(JOB, 0) + "]}")
            .answer("/schedules/s1/pause", "{\"result\":true,\"message\":\"paused\",\"data\":" + String.format(JOB, 1) + "}");

    @Before
    public void setUp() throws Exception {
        AppDataBase db = TestServer.signIn("user-1");
        ArrayList<ApiEndPoint> rows = new ArrayList<>();
        rows.add(new ApiEndPoint("list-schedules", server.server.url("/schedules").toString(), "", "", "bearer"));
        rows.add(new ApiEndPoint("schedule-pause", server.server.url("/schedules/schedule_uuid/pause").toString(), "", "", "bearer"));
        db.apiEndPointDao().saveAll(rows);
    }

    @Test
    public void listsTheGroupsSchedulesAndPausesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScheduleViewModel viewModel = new ScheduleViewModel();
        viewModel.init(app);

        viewModel.getScheduleTask(app, 0, "parent-1", "pump", "b1");
        waitFor(() -> viewModel.getListScheduleJobLiveData().getValue() != null);
        ScheduleViewModel.ScheduleData page = viewModel.getListScheduleJobLiveData().getValue();
        assertEquals(0, page.getOffset());
        assertEquals(1, page.getListScheduleJob().size());
        JSONObject sent = new JSONObject(server.body("/schedules?offset=0&limit=10"));
        assertEquals("parent-1", sent.getString("parent_uuid"));
        assertEquals("b1", sent.getJSONArray("business_uuids").getString(0));
        assertEquals("pump", sent.getString("search"));

        viewModel.playPauseSchedule(app, true, null, "s1", 3);
        waitFor(() -> viewModel.getPlayPauseScheduleDataLiveData().getValue() != null);
        ScheduleViewModel.PlayPauseScheduleData paused = viewModel.getPlayPauseScheduleDataLiveData().getValue();
        assertEquals(List.of("/schedules?offset=0&limit=10", "/schedules/s1/pause"), server.actions);
        server.server.takeRequest();
        assertEquals("PUT", server.server.takeRequest().getMethod());
        assertTrue(paused.getResult());
        assertEquals(3, paused.getPosition());
        assertEquals(1, paused.getScheduleJob().paused);
    }
}
