/*
 * Connects a dashboard layout that has a drawer root to the view fields declared by
 * ActivityHomeBinding. The public constructor has mapBindings fill 49 slots: slots 1 to 48 are
 * found by id through viewsWithIds, and slot 0, which is not in the table, holds the DrawerLayout.
 * The private constructor casts each slot into the superclass constructor's parameter order. No
 * variables are bound, so the dirty flag only records whether a pass is pending: invalidateAll
 * sets it, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class DashboardBinding extends ActivityHomeBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    /**
     * A nonzero value means a pass is pending; starting at -1 makes hasPendingBindings true until
     * the first executeBindings.
     */
    private long mDirtyFlags = -1;

    // Mapping of the views
    static {
        // Slot numbers run from 1 to 48 without gaps. Adding a view needs a new unique slot here,
        // a larger count in the public constructor and a matching cast in the private one.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.ivDrawerMenu, 1);
        viewsWithIds.put(R.id.ivSearch, 2);
        viewsWithIds.put(R.id.llSearch, 3);
        viewsWithIds.put(R.id.edtSearch, 4);
        viewsWithIds.put(R.id.ivClear, 5);
        viewsWithIds.put(R.id.ivUserImage, 6);
        viewsWithIds.put(R.id.ivInfoGroups, 7);
        viewsWithIds.put(R.id.ivCreateGroup, 8);
        viewsWithIds.put(R.id.swipeRefreshGroup, 9);
        viewsWithIds.put(R.id.rcvBusinessListing, 10);
        viewsWithIds.put(R.id.fabAddBusiness, 11);
        viewsWithIds.put(R.id.llBottomTemplate, 12);
        viewsWithIds.put(R.id.txtGroupTemplateTitle, 13);
        viewsWithIds.put(R.id.tvHide, 14);
        viewsWithIds.put(R.id.rcvBusinessTemplate, 15);
        viewsWithIds.put(R.id.cardParentSelection, 16);
        viewsWithIds.put(R.id.ivParentDownArrow, 17);
        viewsWithIds.put(R.id.ivSpotLight, 18);
        viewsWithIds.put(R.id.layoutAppbar, 19);
        viewsWithIds.put(R.id.ivUserIcon, 20);
        viewsWithIds.put(R.id.tvOnlineStatusCounter, 21);
        viewsWithIds.put(R.id.lottieSyncAnimation, 22);
        viewsWithIds.put(R.id.ivParentIcon, 23);
        viewsWithIds.put(R.id.ivDashboard, 24);
        viewsWithIds.put(R.id.ivCamera, 25);
        viewsWithIds.put(R.id.ivPlusMenu, 26);
        viewsWithIds.put(R.id.llContainer, 27);
        viewsWithIds.put(R.id.bottomView, 28);
        viewsWithIds.put(R.id.frmTask, 29);
        viewsWithIds.put(R.id.ivTask, 30);
        viewsWithIds.put(R.id.tvBottomTasks, 31);
        viewsWithIds.put(R.id.tabFix, 32);
        viewsWithIds.put(R.id.ivFixTabBG, 33);
        viewsWithIds.put(R.id.ivFix, 34);
        viewsWithIds.put(R.id.tvBottomGroups, 35);
        viewsWithIds.put(R.id.tabPlan, 36);
        viewsWithIds.put(R.id.ivPlanTabBG, 37);
        viewsWithIds.put(R.id.ivPlan, 38);
        viewsWithIds.put(R.id.tvBottomSchedule, 39);
        viewsWithIds.put(R.id.tabMyNetwork, 40);
        viewsWithIds.put(R.id.ivNetworkTabBG, 41);
        viewsWithIds.put(R.id.ivMyNetwork, 42);
        viewsWithIds.put(R.id.tabTrack, 43);
        viewsWithIds.put(R.id.ivTrackTabBG, 44);
        viewsWithIds.put(R.id.ivTrack, 45);
        viewsWithIds.put(R.id.tvBottomAsset, 46);
        viewsWithIds.put(R.id.tabComply, 47);
        viewsWithIds.put(R.id.bottomNavView, 48);
    }


    public DashboardBinding(DataBindingComponent bindingComponent, View root) {
        // 49 is the array size, covering slots 0 to 48.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; with no bound expressions there are no views to update.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that executeBindings and invalidateAll use for their writes.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending work; 1 is the only bit this class uses.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private DashboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, slot 48
        // (bottomNavView) comes first, slot 0 is the DrawerLayout in fourth place, and slot 4
        // (edtSearch) is the EditText in fifth. A view of a different type under an id throws
        // ClassCastException while the binding is built.
        super(bindingComponent, root, 0, (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[48],
                (LinearLayout) bindings[28], (MaterialCardView) bindings[16],
                (DrawerLayout) bindings[0],
                (EditText) bindings[4],
                (FloatingActionButton) bindings[11],
                (FrameLayout) bindings[29],
                (ImageView) bindings[25],
                (ImageView) bindings[5],
                (ImageView) bindings[8],
                (ImageView) bindings[24],
                (ImageView) bindings[1],
                (ImageView) bindings[34],
                (ImageView) bindings[33],
                (ImageView) bindings[7],
                (ImageView) bindings[42],
                (ImageView) bindings[41],
                (ImageView) bindings[17],
                (CircleImageView) bindings[23],
                (ImageView) bindings[38],
                (ImageView) bindings[37],
                (ImageView) bindings[26],
                (ImageView) bindings[2],
                (CircleImageView) bindings[18],
                (ImageView) bindings[30],
                (ImageView) bindings[45],
                (ImageView) bindings[44],
                (CircleImageView) bindings[20],
                (CircleImageView) bindings[6],
                (MaterialCardView) bindings[19],
                (LinearLayout) bindings[12],
                (LinearLayout) bindings[27],
                (LinearLayout) bindings[3],
                (LottieAnimationView) bindings[22],
                (RecyclerView) bindings[10],
                (RecyclerView) bindings[15],
                (SwipeRefreshLayout) bindings[9],
                (RelativeLayout) bindings[47],
                (RelativeLayout) bindings[32],
                (RelativeLayout) bindings[40],
                (RelativeLayout) bindings[36],
                (RelativeLayout) bindings[43],
                (TextView) bindings[46],
                (TextView) bindings[35],
                (TextView) bindings[39],
                (TextView) bindings[31],
                (TextView) bindings[14],
                (TextView) bindings[21],
                (TextView) bindings[13]);
        // Clears the root drawer's tag; setRootTag then records this binding on the root view, and
        // invalidateAll schedules the first pass.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
