// Stand-in for the Sign in with Apple callback (the fork of willowtreeapps' SignInWithAppleButton).
package com.willowtreeapps.signinwithapplebutton;

public interface AuthUiCallback {
    void onSuccess(String authorizationCode, String idToken, AuthResult.AuthAccountInfo accountInfo);

    void onFailure(Throwable error);

    void onCancel();
}
