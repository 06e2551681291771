/*
 * Shows InviteContactSheet for two contacts, one reached by mobile number and one by email only,
 * and taps each row's invite button. The server rule refuses any group_invitation body that
 * contains the email contact's address and accepts the rest, so the two taps take opposite paths.
 * setUp signs in user-1 and stores a matching User named Ann, whose name goes into the share text.
 * The first tap is checked for its request fields, the invited flag and the chooser intent. The
 * second tap is checked for the email field, the refusal dialog and an unchanged flag.
 */
package app.sheets;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;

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
import org.robolectric.annotation.Config;

/**
 * Inviting people to a group: InviteContactSheet sends group_invitation for the tapped row,
 * marks it invited and offers the invite text to share; a refusal shows the server's message and
 * leaves the row not invited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupInvitationTest {
    /**
     * The reply is chosen by searching the raw request body, so only the email contact's request
     * is refused.
     */
    @Rule
    public final TestServer server = new TestServer().answer("group_invitation", (request, body) -> new MockResponse()
            .setBody(body.contains("taken@example.com")
                    ? "{\"result\":false,\"message\":\"Already a member of this group\"}"
                    : "{\"result\":true,\"message\":\"Invitation sent\"}"));
    private Application app;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.signIn("user-1");
        User me = new User();
        me.setUuid("user-1");
        me.setfName("Ann");
        // The stored user supplies the first name that appears in the share message asserted
        // below.
        AppDataBase.Companion.getInstance().userDao().insert(me);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme1);
        activity = controller.setup().get();
    }

    @Test
    public void tappedContactIsInvitedAndTheInviteIsSharedWhileARefusalShowsWhy() throws Exception {
        // The request for this contact carries 353 as country_code and 871234567 as mobile.
        User byMobile = new User("Bob", 353, 871234567L, "");
        User taken = new User("Cy", 0, 0L, "taken@example.com");
        ArrayList<User> contacts = new ArrayList<>();
        contacts.add(byMobile);
        contacts.add(taken);
        Business group = new Business();
        group.setUuid("group-1");
        group.setName("Kitchen");
        // A one-element array lets the lambda change the count. It counts calls to the sheet's
        // close callback.
        int[] closed = {0};
        InviteContactSheet sheet = new InviteContactSheet(contacts, group, () -> closed[0]++, false);
        sheet.show(activity.getSupportFragmentManager(), "invite");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = sheet.requireView().findViewById(R.id.rcvInvitedUser);
        // Measuring and laying out the list creates the row views. Without this,
        // findViewHolderForAdapterPosition would find no holder to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnInvite).performClick();
        // The reply arrives asynchronously, so the test waits on the contact's invited flag to be
        // sure it was handled.
        waitFor(byMobile::isInvited);

        JSONObject sent = new JSONObject(server.bodies.get(0));
        assertEquals("group_invitation", server.actions.get(0));
        assertEquals("group-1", sent.getString("uuid_tBusiness"));
        assertEquals("user-1", sent.getString("uuid_tUser"));
        assertEquals("871234567", sent.getString("mobile"));
        assertEquals("353", sent.getString("country_code"));
        // The share opens through an ACTION_CHOOSER intent that wraps a text intent. Its
        // EXTRA_TEXT is the invite message formatted with Ann's name.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.new_invite_snapfix_app_msg_2, "Ann"), text.getStringExtra(Intent.EXTRA_TEXT));

        // An email contact goes as email; the server's refusal is shown and the row stays open.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnInvite).performClick();
        // The test waits until the second request has gone out and the alert with the server's
        // message is showing.
        waitFor(() -> server.actions.size() == 2 && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("taken@example.com", new JSONObject(server.bodies.get(1)).getString("email"));
        assertFalse(taken.isInvited());

        // The close icon runs the callback exactly once.
        sheet.requireView().findViewById(R.id.ivCloseBottomSheet).performClick();
        assertEquals(1, closed[0]);
    }
}
