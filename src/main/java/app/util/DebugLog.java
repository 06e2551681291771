/*
 * Logging helpers that write to the Android Log only when BuildFlags.DEBUG is set; error and info
 * messages share one fixed tag.
 */
package app.util;

import android.util.Log;

import app.attrs.BuildFlags;

public class DebugLog {

    private static final boolean debugEnabled = BuildFlags.DEBUG;

    // Logs the message in chunks of 1000 characters
    public static void logLong(String tag, String message){
        if(debugEnabled) {
            // The loop splits long messages across several Log.d calls; for example, a
            // 2500-character message runs i from 0 to 2 and logs the ranges 0–1000, 1000–2000 and
            // 2000–2500.
            for(int i = 0; i <= message.length()/1000; i++) {
                int end_index = (i+1) * 1000 > message.length() ? message.length() : (i+1)*1000;
                String debug = message.substring(i * 1000, end_index);
                Log.d(tag, debug);
            }
        }
    }

    public static void logError(String message){
        if(debugEnabled) {
            Log.e("log_tag", message);
        }
    }

    public static void logInfo(String message){
        if(debugEnabled) {
            Log.i("log_tag", message);
        }
    }

}
