/*
 * Carries one bulk sync payload. Gson fills each list from the JSON array under its table key, so
 * a table missing from the response leaves its field null rather than empty. Callers read the
 * public fields directly, and nothing here merges or validates rows. Every field but userData is a
 * list of rows; userData holds a single User object.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

@Keep
public class AllTableData {
    @SerializedName("tPri_Job")
    public ArrayList<Job> listJobs;

    /**
     * Either key fills this list: the primary name tPri_JobTodo_WithSection or the alternate
     * tPri_JobTodo. Responses that use either table name end up here.
     */
    @SerializedName(alternate = "tPri_JobTodo", value = "tPri_JobTodo_WithSection")
    public ArrayList<JobTodo> listJobTodo;

    @SerializedName("tPri_JobTodoMedia")
    public ArrayList<JobTodoMedia> listJobTodoMedia;

    @SerializedName("tPri_JobTag")
    public ArrayList<JobTag> listJobTag;

    @SerializedName("tPri_JobAttribute")
    public ArrayList<JobAttribute> listJobAttribute;

    @SerializedName("tPri_UserBusiness")
    public ArrayList<UserBusiness> listUserBusiness;

    @SerializedName("tPri_Business")
    public ArrayList<Business> listBusiness;

    @SerializedName("tPri_BusinessJobAttributeRule")
    public ArrayList<BusinessJobAttributeRule> listBusinessJobAttributeRule;

    @SerializedName("tPri_JobUserAssigned")
    public ArrayList<JobUserAssigned> listJobUserAssigned;

    @SerializedName("tPri_SyleDor")
    public ArrayList<SyleDor> listSyleDor;

    @SerializedName("tPri_SyleDor_Reaction")
    public ArrayList<SyleDorReaction> listSyleDorReaction;

    @SerializedName("tPri_JobNotif")
    public ArrayList<JobNotif> listJobNotif;

    @SerializedName("tPri_JobUser")
    public ArrayList<JobUser> listJobUser;

    @SerializedName("tPri_Parent")
    public ArrayList<Parent> listParent;

    @SerializedName("tPri_ParentJobAttributeRule")
    public ArrayList<ParentJobAttributeRule> listParentJobAttributeRule;

    @SerializedName("tPri_JobAsset")
    public ArrayList<JobAsset> listJobAsset;

    @SerializedName("tPri_JobTimeCost")
    public ArrayList<TimeCost> listTimeCost;

    @SerializedName("tPri_User")
    public ArrayList<User> listUser;

    /**
     * Unlike the other keys, this one maps to one object rather than an array. If the JSON held an
     * array under user_data, parsing would fail on the type mismatch.
     */
    @SerializedName("user_data")
    public User userData;

    @SerializedName("tPri_JobJobLink")
    public ArrayList<JobLink> listJobLink;

    @SerializedName("tPri_Status")
    public ArrayList<Status> listStatus;

    @SerializedName("tPri_StatusSub")
    public ArrayList<StatusSub> listStatusSub;

    @SerializedName("tPri_Tag")
    public ArrayList<Tag> listTag;

    @SerializedName("tPri_TagHeader")
    public ArrayList<TagHeader> listTagHeader;

    @SerializedName("tPri_Log_UserGdpr")
    public ArrayList<UserGdpr> listUserGdpr;

    @SerializedName("tPub_UserType")
    public ArrayList<UserType> listUserType;

    @SerializedName("tPub_ApiEndPoint")
    public ArrayList<ApiEndPoint> listApiEndPoints;

    @SerializedName("tPub_Onboard")
    public ArrayList<Onboard> listOnboard;

    @SerializedName("tPri_SettingsBusiness")
    public ArrayList<SettingsBusiness> listSettingBusiness;
}
