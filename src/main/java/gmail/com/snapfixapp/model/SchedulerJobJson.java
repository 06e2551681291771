/*
 * Gson mapping of the job template inside a schedule: business id, priority, titles, assignee
 * list, tag groups and image.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.IntJsonDeserializer;

import java.util.ArrayList;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class SchedulerJobJson extends Base {
    @SerializedName("uuid_tBusiness")
    public String uuidBusiness;
    /**
     * fPriority is read through IntJsonDeserializer rather than Gson's default int handling, so
     * its parsing rules live in that class.
     */
    @JsonAdapter(IntJsonDeserializer.class)
    @SerializedName("fPriority")
    public int fPriority;
    @SerializedName("fTitle")
    public String fTitle;
    @SerializedName("fLargeTextTitle")
    public String fLargeTextTitle;
    @SerializedName("assignees")
    public ArrayList<String> listAssignUser;
    @SerializedName("tags")
    public ArrayList<SchedulerTag> listSchedulerTag;
    @SerializedName("fImage")
    public String image;
}
