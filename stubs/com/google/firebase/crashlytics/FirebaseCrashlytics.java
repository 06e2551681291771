// Stand-in for Firebase Crashlytics: no crash reporting service here; calls go to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String id) {
        Log.d("Crashlytics", "userId " + id);
    }

    public void recordException(Throwable t) {
        Log.w("Crashlytics", t);
    }

    public void log(String message) {
        Log.d("Crashlytics", message);
    }
}
