/*
 * Holds one queued notification (its uuid, business uuid, JSON payload and creation time) and
 * turns it into ContentValues for an SQLite insert. It is filled either by the no-argument
 * constructor plus setters or by the four-argument constructor, and
 * getContentValuesFromPendingNotifications reads it afterwards.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

public class PendingNotifications {

    private String uuid, businessUUID, fJsonData;
    private long createdTS;

    /**
     * Defaults to empty strings and 0, so ContentValues built from an unfilled instance hold no
     * null strings.
     */
    public PendingNotifications() {
        uuid = "";
        createdTS = 0L;
        businessUUID = "";
        fJsonData = "";
    }

    public String getBusinessUUID() {
        return businessUUID;
    }

    /**
     * Prepares the content values of this notification for saving it into SQLite.
     * @return contentValues that is ready for insertion to SQLite.
     */
    public ContentValues getContentValuesFromPendingNotifications() {
        ContentValues contentValues = new ContentValues();
        // Keys differ from field names: the payload goes under json, the business uuid under
        // uuid_tBusiness and the time under fCreatedTs, so these keys must match the table's
        // columns.
        contentValues.put("uuid", getUuid());
        contentValues.put("json", getfJsonData());
        contentValues.put("uuid_tBusiness", getBusinessUUID());
        contentValues.put("fCreatedTs", getCreatedTS());

        return contentValues;
    }

    public long getCreatedTS() {
        return createdTS;
    }

    public String getUuid() {
        return uuid;
    }

    public String getfJsonData() {
        return fJsonData;
    }

    public void setBusinessUUID(String businessUUID) {
        this.businessUUID = businessUUID;
    }

    public void setCreatedTS(long createdTS) {
        this.createdTS = createdTS;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setfJsonData(String fJsonData) {
        this.fJsonData = fJsonData;
    }

    /**
     * Stores its arguments as given; a null passed here is kept and reaches the ContentValues.
     */
    public PendingNotifications(String uuid, String businessUUID, String fJsonData, long createdTS) {
        this.uuid = uuid;
        this.businessUUID = businessUUID;
        this.fJsonData = fJsonData;
        this.createdTS = createdTS;
    }
}
