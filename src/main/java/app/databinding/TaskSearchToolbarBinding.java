/*
 * Binds a task search toolbar layout to BaseFilterBinding. mapBindings gathers a fourteen-slot
 * array from the root, and the private constructor casts slots 1 to 13 into the base class's
 * views, while slot 0 is kept here as the root LinearLayout. There are no bound values, so
 * invalidateAll only sets one flag and executeBindings clears it.
 */
package app.databinding;

import gmail.com.snapfixapp.R;

public class TaskSearchToolbarBinding extends BaseFilterBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots run from 1 to 13 with no gaps; the size of 14 passed to mapBindings is one past
        // the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutTaskSnapFilter, 1);
        sViewsWithIds.put(R.id.ivGroupToolbarSortOrder, 2);
        sViewsWithIds.put(R.id.ivGroupToolbarSortByRange, 3);
        sViewsWithIds.put(R.id.ivGroupToolbarAssignUser, 4);
        sViewsWithIds.put(R.id.ivGroupToolbarPriority, 5);
        sViewsWithIds.put(R.id.spaceDummy, 6);
        sViewsWithIds.put(R.id.llSearch, 7);
        sViewsWithIds.put(R.id.edtToolbarSearch, 8);
        sViewsWithIds.put(R.id.ivNfcSearch, 9);
        sViewsWithIds.put(R.id.ivScanQRBarcode, 10);
        sViewsWithIds.put(R.id.ivClearSearch, 11);
        sViewsWithIds.put(R.id.ivSearchTask, 12);
        sViewsWithIds.put(R.id.ivToolbarFilter, 13);
    }
    private final android.widget.LinearLayout rootLayout;

    public TaskSearchToolbarBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // The returned array is indexed by the slot numbers above, with the root in slot 0.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private TaskSearchToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, slot 8, the
        // search EditText, goes first, and the ImageView slots follow as 11, 4, 5, 3, 2, 9, 10,
        // 12, 13. These all share a type, so a misordered slot still compiles but wires the wrong
        // view.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[8]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.Space) bindings[6]
                );
        // The root layout's tag is cleared, and then setRootTag records this binding on root.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag is enough because no values are bound; setting it makes
                // hasPendingBindings true until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has nothing to apply and only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
