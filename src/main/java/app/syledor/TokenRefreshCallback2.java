/*
 * Receives the outcome of the token refresh that JobListCallback starts for an expired token:
 * success repeats loadJobs with the saved timestamp and direction, and failure sends a local
 * jwt_token_expired broadcast.
 */
package app.syledor;

import app.async.TokenRefresher;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;

class TokenRefreshCallback2 implements TokenRefresher.TokenListener {
    final JobListCallback jobListCallback;

    TokenRefreshCallback2(JobListCallback jobListCallback) {
        this.jobListCallback = jobListCallback;
    }

    @Override
    public void taskFailed(String error) {
        LocalBroadcastManager.getInstance(jobListCallback.fragment.getContext()).sendBroadcast(new Intent("jwt_token_expired"));
    }

    @Override
    public void taskSuccessful(String token) {
        // Retry the original call
        jobListCallback.fragment.loadJobs(jobListCallback.timestamp, jobListCallback.direction);
    }
}
