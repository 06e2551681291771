/*
 * Carries one group's settings both ways between the server's JSON, which Gson reads and writes by
 * the SerializedName keys, and the local table, which Room maps by the ColumnInfo names; every key
 * that is given equals its column name, so one object serves both sides. The accessors only read
 * or write their field, with no check or conversion. The settings from blockGalleryPhoto on have
 * no accessors, so callers use those public fields directly. Only isAllowToDoNfcManual and
 * isDailyEmailReportEnable turn an int setting into a yes/no answer, each by testing for exactly
 * 1.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * One row of tLoc_SettingsBusiness: the per-group settings (tags, checklist colours, limits,
 * updates). Flags the server sends as 1/0 are read through BooleanJsonDeserializer; the later
 * settings stay ints (1 = on) as the screens compare them with 1.
 */
@Keep
public class SettingsBusiness extends Base {

    @ColumnInfo(name = "uuid")
    @SerializedName("uuid")
    public String uuid;
    @ColumnInfo(name = "uuid_tBusiness")
    @SerializedName("uuid_tBusiness")
    public String uuid_tBusiness;
    /**
     * One of the seven boolean fields read through BooleanJsonDeserializer; the int settings have
     * no adapter and take the JSON number as sent, so turning a field from int to boolean or back
     * means adding or dropping the annotation with it.
     */
    @ColumnInfo(name = "fAutoLogout")
    @SerializedName("fAutoLogout")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fAutoLogout;
    /**
     * Left as the raw int: unlike the NFC and daily-report settings, no helper here reduces it to
     * a flag, so callers compare the value from getForceUpdate themselves.
     */
    @ColumnInfo(name = "fForceUpdate")
    @SerializedName("fForceUpdate")
    public int fForceUpdate;
    @ColumnInfo(name = "fPromptUpdate")
    @SerializedName("fPromptUpdate")
    public int fPromptUpdate;
    @ColumnInfo(name = "fDefRedDotAlert")
    @SerializedName("fDefRedDotAlert")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fDefRedDotAlert;
    /**
     * When the JSON has no such key, Gson leaves the field at 0, the value the no-argument
     * constructor gives; the same holds for the other two limits.
     */
    @ColumnInfo(name = "fJobToDoListLimit")
    @SerializedName("fJobToDoListLimit")
    public int fJobToDoListLimit;
    @ColumnInfo(name = "fJobUserLimit")
    @SerializedName("fJobUserLimit")
    public int fJobUserLimit;
    @ColumnInfo(name = "fJobTagBucketLimit")
    @SerializedName("fJobTagBucketLimit")
    public int fJobTagBucketLimit;
    @ColumnInfo(name = "fDeleted")
    @SerializedName("fDeleted")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fDeleted;
    /**
     * Stored as a long exactly as read; nothing here converts or checks its unit.
     */
    @ColumnInfo(name = "fCreatedTs")
    @SerializedName("fCreatedTs")
    public long fCreatedTs;
    @ColumnInfo(name = "fModifiedTs")
    @SerializedName("fModifiedTs")
    public long fModifiedTs;
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    @SerializedName("uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    @SerializedName("uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy;
    /**
     * Has no JSON key: the sync state is kept only in the local row.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;
    @ColumnInfo(name = "fTagRequired")
    @SerializedName("fTagRequired")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fTagRequired;
    /**
     * Kept as an int with no adapter, so a value such as 2 stays 2 here and counts as off in
     * isAllowToDoNfcManual.
     */
    @ColumnInfo(name = "fJobToDoNfcAllowManualOverride")
    @SerializedName("fJobToDoNfcAllowManualOverride")
    public int fJobToDoNfcAllowManualOverride;
    /**
     * Read as a flag by isDailyEmailReportEnable with the same test for 1.
     */
    @ColumnInfo(name = "fDailyGroupEmailAndReport")
    @SerializedName("fDailyGroupEmailAndReport")
    public int fDailyGroupEmailAndReport;
    /**
     * The per-tag required flags sit beside the general fTagRequired; no code here ties them
     * together, so each is read on its own.
     */
    @ColumnInfo(name = "fTag1Required")
    @SerializedName("fTag1Required")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fTag1Required;
    @ColumnInfo(name = "fTag2Required")
    @SerializedName("fTag2Required")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fTag2Required;
    @ColumnInfo(name = "fTag3Required")
    @SerializedName("fTag3Required")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fTag3Required;
    /**
     * From here on the field names drop the f prefix, but the annotations still fix column and key
     * to fBlockGalleryPhoto and so on, so renaming these Java fields changes neither; the long
     * constructor does not set them, and they have no accessors.
     */
    @ColumnInfo(name = "fBlockGalleryPhoto")
    @SerializedName("fBlockGalleryPhoto")
    public int blockGalleryPhoto;
    @ColumnInfo(name = "fAssigneeRequired")
    @SerializedName("fAssigneeRequired")
    public int assigneeRequired;
    @ColumnInfo(name = "fAssetRequired")
    @SerializedName("fAssetRequired")
    public int assetRequired;
    @ColumnInfo(name = "fBlockGreenWhenChecklistNotComplete")
    @SerializedName("fBlockGreenWhenChecklistNotComplete")
    public int blockGreenWhenChecklistNotComplete;
    /**
     * Stored and sent as fAutoYellowWhenChecklistStart.
     */
    @ColumnInfo(name = "fAutoYellowWhenChecklistStart")
    @SerializedName("fAutoYellowWhenChecklistStart")
    public int autoYellowOnChecklistCheck;
    @ColumnInfo(name = "fAutoGreenWhenChecklistCompleted")
    @SerializedName("fAutoGreenWhenChecklistCompleted")
    public int autoGreenWhenChecklistCompleted;
    @ColumnInfo(name = "fJobLocationConfirm")
    @SerializedName("fJobLocationConfirm")
    public int jobLocationConfirm;

    /**
     * Leaves every field at null, false or 0, to be filled one by one afterwards.
     */
    public SettingsBusiness() {
    }

    /**
     * Takes the first 21 columns in table order; the later settings start at 0.
     */
    public SettingsBusiness(String uuid, String uuid_tBusiness, boolean fAutoLogout, int fForceUpdate,
                            int fPromptUpdate, boolean fDefRedDotAlert, int fJobToDoListLimit,
                            int fJobUserLimit, int fJobTagBucketLimit, boolean fDeleted, long fCreatedTs,
                            long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy,
                            int fSyncStatus, boolean fTagRequired, int fJobToDoNfcAllowManualOverride,
                            int fDailyGroupEmailAndReport, boolean fTag1Required, boolean fTag2Required,
                            boolean fTag3Required) {
        // Parameters are assigned in field order; several neighbours share a type (fForceUpdate
        // and fPromptUpdate are both int, the three tag flags all boolean), so swapped arguments
        // compile and land in the wrong field.
        this.uuid = uuid;
        this.uuid_tBusiness = uuid_tBusiness;
        this.fAutoLogout = fAutoLogout;
        this.fForceUpdate = fForceUpdate;
        this.fPromptUpdate = fPromptUpdate;
        this.fDefRedDotAlert = fDefRedDotAlert;
        this.fJobToDoListLimit = fJobToDoListLimit;
        this.fJobUserLimit = fJobUserLimit;
        this.fJobTagBucketLimit = fJobTagBucketLimit;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        // The sync state can be given here or through setSyncStatus; this class has no getter for
        // it, so readers use the public field.
        this.fSyncStatus = fSyncStatus;
        this.fTagRequired = fTagRequired;
        this.fJobToDoNfcAllowManualOverride = fJobToDoNfcAllowManualOverride;
        this.fDailyGroupEmailAndReport = fDailyGroupEmailAndReport;
        this.fTag1Required = fTag1Required;
        this.fTag2Required = fTag2Required;
        this.fTag3Required = fTag3Required;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public boolean isAutoLogout() {
        return fAutoLogout;
    }

    public void setAutoLogout(boolean fAutoLogout) {
        this.fAutoLogout = fAutoLogout;
    }

    public int getForceUpdate() {
        return fForceUpdate;
    }

    public void setForceUpdate(int fForceUpdate) {
        this.fForceUpdate = fForceUpdate;
    }

    public int getPromptUpdate() {
        return fPromptUpdate;
    }

    public void setPromptUpdate(int fPromptUpdate) {
        this.fPromptUpdate = fPromptUpdate;
    }

    public boolean isDefRedDotAlert() {
        return fDefRedDotAlert;
    }

    public void setDefRedDotAlert(boolean fDefRedDotAlert) {
        this.fDefRedDotAlert = fDefRedDotAlert;
    }

    public int getJobToDoListLimit() {
        return fJobToDoListLimit;
    }

    public void setJobToDoListLimit(int fJobToDoListLimit) {
        this.fJobToDoListLimit = fJobToDoListLimit;
    }

    public int getJobUserLimit() {
        return fJobUserLimit;
    }

    public void setJobUserLimit(int fJobUserLimit) {
        this.fJobUserLimit = fJobUserLimit;
    }

    public int getJobTagBucketLimit() {
        return fJobTagBucketLimit;
    }

    public void setJobTagBucketLimit(int fJobTagBucketLimit) {
        this.fJobTagBucketLimit = fJobTagBucketLimit;
    }

    /**
     * Overrides Base's version, so code holding a Base reads this row's fDeleted column.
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

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    /**
     * Plain read of fTagRequired; its setter keeps the f in its name, while the per-tag setters
     * below drop it.
     */
    public boolean isfTagRequired() {
        return fTagRequired;
    }

    public void setfTagRequired(boolean fTagRequired) {
        this.fTagRequired = fTagRequired;
    }

    public int getfJobToDoNfcAllowManualOverride() {
        return fJobToDoNfcAllowManualOverride;
    }

    public void setfJobToDoNfcAllowManualOverride(int fJobToDoNfcAllowManualOverride) {
        this.fJobToDoNfcAllowManualOverride = fJobToDoNfcAllowManualOverride;
    }

    /**
     * True only for a stored 1: NFC checklist items may then be ticked by hand.
     */
    public boolean isAllowToDoNfcManual() {
        // E.g. a stored 1 gives true, while 0, 2 or -1 all give false.
        return fJobToDoNfcAllowManualOverride == 1;
    }

    public int getDailyGroupEmailAndReport() {
        return fDailyGroupEmailAndReport;
    }

    public void setDailyGroupEmailAndReport(int fDailyGroupEmailAndReport) {
        this.fDailyGroupEmailAndReport = fDailyGroupEmailAndReport;
    }

    /**
     * Same exact test: 1 gives true, and any other value, including an unset 0, gives false.
     */
    public boolean isDailyEmailReportEnable() {
        return fDailyGroupEmailAndReport == 1;
    }

    public boolean isfTag1Required() {
        return fTag1Required;
    }

    /**
     * Sets only the first tag flag; fTagRequired and the other two stay as they were.
     */
    public void setTag1Required(boolean fTag1Required) {
        this.fTag1Required = fTag1Required;
    }

    public boolean isfTag2Required() {
        return fTag2Required;
    }

    public void setTag2Required(boolean fTag2Required) {
        this.fTag2Required = fTag2Required;
    }

    public boolean isfTag3Required() {
        return fTag3Required;
    }

    public void setTag3Required(boolean fTag3Required) {
        this.fTag3Required = fTag3Required;
    }
}
