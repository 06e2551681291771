/*
 * Gson model for a survey check reply: whether a survey is pending, the survey as a string, and
 * the start and end of a daily request window.
 */
package gmail.com.snapfixapp.model;

import com.google.gson.annotations.SerializedName;

public class SurveyCheckResponse {
    @SerializedName("survey_pending")
    boolean surveyPending;
    @SerializedName("survey")
    String survey;
    /**
     * Window start and end are kept as raw strings; nothing in this class parses or compares them.
     */
    @SerializedName("daily_request_window_start")
    String dailyRequestWindowStart;
    @SerializedName("daily_request_window_end")
    String dailyRequestWindowEnd;

    public String getDailyRequestWindowEnd() {
        return dailyRequestWindowEnd;
    }

    public String getDailyRequestWindowStart() {
        return dailyRequestWindowStart;
    }

    public String getSurvey() {
        return survey;
    }

    public boolean isSurveyPending() {
        return surveyPending;
    }

    public void setDailyRequestWindowEnd(String dailyRequestWindowEnd) {
        this.dailyRequestWindowEnd = dailyRequestWindowEnd;
    }

    public void setDailyRequestWindowStart(String dailyRequestWindowStart) {
        this.dailyRequestWindowStart = dailyRequestWindowStart;
    }

    public void setSurvey(String survey) {
        this.survey = survey;
    }

    public void setSurveyPending(boolean surveyPending) {
        this.surveyPending = surveyPending;
    }
}
