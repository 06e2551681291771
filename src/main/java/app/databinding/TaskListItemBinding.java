/*
 * Binds one task row in a list. The row shows a photo, large text, reminder, flag and status
 * icons, name, number, date, locations, categories, tags, users and an update marker. There are no
 * bound variables. The constructor maps 18 slots: slot 0 is the root CardView, found by tag, and
 * slots 1 to 17 come from the ids below. Because the root is itself handed to JobItemBinding, this
 * class keeps no separate root field and clears the tag through the inherited cardView. A first
 * bind is scheduled, and executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import gmail.com.snapfixapp.R;

public class TaskListItemBinding extends JobItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Guarded by this object's lock; set by invalidateAll and cleared by executeBindings.
     */
    private long dirtyFlags;

    public TaskListItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 18, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // With nothing to evaluate, a pass only records that no binding is pending.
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

    private TaskListItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The arguments follow the JobItemBinding parameter order; for example, slot 0 goes first
        // as the card and slot 17 last as a plain View. Each cast must match the row layout, or a
        // ClassCastException is thrown while the row is being bound.
        super(component, root, 0, (CardView) bindings[0], (FrameLayout) bindings[2], (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[6], (RoundedImageView) bindings[3], (ImageView) bindings[7], (ImageView) bindings[5], (LinearLayout) bindings[1], (TextView) bindings[14], (TextView) bindings[12], (TextView) bindings[8], (TextView) bindings[11], (AppCompatTextView) bindings[4], (TextView) bindings[13], (TextView) bindings[15], (TextView) bindings[16], (View) bindings[17]);
        // All bits set; invalidateAll below replaces it with 1.
        dirtyFlags = -1L;

        // The card is the one view located by tag, so its tag is cleared here once mapping is
        // done.
        this.cardView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;

        // Seventeen ids fill slots 1 to 17. With the root at slot 0, that gives the array size of
        // 18 used in the public constructor, which must change together with this map and the
        // casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llListMain, 1);
        sViewsWithIds.put(R.id.flPhoto, 2);
        sViewsWithIds.put(R.id.ivPhoto, 3);
        sViewsWithIds.put(R.id.tvLargeTextList, 4);
        sViewsWithIds.put(R.id.ivTaskReminder, 5);
        sViewsWithIds.put(R.id.ivFlag, 6);
        sViewsWithIds.put(R.id.ivStatus, 7);
        sViewsWithIds.put(R.id.tvJobName, 8);
        sViewsWithIds.put(R.id.imgLock, 9);
        sViewsWithIds.put(R.id.imgRefresh, 10);
        sViewsWithIds.put(R.id.tvJobNumber, 11);
        sViewsWithIds.put(R.id.tvDate, 12);
        sViewsWithIds.put(R.id.tvLocations, 13);
        sViewsWithIds.put(R.id.tvCategories, 14);
        sViewsWithIds.put(R.id.tvTags, 15);
        sViewsWithIds.put(R.id.tvUsers, 16);
        sViewsWithIds.put(R.id.viewUpdate, 17);
    }
}
