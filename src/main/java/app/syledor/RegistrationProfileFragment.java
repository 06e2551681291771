/*
 * Runs the profile step of registration. It collects first and last name, an e-mail or phone
 * number, an optional onboarding code and a square-cropped profile photo, and it offers Google,
 * Apple and Microsoft (MSAL) sign-in as alternatives. setupView looks up the views and then calls
 * setupListeners, setupAppleSignIn, initAzureClient and setupDisclosureText, so the view fields
 * must be assigned before those calls. Edits drive the submit button state, the input backgrounds
 * and the check-mark icons; create profile validates, asks the server whether the username is
 * taken, and tells the hosting RegistrationNewActivity to advance when it is free. All three
 * social flows share pendingSocialSignIn, so ConsentHelper is asked for consent only until it has
 * been granted once.
 */
package app.syledor;

import app.data.ApiEndPointsRepository;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.theartofdev.edmodo.cropper.CropImage;
import com.willowtreeapps.signinwithapplebutton.view.SignInWithAppleButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.RegistrationNewActivity;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.widgets.CircleImageView;

import com.willowtreeapps.signinwithapplebutton.AuthResult;
import com.willowtreeapps.signinwithapplebutton.AuthUiCallback;
import com.willowtreeapps.signinwithapplebutton.AuthUiConfig;

import app.util.AnalyticsTracker;
import app.util.AppConstants;
import app.util.ConsentHelper;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.GoogleSignInHelper;
import app.util.ImagePicker;
import app.util.KeyboardUtils;
import app.util.LoginManager;
import app.util.NetworkHelper;
import app.util.PermissionRequester;
import app.util.ResultCallback;
import app.util.TextUtils2;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;

import retrofit2.Call;

import app.sync.ApiCaller;
import app.sync.ApiClientFactory;

public class RegistrationProfileFragment extends BaseFragment {
    /**
     * File URI string of the latest cropped photo. showSelectedImage writes it before decoding the
     * bitmap, so it is set even when decoding then fails.
     */
    private String imageUriString = "";
    /**
     * Kept as a field and replaced on every camera or gallery choice, so onActivityResult can
     * forward results to the picker that started them. It is null until the image dialog is used.
     */
    private ImagePicker imagePicker;
    /**
     * Created by requestPhotoPermissions and kept so onRequestPermissionsResult can route the
     * system's answer back to it.
     */
    private PermissionRequester permissionHelper;
    private CircleImageView profileImageView;
    private LinearLayout contactSupportLayout;
    private GoogleSignInHelper googleSignInHelper;
    /**
     * Assigned asynchronously by initAzureClient once MSAL has built the client. The Azure button
     * does nothing while this is still null.
     */
    private ISingleAccountPublicClientApplication msalApp;
    private EditText emailField;
    private EditText phoneField;
    private TextView emailError;
    private TextView phoneError;
    private CountryCodePicker countryCodePicker;
    private RadioButton phoneRadio;
    private RadioButton emailRadio;
    private EditText onboardingCodeField;
    private LinearLayout phoneLayout;
    /**
     * Holds the country code picker's last validity verdict for the typed number, and
     * validateInputs rejects a non-empty phone while it is false. It starts false, so a number the
     * picker never reports as valid counts as invalid.
     */
    boolean phoneValid = false;

    /**
     * Shows the unselected background only when the field is both unfocused and blank after
     * trimming; focus or any non-space text gives the selected one. Both the text and focus
     * listeners call it, so either kind of change refreshes it.
     */
    private void updateFirstNameBackground() {
        if (!firstNameField.isFocused() && TextUtils2.isNullOrEmpty(firstNameField.getText().toString().trim())) {
            firstNameField.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
        } else {
            firstNameField.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        }
    }

    /**
     * Same rule as the first-name field, so a last name of only spaces reverts to the unselected
     * background once the field loses focus.
     */
    private void updateLastNameBackground() {
        if (!lastNameField.isFocused() && TextUtils2.isNullOrEmpty(lastNameField.getText().toString().trim())) {
            lastNameField.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
        } else {
            lastNameField.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        }
    }


    /**
     * Every social sign-in path passes this dialog to LoginManager. Consent requests and username
     * validation use progressDialog instead.
     */
    private LoadingDialog signInProgress;

    /**
     * Registers click, text and focus handlers. It reads the view fields, so it must run after
     * setupView has looked them up. Clicks on the three social buttons, the submit button, the
     * support link and the photo area all route to this fragment's onClick.
     */
    private void setupListeners() {
        googleButton.setOnClickListener(this);
        appleButton.setOnClickListener(this);
        azureButton.setOnClickListener(this);

        signInProgress = new LoadingDialog(requireContext(), getString(R.string.refreshing));
        // Replaces the message-less progressDialog created in setupView with one that shows the
        // refreshing text.
        progressDialog = new LoadingDialog(requireContext(),getString(R.string.refreshing));
        createProfileButton.setOnClickListener(this);
        contactSupportLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);

        firstNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit so the submit button tracks the current content of both
                // name fields.
                updateSubmitButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateFirstNameBackground();
            }
        });

        lastNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLastNameBackground();
            }
        });

        firstNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_firstname_get_focus");

                } else {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_firstname_lost_focus");

                }
                updateFirstNameBackground();
            }
        });

        lastNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                updateLastNameBackground(); // Update the background based on focus and text
                if (hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_lastname_get_focus");

                } else {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_lastname_lost_focus");

                }
            }
        });

        // Fires on both focus gain and focus loss. Whenever the phone field holds text, that text
        // is cleared and the phone background refreshed, so at most one contact method keeps a
        // value.
        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(phoneField.getText().toString().trim())) {
                    phoneField.setText("");
                    updatePhoneBackground();
                    emailField.requestFocus();
                }
                if (hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_email_get_focus");

                } else {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_email_lost_focus");

                }
                updateEmailBackground();
            }
        });


        emailField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // First hides a stale error as soon as the user edits. The trailing check mark then
            // appears only when the trimmed text contains '@', has at least one ASCII letter and
            // is not flagged by TextUtils2.isInvalidEmail. For example, '12@34' never earns it
            // because it has no letter. Every other case removes the icon and keeps focus on the
            // field.
            public void afterTextChanged(Editable s) {
                if (emailError.getVisibility() == View.VISIBLE) {
                    emailError.setVisibility(View.GONE);
                }
                updateSubmitButtonState();
                if (TextUtils.isEmpty(emailField.getText().toString().trim())) {
                    emailField.requestFocus();
                    emailField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    if (emailField.getText().toString().trim().contains("@")) {

                        if (Pattern.matches(".*[a-zA-Z]+.*", emailField.getText().toString().trim()) && !TextUtils2.isInvalidEmail(emailField.getText().toString().trim())) {
                            emailField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_img_right_for_til, 0);
                        } else {
                            emailField.requestFocus();
                            emailField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        emailField.requestFocus();
                        emailField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        phoneField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only hides a visible phone error and refreshes the button. The phone check mark
            // comes from the country code picker's validity listener instead.
            public void afterTextChanged(Editable s) {
                if (phoneError.getVisibility() == View.VISIBLE) {
                    phoneError.setVisibility(View.GONE);
                }
                updateSubmitButtonState();
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Mirrors the e-mail focus handler: any e-mail text is cleared when the phone field gains
        // or loses focus.
        phoneField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!TextUtils.isEmpty(emailField.getText().toString().trim())) {
                    emailField.setText("");
                    updateEmailBackground();
                    phoneField.requestFocus();
                }
                if (hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_phone_get_focus");

                } else {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_phone_lost_focus");

                }
                updatePhoneBackground();
            }
        });

        // Binding the field lets the picker parse the typed number against the selected country
        // and report validity changes to the listener below.
        countryCodePicker.registerCarrierNumberEditText(phoneField);
        countryCodePicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            public void onValidityChanged(boolean isValidNumber) {
                // Caches the verdict for validateInputs and toggles the trailing check mark to
                // match it.
                phoneValid = isValidNumber;
                if (isValidNumber) {
                    phoneField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_img_right_for_til, 0);
                } else {
                    phoneField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        // Each radio click unchecks the other radio, swaps which input is visible, and clears the
        // text of the input being hidden. This keeps the inactive method out of validation and out
        // of the request body.
        phoneRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailRadio.setChecked(false);
                emailField.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(emailField.getText().toString().trim())) {
                    emailField.setText("");
                    updateEmailBackground();
                    phoneField.requestFocus();
                }
            }
        });
        emailRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneRadio.setChecked(false);
                emailField.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(phoneField.getText().toString().trim())) {
                    phoneField.setText("");
                    updatePhoneBackground();
                    emailField.requestFocus();
                }
            }
        });
    }

    /**
     * Unselected only when the field is blank and unfocused. The two conditions are checked in the
     * opposite order from the name fields, with the same result.
     */
    private void updateEmailBackground() {
        if (TextUtils2.isNullOrEmpty(emailField.getText().toString().trim()) && !emailField.isFocused()) {
            emailField.setBackgroundResource(R.drawable.bg_full_unsel_edittext);

        } else {

            emailField.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        }
    }

    /**
     * Restyles the country code picker together with the phone field, so both share one selected
     * or unselected look.
     */
    private void updatePhoneBackground() {
        if (!phoneField.isFocused() && TextUtils2.isNullOrEmpty(phoneField.getText().toString().trim())) {
            phoneField.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
            countryCodePicker.setBackgroundResource(R.drawable.bg_full_unsel_edittext);

        } else {
            phoneField.setBackgroundResource(R.drawable.bg_full_sel_edittext);
            countryCodePicker.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        }
    }

    /**
     * Offers the camera at index 0 and the gallery at index 1. Either choice creates a fresh
     * ImagePicker and passes its resulting file straight to cropImage, whatever success flag or
     * media type comes back. Cancel only logs an analytics event.
     */
    private void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        builder.setIcon(0);
        builder.setTitle(R.string.choose_image);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {

                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_profile_cancel");

            }
        });
        // The order of this array defines the indexes checked below: 0 is the camera and 1 is the
        // gallery.
        CharSequence[] items = {getString(R.string.choose_from_camera), getString(R.string.choose_from_gallery)};

        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();

                if (item == 0) {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_profile_camera");

                    imagePicker = new ImagePicker(requireContext());

                    imagePicker.capturePhoto(
                            new ResultCallback() {
                                public void onResult(boolean success, File result, ImagePicker.MediaType mediaType) {
                                    cropImage(result);
                                }
                            });
                } else if (item == 1) {

                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_profile_gallery");

                    imagePicker = new ImagePicker(requireContext());
                    imagePicker.pickImage(
                            new ResultCallback() {
                                public void onResult(boolean success, File result, ImagePicker.MediaType mediaType) {
                                    cropImage(result);
                                }
                            });
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog creates its buttons when the dialog is shown, so the button styling is
        // applied after show().
        DialogUtils.styleButtons(dialog);
    }

    /**
     * Records the file URI, then decodes the file through the content resolver and displays it. A
     * decode failure is only printed and leaves the previous picture on screen. A null file
     * changes nothing.
     */
    private void showSelectedImage(File imageFile) {
        if (imageFile != null) {
            imageUriString = Uri.fromFile(imageFile).toString();

            Bitmap bitmap;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(imageFile));

                profileImageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }



        }
    }


    /**
     * Requests storage read/write and camera permissions under request code 123, and opens the
     * image source dialog once they are granted. A permanent denial leads to a settings prompt. A
     * plain denial does nothing, so tapping the photo again asks again.
     */
    private void requestPhotoPermissions() {
        this.permissionHelper = new PermissionRequester(
                this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                },
                123,
                getString(R.string.message_photo_storage_permission));
        this.permissionHelper.request(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                showImageSourceDialog();
            }

            @Override
            public void onPermanentlyDenied() {
                permissionHelper.showSettingsDialog(getString(R.string.setting_photo_stotage_permission), getString(R.string.allow_permission_toast_message));
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * Enables the button when both trimmed names are non-empty and at least one of phone or e-mail
     * is non-empty. For example, 'Ana', 'Lopez', a blank e-mail and phone '871' enable it, while a
     * last name of only spaces disables it. This checks presence only; format checks happen in
     * validateInputs on submit.
     */
    private void updateSubmitButtonState() {

        if (!TextUtils.isEmpty(firstNameField.getText().toString().trim()) && !TextUtils.isEmpty(lastNameField.getText().toString().trim()) && (!TextUtils.isEmpty(phoneField.getText().toString().trim()) || !TextUtils.isEmpty(emailField.getText().toString().trim()))) {
            enableSubmitButton();
        } else {
            disableSubmitButton();
        }
    }

    /**
     * Library button that runs the Apple web flow. onClick forwards taps on btnApple to it with
     * performClick.
     */
    private SignInWithAppleButton appleSignInButton;

    /**
     * Set to true once consent has been granted in any social flow. After that, Apple, Azure and
     * Google sign-ins skip the consent request and call LoginManager directly. Nothing in this
     * class sets it back to false.
     */
    private boolean pendingSocialSignIn = false;


    /**
     * Configures the Apple flow with the app's package name as client id and the app web URL as
     * redirect, requesting all scopes and all response types. The cancel and failure callbacks do
     * nothing, so the user simply stays on this screen.
     */
    private void setupAppleSignIn() {


        AuthUiConfig.AuthUiConfigBuilder configBuilder = new AuthUiConfig.AuthUiConfigBuilder();
        AuthUiConfig authUiConfig = configBuilder.clientId(AppConstants.instance.getPackageName())
                .redirectUri(AppConstants.instance.getWebUrl())
                .scope(AuthUiConfig.Scope.ALL)
                .responseType(AuthUiConfig.ResponseType.ALL)
                .build();

        AuthUiCallback authUiCallback = new AuthUiCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(String token, String uid, AuthResult.AuthAccountInfo authAccountInfo) {
                String email = authAccountInfo.getEmail();
                if (authAccountInfo.getEmail().isEmpty()) {
                    // The e-mail may be missing from the account info, so read it from the token's claims
                    Map<String, ?> app = BaseActivity.decodeJwtPayload(uid);
                    email = (String) app.get("email");
                }
                // Lambdas can only capture effectively final locals, hence this final copy of the
                // possibly reassigned email.
                final String email_app = email;
                // runOnUiThread ensures the consent dialog and LoginManager run on the main
                // thread, whichever thread delivered the callback.
                getActivity().runOnUiThread(() -> {
                    if (pendingSocialSignIn) {
                        new LoginManager(requireActivity()).signInWithApple(signInProgress, uid, email_app, authAccountInfo.getName().getFirstName() + " " + authAccountInfo.getName().getLastName());
                    } else {
                        // On the first sign-in, consent is requested through progressDialog. Only
                        // a positive answer sets pendingSocialSignIn and continues; a refusal ends
                        // the flow without a message.
                        ConsentHelper.getInstance().requestConsent(getContext(), progressDialog, done -> {
                            if (done) {
                                pendingSocialSignIn = true;
                                new LoginManager(requireActivity()).signInWithApple(signInProgress, uid, email_app, authAccountInfo.getName().getFirstName() + " " + authAccountInfo.getName().getLastName());
                            }
                        });
                    }
                });
            }
        };

        appleSignInButton.setUpSignInWithAppleOnClick(getChildFragmentManager(), authUiConfig,
                authUiCallback);

    }


    /**
     * Builds the single-account MSAL client asynchronously from the R.raw.auth configuration.
     * Success stores it in msalApp; failure logs the error and shows its message in a dialog.
     */
    private void initAzureClient() {


        PublicClientApplication.createSingleAccountPublicClientApplication(this.requireContext(), R.raw.auth,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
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
     * Disables the button and applies the light accent tint. enableSubmitButton is its
     * counterpart, and updateSubmitButtonState chooses between the two.
     */
    private void disableSubmitButton() {
        createProfileButton.setEnabled(false);
        createProfileButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorAccentLight));
        createProfileButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
    }

    /**
     * Opens the cropper with a fixed 1:1 ratio. This fragment's onActivityResult handles the
     * outcome under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropImage(File imageFile) {
        CropImage.activity(Uri.fromFile(imageFile)).setAspectRatio(1, 1).start(requireActivity());
    }

    private void enableSubmitButton() {
        createProfileButton.setEnabled(true);
        createProfileButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorAccent));
        createProfileButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
    }

    /**
     * Builds the callback shared by every Azure sign-in attempt. On success it reads the 'name'
     * and 'preferred_username' claims from the account's id token. It then passes the id token,
     * that e-mail, the name and the access token to LoginManager, requesting consent first unless
     * pendingSocialSignIn is already set. Error and cancel are only logged.
     */
    private AuthenticationCallback createAzureCallback() {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                /* Successfully got a token. */
                Log.d("TAG", "Successfully authenticated");
                IAuthenticationResult authenticationResult1 = authenticationResult;
                Map<String, ?> app = BaseActivity.decodeJwtPayload(authenticationResult.getAccount().getIdToken());
                String name_app = (String) app.get("name");
                String email_app = (String) app.get("preferred_username");

                if (pendingSocialSignIn) {
                    new LoginManager(requireActivity()).signInWithAzure(signInProgress, authenticationResult1.getAccount().getIdToken(), email_app, name_app, authenticationResult1.getAccessToken());
                } else {
                    ConsentHelper.getInstance().requestConsent(requireContext(), progressDialog, done -> {
                        if (done) {
                            pendingSocialSignIn = true;
                            new LoginManager(requireActivity()).signInWithAzure(signInProgress, authenticationResult1.getAccount().getIdToken(), email_app, name_app, authenticationResult1.getAccessToken());
                        }
                    });
                }
            }

            @Override
            public void onError(MsalException exception) {
                /* Failed to acquireToken */
                Log.d("TAG", "Authentication failed: " + exception.toString());
            }

            @Override
            public void onCancel() {
                /* User canceled the authentication */
                Log.d("TAG", "User cancelled login.");
            }
        };
    }

    /**
     * Lower-cases the string and splits it on spaces, so this single scope yields the one-element
     * array ['user.read']. More scopes can be added space-separated in the same string.
     */
    private String[] getAzureScopes() {
        return "user.read".toLowerCase().split(" ");
    }

    /**
     * Unwraps the Google sign-in task; getResult throws ApiException on failure, which is only
     * logged. For an account it takes the display name and e-mail, then fetches an OAuth token on
     * a background thread, because GoogleAuthUtil.getToken blocks and may not run on the main
     * thread. A null account shows a dialog with an empty message.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                String name = account.getDisplayName();

                // idToken holds the account e-mail here, not a token. obtainGoogleToken receives
                // it as its uid argument and the display name as its email argument.
                String idToken = account.getEmail();

                Uri photoUrl = account.getPhotoUrl();
                String url_photo = null;
                if (photoUrl != null) {
                    url_photo = photoUrl.toString();
                }


                ExecutorService executor = Executors.newFixedThreadPool(4);
                executor.execute(() -> obtainGoogleToken(account, idToken, name));
                // shutdown lets the single submitted task finish while accepting no new ones, so
                // the pool's threads end once the fetch completes.
                executor.shutdown();
            } else {
                DialogUtils.showHtmlDialog(requireActivity(), "");
            }
        } catch (ApiException e) {
            DebugLog.logError(e.getMessage());
        }
    }

    private boolean validateInputs() {
        if (TextUtils2.isNullOrEmpty(firstNameField.getText().toString().trim())) {
            firstNameField.setError(getString(R.string.please_enter_your_first_name));
            firstNameField.requestFocus();
            return false;
        }

        if (TextUtils2.isNullOrEmpty(lastNameField.getText().toString().trim())) {
            lastNameField.setError(getString(R.string.please_enter_your_last_name));
            lastNameField.requestFocus();
            return false;
        }

        if (TextUtils2.isNullOrEmpty(phoneField.getText().toString().trim()) && TextUtils2.isNullOrEmpty(emailField.getText().toString().trim())) {
            phoneError.setText(getString(R.string.enter_mobile_phone_no));
            phoneError.setVisibility(View.VISIBLE);
            phoneField.requestFocus();
            return false;
        }

        if (TextUtils2.isNullOrEmpty(emailField.getText().toString().trim()) && TextUtils2.isNullOrEmpty(phoneField.getText().toString().trim())) {
            emailError.setText(getString(R.string.please_enter_email));
            emailError.setVisibility(View.VISIBLE);
            return false;
        }

        if (!TextUtils2.isNullOrEmpty(emailField.getText().toString().trim()) && (TextUtils2.isInvalidEmail(emailField.getText().toString().trim()) || emailField.getText().toString().trim().endsWith(".com.com"))) {
            emailError.setText(getString(R.string.error_enter_valid_email));
            emailError.setVisibility(View.VISIBLE);
            emailField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return false;
        }

        // phoneValid holds the picker's last verdict, so a non-empty number the picker has not
        // reported as valid is rejected here.
        if (!TextUtils2.isNullOrEmpty(phoneField.getText().toString().trim()) && !phoneValid) {
            phoneError.setText(getString(R.string.enter_valid_phone_no));
            phoneError.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Consent result for the Google flow. A positive answer records consent in pendingSocialSignIn
     * and starts the LoginManager Google sign-in with the account's id token and id; a refusal
     * does nothing.
     */
    private void submitGoogleRegistration(GoogleSignInAccount account, String uid, String email, String urlImage, boolean done) {
        if (done) {
            pendingSocialSignIn = true;
            new LoginManager(requireActivity()).signInWithGoogle(signInProgress, account.getIdToken(), uid, email, urlImage, account.getId());
        }
    }

    /**
     * Runs on the UI thread after the token fetch. It skips the consent request when consent was
     * already granted in this fragment.
     */
    private void continueGoogleRegistration(GoogleSignInAccount account, String uid, String email, String urlImage) {
        if (pendingSocialSignIn) {
            new LoginManager(requireActivity()).signInWithGoogle(signInProgress, account.getIdToken(), uid, email, urlImage, account.getId());
        } else {
            ConsentHelper.getInstance().requestConsent(requireContext(), progressDialog, done -> submitGoogleRegistration(account, uid, email, urlImage, done));
        }
    }

    /**
     * Runs on the executor thread. GoogleAuthUtil.getToken blocks while it obtains an OAuth2
     * access token for the organization-read scope, and that token travels on as the urlImage
     * argument. UI work is posted back with runOnUiThread. IO and auth failures are only logged,
     * so the user sees no message.
     */
    private void obtainGoogleToken(GoogleSignInAccount account, String uid, String email) {
        try {
            String urlImage11 = GoogleAuthUtil.getToken(requireActivity(), account.getAccount(), "oauth2:https://www.googleapis.com/auth/user.organization.read");

            requireActivity().runOnUiThread(() -> continueGoogleRegistration(account, uid, email, urlImage11));


        } catch (IOException | GoogleAuthException e) {
            DebugLog.logError(e.getMessage());
        }
    }

    /**
     * Handles the validate_username response. A successful response is treated as 'account already
     * exists': the phone or e-mail message is shown and the screen stays. Otherwise the activity
     * advances to the next step. The progress dialog is dismissed only when a non-null response
     * for this endpoint arrives.
     */
    private void onUsernameValidated(boolean isPhone, CommonResponse response, String endPoint) {
        if (response != null && endPoint.equalsIgnoreCase("validate_username")) {
            if (response.getSuccess()) {
                if (isPhone) {
                    DialogUtils.showHtmlDialog(requireContext(), getString(R.string.an_account_exists_for_this_phone_number_br_please_go_to_the_login_screen_to_login_or_contact_customersupport_snapfix_com_for_assistance));
                } else {
                    DialogUtils.showHtmlDialog(requireContext(), getString(R.string.an_account_exists_for_this_email_br_please_go_to_the_login_screen_to_login_or_contact_customersupport_snapfix_com_for_assistance));
                }
            } else {
                ((RegistrationNewActivity) requireContext()).goToNextStep();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Turns the policy name inside the disclosure sentence into a link that opens the policy page
     * in a browser. For example, a phrase starting at index 80 with length 36 makes the span cover
     * characters 80 to 116, end exclusive. If the phrase is not found, indexOf gives -1, setSpan
     * throws, and the catch shows the plain sentence instead.
     */
    private void setupDisclosureText() {
        try {
            String disclosureTextString = getString(R.string.snapfix_use_and_transfer_to_any_other_app_of_information_received_from_google_apis_will_adhere_to_google_api_services_user_data_policy_including_the_limited_use_requirements);
            SpannableString spannableString = new SpannableString(disclosureTextString);

            // Create ClickableSpan for the specific part you want to hyperlink
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Open the link when clicked
                    String url = "https://developers.google.com/terms/api-services-user-data-policy#additional_requirements_for_specific_api_scopes";
                    Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                    startActivity(intent);
                }
            };

            // Get the index of the part you want to hyperlink
            int disclosureStart = disclosureTextString.indexOf(getString(R.string.google_api_services_user_data_policy));
            int disclosureEnd = disclosureStart + getString(R.string.google_api_services_user_data_policy).length();

            // Set the ClickableSpan to the matching substring
            spannableString.setSpan(clickableSpan, disclosureStart, disclosureEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set the SpannableString to the TextView
            disclosureText.setText(spannableString);
            // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
            disclosureText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ex) {
            String disclosureTextString = getString(R.string.snapfix_use_and_transfer_to_any_other_app_of_information_received_from_google_apis_will_adhere_to_google_api_services_user_data_policy_including_the_limited_use_requirements);
            disclosureText.setText(disclosureTextString);
        }
    }

    private ImageView googleButton;
    private ImageView appleButton;
    private ImageView azureButton;
    private TextView disclosureText;
    private ApiEndPointsRepository apiRepository;
    private LoadingDialog progressDialog;
    private EditText firstNameField;
    private EditText lastNameField;
    private MaterialButton createProfileButton;
    private RelativeLayout profileLayout;

    /**
     * Sends the trimmed e-mail, or the phone digits when the e-mail is blank, to the
     * validate_username endpoint. The same resolved URL serves as both the client base and the
     * request URL. It returns early, before showing the progress dialog, only when a context
     * exists and no network is available. The answer arrives in onUsernameValidated, where isPhone
     * selects which message to show.
     */
    public void validateUsername() {
        if (getContext() != null && !NetworkHelper.isNetworkAvailable(getContext())) {
            return;
        }


        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        try {
            String validate = "";


            boolean isPhone = false;
            if (!TextUtils.isEmpty(emailField.getText().toString().trim())) {
                validate = emailField.getText().toString().trim();
            } else if (!TextUtils.isEmpty(phoneField.getText().toString().trim())) {
                validate = getPhoneDigits();
                isPhone = true;
            }
            // Lambdas need an effectively final value, hence this copy of isPhone.
            boolean isPhone_new = isPhone;
            Call call = ApiClientFactory.getClient(getContext(), apiRepository.resolveUrl("validate_username")).getService()
                    .validateUserName(apiRepository.resolveUrl("validate_username"), validate);
            ApiCaller.getInstance().execute(getContext(), call, "validate_username", (result, endPoint) -> onUsernameValidated(isPhone_new, result, endPoint));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds 'email' when the e-mail field has text, and 'country_code' plus 'mobile' when the phone
     * field has text; blank fields add no keys. For example, country code 353 with phone '087 123
     * 4567' puts '353' and '871234567'.
     */
    public void putContactInfo(JSONObject jsonBody) {
        try {
            if (!TextUtils.isEmpty(emailField.getText().toString().trim())) {
                jsonBody.put("email", emailField.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(phoneField.getText().toString().trim())) {
                jsonBody.put("country_code", countryCodePicker.getSelectedCountryCode());
                jsonBody.put("mobile", getPhoneDigits());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always writes all five keys, including a blank onboarding code. name_of_user joins the
     * trimmed names with one space, so 'Ana' and 'Lopez' give 'Ana Lopez'.
     */
    public void putProfileInfo(JSONObject jsonBody) {
        try {
            jsonBody.put("name_of_user", String.format("%s %s", firstNameField.getText().toString().trim(), lastNameField.getText().toString().trim()));
            jsonBody.put("fFirstName", firstNameField.getText().toString().trim());
            jsonBody.put("fLastName", lastNameField.getText().toString().trim());
            jsonBody.put("fOrigin", "android");
            jsonBody.put("onboarding_code", onboardingCodeField.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getEmail() {
        return emailField.getText().toString().trim();
    }

    public String getPhone() {
        return phoneField.getText().toString().trim();
    }

    /**
     * Strips every non-digit, then removes one leading zero if present. For example, '(0)87
     * 123-4567' becomes '0871234567' and then '871234567'. A number starting '00353' loses only
     * its first zero.
     */
    public String getPhoneDigits() {
        String value = phoneField.getText().toString().trim();
        String phoneWithoutCC = value.replaceAll("[^0-9]", "");
        if (phoneWithoutCC.startsWith("0")) {
            phoneWithoutCC = phoneWithoutCC.replaceFirst("0", "");
        }
        return phoneWithoutCC;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the image picker first, so camera and gallery results reach the
        // picker that started them.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // A crop with RESULT_OK displays the cropped file and stores it as photoFile, and a crop
        // error is printed. Any other request code is read as a Google sign-in result.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult croppedImage = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri selectedImageUri = croppedImage.getUri();

                    // The cropper returns a file URI, so its path maps directly to a File.
                    File croppedImageFile = new File(selectedImageUri.getPath());
                    showSelectedImage(croppedImageFile);

                    photoFile = croppedImageFile;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                croppedImage.getError().printStackTrace();
            }

        } else {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    /**
     * Dispatches the clicks registered in setupListeners by view id. Each social button first runs
     * NetworkHelper.checkNetwork and stops when it fails; with no context attached, the check is
     * skipped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.btnGoogle): {
                if (getContext() != null && !NetworkHelper.checkNetwork(getContext())) {
                    return;
                }

                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_google");

                // An existing Google session is reauthorized instead of starting a fresh primary
                // sign-in.
                if (googleSignInHelper.isSignedIn(requireContext())) {
                    googleSignInHelper.reauthorizePrimary(requireActivity());
                } else {
                    googleSignInHelper.startPrimarySignIn(requireActivity());
                }
                break;
            }

            case (R.id.btnAzure): {
                if (getContext() != null && !NetworkHelper.checkNetwork(getContext())) {
                    return;
                }

                try {
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_azure");

                    // MSAL's single-account getCurrentAccount is a synchronous call, so the
                    // account lookup and the start of sign-in run on a background thread. The
                    // InterruptedException catch below is there because that call declares it.
                    ExecutorService executor = Executors.newSingleThreadExecutor();

                    executor.execute(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // Returns without any message while initAzureClient has not yet
                                // delivered the client.
                                if (msalApp == null) {
                                    return;
                                }
                                if (msalApp.getCurrentAccount().getCurrentAccount() == null) {
                                    // No user signed in, start interactive login
                                    msalApp.signIn(requireActivity(), null, getAzureScopes(), createAzureCallback());
                                } else {
                                    // User already signed in, sign out first
                                    msalApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {

                                        @Override
                                        public void onSignOut() {
                                            msalApp.signIn(requireActivity(),
                                                    null,
                                                    getAzureScopes(),
                                                    createAzureCallback());
                                        }

                                        // Sign-in goes ahead even when sign-out fails, so a tap
                                        // always reaches the interactive login.
                                        @Override
                                        public void onError(MsalException exception) {
                                            msalApp.signIn(requireActivity(),
                                                    null,
                                                    getAzureScopes(),
                                                    createAzureCallback());
                                        }
                                    });

                                }
                            } catch (
                                    MsalException ex) {
                                Log.e("AZURE", ex.toString());
                                // Dialogs must be shown on the UI thread, so the error is posted
                                // there from the worker thread.
                                requireActivity().runOnUiThread(() -> DialogUtils.showHtmlDialog(requireContext(), ex.getMessage()));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Lets the queued task finish and then releases the single worker thread.
                    executor.shutdown();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }

            case (R.id.btnApple): {
                if (getContext() != null && !NetworkHelper.checkNetwork(getContext())) {
                    return;
                }
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_apple");

                // Delegates to the library button configured in setupAppleSignIn, so its callback
                // handles the result.
                appleSignInButton.performClick();
                break;
            }


            case (R.id.btnCreateProfile): {
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_create_profile");

                // Hides the keyboard, then continues only if validateInputs passes. A filled
                // contact field goes through validateUsername before the activity advances.
                KeyboardUtils.hideKeyboard(requireActivity());

                if (validateInputs()) {
                    if (emailField.getText().toString().trim().isEmpty() && phoneField.getText().toString().trim().isEmpty()) {
                        ((RegistrationNewActivity) requireContext()).goToNextStep();
                    } else {
                        validateUsername();
                    }
                }
                break;
            }
            case R.id.llContactSupport: {
                ((RegistrationNewActivity) requireContext()).contactSupport();
                break;
            }
            // Tapping the photo area starts the permission request, which opens the image source
            // dialog once the permissions are granted.
            case (R.id.layoutProfile):
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_edit_image");

                requestPhotoPermissions();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routing the answer through permissionHelper lets its callback (granted, denied or
        // permanently denied) fire for requests made by this fragment.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public String getOnboardingCode() {
        return onboardingCodeField.getText().toString().trim();
    }

    /**
     * Set only after a successful crop in onActivityResult, so getProfileImageFile returns null
     * until then.
     */
    private File photoFile;


    public File getProfileImageFile() {
        return photoFile;
    }

    @Override
    protected void onFirstStart() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_registration_profile_new;
    }

    /**
     * Looks up all views, then branches on the activity's GSM registration flag. Without it only
     * the e-mail input is shown; with it the radios and phone layout are shown and the e-mail
     * input starts hidden. The setup calls come last because they need the fields assigned here.
     */
    @Override
    protected void setupView(View view) {
        this.googleSignInHelper = new GoogleSignInHelper(requireContext());
        this.firstNameField = view.findViewById(R.id.edtFirstName);
        this.lastNameField = view.findViewById(R.id.edtLastName);
        this.onboardingCodeField = view.findViewById(R.id.edtOptionalOnboardingCode);

        this.contactSupportLayout = view.findViewById(R.id.llContactSupport);

        this.createProfileButton = view.findViewById(R.id.btnCreateProfile);
        this.profileLayout = view.findViewById(R.id.layoutProfile);
        profileImageView = view.findViewById(R.id.ivProfilePicture);

        this.appleSignInButton = view.findViewById(R.id.sign_in_with_apple_button_white_outline);

        this.googleButton = view.findViewById(R.id.btnGoogle);
        this.appleButton = view.findViewById(R.id.btnApple);
        this.azureButton = view.findViewById(R.id.btnAzure);

        this.disclosureText = view.findViewById(R.id.tvDisclosureText);
        // setupListeners, called at the end of this method, replaces this dialog before any flow
        // can show it.
        this.progressDialog = new LoadingDialog(requireContext());
        this.apiRepository = ApiEndPointsRepository.Companion.getInstance(requireContext());

        this.emailField = view.findViewById(R.id.edtEmail);
        this.phoneField = view.findViewById(R.id.edtPhoneNo);
        this.emailError = view.findViewById(R.id.tvErrorEmail);
        this.phoneError = view.findViewById(R.id.tvErrorPhoneNo);
        this.contactSupportLayout = view.findViewById(R.id.llContactSupport);
        this.countryCodePicker = view.findViewById(R.id.ccp);
        this.phoneRadio = view.findViewById(R.id.rbPhoneNumber);
        this.emailRadio = view.findViewById(R.id.rbEmail);
        this.phoneLayout = view.findViewById(R.id.layoutPhoneNumber);


        if (!((RegistrationNewActivity) requireContext()).getGsmRegistration()) {
            this.phoneRadio.setVisibility(View.GONE);
            this.emailRadio.setVisibility(View.GONE);
            this.phoneLayout.setVisibility(View.GONE);

            emailField.setVisibility(View.VISIBLE);

        } else {
            this.phoneRadio.setVisibility(View.VISIBLE);
            this.emailRadio.setVisibility(View.VISIBLE);
            this.phoneLayout.setVisibility(View.VISIBLE);

            emailField.setVisibility(View.GONE);
        }

        // Starts disabled because the fields begin empty; the text watchers enable it once the
        // name and contact fields have content.
        disableSubmitButton();

        setupListeners();
        setupAppleSignIn();
        initAzureClient();
        setupDisclosureText();
    }

}
