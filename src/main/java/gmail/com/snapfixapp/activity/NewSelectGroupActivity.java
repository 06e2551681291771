/*
 * Turns a photo, title, notes and optional video passed in through start into a new job once the
 * user picks a business in the embedded group-selection fragment. onCreate sets up preferences,
 * repositories and the back button, then adds SelectGroupFragment. onBusinessSelected stores the
 * chosen business in shared preferences and calls createJobAndNavigate. That method looks up the
 * user's membership in the business and has createJobWithChat insert the Job, its opening chat
 * entry and a JobUser row. It then inserts the photo Image and, when a video was given, a video
 * chat entry and Image. Finally the activity either opens the task list or returns a result to its
 * caller, and finishes.
 */
package gmail.com.snapfixapp.activity;

import app.data.StatusRepository;
import app.data.UserBusinessRepository;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import app.dialog.LoadingDialog;
import app.syledor.SelectGroupFragment;
import app.util.AnalyticsTracker;
import app.util.JobNotifier;
import app.util.StringUtils;
import app.util.VideoDownloadManager;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.UUID;

public class NewSelectGroupActivity
  extends SessionActivity
{

  /**
   * Request code that start passes to startActivityForResult, so the caller can match the result
   * this activity sets before it finishes.
   */
  public static int requestCode = 10021;
  /**
   * Replaced by the repository lookup in createJobAndNavigate; createJobWithChat throws if that
   * lookup returned null.
   */
  private UserBusiness userBusiness = new UserBusiness();
  /**
   * Empty placeholder until onBusinessSelected stores the chosen business; its UUID and name feed
   * the status lookup and the outgoing intent.
   */
  private Business business = new Business();

  private LoadingDialog loadingDialog;

  private SelectGroupFragment groupSelectionFragment;
  private SharedPreferences prefs4;

  private ImageView backButton;
  /**
   * Written by createJobWithChat and read right afterwards by createJobAndNavigate, which uses it
   * to tie the photo Image row to the creation chat entry.
   */
  private String chatUuid;
  private StatusRepository colorProvider;
  private UserBusinessRepository userBusinessRepository;

  private Job createJobWithChat(String title, String photoUri, String notes, boolean hasVideo)
  {

    // A missing membership stops the job before any row is written; createJobAndNavigate catches
    // the exception and returns without navigating.
    if (userBusiness == null) {
      throw new IllegalStateException("No user business for the selected business");
    }
    String jobUuid = BaseActivity.generateUuid();
    // The Red status comes from the business field and the New status from the BusinessUUID
    // preference; onBusinessSelected sets both to the same business before this runs.
    String redStatusUid = colorProvider.getStatusUuid("Red",business.uuid);
    String newStatusUuid = AppDataBase.Companion.getInstance().statusDao().findStatusUuid(prefs4.getString("BusinessUUID", ""), "New");


    double coordinates[] = {0.0, 0.0};
    long createdTs = System.currentTimeMillis();
    // job number: last six digits of the creation time
    String job_no = String.valueOf(createdTs);
    // Example: a creation time of 1234567890123 ms gives job number "890123".
    job_no = job_no.substring(job_no.length() - 6);

    Job job = new Job(jobUuid, prefs4.getString("BusinessUUID", ""), redStatusUid, newStatusUuid,
      title, "", photoUri,
      coordinates[0],
      coordinates[1],
      false, true, false,
      createdTs, false, createdTs,
      createdTs, prefs4.getString("UserUUID", ""),
      prefs4.getString("UserUUID", ""), ConstantData.NOT_SYNCED, 0, job_no, false,
      notes.trim(), hasVideo, 0, 0,
      "", "", createdTs, 0, 0, 1000, prefs4.getString("UserUUID", ""), "", "", "", 0);


    job.setAnyModifiedTs(System.currentTimeMillis());
    job.setDataChanged(true);
    job.setSyncStatus(ConstantData.SYNC_COMPLETE);
    AppDataBase.Companion.getInstance().jobDao().insert(job);

    // chatUuid is only assigned here. userBusiness was checked for null before any insert, so the
    // Image row uses the value set below.
    if (userBusiness != null) {
      long ts = job.getCreatedTs();
      String text = "<b>"+ userBusiness.getName() +"</b>" + " " + getString(R.string.created_task);

      chatUuid = BaseActivity.generateUuid();
      SyleDor syleDor = new SyleDor(chatUuid, job.getUuid(), userBusiness.getUuid(),
        userBusiness.getName(), "6", text,
        "",
        "",
        true, ts, false,
        ts, ts,
        prefs4.getString(
          "UserUUID", ""),
        prefs4.getString(
          "UserUUID", ""), ConstantData.NOT_SYNCED, prefs4.getString(
        "BusinessUUID", ""));

      syleDor.setSyncStatus(ConstantData.SYNC_COMPLETE);
      AppDataBase.Companion.getInstance().syleDorDao().insert(syleDor);
    }
    // The JobUser row linking the job to the current user's business entry is written whether or
    // not the chat block above ran, then reported to JobNotifier.
    JobUser mJobUser = new JobUser(UUID.randomUUID().toString(), job.getUuid(), userBusiness.getUuid(),
      false, System.currentTimeMillis(), System.currentTimeMillis(), prefs4
      .getString("UserUUID", ""),
      prefs4.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
      prefs4.getString("BusinessUUID", ""), System.currentTimeMillis());
    AppDataBase.Companion.getInstance().jobUserDao().insert(mJobUser);
    JobNotifier.getInstance().notifyJobUserChanged(NewSelectGroupActivity.this, mJobUser);
    return job;
  }

  private void createJobAndNavigate(boolean isFirstTask)
  {
    String photoPath;
    String title;
    String notes;
    String videoPath;
    boolean hasVideo;
    Job job;

    // The lookup uses the stored user UUID and the chosen business; a null result is rejected
    // inside createJobWithChat.
    userBusiness = userBusinessRepository.findUserBusiness(prefs4.getString("UserUUID", ""), business.getUuid());
    // Any failure in this block returns early and leaves the activity open, whether a null
    // large_text makes notes.trim() throw or the membership check fails; rows that were already
    // inserted stay in the database.
    try {
      photoPath = Uri.parse(getIntent().getStringExtra("image_uri")).toString();
      title = getIntent().getStringExtra("job_title");
      notes = getIntent().getStringExtra("large_text");
      videoPath = getIntent().getStringExtra("video_uri");

      // A null or empty video_uri means a photo-only job, and the video block below is skipped.
      if (StringUtils.isNullOrEmpty(videoPath)){
        hasVideo = false;
      }
      else {
        hasVideo = true;
      }

      job = createJobWithChat(title, photoPath, notes, hasVideo);

      // Uses the chatUuid that createJobWithChat has just set, so this row must be built after
      // that call.
      Image image = new Image(BaseActivity.generateUuid(), photoPath, "job", chatUuid,
        "", job.getUuid(), ConstantData.NOT_SYNCED);
      AppDataBase.Companion.getInstance().imageDao().insert(image);
    }
    catch (Exception e) {
      e.printStackTrace();
      return;
    }

    SyleDor chatHasVideo;
    if (hasVideo){
      try {
        videoPath = Uri.parse(videoPath).toString();
        // Example: a path ending in clip.mp4 gives the name clip, used as the chat entry UUID, the
        // download-state key and the video Image's link. A segment with no dot makes substring get
        // -1 and throw. The catch below then logs, and the job keeps only its photo.
        String firebaseName = Uri.parse(videoPath).getLastPathSegment();
        // file name without its extension
        firebaseName = firebaseName.substring(0, firebaseName.toString()
          .indexOf('.'));
        String file = Uri.parse(videoPath).toString();
        VideoDownloadManager.getInstance(getSelf()).setDownloadState(firebaseName, 2, false, Uri.parse(file));
        long ts = System.currentTimeMillis();
        chatHasVideo = new SyleDor(firebaseName, job.getUuid(), userBusiness.getUuid(),
          userBusiness.getName(), "5", "",
          Uri.parse(videoPath).toString(), photoPath,
          true, ts, false,
          ts, ts, prefs4
          .getString("UserUUID", ""),
          prefs4.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
          prefs4.getString(
            "BusinessUUID", ""));
        job.setAnyModifiedTs(ts);
        AppDataBase.Companion.getInstance().syleDorDao().insert(chatHasVideo);

        Image video = new Image(BaseActivity.generateUuid(), Uri.parse(videoPath).toString(),
          "chatVideo",
          firebaseName, "", "", ConstantData.NOT_SYNCED);
        AppDataBase.Companion.getInstance().imageDao().insert(video);
      }
      catch (Exception e)
      {
        Log.e("No Video", "Job with Image");
      }
    }
    try {
      networkHelper.hide();
      // When launched from a checklist, the caller gets the original intent back as its result,
      // with the business name and first-task flag added; otherwise the task list opens on the new
      // job.
      if (!getIntent().getBooleanExtra("isFromCheckList", false)){
        prefs4.edit().putBoolean("is_launch_group_listing_fragment" ,true).apply();
        Intent intent = new Intent(getSelf(), TaskListingActivity.class);
        intent.putExtra("BusinessUUID", business.getUuid());
        intent.putExtra("JobUUID", job.getUuid());
        intent.putExtra("BusinessName", business.getName());
        intent.putExtra("isFirstTask", isFirstTask);
        startActivity(intent);
      }
      else {
        Intent intent = getIntent();
        intent.putExtra("BusinessName", business.getName());
        intent.putExtra("isFirstTask", isFirstTask);
        setResult(RESULT_OK, intent);
      }
      finish();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void bindViews()
  {
    backButton = findViewById(R.id.ivBack);
  }

  private void initHelpers()
  {

    // Named preference file holding the UserUUID and BusinessUUID values that every inserted row
    // is stamped with.
    prefs4 = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

    loadingDialog = new LoadingDialog(this, getString(R.string.loading));

    colorProvider = new StatusRepository(getSelf());
    userBusinessRepository = new UserBusinessRepository(getSelf());
  }

  private void loadGroupFragment()
  {
    // Fills llContainar with the business picker; no job exists until onBusinessSelected is
    // called.
    groupSelectionFragment = SelectGroupFragment.newInstance(true);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.llContainar, groupSelectionFragment);
    transaction.commit();
  }

  private void setListeners()
  {
    backButton.setOnClickListener(this);
  }

  /**
   * The extra keys written here are the ones createJobAndNavigate reads back.
   */
  public static void start(Activity context, String title, String notes, String photoPath, String videoPath, boolean isFromCheckList)
  {
    Intent myIntent = new Intent(context, NewSelectGroupActivity.class);
    myIntent.putExtra("job_title", title);
    myIntent.putExtra("large_text", notes);
    myIntent.putExtra("image_uri", photoPath);
    myIntent.putExtra("video_uri", videoPath);
    myIntent.putExtra("isFromCheckList", isFromCheckList);
    context.startActivityForResult(myIntent, requestCode);
  }


  /**
   * The preferences are written before job creation because createJobWithChat reads BusinessUUID
   * from them rather than from the business field.
   */
  public void onBusinessSelected(Business selectedBusiness)
  {
    business = selectedBusiness;
    prefs4.edit().putString("BusinessUUID", business.getUuid()).apply();
    prefs4.edit().putString("AnalyticsBusinessUUID", business.getUuid()).apply();
    prefs4.edit().putString("ParentUUID", business.getUuid_tParent()).apply();
    createJobAndNavigate(true);
  }


  @Override
  public void onBackPressed()
  {
    // Back, whether from the system or from the back button via onClick, gives the caller
    // RESULT_OK with launchCamera set rather than a cancelled result.
    AnalyticsTracker.getInstance()
      .logEvent(this, "a_addtask_back");

    Intent returnIntent = new Intent();
    returnIntent.putExtra("launchCamera", true);
    setResult(Activity.RESULT_OK, returnIntent);

    finish();
    super.onBackPressed();
  }

  @Override
  public void onClick(View v)
  {
    if (v == backButton) {
      onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_group_new);
    initHelpers();
    bindViews();
    setListeners();
    setupOptional();
    loadGroupFragment();

  }

  /**
   * Empty hook that onCreate calls between listener setup and fragment loading.
   */
  private void setupOptional()
  {
  }
}
