/*
 * Drives CopyGroupDialog through its two server round trips and checks what each request carries.
 * setUp signs in a user, builds a group that has a parent, and opens the dialog on a themed
 * activity. The create helper types a name and taps the create button. The server rule answers
 * both actions, and its name-check reply embeds duplicateCheckMessage, so a test can make a name
 * look taken by setting that field before clicking. The created counter moves only when the
 * dialog's completion callback runs, and the copy test waits on that callback.
 */
package app.dialog;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Duplicating a group through CopyGroupDialog: the name check, then the copy, against a
 * local server that api.base.url points the app at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CopyGroupTest {
    /**
     * The answer lambda reads this field each time a check request arrives, not when the rule is
     * built, so a change made mid-test shapes the next reply. An empty message lets the name pass.
     */
    private String duplicateCheckMessage = "";
    @Rule
    public final TestServer server = new TestServer()
            .answer("check_duplicate_business", (request, body) -> new MockResponse()
                    .setBody("{\"result\":true,\"message\":\"" + duplicateCheckMessage + "\"}"))
            .answer("duplicate_business", "{\"result\":true,\"message\":\"copied\"}");
    /**
     * The dialog's completion callback increments this counter. It stays at zero when the flow
     * stops before the copy.
     */
    private final AtomicInteger created = new AtomicInteger();
    private CopyGroupDialog dialog;

    @Before
    public void setUp() throws Exception {
        TestServer.signIn("user-1");
        Business business = new Business();
        business.setUuid("group-1");
        business.setName("Kitchen");
        business.setUuid_tParent("parent-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ContextThemeWrapper gives a plain Activity the app theme for the dialog. The
        // signed-in user and the business's parent uuid supply the request fields asserted below.
        dialog = new CopyGroupDialog(new ContextThemeWrapper(activity, R.style.AppTheme1), business, created::incrementAndGet);
        dialog.show();
    }

    private void create(String name) {
        ((EditText) dialog.findViewById(R.id.edtNewGroupName)).setText(name);
        dialog.findViewById(R.id.tvCreateNewGroup).performClick();
    }

    @Test
    public void newNameIsCheckedThenTheGroupIsCopiedWithItsChats() throws Exception {
        ((CheckBox) dialog.findViewById(R.id.cbAllTasks)).setChecked(true);
        // The padding around the name checks that both requests receive the trimmed "Kitchen
        // copy".
        create("  Kitchen copy ");
        // The copy finishes asynchronously, so the test waits on the callback counter before
        // reading what the server recorded.
        waitFor(() -> created.get() == 1);

        // The order is part of the check: the name check must come before the copy, and no other
        // action may go out.
        assertEquals(List.of("check_duplicate_business", "duplicate_business"), server.actions);
        JSONObject check = new JSONObject(server.body("check_duplicate_business"));
        assertEquals("Kitchen copy", check.getString("new_business_name"));
        assertEquals("parent-1", check.getString("uuid_tParent_destination"));

        JSONObject copy = new JSONObject(server.body("duplicate_business"));
        assertEquals("group-1", copy.getString("uuid_tBusiness_source"));
        assertEquals("user-1", copy.getString("uuid_tUser_destination"));
        assertEquals("Kitchen copy", copy.getString("new_business_name"));
        assertTrue(copy.getBoolean("copy_job_chat"));
    }

    @Test
    public void blankOrTakenNameStopsBeforeTheCopy() throws Exception {
        // A blank name is refused on the spot: no request goes out.
        create("   ");
        // Idling the main looper lets any posted error or request run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        TextInputLayout nameLayout = dialog.findViewById(R.id.tilNewGroupName);
        assertEquals("Please enter a new group name", String.valueOf(nameLayout.getError()));
        assertTrue(server.actions.isEmpty());

        // A name the server reports as taken asks for confirmation instead of copying.
        duplicateCheckMessage = "Active group with the same name already exists";
        create("Kitchen");
        // The taken name brings up the confirmation dialog in place of the copy. Only the check
        // was sent, and the completion callback never ran.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DuplicateGroupDialog);
        assertEquals(List.of("check_duplicate_business"), server.actions);
        assertEquals(0, created.get());
    }
}
