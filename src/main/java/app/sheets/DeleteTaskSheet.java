/*
 * Asks the user to confirm deleting a task in a bottom sheet with a fixed layout, and reports the
 * choice through a listener. Setup happens in a fixed order: onCreateView inflates rootView, then
 * onActivityCreated finds the buttons and attaches this class as their click handler. Delete
 * notifies the listener with true and then dismisses. Cancel and the close icon only dismiss.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

public class DeleteTaskSheet extends BottomSheetDialogFragment implements
    View.OnClickListener {

  /**
   * Receives only confirmed deletes. onClick always passes true.
   */
  public interface DeleteTaskListener {
    void onDelete(boolean isDelete);
  }

  /**
   * Set only by the two-argument constructor, and lost when the fragment is recreated from saved
   * state.
   */
  private DeleteTaskListener listener;

  private MaterialButton deleteButton, cancelButton;
  private View rootView;
  private ImageView closeIcon;

  public DeleteTaskSheet() {
  }

  public DeleteTaskSheet(DeleteTaskListener listener) {
    this.listener = listener;
  }

  /**
   * Needs rootView from onCreateView. Calling it earlier would dereference null.
   */
  private void bindViews() {
    deleteButton = rootView.findViewById(R.id.btnDelete);
    cancelButton = rootView.findViewById(R.id.btnCancel);
    closeIcon = rootView.findViewById(R.id.ivCloseBottomSheet);
  }

  private void bindListeners() {
    deleteButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    closeIcon.setOnClickListener(this);
  }

  @Override
  public Dialog onCreateDialog(
      Bundle savedInstanceState) {

    // The style must be set before super.onCreateDialog builds the dialog, or the
    // BottomSheetDialog theme would not apply to it.
    setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    com.google.android.material.bottomsheet.BottomSheetDialog dialog =
        (com.google.android.material.bottomsheet.BottomSheetDialog) super.onCreateDialog(
            savedInstanceState);

    // Forces the sheet fully open when shown, and skips the collapsed state so that a drag down
    // hides it.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        FrameLayout bottomSheet =
            (FrameLayout) dialog.findViewById(
                R.id.design_bottom_sheet);
        BottomSheetBehavior behavior =
            BottomSheetBehavior.from(bottomSheet);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      }
    });

    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);
    // Without a listener the delete button would have nothing to notify, so a sheet restored from
    // saved state closes itself at once.
    if (savedInstanceState != null && listener == null) {
      dismiss();
      return;
    }

    setCancelable(true);

    // Points to the container the sheet content is placed in.
    View parent =
        (View) requireView().getParent(); // let's get sheet parent.

    // 设置透明背景。
    parent.setBackgroundColor(Color.TRANSPARENT);

    bindViews();

    bindListeners();
  }

  @Override
  public void onClick(View view) {

    // Only the delete case calls the listener. The other two cases just close the sheet.
    switch (view.getId()) {
      case R.id.btnCancel:
      case R.id.ivCloseBottomSheet:
        dismiss();
        break;
      case R.id.btnDelete:
        // The listener is notified before dismiss(), so it runs while the sheet is still attached.
        listener.onDelete(true);
        dismiss();
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    rootView =
        inflater.inflate(R.layout.delete_task_bottomsheet,
            container, false);
    return rootView;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {

    super.onDismiss(dialogInterface);
  }

  @Override
  public void onStart() {
    super.onStart();
  }
}
