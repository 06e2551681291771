package app.syledor;

import app.async.TokenRefresher;

/**
 * Reruns setTaskReminder2 with the same three captured arguments once the token refresh succeeds.
 * A failed refresh drops the call without notice.
 */
class JobDetailFragment$TaskCallbackWithArgs implements TokenRefresher.TokenListener {
    final JobDetailFragment fragment;
    final String first;
    final String second;
    final String third;

    JobDetailFragment$TaskCallbackWithArgs(JobDetailFragment fragment, String first, String second, String third) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void taskSuccessful(String message) {
        fragment.setTaskReminder2(first, second, third);
    }

    @Override
    public void taskFailed(String message) {
    }
}
