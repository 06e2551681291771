/*
 * Holds a link between two jobs, each paired with a business, plus audit, deletion and sync
 * fields. The fields use the same column names for Gson, Room and the ContentValues row built by
 * getContentValuesFromJobLink.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

@Keep
public class JobLink extends Base {
    /**
     * Neither constructor sets id, so it stays 0 unless assigned directly or filled in by
     * deserialization.
     */
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid;
    @SerializedName("uuid_tJob_a")
    @ColumnInfo(name = "uuid_tJob_a")
    public String uuidJobA;
    @SerializedName("uuid_tJob_b")
    @ColumnInfo(name = "uuid_tJob_b")
    public String uuidJobB;
    @SerializedName("uuid_tBusiness_a")
    @ColumnInfo(name = "uuid_tBusiness_a")
    public String uuidBusinessA;
    @SerializedName("uuid_tBusiness_b")
    @ColumnInfo(name = "uuid_tBusiness_b")
    public String uuidBusinessB;
    /**
     * Stored as an int here, while JobNotif and JobTag keep fDeleted as a boolean.
     */
    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    public int deleted;
    @SerializedName("fCreatedTs")
    @ColumnInfo(name = "fCreatedTs")
    public long createdTs;
    @SerializedName("fModifiedTs")
    @ColumnInfo(name = "fModifiedTs")
    public long modifiedTs;
    /**
     * serverTs is not a constructor parameter, so an object built with the full constructor
     * carries 0 until it is set.
     */
    @SerializedName("fServerTs")
    @ColumnInfo(name = "fServerTs")
    public long serverTs;
    @SerializedName("uuid_tUser_CreatedBy")
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuidUserCreatedBy;
    @SerializedName("uuid_tUser_ModifiedBy")
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    public String uuidUserModifiedBy;
    /**
     * This field carries only ColumnInfo and has no SerializedName name, unlike the fields above.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int syncStatus;

    /**
     * Copies each argument into its matching field. It sets every field except id and serverTs.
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
     * Only uuid gets a value here; the other String fields stay null and the numeric fields stay
     * 0.
     */
    public JobLink() {
        uuid = "";
    }

    /**
     * Writes one entry per column, keyed by the ColumnInfo names. id and serverTs are included, so
     * whatever they hold, including 0, is written with the row.
     */
    public ContentValues getContentValuesFromJobLink() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("uuid", uuid);
        values.put("uuid_tJob_a", uuidJobA);
        values.put("uuid_tJob_b", uuidJobB);
        values.put("uuid_tBusiness_a", uuidBusinessA);
        values.put("uuid_tBusiness_b", uuidBusinessB);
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
