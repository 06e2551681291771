package app.util;

import android.content.Context;

import app.data.ApiEndPointsRepository;
import app.sync.ApiClientFactory;

import gmail.com.snapfixapp.model.ConstantData;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Blocking calls to the app's server, for code already off the main thread (BackgroundTask). The
 * endpoint is given by its name, or by its URL when the caller has resolved it already, and picks
 * the Authorization header as ApiClientFactory does. Each call returns the reply text, whatever
 * its status, except that a 401 gives {"message":"The incoming token has expired"}, the text
 * SessionRefresher.isTokenExpired looks for, and a call that gets no reply gives "".
 */
public class ApiRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static String sendPost(Context context, String endPoint, String json) {
        return send(context, endPoint, request(context, endPoint).post(RequestBody.create(json, JSON)));
    }

    public static String fetchBusinessReport(Context context, String endPoint, JSONObject body) {
        return sendPost(context, endPoint, body.toString());
    }

    public static String postFormData(Context context, String endPoint, Map<String, String> params) {
        return send(context, endPoint, request(context, endPoint).post(form(params)));
    }

    public static String sendPut(Context context, String endPoint, Map<String, String> params) {
        return send(context, endPoint, request(context, endPoint).put(form(params)));
    }

    public static String sendDelete(Context context, String endPoint, Map<String, String> params) {
        return send(context, endPoint, request(context, endPoint).delete(form(params)));
    }

    /**
     * Reads one record, whose uuid goes in the query as "uuid".
     */
    public static String sendGet(Context context, String endPoint, String uuid) {
        HttpUrl url = HttpUrl.get(url(context, endPoint)).newBuilder().addQueryParameter("uuid", uuid).build();
        return send(context, endPoint, new Request.Builder().url(url).get());
    }

    /**
     * Pushes to other devices go through Firebase Cloud Messaging, an outside service that is not
     * to be had here: nothing is sent, and the reply is empty.
     */
    public static String sendPushNotification(String json) {
        return "";
    }

    private static String url(Context context, String endPoint) {
        if (endPoint.startsWith("http://") || endPoint.startsWith("https://")) {
            return endPoint;
        }
        return ApiEndPointsRepository.Companion.getInstance(context).resolveUrl(endPoint);
    }

    private static Request.Builder request(Context context, String endPoint) {
        return new Request.Builder().url(url(context, endPoint));
    }

    private static FormBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.add(param.getKey(), param.getValue());
        }
        return builder.build();
    }

    private static String send(Context context, String endPoint, Request.Builder request) {
        try (Response response = ApiClientFactory.getClient(context, endPoint).getHttpClient()
                .newCall(request.build()).execute()) {
            if (response.code() == ConstantData.E_SESSION_EXPIRED) {
                return "{\"message\":\"The incoming token has expired\"}";
            }
            return response.body().string();
        } catch (IOException e) {
            DebugLog.logError(e.getMessage());
            return "";
        }
    }
}
