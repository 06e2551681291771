/*
 * Concrete binding for the attribute-entry layout: it maps the view tree once, hands the resolved
 * views to AttributeBaseBinding and keeps only the root for itself. The layout has no bound
 * variables. The dirty-flag cycle (invalidateAll sets a flag, executeBindings clears it) does
 * nothing but report pending work to the framework.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gmail.com.snapfixapp.R;

public class AttributeBinding extends AttributeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is left for the
     * root, so the ids take slots 1 through 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvAttributeKey, 1);
        sViewsWithIds.put(R.id.tilAttribute, 2);
        sViewsWithIds.put(R.id.edtAttribute, 3);
        sViewsWithIds.put(R.id.frmDate, 4);
        sViewsWithIds.put(R.id.tvDate, 5);
        sViewsWithIds.put(R.id.ivClearDate, 6);
    }
    // views
    @NonNull
    private final LinearLayoutCompat rootLayout;

    public AttributeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 is the highest slot number plus one, so an id given slot 7 would need
        // the size raised to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AttributeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[3]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[6]
            , (TextInputLayout) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        // Clearing the root's tag after mapping leaves it free for other code.
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single invalidate flag and requests a rebind, so hasPendingBindings reports
        // true until the first executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // With no variables there is nothing to write to the views, so clearing the flags
                // is all a rebind does.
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
                mDirtyFlags = 1;
        }
            requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
