/*
 * Holds one tag header record whose fields map to database columns and JSON keys of the same
 * names, with an integer id alongside the uuid. The no-arg constructor sets id to 0, every string
 * to "" and the sync status to the complete constant. The ten-argument constructor takes
 * everything except id, which stays 0 until setId is called. getContentValuesFromTagHeader copies
 * every mapped field, id included, into a ContentValues row for insert or update.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class TagHeader extends Base {
    @ColumnInfo    (name = "id")
    @SerializedName   (value = "id")
    public int id;
    @ColumnInfo    (name = "uuid")
    @SerializedName   (value = "uuid")
    public String uuid;
    @ColumnInfo    (name = "uuid_tBusiness")
    @SerializedName   (value = "uuid_tBusiness")
    public String uuid_tBusiness;
    @ColumnInfo    (name = "fName")
    @SerializedName   (value = "fName")
    public String fName;
    @ColumnInfo    (name = "fIcon")
    @SerializedName   (value = "fIcon")
    public String fIcon;
    /**
     * Read from JSON through BooleanJsonDeserializer; it is the only boolean field here, since
     * headers keep no visible flag.
     */
    @JsonAdapter    (BooleanJsonDeserializer.class)
    @SerializedName   (value = "fDeleted")
    @ColumnInfo    (name = "fDeleted")
    public boolean fDeleted;
    @ColumnInfo    (name = "fCreatedTs")
    @SerializedName   (value = "fCreatedTs")
    public long fCreatedTs;
    @ColumnInfo    (name = "fModifiedTs")
    @SerializedName   (value = "fModifiedTs")
    public long fModifiedTs;
    @ColumnInfo    (name = "uuid_tUser_CreatedBy")
    @SerializedName   (value = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;
    @ColumnInfo    (name = "uuid_tUser_ModifiedBy")
    @SerializedName   (value = "uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy;
    /**
     * Unlike the other persisted fields, this one has no SerializedName annotation.
     */
    @ColumnInfo    (name = "fSyncStatus")
    public int fSyncStatus;

    /**
     * Assigns each argument as given, with no null checks or trimming; id is not a parameter and
     * keeps its default of 0.
     */
    public TagHeader(String uuid, String uuid_tBusiness, String fName, String fIcon, boolean fDeleted, long fCreatedTs, long fModifiedTs,
                     String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int fSyncStatus) {
        this.uuid = uuid;
        this.uuid_tBusiness = uuid_tBusiness;
        this.fName = fName;
        this.fIcon = fIcon;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TagHeader() {
        id = 0;
        uuid = "";
        uuid_tBusiness = "";
        fName = "";
        fIcon = "";
        fDeleted = false;
        fCreatedTs = 0;
        fModifiedTs = 0;
        uuid_tUser_CreatedBy = "";
        uuid_tUser_ModifiedBy = "";
        fSyncStatus = ConstantData.SYNC_COMPLETE;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    /**
     * Returns fName untrimmed, and it can be null if it was built or set that way; Tag.getName
     * trims instead.
     */
    public String getName() {
        return fName;
    }

    public void setName(String fName) {
        this.fName = fName;
    }

    public String getIcon() {
        return fIcon;
    }

    public void setIcon(String fIcon) {
        this.fIcon = fIcon;
    }

    /**
     * Overrides the Base accessor and is backed by this class's own fDeleted column.
     */
    @Override
    public boolean isDeleted() {
        return fDeleted;
    }

    @Override
    public void setDeleted(boolean fDeleted) {
        this.fDeleted = fDeleted;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public long getModifiedTs() {
        return fModifiedTs;
    }

    public void setModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }


    /**
     * @return ContentValues object to insert/updated in the database
     */
    public ContentValues getContentValuesFromTagHeader() {

        // The row ends with id, so values built from a header whose id was never set carry 0 in
        // that column.
        ContentValues cValues = new ContentValues();
        cValues.put("uuid", getUuid());
        cValues.put("uuid_tBusiness", getUuid_tBusiness());
        cValues.put("fName", getName());
        cValues.put("fIcon", getIcon());
        cValues.put("fDeleted", isDeleted());
        cValues.put("fCreatedTs", getCreatedTs());
        cValues.put("fModifiedTs", getModifiedTs());
        cValues.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        cValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
        cValues.put("fSyncStatus", getSyncStatus());
        cValues.put("id", getId());

        return cValues;
    }
}
