/*
 * Keeps the access and refresh tokens in the app's private preference file through one shared
 * instance. Reads return an empty string when a token was never saved.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenStore {

    private static final TokenStore instance = new TokenStore();

    public static TokenStore getInstance() {
        return instance;
    }

    /**
     * Reassigned from the given context on every call, so it holds only the file handle from the
     * most recent call.
     */
    private SharedPreferences prefs;

    // Private constructor to prevent instantiation
    private TokenStore() {}

    public String getAccessToken(Context context) {
        prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        return prefs.getString("AccessToken", "");
    }

    public String getRefreshToken(Context context) {
       prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        return prefs.getString("RefreshToken", "");
    }

    public void saveAccessToken(Context context, String accessToken) {
        prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        prefs.edit().putString("AccessToken", accessToken).apply();

        // After the token is stored, it is passed to JwtHandler.applyExcludedParents. This runs
        // for every saved access token, including an empty one.
        new JwtHandler(context).applyExcludedParents(accessToken);
    }

    public void saveRefreshToken(Context context, String refreshToken) {
        prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        prefs.edit().putString("RefreshToken", refreshToken).apply();
    }
}
