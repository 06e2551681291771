package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import s1.DbField;

import wc.JsonField;

/**
 * Model for a reaction on a job chat message. It maps to both database columns (DbField) and JSON
 * keys (JsonField).
 */
@Keep
public class LogSyleDorReaction {

    @DbField(name = "id")
    @JsonField("id")
    public int id;

    @DbField(name = "uuid")
    @JsonField("uuid")
    public String uuid = "";

    @DbField(name = "uuid_tUser")
    @JsonField("uuid_tUser")
    public String uuid_tUser;

    @DbField(name = "uuid_tSyleDor")
    @JsonField("uuid_tSyleDor")
    public String uuid_tSyleDor;

    /**
     * The Java name differs from the column and key. The annotation string, not the field name, is
     * what gets stored and read.
     */
    @DbField(name = "reaction_character")
    @JsonField("reaction_character")
    public String reactionCharacter;

    @DbField(name = "action")
    @JsonField("action")
    public int action;

    @DbField(name = "fCreatedTs")
    @JsonField("fCreatedTs")
    public long fCreatedTs;

    @DbField(name = "fServerTs")
    @JsonField("fServerTs")
    public long fServerTs;

    /**
     * Only this field has a DbField without a JsonField, so it carries no JSON key.
     */
    @DbField(name = "fSyncStatus")
    public int fSyncStatus;

    @DbField(name = "uuid_tUser_CreatedBy")
    @JsonField("uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;

    public LogSyleDorReaction() {
    }


    /**
     * Unlike the viewed-user logs, this includes id and fServerTs. A fresh object puts 0 in both
     * unless setId and setfServerTs were called first.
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
