/*
 * Shows a confirmation bottom sheet with a message chosen by the caller, and reports a confirmed
 * delete to a listener. The constructor stores the message and the listener. onCreateView inflates
 * the layout, and onActivityCreated then binds the views and click handlers, in that order. Cancel
 * and close only dismiss the sheet, so the listener hears only about confirmed deletes.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

public class DeleteAttributeSheet extends BottomSheetDialogFragment implements
  View.OnClickListener {

  /**
   * Callback for a confirmed delete. onClick only ever passes true, so callers never receive false
   * from this sheet.
   */
  public interface DeleteAttributeListener {
    void onDelete(boolean isDelete);
  }

  private DeleteAttributeListener listener;

  private MaterialButton deleteButton, cancelButton;
  private TextView messageText;
  private String message;
  private View rootView;
  private ImageView closeIcon;

  /**
   * The empty constructor leaves message and listener null. If such an instance comes back from
   * saved state, onActivityCreated dismisses it before any view is bound.
   */
  public DeleteAttributeSheet() {
  }

  public DeleteAttributeSheet(String message, DeleteAttributeListener listener) {
    this.message = message;
    this.listener = listener;
  }

  /**
   * Reads rootView, so it must run after onCreateView has inflated the layout. The message text is
   * set only here, once per view creation.
   */
  private void bindViews() {
    deleteButton = (MaterialButton) rootView.findViewById(R.id.btnDelete);
    cancelButton = (MaterialButton) rootView.findViewById(R.id.btnCancel);
    messageText = (TextView) rootView.findViewById(R.id.tvMessage);
    closeIcon = (ImageView) rootView.findViewById(R.id.ivCloseBottomSheet);
    messageText.setText(message);
  }

  private void bindListeners() {
    deleteButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    closeIcon.setOnClickListener(this);
  }

  @Override
  public Dialog onCreateDialog(
    Bundle savedInstanceState) {

    // setStyle runs before super.onCreateDialog so the BottomSheetDialog theme is applied to the
    // dialog being built.
    setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    com.google.android.material.bottomsheet.BottomSheetDialog dialog =
      (com.google.android.material.bottomsheet.BottomSheetDialog) super.onCreateDialog(
        savedInstanceState);

    // On show, the sheet container is expanded and skipCollapsed is set, so the sheet opens at
    // full height and a downward drag hides it instead of resting half open.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      }
    });

    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);
    // The listener is set only through the constructor, so a restored instance has none. It is
    // dismissed here rather than showing a delete button with nothing to call.
    if (savedInstanceState != null && listener == null) {
      dismiss();
      return;
    }

    setCancelable(true);

    // The parent is the container that hosts the inflated layout. Clearing its colour leaves only
    // the layout's own background visible.
    View parent = (View) requireView().getParent(); // let's get sheet parent.

    // set transparent background.
    parent.setBackgroundColor(Color.TRANSPARENT);

    bindViews();

    bindListeners();
  }

  @Override
  public void onClick(View view) {

    // Cancel and the close icon share one branch, and neither of them reaches the listener.
    switch (view.getId()) {
      case R.id.btnCancel:
      case R.id.ivCloseBottomSheet:
        dismiss();
        break;
      case R.id.btnDelete:
        // The listener runs before dismiss(), while the sheet is still attached.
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
      inflater.inflate(R.layout.delete_attribute_bottomsheet,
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
