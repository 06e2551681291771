/*
 * A Parcelable attribute value with a single string, a flag for whether it is treated as a string,
 * and a list of strings. All three are public fields and also have getters and setters. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package gmail.com.snapfixapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AttributeData implements Parcelable {
    public String value;
    public boolean isString;
    public ArrayList<String> values;

    protected AttributeData(Parcel in) {
        value = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        isString = in.readByte() != 0;
    }

    public static final Creator<AttributeData> CREATOR = new Creator<AttributeData>() {
        @Override
        public AttributeData createFromParcel(Parcel in) {
            return new AttributeData(in);
        }

        @Override
        public AttributeData[] newArray(int size) {
            return new AttributeData[size];
        }
    };

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isString() {
        return isString;
    }

    public void setString(boolean string) {
        isString = string;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(value);
        parcel.writeByte((byte) (isString ? 1 : 0));
    }
}
