/*
 * Receives a finished call's response together with the API name passed to ApiCaller.
 */
package app.sync;

import gmail.com.snapfixapp.network.CommonResponse;

public interface ResponseCallback {
    void onResponse(CommonResponse isSuccess, String apiName);
}
