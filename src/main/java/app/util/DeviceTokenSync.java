/*
 * Publishes this device's notification settings to Firebase Realtime Database as one record per
 * user and device. Each method that writes reads the same private preference file and copies the
 * device id, token, type and notification toggles into a map. It then writes that map with
 * setValue under a key made of the stored user UUID followed by the device id. Two methods mark
 * the record deleted and clear the local token. The third marks the record active and saves
 * locally when it last wrote.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import com.google.firebase.database.ServerValue;
import gmail.com.snapfixapp.model.ConstantData;

import java.util.HashMap;
import java.util.Map;

public class DeviceTokenSync {
    /**
     * Created once when the class loads. markDeviceDeleted and updateTokenTimestamp write under
     * this tDeviceToken node, and getDeviceTokenRef hands it out for reads.
     */
    private static DatabaseReference deviceTokenRef = FirebaseDatabase.getInstance().getReference().child("tDeviceToken");
    /**
     * Public reference to the tParentPackUsage node, built at class load in the same way as
     * deviceTokenRef.
     */
    public static DatabaseReference parentPackUsageRef = FirebaseDatabase.getInstance().getReference().child("tParentPackUsage");

    /**
     * Writes the record with isDeleted true and empties the locally stored token. The map copies
     * the token before the preference is cleared, so the server record keeps the last token while
     * the local copy becomes empty.
     */
    public static void markDeviceDeleted(Context context) {
        SharedPreferences sp;
        sp = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        Map<String, Object> deviceTokenNode = new HashMap<>();
        deviceTokenNode.put("DeviceID", sp.getString("DeviceId", ""));
        deviceTokenNode.put("DeviceToken", sp.getString("DeviceToken", ""));
        deviceTokenNode.put("DeviceType", "a");
        deviceTokenNode.put("Extra", "");
        // Booleans are stored as 1 or 0. These five toggles count as on when never set, while the
        // two task toggles below count as off. Some preference keys differ from the field names,
        // so Notifications is written as Notification and ColorUpdate as ColourUpdate.
        deviceTokenNode.put("Notification", sp.getBoolean("Notifications", true) ? 1 : 0);
        deviceTokenNode.put("JobCreate", sp.getBoolean("JobCreate", true) ? 1 : 0);
        deviceTokenNode.put("JobUpdate", sp.getBoolean("JobUpdate", true) ? 1 : 0);
        deviceTokenNode.put("ColourUpdate", sp.getBoolean("ColorUpdate", true) ? 1 : 0);
        deviceTokenNode.put("FlagUpdate", sp.getBoolean("FlagUpdate", true) ? 1 : 0);
        deviceTokenNode.put("OtherUpdate", sp.getBoolean("OtherUpdate", true) ? 1 : 0);
        deviceTokenNode.put("TaskCreatedByMe", sp.getBoolean("TaskCreatedByMe", false) ? 1 : 0);
        deviceTokenNode.put("TaskAssignedToMe", sp.getBoolean("TaskAssignedToMe", false) ? 1 : 0);
        // ServerValue.TIMESTAMP is a placeholder that the database server replaces with its own
        // time on write, so ts does not depend on the device clock.
        deviceTokenNode.put("ts", ServerValue.TIMESTAMP);
        deviceTokenNode.put("uuid_tUser", sp.getString("UserUUID", ""));
        deviceTokenNode.put("isDeleted", true);
        sp.edit().putString("DeviceToken", "").apply();
        // setValue replaces the whole child, so any field not in this map is removed from it. For
        // example, UserUUID u1 and DeviceId d9 give the key u1d9, and a missing preference adds an
        // empty string.
        deviceTokenRef.child(sp.getString("UserUUID", "") + sp.getString("DeviceId", "")).setValue(deviceTokenNode);
    }

    /**
     * Builds and writes the same deleted record as markDeviceDeleted, but under a root node chosen
     * by the IsLiveMode preference instead of deviceTokenRef.
     */
    public static void markDeviceDeletedForMode(Context context) {
        SharedPreferences sp;
        sp = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        Map<String, Object> deviceTokenNode = new HashMap<>();
        deviceTokenNode.put("DeviceID", sp.getString("DeviceId", ""));
        deviceTokenNode.put("DeviceToken", sp.getString("DeviceToken", ""));
        deviceTokenNode.put("DeviceType", "a");
        deviceTokenNode.put("Extra", "");
        deviceTokenNode.put("Notification", sp.getBoolean("Notifications", true) ? 1 : 0);
        deviceTokenNode.put("JobCreate", sp.getBoolean("JobCreate", true) ? 1 : 0);
        deviceTokenNode.put("JobUpdate", sp.getBoolean("JobUpdate", true) ? 1 : 0);
        deviceTokenNode.put("ColourUpdate", sp.getBoolean("ColorUpdate", true) ? 1 : 0);
        deviceTokenNode.put("FlagUpdate", sp.getBoolean("FlagUpdate", true) ? 1 : 0);
        deviceTokenNode.put("OtherUpdate", sp.getBoolean("OtherUpdate", true) ? 1 : 0);
        deviceTokenNode.put("TaskCreatedByMe", sp.getBoolean("TaskCreatedByMe", false) ? 1 : 0);
        deviceTokenNode.put("TaskAssignedToMe", sp.getBoolean("TaskAssignedToMe", false) ? 1 : 0);
        deviceTokenNode.put("ts", ServerValue.TIMESTAMP);
        deviceTokenNode.put("uuid_tUser", sp.getString("UserUUID", ""));
        deviceTokenNode.put("isDeleted", true);
        sp.edit().putString("DeviceToken", "").apply();
        // IsLiveMode defaults to true, so a device that never stored the flag writes under
        // ConstantData.LiveTokenNode. A stored false selects ConstantData.TestingTokenNode.
        FirebaseDatabase.getInstance().getReference()
                .child(sp.getBoolean("IsLiveMode", true) ? ConstantData.LiveTokenNode : ConstantData.TestingTokenNode)
                .child(sp.getString("UserUUID", "") + sp.getString("DeviceId", ""))
                .setValue(deviceTokenNode);
    }

    /**
     * Returns the tDeviceToken reference typed as Query, so callers get the node to read or filter
     * rather than a handle typed for writing.
     */
    public static Query getDeviceTokenRef() {
        return deviceTokenRef;
    }

    /**
     * Rewrites the record as active, with isDeleted false and the current token and toggles.
     * Unlike the delete methods, it leaves the local token in place.
     */
    public static void updateTokenTimestamp(Context context) {
        SharedPreferences sp;
        sp = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        Map<String, Object> deviceTokenNode = new HashMap<>();
        deviceTokenNode.put("DeviceID", sp.getString("DeviceId", ""));
        deviceTokenNode.put("DeviceToken", sp.getString("DeviceToken", ""));
        deviceTokenNode.put("DeviceType", "a");
        deviceTokenNode.put("Extra", "");
        deviceTokenNode.put("Notification", sp.getBoolean("Notifications", true) ? 1 : 0);
        deviceTokenNode.put("JobCreate", sp.getBoolean("JobCreate", true) ? 1 : 0);
        deviceTokenNode.put("JobUpdate", sp.getBoolean("JobUpdate", true) ? 1 : 0);
        deviceTokenNode.put("ColourUpdate", sp.getBoolean("ColorUpdate", true) ? 1 : 0);
        deviceTokenNode.put("FlagUpdate", sp.getBoolean("FlagUpdate", true) ? 1 : 0);
        deviceTokenNode.put("OtherUpdate", sp.getBoolean("OtherUpdate", true) ? 1 : 0);
        deviceTokenNode.put("TaskCreatedByMe", sp.getBoolean("TaskCreatedByMe", false) ? 1 : 0);
        deviceTokenNode.put("TaskAssignedToMe", sp.getBoolean("TaskAssignedToMe", false) ? 1 : 0);
        deviceTokenNode.put("ts", ServerValue.TIMESTAMP);
        deviceTokenNode.put("uuid_tUser", sp.getString("UserUUID", ""));
        deviceTokenNode.put("isDeleted", false);
        // Saves the device clock time in milliseconds under its own local key, apart from the
        // server-set ts field. It is stored before setValue is issued, whether or not that write
        // later succeeds.
        sp.edit().putLong("token_update_timestamp", System.currentTimeMillis()).apply();
        deviceTokenRef.child(sp.getString("UserUUID", "") + sp.getString("DeviceId", "")).setValue(deviceTokenNode);
    }
}
