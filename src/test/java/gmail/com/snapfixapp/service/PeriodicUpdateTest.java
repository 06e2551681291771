package gmail.com.snapfixapp.service;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.util.AlarmScheduler;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.room.AppDataBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The periodic pull (DataUpdateService): a change made on the server arrives through read_data_v2,
 * is stored, is announced to the open screens (update 2201), and the next pull is set two minutes
 * ahead. The server is a local stand-in holding one changed task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeriodicUpdateTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    /** When set, every read is refused with this message. */
    private volatile String refusal;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (!path.endsWith("action=read_data_v2")) {
                    return new MockResponse().setBody("{\"result\":false,\"message\":\"nothing here\"}");
                }
                bodies.add(request.getBody().readUtf8());
                if (refusal != null) {
                    return new MockResponse().setBody("{\"result\":false,\"message\":\"" + refusal + "\"}");
                }
                try {
                    JSONObject job = new JSONObject().put("uuid", "job-7").put("uuid_tBusiness", "group-1")
                            .put("fTitle", "Boiler serviced").put("fModifiedTs", 2000);
                    return new MockResponse().setBody(new JSONObject().put("result", true).put("serverTs", 5000)
                            .put("data", new JSONObject().put("tPri_Job", new JSONArray().put(job))).toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
        System.setProperty("api.base.url", server.url("/").toString().replaceAll("/$", ""));
        app = RuntimeEnvironment.getApplication();
        AppDataBase.Companion.getOrCreate(app);
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("AccessToken", "access-1")
                .putString("UserUUID", "user-1")
                .putLong("LastReadTS", 1000)
                .commit();
        AlarmScheduler.alarmManager = null;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("api.base.url");
        server.shutdown();
    }

    @Test
    public void changeOnTheServerArrivesThroughThePeriodicUpdate() throws Exception {
        Robolectric.buildService(DataUpdateService.class, new Intent(app, DataUpdateService.class)).create().startCommand(0, 1);
        waitFor(() -> AlarmScheduler.alarmManager != null && shadowOf(AlarmScheduler.alarmManager).peekNextScheduledAlarm() != null, 3000);
        ShadowAlarmManager alarms = shadowOf(AlarmScheduler.alarmManager);

        // Only changes since the last pull were asked for, and the stored time moved on.
        assertEquals(1000, new JSONObject(bodies.get(0)).getJSONArray("table_data").getJSONObject(0).getLong("last_updated_ts"));
        assertEquals(5000, app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getLong("LastReadTS", 0));
        assertEquals("Boiler serviced", AppDataBase.Companion.getInstance().jobDao().getByUuid("job-7").getfTitle());
        boolean announced = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            announced |= "gmail.com.snapfixapp.UPDATE_ACTION".equals(intent.getAction()) && intent.getIntExtra("update_key", 0) == 2201;
        }
        assertTrue(announced);

        // The next pull is set about two minutes ahead and starts this service again.
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        long ahead = next.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 100_000 && ahead <= 120_000);
        assertEquals(DataUpdateService.class.getName(),
                shadowOf(next.operation).getSavedIntent().getComponent().getClassName());

        // Signing out cancels it: the cancel names the same request.
        AlarmScheduler.cancelAlarm(app);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void aFailedPullIsTriedFourTimesAndAPendingGroupLoadOnlyArmsTheAlarm() throws Exception {
        refusal = "Server busy";
        Robolectric.buildService(DataUpdateService.class, new Intent(app, DataUpdateService.class)).create().startCommand(0, 1);
        waitFor(() -> AlarmScheduler.alarmManager != null && shadowOf(AlarmScheduler.alarmManager).peekNextScheduledAlarm() != null, 3000);
        assertEquals(4, bodies.size());
        assertEquals(1000, app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getLong("LastReadTS", 0));

        // While a group's first load is pending, the service asks for nothing and waits.
        bodies.clear();
        AlarmScheduler.alarmManager = null;
        new PreferenceStore(app).addInitialBusinessLoad("group-1");
        Robolectric.buildService(DataUpdateService.class, new Intent(app, DataUpdateService.class)).create().startCommand(0, 1);
        waitFor(() -> AlarmScheduler.alarmManager != null && shadowOf(AlarmScheduler.alarmManager).peekNextScheduledAlarm() != null, 3000);
        assertTrue(bodies.isEmpty());
    }
}
