/*
 * Models a status record that maps to database columns through @ColumnInfo and to JSON through
 * Gson; every field except fSyncStatus has a matching @SerializedName. Objects come from the
 * no-argument constructor with empty defaults, from the full constructor, or from Gson.
 * getContentValuesFromStatus then turns one into a ContentValues row keyed by the same column
 * names. fDeleted is read from JSON through BooleanJsonDeserializer, and isDeleted and setDeleted
 * override Base so shared code can reach the flag.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class Status extends Base {

    //fields
    @ColumnInfo(name = "uuid")
    @SerializedName("uuid")
    public String uuid;
    @ColumnInfo(name = "fName")
    @SerializedName("fName")
    public String fName;
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;
    @ColumnInfo(name = "fDeleted")
    @SerializedName("fDeleted")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fDeleted;
    @ColumnInfo(name = "uuid_tBusiness")
    @SerializedName("uuid_tBusiness")
    public String uuid_tBusiness;
    @ColumnInfo(name = "fCreatedTs")
    @SerializedName("fCreatedTs")
    public long fCreatedTs;
    @ColumnInfo(name = "fModifiedTs")
    @SerializedName("fModifiedTs")
    public long fModifiedTs;
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    @SerializedName("uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    @SerializedName("uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy;

    /**
     * Strings start empty rather than null and timestamps at 0, so a row built from an object
     * whose fields were left unset holds no nulls.
     */
    public Status() {
        this.uuid = "";
        this.fName = "";
        this.fSyncStatus = ConstantData.SYNC_COMPLETE;
        this.fDeleted = false;
        this.uuid_tBusiness = "";
        this.fCreatedTs = 0;
        this.fModifiedTs = 0;
        this.uuid_tUser_CreatedBy = "";
        this.uuid_tUser_ModifiedBy = "";
    }

    public ContentValues getContentValuesFromStatus() {
        ContentValues insertValues = new ContentValues();
        insertValues.put("uuid", getUuid());
        insertValues.put("fName", getName());
        insertValues.put("fSyncStatus", getSyncStatus());
        insertValues.put("fDeleted", isDeleted());
        insertValues.put("uuid_tBusiness", getUuid_tBusiness());
        insertValues.put("fCreatedTs", getCreatedTs());
        insertValues.put("fModifiedTs", getModifiedTs());
        insertValues.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        insertValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
        return insertValues;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public long getModifiedTs() {
        return fModifiedTs;
    }

    public String getName() {
        return fName;
    }

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    @Override
    public boolean isDeleted() {
        return fDeleted;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    @Override
    public void setDeleted(boolean fDeleted) {
        this.fDeleted = fDeleted;
    }

    public void setModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public void setName(String fName) {
        this.fName = fName;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    /**
     * Assigns every field as given with no checks, so null strings passed here stay null, unlike
     * with the no-argument constructor.
     */
    public Status(String uuid, String fName, int fSyncStatus, boolean fDeleted, String uuid_tBusiness,
                  long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy) {

        this.uuid = uuid;
        this.fName = fName;
        this.fSyncStatus = fSyncStatus;
        this.fDeleted = fDeleted;
        this.uuid_tBusiness = uuid_tBusiness;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }
}
