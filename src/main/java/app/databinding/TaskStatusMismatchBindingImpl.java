/*
 * Binds a task status mismatch layout by mapping an alert icon, a title text and a refresh icon by
 * id. It passes them, along with the root LinearLayout, to ItemBaseBinding. There are no
 * variables, so the dirty flag only records a pending pass. invalidateAll sets it to 1, and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;

public class TaskStatusMismatchBindingImpl extends ItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags;

    static {
        // Ids for slots 1 to 3. Slot 0 is the root view itself.
        viewIds.put(R.id.ivAlert, 1);
        viewIds.put(R.id.tvTaskStatusMismatchTitle, 2);
        viewIds.put(R.id.ivRefresh, 3);
    }

    public TaskStatusMismatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Asks for 4 slots: the root plus three mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewIds));
    }

    private TaskStatusMismatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot 0 is passed as the LinearLayout argument, and slots 1 and 3 are the two ImageViews.
        super(bindingComponent, view, 0, (ImageView) objects[1], (ImageView) objects[3], (LinearLayout) objects[0], (TextView) objects[2]);
        this.dirtyFlags = -1L;
        // Clears the binding tag on the superclass's layoutContainer view.
        this.layoutContainer.setTag(null);
        setRootTag(view);
        // The flag goes from -1 to 1, so hasPendingBindings stays true until the first pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
