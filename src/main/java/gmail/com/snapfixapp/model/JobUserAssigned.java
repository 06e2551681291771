/*
 * Holds an id, job, user and business uuids, created, modified, server and last-seen timestamps,
 * creator and modifier uuids, a sync status and a deleted flag. Gson fills the fields by their
 * SerializedName keys. getContentValuesFromJobUserAssigned copies part of them through the getters
 * into a ContentValues map keyed by ColumnInfo names. The nine-argument constructor sits after the
 * accessors and always starts the record as not deleted.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobUserAssigned {
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;

    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid = "";

    @SerializedName("uuid_tJob")
    @ColumnInfo(name = "uuid_tJob")
    public String uuid_tJob;

    @SerializedName("uuid_tUser")
    @ColumnInfo(name = "uuid_tUser")
    public String uuid_tUser;

    @SerializedName("uuid_tBusiness")
    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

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
     * Has no SerializedName annotation, unlike the other fields.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    /**
     * Gson reads this flag through BooleanJsonDeserializer; on a no-argument object it holds
     * Java's default, false.
     */
    @JsonAdapter(BooleanJsonDeserializer.class)
    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    public boolean fDeleted;

    /**
     * Has no getter or setter, so other code reaches it only through the public field, and the map
     * builder does not read it.
     */
    @SerializedName("fLastSeenTs")
    @ColumnInfo(name = "fLastSeenTs")
    public long fLastSeenTs;

    /**
     * Leaves uuid as "" and every other field at Java's default of null, 0 or false; Gson builds
     * instances through this constructor.
     */
    public JobUserAssigned() {

    }

    /**
     * Puts ten keys: uuid, the job, user and business uuids, fDeleted, both created and modified
     * timestamps, the creator and modifier uuids and fSyncStatus. id, fServerTs and fLastSeenTs
     * stay on the object only, so the map carries no value for those columns.
     */
    public ContentValues getContentValuesFromJobUserAssigned() {

        ContentValues cv = new ContentValues();

        cv.put("uuid",getUuid());
        cv.put("uuid_tJob",getUuid_tJob());
        cv.put("uuid_tUser",getUuid_tUser());
        cv.put("uuid_tBusiness",getUuid_tBusiness());
        cv.put("fDeleted",isDeleted());
        cv.put("fCreatedTs",getCreatedTs());
        cv.put("fModifiedTs",getModifiedTs());
        cv.put("uuid_tUser_CreatedBy",getUuid_tUser_CreatedBy());
        cv.put("uuid_tUser_ModifiedBy",getUuid_tUser_ModifiedBy());
        cv.put("fSyncStatus",getSyncStatus());

        return cv;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public int getId() {
        return id;
    }

    public long getModifiedTs() {
        return fModifiedTs;
    }

    public long getServerTs() {
        return fServerTs;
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

    public String getUuid_tUser() {
        return uuid_tUser;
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
        fDeleted = deleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public void setServerTs(long fServerTs) {
        this.fServerTs = fServerTs;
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

    public void setUuid_tUser(String uuid_tUser) {
        this.uuid_tUser = uuid_tUser;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    /**
     * Sets nine fields from its arguments and forces fDeleted to false; id, fServerTs and
     * fLastSeenTs have no parameters and stay 0. Example: new JobUserAssigned("a", "j", "u", "b",
     * 10, 20, "c", "m", 1) gives isDeleted() false and getServerTs() 0.
     */
    public JobUserAssigned(String uuid, String uuid_tJob, String uuid_tUser, String uuid_tBusiness, long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int fSyncStatus) {
        this.uuid = uuid;
        this.uuid_tJob = uuid_tJob;
        this.uuid_tUser = uuid_tUser;
        this.uuid_tBusiness = uuid_tBusiness;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
        this.fDeleted = false;
    }
}
