/*
 * Describes one parent with its name, address, image, sort order and creation time, together with
 * its assets and two lists of rules. Gson fills it from JSON, reading assets, parent_rules and
 * asset_reg_rules by their annotated keys and the rest by field name. It is Parcelable so it can
 * travel between Android components. The parcel constructor must read every field in exactly the
 * order writeToParcel writes it.
 */
package gmail.com.snapfixapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

@Keep
public class AssetParentDetails implements Parcelable {
    @SerializedName("assets")
    private ArrayList<ParentAssets> assets;
    private String uuid;
    private String name;
    private String address;
    private String image;
    private int sortorder;
    private long createdts;
    @SerializedName("parent_rules")
    private ArrayList<AssetRules> parentRules;
    @SerializedName("asset_reg_rules")
    private ArrayList<AssetRules> assetRegRules;

    /**
     * createTypedArrayList rebuilds each list through its element CREATOR, and a list written as
     * null comes back null. The order here mirrors writeToParcel field for field.
     */
    protected AssetParentDetails(Parcel in) {
        assets = in.createTypedArrayList(ParentAssets.CREATOR);
        uuid = in.readString();
        name = in.readString();
        address = in.readString();
        image = in.readString();
        sortorder = in.readInt();
        createdts = in.readLong();
        parentRules = in.createTypedArrayList(AssetRules.CREATOR);
        assetRegRules = in.createTypedArrayList(AssetRules.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: assets, the five scalar fields, parentRules, then assetRegRules. Adding a field
        // means inserting it at the same spot in both methods.
        dest.writeTypedList(assets);
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(image);
        dest.writeInt(sortorder);
        dest.writeLong(createdts);
        dest.writeTypedList(parentRules);
        dest.writeTypedList(assetRegRules);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AssetParentDetails> CREATOR = new Creator<AssetParentDetails>() {
        @Override
        public AssetParentDetails createFromParcel(Parcel in) {
            return new AssetParentDetails(in);
        }

        @Override
        public AssetParentDetails[] newArray(int size) {
            return new AssetParentDetails[size];
        }
    };

    public String getAddress() {
        return address;
    }


    public ArrayList<AssetRules> getAssetRegRules() {
        return assetRegRules;
    }

    public ArrayList<ParentAssets> getAssets() {
        return assets;
    }

    public long getCreatedts() {
        return createdts;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public ArrayList<AssetRules> getParentRules() {
        return parentRules;
    }

    public int getSortorder() {
        return sortorder;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAssetRegRules(ArrayList<AssetRules> assetRegRules) {
        this.assetRegRules = assetRegRules;
    }

    public void setAssets(ArrayList<ParentAssets> assets) {
        this.assets = assets;
    }

    public void setCreatedts(long createdts) {
        this.createdts = createdts;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentRules(ArrayList<AssetRules> parentRules) {
        this.parentRules = parentRules;
    }

    public void setSortorder(int sortorder) {
        this.sortorder = sortorder;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
