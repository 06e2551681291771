package gmail.com.snapfixapp.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.FilteredJobs;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.NetworkChangeReceiver;
import gmail.com.snapfixapp.viewModels.LocationViewModel;
import gmail.com.snapfixapp.viewModels.TaskViewModel;
import app.util.AnalyticsTracker;
import app.util.KeyboardUtils;
import app.util.LocationSettingsHelper;
import app.util.PreferenceStore;
import app.util.TextUtils2;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import app.adapter.StatusPagerAdapter;
import app.sheets.SortByRangeSheet;
import app.sheets.SortOrderBottomSheet;
import app.sheets.LocationBottomSheet;

import app.databinding.ScreenBinding;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.RequiredTagDialog;
import app.dialog.ResultListCallback;
import com.google.firebase.database.ChildEventListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Task list screen for a business or asset group. It owns the search, filter and sort panel, the
 * status count badges, and the result handling for adding and opening tasks.
 */
public class TaskListingActivity extends SessionActivity implements TaskViewModel.TaskCreationInterface , TaskViewModel.AiDataCreationInterface {
public static boolean isActiveScreen;
    private final int pageSize;
    ScreenBinding binding;
    TaskViewModel taskViewModel;
    private SettingsBusiness settingsBusiness;
    public boolean isListMode;
    private LocationViewModel locationViewModel;
    private String businessUuid;
    private RequiredTagDialog assetSelectionDialog;
    private PreferenceStore dataRepository;
    private NetworkChangeReceiver networkChangeReceiver;
    private ChildEventListener analyticsTracker;
    CalendarConstraints.DateValidator calendarConstraints;
    private LocationSettingsHelper activityResultHandler;
    StatusPagerAdapter dataManager;
    private Intent taskIntent;

    /**
     * Returns the tab title for status 1, 2 or 3, and null for any other status. A guide JSON with
     * schema 1 supplies its own labels under "status": red for 1, amber for 2, green for 3.
     * Otherwise the built-in strings are used.
     */
    private String getStatusLabel(final int status) {
        String statusLabel = null;
        // The substring check skips parsing when no schema key is present. A JSON error or a
        // missing label also falls back to the built-in strings.
        if (taskViewModel.getBusiness() != null && taskViewModel.getBusiness().getGuideJson() != null && !TextUtils.isEmpty(taskViewModel.getBusiness().getGuideJson())
                && taskViewModel.getBusiness().getGuideJson().contains("guidejson_schema")) {
            try {
                JSONObject obj = new JSONObject(taskViewModel.getBusiness().getGuideJson());
                if (obj.getInt("guidejson_schema") == 1) {
                    if (status == 1) {
                        statusLabel = obj.getJSONObject("status").getString("red");
                    } else if (status == 2) {
                        statusLabel = obj.getJSONObject("status").getString("amber");
                    } else if (status == 3) {
                        statusLabel = obj.getJSONObject("status").getString("green");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (statusLabel == null) {
            if (status == 1) {
                statusLabel = getString(R.string.new_tasks);
            } else if (status == 2) {
                statusLabel = getString(R.string.tasks_in_progress);
            } else if (status == 3) {
                statusLabel = getString(R.string.completed_tasks);
            }
        }
        return statusLabel;
    }

    private void showDateRangePicker2() {
        Pair<Long, Long> datePickerLbl = null;
        if (taskViewModel.searchData.getFromDate() != null) {
            // The today range ignores the stored dates and preselects the current day from its
            // start to its end.
            if (taskViewModel.sortOrderRange == SortByRangeSheet.Companion.getTodayRange()) {
                Calendar calendar = Calendar.getInstance();
                datePickerLbl = new Pair<>(startOfDay(calendar).getTime(), endOfDay(calendar).getTime());
            } else {
                // The preselected start is one day after the stored from-date. For example, a
                // from-date of day N opens the picker with day N+1 selected as the start.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(taskViewModel.searchData.getFromDate().getTime());
                calendar.add(Calendar.DATE, 1);
                // When a from-date is set, the to-date is read without a null check, so both must
                // be set together. If both fall on the same day, the range collapses to the single
                // shifted day.
                if (FilteredJobs.isSameDay(new Date(taskViewModel.searchData.getFromDate().getTime()), new Date(taskViewModel.getSearchData().getToDate().getTime()))) {
                    datePickerLbl = new Pair<>(calendar.getTimeInMillis(), calendar.getTimeInMillis());
                } else {
                    datePickerLbl = new Pair<>(calendar.getTimeInMillis(), taskViewModel.searchData.getToDate().getTime());
                }
            }
        }
        MaterialDatePicker<Pair<Long, Long>> datePicker = MaterialDatePicker
                .Builder
                .d()
                .f(
                        new CalendarConstraints.Builder()
                                .c(calendarConstraints)
                                .a()
                )
                .k(getString(R.string.select_date_range))
                .h(taskViewModel.searchData.getFromDate() == null ? null : datePickerLbl)
                .i(taskViewModel.isForAsset ? R.style.ThemeOverlay_App_DatePicker_Purple : R.style.ThemeOverlay_App_DatePicker)
                .a();

        datePicker.T(selection -> onActivityDateRangeSelected(selection));

        datePicker.S(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityDateDialogClosed(v);
            }
        });

        datePicker.K(getSupportFragmentManager(), null);
    }

    /**
     * Each filter button toggles its filter before reloading, so the reload sees the new state.
     * The filter icon is refreshed last.
     */
    private void setClickListeners() {
        binding.filterPanel.btnPriorityFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePriorityFilter();
                loadTasksAsync(true);
                updateSearchFilterIcon();
            }
        });

