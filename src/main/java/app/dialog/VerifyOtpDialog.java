/*
 * Runs a six-digit one-time-code check for either the user's email or mobile number, choosing the
 * mode from the User's verification state. onCreate binds the views and wires the six inputs so
 * that typing moves focus forward. It then sets mode-specific text and requests a code from the
 * server at once; a successful request restarts a 30-second countdown that blocks resending. The
 * verify button is enabled only when the six fields together hold six characters. Verifying posts
 * the code on a background task; success marks the local user verified (unless told it already
 * is), starts the sync service and opens VerificationSuccessDialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.LoginUsernameActivity;
import gmail.com.snapfixapp.activity.MyProfileActivity;
import gmail.com.snapfixapp.model.ApiResponseData;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.DataSyncService;

import app.async.BackgroundTask;
import app.data.ApiEndPointsRepository;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.util.AlarmScheduler;
import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.BackspaceFocusListener;
import app.util.DeviceTokenSync;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.NetworkHelper;
import app.util.ProgressHelper;
import app.util.SnackbarHelper;

import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import retrofit2.Call;

public class VerifyOtpDialog extends Dialog implements View.OnClickListener {

    /**
     * True for email verification, false for SMS. setupContent sets it unless typeLocked is true,
     * and every payload, text and analytics branch reads it.
     */
    private boolean emailMode;
    private TextView emailOrPhoneText, titleText, descriptionText, resendButton, backToLoginButton, resendTimerText;
    private TextView verificationDescriptionText;
    private EditText otpInput1, otpInput2, otpInput3, otpInput4, otpInput5, otpInput6;
    private MaterialButton verifyButton;
    /**
     * Countdown that keeps the resend link disabled. startResendTimer cancels any previous one
     * before starting, and onStop cancels and clears it.
     */
    private CountDownTimer resendTimer;
    private ImageView editButton, backButton, infoButton;
    private View divider;
    private ProgressHelper loadingDialog;
    private Activity activity;
    /**
     * When true, a successful verification skips markVerified, so the local database row is left
     * untouched. Both uuid-based constructors set it because their User exists only in memory.
     */
    private boolean alreadyVerified = false;
    /**
     * When true, the edit icon, divider and back-to-login link are hidden, and the back arrow only
     * dismisses instead of finishing every activity in the task.
     */
    private boolean dismissOnly = false;
    private TextView errorText;
    private SharedPreferences prefs;
    private User user;
    /**
     * Handed on to VerificationSuccessDialog after a successful verification.
     */
    private VerificationSuccessDialog.DismissCallback listener;
    /**
     * When true, setupContent keeps the current emailMode instead of deriving it from the user.
     */
    private boolean typeLocked;

    /**
     * Works on the given User; the mode is picked later in setupContent from its mobile number and
     * verification flags.
     */
    public VerifyOtpDialog(Context context, Activity activity, User user, VerificationSuccessDialog.DismissCallback listener, boolean already, boolean dismissOnly) {
        super(context);
        setContentView(R.layout.dialog_verify_otp);
        this.user = user;
        this.activity = activity;
        this.alreadyVerified = already;
        this.listener = listener;
        this.dismissOnly = dismissOnly;
    }

    // Verifies an email address for a user that is not stored locally
    public VerifyOtpDialog(Context context, Activity activity, String uuid, String username, VerificationSuccessDialog.DismissCallback listener) {
        super(context);
        setContentView(R.layout.dialog_verify_otp);
        // Fills only the uuid and username, the fields the email payload sends.
        User newUser = new User();
        newUser.setEmailVerified(false);
        newUser.setUsername(username);
        newUser.setUuid(uuid);
        this.user = newUser;
        this.activity = activity;
        this.alreadyVerified = true;
        this.listener = listener;
        this.dismissOnly = true;
    }

    // Verifies a mobile number for a user that is not stored locally
    public VerifyOtpDialog(Context context, Activity activity, String uuid, int countryCode, long mobile, VerificationSuccessDialog.DismissCallback listener) {
        super(context);
        setContentView(R.layout.dialog_verify_otp);
        // Fills only the uuid, country code and mobile, the fields the mobile payload sends.
        // setupContent chooses SMS mode only if this mobile is non-zero.
        User newUser = new User();
        newUser.setMobileVerified(false);
        newUser.setCountryCode(countryCode);
        newUser.setMobile(mobile);
        newUser.setUuid(uuid);
        this.user = newUser;
        this.activity = activity;
        // alreadyVerified is true, so markVerified is skipped and this unsaved User is never
        // written to the local database.
        this.alreadyVerified = true;
        this.listener = listener;
        this.dismissOnly = true;
    }


    /**
     * Disables the resend link and starts a 30 s countdown with 1 s ticks. Any earlier timer is
     * cancelled first, so two countdowns never update the same views.
     */
    private void startResendTimer() {

        resendButton.setEnabled(false);
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long l) {
                resendTimerText.setVisibility(View.VISIBLE);
                resendButton.setClickable(false);
                resendButton.setAlpha(0.5f);
                // Shows the whole seconds left by integer division; for example, 12,400 ms left
                // displays 12.
                resendTimerText.setText(activity.getString(R.string.you_can_resend_a_one_time_code_in, String.valueOf(l / 1000)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the hint hides and the link becomes enabled, clickable
                // and fully opaque again.
                resendTimerText.setVisibility(View.GONE);
                resendButton.setEnabled(true);
                resendButton.setClickable(true);
                resendButton.setAlpha(1);
            }
        }.start();

    }

    /**
     * Attached to each code field. It moves focus to the next field once a field holds one
     * character and re-checks whether the full code is ready to verify.
     */
    public class OtpTextWatcher implements TextWatcher {

        private EditText nextField;
        private EditText previousField;

        private OtpTextWatcher(EditText previous, EditText next) {
            previousField = previous;
            nextField = next;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Auto focus next field when user types
            if (charSequence.length() == 1 && nextField != null) {
                nextField.requestFocus();
            }

            // The verify button follows the combined code length on every change. For example,
            // digits in five fields give length 5 and keep it disabled; only exactly 6 enables it.
            if (getEnteredCode().length() == 6) {
                enableVerifyButton();
            } else {
                disableVerifyButton();
            }

            // Any edit hides the inline invalid-code error left by the previous attempt.
            errorText.setVisibility(View.GONE);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Sets only the flag for the current mode, marks the user NOT_SYNCED with a fresh modified
     * timestamp and updates it in the local database, then starts DataSyncService. It is called
     * only when alreadyVerified is false.
     */
    private void markVerified() {

        if (emailMode) {
            user.setEmailVerified(true);
        } else {
            user.setMobileVerified(true);
        }
        user.setSyncStatus(ConstantData.NOT_SYNCED);
        user.setModifiedTs(System.currentTimeMillis());
        AppDataBase.Companion.getInstance().userDao().update(user);

        Intent intent = new Intent(getContext(), DataSyncService.class);
        activity.startService(intent);

    }

    // ---------------------------------------------------------------------------------------------
    // 🌐 NETWORK CALL — Request OTP  (generate_code_v7)
    // ---------------------------------------------------------------------------------------------

    private void requestOtp() {

        // 1️⃣  Check internet connectivity
        if (!NetworkHelper.checkNetwork(getContext())) {
            // Without a network the request is skipped and the loader is not shown.
            return;
        }

        // 2️⃣  Show loading indicator
        loadingDialog.show(getContext().getString(R.string.refreshing));

        // 3️⃣  Build request payload and fire API call
        try {

            // ── Payload ──────────────────────────────────────────────────────
            JSONObject payload = new JSONObject();
            // Every payload carries the user's uuid, plus either the username for email or the
            // country code and mobile for SMS, matching generate_type.
            payload.put("user_uuid", user.getUuid());

            if (emailMode) {
                payload.put("generate_type", "email");
                payload.put("fUsername", user.getUsername());
            } else {
                payload.put("generate_type", "mobile");
                payload.put("fCountryCode", user.getCountryCode());
                payload.put("fMobile", user.getMobile());
            }

            // ── API call ─────────────────────────────────────────────────────
            Call<CommonResponse> call = ApiClientFactory
                    .createClient(getContext(), ApiEndPointsRepository.Companion.getInstance(getContext()).resolveUrl("generate_code_v7"))
                    .getApiService()
                    .generateCodeV7(ApiEndPointsRepository.Companion.getInstance(getContext()).resolveUrl("generate_code_v7"),    // full URL
                            payload.toString()     // JSON body
                    );

            // The tag passed here is the one onOtpRequested checks; replies under any other tag
            // are ignored there.
            ApiCaller.getInstance().execute(
                    getContext(),
                    call,
                    "generate_code_v7",          // tag used to identify this API in the callback
                    (response, tag) -> onOtpRequested(response, tag)
            );

        } catch (Exception e) {
            // A JSON or client-building failure is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Hides the loader before checking the reply, so a null reply or a different tag still clears
     * it. Success restarts the resend countdown; failure shows the server message as HTML.
     */
    private void onOtpRequested(CommonResponse response, String tag) {

        // The loader is hidden first, then null responses and other tags return early.
        loadingDialog.hide();

        if (response == null || !tag.equalsIgnoreCase("generate_code_v7")) {
            return;
        }

        if (response.getSuccess()) {
            startResendTimer();
        } else {
            DialogUtils.showHtmlDialog(
                    getContext(),
                    response.getMessage()
            );
        }
    }

    // ---------------------------------------------------------------------------------------------
    // 🌐 NETWORK CALL — Verify OTP  (verify_code_v7)
    // ---------------------------------------------------------------------------------------------

    private void verifyOtp() {

        // 1️⃣  Check internet connectivity
        if (!NetworkHelper.checkNetwork(getContext())) {
            return;
        }

        // 2️⃣  Show loading indicator
        loadingDialog.show(getContext().getString(R.string.refreshing));

        // 3️⃣  Run the request in a background task
        new BackgroundTask<ApiResponseData>(getContext()) {

            // Builds the same identity fields as requestOtp plus the entered code, posts them
            // through ApiRequest.sendPost and turns the reply into an ApiResponseData.
            @Override
            public ApiResponseData compute() {

                try {

                    // ── Payload ──────────────────────────────────────────────
                    JSONObject payload = new JSONObject();
                    payload.put("user_uuid", user.getUuid());

                    if (emailMode) {
                        payload.put("verify_type", "email");
                        payload.put("fUsername", user.getUsername());
                    } else {
                        payload.put("verify_type", "mobile");
                        payload.put("fCountryCode", user.getCountryCode());
                        payload.put("fMobile", user.getMobile());
                    }
                    // The code is read from the six inputs at the moment compute runs.
                    payload.put("code", getEnteredCode());

                    // ── POST request ─────────────────────────────────────────
                    String rawResponse = ApiRequest.sendPost(
                            getContext(),
                            "verify_code_v7",    // API name (repository key)
                            payload.toString()          // JSON string body
                    );

                    // ── Parse response ───────────────────────────────────────
                    JSONObject json = new JSONObject(rawResponse);

                    // optBoolean returns false when "result" is missing or not boolean-like, so
                    // such replies count as failures; optString gives an empty message if none is
                    // present.
                    if (!json.optBoolean("result")) {
                        return new ApiResponseData(false, json.optString("message"));
                    } else {
                        return new ApiResponseData(true, json.optString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a reply that is not valid JSON, becomes a failure
                    // carrying the generic error string.
                    return new ApiResponseData(false, getContext().getString(R.string.something_went_wrong));
                }
            }

            // Receives an ApiResponseData and handles both outcomes, hiding the loader first.
            // Success opens VerificationSuccessDialog with the shown email or number and then
            // dismisses this dialog. An "invalid code" message in any letter case shows the inline
            // error, and any other message appears as a long toast.
            @Override
            protected synchronized void onError(ApiResponseData result) {

                super.onError(result);

                loadingDialog.hide();

                if (result.isResult()) {

                    // ✅ Mark as verified only if not already verified
                    if (!alreadyVerified) {
                        markVerified();
                    }

                    // Show success screen
                    new VerificationSuccessDialog(
                            activity,
                            emailMode,
                            emailOrPhoneText.getText().toString(),
                            listener
                    ).show();

                    dismiss();

                } else if (result.getMessage().equalsIgnoreCase("invalid code")) {
                    // Show inline error message
                    errorText.setVisibility(View.VISIBLE);

                } else {
                    // Generic error toast
                    Toast
                            .makeText(getContext(), result.getMessage(), Toast.LENGTH_LONG)
                            .show();
                }
            }

        }.execute();
    }


    /**
     * Disabled look is a lighter accent tint with white text. It is applied during setup and
     * whenever the code length is not exactly six.
     */
    private void disableVerifyButton() {

        verifyButton.setEnabled(false);

        verifyButton.setBackgroundTintList(
                ContextCompat.getColorStateList(getContext(), R.color.colorAccentLight));

        verifyButton.setTextColor(
                ContextCompat.getColorStateList(getContext(), R.color.white));

    }

    private void enableVerifyButton() {

        verifyButton.setEnabled(true);

        verifyButton.setBackgroundTintList(
                ContextCompat.getColorStateList(getContext(), R.color.colorAccent));

        verifyButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
    }

    private void bindViews() {

        otpInput1 = findViewById(R.id.edt1);
        otpInput2 = findViewById(R.id.edt2);
        otpInput3 = findViewById(R.id.edt3);
        otpInput4 = findViewById(R.id.edt4);
        otpInput5 = findViewById(R.id.edt5);
        otpInput6 = findViewById(R.id.edt6);
        titleText = findViewById(R.id.tvTitleVerification);
        descriptionText = findViewById(R.id.tvOtpReceiveDescription);
        emailOrPhoneText = findViewById(R.id.tvEmailOrPhone);
        editButton = findViewById(R.id.ivEdit);
        divider = findViewById(R.id.view);
        verificationDescriptionText = findViewById(R.id.tvVerificationDescription);
        resendButton = findViewById(R.id.tvResendOtp);
        backToLoginButton = findViewById(R.id.tvBackToLogin);
        verifyButton = findViewById(R.id.btnVerify);
        backButton = findViewById(R.id.ivBackVerification);
        errorText = findViewById(R.id.tvErrorText);
        infoButton = findViewById(R.id.ivInfoVerify);
        resendTimerText = findViewById(R.id.tvResendOTPTimerText);
        // Only the info icon is wired here; the other listeners are attached in setupOtpInputs.
        infoButton.setOnClickListener(this);

    }


    /**
     * Joins the six single-character fields. The first five are trimmed, so whitespace in them
     * does not count toward the length of 6 that enables verification.
     */
    private String getEnteredCode() {

        return otpInput1.getText().toString().trim() +
                otpInput2.getText().toString().trim() +
                otpInput3.getText().toString().trim() +
                otpInput4.getText().toString().trim() +
                otpInput5.getText().toString().trim() +
                otpInput6.getText().toString();
    }

    /**
     * Chains the inputs in order from 1 to 6, giving each watcher its neighbours; null at the ends
     * means the first field has no previous and the last has no next. BackspaceFocusListener
     * receives the field itself plus the same neighbours.
     */
    private void setupOtpInputs() {
        otpInput1.addTextChangedListener(new OtpTextWatcher(null, otpInput2));
        otpInput2.addTextChangedListener(new OtpTextWatcher(otpInput1, otpInput3));
        otpInput3.addTextChangedListener(new OtpTextWatcher(otpInput2, otpInput4));
        otpInput4.addTextChangedListener(new OtpTextWatcher(otpInput3, otpInput5));
        otpInput5.addTextChangedListener(new OtpTextWatcher(otpInput4, otpInput6));
        otpInput6.addTextChangedListener(new OtpTextWatcher(otpInput5, null));

        otpInput1.setOnKeyListener(new BackspaceFocusListener(otpInput1, null, otpInput2));
        otpInput2.setOnKeyListener(new BackspaceFocusListener(otpInput2, otpInput1, otpInput3));
        otpInput3.setOnKeyListener(new BackspaceFocusListener(otpInput3, otpInput2, otpInput4));
        otpInput4.setOnKeyListener(new BackspaceFocusListener(otpInput4, otpInput3, otpInput5));
        otpInput5.setOnKeyListener(new BackspaceFocusListener(otpInput5, otpInput4, otpInput6));
        otpInput6.setOnKeyListener(new BackspaceFocusListener(otpInput6, otpInput5, null));

        // Focus starts on the first digit.
        otpInput1.requestFocus();

        // Events
        backButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        backToLoginButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

    }


    /**
     * Must run after bindViews and after prefs and loadingDialog exist. It sets the texts,
     * registers a focus listener that reads prefs, and ends with requestOtp, which shows the
     * loader.
     */
    private void setupContent() {

        disableVerifyButton();

        backToLoginButton.getPaint().setUnderlineText(true);

        // SMS mode is chosen only when the mobile is unverified and non-zero. An unverified
        // non-zero number gives SMS, while a mobile of 0 or an already verified mobile gives
        // email.
        if (!typeLocked) {
            if (!user.isMobileVerified() && user.getMobile() != 0) {
                emailMode = false;
            } else {
                emailMode = true;
            }
        }

        if (emailMode) {

            titleText.setText(getContext().getString(R.string.an_email_has_been_send_to));
            verifyButton.setText(getContext().getString(R.string.verify_email_address));
            String html = getContext().getString(R.string.email_not_receive_description);

            // Highlights the phrase only if the resource text contains exactly "Spam/Junk folder";
            // otherwise replace leaves the text unchanged and it renders as plain HTML.
            String replacedHtml = html.replace(
                    "Spam/Junk folder",
                    "<b><font color=\"#FF0000\">Spam/Junk folder</font></b>"
            );

            descriptionText.setText(Html.fromHtml(replacedHtml));

            emailOrPhoneText.setText(user.getUsername());
            resendButton.setText(getContext().getString(R.string.u_resend_verification_email));
            resendButton.getPaint().setUnderlineText(true);
            verificationDescriptionText.setText(getContext().getString(R.string.enter_verification_from_email_description));

        } else {

            titleText.setText(getContext().getString(R.string.an_sms_text_message_has_been_send_to));
            descriptionText.setText(getContext().getString(R.string.sms_not_receive_description));
            verifyButton.setText(getContext().getString(R.string.verify_phone_number));
            // Formats the number as plus, country code, dash, mobile; for example, code 44 and
            // mobile 7000000 give +44-7000000.
            emailOrPhoneText.setText("+" + user.getCountryCode() + "-" + user.getMobile());
            resendButton.setText(getContext().getString(R.string.resend_sms_text));
            resendButton.getPaint().setUnderlineText(true);
        }

        // Focus reaching the second input, which happens when the first digit auto-advances, logs
        // the enter-code event. The LoggedId flag selects the signed-in logger, otherwise the
        // device logger is used.
        otpInput2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    if (prefs.getBoolean("LoggedId", false)) {
                        if (emailMode) {
                            AnalyticsTracker.getInstance().logEvent(getContext(), "a_verifyemail_pop_entercode");
                        } else {
                            AnalyticsTracker.getInstance().logEvent(getContext(), "a_verifymobile_pop_entercode");
                        }
                    } else {
                        if (emailMode) {
                            AnalyticsTracker.getInstance().logDeviceEvent(getContext(), "a_verifyemail_pop_entercode");
                        } else {
                            AnalyticsTracker.getInstance().logDeviceEvent(getContext(), "a_verifymobile_pop_entercode");
                        }
                    }

                }
            }
        });

        // Request OTP
        requestOtp();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Loader and prefs are created before setupContent, which needs both.
        loadingDialog = new ProgressHelper(activity);
        prefs = this.getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        bindViews();
        setupOtpInputs();
        setupContent();
        // Back presses and outside taps do not close the dialog; only its own controls do.
        setCancelable(false);

        if (dismissOnly) {
            divider.setVisibility(View.GONE);
            backToLoginButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        }

        // Starts the countdown at once, so the resend link is blocked from the moment the dialog
        // is created; a successful code request later restarts it.
        startResendTimer();

    }

    /**
     * Cancels the countdown when the dialog stops, so its ticks no longer touch the views.
     */
    @Override
    protected void onStop() {

        super.onStop();

        // ✅ Cancel timer
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), starting from a copy of the current window attributes so
        // that only width and height change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Most branches log an analytics event first. The LoggedId flag picks logEvent for
        // signed-in users and logDeviceEvent otherwise.
        switch (v.getId()) {

            case R.id.btnVerify:

            /* Hide Keyboard */
                KeyboardUtils.hideKeyboard(getContext(), otpInput6);

                if (prefs.getBoolean("LoggedId", false)) {

                    if (emailMode) {
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_verifyemail_pop_verify");
                    } else {
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_verifymobile_pop_verify");
                    }
                } else {
                    if (emailMode) {
                        AnalyticsTracker.getInstance().logDeviceEvent(getContext(), "a_verifyemail_pop_verify");
                    } else {
                        AnalyticsTracker.getInstance().logDeviceEvent(getContext(), "a_verifymobile_pop_verify");
                    }
                }

                // Verification runs whichever logger was used.
                verifyOtp();

                break;

            case R.id.ivBackVerification:

                if (prefs.getBoolean("LoggedId", false)) {
                    if (emailMode) {
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_verifyemail_pop_back");
                    } else {
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_verifymobile_pop_back");
                    }
                } else {
                    if (emailMode) {
                        AnalyticsTracker.getInstance().logDeviceEvent(getContext(), "a_verifypop_email_back");
                    } else {
                        AnalyticsTracker.getInstance().logDeviceEvent(getContext(), "a_verifypop_mobile_back");
                    }
                }

                // In dismissOnly mode back just closes the dialog; otherwise finishAffinity closes
                // the host activity and all activities below it in the task.
                if (dismissOnly) {
                    dismiss();
                } else {
                    activity.finishAffinity();
                }

                break;

            case R.id.ivEdit:

                // Avoids opening a second MyProfileActivity when the dialog is already shown from
                // one; the dialog closes in both cases.
                if (!(activity instanceof MyProfileActivity)) {
                    activity.startActivity(new Intent(activity, MyProfileActivity.class));
                }
                dismiss();
                break;

            // Resend repeats the code request; the countdown keeps this link disabled until it
            // finishes.
            case R.id.tvResendOtp:

                if (prefs.getBoolean("LoggedId", false)) {
                    if (emailMode) {
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_verifyemail_pop_resend");
                    } else {
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_verifymobile_pop_resend");
                    }
                } else {
                    if (emailMode) {
                        AnalyticsTracker.getInstance().logDeviceEvent(getContext(), "a_verifyemail_pop_resend");
                    } else {
                        AnalyticsTracker.getInstance().logDeviceEvent(getContext(), "a_verifymobile_pop_resend");
                    }
                }

                // Request Otp
                requestOtp();
                break;

            // Signs out locally: clears LoggedId, marks the device deleted and cancels the
            // scheduled alarm. It then opens the username login screen and finishes every activity
            // in the task, so Back cannot return here.
            case R.id.tvBackToLogin:

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("LoggedId", false);
                editor.apply();

                DeviceTokenSync.markDeviceDeleted(activity);

                AlarmScheduler.cancelAlarm(getContext());

                activity.startActivity(new Intent(activity, LoginUsernameActivity.class));
                activity.finishAffinity();

                break;

            case R.id.ivInfoVerify:

                if (emailMode) {
                    // Logs through the job-uuid logger with empty job fields, then shows the
                    // verification info as a bottom snackbar anchored to the tapped icon.
                    AnalyticsTracker.getInstance().logJobUuidEvent(getContext(), "a_info_verify_email", "", "");
                } else {
                    AnalyticsTracker.getInstance().logJobUuidEvent(getContext(), "a_info_verify_mobile", "", "");
                }

                SnackbarHelper.getInstance().showSnackbar(getContext(), v, getContext().getString(R.string.app_info_verify_account), Gravity.BOTTOM);
                break;

        }
    }

}
