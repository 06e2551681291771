/*
 * Models one API endpoint row with separate test, live and staging URLs, plus token types and
 * audit fields. Gson builds it through the no-argument constructor, so keys missing from the JSON
 * keep that constructor's defaults; the other constructors fill only the fields they take.
 * getContentValuesFromApiEndPoint turns the row into column/value pairs keyed by the JSON names.
 * getStagingUrl derives a staging address from urlLive by text substitution.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

@Keep
public class ApiEndPoint {
    @SerializedName("id")
    public int id;
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid;
    @SerializedName("description")
    public String description;

    @ColumnInfo(name = "token_type")
    public String tokenType;

    @SerializedName("uuid_tUser_ModifiedBy")
    public String uuidTUserModifiedBy;
    @SerializedName("url_test")
    @ColumnInfo(name = "url_test")
    public String urlTest;
    @SerializedName("url_live")
    @ColumnInfo(name = "url_live")
    public String urlLive;
    @SerializedName("io_type")
    public String ioType;
    @SerializedName("uuid_tUser_CreatedBy")
    public String uuidTUserCreatedBy;
    @SerializedName("fDeleted")
    public int fDeleted;
    @SerializedName("fCreatedTs")
    public long fCreatedTs;
    @SerializedName("fModifiedTs")
    public long fModifiedTs;
    @SerializedName("fServerTs")
    public long fServerTs;
    @SerializedName("tokentype_live")
    public String tokenTypeLive;
    @SerializedName("tokentype_test")
    public String tokenTypeTest;
    /**
     * urlStaging is a separately stored value. getStagingUrl below does not read it; it derives
     * its result from urlLive.
     */
    @ColumnInfo(name = "url_staging")
    public String urlStaging;

    public String getUrlStagingFinal() {
        return urlStaging;
    }


    /**
     * Sets the defaults: id -1, empty strings for the core columns, and zero for the flag and
     * timestamps. tokenType, urlStaging, tokenTypeLive and tokenTypeTest stay null.
     */
    public ApiEndPoint() {
        id = -1;
        uuid = "";
        description = "";
        uuidTUserModifiedBy = "";
        urlTest = "";
        urlLive = "";
        ioType = "";
        uuidTUserCreatedBy = "";
        fDeleted = 0;
        fCreatedTs = 0;
        fModifiedTs = 0;
        fServerTs = 0;
    }

    /**
     * Sets only the five fields passed. id is left at 0, and description, ioType and the other
     * strings are null, not the defaults of the no-argument constructor.
     */
    public ApiEndPoint(String uuid, String urlLive, String urlStaging, String urlTest, String tokenType) {
        this.uuid = uuid;
        this.urlLive = urlLive;
        this.urlTest = urlTest;
        this.urlStaging = urlStaging;
        this.tokenType = tokenType;
    }

    public String getTokenTypeLive() {
        return tokenTypeLive;
    }

    public void setTokenTypeLive(String tokenTypeLive) {
        this.tokenTypeLive = tokenTypeLive;
    }

    public String getTokenTypeTest() {
        return tokenTypeTest;
    }

    public void setTokenTypeTest(String tokenTypeTest) {
        this.tokenTypeTest = tokenTypeTest;
    }

    /**
     * Builds fourteen pairs using the JSON key names. urlStaging and tokenType are not included,
     * so a row written from this lacks them. Null strings such as an unset tokenTypeLive are
     * stored as null values.
     */
    public ContentValues getContentValuesFromApiEndPoint() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", getId());
        contentValues.put("uuid", getUuid());
        contentValues.put("description", getDescription());
        contentValues.put("uuid_tUser_ModifiedBy", getUuidTUserModifiedBy());
        contentValues.put("url_test", getUrlTest());
        contentValues.put("url_live", getUrlLive());
        contentValues.put("io_type", getIoType());
        contentValues.put("uuid_tUser_CreatedBy", getUuidTUserCreatedBy());
        contentValues.put("fDeleted", getfDeleted());
        contentValues.put("fCreatedTs", getfCreatedTs());
        contentValues.put("fModifiedTs", getfModifiedTs());
        contentValues.put("fServerTs", getfServerTs());
        contentValues.put("tokentype_live", getTokenTypeLive());
        contentValues.put("tokentype_test", getTokenTypeTest());

        return contentValues;
    }

    /**
     * Takes urlLive after fModifiedTs, out of the field order, so positional arguments must follow
     * this signature exactly. The token types and urlStaging stay null.
     */
    public ApiEndPoint(int id, String uuid, String description, String uuidTUserModifiedBy, String urlTest, String ioType, String uuidTUserCreatedBy, int fDeleted, long fCreatedTs, long fModifiedTs, String urlLive, long fServerTs) {
        this.id = id;
        this.uuid = uuid;
        this.description = description;
        this.uuidTUserModifiedBy = uuidTUserModifiedBy;
        this.urlTest = urlTest;
        this.urlLive = urlLive;
        this.ioType = ioType;
        this.uuidTUserCreatedBy = uuidTUserCreatedBy;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.fServerTs = fServerTs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUuidTUserModifiedBy() {
        return uuidTUserModifiedBy;
    }

    public void setUuidTUserModifiedBy(String uuidTUserModifiedBy) {
        this.uuidTUserModifiedBy = uuidTUserModifiedBy;
    }

    public String getUrlTest() {
        return urlTest;
    }

    public void setUrlTest(String urlTest) {
        this.urlTest = urlTest;
    }

    public String getUrlLive() {
        return urlLive;
    }

    public void setUrlLive(String urlLive) {
        this.urlLive = urlLive;
    }

    public String getIoType() {
        return ioType;
    }

    public void setIoType(String ioType) {
        this.ioType = ioType;
    }

    public String getUuidTUserCreatedBy() {
        return uuidTUserCreatedBy;
    }

    public void setUuidTUserCreatedBy(String uuidTUserCreatedBy) {
        this.uuidTUserCreatedBy = uuidTUserCreatedBy;
    }

    public int getfDeleted() {
        return fDeleted;
    }

    public void setfDeleted(int fDeleted) {
        this.fDeleted = fDeleted;
    }

    public long getfCreatedTs() {
        return fCreatedTs;
    }

    public void setfCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public long getfModifiedTs() {
        return fModifiedTs;
    }

    public void setfModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public long getfServerTs() {
        return fServerTs;
    }

    public void setfServerTs(long fServerTs) {
        this.fServerTs = fServerTs;
    }

    /**
     * Returns urlLive with every occurrence of the live API host replaced by the staging host. A
     * URL on another host comes back unchanged, and a null urlLive throws NullPointerException.
     */
    public String getStagingUrl() {
        return urlLive.replace("https://api.service.example", "https://staging-api.service.example");
    }
}
