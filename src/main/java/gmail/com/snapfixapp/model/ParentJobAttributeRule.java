/*
 * Holds one job attribute rule tied to a parent; Gson reads it from JSON and it is stored locally
 * under Room column names. Several Java field names differ from their column and JSON keys, for
 * example uuidParent maps to uuid_tParent and inActive to fInActive.
 * getContentValuesFromParentJobAttribute writes every field under its column name for a database
 * write.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

@Keep
public class ParentJobAttributeRule extends Base {

    @ColumnInfo(name = "id")
    @SerializedName("id")
    public int id;

    @ColumnInfo(name = "uuid")
    @SerializedName("uuid")
    public String uuid = "";

    @ColumnInfo(name = "uuid_tParent")
    @SerializedName("uuid_tParent")
    public String uuidParent;

    @ColumnInfo(name = "atCategory")
    @SerializedName("atCategory")
    public String atCategory;

    @ColumnInfo(name = "atKey")
    @SerializedName("atKey")
    public String atKey;

    @ColumnInfo(name = "atKeyUnique")
    @SerializedName("atKeyUnique")
    public int atKeyUnique;

    @ColumnInfo(name = "atValueUnique")
    @SerializedName("atValueUnique")
    public int atValueUnique;

    @ColumnInfo(name = "atMandatory")
    @SerializedName("atMandatory")
    public int atMandatory;

    @ColumnInfo(name = "sort_order")
    @SerializedName("sort_order")
    public int sortOrder;

    @ColumnInfo(name = "valType")
    @SerializedName("valType")
    public String valType;

    @ColumnInfo(name = "fInActive")
    @SerializedName("fInActive")
    public int inActive;

    @ColumnInfo(name = "fDeleted")
    @SerializedName("fDeleted")
    public int deleted;

    @ColumnInfo(name = "fOrigin")
    @SerializedName("fOrigin")
    public String origin;

    @ColumnInfo(name = "fCreatedTs")
    @SerializedName("fCreatedTs")
    public long createdTs;

    @ColumnInfo(name = "fModifiedTs")
    @SerializedName("fModifiedTs")
    public long modifiedTs;

    @ColumnInfo(name = "fServerTs")
    @SerializedName("fServerTs")
    public long serverTs;

    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    @SerializedName("uuid_tUser_CreatedBy")
    public String uuidUserCreatedBy;

    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    @SerializedName("uuid_tUser_ModifiedBy")
    public String uuidUserModifiedBy;

    /**
     * Puts all eighteen fields, including id, under the same names as their ColumnInfo
     * annotations. The put order differs from the declaration order, but ContentValues is keyed by
     * name, so order has no effect. A field added to the class must also be added here to reach
     * the row.
     */
    public ContentValues getContentValuesFromParentJobAttribute() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("uuid", uuid);
        contentValues.put("uuid_tParent", uuidParent);
        contentValues.put("atCategory", atCategory);
        contentValues.put("atKey", atKey);
        contentValues.put("atKeyUnique", atKeyUnique);
        contentValues.put("atValueUnique", atValueUnique);
        contentValues.put("atMandatory", atMandatory);
        contentValues.put("sort_order", sortOrder);
        contentValues.put("valType", valType);
        contentValues.put("fOrigin", origin);
        contentValues.put("fInActive", inActive);
        contentValues.put("fDeleted", deleted);
        contentValues.put("fCreatedTs", createdTs);
        contentValues.put("fModifiedTs", modifiedTs);
        contentValues.put("fServerTs", serverTs);
        contentValues.put("uuid_tUser_CreatedBy", uuidUserCreatedBy);
        contentValues.put("uuid_tUser_ModifiedBy", uuidUserModifiedBy);
        return contentValues;
    }
}
