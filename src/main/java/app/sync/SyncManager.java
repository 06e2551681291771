/*
 * Runs an incremental pull of server tables into the local Room database and reports what changed.
 * startSync posts a read_data_v2 request naming every table with the stored last-read time and up
 * to 30 parent uuids from the selected parent's region, and separately requests notification
 * settings. onReadData hands a successful response to a single-thread executor that writes each
 * table through storeTableData, then posts finishSync to the main looper. finishSync either starts
 * another pass for the remaining parents or moves to fetchMissingJobs, which loads business data
 * still lacking locally and then calls fetchMissingUsers, which requests unknown users and reports
 * success with the change flags and job uuid lists.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.ApiResponseObserver;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SyleDorReaction;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.model.UserNotificationSetting;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import app.data.ApiEndPointsRepository;
import app.util.TextUtils2;
import app.util.UpdateBroadcaster;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SyncManager {
    /**
     * Receives the outcome of a sync: success carries the change flags and job uuid lists, while
     * token expiry and other failures carry only a result code. The same callback can be invoked
     * more than once per sync, for example a success from fetchMissingUsers plus an error from a
     * later user or business response.
     */
    public interface SyncCallback {
        void onResult(ApiResponseObserver result);
    }

    /**
     * Order matters: storeTableData walks this array in sequence, so tables listed earlier are
     * already stored when later ones are handled, as the chat handling relies on for jobs.
     */
    String[] tableNames;
    /**
     * Set by storeTableData for any table other than UserType and Onboard; since tableNames holds
     * more tables than those two, it ends true after any stored response.
     */
    public boolean dataChanged = false;
    protected boolean businessChanged = false;
    /**
     * Set when the signed-in user's own UserBusiness row arrives marked deleted.
     */
    protected boolean currentUserRemoved = false;
    /**
     * Jobs whose chat activity raised their activity time or marked them changed. This list and
     * staleJobUuids are not cleared by startSync, so entries persist across passes on the same
     * instance.
     */
    protected List<String> changedJobUuids = new ArrayList<>();
    protected List<String> staleJobUuids = new ArrayList<>();

    private Context context;
    private ApiEndPointsRepository session;
    private SharedPreferences prefs;
    private PreferenceStore localStore;
    private ExecutorService executor;
    private SyncCallback callback;
    /**
     * User uuids gathered from every received UserBusiness row; fetchMissingUsers requests those
     * with no local user row. Duplicates are kept as received.
     */
    private ArrayList<String> userUuids = new ArrayList<>();
    /**
     * Parent uuids sent in the current request, capped at 30; added to syncedParentUuids once the
     * response succeeds.
     */
    private List<String> parentUuids;
    /**
     * Holds the server time of the first truncated pass so the final pass can persist it instead
     * of a later server time.
     */
    private long lastReadTs;
    /**
     * Parents already requested in earlier passes; startSync removes them from the region list so
     * each pass asks for the next batch.
     */
    private ArrayList<String> syncedParentUuids = new ArrayList<>();
    /**
     * True when the region had more than 30 unsynced parents; finishSync then starts another pass
     * instead of finishing.
     */
    private boolean parentsTruncated = false;
    /**
     * Shuts down the store executor, then for every business queued in the local store checks
     * whether its settings, tag headers or statuses are absent locally and starts a
     * BusinessDataLoader for it. Businesses whose load fails stay queued for a later sync.
     * fetchMissingUsers is called right after the loop, without waiting for any loader result.
     */
    private void fetchMissingJobs() {
        if (executor != null && !executor.isShutdown())
            executor.shutdown();

        ArrayList<String> businessUuids = localStore.getSyncBusinessLoadList();
        if (businessUuids != null && !businessUuids.isEmpty()) {
            for (String uuid : businessUuids) {
                // A business with, say, 3 settings, 2 tag headers and 0 statuses is loaded again,
                // because any single zero count triggers the loader.
                int activeSettings = AppDataBase.Companion.getInstance().settingsBusinessDao().countByBusiness(uuid);
                int activeTagHeaders = AppDataBase.Companion.getInstance().tagHeaderDao().countByBusiness(uuid);
                int activeStatuses = AppDataBase.Companion.getInstance().statusDao().countByBusiness(uuid);
                // Load the business data only when something is still missing locally
                if (activeSettings == 0 || activeStatuses == 0 || activeTagHeaders == 0) {
                    BusinessDataLoader loader = new BusinessDataLoader();
                    loader.start(context, uuid, new BusinessDataLoader.ResultCallback() {
                        @Override
                        public void onResult(ApiResponseObserver result) {
                            if (result != null && result.resultCode == ConstantData.CODE_SUCCESS) {
                                // Only a successful load removes the business from the queue,
                                // followed by an update broadcast so listeners can refresh.
                                localStore.removeSyncBusinessLoad(uuid);
                                UpdateBroadcaster.sendUpdateBroadcast(context, 2204, "");
                            } else if (result != null && result.resultCode == ConstantData.CODE_TOKEN_EXPIRED && callback != null) {
                                callback.onResult(new ApiResponseObserver(ConstantData.CODE_TOKEN_EXPIRED));
                            }
                        }
                    });
                }
            }
        }

        fetchMissingUsers();
    }

    /**
     * Builds a list of user uuids seen in UserBusiness rows that have no local user row and, if
     * the list is non-empty, requests them; received users are inserted into the database. The
     * final success result is sent after this method's request step whether or not any users were
     * requested, so callers get it even when no request was made.
     */
    private void fetchMissingUsers() {
        try {
            JSONObject params = new JSONObject();
            JSONArray uuidsArray = new JSONArray();
            for (String uuid : userUuids) {
                // A uuid already stored locally is skipped; one seen twice in userUuids with no
                // local row is put into the request twice.
                if (AppDataBase.Companion.getInstance().userDao().countByUuid(uuid) == 0)
                    uuidsArray.put(uuid);
            }
            if (uuidsArray.length() > 0) {
                params.put("uuid_tUser", uuidsArray);
                Call<CommonResponse<ArrayList<User>>> call = ApiClientFactory.create(context, "read_users_v2")
                        .getService().getUserData(session.resolveUrl("read_users_v2"), params.toString());
                ApiCaller.getInstance().executeList(context, call, "read_users_v2", new ResponseCallback() {
                    @Override
                    public void onResponse(CommonResponse response, String action) {
                        if (response != null && action.equalsIgnoreCase("read_users_v2") && response.getSuccess()) {
                            ArrayList<User> users = (ArrayList<User>) response.getData();
                            if (users != null && !users.isEmpty())
                                AppDataBase.Companion.getInstance().userDao().insertAll(users);
                        } else if (response != null && "The incoming token has expired".equalsIgnoreCase(response.getMessage())) {
                            if (callback != null)
                                callback.onResult(new ApiResponseObserver(ConstantData.CODE_TOKEN_EXPIRED));
                        } else if (callback != null) {
                            callback.onResult(new ApiResponseObserver(500));
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The success result carries the state gathered by storeTableData over all passes on this
        // instance.
        if (callback != null)
            callback.onResult(new ApiResponseObserver(ConstantData.CODE_SUCCESS, dataChanged, businessChanged, currentUserRemoved, changedJobUuids, staleJobUuids));
    }

    /**
     * Requests the user's notification settings; the result is handled by onNotificationSettings
     * and does not affect the sync flow or callback.
     */
    private void fetchNotificationSettings() {
        Call call = ApiClientFactory.create(context, "user-notification-settings")
                .getService().getUserNotificationSetting(session.resolveUrl("user-notification-settings"));
        ApiCaller.getInstance().execute(context, call, "user-notification-settings", (result, action) -> onNotificationSettings(result, action));
    }

    /**
     * Writes each table of a read_data_v2 response into its DAO, walking tableNames in order. Each
     * server name is mapped to a local key by replacing its prefix, so "tPri_Job" selects
     * "tLoc_Job"; names with no matching case, such as the notification tables, are skipped. Empty
     * or missing lists are ignored per table. Runs on the store executor thread, and besides
     * inserting rows it collects user uuids, queues businesses for loading and fills the change
     * flags and job uuid lists.
     */
    private void storeTableData(AllTableData allTableData) {
        for (String tableName : tableNames) {
            if (!tableName.equalsIgnoreCase("tPub_UserType") && !tableName.equalsIgnoreCase("tPub_Onboard"))
                dataChanged = true;

            // Both prefixes map to the same local prefix, so public and private tables share one
            // switch.
            String tableKey = tableName.replaceAll("tPri", "tLoc").replaceAll("tPub", "tLoc");
            switch (tableKey) {
                case "tLoc_Onboard":
                    if (allTableData != null && allTableData.listOnboard != null && !allTableData.listOnboard.isEmpty())
                        AppDataBase.Companion.getInstance().onboardDao().insertAll(allTableData.listOnboard);
                    break;
                case "tLoc_UserType":
                    if (allTableData != null && allTableData.listUserType != null && !allTableData.listUserType.isEmpty())
                        AppDataBase.Companion.getInstance().userTypeDao().insertAll(allTableData.listUserType);
                    break;
                case "tLoc_Parent":
                    if (allTableData != null && allTableData.listParent != null && allTableData.listParent.size() > 0)
                        AppDataBase.Companion.getInstance().parentDao().insertAll(allTableData.listParent);
                    break;
                case "tLoc_Status":
                    if (allTableData != null && allTableData.listStatus != null && !allTableData.listStatus.isEmpty())
                        AppDataBase.Companion.getInstance().statusDao().insertAll(allTableData.listStatus);
                    break;
                case "tLoc_StatusSub":
                    if (allTableData != null && allTableData.listStatusSub != null && allTableData.listStatusSub.size() > 0)
                        AppDataBase.Companion.getInstance().statusSubDao().insertAll(allTableData.listStatusSub);
                    break;
                case "tLoc_User":
                    if (allTableData != null && allTableData.listUser != null && !allTableData.listUser.isEmpty())
                        AppDataBase.Companion.getInstance().userDao().insertAll(allTableData.listUser);
                    break;
                case "tLoc_UserBusiness":
                    if (allTableData != null && allTableData.listUserBusiness != null && !allTableData.listUserBusiness.isEmpty()) {
                        // Each row is inserted on its own so the per-row checks run first.
                        for (UserBusiness userBusiness : allTableData.listUserBusiness) {
                            if (userBusiness != null && userBusiness.getUuid_tUser() != null)
                                userUuids.add(userBusiness.getUuid_tUser());
                            // Only the row for the signed-in user, matched by the stored user
                            // uuid, changes currentUserRemoved or queues its business for loading.
                            if (userBusiness != null && prefs != null && prefs.getString("UserUUID", "").equals(userBusiness.getUuid_tUser())) {
                                if (userBusiness.isDeleted())
                                    currentUserRemoved = true;
                                else
                                    localStore.addSyncBusinessLoad(userBusiness.getUuid_tBusiness());
                            }
                            if (userBusiness != null)
                                AppDataBase.Companion.getInstance().userBusinessDao().insert(userBusiness);
                        }
                    }
                    break;
                case "tLoc_SettingsBusiness":
                    if (allTableData != null && allTableData.listSettingBusiness != null && !allTableData.listSettingBusiness.isEmpty())
                        AppDataBase.Companion.getInstance().settingsBusinessDao().insertAll(allTableData.listSettingBusiness);
                    break;
                case "tLoc_Tag":
                    if (allTableData != null && allTableData.listTag != null && !allTableData.listTag.isEmpty())
                        AppDataBase.Companion.getInstance().tagDao().insertAll(allTableData.listTag);
                    break;
                case "tLoc_TagHeader":
                    if (allTableData != null && allTableData.listTagHeader != null && !allTableData.listTagHeader.isEmpty())
                        AppDataBase.Companion.getInstance().tagHeaderDao().insertAll(allTableData.listTagHeader);
                    break;
                case "tLoc_Job":
                    if (allTableData != null && allTableData.listJobs != null && !allTableData.listJobs.isEmpty()) {
                        for (Job job : allTableData.listJobs) {
                            // A job modified after the user last saw it is flagged changed; for
                            // example modifiedTs 500 against lastSeenTs 400 sets the flag, while a
                            // job already flagged stays flagged.
                            if (!job.isDataChanged() && job.getModifiedTs() > job.getLastSeenTs())
                                job.setDataChanged(true);
                            // anyModifiedTs never falls below the job's own modifiedTs; a stored
                            // 300 with modifiedTs 500 becomes 500.
                            if (job.getAnyModifiedTs() < job.getModifiedTs())
                                job.setAnyModifiedTs(job.getModifiedTs());
                            // When the server job has an image and a local copy with an image
                            // exists, the local image value is kept over the server's.
                            if (!TextUtils2.isNullOrEmpty(job.getfImage())) {
                                Job localJob = AppDataBase.Companion.getInstance().jobDao().getByUuid(job.getUuid());
                                if (localJob != null && !TextUtils.isEmpty(localJob.getfImage())) {
                                    job.setfImage(localJob.getfImage());
                                    // A local image that is not uploaded yet is queued again
                                    if (!TextUtils.isEmpty(localJob.getfImage()) && !localJob.getfImage().startsWith("http")) {
                                        Image detail = new Image(BaseActivity.generateUuid(), localJob.getfImage(), "job", "", "", localJob.getUuid(), ConstantData.NOT_SYNCED);
                                        AppDataBase.Companion.getInstance().imageDao().insert(detail);
                                    }
                                }
                            }
                            AppDataBase.Companion.getInstance().jobDao().insert(job);
                        }
                    }
                    break;
                case "tLoc_JobTag":
                    if (allTableData != null && allTableData.listJobTag != null && !allTableData.listJobTag.isEmpty())
                        AppDataBase.Companion.getInstance().jobTagDao().insertAll(allTableData.listJobTag);
                    break;
                case "tLoc_JobUser":
                    if (allTableData != null && allTableData.listJobUser != null && !allTableData.listJobUser.isEmpty())
                        AppDataBase.Companion.getInstance().jobUserDao().insertAll(allTableData.listJobUser);
                    break;
                case "tLoc_JobTodo":
                    if (allTableData != null && allTableData.listJobTodo != null && !allTableData.listJobTodo.isEmpty())
                        AppDataBase.Companion.getInstance().jobTodoDao().insertAll(allTableData.listJobTodo);
                    break;
                case "tLoc_SyleDor":
                    if (allTableData != null && allTableData.listSyleDor != null && !allTableData.listSyleDor.isEmpty()) {
                        for (SyleDor syleDor : allTableData.listSyleDor) {
                            AppDataBase.Companion.getInstance().syleDorDao().insert(syleDor);
                            // The job is read again for each chat, so a later chat for the same
                            // job compares against the time an earlier chat stored. Jobs from the
                            // same response are already stored, because tPri_Job comes before
                            // tPri_SyleDor in tableNames.
                            Job job2 = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                            if (job2 != null) {
                                boolean jobChanged;
                                // Chat items of type 28 starting with "a,," or "ua,," do not update the job's activity time
                                if (syleDor.getUuid_tChatItemType().equals("28") && (syleDor.getText().startsWith("a,,") || syleDor.getText().startsWith("ua,,")))
                                    jobChanged = false;
                                else if (job2.getAnyModifiedTs() < syleDor.getModifiedTs()) {
                                    AppDataBase.Companion.getInstance().jobDao().updateAnyModifiedTs(job2.getUuid(), syleDor.getModifiedTs());
                                    jobChanged = true;
                                } else
                                    jobChanged = false;
                                // Independent of the branch above, a chat newer than the job's
                                // lastSeenTs marks the job changed, even for the excluded type 28
                                // items.
                                if (!job2.isDataChanged() && syleDor.getModifiedTs() > job2.getLastSeenTs()) {
                                    AppDataBase.Companion.getInstance().jobDao().markDataChanged(job2.getUuid());
                                    jobChanged = true;
                                }
                                // The contains checks keep each job uuid once in the lists even
                                // when several chats refer to it.
                                if (jobChanged && !changedJobUuids.contains(job2.getUuid()))
                                    changedJobUuids.add(job2.getUuid());
                                // For an excluded type 28 chat the activity time is not updated,
                                // yet the job still joins staleJobUuids if its stored activity
                                // time is older than the chat.
                                if (job2.getAnyModifiedTs() < syleDor.getModifiedTs() && !staleJobUuids.contains(job2.getUuid()))
                                    staleJobUuids.add(job2.getUuid());
                            }
                        }
                    }
                    break;
                case "tLoc_Business":
                    if (allTableData != null && allTableData.listBusiness != null && !allTableData.listBusiness.isEmpty()) {
                        // Set whenever any business arrives, before the rows are stored.
                        businessChanged = true;
                        for (Business business : allTableData.listBusiness) {
                            // Every business received is queued for loading and marked seen now. A
                            // zero recentSyleDorTs falls back to modifiedTs.
                            localStore.addSyncBusinessLoad(business.getUuid());
                            business.setLastSeenTS(System.currentTimeMillis());
                            if (business.recentSyleDorTs == 0)
                                business.recentSyleDorTs = business.getModifiedTs();
                            AppDataBase.Companion.getInstance().businessDao().insert(business);
                        }
                    }
                    break;
                case "tLoc_JobNotif":
                    if (allTableData != null && allTableData.listJobNotif != null && !allTableData.listJobNotif.isEmpty())
                        AppDataBase.Companion.getInstance().jobNotifDao().insertAll(allTableData.listJobNotif);
                    break;
                case "tLoc_BusinessJobAttributeRule":
                    if (allTableData != null && allTableData.listBusinessJobAttributeRule != null && !allTableData.listBusinessJobAttributeRule.isEmpty())
                        AppDataBase.Companion.getInstance().businessJobAttributeRuleDao().insertAll(allTableData.listBusinessJobAttributeRule);
                    break;
                case "tLoc_ParentJobAttributeRule":
                    if (allTableData != null && allTableData.listParentJobAttributeRule != null && !allTableData.listParentJobAttributeRule.isEmpty())
                        AppDataBase.Companion.getInstance().parentJobAttributeRuleDao().insertAll(allTableData.listParentJobAttributeRule);
                    break;
                case "tLoc_JobAsset":
                    if (allTableData != null && allTableData.listJobAsset != null && !allTableData.listJobAsset.isEmpty())
                        AppDataBase.Companion.getInstance().jobAssetDao().insertAll(allTableData.listJobAsset);
                    break;
                case "tLoc_JobTimeCost":
                    if (allTableData != null && allTableData.listTimeCost != null && !allTableData.listTimeCost.isEmpty())
                        AppDataBase.Companion.getInstance().timeCostDao().insertAll(allTableData.listTimeCost);
                    break;
                case "tLoc_JobJobLink":
                    if (allTableData != null && allTableData.listJobLink != null && !allTableData.listJobLink.isEmpty())
                        AppDataBase.Companion.getInstance().jobLinkDao().insertAll(allTableData.listJobLink);
                    break;
                case "tLoc_JobTodoMedia":
                    if (allTableData != null && allTableData.listJobTodoMedia != null && !allTableData.listJobTodoMedia.isEmpty())
                        AppDataBase.Companion.getInstance().jobTodoMediaDao().insertAll(allTableData.listJobTodoMedia);
                    break;
                case "tLoc_JobAttribute":
                    if (allTableData != null && allTableData.listJobAttribute != null && !allTableData.listJobAttribute.isEmpty())
                        AppDataBase.Companion.getInstance().jobAttributeDao().insertAll(allTableData.listJobAttribute);
                    break;
                case "tLoc_SyleDor_Reaction":
                    if (allTableData != null && allTableData.listSyleDorReaction != null && !allTableData.listSyleDorReaction.isEmpty()) {
                        // Reactions are inserted one at a time rather than through insertAll.
                        for (SyleDorReaction reaction : allTableData.listSyleDorReaction)
                            AppDataBase.Companion.getInstance().syleDorReactionDao().insert(reaction);
                    }
                    break;
                case "tLoc_Log_UserGdpr":
                    if (allTableData != null && allTableData.listUserGdpr != null && !allTableData.listUserGdpr.isEmpty())
                        AppDataBase.Companion.getInstance().userGdprDao().insertAll(allTableData.listUserGdpr);
                    break;
                case "tLoc_JobUserAssigned":
                    if (allTableData != null && allTableData.listJobUserAssigned != null && !allTableData.listJobUserAssigned.isEmpty())
                        AppDataBase.Companion.getInstance().jobUserAssignedDao().insertAll(allTableData.listJobUserAssigned);
                    break;
            }
        }
    }

    /**
     * Handles only the read_data_v2 response. On success the tables are stored on a background
     * thread, and, when a user is signed in, the parent batch is recorded and the last-read time
     * handled across passes. A failure reports token expiry or a generic 500 to the callback
     * passed in.
     */
    private void onReadData(SyncCallback callback, CommonResponse result, String action) {
        if (action.equalsIgnoreCase("read_data_v2")) {
            if (result.getSuccess()) {
                startStoreThread((AllTableData) result.getData());
                // Without a stored user uuid, neither the parent bookkeeping nor LastReadTS is
                // updated.
                if (!prefs.getString("UserUUID", "").isEmpty()) {
                    if (parentUuids != null)
                        syncedParentUuids.addAll(parentUuids);
                    // While more parents are pending, keep the server time of the first pass
                    if (lastReadTs == 0 && parentsTruncated)
                        lastReadTs = result.getServerTs();
                    else if (!parentsTruncated) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("LastReadTS", lastReadTs == 0 ? result.getServerTs() : lastReadTs);
                        // commit writes synchronously, so the value is stored before the method
                        // returns.
                        editor.commit();
                    }
                }
            } else if (result.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                if (callback != null)
                    callback.onResult(new ApiResponseObserver(ConstantData.CODE_TOKEN_EXPIRED));
            } else if (callback != null)
                callback.onResult(new ApiResponseObserver(500));
        }
    }

    /**
     * Saves the notification settings locally only for a successful response with data; other
     * results are ignored.
     */
    private void onNotificationSettings(CommonResponse result, String action) {
        if (action.equals("user-notification-settings") && result.getSuccess() && result.getData() != null) {
            UserNotificationSetting settings = (UserNotificationSetting) result.getData();
            localStore.saveNotificationSettings(settings);
        }
    }

    /**
     * Runs on the main looper after storeTableData finishes. A truncated parent batch starts the
     * next pass with the same callback; otherwise the missing-data steps run and end with the
     * success result.
     */
    private void finishSync() {
        if (parentsTruncated)
            startSync(context, true, callback);
        else
            fetchMissingJobs();
        // Shuts down the executor field, which holds the one that just stored this pass's data,
        // since startSync itself does not create a new executor.
        if (!executor.isShutdown())
            executor.shutdown();
    }

    /**
     * The storing runs on the calling executor thread, and finishSync is posted to the main thread
     * only after every table has been written.
     */
    private void storeAndFinish(AllTableData table, Handler mainHandler) {
        storeTableData(table);
        mainHandler.post(() -> finishSync());
    }

    private void startStoreThread(AllTableData table) {
        // A new single-thread executor is created for each successful response and replaces the
        // field, which finishSync and fetchMissingJobs later shut down.
        executor = Executors.newSingleThreadScheduledExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> storeAndFinish(table, mainHandler));
    }

    /**
     * Starts one sync pass. It resets the three change flags, sets the context, preferences and
     * callback for later steps, builds the request body and sends both the notification-settings
     * and read_data_v2 requests. finishSync calls it again for each further parent batch, so state
     * kept in fields, such as syncedParentUuids and lastReadTs, carries between passes.
     */
    public void startSync(Context ctx, boolean isFullSync, SyncManager.SyncCallback callback) {
        try {
            this.tableNames = new String[]{
                    "tPub_UserType", "tPub_Onboard",
                    "tPri_Parent", "tPri_Status", "tPri_StatusSub",
                    "tPri_NotificationGlobal", "tPri_NotificationBusiness",
                    "tPri_User", "tPri_Business", "tPri_UserBusiness",
                    "tPri_SettingsBusiness", "tPri_Tag", "tPri_TagHeader",
                    "tPri_Job", "tPri_JobTag", "tPri_JobUser",
                    "tPri_SyleDor", "tPri_JobTodo", "tPri_JobNotif",
                    "tPri_JobUserAssigned", "tPri_Log_UserGdpr", "tPri_JobTimeCost",
                    "tPri_JobTodoMedia", "tPri_JobAsset", "tPri_SyleDor_Reaction",
                    "tPri_JobAttribute", "tPri_JobJobLink",
                    "tPri_ParentJobAttributeRule", "tPri_BusinessJobAttributeRule"
            };
            this.context = ctx;
            this.session = ApiEndPointsRepository.Companion.getInstance(ctx);
            this.prefs = ctx.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
            this.localStore = new PreferenceStore(ctx);
            this.callback = callback;
            this.dataChanged = false;
            this.businessChanged = false;
            this.currentUserRemoved = false;

            JSONObject params = new JSONObject();
            // An empty uuid is sent when no user is stored.
            params.put("uuid_tUser", prefs.getString("UserUUID", ""));
            JSONArray tablesArray = new JSONArray();
            for (String tableName : tableNames) {
                JSONObject tableObj = new JSONObject();
                tableObj.put("table", tableName);
                // Every table uses the same stored LastReadTS; with none stored the default 0 is
                // sent, asking for all rows.
                tableObj.put("last_updated_ts", prefs.getLong("LastReadTS", 0));
                tablesArray.put(tableObj);
            }
            params.put("table_data", tablesArray);

            Parent selectedParent = AppDataBase.Companion.getInstance().parentDao().getByUuid(prefs.getString("selected_parent_uuid", ""));
            if (selectedParent != null) {
                // The parents sharing the selected parent's region form the pool; those synced in
                // earlier passes are removed from it.
                this.parentUuids = AppDataBase.Companion.getInstance().parentDao().getUuidsByRegion(selectedParent.getRegion());
                this.parentUuids.removeAll(syncedParentUuids);
                // At most 30 parents per request; the rest are synced in a further pass
                if (this.parentUuids.size() > 30) {
                    // subList keeps the first 30 uuids; the remainder is picked up next pass
                    // because these 30 are added to syncedParentUuids on success.
                    this.parentUuids = this.parentUuids.subList(0, 30);
                    this.parentsTruncated = true;
                } else
                    this.parentsTruncated = false;
                params.put("parent_uuids", new JSONArray(this.parentUuids));
            } else
                params.put("parent_uuids", new JSONArray());

            fetchNotificationSettings();
            Call call = ApiClientFactory.create(ctx, "read_data_v2")
                    .getService().readData(session.resolveUrl("read_data_v2"), params.toString());
            ApiCaller.getInstance().execute(ctx, call, "read_data_v2", (result, action) -> {
                // The callback given to this call is passed along so failures of the read are
                // reported to it.
                onReadData(callback, result, action);
            });
        } catch (JSONException e) {
            // A JSON error stops the pass here, before any request is sent, and the callback is
            // not invoked.
            e.printStackTrace();
        }
    }
}
