/*
 * Tests the download screen that runs after sign-in, against a TestServer rule that answers two
 * server actions by name. Each test builds DownloadDataActivity for user u1, then sends the local
 * sync-completed broadcast that the screen waits for. The server's answer to the company-data
 * request decides what follows. A true answer must fill the parent and group tables and start the
 * home screen, with the group-data request as the last action. A false answer must show a dialog,
 * start nothing and never ask for the group data.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The download after sign-in: once the first sync reports back, the company data and then
 * the region's group data come from the server into the tables, and home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDataActivityTest {
    /**
     * The company-data answer carries parent p1 in region "eu" and user u1. The group-data answer
     * holds one group, b1, under p1 and an active membership of u1 in it; the first test reads
     * these rows back.
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("read_parent_data_v2", "{\"result\":true,\"serverTs\":1700000000000,\"data\":{"
                    + "\"tPri_Parent\":[{\"uuid\":\"p1\",\"fName\":\"Harbour Works\",\"region\":\"eu\"}],"
                    + "\"tPri_User\":[{\"uuid\":\"u1\",\"fUsername\":\"ann\",\"fName\":\"Ann\"}]}}")
            .answer("read_parent_business_data_v2", "{\"result\":true,\"data\":{"
                    + "\"tPri_Business\":[{\"uuid\":\"b1\",\"uuid_tParent\":\"p1\",\"enum_BusinessType\":\"task\",\"fName\":\"Boiler room\"}],"
                    + "\"tPri_UserBusiness\":[{\"uuid\":\"ub1\",\"uuid_tBusiness\":\"b1\",\"uuid_tUser\":\"u1\",\"fActive\":1}]}}");
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Signs in before any activity is built, as the same u1 whose uuid is put in the intent's
        // User.
        TestServer.signIn("u1");
    }

    /** The server's refusal of the company data. */
    private void refuse(String message) {
        // The refusal tests rely on this answer taking the place of the rule's success body for
        // later company-data requests.
        server.answer("read_parent_data_v2", "{\"result\":false,\"message\":\"" + message + "\"}");
    }

    /** Signed in as u1: the download waits for the first sync to report back. */
    private DownloadDataActivity startDownload() {
        User user = new User();
        user.setUuid("u1");
        user.setPassword("Secret-42x");
        DownloadDataActivity activity = Robolectric.buildActivity(DownloadDataActivity.class,
                new Intent(app, DownloadDataActivity.class).putExtra("user", user).putExtra("isChangeText", true))
                .setup().get();
        // Sent after setup(), so the screen's receiver is in place when the broadcast arrives and
        // the download can begin.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("sync_service_completed"));
        return activity;
    }

    @Test
    public void downloadFillsTheTablesAndOpensHome() throws Exception {
        DownloadDataActivity activity = startDownload();
        // A one-element array lets the lambda keep the first started intent.
        // getNextStartedActivity consumes it, so once found it is not asked for again.
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 1000);

        assertEquals(BusinessListingActivity.class.getName(), next[0].getComponent().getClassName());
        // The group-data request must be the last action, so it comes after the company-data one.
        assertEquals("read_parent_business_data_v2", server.actions.get(server.actions.size() - 1));
        AppDataBase db = AppDataBase.Companion.getInstance();
        assertEquals("Harbour Works", db.getParentDao().findByUuid("p1").getfName());
        assertNotNull(db.businessDao().findByUuid("b1"));
        assertEquals("p1", db.businessDao().findByUuid("b1").getUuid_tParent());
        // The signed-in user's password is not kept in the preferences.
        assertEquals("", app.getSharedPreferences("gmail.com.snapfixapp_preferences", 0).getString("Password", ""));
    }

    @Test
    public void refusedCompanyDataShowsWhyAndOpensNothing() throws Exception {
        // A user in no group is told so.
        refuse("User is not part of any business!");
        // The no-business message is expected for this exact refusal text.
        DownloadDataActivity first = startDownload();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.login_success_message_but_no_business),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(first).getNextStartedActivity());

        // Any other refusal: the account is not found, with retry and log out offered.
        ShadowAlertDialog.reset();
        refuse("Unknown user");
        DownloadDataActivity second = startDownload();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.please_contact_to_administrator),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(second).getNextStartedActivity());
        // Neither refusal may go on to request the group data.
        assertFalse(server.actions.contains("read_parent_business_data_v2"));
    }
}
