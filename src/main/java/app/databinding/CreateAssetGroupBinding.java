/*
 * Concrete binding for a create-asset-group screen. It maps the inflated view tree into five
 * slots, then casts the button, the text field, its input layout and the included toolbar into
 * BaseInputFieldBinding, keeping the root LinearLayoutCompat privately. Construction ends by
 * tagging the root with this binding and requesting a first pass, which only clears the dirty
 * flags because no values are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gmail.com.snapfixapp.R;

public class CreateAssetGroupBinding extends BaseInputFieldBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbarCreateAssetGroup, 1);
        sViewsWithIds.put(R.id.tilAssetGroupName, 2);
        sViewsWithIds.put(R.id.edtAssetGroupName, 3);
        sViewsWithIds.put(R.id.btnCreateNewAssetGroup, 4);
    }

    // views
    private final androidx.appcompat.widget.LinearLayoutCompat mRootLayout;

    public CreateAssetGroupBinding(DataBindingComponent bindingComponent, View root) {
        // The count 5 is the length of the array mapBindings fills: slot 0 for the root plus the
        // four IDs in the table above. Adding a view ID needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CreateAssetGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the included toolbar's root view. It is wrapped with ToolbarBinding.bind
        // when present and passed as null when the layout has no view with that ID.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[4]
                , (TextInputEditText) bindings[3]
                , (TextInputLayout) bindings[2]
                , bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null
        );
        this.mRootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the root's tag once it has been mapped; setRootTag below then stores this binding
        // on the root view.
        this.mRootLayout.setTag(null);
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
        // Reports pending work while any dirty bit is set, reading the flag under the same lock
        // that invalidateAll and executeBindings use.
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
