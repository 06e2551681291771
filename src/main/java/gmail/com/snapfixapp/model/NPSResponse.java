/*
 * Holds a server answer about an NPS survey: whether one is pending and the daily window within
 * which a request may be made. Gson fills it from the snake_case keys.
 */
package gmail.com.snapfixapp.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class NPSResponse {
    /**
     * Both window bounds are kept as the raw strings from the JSON. No parsing or validation
     * happens here, so callers must interpret the format themselves.
     */
    @SerializedName("daily_request_window_end")
    String dailyRequestWindowEnd;

    @SerializedName("daily_request_window_start")
    String dailyRequestWindowStart;

    /**
     * If the key is absent from the JSON, Gson leaves this at false, so a missing flag reads as
     * nothing pending.
     */
    @SerializedName("nps_pending")
    boolean npsPending;

    public String getDailyRequestWindowEnd() {
        return dailyRequestWindowEnd;
    }

    public String getDailyRequestWindowStart() {
        return dailyRequestWindowStart;
    }

    public boolean isNpsPending() {
        return npsPending;
    }

    public void setDailyRequestWindowEnd(String dailyRequestWindowEnd) {
        this.dailyRequestWindowEnd = dailyRequestWindowEnd;
    }

    public void setDailyRequestWindowStart(String dailyRequestWindowStart) {
        this.dailyRequestWindowStart = dailyRequestWindowStart;
    }

    public void setNpsPending(boolean npsPending) {
        this.npsPending = npsPending;
    }
}
