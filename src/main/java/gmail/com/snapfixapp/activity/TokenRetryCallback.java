/*
 * Keeps the verification uuid and code from a failed registration and calls registerNewUser again
 * with them once TokenRefresher reports a new token. A failed refresh does nothing.
 */
package gmail.com.snapfixapp.activity;

import app.async.TokenRefresher;

class TokenRetryCallback implements TokenRefresher.TokenListener {

    final RegistrationNewActivity activity;
    final String verificationUuid;
    final String verificationCode;

    TokenRetryCallback(RegistrationNewActivity activity, String uuid, String code) {
        this.activity = activity;
        this.verificationUuid = uuid;
        this.verificationCode = code;
    }

    @Override
    public void taskSuccessful(String token) {
        activity.registerNewUser(verificationUuid, verificationCode);
    }

    @Override
    public void taskFailed(String error) {
        // no-op
    }
}
