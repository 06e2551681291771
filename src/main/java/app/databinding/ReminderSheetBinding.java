/*
 * Binds a sheet layout of 13 views. mapBindings fills slots 0 to 12; slots 1 to 12 go to the
 * superclass constructor in its parameter order, and the CoordinatorLayout root in slot 0 is kept
 * here. No values are bound: the dirty flag only records whether a pass is pending, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

public class ReminderSheetBinding extends AbstractCheckableItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots; slot 0 is not listed because the root is found by
     * mapBindings itself.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivProgress, 1);
        sViewsWithIds.put(R.id.layoutReminder, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ivCloseBottomSheet, 4);
        sViewsWithIds.put(R.id.tvDatelbl, 5);
        sViewsWithIds.put(R.id.layoutDate, 6);
        sViewsWithIds.put(R.id.tvDate, 7);
        sViewsWithIds.put(R.id.layoutTime, 8);
        sViewsWithIds.put(R.id.tvTimePicker, 9);
        sViewsWithIds.put(R.id.cbRepeatDaily, 10);
        sViewsWithIds.put(R.id.btnDeleteReminder, 11);
        sViewsWithIds.put(R.id.btnSetOrUpdate, 12);
    }

    // views
    private final CoordinatorLayout mRootLayout;

    /**
     * Starts at -1 so hasPendingBindings reports true until the first pass.
     */
    private long mDirtyFlags = -1;

    public ReminderSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));

    }

    private ReminderSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Order is set by the superclass parameters: slot 11 (btnDeleteReminder) comes before slot
        // 12 (btnSetOrUpdate), and the TextViews run 7, 5, 9, 3.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[11]
                , (MaterialButton) bindings[12]
                , (AppCompatCheckBox) bindings[10]
                , (ImageView) bindings[4]
                , (ProgressBar) bindings[1]
                , (LinearLayoutCompat) bindings[6]
                , (LinearLayout) bindings[2]
                , (LinearLayoutCompat) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[3]

        );
        this.mRootLayout = (CoordinatorLayout) bindings[0];
        this.mRootLayout.setTag(null);


        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing is the whole pass, so a later invalidateAll is needed for
            // hasPendingBindings to report true again.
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
