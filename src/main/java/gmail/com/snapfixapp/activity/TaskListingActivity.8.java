package gmail.com.snapfixapp.activity;
import app.data.UserBusinessRepository;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.devlomi.record_view.OnRecordListener;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.NetworkChangeReceiver;
import gmail.com.snapfixapp.viewModels.LocationViewModel;
import gmail.com.snapfixapp.viewModels.TaskViewModel;

import app.util.AnalyticsTracker;
import util.AppLogger;
import app.util.DialogUtils;
import app.util.ImageHelper;
import app.util.LocationEnabler;
import app.util.NetworkHelper;
import app.util.PreferenceStore;
import app.util.TextUtils2;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import app.sheets.SortByRangeSheet;
import app.sheets.SortOrderBottomSheet;

import app.databinding.ScreenBinding;
import com.devlomi.record_view.OnBasketAnimationEnd;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.firebase.database.ChildEventListener;
import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Task list screen with filter drawer, search fields, sorting and voice-recorded tasks; receives
 * task and AI data creation callbacks from TaskViewModel.
 */
public class TaskListingActivity extends SessionActivity implements TaskViewModel.TaskCreationInterface, TaskViewModel.AiDataCreationInterface {


    TaskViewModel taskViewModel;
    ScreenBinding binding20;
    private NetworkChangeReceiver networkChangeReceiver;

    ArrayList<String> selectedAssetUuids;

    /**
     * isBusy follows the settings menu visibility set in updateSettingsMenuVisibility. isLoading
     * holds the last GPS-enable result from checkLocationPermission2.
     */
    private boolean isLoading, isBusy = false;
    ArrayList<String> jobUuids;
    private final int pageSize;
    private SharedPreferences prefs6;
    public final int maxRetries;
    private String businessUuid;
    CalendarConstraints.DateValidator calendarConstraints;

    private OnRecordListener recordView;
    private String recordedTime;
    private int amberCount;
    private UserBusinessRepository jobHelper;

    private ChildEventListener analyticsTracker;
    private LocationViewModel locationViewModel;
    private PreferenceStore dataRepository;

    private void updateSettingsMenuVisibility() {
        AppDataBase.Companion db = AppDataBase.Companion;
        String activeOnboardUUID = db.getInstance().onboardDao().getUuidByName("Active");
        // An empty UUID is passed when no "UserUUID" is stored.
        UserBusiness ubs = jobHelper.findUserBusiness(prefs6.getString("UserUUID", ""), taskViewModel.businessUUID);

        String adminUserTYPEUUID = db.getOrCreate(this).userTypeDao().getUuidByName("Admin");

        // The settings item is shown only when the user has the Admin type or per-business
        // settings access, and the onboarding state is Active. A missing user-business row hides
        // it. isBusy always follows this visibility.
        if (ubs != null && (ubs.getUuid_tUserType().equalsIgnoreCase(adminUserTYPEUUID) || ubs.isPerBusSettingsScreenAccess())) {
            if (ubs.getUuid_tOnboard().equalsIgnoreCase(activeOnboardUUID)) {
                binding20.bottomNavigation.getMenu().findItem(R.id.setting_menu).setVisible(true);
                binding20.bottomNavigation.invalidate();
                isBusy = true;
            } else {
                binding20.bottomNavigation.getMenu().findItem(R.id.setting_menu).setVisible(false);
                binding20.bottomNavigation.invalidate();
                isBusy = false;
            }


        } else {
            binding20.bottomNavigation.getMenu().findItem(R.id.setting_menu).setVisible(false);
            binding20.bottomNavigation.invalidate();
            isBusy = false;

        }

    }


