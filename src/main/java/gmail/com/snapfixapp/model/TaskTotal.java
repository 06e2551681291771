/*
 * Wraps the TaskCount that Gson reads from the "jobs" key.
 */
package gmail.com.snapfixapp.model;

import com.google.gson.annotations.SerializedName;

public class TaskTotal {
    @SerializedName("jobs")
    public TaskCount taskCount;
}
