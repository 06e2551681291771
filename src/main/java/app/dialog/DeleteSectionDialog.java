/*
 * Wraps a confirm dialog from DialogUtils: fromSchedule picks the message, and the callback is
 * reached only through the confirm button's handler.
 */
package app.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.callback.DeleteCheckListCallback;
import app.util.DialogUtils;
import gmail.com.snapfixapp.R;

/**
 * Asks before a checklist section and its items are deleted; the callback hears only a "Yes".
 */
public class DeleteSectionDialog {

    private final boolean fromSchedule;
    private final Context context;
    private final DeleteCheckListCallback callback;

    public DeleteSectionDialog(boolean fromSchedule, Context context, FragmentManager fragmentManager, DeleteCheckListCallback callback) {
        this.fromSchedule = fromSchedule;
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        // onResult is only called with true. Declining calls nothing, so a caller never receives
        // false from this dialog.
        DialogUtils.showConfirmDialog(context, context.getString(R.string.delete_section),
                context.getString(fromSchedule ? R.string.confirm_delete_schedule_section : R.string.confirm_delete_section),
                (dialog, which) -> callback.onResult(true));
    }
}
