/*
 * Runs the registration step where the user enters a six-digit code sent by SMS or email.
 * setupView binds the views and reads the arguments to pick email or phone wording. It also starts
 * the Play services SMS Retriever and a broadcast receiver, so a code that arrives can be filled
 * in and submitted without typing, and it starts a 30-second resend countdown. The Verify button
 * hands referenceId and the typed code to the hosting RegistrationNewActivity, which reports back
 * through showLoading, showVerifyFailure, showSuccess and showInvalidCodeError. Resend first
 * fetches a Firebase App Check token, then sends an AES-encrypted request, and on success replaces
 * referenceId, so the next verify uses the new reference.
 */
package app.syledor;

import app.data.ApiEndPointsRepository;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.RegistrationNewActivity;
import gmail.com.snapfixapp.model.EncryptedPayload;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.service.SMSBroadcastReceiver;

import app.util.AnalyticsTracker;
import app.util.DialogUtils;
import app.util.EncryptionUtils;
import app.util.KeyboardUtils;
import app.util.NetworkHelper;
import app.util.RecoveryKeyManager;
import app.util.RsaUtil;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import app.dialog.LoadingDialog;

import app.sync.ApiCaller;
import app.sync.ApiClientFactory;

import com.amdelamar.jotp.type.Type;

import org.json.JSONObject;

import retrofit2.Call;
import com.amdelamar.jotp.OTP;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.FirebaseAppCheck;

/**
 * Works only inside RegistrationNewActivity, because setupView and onClick cast the host and the
 * context to that class.
 */
public class RegistrationVerifyOtpFragment extends BaseFragment {

    private String mobileNumber;
    private String username;
    private TextView emailOrPhoneText;
    private TextView descriptionText;
    private EditText codeInput;
    private RegistrationNewActivity activity;
    private CircularProgressButton verifyButton;
    private LinearLayout contactSupportLayout;
    private String countryCode;
    /**
     * Non-null only between registerSmsReceiver and unregisterSmsReceiver; the receiver is
     * registered on the activity, not on the fragment.
     */
    private SMSBroadcastReceiver smsReceiver = null;
    /**
     * Starts as the "referenceid" argument, is replaced by a successful resend, and is sent with
     * every verify request.
     */
    private String referenceId;
    private String otp = "";
    private TextView titleText;
    private ImageView infoIcon;
    private TextView invalidCodeError;
    private CountDownTimer resendCountDownTimer;
    private TextView resendButton;
    private TextView resendTimerText;
    /**
     * True when the "ismobile" argument is missing or empty, so the code went to the username by
     * email.
     */
    private boolean isEmailMode;
    private TextView termsText;
    private View disableClickView;
    private SharedPreferences preferences;
    private LoadingDialog loadingDialog;
    private ApiEndPointsRepository appConfig;
    /**
     * Last App Check token received; it stays empty until one arrives, and a failed token fetch
     * falls back to the previous value.
     */
    private String clientToken = "";


