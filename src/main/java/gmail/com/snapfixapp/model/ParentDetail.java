package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

@Keep
public class ParentDetail {

    /**
     * Account admins taken from the "admins" key.
     */
    @SerializedName("admins")
    public ArrayList<User> listAccountAdmins;

}
