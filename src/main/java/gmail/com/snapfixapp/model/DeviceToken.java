/*
 * Holds one device's notification registration for a user: its identifiers, a timestamp and a set
 * of int settings. getContentValuesFromDeviceToken copies every field into an Android
 * ContentValues map keyed by table column names, ready for an SQLite insert or update. The
 * long-based constructor fills all fields at once; the no-arg constructor keeps the declared
 * defaults.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

public class DeviceToken {

    /**
     * Text fields start as empty strings rather than null, so an unset record writes empty strings
     * to its text columns.
     */
    private String deviceId = "";
    private String userUUID = "";
    private String deviceToken = "" ;
    private String deviceType = "";
    private String extra = "";
    /**
     * These six settings default to 1, while the two task settings below default to 0.
     */
    private int notification = 1;
    private int jobCreate = 1;
    private int jobUpdates = 1;
    private int colorUpdates = 1;
    private int flagUpdates = 1;
    private int otherUpdates = 1;
    /**
     * Stays 0 until set, and is written under the column key ts.
     */
    private long timestamp = 0L;
    private int taskCreatedByMe = 0;
    private int taskAssignedToMe = 0;

    public int getColorUpdates() {
        return colorUpdates;
    }

    /**
     * Writes all 14 fields, each under a fixed column key. Several keys differ from the field
     * names: ts holds timestamp, JobModified holds jobUpdates and ColourlUpdate holds
     * colorUpdates. Renaming a field therefore leaves its column unchanged, and the keys must keep
     * this exact spelling.
     */
    public ContentValues getContentValuesFromDeviceToken() {

        ContentValues contentValues = new ContentValues();

        contentValues.put("DeviceID", getDeviceId());
        contentValues.put("uuid_tUser", getUserUUID());
        contentValues.put("DeviceToken", getDeviceToken());
        contentValues.put("ts",getTimestamp());
        contentValues.put("DeviceType",getDeviceType());
        contentValues.put("Extra",getExtra());
        contentValues.put("Notification",getNotification());
        contentValues.put("JobCreate",getJobCreate());
        contentValues.put("JobModified",getJobUpdates());
        contentValues.put("ColourlUpdate",getColorUpdates());
        contentValues.put("FlagUpdate",getFlagUpdates());
        contentValues.put("OtherUpdate",getOtherUpdates());
        contentValues.put("TaskCreatedByMe",getTaskCreatedByMe());
        contentValues.put("TaskAssignedToMe",getTaskAssignedToMe());

        return contentValues;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExtra() {
        return extra;
    }

    public int getFlagUpdates() {
        return flagUpdates;
    }

    public int getJobCreate() {
        return jobCreate;
    }

    public int getJobUpdates() {
        return jobUpdates;
    }

    public int getNotification() {
        return notification;
    }

    public int getOtherUpdates() {
        return otherUpdates;
    }

    public int getTaskAssignedToMe() {
        return taskAssignedToMe;
    }

    public int getTaskCreatedByMe() {
        return taskCreatedByMe;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserUUID() {
        return userUUID;
    }

    public void setColorUpdates(int colorUpdates) {
        this.colorUpdates = colorUpdates;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFlagUpdates(int flagUpdates) {
        this.flagUpdates = flagUpdates;
    }

    public void setJobCreate(int jobCreate) {
        this.jobCreate = jobCreate;
    }

    public void setJobUpdates(int jobUpdates) {
        this.jobUpdates = jobUpdates;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public void setOtherUpdates(int otherUpdates) {
        this.otherUpdates = otherUpdates;
    }

    public void setTaskAssignedToMe(int taskAssignedToMe) {
        this.taskAssignedToMe = taskAssignedToMe;
    }

    public void setTaskCreatedByMe(int taskCreatedByMe) {
        this.taskCreatedByMe = taskCreatedByMe;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserUUID(String userUUID) {
        this.userUUID = userUUID;
    }

    /**
     * Parameter order is not field order: timestamp comes fourth, before deviceType, and
     * notification precedes jobCreate. Each long is turned into text and parsed back as an int, so
     * 1L becomes 1, while any value outside int range, such as 3000000000L, throws
     * NumberFormatException.
     */
    public DeviceToken(String deviceId, String userUUID, String deviceToken, long timestamp, String deviceType, String extra, long notification, long jobCreate, long jobUpdates, long colorUpdates, long flagUpdates, long otherUpdates, long taskCreatedByMe, long taskAssignedToMe) {
        this.deviceId = deviceId;
        this.userUUID = userUUID;
        this.deviceToken = deviceToken;
        this.timestamp = timestamp;
        this.deviceType = deviceType;
        this.extra = extra;
        this.jobCreate = Integer.parseInt(""+jobCreate);
        this.jobUpdates = Integer.parseInt(""+jobUpdates);
        this.colorUpdates = Integer.parseInt(""+colorUpdates);
        this.flagUpdates = Integer.parseInt(""+flagUpdates);
        this.otherUpdates = Integer.parseInt(""+otherUpdates);
        this.notification = Integer.parseInt(""+notification);
        this.taskCreatedByMe = Integer.parseInt(""+taskCreatedByMe);
        this.taskAssignedToMe = Integer.parseInt(""+taskAssignedToMe);
    }

    /**
     * Leaves every field at its declared default.
     */
    public DeviceToken() {
    }
}
