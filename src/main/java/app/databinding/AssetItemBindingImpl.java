/*
 * Builds the asset row's binding in two steps: the public constructor has mapBindings walk the
 * inflated view tree into a seven-slot array, with sViewsWithIds saying which slot each id lands
 * in. The private constructor then casts each slot into the base class's fields. The layout
 * declares no variables, so the dirty-flag long only records whether a rebind is pending. The
 * constructor's call to invalidateAll sets that flag and schedules a rebind, and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;

/**
 * Binds one selectable asset row (item_select_asset). The root is the row itself. It has no variables.
 */
public class AssetItemBindingImpl extends AssetItemBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has none to set
     * up.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the views the base class holds take slots 1 to 6 in its constructor's order.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cbAsset, 1);
        sViewsWithIds.put(R.id.llMain, 2);
        sViewsWithIds.put(R.id.ivAsset, 3);
        sViewsWithIds.put(R.id.tvLargeText, 4);
        sViewsWithIds.put(R.id.ivStatus, 5);
        sViewsWithIds.put(R.id.tvAssetName, 6);
    }

    @NonNull
    private final LinearLayoutCompat mRoot;
    /**
     * Starts at -1, which has every bit set, so the binding counts as pending until the first
     * executeBindings. invalidateAll later narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public AssetItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: slot 0 for the root plus the six ids in the static map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AssetItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayoutCompat) bindings[0]
                , (CheckBox) bindings[1]
                , (LinearLayoutCompat) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[5]
                , (TextView) bindings[6]
        );
        mRoot = (LinearLayoutCompat) bindings[0];
        // mapBindings has already read the layout's tags, so the root's tag is cleared. setRootTag
        // then links the root view to this binding object.
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The layout has no variables: a rebind only clears the flags.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized on this, like the writes in executeBindings and invalidateAll, so a read
        // from another thread sees the latest flag.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
