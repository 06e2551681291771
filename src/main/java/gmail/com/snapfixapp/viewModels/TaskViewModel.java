/*
 * Keeps the task list of one business in memory for its screens, in step with the local database,
 * the server and notification intents. Callers set the context, call initialize, set the business
 * and user uuids, then call loadInitialData before getTaskListGridInitial, because the loads read
 * the repositories, status uuids and tag headers that those steps fill. listMasterTask is the
 * shared working list. Background loads fill it newest anyModifiedTs first, notification handlers
 * and addToListOrder edit it in red, amber and green groups, and getTaskListByStatusData slices it
 * per status uuid (or slices listFilteredMasterTask while searchData has a filter). Local edits
 * write rows marked NOT_SYNCED and post syncServiceStarterLiveData, while updateStatus posts
 * strings such as "JobUpdate" on the main thread for observers to redraw.
 */
package gmail.com.snapfixapp.viewModels;

import app.data.ApiEndPointsRepository;
import app.data.BusinessRepository;
import app.data.SyleDorRepository;
import app.data.JobSearchRepository;
import app.data.BusinessViewLogger;
import app.data.JobViewLogger;
import app.data.ParentRepository;
import app.data.StatusRepository;
import app.data.UserBusinessRepository;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.JobLink;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.LinkedAssetData;
import gmail.com.snapfixapp.model.PendingTagNotification;
import gmail.com.snapfixapp.model.ReadUpdateTask;
import gmail.com.snapfixapp.model.SearchData;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.TaskCount;
import gmail.com.snapfixapp.model.TaskListByStatusData;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.model.VoiceAIData;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.NetworkHelper;
import app.util.JobTitleComparator;
import app.util.VideoDownloadManager;
import app.util.JobNotifier;
import app.util.DebugLog;
import app.util.TextUtils2;
import app.util.PaywallManager;
import app.util.UpdateBroadcaster;
import app.util.PreferenceStore;
import app.util.JobTitleComparator2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sheets.SortByRangeSheet;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.sync.ResponseCallback;

public class TaskViewModel extends ViewModel {

    /**
     * Needed by nearly every step here (preferences, database, network checks, string resources),
     * so setContext must run before initialize, which reads preferences from it.
     */
    private Context context;
    public boolean isGridView = true;
    /**
     * Read by getTaskListByStatusData: 5 reverses the list, 1 and 4 order by created time, 2 and 3
     * use the two title comparators, and any other value keeps the list's own order.
     * loadInitialData restores it from the per-business preference.
     */
    public int sortOrder = 0;
    public boolean isNeedToDisplayContactInfo;
    public PaywallManager paywallUtils;

    /**
     * Uuids of the statuses named "Amber", "Green" and "Red" for this business, looked up in
     * loadInitialData. Jobs are grouped by comparing getUuid_tStatus with these, ignoring case; a
     * job whose status matches none of them is not inserted by the addToListOrder or
     * addToFilterListOrder helpers.
     */
    public String amberUUID;
    public String greenUUID;
    public String redUUID;

    public String businessUUID;
    /**
     * Working list for the open business. getTaskListGridInitial and getTaskListAfterPagination
     * replace it with a new list on the caller's thread and fill it on a worker thread, so readers
     * see an empty list until that finishes; the notification handlers and addToListOrder then
     * edit it in place.
     */
    public ArrayList<Job> listMasterTask;
    /**
     * Jobs returned by JobSearchRepository.searchJobs, read in place of listMasterTask only while
     * searchData.isFilterApplied(). It stays null until a search runs, and initSearchData empties
     * it instead of replacing it.
     */
    public List<Job> listFilteredMasterTask;
    public String onBoardActiveUUID;
    public String onBoardInActiveUUID;
    /**
     * Set in loadInitialData when the user's type uuid equals the "Admin" type uuid. Admins, and
     * users whose UserBusiness has isPerJobViewAll, see every job; other users are limited to jobs
     * they created or are linked to.
     */
    public boolean isAdmin;
    public UserBusiness userBusiness;
    /**
     * Current search and filter selection. initialize creates it and initSearchData resets it;
     * many methods use it without a null check, so initialize must come first.
     */
    public SearchData searchData;

    /**
     * Three lists filled by separate getUsersForJob(businessUUID, "") calls, in loadInitialData
     * and on notification type 107, so each list keeps its own selected flags; initSearchData
     * clears those flags.
     */
    public List<UserBusiness> listCreatedUser = null;
    public List<UserBusiness> listUser = null;
    public List<UserBusiness> listAssignUser = null;
    /**
     * Tag headers of the business. Methods here read index 0 as locations, 1 as assets and 2 as
     * category, and many of them call get(0) to get(2) directly, so they expect at least three
     * headers.
     */
    public List<TagHeader> listTagHeaders;
    public List<Tag> listTagsForLocations;
    public List<Tag> listTagsForAssets;
    public List<Tag> listTagsForCategory;
    public User user;
    /**
     * Set to false when getTaskListGridInitial starts and to true once a load has filled
     * listMasterTask.
     */
    private boolean isListDataFetched;
    /**
     * True when the business type is "asset". In createNewJob it picks the new job's status (green
     * instead of red) and its jobType, and it makes every search and load also fetch asset
     * attribute values.
     */
    public boolean isForAsset = false;

    public MutableLiveData<Boolean> markAllReadLiveData;
    public MutableLiveData<Boolean> voiceTaskLiveData;

    private String userUUID;
    /**
     * Stored as the location of each job that createNewJob builds; set by the setters, otherwise
     * 0.
     */
    private double latitude, longitude;
    private int listItemImageWidth;
    public Job selJob = null;
    private String newSyleDorUUID;
    /**
     * Cropped image from the last addTaskFlow call, or null when that intent had no "Image" extra.
     */
    private Uri mImageCropUri;
    private Uri mVideoCaptureUri;
    private SharedPreferences myPref;
    private Business business;
    /**
     * Created on first use by getTaskListGridInitial or getTaskLiveData. Both return this same
     * object, so observers of either one see every grid load.
     */
    private MutableLiveData<ArrayList<Job>> listGridTaskLiveData;
    private MutableLiveData<ArrayList<Job>> paginationListTaskLiveData;
    private MutableLiveData<TaskCount> taskCount = new MutableLiveData<>();
    private MutableLiveData<String> updateStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> syncServiceStarterLiveData = new MutableLiveData<>();
    /**
     * Last task count and read-status calls. A call that has been executed and not cancelled is
     * cancelled before the next request is made, so only the newest request of each kind is left.
     */
    private Call<CommonResponse<TaskCount>> callTaskCount;
    private Call<CommonResponse<ArrayList<ReadUpdateTask>>> callReadUpdate;

    /**
     * Uuids of jobs the user has not read (listUnreadJobUUID) and of jobs with new updates
     * (listUpdateJobUUID). After markAllRead, or when a read-status reply finds a list empty, the
     * list holds the placeholder "job_uuid" and so is non-empty; isUpdated then goes by list
     * membership instead of each job's isUpdate flag.
     */
    public ArrayList<String> listUnreadJobUUID = new ArrayList<>();
    public ArrayList<String> listUpdateJobUUID = new ArrayList<>();

    /**
     * Last count returned by the "group_taskcount" call. Local edits that change counts (deletes,
     * archives, and updateStatus with true) set it back to null.
     */
    public TaskCount apiTaskCount;
    /**
     * Main-looper handler made in initialize. Workers post their executor shutdowns through it,
     * and updateSingleJob posts its listMasterTask edit through it.
     */
    private Handler handler;
    /**
     * Date range for loads and searches, passed to getBusinessJobs and searchJobs; it starts at
     * the all-tasks range.
     */
    public int sortOrderRange = SortByRangeSheet.Companion.getTYPE_ALL_TASKS();

    private PreferenceStore prefUtils;
    private UserBusinessRepository userBusinessRepository;
    private StatusRepository statusRepository;
    private ParentRepository parentRepository;
    private JobSearchRepository jobRepository;
    private BusinessRepository businessRepository;
    private JobViewLogger logJobViewedUserRepository;
    private BusinessViewLogger logBusinessViewedUserRepository;

    private ApiEndPointsRepository apiEndPointsRepository;
    private SyleDorRepository syleDorRepository;

    /**
     * Stores a task built from a capture screen's result. createNewJob writes the job, its SyleDor
     * and its JobUser. This method then adds the image row, plus a video SyleDor and a second
     * image row when a "Video" extra exists. For each selected Tag, UserBusiness or
     * LinkedAssetData it adds one link row, one SyleDor and one pending notification.
     * taskCreationInterface.onTaskCreate runs last, after every row is written. data.getExtras()
     * is read at each step, so the intent must carry extras.
     */
    public void addTaskFlow(Intent data, final ArrayList<Object> listSelectedTagContainer,
                            TaskCreationInterface taskCreationInterface, final boolean isOffline) {

        if (data.getExtras().containsKey("Image"))
            mImageCropUri = Uri.parse(data.getExtras().getString("Image"));
        else
            mImageCropUri = null;

        // Null when no "job_name" extra is present; it becomes the job title as it is.
        String strJobName = data.getExtras().getString("job_name");

        String largeText = "";
        if (data.getExtras().containsKey("large_text")) {
            largeText = data.getExtras().getString("large_text");
        }

        // True only for a non-empty "Video" extra. It is passed to createNewJob as hasVideoFile,
        // which goes into the Job constructor and helps pick the job's sync status.
        boolean isDataAvailable = false;
        if (data.getExtras().containsKey("Video")) {
            String strVideoUrl = data.getExtras().getString("Video");
            if (!TextUtils2.isNullOrEmpty(strVideoUrl))
                isDataAvailable = true;
        }

        String strImageURL = "";
        if (mImageCropUri != null) {
            strImageURL = mImageCropUri.toString();
        }

        // A caller may fix the job's uuid through "job_uuid"; an empty value makes createNewJob
        // generate one.
        String jobUUID = "";
        if (data.getExtras().containsKey("job_uuid"))
            jobUUID = data.getExtras().getString("job_uuid");

        // Must run before the image row below, which uses the newSyleDorUUID this call sets.
        Job job = createNewJob(0, jobUUID, strJobName, strImageURL, largeText, isDataAvailable, isOffline);

        // The type "job" image row points at the new job's uuid and is stored as NOT_SYNCED.
        if (mImageCropUri != null) {
            //Add new Image File path to db
            Image mImage = new Image(BaseActivity.generateUuid(), mImageCropUri.toString(), "job",
                    newSyleDorUUID, "", job.getUuid(), ConstantData.NOT_SYNCED);

            AppDataBase.companion.getInstance().getDao7().insert(mImage);
        }

        //Add Video SyleDor
        if (data.getExtras().containsKey("Video")) {
            // Any exception in this block, such as a file name with no dot for substring, is
            // caught and only logged, so the job is kept without its video rows.
            try {
                // The video's uuid is its file name up to the first dot: a last path segment of
                // "v42.mp4" gives "v42". The download state, the SyleDor and the chatVideo image
                // row all use that uuid.
                mVideoCaptureUri = Uri.parse(data.getExtras().getString("Video"));
                String strVideoUrl = mVideoCaptureUri.getLastPathSegment();

                String uuid_Video = strVideoUrl.substring(0, strVideoUrl.indexOf("."));
                VideoDownloadManager.getInstance(context).setDownloadState(uuid_Video, 2, false, mVideoCaptureUri);

                // One timestamp serves all of the SyleDor's time fields and the job's
                // anyModifiedTs, so they match. The job row was already stored by createNewJob and
                // is not written again in this method, so only the in-memory job carries the new
                // value.
                long tempCurrentTs = System.currentTimeMillis();
                // The type "5" SyleDor carries both the video uri and the cropped image uri. A
                // "Video" extra therefore relies on an "Image" extra too: without one,
                // mImageCropUri is null, the toString call throws and the catch skips these rows.
                SyleDor syleDor = new SyleDor(
                        uuid_Video,
                        job.getUuid(),
                        userBusiness.getUuid(),
                        userBusiness.getName(),
                        "5",
                        "",
                        mVideoCaptureUri.toString(),
                        mImageCropUri.toString(),
                        true,
                        tempCurrentTs,
                        false,
                        tempCurrentTs,
                        tempCurrentTs,
                        userUUID,
                        userUUID,
                        ConstantData.NOT_SYNCED,
                        businessUUID
                );

                job.setAnyModifiedTs(tempCurrentTs);

                AppDataBase.companion.getInstance().getDao10().insert(syleDor);
                // Add video to image table
                Image mImage = new Image(BaseActivity.generateUuid(), mVideoCaptureUri.toString(), "chatVideo",
                        uuid_Video, "", "",
                        ConstantData.NOT_SYNCED);

                // Second image row, of type "chatVideo", keyed to the video uuid instead of the
                // job, with an empty job field.
                AppDataBase.companion.getInstance().getDao7().insert(mImage);
            } catch (Exception ex) {
                Log.e("No Video", "Job with Image");
            }
        }

        // Each selected item is handled according to its type; items of any other type are
        // skipped.
        if (listSelectedTagContainer != null) {
            for (Object objSelectedItem : listSelectedTagContainer) {
                if (objSelectedItem instanceof Tag) {
                    //Local db entry
                    Tag tag = (Tag) objSelectedItem;
                    // Kept so that the pending notification below can name this JobTag row.
                    String uuid_jobTag = UUID.randomUUID().toString();
                    JobTag jobTag = new JobTag(
                            uuid_jobTag,
                            job.getUuid(),
                            tag.getUuid(),
                            false,
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            userUUID,
                            userUUID,
                            ConstantData.NOT_SYNCED,
                            businessUUID
                    );
                    AppDataBase.companion.getInstance().getDao15().insert(jobTag);

                    //Create SyleDor
                    String messageText = tag.getUuid_tTagHeader() + ",," + "<b>" + userBusiness.getName() + "</b> added: " + tag.getName();
                    // The message starts with the tag header uuid and ",," before the HTML text.
                    // For header uuid H, user X and tag Y it reads "H,,<b>X</b> added: Y". The
                    // SyleDor has type "14".
                    SyleDor syleDor = new SyleDor(
                            BaseActivity.generateUuid(),
                            job.getUuid(),
                            userBusiness.getUuid(),
                            userBusiness.getName(),
                            "14",
                            messageText,
                            "",
                            "",
                            true,
                            System.currentTimeMillis(),
                            false,
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            userUUID,
                            userUUID,
                            ConstantData.NOT_SYNCED,
                            businessUUID
                    );
                    // Once the JobTag and the SyleDor are stored, a pending notification with the
                    // job, SyleDor, tag and JobTag uuids is saved in PreferenceStore.
                    AppDataBase.companion.getInstance().getDao10().insert(syleDor);

                    //Add Local Pending Push Notification Data
                    prefUtils.addPendingTagNotification(new PendingTagNotification(
                            job.getUuid(),
                            syleDor.getUuid(),
                            tag.getUuid(),
                            uuid_jobTag
                    ));
                }
                // The assignment row stores the selected user's User uuid, not the UserBusiness
                // uuid, and takes its creator from the "UserUUID" preference.
                if (objSelectedItem instanceof UserBusiness) {
                    UserBusiness userBusinessSelected = (UserBusiness) objSelectedItem;
                    User selectedUser = userBusinessSelected.getUser();

                    //Local db entry
                    JobUserAssigned jobUserAssigned = new JobUserAssigned(
                            UUID.randomUUID().toString(),
                            job.getUuid(),
                            selectedUser.getUuid(),
                            businessUUID,
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            myPref.getString("UserUUID", ""),
                            myPref.getString("UserUUID", ""),
                            ConstantData.NOT_SYNCED
                    );
                    AppDataBase.companion.getInstance().getDao18().insert(jobUserAssigned);

                    // For assigner X and assignee Y the text reads "<b>X</b> assigned <b>Y</b>",
                    // with no header prefix. The SyleDor has type "44", and its business uuid
                    // comes from the "BusinessUUID" preference, which loadInitialData set to
                    // businessUUID.
                    String messageText = "<b>" + userBusiness.getName() + "</b>" + " assigned " + "<b>" + userBusinessSelected.getName() + "</b>";
                    SyleDor syleDor = new SyleDor(
                            BaseActivity.generateUuid(),
                            job.getUuid(),
                            userBusiness.getUuid(),
                            userBusiness.getName(),
                            "44",
                            messageText,
                            "",
                            "",
                            true,
                            System.currentTimeMillis(),
                            false,
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            myPref.getString("UserUUID", ""),
                            myPref.getString("UserUUID", ""),
                            ConstantData.NOT_SYNCED,
                            myPref.getString("BusinessUUID", "")
                    );
                    // The three-argument PendingTagNotification names the assignment row instead
                    // of a tag.
                    AppDataBase.companion.getInstance().getDao10().insert(syleDor);

                    //Add Local Pending Push Notification Data
                    prefUtils.addPendingTagNotification(new PendingTagNotification(
                            job.getUuid(),
                            syleDor.getUuid(),
                            jobUserAssigned.getUuid()
                    ));
                }
                // A linked asset adds three things: a JobLink to the asset and its group, a type
                // "59" SyleDor whose text comes from the added_asset_syledor_msg resource with the
                // asset title, and a pending notification built with a leading true flag and the
                // JobLink uuid.
                if (objSelectedItem instanceof LinkedAssetData) {
                    LinkedAssetData linkedAssetData = (LinkedAssetData) objSelectedItem;

                    //Local db entry
                    JobLink jobLink = new JobLink(
                            BaseActivity.generateUuid(),
                            job.getUuid(),
                            linkedAssetData.assetUUID,
                            businessUUID,
                            linkedAssetData.assetGroupUUID,
                            0,
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            myPref.getString("UserUUID", ""),
                            myPref.getString("UserUUID", ""),
                            ConstantData.NOT_SYNCED
                    );
                    AppDataBase.companion.getInstance().getDao13().insert(jobLink);

                    String messageText = context.getString(R.string.added_asset_syledor_msg, linkedAssetData.assetTitle);
                    SyleDor syleDor = new SyleDor(
                            BaseActivity.generateUuid(),
                            job.getUuid(),
                            userBusiness.getUuid(),
                            userBusiness.getName(),
                            "59",
                            messageText,
                            "",
                            "",
                            true,
                            System.currentTimeMillis(),
                            false,
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            myPref.getString("UserUUID", ""),
                            myPref.getString("UserUUID", ""),
                            ConstantData.NOT_SYNCED,
                            myPref.getString("BusinessUUID", "")
                    );
                    AppDataBase.companion.getInstance().getDao10().insert(syleDor);

                    //Add Local Pending Push Notification Data
                    prefUtils.addPendingTagNotification(new PendingTagNotification(true,
                            job.getUuid(),
                            syleDor.getUuid(),
                            jobLink.uuid
                    ));
                }
            }
        }
        // Called once every row is written; isOffline is passed on as the interface's allowForSync
        // argument.
        taskCreationInterface.onTaskCreate(job, isOffline);
    }

