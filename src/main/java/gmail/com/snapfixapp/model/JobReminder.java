package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import wc.c_2;

/**
 * Carries only c_2 names, with no f_2 names and no ContentValues conversion, unlike JobTag.
 */
@Keep
public class JobReminder {
    @c_2("type")
    public String type;
    @c_2("time")
    public String time;
    @c_2("timezone")
    public String timezone;
    @c_2("nextReminderTimestamp")
    public long nextReminderTimestamp;
    @c_2("job_chat")
    public SyleDor syleDor;
}
