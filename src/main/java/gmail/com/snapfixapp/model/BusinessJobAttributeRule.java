/*
 * Holds one business job attribute rule as public fields. Each stored field is bound by
 * SerializedName to a JSON key and by ColumnInfo to a column of the same name, so a rule read from
 * JSON is written out under the same names. getContentValuesFromBusinessJobAttribute copies the
 * stored fields into a ContentValues row. The twelve-argument constructor fills in a newly made
 * rule with fixed starting values.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

@Keep
public class BusinessJobAttributeRule extends Base {
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid;
    @SerializedName("uuid_tBusiness")
    @ColumnInfo(name = "uuid_tBusiness")
    public String uuidBusiness;
    @SerializedName("atCategory")
    @ColumnInfo(name = "atCategory")
    public String atCategory;
    @SerializedName("atKey")
    @ColumnInfo(name = "atKey")
    public String atKey;
    @SerializedName("atKeyUnique")
    @ColumnInfo(name = "atKeyUnique")
    public int atKeyUnique;
    @SerializedName("atValueUnique")
    @ColumnInfo(name = "atValueUnique")
    public int atValueUnique;
    @SerializedName("atMandatory")
    @ColumnInfo(name = "atMandatory")
    public int atMandatory;
    @SerializedName("sort_order")
    @ColumnInfo(name = "sort_order")
    public int sortOrder;
    @SerializedName("valType")
    @ColumnInfo(name = "valType")
    public String valType;
    @SerializedName("fInActive")
    @ColumnInfo(name = "fInActive")
    public int inActive;
    @SerializedName("fOrigin")
    @ColumnInfo(name = "fOrigin")
    public String origin;
    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    public int deleted;
    @SerializedName("fCreatedTs")
    @ColumnInfo(name = "fCreatedTs")
    public long createdTs;
    @SerializedName("fModifiedTs")
    @ColumnInfo(name = "fModifiedTs")
    public long modifiedTs;
    @SerializedName("fServerTs")
    @ColumnInfo(name = "fServerTs")
    public long serverTs;
    @SerializedName("uuid_tUser_CreatedBy")
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuidUserCreatedBy;
    @SerializedName("uuid_tUser_ModifiedBy")
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    public String uuidUserModifiedBy;
    /**
     * Unlike the other stored fields, syncStatus carries only ColumnInfo and no SerializedName key, yet it is still
     * written to "fSyncStatus" below.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int syncStatus;

    /**
     * attributeValue starts as an empty string rather than null. Like attributeUUID, it has no
     * annotation and no put in getContentValuesFromBusinessJobAttribute, so Gson would key both by
     * their field names.
     */
    public String attributeValue = "";
    public String attributeUUID;

    /**
     * Builds a row keyed by the same names as the ColumnInfo annotations, including id. A new stored
     * field needs a matching put here, or it will not reach the row.
     */
    public ContentValues getContentValuesFromBusinessJobAttribute() {
        ContentValues values = new ContentValues();
        // id is put even when it was never set, so a rule from the twelve-argument constructor
        // writes id 0.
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
     * Leaves every field at its Java default, null or 0, except attributeValue, which starts as
     * "".
     */
    public BusinessJobAttributeRule()
    {

    }

    /**
     * id, serverTs and attributeUUID are not assigned here and stay 0, 0 and null; syncStatus is
     * stored exactly as passed.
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
        // A new rule starts with inActive and deleted both 0, and origin is fixed to "android"
        // whatever the caller passes.
        this.inActive = 0;
        this.origin = "android";
        this.deleted = 0;
        this.createdTs = createdTs;
        // The modification fields mirror the creation ones, so createdTs 1000 gives modifiedTs
        // 1000, and the creator's uuid is also recorded as the last modifier.
        this.modifiedTs = createdTs;
        this.uuidUserCreatedBy = uuidUserCreatedBy;
        this.uuidUserModifiedBy = uuidUserCreatedBy;
        this.syncStatus = syncStatus;
    }
}
