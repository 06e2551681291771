/*
 * Holds one job record and moves it between three forms: JSON through Gson, where @SerializedName
 * keys and BooleanJsonDeserializer adapters shape parsing; database rows, through Room column
 * names and the ContentValues built by getContentValuesFromJob; and list rows, through the
 * JobViewData constructor and view-only fields such as businessName, the tag lists and isSection.
 * Each constructor leaves different fields at their defaults, so which one built an object decides
 * which strings may be null. Most getters return fields as stored, while a few turn null or empty
 * into "". Equality rests only on uuid.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@Keep
public class Job extends Base {

    /**
     * Filled from the JSON key "_id"; getContentValuesFromJob leaves it out of the values it
     * builds.
     */
    @SerializedName("_id")
    @ColumnInfo(name = "id")
    public int id;

    /**
     * Starts as "" rather than null and is the only field compared by equals; the section
     * constructor replaces it with a random UUID.
     */
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid = "";

    @SerializedName("uuid_tBusiness")
    @ColumnInfo(name = "uuid_tBusiness")
    public String uuid_tBusiness;

    @SerializedName("uuid_tUserBusiness")
    @ColumnInfo(name = "uuid_tUserBusiness")
    public String uuid_tUserBusiness;

    /**
     * May be null after the full constructor, the JobViewData constructor or JSON parsing;
     * getUuid_tStatus then hands out "", and the content values carry that "".
     */
    @SerializedName("uuid_tStatus")
    @ColumnInfo(name = "uuid_tStatus")
    public String uuid_tStatus;

    @SerializedName("uuid_tStatusSub")
    @ColumnInfo(name = "uuid_tStatusSub")
    public String uuid_tStatusSub;

    @SerializedName("fTitle")
    @ColumnInfo(name = "fTitle")
    public String fTitle;

    @SerializedName("fDescription")
    @ColumnInfo(name = "fDescription")
    public String fDescription;

    @SerializedName("fImage")
    @ColumnInfo(name = "fImage")
    public String fImage;

    @ColumnInfo(name = "fImgRes")
    public int fImageRes = 0;

    @SerializedName("fLat")
    @ColumnInfo(name = "fLat")
    public double fLat;

    @SerializedName("fLng")
    @ColumnInfo(name = "fLng")
    public double fLng;

    /**
     * Parsed through BooleanJsonDeserializer rather than Gson's own boolean handling; the same
     * adapter is on fVisible, fLocked, fDeleted, flag, fVideoHeader, isTodoSignatureRequired and
     * isEnableTaskReminder.
     */
    @JsonAdapter(BooleanJsonDeserializer.class)
    @SerializedName("fArchived")
    @ColumnInfo(name = "fArchived")
    public boolean fArchived;

    @JsonAdapter(BooleanJsonDeserializer.class)
    @SerializedName("fVisible")
    @ColumnInfo(name = "fVisible")
    public boolean fVisible;

    @JsonAdapter(BooleanJsonDeserializer.class)
    @SerializedName("fLocked")
    @ColumnInfo(name = "fLocked")
    public boolean fLocked;

    @SerializedName("fJobTs")
    @ColumnInfo(name = "fJobTs")
    public long fJobTs;

    @JsonAdapter(BooleanJsonDeserializer.class)
    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    public boolean fDeleted;


    /**
     * Besides being stored, its decimal digits feed getJobNumber and getJobNumberForSearch.
     */
    @SerializedName("fCreatedTs")
    @ColumnInfo(name = "fCreatedTs")
    public long fCreatedTs;

    @SerializedName("fModifiedTs")
    @ColumnInfo(name = "fModifiedTs")
    public long fModifiedTs;

    @SerializedName("uuid_tUser_CreatedBy")
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;

    @SerializedName("uuid_tUser_ModifiedBy")
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy;

    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    @ColumnInfo(name = "fLastSeenTs")
    public long fLastSeenTs;

    @ColumnInfo(name = "fDataChanged")
    public boolean fDataChanged;

    @ColumnInfo(name = "fCreated")
    public boolean fCreated;

    /**
     * The full constructor seeds this from fModifiedTs; it is read and written both through
     * getfSyleDorModifiedTs and through the getAnyModifiedTs pair.
     */
    @SerializedName("fSyleDorModifiedTs")
    @ColumnInfo(name = "fSyleDorModifiedTs")
    public long fSyleDorModifiedTs;

    @SerializedName("fJobReference")
    @ColumnInfo(name = "fJobReference")
    public String fJobReference;

    /**
     * Set by the JobViewData constructor, JSON or setColor, but getContentValuesFromJob does not
     * put it; the no-arg constructor leaves it null.
     */
    @SerializedName("color")
    @ColumnInfo(name = "color")
    public String color;

    /**
     * Starts at 0, the full constructor sets 0 again, and only setSortOrder changes it; it has no
     * column or JSON key and is not stored by getContentValuesFromJob.
     */
    public int sortOrder = 0;

    /**
     * The JSON key is fPriority but the column is fFlag, so one value travels under two names; the
     * JobViewData constructor reads getFFlag and getContentValuesFromJob writes "fFlag".
     */
    @SerializedName("fPriority")
    @ColumnInfo(name = "fFlag")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean flag;


    @SerializedName("fLargeTextTitle")
    @ColumnInfo(name = "fLargeTextTitle")
    public String fLargeTextTitle;

    @SerializedName("fVideoHeader")
    @ColumnInfo(name = "fVideoHeader")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fVideoHeader;

    @SerializedName("fArchivedTs")
    @ColumnInfo(name = "fArchivedTs")
    public long fArchivedTs;

    @SerializedName("fDeletedTs")
    @ColumnInfo(name = "fDeletedTs")
    public long fDeletedTs;

    @SerializedName("uuid_tUser_ArchivedBy")
    @ColumnInfo(name = "uuid_tUser_ArchivedBy")
    public String uuid_tUser_ArchivedBy;

    @SerializedName("uuid_tUser_DeletedBy")
    @ColumnInfo(name = "uuid_tUser_DeletedBy")
    public String uuid_tUser_DeletedBy;

    /**
     * These three timestamps and the three user uuids below are all taken by the full constructor
     * and stored by getContentValuesFromJob; the no-arg constructor gives the uuids "" and leaves
     * the timestamps 0.
     */
    @SerializedName("fRedTs")
    @ColumnInfo(name = "fRedTs")
    public long fRedTs;

    @SerializedName("fAmberTs")
    @ColumnInfo(name = "fAmberTs")
    public long fAmberTs;

    @SerializedName("fGreenTs")
    @ColumnInfo(name = "fGreenTs")
    public long fGreenTs;

    /**
     * Starts at 1000 in every constructor except the full one, which takes it as a parameter; Gson
     * builds objects through the no-arg constructor, so a payload without fPriorityNumber keeps
     * 1000.
     */
    @SerializedName("fPriorityNumber")
    @ColumnInfo(name = "fPriorityNumber")
    public int fPriorityNumber = 1000;

    @SerializedName("search_text")
    @ColumnInfo(name = "search_text")
    public String search_text;

    @SerializedName("uuid_tUser_Red")
    @ColumnInfo(name = "uuid_tUser_Red")
    public String uuid_tUser_Red;

    @SerializedName("uuid_tUser_Amber")
    @ColumnInfo(name = "uuid_tUser_Amber")
    public String uuid_tUser_Amber;

    @SerializedName("uuid_tUser_Green")
    @ColumnInfo(name = "uuid_tUser_Green")
    public String uuid_tUser_Green;

    /**
     * Stored as enum_JobType; only the full constructor takes it, so the no-arg, section and
     * JobViewData constructors leave it 0 unless JSON supplies a value.
     */
    @SerializedName("enum_JobType")
    @ColumnInfo(name = "enum_JobType")
    public int jobType = 0;

    @SerializedName("fTodoSignatureRequired")
    @JsonAdapter(BooleanJsonDeserializer.class)
    @ColumnInfo(name = "fTodoSignatureRequired")
    public boolean isTodoSignatureRequired;

    @SerializedName("job_json")
    public SchedulerJobJson schedulerJobJson;

    @SerializedName("fEnableTaskReminder")
    @JsonAdapter(BooleanJsonDeserializer.class)
    @ColumnInfo(name = "fEnableTaskReminder")
    public boolean isEnableTaskReminder;

    @SerializedName("uuid_tUserEnableTaskReminder")
    @ColumnInfo(name = "uuid_tUserEnableTaskReminder")
    public String uuid_tUserEnableTaskReminder;


    @SerializedName("uuid_schedule_planned")
    @ColumnInfo(name = "uuid_schedule_planned")
    public String uuid_schedule_planned;

    @SerializedName("uuid_schedule_origin")
    @ColumnInfo(name = "uuid_schedule_origin")
    public String uuid_schedule_origin;

    /**
     * imageGenAI, titleGenAI and transcriptValueAI default to 0, 0 and null; no constructor takes
     * them, so JSON, direct assignment or setTranscriptValueAI sets them.
     */
    @SerializedName("image_gen_ai")
    @ColumnInfo(name = "image_gen_ai")
    public int imageGenAI;

    @SerializedName("title_gen_ai")
    @ColumnInfo(name = "title_gen_ai")
    public int titleGenAI;

    @SerializedName("transcript_value_ai")
    @ColumnInfo(name = "transcript_value_ai")
    public String transcriptValueAI;

    /**
     * Neither time-range field is a constructor parameter; JSON or the setters set them, and
     * getContentValuesFromJob copies them as raw longs.
     */
    @SerializedName("timerange_startAfterMidnightMs")
    @ColumnInfo(name = "timerange_startAfterMidnightMs")
    public long timerange_startAfterMidnightMs;

    @SerializedName("timerange_durationMs")
    @ColumnInfo(name = "timerange_durationMs")
    public long timerange_durationMs;


    /**
     * From here to mSectionCount the fields carry no annotations and none is put into the content
     * values; businessName, businessImage and updatedUserName are filled by the JobViewData
     * constructor.
     */
    public String businessName = "";

    public String businessImage;

    /**
     * True only when the section constructor gets a true argument or setSection sets it.
     */
    public boolean isSection = false;

    /**
     * Separate from the stored search_text: getSearchText and setSearchText reach this field,
     * while getSearch_text and the content values use search_text.
     */
    public String searchText = "";

    /**
     * The three tag lists start empty rather than null, which getAllTags counts on when it
     * concatenates them.
     */
    public List<Tag> locationTags = new ArrayList<>();

    public List<Tag> assetsTags = new ArrayList<>();

    public List<Tag> tags = new ArrayList<>();

    public List<UserBusiness> userList = new ArrayList<>();

    public String updatedUserName;

    public boolean isUpdate;

    public List<User> assignUserList = new ArrayList<>();

    public Business business;

    /**
     * Set from the section constructor's count; the other constructors leave it 0.
     */
    public int mSectionCount;

    /**
     * Copies each argument into its field; schedule, reminder, signature, AI and time-range fields
     * are not parameters and keep their defaults.
     */
    public Job(String uuid, String uuid_tBusiness, String uuid_tStatus, String uuid_tStatusSub,
               String fTitle, String fDescription, String fImage, double fLat, double fLng,
               boolean fArchived, boolean fVisible, boolean fLocked, long fJobTs, boolean fDeleted,
               long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy,
               int fSyncStatus, int fImgRes, String fJobReference, boolean flag, String largeTextTitle,
               boolean videoHeader, long fArchivedTs, long fDeletedTs, String uuid_tUser_ArchivedBy,
               String uuid_tUser_DeletedBy, long fRedTs, long fAmberTs, long fGreenTs, int fPriorityNumber,
               String uuid_tUser_Red, String uuid_tUser_Amber, String uuid_tUser_Green, String search_text, int jobType) {

        this.uuid = uuid;
        this.uuid_tBusiness = uuid_tBusiness;
        // No parameter supplies this value, so it stays "" until setUuid_tUserBusiness changes it.
        this.uuid_tUserBusiness = "";
        this.uuid_tStatus = uuid_tStatus;
        this.uuid_tStatusSub = uuid_tStatusSub;
        this.fTitle = fTitle;
        this.fDescription = fDescription;
        this.fImage = fImage;
        this.fLat = fLat;
        this.fLng = fLng;

        this.fArchived = fArchived;
        this.fVisible = fVisible;
        this.fLocked = fLocked;
        this.fJobTs = fJobTs;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
        this.fImageRes = fImgRes;
        // Local state is reset whatever the input: last seen 0, no pending data change, and
        // fCreated true.
        this.fLastSeenTs = 0;
        this.fDataChanged = false;
        this.fCreated = true;
        // Starts equal to fModifiedTs, e.g. fModifiedTs 5000 gives 5000 here, until
        // setAnyModifiedTs or setfSyleDorModifiedTs moves it.
        this.fSyleDorModifiedTs = fModifiedTs;
        this.fJobReference = fJobReference;
        this.sortOrder = 0;

        this.flag = flag;

        this.fRedTs = fRedTs;
        this.fAmberTs = fAmberTs;
        this.fGreenTs = fGreenTs;

        this.fPriorityNumber = fPriorityNumber;

        this.uuid_tUser_Red = uuid_tUser_Red;
        this.uuid_tUser_Amber = uuid_tUser_Amber;
        this.uuid_tUser_Green = uuid_tUser_Green;
        this.search_text = search_text;

        this.fLargeTextTitle = largeTextTitle;
        this.fVideoHeader = videoHeader;

        this.fArchivedTs = fArchivedTs;
        this.fDeletedTs = fDeletedTs;

        this.uuid_tUser_ArchivedBy = uuid_tUser_ArchivedBy;
        this.uuid_tUser_DeletedBy = uuid_tUser_DeletedBy;

        this.jobType = jobType;
    }

    // The arguments are ignored; only the field defaults are applied.
    public Job(String uuid, String uuid_tBusiness, String uuid_tStatus, String uuid_tStatusSub,
               String fTitle, String fDescription, String fImage, double fLat, double fLng,
               boolean fArchived, boolean fVisible, boolean fLocked, long fJobTs, boolean fDeleted,
               long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy,
               int fSyncStatus, int fImgRes, String fJobReference, boolean flag, String largeTextTitle,
               boolean videoHeader, long fArchivedTs, long fDeletedTs, String uuid_tUser_ArchivedBy,
               String uuid_tUser_DeletedBy) {

    }

    /**
     * Sets fTitle, isSection and mSectionCount from its arguments; the "" defaults of the no-arg
     * constructor do not run here, so the other strings stay null apart from uuid.
     */
    public Job(String departmentName, boolean aBoolean, int sectionCount) {
        this.fTitle = departmentName;
        this.isSection = aBoolean;
        this.mSectionCount = sectionCount;
        // A random UUID keeps each such object distinct under equals, even when two share a title.
        this.uuid = UUID.randomUUID().toString();
        this.fSyncStatus = ConstantData.NOT_SYNCED;
    }

    /**
     * Replaces null with "" for most string fields, so getters such as getfTitle give "" on a
     * fresh object; uuid keeps its "" initializer, while color, businessImage, updatedUserName,
     * the schedule uuids, uuid_tUserEnableTaskReminder and transcriptValueAI stay null.
     */
    public Job() {
        uuid_tBusiness = "";
        uuid_tUserBusiness = "";
        uuid_tStatus = "";
        uuid_tStatusSub = "";
        fTitle = "";
        fDescription = "";
        fImage = "";
        uuid_tUser_CreatedBy = "";
        uuid_tUser_ModifiedBy = "";
        fCreated = true;
        fJobReference = "";
        fLargeTextTitle = "";
        uuid_tUser_ArchivedBy = "";
        uuid_tUser_DeletedBy = "";
        search_text = "";
        uuid_tUser_Red = "";
        uuid_tUser_Amber = "";
        uuid_tUser_Green = "";
    }

    /**
     * Copies only the fields the view data carries; everything else keeps its field default, so
     * for example fDescription and uuid_tStatus stay null and fPriorityNumber stays 1000.
     */
    public Job(JobViewData data) {
        uuid = data.getUuid();
        uuid_tBusiness = data.getUuid_tBusiness();
        fLargeTextTitle = data.getFLargeTextTitle();
        fCreatedTs = data.getFCreatedTs();
        fImage = data.getFImage();
        fTitle = data.getFTitle();
        // The view data holds these flags as ints; only exactly 1 becomes true, so 0, 2 or -1 all
        // give false.
        fLocked = data.getFLocked() == 1;
        flag = data.getFFlag() == 1;
        isEnableTaskReminder = data.getFEnableTaskReminder() == 1;
        businessImage = data.getBusinessImage();
        businessName = data.getBusinessName();
        fSyleDorModifiedTs = data.getFSyleDorModifiedTs();
        color = data.getColor();
        fArchived = data.getFArchived() == 1;
        fDataChanged = data.getFDataChanged() == 1;

        // Gives "" when both first and last name are empty, and the first name alone when only the
        // last name is empty. Otherwise the two are joined with one space, e.g. "Ann" and "Lee"
        // give "Ann Lee".
        updatedUserName = TextUtils.isEmpty(data.getFirstName()) && TextUtils.isEmpty(data.getLastName()) ? "" : !TextUtils.isEmpty(data.getFirstName()) && TextUtils.isEmpty(data.getLastName()) ? data.getFirstName() : data.getFirstName() + " " + data.getLastName();

    }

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

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public String getUuid_tUserBusiness() {
        return uuid_tUserBusiness;
    }

    public void setUuid_tUserBusiness(String uuid_tUserBusiness) {
        this.uuid_tUserBusiness = uuid_tUserBusiness;
    }

    public String getUuid_tStatus() {
        // Only null is turned into ""; an empty string passes through as is.
        return uuid_tStatus == null ? "" : uuid_tStatus;
    }

    public void setUuid_tStatus(String uuid_tStatus) {
        this.uuid_tStatus = uuid_tStatus;
    }

    public String getUuid_tStatusSub() {
        return uuid_tStatusSub;
    }

    public void setUuid_tStatusSub(String uuid_tStatusSub) {
        this.uuid_tStatusSub = uuid_tStatusSub;
    }

    public String getfTitle() {
        return fTitle;
    }

    public void setfTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public String getfDescription() {
        // Gives "" for both null and "", so callers and getContentValuesFromJob never get null
        // from here.
        return TextUtils.isEmpty(fDescription) ? "" : fDescription;
    }

    public void setfDescription(String fDescription) {
        this.fDescription = fDescription;
    }

    public String getfImage() {
        return fImage;
    }

    public void setfImage(String fImage) {
        this.fImage = fImage;
    }

    public int getImageRes() {
        return fImageRes;
    }

    public void setImageRes(int imageRes) {
        this.fImageRes = imageRes;
    }

    public double getLat() {
        return fLat;
    }

    public void setLat(double fLat) {
        this.fLat = fLat;
    }

    public double getLng() {
        return fLng;
    }

    public void setLng(double fLng) {
        this.fLng = fLng;
    }

    @Override
    public boolean isArchived() {
        return fArchived;
    }

    @Override
    public void setArchived(boolean fArchived) {
        this.fArchived = fArchived;
    }

    @Override
    public boolean isVisible() {
        return fVisible;
    }

    @Override
    public void setVisible(boolean fVisible) {
        this.fVisible = fVisible;
    }

    public boolean isLocked() {
        return fLocked;
    }

    public void setLocked(boolean fLocked) {
        this.fLocked = fLocked;
    }

    public long getJobTs() {
        return fJobTs;
    }

    public void setJobTs(long fJobTs) {
        this.fJobTs = fJobTs;
    }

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

    public long getLastSeenTs() {
        return fLastSeenTs;
    }

    public void setLastSeenTs(long fLastSeenTs) {
        this.fLastSeenTs = fLastSeenTs;
    }

    public boolean isDataChanged() {
        return fDataChanged;
    }

    public void setDataChanged(boolean fDataChanged) {
        this.fDataChanged = fDataChanged;
    }

    public boolean isCreated() {
        return fCreated;
    }

    public void setCreated(boolean fCreated) {
        this.fCreated = fCreated;
    }


    public long getfSyleDorModifiedTs() {
        return fSyleDorModifiedTs;
    }

    public void setfSyleDorModifiedTs(long fSyleDorModifiedTs) {
        this.fSyleDorModifiedTs = fSyleDorModifiedTs;
    }

    /**
     * Alias for fSyleDorModifiedTs: this pair and getfSyleDorModifiedTs/setfSyleDorModifiedTs read
     * and write the same field. getContentValuesFromJob reads it through this getter.
     */
    public long getAnyModifiedTs() {
        return fSyleDorModifiedTs;
    }

    public void setAnyModifiedTs(long anyModifiedTs) {
        this.fSyleDorModifiedTs = anyModifiedTs;
    }

    public String getfJobReference() {
        return fJobReference;
    }

    public void setfJobReference(String fJobReference) {
        this.fJobReference = fJobReference;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getfLargeTextTitle() {
        return fLargeTextTitle;
    }

    public void setfLargeTextTitle(String fLargeTextTitle) {
        this.fLargeTextTitle = fLargeTextTitle;
    }

    public boolean isfVideoHeader() {
        return fVideoHeader;
    }

    public void setfVideoHeader(boolean fVideoHeader) {
        this.fVideoHeader = fVideoHeader;
    }

    public long getfArchivedTs() {
        return fArchivedTs;
    }

    public void setfArchivedTs(long fArchivedTs) {
        this.fArchivedTs = fArchivedTs;
    }

    public long getfDeletedTs() {
        return fDeletedTs;
    }

    public void setfDeletedTs(long fDeletedTs) {
        this.fDeletedTs = fDeletedTs;
    }

    public String getUuid_tUser_ArchivedBy() {
        return uuid_tUser_ArchivedBy;
    }

    public void setUuid_tUser_ArchivedBy(String uuid_tUser_ArchivedBy) {
        this.uuid_tUser_ArchivedBy = uuid_tUser_ArchivedBy;
    }

    public String getUuid_tUser_DeletedBy() {
        return uuid_tUser_DeletedBy;
    }

    public void setUuid_tUser_DeletedBy(String uuid_tUser_DeletedBy) {
        this.uuid_tUser_DeletedBy = uuid_tUser_DeletedBy;
    }

    public long getfRedTs() {
        return fRedTs;
    }

    public void setfRedTs(long fRedTs) {
        this.fRedTs = fRedTs;
    }

    public long getfAmberTs() {
        return fAmberTs;
    }

    public void setfAmberTs(long fAmberTs) {
        this.fAmberTs = fAmberTs;
    }

    public long getfGreenTs() {
        return fGreenTs;
    }

    public void setfGreenTs(long fGreenTs) {
        this.fGreenTs = fGreenTs;
    }

    public int getfPriorityNumber() {
        return fPriorityNumber;
    }

    public void setfPriorityNumber(int fPriorityNumber) {
        this.fPriorityNumber = fPriorityNumber;
    }

    public String getUuid_tUser_Red() {
        return uuid_tUser_Red;
    }

    public void setUuid_tUser_Red(String uuid_tUser_Red) {
        this.uuid_tUser_Red = uuid_tUser_Red;
    }

    public String getUuid_tUser_Amber() {
        return uuid_tUser_Amber;
    }

    public void setUuid_tUser_Amber(String uuid_tUser_Amber) {
        this.uuid_tUser_Amber = uuid_tUser_Amber;
    }

    public String getUuid_tUser_Green() {
        return uuid_tUser_Green;
    }

    public void setUuid_tUser_Green(String uuid_tUser_Green) {
        this.uuid_tUser_Green = uuid_tUser_Green;
    }

    public String getSearch_text() {
        return search_text;
    }

    public void setSearch_text(String search_text) {
        this.search_text = search_text;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Two objects are equal only when both are exactly of class Job, since a subclass never
     * matches, and their uuid strings match; no other field is compared, so an edited copy still
     * equals the original.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Job job = (Job) o;
        return uuid.equals(job.uuid);
    }

    public Business getBusiness() {
        return business;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSection(boolean section) {
        isSection = section;
    }

    public boolean isSection() {
        return isSection;
    }

    public int getmSectionCount() {
        return mSectionCount;
    }

    public void setmSectionCount(int mSectionCount) {
        this.mSectionCount = mSectionCount;
    }

    /**
     * Takes the last six decimal digits of fCreatedTs, e.g. 1700000123456 gives "123456", and
     * leading zeros are kept, so a value ending in 000045 gives "000045"; fCreatedTs needs at
     * least six digits for substring's start index to be valid.
     */
    public String getJobNumber() {
            String str = String.valueOf(fCreatedTs);
            return str.substring(str.length() - 6);
    }

    /**
     * Prefers fJobReference when it is neither null nor "", returning a value such as "A-12"
     * unchanged; otherwise it falls back to the same six-digit suffix that getJobNumber builds.
     */
    public String getJobNumberForSearch() {
        if (TextUtils.isEmpty(fJobReference)) {
            String str = String.valueOf(fCreatedTs);
            return str.substring(str.length() - 6);
        }
            return fJobReference;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public ContentValues getContentValuesFromJob() {
        ContentValues cv = new ContentValues();
        cv.put("uuid", this.getUuid());
        cv.put("uuid_tBusiness", this.getUuid_tBusiness());
        cv.put("uuid_tUserBusiness", this.getUuid_tUserBusiness());
        cv.put("uuid_tStatus", this.getUuid_tStatus());
        cv.put("uuid_tStatusSub", this.getUuid_tStatusSub());

        cv.put("fTitle", this.getfTitle());
        cv.put("fDescription", this.getfDescription());

        // Put only when non-empty, so when these values drive an update, an empty or null fImage
        // leaves the stored image column as it was instead of clearing it.
        if (!TextUtils.isEmpty(this.getfImage()))
            cv.put("fImage", this.getfImage());

        cv.put("fLat", this.getLat());
        cv.put("fLng", this.getLng());

        cv.put("fArchived", this.isArchived());
        cv.put("fVisible", this.isVisible());
        cv.put("fLocked", this.isLocked());
        cv.put("fJobTs", this.getJobTs());

        cv.put("fDeleted", this.isDeleted());
        cv.put("fCreatedTs", this.getCreatedTs());
        cv.put("fModifiedTs", this.getModifiedTs());

        cv.put("uuid_tUser_CreatedBy", this.getUuid_tUser_CreatedBy());
        cv.put("uuid_tUser_ModifiedBy", this.getUuid_tUser_ModifiedBy());

        cv.put("fSyncStatus", this.getSyncStatus());

        cv.put("fImgRes", this.getImageRes());

        cv.put("fLastSeenTs", this.getLastSeenTs());
        cv.put("fDataChanged", this.isDataChanged());
        cv.put("fCreated", this.isCreated());
        cv.put("fSyleDorModifiedTs", this.getAnyModifiedTs());

        cv.put("fJobReference", this.getfJobReference());
        cv.put("fFlag", this.isFlag());

        cv.put("fLargeTextTitle", this.getfLargeTextTitle());
        cv.put("fVideoHeader", this.isfVideoHeader());

        cv.put("fArchivedTs", this.getfArchivedTs());
        cv.put("fDeletedTs", this.getfDeletedTs());

        cv.put("uuid_tUser_ArchivedBy", this.getUuid_tUser_ArchivedBy());
        cv.put("uuid_tUser_DeletedBy", this.getUuid_tUser_DeletedBy());

        cv.put("fRedTs", this.getfRedTs());
        cv.put("fAmberTs", this.getfAmberTs());
        cv.put("fGreenTs", this.getfGreenTs());

        cv.put("fPriorityNumber", this.getfPriorityNumber());
        cv.put("uuid_tUser_Red", this.getUuid_tUser_Red());
        cv.put("uuid_tUser_Amber", this.getUuid_tUser_Amber());
        cv.put("uuid_tUser_Green", this.getUuid_tUser_Green());

        cv.put("search_text", this.getSearch_text());
        // The schedule uuid getters return the fields unchanged, so null values are put as null.
        cv.put("uuid_schedule_planned", this.getUuidSchedulePlanned());
        cv.put("uuid_schedule_origin", this.getUuidScheduleOrigin());
        cv.put("fTodoSignatureRequired", this.isTodoSignatureRequired());
        cv.put("fEnableTaskReminder", this.isEnableTaskReminder());
        // From here raw fields are put directly, so a null uuid_tUserEnableTaskReminder or
        // transcriptValueAI is stored as null even though their getters would give "".
        cv.put("enum_JobType", this.jobType);
        cv.put("uuid_tUserEnableTaskReminder", this.uuid_tUserEnableTaskReminder);

        cv.put("image_gen_ai", this.imageGenAI);
        cv.put("title_gen_ai", this.titleGenAI);
        cv.put("transcript_value_ai", this.transcriptValueAI);
        cv.put("timerange_startAfterMidnightMs", this.timerange_startAfterMidnightMs);
        cv.put("timerange_durationMs", this.timerange_durationMs);

        return cv;
    }

    public void setTodoSignatureRequired(boolean todoSignatureRequired) {
        isTodoSignatureRequired = todoSignatureRequired;
    }

    public boolean isTodoSignatureRequired() {
        return isTodoSignatureRequired;
    }

    public void setUuidSchedulePlanned(String uuidSchedulePlanned) {
        this.uuid_schedule_planned = uuidSchedulePlanned;
    }

    public String getUuidSchedulePlanned() {
        return uuid_schedule_planned;
    }

    public void setUuidScheduleOrigin(String uuidScheduleOrigin) {
        this.uuid_schedule_origin = uuidScheduleOrigin;
    }

    public String getUuidScheduleOrigin() {
        return uuid_schedule_origin;
    }


    // Returns a fixed sample asset tag.
    public ArrayList<Tag> getAllAssets() {
        ArrayList<Tag> assets = new ArrayList<>();

        Tag tag = new Tag("HVAC-23457i");
        assets.add(tag);

        return assets;
    }

    /**
     * Flattens the listTag of every SchedulerTag, in order, into one new list, e.g. two entries
     * holding 2 and 3 tags give 5. A null schedulerJobJson, a null or empty listSchedulerTag, or
     * an entry whose listTag is null or empty adds nothing, so the result is empty rather than
     * null.
     */
    public ArrayList<Tag> getAllScheduleTag() {
        ArrayList<Tag> tags = new ArrayList<>();

        if (schedulerJobJson != null && schedulerJobJson.listSchedulerTag != null && !schedulerJobJson.listSchedulerTag.isEmpty()) {

            for (SchedulerTag tag : schedulerJobJson.listSchedulerTag) {
                if (tag.listTag != null && !tag.listTag.isEmpty()){
                    tags.addAll(tag.listTag);
                }
            }
        }

        return tags;
    }

    /**
     * Builds a new list of the location tags, then the asset tags, then the plain tags, keeping
     * duplicates; adding to or removing from the result leaves the three fields unchanged, though
     * the Tag objects are shared.
     */
    public ArrayList<Tag> getAllTags() {
        ArrayList<Tag> tags = new ArrayList<>();

        tags.addAll(this.locationTags);
        tags.addAll(this.assetsTags);
        tags.addAll(this.tags);
        return tags;
    }

    public boolean isEnableTaskReminder() {
        return isEnableTaskReminder;
    }

    public void setEnableTaskReminder(boolean enableTaskReminder) {
        isEnableTaskReminder = enableTaskReminder;
    }

    public String getUuidUserEnableTaskReminder() {
        // Null and "" both come back as "".
        return TextUtils.isEmpty(uuid_tUserEnableTaskReminder) ? "" : uuid_tUserEnableTaskReminder;
    }

    public void setUuidUserEnableTaskReminder(String uuidUserEnableTaskReminder) {
        this.uuid_tUserEnableTaskReminder = uuidUserEnableTaskReminder;
    }

    public String getTranscriptValueAI() {
        // Null and "" both come back as "", unlike the raw value that getContentValuesFromJob
        // stores.
        return TextUtils.isEmpty(transcriptValueAI) ? "" : transcriptValueAI;
    }

    public void setTranscriptValueAI(String transcriptValueAI) {
        this.transcriptValueAI = transcriptValueAI;
    }

    public long getTimerange_startAfterMidnightMs() {
        return timerange_startAfterMidnightMs;
    }

    public void setTimerange_startAfterMidnightMs(long timerange_startAfterMidnightMs) {
        this.timerange_startAfterMidnightMs = timerange_startAfterMidnightMs;
    }

    public long getTimerange_durationMs() {
        return timerange_durationMs;
    }

    public void setTimerange_durationMs(long timerange_durationMs) {
        this.timerange_durationMs = timerange_durationMs;
    }
}
