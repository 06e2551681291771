/*
 * Runs a sign-in screen where the user either types an email for the server to check or picks
 * Microsoft (through MSAL), Google or Apple sign-in. onActivityCreated builds the dialogs and
 * helpers, wires the listeners, sets up the Apple button and starts creating the MSAL client in
 * the background. onClick then sends each button, after a network check, into its own flow. Every
 * provider flow ends by passing its tokens to LoginManager, after asking ConsentHelper for consent
 * until a yes is stored in ssoConsentAlreadyGiven. The email flow has its own consent flag and may
 * open a bottom sheet whose choice clicks the matching provider button.
 */
package app.syledor;

import app.data.ApiEndPointsRepository;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.model.LoginRecommendation;
import gmail.com.snapfixapp.model.ValidateUserResponse;
import gmail.com.snapfixapp.network.CommonResponse;

import app.util.AnalyticsTracker;
import app.util.AppConstants;
import app.util.ConsentHelper;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.GoogleSignInHelper;
import app.util.LoginManager;
import app.util.NetworkHelper;
import app.util.TextUtils2;

import app.databinding.SsoFragmentBinding;
import app.dialog.LoadingDialog;
import app.sheets.SsoLoginBottomSheet;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;

import com.willowtreeapps.signinwithapplebutton.AuthResult;
import com.willowtreeapps.signinwithapplebutton.AuthUiCallback;
import com.willowtreeapps.signinwithapplebutton.AuthUiConfig;

import retrofit2.Call;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SSO login screen.
 * Handles Azure AD (Microsoft), Google and Apple sign-in, and validates the entered username.
 */
public class LoginFragment extends Fragment implements View.OnClickListener
{
    /**
     * Package-visible so ProviderSelectListener can click the provider buttons; it is assigned in
     * onCreateView, so it stays null until the view is inflated.
     */
    SsoFragmentBinding binding;

    // True once consent was given for an SSO sign-in.
    private boolean ssoConsentAlreadyGiven = false;
    // True once consent was given for the email login.
    private boolean emailVerified = false;

    private GoogleSignInHelper googleHelper;
    private LoadingDialog progressDialog;
    /**
     * Passed to every LoginManager sign-in call, while progressDialog is used for consent requests
     * and username validation.
     */
    private LoadingDialog authProgressDialog;
    private ApiEndPointsRepository settings;

    // MSAL Single Account PublicClientApplication instance.
    ISingleAccountPublicClientApplication msalApp;

