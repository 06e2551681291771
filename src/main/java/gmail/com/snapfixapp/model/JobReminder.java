package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Carries only SerializedName names, with no ColumnInfo names and no ContentValues conversion, unlike JobTag.
 */
@Keep
public class JobReminder {
    @SerializedName("type")
    public String type;
    @SerializedName("time")
    public String time;
    @SerializedName("timezone")
    public String timezone;
    @SerializedName("nextReminderTimestamp")
    public long nextReminderTimestamp;
    @SerializedName("job_chat")
    public SyleDor syleDor;
}
