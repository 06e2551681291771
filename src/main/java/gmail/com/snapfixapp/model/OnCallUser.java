/*
 * Represents a user on call, filled from JSON by Gson. getName builds a display name with a
 * fallback. If either first or last name is present, that pair is used. Otherwise fName is used,
 * and if that is empty too, an empty string is returned.
 */
package gmail.com.snapfixapp.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class OnCallUser extends Base {

    @SerializedName("fCountryCode")
    public int countryCode = 0;

    /**
     * The JSON key is fUsername, but the field is named email.
     */
    @SerializedName("fUsername")
    public String email;

    @SerializedName("fImage")
    public String fImage = "";

    @SerializedName("fFirstName")
    public String fFirstName;

    @SerializedName("fLastName")
    public String fLastName;

    @SerializedName("fName")
    public String fName;

    @SerializedName("user_uuid")
    public String userUUID;

    /**
     * Held as a long, so any leading zeros in the number are lost; countryCode is kept separately.
     */
    @SerializedName("fMobile")
    public long mobile;

    public String getName() {
        // Uses the first and last names when at least one is non-empty, turning a null part into
        // "". Trimming removes the joining space when one part is missing. For example, "Ann" plus
        // null gives "Ann " and then "Ann".
        if(!TextUtils.isEmpty(fFirstName) || !TextUtils.isEmpty(fLastName)){
            return ((fFirstName == null ? "" : fFirstName) +" "+ (fLastName == null ? "" : fLastName)).trim();
        }else if(!TextUtils.isEmpty(fName)){
            return fName;
        }else{
            return "";
        }
    }
}
