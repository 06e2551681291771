/*
 * Holds one record of a user viewing a job, including the job's business. Each field is tied to a
 * Room column name. getContentValuesFromLogJobViewedUser turns it into ContentValues keyed by the
 * same names for a direct database write. Unlike the business-view record, it has only the
 * implicit no-argument constructor, so callers fill it through the setters or the public fields.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

@Keep
public class LogJobViewedUser {

    /**
     * Left out of the ContentValues below, so the row's id is not set from this object.
     */
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "uuid")
    public String uuid = "";

    @ColumnInfo(name = "uuid_tJob")
    public String uuid_tJob;

    @ColumnInfo(name = "uuid_tUser")
    public String uuid_tUser;

    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

    @ColumnInfo(name = "fCreatedTs")
    public long fCreatedTs;

    @ColumnInfo(name = "fViewedTs")
    public long fViewedTs;

    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;

    /**
     * Also left out of the ContentValues. Writes built from this object do not touch the stored
     * server timestamp.
     */
    @ColumnInfo(name = "fServerTs")
    public long fServerTs;

    public ContentValues getContentValuesFromLogJobViewedUser() {
        ContentValues cv = new ContentValues();
        cv.put("uuid", getUuid());
        cv.put("uuid_tJob", getUuid_tJob());
        cv.put("uuid_tUser", getUuid_tUser());
        cv.put("uuid_tBusiness", getUuid_tBusiness());
        cv.put("fCreatedTs", getCreatedTs());
        cv.put("fViewedTs", getViewedTs());
        cv.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        cv.put("fSyncStatus", getSyncStatus());
        return cv;
    }

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUuid_tJob() {
        return uuid_tJob;
    }

    public String getUuid_tUser() {
        return uuid_tUser;
    }

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public long getViewedTs() {
        return fViewedTs;
    }

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public long getServerTs() {
        return this.fServerTs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuid_tJob(String uuid_tJob) {
        this.uuid_tJob = uuid_tJob;
    }

    public void setUuid_tUser(String uuid_tUser) {
        this.uuid_tUser = uuid_tUser;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public void setViewedTs(long fViewedTs) {
        this.fViewedTs = fViewedTs;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setServerTs(long fServerTs) {
        this.fServerTs = fServerTs;
    }
}
