/*
 * Carries one GSM registration flag, read from the "gsm_registration" JSON key through Gson.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GSMStatus {

    @SerializedName("gsm_registration")
    boolean gsmRegistration;

    public boolean isGsmRegistration() {
        return gsmRegistration;
    }

    public void setGsmRegistration(boolean gsmRegistration) {
        this.gsmRegistration = gsmRegistration;
    }
}
