/*
 * Represents a role with a uuid, a name and a sort order, which Android components can pass
 * between each other as a Parcelable. writeToParcel writes uuid, fName, then sortOrder, and the
 * Parcel constructor reads them back in that same order. The two must change together, or a field
 * gets another field's value.
 */
package gmail.com.snapfixapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Roles implements Parcelable {

    private String uuid;

    /**
     * Only sortOrder has a JSON key override; uuid and fName are matched by their field names.
     */
    @SerializedName("sort_order")
    private int sortOrder;

    private String fName;

    protected Roles(Parcel in) {
        uuid = in.readString();
        fName = in.readString();
        sortOrder = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; it hands each
     * one to the protected Parcel constructor.
     */
    public static final Creator<Roles> CREATOR = new Creator<Roles>() {
        @Override
        public Roles createFromParcel(Parcel in) {
            return new Roles(in);
        }

        @Override
        public Roles[] newArray(int size) {
            return new Roles[size];
        }
    };

    public int getSortOrder() {
        return sortOrder;
    }

    public String getUuid() {
        return uuid;
    }

    public String getfName() {
        return fName;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(fName);
        dest.writeInt(sortOrder);
    }
}
