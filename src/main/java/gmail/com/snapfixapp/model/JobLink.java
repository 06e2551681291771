package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import s1.f_2;

import wc.c_2;

/**
 * Keys in getContentValuesFromJobLink repeat the names in the field annotations, so renaming one
 * means renaming both.
 */
@Keep
public class JobLink extends Base {
    @c_2("id")
    @f_2(name = "id")
    public int id;
    @c_2("uuid")
    @f_2(name = "uuid")
    public String uuid;
    @c_2("uuid_tJob_a")
    @f_2(name = "uuid_tJob_a")
    public String uuidJobA;
    @c_2("uuid_tJob_b")
    @f_2(name = "uuid_tJob_b")
    public String uuidJobB;
    @c_2("uuid_tBusiness_a")
    @f_2(name = "uuid_tBusiness_a")
    public String uuidBusinessA;
    @c_2("uuid_tBusiness_b")
    @f_2(name = "uuid_tBusiness_b")
    public String uuidBusinessB;
    @c_2("fDeleted")
    @f_2(name = "fDeleted")
    public int deleted;
    @c_2("fCreatedTs")
    @f_2(name = "fCreatedTs")
    public long createdTs;
    @c_2("fModifiedTs")
    @f_2(name = "fModifiedTs")
    public long modifiedTs;
    @c_2("fServerTs")
    @f_2(name = "fServerTs")
    public long serverTs;
    @c_2("uuid_tUser_CreatedBy")
    @f_2(name = "uuid_tUser_CreatedBy")
    public String uuidUserCreatedBy;
    @c_2("uuid_tUser_ModifiedBy")
    @f_2(name = "uuid_tUser_ModifiedBy")
    public String uuidUserModifiedBy;
    /**
     * This field carries only f_2 and has no c_2 name, unlike the fields above.
     */
    @f_2(name = "fSyncStatus")
    public int syncStatus;

    /**
     * id and serverTs are not parameters and stay 0.
     */
    public JobLink(String uuid, String uuidJobA, String uuidJobB, String uuidBusinessA, String uuidBusinessB, int deleted, long createdTs, long modifiedTs, String uuidUserCreatedBy, String uuidUserModifiedBy, int syncStatus) {
        this.uuid = uuid;
        this.uuidJobA = uuidJobA;
        this.uuidJobB = uuidJobB;
        this.uuidBusinessA = uuidBusinessA;
        this.uuidBusinessB = uuidBusinessB;
        this.deleted = deleted;
        this.createdTs = createdTs;
        this.modifiedTs = modifiedTs;
        this.uuidUserCreatedBy = uuidUserCreatedBy;
        this.uuidUserModifiedBy = uuidUserModifiedBy;
        this.syncStatus = syncStatus;
    }

    /**
     * Only uuid is set. The other String fields stay null and are put into ContentValues as null.
     */
    public JobLink() {
        uuid = "";
    }

    public ContentValues getContentValuesFromJobLink() {
        ContentValues values = new ContentValues();
        // id is always included, so a link whose id was never set writes 0 under this key.
        values.put("id", id);
        values.put("uuid", uuid);
        values.put("uuid_tJob_a", uuidJobA);
        values.put("uuid_tJob_b", uuidJobB);
        values.put("uuid_tBusiness_a", uuidBusinessA);
        values.put("uuid_tBusiness_b", uuidBusinessB);
        // deleted is an int here, while JobNotif and JobTag hold fDeleted as a boolean.
        values.put("fDeleted", deleted);
        values.put("fCreatedTs", createdTs);
        values.put("fModifiedTs", modifiedTs);
        values.put("fServerTs", serverTs);
        values.put("uuid_tUser_CreatedBy", uuidUserCreatedBy);
        values.put("uuid_tUser_ModifiedBy", uuidUserModifiedBy);
        values.put("fSyncStatus", syncStatus);
        return values;
    }
}
