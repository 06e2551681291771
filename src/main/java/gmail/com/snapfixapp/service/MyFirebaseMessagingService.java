/*
 * Receives Firebase Cloud Messaging pushes, writes each JSON payload into the local database,
 * rebroadcasts it inside the app, and decides whether to post a system notification.
 * onMessageReceived does one of two things. It either stores and shows a plain alert, or it
 * unescapes the "body" JSON and passes it to routeIncomingMessage. That method sends type codes
 * below 100 to applyChatMessage, which calls applyChatItemChange, and sends codes of 100 or more
 * to applyRealtimeUpdate. A job missing locally is downloaded by fetchSingleJob and written by
 * saveSingleJobData, and ReloadJobCallback retries after an expired token. The preferences file
 * opened in onCreate holds the shared state: user, login time, notification switches and the badge
 * list.
 */
package gmail.com.snapfixapp.service;

import app.data.ApiEndPointsRepository;
import app.data.DaoHolder;
import app.data.JobSearchRepository;
import app.data.JobTodoRepository;
import app.data.UserBusinessRepository;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.async.TokenRefresher;
import app.async.BackgroundTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.apache.commons.text.StringEscapeUtils;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.activity.SplashActivity;
import gmail.com.snapfixapp.activity.TaskListingActivity;
import gmail.com.snapfixapp.model.ApiResponseObserver;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SyleDorReaction;
import gmail.com.snapfixapp.model.JobLink;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.SingleJobData;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.TimeCost;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.ConnectivityHelper;
import app.util.AppLogger;
import app.util.TextUtils2;
import app.util.NotificationSettingsSync;
import app.util.DeviceTokenSync;
import app.util.UpdateBroadcaster;
import app.util.PreferenceStore;
import app.util.DeviceRegistrar;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

import retrofit2.Call;

import app.sync.ApiCaller;
import app.sync.BusinessDataLoader;
import app.sync.ApiClientFactory;

