package gmail.com.snapfixapp.model;

import wc.c_2;

/**
 * No constructor sets fields, so strings start null and numbers start at 0 until a setter runs.
 * Nothing here orders the created and modified timestamps.
 */
public class QRModel {

    /**
     * Annotation strings differ from field names in places. For example, createdTimestamp carries
     * fCreatedTs. Renaming a field leaves its string unchanged.
     */
    @c_2("form_enum")
    private String formEnum;
    @c_2("fCreatedTs")
    private long createdTimestamp;
    @c_2("fModifiedTs")
    private long modifiedTimestamp;
    @c_2("in_app_title")
    private String inAppTitle;
    @c_2("poster_description")
    private String posterDescription;
    @c_2("poster_title")
    private String posterTitle;
    @c_2("url")
    private String url;
    @c_2("uuid")
    private String uuid;

    /**
     * An int, not a boolean, paired with its own description string below.
     */
    @c_2("poster_hacker_warning")
    private int posterHackerWarning;
    @c_2("poster_hacker_warning_description")
    private String posterHackerWarningDescription;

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
