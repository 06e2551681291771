/*
 * Gson mapping of one QR entry: a form enum, created and modified timestamps, in-app and poster
 * texts, a url, a uuid, and a poster warning with its description. The @SerializedName keys tie
 * each field to a JSON key, so renaming a Java field leaves parsing unchanged, while changing a
 * key stops that value from being read.
 */
package gmail.com.snapfixapp.model;

import com.google.gson.annotations.SerializedName;

public class QRModel {

    @SerializedName("form_enum")
    private String formEnum;
    /**
     * Both timestamps are longs; with the implicit no-argument constructor, Gson leaves a missing
     * key at 0.
     */
    @SerializedName("fCreatedTs")
    private long createdTimestamp;
    @SerializedName("fModifiedTs")
    private long modifiedTimestamp;
    @SerializedName("in_app_title")
    private String inAppTitle;
    @SerializedName("poster_description")
    private String posterDescription;
    @SerializedName("poster_title")
    private String posterTitle;
    @SerializedName("url")
    private String url;
    @SerializedName("uuid")
    private String uuid;

    /**
     * Kept as an int exactly as sent, not as a boolean; a missing key leaves 0.
     */
    @SerializedName("poster_hacker_warning")
    private int posterHackerWarning;
    @SerializedName("poster_hacker_warning_description")
    private String posterHackerWarningDescription;

    /**
     * Getters and setters do no conversion, so string fields not present in the JSON come back
     * null.
     */
    public long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getFormEnum() {
        return formEnum;
    }

    public String getInAppTitle() {
        return inAppTitle;
    }

    public long getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public String getPosterDescription() {
        return posterDescription;
    }

    public int getPosterHackerWarning() {
        return posterHackerWarning;
    }

    public String getPosterHackerWarningDescription() {
        return posterHackerWarningDescription;
    }

    public String getPosterTitle() {
        return posterTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreatedTimestamp(long createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setFormEnum(String formEnum) {
        this.formEnum = formEnum;
    }

    public void setInAppTitle(String inAppTitle) {
        this.inAppTitle = inAppTitle;
    }

    public void setModifiedTimestamp(long modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    public void setPosterDescription(String posterDescription) {
        this.posterDescription = posterDescription;
    }

    public void setPosterHackerWarning(int posterHackerWarning) {
        this.posterHackerWarning = posterHackerWarning;
    }

    public void setPosterHackerWarningDescription(String posterHackerWarningDescription) {
        this.posterHackerWarningDescription = posterHackerWarningDescription;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
