/*
 * Groups one industry's uuid, name and sort order with its roles and group templates. Gson fills
 * the annotated fields, while templates falls back to Gson's default use of the field name. The
 * object travels between Android components as a Parcelable, and both nested lists are parcelled
 * as typed lists through their element types' CREATORs.
 */
package gmail.com.snapfixapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

@Keep
public class IndustryRolesTemplates implements Parcelable {

    @SerializedName("industry_uuid")
    private String industryUUID;
    @SerializedName("industry_name")
    private String industryName;
    @SerializedName("industry_sort_order")
    private int industrySortOrder;
    @SerializedName("roles")
    private ArrayList<Roles> roles;
    private ArrayList<GroupTemplates> templates;

    /**
     * The read order must mirror writeToParcel: uuid, name, sort order, roles, templates. A list
     * written as null comes back as null from createTypedArrayList.
     */
    protected IndustryRolesTemplates(Parcel in) {
        industryUUID = in.readString();
        industryName = in.readString();
        industrySortOrder = in.readInt();
        roles = in.createTypedArrayList(Roles.CREATOR);
        templates = in.createTypedArrayList(GroupTemplates.CREATOR);
    }

    public static final Creator<IndustryRolesTemplates> CREATOR = new Creator<IndustryRolesTemplates>() {
        @Override
        public IndustryRolesTemplates createFromParcel(Parcel in) {
            return new IndustryRolesTemplates(in);
        }

        @Override
        public IndustryRolesTemplates[] newArray(int size) {
            return new IndustryRolesTemplates[size];
        }
    };

    public String getIndustryName() {
        return industryName;
    }

    public int getIndustrySortOrder() {
        return industrySortOrder;
    }

    public String getIndustryUUID() {
        return industryUUID;
    }

    public ArrayList<Roles> getRoles() {
        return roles;
    }

    public ArrayList<GroupTemplates> getTemplates() {
        return templates;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIndustrySortOrder(int industrySortOrder) {
        this.industrySortOrder = industrySortOrder;
    }

    public void setIndustryUUID(String industryUUID) {
        this.industryUUID = industryUUID;
    }

    public void setRoles(ArrayList<Roles> roles) {
        this.roles = roles;
    }

    public void setTemplates(ArrayList<GroupTemplates> templates) {
        this.templates = templates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested lists use writeTypedList, so each Roles and GroupTemplates element writes itself
     * through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(industryUUID);
        dest.writeString(industryName);
        dest.writeInt(industrySortOrder);
        dest.writeTypedList(roles);
        dest.writeTypedList(templates);
    }
}
