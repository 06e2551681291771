/*
 * Runs the login screen. It ties a username/password form, a one-time-code button and Google,
 * Apple and Microsoft sign-in buttons to the host login activity, and keeps their enabled state
 * and backgrounds in step with what is typed. setupView finds the views and binds listeners before
 * it fills the username from the launch intent, so the text watchers work out the button states as
 * soon as the name is set. The one-time-code path either asks the server for a code at once or
 * first asks whether the username is verified. Google and Microsoft sign-ins get their tokens off
 * the main thread, pass a consent check that runs once (tracked in accountLinkPending), and hand
 * the tokens to LoginManager.
 */
package app.syledor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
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

import app.async.BackgroundTask;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.LoginActivity;
import gmail.com.snapfixapp.activity.RegistrationNewActivity;
import gmail.com.snapfixapp.activity.ResetPasswordActivity;

import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.ConsentHelper;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.GoogleSignInHelper;
import app.util.KeyboardUtils;
import app.util.LoginManager;
import app.util.NetworkHelper;
import app.util.TextUtils2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.dialog.LoadingDialog;

public class LoginFragment2 extends BaseFragment {

    /**
     * Host activity, cast in setupView. Most methods read its isMobile, isStaffUser and verified
     * values and its launch-intent extras.
     */
    private LoginActivity activity;
    private EditText emailField, passwordField;
    private CircularProgressButton loginButton;
    private LinearLayout termsLayout, contactSupportLayout, forgotPasswordLayout, orLayout;
    private CheckBox termsCheckBox;
    private MaterialButton sendCodeButton;
    private TextView termsTextView, emailAddressView, descView, emailErrorView, passwordErrorView, signInWithView, previousView;
    private ImageView eyeIcon, loginArrow, googleButton, appleButton, azureButton, googleButtonPrevious, appleButtonPrevious, azureButtonPrevious;
    /**
     * Whether the password is shown as plain text. The eye icon in onClick toggles it.
     */
    private boolean passwordVisible = false;
    private CountryCodePicker countryCodePicker;
    /**
     * Set to "mobile" or "email" by each validateInput call. It stays empty until the first
     * validation.
     */
    private String loginType = "";
    /**
     * Set by the country picker's validity listener and read by validateInput. It stays false
     * until the picker reports a valid number.
     */
    private boolean phoneNumberValid;
    private SharedPreferences prefs;
    /**
     * Shown during the OTP and username-check server calls, and passed to the consent check.
     */
    private LoadingDialog progressDialog;
    private SignInWithAppleButton appleSignInButton;
    private GoogleSignInHelper googleSignInHelper;

    private static final String TAG = "TAG";
    /**
     * Stays null until the asynchronous creation in onActivityCreated reports success.
     * startAzureSignIn does nothing while it is null.
     */
    private ISingleAccountPublicClientApplication msalApp;
    /**
     * Passed to LoginManager for the Google and Azure sign-in calls, separate from the dialog used
     * for server checks.
     */
    private LoadingDialog authProgressDialog;
    /**
     * Set to true once the user grants consent in either the Google or the Azure flow. Later
     * sign-in results from either provider then skip the consent check.
     */
    private boolean accountLinkPending = false;

