/*
 * Concrete binding for a layout whose root is a single text view. No ids are mapped, and the dirty
 * flag only records whether a binding pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class SingleTextBinding2 extends SingleTextBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private long mDirtyFlags = -1L;

    public SingleTextBinding2(@NonNull DataBindingComponent component, @NonNull View root) {
        // With a size of 1 and no id map, the array holds only the root.
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, INCLUDES, VIEWS_WITH_IDS));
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
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private SingleTextBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // bindings[0] is the root itself, so it is passed as the TextView; a root of any other
        // type throws ClassCastException here.
        super(component, root, 0
                , (TextView) bindings[0]
        );
        // Because titleText is the root, this clears the root's own tag before setRootTag()
        // records the binding on it.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
