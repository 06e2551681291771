/*
 * Drives the company account screens under Robolectric against the TestServer rule. setUp signs in
 * TaskListTest.USER and seeds the company through TaskListTest.seedCompany. Each test starts a
 * screen from the intent a plain host activity recorded, works sheets found in the users
 * fragment's child fragment manager, and checks the JSON bodies the server received and the Room
 * rows written. Replies are posted back to the main thread, so the tests alternate idling the
 * looper and waiting on a condition.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadingDialog;
import app.sheets.AlertMessageSheet;
import app.sheets.CreateUserProfileSheet;
import app.sheets.ManageParentUserSheet;
import app.syledor.ParentAccountUsersFragment;
import app.util.PurchaseStore;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.room.AppDataBase;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The company account as its admin works it: its details and admins, saved from the toolbar;
 * its users, one of them blocked and taken out of a group, and a user profile created in its groups;
 * the plans screen, where a plan is chosen but the store stand-in takes no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyAdminTest {
    /**
     * The detail reply lists two admins, the second with user_parent_deleted 1. The update reply
     * returns the company uuid.
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("webcust_parent_detail", "{\"result\":true,\"success\":true,\"data\":{\"admins\":["
                    + "{\"uuid\":\"user-1\",\"fName\":\"Ann\",\"fUsername\":\"ann@example.com\",\"user_parent_deleted\":0},"
                    + "{\"uuid\":\"user-3\",\"fName\":\"Old admin\",\"fUsername\":\"old@example.com\",\"user_parent_deleted\":1}]}}")
            .answer("webcust_update_parent_v2", "{\"result\":true,\"message\":\"\",\"data\":{\"uuid\":\"parent-1\"}}");
    private Application app;
    private AppDataBase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedCompany(db);
    }

    /**
     * Builds and sets up the activity from the given intent, so the extras the companion start put
     * there arrive.
     */
    private <T extends Activity> T open(Class<T> type, Intent start) {
        return Robolectric.buildActivity(type, start).setup().get();
    }

    /**
     * Searches a row's whole view tree, depth first, for a TextView whose text equals the given
     * text exactly. Because && binds tighter than ||, a child matches either as such a TextView or
     * as a ViewGroup that contains one.
     */
    private static boolean shows(ViewGroup row, String text) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())
                    || child instanceof ViewGroup && shows((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAdminRenamesTheCompanyAndShowsContactsToMembers() throws Exception {
        // The companion start records its intent on the plain host activity. open builds the
        // account screen from that intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ManageParentAccountActivity.Companion.startWithParentUUID(home, "parent-1");
        ManageParentAccountActivity account = open(ManageParentAccountActivity.class, shadowOf(home).getNextStartedActivity());
        EditText name = account.findViewById(R.id.edtAccountName);
        RecyclerView admins = account.findViewById(R.id.rcvAdmin);
        // Answers reach the screen through the app's delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The admin removed from the company is not listed.
        waitFor(() -> admins.getAdapter() != null && admins.getAdapter().getItemCount() == 1);
        // The name field is filled from the seeded company.
        assertEquals("Acme", name.getText().toString());

        // The typed name has surrounding spaces. The body sent to the server and the stored row
        // both carry it trimmed. Turning on the contact switch becomes display_user_contact_data
        // 1.
        name.setText(" Acme Ltd ");
        ((SwitchCompat) account.findViewById(R.id.switchDisplayContactInfo)).setChecked(true);
        // The toolbar's Save saves as back does.
        account.findViewById(R.id.btnSave).performClick();
        // Gives up to 300 rounds of 100 ms looper time, each with 10 ms of real sleep so the reply
        // can arrive. The loop stops as soon as the screen is finishing.
        for (int i = 0; i < 300 && !account.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(account.isFinishing());

        // server.body returns the request body received for that action.
        JSONObject sent = new JSONObject(server.body("webcust_update_parent_v2"));
        assertEquals("parent-1", sent.getString("parent_uuid"));
        assertEquals("Acme Ltd", sent.getString("fName"));
        assertEquals(1, sent.getInt("display_user_contact_data"));
        Parent saved = db.parentDao().findByUuid("parent-1");
        assertEquals("Acme Ltd", saved.getfName());
        assertEquals(1, saved.displayUserContactData);
        assertTrue(server.actions.contains("webcust_parent_detail"));
    }

    @Test
    public void aPlanIsChosenButTheStoreTakesNoPaymentHere() throws Exception {
        // Sets customer type "0" on the company and writes the row back before the plans screen
        // opens.
        Parent parent = db.parentDao().findByUuid("parent-1");
        parent.fCustomerType = "0";
        db.parentDao().insert(parent);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        InAppPlanActivity.Companion.start(home);
        InAppPlanActivity plans = open(InAppPlanActivity.class, shadowOf(home).getNextStartedActivity());
        // Waits until the subscribe button is laid out and the paywall has been fetched. The plan
        // name shown is the per-user string.
        waitFor(() -> plans.findViewById(R.id.btnSubscribe) != null && server.actions.contains("paywall"));
        assertEquals(plans.getString(R.string.per_user), ((TextView) plans.findViewById(R.id.txtPlanName)).getText().toString());

        // After subscribing and idling, the latest dialog must be the loading dialog, already
        // closed.
        plans.findViewById(R.id.btnSubscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store ends the flow unpaid through the purchases listener, which closes "Please wait".
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof LoadingDialog);
        assertFalse(wait.isShowing());
        // The store stand-in answers unpaid: nothing is bought, stored or acknowledged.
        assertTrue(PurchaseStore.instance.loadPurchases(app).isEmpty());
        // The screen stays open and sets no result intent.
        assertFalse(plans.isFinishing());
        assertNull(shadowOf(plans).getResultIntent());
    }

    @Test
    public void theAdminBlocksACompanyUserAndRemovesThemFromAGroup() throws Exception {
        // parent-users answers page offset 0 with two users, and any other offset with an empty
        // page. parent-user-businesses answers with two groups.
        server.answer("parent-users", (request, body) -> new MockResponse().setBody(body.contains("\"offset\":0")
                ? "{\"result\":true,\"data\":[{\"uuid_tUser\":\"user-1\",\"fName\":\"Ann\",\"blocked\":0},"
                + "{\"uuid_tUser\":\"user-2\",\"fName\":\"Bob\",\"fUsername\":\"bob@example.com\",\"blocked\":0}]}"
                : "{\"result\":true,\"data\":[]}"))
                .answer("parent-user-businesses", "{\"result\":true,\"data\":["
                + "{\"uuid\":\"group-1\",\"fName\":\"Kitchen\",\"enum_BusinessType\":\"task\"},"
                + "{\"uuid\":\"group-2\",\"fName\":\"Yard\",\"enum_BusinessType\":\"task\"}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ManageParentAccountActivity.Companion.startWithParentUUID(home, "parent-1");
        ManageParentAccountActivity account = open(ManageParentAccountActivity.class, shadowOf(home).getNextStartedActivity());
        // The users list lives in a ParentAccountUsersFragment inside the account screen.
        ParentAccountUsersFragment users = (ParentAccountUsersFragment) account.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParentAccountUsersFragment).findFirst().get();
        waitFor(() -> users.getView() != null && users.getView().findViewById(R.id.layoutMain) != null);
        // The signed-in admin is left out of the list.
        View row = (View) users.requireView().findViewById(R.id.layoutMain).getParent().getParent();
        assertEquals(1, ((ViewGroup) row.getParent()).getChildCount());
        assertTrue(shows((ViewGroup) row, "Bob"));

        // Tapping the row opens the user sheet under the tag "ParentAccountUserFragment". Block
        // opens a confirmation sheet, and its positive button sends "block-users".
        users.requireView().findViewById(R.id.layoutMain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ManageParentUserSheet sheet = (ManageParentUserSheet) users.getChildFragmentManager().findFragmentByTag("ParentAccountUserFragment");
        sheet.requireView().findViewById(R.id.tvOptionBlock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertMessageSheet confirm = (AlertMessageSheet) users.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlertMessageSheet).findFirst().get();
        confirm.requireView().findViewById(R.id.btnPositive).performClick();
        waitFor(() -> server.body("block-users") != null);

        JSONObject sent = new JSONObject(server.body("block-users"));
        assertEquals("parent-1", sent.getString("parentUUID"));
        assertEquals("user-2", sent.getJSONArray("blockUserUUIDs").getString(0));
        // A block request carries no unblock list.
        assertFalse(sent.has("unBlockUserUUIDs"));

        // Remove from group: the user's groups list, one is ticked and removed.
        users.requireView().findViewById(R.id.layoutMain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ManageParentUserSheet) users.getChildFragmentManager().findFragmentByTag("ParentAccountUserFragment"))
                .requireView().findViewById(R.id.tvOptionRemoveFromGroup).performClick();
        // The list's first row is its "Groups (2)" header; the next is Kitchen.
        waitFor(() -> users.requireView().findViewById(R.id.mainCard) != null
                && ((ViewGroup) users.requireView().findViewById(R.id.mainCard).getParent().getParent()).getChildCount() == 3);
        // Kitchen is at index 1. Tapping it ticks that group, and update opens a confirmation.
        ViewGroup groups = (ViewGroup) users.requireView().findViewById(R.id.mainCard).getParent().getParent();
        groups.getChildAt(1).findViewById(R.id.mainCard).performClick();
        users.requireView().findViewById(R.id.updateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertMessageSheet) users.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlertMessageSheet && f.isAdded()).reduce((a, b) -> b).get())
                .requireView().findViewById(R.id.btnPositive).performClick();
        waitFor(() -> server.body("remove-user-groups") != null);
        JSONObject removal = new JSONObject(server.body("remove-user-groups")).getJSONArray("userGroups").getJSONObject(0);
        assertEquals("user-2", removal.getString("userUUID"));
        // The removal names the blocked user and only the ticked group.
        assertEquals("[\"group-1\"]", removal.getJSONArray("businessUUIDs").toString());
    }

    @Test
    public void theAdminCreatesAUserProfileInAllTheCompanysGroupsAndDeletesIt() throws Exception {
        // Before any profile has been created, every page is empty. After that, offset 0 lists the
        // new user, so only the reload that follows creation shows a row.
        server.answer("parent-users", (request, body) -> new MockResponse().setBody(server.body("create-user-profile") != null
                && body.contains("\"offset\":0") ? "{\"result\":true,\"data\":[{\"uuid_tUser\":\"user-4\",\"fName\":\"Cara\",\"blocked\":0}]}"
                : "{\"result\":true,\"data\":[]}"));
        // The seeded group is made a task business and written back, so it is offered when the
        // profile is created.
        TaskListTest.seedGroup(db);
        Business kitchen = db.businessDao().getByUuid(TaskListTest.GROUP);
        kitchen.setEnum_businessType("task");
        db.businessDao().insert(kitchen);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ManageParentAccountActivity.Companion.startWithParentUUID(home, "parent-1");
        ManageParentAccountActivity account = open(ManageParentAccountActivity.class, shadowOf(home).getNextStartedActivity());
        ParentAccountUsersFragment users = (ParentAccountUsersFragment) account.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParentAccountUsersFragment).findFirst().get();
        waitFor(() -> users.getView() != null);
        // The profile image opens CreateUserProfileSheet among the users fragment's child
        // fragments.
        users.requireView().findViewById(R.id.userProfileImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CreateUserProfileSheet sheet = (CreateUserProfileSheet) users.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CreateUserProfileSheet).findFirst().get();
        View form = sheet.requireView();
        // Next waits for a group to be chosen.
        assertFalse(form.findViewById(R.id.btnGroupNext).isEnabled());
        form.findViewById(R.id.cbRemember).performClick();
        assertTrue(form.findViewById(R.id.btnGroupNext).isEnabled());
        ((EditText) form.findViewById(R.id.edtName)).setText("Cara");
        ((EditText) form.findViewById(R.id.edtEmail)).setText(" cara@example.com ");
        form.findViewById(R.id.btnGroupNext).performClick();
        waitFor(() -> server.body("create-user-profile") != null);

        JSONObject sent = new JSONObject(server.body("create-user-profile"));
        assertEquals("parent-1", sent.getString("parent_uuid"));
        assertEquals("Cara", sent.getString("name"));
        assertEquals("cara@example.com", sent.getString("email"));
        // The profile is created in the seeded group, sent as the first entry of the groups array.
        assertEquals("group-1", sent.getJSONArray("groups").getJSONObject(0).getString("uuid_tBusiness"));
        // The company's users are read again once the profile is made.
        for (int i = 0; i < 300 && server.actions.stream().filter("parent-users"::equals).count() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(2, server.actions.stream().filter("parent-users"::equals).count());

        // The reload lists Cara, whom the admin deletes from the account.
        waitFor(() -> users.requireView().findViewById(R.id.layoutMain) != null);
        // The reloaded row opens the user sheet. Delete and its confirmation send
        // "remove-user-groups" for the new user.
        users.requireView().findViewById(R.id.layoutMain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ManageParentUserSheet) users.getChildFragmentManager().findFragmentByTag("ParentAccountUserFragment"))
                .requireView().findViewById(R.id.tvOptionDeleteUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertMessageSheet) users.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlertMessageSheet).findFirst().get()).requireView().findViewById(R.id.btnPositive).performClick();
        RecyclerView list = users.requireView().findViewById(R.id.profileContactList);
        // The poll ends only when the request has been received and the list adapter holds no
        // rows.
        waitFor(() -> server.body("remove-user-groups") != null && list.getAdapter().getItemCount() == 0);
        assertEquals("user-4", new JSONObject(server.body("remove-user-groups")).getJSONArray("userGroups").getJSONObject(0).getString("userUUID"));
    }
}
