/*
 * Holds a user type that Gson reads from JSON and Room maps to columns of the same names, and can
 * turn it into ContentValues for a database write. A new object starts with id 0, an empty uuid
 * and name, and a sync status of SYNC_COMPLETE.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

@Keep
public class UserType {
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id = 0;
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid = "";
    @SerializedName("fName")
    @ColumnInfo(name = "fName")
    public String fName = "";
    /**
     * Unlike the other three fields, this one has no SerializedName annotation.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus = ConstantData.SYNC_COMPLETE;

    /**
     * The keys match the ColumnInfo names, so each value lands in the column Room maps to that
     * field. The sync status is written as well, so it takes its default or whatever was last set.
     */
    public ContentValues getContentValuesFromUserType() {
        ContentValues values = new ContentValues();
        values.put("id", getId());
        values.put("uuid", getUuid());
        values.put("fName", getName());
        values.put("fSyncStatus", getSyncStatus());
        return values;
    }
    /**
     * Copies the arguments as given, so a null uuid or name replaces the "" defaults.
     */
    public UserType(int id, String uuid, String fName, int fSyncStatus) {
        this.id = id;
        this.uuid = uuid;
        this.fName = fName;
        this.fSyncStatus = fSyncStatus;
    }

    /**
     * Leaves every field at its declared default.
     */
    public UserType() {

    }

    public int getId() {
        return id;
    }

    public String getName() {
        return fName;
    }

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public String getUuid() {
        return uuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String fName) {
        this.fName = fName;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
