/*
 * Shows one non-cancelable progress dialog, created on the first show and reused after that;
 * showCounted sets how many hide calls it takes to close it.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressHelper {

    private Context context;
    private ProgressDialog dialog;
    private int count;

    public ProgressHelper(Context context) {
        this.context = context;
    }


    public void show(String message) {
        showCounted(message, 1);
    }

    public void showCounted(String message, int count) {
        this.count = count;
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setTitle("");
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing())
            dialog.show();
    }

    public void hide() {
        // After showCounted(msg, 3), the first two hides bring count down to 1 and the third
        // dismisses. Each show call replaces count rather than adding to it, and errors from
        // dismiss are swallowed.
        if (count > 1) {
            count = count - 1;
        } else {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

}
