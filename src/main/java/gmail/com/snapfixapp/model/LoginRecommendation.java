/*
 * Carries a login recommendation as a source string and an in_use integer. It is read from JSON
 * through Gson and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the two fields in the same order.
 */
package gmail.com.snapfixapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LoginRecommendation implements Parcelable {

    @SerializedName("source")
    private String source;

    @SerializedName("in_use")
    private int in_use;

    /**
     * Reads source, then in_use, matching the write order in writeToParcel. Swapping either side
     * would read the string slot as an int.
     */
    protected LoginRecommendation(Parcel in) {
        this.source = in.readString();
        this.in_use = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<LoginRecommendation> CREATOR = new Creator<LoginRecommendation>() {
        @Override
        public LoginRecommendation createFromParcel(Parcel in) {
            return new LoginRecommendation(in);
        }

        @Override
        public LoginRecommendation[] newArray(int size) {
            return new LoginRecommendation[size];
        }
    };

    public int getInUse() {
        return in_use;
    }

    public String getSource() {
        return source;
    }

    public void setInUse(int in_use) {
        this.in_use = in_use;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here must stay in step with the read order in the Parcel constructor.
        parcel.writeString(this.source);
        parcel.writeInt(this.in_use);
    }
}
