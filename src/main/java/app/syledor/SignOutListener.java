/*
 * Continues the Azure flow after signInAzure asks MSAL to sign out an existing account. Whether
 * the sign-out succeeds or fails, it starts a new interactive sign-in with the fragment's scopes
 * and a fresh authentication callback.
 */
package app.syledor;

import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

class SignOutListener implements ISingleAccountPublicClientApplication.SignOutCallback {
    final LoginFragment fragment;

    SignOutListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(MsalException exception) {
        // Fallback: attempt sign-in regardless
        fragment.msalApp.signIn(fragment.requireActivity(), null, fragment.getScopes(), fragment.createAuthCallback());
    }

    @Override
    public void onSignOut() {
        // forward sign in request on completion
        fragment.msalApp.signIn(fragment.requireActivity(), null, fragment.getScopes(), fragment.createAuthCallback());
    }
}
