/*
 * Carries one time-and-cost entry tied to business, job and user UUIDs, with timestamps, a deleted
 * flag and a sync status. The same keys serve three mappings: Gson reads JSON through the
 * SerializedName keys, Room sees columns through the ColumnInfo keys, and
 * getContentValuesFromTimeCost writes a ContentValues map keyed by column name. The two full
 * constructors fill most fields, but neither sets id, fDescription or fServerTs; those come from
 * setters, direct field writes or deserialization. Keep stops code shrinking from stripping or
 * renaming the class and its fields, which the reflection-based Gson and Room mappings rely on.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * One time/cost record for a job. Each stored field uses the same key string in its SerializedName and ColumnInfo
 * annotations and in getContentValuesFromTimeCost. Renaming a column means changing all three
 * together, or the values stop lining up.
 */
@Keep
public class TimeCost extends Base {

    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;

    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid;

    @SerializedName("uuid_tBusiness")
    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

    @SerializedName("uuid_tJob")
    @ColumnInfo(name = "uuid_tJob")
    public String uuid_tJob;

    @SerializedName("uuid_tUser")
    @ColumnInfo(name = "uuid_tUser")
    public String uuid_tUser;

    @SerializedName("fTitle")
    @ColumnInfo(name = "fTitle")
    public String fTitle;

    @SerializedName("fDescription")
    @ColumnInfo(name = "fDescription")
    public String fDescription;

    @SerializedName("fOfficialTs")
    @ColumnInfo(name = "fOfficialTs")
    public long fOfficialTs;

    @SerializedName("fTime_ms")
    @ColumnInfo(name = "fTime_ms")
    public long fTimeMs;

    @SerializedName("fCost_std_currency_code")
    @ColumnInfo(name = "fCost_std_currency_code")
    public String fCostStdCurrencyCode;

    @SerializedName("fCost_decimal")
    @ColumnInfo(name = "fCost_decimal")
    public double fCostDecimal;

    /**
     * Gson parses this one field with BooleanJsonDeserializer instead of its default boolean
     * handling; every other field uses Gson's defaults.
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

    @SerializedName("fServerTs")
    @ColumnInfo(name = "fServerTs")
    public long fServerTs;

    @SerializedName("uuid_tUser_CreatedBy")
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;

    @SerializedName("uuid_tUser_ModifiedBy")
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy;

    /**
     * Has an ColumnInfo key but no SerializedName key, unlike the fields above. It is still written by
     * getContentValuesFromTimeCost.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    /**
     * Carries no key annotation and is not written by getContentValuesFromTimeCost, so it never
     * reaches the ContentValues map and lives only on the object.
     */
    public int updateStatus;

    {
        // An instance initializer runs before every constructor body, so the no-argument
        // constructor, which Gson uses when one exists, leaves uuid as an empty string rather than
        // null if the JSON has no uuid key. The two full constructors then overwrite it with
        // whatever they are given, including null.
        uuid = "";
    }

    /**
     * Copies all 18 stored fields into a new ContentValues, reading each one through its getter.
     * Every key must equal its field's ColumnInfo name; a mismatched key targets a different or
     * nonexistent column.
     */
    public ContentValues getContentValuesFromTimeCost() {

        ContentValues contentValues = new ContentValues();

        // id is always included, so a record never given an id through setId or deserialization
        // goes out with id 0.
        contentValues.put("id", getId());
        contentValues.put("uuid", getUuid());
        contentValues.put("uuid_tBusiness", getUuid_tBusiness());
        contentValues.put("uuid_tJob", getUuid_tJob());
        contentValues.put("uuid_tUser", getUuid_tUser());
        contentValues.put("fTitle", getTitle());
        contentValues.put("fDescription", getDescription());
        contentValues.put("fOfficialTs", getOfficialTs());
        contentValues.put("fTime_ms", getTimeMs());
        contentValues.put("fCost_std_currency_code", getCostStdCurrencyCode());
        contentValues.put("fCost_decimal", getCostDecimal());
        // The flag is stored as a Boolean; SQLite binding turns it into 1 or 0.
        contentValues.put("fDeleted", isDeleted());
        contentValues.put("fCreatedTs", getCreatedTs());
        contentValues.put("fModifiedTs", getModifiedTs());
        contentValues.put("fServerTs", getServerTs());
        contentValues.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        contentValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
        // fSyncStatus is the one key here that has no JSON counterpart, so a value that reaches
        // this map from a server response must have been set locally.
        contentValues.put("fSyncStatus", getSyncStatus());

        return contentValues;
    }

