/*
 * Holds one category/key/value attribute tied to a job through uuidJob, together with sort order,
 * value type, origin, flags, timestamps, author uuids and two rule references. Gson keys and
 * ColumnInfo names bind each field to JSON and to a column. getContentValuesFromJobAttribute
 * copies the fields into a ContentValues row under the column names. The two field-setting
 * constructors fix fOrigin to "android" and fInActive to 0, and leave id and fServerTs at 0. Only
 * the longer constructor fills the rule references.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

@Keep
public class JobAttribute extends Base {

    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;

    /**
     * Unlike uuidJob and most other fields, uuid has no SerializedName key. It starts as "" rather than null,
     * so an unset object writes an empty string.
     */
    @ColumnInfo(name = "uuid")
    public String uuid = "";

    /**
     * The Java name differs from the column name, so any row-building code must use the key
     * uuid_tJob, as getContentValuesFromJobAttribute does.
     */
    @SerializedName("uuid_tJob")
    @ColumnInfo(name = "uuid_tJob")
    public String uuidJob;

    @SerializedName("fName")
    @ColumnInfo(name = "fName")
    public String name;

    @SerializedName("atCategory")
    @ColumnInfo(name = "atCategory")
    public String atCategory;

    @SerializedName("atKey")
    @ColumnInfo(name = "atKey")
    public String atKey;

    @SerializedName("atValue")
    @ColumnInfo(name = "atValue")
    public String atValue;

    @SerializedName("sort_order")
    @ColumnInfo(name = "sort_order")
    public int sortOrder;

    @SerializedName("valType")
    @ColumnInfo(name = "valType")
    public String valType;

    @SerializedName("fOrigin")
    @ColumnInfo(name = "fOrigin")
    public String fOrigin;

    /**
     * fInActive and fDeleted are int flags, not booleans, and are put into rows as integers.
     */
    @SerializedName("fInActive")
    @ColumnInfo(name = "fInActive")
    public int fInActive;

    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    public int fDeleted;

    @SerializedName("fCreatedTs")
    @ColumnInfo(name = "fCreatedTs")
    public long fCreatedTs;

    @SerializedName("fModifiedTs")
    @ColumnInfo(name = "fModifiedTs")
    public long fModifiedTs;

    @SerializedName("fServerTs")
    @ColumnInfo(name = "fServerTs")
    public long fServerTs;

    @SerializedName("uuid_tUser_CreatedBy")
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuidUserCreatedBy;

    @SerializedName("uuid_tUser_ModifiedBy")
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    public String uuidUserModifiedBy;

    /**
     * Like uuid, this has no SerializedName key.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int syncStatus;

    @SerializedName("uuid_tParentJobAttributeRule")
    @ColumnInfo(name = "uuid_tParentJobAttributeRule")
    public String uuidParentJobAttributeRule;

    @SerializedName("uuid_tBusinessJobAttributeRule")
    @ColumnInfo(name = "uuid_tBusinessJobAttributeRule")
    public String uuidBusinessJobAttributeRule;

    /**
     * Because other constructors are declared, Java adds no default one. Keeping this one lets
     * Gson call a constructor, so field initializers such as uuid = "" run for parsed objects.
     */
    public JobAttribute() {
    }

    public ContentValues getContentValuesFromJobAttribute() {
        ContentValues cv = new ContentValues();

        // id is always put, and neither field-setting constructor sets it, so a constructed object
        // writes id 0.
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
        // fServerTs is likewise never set by the constructors and writes 0 unless it is assigned
        // afterwards.
        cv.put("fServerTs", fServerTs);
        cv.put("uuid_tUser_CreatedBy", uuidUserCreatedBy);
        cv.put("uuid_tUser_ModifiedBy", uuidUserModifiedBy);
        // Objects built with the shorter constructor leave both rule uuids null, so these two
        // columns get NULL.
        cv.put("uuid_tParentJobAttributeRule", uuidParentJobAttributeRule);
        cv.put("uuid_tBusinessJobAttributeRule", uuidBusinessJobAttributeRule);
        cv.put("fSyncStatus", syncStatus);

        return cv;
    }

    /**
     * Passing a null uuid here replaces the "" default, so the row then gets NULL in uuid.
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
        // fOrigin and fInActive are not parameters, so every object made here gets origin
        // "android" and fInActive 0.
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
     * Takes the same arguments as the shorter constructor plus the two rule uuids just before
     * syncStatus. Both are Strings, so swapping them still compiles but stores each value in the
     * other's column.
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
