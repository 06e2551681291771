/*
 * Shows short messages as tooltips anchored to a view, through one eagerly created shared
 * instance. Each method builds and shows a new tooltip with the same base settings: not modal,
 * kept when touched inside, closed by a touch outside, and with the given duration used as its
 * animation duration. The variants differ in text color and extra builder options. The highlighted
 * variant also closes itself after a delay.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import gmail.com.snapfixapp.R;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

public class SnackbarHelper {

    // Singleton instance of SnackbarHelper
    private static final SnackbarHelper instance = new SnackbarHelper();
    private boolean active = false;

    private SnackbarHelper() {

    }

    public static SnackbarHelper getInstance() {
        return instance;
    }

    /**
     * Nothing is kept between calls, so a second call while one tooltip is visible shows another
     * one rather than replacing the first.
     */
    public void showSnackbar(Context context, View view, String message, int duration) {
        new SimpleTooltip.Builder(context)
                .anchorView(view)
                .text(message)
                .animationDuration(duration)
                .dismissOnInsideTouch(false)
                .S(true)
                .dismissOnOutsideTouch(true)
                .modal(false)
                .build().show();
    }


    public void showSnackbarWithOption(Context context, View view, String message, int duration, boolean hasOption) {
        new SimpleTooltip.Builder(context)
                .anchorView(view)
                .text(message)
                .animationDuration(duration)
                .dismissOnInsideTouch(false)
                .S(true)
                .dismissOnOutsideTouch(true)
                .modal(false)
                .N(hasOption)
                .build().show();
    }

    /**
     * Same as showSnackbar, but passes appTextColor as the text color.
     */
    public void showColoredSnackbar(Context context, View view, String message, int duration) {
        new SimpleTooltip.Builder(context)
                .anchorView(view)
                .text(message)
                .textColor(R.color.appTextColor)
                .animationDuration(duration)
                .dismissOnInsideTouch(false)
                .S(true)
                .dismissOnOutsideTouch(true)
                .modal(false)
                .O()
                .build().show();
    }

    public void showHighlightedSnackbar(Context context, View view, String message, int duration, boolean hasOption) {
        // When hasOption is true, the text uses dark_purple and the same flag goes to both N and
        // P; otherwise the text uses appTextColor.
        SimpleTooltip customSnackbar = new SimpleTooltip.Builder(context)
                .anchorView(view)
                .text(message)
                .textColor(hasOption ? R.color.dark_purple : R.color.appTextColor)
                .animationDuration(duration)
                .dismissOnInsideTouch(false)
                .S(true)
                .dismissOnOutsideTouch(true)
                .modal(false)
                .N(hasOption)
                .P(hasOption)
                .build();

        customSnackbar.show();

        // The dismissal is posted to the main looper, so it runs on the UI thread whatever thread
        // called this. The isShowing check skips tooltips already closed by an outside touch.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (customSnackbar.isShowing()) {
                    customSnackbar.dismiss();
                }
            }
        }, 1000); // Dismiss the snackbar after 1 second
    }
}
