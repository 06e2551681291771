/*
 * Lets the user choose one sort order (created time, updated time, A to Z, Z to A) and the green
 * and red status filters for a task list. The caller's TaskSimpleViewFilterStatus is shared state:
 * bindViews reads it to highlight the current choice, and onClick changes it and passes it back
 * with a short type code. A tap on a sort row applies at once. Switch changes are read only when
 * Apply is pressed. Clear replaces the status with a new instance. Every branch that notifies the
 * listener dismisses right afterwards.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.TaskSimpleViewFilterStatus;

public class TaskFilterSheet extends BottomSheetDialogFragment implements
    View.OnClickListener {

  public interface FilterListener {
    void onFilterChanged(String filterType, TaskSimpleViewFilterStatus filterStatus);
  }

  private LinearLayout createdTimeRow, updatedTimeRow, azRow, zaRow;
  private FilterListener listener;
  private View rootView;
  private MaterialButton cancelButton, applyButton;
  private TextView clearText;
  private SwitchCompat greenSwitch, redSwitch;
  /**
   * The caller's own object, changed in place by the sort rows and by Apply. After Clear, the
   * field refers to a fresh instance, and the caller's object is left as it was.
   */
  private TaskSimpleViewFilterStatus filterStatus;

  public TaskFilterSheet() {
  }

  public TaskFilterSheet(
      FilterListener listener, TaskSimpleViewFilterStatus filterStatus) {
    this.listener = listener;
    this.filterStatus = filterStatus;
  }

  private void bindViews() {
    createdTimeRow =
        rootView.findViewById(R.id.llSortByCreatedTime);
    updatedTimeRow =
        rootView.findViewById(R.id.llSortByUpdatedTime);
    azRow = rootView.findViewById(R.id.llSortByAZ);
    zaRow = rootView.findViewById(R.id.llSortByZA);
    greenSwitch = rootView.findViewById(R.id.tvStatusGreen);
    redSwitch = rootView.findViewById(R.id.tvStatusRed);
    applyButton = rootView.findViewById(R.id.btnApply);
    cancelButton = rootView.findViewById(R.id.btnCancel);
    clearText = rootView.findViewById(R.id.tvClear);

    // Only the first true flag is highlighted, checked in the order A to Z, Z to A, created,
    // updated. For example, if both aToZ and createdTime are true, only the A to Z row is tinted.
    // If none is true, all four rows are set to white.
    if (filterStatus.isaToZ()) {
      azRow.setBackgroundColor(
          ContextCompat.getColor(requireContext(), R.color.bg_group_tab_color));
    } else if (filterStatus.iszToA()) {
      zaRow.setBackgroundColor(
          ContextCompat.getColor(requireContext(), R.color.bg_group_tab_color));
    } else if (filterStatus.isCreatedTime()) {
      createdTimeRow.setBackgroundColor(
          ContextCompat.getColor(requireContext(), R.color.bg_group_tab_color));
    } else if (filterStatus.isUpdatedTime()) {
      updatedTimeRow.setBackgroundColor(
          ContextCompat.getColor(requireContext(), R.color.bg_group_tab_color));
    } else {
      azRow.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
      zaRow.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
      createdTimeRow.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
      updatedTimeRow.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
    }

    // A false flag leaves the switch as inflated. These lines only ever switch a filter on.
    if (filterStatus.isGreenEnable()) {
      greenSwitch.setChecked(true);
    }

    if (filterStatus.isRedEnable()) {
      redSwitch.setChecked(true);
    }
  }

  private void bindListeners() {
    createdTimeRow.setOnClickListener(this);
    updatedTimeRow.setOnClickListener(this);
    azRow.setOnClickListener(this);
    zaRow.setOnClickListener(this);
    // No case in onClick matches the switch ids. Toggling a switch therefore only changes its
    // checked state until Apply reads it.
    greenSwitch.setOnClickListener(this);
    redSwitch.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    applyButton.setOnClickListener(this);
    clearText.setOnClickListener(this);
  }

  private void setupOptionalViews() {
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
        // Only the state is set here. skipCollapsed and draggable are left at their defaults.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      }
    });

    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);
    // A restored instance has neither the listener nor the status object, so it closes before
    // bindViews would read filterStatus.
    if (savedInstanceState != null && listener == null) {
      dismiss();
      return;
    }

    setCancelable(true);

    bindViews();

    bindListeners();

    setupOptionalViews();
  }

  @Override
  public void onClick(View view) {

    switch (view.getId()) {
      // Each sort row sets only its own flag before notifying, and every branch calls dismiss() after
      // the listener.
      case R.id.llSortByCreatedTime:
        // Only createdTime is set to true. The other sort flags keep whatever value they had, and
        // the same applies to the other three rows.
        filterStatus.setCreatedTime(true);
        listener.onFilterChanged(
            "CT", filterStatus);
        dismiss();
        break;
      case R.id.llSortByUpdatedTime:
        filterStatus.setUpdatedTime(true);
        listener.onFilterChanged(
            "UT", filterStatus);
        dismiss();
        break;
      case R.id.llSortByAZ:
        filterStatus.setaToZ(true);
        listener.onFilterChanged("AZ", filterStatus);
        dismiss();
        break;
      case R.id.llSortByZA:
        filterStatus.setzToA(true);
        listener.onFilterChanged("ZA", filterStatus);
        dismiss();
        break;
      case R.id.tvClear:
        redSwitch.isChecked();
        greenSwitch.setChecked(false);
        // The listener receives the default flags of a new TaskSimpleViewFilterStatus under the
        // type "CLEAR".
        filterStatus = new TaskSimpleViewFilterStatus();
        listener.onFilterChanged("CLEAR", filterStatus);
        dismiss();
        break;
      // Cancel does not change filterStatus, so any switch changes made since the sheet opened are
      // dropped.
      case R.id.btnCancel:
        dismiss();
        break;
      case R.id.btnApply:
        // type stays "NA" unless the green switch is on, in which case it becomes "G". The red
        // flag follows the red switch in both branches.
        String type = "NA";
        if (greenSwitch.isChecked()) { // green Enable
          filterStatus.setRedEnable(redSwitch.isChecked());
          filterStatus.setGreenEnable(true);
          type = "G";
        } else { // set red enable
          filterStatus.setRedEnable(redSwitch.isChecked());
          filterStatus.setGreenEnable(false);
        }
        // For example, green off and red on reports ("NA", red true, green false). Green on and
        // red off reports ("G", red false, green true).
        listener.onFilterChanged(type, filterStatus);
        dismiss();
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    // The view is inflated here, and its children are looked up in bindViews, which runs later in
    // onActivityCreated.
    rootView =
        inflater.inflate(R.layout.bottomsheet_simple_task_filter,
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

    if (getActivity() != null) {
      getContext();
    }
  }
}
