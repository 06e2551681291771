/*
 * Holds a business id, a name, a description, an int photo value, a status, a lock flag,
 * coordinates and lists of users, categories, locations and tags, with a getter and setter for
 * each. The constructor turns its Date argument into the createdTS field inherited from Base, and
 * getDate turns it back, so the date lives only as milliseconds. The four lists are not
 * constructor arguments and stay null until their setters run.
 */
package gmail.com.snapfixapp.model;

import java.util.Date;
import java.util.List;

public class Job_Old extends Base {

    private long rowId;
    private long idBusiness;
    private String name;
    private String description;
    private int jobPhoto;
    private boolean isLocked;
    private Status status;
    private List<UserBusiness> userList;
    private List<Category>     categoryList;
    private List<Location>     locationList;
    private List<Tag>          tagList;
    private double latitude;
    private double longitude;

    /**
     * Stores date.getTime() rather than the Date itself, so later changes to the caller's Date do
     * not reach this object; a null date throws NullPointerException.
     */
    public Job_Old(long rowId, long idBusiness, String name, String description, int jobPhoto, Status status, Date date, double latitude, double longitude, boolean isLocked) {
        this.rowId = rowId;
        this.idBusiness = idBusiness;
        this.name = name;
        this.description = description;
        this.jobPhoto = jobPhoto;
        this.status = status;
        this.latitude = latitude;
        this.longitude = longitude;
        this.createdTS = date.getTime();
        this.isLocked=isLocked;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    /**
     * Builds a new Date from createdTS on each call, so changing the returned Date leaves the
     * stored time alone. For example, an object built with a Date of 1000 ms returns a Date whose
     * getTime() is 1000.
     */
    public Date getDate() {
        return new Date(createdTS);
    }

    public String getDescription() {
        return description;
    }

    public long getIdBusiness() {
        return idBusiness;
    }

    public int getJobPhoto() {
        return jobPhoto;
    }

    public double getLatitude() {
        return latitude;
    }

    public List<Location> getLocationList() {
        return locationList;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public long getRowId() {
        return rowId;
    }

    public Status getStatus() {
        return status;
    }

    public List<Tag> getTagList() {
        return tagList;
    }

    public List<UserBusiness> getUserList() {
        return userList;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdBusiness(long idBusiness) {
        this.idBusiness = idBusiness;
    }

    public void setJobPhoto(int jobPhoto) {
        this.jobPhoto = jobPhoto;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationList(List<Location> locationList) {
        this.locationList = locationList;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTagList(List<Tag> tagList) {
        this.tagList = tagList;
    }

    public void setUserList(List<UserBusiness> userList) {
        this.userList = userList;
    }
}
