/*
 * Callback for dialog outcomes: either one text input, or a list of selected item titles.
 */
package app.dialog;

import android.app.Dialog;

import java.util.ArrayList;

public interface DialogResultCallback {
    void onDialogResult(Dialog dialog, String title, String input, int id);
    void onListResult(Dialog dialog, ArrayList<String> itemTitles, String title, int id);
}
