/*
 * Binds the checklist screen's layout. The constructor has ViewDataBinding.mapBindings collect 29
 * views: slot 0 is the root LinearLayout and slots 1 to 28 are the views whose IDs are listed in
 * sViewsWithIds. Those views are passed by slot to the ExpandableUserBaseBinding constructor. No
 * variables are bound, so the dirty-flag cycle only tracks whether a rebind is pending: the
 * constructor's invalidateAll sets the flag and requests a rebind, and executeBindings later
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.utils.expandabledragableutils.ExpandableItemIndicator;

public class CheckListBinding extends ExpandableUserBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array mapBindings returns. The slots must match the
     * casts in the private constructor, so adding a view needs a new pair here, a larger count in
     * the public constructor and a new cast argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.ivDeleteAllCheckList, 3);
        sViewsWithIds.put(R.id.checkListTopDivider, 4);
        sViewsWithIds.put(R.id.rv_checklist, 5);
        sViewsWithIds.put(R.id.checkListBottomDivider, 6);
        sViewsWithIds.put(R.id.layoutAddUpdateSection, 7);
        sViewsWithIds.put(R.id.drag_handle, 8);
        sViewsWithIds.put(R.id.indicator, 9);
        sViewsWithIds.put(R.id.layoutSectionName, 10);
        sViewsWithIds.put(R.id.edtAddSection, 11);
        sViewsWithIds.put(R.id.ivSectionSetting, 12);
        sViewsWithIds.put(R.id.ivCloseSection, 13);
        sViewsWithIds.put(R.id.ivDoneSection, 14);
        sViewsWithIds.put(R.id.tvErrorSectionName, 15);
        sViewsWithIds.put(R.id.layoutAddCheckListItem, 16);
        sViewsWithIds.put(R.id.cbToDoEditMode, 17);
        sViewsWithIds.put(R.id.layoutCheckListName, 18);
        sViewsWithIds.put(R.id.edtAddCheckListItem, 19);
        sViewsWithIds.put(R.id.ivCheckListSetting, 20);
        sViewsWithIds.put(R.id.ivCloseCheckListItem, 21);
        sViewsWithIds.put(R.id.ivDoneCheckListItem, 22);
        sViewsWithIds.put(R.id.tvErrorCheckListName, 23);
        sViewsWithIds.put(R.id.layoutSignatureRequired, 24);
        sViewsWithIds.put(R.id.ivCloseSignatureRequired, 25);
        sViewsWithIds.put(R.id.layoutAddSection, 26);
        sViewsWithIds.put(R.id.layoutAddCheckList, 27);
        sViewsWithIds.put(R.id.layoutAddSignature, 28);
    }

    private final LinearLayout mRootLayout;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings; the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public CheckListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 29 is the array length: one more than the highest slot, 28, with slot 0 taken by the
        // root.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 29, sIncludes, sViewsWithIds));
    }

    private CheckListBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Construct super class with the mapped views.
        super(bindingComponent, view, 0, (CheckBox) objArr[17], (View) objArr[6], (View) objArr[4],
                (ImageView) objArr[8],
                (AppCompatEditText) objArr[19],
                (AppCompatEditText) objArr[11], (ExpandableItemIndicator) objArr[9],
                (ImageView) objArr[1],
                (ImageView) objArr[20],
                (ImageView) objArr[21],
                (ImageView) objArr[13],
                (ImageView) objArr[25],
                (ImageView) objArr[3],
                (ImageView) objArr[22],
                (ImageView) objArr[14],
                (ImageView) objArr[12],
                (LinearLayoutCompat) objArr[27]
                , (LinearLayoutCompat) objArr[16]
                , (LinearLayoutCompat) objArr[26]
                , (LinearLayoutCompat) objArr[28]
                , (LinearLayoutCompat) objArr[7]
                , (LinearLayoutCompat) objArr[18]
                , (LinearLayoutCompat) objArr[10]
                , (LinearLayout) objArr[24]
                , (RecyclerView) objArr[5]
                , (TextView) objArr[23]
                , (TextView) objArr[15]
                , (TextView) objArr[2]);
        // Layouts Settings
        mRootLayout = (LinearLayout) objArr[0];
        // The root is found at slot 0 by its tag rather than by ID. That tag is cleared once
        // mapping is done, and setRootTag then attaches this binding to the view.
        mRootLayout.setTag(null);
        setRootTag(view);
        // Init for refreshing initial binding
        invalidateAll();
    }

    /** Rebind UI*/
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no bound variables there is nothing to push into views, so a rebind only resets
            // the flag. The lock pairs with the write in invalidateAll.
            mDirtyFlags = 0L;  // After rebind , Clear mDirtyFlags
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }

        }
        return false;
    }

    /*** Invoke by Binding Class constructor
     * Refresh mDirtyFlags and call requestRebind*/
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since 1 is the only flag this class uses.
            mDirtyFlags = 1L;
        }
        // Called after the lock is released; it schedules executeBindings rather than running it
        // now.
        requestRebind();
    }
}
