package gmail.com.snapfixapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.DataUpdateService;
import gmail.com.snapfixapp.viewModels.LocationViewModel;
import gmail.com.snapfixapp.viewModels.ReadDataViewModel;
import gmail.com.snapfixapp.viewModels.TaskViewModel;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.AnalyticsTracker;
import app.util.LocationSettingsHelper;
import app.util.PermissionRequester;
import app.util.PreferenceStore;
import app.util.TextUtils2;
import app.data.ApiEndPointsRepository;
import app.data.JobSearchRepository;
import app.data.StatusRepository;
import app.data.UserBusinessRepository;
import app.async.BackgroundTask;
import app.dialog.LoadingDialog;
import app.dialog.PendingTaskDialog;
import app.databinding.ScreenBinding;
import notification.NotificationHelper;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskListingActivity extends SessionActivity implements TaskViewModel.TaskCreationInterface,
        TaskViewModel.AiDataCreationInterface {

    TaskViewModel taskViewModel;
    private LocationViewModel locationViewModel;
    private ReadDataViewModel readDataViewModel;
    private String businessUuid;
    private PreferenceStore dataRepository;
    private SharedPreferences prefs6;
    private UserBusinessRepository jobHelper;
    private StatusRepository businessHelper;
    JobSearchRepository aiHelper;
    ApiEndPointsRepository aiClient;

    ArrayList<String> jobUuids;
    public boolean isAllJobLoaded;

    ScheduledThreadPoolExecutor executor;

    public static boolean isActiveScreen;
    private LocationSettingsHelper activityResultHandler;
    public final int maxRetries;
    ScreenBinding binding20;

    private BroadcastReceiver businessReceiver, chatReceiver,jwtExpiredReceiver,businessUpdateReceiver;

    private PermissionRequester locationPermission;

    private final int pageSize;

    private void initComponents() {

        // This named file holds isReloadingData, UpdatedJobs and isAppLive, which the background
        // saves and receivers read or write.
        prefs6 = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);
        dataRepository = new PreferenceStore(this);
        aiClient = ApiEndPointsRepository.Companion.getInstance(this);
        jobHelper = new UserBusinessRepository(this);
        businessHelper = new StatusRepository(this);
        aiHelper=new JobSearchRepository(this);
        taskViewModel = new ViewModelProvider(this).get(TaskViewModel.class);
        readDataViewModel = new ViewModelProvider(this).get(ReadDataViewModel.class);
        locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        activityResultHandler=new LocationSettingsHelper(this);
        setupRecordView();

    }

    /**
     * The null check keeps the receiver from being registered twice. The same check is used by the
     * other register methods.
     */
    private void registerBusinessUpdateReceiver() {
        // Check if the receiver is already registered
        if (businessUpdateReceiver == null) {
            businessUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // UpdatedJobs is cleared and isAppLive set before the view model handles the
                    // push. The same write happens in the job receiver.
                    SharedPreferences.Editor editor2 = prefs6.edit();
                    editor2.putString("UpdatedJobs", "");
                    editor2.putBoolean("isAppLive", true);
                    editor2.apply();
                    NotificationHelper.refresh(TaskListingActivity.this);
                    taskViewModel.handleBusinessUpdateNotification(intent, new TaskViewModel.BusinessNotificationInterface() {
                        @Override
                        public void onUserBusinessAccessChange() {
                            updateFabVisibility();
                            // If the user's access to this business was deleted, this screen
                            // closes and onAuthenticated runs.
                            if (taskViewModel.userBusiness.isDeleted()) {
                                TaskListingActivity.this.finish();
                                onAuthenticated();
                            }
                        }
                    });
                }
            };
            // Only the local broadcast action "com.snapfix.notifications.business" reaches this
            // receiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(businessUpdateReceiver, new IntentFilter("com.snapfix.notifications.business"));
        }
    }
    public static void startWithBusiness(Context context, String businessUuid) {
        Intent intent = new Intent(context, TaskListingActivity.class);
        // This screen reads the business from the "BusinessUUID" extra. Keys are case-sensitive.
        intent.putExtra("BusinessUUID", businessUuid);
        context.startActivity(intent);
    }
    /**
     * The local job lookup runs on a new single-thread executor. The dialog and navigation go back
     * to the main thread through the handler.
     */
    private void handleBackPress() {
        // Perform background work
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.submit(() -> {
            if(taskViewModel.getBusiness()!=null){
                // When getBusiness() is null, jobUuids keeps whatever the previous back press
                // stored.
                jobUuids = aiHelper.getLocalImageJobTitles(taskViewModel.getBusiness().getUuid());
            }
            handler.post(() -> handleBackPressOnMainThread(executor));
        });
    }
    private void handleBackPressOnMainThread(ExecutorService executor) {
        // Each back press creates its own executor, and it is shut down here once its single job
        // has finished.
        if (!executor.isShutdown()) {
            executor.shutdown();
        }

        // Any listed titles delay the back navigation until the dialog's callback calls
        // super.onBackPressed().
        boolean isDirectJobReturn = jobUuids != null && !jobUuids.isEmpty();

        if (isDirectJobReturn) {
            String message = getString(R.string.task_not_saved_on_snapfix_cloud);
            for (String msg : jobUuids) {
                // The result looks like "<message>\n- A\n- B", one line per entry.
                message = message + "\n" + "- " + msg;
            }
            new PendingTaskDialog(TaskListingActivity.this, message, dialog -> {
                super.onBackPressed();
            }).show();
        } else {
            // When this is the only activity in the task, the business list is started first, so
            // going back lands there instead of leaving the task empty.
            if (isTaskRoot()) {
                BusinessListingActivity.start(this);
            }
            super.onBackPressed();
        }
    }
    private void setupRecordView() {
        // binding20 must already be inflated; initComponents calls this last and reads no other
        // binding field.
        binding20.recordPanel.setMicView(binding20.symbolImage51);
        binding20.recordPanel.setBasketImg(binding20.menuButton);
        binding20.recordPanel.setCounterTextView(binding20.chronometer);

        binding20.recordButton.setRecordView(binding20.recordPanel);

        binding20.recordPanel.setRecordButtonGrowingAnimationEnabled(false);
        binding20.recordButton.setListenForRecord(false);

        binding20.recordPanel.setCancelBounds(40);
        // 10 * 60 * 1000 = 600000 ms, a ten-minute limit on one recording.
        binding20.recordPanel.setTimeLimit(10 * 60 * 1000L);
    }

    private void registerChecklistReceiver() {
        // Check if the receiver is already registered
        if (businessReceiver == null) {
            businessReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A checklist change reloads the first page of the grid and does not continue
                    // paging.
                    taskViewModel.getTaskListGridInitial();
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(businessReceiver, new IntentFilter("checklist_add_task_update"));
        }
    }

    public static void startForAsset(Context context, String businessUUID, boolean isForAsset) {
        Intent intent = new Intent(context, TaskListingActivity.class);
        intent.putExtra("BusinessUUID", businessUUID);
        intent.putExtra("isForAsset", isForAsset);
        context.startActivity(intent);
    }

    private void schedulePeriodicSync(String businessUUID, LoadingDialog loadingDialog, String checkUrl) {
        // A new executor replaces the field on every call, and the earlier one is not cancelled
        // here.
        executor = new ScheduledThreadPoolExecutor(1);
        UrlCheckTask task = new UrlCheckTask(this, businessUUID, checkUrl, loadingDialog);

        // The first check runs at once and then every 5 seconds. A run that overruns delays the
        // next one, because fixed-rate runs never overlap.
        executor.scheduleAtFixedRate(task, 0, 5, TimeUnit.SECONDS);
    }


    private void saveAllTablesToDatabase(AllTableData tableData) {

        // Insert order follows this array; tPri_SyleDor is written before tPri_Job.
        String[] tables = {
                "tPri_SyleDor", "tPri_Job", "tPri_JobTag", "tPri_JobUser", "tPri_JobTodo", "tPri_JobNotif",
                "tPri_JobUserAssigned", "tPri_JobTimeCost", "tPri_JobTodoMedia", "tPri_JobAsset", "tPri_SyleDor_Reaction"
        };
        new BackgroundTask<Integer>(this) {

            @Override
            public Integer compute() {
                for (String tablesLit : tables) {
                    // Names are rewritten from the tPri or tPub prefix to tLoc before the switch,
                    // so every entry must carry one of those prefixes. A name that matches no case
                    // falls to default and is skipped without error.
                    tablesLit = tablesLit.replaceAll("tPri", "tLoc").replaceAll("tPub", "tLoc");
                    // Checked before each table. Once the flag is true the rest are skipped, but
                    // compute still returns 200, so the tables saved before the break stay written
                    // and onError treats the page as saved.
                    if (prefs6.getBoolean("isReloadingData", false)) {
                        break;
                    }
                    switch (tablesLit) {
                        case "tLoc_Job":
                            // A null tableData, or a null or empty list, inserts nothing for this
                            // table; the loop moves on to the next name.
                            if (tableData != null && tableData.listJobs != null && !tableData.listJobs.isEmpty()) {
                                AppDataBase.companion.getInstance().jobDao().insertAll(tableData.listJobs);
                            }
                            break;
                        case "tLoc_JobUser":
                            if (tableData != null && tableData.listJobUser != null && !tableData.listJobUser.isEmpty()) {
                                AppDataBase.companion.getInstance().jobUserDao().insertAll(tableData.listJobUser);
                            }
                            break;
                        case "tLoc_JobTag":
                            if (tableData != null && tableData.listJobTag != null && !tableData.listJobTag.isEmpty()) {
                                AppDataBase.companion.getInstance().jobTagDao().insertAll(tableData.listJobTag);
                            }
                            break;
                        case "tLoc_JobTodo":
                            if (tableData != null && tableData.listJobTodo != null && !tableData.listJobTodo.isEmpty()) {
                                AppDataBase.companion.getInstance().jobTodoDao().insertAll(tableData.listJobTodo);
                            }
                            break;
                        case "tLoc_SyleDor":
                            if (tableData != null && tableData.listSyleDor != null && !tableData.listSyleDor.isEmpty()) {
                                AppDataBase.companion.getInstance().syleDorDao().insertAll(tableData.listSyleDor);
                            }
                            break;
                        case "tLoc_JobUserAssigned":
                            if (tableData != null && tableData.listJobUserAssigned != null && !tableData.listJobUserAssigned.isEmpty()) {
                                AppDataBase.companion.getInstance().jobUserAssignedDao().insertAll(tableData.listJobUserAssigned);
                            }
                            break;
                        case "tLoc_JobTimeCost":
                            if (tableData != null && tableData.listTimeCost != null && !tableData.listTimeCost.isEmpty()) {
                                AppDataBase.companion.getInstance().timeCostDao().insertAll(tableData.listTimeCost);
                            }
                            break;
                        case "tLoc_JobNotif":
                            if (tableData != null && tableData.listJobNotif != null && !tableData.listJobNotif.isEmpty()) {
                                AppDataBase.companion.getInstance().jobNotifDao().insertAll(tableData.listJobNotif);
                            }
                            break;
                        case "tLoc_JobAsset":
                            if (tableData != null && tableData.listJobAsset != null && !tableData.listJobAsset.isEmpty()) {
                                AppDataBase.companion.getInstance().jobAssetDao().insertAll(tableData.listJobAsset);
                            }
                            break;
                        case "tLoc_SyleDor_Reaction":
                            if (tableData != null && tableData.listSyleDorReaction != null && !tableData.listSyleDorReaction.isEmpty()) {
                                AppDataBase.companion.getInstance().syleDorReactionDao().insertAll(tableData.listSyleDorReaction);
                            }
                            break;
                        case "tLoc_JobTodoMedia":
                            if (tableData != null && tableData.listJobTodoMedia != null && !tableData.listJobTodoMedia.isEmpty()) {
                                AppDataBase.companion.getInstance().jobTodoMediaDao().insertAll(tableData.listJobTodoMedia);
                            }
                            break;
                        default:
                    }

                }
                return 200;
            }

            // compute returns 200 on every path that finishes, so the else branch below only runs
            // if BackgroundTask hands over some other value.
            @Override
            protected void onError(Integer result) {
                super.onError(result);

                // Pagination observers are attached and the next page is requested whatever the
                // result is.
                observePagination();
                taskViewModel.getTaskListAfterPagination();
                if (result == 200) {
                    // A short page means the last page. With a page size of 50, 30 jobs mark the
                    // business fully loaded, while exactly 50 call fetchJobs again. A null
                    // tableData or null listJobs also goes to fetchJobs.
                    if (tableData != null && tableData.listJobs != null && tableData.listJobs.size() < ConstantData.TOTAL_TASK_COUNT_PER_PAGE) {
                        isAllJobLoaded = true;
                        // The flag is set on the in-memory business and in the database, so a
                        // later read of either shows paging as finished.
                        taskViewModel.getBusiness().setIsAllJobLoaded(1);
                        AppDataBase.companion.getInstance().businessDao().setAllJobsLoaded(businessUuid);
                    }else{
                        fetchJobs(false);
                    }
                }else{
                    fetchJobs(false);
                }

            }
        }.execute();
    }

    private void registerJobUpdateReceiver() {
        // Check if the receiver is already registered
        if (chatReceiver == null) {
            chatReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    SharedPreferences.Editor editor2 = prefs6.edit();
                    editor2.putString("UpdatedJobs", "");
                    editor2.putBoolean("isAppLive", true);
                    editor2.apply();
                    NotificationHelper.refresh(TaskListingActivity.this);
                    taskViewModel.handleJobUpdateNotification(intent, false);
                }
            };
            // Job pushes are passed on with false as the second argument; business pushes go
            // through handleBusinessUpdateNotification.
            LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, new IntentFilter("com.snapfix.notifications.job"));
        }
    }

    private void onCreateJobClicked() {
        // An empty "Red" status value for this business blocks job creation. The user sees a
        // dialog and DataUpdateService is started instead of the camera.
        if (TextUtils2.isNullOrEmpty(businessHelper.getStatusValue("Red", businessUuid))) {
            DialogUtils.showHtmlDialog(getSelf(), getString(R.string.business_settings_yet_to_be_assigned));
            startService(new Intent(getSelf(), DataUpdateService.class));

        } else {
            syncUserLocation();
            AnalyticsTracker.getInstance().logEvent(this,taskViewModel.isForAsset? "a_joblist_createasset": "a_joblist_createjob");
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("isNewJob", true);
            intent.putExtra("businessUUID", businessUuid);
            intent.putExtra("isForAsset", taskViewModel.isForAsset);
            // The result comes back with request code 10004. CameraActivity reads the key
            // "businessUUID", which differs in case from the "BusinessUUID" key used by the start
            // helpers.
            startActivityForResult(intent, 10004);
        }
    }

    private void requestLocationPermission() {
         locationPermission = new PermissionRequester(this,
                new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                100,
                getString(R.string.message_location_permission),
                false
        );

        // Granted, denied and permanently denied all go on to requestCreateJobPermissions, so
        // location access is not required to create a job.
        locationPermission.request(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                requestCreateJobPermissions();
            }

            @Override
            public void onDenied() {
                requestCreateJobPermissions();
            }

            @Override
            public void onPermanentlyDenied() {
                requestCreateJobPermissions();
            }
        });
    }




    /**
     * For each table, this business's rows are deleted before the new list is inserted. A null or
     * empty list leaves that table with no rows for businessUuid.
     */
    private void replaceAllTablesInDatabase(AllTableData tableData) {
        String[] tables = {
                "tPri_SyleDor", "tPri_Job", "tPri_JobTag", "tPri_JobUser", "tPri_JobTodo", "tPri_JobNotif",
                "tPri_JobUserAssigned", "tPri_JobTimeCost", "tPri_JobTodoMedia", "tPri_JobAsset", "tPri_SyleDor_Reaction"
        };

        new BackgroundTask<Integer>(this) {


            @Override
            protected void onError(Integer result) {
                super.onError(result);
                // A full replace loads every job at once, so the grid is rebuilt from the start
                // and the business is marked fully loaded.
                if (result == 200) {
                    taskViewModel.getTaskListGridInitial();
                    isAllJobLoaded = true;
                    taskViewModel.getBusiness().setIsAllJobLoaded(1);
                    AppDataBase.companion.getInstance().businessDao().setAllJobsLoaded(businessUuid);
                }
            }


            @Override
            public Integer compute() {
                for (String tablesLit : tables) {
                    tablesLit = tablesLit.replaceAll("tPri", "tLoc").replaceAll("tPub", "tLoc");
                    // A break here leaves the earlier tables replaced and the later ones
                    // untouched, yet 200 is still returned.
                    if (prefs6.getBoolean("isReloadingData", false)) {
                        break;
                    }
                    switch (tablesLit) {
                        case "tLoc_Job":
                            AppDataBase.companion.getInstance().jobDao().deleteByBusinessUuid(businessUuid);
                            if (tableData != null && tableData.listJobs != null && !tableData.listJobs.isEmpty()) {
                                AppDataBase.companion.getInstance().jobDao().insertAll(tableData.listJobs);
                            }
                            break;
                        case "tLoc_JobUser":
                            AppDataBase.companion.getInstance().jobUserDao().deleteByBusinessUuid(businessUuid);
                            if (tableData != null && tableData.listJobUser != null && !tableData.listJobUser.isEmpty()) {
                                AppDataBase.companion.getInstance().jobUserDao().insertAll(tableData.listJobUser);
                            }
                            break;
                        case "tLoc_JobTag":
                            AppDataBase.companion.getInstance().jobTagDao().deleteByBusinessUuid(businessUuid);
                            if (tableData != null && tableData.listJobTag != null && !tableData.listJobTag.isEmpty()) {
                                AppDataBase.companion.getInstance().jobTagDao().insertAll(tableData.listJobTag);
                            }
                            break;
                        case "tLoc_JobTodo":
                            AppDataBase.companion.getInstance().jobTodoDao().deleteByBusinessUuid(businessUuid);
                            if (tableData != null && tableData.listJobTodo != null && !tableData.listJobTodo.isEmpty()) {
                                AppDataBase.companion.getInstance().jobTodoDao().insertAll(tableData.listJobTodo);
                            }
                            break;
                        case "tLoc_SyleDor":
                            AppDataBase.companion.getInstance().syleDorDao().deleteByBusinessUuid(businessUuid);
                            if (tableData != null && tableData.listSyleDor != null && !tableData.listSyleDor.isEmpty()) {
                                AppDataBase.companion.getInstance().syleDorDao().insertAll(tableData.listSyleDor);
                            }
                            break;
                        case "tLoc_JobUserAssigned":
                            AppDataBase.companion.getInstance().jobUserAssignedDao().deleteByBusinessUuid(businessUuid);
                            if (tableData != null && tableData.listJobUserAssigned != null && !tableData.listJobUserAssigned.isEmpty()) {
                                AppDataBase.companion.getInstance().jobUserAssignedDao().insertAll(tableData.listJobUserAssigned);
                            }
                            break;
                        case "tLoc_JobTimeCost":
                            AppDataBase.companion.getInstance().timeCostDao().deleteByBusinessUuid(businessUuid);
                            if (tableData != null && tableData.listTimeCost != null && !tableData.listTimeCost.isEmpty()) {
                                AppDataBase.companion.getInstance().timeCostDao().insertAll(tableData.listTimeCost);
                            }
                            break;
                        case "tLoc_JobNotif":
                            AppDataBase.companion.getInstance().jobNotifDao().deleteByBusinessUuid(businessUuid);
                            if (tableData != null && tableData.listJobNotif != null && !tableData.listJobNotif.isEmpty()) {
                                AppDataBase.companion.getInstance().jobNotifDao().insertAll(tableData.listJobNotif);
                            }
                            break;
                        case "tLoc_JobAsset":

                            AppDataBase.companion.getInstance().jobAssetDao().deleteByBusinessUuid(businessUuid);
                            if (tableData != null && tableData.listJobAsset != null && !tableData.listJobAsset.isEmpty()) {
                                AppDataBase.companion.getInstance().jobAssetDao().insertAll(tableData.listJobAsset);
                            }
                            break;
                        // Reactions are inserted with no delete first, so existing reaction rows
                        // for the business remain.
                        case "tLoc_SyleDor_Reaction":
                            if (tableData != null && tableData.listSyleDorReaction != null && !tableData.listSyleDorReaction.isEmpty()) {
                                AppDataBase.companion.getInstance().syleDorReactionDao().insertAll(tableData.listSyleDorReaction);
                            }
                            break;
                        case "tLoc_JobTodoMedia":
                            AppDataBase.companion.getInstance().jobTodoMediaDao().deleteByBusinessUuid(businessUuid);
                            if (tableData != null && tableData.listJobTodoMedia != null && !tableData.listJobTodoMedia.isEmpty()) {
                                AppDataBase.companion.getInstance().jobTodoMediaDao().insertAll(tableData.listJobTodoMedia);
                            }
                            break;
                        default:
                    }

                }
                // This log line is skipped when tableData or its job list is null.
                if (tableData != null && tableData.listJobs != null) {
                    DebugLog.logLong("Loading data Business", businessUuid + " - Home - All data loaded by old way : " + tableData.listJobs.size());
                }
                return 200;
            }


        }.execute();
    }

    private void registerJwtExpiredReceiver() {
        if(jwtExpiredReceiver == null){
            jwtExpiredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // An expired token only triggers postRetryRefresh, and the broadcast's extras
                    // are not read.
                    postRetryRefresh();
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(jwtExpiredReceiver, new IntentFilter("jwt_token_expired"));
        }
    }
}
