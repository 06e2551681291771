/*
 * Lists the user's subscribed parents in a RecyclerView, sorted by name, and returns the chosen
 * parent's uuid through a listener. onCreateView finds the list and the close icon, and
 * onActivityCreated builds the adapter, which sends taps back to onItemClick. A tapped parent
 * whose customer type is "0" or "churn" (case-insensitive) is passed to the listener, and the
 * sheet closes. Any other type shows an HTML notice, and the sheet stays open. The selectionMade
 * flag is shared by onItemClick and onDismiss, so a close event is logged only when no choice was
 * made.
 */
package app.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.SubscribedParent;

import app.adapter.ParentSwitcherAdapter2;
import app.util.AnalyticsTracker;
import app.util.DialogUtils;
import app.util.ParentNameComparator;

import app.listener.ItemClickListener;

import java.util.Collections;
import java.util.List;

public class ParentSelectionSheet extends BottomSheetDialogFragment implements
  ItemClickListener {

  public interface ParentSelectListener {
    void onParentSelected(String parentUuid);
  }

  private List<SubscribedParent> parents;
  private ParentSelectListener listener;
  private View rootView;
  private RecyclerView recyclerView;
  private ParentSwitcherAdapter2 adapter;
  private ImageView closeIcon;
  /**
   * Set to true just before dismiss() in onItemClick, so onDismiss can tell a selection apart from
   * a plain close.
   */
  private boolean selectionMade = false;

  public ParentSelectionSheet() {
  }

  /**
   * Collections.sort reorders the caller's list in place, and a null list throws here. The same
   * list object is then handed to the adapter.
   */
  public ParentSelectionSheet(List<SubscribedParent> parents,
                              ParentSelectListener listener) {
    // Sort
    Collections.sort(parents, new ParentNameComparator());
    this.parents = parents;
    this.listener = listener;
  }

  /**
   * Runs after onCreateView has found recyclerView and closeIcon. Passing this as the adapter's
   * listener routes item taps to onItemClick.
   */
  private void setupList() {
    // Set layout manager
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Set animation
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    // Has fixed size
    recyclerView.setHasFixedSize(false);
    // Create adapter
    adapter = new ParentSwitcherAdapter2(getContext(), parents, this);
    // Set adapter
    recyclerView.setAdapter(adapter);
    // Close event
    closeIcon.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Closing through the icon leaves selectionMade false, so onDismiss logs
          // "s_account_list_close".
          dismiss();
        }
      }
    );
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

    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The listener comes only from the constructor. A restored sheet would have no place to
    // deliver a choice, so it closes instead of building the list.
    if (savedInstanceState != null && listener == null) {
      dismiss();
      return;
    }
    setupList();
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    rootView =
      inflater.inflate(R.layout.bottom_sheet_parent_subscription_selection,
        container, false);
    recyclerView = rootView.findViewById(R.id.rcvParent);
    closeIcon = rootView.findViewById(R.id.ivCloseBottomSheet);
    return rootView;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {

    // Back press, outside touch and the close icon all arrive here with selectionMade false.
    // getContext() is null once the fragment is detached, so the event is skipped in that case.
    if (!selectionMade) {
      // 分析事件
      if (getContext() != null) {
        AnalyticsTracker.getInstance()
          .logEvent(getContext(), "s_account_list_close");
      }
    }

    super.onDismiss(dialogInterface);
  }

  @Override
  public void onItemClick(View view,
                          int position,
                          Object item) {

    // The adapter supplies the tapped item. A null item makes the tap do nothing.
    SubscribedParent parent = (SubscribedParent) item;

    if (parent != null) {

      // The comparison ignores case. For example, a type of "CHURN" or "0" reaches the listener,
      // while "1" shows the notice.
      if (!parent.getCustomerType().equalsIgnoreCase("0") && !parent.getCustomerType().equalsIgnoreCase("churn")) {
        // Show access control alert

        String message = getString(R.string.account_you_are_currently_using_already_has_full_access_to_the_calendar_and_scheduler_features_you_do_not_need_to_purchase_a_separate_snapfix_pro_subscription_for_this_account, parent.getName());

        // The parent's name is inserted into the string resource. Because dismiss() is not called,
        // the user can pick another parent.
        DialogUtils.showHtmlDialog(requireContext(), message);
      } else {
        // Only parents of type "0" or "churn" reach the listener, which runs before dismiss().
        listener.onParentSelected(parent.getParent_uuid());
        selectionMade = true;
        dismiss();
      }
    }
  }
}
