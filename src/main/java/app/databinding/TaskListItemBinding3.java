/*
 * Binds a list item of 17 views held in a card. mapBindings fills slots 0 to 16, and every slot,
 * the MaterialCardView root included, goes to the superclass constructor, so this class keeps no
 * view fields of its own. Its only state is a dirty flag: invalidateAll sets it and schedules a
 * pass, executeBindings clears it without setting any view values, and hasPendingBindings reports
 * whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class TaskListItemBinding3 extends AbstractProfileCardBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to a slot; slot 0, the root card, has no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.llListMain, 1);
        sViewsWithIds.put(R.id.flPhoto, 2);
        sViewsWithIds.put(R.id.ivPhoto, 3);
        sViewsWithIds.put(R.id.tvLargeTextList, 4);
        sViewsWithIds.put(R.id.ivStatus, 5);
        sViewsWithIds.put(R.id.layoutName, 6);
        sViewsWithIds.put(R.id.tvJobName, 7);
        sViewsWithIds.put(R.id.ivTaskReminder, 8);
        sViewsWithIds.put(R.id.ivFlag, 9);
        sViewsWithIds.put(R.id.imgLock, 10);
        sViewsWithIds.put(R.id.ivGroup, 11);
        sViewsWithIds.put(R.id.tvGroupName, 12);
        sViewsWithIds.put(R.id.ivParent, 13);
        sViewsWithIds.put(R.id.tvParentName, 14);
        sViewsWithIds.put(R.id.tvUpdatedUserName, 15);
        sViewsWithIds.put(R.id.tvUpdatedDate, 16);
    }

    private long mDirtyFlags = -1;

    public TaskListItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 slots: the root plus the 16 ids listed above.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));

    }

    private TaskListItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Order follows the superclass parameters, not slots: root slot 0 comes first, then slot 2
        // (flPhoto) and slot 10 (imgLock). The three CircleImageView arguments are slots 11, 13
        // and 5, and swapping them would still compile.
        super(bindingComponent, root, 0
                , (com.google.android.material.card.MaterialCardView) bindings[0]
                , (FrameLayout) bindings[2]
                , (ImageView) bindings[10]
                , (ImageView) bindings[9]
                , (CircleImageView) bindings[11]
                , (CircleImageView) bindings[13]
                , (RoundedImageView) bindings[3]
                , (CircleImageView) bindings[5]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
                , (AppCompatTextView) bindings[4]
                , (TextView) bindings[14]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
        );
        this.cardProfile.setTag(null);


        setRootTag(root);

        // Sets the flag to 1 and schedules the first pass.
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
