package gmail.com.snapfixapp.activity;

import app.adapter.StatusPagerAdapter;
import api.ApiClient;
import app.async.TokenRefresher;
import broadcast.LocalBroadcaster;
import app.databinding.ScreenBinding;
import events.Subscription;
import app.sheets.SortByRangeSheet;
import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.AppSession;
import util.CacheCleaner;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.MediaStorage;
import app.util.PermissionRequester;
import app.util.PreferenceStore;
import app.util.TextUtils2;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.android.gms.maps.model.LatLng;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.NetworkChangeReceiver;
import gmail.com.snapfixapp.viewModels.LocationViewModel;
import gmail.com.snapfixapp.viewModels.TaskViewModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists one business's tasks with filters, pages the jobs_v4 and jobdata responses into the
 * database, asks for location and audio permissions, and records voice tasks.
 */
public class TaskListingActivity extends SessionActivity implements
        TaskViewModel.TaskCreationInterface,
        TaskViewModel.AiDataCreationInterface {
    ScreenBinding binding20;
    TaskViewModel taskViewModel;
    private int currentPage;
    private BroadcastReceiver dateReceiver;

    private SharedPreferences prefs6;
    private String businessUuid;
    private final int pageSize;

    private NetworkChangeReceiver networkChangeReceiver;

    public boolean isListMode;

    private Intent taskIntent;
    public boolean isAllJobLoaded;

    ArrayList<String> jobUuids;

    private Subscription subscription;
    private boolean isPageReady;
    private boolean isSharing;
    private MediaRecorder mediaRecorder;
    private File recordFile;
    private PermissionRequester locationPermission;
    NfcAdapter nfcAdapter;
    private BroadcastReceiver cancelReceiver;
    private BroadcastReceiver amberReceiver;
    private LocationViewModel locationViewModel;
    private Observer<Location> locationObserver;
    StatusPagerAdapter dataManager;

    private void checkLocationPermission() {

        // Location is checked only when a business is loaded and it is not the onboarding business
        // marked inactive. The UUID comparison ignores case.
        if (taskViewModel.userBusiness != null && (TextUtils.isEmpty(taskViewModel.onBoardInActiveUUID) ||
                !taskViewModel.userBusiness.getUuid_tOnboard().equalsIgnoreCase(taskViewModel.onBoardInActiveUUID))) {
            boolean needLocation;
            // Location is needed when the business requires it per new job or when the user is an
            // admin.
            if (taskViewModel.userBusiness.isPerJobCreateNew() || taskViewModel.isAdmin) { // Check if location is required OR the user is an admin
                needLocation = true;
            } else {
                needLocation = false;
            }

            if (needLocation) {
                // Below API 23 location permission is granted at install, so no runtime check is
                // needed.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean hasFine = (ContextCompat.checkSelfPermission(getSelf(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED);
                    boolean hasCoarse = (ContextCompat.checkSelfPermission(getSelf(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED);

                    if (hasFine || hasCoarse) {
                        checkLocationPermission2();
                    } else {
                        // The prompt is shown at most once. The asked flag is saved before the
                        // request, and isSharing blocks a second request while this activity
                        // lives.
                        if (!isSharing && !prefs6.getBoolean("is_location_permission_asked", false)) {
                            requestLocationPermission2();
                        }
                    }
                } else {
                    checkLocationPermission2();
                }
            }
        }
    }

    private void requestLocationPermission2() {
        isSharing = true;
        prefs6.edit().putBoolean("is_location_permission_asked", true).apply();
        // Request code 1001 tells this result apart from the audio (105) and storage (102, 103)
        // requests.
        locationPermission = new PermissionRequester(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1001, getString(R.string.message_location_permission), false);
        locationPermission.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // Running the check again now finds permission granted and goes on to
                // checkLocationPermission2.
                TaskListingActivity.this.checkLocationPermission();
                prefs6.edit().putBoolean("showLocationPermission", true).apply();
            }

            @Override
            public void onDenied() {
                prefs6.edit().putBoolean("is_location_permission_asked", true).apply();
            }

            @Override
            public void onPermanentlyDenied() {
                prefs6.edit().putBoolean("is_location_permission_asked", true).apply();
            }
        });
    }

    private boolean hasRecordAudioPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 33 the storage permissions are no longer granted to apps, so only
            // RECORD_AUDIO is checked. On 23 to 32 all three are required, and below 23 they are
            // install-time grants.
            if (Build.VERSION.SDK_INT >= 33) {
                return getSelf().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            }

            if ((getSelf().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (getSelf().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (getSelf().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }

    private void registerNetworkReceiver() {
        // The receiver is registered once; later calls only hide the connection label.
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver(this, Boolean.FALSE) {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    updateConnectionState();
                }
            };
            registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            binding20.labelText16.setVisibility(View.GONE);
        }
    }

    private void startRecording2() {
        try {
            String uuid = BaseActivity.generateUuid();
            recordFile = MediaStorage.createMediaFile(getSelf(), uuid + ".m4a");
            mediaRecorder = new MediaRecorder();
            // MediaRecorder requires this order: source, output format, encoder, output file, then
            // prepare and start. A different order throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            // Recording stops at 600,000 ms.
            mediaRecorder.setMaxDuration(10 * 60 * 1000); // 10 mins
            try {
                mediaRecorder.prepare();
            } catch (IOException e) {
                Log.e(ApiClient.class.getSimpleName() + ":startRecording()", "prepare() failed");
            }
            // If prepare failed, start throws IllegalStateException, which stopRecording(true)
            // handles by releasing the recorder and deleting the partial file.
            mediaRecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopRecording(true);
        } catch (RuntimeException e) {
            AppLogger.logError("Recording runtime exception");
            e.printStackTrace();
            stopRecording(true);
        }
    }

    private void requestRecordAudioPermission() {
        locationPermission = new PermissionRequester(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 105, getString(R.string.message_record_audio_permission), true);
        locationPermission.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onPermanentlyDenied() {
                locationPermission.showSettingsDialog(getString(R.string.setting_voice_task_audio_permission), getString(R.string.allow_permission_toast_message));
            }
        });
    }


    final boolean isNfcAvailable() {
        return nfcAdapter != null;
    }

    private void registerPaywallReceiver() {
        // The receiver object is created once and reused, but registration runs on every call.
        if (cancelReceiver == null) {
            cancelReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // Only broadcasts whose parentUUID matches this business's parent, ignoring
                    // case, refresh the add buttons. Broadcasts with missing extras are ignored.
                    if (intent != null && intent.getExtras() != null && intent.getExtras().getString("parentUUID") != null &&
                            taskViewModel.getBusiness() != null && taskViewModel.getBusiness().getUuid_tParent().equalsIgnoreCase(intent.getExtras().getString("parentUUID"))) {
                        updateAddButtonsState();
                    }
                }
            };
        }
        LocalBroadcaster.getInstance(this).registerReceiver(cancelReceiver, new IntentFilter("paywall_count_update"));
    }


    public static void disableNfcForegroundDispatch(Activity activity, NfcAdapter nfcAdapter) {
        // A null adapter means the device has no NFC, so the call is skipped.
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(activity);
    }

    private void openChecklistReport() {
        // With no checklists for this business a dialog is shown and no event is logged.
        if (AppDataBase.companion.getInstance().checklistDao().getByBusiness(businessUuid).isEmpty()) {
            DialogUtils.showHtmlDialog(this, (getString(R.string.checklistreport_empty_msg)));
            return;
        }

        AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_reportchecklist");
        generateChecklistReport();
    }

    private void applyFilterAndNotify(Handler handler, ExecutorService executor) {
        // The filter runs on the calling thread before the update is posted to the handler.
        taskViewModel.applyFilter();
        handler.post(new JobUpdateRunnable(this, executor));
    }

    private void registerSingleJobReceiver() {
        if (amberReceiver == null) {
            amberReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String uuidTmaster = intent.getStringExtra("jobUUID");
                    // Acts when the sender forces an update or the job is already in the unread or
                    // updated list. The job is read from the database into selJob before
                    // updateSingleJob runs.
                    boolean needAction = intent.getBooleanExtra("isNeedToUpdate", false)
                            || taskViewModel.listUnreadJobUUID.contains(uuidTmaster)
                            || taskViewModel.listUpdateJobUUID.contains(uuidTmaster);
                    if (needAction) {
                        taskViewModel.selJob = AppDataBase.companion.getInstance().jobDao().getJob(uuidTmaster);
                        boolean isNeedToClearApiCount = intent.getBooleanExtra("isNeedToClearAPICount", false);
                        taskViewModel.updateSingleJob(isNeedToClearApiCount);
                    }
                }
            };
            LocalBroadcaster.getInstance(this).registerReceiver(amberReceiver, new IntentFilter("single_job_update"));
        }
    }


    private void stopRecording(boolean stopOnly) {
        if (mediaRecorder == null) {
            return;
        }
        // The recorder is reset before release. Setting it to null afterwards makes a second call
        // return at once.
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        // true discards the recording; false turns an existing file into a voice task.
        if (stopOnly) {
            // Only stop the recording, but don't create the audio task
            if (recordFile != null && recordFile.exists()) {
                recordFile.delete();
            }
        } else {
            if (recordFile != null && recordFile.exists()) {
                createVoiceTask();
            }
        }
    }

    private void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // This removes every notification the app has posted, not only those of this screen.
        manager.cancelAll();
    }


    private void handleJobsResponse(boolean needsRefresh, int offset, CommonResponse response, String apiName) {
        if (apiName.equalsIgnoreCase("jobs_v4")) {
            if (needsRefresh) {
                binding20.swipeRefresh.setRefreshing(false);
            }

            if (response.getSuccess()) {
                AllTableData obj = (AllTableData) response.getData();
                // While "isReloadingData" is set, a successful page is neither saved nor moves the
                // read cursor.
                if (!prefs6.getBoolean("isReloadingData", false)) {
                    long lastRead = System.currentTimeMillis();

                    // The read time is the server timestamp when it is non-zero, otherwise the
                    // device clock.
                    long responseTime = response.getServerTs();
                    if (responseTime != 0)
                        lastRead = responseTime;

                    String userUuid = prefs6.getString("UserUUID", "");
                    if (!userUuid.equals("")) {
                        long parentServerTs = prefs6.getLong("parent_server_ts", 0);
                        SharedPreferences.Editor editor = prefs6.edit();

                        // With no parent server timestamp the read cursor starts one hour before
                        // the read time. For example, a read time of 10,000,000 ms stores
                        // 6,400,000.
                        if (parentServerTs == 0) {
                            editor.putLong("LastReadTS", (lastRead - 60 * 60 * 1000));
                        } else if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                            new TokenRefresher(this, getSelf(), getSupportFragmentManager(), new TaskResultListener(this));
                        } else {
                            editor.putLong("LastReadTS", parentServerTs);
                        }
                        editor.commit();
                    }
                    // The task total is stored only for the first page, at offset 0.
                    if (offset == 0) {
                        new PreferenceStore(this).saveTaskTotal(businessUuid, response.taskTotal);

                    }
                    saveAllTablesToDatabase(obj);

                }
            } else {
                // The message match ignores case but is otherwise exact. "no job found!" marks
                // every job as loaded in the database and on the business in memory, and clears
                // the session value.
                if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("no job found!")) {
                    isAllJobLoaded = true;
                    AppDataBase.companion.getInstance().businessDao().setAllJobLoaded(businessUuid);
                    taskViewModel.getBusiness().setIsAllJobLoaded(1);
                    AppSession.getInstance().setValue("");
                } else if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("Large Data Error")) {
                    // Each "Large Data Error" shrinks the page size from 500 to 100 to 50 and
                    // restarts at page 0. At 50 or any other size only the page advances.
                    // ConstantData.TOTAL_TASK_COUNT_PER_PAGE is a static field, so the smaller
                    // size outlives this response.
                    if (ConstantData.TOTAL_TASK_COUNT_PER_PAGE == 500) {
                        ConstantData.TOTAL_TASK_COUNT_PER_PAGE = 100;
                        currentPage = 0;
                    } else if (ConstantData.TOTAL_TASK_COUNT_PER_PAGE == 100) {
                        ConstantData.TOTAL_TASK_COUNT_PER_PAGE = 50;
                        currentPage = 0;
                    } else {
                        currentPage += 1;
                    }

                    // Worked sequence starting at 500: one error gives 100 and page 0, the next
                    // gives 50 and page 0, then pages 1, 2 and 3 follow. At page 3 fetchJobs is no
                    // longer called and fetchBusinessJobData takes over.
                    if (currentPage > 2) {
                        fetchBusinessJobData();
                    } else {
                        fetchJobs(false);
                    }
                } else {
                    // Any other failure also advances the page, so three such failures in a row
                    // switch to fetchBusinessJobData.
                    currentPage += 1;
                    if (currentPage > 2) {
                        fetchBusinessJobData();
                    } else {
                        fetchJobs(false);
                    }
                }
            }
        }
    }


    private void registerUnsyncCounterReceiver() {
        if (dateReceiver == null) {
            dateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    boolean shouldRefresh = false;

                    // With the extra true, the count is verified only if no API count is held yet.
                    // With it false the badge refreshes. With no extra the badge updates without a
                    // refresh.
                    if (intent != null && intent.getExtras() != null && intent.hasExtra("is_need_to_refresh_count")) {
                        final boolean isNeedToRefreshCount = intent.getBooleanExtra("is_need_to_refresh_count", false);
                        if (isNeedToRefreshCount) {
                            if (taskViewModel.apiTaskCount == null) {
                                taskViewModel.callVerifyTaskCountAPI();
                            }
                        } else {
                            shouldRefresh = true;
                        }
                    }
                    updateUnreadBadge(shouldRefresh);
                }
            };
            LocalBroadcaster.getInstance(this).registerReceiver(dateReceiver, new IntentFilter("unsync_data_counter"));
        }
    }

    // Reloads jobs in the background when filters or list need to be refreshed
    private void reloadJobsInBackground() {
        // Active filters are cleared first so the reload works on the unfiltered list.
        boolean hasFilters = taskViewModel.searchData.isFilterApplied();

        if (hasFilters) {
            clearFilters();
        }

        // One background thread does the work. The main-looper handler is passed along so results
        // can be posted back to the UI thread.
        ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        TaskListingActivity activity = this;
        executor.execute(() -> {
            activity.postPaginationFinish(handler, executor);
        });
    }

    // Clears all active filters
    private void clearFilters() {
        updateFilterChipVisibility();
        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_clear");
        taskViewModel.initSearchData();

        // When the range is already all tasks, setSortRange is skipped and a JobUpdate status is
        // posted instead.
        if (taskViewModel.sortOrderRange != SortByRangeSheet.Companion.getTypeAllTasks()) {
            setSortRange(SortByRangeSheet.Companion.getTypeAllTasks());
        } else {
            taskViewModel.updateStatus("JobUpdate");
        }

        if (isListMode) {
            toggleSearchBar();
        }

        clearPriorityFilter();
        clearMyTaskFilter();
        updateSearchFilterIcon();
        binding20.symbolImage2.setImageResource(R.drawable.unread_small_unselected);
        binding20.symbolImage1.setImageResource(R.drawable.ic_star_blue);
        binding20.labelText26.setVisibility(View.INVISIBLE);
        binding20.labelText27.setVisibility(View.INVISIBLE);
    }

    // Processes the response to job-related API calls
    private void handleJobDataResponse(CommonResponse response, String apiType) {

        if (apiType.equalsIgnoreCase("jobdata")) {
            if (response.getSuccess()) {
                AllTableData jobData = (AllTableData) response.getData();

                // If not reloading data
                if (!prefs6.getBoolean("isReloadingData", false)) {
                    long currentTimestamp = System.currentTimeMillis();
                    long serverTimestamp = response.getServerTs();

                    // Use the server timestamp if available, otherwise use current timestamp
                    if (serverTimestamp != 0) {
                        currentTimestamp = serverTimestamp;
                    }

                    // Store the last read timestamp in preferences if the user UUID exists
                    if (!prefs6.getString("UserUUID", "").equals("")) {
                        long parentServerTs = prefs6.getLong("parent_server_ts", 0);
                        SharedPreferences.Editor editor = prefs6.edit();

                        // Same one-hour rule as the jobs_v4 path: a read time of 10,000,000 ms
                        // stores 6,400,000.
                        if (parentServerTs == 0) {
                            editor.putLong("LastReadTS", currentTimestamp - 60 * 60 * 1000);
                        } else {
                            editor.putLong("LastReadTS", parentServerTs);
                        }
                        editor.commit();
                    }

                    replaceAllTablesInDatabase(jobData);
                }
            } else {
                // This endpoint signals the end with "no data found!", a different text from the
                // jobs_v4 path. Any other failure is ignored here.
                if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("no data found!")) {
                    isAllJobLoaded = true;
                    AppDataBase.companion.getInstance().businessDao().setAllJobLoaded(businessUuid);
                    taskViewModel.getBusiness().setIsAllJobLoaded(1);
                    AppSession.getInstance().setValue("");
                }
            }
        }
    }

    private void disposeSubscription() {
        if (subscription != null)
            CacheCleaner.companion.dispose(subscription);
    }

    private void requestStorageExportPermission() {
        locationPermission = new PermissionRequester(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102, getString(R.string.message_group_export_storage_permission));
        locationPermission.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "a_joblist_context_reportssheet");
                shareSpreadsheetReport();
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onPermanentlyDenied() {
                locationPermission.showSettingsDialog(getString(R.string.setting_group_export_stotage_permission), getString(R.string.allow_permission_toast_message));
            }
        });
    }

    private void clearInputFields() {
        binding20.inputNotes.setText("");
        binding20.inputEmail.setText("");
        binding20.inputSearch.setText("");
        binding20.inputPrice.setText("");
        binding20.inputName.setText("");
        binding20.inputAddress.setText("");
    }

    // Sets location coordinates and adds a new task
    private void applyLocationAndAddTask(Intent taskIntent, LatLng currentLatLng, LatLng defaultLatLng) {

        // The current position wins over the default. With both null the view model keeps its
        // previous coordinates.
        if (currentLatLng != null) {
            taskViewModel.setLongitude(currentLatLng.longitude);
            taskViewModel.setLatitude(currentLatLng.latitude);
        } else if (defaultLatLng != null) {
            taskViewModel.setLongitude(defaultLatLng.longitude);
            taskViewModel.setLatitude(defaultLatLng.latitude);
        }
        taskViewModel.addTaskFlow(taskIntent, null, this, true);
    }

    // Displays the search results view
    private void showSearchResultsView() {
        binding20.rowLayout25.setVisibility(View.GONE);
        binding20.scrollContainer.setVisibility(View.VISIBLE);
        binding20.recyclerView1.setVisibility(View.VISIBLE);
        binding20.rowLayout38.setVisibility(View.GONE);
    }

    // Toggles the selection state of the active task filter button
    private void toggleActiveTaskFilter() {

        // Active and archive cannot both be off: unticking active is ignored unless archive is
        // ticked. If only active is ticked, a tap leaves it ticked. If both are ticked, only
        // archive remains.
        if (binding20.symbolImage3.isSelected()) {
            if (binding20.symbolImage4.isSelected()) {
                binding20.symbolImage3.setSelected(false);
            }
        } else {
            binding20.symbolImage3.setSelected(true);
        }
        updateSearchButtonState();

        if (binding20.symbolImage3.isSelected()) {
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_activetaskcheck");
        } else {
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_activetaskuncheck");
        }
    }

    private void hideFilterViews() {
        binding20.labelText5.setVisibility(View.GONE);
        binding20.labelText6.setVisibility(View.GONE);
        binding20.rowLayout35.setVisibility(View.GONE);
        binding20.rowLayout36.setVisibility(View.GONE);
        binding20.rowLayout26.setVisibility(View.GONE);
        binding20.rowLayout28.setVisibility(View.GONE);
        binding20.rowLayout43.setVisibility(View.GONE);
    }

    // Deletes the currently selected task
    private void deleteSelectedTask(DialogInterface dialogInterface, int id) {
        // The spinner starts before deletion. The selected jobs come from the fragment on the
        // pager's current page.
        binding20.swipeRefresh.setRefreshing(true);
        taskViewModel.deleteSelectedTask(dataManager.getFragment(binding20.viewPager.getCurrentItem()).getSelectedJobs());
    }

    // Sends an intent to update the paywall count
    private void sendPaywallCountUpdate(String parentUuid) {

        // A null parent sends nothing. The action and extra name match what
        // registerPaywallReceiver listens for.
        if (parentUuid != null) {
            Intent intent = new Intent();
            intent.setAction("paywall_count_update");
            intent.putExtra("parentUUID", parentUuid);
            LocalBroadcaster.getInstance(this).sendBroadcast(intent);
        }
    }

    // Toggles the archived jobs filter
    private void toggleArchiveFilter() {

        // Same rule mirrored: archive can be unticked only while active is ticked.
        if (binding20.symbolImage4.isSelected()) {
            if (binding20.symbolImage3.isSelected()) {
                binding20.symbolImage4.setSelected(false);
            }
        } else {
            binding20.symbolImage4.setSelected(true);
        }
        updateSearchButtonState();

        if (binding20.symbolImage4.isSelected()) {
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_archivecheck");
        } else {
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_archiveuncheck");
        }
    }

    private void resetFilterViews() {
        hideFilterViews();
        resetFilterIcons();
    }

    // Called when the user's location is received
    private void onLocationReceived(Location location) {
        locationViewModel.setUserLocation(location);
        syncUserLocation();
        // Accuracy is in metres. Every fix is stored and synced, and only a fix within 20 metres
        // passes locationObserver to n.
        if (location.getAccuracy() <= 20) {
            locationViewModel.getGetLocationData().n(locationObserver);
        }
    }

    // Updates the displayed date range for filtering
    private void updateDateRangeView(Date startDate, Date endDate) {

        // The chip needs both dates. If either is null the chip is hidden and the icon is reset.
        if (startDate != null && endDate != null) {
            binding20.symbolImage41.setImageResource(R.drawable.icon_pencil_blue);
            binding20.symbolImage41.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);

            if (taskViewModel.isForAsset) {
                binding20.categoryChip.setChipBackgroundColor(ContextCompat.getColorStateList(this, R.color.dark_purple));
            }
            binding20.categoryChip.setVisibility(View.VISIBLE);
            binding20.categoryChip.setText(DateUtils.formatMonthDay(startDate) + " - " + DateUtils.formatMonthDay(endDate));
        } else {
            resetArrowIcon(binding20.symbolImage41);
            binding20.categoryChip.setVisibility(View.GONE);
        }
    }

    // Toggles the "Assign to Me" filter
    private void toggleAssignToMeFilter() {
        binding20.symbolImage8.setSelected(!binding20.symbolImage8.isSelected());
        updateSearchButtonState();

        if (binding20.symbolImage8.isSelected()) {
            applyMyTaskFilter();
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_assigntomecheck");
        } else {
            clearMyTaskFilter();
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_assigntomeuncheck");
        }
    }

    // Requests storage permission for exporting completed report
    private void requestCompletedReportPermission() {
        locationPermission = new PermissionRequester(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103, getString(R.string.completed_report_storage_permission));
        locationPermission.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "a_joblist_context_reportcompleted");
                shareCompletedReport();
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onPermanentlyDenied() {
                locationPermission.showSettingsDialog(getString(R.string.setting_completed_report_stotage_permission), getString(R.string.allow_permission_toast_message));
            }
        });
    }

    private void reloadAfterDialog(DialogInterface dialogInterface, int id) {
        markAllAsRead();
    }

    // Observes pagination state and reloads jobs if necessary
    private void observePagination() {

        // isPageReady makes sure the observer is added only once. It is tied to this activity's
        // lifecycle.
        if (taskViewModel != null && !isPageReady) {
            isPageReady = true;
            taskViewModel.getPaginationListLiveData().observe(this, new Observer<ArrayList<Job>>() {
                @Override
                public void onChanged(ArrayList<Job> jobs) {
                    binding20.swipeRefresh.setRefreshing(false);
                    AppLogger.logError("TEST: after pagination task list size = " + taskViewModel.listMasterTask.size());
                    // With a filter active the list reloads through loadTasksAsync so the filter
                    // is applied again; otherwise a plain JobUpdate is posted.
                    if (taskViewModel.searchData != null && taskViewModel.searchData.isFilterApplied()) {
                        loadTasksAsync(false);
                    } else {
                        taskViewModel.updateStatus("JobUpdate");
                    }
                }
            });
        }
    }

    // Toggles the visibility of the date filter section
    private void toggleDateFilterView() {

        // Both branches reset the other filter views first. The arrow turns 180 degrees while the
        // date section is open.
        if (binding20.rowLayout32.getVisibility() == View.VISIBLE) {
            resetFilterViews();
            binding20.rowLayout32.setVisibility(View.GONE);
            binding20.symbolImage31.setRotation(0);
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_dates_hide");
        } else {
            resetFilterViews();
            binding20.rowLayout32.setVisibility(View.VISIBLE);
            binding20.symbolImage31.setRotation(180);
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_dates_show");
        }

        // Toggling dates also collapses the rowLayout34 and rowLayout33 sections and resets their
        // arrows.
        if (binding20.rowLayout34.getVisibility() == View.VISIBLE) {
            binding20.rowLayout34.setVisibility(View.GONE);
            binding20.symbolImage33.setRotation(0);
        }

        if (binding20.rowLayout33.getVisibility() == View.VISIBLE) {
            binding20.rowLayout33.setVisibility(View.GONE);
            binding20.symbolImage32.setRotation(0);
        }
    }

    // Formats a note string
    private String formatNote(String note) {
        // A null or empty note is returned unchanged.
        if (TextUtils2.isNullOrEmpty(note)) {
            return note;
        }

        // Commas become spaces and the right single quote becomes an ASCII apostrophe. replaceAll
        // takes a regex, but these patterns hold no special characters.
        note = note.replaceAll(",", " ");
        note = note.replaceAll("\u2019", "'");

        // This check comes after the comma replacement and before the newline one. For example,
        // "0,5\nkg" becomes the note label followed by "0 5 kg", while ",0" becomes " 0" and gets
        // no label.
        if (note.startsWith("0")) {
            note = getString(R.string.note_with_colon) + note;
        }
        note = note.replaceAll("\n", " ");
        return note;
    }

    // Adds a task with location information
    private void addTaskFlowWithLocation(boolean isBasicTask, LatLng currentLatLng, LatLng defaultLatLng) {

        // The current position wins over the default. With both null the view model keeps its
        // previous coordinates.
        if (currentLatLng != null) {
            taskViewModel.setLongitude(currentLatLng.longitude);
            taskViewModel.setLatitude(currentLatLng.latitude);
        } else if (defaultLatLng != null) {
            taskViewModel.setLongitude(defaultLatLng.longitude);
            taskViewModel.setLatitude(defaultLatLng.latitude);
        }
        taskViewModel.addTaskFlow(taskIntent, null, this, isBasicTask);
    }

    private void toggleGridView() {
        taskViewModel.setIsGridView(!taskViewModel.isGridView);

        if (taskViewModel.isGridView) {
            AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_gridview");
            // The stored layout is 0 for grid and 1 for list, keyed per business as businessUuid +
            // "_listing".
            prefs6.edit().putInt(businessUuid + "_listing", 0).apply();
        } else {
            prefs6.edit().putInt(businessUuid + "_listing", 1).apply();
            AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_listview");
        }
        taskViewModel.updateStatus("JobToggleListGrid");
    }

    /**
     * Same cleaning as formatNote without the leading-zero label, and curly double quotes also
     * become straight ones. For example, "“A”,\nB" becomes "\"A\"  B" with two spaces.
     */
    private String sanitizeText(String inputText) {
        if (TextUtils2.isNullOrEmpty(inputText)) {
            return inputText;
        }
        inputText = inputText.replaceAll(",", " ");
        inputText = inputText.replaceAll("\u2019", "'");
        inputText = inputText.replaceAll("\u201c", "\"");
        inputText = inputText.replaceAll("\u201d", "\"");
        inputText = inputText.replaceAll("\n", " ");
        return inputText;
    }
}
