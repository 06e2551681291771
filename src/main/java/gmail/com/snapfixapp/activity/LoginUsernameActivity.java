/*
 * Collects a login identifier (an email/username or a phone number), asks the server to validate
 * it, and then opens the password screen; it also starts Google, Apple and Azure (MSAL) sign-in,
 * SSO, registration, password reset and a support email. onCreate calls init, setupListeners,
 * readLoginIntent, disableNextButton, setupAppleSignIn and createMsalApplication in that order,
 * because the later steps use the views and preferences that init assigns. The email and phone
 * fields are kept exclusive: focusing or selecting one clears the other, and isMobileLogin follows
 * whichever field holds text. Each social sign-in ends in a LoginManager call. That call waits for
 * a consent request unless pendingAccountCheck is already set, and onResume clears the flag.
 * Server requests go through ApiCaller, whose replies reach handler methods that check the request
 * ID before acting.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.willowtreeapps.signinwithapplebutton.view.SignInWithAppleButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.GSMStatus;
import gmail.com.snapfixapp.model.ValidateUserResponse;
import gmail.com.snapfixapp.network.CommonResponse;

import app.data.ApiEndPointsRepository;
import app.db.AppDatabaseHelper;
import app.dialog.LoadingDialog;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.util.AnalyticsTracker;
import app.util.AppConstants;
import app.util.ConsentHelper;
import app.util.ContextHolder;
import app.util.DebugLog;
import app.util.DeviceInfo;
import app.util.DialogUtils;
import app.util.GoogleSignInHelper;
import app.util.KeyboardUtils;
import app.util.LoginManager;
import app.util.NetworkHelper;
import app.util.PreferenceStore;
import app.util.TextUtils2;

import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;

import com.willowtreeapps.signinwithapplebutton.AuthResult;
import com.willowtreeapps.signinwithapplebutton.AuthUiCallback;
import com.willowtreeapps.signinwithapplebutton.AuthUiConfig;

/**
 * User Login
 */
public class LoginUsernameActivity extends BaseActivity {
    /**
     * Email or username entry. Whenever it is non-empty it takes priority over phoneInput in
     * validateLoginInput, requestUsernameValidation and the forgot-password branch.
     */
    private EditText emailInput;
    /**
     * Phone number entry. It is registered with countryCodePicker, so the picker checks it against
     * the selected country and reports validity into phoneNumberValid.
     */
    private EditText phoneInput;
    /**
     * Disabled by onCreate and then toggled by updateNextButton, which enables it while either
     * input holds text.
     */
    private MaterialButton nextButton;
    private MaterialButton registerButton;
    private LinearLayout forgotPasswordLayout, contactSupportLayout;
    /**
     * Made visible by validateLoginInput or by onClick, and hidden again by the text watchers as
     * soon as the matching field is edited.
     */
    private TextView emailErrorText, phoneErrorText;
    private CountryCodePicker countryCodePicker;
    /**
     * Resolves endpoint keys such as validate_username and mobile-gsm-status into the URLs passed
     * both to ApiClientFactory and to the API call itself.
     */
    private ApiEndPointsRepository tokenManager;
    /**
     * appPreferences supplies the LoginType read by readLoginIntent and the isDatabaseUpdated flag
     * checked in onCreate.
     */
    private SharedPreferences appPreferences, rsaPreferences;
    /**
     * progressDialog5 covers username validation, GSM status and consent requests, while
     * loadingDialog is handed to LoginManager for the social sign-in calls.
     */
    private LoadingDialog loadingDialog, progressDialog5;
    private PreferenceStore loginHelper;
    /**
     * isMobileLogin selects phone or email mode and is recomputed from field contents on Next and
     * forgot-password. pendingAccountCheck, once true, lets social sign-in results skip the
     * consent prompt until onResume resets it. phoneNumberValid mirrors the picker's validity
     * callback and starts false. gsmRegistered is handed to the registration screen.
     */
    private boolean isMobileLogin = false, isStaffUser = false, phoneNumberValid, pendingAccountCheck = false, gsmRegistered = false;
    /**
     * Stays null until the asynchronous creation in createMsalApplication succeeds. The Azure
     * click handler returns without signing in while it is still null.
     */
    private ISingleAccountPublicClientApplication msalApplication;

    /**
     * Google SignIn
     */
    private GoogleSignInHelper googleSignInHelper;
    private ContextHolder ssoHelper;

    //Google, Apple, and Microsoft sign-in buttons
    private ImageView googleButton;
    private ImageView appleButton;
    private ImageView azureButton;
    /**
     * Library button that runs the Apple flow configured in setupAppleSignIn. The visible btnApple
     * image reaches it through performClick.
     */
    private SignInWithAppleButton appleSignInButton;
    private TextView disclosureTextView;
    /**
     * The two radio buttons are toggled by hand: each click handler unchecks the other one and
     * swaps which input is visible.
     */
    private RadioButton phoneRadioButton;
    private RadioButton emailRadioButton;
    private LinearLayout phoneNumberLayout;

