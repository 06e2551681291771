package app.syledor;

import app.async.TokenRefresher;

import java.util.Date;

/**
 * Retries copyJobToDate with the captured date and keepAssignee after a successful token refresh.
 * A failed refresh is ignored.
 */
class JobDetailFragment$TaskCallbackWithDate implements TokenRefresher.TokenListener {
    final JobDetailFragment fragment;
    final Date date;
    final boolean keepAssignee;

    JobDetailFragment$TaskCallbackWithDate(JobDetailFragment fragment, Date date, boolean keepAssignee) {
        this.fragment = fragment;
        this.date = date;
        this.keepAssignee = keepAssignee;
    }

    @Override
    public void taskSuccessful(String message) {
        fragment.copyJobToDate(date, keepAssignee);
    }

    @Override
    public void taskFailed(String message) {
    }
}