/**
 * onCreate fills the fields, and the platform runs it before message callbacks reach this service;
 * onNewToken reopens appPrefs on its own instead of relying on that. Database access goes through
 * the AppDataBase companion, mostly through getInstance, with getOrCreate used for a few lookups.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * appPrefs is the app-wide preferences file, holding UserUUID, BusinessUUID, LoginTs,
     * LoggedId, the notification switches and UpdatedJobs. rsaPrefs is opened only in onNewToken,
     * where it receives a second copy of the device token under "mDeviceToken".
     */
    private SharedPreferences appPrefs, rsaPrefs;
    /**
     * Holds the list of businesses returned by getSyncBusinessLoadList. Notifications for a
     * business on that list are posted without a tap action. After BusinessDataLoader reports
     * success for a newly joined group, that business is removed from the list.
     */
    private PreferenceStore businessHelper;
    private DaoHolder tokenHelper;
    /**
     * Maps endpoint names such as "single_job_v4" to the base URL that fetchSingleJob extends with
     * user and job segments.
     */
    private ApiEndPointsRepository serverUrls;
    private JobTodoRepository todoSorter;
    /**
     * Used only by the chat item type "40" branch, which passes it every job sharing the same
     * schedule through clearSchedules.
     */
    private JobSearchRepository scheduleHelper;

    /**
     * Package-private so ReloadJobCallback can call it again after a token refresh. Without a
     * network it returns silently and queues no retry, so the job stays missing until another
     * message or sync brings it. The request URL is the resolved base plus "/" + UserUUID +
     * "/job/" + jobUuid; for example, base B, user u1 and job j9 give "B/u1/job/j9". An empty
     * stored UserUUID produces "B//job/j9".
     */
    final void fetchSingleJob(String jobUuid) {
        if (!ConnectivityHelper.isNetworkAvailable(this)) {
            return;
        }

        String jobEndpoint = serverUrls.resolveUrl("single_job_v4");
        String requestUrl = jobEndpoint + "/" + appPrefs.getString("UserUUID", "") + "/job/" + jobUuid;

        Call<CommonResponse<SingleJobData>> singleJobData = ApiClientFactory.create(this, "single_job_v4").getApi().getSingleJobData(requestUrl);

        // The call runs through ApiCaller under the tag "jobdata". The lambda captures jobUuid so
        // that handleJobResponse can retry the same job if the token has expired.
        ApiCaller.getInstance().execute(getApplicationContext(), singleJobData, "jobdata", (response, errorMessage) -> handleJobResponse(jobUuid, response, errorMessage));
    }

    /**
     * NEW_TASK is needed because the intent starts from a service context. Combined with
     * CLEAR_TASK, a tap on the alert replaces whatever task the app had with a fresh
     * SplashActivity, which receives the alert text as the "alert_message" extra.
     */
    private Intent buildSplashIntent(String alertMessage) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("alert_message", alertMessage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Chooses the screen a notification tap opens. Schedule notifications and the two
     * group-membership types go to BusinessListingActivity, and schedules also get isForSchedule.
     * Every other type goes to TaskListingActivity with BusinessUUID. JobUUID is added only when
     * that business exists locally, and for JOB_CHAT_REACTION_USER a non-null extra is passed on
     * as syleDorUUID. Group types are built with an empty business and job, so they never reach
     * the database branch.
     */
    private Intent buildTargetIntent(String businessUuid, String jobUuid, int type, String extra) {
        Intent intent;
        if (type == SyleDor.SCHEDULE_NOTIFICATION) {
            intent = new Intent(this, BusinessListingActivity.class);
            intent.putExtra("isForSchedule", true);
        } else if (type == SyleDor.ADD_USER_IN_GROUP || type == SyleDor.REGISTER_USER_SEND_TO_GROUP_ADMIN) {
            intent = new Intent(this, BusinessListingActivity.class);
        } else {
            // When the business is not stored yet, the job id is left out, so the task list opens
            // at business level instead of on a job it cannot show.
            if (AppDataBase.Companion.getOrCreate(this).businessDao().getByUuid(businessUuid) != null) {
                intent = new Intent(this, TaskListingActivity.class);
                intent.putExtra("BusinessUUID", businessUuid);
                intent.putExtra("JobUUID", jobUuid);
                if (type == SyleDor.JOB_CHAT_REACTION_USER && extra != null) {
                    intent.putExtra("syleDorUUID", extra);
                }
            } else {
                intent = new Intent(this, TaskListingActivity.class);
                intent.putExtra("BusinessUUID", businessUuid);
            }
        }
        return intent;
    }

    /**
     * Rebuilds a comma-containing name from a comma split whose last segment is an id, joining all
     * segments except the last with commas. For example, ["Check", "valve", "t5"] gives
     * "Check,valve". With two segments the else path returns segments[0], so ["Pump", "t5"] gives
     * "Pump". A one-element array also returns segments[0], and an empty array would throw, so
     * callers first check that length is greater than 1.
     */
    private String joinAllButLast(String[] segments) {
        StringBuilder out = new StringBuilder();
        if (segments.length > 2) {
            for (int i = 0; i < segments.length - 1; i++) {
                if (i == segments.length - 2) {
                    out.append(segments[i]);
                } else {
                    out.append(segments[i]);
                    out.append(",");
                }
            }
        } else {
            out.append(segments[0]);
        }
        return out.toString();
    }

    /**
     * Returns the id segment that joinAllButLast leaves out. It throws on an empty array, which
     * the callers avoid through their length checks.
     */
    private String lastElement(String[] segments) {
        return segments[segments.length - 1];
    }

    /**
     * Turns a raw chat text into notification body text. It removes <b>, </b> and square brackets,
     * then keeps only what follows the ",," separator. Traces: "a,,b" splits into two pieces and
     * gives "b"; "a,,b,,c" gives the last piece, "c"; "a,," loses its trailing empty piece, leaves
     * one piece and gives "". Plain ",," splits into zero pieces, matches no branch and is
     * returned unchanged. Text without ",," is returned after the tag and bracket removal.
     */
    private String cleanBodyText(String raw) {
        String body = raw;
        if (body.contains("<b>")) {
            body = body.replace("<b>", "").replace("</b>", "");
        }
        if (body.contains("[")) {
            body = body.replace("[", "").replace("]", "");
        }
        if (body.contains(",,")) {
            String[] pieces = body.split(",,");
            if (pieces.length == 1) {
                return "";
            }
            if (pieces.length > 2) {
                return pieces[pieces.length - 1];
            }
            if (pieces.length > 0) {
                return pieces[1];
            }
        }
        return body;
    }

    /**
     * Writes the payload to the database first and broadcasts it afterwards, so receivers of the
     * broadcast run after this message's writes have been attempted. Any parse failure, such as
     * invalid JSON or a non-numeric "type", is printed and swallowed, so nothing is written or
     * broadcast for that message.
     */
    private void routeIncomingMessage(String rawPayload) {
        try {
            JSONObject payload = new JSONObject(rawPayload);
            int type = Integer.parseInt(payload.getString("type"));
            // Codes below 100 are chat-style messages tied to a job. Codes of 100 or more are
            // realtime record updates and are announced on the business broadcast instead of the
            // job broadcast.
            if (type < 100) {
                // These five chat-range types are notification-only: they are neither stored nor
                // broadcast. onMessageReceived still builds notifications for the ones its own
                // conditions allow.
                if (type == SyleDor.CHECKLIST_100_COMPLETED
                        || type == SyleDor.SCHEDULE_NOTIFICATION
                        || type == SyleDor.ADD_USER_IN_GROUP
                        || type == SyleDor.REGISTER_USER_SEND_TO_GROUP_ADMIN
                        || type == SyleDor.ALL_ARCHIVE_TASK) {
                    return;
                }
                applyChatMessage(payload);
                broadcastJobEvent(rawPayload);
            } else {
                applyRealtimeUpdate(payload);
                broadcastBusinessEvent(rawPayload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveSingleJobData(SingleJobData data) {
        String[] tables = {"tPri_Job", "tPri_JobJobLink", "tPri_JobUser", "tPri_JobTodoMedia", "tPri_JobTodo", "tPri_JobTimeCost", "tPri_JobTag", "tPri_JobNotif", "tPri_SyleDor_Reaction", "tPri_JobUserAssigned", "tPri_JobAsset", "tPri_SyleDor", "tPri_JobAttribute"};
        new BackgroundTask<Integer>(this) {
            @Override
            protected void onError(Integer integer) {
                super.onError(integer);
            }

            @Override
            public Integer compute() {
                for (String tableName : tables) {
                    // The server table prefix is changed to the local one to pick the switch case;
                    // for example, "tPri_JobTag" becomes "tLoc_JobTag".
                    String cleanName = tableName.replaceAll("tPri", "tLoc").replaceAll("tPub", "tLoc");
                    // Checked before each table, so a full data reload that starts partway through
                    // stops the remaining writes. Tables already written stay written, and the
                    // method still returns CODE_SUCCESS.
                    if (appPrefs.getBoolean("isReloadingData", false)) {
                        break;
                    }
                    switch (cleanName) {
                        case "tLoc_Job":
                            if (data != null && data.job != null) {
                                AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(data.job);
                            }
                            break;
                        case "tLoc_SyleDor":
                            if (data != null && data.listSyleDor != null && data.listSyleDor.size() > 0) {
                                AppDataBase.Companion.getInstance().syleDorDao().insertAll(data.listSyleDor);
                            }
                            break;
                        case "tLoc_JobNotif":
                            if (data != null && data.listJobNotif != null && !data.listJobNotif.isEmpty()) {
                                AppDataBase.Companion.getInstance().jobNotifDao().insertAll(data.listJobNotif);
                            }
                            break;
                        case "tLoc_JobTodo":
                            if (data != null && data.listJobTodo != null && !data.listJobTodo.isEmpty()) {
                                AppDataBase.Companion.getInstance().jobTodoDao().insertAll(data.listJobTodo);
                            }
                            break;
                        case "tLoc_JobTag":
                            if (data != null && data.listJobTag != null && !data.listJobTag.isEmpty()) {
                                AppDataBase.Companion.getInstance().jobTagDao().insertAll(data.listJobTag);
                            }
                            break;
                        case "tLoc_JobTodoMedia":
                            if (data != null && data.listJobTodoMedia != null && !data.listJobTodoMedia.isEmpty()) {
                                AppDataBase.Companion.getInstance().jobTodoMediaDao().insertAll(data.listJobTodoMedia);
                            }
                            break;
                        case "tLoc_SyleDor_Reaction":
                            if (data != null && data.listSyleDorReaction != null && !data.listSyleDorReaction.isEmpty()) {
                                AppDataBase.Companion.getInstance().syleDorReactionDao().insertAll(data.listSyleDorReaction);
                            }
                            break;
                        case "tLoc_JobAsset":
                            if (data != null && data.listJobAsset != null && !data.listJobAsset.isEmpty()) {
                                AppDataBase.Companion.getInstance().jobAssetDao().insertAll(data.listJobAsset);
                            }
                            break;
                        case "tLoc_JobAttribute":
                            if (data != null && data.listJobAttribute != null && !data.listJobAttribute.isEmpty()) {
                                AppDataBase.Companion.getInstance().jobAttributeDao().insertAll(data.listJobAttribute);
                            }
                            break;
                        case "tLoc_JobUser":
                            if (data != null && data.listJobUser != null && !data.listJobUser.isEmpty()) {
                                AppDataBase.Companion.getInstance().jobUserDao().insertAll(data.listJobUser);
                            }
                            break;
                        case "tLoc_JobUserAssigned":
                            if (data != null && data.listJobUserAssigned != null && !data.listJobUserAssigned.isEmpty()) {
                                AppDataBase.Companion.getInstance().jobUserAssignedDao().insertAll(data.listJobUserAssigned);
                            }
                            break;
                        case "tLoc_JobTimeCost":
                            if (data != null && data.listTimeCost != null && !data.listTimeCost.isEmpty()) {
                                AppDataBase.Companion.getInstance().timeCostDao().insertAll(data.listTimeCost);
                            }
                            break;
                        case "tLoc_JobJobLink":
                            if (data != null && data.listJobLink != null && !data.listJobLink.isEmpty()) {
                                AppDataBase.Companion.getInstance().jobLinkDao().insertAll(data.listJobLink);
                            }
                            break;
                    }
                }
                // Success is reported even when data was null or the loop stopped early for a
                // reload.
                return ConstantData.CODE_SUCCESS;
            }
        }.execute();
    }

    /**
     * Reports whether the current user has muted this business. An empty id means not muted. The
     * UserBusiness row is looked up by the stored UserUUID and the business id, and only notifMute
     * == 1 counts as muted. A missing row is not muted, and a database error is logged and also
     * treated as not muted, so the notification goes ahead.
     */
    private boolean isBusinessMuted(String businessUuid) {
        if (TextUtils.isEmpty(businessUuid)) {
            return false;
        }
        try {
            UserBusiness userBusiness = AppDataBase.Companion.getOrCreate(this).userBusinessDao().getByUserAndBusiness(appPrefs.getString("UserUUID", ""), businessUuid);
            return userBusiness != null && userBusiness.notifMute == 1;
        } catch (Exception e) {
            AppLogger.logError(e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Handles the single-job download result. On success the generic data is cast to SingleJobData
     * and saved. When the message matches the expired-token text, ignoring case, a TokenRefresher
     * is started with a ReloadJobCallback that calls fetchSingleJob again for the same job. Any
     * other failure is only logged.
     */
    private void handleJobResponse(String jobUuid, CommonResponse response, String errorMessage) {
        if (response.getSuccess()) {
            saveSingleJobData((SingleJobData) response.getData());
        } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
            new TokenRefresher(this, new ReloadJobCallback(this, jobUuid));
        } else {
            AppLogger.logError(response.getMessage());
        }
    }

    /**
     * Applies one realtime update (type 100 or above) to the local database. Each branch reads its
     * required keys with getString or getInt, so a missing or mistyped key throws a JSONException.
     * That aborts the rest of the update, and the outer catch prints it. Rows are changed in place
     * and written back with insertOrUpdate, with ts as the modification time.
     */
    private void applyRealtimeUpdate(JSONObject payload) {
        try {
            // A LoginTs of 0, which is also the default when none is stored, turns the check below
            // off. For example, with LoginTs 1000, an event with ts 1000 is skipped and one with
            // ts 1001 is applied.
            long lastLogin = appPrefs.getLong("LoginTs", 0L);
            long ts = payload.getLong("ts");
            // Events not newer than the current login are ignored
            if (lastLogin > 0 && ts <= lastLogin) {
                return;
            }

            int type = payload.getInt("type");
            // "UUIDs" holds a single tag id and "texts" holds its new name. The tag must already
            // exist locally for the rename to be applied.
            if (type == ConstantData.TAG_EDIT) {
                String tagId = payload.getString("UUIDs");
                String tagName = payload.getString("texts");
                String userModifiedBy = payload.getString("user");
                Tag tag = AppDataBase.Companion.getInstance().tagDao().getByUuid(tagId);
                tag.setName(tagName);
                tag.setUuid_tUser_ModifiedBy(userModifiedBy);
                tag.setModifiedTs(ts);
                AppDataBase.Companion.getInstance().tagDao().insertOrUpdate(tag);
            } else if (type == ConstantData.TAG_HEADER_EDIT) {
                String headerId = payload.getString("UUIDs");
                String headerName = payload.getString("texts");
                String userModifiedBy = payload.getString("user");
                String headerBusinessId = payload.getString("businessUUID");
                List<TagHeader> headers = AppDataBase.Companion.getInstance().tagHeaderDao().getByBusiness(headerBusinessId);
                if (headerId.equals(headers.get(0).getUuid())) {
                    headers.get(0).setName(headerName);
                    headers.get(0).setUuid_tUser_ModifiedBy(userModifiedBy);
                    headers.get(0).setModifiedTs(ts);
                } else if (headerId.equals(headers.get(1).getUuid())) {
                    headers.get(1).setName(headerName);
                    headers.get(1).setUuid_tUser_ModifiedBy(userModifiedBy);
                    headers.get(1).setModifiedTs(ts);
                } else if (headerId.equals(headers.get(2).getUuid())) {
                    headers.get(2).setName(headerName);
                    headers.get(2).setUuid_tUser_ModifiedBy(userModifiedBy);
                    headers.get(2).setModifiedTs(ts);
                }
                AppDataBase.Companion.getInstance().tagHeaderDao().insertAll((ArrayList<TagHeader>) headers);
            } else if (type == ConstantData.TAG_ADDED) {
                String tagIds = payload.getString("UUIDs");
                String tagName = payload.getString("texts");
                String userCreateBy = payload.getString("user");
                String[] tagParts = tagIds.split(",");
                if (tagParts.length > 1) {
                    String tagId = tagParts[0];
                    String headerId = tagParts[1];
                    if (AppDataBase.Companion.getInstance().tagDao().getByUuid(tagId) == null) {
                        Tag newTag = new Tag(tagId, headerId, tagName, true, false, ts, ts, userCreateBy, userCreateBy, ConstantData.SYNC_COMPLETE, appPrefs.getString("BusinessUUID", ""));
                        AppDataBase.Companion.getInstance().tagDao().insertOrUpdate(newTag);
                    }
                }
            } else if (type == ConstantData.TAG_DELETED) {
                String tagId = payload.getString("UUIDs");
                Tag tag = AppDataBase.Companion.getInstance().tagDao().getByUuid(tagId);
                if (tag != null) {
                    tag.setDeleted(true);
                    AppDataBase.Companion.getInstance().tagDao().insertOrUpdate(tag);
                }
            } else if (type == ConstantData.JOB_ACCESS_CHANGE) {
                String jobTitle = payload.getString("jobUUID");
                String extra = payload.getString("extra");
                String userModifiedBy = payload.getString("user");
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(jobTitle);
                if (job != null && !TextUtils2.isNullOrEmpty(job.getUuid())) {
                    if (!extra.equals("a") && !extra.equals("ua")) {
                        if (extra.equals("l") || extra.equals("ul")) {
                            job.setLocked(extra.equals("l"));
                            job.setModifiedTs(ts);
                            job.setUuid_tUser_ModifiedBy(userModifiedBy);
                            // anyModifiedTs is kept as the larger of the two values; for example,
                            // any=500 and modified=800 give 800, while any=900 stays 900.
                            if (job.getAnyModifiedTs() < job.getModifiedTs()) {
                                job.setAnyModifiedTs(job.getModifiedTs());
                            }
                        }
                    } else {
                        job.setArchived(extra.equals("a"));
                    }
                    AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
                }
            } else if (type == ConstantData.JOB_DELETED) {
                String jobTitle = payload.getString("jobUUID");
                String userModifiedBy = payload.getString("user");
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(jobTitle);
                if (job != null && !TextUtils2.isNullOrEmpty(job.getUuid())) {
                    job.setDeleted(true);
                    job.setModifiedTs(ts);
                    job.setUuid_tUser_ModifiedBy(userModifiedBy);
                    AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
                }
            } else if (type == ConstantData.JOB_USER_MODIFY) {
                String jobUser = payload.getString("jobUser");
                String jobTitle = payload.getString("jobUUID");
                String businessTitle = payload.getString("businessUUID");
                String userBusiness = payload.getString("userBusiness");
                int deleted = payload.getInt("deleted");
                String userModifiedBy = payload.getString("user");
                JobUser jobUserObject = AppDataBase.Companion.getInstance().jobUserDao().getByJobAndUserBusiness(jobTitle, userBusiness);
                if (jobUserObject != null && !TextUtils2.isNullOrEmpty(jobUserObject.getUuid())) {
                    jobUserObject.setDeleted(deleted == 1);
                    jobUserObject.setModifiedTs(ts);
                    jobUserObject.setUuid_tUser_ModifiedBy(userModifiedBy);
                    new ArrayList<>().add(jobUserObject);
                    AppDataBase.Companion.getInstance().jobUserDao().insertOrUpdate(jobUserObject);
                } else {
                    jobUserObject = new JobUser(jobUser, jobTitle, userBusiness, false, ts, ts, userModifiedBy, userModifiedBy, ConstantData.SYNC_COMPLETE, businessTitle, 0L);
                    AppDataBase.Companion.getInstance().jobUserDao().insertOrUpdate(jobUserObject);
                }

                // The job's anyModifiedTs is raised to the membership's modifiedTs when that is
                // newer. The job row is written back even when the value did not change.
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(jobUserObject.getUuid_tJob());
                if (job != null) {
                    if (job.getAnyModifiedTs() < jobUserObject.getModifiedTs()) {
                        job.setAnyModifiedTs(jobUserObject.getModifiedTs());
                    }
                    AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
                }
            } else if (type == ConstantData.USERBUSINESS_ACCESS_CHANGE) {
                String userModifiedBy = payload.getString("user");
                payload.getString("businessUUID");
                String userBusiness = payload.getString("userBusiness");
                String onBoard = payload.getString("onBoard");
                UserBusinessRepository userBusinessRepository = new UserBusinessRepository(getApplicationContext());
                UserBusiness userBusiness2 = userBusinessRepository.getUserBusiness(userBusiness);
                if (userBusiness2 != null && !TextUtils2.isNullOrEmpty(userBusiness2.getUuid())) {
                    userBusiness2.setUuid_tOnboard(onBoard);
                    userBusiness2.setUuid_tUser_ModifiedBy(userModifiedBy);
                    userBusiness2.setModifiedTs(ts);
                    AppDataBase.Companion.getInstance().userBusinessDao().insertOrUpdate(userBusiness2);
                }
            } else if (type == ConstantData.BUSINESS_SETTING_MODIFY) {
                String userModifiedBy = payload.getString("user");
                String businessUUID = payload.getString("businessUUID");
                payload.getString("businessSetting");
                int autoLogout = payload.getInt("autoLogout");
                int redDotAlert = payload.getInt("redDotAlert");
                int forceUpdate = payload.getInt("forceUpdate");
                int promptUpdate = payload.getInt("promptUpdate");
                int jobToDoLimit = payload.getInt("toDoLimit");
                int userLimit = payload.getInt("userLimit");
                int tagLimit = payload.getInt("tagsLimit");
                int fTagRequired = payload.getInt("fTagRequired");
                SettingsBusiness settingsBusiness = AppDataBase.Companion.getInstance().settingsBusinessDao().getByBusiness(businessUUID);
                if (settingsBusiness != null) {
                    settingsBusiness.setAutoLogout(autoLogout == 1);
                    settingsBusiness.setDefRedDotAlert(redDotAlert == 1);
                    settingsBusiness.setForceUpdate(forceUpdate);
                    settingsBusiness.setPromptUpdate(promptUpdate);
                    settingsBusiness.setJobToDoListLimit(jobToDoLimit);
                    settingsBusiness.setJobUserLimit(userLimit);
                    settingsBusiness.setJobTagBucketLimit(tagLimit);
                    settingsBusiness.setfTagRequired(fTagRequired == 1);
                    settingsBusiness.setUuid_tUser_ModifiedBy(userModifiedBy);
                    settingsBusiness.setModifiedTs(ts);
                    AppDataBase.Companion.getInstance().settingsBusinessDao().insertOrUpdate(settingsBusiness);
                }
            } else if (type == ConstantData.JOB_ASSIGNUSER_MODIFY) {
                String uuid_assign_user = payload.getString("uuidAssignUser");
                String uuid_tJob = payload.getString("jobUUID");
                String uuid = payload.getString("uuid");
                int deleted = payload.getInt("deleted");
                String businessUUID = payload.getString("businessUUID");
                String userModifiedBy = payload.getString("user");
                JobUserAssigned jobUserAssigned = AppDataBase.Companion.getInstance().jobUserAssignedDao().getByJobAndUser(uuid_tJob, uuid_assign_user);
                if (jobUserAssigned != null && !TextUtils2.isNullOrEmpty(jobUserAssigned.getUuid())) {
                    jobUserAssigned.setDeleted(deleted == 1);
                    jobUserAssigned.setModifiedTs(ts);
                    jobUserAssigned.setUuid_tUser_ModifiedBy(userModifiedBy);
                    AppDataBase.Companion.getInstance().jobUserAssignedDao().insertOrUpdate(jobUserAssigned);
                } else {
                    jobUserAssigned = new JobUserAssigned(uuid, uuid_tJob, uuid_assign_user, businessUUID, ts, ts, userModifiedBy, userModifiedBy, ConstantData.SYNC_COMPLETE);
                    new ArrayList<>().add(jobUserAssigned);
                    AppDataBase.Companion.getInstance().jobUserAssignedDao().insertOrUpdate(jobUserAssigned);
                }

                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(jobUserAssigned.getUuid_tJob());
                if (job != null) {
                    if (job.getAnyModifiedTs() < jobUserAssigned.getModifiedTs()) {
                        job.setAnyModifiedTs(jobUserAssigned.getModifiedTs());
                    }
                    AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
                }
            } else if (type == ConstantData.JOB_CHAT_REACTION) {
                String uuid = payload.getString("uuid");
                int isDeleted = payload.getInt("deleted");
                String reactionCharacter = payload.getString("reaction_character");
                String uUIDSyleDor = payload.getString("uuid_tSyleDor");
                String uUIDUserCreatedBy = payload.getString("user");
                String uuid_tUser_CreatedBy = payload.getString("uuid_tUser_CreatedBy");
                String uuid_tUser_ModifiedBy = payload.getString("uuid_tUser_ModifiedBy");
                SyleDorReaction syleDorReaction = AppDataBase.Companion.getInstance().syleDorReactionDao().getByChatAndUser(uUIDSyleDor, uuid_tUser_CreatedBy);
                if (syleDorReaction != null) {
                    syleDorReaction.setfDeleted(isDeleted);
                    syleDorReaction.setReactionCharacter(reactionCharacter);
                    syleDorReaction.setfModifiedTs(ts);
                    syleDorReaction.setUuid_tUser_ModifiedBy(uuid_tUser_ModifiedBy);
                    syleDorReaction.setUuid_tUser_CreatedBy(uuid_tUser_CreatedBy);
                    AppDataBase.Companion.getInstance().syleDorReactionDao().insertOrUpdate(syleDorReaction);
                } else {
                    syleDorReaction = new SyleDorReaction();
                    syleDorReaction.setUuid(uuid);
                    syleDorReaction.setUuid_tUser(uUIDUserCreatedBy);
                    syleDorReaction.setUuid_tSyleDor(uUIDSyleDor);
                    syleDorReaction.setReactionCharacter(reactionCharacter);
                    syleDorReaction.setfDeleted(isDeleted);
                    syleDorReaction.setfCreatedTs(ts);
                    syleDorReaction.setUuid_tUser_CreatedBy(uuid_tUser_CreatedBy);
                    syleDorReaction.setUuid_tUser_ModifiedBy(uuid_tUser_ModifiedBy);
                    syleDorReaction.setfModifiedTs(ts);
                    AppDataBase.Companion.getInstance().syleDorReactionDao().insertOrUpdate(syleDorReaction);
                }

                SyleDor reactedChat = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(syleDorReaction.getUuid_tSyleDor());
                Job job = reactedChat == null ? null : AppDataBase.Companion.getInstance().jobDao().getByUuid(reactedChat.getUuid_tJob());
                if (job != null) {
                    if (job.getAnyModifiedTs() < syleDorReaction.getfModifiedTs()) {
                        job.setAnyModifiedTs(syleDorReaction.getfModifiedTs());
                    }
                    AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
                }
            } else if (type == ConstantData.TODO_PASS_FLAG_FAIL_YES_NO_UPDATE) {
                String todoId = payload.optString("uuid");
                payload.optString("uuid_tJob");
                payload.optString("businessUUID");
                JobTodo todo = AppDataBase.Companion.getInstance().jobTodoDao().getByUuid(todoId);
                if (todo != null) {
                    if (todo.isRadioEnable()) {
                        int passValue = payload.optInt("radioPassValue");
                        int failValue = payload.optInt("radioFailValue");
                        int followUpValue = payload.optInt("radioFollowUpValue");
                        int naValue = payload.optInt("radioNaValue");
                        todo.setRadioPassValue(passValue);
                        todo.setRadioFollowUpValue(followUpValue);
                        todo.setRadioFailValue(failValue);
                        todo.setRadioNaValue(naValue);
                    }
                    if (todo.isYesNoEnable()) {
                        int yesnoValue = payload.optInt("yesnoValue");
                        todo.setYesNoValue(yesnoValue);
                    }
                    if (todo.isNotesEnable()) {
                        String notesValue = payload.optString("notesValue");
                        todo.setNotesValue(notesValue);
                    }
                    if (todo.isStarEnabled()) {
                        int starValue = payload.optInt("starValue");
                        todo.setStarValue(starValue);
                    }
                    if (todo.isSectionNAEnabled()) {
                        int sectionNAValue = payload.optInt("sectionNaValue");
                        todo.setSectionNAValue(sectionNAValue);
                    }
                    AppDataBase.Companion.getInstance().jobTodoDao().insertOrUpdate(todo);
                }
            } else if (type == ConstantData.JOB_MODIFY) {
                String jobUuid = payload.getString("jobUUID");
                String businessUuid = payload.getString("businessUUID");
                String status = payload.getString("status");
                String statusSub = payload.getString("statussub");
                String title = payload.getString("title");
                String image = payload.getString("image");
                String userModifiedBy = payload.getString("user");
                String largeTextTitle = payload.optString("largeTextTitle");
                int flag;
                if (payload.has("flag")) {
                    flag = payload.optInt("flag", 0);
                } else {
                    flag = -1;
                }

                String note = payload.optString("note", "");
                String plannedUuid = "";
                String originUuid = "";
                // uuid_planned is read before uuid_origin. When only the planned id is present, it
                // is kept and the origin becomes "". When the planned id is missing, both stay "".
                try {
                    plannedUuid = payload.getString("uuid_planned");
                    originUuid = payload.getString("uuid_origin");
                } catch (Exception e) {
                    // Schedule links are optional in this payload
                    originUuid = "";
                }

                // "loc" must be "lat,lng", for example "51.5,-0.12". A value with fewer than two
                // parts, or parts that are not numbers, throws and aborts the update before
                // anything is written.
                String[] location = payload.getString("loc").split(",");
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(jobUuid);
                if (job != null && !TextUtils2.isNullOrEmpty(job.getUuid())) {
                    // The changed marker is set only for events newer than the user's last view of
                    // the job. It is never cleared here.
                    if (!job.isDataChanged() && ts > job.getLastSeenTs()) {
                        job.setDataChanged(true);
                    }
                    job.setfTitle(title);
                    job.setfDescription(note);
                    job.setfLargeTextTitle(largeTextTitle);
                    job.setUuidSchedulePlanned(plannedUuid);
                    job.setUuidScheduleOrigin(originUuid);
                    // A value that is not an http(s) URL leaves the stored image as it is.
                    if (TextUtils2.isHttpUrl(image)) {
                        job.setfImage(image);
                    }
                    job.setLat(Double.parseDouble(location[0]));
                    job.setLng(Double.parseDouble(location[1]));
                    job.setUuid_tStatus(status);
                    job.setUuid_tStatusSub(statusSub);
                    job.setModifiedTs(ts);
                    job.setUuid_tUser_ModifiedBy(userModifiedBy);
                    if (flag >= 0) {
                        job.setFlag(flag == 1);
                    }
                    if (job.getAnyModifiedTs() < ts) {
                        job.setAnyModifiedTs(ts);
                    }
                } else {
                    // The short id is the last six digits of ts; for example, ts 1234567890123
                    // gives "890123". A ts with fewer than six digits would throw.
                    String tsText = String.valueOf(ts);
                    String shortId = tsText.substring(tsText.length() - 6);
                    int jobType = payload.optInt("job_type");
                    int imageGenAi = payload.optInt("image_gen_ai");
                    int titleGenAi = payload.optInt("title_gen_ai");
                    // A new job gets the payload fields, the short id and ts for all timestamps,
                    // and a sort value of 1000. Here an absent flag (-1) simply means unflagged,
                    // because only flag == 1 sets it. The AI fields are copied from optional
                    // payload keys that default to 0.
                    Job newJob = new Job(jobUuid, businessUuid, status, statusSub, title, note, TextUtils2.isHttpUrl(image) ? image : "",
                            Double.parseDouble(location[0]), Double.parseDouble(location[1]), false, true, false, ts, false, ts, ts,
                            userModifiedBy, userModifiedBy, ConstantData.SYNC_COMPLETE, 0, shortId, flag == 1, largeTextTitle, false, 0L, 0L, "", "", 0L, 0L, 0L, 1000, "", "", "",
                            "", jobType);
                    newJob.imageGenAI = imageGenAi;
                    newJob.titleGenAI = titleGenAi;
                    newJob.setDataChanged(true);
                    job = newJob;
                }
                // One write covers both the updated job and the newly built one.
                AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a chat message (type below 100) in two phases. Phase one stops if a row with this
     * "id" already exists, which makes redelivered messages no-ops. Otherwise it parses the
     * fields, stores the chat row, raises the job's timestamps, and runs applyChatItemChange for
     * the row's side effects. When the message is a deletion, it instead marks deleted the row
     * whose id is in "extra". Phase two, which runs only if phase one did not fail, applies
     * membership, assignment and job-link changes carried in "extra".
     */
    private void applyChatMessage(JSONObject payload) {
        // Declared outside the first try so that phase two can still read the type and extra after
        // phase one finishes.
        String msgType;
        String extraValue;
        try {
            String uuid = payload.getString("id");

            SyleDor chat = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(uuid);
            if (chat != null) {
                return;
            }

            msgType = payload.getString("type");
            String uuid_tUser_CreatedBy = payload.getString("user");
            String createdByName = payload.has("name") ? payload.getString("name") : "";
            String uuid_tJob = payload.getString("job");
            String text = payload.getString("text");
            long ts = payload.getLong("ts");
            boolean isDeleted = false;
            // Boolean-like keys accept either the integer 1 or a JSON boolean. For example,
            // "isdeleted":1 gives true directly, while "isdeleted":true makes getInt throw, and
            // getBoolean then returns true. The same pattern repeats for time, mandatory,
            // radioEnable, notesEnable, nfcScanned, yesnoEnable, starEnabled and sectionNaEnable,
            // and an absent key means false.
            if (payload.has("isdeleted")) {
                try {
                    int isDeletedInt = payload.getInt("isdeleted");
                    isDeleted = isDeletedInt == 1;
                } catch (Exception e) {
                    isDeleted = payload.getBoolean("isdeleted");
                }
            }

            extraValue = payload.has("extra") ? payload.getString("extra") : "";
            String uuid_tUserBusiness = payload.has("userBusiness") ? payload.getString("userBusiness") : "";
            // "nfc" is read only as an integer, so only the value 1 enables it.
            boolean isNFCJobType = payload.has("nfc") && payload.getInt("nfc") == 1;
            boolean isTimerJobType = false;
            if (payload.has("time")) {
                try {
                    isTimerJobType = payload.getInt("time") == 1;
                } catch (Exception e) {
                    isTimerJobType = payload.getBoolean("time");
                }
            }

            String nfcSerial = payload.has("serial") ? payload.getString("serial") : "";
            long startTime = payload.has("stime") ? payload.getLong("stime") : 0;
            long endTime = payload.has("etime") ? payload.getLong("etime") : 0;

            boolean mandatoryJobType = false;
            if (payload.has("mandatory")) {
                try {
                    mandatoryJobType = payload.getInt("mandatory") == 1;
                } catch (Exception e) {
                    mandatoryJobType = payload.getBoolean("mandatory");
                }
            }

            boolean radioJobType = false;
            if (payload.has("radioEnable")) {
                try {
                    radioJobType = payload.getInt("radioEnable") == 1;
                } catch (Exception e) {
                    radioJobType = payload.getBoolean("radioEnable");
                }
            }
            boolean notesJobType = false;
            if (payload.has("notesEnable")) {
                try {
                    notesJobType = payload.getInt("notesEnable") == 1;
                } catch (Exception e) {
                    notesJobType = payload.getBoolean("notesEnable");
                }
            }

            boolean nfcScanned = false;
            if (payload.has("nfcScanned")) {
                try {
                    nfcScanned = payload.getInt("nfcScanned") == 1;
                } catch (Exception e) {
                    nfcScanned = payload.getBoolean("nfcScanned");
                }
            }
            String reply_uuid_tSyleDor = "";
            if (payload.has("replyUUIDSyleDor")) {
                reply_uuid_tSyleDor = payload.getString("replyUUIDSyleDor");
            }

            boolean yesNoEnable = false;
            if (payload.has("yesnoEnable")) {
                try {
                    yesNoEnable = payload.getInt("yesnoEnable") == 1;
                } catch (Exception e) {
                    yesNoEnable = payload.getBoolean("yesnoEnable");
                }
            }
            boolean starEnabled = false;
            if (payload.has("starEnabled")) {
                try {
                    starEnabled = payload.getInt("starEnabled") == 1;
                } catch (Exception e) {
                    starEnabled = payload.getBoolean("starEnabled");
                }
            }
            boolean sectionNaEnable = false;
            if (payload.has("sectionNaEnable")) {
                try {
                    sectionNaEnable = payload.getInt("sectionNaEnable") == 1;
                } catch (Exception e) {
                    sectionNaEnable = payload.getBoolean("sectionNaEnable");
                }
            }

            // item_type defaults to 0. The three AI text fields default to "", and a present value
            // is read with optString.
            int itemType = 0;
            if (payload.has("item_type")) {
                itemType = payload.getInt("item_type");
            }
            String transcript_value_ai = "";
            if (payload.has("transcript_value_ai")) {
                transcript_value_ai = payload.optString("transcript_value_ai");
            }
            String title_value_ai = "";
            if (payload.has("title_value_ai")) {
                title_value_ai = payload.optString("title_value_ai");
            }
            String image_value_ai = "";
            if (payload.has("image_value_ai")) {
                image_value_ai = payload.optString("image_value_ai");
            }

            if (!isDeleted) {
                SyleDor syleDor;
                // Where "extra" goes depends on the message type. For the listed types it is
                // stored whole in the field after the text. Type "5" splits it on ",," into a
                // first part and an optional second part; for example, "x,,y" gives "x" and "y",
                // and "x" alone gives "x" and "". Every other type stores "" there. In each case
                // the business id comes from the stored BusinessUUID.
                if (msgType.equals("2") || msgType.equals("3") || msgType.equals("4") || msgType.equals("9") || msgType.equals("36") || msgType.equals("37") || msgType.equals("42")) {
                    String businessId = appPrefs.getString("BusinessUUID", "");
                    syleDor = new SyleDor(uuid, uuid_tJob, uuid_tUserBusiness, createdByName, msgType, text, extraValue, "", true, ts, false, ts, ts, uuid_tUser_CreatedBy, uuid_tUser_CreatedBy, ConstantData.SYNC_COMPLETE, businessId, reply_uuid_tSyleDor);
                } else if (msgType.equals("5")) {
                    String[] splitArray = extraValue.split(",,");
                    String uuid_tLoc1 = splitArray[0];
                    String dateTimeString1 = "";
                    if (splitArray.length > 1) {
                        dateTimeString1 = splitArray[1];
                    }
                    String businessId = appPrefs.getString("BusinessUUID", "");
                    syleDor = new SyleDor(uuid, uuid_tJob, uuid_tUserBusiness, createdByName, msgType, text, uuid_tLoc1, dateTimeString1, true, ts, false, ts, ts, uuid_tUser_CreatedBy, uuid_tUser_CreatedBy, ConstantData.SYNC_COMPLETE, businessId, reply_uuid_tSyleDor);
                } else {
                    String businessId = appPrefs.getString("BusinessUUID", "");
                    syleDor = new SyleDor(uuid, uuid_tJob, uuid_tUserBusiness, createdByName, msgType, text, "", "", true, ts, false, ts, ts, uuid_tUser_CreatedBy, uuid_tUser_CreatedBy, ConstantData.SYNC_COMPLETE, businessId, reply_uuid_tSyleDor);
                }
                syleDor.setNfcEnabled(isNFCJobType);
                syleDor.setTimeEnabled(isTimerJobType);
                syleDor.setNfcSerial(nfcSerial);
                syleDor.setStartTime(startTime);
                syleDor.setEndTime(endTime);
                syleDor.setMandatoryTodo(mandatoryJobType);
                syleDor.setRadioEnable(radioJobType);
                syleDor.setNotesEnable(notesJobType);
                syleDor.setNfcScanned(nfcScanned);
                syleDor.setItemType(itemType);
                syleDor.transcriptValueAI = transcript_value_ai;
                syleDor.titleValueAI = title_value_ai;
                syleDor.imageValueAI = image_value_ai;
                syleDor.setSortOrder(payload.has("sort_order") ? payload.getInt("sort_order") : 1000);
                syleDor.setYesNoEnable(yesNoEnable);
                syleDor.setStarEnable(starEnabled);
                syleDor.setSectionNaEnable(sectionNaEnable);

                // The job is raised only when this message is newer than the job's anyModifiedTs.
                // In that case both timestamps move to the message time and the job is marked
                // changed. The job is written back either way.
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                // Archive toggles do not count as a job modification
                if (job != null &&
                        !(msgType.equals("28") && (syleDor.getText().startsWith("a,,") || syleDor.getText().startsWith("ua,,")))
                ) {
                    if (job.getAnyModifiedTs() < syleDor.getModifiedTs()) {
                        job.setAnyModifiedTs(syleDor.getModifiedTs());
                        job.setModifiedTs(syleDor.getModifiedTs());
                        job.setDataChanged(true);
                    }
                    AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
                }
                if (!msgType.equals("52") && !msgType.equals("53") && !msgType.equals("54") && !msgType.equals("55")) {
                    AppDataBase.Companion.getInstance().syleDorDao().insertOrUpdate(syleDor);
                }
                applyChatItemChange(syleDor, extraValue);
            } else {
                try {
                    // For a deletion, "extra" holds the id of the message being removed. That
                    // row's own item type then drives applyChatItemChange, with the same extra
                    // string.
                    SyleDor syleDor = AppDataBase.Companion.getInstance().syleDorDao().getByUuid(extraValue);
                    if (syleDor != null) {
                        syleDor.setDeleted(true);
                        AppDataBase.Companion.getInstance().syleDorDao().insertOrUpdate(syleDor);
                    }
                    applyChatItemChange(syleDor, extraValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A failure anywhere in phase one returns here, so phase two is skipped.
            e.printStackTrace();
            return;
        }

        try {
            // Phase two follows the same LoginTs rule as applyRealtimeUpdate: a stored login time
            // of 0 disables it, and events not after the login time are ignored.
            long lastSeenTs = appPrefs.getLong("LoginTs", 0);
            long ts = payload.getLong("ts");
            if (lastSeenTs > 0 && ts <= lastSeenTs) {
                return;
            }
            // "extra" is "jobUserId,userBusinessId". Type 21 makes the membership active and type
            // 22 marks it deleted; for example, type 22 with "ju1,ub7" marks ub7's existing row
            // deleted, or creates ju1 already deleted. The business comes from the payload's
            // "businessUUID".
            if (msgType.equals("21") || msgType.equals("22")) {
                if (payload.has("extra")) {
                    String uuid_tJob = payload.getString("job");
                    String uuid_tBusiness = payload.getString("businessUUID");
                    String uUIDUserCreatedBy = payload.getString("user");
                    int deleted = msgType.equals("21") ? 0 : 1;
                    String extra = payload.getString("extra");
                    if (!TextUtils.isEmpty(extra) && extra.contains(",")) {
                        String[] extraData = extra.split(",");
                        if (extraData.length > 1) {
                            String uuid = extraData[0];
                            String userBusinessId = extraData[1];
                            JobUser jobUser = AppDataBase.Companion.getInstance().jobUserDao().getByJobAndUserBusiness(uuid_tJob, userBusinessId);
                            if (jobUser != null && !TextUtils2.isNullOrEmpty(jobUser.getUuid())) {
                                jobUser.setDeleted(deleted == 1);
                                jobUser.setModifiedTs(ts);
                                jobUser.setUuid_tUser_ModifiedBy(uUIDUserCreatedBy);
                                AppDataBase.Companion.getInstance().jobUserDao().insertOrUpdate(jobUser);
                            } else {
                                JobUser newJobUser = new JobUser(uuid, uuid_tJob, userBusinessId, deleted == 1, ts, ts, uUIDUserCreatedBy, uUIDUserCreatedBy, ConstantData.SYNC_COMPLETE, uuid_tBusiness, 0L);
                                AppDataBase.Companion.getInstance().jobUserDao().insertOrUpdate(newJobUser);
                            }
                        }
                    }
                }
            } else if (msgType.equals("44") || msgType.equals("43")) {
                String uuid_tJob = payload.getString("job");
                String uuid_tBusiness = payload.getString("businessUUID");
                String uUIDUserCreatedBy = payload.getString("user");
                if (!payload.has("extra") || TextUtils.isEmpty(extraValue) || !extraValue.contains(",")) {
                    return;
                }
                String[] extraData = extraValue.split(",");
                if (extraData.length <= 1) {
                    return;
                }
                String uuid = extraData[0];
                String userId = extraData[1];
                int deleted = msgType.equals("44") ? 0 : 1;
                JobUserAssigned jobUserAssigned = AppDataBase.Companion.getInstance().jobUserAssignedDao().getByJobAndUser(uuid_tJob, userId);
                if (jobUserAssigned == null || TextUtils2.isNullOrEmpty(jobUserAssigned.getUuid())) {
                    jobUserAssigned = new JobUserAssigned(uuid, uuid_tJob, userId, uuid_tBusiness, ts, ts, uUIDUserCreatedBy, uUIDUserCreatedBy, ConstantData.SYNC_COMPLETE);
                    AppDataBase.Companion.getInstance().jobUserAssignedDao().insertOrUpdate(jobUserAssigned);
                } else {
                    jobUserAssigned.setDeleted(deleted == 1);
                    jobUserAssigned.setModifiedTs(ts);
                    jobUserAssigned.setUuid_tUser_ModifiedBy(uUIDUserCreatedBy);
                    AppDataBase.Companion.getInstance().jobUserAssignedDao().insertOrUpdate(jobUserAssigned);
                }
            } else if (msgType.equals("59") || msgType.equals("60")) {
                String uuid_tUserModifiedBy = payload.getString("user");
                if (!payload.has("extra") || TextUtils.isEmpty(extraValue) || !extraValue.contains(",")) {
                    return;
                }
                String[] extraData = extraValue.split(",");
                if (extraData.length <= 4) {
                    return;
                }
                String uuid = extraData[0];
                String uuid_tJob_From = extraData[1];
                String uuid_tJob_To = extraData[2];
                String title = extraData[3];
                String url = extraData[4];
                int deleted = msgType.equals("60") ? 1 : 0;
                JobLink jobLink = AppDataBase.Companion.getOrCreate(this).jobLinkDao().getByJobs(uuid_tJob_From, uuid_tJob_To);
                if (jobLink == null || TextUtils.isEmpty(jobLink.uuid)) {
                    jobLink = new JobLink(uuid, uuid_tJob_From, uuid_tJob_To, title, url, deleted, ts, ts, uuid_tUserModifiedBy, uuid_tUserModifiedBy, ConstantData.SYNC_COMPLETE);
                    AppDataBase.Companion.getInstance().jobLinkDao().insertOrUpdate(jobLink);
                } else {
                    jobLink.deleted = deleted;
                    jobLink.setModifiedTS(ts);
                    jobLink.uuidUserModifiedBy = uuid_tUserModifiedBy;
                    AppDataBase.Companion.getInstance().jobLinkDao().insertOrUpdate(jobLink);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyChatItemChange(SyleDor syleDor, String extraValue) {
        try {
            if (syleDor.getUuid_tChatItemType().equals("10")
                    || syleDor.getUuid_tChatItemType().equals("53")) {
                String[] extra = extraValue.split(",");
                if (extra.length > 1) {
                    String jobTodoUuid = lastElement(extra);
                    String jobTodoName = joinAllButLast(extra);

                    if (AppDataBase.Companion.getInstance().jobTodoDao().getByUuid(jobTodoUuid) == null) {
                        JobTodo jobTodo = new JobTodo(jobTodoUuid, syleDor.getUuid_tJob(), jobTodoName, false, 0L, false, syleDor.getCreatedTs(), syleDor.getModifiedTs(), syleDor.getUuid_tUser_CreatedBy(), syleDor.getUuid_tUser_ModifiedBy(), ConstantData.SYNC_COMPLETE, appPrefs.getString("BusinessUUID", ""), syleDor.isNfcEnabled(), syleDor.getNfcSerial(), syleDor.isTimeEnabled(), syleDor.getStartTime(), syleDor.getEndTime());
                        jobTodo.setMandatory(syleDor.isMandatoryTodo());
                        jobTodo.setRadioEnable(syleDor.isRadioEnable());
                        jobTodo.setNotesEnable(syleDor.isNotesEnable());
                        jobTodo.setItemType(syleDor.getItemType());
                        jobTodo.setYesNoEnable(syleDor.getYesNoEnable());
                        jobTodo.setSortOrder(syleDor.getSortOrder());
                        jobTodo.setStarEnabled(syleDor.isStarEnable());
                        jobTodo.setSectionNAEnabled(syleDor.isSectionNaEnable());

                        AppDataBase.Companion.getInstance().jobTodoDao().insertOrUpdate(jobTodo);
                    }
                }
            } else if (syleDor.getUuid_tChatItemType().equals("11")
                    || syleDor.getUuid_tChatItemType().equals("12")) {
                String[] extra = extraValue.split(",");
                boolean isDone = syleDor.getUuid_tChatItemType().equals("11");
                if (extra.length > 1) {
                    String uuid_todo = lastElement(extra);
                    String todoName = joinAllButLast(extra);

                    JobTodo jobTodo = AppDataBase.Companion.getInstance().jobTodoDao().getByUuid(uuid_todo);
                    if (jobTodo == null) {
                        jobTodo = new JobTodo(uuid_todo, syleDor.getUuid_tJob(), todoName, isDone, syleDor.getCreatedTs(), false, syleDor.getCreatedTs(), syleDor.getModifiedTs(), syleDor.getUuid_tUser_CreatedBy(), syleDor.getUuid_tUser_ModifiedBy(), ConstantData.SYNC_COMPLETE, appPrefs.getString("BusinessUUID", ""), syleDor.isNfcEnabled(), syleDor.getNfcSerial(), syleDor.isTimeEnabled(), syleDor.getStartTime(), syleDor.getEndTime());
                        jobTodo.setMandatory(syleDor.isMandatoryTodo());
                        jobTodo.setRadioEnable(syleDor.isRadioEnable());
                        jobTodo.setNotesEnable(syleDor.isNotesEnable());
                    } else {
                        jobTodo.setNfcScanned(syleDor.isNfcScanned());
                        jobTodo.setDone(isDone);
                        jobTodo.setModifiedTs(syleDor.getModifiedTs());
                        jobTodo.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_ModifiedBy());
                    }
                    AppDataBase.Companion.getInstance().jobTodoDao().insertOrUpdate(jobTodo);
                }
            } else if (syleDor.getUuid_tChatItemType().equals("26")
                    || syleDor.getUuid_tChatItemType().equals("55")) {
                String[] extra = extraValue.split(",");
                if (extra.length > 1) {
                    String uuid_todo = lastElement(extra);

                    JobTodo jobTodo = AppDataBase.Companion.getInstance().jobTodoDao().getByUuid(uuid_todo);
                    jobTodo.setDeleted(true);
                    jobTodo.setSyncStatus(ConstantData.SYNC_COMPLETE);
                    new ArrayList<>().add(jobTodo);
                    AppDataBase.Companion.getInstance().jobTodoDao().insertOrUpdate(jobTodo);
                }
            } else if (syleDor.getUuid_tChatItemType().equals("27")
                    || syleDor.getUuid_tChatItemType().equals("35")
                    || syleDor.getUuid_tChatItemType().equals("54")) {
                String[] extra = extraValue.split(",");
                if (extra.length > 1) {
                    String uuid_todo = lastElement(extra);
                    String todoName = joinAllButLast(extra);

                    JobTodo jobTodo = AppDataBase.Companion.getInstance().jobTodoDao().getByUuid(uuid_todo);
                    if (jobTodo != null) {
                        jobTodo.setName(todoName);
                        jobTodo.setNfcEnabled(syleDor.isNfcEnabled());
                        jobTodo.setTimeWindowEnabled(syleDor.isTimeEnabled());
                        jobTodo.setNfcSerial(syleDor.getNfcSerial());
                        jobTodo.setTimeWindowStartTs(syleDor.getStartTime());
                        jobTodo.setTimeWindowEndTs(syleDor.getEndTime());
                        jobTodo.setMandatory(syleDor.isMandatoryTodo());
                        jobTodo.setRadioEnable(syleDor.isRadioEnable());
                        jobTodo.setNotesEnable(syleDor.isNotesEnable());
                        jobTodo.setStarEnabled(syleDor.isStarEnable());
                        jobTodo.setSectionNAEnabled(syleDor.isSectionNaEnable());
                        jobTodo.setItemType(syleDor.getItemType());
                        jobTodo.setYesNoEnable(syleDor.getYesNoEnable());
                        jobTodo.setSortOrder(syleDor.getSortOrder());
                        jobTodo.setSyncStatus(ConstantData.SYNC_COMPLETE);
                        new ArrayList<>().add(jobTodo);
                        AppDataBase.Companion.getInstance().jobTodoDao().insertOrUpdate(jobTodo);
                    }
                }
            } else if (syleDor.getUuid_tChatItemType().equals("13")) {
                String[] extra = extraValue.split(",");
                if (extra.length > 1) {
                    String tagId = extra[0];
                    String tagName = extra[1];
                    Tag tag = AppDataBase.Companion.getInstance().tagDao().getByUuid(tagId);
                    tag.setName(tagName);
                    tag.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                    AppDataBase.Companion.getInstance().tagDao().insertOrUpdate(tag);
                }
            } else if (syleDor.getUuid_tChatItemType().equals("41")) {
                List<JobTodo> todos = AppDataBase.Companion.getInstance().jobTodoDao().getByJob(syleDor.getUuid_tJob());
                todoSorter.resetJobTodos(todos);
            } else if (syleDor.getUuid_tChatItemType().equals("14")) {
                String[] extra = extraValue.split(",");
                if (extra.length > 1) {
                    String jobTagUuid = extra[0];
                    String tagId = extra[1];
                    JobTag jobTag = AppDataBase.Companion.getInstance().jobTagDao().getByJobAndTag(syleDor.getUuid_tJob(), tagId);
                    if (jobTag == null) {
                        JobTag newJobTag = new JobTag(jobTagUuid, syleDor.getUuid_tJob(), tagId, false,
                                syleDor.getCreatedTs(), syleDor.getModifiedTs(),
                                syleDor.getUuid_tUser_CreatedBy(), syleDor.getUuid_tUser_ModifiedBy(), ConstantData.SYNC_COMPLETE,
                                appPrefs.getString("BusinessUUID", ""));
                        AppDataBase.Companion.getInstance().jobTagDao().insertOrUpdate(newJobTag);
                    } else {
                        jobTag.setDeleted(false);
                        jobTag.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                        jobTag.setModifiedTs(syleDor.getCreatedTs());
                        AppDataBase.Companion.getInstance().jobTagDao().insertOrUpdate(jobTag);
                    }
                }
            } else if (syleDor.getUuid_tChatItemType().equals("15")) {
                String[] extra = extraValue.split(",");
                if (extra.length > 0) {
                    String tagId = extra[0];
                    JobTag jobTag = AppDataBase.Companion.getInstance().jobTagDao().getByJobAndTag(syleDor.getUuid_tJob(), tagId);
                    if (jobTag == null) {
                        jobTag = AppDataBase.Companion.getInstance().jobTagDao().getByUuid(tagId);
                    }
                    if (jobTag != null) {
                        jobTag.setDeleted(true);
                        jobTag.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                        jobTag.setModifiedTs(syleDor.getCreatedTs());
                        AppDataBase.Companion.getInstance().jobTagDao().insertOrUpdate(jobTag);
                    }
                }
            } else if (syleDor.getUuid_tChatItemType().equals("33")) {
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                job.setFlag(true);
                job.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
            } else if (syleDor.getUuid_tChatItemType().equals("34")) {
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                job.setFlag(false);
                job.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
            } else if (syleDor.getUuid_tChatItemType().equals("56")) {
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                job.setEnableTaskReminder(true);
                job.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
            } else if (syleDor.getUuid_tChatItemType().equals("57")) {
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                job.setEnableTaskReminder(false);
                job.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
            } else if (syleDor.getUuid_tChatItemType().equals("7")) {
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                job.setfTitle(extraValue);
                job.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
            } else if (syleDor.getUuid_tChatItemType().equals("8")) {
                if (!TextUtils.isEmpty(extraValue)) {
                    Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                    String[] extra = extraValue.split(",");
                    if (extra.length > 1) {
                        job.setLat(Double.parseDouble(extra[0]));
                        job.setLng(Double.parseDouble(extra[1]));
                    }
                    job.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                    AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
                }
            } else if (syleDor.getUuid_tChatItemType().equals("9")) {
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                if (!TextUtils.isEmpty(extraValue) && TextUtils2.isHttpUrl(extraValue)) {
                    job.setfImage(extraValue);
                    job.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                    AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
                }
            } else if (syleDor.getUuid_tChatItemType().equals("28")) {
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                if (!TextUtils.isEmpty(extraValue)) {
                    switch (extraValue) {
                        case "a":
                            job.setArchived(true);
                            break;
                        case "ua":
                            job.setArchived(false);
                            break;
                        case "l":
                            job.setLocked(true);
                            break;
                        case "ul":
                            job.setLocked(false);
                            break;
                    }
                    job.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                    AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
                }
            } else if (syleDor.getUuid_tChatItemType().equals("19")
                    || syleDor.getUuid_tChatItemType().equals("61")) {
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                job.setUuid_tStatus(extraValue.split(",,")[0]);
                AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
            } else if (syleDor.getUuid_tChatItemType().equals("48")
                    || syleDor.getUuid_tChatItemType().equals("49")
                    || syleDor.getUuid_tChatItemType().equals("50")) {
                String[] parts = extraValue.split(",");
                if (parts != null && parts.length >= 3) {
                    TimeCost timeCost = AppDataBase.Companion.getInstance().timeCostDao().getByUuid(parts[1]);
                    if (timeCost == null) {
                        timeCost = new TimeCost();
                        timeCost.setUuid(parts[1]);
                        timeCost.setCreatedTs(syleDor.getCreatedTs());
                    }
                    timeCost.setTitle(parts[0]);
                    timeCost.setTimeMs(Long.parseLong(parts[2]));
                    timeCost.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_ModifiedBy());
                    timeCost.setModifiedTs(syleDor.getModifiedTs());
                    timeCost.setUuid_tJob(syleDor.getUuid_tJob());
                    if (parts.length >= 4) {
                        timeCost.setCostDecimal(Double.parseDouble(parts[3]));
                    }
                    if (parts.length >= 5) {
                        timeCost.setCostStdCurrencyCode(parts[4]);
                    }
                    if (syleDor.getUuid_tChatItemType().equals("50")) {
                        timeCost.setDeleted(true);
                    }
                    timeCost.setSyncStatus(ConstantData.SYNC_COMPLETE);
                    AppDataBase.Companion.getInstance().timeCostDao().insertOrUpdate(timeCost);
                }
            } else if (syleDor.getUuid_tChatItemType().equals("45")
                    || syleDor.getUuid_tChatItemType().equals("46")
                    || syleDor.getUuid_tChatItemType().equals("47")) {
                String[] parts = extraValue.split(",");
                if (parts != null && parts.length >= 4) {
                    TimeCost timeCost = AppDataBase.Companion.getInstance().timeCostDao().getByUuid(parts[1]);
                    if (timeCost == null) {
                        timeCost = new TimeCost();
                        timeCost.setUuid(parts[1]);
                        timeCost.setCreatedTs(syleDor.getCreatedTs());
                    }
                    timeCost.setTitle(parts[0]);
                    timeCost.setCostDecimal(Double.parseDouble(parts[2]));
                    timeCost.setCostStdCurrencyCode(parts[3]);
                    timeCost.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_ModifiedBy());
                    timeCost.setModifiedTs(syleDor.getModifiedTs());
                    timeCost.setUuid_tJob(syleDor.getUuid_tJob());

                    if (syleDor.getUuid_tChatItemType().equals("47")) {
                        timeCost.setDeleted(true);
                    }
                    timeCost.setSyncStatus(ConstantData.SYNC_COMPLETE);
                    AppDataBase.Companion.getInstance().timeCostDao().insertOrUpdate(timeCost);
                }
            } else if (syleDor.getUuid_tChatItemType().equals("38")
                    || syleDor.getUuid_tChatItemType().equals("39")) {
                String updatedScheduleId = extraValue;
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                job.setUuidScheduleOrigin(updatedScheduleId);
                job.setUuidSchedulePlanned(updatedScheduleId);
                job.setUuid_tUser_ModifiedBy(syleDor.getUuid_tUser_CreatedBy());
                AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
            } else if (syleDor.getUuid_tChatItemType().equals("40")) {
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                List<Job> otherJob = new ArrayList<>();
                if (!TextUtils.isEmpty(job.getUuidSchedulePlanned())) {
                    otherJob = AppDataBase.Companion.getInstance().jobDao().getBySchedule(job.getUuidSchedulePlanned());
                } else if (!TextUtils.isEmpty(job.getUuidScheduleOrigin())) {
                    otherJob = AppDataBase.Companion.getInstance().jobDao().getBySchedule(job.getUuidScheduleOrigin());
                }
                if (otherJob.size() > 0) {
                    scheduleHelper.clearSchedules(otherJob);
                }
            } else if (syleDor.getUuid_tChatItemType().equals("66")
                    || syleDor.getUuid_tChatItemType().equals("67")) {
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                if (!TextUtils.isEmpty(syleDor.getText()) && syleDor.getText().contains(",,")) {
                    String[] values = syleDor.getText().split(",,");
                    if (values.length == 3) {
                        job.setTimerange_startAfterMidnightMs(Long.parseLong(values[0]));
                        job.setTimerange_durationMs(Long.parseLong(values[1]));
                        AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
                    }
                }
            } else if (syleDor.getUuid_tChatItemType().equals("68")) {
                Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(syleDor.getUuid_tJob());
                if (job != null) {
                    job.setTimerange_startAfterMidnightMs(0L);
                    job.setTimerange_durationMs(0L);
                    AppDataBase.Companion.getInstance().jobDao().insertOrUpdate(job);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Announces a realtime update inside the app through LocalBroadcastManager, with the raw JSON
     * under "data". Any exception is printed and not passed on.
     */
    private void broadcastBusinessEvent(String data) {
        try {
            Intent intent = new Intent();
            intent.setAction(ConstantData.BROADCAST_BUSINESS);
            intent.putExtra("data", data);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as broadcastBusinessEvent, but uses the job action for chat-type messages, with the raw
     * JSON under "data".
     */
    private void broadcastJobEvent(String data) {
        try {
            Intent intent = new Intent();
            intent.setAction(ConstantData.BROADCAST_JOB);
            intent.putExtra("data", data);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the user's switches in order, and each one defaults to on. A muted business blocks
     * everything. JOB_CREATED depends only on "JobCreate". Other types first need "JobUpdate",
     * then STATUS_CHANGED needs "ColorUpdate", the two flag types need "FlagUpdate", and
     * everything else needs "OtherUpdate". For example, JobUpdate off and FlagUpdate on gives
     * false for FLAG_SET. jobUuid is not consulted.
     */
    private boolean shouldNotify(int type, String jobUuid, String businessUuid) {
        if (isBusinessMuted(businessUuid)) {
            return false;
        }
        if (type == SyleDor.JOB_CREATED) {
            return appPrefs.getBoolean("JobCreate", true);
        }
        if (!appPrefs.getBoolean("JobUpdate", true)) {
            return false;
        }
        if (type == SyleDor.STATUS_CHANGED) {
            return appPrefs.getBoolean("ColorUpdate", true);
        }
        if (type == SyleDor.FLAG_SET || type == SyleDor.FLAG_REMOVED) {
            return appPrefs.getBoolean("FlagUpdate", true);
        }
        return appPrefs.getBoolean("OtherUpdate", true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The same preferences file that onNewToken reopens. The helpers below are created once
        // per service instance and reused for every message.
        this.appPrefs = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        this.businessHelper = new PreferenceStore(getApplicationContext());
        this.tokenHelper = new DaoHolder();
        this.serverUrls = ApiEndPointsRepository.Companion.getInstance(getApplicationContext());
        this.todoSorter = new JobTodoRepository(getApplicationContext());
        this.scheduleHelper = new JobSearchRepository(getApplicationContext());
    }

    /**
     * Handles three kinds of push. Messages carrying the "af-uinstall-tracking" key are dropped.
     * Alert messages are stored and shown as a plain notification. Everything else is a JSON
     * "body" that is applied to the database first, then shown as a job notification or a
     * group-membership notification, depending on type, the user's switches and mute state.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        AppLogger.logError("onMessageReceived" + ": " + message.getData());

        if (message.getData().containsKey("af-uinstall-tracking")) {
            return;
        }

        // An alert with an empty value falls through to nothing: it is neither stored nor shown,
        // and it does not take the data path.
        if (message.getData().containsKey("alert_message")) {
            if (!TextUtils.isEmpty(message.getData().get("alert_message"))) {
                // The flag and text are kept so that the app can show the alert later, even when
                // no notification is posted because the user is logged out.
                SharedPreferences.Editor prefs = appPrefs.edit();
                prefs.putBoolean("is_need_to_show_alert", true);
                prefs.putString("alert_message", message.getData().get("alert_message"));
                prefs.apply();
                // Milliseconds cut to int give distinct ids, so notifications do not replace one
                // another. The same value is the PendingIntent request code, so each notification
                // keeps its own intent.
                int NotifId = (int) System.currentTimeMillis();
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Channels exist only from Android O. Creating a channel that already exists does
                // not reset the user's settings for it, so repeating this for each notification is
                // harmless.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel notificationChannell = new NotificationChannel("channel_Snapfix", "Group Join Invitation Request", importance);
                    notificationChannell.setDescription("This notification is from the Snapfix app");
                    notificationChannell.enableLights(true);
                    notificationChannell.setLightColor(Color.BLUE);
                    notificationChannell.setBypassDnd(false);
                    notificationManager.createNotificationChannel(notificationChannell);
                }
                NotificationCompat.Builder notificationBuilder;

                if (appPrefs.getBoolean("LoggedId", false)) {
                    PendingIntent pIntent = null;
                    // From M onward the intent is marked immutable, which newer Android versions
                    // require for PendingIntents. Older versions use FLAG_UPDATE_CURRENT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pIntent = PendingIntent.getActivity(this, NotifId, buildSplashIntent(message.getNotification().getBody()), PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pIntent = PendingIntent.getActivity(this, NotifId, buildSplashIntent(message.getNotification().getBody()), PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    notificationBuilder = new NotificationCompat.Builder(this, "channel_Snapfix").setSmallIcon(R.drawable.logo_square).setContentTitle("Snapfix").setContentText(message.getNotification().getBody()).setStyle(new NotificationCompat.BigTextStyle().bigText(message.getNotification().getBody())).setAutoCancel(true).setContentIntent(pIntent).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    notificationManager.notify(NotifId, notificationBuilder.build());
                }
            }
        } else {
            String data_str = "";
            // The JSON is taken from the "body" data entry, with Java-style escape sequences
            // turned into real characters by commons-text. With no data entries, data_str stays
            // "", so parsing fails below and the notification fields keep their defaults.
            if (message.getData().size() > 0) {
                data_str = StringEscapeUtils.unescapeJava(message.getData().get("body"));
                data_str = data_str.replaceAll("\u00e2\u0080\u0099", "'");
                data_str = data_str.replaceAll("\u00e2", "'");
            }
            int type = -1;
            // A type of -1 ends processing before any database write. A parse failure here does
            // not stop processing: routeIncomingMessage still runs and swallows the same failure.
            try {
                JSONObject obj = new JSONObject(data_str);
                String typeNot = obj.getString("type");
                if (Integer.parseInt(typeNot) == -1) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The payload is applied before the notification fields are read, so the job and
            // business lookups below run after this message's own writes have been attempted.
            routeIncomingMessage(data_str);
            AppLogger.logError(data_str);
            String jobTitle = "";
            String string_text = "";
            String business_title = "";
            String businessUUID = "";
            String jobUUID = "";
            String userName = "";
            String clearjson_text = "";
            String syleDorUUID = "";
            JSONObject json = null;
            boolean isNotificationOn = false;
            try {
                json = new JSONObject(data_str);
                if (json.has("silent")) {
                    // An explicit "silent" flag in the payload overrides the user's notification
                    // preferences. Without it, shouldNotify applies the message type's
                    // preferences, and an empty business is never muted.
                    isNotificationOn = !(json.getBoolean("silent"));
                } else {
                    isNotificationOn = shouldNotify(Integer.parseInt(json.getString("type")), "", "");
                }
                String typeNot = json.getString("type");
                type = Integer.parseInt(typeNot);
                // For a reaction, the first comma part of "extra" is the reacted chat row id,
                // which buildTargetIntent passes to the opened screen.
                if (type == SyleDor.JOB_CHAT_REACTION_USER && json.has("extra")) {
                    String item = json.get("extra").toString();
                    syleDorUUID = item.split(",")[0];
                }
                // When the job is not stored locally, its download is requested, except for
                // schedule and checklist notifications. The title then stays empty, so the
                // notification title is just the business name.
                if (json.has("job")) {
                    jobUUID = json.getString("job");
                    Job job = AppDataBase.Companion.getInstance().jobDao().getByUuid(jobUUID);
                    if (job != null) {
                        jobTitle = AppDataBase.Companion.getInstance().jobDao().getByUuid(jobUUID).getfTitle();
                    } else {
                        if (type != SyleDor.SCHEDULE_NOTIFICATION && type != SyleDor.CHECKLIST_100_COMPLETED)
                            fetchSingleJob(jobUUID);
                        jobTitle = "";
                    }
                }
                if (json.has("text")) {
                    string_text = json.getString("text");
                }
                // An unknown business leaves the name empty. The business id is still used for the
                // mute check and the tap intent.
                if (json.has("businessUUID")) {
                    businessUUID = json.getString("businessUUID");
                    Business business = AppDataBase.Companion.getOrCreate(this).businessDao().getByUuid(businessUUID);
                    if (business == null)
                        business_title = "";
                    else
                        business_title = business.getName();
                }
                if (json.has("name")) {
                    userName = json.getString("name");
                }
                // The mute check is repeated once the real business is known. It also overrides
                // "silent":false, so a muted business stays quiet even when the server asks for a
                // notification.
                if (isNotificationOn && isBusinessMuted(businessUUID)) {
                    isNotificationOn = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A job notification needs a chat-range type other than 30 and the two group types,
            // the master "Notifications" switch on, and isNotificationOn. Any other combination
            // falls to the else branch, which posts only the group types and checks only
            // isNotificationOn.
            if (type < 100 && type != 30 && type != SyleDor.ADD_USER_IN_GROUP && type != SyleDor.REGISTER_USER_SEND_TO_GROUP_ADMIN && (appPrefs.getBoolean("Notifications", true) && isNotificationOn)) {
                // UpdatedJobs stores job ids joined by ",,", and its entry count becomes the
                // launcher badge. For example, "" plus j1 gives "j1" (badge 1); adding j2 gives
                // "j1,,j2" (badge 2); j1 again changes nothing (badge 2). An empty job id with no
                // prior entries stores "", which still splits into one entry, so the badge shows
                // 1.
                String previousNotify = appPrefs.getString("UpdatedJobs", "");
                if (previousNotify.equalsIgnoreCase("")) {
                    previousNotify = jobUUID;
                } else if (!previousNotify.contains("" + jobUUID)) {
                    previousNotify = previousNotify + ",," + jobUUID;
                }
                SharedPreferences.Editor editor = appPrefs.edit();
                editor.putString("UpdatedJobs", previousNotify);
                // commit writes synchronously, so the list is saved before the badge is computed
                // from it.
                editor.commit();

                String[] oldarr = previousNotify.split(",,");
                ShortcutBadger.applyCount(getApplicationContext(), oldarr.length);

                // The title becomes "Business - Job", for example "Depot - Leak". With an unknown
                // job it is just the business name.
                if (!TextUtils.isEmpty(jobTitle)) {
                    business_title += " - " + jobTitle;
                }
                // For example, "<b>Ann</b>,,Fixed [pump]" becomes "Fixed pump" after cleaning.
                clearjson_text = cleanBodyText(string_text);

                // The sender's name is prefixed unless the text already contains it, or the
                // message is a reaction. For example, "Fixed pump" from Ann becomes "Ann - Fixed
                // pump".
                if (!userName.equals("") && !(clearjson_text.contains(userName)) && type != SyleDor.JOB_CHAT_REACTION_USER) {
                    clearjson_text = userName + " - " + clearjson_text;
                }

                // Media and time-range types replace the text with a fixed phrase after the user
                // name. Status changes swap "color" and "colour" for the localized word. Schedule
                // and checklist types take both title and body from the payload's notification
                // fields.
                if (type == SyleDor.IMAGE || type == SyleDor.DRAWING || type == SyleDor.IMAGE_WITH_DESC) {
                    clearjson_text = userName + " added a photo";
                } else if (type == SyleDor.VIDEO) {
                    clearjson_text = userName + " added a video";
                } else if (type == SyleDor.DOCUMENT) {
                    clearjson_text = userName + " sent a document";
                } else if (type == SyleDor.VOICE) {
                    clearjson_text = userName + " sent a voice message";
                } else if (type == SyleDor.STATUS_CHANGED || type == SyleDor.TASK_AUTO_YELLOW_GREEN) {
                    clearjson_text = clearjson_text.replace("color", getString(R.string.color_small)).replace("colour", getString(R.string.color_small));
                } else if ((type == SyleDor.SCHEDULE_NOTIFICATION || type == SyleDor.CHECKLIST_100_COMPLETED) && json != null) {
                    business_title = json.optString("notification_title");
                    clearjson_text = json.optString("notification_body");
                } else if (type == SyleDor.TIME_RANGE_SET) {
                    clearjson_text = userName + " set Time Range";
                } else if (type == SyleDor.TIME_RANGE_UNSET) {
                    clearjson_text = userName + " unset Time Range";
                } else if (type == SyleDor.TIME_RANGE_EDIT) {
                    clearjson_text = userName + " updated Time Range";
                }


                // Nothing is posted without a job id, for the job the user currently has open
                // (stored as "CurrentOpenJob"), when the title is exactly " - ", when the cleaned
                // text is blank, or when the user is logged out. The badge list above has already
                // been updated by this point.
                if (!jobUUID.equals("") && !jobUUID.equals(appPrefs.getString("CurrentOpenJob", "")) && !business_title.equals(" - ")) {
                    if (!clearjson_text.trim().equals("")) {
                        if (appPrefs.getBoolean("LoggedId", false)) {
                            int NotifId = (int) System.currentTimeMillis();
                            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                int importance = NotificationManager.IMPORTANCE_HIGH;
                                NotificationChannel notificationChannell = new NotificationChannel("channel_Snapfix", "Group Join Invitation Request", importance);
                                notificationChannell.setDescription("This notification is from the Snapfix app");
                                notificationChannell.enableLights(true);
                                notificationChannell.setLightColor(Color.BLUE);
                                notificationChannell.setBypassDnd(false);
                                notificationManager.createNotificationChannel(notificationChannell);
                            }
                            NotificationCompat.Builder notificationBuilder;

                            // For a business still on the pending-load list, the notification gets
                            // no tap action, so opening it only dismisses it.
                            if (businessUUID != null && businessHelper != null && businessHelper.getSyncBusinessLoadList().contains(businessUUID)) {
                                notificationBuilder = new NotificationCompat.Builder(this, "channel_Snapfix").setSmallIcon(R.drawable.logo_square).setContentTitle(business_title).setContentText(clearjson_text).setAutoCancel(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                            } else {
                                PendingIntent pIntent = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    pIntent = PendingIntent.getActivity(this, NotifId, buildTargetIntent(businessUUID, jobUUID, type, syleDorUUID), PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pIntent = PendingIntent.getActivity(this, NotifId, buildTargetIntent(businessUUID, jobUUID, type, syleDorUUID), PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                                notificationBuilder = new NotificationCompat.Builder(this, "channel_Snapfix").setSmallIcon(R.drawable.logo_square).setContentTitle(business_title).setContentText(clearjson_text).setAutoCancel(true).setContentIntent(pIntent).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                            }
                            notificationManager.notify(NotifId, notificationBuilder.build());
                        }
                    }
                }
            } else {
                // Group-membership notifications use the raw "text" under a fixed app title.
                // buildTargetIntent opens the business listing for them, and they depend only on
                // isNotificationOn, not on the master switch.
                if (isNotificationOn && (type == SyleDor.ADD_USER_IN_GROUP || type == SyleDor.REGISTER_USER_SEND_TO_GROUP_ADMIN)) {
                    int NotifId = (int) System.currentTimeMillis();
                    NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel notificationChannell = new NotificationChannel("channel_Snapfix", "Group Join Invitation Request", importance);
                        notificationChannell.setDescription("This notification is from the Snapfix app");
                        notificationChannell.enableLights(true);
                        notificationChannell.setLightColor(Color.BLUE);
                        notificationChannell.setBypassDnd(false);
                        notificationManager.createNotificationChannel(notificationChannell);
                    }
                    NotificationCompat.Builder notificationBuilder;
                    PendingIntent pIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pIntent = PendingIntent.getActivity(this, NotifId, buildTargetIntent("", "", type, syleDorUUID), PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pIntent = PendingIntent.getActivity(this, NotifId, buildTargetIntent("", "", type, syleDorUUID), PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    notificationBuilder = new NotificationCompat.Builder(this, "channel_Snapfix").setSmallIcon(R.drawable.logo_square).setContentTitle("Snapfix").setContentText(string_text).setAutoCancel(true).setContentIntent(pIntent).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                    notificationManager.notify(NotifId, notificationBuilder.build());

                    // After a user is added to a group, and only while logged in with a known
                    // business, that business's data is loaded. On a successful result the
                    // business is removed from the pending list, and an update broadcast with code
                    // 2204 is sent.
                    if (type == SyleDor.ADD_USER_IN_GROUP) {
                        if (appPrefs.getBoolean("LoggedId", false) && !TextUtils.isEmpty(businessUUID)) {
                            // Copied into a final local so that the anonymous callback can capture
                            // it.
                            final String uuid = businessUUID;
                            new BusinessDataLoader().start(this, businessUUID, new BusinessDataLoader.ResultCallback() {
                                @Override
                                public void onResult(ApiResponseObserver o) {
                                    if (o != null && o.resultCode == ConstantData.CODE_SUCCESS) {
                                        businessHelper.removeSyncBusinessLoad(uuid);
                                        UpdateBroadcaster.sendUpdateBroadcast(MyFirebaseMessagingService.this, 2204, "");
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores a refreshed push token and re-registers the device. appPrefs is reopened here instead
     * of relying on onCreate. The token is written to both preference files, under "DeviceToken"
     * and "mDeviceToken", and then DeviceRegistrar is started. When logged in, the token timestamp
     * and notification settings are also synced to the server.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        appPrefs = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        rsaPrefs = getSharedPreferences("gmail.com.rsa_pref", Context.MODE_PRIVATE);
        String refreshedToken = token;

        // Only a fixed marker is logged; the token value itself is not written to the log.
        AppLogger.logError("MyRefreshedToken" + "-" + "-");

        SharedPreferences.Editor editor = appPrefs.edit();
        SharedPreferences.Editor rsaEditor = rsaPrefs.edit();

        editor.putString("DeviceToken", refreshedToken).apply();
        rsaEditor.putString("mDeviceToken", refreshedToken).apply();
        rsaEditor.apply();
        editor.apply();

        DeviceRegistrar.getInstance(this, MyFirebaseMessagingService::onDeviceRegistered);

        if (appPrefs.getBoolean("LoggedId", false)) {
            DeviceTokenSync.updateTokenTimestamp(MyFirebaseMessagingService.this);
            NotificationSettingsSync notificationSettingsSync = new NotificationSettingsSync(getApplicationContext());
            notificationSettingsSync.refreshSettings();
        }
    }

    // The registration result is not used
    private static void onDeviceRegistered(boolean success, String message) {
    }
}
