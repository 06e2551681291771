/*
 * Drives the screen for creating, editing, copying, pausing and cancelling a planned task
 * schedule, with all form state kept in one CreateScheduleData object. onCreate runs init,
 * bindViews, setClickListeners and loadIntentExtras in that order. loadIntentExtras picks the mode
 * from the launch extras and, when editing, fetches the stored schedule from the server and
 * replays it into the form. Saving runs validateAndSave, proceedSave and submitSchedule, then a
 * chain of uploads (video with thumbnail, cropped image, document), each step calling the next,
 * and ends in saveWithEndDate and saveSchedule, which send a create or update request. Picker
 * sheets and child activities write back into the shared schedule data and raise hasChanges, which
 * proceedSave combines with hasUnsavedChanges to choose how widely an edit applies.
 */
package gmail.com.snapfixapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.UploadTask.TaskSnapshot;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.CreateScheduleData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.LinkedAssetData;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.viewModels.ScheduleViewModel;

import app.adapter.AssetAdapter;
import app.adapter.AssignUserAdapter;
import app.adapter.GroupSpinnerAdapter;
import app.adapter.TagAdapter;
import app.async.BackgroundTask;
import app.async.TokenRefresher;
import app.async.UploadTask;
import app.session.LocalDatabase;
import app.dialog.DateRangeCallback;
import app.dialog.LoadingDialog;
import app.dialog.PlannedDatesDialog;
import app.dialog.ScheduleBackDialog;
import dialog.UpdateTypeDialog;
import app.syledor.JobDetailFragment;
import app.listener.ItemClickListener;
import app.data.ApiEndPointsRepository;
import app.data.JobTodoRepository;
import app.data.ParentRepository;
import app.data.TagRepository;
import app.data.UserBusinessRepository;
import app.sheets.ManageScheduleAlertSheet;
import app.sheets.NoteEditSheet;
import app.sheets.ReminderBottomSheet;
import app.sheets.ScheduleMoreOptionSheet;
import app.sheets.TagPickerBottomSheet;
import app.sheets.TimeRangeSheet;
import sheets.UserPickerSheet;
import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.FilePathUtils;
import app.util.FileUtils;
import app.util.MessageHelper;
import app.util.MultipartUploader;
import app.util.NetworkHelper;
import app.util.PaywallManager;
import app.util.PermissionRequester;
import app.util.PreferenceStore;
import app.util.TextUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Views register this activity as their click listener, and onClick below calls the parent's
 * onClick before its own dispatch. The implemented sheet interface delivers taps from the
 * more-options sheet to onSelectItemMoreOptionMenuListner.
 */
public class ScheduleTaskActivity extends SessionActivity

