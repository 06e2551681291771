/*
 * Gets a signed-in Firebase user for the app's screens, then sets up storage and database
 * references and keeps the push-messaging token fresh. On create it copies the stored user's
 * mobile number and staff username from the local Room database into preferences once, then
 * registers an auth-state listener. With no current user, the listener runs a chain: sign in with
 * an e-mail built from preferences, create that account if sign-in fails, and fall back to a
 * shared account if creation fails. Every successful path ends in onAuthenticated. Two static
 * helpers store a locale and restart the app under it.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.StorageReference;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.DateUtils;
import app.util.DeviceTokenSync;
import app.util.NotificationSettingsSync;

import java.util.Locale;
import java.util.Objects;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

public class SessionActivity extends BaseActivity {

    protected FirebaseAuth auth;
    protected FirebaseAuth.AuthStateListener authListener;
    /**
     * These three stay null until onAuthenticated runs, so subclasses must not read them before
     * authentication completes.
     */
    protected FirebaseStorage storage;
    protected StorageReference storageRef;
    protected DatabaseReference database;
    /**
     * Assigned in onCreate; every sign-in and token method reads it, so none of them may run
     * before onCreate.
     */
    private SharedPreferences prefs;

    // Signs in with an e-mail derived from the stored username, mobile number or staff username.
    private void signInWithStoredCredentials() {
        try {
            String userAlias = "";

            // Priority is Username (used unchanged), then MobileNo, then staff_username, the last
            // two with spaces removed and a fixed domain appended. For example, MobileNo "87 123
            // 4567" becomes "871234567" plus the suffix. If all three are empty, no sign-in is
            // attempted and the user stays signed out.
            if (!TextUtils.isEmpty(prefs.getString("Username", ""))) {
                userAlias = prefs.getString("Username", "");
            } else if (!TextUtils.isEmpty(prefs.getString("MobileNo", ""))) {
                userAlias = prefs.getString("MobileNo", "").replace(" ", "") + "@app.example";
            } else if (!TextUtils.isEmpty(prefs.getString("staff_username", ""))) {
                userAlias = prefs.getString("staff_username", "").replace(" ", "") + "@cognito.aws";
            }

            if (!TextUtils.isEmpty(userAlias)) {
                auth.signInWithEmailAndPassword(userAlias, getString(R.string.firebase_account_password))
                        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    onAuthenticated();
                                } else {
                                    // Failed sign-in is taken to mean the account does not exist
                                    // yet, so registration follows.
                                    registerAccount();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the alias by the same rules as signInWithStoredCredentials, so the account it creates
     * is the one a later sign-in looks for.
     */
    private void registerAccount() {
        try {
            String userAlias = "";

            if (!TextUtils.isEmpty(prefs.getString("Username", ""))) {
                userAlias = prefs.getString("Username", "");
            } else if (!TextUtils.isEmpty(prefs.getString("MobileNo", ""))) {
                userAlias = prefs.getString("MobileNo", "").replace(" ", "") + "@app.example";
            } else if (!TextUtils.isEmpty(prefs.getString("staff_username", ""))) {
                userAlias = prefs.getString("staff_username", "").replace(" ", "") + "@cognito.aws";
            }

            if (!TextUtils.isEmpty(userAlias)) {
                auth.createUserWithEmailAndPassword(userAlias, getString(R.string.firebase_account_password))
                        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    // Sets the display name from the stored "Name" without waiting
                                    // for the update, then reruns sign-in, which reaches
                                    // onAuthenticated on success.
                                    auth.getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder()
                                            .setDisplayName(prefs.getString("Name", ""))
                                            .build());
                                    signInWithStoredCredentials();
                                } else {
                                    // When creation also fails, the last resort is a single
                                    // account whose e-mail and password come from string
                                    // resources.
                                    signInWithFallbackAccount();
                                }
                            }
                        });
            }
        } catch (RuntimeExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure nothing else happens, and the user remains signed out until the auth listener
     * fires again.
     */
    private void signInWithFallbackAccount() {
        auth.signInWithEmailAndPassword(getString(R.string.firebase_fallback_email), getString(R.string.firebase_account_password))
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            onAuthenticated();
                        }
                    }
                });
    }

    /**
     * Only persists the tag, for example "pt-BR" for Portuguese (Brazil), under "locale" in the
     * "settings" file; it does not change the running configuration.
     */
    public static void saveLocale(BaseActivity activity, Locale locale) {
        String languageToLoad = locale.toLanguageTag();
        SharedPreferences settings = activity.getSharedPreferences("settings", activity.MODE_PRIVATE);
        settings.edit().putString("locale", languageToLoad).apply();
    }

    /**
     * Applies the locale to the context's resources, then relaunches from SplashActivity so every
     * screen is rebuilt under the new configuration.
     */
    public static void restartWithLocale(Context context, Locale locale) {
        Resources resources = context.getResources();

        // Update the configuration
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        // Restart the app (or restart the activity to apply changes)
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK lets a non-activity context start the splash screen. When the context is an
        // activity, finishAffinity then closes that task's existing screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

        // Finish all activities for a full restart
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).finishAffinity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);

        // The flag is cleared before the lookup, so this copy runs at most once for as long as the
        // preferences persist, even if the lookup throws.
        if (prefs.getBoolean("is_need_to_check_mobile_pref", true)) {
            prefs.edit().putBoolean("is_need_to_check_mobile_pref", false).apply();
            User model = AppDataBase.Companion.getInstance().userDao().getUser(prefs.getString("UserUUID", ""));
            if (model != null) {
                // A mobile of 0 means none. Otherwise the number is stored as plain digits without
                // a country code, for example 871234567 becomes "871234567", which the sign-in
                // alias then uses.
                if (model.getMobile() != 0) {
                    prefs.edit().putString("MobileNo", "" + model.getMobile()).commit();
                }
                if (!TextUtils.isEmpty(model.getStaffUsername())){
                    prefs.edit().putString("staff_username", model.getStaffUsername()).commit();
                }
            }
        }

        auth = FirebaseAuth.getInstance();
        // Firebase calls this on registration and again on every sign-in or sign-out. A present
        // user goes straight to onAuthenticated; otherwise the sign-in chain starts.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                if (firebaseAuth.getCurrentUser() != null) {
                    onAuthenticated();
                } else {
                    signInWithStoredCredentials();
                }
            }
        };
        auth.addAuthStateListener(authListener);

        // Tags crash and analytics reports with the stored user UUID, or an empty string if none
        // is saved.
        FirebaseCrashlytics.getInstance().setUserId(Objects.requireNonNull(prefs.getString("UserUUID", "")));
        FirebaseAnalytics.getInstance(this).setUserId(prefs.getString("UserUUID", ""));
    }

    @Override
    protected void onDestroy() {
        // Notifies local receivers listening for "sync_service_completed" before the listener is
        // detached.
        LocalBroadcastManager.getInstance(getSelf()).sendBroadcast(new Intent("sync_service_completed"));
        if (auth != null && authListener != null) {
            auth.removeAuthStateListener(authListener);
        }
        super.onDestroy();
    }

    /**
     * Reached from the auth listener and from the sign-in callbacks, so it can run more than once
     * per screen.
     */
    public void onAuthenticated() {
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReferenceFromUrl("gs://app-bucket.example");
        database = FirebaseDatabase.getInstance().getReference();

        // The token is fetched when none is stored, or when DateUtils.isOlderThanOneDay reports
        // the saved timestamp as old. That timestamp defaults to 0 if it was never written.
        if (TextUtils.isEmpty(prefs.getString("DeviceToken", ""))) {
            updateDeviceToken();
        } else {
            if (DateUtils.isOlderThanOneDay(prefs.getLong("token_update_timestamp", 0))) {
                updateDeviceToken();
            }
        }
    }

    public void updateDeviceToken() {
        try {
            // The fetch is asynchronous. The stored token, its timestamp and the notification
            // settings are all updated only in the completion callback.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    try {
                        // getResult throws on a failed task, and the inner catch logs it, so a
                        // failure stores nothing.
                        if (task.getResult() != null && task.isSuccessful()) {
                            String token = task.getResult();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("DeviceToken", token);
                            editor.apply();

                            // Records when the token was refreshed, which drives the one-day check
                            // in onAuthenticated, then resyncs notification settings for this
                            // device.
                            DeviceTokenSync.updateTokenTimestamp(getSelf());
                            new NotificationSettingsSync(getSelf()).refreshSettings();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
