/*
 * Holds one image record mapped to the Room columns named in its annotations. It links an image to
 * a chat, a job and a user by their uuids, along with a sync status.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import androidx.room.ColumnInfo;

@Keep
public class Image {

    /**
     * Every string column starts as "", not null, so a record built with the no-argument
     * constructor reads as empty text.
     */
    @ColumnInfo(name = "uuid")
    private String Uuid = "";

    @ColumnInfo(name = "Image")
    private String Image = "";

    @ColumnInfo(name = "Url")
    private String Url = "";

    @ColumnInfo(name = "Type")
    private String Type = "";

    @ColumnInfo(name = "uuid_tChat")
    private String uuid_tChat = "";

    @ColumnInfo(name = "uuid_tJob")
    private String uuid_tJob = "";

    @ColumnInfo(name = "uuid_tUser")
    private String uuid_tUser = "";

    /**
     * New records count as already synced unless a sync status is given.
     */
    @ColumnInfo(name = "SyncStatus")
    private int SyncStatus = ConstantData.SYNC_COMPLETE;

    public Image() {
    }

    /**
     * The argument order is chat, user, job, while the fields are declared as chat, job, user.
     * Callers must pass the user uuid before the job uuid. Url is not a parameter and stays "".
     */
    public Image(String uuid, String image, String type, String uuid_tChat, String uuid_tUser, String uuid_tJob,
                 int syncStatus) {
        Uuid = uuid;
        Image = image;
        Type = type;
        this.uuid_tChat = uuid_tChat;
        this.uuid_tJob = uuid_tJob;
        this.uuid_tUser = uuid_tUser;
        SyncStatus = syncStatus;
    }

    public String getImage() {
        return Image;
    }

    public int getSyncStatus() {
        return SyncStatus;
    }

    public String getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }

    public String getUuid() {
        return Uuid;
    }

    public String getUuid_tChat() {
        return uuid_tChat;
    }

    public String getUuid_tJob() {
        return uuid_tJob;
    }

    public String getUuid_tUser() {
        return uuid_tUser;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setSyncStatus(int syncStatus) {
        SyncStatus = syncStatus;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setUuid(String uuid) {
        Uuid = uuid;
    }

    public void setUuid_tChat(String uuid_tChat) {
        this.uuid_tChat = uuid_tChat;
    }

    public void setUuid_tJob(String uuid_tJob) {
        this.uuid_tJob = uuid_tJob;
    }

    public void setUuid_tUser(String uuid_tUser) {
        this.uuid_tUser = uuid_tUser;
    }

}
