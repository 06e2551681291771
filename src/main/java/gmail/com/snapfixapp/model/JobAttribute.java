package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import wc.c_2;

/**
 * Holds one category, key and value attribute tied to a job through uuid_tJob. Fields inherited
 * from Base are not written by getContentValuesFromJobAttribute.
 */
@Keep
public class JobAttribute extends Base {

    @c_2("id")
    @s1.f_2(name = "id")
    public int id;

    /**
     * Unlike uuidJob and most other fields, uuid has no c_2 key. It starts as "" rather than null,
     * so an unset object writes an empty string.
     */
    @s1.f_2(name = "uuid")
    public String uuid = "";

    @c_2("uuid_tJob")
    @s1.f_2(name = "uuid_tJob")
    public String uuidJob;

    @c_2("fName")
    @s1.f_2(name = "fName")
    public String name;

    @c_2("atCategory")
    @s1.f_2(name = "atCategory")
    public String atCategory;

    @c_2("atKey")
    @s1.f_2(name = "atKey")
    public String atKey;

    @c_2("atValue")
    @s1.f_2(name = "atValue")
    public String atValue;

    @c_2("sort_order")
    @s1.f_2(name = "sort_order")
    public int sortOrder;

    @c_2("valType")
    @s1.f_2(name = "valType")
    public String valType;

    @c_2("fOrigin")
    @s1.f_2(name = "fOrigin")
    public String fOrigin;

    @c_2("fInActive")
    @s1.f_2(name = "fInActive")
    public int fInActive;

    @c_2("fDeleted")
    @s1.f_2(name = "fDeleted")
    public int fDeleted;

    @c_2("fCreatedTs")
    @s1.f_2(name = "fCreatedTs")
    public long fCreatedTs;

    @c_2("fModifiedTs")
    @s1.f_2(name = "fModifiedTs")
    public long fModifiedTs;

    @c_2("fServerTs")
    @s1.f_2(name = "fServerTs")
    public long fServerTs;

    @c_2("uuid_tUser_CreatedBy")
    @s1.f_2(name = "uuid_tUser_CreatedBy")
    public String uuidUserCreatedBy;

    @c_2("uuid_tUser_ModifiedBy")
    @s1.f_2(name = "uuid_tUser_ModifiedBy")
    public String uuidUserModifiedBy;

    /**
     * Like uuid, this has no c_2 key.
     */
    @s1.f_2(name = "fSyncStatus")
    public int syncStatus;

    @c_2("uuid_tParentJobAttributeRule")
    @s1.f_2(name = "uuid_tParentJobAttributeRule")
    public String uuidParentJobAttributeRule;

    @c_2("uuid_tBusinessJobAttributeRule")
    @s1.f_2(name = "uuid_tBusinessJobAttributeRule")
    public String uuidBusinessJobAttributeRule;

    /**
     * Leaves every field at its default: id, fServerTs and the ints 0, uuid "", and the other
     * strings null.
     */
    public JobAttribute() {
    }

    /**
     * Writes every field, with null strings as null values. id 0 and fServerTs 0 are written
     * rather than omitted. Unlike JobAsset, fDeleted and fInActive go in as ints.
     */
    public ContentValues getContentValuesFromJobAttribute() {
        ContentValues cv = new ContentValues();

        cv.put("id", id);
        cv.put("uuid", uuid);
        cv.put("uuid_tJob", uuidJob);
        cv.put("fName", name);
        cv.put("atCategory", atCategory);
        cv.put("atKey", atKey);
        cv.put("atValue", atValue);
        cv.put("sort_order", sortOrder);
        cv.put("valType", valType);
        cv.put("fOrigin", fOrigin);
        cv.put("fInActive", fInActive);
        cv.put("fDeleted", fDeleted);
        cv.put("fCreatedTs", fCreatedTs);
        cv.put("fModifiedTs", fModifiedTs);
        cv.put("fServerTs", fServerTs);
        cv.put("uuid_tUser_CreatedBy", uuidUserCreatedBy);
        cv.put("uuid_tUser_ModifiedBy", uuidUserModifiedBy);
        cv.put("uuid_tParentJobAttributeRule", uuidParentJobAttributeRule);
        cv.put("uuid_tBusinessJobAttributeRule", uuidBusinessJobAttributeRule);
        cv.put("fSyncStatus", syncStatus);

        return cv;
    }

    /**
     * Always marks the record as from "android" and active, with fInActive 0. id and fServerTs
     * stay 0, and both rule uuids stay null, so use the 16-argument form when they are needed.
     */
    public JobAttribute(String uuid, String uuidJob, String name, String atCategory, String atKey,
                        String atValue, int sortOrder, String valType, int fDeleted, long fCreatedTs, long fModifiedTs,
                        String uuidUserCreatedBy, String uuidUserModifiedBy, int syncStatus) {
        this.uuid = uuid;
        this.uuidJob = uuidJob;
        this.name = name;
        this.atCategory = atCategory;
        this.atKey = atKey;

        this.atValue = atValue;
        this.sortOrder = sortOrder;
        this.valType = valType;
        this.fOrigin = "android";
        this.fInActive = 0;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuidUserCreatedBy = uuidUserCreatedBy;
        this.uuidUserModifiedBy = uuidUserModifiedBy;

        this.syncStatus = syncStatus;
    }

    /**
     * Same as the 14-argument form, but also sets the parent and business rule uuids.
     */
    public JobAttribute(String uuid, String uuidJob, String name, String atCategory, String atKey,
                        String atValue, int sortOrder, String valType, int fDeleted, long fCreatedTs, long fModifiedTs,
                        String uuidUserCreatedBy, String uuidUserModifiedBy,
                        String uuidParentJobAttributeRule, String uuidBusinessJobAttributeRule,
                        int syncStatus) {
        this.uuid = uuid;
        this.uuidJob = uuidJob;
        this.name = name;
        this.atCategory = atCategory;
        this.atKey = atKey;

        this.atValue = atValue;
        this.sortOrder = sortOrder;
        this.valType = valType;
        this.fOrigin = "android";
        this.fInActive = 0;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuidUserCreatedBy = uuidUserCreatedBy;
        this.uuidUserModifiedBy = uuidUserModifiedBy;

        this.uuidParentJobAttributeRule = uuidParentJobAttributeRule;
        this.uuidBusinessJobAttributeRule = uuidBusinessJobAttributeRule;

        this.syncStatus = syncStatus;
    }

}
