/*
 * Connects an inflated add-user screen layout to the view fields that ListScreenBinding declares.
 * A static table maps layout ids to slots in a 22-slot array, which mapBindings fills, and the
 * private constructor casts each slot and passes it up. The binding held in searchBar is
 * registered as a contained binding and is driven along with this one. This class binds no
 * variables of its own, so executeBindings only clears its flags and runs the nested binding.
 * hasPendingBindings and invalidateAll also check or reset that nested binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class AddUserBinding extends ListScreenBinding {

  /**
   * Declares one included layout under the view at slot 0: the layout placed in slot 2, so
   * mapBindings puts a nested binding there rather than a plain view.
   */
  private static final IncludedLayouts includes;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 (the root) and slot 2 (the
   * included layout) are not listed here because they are found another way.
   */
  private static final SparseIntArray viewIdsMap;

  static {
    // 22 is the total slot count. It must match the size passed to mapBindings in the public
    // constructor and be larger than the highest slot used, which is 21.
    includes = new IncludedLayouts(22);
    includes.setIncludes(0, new String[]{"layout_paywall_warning"}, new int[]{2}, new int[]{R.layout.layout_paywall_warning});

    viewIdsMap = new SparseIntArray();
    viewIdsMap.put(R.id.toolbarAddUserBusiness, 1);
    viewIdsMap.put(R.id.appbarHome, 3);
    viewIdsMap.put(R.id.layoutInviteViaLink, 4);
    viewIdsMap.put(R.id.layoutNewUser, 5);
    viewIdsMap.put(R.id.layoutIncludePhoneContact, 6);
    viewIdsMap.put(R.id.layoutDisplaySnapfixContactOnly, 7);
    viewIdsMap.put(R.id.cbDisplaySnapfixOnly, 8);
    viewIdsMap.put(R.id.layoutSelectedUsers, 9);
    viewIdsMap.put(R.id.tvSelectedUsersCount, 10);
    viewIdsMap.put(R.id.tvRemoveAll, 11);
    viewIdsMap.put(R.id.rcvSelectedUsersList, 12);
    viewIdsMap.put(R.id.swipeRefresh, 13);
    viewIdsMap.put(R.id.edtSearch, 14);
    viewIdsMap.put(R.id.ivSearch, 15);
    viewIdsMap.put(R.id.progressSnapfixContact, 16);
    viewIdsMap.put(R.id.rcvSnapfixContact, 17);
    viewIdsMap.put(R.id.layoutProgress, 18);
    viewIdsMap.put(R.id.btnAddUser, 19);
    viewIdsMap.put(R.id.btnDone, 20);
    viewIdsMap.put(R.id.btnIncludePhoneContact, 21);
  }

  private final LinearLayout rootLayout;

  /**
   * Starts with every bit set until invalidateAll in the constructor narrows it to 0x2.
   */
  private long dirtyFlags = -1;
  public AddUserBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the view tree once and returns an array with each found view, or nested
    // binding, at the slot given by viewIdsMap or includes. A slot whose view is absent stays
    // null, which is why slot 1 is tested before use.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includes, viewIdsMap));
  }
  private AddUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the local field count handed to ViewDataBinding. Each cast must match the view type in
    // the layout, or construction throws ClassCastException. Slot 1 is wrapped with
    // ToolbarBinding.bind only when present, so a layout without it yields a null toolbar.
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[3]
        , (MaterialButton) bindings[19]
        , (MaterialButton) bindings[20]
        , (MaterialButton) bindings[21]
        , (AppCompatCheckBox) bindings[8]
        , (EditText) bindings[14]
        , (ImageView) bindings[15]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[5]
        , (AbstractPaywallAlertBinding) bindings[2]
        , (LinearLayout) bindings[18]
        , (MaterialCardView) bindings[9]
        , (ProgressBar) bindings[16]
        , (RecyclerView) bindings[12]
        , (RecyclerView) bindings[17]
        , (SwipeRefreshLayout) bindings[13]
        , (bindings[1]!=null) ? ToolbarBinding.bind((View) bindings[1]) : null
        , (TextView) bindings[11]
        , (TextView) bindings[10]
        );
    // Links the nested binding to this one so it is rebound under this binding. invalidateAll
    // below calls into the same object, so it must be non-null by this point.
    setContainedBinding(this.searchBar);
    this.rootLayout = (LinearLayout) bindings[0];
    // The root's tag was only needed for mapping, so it is cleared to leave the view's tag free.
    this.rootLayout.setTag(null);
    // Records this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Runs last because it touches searchBar, which only exists once the superclass constructor
    // has run.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Nothing of its own is bound, so the flags are simply cleared before the nested pass.
    synchronized(this) {
        dirtyFlags = 0;
    }
    // Runs the nested binding's pending work in this same pass instead of waiting for its own
    // frame.
    ViewDataBinding.executeBindingsOn(this.searchBar);
  }
  @Override
  public boolean hasPendingBindings() {
    // Reports pending work if either this binding or the nested one is dirty, so a caller waiting
    // on executePendingBindings also sees the nested changes.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (searchBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // This uses bit 0x2 and also calls invalidateAll() on the nested binding, so both are marked dirty
    // together.
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    searchBar.invalidateAll();
    // Schedules executeBindings for a later frame rather than running it now.
    requestRebind();
  }
}
