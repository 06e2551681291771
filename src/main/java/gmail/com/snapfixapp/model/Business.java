/*
 * A business record used by three stores at once. Gson fills it from JSON using the SerializedName
 * keys, Room maps it by the ColumnInfo names, and getContentValuesFromBusiness turns it into
 * SQLite column values under those same names. The unannotated public fields hold list display
 * state, such as parent name, job update count and selection, and getContentValuesFromBusiness
 * does not write them. Equality and hashing depend only on uuid, ignoring case, so two copies of
 * one business match in sets and maps whatever their other fields hold. Three constructors build
 * it with defaults, from explicit values, or from a list-view row.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class Business extends Base {

    /**
     * An integer id kept separately from uuid; equals and hashCode ignore it.
     */
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;

    /* Also accepted as uuid_tBusiness */
    @SerializedName(alternate = {"uuid_tBusiness"}, value = "uuid")
    @ColumnInfo(name = "uuid")
    public String uuid;

    @SerializedName("uuid_tParent")
    @ColumnInfo(name = "uuid_tParent")
    public String uuid_tParent;

    @SerializedName("fName")
    @ColumnInfo(name = "fName")
    public String fName;

    @SerializedName("fAddress")
    @ColumnInfo(name = "fAddress")
    public String fAddress;

    @SerializedName("fContact")
    @ColumnInfo(name = "fContact")
    public String fContact;

    @SerializedName("fPhone")
    @ColumnInfo(name = "fPhone")
    public String fPhone;

    @SerializedName("fEmail")
    @ColumnInfo(name = "fEmail")
    public String fEmail;

    @SerializedName("fWebsite")
    @ColumnInfo(name = "fWebsite")
    public String fWebsite;

    /**
     * Both this flag and fInActive are parsed through BooleanJsonDeserializer rather than Gson's
     * default boolean handling.
     */
    @JsonAdapter(value = BooleanJsonDeserializer.class)
    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    public boolean fDeleted;

    @JsonAdapter(value = BooleanJsonDeserializer.class)
    @SerializedName("fInActive")
    @ColumnInfo(name = "fInActive")
    public boolean fInActive; // 0 =>false, 1 => true

    @SerializedName("fCreatedTs")
    @ColumnInfo(name = "fCreatedTs")
    public long fCreatedTs; // in timestamp

    @SerializedName("fModifiedTs")
    @ColumnInfo(name = "fModifiedTs")
    public long fModifiedTs; // in timestamp

    @SerializedName("uuid_tUser_CreatedBy")
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;

    @SerializedName("uuid_tUser_ModifiedBy")
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy;

    /**
     * This field and lastSeenTS, isAllJobLoaded and offset below carry only the ColumnInfo name, with no
     * SerializedName key.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    /**
     * The field name differs from its column; the value is stored as fLastSeenTS.
     */
    @ColumnInfo(name = "fLastSeenTS")
    public long lastSeenTS;

    @SerializedName("fImage")
    @ColumnInfo(name = "fImage")
    public String fImage;

    @SerializedName("fGuideJson")
    @ColumnInfo(name = "fGuideJson")
    public String fGuideJson;

    /**
     * Carries only a SerializedName key and is not written by getContentValuesFromBusiness.
     */
    @SerializedName("perBusSettingsScreenAccess")
    public boolean isPerBusSettingsScreenAccess;

    /**
     * The field name does not match its key: JSON and the column both use recent_job_chat_ts, and
     * the list-view constructor fills it from getRecent_job_chat_ts.
     */
    @SerializedName("recent_job_chat_ts")
    @ColumnInfo(name = "recent_job_chat_ts")
    public long recentSyleDorTs;

    /**
     * Stored as an int, not a boolean. Like offset, it starts at 0 in every constructor and is
     * written to the table as it stands.
     */
    @ColumnInfo(name = "is_all_job_loaded")
    public int isAllJobLoaded;

    @ColumnInfo(name = "offset")
    public int offset;

    @SerializedName("enum_BusinessType")
    @ColumnInfo(name = "enum_BusinessType")
    public String enum_businessType;

    /* Custom datatype for Jobs count, group details etc*/
    public String parentName;
    /**
     * The default and full constructors reset it to 0; only the list-view constructor copies a
     * real count into it.
     */
    public int jobUpdateCount = 0;
    public boolean isAdmin;
    /**
     * isSelected and isFirstItem have getters and setters, but isTaskCreationEnabled and
     * isGroupMute have none here and are used as public fields.
     */
    public boolean isSelected = false;
    public boolean isFirstItem = false;
    /**
     * Starts as an empty string rather than null, so it can be shown without a null check.
     */
    public String groupCountForTitle = "";
    public boolean isTaskCreationEnabled = true;
    public boolean isGroupMute = false;

    /**
     * Every String field set here starts as "", but fGuideJson, enum_businessType and parentName
     * stay null. The two timestamps read the clock separately, so they can differ by a
     * millisecond. fSyncStatus starts at ConstantData.SYNC_COMPLETE.
     */
    public Business() {
        id = 0;
        uuid = "";
        uuid_tParent = "";
        fName = "";
        fAddress = "";
        fContact = "";
        fPhone = "";
        fEmail = "";
        fWebsite = "";
        fDeleted = false;
        fInActive = false;
        fCreatedTs = System.currentTimeMillis();
        fModifiedTs = System.currentTimeMillis();
        uuid_tUser_CreatedBy = "";
        uuid_tUser_ModifiedBy = "";
        fSyncStatus = ConstantData.SYNC_COMPLETE;
        lastSeenTS = 0;
        jobUpdateCount = 0;
        fImage = "";
    }


    /**
     * jobUpdateCount is always reset to 0 here. fGuideJson, recentSyleDorTs, enum_businessType,
     * isAllJobLoaded and offset keep their field defaults.
     */
    public Business(int id, String uuid, String uuid_tParent, String fName,
                    String fAddress, String fContact, String fPhone, String fEmail,
                    String fWebsite, boolean fDeleted, boolean fInActive, long fCreatedTs,
                    long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy,
                    int fSyncStatus, long lastSeenTS, String fImage) {
        this.id = id;
        this.uuid = uuid;
        this.uuid_tParent = uuid_tParent;
        this.fName = fName;
        this.fAddress = fAddress;
        this.fContact = fContact;
        this.fPhone = fPhone;
        this.fEmail = fEmail;
        this.fWebsite = fWebsite;
        this.fDeleted = fDeleted;
        this.fInActive = fInActive;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
        this.lastSeenTS = lastSeenTS;
        jobUpdateCount = 0;
        this.fImage = fImage;
    }

    /**
     * Copies only the fields listed. The default constructor does not run, so id and fSyncStatus
     * stay 0, and fContact, fPhone, fEmail, fWebsite and both creator and modifier uuids stay
     * null. The int flags become booleans by != 0, so 1 or 2 gives true and 0 gives false.
     */
    public Business(BusinessListViewData data) {
        this.uuid = data.getUuid();
        this.fName = data.getFName();
        this.fAddress = data.getFAddress();
        this.fImage = data.getFImage();
        this.fInActive = data.getFInActive() != 0;
        this.fDeleted = data.getFDeleted() != 0;
        this.uuid_tParent = data.getUuid_tParent();
        this.parentName = data.getParentName();
        this.fCreatedTs = data.getFCreatedTs();
        this.fModifiedTs = data.getFModifiedTs();
        this.recentSyleDorTs = data.getRecent_job_chat_ts();
        this.jobUpdateCount = data.getJobUpdateCount();
    }

    public String getAddress() {
        return fAddress;
    }

    public String getContact() {
        return fContact;
    }

    /**
     * Keys are the same strings as the ColumnInfo names. fDeleted comes through the overridden isDeleted,
     * and enum_BusinessType is never null because of its getter. isPerBusSettingsScreenAccess and
     * the unannotated fields are left out.
     */
    public ContentValues getContentValuesFromBusiness() {
        ContentValues cv = new ContentValues();
        // getId returns an int, so id is stored as an Integer value, while the timestamps go in as
        // Long values.
        cv.put("id", this.getId());
        cv.put("uuid", this.getUuid());
        cv.put("uuid_tParent", this.getUuid_tParent());
        cv.put("fName", this.getName());
        cv.put("fAddress", this.getAddress());
        cv.put("fContact", this.getContact());
        cv.put("fPhone", this.getPhone());
        cv.put("fEmail", this.getEmail());
        cv.put("fWebsite", this.getWebsite());
        cv.put("fDeleted", this.isDeleted());
        cv.put("fInActive", this.isfInActive());
        cv.put("fCreatedTs", this.getCreatedTs());
        cv.put("fModifiedTs", this.getModifiedTs());
        cv.put("uuid_tUser_CreatedBy", this.getUuid_tUser_CreatedBy());
        cv.put("uuid_tUser_ModifiedBy", this.getUuid_tUser_ModifiedBy());
        // Writes whatever the constructor or a setter left here: SYNC_COMPLETE from the default
        // constructor, 0 from the list-view constructor.
        cv.put("fSyncStatus", this.getSyncStatus());
        cv.put("fLastSeenTS", this.getLastSeenTS());
        cv.put("fImage", this.getfImage());
        // A null fGuideJson is stored as a null column value.
        cv.put("fGuideJson", this.getGuideJson());
        cv.put("recent_job_chat_ts", this.getRecentSyleDorTs());
        cv.put("is_all_job_loaded", this.getIsAllJobLoaded());
        cv.put("offset", this.getOffset());
        cv.put("enum_BusinessType", this.getEnum_businessType());
        return cv;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public String getEmail() {
        return fEmail;
    }

    /**
     * Returns "" instead of null, so the stored and shown value is never null.
     */
    public String getEnum_businessType() {
        return enum_businessType == null ? "" : enum_businessType;
    }

    public String getGroupCountForTitle() {
        return groupCountForTitle;
    }

    public String getGuideJson() {
        return fGuideJson;
    }

    public int getId() {
        return id;
    }

    public int getIsAllJobLoaded() {
        return isAllJobLoaded;
    }

    public int getJobUpdateCount() {
        return jobUpdateCount;
    }

    public long getLastSeenTS() {
        return lastSeenTS;
    }

    public long getModifiedTs() {
        return fModifiedTs;
    }

    public String getName() {
        return fName;
    }

    public int getOffset() {
        return offset;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPhone() {
        return fPhone;
    }

    public long getRecentSyleDorTs() {
        return recentSyleDorTs;
    }

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUuid_tParent() {
        return uuid_tParent;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    public String getWebsite() {
        return fWebsite;
    }

    public String getfImage() {
        return fImage;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * Reads fDeleted instead of Base's deleted field; setDeleted below does the same for writes.
     */
    @Override
    public boolean isDeleted() {
        return fDeleted;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public boolean isPerBusSettingsScreenAccess() {
        return isPerBusSettingsScreenAccess;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Named with a lower-case f; getContentValuesFromBusiness stores its value under the fInActive
     * key.
     */
    public boolean isfInActive() {
        return fInActive;
    }

    public void setAddress(String fAddress) {
        this.fAddress = fAddress;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setContact(String fContact) {
        this.fContact = fContact;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    @Override
    public void setDeleted(boolean fDeleted) {
        this.fDeleted = fDeleted;
    }

    public void setEmail(String fEmail) {
        this.fEmail = fEmail;
    }

    public void setEnum_businessType(String enum_businessType) {
        this.enum_businessType = enum_businessType;
    }

    public void setFirstItem(boolean firstItem) {
        isFirstItem = firstItem;
    }

    public void setGroupCountForTitle(String groupCountForTitle) {
        this.groupCountForTitle = groupCountForTitle;
    }

    public void setGuideJson(String fGuideJson) {
        this.fGuideJson = fGuideJson;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAllJobLoaded(int isAllJobLoaded) {
        this.isAllJobLoaded = isAllJobLoaded;
    }

    public void setJobUpdateCount(int jobUpdateCount) {
        this.jobUpdateCount = jobUpdateCount;
    }

    public void setLastSeenTS(long lastSeenTS) {
        this.lastSeenTS = lastSeenTS;
    }

    public void setModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public void setName(String fName) {
        this.fName = fName;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setPerBusSettingsScreenAccess(boolean perBusSettingsScreenAccess) {
        isPerBusSettingsScreenAccess = perBusSettingsScreenAccess;
    }

    public void setPhone(String fPhone) {
        this.fPhone = fPhone;
    }

    public void setRecentSyleDorTs(long recentSyleDorTs) {
        this.recentSyleDorTs = recentSyleDorTs;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuid_tParent(String uuid_tParent) {
        this.uuid_tParent = uuid_tParent;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    public void setWebsite(String fWebsite) {
        this.fWebsite = fWebsite;
    }

    public void setfImage(String fImage) {
        this.fImage = fImage;
    }

    public void setfInActive(boolean fInActive) {
        this.fInActive = fInActive;
    }

    /**
     * Returns only the name, so the result is null whenever fName is null.
     */
    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean equals(Object obj) {
        // Null or a non-Business is never equal; otherwise both uuids must be non-null, or this
        // throws. The comparison ignores case, so "AB12" equals "ab12".
        if (!(obj instanceof Business)) {
            return false;
        }
        Business business = (Business) obj;
        return this.uuid.equalsIgnoreCase(business.getUuid());
    }

    /**
     * Kept consistent with equals, so uuids that are equal ignoring case give the same code. E.g.
     * "AB" and "ab" both give 31 * 97 + 98 = 3105, and a null uuid gives 0.
     */
    @Override
    public int hashCode() {
        // Folds case per character the same way equalsIgnoreCase compares.
        int h = 0;
        if (uuid != null) {
            for (int i = 0; i < uuid.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(uuid.charAt(i)));
            }
        }
        return h;
    }
}
