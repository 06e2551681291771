package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import app.util.PreferenceStore;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Onboard;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserType;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Creating a group (J51): the first group, started from a job the user has not yet placed, with a
 * user found by email added on the way; and from home, where the server's duplicate check stops a
 * taken name.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> actions = new CopyOnWriteArrayList<>();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private Application app;
    private AppDataBase db;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String action = request.getPath().replaceAll(".*action=", "");
                actions.add(action);
                bodies.add(request.getBody().readUtf8());
                switch (action) {
                    case "webcust_list_templates_jwt":
                        return new MockResponse().setBody("{\"result\":true,\"data\":["
                                + "{\"fName\":\"Hotel\",\"fImage\":\"\",\"uuid\":\"t-hotel\",\"sort_order\":2},"
                                + "{\"fName\":\"Office\",\"fImage\":\"\",\"uuid\":\"t-office\",\"sort_order\":1}]}");
                    case "read_pri_user":
                        return new MockResponse().setBody("{\"result\":true,\"data\":[{\"uuid\":\"user-2\","
                                + "\"fName\":\"Bob\",\"fUsername\":\"bob@example.com\"}]}");
                    case "check_duplicate_business":
                        return new MockResponse().setBody("{\"result\":true,\"message\":\"An active group with the same name already exists.\"}");
                    default:
                        return new MockResponse().setBody("{\"result\":true,\"message\":\"\"}");
                }
            }
        });
        server.start();
        System.setProperty("api.base.url", server.url("/").toString().replaceAll("/$", ""));
        app = RuntimeEnvironment.getApplication();
        db = AppDataBase.Companion.getOrCreate(app);
        // The database object outlives each test; Room clears it off the main thread only.
        Thread clear = new Thread(db::clearAllTables);
        clear.start();
        clear.join();
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("AccessToken", "access-1").putString("UserUUID", "user-1").commit();
        new PreferenceStore(app).saveSelectedParentUuid("parent-1");
        Parent parent = new Parent();
        parent.uuid = "parent-1";
        parent.fName = "Acme";
        db.parentDao().insert(parent);
        User me = new User();
        me.setUuid("user-1");
        me.setfName("Ann");
        db.userDao().insert(me);
        ArrayList<UserType> types = new ArrayList<>();
        types.add(new UserType(1, "type-admin", "Admin", 0));
        types.add(new UserType(2, "type-user", "User", 0));
        db.userTypeDao().insertAll(types);
        ArrayList<Onboard> states = new ArrayList<>();
        states.add(new Onboard(1, "onboard-active", "Active", 0));
        db.onboardDao().insertAll(states);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("api.base.url");
        server.shutdown();
    }

    @Test
    public void firstGroupIsCreatedWithAnAddedUserAndTheWaitingJob() throws Exception {
        Intent start = new Intent(app, StartGroupDialogActivity.class)
                .putExtra("job_title", "Leaking tap").putExtra("large_text", "Kitchen sink")
                .putExtra("image_uri", "file:///photos/tap.jpg");
        Robolectric.buildActivity(StartGroupDialogActivity.class, start).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.llFirstGroup).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), next.getComponent().getClassName());

        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, next).setup().get();
        waitFor(() -> activity.findViewById(R.id.rcvGroup).getVisibility() == View.VISIBLE);
        assertEquals("Acme", ((EditText) activity.findViewById(R.id.edtBusinessName)).getText().toString());
        ((EditText) activity.findViewById(R.id.edtGrooupName)).setText(" Head office ");
        activity.findViewById(R.id.btnStartGroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Share step: a user is looked up by email and joins the add-user step.
        activity.findViewById(R.id.btnAddUser).performClick();
        Dialog addUser = ShadowDialog.getLatestDialog();
        ((EditText) addUser.findViewById(R.id.edtEmail)).setText("Bob@example.com");
        addUser.findViewById(R.id.btnAddUser).performClick();
        waitFor(() -> activity.findViewById(R.id.btnCompleteGroupCreateing) != null);
        assertEquals("bob@example.com", new JSONObject(bodies.get(actions.indexOf("read_pri_user"))).getString("fUsername"));
        activity.findViewById(R.id.btnCompleteGroupCreateing).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String groupUuid = db.businessDao().getUuidByNameAndParent("Head office", "parent-1");
        Business group = db.businessDao().getByUuid(groupUuid);
        assertEquals("parent-1", group.getUuid_tParent());
        assertEquals(2, db.userBusinessDao().listUserIdsByBusiness(groupUuid).size());
        assertEquals("type-admin", db.userBusinessDao().findByUserAndBusiness("user-1", groupUuid).getUuid_tUserType());
        assertEquals("type-user", db.userBusinessDao().findByUserAndBusiness("user-2", groupUuid).getUuid_tUserType());
        assertEquals(15, db.tagDao().findByBusiness(groupUuid).size());
        assertEquals("Leaking tap", db.jobDao().findByBusiness(groupUuid).get(0).getfTitle());
        assertFalse(actions.contains("check_duplicate_business"));
        Intent listing = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskListingActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals(groupUuid, listing.getStringExtra("BusinessUUID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromHomeATakenNameIsRefusedByTheServerCheck() throws Exception {
        Intent start = new Intent(app, CreateGroupActivity.class).putExtra("isfromhome", true);
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.edtGrooupName)).setText("Kitchen");
        activity.findViewById(R.id.btnStartGroup).performClick();
        waitFor(() -> activity.findViewById(R.id.tvErrorGroupNameExist).getVisibility() == View.VISIBLE);

        JSONObject check = new JSONObject(bodies.get(actions.indexOf("check_duplicate_business")));
        assertEquals("Kitchen", check.getString("new_business_name"));
        assertEquals("parent-1", check.getString("uuid_tParent_destination"));
        assertNull(db.businessDao().getUuidByNameAndParent("Kitchen", "parent-1"));
        assertFalse(activity.isFinishing());
    }
}
