package app.util;

import android.content.Context;

/**
 * The connectivity checks under the name some screens use: the same answers as NetworkHelper.
 */
public class ConnectivityHelper {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkHelper.isNetworkAvailable(context);
    }

    public static boolean checkNetwork(Context context) {
        return NetworkHelper.checkNetwork(context);
    }

    public static boolean isOnline(Context context) {
        return NetworkHelper.isNetworkAvailable(context);
    }
}
