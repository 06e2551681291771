package app.syledor;

import app.async.TokenRefresher;

/**
 * After a successful token refresh, requests the share URL again for the same taskId. A failed
 * refresh ends the attempt.
 */
class JobDetailFragment$ShareTaskResponseHandler$ExpiredTokenCallback implements TokenRefresher.TokenListener {
    final JobDetailFragment$ShareTaskResponseHandler shareHandler;

    JobDetailFragment$ShareTaskResponseHandler$ExpiredTokenCallback(JobDetailFragment$ShareTaskResponseHandler shareHandler) {
        this.shareHandler = shareHandler;
    }

    @Override
    public void taskSuccessful(String message) {
        shareHandler.fragment.shareTaskUrl(shareHandler.taskId);
    }

    @Override
    public void taskFailed(String message) {
    }
}
