/*
 * Binds a sheet layout with a title, an icon, a message, a close icon and two buttons to
 * ConfirmDialogBinding's view fields through a 10-slot array filled by mapBindings. The root
 * CoordinatorLayout at slot 0 is kept privately. There are no variables, so the dirty flag only
 * records whether a pass is pending between invalidateAll and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class ShareSheetBinding extends ConfirmDialogBinding {

  /**
   * No included layouts, so every slot is a plain view.
   */
  private static final IncludedLayouts includes = null;

  private static final SparseIntArray viewIdsMap = new SparseIntArray();

  static {
    // Slots 1 to 9; slot 0 is the root and has no entry here.
    viewIdsMap.put(R.id.materialCardView, 1);
    viewIdsMap.put(R.id.layoutTopBar, 2);
    viewIdsMap.put(R.id.tvTitleIcon, 3);
    viewIdsMap.put(R.id.tvTitle, 4);
    viewIdsMap.put(R.id.ivCloseBottomSheet, 5);
    viewIdsMap.put(R.id.tvMessage, 6);
    viewIdsMap.put(R.id.layoutBottomBar, 7);
    viewIdsMap.put(R.id.btnCopy, 8);
    viewIdsMap.put(R.id.btnShare, 9);
  }

  private final CoordinatorLayout rootLayout;

  /**
   * Starts with every bit set, but invalidateAll() in the constructor narrows it to 0x1.
   */
  private long dirtyFlags = -1;
  public ShareSheetBinding(DataBindingComponent bindingComponent, View root) {
    // 10 is the root plus the nine mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdsMap));
  }
  private ShareSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow ConfirmDialogBinding's parameter order, not slot order; for example, slot 3
    // (an ImageView) is passed last. A cast that does not match the layout throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[8]
        , (MaterialButton) bindings[9]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[7]
        , (LinearLayoutCompat) bindings[2]
        , (MaterialCardView) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (ImageView) bindings[3]
        );
    this.rootLayout = (CoordinatorLayout) bindings[0];
    // The root's tag was only needed for mapping and is cleared here.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs last so the flags settle at 0x1 once every field is set.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound, so the pass only marks the binding clean.
        dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // Schedules the pass for a later frame rather than running it now.
    requestRebind();
  }
}
