package gmail.com.snapfixapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import app.session.LocalDatabase;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import gmail.com.snapfixapp.MainLooperWait;
import gmail.com.snapfixapp.room.AppDataBase;

/**
 * The start of a user who is already signed in: the splash screen reads the stored session and
 * sends them on, through the copy of their old local data when it is still pending.
 * Receivers are registered as Android 14 checks them (an export flag for app broadcasts).
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInStartTest {
    private Application app;
    private SharedPreferences prefs;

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
    }

    /** Runs the splash screen to its routing and returns the screen it starts. */
    private Intent splashNext() {
        Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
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
