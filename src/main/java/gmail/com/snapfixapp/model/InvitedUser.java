/*
 * Holds one pending invitation as it comes from JSON: phone country code and number, created and
 * modified times, username, the email, SMS and staff-username markers as ints, and the uuids of
 * the invite group and business. Gson maps each field from the "f"-prefixed or snake_case key in
 * its annotation. The constructor sets every field, and setters replace single values.
 */
package gmail.com.snapfixapp.model;

import com.google.gson.annotations.SerializedName;

public class InvitedUser extends Base {

    @SerializedName("fCountryCode")
    private int countryCode;

    @SerializedName("fCreatedTs")
    private long createdTs;

    /**
     * Stored as a long so that a full phone number fits without overflow.
     */
    @SerializedName("fMobile")
    private long mobile;

    @SerializedName("fModifiedTs")
    private long modifiedTs;

    @SerializedName("fUsername")
    private String username;

    /**
     * Kept as an int from JSON, not a boolean, so callers compare it with a number.
     */
    @SerializedName("invited_email")
    private int invitedEmail;

    @SerializedName("invited_sms")
    private int invitedSms;

    @SerializedName("staff_username")
    private int staffUsername;

    @SerializedName("uuid_groupInvite")
    private String uuidGroupInvite;
    @SerializedName("uuid_tBusiness")
    private String uuidBusiness;

    /**
     * Takes all ten fields in the order shown. Swapping the two trailing uuid strings compiles
     * silently, since both are String.
     */
    public InvitedUser(int countryCode, long createdTs, long mobile, long modifiedTs, String username, int invitedEmail,
                       int invitedSms, int staffUsername, String uuidGroupInvite, String uuidBusiness) {
        this.countryCode = countryCode;
        this.createdTs = createdTs;
        this.mobile = mobile;
        this.modifiedTs = modifiedTs;
        this.username = username;
        this.invitedEmail = invitedEmail;
        this.invitedSms = invitedSms;
        this.staffUsername = staffUsername;
        this.uuidGroupInvite = uuidGroupInvite;
        this.uuidBusiness = uuidBusiness;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public long getCreatedTs() {
        return createdTs;
    }

    public int getInvitedEmail() {
        return invitedEmail;
    }

    public int getInvitedSms() {
        return invitedSms;
    }

    public long getMobile() {
        return mobile;
    }

    public long getModifiedTs() {
        return modifiedTs;
    }

    public int getStaffUsername() {
        return staffUsername;
    }

    public String getUsername() {
        return username;
    }

    public String getUuidBusiness() {
        return uuidBusiness;
    }

    public String getUuidGroupInvite() {
        return uuidGroupInvite;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedTs(long createdTs) {
        this.createdTs = createdTs;
    }

    public void setInvitedEmail(int invitedEmail) {
        this.invitedEmail = invitedEmail;
    }

    public void setInvitedSms(int invitedSms) {
        this.invitedSms = invitedSms;
    }

    /**
     * Takes an int, which widens into the long field, so a number beyond int range can only arrive
     * through the constructor or JSON.
     */
    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    public void setModifiedTs(long modifiedTs) {
        this.modifiedTs = modifiedTs;
    }

    public void setStaffUsername(int staffUsername) {
        this.staffUsername = staffUsername;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuidBusiness(String uuidBusiness) {
        this.uuidBusiness = uuidBusiness;
    }

    public void setUuidGroupInvite(String uuidGroupInvite) {
        this.uuidGroupInvite = uuidGroupInvite;
    }
}
