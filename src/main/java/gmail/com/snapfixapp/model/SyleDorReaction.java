/*
 * Models one reaction row and turns it into a ContentValues map with one key for each of its
 * twelve fields. No constructor is declared, so Java supplies a no-arg one that Gson uses, and
 * every field except uuid starts at null or 0 until JSON or a setter fills it. getContentValues
 * reads each value through its getter, so getReactionCharacter's null-to-empty rule reaches the
 * row while other null strings are written as null.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

/**
 * A reaction attached to one chat entry through uuid_tSyleDor. It is written out as a
 * ContentValues row by getContentValues.
 */
@Keep
public class SyleDorReaction {
    /**
     * Has no initializer, so it is 0 until set, and getContentValues writes that 0 under id as
     * well.
     */
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;

    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid = "";

    @SerializedName("uuid_tUser")
    @ColumnInfo(name = "uuid_tUser")
    public String uuid_tUser;

    /**
     * Nothing in this class checks that a SyleDor with this uuid exists; it may also stay null.
     */
    @SerializedName("uuid_tSyleDor")
    @ColumnInfo(name = "uuid_tSyleDor")
    public String uuid_tSyleDor;

    @SerializedName("reaction_character")
    @ColumnInfo(name = "reaction_character")
    public String reactionCharacter;

    /**
     * This flag is an int, unlike SyleDor's boolean fDeleted. Anything that compares it must use
     * numbers.
     */
    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    public int fDeleted;

    @SerializedName("fCreatedTs")
    @ColumnInfo(name = "fCreatedTs")
    public long fCreatedTs;

    @SerializedName("fModifiedTs")
    @ColumnInfo(name = "fModifiedTs")
    public long fModifiedTs;

    /**
     * Only reactions carry a server timestamp. SyleDor has no matching field.
     */
    @SerializedName("fServerTs")
    @ColumnInfo(name = "fServerTs")
    public long fServerTs;

    @SerializedName("uuid_tUser_CreatedBy")
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;

    @SerializedName("uuid_tUser_ModifiedBy")
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy;

    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getUuid_tSyleDor() {
        return uuid_tSyleDor;
    }

    public void setUuid_tSyleDor(String uuid_tSyleDor) {
        this.uuid_tSyleDor = uuid_tSyleDor;
    }

    public String getReactionCharacter() {
        // Both null and "" come back as "", so neither callers nor the row see null; for example a
        // stored null gives "", and any non-empty value passes through unchanged.
        if (TextUtils.isEmpty(reactionCharacter)) {
            return "";
        } else {
            return reactionCharacter;
        }
    }

    public void setReactionCharacter(String reactionCharacter) {
        this.reactionCharacter = reactionCharacter;
    }

    public int getfDeleted() {
        return fDeleted;
    }

    public void setfDeleted(int fDeleted) {
        this.fDeleted = fDeleted;
    }

    public long getfCreatedTs() {
        return fCreatedTs;
    }

    public void setfCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public long getfModifiedTs() {
        return fModifiedTs;
    }

    public void setfModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public long getfServerTs() {
        return fServerTs;
    }

    public void setfServerTs(long fServerTs) {
        this.fServerTs = fServerTs;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    public int getfSyncStatus() {
        return fSyncStatus;
    }

    public void setfSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", getId());
        values.put("uuid", getUuid());
        values.put("uuid_tUser", getUuid_tUser());
        values.put("uuid_tSyleDor", getUuid_tSyleDor());
        values.put("reaction_character", getReactionCharacter());
        // Written as an int, so the stored flag is numeric just as it is on this object.
        values.put("fDeleted", getfDeleted());
        values.put("fCreatedTs", getfCreatedTs());
        values.put("fModifiedTs", getfModifiedTs());
        values.put("fServerTs", getfServerTs());
        values.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        values.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
        values.put("fSyncStatus", getfSyncStatus());
        return values;
    }
}
