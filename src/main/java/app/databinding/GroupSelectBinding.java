/*
 * Builds a group-selection binding by having mapBindings collect six slots by id and passing them,
 * cast, to BaseGroupSelectBinding. The included toolbar in slot 1 is wrapped in its own
 * ToolbarBinding when present. No variables are bound, so mDirtyFlags only marks a pending pass,
 * which executeBindings clears.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;

public class GroupSelectBinding extends BaseGroupSelectBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    /**
     * Starting at -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    // root layout
    private final LinearLayout rootLayout;

    // Mapping of the views with integer IDs.
    static {
        viewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is left for the root LinearLayout, so ids start at 1.
        viewsWithIds.put(R.id.toolbarSelectGroup, 1);
        viewsWithIds.put(R.id.edtSearch, 2);
        viewsWithIds.put(R.id.ivSearch, 3);
        viewsWithIds.put(R.id.tvCopyMoveDesc, 4);
        viewsWithIds.put(R.id.rvGroup, 5);
    }

    // constructor with DataBindingComponent injection
    public GroupSelectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private GroupSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A missing toolbar view yields a null toolbarInclude instead of a failed bind call.
        super(
                bindingComponent,
                root,
                0,
                (EditText) bindings[2],
                (ImageView) bindings[3],
                (RecyclerView) bindings[5],
                (null != bindings[1]) ? ToolbarBinding.bind((View) bindings[1]) : null,
                (TextView) bindings[4]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag; setRootTag then ties the root to this binding, and invalidateAll
        // sets the flag to 1 for the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
