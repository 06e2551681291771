/*
 * Holds the common JSON reply wrapper that most ApiService calls decode into. It carries a success
 * flag, a message, auth tokens, a status code, a server timestamp and a generic data payload typed
 * per call. @Keep keeps the fields from being renamed or stripped by code shrinking, which the
 * reflective JSON mapping depends on.
 */
package gmail.com.snapfixapp.network;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import gmail.com.snapfixapp.model.TaskTotal;

@Keep
public class CommonResponse<T> {

    /**
     * This field is filled from the snake_case key access_token, and refresh_token and
     * new_user_registration are mapped the same way.
     */
    @SerializedName("access_token")
    private String accessToken;
    /**
     * When the key is absent, data stays null, so callers must check it even when result is true.
     */
    private T data;
    /**
     * isResult and getSuccess both read this flag, and setResult and setSuccess both write it, so
     * either pair can be used. The flag stays false if the reply omits it.
     */
    private boolean result;
    private String message;
    @SerializedName("new_user_registration")
    private boolean newUserRegistration;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * The JSON key is "temporary", but the value is exposed through isTemporaryPasswordLogin and
     * setTemporaryPasswordLogin.
     */
    @SerializedName("temporary")
    private boolean temporaryPasswordLogin;
    private int statusCode;
    private long serverTs;
    /**
     * This field is public and has no accessor, so it is read directly, and it stays null when
     * "total" is missing.
     */
    @SerializedName("total")
    public TaskTotal taskTotal;

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    public boolean getSuccess()
    {
        return result;
    }

    public void setSuccess(boolean result)
    {
        this.result = result;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMessage() {
        return message;
    }

    public boolean getNewUserRegistration() {
        return newUserRegistration;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewUserRegistration(boolean newUserRegistration) {
        this.newUserRegistration = newUserRegistration;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean isTemporaryPasswordLogin() {
        return temporaryPasswordLogin;
    }

    public void setTemporaryPasswordLogin(boolean temporaryPasswordLogin) {
        this.temporaryPasswordLogin = temporaryPasswordLogin;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getServerTs() {
        return serverTs;
    }

    public void setServerTs(long serverTs) {
        this.serverTs = serverTs;
    }
}
