package gmail.com.snapfixapp.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.devlomi.record_view.OnRecordListener;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.TaskCount;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.DataUpdateService;
import gmail.com.snapfixapp.service.NetworkChangeReceiver;
import gmail.com.snapfixapp.viewModels.LocationViewModel;
import gmail.com.snapfixapp.viewModels.TaskViewModel;

import app.data.UserBusinessRepository;
import app.util.AnalyticsTracker;
import util.AppLogger;
import app.util.DeviceInfo;
import app.util.JobNotifier;
import app.util.KeyboardUtils;
import util.MessageHelper;
import app.util.NetworkHelper;
import app.util.PermissionRequester;
import app.util.PreferenceStore;
import app.util.SnackbarHelper;
import app.sheets.SortByRangeSheet;
import app.databinding.ScreenBinding;
import app.dialog.LoadingDialog;
import java.util.Objects;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Screen responsible for displaying and managing the list of tasks
 * within a given business context.
 *
 * This activity is the primary entry point for task-related actions such as:
 *  - Viewing task lists (grid / list modes)
 *  - Creating new jobs
 *  - Searching, filtering, and applying task filters
 *  - Navigating to job chat / detail screens
 *  - Managing NFC and background sync triggers
 *
 * The activity integrates multiple UI components including:
 *  - Bottom navigation (Grid / List views)
 *  - Drawer-based filter panel
 *  - Task creation FAB with voice input support
 *
 * Business data is loaded and synchronized through
 * {@link TaskViewModel} and refreshed using broadcast events.
 */
public class TaskListingActivity extends TaskState implements TaskViewModel.TaskCreationInterface, TaskViewModel.AiDataCreationInterface {
    ScreenBinding binding;
    private UserBusinessRepository jobHelper;
    TaskViewModel taskViewModel;

    private BroadcastReceiver amberReceiver, jwtExpiredReceiver;

    private BroadcastReceiver chatReceiver, businessUpdateReceiver, cancelReceiver;
    private BroadcastReceiver businessReceiver;
    NfcAdapter nfcAdapter;

    public boolean isAllJobLoaded;
    private LoadingDialog progressDialog;
    private SharedPreferences prefs;
    private BroadcastReceiver assetReceiver;
    private PreferenceStore dataRepository;
    public UserBusiness userBusiness;

    ScheduledThreadPoolExecutor executor;

    private String businessUuid;

    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * -1 means no count has been recorded yet. setStatusCount waits until all three are not -1.
     */
    private int redCount = -1, amberCount = -1, greenCount = -1;
    /**
     * Set once per activity instance when every condition in setStatusCount holds, and never
     * reset.
     */
    private boolean hasShownCounts = false;

    private OnRecordListener recordView;
    private MediaRecorder mediaRecorder;
    private PermissionRequester locationPermission;
    private LocationViewModel locationViewModel;

    /**
     * Page size for job fetches. Final, so it is fixed for the lifetime of the activity.
     */
    private final int pageSize;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutActivityDateRange : {
                showActivityDateRangePicker();
                break;
            }
            case R.id.llDateSection : {
                toggleDateFilterView();
                break;
            }
            case R.id.btnApply: {
                AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_apply");
                applySearchFilters();
                break;
            }

            case R.id.ivMenuMore: {
                showListingOptionsMenu();
                break;
            }
            case R.id.llPeople: {
                togglePeopleFilter();
                break;
            }

            case R.id.linearDatesCreated: {
                showDateRangePicker();
                break;
            }

            case R.id.linearAssetManager: {
                AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_assets");
                binding.inputMultiAsset.setText("");
                binding.scrollContainer.setVisibility(View.GONE);
                binding.rowLayout25.setVisibility(View.VISIBLE);
                break;
            }

            case R.id.llFilterAssetSelectionBack: {
                AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_asset_back");
                KeyboardUtils.showKeyboard(this);
                // There are two levels of back. An open asset sub-list returns to the register
                // list first, and only otherwise does the panel return to the main filter view.
                if (binding.rowLayout38.getVisibility() == View.VISIBLE) {
                    binding.rowLayout38.setVisibility(View.GONE);
                    binding.recyclerView1.setVisibility(View.VISIBLE);
                    binding.labelText5.setText(getString(R.string.asset_registers));
                } else {
                    binding.scrollContainer.setVisibility(View.VISIBLE);
                    binding.rowLayout25.setVisibility(View.GONE);
                }
                updateFilterChipVisibility();
                break;
            }

