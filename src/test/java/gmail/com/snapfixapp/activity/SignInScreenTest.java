package gmail.com.snapfixapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.syledor.PasswordSetFragment;
import app.syledor.RegistrationProfileFragment;
import app.syledor.RegistrationVerifyOtpFragment;
import app.util.EncryptionUtils;
import app.util.RecoveryKeyManager;
import app.util.RsaUtil;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.room.AppDataBase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared set-up of the sign-in screen tests: the account server that api.base.url points at, the
 * storage permissions the login asks for, a screen to start the tested ones from, and receivers
 * checked for the export flag as Android 14 checks them.
 */
abstract class SignInScreenTest {
    private final MockWebServer server = new MockWebServer();
    final AccountServer accounts = new AccountServer();
    Application app;
    SharedPreferences prefs;
    /** The screen the tested one is started from. */
    Activity host;

    @Before
    public void startServer() throws Exception {
        // Receivers are registered as Android 14 checks them (an export flag at target 34).
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        server.setDispatcher(accounts);
        server.start();
        System.setProperty("api.base.url", server.url("/").toString().replaceAll("/$", ""));
        app = RuntimeEnvironment.getApplication();
        AppDataBase.Companion.getOrCreate(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prefs = app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("robolectric.validateReceiverExportFlags");
        System.clearProperty("api.base.url");
        server.shutdown();
    }

    /** Runs the main looper (its clock too, for delayed steps) until done, for 30 s at the most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    Intent waitForNextScreen() throws InterruptedException {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen the last start asked for, created and shown. */
    <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The next screen the app starts, once it has asked for it: of the given type, created and shown. */
    <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Intent intent = waitForNextScreen();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Where a signed-out user starts (the walkthrough's end, logout). */
    static LoginUsernameActivity usernameScreen() {
        return Robolectric.buildActivity(LoginUsernameActivity.class).setup().get();
    }

    /** The password and code screen, as the username screen opens it for the account. */
    LoginActivity loginScreen() throws InterruptedException {
        LoginUsernameActivity start = usernameScreen();
        type(start, R.id.edtEmail, AccountServer.EMAIL);
        start.findViewById(R.id.btnNext).performClick();
        LoginActivity screen = next(LoginActivity.class);
        accounts.requests.clear();
        accounts.bodies.clear();
        return screen;
    }

    /**
     * A new account's registration, from the username screen through its profile and password, up
     * to the code screen; the device registration has left its keys, as DeviceRegistrar leaves them.
     */
    RegistrationVerifyOtpFragment registrationCodeScreen() throws Exception {
        DeviceKeyStore.install();
        new RecoveryKeyManager().generateRecoveryKeyPair(app);
        SharedPreferences device = app.getSharedPreferences("gmail.com.rsa_pref", Context.MODE_PRIVATE);
        String localKey = device.getString("localPublicKey", "");
        accounts.deviceKey = EncryptionUtils.encodeKey(EncryptionUtils.generateKey().getEncoded());
        device.edit().putString("mAESKey", RsaUtil.encryptWithPublicKey(accounts.deviceKey, localKey))
                .putString("encryptedDeviceTOTP", RsaUtil.encryptWithPublicKey(new RecoveryKeyManager().generateRandomToken(), localKey))
                .commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

        usernameScreen().findViewById(R.id.btnRegister).performClick();
        RegistrationNewActivity screen = next(RegistrationNewActivity.class);
        RegistrationProfileFragment profile = shown(screen, RegistrationProfileFragment.class);
        type(screen, R.id.edtFirstName, "Ann");
        type(screen, R.id.edtLastName, "Lee");
        type(screen, R.id.edtEmail, "ann@example.org");
        profile.getView().findViewById(R.id.btnCreateProfile).performClick();

        PasswordSetFragment[] password = new PasswordSetFragment[1];
        waitFor(() -> (password[0] = shown(screen, PasswordSetFragment.class)) != null);
        ((EditText) password[0].getView().findViewById(R.id.edtPassword)).setText("Secret-42x");
        password[0].getView().findViewById(R.id.btnSetPassword).performClick();

        RegistrationVerifyOtpFragment[] verify = new RegistrationVerifyOtpFragment[1];
        waitFor(() -> (verify[0] = shown(screen, RegistrationVerifyOtpFragment.class)) != null);
        return verify[0];
    }

    /** Agrees to the terms the app asks about before a Google, Apple or Microsoft sign-in. */
    static void agree() throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static <F extends Fragment> F shown(FragmentActivity screen, Class<F> type) {
        return shown(screen.getSupportFragmentManager(), type);
    }

    /** A fragment of the given type that the host fragment shows (a sheet it opened). */
    static <F extends Fragment> F shown(Fragment host, Class<F> type) {
        return shown(host.getChildFragmentManager(), type);
    }

    private static <F extends Fragment> F shown(FragmentManager fragments, Class<F> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** The message of the last alert shown, once the answer to a call has come. */
    static String alertMessage() throws InterruptedException {
        // A progress dialog is an AlertDialog too, shown while the call is under way.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog alert = ShadowDialog.getLatestDialog();
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }
}
