/*
 * Gson mapping of one scheduled job: owner ids, start and end dates as strings, pause state with
 * its timestamps, a nested SchedulerJobJson under job_json, a type and a creation time.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ScheduleJob extends Base {
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("uuid_tBusiness")
    public String uuidBusiness;
    @SerializedName("uuid_tUser_CreatedBy")
    public String uuidUserCreatedBy;
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("pausedTs")
    public long pausedTs;
    @SerializedName("paused")
    public int paused;
    @SerializedName("playTs")
    public long playTs;
    @SerializedName("job_json")
    public SchedulerJobJson schedulerJobJson;
    @SerializedName("type")
    public String type;
    @SerializedName("fCreatedTs")
    public long fCreatedTs;

    public boolean isUpdating;
}
