/*
 * Runs a multi-step sign-up flow. A profile fragment collects contact details, a password fragment
 * follows, then the server sends a verification code and an OTP fragment collects it before the
 * account is registered. currentStep, the progress bar and the step view move forward in
 * goToNextStep and handleGenerateCodeResponse, and move back in onBackPressed.
 * requestVerificationToken gets a Firebase App Check token, and requestVerificationCode then posts
 * an AES-encrypted payload carrying two TOTP values. registerNewUser posts a multipart form; on
 * success, saveSession and completeRegistration write the response into local tables and
 * preferences and open the next screen, while an expired token goes through TokenRetryCallback to
 * repeat registerNewUser.
 */
package gmail.com.snapfixapp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.shuhart.stepview.StepView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.EncryptedPayload;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.NetworkHelper;
import app.util.RecoveryKeyManager;
import app.util.RsaUtil;
import app.util.MediaStorage;
import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.TokenStore;
import app.util.PreferenceStore;
import app.util.EncryptionUtils;
import app.util.DialogUtils;

import app.data.ApiEndPointsRepository;
import app.db.AppDatabaseHelper;
import app.async.TokenRefresher;
import app.dialog.LoadingDialog;
import app.syledor.RegistrationVerifyOtpFragment;
import app.syledor.PasswordSetFragment;
import app.syledor.RegistrationProfileFragment;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import com.amdelamar.jotp.OTP;
import com.amdelamar.jotp.type.Type;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RegistrationNewActivity extends BaseActivity {

    /**
     * Starts at 1 because setupScreen already shows the profile fragment, so the first
     * goToNextStep call takes case 1 and shows the password screen. It is incremented each time a
     * fragment is pushed and decremented in onBackPressed while above 0.
     */
    private int currentStep = 1;
    /**
     * Taken from the launch intent extra in setupScreen; here it is only read back through
     * getGsmRegistration.
     */
    private boolean gsmRegistration = false;
    private ProgressBar progressBar;
    private TextView progressText;
    private ImageView backButton;
    /**
     * Holds the last App Check token. It stays empty if every token request fails, and
     * requestVerificationCode then leaves key25 out.
     */
    private String verificationToken = "";
    /**
     * Plain app preferences that hold the login session and the server timestamp.
     */
    private SharedPreferences prefs;
    /**
     * Holds values stored RSA-encrypted (the AES key and the device TOTP secret), each decrypted
     * with the recovery private key when read.
     */
    private SharedPreferences encryptedPrefs;
    private LoadingDialog loadingDialog;

    /**
     * The fragments are created one by one: the profile one in setupScreen, the password one in
     * goToNextStep and the OTP one only after a successful code request. Methods that touch a
     * later fragment assume its step has already run.
     */
    private RegistrationProfileFragment personalInfoFragment;
    private PasswordSetFragment passwordFragment;
    private RegistrationVerifyOtpFragment verificationFragment;
    private ApiEndPointsRepository configManager;
    private StepView stepView;
    private User currentUser;
    private PreferenceStore sessionHelper;

    /**
     * Only checks whether write permission is already granted and never asks for it. Below API 23
     * it does nothing.
     */
    private void requestWriteStorage() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager
                .PERMISSION_GRANTED) {
            MediaStorage.clearCache();
        }
    }

    /**
     * Below API 23 and from API 33 (TIRAMISU) on, the no-media files are created with no check.
     * Between those levels they are created only when read and write are both already granted.
     */
    private void requestStoragePermissions() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            MediaStorage.createNoMediaFiles();
            return;
        }

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MediaStorage.createNoMediaFiles();
        }
    }

    /**
     * The local tables are cleared between the cache step and the no-media step. saveSession calls
     * this before insertTableData, and that order matters: called later, it would wipe the tables
     * that were just filled.
     */
    private void requestPermissions() {
        requestWriteStorage();
        AppDatabaseHelper.Companion.getInstance().clearAllTables(this);
        requestStoragePermissions();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.ivBackRegister);
        progressBar = (ProgressBar) findViewById(R.id.progressRegister);
        stepView = (StepView) findViewById(R.id.step_view);
        progressText = (TextView) findViewById(R.id.tvProgress);
    }

    /**
     * The profile fragment writes the contact fields into jObj, and one of them becomes
     * username_estimate. Two TOTP codes and the optional App Check token are added, then the inner
     * object is AES-encrypted and posted with an RSA-encrypted Android ID. jObj goes on to
     * handleGenerateCodeResponse so the OTP screen receives the same contact values.
     */
    private void requestVerificationCode(String verificationToken) {
        try {

            JSONObject jObj = new JSONObject();

            JSONObject Json1 = new JSONObject();

            personalInfoFragment.putContactInfo(jObj);
            Bundle bundle = new Bundle();

            // Email is used only when no mobile number was entered. Otherwise country_code and
            // mobile are joined with no separator: for example "44" and "7700900123" give
            // "447700900123".
            if (TextUtils.isEmpty(jObj.optString("mobile"))) {
                Json1.put("username_estimate", jObj.optString("email"));
                bundle.putString("username", jObj.optString("email"));
                AnalyticsTracker.getInstance().logEvent(getSelf(),"s_register_generate_code_email");
            } else {
                Json1.put("username_estimate", jObj.optString("country_code") + jObj.optString("mobile"));
                bundle.putString("username", jObj.optString(jObj.optString("country_code") + jObj.optString("mobile")));
                AnalyticsTracker.getInstance().logEvent(getSelf(),"s_register_generate_code_phone");
            }

            // The 30-second time-step counter is computed once, so both codes below use the same
            // window.
            String totipuserSide = OTP.timeInHex(System.currentTimeMillis(), 30);
            String secretKey = "TOTP_SECRET_PLACEHOLDER";
            // Six-digit TOTP from secretKey for the current window.
            String resultTOTP = OTP.create(secretKey, totipuserSide, 6, Type.TOTP);

            // Decrypt the stored device TOTP secret
            String deviceTOTP = RsaUtil.decryptWithPrivateKey(encryptedPrefs.getString("encryptedDeviceTOTP", ""), RecoveryKeyManager.getRecoveryPrivateKey());
            // Second six-digit TOTP from the per-device secret, decrypted from encryptedPrefs with
            // the recovery private key.
            String resultCurrentTOTPForDevice = OTP.create(deviceTOTP, totipuserSide, 6, Type.TOTP);

            Json1.put("key04", resultTOTP);
            Json1.put("key24", resultCurrentTOTPForDevice);

            // key25 is added only when an App Check token was obtained.
            if (!TextUtils.isEmpty(verificationToken)) {
                Json1.put("key25", verificationToken);
            }
            Json1.put("onboarding_code", personalInfoFragment.getOnboardingCode());
            JSONObject jsonObject = new JSONObject();
            // The AES key is itself stored RSA-encrypted and is decrypted on each use. The whole
            // inner JSON travels as one encrypted "payload" string.
            jsonObject.put("payload", EncryptionUtils.encrypt(Json1.toString(), RsaUtil.decryptWithPrivateKey(encryptedPrefs.getString("mAESKey", ""), RecoveryKeyManager.getRecoveryPrivateKey())));


            // The Android ID is encrypted with the embedded RSA public key and sent beside the
            // payload.
            String sAndroidId = RsaUtil.encryptWithPublicKey(RecoveryKeyManager.getAndroidId(this), "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAzQ1KP3TUi3nLk7vTzv5IIDnoFGzzNLorBxlDJME3JsMikFkTeCPfgtIDRHby0KyzGqZMeiIpDY6JMTQL+4Y5l7lc1N5nFWYo6tCtLlCQoHg3BdNPB0Gjr8Zo+Wvb8HgtfxJydGDVMUrjuwxxsmhTvJ2B6kUQ3c23pj72VZ4lJlpl/gC1cZ3hjn+ABgSCMv+wOIwp9HiCpox8Q5LFKVetlsUaVQl4Of5fmqb1WJ5150N2r+gLGqBPLfssrP9j3Wo5FD1ahuj/2v4sXER7aNSDCWZAPtm7f31nekNx6zEWb3/m903qTkFdc2ImO2vK+xC05dAXJUkNtb2o5Qyhcv5D8FSUqUR7Zl62rrd7/E2IrVlZcgWEcD2rFDUkVu42DxKkJg6AJWfwwjzBMWK+WI3PQ98y6pK7MKsClg9rsFHdusZbFnhVH41QxsMTV/W9KZcMkOLqQvrImvDXtS7GFoQM4NNQOmSX86P4Ktt1eWhOTgCi19s/xLfZa7xtbzQMUiQEeZUHK5/uHb926EdVNgq2xYrk/xGhPguUt3yVqxB86cH7+OwEHQYinPaofw5b/Vubr4wx0bXfvUjHu+VH7j3AfpBljEuvu2KgCyPkPQFvFTb1656Oo7UM4oaOT/0EBjgE2O2FDgC6hVgbnLtDPCJpY9AO+BkTEUqbHia7nucJzukCAwEAAQ==");
            // Removes every newline, carriage return and space from the encrypted text so it goes
            // out as one unbroken value.
            sAndroidId = sAndroidId.replaceAll("\\n", "").replaceAll("\\r", "").replaceAll(" ", "");

            // The same key picks the client, resolves the URL and tags the call.
            // handleGenerateCodeResponse compares that tag, so a different string there would make
            // it ignore the response.
            ApiClientFactory factory = ApiClientFactory.getClient(this, configManager.resolveUrl("generate-code-mobile-bd7su-v10"));
            Call call = factory.getService().generateCode(configManager.resolveUrl("generate-code-mobile-bd7su-v10"), jsonObject.toString(), sAndroidId);

            ApiCaller.getInstance().execute(this, call, "generate-code-mobile-bd7su-v10", (response, tag) -> {
                handleGenerateCodeResponse(jObj, response, tag);
            });


        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            DialogUtils.showHtmlDialog(getSelf(), getString(R.string.something_went_wrong_try_again_after_sometime));
        }
    }

    /**
     * Returns "" when the key is absent or its value cannot be read as a string, so each multipart
     * field in registerNewUser always gets a non-null body.
     */
    private String getStringOrEmpty(JSONObject json, String key) {
        if (json.has(key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * Needs the views bound first because it calls updateProgress and stepView. The first fragment
     * is added without a back-stack entry, so back on this screen has no fragment transaction to
     * pop and leaves the activity.
     */
    private void setupScreen() {
        configManager = ApiEndPointsRepository.Companion.getInstance(this);
        prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        encryptedPrefs = getSharedPreferences("gmail.com.rsa_pref", Context.MODE_PRIVATE);
        sessionHelper = new PreferenceStore(this);

        // The extra is copied only when the intent actually carries it; otherwise gsmRegistration
        // keeps its false default.
        if (!(getIntent().getExtras() == null) && getIntent().hasExtra("gsmRegistration")) {
            setGsmRegistration(getIntent().getBooleanExtra("gsmRegistration", false));
        }

        loadingDialog = new LoadingDialog(this, getString(R.string.loading));

        updateProgress(20, "1/5");
        personalInfoFragment = new RegistrationProfileFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.llContainar, personalInfoFragment);
        ft.commit();
        stepView.go(0, true);
    }

    private void finishRegistration() {
        completeRegistration();
    }

    /**
     * On success it stores the session, shows success in the OTP fragment, completes the step view
     * and runs finishRegistration after 700 ms. An expired token is refreshed and the request
     * retried with the same uuid and code. Other failures are sorted by phrases in the server
     * message.
     */
    private void handleRegisterResponse(String verificationUuid, String verificationCode, CommonResponse response, String tag) {
        // Null responses and responses with any other tag are ignored.
        if (!(response == null) && tag.equalsIgnoreCase("register_new_user_v9")) {
            if (response.getSuccess()) {
                try {
                    // An exception thrown while storing the session is caught below, so the OTP
                    // fragment shows failure instead of moving on.
                    saveSession(response);

                    verificationFragment.showSuccess();
                    stepView.go(2, true);
                    stepView.done(true);

                    // The 700 ms delay keeps the success state on screen before finishRegistration
                    // leaves the activity.
                    new Handler().postDelayed(() -> finishRegistration(), 700);
                } catch (Exception e) {
                    e.printStackTrace();
                    verificationFragment.showVerifyFailure();
                    DialogUtils.showHtmlDialog(getSelf(), getString(R.string.something_went_wrong_try_again_after_sometime));
                }
                return;
            }

            // The whole message must match, ignoring case. The refresh is started only while
            // getSelf() is non-null.
            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                if (!(getSelf() == null)) {
                    new TokenRefresher(getSelf(), new TokenRetryCallback(this, verificationUuid, verificationCode));
                }
                return;
            }

            verificationFragment.showVerifyFailure();
            String message = response.getMessage();
            // Checked in order, ignoring case, and the first phrase found wins. For a duplicate
            // mobile the dialog shows the phone, and true tells the reset-password link that the
            // value is a phone number.
            if (message.toLowerCase().contains("mobile number already exist")) {
                AlertDialog dialog = new RegistrationNewActivity.AccountExistsDialog().buildAccountExistsDialog(this, personalInfoFragment.getPhone(), true);
                dialog.show();
                // An AlertDialog's buttons exist only after show(), so the styling has to come
                // after that call.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
            } else if (message.toLowerCase().contains("email already exist")) {
                AlertDialog dialog = new RegistrationNewActivity.AccountExistsDialog().buildAccountExistsDialog(this, personalInfoFragment.getEmail(), false);
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
            } else if (message.toLowerCase().contains("parent with the given name already exists")) {
                DialogUtils.showHtmlDialog(getSelf(), getString(R.string.business_already_exists));
            } else if (message.toLowerCase().contains("failed to verify the code")) {
                // A wrong code is reported inside the OTP fragment with the server's own message,
                // not in a separate dialog.
                verificationFragment.showInvalidCodeError(message);
            } else {
                DialogUtils.showHtmlDialog(getSelf(), message);
            }
        }
    }

    /**
     * On success it decrypts the payload with the stored AES key to read reference_id. It then
     * swaps in the OTP fragment with email, mobile, country code and reference id, and moves
     * progress to 100% "5/5" and step index 2. A failed response shows a message chosen the same
     * way as in handleRegisterResponse.
     */
    private void handleGenerateCodeResponse(JSONObject jObj, CommonResponse response, String tag) {
        if (!(response == null) && tag.equalsIgnoreCase("generate-code-mobile-bd7su-v10")) {
            if (response.getSuccess()) {
                AnalyticsTracker.getInstance().logSetPasswordEvent(getSelf(),"pass",tag);
                loadingDialog.dismiss();

                // The cast assumes this endpoint's data is an EncryptedPayload.
                EncryptedPayload data = (EncryptedPayload) response.getData();
                JSONObject responseObj;
                try {
                    String payload = EncryptionUtils.decrypt(data.getPayload(), RsaUtil.decryptWithPrivateKey(encryptedPrefs.getString("mAESKey", ""), RecoveryKeyManager.getRecoveryPrivateKey()));
                    responseObj = new JSONObject(payload);
                    if (response.getSuccess()) {
                        loadingDialog.dismiss();
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        verificationFragment = new RegistrationVerifyOtpFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("username", jObj.optString("email"));

                        bundle.putString("ismobile", jObj.optString("mobile"));
                        bundle.putString("country_code", jObj.optString("country_code"));
                        // getString throws when reference_id is missing. The catch below then
                        // shows the generic error and the OTP screen never appears.
                        bundle.putString("referenceid", responseObj.getString("reference_id"));

                        verificationFragment.setArguments(bundle);
                        ft.replace(R.id.llContainar, verificationFragment);
                        // Put on the back stack so back returns to the previous screen.
                        ft.addToBackStack(null);
                        ft.commit();
                        // With the default start this takes currentStep from 2 to 3.
                        currentStep++;
                        updateProgress(100, "5/5");
                        stepView.go(2, true);

                    } else {
                        loadingDialog.dismiss();
                        String message = response.getMessage();
                        if (message.toLowerCase().contains("mobile number already exist")) {
                            AlertDialog dialog = new RegistrationNewActivity.AccountExistsDialog().buildAccountExistsDialog(this, personalInfoFragment.getPhone(), true);
                            dialog.show();
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                        } else if (message.toLowerCase().contains("email already exist")) {
                            AlertDialog dialog = new RegistrationNewActivity.AccountExistsDialog().buildAccountExistsDialog(this, personalInfoFragment.getEmail(), false);
                            dialog.show();
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                        } else if (message.toLowerCase().contains("parent with the given name already exists")) {
                            DialogUtils.showHtmlDialog(getSelf(), getString(R.string.business_already_exists));
                        } else {
                            DialogUtils.showHtmlDialog(getSelf(), message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    DialogUtils.showHtmlDialog(getSelf(), getString(R.string.something_went_wrong_try_again_after_sometime));
                }
            } else {
                AnalyticsTracker.getInstance().logSetPasswordEvent(getSelf(),"fail",tag);
                loadingDialog.dismiss();
                String message = response.getMessage();
                if (message.toLowerCase().contains("mobile number already exist")) {
                    AlertDialog dialog = new RegistrationNewActivity.AccountExistsDialog().buildAccountExistsDialog(this, personalInfoFragment.getPhone(), true);
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                } else if (message.toLowerCase().contains("email already exist")) {
                    AlertDialog dialog = new RegistrationNewActivity.AccountExistsDialog().buildAccountExistsDialog(this, personalInfoFragment.getEmail(), false);
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                } else if (message.toLowerCase().contains("parent with the given name already exists")) {
                    DialogUtils.showHtmlDialog(getSelf(), getString(R.string.business_already_exists));
                } else {
                    DialogUtils.showHtmlDialog(getSelf(), message);
                }
            }
        }
    }


    private void validateContactFields() {
        HashMap<String, String> requestParams = new HashMap<>();

        if (TextUtils.isEmpty(personalInfoFragment.getPhone()) || TextUtils.isEmpty(personalInfoFragment.getEmail())) {
            if (TextUtils.isEmpty(personalInfoFragment.getPhone())) {

            }
        }
    }

    private void setBackButtonListener() {
        backButton.setOnClickListener(this);
    }

    /**
     * The extra set here is read back in setupScreen.
     */
    public static void launch(Context context, boolean gsmRegistration) {
        Intent intent = new Intent(context, RegistrationNewActivity.class);
        intent.putExtra("gsmRegistration", gsmRegistration);
        context.startActivity(intent);
    }

    /**
     * Clears the tables, stores both tokens, runs requestPermissions (which clears the tables
     * again), resets the business-load flags, stores the server timestamp, inserts the response
     * data and then picks the current user. Any exception reaches the catch in
     * handleRegisterResponse.
     */
    private void saveSession(CommonResponse<AllTableData> response) throws Exception {
        AppDatabaseHelper.Companion.getInstance().clearAllTables(RegistrationNewActivity.this);
        TokenStore.getInstance().saveAccessToken(this,response.getAccessToken());
        TokenStore.getInstance().saveRefreshToken(this,response.getRefreshToken());

        long t1 = System.currentTimeMillis();
        AllTableData lstcategory = response.getData();
        requestPermissions();

        sessionHelper.clearInitialBusinessLoad();
        sessionHelper.clearSyncBusinessLoad();

        long ts = response.getServerTs();
        // A server timestamp of 0 counts as missing and falls back to the device clock: ts 0 gives
        // System.currentTimeMillis(), and any other value is kept as it is.
        long currentTs = (ts == 0) ? System.currentTimeMillis() : ts;

        SharedPreferences.Editor e = prefs.edit();
        e.putLong("parent_server_ts", currentTs);
        e.apply();

        // Must follow both table clears above, or the inserted data would be lost.
        AppDatabaseHelper.Companion.getInstance().insertTableData(this, null, lstcategory, true);

        // --- fetch user
        User user = lstcategory.userData;
        // When userData is null, currentUser keeps whatever value it already had.
        if (user != null) {
            currentUser = user;
        }

        // --- look up the user when several are stored
        AppDataBase appDataBase = AppDataBase.companion.getInstance();
        List<User> userList = appDataBase.getDao34().getAll();

        // With two or more stored users, the lookup uses the entered email, or the phone digits
        // when the email is empty. If both are empty, currentUser stays as userData set it.
        if (userList.size() > 1) {

            String value;
            boolean byEmail = true;
            value = personalInfoFragment.getEmail();
            if (TextUtils.isEmpty(value)) {
                byEmail = false;
                value = personalInfoFragment.getPhoneDigits();
            }

            if (!TextUtils.isEmpty(value)) {
                if (byEmail) {
                    currentUser = AppDataBase.companion.getInstance().getDao34().findByEmail(value);
                } else {
                    currentUser = AppDataBase.companion.getInstance().getDao34().findByPhone(value);
                }
            }
        }

        long t2 = System.currentTimeMillis();
        // Logs how long it took to store the session and insert the data, in milliseconds.
        DebugLog.logLong("Time DB inserted :", "" + (t2 - t1));
    }

    /**
     * Writes the login state from currentUser and the profile fragment. If shouldCreateBusiness is
     * "1" it opens NotInvitedUserFlowActivity, otherwise BusinessListingActivity. finishAffinity
     * then closes this activity and the ones under it in the task.
     */
    private void completeRegistration() {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("UserUUID", "" + currentUser.getUuid())
                .putString("Name", "" + currentUser.getName())
                .putString("Image", "" + currentUser.getImage())
                .putString("Username", "" + currentUser.getUsername())
                .putString("Password", "")
                .putLong("LoginTs", System.currentTimeMillis())
                .putString("MobileNo", personalInfoFragment.getPhone())
                .putInt("isMobileVerified", currentUser.isMobileVerified() ? 1 : 0)
                .putInt("isEmailVerified", currentUser.isEmailVerified() ? 1 : 0)
                .putBoolean("is_terms_accept", true)
                .putInt("guide_first_time_process", 1);

        // LoginType is written through its own editor and applied at once: "mobile" when a phone
        // was entered, "email" otherwise.
        if (TextUtils.isEmpty(personalInfoFragment.getPhone())) {
            prefs.edit()
                    .putString("LoginType", "email")
                    .apply();
        } else {
            prefs.edit()
                    .putString("LoginType", "mobile")
                    .apply();
        }

        editor.putBoolean("LoggedId", true);
        editor.putBoolean("isReloadingData", false);
        // The "" + concatenation turns whatever value is returned, even null (which becomes
        // "null"), into a string for the "1" comparison below.
        editor.putString("shouldCreateBusiness", "" + currentUser.getShouldCreateBusiness());
        editor.apply();

        validateContactFields();

        sessionHelper.clearInitialBusinessLoad();
        sessionHelper.clearSyncBusinessLoad();

        AnalyticsTracker.getInstance().logEvent(getSelf(),"s_register_new_user");

        // Read back from prefs after apply(). apply() updates the in-memory preferences straight
        // away, so the value written just above is visible here.
        if (prefs.getString("shouldCreateBusiness", "").equals("1")) {
            editor.putInt("is_user_invited", 0);
            editor.apply();
            NotInvitedUserFlowActivity.start(this);

        } else {
            // Resets the first-time guide flag set to 1 above, but only for users sent to the
            // business list.
            editor.putInt("guide_first_time_process", 0);
            editor.putInt("is_user_invited", 1);
            editor.apply();

            startActivity(new Intent(this, BusinessListingActivity.class));
        }

        finishAffinity();
    }

    /**
     * ACTION_SENDTO with a "mailto:" URI sends the intent only to email apps. If none can take it,
     * startActivity throws and a dialog says no email app was found.
     */
    public void contactSupport() {
        try {
            // Launch Email app
            AnalyticsTracker.getInstance().logEvent(this,"s_register_contact_support");
            String[] TO = {"customersupport@company.example"};
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this

            intent.putExtra(Intent.EXTRA_EMAIL, TO);

            startActivity(intent);
        } catch (Exception ex) {
            DialogUtils.showHtmlDialog(this, getString(R.string.no_email_app_founded));
        }
    }

    /**
     * Disables only the on-screen back image; the system back key still reaches onBackPressed.
     */
    public void disableBackButton() {
        backButton.setEnabled(false);
    }

    public void enableBackButton() {
        backButton.setEnabled(true);
    }

    /**
     * Merges profile, contact and password fields with the verification uuid and code.
     * passwordFragment must already exist, so this works only after the password step. A
     * JSONException on the last two puts is only logged.
     */
    public JSONObject buildVerificationPayload(String uuid, String code) {
        JSONObject jObj = new JSONObject();

        personalInfoFragment.putProfileInfo(jObj);
        personalInfoFragment.putContactInfo(jObj);
        passwordFragment.putPasswordParams(jObj);
        try {
            jObj.put("verification_code_uuid", uuid);
            jObj.put("verification_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj;
    }

    public boolean getGsmRegistration() {
        return gsmRegistration;
    }

    /**
     * Case 0 recreates the profile fragment and case 1 shows the password fragment. Any other
     * value commits nothing and leaves currentStep unchanged.
     */
    public void goToNextStep() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (currentStep) {
            case 0:
                personalInfoFragment = new RegistrationProfileFragment();
                ft.replace(R.id.llContainar, personalInfoFragment);
                ft.addToBackStack(null);
                ft.commit();
                currentStep++;
                updateProgress(25, "1/4");
                stepView.go(0, true);
                break;

            case 1:
                passwordFragment = new PasswordSetFragment();
                ft.replace(R.id.llContainar, passwordFragment);
                ft.addToBackStack(null);
                ft.commit();
                currentStep++;
                updateProgress(75, "3/4");
                stepView.go(1, true);
                break;
        }
    }

    /**
     * Returns silently when there is no network. With no stored AES key it shows an error and
     * stops, because the payload could not be encrypted. Otherwise it shows the loading dialog and
     * asks App Check for a fresh token, and both success and failure go on to
     * requestVerificationCode.
     */
    public void requestVerificationToken() {
        if (!NetworkHelper.checkNetwork(getSelf())) {
            return;
        }

        if (encryptedPrefs.getString("mAESKey", "").isEmpty()) {
            DialogUtils.showCancelableDialog(RegistrationNewActivity.this,
                    "",
                    getString(R.string.something_went_wrong_try_again_after_sometime), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            return;
        } else {
            // The check prevents a second show when the dialog is already up from an earlier
            // attempt.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        FirebaseAppCheck appCheck = FirebaseAppCheck.getInstance();
        appCheck.setTokenAutoRefreshEnabled(true);
        // Passing true forces a new token instead of a cached one.
        appCheck.getAppCheckToken(true)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure the field's current value is reused: "" on the first attempt,
                        // or a token from an earlier success.
                        requestVerificationCode(verificationToken);
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<AppCheckToken>() {
                    @Override
                    public void onSuccess(AppCheckToken result) {

                        verificationToken = result.getToken();
                        requestVerificationCode(verificationToken);
                    }
                });
    }

    /**
     * Builds a multipart request from the combined payload and the optional profile image and
     * posts it. verificationFragment must exist because its loading state is shown first.
     * TokenRetryCallback also calls this method to repeat the request.
     */
    public void registerNewUser(String uuid, String code) {
        if (!NetworkHelper.checkNetwork(getSelf())) {
            return;
        }

        verificationFragment.showLoading();

        MultipartBody.Part profileImage = null;

        // The image part is built only when the profile fragment has a file; otherwise it stays
        // null.
        if (!(personalInfoFragment.getProfileImageFile() == null)) {
            RequestBody requestProfileImage = RequestBody.create(personalInfoFragment.getProfileImageFile(), MediaType.parse("multipart/form-data"));
            profileImage = MultipartBody.Part.createFormData("profile_image", personalInfoFragment.getProfileImageFile().getName(), requestProfileImage);
        }

        JSONObject payload = buildVerificationPayload(uuid, code);


        // Create RequestBody parameters for other fields
        RequestBody namepart = RequestBody.create(getStringOrEmpty(payload, "name_of_user"), MediaType.parse("multipart/form-data"));
        RequestBody fFirstName = RequestBody.create(getStringOrEmpty(payload, "fFirstName"), MediaType.parse("multipart/form-data"));
        RequestBody fLastName = RequestBody.create(getStringOrEmpty(payload, "fLastName"), MediaType.parse("multipart/form-data"));
        RequestBody fOrigin = RequestBody.create(getStringOrEmpty(payload, "fOrigin"), MediaType.parse("multipart/form-data"));
        RequestBody email = RequestBody.create(getStringOrEmpty(payload, "email"), MediaType.parse("multipart/form-data"));
        RequestBody countryCode = RequestBody.create(getStringOrEmpty(payload, "country_code"), MediaType.parse("multipart/form-data"));
        RequestBody mobile = RequestBody.create(getStringOrEmpty(payload, "mobile"), MediaType.parse("multipart/form-data"));
        RequestBody password = RequestBody.create(getStringOrEmpty(payload, "password_new"), MediaType.parse("multipart/form-data"));
        RequestBody accountAndProductUpdates = RequestBody.create(getStringOrEmpty(payload, "account_and_product_updates"), MediaType.parse("multipart/form-data"));
        RequestBody termsAndConditionsAgreed = RequestBody.create(getStringOrEmpty(payload, "terms_and_conditions_agreed"), MediaType.parse("multipart/form-data"));
        RequestBody termsAndConditionsText = RequestBody.create(getStringOrEmpty(payload, "terms_and_conditions_text"), MediaType.parse("multipart/form-data"));
        RequestBody verificationCodeUuid = RequestBody.create(getStringOrEmpty(payload, "verification_code_uuid"), MediaType.parse("multipart/form-data"));
        RequestBody verificationCode = RequestBody.create(getStringOrEmpty(payload, "verification_code"), MediaType.parse("multipart/form-data"));
        RequestBody onboardingCode = RequestBody.create(getStringOrEmpty(payload, "onboarding_code"), MediaType.parse("multipart/form-data"));


        // This tag is used to build the client, resolve the URL and mark the call, and
        // handleRegisterResponse checks for the same tag.
        ApiClientFactory factory = ApiClientFactory.getClient(this, "register_new_user_v9");
        Call<CommonResponse<AllTableData>> call = factory.getService().registrationNew(configManager.resolveUrl("register_new_user_v9"),
                profileImage, namepart,
                fFirstName, fLastName, fOrigin, email, countryCode, mobile, password,
                accountAndProductUpdates, termsAndConditionsAgreed, termsAndConditionsText,
                verificationCodeUuid, verificationCode, onboardingCode
        );

        // uuid and code are captured here so an expired-token retry can resend the same values.
        ApiCaller.getInstance().execute(getSelf(), call, "register_new_user_v9", (response, tag) -> {
            handleRegisterResponse(uuid, code, response, tag);
        });
    }

    public void setGsmRegistration(boolean gsmRegistration) {
        this.gsmRegistration = gsmRegistration;
    }

    /**
     * The progress bar animates only on API 24 (N) and above; older devices jump straight to the
     * new value.
     */
    public void updateProgress(int current, String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            progressBar.setProgress(current, true);
        else
            progressBar.setProgress(current);
        progressText.setText(value);
    }

    /**
     * Every attached fragment receives every result, so each fragment has to check requestCode
     * itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> registeredFragments = getSupportFragmentManager().getFragments();
        for (Fragment registeredFragment : registeredFragments) {
            registeredFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Rolls the progress display back one step, then lets super pop the fragment back stack. At
     * currentStep 0 only super runs. For example, from the OTP screen (currentStep 3) back shows
     * 40% "3/5", moves the step view to index 1 and sets currentStep to 2.
     */
    @Override
    public void onBackPressed() {
        if (currentStep > 0) {
            switch (currentStep) {
                case 1:
                    updateProgress(0, "1/5");
                    break;
                case 2:
                    updateProgress(20, "2/5");
                    stepView.go(0, true);
                    break;
                case 3:
                    updateProgress(40, "3/5");
                    stepView.go(1, true);
                    break;
                case 4:
                    updateProgress(60, "4/5");
                    break;
                case 5:
                    updateProgress(80, "5/5");
                    break;
            }
            currentStep--;
        }
        super.onBackPressed();
    }

    /**
     * The back image goes through onBackPressed so it gets the same progress rollback as the
     * system back key.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivBackRegister:
                AnalyticsTracker.getInstance().logEvent(v.getContext(),"s_register_back");
                onBackPressed();
                break;
        }
    }

    /**
     * The order matters: setupScreen and the click listener both need the views found by
     * bindViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        bindViews();
        setupScreen();
        setBackButtonListener();
    }

    /**
     * Builds the duplicate-account dialog. Its text holds two links, one that opens the
     * reset-password screen and one that opens an email composer to support.
     */
    public class AccountExistsDialog {
        private void onOkClicked(DialogInterface dialog, int which) {
            AnalyticsTracker.getInstance().logEvent(RegistrationNewActivity.this,"s_register_accountexist_popup_ok");
        }

        /**
         * When isMobile is true, email holds a phone number, and both values go unchanged to
         * ResetPasswordActivity.
         */
        AlertDialog buildAccountExistsDialog(Context context, final String email, final boolean isMobile) {
            TextView textview = new TextView(context);
            SpannedString firstLine = new SpannedString(getString(R.string.account_already_exists_for_email) + email + "." + getString(R.string.do_not_know_forgot_your_password));
            SpannableString secondLine = new SpannableString(getString(R.string.reset_password_message));

            ClickableSpan customerSupport = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        // Launch Email app
                        String[] TO = {"customersupport@company.example"};
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:")); // only email apps should handle this

                        intent.putExtra(Intent.EXTRA_EMAIL, TO);

                        startActivity(intent);
                    } catch (Exception ex) {
                        DialogUtils.showHtmlDialog(RegistrationNewActivity.this, getString(R.string.no_email_app_founded));
                    }
                }
            };


            ClickableSpan resetPassword = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    ResetPasswordActivity.start(RegistrationNewActivity.this, isMobile, email, 0, "");
                }
            };

            try {
                // The spans use fixed character offsets into reset_password_message: the first 14
                // characters link to reset password, and offset 90 (14 + 76) to the end links to
                // support. A translation shorter than those offsets makes setSpan throw, and that
                // is rethrown unchecked.
                secondLine.setSpan(resetPassword, 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                secondLine.setSpan(customerSupport, 14 + 76, secondLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // Shown in a plain TextView, and LinkMovementMethod is what makes the spans respond to
            // taps.
            textview.setText(TextUtils.concat(firstLine, secondLine));
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_17));
            textview.setPadding(60,50,60,0);
            textview.setTextColor(getResources().getColor(R.color.textColorDarkGrey));
            textview.setMovementMethod(LinkMovementMethod.getInstance());

            // The later setCancelable(false) overrides the earlier true, so back or an outside
            // touch cannot dismiss the dialog and only OK closes it.
            return new AlertDialog.Builder(context)
                    .setCancelable(true)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onOkClicked(dialog, which))
                    .setView(textview)
                    .setCancelable(false)
                    .create();
        }
    }

}
