package app.dialog;

import android.app.TimePickerDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import app.util.DialogUtils;

import gmail.com.snapfixapp.R;

import java.util.Calendar;

/**
 * Wrapper around {@link TimePickerDialog} that:
 * - Applies app-specific theme {@link R.style#DialogTheme}
 * - Always uses the 24-hour view
 * - Passes the dialog to DialogUtils.styleButtons after show
 */
public class TimePickerHelper {
    private TimePickerDialog dialog;

    /**
     * Only the hour and minute of initialMillis are used, read in the device's default time zone.
     */
    public TimePickerHelper(@NonNull Context context, long initialMillis,
                            @NonNull TimePickerDialog.OnTimeSetListener onTimeSetListener,
                            boolean is24Hour) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(initialMillis);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        dialog = new TimePickerDialog(context, R.style.DialogTheme, onTimeSetListener, hour, minute, true);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            // Styling comes after show() because an AlertDialog creates its buttons only when
            // shown.
            DialogUtils.styleButtons(dialog);
        }
    }
}
