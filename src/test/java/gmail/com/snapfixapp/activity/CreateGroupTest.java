/*
 * Drives group creation through Robolectric activities against canned server answers registered
 * per action on the TestServer rule, then checks the Room database and the recorded request
 * bodies. setUp signs in the same user and seeds the company for every test, so the parent the
 * assertions name exists before any activity starts. The first and third tests go through
 * StartGroupDialogActivity's dialog, take the intent it starts and build CreateGroupActivity from
 * it. The second test builds CreateGroupActivity directly with the isfromhome extra. Server work
 * is awaited either with waitFor on a visible result or by idling the main looper.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.room.AppDataBase;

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
 * Creating a group: the first group, started from a job the user has not yet placed, with a
 * user found by email added on the way, or cloned from a template; and from home, where the
 * server's duplicate check stops a taken name.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {
    /**
     * Answers registered here hold for every test, and a test may replace one, as the template
     * test does for check_duplicate_business, whose default message reports a taken name. Office
     * has sort_order 1 and Hotel 2, yet Hotel comes first in the response. The template test
     * clicks position 0 and expects t-office, so the screen must order the list by sort_order
     * rather than by response order.
     */
    @Rule
    public final TestServer server = new TestServer()
            .answer("webcust_list_templates_jwt", "{\"result\":true,\"data\":["
                    + "{\"fName\":\"Hotel\",\"fImage\":\"\",\"uuid\":\"t-hotel\",\"sort_order\":2},"
                    + "{\"fName\":\"Office\",\"fImage\":\"\",\"uuid\":\"t-office\",\"sort_order\":1}]}")
            .answer("read_pri_user", "{\"result\":true,\"data\":[{\"uuid\":\"user-2\","
                    + "\"fName\":\"Bob\",\"fUsername\":\"bob@example.com\"}]}")
            .answer("check_duplicate_business", "{\"result\":true,\"message\":\"Active group with the same name already exists\"}");
    private Application app;
    private AppDataBase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // signIn hands back the database the assertions read, so they see the rows the activities
        // write.
        db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedCompany(db);
    }

    @Test
    public void firstGroupIsCreatedWithAnAddedUserAndTheWaitingJob() throws Exception {
        // These extras describe the job waiting for a group; the first test later finds this title
        // on the job filed under the new group.
        Intent start = new Intent(app, StartGroupDialogActivity.class)
                .putExtra("job_title", "Leaking tap").putExtra("large_text", "Kitchen sink")
                .putExtra("image_uri", "file:///photos/tap.jpg");
        Robolectric.buildActivity(StartGroupDialogActivity.class, start).setup();
        // Clicking llFirstGroup is expected to start CreateGroupActivity, and the started intent
        // is taken from the shadow application to launch it.
        ShadowDialog.getLatestDialog().findViewById(R.id.llFirstGroup).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), next.getComponent().getClassName());

        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, next).setup().get();
        // rcvGroup turning visible is the sign that loading has finished, and the business name
        // field is filled by then.
        waitFor(() -> activity.findViewById(R.id.rcvGroup).getVisibility() == View.VISIBLE);
        assertEquals("Acme", ((EditText) activity.findViewById(R.id.edtBusinessName)).getText().toString());
        ((EditText) activity.findViewById(R.id.edtGrooupName)).setText(" Head office ");
        // The name is typed with spaces around it, while the lookup at the end uses "Head office",
        // so the activity must trim it before saving.
        activity.findViewById(R.id.btnStartGroup).performClick();
        // Idling runs the posted main-thread work, so the share step's views exist before
        // btnAddUser is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // Share step: a user is looked up by email and joins the add-user step.
        activity.findViewById(R.id.btnAddUser).performClick();
        // The add-user dialog is the latest one shown; its own btnAddUser is a different view from
        // the activity's button with the same id.
        Dialog addUser = ShadowDialog.getLatestDialog();
        ((EditText) addUser.findViewById(R.id.edtEmail)).setText("Bob@example.com");
        addUser.findViewById(R.id.btnAddUser).performClick();
        // btnCompleteGroupCreateing appearing marks the lookup answer as handled.
        waitFor(() -> activity.findViewById(R.id.btnCompleteGroupCreateing) != null);
        // The email is typed with a capital B but sent in lower case, so the lookup lowercases it
        // first.
        assertEquals("bob@example.com", new JSONObject(server.body("read_pri_user")).getString("fUsername"));
        activity.findViewById(R.id.btnCompleteGroupCreateing).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Two user links follow under the new group: the signed-in user-1 as type-admin and
        // user-2, found by read_pri_user, as type-user.
        String groupUuid = db.businessDao().getUuidByNameAndParent("Head office", "parent-1");
        Business group = db.businessDao().getByUuid(groupUuid);
        assertEquals("parent-1", group.getUuid_tParent());
        assertEquals(2, db.userBusinessDao().listUserIdsByBusiness(groupUuid).size());
        assertEquals("type-admin", db.userBusinessDao().findByUserAndBusiness("user-1", groupUuid).getUuid_tUserType());
        assertEquals("type-user", db.userBusinessDao().findByUserAndBusiness("user-2", groupUuid).getUuid_tUserType());
        // The exact tag count is pinned, so any change to the tags a new group receives breaks
        // this line.
        assertEquals(15, db.tagDao().findByBusiness(groupUuid).size());
        assertEquals("Leaking tap", db.jobDao().findByBusiness(groupUuid).get(0).getfTitle());
        // No duplicate check runs on this path, even though the rule's default answer would report
        // the name as taken.
        assertFalse(server.actions.contains("check_duplicate_business"));
        // On completion the activity opens the task list for the new group's UUID and finishes
        // itself.
        Intent listing = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskListingActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals(groupUuid, listing.getStringExtra("BusinessUUID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromHomeATakenNameIsRefusedByTheServerCheck() throws Exception {
        // With isfromhome the activity is launched directly, with no waiting job.
        Intent start = new Intent(app, CreateGroupActivity.class).putExtra("isfromhome", true);
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.edtGrooupName)).setText("Kitchen");
        activity.findViewById(R.id.btnStartGroup).performClick();
        // The click sends check_duplicate_business; the default answer carries a non-empty
        // message, which shows tvErrorGroupNameExist.
        waitFor(() -> activity.findViewById(R.id.tvErrorGroupNameExist).getVisibility() == View.VISIBLE);

        // The request body carries the typed name and parent-1 as the destination parent.
        JSONObject check = new JSONObject(server.body("check_duplicate_business"));
        assertEquals("Kitchen", check.getString("new_business_name"));
        assertEquals("parent-1", check.getString("uuid_tParent_destination"));
        // A refused name means no group is saved and the activity stays open.
        assertNull(db.businessDao().getUuidByNameAndParent("Kitchen", "parent-1"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFirstGroupFromATemplateTakesTheWaitingJob() throws Exception {
        // An empty duplicate message lets the name through. The clone answer names group-t, and
        // read_business_data supplies that group with one status and one user link, whose ids the
        // waiting job is expected to take up.
        server.answer("check_duplicate_business", "{\"result\":true,\"message\":\"\"}")
                .answer("webcust_clone_template", "{\"result\":true,\"data\":{\"business_uuid\":\"group-t\",\"business_name\":\"Front desk\"}}")
                .answer("read_business_data", "{\"result\":true,\"serverTs\":1000,\"data\":{"
                        + "\"tPri_Business\":[{\"uuid\":\"group-t\",\"uuid_tParent\":\"parent-1\",\"fName\":\"Front desk\"}],"
                        + "\"tPri_Status\":[{\"uuid\":\"status-t-red\",\"uuid_tBusiness\":\"group-t\",\"fName\":\"Red\"}],"
                        + "\"tPri_UserBusiness\":[{\"uuid\":\"ub-t\",\"uuid_tBusiness\":\"group-t\",\"uuid_tUser\":\"user-1\",\"fName\":\"Ann\"}]}}");
        Intent start = new Intent(app, StartGroupDialogActivity.class)
                .putExtra("job_title", "Leaking tap").putExtra("large_text", "Kitchen sink")
                .putExtra("image_uri", "file:///photos/tap.jpg");
        Robolectric.buildActivity(StartGroupDialogActivity.class, start).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.llFirstGroup).performClick();
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView templates = activity.findViewById(R.id.rcvGroup);
        waitFor(() -> templates.getVisibility() == View.VISIBLE);
        // Measuring and laying out the RecyclerView by hand makes it bind view holders; without a
        // layout pass findViewHolderForAdapterPosition returns null.
        templates.measure(0, 0);
        templates.layout(0, 0, 1000, 1000);
        // Position 0 is the Office template, as the clone request asserted below shows.
        templates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llGroupMain).performClick();
        ((EditText) activity.findViewById(R.id.edtGrooupName)).setText("Front desk");
        // The activity's server check, which takes a picked template to the server's clone.
        activity.checkNameAndProceed();
        // Finishing marks the end of the clone and the data load, so the assertions run only after
        // both.
        waitFor(activity::isFinishing);

        assertEquals("t-office", new JSONObject(server.body("webcust_clone_template")).getString("template_uuid"));
        // The job lands in group-t with status-t-red and a single job-user link to ub-t, all taken
        // from the read_business_data answer.
        Job job = db.jobDao().findByBusiness("group-t").get(0);
        assertEquals("Leaking tap", job.getfTitle());
        assertEquals("status-t-red", job.uuid_tStatus);
        assertEquals("ub-t", db.jobUserDao().findByJob(job.getUuid()).get(0).getUuid_tUserBusiness());
    }
}
