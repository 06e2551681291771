package gmail.com.snapfixapp.activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.NetworkChangeReceiver;
import gmail.com.snapfixapp.viewModels.LocationViewModel;
import gmail.com.snapfixapp.viewModels.TaskViewModel;

import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.NetworkHelper;
import app.util.VideoDownloadManager;

import app.sheets.LocationBottomSheet;

import app.databinding.ScreenBinding;

import app.dialog.LoadingDialog;
import app.dialog.RequiredTagDialog;
import app.dialog.ResultListCallback;

import client.ServiceClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TaskListingActivity extends SessionActivity implements TaskViewModel.TaskCreationInterface, TaskViewModel.AiDataCreationInterface {

    private SettingsBusiness settingsBusiness;
    ScreenBinding binding20;
    TaskViewModel taskViewModel;
    private LoadingDialog progressDialog9;
    private Intent taskIntent;
    private LocationViewModel locationViewModel;
    private RequiredTagDialog assetSelectionDialog;
    private NetworkChangeReceiver networkChangeReceiver;
    private ServiceClient serviceClient;
    private SharedPreferences prefs6;
    public UserBusiness userBusiness;
    private Date fromDate;
    private Date toDate;
    private Date createdFromDate;
    private Date createdToDate;
    private String businessUuid;
    private File recordFile;
    private String recordedTime;
    private BroadcastReceiver dateReceiver;

    /**
     * Uses the picked location when there is one, else the fallback; with both null the view model
     * keeps whatever coordinates it already had before the task is added.
     */
    private void addTaskWithLocation(Intent taskIntent, LatLng latLng, LatLng fallbackLatLng) {
        if (latLng != null) {
            taskViewModel.setLongitude(latLng.longitude);
            taskViewModel.setLatitude(latLng.latitude);
        } else if (fallbackLatLng != null) {
            taskViewModel.setLongitude(fallbackLatLng.longitude);
            taskViewModel.setLatitude(fallbackLatLng.latitude);
        }
        // This path passes no required-tag result and false as the last flag, unlike the
        // voice-task paths, which pass true.
        taskViewModel.addTaskFlow(taskIntent, null, TaskListingActivity.this, false);
    }

    private void showCreatedDateRange(Date start, Date end) {

        if (start != null && end != null) {
            binding20.symbolImage40.setImageResource(R.drawable.icon_pencil_blue);
            int colorBlack = ContextCompat.getColor(this, R.color.black);
            binding20.symbolImage40.setColorFilter(colorBlack, PorterDuff.Mode.SRC_IN);
            if (taskViewModel.isForAsset) {
                binding20.statusChip.setChipBackgroundColor(ContextCompat.getColorStateList(this, R.color.dark_purple));
            }
            binding20.statusChip.setVisibility(View.VISIBLE);
            String startDate = DateUtils.formatMonthDay(start);
            String endDate = DateUtils.formatMonthDay(end);
            binding20.statusChip.setText(startDate + " - " + endDate);

        } else {
            resetArrowIcon(binding20.symbolImage40);
            binding20.statusChip.setVisibility(View.GONE);

        }
    }

    /**
     * Creates the chat note for a recorded voice file and hands it with the job to the view model
     * for upload. recordFile, recordedTime, userBusiness and prefs6 must already be set.
     */
    private void uploadVoiceNote(Job job) {

        // The loading dialog is only shown when a network is available; offline, the note is still
        // built and handed on without it. One dialog instance is reused and never shown twice.
        if (NetworkHelper.isNetworkAvailable(this)) {
            if (progressDialog9 == null) {
                progressDialog9 = new LoadingDialog(TaskListingActivity.this, getString(taskViewModel.isForAsset ? R.string.snapfix_is_creating_your_new_voice_asset : R.string.snapfix_is_creating_your_new_voice_task));
            }
            if (!progressDialog9.isShowing()) {
                progressDialog9.show();
            }
        }
        String fileName = recordFile.getName();
        // The file name must contain a dot, since lastIndexOf returns -1 otherwise and substring
        // throws. For "note123.m4a" the name becomes "note123", which is also the download-state
        // key below.
        fileName = fileName.substring(0, fileName.lastIndexOf("."));


        // All three note timestamps are the job's creation time plus one, so the note is never
        // older than its job, e.g. a job created at 1000 gives a note at 1001.
        SyleDor chatNote = new SyleDor(fileName, job.getUuid(), userBusiness.getUuid(), userBusiness.getName(), "37", recordedTime, recordFile.getAbsolutePath(), "", true, job.getCreatedTs() + 1, false, job.getCreatedTs() + 1, job.getCreatedTs() + 1, prefs6.getString("UserUUID", ""), prefs6.getString("UserUUID", ""),
                0, prefs6.getString("BusinessUUID", ""));
        VideoDownloadManager.getInstance(getSelf()).setDownloadState(fileName, 2, false, Uri.fromFile(recordFile));

        // Only moves anyModifiedTs forward: with the note at 1001, a job value of 900 becomes
        // 1001, while 1500 stays.
        if (job.getAnyModifiedTs() < chatNote.getModifiedTs()) {
            job.setAnyModifiedTs(chatNote.getModifiedTs());
        }


        // The image record points back to the chat note through its uuid, so the note must be
        // built first.
        Image image = new Image(BaseActivity.generateUuid(), recordFile.getAbsolutePath(), "voice", chatNote.getUuid(), "", "", 1);
        taskViewModel.uploadVoiceFileToAIServer(image, job, chatNote, this);


    }

    /**
     * Stores the activity-date bounds from the picker's start and end values, then refreshes the
     * chip before the button state, which reads that chip's visibility.
     */
    private void onActivityDateRangeSelected(Pair<Long, Long> range) {

        Calendar cal = Calendar.getInstance();

        // From date
        cal.setTimeInMillis(range.first);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        fromDate = cal.getTime();

        // To date
        cal.setTimeInMillis(range.second);
        cal.set(Calendar.HOUR, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        toDate = cal.getTime();

        updateDateRangeView(fromDate, toDate);
        updateSearchButtonState();

        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_activitydate_select");
    }

    /**
     * Every indicator is hidden first and then re-shown from the current state, so nothing stays
     * visible from an earlier call.
     */
    private void updateFilterChipVisibility() {

        binding20.symbolImage22.setVisibility(View.GONE);
        binding20.symbolImage20.setVisibility(View.GONE);
        binding20.symbolImage26.setVisibility(View.GONE);
        binding20.symbolImage18.setVisibility(View.GONE);
        binding20.symbolImage25.setVisibility(View.GONE);
        binding20.symbolImage17.setVisibility(View.GONE);
        binding20.symbolImage19.setVisibility(View.GONE);
        binding20.symbolImage21.setVisibility(View.GONE);

        /* ---------------- SECTION 1 (Created By) ---------------- */

        if (taskViewModel.searchData.getSelectedCreatedUsers().size() > 0 ||
                (binding20.getFirstSection() != null &&
                        binding20.getFirstSection().getSelectedItems().size() > 0)) {

            binding20.symbolImage22.setVisibility(View.VISIBLE);
        }

        /* ---------------- SECTION 2 (Assigned) ---------------- */

        if (taskViewModel.searchData.getSelectedAssignUsers().size() > 0 ||
                (binding20.getSecondSection() != null &&
                        binding20.getSecondSection().getSelectedItems().size() > 0)) {

            binding20.symbolImage20.setVisibility(View.VISIBLE);
        }

        /* ---------------- LOCATION ---------------- */

        if (taskViewModel.searchData.getSelectedLocations().size() > 0 ||
                (binding20.getFirstAction() != null &&
                        binding20.getFirstAction().getSelectedItems().size() > 0)) {

            binding20.symbolImage26.setVisibility(View.VISIBLE);
        }

        /* ---------------- ASSETS ---------------- */

        if (taskViewModel.searchData.getSelectedAssets().size() > 0 ||
                (binding20.getSecondAction() != null &&
                        binding20.getSecondAction().getSelectedItems().size() > 0)) {

            binding20.symbolImage18.setVisibility(View.VISIBLE);
        }

        /* ---------------- TAGS ---------------- */

        if (taskViewModel.searchData.getSelectedTags().size() > 0 ||
                (binding20.getThirdAction() != null &&
                        binding20.getThirdAction().getSelectedItems().size() > 0)) {

            binding20.symbolImage25.setVisibility(View.VISIBLE);
        }

        /* ---------------- SELECTED ASSET UUIDS ---------------- */



        if (taskViewModel.searchData.selectedAssetUUID.size() > 0 ||
                (binding20.getCounter() != null &&
                        binding20.getCounter().getSelectedUuids().size() > 0)) {

            binding20.symbolImage19.setVisibility(View.VISIBLE);
        }

        /* ---------------- ASSET ATTRIBUTE KEYWORD ---------------- */


        if(!TextUtils.isEmpty(taskViewModel.searchData.assetAttributeKeyword)){
            binding20.symbolImage21.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(binding20.inputPhone.getText().toString().trim())) {
            binding20.symbolImage21.setVisibility(View.VISIBLE);
        }

        // People (created by / assigned to)
        if (binding20.symbolImage22.getVisibility() == View.VISIBLE ||
                binding20.symbolImage20.getVisibility() == View.VISIBLE) {
            binding20.symbolImage27.setVisibility(View.VISIBLE);
        } else {
            binding20.symbolImage27.setVisibility(View.GONE);
        }

// Location / Assets / Tags
        if (binding20.symbolImage26.getVisibility() == View.VISIBLE ||
                binding20.symbolImage18.getVisibility() == View.VISIBLE ||
                binding20.symbolImage25.getVisibility() == View.VISIBLE) {
            binding20.symbolImage28.setVisibility(View.VISIBLE);
        } else {
            binding20.symbolImage28.setVisibility(View.GONE);
        }

// Dates
        if (binding20.statusChip.getVisibility() == View.VISIBLE ||
                binding20.categoryChip.getVisibility() == View.VISIBLE) {
            binding20.symbolImage24.setVisibility(View.VISIBLE);
        } else {
            binding20.symbolImage24.setVisibility(View.GONE);
        }

        // Asset mode tints the indicators purple; nothing resets the tint here when the mode is
        // off.
        if (taskViewModel.isForAsset) {
            binding20.symbolImage22.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.symbolImage20.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.symbolImage26.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.symbolImage18.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.symbolImage25.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.symbolImage17.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.symbolImage21.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.symbolImage27.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.symbolImage24.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
        }
    }





    /**
     * The people, tags and other filter rows behave as one accordion: opening or closing one
     * resets the filter views and closes the other two. An open row has its arrow turned 180
     * degrees.
     */
    private void togglePeopleFilter() {
        if (binding20.rowLayout33.getVisibility() == View.VISIBLE) {
            resetFilterViews();
            binding20.rowLayout33.setVisibility(View.GONE);
            binding20.symbolImage32.setRotation(0f);
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_people_hide");
        } else {
            resetFilterViews();
            binding20.rowLayout33.setVisibility(View.VISIBLE);
            binding20.symbolImage32.setRotation(180f);
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_people_show");
        }
        if (binding20.rowLayout32.getVisibility() == View.VISIBLE) {
            binding20.rowLayout32.setVisibility(View.GONE);
            binding20.symbolImage31.setRotation(0f);
        }
        if (binding20.rowLayout34.getVisibility() == View.VISIBLE) {
            binding20.rowLayout34.setVisibility(View.GONE);
            binding20.symbolImage33.setRotation(0f);
        }


    }

    /**
     * Three paths: asset mode opens the asset attributes screen; if any tag, assignee or asset is
     * required, a dialog collects them first; otherwise the task flow starts directly.
     */
    private void createVoiceTask() {
        settingsBusiness = AppDataBase.Companion.getInstance().getSettingsBusinessDao().getSettingsBusiness(taskViewModel.businessUUID);
        if (taskViewModel.isForAsset) {
                    String jobName = "Voice asset : " + DateUtils.formatRelativeDate(new Date(System.currentTimeMillis()));
                    String jobUUID = BaseActivity.generateUuid();
                    // Only the asset path stores the intent in the field; the other paths build a
                    // local intent that shadows it.
                    taskIntent = new Intent();
                    taskIntent.putExtra("job_name", jobName);
                    taskIntent.putExtra("large_text", jobName);
                    taskIntent.putExtra("job_uuid", jobUUID);
                    taskIntent.putExtra("is_voice_task", true);
                    // Reads back the name just stored, so the title here always equals jobName.
                    String jobTitle = taskIntent != null && taskIntent.getExtras() != null ? taskIntent.getExtras().getString("job_name") : "";
                    AssetAttributesActivity.launcher.launch(TaskListingActivity.this,TaskListingActivity.this, jobUUID, jobTitle, taskViewModel.businessUUID);

                } else if (settingsBusiness != null &&
                        (settingsBusiness.isfTag1Required() || settingsBusiness.isfTag2Required() || settingsBusiness.isfTag3Required() || settingsBusiness.assigneeRequired == 1 || settingsBusiness.assetRequired == 1)) {
                    assetSelectionDialog = new RequiredTagDialog(this, TaskListingActivity.this, businessUuid, settingsBusiness.isfTag1Required(), settingsBusiness.isfTag2Required(), settingsBusiness.isfTag3Required(), settingsBusiness.assigneeRequired == 1, settingsBusiness.assetRequired == 1, new ResultListCallback() {
                        @Override
                        public void onResult(ArrayList<Object> result) {
                            // The analytics event is logged only for task paths, never for asset
                            // mode.
                            AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_create_voice_task");

                            String currentDate = DateUtils.formatRelativeDate(new Date(System.currentTimeMillis()));
                            String jobName = "Voice task : " + currentDate;


                            Intent taskIntent = new Intent();
                            taskIntent.putExtra("job_name", jobName);
                            taskIntent.putExtra("large_text", jobName);

                            // Settings are read again inside the callback, so a change made while
                            // the dialog was open is used.
                            settingsBusiness = AppDataBase.Companion.getInstance().getSettingsBusinessDao().getSettingsBusiness(taskViewModel.businessUUID);
                            if(settingsBusiness != null && settingsBusiness.jobLocationConfirm == 1){

                                DialogFragment locationSheet = new LocationBottomSheet(((d, fallback) -> {
                                    addTaskWithLocationList(taskIntent, result, d, fallback);
                                }),taskViewModel.isForAsset);
                                // The sheet cannot be dismissed, so the task is only added through
                                // its callback.
                                locationSheet.setCancelable(false);
                                locationSheet.show(getSupportFragmentManager(), TaskListingActivity.class.getName());


                            }else {
                                taskViewModel.addTaskFlow(taskIntent, result, TaskListingActivity.this, true);

                            }


                        }

                        // Same picked-then-fallback rule as addTaskWithLocation, but passes the
                        // dialog result and true.
                        private void addTaskWithLocationList(Intent taskIntent,  ArrayList<Object> result, LatLng latLng, LatLng fallbackLatLng) {
                            if (latLng != null) {
                               taskViewModel. setLongitude(latLng.longitude);
                               taskViewModel. setLatitude(latLng.latitude);
                            } else if (fallbackLatLng != null) {
                               taskViewModel. setLongitude(fallbackLatLng.longitude);
                               taskViewModel. setLatitude(fallbackLatLng.latitude);
                            }
                           taskViewModel. addTaskFlow(taskIntent, result, TaskListingActivity.this, true);
                        }
                    });
                    assetSelectionDialog.show();
                } else {
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_create_voice_task");

                    String currentDate = DateUtils.formatRelativeDate(new Date(System.currentTimeMillis()));
                    String jobName = "Voice task : " + currentDate;

                    Intent taskIntent = new Intent();
                    taskIntent.putExtra("job_name", jobName);
                    taskIntent.putExtra("large_text", jobName);
                    settingsBusiness = AppDataBase.Companion.getInstance().getSettingsBusinessDao().getSettingsBusiness(taskViewModel.businessUUID);
                    if(settingsBusiness != null && settingsBusiness.jobLocationConfirm == 1){
                        DialogFragment locationSheet = new LocationBottomSheet(((d, fallback) -> {
                            applyLocationAndAddTask(taskIntent, d, fallback);
                        }),taskViewModel.isForAsset);
                        locationSheet.setCancelable(false);
                        locationSheet.show(getSupportFragmentManager(), TaskListingActivity.class.getName());
                    }else {
                        taskViewModel.addTaskFlow(taskIntent, null, TaskListingActivity.this, true);

                    }

                }

    }

    private void onActivityDateDialogClosed(View v) {
        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_activitydate_sel_close");
    }

    /**
     * The create and clear buttons are disabled only when every filter is at its default:
     * symbolImage3 selected, the active-task snap filter on, every other toggle, selection, date
     * chip and text field empty. Any difference enables both.
     */
    final void updateSearchButtonState() {

        if (!taskViewModel.searchData.isFlag() &&
                !binding20.symbolImage55.isSelected() &&
                binding20.symbolImage3.isSelected() &&
                taskViewModel.searchData.isSnapFilterActiveTask &&
                !binding20.symbolImage61.isSelected() &&
                !taskViewModel.searchData.isRecentlyUpdated() &&
                !binding20.symbolImage8.isSelected() &&
                !taskViewModel.searchData.isMyTask() &&
                (binding20.getFirstSection() == null || binding20.getFirstSection().getSelectedItems().size() <= 0) &&
               taskViewModel. searchData.getSelectedCreatedUsers().size() <= 0 &&
                (binding20.getSecondSection() == null || binding20.getSecondSection().getSelectedItems().size() <= 0) &&
               taskViewModel. searchData.getSelectedAssignUsers().size() <= 0 &&
               (binding20.getThirdSection() == null || binding20.getThirdSection().getSelectedItems().size() <= 0) &&
               taskViewModel. searchData.getSelectedUsers().size() <= 0 &&
               (binding20.getFirstAction() == null || binding20.getFirstAction().getSelectedItems().size() <= 0) &&
               taskViewModel. searchData.getSelectedLocations().size() <= 0 &&
               (binding20.getSecondAction() == null || binding20.getSecondAction().getSelectedItems().size() <= 0) &&
               taskViewModel. searchData.getSelectedAssets().size() <= 0 &&
               (binding20.getThirdAction() == null || binding20.getThirdAction().getSelectedItems().size() <= 0) &&
               taskViewModel. searchData.getSelectedTags().size() <= 0 &&
               (binding20.getCounter() == null || binding20.getCounter().getSelectedUuids().size() <= 0) &&
               taskViewModel. searchData.selectedAssetUUID.size() <= 0 &&
                !binding20.symbolImage4.isSelected() &&
               !taskViewModel. searchData.isIncludeArchived() &&
               binding20.categoryChip.getVisibility() != View.VISIBLE &&
                binding20.statusChip.getVisibility() != View.VISIBLE &&
               taskViewModel. searchData.getFromDate() == null &&
               taskViewModel. searchData.getCreatedFromDate() == null &&
                binding20.filterPanel.searchEditText.getText().toString().isEmpty() && TextUtils.isEmpty(binding20.inputPhone.getText().toString().trim()) && TextUtils.isEmpty(taskViewModel.searchData.assetAttributeKeyword)) {

            // Indicators are refreshed on both branches, since any filter change can alter them.
            updateFilterChipVisibility();
            disableCreateButton();
            disableClearButton();


        } else {
            updateFilterChipVisibility();
            enableCreateButton();
            enableClearButton();
        }
    }


    private void togglePriorityFilter() {
        // The selection is flipped before the state check so the buttons reflect the new choice.
        binding20.symbolImage55.setSelected(!binding20.symbolImage55.isSelected());
        updateSearchButtonState();
        if (binding20.symbolImage55.isSelected()) {
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_prioritycheck");
            applyPriorityFilter();
        } else {
            clearPriorityFilter();
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_priorityuncheck");
        }

    }
    /**
     * Second confirmation of the two-step delete; only "yes" here reaches deleteSelectedTask, and
     * "no" does nothing.
     */
    private void showDeleteAllScheduledDialog() {
        DialogUtils.showButtonsDialog(getSelf(), taskViewModel. getFormattedString(getString(R.string.delete_all_scheduled_tasks)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteSelectedTask(dialogInterface,i);
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }, getString(R.string.yes), getString(R.string.no));
    }
    /**
     * The selection must be a Pair of Long start and end values; anything else fails the cast. The
     * chip is updated before the button state because that check reads the chip.
     */
    private void onCreatedDateRangeSelected(Object selection) {
        Pair<Long, Long> range =
                (Pair<Long, Long>) selection;

        Calendar cal = Calendar.getInstance();

        // From date
        cal.setTimeInMillis(range.first);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        createdFromDate = cal.getTime();

        // To date
        cal.setTimeInMillis(range.second);
        cal.set(Calendar.HOUR, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        createdToDate = cal.getTime();

        showCreatedDateRange(createdFromDate, createdToDate);
        updateSearchButtonState();

        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_createddate_select");
    }
        private void resetFilterIcons() {
        resetArrowIcon(binding20.symbolImage36);
        resetArrowIcon(binding20.symbolImage38);
        resetArrowIcon(binding20.symbolImage42);
        resetArrowIcon(binding20.symbolImage43);
        resetArrowIcon(binding20.symbolImage35);
        resetArrowIcon(binding20.symbolImage39);
        binding20.symbolImage37.setRotation(0f);

    }
 /**
  * Deletion needs two "yes" answers: this warning, then the scheduled-tasks dialog.
  */
 private void confirmDeleteSelected() {
     AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_deleteselected");
     // Show alert dialog to confirm deletion
     DialogUtils.showButtonsDialog(getSelf(), taskViewModel.getFormattedString(getString(R.string.delete_all_selected_tasks_warning_message)), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int i) {
             // Show another dialog to confirm deletion
             showDeleteAllScheduledDialog();
         }
     }, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int i) {
         }
     }, getString(R.string.yes), getString(R.string.no));
 }


    private void onCreatedDateDialogClosed(View v) {
        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_createddate_sel_close");
    }
    /**
     * A null searchData counts as no filter applied. The applied and default icons use different
     * padding.
     */
    private void updateSearchFilterIcon() {
        boolean isFilterApplied =  taskViewModel.searchData != null && taskViewModel.searchData.isSearchedSomething();

        if (isFilterApplied) {
            if ( taskViewModel.isForAsset) {
                binding20.filterPanel.filterButton.setImageResource(R.drawable.ic_filter_applied_purple);
            } else {
                binding20.filterPanel.filterButton.setImageResource(R.drawable.ic_filter_applied_blue);
            }
            binding20.filterPanel.filterButton.setPadding(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3));
        } else {
            binding20.filterPanel.filterButton.setImageResource(R.drawable.ic_group_filter_dark_grey);
            binding20.filterPanel.filterButton.setPadding(dpToPx(11), dpToPx(11), dpToPx(11), dpToPx(11));
        }
    }

    private void toggleTagsFilter() {
        if (binding20.rowLayout34.getVisibility() == View.VISIBLE) {
            resetFilterViews();
            binding20.rowLayout34.setVisibility(View.GONE);
            binding20.symbolImage33.setRotation(0f);
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_tags_hide");
        } else {
            resetFilterViews();
            binding20.rowLayout34.setVisibility(View.VISIBLE);
            binding20.symbolImage33.setRotation(180f);
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_tags_show");
        }
        if (binding20.rowLayout32.getVisibility() == View.VISIBLE) {
            binding20.rowLayout32.setVisibility(View.GONE);
            binding20.symbolImage31.setRotation(0f);
        }
        if (binding20.rowLayout33.getVisibility() == View.VISIBLE) {
            binding20.rowLayout33.setVisibility(View.GONE);
            binding20.symbolImage32.setRotation(0f);
        }

    }

    /**
     * Disabled look uses the lighter tint of the current mode, purple for assets and accent
     * otherwise.
     */
    private void disableCreateButton() {
        binding20.primaryButton.setEnabled(false);
        if ( taskViewModel.isForAsset) {
            binding20.primaryButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.dark_purple_light));
        } else {
            binding20.primaryButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccentLight));
        }
        binding20.primaryButton.setTextColor(ContextCompat.getColorStateList(this, R.color.white));

    }

    private void onFilterHeaderClicked(View v) {
        handleFilterHeaderClick();
    }

    private void resetStatsPlaceholders() {
        binding20.labelText25.setText("--");
        binding20.labelText23.setText("--");
        binding20.labelText24.setText("--");
    }

    private void toggleUnreadFilter() {
        binding20.symbolImage61.setSelected(!binding20.symbolImage61.isSelected());
        updateSearchButtonState();
        if (binding20.symbolImage61.isSelected()) {
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_unreadcheck");
        } else {
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_unreaduncheck");
        }

    }

    /**
     * Only the text colour marks the disabled state; the background is left unchanged.
     */
    private void disableClearButton() {
        binding20.secondaryButton.setEnabled(false);
        binding20.secondaryButton.setTextColor(ContextCompat.getColorStateList(this, R.color.textSecondary));
    }

    private void onActivityDateRemoveClicked(View v) {
        fromDate = null;
        toDate = null;
        updateDateRangeView(null, null);
        updateSearchButtonState();
        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_activitydate_remove");
    }


    /**
     * Restores the plus icon and clears the padding set by showUpArrowIcon.
     */
    private void resetArrowIcon(ImageView imageView) {
        imageView.setPadding(0, 0, 0, 0);
        imageView.setImageResource(R.drawable.plus_circle);
    }


    /* Network ==========================*/

    private void unregisterNetworkReceiver() {
        // Clearing the field makes a second call do nothing; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
    }


    private void clearMyTaskFilter() {
        taskViewModel.searchData.setMyTask(false);
        binding20.filterPanel.myTaskButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        binding20.filterPanel.myTaskButton.setImageResource(R.drawable.ic_snap_filter_user_grey);
        binding20.filterPanel.myTaskButton.setBackground(null);

    }

    private void onMyTasksClicked(View v) {
        showDateRangePicker();
    }
    private void showUpArrowIcon(ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_up_arrow_line);
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
        // Padding is in raw pixels, not dp.
        imageView.setPadding(10, 10, 10, 10);
    }

    private void unregisterLocalReceiver() {
        // Clearing the field makes repeated calls do nothing.
        if (dateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dateReceiver);
            dateReceiver = null;
        }
    }

    private void clearPriorityFilter() {
        taskViewModel.searchData.setFlag(false);
        binding20.filterPanel.priorityButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        binding20.filterPanel.priorityButton.setImageResource(R.drawable.ic_snap_filter_priority_grey);
        binding20.filterPanel.priorityButton.setBackground(null);
    }

    private void onCreatedDateRemoveClicked(View v) {
        createdFromDate = null;
        createdToDate = null;
        showCreatedDateRange(null, null);
        updateSearchButtonState();
        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_createddate_remove");
    }

    private void onBusinessUpdated() {
        // The view model is updated before the header is redrawn.
        taskViewModel.updateBusiness();
        updateBusinessHeader();
    }
    private void enableCreateButton() {
        binding20.primaryButton.setEnabled(true);
        if ( taskViewModel.isForAsset) {
            binding20.primaryButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
        } else {
            binding20.primaryButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccent));
        }
        binding20.primaryButton.setTextColor(ContextCompat.getColorStateList(this, R.color.white));

    }

    /**
     * Returns false for any other item id so the caller can handle it.
     */
    private boolean onOptionsItemSelected2(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.gridview_menu:
                // The mode is set before toggleListGridView, which reads it.
                taskViewModel.setIsGridView(true);
                toggleListGridView();
                return true;
            case R.id.planner_menu:
                openGroupPlanner();
                return true;
            case R.id.dashboard_menu:
                openDashboardReport();
                return true;
            case R.id.list_view_menu:
                taskViewModel.setIsGridView(false);
                toggleListGridView();
                return true;
            case R.id.setting_menu:
                AnalyticsTracker.getInstance().logEvent(this, "s_joblist_groupsettings");
                openManageGroup();
                return true;

        }

        return false;
    }
    private void updateFabVisibility() {
        // Nothing changes, including the settings menu, while userBusiness is null.
        if(taskViewModel.userBusiness != null){
            // When onBoardInActiveUUID is set, the group's onboarding uuid must be non-null, since
            // it is compared with equalsIgnoreCase.
            boolean isNotOnboardingGroup = TextUtils.isEmpty(taskViewModel.onBoardInActiveUUID) || !taskViewModel.userBusiness.getUuid_tOnboard().equalsIgnoreCase(taskViewModel.onBoardInActiveUUID);
            // F() is called only outside the inactive onboarding group and when the user may
            // create jobs or is an admin; r() is called otherwise.
            if (isNotOnboardingGroup && (taskViewModel.userBusiness.isPerJobCreateNew() || taskViewModel.isAdmin)) {
                binding20.recordButton.F();
                binding20.addButton.F();
            } else {
                binding20.recordButton.r();
                binding20.addButton.r();

            }
            updateSettingsMenuVisibility();
        }
    }
    private void enableClearButton() {
        binding20.secondaryButton.setEnabled(true);
        binding20.secondaryButton.setTextColor(ContextCompat.getColorStateList(this, R.color.black));
    }

    private void onRefreshRequested(Boolean value) {
        startDataSync();
    }
}
