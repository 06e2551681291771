/*
 * Holds a record that ties together three uuid references (uuid_tJob, uuid_assetMain,
 * uuid_tBusiness) along with a deletion flag, timestamps and author uuids. Each field has a Gson
 * key for JSON and a ColumnInfo column name. getContentValues copies every field into a
 * ContentValues row under those column names, reading them through the getters. The getters and
 * setters only read and write the public fields, so direct field access and accessor calls see the
 * same state.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobAsset {

    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;

    /**
     * Starts as "" so an object built without a uuid writes an empty string rather than NULL. When
     * Gson fills the object through the implicit no-arg constructor, a JSON body lacking the uuid
     * key keeps this default.
     */
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid="";

    @SerializedName("uuid_tJob")
    @ColumnInfo(name = "uuid_tJob")
    public String uuid_tJob;

    @SerializedName("uuid_assetMain")
    @ColumnInfo(name = "uuid_assetMain")
    public String uuid_assetMain;

    @SerializedName("uuid_tBusiness")
    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

    /**
     * JSON values for this key are read through BooleanJsonDeserializer instead of Gson's built-in
     * boolean handling; every other field uses the default handling.
     */
    @SerializedName("fDeleted")
    @JsonAdapter(BooleanJsonDeserializer.class)
    @ColumnInfo(name = "fDeleted")
    public boolean fDeleted;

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
     * Carries only the ColumnInfo name, not the SerializedName key every other field has.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    /**
     * Builds a row whose keys match the ColumnInfo names field for field. id is always included, so an
     * object left at the default id 0 writes 0 rather than leaving the column out.
     */
    public ContentValues getContentValues(){
        // String fields that were never set are put as null, which stores NULL in their columns.
        ContentValues cv = new ContentValues();
        cv.put("id", getId());
        cv.put("uuid",getUuid());
        cv.put("uuid_tJob",getUuid_tJob());
        cv.put("uuid_assetMain",getUuid_assetMain());
        cv.put("uuid_tBusiness",getUuid_tBusiness());
        // The flag is put as a Boolean here, whereas JobAttribute keeps its fDeleted column as an
        // int.
        cv.put("fDeleted",getIsDeleted());
        cv.put("fCreatedTs",getfCreatedTs());
        cv.put("fModifiedTs",getfModifiedTs());
        cv.put("fServerTs",getfServerTs());
        cv.put("uuid_tUser_CreatedBy",getUuid_tUser_CreatedBy());
        cv.put("uuid_tUser_ModifiedBy",getUuid_tUser_ModifiedBy());
        // ContentValues keeps no column order, so putting fSyncStatus last has no effect on the
        // insert.
        cv.put("fSyncStatus",getfSyncStatus());
        return cv;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns fDeleted under a name that differs from the field; getContentValues reads the flag
     * through this method.
     */
    public boolean getIsDeleted() {
        return fDeleted;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUuid_assetMain() {
        return uuid_assetMain;
    }

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public String getUuid_tJob() {
        return uuid_tJob;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    public long getfCreatedTs() {
        return fCreatedTs;
    }

    public long getfModifiedTs() {
        return fModifiedTs;
    }

    public long getfServerTs() {
        return fServerTs;
    }

    public int getfSyncStatus() {
        return fSyncStatus;
    }

    /**
     * Changes only the in-memory field, so a row already built by getContentValues keeps the old
     * value.
     */
    public void setDeleted(boolean deleted) {
        fDeleted = deleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuid_assetMain(String uuid_assetMain) {
        this.uuid_assetMain = uuid_assetMain;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public void setUuid_tJob(String uuid_tJob) {
        this.uuid_tJob = uuid_tJob;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    public void setfCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public void setfModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public void setfServerTs(long fServerTs) {
        this.fServerTs = fServerTs;
    }

    /**
     * The next getContentValues result picks up this value, because that method reads it through
     * getfSyncStatus.
     */
    public void setfSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

}
