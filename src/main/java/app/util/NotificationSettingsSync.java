package app.util;

import android.content.Context;

import gmail.com.snapfixapp.model.UserNotificationSetting;
import gmail.com.snapfixapp.network.CommonResponse;

import app.data.ApiEndPointsRepository;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;

import retrofit2.Call;

/**
 * The user's notification settings on this device. The server's copy is read again when the
 * device's push token changes or the session is renewed; at logout the settings are kept as this
 * device's local copy and the server's copy is dropped with the session.
 */
public class NotificationSettingsSync {

    private final Context context;
    private final PreferenceStore store;

    public NotificationSettingsSync(Context context) {
        this.context = context;
        this.store = new PreferenceStore(context);
    }

    /**
     * Reads the "user-notification-settings" endpoint and keeps what it returns; a failed or empty
     * answer leaves the stored settings as they are.
     */
    public void refreshSettings() {
        ApiEndPointsRepository endPoints = ApiEndPointsRepository.Companion.getInstance(context);
        Call call = ApiClientFactory.create(context, "user-notification-settings")
                .getService().getUserNotificationSetting(endPoints.resolveUrl("user-notification-settings"));
        ApiCaller.getInstance().execute(context, call, "user-notification-settings", (result, action) -> onSettings(result, action));
    }

    public void uploadSettings() {
        if (store.hasNotificationSettings()) {
            store.saveLocalNotificationSettings(store.getNotificationSettings());
        }
        store.clearNotificationSettings();
    }

    private void onSettings(CommonResponse result, String action) {
        if (result != null && "user-notification-settings".equals(action) && result.getSuccess() && result.getData() != null) {
            store.saveNotificationSettings((UserNotificationSetting) result.getData());
        }
    }
}
