// Stand-in for Sign in with Apple's button (willowtreeapps SignInWithAppleButton, the fork the app
// uses): no Apple web sign-in here. A click signs in the account named by the system property
// "apple.account" (an e-mail address; "apple.firstName"/"apple.lastName" give the name), playing
// the user at Apple's page; without it the sign-in is cancelled. The id token is an unsigned JWT
// carrying email and sub, which the server stand-in (stubs/server) accepts for sso-apple.
// Callbacks come on the main thread.
package com.willowtreeapps.signinwithapplebutton.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.willowtreeapps.signinwithapplebutton.AuthResult;
import com.willowtreeapps.signinwithapplebutton.AuthUiCallback;
import com.willowtreeapps.signinwithapplebutton.AuthUiConfig;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SignInWithAppleButton extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());

    public SignInWithAppleButton(Context context) {
        super(context);
    }

    public SignInWithAppleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpSignInWithAppleOnClick(FragmentManager fragmentManager, AuthUiConfig configuration, AuthUiCallback callback) {
        setOnClickListener(v -> {
            String email = System.getProperty("apple.account", "");
            if (email.isEmpty()) {
                main.post(callback::onCancel);
                return;
            }
            String idToken;
            try {
                JSONObject claims = new JSONObject()
                        .put("iss", "https://appleid.apple.com")
                        .put("sub", UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString())
                        .put("email", email);
                idToken = part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + ".";
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
                return;
            }
            AuthResult.AuthAccountInfo info = new AuthResult.AuthAccountInfo(email,
                    new AuthResult.AuthName(System.getProperty("apple.firstName", ""), System.getProperty("apple.lastName", "")));
            main.post(() -> callback.onSuccess(UUID.randomUUID().toString(), idToken, info));
        });
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
