package gmail.com.snapfixapp.service;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.PreferenceStore;

import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.MigrationData;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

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

/**
 * Migrating local data (J06): the columns a database upgrade added are filled from the server by
 * DbMigrationDataService, which pages read_data_v3 from the recorded time and clears the recorded
 * list once every table is read. The server is a local stand-in holding one to-do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataMigrationTest {
    private final MockWebServer server = new MockWebServer();
    private final List<JSONObject> bodies = new CopyOnWriteArrayList<>();
    private final AtomicInteger finished = new AtomicInteger();
    /** The reply to every read; the to-do page when null. */
    private volatile String reply;
    private Application app;
    private PreferenceStore store;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    bodies.add(new JSONObject(request.getBody().readUtf8()));
                    if (reply != null) {
                        return new MockResponse().setBody(reply);
                    }
                    JSONObject todo = new JSONObject().put("uuid", "todo-1").put("uuid_tJob", "job-1")
                            .put("fModifiedTs", 1700).put("sectionNaEnable", 1).put("sectionNaValue", 2);
                    return new MockResponse().setBody(new JSONObject().put("result", true).put("serverTs", 5000)
                            .put("data", new JSONObject().put("tPri_JobTodo", new JSONArray().put(todo))).toString());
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
                .commit();
        store = new PreferenceStore(app);
        store.addMigrationData(new MigrationData("tPri_JobTodo", "sectionNaEnable,sectionNaValue", 1000));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.incrementAndGet();
            }
        }, new IntentFilter("data_migration_service"));
        DbMigrationDataService.running = false;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("api.base.url");
        server.shutdown();
    }

    @Test
    public void upgradedColumnsAreFilledFromTheServer() throws Exception {
        JobTodo todo = new JobTodo();
        todo.setUuid("todo-1");
        todo.setUuid_tJob("job-1");
        todo.setName("Check the boiler");
        AppDataBase.Companion.getInstance().jobTodoDao().insert(todo);

        migrate();

        JSONObject table = bodies.get(0).getJSONArray("table_data").getJSONObject(0);
        assertEquals("tPri_JobTodo", table.getString("table"));
        assertEquals(1000, table.getLong("last_updated_ts"));
        assertEquals("[\"fModifiedTs\",\"uuid\",\"uuid_tJob\",\"uuid_tBusiness\",\"sectionNaEnable\",\"sectionNaValue\"]",
                table.getJSONArray("selection").toString());
        assertEquals("sectionNaEnable", table.getJSONArray("filter").getJSONObject(0).getString("key"));
        JobTodo stored = AppDataBase.Companion.getInstance().jobTodoDao().getByUuid("todo-1");
        assertTrue(stored.isSectionNAEnabled());
        assertEquals(2, stored.getSectionNAValue());
        assertEquals("Check the boiler", stored.fName);
        assertTrue(store.getMigrationDataList().isEmpty());
        assertFalse(DbMigrationDataService.running);
    }

    @Test
    public void nothingLeftClearsTheListAndFailuresKeepItAfterTwoRetries() throws Exception {
        reply = "{\"result\":false,\"message\":\"No Values Found\"}";
        migrate();
        assertEquals(1, bodies.size());
        assertTrue(store.getMigrationDataList().isEmpty());

        // Any other failure is asked again twice, then the list stays for a later start.
        store.addMigrationData(new MigrationData("tPri_JobTodo", "sectionNaEnable", 1000));
        bodies.clear();
        reply = "{\"result\":false,\"message\":\"Server busy\"}";
        migrate();
        assertEquals(3, bodies.size());
        assertEquals(1, store.getMigrationDataList().size());
    }

    private void migrate() throws InterruptedException {
        int before = finished.get();
        DbMigrationDataService.startSync(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DbMigrationDataService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DbMigrationDataService.class, started).create().startCommand(0, 1);
        waitFor(() -> finished.get() == before + 1, 3000);
    }
}
