/*
 * Holds the views of a row layout with a circular image and two text views for AvatarItemBinding.
 * mapBindings fills a 4-slot array from the id table. The private constructor passes slots 1 to 3
 * to the superclass and keeps slot 0, a LinearLayoutCompat, as the root. Nothing is bound, so the
 * dirty flag only marks whether the first pass has run.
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

public class TaskGroupItemBinding extends AvatarItemBinding  {

    // included layout variables
    private static final   ViewDataBinding.IncludedLayouts sIncludes = null;

    // Views with IDs
    private static final   SparseIntArray sViewsWithIds = new SparseIntArray();
    static {

        // The constructor passes slot 3 (txtGroupName) before slot 2 (txtTaskTitle), following the
        // superclass parameter order. Both are TextViews, so swapping them would still compile but
        // mix up the two texts.
        sViewsWithIds.put(R.id.ivTaskImage, 1);
        sViewsWithIds.put(R.id.txtTaskTitle, 2);
        sViewsWithIds.put(R.id.txtGroupName, 3);
    }
    // views
    private final LinearLayoutCompat rootLayout;
    private long mDirtyFlags = -1L;

    public TaskGroupItemBinding(DataBindingComponent bindingComponent,  View root) {
        // 4 is the root slot plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TaskGroupItemBinding(DataBindingComponent bindingComponent,  View root,  Object[] bindings) {
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
         setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;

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
                // The single bit used; executeBindings sets it back to zero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
