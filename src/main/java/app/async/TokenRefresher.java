package app.async;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.data.ApiEndPointsRepository;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.util.TokenStore;

import gmail.com.snapfixapp.network.ApiService;
import gmail.com.snapfixapp.network.CommonResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Gets a new access token for the signed-in user as soon as it is made, and ends in exactly one
 * of the listener's two calls, on the main thread. Password and code logins send the refresh
 * token (refresh_token); Google, Apple and Microsoft logins send the expired access token with
 * the stored SSO token (refresh_token_sso). The new tokens are stored through TokenStore before
 * taskSuccessful runs, so a call repeated there carries the new token. What follows a failed
 * refresh is the caller's choice in taskFailed: SessionRefresher and the group list sign in again
 * through AuthManager.autoLogin, the sync services broadcast jwt_token_expired and stop. Opening
 * the sign-in here as well would show it twice.
 *
 * Refreshers made while one is under way wait for its answer instead of sending their own, so
 * several calls failing together lead to one refresh.
 */
public class TokenRefresher {

    public interface TokenListener {
        void taskSuccessful(String response);

        void taskFailed(String response);
    }

    private static final List<TokenListener> waiting = new ArrayList<>();

    private final Context context;

    public TokenRefresher(Context context, TokenListener listener) {
        this(null, context, null, listener);
    }

    /**
     * Screens pass their activity and fragment manager; the refresh itself needs neither.
     */
    public TokenRefresher(Activity activity, Context context, FragmentManager fragmentManager, TokenListener listener) {
        this.context = context.getApplicationContext();
        synchronized (waiting) {
            waiting.add(listener);
            if (waiting.size() > 1) {
                return;
            }
        }
        refresh();
    }

    private void refresh() {
        SharedPreferences prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        String loginType = prefs.getString("LoginType", "");
        boolean sso = loginType.equals("google") || loginType.equals("apple") || loginType.equals("azure");
        String name = sso ? "refresh_token_sso" : "refresh_token";
        String url = ApiEndPointsRepository.Companion.getInstance(context).resolveUrl(name);
        ApiService service = ApiClientFactory.getClient(context, url).getApiService();
        Call<CommonResponse> call;
        if (sso) {
            String ssoToken = prefs.getString("ssoToken", "");
            call = service.refreshToken(url, "Bearer " + TokenStore.getInstance().getAccessToken(context),
                    loginType, "android", TextUtils.isEmpty(ssoToken) ? null : ssoToken);
        } else {
            call = service.getRefreshToken(url, "Bearer " + TokenStore.getInstance().getRefreshToken(context));
        }
        ApiCaller.getInstance().execute(context, call, name, (response, apiName) -> onRefreshed(response));
    }

    private void onRefreshed(CommonResponse response) {
        boolean refreshed = response.getSuccess() && !TextUtils.isEmpty(response.getAccessToken());
        if (refreshed) {
            TokenStore.getInstance().saveAccessToken(context, response.getAccessToken());
            if (!TextUtils.isEmpty(response.getRefreshToken())) {
                TokenStore.getInstance().saveRefreshToken(context, response.getRefreshToken());
            }
        }
        List<TokenListener> listeners;
        synchronized (waiting) {
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (TokenListener listener : listeners) {
            if (refreshed) {
                listener.taskSuccessful(response.getAccessToken());
            } else {
                listener.taskFailed(response.getMessage());
            }
        }
    }
}
