package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

/**
 * <p>Singleton holding device details that are added as headers to outgoing requests.</p>
 */
public class DeviceInfo {
    private String deviceId;
    private String deepLink;
    private String deviceType;
    private String deviceBrand;
    private String deviceModel;
    private String osVersion;
    private String parentUuid;
    private String appVersion;
    /**
     * init must run before addHeaders. Otherwise the identity fields are null and left out, and
     * PreferenceStore gets a null context, whose exception is only logged.
     */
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

    public void addHeaders(ok.c0_2.a_2 builder) {
        if(builder != null) {

            if(!TextUtils.isEmpty(deviceId))
                builder.a("device-id", deviceId);

            if(!TextUtils.isEmpty(deepLink))
                builder.a("http-deeplink", deepLink);

            if(!TextUtils.isEmpty(deviceType))
                builder.a("device-type", deviceType);
            // Brand and model are always sent, as "" when unknown. The other headers are left out
            // when empty.
            if(!TextUtils.isEmpty(deviceBrand))
                builder.a("device-brand", deviceBrand);
            else
                builder.a("device-brand","");
            if(!TextUtils.isEmpty(deviceModel))
                builder.a("device-model", deviceModel);
            else
                builder.a("device-model","");

            if(!TextUtils.isEmpty(osVersion))
                builder.a("device-os-version", osVersion);

            try {
                PreferenceStore store = new PreferenceStore(context);

                // This is read on every call, so a newly selected parent shows up on the next
                // request.
                parentUuid = store.getSelectedParentUuid();

                if (!TextUtils.isEmpty(parentUuid))
                    builder.a("parent-uuid", parentUuid);

                if (!TextUtils.isEmpty(appVersion))
                    builder.a("device-app-version", appVersion);
            } catch (Exception exception) {
                DebugLog.logError(exception.getMessage());
            }
            // This is sent on every call as milliseconds since the epoch, written as a decimal
            // string.
            builder.a("device-time", System.currentTimeMillis() + "");
        }
    }

    public void init(Context context) {
        this.context = context;
        // "DeviceId" and "campaignID" are read only here, so later changes take effect only after
        // init runs again.
        SharedPreferences pref = context.getSharedPreferences("gmail.com.snapfixapp_preferences", 0);

        deviceId = pref.getString("DeviceId", "");

        deepLink = pref.getString("campaignID", "");

        deviceType = "android";

        deviceBrand = Build.MANUFACTURER;

        // Joins the model and the device name with a space.
        deviceModel = Build.MODEL + " " + Build.DEVICE;

        osVersion = "android version " + Build.VERSION.SDK_INT;

        appVersion = "6.10.29";

    }
}
