/*
 * Holds one parent account record that Gson reads from JSON and that is stored locally under Room
 * column names on most fields. Gson fills the fields by their SerializedName keys, and two boolean
 * flags pass through BooleanJsonDeserializer. getContentValuesFromParent then flattens the record,
 * including the nested BasicAddress, into a ContentValues row for a database write. The four
 * colour and update counters carry no annotations and are left out of that row. The getters and
 * setters are plain field access, except getBasicAddress, which creates the address on first use.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import java.io.Serializable;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@Keep
public class Parent implements Serializable {
    @ColumnInfo(name = "uuid")
    @SerializedName("uuid")
    public String uuid = "";

    @ColumnInfo(name = "fName")
    @SerializedName("fName")
    public String fName;
    @ColumnInfo(name = "fAddress")
    @SerializedName("fAddress")
    public String fAddress;
    /**
     * Nested address object with no column of its own; getContentValuesFromParent spreads it over
     * fAddress1, fAddress2, fPostalCode, fCity, fState and std_countries.
     */
    @SerializedName("basic_address")
    public BasicAddress basicAddress;

    @ColumnInfo(name = "fDeleted")
    @SerializedName("fDeleted")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fDeleted;

    @ColumnInfo(name = "fCreatedTs")
    @SerializedName("fCreatedTs")
    public long fCreatedTs;

    @ColumnInfo(name = "fModifiedTs")
    @SerializedName("fModifiedTs")
    public long fModifiedTs;

    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    @SerializedName("uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;

    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    @SerializedName("uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy;

    @ColumnInfo(name = "fCustomerType")
    @SerializedName("fCustomerType")
    public String fCustomerType;

    @ColumnInfo(name = "fCustomerTypeTs")
    @SerializedName("fCustomerTypeTs")
    public long fCustomerTypeTs;

    /**
     * Has no SerializedName, so Gson matches it by the field name itself; getfSyncStatus writes it
     * to the row.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;

    @ColumnInfo(name = "fImage")
    @SerializedName("fImage")
    public String fImage;

    @ColumnInfo(name = "region")
    @SerializedName("region")
    public String region;

    @ColumnInfo(name = "php_base_url")
    @SerializedName("php_base_url")
    public String phpBaseUrl;

    @ColumnInfo(name = "py_base_url")
    @SerializedName("py_base_url")
    public String pyBaseUrl;

    @ColumnInfo(name = "parent_admin")
    @SerializedName("parent_admin")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean isAccountAdmin;

    @ColumnInfo(name = "display_user_contact_data")
    @SerializedName("display_user_contact_data")
    public int displayUserContactData;
    /**
     * These four counters have no column or JSON annotations and getContentValuesFromParent does
     * not put them into the row.
     */
    public int greenCount;
    public int updateCount;
    public int amberCount;
    public int redCount;

    /**
     * Lazily creates an empty BasicAddress, so callers never get null; the new object stays
     * attached to this record afterwards.
     */
    public BasicAddress getBasicAddress() {
        if (basicAddress == null)
            basicAddress = new BasicAddress();
        return basicAddress;
    }

    /**
     * Builds the row by column name, with keys matching the ColumnInfo names. It adds the six
     * address keys from BasicAddress and stores isAccountAdmin under parent_admin. Because it
     * calls getBasicAddress, a record without an address gains an empty one, and the address
     * columns take that object's default values.
     */
    public ContentValues getContentValuesFromParent() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", getUuid());
        contentValues.put("fName", getfName());

        contentValues.put("fAddress", getfAddress());

        contentValues.put("fDeleted", isfDeleted());
        contentValues.put("fCreatedTs", getfCreatedTs());
        contentValues.put("fModifiedTs", getfModifiedTs());

        contentValues.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        contentValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());


        contentValues.put("fCustomerType", getfCustomerType());
        contentValues.put("fCustomerTypeTs", getfCustomerTypeTs());

        contentValues.put("fSyncStatus", getfSyncStatus());

        // A missing image is stored as an empty string, not null, so this path never writes a null
        // fImage.
        contentValues.put("fImage", getfImage() == null ? "" : getfImage());

        contentValues.put("parent_admin", isAccountAdmin());

        contentValues.put("fAddress1", getBasicAddress().fAddress1);
        contentValues.put("fAddress2", getBasicAddress().fAddress2);
        contentValues.put("fPostalCode", getBasicAddress().fPostalCode);
        contentValues.put("fCity", getBasicAddress().fCity);
        contentValues.put("fState", getBasicAddress().fState);
        contentValues.put("std_countries", getBasicAddress().stdCountries);

        contentValues.put("region", getRegion());
        contentValues.put("php_base_url", getPhpBaseUrl());
        contentValues.put("py_base_url", getPyBaseUrl());

        // Read straight from the field, since it has no getter.
        contentValues.put("display_user_contact_data", displayUserContactData);

        return contentValues;
    }

    public String getPhpBaseUrl() {
        return phpBaseUrl;
    }


    public String getPyBaseUrl() {
        return pyBaseUrl;
    }

    public String getRegion() {
        return region;
    }

    public String getUuid() {
        return uuid;
    }


    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    public String getfAddress() {
        return fAddress;
    }

    public long getfCreatedTs() {
        return fCreatedTs;
    }

    public String getfCustomerType() {
        return fCustomerType;
    }

    public long getfCustomerTypeTs() {
        return fCustomerTypeTs;
    }

    public String getfImage() {
        return fImage;
    }

    public long getfModifiedTs() {
        return fModifiedTs;
    }

    public String getfName() {
        return fName;
    }

    public int getfSyncStatus() {
        return fSyncStatus;
    }

    public boolean isAccountAdmin() {
        return isAccountAdmin;
    }

    public boolean isfDeleted() {
        return fDeleted;
    }

    public void setAccountAdmin(boolean accountAdmin) {
        isAccountAdmin = accountAdmin;
    }

    public void setBasicAddress(BasicAddress basicAddress) {
        this.basicAddress = basicAddress;
    }

    public void setPhpBaseUrl(String phpBaseUrl) {
        this.phpBaseUrl = phpBaseUrl;
    }

    public void setPyBaseUrl(String pyBaseUrl) {
        this.pyBaseUrl = pyBaseUrl;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    public void setfAddress(String fAddress) {
        this.fAddress = fAddress;
    }

    public void setfCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public void setfCustomerType(String fCustomerType) {
        this.fCustomerType = fCustomerType;
    }

    public void setfCustomerTypeTs(long fCustomerTypeTs) {
        this.fCustomerTypeTs = fCustomerTypeTs;
    }

    public void setfDeleted(boolean fDeleted) {
        this.fDeleted = fDeleted;
    }

    public void setfImage(String fImage) {
        this.fImage = fImage;
    }

    public void setfModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public void setfSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    /**
     * Uses only the name as the text form, so anything that prints the object through toString
     * shows fName.
     */
    @Override
    public String toString() {
        return getfName();
    }
}
