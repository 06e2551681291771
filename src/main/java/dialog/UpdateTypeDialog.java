package dialog;

import android.content.Context;

import android.app.AlertDialog;

import app.util.DialogUtils;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Job;

/**
 * Asks which dates of a recurring planned task a save or a cancel applies to: 0 this date only,
 * 1 this and future dates, 2 all dates. Closing it without a choice reports nothing.
 */
public class UpdateTypeDialog {

    public interface UpdateTypeListener {
        void onUpdateTypeSelected(int selectedOption);
    }

    private final Context context;
    private final Job job;
    private final boolean isUpdate;
    private final UpdateTypeListener listener;

    public UpdateTypeDialog(Context context, Job job, boolean isUpdate, UpdateTypeListener listener) {
        this.context = context;
        this.job = job;
        this.isUpdate = isUpdate;
        this.listener = listener;
    }

    public void show() {
        String[] options = {context.getString(R.string.this_date_only),
                context.getString(R.string.this_and_future_dates), context.getString(R.string.all_dates)};
        String title = context.getString(isUpdate ? R.string.update_planned_task : R.string.cancel_planned_task);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(job != null && job.getfTitle() != null ? title + " " + job.getfTitle() : title)
                .setItems(options, (d, which) -> listener.onUpdateTypeSelected(which))
                .setNegativeButton(context.getString(R.string.cancel), null)
                .show();
        DialogUtils.styleButtons(dialog);
    }
}
