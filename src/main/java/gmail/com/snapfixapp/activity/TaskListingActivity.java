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
import app.common.Connector;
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
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class TaskListingActivity extends SessionActivity implements TaskViewModel.TaskCreationInterface, TaskViewModel.AiDataCreationInterface {
    public boolean isAllJobLoaded;
    public static boolean isActiveScreen;

    public boolean deepSearch = false;
    public boolean hasShownCounts = false;
    private boolean guideShownStep0 = false;
    private boolean guideShownStep1 = false;
    private boolean guideShownStep2 = false;
    private boolean isSharing = false;

    private int redTabIndex = 0;
    private int redCount = -1;
    private int amberCount = -1;
    private int greenCount = -1;

    private NetworkChangeReceiver networkChangeReceiver;
    ScreenBinding binding;
    public UserBusiness userBusiness = new UserBusiness();
    private PermissionRequester locationPermission;
    public PermissionResultHandler filterHolder = new PermissionResultHandler();
    StatusPagerAdapter dataManager;
    TaskViewModel taskViewModel;
    private ReadDataViewModel readDataViewModel;
    private StatusRepository businessHelper;
    private LocationViewModel locationViewModel;

    NfcAdapter nfcAdapter;

    private SettingsBusiness settingsBusiness;
    private BroadcastReceiver businessReceiver;
    private BroadcastReceiver businessUpdateReceiver;
    private BroadcastReceiver jobReceiver;
    private BroadcastReceiver jwtExpiredReceiver;
    private BroadcastReceiver assetReceiver;
    private BroadcastReceiver chatReceiver = null;
    public final int maxRetries = 10009;

    private LocationSettingsHelper activityResultHandler;
    private PreferenceStore dataRepository;
    private SharedPreferences prefs;
    private Intent taskIntent;
    private OnRecordListener recordView;
    private MediaRecorder mediaRecorder;
    private File recordFile = null;
    private String recordedTime = "";
    private boolean isPageReady = false;
    private BroadcastReceiver amberReceiver = null;
    private BroadcastReceiver dateReceiver = null;
    private UserBusinessRepository jobHelper;
    private String businessUuid = "";
    private BackgroundTask<String> reportTask;
    private Observer<Location> locationObserver;
    private final int pageSize = 10004;

    ApiEndPointsRepository aiClient;

    private Date fromDate = null;
    private Date toDate = null;
    private Date createdFromDate = null;
    private Date createdToDate = null;
    ArrayList<String> jobUuids;

    ScheduledThreadPoolExecutor executor = null;
    JobSearchRepository aiHelper;
    private Connector connector;
    private boolean isLoading = false;
    public boolean isFirstLoad = true;
    private LoadingDialog loadingDialog;
    ArrayList<String> selectedAssetUuids = new ArrayList<>();
    Call<CommonResponse<AllTableData>> allTablesCall;
    private double[] lastLocation = new double[]{0.0, 0.0};
    private boolean isBusy = false;

    private int amberTabIndex = 1;
    private int greenTabIndex = 2;
    private RequiredTagDialog assetSelectionDialog;
    private int createdUsersPosition = 0;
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

    private void shareCompletedReport() {
        // Asks the server for the completed-jobs export, downloads it as Completed_Report.xlsx and
        // offers it through the share sheet.
        LoadingDialog progressDialog = new LoadingDialog(this, getString(R.string.pd_creating_completed_report));
        progressDialog.show();
        new BackgroundTask<Uri>(getSelf()) {
            @Override
            protected void onError(Uri data) {
                super.onError(data);
                progressDialog.dismiss();
                // A non-null Uri is either the session marker or the downloaded file. Null means
                // no report was produced.
                if (data != null) {
                    // A Uri built from this exact text is how compute signals an expired session.
                    // Once the refresh succeeds, the whole export runs again from the start.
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
                    // Both ends of the search range are needed. If either is missing, the range
                    // falls back to the first and last dates of Green jobs stored locally for the
                    // business.
                    if (taskViewModel.getSearchData().getFromDate() != null && taskViewModel.getSearchData().getToDate() != null) {
                        // The English locale keeps the dd-MM-yyyy digits and separators fixed
                        // whatever the device language.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        fromStringDate = simpleDateFormat.format(taskViewModel.getSearchData().getFromDate());
                        toStringDate = simpleDateFormat.format(taskViewModel.getSearchData().getToDate());
                    } else {
                        String statusUuid = businessHelper.getStatusUuid("Green", businessUuid);
                        // Start and end come from the Green jobs of the business saved in
                        // preferences, looked up by the Green status of the current business.
                        long defaultFromDate = AppDataBase.Companion.getInstance().jobDao().getStartDate(prefs.getString("BusinessUUID", ""), statusUuid);
                        long defaultToDate = AppDataBase.Companion.getInstance().jobDao().getEndDate(prefs.getString("BusinessUUID", ""), statusUuid);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                        fromStringDate = simpleDateFormat.format(new Date(defaultFromDate));
                        toStringDate = simpleDateFormat.format(new Date(defaultToDate));
                    }

                    JSONArray jsonArray = new JSONArray();
                    // Users whose username lookup is null or empty are dropped. The user_ids field
                    // is sent only when at least one name remains.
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
                    if (SessionRefresher.getInstance().isTokenExpired(jobObject)) {
                        // This is the session-expiry marker that the handler above matches by
                        // text, so both places must keep the same string.
                        return Uri.parse("The incoming token has expired");
                    } else if (jobObject.optBoolean("result")) {
                        String csv_report = jobObject.getString("report_download_link");
                        // The parsed path is thrown away. The call still matters because a
                        // malformed link throws here, lands in the catch and yields null.
                        new URI(csv_report).getPath();
                        // Get file
                        File file = MediaStorage.createMediaFile(TaskListingActivity.this, "Completed_Report.xlsx");
                        // The target file is created first, so the download writes into a file
                        // that already exists.
                        if (!file.isFile()) {
                            file.createNewFile();
                        }
                        UrlFileDownloader.downloadToFile(csv_report, file);
                        // The authority here is the package name, so it must equal the
                        // FileProvider authority declared in the manifest, or the call throws.
                        return FileProvider.getUriForFile(TaskListingActivity.this, TaskListingActivity.this.getApplicationContext().getPackageName(), file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    private void showDateRangePicker() {
        Pair<Long, Long> selection = null;
        if (taskViewModel.searchData.getCreatedFromDate() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(taskViewModel.searchData.getCreatedFromDate().getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // This assumes the created-to date is set whenever the created-from date is. The
            // picker starts one day after the stored from date. When from and to fall on the same
            // day, both ends take that shifted value; otherwise the end keeps the stored to date.
            if (FilteredJobs.isSameDay(new Date(taskViewModel.searchData.getCreatedFromDate().getTime()), new Date(taskViewModel.getSearchData().getCreatedToDate().getTime()))) {
                selection = new Pair<>(calendar.getTimeInMillis(), calendar.getTimeInMillis());
            } else {
                selection = new Pair<>(calendar.getTimeInMillis(), taskViewModel.searchData.getCreatedToDate().getTime());
            }
        }
        // The previous range is preselected only when a created-from date exists. Asset mode uses
        // the purple picker theme.
        MaterialDatePicker toDatePicker = MaterialDatePicker.Builder.d().setCalendarConstraints(new CalendarConstraints.Builder().setValidator(calendarConstraints).build()).j(R.string.select_date_range).setSelection(taskViewModel.searchData.getCreatedFromDate() == null ? null : selection).i(taskViewModel.isForAsset ? R.style.ThemeOverlay_App_DatePicker_Purple : R.style.ThemeOverlay_App_DatePicker).build();
        toDatePicker.addOnPositiveButtonClickListener((Object o) -> onCreatedDateRangeSelected(o));
        toDatePicker.addOnNegativeButtonClickListener((View view) -> onCreatedDateDialogClosed(view));
        toDatePicker.show(getSupportFragmentManager(), null);
    }

    private void observeSyncService() {
        taskViewModel.syncServiceStarterLiveData.i(this, (Boolean reload) -> onRefreshRequested(reload));
    }

    public static void enableNfcForegroundDispatch(Activity activity, NfcAdapter nfcAdapter) {
        // Single-top means a scanned tag is delivered to the running instance instead of stacking
        // a new copy of the activity.
        Intent intent = new Intent(activity.getApplicationContext(), activity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from API 23, hence the version check. Older releases pass
            // no flags.
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);
        }
        // With no intent filters, the tech list decides what is caught. Each inner array must
        // match in full, and any one array is enough, so a tag that is either Ndef or
        // NdefFormatable is dispatched here.
        IntentFilter[] filters = new IntentFilter[0];
        String[][] techList = new String[][]{new String[]{Ndef.class.getName()}, new String[]{NdefFormatable.class.getName()}};
        // Devices without NFC give a null adapter, and then nothing is registered.
        if (nfcAdapter != null) nfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techList);
    }

    private String buildSearchSummary() {
        // The first non-empty criterion opens with "tasks of" and the business name, and each
        // later one is appended with an "and selected" phrase. With no criteria, the text is just
        // "tasks of" and the business name.
        String summaryText = "";
        if (taskViewModel.getSearchData().getKeyword() != null && !TextUtils.isEmpty(taskViewModel.getSearchData().getKeyword().trim())) {
            // The trailing quote closes the keyword, which is trimmed before use.
            summaryText = summaryText.concat(getString(R.string.tasks_of) + taskViewModel.getBusiness().getName() + getString(R.string.with_searched_keyword) + taskViewModel.getSearchData().getKeyword().trim() + "'");
        }
        if (taskViewModel.getSearchData().getSelectedLocationsName() != null && !taskViewModel.getSearchData().getSelectedLocationsName().isEmpty()) {
            if (TextUtils.isEmpty(summaryText)) {
                // Header index 0 labels locations, 1 assets and 2 tags. listTagHeaders therefore
                // needs an entry at each index whose selection is non-empty.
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

    private void setupViewPager() {
        // Tab order is red, amber, green. Positions 0, 1 and 2 below rely on this order.
        ArrayList<String> numOfTabs = new ArrayList<>();
        numOfTabs.add(taskViewModel.redUUID);
        numOfTabs.add(taskViewModel.amberUUID);
        numOfTabs.add(taskViewModel.greenUUID);
        dataManager = new StatusPagerAdapter(getSupportFragmentManager(), 1, numOfTabs);
        // With three pages, a limit of 2 keeps every tab's fragment alive while swiping.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(dataManager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                KeyboardUtils.hideKeyboard(TaskListingActivity.this);
            }

            @Override
            public void b(int position) {
                setFabEnabled(position == 0);
            }

            @Override
            public void c(int position) {
                try {
                    showGuideTip(position);
                    if (position == 0) {
                        AnalyticsTracker.getInstance().logScreenView(TaskListingActivity.this, "red_task_list_app_screen", "JobListFragment");
                        binding.indicatorRed.setVisibility(View.VISIBLE);
                        binding.indicatorAmber.setVisibility(View.INVISIBLE);
                        binding.indicatorGreen.setVisibility(View.INVISIBLE);
                        binding.imageRed.setImageResource(R.drawable.drawable_red);
                        binding.imageAmber.setImageResource(R.drawable.drawable_amber_ring);
                        binding.imageGreen.setImageResource(R.drawable.drawable_green_ring);
                        binding.imageRed.startAnimation(createDotAnimation());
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
                        binding.imageAmber.startAnimation(createDotAnimation());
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
                        binding.imageGreen.startAnimation(createDotAnimation());
                        binding.indicatorGreen.startAnimation(createScaleAnimation());
                        AnalyticsTracker.getInstance().logEvent(TaskListingActivity.this, "app_job_list_green");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Asset mode opens on the green tab; otherwise the red tab's guide tip is shown straight
        // away.
        if (taskViewModel.isForAsset) {
            binding.viewPager.setCurrentItem(2);
        } else {
            showGuideTip(0);
        }
    }

    private Animation createScaleAnimation() {
        // Scales the width from half to full size around the centre over 200 ms, leaving the
        // height unchanged. The view returns to its own size when done.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(false);
        return scaleAnimation;
    }

    private void shareSpreadsheetReport() {
        // With an empty task list, no report is built and a message is shown instead.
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
                        // The shared file is offered under a generic text type, with the report
                        // name as the subject.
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

    private Date previousDay(Calendar calendar) {
        // Works on a copy, so the caller's calendar is left unchanged. It subtracts 24 elapsed
        // hours rather than one calendar day, so across a daylight-saving change the wall-clock
        // time moves by an hour.
        Calendar calendar2 = (Calendar) calendar.clone();
        calendar2.add(Calendar.HOUR_OF_DAY, -24);
        return calendar2.getTime();
    }

    private Date endOfDay(Calendar calendar) {
        Calendar calendar2 = (Calendar) calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY, 23);
        calendar2.set(Calendar.MINUTE, 59);
        // Seconds are zeroed, so the result is 23:59:00.000. A time such as 23:59:30 on the same
        // day falls after it.
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        return calendar2.getTime();
    }

    private void selectJobInList(Job selJob) {
        try {

            // Arriving with a business name opens the single job chat with its message.
            // isFirstTask is passed on only when that extra is present.
            if (getIntent().hasExtra("BusinessName") && getIntent().hasExtra("isFirstTask")) {
                openSyleDorWithMessage(selJob, taskViewModel.getBusiness().getName(), getIntent().getBooleanExtra("isFirstTask", false));
            } else if (getIntent().hasExtra("BusinessName")) {
                openSyleDorWithMessage(selJob, taskViewModel.getBusiness().getName(), false);
            } else {
                dataManager.getFragment(0).resetList();
                if (dataManager != null && dataManager.getFragment(0) != null && dataManager.getFragment(0).getJobUuids() != null) {
                    ArrayList<String> jobUuid = dataManager.getFragment(0).getJobUuids();
                    // The selected job is put first, so the list chat opens on it at index 0.
                    jobUuid.add(0, selJob.getUuid());
                    openSyleDorList(jobUuid, 0);
                } else {
                    openSyleDor(selJob, 0, true);
                }
            }

        } catch (IndexOutOfBoundsException e) {
            // Reached when the red tab's fragment or list cannot be indexed; this falls back to
            // the single job chat.
            openSyleDor(selJob, 0, true);
        }
    }

}
