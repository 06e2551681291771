/*
 * Sends a broadcast with the update key and UUID as extras, for receivers registered to that
 * action.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

public class UpdateBroadcaster {

    public static void sendUpdateBroadcast(Context context, int updateKey, String uuid) {
        Intent intent = new Intent("gmail.com.snapfixapp.UPDATE_ACTION");
        intent.putExtra("update_key", updateKey);
        intent.putExtra("uuid_key", uuid);
        context.sendBroadcast(intent);
    }
}
