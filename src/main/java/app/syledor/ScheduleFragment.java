/*
 * Lists the user's planned jobs by date beside a calendar, with local search, a filter drawer and
 * paging at both ends. refreshJobs marks a full reload and calls loadJobs with the current time
 * and direction 0; JobListCallback passes each reply to showJobs, which replaces the list, appends
 * a direction 2 page or prepends a direction 1 page. The paging listener built in initialize
 * starts those pages, gated by canLoadNewer, canLoadOlder and isReloading, which JobListCallback
 * also reads and writes. Drawer checks stay in three adapters until Apply copies them into filter,
 * from which loadJobs builds the request fields.
 */
package app.syledor;

import app.data.ApiEndPointsRepository;
import app.data.BusinessRepository;
import app.data.ParentRepository;
import app.data.UserBusinessRepository;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.activity.GroupPlannerActivity;
import gmail.com.snapfixapp.activity.SyleDorActivity;
import gmail.com.snapfixapp.activity.ManageScheduleActivity;
import gmail.com.snapfixapp.activity.ScheduleTaskActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.FilterSchedule;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.ui.AutoScrollViewPager;
import gmail.com.snapfixapp.viewModels.BusinessViewModel;

import app.util.AnalyticsTracker;
import app.util.ConnectivityHelper;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.DotDecorator;
import app.util.EndlessScrollListener;
import app.util.ImageHelper;
import app.util.KeyboardUtils;
import app.util.PreferenceStore;
import app.util.SnackbarHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.adapter.ScheduleGroupAdapter;
import app.adapter.ScheduleJobAdapter;
import app.adapter.ScheduleUserAdapter;

import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.Call;

import app.listener.ItemClickListener;

import app.sync.ApiCaller;
import app.sync.ApiClientFactory;

import app.decoration.StickyHeaderDecoration;

/**
 * Acts as the click listener for its own toolbar views and as the check listener for the drawer's
 * group and user adapters, so clicks and checks all come back through the methods below.
 */
public class ScheduleFragment extends BaseFragment implements ScheduleGroupAdapter.OnGroupCheckedListener, ScheduleUserAdapter.OnUserCheckedListener, ItemClickListener{
    /**
     * Last network state seen by onConnectivityChanged. initialize seeds it, so a reload is
     * triggered only when the state differs between two paging events.
     */
    private boolean isConnected;
    private ArrayList<Business> businesses = new ArrayList<>();
    private ArrayList<User> users = new ArrayList<>();
    /**
     * Set in initialize only when the host is a BusinessListingActivity; otherwise it stays null,
     * and refreshParentHeader then does nothing.
     */
    private BusinessListingActivity businessActivity;
    /**
     * Set in initialize only when the host is a GroupPlannerActivity; updateFilterIcon mirrors the
     * filter icon onto that activity's button through it.
     */
    private GroupPlannerActivity groupPlannerActivity;
    private SharedPreferences prefs;
    private UserBusinessRepository businessStore;
    private BusinessRepository jobAccess;
    private ParentRepository userStore;

    private StickyHeaderDecoration stickyHeader;
    /**
     * Created by the first showJobs and replaced on each full reload, so it is null until the
     * first reply arrives; every user of it here checks for null or runs only after a reply.
     */
    public ScheduleJobAdapter jobAdapter;
    /**
     * Package-private so JobListCallback can release the listener's loading and prefetch states
     * when a page is dropped, fails or comes back empty.
     */
    EndlessScrollListener pagingListener;
    /**
     * Last group selection read from the group adapter in onGroupChecked; clearAllFilters empties
     * it.
     */
    private ArrayList<String> selectedBusinessUuids = new ArrayList<>();
    private ArrayList<String> selectedUserUuids = new ArrayList<>();
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Whether scrolling near the end may request a direction 2 page. Cleared when such a page, or
     * the first page, comes back with no jobs, and while a search query is typed; set again on a
     * successful reply or an emptied query.
     */
    public boolean canLoadNewer = true;
    /**
     * Whether scrolling near the top may request a direction 1 page; cleared when such a page
     * comes back with no jobs and while a search query is typed.
     */
    public boolean canLoadOlder = true;
    /**
     * Set by refreshJobs before its request and cleared at the end of showJobs. While it is set,
     * onNearEnd and onPrefetch start no page, and JobListCallback drops any paging reply that
     * arrives.
     */
    boolean isReloading;

    public LinearLayout emptyView;
    private final String statusRed = "red";
    private final String statusAmber = "amber";
    private final String statusGreen = "green";
    /**
     * Applied filter state that loadJobs sends with every request. setupView creates and resets
     * it, so code that runs after setupView may treat it as non-null.
     */
    private FilterSchedule filter = null;
    private View rootView3;
    private ImageView parentIcon;
    private AutoScrollViewPager bannerPager;
    private boolean isFromTaskListing, isAllowToCreatePlannedTask;
    private TextView plannedTaskText;
    private ImageView plusMenuScheduleTaskIcon;
    private BusinessViewModel viewModel;
    private RelativeLayout parentLayoutRelative;
    private ImageView manageScheduleIcon;
    private String businessUuid;
    private PreferenceStore userSession;
    private TextView createFirstText;
    public ImageView filterIcon, userProfileIcon;
    private View spacePlannerView;
    private MaterialCalendarView calendarView;
    private MaterialButton monthButton;
    private ImageView calendarToggle, previousIcon, nextIcon, clearSearchIcon, searchIcon, plusMenuIcon;
    private EditText searchEdit;
    public RecyclerView jobList;
    private TextView parentNameText;
    private WormDotsIndicator dotsIndicator;
    private ImageView infoIcon;
    private LinearLayout searchLayout;
    private FloatingActionButton addScheduleFab;
    private LinearLayout parentLayout;
    private LinearLayoutCompat trialBanner;
    /**
     * createdByType and assignedToType are passed to the two user adapters so each knows which
     * list it serves; the value comes back as the type argument of onUserChecked.
     */
    private int groupType = 0, createdByType = 1, assignedToType = 2;
    /**
     * Read from ParentRepository each time loadFilterLists runs, then handed to both user
     * adapters.
     */
    private boolean hasAllUsers = false;
    //filter design
    private ArrayList<String> businessUuids = new ArrayList<>();
    /**
     * Drawer that holds the filter views bound in bindFilterViews; it opens from the end edge.
     */
    private DrawerLayout drawerLayout;
    private MaterialButton applyButton, clearAllButton;
    private LinearLayoutCompat priorityFilterLayout, assignMeLayout;
    private ImageView priorityIcon, assignMeIcon;
    private LinearLayout groupRow, createdByRow, assignedToRow;
    private ImageView expandGroupIcon, expandCreatedByIcon, expandAssignedToIcon;
    private ImageView clearCreatedUserIcon, clearAssignedUserIcon, clearGroupIcon;
    private ImageView createdSearchIcon, assignedSearchIcon, groupSearchIcon;
    private EditText createdSearchEdit, assignedSearchEdit, groupSearchEdit;
    private ImageView dotCreatedByIcon, dotAssignedToIcon, dotGroupIcon;
    private LinearLayout groupLayout;
    private RecyclerView groupRecycler;
    private LinearLayout assignedToLayout, createdByLayout;
    private RecyclerView assignedToRecycler, createdByRecycler;
    private ScheduleGroupAdapter businessFilterAdapter;
    private ScheduleUserAdapter createdByAdapter, assignedToAdapter;
    /**
     * One scroller reused by every delayed scroll in showJobs and the calendar listener; each use
     * sets a new target position first.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Holds the most recent job list call created by loadJobs.
     */
    private Call<CommonResponse<ArrayList<Job>>> scheduleJobsCall;

