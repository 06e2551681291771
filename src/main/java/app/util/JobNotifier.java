package app.util;

import app.data.ApiEndPointsRepository;
import app.data.NotificationRepository;
import app.reactions.ReactionUtil;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;

import android.content.Context;
import android.content.SharedPreferences;

import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SyleDorReaction;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;

public class JobNotifier {
    /**
     * Filled lazily by sendPush from the context of the first send and reused after that;
     * notifyBusinessEvent reads its own local copy instead.
     */
    private SharedPreferences prefs;

    /**
     * Created when the class loads; the private constructor means getInstance is the only way to
     * get it.
     */
    private static final JobNotifier instance = new JobNotifier();

    /**
     * Sends one notification request. The payload and the message block go as string fields next
     * to the receiver JSON. When no network is available the call does nothing and the event is
     * not kept for later. Any exception is printed and swallowed, so callers never learn whether
     * the send failed. Many callers pass the job or item UUID as the title and an empty body.
     */
    private void sendPush(Context context, JSONObject notificationBody,
                          String recieversJson, String title, String body) {
        try {
            if (NetworkHelper.isNetworkAvailable(context)) {

                // Later calls reuse this handle whatever context they pass.
                if (prefs == null) {
                    prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
                }

                // Every value in this map is a string, so the JSON objects are serialized with
                // toString before they are added.
                HashMap<String, String> params = new HashMap<>();

                params.put("notification_body", notificationBody.toString());

                params.put("receivers", recieversJson);

                JSONObject notificationMsgData = new JSONObject();
                notificationMsgData.put("title", title);
                notificationMsgData.put("body", body);
                notificationMsgData.put("sound", "default");
                params.put("notification_msg_data", notificationMsgData.toString());
                // Missing keys become empty strings rather than null, so the request always
                // carries both sender fields.
                params.put("sender_user_uuid", prefs.getString("UserUUID", ""));
                params.put("sender_firebase_device_id", prefs.getString("DeviceId", ""));


                // One endpoint key selects the API client and is also resolved to the request URL
                // by ApiEndPointsRepository.
                String endpoint = "req-to-notify-user";
                Call<CommonResponse> call = ApiClientFactory.create(context, endpoint).getApiService()
                        .sendNotification(ApiEndPointsRepository.Companion.getInstance(context).resolveUrl(endpoint), params);
                ApiCaller.getInstance().execute(context, call, endpoint, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Random UUID used only by notifyChatItemDeleted; every other payload takes its id from
     * BaseActivity.generateUuid.
     */
    private String newUuid() {
        return UUID.randomUUID().toString();
    }

    private JobNotifier() {
    }

    /**
     * Announces a change to a user's assignment on a job. Receivers come from
     * getAssignableUserUuids, keyed by job, business and assigned user, rather than from the
     * general job receiver list.
     */
    public void notifyUserAssigned(Context context, JobUserAssigned jobUserAssigned) {
        JSONObject j = new JSONObject();
        try {
            j.put("msgUUID", BaseActivity.generateUuid());
            j.put("uuidAssignUser", jobUserAssigned.getUuid_tUser());
            j.put("jobUUID", jobUserAssigned.getUuid_tJob());
            j.put("uuid", jobUserAssigned.getUuid());
            j.put("type", ConstantData.JOB_ASSIGNUSER_MODIFY);
            j.put("ts", jobUserAssigned.getModifiedTs());
            // Booleans are sent as 1 or 0 in every payload here.
            j.put("deleted", jobUserAssigned.isDeleted() ? 1 : 0);
            j.put("businessUUID", jobUserAssigned.getUuid_tBusiness());
            j.put("user", jobUserAssigned.getUuid_tUser_ModifiedBy());

        } catch (Exception e) {
            e.printStackTrace();
        }

        String recieversJson = NotificationRepository.Companion.getInstance().getAssignableUserUuids(
                jobUserAssigned.getUuid_tJob(),
                jobUserAssigned.getUuid_tBusiness(),
                jobUserAssigned.getUuid_tUser()
        );
        sendPush(context, j, recieversJson, jobUserAssigned.getUuid_tJob(), "");
    }

    /**
     * Sends a JOB_ACCESS_CHANGE event that carries the caller's extra string unchanged; the
     * receivers are the job's standard list for its business.
     */
    public void notifyJobExtra(Context context, Job job, String extra) {
        JSONObject j = new JSONObject();
        try {
            j.put("msgUUID", BaseActivity.generateUuid());
            j.put("businessUUID", job.getUuid_tBusiness());
            j.put("type", ConstantData.JOB_ACCESS_CHANGE);
            j.put("jobUUID", job.getUuid());
            j.put("user", job.getUuid_tUser_ModifiedBy());
            j.put("ts", job.getModifiedTs());
            j.put("extra", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }


        String recieversJson = NotificationRepository.Companion.getInstance().getNotificationReceiversJson(job.getUuid(), job.getUuid_tBusiness());
        sendPush(context, j, recieversJson, job.getUuid(), "");
    }

    /**
     * Sends a JOB_DELETED event with only the job identity, its modifier and its timestamp; the
     * receivers are the job's standard list.
     */
    public void notifyJobRemoved(Context context, Job job) {
        JSONObject j = new JSONObject();
        try {
            j.put("msgUUID", BaseActivity.generateUuid());
            j.put("businessUUID", job.getUuid_tBusiness());
            j.put("type", ConstantData.JOB_DELETED);
            j.put("jobUUID", job.getUuid());
            j.put("user", job.getUuid_tUser_ModifiedBy());
            j.put("ts", job.getModifiedTs());
        } catch (Exception e) {
            e.printStackTrace();
        }


        String recieversJson = NotificationRepository.Companion.getInstance().getNotificationReceiversJson(job.getUuid(), job.getUuid_tBusiness());
        sendPush(context, j, recieversJson, job.getUuid(), "");
    }

    /**
     * Sends a JOB_MODIFY event with a full snapshot of the job's status, text, image, location,
     * flag, schedule links and generated-content fields, so receivers can update their copy of the
     * job from the payload.
     */
    public void notifyJobUpdated(Context context, Job job) {
        JSONObject j = new JSONObject();
        try {
            j.put("msgUUID", BaseActivity.generateUuid());
            j.put("businessUUID", job.getUuid_tBusiness());
            j.put("type", ConstantData.JOB_MODIFY);
            j.put("jobUUID", job.getUuid());
            j.put("user", job.getUuid_tUser_ModifiedBy());
            j.put("ts", job.getModifiedTs());
            j.put("status", job.getUuid_tStatus());
            j.put("largeTextTitle", job.getfLargeTextTitle());
            j.put("statussub", job.getUuid_tStatusSub());
            j.put("title", job.getfTitle());
            // The image is forwarded only when TextUtils2.isHttpUrl accepts it; any other value is
            // sent as an empty string.
            if (TextUtils2.isHttpUrl(job.getfImage())) {
                j.put("image", job.getfImage());

            } else {
                j.put("image", "");

            }
            // Latitude and longitude are joined into one string; for example, 51.5 and -0.12
            // become "51.5,-0.12".
            j.put("loc", job.getLat() + "," + job.getLng());
            j.put("note", job.getfDescription());
            j.put("flag", job.isFlag() ? 1 : 0);

            j.put("uuid_planned", job.getUuidSchedulePlanned());
            j.put("uuid_origin", job.getUuidScheduleOrigin());
            // These three values are public fields read directly rather than through getters.
            j.put("job_type", job.jobType);
            j.put("image_gen_ai", job.imageGenAI);
            j.put("title_gen_ai", job.titleGenAI);

        } catch (Exception e) {
            e.printStackTrace();
        }


        String recieversJson = NotificationRepository.Companion.getInstance().getNotificationReceiversJson(job.getUuid(), job.getUuid_tBusiness());
        sendPush(context, j, recieversJson, job.getUuid(), "");
    }

    /**
     * Sends a JOB_USER_MODIFY event for a job-user record. The set of receivers depends on whether
     * the record is deleted.
     */
    public void notifyJobUserChanged(Context context, JobUser jobUser) {
        JSONObject j = new JSONObject();
        try {
            j.put("msgUUID", BaseActivity.generateUuid());
            j.put("businessUUID", jobUser.getUuid_tBusiness());
            j.put("type", ConstantData.JOB_USER_MODIFY);
            j.put("jobUser", jobUser.getUuid());
            j.put("jobUUID", jobUser.getUuid_tJob());
            j.put("user", jobUser.getUuid_tUser_ModifiedBy());
            j.put("ts", jobUser.getModifiedTs());
            j.put("userBusiness", jobUser.getUuid_tUserBusiness());
            j.put("deleted", jobUser.isDeleted() ? 1 : 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // For a deleted record the receivers come from getJobVisibleUserUuids, which is also given
        // the JobUser itself. Otherwise the job's standard receiver list is used.
        if (jobUser.isDeleted()) {
            String recieversJson = NotificationRepository.Companion.getInstance().getJobVisibleUserUuids(
                    jobUser.getUuid_tJob(),
                    jobUser.getUuid_tBusiness(),
                    jobUser
            );
            sendPush(context, j, recieversJson, jobUser.getUuid_tJob(), "");
        } else {
            String recieversJson = NotificationRepository.Companion.getInstance().getNotificationReceiversJson(jobUser.getUuid_tJob(), jobUser.getUuid_tBusiness());
            sendPush(context, j, recieversJson, jobUser.getUuid_tJob(), "");
        }
    }

    /**
     * Sends a business-wide event whose type is the caller's event code. The business UUID is read
     * from preferences, and the timestamp is the current clock time rather than a record's
     * modified time. The text goes under "texts" and the extra under "UUIDs". The receivers come
     * from getBusinessUserSettingsJson for that business, and the title and body are empty.
     */
    public void notifyBusinessEvent(Context context, int event, String uuidUser, String text, String extra) {
        SharedPreferences prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        JSONObject j = new JSONObject();
        try {
            String msgUUID = BaseActivity.generateUuid();
            long ts = System.currentTimeMillis();
            j.put("msgUUID", msgUUID);
            j.put("user", uuidUser);
            j.put("type", event);
            j.put("ts", ts);
            j.put("texts", text);
            j.put("businessUUID", prefs.getString("BusinessUUID", ""));
            j.put("UUIDs", extra);


        } catch (Exception e) {
            e.printStackTrace();
        }


        String recieversJson = NotificationRepository.Companion.getInstance().getBusinessUserSettingsJson(prefs.getString("BusinessUUID", ""));
        sendPush(context, j, recieversJson, "", "");
    }

    /**
     * Sends a type "73" event when a job's checklist is complete. It uses the keys "id" and "job"
     * instead of "msgUUID" and "jobUUID", and it repeats the title and body inside the payload.
     */
    public void notifyChecklistCompleted(Context context, String userBusinessName,
                                         Job job) {
        JSONObject j = new JSONObject();

        String jobTitle = job.getfTitle();

        String notificationTitle = jobTitle;

        // For example, a name of "Site Team" gives the body "Site Team - Checklist 100%"; the job
        // title becomes the notification title.
        String notificationText = userBusinessName + " - Checklist 100%";

        try {
            j.put("id", BaseActivity.generateUuid());
            j.put("type", "73");
            j.put("job", job.getUuid());
            j.put("ts", System.currentTimeMillis());
            j.put("extra", "");
            j.put("businessUUID", job.getUuid_tBusiness());
            j.put("notification_title", notificationTitle);
            j.put("notification_body", notificationText);
        } catch (Exception e) {
            // Unlike the other methods, this failure goes through DebugLog, so it appears only
            // when the debug flag is set.
            DebugLog.logError(e.getLocalizedMessage());
        }

        String recieversJson = NotificationRepository.Companion.getInstance().getNotificationReceiversJson(job.getUuid(), job.getUuid_tBusiness());
        sendPush(context, j, recieversJson, notificationTitle, notificationText);
    }

    /**
     * Returns the single instance built at class load; it takes no context because sendPush
     * receives one on each call.
     */
    public static JobNotifier getInstance() {
        return instance;
    }

    /**
     * Sends a type "30" event for a deleted chat item, with isdeleted fixed at 1 and the caller's
     * fullName in extra. Its id is a fresh UUID, not the item's own UUID. The title and body are
     * empty.
     */
    public void notifyChatItemDeleted(Context context, SyleDor syleDor, String fullName) {
        JSONObject j = new JSONObject();
        try {
            j.put("id", newUuid());
            j.put("type", "30");
            j.put("user", syleDor.getUuid_tUser_CreatedBy());
            j.put("name", syleDor.getUserBusinessName());
            j.put("userBusiness", syleDor.getUuid_tUserBusiness());
            j.put("job", syleDor.getUuid_tJob());
            j.put("text", syleDor.getText());
            j.put("ts", syleDor.getModifiedTs());
            j.put("isdeleted", 1);
            j.put("extra", fullName);
            j.put("businessUUID", syleDor.getUuid_tBusiness());
        } catch (Exception e) {
            e.printStackTrace();
        }


        String recieversJson = NotificationRepository.Companion.getInstance().getNotificationReceiversJson(syleDor.getUuid_tJob(), syleDor.getUuid_tBusiness());
        sendPush(context, j, recieversJson, "", "");
    }

    /**
     * Maps a chat item type to the short preview used in reaction text. Text items ("1") are
     * wrapped in single quotes, so "hello" becomes "'hello'". Types 2, 3 and 4 all read "Photo",
     * and unknown types give an empty string.
     */
    private String getChatPreview(SyleDor syleDor) {
        String preview = "";
        switch (syleDor.getUuid_tChatItemType()) {
            case "1":
                preview = "'" + syleDor.getText() + "'";
                break;
            case "2":
            case "3":
            case "4":
                preview = "Photo";
                break;
            case "5":
                preview = "Video";
                break;
            case "36":
                preview = "Document";
                break;
            case "37":
                preview = "Voice message";
                break;
            default:
                preview = "";
                break;
        }
        return preview;
    }

    /**
     * Sends a chat item to the job's receivers. The payload id is the item's own UUID and its type
     * is the item's chat type, and extra fields are added for some types. The notification title
     * is "<business> - <job title>". The body is the item text, or a media or time-range phrase,
     * prefixed with the sender's name.
     */
    public void notifyChatMessage(Context context, SyleDor syleDor, String fullName) {
        Job job = AppDataBase.Companion.getInstance().jobDao().getJobByUuid(syleDor.getUuid_tJob());
        // When the job is missing from the local database, nothing is sent unless the item is of
        // type "6".
        if (job == null && !syleDor.getUuid_tChatItemType()
                .equals("6")) return;
        JSONObject j = new JSONObject();
        try {
            j.put("id", syleDor.getUuid());
            j.put("type", syleDor.getUuid_tChatItemType());
            j.put("user", syleDor.getUuid_tUser_CreatedBy());
            j.put("name", syleDor.getUserBusinessName());
            j.put("userBusiness", syleDor.getUuid_tUserBusiness());
            j.put("job", syleDor.getUuid_tJob());
            j.put("text", syleDor.getText());
            j.put("ts", syleDor.getModifiedTs());
            j.put("isdeleted", syleDor.isDeleted() ? 1 : 0);
            j.put("extra", fullName);
            j.put("businessUUID", syleDor.getUuid_tBusiness());

            j.put("replyUUIDSyleDor", syleDor.getReplySyleDorUUID());

            // Items of types 10, 35, 27, 53 and 54 also carry their NFC, time window, option
            // toggles, item type and sort order.
            if (syleDor.getUuid_tChatItemType().equals("10")
                    || syleDor.getUuid_tChatItemType().equals("35")
                    || syleDor.getUuid_tChatItemType().equals("27")
                    || syleDor.getUuid_tChatItemType().equals("53")
                    || syleDor.getUuid_tChatItemType().equals("54")) {
                j.put("serial", syleDor.getNfcSerial());
                j.put("nfc", syleDor.isNfcEnabled() ? 1 : 0);
                j.put("time", syleDor.isTimeEnabled() ? 1 : 0);
                j.put("stime", syleDor.getStartTime());
                j.put("etime", syleDor.getEndTime());
                j.put("mandatory", syleDor.isMandatoryTodo() ? 1 : 0);
                j.put("radioEnable", syleDor.isRadioEnable() ? 1 : 0);
                j.put("notesEnable", syleDor.isNotesEnable() ? 1 : 0);
                j.put("item_type", syleDor.getItemType());
                j.put("sort_order", syleDor.getSortOrder());

                j.put("yesnoEnable", syleDor.getYesNoEnable() ? 1 : 0);
                j.put("starEnabled", syleDor.isStarEnable() ? 1 : 0);
                j.put("sectionNaEnable", syleDor.isSectionNaEnable() ? 1 : 0);
            }
            // Type "11" reports the item's actual scanned state, while type "12" below always
            // reports 0.
            if (syleDor.getUuid_tChatItemType().equals("11")) {
                j.put("nfcScanned", syleDor.isNfcScanned() ? 1 : 0);
            }

            if (syleDor.getUuid_tChatItemType().equals("12")) {
                j.put("nfcScanned", 0);
            }

            // For type "37" items, null generated transcript, title and image values are sent as
            // empty strings so the keys are always present.
            if (syleDor.getUuid_tChatItemType().equals("37")) {
                j.put("transcript_value_ai", syleDor.transcriptValueAI != null ? syleDor.transcriptValueAI : "");
                j.put("title_value_ai", syleDor.titleValueAI != null ? syleDor.titleValueAI : "");
                j.put("image_value_ai", syleDor.imageValueAI != null ? syleDor.imageValueAI : "");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type "6" items may have no local job
        String jobTitle = job != null && job.getfTitle() != null ? job.getfTitle() : "";
        // The business name is read from the local database. When the business is not found, the
        // title starts with " - ", for example " - Fix door".
        String businessNameLocal = "";
        Business business = AppDataBase.Companion.getInstance().businessDao().getBusinessByUuid(syleDor.getUuid_tBusiness());
        if (business != null) {
            businessNameLocal = business.getName();
        }
        String notificationText = syleDor.getText();
        String notificationTitle = businessNameLocal + " - " + jobTitle;

        // The body is prefixed with the sender's name only when the text does not already contain
        // it. For example, sender "Site Team" with text "done" gives "Site Team - done", while a
        // type "5" item gives "Site Team added a video". If the text already contains the name,
        // the body is the raw text, even for photo types.
        if (!syleDor.getText().contains(syleDor.getUserBusinessName())) {
            notificationText = syleDor.getUserBusinessName() + " - " + notificationText;
            if (syleDor.getUuid_tChatItemType()
                    .equals("3") || syleDor.getUuid_tChatItemType()
                    .equals("2") || syleDor.getUuid_tChatItemType()
                    .equals("4")) {
                notificationText = syleDor.getUserBusinessName() + " added a photo";
            } else if (syleDor.getUuid_tChatItemType()
                    .equals("5")) {
                notificationText = syleDor.getUserBusinessName() + " added a video";
            } else if (syleDor.getUuid_tChatItemType()
                    .equals("36")) {
                notificationText = syleDor.getUserBusinessName() + " sent a document";
            } else if (syleDor.getUuid_tChatItemType()
                    .equals("37")) {
                notificationText = syleDor.getUserBusinessName() + " sent a voice message";
            } else if (syleDor.getUuid_tChatItemType()
                    .equals("66")) {
                notificationText = syleDor.getUserBusinessName() + " set Time Range";
            } else if (syleDor.getUuid_tChatItemType()
                    .equals("68")) {
                notificationText = syleDor.getUserBusinessName() + " unset Time Range";
            } else if (syleDor.getUuid_tChatItemType()
                    .equals("67")) {
                notificationText = syleDor.getUserBusinessName() + " updated Time Range";
            }
        }

        // Receivers are the job's standard list, looked up from the item's job and business.
        String recieversJson = NotificationRepository.Companion.getInstance().getNotificationReceiversJson(syleDor.getUuid_tJob(), syleDor.getUuid_tBusiness());
        sendPush(context, j, recieversJson, notificationTitle, notificationText);
    }

    /**
     * Tells the author of a chat item that someone reacted to it. The reacted item and the
     * reacting user are looked up locally, and a missing user leaves the sender name empty.
     * Receivers come from getChatCreatorUuids for that item rather than from the job-wide list.
     */
    public void notifyChatReaction(Context context, Job job, SyleDorReaction reaction, String businessUuid) {
        SyleDor syleDor = AppDataBase.Companion.getInstance().syleDorDao().getSyleDorByUuid(reaction.getUuid_tSyleDor());
        User userSender = AppDataBase.Companion.getInstance().userDao().getUserByUuid(reaction.getUuid_tUser_CreatedBy());

        String senderName = "";
        if (userSender != null) {
            senderName = userSender.getName();
        }

        String jobTitle = job != null ? job.getfTitle() : "";

        String notificationText = "";
        String notificationTitle = "";
        JSONObject j = new JSONObject();
        // The first two characters are dropped and the rest is parsed as hexadecimal; for example,
        // a prefix followed by "1F44D" gives code point 128077, which ReactionUtil turns back into
        // the emoji string.
        String reactionCharacter = reaction.getReactionCharacter().substring(2);
        int codePoint = Integer.parseInt(reactionCharacter, 16);

        try {
            j.put("id", BaseActivity.generateUuid());
            // The "user" and "ts" fields come from the reacted item, not from the reaction. The
            // reactor appears only through "name" and "text".
            j.put("type", SyleDor.JOB_CHAT_REACTION_USER);
            j.put("user", syleDor.getUuid_tUser_CreatedBy());
            j.put("name", senderName);
            j.put("userBusiness", syleDor.getUuid_tUserBusiness());
            j.put("job", syleDor.getUuid_tJob());
            j.put("ts", syleDor.getModifiedTs());
            j.put("text", senderName + " Reacted " + ReactionUtil.Companion.codePointToEmoji(codePoint) + " to:" + getChatPreview(syleDor));
            j.put("isdeleted", syleDor.isDeleted() ? 1 : 0);
            // extra packs the item UUID and the raw reaction string into one comma-separated
            // value.
            j.put("extra", syleDor.getUuid() + "," + reaction.getReactionCharacter());
            j.put("businessUUID", syleDor.getUuid_tBusiness());

            j.put("replyUUIDSyleDor", syleDor.getReplySyleDorUUID());
            // Here only types 10 and 27 carry configuration fields, a smaller set than
            // notifyChatMessage sends.
            if (syleDor.getUuid_tChatItemType().equals("10")
                    || syleDor.getUuid_tChatItemType().equals("27")) {
                j.put("serial", syleDor.getNfcSerial());
                j.put("nfc", syleDor.isNfcEnabled() ? 1 : 0);
                j.put("time", syleDor.isTimeEnabled() ? 1 : 0);
                j.put("stime", syleDor.getStartTime());
                j.put("etime", syleDor.getEndTime());
                j.put("mandatory", syleDor.isMandatoryTodo() ? 1 : 0);
                j.put("radioEnable", syleDor.isRadioEnable() ? 1 : 0);
                j.put("notesEnable", syleDor.isNotesEnable() ? 1 : 0);
            }
            if (syleDor.getUuid_tChatItemType().equals("11")) {
                j.put("nfcScanned", syleDor.isNfcScanned() ? 1 : 0);
            }

            if (syleDor.getUuid_tChatItemType().equals("12")) {
                j.put("nfcScanned", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The business name comes from the businessUuid argument, not from the item's own
        // business.
        Business business = AppDataBase.Companion.getInstance(context).businessDao().getBusinessByUuid(businessUuid);
        String businessName = "";
        if (business != null) {
            businessName = business.getName();
        }

        // This title has no spaces around the dash, and the body has a space after "to:" that the
        // payload text lacks.
        notificationTitle = businessName + "-" + jobTitle;
        notificationText = senderName + " Reacted " + ReactionUtil.Companion.codePointToEmoji(codePoint) + " to: " + getChatPreview(syleDor);

        String recieversJson = NotificationRepository.Companion.getInstance().getChatCreatorUuids(reaction.getUuid_tSyleDor());
        sendPush(context, j, recieversJson, notificationTitle, notificationText);
    }

    /**
     * Sends a JOB_CHAT_REACTION event carrying the reaction record's fields, so receivers can
     * update their copy of that reaction.
     */
    public void notifyReactionChanged(Context context, SyleDorReaction reaction, String businessUuid) {
        JSONObject j = new JSONObject();
        try {
            j.put("msgUUID", BaseActivity.generateUuid());
            j.put("uuid_tSyleDor", reaction.getUuid_tSyleDor());
            j.put("uuid", reaction.getUuid());
            j.put("type", ConstantData.JOB_CHAT_REACTION);
            j.put("ts", reaction.getfModifiedTs());
            j.put("deleted", reaction.getfDeleted());
            j.put("reaction_character", reaction.getReactionCharacter());
            j.put("user", reaction.getUuid_tUser());
            j.put("uuid_tUser_CreatedBy", reaction.getUuid_tUser_CreatedBy());
            j.put("uuid_tUser_ModifiedBy", reaction.getUuid_tUser_ModifiedBy());
            j.put("businessUUID", businessUuid);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String jobUuId = null;
        SyleDor syleDor = AppDataBase.Companion.getInstance().syleDorDao().getSyleDorByUuid(reaction.getUuid_tSyleDor());
        // Receivers are found through the reacted item's job. If the item is not in the local
        // database, nothing is sent. The title carries the item UUID.
        if (syleDor != null) {
            jobUuId = syleDor.getUuid_tJob();
            String recieversJson = NotificationRepository.Companion.getInstance().getNotificationReceiversJson(jobUuId, businessUuid);
            sendPush(context, j, recieversJson, reaction.getUuid_tSyleDor(), "");
        }
    }

    public void notifyTodoUpdated(Context context, JobTodo jobTodo, String businessUuid) {
        JSONObject j = new JSONObject();
        try {
            j.put("msgUUID", BaseActivity.generateUuid());
            j.put("uuid", jobTodo.getUuid());
            j.put("radioPassValue", jobTodo.getRadioPassValue());
            j.put("radioFailValue", jobTodo.getRadioFailValue());
            j.put("radioFollowUpValue", jobTodo.getRadioFollowUpValue());
            j.put("radioNaValue", jobTodo.getRadioNaValue());
            j.put("yesnoValue", jobTodo.getYesNoValue());
            j.put("uuid_tUser_ModifiedBy", jobTodo.getUuid_tUser_ModifiedBy());
            j.put("businessUUID", businessUuid);
            j.put("uuid_tJob", jobTodo.getUuid_tJob());
            j.put("businessUUID", businessUuid);
            j.put("ts", jobTodo.getModifiedTs());

            j.put("notesValue", jobTodo.getNotesValue());
            j.put("starValue", jobTodo.getStarValue());
            j.put("sectionNaValue", jobTodo.getSectionNAValue());
            j.put("type", ConstantData.TODO_PASS_FLAG_FAIL_YES_NO_UPDATE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        String recieversJson = NotificationRepository.Companion.getInstance().getNotificationReceiversJson(jobTodo.getUuid_tJob(), businessUuid);
        sendPush(context, j, recieversJson, "", "");
    }
}
