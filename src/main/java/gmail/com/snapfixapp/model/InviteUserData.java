/*
 * Carries the result of looking up an invitee: whether they are an existing user, their username
 * and, when present, their user record, mapped from JSON keys by Gson.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class InviteUserData {

    @SerializedName("snapfix_user")
    public boolean isSnapfixUser;

    @SerializedName("username")
    public String username;

    /**
     * Only filled when the JSON carries "snapfix_user_data". Otherwise Gson leaves it null.
     */
    @SerializedName("snapfix_user_data")
    public User snapfixUserData;

    public boolean isSnapfixUser() {
        return isSnapfixUser;
    }

    public User getSnapfixUserData() {
        return snapfixUserData;
    }

    public String getUsername() {
        return username;
    }

    public void setSnapfixUser(boolean snapfixUser) {
        isSnapfixUser = snapfixUser;
    }

    public void setSnapfixUserData(User snapfixUserData) {
        this.snapfixUserData = snapfixUserData;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
