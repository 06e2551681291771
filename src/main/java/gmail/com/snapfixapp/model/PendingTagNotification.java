/*
 * Records one pending notification for a job and its chat, with tagType telling which of the three
 * constructors built it: a tag (1), a user assignment (2) or a job link (3).
 */
package gmail.com.snapfixapp.model;

public class PendingTagNotification extends Base {

    //1 = tag, 2 = user, 3 = asset
    public final int TYPE_TAG = 1, TYPE_USER = 2, TYPE_ASSET = 3;

    /**
     * Holds one of the TYPE_ values; the id fields a given constructor does not fill stay null.
     */
    public int tagType;
    public String jobUUID, chatUUID, jobUserAssignUUID, tagUUID, jobTagUUID, jobLinkUUID;

    public PendingTagNotification(String jobUUID, String chatUUID, String tagUUID, String jobTagUUID) {
        this.jobUUID = jobUUID;
        this.chatUUID = chatUUID;
        this.tagUUID = tagUUID;
        this.jobTagUUID = jobTagUUID;

        tagType = TYPE_TAG;
    }

    public PendingTagNotification(String jobUUID, String chatUUID, String jobUserAssignUUID) {
        this.jobUUID = jobUUID;
        this.chatUUID = chatUUID;
        this.jobUserAssignUUID = jobUserAssignUUID;

        tagType = TYPE_USER;
    }

    /**
     * Tags the instance with TYPE_ASSET and fills jobLinkUUID; the leading boolean separates this
     * signature from the tag constructor, which also takes four strings.
     */
    public PendingTagNotification(boolean isJobLink, String jobUUID, String chatUUID, String jobLinkUUID) {
        this.jobUUID = jobUUID;
        this.chatUUID = chatUUID;
        this.jobLinkUUID = jobLinkUUID;

        tagType = TYPE_ASSET;
    }
}
