package app.util;

import androidx.fragment.app.FragmentManager;

import app.sheets.AccountVerificationSheet;

/**
 * Shows the account verification sheet when the server asks for verification (the
 * "verification_required" broadcast). Several refused calls can arrive together; while a sheet is
 * on screen the later messages are not stacked on top of it.
 */
public class DialogManager {

    static final String TAG = "AccountVerificationSheet";

    private static DialogManager instance;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void showDialog(FragmentManager fragmentManager, String message) {
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        new AccountVerificationSheet(message).show(fragmentManager, TAG);
    }
}
