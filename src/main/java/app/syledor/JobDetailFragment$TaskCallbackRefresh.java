package app.syledor;

import app.async.TokenRefresher;

/**
 * Reruns removeTaskReminder2 after a successful token refresh. A failed refresh does nothing.
 */
class JobDetailFragment$TaskCallbackRefresh implements TokenRefresher.TokenListener {
    final JobDetailFragment fragment;

    JobDetailFragment$TaskCallbackRefresh(JobDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void taskSuccessful(String message) {
        fragment.removeTaskReminder2();
    }

    @Override
    public void taskFailed(String message) {
    }
}
