package notification;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The launcher badge counts the jobs listed under "UpdatedJobs" (see MyFirebaseMessagingService).
 * Once a screen has cleared that list, refresh takes the badge away.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    public static void refresh(Context context) {
        ShortcutBadger.removeCount(context);
    }
}
