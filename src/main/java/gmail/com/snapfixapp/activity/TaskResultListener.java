/*
 * Token refresh callback for the task list. A successful refresh calls fetchJobs(false) on the
 * activity, and a failure does nothing, so the current list stays as it is.
 */
package gmail.com.snapfixapp.activity;

import app.async.TokenRefresher;

class TaskResultListener implements TokenRefresher.TokenListener {
    private final TaskListingActivity activity;

    TaskResultListener(TaskListingActivity taskListingActivity) {
        activity = taskListingActivity;
    }

    @Override
    public void taskSuccessful(String success) {
        activity.fetchJobs(false);
    }

    @Override
    public void taskFailed(String error) {
        // No action needed if retrieval failed
    }
}
