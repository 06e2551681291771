package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * One task as the server sends it after a copy, a move or a push: the job itself and its rows,
 * under the same table keys as AllTableData. Lists the reply leaves out stay null.
 */
@Keep
public class SingleJobData {
    @SerializedName("job")
    public Job job;
    @SerializedName(alternate = "tPri_JobTodo", value = "tPri_JobTodo_WithSection")
    public ArrayList<JobTodo> listJobTodo;
    @SerializedName("tPri_JobTodoMedia")
    public ArrayList<JobTodoMedia> listJobTodoMedia;
    @SerializedName("tPri_JobTag")
    public ArrayList<JobTag> listJobTag;
    @SerializedName("tPri_JobAttribute")
    public ArrayList<JobAttribute> listJobAttribute;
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
    @SerializedName("tPri_JobAsset")
    public ArrayList<JobAsset> listJobAsset;
    @SerializedName("tPri_JobTimeCost")
    public ArrayList<TimeCost> listTimeCost;
    @SerializedName("tPri_JobJobLink")
    public ArrayList<JobLink> listJobLink;
}
