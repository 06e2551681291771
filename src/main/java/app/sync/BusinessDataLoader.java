package app.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.db.AppDatabaseHelper;
import app.data.ApiEndPointsRepository;
import app.util.DebugLog;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.ApiResponseObserver;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.service.BusinessJobDataService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Reads a business's table data from the API and writes it to the local database.
 *
 * The database writes run on a single-thread executor. The success result is
 * delivered on the main thread.
 */
public class BusinessDataLoader {

    /**
     * Codes passed: 200 once saved, 111 on an expired session, 403 if a reload is running at
     * start, 500 on failure or if a reload started while the request was in flight.
     */
    public interface ResultCallback {
        void onResult(ApiResponseObserver result);
    }

    protected boolean initialized = false;
    /** Set when any table other than tPub_UserType / tPub_Onboard is processed. */
    protected boolean hasNonUserData = false;

    private SharedPreferences prefs;
    private Context context;
    private String businessUuid = "";
    private ResultCallback resultCallback;
    private String[] dataReadTable;
    private PreferenceStore preferenceStore;

    private void callBusinessData() {
        try {
            // Each listed table is sent with last_updated_ts 0, and saveDataToDb loops over this
            // same array, so the request and the save stay in step.
            dataReadTable = new String[]{
                    "tPub_UserType",
                    "tPub_Onboard",
                    "tPri_Status",
                    "tPri_StatusSub",
                    "tPri_NotificationGlobal",
                    "tPri_NotificationBusiness",
                    "tPri_User",
                    "tPri_Business",
                    "tPri_UserBusiness",
                    "tPri_SettingsBusiness",
                    "tPri_Tag",
                    "tPri_TagHeader",
                    "tPri_Parent",
                    "tPri_ParentJobAttributeRule",
                    "tPri_BusinessJobAttributeRule"};

            // Guard against a reload already in progress.
            if (prefs.getBoolean("isReloadingData", false)) {
                if (resultCallback != null) {
                    resultCallback.onResult(new ApiResponseObserver(ConstantData.E_CODE_INTERNAL));
                    return;
                }
            }

            // ── Build request ──
            JSONObject jsonObject = new JSONObject();
            // Example body: {"uuid_tBusiness": "<uuid>", "table_data": [{"table": "tPub_UserType",
            // "last_updated_ts": 0}, ...]}, with 15 entries.
            jsonObject.put("uuid_tBusiness", businessUuid);

            JSONArray jArray = new JSONArray();
            for (String table : dataReadTable) {
                JSONObject obj = new JSONObject();
                obj.put("table", table);
                obj.put("last_updated_ts", 0);
                jArray.put(obj);
            }
            jsonObject.put("table_data", jArray);

            // ── Call ──
            System.currentTimeMillis();
            // Service, URL and ApiCaller name all use "read_business_data"; handleReadResponse
            // drops any response under another name, so all three must match.
            Call call = ApiClientFactory
                    .getService(context, "read_business_data")
                    .getApi()
                    .readData(ApiEndPointsRepository.Companion
                                    .getInstance(context)
                                    .resolveUrl("read_business_data"),
                            jsonObject.toString());
            // Returns at once; the result arrives later through handleReadResponse.
            ApiCaller.getInstance().execute(context, call, "read_business_data",
                    this::handleReadResponse);

        } catch (Exception e) {
            // Errors while building the request are only logged, and resultCallback is not called
            // for them.
            DebugLog.logError(e.getLocalizedMessage());
        }
    }

    // ── Background work ──────────────────────────────────────────────────────

