package app.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.util.DialogUtils;
import gmail.com.snapfixapp.R;
import listener.OfflineOkCallback;

/**
 * Tells the user, on leaving the checklist offline, that the changes stay on the device and sync
 * later; OK reports back.
 */
public class OfflineChecklistDialog {

    private final Context context;
    private final OfflineOkCallback callback;

    public OfflineChecklistDialog(Context context, FragmentManager fragmentManager, OfflineOkCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        DialogUtils.showOkDialog(context, "", context.getString(R.string.offline_checklist_changes_message),
                (dialog, which) -> callback.onResult(true));
    }
}
