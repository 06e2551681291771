/*
 * Tests GroupPurposeActivity reached two ways. A TestServer rule answers the task-count and
 * task-list requests made by the task list screen. The first test stores a guide JSON on the
 * seeded group and a second user as its admin. It opens TaskListingActivity, clicks the main
 * content until a start is seen, then checks the purpose screen's texts and admin row. The second
 * stores a new group the signed-in user administers, with settings and three tag headers, then
 * opens the group list. It types a purpose in ManageGroupActivity and backs out, then opens the
 * purpose screen from the same row. Each screen is torn down through its controller.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Reading a group's purpose: from the group's task list the group name opens its purpose,
 * instructions, the meaning of each status colour and its admins; from the group list, with what its
 * settings saved.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPurposeTest {
    @Rule
    public final TestServer server = new TestServer()
            .answer("group_taskcount", "{\"result\":true,\"data\":{\"red\":1,\"amber\":1,\"green\":0}}")
            .answer("jobs_v4", "{\"result\":false,\"message\":\"No job found!\"}");

    @Test
    public void theGroupNameOpensPurposeInstructionsColoursAndAdmins() throws Exception {
        AppDataBase db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedGroup(db);
        Business group = db.businessDao().getByUuid(TaskListTest.GROUP);
        // The guide has a header text, an empty body text and one label per colour. The test
        // expects the empty body to show as "-".
        group.setGuideJson("{\"guidejson_schema\":1,\"header\":{\"text\":\"Keep the kitchen running\"},"
                + "\"body\":{\"text\":\"\"},\"status\":{\"red\":\"Broken\",\"amber\":\"Being fixed\",\"green\":\"Fixed\"}}");
        // The group read back is inserted again with its new guide, under the same uuid.
        db.businessDao().insert(group);
        TaskListTest.seedCompany(db);
        UserBusiness admin = new UserBusiness();
        admin.uuid = "ub-2";
        admin.uuid_tBusiness = TaskListTest.GROUP;
        admin.uuid_tUser = "user-2";
        // The test expects these user-type and onboard uuids to make user-2 count as an active
        // admin of the group.
        admin.uuid_tUserType = "type-admin";
        admin.uuid_tOnboard = "onboard-active";
        db.userBusinessDao().insert(admin);
        User bob = new User();
        bob.setUuid("user-2");
        bob.setfName("Bob");
        db.userDao().insert(bob);

        ActivityController<TaskListingActivity> listScreen = Robolectric.buildActivity(TaskListingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskListingActivity.class)
                        .putExtra("BusinessUUID", TaskListTest.GROUP)).setup();
        TaskListingActivity list = listScreen.get();
        // performClick returns true only when a click listener is set, so this wait needs both a
        // listener and a started activity. peek does not consume the intent, so
        // getNextStartedActivity below still gets it.
        waitFor(() -> list.findViewById(R.id.llMainContent).performClick()
                && shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupPurposeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<GroupPurposeActivity> purposeScreen = Robolectric.buildActivity(GroupPurposeActivity.class, next).setup();
        GroupPurposeActivity purpose = purposeScreen.get();
        RecyclerView admins = purpose.findViewById(R.id.rcvGroupAdmin);
        // The admin list must hold exactly one row, Bob's.
        waitFor(() -> admins.getAdapter() != null && admins.getChildCount() == 1);
        assertEquals("Keep the kitchen running", text(purpose, R.id.tvGroupPurpose));
        assertEquals("-", text(purpose, R.id.tvGroupInstructions));
        assertEquals("Broken", text(purpose, R.id.tvRedDefinition));
        assertEquals("Being fixed", text(purpose, R.id.tvAmberDefinition));
        assertEquals("Fixed", text(purpose, R.id.tvGreenDefinition));
        assertEquals("Bob", ((TextView) admins.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
        // The reader is a plain member: no settings for this group.
        assertEquals(View.GONE, purpose.findViewById(R.id.ivGroupSetting).getVisibility());
        // Both screens stop listening for broadcasts, which outlive the test.
        purposeScreen.pause().stop().destroy();
        listScreen.pause().stop().destroy();
    }

    /**
     * Group settings and purpose from the group list: the purpose typed in the
     * settings is saved into the group's guide and shown by the list's purpose screen.
     */
    @Test
    public void purposeWrittenInTheSettingsIsReadFromTheGroupList() throws Exception {
        AppDataBase db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedCompany(db);
        Business group = new Business();
        group.setUuid("group-1");
        group.setName("Kitchen");
        group.setAddress("Kitchen");
        group.setUuid_tParent("parent-1");
        group.setEnum_businessType("task");
        // A new group's guide, as the app and the server write it: blank purpose and instructions.
        group.setGuideJson("{\"guidejson_schema\":1,\"header\":{\"title\":\"Group Purpose\",\"subtitle\":\"\",\"text\":\"\"},"
                + "\"body\":{\"title\":\"Instructions\",\"subtitle\":\"\",\"text\":\"\"},"
                + "\"status\":{\"red\":\"New tasks\",\"amber\":\"Tasks in progress\",\"green\":\"Completed tasks\"}}");
        db.businessDao().insert(group);
        UserBusiness admin = new UserBusiness();
        admin.uuid = "ub-1";
        admin.uuid_tBusiness = "group-1";
        admin.uuid_tUser = TaskListTest.USER;
        admin.uuid_tUserType = "type-admin";
        admin.uuid_tOnboard = "onboard-active";
        db.userBusinessDao().insert(admin);
        // Reused for every timestamp argument of the settings and header rows below.
        long ts = 1_700_000_000_000L;
        db.settingsBusinessDao().insert(new SettingsBusiness("settings-1", "group-1", false, 3, 5, true,
                9000000, 9000000, 9000000, false, ts, ts, TaskListTest.USER, TaskListTest.USER, 0, false, 0, 0, false, false, false));
        ArrayList<TagHeader> headers = new ArrayList<>();
        // Three tag headers, each with uuid "header-" plus its name; for example, header-Location.
        for (String name : new String[]{"Location", "Equipment", "Category"}) {
            headers.add(new TagHeader("header-" + name, "group-1", name, "", false, ts, ts, TaskListTest.USER, TaskListTest.USER, 0));
        }
        db.tagHeaderDao().insertAll(headers);

        BusinessListingActivity home = Robolectric.buildActivity(BusinessListingActivity.class).setup().get();
        RecyclerView groups = home.getSupportFragmentManager().findFragmentByTag("BusinessListingFragment").requireView()
                .findViewById(R.id.rcvBusinessListing);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        // measure(0, 0) leaves both sizes unspecified; the layout then gives the list 1000 by 1000
        // pixels so the first row's view holder exists.
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 1000);
        View row = groups.findViewHolderForAdapterPosition(0).itemView;

        // The settings screen is built from the intent this button started.
        row.findViewById(R.id.btnAdmin).performClick();
        ActivityController<ManageGroupActivity> settingsScreen = Robolectric.buildActivity(ManageGroupActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ManageGroupActivity settings = settingsScreen.get();
        ((EditText) settings.findViewById(R.id.edtPurpose)).setText("Keep the kitchen running");
        // No save button is clicked. The test expects back to save the typed purpose and finish
        // the screen.
        settings.onBackPressed();
        waitFor(settings::isFinishing);
        settingsScreen.pause().stop().destroy();

        // The same row view is reused; the list is not laid out again between the two clicks.
        row.findViewById(R.id.imgGroup).performClick();
        ActivityController<GroupPurposeActivity> purposeScreen = Robolectric.buildActivity(GroupPurposeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        assertEquals("Keep the kitchen running", text(purposeScreen.get(), R.id.tvGroupPurpose));
        // The red label comes from the guide stored at insert. It must still be there after the
        // purpose is saved.
        assertEquals("New tasks", text(purposeScreen.get(), R.id.tvRedDefinition));
        purposeScreen.pause().stop().destroy();
    }

    /**
     * Returns the shown text of the TextView with the given id on the purpose screen.
     */
    private static String text(GroupPurposeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