    /**
     * Sets hour, minute and second to zero for the start of the same day; the millisecond field is
     * not changed.
     */
    private void clearTimeOfDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
    }


    /**
     * Case-insensitive substring filter over location tags, pushed to the first-action binding
     * when one is set.
     */
    private void filterTags(String s) {
        List<Tag> filteredList = new ArrayList<>();
        // If the view model or its tag list is null, the adapter receives an empty list.
        if (taskViewModel != null && taskViewModel.listTagsForLocations != null) {
            if (TextUtils2.isNullOrEmpty(s))
                filteredList.addAll(taskViewModel.listTagsForLocations);
            else {
                // Both sides are lower-cased with the English locale so matching doesn't depend on
                // the device locale. A null or empty query returns every tag.
                String query = s.toLowerCase(Locale.ENGLISH);
                for (Tag item : taskViewModel.listTagsForLocations)
                    if (item.getName().toLowerCase(Locale.ENGLISH).contains(query))
                        filteredList.add(item);
            }
        }
        if (binding20.getFirstAction() != null)
            binding20.getFirstAction().setTags(filteredList);
    }

    private void markAllAsRead() {
        progressDialog.show(getString(R.string.pd_wait));
        // Only a true result dismisses the progress dialog and runs the refresh below.
        taskViewModel.markAllRead().observe(this, value -> {
            if (value) {
                progressDialog.dismiss();
                // The recently-updated flag is cleared before the sync and icon refresh, so both
                // see it off.
                if (taskViewModel.searchData.isRecentlyUpdated())
                    taskViewModel.searchData.setRecentlyUpdated(false);
                startDataSync();
                updateSearchFilterIcon();
                // With a filter applied the list reloads through loadTasksAsync; otherwise only a
                // "JobUpdate" status is posted.
                if (taskViewModel.searchData != null && taskViewModel.searchData.isFilterApplied())
                    loadTasksAsync(true);
                else
                    taskViewModel.updateStatus("JobUpdate");
            }
        });
    }


    private void resetPriorityFilter(LinearLayout llayout, TextView heading) {
        llayout.setBackgroundResource(R.drawable.rounded_filter_priority);
        heading.setTextColor(getResources().getColor(R.color.black));
        llayout.setSelected(false);
    }


    /**
     * Without a known user location, 0,0 is stored as the coordinates.
     */
    private void syncUserLocation() {
        if (locationViewModel.getUserLocation() != null) {
            taskViewModel.setLatitude(locationViewModel.getUserLocation().getLatitude());
            taskViewModel.setLongitude(locationViewModel.getUserLocation().getLongitude());
        } else {
            taskViewModel.setLatitude(0D);
            taskViewModel.setLongitude(0D);
        }
    }

    private void showMarkAllReadDialog() {
        AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_markallread");
        // "Yes" runs reloadAfterDialog; "No" has an empty handler.
        DialogUtils.showButtonsDialog(getSelf(),
                taskViewModel.getFormattedString(getString(R.string.task_read_permission_message)),
                this::reloadAfterDialog, (dialog, which) -> {
                }, getString(R.string.yes), getString(R.string.no));
    }


    /**
     * Online, the offline counter is hidden and the pending dot is shown when mRead is true and
     * items are pending. With mRead true and nothing pending, the dot keeps whatever state it had.
     * Offline, the dot is hidden and the counter shows the pending count.
     */
    private void updateUnreadBadge(boolean mRead) {
        try {
            if (NetworkHelper.isNetworkAvailable(this)) {
                binding20.offlineCountText.setVisibility(View.GONE);
                if (mRead) {
                    int mCount = AppDataBase.Companion.getInstance().syncDao().getPendingCount();
                    if (mCount > 0) {
                        binding20.pendingIndicator.setVisibility(View.VISIBLE);
                        binding20.pendingIndicatorDot.setVisibility(View.VISIBLE);

                    }
                } else {
                    binding20.pendingIndicator.setVisibility(View.GONE);
                    binding20.pendingIndicatorDot.setVisibility(View.GONE);
                }
            } else {
                binding20.pendingIndicator.setVisibility(View.GONE);
                binding20.pendingIndicatorDot.setVisibility(View.GONE);

                int mCount = AppDataBase.Companion.getInstance().syncDao().getPendingCount();
                if (mCount > 0) {
                    binding20.offlineCountText.setVisibility(View.VISIBLE);
                    // Padded to at least two digits, so 7 becomes "07" while 123 stays "123".
                    binding20.offlineCountText.setText(String.format("%02d", mCount));
                } else {
                    binding20.offlineCountText.setVisibility(View.GONE);
                    binding20.offlineCountText.setText("");
                }

            }
        } catch (Exception exception) {
            AppLogger.logError(exception.getLocalizedMessage());
        }
    }

    private Animation createScaleAnimation2() {
        // Grows from 60% to full size around the view's centre in 200 ms; fillAfter keeps the
        // final scale after it ends.
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        scale.setFillAfter(true);
        return scale;
    }

    private void reportMultiple() {
        AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_reportmulti");
        generateMultiTaskReport();
    }

    private void setupSearchFields() {

        binding20.drawerLayout.a(new DrawerLayout.DrawerListener() {
            @Override
            public void d(View drawerView, float slideOffset) {
            }

            @Override
            public void b(View drawerView) {
                showSearchResultsView();
                updateSearchFilterIcon();
            }

            @Override
            public void a(View drawerView) {
                updateFilterViews();
            }

            @Override
            public void c(int newState) {
            }
        });

        User initialUser = taskViewModel.user;

        if (initialUser != null) {
            // The avatar is loaded only when the view model already has a user.
            ImageHelper.loadUserAvatar(binding20.userAvatar, initialUser.getImage(), taskViewModel.user);
        }


        binding20.locationSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clear and search icons swap, so exactly one of them is visible.
                binding20.locationClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                binding20.locationSearchIcon.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);

                filterLocations(s.toString());
            }
        });

        binding20.assignUserSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding20.assignUserClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                binding20.assignUserSearchIcon.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);

                filterAssignUsers(s.toString());
            }
        });

        binding20.userSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding20.userClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                binding20.userSearchIcon.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);

                filterUsers(s.toString());
            }
        });

        binding20.tagSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding20.tagClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                binding20.tagSearchIcon.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);

                filterTags(s.toString());
            }
        });

        binding20.assetTagSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding20.assetTagClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                binding20.assetTagSearchIcon.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);

                filterAssetTags(s.toString());
            }
        });

        binding20.categoryTagSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding20.categoryTagClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                binding20.categoryTagSearchIcon.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);

                filterCategoryTags(s.toString());
            }
        });

        binding20.keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding20.keywordClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

    }


    private ArrayList<Business> loadBusinesses() {
        // Keyed by business UUID, so a business linked to the user more than once is listed once.
        // LinkedHashMap keeps first-seen order, and a repeated key replaces the value without
        // moving its position.
        Map<String, Business> mMap = new LinkedHashMap<>();
        // An empty user UUID is used when none is stored.
        List<UserBusiness> uBusiness = AppDataBase.Companion.getOrCreate(this).userBusinessDao().getByUser(prefs6.getString("UserUUID", ""));
        for (int i = 0; i < uBusiness.size(); i++) {
            Business b = AppDataBase.Companion.getOrCreate(this).businessDao().getByUuid(uBusiness.get(i).getUuid_tBusiness());
            // User-business links whose business row is absent are skipped.
            if (b != null) {
                // Every listed business gets the parent name of the currently selected business,
                // not a value of its own.
                b.setParentName(taskViewModel.getBusiness().getParentName());
                mMap.put(b.getUuid(), b);
            }
        }
        return new ArrayList<>(mMap.values());
    }


    private void checkLocationPermission2() {

        if (new LocationEnabler(this).isGpsEnabled()) {
            startLocationUpdates(false);
        } else {

            // The enable prompt is shown only while "showLocationPermission" is true. A refusal
            // writes false, so later calls skip the prompt until the flag is true again.
            if (prefs6.getBoolean("showLocationPermission", false)) {
                new LocationEnabler(this).ensureLocationEnabled(new LocationEnabler.LocationCallback() {
                    @Override
                    public void onResult(boolean isEnabled) {
                        isLoading = isEnabled;
                        if (isLoading) {
                            startLocationUpdates(false);

                        } else {
                            prefs6.edit().putBoolean("showLocationPermission", false).apply();

                            AppLogger.logError("GPS is not enabled");

                        }
                    }
                });
            }

        }
    }



    private void setupClickListeners() {

        binding20.activityDateChip.setOnClickListener(v -> onFilterHeaderClicked(v));
        binding20.activityDateChip.setOnCloseIconClickListener(v -> onActivityDateRemoveClicked(v));

        binding20.createdDateChip.setOnClickListener(v -> onMyTasksClicked(v));
        binding20.createdDateChip.setOnCloseIconClickListener(v -> onCreatedDateRemoveClicked(v));

        binding20.filterPanel.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Analytics and handleQuery run only for non-empty text, but the keyword is stored
                // and "JobUpdate" posted on every change, so clearing the field also refreshes the
                // list.
                if (!TextUtils.isEmpty(s.toString()) && s.length() >= 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search_text", s.toString());
                    bundle.putString("business_uuid", businessUuid);
                    AnalyticsTracker.getInstance().logEventWithBundle(TaskListingActivity.this, "app_job_search", bundle);
                    handleQuery(s.toString());

                }
                taskViewModel.getSearchData().setKeyword(s.toString());
                taskViewModel.updateStatus("JobUpdate");

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Scan and NFC buttons are offered only in asset mode and only while the search
                // text is blank after trimming.
                if (taskViewModel.isForAsset && s.toString().trim().isEmpty()) {
                    binding20.filterPanel.scanButton.setVisibility(View.VISIBLE);
                    binding20.filterPanel.nfcButton.setVisibility(View.VISIBLE);
                } else {
                    binding20.filterPanel.scanButton.setVisibility(View.GONE);
                    binding20.filterPanel.nfcButton.setVisibility(View.GONE);
                }
            }
        });

        binding20.headerPanel.closeButton.setOnClickListener(TaskListingActivity.this);

        binding20.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefreshJobs();
            }
        });


        binding20.filterToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                updateSearchButtonState();
            }
        });


        binding20.progressPanel.reloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reloadJobsInBackground();
            }
        });


        recordView = new OnRecordListener() {
            @Override
            public void a() {
                resetVoiceRecordView(true);
                Log.d("RecordView", "onLessThanSecond");
                showVoiceHoldHint();
                // Deferred by 200 ms on the current thread's looper, after the hold hint is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopRecording(true);
                    }
                }, 200);
            }

            @Override
            public void b() {
                //Start Recording..
                Log.d("RecordView", "onStart");
                showTaskListView();

                (binding20.recordPanel).setFocusable(true);
                (binding20.recordPanel).setClickable(true);
                // Recording starts 200 ms after the panel is made focusable and clickable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startRecording2();

                    }
                }, 200);
            }

            @Override
            public void onCancel() {

                //On Swipe To Cancel
                Log.d("RecordView", "onCancel");
                (binding20.recordingAnimation).o();
                (binding20.recordingOverlay).setVisibility(View.INVISIBLE);
                (binding20.recordingTimer).setVisibility(View.INVISIBLE);
                // The cancel and too-short paths pass true to stopRecording; only the normal
                // finish passes false.
                stopRecording(true);
                AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_cancel_voice_task");

            }

            @Override
            public void d(long recordTime, boolean limitReached) {
                //Stop Recording..
                //limitReached to determine if the Record was finished when time limit reached.
                Log.d("RecordView", "onFinish");

                Log.d("RecordTime", recordTime + "");
                if (limitReached) {

                    // When the time limit ended the recording, the length is fixed at "10:00" and
                    // recordTime is not used.
                    recordedTime = "10:00";

                } else {
                    // recordTime is in milliseconds and is cut to whole seconds; for example 75500
                    // ms gives 1 minute 15 seconds, shown as "01:15". Minutes are not capped, so
                    // 3600000 ms gives "60:00".
                    long minutes = (recordTime / 1000) / 60;
                    long seconds = (recordTime / 1000) % 60;
                    recordedTime = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
                }

                // recordedTime is set before stopRecording runs.
                resetVoiceRecordView(false);
                stopRecording(false);
            }

            @Override
            public void c() {
            }


        };

        binding20.recordPanel.setOnRecordListener(recordView);
        binding20.recordPanel.setOnBasketAnimationEndListener(new OnBasketAnimationEnd() {
            @Override
            public void a() {
                //recording killed by the user 
                Log.d("RecordView", "Basket Animation Finished");
                resetVoiceRecordView(false);

            }
        });

        binding20.recordButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean hasPermission = hasRecordAudioPermission();
                if (hasPermission) {
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_select_voice_task");
                    showTaskListView();
                    binding20.recordButton.setListenForRecord(true);
                    binding20.recordPanel.N(binding20.recordButton, null);

                } else {
                    requestRecordAudioPermission();
                }
                // Returning true consumes the long press either way. Without permission it only
                // requests it, and recording does not start on this press.
                return true;
            }
        });

        binding20.bottomNavigation.setOnNavigationItemSelectedListener(item -> onOptionsItemSelected2(item));

        binding20.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding20.getCounter() != null) {
                    // The adapter filter runs on every text change; nothing is filtered while no
                    // counter is bound.
                    binding20.getCounter().getSearchFilter().filter(s);
                }
                if (s.length() > 0) {
                    binding20.searchClearIcon.setVisibility(View.VISIBLE);
                    binding20.searchIcon.setVisibility(View.GONE);
                } else {
                    binding20.searchClearIcon.setVisibility(View.GONE);
                    binding20.searchIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // keywordInput already has a watcher from setupSearchFields for its clear icon; this one
        // updates the search button state, and both run on each edit.
        binding20.keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSearchButtonState();
            }
        });


        binding20.filterPanel.scanButton.setOnClickListener(v -> {
            IntentIntegrator integrator = new IntentIntegrator(TaskListingActivity.this);
            integrator.j(IntentIntegrator.j);
            integrator.m(getString(R.string.scan_any_qr_barcode));
            integrator.l(false);
            integrator.n(49374);
            integrator.f();
        });

        binding20.filterPanel.nfcButton.setOnClickListener(new NfcClickListener(this));

        binding20.filterPanel.sortButton.setOnClickListener(new View.OnClickListener() {

            // Positions map to sort modes: 0 last activity, 5 last activity descending, 1 created
            // newest first, 4 created oldest first, 2 A to Z, 3 Z to A. The number itself is saved
            // per business, so renumbering changes what stored sort orders mean. Any other
            // position does nothing.
            private void b(int position) {
                if (position == 1) {
                    taskViewModel.updateStatus("JobSortLastCreated");
                    setSortIcon(1);
                    dataRepository.saveSortOrder(1, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_created_newtoold");
                } else if (position == 0) {
                    taskViewModel.updateStatus("JobSortLastActivity");
                    setSortIcon(0);
                    dataRepository.saveSortOrder(0, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_lastupdate");

                } else if (position == 5) {
                    taskViewModel.updateStatus("JobSortLastActivityDSC");
                    setSortIcon(5);
                    dataRepository.saveSortOrder(5, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_lastupdate_dsc");
                } else if (position == 2) {
                    taskViewModel.updateStatus("JobSortAZ");
                    setSortIcon(2);
                    dataRepository.saveSortOrder(2, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_az");
                } else if (position == 3) {
                    taskViewModel.updateStatus("JobSortZA");
                    setSortIcon(3);
                    dataRepository.saveSortOrder(3, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_za");
                } else if (position == 4) {
                    taskViewModel.updateStatus("JobSortLastCreatedOldest");
                    setSortIcon(4);
                    dataRepository.saveSortOrder(4, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_created_oldtonew");
                }
            }

            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder");
                // The sheet opens with the current asset mode and sort order; the chosen position
                // is applied through b.
                SortOrderBottomSheet sortOrderBottomSheet = new SortOrderBottomSheet(taskViewModel.isForAsset, taskViewModel.sortOrder, position -> {
                    b(position);

                });
                // Both bottom sheets use this activity's class name as their fragment tag.
                sortOrderBottomSheet.K(getSupportFragmentManager(), TaskListingActivity.this.getClass().getName());
            }
        });

        binding20.filterPanel.sortRangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortbyrange");
                SortByRangeSheet sortByRangeSheet = new SortByRangeSheet(taskViewModel.sortOrderRange, new SortByRangeSheet.RangeSelectionListener() {
                    @Override
                    public void onRangeSelected(int rangeValue) {
                        setSortRange(rangeValue);
                    }
                }, taskViewModel.isForAsset);
                sortByRangeSheet.K(getSupportFragmentManager(), TaskListingActivity.this.getClass().getName());
            }
        });

        // The search and clear-search buttons both toggle the search bar; they differ only in the
        // event logged.
        binding20.filterPanel.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logEvent(v.getContext(), "a_joblist_search");
                toggleSearchBar();
            }
        });

        binding20.filterPanel.clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logEvent(v.getContext(), "a_joblist_search_close");
                toggleSearchBar();

            }
        });

    }

}
