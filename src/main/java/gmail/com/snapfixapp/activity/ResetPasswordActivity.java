/*
 * Lets a user ask for a new temporary password using an email address, a staff username or a
 * mobile number, and the screen can open with the account already filled in through start.
 * onCreate binds the views, then sets the listeners, then reads the intent extras, which pick the
 * mode and lock the prefilled field. A tap on reset validates the input, and sendResetRequest then
 * posts to one of two endpoints on a background task and turns the JSON reply into an
 * ApiResponseData. onResult shows one of three things: a success dialog that closes the screen, a
 * prompt for an unverified account that leads to OTP verification, or an error message. The
 * isMobileReset flag is shared by all these steps and decides the payload, the dialogs and the
 * wording of the messages.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;

import app.async.BackgroundTask;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ApiResponseData;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.ApiRequest;
import app.util.AnalyticsTracker;
import app.util.ConsentHelper;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.NetworkHelper;
import app.util.ProgressHelper;
import app.util.TextUtils2;

import java.util.regex.Pattern;

import org.json.JSONObject;

import app.dialog.ResetPasswordSuccessDialog;
import app.dialog.VerificationSuccessDialog;
import app.dialog.VerifyOtpDialog;

public class ResetPasswordActivity extends BaseActivity {

    /**
     * These intent extra keys are written by start and read by readIntentExtras; the country name
     * code travels under the literal key "countryCodeName" in both places.
     */
    public static String EXTRA_USERNAME = "username";
    public static String EXTRA_COUNTRY_CODE = "country_code";
    public static String EXTRA_IS_MOBILE = "ismobile";

    private TextView errorEmailText, errorPhoneText;
    private MaterialButton resetButton;
    private EditText emailField, phoneField;
    private LinearLayout contactSupportLayout, mobileLayout, emailLayout;
    private TextView descriptionText;
    private CountryCodePicker countryCodePicker;

    private ProgressHelper progressDialog7;
    private SharedPreferences preferences;
    /**
     * Only the country code picker's validity listener, registered in setListeners, sets this
     * flag; validateInput rejects a mobile number while it is false.
     */
    private boolean isPhoneNumberValid;
    /**
     * It is first set from the intent extras and then set again by validateInput on each reset
     * tap. sendResetRequest, showResetDialog, showConfirmDialog and showUnverifiedDialog all
     * branch on it.
     */
    private boolean isMobileReset = false;

    /**
     * Passed to the OTP dialog. After the user has verified and the success dialog is dismissed,
     * the reset request is sent again with the same field contents, so no second tap is needed.
     */
    VerificationSuccessDialog.DismissCallback dialogCallback = new VerificationSuccessDialog.DismissCallback() {
        @Override
        public void onDismissed() {
            sendResetRequest();
        }
    };

    /**
     * Returns at once when checkNetwork reports no connection. Otherwise it shows the progress
     * dialog on the calling thread, and onResult hides it once compute has produced a result.
     */
    private void sendResetRequest() {

        if (!NetworkHelper.checkNetwork(getSelf())) {
            return;
        }
        progressDialog7.show(getString(R.string.refreshing));

        new BackgroundTask<ApiResponseData>(this) {

            @Override
            protected synchronized void onResult(ApiResponseData responseData) {
                super.onResult(responseData);
                progressDialog7.hide();
                // compute has already localised the messages. The untranslated marker "not
                // verified" is the one value checked here; it sends the user to the verification
                // prompt with the uuid that came from the server.
                if (responseData.isResult()) {
                    showConfirmDialog();
                } else if (responseData.getMessage().equalsIgnoreCase("not verified")) {
                    showUnverifiedDialog(responseData.getUserUuid());
                } else {
                    DialogUtils.showHtmlDialog(ResetPasswordActivity.this, responseData.getMessage());
                }
            }

            @Override
            public ApiResponseData compute() {

                try {
                    JSONObject object = new JSONObject();
                    if (!isMobileReset && !emailField.getText().toString().trim().contains("@")) {
                        object.put("staff_username", emailField.getText().toString().trim());
                        String response = ApiRequest.sendPost(ResetPasswordActivity.this, "resetpassword_staffusername_v7", object.toString());
                        JSONObject jsonObject = new JSONObject(response);

                        // Server messages are matched by their text, in this order: "invalid user"
                        // must match exactly (ignoring case), and "not verified" and "username not
                        // found" only need to appear as substrings. Any other failure becomes the
                        // generic error.
                        if (!jsonObject.optBoolean("result")) {
                            if (jsonObject.optString("message").equalsIgnoreCase("invalid user")) {
                                if (!isMobileReset) {
                                    return new ApiResponseData(false, getString(R.string.there_is_no_snapfix_account_associated_with_this_email_address));
                                } else {
                                    return new ApiResponseData(false, getString(R.string.this_mobile_number_is_not_registered_to_a_snapfix_account));
                                }
                            } else if (jsonObject.optString("message").contains("not verified")) {
                                // Carries the user_uuid the OTP dialog needs, next to the fixed
                                // marker that onResult compares against.
                                ApiResponseData responseData = new ApiResponseData(false, "not verified");
                                responseData.setUserUuid(jsonObject.optString("user_uuid"));
                                return responseData;
                            } else if (jsonObject.optString("message").contains("username not found")) {
                                return new ApiResponseData(false, getString(R.string.there_is_no_snapfix_account_associated_with_this_username));
                            } else {
                                return new ApiResponseData(false, getString(R.string.something_went_wrong));
                            }
                        } else {
                            // The message is kept on success, but onResult only looks at the
                            // result flag.
                            return new ApiResponseData(true, jsonObject.optString("message"));
                        }

                    } else {

                        if (!isMobileReset) {
                            object.put("login_type", "email");
                            object.put("username_estimate", emailField.getText().toString().trim());
                        } else {
                            object.put("login_type", "mobile");
                            // The number is sent as digits only, without the country code; see
                            // getDigitsPhoneNumber.
                            object.put("username_estimate", getDigitsPhoneNumber());
                        }

                        String response = ApiRequest.sendPost(ResetPasswordActivity.this, "forgotpassword_v7", object.toString());

                        // handling received response api data

                        JSONObject jsonObject = new JSONObject(response);

                        // The reply is mapped the same way as in the staff-username branch.
                        if (!jsonObject.optBoolean("result")) {
                            if (jsonObject.optString("message").equalsIgnoreCase("invalid user")) {
                                if (!isMobileReset) {
                                    return new ApiResponseData(false, getString(R.string.there_is_no_snapfix_account_associated_with_this_email_address));
                                } else {
                                    return new ApiResponseData(false, getString(R.string.this_mobile_number_is_not_registered_to_a_snapfix_account));
                                }
                            } else if (jsonObject.optString("message").contains("not verified")) {
                                ApiResponseData responseData = new ApiResponseData(false, "not verified");
                                responseData.setUserUuid(jsonObject.optString("user_uuid"));
                                return responseData;
                            } else if (jsonObject.optString("message").contains("username not found")) {
                                return new ApiResponseData(false, getString(R.string.there_is_no_snapfix_account_associated_with_this_username));
                            } else {
                                return new ApiResponseData(false, getString(R.string.something_went_wrong));
                            }
                        } else {
                            return new ApiResponseData(true, jsonObject.optString("message"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return new ApiResponseData(false, getString(R.string.something_went_wrong));
                }

            }

        }.execute();
    }

    /**
     * Called from both text watchers and from readIntentExtras. The button only needs one
     * non-empty field here; checking the content is left to validateInput.
     */
    private void updateResetButtonState() {
        if (TextUtils.isEmpty(emailField.getText().toString().trim()) && TextUtils.isEmpty(phoneField.getText().toString())) {
            disableResetButton();
        } else {
            enableResetButton();
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI narrows the choice to email apps. If no app can handle
     * it, startActivity throws and the catch shows a message dialog instead of letting the
     * exception escape.
     */
    private void contactSupport() {

        try {
            String[] TO = {"customersupport@support.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);


            startActivity(emailIntent);

        } catch (Exception e) {
            DialogUtils.showHtmlDialog(ResetPasswordActivity.this, getString(R.string.no_email_app_founded));
        }

    }

    private void disableResetButton() {
        resetButton.setEnabled(false);
        // The disabled look keeps the white text and only switches to the lighter accent tint.
        resetButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccentLight));
        resetButton.setTextColor(ContextCompat.getColorStateList(this, R.color.white));
    }

    private void enableResetButton() {
        resetButton.setEnabled(true);
        resetButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccent));
        resetButton.setTextColor(ContextCompat.getColorStateList(this, R.color.white));
    }

    private void bindViews() {
        emailField = findViewById(R.id.edtEmail);
        resetButton = findViewById(R.id.btnResetPassword);
        countryCodePicker = findViewById(R.id.ccp);
        phoneField = findViewById(R.id.edtPhoneNo);
        errorEmailText = findViewById(R.id.tvErrorEmail);
        errorPhoneText = findViewById(R.id.tvErrorPhoneNo);
        contactSupportLayout = findViewById(R.id.llContactSupport);

        descriptionText = findViewById(R.id.tvDesc);
        emailLayout = findViewById(R.id.layoutEmail);
        mobileLayout = findViewById(R.id.layoutMobile);

    }

    /**
     * Removes every non-digit character, then drops only the first leading zero. For example, "(0)
     * 87-123 4567" becomes "0871234567" and then "871234567", while "007" becomes "07". Empty
     * input stays empty.
     */
    private String getDigitsPhoneNumber() {
        String phoneNo = phoneField.getText().toString().trim();
        String digitsPhoneNo =  phoneNo.replaceAll("[^0-9]", "");
        if (digitsPhoneNo.startsWith("0")) {
            return digitsPhoneNo.replaceFirst("0", "");
        }
        return digitsPhoneNo;
    }

    /**
     * Shows only the field for the current mode and, when it is prefilled, locks it: disabled,
     * not focusable, faded to half alpha. Every open of the screen calls this from readIntentExtras.
     */
    private void setInputMode(boolean isMobileMode) {
        if (isMobileMode) {
            emailLayout.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.VISIBLE);

            countryCodePicker.setEnabled(false);
            countryCodePicker.setClickable(false);
            countryCodePicker.setAlpha(0.5f);
            countryCodePicker.setCcpClickable(false);

            phoneField.setEnabled(false);
            phoneField.setFocusable(false);
            phoneField.setClickable(false);
            phoneField.setAlpha(0.5f);

            descriptionText.setText(R.string.enter_your_login_phone_number_to_receive_a_new_temporary_password);
        } else {

            mobileLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(emailField.getText().toString().trim())) {
                emailField.setEnabled(false);
                emailField.setFocusable(false);
                emailField.setClickable(false);
                emailField.setAlpha(0.5f);
            }

            descriptionText.setText(R.string.enter_your_login_email_address_to_receive_a_new_temporary_password);
        }
    }

    private void initHelpers() {
        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        // sendResetRequest uses this progress helper, so initHelpers has to run before any request
        // is sent.
        progressDialog7 = new ProgressHelper(this);
    }

    /**
     * Builds the OTP dialog either from the email or username text, or from the numeric country
     * code and phone digits. The mobile path needs a non-empty digit string, because
     * Long.parseLong throws on empty input.
     */
    private void showResetDialog(String uuid) {
        VerifyOtpDialog dialogs;
        if (!isMobileReset) {
            dialogs = new VerifyOtpDialog(this, this, uuid, emailField.getText().toString().trim(), dialogCallback);
        } else {
            dialogs = new VerifyOtpDialog(this,
                    this,
                    uuid,
                    Integer.parseInt(countryCodePicker.getSelectedCountryCode()),
                    Long.parseLong(getDigitsPhoneNumber()),
                    dialogCallback);
        }

        dialogs.show();

    }

    /**
     * Only a non-empty username extra switches the mode or fills a field; without one the screen
     * stays in email mode with empty fields. A country code of 0 counts as absent. A name code,
     * when present, is applied after the numeric code, which picks between countries that share a
     * dialing code such as +1.
     */
    private void readIntentExtras() {
        String username = getIntent().getStringExtra(EXTRA_USERNAME);
        if (!TextUtils.isEmpty(username)) {
            isMobileReset = getIntent().getBooleanExtra(EXTRA_IS_MOBILE, false);
            if (!isMobileReset) {
                emailField.setText(username);
                updateEmailBackground();
            } else {
                phoneField.setText(username);

                int countryCode = getIntent().getIntExtra(EXTRA_COUNTRY_CODE, 0);
                if (countryCode != 0) {
                    countryCodePicker.setCountryForPhoneCode(getIntent().getIntExtra(EXTRA_COUNTRY_CODE, 0));
                    if (getIntent().hasExtra("countryCodeName") && !getIntent().getStringExtra("countryCodeName").isEmpty()) {
                        countryCodePicker.setCountryForNameCode(getIntent().getStringExtra("countryCodeName"));
                    }
                }
                updatePhoneBackground();
            }
        }

        // Runs after the fields are filled, so that the button state and the field locking in
        // setInputMode both see the prefilled text.
        updateResetButtonState();
        setInputMode(isMobileReset);
    }

    private void updateEmailBackground() {
        // The field gets the unselected drawable only when it is both unfocused and empty; focus
        // or any text gives the selected look.
        if (!emailField.isFocused() && TextUtils2.isNullOrEmpty(emailField.getText().toString().trim())) {
            emailField.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
        } else {
            emailField.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        }
    }

    private void setListeners() {

        // The activity itself is the click listener, and onClick dispatches on the view id.
        resetButton.setOnClickListener(this);
        contactSupportLayout.setOnClickListener(this);

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides an error that no longer applies, so the error only comes back on
                // the next failed validateInput.
                if (errorEmailText.getVisibility()==View.VISIBLE){
                    errorEmailText.setVisibility(View.GONE);
                }
                updateResetButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This fires both when the email field gains focus and when it loses it. Each
                // time, a non-empty phone field is cleared and focus is sent back to email, so at
                // most one of the two inputs holds text.
                if (!TextUtils.isEmpty(phoneField.getText().toString().trim())) {
                    // A user starts editing something in emailField also phone field contains any text:

                    phoneField.setText("");

                    // Changes the UI related to phone field:
                    updatePhoneBackground();

                    emailField.requestFocus();
                }
                updateEmailBackground();
            }
        });


        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (errorPhoneText.getVisibility()==View.VISIBLE){
                    errorPhoneText.setVisibility(View.GONE);
                }
                updateResetButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        phoneField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This mirrors the email focus listener: text in the email field is cleared
                // whenever the phone field's focus changes.
                if (!TextUtils.isEmpty(emailField.getText().toString().trim())) {
                    // A user starts editing something in phoneField also emailField contains any text:
                    emailField.setText("");

                    // Changes the UI related to email field:
                    updateEmailBackground();

                    phoneField.requestFocus();
                }
                updatePhoneBackground();
            }
        });

        // Linking the phone field lets the picker check the number against the selected country,
        // and it reports the result through the validity listener below.
        countryCodePicker.registerCarrierNumberEditText(phoneField);
        countryCodePicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean b) {
                isPhoneNumberValid = b;
            }
        });

    }

    private void updatePhoneBackground() {
        // Uses the same rule as updateEmailBackground, and styles the picker the same way so the
        // two look like one control.
        if (!phoneField.isFocused() && TextUtils2.isNullOrEmpty(phoneField.getText().toString().trim())) {
            phoneField.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
            countryCodePicker.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
        } else {
            phoneField.setBackgroundResource(R.drawable.bg_full_sel_edittext);
            countryCodePicker.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        }
    }

    private void setupToolbar() {
        LinearLayout toolbarContainer = findViewById(R.id.toolbarResetPassword);
        ImageView backImageView = toolbarContainer.findViewById(R.id.ivBack);

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void showConfirmDialog() {
        String account;

        if (!isMobileReset) {
            account = emailField.getText().toString().trim();
        } else {
            // For example, code "44" with input "07700 900123" is shown as "+44 7700900123".
            account = "+" + countryCodePicker.getSelectedCountryCode() + " " + getDigitsPhoneNumber();
        }

        ResetPasswordSuccessDialog dialog = new ResetPasswordSuccessDialog(this, account, isMobileReset, new ResetPasswordSuccessDialog.OkListener() {
            @Override
            public void onOk() {
                // Pressing OK in the success dialog ends the reset flow and closes this screen.
                finish();
            }
        });

        dialog.show();
    }

    private void showUnverifiedDialog(String uuid) {

        // The OK button opens the OTP dialog for this uuid; Cancel only dismisses the prompt.
        DialogUtils.showButtonsDialog(this,
                (!isMobileReset) ? getString(R.string.must_verify_email_before_using_it_for_reset_password)
                        : getString(R.string.must_have_to_verify_mobile_number),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showResetDialog(uuid);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, getString(R.string.ok), getString(R.string.cancel));

    }

    /**
     * Every extra is written even when it is empty. readIntentExtras ignores an empty username and
     * a country code of 0.
     */
    public static void start(Context context, boolean isMobile, String username, int countryCode, String countryCodeName) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(EXTRA_IS_MOBILE, isMobile);
        intent.putExtra(EXTRA_USERNAME, username);
        intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
        intent.putExtra("countryCodeName", countryCodeName);
        context.startActivity(intent);
    }

    /**
     * A non-empty email field wins over the phone field. When both are empty, the previous mode is
     * kept and its empty-field error is shown. Text without "@" is a username; an email must
     * contain at least one letter and must pass isInvalidEmail.
     */
    public boolean validateInput() {
        if (!TextUtils.isEmpty(emailField.getText().toString().trim())) {
            isMobileReset = false;
        } else if (!TextUtils.isEmpty(phoneField.getText().toString().trim())) {
            isMobileReset = true;
        }

        if (!isMobileReset) {
            if (TextUtils.isEmpty(emailField.getText().toString().trim())) {
                errorEmailText.setText(getString(R.string.please_enter_email_or_username));
                errorEmailText.setVisibility(View.VISIBLE);
                emailField.requestFocus();
                return false;
            } else {
                // Input without "@" is taken as a plain username and sent to the staff endpoint.
                if (!emailField.getText().toString().trim().contains("@") || ((Pattern.matches(".*[a-zA-Z]+.*", emailField.getText().toString().trim())) && !TextUtils2.isInvalidEmail(emailField.getText().toString().trim()))) {
                    return true;
                } else {
                    errorEmailText.setText(getString(R.string.error_enter_valid_email));
                    errorEmailText.setVisibility(View.VISIBLE);
                    emailField.requestFocus();
                    return false;
                }
            }
        } else {

            if (TextUtils.isEmpty(phoneField.getText().toString().trim())) {
                errorPhoneText.setText(getString(R.string.enter_mobile_phone_no));
                errorPhoneText.setVisibility(View.VISIBLE);
                phoneField.requestFocus();
                return false;

            } else if (!isPhoneNumberValid) {
                errorPhoneText.setText(getSelf().getString(R.string.enter_valid_phone_no));
                errorPhoneText.setVisibility(View.VISIBLE);
                phoneField.requestFocus();
                return false;
            }

            return true;

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The cancel id hides the keyboard and closes the screen. The reset button logs an
        // analytics event, hides the keyboard and validates the input, and the support layout
        // opens the email intent.
        if (id != R.id.btnCancel) {
            if (id == R.id.btnResetPassword) {
                AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_login_reset_password");
                KeyboardUtils.hideKeyboard(this);
                if (validateInput()) {
                    // The consent prompt appears when the local DAO count is zero, but the request
                    // is sent in the same tap without waiting for the prompt.
                    if (AppDataBase.companion.getDatabase().getDao().getCount()==0){
                        ConsentHelper.getInstance().show();
                    }
                    sendResetRequest();
                }
            }else if (id == R.id.llContactSupport){
                contactSupport();
            }
        } else {
            KeyboardUtils.hideKeyboard(this);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // The order matters. Views must be bound before the helpers and listeners use them, and
        // readIntentExtras runs last because its setText calls go through the watchers, which
        // update the button state.
        bindViews();
        initHelpers();
        setupToolbar();
        setListeners();
        readIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not only on the first creation.
        AnalyticsTracker.getInstance().logScreenView(this, "reset_password_app_screen", ResetPasswordActivity.class.getSimpleName());
    }

}
