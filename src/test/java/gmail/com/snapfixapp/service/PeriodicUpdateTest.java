package gmail.com.snapfixapp.service;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.util.AlarmScheduler;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.room.AppDataBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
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
    @Rule
    public final TestServer server = new TestServer().answer("read_data_v2", "{\"result\":true,\"serverTs\":5000,"
            + "\"data\":{\"tPri_Job\":[{\"uuid\":\"job-7\",\"uuid_tBusiness\":\"group-1\","
            + "\"fTitle\":\"Boiler serviced\",\"fModifiedTs\":2000}]}}");
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("user-1");
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putLong("LastReadTS", 1000).commit();
        AlarmScheduler.alarmManager = null;
    }

    @Test
    public void changeOnTheServerArrivesThroughThePeriodicUpdate() throws Exception {
        Robolectric.buildService(DataUpdateService.class, new Intent(app, DataUpdateService.class)).create().startCommand(0, 1);
        waitFor(() -> AlarmScheduler.alarmManager != null && shadowOf(AlarmScheduler.alarmManager).peekNextScheduledAlarm() != null, 3000);
        ShadowAlarmManager alarms = shadowOf(AlarmScheduler.alarmManager);

        // Only changes since the last pull were asked for, and the stored time moved on.
        assertEquals(1000, new JSONObject(server.body("read_data_v2")).getJSONArray("table_data").getJSONObject(0).getLong("last_updated_ts"));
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
        server.answer("read_data_v2", "{\"result\":false,\"message\":\"Server busy\"}");
        Robolectric.buildService(DataUpdateService.class, new Intent(app, DataUpdateService.class)).create().startCommand(0, 1);
        waitFor(() -> AlarmScheduler.alarmManager != null && shadowOf(AlarmScheduler.alarmManager).peekNextScheduledAlarm() != null, 3000);
        assertEquals(4, server.actions.stream().filter("read_data_v2"::equals).count());
        assertEquals(1000, app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getLong("LastReadTS", 0));

        // While a group's first load is pending, the service asks for nothing and waits.
        server.actions.clear();
        AlarmScheduler.alarmManager = null;
        new PreferenceStore(app).addInitialBusinessLoad("group-1");
        Robolectric.buildService(DataUpdateService.class, new Intent(app, DataUpdateService.class)).create().startCommand(0, 1);
        waitFor(() -> AlarmScheduler.alarmManager != null && shadowOf(AlarmScheduler.alarmManager).peekNextScheduledAlarm() != null, 3000);
        assertFalse(server.actions.contains("read_data_v2"));
    }
}
