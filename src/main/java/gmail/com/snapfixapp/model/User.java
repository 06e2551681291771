/*
 * Models a user that Gson reads from JSON through the SerializedName keys and that is written to a
 * local table as ContentValues keyed by the ColumnInfo names. There are four constructors: a
 * no-argument one that fills strings with "" and marks the row as synced, a full one that takes
 * every persisted value, and two phone-contact ones that take only name, number and email. getName
 * builds the display name from first and last name and falls back to fName. getContentValues and
 * compareTo both go through getName, so the stored fName column and the sort order follow the
 * built name. Several fields exist only for JSON or only in memory, and some getter and setter
 * pairs reach the same field under two names.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import app.util.UiUtils;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * Persisted user row. The column keys written by getContentValues match the ColumnInfo names on the
 * fields. Fields without an ColumnInfo name, and isPhoneContact, are never written by getContentValues.
 */
@Keep
public class User extends Base implements Comparable<User> {

    public static final int TYPE_ADMIN = 1;
    /**
     * Each field below is read from the JSON key in SerializedName, and its ColumnInfo name is the
     * same key, so one name serves both the JSON and the table column.
     */
    @SerializedName("id")
    @ColumnInfo(name = "id")
    public int id;
    /**
     * Starts as "" in the no-argument constructor and in both phone-contact constructors.
     */
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    public String uuid;
    @SerializedName("fUsername")
    @ColumnInfo(name = "fUsername")
    public String fUsername;
    @SerializedName("fPassword")
    @ColumnInfo(name = "fPassword")
    public String fPassword;
    @SerializedName("fName")
    @ColumnInfo(name = "fName")
    public String fName;
    @SerializedName("fAddress")
    @ColumnInfo(name = "fAddress")
    public String fAddress;
    @SerializedName("fImage")
    @ColumnInfo(name = "fImage")
    public String fImage;
    @SerializedName("fNotes")
    @ColumnInfo(name = "fNotes")
    public String fNotes;
    /**
     * The JsonAdapter makes Gson decode this field with BooleanJsonDeserializer instead of its
     * default boolean handling, and so does every other boolean marked the same way.
     */
    @SerializedName("fRedDotAlert")
    @ColumnInfo(name = "fRedDotAlert")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fRedDotAlert;
    @SerializedName("fRegistered")
    @ColumnInfo(name = "fRegistered")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fRegistered;
    @SerializedName("fDeleted")
    @ColumnInfo(name = "fDeleted")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fDeleted;
    @SerializedName("fCreatedTs")
    @ColumnInfo(name = "fCreatedTs")
    public long fCreatedTs;
    @SerializedName("fModifiedTs")
    @ColumnInfo(name = "fModifiedTs")
    public long fModifiedTs;
    @SerializedName("uuid_tUser_CreatedBy")
    @ColumnInfo(name = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy;
    @SerializedName("uuid_tUser_ModifiedBy")
    @ColumnInfo(name = "uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy;
    /**
     * Unlike the fields around it, this one carries only an ColumnInfo name, with no SerializedName name.
     */
    @ColumnInfo(name = "fSyncStatus")
    public int fSyncStatus;
    @SerializedName("fLogging")
    @ColumnInfo(name = "fLogging")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fLogging;

    public boolean isInvited() {
        return isInvited;
    }

    public void setInvited(boolean invited) {
        isInvited = invited;
    }

    public boolean isInGroup() {
        return isInGroup;
    }

    public void setInGroup(boolean inGroup) {
        isInGroup = inGroup;
    }

    /**
     * isInvited and isInGroup carry neither a SerializedName nor a ColumnInfo name; they start
     * false and change only through their setters or by direct assignment.
     */
    public boolean isInvited;

    public boolean isInGroup;

    /**
     * shouldCreateBusiness, fOrigin and loginSource have SerializedName keys but no ColumnInfo
     * name, so they arrive from JSON and stay only on the object.
     */
    @SerializedName("should_create_business")
    public String shouldCreateBusiness;

    public String getShouldCreateBusiness(){ return shouldCreateBusiness; }
    @SerializedName("fOrigin")
    public String fOrigin;

    public String getfOrigin() {return fOrigin;}

    public void setfOrigin(String fOrigin) { this.fOrigin = fOrigin; }

    /**
     * The field initializer runs before every constructor body, including the phone-contact ones,
     * so this starts false in every case.
     */
    public boolean isAdmin = false;
    @SerializedName("fFastLoginProcess")
    @ColumnInfo(name = "fFastLoginProcess")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean fFastLoginProcess;
    /**
     * The Java name drops the f prefix, but the JSON key and the column stay fCountryCode. The
     * constructors set it to 0 whenever mobile is 0, but setCountryCode and setMobile do not keep
     * that pairing.
     */
    @SerializedName("fCountryCode")
    @ColumnInfo(name = "fCountryCode")
    public int countryCode;
    @SerializedName("fMobile")
    @ColumnInfo(name = "fMobile")
    public long mobile;
    @SerializedName("email_verified")
    @ColumnInfo(name = "email_verified")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean emailVerified;

    /**
     * getFirstName and getfFirstName, and the matching last-name getters and setters, read and
     * write the same two fields, so a write through either name is seen through both.
     */
    public String getFirstName() {
        return fFirstName;
    }

    public void setFirstName(String firstName) {
        this.fFirstName = firstName;
    }

    public String getLastName() {
        return fLastName;
    }

    public void setLastName(String lastName) {
        this.fLastName = lastName;
    }

    public String getfFirstName() {
        return fFirstName;
    }

    public void setfFirstName(String fFirstName) {
        this.fFirstName = fFirstName;
    }

    public String getfLastName() {
        return fLastName;
    }

    public void setfLastName(String fLastName) {
        this.fLastName = fLastName;
    }

    /**
     * These three arrive from JSON as raw ints, with no boolean adapter. userParentDeleted has no
     * accessor and is read as a public field.
     */
    @SerializedName("snapfix_login_allowed")
    public int isSnapfixLoginAllowed;
    @SerializedName("verification_required")
    public int verification_required;
    @SerializedName("user_parent_deleted")
    public int userParentDeleted;

    public int getIsSnapfixLoginAllowed() {
        return isSnapfixLoginAllowed;
    }

    public void setIsSnapfixLoginAllowed(int isSnapfixLoginAllowed) {
        this.isSnapfixLoginAllowed = isSnapfixLoginAllowed;
    }

    public int getVerification_required() {
        return verification_required;
    }

    public void setVerification_required(int verification_required) {
        this.verification_required = verification_required;
    }

    @SerializedName("mobile_verified")
    @ColumnInfo(name = "mobile_verified")
    @JsonAdapter(BooleanJsonDeserializer.class)
    public boolean mobileVerified;

    public String getLoginSource() {
        return loginSource;
    }

    public void setLoginSource(String loginSource) {
        this.loginSource = loginSource;
    }

    @SerializedName("login_src")
    public String loginSource;

    public void setShouldCreateBusiness(String shouldCreateBusiness) {
        this.shouldCreateBusiness = shouldCreateBusiness;
    }

    public String getStaffUsername() {
        return staffUsername;
    }

    public void setStaffUsername(String staffUsername) {
        this.staffUsername = staffUsername;
    }

    /**
     * A non-empty first or last name makes getName ignore fName entirely.
     */
    @SerializedName("fFirstName")
    @ColumnInfo(name = "fFirstName")
    public String fFirstName;
    @SerializedName("fLastName")
    @ColumnInfo(name = "fLastName")
    public String fLastName;

    public boolean isAddedToGroup = false;
    @SerializedName("staff_username")
    @ColumnInfo(name = "staff_username")
    public String staffUsername;

    /**
     * Starts as "" rather than null under every constructor, because the initializer runs before
     * each constructor body.
     */
    public String onBoardValue = "";

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isTempNewAddedUser;

    public boolean isTempNewAddedUser() {
        return isTempNewAddedUser;
    }

    public void setTempNewAddedUser(boolean tempNewAddedUser) {
        isTempNewAddedUser = tempNewAddedUser;
    }

    public boolean isAddedToGroup() {
        return isAddedToGroup;
    }

    public void setAddedToGroup(boolean addedToGroup) {
        isAddedToGroup = addedToGroup;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * getSyncStatus, getfSyncStatus and both setters all act on the single fSyncStatus field.
     */
    public int getSyncStatus() {
        return fSyncStatus;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public int getfSyncStatus() {
        return fSyncStatus;
    }

    public void setfSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public String getfUsername() {
        return fUsername;
    }

    public void setfUsername(String fUsername) {
        this.fUsername = fUsername;
    }

    public String getfPassword() {
        return fPassword;
    }

    public void setfPassword(String fPassword) {
        this.fPassword = fPassword;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getfAddress() {
        return fAddress;
    }

    public void setfAddress(String fAddress) {
        this.fAddress = fAddress;
    }

    public String getfImage() {
        return fImage;
    }

    public void setfImage(String fImage) {
        this.fImage = fImage;
    }

    public String getfNotes() {
        return fNotes;
    }

    public void setfNotes(String fNotes) {
        this.fNotes = fNotes;
    }

    public boolean isfRedDotAlert() {
        return fRedDotAlert;
    }

    public void setfRedDotAlert(boolean fRedDotAlert) {
        this.fRedDotAlert = fRedDotAlert;
    }

    public boolean isfRegistered() {
        return fRegistered;
    }

    public void setfRegistered(boolean fRegistered) {
        this.fRegistered = fRegistered;
    }

    public boolean isfDeleted() {
        return fDeleted;
    }

    public void setfDeleted(boolean fDeleted) {
        this.fDeleted = fDeleted;
    }

    public long getfCreatedTs() {
        return fCreatedTs;
    }

    public void setfCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public long getfModifiedTs() {
        return fModifiedTs;
    }

    public void setfModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public String getUuid_tUser_CreatedBy() {
        return uuid_tUser_CreatedBy;
    }

    public void setUuid_tUser_CreatedBy(String uuid_tUser_CreatedBy) {
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
    }

    public String getUuid_tUser_ModifiedBy() {
        return uuid_tUser_ModifiedBy;
    }

    public void setUuid_tUser_ModifiedBy(String uuid_tUser_ModifiedBy) {
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
    }

    public boolean isfLogging() {
        return fLogging;
    }

    public void setfLogging(boolean fLogging) {
        this.fLogging = fLogging;
    }

    /**
     * Default constructor
     */
    public User() {
        // Strings start as "" instead of null, so getName, getUsername and the values written by
        // getContentValues are non-null unless a setter later stores null.
        id = 0;
        uuid = "";
        fUsername = "";
        fPassword = "";
        fName = "";
        fAddress = "";
        fImage = "";
        fNotes = "";
        fRedDotAlert = false;
        fRegistered = false;
        fDeleted = false;
        fCreatedTs = 0L;
        fModifiedTs = 0L;
        uuid_tUser_CreatedBy = "";
        uuid_tUser_ModifiedBy = "";
        // A new object counts as synced here. The phone-contact constructors never assign this
        // field, so there it keeps the int default 0.
        fSyncStatus = ConstantData.SYNC_COMPLETE;
        fLogging = false;
        fFastLoginProcess = false;
        countryCode = 0;
        mobile = 0L;
        emailVerified = false;
        mobileVerified = false;
        fFirstName = "";
        fLastName = "";
        staffUsername = "";
    }

    /**
     * Instantiates a new User model object.
     */


    public User(int id, String uuid, String fUsername, String fPassword, String fName, String fAddress, String fImage, String fNotes, boolean fRedDotAlert, boolean fRegistered, boolean fDeleted, long fCreatedTs, long fModifiedTs, String uuid_tUser_CreatedBy, String uuid_tUser_ModifiedBy, int fSyncStatus, boolean fLogging, boolean fFastLoginProcess, int countryCode, long mobile, boolean emailVerified, boolean mobileVerified, String fFirstName, String fLastName, String staffUsername) {
        // Copies every argument as given, with no null-to-"" conversion, unlike the no-argument
        // constructor.
        this.id = id;
        this.uuid = uuid;
        this.fUsername = fUsername;
        this.fPassword = fPassword;
        this.fName = fName;
        this.fAddress = fAddress;
        this.fImage = fImage;
        this.fNotes = fNotes;
        this.fRedDotAlert = fRedDotAlert;
        this.fRegistered = fRegistered;
        this.fDeleted = fDeleted;
        this.fCreatedTs = fCreatedTs;
        this.fModifiedTs = fModifiedTs;
        this.uuid_tUser_CreatedBy = uuid_tUser_CreatedBy;
        this.uuid_tUser_ModifiedBy = uuid_tUser_ModifiedBy;
        this.fSyncStatus = fSyncStatus;
        this.fLogging = fLogging;
        this.fFastLoginProcess = fFastLoginProcess;
        this.countryCode = countryCode;
        this.mobile = mobile;
        // Runs after both mobile and countryCode are assigned, so a zero mobile discards any
        // country code passed in: mobile 0 with countryCode 7 leaves countryCode 0.
        if (this.mobile == 0)
            this.countryCode = 0;
        this.emailVerified = emailVerified;
        this.mobileVerified = mobileVerified;
        this.fFirstName = fFirstName;
        this.fLastName = fLastName;
        this.staffUsername = staffUsername;
    }

    /**
     * Builds one key per persisted column from the composite getters rather than the raw fields,
     * so fName is written from getName and fUsername from getUsername. For fFirstName "Ann",
     * fLastName "Lee" and fName "Old", the fName column gets "Ann Lee", not "Old".
     */
    public ContentValues getContentValues() {

        ContentValues values = new ContentValues();

        // id is written even when it is 0, unlike UserAddedToBusiness, which leaves out an id that
        // is not positive.
        values.put("id", getId());
        values.put("uuid", getUuid());
        values.put("fUsername", getUsername());
        values.put("fPassword", getPassword());
        values.put("fName", getName());
        values.put("fAddress", getAddress());
        values.put("fImage", getImage());
        values.put("fNotes", getNotes());
        values.put("fRedDotAlert", isRedDotAlert());
        values.put("fRegistered", isRegistered());
        values.put("fDeleted", isDeleted());
        values.put("fCreatedTs", getCreatedTs());
        values.put("fModifiedTs", getModifiedTs());
        values.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        values.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
        values.put("fSyncStatus", getSyncStatus());
        values.put("fLogging", isfLogging());
        values.put("fFastLoginProcess", isfFastLoginProcess());
        values.put("fCountryCode", getCountryCode());
        values.put("fMobile", getMobile());
        values.put("mobile_verified", isMobileVerified());
        values.put("email_verified", isEmailVerified());
        values.put("fFirstName", getFirstName());
        values.put("fLastName", getLastName());
        values.put("staff_username", getStaffUsername());
        return values;
    }

    /**
     * Returns the raw fName, not getName, so it can differ from the sort key: first "Ann", last
     * "Lee" and fName "" give toString "" but getName "Ann Lee".
     */
    @Override
    public String toString() {
        return fName;
    }

    /**
     * Returns fName, or "" if fName is empty, only when both first and last name are null or
     * empty. Otherwise it joins them with one space and trims, so first "Ann" with last "" gives
     * "Ann" rather than "Ann ".
     */
    public String getName() {
        if (TextUtils.isEmpty(fFirstName) && TextUtils.isEmpty(fLastName)) {
            if (!TextUtils.isEmpty(fName))  //firstname and lastname not used and fName used.
                return fName;
            else
                return "";
        }
        //firstname and lastname is used
        String retv = fFirstName + " " + fLastName;
        retv = retv.trim();
        return retv;
    }

    public void setName(String fName) {
        this.fName = fName;
    }

    /**
     * Maps both a null and an empty fUsername to "", so getContentValues always writes a non-null
     * username.
     */
    public String getUsername() {
        if (!TextUtils.isEmpty(fUsername))
            return fUsername;
        else
            return "";
    }

    public void setUsername(String fUsername) {
        this.fUsername = fUsername;
    }

    public String getImage() {
        return fImage;
    }

    public void setImage(String fImage) {
        this.fImage = fImage;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {

        this.countryCode = countryCode;
    }

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public boolean isfFastLoginProcess() {
        return fFastLoginProcess;
    }

    public void setfFastLoginProcess(boolean fFastLoginProcess) {
        this.fFastLoginProcess = fFastLoginProcess;
    }

    public String getOnBoardValue() {
        return onBoardValue;
    }

    public void setOnBoardValue(String onBoardValue) {
        this.onBoardValue = onBoardValue;
    }

    /**
     * String.compareTo compares char codes and is case-sensitive, so "Zed" sorts before "ann". A
     * null argument throws NullPointerException from user.getName().
     */
    @Override
    public int compareTo(User user) {
        // Orders by name, so "Ann" sorts before "Bo".
        return getName().compareTo(user.getName());
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected = false;

    public String getNotes() {
        return fNotes;
    }

    public void setNotes(String fNotes) {
        this.fNotes = fNotes;
    }

    public String getAddress() {
        return fAddress;
    }

    public void setAddress(String fAddress) { this.fAddress = fAddress; }

    public String getPassword() {
        return fPassword;
    }

    public void setPassword(String fPassword) {
        this.fPassword = fPassword;
    }

    public boolean isRedDotAlert() {
        return fRedDotAlert;
    }

    public void setRedDotAlert(boolean fRedDotAlert) {
        this.fRedDotAlert = fRedDotAlert;
    }

    public boolean isRegistered() {
        return fRegistered;
    }

    public void setRegistered(boolean fRegistered) {
        this.fRegistered = fRegistered;
    }

    /**
     * Overrides Base, so code that holds a Base reference reads and writes this object's fDeleted.
     */
    @Override
    public boolean isDeleted() {
        return fDeleted;
    }

    @Override
    public void setDeleted(boolean fDeleted) {
        this.fDeleted = fDeleted;
    }

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public long getModifiedTs() {
        return fModifiedTs;
    }

    public void setModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    public boolean isPhoneContact() {
        return isPhoneContact;
    }

    public void setPhoneContact(boolean phoneContact) {
        isPhoneContact = phoneContact;
    }

    /**
     * Of the constructors, only the two phone-contact ones set this true.
     */
    private boolean isPhoneContact;

    /**
     * Builds a user from a phone contact: email goes to fUsername and name to fName. Fields not
     * assigned here keep Java defaults, so fFirstName, fLastName, fPassword and the other strings
     * are null and fSyncStatus is 0. getName then returns fName, because TextUtils.isEmpty treats
     * null as empty.
     */
    public User(String name, long number, String email) {

        this.uuid = "";
        this.fUsername = email;
        this.fName = name;
        this.mobile = number;
        if(number == 0) this.countryCode = 0;
        else {
            // The country code is derived by UiUtils from the number's decimal digits. A null
            // result leaves countryCode at 0, and a non-numeric result makes Integer.parseInt
            // throw NumberFormatException.
            String code = UiUtils.getCountryCode(String.valueOf(number));
            if (code != null)
                this.countryCode = Integer.parseInt(code);
        }

        setPhoneContact(true);
    }

    /**
     * Same as the three-argument form, but the country code comes from the caller instead of being
     * derived. A zero number still forces countryCode to 0.
     */
    public User(String name, int countryCode, long number, String email){

        this.uuid = "";
        this.fUsername = email;
        this.fName = name;
        this.mobile = number;
        if(number == 0) this.countryCode = 0;
        else
        this.countryCode = countryCode;
        setPhoneContact(true);
    }

}
