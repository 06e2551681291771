/*
 * Runs the post-login download that fills the local database before the business list opens.
 * reloadData reads the launching intent and, when it carries a user, starts a sync. When the
 * "sync_service_completed" broadcast arrives, the parent data request runs and its tables are
 * stored on a background executor. A region is then chosen, and a second request fetches business
 * data for that region's parents; once stored, finishLogin writes the session preferences and
 * opens BusinessListingActivity. Each background step posts its next step back to the main looper,
 * and progress, syncPending and pendingReload are shared between these callbacks, the broadcast
 * receivers and the lifecycle methods.
 */
package gmail.com.snapfixapp.activity;

import app.data.ApiEndPointsRepository;
import app.data.ParentRepository;
import app.db.AppDatabaseHelper;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.ui.ActivityInitializer;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserNotificationSetting;
import gmail.com.snapfixapp.network.CommonResponse;

import app.util.AnalyticsTracker;
import app.util.ConsentHelper;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DeviceInfo;
import app.util.DialogManager;
import app.util.DialogUtils;
import app.util.MediaStorage;
import app.util.NetworkHelper;
import app.util.PreferenceStore;
import app.util.SessionRefresher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class DownloadDataActivity extends BaseActivity {

    private ProgressBar progressBar;
    /**
     * Value the progress animation last drew; animateProgress starts it at the previous target and
     * the timer task advances it.
     */
    private int progressCounter = 0;
    /**
     * Target of the current progress stage (20, 60, 95, then 100 in finishLogin, or 10 after a
     * verification prompt); each animateProgress call sets it at once, so the next stage starts
     * from where the previous one was aimed.
     */
    private int progress;

    private TextView statusText, versionText;
    private PreferenceStore dataManager;
    private SharedPreferences prefs;
    private NfcAdapter nfcAdapter;
    private Timer timer;
    private User user;
    /**
     * Registered once in onResume and only unregistered in onDestroy, so it stays registered while
     * the activity is paused.
     */
    private BroadcastReceiver syncReceiver = null;
    /**
     * Set by beginSync and cleared by the first sync broadcast or a successful response, so
     * repeated "sync_service_completed" broadcasts start the parent request at most once per sync.
     */
    private boolean syncPending = false;
    /**
     * Unlike syncReceiver, this one is unregistered in onPause and registered again in onResume,
     * reusing the same instance.
     */
    private BroadcastReceiver verificationReceiver = null;
    /**
     * Filled by selectRegionAndFetch only when it falls back to the first parent; finishLogin
     * saves it if the repository returns no user parent uuid.
     */
    private String selectedParentUuid = "";
    /**
     * Copy of the uuids last sent in the business data request.
     */
    private ArrayList<String> parentUuids = new ArrayList<>();
    private ParentRepository parentStore;
    private ApiEndPointsRepository requestSigner;
    /**
     * Set when a verification message is shown; onResume consumes it and runs reloadData once.
     */
    private boolean pendingReload = false;

    /**
     * executor_parent runs saveSyncResult; executor_business runs storeAllData and is replaced on
     * each processAllData call.
     */
    private ExecutorService executor_parent;
    private ExecutorService executor_business;

    /**
     * Final step, run on the main thread after business data is stored: snaps the bar to 100,
     * makes sure a selected parent uuid exists, writes user identity and session flags to
     * preferences, then opens the business list and finishes this screen.
     */
    private void finishLogin() {

        progress = 100;
        // Draws the value 100 only if a timer is still running.
        cancelProgressTimer();
        boolean isLoggedId = prefs.getBoolean("LoggedId", false); //not used
        // Keeps an existing selection; otherwise prefers the repository's user parent uuid and
        // falls back to the uuid chosen in selectRegionAndFetch, which may still be empty.
        if (TextUtils.isEmpty(dataManager.getSelectedParentUuid())) {
            String parentUuid = parentStore.getUserParentUuids();
            if (!TextUtils.isEmpty(parentUuid))
                dataManager.saveSelectedParentUuid(parentUuid);
            else
                dataManager.saveSelectedParentUuid(selectedParentUuid);
        }
        MediaStorage.clearDataFolder();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UserUUID", "" + user.getUuid());
        editor.putString("Username", "" + user.getUsername());
        // A mobile of 0 is stored as an empty string rather than "0".
        if (user.getMobile() == 0)
            editor.putString("MobileNo", "");
        else
            editor.putString("MobileNo", "" + user.getMobile());

        editor.putString("staff_username", user.getStaffUsername());
        editor.putString("Name", "" + user.getName());
        editor.putString("Image", "" + user.getImage());
        // The password is blanked, LoggedId is set, and isDatabaseUpdated and isReloadingData are
        // reset to false.
        editor.putString("Password", "");
        editor.putBoolean("LoggedId", true);
        editor.putLong("LoginTs", System.currentTimeMillis());
        editor.putBoolean("isDatabaseUpdated", false);
        editor.putBoolean("isReloadingData", false);
        editor.putBoolean("is_terms_accept", true);
        editor.putBoolean("is_location_permission_asked", false);
        editor.apply();
        Intent intent = new Intent(DownloadDataActivity.this, BusinessListingActivity.class);
        intent.putExtra("FromDataDownload", true);
        // finish() removes this screen, so Back from the business list cannot return to the
        // download.
        startActivity(intent);
        finish();

    }


    /**
     * Shown when either request reports the user has no business; its callback logs out.
     */
    private void showNoBusinessDialog() {
        DialogUtils.showCancelableDialog(
                this,
                "",
                getString(R.string.login_success_message_but_no_business),
                this::onLogoutClicked
        );
    }

    /**
     * Second request: stores the uuids, animates toward 95, and without network offers Retry
     * (reloadData, restarting the flow) or Cancel (logout). The body looks like
     * {"user_uuid":"u1","parent_uuids":["p1","p3"]}, and the reply goes to
     * handleParentBusinessResponse. A JSONException is only logged.
     */
    private void fetchParentBusinessData(ArrayList<String> parentUUIDs) {
        parentUuids.clear();
        parentUuids.addAll(parentUUIDs);
        logLoginStep("API - CALL STARTED  :");
        long startFetchTime = System.currentTimeMillis();
        animateProgress(progress, 95);
        if (!NetworkHelper.isNetworkAvailable(this)) {
            DialogUtils.showButtonsDialog(
                    this,
                    getString(R.string.you_must_have_internet_access_to_login),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            reloadData();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    },
                    getString(R.string.retry),
                    getString(R.string.cancel)
            );
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("user_uuid", prefs.getString("UserUUID", ""));
            // The JSONArray keeps the list order; an empty list sends an empty array.
            JSONArray array = new JSONArray(parentUUIDs);
            object.put("parent_uuids", array);
            // The endpoint name selects both the client and, through requestSigner, the URL.
            Call<CommonResponse<AllTableData>> call = ApiClientFactory.getClient(this, "read_parent_business_data_v2").getApiService().getParentBusinessData(requestSigner.resolveUrl("read_parent_business_data_v2"), object.toString());
            ApiCaller.getInstance().execute(getApplicationContext(), call, "read_parent_business_data_v2", this::handleParentBusinessResponse);
        } catch (JSONException e) {
            DebugLog.logError(e.getMessage());
        }

    }

    /**
     * First request, sent when the sync broadcast arrives: animates toward 60 and posts only the
     * stored user uuid. The reply goes to handleParentDataResponse, and the offline dialog works
     * as in fetchParentBusinessData.
     */
    private void fetchParentData() {
        logLoginStep("API - CALL STARTED  :");
        long startFetchTime = System.currentTimeMillis();
        animateProgress(progress, 60);
        if (!NetworkHelper.isNetworkAvailable(this)) {
            DialogUtils.showButtonsDialog(
                    this,
                    getString(R.string.you_must_have_internet_access_to_login),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            reloadData();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    },
                    getString(R.string.retry),
                    getString(R.string.cancel)
            );
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("user_uuid", prefs.getString("UserUUID", ""));
            Call<CommonResponse<AllTableData>> call = ApiClientFactory.getClient(this, "read_parent_data_v2").getApiService().getGroupJobData(requestSigner.resolveUrl("read_parent_data_v2"), object.toString());
            ApiCaller.getInstance().execute(getApplicationContext(), call, "read_parent_data_v2", this::handleParentDataResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent alongside fetchParentData; its reply only saves settings and does not drive the login
     * flow.
     */
    private void fetchUserNotificationSettings() {
        Call<CommonResponse<UserNotificationSetting>> call = ApiClientFactory.getClient(this,"user-notification-settings").getApiService().getUserNotificationSetting(requestSigner.resolveUrl("user-notification-settings"));
        ApiCaller.getInstance().execute(this, call, "user-notification-settings", this::handleNotificationSettingsResponse);
    }

    /**
     * Only checks the write permission and never requests it; .nomedia files are created only on
     * Android 6 and later when the permission is already granted.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                MediaStorage.createNoMediaFiles();
            }
        }
    }

    /**
     * Runs after parent data is stored. Allowed parents are sorted by name, and the saved selected
     * parent's region is used if found, otherwise the first sorted parent's region. Every parent
     * in that region is then sent to fetchParentBusinessData. Example: sorted A(eu), B(us), C(eu)
     * with no selection gives region eu, selectedParentUuid A and uuids [A, C]; with B selected it
     * gives [B]. With no parents, an empty list is sent.
     */
    private void selectRegionAndFetch() {
        List<Parent> parents = parentStore.getAllowedParents();
        Collections.sort(parents, (one, two) -> compareParentNames(one, two));
        String region = "";
        if (dataManager.hasSelectedParent()) {
            for (Parent parent : parents) {
                if (parent.getUuid().equals(dataManager.getSelectedParentUuid())) {
                    region = parent.getRegion();
                    break;
                }
            }

        }
        if (TextUtils.isEmpty(region) && !parents.isEmpty()) {
            region = parents.get(0).getRegion();
            selectedParentUuid = parents.get(0).getUuid();
        }
        ArrayList<String> regionParentUuids = new ArrayList<>();

        for (Parent parent : parents) {
            if (parent.getRegion().equals(region)) {
                regionParentUuids.add(parent.getUuid());
            }
        }

        fetchParentBusinessData(regionParentUuids);
    }

    /**
     * Clears the database only if isDatabaseUpdated is set, wipes every preference except terms
     * acceptance, then returns to the username login screen.
     */
    private void logout() {

        if (prefs.getBoolean("isDatabaseUpdated", false)) {
            AppDatabaseHelper.Companion.getInstance().clearAllTables(this);
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Read before editor.clear() so the value survives the wipe.
        boolean isTermAccepted = prefs.getBoolean("is_terms_accept", false);
        editor.clear();
        editor.putBoolean("LoggedId", false);
        editor.putBoolean("isDatabaseUpdated", false);
        editor.putBoolean("isReloadingData", false);
        editor.putBoolean("is_terms_accept", isTermAccepted);
        editor.apply();
        LoginUsernameActivity.launch(this);
        finish();

    }

    /**
     * On Android 6 through 12, storage is readied only if read and write permissions are already
     * granted. Before 6, and from 13 on (where these permissions no longer cover media), it is
     * readied unconditionally.
     */
    private void requestStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                MediaStorage.ensureReady();
            }
        } else {
            MediaStorage.ensureReady();
        }

    }

    /**
     * Runs on executor_parent before the parent tables are inserted, so clearAllTables wipes old
     * data ahead of the new insert.
     */
    private void prepareStorage() {
        requestStoragePermission();
        AppDatabaseHelper.Companion.getInstance().clearAllTables(this);
        requestStorageAccess();
    }

    /**
     * Unlike stopProgressTimer, this leaves the bar at the current target and does nothing when no
     * timer is running.
     */
    private void cancelProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(progress, true);
            } else {
                progressBar.setProgress(progress);
            }
        }
    }

    /**
     * Starts the bar toward 20 and sets syncPending so that the sync receiver will start the
     * parent request.
     */
    private void beginSync() {
        ConsentHelper.getInstance().initialize();
        animateProgress(progress, 20);
        startDataSync();
        syncPending = true;
    }

    /**
     * Retry runs reloadData; Logout clears the session.
     */
    private void showAccountNotFoundDialog() {
        DialogUtils.showTitledDialog(
                this,
                getString(R.string.account_details_not_found),
                getString(R.string.please_contact_to_administrator),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        reloadData();
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                },
                getString(R.string.retry),
                getString(R.string.logout)
        );
    }

    /**
     * Reached from onNewIntent when foreground NFC dispatch delivers a tag. The tag is not read;
     * only a notification sound plays, and any playback error is only printed.
     */
    private void playNotificationSound() {
        Log.d("NFC Tag", "Ignored");
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once from onCreate before reloadData, which needs prefs, dataManager, the views and
     * requestSigner in place. The timer created here is cancelled by reloadData's
     * stopProgressTimer.
     */
    private void initViews() {
        ActivityInitializer.initialize(this);
        prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        dataManager = new PreferenceStore(this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        timer = new Timer();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusText = (TextView) findViewById(R.id.tvText);
        versionText = (TextView) findViewById(R.id.tvVersion);
        DeviceInfo.getInstance().init(this);
        // A static field, so the new value applies to the whole process.
        ConstantData.TOTAL_TASK_COUNT_PER_PAGE = 500;
        parentStore = new ParentRepository(this);
        requestSigner = ApiEndPointsRepository.Companion.getInstance(this);
    }

    /**
     * Click-listener-shaped wrapper used by showNoBusinessDialog.
     */
    private void onLogoutClicked(DialogInterface dialog, int which) {
        logout();
    }

    /**
     * Callback for the business request. On success it clears the business-load markers, stores
     * parent_server_ts (device time when the server sends 0) and stores the tables with
     * isRegionSelected false, which leads to finishLogin. Failure messages are matched
     * case-insensitively: no business, expired token (refresh, then reloadData), or verification
     * required (bar reset to 0, progress 10). Any other failure clears all tables and offers retry
     * or logout.
     */
    private void handleParentBusinessResponse(CommonResponse response, String api) {
        // Responses tagged with other endpoint names are ignored.
        if (api.equalsIgnoreCase("read_parent_business_data_v2")) {
            if (response.getSuccess()) {
                final AllTableData table_data = (AllTableData) response.getData();

                dataManager.clearInitialBusinessLoad();
                dataManager.clearSyncBusinessLoad();
                // Clearing it here as well means a late sync broadcast cannot restart the parent
                // request.
                syncPending = false;
                long syncServerTs = response.getServerTs();
                if (syncServerTs == 0) {
                    syncServerTs = System.currentTimeMillis();
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("parent_server_ts",syncServerTs);
                editor.apply();
                processAllData(table_data, false);
            } else if (response.getMessage().equalsIgnoreCase("user is not part of any business!")) {
                showNoBusinessDialog();
            } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                SessionRefresher.getInstance().refreshSession(DownloadDataActivity.this, DownloadDataActivity.this, getSupportFragmentManager(),new BusinessDataTokenRefreshListener(this));
            } else if (response.getMessage().equalsIgnoreCase("verification required")) {
                stopProgressTimer();
                progress = 10;
            } else {
                AppDatabaseHelper.Companion.getInstance().clearAllTables(DownloadDataActivity.this);
                showAccountNotFoundDialog();
            }
        }

    }

    /**
     * Uses isRegionSelected true, so storeAllData continues to selectRegionAndFetch.
     */
    private void processBusinessData(AllTableData data) {
        processAllData(data, true);
    }

    /**
     * Runs on executor_parent, off the main thread, because prepareStorage clears the database. It
     * repeats the bookkeeping of the business success path, then posts to the main looper, where
     * processAllData hands the insert to executor_business.
     */
    private void saveSyncResult(CommonResponse response, Handler handler, AllTableData table_data) {
        prepareStorage();

        dataManager.clearInitialBusinessLoad();
        dataManager.clearSyncBusinessLoad();
        syncPending = false;
        long syncServerTs = response.getServerTs();
        if (syncServerTs == 0) {
            syncServerTs = System.currentTimeMillis();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("parent_server_ts",syncServerTs);
        editor.apply();
        handler.post(() -> processBusinessData(table_data));
    }

    /**
     * Callback for the parent request. Its failure branches match handleParentBusinessResponse,
     * except that a token refresh uses GroupDataTokenRefreshListener; both listeners call
     * reloadData.
     */
    private void handleParentDataResponse(CommonResponse response, String api) {
        if (api.equalsIgnoreCase("read_parent_data_v2")) {
            if (response.getSuccess()) {
                final AllTableData table_data = (AllTableData) response.getData();
                // A new executor for each successful response; onDestroy shuts down only the one
                // last stored here.
                executor_parent = Executors.newSingleThreadExecutor();
                final Handler handler = new Handler(Looper.getMainLooper());
                executor_parent.execute(() -> saveSyncResult(response, handler, table_data));
            } else if (response.getMessage().equalsIgnoreCase("user is not part of any business!")) {
                showNoBusinessDialog();
            } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                SessionRefresher.getInstance().refreshSession(DownloadDataActivity.this, DownloadDataActivity.this, getSupportFragmentManager(),new GroupDataTokenRefreshListener(this));
            } else if (response.getMessage().equalsIgnoreCase("verification required")) {
                stopProgressTimer();
                progress = 10;
            } else {
                AppDatabaseHelper.Companion.getInstance().clearAllTables(DownloadDataActivity.this);
                showAccountNotFoundDialog();
            }
        }
    }

    /**
     * Saves settings only when the call succeeds and returns non-null data; failures are dropped.
     */
    private void handleNotificationSettingsResponse(CommonResponse response, String api) {
        if (api.equals("user-notification-settings")) {
            if (response.getSuccess()) {
                if (response.getData() != null) {
                    UserNotificationSetting setting = (UserNotificationSetting) response.getData();
                    dataManager.saveNotificationSettings(setting);
                }
            }
        }
    }

    /**
     * Lowercases with Locale.ENGLISH so the order does not depend on the device locale, e.g.
     * "Bravo" sorts after "alpha".
     */
    private static int compareParentNames(Parent one, Parent two) {
        return one.getfName().toLowerCase(Locale.ENGLISH).compareTo(two.getfName().toLowerCase(Locale.ENGLISH));
    }

    /**
     * Runs on executor_business. It inserts the tables, then posts the next step to the main
     * thread: selectRegionAndFetch after parent data, finishLogin after business data.
     */
    private void storeAllData(AllTableData apiData, boolean isRegionSelected, Handler handler) {
        AppDatabaseHelper.Companion.getInstance().insertTableData(this, null, apiData, true);
        if (isRegionSelected) {
            handler.post(() -> selectRegionAndFetch());
        } else {
            handler.post(() -> finishLogin());
        }
    }

    /**
     * Entry point of the flow, also used by retry buttons, the token refresh listeners and
     * pendingReload; it is not private so those listeners can call it. It resets the bar to 0 and,
     * without an "isReload" extra, clears the saved parent selection. Sync starts only when the
     * intent carries a serialized user; otherwise the screen just shows the version.
     */
    final void reloadData() {
        stopProgressTimer();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (!bundle.containsKey("isReload")) {
                dataManager.saveSelectedParentUuid("");
            }
            if (bundle.getBoolean("isChangeText")) {
                statusText.setText(R.string.loading_your_snapfix_account);
                statusText.setGravity(Gravity.CENTER);
                AnalyticsTracker.getInstance().logScreenView(this, "zip_user_data_app_screen", DownloadDataActivity.class.getSimpleName());
            } else {
                statusText.setText(R.string.refreshing_snapfix);
                AnalyticsTracker.getInstance().logScreenView(this, "reload_data_app_screen", DownloadDataActivity.class.getSimpleName());
            }

            // Set by startDownload or startDownloadWithReload.
            user = (User) bundle.getSerializable("user");
            if (user != null) {
                beginSync();
            }
        }
        try {
            String mVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Shows the version name, e.g. "v. 4.2.0".
            versionText.setText(String.format("v. %s", mVersion));
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logError(e.getMessage());
        }
        // Runs on every reload, with or without extras.
        dataManager.clearMigrationData();

    }

    /**
     * Debug log under the tag LOGIN_DATA_ONLY, stamped with the current clock time.
     */
    private void logLoginStep(String step) {
        Log.d("LOGIN_DATA_ONLY", step + " " + DateUtils.formatClockTime(System.currentTimeMillis()));
    }

    /**
     * The receiver is created once and registered on every onResume, because onPause unregisters
     * it. A "verification_required" broadcast with a "message" extra shows that message and sets
     * pendingReload, so the flow restarts at the next onResume.
     */
    private void registerVerificationReceiver() {
        if (verificationReceiver == null) {
            verificationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && intent.getExtras() != null) {
                        if (intent.getExtras().containsKey("message")) {
                            progress = 10;
                            pendingReload = true;
                            DialogManager.getInstance().showDialog(getSupportFragmentManager(), intent.getExtras().getString("message"));
                        }
                    }
                }
            };
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(verificationReceiver, new IntentFilter("verification_required"));


    }

    /**
     * The null check means registration happens only the first time onResume runs.
     */
    private void registerSyncReceiver() {
        if (syncReceiver == null) {
            syncReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts that arrive with no sync in flight, or after the first one, are
                    // ignored.
                    if (syncPending) {
                        syncPending = false;
                        fetchUserNotificationSettings();
                        fetchParentData();
                    }
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, new IntentFilter("sync_service_completed"));
        }
    }

    /**
     * Always zeroes the bar, even when no timer is running.
     */
    private void stopProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        progressBar.setProgress(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_download_data);
        initViews();
        reloadData();
    }

    /**
     * Left empty so Back cannot interrupt the download; this screen finishes itself only in
     * finishLogin and logout.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * shutdown lets a store task that is already running finish instead of interrupting it.
     */
    @Override
    protected void onDestroy() {
        if (syncReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
        }
        if (executor_parent != null && !executor_parent.isShutdown()) {
            executor_parent.shutdown();
        }
        if (executor_business != null && !executor_business.isShutdown()) {
            executor_business.shutdown();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        playNotificationSound();
    }


    @Override
    protected void onPause() {
        // Foreground dispatch has to be disabled before pausing; onResume enables it again.
        if (nfcAdapter != null) {
            disableNfcForeground(DownloadDataActivity.this, nfcAdapter);
        }
        if (verificationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(verificationReceiver);
        }
        super.onPause();
    }

    /**
     * pendingReload is consumed before the receivers are registered again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingReload) {
            pendingReload = false;
            reloadData();
        }
        registerSyncReceiver();
        registerVerificationReceiver();
        enableNfcForeground(DownloadDataActivity.this, nfcAdapter);

    }

    /**
     * A null adapter (no NFC hardware) is skipped.
     */
    public static void disableNfcForeground(Activity mActivity, NfcAdapter mNfcAdapter) {
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(mActivity);
    }


    /**
     * While this activity is in front, NDEF and NDEF-formatable tags are routed back to the same
     * class through a single-top PendingIntent. FLAG_IMMUTABLE exists from Android 6, and Android
     * 12 and later require a mutability flag.
     */
    public static void enableNfcForeground(Activity mActivity, NfcAdapter mNfcAdapter) {
        Intent intent = new Intent(mActivity.getApplicationContext(), mActivity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(mActivity.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(mActivity.getApplicationContext(), 0, intent, 0);
        }
        IntentFilter[] intentFilters = new IntentFilter[]{};
        String[][] techList = new String[][]{new String[]{Ndef.class.getName()}, new String[]{NdefFormatable.class.getName()}};
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(mActivity, pendingIntent, intentFilters, techList);
    }

    /**
     * Starts without "isReload", so reloadData clears the saved selected parent.
     */
    public static void startDownload(Context context, User user, boolean isChangeText) {
        Intent intent = new Intent(context, DownloadDataActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("isChangeText", isChangeText);
        context.startActivity(intent);
    }

    /**
     * The mere presence of "isReload" keeps the saved selected parent, whatever its boolean value.
     */
    public static void startDownloadWithReload(Context context, User user, boolean isChangeText, boolean isReload) {
        Intent intent = new Intent(context, DownloadDataActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("isChangeText", isChangeText);
        intent.putExtra("isReload", isReload);
        context.startActivity(intent);
    }

    /**
     * Cancels any running animation and ticks once per second, starting at once, from
     * currentProgress toward targetProgress. progress is set to the target immediately, and the
     * task keeps running until the next call or a cancel.
     */
    private void animateProgress(int currentProgress, int targetProgress) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        progressCounter = currentProgress;
        progress = targetProgress;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // the counter is an int, so the fractional steps are truncated
                if (targetProgress <= 10) {
                    progressCounter += 0.5;
                } else {
                    // After truncation this adds 1 per tick, so going from 20 to 60 takes about 40
                    // seconds.
                    progressCounter += 1.5;
                }
                // Once the counter passes the target the bar is no longer updated, so it stays at
                // the target.
                if (progressCounter <= targetProgress) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        progressBar.setProgress(progressCounter, true);
                    } else {
                        progressBar.setProgress(progressCounter);
                    }
                }
            }
        };
        // Schedule the timer to update the progress
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    /**
     * Replaces the business executor; shutdown still lets a queued or running store on the old one
     * complete.
     */
    private void processAllData(AllTableData data, boolean isRegionSelected) {
        if (executor_business != null) {
            executor_business.shutdown();
        }
        executor_business = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());
        executor_business.execute(() -> storeAllData(data, isRegionSelected, handler));
    }
}
