/*
 * Binds the manage-schedule layout onto GroupListBinding. The public constructor runs mapBindings
 * over the root to fill a fifteen-slot array, and the private constructor casts those slots into
 * the superclass's view fields. A ScheduleJobAdapter2 presenter is the only bound value:
 * setPresenter stores it, marks flag 0 dirty and requests a rebind. executeBindings then reads and
 * clears the flags under the lock. When either the presenter flag or the initial-bind flag is set,
 * it passes the recycler and the presenter to RecyclerViewSetup.setupLinearList.
 */
package app.databinding;

import app.adapter.ScheduleJobAdapter2;
import gmail.com.snapfixapp.R;
import app.util.RecyclerViewSetup;

public class ManageScheduleBinding extends GroupListBinding  {

    /**
     * No included layouts are declared, so null is passed to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slots 0 and 1, the root layout and
        // the recycler, are not listed. Slot 14 is the highest, which is why the size passed to
        // mapBindings is 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarManageSchedule, 2);
        sViewsWithIds.put(R.id.llMainContent, 3);
        sViewsWithIds.put(R.id.ivToolbar, 4);
        sViewsWithIds.put(R.id.llToolbarHeader, 5);
        sViewsWithIds.put(R.id.tvToolbarTitle, 6);
        sViewsWithIds.put(R.id.ivInfoSchedule, 7);
        sViewsWithIds.put(R.id.llSearch, 8);
        sViewsWithIds.put(R.id.edtToolbarSearch, 9);
        sViewsWithIds.put(R.id.ivClearSearch, 10);
        sViewsWithIds.put(R.id.ivSearchSchedule, 11);
        sViewsWithIds.put(R.id.swipeRefreshManageSchedule, 12);
        sViewsWithIds.put(R.id.llEmptyView, 13);
        sViewsWithIds.put(R.id.btnCreateNewPlannedTask, 14);
    }
    private final android.widget.LinearLayout rootLayout;

    public ManageScheduleBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // mapBindings walks the tree under root and returns an array of 15 slots, indexed by the
        // numbers in sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ManageScheduleBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Casts each slot to the type that the superclass parameter at that position expects. The
        // order follows the superclass constructor, not slot order; for example, slot 14, the
        // create button, comes first. A view of a different type fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[14]
                , (android.widget.EditText) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[11]
                , (gmail.com.snapfixapp.widgets.CircleImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.widget.TextView) bindings[6]
                );
        // Clears the tags on the recycler and on the root layout; setRootTag then records this
        // binding on root.
        this.groupRecycler.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts a first binding pass with the initial-bind flag set, so the list is set up once
        // even before any presenter is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it, which also drops a pending presenter flag.
                // executeBindings still runs the setup because it tests both bits with 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setPresenter(@androidx.annotation.Nullable ScheduleJobAdapter2 Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // ORs in flag 0 and keeps any pending initial-bind flag, so one later executeBindings
            // call handles both.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners that the presenter changed, then schedules a rebind.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setPresenter call that arrives
            // during the pass marks fresh work instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScheduleJobAdapter2 presenter = this.presenter;
        // 0x3 covers both flags. After construction the flags are 0x2, and 0x2 & 0x3 = 0x2, which
        // is non-zero, so the setup runs. After a pass with no new calls the flags are 0, and the
        // setup is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                // presenter is null here when none has been set; setupLinearList receives it as it
                // is.
                RecyclerViewSetup.setupLinearList(this.groupRecycler, presenter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
