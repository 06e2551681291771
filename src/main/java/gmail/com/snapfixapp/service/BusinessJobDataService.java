/*
 * Downloads the jobs and related records of one business into the local database and announces the
 * end with a local broadcast. onStartCommand reads the business UUID and calls loadJobs, which
 * asks the jobs_v4 endpoint for one page. responseCompletion hands each good page to
 * saveJobTables, whose background task asks for the next page while pages come back full. Failures
 * pass through onLoadFailed, which retries the paged request once and then falls back to
 * loadJobData. loadJobData is a single read_businessjob_data request whose result saveJobData
 * writes as a full replacement. State shared between these steps lives in offset, nextPage,
 * retryCount, the static isRunning flag and the static ConstantData.TOTAL_TASK_COUNT_PER_PAGE.
 */
package gmail.com.snapfixapp.service;

import app.data.ApiEndPointsRepository;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import app.db.AppDatabaseHelper;

import app.async.TokenRefresher;
import app.async.BackgroundTask;

import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.NetworkHelper;
import app.util.DebugLog;
import app.util.PreferenceStore;
import app.util.AppSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sync.ApiCaller;
import app.sync.ApiClientFactory;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BusinessJobDataService extends Service {
    /**
     * Counts consecutive failed attempts in onLoadFailed. It is reset to 0 by a successful token
     * refresh, by a page-size shrink after a Large Data Error, and when the jobs_v4 path gives up
     * and switches to loadJobData.
     */
    private int retryCount = 0;
    /**
     * Attempt count at which onLoadFailed stops repeating the current request. With 2, each
     * request path is tried twice: one first attempt and one retry.
     */
    private int maxRetries = 2;
    /**
     * Holds UserUUID, the isReloadingData flag and the parent_server_ts and LastReadTS timestamps.
     * It is assigned in onStartCommand and must be set before loadJobs runs.
     */
    private SharedPreferences preferences;
    /**
     * Keeps the per-business initial-load flag and the stored task total. It is created anew on
     * each start.
     */
    private PreferenceStore dataStore;
    /**
     * The business being synced. Every request body, delete and broadcast uses it, and a new start
     * replaces it.
     */
    private String businessUuid;
    /**
     * Offset of the page last requested. loadJobs sets it, and responseCompletion reads it to
     * decide whether to store the task total and whether saveJobTables clears old rows first.
     */
    int offset = 0;
    /**
     * Set once a full page of this start has been saved, so the next page's offset is the stored
     * job count even while the business is still in its initial load.
     */
    private boolean nextPage = false;


    public BusinessJobDataService() {
    }

    /**
     * The service is only started, never bound: binding throws, so callers go through launch.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Marks the service running as soon as the instance exists, before the first start command
        // arrives.
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set again because a previous finishSync on this same instance may have cleared it before
        // this new start arrived.
        isRunning = true;
        if (intent != null) {
            BaseBundle bundle = intent.getExtras();
            if (bundle != null) {
                preferences = getSharedPreferences("gmail.com.snapfixapp_preferences",
                        MODE_PRIVATE);
                businessUuid = bundle.getString("business_uuid");
                dataStore = new PreferenceStore(this);
                // Each start clears nextPage, so the first loadJobs of this start may force offset
                // 0 for a business still in its initial load.
                nextPage = false;
                loadJobs();
            } else {
                finishSync();
            }
        } else {
            // A null intent, as the system passes when it recreates a sticky service, stops the
            // service instead of syncing.
            finishSync();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Head of the paged loop. It requests one page for businessUuid, responseCompletion handles
     * the answer, and saveJobTables may call back here for the following page.
     */
    private void loadJobs() {
        // When offline, the service stops without a broadcast, so the business keeps its
        // initial-load flag and the next start begins from offset 0 again.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            finishSync();
            return;
        }

        JSONObject jobJson = new JSONObject();
        // A JSONException is only printed, and the request still goes out with whatever was put
        // before the failure.
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(businessUuid);
            jobJson.put("business_uuids", jsonArray);
            jobJson.put("is_include_archived", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The offset is the number of jobs already stored for this business; the initial load starts from zero
        offset = AppDataBase.Companion.getInstance().getJobDao().getJobCount(businessUuid);
        // An initial load always starts at offset 0. That makes saveJobTables clear this
        // business's tables and makes responseCompletion store the task total. Its later pages
        // continue from the stored count.
        if (!nextPage && dataStore.isInInitialBusinessLoad(businessUuid)) {
            // Example: a business still in initial load with 300 jobs left from an interrupted run
            // restarts at 0 rather than 300, and that offset-0 page wipes those rows.
            offset = 0;
        }


        DebugLog.logLong("Loading data Business", businessUuid + " - " + offset);
        // The user UUID from preferences forms part of the path, while the offset and the current
        // static page size go in the query. For example, offset 200 with page size 100 gives
        // jobs?offset=200&limit=100.
        String URL = ApiEndPointsRepository.Companion.getInstance(this).resolveUrl("jobs_v4") + "/" + preferences.getString("UserUUID", "") + "/jobs?offset=" + offset + "&limit=" + ConstantData.TOTAL_TASK_COUNT_PER_PAGE;
        // The jobs_v4 tag passed here comes back as type in responseCompletion, which ignores any
        // other tag.
        ApiCaller.getInstance().execute(this, ApiClientFactory.getInstance(this, "jobs_v4").getRetrofitClient().getGroupJobData(
                URL, jobJson.toString()), "jobs_v4", (response, type) -> responseCompletion(response, type));
    }

    /**
     * Builds a TokenRefresher whose callbacks resume the sync. Success clears retryCount and
     * repeats loadJobs, which recounts the offset; failure stops the service without any
     * broadcast.
     */
    private void refreshToken() {
        TokenRefresher tokenRefresher = new TokenRefresher(this, new TokenRefresher.TokenListener() {

            @Override
            public void taskFailed(String response) {
                finishSync();
            }

            @Override
            public void taskSuccessful(String response) {
                retryCount = 0;
                loadJobs();
            }
        });
    }

    /**
     * Handles one jobs_v4 page. Success stores it; the known server messages select no-data, token
     * refresh or a page-size shrink; any other failure goes to onLoadFailed(false).
     */
    private void responseCompletion(CommonResponse response, String type) {
        if (type.equalsIgnoreCase("jobs_v4")) {
            SharedPreferences.Editor editor;
            DebugLog.logLong("Loading data Business", businessUuid + " - " + response.getMessage());
            if (response.getSuccess()) {
                // When the session value equals this business, the page is discarded. Completion
                // is broadcast with isRemove false, so the initial-load flag is cleared but the
                // business load rows are kept.
                if (AppSession.getInstance().getValue().equals(businessUuid)) {
                    broadcastCompletion(false);
                    finishSync();
                    return;
                }
                AllTableData allTableData = (AllTableData) response.getData();
                // While isReloadingData is set, the page is neither saved nor followed by another
                // request, and no call in this branch stops the service.
                if (!preferences.getBoolean("isReloadingData", false)) {
                    // The server timestamp is preferred over the device clock whenever the
                    // response carries a nonzero one.
                    long timestamp = System.currentTimeMillis();
                    if (response.getServerTs() != 0) {
                        timestamp = response.getServerTs();
                    }
                    if (!preferences.getString("UserUUID", "").equals("")) {
                        long serverTs = preferences.getLong("parent_server_ts", 0);
                        long lastServerTs = preferences.getLong("LastReadTS", 0);
                        // LastReadTS only moves when it is unset or older than parent_server_ts.
                        // Example: parent_server_ts 5000 with LastReadTS 4000 stores 5000, while
                        // LastReadTS 6000 is left alone. Only when both are 0 is the page time
                        // minus one hour stored, e.g. 10,000,000 gives 6,400,000.
                        if ((lastServerTs == 0 || lastServerTs < serverTs)) {
                            DebugLog.logLong("Loading data Business", businessUuid + " - " + "TS condition satisfied");
                            editor = preferences.edit();
                            if (serverTs == 0)
                                editor.putLong("LastReadTS", timestamp - 3600000L);
                            else
                                editor.putLong("LastReadTS", serverTs);
                            // commit writes synchronously, so the timestamp is persisted before
                            // the page is handed to the background save.
                            editor.commit();
                        }
                    }
                    if (offset == 0)
                        dataStore.saveTaskTotal(businessUuid, response.taskTotal);
                    // Passes the offset this page was requested with. An offset-0 page therefore
                    // replaces the business's rows, while later pages only add to them.
                    saveJobTables(offset, allTableData);
                }
            } else {
                // Messages are matched exactly but without regard to case. "no job found!" counts
                // as a finished load and also deletes the business load rows.
                if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("no job found!")) {
                    broadcastCompletion(true);
                    finishSync();
                } else if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                    // An expired token does not count as a failed attempt here, and retryCount is
                    // left as it is until the refresh succeeds.
                    refreshToken();
                } else if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("Large Data Error")) {
                    // Shrink the page size and retry
                    if (ConstantData.TOTAL_TASK_COUNT_PER_PAGE == 500) {
                        // The page size is static and shared, so the smaller value stays for later
                        // pages and later syncs of any business. Resetting retryCount lets
                        // onLoadFailed raise it to 1 and simply retry loadJobs.
                        ConstantData.TOTAL_TASK_COUNT_PER_PAGE = 100;
                        retryCount = 0;
                    } else if (ConstantData.TOTAL_TASK_COUNT_PER_PAGE == 100) {
                        ConstantData.TOTAL_TASK_COUNT_PER_PAGE = 50;
                        retryCount = 0;
                    }
                    // At 50 nothing shrinks and retryCount is not reset. Trace from 500: error,
                    // size 100, retry; error, size 50, retry; error, retryCount reaches 2, switch
                    // to loadJobData.
                    onLoadFailed(false);
                } else {
                    onLoadFailed(false);
                }
            }
        }
    }

    /**
     * Handles the single read_businessjob_data response. Unlike responseCompletion, it overwrites
     * LastReadTS without comparing it to the stored value, and any failure it does not recognise
     * goes to onLoadFailed(true).
     */
    private void jobDataResponseCompletion(CommonResponse response, String type) {
        if (type.equalsIgnoreCase("jobdata")) {
            SharedPreferences.Editor editor;
            if (response.getSuccess()) {
                AllTableData allTableData = (AllTableData) response.getData();
                if (!preferences.getBoolean("isReloadingData", false)) {
                    long timestamp = System.currentTimeMillis();
                    if (response.getServerTs() != 0) {
                        timestamp = response.getServerTs();
                    }
                    if (!preferences.getString("UserUUID", "").equals("")) {
                        long serverTs = preferences.getLong("parent_server_ts", 0);
                        editor = preferences.edit();
                        // Example: parent_server_ts 0 with a response time of 10,000,000 stores
                        // 6,400,000; otherwise parent_server_ts is copied unchanged.
                        if (serverTs == 0)
                            editor.putLong("LastReadTS", timestamp - 3600000L);
                        else
                            editor.putLong("LastReadTS", serverTs);
                        editor.commit();
                    }
                    saveJobData(allTableData);
                }
            } else {
                // "no data found!" ends the sync as complete and removes the business load rows,
                // just like a successful save would.
                if (!TextUtils.isEmpty(response.getMessage()) && response.getMessage().equalsIgnoreCase("no data found!")) {
                    broadcastCompletion(true);
                    finishSync();
                } else
                    onLoadFailed(true);
            }
        }
    }

    /**
     * Writes one jobs_v4 page on a BackgroundTask. compute performs the table writes, and the
     * onError override receives its result code and chooses between the next page, completion and
     * a retry.
     */
    private void saveJobTables(int offset, AllTableData allTableData) {
        // The loop visits these server table names in this order, and each name picks one switch
        // case after its prefix is rewritten.
        final String[] tableName = {"tPri_SyleDor", "tPri_Job"
                , "tPri_JobTag", "tPri_JobUser", "tPri_JobTodo",
                "tPri_JobNotif", "tPri_JobUserAssigned",
                "tPri_JobTimeCost", "tPri_JobTodoMedia", "tPri_JobAsset",
                "tPri_SyleDor_Reaction", "tPri_JobAttribute", "tPri_JobJobLink"};


        BackgroundTask backgroundTask = new BackgroundTask<Integer>(this) {

            @Override
            protected void onError(Integer response) {
                super.onError(response);
                if (response == ConstantData.CODE_SUCCESS) {
                    // Paging continues only after a page that came back full, the first one
                    // included. For example, with a page size of 100 and an offset of 200, 100
                    // returned jobs trigger another loadJobs, whose offset is recounted from the
                    // stored jobs, while 40 returned jobs or no data end the sync.
                    if (allTableData != null && allTableData.listJobs != null && allTableData.listJobs.size() >= ConstantData.TOTAL_TASK_COUNT_PER_PAGE) {
                        nextPage = true;
                        loadJobs();
                    } else {
                        // isRemove is false only when allTableData is null; a short or missing job
                        // list also deletes the business load rows.
                        broadcastCompletion(allTableData != null && (allTableData.listJobs == null || allTableData.listJobs.size() < ConstantData.TOTAL_TASK_COUNT_PER_PAGE));
                        finishSync();
                    }
                } else {
                    // A non-success code goes to onLoadFailed(false), which asks again with an
                    // offset recounted from the stored jobs.
                    onLoadFailed(false);
                }

            }

            @Override
            public Integer compute() {
                for (String tableString : tableName) {
                    // Server table names map to their local counterparts
                    tableString = tableString.replaceAll("tPri", "tLoc").replaceAll("tPub", "tLoc");
                    // The reload flag is checked before every table. Once it is set, the remaining
                    // tables are skipped, yet compute still returns CODE_SUCCESS and onError
                    // treats the page as saved.
                    if (preferences.getBoolean("isReloadingData", false)) {
                        break;
                    } else {
                        switch (tableString) {
                            case "tLoc_Job":
                                // Offset 0 clears this business's rows before the page is written,
                                // so a first page replaces old data while later pages only add.
                                if (offset == 0) {
                                    AppDataBase.Companion.getInstance().getJobDao().deleteByBusinessUuid(businessUuid);
                                }
                                if (allTableData != null && allTableData.listJobs != null && !allTableData.listJobs.isEmpty()) {
                                    // Jobs go through AppDatabaseHelper.updateJobModifiedTs with
                                    // the whole list, whereas saveJobData uses a plain insertAll.
                                    AppDatabaseHelper.Companion.getInstance().updateJobModifiedTs(BusinessJobDataService.this, allTableData.listJobs);
                                }
                                break;
                            case "tLoc_SyleDor":
                                if (offset == 0) {
                                    AppDataBase.Companion.getInstance().getSyleDorDao().deleteByBusinessUuid(businessUuid);
                                }
                                if (allTableData != null && allTableData.listSyleDor != null && !allTableData.listSyleDor.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getSyleDorDao().insertAll(allTableData.listSyleDor);
                                }
                                break;

                            case "tLoc_JobTag":
                                if (offset == 0) {
                                    AppDataBase.Companion.getInstance().getJobTagDao().deleteByBusinessUuid(businessUuid);
                                }
                                if (allTableData != null && allTableData.listJobTag != null && !allTableData.listJobTag.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobTagDao().insertAll(allTableData.listJobTag);
                                }
                                break;
                            case "tLoc_JobUser":
                                if (offset == 0) {
                                    AppDataBase.Companion.getInstance().getJobUserDao().deleteByBusinessUuid(businessUuid);
                                }
                                if (allTableData != null && allTableData.listJobUser != null && !allTableData.listJobUser.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobUserDao().insertAll(allTableData.listJobUser);
                                }
                                break;
                            case "tLoc_JobTodo":
                                if (offset == 0) {
                                    AppDataBase.Companion.getInstance().getJobTodoDao().deleteByBusinessUuid(businessUuid);
                                }
                                if (allTableData != null && allTableData.listJobTodo != null && !allTableData.listJobTodo.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobTodoDao().insertAll(allTableData.listJobTodo);
                                }
                                break;
                            case "tLoc_JobNotif":
                                if (offset == 0) {
                                    AppDataBase.Companion.getInstance().getJobNotifDao().deleteByBusinessUuid(businessUuid);
                                }
                                if (allTableData != null && allTableData.listJobNotif != null && !allTableData.listJobNotif.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobNotifDao().insertAll(allTableData.listJobNotif);
                                }
                                break;
                            case "tLoc_JobUserAssigned":
                                if (offset == 0) {
                                    AppDataBase.Companion.getInstance().getJobUserAssignedDao().deleteByBusinessUuid(businessUuid);
                                }
                                if (allTableData != null && allTableData.listJobUserAssigned != null
                                        && !allTableData.listJobUserAssigned.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobUserAssignedDao().insertAll(allTableData.listJobUserAssigned);
                                }
                                break;
                            case "tLoc_JobTimeCost":
                                if (offset == 0) {
                                    AppDataBase.Companion.getInstance().getTimeCostDao().deleteByBusinessUuid(businessUuid);
                                }
                                if (allTableData != null && allTableData.listTimeCost != null
                                        && !allTableData.listTimeCost.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getTimeCostDao().insertAll(allTableData.listTimeCost);
                                }
                                break;
                            case "tLoc_JobTodoMedia":
                                if (offset == 0) {
                                    AppDataBase.Companion.getInstance().getJobTodoMediaDao().deleteByBusinessUuid(businessUuid);
                                }
                                if (allTableData != null && allTableData.listJobTodoMedia != null && !allTableData.listJobTodoMedia.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobTodoMediaDao().insertAll(allTableData.listJobTodoMedia);
                                }
                                break;
                            case "tLoc_JobAsset":
                                if (offset == 0) {
                                    AppDataBase.Companion.getInstance().getJobAssetDao().deleteByBusinessUuid(businessUuid);
                                }
                                if (allTableData != null && allTableData.listJobAsset != null && !allTableData.listJobAsset.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobAssetDao().insertAll(allTableData.listJobAsset);
                                }
                                break;
                            // Reactions, attributes and job links are never cleared here, even at
                            // offset 0; their rows are only inserted.
                            case "tLoc_SyleDor_Reaction":
                                if (allTableData != null && allTableData.listSyleDorReaction != null && !allTableData.listSyleDorReaction.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getSyleDorReactionDao().insertAll(allTableData.listSyleDorReaction);
                                }
                                break;
                            case "tLoc_JobAttribute":
                                if (allTableData != null && allTableData.listJobAttribute != null && !allTableData.listJobAttribute.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobAttributeDao().insertAll(allTableData.listJobAttribute);
                                }
                                break;
                            case "tLoc_JobJobLink":
                                if (allTableData != null && allTableData.listJobLink != null && !allTableData.listJobLink.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobLinkDao().insertAll(allTableData.listJobLink);
                                }
                                break;
                        }

                    }
                }
                // Every path through compute, including a break caused by the reload flag, ends
                // here with the same code.
                return ConstantData.CODE_SUCCESS;
            }

        };
        backgroundTask.execute();
    }

    /**
     * Writes the whole-business response from loadJobData as a full replacement. Every table
     * except reactions is cleared for the business before its insert, whatever the offset, and
     * attributes and job links are not in the list.
     */
    private void saveJobData(AllTableData allTableData) {
        final String[] tableName = {"tPri_SyleDor", "tPri_Job"
                , "tPri_JobTag", "tPri_JobUser", "tPri_JobTodo",
                "tPri_JobNotif", "tPri_JobUserAssigned",
                "tPri_JobTimeCost", "tPri_JobTodoMedia", "tPri_JobAsset"
                , "tPri_SyleDor_Reaction"};

        BackgroundTask backgroundTask = new BackgroundTask<Integer>(this) {

            @Override
            protected void onError(Integer response) {
                super.onError(response);
                if (response == ConstantData.CODE_SUCCESS) {
                    // Success ends the sync with isRemove true, since this response holds all the
                    // data at once and has no next page.
                    broadcastCompletion(true);
                    finishSync();
                } else {
                    // A failed save goes to onLoadFailed(true), which requests the whole business
                    // data again.
                    onLoadFailed(true);
                }

            }

            @Override
            public Integer compute() {
                for (String tableString : tableName) {
                    // Server table names map to their local counterparts
                    tableString = tableString.replaceAll("tPri", "tLoc").replaceAll("tPub", "tLoc");
                    if (preferences.getBoolean("isReloadingData", false)) {
                        break;
                    } else {
                        switch (tableString) {
                            case "tLoc_Job":
                                // The delete runs even when the list is empty or allTableData is
                                // null, leaving the business with no stored jobs.
                                AppDataBase.Companion.getInstance().getJobDao().deleteByBusinessUuid(businessUuid);
                                if (allTableData != null && allTableData.listJobs != null && !allTableData.listJobs.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobDao().insertAll(allTableData.listJobs);
                                }
                                break;
                            case "tLoc_SyleDor":
                                AppDataBase.Companion.getInstance().getSyleDorDao().deleteByBusinessUuid(businessUuid);
                                if (allTableData != null && allTableData.listSyleDor != null && !allTableData.listSyleDor.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getSyleDorDao().insertAll(allTableData.listSyleDor);
                                }
                                break;

                            case "tLoc_JobTag":
                                AppDataBase.Companion.getInstance().getJobTagDao().deleteByBusinessUuid(businessUuid);
                                if (allTableData != null && allTableData.listJobTag != null && !allTableData.listJobTag.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobTagDao().insertAll(allTableData.listJobTag);
                                }
                                break;
                            case "tLoc_JobUser":
                                AppDataBase.Companion.getInstance().getJobUserDao().deleteByBusinessUuid(businessUuid);
                                if (allTableData != null && allTableData.listJobUser != null && !allTableData.listJobUser.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobUserDao().insertAll(allTableData.listJobUser);
                                }
                                break;
                            case "tLoc_JobTodo":
                                AppDataBase.Companion.getInstance().getJobTodoDao().deleteByBusinessUuid(businessUuid);
                                if (allTableData != null && allTableData.listJobTodo != null && !allTableData.listJobTodo.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobTodoDao().insertAll(allTableData.listJobTodo);
                                }
                                break;
                            case "tLoc_JobNotif":
                                AppDataBase.Companion.getInstance().getJobNotifDao().deleteByBusinessUuid(businessUuid);
                                if (allTableData != null && allTableData.listJobNotif != null && !allTableData.listJobNotif.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobNotifDao().insertAll(allTableData.listJobNotif);
                                }
                                break;
                            case "tLoc_JobUserAssigned":
                                AppDataBase.Companion.getInstance().getJobUserAssignedDao().deleteByBusinessUuid(businessUuid);
                                if (allTableData != null && allTableData.listJobUserAssigned != null
                                        && !allTableData.listJobUserAssigned.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobUserAssignedDao().insertAll(allTableData.listJobUserAssigned);
                                }
                                break;
                            case "tLoc_JobTimeCost":
                                AppDataBase.Companion.getInstance().getTimeCostDao().deleteByBusinessUuid(businessUuid);
                                if (allTableData != null && allTableData.listTimeCost != null
                                        && !allTableData.listTimeCost.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getTimeCostDao().insertAll(allTableData.listTimeCost);
                                }
                                break;
                            case "tLoc_JobTodoMedia":
                                AppDataBase.Companion.getInstance().getJobTodoMediaDao().deleteByBusinessUuid(businessUuid);
                                if (allTableData != null && allTableData.listJobTodoMedia != null && !allTableData.listJobTodoMedia.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobTodoMediaDao().insertAll(allTableData.listJobTodoMedia);
                                }
                                break;
                            case "tLoc_JobAsset":
                                AppDataBase.Companion.getInstance().getJobAssetDao().deleteByBusinessUuid(businessUuid);
                                if (allTableData != null && allTableData.listJobAsset != null && !allTableData.listJobAsset.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getJobAssetDao().insertAll(allTableData.listJobAsset);
                                }
                                break;
                            // Reactions are only inserted, so their old rows for the business stay
                            // in place.
                            case "tLoc_SyleDor_Reaction":
                                if (allTableData != null && allTableData.listSyleDorReaction != null && !allTableData.listSyleDorReaction.isEmpty()) {
                                    AppDataBase.Companion.getInstance().getSyleDorReactionDao().insertAll(allTableData.listSyleDorReaction);
                                }
                                break;
                        }

                    }
                }
                return ConstantData.CODE_SUCCESS;
            }

        };
        backgroundTask.execute();
    }

    /**
     * Shared retry step; again selects the path, true for the jobdata path and false for jobs_v4.
     * Trace: jobs_v4 fails, count 1, loadJobs again; fails, count 2, reset and loadJobData;
     * jobdata fails, count 1, loadJobData again; fails, count 2, wait and stop.
     */
    private void onLoadFailed(boolean again) {
        retryCount++;
        // When offline, the service stops at once with no broadcast, and the incremented count
        // remains on this instance.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            finishSync();
        } else {
            if (retryCount == maxRetries) {
                if (again) {
                    // After the last jobdata failure, the service waits 3 seconds, then broadcasts
                    // completion with isRemove true only if the network is back, and stops either
                    // way.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (NetworkHelper.isNetworkAvailable(BusinessJobDataService.this)) {
                                broadcastCompletion(true);
                            }
                            finishSync();
                        }
                    }, 3000);
                } else {
                    // Resetting before the switch gives loadJobData its own two attempts.
                    retryCount = 0;
                    loadJobData();
                }
            } else {
                if (again) {
                    loadJobData();
                } else {
                    // The retry recounts the offset from the stored jobs, so a page that was
                    // partly written is not requested from the old offset.
                    loadJobs();
                }
            }
        }
    }

    /**
     * Clears isRunning before stopSelf. broadcastCompletion checks isRunning, so a broadcast must
     * come before this call, as every caller here does.
     */
    private void finishSync() {
        isRunning = false;
        stopSelf();

    }

    /**
     * Fallback that fetches the whole business in one request. It is reached only from
     * onLoadFailed, and its answer goes to jobDataResponseCompletion under the jobdata tag.
     */
    private void loadJobData() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            finishSync();
            return;
        }
        // The business load rows are deleted before the request is sent, so they are gone even if
        // this request then fails.
        AppDataBase.Companion.getInstance().getBusinessLoadDao().deleteByBusinessUuid(businessUuid);
        JSONObject jobJson = new JSONObject();
        try {
            jobJson.put("business_uuid", businessUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCaller.getInstance().execute(getApplicationContext(), ApiClientFactory.getInstance(this, "read_businessjob_data").getRetrofitClient().getGroupJobData(
                ApiEndPointsRepository.Companion.getInstance(this).resolveUrl("read_businessjob_data"), jobJson.toString()), "jobdata", (response, type) -> jobDataResponseCompletion(response, type));
    }

    /**
     * Process-wide flag read by launch and broadcastCompletion. It is true from onCreate or
     * onStartCommand until finishSync runs.
     */
    public static boolean isRunning = false;

    /**
     * Starts a sync unless one is running while the device is offline. If a sync is already
     * running, the new start replaces businessUuid on that same instance.
     */
    public static void launch(Context context, final String businessUuid) {
        if (!isRunning || NetworkHelper.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, BusinessJobDataService.class);
            intent.putExtra("business_uuid", businessUuid);
            try {
                // startService throws IllegalStateException when the app may not start a
                // background service; the error is printed and that start is dropped.
                context.startService(intent);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends business_job_data_completed with the business UUID through LocalBroadcastManager, so
     * only receivers in this process get it. It also clears the initial-load flag, so later
     * loadJobs calls use the stored job count as offset, and isRemove additionally deletes the
     * business load rows.
     */
    private void broadcastCompletion(boolean isRemove) {
        // Does nothing once finishSync has cleared the flag.
        if (isRunning) {
            dataStore.removeInitialBusinessLoad(businessUuid);
            if (isRemove)
                AppDataBase.Companion.getInstance().getBusinessLoadDao().deleteByBusinessUuid(businessUuid);
            Intent intent = new Intent("business_job_data_completed");
            intent.putExtra("business_uuid", businessUuid);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Only logs the end; isRunning is cleared in finishSync, not here.
        DebugLog.logLong("BusinessJobDataService====>", "<=== Ended");
        super.onDestroy();
    }
}
