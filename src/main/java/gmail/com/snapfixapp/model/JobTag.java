/*
 * Represents a tag assigned to a job within a business, with deletion, audit and sync fields. Each
 * field carries matching Gson and Room names, and getContentValuesFromJobTag turns the object into
 * a ContentValues row with the same keys through the getters. Unlike JobLink and JobNotif, it does
 * not extend Base, so isDeleted and setDeleted are plain methods. The no-argument constructor
 * produces a blank, already-synced object, and the ten-argument constructor sets every field.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobTag {

    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid;

    @SerializedName("uuid_tJob")
    @ColumnInfo(name = "uuid_tJob")
    public String uuid_tJob;

    @SerializedName("uuid_tTag")
    @ColumnInfo(name = "uuid_tTag")
    public String uuid_tTag;

    /**
     * Gson reads fDeleted through BooleanJsonDeserializer rather than its default boolean parsing.
     */
    @JsonAdapter(BooleanJsonDeserializer.class)
    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    public boolean fDeleted;

    @SerializedName("fCreatedTs")
    @ColumnInfo(name = "fCreatedTs")
    public long fCreatedTs;

    @SerializedName("fModifiedTs")
    @ColumnInfo(name = "fModifiedTs")
    public long fModifiedTs;

    @SerializedName("uuid_tUser_CreatedBy")
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;

    @SerializedName("uuid_tUser_ModifiedBy")
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy;

    /**
     * This field carries only ColumnInfo and has no SerializedName name, unlike the other fields.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    /**
     * Declared after fSyncStatus and left unset by the no-argument constructor.
     */
    @SerializedName("uuid_tBusiness")
    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

    /**
     * Every String field except uuid_tBusiness becomes empty, so that field stays null. The
     * timestamps start at 0 and deleted at false.
     */
    public JobTag() {
        uuid = "";
        uuid_tJob = "";
        uuid_tTag = "";
        fDeleted = false;
        fCreatedTs = 0;
        fModifiedTs = 0;
        uuid_tUser_CreatedBy = "";
        uuid_tUser_ModifiedBy = "";
        // A new tag starts with ConstantData.SYNC_COMPLETE; any other status has to be set
        // explicitly.
        fSyncStatus = ConstantData.SYNC_COMPLETE;
    }

    /**
     * Writes ten entries, one per field, keyed by the ColumnInfo names; a null uuid_tBusiness goes
     * in as a null value for that column.
     */
    public ContentValues getContentValuesFromJobTag() {
        ContentValues values = new ContentValues();
        values.put("uuid", getUuid());
        values.put("uuid_tJob", getUuid_tJob());
        values.put("uuid_tTag", getUuid_tTag());
        // Stored as a Boolean value, matching JobNotif and unlike JobLink's int.
        values.put("fDeleted", isDeleted());
        values.put("fCreatedTs", getCreatedTs());
        values.put("fModifiedTs", getModifiedTs());
        values.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        values.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
        values.put("fSyncStatus", getSyncStatus());
        values.put("uuid_tBusiness", getUuid_tBusiness());

        return values;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public long getModifiedTs() {
        return fModifiedTs;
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

    public String getUuid_tJob() {
        return uuid_tJob;
    }

    public String getUuid_tTag() {
        return uuid_tTag;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    /**
     * A plain method rather than an override, since JobTag extends no class of its own.
     */
    public boolean isDeleted() {
        return fDeleted;
    }

    /**
     * Each timestamp setter changes only its own field, and nothing here keeps fModifiedTs at or
     * after fCreatedTs.
     */
    public void setCreatedTs(long createdTs) {
        this.fCreatedTs = createdTs;
    }

    public void setDeleted(boolean deleted) {
        this.fDeleted = deleted;
    }

    public void setModifiedTs(long modifiedTs) {
        this.fModifiedTs = modifiedTs;
    }

    public void setSyncStatus(int syncStatus) {
        this.fSyncStatus = syncStatus;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public void setUuid_tJob(String uuid_tJob) {
        this.uuid_tJob = uuid_tJob;
    }

    public void setUuid_tTag(String uuid_tTag) {
        this.uuid_tTag = uuid_tTag;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    /**
     * Sets all ten fields, including uuid_tBusiness, which the no-argument constructor leaves
     * null.
     */
    public JobTag(String uuid, String uuid_tJob, String uuid_tTag, boolean deleted, long createdTs, long modifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int syncStatus, String uuid_tBusiness) {
        this.uuid = uuid;
        this.uuid_tJob = uuid_tJob;
        this.uuid_tTag = uuid_tTag;
        this.fDeleted = deleted;
        this.fCreatedTs = createdTs;
        this.fModifiedTs = modifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = syncStatus;
        this.uuid_tBusiness = uuid_tBusiness;
    }
}
