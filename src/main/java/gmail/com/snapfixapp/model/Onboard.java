/*
 * Holds one onboarding entry made of an id, a uuid, a name and a sync status. It maps to Room
 * columns, and Gson fills the first three. getContentValuesFromOnboard writes all four fields,
 * including id, for a direct database write. The two constructors either take every value or set
 * safe defaults.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

@Keep
public class Onboard {

    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;

    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid;

    @SerializedName("fName")
    @ColumnInfo(name = "fName")
    public String fName;

    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    public Onboard(int id , String uuid , String fName , int fSyncStatus ){
        this.id = id;
        this.uuid = uuid;
        this.fName = fName;
        this.fSyncStatus = fSyncStatus;
    }

    /**
     * Defaults to an empty uuid and name instead of null. The sync status is
     * ConstantData.SYNC_COMPLETE, so a blank instance counts as already synced unless changed.
     */
    public Onboard(){
        this.id = 0;
        this.uuid = "";
        this.fName = "";
        this.fSyncStatus = ConstantData.SYNC_COMPLETE;
    }


    /**
     * Unlike the log models, this includes id, so the current id value (0 by default) is written
     * into the id column.
     */
    public ContentValues getContentValuesFromOnboard() {

            ContentValues cv = new ContentValues();
            cv.put("id",getId());
            cv.put("uuid",getUuid());
            cv.put("fName",getName());
            cv.put("fSyncStatus",getSyncStatus());

            return cv;

    }

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return fName;
    }

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String fName) {
        this.fName = fName;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }
}
