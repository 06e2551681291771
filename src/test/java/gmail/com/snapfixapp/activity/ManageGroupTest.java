/*
 * Exercises a group's settings screen for a signed-in admin against a TestServer that records each
 * request and returns canned JSON, with the database that signIn returns. setUp seeds one group
 * with its admin membership, settings, three tag headers and one tag, plus a second group of the
 * same parent in which another user is a member. open launches the screen through the same static
 * starter the group listing uses. The tests then drive the details, users and tags tabs and the
 * screens they start (the contact picker, the QR code screen and the wallboard screen), wait on
 * the main looper for server replies, and check the request bodies the server received and the
 * rows saved locally.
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
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CsvImportDialog;
import app.util.PreferenceStore;
import app.syledor.ManageTagsFragment;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.PaywallPackHash;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import syledor.GroupUsersFragment;

/**
 * A group's settings screen, opened as the group listing opens it, for a group
 * whose admin is the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageGroupTest {
    /**
     * Each answer pairs an action name with the JSON returned for it; tests add or replace answers
     * with server.answer. read_business_qr answers result false, so the QR screen starts with no
     * codes.
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("list_group_invitation", "{\"result\":true,\"data\":[{\"uuid_groupInvite\":\"invite-1\","
                    + "\"uuid_tBusiness\":\"group-1\",\"fUsername\":\"cy@example.com\",\"invited_email\":1,\"invited_sms\":0}]}")
            .answer("read_business_qr", "{\"result\":false,\"message\":\"No QR code yet\"}")
            .answer("generate_business_qr", "{\"result\":true,\"data\":[{\"uuid\":\"qr-1\",\"form_enum\":\"task\","
                    + "\"url\":\"https://example.com/q/qr-1\",\"in_app_title\":\"Report a problem\",\"poster_title\":\"Kitchen\","
                    + "\"poster_description\":\"Scan to report\"}]}")
            .answer("save_wallboard", "{\"result\":true,\"message\":\"\",\"url\":\"https://example.com/w/kitchen\"}")
            .answer("resend_group_invitation", "{\"result\":true,\"message\":\"Done\"}")
            .answer("delete_group_invitation", "{\"result\":true,\"message\":\"Done\"}");
    /**
     * Both fields are set afresh in setUp for each test; every seed and every later read goes
     * through db.
     */
    private Application app;
    private AppDataBase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedCompany(db);
        // Image addresses point at the local test server, so images these screens load are
        // requested from it.
        db.userDao().updateImage(TaskListTest.USER, server.server.url("/ann.png").toString());

        // Fixed timestamp, so the seeded rows carry the same created and modified values on every
        // run.
        long ts = 1_700_000_000_000L;
        Business group = new Business();
        group.setUuid("group-1");
        group.setName("Kitchen");
        group.setAddress("1 Main St");
        group.setUuid_tParent("parent-1");
        group.setEnum_businessType("task");
        group.setGuideJson("");
        group.setfImage(server.server.url("/kitchen.png").toString());
        db.businessDao().insert(group);
        UserBusiness admin = new UserBusiness();
        admin.setUuid("ub-1");
        admin.setUuid_tUser("user-1");
        admin.setUuid_tBusiness("group-1");
        // Admin type plus the settings-screen, edit-user, edit-tag and edit-tag-heading
        // permissions let the signed-in user reach and edit every tab these tests use.
        admin.setUuid_tUserType("type-admin");
        admin.setUuid_tOnboard("onboard-active");
        admin.setPerBusSettingsScreenAccess(true);
        admin.setPerBusSettingsEditUser(true);
        admin.setPerBusSettingsEditTag(true);
        admin.setPerBusSettingsEditTagHeading(true);
        db.userBusinessDao().insert(admin);
        db.settingsBusinessDao().insert(new SettingsBusiness("settings-1", "group-1", false, 3, 5, true,
                9000000, 9000000, 9000000, false, ts, ts, "user-1", "user-1", 0, false, 0, 0, false, false, false));
        ArrayList<TagHeader> headers = new ArrayList<>();
        headers.add(new TagHeader("header-1", "group-1", "Location", "", false, ts, ts, "user-1", "user-1", 0));
        headers.add(new TagHeader("header-2", "group-1", "Equipment", "", false, ts + 1, ts, "user-1", "user-1", 0));
        headers.add(new TagHeader("header-3", "group-1", "Category", "", false, ts + 2, ts, "user-1", "user-1", 0));
        db.tagHeaderDao().insertAll(headers);
        ArrayList<Tag> tags = new ArrayList<>();
        // The group's only existing tag is "Room 1" under the Location header; the CSV test counts
        // on that name already being present.
        tags.add(new Tag("tag-1", "header-1", "Room 1", true, false, ts, ts, "user-1", "user-1", 0, "group-1"));
        db.tagDao().insertAll(tags);

        // A second group of the same company, where Bob works with the admin.
        User bob = new User();
        bob.setUuid("user-2");
        bob.setfName("Bob");
        bob.setUsername("bob@example.com");
        db.userDao().insert(bob);
        Business store = new Business();
        store.setUuid("group-2");
        store.setName("Store");
        store.setUuid_tParent("parent-1");
        store.setEnum_businessType("task");
        db.businessDao().insert(store);
        // The admin belongs to group-2 as well, so the second user shares a parent with the admin
        // and appears as a candidate in the contact picker without being a member of group-1.
        for (String[] member : new String[][]{{"ub-2", "user-1", "type-admin"}, {"ub-3", "user-2", "type-user"}}) {
            UserBusiness membership = new UserBusiness();
            membership.setUuid(member[0]);
            membership.setUuid_tUser(member[1]);
            membership.setUuid_tBusiness("group-2");
            membership.setUuid_tUserType(member[2]);
            membership.setUuid_tOnboard("onboard-active");
            db.userBusinessDao().insert(membership);
        }
    }

    /**
     * Builds the screen through startFromListing with a one-item list holding group-1, so the
     * intent carries what the listing would send; the tests pass 1 to work on users and 2 for
     * tags. Idling the main looper lets the work posted during setup run before any view is read.
     */
    private ManageGroupActivity open(int tab) {
        ArrayList<Business> groups = new ArrayList<>(List.of(db.businessDao().getByUuid("group-1")));
        Activity listing = Robolectric.buildActivity(Activity.class).setup().get();
        ManageGroupActivity.startFromListing(listing, "group-1", groups, tab, true);
        Intent intent = shadowOf(listing).getNextStartedActivity();
        ManageGroupActivity activity = Robolectric.buildActivity(ManageGroupActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void renamedGroupIsCheckedWithTheServerAndSaved() throws Exception {
        ManageGroupActivity activity = open(0);
        ((EditText) activity.findViewById(R.id.edtBusinessName)).setText("Main kitchen");
        // Leaving with back is what saves: the new name goes to check_duplicate_business together
        // with the parent and business type, then the group is stored locally with sync status 1
        // and the result is set to OK.
        activity.onBackPressed();
        waitFor(activity::isFinishing);

        JSONObject check = new JSONObject(server.body("check_duplicate_business"));
        assertEquals("Main kitchen", check.getString("new_business_name"));
        assertEquals("parent-1", check.getString("uuid_tParent_destination"));
        assertEquals("task", check.getString("enum_BusinessType"));
        Business saved = db.businessDao().getByUuid("group-1");
        assertEquals("Main kitchen", saved.getName());
        assertEquals(1, saved.getSyncStatus());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Returns the first attached fragment of the given type; get() throws when none is attached,
     * which fails the test.
     */
    private static <T> T fragment(ManageGroupActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * Measures at full width with a height of at most 1920 and lays out at the measured height, so
     * view holders exist for the rows that fit; asking for a row outside that area gives null and
     * throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pendingInvitationIsListedResentAndWithdrawn() throws Exception {
        ManageGroupActivity activity = open(1);
        View users = fragment(activity, GroupUsersFragment.class).requireView();
        RecyclerView invited = users.findViewById(R.id.rcvInvitedUser);
        // The invited list's adapter is filled after list_group_invitation answers, so the test
        // waits for exactly the one invitation in the canned reply.
        waitFor(() -> invited.getAdapter() != null && invited.getAdapter().getItemCount() == 1);
        assertEquals("group-1", new JSONObject(server.body("list_group_invitation")).getString("uuid_tBusiness"));
        assertEquals("cy@example.com", ((TextView) row(invited, 0).findViewById(R.id.tvUserName)).getText().toString());

        // Resend posts the invitation id together with the signed-in user and origin "android".
        row(invited, 0).findViewById(R.id.btnResend).performClick();
        waitFor(() -> server.actions.contains("resend_group_invitation"));
        JSONObject resend = new JSONObject(server.body("resend_group_invitation"));
        assertEquals("invite-1", resend.getString("uuid_groupInvite"));
        assertEquals("user-1", resend.getString("uuid_tUser"));
        assertEquals("android", resend.getString("origin"));

        // Withdrawing the only pending invitation leaves none, so the whole invited section is
        // hidden, not just the row.
        row(invited, 0).findViewById(R.id.ivClose).performClick();
        waitFor(() -> users.findViewById(R.id.llInvitedUserList).getVisibility() == View.GONE);
        assertEquals("invite-1", new JSONObject(server.body("delete_group_invitation")).getString("uuid_groupInvite"));
    }

    @Test
    public void tagsImportedFromACsvFileAreSavedWithTheGroup() throws Exception {
        // The picker hands over a content link, not a file path.
        Uri csv = Uri.parse("content://com.example.files/document/rooms.csv");
        // The shadow content resolver serves these bytes for the link. The lines are an existing
        // tag, a new name, the same new name with different case and padding spaces, another new
        // name, and blank lines.
        shadowOf(app.getContentResolver()).registerInputStream(csv,
                new ByteArrayInputStream("Room 1\nBoiler room\n boiler Room \nRoof\n\n".getBytes(StandardCharsets.UTF_8)));
        ManageGroupActivity activity = open(2);
        View tagsView = fragment(activity, ManageTagsFragment.class).requireView();
        // Editing the Location header shows the CSV icon, which starts a file chooser rather than
        // opening a file directly.
        tagsView.findViewById(R.id.ivEditLoactionTag).performClick();
        tagsView.findViewById(R.id.ivCsv).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's result comes back as if a file had been picked; idling then lets the
        // import read the stream and show its dialog.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(csv));
        shadowOf(Looper.getMainLooper()).idle();

        // "Room 1" is already a tag and the second "boiler room" repeats the first: two new names.
        CsvImportDialog dialog = (CsvImportDialog) ShadowDialog.getLatestDialog();
        // Three rows: the existing "Room 1" plus the two new names; the first row's checkbox is
        // disabled because that name already exists, so only the new names can be imported.
        assertEquals(3, dialog.recycleList.getAdapter().getItemCount());
        assertFalse(((CheckBox) row(dialog.recycleList, 0).findViewById(R.id.cbSelected)).isEnabled());
        // Confirming the import only changes the tag editor, Done closes that editor, and the tags
        // reach the database when back saves the group.
        dialog.findViewById(R.id.tvPositiveBtn).performClick();
        tagsView.findViewById(R.id.btnDone).performClick();
        activity.onBackPressed();
        waitFor(activity::isFinishing);

        List<String> names = db.tagDao().findByBusiness("group-1").stream().map(Tag::getName).collect(Collectors.toList());
        // The padded, recased repeat is dropped and the first spelling, "Boiler room", is kept;
        // the names are expected in alphabetical order.
        assertEquals(List.of("Boiler room", "Roof", "Room 1"), names);
    }

    /** A member's role: chosen in the member's sheet and saved with the group. */
    @Test
    public void aMembersRoleChosenInTheirSheetIsSaved() throws Exception {
        // The second user joins group-1 as a plain user, so the members list holds two rows.
        UserBusiness bob = new UserBusiness();
        bob.setUuid("ub-4");
        bob.setUuid_tUser("user-2");
        bob.setUuid_tBusiness("group-1");
        bob.setUuid_tUserType("type-user");
        bob.setUuid_tOnboard("onboard-active");
        db.userBusinessDao().insert(bob);
        ManageGroupActivity activity = open(1);
        GroupUsersFragment usersTab = fragment(activity, GroupUsersFragment.class);
        RecyclerView members = usersTab.requireView().findViewById(R.id.rcvInThisGroup);
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        // Row order is not assumed: each row is checked by name and the matching one is clicked.
        for (int i = 0; i < 2; i++) {
            if ("Bob".contentEquals(((TextView) row(members, i).findViewById(R.id.tvUserName)).getText())) {
                row(members, i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The member sheet is the users tab's only child fragment; its permissions entry opens an
        // edit sheet added to the activity's manager under the tag "GroupUsersFragment".
        DialogFragment memberSheet = (DialogFragment) usersTab.getChildFragmentManager().getFragments().get(0);
        memberSheet.getDialog().findViewById(R.id.layoutPermissions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment editSheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GroupUsersFragment");
        ((Spinner) editSheet.getDialog().findViewById(R.id.spinnerUserRole)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        editSheet.getDialog().findViewById(R.id.tvSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        waitFor(activity::isFinishing);

        UserBusiness saved = db.userBusinessDao().findByUserAndBusiness("user-2", "group-1");
        assertEquals("type-admin", saved.getUuid_tUserType());
        assertEquals(1, saved.getSyncStatus());
    }

    /** An e-mail no account has: the server does not find it, and it is invited instead. */
    @Test
    public void anEmailWithoutAnAccountIsInvitedToTheGroup() throws Exception {
        // Answering that no user has this address makes the picker treat it as someone to invite
        // rather than an account to add.
        server.answer("read_pri_user", "{\"result\":false,\"err_code\":10001,\"message\":\"No user found\"}");
        ManageGroupActivity activity = open(1);
        GroupUsersFragment usersTab = fragment(activity, GroupUsersFragment.class);
        RecyclerView members = usersTab.requireView().findViewById(R.id.rcvInThisGroup);
        // Only the admin is a member of group-1 here, so one row is expected.
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 1);
        usersTab.requireView().findViewById(R.id.btnAddUser).performClick();
        // The add button starts the picker for a result; the picker is built from that request and
        // its result is handed back later by hand.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        AddUserFromContactListActivity picker = Robolectric.buildActivity(AddUserFromContactListActivity.class, request.intent).setup().get();
        picker.findViewById(R.id.layoutNewUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View search = picker.getSupportFragmentManager().getFragments().get(0).requireView();
        ((EditText) search.findViewById(R.id.edtEmail)).setText("Dee@example.com");
        search.findViewById(R.id.btnAddUser).performClick();
        waitFor(() -> picker.findViewById(R.id.btnDone).getVisibility() == View.VISIBLE);
        assertEquals("dee@example.com", new JSONObject(server.body("read_pri_user")).getString("fUsername"));
        picker.findViewById(R.id.btnDone).performClick();
        waitFor(picker::isFinishing);

        // Hands the picker's result back to the group screen; idleFor advances the looper clock by
        // 10 ms and runs the tasks due by then, which opens the invite sheet.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        DialogFragment inviteSheet = (DialogFragment) usersTab.getChildFragmentManager().getFragments().get(0);
        RecyclerView toInvite = inviteSheet.getDialog().findViewById(R.id.rcvInvitedUser);
        // The address is invited, not added, so the member count is still one.
        assertEquals(1, members.getAdapter().getItemCount());
        row(toInvite, 0).findViewById(R.id.btnInvite).performClick();
        waitFor(() -> server.actions.contains("group_invitation"));
        // The invitation goes out with the lower-cased address and this group's id.
        JSONObject invite = new JSONObject(server.body("group_invitation"));
        assertEquals("dee@example.com", invite.getString("email"));
        assertEquals("group-1", invite.getString("uuid_tBusiness"));
    }

    @Test
    public void aColleagueFromAnotherGroupIsAddedToThisOne() throws Exception {
        ManageGroupActivity activity = open(1);
        View users = fragment(activity, GroupUsersFragment.class).requireView();
        RecyclerView members = users.findViewById(R.id.rcvInThisGroup);
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 1);
        users.findViewById(R.id.btnAddUser).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddUserFromContactListActivity.class.getName(), request.intent.getComponent().getClassName());

        AddUserFromContactListActivity picker = Robolectric.buildActivity(AddUserFromContactListActivity.class, request.intent).setup().get();
        RecyclerView candidates = picker.findViewById(R.id.rcvSnapfixContact);
        // Two candidates: the signed-in user, who is already in this group, and the second user
        // from group-2, who sits at position 1.
        waitFor(() -> candidates.getAdapter().getItemCount() == 2);
        // Ann is already in this group; Bob comes from the other one.
        View bobRow = row(candidates, 1);
        assertEquals("Bob", ((TextView) bobRow.findViewById(R.id.tvUserFullName)).getText().toString());
        // Checking the box and tapping Done finishes the picker at once, with no server call to
        // wait for.
        bobRow.findViewById(R.id.cbUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.btnDone).performClick();
        assertTrue(picker.isFinishing());

        // Returning the picker's result adds the chosen user to the members list; the membership
        // reaches the database only after back saves the group.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(2, members.getAdapter().getItemCount());
        activity.onBackPressed();
        waitFor(activity::isFinishing);
        UserBusiness added = db.userBusinessDao().findByUserAndBusiness("user-2", "group-1");
        assertEquals("type-user", added.getUuid_tUserType());
        assertEquals(1, added.getSyncStatus());
    }

    @Test
    public void noUserIsAddedOnceThePlansUserLimitIsReached() throws Exception {
        // A plan for parent-1 allows 2 users and the stored count for that parent is 2, so the
        // limit is reached: adding a user shows the banner and attaches no fragment.
        PreferenceStore store = new PreferenceStore(app);
        PaywallPackHash hash = new PaywallPackHash();
        hash.setParentUUID("parent-1");
        hash.setPackHash("pack-1");
        store.savePaywallPackHash(hash);
        PaywallPermission plan = new PaywallPermission();
        plan.setUserLimit(2);
        store.savePaywallPermission("pack-1", plan);
        // The count lives in the default shared preferences file under a key made of "user_count_"
        // and the parent id.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit().putInt("user_count_parent-1", 2).commit();

        // The picker is launched directly with the group's id and name, with no group screen in
        // between.
        Intent intent = new Intent(app, AddUserFromContactListActivity.class)
                .putExtra(UserBusinessAddUserActivity.BUSINESS_UUID_EXTRA, "group-1")
                .putExtra(UserBusinessAddUserActivity.BUSINESS_NAME_EXTRA, "Kitchen");
        AddUserFromContactListActivity picker = Robolectric.buildActivity(AddUserFromContactListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.btnAddUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.bannerLayout).getVisibility());
        assertTrue(picker.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void theAdminMakesTheGroupsQrCode() throws Exception {
        ManageGroupActivity activity = open(0);
        activity.findViewById(R.id.ivQR).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        QRGroupActivity qr = Robolectric.buildActivity(QRGroupActivity.class, intent).setup().get();
        // read_business_qr answers that there is no code yet; the header becomes visible once that
        // answer has been handled.
        waitFor(() -> server.actions.contains("read_business_qr") && qr.findViewById(R.id.headerLayout).getVisibility() == View.VISIBLE);

        // Adding a code posts generate_business_qr for this group and shows the single code
        // returned, along with its second row.
        qr.findViewById(R.id.addButton).performClick();
        RecyclerView codes = qr.findViewById(R.id.recyclerView);
        waitFor(() -> codes.getAdapter() != null && codes.getAdapter().getItemCount() == 1);
        assertEquals("group-1", new JSONObject(server.body("generate_business_qr")).getString("business_uuid"));
        assertEquals(View.VISIBLE, qr.findViewById(R.id.secondRow).getVisibility());
        assertEquals("https://example.com/q/qr-1", ((TextView) row(codes, 0).findViewById(R.id.tvQrLink)).getText().toString());
    }

    /** A code made while others are listed joins them on the list. */
    @Test
    public void aNewQrCodeJoinsTheCodesAlreadyListed() throws Exception {
        // The screen first lists one code, then generation returns the old code and a new one
        // (qr-1 and qr-2); the list must end with two rows and the new code second, not three rows
        // with qr-1 twice.
        String code = "{\"uuid\":\"qr-1\",\"form_enum\":\"task\",\"url\":\"https://example.com/q/qr-1\","
                + "\"in_app_title\":\"Report a problem\",\"poster_title\":\"Kitchen\",\"poster_description\":\"Scan to report\"}";
        server.answer("read_business_qr", "{\"result\":true,\"data\":[" + code + "]}")
                .answer("generate_business_qr", "{\"result\":true,\"data\":[" + code + "," + code.replace("qr-1", "qr-2") + "]}");
        Intent intent = new Intent(app, QRGroupActivity.class).putExtra("BusinessUUID", "group-1");
        QRGroupActivity qr = Robolectric.buildActivity(QRGroupActivity.class, intent).setup().get();
        RecyclerView codes = qr.findViewById(R.id.recyclerView);
        waitFor(() -> codes.getAdapter() != null && codes.getAdapter().getItemCount() == 1);

        qr.findViewById(R.id.addButton).performClick();
        waitFor(() -> codes.getAdapter().getItemCount() == 2);
        assertEquals("https://example.com/q/qr-2", ((TextView) row(codes, 1).findViewById(R.id.tvQrLink)).getText().toString());
    }

    /**
     * Opens on the details tab but waits until the users tab lists its one member, so the test
     * starts only after that load is done.
     */
    private ManageGroupActivity openWithMembers() throws Exception {
        ManageGroupActivity activity = open(0);
        RecyclerView members = fragment(activity, GroupUsersFragment.class).requireView().findViewById(R.id.rcvInThisGroup);
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 1);
        return activity;
    }

    @Test
    public void theGroupsWallboardIsCreatedAndItsAddressShown() throws Exception {
        ManageGroupActivity activity = openWithMembers();
        // The wallboard screen sends the group, the signed-in user, that user's first name from
        // the seeded data as rep_name, and the typed title as rep_title.
        activity.findViewById(R.id.btnWallborad).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WallboardCreateActivity wallboard = Robolectric.buildActivity(WallboardCreateActivity.class, intent).setup().get();
        ((EditText) wallboard.findViewById(R.id.edtAdminTitle)).setText("Facilities manager");
        wallboard.findViewById(R.id.btnGenerateWallborad).performClick();
        // The alert appears after save_wallboard answers, and its message must include the address
        // from that reply.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        JSONObject sent = new JSONObject(server.body("save_wallboard"));
        assertEquals("group-1", sent.getString("uuid_tBusiness"));
        assertEquals("user-1", sent.getString("uuid_tUser"));
        assertEquals("Ann", sent.getString("rep_name"));
        assertEquals("Facilities manager", sent.getString("rep_title"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("https://example.com/w/kitchen"));
    }

    @Test
    public void aPlanWithoutWallboardsOpensNone() throws Exception {
        // With wallboards turned off in the parent's plan, the wallboard button starts no
        // activity.
        PreferenceStore store = new PreferenceStore(app);
        PaywallPackHash hash = new PaywallPackHash();
        hash.setParentUUID("parent-1");
        hash.setPackHash("pack-1");
        store.savePaywallPackHash(hash);
        PaywallPermission plan = new PaywallPermission();
        plan.setSnapBoardEnabled(false);
        store.savePaywallPermission("pack-1", plan);

        ManageGroupActivity activity = openWithMembers();
        activity.findViewById(R.id.btnWallborad).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
