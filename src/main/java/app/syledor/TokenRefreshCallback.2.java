package app.syledor;

import app.async.TokenRefresher;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;

/**
 * On failure, the jwt_token_expired Intent is handed on and the page is not requested again.
 */
class TokenRefreshCallback implements TokenRefresher.TokenListener {
    final JobListCallback jobListCallback;

    TokenRefreshCallback(JobListCallback jobListCallback) {
        this.jobListCallback = jobListCallback;
    }

    @Override
    public void taskFailed(String error) {
        LocalBroadcastManager.b(jobListCallback.fragment.getContext()).d(new Intent("jwt_token_expired"));
    }

    @Override
    public void taskSuccessful(String token) {
        // Retry the original call
        jobListCallback.fragment.loadJobs(jobListCallback.timestamp, jobListCallback.direction);
    }
}
