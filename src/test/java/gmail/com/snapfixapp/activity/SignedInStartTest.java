package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.session.LocalDatabase;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import gmail.com.snapfixapp.MainLooperWait;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.BusinessJobDataService;
import gmail.com.snapfixapp.service.DataSyncService;
import gmail.com.snapfixapp.service.DataUpdateService;

/**
 * The start of a user who is already signed in: the splash screen reads the stored session and
 * sends them on, through the copy of their old local data when it is still pending; the group list
 * then starts the background work (group loads, the periodic pull, uploads when the network
 * returns, the currency list).
 * Receivers are registered as Android 14 checks them (an export flag for app broadcasts).
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest {
    @Rule
    public final TestServer server = new TestServer()
            .answer("currency_list", "{\"result\":true,\"data\":[{\"code\":\"EUR\",\"name\":\"Euro\",\"symbol\":\"€\",\"snapfix_supported\":1},"
                    + "{\"code\":\"GBP\",\"name\":\"Pound sterling\",\"symbol\":\"£\",\"snapfix_supported\":1}]}")
            .answer("jobs_v4", "{\"result\":false,\"message\":\"No job found!\"}")
            .answer("save_pri_user_business_v2", (request, body) -> {
                // The server confirms each link it saved.
                try {
                    JSONArray saved = new JSONArray();
                    JSONArray rows = new JSONObject(body).getJSONArray("insert_data");
                    for (int i = 0; i < rows.length(); i++) {
                        saved.put(rows.getJSONObject(i).getString("uuid"));
                    }
                    return new MockResponse().setBody(new JSONObject().put("result", true).put("success_data", saved)
                            .put("error_data", new JSONArray()).toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            });
    private Application app;
    private SharedPreferences prefs;
    /** The group list a test opened; closed after it, so its session stops following sign-ins of later tests. */
    private ActivityController<BusinessListingActivity> home;

    @Before
    public void setUp() {
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("gmail.com.snapfixapp_preferences", 0);
        prefs.edit().putBoolean("LoggedId", true).putBoolean("is_displayed_walkthrough_sceen", true)
                .putString("UserUUID", "user-1").putString("Username", "sam@example.com").apply();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.validateReceiverExportFlags");
        if (home != null) {
            home.destroy();
        }
    }

    /** Runs the splash screen to its routing and returns the screen it starts. */
    private Intent splashNext() {
        Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Signs u1 in over the download's tables and runs the splash screen into the group list. */
    private BusinessListingActivity startHome() throws Exception {
        TestServer.signIn("u1");
        BusinessListingActivityTest.seedHome(app);
        BusinessJobDataService.isRunning = false;
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home = Robolectric.buildActivity(BusinessListingActivity.class, splashNext()).setup();
        ShadowLooper.idleMainLooper();
        return home.get();
    }

    /** The next service the app started of this class, passing over the others it started meanwhile. */
    private Intent started(Class<?> service) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                found[0] = next.getComponent().getClassName().equals(service.getName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theGroupsFirstLoadsRunOneAfterAnother() throws Exception {
        startHome();
        // Each load ends in business_job_data_completed (these groups have no tasks yet), which
        // starts the next pending one.
        List<String> loaded = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Intent load = started(BusinessJobDataService.class);
            loaded.add(load.getStringExtra("business_uuid"));
            Robolectric.buildService(BusinessJobDataService.class, load).create().startCommand(0, 1);
            waitFor(() -> !BusinessJobDataService.isRunning, 3000);
        }
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("b3", "b2", "b1"), loaded);
        assertEquals(3, server.actions.stream().filter("jobs_v4"::equals).count());
        assertTrue(new PreferenceStore(app).isInitialBusinessLoadEmpty());
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(BusinessJobDataService.class.getName()));
        }
    }

    @Test
    public void theStartLoadsTheCurrenciesAndStartsThePeriodicPull() throws Exception {
        startHome();
        waitFor(() -> AppDataBase.Companion.getInstance().currencyDao().getAll().size() == 2);
        assertEquals("Pound sterling", AppDataBase.Companion.getInstance().currencyDao().findByCode("GBP").getName());

        // Once the groups' first loads are done, the pull the start began asks for the changes.
        new PreferenceStore(app).clearInitialBusinessLoad();
        Robolectric.buildService(DataUpdateService.class, started(DataUpdateService.class)).create().startCommand(0, 1);
        waitFor(() -> server.actions.contains("read_data_v2"), 3000);
    }

    @Test
    public void aGroupMutedOfflineIsSentWhenTheNetworkReturns() throws Exception {
        BusinessListingActivity groupList = startHome();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // The network drops, and the user mutes a group.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        RecyclerView groups = groupList.getSupportFragmentManager().findFragmentByTag("BusinessListingFragment").getView()
                .findViewById(R.id.rcvBusinessListing);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 1000);
        View row = groups.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.ivMute).performClick();
        String link = AppDataBase.Companion.getInstance().userBusinessDao().getUnsynced(10).get(0).getUuid();
        // What the start began is passed over: the upload looked for is the one the network's return starts.
        while (shadowOf(app).getNextStartedService() != null) {
        }

        shadowOf(manager).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Robolectric.buildService(DataSyncService.class, started(DataSyncService.class)).create().startCommand(0, 1);
        waitFor(() -> AppDataBase.Companion.getInstance().userBusinessDao().getUnsynced(10).isEmpty(), 3000);
        assertEquals(link, new JSONObject(server.body("save_pri_user_business_v2")).getJSONArray("insert_data")
                .getJSONObject(0).getString("uuid"));
    }

    @Test
    public void signedInUserWithOldDataIsMigratedThenSentToTheGroupList() throws Exception {
        // The old database holds a group and an upgrade has asked for the copy to Room.
        LocalDatabase.release();
        LocalDatabase.getOrCreate(app);
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath("snapfix.db").getPath(), null, 0);
        ContentValues row = new ContentValues();
        row.put("id", 7);
        row.put("uuid", "business-old");
        row.put("fName", "Harbour Hotel");
        row.put("fDeleted", 0);
        old.insert("tLoc_Business", null, row);
        old.close();
        prefs.edit().putBoolean("room_migration_required", true).apply();

        Intent next = splashNext();
        assertEquals(DataMigrationActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(DataMigrationActivity.class, next).setup();
        MainLooperWait.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(BusinessListingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Harbour Hotel", AppDataBase.Companion.getInstance().businessDao().findByUuid("business-old").getName());
        assertFalse(prefs.getBoolean("room_migration_required", true));
    }

    @Test
    public void storedSessionChoosesTheNextScreen() {
        // nothing pending: straight to the group list
        assertEquals(BusinessListingActivity.class.getName(), splashNext().getComponent().getClassName());

        // a user who still has to create a group goes to that flow first
        prefs.edit().putString("shouldCreateBusiness", "1").apply();
        assertEquals(NotInvitedUserFlowActivity.class.getName(), splashNext().getComponent().getClassName());

        // a reload asked for before the last stop downloads the user's data again
        prefs.edit().putString("shouldCreateBusiness", "").putBoolean("isReloadingData", true).apply();
        Intent next = splashNext();
        assertEquals(DownloadDataActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("user"));

        // a test-mode install is wiped and signed out, and starts over at the walkthrough
        prefs.edit().putBoolean("IsLiveMode", false).apply();
        assertEquals(WalkthroughActivity.class.getName(), splashNext().getComponent().getClassName());
        assertFalse(prefs.getBoolean("LoggedId", true));
        assertTrue(prefs.getBoolean("IsLiveMode", false));
    }
}