implements ScheduleMoreOptionSheet.OnOptionSelectedListener {
    /**
     * True when an existing schedule is being changed. It is set by the manage-schedule extra or
     * by isEditKey. It switches analytics event names, makes saveSchedule send a PUT instead of a
     * POST, and triggers loadScheduleForEdit.
     */
    private boolean editMode = false;
    /**
     * Source job. In manage mode it is a new Job that carries only the schedule origin uuid. It
     * stays null when a task is planned from scratch, and many branches treat null as the
     * fresh-create case.
     */
    private Job job = null;
    private SyleDor syleDor = null;
    private ParentRepository accessChecker;
    /**
     * Copied from ParentRepository.isContactDataDisplayed at the end of loadIntentExtras and
     * passed to both user picker sheets.
     */
    private boolean accessAllowed;
    /**
     * Set when the screen is opened through launchCopy. It changes back handling, keeps
     * loadTagsAndUsers from reloading lists, and lets the copied end date survive the first
     * updateEndDate calls.
     */
    private boolean isCopy = false;
    /**
     * Set when a business uuid arrives without a job on create. The group spinner is then locked
     * and the adapter is built with its flag set to true.
     */
    private boolean businessPreset;
    /**
     * Read from the launch extra. When true, showScheduleStatus shows a finished label and hides
     * the pause switch.
     */
    private boolean scheduleFinished;
    /**
     * Manage-schedule entry. Saves and cancels here skip the update-type dialog and always use the
     * "all" scope.
     */
    private boolean manageScheduleMode;
    /**
     * Replaced each time a permission flow starts, so onRequestPermissionsResult only routes
     * results to the most recent request.
     */
    public PermissionRequester permissionHelper;
    private ApiEndPointsRepository urlResolver;
    private JobTodoRepository checklistRepository;
    private UserBusinessRepository userBusinessRepository;
    /**
     * Private preference file. Its "UserUUID" entry identifies the current user in every request,
     * and the camera-permission flag is written here too.
     */
    private SharedPreferences preferences;
    private NfcAdapter nfcAdapter;

    private AppCompatSpinner weekSpinner;
    private AppCompatSpinner monthSpinner;
    private AppCompatSpinner yearSpinner;
    /**
     * The spinner adapters wrap the repeat lists from scheduleData. A selected index i means the
     * schedule repeats every i + 1 weeks, months or years.
     */
    private ArrayAdapter<Integer> weekAdapter;
    private ArrayAdapter<Integer> monthAdapter;
    private ArrayAdapter<Integer> yearAdapter;

    private TagRepository tagRepository;

    private AppCompatSpinner groupSpinner;
    private EditText taskTitleEdit;

    private View bottomMenuBarView;
    private LinearLayoutCompat bottomMenuLayout;

    private LinearLayoutCompat locationListLayout;
    private RecyclerView locationRecyclerView;
    private ImageView editLocationImage;
    private LinearLayoutCompat assetsListLayout;
    private RecyclerView assetsRecyclerView;
    private ImageView editAssetsImage;
    private LinearLayoutCompat categoryListLayout;
    private RecyclerView categoryRecyclerView;
    private ImageView editCategoryImage;

    private LinearLayoutCompat userListLayout;
    private RecyclerView userRecyclerView;
    private ImageView editUserImage;
    private LinearLayoutCompat followUserListLayout;
    private RecyclerView followUserRecyclerView;
    private ImageView editFollowUserImage;

    private MaterialButton saveButton;
    private RadioButton noRepeatRadio;
    private RadioButton repeatsEveryRadio;
    private RadioButton dayRadio;
    private RadioButton weekRadio;
    private RadioButton monthRadio;
    private RadioButton yearRadio;
    private ImageView taskImage;
    private ImageView editTaskImage;

    private LinearLayoutCompat noteLayout;
    private TextView noteText;
    private ImageView editNoteImage;

    private LinearLayoutCompat checklistLayout;
    private LinearLayoutCompat timeRangeLayout;
    private ImageView editChecklistImage;
    private TextView checklistText;

    private LinearLayoutCompat attachmentLayout;
    private LinearLayoutCompat reminderLayout;
    private ImageView editReminderImage;
    private ImageView cancelAttachmentImage;
    private TextView attachmentsText;

    private LinearLayoutCompat bottomUserLayout;
    private ImageView rightUserImage;

    private LinearLayoutCompat bottomLocationLayout;
    private ImageView rightLocationImage;
    private TextView bottomLocationText;

    private LinearLayoutCompat bottomAssetsLayout;
    private ImageView rightAssetsImage;
    private TextView bottomAssetsText;

    private LinearLayoutCompat bottomCategoryLayout;
    private ImageView rightCategoryImage;
    private TextView bottomCategoryText;

    private LinearLayoutCompat bottomMoreOptionLayout;

    /**
     * Hidden again on each business selection and by its close icon.
     */
    private LinearLayout paywallWarningLayout;
    private TextView paywallTitleText;
    private ImageView closePaywallImage;
    private LinearLayoutCompat attachedAssetLayout;
    private RecyclerView addedAssetsList;
    /**
     * Created once by updateAssetsList and refreshed with setAssets on later calls.
     */
    private AssetAdapter linkedAssetAdapter;

    /**
     * Shows the large text title in place of the task image when one is set.
     */
    private TextView largeTextView;
    private PaywallManager utilsHelper;
    /**
     * Business picked in the group spinner. validateAndSave checks its parent's scheduler
     * permission, and the check is skipped while it is null.
     */
    private Business selectedBusinessValue;

    /**
     * Pause and resume widgets, shown only when showScheduleStatus runs in manage mode.
     */
    private LinearLayoutCompat scheduleStatusLayout;
    private SwitchCompat scheduleStatusSwitch;
    private TextView scheduleStatusText;
    private TextView inactiveDateText;
    private ProgressBar scheduleStatusProgress;
    private LinearLayoutCompat statusLabelsLayout;
    private TextView errorTitleText, errorImageText;
    private ImageView groupDropdownArrow;

    private ImageView editAssetsRegisterImage;
    /**
     * These adapters hold the selected lists that scheduleData returned when setupFlowLists ran.
     * The apply methods therefore clear and refill those same list objects instead of replacing
     * them, then notify the adapters.
     */
    private AssignUserAdapter assignUserAdapter;
    private AssignUserAdapter followUserAdapter;
    private TagAdapter locationAdapter;
    private TagAdapter assetsAdapter;
    private TagAdapter categoryAdapter;

    private ImageView editTimeRangeImage;
    private View topUserTagView, bottomUserTagView;


    /* schedule */
    private LinearLayoutCompat repeatsOnLayout;
    /**
     * Start and end texts use the pattern "EEE MMM dd yyyy". The end text reads as the never label
     * when no end date is set.
     */
    private TextView startDateText;
    private TextView endDateText;
    private TextView weekText;
    private TextView monthText;
    private TextView yearText;

    /**
     * A day's selection is recorded in its background tint, with the accent colour meaning
     * selected. toggleRepeatDay, isAnyDaySelected and getSelectedDaysJson compare the tint list by
     * reference rather than reading isSelected.
     */
    private TextView monText;
    private TextView tueText;
    private TextView wedText;
    private TextView thuText;
    private TextView friText;
    private TextView satText;
    private TextView sunText;
    /**
     * Holds the no-repeat and repeats-every radios. Its checked-change listener sets the schedule
     * type and shows or hides the repeat section.
     */
    private RadioGroup repeatTypeGroup;
    private LinearLayoutCompat daysLayout;
    private LinearLayoutCompat endDateLayout;
    private LinearLayoutCompat weekRadioLayout, monthRadioLayout, yearRadioLayout;

    /* Activity Result */
    private final int documentRequestCode = 1112;
    /**
     * Request code used for the camera screen result in onActivityResult.
     */
    private final int cameraRequestCode = 10005;
    /**
     * Supplies the LiveData that delivers pause and resume results to onPlayPauseResult.
     */
    private ScheduleViewModel scheduleViewModel;
    /**
     * The scope values sent as update_type: "all", "future_dates" and, further down,
     * "single_date".
     */
    private String allUpdateType = "all";
    private String futureDatesUpdateType = "future_dates";
    /**
     * Gives the selected parent uuid for filtering businesses and the paywall permission checked
     * before saving.
     */
    private PreferenceStore parentRepositoryHelper;
    /**
     * While copying, this stays true until loadIntentExtras has restored the repeat type. Until
     * then updateEndDate returns at once, so the copied end date is not replaced by a computed
     * default.
     */
    private boolean firstEndDatePending = true;

    /**
     * Baseline of the weekday selection as loaded, in the form {"days":[...]}. It is written by
     * restoreWorkDays and compared as text with getSelectedDaysJson in hasUnsavedChanges.
     */
    private JSONObject scheduleJson = new JSONObject();
    /**
     * scheduleTypeValue is the schedule type as loaded from the server, and it is empty on create.
     * dayName, dayOfMonth and monthDayText are derived from the start date in setStartDate and
     * feed the repeat labels.
     */
    private String scheduleTypeValue = "", monthDayText, dayName, dayOfMonth;

    /**
     * When false, the next group spinner selection skips loadTagsAndUsers and sets the flag back
     * to true. loadScheduleForEdit uses it because it calls loadTagsAndUsers itself.
     */
    private boolean reloadOnBusinessSelect = true;
    private boolean hasPendingLoad = false;
    /**
     * Set by the end-of-month choice in showEndDateChoice. It adds "last_date":1 to the monthly
     * payload.
     */
    private boolean endOfMonthRepeat = false;
    /**
     * Raised by any user edit. In edit mode, proceedSave finishes without a request when this is
     * still false.
     */
    private boolean hasChanges = false;
    private boolean isFromFutureJob = false;
    /**
     * Line width in characters used when validateAndSave wraps the title into the large text
     * title.
     */
    private int maxTitleLength = 13;
    /**
     * Scope of an edit or cancel, set just before submitSchedule or cancelScheduleRequest runs.
     */
    private String updateType = "";
    /**
     * Title as loaded in edit mode. The title watcher compares against it, and while it is empty
     * no change is flagged.
     */
    private String originalTitle = "";
    private String singleDateValue = "single_date";
    private boolean skipFirstSelection = true; // ignores the spinner's initial selection callback
    /**
     * One dialog spans the whole save chain. The first step shows it, and it is dismissed on any
     * failure or when the final request returns.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds all form state. Copy mode replaces it with the deserialized copy before the adapters
     * are built.
     */
    private CreateScheduleData scheduleData = new CreateScheduleData();
    /**
     * Zero-based spinner positions and end-date mode as loaded. hasUnsavedChanges compares against
     * them.
     */
    private int originalWeekPosition = 0, originalMonthPosition = 0, originalYearPosition = 0, originalEndDatePosition = 0;
    /**
     * Start and end date baselines, set only when the dates come from the server. On create they
     * hold the time the activity was built.
     */
    private Date originalEndDate = new Date(), startDateValue = new Date();


    /**
     * Asks for camera and related permissions, then opens the camera screen for a single capture
     * once they are granted. The camera result is handled under cameraRequestCode in
     * onActivityResult.
     */
    private void requestCameraPermission() {

        // store in SharedPreferences
        SharedPreferences.Editor ed = preferences.edit();
        ed.putBoolean("is_asked_camera_permission", true);
        ed.apply();

        String[] permission = null;
        // From Android 13 the legacy storage permissions no longer apply, so only camera and audio
        // are requested there. Older versions also ask for read and write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };
        } else {
            permission = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
        }

            // The helper is stored in the field so onRequestPermissionsResult can forward the
            // system's answer for request 101 to it.
            permissionHelper = new PermissionRequester(
                    this,
                    permission,
                        101,
                    getString(R.string.message_create_job_camera_permission),
                    true
            );

            permissionHelper.setCallback(new PermissionRequester.PermissionCallback() {

                @Override
                public void onGranted() {

                    // isNewJob false and disableMultiple true are passed to the camera screen. It
                    // returns Image, optional Video, is_video and large_text extras.
                    Intent j = new Intent(ScheduleTaskActivity.this, CameraActivity.class);
                    j.putExtra("isNewJob", false);
                    j.putExtra("disableMultiple", true);
                    startActivityForResult(j, cameraRequestCode);
                }


                @Override
                public void onRationale() {
                    // optional UI hint
                }

                @Override
                public void onPermanentlyDenied() {
                    // Once the user has permanently denied the request, only a prompt pointing to
                    // system settings is left.
                    permissionHelper.showSettingsPrompt(
                            getString(R.string.setting_create_job_camera_permission),
                            getString(R.string.allow_permission_toast_message));
                }
            });
    }

    /**
     * Flips one weekday toggle for the daily repeat and keeps at least one day selected. Example:
     * with only Monday on, tapping Monday shows the error dialog and tapping Tuesday turns Tuesday
     * on.
     */
    private void toggleRepeatDay(TextView day) {
        hasChanges = true;

        // isAnyDaySelected is true only when two or more days are on, so turning this day off
        // still leaves one selected.
        if (isAnyDaySelected()) {
            if (day.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
                day.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.bgLightGray));
                day.setTextColor(getResources().getColor(R.color.textColorDarkGrey));
                day.setSelected(false);
                if (editMode) {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_edit_repeat_daily_unselectdays");
                } else {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_repeat_daily_unselectdays");
                }
            } else {
                day.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccent));
                day.setTextColor(getResources().getColor(R.color.white));
                day.setSelected(true);
                if (editMode) {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_edit_repeat_daily_selectdays");
                } else {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_repeat_daily_selectdays");
                }
            }
        } else {
            // With one or no day on, a grey day may be turned on, but the single selected day
            // cannot be turned off.
            if (day.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.bgLightGray)) {
                day.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccent));
                day.setTextColor(getResources().getColor(R.color.white));
                day.setSelected(true);
                if (editMode) {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_edit_repeat_daily_selectdays");
                } else {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_repeat_daily_selectdays");
                }
            } else {
                DialogUtils.showCancelableDialog(getDialogContext(),
                        getString(R.string.schedule_daily_on_day_error_pop_up_title),
                        getString(R.string.schedule_daily_on_day_error_pop_up_msg),
                        null
                );
            }
        }
    }

    /**
     * Last upload step. It posts the chosen document as a multipart request, stores the returned
     * URL, and then calls saveWithEndDate. A null uri goes straight to saving.
     */
    private void uploadDocument(Uri attachmentUri) {

        // Every request method here checks for a network and for airplane mode first, and shows
        // the must-be-connected dialog instead of starting work.
        if(!NetworkHelper.isNetworkAvailable(this) || NetworkHelper.isAirplaneModeOn(this)){
            DialogUtils.showHtmlDialog(this, getString(R.string.you_must_be_connected_error_message));
            return;
        }

        if (attachmentUri != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            String urlString = urlResolver.resolveUrl("save_document");
            // The path is resolved from the uri before the task starts. onActivityResult has
            // already replaced content URIs that do not map to a file with a temporary copy.
            File f = new File(FileUtils.resolvePath(ScheduleTaskActivity.this, attachmentUri));
            DebugLog.logLong("Url: ", urlString);

            // compute performs the upload and returns a status code. onResult either continues the
            // save chain or dismisses the dialog and shows the generic error.
            new BackgroundTask<Integer>(ScheduleTaskActivity.this) {
                @Override
                protected synchronized void onResult(Integer status) {
                    super.onResult(status);
                    if (status == ConstantData.CODE_SUCCESS) {
                        saveWithEndDate();
                    } else {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        DialogUtils.showHtmlDialog(ScheduleTaskActivity.this, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public Integer compute() {

                    try {
                        MultipartUploader multipart = new MultipartUploader(ScheduleTaskActivity.this, "save_document", urlString, "UTF-8");
                        // The upload name is the last path segment with every "temp_" removed. For
                        // example, ".../temp_report.pdf" is sent as "report.pdf".
                        String fileName = f.toString().substring(f.toString().lastIndexOf("/") + 1);
                        if (fileName.contains("temp_")) {
                            fileName = fileName.replace("temp_", "");
                        }
                        multipart.addFilePartNamed("uploaded_file", f, fileName);
                        String response = multipart.readResponse();

                        JSONObject resultObj = new JSONObject(response);

                        // A success value of 1 stores doc_url, which buildJobJson later sends as
                        // an entry in the files array.
                        if (resultObj.getInt("success") == 1) {
                            scheduleData.setAttachmentUrl(resultObj.getString("doc_url"));
                            Log.d("Doc url ", scheduleData.getAttachmentUrl());
                            return ConstantData.CODE_SUCCESS;
                        } else {
                            return ConstantData.E_CODE_UNKNOWN;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure, including I/O errors and a response that is not JSON, maps
                        // to the internal error code and ends the chain with the error dialog.
                        return ConstantData.E_CODE_INTERNAL;
                    }
                }
            }.execute();
        } else {
            saveWithEndDate();
        }
    }

    /**
     * Greys out and disables saving. hideBottomMenu calls it while no business is selected.
     */
    private void DisableSaveButton() {

        saveButton.setEnabled(false);
        saveButton.setBackgroundTintList(ContextCompat.getColorStateList(getDialogContext(), R.color.colorAccentLight));
        saveButton.setTextColor(ContextCompat.getColorStateList(getDialogContext(), R.color.white));

    }

    /**
     * Daily mode repeats on the chosen weekdays. The 7 stored as schedule days is passed to the
     * date picker dialog, and the default end date becomes start plus 7 days.
     */
    private void setDailyRepeat() {
        scheduleData.setScheduleDays(7);
        scheduleData.setScheduleType("daily");
        selectRepeatOption(dayRadio);
        daysLayout.setVisibility(View.VISIBLE);
        dayRadio.setText(R.string.day_on_the_following_days);
        dayRadio.setTypeface(null, Typeface.BOLD);
        updateEndDate(null, false);
    }

    /**
     * Middle upload step for a cropped image. A successful response continues with uploadDocument,
     * and every failure shows the generic error.
     */
    private void uploadImage(Uri imageCropUri) {

        if(!NetworkHelper.isNetworkAvailable(this) || NetworkHelper.isAirplaneModeOn(this)){
            DialogUtils.showHtmlDialog(this, getString(R.string.you_must_be_connected_error_message));
            return;
        }

        // The task receives the endpoint URL, the image uri text and the endpoint key as its three
        // parameters.
        String urlString = urlResolver.resolveUrl("save_image");
        DebugLog.logLong("Url: ", urlString);
        String[] params = {urlString, imageCropUri.toString(), "save_image"};
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        new UploadTask(getApplicationContext(), new UploadTask.UploadListener() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject resultObj = new JSONObject(result);

                    // An expired-token message starts a token refresh and does not continue the
                    // save chain, so the user saves again afterwards.
                    if (resultObj.has("message") &&
                            resultObj.getString("message").equalsIgnoreCase("The incoming token has expired")) {
                        reauthenticate();
                    } else {
                        if (resultObj.getInt("success") == 1) {
                            scheduleData.setImageUrl(resultObj.getString("image_url"));
                            // The returned image_url must contain "http" before the chain moves on
                            // to the document step.
                            if (!TextUtils.isEmpty(scheduleData.getImageUrl()) && scheduleData.getImageUrl().contains("http")) {
                                uploadDocument(scheduleData.getmAttachmentUri());
                            } else {
                                // Invalid responses reuse onFailure, which dismisses the dialog
                                // and shows the generic error.
                                onFailure("manual");
                            }
                        } else {
                            onFailure("manual");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure("manual");
                }
            }

            @Override
            public void onFailure(String errorMessage) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                DialogUtils.showHtmlDialog(ScheduleTaskActivity.this, getString(R.string.something_went_wrong));
            }
        }).execute(params);
    }

    /**
     * Restores the accent tint and enables the save button. showBottomMenu calls it once a
     * business is chosen.
     */
    private void enableSaveButton() {

        saveButton.setEnabled(true);
        saveButton.setBackgroundTintList(ContextCompat.getColorStateList(getDialogContext(), R.color.colorAccent));
        saveButton.setTextColor(ContextCompat.getColorStateList(getDialogContext(), R.color.white));

    }

    //MULTISELECT workday ENABLE START
    private void restoreWorkDays(String selectedDays) {

        // Clears every day first so days that are absent from the text end up unselected.
        resetDayStyle(monText);
        resetDayStyle(tueText);
        resetDayStyle(wedText);
        resetDayStyle(thuText);
        resetDayStyle(friText);
        resetDayStyle(satText);
        resetDayStyle(sunText);

        JSONArray jsonArray = new JSONArray();
        if (selectedDays.contains("0")) {
            selectDayStyle(monText);
            jsonArray.put(0);
        }
        if (selectedDays.contains("1")) {
            selectDayStyle(tueText);
            jsonArray.put(1);
        }
        if (selectedDays.contains("2")) {
            selectDayStyle(wedText);
            jsonArray.put(2);
        }
        if (selectedDays.contains("3")) {
            selectDayStyle(thuText);
            jsonArray.put(3);
        }
        if (selectedDays.contains("4")) {
            selectDayStyle(friText);
            jsonArray.put(4);
        }
        if (selectedDays.contains("5")) {
            selectDayStyle(satText);
            jsonArray.put(5);
        }
        if (selectedDays.contains("6")) {
            selectDayStyle(sunText);
            jsonArray.put(6);
        }

        try {
            // The baseline is stored here so hasUnsavedChanges can tell later whether the weekdays
            // were edited.
            scheduleJson.put("days", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //MULTISELECT workday ENABLE END

    private void uploadVideoAndImage(Uri videoCaptureUri, Uri thumbUri) {

        if(!NetworkHelper.isNetworkAvailable(this) || NetworkHelper.isAirplaneModeOn(this)){
            DialogUtils.showHtmlDialog(this, getString(R.string.you_must_be_connected_error_message));
            return;
        }

        // The dialog is shown here and dismissed only on failure or by a later step in the chain.
        loadingDialog.show();
        try {
            storageRef.child("Videos").child(videoCaptureUri.getLastPathSegment())
                    .putFile(videoCaptureUri).continueWithTask(new Continuation<TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(Task<TaskSnapshot> task) throws Exception {
                            // Rethrowing makes the continuation fail, so the completion listener
                            // sees an unsuccessful task instead of a download URL.
                            if (!task.isSuccessful()) {
                                throw task.getException();
                            }
                            return storageRef.child("Videos")
                                    .child(videoCaptureUri.getLastPathSegment())
                                    .getDownloadUrl();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(Task<Uri> task) {

                    // The thumbnail upload starts only after the video URL is confirmed, and the
                    // URL is kept in a final local for the inner callback.
                    if (task.isSuccessful() && TextUtils2.isHttpUrl(task.getResult().toString())) {
                        final String videoUrl = task.getResult().toString();
                        storageRef.child("Images")
                                .child(thumbUri.getLastPathSegment())
                                .putFile(thumbUri).continueWithTask(new Continuation<TaskSnapshot, Task<Uri>>() {
                                    @Override
                                    public Task<Uri> then(Task<TaskSnapshot> task) throws Exception {
                                        if (!task.isSuccessful()) {
                                            throw task.getException();
                                        }
                                        return storageRef.child("Images")
                                                .child(thumbUri.getLastPathSegment())
                                                .getDownloadUrl();
                                    }
                                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                            @Override
                            public void onComplete(Task<Uri> task) {

                                // Both URLs are checked again before being stored, and then the
                                // chain moves on to the document step.
                                if (task.isSuccessful()
                                        && TextUtils2.isHttpUrl(videoUrl)
                                        && TextUtils2.isHttpUrl(task.getResult().toString())) {

                                    scheduleData.setVideoUrl(videoUrl);
                                    scheduleData.setImageUrl(task.getResult().toString());
                                    uploadDocument(scheduleData.getmAttachmentUri());

                                } else {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    DialogUtils.showHtmlDialog(ScheduleTaskActivity.this, getString(R.string.something_went_wrong));
                                }
                            }
                        });

                    } else {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        DialogUtils.showHtmlDialog(ScheduleTaskActivity.this, getString(R.string.something_went_wrong));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            DialogUtils.showHtmlDialog(ScheduleTaskActivity.this, getString(R.string.something_went_wrong));
        }
    }

    /**
     * Finds every view after setContentView. init must already have run, and setClickListeners
     * depends on these fields being set.
     */
    private void bindViews() {

        startDateText = (TextView) findViewById(R.id.tvStartDate);
        endDateText = (TextView) findViewById(R.id.tvEndDate);
        monText = (TextView) findViewById(R.id.tvMon);
        tueText = (TextView) findViewById(R.id.tvTue);
        wedText = (TextView) findViewById(R.id.tvWed);
        thuText = (TextView) findViewById(R.id.tvThu);
        friText = (TextView) findViewById(R.id.tvFri);
        satText = (TextView) findViewById(R.id.tvSat);
        sunText = (TextView) findViewById(R.id.tvSun);

        repeatTypeGroup = (RadioGroup) findViewById(R.id.rgScheduleType);
        repeatsOnLayout = (LinearLayoutCompat) findViewById(R.id.llRepeatsOn);
        noRepeatRadio = (RadioButton) findViewById(R.id.rbNoRepeat);
        repeatsEveryRadio = (RadioButton) findViewById(R.id.rbRepeatsEvery);
        dayRadio = (RadioButton) findViewById(R.id.rbDay);
        weekRadio = (RadioButton) findViewById(R.id.rbWeek);
        monthRadio = (RadioButton) findViewById(R.id.rbMonth);
        yearRadio = (RadioButton) findViewById(R.id.rbYear);
        daysLayout = (LinearLayoutCompat) findViewById(R.id.linearDays);
        endDateLayout = (LinearLayoutCompat) findViewById(R.id.linearEndDate);

        saveButton = (MaterialButton) findViewById(R.id.btnSave);

        weekRadioLayout = (LinearLayoutCompat) findViewById(R.id.llRadioWeek);
        monthRadioLayout = (LinearLayoutCompat) findViewById(R.id.llRadioMonth);
        yearRadioLayout = (LinearLayoutCompat) findViewById(R.id.llRadioYear);

        weekText = (TextView) findViewById(R.id.tvWeek);
        monthText = (TextView) findViewById(R.id.tvMonth);
        yearText = (TextView) findViewById(R.id.tvYear);

        taskImage = (ImageView) findViewById(R.id.ivTaskImg);
        editTaskImage = (ImageView) findViewById(R.id.ivEditTaskImg);
        taskTitleEdit = (EditText) findViewById(R.id.edtTaskTitle);

        userListLayout = (LinearLayoutCompat) findViewById(R.id.llUserList);
        userRecyclerView = (RecyclerView) findViewById(R.id.rcvUser);
        editUserImage = (ImageView) findViewById(R.id.ivEditUser);
        editAssetsRegisterImage = (ImageView) findViewById(R.id.ivEditAssetsRegister);
        locationListLayout = (LinearLayoutCompat) findViewById(R.id.llLocationList);
        locationRecyclerView = (RecyclerView) findViewById(R.id.rcvLocation);
        editLocationImage = (ImageView) findViewById(R.id.ivEditLocation);

        assetsListLayout = (LinearLayoutCompat) findViewById(R.id.llAssetsList);
        assetsRecyclerView = (RecyclerView) findViewById(R.id.rcvAssets);
        editAssetsImage = (ImageView) findViewById(R.id.ivEditAssets);

        categoryListLayout = (LinearLayoutCompat) findViewById(R.id.llCategoryList);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.rcvCategory);
        editCategoryImage = (ImageView) findViewById(R.id.ivEditCategory);

        followUserListLayout = (LinearLayoutCompat) findViewById(R.id.llFollowUserList);
        followUserRecyclerView = (RecyclerView) findViewById(R.id.rcvFollowUser);
        editFollowUserImage = (ImageView) findViewById(R.id.ivEditFollowUser);

        noteLayout = (LinearLayoutCompat) findViewById(R.id.llNote);
        editNoteImage = (ImageView) findViewById(R.id.ivEditNote);
        noteText = (TextView) findViewById(R.id.tvNoteMsg);

        checklistLayout = (LinearLayoutCompat) findViewById(R.id.llChecklist);
        timeRangeLayout = (LinearLayoutCompat) findViewById(R.id.layoutTimeRange);
        editChecklistImage = (ImageView) findViewById(R.id.ivEditChecklist);
        checklistText = (TextView) findViewById(R.id.tvChecklistItem);

        attachmentLayout = (LinearLayoutCompat) findViewById(R.id.llAttachment);
        cancelAttachmentImage = (ImageView) findViewById(R.id.ivCancelAttachment);
        attachmentsText = (TextView) findViewById(R.id.tvAttachments);

        reminderLayout = (LinearLayoutCompat) findViewById(R.id.llReminder);
        editReminderImage = (ImageView) findViewById(R.id.ivEditReminder);

        bottomUserLayout = (LinearLayoutCompat) findViewById(R.id.llBtmUser);
        rightUserImage = (ImageView) findViewById(R.id.ivRightUser);

        bottomLocationLayout = (LinearLayoutCompat) findViewById(R.id.llBtmLocation);
        rightLocationImage = (ImageView) findViewById(R.id.ivRightLocation);
        bottomLocationText = (TextView) findViewById(R.id.tvBtmLocation);

        bottomAssetsLayout = (LinearLayoutCompat) findViewById(R.id.llBtmAssets);
        rightAssetsImage = (ImageView) findViewById(R.id.ivRightAssets);
        bottomAssetsText = (TextView) findViewById(R.id.tvBtmAssets);

        bottomCategoryLayout = (LinearLayoutCompat) findViewById(R.id.llBtmCategory);
        rightCategoryImage = (ImageView) findViewById(R.id.ivRightCategory);
        bottomCategoryText = (TextView) findViewById(R.id.tvBtmCategory);

        bottomMoreOptionLayout = (LinearLayoutCompat) findViewById(R.id.llBtmMoreOption);
        groupSpinner = (AppCompatSpinner) findViewById(R.id.spinnerGroupList);
        weekSpinner = (AppCompatSpinner) findViewById(R.id.spinnerWeek);
        monthSpinner = (AppCompatSpinner) findViewById(R.id.spinnerMonth);
        yearSpinner = (AppCompatSpinner) findViewById(R.id.spinnerYear);

        topUserTagView = findViewById(R.id.viewTopUserTag);
        bottomUserTagView = findViewById(R.id.viewBtmUserTag);
        errorTitleText = (TextView) findViewById(R.id.tvErrorTitle);
        errorImageText = (TextView) findViewById(R.id.tvErrorImg);
        groupDropdownArrow = (ImageView) findViewById(R.id.ivAroowDownGroupList);
        editTimeRangeImage = (ImageView) findViewById(R.id.ivEditTimeRange);
        bottomMenuBarView = findViewById(R.id.viewBottomMenuBar);
        bottomMenuLayout = (LinearLayoutCompat) findViewById(R.id.llBottomMenuBar);
        paywallWarningLayout = (LinearLayout) findViewById(R.id.llPaywallWarning);
        paywallTitleText = (TextView) findViewById(R.id.tvPaywallWarningTitle);
        closePaywallImage = (ImageView) findViewById(R.id.ivClosePaywallAlert);
        largeTextView = (TextView) findViewById(R.id.tvLargeText);
        attachedAssetLayout = (LinearLayoutCompat) findViewById(R.id.llAttachedAsset);
        addedAssetsList = (RecyclerView) findViewById(R.id.rvAddedAssets);
        // Linked assets scroll horizontally in one row.
        addedAssetsList.setLayoutManager(new LinearLayoutManager(addedAssetsList.getContext(), LinearLayoutManager.HORIZONTAL, false));

        scheduleStatusLayout = (LinearLayoutCompat) findViewById(R.id.llScheduleStatus);
        scheduleStatusSwitch = (SwitchCompat) findViewById(R.id.switchScheduleStatus);
        scheduleStatusText = (TextView) findViewById(R.id.tvScheduleStatus);
        inactiveDateText = (TextView) findViewById(R.id.tvScheduleInactiveDate);
        scheduleStatusProgress = (ProgressBar) findViewById(R.id.pbScheduleStatus);
        statusLabelsLayout = (LinearLayoutCompat) findViewById(R.id.llStatusLabels);

        // Marks Monday to Friday through the selected flag only. The tint checks used by the day
        // logic do not read this flag.
        monText.setSelected(true);
        tueText.setSelected(true);
        wedText.setSelected(true);
        thuText.setSelected(true);
        friText.setSelected(true);
        satText.setSelected(false);
        sunText.setSelected(false);

    }

    /**
     * Resets the four repeat-unit radios: each is unchecked, its detail layout hidden and its
     * default label restored. The setDailyRepeat, setWeeklyRepeat, setMonthlyRepeat and
     * setYearlyRepeat callers then show their own layout and blank or rename their label.
     */
    private void selectRepeatOption(RadioButton selectedRadio) {
        // Uncheck all options
        dayRadio.setChecked(false);
        weekRadio.setChecked(false);
        yearRadio.setChecked(false);
        monthRadio.setChecked(false);

        daysLayout.setVisibility(View.GONE);
        weekRadioLayout.setVisibility(View.GONE);
        monthRadioLayout.setVisibility(View.GONE);
        yearRadioLayout.setVisibility(View.GONE);

        dayRadio.setText(R.string.day);
        dayRadio.setTypeface(null, Typeface.NORMAL);
        weekRadio.setText(R.string.week);
        monthRadio.setText(R.string.month);
        yearRadio.setText(R.string.year);

        // Select the clicked option
        selectedRadio.setChecked(true);
    }

    /**
     * Requests a fresh token. Success does nothing more. Failure sends the local
     * "jwt_token_expired" broadcast for whatever component listens for it.
     */
    private void reauthenticate() {
        new TokenRefresher(ScheduleTaskActivity.this, getDialogContext(), getSupportFragmentManager(), new TokenRefresher.TokenListener() {
            @Override
            public void taskSuccessful(String response) {
            }

            @Override
            public void taskFailed(String response) {
                LocalBroadcastManager.getInstance(getDialogContext()).sendBroadcast(new Intent("jwt_token_expired"));
            }

        });
    }

    /**
     * Sets the end date in scheduleData and, in set-date mode, on screen. With no date given it
     * adds one repeat period to the start date; a date from the server is used as is, and with
     * isFromApi it also becomes the end-date baseline.
     */
    private void updateEndDate(Date endDateFromApi, boolean isFromApi) {

        // Does nothing until a start date exists. During a copy it also returns until the flag is
        // cleared, so restoring the repeat type does not overwrite the copied end date.
        if (isCopy && firstEndDatePending || scheduleData.getStartDate() == null) {
            return;
        }
        Calendar eCal = Calendar.getInstance();
        eCal.setTime(scheduleData.getStartDate());
        // Defaults: daily adds 7 days, weekly adds (position + 1) × 7 days, monthly adds position
        // + 1 months, and yearly adds position + 1 years. For example, a start of 10 March with
        // week position 1 ends 24 March.
        if (endDateFromApi == null) {
            if (dayRadio.isChecked()) {
                eCal.add(Calendar.DATE, 7);
            } else if (weekRadio.isChecked()) {
                eCal.add(Calendar.DATE, (scheduleData.getWeekPosition() + 1) * 7);
            } else if (monthRadio.isChecked()) {
                eCal.add(Calendar.MONTH, scheduleData.getMonthPosition() + 1);
            } else if (yearRadio.isChecked()) {
                eCal.add(Calendar.YEAR, scheduleData.getYearPosition() + 1);
            }

        } else {
            // A date supplied by the server re-enables the end text and replaces the computed
            // value.
            endDateText.setEnabled(true);
            eCal.setTime(endDateFromApi);
        }
        if (isCopy && firstEndDatePending) {
            firstEndDatePending = false;
        } else {
            scheduleData.setEndDate(eCal.getTime());
            if (isFromApi) {
                originalEndDate = eCal.getTime();
            }
            scheduleData.setSelectedEndDate(eCal.getTime());
        }

        // The text changes only in set-date mode (position 1). In never mode the label keeps its
        // never text while the stored date still updates.
        if (scheduleData.getEndDatePosition() == 1) {
            SimpleDateFormat standardDateFormatSuffix = new SimpleDateFormat("EEE MMM dd yyyy");
            endDateText.setText(standardDateFormatSuffix.format(eCal.getTime()));
            updateEndDateStyle(endDateText);
        }
    }

    /**
     * Lists the businesses the current user may plan tasks in, sorted by name. A business
     * qualifies when it is active, belongs to the selected parent, is not of type "asset", the
     * user is an admin there or has both planned and new job create rights, and the user's
     * onboarding there is not the inactive one.
     */
    private ArrayList<Business> getEligibleBusinesses() {
        Map<String, Business> mapResult = new LinkedHashMap<>();

        String selectedParentUuid = parentRepositoryHelper.getSelectedParentUuid();
        // Resolves the uuids for the "Admin" user type and the "Inactive" onboarding state from
        // the local database, so each row can be compared by uuid.
        String adminType = AppDataBase.Companion.getDatabase(this).userTypeDao().getUuidByName("Admin");
        String inactive = AppDataBase.Companion.getInstance().onboardDao().getUuidByName("Inactive");
        List<UserBusiness> userBusinesses = AppDataBase.Companion.getDatabase(this).userBusinessDao().getByUser(preferences.getString("UserUUID", ""));
        for (int i = 0; i < userBusinesses.size(); i++) {
            Business business = AppDataBase.Companion.getDatabase(this).businessDao().getByUuid(userBusinesses.get(i).getUuid_tBusiness());


            // A business missing from the local table is skipped, like one that fails any other
            // condition.
            if (business != null
                    && business.isfInActive() == false
                    && business.getUuid_tParent().equals(selectedParentUuid)
                    && !business.getEnum_businessType().equals("asset")
                    && (userBusinesses.get(i).getUuid_tUserType().equalsIgnoreCase(adminType)
                    || (userBusinesses.get(i).isPerJobCreatePlanned() && userBusinesses.get(i).isPerJobCreateNew()))
                    && !userBusinesses.get(i).getUuid_tOnboard().equals(inactive)
            ) {
                business.setParentName(getParentName(business));
                // Keyed by business uuid, so a business linked through several user-business rows
                // appears only once.
                mapResult.put(business.getUuid(), business);
            }
        }
        ArrayList<Business> filteredList = new ArrayList<>(mapResult.values());
        // Sorted with compareBusinesses: names are lowercased in English and compared.
        Collections.sort(filteredList, (i1, i2) -> compareBusinesses(i1, i2));
        return filteredList;
    }

    /**
     * Same visual state as an unselected toggle in toggleRepeatDay, so the tint comparisons count
     * this day as off.
     */
    private void resetDayStyle(TextView day) {
        day.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.bgLightGray));
        day.setTextColor(getResources().getColor(R.color.textColorDarkGrey));
        day.setSelected(false);
    }

    /**
     * Used only for the weekly payload in saveSchedule. The length check reads startDateText while
     * the weekday comes from scheduleData's start date; setStartDate writes both in one call.
     */
    private int getStartDayIndex() {

        // Reads the weekday of the start date as its English three-letter abbreviation. A start
        // text shorter than three characters gives -1. The order 0 = Monday through 6 = Sunday
        // matches the day toggles.
        if (!TextUtils.isEmpty(startDateText.getText().toString().trim()) && startDateText.getText().toString().trim().length() > 2) {
            final String day = new SimpleDateFormat("EEE", Locale.ENGLISH).format(scheduleData.getStartDate());
            switch (day.substring(0, 3).toLowerCase()) {
                case "mon":
                    return 0;
                case "tue":
                    return 1;
                case "wed":
                    return 2;
                case "thu":
                    return 3;
                case "fri":
                    return 4;
                case "sat":
                    return 5;
                case "sun":
                    return 6;
                default:
                    return -1;
            }

        }
        return -1;
    }

    /**
     * Copies a job's time window into the schedule data when the start offset is not zero. The
     * offset in milliseconds after midnight becomes a clock string and the duration is kept in
     * milliseconds. Any exception leaves both fields unchanged.
     */
    private void applyTimeRange() {
        if (job.getTimerange_startAfterMidnightMs() != 0L && job.getTimerange_startAfterMidnightMs() != 0L) {
            try {
                String strStartTime = DateUtils.formatClockTime(job.getTimerange_startAfterMidnightMs());
                scheduleData.setmTimeRangeStartTime(strStartTime);
                scheduleData.setmTimeRangeEndTimeDuration(job.getTimerange_durationMs());
            } catch (Exception e) {

            }
        }
    }

    /**
     * Full weekday name of the start date in the default locale, for example "Wednesday". Returns
     * an empty string before a start date exists. Used by the weekly label.
     */
    private String getStartDayName() {
        if (scheduleData.getStartDate() != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
            return simpleDateFormat.format(scheduleData.getStartDate());
        }
        return "";
    }

    /**
     * Wires every view click to onClick, plus the repeat radio group, the four spinners and the
     * title watcher. The last call observes pause results, so scheduleViewModel must already be
     * set up by init.
     */
    private void setClickListeners() {
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        monText.setOnClickListener(this);
        tueText.setOnClickListener(this);
        wedText.setOnClickListener(this);
        thuText.setOnClickListener(this);
        friText.setOnClickListener(this);
        satText.setOnClickListener(this);
        sunText.setOnClickListener(this);

        saveButton.setOnClickListener(this);

        dayRadio.setOnClickListener(this);
        weekRadio.setOnClickListener(this);
        monthRadio.setOnClickListener(this);
        yearRadio.setOnClickListener(this);
        taskImage.setOnClickListener(this);
        editUserImage.setOnClickListener(this);
        editAssetsRegisterImage.setOnClickListener(this);
        editTimeRangeImage.setOnClickListener(this);

        editLocationImage.setOnClickListener(this);

        editAssetsImage.setOnClickListener(this);

        editCategoryImage.setOnClickListener(this);
        editFollowUserImage.setOnClickListener(this);
        editNoteImage.setOnClickListener(this);
        editChecklistImage.setOnClickListener(this);
        cancelAttachmentImage.setOnClickListener(this);
        editReminderImage.setOnClickListener(this);

        bottomUserLayout.setOnClickListener(this);

        bottomLocationLayout.setOnClickListener(this);

        bottomAssetsLayout.setOnClickListener(this);

        bottomCategoryLayout.setOnClickListener(this);
        bottomMoreOptionLayout.setOnClickListener(this);
        taskTitleEdit.setOnClickListener(this);
        noRepeatRadio.setOnClickListener(this);
        repeatsEveryRadio.setOnClickListener(this);
        closePaywallImage.setOnClickListener(this);
        largeTextView.setOnClickListener(this);
        // The radio group does the real work for the two top-level options. onClick only records
        // that a change happened.
        repeatTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbNoRepeat:
                        if (editMode) {
                            AnalyticsTracker.getInstance().logEvent(ScheduleTaskActivity.this, "a_plan_edit_repeat_off");
                        } else {
                            AnalyticsTracker.getInstance().logEvent(ScheduleTaskActivity.this, "a_plan_repeat_off");
                        }
                        // No repeat sends type "single" with 1 schedule day. The repeat section is
                        // removed, and the end-date row is made invisible so it still takes up
                        // space.
                        scheduleData.setScheduleDays(1);
                        scheduleData.setScheduleType("single");
                        highlightRepeatOption(noRepeatRadio);
                        repeatsOnLayout.setVisibility(View.GONE);
                        endDateLayout.setVisibility(View.INVISIBLE);
                        break;
                    // Repeats every defaults to daily, shows the end-date row and computes a
                    // default end date.
                    case R.id.rbRepeatsEvery:
                        scheduleData.setScheduleDays(7);
                        scheduleData.setScheduleType("daily");
                        highlightRepeatOption(repeatsEveryRadio);
                        endDateLayout.setVisibility(View.VISIBLE);
                        repeatsOnLayout.setVisibility(View.VISIBLE);
                        selectRepeatOption(dayRadio);
                        daysLayout.setVisibility(View.VISIBLE);
                        updateEndDate(null, false);
                        // In never mode (position 0) the end text is reset to its label, even
                        // though updateEndDate has just computed a date.
                        if (scheduleData.getEndDatePosition() == 0) {
                            endDateText.setText(getString(R.string.never));
                        }
                        // setDailyRepeat also bolds the day radio, gives it the following-days
                        // label and recomputes the end date.
                        setDailyRepeat();
                        break;

                }
            }
        });
        // Records the business picked in the group spinner, reveals the bottom menu with an
        // enabled save button, and reloads tags and users for that business.
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any earlier paywall warning belongs to the previous business and is hidden.
                paywallWarningLayout.setVisibility(View.GONE);


                // Ignore the automatic first callback when the screen opens
                if (skipFirstSelection && !editMode && job == null) {
                    skipFirstSelection = false;
                    return;
                }

                showBottomMenu();
                // Without a job the spinner position is one ahead of the business list index, so
                // position 3 reads business 2. With a job the two indexes match.
                if (job == null) {
                    scheduleData.setBusinessUUID(scheduleData.getBusinessList().get(position - 1).getUuid());
                    selectedBusinessValue = (scheduleData.getBusinessList().get(position - 1));
                } else {
                    scheduleData.setBusinessUUID(scheduleData.getBusinessList().get(position).getUuid());
                    selectedBusinessValue = (scheduleData.getBusinessList().get(position));
                }
                // loadScheduleForEdit clears the flag so the selection it triggers does not run a
                // second reload, and this branch sets it back.
                if (reloadOnBusinessSelect) {
                    loadTagsAndUsers();
                } else {
                    reloadOnBusinessSelect = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (TextUtils.isEmpty(scheduleData.getBusinessUUID())) {
                    hideBottomMenu();
                }
            }
        });

        // Spinner positions are zero-based repeat counts. A different value raises hasChanges,
        // refreshes the label and recomputes the default end date. The month and year spinners
        // below follow the same pattern.
        weekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (scheduleData.getWeekPosition() != position) {
                    hasChanges = true;
                }
                scheduleData.setWeekPosition(position);
                updateWeekText();
                updateEndDate(null, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (scheduleData.getMonthPosition() != position) {
                    hasChanges = true;
                }
                scheduleData.setMonthPosition(position);
                updateMonthText();
                updateEndDate(null, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (scheduleData.getYearPosition() != position) {
                    hasChanges = true;
                }
                scheduleData.setYearPosition(position);
                updateYearText();
                updateEndDate(null, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // In edit mode, a title that differs from the loaded one raises hasChanges. On create
        // originalTitle stays empty and nothing is flagged here. Typing any non-blank text hides
        // the empty-title error.
        taskTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(originalTitle) && !originalTitle.equals(s.toString().trim())) {
                    hasChanges = true;
                }

                if (errorTitleText.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(s.toString().trim())) {
                    errorTitleText.setVisibility(View.GONE);
                }
            }
        });

        // The switch click goes to onClick and then to onScheduleSwitchClicked. Pause results
        // arrive through the LiveData observer registered next.
        scheduleStatusSwitch.setOnClickListener(this);
        observePlayPauseResult();

    }

    /**
     * English ordinal suffix for dayOfMonth. 11 to 13 take "th", otherwise the last digit decides:
     * 1 gives "st", 22 gives "nd", 3 gives "rd", 14 gives "th". dayOfMonth must hold digits, which
     * setStartDate ensures.
     */
    private String getDaySuffix() {
        int day = Integer.parseInt(dayOfMonth.trim());
        if (day >= 11 && day <= 13) return "th";
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Bolds the chosen top-level repeat radio and resets both to normal weight.
     */
    private void highlightRepeatOption(RadioButton selectedRadio) {

        noRepeatRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        repeatsEveryRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        selectedRadio.setTypeface(selectedRadio.getTypeface(), Typeface.BOLD);
    }

    /**
     * Lists each day from the start date, inclusive, up to the end date, exclusive, at the start
     * date's time of day. A start of 1 March 10:00 and an end of 4 March 10:00 give 1, 2 and 3
     * March. The list is empty when the end is not after the start. It is passed as the excluded
     * dates when picking an end date.
     */
    private ArrayList<Date> getDatesBetween(Date startDate, Date endDate) {
        ArrayList<Date> dates = new ArrayList<>();
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);

        while (startCal.getTime().before(endDate)) {
            dates.add(startCal.getTime());
            startCal.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * Monthly mode stores 30 schedule days. Selecting the stored position may trigger the spinner
     * listener, which refreshes the label and end date.
     */
    private void setMonthlyRepeat() {
        scheduleData.setScheduleDays(30);
        scheduleData.setScheduleType("monthly");
        selectRepeatOption(monthRadio);
        monthRadioLayout.setVisibility(View.VISIBLE);
        monthRadio.setText("");
        monthSpinner.setSelection(scheduleData.getMonthPosition());
        updateEndDate(null, false);
    }

    /**
     * Serialises the form into the job_json request field. On a JSONException it returns an empty
     * string.
     */
    private String buildJobJson() {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("uuid_tBusiness", scheduleData.getBusinessUUID());
            // Expects a user-business record for the current user in the chosen business; its uuid
            // is sent with the job.
            dataObj.put("uuid_tUserBusiness", userBusinessRepository.findUserBusiness(preferences.getString("UserUUID", ""), scheduleData.getBusinessUUID()).getUuid());
            // The untrimmed title goes into both the search text and the title.
            dataObj.put("search_text", taskTitleEdit.getText().toString());
            dataObj.put("fTitle", taskTitleEdit.getText().toString());
            dataObj.put("fLargeTextTitle", scheduleData.getLargeTextTitle());
            dataObj.put("fDescription", noteText.getText().toString());
            dataObj.put("timerange_startAfterMidnightTime", scheduleData.getmTimeRangeStartTime());
            dataObj.put("timerange_durationMs", scheduleData.getmTimeRangeEndTimeDuration());
            // Image precedence: a freshly uploaded or stored URL, then the source job's image,
            // then an empty string.
            if (TextUtils.isEmpty(scheduleData.getImageUrl()) && job != null) {
                if (!TextUtils.isEmpty(job.getfImage())) {
                    dataObj.put("fImage", job.getfImage());
                } else {
                    dataObj.put("fImage", "");
                }
            } else if (!TextUtils.isEmpty(scheduleData.getImageUrl())) {
                dataObj.put("fImage", scheduleData.getImageUrl());
            } else {
                dataObj.put("fImage", "");
            }
            dataObj.put("fVideoHeader", scheduleData.getVideoHeader());
            // Coordinates come from the source job when there is one, and otherwise from the
            // schedule data.
            if (job != null) {
                dataObj.put("fLat", job.getLat());
                dataObj.put("fLng", job.getLng());
            } else {
                dataObj.put("fLat", scheduleData.getLat());
                dataObj.put("fLng", scheduleData.getLng());
            }
            dataObj.put("fTodoSignatureRequired", scheduleData.getTodoSignatureRequired());

            if (scheduleData.isPriority()) {
                dataObj.put("fPriority", 1);
            } else {
                dataObj.put("fPriority", 0);
            }
            // Assignees and followers are sent as arrays of user uuids.
            JSONArray assignUsersArray = new JSONArray();
            for (UserBusiness user : scheduleData.getSelectedAssignUserList()) {
                assignUsersArray.put(user.getUser().getUuid());
            }
            dataObj.put("assignees", assignUsersArray);

            JSONArray followUsersArray = new JSONArray();
            for (UserBusiness followUser : scheduleData.getSelectedFollowUserList()) {
                followUsersArray.put(followUser.getUser().getUuid());
            }
            dataObj.put("followers", followUsersArray);

            // Tag headers map to lists by position: 0 to locations, 1 to assets, 2 to categories.
            // A fourth or later header is sent with an empty tag array.
            JSONArray tagsArray = new JSONArray();
            for (int i = 0; i < scheduleData.getTagHeaders().size(); i++) {
                JSONObject tagsObj = new JSONObject();
                tagsObj.put("uuid_tagheader", scheduleData.getTagHeaders().get(i).getUuid());
                tagsObj.put("name_tagheader", scheduleData.getTagHeaders().get(i).getName());


                List<Tag> tagsList = new ArrayList<>();
                if (i == 0) {
                    tagsList = scheduleData.getSelectedLocationList();
                } else if (i == 1) {
                    tagsList = scheduleData.getSelectedAssetsList();
                } else if (i == 2) {
                    tagsList = scheduleData.getSelectedCategoryList();
                }

                JSONArray tagsObjArray = new JSONArray();
                for (Tag tag : tagsList) {
                    JSONObject obj = new JSONObject();
                    obj.put("uuid_tTag", tag.getUuid());
                    obj.put("fName", tag.getName());
                    tagsObjArray.put(obj);
                }

                tagsObj.put("tag", tagsObjArray);
                tagsArray.put(tagsObj);
            }
            dataObj.put("tags", tagsArray);

            // A captured video is sent as an "mp4" entry with the image URL as its thumbnail.
            JSONArray fileArray = new JSONArray();
            if (!TextUtils.isEmpty(scheduleData.getVideoUrl())) {
                JSONObject fileObj = new JSONObject();
                fileObj.put("type", "mp4");
                fileObj.put("file_url", scheduleData.getVideoUrl());
                fileObj.put("thumbnail_url", scheduleData.getImageUrl());
                fileArray.put(fileObj);
            }
            if (!TextUtils.isEmpty(scheduleData.getAttachmentUrl())) {
                JSONObject fileObj = new JSONObject();
                // The type is the text after the last dot, used only when it is a plain word.
                // ".../report.pdf" gives "pdf", while a URL with no dot or with "pdf?x=1" after
                // its last dot gives an empty type.
                int i3 = scheduleData.getAttachmentUrl().lastIndexOf(".");
                String extension = scheduleData.getAttachmentUrl().substring(i3 + 1);
                String type = "";
                if (i3 != -1 && extension.matches("\\w+")) {
                    type = extension;
                }
                fileObj.put("type", type);
                fileObj.put("file_url", scheduleData.getAttachmentUrl());
                fileObj.put("thumbnail_url", "");
                fileArray.put(fileObj);
            }
            dataObj.put("files", fileArray);

            // Each checklist flag is sent as 1 or 0. An NFC serial is sent only when NFC is
            // enabled, and is an empty string otherwise.
            JSONArray todoArray = new JSONArray();
            for (JobTodo todo : scheduleData.getCheckList()) {
                JSONObject todoObj = new JSONObject();
                todoObj.put("fName", todo.getName());
                todoObj.put("item_type", todo.getItemType());
                todoObj.put("sort_order", todo.getSortOrder());
                todoObj.put("sectionNaEnable", todo.isSectionNAEnabled() ? 1 : 0);
                if (todo.isYesNoEnable()) {
                    todoObj.put("yesnoEnable", 1);
                } else {
                    todoObj.put("yesnoEnable", 0);
                }
                if (todo.isNfcEnabled()) {
                    todoObj.put("nfcEnabled", 1);
                    todoObj.put("nfcSerial", todo.getNfcSerial());
                } else {
                    todoObj.put("nfcEnabled", 0);
                    todoObj.put("nfcSerial", "");
                }
                if (todo.isRadioEnable()) {
                    todoObj.put("radioEnable", 1);
                } else {
                    todoObj.put("radioEnable", 0);
                }
                if (todo.isNotesEnable()) {
                    todoObj.put("notesEnable", 1);
                } else {
                    todoObj.put("notesEnable", 0);
                }
                if (todo.isMandatory()) {
                    todoObj.put("radioMandatory", 1);
                } else {
                    todoObj.put("radioMandatory", 0);
                }
                if (todo.isStarEnabled()) {
                    todoObj.put("starEnabled", 1);
                } else {
                    todoObj.put("starEnabled", 0);
                }
                todoArray.put(todoObj);
            }

            dataObj.put("todo", todoArray);

            //Linked Asset Add Logic start
            JSONArray joblinkArray = new JSONArray();
            for (String assetUUID : scheduleData.listSelectedAsset) {
                joblinkArray.put(assetUUID);
            }
            dataObj.put("joblinks", joblinkArray);
            //Linked Asset Add Logic End

            return dataObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the monthly label from the start day and its suffix, for example day 22 gives "22nd".
     * The plural resource is used from position 1, which means every two or more months. Nothing
     * changes until a start date has set dayOfMonth.
     */
    private void updateMonthText() {
        if (!TextUtils.isEmpty(dayOfMonth)) {
            if(scheduleData.getMonthPosition() > 0){
                scheduleData.setStrMonthText(getString(R.string.months_on)+ dayOfMonth + getDaySuffix() + " " + getString(R.string.day));
            }else {
                scheduleData.setStrMonthText(getString(R.string.month_on)+ dayOfMonth + getDaySuffix() + " " + getString(R.string.day));
            }
            monthText.setText(scheduleData.getStrMonthText());
        }
    }

    /**
     * Opens the local database before the lookup. Returns an empty string when the parent row is
     * missing.
     */
    private String getParentName(Business business) {
        LocalDatabase.initialize(getDialogContext());
        Parent parent = AppDataBase.Companion.getDatabase(this).parentDao().getByUuid(business.getUuid_tParent());
        if (parent == null) return "";
        return parent.getfName();
    }

    /**
     * Observes with this activity as lifecycle owner, so results are delivered only while the
     * screen is active.
     */
    private void observePlayPauseResult() {
        scheduleViewModel.getPlayPauseScheduleDataLiveData().observe(this, playPauseData -> onPlayPauseResult(playPauseData));
    }

    /**
     * Reads the weekday toggles into {"days":[...]} in Monday-to-Sunday order, for example
     * {"days":[0,4]} for Monday and Friday. The shape matches scheduleJson so the two can be
     * compared as strings.
     */
    private JSONObject getSelectedDaysJson() {
        JSONObject daysObj = new JSONObject();
        JSONArray daysArray = new JSONArray();
        if (monText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            daysArray.put(0);
        }
        if (tueText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            daysArray.put(1);
        }
        if (wedText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            daysArray.put(2);
        }
        if (thuText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            daysArray.put(3);
        }
        if (friText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            daysArray.put(4);
        }
        if (satText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            daysArray.put(5);
        }
        if (sunText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            daysArray.put(6);
        }

        try {
            daysObj.put("days", daysArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return daysObj;
    }

    /**
     * Applies scheduleData's type to the radios. For repeating types, checking repeats-every fires
     * the group listener, which sets daily first, and then the specific setter overrides it. An
     * unknown type leaves the radios as they are. The type must not be null.
     */
    private void restoreRepeatType() {
        switch (scheduleData.getScheduleType().toLowerCase()) {

            case "single":
                noRepeatRadio.setChecked(true);
                break;
            case "daily":
                repeatsEveryRadio.setChecked(true);
                setDailyRepeat();
                break;
            case "weekly":
                repeatsEveryRadio.setChecked(true);
                setWeeklyRepeat();
                break;
            case "monthly":
                repeatsEveryRadio.setChecked(true);
                setMonthlyRepeat();
                break;
            case "yearly":
                repeatsEveryRadio.setChecked(true);
                setYearlyRepeat();
                break;
            default:
                break;
        }
    }

    /**
     * Ends the loading state of the pause switch.
     */
    private void showStatusLoaded() {
        scheduleStatusProgress.setVisibility(View.GONE);
        statusLabelsLayout.setVisibility(View.VISIBLE);
        scheduleStatusSwitch.setEnabled(true);
    }

    /**
     * paused 0 means active and checks the switch. Otherwise the inactive label shows the pause
     * time, pausedTs in milliseconds. A finished schedule hides both the switch and the date.
     */
    private void showScheduleStatus(int paused, long pausedTs) {

        scheduleStatusLayout.setVisibility(View.VISIBLE);
        if (scheduleFinished) {
            scheduleStatusText.setText(getString(R.string.schedule_finished));
            scheduleStatusText.setTextColor(ContextCompat.getColor(this, R.color.black));
            scheduleStatusSwitch.setVisibility(View.GONE);
            inactiveDateText.setVisibility(View.GONE);
        } else {
            scheduleStatusSwitch.setChecked(paused == 0);
            if (paused == 0) {
                scheduleStatusText.setText(getString(R.string.schedule_active));
                scheduleStatusText.setTextColor(ContextCompat.getColor(this, R.color.textPrimary));
                inactiveDateText.setVisibility(View.GONE);
            } else {
                scheduleStatusText.setText(getString(R.string.schedule_inactive));
                scheduleStatusText.setTextColor(ContextCompat.getColor(this, R.color.textColorDarkGrey));
                inactiveDateText.setVisibility(View.VISIBLE);
                inactiveDateText.setText(getString(R.string.since_paused_schedule_msg, DateUtils.formatTimeMonthDayYear(new Date(pausedTs))));
            }
        }
    }


    /**
     * True when a schedule-level setting differs from its loaded baseline: start date, end date,
     * end-date mode, type, weekdays for daily, or any spinner position. proceedSave then forces
     * the "all" scope. Dates are compared through toString, so a change of a second counts.
     */
    private boolean hasUnsavedChanges() {

        // Date change check
        if (!startDateValue.toString().equalsIgnoreCase(scheduleData.getStartDate().toString())) {
            return true;
        }
        // The end date is compared only when the end text is not the never label.
        if (!endDateText.getText().toString().equalsIgnoreCase(getString(R.string.never)) && !originalEndDate.toString().equalsIgnoreCase(scheduleData.getEndDate().toString())) {
            return true;
        }
        if (originalEndDatePosition != scheduleData.getEndDatePosition()) {
            return true;
        }
        // Schedule type check
        if (!scheduleTypeValue.equalsIgnoreCase(scheduleData.getScheduleType())) {
            return true;
        }

        // Daily case → days change check
        if (dayRadio.isChecked()) {
            String originalDays = scheduleJson.toString();
            String currentDays = getSelectedDaysJson().toString();

            if (!originalDays.equalsIgnoreCase(currentDays)) {
                return true;
            }
        }

        // Weekly
        if (originalWeekPosition != scheduleData.getWeekPosition()) return true;

        // Monthly
        if (originalMonthPosition != scheduleData.getMonthPosition()) return true;

        // Yearly
        return originalYearPosition != scheduleData.getYearPosition();
    }

    /**
     * Sets the start date, or tomorrow at the current time of day when given null. It then
     * refreshes the derived day texts, the three repeat labels and the default end date. isFromApi
     * also records the value as the start baseline.
     */
    private void setStartDate(Date date, boolean isFromApi) {

        Calendar sCal = Calendar.getInstance();
        SimpleDateFormat standardDateFormatSuffix = new SimpleDateFormat("EEE MMM dd yyyy");
        if (date == null) {
            sCal.add(Calendar.DAY_OF_YEAR, 1);
        } else {
            sCal.setTime(date);
        }
        scheduleData.setStartDate(sCal.getTime());
        if (isFromApi) {
            startDateValue = sCal.getTime();
        }
        startDateText.setText(standardDateFormatSuffix.format(sCal.getTime()));
        dayName = getStartDayName();
        // The "EEE MMM dd yyyy" text is 15 characters long, so the day-of-month and "MMM dd" texts
        // are refreshed on each call.
        if (startDateText.getText().toString().trim().length() >= 10) {
            dayOfMonth = new SimpleDateFormat("dd").format(scheduleData.getStartDate());
            monthDayText = new SimpleDateFormat("MMM dd").format(scheduleData.getStartDate());
        }
        updateWeekText();
        updateMonthText();
        updateYearText();
        updateEndDate(null, false);
    }

    /**
     * Counts the accent-tinted day toggles and returns true only for two or more, which
     * toggleRepeatDay needs to let a day be turned off.
     */
    private boolean isAnyDaySelected() {
        int count = 0;
        if (monText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            count = count + 1;
        }
        if (tueText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            count = count + 1;
        }
        if (wedText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            count = count + 1;
        }
        if (thuText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            count = count + 1;
        }
        if (friText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            count = count + 1;
        }
        if (satText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            count = count + 1;
        }
        if (sunText.getBackgroundTintList() == ContextCompat.getColorStateList(this, R.color.colorAccent)) {
            count = count + 1;
        }
        return count > 1;
    }

    private void setupToolbar() {
        if (editMode) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarScheduleTask);
            setupSimpleToolbar(toolbar, getString(R.string.edit_planned_tasks), true);
        } else {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarScheduleTask);
            setupSimpleToolbar(toolbar, getString(R.string.create_planned_tasks), true);
        }
    }

    /**
     * Called by the pause confirmation sheet. The positive button goes on to pause; any other
     * result flips the switch back to on.
     */
    private void onConfirmDialogResult(int actionId) {

        if (actionId == R.id.btnPositive) {
            playPauseSchedule();
        } else {
            // negative / dismiss → revert switch
            scheduleStatusSwitch.setChecked(!scheduleStatusSwitch.isChecked());
        }
    }


    /**
     * Each chip list gets a flow layout that wraps to new rows, and its adapter is bound to the
     * matching selected list in scheduleData. This must run before any apply method notifies these
     * adapters.
     */
    private void setupFlowLists() {
        assignUserAdapter = new AssignUserAdapter(scheduleData.getSelectedAssignUserList());
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        userRecyclerView.setLayoutManager(flowLayoutManager);
        userRecyclerView.setAdapter(assignUserAdapter);

        followUserAdapter = new AssignUserAdapter(scheduleData.getSelectedFollowUserList());
        FlowLayoutManager followFlowLayout = new FlowLayoutManager();
        followFlowLayout.setAutoMeasureEnabled(true);
        followUserRecyclerView.setLayoutManager(followFlowLayout);
        followUserRecyclerView.setAdapter(followUserAdapter);

        locationAdapter = new TagAdapter(scheduleData.getSelectedLocationList());
        FlowLayoutManager locationFlowLayout = new FlowLayoutManager();
        locationFlowLayout.setAutoMeasureEnabled(true);
        locationRecyclerView.setLayoutManager(locationFlowLayout);
        locationRecyclerView.setAdapter(locationAdapter);

        assetsAdapter = new TagAdapter(scheduleData.getSelectedAssetsList());
        FlowLayoutManager assetFlowLayout = new FlowLayoutManager();
        assetFlowLayout.setAutoMeasureEnabled(true);
        assetsRecyclerView.setLayoutManager(assetFlowLayout);
        assetsRecyclerView.setAdapter(assetsAdapter);

        categoryAdapter = new TagAdapter(scheduleData.getSelectedCategoryList());
        FlowLayoutManager categoryFlowLayout = new FlowLayoutManager();
        categoryFlowLayout.setAutoMeasureEnabled(true);
        categoryRecyclerView.setLayoutManager(categoryFlowLayout);
        categoryRecyclerView.setAdapter(categoryAdapter);
    }

    /**
     * Lowercases names in English before comparing, so upper and lower case sort together.
     */
    private static int compareBusinesses(Business i1, Business i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    /**
     * Positions in these spinners are zero-based: index 0 means every 1 week, month or year.
     */
    private void setupSpinners() {
        weekAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, scheduleData.getListRepeatsWeek());
        weekAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        monthAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, scheduleData.getListRepeatsMonth());
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        yearAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, scheduleData.getListRepeatsYear());
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        weekSpinner.setAdapter(weekAdapter);
        monthSpinner.setAdapter(monthAdapter);
        yearSpinner.setAdapter(yearAdapter);
    }

    /**
     * On success the result is set to OK so the caller refreshes, and the returned paused state is
     * shown. The two "already" messages are treated as success and show the current time. Any
     * other failure flips the switch back. Each failure shows its message in a snackbar.
     */
    private void onPlayPauseResult(ScheduleViewModel.PlayPauseScheduleData playPauseData) {
        showStatusLoaded();
        if (playPauseData.getResult()) {
            setResult(RESULT_OK);
            showScheduleStatus(playPauseData.getScheduleJob().paused, playPauseData.getScheduleJob().pausedTs);
        } else {
            if (playPauseData.getMessage().equalsIgnoreCase("schedule already paused!")) {
                setResult(RESULT_OK);
                showScheduleStatus(1, System.currentTimeMillis());
            } else if (playPauseData.getMessage().equalsIgnoreCase("schedule is already active!")) {
                setResult(RESULT_OK);
                showScheduleStatus(0, System.currentTimeMillis());
            } else {
                scheduleStatusSwitch.setChecked(!scheduleStatusSwitch.isChecked());
            }
            MessageHelper.getInstance().showCustomSnackbar(this, playPauseData.getMessage(), scheduleStatusSwitch);
        }
    }

    /**
     * Shows the divider under the tag area while any optional section (note, checklist,
     * attachment, reminder or time range) is visible.
     */
    private void updateMoreOptionsVisibility() {
        if (noteLayout.getVisibility() == View.VISIBLE ||
                checklistLayout.getVisibility() == View.VISIBLE ||
                attachmentLayout.getVisibility() == View.VISIBLE ||
                reminderLayout.getVisibility() == View.VISIBLE ||
                timeRangeLayout.getVisibility() == View.VISIBLE) {
            bottomUserTagView.setVisibility(View.VISIBLE);
        } else {
            bottomUserTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Weekly mode stores 7 schedule days and selects the stored week position in the spinner.
     */
    private void setWeeklyRepeat() {
        scheduleData.setScheduleDays(7);
        scheduleData.setScheduleType("weekly");
        selectRepeatOption(weekRadio);
        weekRadioLayout.setVisibility(View.VISIBLE);
        weekRadio.setText("");
        weekSpinner.setSelection(scheduleData.getWeekPosition());
        updateEndDate(null, false);
    }

    /**
     * Weekly label with the full start weekday, for example every 2 weeks on a Wednesday from
     * position 1.
     */
    private void updateWeekText() {
        if (scheduleData.getWeekPosition() > 0) {
            scheduleData.setStrWeekText(getString(R.string.weeks_on_a) + " " + dayName);
        } else {
            scheduleData.setStrWeekText(getString(R.string.week_on_a) + " " + dayName);
        }
        weekText.setText(scheduleData.getStrWeekText());
    }

    /**
     * Yearly mode stores 365 schedule days and selects the stored year position.
     */
    private void setYearlyRepeat() {
        scheduleData.setScheduleDays(365);
        scheduleData.setScheduleType("yearly");
        selectRepeatOption(yearRadio);
        yearRadioLayout.setVisibility(View.VISIBLE);
        yearRadio.setText("");
        yearSpinner.setSelection(scheduleData.getYearPosition());
        updateEndDate(null, false);
    }

    /**
     * Yearly label with the start date as "MMM dd", singular at position 0 and plural from
     * position 1.
     */
    private void updateYearText() {
        if (scheduleData.getYearPosition() > 0) {
            scheduleData.setStrYearText(getString(R.string.years_on) + monthDayText);
        } else {
            scheduleData.setStrYearText(getString(R.string.year_on) + monthDayText);
        }
        yearText.setText(scheduleData.getStrYearText());
    }

    /**
     * Routes NFC tags that support Ndef or NdefFormatable to this activity while it is in the
     * foreground. The single-top intent brings tag intents back to the running instance. From
     * Android M the PendingIntent is made immutable. A device without NFC passes null and nothing
     * is registered.
     */
    public static void enableNfcDispatch(Activity activity,
                                         NfcAdapter adapter) {
        Intent nfcIntent = new Intent(activity.getApplicationContext(), activity.getClass());
        nfcIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, nfcIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, nfcIntent, 0);
        }

        IntentFilter[] intentFilter = new IntentFilter[]{};
        String[][] techListArray = new String[][]{new String[]{Ndef.class.getName()}, new String[]{NdefFormatable.class.getName()}};
        if (adapter != null) {
            adapter.enableForegroundDispatch(activity, pendingIntent, intentFilter, techListArray);
        }
    }

    /**
     * Picks the cancel scope and sends the cancel request. A single schedule uses the single-date
     * scope and manage mode uses "all". Other edits ask through UpdateTypeDialog, where options 0,
     * 1 and 2 map to single date, future dates and all.
     */
    private void cancelSchedule() {
        if (editMode) {
            if (scheduleTypeValue.equalsIgnoreCase("single")) {
                updateType = singleDateValue;
                cancelScheduleRequest();
            } else {
                if (manageScheduleMode) {
                    updateType = allUpdateType;
                    cancelScheduleRequest();
                } else {
                    new UpdateTypeDialog(this, job, false, new UpdateTypeDialog.UpdateTypeListener() {
                        @Override
                        public void onUpdateTypeSelected(int selectedOption) {
                            if (selectedOption == 0) {
                                updateType = singleDateValue;
                                cancelScheduleRequest();
                            } else if (selectedOption == 1) {
                                updateType = futureDatesUpdateType;
                                cancelScheduleRequest();
                            } else if (selectedOption == 2) {
                                updateType = allUpdateType;
                                cancelScheduleRequest();
                            }
                        }
                    }).show();
                }
            }
        } else {
            cancelScheduleRequest();
        }
    }

    private Context getDialogContext() {
        return this;
    }

    /**
     * Shows progress and disables the switch while a pause or resume request runs.
     */
    private void showStatusLoading() {
        scheduleStatusProgress.setVisibility(View.VISIBLE);
        statusLabelsLayout.setVisibility(View.GONE);
        scheduleStatusSwitch.setEnabled(false);
    }

    /**
     * Shows a long snackbar with a custom layout. Any message containing "something", in any case,
     * gets the red outlined background. The message is rendered as HTML and lifted 60 dp from the
     * bottom.
     */
    private void showSnackbar(String msg) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.llMain), "", Snackbar.LENGTH_LONG);
        View view = getLayoutInflater().inflate(R.layout.custom_snackbar, null);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView text = (TextView) view.findViewById(R.id.tvSnackbarText);
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.llMain);
        if (msg.toLowerCase().contains("something")) {
            mainLayout.setBackgroundResource(R.drawable.bg_custom_snackbar_with_outline_red);
        } else {
            mainLayout.setBackgroundResource(R.drawable.bg_custom_snackbar_with_outline);
        }

        text.setText(Html.fromHtml( msg));
        snackbarLayout.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        snackbarLayout.addView(view, 0);
        snackbar.show();
    }

    /**
     * Opens a copy of this screen with request code 1001. Its result message is shown by the 1001
     * case in onActivityResult.
     */
    public static void launchCopy(Activity activity, Intent intent, CreateScheduleData scheduleData, String taskTitle) {
        intent.putExtra("isCopy", true);
        intent.putExtra("schData", scheduleData);
        intent.putExtra("taskTitle", taskTitle);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Without an isEditKey extra the new screen stays in create mode, with the job's fields filled
     * in.
     */
    public static void launchForJob(Activity activity, Job job) {
        Intent intent = new Intent(activity, ScheduleTaskActivity.class);
        if (job != null) {
            intent.putExtra("job", job);
        }
        activity.startActivityForResult(intent, 999);
    }

    public static void launchForBusiness(Activity activity, Job job,
                                         String businessUUID) {
        Intent intent = new Intent(activity, ScheduleTaskActivity.class);
        if (job != null) {
            intent.putExtra("job", job);
        }
        intent.putExtra("isEditKey", false);
        intent.putExtra("businessUUID", businessUUID);
        activity.startActivityForResult(intent, 999);
    }

    /**
     * Opens manage mode for a schedule uuid. loadIntentExtras tests this extra set before any
     * other.
     */
    public static void launchForSchedule(Activity activity, String scheduleUUID, String businessUUID, boolean scheduleFinished) {
        Intent intent = new Intent(activity, ScheduleTaskActivity.class);
        intent.putExtra("isEditKey", true);
        intent.putExtra("isFromFutureJobKey", true);
        intent.putExtra("isForManageSchedule", true);
        intent.putExtra("isScheduleFinished", scheduleFinished);
        intent.putExtra("scheduleUUID", scheduleUUID);
        intent.putExtra("businessUUID", businessUUID);
        activity.startActivityForResult(intent, 999);
    }

    /**
     * A new task passes an empty Job. The second argument is true when the checklist is still
     * empty, and the signature flag is sent as a boolean.
     */
    private void openChecklistEditor() {
        AnalyticsTracker.getInstance().logEvent(getDialogContext(), "s_sch_settings_checklist");
        if (job == null) {
            EditChecklistActivity.Keys.startWithTodoList(this, new Job(),
                    scheduleData.getCheckList().isEmpty(), true, scheduleData.getCheckList(), (scheduleData.getTodoSignatureRequired() == 1));
        } else {
            EditChecklistActivity.Keys.startWithTodoList(this, job, scheduleData.getCheckList().isEmpty(), true,
                    scheduleData.getCheckList(), (scheduleData.getTodoSignatureRequired() == 1));
        }

    }

    public static void launchFromFragment(Fragment fragment, Job job) {
        Intent intent = new Intent(fragment.getContext(), ScheduleTaskActivity.class);
        if (job != null) {
            intent.putExtra("job", job);
        }
        intent.putExtra("isEditKey", false);
        fragment.startActivityForResult(intent, 999);
    }

    /**
     * Chooses the mode from the extras, in the order manage schedule, job, copy, asset and plain
     * create. It then builds the business spinner and lists and, for a copy, restores the repeat
     * settings. Edit mode starts loadScheduleForEdit, which fills the form when the server
     * answers.
     */
    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("isForManageSchedule")) {
            editMode = true;
            job = new Job();
            job.setUuidScheduleOrigin(bundle.getString("scheduleUUID"));
            scheduleData.setBusinessUUID(bundle.getString("businessUUID"));
            groupSpinner.setEnabled(false);
            groupDropdownArrow.setVisibility(View.GONE);
            manageScheduleMode = true;
            if (bundle.containsKey("isScheduleFinished")) {
                scheduleFinished = bundle.getBoolean("isScheduleFinished");
            }
        } else if (bundle != null && bundle.containsKey("job")) {
            // The start defaults to tomorrow before the job is read; edit mode later replaces it
            // with the server date.
            setStartDate(null, false);
            job = (Job) bundle.getSerializable("job");
            String scheduleUUID = job.getUuidSchedulePlanned();
            if (TextUtils.isEmpty(scheduleUUID)) {
                scheduleUUID = job.getUuidScheduleOrigin();
            }
            if (bundle.containsKey("isEditKey")) {
                editMode = bundle.getBoolean("isEditKey");
                if (editMode) {
                    groupSpinner.setEnabled(false);
                    groupDropdownArrow.setVisibility(View.GONE);

                }
            }
            if (bundle.containsKey("isFromFutureJobKey")) {
                isFromFutureJob = bundle.getBoolean("isFromFutureJobKey");
            }
            taskTitleEdit.setText(job.getfTitle());
            scheduleData.setImageUrl(job.getfImage());
            scheduleData.setLargeTextTitle(job.getfLargeTextTitle());
            scheduleData.setVideoHeader(job.isfVideoHeader() ? 1 : 0);
            loadTaskImage(job.getfImage());
            // For a video header, the job's chat item of type "5" is checked. An http file URL is
            // reused as is; otherwise its local video and thumbnail URIs are kept so
            // submitSchedule uploads them again.
            if (job.isfVideoHeader()) {
                SyleDor syleDor = AppDataBase.Companion.getInstance().syleDorDao().getByJob(job.getUuid());
                if (syleDor != null && syleDor.getUuid_tChatItemType().equals("5")
                        && syleDor.getFileUrl().startsWith("http")) {
                    scheduleData.setVideoUrl(syleDor.getFileUrl());
                    if (job.getfImage().startsWith("http")) {
                        scheduleData.setImageUrl(job.getfImage());
                    } else {
                        scheduleData.setmImageCropUri(Uri.parse(job.getfImage()));
                    }
                } else if (syleDor != null && syleDor.getUuid_tChatItemType().equals("5") && !TextUtils.isEmpty(syleDor.getFileUrl())) {
                    scheduleData.setmVideoCaptureUri(Uri.parse(syleDor.getFileUrl()));
                    scheduleData.setmImageCropUri(Uri.parse(syleDor.getThumbnailUrl()));
                }
            } else {
                // A job image that is not an http link is treated as a local file to upload.
                if (job != null && job.getfImage() != null && !job.getfImage().startsWith("http")) {
                    scheduleData.setmImageCropUri(Uri.parse(job.getfImage()));
                }
            }
            scheduleData.setTodoSignatureRequired(job.isTodoSignatureRequired() ? 1 : 0);
            if (job != null) {
                scheduleData.setBusinessUUID(job.getUuid_tBusiness());
            }
            scheduleData.setNote(job.getfDescription());
            scheduleData.setPriority(job.isFlag());

            scheduleData.setSelectedAssetFromTheLinkedAsset((ArrayList<LinkedAssetData>) AppDataBase.Companion.getInstance().linkedAssetDao().getByJob(job.getUuid()));
            applyTimeRange();
        } else if (bundle != null && bundle.containsKey("isCopy")) {
            // A copy replaces scheduleData completely. Its URIs travel as separate string extras
            // and are put back here.
            isCopy = true;
            scheduleData = (CreateScheduleData) bundle.getSerializable("schData");
            if (bundle.containsKey("mImageCropUri")) {
                scheduleData.setmImageCropUri(Uri.parse(bundle.getString("mImageCropUri")));
            }
            if (bundle.containsKey("mVideoCaptureUri")) {
                scheduleData.setmVideoCaptureUri(Uri.parse(bundle.getString("mVideoCaptureUri")));
            }
            if (bundle.containsKey("mAttachmentUri")) {
                scheduleData.setmAttachmentUri(Uri.parse(bundle.getString("mAttachmentUri")));
            }
            setStartDate(null, false);
            taskTitleEdit.setText(bundle.getString("taskTitle"));
            loadTaskImage(scheduleData.getImageUrl());
        } else if(bundle != null && bundle.containsKey("asset_uuid")){
            String assetUuid = bundle.getString("asset_uuid");
            scheduleData.listSelectedAsset.add(assetUuid);
            setStartDate(null, false);
        } else {
            if (bundle != null && bundle.containsKey("businessUUID")) {
                scheduleData.setBusinessUUID(bundle.getString("businessUUID"));
                groupSpinner.setEnabled(false);
                groupDropdownArrow.setVisibility(View.GONE);
                businessPreset = true;
            }
            setStartDate(null, false);
        }
        if (editMode) {
            saveButton.setText(R.string.save);
            loadScheduleForEdit();
        } else {
            saveButton.setText(getString(R.string.save));
        }
        // The adapter flag is false only for a new task without a job or preset business, which
        // matches the position offset used in the spinner listener.
        scheduleData.setBusinessList(getEligibleBusinesses());
        GroupSpinnerAdapter groupSpinnerAdapter;
        if (businessPreset) {
            groupSpinnerAdapter = new GroupSpinnerAdapter(this, getEligibleBusinesses(), true);
        } else if (job == null) {
            groupSpinnerAdapter = new GroupSpinnerAdapter(this, getEligibleBusinesses(), false);
        } else {
            groupSpinnerAdapter = new GroupSpinnerAdapter(this, getEligibleBusinesses(), true);
        }
        groupSpinner.setAdapter(groupSpinnerAdapter);
        // Spinners and flow lists must exist before selectBusinessSpinner and loadTagsAndUsers,
        // because those refresh the adapters.
        setupSpinners();
        setupFlowLists();
        selectBusinessSpinner();
        updateAssetsList();
        loadTagsAndUsers();
        updateNoteUi();
        updateTimeRangeUi();
        // A copy restores the repeat unit, the weekdays for daily and the copied end date, after
        // the lists are built.
        if (isCopy) {
            restoreRepeatType();
            //get days and update
            if (repeatsEveryRadio.isChecked()) {
                if (dayRadio.isChecked()) {
                    if (!TextUtils.isEmpty(scheduleData.getSelectedDays())) {
                        restoreWorkDays(scheduleData.getSelectedDays());
                    }
                }
                //End date
                firstEndDatePending = false;
                updateEndDate(scheduleData.getEndDate(), false);
                endDateLayout.setVisibility(View.VISIBLE);
            }
        }
        accessAllowed = accessChecker.isContactDataDisplayed();
    }

    public static void launchFromFragmentForBusiness(Fragment fragment,
                                                     Job job, String businessUUID) {
        Intent intent = new Intent(fragment.getContext(), ScheduleTaskActivity.class);
        if (job != null) {
            intent.putExtra("job", job);
        }
        intent.putExtra("isEditKey", false);
        intent.putExtra("businessUUID", businessUUID);
        fragment.startActivityForResult(intent, 999);
    }

    /**
     * Sets the header image area. A large text title wins over an image, an image URL shows the
     * image with its edit icon, and a job with no image shows the camera placeholder.
     */
    private void loadTaskImage(String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, taskImage);
        largeTextView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(scheduleData.getLargeTextTitle())) {
            editTaskImage.setVisibility(View.VISIBLE);
            taskImage.setVisibility(View.GONE);
            largeTextView.setVisibility(View.VISIBLE);
            largeTextView.setText(scheduleData.getLargeTextTitle());
        } else if (!TextUtils.isEmpty(imageUrl)) {
            editTaskImage.setVisibility(View.VISIBLE);
            taskImage.setVisibility(View.VISIBLE);
        } else if (job != null && TextUtils.isEmpty(imageUrl)) {
            editTaskImage.setVisibility(View.GONE);
            taskImage.setVisibility(View.VISIBLE);
            taskImage.setImageDrawable(ContextCompat.getDrawable(getDialogContext(), R.drawable.icon_card_camera_select));
        } else {
            editTaskImage.setVisibility(View.GONE);
        }

    }

    /**
     * Always opens in edit mode with isFromFutureJobKey set, and passes the job when present.
     */
    public static void launchEditFromFragment(Fragment fragment, Job job, boolean editMode, boolean isFromFutureJob) {
        Intent intent = new Intent(fragment.getContext(), ScheduleTaskActivity.class);
        if (job != null) {
            intent.putExtra("job", job);
        }
        intent.putExtra("isEditKey", true);
        intent.putExtra("isFromFutureJobKey", true);
        fragment.startActivityForResult(intent, 999);
    }

    /**
     * Opens only when a second tag header exists. Saving replaces the asset list and rebuilds the
     * selected assets from its flags.
     */
    private void openAssetPicker() {

        if (scheduleData.getTagHeaders().size() > 1) {
            TagPickerBottomSheet sheet = new TagPickerBottomSheet(
                    scheduleData.getAssetsList(), scheduleData.getTagHeaders().get(1).getName(),

                    new TagPickerBottomSheet.TagSelectionListener() {
                        @Override
                        public void onTagsSaved(List<Tag> selectedAssets) {
                            hasChanges = true;
                            scheduleData.setAssetsList(selectedAssets);
                            applySelectedAssets(null);
                        }

                        @Override
                        public void onTagSelectionCancelled() {
                        }

                    }
            );
            sheet.show(getSupportFragmentManager(), ScheduleTaskActivity.class.getSimpleName());
        }
    }

    /**
     * Passes the asset uuid; loadIntentExtras adds it to the linked assets.
     */
    public static void launchForAsset(String uuid, Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), ScheduleTaskActivity.class);
        intent.putExtra("asset_uuid", uuid);
        intent.putExtra("isEditKey", false);
        fragment.startActivityForResult(intent, 999);
    }

    /**
     * Creates repositories, preferences, the loading dialog, the NFC adapter and the view model.
     * setClickListeners observes the view model, so this must run first.
     */
    private void init() {
        accessChecker = new ParentRepository(this);
        userBusinessRepository = new UserBusinessRepository(this);
        tagRepository = new TagRepository();
        checklistRepository = new JobTodoRepository(this);
        urlResolver = ApiEndPointsRepository.Companion.getInstance(this);
        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);
        parentRepositoryHelper = new PreferenceStore(this);
        loadingDialog = new LoadingDialog(this, getString(R.string.refreshing));
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        utilsHelper = new PaywallManager(getDialogContext());
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        scheduleViewModel = viewModelProvider.get(ScheduleViewModel.class);
        scheduleViewModel.init(this);


    }

    /**
     * Opens the assignee picker over the full user list. syncSelection resets each row's flags to
     * match the saved selection, so unsaved taps are dropped. Saving replaces the list and
     * rebuilds the selection from the flags.
     */
    private void openUserPicker() {
        UserPickerSheet sheet = new UserPickerSheet(
                scheduleData.getAssignUserList(),
                true,
                accessAllowed,
                new UserPickerSheet.UserSelectionListener() {
                    @Override
                    public void syncSelection() {
                        // Sync selection flags with the currently selected assignees
                        for (int i = 0; i < scheduleData.getAssignUserList().size(); i++) {
                            boolean isSelected = false;
                            for (int j = 0; j < scheduleData.getSelectedAssignUserList().size(); j++) {
                                if (scheduleData.getAssignUserList().get(i).getUser().getUuid()
                                        .equals(scheduleData.getSelectedAssignUserList().get(j).getUser().getUuid())) {
                                    isSelected = true;
                                    break;
                                }
                            }
                            scheduleData.getAssignUserList().get(i).setSelected(isSelected);
                            scheduleData.getAssignUserList().get(i).getUser().setSelected(isSelected);
                        }
                    }

                    @Override
                    public void onUsersSaved(List<UserBusiness> selectedAssets) {
                        hasChanges = true;
                        // Update original list with user selections
                        scheduleData.setAssignUserList(selectedAssets);
                        applySelectedAssignees(null);
                    }
                }
        );
        sheet.show(getSupportFragmentManager(), ScheduleTaskActivity.class.getSimpleName());
    }

    /**
     * Starts the save chain at the first step that has something to upload. Example: a video plus
     * an attachment runs video, thumbnail, document and then the save, while a plain form saves at
     * once.
     */
    private void submitSchedule() {

        if (scheduleData.getmVideoCaptureUri() != null) {
            uploadVideoAndImage(scheduleData.getmVideoCaptureUri(), scheduleData.getmImageCropUri());
        } else if (scheduleData.getmImageCropUri() != null && !TextUtils.isEmpty(scheduleData.getmImageCropUri().toString()) ) {
            uploadImage(scheduleData.getmImageCropUri());
        } else if (scheduleData.getmAttachmentUri() != null) {
            uploadDocument(scheduleData.getmAttachmentUri());
        } else {
            saveWithEndDate();
        }
    }

    /**
     * Asks for storage permission, then opens the system document picker for one file of any type.
     * The result arrives as documentRequestCode.
     */
    private void openDocumentPicker() {
        permissionHelper = new PermissionRequester(
                this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                111,
                getString(R.string.message_chat_document_permission),
                false
        );

        permissionHelper.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.setType("*/*");
                startActivityForResult(intent, documentRequestCode);
            }


            @Override
            public void onPermanentlyDenied() {
                permissionHelper.showSettingsPrompt(
                        getString(R.string.setting_chat_document_permission),
                        getString(R.string.allow_permission_toast_message));
            }

            @Override
            public void onRationale() {
            }
        });
    }

    /**
     * Decides the scope of an edit. Schedule-level changes use "all". A single schedule uses
     * single date. Manage mode uses "all". Otherwise the user chooses in UpdateTypeDialog. Create
     * mode always submits, and an edit with no changes closes with RESULT_OK.
     */
    private void proceedSave() {

        if (editMode && hasChanges) {
            if (hasUnsavedChanges()) {
                updateType = allUpdateType;
                submitSchedule();
            } else {
                if (noRepeatRadio.isChecked()) {
                    updateType = singleDateValue;
                    submitSchedule();
                } else {
                    if (manageScheduleMode) {
                        updateType = allUpdateType;
                        submitSchedule();
                    } else {
                        new UpdateTypeDialog(this, job, true, new UpdateTypeDialog.UpdateTypeListener() {
                            @Override
                            public void onUpdateTypeSelected(int selectedOption) {
                                if (selectedOption == 0) {
                                    updateType = singleDateValue;
                                    submitSchedule();
                                } else if (selectedOption == 1) {
                                    updateType = futureDatesUpdateType;
                                    submitSchedule();
                                } else if (selectedOption == 2) {
                                    updateType = allUpdateType;
                                    submitSchedule();
                                }
                            }
                        }).show();
                    }
                }
            }
        } else {
            if (!editMode) {
                submitSchedule();
            } else {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }
    }

    /**
     * Saving a note raises hasChanges and shows or hides the note section.
     */
    private void openNoteEditor() {
        NoteEditSheet sheet = new NoteEditSheet(
                scheduleData.getNote(),
                new NoteEditSheet.OnNoteSavedListener() {
                    @Override
                    public void onNoteSaved(String newNote) {
                        hasChanges = true;
                        scheduleData.setNote(newNote);
                        updateNoteUi();
                    }
                }
        );
        sheet.show(getSupportFragmentManager(), ScheduleTaskActivity.class.getSimpleName());
    }

    /**
     * Saving a reminder raises hasChanges and shows or hides the reminder row.
     */
    private void openReminderEditor() {
        ReminderBottomSheet sheet = new ReminderBottomSheet(
                scheduleData.isReminderOn(),
                new ReminderBottomSheet.ReminderListener() {
                    @Override
                    public void onReminderSet(boolean reminderON) {
                        hasChanges = true;
                        scheduleData.setReminderOn(reminderON);
                        updateReminderUi();
                    }
                }
        );
        sheet.show(getSupportFragmentManager(), ScheduleTaskActivity.class.getSimpleName());
    }

    /**
     * Loads tag headers for the current business and, outside copy mode, the user and tag lists
     * for the mode in use. It then rebuilds every selected list from the selection flags and
     * refreshes each section.
     */
    private void loadTagsAndUsers() {

        scheduleData.setTagHeaders(AppDataBase.Companion.getDatabase(this).tagHeaderDao().getByBusiness(scheduleData.getBusinessUUID()));
        if (!isCopy) {
            // Fresh create: all users of the business, all tags per header sorted by name, an
            // empty checklist, and the current user preselected as a follower.
            if (!editMode && job == null) {
                scheduleData.setAssignUserList(userBusinessRepository.getUserBusinessesSorted(scheduleData.getBusinessUUID(), null));
                scheduleData.setFollowUserList(userBusinessRepository.getUserBusinessesSorted(scheduleData.getBusinessUUID(), null));

                if (scheduleData.getTagHeaders().size() > 0) {
                    bottomLocationText.setText(scheduleData.getTagHeaders().get(0).getName());
                    scheduleData.setLocationList(AppDataBase.Companion.getDatabase(this).tagDao().getByHeader(scheduleData.getTagHeaders().get(0).getUuid()));
                    Collections.sort(scheduleData.getLocationList(), (i1, i2) -> compareLocationTagsInCreate(i1, i2));
                }
                if (scheduleData.getTagHeaders().size() > 1) {
                    bottomAssetsText.setText(scheduleData.getTagHeaders().get(1).getName());
                    scheduleData.setAssetsList(AppDataBase.Companion.getDatabase(this).tagDao().getByHeader(scheduleData.getTagHeaders().get(1).getUuid()));
                    Collections.sort(scheduleData.getAssetsList(), (i1, i2) -> compareAssetTagsInCreate(i1, i2));
                }
                if (scheduleData.getTagHeaders().size() > 2) {
                    bottomCategoryText.setText(scheduleData.getTagHeaders().get(2).getName());
                    scheduleData.setCategoryList(AppDataBase.Companion.getDatabase(this).tagDao().getByHeader(scheduleData.getTagHeaders().get(2).getUuid()));
                    Collections.sort(scheduleData.getCategoryList(), (i1, i2) -> compareCategoryTagsInCreate(i1, i2));
                }
                scheduleData.getCheckList().clear();
                // The current user follows a new task by default
                for (UserBusiness business : scheduleData.getFollowUserList()) {
                    if (business.getUser().getUuid().equals(preferences.getString("UserUUID", ""))) {
                        business.getUser().setSelected(true);
                        break;
                    }
                }

            } else if (!editMode && job.getUuid_tBusiness().equals(scheduleData.getBusinessUUID())) {

                // The job's creator follows the task by default
                scheduleData.setFollowUserList(userBusinessRepository.getUsersForJobSortedByName(scheduleData.getBusinessUUID(), job.getUuid()));
                for (int i = 0; i < scheduleData.getFollowUserList().size(); i++) {
                    if (scheduleData.getFollowUserList().get(i).getUser().getUuid().equals(job.getUuid_tUser_CreatedBy())) {
                        scheduleData.getFollowUserList().get(i).getUser().setSelected(true);
                    }
                }

                scheduleData.setAssignUserList(userBusinessRepository.getUsersForJob(scheduleData.getBusinessUUID(), job.getUuid()));
                if (scheduleData.getTagHeaders().size() > 0) {
                    bottomLocationText.setText(scheduleData.getTagHeaders().get(0).getName());
                    scheduleData.setLocationList(tagRepository.getHeaderTags(scheduleData.getTagHeaders().get(0).getUuid(), job.getUuid()));
                    Collections.sort(scheduleData.getLocationList(), (i1, i2) -> compareLocationTagsInEdit(i1, i2));
                }
                if (scheduleData.getTagHeaders().size() > 1) {
                    bottomAssetsText.setText(scheduleData.getTagHeaders().get(1).getName());
                    scheduleData.setAssetsList(tagRepository.getHeaderTags(scheduleData.getTagHeaders().get(1).getUuid(), job.getUuid()));
                    Collections.sort(scheduleData.getAssetsList(), (i1, i2) -> compareAssetTagsInEdit(i1, i2));
                }
                if (scheduleData.getTagHeaders().size() > 2) {
                    bottomCategoryText.setText(scheduleData.getTagHeaders().get(2).getName());
                    scheduleData.setCategoryList(tagRepository.getHeaderTags(scheduleData.getTagHeaders().get(2).getUuid(), job.getUuid()));
                    Collections.sort(scheduleData.getCategoryList(), (i1, i2) -> compareCategoryTagsInEdit(i1, i2));
                }
                scheduleData.setCheckList((ArrayList<JobTodo>) checklistRepository.getJobTodos(job.getUuid()));
                scheduleData.setNote(job.getfDescription());
            } else if (editMode) {

                scheduleData.setAssignUserList(userBusinessRepository.getUserBusinessesSorted(scheduleData.getBusinessUUID(), null));
                scheduleData.setFollowUserList(userBusinessRepository.getUserBusinessesSorted(scheduleData.getBusinessUUID(), null));

                if (scheduleData.getTagHeaders().size() > 0) {
                    bottomLocationText.setText(scheduleData.getTagHeaders().get(0).getName());
                    scheduleData.setLocationList(AppDataBase.Companion.getDatabase(this).tagDao().getByHeader(scheduleData.getTagHeaders().get(0).getUuid()));
                    Collections.sort(scheduleData.getLocationList(), (i1, i2) -> compareLocationTagsForManage(i1, i2));
                }
                if (scheduleData.getTagHeaders().size() > 1) {
                    bottomAssetsText.setText(scheduleData.getTagHeaders().get(1).getName());
                    scheduleData.setAssetsList(AppDataBase.Companion.getDatabase(this).tagDao().getByHeader(scheduleData.getTagHeaders().get(1).getUuid()));
                    Collections.sort(scheduleData.getAssetsList(), (i1, i2) -> compareAssetTagsForManage(i1, i2));
                }
                if (scheduleData.getTagHeaders().size() > 2) {
                    bottomCategoryText.setText(scheduleData.getTagHeaders().get(2).getName());
                    scheduleData.setCategoryList(AppDataBase.Companion.getDatabase(this).tagDao().getByHeader(scheduleData.getTagHeaders().get(2).getUuid()));
                    Collections.sort(scheduleData.getCategoryList(), (i1, i2) -> compareCategoryTagsForManage(i1, i2));
                }
                if (job != null) {
                    scheduleData.setCheckList((ArrayList<JobTodo>) checklistRepository.getJobTodos(job.getUuid()));
                }
            }
        }
        // With null input, each apply method builds its selection from the flags already set on
        // the lists.
        applySelectedAssignees(null);
        applySelectedLocations(null);
        applySelectedAssets(null);
        applySelectedCategories(null);
        applySelectedFollowers(null);
        updateNoteUi();
        updateChecklistUi();
        updateAttachmentUi();
        updateReminderUi();
        updateTimeRangeUi();
    }

    /**
     * Opens only when a third tag header exists.
     */
    private void openCategoryPicker() {

        if (scheduleData.getTagHeaders().size() > 2) {
            TagPickerBottomSheet sheet = new TagPickerBottomSheet(
                    scheduleData.getCategoryList(), scheduleData.getTagHeaders().get(2).getName(),

                    new TagPickerBottomSheet.TagSelectionListener() {
                        @Override
                        public void onTagsSaved(List<Tag> selectedAssets) {
                            hasChanges = true;
                            scheduleData.setCategoryList(selectedAssets);
                            applySelectedCategories(null);
                        }

                        @Override
                        public void onTagSelectionCancelled() {
                        }
                    }
            );
            sheet.show(getSupportFragmentManager(), ScheduleTaskActivity.class.getSimpleName());
        }
    }

    /**
     * Rebuilds the selected assets. With server JSON, tags are matched by uuid_tTag, and unknown
     * tags are created, marked selected, added to both lists, and the full list is re-sorted by
     * name. With null, every flagged tag in the list is taken. The section is shown while anything
     * is selected.
     */
    private void applySelectedAssets(JSONArray assets) {
        scheduleData.getSelectedAssetsList().clear();

        if (assets != null) {
            for (int i = 0; i < assets.length(); i++) {
                try {
                    boolean isAssetAvailsble = false;

                    for (int j = 0; j < scheduleData.getAssetsList().size(); j++) {
                        if (assets.getJSONObject(i).optString("uuid_tTag").equals(scheduleData.getAssetsList().get(j).getUuid())) {
                            scheduleData.getSelectedAssetsList().add(scheduleData.getAssetsList().get(j));
                            scheduleData.getAssetsList().get(j).setSelected(true);
                            isAssetAvailsble = true;
                        }
                    }
                    if (!isAssetAvailsble) {
                        Tag tag = new Tag();
                        tag.setName(assets.getJSONObject(i).optString("fName"));
                        tag.setUuid(assets.getJSONObject(i).optString("uuid_tTag"));
                        tag.setSelected(true);
                        scheduleData.getSelectedAssetsList().add(tag);
                        scheduleData.getAssetsList().add(tag);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Collections.sort(scheduleData.getAssetsList(), (i1, i2) ->
                    compareAssetTagsInApply(i1, i2));
        } else {
            for (int i = 0; i < scheduleData.getAssetsList().size(); i++) {
                if (scheduleData.getAssetsList().get(i).isSelected()) {
                    scheduleData.getSelectedAssetsList().add(scheduleData.getAssetsList().get(i));
                }
            }
        }

        if (scheduleData.getSelectedAssetsList().size() > 0) {
            assetsListLayout.setVisibility(View.VISIBLE);
            rightAssetsImage.setVisibility(View.VISIBLE);
            assetsAdapter.notifyDataSetChanged();
        } else {
            rightAssetsImage.setVisibility(View.INVISIBLE);
            assetsListLayout.setVisibility(View.GONE);
        }
        updateMoreOptionsVisibility();
    }

    /**
     * Same flow as the assignee picker, applied to the follower list.
     */
    private void openFollowUserPicker() {
        UserPickerSheet sheet = new UserPickerSheet(
                scheduleData.getFollowUserList(),
                false,
                accessAllowed,

                new UserPickerSheet.UserSelectionListener() {
                    @Override
                    public void syncSelection() {
                        // Sync selection flags with the currently selected followers
                        for (int i = 0; i < scheduleData.getFollowUserList().size(); i++) {
                            boolean isSelected = false;
                            for (int j = 0; j < scheduleData.getSelectedFollowUserList().size(); j++) {
                                if (scheduleData.getFollowUserList().get(i).getUser().getUuid()
                                        .equals(scheduleData.getSelectedFollowUserList().get(j).getUser().getUuid())) {
                                    isSelected = true;
                                    break;
                                }
                            }
                            scheduleData.getFollowUserList().get(i).setSelected(isSelected);
                            scheduleData.getFollowUserList().get(i).getUser().setSelected(isSelected);
                        }
                    }

                    @Override
                    public void onUsersSaved(List<UserBusiness> selectedAssets) {
                        hasChanges = true;
                        scheduleData.setFollowUserList(selectedAssets);
                        applySelectedFollowers(null);
                    }
                }
        );
        sheet.show(getSupportFragmentManager(), ScheduleTaskActivity.class.getSimpleName());
    }


    /**
     * Rebuilds the selected assignees. With server JSON of user uuids, users missing from the list
     * are looked up in the local user table and added, and a uuid with no local user is skipped.
     * With null, a row counts when either it or its user is flagged, and the user flag is then set
     * so both agree.
     */
    private void applySelectedAssignees(JSONArray assignees) {
        scheduleData.getSelectedAssignUserList().clear();
        if (assignees != null) {
            for (int i = 0; i < assignees.length(); i++) {
                try {
                    boolean isAssigneeAvailable = false;
                    for (int j = 0; j < scheduleData.getAssignUserList().size(); j++) {

                        if (assignees.getString(i).equals(scheduleData.getAssignUserList().get(j).getUser().getUuid())) {
                            scheduleData.getSelectedAssignUserList().add(scheduleData.getAssignUserList().get(j));
                            scheduleData.getAssignUserList().get(j).getUser().setSelected(true);
                            isAssigneeAvailable = true;
                        }

                    }
                    if (!isAssigneeAvailable) {
                        UserBusiness business = new UserBusiness();
                        User user = AppDataBase.Companion.getInstance().userDao().getByUuid(assignees.getString(i));

                        if (user != null) {
                            business.setUser(user);
                            business.setSelected(true);
                            scheduleData.getSelectedAssignUserList().add(business);
                            scheduleData.getAssignUserList().add(business);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (int i = 0; i < scheduleData.getAssignUserList().size(); i++) {

                if (scheduleData.getAssignUserList().get(i).getUser().isSelected()) {

                    scheduleData.getSelectedAssignUserList().add(scheduleData.getAssignUserList().get(i));
                    scheduleData.getAssignUserList().get(i).getUser().setSelected(true);

                } else if (scheduleData.getAssignUserList().get(i).isSelected()) {

                    scheduleData.getSelectedAssignUserList().add(scheduleData.getAssignUserList().get(i));
                    scheduleData.getAssignUserList().get(i).getUser().setSelected(true);

                }

            }
        }

        if (scheduleData.getSelectedAssignUserList().size() > 0) {
            userListLayout.setVisibility(View.VISIBLE);
            rightUserImage.setVisibility(View.VISIBLE);
            assignUserAdapter.notifyDataSetChanged();
        } else {
            rightUserImage.setVisibility(View.INVISIBLE);
            userListLayout.setVisibility(View.GONE);
        }
        updateMoreOptionsVisibility();
    }

    /**
     * Asks whether a monthly schedule that starts on the last day of a month repeats on that date
     * or on each month's end. Only the end-of-month button sets endOfMonthRepeat, and both go on
     * to proceedSave.
     */
    private void showEndDateChoice() {
        DialogUtils.showAccentedDialog(ScheduleTaskActivity.this, getString(R.string.do_you_want_to_choose_this_specific_date_or_do_you_want_to_use_the_end_of_each_month_as_your_start_or_repeat_date), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                proceedSave();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                endOfMonthRepeat = true;
                proceedSave();
            }
        }, getString(R.string.selected_date), getString(R.string.end_of_each_month));
    }

    /**
     * The attachment row shows the file name while one is set.
     */
    private void updateAttachmentUi() {
        if (TextUtils2.isNullOrEmpty(scheduleData.getAttachmentName())) {
            attachmentLayout.setVisibility(View.GONE);
        } else {
            attachmentLayout.setVisibility(View.VISIBLE);
            attachmentsText.setText(scheduleData.getAttachmentName());
        }
    }

    /**
     * Opens only when a first tag header exists. Cancelling resets each location's flag to match
     * the saved selection.
     */
    private void openLocationPicker() {
        if (scheduleData.getTagHeaders().size() > 0) {
            TagPickerBottomSheet sheet = new TagPickerBottomSheet(
                    scheduleData.getLocationList(), scheduleData.getTagHeaders().get(0).getName(),

                    new TagPickerBottomSheet.TagSelectionListener() {
                        @Override
                        public void onTagsSaved(List<Tag> selectedAssets) {
                            hasChanges = true;
                            scheduleData.setLocationList(selectedAssets);
                            applySelectedLocations(null);

                        }

                        @Override
                        public void onTagSelectionCancelled() {
                            // Sync selection flags with the currently selected locations
                            for (int i = 0; i < scheduleData.getLocationList().size(); i++) {
                                boolean isSelected = false;
                                for (int j = 0; j < scheduleData.getSelectedLocationList().size(); j++) {
                                    if (scheduleData.getLocationList().get(i).getUuid()
                                            .equals(scheduleData.getSelectedLocationList().get(j).getUuid())) {
                                        isSelected = true;
                                        break;
                                    }
                                }
                                scheduleData.getLocationList().get(i).setSelected(isSelected);
                            }
                        }
                    }
            );
            sheet.show(getSupportFragmentManager(), ScheduleTaskActivity.class.getSimpleName());
        }
    }

    /**
     * Same rebuild as applySelectedAssets, for categories.
     */
    private void applySelectedCategories(JSONArray categories) {
        scheduleData.getSelectedCategoryList().clear();

        if (categories != null) {
            for (int i = 0; i < categories.length(); i++) {
                try {
                    boolean isCategoryAvailable = false;

                    for (int j = 0; j < scheduleData.getCategoryList().size(); j++) {
                        if (categories.getJSONObject(i).optString("uuid_tTag").equals(scheduleData.getCategoryList().get(j).getUuid())) {
                            scheduleData.getSelectedCategoryList().add(scheduleData.getCategoryList().get(j));
                            scheduleData.getCategoryList().get(j).setSelected(true);
                            isCategoryAvailable = true;
                        }
                    }
                    if (!isCategoryAvailable) {

                        Tag tag = new Tag();
                        tag.setName(categories.getJSONObject(i).optString("fName"));
                        tag.setUuid(categories.getJSONObject(i).optString("uuid_tTag"));
                        tag.setSelected(true);
                        scheduleData.getSelectedCategoryList().add(tag);
                        scheduleData.getCategoryList().add(tag);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Collections.sort(scheduleData.getCategoryList(), (i1, i2) -> compareCategoryTagsInApply(i1, i2));
        } else {
            for (int i = 0; i < scheduleData.getCategoryList().size(); i++) {
                if (scheduleData.getCategoryList().get(i).isSelected()) {
                    scheduleData.getSelectedCategoryList().add(scheduleData.getCategoryList().get(i));
                }
            }
        }

        if (scheduleData.getSelectedCategoryList().size() > 0) {
            categoryListLayout.setVisibility(View.VISIBLE);
            rightCategoryImage.setVisibility(View.VISIBLE);
            categoryAdapter.notifyDataSetChanged();
        } else {
            rightCategoryImage.setVisibility(View.INVISIBLE);
            categoryListLayout.setVisibility(View.GONE);
        }
        updateMoreOptionsVisibility();
    }

    /**
     * from 1 picks the start date through setStartDate. Any other value sets the end date and its
     * text. The schedule-days value and excluded dates are passed to the dialog.
     */
    private void showDatePicker(int from, Date startDate, Date endDate, ArrayList<Date> excludedDates) {
        DateRangeCallback callback = new DateRangeCallback() {
            @Override
            public void onDateRangeSelected(Date selectedDate, Date selectedEndDate, int updateMode) {

                if (from == 1) {
                    setStartDate(selectedDate, false);
                } else {
                    scheduleData.setEndDate(selectedDate);
                    scheduleData.setSelectedEndDate(selectedDate);
                    // Date.toString is always longer than 10 characters, so the end text is set
                    // whenever a date arrives.
                    if (selectedDate.toString().length() >= 10) {
                        SimpleDateFormat standardDateFormatSuffix = new SimpleDateFormat("EEE MMM dd yyyy");
                        endDateText.setText(standardDateFormatSuffix.format(selectedDate));
                    }

                }
            }
        };
        PlannedDatesDialog dialog = new PlannedDatesDialog(getDialogContext(),
                scheduleData.getScheduleDays(),
                startDate,
                from,
                endDate, excludedDates, callback);
        dialog.show();
    }

    /**
     * Counts only items of type 0. For example, three items with one of type 0 read as one item. A
     * non-empty list with no type-0 item leaves the section's visibility as it was.
     */
    private void updateChecklistUi() {
        if (scheduleData.getCheckList().size() > 0) {
            int checklistSize = 0;
            for (JobTodo jobTodo : scheduleData.getCheckList()) {
                if (jobTodo.getItemType() == 0) {
                    checklistSize += 1;
                }
            }
            if (checklistSize > 1) {
                checklistText.setText(String.format(Locale.ENGLISH, "%s%d%s", getString(R.string.checklist_colon), checklistSize, getString(R.string.items_space)));
            } else if (checklistSize == 1) {
                checklistText.setText(String.format(Locale.ENGLISH, "%s%d%s", getString(R.string.checklist_colon), checklistSize, getString(R.string.item_space)));
            }
            if (checklistSize > 0)
                checklistLayout.setVisibility(View.VISIBLE);
        } else {
            checklistLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reset clears the start time and sets the duration to 0, which hides the time-range row. Save
     * stores the new start text and duration in milliseconds.
     */
    private void openTimeRangePicker() {
        TimeRangeSheet sheet = new TimeRangeSheet(
                scheduleData.getmTimeRangeStartTime(),
                scheduleData.getmTimeRangeEndTimeDuration(),
                new TimeRangeSheet.ScheduleCallback() {
                    @Override
                    public void onReset() {
                        scheduleData.setmTimeRangeStartTime("");
                        scheduleData.setmTimeRangeEndTimeDuration(0L);
                        updateTimeRangeUi();
                        hasChanges = true;
                    }

                    @Override
                    public void onSave(String mStartTime, long mDuration) {
                        Log.e("mStartTime", mStartTime);
                        Log.e("mDuration", "" + mDuration);
                        scheduleData.setmTimeRangeStartTime(mStartTime);
                        scheduleData.setmTimeRangeEndTimeDuration(mDuration);
                        updateTimeRangeUi();
                        hasChanges = true;
                    }
                }
        );
        sheet.show(getSupportFragmentManager(), JobDetailFragment.class.getName());
    }

    /**
     * Same rebuild as applySelectedAssignees, for followers. It has no right-arrow icon to toggle.
     */
    private void applySelectedFollowers(JSONArray followers) {
        scheduleData.getSelectedFollowUserList().clear();
        if (followers != null) {
            for (int i = 0; i < followers.length(); i++) {
                try {
                    boolean isFollowerAvailable = false;
                    for (int j = 0; j < scheduleData.getFollowUserList().size(); j++) {
                        if (followers.getString(i).equals(scheduleData.getFollowUserList().get(j).getUser().getUuid())) {
                            scheduleData.getSelectedFollowUserList().add(scheduleData.getFollowUserList().get(j));
                            scheduleData.getFollowUserList().get(j).getUser().setSelected(true);
                            isFollowerAvailable = true;
                        }
                    }
                    if (!isFollowerAvailable) {

                        UserBusiness business = new UserBusiness();
                        User user = AppDataBase.Companion.getInstance().userDao().getByUuid(followers.getString(i));

                        if (user != null) {
                            business.setUser(user);
                            business.setSelected(true);
                            scheduleData.getSelectedFollowUserList().add(business);
                            scheduleData.getFollowUserList().add(business);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (int i = 0; i < scheduleData.getFollowUserList().size(); i++) {
                if (scheduleData.getFollowUserList().get(i).getUser().isSelected()) {
                    scheduleData.getSelectedFollowUserList().add(scheduleData.getFollowUserList().get(i));
                    scheduleData.getFollowUserList().get(i).getUser().setSelected(true);
                } else if (scheduleData.getFollowUserList().get(i).isSelected()) {

                    scheduleData.getSelectedFollowUserList().add(scheduleData.getFollowUserList().get(i));
                    scheduleData.getFollowUserList().get(i).getUser().setSelected(true);
                }
            }
        }

        if (scheduleData.getSelectedFollowUserList().size() > 0) {
            followUserListLayout.setVisibility(View.VISIBLE);
            followUserAdapter.notifyDataSetChanged();
        } else {
            followUserListLayout.setVisibility(View.GONE);
        }
        updateMoreOptionsVisibility();
    }

    /**
     * Checks the paywall, builds a large text title when there is no image, requires a title, and
     * goes to proceedSave. A monthly schedule starting on the last day of its month asks the
     * end-of-month question first.
     */
    private void validateAndSave() {
        if (selectedBusinessValue != null && !parentRepositoryHelper.getPaywallPermission(selectedBusinessValue.getUuid_tParent()).isSchedulerEnabled()) {
            MessageHelper.showNotIncludedSnackbar(saveButton, this);
            return;
        }

        Calendar eCal = Calendar.getInstance();
        eCal.setTime(scheduleData.getStartDate());
        // eCal becomes the last day of the start month with the same time of day, so compareTo in
        // the check below is 0 only when the start is the month's last day.
        eCal.set(Calendar.DATE, eCal.getActualMaximum(Calendar.DATE));
        //Read task title to display in UI as image when Image is not added
        if (!TextUtils.isEmpty(taskTitleEdit.getText().toString().trim()) && scheduleData.getLargeTextTitle().isEmpty() && scheduleData.getmImageCropUri() == null && scheduleData.getImageUrl().isEmpty()) {
            List<String> arrOfSplitStr = new ArrayList<>();
            List<String> SA = new ArrayList<>(Arrays.asList(taskTitleEdit.getText().toString().split(" ")));
            while (SA.size() > 0) {
                StringBuilder sb = new StringBuilder();
                // Wraps words into lines of at most 13 characters, counting each trailing space.
                // "Check fire extinguisher pressure" becomes "Check fire ", "extinguisher " and
                // "pressure ".
                while (SA.size() > 0 && sb.length() + SA.get(0).length() <= maxTitleLength) {
                    sb.append(SA.get(0)).append(" ");
                    SA.remove(0);
                }
                // A word longer than the line width would leave the line empty, so it is placed on
                // a line by itself.
                if (sb.toString().isEmpty() && SA.size() == 1) {
                    sb.append(SA.get(0)).append(" ");
                    SA.remove(0);
                } else if (sb.toString().isEmpty() && SA.size() == 2) {
                    sb.append(SA.get(0)).append(" ");
                    SA.remove(0);
                } else if (sb.toString().isEmpty() && SA.size() == 3) {
                    sb.append(SA.get(0)).append(" ");
                    SA.remove(0);
                } else if (sb.toString().isEmpty() && SA.size() == 4) {
                    sb.append(SA.get(0)).append(" ");
                    SA.remove(0);
                } else if (sb.toString().isEmpty() && SA.size() > 4) {
                    sb.append(SA.get(0)).append(" ");
                    SA.remove(0);
                }

                arrOfSplitStr.add(sb.toString());
            }
            String title = "";
            // Only the first four lines are kept and joined. Words beyond the fourth line are
            // dropped before the result is trimmed.
            if (arrOfSplitStr.size() == 1) {
                title = arrOfSplitStr.get(0);
            } else if (arrOfSplitStr.size() == 2) {
                title = arrOfSplitStr.get(0) + arrOfSplitStr.get(1);
            } else if (arrOfSplitStr.size() == 3) {
                title = arrOfSplitStr.get(0) + arrOfSplitStr.get(1);
                title = title + arrOfSplitStr.get(2);
            } else {
                title = arrOfSplitStr.get(0) + arrOfSplitStr.get(1);
                title = title + arrOfSplitStr.get(2);
                title = title + arrOfSplitStr.get(3);
            }
            scheduleData.setLargeTextTitle(title.trim());
        }
        //LARGE_TEXT_TITLE CODE END

        if (TextUtils.isEmpty(taskTitleEdit.getText().toString().trim())) {
            errorTitleText.setVisibility(View.VISIBLE);
        } else {

            if (scheduleData.getStartDate().compareTo(eCal.getTime()) == 0 && monthRadio.isChecked()) {
                showEndDateChoice();
            } else {
                proceedSave();
            }

        }

    }

    /**
     * Same rebuild as applySelectedAssets for locations, except each JSON tag stops at its first
     * matching list entry.
     */
    private void applySelectedLocations(JSONArray locations) {
        scheduleData.getSelectedLocationList().clear();
        if (locations != null) {
            for (int i = 0; i < locations.length(); i++) {
                try {
                    boolean isLocationAvailable = false;
                    for (int j = 0; j < scheduleData.getLocationList().size(); j++) {

                        if (locations.getJSONObject(i).optString("uuid_tTag").equals(scheduleData.getLocationList().get(j).getUuid())) {
                            scheduleData.getSelectedLocationList().add(scheduleData.getLocationList().get(j));
                            scheduleData.getLocationList().get(j).setSelected(true);
                            isLocationAvailable = true;
                            break;
                        }

                    }
                    if (!isLocationAvailable) {

                        Tag tag = new Tag();
                        tag.setName(locations.getJSONObject(i).optString("fName"));
                        tag.setUuid(locations.getJSONObject(i).optString("uuid_tTag"));
                        tag.setSelected(true);
                        scheduleData.getSelectedLocationList().add(tag);
                        scheduleData.getLocationList().add(tag);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Collections.sort(scheduleData.getLocationList(), (i1, i2) -> compareLocationTagsInApply(i1, i2));
        } else {
            for (int i = 0; i < scheduleData.getLocationList().size(); i++) {
                if (scheduleData.getLocationList().get(i).isSelected()) {
                    scheduleData.getSelectedLocationList().add(scheduleData.getLocationList().get(i));
                }
            }
        }


        if (scheduleData.getSelectedLocationList().size() > 0) {
            locationListLayout.setVisibility(View.VISIBLE);
            rightLocationImage.setVisibility(View.VISIBLE);
            locationAdapter.notifyDataSetChanged();
        } else {
            rightLocationImage.setVisibility(View.INVISIBLE);
            locationListLayout.setVisibility(View.GONE);
        }
        updateMoreOptionsVisibility();
    }

    /**
     * The switch has already flipped when this runs. Turning it on resumes at once, and turning it
     * off asks for confirmation in ManageScheduleAlertSheet.
     */
    private void onScheduleSwitchClicked() {

        if (scheduleStatusSwitch.isChecked()) {
            // ON
            playPauseSchedule();
        } else {
            ManageScheduleAlertSheet sheet = new ManageScheduleAlertSheet(id -> onConfirmDialogResult(id));
            sheet.show(getSupportFragmentManager(), ScheduleTaskActivity.class.getSimpleName());
        }
    }

    /**
     * Loads the linked-asset rows for the selected asset uuids and shows them. Tapping a row's
     * close icon removes it from both the adapter and the uuid list, and raises hasChanges only in
     * edit mode.
     */
    private void updateAssetsList() {
        ArrayList<LinkedAssetData> assetData = (ArrayList<LinkedAssetData>) AppDataBase.Companion.getInstance().linkedAssetDao().getByAssetUuids(
                scheduleData.listSelectedAsset
        );
        if (linkedAssetAdapter == null) {
            linkedAssetAdapter = new AssetAdapter(ScheduleTaskActivity.this, null, assetData, new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object item) {
                    if (item instanceof LinkedAssetData && view.getId() == R.id.ivClose) {
                        LinkedAssetData clickedAsset = (LinkedAssetData) item;
                        linkedAssetAdapter.getAssets().remove(position);
                        linkedAssetAdapter.notifyItemRemoved(position);
                        scheduleData.listSelectedAsset.remove(clickedAsset.assetUUID);
                        if (scheduleData.listSelectedAsset.isEmpty()) {
                            attachedAssetLayout.setVisibility(View.GONE);
                        }
                        if (editMode) {
                            hasChanges = true;
                        }
                    }

                }
            });
            addedAssetsList.setAdapter(linkedAssetAdapter);
        } else {
            linkedAssetAdapter.setAssets(assetData);
        }

        if (assetData != null && !assetData.isEmpty()) {
            attachedAssetLayout.setVisibility(View.VISIBLE);
        } else {
            attachedAssetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * All the tag comparators below share this rule: names are lowercased in English, then
     * compared. Each sort call site has its own copy.
     */
    private static int compareLocationTagsInCreate(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    /**
     * The month position here still holds the one-based recurrence from the server, so index
     * position − 1 is selected when it is within the list.
     */
    private void restoreMonthSelection() {
        if (scheduleData.getMonthPosition() - 1 < scheduleData.getListRepeatsMonth().size()) {
            monthSpinner.setSelection(scheduleData.getMonthPosition() - 1);
        }
    }

    private static int compareAssetTagsInCreate(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    private static int compareCategoryTagsInCreate(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    private static int compareLocationTagsInEdit(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    private static int compareAssetTagsInEdit(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    private static int compareCategoryTagsInEdit(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    private static int compareLocationTagsForManage(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    private static int compareAssetTagsForManage(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    private static int compareCategoryTagsForManage(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    private static int compareAssetTagsInApply(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    private static int compareCategoryTagsInApply(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    private static int compareLocationTagsInApply(Tag i1, Tag i2) {
        return i1.getName().toLowerCase(Locale.ENGLISH)
                .compareTo(i2.getName().toLowerCase(Locale.ENGLISH));
    }

    /**
     * Sends true to pause when the switch is now off, using the schedule origin uuid. Without a
     * network the switch flips back.
     */
    private void playPauseSchedule() {
        if (NetworkHelper.checkNetwork(this)) {
            showStatusLoading();
            scheduleViewModel.playPauseSchedule(this, !scheduleStatusSwitch.isChecked(), scheduleStatusSwitch, job.getUuidScheduleOrigin(), 0);
        } else {
            scheduleStatusSwitch.setChecked(!scheduleStatusSwitch.isChecked());
        }
    }

    /**
     * Accent tint plus the selected flag, the state the day checks read as on.
     */
    private void selectDayStyle(TextView day) {
        day.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccent));
        day.setTextColor(getResources().getColor(R.color.white));
        day.setSelected(true);
    }

    private void updateNoteUi() {
        if (TextUtils2.isNullOrEmpty(scheduleData.getNote())) {
            noteLayout.setVisibility(View.GONE);
            noteText.setText("");
        } else {
            noteLayout.setVisibility(View.VISIBLE);
            noteText.setText(scheduleData.getNote());
        }
    }

    /**
     * Sends the schedule to the server in the background: POST when creating, PUT when editing.
     * The parameters come from the form, the update scope and the repeat unit. On success it
     * finishes with RESULT_OK and a message; otherwise it shows the server message or a generic
     * error.
     */
    private void saveSchedule(Date startDate, Date endDate) {


        if(!NetworkHelper.isNetworkAvailable(this) || NetworkHelper.isAirplaneModeOn(this)){
            DialogUtils.showHtmlDialog(this, getString(R.string.you_must_be_connected_error_message));
            return;
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The task's fields carry the parsed result from compute to onResult.
        new BackgroundTask<String>(getDialogContext()) {
            boolean result = false;
            String uuid = "";
            String response = "";
            String message = "";

            @Override
            public String compute() {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String strStartDate = sdf.format(startDate);
                    Map<String, String> params = new HashMap<>();
                    params.put("user_uuid", preferences.getString("UserUUID", ""));
                    if (job != null) {
                        params.put("job_uuid", job.getUuid());
                    }
                    params.put("type", scheduleData.getScheduleType());
                    // Edits limited to the single date or future dates send the job's creation
                    // date as start_date; "all" sends the form's start date.
                    if (editMode) {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        String strStartDate1 = sdf1.format(new Date(job.getCreatedTs()));
                        if (updateType.equals(singleDateValue)) {
                            params.put("start_date", strStartDate1);
                        } else if (updateType.equals(futureDatesUpdateType)) {
                            params.put("start_date", strStartDate1);
                        } else {
                            params.put("start_date", strStartDate);
                        }
                    } else {
                        params.put("start_date", strStartDate);
                    }
                    // preview 0 asks for a real save.
                    params.put("preview", "0");
                    params.put("job_json", buildJobJson());
                    if (scheduleData.isReminderOn()) {
                        params.put("reminder", "1");
                    } else {
                        params.put("reminder", "0");
                    }
                    // An end date is sent only for repeating schedules in set-date mode. A
                    // single-date edit sends the job's creation date as the end date as well.
                    if (endDate != null && !scheduleData.getScheduleType().equalsIgnoreCase("single") && repeatsEveryRadio.isChecked() && scheduleData.getEndDatePosition() == 1) {
                        String strEndDate = sdf.format(endDate);
                        if (editMode) {
                            if (updateType.equals(singleDateValue)) {
                                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                                params.put("end_date", sdf2.format(new Date(job.getCreatedTs())));
                            } else {
                                params.put("end_date", strEndDate);
                            }
                        } else {
                            params.put("end_date", strEndDate);
                        }
                    }

                    // Monthly recurrence is position + 1, so position 2 sends {"recurrence":3}.
                    // The end-of-month choice adds "last_date":1.
                    if (scheduleData.getScheduleType().equalsIgnoreCase("monthly")) {
                        final int monthPosition = scheduleData.getMonthPosition() + 1;
                        if (endOfMonthRepeat) {
                            params.put("monthly", "{\"recurrence\":" + monthPosition + ",\"last_date\":1}");
                        } else {
                            params.put("monthly", "{\"recurrence\":" + monthPosition + "}");
                        }
                    } else if (scheduleData.getScheduleType().equalsIgnoreCase("weekly")) {

                        // Weekly schedules repeat on one weekday only, the start date's, as
                        // returned by getStartDayIndex. A start on a Wednesday with week
                        // position 1 sends {"recurrence":2,"days":[2]}.
                        params.put("weekly", "{\"recurrence\":" + (scheduleData.getWeekPosition() + 1) + "," + "\"days\":[" + getStartDayIndex() + "]}");
                    } else if (scheduleData.getScheduleType().equalsIgnoreCase("daily")) {
                        // Daily sends the selected weekdays, for example {"days":[0,1,2,3,4]},
                        // together with sch_work_days_only set to 1.
                        params.put("config_work_days", String.valueOf(getSelectedDaysJson()));
                        params.put("sch_work_days_only", "1");

                    } else if (scheduleData.getScheduleType().equalsIgnoreCase("yearly")) {
                        // Yearly recurrence is position + 1, sent as {"recurrence":n}.
                        int yearPosition = scheduleData.getYearPosition() + 1;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("recurrence", yearPosition);
                        params.put("yearly", jsonObject.toString());
                    }
                    // Edits name the schedule by its origin uuid, or by its planned uuid when the
                    // origin is empty, and include the update scope.
                    if (editMode) {
                        if (job != null) {
                            if (!TextUtils.isEmpty(job.getUuidScheduleOrigin())) {
                                params.put("schedule_uuid", job.getUuidScheduleOrigin());
                            } else if (!TextUtils.isEmpty(job.getUuidSchedulePlanned())) {
                                params.put("schedule_uuid", job.getUuidSchedulePlanned());
                            }
                        }

                        params.put("update_type", updateType);
                        response = ApiRequest.sendPut(ScheduleTaskActivity.this,
                                "schedule_job_ops_v3", params);
                    } else {
                        response = ApiRequest.postFormData(ScheduleTaskActivity.this, "schedule_job_ops_v3", params);
                    }


                    // result and message are read before data, so a response without data keeps
                    // its result flag. Any exception leaves result false.
                    JSONObject responseObject = new JSONObject(response);
                    Log.i("response", response);
                    result = responseObject.getBoolean("result");
                    message = responseObject.optString("message");
                    JSONObject responseData = responseObject.getJSONObject("data");
                    uuid = responseData.getString("schedule_uuid");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            protected void onResult(String response) {
                super.onResult(response);

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Every success path sets RESULT_OK with a message extra and closes the screen.
                if (result) {
                    if (editMode && job != null) {

                        final Intent i1 = new Intent();
                        i1.putExtra("syledor", syleDor);
                        i1.putExtra("msg", getString(R.string.schedule_update_successful));
                        setResult(RESULT_OK, i1);
                        finish();
                    } else {
                        if (job != null) {
                            final Intent i1 = new Intent();
                            i1.putExtra("syledor", syleDor);
                            i1.putExtra("msg", getString(R.string.schedule_created_successfully));
                            setResult(RESULT_OK, i1);
                            finish();
                        } else if (!editMode) {
                            final Intent i1 = new Intent();
                            i1.putExtra("syledor", syleDor);
                            i1.putExtra("msg", getString(R.string.schedule_created_successfully));
                            setResult(RESULT_OK, i1);
                            finish();
                        }
                    }
                } else {
                    // A server message is shown unless it is empty or starts with "record(s)".
                    // Otherwise a generic message is shown, worded differently for edit and
                    // create.
                    if (!TextUtils.isEmpty(message) && !message.startsWith("record(s)")) {
                        DialogUtils.showHtmlDialog(ScheduleTaskActivity.this, message);
                    } else {
                        if (editMode) {
                            DialogUtils.showHtmlDialog(ScheduleTaskActivity.this, getString(R.string.something_went_wrong));
                        } else {
                            DialogUtils.showHtmlDialog(ScheduleTaskActivity.this, getString(R.string.failed_to_create_future_task));
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Hides the bottom menu and disables saving while no business is selected.
     */
    private void hideBottomMenu() {
        bottomMenuBarView.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.GONE);
        DisableSaveButton();
    }

    private void updateReminderUi() {
        if (scheduleData.isReminderOn()) {
            reminderLayout.setVisibility(View.VISIBLE);
        } else {
            reminderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a DELETE request for the schedule with the chosen scope. On success it finishes with
     * RESULT_OK and a cancel message; failures show the server message or a generic error.
     */
    private void cancelScheduleRequest() {

        if(!NetworkHelper.isNetworkAvailable(this) || NetworkHelper.isAirplaneModeOn(this)){
            DialogUtils.showHtmlDialog(this, getString(R.string.you_must_be_connected_error_message));
            return;
        }

        loadingDialog.show();
        new BackgroundTask<String>(getDialogContext()) {
            boolean result = false;
            String uuid = "";
            String response = "";
            String message = "";

            @Override
            public String compute() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_uuid", preferences.getString("UserUUID", ""));

                    if (!TextUtils.isEmpty(job.getUuidScheduleOrigin())) {
                        params.put("schedule_uuid", job.getUuidScheduleOrigin());
                    } else if (!TextUtils.isEmpty(job.getUuidSchedulePlanned())) {
                        params.put("schedule_uuid", job.getUuidSchedulePlanned());
                    }
                    params.put("update_type", updateType);
                    // Single-date and future-dates scopes send the job's creation date so the
                    // server knows where the cancel starts.
                    if (updateType.equalsIgnoreCase(singleDateValue) || updateType.equalsIgnoreCase(futureDatesUpdateType)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String strStartDate = sdf.format(new Date(job.getCreatedTs()));
                        params.put("start_date", strStartDate);
                    }
                    response = ApiRequest.sendDelete(ScheduleTaskActivity.this, "schedule_job_ops_v3", params);

                    JSONObject responseObject = new JSONObject(response);
                    Log.i("response", response);
                    result = responseObject.getBoolean("result");
                    message = responseObject.optString("message");


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            protected void onResult(String response) {
                super.onResult(response);

                if (result) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    final Intent i1 = new Intent();
                    i1.putExtra("syledor", syleDor);
                    i1.putExtra("msg", getString(R.string.schedule_cancel_successfully));
                    setResult(RESULT_OK, i1);
                    finish();
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(message) && !message.startsWith("record(s)")) {
                        DialogUtils.showHtmlDialog(ScheduleTaskActivity.this, message);
                    } else {
                        DialogUtils.showHtmlDialog(ScheduleTaskActivity.this, getString(R.string.something_went_wrong));
                    }
                }
            }
        }.start();
    }

    private void showBottomMenu() {
        bottomMenuBarView.setVisibility(View.VISIBLE);
        bottomMenuLayout.setVisibility(View.VISIBLE);
        enableSaveButton();
    }

    /**
     * The row is shown only when both a start time and a non-zero duration are set.
     */
    private void updateTimeRangeUi() {
        if (TextUtils.isEmpty(scheduleData.getmTimeRangeStartTime()) || scheduleData.getmTimeRangeEndTimeDuration() == 0L) {
            timeRangeLayout.setVisibility(View.GONE);
        } else {
            timeRangeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the stored schedule and replays it into the form. Repeat settings and their
     * baselines come first, then dates, the business and its lists, the selections, the checklist,
     * assets, image, title, note and files. An empty or failed response finishes the screen with a
     * message.
     */
    private void loadScheduleForEdit() {

        if(!NetworkHelper.isNetworkAvailable(this) || NetworkHelper.isAirplaneModeOn(this)){
            DialogUtils.showHtmlDialog(this, getString(R.string.you_must_be_connected_error_message));
            return;
        }

        loadingDialog.show();
        new BackgroundTask<String>(getDialogContext()) {
            boolean result = false;
            String scheduleAllResponse = "";
            String message = "";

            @Override
            public String compute() {
                try {
                    // The origin uuid is preferred, with the planned uuid used when the origin is
                    // empty.
                    if (!TextUtils.isEmpty(job.getUuidScheduleOrigin())) {
                        scheduleAllResponse = ApiRequest.sendGet(ScheduleTaskActivity.this, urlResolver.resolveUrl("schedule_job_ops_v3"), job.getUuidScheduleOrigin());
                    } else if (!TextUtils.isEmpty(job.getUuidSchedulePlanned())) {
                        scheduleAllResponse = ApiRequest.sendGet(ScheduleTaskActivity.this, urlResolver.resolveUrl("schedule_job_ops_v3"), job.getUuidSchedulePlanned());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            protected void onResult(String response) {
                super.onResult(response);

                try {
                    if (!TextUtils.isEmpty(scheduleAllResponse)) {
                        JSONObject responseObject = new JSONObject(scheduleAllResponse);
                        Log.i("response", scheduleAllResponse);
                        result = responseObject.getBoolean("result");

                        if (result) {
                            // The business selection below must not reload the lists a second
                            // time.
                            reloadOnBusinessSelect = false;
                            JSONObject responseDataObj = responseObject.getJSONObject("data");
                            JSONObject scheduleJsonObj = responseDataObj.getJSONObject("schedule_json");

                            JSONObject jobJsonObj = responseDataObj.optJSONObject("job_json");
                            String startDateStr = scheduleJsonObj.optString("start_date");
                            scheduleData.setScheduleType(scheduleJsonObj.optString("type"));
                            scheduleTypeValue = scheduleJsonObj.optString("type");


                            // The pause status appears only when opened for schedule management.
                            if (manageScheduleMode) {
                                showScheduleStatus(responseDataObj.getInt("paused"), responseDataObj.optLong("pausedTs", 0L));
                            }
                            // The repeat unit is restored before the positions, because its
                            // setters select spinner positions.
                            restoreRepeatType();


                            SimpleDateFormat standardDateFormatSuffix = new SimpleDateFormat("yyyy-MM-dd");
                            // Work days arrive either as an object with a days array or as plain
                            // text. Both go through restoreWorkDays, which also sets the weekday
                            // baseline.
                            JSONObject workDaysObj = scheduleJsonObj.optJSONObject("config_work_days");
                            if (workDaysObj != null) {
                                JSONArray daysArray = workDaysObj.optJSONArray("days");
                                if (daysArray != null && daysArray.length() > 0) {
                                    restoreWorkDays(daysArray.toString());
                                }

                            } else {
                                String workDays = scheduleJsonObj.optString("config_work_days");
                                if (!TextUtils.isEmpty(workDays)) {
                                    restoreWorkDays(workDays);
                                }
                            }

                            // Weekly settings arrive as an object or as JSON text. Quotes are
                            // stripped from the text before parsing.
                            if (scheduleJsonObj.has("weekly")) {
                                if (scheduleJsonObj.optJSONObject("weekly") != null) {
                                    JSONObject weeklyJsonObj = scheduleJsonObj.optJSONObject("weekly");
                                    scheduleData.setWeekPosition(weeklyJsonObj.optInt("recurrence"));
                                } else if (!TextUtils.isEmpty(scheduleJsonObj.optString("weekly"))) {
                                    String weekly = scheduleJsonObj.optString("weekly");
                                    weekly = weekly.replace("\"", "");
                                    JSONObject weeklyJsonObj = new JSONObject(weekly);
                                    scheduleData.setWeekPosition(weeklyJsonObj.optInt("recurrence"));
                                }
                                // The server recurrence is one-based and the spinner is
                                // zero-based. Recurrence 3 gives baseline 2 and selects index 2,
                                // which weekPosition then holds too, whether or not the spinner
                                // callback fires.
                                originalWeekPosition = scheduleData.getWeekPosition() - 1;
                                restoreWeekSelection();
                                scheduleData.setWeekPosition(originalWeekPosition);
                            }

                            // Monthly settings are read only as an object, with the same one-based
                            // to zero-based shift as weekly.
                            if (scheduleJsonObj.has("monthly")) {
                                JSONObject monthlyJsonObj = scheduleJsonObj.optJSONObject("monthly");
                                scheduleData.setMonthPosition(monthlyJsonObj.optInt("recurrence"));
                                originalMonthPosition = scheduleData.getMonthPosition() - 1;
                                restoreMonthSelection();
                                scheduleData.setMonthPosition(originalMonthPosition);
                            }

                            // Yearly text is checked for the digits 1 to 5 in that order, and the
                            // first one found sets the position. For example {"recurrence":3}
                            // gives 3, and text with none of these digits gives 1. Only an empty
                            // text falls back to reading an object.
                            if (scheduleJsonObj.has("yearly")) {
                                String yearlyStr = scheduleJsonObj.optString("yearly");
                                if (!TextUtils.isEmpty(yearlyStr)) {
                                    if (yearlyStr.contains("1")) {
                                        scheduleData.setYearPosition(1);
                                    } else if (yearlyStr.contains("2")) {
                                        scheduleData.setYearPosition(2);
                                    } else if (yearlyStr.contains("3")) {
                                        scheduleData.setYearPosition(3);
                                    } else if (yearlyStr.contains("4")) {
                                        scheduleData.setYearPosition(4);
                                    } else if (yearlyStr.contains("5")) {
                                        scheduleData.setYearPosition(5);
                                    } else {
                                        scheduleData.setYearPosition(1);
                                    }

                                } else {
                                    if (scheduleJsonObj.optJSONObject("yearly") != null) {
                                        JSONObject yearlyJsonObj = scheduleJsonObj.optJSONObject("yearly");
                                        scheduleData.setYearPosition(yearlyJsonObj.optInt("recurrence"));
                                    }
                                }
                                originalYearPosition = scheduleData.getYearPosition() - 1;
                                restoreYearSelection();
                                scheduleData.setYearPosition(originalYearPosition);
                            }

                            // The reminder may arrive as text or as a number. Text "0" or a
                            // numeric 0 turns it off, and any other value turns it on.
                            String reminderStr = scheduleJsonObj.optString("reminder");
                            if (TextUtils.isEmpty(reminderStr)) {
                                if (scheduleJsonObj.optInt("reminder") == 0) {
                                    scheduleData.setReminderOn(false);
                                } else {
                                    scheduleData.setReminderOn(true);
                                }
                            } else if (reminderStr.equalsIgnoreCase("0")) {
                                scheduleData.setReminderOn(false);
                            } else {
                                scheduleData.setReminderOn(true);
                            }
                            updateReminderUi();

                            // The start date also becomes the baseline. A present end date
                            // switches to set-date mode and records that as the baseline too.
                            try {
                                setStartDate(standardDateFormatSuffix.parse(startDateStr), true);
                                String endDateString = scheduleJsonObj.optString("end_date");
                                if (!TextUtils.isEmpty(endDateString)) {

                                    scheduleData.setEndDatePosition(1);
                                    originalEndDatePosition = 1;
                                    // Delayed 500 ms so the server end date is applied after the
                                    // spinner selection callbacks queued above, each of which
                                    // recomputes a default end date.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                updateEndDate(standardDateFormatSuffix.parse(endDateString), true);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }, 500L);

                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            if (jobJsonObj != null) {
                                scheduleData.setBusinessUUID(jobJsonObj.optString("uuid_tBusiness"));
                                scheduleData.setmTimeRangeStartTime(jobJsonObj.optString("timerange_startAfterMidnightTime"));
                                scheduleData.setmTimeRangeEndTimeDuration(jobJsonObj.optLong("timerange_durationMs"));

                                // The business and its lists are loaded before the server
                                // selections are applied, because the apply methods match against
                                // those lists.
                                selectBusinessSpinner();
                                loadTagsAndUsers();

                                applySelectedAssignees(jobJsonObj.optJSONArray("assignees"));

                                applySelectedFollowers(jobJsonObj.optJSONArray("followers"));

                                // Tag groups map by position in the same way as buildJobJson: 0 to
                                // locations, 1 to assets, 2 to categories.
                                JSONArray tagArray = jobJsonObj.optJSONArray("tags");
                                JSONArray locationArray = new JSONArray();
                                JSONArray assetsArray = new JSONArray();
                                JSONArray categoryArray = new JSONArray();
                                if (tagArray != null) {
                                    for (int i = 0; i < tagArray.length(); i++) {
                                        if (i == 0) {
                                            locationArray = tagArray.getJSONObject(i).getJSONArray("tag");
                                        } else if (i == 1) {
                                            assetsArray = tagArray.getJSONObject(i).getJSONArray("tag");
                                        } else if (i == 2) {
                                            categoryArray = tagArray.getJSONObject(i).getJSONArray("tag");
                                        }
                                    }
                                }

                                applySelectedLocations(locationArray);
                                applySelectedAssets(assetsArray);
                                applySelectedCategories(categoryArray);

                                JSONArray todoArray = jobJsonObj.optJSONArray("todo");
                                if (todoArray != null) {
                                    scheduleData.getCheckList().clear();
                                    for (int i = 0; i < todoArray.length(); i++) {
                                        JobTodo jobTodo = new JobTodo();
                                        jobTodo.setName(todoArray.getJSONObject(i).optString("fName"));
                                        jobTodo.setNfcEnabled((todoArray.getJSONObject(i).optInt("nfcEnabled") == 1));
                                        jobTodo.setNotesEnable((todoArray.getJSONObject(i).optInt("notesEnable") == 1));
                                        jobTodo.setRadioEnable((todoArray.getJSONObject(i).optInt("radioEnable") == 1));
                                        jobTodo.setMandatory((todoArray.getJSONObject(i).optInt("radioMandatory") == 1));
                                        jobTodo.setStarEnabled((todoArray.getJSONObject(i).optInt("starEnabled") == 1));
                                        jobTodo.setNfcSerial(todoArray.getJSONObject(i).optString("nfcSerial"));
                                        jobTodo.setYesNoEnable(todoArray.getJSONObject(i).optInt("yesnoEnable") == 1);
                                        jobTodo.setItemType(todoArray.getJSONObject(i).optInt("item_type"));
                                        jobTodo.setSectionNAEnabled((todoArray.getJSONObject(i).optInt("sectionNaEnable")) == 1);
                                        jobTodo.setSortOrder((todoArray.getJSONObject(i).optInt("sort_order")));
                                        scheduleData.getCheckList().add(jobTodo);
                                    }
                                }

                                //Linked Asset Add Logic start
                                JSONArray todoLinkedArray = jobJsonObj.optJSONArray("joblinks");
                                if (todoLinkedArray != null) {
                                    scheduleData.listSelectedAsset.clear();
                                    for (int i = 0; i < todoLinkedArray.length(); i++) {
                                        scheduleData.listSelectedAsset.add(todoLinkedArray.getString(i));
                                    }
                                    updateAssetsList();
                                }
                                //Linked Asset Add Logic End
                                scheduleData.setTodoSignatureRequired(jobJsonObj.optInt("fTodoSignatureRequired"));
                                updateChecklistUi();

                                scheduleData.setImageUrl(jobJsonObj.optString("fImage"));
                                // originalTitle is still empty while setText runs, so the title
                                // watcher does not flag this load as a change.
                                taskTitleEdit.setText(jobJsonObj.optString("fTitle"));
                                originalTitle = jobJsonObj.optString("fTitle");
                                scheduleData.setLat(jobJsonObj.optLong("fLat"));
                                scheduleData.setLng(jobJsonObj.optLong("fLng"));
                                scheduleData.setLargeTextTitle(jobJsonObj.optString("fLargeTextTitle"));
                                loadTaskImage(scheduleData.getImageUrl());
                                scheduleData.setNote(jobJsonObj.optString("fDescription"));
                                scheduleData.setPriority(jobJsonObj.optInt("fPriority") == 1);
                                updateNoteUi();
                                scheduleData.setVideoHeader(jobJsonObj.optInt("fVideoHeader"));
                                // getJSONArray throws when files is missing; the catch below then
                                // skips the rest, including updateAttachmentUi.
                                JSONArray fileArray = jobJsonObj.getJSONArray("files");
                                for (int i = 0; i < fileArray.length(); i++) {
                                    //set Attachments
                                    if (!(scheduleData.getVideoHeader() == 1 && i == 0)) {
                                        scheduleData.setAttachmentUrl(fileArray.getJSONObject(i).optString("file_url"));
                                        String fileName = fileArray.getJSONObject(i).optString("file_url");
                                        if (!TextUtils.isEmpty(fileName)) {
                                            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                                            scheduleData.setAttachmentName(fileName);
                                        } else {
                                            scheduleData.setAttachmentName(fileArray.getJSONObject(i).optString("file_url"));
                                        }
                                    }
                                }
                                updateAttachmentUi();

                            }

                        } else {

                            // A failed load closes the screen with RESULT_OK and either the server
                            // message or a generic one.
                            if (!TextUtils.isEmpty(message = responseObject.optString("message")) && !message.startsWith("record(s)")) {

                                final Intent i1 = new Intent();
                                i1.putExtra("syledor", syleDor);
                                i1.putExtra("msg", message);
                                setResult(RESULT_OK, i1);
                                finish();
                            } else {

                                final Intent i1 = new Intent();
                                i1.putExtra("syledor", syleDor);
                                i1.putExtra("msg", getString(R.string.something_went_wrong));
                                setResult(RESULT_OK, i1);
                                finish();
                            }
                        }
                    } else {

                        final Intent i1 = new Intent();
                        i1.putExtra("syledor", syleDor);
                        i1.putExtra("msg", getString(R.string.something_went_wrong));
                        setResult(RESULT_OK, i1);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Dismissed last, after either path has finished or a JSON error was caught.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        }.start();
    }

    /**
     * Selects the spinner position whose list index matches the business uuid, or position 0 when
     * none matches. Without a business uuid the menu and save button are hidden instead.
     */
    private void selectBusinessSpinner() {
        if (!TextUtils.isEmpty(scheduleData.getBusinessUUID())) {
            int businessPosition = 0;
            for (int i = 0; i < scheduleData.getBusinessList().size(); i++) {
                if (scheduleData.getBusinessUUID().equals(scheduleData.getBusinessList().get(i).getUuid())) {
                    businessPosition = i;
                    break;
                }
            }
            groupSpinner.setSelection(businessPosition);
        } else {
            hideBottomMenu();
        }
    }

    /**
     * Same one-based to zero-based selection as restoreMonthSelection.
     */
    private void restoreWeekSelection() {
        if (scheduleData.getWeekPosition() - 1 < scheduleData.getListRepeatsWeek().size()) {
            weekSpinner.setSelection(scheduleData.getWeekPosition() - 1);
        }
    }

    /**
     * A repeating schedule is sent with its end date, and a single schedule without one.
     */
    private void saveWithEndDate() {
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(scheduleData.getStartDate());

        calendar.set(Calendar.DATE,calendar.getActualMaximum(Calendar.DATE));

        if (repeatsEveryRadio.isChecked()) {
                saveSchedule(scheduleData.getStartDate(), scheduleData.getEndDate());
        } else {
            saveSchedule(scheduleData.getStartDate(), null);
        }
    }

    /**
     * The end text gets the standard background when repeating and the light-blue one otherwise.
     */
    private void updateEndDateStyle(TextView endDateText) {
        if (endDateText.getId() == R.id.tvEndDate) {

            if (repeatsEveryRadio.isChecked()) {
                endDateText.setBackgroundResource(R.drawable.bg_fill_edittext);
                endDateText.setTextColor(getResources().getColor(R.color.textColorDarkGrey));
            } else {
                endDateText.setBackgroundResource(R.drawable.bg_fill_light_blue_edittext);
                endDateText.setTextColor(getResources().getColor(R.color.textSecondary));
            }
        } else {
            endDateText.setBackgroundResource(R.drawable.bg_fill_edittext);
        }
    }

    private void restoreYearSelection() {
        if (scheduleData.getYearPosition() - 1 < scheduleData.getListRepeatsYear().size()) {
            yearSpinner.setSelection(scheduleData.getYearPosition() - 1);
        }
    }

    /**
     * Called from onPause so tag intents stop coming here while the screen is in the background.
     */
    public void disableNfcDispatch(NfcAdapter nfcAdapter) {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Handles results only when they are RESULT_OK: linked assets (5000), a picked document, a
     * copy's message (1001), the checklist (100036) and the camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            boolean isTemporary = false;

            switch (requestCode) {

                // The asset screen returns the full selection, which replaces the current list.
                case 5000:
                    if (data != null) {
                        scheduleData.listSelectedAsset.clear();
                        scheduleData.listSelectedAsset.addAll(data.getStringArrayListExtra("selected_asset_list"));
                        updateAssetsList();
                        if (editMode) {
                            hasChanges = true;
                        }

                    }

                    break;
                // Accepts one document up to 40 MB and keeps its name and uri for the document
                // upload step.
                case documentRequestCode:
                    if (data != null) {
                        uri = data.getData();
                    }
                    if (uri != null) {
                        // A uri that does not resolve to a readable file is copied into a
                        // temporary file, which is then used by uri.
                        File f = new File(FileUtils.resolvePath(ScheduleTaskActivity.this, uri));
                        if (!f.isFile()) {
                            String tempPath = FilePathUtils.saveTempCopy(ScheduleTaskActivity.this, uri);
                            if (tempPath != null) {
                                f = new File(tempPath);
                                final String fileName = f.getName();
                                if (fileName.contains("temp_")) {
                                    fileName.replace("temp_", "");
                                }
                            }
                            isTemporary = true;
                            uri = Uri.fromFile(f);
                        }

                        if (f.isFile()) {
                            // Size in binary megabytes: 41,943,040 bytes is exactly 40.0 and is
                            // accepted.
                            final double fileSizeInMB = f.length() / (1024.0 * 1024.0);
                            if (fileSizeInMB <= 40.0) {
                                String fileName = f.getName();

                                if (isTemporary && fileName.contains("temp_")) {
                                    fileName = fileName.replace("temp_", "");
                                }
                                scheduleData.setAttachmentName(fileName);
                                scheduleData.setmAttachmentUri(uri);

                                updateAttachmentUi();
                            } else {
                                DialogUtils.showHtmlDialog(ScheduleTaskActivity.this, getString(R.string.file_size_exceeds_max_limit));
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.invalid_file), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                    break;
                // The copy screen's message is shown as a snackbar here.
                case 1001:
                    if (data != null) {
                        showSnackbar(data.getExtras().getString("msg"));
                    }
                    break;

                // Replaces the checklist and signature flag. The child's change flag can only
                // raise hasChanges, never clear it.
                case 100036:
                    if (data != null) {
                        scheduleData.setCheckList((ArrayList<JobTodo>) data.getExtras().getSerializable("todoList"));
                        if (data.getExtras().getInt("isSignatureRequired") == 1) {
                            scheduleData.setTodoSignatureRequired(1);
                        } else {
                            scheduleData.setTodoSignatureRequired(0);
                        }
                        if (!hasChanges) {
                            hasChanges = data.getExtras().getBoolean("isAnyChangeMade");
                        }
                        updateChecklistUi();
                    }
                    break;
                // A capture always sets the cropped image uri and, when given, the large text
                // title, which also fills an empty title. is_video 1 stores the video uri;
                // otherwise any earlier video is cleared.
                case cameraRequestCode:
                    if (data != null) {
                        try {
                            scheduleData.setmImageCropUri(Uri.parse(data.getExtras().getString("Image")));
                            scheduleData.setVideoHeader(0);

                            if (data.getExtras().containsKey("large_text")) {
                                scheduleData.setLargeTextTitle(data.getExtras().getString("large_text"));
                                if (taskTitleEdit.getText().toString().trim().isEmpty()) {
                                    taskTitleEdit.setText(data.getExtras().getString("large_text"));
                                }
                            } else {
                                scheduleData.setLargeTextTitle("");
                            }
                            int isVideo = 0;
                            try {
                                isVideo = data.getExtras().getInt("is_video");
                            } catch (Exception e) {
                                Log.d("", e.toString());
                            }
                            if (isVideo == 1) {
                                scheduleData.setmVideoCaptureUri(Uri.parse(data.getExtras().getString("Video")));
                                scheduleData.setVideoHeader(1);
                            } else {
                                scheduleData.setmVideoCaptureUri(null);
                                scheduleData.setVideoUrl("");
                            }

                            loadTaskImage(scheduleData.getmImageCropUri().toString());
                            if (errorImageText.getVisibility() == View.VISIBLE && scheduleData.getmImageCropUri() != null) {
                                errorImageText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }
        }
    }

    /**
     * A copy asks whether to discard or save before leaving. Other modes log a back event and
     * leave.
     */
    @Override
    public void onBackPressed() {
        if (isCopy) {

            new ScheduleBackDialog(this, new ScheduleBackDialog.ScheduleBackListener() {
                @Override
                public void onDiscard() {
                    ScheduleTaskActivity.super.onBackPressed();
                }
                @Override
                public void onSave() {
                    validateAndSave();
                }
            }).show();
        } else if (editMode) {
            AnalyticsTracker.getInstance().logEvent(this, "a_plan_edit_back");
            super.onBackPressed();
        } else {
            AnalyticsTracker.getInstance().logEvent(this, "a_plan_back");
            super.onBackPressed();
        }
    }

    /**
     * Dispatches the clicks registered in setClickListeners, after the parent's own handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvFri:
                toggleRepeatDay(friText);
                break;
            case R.id.tvMon:
                toggleRepeatDay(monText);
                break;
            case R.id.tvTue:
                toggleRepeatDay(tueText);
                break;
            case R.id.tvWed:
                toggleRepeatDay(wedText);
                break;
            case R.id.tvThu:
                toggleRepeatDay(thuText);
                break;
            case R.id.tvSat:
                toggleRepeatDay(satText);
                break;
            case R.id.tvSun:
                toggleRepeatDay(sunText);
                break;
            // The delete view sends the cancel flow through cancelSchedule and its scope choice.
            case R.id.linearDelete:
                AnalyticsTracker.getInstance().logEvent(this, "a_plan_edit_cancelschedule");
                cancelSchedule();
                break;
            case R.id.ivTaskImg:
                hasChanges = true;
                requestCameraPermission();
                break;
            case R.id.ivEditUser:
                openUserPicker();
                break;
            case R.id.ivEditAssetsRegister:
                SelectAssetActivity.LAUNCHER.startForSchedule(this, scheduleData.listSelectedAsset);
                break;
            case R.id.ivEditLocation:
                openLocationPicker();
                break;
            case R.id.ivEditAssets:
                openAssetPicker();
                break;
            case R.id.ivEditCategory:
                openCategoryPicker();
                break;
            case R.id.ivEditFollowUser:
                openFollowUserPicker();
                break;
            case R.id.ivEditNote:
                openNoteEditor();
                break;
            case R.id.ivEditChecklist:
                openChecklistEditor();
                break;
            case R.id.ivCancelAttachment:
                scheduleData.setAttachmentName("");
                scheduleData.setAttachmentUrl("");
                scheduleData.setmAttachmentUri(null);
                hasChanges = true;
                updateAttachmentUi();
                break;
            case R.id.ivEditReminder:
                openReminderEditor();
                break;
            case R.id.ivClosePaywallAlert:
                paywallWarningLayout.setVisibility(View.GONE);
                break;
            case R.id.tvStartDate:
                if (editMode) {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_edit_startdate");
                } else {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_startdate");
                }
                hasChanges = true;
                // The picker opens with the current start date as both bounds.
                showDatePicker(1, scheduleData.getStartDate(), scheduleData.getStartDate(), null);
                break;
            case R.id.tvEndDate:
                hasChanges = true;
                // The end-date menu offers never, which sets position 0, or set date, which sets
                // position 1 and opens the picker with the days between start and current end
                // excluded.
                PopupMenu popupMenu = new PopupMenu(this, endDateText);
                popupMenu.getMenu().add(getString(R.string.never));
                popupMenu.getMenu().add(getString(R.string.set_date));

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getTitle().toString().equalsIgnoreCase(getString(R.string.set_date))) {
                            scheduleData.setEndDatePosition(1);
                            showDatePicker(2, scheduleData.getStartDate(), scheduleData.getSelectedEndDate(), getDatesBetween(scheduleData.getStartDate(), scheduleData.getEndDate()));
                        } else {
                            scheduleData.setEndDatePosition(0);
                            endDateText.setText(getString(R.string.never));
                        }
                        return true;
                    }
                });
                popupMenu.show();
                break;
            case R.id.rbWeek:
                if (editMode) {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_edit_repeat_weekly");
                } else {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_repeat_weekly");
                }
                hasChanges = true;
                setWeeklyRepeat();
                break;
            case R.id.rbDay:
                if (editMode) {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_edit_repeat_daily");
                } else {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_repeat_daily");
                }
                hasChanges = true;
                setDailyRepeat();
                break;
            // These clicks only record a change; the radio group and spinner listeners do the
            // work.
            case R.id.rbNoRepeat:
            case R.id.rbRepeatsEvery:
            case R.id.spinnerGroupList:
                hasChanges = true;
                break;
            case R.id.edtTaskTitle:
                hasChanges = true;
                break;
            case R.id.rbMonth:
                if (editMode) {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_edit_repeat_monthly");
                } else {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_repeat_monthly");
                }
                hasChanges = true;
                setMonthlyRepeat();
                break;
            case R.id.rbYear:
                hasChanges = true;
                setYearlyRepeat();
                break;
            case R.id.llBtmUser:
                openUserPicker();
                break;
            case R.id.ivEditTimeRange:
                openTimeRangePicker();
                break;
            case R.id.llBtmMoreOption:
                new ScheduleMoreOptionSheet(job, editMode, scheduleData.isPriority(), scheduleData.getBusinessUUID(), preferences.getString("UserUUID", ""), this)
                        .show(getSupportFragmentManager(), ScheduleTaskActivity.class.getSimpleName());
                break;
            case R.id.llBtmLocation:
                openLocationPicker();
                break;
            case R.id.llBtmAssets:
                openAssetPicker();
                break;
            case R.id.llBtmCategory:
                openCategoryPicker();
                break;
            case R.id.tvLargeText:
                hasChanges = true;
                requestCameraPermission();
                break;
            case R.id.btnSave:
                if (editMode) {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_edit_updatetask");
                } else {
                    AnalyticsTracker.getInstance().logEvent(this, "a_plan_plantask");
                }
                validateAndSave();
                break;
            case R.id.switchScheduleStatus:
                onScheduleSwitchClicked();
                break;
            default:
                break;
        }

    }

    /**
     * The setup order matters: init creates helpers, bindViews finds the views, setClickListeners
     * wires them and loadIntentExtras fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_task);
        init();
        bindViews();
        setClickListeners();
        loadIntentExtras();
        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Foreground NFC dispatch must be turned off before the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        if (nfcAdapter != null) {
            disableNfcDispatch(nfcAdapter);
        }
        super.onPause();
    }

    /**
     * Results go to the most recent permission helper first, then to the parent.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        if (permissionHelper != null) {
            permissionHelper.handleResult(requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode,  permissions, grantResults);
    }


    /**
     * Re-enables foreground NFC dispatch each time the screen returns.
     */
    @Override
    protected void onResume() {
        enableNfcDispatch(this, nfcAdapter);
        super.onResume();
    }

    /**
     * Handles taps in the more-options sheet. Choosing an attachment raises hasChanges before the
     * picker opens.
     */
    @Override
    public void onSelectItemMoreOptionMenuListner(View v) {
        switch (v.getId()) {
            case R.id.llTimeRange:
                openTimeRangePicker();
                break;
            case R.id.llAddNote:
                openNoteEditor();
                break;
            case R.id.llChecklist:
                openChecklistEditor();
                break;
            case R.id.llAttachment:
                hasChanges = true;
                openDocumentPicker();
                break;
            case R.id.llDelete:
                cancelSchedule();
                break;
            // Copy writes the weekdays into the schedule data, moves the three URIs into string
            // extras, and clears them from this screen's schedule data before serializing it into
            // launchCopy.
            case R.id.llCopy:
                scheduleData.setSelectedDays(String.valueOf(getSelectedDaysJson()));
                Intent intent = new Intent(this, ScheduleTaskActivity.class);
                if (scheduleData.getmImageCropUri() != null) {
                    intent.putExtra("mImageCropUri", scheduleData.getmImageCropUri().toString());
                    scheduleData.setmImageCropUri(null);
                }
                if (scheduleData.getmVideoCaptureUri() != null) {
                    intent.putExtra("mVideoCaptureUri", scheduleData.getmVideoCaptureUri().toString());
                    scheduleData.setmVideoCaptureUri(null);
                }
                if (scheduleData.getmAttachmentUri() != null) {
                    intent.putExtra("mAttachmentUri", scheduleData.getmAttachmentUri().toString());
                    scheduleData.setmAttachmentUri(null);
                }
                launchCopy(this, intent, scheduleData, taskTitleEdit.getText().toString().trim());
                break;
            case R.id.llAsset:
                SelectAssetActivity.LAUNCHER.startForSchedule(this, scheduleData.listSelectedAsset);
                break;
            case R.id.llAddFollower:
                openFollowUserPicker();
                break;
            case R.id.llAddReminder:
                openReminderEditor();
                break;
            // Priority toggles between on and off; buildJobJson sends it as 1 or 0.
            case R.id.llPriority:
                hasChanges = true;
                scheduleData.setPriority(!scheduleData.isPriority());
                break;
            default:
                break;
        }
    }
}
