/*
 * Runs a screen that creates a new group, stored locally as a Business of type "task", in steps: a
 * name step, then optional intro and share steps shown by advanceToStep and tracked by stepIndex.
 * On confirmation the name is checked against the local database and, when online, against the
 * server. The group is then either cloned from a chosen template on the server and loaded, or
 * built locally with default tag headers, tags, statuses, sub-statuses, settings and an admin
 * membership for the current user. When launched with job data, a first job is created in the new
 * group and the task list opens. When launched from home, the group is handed back to the caller
 * as an activity result. The flow shares the UserUUID and BusinessUUID preference keys and the
 * business, userBusiness and detailsFragment fields across its methods.
 */
package gmail.com.snapfixapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;

import app.async.BackgroundTask;

import app.dialog.LoadingDialog;

import app.syledor.CreateGroupAddUserFragment;
import app.syledor.CreateGroupNameFragment;
import app.syledor.FirstBusinessShareFragment;

import app.sync.BusinessDataLoader;

import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.DialogUtils;
import app.util.JobNotifier;
import app.util.ModelJsonMapper;
import app.util.NetworkHelper;
import app.util.PreferenceStore;
import app.util.TextUtils2;
import app.util.VideoDownloadManager;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ApiResponseData;
import gmail.com.snapfixapp.model.ApiResponseObserver;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.Status;
import gmail.com.snapfixapp.model.StatusSub;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** Manage all creating functionality */
public class CreateGroupActivity extends SessionActivity {

    /**
     * Step indicator set to 50 on the name step and 75 on the later steps. The from-home path
     * hides it until setProgressValue makes it visible again.
     */
    private ProgressBar progressBar;

    // Job Data
    private String createdChatUuid;

    /**
     * Source of the group name, parent id and selected template UUID for every save path. It is
     * created in setupStepFragment during onCreate, so the public save methods depend on onCreate
     * having run.
     */
    private CreateGroupNameFragment detailsFragment;
    /**
     * Assigned only in advanceToStep's second step. The save paths touch it only when stepIndex is
     * 2, which is reached only after that assignment.
     */
    private CreateGroupAddUserFragment shareFragment;
    private FirstBusinessShareFragment introFragment;

    /**
     * Opened by explicit file name so it shares keys with the rest of the app. UserUUID is read
     * throughout, and BusinessUUID is written here and read back by createJob.
     */
    private SharedPreferences preferences;

    /**
     * Shown before the server duplicate check. Each outcome dismisses it, either directly or, on
     * the template path, after the clone request finishes.
     */
    private LoadingDialog progressDialog;

    /**
     * Is 0 on the name step, 1 once the intro fragment is shown and 2 once the share fragment is
     * shown. advanceToStep raises it and onBackPressed lowers it again.
     */
    private int stepIndex = 0;

