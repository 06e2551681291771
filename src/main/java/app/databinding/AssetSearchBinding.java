/*
 * Binds an asset search layout to two variables: an AssetSelectAdapter held in searchState and an
 * AssetGroupActionListener held in viewModel. Each setter stores its value, sets its dirty bit and
 * requests a rebind. executeBindings then takes a snapshot of the bits, clears them, and updates
 * only the views those bits affect. The search button and the clear icon get one shared click stub
 * that forwards to viewModel, and the results list is set up with searchState. invalidateAll sets
 * a bit that both checks include, so the first pass after construction does both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.adapter.AssetSelectAdapter;
import app.listener.AssetGroupActionListener;
import app.util.RecyclerViewSetup;
import gmail.com.snapfixapp.R;

public class AssetSearchBinding extends SearchBinding {

  /**
   * No included layouts, so every slot from mapBindings holds a plain view.
   */
  private static final IncludedLayouts includes = null;

  private static final SparseIntArray viewIdsMap = new SparseIntArray();

  static {
    // Indexes 1 to 3 are not in this map. They are the views whose tags are cleared in the
    // constructor and that executeBindings() writes to.
    viewIdsMap.put(R.id.cardEditLargeText, 4);
    viewIdsMap.put(R.id.edtSearch, 5);
    viewIdsMap.put(R.id.ivSearch, 6);
    viewIdsMap.put(R.id.assetProgress, 7);
  }

  private final LinearLayoutCompat rootLayout;

  /**
   * One stub per binding, created on first need and reused afterwards; only its target changes
   * between passes.
   */
  private OnClickAndroidViewViewOnClickListener clickListener;

  /**
   * Bit 0x1 marks searchState, 0x2 marks viewModel, and 0x4 marks a full rebind from invalidateAll().
   */
  private long dirtyFlags = -1;
  public AssetSearchBinding(DataBindingComponent bindingComponent, View root) {
    // 8 slots: slot 0 is the root and slots 1 to 7 are the views passed up to SearchBinding.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdsMap));
  }
  private AssetSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ProgressBar) bindings[7]
        , (MaterialButton) bindings[3]
        , (MaterialCardView) bindings[4]
        , (EditText) bindings[5]
        , (ImageView) bindings[1]
        , (ImageView) bindings[6]
        , (RecyclerView) bindings[2]
        );
    // These views carry layout tags that mapBindings used to find them; the tags are cleared once
    // the views are held in fields.
    this.btnSearch.setTag(null);
    this.ivClear.setTag(null);
    this.rootLayout = (LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    this.rvResults.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing under the lock means a setter that runs during this pass sets a fresh
    // bit and triggers another pass, so its change is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // Local copies keep the whole pass on one consistent pair of values even if a setter runs at
    // the same time.
    final AssetSelectAdapter searchState = this.searchState;
    final AssetGroupActionListener viewModel = this.viewModel;

    // 6 is 0x2 (viewModel) plus 0x4 (full rebind), and the value holds dirty bits, not a null
    // test. Example: after only setViewModel the flags are 0x2, so 0x2 & 6 is nonzero and the
    // listeners update, while 0x2 & 5 is 0 and the list is left alone.
    final long viewModelNotNull = (dirtyFlags & 6L);
    OnClickAndroidViewViewOnClickListener viewModelOnClickAndroidViewViewOnClickListenerOne = null;
    if (viewModelNotNull != 0) {


        // With a null viewModel the local stays null, so both views end up with their click
        // listener cleared.
        if (viewModel != null) {
            // the listener stub is created once and reused for later bindings
            if (clickListener == null) {
                clickListener = new OnClickAndroidViewViewOnClickListener();
            }
            // setValue returns the stub itself for a non-null target and null otherwise.
            viewModelOnClickAndroidViewViewOnClickListenerOne = clickListener.setValue(viewModel);
        }
    }

    if ((dirtyFlags & 6L) != 0) {

        // Both views share one stub, so each calls the same viewModel.onClick with its own view as
        // the argument.
        this.btnSearch.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListenerOne);
        this.ivClear.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListenerOne);
    }
    // 5 is 0x1 (searchState) plus 0x4 (full rebind).
    if ((dirtyFlags & 5L) != 0) {

        // Passes searchState as it stands, null included.
        RecyclerViewSetup.setupLinearList(this.rvResults, searchState);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // There are no nested bindings, so only this binding's own flags count.
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is in both masks used by executeBindings(), so the next pass refreshes every bound view.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public void setSearchState(AssetSelectAdapter searchState) {
    this.searchState = searchState;
    synchronized(this) {
        // OR-ing keeps bits that are already set, so several setter calls before one pass are all
        // applied in that pass.
        dirtyFlags |= 0x1L;
    }
    // Observers are told of the change first; the rebind itself runs later, in a scheduled pass.
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  @Override
  public void setViewModel(AssetGroupActionListener viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  // Listener Stub Implementations
  public static class OnClickAndroidViewViewOnClickListener implements android.view.View.OnClickListener{
    /**
     * The target that clicks are forwarded to; it is replaced on each binding pass that touches
     * viewModel.
     */
    private AssetGroupActionListener value;
    public OnClickAndroidViewViewOnClickListener setValue(AssetGroupActionListener viewModel) {
        this.value = viewModel;
        // Returning null for a null target lets the caller clear the listener instead of
        // installing a stub with nothing to call.
        return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
        // Forwards the clicked view unchanged.
        this.value.onClick(arg0); 
    }
  }
}
