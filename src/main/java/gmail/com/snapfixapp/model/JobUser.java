/*
 * Holds job, user-business and business uuids, a deleted flag, creation, modification and
 * last-seen timestamps, creator and modifier uuids and a sync status. Gson fills the fields by
 * their SerializedName keys. getContentValuesFromJobUser copies all eleven fields through the
 * getters into a ContentValues map keyed by the ColumnInfo names. It does not extend Base, so its
 * isDeleted and setDeleted override nothing.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobUser
{
    /**
     * Every field except uuid_tBusiness has an initializer. An object from the no-argument
     * constructor, or from Gson with JSON that lacks a key, therefore reads "", false or 0 for
     * that field instead of null.
     */
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid = "";

    @SerializedName("uuid_tJob")
    @ColumnInfo(name = "uuid_tJob")
    public String uuid_tJob = "";

    @SerializedName("uuid_tUserBusiness")
    @ColumnInfo(name = "uuid_tUserBusiness")
    public String uuid_tUserBusiness = "";

    @JsonAdapter(BooleanJsonDeserializer.class)
    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    public boolean fDeleted = false;

    @SerializedName("fCreatedTs")
    @ColumnInfo(name = "fCreatedTs")
    public long fCreatedTs = 0;

    @SerializedName("fModifiedTs")
    @ColumnInfo(name = "fModifiedTs")
    public long fModifiedTs = 0;

    @SerializedName("uuid_tUser_CreatedBy")
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy = "";

    @SerializedName("uuid_tUser_ModifiedBy")
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy = "";

    /**
     * Has no SerializedName annotation, unlike every other field, but still goes into the row.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus = ConstantData.SYNC_COMPLETE;

    /**
     * The field is spelled fLastSeenTS with a capital S, while the JSON key, column name, map key
     * and constructor parameter use fLastSeenTs.
     */
    @SerializedName("fLastSeenTs")
    @ColumnInfo(name = "fLastSeenTs")
    public long fLastSeenTS = 0;

    /**
     * The one field with no initializer, so it is null on a no-argument object until set.
     */
    @SerializedName("uuid_tBusiness")
    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

    public JobUser() {
    }

    /**
     * Argument order differs from field order: uuid_tBusiness and fLastSeenTs come last, after
     * fSyncStatus. Each argument replaces the field's default, null strings included.
     */
    public JobUser(String uuid, String uuid_tJob, String uuid_tUserBusiness, boolean fDeleted, long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int fSyncStatus, String uuid_tBusiness, long fLastSeenTs) {
        this.uuid = uuid;
        this.uuid_tJob = uuid_tJob;
        this.uuid_tUserBusiness = uuid_tUserBusiness;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
        this.uuid_tBusiness = uuid_tBusiness;
        this.fLastSeenTS = fLastSeenTs;
    }

    /**
     * Writes eleven entries, one per field, under the ColumnInfo names; there is no id key because
     * the class has no id field. Example: a default object with only uuid set to "u1" yields
     * uuid=u1, empty strings for the other uuids, uuid_tBusiness=null, fDeleted=false, zeros for
     * the timestamps and fSyncStatus equal to ConstantData.SYNC_COMPLETE.
     */
    public ContentValues getContentValuesFromJobUser()
    {
        ContentValues cv = new ContentValues();

        cv.put("uuid",getUuid());
        cv.put("uuid_tJob",getUuid_tJob());
        cv.put("uuid_tUserBusiness",getUuid_tUserBusiness());
        cv.put("fDeleted",isDeleted());
        cv.put("fCreatedTs",getCreatedTs());
        cv.put("fModifiedTs",getModifiedTs());
        cv.put("uuid_tUser_CreatedBy",getUuid_tUser_CreatedBy());
        cv.put("uuid_tUser_ModifiedBy",getUuid_tUser_ModifiedBy());
        cv.put("fSyncStatus",getSyncStatus());
        cv.put("uuid_tBusiness",getUuid_tBusiness());
        cv.put("fLastSeenTs",getLastSeenTS());

        return cv;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public long getLastSeenTS() {
        return fLastSeenTS;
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

    public String getUuid_tUserBusiness() {
        return uuid_tUserBusiness;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    public boolean isDeleted() {
        return fDeleted;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public void setDeleted(boolean deleted) {
        this.fDeleted = deleted;
    }

    public void setLastSeenTS(long fLastSeenTS) {
        this.fLastSeenTS = fLastSeenTS;
    }

    public void setModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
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

    public void setUuid_tJob(String uuid_tJob) {
        this.uuid_tJob = uuid_tJob;
    }

    public void setUuid_tUserBusiness(String uuid_tUserBusiness) {
        this.uuid_tUserBusiness = uuid_tUserBusiness;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }
}
