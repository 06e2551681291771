/*
 * Tests what happens when a stored session has to be renewed. Most tests save Sam's user row,
 * write preferences holding old tokens, start a bare activity and ask SessionRefresher to refresh,
 * then act on the sheet or next screen that follows. The checks read the shared preferences, the
 * intents and services Robolectric recorded as started, and the ordered actions and request bodies
 * the accounts object recorded. The verification test instead signs in from the login screen and
 * sends the sync-completed broadcast itself. The Apple test sets the apple.account system property
 * and clears it in finally, so later tests in the same JVM don't see it.
 */
package gmail.com.snapfixapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.sheets.AccountVerificationSheet;
import app.sheets.AutoLoginSheet;
import app.util.ModelJsonMapper;
import app.util.SessionRefresher;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.DataSyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A session whose tokens the server no longer takes: the refresh is refused, so the user signs in
 * again on the sheet the app puts over the screen, and the waiting changes are sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionRenewalTest extends SignInScreenTest {

    /**
     * Signed in as Sam by this login type, with tokens the server no longer takes: a screen asks
     * for a refresh.
     */
    private AppCompatActivity sessionRefreshed(String loginType) throws Exception {
        // The user row has to exist before the refresh runs, so any later step that looks Sam up
        // by UserUUID finds him; it is built from AccountServer.sam().
        AppDataBase.Companion.getInstance().userDao().saveUser(ModelJsonMapper.updateUserFromJson(null, AccountServer.sam()));
        // The preferences mark the device as signed in with tokens the server will refuse. The
        // login type is the one input the tests change: "email" leads to the password sheet and
        // "apple" to Apple sign-in, as the tests assert. commit() writes synchronously, so the
        // values are in place before the refresh reads them.
        prefs.edit().putBoolean("LoggedId", true).putString("UserUUID", AccountServer.USER_UUID)
                .putString("LoginType", loginType).putString("AccessToken", "old-access")
                .putString("RefreshToken", "old-refresh").commit();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup() runs onCreate, because the activity's views are
        // inflated with it.
        controller.get().setTheme(R.style.AppTheme1);
        // setup() moves the activity through its start-up lifecycle, so it is resumed and can host
        // the sheet the refresh shows.
        AppCompatActivity screen = controller.setup().get();
        // The screen is passed twice and its fragment manager once, so any sheet the refresh opens
        // is shown over this screen. The completion callback is empty because the tests judge the
        // outcome from preferences, started intents and shown sheets instead.
        SessionRefresher.getInstance().refreshSession(screen, screen, screen.getSupportFragmentManager(), () -> {
        });
        return screen;
    }

    @Test
    public void refusedRefreshAsksForThePasswordAndGoesOn() throws Exception {
        AppCompatActivity screen = sessionRefreshed("email");
        // The one-element array lets the lambda given to waitFor store the sheet it finds, since a
        // lambda can only capture effectively final locals.
        AutoLoginSheet[] sheet = new AutoLoginSheet[1];
        waitFor(() -> (sheet[0] = shown(screen, AutoLoginSheet.class)) != null);
        // It opens asking for the code: no password field, and no button without words.
        for (int id : new int[] {R.id.frmPassword, R.id.btnNegative, R.id.btnPositive}) {
            assertEquals(View.GONE, sheet[0].getView().findViewById(id).getVisibility());
        }
        // This switches the sheet from code entry to password entry and brings up the password
        // field that was hidden above.
        sheet[0].getView().findViewById(R.id.passwordLoginButton).performClick();
        ((EditText) sheet[0].getView().findViewById(R.id.edtPassword)).setText(AccountServer.PASSWORD);
        sheet[0].getView().findViewById(R.id.btnVerifyAccount).performClick();

        // The sheet going away marks the end of the re-login; the tokens and the started service
        // are checked only after that.
        waitFor(() -> shown(screen, AutoLoginSheet.class) == null);
        // The new access token is "access-" followed by the user UUID, and it replaces the
        // "old-access" written during setup.
        assertEquals("access-" + AccountServer.USER_UUID, prefs.getString("AccessToken", ""));
        // Signed in again, the app sends what waited for the session.
        assertEquals(DataSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Exactly two calls, in this order: the refused refresh_token, then the password check.
        // Any retry of the refresh, or a missing check, would change the string.
        assertEquals("[refresh_token, check_password_v7]", accounts.actions().toString());
        // Index 1 is the body of the second recorded call, check_password_v7, so this confirms the
        // password check was sent for Sam's email.
        assertTrue(accounts.bodies.get(1).contains(AccountServer.EMAIL));
    }

    @Test
    public void leavingTheReLoginSheetSignsOut() throws Exception {
        AppCompatActivity screen = sessionRefreshed("email");
        AutoLoginSheet[] sheet = new AutoLoginSheet[1];
        waitFor(() -> (sheet[0] = shown(screen, AutoLoginSheet.class)) != null);
        // The back button leaves the re-login sheet without signing in.
        sheet[0].getView().findViewById(R.id.backButton).performClick();

        assertEquals(LoginUsernameActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The default of true makes this fail if the key were only removed, so LoggedId has to be
        // written as false.
        assertEquals(false, prefs.getBoolean("LoggedId", true));
    }

    @Test
    public void verificationRequiredAfterSignInLeadsToTheProfile() throws Exception {
        // With this message set, the sign-in answer asks for verification, and the same text is
        // expected on the sheet below.
        accounts.verificationRequired = "Please verify your email address to go on.";
        LoginActivity login = loginScreen();
        type(login, R.id.edtPassword, AccountServer.PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // The download screen is where the account verification sheet appears once the first sync
        // has reported back.
        DownloadDataActivity download = next(DownloadDataActivity.class);
        // The first sync reports back, and the company data is asked for.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("sync_service_completed"));

        AccountVerificationSheet[] sheet = new AccountVerificationSheet[1];
        waitFor(() -> (sheet[0] = shown(download, AccountVerificationSheet.class)) != null);
        // The greeting is built from Sam's name in the signed-in account.
        assertEquals("Hi Sam", ((TextView) sheet[0].getView().findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("Please verify your email address to go on.",
                ((TextView) sheet[0].getView().findViewById(R.id.tvMessage)).getText().toString());
        sheet[0].getView().findViewById(R.id.btnGoToProfile).performClick();
        next(MyProfileActivity.class);
    }

    @Test
    public void refusedRefreshOfAnAppleAccountSignsInWithAppleAgain() throws Exception {
        // The Apple account to sign in with is read from this property during the refresh.
        System.setProperty("apple.account", AccountServer.EMAIL);
        try {
            // The returned screen isn't needed here: the Apple path goes straight to the next
            // screen without showing a sheet.
            sessionRefreshed("apple");

            // The same account again: its data stays, and the group list opens.
            Intent next = waitForNextScreen();
            assertEquals(BusinessListingActivity.class.getName(), next.getComponent().getClassName());
            // The group list is started with FromDataDownload true; the default of false makes a
            // missing extra fail.
            assertTrue(next.getBooleanExtra("FromDataDownload", false));
            assertEquals("access-" + AccountServer.USER_UUID, prefs.getString("AccessToken", ""));
            // The single-sign-on refresh is refused, and then one Apple sign-in follows, in that
            // order.
            assertEquals("[refresh_token_sso, sso-apple]", accounts.actions().toString());
        } finally {
            System.clearProperty("apple.account");
        }
    }
}
