/*
 * Robolectric tests that build the home activity over seeded local tables and a stubbed server,
 * then tap through its tabs, sheets and dialogs. Each test starts from setUp, which signs in u1
 * and writes three companies, their groups and u1's memberships into the database with Harbour
 * Works selected. The checks read the visible views, the intents the activity started, stored
 * preferences and the requests the server recorded. Helpers measure and lay out each list at a
 * fixed size before reading rows, because a RecyclerView only creates view holders for rows it has
 * laid out. Tests that need more server answers add them before building the activity.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.BusinessListAdapter;
import app.databinding.TaskFilterBinding;
import app.db.AppDatabaseHelper;
import app.sheets.AutoLoginSheet;
import app.sheets.ParentSwitcherSheet;
import app.util.PlanPermissionsTest;
import app.util.PreferenceStore;

import com.google.gson.Gson;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.service.BusinessJobDataService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home: the selected company's groups from the tables, counted, and narrowed by the search;
 * its + menu and guides, a group's copy, and my network.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessListingActivityTest {
    /**
     * Answers two actions for every test: the read of a company's groups brings group b4 of Depot
     * Inc (p3) and u1's membership of it, and the sync brings the copy b5. JUnit makes a new test
     * instance for each test method, so each test gets a fresh server object with these two
     * answers.
     */
    @Rule
    public final TestServer server = new TestServer().answer("read_parent_business_data_v2", "{\"result\":true,\"data\":{"
            + "\"tPri_Business\":[{\"uuid\":\"b4\",\"uuid_tParent\":\"p3\",\"enum_BusinessType\":\"task\",\"fName\":\"Loading bay\"}],"
            + "\"tPri_UserBusiness\":[{\"uuid\":\"ub5\",\"uuid_tBusiness\":\"b4\",\"uuid_tUser\":\"u1\",\"fActive\":1}]}}")
            // The copy of a group, as the sync after a duplicate brings it.
            .answer("read_data_v2", copySync("Kitchen copy"));
    /**
     * Set in setUp and used for strings, shared preferences and the database helper, so every test
     * reads and writes the same application the activity runs in.
     */
    private Application app;

    /** The sync's answer that brings the copy b5 of Kitchen under this name. */
    private static String copySync(String name) {
        // The copy belongs to p1, the same company as Kitchen, so once synced it joins Harbour
        // Works' list. Its count goes from 2 to 3. The name is placed in the JSON unescaped, so it
        // must hold no double quote or backslash.
        return "{\"result\":true,\"message\":\"\",\"data\":{"
                + "\"tPri_Business\":[{\"uuid\":\"b5\",\"uuid_tParent\":\"p1\",\"enum_BusinessType\":\"task\",\"fName\":\"" + name + "\"}],"
                + "\"tPri_UserBusiness\":[{\"uuid\":\"ub6\",\"uuid_tBusiness\":\"b5\",\"uuid_tUser\":\"u1\",\"fActive\":1}]}}";
    }

    @Before
    public void setUp() throws Exception {
        // Signs in u1 first. The seeded memberships are u1's, so the home shows groups only for
        // this user.
        TestServer.signIn("u1");
        app = RuntimeEnvironment.getApplication();
        // Every test starts from the same tables, so each one can first wait for Harbour Works'
        // two groups before acting.
        seedHome(app);
    }

    /**
     * The tables as the download leaves them for u1: three companies (one in another region), their
     * groups (each waiting for its first load) and the memberships; the first company selected.
     */
    public static void seedHome(Application app) {
        // Gson maps the JSON onto AllTableData. The data gives u1 memberships in b1, b2 and b3,
        // and u2 one only in b1. By company: Harbour Works (p1) has Boiler room and Kitchen, so 2
        // groups; Quay Cafe (p2) has Counter, so 1; Depot Inc (p3) has none locally. Depot Inc's
        // region differs from the other two.
        AllTableData tables = new Gson().fromJson("{"
                + "\"tPri_User\":[{\"uuid\":\"u1\",\"fUsername\":\"ann\",\"fName\":\"Ann\"},"
                + "{\"uuid\":\"u2\",\"fUsername\":\"bob\",\"fName\":\"Bob\"}],"
                + "\"tPri_Parent\":[{\"uuid\":\"p1\",\"fName\":\"Harbour Works\",\"region\":\"eu\"},"
                + "{\"uuid\":\"p2\",\"fName\":\"Quay Cafe\",\"region\":\"eu\"},"
                + "{\"uuid\":\"p3\",\"fName\":\"Depot Inc\",\"region\":\"us\"}],"
                + "\"tPri_Business\":[{\"uuid\":\"b1\",\"uuid_tParent\":\"p1\",\"enum_BusinessType\":\"task\",\"fName\":\"Boiler room\"},"
                + "{\"uuid\":\"b2\",\"uuid_tParent\":\"p1\",\"enum_BusinessType\":\"task\",\"fName\":\"Kitchen\"},"
                + "{\"uuid\":\"b3\",\"uuid_tParent\":\"p2\",\"enum_BusinessType\":\"task\",\"fName\":\"Counter\"}],"
                + "\"tPri_UserBusiness\":[{\"uuid\":\"ub1\",\"uuid_tBusiness\":\"b1\",\"uuid_tUser\":\"u1\",\"fActive\":1},"
                + "{\"uuid\":\"ub2\",\"uuid_tBusiness\":\"b2\",\"uuid_tUser\":\"u1\",\"fActive\":1},"
                + "{\"uuid\":\"ub3\",\"uuid_tBusiness\":\"b3\",\"uuid_tUser\":\"u1\",\"fActive\":1},"
                + "{\"uuid\":\"ub4\",\"uuid_tBusiness\":\"b1\",\"uuid_tUser\":\"u2\",\"fActive\":1}]}", AllTableData.class);
        // Selects p1 through the preferences file directly. commit writes synchronously, so the
        // value is on disk before any activity reads it.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("selected_parent_uuid", "p1")
                .commit();
        // Writes through the app's own insert path, the same call the tests use later to add jobs,
        // rename companies or change a membership partway through a test.
        AppDatabaseHelper.Companion.getInstance().insertTableData(app, null, tables, true);
    }

    /** The group list's tab: its views, not the home layout's own copies of the same ids. */
    private static View groupsTab(BusinessListingActivity home) {
        // Looks the fragment up by its tag and searches only its view. getView is non-null here
        // because setup() has already taken the activity through create, start and resume.
        return home.getSupportFragmentManager().findFragmentByTag("BusinessListingFragment").getView();
    }

    /** Opens the company switcher from the header and taps the named company. */
    private static void switchTo(BusinessListingActivity home, String name) {
        // The header card opens the switcher sheet. Idling the main looper lets the sheet's
        // fragment transaction run, so the lookup by class name finds it.
        home.findViewById(R.id.cardParentSelection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ParentSwitcherSheet sheet = (ParentSwitcherSheet) home.getSupportFragmentManager()
                .findFragmentByTag(ParentSwitcherSheet.class.getSimpleName());
        RecyclerView parents = sheet.getDialog().findViewById(R.id.rcvParent);
        // measure(0, 0) is an unspecified measure spec. Then layout gives the list a 1000 by 1000
        // area, so rows inside it get view holders. A row outside that area would have no holder,
        // and reading its itemView would throw; three companies fit.
        parents.measure(0, 0);
        parents.layout(0, 0, 1000, 1000);
        // Compares each row's company name with the requested one. contentEquals works on the
        // CharSequence a TextView returns, without converting it to a String.
        for (int i = 0; i < parents.getAdapter().getItemCount(); i++) {
            View row = parents.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvParentName)).getText())) {
                row.findViewById(R.id.llParentSwitcher).performClick();
                // Taps the first matching row only. Names are unique in the seeded tables, so one
                // tap makes one switch.
                return;
            }
        }
        // Failing here names the company that was missing, instead of letting a null view holder
        // throw further on.
        throw new AssertionError(name + " is not offered");
    }

    @Test
    public void homeListsTheCompanysGroupsAndSearchNarrowsThem() throws Exception {
        // setup() runs create, start, post-create, resume and visible, so the groups tab is
        // attached when groupsTab reads it.
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        View tab = groupsTab(home);
        RecyclerView groups = tab.findViewById(R.id.rcvBusinessListing);
        // The adapter is set and filled after the activity starts, so the test polls until both
        // happen. Two rows are expected: Boiler room and Kitchen of p1, with Quay Cafe's Counter
        // left out.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);

        // The count label joins the groups string with the row count in brackets. For Harbour
        // Works that gives "(2)".
        assertEquals(app.getString(R.string.groups) + " (2)", ((TextView) tab.findViewById(R.id.tvGroupCount)).getText().toString());
        assertEquals("Harbour Works", ((TextView) tab.findViewById(R.id.tvParentName)).getText().toString());

        // The search icon reveals the field before text is typed. "boil" is lowercase, yet it must
        // match "Boiler room" and not "Kitchen", which leaves 1 row.
        tab.findViewById(R.id.ivSearch).performClick();
        ((EditText) tab.findViewById(R.id.edtSearch)).setText("boil");
        waitFor(() -> groups.getAdapter().getItemCount() == 1);

        // Tapping the group found opens its tasks.
        groups.measure(0, 0);
        // Lays out the narrowed list so position 0 has a view holder to tap.
        groups.layout(0, 0, 1000, 1000);
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardBusiness).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so a later
        // read in the same test sees only intents started after this one.
        Intent tasks = shadowOf(home).getNextStartedActivity();
        assertEquals(TaskListingActivity.class.getName(), tasks.getComponent().getClassName());
        // The tapped row was Boiler room, so the tasks screen must receive its uuid, b1.
        assertEquals("b1", tasks.getStringExtra("BusinessUUID"));
    }

    @Test
    public void switchingTheCompanyShowsItsGroups() throws Exception {
        // Keeps the controller so the activity can be paused and resumed later in the test.
        ActivityController<BusinessListingActivity> controller = Robolectric.buildActivity(BusinessListingActivity.class).setup();
        BusinessListingActivity home = controller.get();
        View tab = groupsTab(home);
        RecyclerView groups = tab.findViewById(R.id.rcvBusinessListing);
        // The same starting state as the first test: Harbour Works with two groups.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);

        switchTo(home, "Quay Cafe");
        // Quay Cafe owns only Counter, so the same list shrinks to 1 row without the tab being
        // rebuilt.
        waitFor(() -> groups.getAdapter().getItemCount() == 1);

        // The switch is saved as the selected company, where a new PreferenceStore instance can
        // read it back.
        assertEquals("p2", new PreferenceStore(app).getSelectedParentUuid());
        assertEquals("Quay Cafe", ((TextView) tab.findViewById(R.id.tvParentName)).getText().toString());

        // renamed on its account screen: the header shows the new name on return
        controller.pause();
        // Renames p2 while the activity is paused. The header can only show the new name if the
        // activity reads the company again on resume.
        AppDatabaseHelper.Companion.getInstance().insertTableData(app, null, new Gson().fromJson("{\"tPri_Parent\":[{\"uuid\":\"p2\",\"fName\":\"Quay Bistro\",\"region\":\"eu\"}]}", AllTableData.class), true);
        controller.resume();
        // The header is read straight after resume, with no idle or wait in between.
        assertEquals("Quay Bistro", ((TextView) tab.findViewById(R.id.tvParentName)).getText().toString());
    }

    /** A turn of the phone rebuilds the home: it shows the groups alone, not over the tab shown before. */
    @Test
    public void aRebuiltHomeShowsOneTab() throws Exception {
        // Shows the Tasks tab first, so the rebuilt activity has a second tab's fragment to
        // restore.
        ActivityController<BusinessListingActivity> controller = Robolectric.buildActivity(BusinessListingActivity.class).setup();
        controller.get().findViewById(R.id.frmTask).performClick();
        // recreate destroys the activity and builds a new one from the saved state, the way a
        // rotation does. The fragment manager restores the fragments it held.
        controller.recreate();
        // Lets any transactions posted while the rebuilt activity starts run before the fragments
        // are listed.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        // Counts only fragments placed in the tab container, so sheets or other fragments held by
        // the manager are ignored. A hidden tab restored alongside does not count either.
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.llContainer && !tab.isHidden()) {
                shown.add(tab.getTag());
            }
        }
        // Exactly one visible tab: the groups list, even though Tasks was shown before the
        // rebuild.
        assertEquals(List.of("BusinessListingFragment"), shown);
    }

    @Test
    public void companyOfAnotherRegionBringsItsGroupsFromTheServer() throws Exception {
        // Starts on Harbour Works, whose groups are local, before switching to the company whose
        // groups are not.
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        View tab = groupsTab(home);
        RecyclerView groups = tab.findViewById(R.id.rcvBusinessListing);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);

        // Depot Inc has no groups in the local tables, so any row it shows must come from the
        // server's group read.
        switchTo(home, "Depot Inc");
        // Also waits for position 0 to have a holder, so the row from the server has been bound.
        waitFor(() -> groups.getAdapter().getItemCount() == 1 && groups.findViewHolderForAdapterPosition(0) != null);

        assertEquals("p3", new PreferenceStore(app).getSelectedParentUuid());
        // Exactly one group read was recorded: the switch asked the server once, and the start on
        // Harbour Works did not ask at all.
        assertEquals(1, server.actions.stream().filter("read_parent_business_data_v2"::equals).count());
        // The request names only the company switched to, as a one-element parent_uuids array.
        assertEquals("[\"p3\"]", new JSONObject(server.body("read_parent_business_data_v2")).getJSONArray("parent_uuids").toString());
        // The listed row is b4, Loading bay, from the rule's answer. That shows the server's rows
        // were stored and then shown.
        assertEquals("b4", ((BusinessListAdapter) groups.getAdapter()).getAllBusinesses().get(0).getUuid());
    }

    @Test
    public void planPermissionsLoadAtTheStartAndOnASwitchAndAPlanWithoutAssetsShowsItsCard() throws Exception {
        // Builds a plan with the pack hash and two numbers. The wait below shows that 5 becomes
        // the stored user limit. The assets flag is then turned off in the permission object.
        JSONObject plan = PlanPermissionsTest.permissions("pack-basic", 5, 4);
        plan.getJSONObject("permission").put("asset_enabled", false);
        // Both local companies map to the same pack, so switching between them reads the same
        // plan.
        server.answer("parent_packages_v1", "{\"result\":true,\"data\":[{\"parent_uuid\":\"p1\",\"pack_hash\":\"pack-basic\"},"
                + "{\"parent_uuid\":\"p2\",\"pack_hash\":\"pack-basic\"}]}")
                .answer("package_permissions_v1", new JSONObject().put("result", true).put("data", plan).toString());
        // Makes u1 an admin before the home is built, so the create-group right is granted.
        makeAdminOfKitchen();
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        PreferenceStore store = new PreferenceStore(app);
        // The plan arrives after the activity starts. Polling for p1's stored user limit of 5
        // waits until it has been saved.
        waitFor(() -> store.getPaywallPermission("p1").getUserLimit() == 5);

        // The asset registers are not in the plan: the tab shows its learn-more card instead.
        home.findViewById(R.id.tabTrack).performClick();
        // Idles so the tab switch's fragment transaction has run and the assets fragment exists.
        shadowOf(Looper.getMainLooper()).idle();
        View assets = home.getSupportFragmentManager().findFragmentByTag("BusinessListFragment").getView();
        assertEquals(View.VISIBLE, assets.findViewById(R.id.learnMoreCard).getVisibility());
        // The card replaces the list rather than sitting over it: the list's layout is gone, not
        // just covered.
        assertEquals(View.GONE, assets.findViewById(R.id.coordinatorLayout).getVisibility());
        // Nor does the tab's + menu offer to make one, though the user may create groups.
        home.findViewById(R.id.ivPlusMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The + menu is a dialog fragment, so its rows live in its dialog's view, not in the
        // activity.
        DialogFragment menu = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("GroupListingMenuSheet");
        assertEquals(View.GONE, menu.getDialog().findViewById(R.id.llCreateGroup).getVisibility());
        // Dismissed so the switcher sheet opened next is not shown over the menu.
        menu.dismiss();

        // Switching the company reads the plans again.
        long asked = server.actions.stream().filter("parent_packages_v1"::equals).count();
        // Goes back to the groups tab before switching, because switchTo uses the header reached
        // from there.
        home.findViewById(R.id.tabFix).performClick();
        switchTo(home, "Quay Cafe");
        waitFor(() -> server.actions.stream().filter("parent_packages_v1"::equals).count() == asked + 1);
    }

    @Test
    public void myNetworkListsTheAppUsersAndOpensGroupChoice() throws Exception {
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        // The network tab lists app users from the user table: Ann and Bob, 2 rows.
        home.findViewById(R.id.tabMyNetwork).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView users = home.getSupportFragmentManager().findFragmentByTag("MyNetworkFragment")
                .getView().findViewById(R.id.rcvMyNetwork);
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 2);

        users.measure(0, 0);
        users.layout(0, 0, 1000, 1000);
        // Position 1 holds Bob, as the extra below shows. Tapping his add-to-group button opens
        // the group choice for him.
        users.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvAddToGroup).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectGroupForMyNetworkActivity.class.getName(), next.getComponent().getClassName());
        // The user travels as a Serializable extra, so the chosen screen gets the whole object and
        // not only an id.
        assertEquals("Bob", ((User) next.getSerializableExtra("user")).getName());

        // The company's groups are offered; Kitchen, which Bob is not in, opens its users to add him.
        makeAdminOfKitchen();
        // Builds the choice screen with the intent the home started, so it receives Bob as its
        // user.
        SelectGroupForMyNetworkActivity choice = Robolectric.buildActivity(SelectGroupForMyNetworkActivity.class, next).setup().get();
        RecyclerView groups = choice.findViewById(R.id.rvGroup);
        // Idles so the group list is filled before row() lays it out and reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // rvGroup is not the home list, so row() matches on each row's tvGroupName.
        row(groups, "Kitchen").performClick();
        Intent settings = shadowOf(choice).getNextStartedActivity();
        assertEquals(ManageGroupActivity.class.getName(), settings.getComponent().getClassName());
        // Kitchen is b2. Its manage screen receives the group and Bob, the user to be added.
        assertEquals("b2", settings.getStringExtra("BusinessUUID"));
        assertEquals("Bob", ((User) settings.getSerializableExtra("mSnapfixUser")).getName());
    }

    /** My network's search finds app users by name, before any contacts switch. */
    @Test
    public void myNetworkSearchFindsTheAppUsers() throws Exception {
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        home.findViewById(R.id.tabMyNetwork).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View network = home.getSupportFragmentManager().findFragmentByTag("MyNetworkFragment").getView();
        RecyclerView users = network.findViewById(R.id.rcvMyNetwork);
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 2);

        ((EditText) network.findViewById(R.id.edtSearch)).setText("bo");
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        // Lays the narrowed list out so its single row has a holder to read.
        users.measure(0, 0);
        users.layout(0, 0, 1000, 1000);
        assertEquals("Bob", ((TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUserName)).getText().toString());
    }

    /** Makes the signed-in user an active admin of Kitchen (b2). */
    private void makeAdminOfKitchen() {
        // Adds an Admin user type and an Active onboard row. It then writes membership ub2, which
        // uses the seeded membership's uuid and fields plus references to those two rows.
        AppDatabaseHelper.Companion.getInstance().insertTableData(app, null, new Gson().fromJson("{"
                + "\"tPub_UserType\":[{\"uuid\":\"type-admin\",\"fName\":\"Admin\"}],"
                + "\"tPub_Onboard\":[{\"uuid\":\"onboard-active\",\"fName\":\"Active\"}],"
                + "\"tPri_UserBusiness\":[{\"uuid\":\"ub2\",\"uuid_tBusiness\":\"b2\",\"uuid_tUser\":\"u1\",\"fActive\":1,"
                + "\"uuid_tUserType\":\"type-admin\",\"uuid_tOnboard\":\"onboard-active\"}]}", AllTableData.class), true);
    }

    /** The home's + menu: its rows start a group, add users to one and invite to the app. */
    @Test
    public void plusMenuStartsAGroupAddsUsersAndInvites() throws Exception {
        // The menu's create row appears only with the right to create groups, so the admin role
        // goes in before the home is built.
        makeAdminOfKitchen();
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        RecyclerView groups = groupsTab(home).findViewById(R.id.rcvBusinessListing);
        // Waits for the list so the activity has finished its start before the menu opens.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        // The two arrays are paired by index: each menu row must open the screen at the same
        // position.
        int[] rows = {R.id.llCreateGroup, R.id.llAddUsersToGroup, R.id.llInviteUsers};
        Class<?>[] screens = {CreateGroupActivity.class, AddUserToGroupActivity.class, InviteUserToSnapfixActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Opens the menu on each pass, because each pass taps one row in it and then opens the
            // next menu anew.
            home.findViewById(R.id.ivPlusMenu).performClick();
            // Idles so the sheet's transaction runs and its dialog exists to search.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment menu = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("GroupListingMenuSheet");
            menu.getDialog().findViewById(rows[i]).performClick();
            // Idles so the click's handling has run before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes what it returns, so each pass checks only the screen
            // its own row opened.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The row of the list that shows this name. */
    private static View row(RecyclerView list, String name) {
        // Lays the list out in a 1000 by 1000 area so each row in it has a view holder. A list
        // longer than that area would have positions without holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // The home's group list names its rows in txtBusiness; every other list given here
            // uses tvGroupName.
            TextView text = row.findViewById(list.getId() == R.id.rcvBusinessListing ? R.id.txtBusiness : R.id.tvGroupName);
            // Returns the first row whose text matches, so with two rows named alike, the earlier
            // position wins.
            if (name.contentEquals(text.getText())) {
                return row;
            }
        }
        // Fails with the missing name instead of returning null to the caller.
        throw new AssertionError(name + " is not listed");
    }

    /** Adding users from the guides: a group is picked, then the users to add to it. */
    @Test
    public void guidesAddUsersPicksAGroupThenItsUsers() throws Exception {
        makeAdminOfKitchen();
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        // The Comply tab shows the guides fragment, which holds the shortcut rows.
        home.findViewById(R.id.tabComply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // requireView throws if the fragment has no view, instead of returning null.
        home.getSupportFragmentManager().findFragmentByTag("HomeFragment").requireView()
                .findViewById(R.id.llAddUserToGroup).performClick();
        // The guides start the picker for a result. Its intent comes from
        // getNextStartedActivityForResult and is used to build the picker.
        AddUserToGroupActivity picker = Robolectric.buildActivity(AddUserToGroupActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView groups = picker.findViewById(R.id.rcvGroup);
        // The picker offers both of Harbour Works' groups.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        row(groups, "Kitchen").findViewById(R.id.llGroup).performClick();
        // Idles so the picker's move to the user step has run before its views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Kitchen", ((TextView) picker.findViewById(R.id.tvGroupName)).getText().toString());
        // isShown is true only when the button and all of its ancestors are visible, so a hidden
        // step hides it too.
        assertTrue(picker.findViewById(R.id.btnAddToGroup).isShown());
    }

    /** Duplicating a group: a long press on it copies it, and the copy's tasks open once it is synced. */
    @Test
    public void aLongPressCopiesTheGroupAndOpensTheCopy() throws Exception {
        makeAdminOfKitchen();
        // The admin role is in place before the home is built, so the long press offers the copy
        // dialog.
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        RecyclerView groups = groupsTab(home).findViewById(R.id.rcvBusinessListing);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        // A long press on Kitchen's card opens the copy dialog; a plain tap would open its tasks.
        row(groups, "Kitchen").findViewById(R.id.cardBusiness).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The copy dialog is the latest dialog shown.
        Dialog copy = ShadowDialog.getLatestDialog();
        ((EditText) copy.findViewById(R.id.edtNewGroupName)).setText("Kitchen copy");
        copy.findViewById(R.id.tvCreateNewGroup).performClick();
        // peekNextStartedActivity leaves the intent queued, so it can still be taken and checked
        // below.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        // The duplicate request carries the source group and the typed name, read back from the
        // body the server recorded.
        JSONObject sent = new JSONObject(server.body("duplicate_business"));
        assertEquals("b2", sent.getString("uuid_tBusiness_source"));
        assertEquals("Kitchen copy", sent.getString("new_business_name"));
        Intent tasks = shadowOf(home).getNextStartedActivity();
        assertEquals(TaskListingActivity.class.getName(), tasks.getComponent().getClassName());
        // b5 exists only in the sync's answer, so opening it shows the copy was taken from the
        // sync after the duplicate.
        assertEquals("b5", tasks.getStringExtra("BusinessUUID"));
    }

    /** A copy under a name another group has: after Proceed, the new copy opens, not the older group. */
    @Test
    public void aCopyUnderATakenNameOpensTheCopy() throws Exception {
        // The name check says a group with the same name exists, and the sync brings the copy
        // under that same name, Kitchen.
        server.answer("check_duplicate_business", "{\"result\":true,\"message\":\"Active group with the same name already exists\"}")
                .answer("read_data_v2", copySync("Kitchen"));
        makeAdminOfKitchen();
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        RecyclerView groups = groupsTab(home).findViewById(R.id.rcvBusinessListing);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        row(groups, "Kitchen").findViewById(R.id.cardBusiness).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog copy = ShadowDialog.getLatestDialog();
        ((EditText) copy.findViewById(R.id.edtNewGroupName)).setText("Kitchen");
        copy.findViewById(R.id.tvCreateNewGroup).performClick();
        // The clash warning arrives after the name check. Polling waits for the dialog that holds
        // the Proceed button.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvProceed) != null);
        // Proceed continues the copy despite the clash.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvProceed).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        // Kitchen b2 and the copy b5 now share a name, so expecting b5 tells the two apart.
        assertEquals("b5", shadowOf(home).getNextStartedActivity().getStringExtra("BusinessUUID"));
    }

    /** The session ended elsewhere: the pull's token refresh failed, the home asks to sign in again, and the user does. */
    @Test
    public void anEndedSessionAsksToSignInAgainOnTheHome() throws Exception {
        // The password check answers with a new access token and refresh token.
        server.answer("check_password_v7", "{\"result\":true,\"access_token\":\"access-2\",\"refresh_token\":\"refresh-2\"}");
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        // Sends the expired-token broadcast through LocalBroadcastManager, the same path the app
        // uses to report that the session has ended.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(ConstantData.BroadcastAction.JWT_TOKEN_EXPIRED));
        // A one-element array lets the lambda below store the sheet it finds, since a lambda can
        // only capture effectively final locals.
        AutoLoginSheet[] sheet = new AutoLoginSheet[1];
        // Polls until the sign-in sheet tagged AuthManager has been added by the broadcast's
        // handling.
        waitFor(() -> (sheet[0] = (AutoLoginSheet) home.getSupportFragmentManager().findFragmentByTag("AuthManager")) != null);
        // The password button switches the sheet to password entry; the field is filled and the
        // account verified after that.
        sheet[0].requireView().findViewById(R.id.passwordLoginButton).performClick();
        ((EditText) sheet[0].requireView().findViewById(R.id.edtPassword)).setText("secret-42");
        sheet[0].requireView().findViewById(R.id.btnVerifyAccount).performClick();

        // The sheet leaving the fragment manager marks the end of sign-in.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("AuthManager") == null);
        // The new access token from the password check is saved under AccessToken.
        assertEquals("access-2", app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getString("AccessToken", ""));
    }

    /** A pull on the Groups tab with an expired token: the token is refreshed, and the pull lists the groups it brings. */
    @Test
    public void aPullWithAnExpiredTokenRefreshesItAndListsTheGroups() throws Exception {
        // The sync answers with the copy only when the request carries the refreshed token, and
        // with 401 and an expiry message otherwise. The refresh endpoint hands out access-2.
        server.answer("refresh_token", "{\"result\":true,\"access_token\":\"access-2\"}")
                .answer("read_data_v2", (request, body) -> "Bearer access-2".equals(request.getHeader("Authorization"))
                        ? new MockResponse().setBody(copySync("Kitchen copy"))
                        : new MockResponse().setResponseCode(401).setBody("{\"message\":\"The incoming token has expired\"}"));
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        View tab = groupsTab(home);
        RecyclerView groups = tab.findViewById(R.id.rcvBusinessListing);
        // Starts from the two local groups, so a third row can only come from the pull.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        // The list pulled down: the layout's refresh listener runs (the drive pulls it with a finger).
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.swipeRefreshGroup))).onRefresh();

        // Three rows: Boiler room, Kitchen and the synced copy b5. That shows the retried pull's
        // rows were listed.
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        // The token was refreshed exactly once.
        assertEquals(1, server.actions.stream().filter("refresh_token"::equals).count());
    }

    /** A group's row shows its loading mark until the first load the home runs for it is done. */
    @Test
    public void aGroupsLoadingMarkLeavesOnceItsFirstLoadIsDone() throws Exception {
        // The jobs read answers that there are no jobs, so each group's first load finishes with
        // nothing to store.
        server.answer("jobs_v4", "{\"result\":false,\"message\":\"No job found!\"}");
        // A static flag. It is set to false before the activity is built, and the loop below waits
        // on it to tell when each load has ended.
        BusinessJobDataService.isRunning = false;
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        RecyclerView groups = groupsTab(home).findViewById(R.id.rcvBusinessListing);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        // Kitchen has not been loaded yet, so its row shows the loading mark.
        assertEquals(View.VISIBLE, row(groups, "Kitchen").findViewById(R.id.llGroupLoading).getVisibility());

        // The loads run one after another: the other company's Counter, then Kitchen.
        for (String group : new String[]{"b3", "b2"}) {
            Intent[] load = new Intent[1];
            waitFor(() -> {
                // Takes started services off the queue until a BusinessJobDataService intent turns
                // up or the queue is empty. For example, with [another service, load of b3]
                // queued, the first pass keeps null and the second keeps b3.
                for (Intent next; load[0] == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                    load[0] = next.getComponent().getClassName().equals(BusinessJobDataService.class.getName()) ? next : null;
                }
                return load[0] != null;
            });
            // The load found must be for the group expected at this step.
            assertEquals(group, load[0].getStringExtra("business_uuid"));
            // Runs the load by hand: create, then startCommand with no flags and start id 1, since
            // the shadow only records started services.
            Robolectric.buildService(BusinessJobDataService.class, load[0]).create().startCommand(0, 1);
            // Passes a second argument to waitFor alongside the flag check, giving the load's end
            // more time to arrive.
            waitFor(() -> !BusinessJobDataService.isRunning, 3000);
        }

        // Kitchen's mark leaves once its first load is done.
        waitFor(() -> row(groups, "Kitchen").findViewById(R.id.llGroupLoading).getVisibility() != View.VISIBLE);
        // Boiler room's load was never run here, so its mark stays. Only the group that was loaded
        // loses it.
        assertEquals(View.VISIBLE, row(groups, "Boiler room").findViewById(R.id.llGroupLoading).getVisibility());
    }

    @Test
    public void guidesShortcutsOpenTheirScreensAndStartingAGroupNeedsTheRight() throws Exception {
        // No admin role is written before the home is built, so u1 starts as a plain member.
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        home.findViewById(R.id.tabComply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The guides fragment's view holds both shortcut rows tapped below.
        View guides = home.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();

        guides.findViewById(R.id.llInviteUserToSnapfix).performClick();
        // Inviting needs no right and opens at once.
        assertEquals(InviteUserToSnapfixActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A plain member is told to ask the group admin; nothing opens.
        guides.findViewById(R.id.llStartNewGroup).performClick();
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(home).getNextStartedActivity());
        // The refusal comes as an alert dialog. Only its opening sentence is checked.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("You don’t have the right permission to create a group."));

        // An active admin of one of the groups starts a new one.
        AppDatabaseHelper.Companion.getInstance().insertTableData(app, null, new Gson().fromJson("{"
                + "\"tPub_UserType\":[{\"uuid\":\"type-admin\",\"fName\":\"Admin\"}],"
                + "\"tPub_Onboard\":[{\"uuid\":\"onboard-active\",\"fName\":\"Active\"}],"
                + "\"tPri_UserBusiness\":[{\"uuid\":\"ub2\",\"uuid_tBusiness\":\"b2\",\"uuid_tUser\":\"u1\",\"fActive\":1,"
                + "\"uuid_tUserType\":\"type-admin\",\"uuid_tOnboard\":\"onboard-active\"}]}", AllTableData.class), true);
        guides.findViewById(R.id.llStartNewGroup).performClick();
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Tasks tab: the company's tasks of each of its groups; a tap opens a task's chat, a switch lists the other company's. */
    @Test
    public void tasksTabListsTheCompanysTasksAndOpensTheirChat() throws Exception {
        // Three jobs, one per group. Within Harbour Works, Leaking tap has modified time 2 and
        // Broken window 1; Till jammed, of Quay Cafe, has none.
        AppDatabaseHelper.Companion.getInstance().insertTableData(app, null, new Gson().fromJson("{\"tPri_Job\":["
                + "{\"uuid\":\"j1\",\"uuid_tBusiness\":\"b1\",\"fTitle\":\"Leaking tap\",\"uuid_tUser_CreatedBy\":\"u1\",\"fSyleDorModifiedTs\":2},"
                + "{\"uuid\":\"j2\",\"uuid_tBusiness\":\"b2\",\"fTitle\":\"Broken window\",\"uuid_tUser_CreatedBy\":\"u1\",\"fSyleDorModifiedTs\":1},"
                + "{\"uuid\":\"j3\",\"uuid_tBusiness\":\"b3\",\"fTitle\":\"Till jammed\",\"uuid_tUser_CreatedBy\":\"u1\"}]}", AllTableData.class), true);
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        // frmTask shows the Tasks tab, and the idle lets its fragment attach.
        home.findViewById(R.id.frmTask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Binds the fragment's existing view to its generated binding, so the tab's views are read
        // through typed fields.
        TaskFilterBinding feed = DataBindingUtil.bind(home.getSupportFragmentManager().findFragmentByTag("FeedFragment").requireView());
        // Only p1's jobs are listed, higher modified time first: 2 before 1.
        assertEquals(List.of("Leaking tap", "Broken window"), titles(feed.recyclerView1));

        // Position 1 is Broken window, j2, of Kitchen.
        feed.recyclerView1.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llListMain).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(SyleDorActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("j2", chat.getStringExtra("job_uuid"));
        // the chat's assign list reads the task's group
        assertEquals("b2", app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getString("BusinessUUID", ""));

        // Switching from the Tasks tab relists it for Quay Cafe.
        switchTo(home, "Quay Cafe");
        // Idles so the relisting posted by the switch has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Till jammed"), titles(feed.recyclerView1));

        // a task made while another tab shows is listed when the tab shows again, and a company renamed meanwhile shows its new name in the header
        AppDatabaseHelper.Companion.getInstance().insertTableData(app, null, new Gson().fromJson("{\"tPri_Job\":["
                + "{\"uuid\":\"j4\",\"uuid_tBusiness\":\"b3\",\"fTitle\":\"Door stuck\",\"uuid_tUser_CreatedBy\":\"u1\",\"fSyleDorModifiedTs\":3}],"
                + "\"tPri_Parent\":[{\"uuid\":\"p2\",\"fName\":\"Quay Bistro\",\"region\":\"eu\"}]}", AllTableData.class), true);
        // Leaves the Tasks tab and shows it again, so the new job and the rename are read when it
        // shows.
        home.findViewById(R.id.tabFix).performClick();
        home.findViewById(R.id.frmTask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Door stuck, with modified time 3, comes before Till jammed, which has none.
        assertEquals(List.of("Door stuck", "Till jammed"), titles(feed.recyclerView1));
        assertEquals("Quay Bistro", feed.textView5.getText().toString());
    }

    /** The Tasks tab's drawer: Priority and Apply narrow the list, the search finds by keyword, Clear all brings all back; Unread keeps the task another member changed. */
    @Test
    public void tasksTabFiltersBySearchAndDrawer() throws Exception {
        // Leaking tap has priority 1 and was made by u1. Broken window was made by u2 and is
        // marked changed. That gives the Priority and Unread filters one row each to keep.
        AppDatabaseHelper.Companion.getInstance().insertTableData(app, null, new Gson().fromJson("{\"tPri_Job\":["
                + "{\"uuid\":\"j1\",\"uuid_tBusiness\":\"b1\",\"fTitle\":\"Leaking tap\",\"uuid_tUser_CreatedBy\":\"u1\",\"fPriority\":1,\"fSyleDorModifiedTs\":2},"
                + "{\"uuid\":\"j2\",\"uuid_tBusiness\":\"b2\",\"fTitle\":\"Broken window\",\"uuid_tUser_CreatedBy\":\"u2\",\"fSyleDorModifiedTs\":1,\"fDataChanged\":true}]}", AllTableData.class), true);
        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        home.findViewById(R.id.frmTask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TaskFilterBinding feed = DataBindingUtil.bind(home.getSupportFragmentManager().findFragmentByTag("FeedFragment").requireView());
        // Opens the drawer, picks the priority option, then applies it.
        feed.imageView22.performClick();
        feed.linearLayoutCompat9.performClick();
        feed.materialButton1.performClick();
        assertEquals(List.of("Leaking tap"), titles(feed.recyclerView1));
        // Reads 1 after one option is applied.
        assertEquals("1", feed.textView6.getText().toString());

        // Clears all options before the keyword search is tried on the full list.
        feed.materialButton2.performClick();
        feed.editText.setText("window");
        // "window" matches only Broken window's title.
        assertEquals(List.of("Broken window"), titles(feed.recyclerView1));
        feed.editText.setText("");
        // Emptying the field brings back both rows.
        assertEquals(List.of("Leaking tap", "Broken window"), titles(feed.recyclerView1));

        feed.imageView22.performClick();
        // Picks the unread option, which keeps only the job changed by another member.
        feed.linearLayoutCompat10.performClick();
        feed.materialButton1.performClick();
        assertEquals(List.of("Broken window"), titles(feed.recyclerView1));
        assertEquals("1", feed.textView6.getText().toString());
        feed.imageView22.performClick();
        // Tapping the same option again and applying lists both jobs, so the second tap turns the
        // option off.
        feed.linearLayoutCompat10.performClick();
        feed.materialButton1.performClick();
        assertEquals(List.of("Leaking tap", "Broken window"), titles(feed.recyclerView1));
    }

    /** A task made while the home is behind another screen is listed, and a rename of the company heads the tab, when the home comes back with the Tasks tab shown. */
    @Test
    public void tasksTabReadsTheFeedWhenTheHomeReturns() throws Exception {
        ActivityController<BusinessListingActivity> controller = Robolectric.buildActivity(BusinessListingActivity.class).setup();
        // The Tasks tab is shown before the pause, so the rename and new job must appear on resume
        // alone, without any tab tap.
        controller.get().findViewById(R.id.frmTask).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TaskFilterBinding feed = DataBindingUtil.bind(controller.get().getSupportFragmentManager().findFragmentByTag("FeedFragment").requireView());
        // The job and the rename are written while the activity is paused.
        controller.pause();
        AppDatabaseHelper.Companion.getInstance().insertTableData(app, null, new Gson().fromJson("{\"tPri_Job\":["
                + "{\"uuid\":\"j1\",\"uuid_tBusiness\":\"b1\",\"fTitle\":\"Leaking tap\",\"uuid_tUser_CreatedBy\":\"u1\"}],"
                + "\"tPri_Parent\":[{\"uuid\":\"p1\",\"fName\":\"Harbour Yard\",\"region\":\"eu\"}]}", AllTableData.class), true);
        controller.resume();
        // No idle is needed here: titles() idles the main looper before reading.
        assertEquals(List.of("Leaking tap"), titles(feed.recyclerView1));
        assertEquals("Harbour Yard", feed.textView5.getText().toString());
    }

    /** The task titles the list shows, in order. */
    private static List<String> titles(RecyclerView list) {
        // Runs pending main-looper work first, so a filter or relisting posted by the last action
        // has run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        // A 2000-pixel height leaves room for every job row here to get a view holder.
        list.layout(0, 0, 1000, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads each row's tvJobName in adapter order, so the returned order is the order
            // shown.
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvJobName)).getText().toString());
        }
        return titles;
    }
}
