/*
 * Holds the settings of one schedule being created: its type and repeat choices, start and end
 * dates, note, media and attachment references, check lists, and the full and chosen lists of
 * tags, users and businesses. The constructor seeds every list and string with an empty or default
 * value, so most getters return non-null values on a fresh object; the dates, Uris and time-range
 * start stay null until set. Getters hand back the live list objects and setters store the
 * reference they are given, so callers that edit a returned list change this object's state
 * directly. setSelectedAssetFromTheLinkedAsset is the only member with logic: it appends asset
 * UUIDs to the public listSelectedAsset.
 */
package gmail.com.snapfixapp.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CreateScheduleData extends Base {
    /**
     * Values for scheduleType. The constructor starts it at SINGLE, but setScheduleType accepts
     * any string without checking it against these five.
     */
    public static final String SINGLE = "single";
    public static final String DAILY = "daily";
    public static final String WEEKLY = "weekly";
    public static final String MONTHLY = "monthly";
    public static final String YEARLY = "yearly";

    /**
     * Every String field in these three lines is set to an empty string by the constructor, so
     * comparisons and concatenation are safe on a fresh object until a setter passes in null.
     */
    private String videoUrl, imageUrl, attachmentUrl, selectedDays;
    private String businessUUID, strMonthText, strYearText;
    private String note, attachmentName, scheduleType, strWeekText, largeTextTitle;
    /**
     * Repeat choices built by the constructor: weeks 1 to 10, months 1 to 12 and years 1 to 5, in
     * ascending order.
     */
    private ArrayList<Integer> listRepeatsWeek;
    private ArrayList<Integer> listRepeatsMonth;
    private ArrayList<Integer> listRepeatsYear;
    /**
     * Public and filled only by appending in setSelectedAssetFromTheLinkedAsset. It holds plain
     * UUID strings and is kept apart from selectedAssetsList, which holds Tag objects; no setter
     * replaces it.
     */
    public ArrayList<String> listSelectedAsset;
    private ArrayList<JobTodo> checkList;
    private boolean isReminderOn, isPriority;
    /**
     * Held as long, so only whole-number values can be stored here; both start at 0.
     */
    private long lat, lng;
    /**
     * All four positions start at 0. Nothing in this class ties them to the repeat lists or checks
     * their range.
     */
    private int weekPosition, monthPosition, yearPosition, endDatePosition;
    private int scheduleDays, todoSignatureRequired, videoHeader;

    /**
     * Not set by the constructor, so each is null until its setter is called.
     */
    private Uri mImageCropUri, mVideoCaptureUri, mAttachmentUri;
    /**
     * No defaults and no ordering check: startDate may be null, and nothing prevents an end date
     * earlier than the start.
     */
    private Date startDate, endDate, selectedEndDate;
    private List<Tag> locationList, assetsList, categoryList;
    private List<Tag> selectedLocationList, selectedAssetsList, selectedCategoryList;
    private List<UserBusiness> assignUserList, followUserList, selectedAssignUserList, selectedFollowUserList;
    private List<Business> businessList;
    private List<JobTodo> oldCheckList;
    private List<TagHeader> tagHeaders;

    /**
     * A null start time means no time range has been set; the duration starts at 0 alongside it.
     */
    private String mTimeRangeStartTime;
    private long mTimeRangeEndTimeDuration;

    public CreateScheduleData() {
        // Each fixed-size Arrays.asList result is copied into a new ArrayList so the repeat lists
        // can later be added to or removed from.
        listRepeatsWeek = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
        listRepeatsMonth = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
        listRepeatsYear = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
        note = "";
        isReminderOn = false;
        attachmentName = "";
        videoUrl = "";
        imageUrl = "";
        attachmentUrl = "";
        scheduleType = SINGLE;
        locationList = new ArrayList<>();
        selectedLocationList = new ArrayList<>();
        assetsList = new ArrayList<>();
        selectedAssetsList = new ArrayList<>();
        categoryList = new ArrayList<>();
        selectedCategoryList = new ArrayList<>();
        tagHeaders = new ArrayList<>();
        assignUserList = new ArrayList<>();
        followUserList = new ArrayList<>();
        selectedAssignUserList = new ArrayList<>();
        selectedFollowUserList = new ArrayList<>();
        checkList = new ArrayList<>();
        oldCheckList = new ArrayList<>();
        businessUUID = "";
        weekPosition = 0;
        monthPosition = 0;
        yearPosition = 0;
        endDatePosition = 0;
        strWeekText = "";
        strMonthText = "";
        strYearText = "";
        // scheduleDays starts at 1 rather than 0, unlike the other int fields.
        scheduleDays = 1;
        businessList = new ArrayList<>();
        largeTextTitle = "";
        todoSignatureRequired = 0;
        videoHeader = 0;
        lat = 0;
        lng = 0;
        selectedDays = "";
        isPriority = false;
        listSelectedAsset = new ArrayList<>();
        // Left null on purpose, unlike the other Strings, so callers can tell an unset start time
        // from an empty one.
        mTimeRangeStartTime = null;
        mTimeRangeEndTimeDuration = 0;
    }

    public List<Tag> getAssetsList() {
        return assetsList;
    }

    public List<UserBusiness> getAssignUserList() {
        return assignUserList;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public List<Business> getBusinessList() {
        return businessList;
    }

    public String getBusinessUUID() {
        return businessUUID;
    }

    public List<Tag> getCategoryList() {
        return categoryList;
    }

    /**
     * Declared as ArrayList rather than List, matching setCheckList and the field type.
     */
    public ArrayList<JobTodo> getCheckList() {
        return checkList;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getEndDatePosition() {
        return endDatePosition;
    }

    public List<UserBusiness> getFollowUserList() {
        return followUserList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLargeTextTitle() {
        return largeTextTitle;
    }

    public long getLat() {
        return lat;
    }

    public ArrayList<Integer> getListRepeatsMonth() {
        return listRepeatsMonth;
    }

    public ArrayList<Integer> getListRepeatsWeek() {
        return listRepeatsWeek;
    }

    public ArrayList<Integer> getListRepeatsYear() {
        return listRepeatsYear;
    }

    public long getLng() {
        return lng;
    }

    public List<Tag> getLocationList() {
        return locationList;
    }

    public int getMonthPosition() {
        return monthPosition;
    }

    public String getNote() {
        return note;
    }

    /**
     * Kept separately from checkList; its contents are whatever a caller stores, and this class
     * never copies between the two.
     */
    public List<JobTodo> getOldCheckList() {
        return oldCheckList;
    }

    public int getScheduleDays() {
        return scheduleDays;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public List<Tag> getSelectedAssetsList() {
        return selectedAssetsList;
    }

    public List<UserBusiness> getSelectedAssignUserList() {
        return selectedAssignUserList;
    }

    public List<Tag> getSelectedCategoryList() {
        return selectedCategoryList;
    }

    public String getSelectedDays() {
        return selectedDays;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    public List<UserBusiness> getSelectedFollowUserList() {
        return selectedFollowUserList;
    }

    public List<Tag> getSelectedLocationList() {
        return selectedLocationList;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getStrMonthText() {
        return strMonthText;
    }

    public String getStrWeekText() {
        return strWeekText;
    }

    public String getStrYearText() {
        return strYearText;
    }

    public List<TagHeader> getTagHeaders() {
        return tagHeaders;
    }

    public int getTodoSignatureRequired() {
        return todoSignatureRequired;
    }

    public int getVideoHeader() {
        return videoHeader;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWeekPosition() {
        return weekPosition;
    }

    public int getYearPosition() {
        return yearPosition;
    }

    public Uri getmAttachmentUri() {
        return mAttachmentUri;
    }

    public Uri getmImageCropUri() {
        return mImageCropUri;
    }

    public long getmTimeRangeEndTimeDuration() {
        return mTimeRangeEndTimeDuration;
    }

    public String getmTimeRangeStartTime() {
        return mTimeRangeStartTime;
    }

    public Uri getmVideoCaptureUri() {
        return mVideoCaptureUri;
    }

    public boolean isPriority() {
        return isPriority;
    }

    public boolean isReminderOn() {
        return isReminderOn;
    }

    /**
     * Stores the caller's list itself, not a copy. Later edits by the caller show up here, and
     * passing null replaces the empty default so getAssetsList then returns null.
     */
    public void setAssetsList(List<Tag> assetsList) {
        this.assetsList = assetsList;
    }

    public void setAssignUserList(List<UserBusiness> assignUserList) {
        this.assignUserList = assignUserList;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setBusinessList(List<Business> businessList) {
        this.businessList = businessList;
    }

    public void setBusinessUUID(String businessUUID) {
        this.businessUUID = businessUUID;
    }

    public void setCategoryList(List<Tag> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Accepts only an ArrayList. As with the other list setters, the reference is kept as given.
     */
    public void setCheckList(ArrayList<JobTodo> checkList) {
        this.checkList = checkList;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setEndDatePosition(int endDatePosition) {
        this.endDatePosition = endDatePosition;
    }

    public void setFollowUserList(List<UserBusiness> followUserList) {
        this.followUserList = followUserList;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLargeTextTitle(String largeTextTitle) {
        this.largeTextTitle = largeTextTitle;
    }

    public void setLat(long lat) {
        this.lat = lat;
    }

    /**
     * Replacing a repeat list discards the constructor's default values, so a later
     * getListRepeatsMonth returns exactly what was passed.
     */
    public void setListRepeatsMonth(ArrayList<Integer> listRepeatsMonth) {
        this.listRepeatsMonth = listRepeatsMonth;
    }

    public void setListRepeatsWeek(ArrayList<Integer> listRepeatsWeek) {
        this.listRepeatsWeek = listRepeatsWeek;
    }

    public void setListRepeatsYear(ArrayList<Integer> listRepeatsYear) {
        this.listRepeatsYear = listRepeatsYear;
    }

    public void setLng(long lng) {
        this.lng = lng;
    }

    public void setLocationList(List<Tag> locationList) {
        this.locationList = locationList;
    }

    public void setMonthPosition(int monthPosition) {
        this.monthPosition = monthPosition;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOldCheckList(List<JobTodo> oldCheckList) {
        this.oldCheckList = oldCheckList;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix; the same
     * holds for setReminderOn.
     */
    public void setPriority(boolean priority) {
        isPriority = priority;
    }

    public void setReminderOn(boolean reminderOn) {
        isReminderOn = reminderOn;
    }

    public void setScheduleDays(int scheduleDays) {
        this.scheduleDays = scheduleDays;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    /**
     * Appends the assetUUID of each entry in iteration order and never clears listSelectedAsset
     * first. For example, two linked assets with UUIDs a and b added to a list already holding c
     * leave it as c, a, b, and calling again with the same input adds a and b a second time. A
     * null argument throws NullPointerException when the loop starts.
     */
    public void setSelectedAssetFromTheLinkedAsset(ArrayList<LinkedAssetData> linkedAssetData) {
        for (LinkedAssetData data : linkedAssetData) {
            // Reads the assetUUID field directly; a null UUID is added as a null entry without a
            // check.
            listSelectedAsset.add(data.assetUUID);
        }
    }

    /**
     * This replaces only the Tag list; listSelectedAsset is not updated to match.
     */
    public void setSelectedAssetsList(List<Tag> selectedAssetsList) {
        this.selectedAssetsList = selectedAssetsList;
    }

    public void setSelectedAssignUserList(List<UserBusiness> selectedAssignUserList) {
        this.selectedAssignUserList = selectedAssignUserList;
    }

    public void setSelectedCategoryList(List<Tag> selectedCategoryList) {
        this.selectedCategoryList = selectedCategoryList;
    }

    /**
     * Stored as given with no parsing or validation; the constructor's default is an empty string.
     */
    public void setSelectedDays(String selectedDays) {
        this.selectedDays = selectedDays;
    }

    /**
     * Separate from endDate, and neither setter updates the other, so both values must be kept in
     * step by callers if they mean the same date.
     */
    public void setSelectedEndDate(Date selectedEndDate) {
        this.selectedEndDate = selectedEndDate;
    }

    public void setSelectedFollowUserList(List<UserBusiness> selectedFollowUserList) {
        this.selectedFollowUserList = selectedFollowUserList;
    }

    public void setSelectedLocationList(List<Tag> selectedLocationList) {
        this.selectedLocationList = selectedLocationList;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStrMonthText(String strMonthText) {
        this.strMonthText = strMonthText;
    }

    public void setStrWeekText(String strWeekText) {
        this.strWeekText = strWeekText;
    }

    public void setStrYearText(String strYearText) {
        this.strYearText = strYearText;
    }

    public void setTagHeaders(List<TagHeader> tagHeaders) {
        this.tagHeaders = tagHeaders;
    }

    /**
     * Any int is accepted; the constructor default is 0, as for videoHeader.
     */
    public void setTodoSignatureRequired(int todoSignatureRequired) {
        this.todoSignatureRequired = todoSignatureRequired;
    }

    public void setVideoHeader(int videoHeader) {
        this.videoHeader = videoHeader;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWeekPosition(int weekPosition) {
        this.weekPosition = weekPosition;
    }

    public void setYearPosition(int yearPosition) {
        this.yearPosition = yearPosition;
    }

    public void setmAttachmentUri(Uri mAttachmentUri) {
        this.mAttachmentUri = mAttachmentUri;
    }

    public void setmImageCropUri(Uri mImageCropUri) {
        this.mImageCropUri = mImageCropUri;
    }

    /**
     * Stored independently of the start time, so a non-zero duration can exist while
     * mTimeRangeStartTime is still null.
     */
    public void setmTimeRangeEndTimeDuration(long mTimeRangeEndTimeDuration) {
        this.mTimeRangeEndTimeDuration = mTimeRangeEndTimeDuration;
    }

    /**
     * Passing null returns the time range to its unset state; the duration is left untouched.
     */
    public void setmTimeRangeStartTime(String mTimeRangeStartTime) {
        this.mTimeRangeStartTime = mTimeRangeStartTime;
    }

    /**
     * Like the other Uri setters, this keeps the reference as passed; a null clears it back to the
     * unset default.
     */
    public void setmVideoCaptureUri(Uri mVideoCaptureUri) {
        this.mVideoCaptureUri = mVideoCaptureUri;
    }
}