            // Filters are cleared before the result view and filter views are refreshed, so both
            // reflect the cleared state.
            case R.id.btnClearAll: {
                clearFilters();
                binding.drawerLayout.d(8388613);
                showSearchResultsView();
                KeyboardUtils.hideKeyboard(this);
                updateFilterViews();

                break;
            }
            case R.id.ivToolbarFilter: {
                AnalyticsTracker.getInstance().logEvent(this, "a_joblist_filter");
                // A failure while opening the filter drawer is logged and swallowed, so the tap
                // never crashes the screen.
                try {
                    KeyboardUtils.hideKeyboard(this);
                    binding.drawerLayout.V(8388613);
                    updateFilterChipVisibility();
                } catch (Exception e) {
                    AppLogger.logError("HomeAcitivity Fab"+e.getLocalizedMessage());
                }
                break;
            }
            case R.id.linearAmber:
                AnalyticsTracker.getInstance().logEvent(this, "a_joblist_amber");
                binding.viewPager.b0(1, true);
                break;

            case R.id.fabCreateTask: {
                // Creation is allowed only when a business is loaded and the paywall grants access
                // for its parent UUID. Otherwise the paywall alert is shown instead.
                if(taskViewModel.getBusiness()!=null && taskViewModel.paywallUtils.hasAccess(taskViewModel.getBusiness().getUuid_tParent()))
                    refreshListing();
                else {
                    binding.searchPanel.paywallAlertLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.linearRed:
                AnalyticsTracker.getInstance().logEvent(this, "a_joblist_red");
                binding.viewPager.b0(0, true);
                break;

            // Only the switch state changes here. The filter is applied later through the search
            // button.
            case R.id.linearArchived: {
                SwitchCompat toggle = binding.toggleSwitch;
                toggle.setChecked(!toggle.isChecked());
                updateSearchButtonState();
                break;
            }

            case R.id.linearAssets: {
                // Each expandable filter section works the same way. All section views are hidden
                // first so that only one stays open, and its search input is cleared each time it
                // opens.
                resetFilterIcons();
                if (binding.rowLayout26.getVisibility() == View.GONE) {
                    showUpArrowIcon(binding.symbolImage35);
                    hideFilterViews();
                    binding.inputName.setText("");
                    binding.rowLayout26.setVisibility(View.VISIBLE);
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_equipment_show");
                } else {
                    resetArrowIcon(binding.symbolImage35);
                    hideFilterViews();
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_equipment_hide");
                }
                updateSearchButtonState();
                break;
            }

            case R.id.linearLocation : {
                resetFilterIcons();
                if (binding.rowLayout36.getVisibility() == View.GONE) {
                    showUpArrowIcon(binding.symbolImage43);
                    hideFilterViews();
                    binding.inputPrice.setText("");
                    binding.rowLayout36.setVisibility(View.VISIBLE);
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_location_show");
                } else {
                    resetArrowIcon(binding.symbolImage43);
                    hideFilterViews();
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_location_hide");
                }
                updateSearchButtonState();
                break;
            }

            case R.id.linearMyTask: {
                if (binding.rowLayout20.isSelected()) {
                    resetPriorityFilter(binding.rowLayout20, binding.labelText14);
                } else {
                    applySelectedStyle(binding.rowLayout20, binding.labelText14);
                }
                updateSearchButtonState();
                break;
            }

            case R.id.linearAssignedTo: {
                resetFilterIcons();
                if (binding.rowLayout27.getVisibility() == View.GONE) {
                    showUpArrowIcon(binding.symbolImage36);
                    hideFilterViews();
                    binding.inputEmail.setText("");
                    binding.rowLayout27.setVisibility(View.VISIBLE);
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_assignedto_show");
                } else {
                    resetArrowIcon(binding.symbolImage36);
                    hideFilterViews();
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_assignedto_hide");
                }
                updateSearchButtonState();
                break;
            }

            case R.id.linearPriority: {
                // When deselecting, the icon becomes purple for asset listings and blue otherwise.
                // Selecting always uses blue.
                if (taskViewModel.isForAsset && binding.rowLayout21.isSelected()) {
                    resetPriorityFilter(binding.rowLayout21, binding.labelText17);
                    binding.symbolImage54.setImageResource(R.drawable.ic_star_purple);
                } else if (binding.rowLayout21.isSelected()) {
                    resetPriorityFilter(binding.rowLayout21, binding.labelText17);
                    binding.symbolImage54.setImageResource(R.drawable.ic_star_blue);
                } else {
                    applySelectedStyle(binding.rowLayout21, binding.labelText17);
                    binding.symbolImage54.setImageResource(R.drawable.ic_star_blue);
                }
                updateSearchButtonState();
                break;
            }

            case R.id.linearUnreadFilter: {
                if (binding.rowLayout24.isSelected()) {
                    resetPriorityFilter(binding.rowLayout24, binding.labelText22);
                    binding.symbolImage62.setImageResource(R.drawable.icon_unread_black);
                } else {
                    applySelectedStyle(binding.rowLayout24, binding.labelText22);
                    binding.symbolImage62.setImageResource(R.drawable.icon_unread_white);
                }
                updateSearchButtonState();
                break;
            }
            case R.id.llSnapFilterArchiveTask:{
                toggleArchiveFilter();
                break;

            }
            case R.id.llSnapFilterActiveTask:{
                toggleActiveTaskFilter();
                break;
            }
            case R.id.llSnapFilterPriority: {
                togglePriorityFilter();
                break;
            }
            case R.id.llSnapFilterUnread: {
                toggleUnreadFilter();
                break;
            }
            case R.id.llTag: {
                toggleTagsFilter();
                break;
            }
            case R.id.llSnapFilterAssignMe:{
                toggleAssignToMeFilter();
                break;
            }
            case R.id.linearCategory: {
                resetFilterIcons();
                if (binding.rowLayout28.getVisibility() == View.GONE) {
                    showUpArrowIcon(binding.symbolImage38);
                    hideFilterViews();
                    binding.inputAddress.setText("");
                    binding.rowLayout28.setVisibility(View.VISIBLE);
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_category_show");
                } else {
                    resetArrowIcon(binding.symbolImage38);
                    hideFilterViews();
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_category_hide");
                }
                updateSearchButtonState();
                break;
            }

            case R.id.linearCreatedBy: {
                resetFilterIcons();
                if (binding.rowLayout29.getVisibility() == View.GONE) {
                    showUpArrowIcon(binding.symbolImage39);
                    hideFilterViews();
                    binding.inputNotes.setText("");
                    binding.rowLayout29.setVisibility(View.VISIBLE);
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_createdby_show");
                } else {
                    resetArrowIcon(binding.symbolImage39);
                    hideFilterViews();
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_createdby_hide");
                }
                updateSearchButtonState();
                break;
            }

            case R.id.linearAttributes: {
                resetFilterIcons();
                if (binding.rowLayout43.getVisibility() == View.GONE) {
                    binding.symbolImage37.setRotation(180);
                    hideFilterViews();
                    binding.rowLayout43.setVisibility(View.VISIBLE);
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_attribute_show");
                } else {
                    binding.symbolImage37.setRotation(0);
                    hideFilterViews();
                    AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_attribute_hide");
                }
                updateSearchButtonState();

                break;
            }

            case R.id.linearFollowedBy: {
                resetFilterIcons();
                if (binding.rowLayout35.getVisibility() == View.GONE) {
                    showUpArrowIcon(binding.symbolImage42);
                    hideFilterViews();
                    binding.inputSearch.setText("");
                    binding.rowLayout35.setVisibility(View.VISIBLE);
                } else {
                    resetArrowIcon(binding.symbolImage42);
                    hideFilterViews();
                }
                updateSearchButtonState();
                break;
            }

            case R.id.ivClearMultiAsset:
                binding.inputMultiAsset.getText().clear();
                break;

            case R.id.linearGreen:
                AnalyticsTracker.getInstance().logEvent(this, "a_joblist_green");
                binding.viewPager.b0(2, true);
                break;

            case R.id.ivDrawerClose:
                AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_close");
                binding.drawerLayout.d(8388613);
                break;
            case R.id.ivAttributesClear: {
                binding.inputPhone.getText().clear();
                AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_attribute_clear");
                break;
            }

            case R.id.ivFollowedClose:
                binding.inputSearch.setText("");
                break;

            case R.id.ivAssignClose:
                binding.inputEmail.setText("");
                break;

            case R.id.ivLocationClose:
                binding.inputPrice.setText("");
                break;

            case R.id.ivAssetsClose:
                binding.inputName.setText("");
                break;

            case R.id.ivCategoryClose:
                binding.inputAddress.setText("");
                break;

            case R.id.ivCreatedClose:
                binding.inputNotes.setText("");
                break;

            // While the offline row is visible, the tap shows the offline message instead of
            // opening the group screen.
            case R.id.frmOffline: {
                if (binding.rowLayout40.getVisibility() == View.VISIBLE)
                    SnackbarHelper.getInstance().showColoredSnackbar(this, binding.rowLayout40, getString(R.string.offline_indicator_message), Gravity.BOTTOM);
                else {
                    AnalyticsTracker.getInstance().logEvent(this, "a_joblist_groupname_click");
                    GroupPurposeActivity.open(this, taskViewModel.getBusiness(), taskViewModel.isForAsset);
                }
                break;
            }

            case R.id.llMainContent: {
                AnalyticsTracker.getInstance().logEvent(this, "a_joblist_groupname_click");
                GroupPurposeActivity.open(this, taskViewModel.getBusiness(), taskViewModel.isForAsset);
                break;
            }
            case R.id.ivClosePaywallAlert:{
                binding.searchPanel.paywallAlertLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.voiceRecordButton:{
                // The same paywall gate as task creation applies. Only with access does it check
                // the record-audio permission, showing the hold hint or asking for the permission.
                if(taskViewModel.getBusiness()!=null && taskViewModel.paywallUtils.hasAccess(taskViewModel.getBusiness().getUuid_tParent())) {
                    if (hasRecordAudioPermission()) {
                        showVoiceHoldHint();
                    } else {
                        requestRecordAudioPermission();
                    }

                } else {
                    binding.searchPanel.paywallAlertLayout.setVisibility(View.VISIBLE);
                }
                break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_task_listing);
        setTheme(R.style.StyledIndicators);

        binding = (ScreenBinding) getBinding();
        binding.swipeRefresh.setColorSchemeResources(
                R.color.status_red,
                R.color.status_amber,
                R.color.status_green
        );

        // Runs before the extras block below, which reads prefs and jobHelper.
        initComponents();

        // Any exception here, including a missing extras bundle, replaces businessUuid with the
        // stored fallback, even if it was already read from the extras. userBusiness is not
        // assigned on that path.
        try {
            Bundle extras = getIntent().getExtras();
            Objects.requireNonNull(extras);
            businessUuid = extras.getString("BusinessUUID");
            String userId = prefs.getString("UserUUID", "");
            userBusiness = jobHelper.findUserBusiness(userId, businessUuid);
        } catch (Exception e) {
            e.printStackTrace();
            businessUuid = prefs.getString("AnalyticsBusinessUUID", "");
        }

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        setupClickListeners();
        setUpData();

        cancelNotifications();
        // The chat is opened only when the job is found in the local database. BusinessName picks
        // the message variant, and isFirstTask is read only when BusinessName is also present.
        // This runs after setUpData because it reads taskViewModel.getBusiness().
        if (getIntent().hasExtra("JobUUID")) {
            String jobUuid = getIntent().getExtras().getString("JobUUID");
            Job job = AppDataBase.Companion.getDatabase().jobDao().getJobByUuid(jobUuid);
            if (job != null) {
                if(getIntent().hasExtra("BusinessName") && getIntent().hasExtra("isFirstTask")) {
                    openSyleDorWithMessage(job, taskViewModel.getBusiness().getName(), getIntent().getBooleanExtra("isFirstTask", false));
                } else if(getIntent().hasExtra("BusinessName")) {
                    openSyleDorWithMessage(job, taskViewModel.getBusiness().getName(), false);
                } else {
                    openSyleDor(job, 0, false);
                }
            }
        }

        // isAllJobLoaded is true only when the count is exactly 1. Both 0 and 2 or more trigger a
        // fetch.
        int countUserAndBusiness = AppDataBase.Companion.getInstance(this).userBusinessDao().countUserAndBusiness(businessUuid);
        isAllJobLoaded = (countUserAndBusiness == 1);
        if (!isAllJobLoaded) {
            fetchJobs(false);
        }

        DeviceInfo.getInstance().init(this);

        PreferenceStore preferenceStore = new PreferenceStore(this);
        AppLogger.logError(preferenceStore.getAll().size() + "");
        // The sync service is started only when this activity is the root of its task, not when it
        // is stacked above another screen.
        if (isTaskRoot()) {
            try {
                Intent intent = new Intent(TaskListingActivity.this, DataUpdateService.class);
                startService(intent);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

        }
        if (!NetworkHelper.isNetworkAvailable(this)) {
            MessageHelper.getInstance().showNoInternetSnackbar(this, binding.o());
        }

        taskViewModel.getTaskCount().observe(this,new Observer<TaskCount>() {
            @Override
            public void onChanged(TaskCount data) {
                // Counts from the view model are shown only with no filter and the default sort
                // range, so they never replace counts that belong to a filtered or re-sorted list.
                if(!taskViewModel.searchData.isFilterApplied() && taskViewModel.sortOrderRange==SortByRangeSheet.Companion.getDefaultRange())
                {
                    setStatusCount("Red", String.valueOf(data.redCount),true);
                    setStatusCount("Amber", String.valueOf(data.amberCount),true);
                    setStatusCount("Green", String.valueOf(data.greenCount),true);
                }
            }
        });
        updateSettingsMenuVisibility();
        listenForCountUpdates();
        showSortTooltip();
    }
    @Override
    protected void onDestroy() {

        // Last-seen is recorded first, before receivers and the executor are released.
        // super.onDestroy runs last.
        taskViewModel.setBusinessLastSeen();
        taskViewModel.logBusinessLastSeen();

        if (amberReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(amberReceiver);

        if (jwtExpiredReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(jwtExpiredReceiver);

        if (businessReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(businessReceiver);
        }

        if (chatReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
        if(businessUpdateReceiver!= null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(businessUpdateReceiver);
        }
        unregisterLocalReceiver();
        if(executor!=null){
            executor.shutdown();
        }
        disposeSubscription();
        super.onDestroy();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null && intent.hasExtra("BusinessUUID") && intent.hasExtra("JobUUID")) {
            String jobUuid = intent.getExtras().getString("JobUUID");
            String businessUuid = intent.getExtras().getString("BusinessUUID");
            // A job for the business already shown opens in place. A job for another business
            // finishes this screen and starts a fresh one with both extras, so the business is
            // loaded again from onCreate.
            if (this.businessUuid.equals(businessUuid)) {
                Job job = AppDataBase.Companion.getDatabase().jobDao().getJobByUuid(jobUuid);
                if (job != null)
                    openSyleDor(job, 0, false);
            } else {
                finish();
                Intent intentNew = new Intent(this, TaskListingActivity.class);
                intentNew.putExtra("BusinessUUID", businessUuid);
                intentNew.putExtra("JobUUID", jobUuid);
                startActivity(intentNew);

            }
        } else {
            playNotificationSound(intent);
        }
    }
    @Override
    protected void onPause() {
        // assetReceiver and cancelReceiver are removed on every pause. The other receivers held in
        // fields are removed only in onDestroy.
        if (assetReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(assetReceiver);
        if (cancelReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelReceiver);

        if (nfcAdapter != null)
            disableNfcForegroundDispatch(this, nfcAdapter);

        if (mediaRecorder != null && recordView != null) {
                recordView.a();
        }

        if (nfcAdapter != null)
            disableNfcForegroundDispatch(this, nfcAdapter);
        if (networkChangeReceiver != null)
            unregisterNetworkReceiver();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request 1001, results are forwarded only when both of the first two results are
        // granted. Every other request code is always forwarded. super is called in every case.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (locationPermission != null)
                    locationPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                Log.e("Permission Required", "For Location");
            }
        } else if (locationPermission != null) {
            locationPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.getInstance().logScreenView(this, "home_app_screen", TaskListingActivity.class.getSimpleName());

        updateUnreadBadge(false);

        enableNfcForegroundDispatch(this,nfcAdapter);

        registerJobUpdateReceiver();
        registerBusinessUpdateReceiver();
        registerJwtExpiredReceiver();

        registerSingleJobReceiver();
        registerChecklistReceiver();
        registerVerificationReceiver();
        registerPaywallReceiver();
        registerNetworkReceiver();
        updateAddButtonsState();

        onBusinessUpdated();

        registerUnsyncCounterReceiver();
        // The mode is stored per business under "<businessUuid>_listing", then falls back to
        // "default_list_grid", then to 0. Only 1 selects the list view. Example: no per-business
        // key and default_list_grid = 1 gives the list view.
        boolean listView = prefs.getInt(businessUuid + "_listing", prefs.getInt("default_list_grid", 0)) == 1;
        if (listView) {
            binding.bottomNavigation.setSelectedItemId(R.id.list_view_menu);
        } else {
            binding.bottomNavigation.setSelectedItemId(R.id.gridview_menu);
        }

        // Fetched again only when no adapter was found earlier.
        if(nfcAdapter==null)
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, not only on first creation.
        checkLocationPermission();
    }

    @Override
    public void onTaskCreate(Job job, boolean isVoiceTask) {
        AnalyticsTracker.getInstance().logCreateJobEvent(this, job.getUuid(), taskViewModel.businessUUID);
        // Voice tasks keep the progress state while the voice note uploads.
        // onVoiceTaskAiDataCreate hides it later. Plain tasks hide it and select the job straight
        // away.
        if (isVoiceTask) {
            uploadVoiceNote(job);
        }
        else {
            hideProgress();
            selectJobInList(job);
        }
    }

    @Override
    public void onVoiceTaskAiDataCreate(Job job, SyleDor syleDor) {
        // The dialog is dismissed and its reference dropped, so a later call does not dismiss it
        // twice.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        JobNotifier.getInstance().notifyJobUpdated(this, job);
        // The no-argument Handler posts to the looper of the calling thread. After 1000 ms, the
        // stored chat for the job is announced first, if one exists, then the given chat with its
        // file URL.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SyleDor syleDor1 = AppDataBase.Companion.getDatabase().syleDorDao().getChatByJobUuid(job.getUuid());
                if (syleDor1 != null) JobNotifier.getInstance().notifyChatMessage(TaskListingActivity.this, syleDor1, "");
                JobNotifier.getInstance().notifyChatMessage(TaskListingActivity.this, syleDor, syleDor.getFileUrl());
            }
        }, 1000);
        hideProgress();
        selectJobInList(job);
    }

    public void setStatusCount(String status, String count, boolean numberFlag) {

        // The flag chooses the colour of all three count labels, whichever status is being set.
        if (numberFlag) {
            binding.labelText26.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
            binding.labelText23.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
            binding.labelText24.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
        } else {
            binding.labelText26.setTextColor(ContextCompat.getColor(this, R.color.black));
            binding.labelText23.setTextColor(ContextCompat.getColor(this, R.color.black));
            binding.labelText24.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        // Only "Red", "Amber" and "Green" match. Any other status still changes the label colours
        // but sets no text or count. The count must be a decimal integer string, or
        // Integer.parseInt throws NumberFormatException.
        switch (status) {
            case "Red":
                binding.labelText26.setText(count);
                // Cached totals come only from unfiltered, unsearched results, so a narrowed view
                // never overwrites them. Example: Red "4" with a search active shows 4 but keeps
                // redCount at its earlier value.
                if (!taskViewModel.searchData.isFilterApplied() && !taskViewModel.searchData.isSearchedSomething())
                    redCount = Integer.parseInt(count);
                break;
            case "Amber":
                binding.labelText23.setText(count);
                if (!taskViewModel.searchData.isFilterApplied() && !taskViewModel.searchData.isSearchedSomething())
                    amberCount = Integer.parseInt(count);
                break;
            case "Green":
                binding.labelText24.setText(count);
                if (!taskViewModel.searchData.isFilterApplied() && !taskViewModel.searchData.isSearchedSomething())
                    greenCount = Integer.parseInt(count);
                break;
        }

        // Fires at most once per activity instance, and only when all three counts have been
        // recorded, the device is online, every job is loaded, no filter is applied, status counts
        // are enabled in preferences and the sort range is the default.
        if (redCount != -1 && amberCount != -1 && greenCount != -1 && !hasShownCounts && NetworkHelper.isNetworkAvailable(this) && isAllJobLoaded && !taskViewModel.searchData.isFilterApplied() && dataRepository.shouldShowStatusCounts() && taskViewModel.sortOrderRange == SortByRangeSheet.Companion.getDefaultRange()) {
            hasShownCounts = true;
        }
    }

    private void handleTag(String tag) {
    }

    private void handleQuery(String query) {
    }
}
