/*
 * Binds a list section header holding a section-name text, a Space and a no-task message. The
 * layout declares no variables. The constructor maps four slots, with the root at slot 0 found by
 * tag and slots 1 to 3 from the ids below. It passes them to SpaceRowBinding, clears the root's
 * tag and schedules a first bind. executeBindings only resets the pending flag that invalidateAll
 * sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;

public class SectionHeaderBinding extends SpaceRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayoutCompat rootLayout;

    /**
     * Guarded by this object's lock; nonzero only between invalidateAll and the next
     * executeBindings.
     */
    private long dirtyFlags;

    public SectionHeaderBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private SectionHeaderBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order differs from argument order: the Space (slot 2) comes first, then tvNoTaskMsg
        // (slot 3), then txtSectionName (slot 1), as the superclass constructor expects.
        super(component, root, 0, (Space) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        // All bits set; immediately replaced by invalidateAll.
        dirtyFlags = -1L;

        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;

        // Three ids fill slots 1 to 3; slot 0 is the root, giving the array size of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtSectionName, 1);
        sViewsWithIds.put(R.id.mBlankSpace, 2);
        sViewsWithIds.put(R.id.tvNoTaskMsg, 3);
    }
}
