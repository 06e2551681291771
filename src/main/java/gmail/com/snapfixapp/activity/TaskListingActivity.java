/*
 * Lists one business's jobs in red, amber and green status tabs and runs the work around that
 * list: paging server jobs into the local database, the filter drawer, sort and date ranges,
 * camera and voice job creation, and report sharing. onCreate builds the binding and view models,
 * then setUpData loads local data and the tabs. fetchJobs uses the local job count as its offset,
 * and each saved page requests the next one until a short page or a server message ends paging.
 * Drawer widgets hold pending filter choices, which applySearchFilters copies into
 * taskViewModel.searchData. Receivers are registered in onResume and released in onPause or
 * onDestroy.
 */
package gmail.com.snapfixapp.activity;

import app.data.ApiEndPointsRepository;
import app.data.JobSearchRepository;
import app.data.StatusRepository;
import app.data.UserBusinessRepository;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.MediaRecorder;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import com.devlomi.record_view.OnRecordListener;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.FilteredJobs;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.NetworkChangeReceiver;
import gmail.com.snapfixapp.viewModels.LocationViewModel;
import gmail.com.snapfixapp.viewModels.ReadDataViewModel;
import gmail.com.snapfixapp.viewModels.TaskViewModel;
import app.util.MediaStorage;
import app.util.KeyboardUtils;
import app.util.UrlFileDownloader;
import app.util.LocationSettingsHelper;
import app.util.ApiRequest;
import app.util.PermissionRequester;
import app.util.PermissionResultHandler;
import app.util.PreferenceStore;
import app.util.DialogUtils;
import app.util.AnalyticsTracker;
import app.util.SessionRefresher;
import app.async.BackgroundTask;
import app.adapter.StatusPagerAdapter;
import app.databinding.ScreenBinding;
import app.dialog.RequiredTagDialog;
import app.dialog.LoadingDialog;
import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.Call;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import gmail.com.snapfixapp.MyApplication;
import gmail.com.snapfixapp.model.ApiResponseObserver;
import gmail.com.snapfixapp.model.ConstantData;
import app.util.AppLogger;
import app.util.AppSession;
import app.util.ConnectivityHelper;
import app.util.DateUtils;
import app.util.DialogManager;
import app.util.LocationEnabler;
import app.util.MessageHelper;
import app.util.TextUtils2;
import app.util.UpdateBroadcaster;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import app.sheets.ViewChangeSheet;
import app.sheets.SortByRangeSheet;
import app.sheets.MoreOptionSheet;
import org.json.JSONException;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.async.TokenRefresher;
import androidx.lifecycle.ViewModelProvider;
import gmail.com.snapfixapp.service.DataUpdateService;
import app.util.DebugLog;
import app.dialog.PendingTaskDialog;
import notification.NotificationHelper;
import java.util.concurrent.TimeUnit;
import app.syledor.JobDetailFragment;
import events.Subscription;
import util.CacheCleaner;
import android.app.NotificationManager;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.model.LatLng;
import java.io.IOException;
import android.view.MenuItem;
import androidx.fragment.app.DialogFragment;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.SyleDor;
import app.util.NetworkHelper;
import app.util.VideoDownloadManager;
import app.sheets.LocationBottomSheet;
import app.dialog.ResultListCallback;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import gmail.com.snapfixapp.model.BusinessJobAttributeRule;
import gmail.com.snapfixapp.model.Currency;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TimeCost;
import app.util.AuthManager;
import app.util.DeviceTokenSync;
import app.data.BusinessAttributeRepository;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.List;

import android.content.res.ColorStateList;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.adapter.BusinessSelectAdapter;
import app.adapter.TagFilterAdapter;
import app.adapter.UserSelectAdapter2;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.User;
import app.util.ImageHelper;
import java.util.LinkedHashMap;
import java.util.Map;
import app.sheets.SortOrderBottomSheet;
import android.view.Display;
import android.view.LayoutInflater;
import com.google.android.material.button.MaterialButton;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import gmail.com.snapfixapp.model.TaskCount;
import app.util.DeviceInfo;
import app.util.JobNotifier;
import app.util.SnackbarHelper;
import java.util.Objects;
import com.devlomi.record_view.OnBasketAnimationEnd;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;


/**
 * Implements the view model's creation callbacks. onTaskCreate and onVoiceTaskAiDataCreate are
 * where a job built by TaskViewModel.addTaskFlow comes back to this screen to be opened. The
 * view's onClick handler further down is what setClickListeners and the layout rely on for most
 * taps.
 */
public class TaskListingActivity extends SessionActivity implements TaskViewModel.TaskCreationInterface, TaskViewModel.AiDataCreationInterface {
    /**
     * True once there is nothing left to page in for this business. It is set after a page shorter
     * than the page size, after a "no job found!" or "no data found!" reply, after the
     * full-replace fallback, and from the membership count check in onCreate. setStatusCount waits
     * for it before latching hasShownCounts.
     */
    public boolean isAllJobLoaded;
    public static boolean isActiveScreen;

    /**
     * Drawer copy of the search's deep-search flag. updateFilterViews loads it from searchData and
     * applySearchFilters writes it back.
     */
    public boolean deepSearch = false;
    /**
     * Latched true by setStatusCount once all three baseline counts are known and the other
     * conditions there hold. Nothing in this class resets it.
     */
    private boolean hasShownCounts = false;
    /**
     * Each guide balloon in showGuideTip appears at most once per activity instance. These three
     * flags latch inside the runnable that shows the balloon.
     */
    private boolean guideShownStep0 = false;
    private boolean guideShownStep1 = false;
    private boolean guideShownStep2 = false;
    /**
     * Set when the location permission prompt is started, so later onStart calls in the same
     * instance do not start a second prompt through checkLocationPermission.
     */
    private boolean isSharing = false;

    private int redTabIndex = 0;
    /**
     * -1 means that status count has not been stored yet. setStatusCount stores a parsed count
     * only while no filter and no search is active, so these hold the unfiltered baseline.
     */
    private int redCount = -1, amberCount = -1, greenCount = -1;

    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * binding and binding20 refer to the same ScreenBinding once onCreate assigns them, and both
     * names are used throughout the class.
     */
    ScreenBinding binding;
    /**
     * The signed-in user's membership in this business, looked up in onCreate from the stored
     * UserUUID. uploadVoiceNote stamps its uuid and name on each voice note.
     */
    public UserBusiness userBusiness = new UserBusiness();
    /**
     * Holds whichever PermissionRequester was created last. Every request method replaces it, and
     * onRequestPermissionsResult forwards results to this latest one only.
     */
    private PermissionRequester locationPermission;
    public PermissionResultHandler filterHolder = new PermissionResultHandler();
    /**
     * Pager adapter with one list fragment per status tab. Fragments 0, 1 and 2 are red, amber and
     * green, in the order setupViewPager adds the status uuids. The reports, CSV export and
     * deletion all read fragments by these indexes.
     */
    StatusPagerAdapter dataManager;
    TaskViewModel taskViewModel;
    private ReadDataViewModel readDataViewModel;
    private StatusRepository businessHelper;
    private LocationViewModel locationViewModel;

    NfcAdapter nfcAdapter;

    private SettingsBusiness settingsBusiness;

    /**
     * Each receiver field doubles as a registration flag: the register methods create and register
     * a receiver only while its field is null.
     */
    private BroadcastReceiver businessReceiver, chatReceiver,jwtExpiredReceiver,businessUpdateReceiver;
    private BroadcastReceiver jobReceiver;

    private BroadcastReceiver assetReceiver;
    public final int maxRetries = 10009;

    /**
     * Receives every activity result first in onActivityResult, before this class handles its own
     * request codes.
     */
    private LocationSettingsHelper activityResultHandler;
    private PreferenceStore dataRepository;
    private SharedPreferences prefs;
    /**
     * Carries the new job's name extras between creation steps. createVoiceTask fills it for voice
     * assets, step 10004 stores the camera result here for assets, and request code 5454 reads it
     * to finish the job.
     */
    private Intent taskIntent;
    /**
     * The record panel's listener, kept so that onPause can run its onLessThanSecond path and
     * abort a recording that is still in progress.
     */
    private OnRecordListener recordView;
    private MediaRecorder mediaRecorder;
    /**
     * Output file of the current voice recording. stopRecording either deletes it or passes it on
     * to createVoiceTask, and uploadVoiceNote reads its name and path.
     */
    private File recordFile = null;
    /**
     * Length of the last recording as mm:ss, set in onFinish and attached to the voice note.
     */
    private String recordedTime = "";
    /**
     * Guards observePagination so that its observer is attached only once.
     */
    private boolean isPageReady = false;
    private BroadcastReceiver amberReceiver = null;
    private BroadcastReceiver dateReceiver = null;
    private UserBusinessRepository jobHelper;
    /**
     * Uuid of the business being listed, taken from the BusinessUUID extra. It keys the paging
     * requests, the per-business list/grid preference and the local database deletes.
     */
    private String businessUuid = "";
    /**
     * The running checklist report task, kept so that the loading dialog's cancel button can
     * cancel it.
     */
    private BackgroundTask<String> reportTask;
    /**
     * Kept so that onLocationReceived can remove this observer once a fix is accurate enough.
     */
    private Observer<Location> locationObserver;
    private final int pageSize = 10004;

    ApiEndPointsRepository aiClient;

    /**
     * Pending date filters edited in the drawer. They reach searchData only when the filter is
     * applied, and updateFilterViews reloads them from searchData each time the drawer opens.
     */
    private Date fromDate, toDate, createdFromDate, createdToDate;
    /**
     * Filled on a worker thread by handleBackPress from getLocalImageJobTitles for this business.
     * A non-empty list makes back show PendingTaskDialog listing each entry.
     */
    ArrayList<String> jobUuids;

    /**
     * Polling executor created by schedulePeriodicSync. The share methods, the report cancel
     * button and onDestroy shut it down.
     */
    ScheduledThreadPoolExecutor executor = null;
    JobSearchRepository aiHelper;
    public boolean isFirstLoad = true;
    private LoadingDialog loadingDialog;
    ArrayList<String> selectedAssetUuids = new ArrayList<>();
    /**
     * The latest paged jobs request. fetchJobs cancels it when it has already been executed,
     * before starting the next request.
     */
    Call<CommonResponse<AllTableData>> allTablesCall;
    private double[] lastLocation = new double[]{0.0, 0.0};

    /**
     * isLoading holds the last GPS-enable result from checkLocationPermission2.
     */
    private boolean isLoading;

    /**
     * Passed as the position argument of the assigned-users filter adapter; greenTabIndex plays
     * the same role for the users adapter in updateFilterViews.
     */
    private int amberTabIndex = 1;
    private int greenTabIndex = 2;
    /**
     * The required-tags dialog open for a new job. onActivityResult passes it the asset list
     * returned with request code 5000.
     */
    private RequiredTagDialog assetSelectionDialog;
    /**
     * Position argument given to the created-by users adapter when updateFilterViews first builds
     * it.
     */
    private int createdUsersPosition = 0;
    /**
     * True while the toolbar search field is open. toggleSearchBar flips it, and back press closes
     * the search before anything else.
     */
    public boolean isListMode = false;
    public boolean isSearchActive = false;
    private boolean isGreenVisible = false;
    private boolean isAmberVisible = false;
    private BroadcastReceiver jobItemReceiver = null;
    // Only dates up to now can be picked
    CalendarConstraints.DateValidator calendarConstraints = new CalendarConstraints.DateValidator() {
        @Override
        public boolean isValid(long aLong) {
            return aLong <= System.currentTimeMillis();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    };

    /**
     * Asks the server for a completed-jobs report, downloads the xlsx it links to into app
     * storage, and offers it through the share sheet. The dates are the active search range when
     * both ends are set; otherwise they span the Green jobs stored locally. An expired token
     * refreshes the session, and this method then runs again from the start.
     */
    private void shareCompletedReport() {
        LoadingDialog progressDialog = new LoadingDialog(this, getString(R.string.pd_creating_completed_report));
        progressDialog.show();
        new BackgroundTask<Uri>(getSelf()) {
            // Set when compute throws, so the result handler can tell an exception apart from a
            // reply that simply had no report.
            private volatile boolean failed = false;

            @Override
            protected void onError(Uri data) {
                super.onError(data);
                progressDialog.dismiss();
                // A non-null value is either the token-expired marker built in compute or the
                // shareable file Uri.
                if (data != null) {
                    // compute wraps the expired-token case as a Uri holding exactly this text, so
                    // it is matched here by string comparison.
                    if (data.toString().equalsIgnoreCase("The incoming token has expired")) {
                        SessionRefresher.getInstance().refreshSession(TaskListingActivity.this, TaskListingActivity.this, getSupportFragmentManager(), new SessionRefresher.SuccessListener() {
                            @Override
                            public void onSuccess() {
                                shareCompletedReport();
                            }
                        });
                    } else {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("application/xlsx");
                        intent.putExtra(Intent.EXTRA_STREAM, data);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
                        handleTag("Completed report share");
                    }
                } else if (failed) {
                    DialogUtils.showHtmlDialog(getContext(), getString(R.string.something_went_wrong));
                } else {
                    DialogUtils.showCancelableDialog(getContext(), "", getContext().getString(R.string.no_job_data), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "a_joblist_invalid_userdate_ok");
                            dialogInterface.dismiss();
                        }
                    });
                }
            }

            @Override
            public Uri compute() {
                try {
                    String fromStringDate, toStringDate;
                    // Both dates are sent as zero-padded day, month and four-digit year, for
                    // example "03-07-" followed by the year.
                    if (taskViewModel.getSearchData().getFromDate() != null && taskViewModel.getSearchData().getToDate() != null) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        fromStringDate = simpleDateFormat.format(taskViewModel.getSearchData().getFromDate());
                        toStringDate = simpleDateFormat.format(taskViewModel.getSearchData().getToDate());
                    } else {
                        // Without a chosen range, the bounds come from the earliest and latest
                        // Green jobs of the business stored in Room, found through the Green
                        // status uuid.
                        String statusUuid = businessHelper.getStatusUuid("Green", businessUuid);
                        long defaultFromDate = AppDataBase.Companion.getInstance().jobDao().getStartDate(prefs.getString("BusinessUUID", ""), statusUuid);
                        long defaultToDate = AppDataBase.Companion.getInstance().jobDao().getEndDate(prefs.getString("BusinessUUID", ""), statusUuid);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        fromStringDate = simpleDateFormat.format(new Date(defaultFromDate));
                        toStringDate = simpleDateFormat.format(new Date(defaultToDate));
                    }

                    JSONArray jsonArray = new JSONArray();
                    // Only users whose username is non-empty go into user_ids. When none qualify,
                    // the key is left out of the request.
                    if (taskViewModel.getSearchData().getSelectedUsers() != null && taskViewModel.getSearchData().getSelectedUsers().size() > 0) {
                        for (int i = 0; i < taskViewModel.getSearchData().getSelectedUsers().size(); i++) {
                            String username = jobHelper.getUsernameForUserBusiness(taskViewModel.getSearchData().getSelectedUsers().get(i));
                            if (username != null && !username.equals("")) {
                                jsonArray.put(username);
                            }
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("business_id", taskViewModel.getBusiness().getUuid());
                    jsonObject.put("start_date", fromStringDate);
                    jsonObject.put("end_date", toStringDate);
                    if (jsonArray.length() > 0) {
                        jsonObject.put("user_ids", jsonArray);
                    }
                    String response = ApiRequest.fetchBusinessReport(TaskListingActivity.this,
                            "export_jobs_report", jsonObject);

                    JSONObject jobObject = new JSONObject(response);
                    // Checked before result, so an expired session is reported as such rather than
                    // treated as a plain failure.
                    if (SessionRefresher.getInstance().isTokenExpired(jobObject)) {
                        return Uri.parse("The incoming token has expired");
                    } else if (jobObject.optBoolean("result")) {
                        String csv_report = jobObject.getString("report_download_link");
                        // Parsing the link as a URI makes a malformed link throw
                        // URISyntaxException into the catch, which marks the task failed before
                        // any download starts.
                        new URI(csv_report).getPath();
                        // Get file
                        File file = MediaStorage.createMediaFile(TaskListingActivity.this, "Completed_Report.xlsx");
                        // An empty file is created first if it is absent; downloadToFile then
                        // writes the report into it.
                        if (!file.isFile()) {
                            file.createNewFile();
                        }
                        UrlFileDownloader.downloadToFile(csv_report, file);
                        // Exposed through FileProvider with the package name as authority, so the
                        // receiving app can read the file.
                        return FileProvider.getUriForFile(TaskListingActivity.this, TaskListingActivity.this.getApplicationContext().getPackageName(), file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed = true;
                }
                return null;
            }
        }.execute();
    }

    /**
     * Opens the created-date range picker and preselects the current created range when one is
     * set. The stored start is moved one day later before it is handed over, and a single-day
     * range passes that moved day as both ends. onCreatedDateRangeSelected receives the result.
     */
    private void showDateRangePicker() {
        Pair<Long, Long> selection = null;
        if (taskViewModel.searchData.getCreatedFromDate() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(taskViewModel.searchData.getCreatedFromDate().getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if (FilteredJobs.isSameDay(new Date(taskViewModel.searchData.getCreatedFromDate().getTime()), new Date(taskViewModel.getSearchData().getCreatedToDate().getTime()))) {
                selection = new Pair<>(calendar.getTimeInMillis(), calendar.getTimeInMillis());
            } else {
                selection = new Pair<>(calendar.getTimeInMillis(), taskViewModel.searchData.getCreatedToDate().getTime());
            }
        }
        // The shared validator rejects future days. The purple theme is used when listing assets.
        MaterialDatePicker toDatePicker = MaterialDatePicker.Builder.dateRangePicker().setCalendarConstraints(new CalendarConstraints.Builder().setValidator(calendarConstraints).build()).setTitleText(R.string.select_date_range).setSelection(taskViewModel.searchData.getCreatedFromDate() == null ? null : selection).setTheme(taskViewModel.isForAsset ? R.style.ThemeOverlay_App_DatePicker_Purple : R.style.ThemeOverlay_App_DatePicker).build();
        toDatePicker.addOnPositiveButtonClickListener((Object o) -> onCreatedDateRangeSelected(o));
        toDatePicker.addOnNegativeButtonClickListener((View view) -> onCreatedDateDialogClosed(view));
        toDatePicker.show(getSupportFragmentManager(), null);
    }

    /**
     * Each emission of syncServiceStarterLiveData starts a data sync through onRefreshRequested;
     * the Boolean value itself is not used there.
     */
    private void observeSyncService() {
        taskViewModel.syncServiceStarterLiveData.observe(this, (Boolean reload) -> onRefreshRequested(reload));
    }

    /**
     * Routes NFC tags with Ndef or NdefFormatable tech to this activity while it is in front. The
     * PendingIntent targets the same activity class with SINGLE_TOP, so the tag arrives in
     * onNewIntent rather than in a new instance. An empty filter array plus the tech list lets any
     * tag with either tech match, and a null adapter makes the call a no-op.
     */
    public static void enableNfcForegroundDispatch(Activity activity, NfcAdapter nfcAdapter) {
        Intent intent = new Intent(activity.getApplicationContext(), activity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists from API 23, so it is set only there; older versions pass no
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);
        }
        IntentFilter[] filters = new IntentFilter[0];
        String[][] techList = new String[][]{new String[]{Ndef.class.getName()}, new String[]{NdefFormatable.class.getName()}};
        if (nfcAdapter != null) nfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techList);
    }

    /**
     * Builds the readable filter description sent as filter_text with the multi-job report. Parts
     * are added in a fixed order: keyword, the group named by listTagHeaders 0, then headers 1 and
     * 2, then users. The first part present opens with "tasks of <business>" and later parts use
     * the "and selected" strings. With nothing selected, the result is just "tasks of <business>".
     */
    private String buildSearchSummary() {
        String summaryText = "";
        // Example: the keyword " pump " plus one location "Roof" gives tasks_of + name +
        // with_searched_keyword + "pump'" and then and_selected + header 0 name + " Roof". The
        // keyword is trimmed before use.
        if (taskViewModel.getSearchData().getKeyword() != null && !TextUtils.isEmpty(taskViewModel.getSearchData().getKeyword().trim())) {
            summaryText = summaryText.concat(getString(R.string.tasks_of) + taskViewModel.getBusiness().getName() + getString(R.string.with_searched_keyword) + taskViewModel.getSearchData().getKeyword().trim() + "'");
        }
        if (taskViewModel.getSearchData().getSelectedLocationsName() != null && !taskViewModel.getSearchData().getSelectedLocationsName().isEmpty()) {
            if (TextUtils.isEmpty(summaryText)) {
                summaryText = summaryText.concat(getString(R.string.tasks_of) + taskViewModel.getBusiness().getName() + getString(R.string.with_selected) + taskViewModel.listTagHeaders.get(0).getName() + " " + TextUtils.join(", ", taskViewModel.getSearchData().getSelectedLocationsName()));
            } else {
                summaryText = summaryText.concat(getString(R.string.and_selected) + taskViewModel.listTagHeaders.get(0).getName() + " " + TextUtils.join(", ", taskViewModel.getSearchData().getSelectedLocationsName()));
            }
        }
        if (taskViewModel.getSearchData().getSelectedAssetsName() != null && !taskViewModel.getSearchData().getSelectedAssetsName().isEmpty()) {
            if (TextUtils.isEmpty(summaryText)) {
                summaryText = summaryText.concat(getString(R.string.tasks_of) + taskViewModel.getBusiness().getName() + getString(R.string.with_selected) + taskViewModel.listTagHeaders.get(1).getName() + " " + TextUtils.join(", ", taskViewModel.getSearchData().getSelectedAssetsName()));
            } else {
                summaryText = summaryText.concat(getString(R.string.and_selected) + taskViewModel.listTagHeaders.get(1).getName() + " " + TextUtils.join(", ", taskViewModel.getSearchData().getSelectedAssetsName()));
            }
        }
        if (taskViewModel.getSearchData().getSelectedTagsName() != null && !taskViewModel.getSearchData().getSelectedTagsName().isEmpty()) {
            if (TextUtils.isEmpty(summaryText)) {
                summaryText = summaryText.concat(getString(R.string.tasks_of) + taskViewModel.getBusiness().getName() + getString(R.string.with_selected) + taskViewModel.listTagHeaders.get(2).getName() + " " + TextUtils.join(", ", taskViewModel.getSearchData().getSelectedTagsName()));
            } else {
                summaryText = summaryText.concat(getString(R.string.and_selected) + taskViewModel.listTagHeaders.get(2).getName() + " " + TextUtils.join(", ", taskViewModel.getSearchData().getSelectedTagsName()));
            }
        }
        if (taskViewModel.getSearchData().getSelectedUsersName() != null && !taskViewModel.getSearchData().getSelectedUsersName().isEmpty()) {
            if (TextUtils.isEmpty(summaryText)) {
                summaryText = summaryText.concat(getString(R.string.tasks_of) + taskViewModel.getBusiness().getName() + getString(R.string.with_selected_users) + TextUtils.join(", ", taskViewModel.getSearchData().getSelectedUsersName()));
            } else {
                summaryText = summaryText.concat(getString(R.string.and_selected_users) + TextUtils.join(", ", taskViewModel.getSearchData().getSelectedUsersName()));
            }
        }
        if (TextUtils.isEmpty(summaryText)) {
            summaryText = getString(R.string.tasks_of) + taskViewModel.getBusiness().getName();
        }
        return summaryText;
    }

