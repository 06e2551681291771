/*
 * Turns a captured photo, with an optional video, title and notes passed as launch extras, into a
 * new job stored in the local database under a business the user picks. onCreate wires up the
 * screen and hosts a GroupSelectFragment, and the chosen business arrives through the public
 * onBusinessSelected. From there the path runs through an optional asset-attributes screen and an
 * optional location sheet to applyBusiness, saveJobDetails and createJob, which write the job, its
 * timeline entries and its links in one database transaction. Each onStart may begin a 20-second
 * location watch whose last fix fills in coordinates when none were picked. The selected business
 * UUID is kept in shared preferences, which job creation reads back.
 */
package gmail.com.snapfixapp.activity;

import app.data.StatusRepository;
import app.data.UserBusinessRepository;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import gmail.com.snapfixapp.R;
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
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.viewModels.LocationViewModel;

import app.util.AnalyticsTracker;
import app.util.DialogUtils;
import app.util.JobNotifier;
import app.util.LocationEnabler;
import app.util.PreferenceStore;
import app.util.TextUtils2;
import app.util.VideoDownloadManager;

import app.dialog.LoadingDialog;
import app.syledor.GroupSelectFragment;
import app.sheets.LocationBottomSheet;

import java.util.ArrayList;
import java.util.UUID;

public class SelectGroupActivity extends SessionActivity {
    /**
     * Request code the caller sees in onActivityResult when this screen was opened through launch.
     */
    public static int REQUEST_CODE = 10021;
    /**
     * UUID of the job's creation message, set by createJob and stored on the job's Image row; it
     * stays null when the user's business row is missing.
     */
    private String chatUuid;
    private SharedPreferences preferences;
    private LoadingDialog loadingDialog;
    /**
     * Replaced by the business the user picks; saveJobDetails and createJob read its UUID and
     * name.
     */
    private Business selectedBusiness = new Business();
    private UserBusiness currentUserBusiness = new UserBusiness();
    private boolean locationPermissionGranted = false;
    private LocationViewModel locationViewModel;
    private StatusRepository idGenerator;
    private UserBusinessRepository userBusinessRepo;
    /**
     * True unless the launch extra says otherwise; chooses between a plain job (Red status) and an
     * asset job (Green status, asset screen first, flag 43).
     */
    private boolean fromGroup = true;
    /**
     * Set only on the asset path, so a non-null value tells onActivityResult that the asset screen
     * was opened from here.
     */
    private Intent pendingIntent = null;
    /**
     * UUID prepared for the new asset; createJob reuses it as the job's own UUID.
     */
    private String pendingAssetId = "";
    private ImageView closeButton;
    private ImageView backButton;
    private GroupSelectFragment contentFragment;
    private PreferenceStore pendingNotifier;

    /**
     * Packs the job data into extras that saveJobDetails reads back by the same keys; image_uri
     * and large_text are needed there, since the first is parsed and the second trimmed.
     */
    public static void launch(Activity caller, String jobTitle, String descr, String routedUri, String videoPath, boolean isFromCheckList, boolean isFromGroup) {
        Intent intent = new Intent(caller, SelectGroupActivity.class);
        intent.putExtra("job_title", jobTitle);
        intent.putExtra("large_text", descr);
        intent.putExtra("image_uri", routedUri);
        intent.putExtra("video_uri", videoPath);
        intent.putExtra("isFromCheckList", isFromCheckList);
        intent.putExtra("isFromGroup", isFromGroup);
        caller.startActivityForResult(intent, REQUEST_CODE);
    }

    private void findViews() {
        closeButton = (ImageView) findViewById(R.id.ivClose);
        backButton = (ImageView) findViewById(R.id.ivBack);
    }

