/*
 * Binds a task list item layout to the 27 views that ChipGroupBaseBinding declares, including the
 * root card. A static table maps 26 ids to slots 1 to 26. mapBindings fills a 27-slot array, and
 * the private constructor casts every slot, slot 0 included, into the base class. Unlike the
 * sibling bindings, no root field is kept here; the tag is cleared through the base field.
 * dirtyFlags records pending rebinds, which only clear it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import gmail.com.snapfixapp.ui.ExtendedTagChipGroup;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class TaskListItemBinding2 extends ChipGroupBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 26 must match the casts in the private constructor; a renumbered id that is not
     * updated there passes the wrong view.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(gmail.com.snapfixapp.R.id.llListMain, 1);
        viewIds.put(gmail.com.snapfixapp.R.id.flPhoto, 2);
        viewIds.put(gmail.com.snapfixapp.R.id.ivPhoto, 3);
        viewIds.put(gmail.com.snapfixapp.R.id.tvLargeTextList, 4);
        viewIds.put(gmail.com.snapfixapp.R.id.ivTaskReminder, 5);
        viewIds.put(gmail.com.snapfixapp.R.id.ivFlag, 6);
        viewIds.put(gmail.com.snapfixapp.R.id.ivStatus, 7);
        viewIds.put(gmail.com.snapfixapp.R.id.assignUserLayout, 8);
        viewIds.put(gmail.com.snapfixapp.R.id.ivUser1, 9);
        viewIds.put(gmail.com.snapfixapp.R.id.ivUser2, 10);
        viewIds.put(gmail.com.snapfixapp.R.id.ivUser3, 11);
        viewIds.put(gmail.com.snapfixapp.R.id.tvRemainingCount, 12);
        viewIds.put(gmail.com.snapfixapp.R.id.layoutName, 13);
        viewIds.put(gmail.com.snapfixapp.R.id.tvJobName, 14);
        viewIds.put(gmail.com.snapfixapp.R.id.imgLock, 15);
        viewIds.put(gmail.com.snapfixapp.R.id.imgRefresh, 16);
        viewIds.put(gmail.com.snapfixapp.R.id.tvCreated, 17);
        viewIds.put(gmail.com.snapfixapp.R.id.ivCreatedByUserPhoto, 18);
        viewIds.put(gmail.com.snapfixapp.R.id.tvCreatedByUser, 19);
        viewIds.put(gmail.com.snapfixapp.R.id.tvUpdated, 20);
        viewIds.put(gmail.com.snapfixapp.R.id.ivModifiedByUserPhoto, 21);
        viewIds.put(gmail.com.snapfixapp.R.id.tvModifiedByUser, 22);
        viewIds.put(gmail.com.snapfixapp.R.id.layoutTagChips, 23);
        viewIds.put(gmail.com.snapfixapp.R.id.chip_tag_list, 24);
        viewIds.put(gmail.com.snapfixapp.R.id.chip_user_list, 25);
        viewIds.put(gmail.com.snapfixapp.R.id.viewUpdate, 26);
    }

    /**
     * Starts at -1, so the binding is pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public TaskListItemBinding2(DataBindingComponent bindingComponent
            , View root) {
        // 27 slots: 26 mapped ids plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 27, includes, viewIds));
    }

    private TaskListItemBinding2(DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {
        // Slot 0 goes to the base as a MaterialCardView, so the layout root must be a
        // MaterialCardView, or the cast throws ClassCastException. Arguments follow the base
        // constructor's order. For example, slot 8 (assigned-user layout) comes before slots 24
        // and 25, the two chip groups.
        super(bindingComponent, root, 0
                , (LinearLayoutCompat) bindings[8]
                , (ExtendedTagChipGroup) bindings[24]
                , (ExtendedTagChipGroup) bindings[25]
                , (MaterialCardView) bindings[0]
                , (FrameLayout) bindings[2]
                , (ImageView) bindings[15]
                , (ImageView) bindings[16]
                , (CircleImageView) bindings[18]
                , (ImageView) bindings[6]
                , (CircleImageView) bindings[21]
                , (RoundedImageView) bindings[3]
                , (CircleImageView) bindings[7]
                , (ImageView) bindings[5]
                , (CircleImageView) bindings[9]
                , (CircleImageView) bindings[10]
                , (CircleImageView) bindings[11]
                , (LinearLayout) bindings[13]
                , (LinearLayoutCompat) bindings[23]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[17]
                , (TextView) bindings[19]
                , (TextView) bindings[14]
                , (AppCompatTextView) bindings[4]
                , (TextView) bindings[22]
                , (TextView) bindings[12]
                , (TextView) bindings[20]
                , (View) bindings[26]
        );
        // the root card is held by the base class
        this.cardView.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Runs after the tag is cleared, so the scheduled rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the only effect is marking the binding clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit that hasPendingBindings tests for nonzero.
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }
}
