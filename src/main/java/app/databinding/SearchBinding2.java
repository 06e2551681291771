/*
 * Binds a search layout to its two variables. setSearchData marks bit 0x1 and setClickHandler
 * marks bit 0x2, and each notifies observers and requests a rebind, while invalidateAll sets 0x4.
 * executeBindings takes and clears the flags under the lock, attaches the adapter to the
 * suggestions list when 0x1 or 0x4 is set, and routes clear-icon clicks to the handler when 0x2 or
 * 0x4 is set. Clicks pass through one reusable SearchClickListener that forwards to the current
 * handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BusinessSelectAdapter;
import app.listener.AssetGroupActionListener;
import app.util.RecyclerViewSetup;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class SearchBinding2 extends SearchBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only three views are found by id. The clear icon at slot 1 and the list at slot 2 are
        // found through their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.cardEditLargeText, 3);
        sViewsWithIds.put(R.id.edtSearch, 4);
        sViewsWithIds.put(R.id.ivSearch, 5);
    }
    // views
    @NonNull
    private final LinearLayoutCompat rootLayout;
    // listeners
    private SearchClickListener clickListener;

    public SearchBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[3]
            , (EditText) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (RecyclerView) bindings[2]
            );
        // Mapping no longer needs these tags, so they are cleared and left free for other code.
        this.ivClear.setTag(null);
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        this.rvSuggestions.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
                dirtyFlags = mDirtyFlags;
                // Copying and clearing under the lock means a setter called during this pass sets
                // a new bit and triggers its own rebind, so it is not lost.
                mDirtyFlags = 0;
        }
        SearchClickListener clickHandlerAndroidViewViewOnClickListener = null;
        BusinessSelectAdapter searchData = this.searchData;
        AssetGroupActionListener clickHandler = this.clickHandler;


        if ((dirtyFlags & 0x6L) != 0) {


            // A null handler leaves the listener local null, so ivClear.setOnClickListener below
            // removes any earlier listener.
            if (clickHandler != null) {
                // read clickHandler::onClick
                if (clickListener == null) {
                    clickListener = new SearchClickListener();
                }
                // The stub is created once and reused. setValue swaps in the current handler and
                // returns the same stub.
                clickHandlerAndroidViewViewOnClickListener = clickListener.setValue(clickHandler);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivClear.setOnClickListener(clickHandlerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs when searchData changed or on a full invalidate, and a null adapter is passed
            // on to RecyclerViewSetup unchanged.
            RecyclerViewSetup.setupLinearList(this.rvSuggestions, searchData);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only the invalidate bit, which both masks in executeBindings include, so
                // the next pass redoes both the listener and the list.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setSearchData(@Nullable BusinessSelectAdapter searchData) {
        this.searchData = searchData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers learn the property changed before the rebind is scheduled. setClickHandler
        // below follows the same steps with bit 0x2.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable AssetGroupActionListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    // Listener Stub Implementations
    public static class SearchClickListener implements android.view.View.OnClickListener{
        private AssetGroupActionListener value;
        public SearchClickListener setValue(AssetGroupActionListener value) {
            this.value = value;
            // Returning null for a null value lets the caller use the result directly as the
            // view's listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Delegates to the stored handler, so a handler swapped in by a later setValue
            // receives clicks without re-registering.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchData
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
