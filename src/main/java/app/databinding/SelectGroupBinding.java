/*
 * Concrete binding for a group selection screen rooted in a LinearLayout. It maps nine slots by ID
 * and wraps the included toolbar view in its own ToolbarBinding. It then passes the search field,
 * three icons, search row, group list, spinner and toolbar binding to AbstractSelectGroupBinding.
 * Construction tags the root with this binding and schedules a pass that only clears the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;

public class SelectGroupBinding extends AbstractSelectGroupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbarSelectGroup, 1);
        sViewsWithIds.put(R.id.spinnerParent, 2);
        // Slot 3, mapped from this ID, becomes the superclass's ivArrowDown field.
        sViewsWithIds.put(R.id.ivAroowDownGroupList, 3);
        sViewsWithIds.put(R.id.ivSearch, 4);
        sViewsWithIds.put(R.id.llSearch, 5);
        sViewsWithIds.put(R.id.edtSearch, 6);
        sViewsWithIds.put(R.id.ivClear, 7);
        sViewsWithIds.put(R.id.rvGroup, 8);
    }

    // views
    private final android.widget.LinearLayout mRootLayout;

    public SelectGroupBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 plus the eight IDs at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SelectGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the superclass parameters: search field 6, then icons 3, 7 and 4
        // for arrow, clear and search, then row 5, list 8, spinner 2 and toolbar 1. Slot 1 is null
        // when the layout has no view with the toolbar ID, and the toolbar binding is then passed
        // as null.
        super(bindingComponent, root, 0
                , (EditText) bindings[6]
                , (ImageView) bindings[3]
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[8]
                , (AppCompatSpinner) bindings[2]
                , bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null
        );
        // Slot 0 is the root. Its tag is cleared, and setRootTag then stores this binding on the
        // root so it can be retrieved from the view.
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so after invalidateAll only this one bit is set.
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
