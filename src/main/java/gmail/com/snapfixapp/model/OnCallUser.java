package gmail.com.snapfixapp.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import wc.JsonField;

@Keep
public class OnCallUser extends Base {

    /**
     * Defaults to 0 when not set.
     */
    @JsonField("fCountryCode")
    public int countryCode = 0;

    /**
     * Filled from the "fUsername" key despite the field name.
     */
    @JsonField("fUsername")
    public String email;

    @JsonField("fImage")
    public String fImage = "";

    @JsonField("fFirstName")
    public String fFirstName;

    @JsonField("fLastName")
    public String fLastName;

    @JsonField("fName")
    public String fName;

    @JsonField("user_uuid")
    public String userUUID;

    @JsonField("fMobile")
    public long mobile;

    /**
     * Prefers first plus last name, then fName, then "". For example, "Ann" and "" gives "Ann"
     * after trim.
     */
    public String getName() {
        if(!TextUtils.isEmpty(fFirstName) || !TextUtils.isEmpty(fLastName)){
            return (fFirstName +" "+ fLastName ).trim();
        }else if(!TextUtils.isEmpty(fName)){
            return fName;
        }else{
            return "";
        }
    }
}
