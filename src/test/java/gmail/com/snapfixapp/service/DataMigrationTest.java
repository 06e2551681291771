/*
 * Checks that DbMigrationDataService fetches from read_data_v3 the columns listed in the migration
 * list that PreferenceStore records, and writes them into existing local rows. Depending on the
 * server's answer, the service clears that list or keeps it. Two further tests check that
 * LocalDatabase brings an old or a new snapfix.db file to the expected schema. setUp records one
 * pending entry for tPri_JobTodo at time 1000 and counts data_migration_service broadcasts.
 * migrate() starts the service by hand and waits for exactly one more broadcast. The schema tests
 * open the file directly with SQLiteDatabase, between calls to LocalDatabase.getOrCreate and
 * release.
 */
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
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.session.LocalDatabase;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.MigrationData;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.concurrent.atomic.AtomicInteger;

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
 * Migrating local data: the columns a database upgrade added are filled from the server by
 * DbMigrationDataService, which pages read_data_v3 from the recorded time and clears the recorded
 * list once every table is read. The server is a local stand-in holding one to-do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataMigrationTest {
    /**
     * Default answer: one to-do carrying the two upgraded columns. Its fModifiedTs of 1700 is
     * later than the recorded time of 1000.
     */
    @Rule
    public final TestServer server = new TestServer().answer("read_data_v3", "{\"result\":true,\"serverTs\":5000,"
            + "\"data\":{\"tPri_JobTodo\":[{\"uuid\":\"todo-1\",\"uuid_tJob\":\"job-1\",\"fModifiedTs\":1700,"
            + "\"sectionNaEnable\":1,\"sectionNaValue\":2}]}}");
    /**
     * One increment per finished run. It is atomic because the receiver and the polling in waitFor
     * share it.
     */
    private final AtomicInteger finished = new AtomicInteger();
    private Application app;
    private PreferenceStore store;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("user-1");
        app = RuntimeEnvironment.getApplication();
        store = new PreferenceStore(app);
        // Pending entry: the table, its added columns as a comma-separated string, and 1000 as the
        // time to read from.
        store.addMigrationData(new MigrationData("tPri_JobTodo", "sectionNaEnable,sectionNaValue", 1000));
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.incrementAndGet();
            }
        }, new IntentFilter("data_migration_service"));
        // running is static and would otherwise stay set from an earlier test.
        DbMigrationDataService.running = false;
    }

    @Test
    public void upgradedColumnsAreFilledFromTheServer() throws Exception {
        // The local row has a name but no upgraded values, so the test can see that the fill keeps
        // fields the server did not send.
        JobTodo todo = new JobTodo();
        todo.setUuid("todo-1");
        todo.setUuid_tJob("job-1");
        todo.setName("Check the boiler");
        AppDataBase.Companion.getInstance().jobTodoDao().insert(todo);

        migrate();

        // The request the service sent, read back from what the server recorded for read_data_v3.
        JSONObject table = new JSONObject(server.body("read_data_v3")).getJSONArray("table_data").getJSONObject(0);
        assertEquals("tPri_JobTodo", table.getString("table"));
        // The recorded time 1000 is sent as the starting point, not the row's own time.
        assertEquals(1000, table.getLong("last_updated_ts"));
        // The selection is the key columns followed by the recorded columns, in the order they
        // were recorded.
        assertEquals("[\"fModifiedTs\",\"uuid\",\"uuid_tJob\",\"uuid_tBusiness\",\"sectionNaEnable\",\"sectionNaValue\"]",
                table.getJSONArray("selection").toString());
        assertEquals("sectionNaEnable", table.getJSONArray("filter").getJSONObject(0).getString("key"));
        JobTodo stored = AppDataBase.Companion.getInstance().jobTodoDao().getByUuid("todo-1");
        assertTrue(stored.isSectionNAEnabled());
        assertEquals(2, stored.getSectionNAValue());
        assertEquals("Check the boiler", stored.fName);
        // Once every table is read, the migration list is emptied and the flag is dropped.
        assertTrue(store.getMigrationDataList().isEmpty());
        assertFalse(DbMigrationDataService.running);
    }

    @Test
    public void nothingLeftClearsTheListAndFailuresKeepItAfterTwoRetries() throws Exception {
        // "No Values Found" means nothing is left to read: one request, and the list is cleared as
        // if migration were done.
        server.answer("read_data_v3", "{\"result\":false,\"message\":\"No Values Found\"}");
        migrate();
        assertEquals(1, server.actions.size());
        assertTrue(store.getMigrationDataList().isEmpty());

        // Any other failure is asked again twice, then the list stays for a later start.
        store.addMigrationData(new MigrationData("tPri_JobTodo", "sectionNaEnable", 1000));
        // Cleared so the count below covers only the second run.
        server.actions.clear();
        server.answer("read_data_v3", "{\"result\":false,\"message\":\"Server busy\"}");
        migrate();
        // 1 first attempt plus 2 retries gives 3 requests.
        assertEquals(3, server.actions.size());
        // The entry survives the failed run for a later start.
        assertEquals(1, store.getMigrationDataList().size());
    }

    @Test
    public void anUpgradeThatResetsTheOldDatabaseLeavesItsTablesEmptyButInPlace() {
        // An install from before version 73 takes the reset: its rows go, its tables stay usable.
        SQLiteDatabase old = app.openOrCreateDatabase("snapfix.db", Context.MODE_PRIVATE, null);
        // A table from the old schema with one row, used to see whether the reset empties it.
        old.execSQL("CREATE TABLE tLoc_Business(id INTEGER, uuid TEXT, fName TEXT)");
        old.execSQL("INSERT INTO tLoc_Business VALUES (7, 'business-old', 'Harbour Hotel')");
        // Version 72 is below 73, so opening takes the reset path.
        old.setVersion(72);
        old.close();
        // Dropping any held instance makes getOrCreate open the file afresh and run the upgrade.
        LocalDatabase.release();
        LocalDatabase.getOrCreate(app);
        // Released again so the file can be opened directly below.
        LocalDatabase.release();
        SQLiteDatabase reset = app.openOrCreateDatabase("snapfix.db", Context.MODE_PRIVATE, null);
        // 76 is the version the upgrade brings the file to.
        assertEquals(76, reset.getVersion());
        assertEquals(0, DatabaseUtils.queryNumEntries(reset, "tLoc_Business"));
        // tLoc_Job did not exist in the old file; querying it shows the reset left the table in
        // place.
        assertEquals(0, DatabaseUtils.queryNumEntries(reset, "tLoc_Job"));
        reset.close();
    }

    @Test
    public void aFreshInstallHasTheMoveToPermissionsThatAnUpgradeAdds() {
        // The version 75 step gives every membership the three move-to permissions, set; a fresh
        // install's schema has them too.
        LocalDatabase.release();
        LocalDatabase.getOrCreate(app);
        LocalDatabase.release();
        SQLiteDatabase fresh = app.openOrCreateDatabase("snapfix.db", Context.MODE_PRIVATE, null);
        // Only the key columns are set, so the three permission columns take their defaults.
        fresh.execSQL("INSERT INTO tLoc_UserBusiness (uuid, uuid_tBusiness, uuid_tUser) VALUES ('ub-1', 'business-1', 'user-1')");
        // The concatenation reads all three values in one query; "1,1,1" means each defaults to 1.
        assertEquals("1,1,1", DatabaseUtils.stringForQuery(fresh,
                "SELECT perJobMoveToRed || ',' || perJobMoveToAmber || ',' || perJobMoveToGreen FROM tLoc_UserBusiness", null));
        fresh.close();
    }

    private void migrate() throws InterruptedException {
        // Taken before the start so that a broadcast from an earlier run cannot satisfy the wait.
        int before = finished.get();
        DbMigrationDataService.startSync(app);
        Intent started = shadowOf(app).getNextStartedService();
        // startSync only asks for this service; the test must run it itself.
        assertEquals(DbMigrationDataService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DbMigrationDataService.class, started).create().startCommand(0, 1);
        waitFor(() -> finished.get() == before + 1, 3000);
    }
}
