/*
 * Gson shape of a job's read and new-update state keyed by job uuid, with the two states as ints;
 * @Keep stops shrinking tools from removing or renaming the class.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ReadUpdateTask {
    @SerializedName("has_read")
    public int hasRead;
    @SerializedName("has_new_update")
    public int hasNewUpdate;
    @SerializedName("uuid_tJob")
    public String uuidJob;
}
