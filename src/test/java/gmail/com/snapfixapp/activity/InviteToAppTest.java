/*
 * Drives the invite screen from a plain caller activity, then checks what tapping its invite
 * button launches: a chooser that wraps a plain-text send intent carrying the invite message and
 * the share subject.
 */
package gmail.com.snapfixapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import gmail.com.snapfixapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Inviting people to the app: the invite button hands the invite text to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class InviteToAppTest {
    @Test
    public void inviteHandsTheInviteTextToTheShareSheet() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller's shadow records the intent that startInviteUser builds, so the invite screen
        // is launched with exactly the extras a real caller would pass.
        InviteUserToSnapfixActivity.startInviteUser(home);
        Intent start = shadowOf(home).getNextStartedActivity();
        InviteUserToSnapfixActivity invite = Robolectric.buildActivity(InviteUserToSnapfixActivity.class, start).setup().get();
        Button button = invite.findViewById(R.id.btnInvite);
        assertEquals(invite.getString(R.string.invite), button.getText().toString());
        // The click starts a chooser rather than the send intent itself; the send intent sits
        // inside the chooser as EXTRA_INTENT, so it is unwrapped before its action, type and
        // extras are checked.
        button.performClick();

        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(invite.getString(R.string.new_invite_snapfix_app_msg), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(invite.getString(R.string.share_snapfix_subject_text), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
