/*
 * Translates the app's model objects to and from org.json JSONObject maps, using column-style keys
 * such as uuid_tBusiness, fDeleted and fCreatedTs. The many toJson methods each follow one
 * pattern: return null for a null model, otherwise build a new JSONObject, copy fields through
 * getters or public fields, and encode boolean flags either as 1/0 or as raw values, depending on
 * the method. The fewer FromJson methods go the other way: they fill a given instance or a new
 * one, read text through optStringOrEmpty, and read 1/0 flags with optInt(...) == 1.
 * paywallPermissionFromJson reads a nested permission tree with fallback values instead. No state
 * is shared between calls, and no call depends on another having run first.
 */
package app.util;

import android.text.TextUtils;

import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.BusinessJobAttributeRule;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobAsset;
import gmail.com.snapfixapp.model.JobAttribute;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.JobLink;
import gmail.com.snapfixapp.model.JobNotif;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.JobTodoMedia;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.LogBusinessViewedUser;
import gmail.com.snapfixapp.model.LogSyleDorReaction;
import gmail.com.snapfixapp.model.LogJobViewedUser;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.Status;
import gmail.com.snapfixapp.model.StatusSub;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.TimeCost;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.model.UserGdpr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts model objects to JSONObject, or fill model objects from JSONObject
 *
 */
