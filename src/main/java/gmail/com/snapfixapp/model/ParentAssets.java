/*
 * Holds one parent asset entry: its name, sort position, selection and change flags, and three
 * lists of attributes and rules. Gson reads it from JSON, and it passes between Android components
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * called through CREATOR, reads them back in exactly that order. The list elements travel through
 * the AssetAttribute and AssetRules creators.
 */
package gmail.com.snapfixapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ParentAssets implements Parcelable {
    public static final Creator<ParentAssets> CREATOR = new Creator<ParentAssets>() {
        @Override
        public ParentAssets createFromParcel(Parcel in) {
            return new ParentAssets(in);
        }

        @Override
        public ParentAssets[] newArray(int size) {
            return new ParentAssets[size];
        }
    };
    private String uuid;
    /**
     * Filled from the JSON key "name" rather than "fName".
     */
    @SerializedName("name")
    private String fName;
    private String parentAssetName;
    private int sort_order;
    /**
     * An int here, not a boolean, and it goes into the parcel as an int.
     */
    private int fDeleted;
    private boolean isSelected;
    /**
     * Starts false, so a new entry reads as unchanged until setChanged is called.
     */
    private boolean isChanged = false;
    private long createdts;
    private ArrayList<AssetAttribute> attributes;
    @SerializedName("parent_rules")
    private ArrayList<AssetRules> parentRules;
    @SerializedName("asset_reg_rules")
    private ArrayList<AssetRules> assetRegRules;

    /**
     * Sets only identity, name and ordering; the three lists stay null and both flags stay false
     * until set.
     */
    public ParentAssets(String uuid, String fName, String parentAssetName, int sort_order) {
        this.uuid = uuid;
        this.fName = fName;
        this.parentAssetName = parentAssetName;
        this.sort_order = sort_order;
    }

    /**
     * Must read in the same order and with the same types as writeToParcel; moving or adding a
     * field on only one side would shift every later value. Each boolean comes back from a single
     * byte, where any nonzero value means true.
     */
    protected ParentAssets(Parcel in) {
        uuid = in.readString();
        fName = in.readString();
        parentAssetName = in.readString();
        sort_order = in.readInt();
        fDeleted = in.readInt();
        isSelected = in.readByte() != 0;
        isChanged = in.readByte() != 0;
        createdts = in.readLong();
        // A list written as null comes back as null, not as an empty list, so these getters may
        // return null after a round trip.
        attributes = in.createTypedArrayList(AssetAttribute.CREATOR);
        parentRules = in.createTypedArrayList(AssetRules.CREATOR);
        assetRegRules = in.createTypedArrayList(AssetRules.CREATOR);
    }

    public ArrayList<AssetRules> getAssetRegRules() {
        return assetRegRules;
    }

    public void setAssetRegRules(ArrayList<AssetRules> assetRegRules) {
        this.assetRegRules = assetRegRules;
    }

    public ArrayList<AssetAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(ArrayList<AssetAttribute> attributes) {
        this.attributes = attributes;
    }

    public long getCreatedts() {
        return createdts;
    }

    public void setCreatedts(long createdts) {
        this.createdts = createdts;
    }

    public String getParentAssetName() {
        return parentAssetName;
    }

    public void setParentAssetName(String parentAssetName) {
        this.parentAssetName = parentAssetName;
    }

    public ArrayList<AssetRules> getParentRules() {
        return parentRules;
    }

    public void setParentRules(ArrayList<AssetRules> parentRules) {
        this.parentRules = parentRules;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getfDeleted() {
        return fDeleted;
    }

    public void setfDeleted(int fDeleted) {
        this.fDeleted = fDeleted;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    @Override
    public int describeContents() {
        // No special contents flag is reported for this object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(fName);
        dest.writeString(parentAssetName);
        dest.writeInt(sort_order);
        dest.writeInt(fDeleted);
        // Each boolean is packed into a byte, 1 for true and 0 for false, which matches the
        // constructor's nonzero test.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isChanged ? 1 : 0));
        dest.writeLong(createdts);
        dest.writeTypedList(attributes);
        dest.writeTypedList(parentRules);
        dest.writeTypedList(assetRegRules);
    }
}
