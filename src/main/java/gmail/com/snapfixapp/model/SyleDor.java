/*
 * Models one chat entry of a job and turns it into a ContentValues row whose keys match the
 * @ColumnInfo names. Gson fills the annotated fields from the JSON keys named in @SerializedName.
 * Because a no-arg constructor exists, Gson runs it, so keys absent from the JSON keep the field
 * initializers and replySyleDorUUID reads "". The 17- and 18-argument constructors instead store
 * whatever the caller passes, nulls included. getContentValuesFromSyleDor reads most values
 * through the accessors, so getThumbnailUrl's null-to-empty rule reaches the row, while the AI
 * fields are read straight from the fields.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * One entry in a job's chat, kept as public fields with accessors and written out as a
 * ContentValues row by getContentValuesFromSyleDor. Most string fields start as "", but
 * uuid_tBusiness and the three AI fields start null. replySyleDorUUID also starts null unless the
 * no-arg constructor ran.
 */
@Keep
public class SyleDor extends Base {
    // Job task types:
    public static final int TEXT = 1;
    /**
     * These codes are plain ints; no method in this class reads or checks them, and setItemType
     * accepts any int, so a caller can store a number no constant names.
     */
    public static final int DRAWING = 2;
    public static final int IMAGE = 3;
    public static final int IMAGE_WITH_DESC = 4;
    public static final int VIDEO = 5;
    public static final int JOB_CREATED = 6;
    public static final int JOB_TITLE_CHANGED = 7;
    public static final int JOB_LOCATION_SET = 8;
    public static final int JOB_IMAGE_SET = 9;
    public static final int TODO_ADDED = 10;
    public static final int TODO_SELECTED = 11;
    public static final int TODO_UNSELECTED = 12;
    public static final int TAGS_TITLE_CHANGED = 13;
    public static final int TAG_SELECTED = 14;
    public static final int TAG_UNSELECTED = 15;
    public static final int TAG_ADDED = 16;
    public static final int TAG_DELETED = 17;
    public static final int TAG_EDITED = 18;
    public static final int STATUS_CHANGED = 19;
    public static final int SUB_STATUS_CHANGED = 20;
    public static final int USER_SELECTED = 21;
    public static final int USER_UNSELECTED = 22;
    public static final int USER_ADDED = 23;
    public static final int USER_DELETED = 24;
    public static final int NOTIFICATION_CREATED = 25;
    public static final int TODO_REMOVED = 26;
    public static final int TODO_EDITED = 27;
    public static final int JOB_ACCESS_CHANGE = 28;
    public static final int JOB_NOTE = 29;
    /**
     * No constant here takes 30; the codes go from JOB_NOTE at 29 straight to PLANNED_JOB at 31,
     * so a new code must be checked against the whole list, not just the last value.
     */
    public static final int PLANNED_JOB = 31;
    public static final int NFC_READ = 32;
    public static final int FLAG_SET = 33;
    public static final int FLAG_REMOVED = 34;
    public static final int TODO_MODIFIED = 35;
    public static final int DOCUMENT = 36;
    public static final int VOICE = 37;
    public static final int SCHEDULE_ADD = 38;
    public static final int SCHEDULE_UPDATE = 39;
    public static final int SCHEDULE_CANCEL = 40;
    public static final int TODO_UNCHECKED_ALL = 41;
    public static final int TODO_SIGNATURE = 42;
    public static final int USER_UNASSIGNED = 43;
    public static final int USER_ASSIGNED = 44;
    public static final int COST_ADDED = 45;
    public static final int COST_EDITED = 46;
    public static final int COST_REMOVED = 47;
    public static final int TIME_ADDED = 48;
    public static final int TIME_EDITED = 49;
    public static final int TIME_REMOVED = 50;
    public static final int SCHEDULE_NOTIFICATION = 51;
    public static final int JOB_CHAT_REACTION_USER = 52;
    public static final int SECTION_ADDED = 53;
    public static final int SECTION_UPDATE = 54;
    public static final int SECTION_DELETE = 55;
    public static final int TASK_REMINDER_SET = 56;
    public static final int TASK_REMINDER_REMOVED = 57;
    public static final int DAILY_TASK_REMINDER = 58;
    public static final int ASSET_ADDED = 59;
    public static final int ASSET_REMOVED = 60;
    public static final int TASK_AUTO_YELLOW_GREEN = 61;
    /**
     * No constant here uses 62, 63 or 64; the codes jump from TASK_AUTO_YELLOW_GREEN at 61 to
     * ALL_ARCHIVE_TASK at 65.
     */
    public static final int ALL_ARCHIVE_TASK = 65;
    public static final int TIME_RANGE_SET = 66;
    public static final int TIME_RANGE_EDIT = 67;
    public static final int TIME_RANGE_UNSET = 68;
    public static final int COPY_JOB = 69;
    public static final int MOVE_JOB = 70;
    public static final int DUPLICATE_NO_MESSAGE = 71;
    public static final int DUPLICATE_ALL_MESSAGE = 72;
    public static final int CHECKLIST_100_COMPLETED = 73;

