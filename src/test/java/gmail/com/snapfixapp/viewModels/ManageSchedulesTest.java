package gmail.com.snapfixapp.viewModels;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import gmail.com.snapfixapp.model.ApiEndPoint;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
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
    private final MockWebServer server = new MockWebServer();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        AppDataBase.Companion.getOrCreate(app);
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("AccessToken", "access-1").commit();
        ArrayList<ApiEndPoint> rows = new ArrayList<>();
        rows.add(new ApiEndPoint("list-schedules", server.url("/schedules").toString(), "", "", "bearer"));
        rows.add(new ApiEndPoint("schedule-pause", server.url("/schedules/schedule_uuid/pause").toString(), "", "", "bearer"));
        AppDataBase.Companion.getInstance().apiEndPointDao().saveAll(rows);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String job = "{\"uuid\":\"s1\",\"uuid_tBusiness\":\"b1\",\"type\":\"weekly\",\"paused\":%d}";
                String body = request.getPath().endsWith("/pause")
                        ? "{\"result\":true,\"message\":\"paused\",\"data\":" + String.format(job, 1) + "}"
                        : "{\"result\":true,\"message\":\"\",\"data\":[" + String.format(job, 0) + "]}";
                return new MockResponse().setResponseCode(200).setBody(body);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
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
        assertEquals("/schedules?offset=0&limit=10", requests.get(0).getPath());
        JSONObject sent = new JSONObject(requests.get(0).getBody().readUtf8());
        assertEquals("parent-1", sent.getString("parent_uuid"));
        assertEquals("b1", sent.getJSONArray("business_uuids").getString(0));
        assertEquals("pump", sent.getString("search"));

        viewModel.playPauseSchedule(app, true, null, "s1", 3);
        waitFor(() -> viewModel.getPlayPauseScheduleDataLiveData().getValue() != null);
        ScheduleViewModel.PlayPauseScheduleData paused = viewModel.getPlayPauseScheduleDataLiveData().getValue();
        assertEquals("/schedules/s1/pause", requests.get(1).getPath());
        assertEquals("PUT", requests.get(1).getMethod());
        assertTrue(paused.getResult());
        assertEquals(3, paused.getPosition());
        assertEquals(1, paused.getScheduleJob().paused);
    }
}
