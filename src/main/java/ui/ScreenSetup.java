package ui;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window setup of the sign-in screen, applied once its views are found: the window resizes for
 * the keyboard, so the username, password and code fields stay above it.
 */
public class ScreenSetup {

    public static void apply(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
