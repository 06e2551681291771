package app.imaging;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger2 {

    /**
     * Volatile, so a change from one thread is seen by loggers on other threads. This flag is
     * checked before any formatting.
     */
    private static volatile boolean loggingEnabled = true;
    /**
     * Verbose output is off until setVerbose(true) is called.
     */
    private static volatile boolean verboseEnabled = false;

    /**
     * Prints a debug message if verbose logging is enabled via
     * {@link Logger2#setVerbose(boolean)}.
     *
     * @param message the message to print.
     * @param args    arguments to {@code message} if desired.
     */
    public static void verbose(String message, Object... args) {
        if (verboseEnabled) {
            printLog(Log.DEBUG, null, message, args);
        }
    }

    /**
     * Prints an error message composed of the String generated
     * by {@link String#format(String, Object...)} and the given arguments.
     *
     * @param message the message to print.
     * @param args    arguments to {@code message} if desired.
     */
    public static void error(String message, Object... args) {
        printLog(Log.ERROR, null, message, args);
    }

    public static void throwableError(Throwable t) {
        // No args are passed, so no format is applied, and the text comes from the throwable's
        // message.
        printLog(Log.ERROR, t, null);
    }

    /**
     * Prints an info message.
     *
     * @param message the message to print.
     * @param args    arguments to {@code message} if desired.
     */
    public static void info(String message, Object... args) {
        printLog(Log.INFO, null, message, args);
    }

    private static void printLog(int logLevel, Throwable t, String message, Object... args) {
        if (!loggingEnabled) {
            return;
        }
        String messageString = message;
        // Formatting happens only when args are given, so a message with a literal % and no args
        // prints as is.
        if (args.length > 0) {
            messageString = String.format(message, args);
        }
        if (t != null) {
          String stackTrace = Log.getStackTraceString(t);
          // A null message falls back to t.getMessage(), and the stack trace goes on the following
          // lines.
          messageString = messageString != null ? messageString : t.getMessage();
          messageString = String.format("%1$s\n%2$s", messageString, stackTrace);
        }
        Log.println(logLevel, ImageLoader.TAG, messageString);
    }

    public static void warn(String message, Object... args) {
      printLog(Log.WARN, null, message, args);
    }

    /**
     * Toggles verbose logging on or off.
     *
     * @param enabled true to enable verbose logging, false to disable it.
     */
    public static void setVerbose(boolean enabled) {
        verboseEnabled = enabled;
    }
}