    /**
     * Runs the MSAL account lookup on a single-use worker thread, because getCurrentAccount blocks
     * and declares InterruptedException. Whatever the outcome of the lookup or sign-out, the flow
     * ends in an interactive signIn, except when the thread is interrupted.
     */
    private void startAzureSignIn() {
        try {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A tap made before the MSAL client exists is dropped without any message.
                        if (msalApp == null) {
                            return;
                        }
                        // With no cached account, the interactive sign-in starts at once.
                        if (msalApp.getCurrentAccount().getCurrentAccount() == null) {
                            msalApp.signIn(activity, null, getLoginScopes(), createAuthCallback());
                        } else {
                            // Sign out the current account first, then sign in again either way
                            msalApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
                                @Override
                                public void onSignOut() {
                                    msalApp.signIn(activity, null, getLoginScopes(), createAuthCallback());
                                }

                                @Override
                                public void onError(MsalException exception) {
                                    msalApp.signIn(activity, null, getLoginScopes(), createAuthCallback());
                                }
                            });
                        }
                    } catch (MsalException e) {
                        // An MSAL failure while reading the current account still falls through to
                        // an interactive sign-in.
                        e.printStackTrace();
                        msalApp.signIn(activity, null, getLoginScopes(), createAuthCallback());
                    } catch (InterruptedException e) {
                        // An interrupted lookup ends the attempt without starting a sign-in.
                        e.printStackTrace();
                    }
                }
            });
            // shutdown lets the one queued task finish and then frees the thread. Each tap creates
            // a new executor.
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the username to login_with_otp. The activity moves to the code-entry step through
     * showFragment only when the reply has result true and a non-empty reference_id; every other
     * outcome shows the server's message, or a generic one, in a dialog.
     */
    private void requestOtp(String username) {
        // When offline, this shows a toast and returns before the progress dialog opens.
        if (!NetworkHelper.checkNetworkWithToast(getContext(), getString(R.string.login_no_internet))) {
            return;
        }
        progressDialog.show();
        if (activity.isMobile) {
            // A mobile number is reduced to digits and loses one leading zero (see
            // stripPhoneNumber) before it is sent.
            username = stripPhoneNumber(username);
        }
        // This copy is needed because the anonymous task can capture only effectively final
        // locals, and username may have been reassigned above.
        String finalUsername = username;
        new BackgroundTask<String>(getContext()) {

            // These task fields carry the parsed reply from compute to the completion callback.
            // The String returned by compute is always empty.
            boolean success = false;
            String response = "";
            String message = "";
            private String referenceId = "";
            @Override
            public String compute() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("username_estimate", finalUsername);
                    response = ApiRequest.postFormData(requireContext(), "login_with_otp", params);
                    JSONObject objResponse = new JSONObject(response);
                    Log.i("response", response);
                    success = objResponse.getBoolean("result");
                    message = objResponse.optString("message");
                    // getBoolean and getJSONObject throw when a key is missing, which sends
                    // control to the catch block.
                    JSONObject data = objResponse.getJSONObject("data");
                    referenceId = data.optString("reference_id");

                } catch (Exception e) {
                    // Any failure here replaces the message with a generic one. If result was
                    // parsed as true before the failure, referenceId is still empty, so the dialog
                    // branch is taken.
                    message = getString(R.string.something_went_wrong);
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            protected void onError(String s) {
                super.onError(s);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Both conditions are needed. A true result without a reference id falls back to
                // the dialog.
                if (success && !TextUtils.isEmpty(referenceId)) {
                    activity.showFragment(referenceId);
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
                }else{
                    DialogUtils.showHtmlDialog(requireContext(), message);
                }
            }
        }.start();
    }


    /**
     * Asks validate_username whether the typed username is verified. When offline it returns
     * silently, without the toast that requestOtp shows.
     */
    private void validateUsername(String username) {
        if (!NetworkHelper.checkNetwork(requireContext())) {
            return;
        }
        progressDialog.show();
        new BackgroundTask<String>(getContext()) {

            boolean success = false;
            String response = "";
            String message = "";
            int verified = 0;

            @Override
            public String compute() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("username_estimate", username);
                    response = ApiRequest.postFormData(requireContext(), "validate_username", params);
                    JSONObject objResponse = new JSONObject(response);
                    Log.i("response", response);
                    success = objResponse.getBoolean("result");
                    message = objResponse.optString("message");
                    JSONObject data = objResponse.getJSONObject("data");
                    verified = data.optInt("verified");

                } catch (Exception e) {
                    // After a failure, success stays false and verified stays 0, so the callback
                    // marks the code button as not verified.
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            protected void onError(String s) {
                super.onError(s);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Only a successful reply with verified equal to 1 goes on to request a code,
                // using the trimmed text now in the field.
                if (success && verified == 1) {
                    requestOtp(emailField.getText().toString().trim());
                } else {
                    // Any other outcome, including a network or parse failure, greys out the code
                    // button and shows the not-verified label.
                    markUnverified(sendCodeButton);
                }
            }
        }.start();
    }

    /**
     * Called from both text watchers and from setUsername. It recomputes whether the login and
     * send-code buttons can be pressed.
     */
    private void updateButtonStates() {

        // The username is trimmed but the password is not. For example, a password of three spaces
        // enables the button, and validateInput rejects it later.
        if (TextUtils.isEmpty(emailField.getText().toString().trim()) || TextUtils.isEmpty(passwordField.getText().toString())) {
            disableButton(loginButton);
        } else {
            enableButton(loginButton);
        }

        // For an unverified account, the code button stays greyed while the field still equals the
        // launch username. Editing it to any other value enables the button again, so onClick and
        // submitLogin can route it through validateUsername.
        if (activity.verified != 1) {
            if (Objects.equals(activity.getIntent().getStringExtra("username"), emailField.getText().toString().trim())) {
                markUnverified(sendCodeButton);
            } else {
                enableButton(sendCodeButton);
            }
        } else {
            // For a verified account, the code button only needs a non-empty username.
            if (!TextUtils.isEmpty(emailField.getText().toString().trim())) {
                enableButton(sendCodeButton);
            } else {
                disableButton(sendCodeButton);
            }
        }
    }

    private void updateTermsVisibility() {
        boolean terms_accept = prefs.getBoolean("is_terms_accept", false);
        if (terms_accept) {
            termsLayout.setVisibility(View.GONE);
        } else {
            termsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI matches only email apps. When none is installed,
     * startActivity throws, and the catch turns that into a dialog.
     */
    private void openEmailSupport() {
        try {
            String[] address = {"support@app.example"};
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, address);
            startActivity(intent);
        } catch (Exception e) {
            DialogUtils.showHtmlDialog(requireContext(), getString(R.string.no_email_app_founded));
        }
    }

    /**
     * Greys a button with the light accent tint. markUnverified is the variant that also changes
     * the label.
     */
    private void disableButton(Button button) {
        button.setEnabled(false);
        button.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight));
        button.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    /**
     * Fades and disables the country picker and the username field. setupView calls this last, so
     * the prefilled username cannot be edited on this screen.
     */
    private void lockInputFields() {
        countryCodePicker.setEnabled(false);
        countryCodePicker.setClickable(false);
        countryCodePicker.setAlpha(0.5f);
        countryCodePicker.setCcpClickable(false);
        emailField.setEnabled(false);
        emailField.setFocusable(false);
        emailField.setClickable(false);
        emailField.setAlpha(0.5f);
    }

    private void enableButton(Button button) {
        button.setEnabled(true);
        button.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
        button.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    /**
     * Restores the enabled flags that disableControls cleared. The button animation and the login
     * arrow are left to the callers.
     */
    private void enableAllControls() {
        loginButton.setEnabled(true);
        forgotPasswordLayout.setEnabled(true);
        contactSupportLayout.setEnabled(true);
        sendCodeButton.setEnabled(true);
        emailField.setEnabled(true);
        passwordField.setEnabled(true);
    }

    /**
     * Builds a fresh MSAL callback for each sign-in attempt. On success it reads the name and
     * preferred_username claims from the decoded ID token payload, then sends the ID token, claims
     * and access token to LoginManager.
     */
    private AuthenticationCallback createAuthCallback() {
        return new AuthenticationCallback() {

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                Log.d(TAG, "Successfully authenticated");
                Log.d(TAG, "ID Token received");
                Map<String, ?> payload = BaseActivity.decodeJwtPayload(authenticationResult.getAccount().getIdToken());

                String name = (String) payload.get("name");
                String preferredUsername = (String) payload.get("preferred_username");

                // Consent already given in this fragment, so the check is skipped.
                if (accountLinkPending) {
                    new LoginManager(activity).signInWithAzure(
                            authProgressDialog,
                            authenticationResult.getAccount().getIdToken(),
                            preferredUsername,
                            name,
                            authenticationResult.getAccessToken());
                } else {
                    ConsentHelper.getInstance().checkConsent(requireContext(), progressDialog, consentResult -> {
                        if (consentResult) {
                            // The flag is set before the sign-in call, so later results go
                            // straight to LoginManager. Declined consent does nothing.
                            accountLinkPending = true;
                            new LoginManager(activity).signInWithAzure(
                                    authProgressDialog,
                                    authenticationResult.getAccount().getIdToken(),
                                    preferredUsername,
                                    name,
                                    authenticationResult.getAccessToken());
                        }
                    });
                }
            }

            @Override
            public void onError(MsalException exception) {
                // Failure and cancellation are only logged. The screen is left as it was.
                Log.d(TAG, "Authentication failed: " + exception.toString());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "User cancelled login.");
            }
        };
    }

    /**
     * Keeps digits only, then drops the first leading zero. For example, "(0)7 123-456" becomes
     * "07123456" and then "7123456"; "007" becomes "07", because replaceFirst removes just one
     * zero.
     */
    private String stripPhoneNumber(String mobileNumber) {
        mobileNumber = mobileNumber.replaceAll("[^0-9]", "");
        if (mobileNumber.startsWith("0")) {
            mobileNumber = mobileNumber.replaceFirst("0", "");
        }
        return mobileNumber;
    }

    /**
     * Splits a space-separated, lowercased scope list. With "user.read" this gives a one-element
     * array.
     */
    private String[] getLoginScopes() {
        String scopesStr = "user.read";
        return scopesStr.toLowerCase().split(" ");
    }

    /**
     * Greys the button with a different tint from disableButton and swaps its text for a mobile or
     * email not-verified message, chosen by isMobile.
     */
    private void markUnverified(Button button) {
        button.setEnabled(false);
        button.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.secondry_light_gray));
        button.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
        if (activity.isMobile) {
            button.setText(R.string.mobile_number_not_verified);
        } else {
            button.setText(R.string.email_not_verified);
        }
    }

    /**
     * getResult(ApiException.class) throws when the Google sign-in failed or was cancelled. That
     * case is only logged.
     */
    private void handleGoogleResult(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                String name = account.getDisplayName();
                String username = account.getEmail();
                String profileImg = "";
                Uri profilePic = account.getPhotoUrl();
                if (profilePic != null) {
                    profileImg = profilePic.toString();
                }

                // GoogleAuthUtil.getToken blocks on the network and must not run on the main
                // thread, so it runs on a single-use worker.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> fetchGoogleOrgToken(account, username, name));
                executor.shutdown();
            } else {
                DialogUtils.showHtmlDialog(requireActivity(), "");
            }
        } catch (ApiException e) {
            DebugLog.logError(e.getMessage());
        }
    }

    /**
     * Consent callback for the Google path. Granted consent marks linking as pending and signs in.
     * Declined consent does nothing.
     */
    private void completeGoogleSignIn(GoogleSignInAccount account, String username, String name, String googleOrgToken, boolean consentResult) {
        if (consentResult) {
            accountLinkPending = true;
            new LoginManager(requireActivity()).signInWithGoogle(
                    authProgressDialog,
                    account.getIdToken(),
                    username,
                    name,
                    googleOrgToken,
                    account.getId());
        }
    }

    /**
     * Mirrors the Azure success path. Once consent has been granted in this fragment, later Google
     * results go straight to LoginManager.
     */
    private void continueGoogleLogin(GoogleSignInAccount account, String username, String name, String googleOrgToken) {
        if (accountLinkPending) {
            new LoginManager(requireActivity()).signInWithGoogle(
                    authProgressDialog,
                    account.getIdToken(),
                    username,
                    name,
                    googleOrgToken,
                    account.getId());
        } else {
            ConsentHelper.getInstance().checkConsent(requireContext(), progressDialog,
                    consentResult -> completeGoogleSignIn(account, username, name, googleOrgToken, consentResult));
        }
    }


    /**
     * Runs on the worker thread. It requests an OAuth token with the organization-read scope for
     * the signed-in account, then switches to the UI thread for the consent check and sign-in.
     * Token errors show a generic dialog, also on the UI thread.
     */
    private void fetchGoogleOrgToken(GoogleSignInAccount account, String username, String name) {
        try {
            String googleOrgToken = GoogleAuthUtil.getToken(requireActivity(),
                    account.getAccount(),
                    "oauth2:https://www.googleapis.com/auth/user.organization.read");

            requireActivity().runOnUiThread(() ->
                    continueGoogleLogin(account, username, name, googleOrgToken)
            );
        } catch (IOException | GoogleAuthException e) {
            e.printStackTrace();
            activity.runOnUiThread(() ->
                    DialogUtils.showHtmlDialog(activity, activity.getString(R.string.something_went_wrong))
            );
        }
    }

    /**
     * Setting the username first fires the email text watcher, so updateButtonStates runs before
     * the labels and code-button state are set below.
     */
    private void initViewState() {
        setUsername(activity.getIntent().getStringExtra("username"));
        // Staff accounts get a user-id label and no one-time-code section or country picker.
        if (activity.isStaffUser) {
            emailAddressView.setText(R.string.user_id);
            orLayout.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            sendCodeButton.setVisibility(View.GONE);
            countryCodePicker.setVisibility(View.GONE);
        } else {
            if (activity.isMobile) {
                emailAddressView.setText(R.string.mobile_number_new);
                descView.setText(R.string.accounts_with_code_desc_sms);
                countryCodePicker.setVisibility(View.VISIBLE);
                // An intent extra of 0 is the default meaning no code was passed, so the picker
                // keeps its own country. The name code is applied next so it can pick among
                // countries that share the same calling code.
                if (activity.getIntent().getIntExtra("country_code", 0) != 0) {
                    countryCodePicker.setCountryForPhoneCode(activity.getIntent().getIntExtra("country_code", 0));
                    countryCodePicker.setCountryForNameCode(activity.getIntent().getStringExtra("countryCodeName"));
                }
            } else {
                emailAddressView.setText(R.string.email_address_new);
                descView.setText(R.string.accounts_with_a_verified_email_addres_can_log_in_with_a_single_use_login_code_sent_by_email);
                countryCodePicker.setVisibility(View.GONE);

            }

            // This overrides the code-button state that the text watcher just set: enabled for a
            // verified account, labelled not verified otherwise.
            if (activity.verified == 1) {
                enableButton(sendCodeButton);
            } else {
                markUnverified(sendCodeButton);
            }
        }
        updateEmailBackground();
    }

    /**
     * Uses the selected background while the field has text or focus, and the plain one only when
     * it is both empty and unfocused.
     */
    private void updateEmailBackground() {
        if (!TextUtils2.isNullOrEmpty(emailField.getText().toString().trim()) || emailField.isFocused()) {
            emailField.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        } else {
            emailField.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
        }
    }

    /**
     * Same rule as the username field, but the password is trimmed for this check only, so spaces
     * alone count as empty here.
     */
    private void updatePasswordBackground() {
        if (!TextUtils2.isNullOrEmpty(passwordField.getText().toString().trim()) || passwordField.isFocused()) {
            passwordField.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        } else {
            passwordField.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
        }
    }

    /**
     * All buttons route to onClick. Focus listeners refresh backgrounds and log password focus
     * events. Text watchers hide a stale error and recompute button states on each edit.
     */
    private void bindListeners() {
        loginButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        appleButton.setOnClickListener(this);
        azureButton.setOnClickListener(this);
        googleButtonPrevious.setOnClickListener(this);
        appleButtonPrevious.setOnClickListener(this);
        azureButtonPrevious.setOnClickListener(this);
        forgotPasswordLayout.setOnClickListener(this);
        contactSupportLayout.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);

        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                updateEmailBackground();
            }
        });

        passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_login_setpwd_get_focus");

                } else {
                    AnalyticsTracker.getInstance().logEvent(view.getContext(), "s_login_setpwd_lost_focus");

                }
                updatePasswordBackground();
            }
        });

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (emailErrorView.getVisibility() == View.VISIBLE) {
                    emailErrorView.setVisibility(View.GONE);
                }
                updateButtonStates(); // Update button states on text change
            }
        });

        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordErrorView.getVisibility() == View.VISIBLE) {
                    passwordErrorView.setVisibility(View.GONE);
                }
                updateButtonStates(); // Update button states on text change
            }
        });
        // The picker treats the username field as the phone-number input, checks it against the
        // selected country, and reports validity to the listener below.
        countryCodePicker.registerCarrierNumberEditText(emailField);
        countryCodePicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                phoneNumberValid = isValidNumber;
            }
        });
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_login_privacyterms_check");
                } else {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_login_privacyterms_uncheck");

                }
            }
        });
    }

    /**
     * For mobile users this first calls the activity's onPermissionDenied. When the launch
     * username is empty, nothing is requested. When the field still matches it, a code is
     * requested directly; otherwise the typed username is checked with the server first.
     */
    public void submitLogin() {
        if (activity.isMobile){
            activity.onPermissionDenied();
        }
        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("username"))) {
            if (Objects.equals(activity.getIntent().getStringExtra("username"), emailField.getText().toString().trim())) {
                requestOtp(emailField.getText().toString().trim());
            } else {
                validateUsername(emailField.getText().toString().trim());
            }
        }
    }

    /**
     * Re-enables the controls and ends the progress animation on the login button with a green
     * fill and a check-mark bitmap.
     */
    public void showLoginSuccess() {
        enableAllControls();
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_circle_check_green);
        loginButton.doneLoadingAnimation(requireActivity().getResources().getColor(R.color.login_green), bm);
    }

    /**
     * Returns the calling code currently chosen in the picker.
     */
    public int getSelectedCountryCode() {
        return countryCodePicker.getSelectedCountryCodeAsInt();
    }

    /**
     * Returns the trimmed username, the same form that validation and the server calls use.
     */
    public String getUsername() {
        return emailField.getText().toString().trim();
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * Returns the password untrimmed, matching the minimum-length check in validateInput.
     */
    public String getPassword() {
        return passwordField.getText().toString();
    }

    /**
     * Builds the single-account MSAL client from the R.raw.auth configuration. A creation error is
     * logged and shown in a dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creation is asynchronous: msalApp is assigned in onCreated and stays null until then.
        PublicClientApplication.createSingleAccountPublicClientApplication(requireContext(), R.raw.auth, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
            @Override
            public void onCreated(ISingleAccountPublicClientApplication application) {
                msalApp = application;
            }

            @Override
            public void onError(MsalException exception) {
                Log.e("AZURE", exception.getMessage());
                DialogUtils.showHtmlDialog(requireContext(), exception.getMessage());
            }
        });
    }

    /**
     * Reads the returned intent as a Google sign-in result. A failed or cancelled sign-in reaches
     * handleGoogleResult as an ApiException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        handleGoogleResult(task);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Passing false means the password must also meet the length rule before the
                // activity's onOtpSkipped runs.
                if (validateInput(false)) {
                    KeyboardUtils.hideKeyboard(requireActivity());
                    activity.onOtpSkipped();
                }
                break;
            case R.id.ivEye:
                if (!passwordVisible) {
                    passwordVisible = true;
                    eyeIcon.setImageResource(R.drawable.icon_eye_on_lightgrey);
                    passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordVisible = false;
                    passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.drawable.icon_eye_off_lightgrey);
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                passwordField.setSelection(passwordField.getText().length());
                break;
            case R.id.btnRegister:
                RegistrationNewActivity.launch(requireActivity(), false);
                break;
            case R.id.btnSendCode:

                // The analytics event is logged before validation, so attempts with invalid input
                // are counted too.
                Bundle bundle = new Bundle();
                bundle.putString("username", emailField.getText().toString().trim());
                if (activity.isMobile) {
                    AnalyticsTracker.getInstance().logEventWithBundle(requireContext(),"s_login_sms_code",bundle);
                } else {
                    AnalyticsTracker.getInstance().logEventWithBundle(requireContext(),"s_login_email_code",bundle);
                }
                // Only valid input, without the password check, moves on to the activity's
                // storage-permission request.
                if (validateInput(true)) {
                    activity.requestStoragePermission(true);
                }
                break;

            case R.id.llForgotPassword:
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_login_password_forget");
                // Mobile resets send the chosen calling code and the intent's country name code.
                // Email resets send 0 and an empty name code.
                if (activity.isMobile) {
                    ResetPasswordActivity.start(requireContext(), true, emailField.getText().toString().trim(), countryCodePicker.getSelectedCountryCodeAsInt(), activity.getIntent().getStringExtra("countryCodeName"));
                } else {
                    ResetPasswordActivity.start(requireContext(), false, emailField.getText().toString().trim(), 0, "");
                }
                break;
            case R.id.llContactSupport:
                openEmailSupport();
                break;

            case R.id.btnGoogle:
                // When offline, onClick returns before logging the event or starting the provider
                // flow.
                if (getContext() != null) {
                    if (!NetworkHelper.checkNetwork(getContext())) {
                        return;
                    }
                }
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_login_google");
                if (googleSignInHelper.isSignedIn(requireContext())) {
                    googleSignInHelper.reauthorizePrimary(activity);
                } else {
                    googleSignInHelper.startPrimarySignIn(activity);
                }
                break;

            case R.id.btnApple:
                if (getContext() != null) {
                    if (!NetworkHelper.checkNetwork(getContext())) {
                        return;
                    }
                }
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_login_apple");
                // Forwards the tap to the library's Apple sign-in button, so that button's own
                // flow runs.
                appleSignInButton.performClick();
                break;

            case R.id.btnAzure:
                if (getContext() != null) {
                    if (!NetworkHelper.checkNetwork(getContext())) {
                        return;
                    }
                }
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_login_azure");
                startAzureSignIn();
                break;
            // The previous-login row repeats the main Google, Apple and Azure actions. Only the
            // analytics event names differ.
            case R.id.btnGoogleP:
                if (getContext() != null) {
                    if (!NetworkHelper.checkNetwork(getContext())) {
                        return;
                    }
                }
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_previous_login_google");
                if (googleSignInHelper.isSignedIn(requireContext())) {
                    googleSignInHelper.reauthorizePrimary(activity);
                } else {
                    googleSignInHelper.startPrimarySignIn(activity);
                }
                break;

            case R.id.btnAppleP:
                if (getContext() != null) {
                    if (!NetworkHelper.checkNetwork(getContext())) {
                        return;
                    }
                }
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_previous_login_apple");
                appleSignInButton.performClick();
                break;

            case R.id.btnAzureP:
                if (getContext() != null) {
                    if (!NetworkHelper.checkNetwork(getContext())) {
                        return;
                    }
                }
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_previous_login_azure");
                startAzureSignIn();
                break;
        }

    }

    /**
     * Returns true when the form may be submitted. Passing true skips the password check. Each
     * failure shows one message, focuses the field or opens a dialog, and stops at the first
     * problem found.
     */
    public boolean validateInput(boolean otpRequest) {
        if (activity.isMobile) {
            loginType = "mobile";
        } else {
            loginType = "email";
        }
        // The type is saved to preferences before any check, so a failed validation still records
        // it. The staff override below happens after the save.
        prefs.edit().putString("LoginType", loginType).apply();
        if (activity.isStaffUser) {
            loginType = "email";
            if (TextUtils.isEmpty(emailField.getText().toString().trim())) {
                emailErrorView.setText(getString(R.string.error_enter_a_valid_username));
                emailErrorView.setVisibility(View.VISIBLE);
                emailField.requestFocus();
                return false;
            }
            if (termsLayout.getVisibility() == View.VISIBLE && !termsCheckBox.isChecked()) {
                DialogUtils.showHtmlDialog(requireContext(), getString(R.string.terms_conditions_validation_message));
                return false;
            }
        } else if (activity.isMobile) {
            // Needs at least four characters and a valid number from the picker. For example,
            // "123" fails whatever the picker reports.
            if (emailField.getText().toString().trim().length() < 4 || (!phoneNumberValid)) {
                emailErrorView.setText(getString(R.string.enter_valid_phone_no));
                emailErrorView.setVisibility(View.VISIBLE);
                emailField.requestFocus();
                return false;
            }
            // Terms acceptance is checked only while the terms row is visible.
            if (termsLayout.getVisibility() == View.VISIBLE && !termsCheckBox.isChecked()) {
                DialogUtils.showHtmlDialog(requireContext(), getString(R.string.terms_conditions_validation_message));
                return false;
            }

        } else {
            // Only a non-empty trimmed username is needed on the email path. Format is not checked
            // here.
            if (TextUtils.isEmpty(emailField.getText().toString().trim()) || emailField.getText().toString().trim().equals("")) {
                emailErrorView.setText(getString(R.string.error_email_phone_username));
                emailErrorView.setVisibility(View.VISIBLE);
                emailField.requestFocus();
                return false;
            }
            if (termsLayout.getVisibility() == View.VISIBLE && !termsCheckBox.isChecked()) {
                DialogUtils.showHtmlDialog(requireContext(), getString(R.string.terms_conditions_validation_message));
                return false;
            }
        }
        if (!otpRequest) {
            // Rejects an empty password, one made only of spaces, or one shorter than six
            // characters. For example, "abc12" (five characters) fails, and so do six spaces.
            if (TextUtils.isEmpty(passwordField.getText().toString()) || passwordField.getText().toString().trim().equals("") || passwordField.getText().toString().length() < 6) {
                passwordErrorView.setText(R.string.password_error_six_length_long);
                passwordErrorView.setVisibility(View.VISIBLE);
                passwordField.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Re-enables the controls and reverts the login button's progress animation to the normal
     * background.
     */
    public void showLoginLoading() {
        enableAllControls();
        loginButton.revertAnimation();
        loginButton.setBackgroundResource(R.drawable.bg_login_button_for_animation_without_rounded);
    }

    /**
     * setText fires the email text watcher, so the button states are recomputed as a side effect.
     */
    public void setUsername(String username) {
        emailField.setText(username);
    }

    @Override
    protected void onFirstStart() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void setupView(View view) {
        // Login type and terms acceptance are stored in this preference file.
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        emailField = view.findViewById(R.id.edtEmail);
        passwordField = view.findViewById(R.id.edtPassword);
        loginButton = view.findViewById(R.id.btnLogin);
        termsLayout = view.findViewById(R.id.llTermsCondition);
        termsCheckBox = view.findViewById(R.id.cbTermsCondition);
        contactSupportLayout = view.findViewById(R.id.llContactSupport);
        forgotPasswordLayout = view.findViewById(R.id.llForgotPassword);
        sendCodeButton = view.findViewById(R.id.btnSendCode);
        termsTextView = view.findViewById(R.id.tvLoginTerms);
        emailAddressView = view.findViewById(R.id.tvEmailAddress);
        descView = view.findViewById(R.id.tvDesc);
        eyeIcon = view.findViewById(R.id.ivEye);
        loginArrow = view.findViewById(R.id.ivLoginArrow);
        emailErrorView = view.findViewById(R.id.tvErrorEmail);
        passwordErrorView = view.findViewById(R.id.tvErrorPassword);
        countryCodePicker = view.findViewById(R.id.ccp);
        orLayout = view.findViewById(R.id.llOR);
        signInWithView = view.findViewById(R.id.tvSignInWith);
        previousView = view.findViewById(R.id.tvPrevious);

        googleButton = view.findViewById(R.id.btnGoogle);
        appleButton = view.findViewById(R.id.btnApple);
        azureButton = view.findViewById(R.id.btnAzure);
        googleButtonPrevious = view.findViewById(R.id.btnGoogleP);
        appleButtonPrevious = view.findViewById(R.id.btnAppleP);
        azureButtonPrevious = view.findViewById(R.id.btnAzureP);
        appleSignInButton = view.findViewById(R.id.sign_in_with_apple_button_white_outline);
        // The host cast has to happen before bindListeners and initViewState, because the text
        // watchers and button logic read the activity's fields.
        activity = (LoginActivity) host;
        progressDialog = new LoadingDialog(requireContext(), getString(R.string.refreshing));
        authProgressDialog = new LoadingDialog(requireContext(), getString(R.string.refreshing));
        googleSignInHelper = new GoogleSignInHelper(requireContext());
        // The login button starts disabled. The text watchers enable it once both fields hold
        // text.
        disableButton(loginButton);
        // Listeners are bound before initViewState sets the username, so that first setText
        // already goes through updateButtonStates.
        bindListeners();
        initViewState();
        updateTermsVisibility();
        lockInputFields();
    }

    /**
     * Disables input, hides the login arrow and starts the button's progress animation.
     * showLoginLoading and showLoginSuccess turn the controls back on.
     */
    public void disableControls() {
        loginButton.setEnabled(false);
        forgotPasswordLayout.setEnabled(false);
        contactSupportLayout.setEnabled(false);
        sendCodeButton.setEnabled(false);
        emailField.setEnabled(false);
        passwordField.setEnabled(false);
        loginArrow.setVisibility(View.GONE);
        loginButton.setBackgroundResource(R.drawable.bg_login_button_for_animation);
        loginButton.startAnimation();
    }
}
