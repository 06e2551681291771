// Stand-in for MSAL's single-account client. The interactive sign-in has no Microsoft page to show:
// the account that signs in is the one named by the system property "msal.account" (an e-mail
// address; "msal.name" gives the display name), playing the user at Microsoft's sign-in page.
// Without it the sign-in is cancelled. The account's id token is an unsigned JWT carrying
// preferred_username, email and name; the access token is "stand-in:<email>". The server stand-in
// (stubs/server) accepts both for sso-azure. The signed-in account is kept for this process.
package com.microsoft.identity.client;

import android.app.Activity;
import android.util.Base64;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class SingleAccountPublicClientApplication implements ISingleAccountPublicClientApplication {
    private static IAccount currentAccount;
    private final String clientId;

    SingleAccountPublicClientApplication(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public ICurrentAccountResult getCurrentAccount() {
        final IAccount account;
        synchronized (SingleAccountPublicClientApplication.class) {
            account = currentAccount;
        }
        return () -> account;
    }

    @Override
    public void signIn(Activity activity, String loginHint, String[] scopes, AuthenticationCallback callback) {
        String email = System.getProperty("msal.account", "");
        if (email.isEmpty()) {
            PublicClientApplication.MAIN.post(callback::onCancel);
            return;
        }
        String name = System.getProperty("msal.name", email);
        final String idToken;
        try {
            JSONObject claims = new JSONObject()
                    .put("aud", clientId)
                    .put("preferred_username", email)
                    .put("email", email)
                    .put("name", name);
            idToken = part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + ".";
        } catch (Exception e) {
            PublicClientApplication.MAIN.post(() -> callback.onError(new MsalException("unknown_error", e.getMessage())));
            return;
        }
        IAccount account = () -> idToken;
        synchronized (SingleAccountPublicClientApplication.class) {
            currentAccount = account;
        }
        IAuthenticationResult result = new IAuthenticationResult() {
            @Override
            public IAccount getAccount() {
                return account;
            }

            @Override
            public String getAccessToken() {
                return "stand-in:" + email;
            }
        };
        PublicClientApplication.MAIN.post(() -> callback.onSuccess(result));
    }

    @Override
    public void signOut(SignOutCallback callback) {
        synchronized (SingleAccountPublicClientApplication.class) {
            currentAccount = null;
        }
        PublicClientApplication.MAIN.post(callback::onSignOut);
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
