/*
 * Callback that receives a dialog's title, the entered text and an id.
 */
package app.dialog;

import android.app.Dialog;

public interface SimpleResultCallback {
    void onDialogResult(Dialog dialog, String title, String input, int id);
}
