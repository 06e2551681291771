package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keep preserves the field names. The two SerializedName keys bind a business uuid to its count. Unset fields
 * stay null and 0.
 */
@Keep
public class BusinessUpdateCount {
    @SerializedName("uuid_tBusiness")
    public String businessUUID;
    @SerializedName("new_job_update")
    public int updateCount;
}
