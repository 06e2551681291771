/*
 * Holds one chat entry as private fields read and written through getters and setters, with type
 * as an int kind code. The public int fields at the top name the codes 1 to 25, such as TEXT for 1
 * and NOTIFICATION_CREATED for 25. Nothing here ties the other fields to a given type, and no
 * setter checks its argument or changes any other field.
 */
package gmail.com.snapfixapp.model;

import android.net.Uri;

public class ChatData_Old {

    /**
     * These codes are instance fields, neither static nor final, so each object holds its own copy
     * that can be reassigned. Reading one needs an instance, as in new ChatData_Old().IMAGE, which
     * gives 3.
     */
    public int    TEXT                  =1;
    public int    DRAWING               =2;
    public int    IMAGE                 =3;
    public int    IMAGE_WITH_DESC       =4;
    public int    VIDEO                 =5;
    public int    JOB_CREATED           =6;
    public int    JOB_TITLE_CHANGED     =7;
    public int    JOB_LOCATION_SET      =8;
    public int    JOB_IMAGE_SET         =9;
    public int    TODO_ADDED            =10;
    public int    TODO_SELECTED         =11;
    public int    TODO_UNSELECTED       =12;
    public int    TAGS_TITLE_CHANGED    =13;
    public int    TAG_SELECTED          =14;
    public int    TAG_UNSELECTED        =15;
    public int    TAG_ADDED             =16;
    public int    TAG_DELETED           =17;
    public int    TAG_EDITED            =18;
    public int    STATUS_CHANGED        =19;
    public int    SUB_STATUS_CHANGED    =20;
    public int    USER_SELECTED         =21;
    public int    USER_UNSELECTED       =22;
    public int    USER_ADDED            =23;
    public int    USER_DELETED          =24;
    public int    NOTIFICATION_CREATED  =25;

    /**
     * type starts at 0, which matches none of the codes 1 to 25, so an entry has no named kind
     * until setType is called.
     */
    private int type =0;
    /**
     * Both flags start true, so isAdded() and isPriorityChanged() return true on a new entry until
     * their setters store false.
     */
    private boolean isAdded = true;
    private boolean isPriorityChanged = true;
    private Uri imageUri = null;
    private String imgMsg;
    /**
     * sortOrder and priority start at 0. setPriority leaves isPriorityChanged unchanged, so the
     * two must be set separately.
     */
    private int sortOrder;
    private int priority;

    private String statusName ="";
    private String myName;
    private String userName;
    private String addedUserName;
    private String jobName;
    private String imgUrl;
    private String locationName;
    private String catName;
    private String toDoName ="";
    private String reminderText ="";
    private String reminderDateTime ="";
    private String message;
    /**
     * dateDisplay and date are separate strings; setting one leaves the other as it was.
     */
    private String dateDisplay;
    private String date;
    private String tagName;
    /**
     * statusId is kept apart from statusName, and setting either leaves the other as it was.
     */
    private int statusId;

    public String getReminderText() {
        return reminderText;
    }

    public String getReminderDateTime() {
        return reminderDateTime;
    }

    public void setReminderText(String reminderText) {
        this.reminderText = reminderText;
    }

    public void setReminderDateTime(String reminderDateTime) {
        this.reminderDateTime = reminderDateTime;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public boolean isPriorityChanged() {
        return isPriorityChanged;
    }

    public void setPriorityChanged(boolean priorityChanged) {
        isPriorityChanged = priorityChanged;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getAddedUserName() {
        return addedUserName;
    }

    public void setAddedUserName(String addedUserName) {
        this.addedUserName = addedUserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getToDoName() {
        return toDoName;
    }

    public void setToDoName(String toDoName) {
        this.toDoName = toDoName;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateDisplay() {
        return dateDisplay;
    }

    public void setDateDisplay(String dateDisplay) {
        this.dateDisplay = dateDisplay;
    }


    public String getDate() {
        return date;
    }


    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the held Uri itself; a new entry returns null until setImageUri is called.
     */
    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getImgMsg() {
        return imgMsg;
    }

    public void setImgMsg(String imgMsg) {
        this.imgMsg = imgMsg;
    }
}
