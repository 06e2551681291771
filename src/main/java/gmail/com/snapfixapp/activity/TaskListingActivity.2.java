package gmail.com.snapfixapp.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import gmail.com.snapfixapp.MyApplication;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.ApiResponseObserver;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.viewModels.LocationViewModel;
import gmail.com.snapfixapp.viewModels.ReadDataViewModel;
import gmail.com.snapfixapp.viewModels.TaskViewModel;

import app.util.AnalyticsTracker;
import app.util.AppLogger;
import app.util.AppSession;
import app.util.ConnectivityHelper;
import app.util.DateUtils;
import app.util.DialogManager;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.LocationEnabler;
import app.util.MessageHelper;
import app.util.PermissionRequester;
import app.util.TextUtils2;
import app.util.UpdateBroadcaster;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import app.adapter.StatusPagerAdapter;

import app.sheets.ViewChangeSheet;
import app.sheets.SortByRangeSheet;
import app.sheets.MoreOptionSheet;

import app.databinding.ScreenBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.data.ApiEndPointsRepository;
import app.async.TokenRefresher;

/**
 * Task list screen for one business. It loads and pages jobs, applies search filters, and starts
 * reports and voice or camera job creation.
 */
public class TaskListingActivity extends SessionActivity implements
        TaskViewModel.TaskCreationInterface, TaskViewModel.AiDataCreationInterface {

    private boolean showGroupSettings;
    private Date fromDate;
    private Date toDate;
    private Date createdFromDate;
    private Date createdToDate;
    private boolean deepSearch;

    private BroadcastReceiver assetReceiver;
    private PermissionRequester locationPermission;
    private LocationViewModel locationViewModel;
    private String businessUuid;
    private boolean guideShownStep0;
    private boolean guideShownStep1;
    private boolean guideShownStep2;
    private SharedPreferences prefs6;

    /**
     * This executor is shut down and cleared whenever a report is shared.
     */
    ScheduledThreadPoolExecutor executor;
    ScreenBinding binding20;
    TaskViewModel taskViewModel;
    ApiEndPointsRepository aiClient;
    ArrayList<String> jobUuids;
    /**
     * This holds the latest jobs request so the next fetch can cancel it.
     */
    Call<CommonResponse<AllTableData>> allTablesCall;
    StatusPagerAdapter dataManager;
    ArrayList<String> selectedAssetUuids;
    private final int pageSize;
    private ReadDataViewModel readDataViewModel;

    private void showVoiceHoldHint() {
        binding20.rootLayout.setVisibility(View.VISIBLE);
        binding20.symbolImage52.setVisibility(View.VISIBLE);
        binding20.symbolImage51.setVisibility(View.GONE);
        String textString = getString(R.string.hold_to_record_release_to_create_voice_task);
        textString = TextUtils2.replaceTaskTerms(textString, taskViewModel.isForAsset);
        binding20.chronometer.setText(textString);
        binding20.animationView1.setVisibility(View.GONE);

        // The no-argument Handler binds to the calling thread's looper. After 500 ms the filter
        // card fades for 500 ms. The record button stays disabled during the fade and is
        // re-enabled when it ends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                // No fill-after is set, so the card returns to full opacity once the fade ends.
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.1f);
                binding20.filterCard.startAnimation(anim);
                anim.setDuration(500);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        binding20.recordButton.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Passing false hides both the root layout and the details card. Passing
                        // true only makes the details card invisible, so it keeps its space.
                        resetVoiceRecordView(false);
                        binding20.animationView1.setVisibility(View.VISIBLE);
                        binding20.recordButton.setEnabled(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }, 500);
    }

    private void reloadBusinessData() {
        taskViewModel.loadInitialData();
        updateFabVisibility();
        updateBusinessHeader();
        // loadInitialData runs first so the check sees the refreshed business. If the business is
        // gone or deleted, the screen closes and onAuthenticated runs.
        if (taskViewModel.userBusiness == null || taskViewModel.userBusiness.isDeleted()) {
            finish();
            onAuthenticated();
        }
    }

    private void openDashboardReport() {
        AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_dashboard");
        Intent intent = new Intent(TaskListingActivity.this, ReportsActivity.class);
        // This assumes at least three tag headers and three pager fragments. Indexes 0 to 2 throw
        // IndexOutOfBoundsException on a shorter list.
        intent.putExtra("TagHeaderName1", taskViewModel.listTagHeaders.get(0).getName());
        intent.putExtra("TagHeaderName2", taskViewModel.listTagHeaders.get(1).getName());
        intent.putExtra("TagHeaderName3", taskViewModel.listTagHeaders.get(2).getName());
        intent.putExtra("TagHeaderUUID1", taskViewModel.listTagHeaders.get(0).getUuid());
        intent.putExtra("TagHeaderUUID2", taskViewModel.listTagHeaders.get(1).getUuid());
        intent.putExtra("TagHeaderUUID3", taskViewModel.listTagHeaders.get(2).getUuid());
        intent.putExtra("SelectedBusiness", taskViewModel.getBusiness());
        intent.putExtra("SearchData", taskViewModel.getSearchData());
        intent.putExtra("isForAsset", taskViewModel.isForAsset);
        intent.putExtra("showGroupSettings", showGroupSettings);
        ((MyApplication) getApplication()).setFirstTabTaskList(dataManager.getFragment(0).getTaskList());
        ((MyApplication) getApplication()).setSecondTabTaskList(dataManager.getFragment(1).getTaskList());
        ((MyApplication) getApplication()).setThirdTabTaskList(dataManager.getFragment(2).getTaskList());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The result comes back under request code 20001.
        startActivityForResult(intent, 20001);
    }

    private void showListingOptionsMenu() {
        KeyboardUtils.hideKeyboard(this);
        MoreOptionSheet sheet = new MoreOptionSheet(taskViewModel.userBusiness, taskViewModel.isGridView,
                taskViewModel.isForAsset, taskViewModel.sortOrder, new MoreOptionSheet.OnTextSelectedListener() {
            @Override
            public void onTextSelected(String text) {
                // Actions are matched by exact comparison with the label text. The report labels
                // go through replaceTaskTerms, so they must be built exactly as the sheet builds
                // them. Text that matches no label does nothing.
                if (text.equals(getString(R.string.view_planned_tasks))) {
                    BusinessListingActivity.startForSchedule(TaskListingActivity.this, taskViewModel.businessUUID);
                    finishAffinity();
                } else if (text.equals(getString(R.string.change_to_list_view)) || text.equals(getString(R.string.change_to_grid_view))) {
                    toggleGridView();
                } else if (text.equals(getString(R.string.group_dashboard))) {
                    openDashboardReport();
                } else if (text.equals(TextUtils2.replaceTaskTerms(getString(R.string.task_detail_report_xlsx), taskViewModel.isForAsset))) {
                    requestStorageExportPermission();
                } else if (text.equals(TextUtils2.replaceTaskTerms(getString(R.string.multi_task_report_pdf), taskViewModel.isForAsset))) {
                    reportMultiple();
                } else if (text.equals(getString(R.string.checklist_report_xlsx))) {
                    openChecklistReport();
                } else if (text.equals(getString(R.string.completed_report_xlsx))) {
                    requestCompletedReportPermission();
                } else if (text.equals(getString(R.string.archive_selected))) {
                    archiveSelectedTasks();
                } else if (text.equals(getString(R.string.mark_all_as_read))) {
                    showMarkAllReadDialog();
                } else if (text.equals(getString(R.string.delete_selected))) {
                    confirmDeleteSelected();
                } else if (text.equals(getString(R.string.change_view))) {
                    new ViewChangeSheet(taskViewModel.isGridView, this::onViewChanged)
                            .K(getSupportFragmentManager(), TaskListingActivity.this.getClass().getName());
                } else if (text.equals(getString(R.string.change_sort_order))) {
                    showSortDialog();
                }
            }

            // Grid and list labels both toggle, whichever one was picked.
            private void onViewChanged(String text) {
                if (text.equals(getString(R.string.grid_view)) || text.equals(getString(R.string.list_view))) {
                    toggleGridView();
                } else if (text.equals(getString(R.string.dashboard_view))) {
                    openDashboardReport();
                }
            }
        });
        sheet.K(getSupportFragmentManager(), this.getClass().getName());
    }

    private void postRetryRefresh() {
        // Posting defers the filter dialog until the current callback has returned.
        new Handler().post(() -> {
            showFilterDialog();
        });
    }

    private void loadTasksAsync(boolean showRefresh) {
        if (showRefresh) {
            binding20.swipeRefresh.setRefreshing(true);
            resetStatsPlaceholders();
        }

        // Filtering runs on a new single-thread executor. The main-looper handler is passed along
        // so results can be posted back to the UI thread.
        ExecutorService singleExecutor = Executors.newSingleThreadScheduledExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        singleExecutor.execute(() -> applyFilterAndNotify(handler, singleExecutor));
    }

    private void openGroupPlanner() {
        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_planner");
        boolean isPlannerEnabled = false;
        if (!taskViewModel.userBusiness.getUuid_tOnboard().equalsIgnoreCase(taskViewModel.onBoardInActiveUUID)) {
            // Here && binds tighter than ||, so an admin always gets the planner. Anyone else
            // needs both create-new and create-planned rights. Either way, a business whose
            // onboard UUID matches the inactive one never gets it.
            isPlannerEnabled = taskViewModel.isAdmin || taskViewModel.userBusiness.isPerJobCreateNew() && taskViewModel.userBusiness.isPerJobCreatePlanned();
        }
        GroupPlannerActivity.Companion.start(this, taskViewModel.businessUUID, showGroupSettings, isPlannerEnabled);
    }

    final void shareMultiTaskReport(String outputStr) {
        // shutdown lets running work finish but accepts no new tasks. The field is nulled so that
        // later shares skip this step.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/*");
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.snapfix_multi_task_report));
        share.putExtra(android.content.Intent.EXTRA_TEXT, outputStr);
        startActivity(Intent.createChooser(share, getString(R.string.share_via)));
        handleTag(getString(R.string.multi_task_report_share));
    }

    private void confirmMultiTaskReport(ArrayList<String> selectedList) {
        // For example, with 12 selected tasks the message reads "<this_report_will_contain> 12
        // <task_and_could_take_several_minutes>".
        String message = getString(R.string.this_report_will_contain) + " "
                + selectedList.size() + " " + getString(R.string.task_and_could_take_several_minutes);
        DialogUtils.showButtonsDialog(this, message
                , (dialog, which) -> {
                    // The progress indicator is shown before the report task starts.
                    networkHelper.showProgress(getString(R.string.pd_generating_report));
                    createJobReportTask(selectedList, null).execute();
                }
                , (dialog, which) -> {
                }, getString(R.string.yes), getString(R.string.no));
    }

    private void archiveSelectedTasks() {
        AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_archiveselected");
        String strMessage = taskViewModel.getFormattedString(getString(R.string.archive_all_task_warning_message));

        DialogUtils.showButtonsDialog(getSelf()
                , strMessage
                , new ArchiveConfirmListener(this)
                , (dialog, which) -> {
                },
                getString(R.string.yes), getString(R.string.no));
    }

    private void openManageGroup() {
        ManageGroupActivity.startFromListing(this, taskViewModel.getBusiness().getUuid(), loadBusinesses(), 0, false);
    }

    final void shareChecklistReport(String outputStr) {
        // Same executor teardown as for the multi-task report share.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/*");
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.snapfix_checklist_report));
        share.putExtra(android.content.Intent.EXTRA_TEXT, outputStr);
        startActivity(Intent.createChooser(share, getString(R.string.share_via)));
        handleTag(getString(R.string.checklist_report_share));
    }

    private void showTaskListView() {
        binding20.animationView1.J();
        binding20.detailsCard.setVisibility(View.VISIBLE);
        binding20.rootLayout.setVisibility(View.VISIBLE);
        binding20.symbolImage52.setVisibility(View.VISIBLE);
        binding20.symbolImage51.setVisibility(View.GONE);
    }

    final void fetchJobs(boolean showProgress) {
        // Without a network this returns silently and leaves the refresh indicator as it is.
        if (!ConnectivityHelper.isNetworkAvailable(this)) {
            return;
        }
        // A destroyed activity clears the session value instead of setting it, then skips the
        // request.
        if (isDestroyed()) {
            AppSession.getInstance().setValue("");
            return;
        }

        if (showProgress)
            binding20.swipeRefresh.setRefreshing(true);

        // The session value holds the business being loaded while the request is in flight.
        AppSession.getInstance().setValue(businessUuid);

        JSONObject obj = new JSONObject();
        try {
            JSONArray arrayBusinessUuid = new JSONArray();
            arrayBusinessUuid.put(businessUuid);
            obj.put("business_uuids", arrayBusinessUuid);
            // Archived jobs are included in the fetch.
            obj.put("is_include_archived", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Number of jobs already stored locally, used as the paging offset
        int totalTaskCount = AppDataBase.companion.getInstance().jobDao().getJobCountForBusiness(businessUuid);
        // Only one jobs request is kept in the field. A request that has already run is cancelled
        // before the field is replaced with the new call.
        if (allTablesCall != null && allTablesCall.isExecuted()) {
            allTablesCall.cancel();
        }
        String requestString = obj.toString();
        AppLogger.logLong("Loading data Business", businessUuid + " - Home" + " - " + totalTaskCount);
        String baseUrl = aiClient.resolveUrl("jobs_v4");
        // Paging uses the count of jobs already stored for this business as the offset. With 120
        // stored jobs the request asks for up to TOTAL_TASK_COUNT_PER_PAGE jobs starting at offset
        // 120.
        String url = baseUrl + "/" + prefs6.getString("UserUUID", "") + "/jobs" + "?" + "offset=" + totalTaskCount + "&" + "limit=" + ConstantData.TOTAL_TASK_COUNT_PER_PAGE;
        allTablesCall = ApiClientFactory.create(this, "jobs_v4").getApiService().getGroupJobData(url, requestString);

        ApiCaller.getInstance().execute(this, allTablesCall, "jobs_v4", (response, error) -> {
            // The handler receives the same count that was used as the offset, so the response is
            // read against the page that was actually requested.
            handleJobsResponse(showProgress, totalTaskCount, response, error);
        });
    }


    private void playNotificationSound(Intent intent) {
        Log.d("NFC Tag", "Ignored");
        try {
            // A null ringtone or a playback failure is caught and only logged.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void applySearchFilters() {
        taskViewModel.searchData.updateSelectedCreatedUsersUsingTempList(binding20.getFirstSection().getTempSelectedList(), binding20.getFirstSection().getTempList());
        taskViewModel.searchData.updateSelectedAssignUsersUsingTempList(binding20.getSecondSection().getTempSelectedList(), binding20.getSecondSection().getTempList());
        taskViewModel.searchData.updateSelectedUsersUsingTempList(binding20.getThirdSection().getTempSelectedList(), binding20.getThirdSection().getTempList());
        taskViewModel.searchData.updateSelectedLocationsUsingTempList(binding20.getFirstAction().getTempSelectedList(), binding20.getFirstAction().getTempList());
        taskViewModel.searchData.updateSelectedAssetUsingTempList(binding20.getSecondAction().getTempSelectedList(), binding20.getSecondAction().getTempList());
        taskViewModel.searchData.updateSelectedTagUsingTempList(binding20.getThirdAction().getTempSelectedList(), binding20.getThirdAction().getTempList());

        // The selection state of symbolImage61 drives two things: whether the unread list is
        // applied here, and the recently-updated flag further down.
        if (binding20.symbolImage61.isSelected()) {
            taskViewModel.searchData.setUnreadUUID(taskViewModel.listUnreadJobUUID);
        } else {
            taskViewModel.searchData.clearUnreadList();
        }
        taskViewModel.searchData.setIncludeArchived(binding20.toggleSwitch.isChecked());
        // This check must run before the date setters below, because it compares the dates already
        // stored in the search data with the new picks. If a preset sort range is active and
        // either day differs, the range falls back to all tasks.
        if (taskViewModel.searchData.getFromDate() != null && taskViewModel.searchData.getToDate() != null) {
            if (taskViewModel.sortOrderRange != SortByRangeSheet.Companion.getTypeAllTasks()) {
                if (fromDate == null || !DateUtils.isSameDay(taskViewModel.searchData.getFromDate(), fromDate)
                        || toDate == null || !DateUtils.isSameDay(taskViewModel.searchData.getToDate(), toDate)) {
                    setSortRange(SortByRangeSheet.Companion.getTypeAllTasks());
                }
            }
        }
        taskViewModel.searchData.setFromDate(fromDate);
        taskViewModel.searchData.setToDate(toDate);
        taskViewModel.searchData.setCreatedFromDate(createdFromDate);
        taskViewModel.searchData.setCreatedToDate(createdToDate);
        taskViewModel.searchData.setDeepSearch(deepSearch);
        binding20.drawerLayout.d(Gravity.END);
        // Clear followed by addAll replaces the selection rather than merging it.
        // selectedAssetUuids must be non-null, or addAll throws NullPointerException.
        taskViewModel.searchData.selectedAssetUUID.clear();
        taskViewModel.searchData.selectedAssetUUID.addAll(selectedAssetUuids);
        // Surrounding whitespace is trimmed from the attribute keyword.
        taskViewModel.searchData.assetAttributeKeyword = binding20.inputPhone.getText().toString().trim();
        taskViewModel.searchData.setRecentlyUpdated(binding20.symbolImage61.isSelected());
        taskViewModel.searchData.setFlag(binding20.symbolImage55.isSelected());
        taskViewModel.searchData.setMyTask(binding20.symbolImage8.isSelected());
        // This overrides the toggle-switch value set a few lines up, so the archived flag ends up
        // following symbolImage4.
        taskViewModel.searchData.setIncludeArchived(binding20.symbolImage4.isSelected());
        taskViewModel.searchData.isSnapFilterActiveTask = binding20.symbolImage3.isSelected();
        // The reload starts only after every search field has been written.
        loadTasksAsync(true);
        showSearchResultsView();
        KeyboardUtils.hideKeyboard(this);
    }

    private void fetchBusinessJobData() {
        if (!ConnectivityHelper.isNetworkAvailable(this)) {
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("business_uuid", businessUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestString = obj.toString();
        Call<CommonResponse<AllTableData>> vDetailResponseCall = ApiClientFactory.create(this, "read_businessjob_data").getApiService()
                .getGroupJobData(aiClient.resolveUrl("read_businessjob_data"), requestString);
        // The application context is used here, and the tag passed is "jobdata" rather than the
        // endpoint name.
        ApiCaller.getInstance().execute(getApplicationContext(), vDetailResponseCall, "jobdata", (response, error) -> {
            handleJobDataResponse(response, error);
        });
    }

    private void resetVoiceRecordView(boolean forError) {
        binding20.animationView1.o();
        if (forError) {
            binding20.detailsCard.setVisibility(View.INVISIBLE);
        } else {
            binding20.rootLayout.setVisibility(View.GONE);
            binding20.detailsCard.setVisibility(View.GONE);
        }
        binding20.recordButton.setListenForRecord(false);

    }

    private void pullToRefreshJobs() {
        // With no network the spinner must be stopped here, since no response will arrive to stop
        // it.
        if (!ConnectivityHelper.checkNetwork(getSelf())) {
            binding20.swipeRefresh.setRefreshing(false);
            return;
        }
        AnalyticsTracker.getInstance().logEvent(this, "app_home_pulltorefresh");
        try {
            readDataViewModel.jobRefreshData(this).observe(this, new Observer<ApiResponseObserver>() {
                @Override
                public void onChanged(ApiResponseObserver responseObserver) {
                    // Result code 200 means success and 111 means the token must be refreshed.
                    // Anything else, including a null observer value, stops the spinner and shows
                    // the unknown-error dialog.
                    if (responseObserver != null && responseObserver.resultCode == 200) {
                        if (responseObserver.isBusinessUpdated) {
                            // The update broadcast with code 2202 goes out only when the business
                            // itself changed.
                            UpdateBroadcaster.sendUpdateBroadcast(getSelf(), 2202, "");
                        }
                        // This may finish the activity if the business is gone. The grid reload
                        // and count check still run afterwards.
                        reloadBusinessData();
                        taskViewModel.getTaskListGridInitial();
                        binding20.swipeRefresh.setRefreshing(false);
                        taskViewModel.callVerifyTaskCountAPI();

                    } else if (responseObserver != null && responseObserver.resultCode == 111) {
                        // After a successful token refresh the whole pull-to-refresh is run again,
                        // which registers a new observer. After a failure the spinner stops and
                        // the filter dialog is opened.
                        new TokenRefresher(TaskListingActivity.this, getSelf()
                                , getSupportFragmentManager(), new TokenRefresher.TokenListener() {
                            @Override
                            public void taskFailed(String reason) {
                                binding20.swipeRefresh.setRefreshing(false);
                                postRetryRefresh();
                            }

                            @Override
                            public void taskSuccessful(String reason) {
                                pullToRefreshJobs();
                            }
                        });

                    } else {
                        try {
                            binding20.swipeRefresh.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        DialogUtils.showHtmlDialog(getSelf(), getString(R.string.e_unknown));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showGuideTip(int groupHeaderPos) {
        try {
            if (taskViewModel.getBusiness() != null && taskViewModel.getBusiness().getGuideJson() != null) {
                // Header positions 0, 1 and 2 show status labels 1, 2 and 3. Other positions, and
                // businesses without guide JSON, show nothing.
                switch (groupHeaderPos) {
                    case 0: {
                        if (!guideShownStep0) {
                            Handler handler2 = new Handler();
                            // In asset mode the first balloon shows immediately; otherwise it
                            // waits 700 ms.
                            long delay = taskViewModel.isForAsset ? 0 : 700;
                            handler2.postDelayed(new Runnable() {
                                public void run() {
                                    MessageHelper.getInstance().showBalloon(binding20.dividerView3, getStatusLabel(1));
                                    // Each step's flag is set only once its balloon has been
                                    // shown.
                                    guideShownStep0 = true;
                                }
                            }, delay);
                        }
                        break;
                    }
                    case 1: {
                        if (!guideShownStep1) {
                            MessageHelper.getInstance().showBalloon(binding20.dividerView1, getStatusLabel(2));
                            guideShownStep1 = true;
                        }
                        break;
                    }
                    case 2: {
                        if (!guideShownStep2) {
                            Handler handler3 = new Handler();
                            handler3.postDelayed(new Runnable() {
                                public void run() {
                                    MessageHelper.getInstance().showBalloon(binding20.dividerView2, getStatusLabel(3));
                                    guideShownStep2 = true;
                                    binding20.labelText24.setSelected(true);
                                }
                            }, 700);
                        }
                        break;
                    }
                    default:
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void toggleListGridView() {
        if (taskViewModel.isGridView) {
            AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_gridview");
            // The view choice is stored per business under "<businessUuid>_listing": 0 while
            // isGridView is true, 1 otherwise.
            prefs6.edit().putInt(businessUuid + "_listing", 0).apply();
        } else {
            prefs6.edit().putInt(businessUuid + "_listing", 1).apply();
            AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_listview");
        }
        taskViewModel.updateStatus("JobToggleListGrid");
    }

    private void registerVerificationReceiver() {
        // The receiver object is created once and reused, but it is registered on every call.
        if (assetReceiver == null) {
            assetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Get extra data included in the Intent
                    if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("message")) {
                        String message = intent.getExtras().getString("message");
                        DialogManager.getInstance().showDialog(getSupportFragmentManager(), message);
                    }

                }
            };
        }
        LocalBroadcastManager.getInstance(this).registerReceiver((assetReceiver),
                new IntentFilter("verification_required")
        );
    }

    private void requestCreateJobPermissions() {
        // The flag is written before the request, so it is set whether or not the user grants
        // anything.
        SharedPreferences.Editor editor = prefs6.edit();
        editor.putBoolean("is_asked_camera_permission", true);
        editor.apply();
        String[] permission;
        // From Android 13 the storage permissions are left out; only camera and microphone are
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        } else {
            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        }
        locationPermission = new PermissionRequester(this,
                permission,
                101,
                getString(R.string.message_create_job_camera_permission),
                true);

        locationPermission.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {

                // Camera and audio permissions granted: fetch a location first when GPS is on and none is known yet
                if (Build.VERSION.SDK_INT >= 23) {
                    LocationEnabler enabler = new LocationEnabler(TaskListingActivity.this);
                    boolean isGpsLocationEnabled = enabler.isGpsEnabled();
                    // Location permissions are only checked here, never requested. Without them,
                    // job creation goes ahead with no location.
                    if (isGpsLocationEnabled && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // With GPS on but no known location, job creation waits for location
                        // updates first.
                        if (locationViewModel.getUserLocation() == null) {
                            startLocationUpdates(true);
                        } else {
                            onCreateJobClicked();
                        }
                    } else {
                        onCreateJobClicked();
                    }

                } else {
                    // Below API 23 runtime permissions do not apply, so only the GPS state is
                    // checked.
                    LocationEnabler enabler = new LocationEnabler(TaskListingActivity.this);
                    boolean isGpsLocationEnabled = enabler.isGpsEnabled();
                    if (isGpsLocationEnabled) {
                        if (locationViewModel.getUserLocation() == null) {
                            startLocationUpdates(true);
                        } else {
                            onCreateJobClicked();
                        }
                    } else {
                        onCreateJobClicked();
                    }
                }
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onPermanentlyDenied() {
                // After a permanent denial the only remaining path is the system settings screen.
                locationPermission.showSettingsDialog(getString(R.string.setting_create_job_camera_permission),
                        getString(R.string.allow_permission_toast_message));
            }
        });
    }

}
