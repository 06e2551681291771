/*
 * Wraps the outcome of an API call: a success flag, a message and an optional raw JSONObject. It
 * also holds a user UUID and a wallboard URL, which callers set afterward through setters because
 * no constructor takes them.
 */
package gmail.com.snapfixapp.model;

import org.json.JSONObject;

public class ApiResponseData {
    private boolean result;
    private String message;
    private String userUuid;
    private String wallboardUrl;
    private JSONObject response;

    /**
     * Leaves response, userUuid and wallboardUrl null, so callers reading getResponse after this
     * constructor must handle null.
     */
    public ApiResponseData(boolean result, String message) {
        this.result = result;
        this.message = message;
    }

    public ApiResponseData(boolean result, String message, JSONObject response) {
        this.result = result;
        this.message = message;
        this.response = response;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String uuid) {
        userUuid = uuid;
    }

    public String getWallboardUrl() {
        return wallboardUrl;
    }

    public void setWallboardUrl(String wallboardUrl) {
        this.wallboardUrl = wallboardUrl;
    }

    public JSONObject getResponse() {
        return response;
    }

    public void setResponse(JSONObject response) {
        this.response = response;
    }
}
