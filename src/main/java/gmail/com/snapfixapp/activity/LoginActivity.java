/*
 * Drives the sign-in screen. It hosts a login fragment, which can be replaced by an OTP fragment,
 * and sends the entered credentials or one-time code to the server on a background task. Each
 * attempt returns a status code that picks the next step: a reset-password prompt, a phone-number
 * dialog for duplicate mobiles, an error, or success. On success the tokens and user row are
 * stored. The stored UserUUID then decides whether local tables are kept and the app goes to the
 * business listing, or are cleared and the app goes to data download, unless the server asks for
 * business creation. The shared preferences file is the state the whole flow reads and writes, and
 * NFC foreground dispatch is active only between onResume and onPause.
 */
package gmail.com.snapfixapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.auth.FirebaseAuth;

import app.async.BackgroundTask;

import app.db.AppDatabaseHelper;

import app.dialog.LoadingDialog;
import app.dialog.PhoneNumberDialog;
import app.dialog.ResetPasswordDialog;

import app.syledor.LoginFragment2;
import app.syledor.LoginOtpFragment;

import app.session.LocalDatabase;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.LoginRecommendation;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.SMSBroadcastReceiver;

import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.MediaStorage;
import app.util.ModelJsonMapper;
import app.util.NetworkHelper;
import app.util.PermissionRequester;
import app.util.TextUtils2;
import app.util.TokenStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private SharedPreferences preferences;
    private LoginFragment2 loginFragment;
    private LoginOtpFragment otpFragment = null;
    private ImageView backButton;
    /**
     * Depth of the fragment stack as showFragment and onBackPressed track it. It starts at 1
     * because init adds the login fragment without a back-stack entry, so 1 means login is shown
     * and 2 means OTP is shown.
     */
    private int backStackIndex = 1;
    /**
     * These three are read from the launching intent in init only when it carries an ismobile
     * extra; otherwise they keep these defaults.
     */
    public boolean isMobile = false;
    public boolean isStaffUser = false;
    public int verified;
    /**
     * Chooses which call showOtpDialog retries after the phone number is confirmed: verifyOtpLogin
     * when true, loginWithPassword when false.
     */
    private boolean isOtpFlow = false;
    private PermissionRequester permissionHelper;
    private ArrayList<LoginRecommendation> loginRecommendations;
    private SMSBroadcastReceiver smsReceiver = null;
    private LoadingDialog loadingDialog;
    private NfcAdapter nfcAdapter;
    /**
     * User built by the last successful compute step and read afterwards on the main thread by the
     * result handlers, saveLoginSession and openDownloadData.
     */
    private User user;
    /**
     * Set when a request starts and cleared in its result handler; while true, onBackPressed does
     * nothing.
     */
    private boolean isLoading = false;
    private LocalDatabase localDatabase = null;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // init comes first because setBackClickListener uses the back button that init looks up.
        init();
        setBackClickListener();
        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        // Blanks the stored device token on every creation of this screen.
        preferences.edit().putString("DeviceToken", "").apply();
        localDatabase = LocalDatabase.getOrCreate(this);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Signs out any Firebase session left from before.
        FirebaseAuth.getInstance().signOut();
        // Must follow the preferences assignment above, which it reads and edits.
        clearStaleFlags();
        onInitComplete();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With SINGLE_TOP dispatch from enableNfcForegroundDispatch, a scanned tag arrives here;
        // the intent's contents are not read, only a sound is played.
        playNfcTagSound();
    }
    private void init() {
        backButton = findViewById(R.id.ivBack);
        progressBar = findViewById(R.id.progressLogin);

        ui.ScreenSetup.apply(this);

        // The other extras are read only when ismobile is present, so a launch from
        // startLoginActivity keeps the field defaults.
        if (getIntent().hasExtra("ismobile")) {
            isMobile = getIntent().getBooleanExtra("ismobile", false);
            isStaffUser = getIntent().getBooleanExtra("isstaffuser", false);
            verified = getIntent().getIntExtra("verified", 0);
            loginRecommendations = getIntent().getParcelableArrayListExtra("LoginRecommendations");
        }
        loadingDialog = new LoadingDialog(this, getString(R.string.refreshing));
        loginFragment = new LoginFragment2();
        // Recommendations reach the fragment only when the list is non-null and non-empty;
        // otherwise the fragment gets no arguments.
        if (loginRecommendations != null && !loginRecommendations.isEmpty()) {
            Bundle args = new Bundle();
            args.putParcelableArrayList("LoginRecommendations", loginRecommendations);
            loginFragment.setArguments(args);
        }
        // Added without addToBackStack, so backing out of this first fragment leaves the activity.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.llContainar, loginFragment);
        transaction.commit();
        onStepChanged(33);
    }
    private void onInitComplete() {
    }
    /**
     * Used on the same-user path, where local tables are kept: writes the full session profile to
     * preferences, logs the login and leaves for the next screen.
     */
    private void saveLoginSession() {
        MediaStorage.createNoMediaFiles();

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UserUUID", "" + user.getUuid());
        editor.putString("Username", "" + user.getUsername());
        // A mobile of 0 is stored as an empty string rather than "0".
        if (user.getMobile() == 0) {
            editor.putString("MobileNo", "");
        } else {
            editor.putString("MobileNo", "" + user.getMobile());
        }


        editor.putString("Name", "" + user.getName());
        editor.putString("Image", "" + user.getImage());
        editor.putString("Password", "");
        editor.putBoolean("LoggedId", true);
        editor.putBoolean("isGroupTemplateVisible", true);
        editor.putString("staff_username", user.getStaffUsername());
        editor.putBoolean("is_terms_accept", true);
        editor.putLong("LoginTs", System.currentTimeMillis());
        editor.apply();

        AnalyticsTracker.getInstance().logLogin(this);
        
        // shouldCreateBusiness holds the server's should_create_business text; only the exact
        // string "1" routes to the not-invited flow.
        if (preferences.getString("shouldCreateBusiness", "").equals("1")) {
            NotInvitedUserFlowActivity.start(LoginActivity.this);

        } else {
            Intent intent = new Intent(LoginActivity.this, BusinessListingActivity.class);
            intent.putExtra("FromDataDownload", true);
            startActivity(intent);

        }
        // finishAffinity closes this activity and those below it in the task, so back from the
        // next screen does not return to login.
        finishAffinity();
    }

    /**
     * Sends the username and password to check_password_v7 off the main thread and turns the reply
     * into a status code in compute; the handler below maps that code onto the UI and navigation.
     */
    private void loginWithPassword() {

        // Without network a toast is shown and nothing else happens; isLoading stays false.
        if (!NetworkHelper.checkNetworkWithToast(getSelf(), getString(R.string.login_no_internet))) {
            return;
        }

        isLoading = true;
        loginFragment.disableControls();

        new BackgroundTask<Integer>(this) {
            @Override
            protected synchronized void onError(Integer integer) {
                super.onError(integer);

                isLoading = false;
                if (integer == ConstantData.E_INCORRECT_PASSWORD) {
                    loginFragment.showLoginLoading();
                    showResetPasswordDialog();
                } else if (integer == ConstantData.CODE_SUCCESS_SAME_USER) {
                    loginFragment.showLoginSuccess();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveLoginSession();
                        }
                    }, 700);


                } else if (integer == ConstantData.CODE_SUCCESS) {
                    // Different user: local tables are wiped, a shorter profile is stored with
                    // isReloadingData set, the user is saved again after the wipe, and the next
                    // screen is chosen after 700 ms.
                    AppDatabaseHelper.Companion.getInstance().clearAllTables(LoginActivity.this);
                    loginFragment.showLoginSuccess();

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("UserUUID", "" + user.getUuid());
                    editor.putString("Name", "" + user.getName());
                    editor.putString("Image", "" + user.getImage());
                    editor.putString("Password", "");
                    editor.putLong("LoginTs", System.currentTimeMillis());
                    editor.putBoolean("LoggedId", true);
                    editor.putBoolean("isReloadingData", true);
                    editor.apply();

                    AppDataBase.Companion.getOrCreate(LoginActivity.this).userDao().saveUser(user);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The business-creation path skips the download, so isReloadingData is
                            // reset here; otherwise openDownloadData takes over with the flag
                            // still set.
                            if (preferences.getString("shouldCreateBusiness", "").equals("1")) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("isReloadingData", false);
                                editor.apply();

                                NotInvitedUserFlowActivity.start(LoginActivity.this);

                                LoginActivity.this.finishAffinity();
                            } else {
                                openDownloadData();
                            }
                        }
                    }, 700);

                } else if (integer == ConstantData.E_CODE_DUPLICATE_MOBILE) {
                    // The server found more than one account for this mobile, so the user is asked
                    // to confirm a number and the same flow is retried.
                    loginFragment.showLoginLoading();
                    showOtpDialog();
                } else {
                    loginFragment.showLoginLoading();

                    // Any other code, including E_CODE_UNKNOWN and E_CODE_INTERNAL, shows the
                    // generic incorrect-credentials dialog.
                    DialogUtils.showHtmlDialog(LoginActivity.this, getString(R.string.the_username_or_password_incorrect));
                }
            }

            @Override
            public Integer compute() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("login_type", loginFragment.getLoginType());
                    // Email logins send the username as typed; any other login type sends it
                    // through formatMobileUsername.
                    if (loginFragment.getLoginType().equals("email")) {
                        params.put("username", loginFragment.getUsername());
                    } else {
                        params.put("username", formatMobileUsername());
                    }
                    params.put("password", loginFragment.getPassword());

                    String result = ApiRequest.postFormData(LoginActivity.this, "check_password_v7", params);
                    JSONObject json = new JSONObject(result);

                    if (json.optBoolean("result")) {
                        JSONObject userData = json.getJSONObject("user_data");
                        String userUuid = userData.optString("uuid");
                        // Looks up any local row for this uuid and merges the server's user_data
                        // into it.
                        user = AppDataBase.Companion.getOrCreate(LoginActivity.this).userDao().getUserByUuid(userUuid);

                        user = ModelJsonMapper.updateUserFromJson(user, userData);
                        user.setPassword(loginFragment.getPassword());

                        String oldUuid = preferences.getString("UserUUID", "");
                        // Counts as the same user only when a non-empty UserUUID is already stored
                        // and equals the new one. For example, stored "u1" with returned "u1"
                        // gives CODE_SUCCESS_SAME_USER, while stored "u1" with returned "u2" gives
                        // CODE_SUCCESS. clearStaleFlags may have erased that key, in which case
                        // any login counts as new.
                        boolean isSameUser = !TextUtils2.isNullOrEmpty(oldUuid) && oldUuid.equals(user.getUuid());

                        // getString throws when a token is absent; the catch then returns
                        // E_CODE_INTERNAL and the user row below is not saved.
                        TokenStore.getInstance().saveAccessToken(LoginActivity.this, json.getString("access_token"));
                        TokenStore.getInstance().saveRefreshToken(LoginActivity.this, json.getString("refresh_token"));

                        AppDataBase.Companion.getOrCreate(LoginActivity.this).userDao().saveUser(user);

                        SharedPreferences.Editor editor = preferences.edit();
                        // temporary and should_create_business are stored for later screens;
                        // absent keys become false and an empty string.
                        editor.putBoolean("is_temporary_password", json.optBoolean("temporary"));
                        editor.putBoolean("is_fresh_access_token", true);
                        editor.putInt("isSnapfixLoginAllowed", userData.optInt("snapfix_login_allowed"));
                        editor.putString("shouldCreateBusiness", userData.optString("should_create_business"));

                        editor.apply();

                        if (isSameUser) {
                            return ConstantData.CODE_SUCCESS_SAME_USER;
                        } else {
                            return ConstantData.CODE_SUCCESS;
                        }
                    }

                    // Failure replies are told apart by their message text, compared
                    // case-insensitively; unmatched messages give E_CODE_UNKNOWN.
                    if (json.optString("message").equalsIgnoreCase("user duplicate found")) {
                        return ConstantData.E_CODE_DUPLICATE_MOBILE;
                    }
                    if (json.optString("message").equalsIgnoreCase("Incorrect password") ||
                            json.optString("message").equalsIgnoreCase(getString(R.string.password_error_six_length_long))) {
                        return ConstantData.E_INCORRECT_PASSWORD;
                    }

                    return ConstantData.E_CODE_UNKNOWN;

                } catch (Exception e) {
                    // Any exception, whether from the request, JSON parsing or the database, ends
                    // here and yields E_CODE_INTERNAL.
                    DebugLog.logError(e.getLocalizedMessage());
                }
                return ConstantData.E_CODE_INTERNAL;
            }
        }.execute();
    }

    /**
     * OTP counterpart of loginWithPassword. It posts the reference id and entered code to
     * verify_otp and follows the same success, same-user and duplicate-mobile paths, but always
     * stores is_temporary_password as false.
     */
    private void verifyOtpLogin() {
        if (!NetworkHelper.checkNetworkWithToast(getSelf(), getString(R.string.login_no_internet))) {
            return;
        }
        isLoading = true;
        otpFragment.disableInputs();
        new BackgroundTask<Integer>(getSelf()) {
            boolean isLinking = false;
            // Holds the raw server reply once the request returns.
            String responseJson = "";
            String errorMessage = "";

            @Override
            protected synchronized void onError(Integer status) {
                super.onError(status);
                isLoading = false;

                // Same-user and new-user branches mirror loginWithPassword, with the OTP fragment
                // showing the success state.
                if (status == ConstantData.CODE_SUCCESS_SAME_USER) {

                    otpFragment.showSuccessState();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveLoginSession();
                        }
                    }, 700);


                } else if (status == ConstantData.CODE_SUCCESS) {

                    AppDatabaseHelper.Companion.getInstance().clearAllTables(LoginActivity.this);
                    otpFragment.showSuccessState();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("UserUUID", "" + user.getUuid());
                    editor.putString("Name", "" + user.getName());
                    editor.putString("Image", "" + user.getImage());
                    editor.putString("Password", "");
                    editor.putLong("LoginTs", System.currentTimeMillis());
                    editor.putBoolean("LoggedId", true);
                    editor.putBoolean("isReloadingData", true);
                    editor.apply();

                    AppDataBase.Companion.getInstance().userDao().saveUser(user);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (preferences.getString("shouldCreateBusiness", "").equals("1")) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("isReloadingData", false);
                                editor.apply();

                                NotInvitedUserFlowActivity.start(LoginActivity.this);

                                LoginActivity.this.finishAffinity();
                            } else {
                                openDownloadData();
                            }
                        }
                    }, 700);

                } else if (status == ConstantData.E_CODE_DUPLICATE_MOBILE) {
                    otpFragment.showLoadingState();

                   showOtpDialog();
                } else {
                    // Unknown, internal and any other code show the OTP fragment's error text
                    // instead of a dialog.
                    otpFragment.showLoadingState();
                    otpFragment.showErrorText();
                }
            }

            @Override
            public Integer compute() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("reference_id", otpFragment.getReferenceId());
                    params.put("code", otpFragment.getEnteredOtp());
                    responseJson = ApiRequest.postFormData(LoginActivity.this, "verify_otp", params);
                    JSONObject json = new JSONObject(responseJson);

                    if (json.optBoolean("result")) {
                        JSONObject userData = json.getJSONObject("user_data");
                        String userUuid = userData.optString("uuid");
                        user = AppDataBase.Companion.getInstance().userDao().getUserByUuid(userUuid);

                        user = ModelJsonMapper.updateUserFromJson(user, userData);
                        user.setPassword(loginFragment.getPassword());
                        String oldUuid = preferences.getString("UserUUID", "");
                        boolean isSameUser = !TextUtils2.isNullOrEmpty(oldUuid) && oldUuid.equals(user.getUuid());

                        TokenStore.getInstance().saveAccessToken(LoginActivity.this, json.getString("access_token"));
                        TokenStore.getInstance().saveRefreshToken(LoginActivity.this, json.getString("refresh_token"));

                        AppDataBase.Companion.getInstance().userDao().saveUser(user);

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("is_temporary_password", false);
                        editor.putBoolean("is_fresh_access_token", true);
                        editor.putInt("isSnapfixLoginAllowed", userData.optInt("snapfix_login_allowed"));
                        editor.putString("shouldCreateBusiness", userData.optString("should_create_business"));

                        editor.apply();
                        if (isSameUser) {
                            return ConstantData.CODE_SUCCESS_SAME_USER;
                        } else {
                            return ConstantData.CODE_SUCCESS;
                        }
                    } else if (json.optString("message").equalsIgnoreCase("user duplicate found")) {
                        return ConstantData.E_CODE_DUPLICATE_MOBILE;
                    }
                    return ConstantData.E_CODE_UNKNOWN;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ConstantData.E_CODE_INTERNAL;
            }
        }.start();

    }
    /**
     * One-shot alert: the flag is cleared before the dialog opens, so later resumes do not show
     * the same alert_message again.
     */
    private void showPendingAlert() {
        boolean hasAlert = preferences.getBoolean("is_need_to_show_alert", false);
        if (hasAlert) {
            preferences.edit().putBoolean("is_need_to_show_alert", false).apply();
            String alertMsg = preferences.getString("alert_message", "");
            DialogUtils.showHtmlDialog(LoginActivity.this, alertMsg);
        }
    }

    /**
     * If a previous run left isDatabaseUpdated or isReloadingData set, every preference is erased,
     * including the stored UserUUID, before the flags are written fresh.
     */
    private void clearStaleFlags() {
        SharedPreferences.Editor editor = preferences.edit();
        if (preferences.getBoolean("isDatabaseUpdated", false) || preferences.getBoolean("isReloadingData", false)) {
            // An Editor applies clear() before the puts in the same edit whatever the call order,
            // so the three values below survive it.
            editor.clear();
        }
        editor.putBoolean("isDatabaseUpdated", false);
        editor.putBoolean("isReloadingData", false);
        editor.putBoolean("is_displayed_walkthrough_sceen", true);
        editor.apply();
    }
    private String formatMobileUsername() {
        // Example: "+0 (12) 345" becomes "012345" once non-digits are dropped, then "12345". Only
        // one leading zero is removed, so "0012" gives "012".
        String username = loginFragment.getUsername().replaceAll("[^0-9]", "");
        if (username.startsWith("0")) {
            username = username.replaceFirst("0", "");
        }
        return username;
    }
    /**
     * New-user exit: logs the login, starts the data download for the current user and closes the
     * task below.
     */
    private void openDownloadData() {
        AnalyticsTracker.getInstance().logLogin(this);
        DownloadDataActivity.startDownload(LoginActivity.this, user, true);
        finishAffinity();
    }
    public void onStepChanged(int progress) {
    }


    /**
     * Plays the default notification sound; any exception while resolving or playing it is printed
     * and swallowed.
     */
    private void playNfcTagSound() {
        Log.d("NFC Tag", "Ignored");
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }





    private void setBackClickListener() {
        backButton.setOnClickListener(this);
    }

    /**
     * Routes NFC tags that support Ndef or NdefFormatable to the given activity while it is in
     * front. SINGLE_TOP makes the tag intent reach onNewIntent of the running instance instead of
     * creating a new one.
     */
    public static void enableNfcForegroundDispatch(Activity activity, NfcAdapter nfcAdapter) {
        Intent nfcIntent = new Intent(activity.getApplicationContext(), activity.getClass());
        nfcIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists from API 23, so older devices pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, nfcIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, nfcIntent, 0);
        }
        IntentFilter[] intentFiltersArray = new IntentFilter[]{};

        // Each inner array is one set of required techs, and a tag matches if it meets any set, so
        // either Ndef or NdefFormatable suffices.
        String[][] techList = new String[][]{new String[]{Ndef.class.getName()},
                new String[]{NdefFormatable.class.getName()}};
        // A device without NFC gives a null adapter, in which case nothing is registered.
        if (nfcAdapter != null)
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, intentFiltersArray, techList);
    }



    /**
     * Prefills the dialog with the current username. The confirmed number replaces it in the login
     * fragment, and the flow marked by isOtpFlow runs again, which can come back here on another
     * duplicate.
     */
    private void showOtpDialog() {
        new PhoneNumberDialog(this, loginFragment.getUsername(), new PhoneNumberDialog.PhoneConfirmListener() {
            @Override
            public void onNumberConfirmed(String phoneNumber) {
                KeyboardUtils.hideKeyboard(LoginActivity.this);
                loginFragment.setUsername(phoneNumber);
                if(isOtpFlow){
                    verifyOtpLogin();

                }else{
                    loginWithPassword();

                }
            }
        }).show();
    }

    /**
     * For mobile users the reset screen gets the selected country code and the countryCodeName
     * extra from the launching intent; email users get 0 and an empty name. Cancel does nothing.
     */
    private void showResetPasswordDialog() {
        new ResetPasswordDialog(this, new ResetPasswordDialog.ResultListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (isMobile) {
                    ResetPasswordActivity.start(LoginActivity.this, true, loginFragment.getUsername(),
                            loginFragment.getSelectedCountryCode(), getIntent().getStringExtra("countryCodeName"));
                } else {
                    ResetPasswordActivity.start(LoginActivity.this, false, loginFragment.getUsername(), 0, "");
                }
            }
        }, isMobile).show();
    }
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    /**
     * Puts every value as an intent extra; init reads ismobile, isstaffuser and verified from
     * them.
     */
    public static void startLoginWithCredentials(Context context, String username, boolean isMobile, boolean isStaff, int verified, int countryCode, String countryCodeName) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("ismobile", isMobile);
        intent.putExtra("isstaffuser", isStaff);
        intent.putExtra("verified", verified);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("countryCodeName", countryCodeName);
        context.startActivity(intent);
    }


    public static void disableNfcForegroundDispatch(final Activity activity, NfcAdapter nfcAdapter) {
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(activity);
    }
    @Override
    protected void onPause() {
        // Paired with onResume so NFC foreground dispatch is active only while this screen is in
        // front.
        if (nfcAdapter != null) {
            disableNfcForegroundDispatch(this, nfcAdapter);
        }
        super.onPause();
    }



    public void onPermissionDenied() {

    }
    /**
     * Asks for external storage read and write under request code 101. Once granted, media storage
     * is prepared, and either the fragment resubmits its login (isVerifyLoginDetails true) or
     * loginWithPassword runs directly. The rationale case opens the settings dialog, and dismissal
     * does nothing.
     */
    public void requestStoragePermission(boolean isVerifyLoginDetails) {
        permissionHelper = new PermissionRequester(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, getString(R.string.message_login_storage_permission), false);
        permissionHelper.requestPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                MediaStorage.ensureReady();
                if (isVerifyLoginDetails) {
                    loginFragment.submitLogin();
                } else {
                    loginWithPassword();
                }

            }
            @Override
            public void onShowRationale() {
                permissionHelper.showSettingsDialog(getString(R.string.setting_login_stotage_permission), getString(R.string.allow_permission_toast_message));
            }
            @Override
            public void onPermissionDismissed() {

            }
        });
    }
    /**
     * Moves one step forward based on backStackIndex. At 1 the OTP fragment replaces login, taking
     * the username, reference id and isMobile as arguments; at 0 a fresh login fragment is shown.
     * Any other index, such as 2 with OTP already shown, does nothing, and both cases add a
     * back-stack entry and increment the index.
     */
    public void showFragment(final String referenceId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (backStackIndex) {
            case 0:
                loginFragment = new LoginFragment2();
                transaction.replace(R.id.llContainar, loginFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                onStepChanged(33);
                backStackIndex++;
                break;
            case 1:
                otpFragment = new LoginOtpFragment();
                Bundle bundle = new Bundle();
                bundle.putString("username", loginFragment.getUsername());
                bundle.putString("referenceid", referenceId);
                bundle.putBoolean("ismobile", isMobile);
                otpFragment.setArguments(bundle);
                transaction.replace(R.id.llContainar, otpFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                onStepChanged(66);
                backStackIndex++;
                break;
        }
    }
    /**
     * Skipping OTP switches to the password flow, which starts only after the storage permission
     * is granted.
     */
    public void onOtpSkipped() {
        isOtpFlow = false;
        requestStoragePermission(false);

    }
    /**
     * Marks the OTP flow so a duplicate-mobile retry from showOtpDialog calls verifyOtpLogin
     * again.
     */
    public void startOtpVerification() {
        isOtpFlow = true;
        verifyOtpLogin();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to every attached fragment, so fragments that started activities
        // themselves still receive it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onBackPressed() {
        // Ignored while a request is running. Each accepted back press lowers the index, stopping
        // at 0: from 2 (OTP) back gives 1, and from 1 the activity finishes, since login has no
        // back-stack entry.
        if (!isLoading) {
            if (backStackIndex > 0) {
                backStackIndex--;
            }
            super.onBackPressed();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The keyboard is hidden on every click before the id is checked; only the back arrow has
        // an action here.
        KeyboardUtils.hideKeyboard(LoginActivity.this);
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a helper created by requestStoragePermission receives the result; before one
        // exists, the call goes straight to super.
        if (permissionHelper != null) {
            permissionHelper.handleResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers NFC dispatch each time the screen returns to the front, then shows any
        // pending alert once.
        enableNfcForegroundDispatch(this, nfcAdapter);
        AnalyticsTracker.getInstance().logScreenView(this, "login_app_screen", LoginActivity.class.getSimpleName());
        showPendingAlert();
    }


}
