/*
 * Carries the reply to a user validation check as Gson maps it from JSON: an email, a list of
 * login recommendations and a verified value held as an int. Each field is read and written only
 * through a plain getter and setter.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

@Keep
public class ValidateUserResponse {

    @SerializedName("email")
    private String email;
    /**
     * Gson leaves this null when the key is missing, so callers may see null rather than an empty
     * list.
     */
    @SerializedName("login_recommendation")
    private ArrayList<LoginRecommendation> loginRecommendation;
    /**
     * Stays 0 when the key is missing from the JSON.
     */
    @SerializedName("verified")
    private int verified;

    public String getEmail() {
        return email;
    }

    public ArrayList<LoginRecommendation> getLoginRecommendation() {
        return loginRecommendation;
    }

    public int getVerified() {
        return verified;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoginRecommendation(ArrayList<LoginRecommendation> loginRecommendation) {
        this.loginRecommendation = loginRecommendation;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

}