    /**
     * Leaves fTimeMs at 0, and id, fDescription and fServerTs at their defaults (0, null and 0).
     * Use the other overload when a duration is known.
     */
    public TimeCost(String uuid, String uuid_tBusiness, String uuid_tJob, String uuid_tUser, String fTitle, long fOfficialTs, String fCostStdCurrencyCode, double fCostDecimal, boolean fDeleted, long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int fSyncStatus) {
        this.uuid = uuid;
        this.uuid_tBusiness = uuid_tBusiness;
        this.uuid_tJob = uuid_tJob;
        this.uuid_tUser = uuid_tUser;
        this.fTitle = fTitle;
        this.fOfficialTs = fOfficialTs;
        this.fCostStdCurrencyCode = fCostStdCurrencyCode;
        this.fCostDecimal = fCostDecimal;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
    }

    /**
     * Sets the same fields as the constructor above plus fTimeMs, with the currency code and cost
     * moved to the end. Java picks between the two overloads by the argument after fOfficialTs. A
     * long, such as a duration of 90000 ms, selects this one, and a String currency code selects
     * the other.
     */
    public TimeCost(String uuid, String uuid_tBusiness, String uuid_tJob, String uuid_tUser, String fTitle, long fOfficialTs, long fTimeMs, boolean fDeleted, long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int fSyncStatus, String fCostStdCurrencyCode, double fCostDecimal) {
        this.uuid = uuid;
        this.uuid_tBusiness = uuid_tBusiness;
        this.uuid_tJob = uuid_tJob;
        this.uuid_tUser = uuid_tUser;
        this.fTitle = fTitle;
        this.fOfficialTs = fOfficialTs;
        this.fTimeMs = fTimeMs;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
        this.fCostStdCurrencyCode = fCostStdCurrencyCode;
        this.fCostDecimal = fCostDecimal;
    }

    public TimeCost() {
    }

    public double getCostDecimal() {
        return fCostDecimal;
    }

    public String getCostStdCurrencyCode() {
        return fCostStdCurrencyCode;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public String getDescription() {
        return fDescription;
    }

    public int getId() {
        return id;
    }

    public long getModifiedTs() {
        return fModifiedTs;
    }

    public long getOfficialTs() {
        return fOfficialTs;
    }

    public long getServerTs() {
        return fServerTs;
    }

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public long getTimeMs() {
        return fTimeMs;
    }

    public String getTitle() {
        return fTitle;
    }

    public int getUpdateStatus() {
        return updateStatus;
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

    public String getUuid_tUser() {
        return uuid_tUser;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    /**
     * Overrides Base, so code holding a Base reference reads this record's fDeleted flag.
     */
    @Override
    public boolean isDeleted() {
        return fDeleted;
    }

    public void setCostDecimal(double fCostDecimal) {
        this.fCostDecimal = fCostDecimal;
    }

    public void setCostStdCurrencyCode(String fCostStdCurrencyCode) {
        this.fCostStdCurrencyCode = fCostStdCurrencyCode;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    /**
     * Writes fDeleted directly, so the change shows up in the next getContentValuesFromTimeCost
     * map.
     */
    @Override
    public void setDeleted(boolean fDeleted) {
        this.fDeleted = fDeleted;
    }

    public void setDescription(String fDescription) {
        this.fDescription = fDescription;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public void setOfficialTs(long fOfficialTs) {
        this.fOfficialTs = fOfficialTs;
    }

    public void setServerTs(long fServerTs) {
        this.fServerTs = fServerTs;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public void setTimeMs(long fTimeMs) {
        this.fTimeMs = fTimeMs;
    }

    public void setTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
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

    public void setUuid_tUser(String uuid_tUser) {
        this.uuid_tUser = uuid_tUser;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }
}
