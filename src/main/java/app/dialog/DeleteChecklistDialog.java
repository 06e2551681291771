package app.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.util.DialogUtils;
import gmail.com.snapfixapp.R;

/**
 * Asks before the whole checklist is deleted; onDelete runs only on "Yes". A planned task's
 * checklist gets its own message.
 */
public class DeleteChecklistDialog {

    private final boolean fromSchedule;
    private final Context context;
    private final Runnable onDelete;

    public DeleteChecklistDialog(boolean fromSchedule, Context context, FragmentManager fragmentManager, Runnable onDelete) {
        this.fromSchedule = fromSchedule;
        this.context = context;
        this.onDelete = onDelete;
    }

    public void show() {
        DialogUtils.showConfirmDialog(context, context.getString(R.string.delete_checklist),
                context.getString(fromSchedule ? R.string.confirm_delete_schedule_checklist : R.string.confirm_delete_checklist),
                (dialog, which) -> onDelete.run());
    }
}
