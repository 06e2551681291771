/*
 * Handles an expired session token. isTokenExpired spots the expired-token message in a response
 * body, and refreshSession starts a TokenRefresher that calls the listener on success or falls
 * back to AuthManager.autoLogin on failure. One shared instance keeps a refreshing flag, so a
 * second refresh cannot start while one is running.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import app.async.TokenRefresher;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionRefresher {

    private static final SessionRefresher INSTANCE = new SessionRefresher();

    /**
     * Set while a refresh is running and cleared in both outcomes of the token listener.
     */
    private boolean refreshing = false;

    private SessionRefresher(){

    }

    /**
     * Returns true only when the body has a "message" field equal to the expired-token text,
     * ignoring case. A read error is printed and counts as not expired.
     */
    public boolean isTokenExpired(JSONObject jsObj){

        try {
            if (jsObj.has("message") && (jsObj.getString("message").equalsIgnoreCase("The incoming token has expired"))){
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static SessionRefresher getInstance(){
        return INSTANCE;
    }

    public interface SuccessListener{
        void onSuccess();
    }

    public void refreshSession(Activity activity, Context context, FragmentManager fm, SuccessListener listener){
        // While a refresh is running, further calls return at once and their listeners are never
        // called.
        if(!refreshing) {
            refreshing = true;
            TokenRefresher.TokenListener tl = new TokenRefresher.TokenListener() {
                @Override
                public void taskSuccessful(String success) {
                    // The flag is cleared before the callback, so a listener that starts another
                    // refresh is not blocked.
                    refreshing = false;

                    listener.onSuccess();
                }

                @Override
                public void taskFailed(String error) {
                    refreshing = false;

                    // The re-login is posted through a Handler on the current thread's Looper, so
                    // autoLogin runs after this callback has returned.
                    Handler handler = new Handler();
                    handler.post(() -> restartSession(activity, context, fm));
                }

                private void restartSession(Activity activity, Context context, FragmentManager fm) {
                    AuthManager.getInstance().autoLogin(activity, context, fm);
                }
            };

            // The TokenRefresher is not stored; the listener tl is the only path that brings the
            // outcome back here.
            new TokenRefresher(activity, context, fm, tl);
        }
    }
}
