/*
 * Binds a layout whose only mapped view is the root LinearLayout. Because sViewsWithIds is null,
 * mapBindings returns a one-slot array and the base constructor receives no views. The dirty flag
 * only records whether a rebind is pending: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleContainerBinding extends BaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because no view is looked up by ID; the root is found by tag.
        sViewsWithIds = null;
    }

    private final LinearLayout mRootLayout;
    /**
     * -1 marks a rebind as pending until the constructor's invalidateAll replaces it with 1 and
     * the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public SingleContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private SingleContainerBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Construct super class.
        super(bindingComponent, view, 0);
        // Layouts Settings
        mRootLayout = (LinearLayout) objArr[0];
        mRootLayout.setTag(null);
        setRootTag(view);
        // Init for refreshing initial binding
        invalidateAll();
    }

    /** Rebind UI*/
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;  // After rebind , Clear mDirtyFlags
        }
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

    /*** Invoke by Binding Class constructor
     * Refresh mDirtyFlags and call requestRebind*/
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