    /**
     * A lighter accent tint marks the button as unusable; the text watcher calls this whenever the
     * code is not exactly six characters long.
     */
    private void disableVerifyButton() {
        verifyButton.setEnabled(false);
        verifyButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight));
        verifyButton.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    private void enableVerifyButton() {
        verifyButton.setEnabled(true);
        verifyButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
        verifyButton.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    /**
     * Undoes showLoading: it removes the touch-blocking overlay and lets the back button work
     * again.
     */
    private void hideOverlay() {
        disableClickView.setVisibility(View.GONE);
        activity.enableBackButton();
    }

    /**
     * Callback from ApiCaller for the resend call; it ignores a null response and any tag other
     * than the resend endpoint, compared without case.
     */
    private void handleResendResponse(CommonResponse response, String tag) {
        if (response != null && tag.equalsIgnoreCase("resend-code-mobile-91r7o-v10")) {
            // A true success flag restarts the 30-second countdown, so resend stays blocked again
            // after each accepted request.
            if (response.getSuccess()){
                startResendTimer();
                AnalyticsTracker.getInstance().logResendCodeEvent(getContext(), "pass", tag);
                loadingDialog.dismiss();
                EncryptedPayload encryptedPayload = (EncryptedPayload) response.getData();

                String appDecryptedData = "";
                String decAESKey = "";

                try {
                    // The AES key is kept RSA-encrypted in preferences under "mAESKey"; it is
                    // unwrapped with the recovery private key and then decrypts the payload into
                    // JSON.
                    decAESKey = RsaUtil.decryptWithPrivateKey(preferences.getString("mAESKey", ""), RecoveryKeyManager.getRecoveryPrivateKey());
                    appDecryptedData = EncryptionUtils.decrypt(encryptedPayload.getPayload(), decAESKey);
                    JSONObject jsonObject = new JSONObject(appDecryptedData);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // result is checked apart from success: when it is false the server message is
                    // shown and referenceId is kept.
                    if (response.isResult()) {
                        // An empty or missing reference_id keeps the current referenceId, so
                        // verify goes on using the previous one.
                        if (!TextUtils.isEmpty(jsonObject.optString("reference_id"))) {
                            referenceId = jsonObject.optString("reference_id");
                        }
                    } else {
                        DialogUtils.showHtmlDialog(getContext(), response.getMessage());
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                AnalyticsTracker.getInstance().logResendCodeEvent(getContext(), "fail", tag);
                loadingDialog.dismiss();
                DialogUtils.showHtmlDialog(getContext(), response.getMessage());
            }
        }
    }


    /**
     * Callback when SMS Retriever is not started.
     *
     * @param e The exception cause.
     */
    private static void onSmsRetrieverFail(Exception e) {
        Log.d("Auto SMS", "SMS Retriever fail");
    }

    /**
     * Callback when SMS Retriever started.
     *
     * @param aVoid Placeholder.
     */
    private static void onSmsRetrieverStart(Void aVoid) {
        Log.d("Auto SMS", "SMS Retriever starts");
    }

    /**
     * Opens the page in a Custom Tab with a white toolbar, the page title and a share menu item.
     */
    private void openUrl(String uri) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.white));
        intentBuilder.addDefaultShareMenuItem();
        intentBuilder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        customTabsIntent.launchUrl(getContext(), Uri.parse(uri));
    }

    /**
     * Builds the plain JSON {reference_id, key04, key24, optional key25}, encrypts it as
     * {"payload": ...}, and sends it together with the encrypted Android ID.
     */
    private void sendResendRequest(String clientToken) {

        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("reference_id", referenceId);
            // One counter for the current 30-second window is shared by both codes, so key04 and
            // key24 are computed for the same time step.
            String messageCounter = OTP.timeInHex(System.currentTimeMillis(), 30);

            String key04 = OTP.create("TOTP_SECRET_PLACEHOLDER",
                    messageCounter,
                    6,
                    Type.TOTP);

            // The per-device secret is stored RSA-encrypted under "encryptedDeviceTOTP" and is
            // unwrapped with the recovery private key before its six-digit code is made.
            String encKey24 = preferences.getString("encryptedDeviceTOTP", "");
            String decryptedKey24 = RsaUtil.decryptWithPrivateKey(encKey24, RecoveryKeyManager.getRecoveryPrivateKey());
            String key24 = OTP.create(decryptedKey24,
                    messageCounter,
                    6,
                    Type.TOTP);

            requestObj.put("key04", key04);
            requestObj.put("key24", key24);

            // key25 is added only when a non-empty App Check token exists, so the first resend
            // after a failed token fetch sends no key25.
            if (!TextUtils.isEmpty(clientToken)) {
                requestObj.put("key25", this.clientToken);
            }
            JSONObject encryptedPayloadObj = new JSONObject();
            // Uses the same unwrapped "mAESKey" that handleResendResponse uses to decrypt the
            // reply.
            String encyptedRequestBody = EncryptionUtils.encrypt(requestObj.toString(),
                    RsaUtil.decryptWithPrivateKey(preferences.getString("mAESKey", ""), RecoveryKeyManager.getRecoveryPrivateKey()));
            encryptedPayloadObj.put("payload", encyptedRequestBody);
            // The Android ID is RSA-encrypted with the embedded public key, and line breaks and
            // spaces are stripped so it travels as one unbroken string.
            String encryptedApiKey = RsaUtil.encryptWithPublicKey(
                    RecoveryKeyManager.getAndroidId(requireContext()),
                    "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAzQ1KP3TUi3nLk7vTzv5IIDnoFGzzNLorBxlDJME3JsMikFkTeCPfgtIDRHby0KyzGqZMeiIpDY6JMTQL+4Y5l7lc1N5nFWYo6tCtLlCQoHg3BdNPB0Gjr8Zo+Wvb8HgtfxJydGDVMUrjuwxxsmhTvJ2B6kUQ3c23pj72VZ4lJlpl/gC1cZ3hjn+ABgSCMv+wOIwp9HiCpox8Q5LFKVetlsUaVQl4Of5fmqb1WJ5150N2r+gLGqBPLfssrP9j3Wo5FD1ahuj/2v4sXER7aNSDCWZAPtm7f31nekNx6zEWb3/m903qTkFdc2ImO2vK+xC05dAXJUkNtb2o5Qyhcv5D8FSUqUR7Zl62rrd7/E2IrVlZcgWEcD2rFDUkVu42DxKkJg6AJWfwwjzBMWK+WI3PQ98y6pK7MKsClg9rsFHdusZbFnhVH41QxsMTV/W9KZcMkOLqQvrImvDXtS7GFoQM4NNQOmSX86P4Ktt1eWhOTgCi19s/xLfZa7xtbzQMUiQEeZUHK5/uHb926EdVNgq2xYrk/xGhPguUt3yVqxB86cH7+OwEHQYinPaofw5b/Vubr4wx0bXfvUjHu+VH7j3AfpBljEuvu2KgCyPkPQFvFTb1656Oo7UM4oaOT/0EBjgE2O2FDgC6hVgbnLtDPCJpY9AO+BkTEUqbHia7nucJzukCAwEAAQ==")
                    .replaceAll("\\n", "")
                    .replaceAll("\\r", "")
                    .replaceAll(" ", "");


            // The resolved resend URL is used both to pick the API client and as the request URL.
            Call<CommonResponse<EncryptedPayload>> call = ApiClientFactory.getClient(requireContext(), appConfig.resolveUrl("resend-code-mobile-91r7o-v10")).getService().resendCode(appConfig.resolveUrl("resend-code-mobile-91r7o-v10"), encryptedPayloadObj.toString(), encryptedApiKey);
            // The reply is routed to handleResendResponse under the same tag it filters on.
            ApiCaller.getInstance().execute(requireContext(), call, "resend-code-mobile-91r7o-v10", (response, tag) -> handleResendResponse(response, tag));
        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Shows the unselected background only when the trimmed text is empty and the field has no
     * focus; any text or focus shows the selected one.
     */
    private void updateEditTextBackground() {
        String text = codeInput.getText().toString().trim();
        if (TextUtils2.isNullOrEmpty(text) && !codeInput.isFocused()) {
            codeInput.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
        } else {
            codeInput.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        }
    }

    /**
     * The terms string is HTML. After Html.fromHtml, the plain-text positions of the two labels
     * are found and underlined clickable spans are attached to them.
     */
    private void setupTermsText() {
        String term = getString(R.string.terms_of_service);
        String policy = getString(R.string.fair_usage_policy);
        String termsText = getString(R.string.by_signing_up_you_agree_to_our_br_terms_of_service_amp_fair_usage_policy);

        Spannable spannable = new SpannableString(Html.fromHtml(termsText));
        ClickableSpan clickableSpanTerms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openUrl("https://docs.app.example/appstoredocs/termsofservice.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openUrl("https://docs.app.example/appstoredocs/privacy.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // If a label is missing from the translated text, indexOf gives -1 and setSpan throws. The
        // catch then lets the text show without that link, and without any link set after it.
        try {
            int start = spannable.toString().indexOf(term);
            int end = start + term.length();
            int startTwo = spannable.toString().indexOf(policy);
            int endTwo = startTwo + policy.length();
            spannable.setSpan(clickableSpanTerms, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(clickableSpanPolicy, startTwo, endTwo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {

        }
        this.termsText.setText(spannable);
        // LinkMovementMethod is required for taps on the ClickableSpans to reach onClick.
        this.termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads the navigation arguments and fills the title, target and description for either email
     * or phone.
     */
    private void populateFromArguments() {
        mobileNumber = getArguments().getString("ismobile", "");
        username = getArguments().getString("username", "");
        countryCode = getArguments().getString("country_code", "");
        referenceId = getArguments().getString("referenceid", "");

        disableVerifyButton();

        isEmailMode = TextUtils.isEmpty(mobileNumber);
        if (isEmailMode) {
            // Switch to email-related views
            titleText.setText(getContext().getString(R.string.an_email_has_been_send_to));
            emailOrPhoneText.setText(username);
            String desc = getContext().getString(R.string.enter_six_digit_desc_for_email);
            // Only the exact English phrase "Spam/Junk folder" is turned bold red; a translation
            // without that phrase is shown unchanged.
            String modifiedDesc = desc.replace("Spam/Junk folder", "<b><font color=\"#FF0000\">Spam/Junk folder</font></b>");
            descriptionText.setText(Html.fromHtml(modifiedDesc));

        } else {
            // Keep default phone-related views
            titleText.setText(getContext().getString(R.string.an_sms_text_message_has_been_send_to));
            // For example, country code "91" and number "9876543210" show as "+91 9876543210".
            emailOrPhoneText.setText("+" + countryCode + " " + mobileNumber);
            descriptionText.setText(R.string.enter_the_six_digits_from_the_sms_message_in_order_to_complete_account_verification);
        }
    }


    /**
     * The fragment itself is the click listener for the four controls, and onClick tells them
     * apart by view id.
     */
    private void setupListeners() {
        verifyButton.setOnClickListener(this);
        contactSupportLayout.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the invalid-code message as soon as the user edits the field.
                if (invalidCodeError.getVisibility() == View.VISIBLE) {
                    invalidCodeError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verify is enabled only at exactly six characters, for example "123456"; "12345"
                // leaves it disabled.
                if (s.toString().length() == 6) {
                    enableVerifyButton();
                } else {
                    disableVerifyButton();
                }

                // Wide letter spacing applies only while the field has text; an empty field goes
                // back to normal spacing.
                if (s.length() > 0) {
                    codeInput.setLetterSpacing(0.5f);
                } else {
                    codeInput.setLetterSpacing(0);
                }
            }
        });
        // Each focus change is logged and the background is refreshed, since the background
        // depends on focus as well as text.
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_verify_code_get_focus");
                } else {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_verify_code_lost_focus");
                }
                updateEditTextBackground();
            }
        });
    }

    /**
     * Blocks resend for 30 seconds with a tick every second; onFinish makes the button usable
     * again.
     */
    private void startResendTimer() {
        resendButton.setEnabled(false);

        resendCountDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendTimerText.setVisibility(View.VISIBLE);
                resendButton.setClickable(false);
                resendButton.setAlpha(0.5f);
                // Integer division truncates the remaining time, for example 29500 ms shows as 29
                // seconds.
                long timer = millisUntilFinished / 1000;

                resendTimerText.setText(requireContext().getString(R.string.you_can_resend_a_one_time_code_in, String.valueOf(timer)));
            }

            @Override
            public void onFinish() {
                // When the timer finishes, enable the resend button
                resendTimerText.setVisibility(View.GONE);
                resendButton.setEnabled(true);
                resendButton.setClickable(true);
                resendButton.setAlpha(1.0f);
            }
        }.start();
    }

    /**
     * Clearing the field after unregistering makes a later call do nothing instead of
     * unregistering twice.
     */
    private void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            activity.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_registration_verify_otp;
    }

    /**
     * Views must be bound before populateFromArguments and setupListeners use them. The SMS
     * retriever, the receiver and the first countdown all start here, so the first resend waits 30
     * seconds.
     */
    @Override
    protected void setupView(View rootView) {
        codeInput = rootView.findViewById(R.id.edtCode);
        infoIcon = rootView.findViewById(R.id.ivInfoVerify);
        verifyButton = rootView.findViewById(R.id.btnVerifyAccount);
        contactSupportLayout = rootView.findViewById(R.id.llContactSupport);
        emailOrPhoneText = rootView.findViewById(R.id.tvEmailOrPhone);
        invalidCodeError = rootView.findViewById(R.id.txtInvalidCodeError);
        titleText = rootView.findViewById(R.id.tvTitleVerification);
        resendButton = rootView.findViewById(R.id.tvResendCode);
        descriptionText = rootView.findViewById(R.id.tvDesc);
        resendTimerText = rootView.findViewById(R.id.tvResendOTPTimerText);
        termsText = rootView.findViewById(R.id.tvTermsCondition);
        disableClickView = rootView.findViewById(R.id.viewDisableClick);
        activity = (RegistrationNewActivity) host;
        loadingDialog = new LoadingDialog(requireContext(), getString(R.string.refreshing));
        // This preferences file holds the RSA-wrapped AES key and device secret that resend
        // depends on.
        preferences = getContext().getSharedPreferences("gmail.com.rsa_pref", Context.MODE_PRIVATE);
        appConfig = ApiEndPointsRepository.Companion.getInstance(requireContext());

        populateFromArguments();
        disableVerifyButton();
        setupListeners();
        startSmsRetrieverTask();
        registerSmsReceiver();
        startResendTimer();
        setupTermsText();
    }

    @Override
    protected void onFirstStart() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Verify hides the keyboard and passes referenceId and the trimmed code to the activity;
     * resend goes through the App Check token path.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnVerifyAccount:
                KeyboardUtils.hideKeyboard(v.getContext(), v);
                ((RegistrationNewActivity) v.getContext()).registerNewUser(referenceId, codeInput.getText().toString().trim());
                break;

            case R.id.llContactSupport:
                ((RegistrationNewActivity) requireContext()).contactSupport();
                break;
            case R.id.tvResendCode:
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_resendcode");
                resendWithClientToken();
                break;
            case R.id.ivInfoVerify:
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_info_popup");
                SnackbarHelper.getInstance().showSnackbar(v.getContext(), v, getString(R.string.verification_text_info_popup), Gravity.BOTTOM);
                break;
        }
    }

    /**
     * Cancels the countdown so its callbacks stop touching views, and unregisters the
     * activity-level receiver that this fragment registered.
     */
    @Override
    public void onDestroy() {
        if (resendCountDownTimer != null) {
            resendCountDownTimer.cancel();
            resendCountDownTimer = null;
        }
        unregisterSmsReceiver();
        super.onDestroy();
    }

    /**
     * The overlay blocks touches and back navigation while the button shows its progress
     * animation; showVerifyFailure and showSuccess undo this through hideOverlay.
     */
    public void showLoading() {
        disableClickView.setVisibility(View.VISIBLE);
        activity.disableBackButton();
        verifyButton.setBackgroundResource(R.drawable.bg_login_button_for_animation);
        verifyButton.startAnimation();
    }

    // Fills in the first six characters of the received code and submits it.
    public void onOtpReceived(String otp) {

        // Setting the text fires the watcher, which enables Verify for six characters before
        // performClick sends the code down the same path as a tap.
        if (!TextUtils.isEmpty(otp)) {
            // Only the first six characters are kept, for example "1234567" becomes "123456".
            String otpFormatted = "" + otp.charAt(0) + otp.charAt(1) + otp.charAt(2) + otp.charAt(3) + otp.charAt(4)
                    + otp.charAt(5);
            codeInput.setText(otpFormatted);
            Log.d("otp123", "OTP received");
            this.otp = otp.substring(0, 6);
            verifyButton.performClick();
        }
    }

    /**
     * An empty message keeps whatever text the error view already holds and only makes it visible.
     */
    public void showInvalidCodeError(String errorMessage) {
        invalidCodeError.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(errorMessage))
            invalidCodeError.setText(errorMessage);
    }

    /**
     * Both task listeners only log; the code itself arrives through the receiver set up in
     * registerSmsReceiver.
     */
    public void startSmsRetrieverTask() {
        // Starts listening for a matching SMS message.
        Task<Void> task = SmsRetriever.getClient(requireContext()).startSmsRetriever();

        task.addOnSuccessListener((Void aVoid) -> onSmsRetrieverStart(aVoid));
        task.addOnFailureListener((Exception e) -> onSmsRetrieverFail(e));
    }

    public void registerSmsReceiver() {
        smsReceiver = new SMSBroadcastReceiver();
        // A received code goes to onOtpReceived and is submitted; a timeout is only logged.
        smsReceiver.setListener(new SMSBroadcastReceiver.SmsCodeListener() {
            @Override
            public void onSmsReceived(String code) {
                // AUTO-FILLED OTP CODE
                onOtpReceived(code);
            }

            @Override
            public void onTimeout() {
                Log.d("Auto SMS", "OTP time out");
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        // This is the broadcast action of the Play services SMS Retriever API. The receiver is
        // registered on the activity and released in onDestroy. Play services is another app, so
        // from Android 13 it is marked exported (Android 14 requires a mark).
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(smsReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(smsReceiver, intentFilter);
        }
    }

    /**
     * Reverts the progress animation and switches to the square-cornered button background.
     */
    public void showVerifyFailure() {
        hideOverlay();
        verifyButton.revertAnimation();
        verifyButton.setBackgroundResource(R.drawable.bg_login_button_for_animation_without_rounded);
    }

    /**
     * Ends the progress animation on green with a check icon.
     */
    public void showSuccess() {
        hideOverlay();
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_circle_check_green);
        verifyButton.doneLoadingAnimation(requireActivity().getResources().getColor(R.color.login_green), bm);
    }

    /**
     * With no network nothing happens and no dialog is shown. Otherwise the loading dialog stays
     * up until handleResendResponse or the failure path in sendResendRequest dismisses it.
     */
    public void resendWithClientToken() {
        if (!NetworkHelper.checkNetwork(getContext())) {
            return;
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        FirebaseAppCheck rc = FirebaseAppCheck.getInstance();
        rc.setTokenAutoRefreshEnabled(true);
        // Asks for a forced token refresh; on failure the request still goes out with the last
        // token kept in clientToken.
        rc.getAppCheckToken(true).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                sendResendRequest(clientToken); // continue without new token
            }
        }).addOnSuccessListener(new OnSuccessListener<AppCheckToken>() {
            @Override
            public void onSuccess(AppCheckToken configResult) {
                clientToken = configResult.getToken();
                sendResendRequest(clientToken);
            }
        });
    }
}
