/*
 * Represents one registered asset under a parent, with name, address, image, sort order, deletion
 * flag and timestamps, plus a list of rules. It is Parcelable: the parcel constructor reads the
 * same nine fields that writeToParcel writes, in the same order. assetRules is not among them, so
 * a copy read from a parcel has assetRules null. Fields are declared in scattered places, but it
 * is the parcel order, not the declaration order, that must stay aligned.
 */
package gmail.com.snapfixapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AssetReg implements Parcelable {
    private String uuid;
    private String uuid_tParent;
    private String fName;
    private String fAddress;
    private String fImage;
    private int sort_order;
    private ArrayList<AssetRules> assetRules;

    /**
     * Fields are read in this order: uuid, uuid_tParent, fName, fAddress, fImage, sort_order,
     * fDeleted, fCreatedTs, fModifiedTs. The ints and longs must match the write calls by type as
     * well as position, or later fields read wrong values.
     */
    protected AssetReg(Parcel in) {
        uuid = in.readString();
        uuid_tParent = in.readString();
        fName = in.readString();
        fAddress = in.readString();
        fImage = in.readString();
        sort_order = in.readInt();
        fDeleted = in.readInt();
        fCreatedTs = in.readLong();
        fModifiedTs = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(uuid_tParent);
        dest.writeString(fName);
        dest.writeString(fAddress);
        dest.writeString(fImage);
        dest.writeInt(sort_order);
        dest.writeInt(fDeleted);
        dest.writeLong(fCreatedTs);
        dest.writeLong(fModifiedTs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AssetReg> CREATOR = new Creator<AssetReg>() {
        @Override
        public AssetReg createFromParcel(Parcel in) {
            return new AssetReg(in);
        }

        @Override
        public AssetReg[] newArray(int size) {
            return new AssetReg[size];
        }
    };

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    /**
     * fDeleted is an int flag rather than a boolean, and it travels through the parcel as an int.
     */
    private int fDeleted;

    public int getfDeleted() {
        return fDeleted;
    }

    public void setfDeleted(int fDeleted) {
        this.fDeleted = fDeleted;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid_tParent() {
        return uuid_tParent;
    }

    public void setUuid_tParent(String uuid_tParent) {
        this.uuid_tParent = uuid_tParent;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getfAddress() {
        return fAddress;
    }

    public void setfAddress(String fAddress) {
        this.fAddress = fAddress;
    }

    public String getfImage() {
        return fImage;
    }

    public void setfImage(String fImage) {
        this.fImage = fImage;
    }

    public long getfCreatedTs() {
        return fCreatedTs;
    }

    public void setfCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public long getfModifiedTs() {
        return fModifiedTs;
    }

    public void setfModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    /**
     * Both timestamps are longs, written with writeLong after fDeleted. They are 0 until set.
     */
    private long fCreatedTs;
    private long fModifiedTs;


    public ArrayList<AssetRules> getAssetRules() {
        return assetRules;
    }

    public void setAssetRules(ArrayList<AssetRules> assetRules) {
        this.assetRules = assetRules;
    }
}