    /**
     * SSO
     */
    private MaterialButton ssoButton;

    /**
     * Launch App
     */
    public static void launch(Context context) {
        // Starts this screen with no extras, so readLoginIntent falls back to the saved LoginType
        // preference to pick the mode.
        Intent credentialsIntent = new Intent(context, LoginUsernameActivity.class);
        context.startActivity(credentialsIntent);
    }

    /**
     * Initialization
     */
    private void init() {
        // Every later setup step dereferences the views, preferences and helpers assigned here, so
        // this must run first after setContentView.
        tokenManager = ApiEndPointsRepository.Companion.getInstance(this);
        /**
         * Username
         */
        emailInput = findViewById(R.id.edtEmail);

        phoneInput = findViewById(R.id.edtPhoneNo);

        //Log in
        nextButton = findViewById(R.id.btnNext);

        //Registration
        registerButton = findViewById(R.id.btnRegister);
        contactSupportLayout = findViewById(R.id.llContactSupport);
        forgotPasswordLayout = findViewById(R.id.llForgotPassword);
        emailErrorText = findViewById(R.id.tvErrorEmail);
        countryCodePicker = findViewById(R.id.ccp);
        phoneErrorText = findViewById(R.id.tvErrorPhoneNo);
        // The same preference file supplies LoginType in readLoginIntent and isDatabaseUpdated in
        // onCreate.
        appPreferences = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);
        rsaPreferences = getSharedPreferences("gmail.com.rsa_pref", MODE_PRIVATE);
        // Both dialogs show the same text but are separate instances: this activity shows and
        // dismisses progressDialog5 itself, while loadingDialog is passed into LoginManager.
        progressDialog5 = new LoadingDialog(LoginUsernameActivity.this, getString(R.string.refreshing));
        loadingDialog = new LoadingDialog(LoginUsernameActivity.this, getString(R.string.refreshing));
        /**
         * Google SignIn
         */
        googleSignInHelper = new GoogleSignInHelper(LoginUsernameActivity.this);
        /**
         * SSO
         */
        ssoHelper = new ContextHolder(LoginUsernameActivity.this);
        appleSignInButton = findViewById(R.id.sign_in_with_apple_button_white_outline);
        // These image buttons only route clicks to onClick; the Apple one then forwards to
        // appleSignInButton.
        googleButton = findViewById(R.id.btnGoogle);
        appleButton = findViewById(R.id.btnApple);
        azureButton = findViewById(R.id.btnAzure);
        ssoButton = findViewById(R.id.btnSSO);
        disclosureTextView = findViewById(R.id.tvDisclosureText);

