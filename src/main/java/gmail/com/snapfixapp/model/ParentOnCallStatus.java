/*
 * Gson model pairing a parent's uuid and name with an integer on-call status, read from snake_case
 * JSON keys.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ParentOnCallStatus extends Base {

    @SerializedName("parent_uuid")
    public String parentUUID;

    @SerializedName("parent_name")
    public String parentName;

    @SerializedName("on_call_status")
    public int onCallStatus;

}
