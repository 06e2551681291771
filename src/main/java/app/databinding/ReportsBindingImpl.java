/*
 * Binds the reports layout to four adapter variables. A static table maps 44 view ids to slots
 * 5–48. mapBindings fills a 49-slot array where slot 0 is the root and slots 1–4 are the four
 * lists, and the private constructor casts the slots into the parent's fields. Each setter stores
 * its adapter, sets its own dirty bit, notifies observers and requests a rebind. executeBindings
 * later takes and clears the bits and passes each dirty adapter to
 * RecyclerViewSetup.setupLinearList with its list. Bit 0x10 stands for a full invalidation and
 * makes all four lists rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;

public class ReportsBindingImpl extends ReportsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1–4 have no entry here. They hold the four RecyclerViews, which mapBindings
        // locates through their layout tags rather than by id, and the constructor clears those
        // tags afterwards.
        sViewsWithIds = new SparseIntArray();
        // R.id.toolbarReports goes to slot 5, which the constructor casts into the toolbar field,
        // so the id and the field name differ.
        sViewsWithIds.put(R.id.toolbarReports, 5);
        sViewsWithIds.put(R.id.ivInfoReports, 6);
        sViewsWithIds.put(R.id.ivGroupImage, 7);
        sViewsWithIds.put(R.id.tvGroupName, 8);
        sViewsWithIds.put(R.id.tvCreatedFrom, 9);
        sViewsWithIds.put(R.id.tvActivityFrom, 10);
        sViewsWithIds.put(R.id.tvTaskCount, 11);
        sViewsWithIds.put(R.id.tvRedCount, 12);
        sViewsWithIds.put(R.id.ivStatusRed, 13);
        sViewsWithIds.put(R.id.pieChart1, 14);
        sViewsWithIds.put(R.id.tvRedPercentage, 15);
        sViewsWithIds.put(R.id.tvAmberCount, 16);
        sViewsWithIds.put(R.id.pieChart2, 17);
        sViewsWithIds.put(R.id.tvAmberPercentage, 18);
        sViewsWithIds.put(R.id.tvGreenCount, 19);
        sViewsWithIds.put(R.id.pieChart3, 20);
        sViewsWithIds.put(R.id.tvGreenPercentage, 21);
        sViewsWithIds.put(R.id.llLocation, 22);
        sViewsWithIds.put(R.id.tvLocation, 23);
        sViewsWithIds.put(R.id.pbLocation, 24);
        sViewsWithIds.put(R.id.tvNoLocation, 25);
        sViewsWithIds.put(R.id.tvViewAllLocation, 26);
        sViewsWithIds.put(R.id.llEquipment, 27);
        sViewsWithIds.put(R.id.tvEquipment, 28);
        sViewsWithIds.put(R.id.pbEquipment, 29);
        sViewsWithIds.put(R.id.tvNoEquipment, 30);
        sViewsWithIds.put(R.id.tvViewAllEquipment, 31);
        sViewsWithIds.put(R.id.llCategory, 32);
        sViewsWithIds.put(R.id.tvCategory, 33);
        sViewsWithIds.put(R.id.pbCategory, 34);
        sViewsWithIds.put(R.id.tvNoCategory, 35);
        sViewsWithIds.put(R.id.tvViewAllCategory, 36);
        sViewsWithIds.put(R.id.llUser, 37);
        sViewsWithIds.put(R.id.ivUsers, 38);
        sViewsWithIds.put(R.id.tvUserTop5, 39);
        sViewsWithIds.put(R.id.tvUser, 40);
        sViewsWithIds.put(R.id.pbUser, 41);
        sViewsWithIds.put(R.id.tvNoUser, 42);
        sViewsWithIds.put(R.id.tvViewAllUser, 43);
        sViewsWithIds.put(R.id.cardMap, 44);
        sViewsWithIds.put(R.id.mapView, 45);
        sViewsWithIds.put(R.id.tvDescription, 46);
        sViewsWithIds.put(R.id.btnSnapfixWebLogin, 47);
        sViewsWithIds.put(R.id.bottomNavigationView, 48);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

    public ReportsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the slot count: the root at 0, the lists at 1–4, and the id-mapped views at 5–48.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }

    private ReportsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order, so slot numbers jump around.
        // For example, rvLocation takes bindings[3], rvEquipment takes [2], rvCategory takes [1]
        // and rvUser takes [4]. A TextView slot paired with the wrong parameter still casts
        // without error, so this list must stay aligned with the parent's.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[48]
            , (com.google.android.material.button.MaterialButton) bindings[47]
            , (com.google.android.material.card.MaterialCardView) bindings[44]
            , (gmail.com.snapfixapp.widgets.CircleImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[38]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[32]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[27]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[22]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[37]
            , (gmail.com.snapfixapp.widgets.CustomMapView) bindings[45]
            , (android.widget.ProgressBar) bindings[34]
            , (android.widget.ProgressBar) bindings[29]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.ProgressBar) bindings[41]
            , (com.github.mikephil.charting.charts.PieChart) bindings[14]
            , (com.github.mikephil.charting.charts.PieChart) bindings[17]
            , (com.github.mikephil.charting.charts.PieChart) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[43]
            );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Tags are cleared on the root and the four tagged lists once mapping is done; setRootTag
        // then attaches this binding to root.
        this.rootLayout.setTag(null);
        this.rvLocation.setTag(null);
        this.rvEquipment.setTag(null);
        this.rvCategory.setTag(null);
        this.rvUser.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x10, so the first executeBindings sets up all four lists. Each list
        // receives a null adapter unless its setter ran before that pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits. This loses nothing, because
                // 0x10 is part of every mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so this is true even before the constructor's
            // invalidateAll replaces it with 0x10. It turns false only after executeBindings
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLocationData(@Nullable app.adapter.DashboardTagAdapter LocationData) {
        this.locationData = LocationData;
        synchronized(this) {
            // Bit 0x1 belongs to locationData. notifyPropertyChanged then tells registered
            // callbacks about property id 5, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setCategoryData(@Nullable app.adapter.DashboardTagAdapter CategoryData) {
        this.categoryData = CategoryData;
        synchronized(this) {
            // Bit 0x2 belongs to categoryData, so only rvCategory is redone on the next pass
            // unless other bits are set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setEquipmentData(@Nullable app.adapter.DashboardTagAdapter EquipmentData) {
        this.equipmentData = EquipmentData;
        synchronized(this) {
            // Bit 0x4 belongs to equipmentData; the bits follow the flag mapping below, not the
            // order the setters are declared in.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setUserData(@Nullable app.adapter.DashboardUserAdapter UserData) {
        this.userData = UserData;
        synchronized(this) {
            // Bit 0x8 belongs to userData, the one variable of type DashboardUserAdapter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and clears them in one locked step. A setter called while binding runs
        // sets a fresh bit and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so each branch uses one value for the whole pass.
        app.adapter.DashboardTagAdapter locationData = this.locationData;
        app.adapter.DashboardTagAdapter categoryData = this.categoryData;
        app.adapter.DashboardTagAdapter equipmentData = this.equipmentData;
        app.adapter.DashboardUserAdapter userData = this.userData;

        // Each mask pairs a variable's bit with 0x10. After only setUserData, dirtyFlags is 0x8:
        // ANDed with 0x11, 0x14 and 0x12 it gives 0, and with 0x18 it gives 0x8, so only rvUser is
        // set up. After invalidateAll, dirtyFlags is 0x10 and all four masks match.
        if ((dirtyFlags & 0x11L) != 0) {
            // The adapter is passed even when it is null.
            app.util.RecyclerViewSetup.setupLinearList(this.rvLocation, locationData);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            app.util.RecyclerViewSetup.setupLinearList(this.rvEquipment, equipmentData);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            app.util.RecyclerViewSetup.setupLinearList(this.rvCategory, categoryData);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            app.util.RecyclerViewSetup.setupLinearList(this.rvUser, userData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): locationData
        flag 1 (0x2L): categoryData
        flag 2 (0x4L): equipmentData
        flag 3 (0x8L): userData
        flag 4 (0x10L): null
    flag mapping end*/
}
