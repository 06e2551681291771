/*
 * Concrete data binding for a task actions sheet whose root is a CoordinatorLayout. The public
 * constructor runs mapBindings to fill a 45-slot array, with the root in slot 0 and each id in
 * VIEW_IDS in its own slot. The private constructor then casts every slot and passes the views to
 * TaskActionsSheetBindingBase. executeBindings sets nothing on the views, so the dirty flag only
 * tracks whether it has run since the last invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public class TaskActionsSheetBinding extends TaskActionsSheetBindingBase {
private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
private static final SparseIntArray VIEW_IDS = new SparseIntArray();
/**
 * A long flag word that takes the value 1 when invalid and 0 when clean, plus the -1 set briefly
 * in the constructor.
 */
private long dirtyFlags;
private final CoordinatorLayout rootLayout;

// maps view ids to their index in the bound views array
static {
    // Indexes 1 through 44 are each used exactly once, and slot 0 is left for the root. Adding an
    // id means giving it index 45 and raising the 45 passed to mapBindings to 46.
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivCloseBottomSheet, 1);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.linearShareTaskReport, 2);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvShareTaskReport, 3);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivShareTaskReportInfo, 4);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.dividerShareTask, 5);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.llScheduleTask, 6);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivSchedule, 7);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvScheduleTask, 8);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.dividerPlannedTask, 9);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.linearCopyTaskToGroup, 10);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvCopyTaskToGroup, 11);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivCopyTaskToGroupInfo, 12);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.linearMoveTaskToGroup, 13);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvMoveTaskToGroup, 14);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivMoveTaskToGroupInfo, 15);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.llDuplicateTaskAllMessages, 16);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivDuplicateTaskAllMessage, 17);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvDuplicateTaskAll, 18);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivDuplicateTaskAllMessageInfo, 19);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.llCopy, 20);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivCopy, 21);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvCopy, 22);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivDuplicateTaskNoMessageInfo, 23);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.dividerCopyMoveDuplicate, 24);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.llViewTaskDetails, 25);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvTaskDetails, 26);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.dividerTaskActivity, 27);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.llReminder, 28);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivReminder, 29);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvReminder, 30);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.llShareTaskReport, 31);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.llShareTask, 32);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.llViewTags, 33);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivViewTags, 34);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvViewTags, 35);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.llArchive, 36);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivArchive, 37);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvArchive, 38);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.llLock, 39);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivLock, 40);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvLock, 41);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.llDelete, 42);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.ivDelete, 43);
    VIEW_IDS.put(gmail.com.snapfixapp.R.id.tvDelete, 44);
}

public TaskActionsSheetBinding(androidx.databinding.DataBindingComponent e, View view) {
    // 45 is the slot count: the root plus the 44 entries in VIEW_IDS.
    this(e, view, ViewDataBinding.mapBindings(e, view, 45, INCLUDES, VIEW_IDS));
}

@Override // androidx.databinding.ViewDataBinding
public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 1;
    }
    requestRebind();
}

private TaskActionsSheetBinding(androidx.databinding.DataBindingComponent e, View view, Object[] objArr) {
    // Arguments are grouped by type: four plain Views, then 14 ImageViews, 14 LinearLayouts and 12
    // TextViews. Within each type they follow the id names in alphabetical order. For example,
    // ivCloseBottomSheet maps to 1 and sorts second among the image ids, so objArr[1] is the sixth
    // argument. Each cast must match the view's real class in the layout, or construction fails
    // with a ClassCastException.
    super(e, view, 0, (View) objArr[24], (View) objArr[9], (View) objArr[5], (View) objArr[27], (ImageView) objArr[37], (ImageView) objArr[1], (ImageView) objArr[21], (ImageView) objArr[12], (ImageView) objArr[43], (ImageView) objArr[17], (ImageView) objArr[19], (ImageView) objArr[23], (ImageView) objArr[40], (ImageView) objArr[15], (ImageView) objArr[29], (ImageView) objArr[7], (ImageView) objArr[4], (ImageView) objArr[34], (LinearLayout) objArr[10], (LinearLayout) objArr[13], (LinearLayout) objArr[2], (LinearLayout) objArr[36], (LinearLayout) objArr[20], (LinearLayout) objArr[42], (LinearLayout) objArr[16], (LinearLayout) objArr[39], (LinearLayout) objArr[28], (LinearLayout) objArr[6], (LinearLayout) objArr[32], (LinearLayout) objArr[31], (LinearLayout) objArr[33], (LinearLayout) objArr[25], (TextView) objArr[38], (TextView) objArr[22], (TextView) objArr[11], (TextView) objArr[44], (TextView) objArr[18], (TextView) objArr[41], (TextView) objArr[14], (TextView) objArr[30], (TextView) objArr[8], (TextView) objArr[3], (TextView) objArr[26], (TextView) objArr[35]);
    // The -1 is replaced with 1 by invalidateAll() at the end of this constructor, so the binding starts with
    // a nonzero flag.
    dirtyFlags = -1;
    // mapBindings stores the root view in slot 0, and the cast requires the layout's root to be a
    // CoordinatorLayout.
    this.rootLayout = (CoordinatorLayout) objArr[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
}

@Override // androidx.databinding.ViewDataBinding
protected void executeBindings() {
    synchronized (this) {
        this.dirtyFlags = 0;
    }
}

@Override // androidx.databinding.ViewDataBinding
public boolean hasPendingBindings() {
    // Returns true while any flag bit is set. executeBindings() is what sets it back to zero.
    synchronized (this) {
        if (this.dirtyFlags != 0) {
            return true;
        }
        return false;
    }
}
}
