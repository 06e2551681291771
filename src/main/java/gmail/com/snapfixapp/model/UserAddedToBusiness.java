/*
 * Holds one link from a user uuid to a business uuid, with a sync status, and turns it into
 * ContentValues for a table write. The id column is written only when it is positive. Objects
 * built by the three-argument constructor keep id at 0, so their values carry no id.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

@Keep
public class UserAddedToBusiness extends Base {

    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "uuid_tUser")
    public String uuid_tUser;

    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

    public int getId() {
        return id;
    }

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public String getUuid_tUser() {
        return uuid_tUser;
    }

    public int getfSyncStatus() {
        return fSyncStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public void setUuid_tUser(String uuid_tUser) {
        this.uuid_tUser = uuid_tUser;
    }

    public void setfSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    /**
     * Fills both uuids with "" and marks the link as synced, as the User no-argument constructor
     * does.
     */
    public UserAddedToBusiness(){
        uuid_tUser = "";
        fSyncStatus = ConstantData.SYNC_COMPLETE;
        uuid_tBusiness = "";
        id = 0;
    }

    /**
     * id is not assigned and keeps the int default 0.
     */
    public UserAddedToBusiness(String uuid_tUser, String uuid_tBusiness, int fSyncStatus){
        this.uuid_tUser = uuid_tUser;
        this.fSyncStatus = fSyncStatus;
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public ContentValues getContentValuesFromObject() {

        ContentValues values = new ContentValues();
        // A zero or negative id is left out, so the resulting values carry no id column at all.
        if(id > 0)
        values.put("id", getId());

        values.put("uuid_tUser", getUuid_tUser());
        values.put("uuid_tBusiness", getUuid_tBusiness());
        values.put("fSyncStatus", getfSyncStatus());
        return values;
    }
}
