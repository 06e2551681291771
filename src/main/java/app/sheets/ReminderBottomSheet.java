/*
 * Shows a bottom sheet with one switch that edits an on/off reminder value. The caller passes the
 * starting value and a ReminderListener to the constructor, and the switch is set to that value
 * once the views are bound. Only the save button reports the switch state, through onReminderSet,
 * before closing. Cancel, the close icon and any other way of closing the sheet do not notify the
 * listener.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gmail.com.snapfixapp.R;

import app.util.SnackbarHelper;

public class ReminderBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set only by the two-argument constructor, so it is null when the framework rebuilds the
     * fragment through the no-argument constructor.
     */
    private ReminderListener listener;

    private SwitchCompat reminderSwitch;
    private ImageView infoIcon;
    private TextView cancelButton;
    private TextView saveButton;
    private ImageView closeIcon;
    private View rootView;
    /**
     * Copied into the switch once; later toggles live only in the switch until save reads it.
     */
    private boolean reminderEnabled;

    public ReminderBottomSheet() {
        super();
    }

    /**
     * Constructor of reminder bottom sheet.
     * @param reminderEnabled Current reminder value
     * @param listener Listener to be notified of reminder value being set
     */
    public ReminderBottomSheet(boolean reminderEnabled, ReminderListener listener) {
        super();

        this.listener = listener;
        this.reminderEnabled = reminderEnabled;
    }

    private void bindViews() {
        reminderSwitch = rootView.findViewById(R.id.switchReminder);
        infoIcon = rootView.findViewById(R.id.ivInfoReminder);
        cancelButton = rootView.findViewById(R.id.tvCancel);
        saveButton = rootView.findViewById(R.id.tvSave);
        closeIcon = rootView.findViewById(R.id.ivCloseBottomSheet);
    }

    private void setClickListeners() {
        infoIcon.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    private void setReminderChecked() {
        reminderSwitch.setChecked(reminderEnabled);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, which is created
        // with whatever theme is set at that moment.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Runs once the dialog is on screen and the design_bottom_sheet container exists;
                // skipping the collapsed state opens the sheet at full height and makes a downward
                // drag hide it rather than stop at a peek height.
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved state with no listener means the fragment was rebuilt after its host was
        // recreated, so there is nobody to report to and the sheet closes itself instead of
        // showing.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }

        // Back and outside taps may close the sheet; the container around the view is then made
        // transparent so only the layout's own background is drawn.
        setCancelable(true);

        ((View)requireView().getParent()).setBackgroundColor(Color.TRANSPARENT);

        // Must run first, because the next two calls use the fields it fills from the rootView
        // that onCreateView inflated.
        bindViews();
        setClickListeners();
        setReminderChecked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_schedule_reminder, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface ReminderListener {
        /**
         * Notifies listener reminder value changed
         * @param isReminderEnabled Reminder value
         */
        void onReminderSet(boolean isReminderEnabled);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
            case R.id.ivCloseBottomSheet:
                dismiss();
                break;
            case R.id.ivInfoReminder:
                // Shows the explanation in a snackbar anchored to the info icon at the top,
                // leaving the sheet open.
                SnackbarHelper.getInstance().showSnackbar(requireContext(), infoIcon, getString(R.string.info_text_scheduler_reminder), Gravity.TOP);
                break;
            case R.id.tvSave:
                // The listener receives the switch position at save time, not the constructor
                // value.
                listener.onReminderSet(reminderSwitch.isChecked());
                dismiss();
                break;
        }
    }
}