    /**
     * After CHECKLIST_100_COMPLETED at 73 the next code is 98.
     */
    public static final int ADD_USER_IN_GROUP = 98;
    public static final int REGISTER_USER_SEND_TO_GROUP_ADMIN = 99;
    /**
     * The two header codes and IOT at 500 lie far above the other codes, so any code that handles
     * the codes by numeric range must list these on their own.
     */
    public static final int CHAT_DATE_HEADER = 1658;
    public static final int CHAT_JOB_HEADER = 1659;

    public static final int IOT = 500;
    /**
     * Starts as "", so an entry made by the no-arg constructor and never assigned writes an empty
     * string under uuid rather than null.
     */
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid = "";

    @SerializedName("uuid_tJob")
    @ColumnInfo(name = "uuid_tJob")
    public String uuid_tJob = "";

    @SerializedName("uuid_tUserBusiness")
    @ColumnInfo(name = "uuid_tUserBusiness")
    public String uuid_tUserBusiness = "";

    @SerializedName("fUserBusinessName")
    @ColumnInfo(name = "fUserBusinessName")
    public String fUserBusinessName = "";

    @SerializedName("uuid_tChatItemType")
    @ColumnInfo(name = "uuid_tChatItemType")
    public String uuid_tChatItemType = "";

    @SerializedName("fText")
    @ColumnInfo(name = "fText")
    public String fText = "";

    @SerializedName("fFileUrl")
    @ColumnInfo(name = "fFileUrl")
    public String fFileUrl = "";

    /**
     * This field may hold null after a constructor or setThumbnailUrl call; only the getter hides
     * that.
     */
    @SerializedName("fThumbnailUrl")
    @ColumnInfo(name = "fThumbnailUrl")
    public String fThumbnailUrl = "";

    /**
     * Gson reads this field through BooleanJsonDeserializer instead of its built-in boolean
     * handling, so which JSON forms are accepted is decided there; fDeleted uses the same adapter.
     */
    @JsonAdapter(BooleanJsonDeserializer.class)
    @SerializedName("fVisible")
    @ColumnInfo(name = "fVisible")
    public boolean fVisible = false;

    /**
     * Stored under the key SyleDorTs with that exact capital S, which getContentValuesFromSyleDor
     * repeats by hand in its key string.
     */
    @SerializedName("SyleDorTs")
    @ColumnInfo(name = "SyleDorTs")
    public long SyleDorTs = 0;

    @JsonAdapter(BooleanJsonDeserializer.class)
    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    public boolean fDeleted = false;


    @SerializedName("fCreatedTs")
    @ColumnInfo(name = "fCreatedTs")
    public long fCreatedTs = 0;

    @SerializedName("fModifiedTs")
    @ColumnInfo(name = "fModifiedTs")
    public long fModifiedTs = 0;

    @SerializedName("uuid_tUser_CreatedBy")
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy = "";

    @SerializedName("uuid_tUser_ModifiedBy")
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy = "";

    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus = ConstantData.SYNC_COMPLETE;

    /**
     * The no-arg constructor sets this to "". The 17-argument constructor never touches it, so it
     * stays null there and the row gets null for reply_uuid_tSyleDor.
     */
    @SerializedName("reply_uuid_tSyleDor")
    @ColumnInfo(name = "reply_uuid_tSyleDor")
    private String replySyleDorUUID;

    /**
     * A null here reaches the row as a null value, because getUuid_tBusiness returns the field as
     * it is.
     */
    @SerializedName("uuid_tBusiness")
    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

    /**
     * The three AI fields have no accessors and default to null. getContentValuesFromSyleDor reads
     * them directly.
     */
    @SerializedName("title_value_ai")
    @ColumnInfo(name = "title_value_ai")
    public String titleValueAI;

    @SerializedName("transcript_value_ai")
    @ColumnInfo(name = "transcript_value_ai")
    public String transcriptValueAI;
    @SerializedName("image_value_ai")
    @ColumnInfo(name = "image_value_ai")
    public String imageValueAI;

