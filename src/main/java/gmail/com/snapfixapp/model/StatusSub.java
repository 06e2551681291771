/*
 * Adds the server's numeric id to the columns inherited from Status; both constructors hand
 * everything else to Status, so id stays 0 until setId or the id key or column fills it.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

/**
 * One row of tLoc_StatusSub: the columns of a Status plus the server's numeric id.
 */
@Keep
public class StatusSub extends Status {

    @ColumnInfo(name = "id")
    @SerializedName("id")
    public int id;

    public StatusSub() {
        super();
    }

    /**
     * Takes the same nine values as Status's constructor, in its order.
     */
    public StatusSub(String uuid, String fName, int fSyncStatus, boolean fDeleted, String uuid_tBusiness,
                     long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy) {
        super(uuid, fName, fSyncStatus, fDeleted, uuid_tBusiness, fCreatedTs, fModifiedTs,
                uuid_tUser_CreatedBy, uuid_tUser_ModifiedBy);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
