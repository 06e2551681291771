/*
 * Edits a task title, or an asset title in asset mode, in a bottom sheet, and hands the trimmed
 * text to a listener. onActivityCreated binds the views, then the listeners, then the asset-mode
 * styling. That order matters because filling in the initial title triggers the text watcher, and
 * the watcher sets the state and tint of the update button. Update has its own click handler. The
 * other controls go through onClick, where they either close the sheet with an analytics event or
 * empty the field.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

import app.util.AnalyticsTracker;

public class TaskTitleSheet extends BottomSheetDialogFragment implements View.OnClickListener {

  public interface TitleListener {
    void onTitleSaved(String title);
  }

  private TitleListener listener;
  /**
   * Must not be null. bindListeners calls isEmpty() on it, and an empty value leaves the field as
   * inflated.
   */
  private String initialTitle;
  private View rootView;
  private MaterialButton cancelButton, updateButton;
  private ImageView closeIcon, clearIcon;
  private EditText titleInput;
  /**
   * Chooses the purple colours in disableUpdate and enableUpdate, and the label in setupAssetMode.
   */
  private boolean assetMode;
  private TextView titleLabel;

  public TaskTitleSheet() {
  }

  public TaskTitleSheet(
          boolean assetMode, TitleListener listener, String initialTitle) {
    this.listener = listener;
    this.initialTitle = initialTitle;
    this.assetMode = assetMode;
  }

  /**
   * The disabled look uses the lighter accent tint, or dark_purple_light in asset mode.
   * enableUpdate switches back to colorAccent, or dark_purple in asset mode.
   */
  private void disableUpdate() {

    // setEnabled(false) is what blocks clicks. The tint and text colour only change the button's
    // look.
    updateButton.setEnabled(false);
    updateButton.setBackgroundTintList(
          ContextCompat.getColorStateList(requireContext(),
                assetMode ? R.color.dark_purple_light : R.color.colorAccentLight));
    updateButton.setTextColor(
          ContextCompat.getColorStateList(requireContext(), R.color.white));
  }

  private void enableUpdate() {

    updateButton.setEnabled(true);
    updateButton.setBackgroundTintList(
          ContextCompat.getColorStateList(requireContext(),
                assetMode ? R.color.dark_purple : R.color.colorAccent));
    updateButton.setTextColor(
          ContextCompat.getColorStateList(requireContext(), R.color.white));
  }

  private void bindViews() {
    clearIcon =
          (ImageView) rootView.findViewById(R.id.ivClear);
    closeIcon =
          (ImageView) rootView.findViewById(R.id.ivCloseBottomSheet);
    updateButton =
          (MaterialButton) rootView.findViewById(R.id.btnUpdate);
    cancelButton =
          (MaterialButton) rootView.findViewById(R.id.btnCancel);
    // The input and label are found here, before bindListeners attaches the watcher and prefills
    // the text.
    titleInput = rootView.findViewById(R.id.edtTaskTitle);
    titleLabel = rootView.findViewById(R.id.tvTitle);
  }

  private void bindListeners() {
    closeIcon.setOnClickListener(this);
    clearIcon.setOnClickListener(this);
    // The watcher tests the trimmed text, so whitespace-only input keeps the button disabled.
    updateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The text is trimmed before saving, so for example "  Fix pump  " is saved as "Fix pump".
        listener.onTitleSaved(titleInput.getText()
              .toString()
              .trim());
        dismiss();
      }
    });
    cancelButton.setOnClickListener(this);
    closeIcon.setOnClickListener(this);
    titleInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s,
                                    int start,
                                    int count,
                                    int after) {

      }

      @Override
      public void onTextChanged(CharSequence s,
                                int start,
                                int before,
                                int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The watcher runs after every edit. For example, "   " disables Update, and " a" enables
        // it. Until the first edit, the button keeps its inflated state.
        if (s.toString().trim().isEmpty()) {
          disableUpdate();
        } else {
          enableUpdate();
        }
      }
    });

    // setText runs after the watcher is added, so a non-empty initial title fires the watcher and
    // enables Update right away.
    if (!initialTitle.isEmpty()) {
      titleInput.setText(initialTitle);
    }
  }

  /**
   * Applies only when assetMode is true. In normal mode, the button tint comes only from
   * enableUpdate and disableUpdate.
   */
  private void setupAssetMode() {

    if (assetMode) {
      titleLabel.setText(R.string.asset_title);
      updateButton.setBackgroundTintList(ContextCompat.getColorStateList(
              requireContext(), R.color.dark_purple));
    }
  }


  @Override
  public Dialog onCreateDialog(
          Bundle savedInstanceState) {

    setStyle(STYLE_NORMAL, R.style.BottomSheetDialog);
    com.google.android.material.bottomsheet.BottomSheetDialog dialog =
          (com.google.android.material.bottomsheet.BottomSheetDialog) super.onCreateDialog(
                savedInstanceState);
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {

        FrameLayout bottomSheet =
              (FrameLayout) dialog.findViewById(
                    R.id.design_bottom_sheet);
        BottomSheetBehavior behavior =
              BottomSheetBehavior.from(bottomSheet);
        behavior.setSkipCollapsed(true);
        // With dragging turned off, the sheet cannot be swiped away. It closes through its own
        // controls, or through back press and outside touch, which setCancelable(true) allows.
        behavior.setDraggable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      }
    });

    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);
    // A restored instance has no listener to take the saved title, so it closes before the views
    // are bound.
    if (savedInstanceState != null && listener == null) {
      dismiss();
      return;
    }

    setCancelable(true);

    View parent =
          (View) requireView().getParent(); // let's get sheet parent.

    // set transparent background.
    parent.setBackgroundColor(Color.TRANSPARENT);

    bindViews();

    bindListeners();

    // Runs after bindListeners, so its dark_purple tint is applied after the enableUpdate
    // triggered by the initial text. Later edits keep dark_purple through enableUpdate.
    setupAssetMode();
  }

  @Override
  public void onClick(View view) {

    // btnUpdate has no case here because it has its own click handler in bindListeners.
    switch (view.getId()) {
      case R.id.btnCancel:
      case R.id.ivCloseBottomSheet:
        // Both cancel paths log the same event. Saving through Update logs nothing.
        dismiss();
        AnalyticsTracker.getInstance()
              .logEvent(requireContext(), "cancel_edit_task_name");
        break;
      case R.id.ivClear:
        // Setting empty text fires the watcher, which disables Update until the user types
        // something other than whitespace.
        titleInput.setText("");
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    rootView =
          inflater.inflate(R.layout.bottomsheet_update_task_title,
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
