/*
 * Binds a group-role list item layout to FilterItemBinding's view fields through a 10-slot array
 * filled by mapBindings, with the root LinearLayout at slot 0 kept privately. It declares no
 * variables, so a binding pass has nothing to write. executeBindings only clears the flag that
 * invalidateAll set, and hasPendingBindings reads that same flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class GroupRoleItemBinding extends FilterItemBinding {

  /**
   * No included layouts, so every slot is a plain view.
   */
  private static final IncludedLayouts includes = null;

  private static final SparseIntArray viewIdsMap = new SparseIntArray();

  static {
    // Slots 1 to 9; slot 0 is the root, which is found without an id entry.
    viewIdsMap.put(R.id.tvTitle, 1);
    viewIdsMap.put(R.id.mainCard, 2);
    viewIdsMap.put(R.id.layoutMain, 3);
    viewIdsMap.put(R.id.cbGroup, 4);
    viewIdsMap.put(R.id.ivGroupImage, 5);
    viewIdsMap.put(R.id.tvGroupName, 6);
    viewIdsMap.put(R.id.tvGroupDescription, 7);
    viewIdsMap.put(R.id.layoutRole, 8);
    viewIdsMap.put(R.id.spinnerRole, 9);
  }

  private final LinearLayout rootLayout;

  /**
   * Every bit is set until invalidateAll() in the constructor sets it to 0x1.
   */
  private long dirtyFlags = -1;
  public GroupRoleItemBinding(DataBindingComponent bindingComponent, View root) {
    // 10 is the root plus the nine mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIdsMap));
  }
  private GroupRoleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, because nothing observable is bound. Arguments follow FilterItemBinding's
    // parameter order, not slot order; for example, slot 4 comes first.
    super(bindingComponent, root, 0
        , (AppCompatCheckBox) bindings[4]
        , (CircleImageView) bindings[5]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[8]
        , (MaterialCardView) bindings[2]
        , (AppCompatSpinner) bindings[9]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's tag was only needed for mapping and is cleared here.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the flags at 0x1, so hasPendingBindings reports true until the first pass runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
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
