/*
 * Runs Retrofit calls asynchronously and turns each outcome into one call on the caller's
 * callback: either the server body when it reports success, or a failure object built here. Four
 * execute variants cover the response shapes (single CommonResponse, list CommonResponse,
 * SaveDataResponse, CheckResponse), and a fifth maps auth-related status codes to fixed messages
 * callers can match. The private notify helpers build the failure objects. On HTTP 409 the
 * generic, list, save and check paths also send a local "verification_required" broadcast. The
 * only state is the lazily created shared instance.
 */
package app.sync;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.network.SaveDataResponse;

import app.util.DebugLog;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T only types the CommonResponse payload; getInstance returns the raw type, so the payload type
 * at each call site is not checked by the compiler.
 */
public class ApiCaller<T> {
    private static ApiCaller instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApiCaller getInstance() {
        if (instance == null) {
            instance = new ApiCaller<>();
        }
        return instance;
    }

    /**
     * Failure signalled through success=false plus a message; nothing happens when callback is
     * null, so callers may pass null to fire and forget.
     */
    private void notifyError(ResponseCallback callback, String message, String apiName) {
        if (callback != null) {
            CommonResponse<T> errorResponse = new CommonResponse<>();
            errorResponse.setSuccess(false);
            errorResponse.setMessage(message);
            callback.onResponse(errorResponse, apiName);
        }
    }

    /**
     * Like notifyError, but also sets the status code so a callback can tell a 409 or
     * E_CODE_INTERNAL failure from a generic one with the same flag.
     */
    private void notifyErrorWithCode(ResponseCallback callback, String message, String apiName, int statusCode) {
        if (callback != null) {
            CommonResponse<T> errorResponse = new CommonResponse<>();
            errorResponse.setSuccess(false);
            errorResponse.setMessage(message);
            errorResponse.setStatusCode(statusCode);
            callback.onResponse(errorResponse, apiName);
        }
    }

    /**
     * Save failures are signalled by result=false rather than a success flag; the callback
     * receives the same SaveDataResponse type as on success.
     */
    private void notifySaveError(SaveCallback callback, String message, String apiName) {
        if (callback != null) {
            SaveDataResponse errorResponse = new SaveDataResponse();
            errorResponse.setMessage(message);
            errorResponse.setResult(false);
            callback.onResponse(errorResponse, apiName);
        }
    }

    /**
     * Check failures are encoded as result "0"; executeCheck treats only the exact string "1" as
     * success.
     */
    private void notifyCheckError(CheckResultCallback callback, String message, String apiName) {
        if (callback != null) {
            CheckResponse errorResponse = new CheckResponse();
            errorResponse.message = message;
            errorResponse.result = "0";
            callback.onResponse(errorResponse, apiName);
        }
    }

