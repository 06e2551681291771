package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import s1.f_2;

import wc.c_2;

/**
 * Keep stops shrinking from removing or renaming this class and its fields, which are bound by the
 * string keys on their annotations.
 */
@Keep
public class BusinessJobAttributeRule extends Base {
    @c_2("id")
    @f_2(name = "id")
    public int id;
    @c_2("uuid")
    @f_2(name = "uuid")
    public String uuid;
    @c_2("uuid_tBusiness")
    @f_2(name = "uuid_tBusiness")
    public String uuidBusiness;
    @c_2("atCategory")
    @f_2(name = "atCategory")
    public String atCategory;
    @c_2("atKey")
    @f_2(name = "atKey")
    public String atKey;
    @c_2("atKeyUnique")
    @f_2(name = "atKeyUnique")
    public int atKeyUnique;
    @c_2("atValueUnique")
    @f_2(name = "atValueUnique")
    public int atValueUnique;
    @c_2("atMandatory")
    @f_2(name = "atMandatory")
    public int atMandatory;
    @c_2("sort_order")
    @f_2(name = "sort_order")
    public int sortOrder;
    @c_2("valType")
    @f_2(name = "valType")
    public String valType;
    @c_2("fInActive")
    @f_2(name = "fInActive")
    public int inActive;
    @c_2("fOrigin")
    @f_2(name = "fOrigin")
    public String origin;
    @c_2("fDeleted")
    @f_2(name = "fDeleted")
    public int deleted;
    @c_2("fCreatedTs")
    @f_2(name = "fCreatedTs")
    public long createdTs;
    @c_2("fModifiedTs")
    @f_2(name = "fModifiedTs")
    public long modifiedTs;
    @c_2("fServerTs")
    @f_2(name = "fServerTs")
    public long serverTs;
    @c_2("uuid_tUser_CreatedBy")
    @f_2(name = "uuid_tUser_CreatedBy")
    public String uuidUserCreatedBy;
    @c_2("uuid_tUser_ModifiedBy")
    @f_2(name = "uuid_tUser_ModifiedBy")
    public String uuidUserModifiedBy;
    /**
     * Unlike the other stored fields, syncStatus carries only f_2 and no c_2 key, yet it is still
     * written to "fSyncStatus" below.
     */
    @f_2(name = "fSyncStatus")
    public int syncStatus;

    /**
     * These two fields have no annotations and are never put into the ContentValues.
     * attributeValue starts as an empty string, attributeUUID as null.
     */
    public String attributeValue = "";
    public String attributeUUID;

    /**
     * Builds a row keyed by the same names as the f_2 annotations, including id. A new stored
     * field needs a matching put here, or it will not reach the row.
     */
    public ContentValues getContentValuesFromBusinessJobAttribute() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("uuid", uuid);
        values.put("uuid_tBusiness", uuidBusiness);
        values.put("atCategory", atCategory);
        values.put("atKey", atKey);
        values.put("atKeyUnique", atKeyUnique);
        values.put("atValueUnique", atValueUnique);
        values.put("atMandatory", atMandatory);
        values.put("sort_order", sortOrder);
        values.put("valType", valType);
        values.put("fOrigin", origin);
        values.put("fInActive", inActive);
        values.put("fDeleted", deleted);
        values.put("fCreatedTs", createdTs);
        values.put("fModifiedTs", modifiedTs);
        values.put("fServerTs", serverTs);
        values.put("uuid_tUser_CreatedBy", uuidUserCreatedBy);
        values.put("uuid_tUser_ModifiedBy", uuidUserModifiedBy);
        values.put("fSyncStatus", syncStatus);
        return values;
    }

    /**
     * Leaves every field at its Java default (0, or null for strings) except attributeValue.
     */
    public BusinessJobAttributeRule()
    {

    }

    /**
     * Sets up a new rule. id and serverTs stay 0, inActive and deleted start at 0, and origin is
     * fixed to "android".
     */
    public BusinessJobAttributeRule(String uuid, String uuidBusiness, String atCategory, String atKey, int atKeyUnique, int atValueUnique, int atMandatory, int sortOrder, String valType, long createdTs, String uuidUserCreatedBy, int syncStatus) {
        this.uuid = uuid;
        this.uuidBusiness = uuidBusiness;
        this.atCategory = atCategory;
        this.atKey = atKey;
        this.atKeyUnique = atKeyUnique;
        this.atValueUnique = atValueUnique;
        this.atMandatory = atMandatory;
        this.sortOrder = sortOrder;
        this.valType = valType;
        this.inActive = 0;
        this.origin = "android";
        this.deleted = 0;
        this.createdTs = createdTs;
        // A new rule counts as modified when created, by its creator. For example, createdTs 1000
        // gives modifiedTs 1000.
        this.modifiedTs = createdTs;
        this.uuidUserCreatedBy = uuidUserCreatedBy;
        this.uuidUserModifiedBy = uuidUserCreatedBy;
        this.syncStatus = syncStatus;
    }
}
