/*
 * Concrete binding for an asset group row that finds its views by ID and passes them to
 * BaseUserCardBinding. The public constructor maps the view tree into an array, and the private
 * one casts each slot and hands it to the superclass. It then registers the binding on the root
 * and schedules a first pass. Dirty flags only track whether a pass is pending, because
 * executeBindings sets no view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class AssetGroupItemBinding extends BaseUserCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set so the binding reports pending work until its first pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each entry maps a view ID to its slot in the bindings array; slot 0 is left for the root
        // card, giving the 4 slots requested below.
        sViewsWithIds.put(R.id.ivAssetGroupImage, 1);
        sViewsWithIds.put(R.id.tvAssetGroupName, 2);
        sViewsWithIds.put(R.id.tvAssetCount, 3);
    }

    public AssetGroupItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AssetGroupItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 2 are passed in that order, so the count text precedes the name text in the
        // superclass arguments.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (CircleImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // cardContainer comes from the superclass; its tag is cleared before setRootTag stores
        // this binding on the root view.
        this.cardContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