    /**
     * Parses the backend's 409 body for "{@code message}" and broadcasts it
     * locally as a {@code verification_required} intent.
     */
    private static void showVerificationRequired(Context context, ResponseBody errorBody) {
        // Default text kept when the body can't be read or parsed, or has no "message" key.
        String message = "In order to continue using all Snapfix functionality, your email address and mobile phone number requires verification.";
        try {
            // Reading the body consumes it; any exception from reading or parsing is caught and
            // logged, and the default message stays.
            JSONObject json = new JSONObject(errorBody.string());
            if (json.has("message")) {
                // A present key replaces the default even when its value is empty.
                message = json.optString("message", "");
            }
        } catch (Exception e) {
            DebugLog.logError("Parse 409 exception");
        }
        // Local broadcast stays inside the app process; receivers registered for this action get
        // the text in the "message" extra.
        Intent intent = new Intent("verification_required");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Success needs a 2xx status, a non-null body and getSuccess() true; other outcomes go to the
     * notify helpers, checked in the order session expired, 409, E_CODE_INTERNAL, then a generic
     * message.
     */
    public void execute(final Context context, Call<CommonResponse<T>> call, final String apiName, final ResponseCallback callback) {
        call.enqueue(new Callback<CommonResponse<T>>() {
            @Override
            public void onFailure(Call<CommonResponse<T>> call, Throwable t) {
                // A canceled call produces no callback at all, so a caller that cancels must not
                // wait for one.
                if (!call.isCanceled()) {
                    // Only for "jobs_v4" (case-insensitive): a failure whose message contains
                    // "stream was reset" is reported as "Large Data Error" instead of the generic
                    // text, and is not logged.
                    if (apiName.equalsIgnoreCase("jobs_v4") && t.getMessage() != null && t.getMessage().contains("stream was reset")) {
                        ApiCaller.this.notifyError(callback, "Large Data Error", apiName);
                        return;
                    }
                    DebugLog.logError(t.getMessage());
                    ApiCaller.this.notifyError(callback, "Something went wrong. Please try again.", apiName);
                }
            }

            @Override
            public void onResponse(Call<CommonResponse<T>> call, Response<CommonResponse<T>> response) {
                // A 2xx response whose body has success=false passes the server's own message
                // through, e.g. a body {success:false, message:"X"} reaches the callback with
                // message "X".
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        if (callback != null) {
                            callback.onResponse(response.body(), apiName);
                        }
                    } else {
                        ApiCaller.this.notifyError(callback, response.body().getMessage(), apiName);
                    }
                } else if (response.code() == ConstantData.E_SESSION_EXPIRED) {
                    ApiCaller.this.notifyError(callback, "The incoming token has expired", apiName);
                } else if (response.code() == 409) {
                    // Broadcast is sent before the callback here and in the save and check paths;
                    // executeList does it in the reverse order.
                    ApiCaller.showVerificationRequired(context, response.errorBody());
                    ApiCaller.this.notifyErrorWithCode(callback, "verification required", apiName, 409);
                } else if (response.code() == ConstantData.E_CODE_INTERNAL) {
                    ApiCaller.this.notifyErrorWithCode(callback, "Something went wrong. Please try again.", apiName, ConstantData.E_CODE_INTERNAL);
                } else {
                    ApiCaller.this.notifyError(callback, "Something went wrong. Please try again.", apiName);
                }
            }
        });
    }

    /**
     * Same flow as execute but for list payloads; no "jobs_v4" special case and no E_CODE_INTERNAL
     * branch, so that code gets the generic message, and transport failures report an empty
     * message.
     */
    public void executeList(final Context context, Call<CommonResponse<List<T>>> call, final String apiName, final ResponseCallback callback) {
        call.enqueue(new Callback<CommonResponse<List<T>>>() {
            @Override
            public void onFailure(Call<CommonResponse<List<T>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    DebugLog.logError(t.getMessage());
                    ApiCaller.this.notifyError(callback, "", apiName);
                }
            }

            @Override
            public void onResponse(Call<CommonResponse<List<T>>> call, Response<CommonResponse<List<T>>> response) {
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        if (callback != null) {
                            callback.onResponse(response.body(), apiName);
                        }
                    } else {
                        ApiCaller.this.notifyError(callback, response.body().getMessage(), apiName);
                    }
                } else if (response.code() == ConstantData.E_SESSION_EXPIRED) {
                    ApiCaller.this.notifyError(callback, "The incoming token has expired", apiName);
                } else if (response.code() == 409) {
                    // Callback receives the 409 failure before the broadcast is sent.
                    ApiCaller.this.notifyErrorWithCode(callback, "verification required", apiName, 409);
                    ApiCaller.showVerificationRequired(context, response.errorBody());
                } else {
                    ApiCaller.this.notifyError(callback, "Something went wrong. Please try again.", apiName);
                }
            }
        });
    }

    /**
     * Failure cases are checked first: null body or non-2xx goes by status code; only then does
     * isResult() decide between passing the body and reporting its message.
     */
    public void executeSave(final Context context, Call<SaveDataResponse> call, final String apiName, final SaveCallback callback) {
        call.enqueue(new Callback<SaveDataResponse>() {
            @Override
            public void onFailure(Call<SaveDataResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    DebugLog.logError(t.getMessage());
                    ApiCaller.this.notifySaveError(callback, "", apiName);
                }
            }

            @Override
            public void onResponse(Call<SaveDataResponse> call, Response<SaveDataResponse> response) {
                // Example: a 2xx status with an empty body is still a failure and, unless its code
                // is E_SESSION_EXPIRED or 409, gets the generic message.
                if (response.body() == null || !response.isSuccessful()) {
                    if (response.code() == ConstantData.E_SESSION_EXPIRED) {
                        ApiCaller.this.notifySaveError(callback, "The incoming token has expired", apiName);
                    } else if (response.code() == 409) {
                        // On 409 the broadcast is sent and the callback gets a failure.
                        ApiCaller.showVerificationRequired(context, response.errorBody());
                        ApiCaller.this.notifySaveError(callback, "verification required", apiName);
                    } else {
                        ApiCaller.this.notifySaveError(callback, "Something went wrong. Please try again.", apiName);
                    }
                } else if (response.body().isResult()) {
                    if (callback != null) {
                        callback.onResponse(response.body(), apiName);
                    }
                } else {
                    ApiCaller.this.notifySaveError(callback, response.body().getMessage(), apiName);
                }
            }
        });
    }

    /**
     * Success needs a 2xx status, a non-null body and result exactly "1"; any other result, e.g.
     * "true", "0" or empty, is reported as a failure.
     */
    public void executeCheck(final Context context, Call<CheckResponse> call, final String apiName, final CheckResultCallback callback) {
        call.enqueue(new Callback<CheckResponse>() {
            @Override
            public void onFailure(Call<CheckResponse> call, Throwable t) {
                if (!call.isCanceled()) {
                    DebugLog.logError(t.getMessage());
                    ApiCaller.this.notifyCheckError(callback, "", apiName);
                }
            }

            @Override
            public void onResponse(Call<CheckResponse> call, Response<CheckResponse> response) {
                if (response.body() == null || !response.isSuccessful()) {
                    if (response.code() == ConstantData.E_SESSION_EXPIRED) {
                        ApiCaller.this.notifyCheckError(callback, "The incoming token has expired", apiName);
                    } else if (response.code() == 409) {
                        ApiCaller.showVerificationRequired(context, response.errorBody());
                        ApiCaller.this.notifyCheckError(callback, "verification required", apiName);
                    } else {
                        ApiCaller.this.notifyCheckError(callback, "Something went wrong. Please try again.", apiName);
                    }
                } else if (TextUtils.isEmpty(response.body().result) || !response.body().result.equals("1")) {
                    // An empty server message is passed on as "", so the callback never sees a
                    // null message from this branch.
                    String msg = TextUtils.isEmpty(response.body().message) ? "" : response.body().message;
                    ApiCaller.this.notifyCheckError(callback, msg, apiName);
                } else if (callback != null) {
                    callback.onResponse(response.body(), apiName);
                }
            }
        });
    }

    /**
     * Takes no Context, so no broadcast is possible; unlike the other variants it reports failure
     * even for canceled calls.
     */
    public void executeWithTokenRefresh(Call<CommonResponse<T>> call, final String apiName, final ResponseCallback callback) {
        call.enqueue(new Callback<CommonResponse<T>>() {
            @Override
            public void onFailure(Call<CommonResponse<T>> call, Throwable t) {
                DebugLog.logError(t.getMessage());
                ApiCaller.this.notifyError(callback, "", apiName);
            }

            @Override
            public void onResponse(Call<CommonResponse<T>> call, Response<CommonResponse<T>> response) {
                if (response.body() == null || !response.isSuccessful()) {
                    // 406 and E_SESSION_EXPIRED both yield the fixed text "fresh access token
                    // requires", which callers can match to fetch a new token; E_CODE_INTERNAL
                    // yields "logout from snapfix".
                    if (response.code() == 406 || response.code() == ConstantData.E_SESSION_EXPIRED) {
                        if (callback != null) {
                            CommonResponse<T> errorResponse = new CommonResponse<>();
                            errorResponse.setSuccess(false);
                            errorResponse.setMessage("fresh access token requires");
                            callback.onResponse(errorResponse, apiName);
                        }
                    } else if (response.code() == ConstantData.E_CODE_INTERNAL) {
                        if (callback != null) {
                            CommonResponse<T> errorResponse2 = new CommonResponse<>();
                            errorResponse2.setSuccess(false);
                            errorResponse2.setMessage("logout from snapfix");
                            callback.onResponse(errorResponse2, apiName);
                        }
                    } else {
                        ApiCaller.this.notifyError(callback, "Something went wrong. Please try again.", apiName);
                    }
                } else if (response.body().getSuccess()) {
                    if (callback != null) {
                        callback.onResponse(response.body(), apiName);
                    }
                } else {
                    ApiCaller.this.notifyError(callback, response.body().getMessage(), apiName);
                }
            }
        });
    }
}
