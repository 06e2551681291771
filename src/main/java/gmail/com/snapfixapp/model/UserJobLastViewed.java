/*
 * Holds when a user last viewed a job, as Gson fills it from the JSON keys named on each field.
 * Most getters and setters copy a field as is. getName builds a display name from the first and
 * last names, or else from the plain user name. The image is reached through two getter and setter
 * pairs, getImage/setImage and getfImage/setfImage, which read and write the same field.
 */
package gmail.com.snapfixapp.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UserJobLastViewed {
    @SerializedName("fImage")
    private String fImage;
    @SerializedName("user_uuid")
    private String userUUID;
    @SerializedName("fFirstName")
    private String fFirstName;
    @SerializedName("fLastName")
    private String fLastName;
    @SerializedName("user_name")
    private String fName;
    @SerializedName("last_viewed_dt")
    private String lastViewDate;
    @SerializedName("last_viewed_ts")
    private long lastViewTs;

    public String getImage() {
        return fImage;
    }

    public String getLastViewDate() {
        return lastViewDate;
    }

    public long getLastViewTs() {
        return lastViewTs;
    }

    /**
     * Joins first and last name with one space and writes a null part as "", so first "Ann" with a
     * null last name gives "Ann ". If both are null or empty, it returns fName, and if that is
     * empty too, it returns "".
     */
    public String getName() {
        if (!TextUtils.isEmpty(fFirstName) || !TextUtils.isEmpty(fLastName))
            return (fFirstName == null ? "" : fFirstName) + " " + (fLastName == null ? "" : fLastName);
        else if (!TextUtils.isEmpty(fName)) return fName;
        return "";
    }

    public String getUserUUID() {
        return userUUID;
    }

    public String getfFirstName() {
        return fFirstName;
    }

    public String getfImage() {
        return fImage;
    }

    public String getfLastName() {
        return fLastName;
    }

    public String getfName() {
        return fName;
    }

    /**
     * Writes the same field as setfImage.
     */
    public void setImage(String fImage) {
        this.fImage = fImage;
    }

    public void setLastViewDate(String lastViewDate) {
        this.lastViewDate = lastViewDate;
    }

    public void setLastViewTs(long lastViewTs) {
        this.lastViewTs = lastViewTs;
    }

    public void setUserUUID(String userUUID) {
        this.userUUID = userUUID;
    }

    public void setfFirstName(String fFirstName) {
        this.fFirstName = fFirstName;
    }

    public void setfImage(String fImage) {
        this.fImage = fImage;
    }

    public void setfLastName(String fLastName) {
        this.fLastName = fLastName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }
}
