/*
 * Binds a sort bottom sheet with a title, close icon, description, and four rows for 24 hours,
 * week, month and all tasks, each a layout paired with a text view. There are no bound variables.
 * The constructor maps 12 slots, with the CoordinatorLayout root at slot 0 found by tag and slots
 * 1 to 11 from the ids below. It passes them to SettingsRowBinding and schedules a first bind, and
 * executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;

public class SortBottomSheetBinding extends SettingsRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * Guarded by this object's lock; invalidateAll sets it to 1 and executeBindings resets it to
     * 0.
     */
    private long dirtyFlags;

    public SortBottomSheetBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 12, sIncludes, sViewsWithIds));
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

    private SortBottomSheetBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments group the four row layouts (slots 4, 10, 8, 6) before the texts, following the
        // superclass constructor's parameters. A layout whose view types differ from these casts
        // fails here with a ClassCastException.
        super(component, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[4], (LinearLayout) bindings[10], (LinearLayout) bindings[8], (LinearLayout) bindings[6], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[11], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[1]);
        // All bits set until invalidateAll overwrites the value.
        dirtyFlags = -1L;

        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;

        // Each row is a layout at an even slot and its text at the next odd slot, from 4/5 up to
        // 10/11; slots 1 to 3 are the header views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivCloseBottomSheet, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.ll24, 4);
        sViewsWithIds.put(R.id.tv24, 5);
        sViewsWithIds.put(R.id.llWeek, 6);
        sViewsWithIds.put(R.id.tvSortWeek, 7);
        sViewsWithIds.put(R.id.llMonth, 8);
        sViewsWithIds.put(R.id.tvSortMonth, 9);
        sViewsWithIds.put(R.id.llAllTask, 10);
        sViewsWithIds.put(R.id.tvSortAllTasks, 11);
    }
}
