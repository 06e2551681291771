package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

import wc.c_2;

/**
 * Keep stops code shrinking from removing or renaming these fields. Each list stays null unless
 * filled in from outside, so callers must check before iterating.
 */
@Keep
public class AllTableData {
    @c_2("tPri_Job")
    public ArrayList<Job> listJobs;

    /**
     * Only field given both a value and an alternate key.
     */
    @c_2(alternate = "tPri_JobTodo", value = "tPri_JobTodo_WithSection")
    public ArrayList<JobTodo> listJobTodo;

    @c_2("tPri_JobTodoMedia")
    public ArrayList<JobTodoMedia> listJobTodoMedia;

    @c_2("tPri_JobTag")
    public ArrayList<JobTag> listJobTag;

    @c_2("tPri_JobAttribute")
    public ArrayList<JobAttribute> listJobAttribute;

    @c_2("tPri_UserBusiness")
    public ArrayList<UserBusiness> listUserBusiness;

    @c_2("tPri_Business")
    public ArrayList<Business> listBusiness;

    @c_2("tPri_BusinessJobAttributeRule")
    public ArrayList<BusinessJobAttributeRule> listBusinessJobAttributeRule;

    @c_2("tPri_JobUserAssigned")
    public ArrayList<JobUserAssigned> listJobUserAssigned;

    @c_2("tPri_SyleDor")
    public ArrayList<SyleDor> listSyleDor;

    @c_2("tPri_SyleDor_Reaction")
    public ArrayList<SyleDorReaction> listSyleDorReaction;

    @c_2("tPri_JobNotif")
    public ArrayList<JobNotif> listJobNotif;

    @c_2("tPri_JobUser")
    public ArrayList<JobUser> listJobUser;

    @c_2("tPri_Parent")
    public ArrayList<Parent> listParent;

    @c_2("tPri_ParentJobAttributeRule")
    public ArrayList<ParentJobAttributeRule> listParentJobAttributeRule;

    @c_2("tPri_JobAsset")
    public ArrayList<JobAsset> listJobAsset;

    @c_2("tPri_JobTimeCost")
    public ArrayList<TimeCost> listTimeCost;

    @c_2("tPri_User")
    public ArrayList<User> listUser;

    /**
     * A single User rather than a list, unlike every other field here.
     */
    @c_2("user_data")
    public User userData;

    @c_2("tPri_JobJobLink")
    public ArrayList<JobLink> listJobLink;

    @c_2("tPri_Status")
    public ArrayList<Status> listStatus;

    @c_2("tPri_StatusSub")
    public ArrayList<StatusSub> listStatusSub;

    @c_2("tPri_Tag")
    public ArrayList<Tag> listTag;

    @c_2("tPri_TagHeader")
    public ArrayList<TagHeader> listTagHeader;

    @c_2("tPri_Log_UserGdpr")
    public ArrayList<UserGdpr> listUserGdpr;

    @c_2("tPub_UserType")
    public ArrayList<UserType> listUserType;

    @c_2("tPub_ApiEndPoint")
    public ArrayList<ApiEndPoint> listApiEndPoints;

    @c_2("tPub_Onboard")
    public ArrayList<Onboard> listOnboard;

    @c_2("tPri_SettingsBusiness")
    public ArrayList<SettingsBusiness> listSettingBusiness;
}
