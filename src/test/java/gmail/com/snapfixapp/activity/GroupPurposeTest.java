package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Reading a group's purpose (J59): from the group's task list the group name opens its purpose,
 * instructions, the meaning of each status colour and its admins.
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
        group.setGuideJson("{\"guidejson_schema\":1,\"header\":{\"text\":\"Keep the kitchen running\"},"
                + "\"body\":{\"text\":\"\"},\"status\":{\"red\":\"Broken\",\"amber\":\"Being fixed\",\"green\":\"Fixed\"}}");
        db.businessDao().insert(group);
        TaskListTest.seedCompany(db);
        UserBusiness admin = new UserBusiness();
        admin.uuid = "ub-2";
        admin.uuid_tBusiness = TaskListTest.GROUP;
        admin.uuid_tUser = "user-2";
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
        waitFor(() -> list.findViewById(R.id.llMainContent).performClick()
                && shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupPurposeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<GroupPurposeActivity> purposeScreen = Robolectric.buildActivity(GroupPurposeActivity.class, next).setup();
        GroupPurposeActivity purpose = purposeScreen.get();
        RecyclerView admins = purpose.findViewById(R.id.rcvGroupAdmin);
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

    private static String text(GroupPurposeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
