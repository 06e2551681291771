/*
 * Handles the NFC button of the task list. onClick first checks that the device has NFC and shows
 * a snackbar if not. Otherwise it hides the keyboard, then shows a snackbar if the adapter is
 * disabled, or an NfcScanSheet whose result goes to applyNfcResult. A scan that succeeds with a
 * non-empty UUID while the view model is in asset mode posts a SetTextRunnable. That runnable puts
 * the UUID in the search field.
 */
package gmail.com.snapfixapp.activity;

import android.view.View;

import gmail.com.snapfixapp.R;

import app.sheets.NfcScanSheet;
import app.util.KeyboardUtils;
import app.util.MessageHelper;

class NfcClickListener implements View.OnClickListener {
    final TaskListingActivity activity;

    NfcClickListener(TaskListingActivity taskListingActivity) {
        activity = taskListingActivity;
    }

    /**
     * A failed scan, an empty UUID or a view model not in asset mode leaves the search text as it
     * was.
     */
    private void applyNfcResult(boolean success,
                                String nfcUuid,
                                String nfcTagName,
                                String errorResponse) {
        if (success && activity.taskViewModel.isForAsset
                && !nfcUuid.isEmpty()) {
            // The text change is posted to the search field's view, so it runs later on that
            // view's UI thread rather than inside the sheet's callback.
            activity.binding20.filterPanel.searchEditText.post(
                    new SetTextRunnable(this, nfcUuid)
            );
        }
    }

    @Override
    public void onClick(View v) {
        // check if NFC is available
        if (!activity.isNfcAvailable()) {
            // show message
            MessageHelper infoHelper = MessageHelper.getInstance();
            String message = activity.getString(
                    R.string.message_nfc_not_compatible
            );
            infoHelper.showCustomSnackbar(
                    activity, message, activity.binding20.rootLayout
            );
        } else {
            // hide keyboard
            KeyboardUtils.hideKeyboard(activity);

            // check if NFC is enabled
            if (!activity.nfcAdapter.isEnabled()) {
                // show message
                MessageHelper infoHelper = MessageHelper.getInstance();
                String message = activity.getString(R.string.error_nfc_enable);
                infoHelper.showCustomSnackbar(
                        activity, message, activity.binding20.rootLayout
                );
            } else {
                // show nfc scanner sheet
                NfcScanSheet scanSheet = new NfcScanSheet(this::applyNfcResult, false);
                // The activity's simple class name is used as the fragment tag for the sheet.
                scanSheet.show(
                        activity.getSupportFragmentManager(),
                        TaskListingActivity.class.getSimpleName()
                );
            }
        }
    }
}
