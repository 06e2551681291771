/*
 * Holds one record of string references, a type, media and thumbnail URLs, a deleted flag,
 * timestamps, creator and modifier uuids and a sync status. Gson fills the public fields from JSON
 * by their SerializedName keys. getContentValuesFromJobTodoMedia reads every field through its
 * getter into a ContentValues map keyed by the ColumnInfo names, so the map shows whatever was
 * last set. isDeleted and setDeleted override methods declared in Base.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobTodoMedia extends Base {
    /**
     * The map carries this value under key id; the thirteen-argument constructor has no id
     * parameter, so it stays 0 there until setId or Gson sets it.
     */
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;

    /**
     * Starts as an empty string so a no-argument object returns "" from getUuid, but the full
     * constructor overwrites it with whatever is passed, null included.
     */
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid = "";

    @SerializedName("uuid_tJobTodo")
    @ColumnInfo(name = "uuid_tJobTodo")
    public String uuid_tJobTodo;

    @SerializedName("uuid_tJob")
    @ColumnInfo(name = "uuid_tJob")
    public String uuid_tJob;

    @SerializedName("uuid_tBusiness")
    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

    @SerializedName("fType")
    @ColumnInfo(name = "fType")
    public String fType;

    /**
     * The Java field is mediaUrl while the JSON key, column and map key are media_url; thumbUrl
     * and thumb_url split the same way, so search by the stored key, not the field name.
     */
    @SerializedName("media_url")
    @ColumnInfo(name = "media_url")
    public String mediaUrl;

    @SerializedName("thumb_url")
    @ColumnInfo(name = "thumb_url")
    public String thumbUrl;

    /**
     * Gson reads this field through BooleanJsonDeserializer instead of its built-in boolean
     * handling; the field is named isDeleted but is stored under fDeleted everywhere else.
     */
    @JsonAdapter(BooleanJsonDeserializer.class)
    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    public boolean isDeleted;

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
     * This is the only field without the SerializedName annotation, yet it is still written into the
     * ContentValues row.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    public JobTodoMedia() {
    }

    public JobTodoMedia(String uuid, String uuid_tJobTodo, String uuid_tJob, String uuid_tBusiness, String fType, String mediaUrl, String thumbUrl, boolean isDeleted, long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int fSyncStatus) {
        this.uuid = uuid;
        this.uuid_tJobTodo = uuid_tJobTodo;
        this.uuid_tJob = uuid_tJob;
        this.uuid_tBusiness = uuid_tBusiness;
        this.fType = fType;
        this.mediaUrl = mediaUrl;
        this.thumbUrl = thumbUrl;
        this.isDeleted = isDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.fServerTs = fServerTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
    }

    /**
     * Builds a new map with one entry per field, fifteen in all, each keyed by that field's
     * ColumnInfo name. Primitives are boxed into the matching put overload (int to Integer, long
     * to Long, boolean to Boolean) and null strings become null entries. Example: id 0 and
     * mediaUrl "a.jpg" give id=0 and media_url=a.jpg.
     */
    public ContentValues getContentValuesFromJobTodoMedia()
    {
        ContentValues cv = new ContentValues();

        // id goes in even while it is 0, so anything inserting this map supplies id 0 explicitly
        // rather than leaving the column out.
        cv.put("id",getId());
        cv.put("uuid",getUuid());
        cv.put("uuid_tJobTodo",getUuid_tJobTodo());
        cv.put("uuid_tJob",getUuid_tJob());
        cv.put("uuid_tBusiness",getUuid_tBusiness());
        cv.put("fType",getType());
        cv.put("media_url",getMediaUrl());
        cv.put("thumb_url",getThumbUrl());
        // The boolean is boxed to Boolean, which SQLite stores as 1 or 0.
        cv.put("fDeleted",isDeleted());
        cv.put("fCreatedTs",getCreatedTs());
        cv.put("fModifiedTs",getModifiedTs());
        cv.put("fServerTs",getServerTs());
        cv.put("uuid_tUser_CreatedBy",getUuid_tUser_CreatedBy());
        cv.put("uuid_tUser_ModifiedBy",getUuid_tUser_ModifiedBy());
        cv.put("fSyncStatus",getSyncStatus());

        return cv;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public int getId() {
        return id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public long getModifiedTs() {
        return fModifiedTs;
    }

    public long getServerTs() {
        return fServerTs;
    }

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getType() {
        return fType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public String getUuid_tJob() {
        return uuid_tJob;
    }

    public String getUuid_tJobTodo() {
        return uuid_tJobTodo;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    @Override
    public boolean isDeleted() {
        return isDeleted;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    @Override
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public void setServerTs(long fServerTs) {
        this.fServerTs = fServerTs;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setType(String fType) {
        this.fType = fType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public void setUuid_tJob(String uuid_tJob) {
        this.uuid_tJob = uuid_tJob;
    }

    public void setUuid_tJobTodo(String uuid_tJobTodo) {
        this.uuid_tJobTodo = uuid_tJobTodo;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }
}