    private void initComponents() {
        locationViewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        idGenerator = new StatusRepository(this);
        userBusinessRepo = new UserBusinessRepository(this);
        // Same file and keys ("UserUUID", "BusinessUUID") the rest of the job code reads, so the
        // writes in applyBusiness are seen by createJob.
        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);
        loadingDialog = new LoadingDialog(this, getString(R.string.loading));
        pendingNotifier = new PreferenceStore(this);
        // Without the extra, fromGroup keeps its default of true.
        if (getIntent().hasExtra("isFromGroup")) {
            fromGroup = getIntent().getBooleanExtra("isFromGroup", true);
        }
    }


    /**
     * Called only on a fresh create, because after recreation the fragment manager restores the
     * fragment itself and adding it again would stack a second copy.
     */
    private void addContentFragment() {
        if (getIntent().hasExtra("isFromGroup")) {
            contentFragment = GroupSelectFragment.newInstance(true, getIntent().getBooleanExtra("isFromGroup", true));
        } else {
            contentFragment = GroupSelectFragment.newInstance(true, true);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.llContainar, contentFragment);
        ft.commit();
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Each call adds its own observer that copies every fix into the view model, where createJob
     * reads it as fallback coordinates.
     */
    private void startLocationUpdates() {
        Observer<Location> mLocationUpdateObserver = new Observer<Location>() {

            @Override
            public void onChanged(Location getLocationData) {
                locationViewModel.setUserLocation(getLocationData);
            }
        };

        locationViewModel.getGetLocationData().observe(this, mLocationUpdateObserver);
        // Stop listening for location updates after 20 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes only the observer made by this call; fixes after 20 seconds are no
                // longer stored.
                locationViewModel.getGetLocationData().removeObserver(mLocationUpdateObserver);
            }
        }, 20000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group);
        initComponents();
        findViews();
        setClickListeners();
        // Runs after initComponents so that preferences and fromGroup are ready before any later
        // step reads them.
        initExtras();
        if (savedInstanceState == null) {
            addContentFragment();
        }
    }

    /**
     * With GPS on, location updates start at once; with it off, the user is asked to turn it on
     * only when the "showLocationPermission" preference is true, and otherwise nothing starts.
     */
    private void checkLocationPermission() {
        LocationEnabler locationEnabler = new LocationEnabler(this);
        if (locationEnabler.isGpsEnabled()) {
            startLocationUpdates();
        } else if (preferences.getBoolean("showLocationPermission", false)) {
            locationEnabler = new LocationEnabler(this);
            locationEnabler.ensureLocationEnabled(new LocationEnabler.LocationCallback() {
                @Override
                public void onResult(boolean success) {
                    // Updates start only when the enable request succeeds.
                    locationPermissionGranted = success;
                    if (locationPermissionGranted) {
                        startLocationUpdates();
                    }
                }
            });
        }
    }

    /**
     * Decides where the job's coordinates come from before saving: a non-cancelable location sheet
     * when the business setting jobLocationConfirm is 1, and (0, 0) otherwise.
     */
    private void requestLocationThenSave(Business business, ArrayList<Object> linkedData, String assetUuid) {
        // An array instead of two locals so the sheet's callback lambda can write into it.
        double[] latLng = new double[]{0.0, 0.0};
        SettingsBusiness settingsBusiness = AppDataBase.companion.getInstance().settingsBusinessDao().getByBusinessUuid(business.getUuid());
        if (settingsBusiness != null && settingsBusiness.jobLocationConfirm == 1) {
            DialogFragment dialog =
                    new LocationBottomSheet((lat, camera) ->
                    {
                        // A chosen point wins over the camera centre; if both are null the pair
                        // stays (0, 0), which createJob treats as no location and replaces with
                        // the last observed fix.
                        if (lat != null) {
                            latLng[0] = lat.latitude;
                            latLng[1] = lat.longitude;
                        } else if (camera != null) {
                            latLng[0] = camera.latitude;
                            latLng[1] = camera.longitude;
                        }
                        applyBusiness(business, linkedData, latLng[0], latLng[1], assetUuid);
                    }, !fromGroup);
            // Not cancelable because applyBusiness runs only from the callback; dismissing the
            // sheet would leave the job unsaved.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), SelectGroupActivity.class.getName());
        } else {
            applyBusiness(business, linkedData, latLng[0], latLng[1], assetUuid);
        }
    }


    /**
     * Writes the business keys again before saving because this is also reached after the asset
     * screen, and createJob reads "BusinessUUID" from preferences rather than from the Business
     * object.
     */
    public void applyBusiness(Business business, ArrayList<Object> linkedData, double latitude, double longitude, String assetUuid) {
        selectedBusiness = business;
        // apply() updates the in-memory preferences at once, so the reads in saveJobDetails and
        // createJob see the new value even before it reaches disk.
        preferences.edit().putString("BusinessUUID", business.getUuid()).apply();
       preferences.edit().putString("AnalyticsBusinessUUID", business.getUuid()).apply();
        preferences.edit().putString("ParentUUID", business.getUuid_tParent()).apply();
        saveJobDetails(linkedData, latitude, longitude, assetUuid);
    }

    /**
     * Entry point for a chosen business and the links picked with it (tags, users, assets).
     */
    public void onBusinessSelected(Business business, ArrayList<Object> linkedData) {
        selectedBusiness = business;
        preferences.edit().putString("BusinessUUID", business.getUuid()).apply();
        preferences.edit().putString("AnalyticsBusinessUUID", business.getUuid()).apply();
        preferences.edit().putString("ParentUUID", business.getUuid_tParent()).apply();
        if (fromGroup) {
            // An empty asset UUID makes createJob generate a fresh job UUID.
            requestLocationThenSave(business, linkedData, "");
        } else {
            // Asset path: the new asset's UUID is prepared here and later becomes the job's UUID,
            // so the job and the asset share one identifier, and the picked links are not carried
            // over.
            String assetUuid = BaseActivity.generateUuid();
            String title="";
            // Keeping the launch intent marks that the asset screen was started here; the title
            // passed on falls back to an empty string when no job_title extra exists.
            pendingIntent = getIntent();
            pendingAssetId = assetUuid;
            if (pendingIntent != null && pendingIntent.hasExtra("job_title")) {
                title = pendingIntent.getStringExtra("job_title");
            }
            AssetAttributesActivity.Companion.startNewAsset(this, this,
                    assetUuid, title,
                    business.getUuid());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Asset attributes were filled in; create the job with the prepared asset UUID
        if (requestCode == 5454 && resultCode == Activity.RESULT_OK && pendingIntent != null) {
            requestLocationThenSave(selectedBusiness, null, pendingAssetId);
        }
    }

    /**
     * Preconditions: selectedBusiness is set and the "BusinessUUID" preference already holds its
     * UUID; the user's business row is looked up by the stored "UserUUID" and may be null.
     */
    private void saveJobDetails(ArrayList<Object> linkedData, double latitude, double longitude, String assetUrl) {
        Uri routedUri;
        currentUserBusiness = userBusinessRepo.findUserBusiness(preferences.getString("UserUUID", ""), selectedBusiness.getUuid());
        Job newJob;
        // The rows are written in one transaction, so an exception in this block leaves none of them
        // behind. The activity then stays open and shows the unknown-error message.
        try {
            AppDataBase.companion.getInstance().beginTransaction();
            // The image_uri extra is required; if it is missing, parsing fails and the outer catch
            // shows the error.
            routedUri = Uri.parse(getIntent().getStringExtra("image_uri"));
            String jobTitle = getIntent().getStringExtra("job_title");
            String notes = getIntent().getStringExtra("large_text");
            String videoUri = getIntent().getStringExtra("video_uri");
            boolean hasVideo = !TextUtils2.isNullOrEmpty(videoUri);
            // createJob must run before the Image row is built because it sets chatUuid, which the
            // image refers to.
            newJob = createJob(jobTitle, routedUri.toString(), notes, hasVideo, latitude, longitude, assetUrl);

            Image image = new Image(BaseActivity.generateUuid(),
                    routedUri.toString(),
                    "job", chatUuid, "", newJob.getUuid(), ConstantData.NOT_SYNCED);
            AppDataBase.companion.getInstance().imageDao().insertImage(image);
            // The video step has its own try, so any error in it is only logged and the job is
            // still committed with its photo.
            if (hasVideo) {
                try {
                    Uri videoUriVal = Uri.parse(videoUri);
                    // The video name is the last path segment cut at its first dot, e.g.
                    // ".../clip.mp4" gives "clip"; a segment with no dot makes indexOf return -1,
                    // substring throws, and the inner catch takes over.
                    String vidName = videoUriVal.getLastPathSegment().substring(0, videoUriVal.getLastPathSegment().toString().indexOf("."));
                    // Passes the video URI and the name derived above to the download manager; the
                    // same name becomes the UUID of the type "5" timeline entry.
                    VideoDownloadManager.getInstance(getSelf()).setDownloadState(vidName, 2, false, videoUriVal);
                    long currentTime = System.currentTimeMillis();
                    SyleDor syleDor = new SyleDor(vidName,
                            newJob.getUuid(), currentUserBusiness.getUuid(), currentUserBusiness.getName(),
                            "5", "", videoUriVal.toString(), routedUri.toString(), true, currentTime, false, currentTime, currentTime,
                            preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, preferences.getString("BusinessUUID", ""));
                    newJob.setAnyModifiedTs(currentTime);
                    AppDataBase.companion.getInstance().syleDorDao().insertSyleDor(syleDor);
                    // The extra Image row points at the video entry by its name and has no job
                    // UUID.
                    Image chatVideoImage = new Image(BaseActivity.generateUuid(), videoUriVal.toString(), "chatVideo", vidName, "", "", ConstantData.NOT_SYNCED);
                    AppDataBase.companion.getInstance().imageDao().insertImage(chatVideoImage);
                } catch (Exception ex) {
                    Log.e("No Video", "Job with Image");
                }
            }
            // Null on the asset path; each item adds a link row, a timeline entry of a type code
            // and a pending notification, and items of other classes are skipped.
            if (linkedData != null) {
                // One timestamp for all tag rows in this save, so tags added together share
                // created and modified times.
                long now = System.currentTimeMillis();
                for (Object item : linkedData) {
                    if (item instanceof Tag) {
                        Tag tag = (Tag) item;
                        String uuid_newTag = UUID.randomUUID().toString();
                        String userUuid = preferences.getString("UserUUID", "");
                        JobTag jobTag = new JobTag(uuid_newTag, newJob.getUuid(), tag.getUuid(), false, now, now, userUuid, userUuid, ConstantData.NOT_SYNCED, selectedBusiness.getUuid());
                        AppDataBase.companion.getInstance().jobTagDao().insertJobTag(jobTag);

                        // Message text is the tag header UUID, two commas, then the HTML line,
                        // e.g. header "h1", user "Ann", tag "Urgent" gives "h1,,<b>Ann</b> added:
                        // Urgent".
                        String placeholders = tag.getUuid_tTagHeader() + ",,<b>" + currentUserBusiness.getName() + "</b> added: " + tag.getName();
                        SyleDor syleDor = new SyleDor(BaseActivity.generateUuid(), newJob.getUuid(), currentUserBusiness.getUuid(), currentUserBusiness.getName(), "14", placeholders, "", "", true, now, false, now, now, userUuid, userUuid, ConstantData.NOT_SYNCED, selectedBusiness.getUuid());
                        AppDataBase.companion.getInstance().syleDorDao().insertSyleDor(syleDor);

                        // The notification carries the job, the timeline entry, the tag and the
                        // new job-tag row so they can be matched later.
                        pendingNotifier.addPendingTagNotification(
                                new PendingTagNotification(
                                        newJob.getUuid(),
                                        syleDor.getUuid(),
                                        tag.getUuid(),
                                        uuid_newTag));
                    }
                    if (item instanceof UserBusiness) {
                        UserBusiness ub = (UserBusiness) item;
                        User user = ub.getUser();
                        // Assigns the person behind the chosen UserBusiness by the UUID of its
                        // User.
                        JobUserAssigned assignee = new JobUserAssigned(UUID.randomUUID().toString(), newJob.getUuid(), user.getUuid(), selectedBusiness.getUuid(), System.currentTimeMillis(), System.currentTimeMillis(), preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED);
                        AppDataBase.companion.getInstance().jobUserAssignedDao().insertJobUserAssigned(assignee);

                        // e.g. creator "Ann" assigning "Bob" gives "<b>Ann</b> assigned
                        // <b>Bob</b>".
                        String placeholders = "<b>" + currentUserBusiness.getName() + "</b> assigned <b>" + ub.getName() + "</b>";
                        SyleDor syleDor = new SyleDor(BaseActivity.generateUuid(), newJob.getUuid(), currentUserBusiness.getUuid(), currentUserBusiness.getName(), "44", placeholders, "", "", true, System.currentTimeMillis(), false, System.currentTimeMillis(), System.currentTimeMillis(), preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, preferences.getString("BusinessUUID", ""));
                        AppDataBase.companion.getInstance().syleDorDao().insertSyleDor(syleDor);

                        pendingNotifier.addPendingTagNotification(
                                new PendingTagNotification(
                                        newJob.getUuid(),
                                        syleDor.getUuid(),
                                        assignee.getUuid()));
                    }
                    if (item instanceof LinkedAssetData) {
                        LinkedAssetData assetData = (LinkedAssetData) item;
                        // Links the job to the chosen asset and its group; despite the local name
                        // this is a JobLink row.
                        JobLink jobTag = new JobLink(BaseActivity.generateUuid(), newJob.getUuid(), assetData.assetUUID, selectedBusiness.getUuid(), assetData.assetGroupUUID, 0, System.currentTimeMillis(), System.currentTimeMillis(), preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED);
                        AppDataBase.companion.getInstance().jobLinkDao().insertJobLink(jobTag);

                        String placeholders = getString(R.string.added_asset_syledor_msg, assetData.assetTitle);
                        SyleDor syleDor = new SyleDor(BaseActivity.generateUuid(), newJob.getUuid(), currentUserBusiness.getUuid(), currentUserBusiness.getName(), "59", placeholders, "", "", true, System.currentTimeMillis(), false, System.currentTimeMillis(), System.currentTimeMillis(), preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, preferences.getString("BusinessUUID", ""));
                        AppDataBase.companion.getInstance().syleDorDao().insertSyleDor(syleDor);

                        // The leading true marks this notification as an asset link; it carries
                        // the JobLink UUID instead of a tag.
                        pendingNotifier.addPendingTagNotification(
                                new PendingTagNotification(
                                        true,
                                        newJob.getUuid(),
                                        syleDor.getUuid(),
                                        jobTag.uuid));
                    }
                }
            }
            // Marking success before endTransaction is what commits; ending without it rolls every
            // row back.
            AppDataBase.companion.getInstance().setTransactionSuccessful();
            AppDataBase.companion.getInstance().endTransaction();
            // Sync starts only after the commit so it finds the new rows.
            startDataSync();
            // Normal flow opens the new job's timeline; when launched from a checklist, the launch
            // intent goes back as the result with the business name added.
            if (!getIntent().getBooleanExtra("isFromCheckList", false)) {
                SyleDorActivity.openSyleDor(SelectGroupActivity.this, newJob.getUuid());
            } else {
                Intent data = getIntent();
                data.putExtra("BusinessName", selectedBusiness.getName());
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        } catch (Exception ex1) {
            ex1.printStackTrace();
            // The check matters because the failure may come after endTransaction (from sync or
            // opening the job), when the rows are already committed and the transaction must not
            // be ended twice.
            if (AppDataBase.companion.getInstance().inTransaction()) {
                AppDataBase.companion.getInstance().endTransaction();
            }
            DialogUtils.showHtmlDialog(getSelf(), getString(R.string.e_unknown));
        }
    }


    /**
     * An empty uuid means a fresh job UUID, otherwise the given one is used; the job is inserted
     * before its creation message and user row.
     */
    private Job createJob(String title, String imageUri, String descr, boolean hasVideo, double lat, double lng, String uuid) {
        String jobUuid = uuid.isEmpty() ? BaseActivity.generateUuid() : uuid;
        // Looks up the status named "New" for the business stored in preferences, which
        // applyBusiness has just set.
        String openStatus = AppDataBase.companion.getInstance().statusDao().getStatusUuidByName(preferences.getString("BusinessUUID", ""), "New");
        String statusUuid = "";
        double[] coordinates = new double[]{0.0, 0.0};
        // (0, 0) counts as no location: e.g. with lat 0.0 and lng 0.0 the last observed fix is
        // used, and without one the job keeps (0, 0).
        if (lat == 0.0 && lng == 0.0) {
            if (locationViewModel.getUserLocation() != null) {
                coordinates[0] = locationViewModel.getUserLocation().getLatitude();
                coordinates[1] = locationViewModel.getUserLocation().getLongitude();
            }
        } else {
            coordinates[0] = lat;
            coordinates[1] = lng;
        }

        long ts = System.currentTimeMillis();
        String taskid = String.valueOf(ts);
        // Task number is the last six digits of the millisecond time, e.g. 1234567890123 gives
        // "890123", so two jobs made an exact multiple of 1,000,000 ms apart share a number.
        String taskNumber = taskid.substring(taskid.length() - 6);
        int isFromCheckList = 0;
        // 43 is stored only for jobs made on the asset path; group jobs store 0.
        if (!fromGroup) {
            isFromCheckList = 43;
        }
        Job newJob = null;
        if (!fromGroup) {
            // Asset jobs get the business's Green status UUID, looked up by the selected
            // business's uuid.
            statusUuid = idGenerator.getStatusUuid("Green", selectedBusiness.uuid);
            newJob = new Job(jobUuid, preferences.getString("BusinessUUID", ""),
                    statusUuid,
                    openStatus,
                    title,
                    "",
                    imageUri,
                    coordinates[0],
                    coordinates[1],
                    false, true, false,
                    ts, false, ts,
                    ts,
                    preferences.getString("UserUUID", ""),
                    preferences.getString("UserUUID", ""),
                    ConstantData.NOT_SYNCED,
                    0,
                    taskNumber,
                    false,
                    descr.trim(),
                    hasVideo,
                    0,
                    0,
                    "",
                    "",
                    0, 0, ts,
                    1000,
                    "",
                    "",
                    preferences.getString("UserUUID", ""),
                    "", isFromCheckList);
        } else {
            // Group jobs get the Red status; the argument list differs from the asset branch in
            // the order of its trailing values, so keep each branch matched to the Job constructor
            // when changing either.
            statusUuid = idGenerator.getStatusUuid("Red", selectedBusiness.uuid);
            newJob = new Job(jobUuid, preferences.getString("BusinessUUID", ""),
                    statusUuid,
                    openStatus,
                    title,
                    "",
                    imageUri,
                    coordinates[0],
                    coordinates[1],
                    false, true, false,
                    ts, false, ts,
                    ts,
                    preferences.getString("UserUUID", ""),
                    preferences.getString("UserUUID", ""),
                    ConstantData.NOT_SYNCED,
                    0,
                    taskNumber,
                    false,
                    descr.trim(),
                    hasVideo,
                    0,
                    0,
                    "",
                    "",
                    ts,
                    0,
                    0,
                    1000,
                    preferences.getString("UserUUID", ""),
                    "",
                    "", "", isFromCheckList);
        }


        newJob.setAnyModifiedTs(System.currentTimeMillis());
        newJob.setDataChanged(true);
        // The business's modified time is touched only when the stored business UUID is not empty.
        if (!newJob.getUuid_tBusiness().isEmpty()) {
            AppDataBase.companion.getInstance().businessDao().updateModifiedTs(selectedBusiness.getUuid(), System.currentTimeMillis());
        }
        newJob.setSyncStatus(ConstantData.SYNC_COMPLETE);
        AppDataBase.companion.getInstance().jobDao().insertJob(newJob);
        // The creation message and the job's user row are written only when the user's business
        // row exists.
        if (currentUserBusiness != null) {
            // Creation message times use the job's own creation time so the message sorts with the
            // job.
            long created = newJob.getCreatedTs();
            // e.g. user "Ann" gives "<b>Ann</b> " followed by the created_task string.
            String placeholders = "<b>" + currentUserBusiness.getName() + "</b> " + getString(R.string.created_task);
            chatUuid = BaseActivity.generateUuid();
            SyleDor job = new SyleDor(chatUuid,
                    newJob.getUuid(),
                    currentUserBusiness.getUuid(),
                    currentUserBusiness.getName(),
                    "6",
                    placeholders, "", "", true, created,
                    false, created, created, preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""), ConstantData.NOT_SYNCED, preferences.getString("BusinessUUID", ""));
            job.setSyncStatus(ConstantData.SYNC_COMPLETE);
            AppDataBase.companion.getInstance().syleDorDao().insertSyleDor(job);

            JobUser jobUser = new JobUser(UUID.randomUUID().toString(), newJob.getUuid(),
                currentUserBusiness.getUuid(), false,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                preferences.getString("UserUUID", ""), preferences.getString("UserUUID", ""),
                ConstantData.NOT_SYNCED, preferences.getString("BusinessUUID", ""), System.currentTimeMillis());
            AppDataBase.companion.getInstance().jobUserDao().insertJobUser(jobUser);
            // The notifier is told about the new job-user row right away, while the transaction in
            // saveJobDetails is still open.
            JobNotifier.getInstance().notifyJobUserChanged(this, jobUser);
        }
        return newJob;
    }

    /**
     * Below Android 6 permissions are granted at install, so the GPS check runs at once; from 6 on
     * it runs only when both fine and coarse location are already granted, and nothing is
     * requested here.
     */
    private void ensureLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkLocationPermission();
            return;
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        checkLocationPermission();
    }

    @Override
    public void onClick(View v) {
        // Back and close end the screen differently: back returns RESULT_OK with launchCamera,
        // while close sets no result, so the caller receives RESULT_CANCELED.
        if (v == backButton) {
            onBackPressed();
        } else if (v == closeButton) {
            AnalyticsTracker.getInstance().logEvent(this, "a_addtask_close");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing so the caller gets launchCamera set to true.
        AnalyticsTracker.getInstance().logEvent(this, "a_addtask_back");
        android.content.Intent data = new android.content.Intent();
        data.putExtra("launchCamera", true);
        setResult(android.app.Activity.RESULT_OK, data);
        this.finish();
        super.onBackPressed();
    }


    private void initExtras() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        ensureLocationPermission();
    }
}
