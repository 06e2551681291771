/*
 * Pulls pending column changes for the tPri_JobTodo and tPri_UserBusiness tables from the
 * "read_data_v3" endpoint in batches and writes them into the local tLoc_ tables. onStartCommand
 * sets up preferences, the store and the writable database, then calls fetchData, which builds a
 * request from per-table read timestamps and field lists; handleResponse either stores the batch,
 * refreshes the token, retries or stops. Storing runs on a single-thread executor, and the outcome
 * is posted back to the main looper, where onStoreComplete either finishes or fetches the next
 * batch. lastReadTimes and fieldNames are shared across rounds: storeData advances or removes each
 * table, and the run counts as complete once lastReadTimes is empty. finishService broadcasts
 * status, clears the static running flag and stops the service.
 */
package gmail.com.snapfixapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import app.async.TokenRefresher;

import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.MigrationData;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.NetworkHelper;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import retrofit2.Call;

import app.sync.ApiCaller;
import app.sync.ApiClientFactory;

import app.data.ApiEndPointsRepository;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class DbMigrationDataService extends Service {
    /**
     * Process-wide flag set in onCreate and onStartCommand and cleared in finishService; startSync
     * uses it to skip starting again, and sendStatusBroadcast only sends while it is true.
     */
    public static boolean running;
    /**
     * retryCount counts failed reads against maxRetries (2). It is reset only after a token
     * refresh, not after a successful batch, so the retries are shared by every batch of one run.
     */
    private int retryCount, maxRetries;
    /**
     * Written by storeData on the executor thread and read by onStoreComplete on the main thread
     * to choose between finishing and fetching again.
     */
    private boolean allSynced;
    /**
     * Sent as each table's "limit"; a table whose batch returns fewer rows than this is treated as
     * fully read.
     */
    private final int batchSize;
    /**
     * Table name to comma-joined column names, built from stored MigrationData; its keys decide
     * which tables appear in each request.
     */
    private HashMap<String, String> fieldNames;
    /**
     * Table name to the timestamp to read from; null until the first buildRequestBody call loads
     * it, then kept in memory for the rest of the run.
     */
    private HashMap<String, Long> lastReadTimes;
    private SharedPreferences preferences;
    private PreferenceStore dataStore;
    private ExecutorService executor;

    /**
     * Obtained in onStartCommand and used from the executor thread in storeData.
     */
    private SupportSQLiteDatabase database;

    public DbMigrationDataService() {
        retryCount = 0;
        maxRetries = 2;
        allSynced = true;
        batchSize = 1000;
    }

    /**
     * On failure the app is told the token expired through the "jwt_token_expired" local broadcast
     * and the run ends; on success the same request is repeated with a fresh retry budget.
     */
    private void refreshToken() {
            new TokenRefresher(this, new TokenRefresher.TokenListener() {
                @Override
                public void taskFailed(String message) {
                    LocalBroadcastManager.getInstance(DbMigrationDataService.this).sendBroadcast(new Intent("jwt_token_expired"));
                    finishService();
                }

                @Override
                public void taskSuccessful(String message) {
                    /* Reset retry count */
                    retryCount = 0;

                    /* Retry fetching data */
                    fetchData();
                }
            });
        }

        /**
         * The callback is tagged "read_data_v3" so handleResponse can ignore other replies. If
         * buildRequestBody returned null, requestBody.toString() throws here and the catch ends
         * the service.
         */
        public void fetchData() {

            try {
                JSONObject requestBody = buildRequestBody();
                Call call = ApiClientFactory.create(this, "read_data_v3").getApi().readData(ApiEndPointsRepository.Companion.getInstance(this).resolveUrl("read_data_v3"), requestBody.toString());
                ApiCaller.getInstance().execute(this, call, "read_data_v3", (response, message) -> handleResponse(response, message));
            } catch (Exception e) {
                DebugLog.logError(e.getLocalizedMessage());
                finishService();
            }
        }

        private void handleResponse(CommonResponse response, String message) {
            // Replies carrying any other tag are ignored, which leaves the service running without
            // a further call.
            if (message.equalsIgnoreCase("read_data_v3")) {
                if (response.getSuccess()) {
                    processData((AllTableData) response.getData());
                } else {
                    // Server messages are matched case-insensitively. An expired token leads to a
                    // refresh and retry, and "No Values Found" means nothing is left to migrate,
                    // so it counts as success and the stored migration list is cleared.
                    if (response.getMessage() != null && response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                        refreshToken();
                    }

                    else if (response.getMessage() != null && response.getMessage().equalsIgnoreCase("No Values Found")) {
                        /* Track success event */
                        AnalyticsTracker.getInstance().logEvent(this, "s_migration_data_success");

                        /* Set sync status */
                        allSynced = true;

                        /* Clear existing data */
                        dataStore.clearMigrationData();

                        finishService();
                    } else if (retryCount < maxRetries) {
                        retryCount++;
                        fetchData();
                    } else {
                        /* Track failure event */
                        AnalyticsTracker.getInstance().logEvent(this, "s_migration_data_failed");

                        finishService();
                    }
                }
            }
        }

        /**
         * Runs on the executor thread. Each table is written in its own beginTransaction()/endTransaction() bracket: setTransactionSuccessful() is
         * reached only if every row ran without throwing, and endTransaction() always runs.
         */
        private void storeData(AllTableData readDataList) {
            // A missing or empty list marks the table as finished in the else branch below.
            if (readDataList != null && readDataList.listJobTodo != null && !readDataList.listJobTodo.isEmpty()) {
                long maxModifiedTs = 0;
                // All rows of this table share one transaction and one compiled statement;
                // clearBindings resets it before each row is bound.
                database.beginTransaction();

                try {
                    String sql = "UPDATE tLoc_JobTodo SET sectionNaEnable = ?, sectionNaValue = ? WHERE uuid = ?";
                    SupportSQLiteStatement stmt = database.compileStatement(sql);

                    for (JobTodo item : readDataList.listJobTodo) {
                        // Tracks the newest modification time in the batch, which becomes the next
                        // read point if the batch was full.
                        maxModifiedTs = Math.max(maxModifiedTs, item.getModifiedTs());

                        // Bind values
                        stmt.clearBindings();
                        // The boolean is stored as 1 or 0.
                        stmt.bindLong(1, item.isSectionNAEnabled() ? 1 : 0);
                        stmt.bindLong(2, item.getSectionNAValue());
                        stmt.bindString(3, item.getUuid());

                        stmt.executeUpdateDelete();
                    }

                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    DebugLog.logError(e.getLocalizedMessage());
                    // Rethrown so storeInBackground reports failure. endTransaction in finally
                    // still runs, and because setTransactionSuccessful was skipped, this table's
                    // updates are rolled back.
                    throw new RuntimeException(e);
                } finally {
                    database.endTransaction();
                }

                // With batchSize 1000, a batch of 999 rows ends the table, so it is dropped from
                // both maps and left out of later requests. A batch of exactly 1000 moves its read
                // point to that batch's maxModifiedTs, and the next request continues from there.
                if (readDataList.listJobTodo.size() < batchSize) {
                    lastReadTimes.remove("tPri_JobTodo");
                    fieldNames.remove("tPri_JobTodo");
                } else {
                    lastReadTimes.put("tPri_JobTodo", maxModifiedTs);
                }
            } else {
                lastReadTimes.remove("tPri_JobTodo");
                fieldNames.remove("tPri_JobTodo");
            }

            // Each row gets an UPDATE that sets only the columns listed for tPri_UserBusiness in
            // fieldNames.
            if (readDataList != null && readDataList.listUserBusiness != null && !readDataList.listUserBusiness.isEmpty()) {
                long maxModifiedTs = 0;
                database.beginTransaction();

                try {
                for (UserBusiness item : readDataList.listUserBusiness) {
                    maxModifiedTs = Math.max(maxModifiedTs, item.getModifiedTs());

                    // Build SQL query parameters
                    StringBuilder sqlBuilder = new StringBuilder("UPDATE tLoc_UserBusiness SET ");
                    List<Object> params = new ArrayList<>();
                    // Columns are detected with contains on the comma-joined string, so a listed
                    // name matches wherever it appears in that text.
                    String fields = fieldNames.get("tPri_UserBusiness");
                    if (!TextUtils.isEmpty(fields)) {
                        boolean firstField = true;
                        if (fields.contains("perJobHideNotes")) {
                            sqlBuilder.append("perJobHideNotes = ?");
                            params.add(item.isPerJobHideNotes() ? 1 : 0);
                            firstField = false;
                        }
                        if (fields.contains("perJobMoveToRed")) {
                            // firstField decides whether a comma is needed. For fields
                            // "perJobMoveToRed,notifMute" the text becomes "UPDATE
                            // tLoc_UserBusiness SET perJobMoveToRed = ?, notifMute = ? WHERE uuid
                            // = ?" with params [0 or 1, notifMute, uuid].
                            if (!firstField) sqlBuilder.append(", ");
                            sqlBuilder.append("perJobMoveToRed = ?");
                            params.add(item.perJobMoveToRed ? 1 : 0);
                            firstField = false;
                        }
                        if (fields.contains("perJobMoveToAmber")) {
                            if (!firstField) sqlBuilder.append(", ");
                            sqlBuilder.append("perJobMoveToAmber = ?");
                            params.add(item.perJobMoveToAmber ? 1 : 0);
                            firstField = false;
                        }
                        if (fields.contains("perJobMoveToGreen")) {
                            if (!firstField) sqlBuilder.append(", ");
                            sqlBuilder.append("perJobMoveToGreen = ?");
                            params.add(item.perJobMoveToGreen ? 1 : 0);
                            firstField = false;
                        }
                        if (fields.contains("notifMute")) {
                            if (!firstField) sqlBuilder.append(", ");
                            sqlBuilder.append("notifMute = ?");
                            params.add(item.notifMute);
                        }
                    }

                    // Add WHERE clause and UUID parameter
                    sqlBuilder.append(" WHERE uuid = ?");
                    params.add(item.getUuid());

                    // Execute statement
                    String sql = sqlBuilder.toString();
                    // A new statement is compiled for each row because the SQL text is rebuilt per
                    // row.
                    SupportSQLiteStatement stmt = database.compileStatement(sql);

                    // Bind all parameters
                    stmt.clearBindings();
                    // Parameters are bound by 1-based position in the order they were added. Only
                    // String and Integer values are bound.
                    for (int i = 0; i < params.size(); i++) {
                        Object param = params.get(i);
                        if (param instanceof String) {
                            stmt.bindString(i + 1, (String) param);
                        } else if (param instanceof Integer) {
                            stmt.bindLong(i + 1, (Integer) param);
                        }
                    }

                    stmt.executeUpdateDelete();
                }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    DebugLog.logError(e.getLocalizedMessage());
                    throw new RuntimeException(e);
                } finally {
                    database.endTransaction();
                }

                // Same rule as for JobTodo: a short batch finishes the table, and a full batch
                // moves its read point to this batch's maxModifiedTs.
                if (readDataList.listUserBusiness.size() < batchSize) {
                    lastReadTimes.remove("tPri_UserBusiness");
                    fieldNames.remove("tPri_UserBusiness");
                } else {
                    lastReadTimes.put("tPri_UserBusiness", maxModifiedTs);
                }
            } else {
                lastReadTimes.remove("tPri_UserBusiness");
                fieldNames.remove("tPri_UserBusiness");
            }

            // An empty lastReadTimes means every table returned a short or empty batch. The stored
            // migration list is then cleared so a later start has nothing to read; otherwise
            // onStoreComplete starts another round.
            if (lastReadTimes.isEmpty()){
                /* Set sync status */
                allSynced = true;

                /* Clear existing data */
                dataStore.clearMigrationData();
            } else {
                allSynced = false;
            }
    }

        /**
         * Runs on the main thread through the handler. Each batch gets its own executor from
         * processData, so that executor is shut down here once its single task is done.
         */
        private void onStoreComplete() {
            // Shutdown executor
            if (!executor.isShutdown()) {
                executor.shutdown();
            }

            // Continue service operations on main thread
            if (allSynced) {
                /* Track success event */
                AnalyticsTracker.getInstance().logEvent(this, "s_migration_data_success");

                finishService();
            } else {
                 // The next request reuses the in-memory maps, so it only names tables that are
                 // still pending, each from its advanced timestamp.
                 fetchData();
            }
        }
        /**
         * Runs on the executor thread. On failure, the failure event and finishService are posted
         * to the main thread, and the early return keeps onStoreComplete from also being posted.
         */
        private void storeInBackground(AllTableData readDataList, Handler handler) {
                /* Store data in database */
                try {
                    storeData(readDataList);
                } catch (RuntimeException e) {
                    DebugLog.logError(e.getLocalizedMessage());
                    handler.post(() -> {
                        executor.shutdown();
                        AnalyticsTracker.getInstance().logEvent(this, "s_migration_data_failed");
                        finishService();
                    });
                    return;
                }

                /* Proceed after database storage */
                handler.post(() -> onStoreComplete());
        }

        private void sendStatusBroadcast() {
                if (running) {
                    Intent intent = new Intent("data_migration_service");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
        }

        /**
         * Starts the service only when it is not running. startService can throw
         * IllegalStateException when the app may not start
         * background services, and that case is only logged.
         */
        public static void startSync(Context context) {
            if (!running) {
                Intent intent = new Intent(context, DbMigrationDataService.class);
                try {
                    context.startService(intent);
                } catch (IllegalStateException e) {
                    DebugLog.logError(e.getLocalizedMessage());
                }
            }
        }

        /**
         * sendStatusBroadcast is called first because it only sends while running is still true,
         * which the next step clears.
         */
        private void finishService() {
            /* Send local broadcast */
            sendStatusBroadcast();

            /* Reset status */
            running = false;

            /* Stop service */
            stopSelf();
        }

        /**
         * A fresh single-thread executor is created for each batch. The handler is tied to the
         * main looper, so completion and failure handling run on the main thread.
         */
        private void processData(AllTableData readDataList) {
            /* Store data off the main thread */
            executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(() -> storeInBackground(readDataList, handler));
        }

        public JSONObject buildRequestBody() {
            try {
                                 // The stored list is read only on the first call. Later calls
                                 // reuse the maps as storeData has advanced or pruned them, so a
                                 // removed table is not requested again.
                                 if (lastReadTimes == null) {
                    ArrayList<MigrationData> list = dataStore.getMigrationDataList();
                    lastReadTimes = new HashMap<>();
                    fieldNames = new HashMap<>();
                    for (MigrationData migrationData : list) {
                        // Duplicate entries for one table are merged: the earliest read time wins
                        // and field names are comma-joined. For times 500 and 300 with fields
                        // perJobMoveToRed and notifMute, the table gets 300 and
                        // "perJobMoveToRed,notifMute".
                        if (!lastReadTimes.containsKey(migrationData.getTableName())) {
                            lastReadTimes.put(migrationData.getTableName(), migrationData.getLastReadTime());
                        } else {
                            long lastReadTime = lastReadTimes.get(migrationData.getTableName());
                            lastReadTimes.put(migrationData.getTableName(), Math.min(migrationData.getLastReadTime(), lastReadTime));
                        }

                        if (!fieldNames.containsKey(migrationData.getTableName())) {
                            fieldNames.put(migrationData.getTableName(), migrationData.getFieldName());
                        } else {
                            String existingFields = fieldNames.get(migrationData.getTableName());
                            fieldNames.put(migrationData.getTableName(), existingFields + "," + migrationData.getFieldName());
                        }
                    }
                }
                JSONArray tableDataArray = new JSONArray();
                // One JSON object per table in fieldNames, carrying table, last_updated_ts, limit,
                // selection and, for the two known tables, filter.
                for (Map.Entry<String, String> entry : fieldNames.entrySet()) {
                    JSONObject tData = new JSONObject();
                    tData.put("table", entry.getKey());
                    tData.put("last_updated_ts", lastReadTimes.get(entry.getKey()));
                    tData.put("limit", batchSize);

                    // Parse fields for selection and optional filters
                    String fields = fieldNames.get(entry.getKey());
                    // The selection always starts with fModifiedTs and uuid, which storeData needs
                    // for the read point and the WHERE clause. JobTodo also gets uuid_tJob and
                    // uuid_tBusiness, and then the listed fields are added trimmed, with blank
                    // entries skipped.
                    List<String> selectedList = new ArrayList<>();

                    // Add mandatory columns first
                    selectedList.add("fModifiedTs");
                    selectedList.add("uuid");

                    // Add table-specific mandatory fields
                    if (entry.getKey().equals("tPri_JobTodo")) {
                        selectedList.add("uuid_tJob");
                        selectedList.add("uuid_tBusiness");
                    }

                    // Add fields if they exist
                    if (!fields.isEmpty()) {
                        String[] fieldArray = fields.split(",");
                        for (String field : fieldArray) {
                            if (!field.trim().isEmpty()) {
                                selectedList.add(field.trim());
                            }
                        }
                    }

                    // Add selection array to request data
                    tData.put("selection", new JSONArray(selectedList));

                    // Add filter array based on table type
                    if (entry.getKey().equals("tPri_JobTodo")) {
                        // JobTodo rows are requested only where sectionNaEnable equals "1".
                        JSONArray filterArray = new JSONArray();
                        JSONObject filterObj = new JSONObject();
                        filterObj.put("key", "sectionNaEnable");
                        filterObj.put("value", "1");
                        filterObj.put("comparision", "=");
                        filterArray.put(filterObj);
                        tData.put("filter", filterArray);
                    } else if (entry.getKey().equals("tPri_UserBusiness")) {
                        // Each non-blank field adds one filter. perJobHideNotes and notifMute
                        // require "1", and every other field requires "0". These comparisons use
                        // the untrimmed field text.
                        JSONArray filterArray = new JSONArray();

                        // Add filters only if we have valid fields
                        if (!fields.isEmpty()) {
                            String[] fieldArray = fields.split(",");
                            for (String field : fieldArray) {
                                JSONObject filterObj = new JSONObject();

                                if (!field.trim().isEmpty()) {
                                    if (field.equals("perJobHideNotes")) {
                                        filterObj.put("key", "perJobHideNotes");
                                        filterObj.put("value", "1");
                                        filterObj.put("comparision", "=");
                                    } else if (field.equals("notifMute")) {
                                        filterObj.put("key", "notifMute");
                                        filterObj.put("value", "1");
                                        filterObj.put("comparision", "=");
                                    } else {
                                        filterObj.put("key", field);
                                        filterObj.put("value", "0");
                                        filterObj.put("comparision", "=");
                                    }

                                    filterArray.put(filterObj);
                                }
                            }
                        }

                        tData.put("filter", filterArray);
                    }

                    tableDataArray.put(tData);
                }

                JSONObject obj = new JSONObject();
                obj.put("table_data", tableDataArray);
                // The request also carries the stored user uuid and parent_uuids: every parent in
                // the same region as the selected parent, or an empty array when no selected
                // parent is found.
                obj.put("uuid_tUser", preferences.getString("UserUUID", ""));
                Parent parent = AppDataBase.Companion.getInstance().parentDao().findByUuid(preferences.getString("selected_parent_uuid", ""));

                JSONArray parentUuidsArray;
                if (parent != null) {
                    // Convert to JSON array properly
                    parentUuidsArray = new JSONArray(AppDataBase.Companion.getInstance().parentDao().findByRegion(parent.getRegion()));
                } else {
                    // Return empty array if no parent found
                    parentUuidsArray = new JSONArray();
                }
                obj.put("parent_uuids", parentUuidsArray);
                return obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception while building the body yields null, which fetchData turns into
            // finishService.
            return null;
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Only started, never bound.
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            running = true;
        }

        @Override
        public void onDestroy() {
            DebugLog.logLong("DbMigrationDataService====>", "<=== Ended");
            super.onDestroy();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            /* Mark service as running */
            running = true;

            // With a null intent the service ends at once instead of reading.
            if (intent != null) {
                /* Initialize data store */
                preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

                dataStore = new PreferenceStore(this);

                /* Access database */
                database = AppDataBase.Companion.getWritableDatabase();

                /* Fetch data */
                fetchData();
            } else {
                /* Finish service */
                finishService();
            }
            // The base Service return value sets restart behaviour, and a restart that arrives
            // with a null intent takes the branch above.
            return super.onStartCommand(intent, flags, startId);
        }
}