        /**
         * Phone Number & Email Radio buttons
         */
        phoneRadioButton = findViewById(R.id.rbPhoneNumber);
        emailRadioButton = findViewById(R.id.rbEmail);
        phoneNumberLayout = findViewById(R.id.layoutPhoneNumber);
        loginHelper = new PreferenceStore(LoginUsernameActivity.this);
    }

    /**
     * Listeners
     */
    private void setupListeners() {
        /**
         * Button Click Listener
         */
        nextButton.setOnClickListener(this);

        // Every click registered with this activity lands in onClick, which branches on the view
        // ID.
        contactSupportLayout.setOnClickListener(this);

        registerButton.setOnClickListener(this);
        forgotPasswordLayout.setOnClickListener(this);

        //Social Buttons
        googleButton.setOnClickListener(this);
        appleButton.setOnClickListener(this);
        azureButton.setOnClickListener(this);
        ssoButton.setOnClickListener(this);

        //Email Field Focus Listener
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Track event
                if (hasFocus) {
                    // The focus-change event is reported to analytics with separate names for
                    // gaining and losing focus.
                    AnalyticsTracker.getInstance().logEvent(LoginUsernameActivity.this, "s_login_enter_email_get_focus");
                } else {
                    AnalyticsTracker.getInstance().logEvent(LoginUsernameActivity.this, "s_login_enter_email_lost_focus");
                }

                // Runs on both gaining and losing focus. Any phone text is discarded so only one
                // identifier is held at a time. For example, typing 5551234 in the phone field and
                // then tapping the email field empties the phone field and restyles it.
                if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    phoneInput.setText("");
                    updatePhoneFieldBackground();
                    emailInput.requestFocus();   // give focus to email input
                }
                // Restyling after the clear means an empty, unfocused field gets the unselected
                // background.
                updateEmailFieldBackground(); // call the method when focus changes

            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Ignore
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Ignore
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the field dismisses any stale error, and the Next button's state is then
                // recomputed from both fields.
                boolean username = (LoginUsernameActivity.this.emailErrorText.getVisibility() == View.VISIBLE); // get the status of the email error text view
                if (username) {
                    LoginUsernameActivity.this.emailErrorText.setVisibility(View.GONE); // hide the email error text view
                }
                LoginUsernameActivity.this.updateNextButton(); // update the next button state
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Ignore
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Ignore
            }


            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern as the email watcher: clear a visible phone error, then recompute
                // the Next button from both fields.
                boolean phoneError = (LoginUsernameActivity.this.phoneErrorText.getVisibility() == View.VISIBLE); // get the status of the phone error text view
                if (phoneError) {
                    LoginUsernameActivity.this.phoneErrorText.setVisibility(View.GONE); // hide the phone error text view
                }
                LoginUsernameActivity.this.updateNextButton(); // update the next button state
            }
        });

        //Phone Field Focus Listener
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Track event
                if (hasFocus) {
                    // Phone focus events are tracked under their own event names, separate from
                    // the email ones.
                    AnalyticsTracker.getInstance().logEvent(LoginUsernameActivity.this,
                            "s_login_enter_mobile_get_focus");
                } else {
                    AnalyticsTracker.getInstance().logEvent(LoginUsernameActivity.this,
                            "s_login_enter_mobile_lost_focus");
                }

                // Mirror of the email focus rule: any email text is discarded when the phone
                // field's focus changes, and focus is returned to the phone field.
                if (!TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                    emailInput.setText("");
                    updateEmailFieldBackground();
                    phoneInput.requestFocus();   // give focus to phone input
                }
                updatePhoneFieldBackground(); // call the method when focus changes

            }
        });

        // Autofill importance can only be set from API 26 (O) onward. The email field is offered
        // to autofill and the phone field is excluded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            emailInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
            phoneInput.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        //Monitoring Phone Validation Status
        countryCodePicker.registerCarrierNumberEditText(phoneInput);
        // The picker reports each change in the registered phone number's validity.
        // validateLoginInput rejects phone mode while this flag is false, so an untouched phone
        // field counts as invalid.
        countryCodePicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean validity) {
                phoneNumberValid = validity;
            }
        });

        // Switching to phone mode hides the email field, shows the phone layout and discards any
        // typed email, so isMobileLogin will resolve to phone on Next.
        phoneRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uncheck the email radio button
                emailRadioButton.setChecked(false);

                // Hide the email input field and show the phone number input field
                emailInput.setVisibility(View.GONE);
                phoneNumberLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                    emailInput.setText("");
                    updateEmailFieldBackground();
                    phoneInput.requestFocus();  // give focus to phone input
                }
            }
        });

        // Switching to email mode shows the email field, hides the phone layout and discards any
        // typed phone number.
        emailRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uncheck the phone number radio button
                phoneRadioButton.setChecked(false);

                // Hide the phone number input field and show the email input field
                emailInput.setVisibility(View.VISIBLE);
                phoneNumberLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    phoneInput.setText("");
                    updatePhoneFieldBackground();
                    emailInput.requestFocus();  // give focus to email input
                }
            }
        });
        // Set up the disclosure text for Google sign-in
        setupDisclosureText();

    }

    /**
     * The unselected style is used only when the field is both empty (after trimming) and
     * unfocused; either text or focus alone gives the selected style.
     */
    private void updateEmailFieldBackground() {
        if (TextUtils2.isNullOrEmpty(emailInput.getText().toString().trim()) && !emailInput.isFocused()) {
            emailInput.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
        } else {
            emailInput.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        }
    }

    private void updatePhoneFieldBackground() {
        // Styles the phone field and the country picker together with the same rule, so the pair
        // switches between selected and unselected as one control.
        if (!phoneInput.isFocused() && TextUtils2.isNullOrEmpty(phoneInput.getText().toString().trim())) {
            phoneInput.setBackgroundResource(R.drawable.bg_rounded_unsel_edittext);
            countryCodePicker.setBackgroundResource(R.drawable.bg_full_unsel_edittext);

        } else {
            phoneInput.setBackgroundResource(R.drawable.bg_full_sel_edittext);
            countryCodePicker.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        }
    }

    /**
     * Read Login Intent
     */
    private void readLoginIntent() {
        // An explicit ismobile extra wins, and staffuser is read alongside it with false as
        // default. Otherwise the saved LoginType decides, compared case-insensitively, and a
        // missing value means email mode.
        if (getIntent().hasExtra("ismobile")) {
            isMobileLogin = getIntent().getBooleanExtra("ismobile", false);
            isStaffUser = getIntent().getBooleanExtra("staffuser", false);
        } else {
            String loginType = appPreferences.getString("LoginType", "");
            if (loginType.equalsIgnoreCase("mobile")) {
                isMobileLogin = true;
            } else {
                isMobileLogin = false;
            }
        }

        if (!isMobileLogin) {
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            emailInput.setInputType(InputType.TYPE_CLASS_TEXT);

        } else {
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            emailInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }


    /**
     * Set up the disclosure text with a clickable link
     */
    private void setupDisclosureText() {
        // Makes the policy phrase inside the disclosure sentence tappable; a tap opens the policy
        // page through an ACTION_VIEW intent.
        try {
            String fullText = getString(R.string.snapfix_use_and_transfer_to_any_other_app_of_information_received_from_google_apis_will_adhere_to_google_api_services_user_data_policy_including_the_limited_use_requirements);
            SpannableString spannableString = new SpannableString(fullText);

            // Create a ClickableSpan for the Google API Services User Data Policy
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Uri uri = Uri.parse("https://developers.google.com/terms/api-services-user-data-policy#additional_requirements_for_specific_api_scopes");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            };

            // Get the start and end indices of the Google API Services User Data Policy
            int googleApiServicesUserDataPolicyStartIndex = fullText.indexOf(getString(R.string.google_api_services_user_data_policy));
            // If the phrase string does not occur in the sentence, indexOf returns -1 and setSpan
            // throws on the negative start. The catch then shows the plain sentence without a
            // link.
            int googleApiServicesUserDataPolicyEndIndex = googleApiServicesUserDataPolicyStartIndex + getString(R.string.google_api_services_user_data_policy).length();

            // Set the ClickableSpan for the Google API Services User Data Policy
            spannableString.setSpan(clickableSpan, googleApiServicesUserDataPolicyStartIndex, googleApiServicesUserDataPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set the final text with clickable link in the TextView
            disclosureTextView.setText(spannableString);
            // The ClickableSpan responds to taps only with LinkMovementMethod; without it the text
            // renders but ignores taps.
            disclosureTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ex) {
            disclosureTextView.setText(getString(R.string.snapfix_use_and_transfer_to_any_other_app_of_information_received_from_google_apis_will_adhere_to_google_api_services_user_data_policy_including_the_limited_use_requirements));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.activity_login_username);
        init();
        setupListeners();
        readLoginIntent();
        // Next starts disabled even if text was restored; the text watchers enable it once a field
        // has text.
        disableNextButton();
        setupAppleSignIn();
        createMsalApplication();
        // When the isDatabaseUpdated preference is true, the local database tables are cleared
        // through AppDatabaseHelper before login proceeds.
        if (appPreferences.getBoolean("isDatabaseUpdated", false)) {
            AppDatabaseHelper.Companion.getInstance().clearAllTables(LoginUsernameActivity.this);
        }
        // Device information and consent state are prepared each time this screen is created.
        DeviceInfo.getInstance().init(LoginUsernameActivity.this);
        ConsentHelper.getInstance().reset();

    }

    /**
     * Apple SignIn Authentication
     */
    private void setupAppleSignIn() {
        // clientId and redirectUri come from AppConstants, and the scope and response type ask for
        // every option the library's ALL values cover.
        AuthUiConfig authUiConfig = new AuthUiConfig.AuthUiConfigBuilder()
                .clientId(AppConstants.instance.getPackageName())
                .redirectUri(AppConstants.instance.getWebUrl())
                .scope(AuthUiConfig.Scope.ALL)
                .responseType(AuthUiConfig.ResponseType.ALL)
                .build();

        AuthUiCallback authUiCallback = new AuthUiCallback() {
            @Override
            public void onSuccess(String state, String idToken, AuthResult.AuthAccountInfo accountInfo) {
                // When Apple returns an empty email, the email claim decoded from the ID token is
                // used instead.
                String appleEmail = accountInfo.getEmail();
                // Fall back to the e-mail inside the ID token
                final String finalEmail = appleEmail.isEmpty()
                        ? (String) BaseActivity.decodeJwtPayload(idToken).get("email")
                        : appleEmail;

                // The dialog and LoginManager work are posted to the UI thread because both touch
                // views.
                runOnUiThread(() -> {
                    // When pendingAccountCheck is already true the consent prompt is skipped.
                    // Otherwise sign-in happens only if consent is granted, and the flag is set so
                    // later results before the next onResume skip the prompt. The display name is
                    // the first and last name joined by one space.
                    if(pendingAccountCheck) {
                        new LoginManager(LoginUsernameActivity.this).signInWithApple(loadingDialog, idToken, finalEmail, accountInfo.getName().getFirstName() + " " + accountInfo.getName().getLastName());
                    } else {
                        // Consent check
                        ConsentHelper.getInstance().requestConsent(LoginUsernameActivity.this, progressDialog5, consented -> {
                            if (consented) {
                                pendingAccountCheck = true;
                                new LoginManager(LoginUsernameActivity.this).signInWithApple(loadingDialog, idToken, finalEmail, accountInfo.getName().getFirstName() + " " + accountInfo.getName().getLastName());
                            }
                        });
                    }
                });
            }

            // Failures and cancellations of the Apple flow leave the screen unchanged, with no
            // dialog or analytics.
            @Override
            public void onFailure(Throwable coreException) {

            }

            @Override
            public void onCancel() {

            }
        };
        // Binds the config and callback to the library button; btnApple clicks reach this through
        // performClick.
        appleSignInButton.setUpSignInWithAppleOnClick(getSupportFragmentManager(), authUiConfig, authUiCallback);

    }


    /**
     * Create Azure Application
     */
    private void createMsalApplication() {
        // Creation is asynchronous and reads its configuration from the raw auth resource. Azure
        // clicks before onCreated runs find msalApplication null and do nothing.
        PublicClientApplication.createSingleAccountPublicClientApplication(
                getApplicationContext(),
                R.raw.auth,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        msalApplication = application;  // Store in field
                    }

                    @Override
                    public void onError(MsalException ex) {
                        // On failure the message is logged and shown in a dialog, and
                        // msalApplication stays null for the life of the screen.
                        Log.e("AZURE", ex.getMessage());
                        DialogUtils.showHtmlDialog(LoginUsernameActivity.this, ex.getMessage());
                    }
                });
    }


    /**
     * Send email to contact support
     */
    private void openContactSupportEmail() {
        // ACTION_SENDTO with a bare mailto URI limits handlers to email apps, and the support
        // address goes into EXTRA_EMAIL as a one-element array.
        try {
            String email = "customersupport@mail.example";
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            // With no app to handle mailto, startActivity throws and the dialog is shown.
            startActivity(emailIntent);
        } catch (Exception ex) {
            DialogUtils.showHtmlDialog(this, getString(R.string.no_email_app_founded));

        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the keyboard is hidden before this
        // activity branches on the view ID.
        super.onClick(v);
        KeyboardUtils.hideKeyboard(this);
        int id = v.getId();
        if (id == R.id.btnNext) {
            AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_login_next");
            // Determine if the user is logging in with a phone number or email
            if (validateLoginInput()) {
                pendingAccountCheck = true;
                requestUsernameValidation();
            } else {
                // A failed validation in email mode also makes the email error text visible.
                if (!isMobileLogin) emailErrorText.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.btnRegister) {
            // Registration first asks the server for GSM status. Every path that gets past the
            // network check ends in RegistrationNewActivity.
            requestGsmStatus();

        } else if (id == R.id.llContactSupport) {
            openContactSupportEmail();
        } else if (id == R.id.llForgotPassword) {
            AnalyticsTracker.getInstance().logEvent(v.getContext(),
                    "s_login_password_forget");
            // The mode follows whichever field has text, email first. With both fields empty, the
            // current isMobileLogin (for example from the launch intent) decides which reset flow
            // opens.
            if (!TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                isMobileLogin = false;

            } else if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                isMobileLogin = true;
            }
            if (isMobileLogin) {
                String phoneNo = phoneInput.getText().toString().trim();
                // Phone resets pass the raw trimmed text together with the picker's numeric
                // dialing code and its country name code.
                ResetPasswordActivity.start(LoginUsernameActivity.this,
                        isMobileLogin,
                        phoneNo,
                        countryCodePicker.getSelectedCountryCodeAsInt(),
                        countryCodePicker.getSelectedCountryNameCode());
            } else {
                String enteredEmail = emailInput.getText().toString().trim();
                ResetPasswordActivity.start(LoginUsernameActivity.this, isMobileLogin,
                        enteredEmail, 0, "" // Empty countryCode for username
                );
            }
        } else if (id == R.id.btnGoogle) {
            // Each social button returns early when checkNetwork reports no connection. If
            // getSelf() is null, the check is skipped and the flow continues.
            if(getSelf()!=null && !NetworkHelper.checkNetwork(getSelf())){
                return;
            }
            AnalyticsTracker.getInstance().logEvent(this, "s_login_google");

            // A Google account that is already signed in is reauthorized instead of starting a new
            // sign-in. onActivityResult is where this activity reads the resulting Google account.
            if (googleSignInHelper.isSignedIn(LoginUsernameActivity.this)) {
                // Already signed in
                googleSignInHelper.reauthorizePrimary(LoginUsernameActivity.this);
            } else {
                // Not signed in
                googleSignInHelper.startPrimarySignIn(LoginUsernameActivity.this);
            }

        }
        else if (id == R.id.btnApple) {
            if(getSelf()!=null && !NetworkHelper.checkNetwork(getSelf())){
                return;
            }
            AnalyticsTracker.getInstance().logEvent(this, "s_login_apple");
            // Runs the Apple flow configured in setupAppleSignIn by clicking the library button
            // programmatically.
            appleSignInButton.performClick();

        }
        else if (id == R.id.btnAzure) {
            if(getSelf()!=null && !NetworkHelper.checkNetwork(getSelf())){
                return;
            }
            try {
                AnalyticsTracker.getInstance().logEvent(this, "s_login_azure");

                // MSAL's getCurrentAccount blocks, so the account check runs on a single-thread
                // executor. Calling shutdown lets the queued task finish and then releases the
                // thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (msalApplication == null) {
                                return;
                            }
                            // An existing account is signed out before the interactive sign-in.
                            // signIn is called whether sign-out succeeds or fails, and also after
                            // an MsalException from the account lookup.
                            if (msalApplication.getCurrentAccount().getCurrentAccount() == null) {
                                // No logged-in accounts, just sign in
                                msalApplication.signIn(LoginUsernameActivity.this, null, getAzureScopes(), createAzureAuthCallback());
                            } else {
                                // User is already logged in, so sign out
                                msalApplication.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
                                    @Override
                                    public void onSignOut() {
                                        // After successful sign-out, sign in again
                                        msalApplication.signIn(LoginUsernameActivity.this, null, getAzureScopes(), createAzureAuthCallback());
                                    }

                                    @Override
                                    public void onError(MsalException exception) {
                                        // Even if sign-out fails, try signing in anyway
                                        msalApplication.signIn(LoginUsernameActivity.this, null, getAzureScopes(), createAzureAuthCallback());
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            // An interrupted account lookup ends this attempt without calling
                            // signIn.
                            e.printStackTrace();
                        } catch (MsalException e) {
                            e.printStackTrace();
                            msalApplication.signIn(LoginUsernameActivity.this, null, getAzureScopes(), createAzureAuthCallback());
                        }
                    }
                });

                executor.shutdown();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (id == R.id.btnSSO) {
            AnalyticsTracker.getInstance().logEvent(this,
                    "s_login_sso");
            // SSO is handed to SSOActivity without the network check the other social buttons
            // make.
            SSOActivity.start(this);
        }
    }

    /**
     * Removes every non-digit and then one leading zero: "(087) 123-4567" becomes "0871234567" and
     * then "871234567". Only a single zero is removed, so "00353…" keeps one leading zero.
     */
    private String getDigitsPhoneNumber() {
        String phoneNo = phoneInput.getText().toString().trim();

        phoneNo = phoneNo.replaceAll("[^0-9]", ""); // Only numbers
        if (phoneNo.startsWith("0")) {
            phoneNo = phoneNo.replaceFirst("0", "");
        }
        return phoneNo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result delivered to this activity is parsed as a Google sign-in result and passed to
        // handleSignInResult.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        handleSignInResult(task);

    }

    /**
     * Handle Sign In Result
     */
    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when Google sign-in did not succeed, and that case is
            // only logged.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                String fName = account.getDisplayName();
                // lName holds the account email, and this is the value that signInWithGoogle
                // receives right after the ID token.
                String lName = account.getEmail();
                Uri photoUri = account.getPhotoUrl();
                String photoURL = "";
                if (photoUri != null) photoURL = photoUri.toString();

                String finalFName = fName;
                String finalLName = lName;
                // The organization token is fetched on a worker thread, and loginWithGoogleAccount
                // is posted back to the UI thread once the token arrives.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> fetchGoogleOrganizationToken(account, finalLName, finalFName));
                executor.shutdown();
            } else
                DialogUtils.showHtmlDialog(this, "");
        } catch (ApiException ex) {
            DebugLog.logError(ex.getMessage());

        }
    }

    /**
     * Fetch Organization Token
     * @param account Account
     * @param finalLName Last Name
     * @param finalFName First Name
     */
    private void fetchGoogleOrganizationToken(GoogleSignInAccount account, String finalLName, String finalFName) {
        try {
            // GoogleAuthUtil.getToken does network I/O and may not run on the main thread, which
            // is why handleSignInResult calls this from an executor. The scope requests read
            // access to the user's organization data.
            String token = GoogleAuthUtil.getToken(this, account.getAccount(), "oauth2:https://www.googleapis.com/auth/user.organization.read");
            runOnUiThread(() -> loginWithGoogleAccount(account, finalLName, finalFName, token));
        } catch (IOException | GoogleAuthException e) {
            // A token failure is reported to the user, and loginWithGoogleAccount is never reached
            // for that attempt.
            e.printStackTrace();
            runOnUiThread(() -> DialogUtils.showHtmlDialog(this, getString(R.string.something_went_wrong)));
        }
    }

    /**
     * Login With Google Account
     * @param account Account
     * @param finalLName Last Name
     * @param finalFName First Name
     * @param token Token
     */
    private void loginWithGoogleAccount(GoogleSignInAccount account, String finalLName, String finalFName, String token){
        // The same consent gate as the Apple and Azure paths. Consent is asked only while
        // pendingAccountCheck is false, and granting it sets the flag before signInWithGoogle
        // runs.
        if (pendingAccountCheck) {
            new LoginManager(LoginUsernameActivity.this).signInWithGoogle(loadingDialog, account.getIdToken(), finalLName, finalFName, token, account.getId());

        } else {
            // Request User Consent
            ConsentHelper.getInstance().requestConsent(this, progressDialog5, consented -> {
                if (consented) {
                    pendingAccountCheck = true;
                    new LoginManager(LoginUsernameActivity.this).
                            signInWithGoogle(loadingDialog, account.getIdToken(), finalLName, finalFName, token, account.getId());
                }
            });
        }
    }

    /**
     * Non-empty email forces email mode, and otherwise non-empty phone forces phone mode; with
     * both empty, the current isMobileLogin picks which error to show. Phone mode also fails while
     * the picker reports the number invalid. Each failure sets the error text, shows it and
     * focuses the field.
     */
    public boolean validateLoginInput() {
        if (!TextUtils.isEmpty(emailInput.getText().toString().trim())) {
            isMobileLogin = false;
        } else if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            isMobileLogin = true;
        }

        if (!isMobileLogin) {
            // Validate email/username
            if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                emailErrorText.setText(getString(R.string.please_enter_email_or_username));
                emailErrorText.setVisibility(View.VISIBLE);
                emailInput.requestFocus();
                return false;
            }


            return true;
        } else {
            if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                phoneErrorText.setText(getString(R.string.enter_mobile_phone_no));
                phoneErrorText.setVisibility(View.VISIBLE);

                phoneInput.requestFocus();
                return false;
            } else if (!phoneNumberValid) {
                phoneErrorText.setText(getSelf().getString(R.string.enter_valid_phone_no));
                phoneErrorText.setVisibility(View.VISIBLE);

                phoneInput.requestFocus();

                return false;
            }


            return true;
        }
    }

    /**
     * Request Username Validation
     */
    private void requestUsernameValidation() {
        // Returns before the spinner is shown when isNetworkAvailable reports no connection.
        if(getSelf()!=null && !NetworkHelper.isNetworkAvailable(getSelf())){

            return;
        }
        if (!progressDialog5.isShowing()) progressDialog5.show();
        try {

            // Email wins over phone, as in validateLoginInput. The phone number is sent
            // digits-only via getDigitsPhoneNumber, while the login screen later receives the raw
            // trimmed text.
            String username = "";
            if (!TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                username = emailInput.getText().toString().trim();
            } else if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                username = getDigitsPhoneNumber();
            }

            // The validate_username request ID is what handleValidateUserResponse checks to accept
            // the reply.
            Call<CommonResponse<ValidateUserResponse>> validateUserIDCall = ApiClientFactory.create(getSelf(), tokenManager.resolveUrl("validate_username")).getApi().validateUserName(tokenManager.resolveUrl("validate_username"), username);
            ApiCaller.getInstance().execute(getSelf(), validateUserIDCall, "validate_username", (response1, requestID) -> handleValidateUserResponse(response1, requestID));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handle Validate Username Response
     *
     * @param response API Response
     */
    private void handleValidateUserResponse(CommonResponse response, String request) {
        // Null responses and replies for any other request ID are ignored here.
        if (response == null || !request.equalsIgnoreCase("validate_username")) return;
        if ((response.getSuccess())) {
            ValidateUserResponse responseData = (ValidateUserResponse) response.getData();
            // The server's verified flag is forwarded to the login screen. Email mode passes 0 as
            // the dialing code but still passes the picker's country name code.
            if(!isMobileLogin) {
                LoginActivity.startLoginWithCredentials(this, emailInput.getText().toString().trim(), isMobileLogin,
                        false, responseData.getVerified(), 0,countryCodePicker.getSelectedCountryNameCode());
            } else {
                LoginActivity.startLoginWithCredentials(this, phoneInput.getText().toString().trim(), isMobileLogin,
                        false, responseData.getVerified(), countryCodePicker.getSelectedCountryCodeAsInt(), countryCodePicker.getSelectedCountryNameCode());
            }

        } else {
            DebugLog.logError(response.getMessage());
            DialogUtils.showHtmlDialog(this, response.getMessage());

        }
        // The spinner is dismissed after the password screen is started or the error dialog is
        // shown.
        if (progressDialog5.isShowing()) progressDialog5.dismiss();
    }

    private void enableNextButton() {
        nextButton.setEnabled(true);
        nextButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccent));
        nextButton.setTextColor(ContextCompat.getColorStateList(this, R.color.white));
    }

    private void disableNextButton() {
        nextButton.setEnabled(false);
        nextButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccentLight));
        nextButton.setTextColor(ContextCompat.getColorStateList(this, R.color.white));
    }

    private void updateNextButton() {
        // Next is enabled when either field holds text. The email text is trimmed before the check
        // and the phone text is not.
        boolean hasEmailOrUsername = !TextUtils.isEmpty(emailInput.getText().toString().trim());
        boolean hasPhoneNumber = !TextUtils.isEmpty(phoneInput.getText().toString());

        if (hasEmailOrUsername || hasPhoneNumber) {
            enableNextButton();
        } else {
            disableNextButton();
        }
    }

    /**
     * Create AUTH Interaction Callback
     */
    private AuthenticationCallback createAzureAuthCallback() {
        // Reads the name and preferred_username claims from the decoded ID token. The raw ID token
        // is passed as azure_ID and the access token as oauth_token.
        return new AuthenticationCallback() {

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                Log.d("TAG", "Successfully authenticated");

                Map<String, ?> account_details = BaseActivity.decodeJwtPayload(authenticationResult.getAccount().getIdToken());
                String appleRealUsername = (String) account_details.get("name");
                String apple_ID = (String) account_details.get("preferred_username");
                String azure_ID = authenticationResult.getAccount().getIdToken();
                String oauth_token = authenticationResult.getAccessToken();

                // The same consent gate as Google and Apple: it is skipped while
                // pendingAccountCheck is true, and otherwise the flag is set only after consent is
                // granted.
                if (pendingAccountCheck) {
                    new LoginManager(LoginUsernameActivity.this).signInWithAzure(loadingDialog, azure_ID, apple_ID, appleRealUsername, oauth_token);
                } else {
                    // Consent check
                    ConsentHelper.getInstance().requestConsent(LoginUsernameActivity.this, progressDialog5, consented -> {
                        if (consented) {
                            pendingAccountCheck = true;
                            new LoginManager(LoginUsernameActivity.this).signInWithAzure(loadingDialog, azure_ID, apple_ID, appleRealUsername, oauth_token);
                        }
                    });
                }
            }

            @Override
            public void onError(MsalException ex) {
                // Azure errors and cancellations are only logged, and the screen stays as it is.
                Log.d("TAG", "Authentication failed: " + ex.toString());
            }

            @Override
            public void onCancel() {
                Log.d("TAG", "User cancelled login.");
            }
        };
    }

    /**
     * Azure SignIn Scopes
     *
     * @return Scopes
     */
    private String[] getAzureScopes() {
        // Lower-cases the string and splits it on spaces, so "user.read" yields the one-element
        // array {"user.read"}; a space-separated list would yield one element per scope.
        return "user.read".toLowerCase().split(" ");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag whenever the screen returns to the foreground means the next social
        // sign-in asks for consent again.
        pendingAccountCheck = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Request GSM Status
     */
    public void requestGsmStatus() {
        // With no network, nothing happens and the registration screen does not open.
        if(getSelf()!=null && !NetworkHelper.checkNetwork(getSelf())){

            return;
        }
        if (!progressDialog5.isShowing()) progressDialog5.show();
        try {

            // The mobile-gsm-status request ID routes the reply to handleGsmStatusResponse.
            Call<CommonResponse<GSMStatus>> loginRegCall = ApiClientFactory.create(getSelf(), tokenManager.resolveUrl("mobile-gsm-status")).getApi().checkGSMStatus(tokenManager.resolveUrl("mobile-gsm-status"));
            ApiCaller.getInstance().execute(getSelf(), loginRegCall, "mobile-gsm-status", (response1, requestID) -> handleGsmStatusResponse(response1, requestID));
        } catch (Exception ex) {
            // If the call cannot be built, registration still opens with the current gsmRegistered
            // value, which is false unless an earlier reply set it.
            ex.printStackTrace();
            progressDialog5.dismiss();
            RegistrationNewActivity.launch(LoginUsernameActivity.this, gsmRegistered);
            AnalyticsTracker.getInstance().logEvent(this,
                    "s_register_now");

        }
    }
    /**
     * Handle GSM  Response
     *
     * @param response API Response
     */
    private void handleGsmStatusResponse(CommonResponse response, String requestID) {
        //Invalid Response
        if (response == null || !requestID.equalsIgnoreCase("mobile-gsm-status"))
            return;


        // On success the server's registration flag is stored. On failure the previous
        // gsmRegistered value is kept and only the message is logged.
        if ((response.getSuccess())) {

            GSMStatus gsmStatus = (GSMStatus) response.getData();
            gsmRegistered = gsmStatus.isGsmRegistration();

        } else {
            DebugLog.logError(response.getMessage());

        }

        // Registration opens after either outcome, so a failed status check still reaches the
        // registration screen.
        progressDialog5.dismiss();
        RegistrationNewActivity.launch(LoginUsernameActivity.this, gsmRegistered);
        AnalyticsTracker.getInstance().logEvent(this,
                "s_register_now");
    }
}
