/*
 * Carries a job id through a token refresh: on success it calls
 * MyFirebaseMessagingService.fetchSingleJob again for the job whose download hit an expired token,
 * and on failure it does nothing.
 */
package gmail.com.snapfixapp.service;

import app.async.TokenRefresher;

class ReloadJobCallback implements TokenRefresher.TokenListener {
    final MyFirebaseMessagingService service;
    final String jobUuid;

    ReloadJobCallback(MyFirebaseMessagingService service, String jobUuid) {
        this.service = service;
        this.jobUuid = jobUuid;
    }

    @Override
    public void taskSuccessful(String callbackBundle) {
        service.fetchSingleJob(jobUuid);
    }

    @Override
    public void taskFailed(String callbackBundle) {
    }
}
