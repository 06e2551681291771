package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import wc.c_2;

@Keep
public class ScheduleJob extends Base {
    @c_2("uuid")
    public String uuid;
    @c_2("uuid_tBusiness")
    public String uuidBusiness;
    @c_2("uuid_tUser_CreatedBy")
    public String uuidUserCreatedBy;
    @c_2("startDate")
    public String startDate;
    @c_2("endDate")
    public String endDate;
    @c_2("pausedTs")
    public long pausedTs;
    @c_2("paused")
    public int paused;
    @c_2("playTs")
    public long playTs;
    /**
     * Typed as a SchedulerJobJson object although its key reads job_json.
     */
    @c_2("job_json")
    public SchedulerJobJson schedulerJobJson;
    @c_2("type")
    public String type;
    @c_2("fCreatedTs")
    public long fCreatedTs;

    /**
     * The one field here without a key annotation.
     */
    public boolean isUpdating;
}
