/*
 * Holds one record of a user viewing a business. Each field is tied to a Room column name.
 * getContentValuesFromLogBusinessViewedUser turns the record into ContentValues for a direct
 * database write, keyed by those same column names. The getters and setters only read and write
 * the public fields. The no-argument constructor leaves every field at its Java default except
 * uuid, which starts as an empty string.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

@Keep
public class LogBusinessViewedUser {

    /**
     * Not written by getContentValuesFromLogBusinessViewedUser, so whatever value the row has in
     * this column is not set from this object.
     */
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "uuid")
    public String uuid = "";

    @ColumnInfo(name = "fViewedTs")
    public long fViewedTs;

    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;

    @ColumnInfo(name = "fCreatedTs")
    public long fCreatedTs;

    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

    @ColumnInfo(name = "uuid_tUser")
    public String uuid_tUser;

    /**
     * Never put into the ContentValues below. An insert built from them leaves this column at its
     * table default, and an update leaves it unchanged.
     */
    @ColumnInfo(name = "fServerTs")
    public long fServerTs;

    public ContentValues getContentValuesFromLogBusinessViewedUser() {
        ContentValues cv = new ContentValues();
        cv.put("uuid", getUuid());
        cv.put("uuid_tUser", getUuid_tUser());
        cv.put("uuid_tBusiness", getUuid_tBusiness());
        cv.put("fCreatedTs", getCreatedTs());
        cv.put("fViewedTs", getViewedTs());
        cv.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        cv.put("fSyncStatus", getSyncStatus());
        return cv;
    }

    public LogBusinessViewedUser(){
    }


    /**
     * Fills every field except id and fServerTs, which stay 0 until their setters are called.
     */
    public LogBusinessViewedUser(String uuid, long fViewedTs, int fSyncStatus, String uuid_tUser_CreatedBy, long fCreatedTs, String uuid_tBusiness, String uuid_tUser) {
        this.uuid = uuid;
        this.fViewedTs = fViewedTs;
        this.fSyncStatus = fSyncStatus;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.fCreatedTs = fCreatedTs;
        this.uuid_tBusiness = uuid_tBusiness;
        this.uuid_tUser = uuid_tUser;
    }

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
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

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public String getUuid_tUser() {
        return uuid_tUser;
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

    public void setViewedTs(long fViewedTs) {
        this.fViewedTs = fViewedTs;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public void setUuid_tUser(String uuid_tUser) {
        this.uuid_tUser = uuid_tUser;
    }

    public void setServerTs(long fServerTs) {
        this.fServerTs = fServerTs;
    }
}