        binding.filterPanel.btnAssignToMeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAssignToMeFilter();
                loadTasksAsync(true);
                updateSearchFilterIcon();
            }
        });
    }


    /**
     * The chat opens with the launching intent's syleDorUUID extra when present, and with an empty
     * string otherwise. selJob is set first so the view model keeps the job that was opened.
     */
    public void openSyleDor(Job selJob, int requiredTabPosition, boolean isJobCreate) {
        KeyboardUtils.hideKeyboard(this);
        taskViewModel.selJob = selJob;
        if (getIntent().hasExtra("syleDorUUID")) {
            SyleDorActivity.openSyleDorWithUuid(TaskListingActivity.this, selJob.getUuid(), getIntent().getStringExtra("syleDorUUID"));
        } else {
            SyleDorActivity.openSyleDorWithUuid(TaskListingActivity.this, selJob.getUuid(), "");
        }
    }

    public void openSyleDorWithMessage(Job selJob, String message, boolean isJobCreate) {
        KeyboardUtils.hideKeyboard(this);
        taskViewModel.selJob = selJob;
        SyleDorActivity.openSyleDorForBusiness(TaskListingActivity.this, selJob.getUuid(), message, isJobCreate);
    }

    public void openSyleDorList(ArrayList<String> jobUUIDList, int selPos) {
        KeyboardUtils.hideKeyboard(this);
        SyleDorActivity.openJobList(TaskListingActivity.this, jobUUIDList, selPos);
    }

    /**
     * The hint is shown once, and only on non-asset lists. It appears 1500 ms after the call. The
     * viewed flag is written only when "Got it" is tapped, so a hint closed another way shows
     * again next time.
     */
    public void showSortTooltip() {
        if (!taskViewModel.isForAsset) {
            if (!dataRepository.isTaskListSortTooltipViewed()) {

                new Handler()
                        .postDelayed(
                                new Runnable() {
                                    private void dismissTooltip(ji.d_2 toolTip, View view) {
                                        toolTip.P();
                                        dataRepository.setTaskListSortTooltipViewed();
                                    }

                                    @Override
                                    public void run() {
                                        View v = LayoutInflater.from(TaskListingActivity.this).inflate(R.layout.tool_tip_task_list_sort_options, null);
                                        ji.d_2 toolTip = new ji.d_2.d_3(TaskListingActivity.this)
                                                .f(binding.filterPanel.ivSort)
                                                .b(v)
                                                .c(ki.a_2.none)
                                                .d(ki.b_2.auto)
                                                .e(ki.c_2.arrow)
                                                .a();
                                        toolTip.W();
                                        final MaterialButton btnGotIt = v.findViewById(R.id.btnGotIt);
                                        btnGotIt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dismissTooltip(toolTip, v);
                                            }
                                        });
                                    }
                                },
                                1500
                        );


            }
        }
    }

    public void hideLoader() {
        binding.progressPanel.loaderView.setVisibility(View.GONE);
    }

    public void showSortDialog() {
        new SortOrderBottomSheet(taskViewModel.isForAsset, taskViewModel.sortOrder, order -> applySortOrder(order))
                .K(getSupportFragmentManager(), getClass().getName());
    }

    /**
     * A zero count hides the badge with INVISIBLE, so it keeps its layout space. Counts above 99
     * show as "99+": 100 shows "99+", 99 shows "99".
     */
    public void setNewTasksCount(int nTaskCount) {
        if (nTaskCount == 0) {
            binding.tvNewTasksCount.setVisibility(View.INVISIBLE);
        } else {
            binding.tvNewTasksCount.setVisibility(View.VISIBLE);
            binding.tvNewTasksCount.setText(nTaskCount > 99 ? "99+" : String.valueOf(nTaskCount));
        }
    }

    /**
     * Closing the search clears both the field and the stored keyword, so the next load is
     * unfiltered. Opening restores the stored keyword and puts the caret at its end. The scan and
     * asset-search icons appear only for asset lists.
     */
    protected void toggleSearchBar() {
        if (isListMode) {
            KeyboardUtils.hideKeyboard(this);
            binding.filterPanel.ivEditClose.setVisibility(View.GONE);
            binding.filterPanel.etSearch.setVisibility(View.GONE);
            binding.filterPanel.etSearch.getText().clear();
            // Clearing the text alone would leave the old keyword applied to later loads.
            taskViewModel.getSearchData().setKeyword("");
            isListMode = false;
            binding.filterPanel.ivSearch.setVisibility(View.VISIBLE);
            binding.filterPanel.ivSort.setVisibility(View.VISIBLE);
            binding.filterPanel.ivThreeDot.setVisibility(View.VISIBLE);
        } else {
            binding.filterPanel.ivEditClose.setVisibility(View.VISIBLE);
            binding.filterPanel.etSearch.setVisibility(View.VISIBLE);
            if (taskViewModel.getSearchData() != null) {
                binding.filterPanel.etSearch.setText(taskViewModel.getSearchData().getKeyword());
                int position = binding.filterPanel.etSearch.length();
                binding.filterPanel.etSearch.setSelection(position);

            }
            binding.filterPanel.etSearch.requestFocus();
            KeyboardUtils.showKeyboard(getSelf());
            isListMode = true;
            if (taskViewModel.isForAsset) {
                binding.filterPanel.ivAssetScan.setVisibility(View.VISIBLE);
                binding.filterPanel.ivAssetSearch.setVisibility(View.VISIBLE);
            } else {
                binding.filterPanel.ivAssetScan.setVisibility(View.GONE);
                binding.filterPanel.ivAssetSearch.setVisibility(View.GONE);
            }
            binding.filterPanel.ivSearch.setVisibility(View.GONE);
            binding.filterPanel.ivSort.setVisibility(View.GONE);
            binding.filterPanel.ivThreeDot.setVisibility(View.GONE);

        }
    }

    public void setFabEnabled(boolean z) {
        if (!binding.swipeRefresh.l()) {
            binding.swipeRefresh.setEnabled(z);
        }
    }

    /**
     * Result 2201 reloads the grid and task counts only when the message is empty. Results 2202
     * and 2204 reload business data whatever the message.
     */
    @Override
    protected void onUpdateReceived(int requestCode, String message) {
        super.onUpdateReceived(requestCode, message);
        if (requestCode == 2201 && TextUtils2.isNullOrEmpty(message)) {
            taskViewModel.getTaskListGridInitial();
            taskViewModel.callVerifyTaskCountAPI();
        } else if (requestCode == 2202 || requestCode == 2204) {
            reloadBusinessData();
        }
    }

    /**
     * Same rules as the new-tasks badge: hidden at zero, capped at "99+".
     */
    public void setInProgressCount(int nTaskCount) {
        if (nTaskCount == 0) {
            binding.tvInProgressCount.setVisibility(View.INVISIBLE);
        } else {
            binding.tvInProgressCount.setVisibility(View.VISIBLE);
            binding.tvInProgressCount.setText(nTaskCount > 99 ? "99+" : String.valueOf(nTaskCount));
        }
    }

    /**
     * Each grid cell gets 96% of the display width divided by three. For example, a width of 1080
     * gives 1080 × 0.96 / 3 = 345.6, which rounds to 346.
     */
    public void updateListItemWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        float _widthRatio = .96F;
        float _numberOfItemsInRow = 3F;

        int imageViewWidth = Math.round((width * _widthRatio) / _numberOfItemsInRow);
        taskViewModel.setListItemImageWidth(imageViewWidth);
    }

    /**
     * Same rules as the new-tasks badge: hidden at zero, capped at "99+".
     */
    public void setCompletedCount(int nTaskCount) {
        if (nTaskCount == 0) {
            binding.tvCompletedCount.setVisibility(View.INVISIBLE);
        } else {
            binding.tvCompletedCount.setVisibility(View.VISIBLE);
            binding.tvCompletedCount.setText(nTaskCount > 99 ? "99+" : String.valueOf(nTaskCount));
        }
    }


    /**
     * Every result goes to activityResultHandler first. Request 10006 returns early whatever its
     * result code, so no later branch sees it. The scanner result at 49374 is handled before the
     * RESULT_OK check. Everything after that check runs only for successful results.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (activityResultHandler != null) {
            activityResultHandler.e(requestCode, resultCode, data);
        }

        // An unrecognised or missing selection value leaves the current view unchanged.
        if (requestCode == 20001 && data != null) {
            if (data.getStringExtra("mLastListSelection") != null && data.getStringExtra("mLastListSelection").equals("list")) {
                taskViewModel.setIsGridView(false);
                binding.bottomNavigation.setSelectedItemId(R.id.list_view_menu);
            } else if (data.getStringExtra("mLastListSelection") != null && data.getStringExtra("mLastListSelection").equals("grid")) {
                taskViewModel.setIsGridView(true);
                binding.bottomNavigation.setSelectedItemId(R.id.gridview_menu);
            } else if (data.getStringExtra("mLastListSelection") != null && data.getStringExtra("mLastListSelection").equals("reports")) {
                openDashboardReport();
            } else if (data.getStringExtra("mLastListSelection") != null && data.getStringExtra("mLastListSelection").equals("planner")) {
                openGroupPlanner();
            } else if (data.getStringExtra("mLastListSelection") != null && data.getStringExtra("mLastListSelection").equals("group_settings")) {
                openManageGroup();
            }
        }
        // This continues an asset task started under 10004. Nothing happens unless taskIntent was
        // stored there.
        if (requestCode == 5454 && resultCode == RESULT_OK) {
            if (this.taskIntent != null) {
                boolean isForVoiceSearchAdd = false;
                if (this.taskIntent.hasExtra("is_voice_task")) {
                    isForVoiceSearchAdd = taskIntent.getBooleanExtra("is_voice_task", false);
                }

                // Settings are read from the database at result time, so a changed
                // jobLocationConfirm takes effect without reloading the screen.
                settingsBusiness = AppDataBase.Companion.getInstance().settingsBusinessDao().getByBusinessUuid(taskViewModel.businessUUID);
                if (settingsBusiness != null && settingsBusiness.jobLocationConfirm == 1) {
                    boolean finalIsForVoiceSearchAdd = isForVoiceSearchAdd;
                    DialogFragment locationBottomSheet = new LocationBottomSheet((origin, destination) ->
                            addTaskFlowWithLocation(finalIsForVoiceSearchAdd, origin, destination), taskViewModel.isForAsset);
                    locationBottomSheet.F(false);
                    locationBottomSheet.K(getSupportFragmentManager(), TaskListingActivity.class.getName());
                } else {
                    taskViewModel.addTaskFlow(this.taskIntent, null, this, isForVoiceSearchAdd);
                }
            }

        }

        if (requestCode == 10006) {
            if (resultCode == RESULT_OK) {
                // The new job is expected under the "object" extra of a successful result.
                Job jobLinter = (Job) data.getExtras().get("object");
                if (jobLinter != null) {
                    taskViewModel.addToListOrder(jobLinter);
                    taskViewModel.updateStatus("JobUpdate", true);
                    taskViewModel.selJob = jobLinter;
                    if (dataManager != null && dataManager.getFragmentAt(0) != null && dataManager.getFragmentAt(0).getJobUuidList() != null) {
                        ArrayList<String> uuidList = dataManager.getFragmentAt(0).getJobUuidList();
                        // The new job's uuid goes to the front of the first page's uuid list and
                        // opens at index 0. Chat paging then starts on the new job.
                        uuidList.add(0, jobLinter.getUuid());
                        openSyleDorList(uuidList, 0);
                    } else {
                        openSyleDor(jobLinter, 0, false);
                    }

                }
            }
            return;
        } else if (requestCode == 5000 && assetSelectionDialog != null) {
            if (data != null) {
                assetSelectionDialog.setSelectedAssets(data.getStringArrayListExtra("selected_asset_list"));
            }
        }

        // scanner result: the scanned text goes into the search field
        if (requestCode == 49374) {

            final IntentResult result = IntentIntegrator.h(requestCode, resultCode, data);

            if (result != null && result.a() != null) {
                // The text is set in a posted runnable, so it is applied after the result callback
                // has returned.
                binding.filterPanel.etSearch.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.filterPanel.etSearch.setText(result.a());
                        binding.filterPanel.etSearch.setSelection(binding.filterPanel.etSearch.length());
                    }
                });
            }

        }

        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10004) {
            try {
                if (taskViewModel.isForAsset) {
                    if (data != null) {
                        // Asset tasks get their job uuid here, before the attributes screen opens.
                        // The intent is kept in taskIntent so the 5454 result can finish the same
                        // task later.
                        String jobUuid = BaseActivity.generateUuid();
                        data.putExtra("job_uuid", jobUuid);
                        this.taskIntent = data;
                        String jobName = "";
                        if (data.getExtras() != null) {
                            jobName = data.getExtras().getString("job_name");
                        }
                        AssetAttributesActivity.Companion.start(this, this, jobUuid, jobName, taskViewModel.businessUUID);
                    }
                } else {
                    settingsBusiness = AppDataBase.Companion
                            .getInstance()
                            .settingsBusinessDao()
                            .getByBusinessUuid(taskViewModel.businessUUID);
                    // If any tag, assignee or asset is required, the dialog collects those values
                    // first. Location confirmation and the add then run from its callback.
                    if (settingsBusiness != null && (settingsBusiness.isfTag1Required() ||
                            settingsBusiness.isfTag2Required() ||
                            settingsBusiness.isfTag3Required() || settingsBusiness.assigneeRequired == 1 || settingsBusiness.assetRequired == 1)) {
                        assetSelectionDialog = new RequiredTagDialog(this, this, businessUuid,
                                settingsBusiness.isfTag1Required(), settingsBusiness.isfTag2Required(), settingsBusiness.isfTag3Required(), settingsBusiness.assigneeRequired == 1, settingsBusiness.assetRequired == 1, new ResultListCallback() {
                            @Override
                            public void onResult(ArrayList<Object> resultList) {
                                // Settings are read again inside the callback because it can fire
                                // long after the dialog opened.
                                if (data != null) {
                                    settingsBusiness = AppDataBase.Companion
                                            .getInstance()
                                            .settingsBusinessDao()
                                            .getByBusinessUuid(taskViewModel.businessUUID);
                                    if (settingsBusiness != null && settingsBusiness.jobLocationConfirm == 1) {
                                        DialogFragment locationBottomSheet = new LocationBottomSheet((origin, destination) ->
                                                finishAddTask(data, resultList, origin, destination), taskViewModel.isForAsset);
                                        locationBottomSheet.F(false);
                                        locationBottomSheet.K(getSupportFragmentManager(), TaskListingActivity.class.getName());
                                    } else {
                                        taskViewModel.addTaskFlow(data, resultList, TaskListingActivity.this, false);
                                    }
                                }

                            }

                            // The origin takes precedence over the destination. If both are null,
                            // the coordinates previously set on the view model stay as they were
                            // before the add.
                            private void finishAddTask(Intent data, ArrayList<Object> selectedIntValues, LatLng origin, LatLng destination) {
                                if (origin != null) {
                                    taskViewModel.setLongitude(origin.b);
                                    taskViewModel.setLatitude(origin.a);
                                } else if (destination != null) {
                                    taskViewModel.setLongitude(destination.b);
                                    taskViewModel.setLatitude(destination.a);
                                }

                                taskViewModel.addTaskFlow(data, selectedIntValues, TaskListingActivity.this, false);
                            }
                        });
                        assetSelectionDialog.show();
                    } else {
                        if (data != null) {
                            settingsBusiness = AppDataBase.Companion
                                    .getInstance()
                                    .settingsBusinessDao()
                                    .getByBusinessUuid(taskViewModel.businessUUID);
                            if (settingsBusiness != null && settingsBusiness.jobLocationConfirm == 1) {
                                DialogFragment locationBottomSheet = new LocationBottomSheet((origin, destination) ->
                                        addTaskWithLocation(data, origin, destination), taskViewModel.isForAsset);
                                locationBottomSheet.F(false);
                                locationBottomSheet.K(getSupportFragmentManager(), TaskListingActivity.class.getName());
                            } else {
                                taskViewModel.addTaskFlow(data, null, this, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * While the search bar is open, back only closes it. Otherwise the event is logged,
     * handleBackPress runs, and the result 5006 carries this activity's own intent.
     */
    @Override
    public void onBackPressed() {
        if (isListMode) {
            toggleSearchBar();
        } else {
            AnalyticsTracker.getInstance().logEvent(this, "a_joblist_back");
            handleBackPress();
            setResult(5006, getIntent());

        }
    }

}