    /**
     * Writes {@code data} to the database, once per requested table.
     * Runs on a background thread — no main-thread notifications, no UI.
     */
    private void saveDataToDb(AllTableData data) {
        for (String table : dataReadTable) {
            if (!table.equalsIgnoreCase("tPub_UserType") &&
                    !table.equalsIgnoreCase("tPub_Onboard")) {
                hasNonUserData = true;
            }
            // recentSyleDorTs becomes the larger of itself and the modified timestamp, e.g. 100
            // and 250 give 250.
            for (Business business : data.listBusiness) {
                business.recentSyleDorTs = Math.max(business.recentSyleDorTs, business.getModifiedTs());
            }
            AppDatabaseHelper.Companion.getInstance().insertTableData(context, null, data, false);
        }
    }

    // ── API callback ─────────────────────────────────────────────────────────

    /**
     * Handles the read response from ApiCaller.
     * Offloads DB writes to a background thread via processAsync;
     * the result callback is then called back on the main thread.
     */
    private void handleReadResponse(CommonResponse<?> response, String apiName) {
        // Responses for other API names are ignored.
        if (!apiName.equalsIgnoreCase("read_business_data")) return;

        // A reload that began after the request left takes precedence: nothing is saved and 500 is
        // reported.
        if (prefs.getBoolean("isReloadingData", false)) {
            if (resultCallback != null)
                resultCallback.onResult(new ApiResponseObserver(500));
            return;
        }

        // processAsync returns before the write ends, so the preference updates below run while
        // the database write is still in progress.
        if (response.getSuccess()) {
            // Offload DB write; onResult is called back on main thread.
            processAsync((AllTableData) response.getData());
            // With no initial loads recorded the job service is launched for this business;
            // otherwise the business is added to the recorded initial loads.
            if (preferenceStore.isInitialBusinessLoadEmpty()) {
                BusinessJobDataService.launch(context, businessUuid);
            } else {
                preferenceStore.addInitialBusinessLoad(businessUuid);
            }
            // LastReadTS is stored only when a UserUUID is saved; apply() writes it
            // asynchronously.
            if (!prefs.getString("UserUUID", "").isEmpty()) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("LastReadTS", response.getServerTs()).apply();
            }

        } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
            // Session expired.
            if (resultCallback != null)
                resultCallback.onResult(new ApiResponseObserver(ConstantData.CODE_TOKEN_EXPIRED));
        } else {
            if (resultCallback != null)
                resultCallback.onResult(new ApiResponseObserver(500));
        }
    }

    // ── Initiate ─────────────────────────────────────────────────────────────

    /**
     * Entry point. Reads the data of the business {@code businessUuid};
     * {@code callback} may be null.
     */
    public void start(Context context,
                      String businessUuid,
                      ResultCallback callback) {
        // start must run first, because every field the other methods use is set here.
        this.prefs = context.getSharedPreferences(
                "gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        this.context = context;
        this.businessUuid = businessUuid;
        this.resultCallback = callback;
        this.preferenceStore = new PreferenceStore(context);

        callBusinessData();
    }

    // ── Internal background infrastructure ───────────────────────────────────

    /**
     * Runs {@link #saveDataToDb} on the background thread, then posts
     * completion on the main thread.
     */
    private void saveAndFinish(AllTableData data, Handler mainHandler, ExecutorService executor) {
        saveDataToDb(data);
        // Posted only after saveDataToDb returns, so 200 is never reported before the write is
        // done.
        mainHandler.post(() -> finishAndShutdown(executor));
    }

    /** Notifies success and shuts down the executor. Both run on the main thread. */
    private void finishAndShutdown(ExecutorService executor) {
        if (resultCallback != null) resultCallback.onResult(new ApiResponseObserver(ConstantData.CODE_SUCCESS));
        // Each executor is used for one task only, so it is shut down here once that task has
        // finished.
        if (!executor.isShutdown()) executor.shutdown();
    }

    /**
     * Spawns a single-thread executor to run {@link #saveDataToDb}.
     * Completion (result callback) is always posted back to the main thread.
     */
    private void processAsync(AllTableData data) {
        // A new executor is made for each successful response.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> saveAndFinish(data, mainHandler, executor));
    }
}
