package app.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.data.ApiEndPointsRepository;
import app.util.TokenStore;

import gmail.com.snapfixapp.model.ApiEndPoint;
import gmail.com.snapfixapp.network.ApiService;
import gmail.com.snapfixapp.network.MyJsonAdapter;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the ApiService for one endpoint, given by its name ("read_data_v2") or by its resolved
 * URL. Every call names its full URL through @Url; the endpoint only decides the Authorization
 * header: "Bearer" and the stored access token, or Basic when the endpoint's row has a token type
 * other than bearer. The header is worked out when each request leaves, so a call made again
 * after a token refresh carries the new token.
 */
public class ApiClientFactory {

    /** The application context of the last client built. */
    public static Context appContext;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Retrofit callbacks run on the main thread, as ApiCaller and its callers expect. */
    private static final Executor mainThread = mainHandler::post;

    private static OkHttpClient baseClient;
    private static Gson gson;

    private final Context context;
    private final String endPoint;
    private final OkHttpClient httpClient;
    private final ApiService api;

    private ApiClientFactory(Context context, String endPoint) {
        this.context = context.getApplicationContext();
        this.endPoint = endPoint;
        appContext = this.context;
        httpClient = sharedClient().newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // A header the call sets itself (a refresh sends the refresh token) is kept.
                    if (request.header("Authorization") == null) {
                        request = request.newBuilder().header("Authorization", authorization()).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        api = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(httpClient)
                .callbackExecutor(mainThread)
                // Scalars first: String bodies (JSON built by the callers) and String replies pass
                // through as they are; everything else goes through Gson.
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(sharedGson()))
                .build()
                .create(ApiService.class);
    }

    private static synchronized OkHttpClient sharedClient() {
        if (baseClient == null) {
            baseClient = new OkHttpClient();
        }
        return baseClient;
    }

    /**
     * String lists may come as an array or as one bare value; see MyJsonAdapter.
     */
    private static synchronized Gson sharedGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(new TypeToken<List<String>>() {}.getType(), new MyJsonAdapter())
                    .create();
        }
        return gson;
    }

    private boolean isUrl() {
        return endPoint.startsWith("http://") || endPoint.startsWith("https://");
    }

    /**
     * Calls carry full URLs, so the base only has to be a valid address: the endpoint's own.
     */
    private HttpUrl baseUrl() {
        String url = isUrl() ? endPoint : ApiEndPointsRepository.Companion.getInstance(context).resolveUrl(endPoint);
        return HttpUrl.get(url).resolve("/");
    }

    private ApiEndPoint endPointRow() {
        if (isUrl()) {
            return ApiEndPointsRepository.Companion.getInstance(context).findEndPointByUrl(endPoint);
        }
        return AppDataBase.Companion.getInstance().apiEndPointDao().getEndPoint(endPoint);
    }

    /**
     * Bearer with the access token, unless the endpoint's row names another token type.
     */
    String authorization() {
        ApiEndPoint row = endPointRow();
        if (row == null || row.tokenType == null || row.tokenType.trim().equalsIgnoreCase("bearer")) {
            return "Bearer " + TokenStore.getInstance().getAccessToken(context);
        }
        return "Basic " + new String(Base64.encode("CLIENT_ID:CLIENT_SECRET".getBytes(), Base64.NO_WRAP));
    }

    /** The client with this endpoint's Authorization header, for calls made without Retrofit. */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public ApiService getApi() {
        return api;
    }

    public ApiService getApiService() {
        return api;
    }

    public ApiService getService() {
        return api;
    }

    public ApiService apiService() {
        return api;
    }

    public ApiService getRetrofitClient() {
        return api;
    }

    public ApiService build() {
        return api;
    }

    public ApiService create() {
        return api;
    }

    public static ApiClientFactory getClient(Context context, String endPoint) {
        return new ApiClientFactory(context, endPoint);
    }

    public static ApiClientFactory create(Context context, String endPoint) {
        return getClient(context, endPoint);
    }

    public static ApiClientFactory createClient(Context context, String endPoint) {
        return getClient(context, endPoint);
    }

    public static ApiClientFactory createService(Context context, String endPoint) {
        return getClient(context, endPoint);
    }

    public static ApiClientFactory getRetrofit(Context context, String endPoint) {
        return getClient(context, endPoint);
    }

    public static ApiClientFactory getInstance(Context context, String endPoint) {
        return getClient(context, endPoint);
    }

    public static ApiClientFactory getApiClient(Context context, String endPoint) {
        return getClient(context, endPoint);
    }

    public static ApiClientFactory getService(Context context, String endPoint) {
        return getClient(context, endPoint);
    }
}
