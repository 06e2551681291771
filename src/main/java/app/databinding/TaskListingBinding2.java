/*
 * Binds the task listing screen, with its toolbar, search row, container and bottom navigation, to
 * the thirteen views that TaskListingBaseBinding declares. mapBindings fills a 14-slot array from
 * the ids below, and the private constructor casts each slot into the base constructor's order. It
 * then clears the root tag, tags the root with this binding, and schedules a rebind that only
 * resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class TaskListingBinding2 extends TaskListingBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids map to slots 1 to 13; the private constructor reads the same indexes.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbarTaskListing, 1);
        viewIds.put(R.id.llMainContent, 2);
        viewIds.put(R.id.ivToolbar, 3);
        viewIds.put(R.id.llToolbarHeader, 4);
        viewIds.put(R.id.tvToolbarTitle, 5);
        viewIds.put(R.id.tvToolbarSubtitle, 6);
        viewIds.put(R.id.llSearch, 7);
        viewIds.put(R.id.edtToolbarSearch, 8);
        viewIds.put(R.id.ivClearSearch, 9);
        viewIds.put(R.id.ivSearchSchedule, 10);
        viewIds.put(R.id.ivFilterSchedule, 11);
        viewIds.put(R.id.llContainer, 12);
        viewIds.put(R.id.bottomNavigationView, 13);
    }

    /**
     * The root from slot 0, kept so its tag can be cleared.
     */
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public TaskListingBinding2(DataBindingComponent bindingComponent
            , View root) {
        // 14 slots: thirteen mapped ids plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 14, includes, viewIds));
    }

    private TaskListingBinding2(DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {
        // The base constructor fixes the order. For example, bottom navigation in slot 13 is
        // passed first, and the toolbar in slot 1 comes near the end.
        super(bindingComponent, root, 0
                , (BottomNavigationView) bindings[13]
                , (EditText) bindings[8]
                , (ImageView) bindings[9]
                , (ImageView) bindings[11]
                , (ImageView) bindings[10]
                , (CircleImageView) bindings[3]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[4]
                , (Toolbar) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root once mapping has finished.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so the rebind is requested only after all fields are set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets to zero; no view values are written.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
