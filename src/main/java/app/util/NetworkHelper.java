package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import gmail.com.snapfixapp.R;

/**
 * Connectivity checks before a server call. The check* variants also tell the user, by a short
 * toast, when there is no connection.
 */
public class NetworkHelper {

    public static boolean isNetworkAvailable(Context context) {
        // Fragments pass getContext(), which is null once they are detached: nothing to send then.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager == null ? null : manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean checkNetwork(Context context) {
        return context != null && checkNetworkWithToast(context, context.getString(R.string.e_no_internet));
    }

    public static boolean checkNetworkWithToast(Context context, String message) {
        if (isNetworkAvailable(context)) {
            return true;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }
}
