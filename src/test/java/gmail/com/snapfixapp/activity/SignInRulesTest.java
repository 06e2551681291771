/*
 * Drives the sign-in screens under Robolectric against the account server that SignInScreenTest
 * points the app at. Each test clicks through real views and runs the main looper through waitFor
 * until the answer arrives. It then checks the shown error text or alert, the next activity the
 * app asked for, and the actions the server recorded. The accounts, app and prefs state comes from
 * the parent's set-up before each test. Tests that expect no request rely on loginScreen clearing
 * the requests its own navigation made.
 */
package gmail.com.snapfixapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import app.dialog.ResetPasswordDialog;
import app.dialog.VerificationSuccessDialog;
import app.dialog.VerifyOtpDialog;
import app.syledor.LoginOtpFragment;
import app.syledor.RegistrationVerifyOtpFragment;

import gmail.com.snapfixapp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the sign-in screens say when the input is missing or the server refuses it, the code the
 * SMS brings, a registration code sent again, and a reset that verifies the address first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInRulesTest extends SignInScreenTest {

    /**
     * A hidden label yields "", so comparing against an expected message checks that the label is
     * both visible and holds that text.
     */
    private static String shownText(View screen, int id) {
        TextView view = screen.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void usernameScreenAsksForAUsernameAndShowsTheServersRefusal() throws Exception {
        LoginUsernameActivity screen = Robolectric.buildActivity(LoginUsernameActivity.class).setup().get();
        // Next stays off until something is typed; pressed anyway, it asks for the username.
        assertEquals(false, screen.findViewById(R.id.btnNext).isEnabled());
        // performClick calls the click listener even on a disabled view, so the screen's own
        // empty-input check still runs.
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(app.getString(R.string.please_enter_email_or_username),
                shownText(screen.getWindow().getDecorView(), R.id.tvErrorEmail));
        // The validation stops the flow before any call, so the server has recorded nothing.
        assertTrue(accounts.requests.isEmpty());

        type(screen, R.id.edtEmail, "nobody@example.org");
        screen.findViewById(R.id.btnNext).performClick();
        // alertMessage waits past the progress dialog to the alert built from the server's
        // refusal.
        assertEquals("There is no account for nobody@example.org. Please register.", alertMessage());
        // getNextStartedActivity consumes the recorded start; null means the username screen did
        // not move on.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginFormChecksThePasswordAndOffersAResetWhenItIsWrong() throws Exception {
        LoginActivity screen = loginScreen();
        View form = screen.getWindow().getDecorView();
        // Five characters, one short of the six the error message asks for.
        type(screen, R.id.edtPassword, "12345");
        screen.findViewById(R.id.btnLogin).performClick();
        // Idling the main looper lets any step the click posted run before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.password_error_six_length_long), shownText(form, R.id.tvErrorPassword));
        // loginScreen cleared the requests its navigation made, so an empty list means the short
        // password sent nothing.
        assertTrue(accounts.requests.isEmpty());

        type(screen, R.id.edtPassword, "not-the-password");
        screen.findViewById(R.id.btnLogin).performClick();
        // A refused password leads to a dialog offering a reset rather than a plain alert.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ResetPasswordDialog);
        ResetPasswordDialog offer = (ResetPasswordDialog) ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tvPositiveBtn).performClick();
        assertEquals(ResetPasswordActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        // The stored token is still empty because no session was saved.
        assertEquals("", prefs.getString("AccessToken", ""));
    }

    @Test
    public void loginOfAnUnknownAccountSaysTheDetailsAreWrong() throws Exception {
        // Starting from host records the intent, which open() then takes as the next started
        // activity.
        LoginActivity.startLoginWithCredentials(host, "nobody@example.org", false, false, 0, 0, "");
        LoginActivity screen = open(LoginActivity.class);
        // The account's real password is used, so the refusal can only come from the unknown
        // username.
        type(screen, R.id.edtPassword, AccountServer.PASSWORD);
        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals(app.getString(R.string.the_username_or_password_incorrect), alertMessage());
    }

    @Test
    public void wrongCodeIsReportedAndKeepsTheCodeScreen() throws Exception {
        LoginActivity screen = loginScreen();
        screen.findViewById(R.id.btnSendCode).performClick();
        // A one-element array lets the lambda store the fragment it finds.
        LoginOtpFragment[] otp = new LoginOtpFragment[1];
        waitFor(() -> (otp[0] = shown(screen, LoginOtpFragment.class)) != null);
        ((EditText) otp[0].getView().findViewById(R.id.edtOtp)).setText("000000");
        otp[0].getView().findViewById(R.id.btnLogin).performClick();

        // Both conditions are needed because the request is recorded before its answer makes the
        // error label visible.
        waitFor(() -> accounts.actions().contains("verify_otp")
                && otp[0].getView().findViewById(R.id.tvErrorText).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.the_code_is_incorrect),
                ((TextView) otp[0].getView().findViewById(R.id.tvErrorText)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", prefs.getString("AccessToken", ""));
    }

    @Test
    public void codeFromTheSmsIsFilledInAndSignsIn() throws Exception {
        LoginActivity screen = loginScreen();
        screen.findViewById(R.id.btnSendCode).performClick();
        LoginOtpFragment[] otp = new LoginOtpFragment[1];
        waitFor(() -> (otp[0] = shown(screen, LoginOtpFragment.class)) != null);
        // The server keeps each code it sends under its reference id, so the fragment's reference
        // gives the code that was sent.
        String sent = accounts.codes.get(otp[0].getReferenceId());
        // Play services hands over the SMS the server sent, with its prefix and the app's hash.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Brightwork authentication code: " + sent + "\nFA+9qCX9VSu");
        // Sent as Play services sends it, holding the permission the receiver asks of its sender.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // The receiver the code screen registered takes the code out of the message and submits it
        // with no typing.
        app.sendBroadcast(sms);

        // The code was accepted, so the app moves on to downloading the user's data.
        assertEquals(DownloadDataActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertEquals(sent, ((EditText) otp[0].getView().findViewById(R.id.edtOtp)).getText().toString());
        // Exactly these two actions, in this order: the code was sent once and verified once, with
        // no retries.
        assertEquals("[login_with_otp, verify_otp]", accounts.actions().toString());
    }

    @Test
    public void resentRegistrationCodeTakesThePlaceOfTheFirst() throws Exception {
        RegistrationVerifyOtpFragment verify = registrationCodeScreen();
        // The reference of the first code sent, which the resend must replace.
        String first = verify.getArguments().getString("referenceid");
        // Resend opens 30 s after the code screen does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The clock was advanced past the 30 s lock, so the click is acted on.
        verify.getView().findViewById(R.id.tvResendCode).performClick();
        // The server has replaced the code, and the app has taken its reference (resend locks again).
        waitFor(() -> accounts.codes.size() == 1 && !accounts.codes.containsKey(first)
                && !verify.getView().findViewById(R.id.tvResendCode).isEnabled());

        ((EditText) verify.getView().findViewById(R.id.edtCode)).setText(accounts.codes.values().iterator().next());
        // Verifies with the only code the server still holds.
        verify.getView().findViewById(R.id.btnVerifyAccount).performClick();
        assertEquals(NotInvitedUserFlowActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        // The account exists only once the replacement code has been accepted.
        assertTrue(accounts.registered.containsKey("ann@example.org"));
    }

    @Test
    public void resetOfAnUnverifiedAccountVerifiesItsAddressFirst() throws Exception {
        // Makes the server report the account's address as not yet verified.
        accounts.unverified = true;
        LoginUsernameActivity start = usernameScreen();
        type(start, R.id.edtEmail, AccountServer.EMAIL);
        start.findViewById(R.id.llForgotPassword).performClick();
        next(ResetPasswordActivity.class).findViewById(R.id.btnResetPassword).performClick();
        assertEquals(app.getString(R.string.must_verify_email_before_using_it_for_reset_password), alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The code dialog asks the server to send the address a code.
        waitFor(() -> accounts.codes.containsKey(AccountServer.USER_UUID));
        // The latest dialog may be another one, so the code dialog is picked out from all shown
        // dialogs.
        Dialog verify = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VerifyOtpDialog).findFirst().get();
        String code = accounts.codes.get(AccountServer.USER_UUID);
        // Each of the six fields takes one character of the code, so the code needs at least six
        // characters.
        int[] digits = {R.id.edt1, R.id.edt2, R.id.edt3, R.id.edt4, R.id.edt5, R.id.edt6};
        for (int i = 0; i < 6; i++) {
            ((EditText) verify.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        verify.findViewById(R.id.btnVerify).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerificationSuccessDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();

        // Verified, the reset is sent again and goes through.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvUsername) != null);
        // The first forgotpassword_v7 is refused as unverified, and the second runs after
        // generate_code_v7 and verify_code_v7 succeeded.
        assertEquals("[forgotpassword_v7, generate_code_v7, verify_code_v7, forgotpassword_v7]", accounts.actions().toString());
    }

    @Test
    public void resetPasswordChecksTheAddressAndNamesAnUnknownAccount() throws Exception {
        // The screen's address check rejects "sam@example", so the first click fails locally.
        ResetPasswordActivity.start(host, false, "sam@example", 0, "");
        ResetPasswordActivity screen = open(ResetPasswordActivity.class);
        screen.findViewById(R.id.btnResetPassword).performClick();
        assertEquals(app.getString(R.string.error_enter_valid_email),
                shownText(screen.getWindow().getDecorView(), R.id.tvErrorEmail));
        // The rejected address never reaches the server.
        assertTrue(accounts.requests.isEmpty());

        type(screen, R.id.edtEmail, "nobody@example.org");
        screen.findViewById(R.id.btnResetPassword).performClick();
        // A well-formed address with no account gets the server's refusal in an alert.
        assertEquals(app.getString(R.string.there_is_no_snapfix_account_associated_with_this_email_address), alertMessage());
    }
}
