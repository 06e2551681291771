/*
 * Holds one reaction by a user to a tSyleDor item. It stores the reaction character plus an
 * integer action. Fields carry both Room column names and Gson names, so one instance can be
 * filled from JSON and then written locally. getContentValues maps all ten fields to their column
 * names. The no-argument constructor leaves uuid empty and every other field at its Java default.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

@Keep
public class LogSyleDorReaction {

    @ColumnInfo(name = "id")
    @SerializedName("id")
    public int id;

    /**
     * Starts as an empty string rather than null, so an unset uuid is written as "" instead of a
     * null column value.
     */
    @ColumnInfo(name = "uuid")
    @SerializedName("uuid")
    public String uuid = "";

    @ColumnInfo(name = "uuid_tUser")
    @SerializedName("uuid_tUser")
    public String uuid_tUser;

    @ColumnInfo(name = "uuid_tSyleDor")
    @SerializedName("uuid_tSyleDor")
    public String uuid_tSyleDor;

    @ColumnInfo(name = "reaction_character")
    @SerializedName("reaction_character")
    public String reactionCharacter;

    /**
     * Kept as a raw int; this class gives no meaning to particular values.
     */
    @ColumnInfo(name = "action")
    @SerializedName("action")
    public int action;

    @ColumnInfo(name = "fCreatedTs")
    @SerializedName("fCreatedTs")
    public long fCreatedTs;

    @ColumnInfo(name = "fServerTs")
    @SerializedName("fServerTs")
    public long fServerTs;

    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    @SerializedName("uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;

    public LogSyleDorReaction() {
    }


    /**
     * Unlike the two view-log classes, this writes every field including id and fServerTs. On a
     * freshly built object, id 0 and fServerTs 0 are sent as real values rather than left for the
     * database to supply.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("id", getId());
        cv.put("uuid", getUuid());
        cv.put("uuid_tUser", getUuid_tUser());
        cv.put("uuid_tSyleDor", getUuid_tSyleDor());
        cv.put("reaction_character", getReactionCharacter());
        cv.put("action", getAction());
        cv.put("fCreatedTs", getfCreatedTs());
        cv.put("fServerTs", getfServerTs());
        cv.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        cv.put("fSyncStatus", getfSyncStatus());

        return cv;

    }

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUuid_tUser() {
        return uuid_tUser;
    }

    public String getUuid_tSyleDor() {
        return uuid_tSyleDor;
    }

    public String getReactionCharacter() {
        return reactionCharacter;
    }

    public int getAction() {
        return action;
    }

    /**
     * Accessor names keep the f prefix here, unlike the other log models. Callers must use
     * getfCreatedTs, getfServerTs and getfSyncStatus.
     */
    public long getfCreatedTs() {
        return fCreatedTs;
    }

    public long getfServerTs() {
        return fServerTs;
    }

    public int getfSyncStatus() {
        return fSyncStatus;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuid_tUser(String uuid_tUser) {
        this.uuid_tUser = uuid_tUser;
    }

    public void setUuid_tSyleDor(String uuid_tSyleDor) {
        this.uuid_tSyleDor = uuid_tSyleDor;
    }

    public void setReactionCharacter(String reactionCharacter) {
        this.reactionCharacter = reactionCharacter;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setfCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public void setfServerTs(long fServerTs) {
        this.fServerTs = fServerTs;
    }

    public void setfSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }
}