    /**
     * Creates the three status tabs from the red, amber and green status uuids and restyles the
     * header whenever the page changes. An offscreen limit of 2 with three pages keeps every
     * fragment alive, and code elsewhere reads all three fragments through getFragment.
     */
    private void setupViewPager() {
        ArrayList<String> numOfTabs = new ArrayList<>();
        numOfTabs.add(taskViewModel.redUUID);
        numOfTabs.add(taskViewModel.amberUUID);
        numOfTabs.add(taskViewModel.greenUUID);
        dataManager = new StatusPagerAdapter(getSupportFragmentManager(), 1, numOfTabs);
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(dataManager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Any drag between tabs hides the keyboard.
                KeyboardUtils.hideKeyboard(TaskListingActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // This callback receives a scroll state, not a page. State 0 is idle, so
                // pull-to-refresh is enabled only while no swipe is in progress.
                setFabEnabled(position == 0);
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Shows the guide balloon for the newly selected tab before restyling. Each
                    // balloon appears at most once per instance.
                    showGuideTip(position);
                    if (position == 0) {
                        AnalyticsTracker.getInstance().logScreenView(TaskListingActivity.this, "red_task_list_app_screen", "JobListFragment");
                        binding.indicatorRed.setVisibility(View.VISIBLE);
                        binding.indicatorAmber.setVisibility(View.INVISIBLE);
                        binding.indicatorGreen.setVisibility(View.INVISIBLE);
                        binding.imageRed.setImageResource(R.drawable.drawable_red);
                        binding.imageAmber.setImageResource(R.drawable.drawable_amber_ring);
                        binding.imageGreen.setImageResource(R.drawable.drawable_green_ring);
                        // The selected tab's filled icon grows from 60% and stays at full size,
                        // while its indicator bar stretches horizontally from half width.
                        binding.imageRed.startAnimation(createScaleAnimation2());
                        binding.indicatorRed.startAnimation(createScaleAnimation());
                        AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "app_job_list_red");
                    } else if (position == 1) {
                        AnalyticsTracker.getInstance().logScreenView(TaskListingActivity.this, "amber_task_list_app_screen", "AmberJobListFragment");
                        binding.indicatorRed.setVisibility(View.INVISIBLE);
                        binding.indicatorAmber.setVisibility(View.VISIBLE);
                        binding.indicatorGreen.setVisibility(View.INVISIBLE);
                        binding.imageRed.setImageResource(R.drawable.drawable_red_ring);
                        binding.imageAmber.setImageResource(R.drawable.drawable_amber);
                        binding.imageGreen.setImageResource(R.drawable.drawable_green_ring);
                        binding.imageAmber.startAnimation(createScaleAnimation2());
                        binding.indicatorAmber.startAnimation(createScaleAnimation());
                        AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "app_job_list_amber");
                    } else if (position == 2) {
                        AnalyticsTracker.getInstance().logScreenView(TaskListingActivity.this, "green_task_list_app_screen", "GreenJobListFragment");
                        binding.indicatorRed.setVisibility(View.INVISIBLE);
                        binding.indicatorAmber.setVisibility(View.INVISIBLE);
                        binding.indicatorGreen.setVisibility(View.VISIBLE);
                        binding.imageRed.setImageResource(R.drawable.drawable_red_ring);
                        binding.imageAmber.setImageResource(R.drawable.drawable_amber_ring);
                        binding.imageGreen.setImageResource(R.drawable.drawable_green);
                        binding.imageGreen.startAnimation(createScaleAnimation2());
                        binding.indicatorGreen.startAnimation(createScaleAnimation());
                        AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "app_job_list_green");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Asset listings open on the green tab, and that page change shows tab 2's guide through
        // onPageSelected. Job listings stay on tab 0 and show its guide directly.
        if (taskViewModel.isForAsset) {
            binding.viewPager.setCurrentItem(2);
        } else {
            showGuideTip(0);
        }
    }

