/*
 * Concrete binding for a category item whose layout has no data expressions. The public
 * constructor maps the root and two id-marked views into an array, and the private one hands them
 * to IconLabelBinding. The dirty flag only tracks whether a binding pass is pending, since
 * executeBindings() has nothing to write and just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import gmail.com.snapfixapp.R;

public class CategoryItemBinding extends IconLabelBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.ivCategoryIcon, 1);
        VIEWS_WITH_IDS.put(R.id.tvCategoryTitle, 2);
    }

    // views
    @NonNull
    private final LinearLayoutCompat rootView;

    private long mDirtyFlags = -1L;

    public CategoryItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // The 3 is the array size: one root plus the two mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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

    @Override
    public void invalidateAll() {
        // hasPendingBindings() stays true from here until the next executeBindings() call resets the flags to 0.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private CategoryItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // The root is cast to LinearLayoutCompat, so a layout with another root type fails here
        // with a ClassCastException.
        this.rootView = (LinearLayoutCompat) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
