/*
 * Shows a notice once a first task is complete. It records progress flags in SharedPreferences and
 * logs analytics events. bindViews opens the preferences file and stores 0 under
 * "guide_first_time_process". Both close controls later store false under "isFirstTask", log an
 * event and dismiss. The two controls differ only in the event name, so the events can tell the
 * button from the icon. The sheet has no listener and does not check for restored state.
 */
package app.sheets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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

import app.util.AnalyticsTracker;

public class FirstTaskSheet extends BottomSheetDialogFragment implements
  View.OnClickListener {

  /**
   * Stays null until bindViews runs in onActivityCreated. onClick depends on bindViews having run
   * first.
   */
  private SharedPreferences preferences;

  private View rootView;
  private MaterialButton closeButton;
  private ImageView closeIcon;

  /**
   * Also writes a preference, so every time onActivityCreated runs, including after a restore,
   * "guide_first_time_process" is set to 0. apply() writes in the background.
   */
  private void bindViews() {
    preferences =
      getContext().getSharedPreferences("gmail.com.snapfixapp_preferences",
        Context.MODE_PRIVATE);
    closeButton = rootView.findViewById(R.id.btnClose);
    closeIcon = rootView.findViewById(R.id.ivClose);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt("guide_first_time_process", 0);
    editor.apply();
  }

  private void bindListeners() {
    closeButton.setOnClickListener(this);
    closeIcon.setOnClickListener(this);
  }

  /**
   * An empty hook, called last in onActivityCreated.
   */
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
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      }
    });

    // onActivityCreated later calls setCancelable(true) on the fragment. DialogFragment also
    // applies that setting to this dialog, so back press and outside touch can still close it.
    dialog.setCancelable(false);
    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    // Because of this call, the dialog-level setCancelable(false) from onCreateDialog does not
    // hold once the view is set up.
    setCancelable(true);

    View parent = (View) requireView().getParent(); // let's get sheet parent.

    // set transparent background.
    parent.setBackgroundColor(Color.TRANSPARENT);

    bindViews();

    bindListeners();

    setupOptionalViews();
  }

  @Override
  public void onClick(View view) {

    // Both cases store the same "isFirstTask" value. Dismissing in another way, such as back
    // press, writes nothing and logs nothing.
    switch (view.getId()) {
      case R.id.btnClose:
        preferences.edit().putBoolean("isFirstTask", false).apply();
        // requireContext is safe here because click handlers run only while the view is attached.
        AnalyticsTracker.getInstance()
          .logEvent(requireContext(), "s_businesslist_firsttask_complete");
        dismiss();
        break;
      case R.id.ivClose:
        preferences.edit().putBoolean("isFirstTask", false).apply();
        AnalyticsTracker.getInstance()
          .logEvent(requireContext(), "s_businesslist_firsttask_popup_close");
        dismiss();
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    rootView =
      inflater.inflate(R.layout.bottom_sheet_first_task_complete,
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
