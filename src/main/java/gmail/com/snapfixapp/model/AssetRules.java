/*
 * Holds one asset rule as a Parcelable: a category and a key string, three int flags and a sort
 * position. Instances are rebuilt from a Parcel through CREATOR, can be changed through the
 * setters, and are written back by writeToParcel. writeToParcel must emit the fields in exactly
 * the order the Parcel constructor reads them, or every later field is read into the wrong slot.
 */
package gmail.com.snapfixapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetRules implements Parcelable {

    private String atCategory;
    private String atKey;
    private int atKeyUnique;
    private int atMandatory;
    private int atValueUnique;
    private int sort_order;

    /**
     * Reads in the fixed order category, key, key-unique, value-unique, mandatory, sort order.
     * atValueUnique comes before atMandatory here, unlike the field declarations, and any change
     * to this order must be made in writeToParcel too.
     */
    protected AssetRules(Parcel in) {
        atCategory = in.readString();
        atKey = in.readString();
        atKeyUnique = in.readInt();
        atValueUnique = in.readInt();
        atMandatory = in.readInt();
        sort_order = in.readInt();
    }

    /**
     * The Parcelable contract requires this factory so the framework can rebuild single instances
     * and arrays when unparcelling.
     */
    public static final Creator<AssetRules> CREATOR = new Creator<AssetRules>() {
        @Override
        public AssetRules createFromParcel(Parcel in) {
            return new AssetRules(in);
        }

        @Override
        public AssetRules[] newArray(int size) {
            return new AssetRules[size];
        }
    };

    public String getAtCategory() {
        return atCategory;
    }

    public String getAtKey() {
        return atKey;
    }

    public int getAtKeyUnique() {
        return atKeyUnique;
    }

    public int getAtMandatory() {
        return atMandatory;
    }

    public int getAtValueUnique() {
        return atValueUnique;
    }

    public void setAtCategory(String atCategory) {
        this.atCategory = atCategory;
    }

    public void setAtKey(String atKey) {
        this.atKey = atKey;
    }

    public void setAtKeyUnique(int atKeyUnique) {
        this.atKeyUnique = atKeyUnique;
    }

    public void setAtMandatory(int atMandatory) {
        this.atMandatory = atMandatory;
    }

    public void setAtValueUnique(int atValueUnique) {
        this.atValueUnique = atValueUnique;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(atCategory);
        parcel.writeString(atKey);
        parcel.writeInt(atKeyUnique);
        parcel.writeInt(atValueUnique);
        parcel.writeInt(atMandatory);
        parcel.writeInt(sort_order);
    }
}
