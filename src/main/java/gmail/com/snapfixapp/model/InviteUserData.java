package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import wc.c_2;

@Keep
public class InviteUserData {

    /**
     * The fields are public, so they can be read or set without the accessors.
     */
    @c_2("snapfix_user")
    public boolean isSnapfixUser;

    @c_2("username")
    public String username;

    @c_2("snapfix_user_data")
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
