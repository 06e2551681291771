/*
 * Models a business notification with a title, a body, an effective time range, archive and
 * deleted flags, and creator and modifier uuids. It extends Base and overrides its deleted flag
 * accessors. getContentValuesFromNotification maps the persisted fields to column names for a
 * direct database write. Every string field starts empty and every number starts at zero, so
 * getters return non-null values unless a caller sets null.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

public class Notification extends Base {

    /**
     * Not included in the ContentValues, so the stored row id is never set from this object.
     */
    private long id;
    private String uuid = "";
    private String uuid_tBusiness = "";
    private String fTitle = "";
    private String fBody = "";
    private boolean fArchive = false;
    private boolean fDeleted = false;
    private long fEffectiveFromTs = 0;
    private long fEffectiveToTs = 0;
    private long fCreatedTs = 0;
    private long fModifiedTs = 0;
    private String uuid_tUser_CreatedBy = "";
    private String uuid_tUser_ModifiedBy = "";
    /**
     * Display-only and not part of the ContentValues. It is filled by setBusinessName and not by
     * either constructor.
     */
    private String businessName = "";

    public Notification(){
    }

    /**
     * Writes twelve columns. fArchive and fDeleted go in as Booleans, which SQLite stores as 1 or
     * 0. id and businessName are left out.
     */
    public ContentValues getContentValuesFromNotification(){
        ContentValues ctv = new ContentValues();

        ctv.put("uuid",getUuid());
        ctv.put("uuid_tBusiness",getUuid_tBusiness());
        ctv.put("fTitle",getTitle());
        ctv.put("fBody",getBody());
        ctv.put("fArchive",isArchive());
        ctv.put("fDeleted",isDeleted());
        ctv.put("fEffectiveFromTs",getEffectiveFromTs());
        ctv.put("fEffectiveToTs",getEffectiveToTs());
        ctv.put("fCreatedTs",getCreatedTs());
        ctv.put("fModifiedTs",getModifiedTs());
        ctv.put("uuid_tUser_CreatedBy",getUuid_tUser_CreatedBy());
        ctv.put("uuid_tUser_ModifiedBy",getUuid_tUser_ModifiedBy());

        return ctv;
    }

    /**
     * Sets every persisted field. id stays 0 and businessName stays empty until set separately.
     */
    public Notification(String uuid, String uuid_tBusiness, String fTitle, String fBody, boolean fArchive, boolean fDeleted, long fEffectiveFromTs, long fEffectiveToTs, long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy) {
        this.uuid = uuid;
        this.uuid_tBusiness = uuid_tBusiness;
        this.fTitle = fTitle;
        this.fBody = fBody;
        this.fArchive = fArchive;
        this.fDeleted = fDeleted;
        this.fEffectiveFromTs = fEffectiveFromTs;
        this.fEffectiveToTs = fEffectiveToTs;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    public long getId() {
        return id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public boolean isArchive() {
        return this.fArchive;
    }

    public void setArchive(boolean arcived) {
        //Nothing...
    }

    /**
     * Overrides Base so the deleted flag lives in fDeleted, the same field that is written to the
     * fDeleted column.
     */
    @Override
    public void setDeleted(boolean isDeleted) {
        this.fDeleted = isDeleted;
    }

    @Override
    public boolean isDeleted() {
        return this.fDeleted;
    }

    public String getTitle() {
        return fTitle;
    }

    public String getBody() {
        return fBody;
    }

    public long getEffectiveFromTs() {
        return fEffectiveFromTs;
    }

    public long getEffectiveToTs() {
        return fEffectiveToTs;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public long getModifiedTs() {
        return fModifiedTs;
    }

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public void setBody(String fBody) {
        this.fBody = fBody;
    }

    public void setEffectiveFromTs(long fEffectiveFromTs) {
        this.fEffectiveFromTs = fEffectiveFromTs;
    }

    public void setEffectiveToTs(long fEffectiveToTs) {
        this.fEffectiveToTs = fEffectiveToTs;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public void setModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }
}
