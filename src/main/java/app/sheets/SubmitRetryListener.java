/*
 * Retries an NPS survey request after a token refresh: taskSuccessful calls
 * NpsFeedbackSheet.sendSurvey with the three flags it was built with, in sendSurvey's own order,
 * and taskFailed does nothing.
 */
package app.sheets;

import app.async.TokenRefresher;

class SubmitRetryListener implements TokenRefresher.TokenListener {
    final NpsFeedbackSheet sheet;
    final boolean dismissed;
    final boolean remindLater;
    final boolean submitted;

    SubmitRetryListener(NpsFeedbackSheet sheet, boolean dismissed, boolean remindLater, boolean submitted) {
        this.sheet = sheet;
        this.dismissed = dismissed;
        this.remindLater = remindLater;
        this.submitted = submitted;
    }

    @Override
    public void taskSuccessful(String s) {
        sheet.sendSurvey(dismissed, remindLater, submitted);
    }

    @Override
    public void taskFailed(String s) {
    }
}
