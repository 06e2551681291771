/*
 * Attaches two adapters to the tags and users lists of a dashboard card. setTagsModel sets bit
 * 0x1, setUsersModel sets bit 0x2 and invalidateAll sets bit 0x4. executeBindings takes and clears
 * the flags under the lock and calls RecyclerViewSetup.setupLinearList for each list whose own bit
 * or the invalidate bit is set, so changing one adapter leaves the other list alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DashboardTagAdapter;
import app.adapter.DashboardUserAdapter;
import app.util.RecyclerViewSetup;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class TagsUsersBinding extends TagsUsersBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Nine ids take slots 3 to 11. Slots 1 and 2, the two lists, are found through binding
        // tags, and slot 0 is the root, which gives the size 12 below.
        sViewsWithIds.put(R.id.cardMain, 3);
        sViewsWithIds.put(R.id.llTags, 4);
        sViewsWithIds.put(R.id.ivTagType, 5);
        sViewsWithIds.put(R.id.tvTagHeaderName, 6);
        sViewsWithIds.put(R.id.tvViewLessTag, 7);
        sViewsWithIds.put(R.id.llUsers, 8);
        sViewsWithIds.put(R.id.ivUsers, 9);
        sViewsWithIds.put(R.id.tvViewAllUser, 10);
        sViewsWithIds.put(R.id.tvViewLessUser, 11);
    }
    // views
    @NonNull
    private final CoordinatorLayout coordinatorRoot;

    public TagsUsersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TagsUsersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: rvTags is slot 1 and rvUsers is slot 2,
        // while the rest keep the slots given in sViewsWithIds.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[9]
            , (LinearLayoutCompat) bindings[4]
            , (LinearLayoutCompat) bindings[8]
            , (RecyclerView) bindings[1]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            );

        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        // The lists' binding tags were needed only for mapping, so they are cleared and left free
        // for other code.
        this.rvTags.setTag(null);
        this.rvUsers.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        DashboardTagAdapter tagsModel = this.tagsModel;
        DashboardUserAdapter usersModel = this.usersModel;

        // 0x5 is the tagsModel bit plus the invalidate bit. Example: after only setUsersModel the
        // flags are 0x2, so this test fails and rvTags is not set up again.
        if ((dirtyFlags & 0x5L) != 0) {
            RecyclerViewSetup.setupLinearList(this.rvTags, tagsModel);
        }
        // 0x6 is the usersModel bit plus the invalidate bit. A full invalidate sets 0x4 and passes
        // both tests.
        if ((dirtyFlags & 0x6L) != 0) {
            RecyclerViewSetup.setupLinearList(this.rvUsers, usersModel);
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
                // The initial all-ones value is overwritten here during construction, leaving only
                // the invalidate bit.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setTagsModel(@Nullable DashboardTagAdapter tagsModel) {
        this.tagsModel = tagsModel;
        synchronized(this) {
            // ORing in the bit keeps any pending invalidate or usersModel bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setUsersModel(@Nullable DashboardUserAdapter usersModel) {
        this.usersModel = usersModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tagsModel
        flag 1 (0x2L): usersModel
        flag 2 (0x4L): null
    flag mapping end*/
}
