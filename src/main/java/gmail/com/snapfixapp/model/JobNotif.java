/*
 * Represents a notification attached to a job. It holds title and description text, date and time
 * strings, a notification timestamp and an effective-from/effective-to pair, along with deletion,
 * audit and sync fields and the owning business. Each field carries matching Gson and Room names,
 * and getContentValuesFromJobNotif copies the fields into a ContentValues row through the getters.
 * The no-argument constructor gives a blank object, while the long constructor fills every field
 * declared here.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobNotif extends Base {
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid;
    @SerializedName("uuid_tJob")
    @ColumnInfo(name = "uuid_tJob")
    public String uuid_tJob;
    @SerializedName("uuid_tNotifRepeatType")
    @ColumnInfo(name = "uuid_tNotifRepeatType")
    public String uuid_tNotifRepeatType;
    @SerializedName("fTitle")
    @ColumnInfo(name = "fTitle")
    public String fTitle;
    @SerializedName("fDescription")
    @ColumnInfo(name = "fDescription")
    public String fDescription;
    /**
     * The date and time are kept as raw strings beside the numeric fNotifTs; this class never
     * converts between them or checks that they agree.
     */
    @SerializedName("fDate")
    @ColumnInfo(name = "fDate")
    public String fDate;
    @SerializedName("fTime")
    @ColumnInfo(name = "fTime")
    public String fTime;
    @SerializedName("fNotifTs")
    @ColumnInfo(name = "fNotifTs")
    public long fNotifTs;
    /**
     * Nothing here checks that fEffectiveFromTs comes before fEffectiveToTs; both default to 0.
     */
    @SerializedName("fEffectiveFromTs")
    @ColumnInfo(name = "fEffectiveFromTs")
    public long fEffectiveFromTs;
    @SerializedName("fEffectiveToTs")
    @ColumnInfo(name = "fEffectiveToTs")
    public long fEffectiveToTs;
    /**
     * Gson reads this field through BooleanJsonDeserializer instead of its default boolean
     * handling.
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
     * This field carries only ColumnInfo and has no SerializedName name, unlike the fields around it.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;
    /**
     * The no-argument constructor does not set this field, so it stays null there.
     */
    @SerializedName("uuid_tBusiness")
    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

    /**
     * Every String field except uuid_tBusiness becomes empty here, and the timestamps and the
     * deleted flag start at 0 and false.
     */
    public JobNotif() {
        uuid = "";
        uuid_tJob = "";
        uuid_tNotifRepeatType = "";
        fTitle = "";
        fDescription = "";
        fDate = "";
        fTime = "";
        fNotifTs = 0;
        fEffectiveFromTs = 0;
        fEffectiveToTs = 0;
        fDeleted = false;
        fCreatedTs = 0;
        fModifiedTs = 0;
        uuid_tUser_CreatedBy = "";
        uuid_tUser_ModifiedBy = "";
        // A new object starts with ConstantData.SYNC_COMPLETE; any other status has to be set
        // through setSyncStatus.
        fSyncStatus = ConstantData.SYNC_COMPLETE;
    }

    /**
     * Reads through the getters rather than the fields, so a subclass overriding a getter changes
     * what is written. The keys match the ColumnInfo names, and all seventeen columns are
     * included.
     */
    public ContentValues getContentValuesFromJobNotif() {
        ContentValues values = new ContentValues();
        values.put("uuid", getUuid());
        values.put("uuid_tJob", getUuid_tJob());
        values.put("uuid_tNotifRepeatType", getUuid_tNotifRepeatType());
        values.put("fTitle", getTitle());
        values.put("fDescription", getDescription());
        values.put("fDate", getDate());
        values.put("fTime", getTime());
        values.put("fNotifTs", getNotifTs());
        values.put("fEffectiveFromTs", getEffectiveFromTs());
        values.put("fEffectiveToTs", getEffectiveToTs());
        // Stored as a Boolean value, whereas JobLink writes its fDeleted as an int.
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

    public String getDate() {
        return fDate;
    }

    public String getDescription() {
        return fDescription;
    }

    public long getEffectiveFromTs() {
        return fEffectiveFromTs;
    }

    public long getEffectiveToTs() {
        return fEffectiveToTs;
    }

    public long getModifiedTs() {
        return fModifiedTs;
    }

    public long getNotifTs() {
        return fNotifTs;
    }

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public String getTime() {
        return fTime;
    }

    public String getTitle() {
        return fTitle;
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

    public String getUuid_tNotifRepeatType() {
        return uuid_tNotifRepeatType;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    /**
     * Overrides Base, so code holding this object as a Base reads the fDeleted field declared in
     * this class.
     */
    @Override
    public boolean isDeleted() {
        return fDeleted;
    }

    public void setCreatedTs(long createdTs) {
        this.fCreatedTs = createdTs;
    }

    public void setDate(String date) {
        this.fDate = date;
    }

    /**
     * Overrides Base as well, so setting the flag through a Base reference updates this class's
     * fDeleted.
     */
    @Override
    public void setDeleted(boolean deleted) {
        this.fDeleted = deleted;
    }

    public void setDescription(String description) {
        this.fDescription = description;
    }

    public void setEffectiveFromTs(long effectiveFromTs) {
        this.fEffectiveFromTs = effectiveFromTs;
    }

    public void setEffectiveToTs(long effectiveToTs) {
        this.fEffectiveToTs = effectiveToTs;
    }

    public void setModifiedTs(long modifiedTs) {
        this.fModifiedTs = modifiedTs;
    }

    public void setNotifTs(long notifTs) {
        this.fNotifTs = notifTs;
    }

    public void setSyncStatus(int syncStatus) {
        this.fSyncStatus = syncStatus;
    }

    public void setTime(String time) {
        this.fTime = time;
    }

    public void setTitle(String title) {
        this.fTitle = title;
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

    public void setUuid_tNotifRepeatType(String uuid_tNotifRepeatType) {
        this.uuid_tNotifRepeatType = uuid_tNotifRepeatType;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    /**
     * Assigns each argument to its matching field; title, description, date and time go into the
     * f-prefixed fields of the same meaning.
     */
    public JobNotif(int id, String uuid, String uuid_tJob, String uuid_tNotifRepeatType, String title, String description, String date, String time, long notifTs, long effectiveFromTs, long effectiveToTs, boolean deleted, long createdTs, long modifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int syncStatus, String uuid_tBusiness) {
        this.uuid = uuid;
        this.uuid_tJob = uuid_tJob;
        this.uuid_tNotifRepeatType = uuid_tNotifRepeatType;
        this.fTitle = title;
        this.fDescription = description;
        this.fDate = date;
        this.fTime = time;
        this.fNotifTs = notifTs;
        this.fEffectiveFromTs = effectiveFromTs;
        this.fEffectiveToTs = effectiveToTs;
        this.fDeleted = deleted;
        this.fCreatedTs = createdTs;
        this.fModifiedTs = modifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = syncStatus;
        this.uuid_tBusiness = uuid_tBusiness;
    }
}