    /**
     * Rebuilds listFilteredMasterTask from the database on the caller's thread, but only while a
     * filter is applied; otherwise the old filtered list stays. It passes the last SyleDor text
     * per job and, for asset businesses, the asset attribute values. Admins and view-all users get
     * every job.
     */
    public void applyFilter() {
        if (searchData != null && searchData.isFilterApplied()) {
            HashMap<String, String> listOfLastSyleDor = syleDorRepository.getJobTextMap(businessUUID);

            HashMap<String, String> listLinkedJobList = null;
            if (isForAsset) {
                listLinkedJobList = jobRepository.getAssetAttributeValues(businessUUID);
            }
            listFilteredMasterTask = jobRepository.searchJobs(
                    searchData,
                    businessUUID,
                    this.userBusiness.getUuid(),
                    listTagHeaders,
                    isAdmin || userBusiness.isPerJobViewAll(),
                    listOfLastSyleDor,
                    listLinkedJobList, sortOrderRange);
        }
    }

    /**
     * Archives the shown jobs of one colour: from the filtered list when
     * searchData.isSearchedSomething(), otherwise from listMasterTask, so searchData must be
     * non-null. Jobs already archived are skipped. Each archived job is flagged NOT_SYNCED with
     * its time and archiver, gets a type "28" SyleDor and a notifyJobExtra call. All of them are
     * then written in one insertAll before they leave the in-memory lists.
     */
    public void archiveSelected(int mode) {
        ArrayList<Job> listItemToArchive = new ArrayList<>();
        ArrayList<Job> listItemsForUpdate = new ArrayList<>();

        if (searchData.isSearchedSomething()) {
            if (listFilteredMasterTask != null) {
                listItemsForUpdate.addAll(listFilteredMasterTask);
            }
        } else {
            listItemsForUpdate.addAll(listMasterTask);
        }

        // A mode other than 0, 1 or 2 passes every unarchived job. For example, mode 1 over a red
        // job, an amber job and an archived amber job archives only the unarchived amber one.
        for (Job job : listItemsForUpdate) {
            // Modes 0, 1 and 2 only take red, amber and green tasks respectively
            if ((mode == 0 && !job.getUuid_tStatus().equalsIgnoreCase(redUUID))
                    || (mode == 1 && !job.getUuid_tStatus().equalsIgnoreCase(amberUUID))
                    || (mode == 2 && !job.getUuid_tStatus().equalsIgnoreCase(greenUUID))
                    || job.isArchived()) {
                continue;
            }

            job.setArchived(true);
            job.setSyncStatus(ConstantData.NOT_SYNCED);
            job.setfArchivedTs(System.currentTimeMillis());
            job.setUuid_tUser_ArchivedBy(myPref.getString("UserUUID", ""));

            String archivedText = "<b>" + userBusiness.getName() + "</b>" + " " + "archived Task";
            // The text starts with "a,,", the same letter passed as extra to notifyJobExtra below;
            // for user X it reads "a,,<b>X</b> archived Task".
            String archiveText = "a" + ",," + "" + archivedText;

            long tempCurrentTs = System.currentTimeMillis();
            SyleDor syleDorArchive = new SyleDor(
                    BaseActivity.generateUuid(),
                    job.getUuid(),
                    userBusiness.getUuid(),
                    userBusiness.getName(),
                    "28",
                    archiveText,
                    "",
                    "",
                    true,
                    tempCurrentTs,
                    false,
                    tempCurrentTs,
                    tempCurrentTs,
                    myPref.getString("UserUUID", ""),
                    myPref.getString("UserUUID", ""),
                    ConstantData.NOT_SYNCED,
                    myPref.getString("BusinessUUID", "")
            );
            JobNotifier.getInstance().notifyJobExtra(context, job, "a");
            AppDataBase.companion.getInstance().getDao10().insert(syleDorArchive);
            listItemToArchive.add(job);
        }
        // insertAll runs even when nothing matched, writing an empty list.
        AppDataBase.companion.getInstance().getDao12().insertAll(listItemToArchive);
        syncServiceStarterLiveData.postValue(true);
        // The archived jobs are the same objects taken from these lists, so removeAll drops them.
        // The filtered list keeps them when the filter includes archived jobs.
        listMasterTask.removeAll(listItemToArchive);
        if (searchData.isFilterApplied() && !searchData.isIncludeArchived()) {
            if (listFilteredMasterTask != null) {
                listFilteredMasterTask.removeAll(listItemToArchive);
            }
        }
        // Passing true clears apiTaskCount, because the server count no longer matches the local
        // lists.
        updateStatus("JobUpdate", true);
    }