    /**
     * Called by JobListCallback after each reply it handles, and by loadJobs when offline. It also
     * disables the swipe layout again, which setupView keeps disabled so the spinner is only
     * started by showRefreshing.
     */
    void stopRefreshing() {
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);
    }

    /**
     * Closes the keyboard and the search row and brings back the search icon; the typed text is
     * left as it is.
     */
    private void hideSearchBar() {
        KeyboardUtils.hideKeyboard(requireActivity());
        searchLayout.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Handles every click inside the filter drawer. Each case only changes views or the filter,
     * and the shared call to updateFilterButtons at the end then recomputes Apply, Clear all and
     * the section dots.
     */
    private final View.OnClickListener filterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btnApply:
                    // The pending checks and the two toggles are copied into filter before the
                    // reload, so refreshJobs sends the new choices.
                    applyFilterSelection();
                    drawerLayout.closeDrawer(GravityCompat.END);
                    refreshJobs();
                    AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_filter_apply");
                    break;

                case R.id.btnClearAll:
                    drawerLayout.closeDrawer(GravityCompat.END);
                    // Emptying the search text fires onSearchChanged first, which turns paging
                    // back on, before clearAllFilters resets filter and reloads.
                    searchEdit.setText("");
                    hideSearchBar();
                    clearAllFilters(true);
                    AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_filter_clearall");
                    break;

                case R.id.ivClearGroup:
                    groupSearchEdit.getText().clear();
                    KeyboardUtils.hideKeyboard(requireActivity());
                    break;

                case R.id.ivClearCreatedUser:
                    createdSearchEdit.getText().clear();
                    KeyboardUtils.hideKeyboard(requireActivity());
                    break;

                case R.id.ivClearAssignedUser:
                    assignedSearchEdit.getText().clear();
                    KeyboardUtils.hideKeyboard(requireActivity());                    break;

                case R.id.ivDrawerClose:
                    drawerLayout.closeDrawer(GravityCompat.END);
                    AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_filter_close");
                    break;

                case R.id.llSnapFilterPriority:
                    // Only the icon's selected state flips here; filter's priority follows it when
                    // Apply is pressed.
                    if (priorityIcon.isSelected()){
                        priorityIcon.setSelected(false);
                        AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_filter_priorityuncheck");
                    }else {
                        priorityIcon.setSelected(true);
                        AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_filter_prioritycheck");
                    }
                    break;

                case R.id.llSnapFilterAssignMe:
                    // As with priority, only the icon changes; filter's my-task value follows it
                    // on Apply.
                    if (assignMeIcon.isSelected()){
                        assignMeIcon.setSelected(false);
                        AnalyticsTracker.getInstance().logEvent(requireContext(),"s_schedule_filter_assigntomeuncheck");
                    }else {
                        assignMeIcon.setSelected(true);
                        AnalyticsTracker.getInstance().logEvent(requireContext(),"s_schedule_filter_assigntomecheck");
                    }
                    break;

                case R.id.linearGroup:
                    // All three expand icons are reset first, and hideFilterLists then closes
                    // every list before this one is reopened, so at most one section is open at a
                    // time.
                    collapseAllSections();

                    // A GONE list means this section was closed, so the tap opens it; otherwise
                    // the tap leaves every section closed.
                    if (groupRecycler.getVisibility() == View.GONE){
                        expandIcon(expandGroupIcon);
                        hideFilterLists();
                        groupRecycler.setVisibility(View.VISIBLE);
                        groupLayout.setVisibility(View.VISIBLE);
                        AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_filter_group_show");
                    }else{
                        collapseIcon(expandGroupIcon);
                        hideFilterLists();
                        AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_filter_group_hide");
                    }
                    break;

                case R.id.linearCreatedBy:
                    collapseAllSections();
                    if (createdByRecycler.getVisibility() == View.GONE){
                        expandIcon(expandCreatedByIcon);
                        hideFilterLists();
                        createdByRecycler.setVisibility(View.VISIBLE);
                        createdByLayout.setVisibility(View.VISIBLE);
                        AnalyticsTracker.getInstance().logEvent(requireContext(),"s_schedule_filter_created_by_show");
                    }else{
                        collapseIcon(expandCreatedByIcon);
                        hideFilterLists();
                        AnalyticsTracker.getInstance().logEvent(requireContext(),"s_schedule_filter_created_by_hide");
                    }
                    break;

                case R.id.linearAssignedTo:
                    collapseAllSections();
                    if (assignedToRecycler.getVisibility() == View.GONE){
                        expandIcon(expandAssignedToIcon);
                        hideFilterLists();
                        assignedToRecycler.setVisibility(View.VISIBLE);
                        assignedToLayout.setVisibility(View.VISIBLE);
                        AnalyticsTracker.getInstance().logEvent(requireContext(),"s_schedule_filter_assignto_show");
                    }else{
                        collapseIcon(expandAssignedToIcon);
                        hideFilterLists();
                        AnalyticsTracker.getInstance().logEvent(requireContext(),"s_schedule_filter_assignto_hide");
                    }
                    break;
            }

            // Runs after every case, including ids that match no case.
            updateFilterButtons();
        }
    };

    /**
     * Looks up the drawer's views inside its navigation view, sets up the three lists and routes
     * their clicks to filterClickListener. The adapters are created later in loadFilterLists,
     * which is why each text watcher checks its adapter for null.
     */
    private void bindFilterViews(View view) {

        NavigationView draweLayout = view.findViewById(R.id.nav_view_filter);
        applyButton = draweLayout.findViewById(R.id.btnApply);
        clearAllButton = draweLayout.findViewById(R.id.btnClearAll);
        priorityFilterLayout = draweLayout.findViewById(R.id.llSnapFilterPriority);
        assignMeLayout = draweLayout.findViewById(R.id.llSnapFilterAssignMe);

        groupLayout = draweLayout.findViewById(R.id.llSearchGroup);
        createdByLayout = draweLayout.findViewById(R.id.llSearchCreatedBy);
        assignedToLayout = draweLayout.findViewById(R.id.llSearchAssignTo);

        priorityIcon = draweLayout.findViewById(R.id.ivPriority);
        assignMeIcon = draweLayout.findViewById(R.id.ivAssignMe);

        groupRow = draweLayout.findViewById(R.id.linearGroup);
        createdByRow = draweLayout.findViewById(R.id.linearCreatedBy);
        assignedToRow = draweLayout.findViewById(R.id.linearAssignedTo);

        expandGroupIcon = draweLayout.findViewById(R.id.ivExpandGroup);
        expandCreatedByIcon = draweLayout.findViewById(R.id.ivExpandCreatedBy);
        expandAssignedToIcon = draweLayout.findViewById(R.id.ivExpandAssignedTo);

        clearCreatedUserIcon = draweLayout.findViewById(R.id.ivClearCreatedUser);
        clearAssignedUserIcon = draweLayout.findViewById(R.id.ivClearAssignedUser);
        clearGroupIcon = draweLayout.findViewById(R.id.ivClearGroup);

        createdSearchIcon = draweLayout.findViewById(R.id.ivCreatedSearch);
        assignedSearchIcon = draweLayout.findViewById(R.id.ivAssignedSearch);
        groupSearchIcon = draweLayout.findViewById(R.id.ivGroupSearch);

        createdSearchEdit = draweLayout.findViewById(R.id.edtCreatedSearch);
        assignedSearchEdit = draweLayout.findViewById(R.id.edtAssignedSearch);
        groupSearchEdit = draweLayout.findViewById(R.id.edtGroupSearch);

        dotCreatedByIcon = draweLayout.findViewById(R.id.ivDotCreateBy);
        dotAssignedToIcon = draweLayout.findViewById(R.id.ivDotAssignedTo);
        dotGroupIcon = draweLayout.findViewById(R.id.ivDotGroup);

        // Each list gets its own vertical layout manager; fixed size is off because the lists
        // change length as they are filtered.
        groupRecycler = draweLayout.findViewById(R.id.rcvFilterGroup);
        groupRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        groupRecycler.setItemAnimator(new DefaultItemAnimator());
        groupRecycler.setHasFixedSize(false);

        createdByRecycler = draweLayout.findViewById(R.id.rcvFilterCreatedBy);
        createdByRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        createdByRecycler.setItemAnimator(new DefaultItemAnimator());
        createdByRecycler.setHasFixedSize(false);

        assignedToRecycler = draweLayout.findViewById(R.id.rcvFilterAssignedTo);
        assignedToRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        assignedToRecycler.setItemAnimator(new DefaultItemAnimator());
        assignedToRecycler.setHasFixedSize(false);

        draweLayout.findViewById(R.id.ivDrawerClose).setOnClickListener(filterClickListener);
        priorityFilterLayout.setOnClickListener(filterClickListener);
        assignMeLayout.setOnClickListener(filterClickListener);

        groupRow.setOnClickListener(filterClickListener);
        createdByRow.setOnClickListener(filterClickListener);
        assignedToRow.setOnClickListener(filterClickListener);

        applyButton.setOnClickListener(filterClickListener);
        clearAllButton.setOnClickListener(filterClickListener);

        clearCreatedUserIcon.setOnClickListener(filterClickListener);
        clearAssignedUserIcon.setOnClickListener(filterClickListener);
        clearGroupIcon.setOnClickListener(filterClickListener);

        // Typing narrows the created-by list through its adapter's filter and swaps the search
        // icon for a clear icon while any text is present; the two watchers below do the same for
        // the assigned-to and group lists.
        createdSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() > 0){
                 clearCreatedUserIcon.setVisibility(View.VISIBLE);
                 createdSearchIcon.setVisibility(View.GONE);
                }
                else {
                 clearCreatedUserIcon.setVisibility(View.GONE);
                 createdSearchIcon.setVisibility(View.VISIBLE);
                }
                if(createdByAdapter != null){
                    createdByAdapter.getFilter().filter(editable.toString());
                }
            }
        });

        assignedSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() > 0){
                 clearAssignedUserIcon.setVisibility(View.VISIBLE);
                 assignedSearchIcon.setVisibility(View.GONE);
                }
                else {
                 clearAssignedUserIcon.setVisibility(View.GONE);
                 assignedSearchIcon.setVisibility(View.VISIBLE);
                }
                if(assignedToAdapter != null){
                    assignedToAdapter.getFilter().filter(editable.toString());
                }
            }
        });

        groupSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() > 0){
                 clearGroupIcon.setVisibility(View.VISIBLE);
                 groupSearchIcon.setVisibility(View.GONE);
                }
                else {
                 clearGroupIcon.setVisibility(View.GONE);
                 groupSearchIcon.setVisibility(View.VISIBLE);
                }
                if(businessFilterAdapter != null){
                    businessFilterAdapter.getFilter().filter(editable.toString());
                }
            }
        });
    }

    // Reloads the list whenever the connectivity state has changed since the last check
    private boolean onConnectivityChanged(){

        // isload ends true only when the state flipped, from connected to offline or from offline
        // to connected. Example: isConnected true with no network gives isConnected false and a
        // reload; isConnected true with a network gives no reload.
        boolean isload = true;

        if(isConnected){

            if(!ConnectivityHelper.isNetworkAvailable(getContext())){
                isConnected = false;
            } else {
                isload = false;
            }
        }

        else {

            if(ConnectivityHelper.isNetworkAvailable(getContext())){
                isConnected = true;
            } else {
                isload = false;
            }
        }

        if(isload)
            refreshJobs();
        // Returns false in every case, so the paging callers that test it always go on to their
        // own checks. A reload started here sets isReloading, which makes those checks release the
        // listener instead of asking for a page.
        return false;
    }

    /**
     * Compares the two dates as day/month/year text in the default time zone. Example: 23:59 and
     * 00:01 of the next day differ, while any two times on one calendar day match.
     */
    private boolean isSameDay(Date d1, Date d2) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(d1)
                .equals(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(d2));
    }

    /**
     * Rebuilds the three drawer adapters from the latest group list and from filter's applied
     * selections, so checks that were never applied are dropped. Runs on both drawer open and
     * close, and needs filter and the drawer views from setupView.
     */
    private void loadFilterLists() {

        // When the business listing fragment is present, its adapter is the source of the groups;
        // otherwise businesses keeps what an earlier call loaded.
        BusinessListingFragment businessListingFragment = (BusinessListingFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(BusinessListingFragment.class.getSimpleName());
        if(businessListingFragment != null && businesses != null){
            businesses.clear();
            businesses.addAll(businessListingFragment.businessAdapter.getAllBusinesses());
        }
        // Groups are sorted by lower-cased name with an English locale, so the order does not
        // change with the device language.
        Collections.sort(businesses, new Comparator<Business>() {
            @Override
            public int compare(Business o1, Business o2) {
                return o1.getName().toLowerCase(Locale.ENGLISH).compareTo(o2.getName().toLowerCase(Locale.ENGLISH));
            }
        });

        // The group adapter starts with filter's applied group list as its checked set.
        businessFilterAdapter = new ScheduleGroupAdapter(requireContext(), businesses, this, filter.getSelectedBusinessUuidList());
        groupRecycler.setAdapter(businessFilterAdapter);

        // In the single-group planner mode, the argument's group is looked up in the local
        // database and added when no groups were copied, so its users can still be listed; the
        // lookup result is added as returned.
        if(isFromTaskListing && getArguments() != null){
            Business businessReferences = AppDataBase.Companion.getDatabase(requireContext()).businessDao().getBusinessByUuid(getArguments().getString("businessUUID"));

            if (businesses.isEmpty()){
                businesses.add(businessReferences);
            }
            users = businessStore.getUsersForBusinesses(businesses);
        }
        else {
            users = businessStore.getUsersForBusinesses(businesses);
        }

        // Users are sorted by lower-cased name in the same way as the groups.
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User o1, User o2) {
                return o1.getName().toLowerCase(Locale.ENGLISH).compareTo(o2.getName().toLowerCase(Locale.ENGLISH));
            }
        });

        hasAllUsers = userStore.isContactDataDisplayed();

        // Both user adapters share one users list, but each keeps its own checks, seeded from the
        // matching applied list in filter.
        createdByAdapter = new ScheduleUserAdapter(requireContext(), hasAllUsers, users, this, filter.getSelectedCreatedByUserList(), createdByType);
        createdByRecycler.setAdapter(createdByAdapter);

        assignedToAdapter = new ScheduleUserAdapter(requireContext(), hasAllUsers, users, this, filter.getSelectedAssignedToUserList(), assignedToType);
        assignedToRecycler.setAdapter(assignedToAdapter);

        // Restores the two toggles from filter and recomputes buttons and dots, now that all three
        // adapters exist.
        syncFilterViews();
    }

    /**
     * Merges one reply's jobs into the list: on a full reload it swaps in a new adapter, otherwise
     * it appends a direction 0 or 2 page or prepends a direction 1 page. JobListCallback calls it
     * with isEmptyResult true and an empty list when the server reports no jobs. It ends by
     * redrawing the calendar dots and clearing isReloading.
     */
    final void showJobs(ArrayList<Job> jobs, boolean isEmptyResult, int direction) {

        // A paging reply must remove the footer or header placeholder that onNearEnd or onPrefetch
        // added and release the listener's matching state. On a reload the adapter is replaced, so
        // its placeholders go with it and nothing is removed here.
        if (!isReloading) {
            if (jobAdapter != null) {
                if (direction == 2 || direction == 0) {
                    jobAdapter.removeLoadingFooter();
                    pagingListener.resetLoading();
                }
                if (direction == 1) {
                    jobAdapter.removeLoadingHeader();
                    pagingListener.resetPrefetch();
                }
            }
        }

        // Jobs are ordered oldest first by creation time, which is why onPrefetch takes the first
        // job's time and onNearEnd the last one's. Example: times 300, 100, 200 become 100, 200,
        // 300.
        if (jobs != null && !jobs.isEmpty()) {
            Collections.sort(jobs, new Comparator<Job>() {
                @Override
                public int compare(Job o1, Job o2) {
                    return Long.compare(o1.getCreatedTs(), o2.getCreatedTs());
                }
            });
        }

        // The first reply creates the adapter and attaches a sticky header decoration built around
        // it.
        if (jobAdapter == null) {
            jobAdapter = new ScheduleJobAdapter(jobs, this, jobList);
            jobList.setAdapter(jobAdapter);

            stickyHeader = new StickyHeaderDecoration(jobAdapter);
            jobList.addItemDecoration(stickyHeader);
        } else if (isReloading) {
            jobAdapter = null;
            jobAdapter = new ScheduleJobAdapter(jobs, this, jobList);
            jobList.setAdapter(jobAdapter);
            if (stickyHeader != null) {
                jobList.removeItemDecoration(stickyHeader);
            }

            stickyHeader = new StickyHeaderDecoration(jobAdapter);
            jobList.addItemDecoration(stickyHeader);
        } else {
            // Newer pages are added below the loaded rows and older pages above them.
            if (direction == 2 || direction == 0) {
                jobAdapter.addJobs(jobs);
            } else if (direction == 1) {
                jobAdapter.prependJobs(jobs);
            }
        }

        // For a no-jobs reply the empty view depends on the whole list: an empty paging page under
        // 20 loaded rows keeps the rows and hides the view, while a reload that found nothing
        // shows it. For other replies it follows this page only, so a null or empty page shows it.
        if (isEmptyResult) {
            if (jobAdapter.getJobs().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else if (jobs == null || jobs.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // After the first page, scrolls to the job created today, or else to the one nearest now.
        // smoothScrollToPosition brings the row on screen, and 50 ms later the snapping scroller
        // from initialize moves it to the top of the list.
        if (direction == 0 && jobs != null && !jobs.isEmpty() && jobAdapter != null) {
            Date nearest = findNearestJobDate(jobs);
            int index = jobAdapter.indexOfDate(nearest);
            if (index >= 0) {
                jobList.smoothScrollToPosition(index);
                int finalIndex = index;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScroller.setTargetPosition(finalIndex);
                        jobList.getLayoutManager().startSmoothScroll(smoothScroller);
                    }
                }, 50);
            }
        }

        // Markers are rebuilt from every job in the adapter, not just from this page.
        updateCalendarMarkers();
        // Cleared here, before JobListCallback's follow-up call to onNearEnd for a short first
        // page, which would otherwise be refused as a reload still in progress.
        isReloading = false;
    }

    /**
     * Returns the drawer to its closed look: all lists hidden, all expand icons collapsed and the
     * three search boxes emptied, which through their watchers also resets each adapter's text
     * filter.
     */
    private void resetFilterDrawer() {

        hideFilterLists();
        collapseIcon(expandGroupIcon);
        collapseIcon(expandAssignedToIcon);
        collapseIcon(expandCreatedByIcon);
        assignedSearchEdit.getText().clear();
        createdSearchEdit.getText().clear();
        groupSearchEdit.getText().clear();
    }

    /**
     * A section shows its dot while it has an applied selection in filter or a pending check in
     * its adapter. It needs the three adapters from loadFilterLists.
     */
    private void updateFilterIndicators() {

        if (filter.getSelectedCreatedByUserList().isEmpty() && createdByAdapter.getSelectedUuids().isEmpty()) {
            dotCreatedByIcon.setVisibility(View.GONE);
        } else {
            dotCreatedByIcon.setVisibility(View.VISIBLE);
        }

        if (filter.getSelectedAssignedToUserList().isEmpty() && assignedToAdapter.getSelectedUuids().isEmpty()) {
            dotAssignedToIcon.setVisibility(View.GONE);
        } else {
            dotAssignedToIcon.setVisibility(View.VISIBLE);
        }

        if (filter.getSelectedBusinessUuidList().isEmpty() && businessFilterAdapter.getSelectedUuids().isEmpty()) {
            dotGroupIcon.setVisibility(View.GONE);
        } else {
            dotGroupIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks each day that has a job with a dot in the accent color, replacing any decorators the
     * calendar had.
     */
    private void updateCalendarMarkers() {

        ArrayList<CalendarDay> dates = new ArrayList<>();
        for (Job job : jobAdapter.getJobs()) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(job.getCreatedTs()));

            // Calendar counts months from zero, so one is added here; the date listener in
            // setListeners subtracts it again before looking a date up.
            CalendarDay day = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            dates.add(day);
        }

        // Skipped when the fragment has no Context, since the color lookup needs one; the dots
        // drawn before then remain.
        if (getContext() != null) {
            DotDecorator query = new DotDecorator(ContextCompat.getColor(getContext(), R.color.colorAccent));
            query.setDates(dates);
            calendarView.removeDecorators();
            calendarView.addDecorator(query);
        }
    }

    /**
     * Enables Apply and Clear all only while some choice, applied or pending, or search text
     * exists, and only while filter reports no applied filter; once a filter is applied the
     * buttons keep their last state. The section dots are refreshed in both cases. Needs the three
     * adapters from loadFilterLists.
     */
    private void updateFilterButtons() {

        if (filter != null) {
            if (!filter.isFilterApplied()) {
                boolean hasFilterChanges = priorityIcon.isSelected() ||
                        assignMeIcon.isSelected() ||
                        !filter.getSelectedBusinessUuidList().isEmpty() ||
                        !businessFilterAdapter.getSelectedUuids().isEmpty() ||
                        !filter.getSelectedCreatedByUserList().isEmpty() ||
                        !createdByAdapter.getSelectedUuids().isEmpty() ||
                        !filter.getSelectedAssignedToUserList().isEmpty() ||
                        !assignedToAdapter.getSelectedUuids().isEmpty()||
                        !searchEdit.getText().toString().isEmpty();
                if (hasFilterChanges) {
                    enableApplyButton();
                    enableClearButton();
                } else {
                    disableApplyButton();
                    disableClearButton();
                }
            }

            updateFilterIndicators();
        }
    }

    /**
     * Shows the plus icon on all three sections without changing which lists are visible.
     */
    private void collapseAllSections() {
        collapseIcon(expandGroupIcon);
        collapseIcon(expandCreatedByIcon);
        collapseIcon(expandAssignedToIcon);
    }

    /**
     * Reads the mode flags and the optional group from the arguments. Outside planner mode, a
     * group argument becomes the only selected group in filter; in every other case filter is
     * reset. In planner mode the group is kept apart in businessUuids, which loadJobs sends in
     * place of filter's groups. Needs filter from setupView.
     */
    private void readArguments() {

        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("isFromTaskListing")) {
            isFromTaskListing = arguments.getBoolean("isFromTaskListing");
        }
        if (arguments != null && arguments.containsKey("isAllowToCreatePlannedTask")) {
            isAllowToCreatePlannedTask = arguments.getBoolean("isAllowToCreatePlannedTask");
        }
        if (arguments != null && arguments.containsKey("businessUUID") && !TextUtils.isEmpty(arguments.getString("businessUUID")) && !isFromTaskListing){
            ArrayList<String> ary = new ArrayList<>();
            ary.add(arguments.getString("businessUUID"));
            filter.setSelectedBusinessUuidList(ary);
        }
        else {
            resetFilter();
        }
        if (arguments != null && arguments.containsKey("businessUUID") && !TextUtils.isEmpty(arguments.getString("businessUUID")) && isFromTaskListing){
            businessUuid = arguments.getString("businessUUID");
            businessUuids.add(businessUuid);
        }

        // The filter icon follows the state just set, so a preselected group shows as an applied
        // filter when filter reports one.
        updateFilterIcon();
    }

    /**
     * The closed icon has no padding, while expandIcon's arrow has 10 pixels on each side.
     */
    private void collapseIcon(ImageView icon) {
        icon.setPadding(0, 0, 0, 0);
        icon.setImageResource(R.drawable.plus_circle);
    }

    /**
     * Returns filter to its defaults: no color, priority, schedule or my-task flag, and empty
     * group and user lists. loadJobs sends none of these default values.
     */
    private void resetFilter() {

        filter.setColor("");
        filter.setPriority(0);
        filter.setSchedule(0);
        filter.setMyTask(0);

        filter.setSelectedBusinessUuidList(new ArrayList<String>());
        filter.setSelectedUserUuidList(new ArrayList<String>());
        filter.setSelectedCreatedByUserList(new ArrayList<String>());
        filter.setSelectedAssignedToUserList(new ArrayList<String>());
    }

    /**
     * Sets the priority and assign-to-me toggles from filter's applied values, then refreshes
     * buttons and dots.
     */
    private void syncFilterViews() {

        if (filter != null) {
            priorityIcon.setSelected(filter.getPriority() == 1);
            assignMeIcon.setSelected(filter.getMyTask() == 1);
        }

        updateFilterButtons();
    }

    /**
     * Shows the up arrow tinted black and pads it by 10 pixels on each side.
     */
    private void expandIcon(ImageView icon) {
        icon.setImageResource(R.drawable.ic_up_arrow_line);
        icon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black), PorterDuff.Mode.SRC_IN);
        icon.setPadding(10, 10, 10, 10);
    }

    /**
     * Shows the applied-filter icon without padding when filter reports a filter applied, and
     * otherwise the grey icon with 5 dp padding. Under a group planner host the same image and
     * padding are copied to that activity's filter button.
     */
    private void updateFilterIcon() {

        int padding = getResources().getDimensionPixelSize(R.dimen.dp_5);

        if (filter != null) {
            if (filter.isFilterApplied()) {
                filterIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_apply));
                filterIcon.setPadding(0, 0, 0, 0);
                if (getActivity() instanceof GroupPlannerActivity) {
                    groupPlannerActivity.mBinding.filterButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_apply));
                    groupPlannerActivity.mBinding.filterButton.setPadding(0, 0, 0, 0);
                }
            } else {
                filterIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_grey));
                filterIcon.setPadding(padding, padding, padding, padding);
                if (getActivity() instanceof GroupPlannerActivity) {
                    groupPlannerActivity.mBinding.filterButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_grey));
                    groupPlannerActivity.mBinding.filterButton.setPadding(padding, padding, padding, padding);
                }
            }
        } else {
            filterIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_grey));
            filterIcon.setPadding(padding, padding, padding, padding);
            if (getActivity() instanceof GroupPlannerActivity) {
                groupPlannerActivity.mBinding.filterButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_grey));
                groupPlannerActivity.mBinding.filterButton.setPadding(padding, padding, padding, padding);
            }
        }
    }

    /**
     * Replaces the four-character XXXX marker in the empty-list text with the add icon, drawn as a
     * square one line high. The string must contain the marker, or the span would be set past its
     * end and fail. Example: "Tap XXXX to add" gives index 4 and an icon over characters 4 to 8.
     */
    private void setupEmptyMessage() {
        String message = getResources().getString(R.string.to_create_your_first_tap_in_the_plus_button);
        String[] parts = message.split("XXXX");
        int index = parts[0].length();

        SpannableString span = new SpannableString(message);
        Drawable chatIcon = ContextCompat.getDrawable(requireContext(), R.drawable.icon_fab_add);
        int h = createFirstText.getLineHeight();
        chatIcon.setBounds(0, 0, h, h);

        span.setSpan(new ImageSpan(chatIcon), index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        createFirstText.setText(span);
    }

    /**
     * Wires toolbar clicks to onClick, calendar taps to list scrolling, search typing to
     * onSearchChanged, the swipe gesture to refreshJobs and drawer open and close to
     * loadFilterLists. Must run after setupView has looked up these views.
     */
    private void setListeners() {
        filterIcon.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        calendarToggle.setOnClickListener(this);
        previousIcon.setOnClickListener(this);
        nextIcon.setOnClickListener(this);
        clearSearchIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        addScheduleFab.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
        plusMenuIcon.setOnClickListener(this);
        plusMenuScheduleTaskIcon.setOnClickListener(this);
        manageScheduleIcon.setOnClickListener(this);
        infoIcon.setOnClickListener(this);

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView view, CalendarDay date, boolean selected) {
                DebugLog.logLong("Date : ", date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
                Bundle params = new Bundle();
                params.putString("selected_date",  date.getDay() + "/" + date.getMonth() + "/" + date.getYear());
                AnalyticsTracker.getInstance().logEventWithBundle(requireContext(),"a_schedule_selectdate",params);
                final Calendar calendar = Calendar.getInstance();
                // The calendar's month is one-based while Calendar's is zero-based, hence the
                // minus one.
                calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
                if (jobAdapter != null) {

                    // A negative index means no row for that day, and then nothing scrolls;
                    // otherwise the same two-step scroll as in showJobs puts the day at the top.
                    final int index = jobAdapter.selectDate(calendar.getTime());
                    if (index >= 0) {
                        jobList.smoothScrollToPosition(index);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                smoothScroller.setTargetPosition(index);
                                jobList.getLayoutManager().startSmoothScroll(smoothScroller);
                            }
                        }, 50);
                    }
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change passes the whole new text on, so the job list is refiltered on every
                // keystroke.
                onSearchChanged(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshJobs();
            }
        });

        // Opening rebuilds the lists from filter; closing also resets the drawer and rebuilds them
        // again, which drops checks that were never applied.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                loadFilterLists();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                updateFilterIcon();
                resetFilterDrawer();
                loadFilterLists();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });
    }

    /**
     * In planner mode, search, filter and the group section are hidden, since requests use the
     * argument's group, and the planned-task plus icon shows only when the arguments allow
     * creating one. In the other mode that icon is hidden and search and filter are shown.
     */
    private void updateViewsForMode() {
        if (isFromTaskListing) {
            if (isAllowToCreatePlannedTask){
                plusMenuScheduleTaskIcon.setVisibility(View.VISIBLE);
            }
            else {
                plusMenuScheduleTaskIcon.setVisibility(View.GONE);
                manageScheduleIcon.setVisibility(View.GONE);
                createFirstText.setVisibility(View.GONE);
            }
            searchIcon.setVisibility(View.GONE);
            filterIcon.setVisibility(View.GONE);
            parentLayoutRelative.setVisibility(View.GONE);
            groupRow.setVisibility(View.GONE);
            spacePlannerView.setVisibility(View.VISIBLE);

        } else {
            plusMenuScheduleTaskIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            filterIcon.setVisibility(View.VISIBLE);
            parentLayoutRelative.setVisibility(View.GONE);
            groupRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only shows the spinner; the swipe layout stays disabled, and stopRefreshing hides it again.
     */
    private void showRefreshing() {
        swipeRefresh.setRefreshing(true);
    }

    /**
     * Shows a long snackbar whose body is the custom layout, with the message rendered as HTML. A
     * message containing "something" in any case gets the red outline. The 60 dp bottom padding is
     * converted to pixels, for example 120 px at density 2.
     */
    private void showSnackbar(String saveMessage) {
        Snackbar snackbar = Snackbar.make(rootView3.findViewById(R.id.rcvScheduleTask), "", Snackbar.LENGTH_LONG);
        //inflate view
        View custom_view = getLayoutInflater().inflate(R.layout.custom_snackbar, null);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView message = custom_view.findViewById(R.id.tvSnackbarText);
        LinearLayout boxLayout = custom_view.findViewById(R.id.llMain);

        if (saveMessage.toLowerCase().contains("something")){
            boxLayout.setBackgroundResource(R.drawable.bg_custom_snackbar_with_outline_red);
        }
        else{
            boxLayout.setBackgroundResource(R.drawable.bg_custom_snackbar_with_outline);
        }

        message.setText(Html.fromHtml(saveMessage));

        snackbarLayout.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                60, getResources().getDisplayMetrics()));

        snackbarLayout.addView(custom_view, 0);

        snackbar.show();
    }

    /**
     * Opens the search row, focusing the field and showing the keyboard, or closes it through
     * hideSearchBar; the text is kept either way.
     */
    private void toggleSearch() {

        if (searchLayout.getVisibility() == View.VISIBLE) {
            hideSearchBar();
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            searchEdit.requestFocus();
            KeyboardUtils.showKeyboard(requireActivity());
            searchIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the stores, records the starting network state for onConnectivityChanged, keeps a
     * typed reference to a known host activity, and builds the scroller and paging listener for
     * the job list. Needs jobList from setupView, and must run before any showJobs, which uses
     * smoothScroller and pagingListener.
     */
    private void initialize() {

        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        businessStore = new UserBusinessRepository(requireContext());
        userStore = new ParentRepository(requireContext());
        jobAccess = new BusinessRepository(requireContext());

        isConnected = ConnectivityHelper.isNetworkAvailable(getContext());

        if (getActivity() instanceof BusinessListingActivity) {
            businessActivity = (BusinessListingActivity) requireActivity();
        }

        if (getActivity() instanceof GroupPlannerActivity) {
            groupPlannerActivity = (GroupPlannerActivity) requireActivity();
        }

        // The snap preference is overridden so each target row is placed at the top of the list
        // instead of just coming into view.
        smoothScroller = new LinearSmoothScroller(this.getContext()) {

            @Override
            protected int getVerticalSnapPreference() {
                // snap the target item to the start
                return -1;
            }
        };

        jobList.setLayoutManager(new LinearLayoutManager(getContext()));
        jobList.setItemAnimator(new DefaultItemAnimator());
        // Only onNearEnd and onPrefetch act on the list; the plain scroll up and down callbacks
        // are left empty.
        pagingListener = new EndlessScrollListener() {

            @Override
            public void onScrollDown() {
            }

            // Asks for the page after the last loaded job's timestamp (direction 2). With
            // canLoadNewer cleared, or during a full reload (which drops the page's reply, so its
            // footer would stay and the next one stack under it), it only releases the listener's
            // loading state so later scrolls are not blocked.
            @Override
            public void onNearEnd() {

                // Can start a full reload when the network state changed; that sets isReloading,
                // so the check below then only releases the listener.
                if (onConnectivityChanged())
                    return;
                if (canLoadNewer && !isReloading) {
                    if (ScheduleFragment.this.jobAdapter != null && ConnectivityHelper.isNetworkAvailable(getContext())) {
                        // The next newer page starts from the last loaded job's time, since the
                        // list is sorted oldest first.
                        loadJobs(jobAdapter.getJobs().get(jobAdapter.getJobs().size() - 1).getCreatedTs(), 2);
                        jobAdapter.showLoadingFooter();
                    }
                } else {
                    pagingListener.resetLoading();
                }
            }

            // Asks for the page from the first loaded job's timestamp (direction 1) and prepends
            // it. The header is posted so the adapter is not changed inside the scroll callback, and
            // before the request, so the page's reply always finds it at row 0 to remove. None starts
            // during a full reload: its header would land on the adapter the reload swaps in.
            @Override
            public void onPrefetch() {

                if (onConnectivityChanged())
                    return;
                if (canLoadOlder && !isReloading) {
                    if (ScheduleFragment.this.jobAdapter != null && ScheduleFragment.this.jobAdapter.getJobs() != null && !ScheduleFragment.this.jobAdapter.getJobs().isEmpty()) {
                        if (ConnectivityHelper.isNetworkAvailable(getContext())) {
                            jobList.post(new Runnable() {
                                @Override
                                public void run() {
                                    jobAdapter.showLoadingHeader();
                                }
                            });
                            // The older page starts from the first, oldest, loaded job's time.
                            loadJobs(jobAdapter.getJobs().get(0).getCreatedTs(), 1);
                        } else {
                            pagingListener.resetPrefetch();
                        }
                    }
                } else {
                    pagingListener.resetPrefetch();
                }
            }

            @Override
            public void onScrollUp() {

            }
        };

        jobList.addOnScrollListener(pagingListener);
    }

    /**
     * Copies the drawer's pending state into filter: each toggle becomes 1 or 0 and each list is
     * taken from its adapter's current checks. Needs the adapters from loadFilterLists.
     */
    private void applyFilterSelection() {

        if (priorityIcon.isSelected()) {
            filter.setPriority(1);
        } else {
            filter.setPriority(0);
        }

        if (assignMeIcon.isSelected()) {
            filter.setMyTask(1);
        } else {
            filter.setMyTask(0);
        }

        filter.setSelectedBusinessUuidList(businessFilterAdapter.getSelectedUuids());
        filter.setSelectedCreatedByUserList(createdByAdapter.getSelectedUuids());
        filter.setSelectedAssignedToUserList(assignedToAdapter.getSelectedUuids());
    }

    /**
     * Builds a multipart body from the user, the timestamp, the direction and every set filter
     * choice, and sends it under the tag JobListCallback checks. ts and direction go to the
     * callback, so the reply is merged the right way and a retry after a token refresh repeats the
     * same request. Offline, it shows a dialog and stops the spinner instead.
     */
    final void loadJobs(long ts, final int direction) {

        if (!ConnectivityHelper.isNetworkAvailable(getContext())) {
            DialogUtils.showHtmlDialog(getContext(), getString(R.string.you_must_be_connected_error_message));
            this.stopRefreshing();
            return;
        }

        try {

            // The user id comes from shared preferences, with an empty string when absent. Each
            // putMultipartPart result is kept, because that map is the one the next field goes
            // into.
            HashMap<String, RequestBody> data = putMultipartPart(new HashMap<String, RequestBody>(), "user_uuid", prefs.getString("UserUUID", ""));
            data = putMultipartPart(data, "timestamp", ts + "");
            data = putMultipartPart(data, "lookup_direction", direction + "");

            if (filter != null) {

                // Only set choices are sent: an empty color, a flag other than 1 or an empty list
                // adds no field.
                if (!TextUtils.isEmpty(filter.getColor())) {
                    data = putMultipartPart(data, "colors", filter.getColor());
                }
                if (filter.getPriority() == 1) {
                    data = putMultipartPart(data, "priority", String.valueOf(filter.getPriority()));
                }
                if (filter.getSchedule() == 1){
                    data = putMultipartPart(data, "schedule", String.valueOf(filter.getSchedule()));
                }
                if (filter.getMyTask() == 1) {
                    data = putMultipartPart(data, "my_tasks", String.valueOf(filter.getMyTask()));
                }

                // In planner mode the group comes from the arguments rather than filter, and no
                // group field is sent if none was given.
                if (isFromTaskListing) {
                    if (!businessUuids.isEmpty())
                        data = putMultipartPart(data, "business_uuids", new JSONArray(businessUuids).toString());
                }
                else if (!filter.getSelectedBusinessUuidList().isEmpty()) {
                    // Lists are sent as JSON array text; for example the ids a and b become
                    // ["a","b"].
                    data = putMultipartPart(data, "business_uuids", new JSONArray(filter.getSelectedBusinessUuidList()).toString());
                }

                if (!filter.getSelectedUserUuidList().isEmpty()) {
                    data = putMultipartPart(data, "user_uuids", new JSONArray(filter.getSelectedUserUuidList()).toString());
                }

                if (!filter.getSelectedCreatedByUserList().isEmpty()) {
                    data = putMultipartPart(data, "user_uuids_created_by", new JSONArray(filter.getSelectedCreatedByUserList()).toString());
                }

                if (!filter.getSelectedAssignedToUserList().isEmpty()) {
                    data = putMultipartPart(data, "user_uuids_assigned_to", new JSONArray(filter.getSelectedAssignedToUserList()).toString());
                }
                // The session's selected parent, when set, is sent as a one-element array.
                if (!TextUtils.isEmpty(userSession.getSelectedParentUuid())) {
                    ArrayList<String> parent = new ArrayList<>();
                    parent.add(userSession.getSelectedParentUuid());
                    data = putMultipartPart(data, "parent_uuids", new JSONArray(parent).toString());
                }
            }

            // The client and the endpoint URL are both looked up by the same tag that
            // JobListCallback checks before handling a reply.
            scheduleJobsCall = ApiClientFactory.getApiClient(requireContext(), "schedule_job_list_v3").getService()
                    .getScheduledJobs(ApiEndPointsRepository.Companion.getInstance(requireContext()).resolveUrl("schedule_job_list_v3"), data);

            ApiCaller.getInstance().execute(
                    requireContext(),
                    scheduleJobsCall,
                    "schedule_job_list_v3",
                    new JobListCallback(this, direction, ts)
            );

        } catch (Exception e) {
            // A failure while building or sending the request is only printed; the spinner is not
            // stopped here.
            e.printStackTrace();
        }
    }

    /**
     * Hides all three lists together with their search rows, leaving the expand icons as they are.
     */
    private void hideFilterLists(){
        groupRecycler.setVisibility(View.GONE);
        assignedToRecycler.setVisibility(View.GONE);
        createdByRecycler.setVisibility(View.GONE);

        createdByLayout.setVisibility(View.GONE);
        assignedToLayout.setVisibility(View.GONE);
        groupLayout.setVisibility(View.GONE);
    }

    /**
     * Disabled Apply keeps white text on the light accent tint, and enabled Apply uses the full
     * accent; Clear all switches between secondary and black text.
     */
    private void disableApplyButton(){
        applyButton.setEnabled(false);
        applyButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(),R.color.colorAccentLight));
        applyButton.setTextColor(ContextCompat.getColorStateList(requireContext(),R.color.white));
    }
    private void disableClearButton(){
        clearAllButton.setEnabled(false);
        clearAllButton.setTextColor(ContextCompat.getColorStateList(requireContext(),R.color.textSecondary));
    }
    private void enableApplyButton(){
        applyButton.setEnabled(true);
        applyButton.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(),R.color.colorAccent));
        applyButton.setTextColor(ContextCompat.getColorStateList(requireContext(),R.color.white));
    }
    private void enableClearButton(){
        clearAllButton.setEnabled(true);
        clearAllButton.setTextColor(ContextCompat.getColorStateList(requireContext(),R.color.black));
    }

    // Date of a job created today, or else the job date closest to now
    private Date findNearestJobDate(ArrayList<Job> jobs) {

        // Returns at the first job in list order created on today's date; otherwise it picks the
        // job time closest to now in either direction. Example: with now at noon on day 10 and
        // jobs at noon on days 8 and 11, the distances are two days and one day, so day 11 wins.
        // The list must not be empty or Collections.min throws; showJobs calls it only with a
        // non-empty page.
        final long now = System.currentTimeMillis();

        List<Date> cal = new ArrayList<Date>();

        for (Job job : jobs) {
            if (isSameDay(new Date(now), new Date(job.getCreatedTs()))) {
                return new Date(job.getCreatedTs());
            } else {
                cal.add(new Date(job.getCreatedTs()));
            }
        }

        return Collections.min(cal, new Comparator<Date>() {
            @Override
            public int compare(Date o1, Date o2) {
                return Long.compare(Math.abs(o1.getTime() - now), Math.abs(o2.getTime() - now));
            }
        });
    }

    /**
     * Starts a full reload from the current time in direction 0. isReloading is set first even
     * when offline; then no request is sent, only the empty view is shown, and the flag stays set
     * until a later showJobs clears it.
     */
    public void refreshJobs() {
        isReloading = true;
        if (ConnectivityHelper.isNetworkAvailable(getContext())) {
            showRefreshing();
            loadJobs(System.currentTimeMillis(), 0);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filters the loaded jobs locally rather than asking the server, and pauses paging in both
     * directions while the trimmed query is non-empty, so scrolling a filtered list asks for no
     * pages. Example: a query of two spaces keeps paging on but is still logged, since logging
     * tests the untrimmed text.
     */
    public void onSearchChanged(CharSequence text) {
        if (jobAdapter != null) {
            jobList.smoothScrollToPosition(0);
            // The empty view follows the filtered row count once filtering completes, which can be
            // after this method returns.
            jobAdapter.getFilter().filter(text, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    if (jobAdapter.getItemCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(text.toString().trim())) {
            canLoadNewer = true;
            canLoadOlder = true;
        } else {
            canLoadNewer = false;
            canLoadOlder = false;
        }

        if (!TextUtils.isEmpty(text.toString()) && text.length() >= 1) {
            Bundle params = new Bundle();
            params.putString("search_text",  text.toString());
            AnalyticsTracker.getInstance().logEventWithBundle(requireContext(),"a_schedule_search_entertext",params);
        }
    }
    /**
     * Acts only under a BusinessListingActivity host. It asks the view model to load the parent
     * list when it has none, then, if a list is present, sets up the trial banner and shows the
     * image and name of the parent whose uuid matches the session's selected one.
     */
    public void refreshParentHeader() {

            if (businessActivity != null) {
                if (viewModel != null) {
                    if (viewModel.listParent == null || viewModel.listParent.isEmpty()) {
                        viewModel.loadParentList();
                    }
                }
                if (viewModel != null && viewModel.listParent != null) {
                    businessActivity.setupTrialBanner(false, trialBanner, bannerPager, dotsIndicator);
                    for (Parent p : viewModel.listParent) {
                        if (p.getUuid().equals(userSession.getSelectedParentUuid())) {
                            ImageHelper.loadContactImage(requireContext(), parentIcon, p.getfName(), p.getfImage());
                            parentNameText.setText(p.getfName());
                            parentNameText.invalidate();
                            parentNameText.requestLayout();
                            break;
                        }
                    }
                }
            }

    }

    /**
     * Checks stay in the adapter until Apply, so only the buttons and dots are refreshed here.
     */
    @Override
    public void onUserChecked(int position, String userUuid, boolean isChecked, int type) {
        updateFilterButtons();
    }

    @Override
    public void onGroupChecked(int position, String businessUuid, boolean isChecked) {
        // Keeps the group adapter's current checks and refreshes the buttons and dots.
        selectedBusinessUuids = businessFilterAdapter.getSelectedUuids();
        updateFilterButtons();
    }

    /**
     * initialize must come before refreshJobs, whose request reads prefs and userSession, and
     * readArguments must too, so the first request carries the mode and the argument's group.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListeners();
        initialize();
        readArguments();
        refreshJobs();
        updateViewsForMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A single job returned by the opened screen is updated in place, with filter passed
        // along, and no reload follows.
        if (requestCode == 523 && resultCode == Activity.RESULT_OK) {
            if (jobAdapter != null && data != null && data.hasExtra("job")) {
                Job planned_task = (Job) data.getExtras().getSerializable("job");
                jobAdapter.updateJob(planned_task, filter);
            }
        } else if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("msg")) {
                showSnackbar(data.getExtras().getString("msg"));
            }
            refreshJobs();
        } else if (requestCode == 1012 && resultCode == Activity.RESULT_OK) {
            resetAndReload();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivFilter:
                drawerLayout.openDrawer(GravityCompat.END);
                AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_filter");
                break;

            case R.id.ivPrevious:
                calendarView.goToPrevious();
                AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_previousmonth");
                break;

            case R.id.ivNext:
                calendarView.goToNext();
                AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_nextmonth");
                break;

            // The toggle's tag records the current mode: week switches to month and month back to
            // week, with the icon swapped to match. The tag must be set in the layout, since
            // getTag is read without a null check.
            case R.id.ivCalendarToggle:
                if (calendarToggle.getTag().toString().equalsIgnoreCase(getString(R.string.week))) {
                    calendarView.state().edit().setCalendarDisplayMode(CalendarMode.MONTHS).commit();
                    calendarToggle.setTag(getString(R.string.month));
                    calendarToggle.setImageResource(R.drawable.ic_cal_three_one);
                    AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_monthview");
                } else {
                    calendarView.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit();
                    calendarToggle.setTag(getString(R.string.week));
                    calendarToggle.setImageResource(R.drawable.ic_calendar_week_black);
                    AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_weekview");
                }
                break;

            // Emptying the text first fires onSearchChanged with an empty query, turning paging
            // back on, before the search row is hidden.
            case R.id.ivClear:
                searchEdit.setText("");
                toggleSearch();
                AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_search_close");
                break;

            case R.id.ivSearch:
                toggleSearch();
                AnalyticsTracker.getInstance().logEvent(requireContext(),"a_schedule_search");
                break;

            case R.id.ivPlusMenu:
                AnalyticsTracker.getInstance().logEvent(requireContext(),"s_schedule_create_plannedtask");
                ScheduleTaskActivity.launchFromFragment(this,  null);
                break;
            case R.id.ivPlusMenuScheduleTask:
                AnalyticsTracker.getInstance().logEvent(requireContext(),"s_schedule_create_plannedtask");
                // Planner mode passes the argument's group so the new task is created for it.
                ScheduleTaskActivity.launchFromFragmentForBusiness(this,  null, businessUuid);
                break;
            case R.id.fabAddSchedule:
                ScheduleTaskActivity.launchFromFragment(this,  null);
                break;

            // Uses the BusinessListingActivity reference kept in initialize.
            case R.id.linearParent:
                businessActivity.showAccountList();
                break;

            case R.id.ivInfoPlannedTask:
                AnalyticsTracker.getInstance().logEvent(requireContext(),"s_schedule_infoclick");
                String message = null;
                // The info text differs between planner mode and the account schedule.
                if (isFromTaskListing) {
                    message = this.getString(R.string.info_popup_group_planner);
                } else {
                    message = this.getString(R.string.info_popup_account_schedule);
                }

                SnackbarHelper.getInstance().showSnackbar(getContext(), infoIcon, message, Gravity.BOTTOM);
                break;

            case R.id.ivManageSchedule:
                AnalyticsTracker.getInstance().logEvent(requireContext(),"s_schedule_manageschedule");
                // Passes the group argument when it is non-empty, and an empty string otherwise.
                if(getArguments() != null){
                    String mUuid = getArguments().getString("businessUUID");
                    if(mUuid != null && !mUuid.isEmpty()){
                        ManageScheduleActivity.Companion.start(requireContext(), this, userSession.getSelectedParentUuid(), mUuid);
                    }else{
                        ManageScheduleActivity.Companion.start(requireContext(), this, userSession.getSelectedParentUuid(), "");
                    }
                }else{
                    ManageScheduleActivity.Companion.start(requireContext(), this, userSession.getSelectedParentUuid(), "");
                }
                break;
        }
    }

    /**
     * Opening a job needs an active group and an admin user, each failing with its own dialog. A
     * job dated after now opens in the edit screen; an earlier one opens only if it exists in the
     * local database, after the job's group and parent ids are stored in shared preferences.
     */
    @Override
    public void onItemClick(View view, int id, Object item) {

        if (view.getId() == R.id.llMain) {
            final Job job = (Job) item;
            if (jobAccess.isBusinessInactive(job.getBusiness().getUuid())) {
                DialogUtils.showHtmlDialog(getContext(), getString(R.string.read_only_planned_task_error_message));
            } else if (!businessStore.isCurrentUserAdmin(job.getBusiness().getUuid())) {
                DialogUtils.showHtmlDialog(getContext(), getString(R.string.you_do_not_have_right_for_planned_task));
            } else {
                Bundle params = new Bundle();
                params.putString("job_uuid",  job.getUuid());

                if (System.currentTimeMillis() < job.getCreatedTs()){
                    params.putBoolean("is_future_task",true);
                    ScheduleTaskActivity.launchEditFromFragment(this, job, true, true);
                    AnalyticsTracker.getInstance().logEventWithBundle(requireContext(),"a_schedule_selecttask",params);
                }else {
                    params.putBoolean("is_future_task",false);
                    AnalyticsTracker.getInstance().logEventWithBundle(requireContext(),"a_schedule_selecttask",params);
                    Job tJob = AppDataBase.Companion.getInstance().jobDao().getJobByUuid(job.getUuid());
                    if (tJob != null) {
                        if (job.getBusiness() != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("BusinessUUID", job.getBusiness().getUuid() + "");
                            editor.putString("AnalyticsBusinessUUID", job.getBusiness().getUuid() + "");
                            editor.putString("ParentUUID", job.getBusiness().getUuid_tParent());
                            editor.apply();
                        }
                        SyleDorActivity.openSyleDorFromFragment(this, job.getUuid());
                    }
                    else {
                        DialogUtils.showHtmlDialog(this.requireContext(), getString(R.string.something_went_wrong));
                    }
                }

            }
        }
    }

    /**
     * Ignored while the spinner is showing, so a reload in flight is not restarted. Rereading the
     * arguments resets filter, except for a group argument outside planner mode; the calendar goes
     * back to today; and emptying the search text turns paging back on before refreshJobs runs.
     */
    public void resetAndReload() {
        if (!swipeRefresh.isRefreshing()) {
            readArguments();
            if (calendarView != null) {
                calendarView.clearSelection();
                calendarView.setDateSelected(CalendarDay.today(), true);
                searchEdit.setText("");
            }
            refreshJobs();
        }
    }

    /**
     * Resets filter and both toggles, empties the kept selections and redraws the three adapters.
     * With resetFilters true it reloads; with false it only clears the search text, whose watcher
     * turns paging back on.
     */
    public void clearAllFilters(boolean resetFilters) {

        resetFilter();
        priorityIcon.setSelected(false);
        assignMeIcon.setSelected(false);
        selectedBusinessUuids.clear();
        selectedUserUuids.clear();

        if (businessFilterAdapter != null) {
            businessFilterAdapter.notifyDataSetChanged();
        }
        if (createdByAdapter != null) {
            createdByAdapter.notifyDataSetChanged();
        }
        if (assignedToAdapter != null) {
            assignedToAdapter.notifyDataSetChanged();
        }
        hideFilterLists();

        if (resetFilters) {
            refreshJobs();
        } else {
            searchEdit.getText().clear();
        }
    }

    /**
     * Looks up the main views and creates filter in its default state before bindFilterViews, so
     * every later step finds filter set. The swipe layout starts disabled, and its spinner is
     * driven by showRefreshing and stopRefreshing.
     */
    @Override
    protected void setupView(View root) {
        drawerLayout = root.findViewById(R.id.drawerLayoutFilter);
        filterIcon = root.findViewById(R.id.ivFilter);
        userProfileIcon = root.findViewById(R.id.ivUserProfile);
        calendarView = root.findViewById(R.id.calendarView);
        monthButton = root.findViewById(R.id.btnMonth);
        calendarToggle = root.findViewById(R.id.ivCalendarToggle);
        previousIcon = root.findViewById(R.id.ivPrevious);
        nextIcon = root.findViewById(R.id.ivNext);
        searchLayout = root.findViewById(R.id.llSearch);
        searchEdit = root.findViewById(R.id.edtSearch);
        clearSearchIcon = root.findViewById(R.id.ivClear);
        searchIcon = root.findViewById(R.id.ivSearch);
        plusMenuIcon = root.findViewById(R.id.ivPlusMenu);
        jobList = root.findViewById(R.id.rcvScheduleTask);
        swipeRefresh = root.findViewById(R.id.swipeRefreshSchedule);
        parentIcon = root.findViewById(R.id.ivParentIcon);
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeResources(R.color.status_red, R.color.status_amber, R.color.status_green);

        emptyView = root.findViewById(R.id.llEmptyView);
        addScheduleFab = root.findViewById(R.id.fabAddSchedule);
        parentLayout = root.findViewById(R.id.linearParent);
        parentNameText = root.findViewById(R.id.tvParentName);
        bannerPager = root.findViewById(R.id.viewPagerBanner);
        trialBanner = root.findViewById(R.id.trialBanner);
        dotsIndicator = root.findViewById(R.id.mIndicator);
        plannedTaskText = root.findViewById(R.id.tvPlannedTask);
        infoIcon = root.findViewById(R.id.ivInfoPlannedTask);
        plusMenuScheduleTaskIcon = root.findViewById(R.id.ivPlusMenuScheduleTask);
        parentLayoutRelative = root.findViewById(R.id.layoutParent);
        manageScheduleIcon = root.findViewById(R.id.ivManageSchedule);
        createFirstText = root.findViewById(R.id.tvCreateYourFirstSchedule);
        spacePlannerView = root.findViewById(R.id.viewSpacePlanner);
        filter = new FilterSchedule();
        resetFilter();
        bindFilterViews(root);

        rootView3 = root;
        userSession = new PreferenceStore(requireContext());
        viewModel = new ViewModelProvider(requireActivity()).get(BusinessViewModel.class);
        setupEmptyMessage();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_schedule;
    }

    /**
     * Selects today in single-selection mode and loads the parent header for a
     * BusinessListingActivity host.
     */
    @Override
    protected void onFirstStart() {
            calendarView.setDateSelected(CalendarDay.today(), true);
            calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
            refreshParentHeader();
    }

    /**
     * Safe to call before the drawer is bound; then it does nothing.
     */
    public void closeDrawer() {
        if(drawerLayout != null)
            drawerLayout.closeDrawer(GravityCompat.END);
    }
}
