/*
 * Holds an asset name and a selection flag, and can be passed between Android components as a
 * Parcelable.
 */
package gmail.com.snapfixapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Asset implements Parcelable {
    private boolean isSelected=false;

    /**
     * Reads the fields in the order writeToParcel writes them: the name, then a byte flag.
     * Changing one side without the other corrupts the read.
     */
    protected Asset(Parcel in) {
        assetName = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetName);
        // The boolean travels as one byte, 1 for selected and 0 otherwise; any nonzero byte reads
        // back as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    private String assetName;

    public Asset(String assetName ) {
        this.assetName=assetName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
