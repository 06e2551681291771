/*
 * Holds every view of the home screen as a public final field that other code reaches directly,
 * and leaves all binding logic to a subclass. The subclass passes each view to the single
 * protected constructor. That constructor hands the binding component, root and local field count
 * to ViewDataBinding and then stores the views one by one. Nothing in this class reads or changes
 * the views afterwards, and because the fields are final, no view can be swapped out once the
 * binding exists.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gmail.com.snapfixapp.widgets.CircleImageView;

/**
 * Base for the home screen layout (activity_business_listing): the group list with its search, parent switcher,
 * on-call banner and bottom navigation, held as public final fields in the order the subclass passes them.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNavView;

    @NonNull
    public final LinearLayout bottomView;

    @NonNull
    public final MaterialCardView cardParentSelection;

    /**
     * A DrawerLayout from AndroidX, so any code that opens or closes the drawer has to go through
     * this field.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final EditText edtSearch;

    @NonNull
    public final FloatingActionButton fabAddBusiness;

    @NonNull
    public final FrameLayout frmTask;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final ImageView ivCreateGroup;

    @NonNull
    public final ImageView ivDashboard;

    @NonNull
    public final ImageView ivDrawerMenu;

    @NonNull
    public final ImageView ivFix;

    @NonNull
    public final ImageView ivFixTabBG;

    @NonNull
    public final ImageView ivInfoGroups;

    @NonNull
    public final ImageView ivMyNetwork;

    @NonNull
    public final ImageView ivNetworkTabBG;

    @NonNull
    public final ImageView ivParentDownArrow;

    /**
     * One of four CircleImageView fields, with ivSpotLight, ivUserIcon and ivUserImage. The other
     * images are plain ImageView, so only these four expose the app widget's own methods.
     */
    @NonNull
    public final CircleImageView ivParentIcon;

    @NonNull
    public final ImageView ivPlan;

    @NonNull
    public final ImageView ivPlanTabBG;

    @NonNull
    public final ImageView ivPlusMenu;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final CircleImageView ivSpotLight;

    @NonNull
    public final ImageView ivTask;

    @NonNull
    public final ImageView ivTrack;

    @NonNull
    public final ImageView ivTrackTabBG;

    @NonNull
    public final CircleImageView ivUserIcon;

    @NonNull
    public final CircleImageView ivUserImage;

    @NonNull
    public final MaterialCardView layoutAppbar;

    @NonNull
    public final LinearLayout llBottomTemplate;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout llSearch;

    /**
     * A LottieAnimationView plays a Lottie animation. It is held here like any other view, and
     * nothing in this class starts or stops it.
     */
    @NonNull
    public final LottieAnimationView lottieSyncAnimation;

    /**
     * The screen has two lists, rcvBusinessListing and rcvBusinessTemplate. Each needs its adapter
     * and layout manager set by other code, because this class sets neither.
     */
    @NonNull
    public final RecyclerView rcvBusinessListing;

    @NonNull
    public final RecyclerView rcvBusinessTemplate;

    /**
     * SwipeRefreshLayout gives pull-to-refresh; its listener and its refreshing state are handled
     * outside this class.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshGroup;

    /**
     * tabComply, tabFix, tabMyNetwork, tabPlan and tabTrack share the RelativeLayout type, which
     * makes them easy to mix up in the constructor's argument list.
     */
    @NonNull
    public final RelativeLayout tabComply;

    @NonNull
    public final RelativeLayout tabFix;

    @NonNull
    public final RelativeLayout tabMyNetwork;

    @NonNull
    public final RelativeLayout tabPlan;

    @NonNull
    public final RelativeLayout tabTrack;

    @NonNull
    public final TextView tvBottomAsset;

    @NonNull
    public final TextView tvBottomGroups;

    @NonNull
    public final TextView tvBottomSchedule;

    @NonNull
    public final TextView tvBottomTasks;

    @NonNull
    public final TextView tvHide;

    @NonNull
    public final TextView tvOnlineStatusCounter;

    @NonNull
    public final TextView txtGroupTemplateTitle;

    /**
     * Parameters are matched to fields purely by position, so the subclass must pass the views in
     * exactly this order. Many neighbours share a type (ImageView, CircleImageView,
     * RelativeLayout, TextView), so a swap still compiles and shows up only as the wrong view
     * being driven at run time.
     */
    protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BottomNavigationView bottomNavView,
            LinearLayout bottomView,
            MaterialCardView cardParentSelection,
            DrawerLayout drawerLayout,
            EditText edtSearch,
            FloatingActionButton fabAddBusiness,
            FrameLayout frmTask,
            ImageView ivCamera,
            ImageView ivClear,
            ImageView ivCreateGroup,
            ImageView ivDashboard,
            ImageView ivDrawerMenu,
            ImageView ivFix,
            ImageView ivFixTabBG,
            ImageView ivInfoGroups,
            ImageView ivMyNetwork,
            ImageView ivNetworkTabBG,
            ImageView ivParentDownArrow,
            CircleImageView ivParentIcon,
            ImageView ivPlan,
            ImageView ivPlanTabBG,
            ImageView ivPlusMenu,
            ImageView ivSearch,
            CircleImageView ivSpotLight,
            ImageView ivTask,
            ImageView ivTrack,
            ImageView ivTrackTabBG,
            CircleImageView ivUserIcon,
            CircleImageView ivUserImage,
            MaterialCardView layoutAppbar,
            LinearLayout llBottomTemplate,
            LinearLayout llContainer,
            LinearLayout llSearch,
            LottieAnimationView lottieSyncAnimation,
            RecyclerView rcvBusinessListing,
            RecyclerView rcvBusinessTemplate,
            SwipeRefreshLayout swipeRefreshGroup,
            RelativeLayout tabComply,
            RelativeLayout tabFix,
            RelativeLayout tabMyNetwork,
            RelativeLayout tabPlan,
            RelativeLayout tabTrack,
            TextView tvBottomAsset,
            TextView tvBottomGroups,
            TextView tvBottomSchedule,
            TextView tvBottomTasks,
            TextView tvHide,
            TextView tvOnlineStatusCounter,
            TextView txtGroupTemplateTitle) {
        // This call must come first, as Java requires. ViewDataBinding keeps the root and sizes
        // its listeners for observable fields from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned once, here. Because the fields are final, Java forbids changing
        // them later and rejects a constructor that leaves any of them unassigned.
        this.bottomNavView = bottomNavView;
        this.bottomView = bottomView;
        this.cardParentSelection = cardParentSelection;
        this.drawerLayout = drawerLayout;
        this.edtSearch = edtSearch;
        this.fabAddBusiness = fabAddBusiness;
        this.frmTask = frmTask;
        this.ivCamera = ivCamera;
        this.ivClear = ivClear;
        this.ivCreateGroup = ivCreateGroup;
        this.ivDashboard = ivDashboard;
        this.ivDrawerMenu = ivDrawerMenu;
        this.ivFix = ivFix;
        this.ivFixTabBG = ivFixTabBG;
        this.ivInfoGroups = ivInfoGroups;
        this.ivMyNetwork = ivMyNetwork;
        this.ivNetworkTabBG = ivNetworkTabBG;
        this.ivParentDownArrow = ivParentDownArrow;
        this.ivParentIcon = ivParentIcon;
        this.ivPlan = ivPlan;
        this.ivPlanTabBG = ivPlanTabBG;
        this.ivPlusMenu = ivPlusMenu;
        this.ivSearch = ivSearch;
        this.ivSpotLight = ivSpotLight;
        this.ivTask = ivTask;
        this.ivTrack = ivTrack;
        this.ivTrackTabBG = ivTrackTabBG;
        this.ivUserIcon = ivUserIcon;
        this.ivUserImage = ivUserImage;
        this.layoutAppbar = layoutAppbar;
        this.llBottomTemplate = llBottomTemplate;
        this.llContainer = llContainer;
        this.llSearch = llSearch;
        this.lottieSyncAnimation = lottieSyncAnimation;
        this.rcvBusinessListing = rcvBusinessListing;
        this.rcvBusinessTemplate = rcvBusinessTemplate;
        this.swipeRefreshGroup = swipeRefreshGroup;
        this.tabComply = tabComply;
        this.tabFix = tabFix;
        this.tabMyNetwork = tabMyNetwork;
        this.tabPlan = tabPlan;
        this.tabTrack = tabTrack;
        this.tvBottomAsset = tvBottomAsset;
        this.tvBottomGroups = tvBottomGroups;
        this.tvBottomSchedule = tvBottomSchedule;
        this.tvBottomTasks = tvBottomTasks;
        this.tvHide = tvHide;
        this.tvOnlineStatusCounter = tvOnlineStatusCounter;
        this.txtGroupTemplateTitle = txtGroupTemplateTitle;
    }
}