    /**
     * None of these fields carries a name annotation, and getContentValuesFromSyleDor writes none
     * of them. Values set here are lost once the object is stored as a row and read back.
     */
    private long startTime;
    private long endTime;
    private boolean isMandatoryTodo;
    private boolean isNotesEnable;
    private boolean isRadioEnable;
    private boolean isNfcScanned;
    private boolean starEnable;
    private boolean sectionNaEnable;
    private boolean timeEnabled;
    private boolean nfcEnabled;
    private boolean yesNoEnable;
    private String nfcSerial;
    private int sortOrder;

    /**
     * itemType is an int and is separate from uuid_tChatItemType, which is a String; setting one
     * never changes the other.
     */
    private int itemType;

    public boolean isNfcEnabled() {
        return nfcEnabled;
    }

    public void setNfcEnabled(boolean nfcEnabled) {
        this.nfcEnabled = nfcEnabled;
    }

    public String getNfcSerial() {
        return nfcSerial;
    }

    public void setNfcSerial(String nfcSerial) {
        this.nfcSerial = nfcSerial;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isTimeEnabled() {
        return timeEnabled;
    }

    public void setTimeEnabled(boolean timeEnabled) {
        this.timeEnabled = timeEnabled;
    }

    /**
     * Uses a get prefix where the other boolean flags here use is, so callers must look for
     * getYesNoEnable.
     */
    public boolean getYesNoEnable() {
        return yesNoEnable;
    }

    public void setYesNoEnable(boolean yesNoEnable) {
        this.yesNoEnable = yesNoEnable;
    }

    public boolean isStarEnable() {
        return starEnable;
    }

    public void setStarEnable(boolean starEnable) {
        this.starEnable = starEnable;
    }

    public boolean isSectionNaEnable() {
        return sectionNaEnable;
    }

    public void setSectionNaEnable(boolean sectionNaEnable) {
        this.sectionNaEnable = sectionNaEnable;
    }

    public boolean isRadioEnable() {
        return isRadioEnable;
    }

    public void setRadioEnable(boolean radioEnable) {
        isRadioEnable = radioEnable;
    }

    public boolean isNotesEnable() {
        return isNotesEnable;
    }

    public void setNotesEnable(boolean notesEnable) {
        isNotesEnable = notesEnable;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isMandatoryTodo() {
        return isMandatoryTodo;
    }

    public void setMandatoryTodo(boolean mandatoryTodo) {
        isMandatoryTodo = mandatoryTodo;
    }

    public boolean isNfcScanned() {
        return isNfcScanned;
    }

    public void setNfcScanned(boolean nfcScanned) {
        isNfcScanned = nfcScanned;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid_tJob() {
        return uuid_tJob;
    }

    public void setUuid_tJob(String uuid_tJob) {
        this.uuid_tJob = uuid_tJob;
    }

    public String getUuid_tUserBusiness() {
        return uuid_tUserBusiness;
    }

    public void setUuid_tUserBusiness(String uuid_tUserBusiness) {
        this.uuid_tUserBusiness = uuid_tUserBusiness;
    }

    public String getUserBusinessName() {
        return fUserBusinessName;
    }

    public void setUserBusinessName(String fUserBusinessName) {
        this.fUserBusinessName = fUserBusinessName;
    }

    public String getUuid_tChatItemType() {
        return uuid_tChatItemType;
    }

    public void setUuid_tChatItemType(String uuid_tChatItemType) {
        this.uuid_tChatItemType = uuid_tChatItemType;
    }

    public String getText() {
        return fText;
    }

    public void setText(String fText) {
        this.fText = fText;
    }

    public String getFileUrl() {
        return fFileUrl;
    }

    public void setFileUrl(String fFileUrl) {
        this.fFileUrl = fFileUrl;
    }

    public String getThumbnailUrl() {
        // TextUtils.isEmpty is true for both null and a zero-length string; for example a null
        // fThumbnailUrl makes this return "" while the field itself stays null.
        if (TextUtils.isEmpty(fThumbnailUrl)) {
            return "";
        } else {
            return fThumbnailUrl;
        }
    }

    public void setThumbnailUrl(String fThumbnailUrl) {
        this.fThumbnailUrl = fThumbnailUrl;
    }

    /**
     * Overrides Base, so code holding the entry as a Base reads this entry's fVisible.
     */
    @Override
    public boolean isVisible() {
        return fVisible;
    }

    @Override
    public void setVisible(boolean fVisible) {
        this.fVisible = fVisible;
    }

    public long getSyleDorTs() {
        return SyleDorTs;
    }

    public void setSyleDorTs(long syleDorTs) {
        SyleDorTs = syleDorTs;
    }

    /**
     * fDeleted is a boolean in this class, while SyleDorReaction keeps its fDeleted as an int.
     */
    @Override
    public boolean isDeleted() {
        return fDeleted;
    }

    @Override
    public void setDeleted(boolean fDeleted) {
        this.fDeleted = fDeleted;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public long getModifiedTs() {
        return fModifiedTs;
    }

    public void setModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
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

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public String getReplySyleDorUUID() {
        return replySyleDorUUID;
    }

    public void setReplySyleDorUUID(String replySyleDorUUID) {
        this.replySyleDorUUID = replySyleDorUUID;
    }

    /**
     * Only this constructor replaces the null default of replySyleDorUUID with "".
     */
    public SyleDor() {
        // Gson calls this constructor when one is present, so parsed entries whose JSON lacks
        // reply_uuid_tSyleDor also end up with "".
        replySyleDorUUID = "";
    }


    /**
     * Copies each argument as given with no null checks, so a null passed for fText, for example,
     * replaces the "" default and is later written to the row as null.
     */
    public SyleDor(String uuid, String uuid_tJob, String uuid_tUserBusiness, String fUserBusinessName, String uuid_tChatItemType, String fText, String fFileUrl, String fThumbnailUrl, boolean fVisible, long syleDorTs, boolean fDeleted, long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int fSyncStatus, String uuid_tBusiness) {
        this.uuid = uuid;
        this.uuid_tJob = uuid_tJob;
        this.uuid_tUserBusiness = uuid_tUserBusiness;
        this.fUserBusinessName = fUserBusinessName;
        this.uuid_tChatItemType = uuid_tChatItemType;
        this.fText = fText;
        this.fFileUrl = fFileUrl;
        this.fThumbnailUrl = fThumbnailUrl;
        this.fVisible = fVisible;
        SyleDorTs = syleDorTs;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
        this.uuid_tBusiness = uuid_tBusiness;
    }

    /**
     * Repeats the 17-argument assignments and then sets replySyleDorUUID, so a field added to one
     * constructor's list has to be added to the other as well.
     */
    public SyleDor(String uuid, String uuid_tJob, String uuid_tUserBusiness, String fUserBusinessName, String uuid_tChatItemType, String fText, String fFileUrl, String fThumbnailUrl, boolean fVisible, long syleDorTs, boolean fDeleted, long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int fSyncStatus, String uuid_tBusiness, String replySyleDorUUID) {
        this.uuid = uuid;
        this.uuid_tJob = uuid_tJob;
        this.uuid_tUserBusiness = uuid_tUserBusiness;
        this.fUserBusinessName = fUserBusinessName;
        this.uuid_tChatItemType = uuid_tChatItemType;
        this.fText = fText;
        this.fFileUrl = fFileUrl;
        this.fThumbnailUrl = fThumbnailUrl;
        this.fVisible = fVisible;
        SyleDorTs = syleDorTs;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
        this.uuid_tBusiness = uuid_tBusiness;
        this.replySyleDorUUID = replySyleDorUUID;
    }



    public ContentValues getContentValuesFromSyleDor() {
        ContentValues values = new ContentValues();
        values.put("uuid", getUuid());
        values.put("uuid_tJob", getUuid_tJob());
        values.put("uuid_tUserBusiness", getUuid_tUserBusiness());
        values.put("fUserBusinessName", getUserBusinessName());
        values.put("uuid_tChatItemType", getUuid_tChatItemType());
        values.put("fText", getText());
        values.put("fFileUrl", getFileUrl());
        // Goes through getThumbnailUrl, so this key is never null even when fThumbnailUrl is.
        values.put("fThumbnailUrl", getThumbnailUrl());
        // ContentValues keeps this as a Boolean object; SQLite has no boolean type, and
        // SQLiteDatabase binds it as 1 or 0 when the row is written.
        values.put("fVisible", isVisible());
        values.put("SyleDorTs", getSyleDorTs());
        values.put("fDeleted", isDeleted());
        values.put("fCreatedTs", getCreatedTs());
        values.put("fModifiedTs", getModifiedTs());
        values.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        values.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
        values.put("fSyncStatus", getSyncStatus());
        values.put("uuid_tBusiness", getUuid_tBusiness());
        values.put("reply_uuid_tSyleDor", getReplySyleDorUUID());
        // The three AI values are read from the fields, not through accessors, so a null field is
        // written as a null value; ContentValues is a map, so the order of these puts has no
        // effect.
        values.put("transcript_value_ai", transcriptValueAI);
        values.put("title_value_ai", titleValueAI);
        values.put("image_value_ai", imageValueAI);
        return values;
    }
}