    /**
     * Configures the Apple sign-in button and the callback that receives its result.
     */
    private void initSsoSignIn()
    {
        // The client id is the app package name and the redirect URI is the app's web URL; both
        // come from AppConstants.
        AuthUiConfig authUiConfig = new AuthUiConfig.AuthUiConfigBuilder()
                .clientId(AppConstants.instance.getPackageName())
                .redirectUri(AppConstants.instance.getWebUrl())
                .scope(AuthUiConfig.Scope.ALL)
                .responseType(AuthUiConfig.ResponseType.ALL)
                .build();

        // onCancel and onFailure are empty, so a cancelled or failed Apple sign-in leaves the
        // screen as it was and shows no message.
        AuthUiCallback authUiCallback = new AuthUiCallback()
        {
            @Override
            public void onCancel()
            {

            }

            @Override public void onSuccess( String code,
                                     String idToken,
                                     AuthResult.AuthAccountInfo accountInfo )
            {
                // When the account info carries no email, read it from the id token.
                String email = accountInfo.getEmail();
                if (accountInfo.getEmail().isEmpty())
                {
                    Map<String, ?> tokenPayload = BaseActivity.decodeJwtPayload(idToken);
                    // If the id token has no email claim either, authEmail ends up null.
                    email = (String) tokenPayload.get("email");
                }

                final String authEmail = email;
                // The consent dialog and the progress dialogs are UI work, so the rest of the
                // handler is posted to the UI thread.
                getActivity().runOnUiThread(() ->
                {
                    // The flag is shared by the Apple, Azure and Google flows, so one accepted
                    // consent skips the prompt for every later provider sign-in; a refusal leaves
                    // it false and the next attempt asks again.
                    if (ssoConsentAlreadyGiven)
                    {
                        // The display name joins the first and last name with one space, for
                        // example "Ann" and "Lee" become "Ann Lee".
                        new LoginManager(requireActivity()).signInWithApple(
                                authProgressDialog, idToken, authEmail, accountInfo.getName().getFirstName() + " " + accountInfo.getName().getLastName());
                    } else
                    {
                        ConsentHelper.getInstance().requestConsent(getContext(), progressDialog, given ->
                        {
                            if (given)
                            {
                                ssoConsentAlreadyGiven = true;
                                new LoginManager(requireActivity()).signInWithApple(authProgressDialog,
                                        idToken, authEmail, accountInfo.getName().getFirstName() + " " + accountInfo.getName().getLastName());
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure( Throwable error )
            {

            }
        };

        // The btnApple click handler calls performClick on this button, so both buttons start the
        // same Apple flow and share this config and callback.
        binding.btnAppleSignIn.setUpSignInWithAppleOnClick(getChildFragmentManager(), authUiConfig, authUiCallback);
    }

    /**
     * Initializes the MSAL Single Account PublicClientApplication.
     * Loads configuration from the R.raw.auth resource.
     */
    private void createMsalClient()
    {
        // Creation is asynchronous, so msalApp stays null until onCreated runs, and signInAzure
        // returns without doing anything until then.
        PublicClientApplication.createSingleAccountPublicClientApplication(requireContext(), R.raw.auth, new IPublicClientApplication.ISingleAccountApplicationCreatedListener()
        {
            @Override
            public void onCreated( ISingleAccountPublicClientApplication application )
            {
                msalApp = application;
            }

            @Override
            public void onError( MsalException exception )
            {
                // Creation failures are logged and also shown to the user as a dialog holding the
                // exception message.
                Log.e("AZURE", exception.getMessage());
                DialogUtils.showHtmlDialog(requireContext(), exception.getMessage());
            }
        });
    }

    /** Disables the Continue button and updates its visual state to inactive. */
    private void disableLoginButton()
    {
        binding.btnContinue.setEnabled(false);
        binding.btnContinue.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight));
        binding.btnContinue.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    /** Enables the Continue button and updates its visual state to active. */
    private void enableLoginButton()
    {
        binding.btnContinue.setEnabled(true);
        binding.btnContinue.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
        binding.btnContinue.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    /**
     * Builds and returns the MSAL {@link AuthenticationCallback}.
     * On success, routes the authenticated user to the login manager, requesting
     * consent first unless it was already given.
     *
     * @return configured callback
     */
    final AuthenticationCallback createAuthCallback()
    {
        // A new callback is built for each sign-in, both from signInAzure and from SignOutListener
        // after a sign-out.
        return new AuthenticationCallback()
        {
            @Override
            public void onSuccess( IAuthenticationResult result )
            {
                Log.d("TAG", "Successfully authenticated");
                Log.d("TAG", "ID Token received");
                // The id token's name and preferred_username claims become the display name and
                // user principal name passed to LoginManager with both tokens.
                Map<String, ?> tokenPayload = BaseActivity.decodeJwtPayload(result.getAccount().getIdToken());
                final String name = (String) tokenPayload.get("name");
                final String upn = (String) tokenPayload.get("preferred_username");

                // The same shared consent gate as in the Apple and Google flows.
                if (ssoConsentAlreadyGiven)
                {
                    new LoginManager(requireActivity()).signInWithAzure(
                            authProgressDialog, result.getAccount().getIdToken(), upn, name, result.getAccessToken());
                } else
                {
                    ConsentHelper.getInstance().requestConsent(requireContext(), progressDialog, given ->
                    {
                        if (given)
                        {
                            ssoConsentAlreadyGiven = true;
                            new LoginManager(requireActivity()).signInWithAzure(
                                    authProgressDialog, result.getAccount().getIdToken(), upn, name, result.getAccessToken());
                        }
                    });
                }
            }

            // Failures and cancellations are only logged, so the user sees no message.
            @Override
            public void onError( MsalException exception )
            {
                /* Failed to acquireToken */
                Log.d("TAG", "Authentication failed: " + exception.toString());
            }

            @Override
            public void onCancel()
            {
                /* User canceled the authentication */
                Log.d("TAG", "User cancelled login.");
            }
        };
    }

    /**
     * Returns the delegated permission scopes required by MSAL auth flows.
     *
     * @return lower-cased scope strings
     */
    final String[] getScopes()
    {
        // Lower-casing and splitting on spaces turns one space-separated string into the scope
        // array; "user.read" yields the single-element array {"user.read"}.
        return "user.read".toLowerCase().split(" ");
    }

    /**
     * Processes the Google Sign-In result returned after the account picker closes.
     * On success, spawns a background thread to fetch the associated OAuth2 token.
     *
     * @param completedTask the completed sign-in task
     */
    private void handleGoogleSignInResult( Task<GoogleSignInAccount> completedTask )
    {
        try
        {
            // getResult throws ApiException when the sign-in failed or was cancelled; the catch
            // below only logs it.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null)
            {
                String fullName = account.getDisplayName();
                String email = account.getEmail();
                String photoUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null;

                // GoogleAuthUtil.getToken blocks on the network and must not run on the main
                // thread, so the fetch goes to a worker; shutdown still lets the queued task
                // finish.
                ExecutorService executor = Executors.newFixedThreadPool(4);
                executor.execute(() ->
                {
                    fetchGoogleToken(account, email, fullName);
                });
                executor.shutdown();
            } else
            {
                // A null account shows a dialog with an empty message.
                DialogUtils.showHtmlDialog(requireContext(), "");
            }
        } catch (ApiException e)
        {
            DebugLog.logError(e.getMessage());
        }
    }

    /** Initializes helper objects: GoogleSignInHelper, progress dialogs, and endpoint settings. */
    private void initHelpers()
    {
        // Needs a Context, so it runs from onActivityCreated; both dialogs show the same
        // "refreshing" text.
        googleHelper = new GoogleSignInHelper(requireContext());
        progressDialog = new LoadingDialog(requireContext(), getString(R.string.refreshing));
        authProgressDialog = new LoadingDialog(requireContext(), getString(R.string.refreshing));
        settings = ApiEndPointsRepository.Companion.getInstance(requireContext());
    }

    /** Wires click listeners, the email focus listener and the email-field validator. */
    private void setupListeners()
    {
        binding.btnContinue.setOnClickListener(this);
        binding.btnAzure.setOnClickListener(this);
        binding.btnApple.setOnClickListener(this);
        binding.btnGoogle.setOnClickListener(this);
        // Continue starts disabled and is enabled only by the text watcher below.
        disableLoginButton();
        binding.edtEmail.setOnFocusChangeListener(( v, hasFocus ) -> onEmailFocusChanged(v, hasFocus));

        binding.edtEmail.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after )
            {
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count )
            {
                if (!TextUtils.isEmpty(s) && Patterns.EMAIL_ADDRESS.matcher(s).matches())
                {
                    enableLoginButton();
                } else
                {
                    disableLoginButton();
                }
            }

            @Override
            public void afterTextChanged( Editable s )
            {

            }
        });
    }

    /**
     * Starts Google sign-in through the helper, depending on whether
     * an account is already signed in.
     */
    private void signInGoogle()
    {
        // Reauthorizes an account that is already signed in, and otherwise starts a fresh sign-in;
        // onActivityResult then hands the returned intent to handleGoogleSignInResult.
        if (googleHelper.isSignedIn(requireContext()))
        {
            googleHelper.reauthorizePrimary(requireActivity());
        } else
        {
            googleHelper.startPrimarySignIn(requireActivity());
        }
    }

    /**
     * Fetches the Google OAuth2 token, then routes the user to the login manager
     * on the UI thread, requesting consent first unless it was already given.
     */
    private void fetchGoogleToken( GoogleSignInAccount account, String email, String name )
    {
        try
        {
            // Blocking request for an OAuth2 access token with the organization-read scope, so
            // this method runs on the executor thread from handleGoogleSignInResult.
            String token = GoogleAuthUtil.getToken(requireActivity(), account.getAccount(), "oauth2:https://www.googleapis.com/auth/user.organization.read");
            // The consent dialog and LoginManager call go back to the UI thread.
            requireActivity().runOnUiThread(() ->
            {
                if (ssoConsentAlreadyGiven)
                {
                    new LoginManager(requireActivity()).signInWithGoogle(
                            authProgressDialog, account.getIdToken(), email, name, token, account.getId());
                } else
                {
                    ConsentHelper.getInstance().requestConsent(requireContext(), progressDialog, given ->
                    {
                        if (given)
                        {
                            ssoConsentAlreadyGiven = true;
                            new LoginManager(requireActivity()).signInWithGoogle(
                                    authProgressDialog, account.getIdToken(), email, name, token, account.getId());
                        }
                    });
                }
            });
        } catch (IOException | GoogleAuthException e)
        {
            // Token failures are only logged, with no dialog, so the user stays on the screen.
            DebugLog.logError(e.getMessage());
        }
    }

    /**
     * Initiates Azure AD authentication. Signs in when no account is present,
     * or signs out first and then signs in when an account is already present.
     */
    private void signInAzure()
    {
        try
        {
            // Still null while MSAL creation is in progress or after it failed.
            if (msalApp == null)
            {
                return;
            }
            // getCurrentAccount is a blocking MSAL call, which is why onClick runs this method on
            // a worker thread.
            if (msalApp.getCurrentAccount().getCurrentAccount() == null)
            {
                // No user is signed in
                msalApp.signIn(requireActivity(), null, getScopes(), createAuthCallback());
            } else
            {
                // There is a signed in account - call signOut
                msalApp.signOut(new SignOutListener(this));
            }
        } catch (MsalException e)
        {
            Log.e("AZURE", e.toString());
            // This runs on a worker thread, so the error dialog is posted to the UI thread.
            requireActivity().runOnUiThread(() -> DialogUtils.showHtmlDialog(requireContext(), e.getMessage()));
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adjusts the email field background to reflect focus state,
     * logging s_login_enter_email_get_focus / s_login_enter_email_lost_focus events.
     *
     * @param view  the editable email field
     * @param focus whether the field just gained focus
     */
    private void onEmailFocusChanged( View view, boolean focus )
    {
        if (focus)
        {
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_login_enter_email_get_focus");
        } else
        {
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_login_enter_email_lost_focus");
        }
        // The background depends on both focus and content, so it is refreshed on every focus
        // change.
        updateEmailFieldBackground();
    }

    /**
     * Handles only a non-null response tagged "validate_username"; anything else returns without
     * any change.
     */
    private void handleValidateResponse( CommonResponse response, String url )
    {
        if (response != null && url.equalsIgnoreCase("validate_username"))
        {
            if (response.getSuccess())
            {
                ValidateUserResponse dataModel = (ValidateUserResponse) response.getData();
                boolean hasProvider = false;

                // hasProvider becomes true if any recommendation source is google, apple or azure;
                // for example sources ["email", "azure"] give true, null sources are skipped and
                // other names are ignored.
                if (dataModel != null && !dataModel.getLoginRecommendation().isEmpty())
                {
                    for( LoginRecommendation recommendation : dataModel.getLoginRecommendation() )
                    {
                        if (recommendation.getSource() != null)
                        {
                            switch (recommendation.getSource())
                            {
                                case "google":
                                case "apple":
                                case "azure":
                                    hasProvider = true;
                                    break;
                            }
                        }
                    }
                }

                if (hasProvider)
                {
                    // The sheet gets the whole response model; its listener clicks the chosen
                    // provider's button, so the normal onClick path runs.
                    new SsoLoginBottomSheet(dataModel,new ProviderSelectListener(this)).show(getChildFragmentManager(), LoginFragment.class.getName());
                } else
                {
                    // With no known provider, the server's message is shown in a cancelable dialog
                    // with an empty title and a no-op button handler.
                    DialogUtils.showCancelableDialog(requireContext(), "", response.getMessage(),
                            ( dialog, which ) ->
                            {
                            });
                }
            } else
            {
                DebugLog.logError(response.getMessage());
                DialogUtils.showCancelableDialog(requireContext(), "", response.getMessage(),
                        ( dialog, which ) ->
                        {
                        });
            }
            // Reached after both the success and failure branches, so the progress dialog opened
            // by validateUsername is closed either way.
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

        }
    }

    private void updateEmailFieldBackground()
    {
        // Uses the unselected background only when the trimmed text is empty and the field has no
        // focus; for example "  " without focus is unselected.
        if (TextUtils2.isNullOrEmpty(binding.edtEmail.getText().toString().trim()) && !binding.edtEmail.isFocused())
        {
            binding.edtEmail.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
        } else
        {
            binding.edtEmail.setBackgroundResource(R.drawable.bg_full_sel_edittext);
        }
    }

    private void validateUsername( String username )
    {
        // When offline, returns before the progress dialog is shown; when the context is null, the
        // network check is skipped.
        if (getContext() != null && !NetworkHelper.isNetworkAvailable(getContext()))
        {
            return;
        }
        // The check avoids a second show if a request is already in progress.
        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }
        try
        {
            // The same resolved URL serves as the client's base and as the endpoint argument.
            Call apiCall = ApiClientFactory.create(
                    getContext(),
                    settings.resolveUrl("validate_username"))
                    .getApiService()
                    .validateUserName(settings.resolveUrl("validate_username"), username);

            // The "validate_username" tag comes back as url in the callback, and
            // handleValidateResponse requires it.
            ApiCaller.getInstance()
                    .execute(getContext(), apiCall, "validate_username",
                            ( response, url ) ->
                            {
                                handleValidateResponse(response, url);
                            });
        } catch (Exception e)
        {
            // A failure while building or starting the call is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated(savedInstanceState);
        // Helpers come before the listeners and SSO setup because those callbacks use the dialogs,
        // helper and settings; binding already exists from onCreateView.
        initHelpers();
        setupListeners();
        initSsoSignIn();
        createMsalClient();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so any returned intent is parsed as a Google
        // sign-in result.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        handleGoogleSignInResult(task);
    }

    @Override
    public void onClick( View v )
    {
        switch (v.getId())
        {

            case R.id.btnContinue:
                // The network check is skipped when the context is null; the same pattern guards
                // every button below.
                if (getContext() != null && !NetworkHelper.checkNetwork(getContext()))
                {
                    return;
                }
                // log event
                AnalyticsTracker.getInstance().logEvent(requireContext(),"s_login_sso_continue");
                // Consent for the email login is asked until it is given. Later taps go straight to
                // validation.
                if (emailVerified)
                {
                    // The email consent flag is separate from ssoConsentAlreadyGiven, so a user
                    // who then picks a provider from the bottom sheet is asked for consent again.
                    validateUsername(binding.edtEmail.getText().toString().trim());
                } else
                {
                    new ConsentHelper().requestConsent(requireContext(), progressDialog,given->{
                        if (given)
                        {
                            emailVerified = true;
                            validateUsername(binding.edtEmail.getText().toString().trim());
                        }
                    });
                }
                break;
            case R.id.btnGoogle:
                if (getContext() != null && !NetworkHelper.checkNetwork(getContext()))
                {
                    return;
                }
                signInGoogle();
                break;
            case R.id.btnApple:
                if (getContext() != null && !NetworkHelper.checkNetwork(getContext()))
                {
                    return;
                }
                // Starts the Apple flow set up in initSsoSignIn.
                binding.btnAppleSignIn.performClick();
                break;
            case R.id.btnAzure:
                if (getContext() != null && !NetworkHelper.checkNetwork(getContext()))
                { return; }
                try
                {
                    // signInAzure makes blocking MSAL calls, so it runs on a single worker thread;
                    // shutdown lets the queued task finish.
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.execute(() -> signInAzure());
                    executorService.shutdown();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned root.
        binding = SsoFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
