/*
 * Builds the task row's binding: the public constructor asks mapBindings to fill a 16-slot array
 * from the view tree, with sViewsWithIds giving each id's slot. The private constructor hands
 * slots 1 to 15 to the base class and keeps slot 0 as the private root. Because the layout
 * declares no variables, the dirty flags only track whether a rebind is pending. invalidateAll
 * sets a bit and schedules a rebind, and executeBindings clears it. Unlike the asset row, the root
 * is not passed to the base class as a field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

/**
 * Binds one task row (item_job_list_new). It has no variables.
 */
public class ListItemTaskBindingImpl extends ListItemTaskBinding {

    /**
     * No included layouts, so mapBindings receives null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the views the base class holds take slots 1 to 15 in its constructor's order.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each slot number must match the cast in the private constructor. For example, llListMain
        // is put in slot 1 and read back as bindings[1] cast to LinearLayout. A mismatch would put
        // a view of the wrong type in a field or throw a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llListMain, 1);
        sViewsWithIds.put(R.id.ivPhoto, 2);
        sViewsWithIds.put(R.id.ivFlag, 3);
        sViewsWithIds.put(R.id.ivRing, 4);
        sViewsWithIds.put(R.id.ivTaskReminder, 5);
        sViewsWithIds.put(R.id.imgLock, 6);
        sViewsWithIds.put(R.id.imgRefresh, 7);
        sViewsWithIds.put(R.id.tvJobName, 8);
        sViewsWithIds.put(R.id.tvJobNumber, 9);
        sViewsWithIds.put(R.id.tvGroupName, 10);
        sViewsWithIds.put(R.id.tvUsers, 11);
        sViewsWithIds.put(R.id.tvDate, 12);
        sViewsWithIds.put(R.id.tvCreatedBy, 13);
        sViewsWithIds.put(R.id.tvCreatedDate, 14);
        sViewsWithIds.put(R.id.tvModifiedDate, 15);
    }

    @NonNull
    private final LinearLayout mRoot;
    /**
     * -1 sets every bit, so hasPendingBindings returns true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ListItemTaskBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root's slot plus the fifteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ListItemTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (CircleImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
        );
        mRoot = (LinearLayout) bindings[0];
        // The root's layout tag is no longer needed after mapBindings, so it is cleared.
        // setRootTag then ties the root view to this binding.
        mRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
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
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit suffices because there are no variables to track separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
