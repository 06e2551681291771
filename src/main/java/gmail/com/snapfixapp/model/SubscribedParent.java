package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A parent account the user belongs to, as the plan screen lists it: customer type "0" or
 * "churn" means it has no paid plan yet, and inapp_purchase 0 means it cannot be bought in the app.
 * Name, image and customer type use the Parent row's keys.
 */
@Keep
public class SubscribedParent {

    @SerializedName("parent_uuid")
    private String parent_uuid;
    @SerializedName("fName")
    private String name;
    @SerializedName("fImage")
    private String image;
    @SerializedName("fCustomerType")
    private String customerType;
    @SerializedName("inapp_purchase")
    private int inapp_purchase;

    public String getParent_uuid() {
        return parent_uuid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCustomerType() {
        return customerType;
    }

    public int getInapp_purchase() {
        return inapp_purchase;
    }
}