    /**
     * Grows the view horizontally from 50% to full width around its centre over 200 ms. With
     * fillAfter false, the view returns to its laid-out size afterwards.
     */
    private Animation createScaleAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(false);
        return scaleAnimation;
    }

    /**
     * Writes the jobs shown in the three tabs to a CSV through buildCsvFile on a background task
     * and shares it as text. It refuses when the master list is empty, and a null result from the
     * file or FileProvider step shows the generic error.
     */
    private void shareSpreadsheetReport() {
        if (taskViewModel.listMasterTask.size() > 0) {
            LoadingDialog progressDialog = new LoadingDialog(this, getString(R.string.pd_generating_report));
            progressDialog.show();
            new BackgroundTask<Uri>(getSelf()) {

                @Override
                protected void onError(Uri data) {
                    super.onError(data);
                    progressDialog.dismiss();
                    if (data != null) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/*");
                        intent.putExtra(Intent.EXTRA_STREAM, data);
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.snapfix_spreadsheet_report));
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
                        handleTag("Spreadsheet report share");
                    } else {
                        DialogUtils.showHtmlDialog(getContext(), getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public Uri compute() {
                    try {
                        File file = buildCsvFile();
                        return FileProvider.getUriForFile(TaskListingActivity.this, TaskListingActivity.this.getApplicationContext().getPackageName(), file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }.execute();
        } else {
            DialogUtils.showHtmlDialog(this, getString(R.string.no_tasks_availble_for_share));
        }
    }

    /**
     * Returns a copy moved back 24 hours and leaves the argument untouched; for example, 14:30
     * today gives 14:30 yesterday. setSortRange uses it as the start of the 24-hour range.
     */
    private Date previousDay(Calendar calendar) {
        Calendar calendar2 = (Calendar) calendar.clone();
        calendar2.add(Calendar.HOUR_OF_DAY, -24);
        return calendar2.getTime();
    }

    /**
     * Copy set to 00:00:00 of the same day. Milliseconds stay as they were, because clearTimeOfDay
     * does not touch them.
     */
    private Date startOfDay(Calendar calendar) {
        Calendar calendar2 = (Calendar) calendar.clone();
        clearTimeOfDay(calendar2);
        return calendar2.getTime();
    }

    /**
     * Copy set to 23:59:00.000 of the same day. Unlike setEndOfDay, it sets seconds to 0 and
     * clears milliseconds.
     */
    private Date endOfDay(Calendar calendar) {
        Calendar calendar2 = (Calendar) calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY, 23);
        calendar2.set(Calendar.MINUTE, 59);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        return calendar2.getTime();
    }

    /**
     * Opens the chat for a newly created job. When the screen was started with a BusinessName
     * extra, it opens the business-message variant and passes isFirstTask if present. Otherwise it
     * refreshes the red list and opens the job list with the new job first, so the user can page
     * on through the red jobs.
     */
    private void selectJobInList(Job selJob) {
        try {

            // Both BusinessName and isFirstTask must be present for the first-job flag to be
            // passed; BusinessName alone passes false.
            if (getIntent().hasExtra("BusinessName") && getIntent().hasExtra("isFirstTask")) {
                openSyleDorWithMessage(selJob, taskViewModel.getBusiness().getName(), getIntent().getBooleanExtra("isFirstTask", false));
            } else if (getIntent().hasExtra("BusinessName")) {
                openSyleDorWithMessage(selJob, taskViewModel.getBusiness().getName(), false);
            } else {
                // resetList runs only while fragment 0 is attached to the activity.
                if (dataManager.getFragment(0).isAdded())
                    dataManager.getFragment(0).resetList();
                if (dataManager != null && dataManager.getFragment(0) != null && dataManager.getFragment(0).getTaskUuids() != null) {
                    ArrayList<String> jobUuid = dataManager.getFragment(0).getTaskUuids();
                    // The new job's uuid goes to index 0, so the list opens on it at selPos 0.
                    jobUuid.add(0, selJob.getUuid());
                    openSyleDorList(jobUuid, 0);
                } else {
                    openSyleDor(selJob, 0, true);
                }
            }

        } catch (IndexOutOfBoundsException e) {
            openSyleDor(selJob, 0, true);
        }
    }

    /**
     * Set by updateSettingsMenuVisibility together with the settings item. The dashboard and the
     * planner receive it when they are opened.
     */
    private boolean showGroupSettings;
    /**
     * The same SharedPreferences file as prefs; initComponents assigns both fields.
     */
    private SharedPreferences prefs6;

   ScreenBinding binding20;

    /**
     * Shows the "hold to record" hint in the record overlay. After 500 ms it fades the filter card
     * out over another 500 ms and then closes the overlay. The record button stays disabled during
     * the fade, so a press cannot start a recording while the overlay is being reset.
     */
    private void showVoiceHoldHint() {
        binding20.rootLayout.setVisibility(View.VISIBLE);
        binding20.symbolImage52.setVisibility(View.VISIBLE);
        binding20.symbolImage51.setVisibility(View.GONE);
        String textString = getString(R.string.hold_to_record_release_to_create_voice_task);
        // replaceTaskTerms swaps task wording for asset wording when this screen lists assets.
        textString = TextUtils2.replaceTaskTerms(textString, taskViewModel.isForAsset);
        binding20.chronometer.setText(textString);
        binding20.animationView1.setVisibility(View.GONE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.1f);
                binding20.filterCard.startAnimation(anim);
                anim.setDuration(500);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Disabled for the length of the fade and re-enabled in onAnimationEnd
                        // after the overlay is reset.
                        binding20.recordButton.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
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

    /**
     * Reloads the business, membership and tag data into the view model and refreshes the buttons
     * and the header. If the membership is missing or marked deleted, the screen finishes and
     * onAuthenticated is called.
     */
    private void reloadBusinessData() {
        taskViewModel.loadInitialData();
        updateFabVisibility();
        updateBusinessHeader();
        if (taskViewModel.userBusiness == null || taskViewModel.userBusiness.isDeleted()) {
            finish();
            onAuthenticated();
        }
    }

    /**
     * Starts the reports screen with the three tag header names and uuids, the business, the
     * search state and the mode flags. The three tabs' job uuid lists travel through the
     * Application object rather than the intent. Request code 20001 returns mLastListSelection,
     * which onActivityResult turns into a view change or another screen.
     */
    private void openDashboardReport() {
        AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_dashboard");
        Intent intent = new Intent(TaskListingActivity.this, ReportsActivity.class);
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
        ((MyApplication) getApplication()).setFirstTabTaskList(dataManager.getFragment(0).getTaskUuids());
        ((MyApplication) getApplication()).setSecondTabTaskList(dataManager.getFragment(1).getTaskUuids());
        ((MyApplication) getApplication()).setThirdTabTaskList(dataManager.getFragment(2).getTaskUuids());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 20001);
    }

    /**
     * Opens the more-options sheet and maps the tapped label back to an action by comparing it
     * with the same string resources the sheet shows. The two report labels are compared after
     * replaceTaskTerms, so wording in the sheet and here must stay the same for a match.
     */
    private void showListingOptionsMenu() {
        KeyboardUtils.hideKeyboard(this);
        MoreOptionSheet sheet = new MoreOptionSheet(taskViewModel.userBusiness, taskViewModel.isGridView,
                taskViewModel.isForAsset, taskViewModel.sortOrder, new MoreOptionSheet.OnTextSelectedListener() {
            @Override
            public void onTextSelected(String text) {
                if (text.equals(getString(R.string.view_planned_tasks))) {
                    BusinessListingActivity.startForSchedule(TaskListingActivity.this, taskViewModel.businessUUID);
                    // finishAffinity closes this activity and those below it in the task once the
                    // schedule screen has been started.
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
                            .show(getSupportFragmentManager(), TaskListingActivity.this.getClass().getName());
                } else if (text.equals(getString(R.string.change_sort_order))) {
                    showSortDialog();
                }
            }

            private void onViewChanged(String text) {
                if (text.equals(getString(R.string.grid_view)) || text.equals(getString(R.string.list_view))) {
                    toggleGridView();
                } else if (text.equals(getString(R.string.dashboard_view))) {
                    openDashboardReport();
                }
            }
        });
        sheet.show(getSupportFragmentManager(), this.getClass().getName());
    }

    /**
     * Posts AuthManager's automatic login to the current thread's looper. It is used after a
     * failed token refresh and on each jwt_token_expired broadcast.
     */
    private void postRetryRefresh() {
        new Handler().post(() -> {
            showFilterDialog();
        });
    }

    /**
     * Runs taskViewModel.applyFilter on a new single-thread executor, then posts JobUpdateRunnable
     * to the main thread and hands it that executor. With showRefresh set, the spinner starts and
     * the three counts show "--" until new ones arrive.
     */
    private void loadTasksAsync(boolean showRefresh) {
        if (showRefresh) {
            binding20.swipeRefresh.setRefreshing(true);
            resetStatsPlaceholders();
        }

        ExecutorService singleExecutor = Executors.newSingleThreadScheduledExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        singleExecutor.execute(() -> applyFilterAndNotify(handler, singleExecutor));
    }

    /**
     * The planner is enabled only outside the inactive onboarding state. There it is enabled for
     * admins, or for users allowed to create both new and planned jobs.
     */
    private void openGroupPlanner() {
        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_planner");
        boolean isPlannerEnabled = false;
        if (!taskViewModel.userBusiness.getUuid_tOnboard().equalsIgnoreCase(taskViewModel.onBoardInActiveUUID)) {
            // && binds tighter than ||, so this reads isAdmin || (createNew && createPlanned).
            isPlannerEnabled = taskViewModel.isAdmin || taskViewModel.userBusiness.isPerJobCreateNew() && taskViewModel.userBusiness.isPerJobCreatePlanned();
        }
        GroupPlannerActivity.Companion.start(this, taskViewModel.businessUUID, showGroupSettings, isPlannerEnabled);
    }

    /**
     * Shares the report link as plain text. Any polling executor left from schedulePeriodicSync is
     * stopped first.
     */
    final void shareMultiTaskReport(String outputStr) {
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

    /**
     * Asks before generating a report with more than 50 jobs, since it may take several minutes.
     * Yes shows the shared loader and starts createJobReportTask without a dialog, so the link is
     * shared directly when it arrives.
     */
    private void confirmMultiTaskReport(ArrayList<String> selectedList) {
        String message = getString(R.string.this_report_will_contain) + " "
                + selectedList.size() + " " + getString(R.string.task_and_could_take_several_minutes);
        DialogUtils.showButtonsDialog(this, message
                , (dialog, which) -> {
                    networkHelper.show(getString(R.string.pd_generating_report));
                    createJobReportTask(selectedList, null).execute();
                }
                , (dialog, which) -> {
                }, getString(R.string.yes), getString(R.string.no));
    }

    /**
     * Confirms archiving the listed jobs with the wording adjusted for jobs or assets.
     * ArchiveConfirmListener carries out the Yes action.
     */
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

    /**
     * Opens group management with every business of the user from loadBusinesses.
     */
    private void openManageGroup() {
        ManageGroupActivity.startFromListing(this, taskViewModel.getBusiness().getUuid(), loadBusinesses(), 0, false);
    }

    /**
     * Shares the checklist report link as plain text, after stopping any polling executor left
     * from schedulePeriodicSync.
     */
    final void shareChecklistReport(String outputStr) {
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

    /**
     * Opens the recording overlay with the animated mic view. The record gesture and the
     * long-press handler both call it.
     */
    private void showTaskListView() {
        binding20.animationView1.playAnimation();
        binding20.detailsCard.setVisibility(View.VISIBLE);
        binding20.rootLayout.setVisibility(View.VISIBLE);
        binding20.symbolImage52.setVisibility(View.VISIBLE);
        binding20.symbolImage51.setVisibility(View.GONE);
    }

    /**
     * Requests one page of this business's jobs, archived ones included, from the jobs_v4
     * endpoint. The offset is the number of jobs already stored locally, so each saved page moves
     * the next request forward: 500 stored jobs and a page size of 500 ask for
     * offset=500&limit=500. handleJobsResponse saves the page and decides whether to ask again.
     */
    final void fetchJobs(boolean showProgress) {
        if (!ConnectivityHelper.isNetworkAvailable(this)) {
            return;
        }
        if (isDestroyed()) {
            AppSession.getInstance().setValue("");
            return;
        }

        if (showProgress)
            binding20.swipeRefresh.setRefreshing(true);

        // AppSession holds the business currently being paged. It is cleared when paging ends or
        // the activity is gone.
        AppSession.getInstance().setValue(businessUuid);

        JSONObject obj = new JSONObject();
        try {
            JSONArray arrayBusinessUuid = new JSONArray();
            arrayBusinessUuid.put(businessUuid);
            obj.put("business_uuids", arrayBusinessUuid);
            obj.put("is_include_archived", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Number of jobs already stored locally, used as the paging offset
        int totalTaskCount = AppDataBase.companion.getInstance().jobDao().getJobCountForBusiness(businessUuid);
        // Only one paged request is kept in flight: a previous call that has already been executed
        // is cancelled before the new one is built.
        if (allTablesCall != null && allTablesCall.isExecuted()) {
            allTablesCall.cancel();
        }
        String requestString = obj.toString();
        AppLogger.logLong("Loading data Business", businessUuid + " - Home" + " - " + totalTaskCount);
        String baseUrl = aiClient.resolveUrl("jobs_v4");
        String url = baseUrl + "/" + prefs6.getString("UserUUID", "") + "/jobs" + "?" + "offset=" + totalTaskCount + "&" + "limit=" + ConstantData.TOTAL_TASK_COUNT_PER_PAGE;
        allTablesCall = ApiClientFactory.create(this, "jobs_v4").getApiService().getGroupJobData(url, requestString);

        // The callback receives the response and the API name, which handleJobsResponse matches
        // against jobs_v4.
        ApiCaller.getInstance().execute(this, allTablesCall, "jobs_v4", (response, error) -> {
            handleJobsResponse(showProgress, totalTaskCount, response, error);
        });
    }


    /**
     * Plays the default notification tone for intents that reach onNewIntent without the job
     * extras, such as NFC tag dispatches. Errors are printed and otherwise ignored.
     */
    private void playNotificationSound(Intent intent) {
        Log.d("NFC Tag", "Ignored");
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Copies everything edited in the drawer into searchData and refilters. Each selection
     * adapter's pending uuids and names replace the matching lists in the search. If a quick range
     * other than all tasks produced the current dates and the drawer's dates differ from them, the
     * quick range is reset to all tasks before the drawer dates are written. The drawer then
     * closes and loadTasksAsync runs with the spinner.
     */
    private void applySearchFilters() {
        taskViewModel.searchData.updateSelectedCreatedUsersUsingTempList(binding20.getFirstSection().getSelectedUuids(), binding20.getFirstSection().getSelectedNames());
        taskViewModel.searchData.updateSelectedAssignUsersUsingTempList(binding20.getSecondSection().getSelectedUuids(), binding20.getSecondSection().getSelectedNames());
        taskViewModel.searchData.updateSelectedUsersUsingTempList(binding20.getThirdSection().getSelectedUuids(), binding20.getThirdSection().getSelectedNames());
        taskViewModel.searchData.updateSelectedLocationsUsingTempList(binding20.getFirstAction().getSelectedUuids(), binding20.getFirstAction().getSelectedNames());
        taskViewModel.searchData.updateSelectedAssetUsingTempList(binding20.getSecondAction().getSelectedUuids(), binding20.getSecondAction().getSelectedNames());
        taskViewModel.searchData.updateSelectedTagUsingTempList(binding20.getThirdAction().getSelectedUuids(), binding20.getThirdAction().getSelectedNames());

        if (binding20.symbolImage61.isSelected()) {
            // The unread toggle stores the unread job uuids as they are now, so the filter is a
            // snapshot taken at apply time.
            taskViewModel.searchData.setUnreadUUID(taskViewModel.listUnreadJobUUID);
        } else {
            taskViewModel.searchData.clearUnreadList();
        }
        // includeArchived is taken from the switch here and overwritten further down by the
        // archive chip, so the chip's state is the one kept.
        taskViewModel.searchData.setIncludeArchived(binding20.toggleSwitch.isChecked());
        if (taskViewModel.searchData.getFromDate() != null && taskViewModel.searchData.getToDate() != null) {
            if (taskViewModel.sortOrderRange != SortByRangeSheet.Companion.getTYPE_ALL_TASKS()) {
                // Example: with the week range active, from/to hold the week bounds. If the
                // drawer's fromDate falls on another day, setSortRange switches to all tasks and
                // clears them, and the drawer dates are then written over.
                if (fromDate == null || !DateUtils.isSameDay(taskViewModel.searchData.getFromDate(), fromDate)
                        || toDate == null || !DateUtils.isSameDay(taskViewModel.searchData.getToDate(), toDate)) {
                    setSortRange(SortByRangeSheet.Companion.getTYPE_ALL_TASKS());
                }
            }
        }
        taskViewModel.searchData.setFromDate(fromDate);
        taskViewModel.searchData.setToDate(toDate);
        taskViewModel.searchData.setCreatedFromDate(createdFromDate);
        taskViewModel.searchData.setCreatedToDate(createdToDate);
        taskViewModel.searchData.setDeepSearch(deepSearch);
        binding20.drawerLayout.closeDrawer(Gravity.END);
        taskViewModel.searchData.selectedAssetUUID.clear();
        taskViewModel.searchData.selectedAssetUUID.addAll(selectedAssetUuids);
        taskViewModel.searchData.assetAttributeKeyword = binding20.inputPhone.getText().toString().trim();
        taskViewModel.searchData.setRecentlyUpdated(binding20.symbolImage61.isSelected());
        taskViewModel.searchData.setFlag(binding20.symbolImage55.isSelected());
        taskViewModel.searchData.setMyTask(binding20.symbolImage8.isSelected());
        taskViewModel.searchData.setIncludeArchived(binding20.symbolImage4.isSelected());
        taskViewModel.searchData.isSnapFilterActiveTask = binding20.symbolImage3.isSelected();
        loadTasksAsync(true);
        showSearchResultsView();
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Fallback that loads all of the business's job data in one read_businessjob_data call.
     * handleJobsResponse uses it once paging has failed three times, and handleJobDataResponse
     * replaces the local tables with the result. It does nothing offline.
     */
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
        ApiCaller.getInstance().execute(getApplicationContext(), vDetailResponseCall, "jobdata", (response, error) -> {
            handleJobDataResponse(response, error);
        });
    }

    /**
     * Stops the mic animation and stops the record button from listening. With forError, only the
     * details card is hidden and the overlay root stays visible, so the hint can be shown in it;
     * otherwise the whole overlay closes.
     */
    private void resetVoiceRecordView(boolean forError) {
        binding20.animationView1.cancelAnimation();
        if (forError) {
            binding20.detailsCard.setVisibility(View.INVISIBLE);
        } else {
            binding20.rootLayout.setVisibility(View.GONE);
            binding20.detailsCard.setVisibility(View.GONE);
        }
        binding20.recordButton.setListenForRecord(false);

    }

    /**
     * Pull-to-refresh: asks ReadDataViewModel for fresh job data. On success it reloads business
     * data, rebuilds the grid and re-verifies the counts, and a changed business is announced with
     * update code 2202. An expired token is refreshed and the pull retried. If the refresh fails,
     * the spinner stops and automatic login runs.
     */
    private void pullToRefreshJobs() {
        if (!ConnectivityHelper.checkNetwork(getSelf())) {
            binding20.swipeRefresh.setRefreshing(false);
            return;
        }
        AnalyticsTracker.getInstance().logEvent(this, "app_home_pulltorefresh");
        try {
            readDataViewModel.jobRefreshData(this).observe(this, new Observer<ApiResponseObserver>() {
                @Override
                public void onChanged(ApiResponseObserver responseObserver) {
                    if (responseObserver != null && responseObserver.resultCode == ConstantData.CODE_SUCCESS) {
                        if (responseObserver.isBusinessUpdated) {
                            UpdateBroadcaster.sendUpdateBroadcast(getSelf(), 2202, "");
                        }
                        reloadBusinessData();
                        taskViewModel.getTaskListGridInitial();
                        binding20.swipeRefresh.setRefreshing(false);
                        taskViewModel.callVerifyTaskCountAPI();

                    } else if (responseObserver != null && responseObserver.resultCode == ConstantData.CODE_TOKEN_EXPIRED) {
                        // A successful token refresh runs the whole pull again; a failed one stops
                        // the spinner and falls back to postRetryRefresh.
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


    /**
     * Shows the guide balloon for a tab, using the status label from getStatusLabel, but only when
     * the business has guide JSON. Tab 0 waits 700 ms on job listings and 0 ms on asset listings,
     * tab 2 waits 700 ms, and tab 1 shows at once. Errors are printed and the balloon is skipped.
     */
    private void showGuideTip(int groupHeaderPos) {
        try {
            if (taskViewModel.getBusiness() != null && taskViewModel.getBusiness().getGuideJson() != null) {
                switch (groupHeaderPos) {
                    case 0: {
                        if (!guideShownStep0) {
                            Handler handler2 = new Handler();
                            long delay = taskViewModel.isForAsset ? 0 : 700;
                            handler2.postDelayed(new Runnable() {
                                public void run() {
                                    MessageHelper.getInstance().showBalloon(binding20.dividerView3, getStatusLabel(1));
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

    /**
     * Saves the current view mode per business under "<uuid>_listing" (0 for grid, 1 for list) and
     * asks the view model to redraw. The caller sets isGridView first. setUpData and onResume read
     * the same key.
     */
    private void toggleListGridView() {
        if (taskViewModel.isGridView) {
            AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_gridview");
            prefs6.edit().putInt(businessUuid + "_listing", 0).apply();
        } else {
            prefs6.edit().putInt(businessUuid + "_listing", 1).apply();
            AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_listview");
        }
        taskViewModel.updateStatus("JobToggleListGrid");
    }

    /**
     * Shows a DialogManager dialog with the message of each verification_required broadcast that
     * carries one. The field is reused, but registration happens on every onResume and is undone
     * in onPause.
     */
    private void registerVerificationReceiver() {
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

    /**
     * Requests camera and microphone, plus storage below API 33, before a job is created, and
     * records that this prompt has been asked. On grant, if GPS is on and location is granted but
     * no location is known yet, location updates start with the loader and its 5-second timer
     * opens the camera; otherwise the camera opens at once. Denial does nothing.
     */
    private void requestCreateJobPermissions() {
        SharedPreferences.Editor editor = prefs6.edit();
        editor.putBoolean("is_asked_camera_permission", true);
        editor.apply();
        String[] permission;
        // On API 33 and up, only camera and microphone are requested.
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LocationEnabler enabler = new LocationEnabler(TaskListingActivity.this);
                    boolean isGpsLocationEnabled = enabler.isGpsEnabled();
                    if (isGpsLocationEnabled && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (locationViewModel.getUserLocation() == null) {
                            startLocationUpdates(true);
                        } else {
                            onCreateJobClicked();
                        }
                    } else {
                        onCreateJobClicked();
                    }

                } else {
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

            // A permanent denial sends the user to the app settings with an explanation.
            @Override
            public void onPermanentlyDenied() {
                locationPermission.showSettingsDialog(getString(R.string.setting_create_job_camera_permission),
                        getString(R.string.allow_permission_toast_message));
            }
        });
    }

    /**
     * Creates the repositories and view models before anything reads them; prefs and prefs6 are
     * the same preferences file. setupRecordView reads binding20, so this must run after onCreate
     * has assigned the binding.
     */
    private void initComponents() {

        prefs6 = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);
        prefs = prefs6;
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
     * On each business broadcast it clears the stored UpdatedJobs list, marks the app live,
     * refreshes notifications and lets the view model apply the change. If the membership has
     * become deleted, the screen finishes and onAuthenticated is called. It stays registered until
     * onDestroy.
     */
    private void registerBusinessUpdateReceiver() {
        // Check if the receiver is already registered
        if (businessUpdateReceiver == null) {
            businessUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    SharedPreferences.Editor editor2 = prefs6.edit();
                    editor2.putString("UpdatedJobs", "");
                    editor2.putBoolean("isAppLive", true);
                    editor2.apply();
                    NotificationHelper.refresh(TaskListingActivity.this);
                    taskViewModel.handleBusinessUpdateNotification(intent, new TaskViewModel.BusinessNotificationInterface() {
                        @Override
                        public void onUserBusinessAccessChange() {
                            updateFabVisibility();
                            if (taskViewModel.userBusiness.isDeleted()) {
                                TaskListingActivity.this.finish();
                                onAuthenticated();
                            }
                        }
                    });
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(businessUpdateReceiver, new IntentFilter(ConstantData.BROADCAST_BUSINESS));
        }
    }
    /**
     * Starts the listing for one business; onCreate reads the BusinessUUID extra.
     */
    public static void startWithBusiness(Context context, String businessUuid) {
        Intent intent = new Intent(context, TaskListingActivity.class);
        intent.putExtra("BusinessUUID", businessUuid);
        context.startActivity(intent);
    }
    /**
     * Back handling needs a database read, so the list of jobs with local images is read on a
     * worker thread and the decision is posted back to the main thread.
     */
    private void handleBackPress() {
        // Perform background work
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.submit(() -> {
            if(taskViewModel.getBusiness()!=null){
                jobUuids = aiHelper.getLocalImageJobTitles(taskViewModel.getBusiness().getUuid());
            }
            handler.post(() -> handleBackPressOnMainThread(executor));
        });
    }
    /**
     * Shuts the one-off executor down, then decides. With entries, back waits for
     * PendingTaskDialog, which lists each one under the not-saved message; for example, "Leak" and
     * "Door" add "\n- Leak\n- Door". Without entries, back goes ahead, first opening the business
     * list when this is the task's root activity.
     */
    private void handleBackPressOnMainThread(ExecutorService executor) {
        if (!executor.isShutdown()) {
            executor.shutdown();
        }

        boolean isDirectJobReturn = jobUuids != null && !jobUuids.isEmpty();

        if (isDirectJobReturn) {
            String message = getString(R.string.task_not_saved_on_snapfix_cloud);
            for (String msg : jobUuids) {
                message = message + "\n" + "- " + msg;
            }
            new PendingTaskDialog(TaskListingActivity.this, message, dialog -> {
                super.onBackPressed();
            }).show();
        } else {
            if (isTaskRoot()) {
                BusinessListingActivity.start(this);
            }
            super.onBackPressed();
        }
    }
    /**
     * Links the hold-to-record button to the record panel: the mic icon, the basket used as the
     * swipe-to-cancel target, and the timer text. The button starts out not listening; only the
     * long-press handler switches it on after the audio permission check.
     */
    private void setupRecordView() {
        binding20.recordPanel.setMicView(binding20.symbolImage51);
        binding20.recordPanel.setBasketImg(binding20.menuButton);
        binding20.recordPanel.setCounterTextView(binding20.chronometer);

        binding20.recordButton.setRecordView(binding20.recordPanel);

        binding20.recordPanel.setRecordButtonGrowingAnimationEnabled(false);
        binding20.recordButton.setListenForRecord(false);

        binding20.recordPanel.setCancelBounds(40);
        // 10 × 60 × 1000 = 600,000 ms, the same 10-minute cap that startRecording2 gives
        // MediaRecorder.
        binding20.recordPanel.setTimeLimit(10 * 60 * 1000L);
    }

    /**
     * Rebuilds the grid on each checklist_add_task_update broadcast. It stays registered until
     * onDestroy.
     */
    private void registerChecklistReceiver() {
        // Check if the receiver is already registered
        if (businessReceiver == null) {
            businessReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    taskViewModel.getTaskListGridInitial();
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(businessReceiver, new IntentFilter("checklist_add_task_update"));
        }
    }

    /**
     * Starts the listing for a business; isForAsset switches the screen to asset mode.
     */
    public static void startForAsset(Context context, String businessUUID, boolean isForAsset) {
        Intent intent = new Intent(context, TaskListingActivity.class);
        intent.putExtra("BusinessUUID", businessUUID);
        intent.putExtra("isForAsset", isForAsset);
        context.startActivity(intent);
    }

    /**
     * Starts a one-thread schedule that runs UrlCheckTask at once and then every 5 seconds with
     * the report link and the loading dialog. The executor field keeps it so that a share, a
     * cancel or onDestroy can stop it.
     */
    private void schedulePeriodicSync(String businessUUID, LoadingDialog loadingDialog, String checkUrl) {
        executor = new ScheduledThreadPoolExecutor(1);
        UrlCheckTask task = new UrlCheckTask(this, businessUUID, checkUrl, loadingDialog);

        executor.scheduleAtFixedRate(task, 0, 5, TimeUnit.SECONDS);
    }


    /**
     * Appends one page of server data to the local tables on a background task and then triggers
     * the next page. Setting the isReloadingData preference stops the loop between tables. After
     * the writes, a page shorter than the page size marks the business fully loaded; a full page,
     * a missing page or a non-success result fetches again.
     */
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
                    // Maps the server table prefixes onto the local ones; for example,
                    // "tPri_JobTag" becomes "tLoc_JobTag" before the switch.
                    tablesLit = tablesLit.replaceAll("tPri", "tLoc").replaceAll("tPub", "tLoc");
                    // Checked before each table, so a reload started elsewhere stops this page
                    // part-way; CODE_SUCCESS is still returned.
                    if (prefs6.getBoolean("isReloadingData", false)) {
                        break;
                    }
                    switch (tablesLit) {
                        case "tLoc_Job":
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
                return ConstantData.CODE_SUCCESS;
            }

            @Override
            protected void onError(Integer result) {
                super.onError(result);

                // observePagination attaches its observer only on the first page.
                // getTaskListAfterPagination then makes the view model reload the list, which that
                // observer reacts to.
                observePagination();
                taskViewModel.getTaskListAfterPagination();
                if (result == ConstantData.CODE_SUCCESS) {
                    // With a page size of 500, 500 returned jobs mean more may exist, so fetchJobs
                    // runs again with the larger local count as its offset; 120 returned jobs end
                    // paging. Null data also fetches again.
                    if (tableData != null && tableData.listJobs != null && tableData.listJobs.size() < ConstantData.TOTAL_TASK_COUNT_PER_PAGE) {
                        isAllJobLoaded = true;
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

    /**
     * On each job broadcast it clears the stored UpdatedJobs list, marks the app live, refreshes
     * notifications and passes the intent to the view model. It stays registered until onDestroy.
     */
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
            LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, new IntentFilter(ConstantData.BROADCAST_JOB));
        }
    }

    /**
     * Refuses to continue when the business has no Red status yet and starts DataUpdateService to
     * fetch the settings. Otherwise it copies the known location into the view model and opens the
     * camera with request code 10004; onActivityResult turns that result into a job or asset.
     */
    private void onCreateJobClicked() {
        if (TextUtils2.isNullOrEmpty(businessHelper.getStatusUuid("Red", businessUuid))) {
            DialogUtils.showHtmlDialog(getSelf(), getString(R.string.business_settings_yet_to_be_assigned));
            startService(new Intent(getSelf(), DataUpdateService.class));

        } else {
            syncUserLocation();
            AnalyticsTracker.getInstance().logEvent(this,taskViewModel.isForAsset? "a_joblist_createasset": "a_joblist_createjob");
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("isNewJob", true);
            intent.putExtra("businessUUID", businessUuid);
            intent.putExtra("isForAsset", taskViewModel.isForAsset);
            startActivityForResult(intent, 10004);
        }
    }

    /**
     * Asks for location and then moves on to the camera permissions whatever the answer, so
     * location is optional for job creation.
     */
    private void requestLocationPermission() {
         locationPermission = new PermissionRequester(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                100,
                getString(R.string.message_location_permission),
                false
        );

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
     * Replaces this business's rows in every job-related table with the full data set from the
     * fallback fetch, then marks all jobs loaded and rebuilds the grid. Each table is cleared by
     * business uuid and then refilled. The loop stops between tables when isReloadingData is set,
     * and CODE_SUCCESS is returned either way.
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
                if (result == ConstantData.CODE_SUCCESS) {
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
                        case "tLoc_SyleDor_Reaction":
                            // Reactions are only inserted; this table has no delete by business
                            // uuid here.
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
                if (tableData != null && tableData.listJobs != null) {
                    DebugLog.logLong("Loading data Business", businessUuid + " - Home - All data loaded by old way : " + tableData.listJobs.size());
                }
                return ConstantData.CODE_SUCCESS;
            }


        }.execute();
    }

    /**
     * Each jwt_token_expired broadcast triggers automatic login through postRetryRefresh. It stays
     * registered until onDestroy.
     */
    private void registerJwtExpiredReceiver() {
        if(jwtExpiredReceiver == null){
            jwtExpiredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    postRetryRefresh();
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(jwtExpiredReceiver, new IntentFilter("jwt_token_expired"));
        }
    }
    /**
     * Counts failed page requests at the current page size. It is reset to 0 when the page size
     * shrinks, and above 2 it switches to the single fetchBusinessJobData call.
     */
    private int currentPage;

    private Subscription subscription;

    /**
     * Receiver for paywall_count_update broadcasts; it is registered in onResume and unregistered
     * in onPause.
     */
    private BroadcastReceiver cancelReceiver;

    /**
     * Runs on every onStart. For users who may create jobs, or admins, outside the inactive
     * onboarding state, it starts location tracking when either location permission is held.
     * Otherwise it asks, but only once per install (is_location_permission_asked) and once per
     * instance (isSharing).
     */
    private void checkLocationPermission() {

        if (taskViewModel.userBusiness != null && (TextUtils.isEmpty(taskViewModel.onBoardInActiveUUID) ||
                !taskViewModel.userBusiness.getUuid_tOnboard().equalsIgnoreCase(taskViewModel.onBoardInActiveUUID))) {
            boolean needLocation;
            if (taskViewModel.userBusiness.isPerJobCreateNew() || taskViewModel.isAdmin) { // Check if location is required OR the user is an admin
                needLocation = true;
            } else {
                needLocation = false;
            }

            if (needLocation) {
                // Below API 23 permissions are granted at install, so the code goes straight to
                // the GPS check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean hasFine = (ContextCompat.checkSelfPermission(getSelf(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
                    boolean hasCoarse = (ContextCompat.checkSelfPermission(getSelf(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);

                    if (hasFine || hasCoarse) {
                        checkLocationPermission2();
                    } else {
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

    /**
     * Marks the prompt as asked before showing it, so a denial does not bring it back on later
     * starts. On grant it reruns the location check first and only then stores
     * showLocationPermission, which lets checkLocationPermission2 ask for GPS on later starts.
     */
    private void requestLocationPermission2() {
        isSharing = true;
        prefs6.edit().putBoolean("is_location_permission_asked", true).apply();
        locationPermission = new PermissionRequester(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1001, getString(R.string.message_location_permission), false);
        locationPermission.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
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

    /**
     * Decides whether voice recording may start. On API 33 and up only the microphone is checked.
     * On API 23–32, storage read and write are needed too, and below 23 the method returns true.
     */
    private boolean hasRecordAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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

    /**
     * Registers a system connectivity receiver that updates the no-internet view and the pending
     * indicators on each change. onPause unregisters it and nulls the field, so each onResume
     * registers a fresh one; if one is still registered, only labelText16 is hidden.
     */
    private void registerNetworkReceiver() {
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

    /**
     * Records microphone audio as AAC in an MPEG-4 container to a new .m4a file named by a fresh
     * uuid, with a 10-minute cap. A failed prepare is only logged; start then throws
     * IllegalStateException, which is caught and calls stopRecording(true) to release the recorder
     * and delete the file.
     */
    private void startRecording2() {
        try {
            String uuid = BaseActivity.generateUuid();
            recordFile = MediaStorage.createMediaFile(getSelf(), uuid + ".m4a");
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.setMaxDuration(10 * 60 * 1000); // 10 mins
            try {
                mediaRecorder.prepare();
            } catch (IOException e) {
                Log.e(JobDetailFragment.class.getSimpleName() + ":startRecording()", "prepare() failed");
            }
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

    /**
     * Asks for storage and microphone on every API level. Grant and plain denial do nothing, so
     * the user presses again after granting; a permanent denial opens the settings dialog.
     */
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


    /**
     * True when an NFC adapter was found in onCreate or onResume.
     */
    final boolean isNfcAvailable() {
        return nfcAdapter != null;
    }

    /**
     * Refreshes the add buttons and the limit banner when a paywall count update concerns this
     * business's parent. listenForCountUpdates sends these broadcasts through
     * sendPaywallCountUpdate.
     */
    private void registerPaywallReceiver() {
        if (cancelReceiver == null) {
            cancelReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if (intent != null && intent.getExtras() != null && intent.getExtras().getString("parentUUID") != null &&
                            taskViewModel.getBusiness() != null && taskViewModel.getBusiness().getUuid_tParent().equalsIgnoreCase(intent.getExtras().getString("parentUUID"))) {
                        updateAddButtonsState();
                    }
                }
            };
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(cancelReceiver, new IntentFilter("paywall_count_update"));
    }


    /**
     * Stops NFC foreground dispatch; a null adapter makes it a no-op.
     */
    public static void disableNfcForegroundDispatch(Activity activity, NfcAdapter nfcAdapter) {
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(activity);
    }

    /**
     * Stops with a message when the business has no checklists stored locally; otherwise it starts
     * the server report.
     */
    private void openChecklistReport() {
        if (AppDataBase.companion.getInstance().checklistDao().getByBusiness(businessUuid).isEmpty()) {
            DialogUtils.showHtmlDialog(this, (getString(R.string.checklistreport_empty_msg)));
            return;
        }

        AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_reportchecklist");
        generateChecklistReport();
    }

    /**
     * Runs on the worker thread from loadTasksAsync. Filtering happens off the main thread, and
     * the UI update is posted back together with the executor.
     */
    private void applyFilterAndNotify(Handler handler, ExecutorService executor) {
        taskViewModel.applyFilter();
        handler.post(new JobUpdateRunnable(this, executor));
    }

    /**
     * Handles single_job_update broadcasts. The job is reloaded from the database and updated in
     * the list only when the sender forced it or the job is in the unread or updated lists.
     * isNeedToClearAPICount is passed through to the view model.
     */
    private void registerSingleJobReceiver() {
        if (amberReceiver == null) {
            amberReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String uuidTmaster = intent.getStringExtra("jobUUID");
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
            LocalBroadcastManager.getInstance(this).registerReceiver(amberReceiver, new IntentFilter("single_job_update"));
        }
    }


    /**
     * Releases the recorder, then either deletes the file or builds a voice job from it. With no
     * recorder active it returns at once, so a second call does nothing.
     */
    private void stopRecording(boolean stopOnly) {
        if (mediaRecorder == null) {
            return;
        }
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        // stopOnly is used for cancel, short presses and start failures. The finish path passes
        // false so the file becomes a job.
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

    /**
     * Clears all of this app's status-bar notifications when the listing opens.
     */
    private void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }


    /**
     * Handles one page from fetchJobs. On success, unless a reload is running, it stores the sync
     * point LastReadTS and, for the first page, the server's job total, then saves the page, which
     * chains the next request. "no job found!" ends paging. "Large Data Error" steps the page size
     * down and retries; other failures also retry, up to the full-fetch fallback.
     */
    private void handleJobsResponse(boolean needsRefresh, int offset, CommonResponse response, String apiName) {
        if (apiName.equalsIgnoreCase("jobs_v4")) {
            if (needsRefresh) {
                binding20.swipeRefresh.setRefreshing(false);
            }

            if (response.getSuccess()) {
                AllTableData obj = (AllTableData) response.getData();
                if (!prefs6.getBoolean("isReloadingData", false)) {
                    long lastRead = System.currentTimeMillis();

                    // The server's timestamp is preferred over the device clock when the reply
                    // carries one.
                    long responseTime = response.getServerTs();
                    if (responseTime != 0)
                        lastRead = responseTime;

                    String userUuid = prefs6.getString("UserUUID", "");
                    if (!userUuid.equals("")) {
                        long parentServerTs = prefs6.getLong("parent_server_ts", 0);
                        SharedPreferences.Editor editor = prefs6.edit();

                        // With no parent server timestamp stored, LastReadTS is set 3,600,000 ms
                        // (one hour) before the read time; for example, a server time of 10:00
                        // stores 09:00.
                        if (parentServerTs == 0) {
                            editor.putLong("LastReadTS", (lastRead - 60 * 60 * 1000));
                        } else if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                            new TokenRefresher(this, getSelf(), getSupportFragmentManager(), new TaskResultListener(this));
                        } else {
                            editor.putLong("LastReadTS", parentServerTs);
                        }
                        editor.commit();
                    }
                    // Offset 0 marks the first page, the only one whose taskTotal is saved.
                    if (offset == 0) {
                        new PreferenceStore(this).saveTaskTotal(businessUuid, response.taskTotal);

                    }
                    saveAllTablesToDatabase(obj);

                }
            } else {
                if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("no job found!")) {
                    isAllJobLoaded = true;
                    AppDataBase.companion.getInstance().businessDao().setAllJobLoaded(businessUuid);
                    taskViewModel.getBusiness().setIsAllJobLoaded(1);
                    AppSession.getInstance().setValue("");
                } else if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("Large Data Error")) {
                    // Trace: a failure at 500 drops to 100 with the counter at 0 and retries; at
                    // 100 it drops to 50 and retries. At 50 each error adds 1, and the third
                    // (counter 3) switches to fetchBusinessJobData. The page size is a static
                    // field on ConstantData, so the smaller size lasts for the rest of the
                    // process.
                    if (ConstantData.TOTAL_TASK_COUNT_PER_PAGE == 500) {
                        ConstantData.TOTAL_TASK_COUNT_PER_PAGE = 100;
                        currentPage = 0;
                    } else if (ConstantData.TOTAL_TASK_COUNT_PER_PAGE == 100) {
                        ConstantData.TOTAL_TASK_COUNT_PER_PAGE = 50;
                        currentPage = 0;
                    } else {
                        currentPage += 1;
                    }

                    if (currentPage > 2) {
                        fetchBusinessJobData();
                    } else {
                        fetchJobs(false);
                    }
                } else {
                    // Other failures count toward the same limit: counts 1 and 2 retry the page,
                    // and 3 switches to the full fetch.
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


    /**
     * Updates the pending indicators on unsync_data_counter broadcasts. With
     * is_need_to_refresh_count true, it only requests a count check when none is loaded, and the
     * badge gets false. With the extra false, the badge gets true and shows pending rows when
     * online. Without the extra, it gets false as well.
     */
    private void registerUnsyncCounterReceiver() {
        if (dateReceiver == null) {
            dateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    boolean shouldRefresh = false;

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
            LocalBroadcastManager.getInstance(this).registerReceiver(dateReceiver, new IntentFilter("unsync_data_counter"));
        }
    }

    // Reloads jobs in the background when filters or list need to be refreshed
    private void reloadJobsInBackground() {
        // Active filters are cleared first, so the reload shows the unfiltered list.
        boolean hasFilters = taskViewModel.searchData.isFilterApplied();

        if (hasFilters) {
            clearFilters();
        }

        // The database refresh runs on a worker. finishPagination is then posted to the main
        // thread, reloads the list, fetches the next page with the spinner and shuts this executor
        // down.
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
        // initSearchData resets the search to its defaults. A quick range other than all tasks is
        // reset through setSortRange, which reloads the list; otherwise the list is only redrawn.
        taskViewModel.initSearchData();

        if (taskViewModel.sortOrderRange != SortByRangeSheet.Companion.getTYPE_ALL_TASKS()) {
            setSortRange(SortByRangeSheet.Companion.getTYPE_ALL_TASKS());
        } else {
            taskViewModel.updateStatus("JobUpdate");
        }

        // An open search bar is closed as well, which also clears the keyword.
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

        // Only replies tagged "jobdata" by fetchBusinessJobData are handled here.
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

                        // Same LastReadTS rule as handleJobsResponse: one hour before the read
                        // time when no parent server timestamp is stored.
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
                // "no data found!" ends loading. Any other failure leaves the flags unchanged.
                if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("no data found!")) {
                    isAllJobLoaded = true;
                    AppDataBase.companion.getInstance().businessDao().setAllJobLoaded(businessUuid);
                    taskViewModel.getBusiness().setIsAllJobLoaded(1);
                    AppSession.getInstance().setValue("");
                }
            }
        }
    }

    /**
     * Disposes the stored subscription through CacheCleaner when one is held.
     */
    private void disposeSubscription() {
        if (subscription != null)
            CacheCleaner.companion.dispose(subscription);
    }

    /**
     * On API 33 and up, the CSV export starts at once. Below that, storage read and write are
     * requested first, and the export starts on grant.
     */
    private void requestStorageExportPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "a_joblist_context_reportssheet");
            shareSpreadsheetReport();
            return;
        }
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

    /**
     * Empties the six drawer search boxes, so reopened sections start with full lists.
     */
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

        // The picked location wins over the fallback. With both null, the view model keeps
        // whatever location it held before.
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

        // Active and archived cannot both be off. A selected active chip is cleared only while
        // archived is selected, and an unselected one is always selected. For example, with active
        // on and archived off, tapping active only logs the event.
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

    /**
     * Collapses every expandable drawer section; section toggles call it before opening one.
     */
    private void hideFilterViews() {
        binding20.labelText5.setVisibility(View.GONE);
        binding20.rowLayout7.setVisibility(View.GONE);
        binding20.rowLayout35.setVisibility(View.GONE);
        binding20.rowLayout36.setVisibility(View.GONE);
        binding20.rowLayout26.setVisibility(View.GONE);
        binding20.rowLayout28.setVisibility(View.GONE);
        binding20.rowLayout43.setVisibility(View.GONE);
    }

    // Deletes the currently selected task
    private void deleteSelectedTask(DialogInterface dialogInterface, int id) {
        binding20.swipeRefresh.setRefreshing(true);
        // Only the jobs of the tab on screen are deleted, copied into a new list before being
        // handed over.
        taskViewModel.deleteSelectedTask(new ArrayList<>(dataManager.getFragment(binding20.viewPager.getCurrentItem()).getJobs()));
    }

    // Sends an intent to update the paywall count
    private void sendPaywallCountUpdate(String parentUuid) {

        if (parentUuid != null) {
            Intent intent = new Intent();
            intent.setAction("paywall_count_update");
            intent.putExtra("parentUUID", parentUuid);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    // Toggles the archived jobs filter
    private void toggleArchiveFilter() {

        // Mirrors toggleActiveTaskFilter: an archived chip that is on is turned off only while
        // active is on, which keeps at least one of the two selected.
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
        // Each fix is copied into the view model. Updates keep arriving until one is accurate to
        // within 20 metres, and then the observer is removed.
        if (location.getAccuracy() <= 20) {
            locationViewModel.getGetLocationData().removeObserver(locationObserver);
        }
    }

    // Updates the displayed date range for filtering
    private void updateDateRangeView(Date startDate, Date endDate) {

        if (startDate != null && endDate != null) {
            binding20.symbolImage41.setImageResource(R.drawable.icon_pencil_blue);
            binding20.symbolImage41.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);

            if (taskViewModel.isForAsset) {
                binding20.categoryChip.setChipBackgroundColor(ContextCompat.getColorStateList(this, R.color.dark_purple));
            }
            binding20.categoryChip.setVisibility(View.VISIBLE);
            // The chip text is formatMonthDay(start) + " - " + formatMonthDay(end).
            // updateSearchButtonState and updateFilterChipVisibility treat a visible chip as an
            // activity date being set.
            binding20.categoryChip.setText(DateUtils.formatMonthDay(startDate) + " - " + DateUtils.formatMonthDay(endDate));
        } else {
            resetArrowIcon(binding20.symbolImage41);
            binding20.categoryChip.setVisibility(View.GONE);
        }
    }

    // Toggles the "Assign to Me" filter
    private void toggleAssignToMeFilter() {
        // Unlike the archive and active chips, this one flips freely and applies or clears the
        // my-task filter in searchData at once.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "a_joblist_context_reportcompleted");
            shareCompletedReport();
            return;
        }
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

    /**
     * Yes handler of the mark-all-read dialog.
     */
    private void reloadAfterDialog(DialogInterface dialogInterface, int id) {
        markAllAsRead();
    }

    // Observes pagination state and reloads jobs if necessary
    private void observePagination() {

        if (taskViewModel != null && !isPageReady) {
            // Latched before observe, so only one observer is ever attached, even though this runs
            // after every saved page.
            isPageReady = true;
            taskViewModel.getPaginationListLiveData().observe(this, new Observer<ArrayList<Job>>() {
                @Override
                public void onChanged(ArrayList<Job> jobs) {
                    binding20.swipeRefresh.setRefreshing(false);
                    AppLogger.logError("TEST: after pagination task list size = " + taskViewModel.listMasterTask.size());
                    // With filters applied, the list is refiltered without the spinner; otherwise
                    // it is simply redrawn.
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

        // Opening or closing the dates section also collapses the tags and people sections, so one
        // section is expanded at a time.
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
        if (TextUtils2.isNullOrEmpty(note)) {
            return note;
        }

        // Commas would split CSV columns, so they become spaces; for example, "Fix, then paint"
        // becomes "Fix  then paint". Newlines become spaces so each job stays on one row.
        note = note.replaceAll(",", " ");
        note = note.replaceAll("\u2019", "'");

        // A note starting with "0" gets the note_with_colon prefix in front.
        if (note.startsWith("0")) {
            note = getString(R.string.note_with_colon) + note;
        }
        note = note.replaceAll("\n", " ");
        return note;
    }

    // Adds a task with location information
    private void addTaskFlowWithLocation(boolean isBasicTask, LatLng currentLatLng, LatLng defaultLatLng) {

        if (currentLatLng != null) {
            taskViewModel.setLongitude(currentLatLng.longitude);
            taskViewModel.setLatitude(currentLatLng.latitude);
        } else if (defaultLatLng != null) {
            taskViewModel.setLongitude(defaultLatLng.longitude);
            taskViewModel.setLatitude(defaultLatLng.latitude);
        }
        taskViewModel.addTaskFlow(taskIntent, null, this, isBasicTask);
    }

    /**
     * Flips grid or list, saves the choice per business and redraws. The options menu uses it;
     * toggleListGridView expects the caller to set the mode first.
     */
    private void toggleGridView() {
        taskViewModel.setIsGridView(!taskViewModel.isGridView);

        if (taskViewModel.isGridView) {
            AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_gridview");
            prefs6.edit().putInt(businessUuid + "_listing", 0).apply();
        } else {
            prefs6.edit().putInt(businessUuid + "_listing", 1).apply();
            AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_listview");
        }
        taskViewModel.updateStatus("JobToggleListGrid");
    }

    /**
     * CSV cell cleanup: commas and newlines become spaces, and curly quotes become plain ones; for
     * example, A, “B” becomes A  "B". Null or empty input is returned unchanged.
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
    /**
     * Loader for voice job creation. uploadVoiceNote shows it when online, and
     * onVoiceTaskAiDataCreate dismisses and clears it.
     */
    private LoadingDialog progressDialog9;
    private ApiClientFactory serviceClient;

    /**
     * Sets the picked location, or the fallback, then creates the job from the camera data without
     * tags.
     */
    private void addTaskWithLocation(Intent taskIntent, LatLng latLng, LatLng fallbackLatLng) {
        if (latLng != null) {
            taskViewModel.setLongitude(latLng.longitude);
            taskViewModel.setLatitude(latLng.latitude);
        } else if (fallbackLatLng != null) {
            taskViewModel.setLongitude(fallbackLatLng.longitude);
            taskViewModel.setLatitude(fallbackLatLng.latitude);
        }
        taskViewModel.addTaskFlow(taskIntent, null, TaskListingActivity.this, false);
    }

    /**
     * Shows the created-date chip with the range, or hides it and restores the plus icon when
     * either end is null.
     */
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
     * Attaches the recording to the new job as a chat note and hands it to the view model for
     * upload. The note's uuid is the file name without its extension, and its timestamps are one
     * millisecond after the job's creation time. The job's anyModifiedTs is raised to match. The
     * loader appears only when online.
     */
    private void uploadVoiceNote(Job job) {

        if (NetworkHelper.isNetworkAvailable(this)) {
            if (progressDialog9 == null) {
                progressDialog9 = new LoadingDialog(TaskListingActivity.this, getString(taskViewModel.isForAsset ? R.string.snapfix_is_creating_your_new_voice_asset : R.string.snapfix_is_creating_your_new_voice_task));
            }
            if (!progressDialog9.isShowing()) {
                progressDialog9.show();
            }
        }
        String fileName = recordFile.getName();
        // For example, "abc.m4a" gives "abc". The same name keys the download state entry for the
        // local file.
        fileName = fileName.substring(0, fileName.lastIndexOf("."));


        SyleDor chatNote = new SyleDor(fileName, job.getUuid(), userBusiness.getUuid(), userBusiness.getName(), "37", recordedTime, recordFile.getAbsolutePath(), "", true, job.getCreatedTs() + 1, false, job.getCreatedTs() + 1, job.getCreatedTs() + 1, prefs6.getString("UserUUID", ""), prefs6.getString("UserUUID", ""),
                ConstantData.SYNC_COMPLETE, prefs6.getString("BusinessUUID", ""));
        VideoDownloadManager.getInstance(getSelf()).setDownloadState(fileName, 2, false, Uri.fromFile(recordFile));

        // Keeps the job's latest-change time at least as new as the note just attached.
        if (job.getAnyModifiedTs() < chatNote.getModifiedTs()) {
            job.setAnyModifiedTs(chatNote.getModifiedTs());
        }


        Image image = new Image(BaseActivity.generateUuid(), recordFile.getAbsolutePath(), "voice", chatNote.getUuid(), "", "", ConstantData.NOT_SYNCED);
        taskViewModel.uploadVoiceFileToAIServer(image, job, chatNote, this);


    }

    /**
     * Converts the picker's selection into local dates. The picker gives UTC-midnight millis, so
     * year, month and day are read in UTC and set on a local calendar. In UTC−5, a pick of day 10
     * would otherwise read as day 9 at 19:00. The start becomes 00:00:00 and the end 23:59:59
     * local time.
     */
    private void onActivityDateRangeSelected(Pair<Long, Long> range) {

        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();

        // From date
        utc.setTimeInMillis(range.first);
        cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        fromDate = cal.getTime();

        // To date
        utc.setTimeInMillis(range.second);
        // The same calendar is reused; only the fields passed to set change, and milliseconds
        // carry over from when the calendar was created.
        cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        toDate = cal.getTime();

        updateDateRangeView(fromDate, toDate);
        updateSearchButtonState();

        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_activitydate_select");
    }

    /**
     * Recomputes the drawer's "selected" markers. Each one shows when either the applied
     * searchData or the drawer's pending adapter has entries, so a choice is marked before it is
     * applied. The group markers for people, location/assets/tags and dates then read those
     * visibilities, so they must come after them.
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
                        binding20.getFirstSection().getSelectedUuids().size() > 0)) {

            binding20.symbolImage22.setVisibility(View.VISIBLE);
        }

        /* ---------------- SECTION 2 (Assigned) ---------------- */

        if (taskViewModel.searchData.getSelectedAssignUsers().size() > 0 ||
                (binding20.getSecondSection() != null &&
                        binding20.getSecondSection().getSelectedUuids().size() > 0)) {

            binding20.symbolImage20.setVisibility(View.VISIBLE);
        }

        /* ---------------- LOCATION ---------------- */

        if (taskViewModel.searchData.getSelectedLocations().size() > 0 ||
                (binding20.getFirstAction() != null &&
                        binding20.getFirstAction().getSelectedUuids().size() > 0)) {

            binding20.symbolImage26.setVisibility(View.VISIBLE);
        }

        /* ---------------- ASSETS ---------------- */

        if (taskViewModel.searchData.getSelectedAssets().size() > 0 ||
                (binding20.getSecondAction() != null &&
                        binding20.getSecondAction().getSelectedUuids().size() > 0)) {

            binding20.symbolImage18.setVisibility(View.VISIBLE);
        }

        /* ---------------- TAGS ---------------- */

        if (taskViewModel.searchData.getSelectedTags().size() > 0 ||
                (binding20.getThirdAction() != null &&
                        binding20.getThirdAction().getSelectedUuids().size() > 0)) {

            binding20.symbolImage25.setVisibility(View.VISIBLE);
        }

        /* ---------------- SELECTED ASSET UUIDS ---------------- */



        if (taskViewModel.searchData.selectedAssetUUID.size() > 0 ||
                (binding20.getCounter() != null &&
                        binding20.getCounter().getListSelectedAssetUUID().size() > 0)) {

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
     * Toggles the people section and collapses the dates and tags sections, so one section is open
     * at a time.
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
     * Turns a finished recording into a new job. For assets it fills taskIntent and opens the
     * asset attributes screen. For jobs, when the business requires tags, an assignee or an asset,
     * RequiredTagDialog collects them first; otherwise the job is created directly. In both job
     * paths, jobLocationConfirm asks for a location through a sheet that cannot be dismissed
     * before addTaskFlow runs.
     */
    private void createVoiceTask() {
        settingsBusiness = AppDataBase.Companion.getInstance().getSettingsBusinessDao().getSettingsBusiness(taskViewModel.businessUUID);
        if (taskViewModel.isForAsset) {
                    // Names read "Voice asset : " followed by a relative date. The uuid generated
                    // here is carried in taskIntent and given to the attributes screen.
                    String jobName = "Voice asset : " + DateUtils.formatRelativeDate(new Date(System.currentTimeMillis()));
                    String jobUUID = BaseActivity.generateUuid();
                    taskIntent = new Intent();
                    taskIntent.putExtra("job_name", jobName);
                    taskIntent.putExtra("large_text", jobName);
                    taskIntent.putExtra("job_uuid", jobUUID);
                    taskIntent.putExtra("is_voice_task", true);
                    String jobTitle = taskIntent != null && taskIntent.getExtras() != null ? taskIntent.getExtras().getString("job_name") : "";
                    AssetAttributesActivity.Companion.startNewAsset(TaskListingActivity.this,TaskListingActivity.this, jobUUID, jobTitle, taskViewModel.businessUUID);

                } else if (settingsBusiness != null &&
                        (settingsBusiness.isfTag1Required() || settingsBusiness.isfTag2Required() || settingsBusiness.isfTag3Required() || settingsBusiness.assigneeRequired == 1 || settingsBusiness.assetRequired == 1)) {
                    assetSelectionDialog = new RequiredTagDialog(this, TaskListingActivity.this, businessUuid, settingsBusiness.isfTag1Required(), settingsBusiness.isfTag2Required(), settingsBusiness.isfTag3Required(), settingsBusiness.assigneeRequired == 1, settingsBusiness.assetRequired == 1, new ResultListCallback() {
                        @Override
                        public void onResult(ArrayList<Object> result) {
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

                                // The sheet returns a picked location and a fallback, and
                                // addTaskWithLocationList prefers the first.
                                DialogFragment locationSheet = new LocationBottomSheet(((d, fallback) -> {
                                    addTaskWithLocationList(taskIntent, result, d, fallback);
                                }),taskViewModel.isForAsset);
                                locationSheet.setCancelable(false);
                                locationSheet.show(getSupportFragmentManager(), TaskListingActivity.class.getName());


                            }else {
                                taskViewModel.addTaskFlow(taskIntent, result, TaskListingActivity.this, true);

                            }


                        }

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
     * Enables the two drawer buttons only when something differs from the default search; each
     * condition checks both the pending drawer widget and the applied searchData. The default has
     * the active chip selected and every other chip, selection, date chip, keyword and attribute
     * field empty. The markers are refreshed in both branches.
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
                (binding20.getFirstSection() == null || binding20.getFirstSection().getSelectedUuids().size() <= 0) &&
               taskViewModel. searchData.getSelectedCreatedUsers().size() <= 0 &&
                (binding20.getSecondSection() == null || binding20.getSecondSection().getSelectedUuids().size() <= 0) &&
               taskViewModel. searchData.getSelectedAssignUsers().size() <= 0 &&
               (binding20.getThirdSection() == null || binding20.getThirdSection().getSelectedUuids().size() <= 0) &&
               taskViewModel. searchData.getSelectedUsers().size() <= 0 &&
               (binding20.getFirstAction() == null || binding20.getFirstAction().getSelectedUuids().size() <= 0) &&
               taskViewModel. searchData.getSelectedLocations().size() <= 0 &&
               (binding20.getSecondAction() == null || binding20.getSecondAction().getSelectedUuids().size() <= 0) &&
               taskViewModel. searchData.getSelectedAssets().size() <= 0 &&
               (binding20.getThirdAction() == null || binding20.getThirdAction().getSelectedUuids().size() <= 0) &&
               taskViewModel. searchData.getSelectedTags().size() <= 0 &&
               (binding20.getCounter() == null || binding20.getCounter().getListSelectedAssetUUID().size() <= 0) &&
               taskViewModel. searchData.selectedAssetUUID.size() <= 0 &&
                !binding20.symbolImage4.isSelected() &&
               !taskViewModel. searchData.isIncludeArchived() &&
               binding20.categoryChip.getVisibility() != View.VISIBLE &&
                binding20.statusChip.getVisibility() != View.VISIBLE &&
               taskViewModel. searchData.getFromDate() == null &&
               taskViewModel. searchData.getCreatedFromDate() == null &&
                binding20.filterPanel.searchEditText.getText().toString().isEmpty() && TextUtils.isEmpty(binding20.inputPhone.getText().toString().trim()) && TextUtils.isEmpty(taskViewModel.searchData.assetAttributeKeyword)) {

            // Everything is at its default, so there is nothing to apply or clear.
            updateFilterChipVisibility();
            disableCreateButton();
            disableClearButton();


        } else {
            updateFilterChipVisibility();
            enableCreateButton();
            enableClearButton();
        }
    }


    /**
     * Flips the priority chip and applies or clears the flag filter in searchData at once.
     */
    private void togglePriorityFilter() {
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
     * Second confirmation of the delete flow started by confirmDeleteSelected. Yes deletes the
     * jobs in the visible tab.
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
     * Same UTC-to-local conversion as onActivityDateRangeSelected, applied to the created-date
     * filter. The cast is unchecked; the range picker delivers a Pair of Longs.
     */
    private void onCreatedDateRangeSelected(Object selection) {
        Pair<Long, Long> range =
                (Pair<Long, Long>) selection;

        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();

        // From date
        utc.setTimeInMillis(range.first);
        cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        createdFromDate = cal.getTime();

        // To date
        utc.setTimeInMillis(range.second);
        cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        createdToDate = cal.getTime();

        showCreatedDateRange(createdFromDate, createdToDate);
        updateSearchButtonState();

        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_createddate_select");
    }
        /**
         * Puts the plus icon back on every section header and straightens the attributes arrow.
         */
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
  * First confirmation of the delete flow; Yes leads to showDeleteAllScheduledDialog.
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
     * The filter button shows the applied icon, purple for assets, when searchData reports any
     * search. Applied and idle icons use 3 dp and 11 dp padding.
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
     * Disables the primary drawer button and shows it in the light accent colour.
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

    /**
     * Bound to the activity-date chip; opens the activity-date picker.
     */
    private void onFilterHeaderClicked(View v) {
        showDateRangePicker2();
    }

    /**
     * Placeholder counts while a refilter is running; setStatusCount later writes the real ones.
     */
    private void resetStatsPlaceholders() {
        binding20.labelText25.setText("--");
        binding20.labelText23.setText("--");
        binding20.labelText24.setText("--");
    }

    /**
     * Flips the unread chip. searchData changes only when the filter is applied.
     */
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
     * Disables the secondary drawer button and greys its text.
     */
    private void disableClearButton() {
        binding20.secondaryButton.setEnabled(false);
        binding20.secondaryButton.setTextColor(ContextCompat.getColorStateList(this, R.color.textSecondary));
    }

    /**
     * Clears only the pending activity dates; searchData changes when the filter is applied.
     */
    private void onActivityDateRemoveClicked(View v) {
        fromDate = null;
        toDate = null;
        updateDateRangeView(null, null);
        updateSearchButtonState();
        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_activitydate_remove");
    }


    /**
     * Restores the plus icon with no padding on a drawer section header.
     */
    private void resetArrowIcon(ImageView imageView) {
        imageView.setPadding(0, 0, 0, 0);
        imageView.setImageResource(R.drawable.plus_circle);
    }


    /* Network ==========================*/

    private void unregisterNetworkReceiver() {
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
    }


    /**
     * Turns the my-task filter off in searchData at once and restores the grey button.
     */
    private void clearMyTaskFilter() {
        taskViewModel.searchData.setMyTask(false);
        binding20.filterPanel.myTaskButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        binding20.filterPanel.myTaskButton.setImageResource(R.drawable.ic_snap_filter_user_grey);
        binding20.filterPanel.myTaskButton.setBackground(null);

    }

    /**
     * Bound to the created-date chip; opens the created-date picker.
     */
    private void onMyTasksClicked(View v) {
        showDateRangePicker();
    }
    /**
     * Marks an expanded section with a black up arrow and 10 px padding.
     */
    private void showUpArrowIcon(ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_up_arrow_line);
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
        imageView.setPadding(10, 10, 10, 10);
    }

    /**
     * Drops the unsync counter receiver and nulls the field, so it can be registered again.
     */
    private void unregisterLocalReceiver() {
        if (dateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dateReceiver);
            dateReceiver = null;
        }
    }

    /**
     * Turns the priority filter off in searchData at once and restores the grey button.
     */
    private void clearPriorityFilter() {
        taskViewModel.searchData.setFlag(false);
        binding20.filterPanel.priorityButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        binding20.filterPanel.priorityButton.setImageResource(R.drawable.ic_snap_filter_priority_grey);
        binding20.filterPanel.priorityButton.setBackground(null);
    }

    /**
     * Clears only the pending created dates; searchData changes when the filter is applied.
     */
    private void onCreatedDateRemoveClicked(View v) {
        createdFromDate = null;
        createdToDate = null;
        showCreatedDateRange(null, null);
        updateSearchButtonState();
        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_createddate_remove");
    }

    /**
     * Reloads the business in the view model and redraws the toolbar; onResume calls it every
     * time.
     */
    private void onBusinessUpdated() {
        taskViewModel.updateBusiness();
        updateBusinessHeader();
    }
    /**
     * Enables the primary drawer button in the full accent colour, purple for assets.
     */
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
     * Bottom navigation handler; returning true marks the item selected. The grid and list items
     * set the mode before toggleListGridView saves it. setSelectedItemId in setUpData, onResume
     * and onActivityResult also runs this handler, so the saved mode is rewritten and the list
     * redrawn each time.
     */
    private boolean onOptionsItemSelected2(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.gridview_menu:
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
    /**
     * Shows the voice and add buttons only outside the inactive onboarding state, and only for
     * users allowed to create jobs or admins. Without a membership nothing changes.
     */
    private void updateFabVisibility() {
        if(taskViewModel.userBusiness != null){
            boolean isNotOnboardingGroup = TextUtils.isEmpty(taskViewModel.onBoardInActiveUUID) || !taskViewModel.userBusiness.getUuid_tOnboard().equalsIgnoreCase(taskViewModel.onBoardInActiveUUID);
            // The buttons are shown only outside the inactive onboarding group and when the user may
            // create jobs or is an admin; they are hidden otherwise.
            if (isNotOnboardingGroup && (taskViewModel.userBusiness.isPerJobCreateNew() || taskViewModel.isAdmin)) {
                binding20.recordButton.show();
                binding20.addButton.show();
            } else {
                binding20.recordButton.hide();
                binding20.addButton.hide();

            }
            // The settings item is refreshed together with the buttons, since both depend on the
            // membership.
            updateSettingsMenuVisibility();
        }
    }
    /**
     * Enables the secondary drawer button with black text.
     */
    private void enableClearButton() {
        binding20.secondaryButton.setEnabled(true);
        binding20.secondaryButton.setTextColor(ContextCompat.getColorStateList(this, R.color.black));
    }

    /**
     * Starts a data sync; the Boolean from the live data is not used.
     */
    private void onRefreshRequested(Boolean value) {
        startDataSync();
    }

    /**
     * Child listener attached to countsRef by listenForCountUpdates. onDestroy removes it through
     * the same pair.
     */
    private ChildEventListener analyticsTracker;
    private DatabaseReference countsRef;

    /**
     * Each new task list stops the spinner and then either refilters with the spinner when filters
     * apply, or redraws.
     */
    private void observeTaskList() {
        taskViewModel.getTaskLiveData()
                .observe(this, new Observer<ArrayList<Job>>() {
                    @Override
                    public void onChanged(ArrayList<Job> it) {
                        binding.swipeRefresh.setRefreshing(false);
                        DebugLog.logError("TEST: task list size = " + taskViewModel.listMasterTask.size());

                        if (taskViewModel.searchData != null && taskViewModel.searchData.isFilterApplied()) {
                            loadTasksAsync(true);
                        } else {
                            taskViewModel.updateStatus("JobUpdate");
                        }
                    }
                });
    }

    /**
     * Online hides the no-internet view and lets the pending indicator show; offline shows the
     * view and the offline pending count.
     */
    private void updateConnectionState() {
        if (ConnectivityHelper.isNetworkAvailable(this)) {
            binding.noInternetView.setVisibility(View.GONE);
            updateUnreadBadge(true);
        } else {
            binding.noInternetView.setVisibility(View.VISIBLE);
            updateUnreadBadge(false);
        }
    }

    /**
     * Turns the my-task filter on in searchData at once and shows the selected button, purple for
     * assets.
     */
    private void applyMyTaskFilter() {
        taskViewModel.searchData.setMyTask(true);
        binding.filterPanel.myTaskButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        binding.filterPanel.myTaskButton.setImageResource(taskViewModel.isForAsset ? R.drawable.ic_snap_filter_user_grey_purple : R.drawable.ic_snap_filter_user);
        binding.filterPanel.myTaskButton.setBackground(ContextCompat.getDrawable(getSelf(), taskViewModel.isForAsset ? R.drawable.circle_dark_purple_seleted : R.drawable.circle_dark_grey_seleted));
    }

    /**
     * Runs AuthManager's automatic login for this activity; postRetryRefresh reaches it after
     * token failures.
     */
    private void showFilterDialog() {
        AuthManager.getInstance()
                .autoLogin(this, this, getSupportFragmentManager());
    }

    /**
     * Mirrors the parent's task and user counts from Firebase into PreferenceStore and broadcasts
     * a paywall update for each change, so the add buttons and banner can follow the limits.
     */
    private void listenForCountUpdates() {
        analyticsTracker = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                // The onChildAdded and onChildChanged callbacks handle task_count and user_count the same way, storing the
                // value and then sending the paywall update. Other keys are ignored. A non-integer
                // value makes parseInt throw.
                if (dataSnapshot.getKey() != null && dataSnapshot.getKey().equalsIgnoreCase("task_count")) {
                    int task_count = Integer.parseInt(String.valueOf(dataSnapshot.getValue()));
                    dataRepository.saveTaskCount(dataSnapshot.getRef().getParent().getKey(), task_count);
                    sendPaywallCountUpdate(dataSnapshot.getRef().getParent().getKey());
                } else if (dataSnapshot.getKey() != null && dataSnapshot.getKey().equalsIgnoreCase("user_count")) {
                    int userCount = Integer.parseInt(String.valueOf(dataSnapshot.getValue()));
                    dataRepository.saveUserCount(dataSnapshot.getRef().getParent().getKey(), userCount);
                    sendPaywallCountUpdate(dataSnapshot.getRef().getParent().getKey());
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                if (dataSnapshot.getKey() != null && dataSnapshot.getKey().equalsIgnoreCase("task_count")) {

                    int task_count = Integer.parseInt(String.valueOf(dataSnapshot.getValue()));
                    dataRepository.saveTaskCount(dataSnapshot.getRef().getParent().getKey(), task_count);

                    sendPaywallCountUpdate(dataSnapshot.getRef().getParent().getKey());
                } else if (dataSnapshot.getKey() != null && dataSnapshot.getKey().equalsIgnoreCase("user_count")) {
                    int userCount = Integer.parseInt(String.valueOf(dataSnapshot.getValue()));
                    dataRepository.saveUserCount(dataSnapshot.getRef().getParent().getKey(), userCount);
                    sendPaywallCountUpdate(dataSnapshot.getRef().getParent().getKey());
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // The listened node is the selected parent's child of parentPackUsageRef. Each count's
        // parent key is therefore that parent uuid, which sendPaywallCountUpdate carries.
        countsRef = DeviceTokenSync.parentPackUsageRef.child(dataRepository.getSelectedParentUuid());
        countsRef.addChildEventListener(analyticsTracker);
    }

    /**
     * Requests the checklist report for this business behind a cancelable loader. Because a loader
     * is passed, createChecklistReportTask polls the returned link through schedulePeriodicSync
     * instead of sharing it directly. Does nothing without network.
     */
    private void generateChecklistReport() {
        if (!ConnectivityHelper.checkNetwork(getSelf())) {
            return;
        }

        ArrayList<String> businessUuids = new ArrayList<>();
        businessUuids.add(businessUuid);

        if (businessUuids.isEmpty()) {
            DialogUtils.showHtmlDialog(this, getString(R.string.no_checklist_items));
            return;
        }

        // Cancel stops the poller and cancels the report task if it is still running.
        LoadingDialog pd = new LoadingDialog(this, getString(R.string.pd_generating_report), getString(R.string.cancel), new LoadingDialog.CancelCallback() {
            @Override
            public void onCancel() {
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                if (reportTask == null || !reportTask.isAlive()) {
                    return;
                }
                reportTask.cancel(true);
            }
        });
        pd.show();
        reportTask = createChecklistReportTask(businessUuids, pd);
        reportTask.execute();
    }

    /**
     * Turns the flag filter on in searchData at once and shows the selected priority button,
     * purple for assets.
     */
    private void applyPriorityFilter() {
        taskViewModel.searchData.setFlag(true);
        binding.filterPanel.priorityButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        binding.filterPanel.priorityButton.setImageResource(taskViewModel.isForAsset ? R.drawable.ic_snap_filter_priority_purple : R.drawable.ic_snap_filter_priority);
        binding.filterPanel.priorityButton.setBackground(ContextCompat.getDrawable(getSelf(), taskViewModel.isForAsset ? R.drawable.circle_dark_purple_seleted : R.drawable.circle_dark_grey_seleted));
    }

    /**
     * Sort positions: 0 last activity, 1 newest created, 2 A–Z, 3 Z–A, 4 oldest created, 5
     * JobSortLastActivityDSC. Unlike the toolbar sort button, this neither changes the icon nor
     * saves the choice.
     */
    private void applySortOrder(int position) {
        if (position == 1) {
            taskViewModel.updateStatus("JobSortLastCreated");
        } else if (position == 0) {
            taskViewModel.updateStatus("JobSortLastActivity");
        } else if (position == 5) {
            taskViewModel.updateStatus("JobSortLastActivityDSC");
        } else if (position == 2) {
            taskViewModel.updateStatus("JobSortAZ");
        } else if (position == 3) {
            taskViewModel.updateStatus("JobSortZA");
        } else if (position == 4) {
            taskViewModel.updateStatus("JobSortLastCreatedOldest");
        }
    }

    /**
     * Refreshes the limit banner and greys out both add buttons when the paywall rules out another
     * job for the parent.
     */
    private void updateAddButtonsState() {
        if (taskViewModel.getBusiness() != null) {
            updatePaywallBanner();
            if (!taskViewModel.paywallUtils.canAddTask(taskViewModel.getBusiness().getUuid_tParent())) {
                binding.recordButton.setImageResource(R.drawable.ic_fab_voice_task_disable);
                binding.recordButton.setEnabled(false);
                binding.addButton.setImageResource(R.drawable.icon_fab_add_disable);
                binding.addButton.setEnabled(false);
            }
        }
    }

    /**
     * Collects the uuids from all three tabs and refuses when there are none; more than 50 asks
     * for confirmation first. No dialog is passed, so the shared loader is used and the link is
     * shared as text when it is ready.
     */
    private void generateMultiTaskReport() {
        if (!ConnectivityHelper.checkNetwork(getSelf())) {
            return;
        }

        ArrayList<String> jobUuids = new ArrayList<>();
        jobUuids.addAll(dataManager.getFragment(0).getTaskUuids());
        jobUuids.addAll(dataManager.getFragment(1).getTaskUuids());
        jobUuids.addAll(dataManager.getFragment(2).getTaskUuids());

        if (jobUuids.isEmpty()) {
            DialogUtils.showHtmlDialog(this, getString(R.string.no_task_available_to_generate_multi_task_report));
            return;
        }

        if (jobUuids.size() > 50) {
            confirmMultiTaskReport(jobUuids);
        } else {
            networkHelper.show(getString(R.string.pd_generating_report));
            createJobReportTask(jobUuids, null).execute();
        }
    }

    /**
     * Posts the business, the filter summary and the job uuids to business_job_report. The result
     * is the report link, or null on any exception or a false result.
     */
    private BackgroundTask<String> createJobReportTask(ArrayList<String> jobUuids, LoadingDialog pd) {
        return new BackgroundTask<String>(getSelf()) {
            @Override
            public String compute() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uuid_tBusiness", taskViewModel.userBusiness.getUuid_tBusiness());
                    jsonObject.put("filter_text", buildSearchSummary());
                    // Uuids are sent in tab order, red then amber then green.
                    jsonObject.put("uuid_tJob", new JSONArray(jobUuids));

                    String apiResponse = ApiRequest.sendPost(TaskListingActivity.this, "business_job_report", jsonObject.toString());
                    JSONObject jsonObject1 = new JSONObject(apiResponse);
                    if (jsonObject1.optBoolean("result")) {
                        String reportUrl = jsonObject1.getString("report_http_link");
                        jsonObject1.getString("report_name");
                        return reportUrl;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onResult(String result) {
                super.onResult(result);
                // The shared loader is shown only on the null-dialog path, so only that path
                // closes it. A passed dialog is handed to schedulePeriodicSync.
                if (pd == null) {
                    networkHelper.hide();
                }

                if (!TextUtils.isEmpty(result)) {
                    if (pd != null) {
                        schedulePeriodicSync(result, pd, "pdf");
                    } else {
                        shareMultiTaskReport(result);
                    }
                } else {
                    DialogUtils.showHtmlDialog(getContext(), getString(R.string.something_went_wrong));
                }
            }
        };
    }

    /**
     * Main-thread tail of reloadJobsInBackground: reloads the list, fetches the next page with the
     * spinner, then stops the worker.
     */
    private void finishPagination(ExecutorService mExecutor) {
        taskViewModel.getTaskListAfterPagination();
        fetchJobs(true);
        if (!mExecutor.isShutdown())
            mExecutor.shutdown();
    }

    /**
     * Shows or hides the paywall limit banner for the business's parent.
     */
    private void updatePaywallBanner() {
        if (taskViewModel.getBusiness() != null && taskViewModel.paywallUtils.isLimitBannerVisible(taskViewModel.getBusiness().getUuid_tParent())) {
            binding.searchPanel.bannerLayout.setVisibility(View.VISIBLE);
            String resId = taskViewModel.paywallUtils.getLimitBannerText(taskViewModel.getBusiness().getUuid_tParent());
            // The banner text is HTML from the paywall helper; LinkMovementMethod makes its links
            // tappable.
            binding.searchPanel.bannerText.setText(Html.fromHtml(resId));
            binding.searchPanel.bannerText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            binding.searchPanel.bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the CSV behind the spreadsheet share: a header row, then one row per job from all
     * three tabs in red, amber, green order, each row ending with a comma. Asset listings replace
     * the three tag columns with one column per attribute rule of the default job. Cells pass
     * through sanitizeText or formatNote. Returns null on any error.
     */
    private File buildCsvFile() {
        BusinessAttributeRepository businessAttributeRepository = new BusinessAttributeRepository();

        File file = MediaStorage.createMediaFile(this, taskViewModel.getBusiness().getName() + "_" + DateUtils.compactDate.format(new Date()) + ".csv");
        // For one fixed parent uuid, the number column is headed with the PO number string instead
        // of the task number.
        boolean isPOForClosedTenant = taskViewModel.getBusiness().getUuid_tParent().equals("c83530c1-3e66-46ac-b09f-df83ee860be8");

        FileWriter writer = null;
        try {
            if (!file.isFile()) {
                file.createNewFile();
            }
            writer = new FileWriter(file);
            writer.append(getString(R.string.colour));
            writer.append(',');
            writer.append(taskViewModel.getFormattedString(getString(R.string.task_name)));
            writer.append(',');
            if (isPOForClosedTenant) {
                writer.append(getString(R.string.po_number));
            } else {
                writer.append(taskViewModel.getFormattedString(getString(R.string.task_number)));
            }
            writer.append(',');
            writer.append(getString(R.string.notes));
            writer.append(',');
            writer.append(getString(R.string.priority));
            writer.append(',');
            writer.append(getString(R.string.created_date));
            writer.append(',');
            writer.append(getString(R.string.last_updated));
            writer.append(',');

            if (taskViewModel.isForAsset) {
                ArrayList<BusinessJobAttributeRule> mandatoryAttributeRuleList = businessAttributeRepository.getAttributeRules(businessUuid, JobAttributeDefaults.getDefaultJobUuid(), "All");

                if (mandatoryAttributeRuleList != null && mandatoryAttributeRuleList.size() > 0) {
                    for (BusinessJobAttributeRule rule : mandatoryAttributeRuleList) {
                        if (rule != null && !rule.valType.isEmpty() && !rule.valType.equals("header_data_asset_attributes")) {
                            writer.append("" + sanitizeText(rule.atCategory + " : " + rule.atKey));
                            writer.append(',');
                        }
                    }
                }
            } else {
                writer.append("" + sanitizeText(taskViewModel.listTagHeaders.get(0).getName()));
                writer.append(',');
                writer.append("" + sanitizeText(taskViewModel.listTagHeaders.get(1).getName()));
                writer.append(',');
                writer.append("" + sanitizeText(taskViewModel.listTagHeaders.get(2).getName()));
                writer.append(',');
            }

            writer.append(getString(R.string.users));
            writer.append(',');
            writer.append(getString(R.string.archived));
            writer.append(',');
            writer.append(getString(R.string.locked));
            writer.append(',');

            writer.append(getString(R.string.cost_items));
            writer.append(',');
            writer.append(getString(R.string.total_cost));
            writer.append(',');
            writer.append(getString(R.string.user_reported_time));
            writer.append(',');
            writer.append('\n');

            // Rows come from what the tabs currently hold, not from the whole database.
            ArrayList<Job> taskList = new ArrayList<>();
            taskList.addAll(dataManager.getFragment(0).getJobs());
            taskList.addAll(dataManager.getFragment(1).getJobs());
            taskList.addAll(dataManager.getFragment(2).getJobs());

            for (Job job : taskList) {
                String colorname = AppDataBase.Companion.getInstance().statusDao().getStatus(job.getUuid_tStatus()).getName();
                // The amber status is exported under the "yellow" label.
                if (colorname.equalsIgnoreCase("amber")) {
                    colorname = getString(R.string.yellow);
                }
                writer.append(sanitizeText(colorname));
                writer.append(',');
                writer.append(sanitizeText(job.getfTitle()));
                writer.append(',');
                // A job reference, when set, is exported instead of the job number.
                if (job.getfJobReference() != null && !job.getfJobReference().equals("")) {
                    writer.append(sanitizeText(job.getfJobReference()));
                } else {
                    writer.append(sanitizeText(job.getJobNumber()));
                }
                writer.append(',');
                writer.append(formatNote(job.getfDescription()));
                writer.append(',');

                if (job.isFlag()) {
                    writer.append(sanitizeText(getString(R.string.yes)));
                } else {
                    writer.append(sanitizeText(getString(R.string.no)));
                }
                writer.append(',');

                writer.append(DateUtils.formatShortDateTime(new Date(job.getCreatedTs())));
                writer.append(',');

                writer.append(DateUtils.formatShortDateTime(new Date(job.getModifiedTs())));
                writer.append(',');

                if (taskViewModel.isForAsset) {
                    ArrayList<BusinessJobAttributeRule> taskDetailList = businessAttributeRepository.getAttributeRules(businessUuid, job.getUuid(), "All");

                    if (taskDetailList != null && taskDetailList.size() > 0) {
                        for (BusinessJobAttributeRule rule : taskDetailList) {
                            if (rule != null && !rule.valType.isEmpty() && !rule.valType.equals("header_data_asset_attributes")) {
                                // Date attributes hold epoch millis. A value that fails to parse
                                // falls through to be written as raw text, and an empty value as
                                // "-".
                                if (rule.valType.equalsIgnoreCase("date")) {
                                    try {
                                        DateFormat temp = DateUtils.date;
                                        String ds = temp.format(new Date(Long.parseLong(rule.attributeValue)));
                                        writer.append(!rule.attributeValue.isEmpty() ? sanitizeText(ds) : sanitizeText("-"));
                                        writer.append(',');
                                        continue;
                                    } catch (Exception ignored) {
                                        // not a timestamp: the raw value is written below
                                    }
                                }
                                writer.append(!rule.attributeValue.isEmpty() ? sanitizeText(rule.attributeValue) : sanitizeText("-"));
                                writer.append(',');

                            }
                        }
                    }
                } else {
                    if (job.locationTags != null && job.locationTags.size() > 0) {
                        String locationTags = "";
                        for (Tag tags : job.locationTags) {
                            if (locationTags.length() > 0)
                                locationTags += "; ";
                            locationTags += tags.getName();
                        }
                        writer.append(sanitizeText(locationTags));
                    } else {
                        writer.append("-");
                    }
                    writer.append(',');

                    if (job.assetsTags != null && job.assetsTags.size() > 0) {
                        String assetTags = "";
                        for (Tag tags : job.assetsTags) {
                            if (assetTags.length() > 0)
                                assetTags += "; ";
                            assetTags += tags.getName();
                        }
                        writer.append(sanitizeText(assetTags));
                    } else {
                        writer.append("-");
                    }
                    writer.append(',');


                    if (job.tags != null && job.tags.size() > 0) {
                        String typeTags = "";
                        for (Tag tags : job.tags) {
                            if (typeTags.length() > 0)
                                typeTags += "; ";
                            typeTags += tags.getName();
                        }
                        writer.append(sanitizeText(typeTags));
                    } else {
                        writer.append("-");
                    }
                    writer.append(',');
                }

                if (job.userList != null && job.userList.size() > 0) {
                    String name = "";
                    for (UserBusiness userBusiness : job.userList) {
                        if (name.length() > 0)
                            name += "; ";
                        // User cells read Name[username]. Without a username, a non-zero mobile
                        // gives Name[+cc-number], and otherwise a staff username gives
                        // Name[staff]. Several users are joined with "; ".
                        if (TextUtils.isEmpty(userBusiness.getUsername()) && userBusiness.getUser() != null && userBusiness.getUser().getMobile() != 0) {
                            name += userBusiness.getName() + "[" + "+" + userBusiness.getUser().getCountryCode() + "-" + userBusiness.getUser().getMobile() + "]";
                        } else if (TextUtils.isEmpty(userBusiness.getUsername()) && userBusiness.getUser() != null && !TextUtils.isEmpty(userBusiness.getUser().getStaffUsername())) {
                            name += userBusiness.getName() + "[" + userBusiness.getUser().getStaffUsername() + "]";
                        } else {
                            name += userBusiness.getName() + "[" + userBusiness.getUsername() + "]";
                        }
                    }
                    writer.append(sanitizeText(name));
                } else {
                    writer.append("-");
                }
                writer.append(',');

                writer.append(job.isArchived() ? getString(R.string.yes) : getString(R.string.no));
                writer.append(',');

                writer.append(job.isLocked() ? getString(R.string.yes) : getString(R.string.no));
                writer.append(',');

                List<TimeCost> timeCostList = AppDataBase.Companion.getInstance().timeCostDao().getByJob(job.getUuid());
                String costItems = "";
                // Each cost item reads "title : CUR 12.50" followed by two spaces; for example,
                // 12.5 in EUR for Parts gives "Parts : EUR 12.50  ".
                for (TimeCost item : timeCostList) {
                    costItems += sanitizeText(item.getTitle()) + " : " + item.getCostStdCurrencyCode() + " " + String.format(Locale.ENGLISH, "%.2f", item.getCostDecimal()) + "  ";
                }

                if (TextUtils.isEmpty(costItems)) {
                    writer.append("-");
                } else {
                    writer.append(costItems);
                }
                writer.append(',');

                List<Currency> currencyList = AppDataBase.Companion.getInstance().currencyDao().getAll();

                String totalCost = "";

                // Totals are per currency, and only currencies with a positive total for this job
                // are listed.
                for (int i = 0; i < currencyList.size(); i++) {

                    double stdCost = AppDataBase.Companion.getInstance().timeCostDao().getTotalCost(job.getUuid(), currencyList.get(i).getCode());
                    if (stdCost > 0) {
                        totalCost += getString(R.string.total_with_colon) + " " + currencyList.get(i).getCode() + " " + String.format(Locale.ENGLISH, "%.2f", stdCost) + "  ";
                    }
                }

                if (TextUtils.isEmpty(totalCost)) {
                    writer.append("-");
                } else {
                    writer.append(totalCost);
                }
                writer.append(',');

                long timeTaken = AppDataBase.Companion.getInstance().timeCostDao().getTotalTime(job.getUuid());

                if (timeTaken > 0) {
                    // For example, 5,400,000 ms gives 1 hour and 30 minutes; minutes are the
                    // remainder after whole hours.
                    long hours=(timeTaken / (1000 * 60 * 60));
                    long minutes=((timeTaken / (1000 * 60)) % 60);
                    writer.append(getResources().getString(R.string.syledor_tiime_hrs_mins, String.valueOf(hours), (int) minutes));
                } else {
                    writer.append("-");
                }
                writer.append(',');

                writer.append('\n');
            }

            // Closed here so the file is complete before it is returned; the close in finally then
            // finds it already closed.
            writer.close();
            return file;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Posts the business uuids to checklist_report and returns data.url, or null. With a loader
     * the link is polled as xls through schedulePeriodicSync; without one the shared loader is
     * hidden and the link shared.
     */
    private BackgroundTask<String> createChecklistReportTask(ArrayList<String> businessUuids, LoadingDialog pd) {
        return new BackgroundTask<String>(getSelf()) {
            @Override
            public String compute() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("business_uuids", new JSONArray(businessUuids));

                    String apiResponse = ApiRequest.sendPost(TaskListingActivity.this, "checklist_report", jsonObject.toString());
                    JSONObject jsonObject1 = new JSONObject(apiResponse);
                    if (jsonObject1.optBoolean("result")) {
                        JSONObject dataObject = jsonObject1.getJSONObject("data");
                        String reportUrl = dataObject.getString("url");
                        return reportUrl;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onResult(String result) {
                super.onResult(result);
                if (pd == null) {
                    networkHelper.hide();
                }

                if (!TextUtils.isEmpty(result)) {
                    if (pd != null) {
                        schedulePeriodicSync(result, pd, "xls");
                    } else {
                        shareChecklistReport(result);
                    }
                } else {
                    DialogUtils.showHtmlDialog(getContext(), getString(R.string.something_went_wrong));
                }
            }
        };
    }

    /**
     * Worker-thread half: refreshes the business's job rows in the database before handing control
     * to the main thread.
     */
    private void postPaginationFinish(android.os.Handler mainHandler, ExecutorService mExecutor) {
        AppDataBase.Companion.getInstance().businessJobDao().refreshForBusiness(businessUuid);
        mainHandler.post(() -> finishPagination(mExecutor));
    }

    /**
     * Subscribes to location updates. With the loader, after 5 seconds it copies whatever location
     * has arrived, or 0,0, into the view model and opens the camera through onCreateJobClicked, so
     * creation goes on even without a fix.
     */
    private void startLocationUpdates(boolean showLoader) {

        if (showLoader) {
            networkHelper.show(getString(R.string.fetching_location));
        }

        locationObserver = location -> {
            onLocationReceived(location);
        };
        locationViewModel.getGetLocationData().observe(this, locationObserver);

        // Without the loader, the updates run in the background for later job creation.
        if (showLoader) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    syncUserLocation();
                    networkHelper.hide();
                    onCreateJobClicked();
                }
            }, 5000);
        }
    }

    /**
     * Main setup once the binding and view models exist. It configures the view model for this
     * business and user, restores grid or list view from "<uuid>_listing" (falling back to
     * default_list_grid), and loads local data. Without a business it leaves, reopening the
     * business list when it is the task root. It then builds observers, header, tabs, search
     * fields and buttons, and asks for a count check.
     */
    private void setUpData() {
        binding20.swipeRefresh.setRefreshing(true);
        taskViewModel.setContext(this);
        taskViewModel.setBusinessUUID(businessUuid);
        taskViewModel.setUserBusiness(userBusiness);
        taskViewModel.setUserUUID(prefs6.getString("UserUUID", ""));
        // A stored value of 1 selects the list view
        if (prefs6.getInt(businessUuid + "_listing", prefs6.getInt("default_list_grid", 0)) == 1) {
            taskViewModel.setIsGridView(false);
            binding20.bottomNavigation.setSelectedItemId(R.id.list_view_menu);
        } else {
            binding20.bottomNavigation.setSelectedItemId(R.id.gridview_menu);
        }
        updateListItemWidth();
        taskViewModel.initialize();
        taskViewModel.loadInitialData();
        // initialize and loadInitialData must have run before this check; everything below needs
        // the business.
        if (taskViewModel.getBusiness() == null) {
            if (isTaskRoot()) {
                BusinessListingActivity.start(this);
            }
            finish();
            return;
        }
        observeTaskList();
        setSortIcon(taskViewModel.sortOrder);
        applyThemeStyle();
        updateBusinessHeader();
        loadGridInitial();
        observeSyncService();
        setupViewPager();
        setupSearchFields();
        updateFabVisibility();
        updateAddButtonsState();
        setClickListeners();
        taskViewModel.callVerifyTaskCountAPI();
        // A business without a Red status gets a dialog that closes the screen, and
        // DataUpdateService is started to fetch its settings.
        if (TextUtils2.isNullOrEmpty(businessHelper.getStatusUuid("Red", businessUuid))) {
            DialogUtils.showOkDialog(getSelf(), "", getString(R.string.business_settings_yet_to_be_assigned), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            startService(new Intent(getSelf(), DataUpdateService.class));
        }
    }
    /**
     * Shows a filter row as selected: purple or blue background, white text.
     */
    private void applySelectedStyle(LinearLayout layout, TextView text) {
        if (taskViewModel.isForAsset) {
            layout.setBackgroundResource(R.drawable.bg_square_purple);
        } else {
            layout.setBackgroundResource(R.drawable.bg_square_blue_new);
        }
        text.setTextColor(getResources().getColor(R.color.white));
        layout.setSelected(true);
    }
    /**
     * Entry point of the add-job button once the paywall allows it. It starts with the location
     * permission, which chains to the camera permissions and the camera.
     */
    private void refreshListing() {

        requestLocationPermission();
    }

    /**
     * Loads the applied searchData into the drawer each time it opens. Adapters are created on
     * first use; afterwards they only restore their selection and take the current lists, so
     * pending choices start from the applied state. The drawer's dates and deep-search flag are
     * reloaded, then the chips, buttons and markers are redrawn and the sections collapsed.
     */
    private void updateFilterViews() {
        binding20.symbolImage3.setSelected(taskViewModel.searchData.isSnapFilterActiveTask);
        binding20.symbolImage55.setSelected(taskViewModel.searchData.isFlag());
        binding20.symbolImage8.setSelected(taskViewModel.searchData.isMyTask());
        binding20.symbolImage61.setSelected(taskViewModel.searchData.isRecentlyUpdated());
        binding20.symbolImage4.setSelected(taskViewModel.searchData.isIncludeArchived());
        if (taskViewModel.searchData.isRecentlyUpdated()) {
            applySelectedStyle(binding20.rowLayout24, binding20.labelText22);
            binding20.symbolImage62.setImageResource(R.drawable.icon_unread_white);
            binding20.symbolImage62.clearColorFilter();
        } else {
            resetPriorityFilter(binding20.rowLayout24, binding20.labelText22);
            binding20.symbolImage62.setImageResource(R.drawable.icon_unread_black);
        }
        binding20.labelText13.setText(taskViewModel.listTagHeaders.get(0).getName());
        binding20.labelText6.setText(taskViewModel.listTagHeaders.get(1).getName());
        binding20.labelText8.setText(taskViewModel.listTagHeaders.get(2).getName());
        if (taskViewModel.listCreatedUser != null) {
            for (UserBusiness user : taskViewModel.listCreatedUser) {
                user.getUser().setSelected(taskViewModel.searchData.getSelectedCreatedUsers().contains(user.getUuid_tUser()));
            }
            if (binding20.getFirstSection() == null) {
                UserSelectAdapter2 sectionAdapter =
                        new UserSelectAdapter2(TaskListingActivity.this, taskViewModel.listCreatedUser, taskViewModel.searchData.getSelectedCreatedUsers(), taskViewModel.searchData.getSelectedCreatedUsersName(), createdUsersPosition, taskViewModel.isForAsset, taskViewModel.isNeedToDisplayContactInfo, new UserSelectAdapter2.UserSelectionListener() {
                            @Override
                            public void onSelectionChanged() {
                                updateSearchButtonState();
                            }
                        });
                binding20.setFirstSection(sectionAdapter);
            } else {
                binding20.getFirstSection().restoreSelection(taskViewModel.searchData.getSelectedCreatedUsers(), taskViewModel.searchData.getSelectedCreatedUsersName());
                binding20.getFirstSection().setUsers(taskViewModel.listCreatedUser);
            }
        }
        if (taskViewModel.listAssignUser != null) {
            for (UserBusiness user : taskViewModel.listAssignUser) {
                user.getUser().setSelected(taskViewModel.searchData.getSelectedAssignUsers().contains(user.getUuid_tUser()));
            }
            if (binding20.getSecondSection() == null) {
                UserSelectAdapter2 sectionAdapter =
                        new UserSelectAdapter2(TaskListingActivity.this, taskViewModel.listAssignUser, taskViewModel.searchData.getSelectedAssignUsers(), taskViewModel.searchData.getSelectedAssignUsersName(), amberTabIndex, taskViewModel.isForAsset, taskViewModel.isNeedToDisplayContactInfo, new UserSelectAdapter2.UserSelectionListener() {
                            @Override
                            public void onSelectionChanged() {
                                updateSearchButtonState();
                            }
                        });
                binding20.setSecondSection(sectionAdapter);

            } else {
                binding20.getSecondSection().restoreSelection(taskViewModel.searchData.getSelectedAssignUsers(), taskViewModel.searchData.getSelectedAssignUsersName());
                binding20.getSecondSection().setUsers(taskViewModel.listAssignUser);

            }
        }

        if (taskViewModel.listUser != null) {
            for (UserBusiness user : taskViewModel.listUser) {
                // The users list compares by membership uuid, while the created-by and assigned
                // lists compare by user uuid.
                user.setSelected(taskViewModel.searchData.getSelectedUsers().contains(user.getUuid()));
            }
            if (binding20.getThirdSection() == null) {
                UserSelectAdapter2 sectionAdapter =
                        new UserSelectAdapter2(TaskListingActivity.this, taskViewModel.listUser, taskViewModel.searchData.getSelectedUsers(), taskViewModel.searchData.getSelectedUsersName(), greenTabIndex, taskViewModel.isForAsset, taskViewModel.isNeedToDisplayContactInfo, new UserSelectAdapter2.UserSelectionListener() {
                            @Override
                            public void onSelectionChanged() {
                                updateSearchButtonState();
                            }
                        });
                binding20.setThirdSection(sectionAdapter);
            } else {
                binding20.getThirdSection().restoreSelection(taskViewModel.searchData.getSelectedUsers(), taskViewModel.searchData.getSelectedUsersName());
                binding20.getThirdSection().setUsers(taskViewModel.listUser);
            }
        }

        if (taskViewModel.listTagsForLocations != null) {
            for (Tag tag : taskViewModel.listTagsForLocations) {
                tag.setSelected(taskViewModel.searchData.getSelectedLocations().contains(tag.getUuid()));
            }
            if (binding20.getFirstAction() == null) {
                TagFilterAdapter actionAdapter = new TagFilterAdapter(TaskListingActivity.this, taskViewModel.listTagsForLocations,
                        taskViewModel.searchData.getSelectedLocations(), taskViewModel.searchData.getSelectedLocationsName(), new TagFilterAdapter.TagSelectionListener() {
                    @Override
                    public void onSelectionChanged() {
                        updateSearchButtonState();
                    }
                });
                binding20.setFirstAction(actionAdapter);
            } else {
                binding20.getFirstAction().restoreSelection(taskViewModel.searchData.getSelectedLocations(), taskViewModel.searchData.getSelectedLocationsName());
                binding20.getFirstAction().setTags(taskViewModel.listTagsForLocations);
            }
        }
        if (taskViewModel.listTagsForAssets != null) {
            for (Tag tag : taskViewModel.listTagsForAssets) {
                tag.setSelected(taskViewModel.searchData.getSelectedAssets().contains(tag.getUuid()));
            }
            if (binding20.getSecondAction() == null) {
                TagFilterAdapter actionAdapter = new TagFilterAdapter(TaskListingActivity.this, taskViewModel.listTagsForAssets,
                        taskViewModel.searchData.getSelectedAssets(), taskViewModel.searchData.getSelectedAssetsName() , new TagFilterAdapter.TagSelectionListener() {
                    @Override
                    public void onSelectionChanged() {
                        updateSearchButtonState();
                    }
                });
                binding20.setSecondAction(actionAdapter);

            } else {
                binding20.getSecondAction().restoreSelection(taskViewModel.searchData.getSelectedAssets(), taskViewModel.searchData.getSelectedAssetsName());
                binding20.getSecondAction().setTags(taskViewModel.listTagsForAssets);
            }
        }
        if (taskViewModel.listTagsForCategory != null) {
            for (Tag tag : taskViewModel.listTagsForCategory) {
                tag.setSelected(taskViewModel.searchData.getSelectedTags().contains(tag.getUuid()));
            }
            if (binding20.getThirdAction() == null) {
                TagFilterAdapter actionAdapter = new TagFilterAdapter(TaskListingActivity.this, taskViewModel.listTagsForCategory,
                        taskViewModel.searchData.getSelectedTags(), taskViewModel.searchData.getSelectedTagsName() , new TagFilterAdapter.TagSelectionListener() {
                    @Override
                    public void onSelectionChanged() {
                        updateSearchButtonState();
                    }
                });
                binding20.setThirdAction(actionAdapter);
            } else {
                binding20.getThirdAction().restoreSelection(taskViewModel.searchData.getSelectedTags(), taskViewModel.searchData.getSelectedTagsName());
                binding20.getThirdAction().setTags(taskViewModel.listTagsForCategory);
            }
        }
        // The pending asset selection starts as a copy of the applied one and is written back in
        // applySearchFilters.
        selectedAssetUuids.clear();
        selectedAssetUuids.addAll(taskViewModel.searchData.selectedAssetUUID);
        binding20.setStatus(new BusinessSelectAdapter(aiHelper.getBusinessesWithJobCounts(), new AssetFilterListener(this)));

        if (!TextUtils.isEmpty(taskViewModel.searchData.assetAttributeKeyword)) {
            binding20.inputPhone.setText(taskViewModel.searchData.assetAttributeKeyword);
            binding20.symbolImage21.setVisibility(View.VISIBLE);
        } else {
            binding20.inputPhone.getText().clear();
            binding20.symbolImage21.setVisibility(View.GONE);
        }

        binding20.toggleSwitch.setChecked(taskViewModel.searchData.isIncludeArchived());
        // Pending dates start equal to the applied ones, so closing the drawer without Apply
        // discards edits.
        fromDate = taskViewModel.searchData.getFromDate();
        toDate = taskViewModel.searchData.getToDate();
        createdFromDate = taskViewModel.searchData.getCreatedFromDate();
        createdToDate = taskViewModel.searchData.getCreatedToDate();
        deepSearch = taskViewModel.searchData.isDeepSearch();
        resetFilterIcons();
        updateDateRangeView(taskViewModel.searchData.getFromDate(), taskViewModel.searchData.getToDate());
        showCreatedDateRange(taskViewModel.searchData.getCreatedFromDate(), taskViewModel.searchData.getCreatedToDate());
        updateSearchButtonState();
        clearInputFields();
        hideFilterViews();
    }

    /**
     * Icon for each sort position, with the same numbering as applySortOrder. Other values leave
     * the icon unchanged.
     */
    private void setSortIcon(int sortOrder) {
        switch (sortOrder) {
            case 0:
                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_by_latest_update);
                break;
            case 1:
                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_newest_to_oldest);
                break;

            case 2:

                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_by_az);
                break;
            case 3:

                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_by_za);
                break;

            case 4:

                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_oldest_to_newest);
                break;
            case 5:
                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_time_desc_old_to_new);

                break;
        }
    }

    /**
     * Case-insensitive substring match on the tag name; for example, "pu" matches "Pump" and
     * "Spur". An empty query restores the whole list, and only the second tag adapter is updated.
     */
    private void filterAssetTags(String query) {
        List<Tag> newList1 = new ArrayList<>();
        if (taskViewModel != null && taskViewModel.listTagsForAssets != null) {
            if (TextUtils2.isNullOrEmpty(query)) {
                newList1.addAll(taskViewModel.listTagsForAssets);
            } else {
                query = query.toLowerCase(Locale.ENGLISH);

                for (Tag tag : taskViewModel.listTagsForAssets) {
                    if (tag.getName().toLowerCase(Locale.ENGLISH).contains(query)) {
                        newList1.add(tag);
                    }
                }
            }
        }
        // Update only the second tag item adapter
        if (binding20.getSecondAction() != null) {
            binding20.getSecondAction().setTags(newList1);
        }
    }

    /**
     * Rebuilds the grid from local data through the view model.
     */
    private void loadGridInitial() {

        taskViewModel.getTaskListGridInitial();
    }

    /**
     * Applies a quick date range: 24 hours, week, month or all tasks. The range's from/to go into
     * searchData, cleared for all tasks; the range button shows the choice, and the list reloads.
     * Choosing the current range again does nothing.
     */
    private void setSortRange(int range) {
        if (taskViewModel.sortOrderRange == range) {
            return;
        }
        Date fromDate = null;
        Date toDate = null;
        Calendar calendar = Calendar.getInstance();
        binding20.swipeRefresh.setRefreshing(true);
        if (range == SortByRangeSheet.Companion.getTYPE_TWENTY_FOUR_HOURS()) {
            taskViewModel.setSortOrderRange(SortByRangeSheet.Companion.getTYPE_TWENTY_FOUR_HOURS());
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_sortbyrange_week");
            // The 24-hour range runs from this moment yesterday to 23:59:00 today.
            toDate = endOfDay(calendar);
            fromDate = previousDay(calendar);
            binding20.filterPanel.rangeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding20.filterPanel.rangeButton.setImageResource(taskViewModel.isForAsset ? R.drawable.ic_snap_filter_task_24_purple : R.drawable.ic_snap_filter_task_24);
            binding20.filterPanel.rangeButton.setBackground(ContextCompat.getDrawable(getSelf(), taskViewModel.isForAsset ? R.drawable.circle_dark_purple_seleted : R.drawable.circle_dark_grey_seleted));
        } else if (range == SortByRangeSheet.Companion.getTYPE_WEEK()) {
            taskViewModel.setSortOrderRange(SortByRangeSheet.Companion.getTYPE_WEEK());
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_sortbyrange_week");
            Calendar calendar2 = (Calendar) calendar.clone();
            Calendar calendar1 = (Calendar) calendar.clone();

            setEndOfDay(calendar2);
            // Week trace: now on the 15th, minus 7 days gives the 8th, set to 00:00:00, plus one
            // day gives the 9th. The end is the 15th at 23:59:59, so the range covers seven
            // calendar days including today.
            calendar1.add(Calendar.DAY_OF_YEAR, -7);
            clearTimeOfDay(calendar1);
            calendar1.add(Calendar.DAY_OF_YEAR, 1);
            fromDate = calendar1.getTime();
            toDate = calendar2.getTime();
            binding20.filterPanel.rangeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding20.filterPanel.rangeButton.setImageResource(taskViewModel.isForAsset ? R.drawable.ic_snap_filter_task_week_icon_purple : R.drawable.ic_snap_filter_task_week_icon);
            binding20.filterPanel.rangeButton.setBackground(ContextCompat.getDrawable(getSelf(), taskViewModel.isForAsset ? R.drawable.circle_dark_purple_seleted : R.drawable.circle_dark_grey_seleted));
        } else if (range == SortByRangeSheet.Companion.getTYPE_MONTH()) {
            taskViewModel.setSortOrderRange(SortByRangeSheet.Companion.getTYPE_MONTH());
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_sortbyrange_month");
            Calendar calendar2 = (Calendar) calendar.clone();
            Calendar calendar1 = (Calendar) calendar.clone();
            setEndOfDay(calendar2);
            // Month trace: the 15th becomes the 15th of the previous month, then 00:00:00, then
            // the 16th of that month; the range ends today at 23:59:59.
            calendar1.add(Calendar.MONTH, -1);
            clearTimeOfDay(calendar1);
            calendar1.add(Calendar.DAY_OF_YEAR, 1);
            fromDate = calendar1.getTime();
            toDate = calendar2.getTime();
            binding20.filterPanel.rangeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding20.filterPanel.rangeButton.setImageResource(taskViewModel.isForAsset ? R.drawable.ic_snap_filter_task_month_purple : R.drawable.ic_snap_filter_task_month);
            binding20.filterPanel.rangeButton.setBackground(ContextCompat.getDrawable(getSelf(), taskViewModel.isForAsset ? R.drawable.circle_dark_purple_seleted : R.drawable.circle_dark_grey_seleted));
        } else if (range == SortByRangeSheet.Companion.getTYPE_ALL_TASKS()) {
            taskViewModel.setSortOrderRange(SortByRangeSheet.Companion.getTYPE_ALL_TASKS());
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_sortbyrange_alltasks");
            binding20.filterPanel.rangeButton.setImageResource(R.drawable.ic_sort_all_task_black);
            binding20.filterPanel.rangeButton.setBackground(null);
        }
        // Every range other than all tasks writes its dates into searchData; all tasks clears
        // them.
        if (range != SortByRangeSheet.Companion.getTYPE_ALL_TASKS()) {
            taskViewModel.searchData.setFromDate(fromDate);
            taskViewModel.searchData.setToDate(toDate);
        } else {
            taskViewModel.searchData.setFromDate(null);
            taskViewModel.searchData.setToDate(null);
        }
        updateSearchFilterIcon();
        taskViewModel.getTaskListGridInitial();
    }

    /**
     * Filters the assigned-users list by name, and also by username and mobile digits when contact
     * info may be shown. An empty query restores the list.
     */
    private void filterAssignUsers(String query) {
        List<UserBusiness> newList1 = new ArrayList<>();
        if (taskViewModel != null && taskViewModel.listAssignUser != null) {
            if (TextUtils2.isNullOrEmpty(query)) {
                newList1.addAll(taskViewModel.listAssignUser);
            } else {
                query = query.toLowerCase(Locale.ENGLISH);
                for (UserBusiness userBusiness : taskViewModel.listAssignUser) {
                    if (taskViewModel.isNeedToDisplayContactInfo) {
                        if (userBusiness.getUser().getName().toLowerCase(Locale.ENGLISH).contains(query)
                                || userBusiness.getUser().getUsername().toLowerCase().trim().contains(query)
                                || String.valueOf(userBusiness.getUser().getMobile()).contains(query)) {
                            newList1.add(userBusiness);
                        }
                    } else {
                        if (userBusiness.getUser().getName().toLowerCase(Locale.ENGLISH).contains(query)) {
                            newList1.add(userBusiness);
                        }
                    }
                }
            }
        }
        // Update only the second user item adapter
        if (binding20.getSecondSection() != null) {
            binding20.getSecondSection().setUsers(newList1);
        }
    }

    /**
     * Falls back to empty strings when no business is loaded, then redraws the toolbar with the
     * business's values.
     */
    private void updateBusinessHeader() {
        String businessUrl = "", businessName = "", businessAddress = "";
        if (taskViewModel.getBusiness() != null) {
            businessName = taskViewModel.getBusiness().getName();
            businessUrl = taskViewModel.getBusiness().getAddress();
            businessAddress = taskViewModel.getBusiness().getfImage();
        }
        setupToolbarWithImage(binding20.toolbar, businessName, businessUrl, businessAddress, taskViewModel.isForAsset, true);
    }

    /**
     * Same matching as filterAssetTags, applied to the category tags of the third adapter.
     */
    private void filterCategoryTags(String query) {
        List<Tag> newList1 = new ArrayList<>();
        if (taskViewModel != null && taskViewModel.listTagsForCategory != null) {
            if (TextUtils2.isNullOrEmpty(query)) {
                newList1.addAll(taskViewModel.listTagsForCategory);
            } else {
                query = query.toLowerCase(Locale.ENGLISH);
                for (Tag tag : taskViewModel.listTagsForCategory) {
                    if (tag.getName().toLowerCase(Locale.ENGLISH).contains(query)) {
                        newList1.add(tag);
                    }
                }
            }
        }
        // Update only the third tag item adapter
        if (binding20.getThirdAction() != null) {
            binding20.getThirdAction().setTags(newList1);
        }
    }


    /**
     * Asset listings switch to purple accents and asset wording and hide the people and status
     * filters; job listings only set the bottom bar colours. The state lists are matched in order:
     * unchecked, then checked, then the empty fallback.
     */
    private void applyThemeStyle() {
        if (taskViewModel.isForAsset) {
            int[][] states = {
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };
            int[] colors = new int[]{
                    ContextCompat.getColor(this ,R.color.black),
                    ContextCompat.getColor(this ,R.color.dark_purple),
                    ContextCompat.getColor(this ,R.color.black)
            };
            binding20.fabVoiceTask.setImageResource(R.drawable.ic_fab_voice_task_purple);
            binding20.fabAdd.setImageResource(R.drawable.icon_fab_add_purple);
            binding20.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.filterIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.calendarIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.createdCalendarIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.myTaskLayout.setVisibility(View.GONE);
            binding20.userFilterLayout.setVisibility(View.GONE);
            binding20.statusFilterLayout.setVisibility(View.GONE);
            binding20.assetFilterLayout.setVisibility(View.VISIBLE);
            binding20.bottomNavigation.setItemIconTintList(new ColorStateList(states, colors));
            binding20.bottomNavigation.setItemTextColor(new ColorStateList(states, colors));
            binding20.updatedTabText.setTextColor(ContextCompat.getColorStateList(this, R.color.purple_text_selector));
            binding20.updatedBadge.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.bg_update_badge_count_purple));
            binding20.activeTabText.setTextColor(ContextCompat.getColorStateList(this, R.color.purple_text_selector));
            binding20.activeBadge.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.bg_update_badge_count_purple));
            binding20.archivedTabText.setTextColor(ContextCompat.getColorStateList(this, R.color.purple_text_selector));
            binding20.archivedBadge.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.bg_update_badge_count_purple));
            binding20.includeArchivedText.setText(getString(R.string.include_archived_assets_small_char));
            binding20.filterPanel.searchEditText.setHint(R.string.search_assets);
            binding20.headerLayout.setBackgroundColor(ContextCompat.getColor(getSelf(), R.color.light_purple));
            binding20.symbolImage3.setImageResource(R.drawable.drawable_snap_filter_activity_task_selector_purple);
            binding20.symbolImage4.setImageResource(R.drawable.drawable_snap_filter_archive_selector_purple);
            binding20.symbolImage8.setImageResource(R.drawable.drawable_snap_filter_assign_me_selector_purple);
            binding20.symbolImage55.setImageResource(R.drawable.drawable_snap_filter_priority_selector_purple);
            binding20.symbolImage61.setImageResource(R.drawable.drawable_snap_filter_unread_selector_purple);
            binding20.archivedTasksText.setText(TextUtils2.replaceTaskTerms(getString(R.string.archived_tasks), true));
            binding20.activeTasksText.setText(TextUtils2.replaceTaskTerms(getString(R.string.active_tasks), true));
        } else {
            int[][] states = {
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };
            int[] colors = new int[]{
                    ContextCompat.getColor(this, R.color.black),
                    ContextCompat.getColor(this, R.color.colorAccent),
                    ContextCompat.getColor(this,R.color.black)
            };
            binding20.bottomNavigation.setItemIconTintList(new ColorStateList(states, colors));
            binding20.bottomNavigation.setItemTextColor(new ColorStateList(states, colors));

        }
        // The planner tab is hidden whenever assets are listed.
        binding20.bottomNavigation.getMenu().findItem(R.id.planner_menu).setVisible(!taskViewModel.isForAsset);
        binding20.bottomNavigation.invalidate();
    }

    /**
     * Same matching as filterAssignUsers, applied to the created-by list of the first adapter.
     */
    private void filterCreatedUsers(String query) {
        List<UserBusiness> newList1 = new ArrayList<>();
        if (taskViewModel != null && taskViewModel.listCreatedUser != null) {
            if (TextUtils2.isNullOrEmpty(query)) {
                newList1.addAll(taskViewModel.listCreatedUser);
            } else {
                query = query.toLowerCase(Locale.ENGLISH);
                for (UserBusiness userBusiness : taskViewModel.listCreatedUser) {
                    if (taskViewModel.isNeedToDisplayContactInfo) {
                        if (userBusiness.getUser().getName().toLowerCase(Locale.ENGLISH).contains(query)
                                || userBusiness.getUser().getUsername().toLowerCase().trim().contains(query)
                                || String.valueOf(userBusiness.getUser().getMobile()).contains(query)) {
                            newList1.add(userBusiness);
                        }
                    } else {
                        if (userBusiness.getUser().getName().toLowerCase(Locale.ENGLISH).contains(query)) {
                            newList1.add(userBusiness);
                        }
                    }
                }
            }
        }
        // Update only the first user item adapter
        if (binding20.getFirstSection() != null) {
            binding20.getFirstSection().setUsers(newList1);
        }
    }




    /**
     * Sets 23:59:59 in place; milliseconds are kept.
     */
    private void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
    }

    /**
     * Matches name, username and mobile digits on every call; for example, "0871" matches a mobile
     * containing those digits.
     */
    private void filterUsers(String query) {
        List<UserBusiness> newList = new ArrayList<>();

        if (taskViewModel != null && taskViewModel.listUser != null) {
            if (TextUtils2.isNullOrEmpty(query)) {
                newList.addAll(taskViewModel.listUser);
            } else {
                query = query.toLowerCase(Locale.ENGLISH);
                for (UserBusiness userBusiness : taskViewModel.listUser) {
                    if (userBusiness.getUser().getName().toLowerCase(Locale.ENGLISH).contains(query)
                            || userBusiness.getUser().getUsername().toLowerCase().trim().contains(query)
                            || String.valueOf(userBusiness.getUser().getMobile()).contains(query)) {
                        newList.add(userBusiness);
                    }
                }
            }
        }
        // Update only the third user item adapter
        if (binding20.getThirdSection() != null) {
            binding20.getThirdSection().setUsers(newList);
        }
    }

    private void updateSettingsMenuVisibility() {
        AppDataBase.Companion db = AppDataBase.Companion;
        String activeOnboardUUID = db.getInstance().onboardDao().getUuidByName("Active");
        UserBusiness ubs = jobHelper.findUserBusiness(prefs6.getString("UserUUID", ""), taskViewModel.businessUUID);

        String adminUserTYPEUUID = db.getOrCreate(this).userTypeDao().getUuidByName("Admin");

        // The settings item is shown only when the user has the Admin type or per-business
        // settings access, and the onboarding state is Active. A missing user-business row hides
        // it. showGroupSettings always follows this visibility, for the dashboard and the planner.
        if (ubs != null && (ubs.getUuid_tUserType().equalsIgnoreCase(adminUserTYPEUUID) || ubs.isPerBusSettingsScreenAccess())) {
            if (ubs.getUuid_tOnboard().equalsIgnoreCase(activeOnboardUUID)) {
                binding20.bottomNavigation.getMenu().findItem(R.id.setting_menu).setVisible(true);
                binding20.bottomNavigation.invalidate();
                showGroupSettings = true;
            } else {
                binding20.bottomNavigation.getMenu().findItem(R.id.setting_menu).setVisible(false);
                binding20.bottomNavigation.invalidate();
                showGroupSettings = false;
            }


        } else {
            binding20.bottomNavigation.getMenu().findItem(R.id.setting_menu).setVisible(false);
            binding20.bottomNavigation.invalidate();
            showGroupSettings = false;

        }

    }


    /**
     * Sets 00:00:00 in place; milliseconds are kept.
     */
    private void clearTimeOfDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
    }


    /**
     * Same matching as filterAssetTags, applied to the location tags of the first adapter.
     */
    private void filterTags(String s) {
        List<Tag> filteredList = new ArrayList<>();
        if (taskViewModel != null && taskViewModel.listTagsForLocations != null) {
            if (TextUtils2.isNullOrEmpty(s))
                filteredList.addAll(taskViewModel.listTagsForLocations);
            else {
                String query = s.toLowerCase(Locale.ENGLISH);
                for (Tag item : taskViewModel.listTagsForLocations)
                    if (item.getName().toLowerCase(Locale.ENGLISH).contains(query))
                        filteredList.add(item);
            }
        }
        if (binding20.getFirstAction() != null)
            binding20.getFirstAction().setTags(filteredList);
    }

    /**
     * Marks every job read through the view model behind a wait dialog. On a true result, the
     * unread-only filter is turned off, a sync starts, and the list is refiltered or redrawn.
     */
    private void markAllAsRead() {
        (progressDialog = new LoadingDialog(this, getString(R.string.pd_wait))).show();
        taskViewModel.markAllRead().observe(this, value -> {
            if (value) {
                progressDialog.dismiss();
                if (taskViewModel.searchData.isRecentlyUpdated())
                    taskViewModel.searchData.setRecentlyUpdated(false);
                startDataSync();
                updateSearchFilterIcon();
                if (taskViewModel.searchData != null && taskViewModel.searchData.isFilterApplied())
                    loadTasksAsync(true);
                else
                    taskViewModel.updateStatus("JobUpdate");
            }
        });
    }


    /**
     * Restores a filter row to its unselected style with black text.
     */
    private void resetPriorityFilter(LinearLayout llayout, TextView heading) {
        llayout.setBackgroundResource(R.drawable.rounded_filter_priority);
        heading.setTextColor(getResources().getColor(R.color.black));
        llayout.setSelected(false);
    }


    /**
     * Copies the last known location into the view model, or 0,0 when none is known.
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

    /**
     * Confirms marking every job read; Yes runs markAllAsRead.
     */
    private void showMarkAllReadDialog() {
        AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_markallread");
        DialogUtils.showButtonsDialog(getSelf(),
                taskViewModel.getFormattedString(getString(R.string.task_read_permission_message)),
                this::reloadAfterDialog, (dialog, which) -> {
                }, getString(R.string.yes), getString(R.string.no));
    }


    /**
     * Online, the offline count is hidden; with mRead true, the pending indicator shows if the
     * sync table has pending rows, and with false it is hidden. Offline, the indicator is hidden
     * and the pending count shows as two digits, so 7 reads "07". The database is read on the
     * calling thread, and errors are logged.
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

    /**
     * Grows the view evenly from 60% to full size around its centre over 200 ms and keeps the end
     * state.
     */
    private Animation createScaleAnimation2() {
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        scale.setFillAfter(true);
        return scale;
    }

    /**
     * Logs the menu choice and starts the multi-job report.
     */
    private void reportMultiple() {
        AnalyticsTracker.getInstance().logEvent(this, "a_joblist_context_reportmulti");
        generateMultiTaskReport();
    }

    /**
     * Opening the drawer reloads its widgets from searchData, and closing it returns to the main
     * filter view and updates the filter icon. Each section's search box filters its own list and
     * swaps its search and clear icons.
     */
    private void setupSearchFields() {

        binding20.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                showSearchResultsView();
                updateSearchFilterIcon();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                updateFilterViews();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        User initialUser = taskViewModel.user;

        if (initialUser != null) {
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

                binding20.locationClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                binding20.locationSearchIcon.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);

                // This box filters the created-by users list.
                filterCreatedUsers(s.toString());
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


    /**
     * Builds the list of businesses the user belongs to, each stamped with the current business's
     * parent name. The LinkedHashMap drops duplicate uuids and keeps first-seen order.
     */
    private ArrayList<Business> loadBusinesses() {
        Map<String, Business> mMap = new LinkedHashMap<>();
        List<UserBusiness> uBusiness = AppDataBase.Companion.getOrCreate(this).userBusinessDao().getByUser(prefs6.getString("UserUUID", ""));
        for (int i = 0; i < uBusiness.size(); i++) {
            Business b = AppDataBase.Companion.getOrCreate(this).businessDao().getByUuid(uBusiness.get(i).getUuid_tBusiness());
            if (b != null) {
                b.setParentName(taskViewModel.getBusiness().getParentName());
                mMap.put(b.getUuid(), b);
            }
        }
        return new ArrayList<>(mMap.values());
    }


    /**
     * With GPS on, starts location updates without the loader. With GPS off, it asks to enable GPS
     * only while showLocationPermission is set, and a refusal clears that flag so later starts do
     * not ask again.
     */
    private void checkLocationPermission2() {

        if (new LocationEnabler(this).isGpsEnabled()) {
            startLocationUpdates(false);
        } else {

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



    /**
     * Wires the date chips, the search field, pull-to-refresh, the reload button, the
     * hold-to-record flow and the filter panel buttons.
     */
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
                // Each non-empty change is logged. The keyword is stored and the list redrawn on
                // every keystroke, including when the field is cleared.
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

                // The scan and NFC buttons appear only on asset listings with an empty search.
                if (taskViewModel.isForAsset && s.toString().trim().isEmpty()) {
                    binding20.filterPanel.scanButton.setVisibility(View.VISIBLE);
                    binding20.filterPanel.nfcButton.setVisibility(View.VISIBLE);
                } else {
                    binding20.filterPanel.scanButton.setVisibility(View.GONE);
                    binding20.filterPanel.nfcButton.setVisibility(View.GONE);
                }
            }
        });

        binding20.searchPanel.closeIcon.setOnClickListener(TaskListingActivity.this);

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
            public void onLessThanSecond() {
                // A release that is too short, or an abort from onPause, closes the details card,
                // shows the hold hint and, after 200 ms, stops the recording and deletes its file.
                resetVoiceRecordView(true);
                Log.d("RecordView", "onLessThanSecond");
                showVoiceHoldHint();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopRecording(true);
                    }
                }, 200);
            }

            @Override
            public void onStart() {
                //Start Recording..
                Log.d("RecordView", "onStart");
                showTaskListView();

                (binding20.recordPanel).setFocusable(true);
                (binding20.recordPanel).setClickable(true);
                // Recording starts 200 ms after the gesture begins.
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
                (binding20.recordingAnimation).cancelAnimation();
                (binding20.recordingOverlay).setVisibility(View.INVISIBLE);
                (binding20.recordingTimer).setVisibility(View.INVISIBLE);
                stopRecording(true);
                AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_cancel_voice_task");

            }

            @Override
            public void onFinish(long recordTime, boolean limitReached) {
                //Stop Recording..
                //limitReached to determine if the Record was finished when time limit reached.
                Log.d("RecordView", "onFinish");

                Log.d("RecordTime", recordTime + "");
                if (limitReached) {

                    recordedTime = "10:00";

                } else {
                    // For example, 125,000 ms gives 2 min 5 s, which reads "02:05". A stop at the
                    // limit is recorded as "10:00".
                    long minutes = (recordTime / 1000) / 60;
                    long seconds = (recordTime / 1000) % 60;
                    recordedTime = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
                }

                resetVoiceRecordView(false);
                // The overlay is reset before stopRecording(false) builds the voice job from the
                // file.
                stopRecording(false);
            }

            @Override
            public void onLock() {
            }


        };

        binding20.recordPanel.setOnRecordListener(recordView);
        binding20.recordPanel.setOnBasketAnimationEndListener(new OnBasketAnimationEnd() {
            @Override
            public void onAnimationEnd() {
                //recording killed by the user 
                Log.d("RecordView", "Basket Animation Finished");
                resetVoiceRecordView(false);

            }
        });

        binding20.recordButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press starts recording only with permission. It opens the overlay,
                // switches the button to listen and feeds the panel a press so recording begins at
                // once.
                boolean hasPermission = hasRecordAudioPermission();
                if (hasPermission) {
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_select_voice_task");
                    showTaskListView();
                    binding20.recordButton.setListenForRecord(true);
                    binding20.recordPanel.onActionDown(binding20.recordButton, null);

                } else {
                    requestRecordAudioPermission();
                }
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
                // The asset register list filters as the user types.
                if (binding20.getCounter() != null) {
                    binding20.getCounter().getAssetFilter().filter(s);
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


        // Scans any barcode type without a beep. Request code 49374 brings the text back in
        // onActivityResult into the search field.
        binding20.filterPanel.scanButton.setOnClickListener(v -> {
            IntentIntegrator integrator = new IntentIntegrator(TaskListingActivity.this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setPrompt(getString(R.string.scan_any_qr_barcode));
            integrator.setBeepEnabled(false);
            integrator.setRequestCode(49374);
            integrator.initiateScan();
        });

        binding20.filterPanel.nfcButton.setOnClickListener(new NfcClickListener(this));

        binding20.filterPanel.sortButton.setOnClickListener(new View.OnClickListener() {

            // Like applySortOrder, but it also updates the icon, saves the choice per business and
            // logs which order was picked.
            private void b(int position) {
                if (position == 1) {
                    taskViewModel.updateStatus("JobSortLastCreated");
                    setSortIcon(1);
                    dataRepository.saveSortOrderPreference(1, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_created_newtoold");
                } else if (position == 0) {
                    taskViewModel.updateStatus("JobSortLastActivity");
                    setSortIcon(0);
                    dataRepository.saveSortOrderPreference(0, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_lastupdate");

                } else if (position == 5) {
                    taskViewModel.updateStatus("JobSortLastActivityDSC");
                    setSortIcon(5);
                    dataRepository.saveSortOrderPreference(5, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_lastupdate_dsc");
                } else if (position == 2) {
                    taskViewModel.updateStatus("JobSortAZ");
                    setSortIcon(2);
                    dataRepository.saveSortOrderPreference(2, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_az");
                } else if (position == 3) {
                    taskViewModel.updateStatus("JobSortZA");
                    setSortIcon(3);
                    dataRepository.saveSortOrderPreference(3, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_za");
                } else if (position == 4) {
                    taskViewModel.updateStatus("JobSortLastCreatedOldest");
                    setSortIcon(4);
                    dataRepository.saveSortOrderPreference(4, taskViewModel.businessUUID);
                    AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder_created_oldtonew");
                }
            }

            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "s_joblist_sortorder");
                // The sheet opens with the current order preselected and reports the picked
                // position.
                SortOrderBottomSheet sortOrderBottomSheet = new SortOrderBottomSheet(taskViewModel.isForAsset, taskViewModel.sortOrder, position -> {
                    b(position);

                });
                sortOrderBottomSheet.show(getSupportFragmentManager(), TaskListingActivity.this.getClass().getName());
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
                sortByRangeSheet.show(getSupportFragmentManager(), TaskListingActivity.this.getClass().getName());
            }
        });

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

    /**
     * Reads the red, amber or green label for status 1, 2 or 3 from the business guide JSON when
     * it declares guidejson_schema 1. Otherwise, or on bad JSON, the built-in labels are used.
     * Other status values give null.
     */
    private String getStatusLabel(final int status) {
        String statusLabel = null;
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

    /**
     * Opens the activity-date picker, preselecting when a date filter is active. The 24-hour range
     * preselects today. Other ranges pass the stored start moved one day later and the stored end,
     * or the moved start twice for a single-day range.
     */
    private void showDateRangePicker2() {
        Pair<Long, Long> datePickerLbl = null;
        if (taskViewModel.searchData.getFromDate() != null) {
            if (taskViewModel.sortOrderRange == SortByRangeSheet.Companion.getTYPE_TWENTY_FOUR_HOURS()) {
                Calendar calendar = Calendar.getInstance();
                datePickerLbl = new Pair<>(startOfDay(calendar).getTime(), endOfDay(calendar).getTime());
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(taskViewModel.searchData.getFromDate().getTime());
                calendar.add(Calendar.DATE, 1);
                if (FilteredJobs.isSameDay(new Date(taskViewModel.searchData.getFromDate().getTime()), new Date(taskViewModel.getSearchData().getToDate().getTime()))) {
                    datePickerLbl = new Pair<>(calendar.getTimeInMillis(), calendar.getTimeInMillis());
                } else {
                    datePickerLbl = new Pair<>(calendar.getTimeInMillis(), taskViewModel.searchData.getToDate().getTime());
                }
            }
        }
        MaterialDatePicker<Pair<Long, Long>> datePicker = MaterialDatePicker
                .Builder
                .dateRangePicker()
                .setCalendarConstraints(
                        new CalendarConstraints.Builder()
                                .setValidator(calendarConstraints)
                                .build()
                )
                .setTitleText(getString(R.string.select_date_range))
                .setSelection(taskViewModel.searchData.getFromDate() == null ? null : datePickerLbl)
                .setTheme(taskViewModel.isForAsset ? R.style.ThemeOverlay_App_DatePicker_Purple : R.style.ThemeOverlay_App_DatePicker)
                .build();

        datePicker.addOnPositiveButtonClickListener(selection -> onActivityDateRangeSelected(selection));

        datePicker.addOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityDateDialogClosed(v);
            }
        });

        datePicker.show(getSupportFragmentManager(), null);
    }

    /**
     * The quick priority and assign-to-me buttons apply at once: they toggle the filter, refilter
     * with the spinner and update the filter icon.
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

    /**
     * Opens the chat of a job for this business with a message and the first-job flag, keeping the
     * job in the view model.
     */
    public void openSyleDorWithMessage(Job selJob, String message, boolean isJobCreate) {
        KeyboardUtils.hideKeyboard(this);
        taskViewModel.selJob = selJob;
        SyleDorActivity.openSyleDorForBusiness(TaskListingActivity.this, selJob.getUuid(), message, isJobCreate);
    }

    /**
     * Opens the chat pager over the given job uuids at selPos.
     */
    public void openSyleDorList(ArrayList<String> jobUUIDList, int selPos) {
        KeyboardUtils.hideKeyboard(this);
        SyleDorActivity.openJobList(TaskListingActivity.this, jobUUIDList, selPos);
    }

    /**
     * Shows the sort-options tooltip on job listings 1.5 s after the call, when
     * isTaskListSortTooltipViewed is still false. "Got it" dismisses it and records that it was
     * seen.
     */
    public void showSortTooltip() {
        if (!taskViewModel.isForAsset) {
            if (!dataRepository.isTaskListSortTooltipViewed()) {

                new Handler()
                        .postDelayed(
                                new Runnable() {
                                    private void dismissTooltip(tooltip.Tooltip toolTip, View view) {
                                        toolTip.dismiss();
                                        dataRepository.setTaskListSortTooltipViewed();
                                    }

                                    @Override
                                    public void run() {
                                        View v = LayoutInflater.from(TaskListingActivity.this).inflate(R.layout.tool_tip_task_list_sort_options, null);
                                        tooltip.Tooltip toolTip = new tooltip.Tooltip.Builder(TaskListingActivity.this)
                                                .anchorView(binding.filterPanel.ivSort)
                                                .contentView(v)
                                                .animation(tooltip.TooltipAnimation.none)
                                                .position(tooltip.TooltipPosition.auto)
                                                .shape(tooltip.TooltipShape.arrow)
                                                .build();
                                        toolTip.show();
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

    /**
     * Hides the progress panel's loader view.
     */
    public void hideLoader() {
        binding.progressPanel.loaderView.setVisibility(View.GONE);
    }

    /**
     * Opens the sort sheet with the current order preselected and applies the pick through
     * applySortOrder.
     */
    public void showSortDialog() {
        new SortOrderBottomSheet(taskViewModel.isForAsset, taskViewModel.sortOrder, order -> applySortOrder(order))
                .show(getSupportFragmentManager(), getClass().getName());
    }

    /**
     * Zero hides the badge; values above 99 read "99+". For example, 150 shows "99+" and 42 shows
     * "42".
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
     * Closing the search bar clears the text and the keyword. Opening it restores the stored
     * keyword with the cursor at the end and shows the keyboard; asset listings also show the
     * asset scan and search icons.
     */
    protected void toggleSearchBar() {
        if (isListMode) {
            KeyboardUtils.hideKeyboard(this);
            binding.filterPanel.ivEditClose.setVisibility(View.GONE);
            binding.filterPanel.etSearch.setVisibility(View.GONE);
            binding.filterPanel.etSearch.getText().clear();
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

    /**
     * Leaves pull-to-refresh unchanged while a refresh is running; otherwise enables or disables
     * it.
     */
    public void setFabEnabled(boolean z) {
        if (!binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setEnabled(z);
        }
    }

    /**
     * Update code 2201 with no message rebuilds the grid and re-verifies the counts. 2202, sent by
     * pullToRefreshJobs when the business changed, and 2204 reload business data.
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
     * Same badge rule as setNewTasksCount, for the in-progress count.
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
     * Sizes grid cells three to a row across 96% of the screen width; for example, 1080 px gives
     * round(1080 × 0.96 / 3) = 346 px.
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
     * Same badge rule as setNewTasksCount, for the completed count.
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
     * Handles results in this order: the location settings helper; 20001 from the reports screen;
     * 5454 to finish a pending taskIntent; 10006 with a created job to open; 5000 for selected
     * assets; 49374 for scans. After that only RESULT_OK continues, for 10004, the camera result
     * that becomes a new job or asset.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 20001 && data != null) {
            // mLastListSelection says what the user picked on the reports screen: list or grid
            // view, or another screen to open.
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
        // A pending intent flagged is_voice_task keeps the voice flag when addTaskFlow creates the
        // job.
        if (requestCode == 5454 && resultCode == RESULT_OK) {
            if (this.taskIntent != null) {
                boolean isForVoiceSearchAdd = false;
                if (this.taskIntent.hasExtra("is_voice_task")) {
                    isForVoiceSearchAdd = taskIntent.getBooleanExtra("is_voice_task", false);
                }

                settingsBusiness = AppDataBase.Companion.getInstance().settingsBusinessDao().getByBusinessUuid(taskViewModel.businessUUID);
                if (settingsBusiness != null && settingsBusiness.jobLocationConfirm == 1) {
                    boolean finalIsForVoiceSearchAdd = isForVoiceSearchAdd;
                    DialogFragment locationBottomSheet = new LocationBottomSheet((origin, destination) ->
                            addTaskFlowWithLocation(finalIsForVoiceSearchAdd, origin, destination), taskViewModel.isForAsset);
                    locationBottomSheet.setCancelable(false);
                    locationBottomSheet.show(getSupportFragmentManager(), TaskListingActivity.class.getName());
                } else {
                    taskViewModel.addTaskFlow(this.taskIntent, null, this, isForVoiceSearchAdd);
                }
            }

        }

        if (requestCode == 10006) {
            if (resultCode == RESULT_OK) {
                // The new job is added to the order list, the view redrawn, and the chat opened
                // with the job first, as in selectJobInList.
                Job jobLinter = (Job) data.getExtras().get("object");
                if (jobLinter != null) {
                    taskViewModel.addToListOrder(jobLinter);
                    taskViewModel.updateStatus("JobUpdate", true);
                    taskViewModel.selJob = jobLinter;
                    if (dataManager != null && dataManager.getFragment(0) != null && dataManager.getFragment(0).getTaskUuids() != null) {
                        ArrayList<String> uuidList = dataManager.getFragment(0).getTaskUuids();
                        uuidList.add(0, jobLinter.getUuid());
                        openSyleDorList(uuidList, 0);
                    } else {
                        openSyleDor(jobLinter, 0, false);
                    }

                }
            }
            // 10006 returns here whatever the result, skipping the handlers below.
            return;
        } else if (requestCode == 5000 && assetSelectionDialog != null) {
            if (data != null) {
                assetSelectionDialog.applyTags(data.getStringArrayListExtra("selected_asset_list"));
            }
        }

        // scanner result: the scanned text goes into the search field
        if (requestCode == 49374) {

            // IntentIntegrator parses the scanner's reply; the text is set on the next frame with
            // the cursor at its end.
            final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            if (result != null && result.getContents() != null) {
                binding.filterPanel.etSearch.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.filterPanel.etSearch.setText(result.getContents());
                        binding.filterPanel.etSearch.setSelection(binding.filterPanel.etSearch.length());
                    }
                });
            }

        }

        // Everything below needs RESULT_OK; a cancelled camera stops here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10004) {
            try {
                // Assets get a fresh uuid in the result data, which becomes taskIntent, and go to
                // the attributes screen first.
                if (taskViewModel.isForAsset) {
                    if (data != null) {
                        String jobUuid = BaseActivity.generateUuid();
                        data.putExtra("job_uuid", jobUuid);
                        this.taskIntent = data;
                        String jobName = "";
                        if (data.getExtras() != null) {
                            jobName = data.getExtras().getString("job_name");
                        }
                        AssetAttributesActivity.Companion.startNewAsset(this, this, jobUuid, jobName, taskViewModel.businessUUID);
                    }
                } else {
                    settingsBusiness = AppDataBase.Companion
                            .getInstance()
                            .settingsBusinessDao()
                            .getByBusinessUuid(taskViewModel.businessUUID);
                    // Jobs pass through the same required-tags and location-confirm steps as voice
                    // jobs, with false as addTaskFlow's last argument.
                    if (settingsBusiness != null && (settingsBusiness.isfTag1Required() ||
                            settingsBusiness.isfTag2Required() ||
                            settingsBusiness.isfTag3Required() || settingsBusiness.assigneeRequired == 1 || settingsBusiness.assetRequired == 1)) {
                        assetSelectionDialog = new RequiredTagDialog(this, this, businessUuid,
                                settingsBusiness.isfTag1Required(), settingsBusiness.isfTag2Required(), settingsBusiness.isfTag3Required(), settingsBusiness.assigneeRequired == 1, settingsBusiness.assetRequired == 1, new ResultListCallback() {
                            @Override
                            public void onResult(ArrayList<Object> resultList) {
                                if (data != null) {
                                    settingsBusiness = AppDataBase.Companion
                                            .getInstance()
                                            .settingsBusinessDao()
                                            .getByBusinessUuid(taskViewModel.businessUUID);
                                    if (settingsBusiness != null && settingsBusiness.jobLocationConfirm == 1) {
                                        DialogFragment locationBottomSheet = new LocationBottomSheet((origin, destination) ->
                                                finishAddTask(data, resultList, origin, destination), taskViewModel.isForAsset);
                                        locationBottomSheet.setCancelable(false);
                                        locationBottomSheet.show(getSupportFragmentManager(), TaskListingActivity.class.getName());
                                    } else {
                                        taskViewModel.addTaskFlow(data, resultList, TaskListingActivity.this, false);
                                    }
                                }

                            }

                            private void finishAddTask(Intent data, ArrayList<Object> selectedIntValues, LatLng origin, LatLng destination) {
                                if (origin != null) {
                                    taskViewModel.setLongitude(origin.longitude);
                                    taskViewModel.setLatitude(origin.latitude);
                                } else if (destination != null) {
                                    taskViewModel.setLongitude(destination.longitude);
                                    taskViewModel.setLatitude(destination.latitude);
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
                                locationBottomSheet.setCancelable(false);
                                locationBottomSheet.show(getSupportFragmentManager(), TaskListingActivity.class.getName());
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
     * An open search bar is closed first. Otherwise handleBackPress starts its check, and result
     * 5006 is set while that check runs.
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
    /**
     * Wait dialog of markAllAsRead.
     */
    private LoadingDialog progressDialog;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutActivityDateRange : {
                showDateRangePicker2();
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

            case R.id.btnClearAll: {
                clearFilters();
                binding.drawerLayout.closeDrawer(Gravity.END);
                showSearchResultsView();
                KeyboardUtils.hideKeyboard(this);
                updateFilterViews();

                break;
            }
            case R.id.ivToolbarFilter: {
                AnalyticsTracker.getInstance().logEvent(this, "a_joblist_filter");
                try {
                    KeyboardUtils.hideKeyboard(this);
                    binding.drawerLayout.openDrawer(Gravity.END);
                    updateFilterChipVisibility();
                } catch (Exception e) {
                    AppLogger.logError("HomeAcitivity Fab"+e.getLocalizedMessage());
                }
                break;
            }
            case R.id.linearAmber:
                AnalyticsTracker.getInstance().logEvent(this, "a_joblist_amber");
                binding.viewPager.setCurrentItem(1, true);
                break;

            case R.id.fabCreateTask: {
                // The add button needs paywall access for the parent; without it the paywall alert
                // is shown instead.
                if(taskViewModel.getBusiness()!=null && taskViewModel.paywallUtils.hasAccess(taskViewModel.getBusiness().getUuid_tParent()))
                    refreshListing();
                else {
                    binding.searchPanel.paywallAlertLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.linearRed:
                AnalyticsTracker.getInstance().logEvent(this, "a_joblist_red");
                binding.viewPager.setCurrentItem(0, true);
                break;

            case R.id.linearArchived: {
                SwitchCompat toggle = binding.toggleSwitch;
                // The archived row flips the include-archived switch; the value reaches searchData
                // only on Apply.
                toggle.setChecked(!toggle.isChecked());
                updateSearchButtonState();
                break;
            }

            case R.id.linearAssets: {
                resetFilterIcons();
                // Collapsing goes through hideFilterViews, which hides this section among the
                // others.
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
                binding.viewPager.setCurrentItem(2, true);
                break;

            case R.id.ivDrawerClose:
                AnalyticsTracker.getInstance().logEvent(this, "s_joblist_filter_close");
                binding.drawerLayout.closeDrawer(Gravity.END);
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

            case R.id.frmOffline: {
                // While rowLayout40 is visible, a tap shows the offline message; otherwise it
                // opens the group purpose screen.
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

    /**
     * Builds the screen. It sets up the binding and components, takes the business from the
     * BusinessUUID extra (falling back to the stored AnalyticsBusinessUUID), gets the NFC adapter,
     * then sets listeners and runs setUpData. Afterwards it opens a job named by JobUUID, starts
     * paging unless the count check says all jobs are loaded, starts DataUpdateService at the task
     * root, and observes counts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.StyledIndicators);
        inflateBinding(R.layout.activity_task_listing);

        binding = (ScreenBinding) getBinding();
        binding20 = binding;
        binding.swipeRefresh.setColorSchemeResources(
                R.color.status_red,
                R.color.status_amber,
                R.color.status_green
        );

        // Must come after the binding assignment, since setupRecordView inside it reads binding20.
        initComponents();

        try {
            Bundle extras = getIntent().getExtras();
            // Missing extras throw here and fall back to the stored business uuid.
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

        // Paging starts only when this count is not exactly 1.
        int countUserAndBusiness = AppDataBase.Companion.getInstance(this).userBusinessDao().countUserAndBusiness(businessUuid);
        isAllJobLoaded = (countUserAndBusiness == 1);
        if (!isAllJobLoaded) {
            fetchJobs(false);
        }

        DeviceInfo.getInstance().init(this);

        PreferenceStore preferenceStore = new PreferenceStore(this);
        AppLogger.logError(preferenceStore.getAll().size() + "");
        if (isTaskRoot()) {
            try {
                Intent intent = new Intent(TaskListingActivity.this, DataUpdateService.class);
                startService(intent);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

        }
        if (!NetworkHelper.isNetworkAvailable(this)) {
            MessageHelper.getInstance().showNoInternetSnackbar(this, binding.getRoot());
        }

        taskViewModel.getTaskCount().observe(this,new Observer<TaskCount>() {
            @Override
            public void onChanged(TaskCount data) {
                // Server counts replace the labels only for the unfiltered all-tasks view.
                if(!taskViewModel.searchData.isFilterApplied() && taskViewModel.sortOrderRange==SortByRangeSheet.Companion.getTYPE_ALL_TASKS())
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
    /**
     * Records when the business was last seen and unregisters the receivers that live for the
     * whole activity, then stops the poller and removes the Firebase listener. Receivers tied to
     * resume and pause are dropped in onPause.
     */
    @Override
    protected void onDestroy() {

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
        if (countsRef != null) {
            countsRef.removeEventListener(analyticsTracker);
        }
        super.onDestroy();
    }
    /**
     * A notification for a job in this business opens its chat. One for another business finishes
     * this screen and restarts the listing for that business with the job. Intents without both
     * extras, such as NFC tag dispatches, only play the notification tone.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null && intent.hasExtra("BusinessUUID") && intent.hasExtra("JobUUID")) {
            String jobUuid = intent.getExtras().getString("JobUUID");
            String businessUuid = intent.getExtras().getString("BusinessUUID");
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
    /**
     * Unregisters the per-resume receivers and stops NFC dispatch, and aborts a recording in
     * progress through the record listener's short-press path, which deletes the file.
     */
    @Override
    protected void onPause() {
        if (assetReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(assetReceiver);
        if (cancelReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelReceiver);

        if (nfcAdapter != null)
            disableNfcForegroundDispatch(this, nfcAdapter);

        // mediaRecorder is non-null only between startRecording2 and stopRecording.
        if (mediaRecorder != null && recordView != null) {
                recordView.onLessThanSecond();
        }

        if (nfcAdapter != null)
            disableNfcForegroundDispatch(this, nfcAdapter);
        if (networkChangeReceiver != null)
            unregisterNetworkReceiver();
        super.onPause();
    }

    /**
     * For request 1001, the result is forwarded only when both location permissions were granted;
     * otherwise it is logged, and the requester's denial callbacks do not run for that code. Other
     * codes go to the current requester.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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

    /**
     * Registers the local receivers and re-enables NFC dispatch, then refreshes the buttons,
     * header and pending indicators. Reselecting the stored view mode also runs the bottom
     * navigation handler.
     */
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
        // Same per-business key and default as setUpData, so returning to the screen restores the
        // mode chosen for this business.
        boolean listView = prefs.getInt(businessUuid + "_listing", prefs.getInt("default_list_grid", 0)) == 1;
        if (listView) {
            binding.bottomNavigation.setSelectedItemId(R.id.list_view_menu);
        } else {
            binding.bottomNavigation.setSelectedItemId(R.id.gridview_menu);
        }

        if(nfcAdapter==null)
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    /**
     * Location is checked on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        checkLocationPermission();
    }

    /**
     * View model callback after a job is created. A voice job goes on to upload its recording; any
     * other job hides the loader and opens.
     */
    @Override
    public void onTaskCreate(Job job, boolean isVoiceTask) {
        AnalyticsTracker.getInstance().logCreateJobEvent(this, job.getUuid(), taskViewModel.businessUUID);
        if (isVoiceTask) {
            uploadVoiceNote(job);
        }
        else {
            networkHelper.hide();
            selectJobInList(job);
        }
    }

    /**
     * Called when the voice note has been processed. It dismisses the voice loader, announces the
     * job update and then opens the job.
     */
    @Override
    public void onVoiceTaskAiDataCreate(Job job, SyleDor syleDor) {
        if (progressDialog9 != null && progressDialog9.isShowing()) {
            progressDialog9.dismiss();
            progressDialog9 = null;
        }
        JobNotifier.getInstance().notifyJobUpdated(this, job);
        // After one second, the job's stored chat, if any, and the new voice note with its file
        // URL are announced.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SyleDor syleDor1 = AppDataBase.Companion.getDatabase().syleDorDao().getChatByJobUuid(job.getUuid());
                if (syleDor1 != null) JobNotifier.getInstance().notifyChatMessage(TaskListingActivity.this, syleDor1, "");
                JobNotifier.getInstance().notifyChatMessage(TaskListingActivity.this, syleDor, syleDor.getFileUrl());
            }
        }, 1000);
        networkHelper.hide();
        selectJobInList(job);
    }

    /**
     * Shows one status count and, only for an unfiltered and unsearched list, keeps it as the
     * baseline. numberFlag chooses the app text colour over black for all three labels.
     * hasShownCounts latches once all three baselines are known and the other conditions hold.
     */
    public void setStatusCount(String status, String count, boolean numberFlag) {

        if (numberFlag) {
            binding.labelText25.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
            binding.labelText23.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
            binding.labelText24.setTextColor(ContextCompat.getColor(this, R.color.appTextColor));
        } else {
            binding.labelText25.setTextColor(ContextCompat.getColor(this, R.color.black));
            binding.labelText23.setTextColor(ContextCompat.getColor(this, R.color.black));
            binding.labelText24.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        // Unknown status names leave every label unchanged. In the unfiltered case count is parsed
        // as an integer, so it must be numeric there.
        switch (status) {
            case "Red":
                binding.labelText25.setText(count);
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

        if (redCount != -1 && amberCount != -1 && greenCount != -1 && !hasShownCounts && NetworkHelper.isNetworkAvailable(this) && isAllJobLoaded && !taskViewModel.searchData.isFilterApplied() && dataRepository.shouldShowStatusCounts() && taskViewModel.sortOrderRange == SortByRangeSheet.Companion.getTYPE_ALL_TASKS()) {
            hasShownCounts = true;
        }
    }

    private void handleTag(String tag) {
    }

    private void handleQuery(String query) {
    }
}
