/*
 * Shows a bottom sheet whose text field is prefilled with the caller's note, and returns the
 * trimmed text to an OnNoteSavedListener when Save is tapped. Any tap handled by onClick closes
 * the sheet.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gmail.com.snapfixapp.R;

public class NoteEditSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextView cancelText, saveText;

    private EditText noteEdit;
    private ImageView closeIcon;
    /**
     * Comes only through the constructor, so it is lost when the system recreates the fragment;
     * onActivityCreated then dismisses.
     */
    private String initialNote;
    private OnNoteSavedListener listener;
    private View rootView;

    public NoteEditSheet() {
    }

    public NoteEditSheet( String initialNote,OnNoteSavedListener listener) {
        this.listener = listener;
        this.initialNote = initialNote;
    }

    private void bindViews() {
        noteEdit = rootView.findViewById(R.id.edtNote);
        cancelText = rootView.findViewById(R.id.tvCancel);
        saveText = rootView.findViewById(R.id.tvSave);
        closeIcon = rootView.findViewById(R.id.ivCloseBottomSheet);
    }

    private void setClickListeners() {
        cancelText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    private void showInitialNote() {
        noteEdit.setText(initialNote);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // With collapsing skipped, a downward drag hides the sheet outright rather than
                // stopping at the peek height.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated instances have no listener or note, so they close at once.
        if (savedInstanceState != null && listener == null) {
            dismiss();
            return;
        }
        setCancelable(true);
        // The content view's parent is the sheet container; making it transparent leaves only the
        // inflated layout's own drawing visible.
        View bottomSheet = (View) requireView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        bindViews();
        setClickListeners();
        // Must follow bindViews, which sets noteEdit; a null initialNote leaves the field empty.
        showInitialNote();
    }

    @Override
    public void onClick(View v) {

        // Only Save notifies the listener. Cancel has no case of its own and, like Close, ends in
        // the dismiss() after the switch.
        switch (v.getId()) {
            case R.id.ivCloseBottomSheet:
                dismiss();
                break;
            case R.id.tvSave:
                // Leading and trailing whitespace is trimmed, so a note of only spaces arrives as
                // an empty string.
                listener.onNoteSaved(noteEdit.getText().toString().trim());
                break;
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_schedule_note, container, false);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Receives the edited note after trimming.
     */
    public interface OnNoteSavedListener {
        void onNoteSaved(String noteText);
    }
}
