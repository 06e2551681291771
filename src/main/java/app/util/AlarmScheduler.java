/*
 * Starts DataUpdateService once, at a chosen number of seconds from now, through the system
 * AlarmManager, and can cancel that pending start. Both methods build the same PendingIntent: the
 * same service intent, request code 121 and release-dependent flag. This lets cancelAlarm match
 * whatever scheduleAlarm registered. Because scheduleAlarm cancels before setting, repeated calls
 * replace the earlier alarm rather than stack up.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import gmail.com.snapfixapp.service.DataUpdateService;

import java.util.Calendar;

public class AlarmScheduler {
    /**
     * Reassigned from the context on every call, so it holds whichever AlarmManager was fetched
     * most recently.
     */
    public static android.app.AlarmManager alarmManager;

    public static void cancelAlarm(Context context) {
        alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, DataUpdateService.class);
        PendingIntent pendingIntent;
        // API 23 and up gets FLAG_IMMUTABLE, older releases FLAG_CANCEL_CURRENT; this branch is
        // mirrored in scheduleAlarm so both build an identical PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pendingIntent = PendingIntent.getService(context, 121, intent, PendingIntent.FLAG_IMMUTABLE);
        else
            pendingIntent = PendingIntent.getService(context, 121, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    public static void scheduleAlarm(Context context, int timeInSeconds) {
        try {
            alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, DataUpdateService.class);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                pendingIntent = PendingIntent.getService(context, 121, intent, PendingIntent.FLAG_IMMUTABLE);
            else
                pendingIntent = PendingIntent.getService(context, 121, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // Clearing first keeps at most one pending start for this intent.
            alarmManager.cancel(pendingIntent);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, timeInSeconds);
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; set is one-shot, so
            // the service starts once per call, e.g. timeInSeconds 60 fires a minute after the
            // call.
            alarmManager.set(android.app.AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } catch (SecurityException pe) {
            pe.printStackTrace();
        }
    }
}
