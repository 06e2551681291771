package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import wc.c_2;

@Keep
public class GSMStatus {

    @c_2("gsm_registration")
    boolean gsmRegistration;

    public boolean isGsmRegistration() {
        return gsmRegistration;
    }

    public void setGsmRegistration(boolean gsmRegistration) {
        this.gsmRegistration = gsmRegistration;
    }
}
