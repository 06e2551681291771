/*
 * Holds one user's membership data within a parent, read from JSON by Gson. It provides display
 * helpers that never return null for the name or the username.
 */
package gmail.com.snapfixapp.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ParentUser {
    @SerializedName("uuid_tUser")
    public String userUUID;

    @SerializedName("fCountryCode")
    private int countryCode;

    @SerializedName("fMobile")
    private long mobile;

    @SerializedName("fImage")
    public String fImage;

    @SerializedName("fName")
    private String fName;

    @SerializedName("fFirstName")
    private String fFirstName;

    @SerializedName("fLastName")
    private String fLastName;

    @SerializedName("last_activity_ts")
    private long lastActivityTS;

    @SerializedName("blocked")
    public int blocked;

    @SerializedName("fUsername")
    private String fUsername = "";

    public int getCountryCode() {
        return countryCode;
    }

    public long getLastActivityTS() {
        return lastActivityTS;
    }

    public long getMobile() {
        return mobile;
    }

    /**
     * Prefers first and last name joined by a space and trimmed, with a null part counting as
     * empty. For example, first "Ann" with last null gives "Ann " and then "Ann". Only when both
     * parts are empty does it fall back to fName, and then to an empty string.
     */
    public String getName() {
        if (!TextUtils.isEmpty(fFirstName) || !TextUtils.isEmpty(fLastName)) {
            return ((fFirstName == null ? "" : fFirstName) + " " + (fLastName == null ? "" : fLastName)).trim();
        }

        if (!TextUtils.isEmpty(fName)) {
            return fName;
        }
        return "";
    }

    /**
     * Returns fUsername, or an empty string when it is null or empty.
     */
    public String getUsername() {
        if (!TextUtils.isEmpty(fUsername)) {
            return fUsername;
        }
        return "";
    }


    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setLastActivityTS(long lastActivityTS) {
        this.lastActivityTS = lastActivityTS;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }
}
