/*
 * Gson model of per-parent counts: green, amber, red and new job updates. Through SerializedName's
 * alternate, the parent id is accepted from either the "uuid_tParent" key or the "uuid" key.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ParentUpdateCount {

    @SerializedName(value = "uuid_tParent", alternate = "uuid")
    public String parentUUID;

    @SerializedName("green")
    public int greenCount;

    @SerializedName("amber")
    public int amberCount;

    @SerializedName("red")
    public int redCount;

    @SerializedName("new_job_update")
    public int newJobUpdateCount;

}
