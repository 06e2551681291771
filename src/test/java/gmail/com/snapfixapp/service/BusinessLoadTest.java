/*
 * Checks under Robolectric that loading one group saves the group row, starts
 * BusinessJobDataService with the group's uuid, and broadcasts completion once the group's tasks
 * are stored. Each test points the server's jobs_v4, read_business_data or read_businessjob_data
 * action at a canned reply. It then runs the service by hand from the recorded start intent and
 * waits until the receiver has collected the group's uuid. The assertions read the completed list,
 * server.actions (the ordered record of actions the server saw) and the Room rows. setUp clears
 * the service's static running flag so each test can start it.
 */
package gmail.com.snapfixapp.service;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.sync.BusinessDataLoader;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.ApiResponseObserver;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Loading one group in the background: BusinessDataLoader reads the group's own tables, then
 * launches BusinessJobDataService, which pages in the group's tasks and announces the end with
 * business_job_data_completed. The server is a local stand-in answering from the rows it holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessLoadTest {
    /** The group's reads fail with HTTP 500 until a test answers them. */
    private static final BiFunction<RecordedRequest, String, MockResponse> FAIL = (request, body) -> new MockResponse().setResponseCode(500);
    /**
     * Every action starts on FAIL, so a test gets data only from the actions it answers itself,
     * and a fallback call shows up in server.actions with a 500.
     */
    @Rule
    public final TestServer server = new TestServer().answer("jobs_v4", FAIL).answer("read_business_data", FAIL)
            .answer("read_businessjob_data", FAIL);
    /**
     * Group uuids from each completion broadcast, in order of arrival. The list is copy-on-write
     * because the receiver fills it while waitFor polls it.
     */
    private final List<String> completed = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.signIn("user-1");
        // The extra business_uuid is what each test matches; a broadcast without it would add
        // null.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.add(intent.getStringExtra("business_uuid"));
            }
        }, new IntentFilter("business_job_data_completed"));
        // isRunning is static, so a value left by an earlier test would otherwise carry into this
        // one.
        BusinessJobDataService.isRunning = false;
    }

    @Test
    public void openingAGroupLoadsItsTasksInTheBackground() throws Exception {
        server.answer("read_business_data", reply("tPri_Business", new JSONArray().put(business("group-1"))));
        server.answer("jobs_v4", reply("tPri_Job", new JSONArray().put(job("job-1", "Broken window")).put(job("job-2", "Leaking tap"))));

        List<ApiResponseObserver> results = new ArrayList<>();
        // The loader reports once through the callback; waitFor returns when that single result is
        // in or fails after 3000 ms.
        new BusinessDataLoader().start(app, "group-1", results::add);
        waitFor(() -> results.size() == 1, 3000);
        assertEquals(200, results.get(0).resultCode);
        // "Main office" is the fName that business() puts in every group row.
        assertEquals("Main office", AppDataBase.Companion.getInstance().businessDao().getByUuid("group-1").getName());

        // Under Robolectric a started service is only recorded, not run, so the test reads the
        // intent back and runs the service itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(BusinessJobDataService.class.getName(), started.getComponent().getClassName());
        assertEquals("group-1", started.getStringExtra("business_uuid"));
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        Robolectric.buildService(BusinessJobDataService.class, started).create().startCommand(0, 1);
        waitFor(() -> completed.size() == 1, 3000);

        assertEquals("group-1", completed.get(0));
        assertEquals("Broken window", AppDataBase.Companion.getInstance().jobDao().getByUuid("job-1").getfTitle());
        assertEquals("Leaking tap", AppDataBase.Companion.getInstance().jobDao().getByUuid("job-2").getfTitle());
        // The tasks arrived through the paged jobs_v4 action, not through the fallback full read.
        assertTrue(server.actions.contains("jobs_v4"));
    }

    @Test
    public void pageFailuresFallBackToTheFullReadAndNoJobsCountsAsDone() throws Exception {
        // Two failed pages: the service gives up paging and reads the whole group at once.
        server.answer("read_businessjob_data", reply("tPri_Job", new JSONArray().put(job("job-9", "Door sticks"))));
        // jobs_v4 is still on FAIL here, so every page request gets a 500.
        loadGroup("group-2");
        waitFor(() -> completed.contains("group-2"), 3000);
        // The exact order proves that exactly two page attempts come before one fallback
        // read_businessjob_data.
        assertEquals(List.of("jobs_v4", "jobs_v4", "read_businessjob_data"), server.actions);
        assertEquals("Door sticks", AppDataBase.Companion.getInstance().jobDao().getByUuid("job-9").getfTitle());

        // A group without tasks: the server's "no job found!" ends the load as done.
        int asked = server.actions.size();
        // A result false with this message is treated as an empty group, not as a failure.
        server.answer("jobs_v4", "{\"result\":false,\"message\":\"No job found!\"}");
        loadGroup("group-3");
        waitFor(() -> completed.contains("group-3"), 3000);
        // Exactly one jobs_v4 and no fallback read: ending on "no job found" skips the full read.
        assertEquals(List.of("jobs_v4"), server.actions.subList(asked, server.actions.size()));
    }

    @Test
    public void aPageWithChatsButNoTaskListSavesTheChatsAndEndsTheLoad() throws Exception {
        // The chat row points at a task, but the reply holds no tPri_Job list at all.
        JSONObject chat = new JSONObject().put("uuid", "chat-1").put("uuid_tJob", "job-1").put("fText", "On my way");
        server.answer("jobs_v4", reply("tPri_SyleDor", new JSONArray().put(chat)));
        loadGroup("group-4");
        waitFor(() -> completed.contains("group-4"), 3000);
        // The chat row is stored even though the page carried no tasks, and the completion
        // broadcast still fired.
        assertEquals("On my way", AppDataBase.Companion.getInstance().syleDorDao().getByUuid("chat-1").getText());
    }

    /** A group's first load with more tasks than a page: every page is read, then the load ends. */
    @Test
    public void aFirstLoadReadsEveryPage() throws Exception {
        // With a page size of 2, the first page is full (2 rows), so another page is asked for.
        // The second page holds 1 row, fewer than 2, so paging stops after 2 requests.
        String first = reply("tPri_Job", new JSONArray().put(job("job-1", "Broken window")).put(job("job-2", "Leaking tap")));
        String second = reply("tPri_Job", new JSONArray().put(job("job-3", "Door sticks")));
        // Pages are told apart by the offset in the query; only the first request carries
        // offset=0&.
        server.answer("jobs_v4", (request, body) -> new MockResponse().setBody(request.getPath().contains("offset=0&") ? first : second));
        // Marks group-1 as still waiting for its first load, which is the case this test covers.
        new PreferenceStore(app).addInitialBusinessLoad("group-1");
        // The page size is a static field, so the finally block sets it back to 500 even if the
        // wait fails.
        ConstantData.TOTAL_TASK_COUNT_PER_PAGE = 2;
        try {
            loadGroup("group-1");
            waitFor(() -> completed.contains("group-1"), 3000);
        } finally {
            ConstantData.TOTAL_TASK_COUNT_PER_PAGE = 500;
        }
        assertEquals(List.of("jobs_v4", "jobs_v4"), server.actions);
        assertEquals("Door sticks", AppDataBase.Companion.getInstance().jobDao().getByUuid("job-3").getfTitle());
    }

    /**
     * Same route as a real start: launch records the start intent, which is then read back and run
     * in the test.
     */
    private void loadGroup(String businessUuid) {
        BusinessJobDataService.launch(app, businessUuid);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(BusinessJobDataService.class, started).create().startCommand(0, 1);
    }

    /**
     * Wraps rows in the reply the loaders read: result true, serverTs 1000 and the rows under
     * data, keyed by table name.
     */
    private static String reply(String table, JSONArray rows) throws Exception {
        return new JSONObject().put("result", true).put("serverTs", 1000)
                .put("data", new JSONObject().put(table, rows)).toString();
    }

    private static JSONObject business(String uuid) throws Exception {
        return new JSONObject().put("uuid", uuid).put("fName", "Main office");
    }

    /**
     * Every task belongs to group-1 and has a fixed modified time of 500.
     */
    private static JSONObject job(String uuid, String title) throws Exception {
        return new JSONObject().put("uuid", uuid).put("uuid_tBusiness", "group-1").put("fTitle", title)
                .put("fModifiedTs", 500);
    }
}
