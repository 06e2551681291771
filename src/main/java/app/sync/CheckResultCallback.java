package app.sync;

/**
 * Gets each ApiCaller.executeCheck result, success or failure, with its API name.
 */
public interface CheckResultCallback {
    void onResponse(CheckResponse response, String apiName);
}
