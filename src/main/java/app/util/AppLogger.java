package app.util;

/**
 * The debug log under the name most callers use: the same as DebugLog.
 */
public class AppLogger {

    public static void logLong(String tag, String message) {
        DebugLog.logLong(tag, message);
    }

    public static void logError(String message) {
        DebugLog.logError(message);
    }
}
