/*
 * Concrete binding for a group item layout with two id-tagged views, a circular image and a name
 * label, plus a LinearLayoutCompat root. Pending rebinds are tracked with one dirty-flag word.
 * Unlike the other concrete bindings here, it keeps no root field of its own and passes the root
 * view to the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class GroupItemBinding extends AbstractAssetGroupItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // ivGroupProfile goes to slot 1 and tvGroupName to slot 2. Slot 0 is the root, which is
        // why mapBindings is given an array size of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivGroupProfile, 1);
        sViewsWithIds.put(R.id.tvGroupName, 2);
    }

    /**
     * All bits set at start, so bindings report pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public GroupItemBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
        );
    }

    @Override
    protected void executeBindings() {
        // No values are bound, so the pass only clears the flags under the binding's lock.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Marks work pending before requestRebind schedules the pass.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private GroupItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Arguments follow the superclass parameter order: the image from slot 1, then the root
        // from slot 0, then the name from slot 2.
        super(
                bindingComponent,
                root,
                0,
                (CircleImageView) bindings[1],
                (LinearLayoutCompat) bindings[0],
                (TextView) bindings[2]
        );
        // The root view is held by the superclass here.
        layoutRoot.setTag(null);
        // Attaches this binding to root so it can later be found from the view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass.
        invalidateAll();
    }
}
