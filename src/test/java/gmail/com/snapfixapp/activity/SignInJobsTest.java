/*
 * Walks through each sign-in route, from the first screen to where it lands: username check,
 * Google, Apple, Microsoft from two screens, company SSO both accepted and refused, password,
 * temporary password, one-time code, registration, password reset, and logout from the feed menu.
 * Each test clicks the real views. It then checks the next started intent, the preferences the app
 * wrote, the user row in Room, and the ordered actions and bodies the accounts object recorded.
 * Apple and Microsoft accounts are chosen through system properties that each test clears in
 * finally. Tests that leave shared state behind undo it at the end, such as the Firebase sign-out
 * after the temporary-password test.
 */
package gmail.com.snapfixapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.dialog.UpdateTempPasswordDialog;
import app.session.LocalDatabase;
import app.sheets.ProfileMenuSheet;
import app.syledor.LoginOtpFragment;
import app.sheets.SsoLoginBottomSheet;
import app.syledor.RegistrationVerifyOtpFragment;
import app.util.AlarmScheduler;
import app.util.ModelJsonMapper;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sign-in jobs as a user does them, screen by screen, against the server's sign-in calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInJobsTest extends SignInScreenTest {

    @Test
    public void usernameCheckOpensTheLoginScreenForTheAccount() throws Exception {
        LoginUsernameActivity screen = usernameScreen();
        type(screen, R.id.edtEmail, AccountServer.EMAIL);
        // Next checks the typed username with the server before any other screen opens.
        screen.findViewById(R.id.btnNext).performClick();

        Intent next = waitForNextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen receives the username, ismobile false because it is an email rather
        // than a phone number, and verified 1. The defaults of true and 0 make each assert fail if
        // its extra is missing.
        assertEquals(AccountServer.EMAIL, next.getStringExtra("username"));
        assertEquals(false, next.getBooleanExtra("ismobile", true));
        assertEquals(1, next.getIntExtra("verified", 0));
    }

    @Test
    public void googleSignInOfAKnownAccountOpensTheDownload() throws Exception {
        LoginUsernameActivity screen = usernameScreen();
        screen.findViewById(R.id.btnGoogle).performClick();
        // Google's chooser is started for a result; the test keeps that intent so it can answer
        // the way the chooser would.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // Clearing the recorded starts removes the chooser intent, so waitForNextScreen below
        // doesn't take it for the screen reached after sign-in.
        shadowOf(app).clearNextStartedActivities();
        // The account chosen in Google's sign-in screen.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("email", AccountServer.EMAIL).putExtra("displayName", "Sam Reed"));

        // The terms are agreed to first.
        agree();

        // A known account with a company goes to the data download screen.
        assertEquals(DownloadDataActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertEquals("access-" + AccountServer.USER_UUID, prefs.getString("AccessToken", ""));
        assertEquals(AccountServer.USER_UUID, prefs.getString("UserUUID", ""));
        // The stored login type records which provider signed the user in; the session-renewal
        // tests use it to pick their path.
        assertEquals("google", prefs.getString("LoginType", ""));
    }

    @Test
    public void appleSignInOfANewAccountMakesItAndOpensTheGroups() throws Exception {
        // The three properties give the Apple account's email and its first and last names.
        System.setProperty("apple.account", "ann@example.org");
        System.setProperty("apple.firstName", "Ann");
        System.setProperty("apple.lastName", "Lee");
        try {
            LoginUsernameActivity screen = usernameScreen();
            screen.findViewById(R.id.btnApple).performClick();
            agree();

            // A new account has no company yet: it goes on to make one.
            assertEquals(NotInvitedUserFlowActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
            assertEquals("access-user-ann@example.org", prefs.getString("AccessToken", ""));
            assertEquals("apple", prefs.getString("LoginType", ""));
            // The registered record's fName is the two name properties joined by a space: Ann and
            // Lee become "Ann Lee".
            assertEquals("Ann Lee", accounts.registered.get("ann@example.org").getString("fName"));
        } finally {
            System.clearProperty("apple.account");
            System.clearProperty("apple.firstName");
            System.clearProperty("apple.lastName");
        }
    }

    @Test
    public void microsoftSignInOfAKnownAccountOpensTheDownload() throws Exception {
        System.setProperty("msal.account", AccountServer.EMAIL);
        try {
            LoginUsernameActivity screen = usernameScreen();
            // The Microsoft button signs in with the account named in msal.account.
            screen.findViewById(R.id.btnAzure).performClick();
            agree();

            assertEquals(DownloadDataActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
            assertEquals("access-" + AccountServer.USER_UUID, prefs.getString("AccessToken", ""));
            assertEquals("azure", prefs.getString("LoginType", ""));
        } finally {
            System.clearProperty("msal.account");
        }
    }

    /** From the password and code screen too, its Microsoft button signs the account in. */
    @Test
    public void microsoftSignInFromTheLoginScreenOpensTheDownload() throws Exception {
        System.setProperty("msal.account", AccountServer.EMAIL);
        try {
            loginScreen().findViewById(R.id.btnAzure).performClick();
            agree();

            assertEquals(DownloadDataActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
            assertEquals("azure", prefs.getString("LoginType", ""));
            // A single call: the Microsoft sign-in goes straight to sso-azure, with no username
            // check first.
            assertEquals("[sso-azure]", accounts.actions().toString());
        } finally {
            System.clearProperty("msal.account");
        }
    }

    @Test
    public void companySsoOffersTheAccountsProviderAndSignsInWithIt() throws Exception {
        System.setProperty("msal.account", AccountServer.EMAIL);
        try {
            usernameScreen().findViewById(R.id.btnSSO).performClick();
            // next waits for the SSO screen to start and returns it, so the test can type into it.
            SSOActivity screen = next(SSOActivity.class);
            type(screen, R.id.edtEmail, AccountServer.EMAIL);
            screen.findViewById(R.id.btnContinue).performClick();
            // The terms are agreed to after Continue, before the username is checked.
            agree();

            SsoLoginBottomSheet[] sheet = new SsoLoginBottomSheet[1];
            // The provider sheet is shown from the SSO screen's first fragment rather than from
            // the activity, so that fragment is where the search starts.
            waitFor(() -> (sheet[0] = shown(screen.getSupportFragmentManager().getFragments().get(0), SsoLoginBottomSheet.class)) != null);
            // The account's company signs in with Microsoft only.
            View sheetView = sheet[0].getView();
            assertEquals(View.GONE, sheetView.findViewById(R.id.btnGoogle).getVisibility());
            assertEquals(View.VISIBLE, sheetView.findViewById(R.id.btnAzure).getVisibility());
            sheetView.findViewById(R.id.btnAzure).performClick();
            // The terms are asked for again before the Microsoft sign-in from the sheet goes
            // ahead.
            agree();

            assertEquals(DownloadDataActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
            assertEquals("azure", prefs.getString("LoginType", ""));
            // The username check comes first, then the Microsoft sign-in. Two entries, in this
            // order.
            assertEquals("[validate_username, sso-azure]", accounts.actions().toString());
        } finally {
            System.clearProperty("msal.account");
        }
    }

    @Test
    public void refusingTheTermsOnCompanySsoStaysOnTheScreenAndAsksAgain() throws Exception {
        usernameScreen().findViewById(R.id.btnSSO).performClick();
        SSOActivity screen = next(SSOActivity.class);
        type(screen, R.id.edtEmail, AccountServer.EMAIL);
        screen.findViewById(R.id.btnContinue).performClick();
        // This waits until the terms dialog is actually showing; before then there is no negative
        // button to click.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The negative button refuses the terms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Refused, nothing is checked; the next Continue asks again, and only then is the username checked.
        screen.findViewById(R.id.btnContinue).performClick();
        // This time the terms are accepted, so the username check goes ahead.
        agree();
        waitFor(() -> shown(screen.getSupportFragmentManager().getFragments().get(0), SsoLoginBottomSheet.class) != null);
        // A single validate_username, which shows the refused attempt sent nothing.
        assertEquals("[validate_username]", accounts.actions().toString());
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensTheDownload() throws Exception {
        LoginActivity screen = loginScreen();
        type(screen, R.id.edtPassword, AccountServer.PASSWORD);
        screen.findViewById(R.id.btnLogin).performClick();

        assertEquals(DownloadDataActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertEquals("access-" + AccountServer.USER_UUID, prefs.getString("AccessToken", ""));
        assertEquals(AccountServer.USER_UUID, prefs.getString("UserUUID", ""));
        // The default of false makes this fail unless the login flag was written as true.
        assertTrue(prefs.getBoolean("LoggedId", false));
        assertEquals("email", prefs.getString("LoginType", ""));
        // The password is not kept in the preferences.
        assertEquals("", prefs.getString("Password", ""));
        // The user row saved in Room carries the email as its username and is found by the UUID
        // from the sign-in.
        assertEquals(AccountServer.EMAIL, AppDataBase.Companion.getInstance().userDao()
                .getUserByUuid(AccountServer.USER_UUID).getUsername());
    }

    @Test
    public void passwordLoginOfAnAccountWithoutACompanyOpensCompanyCreation() throws Exception {
        // The owner signed up with Google and left before making a company.
        accounts.withoutCompany = true;
        // The sign-in is the same password login as above; only the server's answer changes,
        // because of withoutCompany.
        LoginActivity screen = loginScreen();
        type(screen, R.id.edtPassword, AccountServer.PASSWORD);
        screen.findViewById(R.id.btnLogin).performClick();

        assertEquals(NotInvitedUserFlowActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        // The flag is stored as the string "1", not as a boolean.
        assertEquals("1", prefs.getString("shouldCreateBusiness", ""));
        assertTrue(prefs.getBoolean("LoggedId", false));
    }

    @Test
    public void signInWithATemporaryPasswordAsksForANewOne() throws Exception {
        // The reset sent a temporary password; the same user signs in with it again on this device,
        // whose push token is current.
        accounts.temporary = true;
        // These preferences make the device look like the same user's, with a push token stamped
        // as current.
        prefs.edit().putString("UserUUID", AccountServer.USER_UUID).putString("DeviceToken", "push-1")
                .putLong("token_update_timestamp", System.currentTimeMillis()).commit();
        LoginActivity screen = loginScreen();
        type(screen, R.id.edtPassword, AccountServer.PASSWORD);
        screen.findViewById(R.id.btnLogin).performClick();
        // The group list is built from the very intent the sign-in started, so it runs with the
        // extras it was given. The dialog is waited for only after this screen is set up.
        ActivityController<BusinessListingActivity> home = Robolectric.buildActivity(BusinessListingActivity.class, waitForNextScreen()).setup();
        // Even with a temporary password, nothing is written under Password.
        assertEquals("", prefs.getString("Password", ""));

        // This waits until the newest dialog is the temporary-password prompt, not just any
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateTempPasswordDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.edtPassword)).setText("Fresh1234");
        ((EditText) prompt.findViewById(R.id.edtRepeatPassword)).setText("Fresh1234");
        // Both fields hold the same new password, and the prompt is submitted.
        prompt.findViewById(R.id.btnResetPassword).performClick();

        User me = AppDataBase.Companion.getInstance().userDao().getUserByUuid(AccountServer.USER_UUID);
        // The new password is stored on the user row, and its sync status is set to 1.
        assertEquals("Fresh1234", me.getPassword());
        assertEquals(1, me.getSyncStatus());
        // The default of true makes this fail unless the temporary flag was written as false.
        assertEquals(false, prefs.getBoolean("is_temporary_password", true));
        assertEquals(false, prompt.isShowing());
        // The group list signed the media session in as the user: later tests start signed out.
        home.pause().stop().destroy();
        // This sign-out clears the shared Firebase session so later tests start signed out, as the
        // comment above says.
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void codeLoginSignsInWithTheCodeTheServerSent() throws Exception {
        LoginActivity screen = loginScreen();
        // Asking for a code opens the code entry fragment on this screen.
        screen.findViewById(R.id.btnSendCode).performClick();

        LoginOtpFragment[] otp = new LoginOtpFragment[1];
        waitFor(() -> (otp[0] = shown(screen, LoginOtpFragment.class)) != null);
        // The code is read back from the codes the accounts object issued, keyed by the fragment's
        // reference id, so the test types exactly what was sent.
        String sent = accounts.codes.get(otp[0].getReferenceId());
        ((EditText) otp[0].getView().findViewById(R.id.edtOtp)).setText(sent);
        otp[0].getView().findViewById(R.id.btnLogin).performClick();

        assertEquals(DownloadDataActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertEquals("access-" + AccountServer.USER_UUID, prefs.getString("AccessToken", ""));
        // The code request, then its check, in that order.
        assertEquals("[login_with_otp, verify_otp]", accounts.actions().toString());
    }

    @Test
    public void registrationMakesTheAccountFromProfileToCode() throws Exception {
        RegistrationVerifyOtpFragment verify = registrationCodeScreen();
        // The reference id comes from the fragment's arguments and is used to find the code issued
        // for it.
        String reference = verify.getArguments().getString("referenceid");
        ((EditText) verify.getView().findViewById(R.id.edtCode)).setText(accounts.codes.get(reference));
        verify.getView().findViewById(R.id.btnVerifyAccount).performClick();

        // A new account has no company yet: it goes on to make one.
        assertEquals(NotInvitedUserFlowActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertEquals("access-user-ann@example.org", prefs.getString("AccessToken", ""));
        // The new account's UUID is stored, the same value that follows "access-" in its token.
        assertEquals("user-ann@example.org", prefs.getString("UserUUID", ""));
        assertEquals("email", prefs.getString("LoginType", ""));
        assertTrue(prefs.getBoolean("LoggedId", false));
        // Registration doesn't keep the password in the preferences either.
        assertEquals("", prefs.getString("Password", ""));
        assertEquals("Ann Lee", accounts.registered.get("ann@example.org").getString("fName"));
    }

    @Test
    public void resetPasswordSendsTheRequestAndConfirms() throws Exception {
        LoginUsernameActivity start = usernameScreen();
        type(start, R.id.edtEmail, AccountServer.EMAIL);
        // Forgot password opens the reset screen for the email typed above.
        start.findViewById(R.id.llForgotPassword).performClick();
        ResetPasswordActivity screen = next(ResetPasswordActivity.class);
        screen.findViewById(R.id.btnResetPassword).performClick();

        // This waits for a dialog that has tvUsername, which is the confirmation, and not for any
        // dialog shown before it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvUsername) != null);
        Dialog confirmed = ShadowDialog.getLatestDialog();
        assertTrue(confirmed.isShowing());
        assertEquals(AccountServer.EMAIL, ((TextView) confirmed.findViewById(R.id.tvUsername)).getText().toString());
        // The body is found at the index of forgotpassword_v7 in the actions list. It must be
        // exactly this JSON, with login type email and the typed address as username_estimate.
        assertEquals("{\"login_type\":\"email\",\"username_estimate\":\"" + AccountServer.EMAIL + "\"}",
                accounts.bodies.get(accounts.actions().indexOf("forgotpassword_v7")));
    }

    @Test
    public void logoutFromTheFeedMenuSignsTheDeviceOut() throws Exception {
        AppDataBase.Companion.getInstance().userDao().saveUser(ModelJsonMapper.updateUserFromJson(null, AccountServer.sam()));
        // DeviceId and DeviceToken are the values the logout is later expected to write into the
        // device's push record.
        prefs.edit().putBoolean("LoggedId", true).putString("UserUUID", AccountServer.USER_UUID)
                .putString("AccessToken", "access-" + AccountServer.USER_UUID).putString("DeviceId", "device-9")
                .putString("DeviceToken", "push-9").putLong("token_update_timestamp", System.currentTimeMillis()).commit();
        // As the app's start (MyApplication) opens it.
        LocalDatabase.init(app);
        // The feed is built and set up with the signed-in preferences above.
        FreeTierListActivity feed = Robolectric.buildActivity(FreeTierListActivity.class).setup().get();
        // The update alarm is on (Robolectric keeps alarms by the context's AlarmManager).
        AlarmScheduler.scheduleAlarm(feed, 60);
        feed.findViewById(R.id.ivMenuMore).performClick();
        // Idling the main looper runs the posted work that shows the menu sheet.
        shadowOf(Looper.getMainLooper()).idle();
        ProfileMenuSheet menu = shown(feed, ProfileMenuSheet.class);
        menu.getView().findViewById(R.id.layoutLogout).performClick();

        assertEquals(LoginUsernameActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertTrue(feed.isFinishing());
        assertEquals(false, prefs.getBoolean("LoggedId", true));
        // The push token is written as an empty string. The null default makes this fail if the
        // key were only removed.
        assertEquals("", prefs.getString("DeviceToken", null));
        // No alarm is left scheduled after logout.
        assertNull(shadowOf((AlarmManager) feed.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // The device's push record is marked deleted, with the token it had.
        Map<String, Object> record = new HashMap<>();
        // The record's path joins the user UUID and the device id with no separator between them:
        // Sam's UUID followed directly by device-9.
        FirebaseDatabase.getInstance().getReference("tDeviceToken/" + AccountServer.USER_UUID + "device-9")
                .addChildEventListener(new ChildEventListener() {
                    public void onChildAdded(DataSnapshot field, String previous) {
                        // Each child field of the record is copied into the map that the checks
                        // below read.
                        record.put(field.getKey(), field.getValue());
                    }

                    public void onChildChanged(DataSnapshot field, String previous) {
                    }

                    public void onChildRemoved(DataSnapshot field) {
                    }

                    public void onChildMoved(DataSnapshot field, String previous) {
                    }

                    public void onCancelled(DatabaseError error) {
                    }
                });
        // The record is marked deleted, not removed, so its fields can still be read.
        assertEquals(true, record.get("isDeleted"));
        assertEquals("push-9", record.get("DeviceToken"));
    }
}
