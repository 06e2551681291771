/*
 * Re-authenticates a user whose session needs refreshing, choosing a flow by the "LoginType"
 * string in shared preferences. autoLogin must run first, because it stores the activity, context,
 * preferences, loading dialog, MSAL app and Apple button that every flow and logout read. Google
 * re-authorizes through a helper, Apple clicks a button wired up in code, "azure" runs an MSAL
 * interactive sign-in on a worker thread after a delay, and any other type shows a bottom sheet.
 * Successful sign-ins hand their tokens to LoginManager, while cancellation ends in logout, which
 * clears the logged-in flag and returns to the username login screen.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.willowtreeapps.signinwithapplebutton.view.SignInWithAppleButton;

import app.dialog.LoadingDialog;
import app.sheets.AutoLoginSheet;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.LoginUsernameActivity;
import gmail.com.snapfixapp.service.DataSyncService;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.willowtreeapps.signinwithapplebutton.AuthResult;
import com.willowtreeapps.signinwithapplebutton.AuthUiCallback;
import com.willowtreeapps.signinwithapplebutton.AuthUiConfig;

public class AuthManager {

    /**
     * Eagerly created single instance, so its fields hold whatever the latest autoLogin call
     * stored and each new call overwrites them.
     */
    private static final AuthManager instance = new AuthManager();
    private Context context;
    private Activity activity; // Save activity for logout purposes
    private SharedPreferences prefs;
    private LoadingDialog progressDialog;
    /**
     * Written on the MSAL creation callback and read by AccountCheckTask on an executor thread,
     * hence volatile; it stays null until asynchronous creation finishes.
     */
    volatile ISingleAccountPublicClientApplication msalApp;
    private SignInWithAppleButton appleButton;
    private GoogleSignInHelper emailLoginHelper;
    /**
     * Builds the Apple config with the package name as client id and the web URL as redirect, then
     * attaches the callback to appleButton, so appleButton must already exist when this runs.
     */
    private void showSignInOptions(Activity activity, Context context) {
        AppConstants appConstants = AppConstants.INSTANCE;
        AuthUiConfig uiConfig = new AuthUiConfig.AuthUiConfigBuilder()
                .clientId(appConstants.getPackageName())
                .redirectUri(appConstants.getWebUrl())
                .scope(AuthUiConfig.Scope.ALL)
                .responseType(AuthUiConfig.ResponseType.ALL)
                .build();

        AuthUiCallback authUiCallback = new AuthUiCallback() {
            @Override
            public void onCancel() {
                logout();
            }

            @Override
            public void onSuccess(String accessToken, String idToken, AuthResult.AuthAccountInfo accountInfo) {
                String email = accountInfo.getEmail();
                // When the account info carries an empty email, the "email" claim from the decoded
                // id token payload is used instead.
                if (accountInfo.getEmail().isEmpty()) {
                    Map<String, ?> claims = BaseActivity.decodeJwtPayload(idToken);
                    email = (String) claims.get("email");
                }
                // Effectively final copy so the lambda below can capture it.
                String finalEmail = email;

                // runOnUiThread makes the login finish on the main thread whichever thread
                // delivers onSuccess.
                activity.runOnUiThread(() -> completeLogin(activity, idToken, finalEmail, accountInfo));
            }

            private void completeLogin(Activity activity, String idToken, String email, AuthResult.AuthAccountInfo accountInfo) {
                LoginManager loginManager = new LoginManager(activity);
                // Display name is first name, one space, then last name, for example "Ann" and
                // "Lee" give "Ann Lee".
                loginManager.signInWithApple(progressDialog, idToken, email, accountInfo.getName().getFirstName() + " " + accountInfo.getName().getLastName());
            }


            @Override
            public void onFailure(Throwable error) {
            }
        };

        // The cast requires an AppCompatActivity; any other Activity throws ClassCastException
        // here.
        appleButton.setUpSignInWithAppleOnClick(((AppCompatActivity) activity).getSupportFragmentManager(),
                uiConfig,
                authUiCallback
        );
    }

    private AuthManager() {
    }
    public static AuthManager getInstance() {
        return instance;
    }
    /**
     * Yields the one-element array {"user.read"}; splitting on spaces lets further space-separated
     * scopes be added to the string.
     */
    final String[] getScopes() {
        String scopeUser = "user.read";
        return scopeUser.toLowerCase().split(" ");
    }
    /**
     * Creation is asynchronous: on success the result lands in msalApp, and on failure the message
     * is logged and shown in a dialog on the given context.
     */
    private void createMsalApp(Activity activity, Context context){
        PublicClientApplication.createSingleAccountPublicClientApplication(activity.getApplicationContext(),
                R.raw.auth, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        Log.d("AZURE", application.toString());
                        msalApp = application;
                    }

                    @Override
                    public void onError(MsalException exception) {
                        Log.e("AZURE", exception.getMessage());
                        DialogUtils.showHtmlDialog(context,exception.getMessage());
                    }
                });
    }
    /**
     * Runs off the main thread because getCurrentAccount blocks and can throw
     * InterruptedException. With no app it logs out, with no account it signs in interactively,
     * and with an existing account it signs out first; SignOutListener then signs in on both
     * outcomes, so the user always ends in a fresh interactive sign-in.
     */
    class AccountCheckTask implements Runnable {
        final Activity activity;

        AccountCheckTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                if (msalApp == null) {
                    // logout shows a toast and starts an activity, so it is posted to the UI
                    // thread.
                    activity.runOnUiThread(() -> logout());
                    return;
                }
                // Get the current signed-in account
                IAccount currentAccount = msalApp.getCurrentAccount().getCurrentAccount();
                if(currentAccount == null) {
                    // No current account -> attempt interactive sign-in
                    msalApp.signIn(activity, null, getScopes(), createAuthCallback(activity));
                } else {
                    // Existing account logged in -> log out
                    msalApp.signOut(new SignOutListener());
                }
            } catch (MsalException e) {
                Log.e("AZURE", "Getting the current account failed", e);
                activity.runOnUiThread(() -> logout());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Both callbacks start the same interactive sign-in, so a failed sign-out does not block
         * re-authentication.
         */
        class SignOutListener implements ISingleAccountPublicClientApplication.SignOutCallback {
            @Override
            public void onError(MsalException exception) {
                // Try interactive sign-in even if sign-out fails
                msalApp.signIn(activity, null, getScopes(), createAuthCallback(activity));
            }

            @Override
            public void onSignOut() {
                // After successful sign-out, attempt interactive sign-in
                msalApp.signIn(activity, null, getScopes(), createAuthCallback(activity));
            }
        }

    }

    /**
     * On success the id token's "name" and "preferred_username" claims become username and email,
     * and LoginManager receives them with the id and access tokens. Cancel logs out, while an
     * error is only logged and leaves the user where they are.
     */
    final AuthenticationCallback createAuthCallback(Activity activity) {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                Log.d("TAG", "Successfully authenticated");
                Map<String, ?> claims = BaseActivity.decodeJwtPayload(authenticationResult.getAccount().getIdToken());
                String username = (String) claims.get("name");
                String email = (String) claims.get("preferred_username");

                LoginManager loginManager = new LoginManager(activity);
                loginManager.signInWithAzure(progressDialog,
                        authenticationResult.getAccount().getIdToken(),
                        email,
                        username,
                        authenticationResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.d("TAG", "User cancelled login.");
                logout();
            }

            @Override
            public void onError(MsalException exception) {
                Log.d("TAG", "Authentication failed: " + exception.toString());
            }
        };
    }
    /**
     * Uses the fields set by autoLogin, not any parameter, so it needs a prior autoLogin. It
     * clears "LoggedId", marks the device deleted, cancels the alarm, uploads notification
     * settings, shows the session-expired toast and opens LoginUsernameActivity; finishAffinity
     * closes the activities in the current task.
     */
    private void logout() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("LoggedId", false);
        editor.apply();
        DeviceTokenSync.markDeviceDeleted(context);
        AlarmScheduler.cancelAlarm(context);
        new NotificationSettingsSync(context).uploadSettings();
        Intent intent = new Intent(context, LoginUsernameActivity.class);
        Toast.makeText(activity, R.string.your_session_has_expired_please_login_again_to_continue, Toast.LENGTH_SHORT).show();
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    /**
     * Each call makes its own single-thread executor; shutdown right after execute still lets the
     * queued task run, then the thread ends.
     */
    public void signInAzure(Activity activity, Context context) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new AccountCheckTask(activity));
        executorService.shutdown();
    }
    private AutoLoginSheet autoLoginSheet;
    /**
     * Order matters: activity and context are stored first, appleButton is created before
     * showSignInOptions uses it, and prefs is set before any flow or logout reads it. Every call
     * builds a new MSAL app, button and loading dialog.
     */
    public void autoLogin(Activity activity, Context context, FragmentManager fragmentManager) {
        // Save parameters as instance fields
        this.activity = activity;
        this.context = context;
        appleButton = new SignInWithAppleButton(context);
        // Initialize MSAL app
        createMsalApp(activity, context);
        showSignInOptions(activity, context);
        progressDialog = new LoadingDialog(context, context.getString(R.string.refreshing));
        try {
            prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
            // The "" default sends a missing LoginType to the bottom-sheet branch.
            if (prefs.getString("LoginType", "").equals("google")) {
                // Google re-auth flow
                try {
                    emailLoginHelper = new GoogleSignInHelper(context);
                    // Any exception from the Google helper is swallowed, so that flow fails
                    // silently.
                    emailLoginHelper.reauthorizeSecondary(activity);
                } catch (Exception e) {
                }
            } else if (prefs.getString("LoginType", "").equals("apple")) {
                // Apple flow
                appleButton.performClick();
            } else if (prefs.getString("LoginType", "").equals("azure")) {
                // Azure flow delayed
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        signInAzure(activity, context);
                    }
                }, 3000);
            } else {
                // For other login types, show bottom sheet
                if (autoLoginSheet == null) {
                    // The sheet is built once and reused until a successful login or back clears it.
                    autoLoginSheet = new AutoLoginSheet(new AutoLoginSheet.LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            try {
                                AnalyticsTracker.getInstance().logEvent(context, "s_autologin_login_success");
                                Intent serviceIntent = new Intent(context, DataSyncService.class);
                                // Android can throw IllegalStateException when a service is
                                // started while the app is in the background; it is caught and
                                // logged so the sheet is still dismissed.
                                context.startService(serviceIntent);

                            } catch (IllegalStateException e) {
                                DebugLog.logError("LoginDialogUtils not able to start sync service: " + e.getLocalizedMessage());
                            }
                            autoLoginSheet.dismiss();
                            // Dropping the reference lets a later autoLogin build a fresh sheet.
                            autoLoginSheet = null;
                        }

                        @Override
                        public void onBack() {
                            // Does the same cleanup as logout, without the toast, and also logs
                            // analytics logout events.
                            AnalyticsTracker.getInstance().logEvent(context, "s_autologin_logout");
                            AnalyticsTracker.getInstance().logLogout(context);
                            SharedPreferences.Editor sEditor = prefs.edit();
                            sEditor.putBoolean("LoggedId", false);
                            sEditor.apply();
                            DeviceTokenSync.markDeviceDeleted(context);
                            AlarmScheduler.cancelAlarm(context);
                            new NotificationSettingsSync(context).uploadSettings();
                            Intent loginIntent = new Intent(context, LoginUsernameActivity.class);
                            autoLoginSheet = null;
                            activity.startActivity(loginIntent);
                            activity.finishAffinity();
                        }
                    });

                    // Not cancelable, so the sheet only closes through login success or back.
                    autoLoginSheet.setCancelable(false);
                }

                // Keeps a repeated autoLogin call from showing the same sheet twice: showNow adds
                // it at once, so a call right after finds it added.
                if (!autoLoginSheet.isAdded()) {
                    autoLoginSheet.showNow(fragmentManager, AuthManager.class.getSimpleName());
                    AnalyticsTracker.getInstance().logEvent(context, "s_autologin_bottomsheet_open");
                }
            }
        } catch (Exception e) {
            // Catches failures from the preferences read onward and only logs them;
            // showSignInOptions and the setup above the try are not covered.
            DebugLog.logError(e.getLocalizedMessage());
        }

    }
}
