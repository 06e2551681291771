package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import wc.c_2;

/**
 * Keep preserves the field names. The two c_2 keys bind a business uuid to its count. Unset fields
 * stay null and 0.
 */
@Keep
public class BusinessUpdateCount {
    @c_2("uuid_tBusiness")
    public String businessUUID;
    @c_2("new_job_update")
    public int updateCount;
}
