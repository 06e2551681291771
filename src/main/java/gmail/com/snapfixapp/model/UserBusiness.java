/*
 * Holds one user's membership in a business: link uuids, status flags, audit timestamps and a set
 * of permission booleans. Gson fills it from the JSON keys given in @SerializedName, and it is
 * read back out in two shapes. getContentValuesFromUserBusiness builds a ContentValues row for
 * local database writes through the getters, while toJson walks the @FieldName-annotated fields by
 * reflection and emits their raw values. The user field is a separate User object that getName,
 * getUsername, getPassword, getImage and isRedDotAlert read through, returning empty or false when
 * it is null. count, type, fAddress and isSelected carry extra state that appears in neither
 * output.
 */
package gmail.com.snapfixapp.model;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import gmail.com.snapfixapp.network.BooleanJsonDeserializer;

import app.util.DebugLog;

import java.lang.reflect.Field;

import annotation.FieldName;

@Keep
public class UserBusiness extends Base {

    @FieldName(name = "id")
    @SerializedName(value = "id")
    public int id = 0;
    @FieldName(name = "uuid")
    @SerializedName(value = "uuid")
    public String uuid = "";
    @FieldName(name = "uuid_tBusiness")
    @SerializedName(value = "uuid_tBusiness")
    public String uuid_tBusiness = "";
    @FieldName(name = "uuid_tUser")
    @SerializedName(value = "uuid_tUser")
    public String uuid_tUser = "";
    @FieldName(name = "fEmployeeId")
    @SerializedName(value = "fEmployeeId")
    public String fEmployeeId = "";
    @FieldName(name = "fNotes")
    @SerializedName(value = "fNotes")
    public String fNotes = "";
    @FieldName(name = "uuid_tUserType")
    @SerializedName(value = "uuid_tUserType")
    public String uuid_tUserType = "";
    @FieldName(name = "uuid_tOnboard")
    @SerializedName(value = "uuid_tOnboard")
    public String uuid_tOnboard = "";
    /**
     * BooleanJsonDeserializer parses the incoming value for each boolean flag in place of Gson's
     * default boolean handling, while toJson writes these flags back out as 1 or 0.
     */
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "fActive")
    @SerializedName(value = "fActive")
    public boolean fActive = true;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "fArchived")
    @SerializedName(value = "fArchived")
    public boolean fArchived = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "fVisible")
    @SerializedName(value = "fVisible")
    public boolean fVisible = true;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "fDeleted")
    @SerializedName(value = "fDeleted")
    public boolean fDeleted = false;
    @FieldName(name = "fCreatedTs")
    @SerializedName(value = "fCreatedTs")
    public long fCreatedTs = 0;
    @FieldName(name = "fModifiedTs")
    @SerializedName(value = "fModifiedTs")
    public long fModifiedTs = 0;
    @FieldName(name = "uuid_tUser_CreatedBy")
    @SerializedName(value = "uuid_tUser_CreatedBy")
    public String uuid_tUser_CreatedBy = "";
    @FieldName(name = "uuid_tUser_ModifiedBy")
    @SerializedName(value = "uuid_tUser_ModifiedBy")
    public String uuid_tUser_ModifiedBy = "";
    @FieldName(name = "fSyncStatus")
    public int fSyncStatus = ConstantData.SYNC_COMPLETE;
    //Permissions start
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobViewAll")
    @SerializedName(value = "perJobViewAll")
    public boolean perJobViewAll = true;
    /**
     * These initial values apply whenever the JSON lacks the key: viewing all jobs and creating
     * jobs start allowed, and the permissions below start denied.
     */
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobCreateNew")
    @SerializedName(value = "perJobCreateNew")
    public boolean perJobCreateNew = true;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobDelete")
    @SerializedName(value = "perJobDelete")
    public boolean perJobDelete = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobCreatePlanned")
    @SerializedName(value = "perJobCreatePlanned")
    public boolean perJobCreatePlanned = false;
    /**
     * The three to-do flags are stored separately but read back through getters that OR them
     * together, as isPerJobToDoCreate shows.
     */
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobToDoCreate")
    @SerializedName(value = "perJobToDoCreate")
    public boolean perJobToDoCreate = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobToDoEdit")
    @SerializedName(value = "perJobToDoEdit")
    public boolean perJobToDoEdit = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobToDoDelete")
    @SerializedName(value = "perJobToDoDelete")
    public boolean perJobToDoDelete = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobArchive")
    @SerializedName(value = "perJobArchive")
    public boolean perJobArchive = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobReportGenerate")
    @SerializedName(value = "perJobReportGenerate")
    public boolean perJobReportGenerate = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perBusSettingsScreenAccess")
    @SerializedName(value = "perBusSettingsScreenAccess")
    public boolean perBusSettingsScreenAccess = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perBusSettingsEditUser")
    @SerializedName(value = "perBusSettingsEditUser")
    public boolean perBusSettingsEditUser = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perBusCreateNew")
    @SerializedName(value = "perBusCreateNew")
    public boolean perBusCreateNew = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perBusSettingsEditTag")
    @SerializedName(value = "perBusSettingsEditTag")
    public boolean perBusSettingsEditTag = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perBusSettingsEditTagHeading")
    @SerializedName(value = "perBusSettingsEditTagHeading")
    public boolean perBusSettingsEditTagHeading = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perAccessDocuments")
    @SerializedName(value = "perAccessDocuments")
    public boolean perAccessDocuments = false;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perAssignUser")
    @SerializedName(value = "perAssignUser")
    public boolean perAssignUser = false;
    //Permissions end
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobMoveToRed")
    @SerializedName(value = "perJobMoveToRed")
    public boolean perJobMoveToRed = true;
    /**
     * The three move-to-colour permissions default to true and reach output only through toJson;
     * getContentValuesFromUserBusiness does not put them.
     */
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobMoveToAmber")
    @SerializedName(value = "perJobMoveToAmber")
    public boolean perJobMoveToAmber = true;
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobMoveToGreen")
    @SerializedName(value = "perJobMoveToGreen")
    public boolean perJobMoveToGreen = true;
    /**
     * Unlike the other permissions it has no initializer, so it starts false.
     */
    @JsonAdapter(BooleanJsonDeserializer.class)
    @FieldName(name = "perJobHideNotes")
    @SerializedName(value = "perJobHideNotes")
    public boolean perJobHideNotes;
    /**
     * Has no JsonAdapter, so Gson reads it as a plain number; it starts at 0 and is sent by toJson
     * but not put in the ContentValues row.
     */
    @FieldName(name = "notifMute")
    @SerializedName(value = "notifMute")
    public int notifMute;


    /**
     * Builds the column-to-value map for a local database write, keyed by the same names as the
     * JSON keys. Values come through the getters rather than the raw fields, so getUuid_tUser
     * turns null into an empty string and the three to-do columns all receive the combined to-do
     * value. id, count, user, type, fAddress and isSelected are not put.
     */
    public ContentValues getContentValuesFromUserBusiness() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", getUuid());
        contentValues.put("uuid_tBusiness", getUuid_tBusiness());
        contentValues.put("uuid_tUser", getUuid_tUser());
        contentValues.put("fEmployeeId", getEmployeeId());
        contentValues.put("fNotes", getNotes());
        contentValues.put("uuid_tUserType", getUuid_tUserType());
        contentValues.put("uuid_tOnboard", getUuid_tOnboard());
        // These booleans go in as Boolean values, which the database stores as 1 or 0.
        contentValues.put("fActive", isActive());
        contentValues.put("fArchived", isArchived());
        contentValues.put("fVisible", isVisible());
        contentValues.put("fDeleted", isDeleted());
        contentValues.put("fCreatedTs", getCreatedTs());
        contentValues.put("fModifiedTs", getModifiedTs());
        contentValues.put("uuid_tUser_CreatedBy", getUuid_tUser_CreatedBy());
        contentValues.put("uuid_tUser_ModifiedBy", getUuid_tUser_ModifiedBy());
        contentValues.put("fSyncStatus", getSyncStatus());
        /*Permission Start*/
        contentValues.put("perJobViewAll", isPerJobViewAll());
        contentValues.put("perJobCreateNew", isPerJobCreateNew());
        contentValues.put("perJobDelete", isPerJobDelete());
        contentValues.put("perJobCreatePlanned", isPerJobCreatePlanned());
        // All three to-do getters return the same OR of the stored flags, so with perJobToDoEdit
        // true and the other two false, each of these three columns is written as true.
        contentValues.put("perJobToDoCreate", isPerJobToDoCreate());
        contentValues.put("perJobToDoEdit", isPerJobToDoEdit());
        contentValues.put("perJobToDoDelete", isPerJobToDoDelete());
        contentValues.put("perJobArchive", isPerJobArchive());
        contentValues.put("perJobReportGenerate", isPerJobReportGenerate());
        contentValues.put("perBusCreateNew", isPerBusCreateNew());
        contentValues.put("perBusSettingsScreenAccess", isPerBusSettingsScreenAccess());
        contentValues.put("perBusSettingsEditUser", isPerBusSettingsEditUser());
        contentValues.put("perBusSettingsEditTag", isPerBusSettingsEditTag());
        contentValues.put("perBusSettingsEditTagHeading", isPerBusSettingsEditTagHeading());
        contentValues.put("perAccessDocuments", isPerAccessDocuments());
        contentValues.put("perAssignUser", isPerAssignUser());
        contentValues.put("perJobHideNotes", isPerJobHideNotes());
        /*Permission End*/
        return contentValues;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int count;

    public User user;

    public int type;

    public long getCreatedTs() {
        return fCreatedTs;
    }

    public void setCreatedTs(long fCreatedTs) {
        this.fCreatedTs = fCreatedTs;
    }

    public String getEmployeeId() {
        return fEmployeeId;
    }

    public void setEmployeeId(String fEmployeeId) {
        this.fEmployeeId = fEmployeeId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the linked user's image, or an empty string when user is null or its image is null
     * or empty.
     */
    public String getImage() {
        return (user == null || TextUtils.isEmpty(user.getImage()) || user.getImage() == null) ? "" : user.getImage();

    }

    public long getModifiedTs() {
        return fModifiedTs;
    }

    public void setModifiedTs(long fModifiedTs) {
        this.fModifiedTs = fModifiedTs;
    }

    /**
     * Empty string when there is no user or the user's name is empty.
     */
    public String getName() {
        return (user != null && !TextUtils.isEmpty(user.getName()) && user.getName() != null) ? user.getName() : "";
    }

    public String getNotes() {
        return fNotes;
    }

    public void setNotes(String fNotes) {
        this.fNotes = fNotes;
    }

    /**
     * Empty string when there is no user or the user's password is empty.
     */
    public String getPassword() {
        return (user != null && !TextUtils.isEmpty(user.getPassword()) && user.getPassword() != null) ? user.getPassword() : "";
    }

    public int getSyncStatus() {
        return fSyncStatus;
    }

    public void setSyncStatus(int fSyncStatus) {
        this.fSyncStatus = fSyncStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Empty string when there is no user or the user's username is empty.
     */
    public String getUsername() {
        return (user != null && !TextUtils.isEmpty(user.getUsername()) && user.getUsername() != null) ? user.getUsername() : "";
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid_tBusiness() {
        return uuid_tBusiness;
    }

    public void setUuid_tBusiness(String uuid_tBusiness) {
        this.uuid_tBusiness = uuid_tBusiness;
    }

    public String getUuid_tOnboard() {
        return uuid_tOnboard;
    }

    public void setUuid_tOnboard(String uuid_tOnboard) {
        this.uuid_tOnboard = uuid_tOnboard;
    }

    /**
     * Unlike the other uuid getters, it maps null to an empty string, so the ContentValues row
     * never stores null in this column, while the other string columns can.
     */
    public String getUuid_tUser() {
        return !TextUtils.isEmpty(uuid_tUser) ? uuid_tUser : "";
    }

    public void setUuid_tUser(String uuid_tUser) {
        this.uuid_tUser = uuid_tUser;
    }

    public String getUuid_tUserType() {
        return uuid_tUserType;
    }

    public void setUuid_tUserType(String uuid_tUserType) {
        this.uuid_tUserType = uuid_tUserType;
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

    public String getfAddress() {
        return fAddress;
    }

    public void setfAddress(String fAddress) {
        this.fAddress = fAddress;
    }

    public String fAddress;

    public boolean isActive() {
        return fActive;
    }

    public void setActive(boolean fActive) {
        this.fActive = fActive;
    }

    /**
     * Overrides the Base accessors, so reads and writes of the shared flags go to this class's own
     * fArchived, fDeleted and fVisible fields.
     */
    @Override
    public boolean isArchived() {
        return fArchived;
    }

    @Override
    public void setArchived(boolean fArchived) {
        this.fArchived = fArchived;
    }

    @Override
    public boolean isDeleted() {
        return fDeleted;
    }

    @Override
    public void setDeleted(boolean fDeleted) {
        this.fDeleted = fDeleted;
    }

    @Override
    public boolean isVisible() {
        return fVisible;
    }

    @Override
    public void setVisible(boolean fVisible) {
        this.fVisible = fVisible;
    }

    public boolean isPerAccessDocuments() {
        return perAccessDocuments;
    }

    public void setPerAccessDocuments(boolean perAccessDocuments) {
        this.perAccessDocuments = perAccessDocuments;
    }

    public boolean isPerAssignUser() {
        return perAssignUser;
    }

    public void setPerAssignUser(boolean perAssignUser) {
        this.perAssignUser = perAssignUser;
    }

    public boolean isPerBusCreateNew() {
        return perBusCreateNew;
    }

    public void setPerBusCreateNew(boolean perBusCreateNew) {
        this.perBusCreateNew = perBusCreateNew;
    }

    public boolean isPerBusSettingsEditTag() {
        return perBusSettingsEditTag;
    }

    public void setPerBusSettingsEditTag(boolean perBusSettingsEditTag) {
        this.perBusSettingsEditTag = perBusSettingsEditTag;
    }

    public boolean isPerBusSettingsEditTagHeading() {
        return perBusSettingsEditTagHeading;
    }

    public void setPerBusSettingsEditTagHeading(boolean perBusSettingsEditTagHeading) {
        this.perBusSettingsEditTagHeading = perBusSettingsEditTagHeading;
    }

    public boolean isPerBusSettingsEditUser() {
        return perBusSettingsEditUser;
    }

    public void setPerBusSettingsEditUser(boolean perBusSettingsEditUser) {
        this.perBusSettingsEditUser = perBusSettingsEditUser;
    }

    public boolean isPerBusSettingsScreenAccess() {
        return perBusSettingsScreenAccess;
    }

    public void setPerBusSettingsScreenAccess(boolean perBusSettingsScreenAccess) {
        this.perBusSettingsScreenAccess = perBusSettingsScreenAccess;
    }

    public boolean isPerJobArchive() {
        return perJobArchive;
    }

    public void setPerJobArchive(boolean perJobArchive) {
        this.perJobArchive = perJobArchive;
    }

    public boolean isPerJobCreateNew() {
        return perJobCreateNew;
    }

    public void setPerJobCreateNew(boolean perJobCreateNew) {
        this.perJobCreateNew = perJobCreateNew;
    }

    public boolean isPerJobCreatePlanned() {
        return perJobCreatePlanned;
    }

    public void setPerJobCreatePlanned(boolean perJobCreatePlanned) {
        this.perJobCreatePlanned = perJobCreatePlanned;
    }

    public boolean isPerJobDelete() {
        return perJobDelete;
    }

    public void setPerJobDelete(boolean perJobDelete) {
        this.perJobDelete = perJobDelete;
    }

    public boolean isPerJobHideNotes() {
        return perJobHideNotes;
    }

    public void setPerJobHideNotes(boolean perJobHideNotes) {
        this.perJobHideNotes = perJobHideNotes;
    }

    public boolean isPerJobReportGenerate() {
        return perJobReportGenerate;
    }

    public void setPerJobReportGenerate(boolean perJobReportGenerate) {
        this.perJobReportGenerate = perJobReportGenerate;
    }

    /**
     * Returns true when any of the three to-do flags is set, not only perJobToDoCreate; with
     * create false, edit true and delete false, the expression is !(false && true && true) = true.
     * Each setter still changes only its own field, so setting create to false leaves this true
     * while edit or delete remains true.
     */
    public boolean isPerJobToDoCreate() {
        return !(!perJobToDoEdit && !perJobToDoCreate && !perJobToDoDelete);
    }

    public void setPerJobToDoCreate(boolean perJobToDoCreate) {
        this.perJobToDoCreate = perJobToDoCreate;
    }

    /**
     * Same combined test as isPerJobToDoCreate, so the three to-do getters always agree.
     */
    public boolean isPerJobToDoDelete() {
        return !(!perJobToDoEdit && !perJobToDoCreate && !perJobToDoDelete);
    }

    public void setPerJobToDoDelete(boolean perJobToDoDelete) {
        this.perJobToDoDelete = perJobToDoDelete;
    }

    /**
     * Same combined test again; the stored perJobToDoEdit alone does not decide the result.
     */
    public boolean isPerJobToDoEdit() {
        return !(!perJobToDoEdit && !perJobToDoCreate && !perJobToDoDelete);
    }

    public void setPerJobToDoEdit(boolean perJobToDoEdit) {
        this.perJobToDoEdit = perJobToDoEdit;
    }

    public boolean isPerJobViewAll() {
        return perJobViewAll;
    }

    public void setPerJobViewAll(boolean perJobViewAll) {
        this.perJobViewAll = perJobViewAll;
    }

    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        for (Field field : this.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(FieldName.class)) {
                try {
                    field.setAccessible(true);
                    FieldName description = field.getAnnotation(FieldName.class);
                    String name;
                    if (description.name().isEmpty()) {
                        name = field.getName();
                    } else {
                        name = description.name();
                    }
                    Object value = field.get(this);
                    // field.get boxes primitives, so every boolean field arrives here as a Boolean
                    // and is caught by this test.
                    if (value instanceof Boolean) {
                        jsonObject.addProperty(name, (Boolean) value ? 1 : 0);
                    } else {
                        jsonObject.addProperty(name, value != null ? value.toString() : "");
                    }
                } catch (IllegalAccessException e) {
                    // A failed read is logged and only that field is left out; the loop continues
                    // with the rest.
                    DebugLog.logError(e.getLocalizedMessage());
                }
            }
        }
        return jsonObject;
    }

    /**
     * False when no user is linked; otherwise it takes the user's own flag.
     */
    public boolean isRedDotAlert() {
        return user != null && user.isRedDotAlert();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Plain field with no annotation, so it stays out of both outputs, though Gson can still bind
     * a key named isSelected.
     */
    public boolean isSelected = false;
}