    /**
     * Null when the screen is started through startFromHome, which puts no job_title extra.
     * createJobFromIntent reads the extras itself rather than this field.
     */
    private String jobTitle = "";
    /**
     * Chooses how the flow ends. When true, the group is returned with setResult, the progress bar
     * starts hidden and the share saves are skipped. When false, a first job is created and the
     * task list is opened.
     */
    private boolean fromHome = false;
    /**
     * Consulted only in populateBusiness.
     */
    private PreferenceStore dataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. setupToolbar sets the default title before setupStepFragment,
        // so the from-home title set there replaces it, and bindProgressBar must run before
        // setupStepFragment touches the bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        initFields();
        bindProgressBar();
        setClickListeners();
        setupToolbar();
        setupStepFragment();
    }

    private void initFields() {
        this.preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        this.progressDialog = new LoadingDialog(this, getString(R.string.creating_a_group));
        dataHelper = new PreferenceStore(this);
        // Null when no job_title extra was supplied.
        jobTitle = getIntent().getStringExtra("job_title");
    }

    private void bindProgressBar() {
        this.progressBar = findViewById(R.id.progressStep);
    }

    private void setClickListeners() {
    }

    private void setupStepFragment() {
        // Only startFromHome puts this extra. Without it, fromHome keeps its false default and the
        // job path is taken.
        if (getIntent().hasExtra("isfromhome")) {
            this.fromHome = getIntent().getBooleanExtra("isfromhome", false);
        }
        if (!fromHome) {
            setProgressValue(50);
            this.detailsFragment = CreateGroupNameFragment.newInstance(false);
        } else {
            setToolbarTitle(getString(R.string.start_a_new_group));
            progressBar.setVisibility(View.GONE);
            this.detailsFragment = CreateGroupNameFragment.newInstance(true);
        }
        FragmentTransaction transation = getSupportFragmentManager().beginTransaction();
        // The name fragment is added rather than replaced, and it is not put on the back stack.
        // Back on this step therefore leaves the activity, which is the last branch of
        // onBackPressed.
        transation.add(R.id.llContainar, detailsFragment);
        transation.commit();
    }

    private void setupToolbar() {
        AppBarLayout appBarLayout = findViewById(R.id.toolbarCreateGroup);
        Toolbar toolbar = appBarLayout.findViewById(R.id.toolbar);
        setupSimpleToolbar(toolbar, getString(R.string.create_group_act_create_yout_first_group), true);
    }
    /** Shows the step progress bar and sets its value
     * @param value Progress value to set
     */
    public void setProgressValue(int value) {
        // Visibility is reset on every call, so a bar hidden by the from-home path reappears when
        // advanceToStep runs.
        progressBar.setVisibility(View.VISIBLE);
        // The animated setProgress overload exists only from API 24 (N). Older devices get the
        // plain setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            progressBar.setProgress(value, true);
        else
            progressBar.setProgress(value);
    }

    /**
     * The four extras are consumed by createJobFromIntent once the group is saved. Because
     * isfromhome is not set, this launch always takes the job path.
     */
    public static void startWithJobData(Context context, String jobTitle, String jobSummary, String imageUri, String videoUri) {
        Intent intent = new Intent(context, CreateGroupActivity.class);
        intent.putExtra("job_title", jobTitle);
        intent.putExtra("large_text", jobSummary);
        intent.putExtra("image_uri", imageUri);
        intent.putExtra("video_uri", videoUri);
        context.startActivity(intent);
    }

    /**
     * Started for a result under BusinessListingActivity.REQUEST_CREATE_BUSINESS. On success the
     * caller receives RESULT_OK with a "business" extra from a local save, or "business_name" and
     * "BusinessUUID" extras from a template clone.
     */
    public static void startFromHome(Activity activity, boolean fromHome) {
        Intent intent = new Intent(activity, CreateGroupActivity.class);
        intent.putExtra("isfromhome", fromHome);
        activity.startActivityForResult(intent,BusinessListingActivity.REQUEST_CREATE_BUSINESS);
    }

    // Data to save
    private SettingsBusiness settingsBusiness;
    /**
     * The creator's membership. setupUserBusiness fills it on the local path, and the clone path
     * replaces it with the stored row. createJob reads its UUID and name.
     */
    private UserBusiness userBusiness = new UserBusiness();
    /**
     * Filled by populateBusiness on the local path only. The clone path works on a separate local
     * Business, so this object stays untouched there.
     */
    private Business business = new Business();

    /**
     * setupUserBusiness appends userBusiness to this list, and saveBusinessAndFinish inserts the
     * list in one call.
     */
    private ArrayList<UserBusiness> userBusinesses = new ArrayList<>();
    private ArrayList<TagHeader> tagHeaders = new ArrayList<>();
    /**
     * createTags appends to this list instead of reassigning it, unlike tagHeaders.
     */
    private final ArrayList<Tag> tags = new ArrayList<>();

    /**
     * Saves straight away without the local or server duplicate checks and without template
     * cloning. A null or empty group name makes it do nothing.
     */
    public void saveIfNamed() {
        if (!TextUtils2.isNullOrEmpty(detailsFragment.getGroupName()))
            saveBusinessAndFinish();
    }

    /**
     * A blank name does nothing and shows no message. Otherwise the duplicate checks run, followed
     * by a clone or a local save.
     */
    public void checkNameAndProceed() {
        if (!TextUtils2.isNullOrEmpty(detailsFragment.getGroupName())) {
            checkDuplicateAndCreate();
        }
    }

    private void checkDuplicateAndCreate() {
        // Check whether the business name already exists
        String existingGroupId = AppDataBase.Companion.getOrCreate(this).businessDao()
                .getUuidByNameAndParent(detailsFragment.getGroupName(), detailsFragment.getParentId());

        // A non-empty UUID means a group with this name already exists under the same parent. The
        // name error is shown before any network call is made.
        if (!TextUtils.isEmpty(existingGroupId)) {
            showDuplicateNameError();
            return;
        }



        // Offline, a template choice cannot be cloned, so control goes to
        // NetworkHelper.checkNetwork and nothing is saved. Without a template, the group is saved
        // locally without the server check.
        if (NetworkHelper.isNetworkAvailable(getSelf())) {
            progressDialog.show();

            new BackgroundTask<ApiResponseData>(getSelf()) {

                @Override
                protected synchronized void onPostExecute(ApiResponseData result) {
                    super.onPostExecute(result);

                    // A true result carrying either "same name exists" message marks the name as
                    // taken. Any other true result goes on to the clone, keeping the dialog up
                    // until the clone finishes, or to the local save. A false result shows the
                    // generic error.
                    if (result.isResult()) {
                        // The comparison ignores case but otherwise needs the server message to
                        // match one of these two string resources exactly.
                        if (result.getMessage().equalsIgnoreCase(CreateGroupActivity.this.getString(R.string.active_group_same_name_exists))
                                || result.getMessage().equalsIgnoreCase(CreateGroupActivity.this.getString(R.string.inactive_group_same_name_exists))) {
                            progressDialog.dismiss();
                            showDuplicateNameError();
                        } else {
                            if (!TextUtils.isEmpty(detailsFragment.getSelectedTemplateUuid())) {
                                cloneTemplateBusiness();
                            } else {
                                progressDialog.dismiss();
                                saveBusinessAndFinish();
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public ApiResponseData compute() {
                    try {
                        JSONObject body = new JSONObject();
                        // The server checks the proposed name under the same parent and business
                        // type that the local save uses.
                        body.put("uuid_tParent_destination", detailsFragment.getParentId());
                        body.put("new_business_name", detailsFragment.getGroupName());
                        body.put("enum_BusinessType", "task");

                        String result = ApiRequest.sendPost(CreateGroupActivity.this, "check_duplicate_business", body.toString());

                        JSONObject js = new JSONObject(result);
                        // The server's result flag and message are copied unchanged into
                        // ApiResponseData.
                        if (js.getBoolean("result"))
                            return new ApiResponseData(true, js.optString("message"));
                        else
                            return new ApiResponseData(false, js.optString("message"));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A failed request or an unparsable reply gives a true result with an
                        // empty message. That message matches neither duplicate string, so the
                        // flow carries on as though the name were free.
                        return new ApiResponseData(true, "");
                    }
                }
            }.execute();
        } else {
            if (!TextUtils.isEmpty(detailsFragment.getSelectedTemplateUuid())) {
                NetworkHelper.checkNetwork(getSelf());
            } else {
                saveBusinessAndFinish();
            }
        }
    }

    private void cloneTemplateBusiness() {
        // Returns early when checkNetwork reports no connection.
        if (!NetworkHelper.checkNetwork(getSelf()))
            return;

        // This separate Business shadows the field. compute fills it from the server's "data"
        // object, and both callbacks read its UUID and name.
        Business business = new Business();

        new BackgroundTask<Integer>(getSelf()) {

            @Override
            protected synchronized void onPostExecute(Integer result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                // CODE_SUCCESS comes back only when the server's result was true and its data was
                // mapped into the local business.
                if (result == ConstantData.CODE_SUCCESS) {
                    // Invited users are saved against the clone's UUID, and only when the share
                    // step was reached on the job path.
                    if (!fromHome) {
                        if (stepIndex == 2) {
                            shareFragment.saveUsers();
                            shareFragment.saveBusinesses(business.getUuid());
                        }
                    }
                    if (!fromHome) {
                        // The job goes into the clone, so its statuses and the creator's membership
                        // are loaded first and BusinessUUID points at it, as populateBusiness does.
                        new BusinessDataLoader().start(CreateGroupActivity.this, business.getUuid(), new BusinessDataLoader.ResultCallback() {
                            @Override
                            public void onResult(ApiResponseObserver res) {
                                // When the load fails or returns null, nothing further happens:
                                // the dialog is already dismissed and the activity stays open.
                                if (res != null && res.resultCode == ConstantData.CODE_SUCCESS) {
                                    // Must be set before createJobFromIntent, because createJob
                                    // reads BusinessUUID from preferences to find the statuses and
                                    // to key the job.
                                    preferences.edit().putString("BusinessUUID", business.getUuid()).apply();
                                    // Uses the membership row stored by the loader for the current
                                    // user and the clone, replacing the object built earlier.
                                    userBusiness = AppDataBase.Companion.getOrCreate(CreateGroupActivity.this).userBusinessDao()
                                            .findByUserAndBusiness(preferences.getString("UserUUID", ""), business.getUuid());
                                    createJobFromIntent();
                                    StartGroupDialogActivity.instance.finish();
                                    TaskListingActivity.startWithBusiness(CreateGroupActivity.this, business.getUuid());
                                    CreateGroupActivity.this.finish();
                                }
                            }
                        });
                    }else {
                        // Built before the load starts and captured by the callback, which returns
                        // it only after the load succeeds.
                        Intent intent = new Intent();
                        intent.putExtra("business_name", business.getName());
                        intent.putExtra("BusinessUUID", business.getUuid());
                        BusinessDataLoader businessDataLoader=new BusinessDataLoader();
                        businessDataLoader.start(CreateGroupActivity.this,business.getUuid(), new BusinessDataLoader.ResultCallback() {
                            @Override
                            public void onResult(ApiResponseObserver res) {
                                if (res != null && res.resultCode == ConstantData.CODE_SUCCESS) {
                                    Business storedBusiness= AppDataBase.Companion.getOrCreate(CreateGroupActivity.this).businessDao()
                                            .getByUuid(business.getUuid());
                                    if (storedBusiness!=null) {
                                        // The stored copy gets a fresh recent-SyleDor timestamp
                                        // and is saved back before the result is returned.
                                        storedBusiness.setRecentSyleDorTs(System.currentTimeMillis());
                                        AppDataBase.Companion.getOrCreate(CreateGroupActivity.this).businessDao().save(storedBusiness);
                                    }
                                    CreateGroupActivity.this.setResult(Activity.RESULT_OK, intent);
                                    CreateGroupActivity.this.finish();
                                }
                            }
                        });
                    }

                } else {
                    DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public Integer compute() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("user_uuid", preferences.getString("UserUUID", ""));
                    body.put("template_uuid", detailsFragment.getSelectedTemplateUuid());
                    body.put("parent_uuid", detailsFragment.getParentId());
                    body.put("new_business_name", detailsFragment.getGroupName());

                    String result = ApiRequest.sendPost(getContext(),"webcust_clone_template", body.toString());

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("result")) {
                        // Fills the local business from the server's data object, giving the clone
                        // its UUID and name for the callbacks.
                        ModelJsonMapper.updateBusinessFromJson(business, jsonObject.getJSONObject("data"));
                        return ConstantData.CODE_SUCCESS;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Reached on a false server result or any exception. onPostExecute then shows the
                // generic error.
                return ConstantData.E_CODE_INTERNAL;
            }
        }.execute();
    }

    private void saveBusinessAndFinish() {
        // populateBusiness must run first. It creates the business UUID that the other builders
        // key their rows by and writes BusinessUUID for createJob. createSettingsBusiness also
        // fills userBusiness before userBusinesses is inserted below.
        populateBusiness();
        createTags();
        createSettingsBusiness();
        createStatuses();

        // Statuses, sub-statuses and settings are already inserted inside their builders. Only the
        // tag lists, the business and the memberships are written here.
        AppDataBase.Companion.getOrCreate(this).tagDao().insertAll(tags);
        AppDataBase.Companion.getOrCreate(this).tagHeaderDao().insertAll(tagHeaders);
        AppDataBase.Companion.getOrCreate(this).businessDao().save(business);
        AppDataBase.Companion.getOrCreate(this).userBusinessDao().insertAll(userBusinesses);

        // Same rule as on the clone path: share-step users are saved only when the share step was
        // reached and the screen was not opened from home.
        if (!fromHome && stepIndex == 2) {
            shareFragment.saveUsers();
            shareFragment.saveBusinesses(business.getUuid());
        }
        startDataSync();
        // Tells local broadcast receivers listening for "group_data_change" that a group was
        // added.
        LocalBroadcastManager.getInstance(getSelf()).sendBroadcast(new Intent("group_data_change"));

        // The job path builds the first job, finishes StartGroupDialogActivity.instance and opens
        // the new group's task list. The from-home path instead returns the whole Business in the
        // "business" extra.
        if (!fromHome) {
            createJobFromIntent();
            StartGroupDialogActivity.instance.finish();
            TaskListingActivity.startWithBusiness(this, business.getUuid());
        } else {
            Intent intent = new Intent();
            intent.putExtra("business", business);
            setResult(Activity.RESULT_OK, intent);
        }
        // Runs on both branches, so the screen always closes after a local save.
        finish();
    }

    private void createSettingsBusiness() {
        // Building the membership here ensures userBusiness is complete before createJob later
        // reads its UUID and name.
        setupUserBusiness();

        long createdTs = System.currentTimeMillis();
        long modifiedTs = createdTs;
        int defaultJobTime = 9000000;
        // The settings row is keyed to the new business and records the current user as both
        // creator and modifier. Its creation and modification timestamps are equal and it is
        // marked NOT_SYNCED.
        settingsBusiness =new SettingsBusiness(BaseActivity.generateUuid(), business.getUuid(), false
                , 3, 5, true
                , defaultJobTime, defaultJobTime, defaultJobTime
                , false, createdTs, modifiedTs, preferences.getString("UserUUID", ""),
                preferences.getString("UserUUID", "")
                , ConstantData.NOT_SYNCED,false,0,0, false, false, false);
        AppDataBase.Companion.getOrCreate(this).settingsBusinessDao().insert(settingsBusiness);
    }

    private void createJobFromIntent() {
        try {
            // The outer catch only prints a stack trace. Any exception before the image insert
            // abandons the job without a message. For example, a missing large_text extra throws
            // at descNote.trim() inside createJob before anything is inserted.
            Uri fileUri = Uri.parse(getIntent().getStringExtra("image_uri"));
            String titleNote=getIntent().getStringExtra("job_title");
            String descNote=getIntent().getStringExtra("large_text");
            String videoUri=getIntent().getStringExtra("video_uri");
            boolean isCreateVideo=!TextUtils2.isNullOrEmpty(videoUri);
            // createJob must run before the Image is built, because it sets createdChatUuid, which
            // the image uses as its chat reference.
            Job job =createJob(titleNote,fileUri.toString(),descNote,isCreateVideo);
            // job image
            Image image = new Image(BaseActivity.generateUuid(), fileUri.toString(),
                    "job", createdChatUuid, "", job.getUuid(), ConstantData.NOT_SYNCED);

            AppDataBase.Companion.getOrCreate(CreateGroupActivity.this)
                    .imageDao().insert(image);

            try {
                // The video branch runs only when a non-empty video_uri extra was supplied.
                if(isCreateVideo){
                    Uri videofileUri=Uri.parse(videoUri);
                    // The file name is the last path segment up to its first dot, e.g.
                    // ".../clip.mp4" gives "clip". It becomes the SyleDor UUID and the video image
                    // key. A segment with no dot makes substring throw, and the inner catch
                    // absorbs it.
                    String fileName = videofileUri.getLastPathSegment().substring(0,videofileUri.getLastPathSegment().toString().indexOf("."));
                    // Registers the local video file under the same fileName that the SyleDor
                    // record below uses as its UUID.
                    VideoDownloadManager.getInstance(getSelf()).setDownloadState(fileName,
                            2, false, videofileUri);

                    long createdTs = System.currentTimeMillis();

                    // The video record is authored by userBusiness and keeps both the video URI
                    // and the job image URI, tying it to the job by the job's UUID.
                    SyleDor syleDor = new SyleDor(fileName, job.getUuid(), userBusiness.getUuid(), userBusiness.getName(), "5", "", videofileUri.toString(), fileUri.toString(),
                            true, createdTs, false, createdTs, createdTs,
                            preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                            preferences.getString("BusinessUUID", ""));
                    job.setAnyModifiedTs(createdTs);
                    AppDataBase.Companion.getOrCreate(CreateGroupActivity.this).syleDorDao().insert(syleDor);

                    // Keyed by fileName, the same value used as the video SyleDor's UUID, so the
                    // image row and the chat record point at each other.
                    Image videoImage = new Image(BaseActivity.generateUuid(),
                            videofileUri.toString(), "chatVideo",fileName,
                            "", "", ConstantData.NOT_SYNCED);
                    AppDataBase.Companion.getOrCreate(CreateGroupActivity.this).imageDao().insert(videoImage);
                }
            }catch (Exception ex){Log.e("No Video", "Job with Image");}

            startDataSync();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inserts the job, then the "Created Task" SyleDor record when userBusiness is set, then a
     * JobUser linking the job to the creator's membership. It returns the inserted job so the
     * caller can attach images and video.
     */
    private Job createJob(String titleNote, String imagefile, String descNote,
                          boolean isCreateVideo) {
        String newJobUuid = BaseActivity.generateUuid();
        // Both lookups rely on the "Red" status and "New" sub-status that createStatuses (or, for a
        // template, the clone's load) has just stored under the BusinessUUID now in preferences.
        String redStatusUuid = AppDataBase.Companion.getOrCreate(CreateGroupActivity.this).statusDao()
                .getUuidByName("Red", preferences.getString("BusinessUUID", ""));
        String newSubStatusUuid = AppDataBase.Companion.getInstance().statusSubDao()
                .getUuidByBusinessAndName(preferences.getString("BusinessUUID", ""), "New");

        double lat = 0D;
        double lon = 0D;
        long createdTs = System.currentTimeMillis();
        String tsString = String.valueOf(createdTs);
        // Takes the last six digits of the millisecond timestamp: a string ending in 987654 gives
        // the short code "987654". The current time in milliseconds is always longer than six
        // digits, so the substring cannot fail.
        String shortCode = tsString.substring(tsString.length() - 6);

        // The job is keyed to the BusinessUUID and UserUUID preferences, has zero coordinates and
        // stores descNote trimmed. A null descNote throws here, before the insert.
        Job job = new Job(newJobUuid,
                preferences.getString("BusinessUUID", ""), redStatusUuid, newSubStatusUuid,
                titleNote, "", imagefile, lat, lon,
                false,
                true,
                false,
                createdTs,
                false,
                createdTs,
                createdTs,
                preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""),
                ConstantData.NOT_SYNCED,
                0,
                shortCode,
                false,
                descNote.trim(),
                isCreateVideo,
                0L,
                0L,
                "",
                "",
                createdTs,
                0L,
                0L, 1000,
                preferences.getString("UserUUID", ""),
                "",
                "",
                "", 0);

        job.setAnyModifiedTs(System.currentTimeMillis());
        job.setDataChanged(true);
        // The constructor passes NOT_SYNCED, but the job is switched to SYNC_COMPLETE and flagged
        // as changed before its only insert below.
        job.setSyncStatus(ConstantData.SYNC_COMPLETE);

        AppDataBase.Companion.getOrCreate(CreateGroupActivity.this)
                .jobDao().insert(job);

        // Without a membership, no chat record is created and createdChatUuid keeps its previous
        // value, which is null on a first run.
        if (userBusiness != null) {
            long ts = job.getCreatedTs();
            // The member's name is wrapped in bold tags and followed by "Created Task", giving
            // HTML such as "<b>NAME</b> Created Task".
            String createChatText = "<b>" + userBusiness.getName() + "</b> Created Task";
            createdChatUuid = BaseActivity.generateUuid();
            SyleDor syleDor1 = new SyleDor(createdChatUuid, job.getUuid(),
                    userBusiness.getUuid(), userBusiness.getName(), "6", createChatText, "", "",
                    true, ts, false, ts, ts,
                    preferences.getString("UserUUID", ""),
                    preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                    preferences.getString("BusinessUUID", ""));
            // Like the job, it is built as NOT_SYNCED and switched to SYNC_COMPLETE before
            // insertion.
            syleDor1.setSyncStatus(ConstantData.SYNC_COMPLETE);
            AppDataBase.Companion.getOrCreate(CreateGroupActivity.this).syleDorDao().insert(syleDor1);
        }

        JobUser jobUser = new JobUser(UUID.randomUUID().toString(), job.getUuid(),
                userBusiness.getUuid(), false, System.currentTimeMillis(),
                System.currentTimeMillis(), preferences.getString("UserUUID", ""),
                preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                preferences.getString("BusinessUUID", ""), System.currentTimeMillis());
        AppDataBase.Companion.getOrCreate(CreateGroupActivity.this).jobUserDao().insert(jobUser);
        // Notifies JobNotifier only after the JobUser row has been inserted.
        JobNotifier.getInstance().notifyJobUserChanged(CreateGroupActivity.this, jobUser);
        return job;

    }

    /**
     * Shows the next step. From step 0 it shows the intro fragment, and from step 1 the share
     * fragment with the given user passed as the "user" argument. Each step goes on the back stack
     * so back can return to the previous one.
     */
    public void advanceToStep(User user) {
        Fragment fragment = null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (stepIndex) {
            case 0:
                fragment = introFragment = new FirstBusinessShareFragment();
                transaction.replace(R.id.llContainar, fragment);
                break;

            case 1: {
                fragment = shareFragment = new CreateGroupAddUserFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                fragment.setArguments(bundle);
                transaction.replace(R.id.llContainar, fragment);
                break;
            }
        }
        // The back-stack entry lets the super.onBackPressed call pop this step, and onBackPressed
        // then rewinds stepIndex to match.
        transaction.addToBackStack(null);
        transaction.commit();
        // Raised only after the commit, so the switch above always sees the step being left.
        stepIndex++;
        setProgressValue(75);
        setToolbarTitle(getString(R.string.create_group_share_group, detailsFragment.getGroupName()));
    }

    private void showDuplicateNameError() {
        detailsFragment.showNameError();
    }

    /**
     * Each call generates a fresh business UUID and rewrites the BusinessUUID and
     * AnalyticsBusinessUUID preferences. Calling it twice would therefore produce two different
     * groups.
     */
    public void populateBusiness() {
        business.setUuid(BaseActivity.generateUuid());
        preferences.edit().putString("BusinessUUID", business.getUuid()).apply();
        preferences.edit().putString("AnalyticsBusinessUUID", business.getUuid()).apply();
        preferences.edit().putString("ParentUUID", business.getUuid_tParent()).apply();

        business.setName(detailsFragment.getGroupName());
        // The address is filled with the group name as well, and the contact fields are left
        // empty.
        business.setAddress(detailsFragment.getGroupName());
        business.setContact("");
        business.setPhone("");
        business.setEmail("");
        business.setWebsite("");
        business.setUuid_tParent(detailsFragment.getParentId());
        business.setfInActive(false);
        business.setfImage("");
        business.setGuideJson(buildGuideJson());
        business.setDeleted(false);
        business.setUuid_tUser_CreatedBy(preferences.getString("UserUUID", ""));
        business.setCreatedTs(System.currentTimeMillis());
        business.setModifiedTs(System.currentTimeMillis());
        business.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));

        business.setIsAllJobLoaded(1);
        business.setEnum_businessType("task");
        // The recent-SyleDor timestamp is set only when dataHelper reports a non-empty initial
        // business load.
        if (!dataHelper.isInitialBusinessLoadEmpty()) {
            business.setRecentSyleDorTs(System.currentTimeMillis());
        }
        business.setSyncStatus(ConstantData.NOT_SYNCED);
    }

    /**
     * Builds three headers and five tags under each, fifteen tags in all. Index 0 is Location, 1
     * is Equipment and 2 is Category. Every tag also carries the business UUID.
     */
    private void createTags() {
        long ts = System.currentTimeMillis();

        // The headers start from a fresh list on every call, while tags keep accumulating in the
        // final field.
        tagHeaders = new ArrayList<>();
        tagHeaders.add(new TagHeader(BaseActivity.generateUuid(), business.getUuid(), "Location", "", false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED));
        tagHeaders.add(new TagHeader(BaseActivity.generateUuid(), business.getUuid(), "Equipment", "", false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED));
        tagHeaders.add(new TagHeader(BaseActivity.generateUuid(), business.getUuid(), "Category", "", false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED));

        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(0).getUuid(), "Room 1", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(0).getUuid(), "Room 2", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(0).getUuid(), "Room 3", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(0).getUuid(), "Reception", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(0).getUuid(), "Car park", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));

        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(1).getUuid(), "Lift", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(1).getUuid(), "Air conditioning", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(1).getUuid(), "Heating system", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(1).getUuid(), "Door access control", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(1).getUuid(), "Car park barrier", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));

        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(2).getUuid(), "Electrical", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(2).getUuid(), "Plumbing", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(2).getUuid(), "Health and safety", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(2).getUuid(), "Compliance", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
        tags.add(new Tag(BaseActivity.generateUuid(), tagHeaders.get(2).getUuid(), "Quality", true, false, ts, ts, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, business.getUuid()));
    }

    /**
     * Writes three statuses and three sub-statuses for the new business. createJob looks up the
     * "Red" status and the "New" sub-status by name, so those names must stay as they are.
     */
    private void createStatuses() {
        long ts = System.currentTimeMillis();

        ArrayList<Status> statuses = new ArrayList<>();
        statuses.add(new Status(BaseActivity.generateUuid(), "Red", ConstantData.NOT_SYNCED, false, business.getUuid(), ts, ts, preferences.getString("UserUUID", "") + "", preferences.getString("UserUUID", "") + ""));
        statuses.add(new Status(BaseActivity.generateUuid(), "Amber", ConstantData.NOT_SYNCED, false, business.getUuid(), ts, ts, preferences.getString("UserUUID", "") + "", preferences.getString("UserUUID", "") + ""));
        statuses.add(new Status(BaseActivity.generateUuid(), "Green", ConstantData.NOT_SYNCED, false, business.getUuid(), ts, ts, preferences.getString("UserUUID", "") + "", preferences.getString("UserUUID", "") + ""));

        AppDataBase.Companion.getOrCreate(this).statusDao().insertAll(statuses);


        ArrayList<StatusSub> statusSubs = new ArrayList<>();
        statusSubs.add(new StatusSub(BaseActivity.generateUuid(), "New", ConstantData.NOT_SYNCED, false, business.getUuid(), ts, ts, preferences.getString("UserUUID", "") + "", preferences.getString("UserUUID", "") + ""));
        statusSubs.add(new StatusSub(BaseActivity.generateUuid(), "In Progress", ConstantData.NOT_SYNCED, false, business.getUuid(), ts, ts, preferences.getString("UserUUID", "") + "", preferences.getString("UserUUID", "") + ""));
        statusSubs.add(new StatusSub(BaseActivity.generateUuid(), "Closed", ConstantData.NOT_SYNCED, false, business.getUuid(), ts, ts, preferences.getString("UserUUID", "") + "", preferences.getString("UserUUID", "") + ""));

        AppDataBase.Companion.getInstance().statusSubDao().insertAll(statusSubs);
    }

    /**
     * Fills the shared userBusiness as an Admin membership for the current user in the new
     * business, with its onboard state looked up by the name "Active". It then appends that same
     * object to userBusinesses.
     */
    private void setupUserBusiness() {
        userBusiness.setUuid(BaseActivity.generateUuid());
        userBusiness.setUuid_tUser(preferences.getString("UserUUID", ""));
        userBusiness.setUser(AppDataBase.Companion.getOrCreate(CreateGroupActivity.this).userDao().getByUuid(preferences.getString("UserUUID", "")));
        userBusiness.setNotes("");
        userBusiness.setUuid_tUserType(AppDataBase.Companion.getOrCreate(CreateGroupActivity.this).userTypeDao().getUuidByName("Admin"));
        userBusiness.setSyncStatus(ConstantData.NOT_SYNCED);
        userBusiness.setUuid_tBusiness(business.getUuid());
        userBusiness.setUuid_tUser_CreatedBy(preferences.getString("UserUUID", ""));
        userBusiness.setCreatedTs(System.currentTimeMillis());
        userBusiness.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));
        // The creator can view all jobs, create jobs, access documents and assign users. Deletion,
        // archiving, planned jobs, to-dos, reports, new groups and every settings permission are
        // switched off.
        userBusiness.setPerJobViewAll(true);
        userBusiness.setPerJobDelete(false);
        userBusiness.setPerJobCreateNew(true);
        userBusiness.setPerJobArchive(false);
        userBusiness.setPerJobCreatePlanned(false);

        userBusiness.setPerJobToDoCreate(false);
        userBusiness.setPerJobToDoEdit(false);
        userBusiness.setPerJobToDoDelete(false);

        userBusiness.setPerJobReportGenerate(false);

        userBusiness.setPerBusCreateNew(false);

        userBusiness.setPerBusSettingsScreenAccess(false);
        userBusiness.setPerBusSettingsEditUser(false);
        userBusiness.setPerBusSettingsEditTag(false);
        userBusiness.setPerBusSettingsEditTagHeading(false);
        userBusiness.setPerAccessDocuments(true);
        userBusiness.setPerAssignUser(true);
        userBusiness.setModifiedTs(System.currentTimeMillis());
        userBusiness.setUuid_tOnboard(AppDataBase.Companion.getOrCreate(CreateGroupActivity.this).onboardDao().getUuidByName("Active"));
        userBusiness.setDeleted(false);

        userBusinesses.add(userBusiness);
    }

    @Override
    public void onBackPressed() {
        // super runs first, popping the current step fragment or, on the name step, closing the
        // activity. The counter, progress bar and title are then restored to the step now showing.
        super.onBackPressed();
        if (stepIndex == 2) {
            stepIndex = 1;
            setProgressValue(75);
            setToolbarTitle(getString(R.string.create_group_share_group, detailsFragment.getGroupName()));
        } else if (stepIndex == 1) {
            stepIndex = 0;
            setProgressValue(50);
            setToolbarTitle(getString(R.string.create_group_act_create_yout_first_group));

            AnalyticsTracker.getInstance().logEvent(this, "a_firstbusiness_share_back");
        } else {
            String event;
            if (fromHome)
                event = "a_createbusiness_close";
            else
                event = "a_firstbusiness_create_back";
            AnalyticsTracker.getInstance().logEvent(this, event);
        }
    }

    /**
     * Builds the default guide text for a locally created group: schema 1, empty Group Purpose and
     * Instructions sections, and a caption for each traffic-light status.
     */
    private String buildGuideJson() {
        JSONObject guideObject = new JSONObject();

        try {
            JSONObject header = new JSONObject();
            header.put("title", "Group Purpose");
            header.put("subtitle", "");
            header.put("text", "");

            JSONObject body = new JSONObject();
            body.put("title", "Instructions");
            body.put("subtitle", "");
            body.put("text", "");

            JSONObject status = new JSONObject();
            status.put("red", "New tasks");
            status.put("amber", "Tasks in progress");
            status.put("green", "Completed tasks");

            guideObject.put("guidejson_schema", 1);
            guideObject.put("header", header);
            guideObject.put("body", body);
            guideObject.put("status", status);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Logs the complete guide JSON at debug level under the tag "guidejson_schema".
        Log.d("guidejson_schema", guideObject.toString());

        return guideObject.toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
