/*
 * Concrete binding for a schedule item layout: it maps the root and sixteen views with ids in one
 * pass and feeds them into UserItemBinding3's constructor. The row has no bound variables. The
 * dirty-flag cycle only tells the framework whether a rebind is pending, and executeBindings just
 * clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class ManageScheduleItemBinding extends UserItemBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids take slots 1 to 16 in layout order. Slot 0 is the root, so mapBindings below is
        // sized 17.
        sViewsWithIds.put(R.id.cardMain, 1);
        sViewsWithIds.put(R.id.llMain, 2);
        sViewsWithIds.put(R.id.flPhoto, 3);
        sViewsWithIds.put(R.id.ivTask, 4);
        sViewsWithIds.put(R.id.tvLargeTextSmall, 5);
        sViewsWithIds.put(R.id.llContent, 6);
        sViewsWithIds.put(R.id.tvJobName, 7);
        sViewsWithIds.put(R.id.ivScheduleSettings, 8);
        sViewsWithIds.put(R.id.ivGroup, 9);
        sViewsWithIds.put(R.id.tvBusinessName, 10);
        sViewsWithIds.put(R.id.tvCreatedDate, 11);
        sViewsWithIds.put(R.id.tvCreatedByUser, 12);
        sViewsWithIds.put(R.id.tvScheduleType, 13);
        sViewsWithIds.put(R.id.progressManageSchedule, 14);
        sViewsWithIds.put(R.id.tvScheduleStatus, 15);
        sViewsWithIds.put(R.id.switchSchedule, 16);
    }

    public ManageScheduleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ManageScheduleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts follows the parent's parameters, not the slot numbers. The root
        // from slot 0 is passed in as the third view, cast to FrameLayout, so a root of another
        // type makes that cast throw.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[1]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[0]
            , (CircleImageView) bindings[9]
            , (ImageView) bindings[8]
            , (RoundedImageView) bindings[4]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[2]
            , (ProgressBar) bindings[14]
            , (SwitchCompat) bindings[16]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (AppCompatTextView) bindings[5]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            );
        // Clears the tag on flHighlightUser, leaving that view's tag free for other code.
        this.flHighlightUser.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate flag set, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // With no variables to write, a rebind is only the reset of the flags.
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