    /**
     * Fetches the per-status counts for businessUUID from the "group_taskcount" endpoint. On a
     * successful reply it stores them in apiTaskCount and posts them to the taskCount LiveData.
     * Without network it returns at once and apiTaskCount keeps its value. Errors while building
     * the request are printed and swallowed.
     */
    public void callVerifyTaskCountAPI() {
        Log.e("Calling Task Count API", "For Task Count");
        boolean isNetworkAvailable = NetworkHelper.isNetworkAvailable(context);
        if (!isNetworkAvailable)
            return;

        try {
            if (callTaskCount != null) {
                // Only a call that has been executed and not cancelled is cancelled and cleared,
                // which also resets apiTaskCount; the new call below then takes its place.
                if (callTaskCount.isExecuted() && !callTaskCount.isCanceled()) {
                    callTaskCount.cancel();
                    callTaskCount = null;
                    apiTaskCount = null;
                }
            }

            JSONObject postParams = new JSONObject();
            postParams.put("business_uuid", businessUUID);

            // The resolved URL is used twice: to build the client and as the request's endpoint
            // argument.
            retrofit2.Call<CommonResponse<TaskCount>> call = ApiClientFactory.create(context, apiEndPointsRepository.resolveUrl("group_taskcount"))
                    .getApiService().getTaskCount(apiEndPointsRepository.resolveUrl("group_taskcount"), postParams.toString());

            callTaskCount = call;
            ApiCaller.getInstance().execute(context, call, "group_taskcount", (data, requestId) -> {
                // Replies with no data or for another request id are ignored; an unsuccessful
                // reply leaves apiTaskCount unchanged.
                if (data == null || !requestId.equalsIgnoreCase("group_taskcount"))
                    return;
                Log.e("Called Task Count API", "For Task Count");

                if (data.getSuccess()) {
                    Log.e("Task Count Success", "For Task Count");
                    apiTaskCount = (TaskCount) data.getData();
                    setTaskCount(apiTaskCount);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks as deleted every job in listMasterTask whose status equals the uuid of the named
     * status in this business, and reports each one to JobNotifier.notifyJobRemoved. The uuid
     * comparison here is exact, while other comparisons in this class ignore case. A name with no
     * matching status leaves nothing to mark.
     */
    public void deleteSelectedTask(String statusName) {
        String statusSubUUID = statusRepository.getStatusUuid(statusName, businessUUID);
        for (Job job : listMasterTask) {
            if(job.getUuid_tStatus().equals(statusSubUUID)) {
                job.setDeleted(true);
                job.setSyncStatus(ConstantData.NOT_SYNCED);
                job.setfDeletedTs(System.currentTimeMillis());
                job.setUuid_tUser_DeletedBy(userUUID);
                job.setModifiedTs(System.currentTimeMillis());
                job.setUuid_tUser_ModifiedBy(userUUID);
                job.setLastSeenTs(System.currentTimeMillis());
                job.setDataChanged(false);
                JobNotifier.getInstance().notifyJobRemoved(context, job);
            }
        }
        // The whole listMasterTask is written, unchanged jobs included; getTaskListGridInitial
        // then rebuilds the list from the database.
        AppDataBase.companion.getInstance().getDao12().insertAll(listMasterTask);
        apiTaskCount = null;
        syncServiceStarterLiveData.postValue(true);
        // Update List View
        getTaskListGridInitial();
    }

    public Business getBusiness() {
        return business;
    }

    public String getFormattedString(String text) {
        return TextUtils2.replaceTaskTerms(text, isForAsset);
    }

    public int getListItemImageWidth() {
        return listItemImageWidth;
    }

    /**
     * Created on the first call; getTaskListAfterPagination posts to it only once it exists.
     */
    public MutableLiveData<ArrayList<Job>> getPaginationListLiveData() {
        if (paginationListTaskLiveData == null) {
            paginationListTaskLiveData = new MutableLiveData<>();
        }
        return paginationListTaskLiveData;
    }

    public SearchData getSearchData() {
        return searchData;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getSortOrderRange() {
        return sortOrderRange;
    }

    public MutableLiveData<TaskCount> getTaskCount() {
        return taskCount;
    }

    /**
     * Reloads listMasterTask like getTaskListGridInitial, with three differences. It posts to the
     * pagination LiveData (if created) and does not request read status. For users who cannot view
     * all jobs it keeps only jobs in getAccessibleJobUuids, without the created-by rule of the
     * grid load. userBusiness must be non-null, because it is read on the caller's thread.
     */
    public void getTaskListAfterPagination() {
        String adminUUID = AppDataBase.companion.getInstance().getDao36().getUuidByName("Admin");
        // This local isAdmin shadows the field and is worked out again from the "Admin" type uuid.
        final boolean isAdmin = userBusiness.getUuid_tUserType().equalsIgnoreCase(adminUUID);
        final ArrayList<Job> listTask = new ArrayList<>();
        // The list is replaced before the worker starts, so the field holds an empty list until
        // the worker fills it.
        listMasterTask = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> listOfLastSyleDor = syleDorRepository.getJobTextMap(businessUUID);
                    HashMap<String, String> listLinkedJobList = null;
                    if (isForAsset) {
                        listLinkedJobList = jobRepository.getAssetAttributeValues(businessUUID);
                    }

                    listTask.clear();
                    // Fetch Data
                    listTask.addAll(jobRepository.getBusinessJobs(businessUUID, "", listOfLastSyleDor, listLinkedJobList, sortOrderRange, listTagHeaders));
                    listMasterTask.clear();

                    if (isAdmin || userBusiness.isPerJobViewAll()) {
                        listMasterTask.addAll(listTask);
                    } else {
                        List<String> listSelectedJobUUIDsFromDB = jobRepository.getAccessibleJobUuids(
                                userBusiness.getUuid(),
                                businessUUID);

                        // A null or empty accessible list leaves listMasterTask empty for these
                        // users.
                        if (listSelectedJobUUIDsFromDB != null && listSelectedJobUUIDsFromDB.size() > 0) {
                            for (Job job : listTask) {
                                if (listSelectedJobUUIDsFromDB.contains(job.getUuid())) {
                                    listMasterTask.add(job);
                                }
                            }
                        }
                    }

                    // An ascending sort on anyModifiedTs followed by a reverse gives newest first:
                    // times 5, 9, 7 sort to 5, 7, 9 and reverse to 9, 7, 5. Jobs with equal times
                    // also swap their order in the reverse.
                    Collections.sort(listMasterTask, new Comparator<Job>() {
                        public int compare(Job a, Job b) {
                            return new Long(a.getAnyModifiedTs()).compareTo(new Long(b.getAnyModifiedTs()));
                        }
                    });
                    Collections.reverse(listMasterTask);

                    isListDataFetched = true;

                    if (paginationListTaskLiveData != null) {
                        paginationListTaskLiveData.postValue(listMasterTask);
                    }
                } catch (Exception e) {
                    DebugLog.logError(e.getLocalizedMessage());
                }
                // The shutdown is posted to the main thread after the task; the executor has no
                // other work, so its thread ends.
                handler.post(() -> {
                    if (!executor.isShutdown()) {
                        executor.shutdown();
                    }
                });
            }
        });
    }

    /**
     * Returns the jobs of listMasterTask whose status uuid equals statusSubUUID exactly. With a
     * keyword, it keeps only those whose searchText contains the keyword, ignoring case: keyword
     * "Pump" matches a searchText containing "pump".
     */
    public ArrayList<Job> getTaskListByStatus(String statusSubUUID) {
        ArrayList<Job> listFilteredTask = new ArrayList<>();

        if (searchData != null && !TextUtils.isEmpty(searchData.getKeyword())) {
            for (Job job : listMasterTask) {
                if(job.getUuid_tStatus().equals(statusSubUUID)
                        && job.getSearchText().toLowerCase().contains(searchData.getKeyword().toLowerCase(Locale.ENGLISH))) {
                    listFilteredTask.add(job);
                }
            }
        } else {
            for (Job job : listMasterTask) {
                if(job.getUuid_tStatus().equals(statusSubUUID)) {
                    listFilteredTask.add(job);
                }
            }
        }
        return listFilteredTask;
    }

    /**
     * Builds one status page: its job list, sorted by sortOrder, and three counts. totalTaskCount
     * is the number of jobs in that status before any keyword. filteredTaskCount is the number
     * listed when a filter or keyword is active, and stays 0 with neither. updateCount is the
     * number of listed jobs for which isUpdated holds, each uuid counted once. Any exception is
     * printed, and the returned object keeps the values TaskListByStatusData starts with.
     */
    public TaskListByStatusData getTaskListByStatusData(String statusSubUUID) {
        TaskListByStatusData taskListByStatusData = new TaskListByStatusData();
        ArrayList<String> listProcessedJobUUID = new ArrayList<>();
        ArrayList<Job> listFilteredTask = new ArrayList<>();

        try {
            int totalTaskCount = 0;
            int filteredTaskCount = 0;
            int updateCount = 0;

            if (searchData != null && searchData.isFilterApplied()) {//Apply filter
                ArrayList<Job> masterList = new ArrayList<>();
                // With a filter, the total comes from the database in three cases: when archived
                // jobs are included (two variants, depending on isSnapFilterActiveTask), or when a
                // range other than all tasks is chosen, since listMasterTask was loaded with
                // sortOrderRange. Only with the all-tasks range is it counted from listMasterTask.
                // Each database count passes the all-tasks range, whatever sortOrderRange is.
                if (searchData.isIncludeArchived() && searchData.isSnapFilterActiveTask) {
                    totalTaskCount = jobRepository.countJobsByStatus(
                            statusSubUUID,
                            businessUUID,
                            isAdmin || userBusiness.isPerJobViewAll(),
                            userBusiness.getUuid(),
                            SortByRangeSheet.Companion.getTYPE_ALL_TASKS(),
                            false,
                            true);

                } else if (searchData.isIncludeArchived()) {
                    totalTaskCount = jobRepository.countJobsByStatus(
                            statusSubUUID,
                            businessUUID,
                            isAdmin || userBusiness.isPerJobViewAll(),
                            userBusiness.getUuid(),
                            SortByRangeSheet.Companion.getTYPE_ALL_TASKS(),
                            true,
                            true);

                } else if (sortOrderRange == SortByRangeSheet.Companion.getTYPE_ALL_TASKS()) {//Only All range is picked
                    for (Job job : listMasterTask) {
                        if (job.getUuid_tStatus().equals(statusSubUUID)) {
                            totalTaskCount ++;
                        }
                    }
                } else {
                    totalTaskCount = jobRepository.countJobsByStatus(
                            statusSubUUID,
                            businessUUID,
                            isAdmin || userBusiness.isPerJobViewAll(),
                            userBusiness.getUuid(),
                            SortByRangeSheet.Companion.getTYPE_ALL_TASKS(),
                            false,
                            false);
                }

                // start filter general tasks
                if (listFilteredMasterTask != null) {
                    // masterList takes the filtered jobs in this status; the keyword, if there is
                    // one, then narrows it.
                    DebugLog.logError("Filter list size: " + listFilteredMasterTask.size());
                    for (Job job : listFilteredMasterTask) {
                        if (job.getUuid_tStatus().equals(statusSubUUID)) {
                            masterList.add(job);
                        }
                    }
                }

                if (TextUtils.isEmpty(searchData.getKeyword())) {
                    // update count
                    for (Job filteredJob : masterList) {
                        // listProcessedJobUUID keeps a uuid that appears twice from being counted
                        // twice. For example, two listed jobs, one of them in listUpdateJobUUID,
                        // give updateCount 1.
                        if (!listProcessedJobUUID.contains("" + filteredJob.getUuid()) && isUpdated(filteredJob)) {
                            updateCount += 1;
                            listProcessedJobUUID.add(filteredJob.getUuid());
                        }
                    }
                    listFilteredTask.addAll(masterList);
                    filteredTaskCount = masterList.size();
                } else {
                    // filter task by keyword
                    for (Job filteredJob : masterList) {
                        if (filteredJob.getUuid_tStatus().equals(statusSubUUID) && filteredJob.getSearchText().toLowerCase().contains(searchData.getKeyword().toLowerCase(Locale.ENGLISH))) {
                            listFilteredTask.add(filteredJob);
                            filteredTaskCount += 1;

                            if (!listProcessedJobUUID.contains("" + filteredJob.getUuid()) && isUpdated(filteredJob)) {
                                updateCount += 1;
                                listProcessedJobUUID.add(filteredJob.getUuid());
                            }
                        }
                    }
                }
            } else if (searchData != null && !TextUtils.isEmpty(searchData.getKeyword())) {
                // filter task by keyword
                for (Job job : listMasterTask) {

                    // Keyword only: every job in the status counts toward the total, and only the
                    // keyword matches are listed.
                    if (job.getUuid_tStatus().equals(statusSubUUID)) {
                        totalTaskCount++;
                    }

                    if (job.getUuid_tStatus().equals(statusSubUUID)
                            && job.getSearchText().toLowerCase().contains(searchData.getKeyword().toLowerCase(Locale.ENGLISH))) {
                        listFilteredTask.add(job);
                        filteredTaskCount += 1;
                        if (!listProcessedJobUUID.contains("" + job.getUuid()) && isUpdated(job)) {
                            updateCount += 1;
                            listProcessedJobUUID.add(job.getUuid());
                        }
                    }
                }

            } else {
                DebugLog.logError("TEST: task list size by status= " + listMasterTask.size() + " " + statusSubUUID);
                for (Job job : listMasterTask) {
                    // No filter or keyword: every job in the status is listed and counted in the
                    // total, and filteredTaskCount stays 0. Null entries are skipped only in this
                    // branch.
                    if (job != null && job.getUuid_tStatus().equals(statusSubUUID)) {
                        listFilteredTask.add(job);
                        totalTaskCount += 1;

                        if (!listProcessedJobUUID.contains("" + job.getUuid()) && isUpdated(job)) {
                            updateCount += 1;
                            listProcessedJobUUID.add(job.getUuid());
                        }
                    }
                }
            }

            // Other sortOrder values keep the incoming order: newest anyModifiedTs first after a
            // load, or the colour placement of later inserts.
            if (sortOrder == 5) {
                Collections.reverse(listFilteredTask);
            } else if (sortOrder == 1) {// Sort by created time, newest first
                Collections.sort(listFilteredTask, (job1, job2) -> Long.compare(job2.getCreatedTs(), job1.getCreatedTs()));
            } else if (sortOrder == 4) {// Sort by created time, oldest first
                // Sorting newest first and then reversing gives oldest first.
                Collections.sort(listFilteredTask, (job1, job2) -> Long.compare(job2.getCreatedTs(), job1.getCreatedTs()));
                Collections.reverse(listFilteredTask);
            } else if (sortOrder == 2) {
                // Orders 2 and 3 use two different title comparators from app.util.
                Collections.sort(listFilteredTask, new JobTitleComparator2());
            } else if (sortOrder == 3) {
                Collections.sort(listFilteredTask, new JobTitleComparator());
            }

            taskListByStatusData.totalTaskCount = totalTaskCount;
            taskListByStatusData.filteredTaskCount = filteredTaskCount;
            taskListByStatusData.updateCount = updateCount;
            taskListByStatusData.listTask = listFilteredTask;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskListByStatusData;
    }

    /**
     * Starts a reload of listMasterTask and returns the grid LiveData at once. The list is posted
     * when the worker finishes, followed by a read-status request. With userBusiness null nothing
     * loads, and the LiveData keeps its last value.
     */
    public MutableLiveData<ArrayList<Job>> getTaskListGridInitial() {
        isListDataFetched = false;

        if (listGridTaskLiveData == null) {
            listGridTaskLiveData = new MutableLiveData<>();
        }

        String adminUUID = AppDataBase.companion.getInstance().getDao36().getUuidByName("Admin");

        if (userBusiness != null) {
            final boolean isAdmin = userBusiness.getUuid_tUserType().equalsIgnoreCase(adminUUID);
            final ArrayList<Job> listTask = new ArrayList<>();
            // Replaced now and filled on the worker, so readers see an empty list until then.
            listMasterTask = new ArrayList<>();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                public void run() {
                    HashMap<String, String> listOfLastSyleDor = syleDorRepository.getJobTextMap(businessUUID);
                    HashMap<String, String> listLinkedJobList = null;
                    if (isForAsset) {
                        listLinkedJobList = jobRepository.getAssetAttributeValues(businessUUID);
                    }

                    listTask.clear();
                    // getBusinessJobs receives the last SyleDor text per job, the asset attribute
                    // values for asset businesses, the date range and the tag headers.
                    listTask.addAll(jobRepository.getBusinessJobs(businessUUID, "", listOfLastSyleDor, listLinkedJobList, sortOrderRange, listTagHeaders));
                    listMasterTask.clear();

                    if (isAdmin || userBusiness.isPerJobViewAll()) {
                        listMasterTask.addAll(listTask);
                    } else {
                        // A user limited to their own jobs keeps a job if its uuid is in
                        // getAccessibleJobUuids or if they created it, checked against the
                        // UserBusiness's user uuid. Both checks sit inside the non-empty test, so
                        // with no accessible uuids the list stays empty.
                        List<String> listSelectedJobUUIDsFromDB = jobRepository.getAccessibleJobUuids(
                                userBusiness.getUuid(),
                                businessUUID);

                        if (listSelectedJobUUIDsFromDB != null && listSelectedJobUUIDsFromDB.size() > 0) {
                            for (Job job : listTask) {
                                if (listSelectedJobUUIDsFromDB.contains(job.getUuid())) {
                                    listMasterTask.add(job);
                                } else if (job.getUuid_tUser_CreatedBy() != null && job.getUuid_tUser_CreatedBy().equals(userBusiness.getUuid_tUser())) {
                                    listMasterTask.add(job);
                                }
                            }
                        }
                    }
                    // Newest anyModifiedTs first, as in getTaskListAfterPagination.
                    Collections.sort(listMasterTask, new Comparator<Job>() {
                        public int compare(Job a, Job b) {
                            return new Long(a.getAnyModifiedTs()).compareTo(new Long(b.getAnyModifiedTs()));
                        }
                    });
                    Collections.reverse(listMasterTask);
                    isListDataFetched = true;
                    listGridTaskLiveData.postValue(listMasterTask);

                    // Runs on this worker thread after the post, and sends the uuids of the list
                    // just loaded.
                    callGetReadAndUpdateData();

                    handler.post(() -> {
                        if (!executor.isShutdown()) {
                            executor.shutdown();
                        }
                    });
                }
            });
        }
        return listGridTaskLiveData;
    }

    /**
     * Returns the grid LiveData without starting a load.
     */
    public MutableLiveData<ArrayList<Job>> getTaskLiveData() {
        if (listGridTaskLiveData == null) {
            listGridTaskLiveData = new MutableLiveData<>();
        }
        return listGridTaskLiveData;
    }

    public MutableLiveData<String> getUpdateStatus() {
        return updateStatusLiveData;
    }

    /**
     * Applies a business-level notification to the cached tags, headers, users and job lists. The
     * intent's "data" extra is JSON, and only messages for businessUUID that are newer than the
     * stored login time and carry a "type" are used. Types 112, 101, 111 and 102 refresh tag data;
     * 106, 113 and 104 remove jobs; 105 and 103 update or add jobs; 107 reloads users; 108 only
     * reads its fields. Any exception, such as a missing key or fewer than three tag headers, is
     * printed and ends handling.
     */
    public void handleBusinessUpdateNotification(Intent data, BusinessNotificationInterface businessNotificationInterface) {
        try {
            String message = data.getStringExtra("data");
            JSONObject jsonData = new JSONObject(message);
            if (jsonData.getString("businessUUID").equalsIgnoreCase(businessUUID)) {
                // With LoginTs 1000, a message stamped 900 or 1000 is dropped and one stamped 1001
                // is used; with no stored login time (0) nothing is dropped.
                long appLoginTS = myPref.getLong("LoginTs", 0);
                long notificationTs = jsonData.getLong("ts");
                if (appLoginTS > 0 && notificationTs <= appLoginTS) {
                    return;
                }
                if (!jsonData.has("type")) {
                    return;
                }
                int type = jsonData.getInt("type");
                if (type == 112) {
                    // Delete Tag
                    String tagUUID = jsonData.getString("UUIDs");
                    // The tag row is read by uuid. If it is found, only the one cached list for
                    // its header (0 locations, 1 assets, 2 category) is reloaded from the
                    // database.
                    Tag objTag = AppDataBase.companion.getInstance().getDao30().getByUuid(tagUUID);
                    if (objTag != null) {
                        if (objTag.getUuid_tTagHeader().equals(listTagHeaders.get(0).getUuid())) {
                            listTagsForLocations = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(0).getUuid());
                        } else if (objTag.getUuid_tTagHeader().equals(listTagHeaders.get(1).getUuid())) {
                            listTagsForAssets = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(1).getUuid());
                        } else if (objTag.getUuid_tTagHeader().equals(listTagHeaders.get(2).getUuid())) {
                            listTagsForCategory = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(2).getUuid());
                        }
                    }
                } else if (type == 101) {
                    // Update Tag
                    String tagUUID = jsonData.getString("UUIDs");
                    // Same header lookup as the delete case, but objTag is used without a null
                    // check, so an unknown tag throws and the outer catch ends handling.
                    Tag objTag = AppDataBase.companion.getInstance(context).getDao30().getByUuid(tagUUID);
                    if (objTag.getUuid_tTagHeader().equals(listTagHeaders.get(0).getUuid())) {
                        listTagsForLocations = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(0).getUuid());
                    } else if (objTag.getUuid_tTagHeader().equals(listTagHeaders.get(1).getUuid())) {
                        listTagsForAssets = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(1).getUuid());
                    } else if (objTag.getUuid_tTagHeader().equals(listTagHeaders.get(2).getUuid())) {
                        listTagsForCategory = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(2).getUuid());
                    }
                } else if (type == 111) {
                    // Add Tag
                    String UUIDs = jsonData.getString("UUIDs");
                    String tagHeaderUUID = jsonData.getString("texts");
                    String userUUID = jsonData.getString("user");
                    // "UUIDs" holds the tag uuid and name joined by commas, and only parts 0 and 1
                    // are used. So "t1,Boiler" gives uuid t1 and name Boiler, and "t1,Boiler,Room"
                    // also gives the name Boiler. With no comma, nothing is added.
                    String[] listUUIDs = UUIDs.split(",");
                    if (listUUIDs.length > 1) {
                        String tagUUID = listUUIDs[0];
                        String tagText = listUUIDs[1];

                        Tag objTag = AppDataBase.companion.getInstance(context).getDao30().getByUuid(tagUUID);
                        // Only a tag that is not stored yet is created. It is marked SYNC_COMPLETE
                        // with the message time as its created and modified times, and its
                        // header's cached list is reloaded.
                        if (objTag == null) {
                            objTag = new Tag(
                                    tagUUID, tagText, tagHeaderUUID,
                                    true, false,
                                    notificationTs, notificationTs, userUUID, userUUID, ConstantData.SYNC_COMPLETE, myPref.getString("BusinessUUID", "")
                            );
                            AppDataBase.companion.getInstance(context).getDao30().insertOrUpdate(objTag);

                            if (objTag.getUuid_tTagHeader().equals(listTagHeaders.get(0).getUuid())) {
                                listTagsForLocations = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(0).getUuid());
                            } else if (objTag.getUuid_tTagHeader().equals(listTagHeaders.get(1).getUuid())) {
                                listTagsForAssets = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(1).getUuid());
                            } else if (objTag.getUuid_tTagHeader().equals(listTagHeaders.get(2).getUuid())) {
                                listTagsForCategory = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(2).getUuid());
                            }
                        }
                    }
                } else if (type == 102) {
                    // Tag Header Edit
                    String headerUUID = jsonData.getString("UUIDs");
                    String newTagHeaderName = jsonData.getString("texts");
                    String userUUID = jsonData.getString("user");

                    // Renames the matching cached header in memory only; nothing is written to the
                    // database here.
                    if (headerUUID.equals(listTagHeaders.get(0).getUuid())) {
                        listTagHeaders.get(0).setName(newTagHeaderName);
                        listTagHeaders.get(0).setUuid_tUser_ModifiedBy(userUUID);
                        listTagHeaders.get(0).setModifiedTs(notificationTs);
                    } else if (headerUUID.equals(listTagHeaders.get(1).getUuid())) {
                        listTagHeaders.get(1).setName(newTagHeaderName);
                        listTagHeaders.get(1).setUuid_tUser_ModifiedBy(userUUID);
                        listTagHeaders.get(1).setModifiedTs(notificationTs);
                    } else if (headerUUID.equals(listTagHeaders.get(2).getUuid())) {
                        listTagHeaders.get(2).setName(newTagHeaderName);
                        listTagHeaders.get(2).setUuid_tUser_ModifiedBy(userUUID);
                        listTagHeaders.get(2).setModifiedTs(notificationTs);
                    }

                } else if (type == 106) {
                    // JobUser Delete
                    String businessUUID = jsonData.getString("businessUUID");
                    // These locals shadow the fields of the same names. "userBusiness" and
                    // "deleted" must be present, or getString and getInt throw.
                    String userUUID = jsonData.getString("userBusiness");
                    int isDeleted = jsonData.getInt("deleted");
                    JobUserAssigned jobUserAssigned = null;
                    JobUser jobUser = null;

                    if (jsonData.has("jobUser")) {
                        String jobUserUUID = jsonData.getString("jobUser");
                        jobUser = AppDataBase.companion.getInstance().getDao19().getByUuid(jobUserUUID);
                    }

                    if (jsonData.has("jobUUID") && jsonData.has("user")) {
                        String jobUUID = jsonData.getString("jobUUID");
                        String user = jsonData.getString("user");
                        jobUserAssigned = AppDataBase.companion.getInstance().getDao18().getByJobAndUser(jobUUID, user);
                        // An assignment row that is itself deleted counts as no assignment.
                        if (jobUserAssigned != null && jobUserAssigned.isDeleted()) {
                            jobUserAssigned = null;
                        }
                    }

                    // The job leaves listMasterTask only when all of these hold: the deleted
                    // JobUser belongs to this user's UserBusiness, no live assignment remains for
                    // the job and user, and the user is neither admin nor view-all. "jobUUID" is
                    // then required.
                    if (jobUser != null && userBusiness != null && jobUser.getUuid_tUserBusiness().equals(userBusiness.getUuid()) && jobUser.isDeleted() && jobUserAssigned == null && !isAdmin && !userBusiness.isPerJobViewAll()) {
                        String jobUUID = jsonData.getString("jobUUID");

                        for (int i = 0; i < listMasterTask.size(); i++) {
                            if (listMasterTask.get(i).getUuid().equalsIgnoreCase(jobUUID)) {
                                listMasterTask.remove(i);
                                break;
                            }
                        }
                        // The first post clears apiTaskCount. When a filter is active, the search
                        // reruns and a second "JobUpdate" follows; each post is delivered in turn.
                        updateStatus("JobUpdate", true);

                        if (searchData.isFilterApplied()) {
                            HashMap<String, String> listOfLastSyleDor = syleDorRepository.getJobTextMap(businessUUID);
                            HashMap<String, String> listLinkedJobList = null;
                            if (isForAsset) {
                                listLinkedJobList = jobRepository.getAssetAttributeValues(businessUUID);
                            }

                            searchData.setUnreadUUID(listUnreadJobUUID);
                            listFilteredMasterTask = jobRepository.searchJobs(searchData, businessUUID,
                                    userBusiness.getUuid(), listTagHeaders,
                                    isAdmin || userBusiness.isPerJobViewAll(), listOfLastSyleDor, listLinkedJobList, sortOrderRange);

                            updateStatus("JobUpdate");
                        }
                    }
                } else if (type == 104) {
                    // Delete job
                    String jobUUID = jsonData.getString("jobUUID");

                    // Only the first job with that uuid is removed, compared ignoring case.
                    for (int i = 0; i < listMasterTask.size(); i++) {
                        if (listMasterTask.get(i).getUuid().equalsIgnoreCase(jobUUID)) {
                            listMasterTask.remove(i);
                            break;
                        }
                    }

                    // With a filter applied, listFilteredMasterTask must be non-null here.
                    if (searchData.isFilterApplied()) {
                        for (int i = 0; i < listFilteredMasterTask.size(); i++) {
                            if (listFilteredMasterTask.get(i).getUuid().equalsIgnoreCase(jobUUID)) {
                                listFilteredMasterTask.remove(i);
                                break;
                            }
                        }
                    }
                    updateStatus("JobUpdate", true);
                } else if (type == 105) {
                    String uuid_job = jsonData.getString("jobUUID");
                    String extra = jsonData.getString("extra");

                    // Loads the job with search fields for the three tag headers; if that gives
                    // nothing, the plain job row is used.
                    Job job = jobRepository.loadJobForSearch(uuid_job, listTagHeaders.get(0).getUuid(), listTagHeaders.get(1).getUuid(), listTagHeaders.get(2).getUuid(), searchData);

                    if (job == null) {
                        job = AppDataBase.companion.getInstance().getDao12().getByUuid(uuid_job);
                    }

                    if (job != null && !TextUtils2.isNullOrEmpty(job.getUuid())) {
                        // The broadcast with code 2201 and the job uuid is sent for every job
                        // found, before the extra is checked.
                        UpdateBroadcaster.sendUpdateBroadcast(context, 2201,
                                job.getUuid());
                        // "l" and "ul" replace the job in place at the same index when it is not
                        // archived; a job that is not already in listMasterTask is not added by
                        // this branch.
                        if (extra.equals("l") || extra.equals("ul")) {

                            // replace the changed job in the master task list
                            for (int i = 0; i < listMasterTask.size(); i++) {
                                if (!job.isArchived() && listMasterTask.get(i).getUuid().equalsIgnoreCase(job.getUuid())) {
                                    listMasterTask.remove(i);
                                    listMasterTask.add(i, job);
                                    break;
                                }
                            }

                            // remove the changed data from the filtered data
                            if (searchData.isFilterApplied()) {
                                for (int i = 0; i < listFilteredMasterTask.size(); i++) {
                                    if (!job.isArchived() && listFilteredMasterTask.get(i).getUuid().equalsIgnoreCase(job.getUuid())) {
                                        listFilteredMasterTask.remove(i);
                                        break;
                                    }
                                }
                                // After its old filtered entry is removed, the job returns to the
                                // filtered list only if matchesSearch accepts it.
                                if (jobRepository.matchesSearch(job, searchData, listUnreadJobUUID)) {// add the changed data in the filtered data only if it passes the filters
                                    addToFilterListOrder(job);
                                }
                            }
                        } else if (extra.equals("a")) {
                            // For "a", the job is taken out of listMasterTask.
                            for (int i = 0; i < listMasterTask.size(); i++) {
                                if (listMasterTask.get(i).getUuid().equalsIgnoreCase(job.getUuid())) {
                                    listMasterTask.remove(i);
                                    break;
                                }
                            }
                            if (searchData.isFilterApplied()) {
                                for (int i = 0; i < listFilteredMasterTask.size(); i++) {
                                    if (listFilteredMasterTask.get(i).getUuid().equalsIgnoreCase(job.getUuid())) {
                                        if (searchData.isIncludeArchived()) {
                                            addToFilterListOrder(job);
                                        }
                                        break;
                                    }
                                }
                            }
                        } else if (extra.equals("ua")) {
                            UserBusiness userBusiness = this.userBusiness;
                            // The JobUser row is read only to check that one exists;
                            // addToListOrder below applies the full access, archived and
                            // future-date checks.
                            JobUser jobUserForSwitchBusiness = AppDataBase.companion.getInstance().getDao19().getByJobAndUserBusiness(job.getUuid(), userBusiness.getUuid());
                            if (isAdmin || jobUserForSwitchBusiness != null || userBusiness.isPerJobViewAll()) {
                                addToListOrder(job);
                                if (searchData.isFilterApplied()) {
                                    for (int i = 0; i < listFilteredMasterTask.size(); i++) {
                                        if (listFilteredMasterTask.get(i).getUuid().equalsIgnoreCase(job.getUuid())) {
                                            addToFilterListOrder(job);
                                            break;
                                        }
                                    }
                                    // addToFilterListOrder skips a uuid that is already present,
                                    // so the job ends up in the filtered list at most once.
                                    addToFilterListOrder(job);
                                }
                            }
                        }
                        // Sent for any job found, also when the extra matches none of the cases.
                        updateStatus("JobUpdate", true);
                    }
                } else if (type == 103) {
                    // Create/Update job [if not found in db]
                    String uuid_job = jsonData.getString("jobUUID");
                    // Payload fields used to build the job when no row exists yet. "note" is
                    // optional; the other keys are required, and a missing one throws into the
                    // outer catch.
                    String uuid_business = jsonData.getString("businessUUID");
                    String uuid_status = jsonData.getString("status");
                    String uuid_status_sub = jsonData.getString("statussub");

                    String title = jsonData.getString("title");
                    String largeText = "";

                    String fileUrl = jsonData.getString("image");
                    String user = jsonData.getString("user");

                    try {
                        largeText = jsonData.getString("note");
                    } catch (Exception e) {
                    }

                    // "loc" must be "latitude,longitude", for example "51.5,-0.12". It is parsed
                    // only when the job is built from the message, and a value without a comma
                    // then throws.
                    String location = jsonData.getString("loc");
                    String[] loc = location.split(",");

                    // Three lookups in turn: with search fields for the current searchData, then
                    // with tags for an empty SearchData, then the plain row.
                    Job job = jobRepository.loadJobForSearch(uuid_job, listTagHeaders.get(0).getUuid(), listTagHeaders.get(1).getUuid(), listTagHeaders.get(2).getUuid(), searchData);

                    if (job == null) {
                        job = jobRepository.loadJobWithTags(uuid_job, listTagHeaders.get(0).getUuid(), listTagHeaders.get(1).getUuid(), listTagHeaders.get(2).getUuid(), new SearchData());
                    }

                    if (job == null) {
                        job = AppDataBase.companion.getInstance().getDao12().getByUuid(uuid_job);
                    }

                    if (job != null && !TextUtils2.isNullOrEmpty(job.getUuid())) {
                        // A known job is flagged updated and unread, then moved to its colour
                        // place in listMasterTask. addToListOrder may leave it out again if it is
                        // archived, dated in the future or outside the user's access.
                        job.isUpdate = true;

                        if (!listUnreadJobUUID.contains(uuid_job)) {
                            listUnreadJobUUID.add(uuid_job);
                        }

                        if (!listUpdateJobUUID.contains(uuid_job)) {
                            listUpdateJobUUID.add(uuid_job);
                        }
                        boolean isFound = false;

                        for (int i = 0; i < listMasterTask.size(); i++) {
                            if (listMasterTask.get(i).getUuid().equalsIgnoreCase(uuid_job)) {
                                listMasterTask.remove(i);
                                addToListOrder(job);
                                isFound = true;
                                break;
                            }
                        }

                        // The filtered list is rebuilt from the database for the business uuid in
                        // the message.
                        if (searchData.isFilterApplied()) {
                            HashMap<String, String> listOfLastSyleDor = syleDorRepository.getJobTextMap(uuid_business);
                            HashMap<String, String> listLinkedJobList = null;
                            if (isForAsset) {
                                listLinkedJobList = jobRepository.getAssetAttributeValues(uuid_business);
                            }

                            searchData.setUnreadUUID(listUnreadJobUUID);
                            listFilteredMasterTask = jobRepository.searchJobs(searchData, uuid_business,
                                    userBusiness.getUuid(), listTagHeaders,
                                    isAdmin || userBusiness.isPerJobViewAll(), listOfLastSyleDor, listLinkedJobList, sortOrderRange);
                        }

                        // A job that is not listed yet is stamped as changed now, so the next
                        // anyModifiedTs sort puts it first. It is then added to both lists through
                        // the checks of the add helpers.
                        if (!isFound) {
                            job.setDataChanged(true);
                            job.setAnyModifiedTs(System.currentTimeMillis());

                            boolean isExist = false;
                            for (int i = 0; i < listMasterTask.size(); i++) {
                                if (listMasterTask.get(i).getUuid().equalsIgnoreCase(uuid_job)) {
                                    isExist = true;
                                    break;
                                }
                            }

                            if (!isExist) {
                                if (searchData.isFilterApplied()
                                        && jobRepository.matchesSearch(job, searchData, listUnreadJobUUID)) {
                                    addToFilterListOrder(job);
                                }
                                addToListOrder(job);
                            }
                        }
                    } else {
                        // No job could be loaded. If the row still does not exist, one is built
                        // from the message fields and added to the in-memory lists without being
                        // stored.
                        DebugLog.logError("BusinessMessage JobCreate: " + uuid_job);
                        job = AppDataBase.companion.getInstance().getDao12().getByUuid(uuid_job);
                        if (job == null) {
                            String uuid_createdBy = user;
                            String uuid_modifiedBy = user;
                            // The job number is the last six digits of the message time:
                            // 9876543210123 gives "210123".
                            String last4Digit_uuid = String.valueOf(notificationTs);
                            last4Digit_uuid = last4Digit_uuid.substring(last4Digit_uuid.length() - 6);
                            String strUrl = "";
                            // Only an http URL is kept as the image; anything else leaves the
                            // image empty.
                            if (TextUtils2.isHttpUrl(fileUrl))
                                strUrl = fileUrl;

                            // optInt gives 0 when a key is absent.
                            int jobType = jsonData.optInt("job_type");
                            int imageGenAI = jsonData.optInt("image_gen_ai");
                            int titleGenAI = jsonData.optInt("title_gen_ai");

                            // The job is built as SYNC_COMPLETE and dated with the message time.
                            job = new Job(uuid_job, uuid_business, uuid_status, uuid_status_sub, title, largeText, strUrl,
                                    Double.parseDouble(loc[0]), Double.parseDouble(loc[1]),
                                    false, true, false,
                                    notificationTs, false, notificationTs,
                                    notificationTs, uuid_createdBy, uuid_modifiedBy,
                                    ConstantData.SYNC_COMPLETE, 0, last4Digit_uuid,
                                    false, "", false, 0, 0,
                                    "", "", 0, 0, 0,
                                    1000, "",
                                    "", "", "", jobType );
                            job.imageGenAI = imageGenAI;
                            job.titleGenAI = titleGenAI;

                            job.setDataChanged(true);
                            job.setAnyModifiedTs(System.currentTimeMillis());

                            boolean isExist = false;
                            for (int i = 0; i < listMasterTask.size(); i++) {
                                if (listMasterTask.get(i).getUuid().equalsIgnoreCase(uuid_job)) {
                                    isExist = true;
                                    break;
                                }
                            }

                            if (!isExist) {

                                if (searchData.isFilterApplied()) {
                                    boolean isUnread = jobRepository.matchesSearch(job, searchData, listUnreadJobUUID);
                                    if (isUnread) {
                                        addToFilterListOrder(job);
                                    }
                                }

                                addToListOrder(job);
                            }
                        }
                    }
                } else if (type == 107) {
                    // User business access change
                    jsonData.getString("user");
                    // Like the discarded "user" read above and "onBoard" below, these keys must be
                    // present, or the outer catch ends handling.
                    String uuid_business = jsonData.getString("businessUUID");
                    String userBusinessUUID = jsonData.getString("userBusiness");
                    jsonData.getString("onBoard");
                    UserBusiness changedUserBusiness = userBusinessRepository.getUserBusiness(userBusinessUUID);
                    if (changedUserBusiness != null && !TextUtils2.isNullOrEmpty(changedUserBusiness.getUuid())) {
                        // The cached userBusiness is replaced only when the changed row is the
                        // current user's. The three user lists are reloaded in any case, and the
                        // callback is told.
                        if (userBusiness.getUuid().equalsIgnoreCase(changedUserBusiness.getUuid())) {
                            userBusiness = changedUserBusiness;
                        }
                        listCreatedUser = userBusinessRepository.getUsersForJob(uuid_business, "");
                        listUser = userBusinessRepository.getUsersForJob(uuid_business, "");
                        listAssignUser = userBusinessRepository.getUsersForJob(uuid_business, "");
                        businessNotificationInterface.onUserBusinessAccessChange();
                    }
                } else if (type == 108) {
                    // Each field is read and its value dropped, so nothing changes; a missing key
                    // still throws into the outer catch.
                    jsonData.getString("user");
                    jsonData.getString("businessUUID");
                    jsonData.getString("businessSetting");
                    jsonData.getInt("autoLogout");
                    jsonData.getInt("redDotAlert");
                    jsonData.getInt("forceUpdate");
                    jsonData.getInt("promptUpdate");
                    jsonData.getInt("toDoLimit");
                    jsonData.getInt("userLimit");
                    jsonData.getInt("tagsLimit");
                    jsonData.getInt("fTagRequired");
                } else if (type == 113) {
                    String jobUUID = jsonData.getString("jobUUID");
                    // Restricted users lose the job when "deleted" is 1. With a filter applied,
                    // the search reruns whatever "deleted" holds.
                    if (jsonData.has("deleted") && jsonData.getInt("deleted") == 1 && !isAdmin
                            && !userBusiness.isPerJobViewAll()) {
                        for (int i = 0; i < listMasterTask.size(); i++) {
                            if (listMasterTask.get(i).getUuid().equalsIgnoreCase(jobUUID)) {
                                listMasterTask.remove(i);
                                break;
                            }
                        }
                        updateStatus("JobUpdate", true);
                    }

                    if (searchData.isFilterApplied()) {
                        HashMap<String, String> listOfLastSyleDor = syleDorRepository.getJobTextMap(businessUUID);
                        HashMap<String, String> listLinkedJobList = null;
                        if (isForAsset) {
                            listLinkedJobList = jobRepository.getAssetAttributeValues(businessUUID);
                        }

                        searchData.setUnreadUUID(listUnreadJobUUID);
                        listFilteredMasterTask = jobRepository.searchJobs(searchData, businessUUID,
                                userBusiness.getUuid(), listTagHeaders,
                                isAdmin || userBusiness.isPerJobViewAll(), listOfLastSyleDor, listLinkedJobList, sortOrderRange);

                        updateStatus("JobUpdate");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a job-level notification for the open business. The job named in "job" is reloaded
     * from the database, flagged unread and updated, and moved in listMasterTask (and, with a
     * filter, in the filtered list); then "JobUpdate" is posted. When no row exists yet, one retry
     * runs after three seconds with isRetryCall true.
     */
    public void handleJobUpdateNotification(Intent data, boolean isRetryCall) {
        try {
            DebugLog.logError("TEST: JobReceiver");
            String message = data.getStringExtra("data");
            JSONObject jsonData = new JSONObject(message);
            if (jsonData.getString("businessUUID").equalsIgnoreCase(businessUUID)) {
                String jobUUID = jsonData.getString("job");

                Job job = jobRepository.loadJobForSearch(jobUUID, listTagHeaders.get(0).getUuid(),
                        listTagHeaders.get(1).getUuid(),
                        listTagHeaders.get(2).getUuid(),
                        searchData);

                if (job == null) {
                    job = jobRepository.loadJobWithTags(jobUUID, listTagHeaders.get(0).getUuid(),
                            listTagHeaders.get(1).getUuid(),
                            listTagHeaders.get(2).getUuid(),
                            new SearchData());
                }

                if (job == null) {
                    job = AppDataBase.companion.getInstance().getDao12().getByUuid(jobUUID);
                }

                if (job != null) {
                    if (isNeedToAddJob(jsonData, job)) {
                        job.isUpdate = true;

                        if (!listUnreadJobUUID.contains(jobUUID)) {
                            listUnreadJobUUID.add(jobUUID);
                        }

                        if (!listUpdateJobUUID.contains(jobUUID)) {
                            listUpdateJobUUID.add(jobUUID);
                        }

                        // index keeps the removed job's place, so that a type 28 message can put
                        // it back there.
                        int index = -1, masterFilterIndex = -1;
                        for (int i = 0; i < listMasterTask.size(); i++) {
                            if (listMasterTask.get(i).getUuid().equalsIgnoreCase(job.getUuid())) {
                                DebugLog.logError("TEST: Removed");
                                index = i;
                                listMasterTask.remove(index);
                                break;
                            }
                        }
                        // Take "type" "28" with the job listed at index 3: if unarchived, it goes
                        // back to index 3; if archived, it stays out. Any other type, or an absent
                        // "type" read as "0", goes through addToListOrder. A non-numeric "type"
                        // throws into the catch.
                        if (index >= 0 && Integer.parseInt(jsonData.optString("type", "0")) == 28) {
                            if (!job.isArchived()) {
                                listMasterTask.add(index, job);
                            }
                        } else {
                            addToListOrder(job);
                        }


                        if (searchData.isFilterApplied()) {
                            // remove the job if it already exists
                            for (int i = 0; i < listFilteredMasterTask.size(); i++) {
                                if (listFilteredMasterTask.get(i).getUuid().equalsIgnoreCase(job.getUuid())) {
                                    masterFilterIndex = i;
                                    listFilteredMasterTask.remove(masterFilterIndex);
                                    break;
                                }
                            }

                            boolean isUnread = jobRepository.matchesSearch(job, searchData, listUnreadJobUUID);

                            if (isUnread) {
                                // A type 28 job returns to its old filtered place only when it is
                                // archived and the filter includes archived jobs.
                                if (masterFilterIndex >= 0 && Integer.parseInt(jsonData.optString("type", "0")) == 28) {
                                    if (job.isArchived() && searchData.isIncludeArchived()) {
                                        listFilteredMasterTask.add(masterFilterIndex, job);
                                    }
                                } else {
                                    addToFilterListOrder(job);
                                }
                            }

                            HashMap<String, String> listOfLastSyleDor = syleDorRepository.getJobTextMap(businessUUID);
                            HashMap<String, String> listLinkedJobList = null;
                            if (isForAsset) {
                                listLinkedJobList = jobRepository.getAssetAttributeValues(businessUUID);
                            }

                            searchData.setUnreadUUID(listUnreadJobUUID);
                            // searchJobs then replaces the filtered list with a fresh result from
                            // the database, so that result is what remains after this block.
                            listFilteredMasterTask = jobRepository.searchJobs(
                                    searchData,
                                    businessUUID,
                                    this.userBusiness.getUuid(),
                                    listTagHeaders,
                                    isAdmin || userBusiness.isPerJobViewAll(),
                                    listOfLastSyleDor,
                                    listLinkedJobList, sortOrderRange);
                        }

                        updateStatus("JobUpdate", true);
                    }
                } else {
                    DebugLog.logError("TEST: Job null");
                    if (!isRetryCall) {
                        // new Handler() binds to the calling thread's Looper, so this retry needs
                        // a caller that has one, such as the main thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                handleJobUpdateNotification(data, true);
                            }
                        }, 3000); // 3 sec delay for db insert
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the search to empty. It clears searchData and its selection lists, unselects every
     * cached user and tag, and empties listFilteredMasterTask in place, so anything holding that
     * list sees it empty.
     */
    public void initSearchData() {

        if (searchData == null) {
            searchData = new SearchData();
        }

        searchData.clear();

        if (searchData.getSelectedCreatedUsers() != null)
            searchData.getSelectedCreatedUsers().clear();

        if (searchData.getSelectedAssignUsers() != null)
            searchData.getSelectedAssignUsers().clear();

        if (searchData.getSelectedUsers() != null)
            searchData.getSelectedUsers().clear();

        if (searchData.getSelectedLocations() != null)
            searchData.getSelectedLocations().clear();


        if (searchData.getSelectedAssets() != null)
            searchData.getSelectedAssets().clear();

        if (searchData.getSelectedTags() != null)
            searchData.getSelectedTags().clear();

        if (listCreatedUser != null && listCreatedUser.size() > 0)
            for (UserBusiness userBusiness : listCreatedUser) {
                userBusiness.setSelected(false);
            }

        if (listUser != null && listUser.size() > 0) {
            for (UserBusiness userBusiness : listUser) {
                userBusiness.setSelected(false);
            }
        }

        if (listAssignUser != null && listAssignUser.size() > 0) {
            for (UserBusiness userBusiness : listAssignUser) {
                userBusiness.setSelected(false);
            }
        }

        if (listTagsForLocations != null && listTagsForLocations.size() > 0) {
            for (Tag tag : listTagsForLocations) {
                tag.setSelected(false);
            }
        }

        if (listTagsForAssets != null && listTagsForAssets.size() > 0) {
            for (Tag tag : listTagsForAssets) {
                tag.setSelected(false);
            }
        }

        if (listTagsForCategory != null && listTagsForCategory.size() > 0) {
            for (Tag tag : listTagsForCategory) {
                tag.setSelected(false);
            }
        }

        if (listFilteredMasterTask != null) {
            listFilteredMasterTask.clear();
        }
    }

    /**
     * Creates the helpers this class needs; context must be set first. It replaces searchData with
     * a new one, dropping any earlier selection.
     */
    public void initialize() {
        searchData = new SearchData();
        myPref = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        paywallUtils = new PaywallManager(context);
        prefUtils = new PreferenceStore(context);
        handler = new Handler(Looper.getMainLooper());

        statusRepository = new StatusRepository(context);
        parentRepository = new ParentRepository(context);
        jobRepository = new JobSearchRepository(context);
        businessRepository = new BusinessRepository(context);
        userBusinessRepository = new UserBusinessRepository(context);
        logBusinessViewedUserRepository = new BusinessViewLogger(context);
        logJobViewedUserRepository = new JobViewLogger(context);
        apiEndPointsRepository = ApiEndPointsRepository.Companion.getInstance(context);
        syleDorRepository = new SyleDorRepository(context);
    }

    /**
     * With listUpdateJobUUID empty, the job's own isUpdate flag decides. Once the list holds
     * anything, even only the "job_uuid" placeholder, membership decides, so after markAllRead
     * every real job reads as not updated until a notification or reply adds it.
     */
    public boolean isUpdated(Job itemJob) {
        if (listUpdateJobUUID.isEmpty())
            return itemJob.isUpdate;
        return listUpdateJobUUID.contains("" + itemJob.getUuid());
    }

    /**
     * Needs businessUUID and userUUID set. Business, role, status uuids and tag headers load on
     * the caller's thread, as getTaskListGridInitial hands listTagHeaders on at once. User, user
     * lists and tag lists load on a background thread. Until that finishes, the tag lists may be
     * null.
     */
    public void loadInitialData() {
        // A missing business row leaves isForAsset and sortOrder as they were.
        business = AppDataBase.companion.getInstance(context).getDao2().getByUuid(businessUUID);

        if (business != null) {
            if (TextUtils.isEmpty(business.getEnum_businessType())) {
                isForAsset = false;
            } else {
                isForAsset = business.getEnum_businessType().equals("asset");
            }
            sortOrder = prefUtils.getSortOrderPreference(business.getUuid());
        }

        // save the current business uuid to preference
        myPref.edit().putString("BusinessUUID", businessUUID).apply();
        // createNewJob and the SyleDor builders read "BusinessUUID" back from preferences, so it
        // must be saved before they run.
        myPref.edit().putString("AnalyticsBusinessUUID", businessUUID).apply();

        // Cached onBoard definition
        onBoardActiveUUID = AppDataBase.companion.getInstance().getDao23().getUuidByName("Active");
        onBoardInActiveUUID = AppDataBase.companion.getInstance().getDao23().getUuidByName("Inactive");

        // Cached Business User Data
        userBusiness = userBusinessRepository.findUserBusiness(userUUID, businessUUID);

        //Cached User Data For Login User
        String uuid_user_type_admin = AppDataBase.companion.getInstance().getDao36().getUuidByName("Admin");
        // With no UserBusiness row, isAdmin keeps its earlier value.
        if (userBusiness != null) {
            isAdmin = userBusiness.getUuid_tUserType().equalsIgnoreCase(uuid_user_type_admin);
        }

        redUUID = statusRepository.getStatusUuid("Red", businessUUID);
        amberUUID = statusRepository.getStatusUuid("Amber", businessUUID);
        greenUUID = statusRepository.getStatusUuid("Green", businessUUID);
        listTagHeaders = AppDataBase.companion.getInstance().getDao31().getByBusiness(businessUUID);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Local handler that shadows the field, also on the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.submit(new Runnable() {
            public void run() {
                user = AppDataBase.companion.getInstance().getDao34().getByUuid(userUUID);
                listCreatedUser = userBusinessRepository.getUsersForJob(businessUUID, "");
                listUser = userBusinessRepository.getUsersForJob(businessUUID, "");
                listAssignUser = userBusinessRepository.getUsersForJob(businessUUID, "");
                // With fewer than three headers, the three tag lists become empty lists instead of
                // null.
                if (listTagHeaders.size() >= 3) {
                    listTagsForLocations = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(0).getUuid());
                    listTagsForAssets = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(1).getUuid());
                    listTagsForCategory = AppDataBase.companion.getInstance(context).getDao30().getByTagHeader(listTagHeaders.get(2).getUuid());
                } else {
                    // There is no tags. But the variable need to be initiated to the array not to be null
                    listTagsForLocations = new ArrayList<>();
                    listTagsForAssets = new ArrayList<>();
                    listTagsForCategory = new ArrayList<>();
                }

                handler.post(() -> {
                    if (!executor.isShutdown()) {
                        executor.shutdown();
                    }
                });
            }
        });

        if (business != null && business.getUuid_tParent() != null) {
            // The selected parent preference is saved only when it differs. getSelectedParentUuid
            // must not return null, because equals is called on it.
            if (prefUtils.getSelectedParentUuid().equals(business.getUuid_tParent()) == false) {
                prefUtils.saveSelectedParentUuid(business.getUuid_tParent());
            }
        }

        // Cached Contact Info For The Parent
        isNeedToDisplayContactInfo = parentRepository.isContactDataDisplayed();
    }

    // Log the business view
    public void logBusinessLastSeen() {
        // Records that the user viewed this business, then posts true to
        // syncServiceStarterLiveData.
        logBusinessViewedUserRepository.recordBusinessView(userUUID, businessUUID);
        syncServiceStarterLiveData.postValue(true);
    }

    /**
     * Marks every listed job as read, on a worker thread. It clears each job's changed and update
     * flags, writes the whole list, and logs a view for each unread job unless only the
     * placeholder is listed. It then resets both uuid lists to the placeholder, clears the unread
     * list in searchData and posts true. The LiveData returned is created once and reused.
     */
    public MutableLiveData<Boolean> markAllRead() {
        if (markAllReadLiveData == null) {
            markAllReadLiveData = new MutableLiveData<>();
        }

        boolean isAllTaskRead = true;
        // Any entry other than the "job_uuid" placeholder counts as unread work, and only then are
        // per-job views logged below.
        if(listUnreadJobUUID.isEmpty() == false) {
            // Example: ["job_uuid"] means nothing is unread, so no views are logged; ["job_uuid",
            // "j1"] logs a view for j1.
            if(listUnreadJobUUID.size() > 1 || !listUnreadJobUUID.contains("job_uuid")) {
                isAllTaskRead = false;
            }
        }

        boolean finalIsAllTaskRead = isAllTaskRead;

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            public void run() {

                for (Job job : listMasterTask) {
                    job.setDataChanged(false);
                    job.isUpdate = false;

                    if(!finalIsAllTaskRead && listUnreadJobUUID.contains(job.getUuid())) {
                        logJobViewedUserRepository.recordJobView(userUUID, businessUUID, job.getUuid());
                    }
                }

                // Every job is written, not only those that changed.
                AppDataBase.companion.getInstance().getDao12().insertAll(listMasterTask);

                listUnreadJobUUID.clear();
                listUpdateJobUUID.clear();

                // The placeholder keeps the lists non-empty, which makes isUpdated go by list
                // membership.
                listUnreadJobUUID.add("job_uuid");
                listUpdateJobUUID.add("job_uuid");

                searchData.clearUnreadList();
                markAllReadLiveData.postValue(true);

                handler.post(() -> {
                    if (!executor.isShutdown()) {
                        executor.shutdown();
                    }
                });
            }
        });
        return markAllReadLiveData;
    }

    // Save current last seen timestamp
    public void setBusinessLastSeen() {
        // Updates the in-memory business and its stored last-seen time; nothing happens when no
        // business is loaded.
        if (business != null) {
            business.setLastSeenTS(System.currentTimeMillis());
            AppDataBase.companion.getInstance().getDao2().updateLastSeenTs(business.getUuid(), System.currentTimeMillis());
        }
    }

    public void setBusinessUUID(String businessUUID) {
        this.businessUUID = businessUUID;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setIsGridView(boolean isGridView) {
        this.isGridView = isGridView;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setListItemImageWidth(int listItemImageWidth) {
        this.listItemImageWidth = listItemImageWidth;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSortOrderRange(int sortOrderRange) {
        this.sortOrderRange = sortOrderRange;
    }

    public void setTaskCount(TaskCount count) {
        taskCount.postValue(count);
    }

    public void setUserBusiness(UserBusiness userBusiness) {
        this.userBusiness = userBusiness;
    }

    public void setUserUUID(String userUUID) {
        this.userUUID = userUUID;
    }

    /**
     * Rereads the business row for businessUUID; business becomes null when the row is missing.
     */
    public void updateBusiness() {
        this.business = AppDataBase.companion.getInstance(context).getDao2().getByUuid(businessUUID);
    }

    /**
     * Refreshes selJob after it was viewed. It saves the business last-seen time; then a worker
     * drops selJob from the unread and update lists, reloads it, posts its listMasterTask edit to
     * the main thread, and reruns the search when a filter is applied. "JobUpdate" follows 200 ms
     * after the worker ends. business must be non-null, because its parent uuid is read at the end
     * on the caller's thread.
     */
    public void updateSingleJob(boolean isNeedToClearAPICount) {
        // save the last viewed task timestamp to the business
        if (business != null) {
            business.setLastSeenTS(System.currentTimeMillis());
            AppDataBase.companion.getInstance().getDao2().updateLastSeenTs(business.getUuid(), System.currentTimeMillis());
        }

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            public void run() {
                try{
                    if (selJob != null) {
                        listUnreadJobUUID.remove(selJob.getUuid());
                        listUpdateJobUUID.remove(selJob.getUuid());
                    }

                    // selJob must be set; a null selJob throws here, and the catch posts
                    // "JobUpdate" at once.
                    String selJobUUID = selJob.getUuid();

                    // re-add to master task
                    Job job = jobRepository.loadJobForSearch(selJob.getUuid(),
                            listTagHeaders.get(0).getUuid(),
                            listTagHeaders.get(1).getUuid(),
                            listTagHeaders.get(2).getUuid(),
                            searchData);

                    if (job == null) {
                        job = jobRepository.loadJobWithTags(selJob.getUuid(),
                                listTagHeaders.get(0).getUuid(),
                                listTagHeaders.get(1).getUuid(),
                                listTagHeaders.get(2).getUuid(),
                                new SearchData());
                    }

                    // listMasterTask is edited on the main thread, where the other edits run.
                    final Job loadedJob = job;
                    // The removal by uuid and the re-add both run in this one posted block on the
                    // main thread.
                    handler.post(() -> {
                        try {
                            // remove from master task
                            for (int i = 0; i < listMasterTask.size(); i++) {
                                if (listMasterTask.get(i).getUuid().equalsIgnoreCase(selJobUUID)) {
                                    listMasterTask.remove(i);
                                    break;
                                }
                            }

                            // An archived, future-dated or deleted job stays out, since it was
                            // already removed by uuid above. Any other job is placed by colour
                            // without a post.
                            if (loadedJob != null) {
                                if (loadedJob.isArchived()) {// Remove archived task
                                    listMasterTask.remove(loadedJob);
                                } else if (loadedJob.getCreatedTs() > System.currentTimeMillis()) {
                                    listMasterTask.remove(loadedJob);
                                } else if (loadedJob.isDeleted()) {
                                    listMasterTask.remove(loadedJob);
                                } else {
                                    addToListOrder(loadedJob, listMasterTask, false);
                                }
                                // The sort then orders the whole list newest anyModifiedTs first,
                                // which overrides the colour place just chosen.
                                Collections.sort(listMasterTask, new Comparator<Job>() {
                                    public int compare(Job a, Job b) {
                                        return new Long(a.getAnyModifiedTs()).compareTo(new Long(b.getAnyModifiedTs()));
                                    }
                                });
                                Collections.reverse(listMasterTask);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.logError("TEST: " + e.getLocalizedMessage());
                        }
                    });

                    // This search runs on the worker and may finish before or after the posted
                    // list edit.
                    if (searchData != null && searchData.isFilterApplied()) {
                        Log.e("listFilteredMasterTask", "" + listFilteredMasterTask.size());
                        HashMap<String, String> listOfLastSyleDor = syleDorRepository.getJobTextMap(businessUUID);
                        HashMap<String, String> listLinkedJobList = null;
                        if (isForAsset) {
                            listLinkedJobList = jobRepository.getAssetAttributeValues(businessUUID);
                        }

                        searchData.setUnreadUUID(listUnreadJobUUID);
                        listFilteredMasterTask = jobRepository.searchJobs(searchData, businessUUID,
                                userBusiness.getUuid(), listTagHeaders,
                                isAdmin || userBusiness.isPerJobViewAll(), listOfLastSyleDor, listLinkedJobList, sortOrderRange);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    DebugLog.logError("TEST: "+e.getLocalizedMessage());
                    updateStatus("JobUpdate", isNeedToClearAPICount);
                }

                handler.post(() -> {
                    if (!executor.isShutdown()) {
                        executor.shutdown();
                    }
                    // Runs on the main thread, so new Handler() uses the main Looper, and the
                    // update fires 200 ms after the list edit that was queued earlier.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            updateStatus("JobUpdate", isNeedToClearAPICount);
                        }
                    }, 200);
                });
            }
        });

        if (!prefUtils.getSelectedParentUuid().equals(business.getUuid_tParent())) {
            prefUtils.saveSelectedParentUuid(business.getUuid_tParent());
        }
    }

    /**
     * Stores a voice task's SyleDor and sends its audio file to the "upload_voice_task_file"
     * endpoint. Offline, or when the reply is not successful, the SyleDor and image rows are
     * stored as they are. On success, the SyleDor and the job take the returned transcript, title,
     * image and file URL and are stored. Each path calls aiDataCreationInterface and adds the job
     * to listMasterTask with a "JobUpdate" post.
     */
    public void uploadVoiceFileToAIServer(Image image, Job job, SyleDor syleDor, AiDataCreationInterface aiDataCreationInterface) {
        boolean isNetworkAvailable = NetworkHelper.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            syleDor.setSyncStatus(ConstantData.NOT_SYNCED);
            AppDataBase.companion.getInstance().getDao10().insert(syleDor);
            AppDataBase.companion.getInstance().getDao7().insert(image);
            aiDataCreationInterface.onVoiceTaskAiDataCreate(job, syleDor);
            addToListOrder(job, listMasterTask, true);
        } else {
            // image.getImage() is the local path of the audio file, which is sent as multipart
            // part "uploaded_file".
            File mAudioFile = new File(image.getImage());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), mAudioFile);
            MultipartBody.Part body = MultipartBody.Part
                    .createFormData("uploaded_file", mAudioFile.getName(), requestFile);

            retrofit2.Call<CommonResponse<VoiceAIData>> call = ApiClientFactory.create(context, "upload_voice_task_file")
                    .getApiService().getVoiceAiData(apiEndPointsRepository.resolveUrl("upload_voice_task_file"), body);

            ApiCaller.getInstance().execute(context, call, "upload_voice_task_file", new ResponseCallback() {
                @Override
                public void onResponse(CommonResponse data, String requestId) {
                    // Replies for other request ids are ignored, so neither the callback nor the
                    // list update happens for them.
                    if (requestId.equals("upload_voice_task_file")) {
                        if (data != null && data.getSuccess()) {
                            VoiceAIData responseData = (VoiceAIData) data.getData();
                            DebugLog.logLong("AI DATA transcript", responseData.transcript);
                            DebugLog.logLong("AI DATA fileurl", responseData.fileUrl);
                            DebugLog.logLong("AI DATA image", responseData.image);
                            DebugLog.logLong("AI DATA title", responseData.title);

                            syleDor.setSyncStatus(ConstantData.NOT_SYNCED);
                            syleDor.transcriptValueAI = responseData.transcript;
                            syleDor.imageValueAI = responseData.image;
                            syleDor.titleValueAI = responseData.title;
                            syleDor.setFileUrl(responseData.fileUrl);
                            AppDataBase.companion.getInstance().getDao10().insert(syleDor);

                            job.setSyncStatus(ConstantData.NOT_SYNCED);
                            job.setTranscriptValueAI(responseData.transcript);

                            // An empty AI title keeps the user's title and sets titleGenAI to 0; a
                            // non-empty one replaces the title and sets it to 1.
                            if (!TextUtils.isEmpty(responseData.title)) {
                                job.setfTitle(responseData.title);
                                job.titleGenAI = 1;
                            } else {
                                job.titleGenAI = 0;
                            }
                            // The AI image is set even when it is empty; only a non-empty one
                            // clears the large text title and sets imageGenAI to 1.
                            job.setfImage(responseData.image);
                            if (!TextUtils.isEmpty(responseData.image)) {
                                job.setfLargeTextTitle("");
                                job.imageGenAI = 1;
                            } else {
                                job.imageGenAI = 0;
                            }

                            AppDataBase.companion.getInstance().getDao12().insert(job);
                            aiDataCreationInterface.onVoiceTaskAiDataCreate(job, syleDor);
                        } else {
                            syleDor.setSyncStatus(ConstantData.NOT_SYNCED);
                            AppDataBase.companion.getInstance().getDao10().insert(syleDor);
                            AppDataBase.companion.getInstance().getDao7().insert(image);
                            aiDataCreationInterface.onVoiceTaskAiDataCreate(job, syleDor);
                        }
                        addToListOrder(job, listMasterTask, true);
                    }
                }
            });
        }
    }

    /**
     * Receives the job and SyleDor once the voice task's rows are handled, whatever the upload
     * result.
     */
    public interface AiDataCreationInterface {
        void onVoiceTaskAiDataCreate(Job job, SyleDor syleDor);
    }

    /**
     * Notified after notification type 107 reloads the user lists.
     */
    public interface BusinessNotificationInterface {
        void onUserBusinessAccessChange();
    }

    /**
     * Notified by addTaskFlow after all of the new task's rows are stored.
     */
    public interface TaskCreationInterface {
        void onTaskCreate(Job job, boolean allowForSync);
    }

    /**
     * Creates and stores a new job, its creation chat and its creator's JobUser row. As side
     * effects it sets newSyleDorUUID and selJob. With addFrom 0, the only value passed in this
     * class, the job and chat get sync status 0 and the JobUser goes to JobNotifier.notifyJobUser.
     * Other values send the chat to notifySyleDor instead.
     */
    private Job createNewJob(int addFrom, String initJobUUID, String strJobName, String imageUrl, String largeText, boolean hasVideoFile, boolean isOffline) {
        Job job;
        String uuid_job;
        // An empty or null initJobUUID gives a generated uuid.
        if (TextUtils.isEmpty(initJobUUID)) {
            uuid_job = BaseActivity.generateUuid();
        } else {
            uuid_job = initJobUUID;
        }
        // Status sub uuid named "New" for the business that loadInitialData saved in preferences.
        String uuid_status_sub = AppDataBase.companion.getInstance().getDao28().getUuidByName(myPref.getString("BusinessUUID", ""), "New");
        long tempCurrentTs = System.currentTimeMillis();
        // The job number is the last six digits of the current time: 9876543210123 gives "210123".
        String last4Digit_uuid = String.valueOf(tempCurrentTs);
        last4Digit_uuid = last4Digit_uuid.substring(last4Digit_uuid.length() - 6);

        // jobType is 44 for an offline asset job, 41 for another offline job, 43 for an online
        // asset job and 0 for another online job.
        int jobType = 0;
        if (isOffline) {
            if (isForAsset) {
                jobType = 44;
            } else {
                jobType = 41;
            }
        } else if (isForAsset) {
            jobType = 43;
        }

        // Asset jobs start with the "Green" status and others with "Red". The two constructor
        // calls also differ in where tempCurrentTs and userUUID go among the trailing arguments.
        if (isForAsset) {
            job = new Job(
                    uuid_job, businessUUID, statusRepository.getStatusUuid("Green", businessUUID),
                    uuid_status_sub, strJobName,
                    "", imageUrl, latitude, longitude,
                    false, true, false, tempCurrentTs,
                    false, tempCurrentTs, tempCurrentTs,
                    userUUID, userUUID,
                    ConstantData.NOT_SYNCED, 0,
                    last4Digit_uuid, false,
                    largeText.trim(),
                    hasVideoFile,
                    0, 0, "", "", 0, 0,
                    tempCurrentTs, 1000, "",
                    "", userUUID, "", jobType);
        } else {
            job = new Job(
                    uuid_job, businessUUID, statusRepository.getStatusUuid("Red", businessUUID),
                    uuid_status_sub, strJobName,
                    "", imageUrl, latitude, longitude,
                    false, true, false, tempCurrentTs,
                    false, tempCurrentTs, tempCurrentTs,
                    userUUID, userUUID,
                    ConstantData.NOT_SYNCED, 0,
                    last4Digit_uuid, false,
                    largeText.trim(),
                    hasVideoFile,
                    0, 0, "", "", tempCurrentTs, 0, 0,
                    1000, userUUID,
                    "", "", "", jobType);
        }
        job.setAnyModifiedTs(System.currentTimeMillis());
        job.setDataChanged(true);
        // Sync status: addFrom 0 or a video gives SYNC_COMPLETE, then offline forces NOT_SYNCED.
        // So from addTaskFlow (addFrom 0) an online job is stored as SYNC_COMPLETE and an offline
        // one as NOT_SYNCED.
        if (addFrom == 0 || hasVideoFile) {
            job.setSyncStatus(ConstantData.SYNC_COMPLETE);
        }
        if (isOffline) {
            job.setSyncStatus(ConstantData.NOT_SYNCED);
        }
        AppDataBase.companion.getInstance().getDao12().insert(job);

        //Create SyleDor
        if (userBusiness != null) {
            // The SyleDor takes the job's created time, so both match.
            long tempCurrentTs2 = job.getCreatedTs();
            // For user X the message reads "<b>X</b> " followed by the created_task string passed
            // through getFormattedString.
            String messageText = "<b>" + userBusiness.getName() + "</b>" + " " + getFormattedString(context.getString(R.string.created_task));
            // addTaskFlow reads newSyleDorUUID right after this method returns to link the cropped
            // image row, so it must be set here.
            newSyleDorUUID = BaseActivity.generateUuid();
            String typeTask = "6";
            SyleDor syleDor = new SyleDor(
                    newSyleDorUUID,
                    job.getUuid(),
                    userBusiness.getUuid(),
                    userBusiness.getName(),
                    typeTask, messageText,
                    "",
                    "",
                    true,
                    tempCurrentTs2,
                    false,
                    tempCurrentTs2,
                    tempCurrentTs2,
                    userUUID,
                    userUUID,
                    ConstantData.NOT_SYNCED,
                    businessUUID);
            // Same rule as for the job, without the video condition.
            if (addFrom == 0) {
                syleDor.setSyncStatus(ConstantData.SYNC_COMPLETE);
            }
            if (isOffline) {
                syleDor.setSyncStatus(ConstantData.NOT_SYNCED);
            }

            AppDataBase.companion.getInstance().getDao10().insert(syleDor);
            if (addFrom != 0) {
                JobNotifier.getInstance().notifyChatMessage(context, syleDor, "");
            }
        }

        // Update UI. The keyword filter reads searchText, as the list's load builds it
        // (JobSearchRepository.getBusinessJobs): an asset's tag and code values are searched too.
        if (!isOffline) {
            HashMap<String, String> attributeValues = isForAsset ? jobRepository.getAssetAttributeValues(businessUUID) : new HashMap<>();
            job.setSearchText((job.getfTitle() + "," + job.getfDescription() + "," + job.getJobNumberForSearch() + "," + job.getfLargeTextTitle()
                    + (attributeValues.containsKey(uuid_job) ? "," + attributeValues.get(uuid_job) : "")).toLowerCase(Locale.ROOT));
            // Only an online creation adds the job to listMasterTask, with a "JobUpdate" post; an
            // offline job is not added here.
            addToListOrder(job, listMasterTask, true);
        }
        // selJob is set even offline, so updateSingleJob can refresh this job.
        selJob = job;


        //Added created by to assign user
        String uuid_job_user = UUID.randomUUID().toString();
        // userBusiness is read here without the null check used above, so callers need it set.
        JobUser newJobUser = new JobUser(
                uuid_job_user,
                job.getUuid(),
                userBusiness.getUuid(),
                false,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                userUUID,
                userUUID,
                ConstantData.NOT_SYNCED,
                businessUUID,
                System.currentTimeMillis());
        // The JobUser is NOT_SYNCED for addFrom 0 and SYNC_COMPLETE otherwise, the reverse of the
        // job's rule.
        if (addFrom != 0) {
            newJobUser.setSyncStatus(ConstantData.SYNC_COMPLETE);
        }
        AppDataBase.companion.getInstance().getDao19().insert(newJobUser);

        if (addFrom == 0) {
            JobNotifier.getInstance().notifyJobUserChanged(context, newJobUser);
        }
        return job;
    }

    /**
     * Puts job into list in its colour group, after removing any entry with the same uuid. Red
     * goes to the front, amber before the first non-red entry, and green before the first entry
     * that is neither red nor amber; any other status is not added. A limited user only gets jobs
     * they created, hold a live JobUser for, or are assigned to. Unlike the one-argument form,
     * archived and future jobs are not excluded.
     */
    private void addToListOrder(Job job, final List<Job> list, boolean isNeedToNotify) {
        if (job == null) {
            return;
        }

        // remove first if exists, then adjust the order of insert
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid() != null && list.get(i).getUuid().equalsIgnoreCase(job.getUuid())) {
                list.remove(i);
                break;
            }
        }
        boolean isAddSuccess = true;

        if (!isAdmin && userBusiness != null && !userBusiness.isPerJobViewAll()) {
            JobUser userAssigned = AppDataBase.companion.getInstance().getDao19().getByJobAndUserBusiness(job.getUuid(), userBusiness.getUuid());
            JobUserAssigned userJobSelect = AppDataBase.companion.getInstance().getDao18().getByJobAndUser(job.getUuid(), userUUID);
            // getUuid_tUser_CreatedBy must be non-null, because equals is called on it.
            boolean isCreator = job.getUuid_tUser_CreatedBy().equals(userUUID);
            if (userAssigned != null && !userAssigned.isDeleted()) {
                userAssigned = userAssigned;
            } else {
                userAssigned = null;
            }

            boolean isJobUserFound;
            if (isCreator || userAssigned != null || (userJobSelect != null && !userJobSelect.isDeleted())) {
                isJobUserFound = true;
            } else {
                isJobUserFound = false;
            }

            if (!isJobUserFound) {
                isAddSuccess = false;
            }
        }

        if (job.getUuid_tStatus().equalsIgnoreCase(redUUID)) {
            if (isAddSuccess)
                list.add(0, job);
        } else if (job.getUuid_tStatus().equalsIgnoreCase(amberUUID)) {
            // Example: [R1, R2, A1, G1] plus amber A2 gives [R1, R2, A2, A1, G1]; [R1] plus A2
            // reaches the last-index branch and gives [R1, A2]; an empty list takes A2 directly.
            if (isAddSuccess)
                if (!list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).getUuid_tStatus().equalsIgnoreCase(redUUID)) {
                            list.add(i, job);
                            break;
                        } else if (i == (list.size() - 1)) {
                            list.add(job);
                            break;
                        }
                    }
                } else {
                    list.add(job);
                }
        } else if (job.getUuid_tStatus().equalsIgnoreCase(greenUUID)) {
            // Example: [R1, A1] plus green G2 reaches the last index and is appended; [R1, G1]
            // gives [R1, G2, G1].
            if (isAddSuccess)
                if (!list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).getUuid_tStatus().equalsIgnoreCase(redUUID) && !list.get(i).getUuid_tStatus().equalsIgnoreCase(amberUUID)) {
                            list.add(i, job);
                            break;
                        } else if (i == (list.size() - 1)) {
                            list.add(job);
                            break;
                        }
                    }
                } else {
                    list.add(job);
                }
        }

        // The notify path also clears apiTaskCount.
        if (isNeedToNotify) {
            updateStatus("JobUpdate", true);
        }
    }

    // Re-applies tag, user and assignment data to every job in the master list
    private void updateMasterJobsCopyForListView() {
        // Builds the tag, job tag, user business, job user and assignment maps once. It then
        // passes each job through attachTags, attachUserBusinesses and attachAssignedUsers and
        // puts the result back at the same index. listGridTaskLiveData must already exist.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            public void run() {
                try {
                    HashMap<String, Tag> tagMap = jobRepository.getTagsByUuid(businessUUID);
                    HashMap<String, String> jobTagMap = jobRepository.getJobTagMap(businessUUID);
                    HashMap<String, UserBusiness> userBusinessMap = jobRepository.getUserBusinessMap(businessUUID);
                    // User map keyed by User uuid, taken from each UserBusiness in the map.
                    HashMap<String, User> userMap = new HashMap<>();
                    for (Map.Entry<String, UserBusiness> entry : userBusinessMap.entrySet()) {
                        UserBusiness value = entry.getValue();
                        userMap.put(value.getUser().getUuid(), value.getUser());
                    }
                    HashMap<String, String> jobUserMap = jobRepository.getJobUserMap(businessUUID);
                    HashMap<String, String> jobUserAssignedMap = jobRepository.getJobUserAssignmentMap(businessUUID);
                    for (int i = 0; i < listMasterTask.size(); i++) {
                        Job job = listMasterTask.get(i);
                        Job jobWithTags = jobRepository.attachTags(tagMap, jobTagMap,
                                listTagHeaders.get(0).getUuid(),
                                listTagHeaders.get(1).getUuid(),
                                listTagHeaders.get(2).getUuid(), job);
                        Job jobWithUsers = jobRepository.attachUserBusinesses(userBusinessMap, jobUserMap, jobWithTags);
                        Job jobWithAssignedUsers = jobRepository.attachAssignedUsers(userMap, jobUserAssignedMap, jobWithUsers);
                        listMasterTask.set(i, jobWithAssignedUsers);
                    }
                    isListDataFetched = true;
                    listGridTaskLiveData.postValue(listMasterTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.post(() -> {
                    if (!executor.isShutdown()) {
                        executor.shutdown();
                    }
                });
            }
        });
    }

    /**
     * Inserts job into listFilteredMasterTask in its colour group, as addToListOrder does, but
     * only if no entry has its uuid, its created time is not in the future and matchesSearch
     * accepts it. The list must be non-null. Amber and green placement loops over the existing
     * entries, so an empty filtered list only takes a red job.
     */
    public void addToFilterListOrder(Job job) {
        boolean isAddSuccess = true;
        for (Job filterJob : listFilteredMasterTask) {
            if (filterJob.getUuid().equalsIgnoreCase(job.getUuid())) {
                isAddSuccess = false;
                break;
            }
        }
        if (job.getCreatedTs() > System.currentTimeMillis()) {
            isAddSuccess = false;
        }
        boolean isUnread = jobRepository.matchesSearch(job, searchData, listUnreadJobUUID);
        if (!isUnread) {
            isAddSuccess = false;
        }

        if (job.getUuid_tStatus().equalsIgnoreCase(redUUID)) {
            if (isAddSuccess) {
                Log.e("listFilteredMasterTask", "Added");
                listFilteredMasterTask.add(0, job);
            }
        } else if (job.getUuid_tStatus().equalsIgnoreCase(amberUUID)) {
            if (isAddSuccess) {
                for (int i = 0; i < listFilteredMasterTask.size(); i++) {
                    if (!listFilteredMasterTask.get(i).getUuid_tStatus().equalsIgnoreCase(redUUID)) {
                        listFilteredMasterTask.add(i, job);
                        break;
                    } else if (i == (listFilteredMasterTask.size() - 1)) {
                        listFilteredMasterTask.add(job);
                        break;
                    }
                }
            }
        } else if (job.getUuid_tStatus().equalsIgnoreCase(greenUUID)) {
            if (isAddSuccess) {
                for (int i = 0; i < listFilteredMasterTask.size(); i++) {
                    if (!listFilteredMasterTask.get(i).getUuid_tStatus().equalsIgnoreCase(redUUID) && !listFilteredMasterTask.get(i).getUuid_tStatus().equalsIgnoreCase(amberUUID)) {
                        listFilteredMasterTask.add(i, job);
                        break;
                    } else if (i == (listFilteredMasterTask.size() - 1)) {
                        listFilteredMasterTask.add(job);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adds job to listMasterTask in its colour group unless one of these holds: an entry with its
     * uuid is already there, it is archived, its created time is in the future, or a limited user
     * has no link to it. It does not remove an existing entry, so callers remove the old copy
     * first; it posts nothing.
     */
    public void addToListOrder(Job job) {
        DebugLog.logError("TEST: Starting add");
        boolean isAddSuccess = true;

        for (int i = 0; i < listMasterTask.size(); i++) {
            if (listMasterTask.get(i).getUuid().equalsIgnoreCase(job.getUuid())) {
                isAddSuccess = false;
                break;
            }
        }

        // Archived tasks and tasks with a future created time are not added
        if (job.isArchived() || job.getCreatedTs() > System.currentTimeMillis()) {
            DebugLog.logError("TEST: Not Added");
            DebugLog.logError("TEST: " + job.getCreatedTs());
            DebugLog.logError("TEST: " + System.currentTimeMillis());
            isAddSuccess = false;
        }

        //Per Job View Off Filter
        if (!isAdmin && userBusiness != null && !userBusiness.isPerJobViewAll()) {
            JobUser userAssigned = AppDataBase.companion.getInstance().getDao19().getByJobAndUserBusiness(job.getUuid(), userBusiness.getUuid());
            JobUserAssigned userJobSelect = AppDataBase.companion.getInstance().getDao18().getByJobAndUser(job.getUuid(), userUUID);
            boolean isCreator = job.getUuid_tUser_CreatedBy().equals(userUUID);
            if (userAssigned != null && !userAssigned.isDeleted()) {
                userAssigned = userAssigned;
            } else {
                userAssigned = null;
            }

            boolean isJobUserFound;
            if (isCreator || userAssigned != null || (userJobSelect != null && !userJobSelect.isDeleted())) {
                isJobUserFound = true;
            } else {
                isJobUserFound = false;
            }

            if (!isJobUserFound) {
                isAddSuccess = false;
            }
        }

        if (job.getUuid_tStatus().equalsIgnoreCase(redUUID)) {
            if (isAddSuccess)
                listMasterTask.add(0, job);
        } else if (job.getUuid_tStatus().equalsIgnoreCase(amberUUID)) {
            if (isAddSuccess)
                if (!listMasterTask.isEmpty()) {
                    for (int i = 0; i < listMasterTask.size(); i++) {
                        if (!listMasterTask.get(i).getUuid_tStatus().equalsIgnoreCase(redUUID)) {
                            listMasterTask.add(i, job);
                            break;
                        } else if (i == (listMasterTask.size() - 1)) {
                            listMasterTask.add(job);
                            break;
                        }
                    }
                } else {
                    listMasterTask.add(job);
                }
        } else if (job.getUuid_tStatus().equalsIgnoreCase(greenUUID)) {
            if (isAddSuccess)
                if (!listMasterTask.isEmpty()) {
                    for (int i = 0; i < listMasterTask.size(); i++) {
                        if (!listMasterTask.get(i).getUuid_tStatus().equalsIgnoreCase(redUUID) && !listMasterTask.get(i).getUuid_tStatus().equalsIgnoreCase(amberUUID)) {
                            listMasterTask.add(i, job);
                            break;
                        } else if (i == (listMasterTask.size() - 1)) {
                            listMasterTask.add(job);
                            break;
                        }
                    }
                } else {
                    listMasterTask.add(job);
                }
        }
    }

    // Every job coming from a job update notification is accepted
    private boolean isNeedToAddJob(JSONObject object, Job job) {
        return true;
    }

    /**
     * Asks the "read_jobs_read_status" endpoint which listed jobs are unread or updated, adds
     * their uuids to listUnreadJobUUID and listUpdateJobUUID, then posts "JobUpdate". It is called
     * from the grid load's worker and returns at once without network. It records the business
     * view for every reply with data, successful or not. Entries are only added here, never
     * removed.
     */
    private void callGetReadAndUpdateData() {
        boolean isNetworkAvailable = NetworkHelper.isNetworkAvailable(context);
        if (!isNetworkAvailable)
            return;

        try {
            if (callReadUpdate != null) {
                if (callReadUpdate.isExecuted() && !callReadUpdate.isCanceled()) {
                    callReadUpdate.cancel();
                    callReadUpdate = null;
                }
            }

            // Sends the user uuid and every uuid in listMasterTask as a JSON array.
            JSONArray uuidListJSONArray = new JSONArray();
            for (Job job : listMasterTask) {
                uuidListJSONArray.put(job.getUuid());
            }
            JSONObject postParams = new JSONObject();
            postParams.put("user_uuid", userUUID);
            postParams.put("job_uuids", uuidListJSONArray);

            retrofit2.Call<CommonResponse<ArrayList<ReadUpdateTask>>> call = ApiClientFactory.create(context, apiEndPointsRepository.resolveUrl("read_jobs_read_status"))
                    .getApiService().getReadAndUpdateData(apiEndPointsRepository.resolveUrl("read_jobs_read_status"), postParams.toString());

            callReadUpdate = call;

            ApiCaller.getInstance().execute(context, call, "read_jobs_read_status", new ResponseCallback() {
                @Override
                public void onResponse(CommonResponse data, String requestId) {
                    if (data == null || !requestId.equalsIgnoreCase("read_jobs_read_status"))
                        return;

                    if (data.getSuccess()) {
                        ArrayList<ReadUpdateTask> listResult = (ArrayList<ReadUpdateTask>) data.getData();
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.submit(() -> {
                            // An empty list first gets the "job_uuid" placeholder, so after the
                            // first reply isUpdated goes by the list.
                            if (listUnreadJobUUID.isEmpty()) {
                                listUnreadJobUUID.clear();
                                listUnreadJobUUID.add("job_uuid");
                            }

                            if (listUpdateJobUUID.isEmpty()) {
                                listUpdateJobUUID.clear();
                                listUpdateJobUUID.add("job_uuid");
                            }

                            for (ReadUpdateTask readUpdateTask : listResult) {
                                if (readUpdateTask.uuidJob.equals("a38d276a-a745-4d06-b05f-9a3ed5163597")) {
                                    DebugLog.logError("Read status : " + readUpdateTask.hasRead);
                                }

                                // Example: a reply item for j1 with hasRead 0 and hasNewUpdate 1,
                                // with both lists empty, leaves each list as ["job_uuid", "j1"].
                                if (readUpdateTask.hasRead == 0 && !listUnreadJobUUID.contains(readUpdateTask.uuidJob)) {
                                    listUnreadJobUUID.add(readUpdateTask.uuidJob);
                                }
                                if (readUpdateTask.hasNewUpdate == 1 && !listUpdateJobUUID.contains(readUpdateTask.uuidJob)) {
                                    listUpdateJobUUID.add(readUpdateTask.uuidJob);
                                }
                            }

                            updateStatus("JobUpdate");

                            handler.post(() -> {
                                if (!executor.isShutdown()) {
                                    executor.shutdown();
                                }
                            });
                        });
                    }

                    // Runs after any reply for this request id that has data, also when getSuccess
                    // is false.
                    logBusinessLastSeen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each status reaches the pages in turn: postValue kept only the last of several posted before
     * the main thread ran, so a "JobToggleListGrid" from onResume dropped the "JobUpdate" of a
     * task just created.
     */
    public void updateStatus(String status) {
        new Handler(Looper.getMainLooper()).post(() -> updateStatusLiveData.setValue(status));
    }

    /**
     * Same as updateStatus(String), but first clears apiTaskCount when asked, for callers whose
     * local lists changed.
     */
    public void updateStatus(String status, boolean shouldClearApiTaskCount) {
        if (shouldClearApiTaskCount) {
            apiTaskCount = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> updateStatusLiveData.setValue(status));
    }

    /**
     * Marks the given jobs deleted and NOT_SYNCED, writes only them, asks the sync to start and
     * reloads the grid. The list must be an ArrayList because of the cast below. Unlike the status
     * form, no JobNotifier call is made.
     */
    public void deleteSelectedTask(List<Job> listItemToDelete) {
        for (Job job : listItemToDelete) {
            job.setDeleted(true);
            job.setSyncStatus(ConstantData.NOT_SYNCED);
            job.setfDeletedTs(System.currentTimeMillis());
            job.setUuid_tUser_DeletedBy(userUUID);
            job.setModifiedTs(System.currentTimeMillis());
            job.setUuid_tUser_ModifiedBy(userUUID);
            job.setLastSeenTs(System.currentTimeMillis());
            job.setDataChanged(false);
        }
        AppDataBase.companion.getInstance().getDao12().insertAll((ArrayList<Job>) listItemToDelete);
        apiTaskCount = null;
        syncServiceStarterLiveData.postValue(true);
        // Update List View
        getTaskListGridInitial();
    }

    /**
     * Archives the given jobs that are not archived yet. Each gets its flag, time, archiver,
     * NOT_SYNCED status and a type "28" SyleDor, and all are written in two batch inserts before
     * the sync is asked to start. In-memory lists and the update status are left to the caller. If
     * building one job throws, the ones gathered before it are still written.
     */
    public void archiveSelected(List<Job> listItemToArchive) {
        apiTaskCount = null;
        // Archiver uuid from the "UserUUID" preference; this local shadows the userUUID field.
        String userUUID = myPref.getString("UserUUID", "");
        ArrayList<SyleDor> listSyleDorForArchived = new ArrayList<>();
        ArrayList<Job> listJobForArchived = new ArrayList<>();
        try {
            for (Job job : listItemToArchive) {
                if (!job.isArchived()) {

                    String archivedText = "<b>" + userBusiness.getName() + "</b>" + " " + "archived Task";
                    String archiveText = "a" + ",," + "" + archivedText;

                    long tempCurrentTs = System.currentTimeMillis();
                    SyleDor syleDorArchive = new SyleDor(
                            BaseActivity.generateUuid(),
                            job.getUuid(),
                            userBusiness.getUuid(),
                            userBusiness.getName(),
                            "28",
                            archiveText,
                            "",
                            "",
                            true,
                            tempCurrentTs,
                            false,
                            tempCurrentTs,
                            tempCurrentTs,
                            myPref.getString("UserUUID", ""),
                            myPref.getString("UserUUID", ""),
                            ConstantData.NOT_SYNCED,
                            myPref.getString("BusinessUUID", "")
                    );

                    job.fArchived = true;
                    job.setfArchivedTs(System.currentTimeMillis());
                    job.setUuid_tUser_ArchivedBy(userUUID);
                    job.setSyncStatus(ConstantData.NOT_SYNCED);

                    listJobForArchived.add(job);
                    listSyleDorForArchived.add(syleDorArchive);
                }
            }
        } catch (Exception ex) {
            DebugLog.logError(ex.getLocalizedMessage());
        }
        AppDataBase.companion.getInstance().getDao12().insertAll(listJobForArchived);
        AppDataBase.companion.getInstance().getDao10().insertAll(listSyleDorForArchived);
        syncServiceStarterLiveData.postValue(true);
    }

}