public class ModelJsonMapper {
    /**
     * Returns null when timeCost is null, so callers must handle a null result. Otherwise each
     * getter value goes under its key as returned. With Android's org.json, a getter that returns
     * null makes put drop the key, so the key is absent rather than holding JSON null. A NaN or
     * infinite number makes put throw JSONException, which reaches the caller.
     */
    public static JSONObject timeCostToJson(TimeCost timeCost) throws JSONException {
        if (timeCost == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", timeCost.getUuid());
        jsonObject.put("uuid_tBusiness", timeCost.getUuid_tBusiness());
        jsonObject.put("uuid_tJob", timeCost.getUuid_tJob());
        jsonObject.put("uuid_tUser", timeCost.getUuid_tUser());

        jsonObject.put("fTitle", timeCost.getTitle());
        jsonObject.put("fDescription", timeCost.getDescription());
        jsonObject.put("fOfficialTs", timeCost.getOfficialTs());
        jsonObject.put("fTime_ms", timeCost.getTimeMs());
        jsonObject.put("fCost_std_currency_code", timeCost.getCostStdCurrencyCode());
        jsonObject.put("fCost_decimal", timeCost.getCostDecimal());

        // The deleted flag goes out as an integer: true becomes 1 and false becomes 0. The
        // FromJson readers in this class test such flags with optInt(...) == 1, so a value written
        // here reads back to the same boolean.
        jsonObject.put("fDeleted", timeCost.isDeleted() ? 1 : 0);
        jsonObject.put("fCreatedTs", timeCost.getCreatedTs());
        jsonObject.put("fModifiedTs", timeCost.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", timeCost.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", timeCost.getUuid_tUser_ModifiedBy());

        return jsonObject;
    }

    /**
     * Serialises a user's membership of a business, including its permission flags. Each boolean
     * flag becomes 1 or 0. notifMute is the one field here that is written unchanged.
     */
    public static JSONObject userBusinessToJson(UserBusiness userBusiness) throws JSONException {
        if (userBusiness == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", userBusiness.getUuid());
        jsonObject.put("uuid_tBusiness", userBusiness.getUuid_tBusiness());
        jsonObject.put("uuid_tUser", userBusiness.getUuid_tUser());
        jsonObject.put("fEmployeeId", userBusiness.getEmployeeId());
        jsonObject.put("fNotes", userBusiness.getNotes());
        jsonObject.put("uuid_tOnboard", userBusiness.getUuid_tOnboard());
        jsonObject.put("uuid_tUserType", userBusiness.getUuid_tUserType());

        // Active, archived and visible become 1/0 ints. updateUserBusinessFromJson reads them back
        // with optInt(...) == 1, so a round trip keeps each flag.
        jsonObject.put("fActive", userBusiness.isActive()?1:0);
        jsonObject.put("fArchived", userBusiness.isArchived()?1:0);
        jsonObject.put("fVisible", userBusiness.isVisible()?1:0);

        jsonObject.put("fDeleted", userBusiness.isDeleted() ? 1 : 0);
        jsonObject.put("fCreatedTs", userBusiness.getCreatedTs());
        jsonObject.put("fModifiedTs", userBusiness.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", userBusiness.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", userBusiness.getUuid_tUser_ModifiedBy());

        // From here on, the per* flags are written as 1 or 0. updateUserBusinessFromJson reads
        // back perJobViewAll through perJobHideNotes under the same keys. It reads none of the
        // three perJobMoveTo* keys, and it does not read notifMute.
        jsonObject.put("perJobViewAll", userBusiness.isPerJobViewAll()?1:0);
        jsonObject.put("perJobCreateNew", userBusiness.isPerJobCreateNew()?1:0);
        jsonObject.put("perJobDelete", userBusiness.isPerJobDelete()?1:0);
        jsonObject.put("perJobCreatePlanned", userBusiness.isPerJobCreatePlanned()?1:0);
        jsonObject.put("perJobToDoCreate", userBusiness.isPerJobToDoCreate()?1:0);
        jsonObject.put("perJobToDoEdit", userBusiness.isPerJobToDoEdit()?1:0);
        jsonObject.put("perJobToDoDelete", userBusiness.isPerJobToDoDelete()?1:0);
        jsonObject.put("perJobArchive", userBusiness.isPerJobArchive()?1:0);
        jsonObject.put("perJobReportGenerate", userBusiness.isPerJobReportGenerate()?1:0);
        jsonObject.put("perBusCreateNew", userBusiness.isPerBusCreateNew()?1:0);
        jsonObject.put("perBusSettingsScreenAccess", userBusiness.isPerBusSettingsScreenAccess()?1:0);
        jsonObject.put("perBusSettingsEditUser", userBusiness.isPerBusSettingsEditUser()?1:0);
        jsonObject.put("perBusSettingsEditTag", userBusiness.isPerBusSettingsEditTag()?1:0);
        jsonObject.put("perBusSettingsEditTagHeading", userBusiness.isPerBusSettingsEditTagHeading()?1:0);
        jsonObject.put("perAccessDocuments", userBusiness.isPerAccessDocuments()?1:0);
        jsonObject.put("perAssignUser", userBusiness.isPerAssignUser()?1:0);
        jsonObject.put("perJobHideNotes", userBusiness.isPerJobHideNotes()?1:0);
        // These three flags come from public fields on the instance, not from getters, so they are
        // read directly from the object's state.
        jsonObject.put("perJobMoveToRed", userBusiness.perJobMoveToRed ? 1 : 0);
        jsonObject.put("perJobMoveToAmber", userBusiness.perJobMoveToAmber ? 1 : 0);
        jsonObject.put("perJobMoveToGreen", userBusiness.perJobMoveToGreen ? 1 : 0);
        // notifMute goes out exactly as the field holds it, with no 1/0 mapping. Whatever type the
        // field has, that is the JSON type the receiver gets.
        jsonObject.put("notifMute", userBusiness.notifMute);

        return jsonObject;
    }

    /**
     * The user id goes under "user_uuid". updateUserFromJson reads "uuid" and
     * userRegistrationToJson writes "new_user_uuid", so these key names are not interchangeable.
     * Unlike the registration payload, this one leaves out fUsername, fCountryCode and fMobile.
     */
    public static JSONObject userToJson(User user) throws JSONException {
        if (user == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("user_uuid", user.getUuid());
        // The password is copied as the model holds it, with no transformation in this method.
        jsonObject.put("fPassword", user.getPassword());
        jsonObject.put("fName", user.getName());
        jsonObject.put("fAddress", user.getAddress());
        jsonObject.put("fImage", user.getImage());
        jsonObject.put("fNotes", user.getNotes());
        jsonObject.put("fRedDotAlert", user.isRedDotAlert()?1:0);
        jsonObject.put("fRegistered", user.isRegistered() ? 1 : 0);
        jsonObject.put("fDeleted", user.isDeleted() ? 1 : 0);
        jsonObject.put("fCreatedTs", user.getCreatedTs());
        jsonObject.put("fModifiedTs", user.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", user.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", user.getUuid_tUser_ModifiedBy());
        jsonObject.put("fLogging", user.isfLogging()?1:0);
        jsonObject.put("fFastLoginProcess", user.isfFastLoginProcess()?1:0);
        jsonObject.put("mobile_verified", user.isMobileVerified()?1:0);
        jsonObject.put("email_verified", user.isEmailVerified()?1:0);
        jsonObject.put("fFirstName", user.getFirstName());
        jsonObject.put("fLastName", user.getLastName());
        jsonObject.put("staff_username", user.getStaffUsername());

        return jsonObject;
    }

    /**
     * Only creation fields are written; there are no modified or deleted keys. The three fReceive*
     * values are put as their getters return them, with no 1/0 mapping.
     */
    public static JSONObject userGdprToJson(UserGdpr userGdpr) throws JSONException {
        if (userGdpr == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", userGdpr.getUuid());
        jsonObject.put("uuid_tUser", userGdpr.getUuid_tUser());
        jsonObject.put("fCreatedTs", userGdpr.getCreatedTs());
        jsonObject.put("uuid_tUser_CreatedBy", userGdpr.getUuid_tUser_CreatedBy());

        jsonObject.put("fReceiveAccountUpdates", userGdpr.getReceiveAccountUpdates());
        jsonObject.put("fReceiveGroupTaskUpdates", userGdpr.getReceiveGroupTaskUpdates());
        jsonObject.put("fReceiveProductFeatureUpdates", userGdpr.getReceiveProductFeatureUpdates());

        return jsonObject;
    }

    // Returns the string value of the key, or "" when the key is missing or holds the text "null"
    private static String optStringOrEmpty(JSONObject jsonObject, String keyName){
        // The result starts as "", so a key that is absent yields "" and never null. Callers can
        // then pass the result straight to setters without a null check.
        String retValue = "";
        // has() separates a missing key from a present one. Only a present key goes on to
        // optString.
        if(jsonObject.has(""+keyName)){
            // optString turns any present value into text. For example, the number 42 becomes
            // "42", and JSON null becomes the four-letter text "null", which the next step
            // handles.
            retValue=jsonObject.optString(keyName);
            // The match ignores case, so "null", "NULL" and "Null" all become "". A real text
            // value spelled that way is lost too. For example, {"fName":"Null"} makes the name "".
            // A null jsonObject argument throws NullPointerException when has() is called.
            if(retValue!=null && retValue.equalsIgnoreCase("null")){
                retValue="";
            }
        }
        return retValue;
    }

    /**
     * Builds a PaywallPermission from the tree under "permission", which holds group, user, task,
     * reports, support and apps.android blocks. It always returns a non-null object. A null object
     * argument throws NullPointerException, because the catch only handles JSONException.
     */
    public static PaywallPermission paywallPermissionFromJson(JSONObject object) {
        PaywallPermission paywallPermission = new PaywallPermission();
        try {
            // All seven nested lookups use getJSONObject, which throws JSONException if a key is
            // missing or is not an object. Because they all run before any setter, one missing
            // block means no setter runs. The result then keeps only the constructor's defaults,
            // never a half-filled mix.
            JSONObject permissionObject = object.getJSONObject("permission");
            JSONObject jsonGroup = permissionObject.getJSONObject("group");
            JSONObject jsonUser = permissionObject.getJSONObject("user");
            JSONObject jsonTask = permissionObject.getJSONObject("task");
            JSONObject jsonReports = permissionObject.getJSONObject("reports");
            JSONObject jsonSupport = permissionObject.getJSONObject("support");
            JSONObject jsonApps = permissionObject.getJSONObject("apps");
            JSONObject jsonApp = jsonApps.getJSONObject("android");

            // pack_hash comes from the permission object itself, not from any nested block. A
            // missing value or a JSON null gives "".
            paywallPermission.setPackHash(optStringOrEmpty(permissionObject, "pack_hash"));
            // Each limit falls back to -1 when its key is missing or is not a number. For example,
            // {"limit":"10"} gives 10 because numeric text is coerced, {"limit":null} gives -1,
            // and a missing limit gives -1.
            paywallPermission.setGroupLimit(jsonGroup.optInt("limit", -1));
            paywallPermission.setGroupLimitWarning(jsonGroup.optInt("limit_warning", -1));
            paywallPermission.setGroupLimitRolling(jsonGroup.optInt("limit_rolling", -1));
            paywallPermission.setGroupLimitYear(jsonGroup.optInt("limit_year", -1));
            paywallPermission.setGroupLimitYearWarning(jsonGroup.optInt("limit_year_warning", -1));
            // group_addon is read from the permission level, not from the "group" block used for
            // the limits above.
            paywallPermission.setGroupAddOn(optStringOrEmpty(permissionObject, "group_addon"));

            // The user and task blocks use the same five keys and the same -1 fallback as the
            // group block, each read from its own nested object.
            paywallPermission.setUserLimit(jsonUser.optInt("limit", -1));
            paywallPermission.setUserLimitWarning(jsonUser.optInt("limit_warning", -1));
            paywallPermission.setUserLimitRolling(jsonUser.optInt("limit_rolling", -1));
            paywallPermission.setUserLimitYear(jsonUser.optInt("limit_year", -1));
            paywallPermission.setUserLimitYearWarning(jsonUser.optInt("limit_year_warning", -1));

            paywallPermission.setTaskLimit(jsonTask.optInt("limit", -1));
            paywallPermission.setTaskLimitWarning(jsonTask.optInt("limit_warning", -1));
            paywallPermission.setTaskLimitRolling(jsonTask.optInt("limit_rolling", -1));
            paywallPermission.setTaskLimitYear(jsonTask.optInt("limit_year", -1));
            paywallPermission.setTaskLimitYearWarning(jsonTask.optInt("limit_year_warning", -1));

            // optBoolean accepts a JSON boolean or the text "true"/"false" in any case. Any other
            // value, including the number 1, gives the false fallback. For example,
            // {"task_email_create":1} yields false.
            paywallPermission.setTaskEmailCreate(permissionObject.optBoolean("task_email_create", false));
            paywallPermission.setTaskQrCreate(permissionObject.optBoolean("task_qr_create", false));

            paywallPermission.setSchedulerEnabled(permissionObject.optBoolean("scheduler_enabled", false));
            paywallPermission.setCheckListEnabled(permissionObject.optBoolean("checklist_enabled", false));
            paywallPermission.setNfcEnabled(permissionObject.optBoolean("nfc_enabled", false));
            paywallPermission.setTimeEnabled(permissionObject.optBoolean("time_enabled", false));
            paywallPermission.setCostEnabled(permissionObject.optBoolean("cost_enabled", false));
            paywallPermission.setSnapBoardEnabled(permissionObject.optBoolean("snapboard_enabled", false));
            paywallPermission.setAssetEnabled(permissionObject.optBoolean("asset_enabled", false));

            // Report flags come only from the "reports" block. A flag placed at the permission
            // level would not be seen here.
            paywallPermission.setMobileReportingEnabled(jsonReports.optBoolean("mobile_reporting_enabled", false));
            paywallPermission.setWebAppReportingEnabled(jsonReports.optBoolean("webapp_reporting_enabled", false));
            paywallPermission.setMobileAdvancedReportingEnabled(jsonReports.optBoolean("mobile_advancedreporting_enabled", false));
            paywallPermission.setWebAppAdvancedReportingEnabled(jsonReports.optBoolean("webapp_advancedreporting_enabled", false));
            paywallPermission.setMobileDashboardEnabled(jsonReports.optBoolean("mobile_dashboard_enabled", false));
            paywallPermission.setWebAppDashboardEnabled(jsonReports.optBoolean("webapp_dashboard_enabled", false));
            paywallPermission.setTaskDetailReportEnabled(jsonReports.optBoolean("taskdetailreport_enabled", false));
            paywallPermission.setCheckListReportEnabled(jsonReports.optBoolean("checklistreport_enabled", false));
            paywallPermission.setCompletedReportEnabled(jsonReports.optBoolean("completedreport_enabled", false));
            paywallPermission.setMultiTaskReportEnabled(jsonReports.optBoolean("multitaskreport_enabled", false));
            paywallPermission.setInspectionReportEnabled(jsonReports.optBoolean("inspectionreport_enabled", false));
            paywallPermission.setTimeCostReportEnabled(jsonReports.optBoolean("timecostreport_enabled", false));
            paywallPermission.setDailyGroupMailReportEnabled(jsonReports.optBoolean("dailygroupemailreport_enabled", false));

            // Support flags come from the "support" block and use the same false fallback.
            paywallPermission.setSetupSupportEnabled(jsonSupport.optBoolean("setup_support_enabled", false));
            paywallPermission.setCustomerSupportEnabled(jsonSupport.optBoolean("customer_support_enabled", false));
            paywallPermission.setOnboardSupportEnabled(jsonSupport.optBoolean("onboarding_support_enabled", false));
            paywallPermission.setTrainingSupportEnabled(jsonSupport.optBoolean("training_support_enabled", false));

            // These values come from apps.android. The two trial-day counts fall back to -1, like
            // the limits.
            paywallPermission.setAndroidEnabled(jsonApp.optBoolean("enabled", false));
            paywallPermission.setAndroidFreeTrialDays(jsonApp.optInt("free_trial_days", -1));
            paywallPermission.setAndroidFreeTrialDaysWarning(jsonApp.optInt("free_trial_days_warning", -1));

        } catch (JSONException e) {
            // The exception is printed and swallowed. The caller still gets a PaywallPermission
            // and cannot tell a parse failure from a response in which every permission is off.
            e.printStackTrace();
        }
        return paywallPermission;
    }

    /**
     * Fills business, or a new Business when it is null, and returns that same instance. Every
     * listed field is overwritten, and a missing key sets "". The keys read here are
     * business_uuid, business_name, business_address and fImage, which differ from the
     * uuid/fName/fAddress keys that businessToJson writes.
     */
    public static Business updateBusinessFromJson(Business business, JSONObject jsonObject){
        if(business==null){
            business = new Business();
        }

        business.setUuid(optStringOrEmpty(jsonObject, "business_uuid"));
        business.setName(optStringOrEmpty(jsonObject, "business_name"));
        business.setAddress(optStringOrEmpty(jsonObject, "business_address"));
        business.setfImage(optStringOrEmpty(jsonObject, "fImage"));


        return business;
    }

    /**
     * Copies a user-business record from JSON into userBusiness, or into a new instance when it is
     * null, and returns it. Every field listed is assigned even when its key is absent. Text
     * fields then become "", flags false and timestamps 0, replacing any earlier values in the
     * passed instance.
     */
    public static UserBusiness updateUserBusinessFromJson(UserBusiness userBusiness, JSONObject jsonObject) {
        if (userBusiness == null) {
            userBusiness = new UserBusiness();
        }

        userBusiness.setUuid(optStringOrEmpty(jsonObject, "uuid"));
        userBusiness.setUuid_tBusiness(optStringOrEmpty(jsonObject, "uuid_tBusiness"));
        userBusiness.setUuid_tUser(optStringOrEmpty(jsonObject, "uuid_tUser"));
        userBusiness.setEmployeeId(optStringOrEmpty(jsonObject, "fEmployeeId"));
        userBusiness.setNotes(optStringOrEmpty(jsonObject, "fNotes"));
        userBusiness.setUuid_tOnboard(optStringOrEmpty(jsonObject, "uuid_tOnboard"));
        userBusiness.setUuid_tUserType(optStringOrEmpty(jsonObject, "uuid_tUserType"));
        // A flag is true only when optInt returns exactly 1. So 1 and "1" give true. 0, 2, a
        // missing key and the JSON boolean true all give false, because optInt returns 0 for a
        // non-numeric value. A double such as 1.7 is truncated to 1 and gives true.
        userBusiness.setActive(jsonObject.optInt("fActive") == 1);
        userBusiness.setArchived(jsonObject.optInt("fArchived") == 1);
        userBusiness.setVisible(jsonObject.optInt("fVisible") == 1);

        userBusiness.setDeleted(jsonObject.optInt("fDeleted") == 1);
        // optLong returns 0 for a missing or non-numeric key. Numeric text is parsed, so "1700"
        // becomes 1700.
        userBusiness.setCreatedTs(jsonObject.optLong("fCreatedTs"));
        userBusiness.setModifiedTs(jsonObject.optLong("fModifiedTs"));
        userBusiness.setUuid_tUser_CreatedBy(optStringOrEmpty(jsonObject, "uuid_tUser_CreatedBy"));
        userBusiness.setUuid_tUser_ModifiedBy(optStringOrEmpty(jsonObject, "uuid_tUser_ModifiedBy"));

        userBusiness.setPerJobViewAll(jsonObject.optInt("perJobViewAll") == 1);
        userBusiness.setPerJobCreateNew(jsonObject.optInt("perJobCreateNew") == 1);
        userBusiness.setPerJobDelete(jsonObject.optInt("perJobDelete") == 1);
        userBusiness.setPerJobCreatePlanned(jsonObject.optInt("perJobCreatePlanned") == 1);
        userBusiness.setPerJobToDoCreate(jsonObject.optInt("perJobToDoCreate") == 1);
        userBusiness.setPerJobToDoEdit(jsonObject.optInt("perJobToDoEdit") == 1);
        userBusiness.setPerJobToDoDelete(jsonObject.optInt("perJobToDoDelete") == 1);
        userBusiness.setPerJobReportGenerate(jsonObject.optInt("perJobReportGenerate") == 1);
        userBusiness.setPerJobArchive(jsonObject.optInt("perJobArchive") == 1);
        userBusiness.setPerBusCreateNew(jsonObject.optInt("perBusCreateNew") == 1);
        userBusiness.setPerBusSettingsScreenAccess(jsonObject.optInt("perBusSettingsScreenAccess") == 1);
        userBusiness.setPerBusSettingsEditUser(jsonObject.optInt("perBusSettingsEditUser") == 1);
        userBusiness.setPerBusSettingsEditTag(jsonObject.optInt("perBusSettingsEditTag") == 1);
        userBusiness.setPerBusSettingsEditTagHeading(jsonObject.optInt("perBusSettingsEditTagHeading") == 1);
        userBusiness.setPerAccessDocuments(jsonObject.optInt("perAccessDocuments") == 1);
        userBusiness.setPerAssignUser(jsonObject.optInt("perAssignUser") == 1);
        userBusiness.setPerJobHideNotes(jsonObject.optInt("perJobHideNotes") == 1);
        // The sync status is set after all fields are copied, marking the record with
        // ConstantData.SYNC_COMPLETE. This method never marks it with any other state.
        userBusiness.setSyncStatus(ConstantData.SYNC_COMPLETE);

        return userBusiness;
    }

    /**
     * Fills user, or a new User when it is null, from a server-shaped JSON object and returns it.
     * As in the other update methods, absent keys reset fields to "", 0 or false instead of
     * leaving earlier values alone.
     */
    public static User updateUserFromJson(User user, JSONObject jsonObject) {
        if (user == null) {
            user = new User();
        }

        // The id is read from "uuid", while userToJson writes "user_uuid", so JSON made by
        // userToJson does not feed back into this method's id field.
        user.setUuid(optStringOrEmpty(jsonObject, "uuid"));
        user.setUsername(optStringOrEmpty(jsonObject, "fUsername"));
        // A missing country code gives 0 and a missing mobile gives 0. Numeric text is accepted,
        // for example "353" gives 353. Mobile uses optLong so that numbers too large for an int
        // are kept.
        user.setCountryCode(jsonObject.optInt("fCountryCode"));
        user.setMobile(jsonObject.optLong("fMobile"));
        user.setPassword(optStringOrEmpty(jsonObject, "fPassword"));
        user.setName(optStringOrEmpty(jsonObject, "fName"));
        user.setAddress(optStringOrEmpty(jsonObject, "fAddress"));
        user.setImage(optStringOrEmpty(jsonObject, "fImage"));
        user.setNotes(optStringOrEmpty(jsonObject, "fNotes"));
        user.setRedDotAlert(jsonObject.optInt("fRedDotAlert") == 1);
        user.setRegistered(jsonObject.optInt("fRegistered") == 1);
        user.setDeleted(jsonObject.optInt("fDeleted") == 1);
        user.setCreatedTs(jsonObject.optLong("fCreatedTs"));
        user.setModifiedTs(jsonObject.optLong("fModifiedTs"));
        user.setUuid_tUser_CreatedBy(optStringOrEmpty(jsonObject, "uuid_tUser_CreatedBy"));
        user.setUuid_tUser_ModifiedBy(optStringOrEmpty(jsonObject, "uuid_tUser_ModifiedBy"));
        user.setfLogging(jsonObject.optInt("fLogging") == 1);
        user.setfFastLoginProcess(jsonObject.optInt("fFastLoginProcess") == 1);
        user.setMobileVerified(jsonObject.optInt("mobile_verified") == 1);
        user.setEmailVerified(jsonObject.optInt("email_verified") == 1);
        user.setFirstName(optStringOrEmpty(jsonObject, "fFirstName"));
        user.setLastName(optStringOrEmpty(jsonObject, "fLastName"));
        user.setStaffUsername(optStringOrEmpty(jsonObject, "staff_username"));

        // The sync status is set last, after the copy, to ConstantData.SYNC_COMPLETE, the same
        // marker updateUserBusinessFromJson uses.
        user.setSyncStatus(ConstantData.SYNC_COMPLETE);

        return user;
    }

    /**
     * Writes a Business under f-prefixed keys (fName, fAddress and so on) plus uuid_tParent.
     * Deleted and inactive go out as 1/0, and enum_BusinessType is put as the getter returns it.
     */
    public static JSONObject businessToJson(Business business) throws JSONException {
        if (business == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", business.getUuid());
        jsonObject.put("uuid_tParent", business.getUuid_tParent());
        jsonObject.put("fName", business.getName());
        jsonObject.put("fAddress", business.getAddress());
        jsonObject.put("fContact", business.getContact());
        jsonObject.put("fEmail", business.getEmail());
        jsonObject.put("fPhone", business.getPhone());
        jsonObject.put("fWebsite", business.getWebsite());
        jsonObject.put("fImage", business.getfImage());
        // The guide value is put as its getter returns it. If it is a String holding JSON, it goes
        // out as a quoted string, not as a nested object.
        jsonObject.put("fGuideJson", business.getGuideJson());

        jsonObject.put("fDeleted", business.isDeleted()?1:0);
        // fInActive is an inverted flag: 1 means the business is inactive.
        jsonObject.put("fInActive", business.isfInActive() ?1:0);

        jsonObject.put("fCreatedTs", business.getCreatedTs());
        jsonObject.put("fModifiedTs", business.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", business.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", business.getUuid_tUser_ModifiedBy());
        jsonObject.put("enum_BusinessType", business.getEnum_businessType());

        return jsonObject;
    }

    /**
     * Reads public fields directly, with no getters. Every value, including inActive and deleted,
     * is put exactly as the field holds it. So the JSON type of fDeleted here follows the field
     * type, unlike the 1/0 ints most other methods write.
     */
    public static JSONObject businessJobAttributeRuleToJson(BusinessJobAttributeRule businessJobAttributeRule) throws JSONException {
        if (businessJobAttributeRule == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", businessJobAttributeRule.uuid);
        jsonObject.put("uuid_tBusiness", businessJobAttributeRule.uuidBusiness);
        jsonObject.put("atCategory", businessJobAttributeRule.atCategory);
        jsonObject.put("atKey", businessJobAttributeRule.atKey);
        jsonObject.put("atKeyUnique", businessJobAttributeRule.atKeyUnique);
        jsonObject.put("atValueUnique", businessJobAttributeRule.atValueUnique);
        jsonObject.put("atMandatory", businessJobAttributeRule.atMandatory);
        jsonObject.put("valType", businessJobAttributeRule.valType);

        jsonObject.put("fInActive", businessJobAttributeRule.inActive);
        jsonObject.put("fOrigin", businessJobAttributeRule.origin);
        jsonObject.put("fDeleted", businessJobAttributeRule.deleted);

        jsonObject.put("fCreatedTs", businessJobAttributeRule.createdTs);
        jsonObject.put("fModifiedTs", businessJobAttributeRule.modifiedTs);
        jsonObject.put("uuid_tUser_CreatedBy", businessJobAttributeRule.uuidUserCreatedBy);
        jsonObject.put("uuid_tUser_ModifiedBy", businessJobAttributeRule.uuidUserModifiedBy);

        // sort_order is written as held. This class does no ordering or validation of it.
        jsonObject.put("sort_order", businessJobAttributeRule.sortOrder);



        return jsonObject;
    }

    /**
     * Serialises a Job with its status links, colour-stage timestamps and users, schedule links,
     * reminder settings and AI-derived values. Boolean getters become 1/0, while the public fields
     * jobType, imageGenAI and titleGenAI are put as held.
     */
    public static JSONObject jobToJson(Job job) throws JSONException {
        if (job == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", job.getUuid());
        jsonObject.put("uuid_tBusiness", job.getUuid_tBusiness());
        jsonObject.put("uuid_tUserBusiness", job.getUuid_tUserBusiness());
        jsonObject.put("uuid_tStatus", job.getUuid_tStatus());
        jsonObject.put("uuid_tStatusSub", job.getUuid_tStatusSub());

        jsonObject.put("fTitle", job.getfTitle());
        jsonObject.put("fDescription", job.getfDescription());
        jsonObject.put("fImage", job.getfImage());
        // Coordinates are put as returned. If either is a double NaN or infinity, put throws
        // JSONException and the whole job fails to serialise.
        jsonObject.put("fLat", job.getLat());
        jsonObject.put("fLng", job.getLng());

        jsonObject.put("fArchived", job.isArchived() ? 1 : 0);
        jsonObject.put("fVisible", job.isVisible() ? 1 : 0);
        jsonObject.put("fLocked", job.isLocked() ? 1 : 0);
        // fJobTs is separate from fCreatedTs and fModifiedTs, and the three are written
        // independently without any ordering check.
        jsonObject.put("fJobTs", job.getJobTs());
        jsonObject.put("fDeleted", job.isDeleted() ? 1 : 0);
        jsonObject.put("fCreatedTs", job.getCreatedTs());
        jsonObject.put("fModifiedTs", job.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", job.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", job.getUuid_tUser_ModifiedBy());
        jsonObject.put("fJobReference", job.getfJobReference());
        // The "fPriority" key carries isFlag(), and "fSyleDorModifiedTs" below carries
        // getAnyModifiedTs(). Keep each key and getter paired when renaming either side.
        jsonObject.put("fPriority", job.isFlag() ? 1 : 0);
        jsonObject.put("fLargeTextTitle", job.getfLargeTextTitle());
        jsonObject.put("fVideoHeader", job.isfVideoHeader() ? 1 : 0);
        jsonObject.put("fArchivedTs", job.getfArchivedTs());
        jsonObject.put("fDeletedTs", job.getfDeletedTs());
        jsonObject.put("uuid_tUser_ArchivedBy", job.getUuid_tUser_ArchivedBy());
        jsonObject.put("uuid_tUser_DeletedBy", job.getUuid_tUser_DeletedBy());

        // One timestamp for each of the red, amber and green states. The
        // uuid_tUser_Red/Amber/Green keys below carry the matching users.
        jsonObject.put("fRedTs", job.getfRedTs());
        jsonObject.put("fAmberTs", job.getfAmberTs());
        jsonObject.put("fGreenTs", job.getfGreenTs());

        jsonObject.put("fPriorityNumber", job.getfPriorityNumber());
        jsonObject.put("fSyleDorModifiedTs", job.getAnyModifiedTs());
        jsonObject.put("uuid_tUser_Red", job.getUuid_tUser_Red());
        jsonObject.put("uuid_tUser_Amber", job.getUuid_tUser_Amber());
        jsonObject.put("uuid_tUser_Green", job.getUuid_tUser_Green());

        jsonObject.put("search_text", job.getSearch_text());
        jsonObject.put("uuid_schedule_planned", job.getUuidSchedulePlanned());
        jsonObject.put("uuid_schedule_origin", job.getUuidScheduleOrigin());
        jsonObject.put("fTodoSignatureRequired", job.isTodoSignatureRequired() ? 1 : 0);
        jsonObject.put("fEnableTaskReminder", job.isEnableTaskReminder() ? 1 : 0);
        // jobType, imageGenAI and titleGenAI are public fields read directly, so their JSON types
        // follow the field types.
        jsonObject.put("enum_JobType", job.jobType);

        jsonObject.put("uuid_tUserEnableTaskReminder", job.getUuidUserEnableTaskReminder());
        jsonObject.put("image_gen_ai", job.imageGenAI);
        jsonObject.put("title_gen_ai", job.titleGenAI);
        jsonObject.put("transcript_value_ai", job.getTranscriptValueAI());
        // The time range is given as a start offset after midnight plus a duration, both put as
        // returned. No check is made here that they fit within a day.
        jsonObject.put("timerange_startAfterMidnightMs", job.getTimerange_startAfterMidnightMs());
        jsonObject.put("timerange_durationMs", job.getTimerange_durationMs());



        return jsonObject;
    }

    /**
     * Links a job to an asset record within a business. The deleted flag comes from getIsDeleted()
     * and is written as 1/0.
     */
    public static JSONObject jobAssetToJson(JobAsset jobAsset) throws JSONException {
        if (jobAsset == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", jobAsset.getUuid());
        jsonObject.put("uuid_tJob", jobAsset.getUuid_tJob());
        jsonObject.put("uuid_assetMain", jobAsset.getUuid_assetMain());
        jsonObject.put("uuid_tBusiness", jobAsset.getUuid_tBusiness());

        jsonObject.put("fDeleted", jobAsset.getIsDeleted()? 1 : 0);
        jsonObject.put("fCreatedTs", jobAsset.getfCreatedTs());
        jsonObject.put("fModifiedTs", jobAsset.getfModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", jobAsset.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", jobAsset.getUuid_tUser_ModifiedBy());

        return jsonObject;
    }

    /**
     * Copies public fields directly. fOrigin, fInActive and fDeleted are put as held, not mapped
     * to 1/0.
     */
    public static JSONObject jobAttributeToJson(JobAttribute jobAttribute) throws JSONException {
        if (jobAttribute == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", jobAttribute.uuid);
        jsonObject.put("uuid_tJob", jobAttribute.uuidJob);
        jsonObject.put("fName", jobAttribute.name);
        jsonObject.put("atCategory", jobAttribute.atCategory);
        jsonObject.put("atKey", jobAttribute.atKey);
        jsonObject.put("atValue", jobAttribute.atValue);
        jsonObject.put("sort_order", jobAttribute.sortOrder);
        jsonObject.put("valType", jobAttribute.valType);

        jsonObject.put("fOrigin", jobAttribute.fOrigin);
        jsonObject.put("fInActive", jobAttribute.fInActive);
        jsonObject.put("fDeleted", jobAttribute.fDeleted);
        jsonObject.put("fCreatedTs", jobAttribute.fCreatedTs);
        jsonObject.put("fModifiedTs", jobAttribute.fModifiedTs);
        jsonObject.put("uuid_tUser_CreatedBy", jobAttribute.uuidUserCreatedBy);
        jsonObject.put("uuid_tUser_ModifiedBy", jobAttribute.uuidUserModifiedBy);
        // Carries two references, one to a parent rule and one to a BusinessJobAttributeRule. Each
        // is put as held, and a null field leaves its key absent.
        jsonObject.put("uuid_tParentJobAttributeRule", jobAttribute.uuidParentJobAttributeRule);
        jsonObject.put("uuid_tBusinessJobAttributeRule", jobAttribute.uuidBusinessJobAttributeRule);

        return jsonObject;
    }

    /**
     * Visible and deleted are written as 1/0. The three AI values come from public fields and go
     * out as held.
     */
    public static JSONObject syleDorToJson(SyleDor syleDor) throws JSONException {
        if (syleDor == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", syleDor.getUuid());
        jsonObject.put("uuid_tJob", syleDor.getUuid_tJob());
        jsonObject.put("uuid_tUserBusiness", syleDor.getUuid_tUserBusiness());
        jsonObject.put("fUserBusinessName", syleDor.getUserBusinessName());
        jsonObject.put("uuid_tChatItemType", syleDor.getUuid_tChatItemType());
        jsonObject.put("fText", syleDor.getText());
        jsonObject.put("fFileUrl", syleDor.getFileUrl());
        jsonObject.put("fThumbnailUrl", syleDor.getThumbnailUrl());

        jsonObject.put("fVisible", syleDor.isVisible() ? 1 : 0);
        jsonObject.put("fDeleted", syleDor.isDeleted() ? 1 : 0);
        // This timestamp key has no "f" prefix, unlike the fCreatedTs and fModifiedTs keys next to
        // it, so readers must use the exact spelling "SyleDorTs".
        jsonObject.put("SyleDorTs", syleDor.getSyleDorTs());
        jsonObject.put("fCreatedTs", syleDor.getCreatedTs());
        jsonObject.put("fModifiedTs", syleDor.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", syleDor.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", syleDor.getUuid_tUser_ModifiedBy());
        jsonObject.put("uuid_tBusiness", syleDor.getUuid_tBusiness());
        // The reply reference goes under "reply_uuid_tSyleDor". A null value, which the key name
        // suggests means no reply, drops the key from the output.
        jsonObject.put("reply_uuid_tSyleDor", syleDor.getReplySyleDorUUID());
        jsonObject.put("transcript_value_ai", syleDor.transcriptValueAI);
        jsonObject.put("title_value_ai", syleDor.titleValueAI);
        jsonObject.put("image_value_ai", syleDor.imageValueAI);

        return jsonObject;
    }

    /**
     * Stores two job ids (a and b), each with its own business id, so a link can join jobs from
     * different businesses. deleted is put as the field holds it.
     */
    public static JSONObject jobLinkToJson(JobLink jobLink) throws JSONException {
        if (jobLink == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", jobLink.uuid);
        jsonObject.put("uuid_tJob_a", jobLink.uuidJobA);
        jsonObject.put("uuid_tJob_b", jobLink.uuidJobB);
        jsonObject.put("uuid_tBusiness_a", jobLink.uuidBusinessA);
        jsonObject.put("uuid_tBusiness_b", jobLink.uuidBusinessB);

        jsonObject.put("fDeleted", jobLink.deleted);
        jsonObject.put("fCreatedTs", jobLink.createdTs);
        jsonObject.put("fModifiedTs", jobLink.modifiedTs);
        jsonObject.put("uuid_tUser_CreatedBy", jobLink.uuidUserCreatedBy);
        jsonObject.put("uuid_tUser_ModifiedBy", jobLink.uuidUserModifiedBy);

        return jsonObject;
    }

    /**
     * Writes a notification schedule: repeat type, date, time, the notification timestamp and an
     * effective-from/to window, each put as returned. This method does not check that the window's
     * start comes before its end.
     */
    public static JSONObject jobNotifToJson(JobNotif jobNotif) throws JSONException {
        if (jobNotif == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", jobNotif.getUuid());
        jsonObject.put("uuid_tJob", jobNotif.getUuid_tJob());
        jsonObject.put("uuid_tNotifRepeatType", jobNotif.getUuid_tNotifRepeatType());
        jsonObject.put("fTitle", jobNotif.getTitle());
        jsonObject.put("fDescription", jobNotif.getDescription());
        jsonObject.put("fDate", jobNotif.getDate());
        jsonObject.put("fTime", jobNotif.getTime());
        jsonObject.put("fNotifTs", jobNotif.getNotifTs());
        jsonObject.put("fEffectiveFromTs", jobNotif.getEffectiveFromTs());
        jsonObject.put("fEffectiveToTs", jobNotif.getEffectiveToTs());

        jsonObject.put("fDeleted", jobNotif.isDeleted() ? 1 : 0);
        jsonObject.put("fCreatedTs", jobNotif.getCreatedTs());
        jsonObject.put("fModifiedTs", jobNotif.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", jobNotif.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", jobNotif.getUuid_tUser_ModifiedBy());
        jsonObject.put("uuid_tBusiness", jobNotif.getUuid_tBusiness());

        return jsonObject;
    }

    /**
     * A minimal join record between a job and a tag, plus audit keys. The deleted flag is written
     * as 1/0.
     */
    public static JSONObject jobTagToJson(JobTag jobTag) throws JSONException {
        if (jobTag == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", jobTag.getUuid());
        jsonObject.put("uuid_tJob", jobTag.getUuid_tJob());
        jsonObject.put("uuid_tTag", jobTag.getUuid_tTag());

        jsonObject.put("fDeleted", jobTag.isDeleted() ? 1 : 0);
        jsonObject.put("fCreatedTs", jobTag.getCreatedTs());
        jsonObject.put("fModifiedTs", jobTag.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", jobTag.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", jobTag.getUuid_tUser_ModifiedBy());
        jsonObject.put("uuid_tBusiness", jobTag.getUuid_tBusiness());

        return jsonObject;
    }

    /**
     * Serialises a checklist item, covering NFC, time-window, radio, notes, yes/no, star and
     * section-N/A settings, with its sort order.
     */
    public static JSONObject jobTodoToJson(JobTodo jobTodo) throws JSONException {
        if (jobTodo == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", jobTodo.getUuid());
        jsonObject.put("uuid_tJob", jobTodo.getUuid_tJob());
        jsonObject.put("fName", jobTodo.getName());
        // fDone is written as 1/0, and the completion timestamp follows separately. This method
        // does not tie the two together.
        jsonObject.put("fDone", jobTodo.isDone()?1:0);

        jsonObject.put("fDeleted", jobTodo.isDeleted() ? 1 : 0);
        jsonObject.put("fCompletionTs", jobTodo.getCompletionTs());
        jsonObject.put("fCreatedTs", jobTodo.getCreatedTs());
        jsonObject.put("fModifiedTs", jobTodo.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", jobTodo.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", jobTodo.getUuid_tUser_ModifiedBy());
        jsonObject.put("uuid_tBusiness", jobTodo.getUuid_tBusiness());

        // NFC, time-window, radio, notes, mandatory and nfcScanned flags are written as 1/0. Note
        // that radioMandatory comes from isMandatory().
        jsonObject.put("nfcEnabled", jobTodo.isNfcEnabled() ? 1 : 0);
        jsonObject.put("nfcSerial", jobTodo.getNfcSerial());
        jsonObject.put("timeWindowEnabled", jobTodo.isTimeWindowEnabled() ? 1 : 0);
        jsonObject.put("timeWindowStartTs", jobTodo.getTimeWindowStartTs());
        jsonObject.put("timeWindowEndTs", jobTodo.getTimeWindowEndTs());
        jsonObject.put("radioEnable", jobTodo.isRadioEnable() ? 1 : 0);
        jsonObject.put("radioPassValue", jobTodo.getRadioPassValue());
        jsonObject.put("radioFailValue", jobTodo.getRadioFailValue());
        jsonObject.put("radioFollowUpValue", jobTodo.getRadioFollowUpValue());

        jsonObject.put("notesEnable", jobTodo.isNotesEnable() ? 1 : 0);
        jsonObject.put("notesValue", jobTodo.getNotesValue());
        jsonObject.put("radioMandatory", jobTodo.isMandatory() ? 1 : 0);
        jsonObject.put("nfcScanned", jobTodo.isNfcScanned() ? 1 : 0);
        jsonObject.put("sort_order", jobTodo.getSortOrder());

        // From here on, the is*() values (yesnoEnable, starEnabled, sectionNaEnable) are put as
        // returned, not mapped to 1/0. A receiver must accept that form for these keys only.
        jsonObject.put("yesnoEnable", jobTodo.isYesNoEnable());
        jsonObject.put("yesnoValue", jobTodo.getYesNoValue());
        jsonObject.put("item_type", jobTodo.getItemType());
        jsonObject.put("radioNaValue", jobTodo.getRadioNaValue());
        jsonObject.put("starEnabled", jobTodo.isStarEnabled());
        jsonObject.put("starValue", jobTodo.getStarValue());

        jsonObject.put("sectionNaEnable", jobTodo.isSectionNAEnabled());
        jsonObject.put("sectionNaValue", jobTodo.getSectionNAValue());

        return jsonObject;
    }

    public static JSONObject jobTodoMediaToJson(JobTodoMedia jobTodoMedia) throws JSONException {
        if (jobTodoMedia == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", jobTodoMedia.getUuid());
        jsonObject.put("uuid_tJobTodo", jobTodoMedia.getUuid_tJobTodo());
        jsonObject.put("uuid_tJob", jobTodoMedia.getUuid_tJob());
        jsonObject.put("uuid_tBusiness", jobTodoMedia.getUuid_tBusiness());

        jsonObject.put("fType", jobTodoMedia.getType());
        jsonObject.put("media_url", jobTodoMedia.getMediaUrl());
        jsonObject.put("thumb_url", jobTodoMedia.getThumbUrl());
        jsonObject.put("fDeleted", jobTodoMedia.isDeleted() ? 1 : 0);

        jsonObject.put("fCreatedTs", jobTodoMedia.getCreatedTs());
        jsonObject.put("fModifiedTs", jobTodoMedia.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", jobTodoMedia.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", jobTodoMedia.getUuid_tUser_ModifiedBy());

        return jsonObject;
    }

    /**
     * Links a job to a user-business record. fLastSeenTs comes from getLastSeenTS() and is put
     * unchanged.
     */
    public static JSONObject jobUserToJson(JobUser jobUser) throws JSONException {
        if (jobUser == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", jobUser.getUuid());
        jsonObject.put("uuid_tJob", jobUser.getUuid_tJob());
        jsonObject.put("uuid_tUserBusiness", jobUser.getUuid_tUserBusiness());

        jsonObject.put("fDeleted", jobUser.isDeleted() ? 1 : 0);
        jsonObject.put("fCreatedTs", jobUser.getCreatedTs());
        jsonObject.put("fModifiedTs", jobUser.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", jobUser.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", jobUser.getUuid_tUser_ModifiedBy());
        jsonObject.put("uuid_tBusiness", jobUser.getUuid_tBusiness());
        jsonObject.put("fLastSeenTs", jobUser.getLastSeenTS());

        return jsonObject;
    }

    /**
     * Records a user assigned to a job. Unlike jobUserToJson it uses uuid_tUser, not
     * uuid_tUserBusiness, and it has no last-seen key.
     */
    public static JSONObject jobUserAssignedToJson(JobUserAssigned jobUserAssigned) throws JSONException {
        if (jobUserAssigned == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", jobUserAssigned.getUuid());
        jsonObject.put("uuid_tJob", jobUserAssigned.getUuid_tJob());
        jsonObject.put("uuid_tUser", jobUserAssigned.getUuid_tUser());
        jsonObject.put("uuid_tBusiness", jobUserAssigned.getUuid_tBusiness());

        jsonObject.put("fDeleted", jobUserAssigned.isDeleted() ? 1 : 0);
        jsonObject.put("fCreatedTs", jobUserAssigned.getCreatedTs());
        jsonObject.put("fModifiedTs", jobUserAssigned.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", jobUserAssigned.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", jobUserAssigned.getUuid_tUser_ModifiedBy());

        return jsonObject;
    }

    /**
     * A view-log entry carries only ids, the viewed time and the creator. There are no deleted or
     * modified keys.
     */
    public static JSONObject logBusinessViewedUserToJson(LogBusinessViewedUser logBusinessViewedUser) throws JSONException {
        if (logBusinessViewedUser == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", logBusinessViewedUser.getUuid());
        jsonObject.put("uuid_tUser", logBusinessViewedUser.getUuid_tUser());
        jsonObject.put("uuid_tBusiness", logBusinessViewedUser.getUuid_tBusiness());
        jsonObject.put("fViewedTs", logBusinessViewedUser.getViewedTs());
        jsonObject.put("uuid_tUser_CreatedBy", logBusinessViewedUser.getUuid_tUser_CreatedBy());

        return jsonObject;
    }

    /**
     * Carries the reaction character and an action value, each put as returned, plus the client
     * created time and fServerTs.
     */
    public static JSONObject logSyleDorReactionToJson(LogSyleDorReaction logSyleDorReaction) throws JSONException {
        if (logSyleDorReaction == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", logSyleDorReaction.getUuid());
        jsonObject.put("uuid_tUser", logSyleDorReaction.getUuid_tUser());
        jsonObject.put("uuid_tSyleDor", logSyleDorReaction.getUuid_tSyleDor());
        jsonObject.put("reaction_character", logSyleDorReaction.getReactionCharacter());
        jsonObject.put("action", logSyleDorReaction.getAction());
        jsonObject.put("fCreatedTs", logSyleDorReaction.getfCreatedTs());
        jsonObject.put("fServerTs", logSyleDorReaction.getfServerTs());
        jsonObject.put("uuid_tUser_CreatedBy", logSyleDorReaction.getUuid_tUser_CreatedBy());

        return jsonObject;
    }

    /**
     * Same shape as the business view log, plus uuid_tJob.
     */
    public static JSONObject logJobViewedUserToJson(LogJobViewedUser logJobViewedUser) throws JSONException {
        if (logJobViewedUser == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", logJobViewedUser.getUuid());
        jsonObject.put("uuid_tUser", logJobViewedUser.getUuid_tUser());
        jsonObject.put("uuid_tBusiness", logJobViewedUser.getUuid_tBusiness());
        jsonObject.put("uuid_tJob", logJobViewedUser.getUuid_tJob());
        jsonObject.put("fViewedTs", logJobViewedUser.getViewedTs());
        jsonObject.put("uuid_tUser_CreatedBy", logJobViewedUser.getUuid_tUser_CreatedBy());

        return jsonObject;
    }


    /**
     * Builds the payload for a new user. Unlike userToJson, it includes the username, country code
     * and mobile, and uses "new_user_uuid" as the id key.
     */
    public static JSONObject userRegistrationToJson(User user) throws JSONException {
        if (user == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        // The key is "new_user_uuid", not "user_uuid" or "uuid". Whoever reads this payload must
        // use exactly that name.
        jsonObject.put("new_user_uuid", user.getUuid());
        // getUsername() must not be null, because trim() is called on it. A blank name such as "
        // " becomes null, and put then drops the key. Any other name is sent untrimmed, so " bob "
        // goes out as " bob ".
        jsonObject.put("fUsername", TextUtils.isEmpty(user.getUsername().trim())?null:user.getUsername());
        // The country code and mobile are put as their getters return them.
        jsonObject.put("fCountryCode", user.getCountryCode());
        jsonObject.put("fMobile", user.getMobile());
        jsonObject.put("fPassword", user.getPassword());
        jsonObject.put("fName", user.getName());
        jsonObject.put("fAddress", user.getAddress());
        jsonObject.put("fImage", user.getImage());
        jsonObject.put("fNotes", user.getNotes());

        jsonObject.put("fRedDotAlert", user.isRedDotAlert()?1:0);
        jsonObject.put("fRegistered", user.isRegistered() ? 1 : 0);
        jsonObject.put("fDeleted", user.isDeleted() ? 1 : 0);
        jsonObject.put("fCreatedTs", user.getCreatedTs());
        jsonObject.put("fModifiedTs", user.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", user.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", user.getUuid_tUser_ModifiedBy());

        jsonObject.put("fLogging", user.isfLogging()?1:0);
        jsonObject.put("fFastLoginProcess", user.isfFastLoginProcess()?1:0);
        jsonObject.put("mobile_verified", user.isMobileVerified()?1:0);
        jsonObject.put("email_verified", user.isEmailVerified()?1:0);
        jsonObject.put("fFirstName", user.getFirstName());
        jsonObject.put("fLastName", user.getLastName());
        jsonObject.put("staff_username", user.getStaffUsername());

        return jsonObject;
    }

    /**
     * Writes business settings. The older flags go out as 1/0. fForceUpdate, fPromptUpdate, the
     * three limits, fJobToDoNfcAllowManualOverride and fDailyGroupEmailAndReport are put as
     * returned.
     */
    public static JSONObject settingsBusinessToJson(SettingsBusiness settingsBusiness) throws JSONException {
        if (settingsBusiness == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("uuid", settingsBusiness.getUuid());
        jsonObject.put("uuid_tBusiness", settingsBusiness.getUuid_tBusiness());

        jsonObject.put("fAutoLogout", settingsBusiness.isAutoLogout()?1:0);
        jsonObject.put("fDefRedDotAlert", settingsBusiness.isDefRedDotAlert() ? 1 : 0);
        jsonObject.put("fDeleted", settingsBusiness.isDeleted()?1:0);

        jsonObject.put("fTagRequired", settingsBusiness.isfTagRequired()?1:0);
        jsonObject.put("fForceUpdate", settingsBusiness.getForceUpdate());
        jsonObject.put("fPromptUpdate", settingsBusiness.getPromptUpdate());

        // The three limits are passed through unchanged. This method does not check or clamp their
        // range.
        jsonObject.put("fJobToDoListLimit", settingsBusiness.getJobToDoListLimit());
        jsonObject.put("fJobUserLimit", settingsBusiness.getJobUserLimit());
        jsonObject.put("fJobTagBucketLimit", settingsBusiness.getJobTagBucketLimit());

        jsonObject.put("fCreatedTs", settingsBusiness.getCreatedTs());
        jsonObject.put("fModifiedTs", settingsBusiness.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", settingsBusiness.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", settingsBusiness.getUuid_tUser_ModifiedBy());

        jsonObject.put("fJobToDoNfcAllowManualOverride", settingsBusiness.getfJobToDoNfcAllowManualOverride());
        jsonObject.put("fDailyGroupEmailAndReport", settingsBusiness.getDailyGroupEmailAndReport());
        // The per-tag-header required flags are written as 1/0, like fTagRequired above.
        jsonObject.put("fTag1Required", settingsBusiness.isfTag1Required()?1:0);
        jsonObject.put("fTag2Required", settingsBusiness.isfTag2Required()?1:0);
        jsonObject.put("fTag3Required", settingsBusiness.isfTag3Required()?1:0);

        // These settings come from public fields and are put as held.
        // fAutoYellowWhenChecklistStart is filled from autoYellowOnChecklistCheck, so the key and
        // field names differ.
        jsonObject.put("fBlockGalleryPhoto", settingsBusiness.blockGalleryPhoto);
        jsonObject.put("fAssigneeRequired", settingsBusiness.assigneeRequired);
        jsonObject.put("fAssetRequired", settingsBusiness.assetRequired);
        jsonObject.put("fBlockGreenWhenChecklistNotComplete", settingsBusiness.blockGreenWhenChecklistNotComplete);
        jsonObject.put("fAutoYellowWhenChecklistStart", settingsBusiness.autoYellowOnChecklistCheck);
        jsonObject.put("fAutoGreenWhenChecklistCompleted", settingsBusiness.autoGreenWhenChecklistCompleted);
        jsonObject.put("fJobLocationConfirm", settingsBusiness.jobLocationConfirm);

        return jsonObject;
    }

    /**
     * Writes a status with its name, business, audit keys and a 1/0 deleted flag.
     */
    public static JSONObject statusToJson(Status status) throws JSONException {
        if (status== null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", status.getUuid());
        jsonObject.put("fName", status.getName());
        jsonObject.put("fDeleted", status.isDeleted() ? 1 : 0);
        jsonObject.put("uuid_tBusiness", status.getUuid_tBusiness());

        jsonObject.put("fCreatedTs", status.getCreatedTs());
        jsonObject.put("fModifiedTs", status.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", status.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", status.getUuid_tUser_ModifiedBy());

        return jsonObject;
    }

    /**
     * Same key layout as statusToJson, applied to a StatusSub.
     */
    public static JSONObject statusSubToJson(StatusSub statusSub) throws JSONException {
        if (statusSub == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", statusSub.getUuid());
        jsonObject.put("fName", statusSub.getName());
        jsonObject.put("fDeleted", statusSub.isDeleted() ? 1 : 0);
        jsonObject.put("uuid_tBusiness", statusSub.getUuid_tBusiness());

        jsonObject.put("fCreatedTs", statusSub.getCreatedTs());
        jsonObject.put("fModifiedTs", statusSub.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", statusSub.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", statusSub.getUuid_tUser_ModifiedBy());

        return jsonObject;
    }
    /**
     * A tag points to its tag header through uuid_tTagHeader and to its business. Visible and
     * deleted are written as 1/0.
     */
    public static JSONObject tagToJson(Tag tag) throws JSONException {
        if (tag== null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", tag.getUuid());
        jsonObject.put("uuid_tTagHeader", tag.getUuid_tTagHeader());

        jsonObject.put("fName", tag.getName());
        jsonObject.put("fVisible", tag.isVisible()?1:0);
        jsonObject.put("fDeleted", tag.isDeleted()?1:0);

        jsonObject.put("fCreatedTs", tag.getCreatedTs());
        jsonObject.put("fModifiedTs", tag.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", tag.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", tag.getUuid_tUser_ModifiedBy());
        jsonObject.put("uuid_tBusiness", tag.getUuid_tBusiness());

        return jsonObject;
    }

    /**
     * Writes a tag header with its business, name and audit keys, and a 1/0 deleted flag.
     */
    public static JSONObject tagHeaderToJson(TagHeader tagHeader) throws JSONException {
        if (tagHeader== null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", tagHeader.getUuid());
        jsonObject.put("uuid_tBusiness", tagHeader.getUuid_tBusiness());

        jsonObject.put("fName", tagHeader.getName());
        // fIcon is always written as an empty string. Nothing from the TagHeader instance affects
        // this key.
        jsonObject.put("fIcon", "");
        jsonObject.put("fDeleted", tagHeader.isDeleted()?1:0);

        jsonObject.put("fCreatedTs", tagHeader.getCreatedTs());
        jsonObject.put("fModifiedTs", tagHeader.getModifiedTs());
        jsonObject.put("uuid_tUser_CreatedBy", tagHeader.getUuid_tUser_CreatedBy());
        jsonObject.put("uuid_tUser_ModifiedBy", tagHeader.getUuid_tUser_ModifiedBy());

        return jsonObject;
    }

}
