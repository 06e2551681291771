/*
 * Binds the manage-users screen. mapBindings collects 23 views: slots 1 to 3 are three
 * RecyclerViews found by tag, and slots 4 to 22 are views found through sViewsWithIds; all go to
 * AccountFormBaseBinding. Each of the three adapter setters stores an adapter in the base class,
 * sets its own dirty bit, notifies observers and requests a rebind. executeBindings then takes and
 * clears the flags under the lock. It calls RecyclerViewSetup.setupLinearList only for the lists
 * whose adapter bit, or the full-invalidation bit 0x8, is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import app.adapter.BusinessRemoveAdapter;
import app.adapter.DeviceLogoutAdapter;
import app.adapter.ParentUserAdapter;
import app.util.RecyclerViewSetup;
import gmail.com.snapfixapp.R;

public class ManageUsersBinding extends AccountFormBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 3 are absent because those views are found by tag; every pair here must match a
     * cast in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutManageUser, 4);
        sViewsWithIds.put(R.id.tvSelectedUsersCount, 5);
        sViewsWithIds.put(R.id.edtSearch, 6);
        sViewsWithIds.put(R.id.ivSearch, 7);
        sViewsWithIds.put(R.id.ivAddNewUser, 8);
        sViewsWithIds.put(R.id.swipeParentAccountUsers, 9);
        sViewsWithIds.put(R.id.progressParentUserPagination, 10);
        sViewsWithIds.put(R.id.layoutRemoveGroup, 11);
        sViewsWithIds.put(R.id.cbSelectAllGroups, 12);
        sViewsWithIds.put(R.id.btnCancelGroupSelection, 13);
        sViewsWithIds.put(R.id.btnRemoveUserFromGroups, 14);
        sViewsWithIds.put(R.id.layoutLogoutDevices, 15);
        sViewsWithIds.put(R.id.ivCloseLogout, 16);
        sViewsWithIds.put(R.id.cbSelectAllDevices, 17);
        sViewsWithIds.put(R.id.btnCancelLogout, 18);
        sViewsWithIds.put(R.id.btnLogoutUserDevices, 19);
        sViewsWithIds.put(R.id.llLoading, 20);
        sViewsWithIds.put(R.id.lottie_view, 21);
        sViewsWithIds.put(R.id.tvMessage, 22);
    }

    /**
     * Bits are 0x1 for accountHandler, 0x2 for adminHandler, 0x4 for addressHandler and 0x8 for
     * full invalidation. The initial -1 sets all of them until the constructor's invalidateAll
     * replaces it with 8.
     */
    private long mDirtyFlags = -1L;

    public ManageUsersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 23, sIncludes, sViewsWithIds));
    }

    private ManageUsersBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Construct super class with the mapped views.
        super(bindingComponent, view, 0, (MaterialButton) objArr[13], (MaterialButton) objArr[18], (MaterialButton) objArr[19], (MaterialButton) objArr[14], (CheckBox) objArr[17], (CheckBox) objArr[12], (EditText) objArr[6], (ImageView) objArr[8], (ImageView) objArr[16], (ImageView) objArr[7],
                (LinearLayoutCompat) objArr[15]
                , (LinearLayoutCompat) objArr[4]
                , (LinearLayoutCompat) objArr[11]
                , (LinearLayoutCompat) objArr[20]
                , (LottieAnimationView) objArr[21]
                , (ProgressBar) objArr[10]
                , (RecyclerView) objArr[3]
                , (RecyclerView) objArr[2]
                , (RecyclerView) objArr[1]
                , (RelativeLayout) objArr[0]
                , (SwipeRefreshLayout) objArr[9]
                , (TextView) objArr[22]
                , (TextView) objArr[5]);
        // Layouts Settings
        adminList.setTag(null);
        // Like adminList, memberList and contactList were found by tag, so their tags are cleared
        // after mapping; setRootTag then ties this binding to the root view.
        memberList.setTag(null);
        contactList.setTag(null);
        rootLayout.setTag(null);
        setRootTag(view);
        // Init for refreshing initial binding
        invalidateAll();
    }

    @Override
    public void setAddressHandler( @Nullable BusinessRemoveAdapter addressHandler) {
        // The field is written before the flag is set, so a rebind that sees the bit reads the new
        // adapter.
        super.addressHandler = addressHandler;
        synchronized (this) {
            // OR keeps bits from other setters pending, so setting two adapters before a frame
            // rebinds both lists.
            mDirtyFlags |= 0x4L;
        }
        // Notifies property-change listeners with this setter's id before the rebind is scheduled.
        notifyPropertyChanged(12);
        // Schedules executeBindings rather than running it, so several setter calls can be handled
        // in one pass.
        super.requestRebind();
    }
    @Override
    public void setAdminHandler( @Nullable DeviceLogoutAdapter adminHandler) {
        super.adminHandler = adminHandler;
        synchronized (this) {
            // Bit 0x2 is tested by mask 10 in executeBindings, which refreshes adminList.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setAccountHandler( @Nullable ParentUserAdapter accountHandler) {
        super.accountHandler = accountHandler;
        synchronized (this) {
            // Bit 0x1 is tested by mask 9 in executeBindings, which refreshes contactList.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /** Rebind UI*/
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a setter called during the
            // rebind leaves a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;  // After rebind , Clear mDirtyFlags
        }
        ParentUserAdapter accountHandler = super.accountHandler;
        DeviceLogoutAdapter adminHandler = super.adminHandler;
        BusinessRemoveAdapter addressHandler = super.addressHandler;

        // Each mask is one adapter bit plus 0x8: 9 = 0x1|0x8, 12 = 0x4|0x8 and 10 = 0x2|0x8. For
        // example, after only setAdminHandler, dirtyFlags is 2, so 2 & 10 = 2 and only adminList
        // is set up; after invalidateAll it is 8, which matches all three.
        long dirtyFlagsAnd9 = dirtyFlags & 9L;
        long dirtyFlagsAnd12 = dirtyFlags & 12L;
        long dirtyFlagsAnd10 = dirtyFlags & 10L;

        // Custom binding
        if ((dirtyFlagsAnd10 != 0L)) {
            // Also runs on every full invalidation, so adminList is set up even when no admin
            // adapter was ever set, in which case the adapter passed is null.
            RecyclerViewSetup.setupLinearList(adminList,adminHandler);
        }
        if ((dirtyFlagsAnd12 != 0L)) {
            RecyclerViewSetup.setupLinearList(memberList,addressHandler);
        }
        if ((dirtyFlagsAnd9 != 0L)) {
            RecyclerViewSetup.setupLinearList(contactList,accountHandler);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including a setter bit not yet consumed, means a rebind is owed.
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
            // 8 is the bit all three masks share, so the next executeBindings sets up every list.
            // Overwriting drops any adapter bits, which 8 already covers.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
