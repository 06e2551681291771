/*
 * Runs the signed-in home screen. onCreate prepares the shared BusinessViewModel, binds the
 * layout, shows the tab the launch intent asks for and starts sync and background work;
 * onNewIntent sends later launches through the same tab choice. Tabs are fragments in llContainer
 * that are only shown or hidden. Each is found by its class-name tag or created once, then
 * registered with the view model. The selected parent, read from PreferenceStore, drives the
 * header image, the create menu's rights, the plan checks and the trial banner. Creating a task
 * chains a location request, a camera request, the camera screen and then group selection through
 * onActivityResult.
 */
package gmail.com.snapfixapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.data.ApiEndPointsRepository;
import app.databinding.ActivityHomeBinding;
import app.dialog.UpdateTempPasswordDialog;
import app.sheets.GroupListingMenuSheet;
import app.sheets.MarketingPopupSheet;
import app.sheets.NpsFeedbackSheet;
import app.sheets.ParentSwitcherSheet;
import app.sheets.SurveySheet;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.syledor.BusinessListFragment;
import app.syledor.BusinessListingFragment;
import app.syledor.FeedFragment;
import app.syledor.HomeFragment;
import app.syledor.MyNetworkFragment;
import app.syledor.ScheduleFragment;
import app.util.AnalyticsTracker;
import app.util.AuthManager;
import app.util.ImageHelper;
import app.util.MarketingPopupStore;
import app.util.PaywallManager;
import app.util.PermissionRequester;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Currency;
import gmail.com.snapfixapp.model.MarketingPopupData;
import gmail.com.snapfixapp.model.NPSResponse;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.SurveyCheckResponse;
import gmail.com.snapfixapp.model.TrialBanner;
import gmail.com.snapfixapp.model.TrialBannerDataProvider;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.BusinessJobDataService;
import gmail.com.snapfixapp.service.NetworkChangeReceiver;
import gmail.com.snapfixapp.ui.AutoScrollViewPager;
import gmail.com.snapfixapp.viewModels.BusinessViewModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen. It hosts the home fragments in llContainer, one per bottom tab: task feed,
 * groups, planner, my network, asset registers and the guides. It owns the selected parent
 * account (switcher sheet, header image), the create menu, the trial banner of the fragments and
 * the create-task flow (location, then camera, then group selection).
 */
public class BusinessListingActivity extends SessionActivity implements ParentSwitcherSheet.ParentSwitchListener, GroupListingMenuSheet.ItemSelectionListener {

    /**
     * Request codes for startActivityForResult. REQUEST_CREATE_TASK starts the camera below, and
     * onActivityResult handles all three codes.
     */
    public static final int REQUEST_CREATE_TASK = 1001;
    public static final int REQUEST_CREATE_ASSET = 1002;
    public static final int REQUEST_CREATE_BUSINESS = 1003;

    private ActivityHomeBinding binding;
    private BusinessViewModel businessViewModel;
    private PreferenceStore preferenceStore;
    /**
     * The app's preference file: the signed-in user's UUID and flags such as is_temporary_password
     * and isFirstTask.
     */
    private SharedPreferences prefs;
    /**
     * The requester of the current permission step. Each step replaces it, so
     * onRequestPermissionsResult forwards to the latest request.
     */
    private PermissionRequester permissionRequester;

    /**
     * Filled lazily by the matching getter. A field stays null until its tab has been shown, and
     * onActivityResult relies on that null check.
     */
    private FeedFragment feedFragment;
    private BusinessListingFragment groupListingFragment;
    private ScheduleFragment scheduleFragment;
    private MyNetworkFragment myNetworkFragment;
    private BusinessListFragment assetListingFragment;
    private HomeFragment homeFragment;
    /**
     * Null only before the first showFragment, which in that case hides any tab fragments restored
     * after a recreate.
     */
    private Fragment currentFragment;

