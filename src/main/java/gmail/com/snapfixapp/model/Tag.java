/*
 * Holds one tag record whose fields map to database columns and JSON keys of the same names, plus
 * UI-only fields (selection, count, new and duplicate flags, tagType) that carry no such
 * annotations. The no-arg constructor fills every mapped string with "" and sets the sync status
 * to the complete constant, while the name-only constructor sets just fName. equals treats two
 * tags as matching when their trimmed names are equal ignoring case but their uuids differ.
 * getContentValuesFromTag turns the mapped fields into a ContentValues row for the database.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class Tag extends Base {
    @ColumnInfo    (name = "uuid")
    @SerializedName   (value = "uuid")
    public String uuid = "";
    @SerializedName   (value = "uuid_tTagHeader")
    @ColumnInfo    (name = "uuid_tTagHeader")
    public String uuid_tTagHeader;
    @SerializedName   (value = "fName")
    @ColumnInfo    (name = "fName")
    public String fName;
    /**
     * Read from JSON through BooleanJsonDeserializer rather than Gson's default boolean handling;
     * fDeleted below uses the same adapter.
     */
    @JsonAdapter    (BooleanJsonDeserializer.class)
    @SerializedName   (value = "fVisible")
    @ColumnInfo    (name = "fVisible")
    public boolean fVisible;
    @JsonAdapter    (BooleanJsonDeserializer.class)
    @SerializedName   (value = "fDeleted")
    @ColumnInfo    (name = "fDeleted")
    public boolean fDeleted;
    @SerializedName   (value = "fCreatedTs")
    @ColumnInfo    (name = "fCreatedTs")
    public long fCreatedTs;
    @SerializedName   (value = "fModifiedTs")
    @ColumnInfo    (name = "fModifiedTs")
    public long fModifiedTs;
    @SerializedName   (value = "uuid_tUser_CreatedBy")
    @ColumnInfo    (name = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;
    @SerializedName   (value = "uuid_tUser_ModifiedBy")
    @ColumnInfo    (name = "uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy;
    /**
     * Unlike the other persisted fields, this one has no SerializedName annotation.
     */
    @ColumnInfo    (name = "fSyncStatus")
    public int fSyncStatus;
    @SerializedName   (value = "uuid_tBusiness")
    @ColumnInfo (name = "uuid_tBusiness")
    public String uuid_tBusiness;


    /**
     * UI state: these fields have no column or JSON annotation and getContentValuesFromTag does
     * not write them.
     */
    public boolean isSelected;
    public boolean isNewTag = false;
    public int count;
    public boolean isDuplicate = false;
    /**
     * Defaults to 3, and equals takes its same-instance shortcut only when this is below 3.
     */
    public int tagType = 3;

    /**
     * Only fName is set here: uuid keeps its "" initialiser and the other strings stay null. fName
     * must not be null, because getName trims it.
     */
    public Tag(String fName) {
        this.fName = fName;
    }

    public Tag() {
        uuid = "";
        uuid_tTagHeader = "";
        fName = "";
        fVisible = false;
        fDeleted = false;
        fCreatedTs = 0;
        fModifiedTs = 0;
        uuid_tUser_CreatedBy = "";
        uuid_tUser_ModifiedBy = "";
        fSyncStatus = ConstantData.SYNC_COMPLETE;
    }

    /**
     * Copies each argument as given, with no trimming or null checks; the UI fields keep their
     * defaults.
     */
    public Tag(String uuid, String uuid_tTagHeader, String fName, boolean fVisible,
               boolean fDeleted, long fCreatedTs, long fModifiedTs,
               String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int fSyncStatus, String uuid_tBusiness) {
        this.uuid = uuid;
        this.uuid_tTagHeader = uuid_tTagHeader;
        this.fName = fName;
        this.fVisible = fVisible;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid_tTagHeader() {
        return uuid_tTagHeader;
    }

    public void setUuid_tTagHeader(String uuid_tTagHeader) {
        this.uuid_tTagHeader = uuid_tTagHeader;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Trims surrounding whitespace, so " Pump " reads as "Pump"; a null fName throws
     * NullPointerException here.
     */
    public String getName() {
        return fName.trim();
    }

    public void setName(String fName) {
        this.fName = fName;
    }

    @Override
    public boolean isVisible() {
        return fVisible;
    }

    @Override
    public void setVisible(boolean fVisible) {
        this.fVisible = fVisible;
    }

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

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    /**
     * Returns false for null or another class. Apart from the shortcut for tagType below 3, names
     * " Pump" and "pump" with uuids "a" and "b" give true, while the same names with uuid "a" on
     * both give false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (tagType < 3 && this == o) {
            return true;
        }

        Tag tag = (Tag) o;

        // Compares the trimmed names of both tags.
        return (getName().equalsIgnoreCase(tag.getName()) && !uuid.equals(tag.getUuid()));
    }

    @Override
    public String toString() {
        return fName;
    }

    /**
     * @return ContentValues object to insert/updated in the database
     */
    public ContentValues getContentValuesFromTag() {

        // The name goes in trimmed through getName and the flags go in as Boolean values; UI-only
        // fields are left out.
        ContentValues cValues = new ContentValues();
        cValues.put("uuid", getUuid());
        cValues.put("uuid_tTagHeader", getUuid_tTagHeader());
        cValues.put("fName", getName());
        cValues.put("fVisible", isVisible());
        cValues.put("fDeleted", isDeleted());
        cValues.put("fCreatedTs", getCreatedTs());
        cValues.put("fModifiedTs", getModifiedTs());
        cValues.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        cValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
        cValues.put("fSyncStatus", getSyncStatus());
        cValues.put("uuid_tBusiness", getUuid_tBusiness());

        return cValues;
    }

}
