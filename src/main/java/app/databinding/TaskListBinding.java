/*
 * Binds a task list screen whose two ListRecyclerViews are configured from adapters. headerList
 * gets a grid setup with a JobListAdapter2 and itemList a linear setup with a TaskListAdapter.
 * Setting either model marks its own dirty bit, notifies observers and requests a rebind.
 * executeBindings then reruns only the setups whose bit, or the invalidate-all bit, is set. The
 * other mapped views (empty states, header row, sort controls) are passed to BaseListBinding and
 * not touched again here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapter.JobListAdapter2;
import app.adapter.TaskListAdapter;
import app.util.RecyclerViewSetup;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

public class TaskListBinding extends BaseListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 marks a new header model, 0x2 a new footer model and 0x4 everything invalid.
     * Starting at -1 sets all of them, so the first pass runs both setups.
     */
    private long mDirtyFlags = -1L;

    static {
        // IDs start at slot 3. Slots 1 and 2, the two lists, are not in this table, so mapBindings
        // fills them from view tags; slot 0 is the root.
        sViewsWithIds.put(R.id.linearEmpty, 3);
        sViewsWithIds.put(R.id.tvNoTask, 4);
        sViewsWithIds.put(R.id.tvNoTaskDetailMsg, 5);
        sViewsWithIds.put(R.id.linearEmptyAsset, 6);
        sViewsWithIds.put(R.id.tvNoTaskAsset, 7);
        sViewsWithIds.put(R.id.tvNoTaskDetailMsgAsset, 8);
        sViewsWithIds.put(R.id.layoutDefaultHeader, 9);
        sViewsWithIds.put(R.id.tvTempTitle, 10);
        sViewsWithIds.put(R.id.tvSortBy, 11);
        sViewsWithIds.put(R.id.ivSortOrder, 12);
    }

    // views
    private final FrameLayout mRootLayout;

    public TaskListBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root at 0, the two lists at 1 and 2, and the ten IDs at 3 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private TaskListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[12]
                , (LinearLayoutCompat) bindings[9]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[6]
                , (ListRecyclerView) bindings[2]
                , (ListRecyclerView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
        );
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Clears the tags the two lists carried for mapping, as is done for the root.
        this.headerList.setTag(null);
        this.itemList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setHeaderModel(JobListAdapter2 headerModel) {
        // The field is assigned before the flag is set, so the pass that requestRebind schedules
        // sees the new adapter.
        this.headerModel = headerModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setFooterModel(TaskListAdapter FooterModel) {
        // Same sequence as setHeaderModel, but it marks bit 0x2, so only the linear list setup is
        // rerun.
        this.footerModel = FooterModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x4, which is in both masks, so the next pass reruns both list setups even
            // if no model changed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets a bit that survives for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The models are read into locals after the lock, and the setups use these snapshots even
        // if a setter replaces a field meanwhile.
        JobListAdapter2 headerModel1 = headerModel;
        TaskListAdapter footerModel1 = footerModel;

        // 0x5 is the header bit plus the invalidate-all bit. Example: after setHeaderModel alone
        // the flags are 0x1; 0x1 & 0x5 = 0x1, so the grid setup runs, while 0x1 & 0x6 = 0 skips
        // the linear setup.
        if ((dirtyFlags & 0x5L) != 0) {
            // After invalidateAll with no header model set, headerModel1 is null and is passed to
            // the setup as is.
            RecyclerViewSetup.setupGridList(this.headerList, headerModel1);
        }
        // 0x6 is the footer bit plus the invalidate-all bit. After invalidateAll the flags are
        // 0x4, which matches both masks.
        if ((dirtyFlags & 0x6L) != 0) {
            RecyclerViewSetup.setupLinearList(this.itemList, footerModel1);
        }
    }

}