    /**
     * Group or asset wording of the last create menu, so a selected row opens the matching screen.
     */
    private boolean isMenuGroupMode = true;
    /**
     * Kept between the location and camera steps, because the camera intent is built in a later
     * callback.
     */
    private boolean isGuideCreateTask;
    /**
     * The first two receivers are registered in startSignedInWork and released in onDestroy.
     * jwtExpiredReceiver is registered in onResume and released in onPause.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private BroadcastReceiver groupLoadReceiver;
    private BroadcastReceiver jwtExpiredReceiver;

    public static void start(Context context) {
        Intent intent = new Intent(context, BusinessListingActivity.class);
        // Clear-top with single-top brings an existing home to the front and closes the screens
        // above it. The intent is then delivered to onNewIntent rather than creating a new
        // instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the groups with groupSearchText typed into their search, after switching to parentUUID
     * when one is given (a shared link).
     */
    public static void startWithSearch(Context context, String groupSearchText, String parentUUID) {
        Intent intent = new Intent(context, BusinessListingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("groupSearchText", groupSearchText);
        intent.putExtra("parentUUID", parentUUID);
        context.startActivity(intent);
    }

    public static void startForAsset(Context context, boolean isForAsset) {
        Intent intent = new Intent(context, BusinessListingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isForAsset", isForAsset);
        context.startActivity(intent);
    }

    public static void startForSchedule(Context context, String businessUUID) {
        Intent intent = new Intent(context, BusinessListingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // openIntentTab checks isForSchedule before isForAsset, so an intent carrying both opens
        // the planner.
        intent.putExtra("isForSchedule", true);
        intent.putExtra("BusinessUUID", businessUUID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        preferenceStore = new PreferenceStore(this);

        // The view model is scoped to this activity and shared with every home fragment, so it is
        // ready with the parent list before any fragment is attached.
        businessViewModel = new ViewModelProvider(this).get(BusinessViewModel.class);
        businessViewModel.initData(this);
        businessViewModel.setBusinessListingActivity(this);
        businessViewModel.loadParentList();

        // The binding must exist before the next three calls, which all touch its views.
        inflateBinding(R.layout.activity_business_listing);
        binding = (ActivityHomeBinding) getBinding();
        setListeners();
        loadUserIcon();
        refreshBusinessList();

        openIntentTab(getIntent());
        startDataSync();
        startSignedInWork();

        // A fresh download already brought the parents, so only their on-call users are read.
        // Otherwise the parent list is checked for parents added since the last start.
        if (getIntent().getBooleanExtra("FromDataDownload", false)) {
            // listParentUUIDs comes from the loadParentList call made above.
            businessViewModel.callReadOnCallUser(businessViewModel.listParentUUIDs);
        } else {
            businessViewModel.callReadParentDataAPI();
        }
    }

    /**
     * After a sign-in with a temporary password (a reset sends one), asks for a new password; it is
     * stored on the user row and sent with the next sync, as the profile's password change does.
     * "Not right now" leaves the flag, so the next start asks again.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!prefs.getBoolean("is_temporary_password", false)) {
            return;
        }
        // A one-element array lets the callback reach the dialog it is passed to; a plain local
        // would not yet be assigned when the lambda is built.
        UpdateTempPasswordDialog[] dialog = new UpdateTempPasswordDialog[1];
        dialog[0] = new UpdateTempPasswordDialog(this, this, getSupportFragmentManager(), false, (newPassword, oldPassword, isOldPasswordRequired) -> {
            User user = AppDataBase.Companion.getInstance().getUserDao().getByUuid(prefs.getString("UserUUID", ""));
            user.setPassword(newPassword);
            user.setModifiedTs(System.currentTimeMillis());
            // Marking the row not synced is what makes the next sync send the new password, and
            // startDataSync below runs that sync at once.
            user.setSyncStatus(ConstantData.NOT_SYNCED);
            AppDataBase.Companion.getInstance().getUserDao().update(user);
            // The flag is cleared only after the row is saved, so an abandoned prompt leaves it
            // set.
            prefs.edit().putBoolean("is_temporary_password", false).apply();
            dialog[0].dismiss();
            startDataSync();
        });
        // Shown once the screen's own window is up, so the prompt lies above it.
        getWindow().getDecorView().post(dialog[0]::show);
    }

    /**
     * While the home shows, a pull whose token refresh failed (jwt_token_expired) starts the
     * sign-in again, as the group list's failed refresh does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is built once and reused. It is registered on every resume and removed on
        // every pause, so a token expiry while another screen is in front starts no sign-in from
        // here.
        if (jwtExpiredReceiver == null) {
            jwtExpiredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Posted, so the sign-in does not start inside the broadcast's delivery.
                    new Handler().post(() -> AuthManager.getInstance().autoLogin(BusinessListingActivity.this, BusinessListingActivity.this, getSupportFragmentManager()));
                }
            };
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(jwtExpiredReceiver, new IntentFilter(ConstantData.BroadcastAction.JWT_TOKEN_EXPIRED));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(jwtExpiredReceiver);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see these extras instead of the first launch
        // intent's.
        setIntent(intent);
        openIntentTab(intent);
    }

    private void setListeners() {
        // This activity listens to every tab and header control, and onClick tells them apart by
        // view.
        binding.frmTask.setOnClickListener(this);
        binding.tabFix.setOnClickListener(this);
        binding.tabPlan.setOnClickListener(this);
        binding.tabMyNetwork.setOnClickListener(this);
        binding.tabTrack.setOnClickListener(this);
        binding.tabComply.setOnClickListener(this);
        binding.fabAddBusiness.setOnClickListener(this);
        binding.ivPlusMenu.setOnClickListener(this);
        binding.ivCamera.setOnClickListener(this);
        binding.ivParentIcon.setOnClickListener(this);
        binding.cardParentSelection.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.frmTask) {
            showFragment(getFeedFragment());
        } else if (view == binding.tabFix) {
            showFragment(getGroupListingFragment());
        } else if (view == binding.tabPlan) {
            showFragment(getScheduleFragment());
        } else if (view == binding.tabMyNetwork) {
            showFragment(getMyNetworkFragment());
        } else if (view == binding.tabTrack) {
            showFragment(getAssetListingFragment());
        } else if (view == binding.tabComply) {
            showFragment(getHomeFragment());
        } else if (view == binding.fabAddBusiness || view == binding.ivPlusMenu) {
            // The menu is in group mode unless the asset tab is the one showing.
            showAddMenu(currentFragment != assetListingFragment, canCreateGroup());
        } else if (view == binding.ivCamera) {
            // The camera button starts the same create-task flow as the menu, without the guide
            // flag.
            requestLocationPermission(false);
        } else if (view == binding.ivParentIcon || view == binding.cardParentSelection) {
            showAccountList();
        }
    }

    /**
     * Picks the tab the intent asks for: the planner, the asset registers, or the groups (with a
     * search text and parent from a shared link). Without extras the groups open.
     */
    private void openIntentTab(Intent intent) {
        Bundle extras = intent.getExtras();
        // Only the group branch reads parentUUID and groupSearchText. An intent without extras, or
        // with neither flag, lands on the groups.
        if (extras != null && extras.getBoolean("isForSchedule", false)) {
            showFragment(getScheduleFragment());
        } else if (extras != null && extras.getBoolean("isForAsset", false)) {
            showFragment(getAssetListingFragment());
        } else {
            showFragment(getGroupListingFragment());
            if (extras != null) {
                String parentUuid = extras.getString("parentUUID");
                // The switch is skipped when the link's parent is already the selected one.
                if (!TextUtils.isEmpty(parentUuid) && !parentUuid.equals(preferenceStore.getSelectedParentUuid())) {
                    // Posted, so the group list's views exist when the switch reloads them.
                    binding.getRoot().post(() -> {
                        businessViewModel.selectParent(parentUuid);
                        refreshBusinessList();
                    });
                }
                String searchText = extras.getString("groupSearchText");
                if (!TextUtils.isEmpty(searchText)) {
                    // groupListingFragment is set, because showFragment above ran its getter, and
                    // commitNow has already attached it.
                    groupListingFragment.searchGroups(searchText);
                }
            }
        }
    }

    /**
     * Each fragment is added once, under its class name, and then only shown or hidden, so the
     * lists keep their state between tabs.
     */
    private void showFragment(Fragment fragment) {
        // Showing the current tab again does nothing, so repeated taps build no transaction.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            // After a recreate the restored tab fragments are hidden, except the one to show.
            for (Fragment added : getSupportFragmentManager().getFragments()) {
                // Only fragments in llContainer are tabs. Sheets and dialogs have no such
                // container id and are left as they are.
                if (added != fragment && added.getId() == R.id.llContainer) {
                    transaction.hide(added);
                }
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The tag is the class's simple name, the same tag each getter looks up after a
            // recreate.
            transaction.add(R.id.llContainer, fragment, fragment.getClass().getSimpleName());
        }
        currentFragment = fragment;
        // commitNow applies the change before returning, so updateTabs and callers such as
        // openIntentTab see the fragment added and shown.
        transaction.commitNow();
        updateTabs();
    }

    private void updateTabs() {
        // Only the group, planner, network and asset tabs have a background. With the feed or
        // guide tab showing, all four are hidden.
        binding.ivFixTabBG.setVisibility(currentFragment == groupListingFragment ? View.VISIBLE : View.INVISIBLE);
        binding.ivPlanTabBG.setVisibility(currentFragment == scheduleFragment ? View.VISIBLE : View.INVISIBLE);
        binding.ivNetworkTabBG.setVisibility(currentFragment == myNetworkFragment ? View.VISIBLE : View.INVISIBLE);
        binding.ivTrackTabBG.setVisibility(currentFragment == assetListingFragment ? View.VISIBLE : View.INVISIBLE);
        // && binds tighter than ||. The add button shows on the group tab when it lists groups, or
        // on the asset tab when it lists registers, and is gone on every other tab.
        binding.fabAddBusiness.setVisibility(currentFragment == groupListingFragment && groupListingFragment.hasBusinesses() || currentFragment == assetListingFragment && assetListingFragment.hasBusinesses() ? View.VISIBLE : View.GONE);
    }

    /**
     * Each getter first takes a fragment restored under its tag after a recreate and creates one
     * only if none exists. It registers the fragment with the view model once per activity
     * instance, when the field is first set.
     */
    private FeedFragment getFeedFragment() {
        if (feedFragment == null) {
            feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getSimpleName());
            if (feedFragment == null) {
                feedFragment = new FeedFragment();
            }
            businessViewModel.setFeedFragment(feedFragment);
        }
        return feedFragment;
    }

    private BusinessListingFragment getGroupListingFragment() {
        if (groupListingFragment == null) {
            groupListingFragment = (BusinessListingFragment) getSupportFragmentManager().findFragmentByTag(BusinessListingFragment.class.getSimpleName());
            if (groupListingFragment == null) {
                groupListingFragment = new BusinessListingFragment();
            }
            businessViewModel.setGroupListingFragment(groupListingFragment);
        }
        return groupListingFragment;
    }

    private ScheduleFragment getScheduleFragment() {
        if (scheduleFragment == null) {
            scheduleFragment = (ScheduleFragment) getSupportFragmentManager().findFragmentByTag(ScheduleFragment.class.getSimpleName());
            if (scheduleFragment == null) {
                scheduleFragment = new ScheduleFragment();
            }
            businessViewModel.setSchedulerFragment(scheduleFragment);
        }
        return scheduleFragment;
    }

    private MyNetworkFragment getMyNetworkFragment() {
        if (myNetworkFragment == null) {
            myNetworkFragment = (MyNetworkFragment) getSupportFragmentManager().findFragmentByTag(MyNetworkFragment.class.getSimpleName());
            if (myNetworkFragment == null) {
                myNetworkFragment = new MyNetworkFragment();
            }
            businessViewModel.setMyNetworkFragment(myNetworkFragment);
        }
        return myNetworkFragment;
    }

    private BusinessListFragment getAssetListingFragment() {
        if (assetListingFragment == null) {
            assetListingFragment = (BusinessListFragment) getSupportFragmentManager().findFragmentByTag(BusinessListFragment.class.getSimpleName());
            if (assetListingFragment == null) {
                assetListingFragment = new BusinessListFragment();
            }
            businessViewModel.setAssetGroupListingFragment(assetListingFragment);
        }
        return assetListingFragment;
    }

    private HomeFragment getHomeFragment() {
        if (homeFragment == null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            businessViewModel.setHomeFragment(homeFragment);
        }
        return homeFragment;
    }

    private void loadUserIcon() {
        User user = AppDataBase.Companion.getInstance().getUserDao().getByUuid(prefs.getString("UserUUID", ""));
        // With no stored row for the user, the avatar view is left as laid out.
        if (user != null) {
            ImageHelper.loadUserAvatar(binding.ivUserIcon, user.getImage(), user);
        }
    }

    /**
     * Shows the selected parent's image in the header. The parent list is read again first, so
     * a switch made elsewhere is picked up.
     */
    public void refreshBusinessList() {
        businessViewModel.loadParentList();
        // The plan checks read the permissions of the selected company's package.
        new PaywallManager(this).load();
        // The first parent whose UUID matches the selection sets the header. When none matches,
        // the previous image stays.
        for (Parent parent : businessViewModel.listParent) {
            if (parent.getUuid().equals(preferenceStore.getSelectedParentUuid())) {
                refreshProfileHeaderWithParent(parent);
                break;
            }
        }
        // The down arrow hints at the switcher only when there is another account to switch to.
        binding.ivParentDownArrow.setVisibility(businessViewModel.listParent.size() > 1 ? View.VISIBLE : View.GONE);
    }

    public void refreshProfileHeaderWithParent(Parent parent) {
        ImageHelper.loadContactImage(this, binding.ivParentIcon, parent.getfName(), parent.getfImage());
    }

    /**
     * Runs after the server's parent list replaced the local one. With no parent left the user
     * belongs to no company any more and goes through company creation again.
     */
    public void checkAccountsEmpty() {
        businessViewModel.loadParentList();
        if (businessViewModel.listParent.isEmpty()) {
            prefs.edit().putString("shouldCreateBusiness", "1").apply();
            NotInvitedUserFlowActivity.start(this);
            // Finishing removes the home, so back does not return to a screen with no parent.
            finish();
        } else {
            refreshBusinessList();
        }
    }

    public void showAccountList() {
        // Reloaded so the sheet lists the parents as stored now.
        businessViewModel.loadParentList();
        AnalyticsTracker.getInstance().logEvent(this, "s_account_list_open");
        new ParentSwitcherSheet(businessViewModel.listParent, this).show(getSupportFragmentManager(), ParentSwitcherSheet.class.getSimpleName());
    }

    @Override
    public void onParentSelected(String parentUuid) {
        // After the switch, refreshBusinessList rebuilds the header, the plan permissions and the
        // arrow from the new selection.
        businessViewModel.selectParent(parentUuid);
        refreshBusinessList();
    }

    @Override
    public void onParentSettingsClicked(String parentUuid) {
        ManageParentAccountActivity.Companion.startWithParentUUID(this, parentUuid);
    }

    public void setFabVisible(boolean visible) {
        // The button can show only on the group or asset tab; on any other tab it stays gone
        // whatever visible says.
        binding.fabAddBusiness.setVisibility(visible && (currentFragment == groupListingFragment || currentFragment == assetListingFragment) ? View.VISIBLE : View.GONE);
    }

    /**
     * Group admins of the selected parent may create groups, and so may its account admins.
     */
    public boolean canCreateGroup() {
        String parentUuid = preferenceStore.getSelectedParentUuid();
        // A UUID missing from the database gives null, and then only the view model's group-admin
        // check decides.
        Parent parent = AppDataBase.Companion.getInstance().getParentDao().findByUuid(parentUuid);
        return businessViewModel.isAllowToCreateGroup(parentUuid) || (parent != null && parent.isAccountAdmin());
    }

    /**
     * The create menu. Creating a task or adding users needs at least one group or asset register
     * of the selected parent; a plan without assets offers no asset rows.
     */
    public void showAddMenu(boolean isGroupMode, boolean canCreateGroup) {
        isMenuGroupMode = isGroupMode;
        String parentUuid = preferenceStore.getSelectedParentUuid();
        // The group menu ignores the plan. Example: the asset menu of a plan whose permission has
        // assets disabled passes false for both rights below.
        boolean planAllows = isGroupMode || preferenceStore.getPaywallPermission(parentUuid).isAssetEnabled();
        // Groups are counted in group mode and asset registers otherwise, both for the selected
        // parent only.
        boolean hasBusiness = isGroupMode ? !businessViewModel.getBusinessListByParent(parentUuid).isEmpty()
                : !businessViewModel.getAssetRegisterListByParent(parentUuid).isEmpty();
        new GroupListingMenuSheet(isGroupMode, canCreateGroup && planAllows, hasBusiness && planAllows, this).show(getSupportFragmentManager(), GroupListingMenuSheet.class.getSimpleName());
    }

    @Override
    public void onItemSelected(@NonNull View selectedView) {
        int id = selectedView.getId();
        // The create-task row starts the same flow as the camera button.
        if (id == R.id.llCreateTask) {
            requestLocationPermission(false);
        } else if (id == R.id.llCreateGroup) {
            // The wording of the last menu decides between creating a group and creating an asset
            // register.
            if (isMenuGroupMode) {
                CreateGroupActivity.startFromHome(this, true);
            } else {
                CreateAssetGroupActivity.Companion.launch(this);
            }
        } else if (id == R.id.llInviteUsers) {
            InviteUserToSnapfixActivity.startInviteUser(this);
        } else if (id == R.id.llAddUsersToGroup) {
            // The add-users screen receives the menu mode of the last menu.
            AddUserToGroupActivity.launch(this, isMenuGroupMode, true);
        }
    }

    /**
     * Shows the trial banner of a parent on a sales trial: the message of the trial's current day,
     * the last one once the trial is over. Any other parent, or hideBanner, hides it.
     */
    public void setupTrialBanner(boolean hideBanner, View bannerLayout, AutoScrollViewPager bannerPager, WormDotsIndicator dotsIndicator) {
        Parent parent = AppDataBase.Companion.getInstance().getParentDao().findByUuid(preferenceStore.getSelectedParentUuid());
        // The customer type is compared ignoring case.
        if (hideBanner || parent == null || !ConstantData.CUSTOMER_TYPE_SALES_TRIAL.equalsIgnoreCase(parent.getfCustomerType())) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }
        ArrayList<TrialBanner> banners = TrialBannerDataProvider.getSalesTrialBanner(parent.getUuid());
        // Whole days since the parent's customer-type timestamp, truncated: 2.5 days gives day 2.
        int day = (int) ((System.currentTimeMillis() - parent.getfCustomerTypeTs()) / DateUtils.DAY_IN_MILLIS);
        // Clamped to the banner list. With five banners, day 2 picks index 2 and day 9 picks index
        // 4. A timestamp in the future gives a negative day and index 0.
        int index = Math.max(0, Math.min(day, banners.size() - 1));
        TrialBanner banner = banners.get(index);
        // Only the last banner is marked expired. It is reached on the list's last day as well as
        // after it: with five banners, on day 4 and later.
        banner.setTrialExpired(index == banners.size() - 1);
        // The pager gets a one-page list, so the dots show a single page.
        ArrayList<TrialBanner> shown = new ArrayList<>();
        shown.add(banner);
        bannerPager.setAdapter(new TrialBannerAdapter(shown));
        dotsIndicator.setViewPager(bannerPager);
        bannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The create-task flow: location (code 100) whatever the answer, then camera (code 101); only
     * a granted camera opens it.
     */
    public void requestLocationPermission(boolean isGuideCreateTask) {
        this.isGuideCreateTask = isGuideCreateTask;
        // A new requester replaces the field, so results for code 100 reach this request.
        permissionRequester = new PermissionRequester(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100,
                getString(R.string.message_location_permission), false);
        permissionRequester.request(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                requestCameraPermission();
            }

            @Override
            public void onDenied() {
                requestCameraPermission();
            }

            @Override
            public void onPermanentlyDenied() {
                requestCameraPermission();
            }
        });
    }

    private void requestCameraPermission() {
        // Written before the request, so it records that the camera was asked even if no answer
        // comes.
        prefs.edit().putBoolean("is_asked_camera_permission", true).apply();
        // This request asks for camera, storage and audio together under code 101.
        permissionRequester = new PermissionRequester(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 101,
                getString(R.string.message_create_job_camera_permission), true);
        permissionRequester.request(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(BusinessListingActivity.this, CameraActivity.class);
                intent.putExtra("isNewJob", true);
                intent.putExtra("isGuideCreateTask", isGuideCreateTask);
                // The camera screen returns through onActivityResult under REQUEST_CREATE_TASK.
                startActivityForResult(intent, REQUEST_CREATE_TASK);
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onPermanentlyDenied() {
                // After a permanent denial the system no longer shows its prompt, so the user is
                // pointed to the settings.
                permissionRequester.showSettingsDialog(getString(R.string.setting_create_job_camera_permission),
                        getString(R.string.allow_permission_toast_message));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requester is null until a create-task flow has started.
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result that carries extras moves on; one without data ends the flow here.
        if (requestCode == REQUEST_CREATE_TASK && data != null && data.getExtras() != null) {
            // The captured media goes on to group selection: the first task of a new user picks its
            // group on the guided screen.
            String jobID = data.getExtras().getString("Image");
            String jobTitle = data.getExtras().getString("job_name");
            String jobDetails = data.getExtras().getString("large_text", "");
            String jobVideo = data.getExtras().getString("Video", "");
            // isFirstTask chooses the guided group screen; it is only read here.
            if (prefs.getBoolean("isFirstTask", false)) {
                NewSelectGroupActivity.start(this, jobTitle, jobDetails, jobID, jobVideo, false);
            } else {
                SelectGroupActivity.launch(this, jobTitle, jobDetails, jobID, jobVideo, true, true);
            }
        } else if (requestCode == REQUEST_CREATE_BUSINESS && resultCode == Activity.RESULT_OK) {
            // A list fragment not yet created is skipped; only existing lists reload.
            if (groupListingFragment != null) {
                groupListingFragment.loadBusinesses(true);
            }
        } else if (requestCode == REQUEST_CREATE_ASSET && resultCode == Activity.RESULT_OK) {
            if (assetListingFragment != null) {
                assetListingFragment.loadData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers of startSignedInWork are registered together, so the network receiver
        // being set also means the group-load receiver is registered.
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(groupLoadReceiver);
        }
        super.onDestroy();
    }

    /**
     * What the signed-in app runs beside the home screen: the periodic pull; uploads, pending group
     * loads and a pull when the network returns; the groups' first loads, one after another; the
     * currency list; and a due NPS question, survey or marketing popup.
     */
    private void startSignedInWork() {
        startUpdateService();
        networkChangeReceiver = new NetworkChangeReceiver(this);
        // Not exported, as BaseActivity's receiver: the system's connectivity broadcast still reaches it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // The completion broadcast of one group load is what starts the next, and the direct call
        // below starts the chain.
        groupLoadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                launchNextGroupLoad();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(groupLoadReceiver, new IntentFilter(ConstantData.BroadcastAction.BUSINESS_JOB_DATA_COMPLETED));
        launchNextGroupLoad();

        ApiEndPointsRepository endPoints = ApiEndPointsRepository.Companion.getInstance(this);
        ApiCaller.getInstance().executeList(this, ApiClientFactory.getClient(this, "currency_list").getApiService().getCurrencyList(endPoints.resolveUrl("currency_list")), "currency_list", (response, key) -> {
            // Currencies are saved only on a successful answer with data; otherwise the stored
            // list stays.
            if (response.getSuccess() && response.getData() != null) {
                AppDataBase.Companion.getInstance().currencyDao().saveAll((ArrayList<Currency>) response.getData());
            }
        });
        // The checks are chained so at most one sheet opens per start: a pending NPS question
        // first, then a pending survey, then a marketing popup. A failed NPS or survey call counts
        // as nothing pending and moves on.
        ApiCaller.getInstance().execute(this, ApiClientFactory.getClient(this, "check_nps").getApiService().checkNPS(endPoints.resolveUrl("check_nps")), "check_nps", (nps, key) -> {
            if (nps.getSuccess() && nps.getData() != null && ((NPSResponse) nps.getData()).isNpsPending()) {
                showSheet(new NpsFeedbackSheet());
                return;
            }
            ApiCaller.getInstance().execute(this, ApiClientFactory.getClient(this, "check_survey").getApiService().checkSurvey(endPoints.resolveUrl("check_survey")), "check_survey", (survey, key2) -> {
                if (survey.getSuccess() && survey.getData() != null && ((SurveyCheckResponse) survey.getData()).isSurveyPending()) {
                    showSheet(new SurveySheet());
                } else {
                    showMarketingPopup(endPoints);
                }
            });
        });
    }

    private void launchNextGroupLoad() {
        // Starts the service for the first stored group load. With none stored, no further load
        // starts.
        if (!preferenceStore.isInitialBusinessLoadEmpty()) {
            BusinessJobDataService.launch(this, preferenceStore.getFirstInitialBusinessLoad());
        }
    }

    /**
     * The first popup for Android that this user has not seen yet, once its image is loaded.
     */
    private void showMarketingPopup(ApiEndPointsRepository endPoints) {
        JSONObject request = new JSONObject();
        try {
            request.put("user_uuid", prefs.getString("UserUUID", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCaller.getInstance().executeList(this, ApiClientFactory.getClient(this, "marketing_popup").getApiService().getMarketingPopupData(endPoints.resolveUrl("marketing_popup"), request.toString()), "marketing_popup", (response, key) -> {
            if (!response.getSuccess() || response.getData() == null) {
                return;
            }
            // UUIDs of the popups kept in MarketingPopupStore count as seen.
            ArrayList<String> seen = new ArrayList<>();
            for (MarketingPopupData popup : MarketingPopupStore.INSTANCE.getPopups(this)) {
                seen.add(popup.getUuid());
            }
            for (MarketingPopupData popup : (ArrayList<MarketingPopupData>) response.getData()) {
                // A popup whose androidDisable is not 0 is skipped.
                if (popup.getAndroidDisable() == 0 && !seen.contains(popup.getUuid())) {
                    // The portrait image is used unless it is empty, and then the landscape one.
                    String image = TextUtils.isEmpty(popup.getImagePortraitUrl()) ? popup.getImageLandscapeUrl() : popup.getImagePortraitUrl();
                    Glide.with(this).asBitmap().load(image).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // The sheet opens only once the bitmap is ready; a failed image load
                            // shows nothing.
                            showSheet(new MarketingPopupSheet(popup, bitmap));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                    // Returning after the first match loads at most one popup image per start.
                    return;
                }
            }
        });
    }

    private void showSheet(DialogFragment sheet) {
        // Network answers can arrive after the screen finished or saved its state, when showing a
        // fragment would throw IllegalStateException. Such a sheet is dropped.
        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
            sheet.show(getSupportFragmentManager(), sheet.getClass().getSimpleName());
        }
    }

    /**
     * One page per banner, its text centred.
     */
    private static class TrialBannerAdapter extends PagerAdapter {
        private final ArrayList<TrialBanner> banners;

        TrialBannerAdapter(ArrayList<TrialBanner> banners) {
            this.banners = banners;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView textView = new TextView(container.getContext());
            textView.setGravity(Gravity.CENTER);
            // Each page is a centred TextView holding the banner's getBannerMD text.
            textView.setText(banners.get(position).getBannerMD());
            container.addView(textView);
            // The page view itself is the key object, which isViewFromObject compares and
            // destroyItem removes.
            return textView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
