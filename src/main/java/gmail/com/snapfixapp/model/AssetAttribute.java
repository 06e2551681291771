/*
 * Holds one asset attribute as read from JSON by Gson, where sort_order maps to sortOrder, and
 * passes it between Android components as a Parcel.
 */
package gmail.com.snapfixapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * One attribute of an asset: its key, optional category, type ("document", "url",
 * "image-object"…), its values and its place in the list.
 */
public class AssetAttribute implements Parcelable {

    /**
     * Android looks for this static CREATOR field to rebuild the object from a Parcel; newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<AssetAttribute> CREATOR = new Creator<AssetAttribute>() {
        @Override
        public AssetAttribute createFromParcel(Parcel in) {
            return new AssetAttribute(in);
        }

        @Override
        public AssetAttribute[] newArray(int size) {
            return new AssetAttribute[size];
        }
    };

    private String category;
    private String key;
    private String type;
    private ArrayList<String> value;
    @SerializedName("sort_order")
    private int sortOrder;

    /**
     * Reads in the order writeToParcel writes.
     */
    protected AssetAttribute(Parcel in) {
        category = in.readString();
        key = in.readString();
        type = in.readString();
        // A list written as null comes back as null, not as an empty list, so callers of getValue
        // must handle null.
        value = in.createStringArrayList();
        sortOrder = in.readInt();
    }

    public String getCategory() {
        return category;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same position in the Parcel constructor,
        // or every later field is read wrongly.
        dest.writeString(category);
        dest.writeString(key);
        dest.writeString(type);
        dest.writeStringList(value);
        dest.writeInt(sortOrder);
    }
}
