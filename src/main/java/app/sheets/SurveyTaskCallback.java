/*
 * Carries a survey request's three flags through a token refresh. On success it calls
 * SurveySheet.submitSurvey again with the same dismissed, remindLater and submitted values; a
 * failed refresh does nothing.
 */
package app.sheets;

import app.async.TokenRefresher;

class SurveyTaskCallback implements TokenRefresher.TokenListener {
        final SurveySheet sheet;
        final boolean dismissed;
        final boolean remindLater;
        final boolean submitted;

        SurveyTaskCallback(SurveySheet s, boolean d, boolean r, boolean sub) {
            this.sheet = s;
            this.dismissed = d;
            this.remindLater = r;
            this.submitted = sub;
        }

        @Override
        public void taskSuccessful(String response) {
            this.sheet.submitSurvey(this.dismissed, this.remindLater, this.submitted);
        }

        @Override
        public void taskFailed(String response) {
        }
    }
