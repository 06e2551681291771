/*
 * Builds Firebase Analytics events. Each public method fills a Bundle and passes it with an event
 * name to FirebaseAnalytics.logEvent. Most methods call addCommonParams, which reads user, device,
 * business, parent and open-job values from one preferences file on every call, so an event
 * reflects those preferences as they stand when it is logged. Sync errors, device events, screen
 * views and the registration steps send smaller bundles without those common values. The class
 * keeps no state of its own.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Singleton that logs analytics events to Firebase
 */
public class AnalyticsTracker {

    /**
     * Created when the class loads; getInstance returns this object, and the private constructor
     * prevents other instances.
     */
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private AnalyticsTracker() {
    }

    /**
     * The user, name, username, mobile and device keys are always written, as an empty string when
     * the preference is missing. business_uuid, parent_uuid and job_uuid are written only when
     * their stored value is non-empty. Since it overwrites keys already in the bundle, a value a
     * caller puts after this call wins, while a value put before it is replaced whenever the
     * matching preference is set.
     */
    private void addCommonParams(Context context, Bundle bundle) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        bundle.putString("user_uuid", sharedPreferences.getString("UserUUID", ""));
        bundle.putString("name", sharedPreferences.getString("Name", ""));
        bundle.putString("username", sharedPreferences.getString("Username", ""));
        bundle.putString("mobile", sharedPreferences.getString("MobileNo", ""));
        bundle.putString("device_type", "Android");
        bundle.putString("app_mode", "Live");
        // Two time fields: a formatted date-time from DateUtils, and the epoch milliseconds as a
        // decimal string.
        bundle.putString("time", DateUtils.formatNowDateTimeZone());
        bundle.putString("timestamp", String.valueOf(System.currentTimeMillis()));
        bundle.putString("device_id", sharedPreferences.getString("DeviceId", ""));
        // With no stored value the key is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(sharedPreferences.getString("AnalyticsBusinessUUID", ""))) {
            bundle.putString("business_uuid", sharedPreferences.getString("AnalyticsBusinessUUID", ""));
        }
        if (!TextUtils.isEmpty(sharedPreferences.getString("ParentUUID", ""))) {
            bundle.putString("parent_uuid", sharedPreferences.getString("ParentUUID", ""));
        }
        // The job key follows the currently open job, so events logged with no open job carry no
        // job_uuid unless the caller adds one.
        if (!TextUtils.isEmpty(sharedPreferences.getString("CurrentOpenJob", ""))) {
            bundle.putString("job_uuid", sharedPreferences.getString("CurrentOpenJob", ""));
        }
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Log an analytics event for when a data sync error occurs
     *
     * @param context   context
     * @param tableName name of table being synced
     * @param response  error message
     */
    public void logDataSyncError(Context context, String tableName, String response, String dataUuid) {
        //Debug Log
        AppLogger.logLong("Error Event Name: ", "error_app_data_sync_service");
        //Create Bundle
        Bundle bundle = new Bundle();
        //Set Bundle Items
        bundle.putString("user_uuid", context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getString("UserUUID", ""));
        // Sync errors skip addCommonParams: only user_uuid comes from preferences, so no name,
        // device id, formatted time or business and job keys are sent.
        bundle.putString("table_name", tableName);
        bundle.putString("response_value", response);
        bundle.putString("data_uuid", dataUuid);
        bundle.putString("device_type", "Android");
        bundle.putString("app_mode", "Live");
        bundle.putString("timestamp", String.valueOf(System.currentTimeMillis()));
        //Log Event
        FirebaseAnalytics.getInstance(context).logEvent("error_app_data_sync_service", bundle);
    }

    /**
     * Sends device-level fields only, with DeviceId as the one preference value, so no user or
     * business identifiers are included.
     */
    public void logDeviceEvent(Context context, String eventName) {
        Bundle bundle = new Bundle();
        SharedPreferences sharedPreferences = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        bundle.putString("device_type", "Android");
        bundle.putString("app_mode", "Live");
        bundle.putString("time", DateUtils.formatNowDateTimeZone());
        bundle.putString("timestamp", String.valueOf(System.currentTimeMillis()));
        bundle.putString("device_id", sharedPreferences.getString("DeviceId", ""));
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    /**
     * Uses Firebase's predefined screen_view event and its screen name and class parameter keys,
     * with no common parameters.
     */
    public void logScreenView(Context context, String screenName, String screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public void logJobEvent(Context context, String eventName, String jobUuid, String businessUuid) {
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        // This is put after the common parameters, so the argument replaces any job_uuid taken
        // from the open-job preference, even when it is empty.
        bundle.putString("job_uuid", jobUuid);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    public void logJobUuidEvent(Context context, String eventName, String businessUuid, String jobUuid) {
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        // Unlike logJobEvent, an empty jobUuid leaves the common value in place: with an open job
        // stored and jobUuid empty, the event still carries the stored job id.
        if (!TextUtils.isEmpty(jobUuid)) {
            bundle.putString("job_uuid", jobUuid);
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    public void logCreateJobEvent(Context context, String jobUuid, String businessUuid) {
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        // Replaces the open-job value from the common parameters with the id of the created job.
        bundle.putString("job_uuid", jobUuid);
        FirebaseAnalytics.getInstance(context).logEvent("create_job_event", bundle);
    }

    public void logDbMigration(Context context, int oldVersion, int newVersion) {
        // A null context makes this a no-op rather than an exception.
        if (context == null) return;
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        // Versions are sent as ints, so an upgrade from 3 to 4 arrives as old_version 3 and
        // new_version 4.
        bundle.putInt("old_version", oldVersion);
        bundle.putInt("new_version", newVersion);
        FirebaseAnalytics.getInstance(context).logEvent("s_db_migration", bundle);
    }

    public void logDeleteJobEvent(Context context, String businessUuid, String jobUuid) {
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        // Same rule as logJobUuidEvent: an empty jobUuid keeps any stored open-job id.
        if (!TextUtils.isEmpty(jobUuid)) {
            bundle.putString("job_uuid", jobUuid);
        }
        FirebaseAnalytics.getInstance(context).logEvent("delete_job_event", bundle);
    }

    /**
     * Log an analytics event with just the simple event which can be seen when the analytics is
     * checked on firebase
     *
     * @param context   context
     * @param eventName name of the event
     */
    public void logEvent(Context context, String eventName) {
        AppLogger.logLong("Event Name: ", eventName);
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    public void logEventWithBundle(Context context, String eventName, Bundle bundle) {
        AppLogger.logLong("Event Name: ", eventName);
        // The caller's bundle is changed in place. Common parameters are added to it and replace
        // any caller entries with the same keys, such as job_uuid when an open job is stored.
        addCommonParams(context, bundle);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    /**
     * Log an analytics event with the business name added to the common parameters
     *
     * @param context      context
     * @param eventName    name of the event
     * @param businessUuid not used
     * @param businessName name of the business
     */
    public void logBusinessEvent(Context context, String eventName, String businessUuid, String businessName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        AppLogger.logLong("Event Name: ", eventName);
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        // business_name is the only key beyond the common ones, and it is added after them, so
        // they cannot overwrite it.
        bundle.putString("business_name", businessName);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    public void logChecklistEvent(Context context, String eventName, String checklistId, boolean nfc, boolean passfail, boolean yesno, boolean notes, boolean mandatory) {
        AppLogger.logLong("Event Name: ", eventName);
        Bundle bundle = new Bundle();

        bundle.putString("checklist_id", checklistId);
        // Each flag is sent as 1 or 0; for example, nfc true gives nfc_enable 1.
        bundle.putInt("nfc_enable", nfc ? 1 : 0);
        bundle.putInt("passfail_enable", passfail ? 1 : 0);
        bundle.putInt("yesno_enable", yesno ? 1 : 0);
        bundle.putInt("notes_enable", notes ? 1 : 0);
        bundle.putInt("mandatory_enable", mandatory ? 1 : 0);

        // None of the checklist key names are among the common keys, so adding the common
        // parameters last keeps all of them.
        addCommonParams(context, bundle);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    public void logTrialEvent(Context context, String eventName, String businessUuid, String businessName, String trialStartDate, String trialEndDate, String trialPeriod) {
        AppLogger.logLong("Event Name: ", eventName);
        Bundle bundle = new Bundle();

        // parent_uuid is put before addCommonParams, so a non-empty stored ParentUUID replaces it;
        // businessUuid reaches the event only when no parent is stored.
        bundle.putString("parent_uuid", businessUuid);
        bundle.putString("customer_type", businessName);
        bundle.putString("trial_start_date", trialStartDate);
        bundle.putString("trial_end_date", trialEndDate);
        bundle.putString("trial_period", trialPeriod);

        addCommonParams(context, bundle);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    public void logPayingEvent(Context context, String eventName, String businessUuid, String businessName, String paymentEffectiveDate) {
        AppLogger.logLong("Event Name: ", eventName);
        Bundle bundle = new Bundle();
        // Same ordering as logTrialEvent: a stored ParentUUID takes precedence over businessUuid.
        bundle.putString("parent_uuid", businessUuid);
        bundle.putString("customer_type", businessName);
        bundle.putString("paying_start_date", paymentEffectiveDate);

        addCommonParams(context, bundle);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    public void logOrderEvent(Context context, String eventName, String businessUuid, String businessName, String orderID) {
        AppLogger.logLong("Event Name: ", eventName);
        Bundle bundle = new Bundle();
        bundle.putString("parent_uuid", businessUuid);
        bundle.putString("user_uuid", businessName);
        // orderID must not be null, since isEmpty is called on it; an empty id leaves order_id
        // out.
        if (!orderID.isEmpty()) {
            bundle.putString("order_id", orderID);
        }
        // Common parameters are added last here as well, so any key they set replaces the values
        // put above.
        addCommonParams(context, bundle);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    public void logMarketingPopupEvent(Context context, String eventName, String businessUuid, String description, String userUUID, String fAction) {
        AppLogger.logLong("Event Name: ", eventName);
        Bundle bundle = new Bundle();
        bundle.putString("uuid_mkt_popup", businessUuid);
        bundle.putString("notes", description);
        bundle.putString("uuid_tParent", userUUID);
        bundle.putString("fAction", fAction);
        // fActionTs is a long in epoch milliseconds, separate from the string timestamp the common
        // parameters add.
        bundle.putLong("fActionTs", System.currentTimeMillis());

        addCommonParams(context, bundle);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    public void logSetPasswordEvent(Context context, String number, String apiResult) {
        Bundle bundle = new Bundle();
        // The registration steps log a fixed event name with just the two given values and no
        // common parameters.
        bundle.putString("api_request", number);
        bundle.putString("api_request_name", apiResult);
        FirebaseAnalytics.getInstance(context).logEvent("s_register_set_password", bundle);
    }

    public void logUserEvent(Context context, String eventName, String userUuid) {
        Bundle bundle = new Bundle();
        // The bundle holds just the common parameters.
        addCommonParams(context, bundle);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    public void logSimpleEvent(Context context, String eventName, String businessUUID, String jobNumber) {
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }

    public void logLanguageSelect(Context context, String languageCode) {
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        bundle.putString("selected_language", languageCode);
        FirebaseAnalytics.getInstance(context).logEvent("s_language_select", bundle);
    }

    public void logLogin(Context context) {
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        // Uses app_login_event, the same name as logLoginWithProfile, but with the full common
        // parameters.
        FirebaseAnalytics.getInstance(context).logEvent("app_login_event", bundle);
    }

    public void logLoginWithProfile(Context context, String businessName, String businessUuid) {
        Bundle bundle = new Bundle();
        // This variant sends only name and username, filled from the two arguments, with no
        // preference values.
        bundle.putString("name", businessName);
        bundle.putString("username", businessUuid);
        FirebaseAnalytics.getInstance(context).logEvent("app_login_event", bundle);
    }

    public void logLogout(Context context) {
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        // Preferences are read at call time, so calling this before they are cleared keeps the
        // user's ids in the event.
        FirebaseAnalytics.getInstance(context).logEvent("app_logout_event", bundle);
    }

    public void logNewProfileEvent(Context context, String name, String location) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("username", location);
        FirebaseAnalytics.getInstance(context).logEvent("s_register_new_profile", bundle);
    }

    public void logResendCodeEvent(Context context, String eventName, String number) {
        Bundle bundle = new Bundle();
        // The event name is fixed; the eventName argument is only sent as the api_request value.
        bundle.putString("api_request", eventName);
        bundle.putString("api_request_name", number);
        FirebaseAnalytics.getInstance(context).logEvent("s_register_resendcode", bundle);
    }

    public void logSendMessageEvent(Context context, String businessUuid, String jobUuid) {
        Bundle bundle = new Bundle();
        addCommonParams(context, bundle);
        bundle.putString("message_type", "text");
        FirebaseAnalytics.getInstance(context).logEvent("send_message_event", bundle);
    }

    public void logCustomEvent(Context context, String eventName, String someParam, String someValue) {
        Bundle bundle = new Bundle();
        // The caller picks both the key and the value; the bundle has this one entry and no common
        // parameters.
        bundle.putString(someParam, someValue);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}
