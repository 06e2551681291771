package app.sync;

import gmail.com.snapfixapp.network.SaveDataResponse;

/**
 * Gets each ApiCaller.executeSave result, success or failure, with its API name. Implementations
 * override the one of onResponse, onResult or onSaved they use; each passes on to the next.
 */
public interface SaveCallback {
    default void onResponse(SaveDataResponse response, String apiName) {
        onResult(response, apiName);
    }

    default void onResult(SaveDataResponse response, String apiName) {
        onSaved(response, apiName);
    }

    default void onSaved(SaveDataResponse response, String apiName) {
    }
}
