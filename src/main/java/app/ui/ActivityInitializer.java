package app.ui;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Prepares a screen that runs a long task in front of the user (the full data download): the
 * screen stays on while the activity is shown, so the download is not paused by the display
 * going to sleep.
 */
public final class ActivityInitializer {

    private ActivityInitializer() {
    }

    public static void initialize(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
