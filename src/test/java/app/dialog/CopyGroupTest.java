package app.dialog;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Duplicating a group (J58) through CopyGroupDialog: the name check, then the copy, against a
 * local server that api.base.url points the app at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CopyGroupTest {
    private final MockWebServer server = new MockWebServer();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private String duplicateCheckMessage = "";
    private final AtomicInteger created = new AtomicInteger();
    private CopyGroupDialog dialog;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String message = request.getPath().endsWith("action=check_duplicate_business") ? duplicateCheckMessage : "copied";
                return new MockResponse().setBody("{\"result\":true,\"message\":\"" + message + "\"}");
            }
        });
        server.start();
        System.setProperty("api.base.url", server.url("/").toString().replaceAll("/$", ""));
        Application app = RuntimeEnvironment.getApplication();
        AppDataBase.Companion.getOrCreate(app);
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("AccessToken", "access-1").putString("UserUUID", "user-1").commit();

        Business business = new Business();
        business.setUuid("group-1");
        business.setName("Kitchen");
        business.setUuid_tParent("parent-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new CopyGroupDialog(new ContextThemeWrapper(activity, R.style.AppTheme1), business, created::incrementAndGet);
        dialog.show();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("api.base.url");
        server.shutdown();
    }

    private void create(String name) {
        ((EditText) dialog.findViewById(R.id.edtNewGroupName)).setText(name);
        dialog.findViewById(R.id.tvCreateNewGroup).performClick();
    }

    @Test
    public void newNameIsCheckedThenTheGroupIsCopiedWithItsChats() throws Exception {
        ((CheckBox) dialog.findViewById(R.id.cbAllTasks)).setChecked(true);
        create("  Kitchen copy ");
        waitFor(() -> created.get() == 1);

        assertEquals(2, requests.size());
        assertTrue(requests.get(0).getPath().endsWith("action=check_duplicate_business"));
        JSONObject check = new JSONObject(requests.get(0).getBody().readUtf8());
        assertEquals("Kitchen copy", check.getString("new_business_name"));
        assertEquals("parent-1", check.getString("uuid_tParent_destination"));

        assertTrue(requests.get(1).getPath().endsWith("action=duplicate_business"));
        JSONObject copy = new JSONObject(requests.get(1).getBody().readUtf8());
        assertEquals("group-1", copy.getString("uuid_tBusiness_source"));
        assertEquals("user-1", copy.getString("uuid_tUser_destination"));
        assertEquals("Kitchen copy", copy.getString("new_business_name"));
        assertTrue(copy.getBoolean("copy_job_chat"));
    }

    @Test
    public void blankOrTakenNameStopsBeforeTheCopy() throws Exception {
        // A blank name is refused on the spot: no request goes out.
        create("   ");
        shadowOf(Looper.getMainLooper()).idle();
        TextInputLayout nameLayout = dialog.findViewById(R.id.tilNewGroupName);
        assertEquals("Please enter a new group name", String.valueOf(nameLayout.getError()));
        assertTrue(requests.isEmpty());

        // A name the server reports as taken asks for confirmation instead of copying.
        duplicateCheckMessage = "Active group with the same name already exists";
        create("Kitchen");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DuplicateGroupDialog);
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).getPath().endsWith("action=check_duplicate_business"));
        assertEquals(0, created.get());
    }
}
