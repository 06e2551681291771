/*
 * Binds a four-view layout made of a root row, a status icon, a name text and a switch.
 * mapBindings collects these views into slots 0 to 3, and the constructor passes them, cast, to
 * the superclass constructor. A single dirty flag tracks whether a rebind is pending:
 * invalidateAll sets it and schedules a pass, and executeBindings only clears it, since no values
 * are bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;

public class OnCallItemBinding extends AbstractSwitchRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivOnCallStatus, 1);
        sViewsWithIds.put(R.id.tvParentName, 2);
        sViewsWithIds.put(R.id.switchOnCall, 3);
    }

    /**
     * -1 sets every bit, so the binding counts as pending from creation until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public OnCallItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

    }

    private OnCallItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayoutCompat) bindings[0]
                , (SwitchCompat) bindings[3]
                , (TextView) bindings[2]

        );
        this.llSwitchRow.setTag(null);


        setRootTag(root);

        // Starts the first pass: the flag becomes 1 and requestRebind schedules executeBindings.
        invalidateAll();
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


}
