/*
 * Uploads locally changed rows and pending media files from the app's local database to the
 * backend, running as an Android started service that handles one pass at a time. onStartCommand
 * sets up the shared helpers and calls selectNextTask, which dispatches on taskSequence: step 0
 * works through the image queue via processNextImage and the upload methods, and steps 1 to 25
 * each send one table in batches through ApiCaller or a BackgroundTask. Steps chain by calling
 * themselves again for the next batch, or by incrementing taskSequence and calling selectNextTask,
 * either directly or from a reply callback, so requests go out one after another rather than from
 * a loop. The fields failureCount and retryCount are shared by all steps and are reset whenever
 * selectNextTask picks one. An expired-token reply goes to refreshToken, which restarts at step 0,
 * and stopSync ends the pass.
 */
package gmail.com.snapfixapp.service;

import app.async.BackgroundTask;
import app.async.TokenRefresher;
import app.db.AppDatabaseHelper;
import app.data.ApiEndPointsRepository;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.sync.CheckResponse;
import app.sync.SaveCallback;
import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.DebugLog;
import app.util.FileUtils;
import app.util.JobNotifier;
import app.util.ModelJsonMapper;
import app.util.MultipartUploader;
import app.util.NetworkHelper;
import app.util.PreferenceStore;
import app.util.UpdateBroadcaster;
import app.util.StringUtils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.BusinessJobAttributeRule;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobAsset;
import gmail.com.snapfixapp.model.JobAttribute;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.JobLink;
import gmail.com.snapfixapp.model.JobNotif;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.JobTodoMedia;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.LogBusinessViewedUser;
import gmail.com.snapfixapp.model.LogSyleDorReaction;
import gmail.com.snapfixapp.model.LogJobViewedUser;
import gmail.com.snapfixapp.model.PendingTagNotification;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.Status;
import gmail.com.snapfixapp.model.StatusSub;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.TimeCost;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.model.UserGdpr;
import gmail.com.snapfixapp.network.SaveDataResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

/**
 * The instance holds the pass state (step id, counters, image queue and helpers); only running and
 * restartPending are static. A pass begins in onStartCommand and ends in stopSync, which calls
 * stopSelf.
 */
public class DataSyncService extends Service {

    /**
     * Static and public, so its value outlives a single service instance and can be read from
     * outside. It is true from an accepted start until stopSync clears it; a start command that
     * sees it true only sets restartPending.
     */
    public static boolean running = false;
    /**
     * Set by a start command that arrives during a pass. When the last step has run,
     * selectNextTask starts one more pass from step 0 instead of stopping, and clears the flag.
     * Several starts during one pass still give a single extra pass, because they all set the same
     * boolean.
     */
    private static boolean restartPending = false;

    /**
     * Counts failed server replies or uploads for the current step. The markXFailed methods,
     * handleImageUploadFailure, handleRetryExhausted and the upload methods give up when it
     * reaches 3 and then reset it to 0. selectNextTask also resets it to 0 whenever it picks a
     * step, so a new table starts with a fresh budget of three.
     */
    int failureCount;


    /**
     * Step ids compared with taskSequence in selectNextTask. Steps advance with taskSequence++, so
     * the ids must stay contiguous from 0 to 25: a gap would land in the final else branch and end
     * the pass early, and any value above 25 means every step has run.
     */
    private final int taskZero = 0;
    private final int taskOne = 1;
    private final int taskTwo = 2;
    private final int taskThree = 3;
    private final int taskFour = 4;
    private final int taskFive = 5;
    private final int taskSix = 6;
    private final int taskSeven = 7;
    private final int taskEight = 8;
    private final int taskNine = 9;
    private final int taskTen = 10;
    private final int taskEleven = 11;
    private final int taskTwelve = 12;
    private final int taskThirteen = 13;
    private final int taskFourteen = 14;
    private final int taskFifteen = 15;
    private final int taskSixteen = 16;
    private final int taskSeventeen = 17;
    private final int taskEighteen = 18;
    private final int taskNineteen = 19;
    private final int taskTwenty = 20;
    private final int taskTwentyOne = 21;
    private final int taskTwentyTwo = 22;
    private final int taskTwentyThree = 23;
    private final int taskTwentyFour = 24;
    private final int taskTwentyFive = 25;

    /**
     * Id of the step in progress. It is set to 0 on start, on a restart and after a token refresh,
     * and a step increments it only when it has nothing left to send or gives up after local
     * errors.
     */
    private int taskSequence;
    /**
     * Counts local errors for the current step: a JSONException while building a payload, or
     * E_CODE_INTERNAL in the user-business step. On the third error the step is skipped by
     * incrementing taskSequence, leaving its rows as they were.
     */
    private int retryCount;

    /**
     * Pending images loaded from the database. Element 0 is the image currently being uploaded,
     * and it is removed when processNextImage is next called. null means the queue has to be
     * loaded again from the database.
     */
    private List<Image> imageQueue;
    /**
     * Preference-backed store with the new-user flags, the pending tag notifications and the
     * pending chat map read by the user-business, chat and assignment steps. It is created in
     * onStartCommand, so no step may run before that.
     */
    private PreferenceStore syncHelper;
    /**
     * Read for the signed-in user's UserUUID; handleImageUploadResponse also writes a new profile
     * Image URL here.
     */
    private SharedPreferences prefs;
    /**
     * Resolves an endpoint key such as save_pri_job to the URL a request is posted to.
     */
    private ApiEndPointsRepository keyProvider;
    /**
     * Used in the constructor only, to obtain storageRef.
     */
    FirebaseStorage storage = null;

