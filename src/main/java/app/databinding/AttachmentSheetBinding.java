/*
 * Holds the views of one inflated sheet layout for the TaskOptionsSheetBinding base class, which
 * receives them as typed fields. The public constructor lets mapBindings walk the view tree once
 * and fill a 33-slot array. Slot 0 is the LinearLayout root, and slots 1 to 32 are the views whose
 * ids are registered in the static table. The private constructor then casts each slot and hands
 * it on. No variables are bound, so the dirty flag only records whether the first binding pass has
 * run: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;

public class AttachmentSheetBinding extends TaskOptionsSheetBinding  {

    // included layout variables
    private static final   ViewDataBinding.IncludedLayouts sIncludes = null;

    // Views with IDs
    private static final   SparseIntArray sViewsWithIds = new SparseIntArray();
    static {

        // Each id maps to its slot in the bindings array, and the private constructor reads those
        // same numbers, so a slot changed here must change there too. For example,
        // ivCloseBottomSheet lands in slot 1 and is passed as the fifth ImageView argument.
        sViewsWithIds.put(R.id.ivCloseBottomSheet, 1);
        sViewsWithIds.put(R.id.llAddPhoto, 2);
        sViewsWithIds.put(R.id.tvAddPhoto, 3);
        sViewsWithIds.put(R.id.llNotes, 4);
        sViewsWithIds.put(R.id.tvAddNote, 5);
        sViewsWithIds.put(R.id.llAttachment, 6);
        sViewsWithIds.put(R.id.tvAttachFile, 7);
        sViewsWithIds.put(R.id.layoutAdvanceAction, 8);
        sViewsWithIds.put(R.id.tvAdvanceActions, 9);
        sViewsWithIds.put(R.id.ivAdvanceArrow, 10);
        sViewsWithIds.put(R.id.layoutAdvanceMenu, 11);
        sViewsWithIds.put(R.id.llTime, 12);
        sViewsWithIds.put(R.id.ivTime, 13);
        sViewsWithIds.put(R.id.tvTime, 14);
        sViewsWithIds.put(R.id.llCost, 15);
        sViewsWithIds.put(R.id.ivCost, 16);
        sViewsWithIds.put(R.id.tvCost, 17);
        sViewsWithIds.put(R.id.llTimeRange, 18);
        sViewsWithIds.put(R.id.ivTimeRange, 19);
        sViewsWithIds.put(R.id.tvTimeRange, 20);
        sViewsWithIds.put(R.id.llChecklist, 21);
        sViewsWithIds.put(R.id.ivChecklist, 22);
        sViewsWithIds.put(R.id.tvChecklist, 23);
        sViewsWithIds.put(R.id.llAssetAttributes, 24);
        sViewsWithIds.put(R.id.ivAttributes, 25);
        sViewsWithIds.put(R.id.tvAttributes, 26);
        sViewsWithIds.put(R.id.llFollowTask, 27);
        sViewsWithIds.put(R.id.tvFollowTask, 28);
        sViewsWithIds.put(R.id.viewDividerBottom, 29);
        sViewsWithIds.put(R.id.llAddAssetToTask, 30);
        sViewsWithIds.put(R.id.ivAsset, 31);
        sViewsWithIds.put(R.id.tvAddAssetToTask, 32);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1L;

    public AttachmentSheetBinding(DataBindingComponent bindingComponent,  View root) {
        // The 33 is the slot count: the root plus the 32 ids above. It must be at least one more
        // than the largest slot number in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private AttachmentSheetBinding(DataBindingComponent bindingComponent,  View root,  Object[] bindings) {
        // The 0 is the number of observable local fields, and this class declares none. Arguments
        // follow the superclass parameter order, not slot order. Each cast must match the real
        // type of the view in that slot, or a ClassCastException is thrown during construction.
        super(bindingComponent, root, 0
                , (ImageView) bindings[10]
                , (ImageView) bindings[31]
                , (ImageView) bindings[25]
                , (ImageView) bindings[22]
                , (ImageView) bindings[1]
                , (ImageView) bindings[16]
                , (ImageView) bindings[13]
                , (ImageView) bindings[19]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[27]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[18]
                , (TextView) bindings[32]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[26]
                , (TextView) bindings[23]
                , (TextView) bindings[17]
                , (TextView) bindings[28]
                , (TextView) bindings[14]
                , (TextView) bindings[20]
                , (View) bindings[29]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root so the binding
        // can be fetched from the view later.
        this.rootLayout.setTag(null);
         setRootTag(root);
        // Schedules the first executeBindings pass; until it runs, hasPendingBindings returns
        // true.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Only resets the flag; there are no expressions, so no view is updated.
                mDirtyFlags = 0;

        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means invalidateAll ran after the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        // The flag is set before the rebind is requested, so a pass that runs at once sees it.
        requestRebind();
    }

}
