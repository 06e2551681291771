/*
 * Creates a business on the server from choices passed in the launch intent and shows a timed
 * progress bar. On success it either opens the business list directly or downloads the returned
 * table data first. initialize reads the extras and picks the request: the without-templates one
 * when notes and the notify flag are set and no templates were chosen, otherwise the
 * with-templates one, which also starts the progress timer. Each response handler retries through
 * TokenRefresher when the server reports an expired token, and shows the server message for other
 * failures. The with-templates success path clears local tables, inserts the returned data on a
 * background executor, then posts SyncFinishTask to the main thread, whose completeLogin writes
 * the user into shared preferences and opens the business list. progress and progressTarget are
 * shared by the timer task, stopProgressTimer and the token-retry path.
 */
package gmail.com.snapfixapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.GroupTemplates;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import app.async.TokenRefresher;
import app.data.ApiEndPointsRepository;
import app.db.AppDatabaseHelper;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.util.AnalyticsTracker;
import app.util.ConnectivityHelper;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.MediaStorage;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class ConfigureSnapfixActivity extends BaseActivity {

    /**
     * Created in initialize, and again by startProgressTimer when null. stopProgressTimer and
     * onDestroy always cancel and null it together, so a cancelled Timer is never rescheduled.
     */
    private Timer timer;
    /**
     * Current bar value, advanced by the timer task. The token-retry path copies it into
     * progressTarget so that a restarted timer resumes from it.
     */
    private int progress = 0;
    /**
     * Ceiling the timer climbs to, and the value stopProgressTimer pins the bar at. It is set to
     * 100 before a final stop.
     */
    private int progressTarget;
    private String companyName;
    private String industryUuid;
    private SharedPreferences prefs;
    private String roleUuid;
    private ArrayList<GroupTemplates> groupTemplates;
    private boolean isGrid;
    private String notes;
    private String notifySnapfixTeam;
    private PreferenceStore loadingHelper;

    private ProgressBar progressBar;
    private ApiEndPointsRepository endpoints;
    /**
     * Row for the stored UserUUID, read in initialize; completeLogin copies its fields back into
     * prefs and dereferences it.
     */
    private User user;
    private int counter = 0;
    private boolean isDatabaseUpdating = false;

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    private void onInitDone() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_snapfix);
        bindViews();
        initialize();
        onInitDone();
    }




    /**
     * Below API 23 and from API 33 on, the no-media files are created unconditionally. On API 23
     * to 32 they are created only when read and write storage are both already granted. It checks
     * existing grants and shows no prompt.
     */
    private void requestStoragePermissions() {

        boolean isGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                isGranted = true;
            }
            if (isGranted) {
                MediaStorage.createNoMediaFiles();
            }
        } else {
            MediaStorage.createNoMediaFiles();
        }
    }

    /**
     * Sends the with-templates request and starts the bar. When the network is down it returns
     * silently with no progress. When getSelf() is null the check is skipped and the request still
     * goes out. JSON errors are caught and printed.
     */
    final void createBusinessWithTemplates() {
        if (getSelf() != null) {
            boolean isNetworkAvailable = ConnectivityHelper.isNetworkAvailable(getSelf());
            if (!isNetworkAvailable) {
                return;
            }
        }

        // On the first run progressTarget is 0, so the bar starts at 0. After a token retry
        // progressTarget holds the last progress, e.g. 42, so the bar resumes from 42 toward 100.
        startProgressTimer(progressTarget, 100);
        try {
            JSONArray templatesArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("user_uuid", prefs.getString("UserUUID", ""));
            jsonObject.put("parent_name", companyName);
            jsonObject.put("industry_uuid", industryUuid);
            jsonObject.put("industry_role_uuid", roleUuid);
            jsonObject.put("reg_task_view_preference", isGrid ? "grid" : "list");

            // Null templates and templates without a UUID are skipped, so the array can be shorter
            // than groupTemplates.
            for (GroupTemplates groupTemplate : groupTemplates) {
                if (groupTemplate != null && groupTemplate.getTemplateUUID() != null) {
                    templatesArray.put(groupTemplate.getTemplateUUID());
                }
            }
            jsonObject.put("industry_template_uuids", templatesArray);

            Call<CommonResponse<AllTableData>> call;
            // The same resolved URL is passed both to the client factory and to the API method.
            call = ApiClientFactory.create(getSelf(), endpoints.resolveUrl("create_parent_with_templates")).getApi().
                    createParentWithTemplates(endpoints.resolveUrl("create_parent_with_templates"), jsonObject.toString());

            // The callback receives the response and the endpoint name; the handler checks that
            // name before acting.
            ApiCaller.getInstance().execute(getSelf(),
                    call, "create_parent_with_templates", (response, endPoint) -> {
                        onTemplateBusinessCreated(response, endPoint);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as the with-templates request plus notes and the notify flag, but no
     * template list. It starts no progress timer and bails out silently when offline.
     */
    final void createBusinessWithoutTemplates() {
        if (getSelf() != null) {
            boolean isNetworkAvailable = ConnectivityHelper.isNetworkAvailable(getSelf());
            if (!isNetworkAvailable) {
                return;
            }
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_uuid", prefs.getString("UserUUID", ""));
            jsonObject.put("parent_name", companyName);
            jsonObject.put("industry_uuid", industryUuid);
            jsonObject.put("industry_role_uuid", roleUuid);
            jsonObject.put("reg_task_view_preference", isGrid ? "grid" : "list");
            jsonObject.put("notes", notes);
            jsonObject.put("notify_snapfix_team", notifySnapfixTeam);

            Call<CommonResponse<AllTableData>> call;
            call = ApiClientFactory.create(getSelf(), endpoints.resolveUrl("create_parent_without_templates")).getApi().
                    createParentWithoutTemplates(endpoints.resolveUrl("create_parent_without_templates"), jsonObject.toString());

            ApiCaller.getInstance().execute(getSelf(),
                    call, "create_parent_without_templates", (response, endPoint) -> {
                        onPlainBusinessCreated(response, endPoint);
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the cache (when write permission is granted), then clears every local table, then
     * creates the no-media files. All of this happens before the new data is inserted.
     */
    private void prepareDataSync() {
        requestWriteStoragePermission();
        AppDatabaseHelper.DataSyncInstance.getInstance().clearAllTables(this);
        requestStoragePermissions();
    }

    /**
     * Does nothing when no timer is running. Otherwise it cancels the timer and sets the bar to
     * progressTarget, animated from API 24 on.
     */
    private void stopProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                progressBar.setProgress(progressTarget, true);
            } else {
                progressBar.setProgress(progressTarget);
            }
        }
    }


    private void bindViews() {
        progressBar = findViewById(R.id.progress_bar);
    }

    /**
     * Reads the launch extras and fires the create request. The extras keys must match the ones
     * written by launch.
     */
    private void initialize() {

        loadingHelper = new PreferenceStore(this);
        // Clears the selected parent UUID, since no new business exists yet.
        loadingHelper.saveSelectedParentUuid("");

        endpoints = ApiEndPointsRepository.Companion.getInstance(this);

        timer = new Timer();
        prefs = getSelf().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        AppDataBase roomDB = AppDataBase.Companion.getDatabase();

        String useruuid = prefs.getString("UserUUID", "");
        // Runs the Room query on the calling thread; completeLogin later relies on this result.
        user = roomDB.userDao().getUserByUuid(useruuid);

        if (getIntent().getExtras() != null) {
            companyName = getIntent().getExtras().getString("companyName");
            industryUuid = getIntent().getExtras().getString("industryUUID");
            roleUuid = getIntent().getExtras().getString("roleUUID");
            groupTemplates = getIntent().getParcelableArrayListExtra("groupTemplates");
            isGrid = getIntent().getBooleanExtra("isGrid", false);
            notes = getIntent().getExtras().getString("notes");
            notifySnapfixTeam = getIntent().getExtras().getString("notifySnapfixTeamFlag");

            isGrid = getIntent().getBooleanExtra("isGrid", false);
            AnalyticsTracker.getInstance().logEvent(this, "s_business_configuration");
            prefs.edit().putInt("guide_show_me", 1).apply();
            prefs.edit().putInt("task_chat_info_popup", 1).apply();

            // Without-templates is chosen only when notes and the notify flag are non-null and the
            // template list is empty, e.g. notes "joining a company", the flag set and no
            // templates. Any other mix, including templates with notes, goes to the with-templates
            // request.
            if (notes != null && groupTemplates.isEmpty() && notifySnapfixTeam != null) {
                createBusinessWithoutTemplates();
            } else {
                createBusinessWithTemplates();

            }

        }

        prefs.edit().putBoolean("is_show_parent_switcher_update", true).apply();
        // This is a global static, so the page size of 500 also holds for other code that reads
        // ConstantData.
        ConstantData.TOTAL_TASK_COUNT_PER_PAGE = 500;

        loadingHelper.clearMigrationData();

    }



    /**
     * Acts only on a non-null response tagged with the with-templates endpoint name. Success hands
     * the data to onDataDownloadReady. An expired-token message refreshes the token and retries.
     * Any other failure logs an analytics event, shows the server message and logs it.
     */
    private void onTemplateBusinessCreated(CommonResponse response, String endpointName) {
        if (response != null && endpointName.equalsIgnoreCase("create_parent_with_templates")) {
            if (response.getSuccess()) {
                onDataDownloadReady(response);
            } else {
                if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                    if (getSelf() != null) {
                        new TokenRefresher(this, getSelf(), getSupportFragmentManager(), new TokenRefresher.TokenListener() {
                            @Override
                            public void taskSuccessful(String token) {
                                // Freezes the bar at its current value and stops the timer, so the
                                // retry's startProgressTimer resumes from here rather than from 0.
                                progressTarget = progress;
                                stopProgressTimer();
                                createBusinessWithTemplates();
                            }

                            @Override
                            public void taskFailed(String result) {

                            }
                        });
                    }
                } else {

                    AnalyticsTracker.getInstance().logEvent(this, "s_business_configuration_failure");

                    DialogUtils.showHtmlDialog(getSelf(), response.getMessage());
                    DebugLog.logError(response.getMessage());
                }
            }
        }
    }


    /**
     * On success it marks the business as created and, when notes equals "joining a company"
     * ignoring case, resets the first-time guide and sets the joined flag. It then fills the bar
     * to 100 and opens the business list, closing this task's activities with finishAffinity.
     * notes is non-null here because this request is only sent when it was.
     */
    private void onPlainBusinessCreated(CommonResponse response, String endpointName) {
        if (response != null && endpointName.equalsIgnoreCase("create_parent_without_templates")) {
            if (response.getSuccess()) {

                SharedPreferences.Editor shareEditor = prefs.edit();
                shareEditor.putString("shouldCreateBusiness", "0");
                if (notes.equalsIgnoreCase("joining a company")) {
                    shareEditor.putInt("guide_first_time_process", 0);
                    shareEditor.putInt("is_user_joined_company", 1);
                }
                shareEditor.apply();

                progressTarget = 100;
                stopProgressTimer();

                AnalyticsTracker.getInstance().logEvent(this, "s_business_configuration_successful");
                loadingHelper.clearInitialBusinessLoad();
                loadingHelper.clearSyncBusinessLoad();
                BusinessListingActivity.start(this);
                finishAffinity();

            } else {
                if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                    if (getSelf() != null) {
                        new TokenRefresher(this, getSelf(), getSupportFragmentManager(), new TokenRefresher.TokenListener() {
                            @Override
                            public void taskSuccessful(String token) {
                                // Retries the same request; no progress timer is involved on this
                                // path.
                                createBusinessWithoutTemplates();
                            }

                            @Override
                            public void taskFailed(String result) {

                            }
                        });
                    }
                } else {
                    AnalyticsTracker.getInstance().logEvent(this, "s_business_configuration_failure");
                    DialogUtils.showHtmlDialog(getSelf(), response.getMessage());
                    DebugLog.logError(response.getMessage());
                }
            }
        }
    }


    /**
     * Runs on the executor thread and inserts the downloaded tables. It then posts the finish step
     * to the main-looper handler, so completeLogin runs on the UI thread.
     */
    private void syncAndFinish(AllTableData allTableData, Handler handler, ExecutorService executorService) {
        AppDatabaseHelper.DataSyncInstance.getInstance().insertTableData(this, null, allTableData, true);
        handler.post(new SyncFinishTask(this, executorService));
    }

    /**
     * Resets local storage, records the parent timestamp and starts the background insert. A
     * serverTs of 0 is replaced by the device clock, so 0 becomes System.currentTimeMillis() while
     * 5000 stays 5000.
     */
    private void onDataDownloadReady(CommonResponse<AllTableData> response) {

        AllTableData allTableData = response.getData();

        boolean isDatabaseUpdated = prefs.getBoolean("isDatabaseUpdated", false);



        // Must run before downloadTableData, because it clears every table that the insert will
        // fill.
        prepareDataSync();
        loadingHelper.clearSyncBusinessLoad();

        isDatabaseUpdating = false;
        long serverTs = response.getServerTs();
        long parentDataServerTs = serverTs == 0 ? System.currentTimeMillis() : serverTs;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("parent_server_ts", parentDataServerTs);
        editor.putString("shouldCreateBusiness", "0");
        editor.apply();
        downloadTableData(allTableData);

    }


    /**
     * Starts this activity with exactly the extras initialize reads; isGrid falls back to false
     * there when absent.
     */
    public static void launch(Context context, String companyName, String industryUuid, String roleUuid, ArrayList<GroupTemplates> groupTemplates, boolean isGrid, String notes, String notifySnapfixTeamFlag) {
        Intent launcher = new Intent(context, ConfigureSnapfixActivity.class);
        launcher.putExtra("companyName", companyName);
        launcher.putExtra("industryUUID", industryUuid);
        launcher.putExtra("roleUUID", roleUuid);
        launcher.putParcelableArrayListExtra("groupTemplates", groupTemplates);
        launcher.putExtra("isGrid", isGrid);
        launcher.putExtra("notes", notes);
        launcher.putExtra("notifySnapfixTeamFlag", notifySnapfixTeamFlag);
        context.startActivity(launcher);
    }

    /**
     * Creates a fresh single-thread executor for each download; SyncFinishTask shuts it down after
     * the insert finishes.
     */
    private void downloadTableData(AllTableData allTableData) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executorService.execute(() -> {
            syncAndFinish(allTableData, handler, executorService);
        });
    }

    /**
     * Sets progress to the start value and ticks once a second, with the first tick immediate. The
     * bar only shows values up to targetProgress, so it stays at the target while the counter
     * keeps rising.
     */
    private void startProgressTimer(final int progress, final int targetProgress) {
        if (timer == null) timer = new Timer();
        this.progress = progress;
        progressTarget = targetProgress;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (targetProgress <= 10) {
                    ConfigureSnapfixActivity.this.progress += .5;
                } else {
                    // Compound assignment on an int truncates, so adding 1.5 raises progress by 1
                    // per tick: from 0 the bar reads 1, 2, 3 over three ticks.
                    ConfigureSnapfixActivity.this.progress += 1.5;
                }

                if (ConfigureSnapfixActivity.this.progress <= targetProgress) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        progressBar.setProgress(ConfigureSnapfixActivity.this.progress, true);
                    } else {
                        progressBar.setProgress(ConfigureSnapfixActivity.this.progress);
                    }
                }
            }
        }, 0, 1000);
    }


    /**
     * Stops the progress, saves the logged-in user and opens BusinessListingActivity.
     */
    final void completeLogin() {
        // Setting the target to 100 first makes stopProgressTimer show a full bar.
        progressTarget = 100;
        stopProgressTimer();
        boolean isLogged = prefs.getBoolean("LoggedId", false);
        MediaStorage.clearDataFolder();

        SharedPreferences.Editor editor = prefs.edit();
        // save user info
        editor.putString("UserUUID", "" + user.getUuid());
        editor.putString("Username", "" + user.getUsername());
        // A mobile number of 0 means none, and it is stored as an empty string rather than "0".
        if (user.getMobile() == 0) {
            editor.putString("MobileNo", "");
        } else {
            editor.putString("MobileNo", "" + user.getMobile());
        }
        editor.putString("staff_username", user.getStaffUsername());
        editor.putString("Name", "" + user.getName());
        editor.putString("Image", "" + user.getImage());
        editor.putBoolean("LoggedId", true);
        editor.putLong("LoginTs", System.currentTimeMillis());
        // Resets the database and reload flags and marks terms accepted and the business created
        // before the next screen opens.
        editor.putBoolean("isDatabaseUpdated", false);
        editor.putBoolean("isReloadingData", false);
        editor.putBoolean("is_terms_accept", true);
        editor.putString("shouldCreateBusiness", "0");
        editor.apply();
        AnalyticsTracker.getInstance().logEvent(this, "s_business_configuration_successful");
        Intent intent = new Intent(this, BusinessListingActivity.class);
        // Tells the business list that it is opened right after a data download.
        intent.putExtra("FromDataDownload", true);
        startActivity(intent);
        finishAffinity();
    }


    /**
     * From API 23 on, clears the media cache only if write storage is already granted; below API
     * 23 it does nothing. It shows no prompt.
     */
    private void requestWriteStoragePermission() {
        boolean isGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                isGranted = true;
            }

            if (isGranted) {
                MediaStorage.clearCache();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its task stops updating progressBar once the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
