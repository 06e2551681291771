/*
 * Gathers device details once in init and stamps them onto OkHttp request builders as headers.
 * init reads the stored device id and campaign id from shared preferences and the rest from Build.
 * addHeaders then reads those fields, plus a parent id fetched afresh from PreferenceStore on
 * every call. All callers share one lazily created instance, so a single init serves every
 * request.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import okhttp3.Request;

/**
 * <p>Singleton holding device details that are added as headers to outgoing requests.</p>
 */
public class DeviceInfo {
    /**
     * These fields are null until init runs; TextUtils.isEmpty treats null as empty, so their
     * headers are skipped.
     */
    private String deviceId;
    private String deepLink;
    private String deviceType;
    private String deviceBrand;
    private String deviceModel;
    private String osVersion;
    private String parentUuid;
    private String appVersion;
    private static DeviceInfo instance;
    private Context context;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        if(instance == null) {
            instance = new DeviceInfo();
        }

        return instance;
    }

    public void addHeaders(Request.Builder builder) {
        if(builder != null) {

            if(!TextUtils.isEmpty(deviceId))
                builder.addHeader("device-id", deviceId);

            if(!TextUtils.isEmpty(deepLink))
                builder.addHeader("http-deeplink", deepLink);

            if(!TextUtils.isEmpty(deviceType))
                builder.addHeader("device-type", deviceType);
            // Brand and model headers are always sent, with an empty value when the field is
            // blank.
            if(!TextUtils.isEmpty(deviceBrand))
                builder.addHeader("device-brand", deviceBrand);
            else
                builder.addHeader("device-brand","");
            if(!TextUtils.isEmpty(deviceModel))
                builder.addHeader("device-model", deviceModel);
            else
                builder.addHeader("device-model","");

            if(!TextUtils.isEmpty(osVersion))
                builder.addHeader("device-os-version", osVersion);

            // A failure while reading the parent id is only logged; the device-time header below
            // is still added.
            try {
                PreferenceStore store = new PreferenceStore(context);

                parentUuid = store.getSelectedParentUuid();

                if (!TextUtils.isEmpty(parentUuid))
                    builder.addHeader("parent-uuid", parentUuid);

                if (!TextUtils.isEmpty(appVersion))
                    builder.addHeader("device-app-version", appVersion);
            } catch (Exception exception) {
                DebugLog.logError(exception.getMessage());
            }
            // Current time in milliseconds since the epoch, as a decimal string.
            builder.addHeader("device-time", System.currentTimeMillis() + "");
        }
    }

    public void init(Context context) {
        this.context = context;
        SharedPreferences pref = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        deviceId = pref.getString("DeviceId", "");

        deepLink = pref.getString("campaignID", "");

        deviceType = "android";

        deviceBrand = Build.MANUFACTURER;

        // Model and device code joined by a space, e.g. model "X1" and device "x1q" give "X1 x1q".
        deviceModel = Build.MODEL + " " + Build.DEVICE;

        // E.g. SDK_INT 33 yields "android version 33".
        osVersion = "android version " + Build.VERSION.SDK_INT;

        appVersion = "6.10.29";

    }
}
