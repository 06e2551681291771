/*
 * Holds one user's consent choices for account, group-task and product-feature updates, filled by
 * Gson from the keys in @SerializedName and written locally through getContentValuesFromUserGdpr.
 * The flags are ints rather than booleans and pass through unchanged, and the row includes id and
 * a server timestamp.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import annotation.FieldName;

@Keep
public class UserGdpr {

    @FieldName(name = "fCreatedTs")
    @SerializedName("fCreatedTs")
    public long fCreatedTs;

    /**
     * fDeleted and the three receive flags are ints, parsed and stored as plain numbers with no
     * boolean adapter.
     */
    @FieldName(name = "fDeleted")
    @SerializedName("fDeleted")
    public int fDeleted;

    @FieldName(name = "fReceiveAccountUpdates")
    @SerializedName("fReceiveAccountUpdates")
    public int fReceiveAccountUpdates;

    @FieldName(name = "fReceiveGroupTaskUpdates")
    @SerializedName("fReceiveGroupTaskUpdates")
    public int fReceiveGroupTaskUpdates;

    @FieldName(name = "fReceiveProductFeatureUpdates")
    @SerializedName(value = "fReceiveProductFeatureUpdates")
    public int fReceiveProductFeatureUpdates;

    @FieldName(name = "fServerTs")
    @SerializedName("fServerTs")
    public long fServerTs;

    @FieldName(name = "id")
    @SerializedName("id")
    public int id;

    @FieldName(name = "uuid")
    @SerializedName("uuid")
    public String uuid = "";

    /**
     * Has no initializer, so this field and uuid_tUser_CreatedBy stay null when the JSON omits
     * them, and the ContentValues row then holds null for those columns.
     */
    @FieldName(name = "uuid_tUser")
    @SerializedName("uuid_tUser")
    public String uuid_tUser;

    @FieldName(name = "uuid_tUser_CreatedBy")
    @SerializedName("uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;

    @FieldName(name = "fSyncStatus")
    public int fSyncStatus;

    /**
     * Puts every annotated field, id included, through its getter with no conversion, so each
     * column receives exactly the stored value.
     */
    public ContentValues getContentValuesFromUserGdpr() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", getId());
        contentValues.put("uuid", getUuid());
        contentValues.put("uuid_tUser", getUuid_tUser());
        contentValues.put("fCreatedTs", getCreatedTs());
        contentValues.put("fServerTs", getServerTs());
        contentValues.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        contentValues.put("fDeleted", getDeleted());
        contentValues.put("fReceiveAccountUpdates", getReceiveAccountUpdates());
        contentValues.put("fReceiveGroupTaskUpdates", getReceiveGroupTaskUpdates());
        contentValues.put("fReceiveProductFeatureUpdates", getReceiveProductFeatureUpdates());
        contentValues.put("fSyncStatus", getSyncStatus());
        return contentValues;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public int getDeleted() {
        return fDeleted;
    }

    public void setDeleted(int fDeleted) {
        this.fDeleted = fDeleted;
    }

    public int getReceiveAccountUpdates() {
        return fReceiveAccountUpdates;
    }

    public void setReceiveAccountUpdates(int fReceiveAccountUpdates) {
        this.fReceiveAccountUpdates = fReceiveAccountUpdates;
    }

    public int getReceiveGroupTaskUpdates() {
        return fReceiveGroupTaskUpdates;
    }

    public void setReceiveGroupTaskUpdates(int fReceiveGroupTaskUpdates) {
        this.fReceiveGroupTaskUpdates = fReceiveGroupTaskUpdates;
    }

    public int getReceiveProductFeatureUpdates() {
        return fReceiveProductFeatureUpdates;
    }

    public void setReceiveProductFeatureUpdates(int fReceiveProductFeatureUpdates) {
        this.fReceiveProductFeatureUpdates = fReceiveProductFeatureUpdates;
    }

    public long getServerTs() {
        return fServerTs;
    }

    public void setServerTs(long fServerTs) {
        this.fServerTs = fServerTs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid_tUser() {
        return uuid_tUser;
    }

    public void setUuid_tUser(String uuid_tUser) {
        this.uuid_tUser = uuid_tUser;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }
}
