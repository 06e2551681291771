/*
 * Binds an asset-group screen that lists attributes in a RecyclerView. The constructor pulls five
 * views out of the inflated tree, hands them to the superclass and schedules a first bind.
 * setHandler stores the adapter, sets bit 0 of dirtyFlags under the instance lock and requests a
 * rebind. executeBindings then takes and clears the flags in one locked step and passes
 * recyclerList and the current handler to RecyclerViewSetup.setupLinearList when bit 0 or bit 1 is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.adapter.AddAttributeAdapter;
import app.util.RecyclerViewSetup;
import gmail.com.snapfixapp.R;

public class AssetGroupBinding extends BaseContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayoutCompat rootLayout;

    /**
     * Guarded by this object's lock: setHandler and invalidateAll write it, executeBindings reads
     * and zeroes it.
     */
    private long dirtyFlags;

    public AssetGroupBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setHandler(@Nullable AddAttributeAdapter handler) {
        this.handler = handler;

        synchronized (this) {
            dirtyFlags |= 1L;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and resetting under one lock means a setHandler that runs after this block
            // leaves its bit set for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        AddAttributeAdapter handler = this.handler;

        // bit 0: handler changed, bit 1: full invalidation
        if ((dirtyFlags & 3L) != 0L) {
            RecyclerViewSetup.setupLinearList(recyclerList, handler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is dropped, but executeBindings reacts
            // to bit 1 in the same way.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private AssetGroupBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (MaterialButton) bindings[4], (FrameLayout) bindings[3], (RecyclerView) bindings[1], bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null);
        // All bits set; the invalidateAll call below immediately replaces this with 2.
        dirtyFlags = -1L;

        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Slots 0 and 1 are absent from sViewsWithIds, so mapBindings located them by tag;
        // clearing the tag removes that marker once mapping is done.
        this.rootLayout.setTag(null);
        this.recyclerList.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;

        // Ids map to slots 2 to 4 of the five-slot bindings array; slot 0 is the root and slot 1
        // is the list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarAssetAttributes, 2);
        sViewsWithIds.put(R.id.frmCreateNewAssetGroup, 3);
        sViewsWithIds.put(R.id.btnCreateNewAssetGroup, 4);
    }
}