    /**
     * Root reference of the storage bucket set in the constructor; both video upload methods place
     * files under its Videos child.
     */
    StorageReference storageRef = null;

    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;
    /**
     * Whether queueChatImages has already run in this pass. It lets the image step add chat media
     * once and move on to step 1 the next time the queue empties. A restart and a successful token
     * refresh set it back to false.
     */
    private boolean imagesQueued = false;
    private DatabaseReference database;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public DataSyncService() {
        logInfo("Service init");
        auth = FirebaseAuth.getInstance();
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                firebaseAuth.getCurrentUser();
            }
        };

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReferenceFromUrl("gs://media-storage.example");
        database = FirebaseDatabase.getInstance().getReference();

    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("", "");

    }

    /**
     * Begins a pass only when none is running; otherwise it records restartPending and returns, so
     * a second start never starts a second chain of steps. START_NOT_STICKY tells Android not to
     * recreate the service if it is killed, so an interrupted pass waits for the next explicit
     * start.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            try {
                // Reset the restart request and the step id before any other setup, so the new
                // pass begins with the image step.
                running = true;
                restartPending = false;
                taskSequence = 0;
                // System-wide broadcast announcing the start; stopSync sends the matching
                // SYNC_STOP action.
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("org.irishapps.android.snapfix.SYNC_START");
                sendBroadcast(broadcastIntent);
                // prefs, syncHelper, the database and keyProvider have to be in place before
                // selectNextTask, because every step reads at least one of them.
                prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
                syncHelper = new PreferenceStore(this);
                // The return value is discarded; the steps reach the database through
                // getInstance() afterwards, so this call has to come first.
                AppDataBase.Companion.getDatabase(this);
                keyProvider = ApiEndPointsRepository.Companion.getInstance(this);
                // Sends is_need_to_refresh_count as false at the start; stopSync sends true at the
                // end.
                broadcastUnsyncCounter(false);
                logInfo("Service start");
                selectNextTask();
            } catch (Exception e) {
                e.printStackTrace();
                // Any setup failure ends the pass at once; stopSync also clears running, so the
                // next start is accepted.
                stopSync();
            }
        } else {
            // A pass is already running: remember the request, and selectNextTask starts a new
            // pass when the current one runs out of steps.
            restartPending = true;
            logInfo("onStartCommand ELSE");
        }

        // Returned for both branches, including the one that only sets restartPending.
        return START_NOT_STICKY;
    }

    /**
     * Central dispatcher. A step calls it when it increments taskSequence, and it is also the
     * entry point for a fresh pass and after a token refresh. It checks the network, clears both
     * failure counters, then runs the method for the current id or, past the last id, restarts or
     * ends the pass.
     */
    private void selectNextTask() {
        // A lost connection ends the whole pass here rather than skipping the step; the rows stay
        // unsynced for the next start.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            // Network Problem
            logInfo("No internet");
            stopSync();
            return;
        }

        logInfo("findNextTask sequence: " + taskSequence);
        running = true;
        // Both counters start at 0 for every step, so failures in one table never count against
        // the next.
        failureCount = 0;
        retryCount = 0;

        // Run order by id: 0 processNextImage, 1 syncBusinesses, 2 syncTagHeaders, 3 syncTags, 4
        // syncSettingsBusiness, 5 syncStatuses, 6 syncStatusSubs, 7 syncUsers, 8
        // syncUserBusinesses, 9 syncUserGdpr, 10 syncJobs, 11 syncJobUsers, 12 syncJobTags, 13
        // syncJobTodos, 14 syncJobTodoMedia, 15 syncJobChats, 16 syncJobNotifs, 17 syncJobAssets,
        // 18 syncJobTimeCosts, 19 syncJobUserAssigned, 20 syncBusinessViewedUsers, 21
        // syncJobViewedUsers, 22 syncSyleDorReactions, 23 syncJobAttributes, 24 syncJobLinks, 25
        // syncBusinessJobAttributeRules. The branches below are not in numeric order, but the run
        // order follows the ids. Images come first, so URLs written into user, business, job, chat
        // and to-do media rows are already in place before those tables are sent later in the same
        // pass.
        if (taskSequence == taskZero) {
            processNextImage();
        } else if (taskSequence == taskOne) {
            syncBusinesses();
        } else if (taskSequence == taskTwo) {
            syncTagHeaders();
        } else if (taskSequence == taskThree) {
            syncTags();
        } else if (taskSequence == taskFour) {
            syncSettingsBusiness();
        } else if (taskSequence == taskFive) {
            syncStatuses();
        } else if (taskSequence == taskSix) {
            syncStatusSubs();
        } else if (taskSequence == taskSeven) {
            syncUsers();
        } else if (taskSequence == taskEight) {
            syncUserBusinesses();
        } else if (taskSequence == taskNine) {
            syncUserGdpr();
        } else if (taskSequence == taskTen) {
            syncJobs();
        } else if (taskSequence == taskEleven) {
            syncJobUsers();
        } else if (taskSequence == taskTwelve) {
            syncJobTags();
        } else if (taskSequence == taskThirteen) {
            syncJobTodos();
        } else if (taskSequence == taskFourteen) {
            syncJobTodoMedia();
        } else if (taskSequence == taskFifteen) {
            syncJobChats();
        } else if (taskSequence == taskSixteen) {
            syncJobNotifs();
        } else if (taskSequence == taskNineteen) {
            syncJobUserAssigned();
        } else if (taskSequence == taskTwentyOne) {
            syncJobViewedUsers();
        } else if (taskSequence == taskTwenty) {
            syncBusinessViewedUsers();
        } else if (taskSequence == taskEighteen) {
            syncJobTimeCosts();
        } else if (taskSequence == taskSeventeen) {
            syncJobAssets();
        } else if (taskSequence == taskTwentyTwo) {
            syncSyleDorReactions();
        } else if (taskSequence == taskTwentyThree) {
            syncJobAttributes();
        } else if (taskSequence == taskTwentyFour) {
            syncJobLinks();
        } else if (taskSequence == taskTwentyFive) {
            syncBusinessJobAttributeRules();
        } else {
            // Check for restarted and restart it

            if (restartPending) {
                // Start again.
                restartPending = false;
                // Start again from the image step. Clearing imagesQueued lets the new pass add
                // local chat media to the queue again.
                taskSequence = 0;
                imagesQueued = false;
                selectNextTask();
            } else {
                // All steps have run and no start arrived during the pass: release the service.
                stopSync();
            }
        }

    }

    /**
     * Step 1. It sends up to one batch of unsynced businesses, together with a settings entry for
     * each business, and reacts to the reply. A full success marks the batch and calls this method
     * again for the next batch; any other reply goes to markBusinessesFailed, which also calls
     * this method again. An empty read advances to the next step.
     */
    private void syncBusinesses() {
        // Checked before every batch, not only once per step, so a connection lost between batches
        // ends the pass instead of sending a doomed request.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            // Network Problem
            logInfo("No internet");
            stopSync();
            return;
        }

        // getUnsynced is called with 500 and whatever it returns is sent as one request. Assuming
        // rows marked complete no longer come back, 1200 pending rows go out as 500, 500 and 200,
        // and the fourth read is empty.
        List<Business> pendingBusinessList = AppDataBase.Companion.getInstance().businessDao().getUnsynced(500);
        // A null or empty read means the table has nothing left, so the step hands over to the
        // next id.
        if (pendingBusinessList == null || pendingBusinessList.isEmpty()) {
            logInfo("No more User");
            taskSequence++;
            selectNextTask();
            return;
        }

        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            // business_settings_data gets one entry per business, pairing its uuid with its
            // creator's user uuid. It is built in the same loop, so both arrays have the same
            // length and order.
            JSONArray sendBusinessSettings = new JSONArray();

            for (Business business : pendingBusinessList) {
                jArray.put(ModelJsonMapper.businessToJson(business));
                // Add the data for the business settings
                JSONObject businessSettingData = new JSONObject();
                businessSettingData.put("uuid_tBusiness", business.getUuid());
                businessSettingData.put("uuid_tUser_CreatedBy", business.getUuid_tUser_CreatedBy());
                sendBusinessSettings.put(businessSettingData);
            }
            jsonData.put("insert_data", jArray);
            jsonData.put("business_settings_data", sendBusinessSettings);
            // The endpoint key is used three times: to resolve the URL, to pick the client and as
            // the callback tag checked in onResult.
            String url = keyProvider.resolveUrl("save_pri_business");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_business").getApi().
                    saveJobData(url, jsonData.toString());

            // The reply arrives later in onResult; this method returns right after the call is
            // queued, and the next step of the chain starts from the callback.
            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_business", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    // The reply is acted on only when its tag is this step's endpoint key.
                    if (tag.equalsIgnoreCase("save_pri_business")) {
                        if (response.isResult()) {
                            // Any failed insert or update fails the whole batch; rows are not
                            // marked one by one, so a single bad row holds back the other rows of
                            // its batch.
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markBusinessesFailed(pendingBusinessList, response.getMessage());
                            } else if (pendingBusinessList.size() == response.getTotalRecordCount()) {
                                for (Business business : pendingBusinessList) {
                                    // Rows are marked SYNC_COMPLETE before the recursive call, so
                                    // the next getUnsynced read returns a new batch instead of the
                                    // same one.
                                    AppDataBase.Companion.getInstance().businessDao().updateSyncStatus(business.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncBusinesses();
                            } else {
                                logInfo("Error userList: " + pendingBusinessList.size());
                                markBusinessesFailed(pendingBusinessList, response.getMessage());
                            }
                        } else {
                            // An expired token does not count as a failure: refreshToken either
                            // restarts the pass from step 0 or ends it, and this batch is read
                            // again when step 1 comes round.
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markBusinessesFailed(pendingBusinessList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            // A JSONException means the payload could not be built. Up to two retries re-read and
            // rebuild the batch; the third error skips the table for this pass without changing
            // its rows. For example, retryCount goes 1, 2, then 3, which resets it and moves to
            // step 2.
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingBusinessList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncBusinesses();
            }
        }
    }

    /**
     * Step 7: the same batch loop as syncBusinesses for user rows. The array is posted under
     * user_data rather than insert_data, to the save_pri_new_user_v7 endpoint. It runs after the
     * image step, which may have set user rows back to NOT_SYNCED with a new image URL.
     */
    private void syncUsers() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        List<User> pendingUserList = AppDataBase.Companion.getInstance().userDao().getUnsynced(500);
        if (pendingUserList == null || pendingUserList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }

        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();

            for (User user : pendingUserList) {
                jArray.put(ModelJsonMapper.userToJson(user));
            }
            jsonData.put("user_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_new_user_v7");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_new_user_v7").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_new_user_v7", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_new_user_v7")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markUsersFailed(pendingUserList, response.getMessage());
                            } else if (pendingUserList.size() == response.getTotalRecordCount()) {
                                for (User user : pendingUserList) {
                                    AppDataBase.Companion.getInstance().userDao().updateSyncStatus(user.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                // Calls itself again to read the next batch; the loop ends with an
                                // empty read that increments taskSequence.
                                syncUsers();
                            } else {
                                logInfo("Error userList: " + pendingUserList.size());
                                markUsersFailed(pendingUserList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markUsersFailed(pendingUserList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingUserList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncUsers();
            }
        }
    }

    /**
     * Step 10: sends job rows. It runs after step 8, which can repoint a job's user-business uuid
     * from an old value to the server's one, so jobs go out with the ids the server already knows.
     */
    private void syncJobs() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        // Jobs whose image was uploaded in step 0 were set back to NOT_SYNCED there, so they are
        // read again here with the server URL.
        List<Job> pendingJobList = AppDataBase.Companion.getInstance().jobDao().getUnsynced(500);
        if (pendingJobList == null || pendingJobList.isEmpty()) {
            logInfo("No more Jobs");
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();

            for (Job job : pendingJobList) {
                jArray.put(ModelJsonMapper.jobToJson(job));
            }
            jsonData.put("insert_data", jArray);

            String url = keyProvider.resolveUrl("save_pri_job");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_job").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_job", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_job")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobsFailed(pendingJobList, response.getMessage());
                            } else if (pendingJobList.size() == response.getTotalRecordCount()) {
                                for (Job job : pendingJobList) {
                                    AppDataBase.Companion.getInstance().jobDao().updateSyncStatus(job.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                // A full success re-enters this method for the next batch of jobs.
                                syncJobs();
                            } else {
                                logInfo("Error userList: " + pendingJobList.size());
                                markJobsFailed(pendingJobList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobsFailed(pendingJobList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingJobList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobs();
            }
        }
    }

    /**
     * Step 11: sends job-user rows in the usual batch loop. Step 8 may already have rewritten
     * their user-business uuid to the server's value.
     */
    private void syncJobUsers() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        // An empty or null read moves on to step 12.
        List<JobUser> pendingJobUserList = AppDataBase.Companion.getInstance().jobUserDao().getUnsynced(500);
        if (pendingJobUserList == null || pendingJobUserList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }

        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();

            for (JobUser jobUser : pendingJobUserList) {
                jArray.put(ModelJsonMapper.jobUserToJson(jobUser));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_job_user");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_job_user").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_job_user", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_job_user")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobUsersFailed(pendingJobUserList, response.getMessage());
                            } else if (pendingJobUserList.size() == response.getTotalRecordCount()) {
                                for (JobUser jobUser : pendingJobUserList) {
                                    // Each row of the batch is marked by its uuid before the next
                                    // read.
                                    AppDataBase.Companion.getInstance().jobUserDao().updateSyncStatus(jobUser.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncJobUsers();
                            } else {
                                logInfo("Error userList: " + pendingJobUserList.size());
                                markJobUsersFailed(pendingJobUserList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobUsersFailed(pendingJobUserList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingJobUserList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobUsers();
            }
        }
    }

    /**
     * Step 23: sends job attribute rows. The rows' uuid is read as a public field, not through a
     * getter.
     */
    private void syncJobAttributes() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        // Empty read means step 24 comes next.
        List<JobAttribute> pendingJobAttributes = AppDataBase.Companion.getInstance().jobAttributeDao().getUnsynced(500);
        if (pendingJobAttributes == null || pendingJobAttributes.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }

        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();

            for (JobAttribute jobAttribute : pendingJobAttributes) {
                jArray.put(ModelJsonMapper.jobAttributeToJson(jobAttribute));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_jobattribute");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_jobattribute").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_jobattribute", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_jobattribute")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobAttributesFailed(pendingJobAttributes, response.getMessage());
                            } else if (pendingJobAttributes.size() == response.getTotalRecordCount()) {
                                for (JobAttribute jobAttribute : pendingJobAttributes) {
                                    // Marks each attribute complete by its uuid field so the next
                                    // read returns new rows.
                                    AppDataBase.Companion.getInstance().jobAttributeDao().updateSyncStatus(jobAttribute.uuid, ConstantData.SYNC_COMPLETE);
                                }
                                syncJobAttributes();
                            } else {
                                logInfo("Error userList: " + pendingJobAttributes.size());
                                markJobAttributesFailed(pendingJobAttributes, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobAttributesFailed(pendingJobAttributes, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingJobAttributes.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobAttributes();
            }
        }
    }

    /**
     * Step 12: sends job tag rows in batches through save_pri_job_tag, with the same failure
     * counting as the other table steps.
     */
    private void syncJobTags() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        List<JobTag> pendingJobTagList = AppDataBase.Companion.getInstance().jobTagDao().getUnsynced(500);
        if (pendingJobTagList == null || pendingJobTagList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }

        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (JobTag jobTag : pendingJobTagList) {
                jArray.put(ModelJsonMapper.jobTagToJson(jobTag));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_job_tag");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_job_tag").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_job_tag", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_job_tag")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobTagsFailed(pendingJobTagList, response.getMessage());
                            } else if (pendingJobTagList.size() == response.getTotalRecordCount()) {
                                for (JobTag jobTag : pendingJobTagList) {
                                    // Marks the batch complete, then reads the next one.
                                    AppDataBase.Companion.getInstance().jobTagDao().updateSyncStatus(jobTag.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncJobTags();
                            } else {
                                logInfo("Error userList: " + pendingJobTagList.size());
                                markJobTagsFailed(pendingJobTagList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobTagsFailed(pendingJobTagList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingJobTagList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobTags();
            }
        }
    }

    /**
     * Step 13: sends job to-do rows. Its media rows follow in step 14.
     */
    private void syncJobTodos() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        // Null and empty reads are both treated as nothing to send.
        List<JobTodo> pendingJobTodoList = AppDataBase.Companion.getInstance().jobTodoDao().getUnsynced(500);
        if (pendingJobTodoList == null || pendingJobTodoList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }

        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (JobTodo jobTodo : pendingJobTodoList) {
                jArray.put(ModelJsonMapper.jobTodoToJson(jobTodo));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_job_todo");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_job_todo").getApi().saveJobData(url, jsonData.toString());
            // The callback below drives the next batch or the failure path; this method ends once
            // the call is queued.
            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_job_todo", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_job_todo")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobTodosFailed(pendingJobTodoList, response.getMessage());
                            } else if (pendingJobTodoList.size() == response.getTotalRecordCount()) {
                                for (JobTodo jobTodo : pendingJobTodoList) {

                                    AppDataBase.Companion.getInstance().jobTodoDao().updateSyncStatus(jobTodo.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncJobTodos();
                            } else {
                                logInfo("Error userList: " + pendingJobTodoList.size());
                                markJobTodosFailed(pendingJobTodoList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobTodosFailed(pendingJobTodoList, response.getMessage());
                            }
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingJobTodoList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobTodos();
            }
        }
    }

    /**
     * Step 14: sends to-do media rows. Rows whose image was uploaded in step 0 carry the server
     * URL as both file and thumbnail URL and were set back to NOT_SYNCED there.
     */
    private void syncJobTodoMedia() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        // An empty read advances to step 15.
        List<JobTodoMedia> pendingJobTodoMediaList = AppDataBase.Companion.getInstance().jobTodoMediaDao().getUnsynced(500);
        if (pendingJobTodoMediaList == null || pendingJobTodoMediaList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }

        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (JobTodoMedia jobTodoMedia : pendingJobTodoMediaList) {
                jArray.put(ModelJsonMapper.jobTodoMediaToJson(jobTodoMedia));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_job_todo_media");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_job_todo_media").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_job_todo_media", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_job_todo_media")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobTodoMediaFailed(pendingJobTodoMediaList, response.getMessage());
                            } else if (pendingJobTodoMediaList.size() == response.getTotalRecordCount()) {
                                for (JobTodoMedia jobTodoMedia : pendingJobTodoMediaList) {
                                    // Marks each media row complete by its uuid before reading the
                                    // next batch.
                                    AppDataBase.Companion.getInstance().jobTodoMediaDao().updateSyncStatus(jobTodoMedia.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncJobTodoMedia();
                            } else {
                                logInfo("Error userList: " + pendingJobTodoMediaList.size());
                                markJobTodoMediaFailed(pendingJobTodoMediaList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobTodoMediaFailed(pendingJobTodoMediaList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingJobTodoMediaList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobTodoMedia();
            }
        }
    }

    /**
     * Step 15: sends chat rows in batches. After a fully successful batch it also releases queued
     * notifications for chats of item type "6", then reads the next batch. Failure handling
     * matches the other table steps.
     */
    private void syncJobChats() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }
        // Chats whose media was uploaded in step 0 were set back to NOT_SYNCED with the server
        // URL, so they are included here.
        List<SyleDor> pendingSyleDorList = AppDataBase.Companion.getInstance().syleDorDao().getUnsynced(500);
        if (pendingSyleDorList == null || pendingSyleDorList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (SyleDor syleDor : pendingSyleDorList) {
                jArray.put(ModelJsonMapper.syleDorToJson(syleDor));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_job_chat");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_job_chat").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_job_chat", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_job_chat")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobChatsFailed(pendingSyleDorList, response.getMessage());
                            } else if (pendingSyleDorList.size() == response.getTotalRecordCount()) {
                                for (SyleDor syleDor : pendingSyleDorList) {
                                    // Each chat is marked complete before its notifications are
                                    // checked, so a notification sent below refers to a chat the
                                    // server already holds.
                                    AppDataBase.Companion.getInstance().syleDorDao().updateSyncStatus(syleDor.getUuid(), ConstantData.SYNC_COMPLETE);
                                    // Verify if there is queued notification requests
                                    if (syleDor.getUuid_tChatItemType().equals("6")) {
                                        // Read fresh for every matching chat. Notifications are
                                        // matched by job uuid, not chat uuid, so one synced
                                        // type-"6" chat releases every queued notification of its
                                        // job, and each notification uses its own chatUUID.
                                        ArrayList<PendingTagNotification> pendingTagNotificationArrayList = syncHelper.getPendingTagNotifications();
                                        // Handled entries are collected here and removed after
                                        // each loop, because removing from a list while iterating
                                        // it with for-each throws ConcurrentModificationException.
                                        ArrayList<PendingTagNotification> removeItems = new ArrayList<>();
                                        // For new tagging system type (1)
                                        if (!pendingTagNotificationArrayList.isEmpty()) {
                                            // First pass: tagType 1 entries for this job send a
                                            // chat message carrying the job-tag uuid and the tag
                                            // uuid joined by a comma.
                                            for (PendingTagNotification notification : pendingTagNotificationArrayList) {
                                                if (notification.jobUUID.equals(syleDor.getUuid_tJob()) && notification.tagType == 1) {
                                                    SyleDor taggedChat = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(notification.chatUUID);
                                                    JobNotifier.getInstance().notifyChatMessage(getContext(), taggedChat, notification.jobTagUUID + "," + notification.tagUUID);
                                                    // Removed from the stored queue as soon as it is
                                                    // sent, so a later batch or pass does not send it
                                                    // again.
                                                    syncHelper.removePendingTagNotification(notification);
                                                    removeItems.add(notification);
                                                }
                                            }
                                            // Shrinks the local list so the next passes only scan
                                            // entries not yet handled.
                                            pendingTagNotificationArrayList.removeAll(removeItems);
                                        }
                                        // For user assigning Type (2)
                                        if (!pendingTagNotificationArrayList.isEmpty()) {
                                            // Reused for the tagType 2 pass.
                                            removeItems.clear();
                                            for (PendingTagNotification notification : pendingTagNotificationArrayList) {
                                                if (notification.jobUUID.equals(syleDor.getUuid_tJob()) && notification.tagType == 2) {
                                                    // If the assignment row no longer exists, nothing is
                                                    // sent, but the entry is still removed below.
                                                    JobUserAssigned jobUserAssigned = AppDataBase.Companion.getInstance().jobUserAssignedDao().getByUuid(notification.jobUserAssignUUID);
                                                    if (jobUserAssigned != null) {
                                                        SyleDor taggedChat = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(notification.chatUUID);
                                                        // Sends the assignment notification first, then the
                                                        // chat message with the assignment uuid and the
                                                        // assigned user's uuid joined by a comma.
                                                        JobNotifier.getInstance().notifyUserAssigned(getContext(), jobUserAssigned);
                                                        JobNotifier.getInstance().notifyChatMessage(getContext(), taggedChat, jobUserAssigned.getUuid() + "," + jobUserAssigned.getUuid_tUser());
                                                    }
                                                    syncHelper.removePendingTagNotification(notification);
                                                    removeItems.add(notification);
                                                }
                                            }
                                            pendingTagNotificationArrayList.removeAll(removeItems);
                                        }
                                        // For the job link (Type 3)
                                        if (!pendingTagNotificationArrayList.isEmpty()) {
                                            removeItems.clear();
                                            // Third pass: tagType 3 entries for this job.
                                            for (PendingTagNotification notification : pendingTagNotificationArrayList) {
                                                if (notification.jobUUID.equals(syleDor.getUuid_tJob()) && notification.tagType == 3) {
                                                    // If the link row is missing, no message is sent and
                                                    // the entry is still dropped.
                                                    JobLink jobLink = AppDataBase.Companion.getInstance().jobLinkDao().getByUuid(notification.jobLinkUUID);
                                                    if (jobLink != null) {
                                                        SyleDor taggedChat = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(notification.chatUUID);
                                                        // The message payload is five uuids joined by commas
                                                        // in a fixed order: link, job A, job B, business A,
                                                        // business B.
                                                        JobNotifier.getInstance().notifyChatMessage(getContext(), taggedChat, jobLink.uuid +
                                                                "," +
                                                                jobLink.uuidJobA +
                                                                "," +
                                                                jobLink.uuidJobB +
                                                                "," +
                                                                jobLink.uuidBusinessA +
                                                                "," +
                                                                jobLink.uuidBusinessB
                                                        );
                                                    }
                                                    syncHelper.removePendingTagNotification(notification);
                                                    removeItems.add(notification);
                                                }
                                            }
                                            pendingTagNotificationArrayList.removeAll(removeItems);
                                        }
                                    }
                                }
                                // Only reached after the whole batch and its notifications are
                                // handled; re-reads for the next batch of chats.
                                syncJobChats();
                            } else {
                                logInfo("Error userList: " + pendingSyleDorList.size());
                                // A count mismatch goes to markJobChatsFailed, and no
                                // notifications are released for this batch.
                                markJobChatsFailed(pendingSyleDorList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobChatsFailed(pendingSyleDorList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingSyleDorList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobChats();
            }
        }
    }

    /**
     * Step 16: sends job notification rows in batches with the standard reply handling.
     */
    private void syncJobNotifs() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        // Nothing pending moves on to step 17, the job assets.
        List<JobNotif> pendingJobNotifList = AppDataBase.Companion.getInstance().jobNotifDao().getUnsynced(500);
        if (pendingJobNotifList == null || pendingJobNotifList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }

        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (JobNotif jobNotif : pendingJobNotifList) {
                jArray.put(ModelJsonMapper.jobNotifToJson(jobNotif));
            }
            jsonData.put("insert_data", jArray);

            String url = keyProvider.resolveUrl("save_pri_job_notif");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_job_notif").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_job_notif", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_job_notif")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobNotifsFailed(pendingJobNotifList, response.getMessage());
                            } else if (pendingJobNotifList.size() == response.getTotalRecordCount()) {
                                for (JobNotif jobNotif : pendingJobNotifList) {
                                    // Each notification row is marked complete by uuid, then the
                                    // next batch is read.
                                    AppDataBase.Companion.getInstance().jobNotifDao().updateSyncStatus(jobNotif.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncJobNotifs();
                            } else {
                                logInfo("Error userList: " + pendingJobNotifList.size());
                                markJobNotifsFailed(pendingJobNotifList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobNotifsFailed(pendingJobNotifList, response.getMessage());
                            }
                        }
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingJobNotifList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobNotifs();
            }
        }
    }

    /**
     * Step 24: sends job-to-job link rows. Link rows read here are the same ones the chat step
     * looked up for tagType 3 notifications.
     */
    private void syncJobLinks() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }
        // Empty read advances to step 25, the last step.
        List<JobLink> pendingJobLinkList = AppDataBase.Companion.getInstance().jobLinkDao().getUnsynced(500);
        if (pendingJobLinkList == null || pendingJobLinkList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }

        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (JobLink jobLink : pendingJobLinkList) {
                jArray.put(ModelJsonMapper.jobLinkToJson(jobLink));
            }
            jsonData.put("insert_data", jArray);

            String url = keyProvider.resolveUrl("save_pri_jobjoblink");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_jobjoblink").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_jobjoblink", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_jobjoblink")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobLinksFailed(pendingJobLinkList, response.getMessage());
                            } else if (pendingJobLinkList.size() == response.getTotalRecordCount()) {
                                for (JobLink jobLink : pendingJobLinkList) {
                                    // Marks each link complete by its uuid field.
                                    AppDataBase.Companion.getInstance().jobLinkDao().updateSyncStatus(jobLink.uuid, ConstantData.SYNC_COMPLETE);
                                }
                                syncJobLinks();
                            } else {
                                logInfo("Error userList: " + pendingJobLinkList.size());
                                markJobLinksFailed(pendingJobLinkList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobLinksFailed(pendingJobLinkList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingJobLinkList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobLinks();
            }
        }
    }

    /**
     * Step 8. Unlike the other table steps, it builds and posts the request itself on a
     * BackgroundTask through ApiRequest.sendPost, and reads a reply with per-row results. compute
     * returns a ConstantData code, and the onError override turns that code into the next call:
     * another batch, a skip, a token refresh or a counted failure.
     */
    private void syncUserBusinesses() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            // Network Problem
            logInfo("No internet");
            stopSync();
            return;
        }

        // Read on the calling thread before the background task starts; compute and onError both
        // use this list.
        List<UserBusiness> pendingUserBusinesses = AppDataBase.Companion.getInstance().userBusinessDao().getUnsynced(500);
        if (pendingUserBusinesses == null || pendingUserBusinesses.isEmpty()) {
            logInfo("No more User");
            taskSequence++;
            selectNextTask();
            return;
        }
        new BackgroundTask<Integer>(this) {
            @Override
            public Integer compute() {
                try {
                    JSONObject jsonData = new JSONObject();
                    JSONArray dataArray = new JSONArray();
                    // send_invite_data holds one entry for each row whose user syncHelper flags as
                    // new, built from the row, its user and business uuids and the signed-in
                    // admin's UserUUID, or "" if that preference is unset.
                    JSONArray sendEmailArrya = new JSONArray();
                    for (UserBusiness userBusiness : pendingUserBusinesses) {
                        dataArray.put(ModelJsonMapper.userBusinessToJson(userBusiness));
                        // Send the email for the new user uuid
                        try {
                            if (syncHelper.isNewUser(userBusiness.getUuid_tUser())) {
                                JSONObject saveEmail = new JSONObject();
                                saveEmail.put("uuid_tPri_UserBusiness", userBusiness.getUuid());
                                saveEmail.put("uuid_tUser", userBusiness.getUuid_tUser());
                                saveEmail.put("uuid_tBusiness", userBusiness.getUuid_tBusiness());
                                saveEmail.put("uuid_tBusinessAdminUser", prefs.getString("UserUUID", ""));
                                saveEmail.put("updatepassword", false);
                                Log.d("invite data", saveEmail.toString());
                                sendEmailArrya.put(saveEmail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    jsonData.put("insert_data", dataArray);
                    jsonData.put("send_invite_data", sendEmailArrya);
                    // A blocking post, which is acceptable here only because compute runs off the
                    // main thread.
                    String response = ApiRequest.sendPost(DataSyncService.this, "save_pri_user_business_v2", jsonData.toString());
                    JSONObject responseObj = new JSONObject(response);
                    // Token expiry is checked before result, so an expired session returns
                    // E_SESSION_EXPIRED and never counts as a failure.
                    if (responseObj.has("message") && responseObj.getString("message").equalsIgnoreCase("The incoming token has expired")) {
                        return ConstantData.E_SESSION_EXPIRED;
                    }
                    if (responseObj.optBoolean("result")) {
                        Log.d("Alex Debug", responseObj.toString());
                        // getJSONArray throws if success_data or error_data is missing, which ends
                        // in the catch below as E_CODE_INTERNAL.
                        JSONArray successData = responseObj.getJSONArray("success_data");
                        JSONArray faildData = responseObj.getJSONArray("error_data");
                        // A reply with result true but both arrays empty is still E_CODE_UNKNOWN,
                        // so it counts as a failed batch.
                        if (successData.length() > 0 || faildData.length() > 0) {
                            for (int i = 0; i < successData.length(); i++) {
                                String succUserBusUUid = successData.getString(i);
                                // success_data holds row uuids. A uuid that is not in this batch
                                // is ignored; matched rows become SYNC_COMPLETE and lose their
                                // new-user flag, so no second invite is built for that user.
                                UserBusiness userSuccFind = findBusinessByUuid(succUserBusUUid, pendingUserBusinesses);
                                if (userSuccFind != null) {
                                    AppDataBase.Companion.getInstance().userBusinessDao().updateSyncStatus(userSuccFind.getUuid(), ConstantData.SYNC_COMPLETE);
                                    syncHelper.removeNewUser(userSuccFind.getUuid_tUser());

                                }
                            }
                            for (int i = 0; i < faildData.length(); i++) {
                                // Each error entry carries old_uuid and a server-side
                                // user_business_data row. That row is stored as SYNC_COMPLETE, and
                                // job users, chats and jobs that point at old_uuid are repointed
                                // to the server's uuid, before steps 10, 11 and 15 send those rows
                                // later in the pass.
                                JSONObject currFaildData = faildData.getJSONObject(i);
                                String oldUuid = currFaildData.getString("old_uuid");
                                JSONObject newData = currFaildData.getJSONObject("user_business_data");
                                UserBusiness userBusiness = ModelJsonMapper.updateUserBusinessFromJson(new UserBusiness(), newData);
                                userBusiness.setSyncStatus(ConstantData.SYNC_COMPLETE);
                                AppDataBase.Companion.getInstance().userBusinessDao().insert(userBusiness);
                                AppDataBase.Companion.getInstance().jobUserDao().replaceUserBusinessUuid(oldUuid, userBusiness.getUuid());
                                AppDataBase.Companion.getInstance().syleDorDao().replaceUserBusinessUuid(oldUuid, userBusiness.getUuid());
                                AppDataBase.Companion.getInstance().jobDao().replaceUserBusinessUuid(oldUuid, userBusiness.getUuid());
                            }
                            // Success covers both cases: accepted rows and rows replaced by server
                            // data.
                            return ConstantData.CODE_SUCCESS;
                        } else {
                            return ConstantData.E_CODE_UNKNOWN;
                        }
                    } else {
                        return ConstantData.E_CODE_UNKNOWN;
                    }
                } catch (Exception e) {
                    // JSON parsing, a missing key or a failed post all end here as an internal
                    // error.
                    e.printStackTrace();
                    return ConstantData.E_CODE_INTERNAL;
                }
            }

            // Counts one failed reply. On the third it sets every row of the batch to SYNC_ERROR,
            // logs each one to analytics and resets the count; it returns true only in that case.
            private boolean handleRetryExhausted() {
                failureCount++;
                if (failureCount >= 3) {
                    logInfo("Error marking userList: " + pendingUserBusinesses.size());
                    failureCount = 0;
                    for (UserBusiness userBusiness : pendingUserBusinesses) {
                        AppDataBase.Companion.getInstance().userBusinessDao().updateSyncStatus(userBusiness.getUuid(), ConstantData.SYNC_ERROR);
                        try {
                            logAnalytics("tLoc_UserBusiness", "UserBusiness data upload error", userBusiness.getUuid());
                        } catch (Exception e) {
                            DebugLog.logError("Sync Analytics Exception");
                        }
                    }
                    return true;
                }
                return false;
            }

            // Branches on every code compute can return, CODE_SUCCESS included. Success and
            // ordinary failures fall through to syncUserBusinesses for another read. Internal
            // errors retry up to three times before skipping to step 9, and an expired session
            // hands over to refreshToken and stops here.
            @Override
            protected synchronized void onError(Integer error) {
                super.onError(error);
                // Set only when the step is skipped, so the re-read at the end does not run after
                // selectNextTask has already moved on.
                boolean movedToNextTask = false;
                if (error != ConstantData.CODE_SUCCESS) {
                    // For example, the first and second internal errors leave retryCount at 1 and
                    // 2 and re-read the same batch; the third resets it and advances taskSequence.
                    if (error == ConstantData.E_CODE_INTERNAL) {
                        retryCount++;
                        if (retryCount >= 3) {
                            retryCount = 0;
                            movedToNextTask = true;
                            taskSequence++;
                            selectNextTask();
                        }
                    } else {
                        // Returns at once, so no re-read races with the pass that refreshToken
                        // restarts.
                        if (error == ConstantData.E_SESSION_EXPIRED) {
                            refreshToken();
                            return;
                        }
                        // E_CODE_UNKNOWN: count the failure (and on the third mark the batch
                        // SYNC_ERROR), then re-read below.
                        handleRetryExhausted();
                    }
                }

                // Reached after success, after a counted failure and after the first two internal
                // errors.
                if (!movedToNextTask) {
                    syncUserBusinesses();
                }

            }

        }.execute();

    }

    /**
     * Step 9: sends user GDPR rows. Rows are marked by their user uuid rather than a row uuid,
     * both on success and in markUserGdprFailed.
     */
    private void syncUserGdpr() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }
        // Empty read moves on to step 10.
        List<UserGdpr> pendingUserGdprList = AppDataBase.Companion.getInstance().userGdprDao().getUnsynced(500);
        if (pendingUserGdprList == null || pendingUserGdprList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (UserGdpr userGdpr : pendingUserGdprList) {

                jArray.put(ModelJsonMapper.userGdprToJson(userGdpr));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_log_usergdpr");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_log_usergdpr").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_log_usergdpr", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_log_usergdpr")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markUserGdprFailed(pendingUserGdprList, response.getMessage());
                            } else if (pendingUserGdprList.size() == response.getTotalRecordCount()) {
                                for (UserGdpr userGdpr : pendingUserGdprList) {
                                    // The DAO call takes the user uuid, so all GDPR rows of that
                                    // user share the new status.
                                    AppDataBase.Companion.getInstance().userGdprDao().updateSyncStatus(userGdpr.getUuid_tUser(), ConstantData.SYNC_COMPLETE);
                                }
                                syncUserGdpr();
                            } else {
                                logInfo("Error userList: " + pendingUserGdprList.size());
                                markUserGdprFailed(pendingUserGdprList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markUserGdprFailed(pendingUserGdprList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingUserGdprList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncUserGdpr();
            }
        }
    }

    /**
     * Step 5: sends status rows in batches with the standard reply handling, before their
     * sub-statuses in step 6.
     */
    private void syncStatuses() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        List<Status> pendingStatusList = AppDataBase.Companion.getInstance().statusDao().getUnsynced(500);
        if (pendingStatusList == null || pendingStatusList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (Status status : pendingStatusList) {
                jArray.put(ModelJsonMapper.statusToJson(status));
            }
            jsonData.put("insert_data", jArray);

            String url = keyProvider.resolveUrl("save_pri_status");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_status").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_status", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_status")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markStatusesFailed(pendingStatusList, response.getMessage());
                            } else if (pendingStatusList.size() == response.getTotalRecordCount()) {
                                for (Status status : pendingStatusList) {
                                    // Marks each status complete by its uuid, then re-reads.
                                    AppDataBase.Companion.getInstance().statusDao().updateSyncStatus(status.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncStatuses();
                            } else {
                                logInfo("Error userList: " + pendingStatusList.size());
                                markStatusesFailed(pendingStatusList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markStatusesFailed(pendingStatusList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingStatusList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncStatuses();
            }
        }
    }

    /**
     * Step 6: sends sub-status rows. Unlike most steps it records the outcome by writing the whole
     * entity with update, not through updateSyncStatus.
     */
    private void syncStatusSubs() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        List<StatusSub> pendingStatusSubList = AppDataBase.Companion.getInstance().statusSubDao().getUnsynced(500);
        // size() <= 0 behaves like isEmpty; null is checked first.
        if (pendingStatusSubList == null || pendingStatusSubList.size() <= 0) {
            taskSequence++;
            selectNextTask();
            return;
        }

        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (StatusSub statusSub : pendingStatusSubList) {
                jArray.put(ModelJsonMapper.statusSubToJson(statusSub));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_status_sub");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_status_sub").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_status_sub", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_status_sub")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markStatusSubsFailed(pendingStatusSubList, response.getMessage());
                            } else if (pendingStatusSubList.size() == response.getTotalRecordCount()) {
                                for (StatusSub statusSub : pendingStatusSubList) {
                                    // The status is changed on the object read at the start of the
                                    // step and the whole row is written back, so the row ends up
                                    // as it was read plus the new status.
                                    statusSub.setSyncStatus(ConstantData.SYNC_COMPLETE);
                                    AppDataBase.Companion.getInstance().statusSubDao().update(statusSub);
                                }
                                syncStatusSubs();
                            } else {
                                logInfo("Error userList: " + pendingStatusSubList.size());
                                markStatusSubsFailed(pendingStatusSubList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markStatusSubsFailed(pendingStatusSubList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingStatusSubList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncStatusSubs();
            }
        }
    }

    /**
     * Step 3: sends tag rows, after their tag headers in step 2.
     */
    private void syncTags() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        List<Tag> pendingTagList = AppDataBase.Companion.getInstance().tagDao().getUnsynced(500);
        if (pendingTagList == null || pendingTagList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (Tag tag : pendingTagList) {
                jArray.put(ModelJsonMapper.tagToJson(tag));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_tag");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_tag").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_tag", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_tag")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markTagsFailed(pendingTagList, response.getMessage());
                            } else if (pendingTagList.size() == response.getTotalRecordCount()) {
                                // The loop variable is not named tag because onResult's parameter
                                // tag is already in scope, and Java forbids redeclaring a local
                                // name there.
                                for (Tag syncedTag : pendingTagList) {
                                    AppDataBase.Companion.getInstance().tagDao().updateSyncStatus(syncedTag.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncTags();
                            } else {
                                logInfo("Error userList: " + pendingTagList.size());
                                markTagsFailed(pendingTagList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markTagsFailed(pendingTagList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingTagList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncTags();
            }
        }
    }

    /**
     * Step 2: sends tag header rows; tags follow in step 3.
     */
    private void syncTagHeaders() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        // A null list or a size of zero both advance to step 3.
        List<TagHeader> pendingHeaderList = AppDataBase.Companion.getInstance().tagHeaderDao().getUnsynced(500);
        if (pendingHeaderList == null || pendingHeaderList.size() <= 0) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (TagHeader tagHeader : pendingHeaderList) {
                jArray.put(ModelJsonMapper.tagHeaderToJson(tagHeader));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_tag_header");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_tag_header").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_tag_header", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_tag_header")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markTagHeadersFailed(pendingHeaderList, response.getMessage());
                            } else if (pendingHeaderList.size() == response.getTotalRecordCount()) {
                                for (TagHeader tagHeader : pendingHeaderList) {
                                    AppDataBase.Companion.getInstance().tagHeaderDao().updateSyncStatus(tagHeader.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncTagHeaders();
                            } else {
                                logInfo("Error userList: " + pendingHeaderList.size());
                                markTagHeadersFailed(pendingHeaderList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markTagHeadersFailed(pendingHeaderList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingHeaderList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncTagHeaders();
            }
        }
    }

    /**
     * Step 4: sends business settings rows. Step 1 already sent a uuid and creator pair for each
     * new business in business_settings_data, and this step sends the settings rows themselves.
     */
    private void syncSettingsBusiness() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }

        List<SettingsBusiness> pendingSettingsList = AppDataBase.Companion.getInstance().settingsBusinessDao().getUnsynced(500);
        if (pendingSettingsList == null || pendingSettingsList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (SettingsBusiness settingsBusiness : pendingSettingsList) {
                jArray.put(ModelJsonMapper.settingsBusinessToJson(settingsBusiness));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_settings_business");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_settings_business").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_settings_business", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_settings_business")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markSettingsBusinessFailed(pendingSettingsList, response.getMessage());
                            } else if (pendingSettingsList.size() == response.getTotalRecordCount()) {
                                for (SettingsBusiness settingsBusiness : pendingSettingsList) {
                                    // Marks each settings row complete by uuid before the next
                                    // read.
                                    AppDataBase.Companion.getInstance().settingsBusinessDao().updateSyncStatus(settingsBusiness.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncSettingsBusiness();
                            } else {
                                logInfo("Error userList: " + pendingSettingsList.size());
                                markSettingsBusinessFailed(pendingSettingsList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markSettingsBusinessFailed(pendingSettingsList, response.getMessage());
                            }
                        }
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingSettingsList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncSettingsBusiness();
            }
        }
    }

    /**
     * Step 20: sends business-viewed log rows. Rows are marked by the pair of user uuid and
     * business uuid, in both the success and the failure path.
     */
    private void syncBusinessViewedUsers() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }
        List<LogBusinessViewedUser> pendingLogBusinessViewedUserList = AppDataBase.Companion.getInstance().logBusinessViewedUserDao().getUnsynced(500);
        if (pendingLogBusinessViewedUserList == null || pendingLogBusinessViewedUserList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (LogBusinessViewedUser logBusinessViewedUser : pendingLogBusinessViewedUserList) {
                jArray.put(ModelJsonMapper.logBusinessViewedUserToJson(logBusinessViewedUser));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_log_businessvieweduser");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_log_businessvieweduser").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_log_businessvieweduser", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_log_businessvieweduser")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markBusinessViewedUsersFailed(pendingLogBusinessViewedUserList, response.getMessage());
                            } else if (pendingLogBusinessViewedUserList.size() == response.getTotalRecordCount()) {
                                for (LogBusinessViewedUser logBusinessViewedUser : pendingLogBusinessViewedUserList) {
                                    // Debug output of business uuid and view timestamp for each
                                    // row sent.
                                    DebugLog.logLong("LogTimeSequenceUUIBusiness:", logBusinessViewedUser.getUuid_tBusiness() + "," + logBusinessViewedUser.getViewedTs());
                                    // Status is set for the user and business pair, so every
                                    // stored view of that pair gets the new status, not only this
                                    // row.
                                    AppDataBase.Companion.getInstance().logBusinessViewedUserDao().updateSyncStatus(logBusinessViewedUser.getUuid_tUser(), logBusinessViewedUser.getUuid_tBusiness(), ConstantData.SYNC_COMPLETE);
                                }
                                syncBusinessViewedUsers();
                            } else {
                                logInfo("Error userList: " + pendingLogBusinessViewedUserList.size());
                                markBusinessViewedUsersFailed(pendingLogBusinessViewedUserList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markBusinessViewedUsersFailed(pendingLogBusinessViewedUserList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingLogBusinessViewedUserList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncBusinessViewedUsers();
            }
        }

    }

    /**
     * Step 21: sends job-viewed log rows, keyed by the pair of user uuid and job uuid like the
     * business-viewed step.
     */
    private void syncJobViewedUsers() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }
        List<LogJobViewedUser> pendingLogJobViewedUserList = AppDataBase.Companion.getInstance().logJobViewedUserDao().getUnsynced(500);
        if (pendingLogJobViewedUserList == null || pendingLogJobViewedUserList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (LogJobViewedUser logJobViewedUser : pendingLogJobViewedUserList) {
                jArray.put(ModelJsonMapper.logJobViewedUserToJson(logJobViewedUser));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_log_jobvieweduser");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_log_jobvieweduser").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_log_jobvieweduser", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_log_jobvieweduser")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobViewedUsersFailed(pendingLogJobViewedUserList, response.getMessage());
                            } else if (pendingLogJobViewedUserList.size() == response.getTotalRecordCount()) {
                                for (LogJobViewedUser logJobViewedUser : pendingLogJobViewedUserList) {
                                    DebugLog.logLong("LogTimeSequenceUUIJob:", logJobViewedUser.getUuid_tJob() + "," + logJobViewedUser.getViewedTs());
                                    // Marks by user and job pair after logging the job uuid and
                                    // view time.
                                    AppDataBase.Companion.getInstance().logJobViewedUserDao().updateSyncStatus(logJobViewedUser.getUuid_tUser(), logJobViewedUser.getUuid_tJob(), ConstantData.SYNC_COMPLETE);
                                }
                                syncJobViewedUsers();
                            } else {
                                logInfo("Error userList: " + pendingLogJobViewedUserList.size());
                                markJobViewedUsersFailed(pendingLogJobViewedUserList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobViewedUsersFailed(pendingLogJobViewedUserList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingLogJobViewedUserList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobViewedUsers();
            }
        }

    }

    /**
     * Step 17: sends job asset rows in batches with the standard reply handling.
     */
    private void syncJobAssets() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }
        List<JobAsset> pendingJobAssetList = AppDataBase.Companion.getInstance().jobAssetDao().getUnsynced(500);
        if (pendingJobAssetList == null || pendingJobAssetList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (JobAsset jobAsset : pendingJobAssetList) {
                jArray.put(ModelJsonMapper.jobAssetToJson(jobAsset));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_job_asset");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_job_asset").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_job_asset", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_job_asset")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobAssetsFailed(pendingJobAssetList, response.getMessage());
                            } else if (pendingJobAssetList.size() == response.getTotalRecordCount()) {
                                for (JobAsset jobAsset : pendingJobAssetList) {
                                    // Marks each asset complete by uuid, then re-reads.
                                    AppDataBase.Companion.getInstance().jobAssetDao().updateSyncStatus(jobAsset.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncJobAssets();
                            } else {
                                logInfo("Error userList: " + pendingJobAssetList.size());
                                markJobAssetsFailed(pendingJobAssetList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobAssetsFailed(pendingJobAssetList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingJobAssetList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobAssets();
            }
        }

    }

    /**
     * Step 19: sends job assignment rows. After a fully successful batch, each assignment is
     * announced through JobNotifier, together with the chat message recorded for it in the pending
     * chat map, if any.
     */
    private void syncJobUserAssigned() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }
        List<JobUserAssigned> pendingJobUserAssignedList = AppDataBase.Companion.getInstance().jobUserAssignedDao().getUnsynced(500);
        if (pendingJobUserAssignedList == null || pendingJobUserAssignedList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (JobUserAssigned jobUserAssigned : pendingJobUserAssignedList) {
                jArray.put(ModelJsonMapper.jobUserAssignedToJson(jobUserAssigned));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_job_userassigned");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_job_userassigned").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_job_userassigned", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_job_userassigned")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobUserAssignedFailed(pendingJobUserAssignedList, response.getMessage());
                            } else if (pendingJobUserAssignedList.size() == response.getTotalRecordCount()) {
                                // Maps assignment uuid to chat uuid; it is read once per
                                // successful batch.
                                HashMap<String, String> chatAssignMap = syncHelper.getPendingSyleDorMap();
                                for (JobUserAssigned jobUserAssigned : pendingJobUserAssignedList) {
                                    AppDataBase.Companion.getInstance().jobUserAssignedDao().updateSyncStatus(jobUserAssigned.getUuid(), ConstantData.SYNC_COMPLETE);
                                    // The assignment notification goes out for every row of the
                                    // batch, whether or not a chat is mapped to it.
                                    JobNotifier.getInstance().notifyUserAssigned(getContext(), jobUserAssigned);
                                    // No map entry, or an empty one, means no chat message; a
                                    // mapped chat that is no longer in the database is skipped.
                                    String chatUUID = chatAssignMap.get(jobUserAssigned.getUuid());
                                    if (!TextUtils.isEmpty(chatUUID)) {
                                        SyleDor syleDor = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(chatUUID);
                                        if (syleDor != null) {
                                            JobNotifier.getInstance().notifyChatMessage(getContext(), syleDor, jobUserAssigned.getUuid() + "," + jobUserAssigned.getUuid_tUser());
                                        }
                                    }
                                }
                                // The whole map is cleared after the batch, including entries
                                // whose assignments were not in this batch.
                                syncHelper.clearPendingSyleDor();
                                syncJobUserAssigned();
                            } else {
                                logInfo("Error userList: " + pendingJobUserAssignedList.size());
                                markJobUserAssignedFailed(pendingJobUserAssignedList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobUserAssignedFailed(pendingJobUserAssignedList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingJobUserAssignedList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobUserAssigned();
            }
        }

    }

    /**
     * Step 22: sends chat reaction log rows. On success the rows are deleted locally instead of
     * being marked complete; on failure markSyleDorReactionsFailed marks them by uuid.
     */
    private void syncSyleDorReactions() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }
        List<LogSyleDorReaction> pendingLogSyleDorReactionsList = AppDataBase.Companion.getInstance().logSyleDorReactionDao().getUnsynced(500);
        if (pendingLogSyleDorReactionsList == null || pendingLogSyleDorReactionsList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (LogSyleDorReaction logSyleDorReaction : pendingLogSyleDorReactionsList) {
                jArray.put(ModelJsonMapper.logSyleDorReactionToJson(logSyleDorReaction));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_log_reaction");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_log_reaction").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_log_reaction", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_log_reaction")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markSyleDorReactionsFailed(pendingLogSyleDorReactionsList, response.getMessage());
                            } else if (pendingLogSyleDorReactionsList.size() == response.getTotalRecordCount()) {
                                for (LogSyleDorReaction logSyleDorReaction : pendingLogSyleDorReactionsList) {
                                    // Deletion takes the rows out of the table, so the next read
                                    // returns only reactions not yet sent.
                                    AppDataBase.Companion.getInstance().logSyleDorReactionDao().delete(logSyleDorReaction);
                                }
                                syncSyleDorReactions();
                            } else {
                                logInfo("Error userList: " + pendingLogSyleDorReactionsList.size());
                                markSyleDorReactionsFailed(pendingLogSyleDorReactionsList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markSyleDorReactionsFailed(pendingLogSyleDorReactionsList, response.getMessage());
                            }
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingLogSyleDorReactionsList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncSyleDorReactions();
            }
        }
    }

    /**
     * Step 18: sends job time and cost rows in batches with the standard reply handling.
     */
    private void syncJobTimeCosts() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }
        // Empty read advances to step 19.
        List<TimeCost> timeCostList = AppDataBase.Companion.getInstance().timeCostDao().getUnsynced(500);
        if (timeCostList == null || timeCostList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }

        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (TimeCost timeCost : timeCostList) {
                jArray.put(ModelJsonMapper.timeCostToJson(timeCost));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_job_timecost");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_job_timecost").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_job_timecost", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_job_timecost")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markJobTimeCostsFailed(timeCostList, response.getMessage());
                            } else if (timeCostList.size() == response.getTotalRecordCount()) {
                                for (TimeCost newTimeCost : timeCostList) {
                                    AppDataBase.Companion.getInstance().timeCostDao().updateSyncStatus(newTimeCost.getUuid(), ConstantData.SYNC_COMPLETE);
                                }
                                syncJobTimeCosts();
                            } else {
                                logInfo("Error userList: " + timeCostList.size());
                                markJobTimeCostsFailed(timeCostList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markJobTimeCostsFailed(timeCostList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + timeCostList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncJobTimeCosts();
            }
        }
    }

    /**
     * Step 25, the last step. When its read is empty, taskSequence becomes 26, and selectNextTask
     * either restarts the pass or ends it.
     */
    private void syncBusinessJobAttributeRules() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            logInfo("No internet");
            stopSync();
            return;
        }
        final List<BusinessJobAttributeRule> pendingBusinessJobAttributeRuleList = AppDataBase.Companion.getInstance().businessJobAttributeRuleDao().getUnsynced(500);
        // The final empty read here is what ends the table sequence.
        if (pendingBusinessJobAttributeRuleList == null || pendingBusinessJobAttributeRuleList.isEmpty()) {
            taskSequence++;
            selectNextTask();
            return;
        }
        try {
            JSONObject jsonData = new JSONObject();
            JSONArray jArray = new JSONArray();
            for (BusinessJobAttributeRule businessJobAttributeRule : pendingBusinessJobAttributeRuleList) {
                jArray.put(ModelJsonMapper.businessJobAttributeRuleToJson(businessJobAttributeRule));
            }
            jsonData.put("insert_data", jArray);
            String url = keyProvider.resolveUrl("save_pri_businessjobattributerule");
            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_businessjobattributerule").getApi().saveJobData(url, jsonData.toString());

            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_businessjobattributerule", new SaveCallback() {
                @Override
                public void onResult(SaveDataResponse response, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_businessjobattributerule")) {
                        if (response.isResult()) {
                            if (response.getInsertFailedRecordCount() + response.getUpdateFailedRecordCount() > 0) {
                                markBusinessJobAttributeRulesFailed(pendingBusinessJobAttributeRuleList, response.getMessage());
                            } else if (pendingBusinessJobAttributeRuleList.size() == response.getTotalRecordCount()) {
                                for (BusinessJobAttributeRule businessJobAttributeRule : pendingBusinessJobAttributeRuleList) {
                                    AppDataBase.Companion.getInstance().businessJobAttributeRuleDao().updateSyncStatus(businessJobAttributeRule.uuid, ConstantData.SYNC_COMPLETE);
                                }
                                syncBusinessJobAttributeRules();
                            } else {
                                logInfo("Error userList: " + pendingBusinessJobAttributeRuleList.size());
                                markBusinessJobAttributeRulesFailed(pendingBusinessJobAttributeRuleList, response.getMessage());
                            }
                        } else {
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                refreshToken();
                            } else {
                                markBusinessJobAttributeRulesFailed(pendingBusinessJobAttributeRuleList, response.getMessage());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            logInfo("Internal Error userList: " + pendingBusinessJobAttributeRuleList.size());
            retryCount++;
            if (retryCount >= 3) {
                retryCount = 0;
                taskSequence++;
                selectNextTask();
            } else {
                syncBusinessJobAttributeRules();
            }
        }
    }

    /**
     * Linear search of the current batch by row uuid; it returns null when the uuid is not there,
     * and the caller then ignores that success entry.
     */
    private UserBusiness findBusinessByUuid(String uuid, List<UserBusiness> allItems) {
        for (UserBusiness userBusiness : allItems) {
            if (userBusiness.getUuid().equals(uuid)) {
                return userBusiness;
            }
        }
        return null;
    }

    /**
     * All progress lines use the DataSyncService tag at info level.
     */
    private void logInfo(String message) {
        Log.i("DataSyncService", message);
    }

    /**
     * Ends a pass, whether all steps ran or a check stopped it early (lost network, failed token
     * refresh or setup error). running is cleared before stopSelf so the next start command begins
     * a new pass.
     */
    private void stopSync() {
        logInfo("Service ended");
        // true asks listeners to refresh their count of unsynced rows now that the pass is over.
        broadcastUnsyncCounter(true);
        running = false;
        // clearDeletedRows is called at every stop, including early ones.
        AppDatabaseHelper.Companion.getInstance().clearDeletedRows();
        // Local broadcast inside the app; the system-wide SYNC_STOP follows.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("sync_service_completed"));
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("org.irishapps.android.snapfix.SYNC_STOP");
        sendBroadcast(broadcastIntent);
        // stopSelf ends the started service; a restart request still held in restartPending is not
        // acted on after this.
        stopSelf();
    }

    private void refreshToken() {
        // Handles an expired-token reply from any step. No reference to the refresher is kept; the
        // listener below is the only way back into the pass.
        new TokenRefresher(getContext(), new TokenRefresher.TokenListener() {
            @Override
            public void taskFailed(String errorMessage) {
                // The app is told through the local jwt_token_expired broadcast, then the pass
                // ends.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("jwt_token_expired"));
                stopSync();
            }

            @Override
            public void taskSuccessful(String responseMessage) {
                // The pass starts over at step 0 with imagesQueued cleared; the batch that hit the
                // expiry is read again when its step comes round.
                taskSequence = 0;
                imagesQueued = false;
                selectNextTask();
            }
        });
    }

    /**
     * Step 0 driver, called once to start and again after every image is finished, skipped or
     * given up. It keeps imageQueue aligned so that its head is the image in progress. Worked
     * example with pending [A, B]: the first call loads [A, B] and uploads A; the next removes A
     * and uploads B; the next removes B, finds the list empty, and either queues chat media or
     * advances to step 1.
     */
    final void processNextImage() {

        // Checked for each image, so a lost connection between uploads ends the pass.
        if (!NetworkHelper.isNetworkAvailable(this)) {
            // Network Problem
            logInfo("No internet");
            stopSync();
            return;
        }

        // The head is the image the previous call worked on, so it is dropped first. Retries call
        // the upload method directly, so a retried image stays at the head until it is finished.
        if (imageQueue != null && !imageQueue.isEmpty()) {
            imageQueue.remove(0);
        }

        if (imageQueue == null) {
            // Loaded on the first call and again after the queue was emptied and set to null.
            imageQueue = AppDataBase.Companion.getInstance().imageDao().getPending();
        }

        if (imageQueue.isEmpty()) {
            logInfo("No more Image");
            // null forces a fresh load next time, which picks up entries added by queueChatImages.
            imageQueue = null;
            // On the first empty queue of a pass, local chat media is added and the queue runs
            // again; on the second, the image step is done.
            if (!imagesQueued) {
                queueChatImages();
            } else {
                taskSequence++;
                selectNextTask();
            }
            return;
        }

        // The head is read, not removed; it stays at index 0 while its upload runs.
        Image image = imageQueue.get(0);
        // Image kinds are posted to the save_image endpoint, chat and to-do videos go to Firebase
        // Storage, and docs and voice notes go to the save_document endpoint.
        switch (image.getType()) {
            case "group":
            case "user":
            case "job":
            case "chat":
            case "ToDoMediaImage":
                // Covers images for businesses ("group"), users, jobs, chats and to-do media.
                uploadImage(image);
                break;
            case "chatVideo":
                // Chat videos report to ImageSyncListener, keyed by the chat uuid.
                uploadChatVideo(image);
                break;
            case "ToDoMediaVideo":
                uploadTodoVideo(image);
                break;
            case "doc":
            case "voice":
                // Documents and voice notes share the document endpoint.
                uploadDocument(image);
                break;
        }
    }

    // Creates image entries for chat media that is still local, then restarts the image queue
    private void queueChatImages() {
        // Set before anything else, so the next time the queue runs empty processNextImage
        // advances to step 1 instead of returning here.
        imagesQueued = true;
        // Chats whose media is still local according to the DAO query.
        List<SyleDor> chatList = AppDataBase.Companion.getInstance().syleDorDao().getWithPendingMedia();
        if (chatList != null && !chatList.isEmpty()) {
            for (int i = 0; i < chatList.size(); i++) {
                SyleDor syleDor = chatList.get(i);
                // A chat can have at most one image entry found here; if one exists, it is reused
                // instead of creating a second.
                Image image = AppDataBase.Companion.getInstance().imageDao().getByChatUuid(chatList.get(i).getUuid());
                if (image != null) {
                    // The status change only reaches the database if the save below runs; http
                    // URLs, empty paths and missing files leave the stored entry unchanged.
                    image.setSyncStatus(ConstantData.SYNC_ERROR);
                    // Only a non-empty path that is not an http URL and names an existing file is
                    // worth saving; File.exists is checked inside try so a bad path cannot stop
                    // the loop.
                    if (!TextUtils.isEmpty(image.getImage()) && !StringUtils.isHttpUrl(image.getImage())) {
                        try {
                            if (new File(image.getImage()).exists()) {
                                AppDataBase.Companion.getInstance().imageDao().save(image);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // No entry exists yet, so one is built from the chat's file URL, linked to the
                    // chat uuid.
                    Image chatImage = null;
                    // Chat item types "2", "3" and "4" become "chat" entries, "5" a "chatVideo",
                    // "36" a "doc" and "37" a "voice"; any other type creates nothing.
                    if (!syleDor.getUuid_tChatItemType().equals("3") && !syleDor.getUuid_tChatItemType().equals("2")
                            && !syleDor.getUuid_tChatItemType().equals("4")) {
                        if (syleDor.getUuid_tChatItemType().equals("5")) {
                            chatImage = new Image(BaseActivity.generateUuid(), syleDor.getFileUrl(), "chatVideo",
                                    "", "", syleDor.getUuid(), ConstantData.NOT_SYNCED);
                        } else if (syleDor.getUuid_tChatItemType().equals("36")) {
                            chatImage = new Image(BaseActivity.generateUuid(), syleDor.getFileUrl(), "doc", "", "",
                                    syleDor.getUuid(), ConstantData.NOT_SYNCED);
                        } else if (syleDor.getUuid_tChatItemType().equals("37")) {
                            chatImage = new Image(BaseActivity.generateUuid(), syleDor.getFileUrl(), "voice", "",
                                    "", syleDor.getUuid(), ConstantData.NOT_SYNCED);
                        }
                    } else {
                        chatImage = new Image(BaseActivity.generateUuid(), syleDor.getFileUrl(), "chat", "", "",
                                syleDor.getUuid(), ConstantData.NOT_SYNCED);
                    }
                    // null here means the item type has no media kind.
                    if (chatImage != null) {
                        // The NOT_SYNCED passed to the constructor is replaced by SYNC_ERROR
                        // before saving; as above, it is saved only for an existing local file.
                        chatImage.setSyncStatus(ConstantData.SYNC_ERROR);
                        if (!TextUtils.isEmpty(chatImage.getImage()) && !StringUtils.isHttpUrl(chatImage.getImage())) {
                            try {
                                if (new File(chatImage.getImage()).exists()) {
                                    AppDataBase.Companion.getInstance().imageDao().save(chatImage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // imageQueue is null at this point, so processNextImage reloads the pending images
            // from the database and works through what these saves added.
            processNextImage();
        } else {
            // No chat has pending media, so the image step ends here.
            taskSequence++;
            selectNextTask();
        }
    }

    private void uploadTodoVideo(final Image image) {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            // Network Problem
            logInfo("No internet");
            stopSync();
            return;
        }

        // Stored path of the local file; it is parsed as a Uri both for the upload and for the
        // object name.
        String imagePath = image.getImage();
        // The image uuid doubles as the to-do media row uuid, as in the give-up path below.
        final String mediaUuid = image.getUuid();
        try {
            // The same child path is built twice, for the upload and for the URL lookup, so both
            // refer to one object.
            storageRef
                    .child("Videos")
                    .child(Uri.parse(imagePath).getLastPathSegment())
                    .putFile(Uri.parse(imagePath))
                    .continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                            // A failed upload sets the entry back to NOT_SYNCED and rethrows, so
                            // the chained task fails and the listener sees the exception instead
                            // of a URL.
                            if (!task.isSuccessful()) {
                                image.setSyncStatus(ConstantData.NOT_SYNCED);
                                AppDataBase.Companion.getInstance().imageDao().save(image);
                                throw task.getException();
                            }
                            // Continue with the task to get the download URL
                            return storageRef
                                    .child("Videos")
                                    .child(Uri.parse(imagePath).getLastPathSegment()).getDownloadUrl();
                        }
                    })
                    .addOnCompleteListener(new TodoMediaSyncListener(this, mediaUuid, image));
        } catch (Exception e) {
            // Only exceptions thrown while setting up the upload reach here; failures of the
            // upload itself arrive later through the task chain. For example, the first two
            // exceptions leave failureCount at 1 and 2 and retry; the third gives up on the file.
            e.printStackTrace();

            failureCount++;
            if (failureCount >= 3) {

                failureCount = 0;

                // Video upload failed - mark image as conflict
                image.setSyncStatus(ConstantData.SYNC_ERROR);
                // The entry is kept as SYNC_ERROR and logged to analytics.
                AppDataBase.Companion.getInstance().imageDao().save(image);
                try {
                    logAnalytics("tLoc_Image", e.getLocalizedMessage(), image.getUuid());
                } catch (Exception ex) {
                    DebugLog.logError("Sync Analytics Exception");
                }

                // The matching to-do media row, if present, is set SYNC_COMPLETE and logged as
                // well, so its table step does not pick it up again.
                JobTodoMedia jobTodoMedia = AppDataBase.Companion.getInstance().jobTodoMediaDao().getByUuid(mediaUuid);
                if (jobTodoMedia != null) {
                    jobTodoMedia.setSyncStatus(ConstantData.SYNC_COMPLETE);
                    AppDataBase.Companion.getInstance().jobTodoMediaDao().update(jobTodoMedia);
                    try {
                        logAnalytics("tLoc_SyleDor", e.getLocalizedMessage(), jobTodoMedia.getUuid());
                    } catch (Exception ex) {
                        DebugLog.logError("Sync Analytics Exception");
                    }
                }
                // Moves on; the failed entry is dropped from the head of the queue.
                processNextImage();
            } else {
                // Retries the same image without going through processNextImage, so it stays at
                // the head.
                uploadTodoVideo(image);
            }
        }
    }

    /**
     * Same upload chain as uploadTodoVideo, for chat videos. The outcome goes to ImageSyncListener
     * keyed by the chat uuid, and App Check is configured before anything else.
     */
    final void uploadChatVideo(final Image image) {

        // App Check is set up with the Play Integrity provider on every call, before the network
        // check.
        FirebaseAppCheck appCheck = FirebaseAppCheck.getInstance();
        appCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());

        // Automatic App Check token refresh is turned off.
        appCheck.setTokenAutoRefreshEnabled(false);
        // Check for network connection
        if (!NetworkHelper.isNetworkAvailable(this)) {
            // Network Problem
            logInfo("No internet");
            stopSync();
            return;
        }

        String imagePath = image.getImage();
        // The chat uuid links the result back to the chat row, both in the listener and in the
        // give-up path.
        final String chatUuid = image.getUuid_tChat();
        try {
            // Files go to Videos/ followed by the last path segment, the same folder
            // uploadTodoVideo uses.
            storageRef
                    .child("Videos")
                    .child(Uri.parse(imagePath).getLastPathSegment())
                    .putFile(Uri.parse(imagePath))
                    .continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                            // Upload failure: the entry goes back to NOT_SYNCED and the exception
                            // is rethrown so the chain fails.
                            if (!task.isSuccessful()) {
                                image.setSyncStatus(ConstantData.NOT_SYNCED);
                                AppDataBase.Companion.getInstance().imageDao().save(image);
                                DebugLog.logError("FIREBASE : Video not upload error");
                                throw task.getException();
                            }
                            // Continue with the task to get the download URL
                            return storageRef
                                    .child("Videos")
                                    .child(Uri.parse(imagePath).getLastPathSegment()).getDownloadUrl();
                        }
                    })
                    .addOnCompleteListener(new ImageSyncListener(this, chatUuid, image)).addOnFailureListener(new OnFailureListener() {
                // Extra listener that only logs the failure message; completion handling stays
                // with ImageSyncListener.
                @Override
                public void onFailure(Exception e) {
                    DebugLog.logError(e.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            // Only synchronous setup exceptions land here; three in a row give up on the file, and
            // fewer retry it.
            DebugLog.logError("FIREBASE : Video exception");
            e.printStackTrace();

            failureCount++;
            if (failureCount >= 3) {

                failureCount = 0;

                // Image upload failed - mark image as conflict
                image.setSyncStatus(ConstantData.SYNC_ERROR);
                AppDataBase.Companion.getInstance().imageDao().save(image);
                try {
                    logAnalytics("tLoc_Image", e.getLocalizedMessage(), image.getUuid());
                } catch (Exception ex) {
                    DebugLog.logError("Sync Analytics Exception");
                }

                // After giving up, the chat row is set SYNC_COMPLETE and logged, so the chat step
                // does not wait on its media.
                SyleDor syleDor = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(chatUuid);
                if (syleDor != null) {
                    syleDor.setSyncStatus(ConstantData.SYNC_COMPLETE);
                    AppDataBase.Companion.getInstance().syleDorDao().update(syleDor);
                    try {
                        logAnalytics("tLoc_SyleDor", e.getLocalizedMessage(), syleDor.getUuid());
                    } catch (Exception ex) {
                        DebugLog.logError("Sync Analytics Exception");
                    }
                }
                // The failed entry leaves the head of the queue on this call.
                processNextImage();
            } else {
                uploadChatVideo(image);
            }
        }
    }

    /**
     * Posts one image file as multipart to the save_image endpoint. handleImageUploadResponse
     * receives the reply with the type and owner ids captured here, and decides whether to
     * continue, retry or refresh the token.
     */
    private void uploadImage(final Image image) {
        final String type = image.getType();
        // Captured before the call so the reply handler can find the user, business, job or chat
        // row to update.
        final String userUuid = image.getUuid_tUser();
        final String jobUuid = image.getUuid_tJob();
        final String chatUuid = image.getUuid_tChat();

        // Upload image file
        String url = keyProvider.resolveUrl("save_image");
        // FileUtils turns the stored Uri string into a file path.
        File file = new File(FileUtils.getFilePath(DataSyncService.this, Uri.parse(image.getImage())));
        // A file that no longer exists cannot be uploaded, so the entry is marked SYNC_COMPLETE
        // and the queue moves on without a request.
        if (!file.exists()) {
            // File has been deleted
            image.setSyncStatus(ConstantData.SYNC_COMPLETE);
            AppDataBase.Companion.getInstance().imageDao().save(image);
            processNextImage();
            failureCount = 0;
        } else {
            // RequestBody with a File argument streams the file as the part body.
            RequestBody requestFile = RequestBody.create(file, MediaType.parse("multipart/form-data"));
            // The file part is named uploaded_file, and its filename is the stored path string.
            MultipartBody.Part body = MultipartBody.Part.createFormData("uploaded_file", image.getImage(), requestFile);

            RequestBody name = RequestBody.create(image.getImage(), MediaType.parse("multipart/form-data"));

            // Unlike the table steps, the client is looked up with the resolved URL, while the
            // callback tag is "save_image".
            Call<CheckResponse> call = ApiClientFactory.getClient(getContext(), url).getApi().uploadImageToServer(url, body, name);
            // The lambda forwards the captured values, so the handler works without reading
            // imageQueue.
            ApiCaller.getInstance().executeCheck(getContext(), call, "save_image",
                    (response, tag) -> handleImageUploadResponse(type, userUuid, jobUuid, chatUuid, image, response, tag));

        }
    }

    /**
     * Uploads a chat document or voice file to the save_document endpoint on a BackgroundTask. On
     * success the chat row gets the returned URL and goes back to NOT_SYNCED; on three failures
     * both the image entry and the chat are set SYNC_ERROR.
     */
    private void uploadDocument(final Image image) {
        final String chatUuid = image.getUuid_tChat();
        final String url = keyProvider.resolveUrl("save_document");
        // The stored path is used directly as a File, without the Uri resolution uploadImage
        // performs.
        final File file = new File(image.getImage());
        // compute stores the returned URL here and onError reads it. A one-element array is used
        // because the anonymous class can only capture effectively final locals.
        final String[] docUrl = {""};
        DebugLog.logLong("Url: ", url);
        new BackgroundTask<Integer>(this) {
            @Override
            public Integer compute() {
                try {
                    // The uploader is built fresh for each attempt, with the endpoint key,
                    // resolved URL and UTF-8 charset.
                    MultipartUploader uploader = new MultipartUploader(DataSyncService.this, "save_document", url, "UTF-8");
                    // The file goes in the uploaded_file part; the image's user uuid is passed as
                    // the third argument.
                    uploader.addFilePartNamed("uploaded_file", file, image.getUuid_tUser());
                    String response = uploader.readResponse();
                    JSONObject responseObj = new JSONObject(response);
                    // success must equal 1; any other value is E_CODE_UNKNOWN. A missing key or a
                    // reply that is not JSON throws and becomes E_CODE_INTERNAL.
                    if (responseObj.getInt("success") == 1) {
                        String fileUrl = responseObj.getString("doc_url");
                        Log.d("Doc url ", fileUrl);
                        docUrl[0] = fileUrl;
                        return ConstantData.CODE_SUCCESS;
                    }
                    return ConstantData.E_CODE_UNKNOWN;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception in compute becomes this code and counts as a failure in
                    // onError.
                    return ConstantData.E_CODE_INTERNAL;
                }
            }

            // Branches on every code compute can return, CODE_SUCCESS included, so both outcomes
            // are handled here.
            @Override
            protected synchronized void onError(Integer error) {
                super.onError(error);
                if (error.intValue() == ConstantData.CODE_SUCCESS) {
                    SyleDor syleDor = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(chatUuid);
                    if (syleDor != null) {
                        syleDor.setFileUrl(docUrl[0]);
                        // NOT_SYNCED lets the chat step (step 15) send the new URL later in this
                        // pass.
                        syleDor.setSyncStatus(ConstantData.NOT_SYNCED);
                        AppDataBase.Companion.getInstance().syleDorDao().update(syleDor);
                        // The notification carries the document URL as its extra text.
                        JobNotifier.getInstance().notifyChatMessage(DataSyncService.this, syleDor, docUrl[0]);
                    }
                    image.setSyncStatus(ConstantData.SYNC_COMPLETE);
                    AppDataBase.Companion.getInstance().imageDao().save(image);
                    // A finished upload clears the failure count for the next image.
                    failureCount = 0;
                    // The broadcast is sent even when the chat row was not found, without the job
                    // and chat extras.
                    Intent intent = new Intent("chat_document_uploaded");
                    if (syleDor != null) {
                        intent.putExtra("job_uuid", syleDor.getUuid_tJob());
                        intent.putExtra("syledor_uuid", syleDor.getUuid());
                        intent.putExtra("syledor", syleDor);
                    }
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    processNextImage();
                } else {
                    // For example, the first two failures leave failureCount at 1 and 2 and upload
                    // the same file again; the third resets it and gives up.
                    failureCount++;
                    if (failureCount >= 3) {
                        failureCount = 0;
                        // The entry is kept as SYNC_ERROR, and its chat, if present, is marked
                        // SYNC_ERROR too.
                        image.setSyncStatus(ConstantData.SYNC_ERROR);
                        AppDataBase.Companion.getInstance().imageDao().save(image);
                        SyleDor syleDor = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(chatUuid);
                        if (syleDor != null) {
                            syleDor.setSyncStatus(ConstantData.SYNC_ERROR);
                            AppDataBase.Companion.getInstance().syleDorDao().update(syleDor);
                        }
                        processNextImage();
                    } else {
                        // Retries the same image, which stays at the head of the queue.
                        uploadDocument(image);
                    }
                }
            }
        }.execute();
    }


    /**
     * Normalises the arguments before passing them to AnalyticsTracker: a null or empty message or
     * uuid becomes "", and a message whose trimmed length is over 100 is cut to its first 99
     * characters. For example, a 150-character message keeps 99 characters, while a 110-character
     * one whose last 20 characters are spaces trims to 90 and is kept whole.
     */
    final void logAnalytics(String table, String message, String uuid) {
        // TextUtils.isEmpty is true for null as well as "", so both become "".
        if (TextUtils.isEmpty(message)) {
            message = "";
        } else if (message.trim().length() > 100) {
            // The cut applies to the untrimmed message, so leading spaces count toward the 99
            // characters.
            message = message.substring(0, 99);
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = "";
        }

        // Every markXFailed method and upload give-up path reports through this call, wrapped in
        // its own try so a failing log never stops the marking.
        AnalyticsTracker.getInstance().logDataSyncError(this, table, message, uuid);
    }

    /**
     * Local broadcast of unsync_data_counter with is_need_to_refresh_count: false from
     * onStartCommand and true from stopSync.
     */
    private void broadcastUnsyncCounter(boolean isNeedToRefresh) {
        Intent intent = new Intent("unsync_data_counter");
        intent.putExtra("is_need_to_refresh_count", isNeedToRefresh);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        DebugLog.logLong("DataSyncService==========>", "<=======Destroy");
        // stopForeground(true) also removes any foreground notification this service posted.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Records one failed reply for the business batch, then resends. Worked count from
     * failureCount 0: the first and second failures leave it at 1 and 2 and send the same rows
     * again; the third reaches 3, resets it to 0, sets every business of the batch to SYNC_ERROR
     * with one analytics entry each, and then calls syncBusinesses to read again.
     */
    private void markBusinessesFailed(List<Business> pendingBusinessList, String errorMessage) {
        // This counter is cleared only here at the threshold or when selectNextTask picks a new
        // step; a successful batch in between does not reset it.
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingBusinessList.size());
            failureCount = 0;
            for (Business business : pendingBusinessList) {
                AppDataBase.Companion.getInstance().businessDao().updateSyncStatus(business.getUuid(), ConstantData.SYNC_ERROR);
                // Analytics errors are caught per row, so one failed log does not stop the
                // remaining rows from being marked.
                try {
                    logAnalytics("tLoc_Business", errorMessage, business.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        // Called on every failure, not only after marking, so the step either resends the batch or
        // continues with the next read.
        syncBusinesses();
    }

    /**
     * Same three-strike marking for business job-attribute rules, keyed by the public uuid field,
     * then re-runs step 25.
     */
    private void markBusinessJobAttributeRulesFailed(List<BusinessJobAttributeRule> pendingBusinessJobAttributeRuleList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingBusinessJobAttributeRuleList.size());
            failureCount = 0;
            for (BusinessJobAttributeRule businessJobAttributeRule : pendingBusinessJobAttributeRuleList) {
                AppDataBase.Companion.getInstance().businessJobAttributeRuleDao().updateSyncStatus(businessJobAttributeRule.uuid, ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_BusinessJobAttributeRule", errorMessage, businessJobAttributeRule.uuid);
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncBusinessJobAttributeRules();
    }

    /**
     * Three-strike marking for tag headers; the third failure sets the batch SYNC_ERROR, and every
     * failure re-runs step 2.
     */
    private void markTagHeadersFailed(List<TagHeader> pendingHeaderList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingHeaderList.size());
            failureCount = 0;
            for (TagHeader tagHeader : pendingHeaderList) {
                AppDataBase.Companion.getInstance().tagHeaderDao().updateSyncStatus(tagHeader.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_TagHeader", errorMessage, tagHeader.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncTagHeaders();
    }

    /**
     * Three-strike marking for tags, logged under tLoc_Tag, then re-runs step 3.
     */
    private void markTagsFailed(List<Tag> pendingTagList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingTagList.size());
            failureCount = 0;
            for (Tag tag : pendingTagList) {
                AppDataBase.Companion.getInstance().tagDao().updateSyncStatus(tag.getUuid(),
                        ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_Tag", errorMessage, tag.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncTags();
    }

    /**
     * Three-strike marking for business settings, then re-runs step 4.
     */
    private void markSettingsBusinessFailed(List<SettingsBusiness> pendingSettingsList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingSettingsList.size());
            failureCount = 0;
            for (SettingsBusiness settingsBusiness : pendingSettingsList) {
                AppDataBase.Companion.getInstance().settingsBusinessDao().updateSyncStatus(settingsBusiness.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_SettingsBusiness", errorMessage, settingsBusiness.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncSettingsBusiness();

    }

    /**
     * Three-strike marking for statuses, then re-runs step 5.
     */
    private void markStatusesFailed(List<Status> pendingStatusList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingStatusList.size());
            failureCount = 0;
            for (Status status : pendingStatusList) {
                AppDataBase.Companion.getInstance().statusDao().updateSyncStatus(status.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_Status", errorMessage, status.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncStatuses();
    }

    /**
     * Three-strike marking for sub-statuses. Like syncStatusSubs, it writes the whole entity with
     * update instead of calling updateSyncStatus.
     */
    private void markStatusSubsFailed(List<StatusSub> pendingStatusSubList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingStatusSubList.size());
            failureCount = 0;
            for (StatusSub statusSub : pendingStatusSubList) {
                // The object comes from the batch read at the start of the step, so update writes
                // back the row as it was then, with the new status.
                statusSub.setSyncStatus(ConstantData.SYNC_ERROR);
                AppDataBase.Companion.getInstance().statusSubDao().update(statusSub);
                try {
                    logAnalytics("tLoc_StatusSub", errorMessage, statusSub.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncStatusSubs();
    }

    /**
     * Three-strike marking for users, then re-runs step 7.
     */
    private void markUsersFailed(List<User> pendingUserList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingUserList.size());
            failureCount = 0;
            for (User user : pendingUserList) {
                AppDataBase.Companion.getInstance().userDao().updateSyncStatus(user.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_User", errorMessage, user.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncUsers();
    }

    /**
     * Three-strike marking for GDPR rows. The status is set by user uuid, while analytics records
     * the row's own uuid.
     */
    private void markUserGdprFailed(List<UserGdpr> pendingUserGdprList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingUserGdprList.size());
            failureCount = 0;
            for (UserGdpr userGdpr : pendingUserGdprList) {
                // Keyed by user uuid, like the success path in syncUserGdpr.
                AppDataBase.Companion.getInstance().userGdprDao().updateSyncStatus(userGdpr.getUuid_tUser(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_Log_UserGdpr", errorMessage, userGdpr.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncUserGdpr();
    }

    /**
     * Three-strike marking for jobs, then re-runs step 10.
     */
    private void markJobsFailed(List<Job> pendingJobList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingJobList.size());
            failureCount = 0;
            for (Job job : pendingJobList) {
                AppDataBase.Companion.getInstance().jobDao().updateSyncStatus(job.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_Job", errorMessage, job.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobs();
    }

    /**
     * Three-strike marking for job assets, then re-runs step 17.
     */
    private void markJobAssetsFailed(List<JobAsset> pendingJobAssetList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingJobAssetList.size());
            failureCount = 0;
            for (JobAsset jobAsset : pendingJobAssetList) {
                AppDataBase.Companion.getInstance().jobAssetDao().updateSyncStatus(jobAsset.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_JobAsset", errorMessage, jobAsset.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobAssets();
    }

    /**
     * Three-strike marking for job attributes, keyed by the public uuid field, then re-runs step
     * 23.
     */
    private void markJobAttributesFailed(List<JobAttribute> pendingJobAttributes, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingJobAttributes.size());
            failureCount = 0;
            for (JobAttribute jobAttribute : pendingJobAttributes) {
                AppDataBase.Companion.getInstance().jobAttributeDao().updateSyncStatus(jobAttribute.uuid, ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_JobAttribute", errorMessage, jobAttribute.uuid);
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobAttributes();
    }

    /**
     * Three-strike marking for job users, then re-runs step 11.
     */
    private void markJobUsersFailed(List<JobUser> pendingJobUserList, String errorMessage) {
        failureCount++;
        // Unlike the other markXFailed methods, this one also logs the batch size on every
        // failure, not only on the third.
        logInfo("Error marking userList: " + pendingJobUserList.size());
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingJobUserList.size());
            failureCount = 0;
            for (JobUser jobUser : pendingJobUserList) {
                AppDataBase.Companion.getInstance().jobUserDao().updateSyncStatus(jobUser.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_JobUser", errorMessage, jobUser.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobUsers();
    }

    /**
     * Three-strike marking for job tags, then re-runs step 12.
     */
    private void markJobTagsFailed(List<JobTag> pendingJobTagList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingJobTagList.size());
            failureCount = 0;
            for (JobTag jobTag : pendingJobTagList) {
                AppDataBase.Companion.getInstance().jobTagDao().updateSyncStatus(jobTag.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_JobTag", errorMessage, jobTag.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobTags();
    }

    /**
     * Three-strike marking for job to-dos, then re-runs step 13.
     */
    private void markJobTodosFailed(List<JobTodo> pendingJobTodoList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingJobTodoList.size());
            failureCount = 0;
            for (JobTodo jobTodo : pendingJobTodoList) {
                AppDataBase.Companion.getInstance().jobTodoDao().updateSyncStatus(jobTodo.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_JobTodo", errorMessage, jobTodo.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobTodos();
    }

    /**
     * Three-strike marking for to-do media rows, then re-runs step 14.
     */
    private void markJobTodoMediaFailed(List<JobTodoMedia> pendingJobTodoMediaList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingJobTodoMediaList.size());
            failureCount = 0;
            for (JobTodoMedia jobTodoMedia : pendingJobTodoMediaList) {
                AppDataBase.Companion.getInstance().jobTodoMediaDao().updateSyncStatus(jobTodoMedia.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_JobTodoMedia", errorMessage, jobTodoMedia.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobTodoMedia();
    }

    /**
     * Three-strike marking for chats. Notifications for a failed batch stay queued, because
     * syncJobChats releases them only after a full success.
     */
    private void markJobChatsFailed(List<SyleDor> pendingSyleDorList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingSyleDorList.size());
            failureCount = 0;
            for (SyleDor syleDor : pendingSyleDorList) {
                AppDataBase.Companion.getInstance().syleDorDao().updateSyncStatus(syleDor.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_SyleDor", errorMessage, syleDor.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobChats();
    }

    /**
     * Three-strike marking for job links, keyed by the public uuid field, then re-runs step 24.
     */
    private void markJobLinksFailed(List<JobLink> pendingJobLinkList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingJobLinkList.size());
            failureCount = 0;
            for (JobLink jobLink : pendingJobLinkList) {
                AppDataBase.Companion.getInstance().jobLinkDao().updateSyncStatus(jobLink.uuid, ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_JobJobLink", errorMessage, jobLink.uuid);
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobLinks();
    }

    /**
     * Three-strike marking for job notifications, then re-runs step 16.
     */
    private void markJobNotifsFailed(List<JobNotif> pendingJobNotifList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingJobNotifList.size());
            failureCount = 0;
            for (JobNotif jobNotif : pendingJobNotifList) {
                AppDataBase.Companion.getInstance().jobNotifDao().updateSyncStatus(jobNotif.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_JobNotif", errorMessage, jobNotif.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobNotifs();
    }

    /**
     * Three-strike marking for assignments. The pending chat map is left untouched on failure;
     * syncJobUserAssigned clears it only after a successful batch.
     */
    private void markJobUserAssignedFailed(List<JobUserAssigned> pendingJobUserAssignedList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingJobUserAssignedList.size());
            failureCount = 0;
            for (JobUserAssigned jobUserAssigned : pendingJobUserAssignedList) {
                AppDataBase.Companion.getInstance().jobUserAssignedDao().updateSyncStatus(jobUserAssigned.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_JobUserAssigned", errorMessage, jobUserAssigned.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobUserAssigned();
    }

    /**
     * Three-strike marking for business-viewed logs, by user and business pair as in the success
     * path.
     */
    private void markBusinessViewedUsersFailed(List<LogBusinessViewedUser> pendingLogBusinessViewedUserList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingLogBusinessViewedUserList.size());
            failureCount = 0;
            for (LogBusinessViewedUser logBusinessViewedUser : pendingLogBusinessViewedUserList) {
                // The status is keyed by the pair, while analytics records the row uuid.
                AppDataBase.Companion.getInstance().logBusinessViewedUserDao().updateSyncStatus(logBusinessViewedUser.getUuid_tUser(), logBusinessViewedUser.getUuid_tBusiness(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_Log_BusinessViewedUser", errorMessage, logBusinessViewedUser.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncBusinessViewedUsers();
    }

    /**
     * Three-strike marking for job-viewed logs, keyed by user and job pair.
     */
    private void markJobViewedUsersFailed(List<LogJobViewedUser> pendingLogJobViewedUserList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingLogJobViewedUserList.size());
            failureCount = 0;
            for (LogJobViewedUser logJobViewedUser : pendingLogJobViewedUserList) {
                // Pair key for the status, row uuid for analytics.
                AppDataBase.Companion.getInstance().logJobViewedUserDao().updateSyncStatus(logJobViewedUser.getUuid_tUser(), logJobViewedUser.getUuid_tJob(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_Log_JobViewedUser", errorMessage, logJobViewedUser.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobViewedUsers();

    }

    /**
     * Three-strike marking for time and cost rows, then re-runs step 18.
     */
    private void markJobTimeCostsFailed(List<TimeCost> timeCostList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + timeCostList.size());
            failureCount = 0;
            for (TimeCost timeCost : timeCostList) {
                AppDataBase.Companion.getInstance().timeCostDao().updateSyncStatus(timeCost.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_JobTimeCost", errorMessage, timeCost.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncJobTimeCosts();
    }

    /**
     * Three-strike marking for reactions. On the third failure rows are kept and marked SYNC_ERROR
     * by uuid, whereas success deletes them.
     */
    private void markSyleDorReactionsFailed(List<LogSyleDorReaction> pendingLogSyleDorReactionsList, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            logInfo("Error marking userList: " + pendingLogSyleDorReactionsList.size());
            failureCount = 0;
            for (LogSyleDorReaction logSyleDorReaction : pendingLogSyleDorReactionsList) {
                // Marked by the reaction's uuid.
                AppDataBase.Companion.getInstance().logSyleDorReactionDao().updateSyncStatus(logSyleDorReaction.getUuid(), ConstantData.SYNC_ERROR);
                try {
                    logAnalytics("tLoc_Log_SyleDor_Reaction", errorMessage, logSyleDorReaction.getUuid());
                } catch (Exception e) {
                    DebugLog.logError("Sync Analytics Exception");
                }
            }
        }
        syncSyleDorReactions();
    }

    /**
     * Applies a save_image reply to the row that owns the image. A valid reply must have status
     * "1", a non-empty message and a URL containing "http"; the owner row then gets the URL and
     * goes back to NOT_SYNCED, the entry becomes SYNC_COMPLETE and the queue moves on. An expired
     * token goes to refreshToken; anything else counts as an upload failure.
     */
    private void handleImageUploadResponse(String type, String userUuid, String jobUuid, String chatUuid,
                                           Image image, CheckResponse response, String tag) {
        // A null response or another tag is treated as a failed call.
        if (response != null && tag.equalsIgnoreCase("save_image")) {
            // For example, status "1" with an empty message fails this test and is handled by the
            // expired-token check or as a failure.
            if (!TextUtils.isEmpty(response.status) && response.status.equals("1") && !TextUtils.isEmpty(response.message)) {
                String url1 = response.url;
                // A URL without "http" counts as a failed upload, even though the server reported
                // success.
                if (!TextUtils.isEmpty(url1) && url1.contains("http")) {
                    // "user": updates the user's image URL and sets the row NOT_SYNCED, so step 7
                    // sends it later in this pass.
                    if (type.equals("user")) {
                        User user = AppDataBase.Companion.getInstance().userDao().getByUuid(userUuid);
                        if (user != null) {
                            user.setImage(url1);
                            AppDataBase.Companion.getInstance().userDao().updateImage(userUuid, url1);
                            AppDataBase.Companion.getInstance().userDao().updateSyncStatus(userUuid, ConstantData.NOT_SYNCED);
                            // For the signed-in user, the cached Image preference is updated too;
                            // commit writes it synchronously.
                            if (prefs.getString("UserUUID", "").equals(user.getUuid())) {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("Image", "" + user.getImage());
                                editor.commit();
                            }
                        }
                    } else if (type.equals("group")) {
                        // For "group" images, the image's user uuid field holds the business uuid;
                        // the business is updated only if it exists.
                        if (AppDataBase.Companion.getDatabase(getContext()).businessDao().getByUuid(userUuid) != null) {
                            AppDataBase.Companion.getInstance().businessDao().updateImage(userUuid, url1);
                            AppDataBase.Companion.getInstance().businessDao().updateSyncStatus(userUuid, ConstantData.NOT_SYNCED);
                        }
                    } else if (type.equals("job")) {
                        // "job": updates the job image and, if the image is linked to a chat, that
                        // chat's file URL and modified time; both rows go back to NOT_SYNCED.
                        Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(jobUuid);
                        if (job != null) {
                            job.setfImage(url1);
                            AppDataBase.Companion.getInstance().jobDao().updateImage(jobUuid, url1);
                            AppDataBase.Companion.getInstance().jobDao().updateSyncStatus(jobUuid, ConstantData.NOT_SYNCED);

                            SyleDor syleDor = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(chatUuid);
                            if (syleDor != null) {
                                syleDor.setFileUrl(url1);
                                syleDor.setSyncStatus(ConstantData.NOT_SYNCED);
                                // The modified time is set with System.currentTimeMillis in
                                // milliseconds.
                                syleDor.setModifiedTs(System.currentTimeMillis());

                                AppDataBase.Companion.getInstance().syleDorDao().update(syleDor);
                            }
                            // The job is announced even when no chat is linked; the chat message
                            // follows only if a chat was found.
                            JobNotifier.getInstance().notifyJobUpdated(getContext(), job);
                            if (syleDor != null) {
                                JobNotifier.getInstance().notifyChatMessage(getContext(), syleDor, url1);
                            }

                            UpdateBroadcaster.sendUpdateBroadcast(getContext(), 2201, job.getUuid());
                        }
                    } else if (type.equals("chat")) {
                        // "chat": the chat gets the server URL, an empty thumbnail URL and
                        // NOT_SYNCED, written as three separate field updates.
                        final SyleDor syleDor = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(chatUuid);
                        if (syleDor != null) {
                            syleDor.setFileUrl(url1);
                            syleDor.setThumbnailUrl("");
                            syleDor.setSyncStatus(ConstantData.NOT_SYNCED);
                            AppDataBase.Companion.getInstance().syleDorDao().updateFileUrl(syleDor.getUuid(), url1);
                            AppDataBase.Companion.getInstance().syleDorDao().updateThumbnailUrl(syleDor.getUuid(), "");
                            AppDataBase.Companion.getInstance().syleDorDao().updateSyncStatus(syleDor.getUuid(), ConstantData.NOT_SYNCED);
                            // The chat notification carries the new URL.
                            JobNotifier.getInstance().notifyChatMessage(getContext(), syleDor, url1);
                        }

                    } else if (type.equals("ToDoMediaImage")) {
                        JobTodoMedia jobTodoMedia = AppDataBase.Companion.getInstance().jobTodoMediaDao().getByUuid(image.getUuid());
                        if (jobTodoMedia != null) {
                            AppDataBase.Companion.getInstance().jobTodoMediaDao().updateFileUrl(image.getUuid(), url1);
                            AppDataBase.Companion.getInstance().jobTodoMediaDao().updateThumbnailUrl(image.getUuid(), url1);
                            AppDataBase.Companion.getInstance().jobTodoMediaDao().updateSyncStatus(image.getUuid(), ConstantData.NOT_SYNCED);
                        }
                    }
                    // Reached for every type once the URL is valid, even when the owner row was
                    // not found; the entry is done.
                    image.setSyncStatus(ConstantData.SYNC_COMPLETE);
                    AppDataBase.Companion.getInstance().imageDao().save(image);
                    // Starts the next image before failureCount is cleared on the following line.
                    processNextImage();

                    failureCount = 0;

                } else {
                    // Bad or missing URL: counted like any failed upload.
                    handleImageUploadFailure(image, response.message);
                }
            } else if ("The incoming token has expired".equalsIgnoreCase(response.message)) {
                // Token expiry does not count as a failure; refreshToken restarts the pass or ends
                // it.
                refreshToken();
            } else {
                // Status other than "1", or an empty message, with no expiry text.
                handleImageUploadFailure(image, response.message);
            }
        } else {
            // Fixed message for a null reply, so analytics still gets a reason.
            handleImageUploadFailure(image, "Response null or retrofit call issue");
        }
    }

    /**
     * Counts one failed upload of the image at the head of the queue. From failureCount 0, the
     * first two failures retry uploadImage with the same entry; the third resets the count, logs
     * the error, marks the entry SYNC_ERROR and moves on.
     */
    private void handleImageUploadFailure(Image image, String errorMessage) {
        failureCount++;
        if (failureCount >= 3) {
            failureCount = 0;
            try {
                // An empty message is logged as "".
                logAnalytics("tLoc_Image", TextUtils.isEmpty(errorMessage) ? "" : errorMessage, image.getUuid());
            } catch (Exception e) {
                DebugLog.logError("Sync Analytics Exception");
            }
            // The entry is saved as SYNC_ERROR, and processNextImage then drops it from the queue
            // head.
            image.setSyncStatus(ConstantData.SYNC_ERROR);
            AppDataBase.Companion.getInstance().imageDao().save(image);
            // Upload next image
            processNextImage();
        } else {
            // Retries directly, so the image stays at the head of the queue.
            uploadImage(image);
        }
    }


    /**
     * Returns the service itself; the anonymous callback classes use it because inside them this
     * would name the callback object.
     */
    private Context getContext() {
        return this;
    }
}
