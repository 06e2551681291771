/*
 * Holds one group template (uuid, name, image and sort order) parsed by Gson from the "template_*"
 * keys. It can be passed between Android components as a Parcelable. The selection flag is UI
 * state only and is not written to the parcel.
 */
package gmail.com.snapfixapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GroupTemplates implements Parcelable {

    @SerializedName("template_uuid")
    private String templateUUID;
    @SerializedName("template_name")
    private String templateName;
    @SerializedName("template_image")
    private String templateImage;
    @SerializedName("template_sort_order")
    private String templateSortOrder;
    /**
     * Not written to the parcel, so a parcelled copy always comes back with isSelected false.
     */
    private boolean isSelected;

    /**
     * The read order must match writeToParcel exactly: uuid, name, image, sort order. Reordering
     * either side shifts every field.
     */
    protected GroupTemplates(Parcel in) {
        templateUUID = in.readString();
        templateName = in.readString();
        templateImage = in.readString();
        templateSortOrder = in.readString();
    }

    /**
     * Used by Parcel when it rebuilds lists, for example createTypedArrayList in
     * IndustryRolesTemplates.
     */
    public static final Creator<GroupTemplates> CREATOR = new Creator<GroupTemplates>() {
        @Override
        public GroupTemplates createFromParcel(Parcel in) {
            return new GroupTemplates(in);
        }

        @Override
        public GroupTemplates[] newArray(int size) {
            return new GroupTemplates[size];
        }
    };

    public String getTemplateImage() {
        return templateImage;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateSortOrder() {
        return templateSortOrder;
    }

    public String getTemplateUUID() {
        return templateUUID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTemplateImage(String templateImage) {
        this.templateImage = templateImage;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateSortOrder(String templateSortOrder) {
        this.templateSortOrder = templateSortOrder;
    }

    public void setTemplateUUID(String templateUUID) {
        this.templateUUID = templateUUID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in the same order the Parcel constructor reads them. Flags are
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateUUID);
        dest.writeString(templateName);
        dest.writeString(templateImage);
        dest.writeString(templateSortOrder);
    }
}
