package app.syledor;

import app.async.TokenRefresher;

import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.network.CommonResponse;

import java.util.ArrayList;

import app.sync.ResponseCallback;

/**
 * Handles one schedule page response. It keeps the fragment, direction and timestamp so the same
 * page can be requested again after a token refresh.
 */
class JobListCallback implements ResponseCallback {
    final ScheduleFragment fragment;
    final long timestamp;
    final int direction;

    JobListCallback(ScheduleFragment fragment, int direction, long timestamp) {
        this.fragment = fragment;
        this.direction = direction;
        this.timestamp = timestamp;
    }

    @Override
    public void onResponse(CommonResponse response, String tag) {

        // A null response or another tag changes nothing, the spinner included.
        if (response == null || !tag.equalsIgnoreCase("schedule_job_list_v3")) {
            return;
        }

        // Paging responses that arrive during a full reload are dropped
        if (fragment.isReloading && direction != 0) {
            fragment.pagingListener.resetPrefetch();
            fragment.pagingListener.resetLoading();
            return;
        }

        if (response.getSuccess()) {

            if (fragment.isReloading) {
                fragment.canLoadNewer = true;
                fragment.canLoadOlder = true;
            }

            if (direction == 2 || direction == 0) {
                fragment.canLoadNewer = true;
            }
            if (direction == 1) {
                fragment.canLoadOlder = true;
            }

            ArrayList<Job> jobs = (ArrayList<Job>) response.getData();
            fragment.showJobs(jobs, false, direction);

            // A first page with fewer than 8 jobs immediately asks for the next page in direction
            // 2, so a short list is topped up without a scroll. The listener counts it as its own
            // near-end load, so a scroll before that page's reply asks for no second one.
            if (direction == 0 && jobs.size() < 8) {
                fragment.pagingListener.loadTriggered = true;
                fragment.pagingListener.onNearEnd();
            }

        } else {
            // Session expired: refresh the token and retry
            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                new TokenRefresher(fragment.getContext(), new TokenRefreshCallback2(this));
            } else {
                // Reset pagination flags if not reloading
                if (fragment.pagingListener != null && !fragment.isReloading) {
                    if (direction == 2 || direction == 0) {
                        fragment.pagingListener.resetLoading();
                    }
                    if (direction == 1) {
                        fragment.pagingListener.resetPrefetch();
                    }
                }

                // Handle empty results
                try {
                    // Only these two messages count as an empty result; any other failure leaves
                    // the list untouched. An empty result closes paging in that direction until a
                    // reload.
                    if (response.getMessage().equalsIgnoreCase("no jobs found") ||
                            response.getMessage().equalsIgnoreCase("user is not associated with any business yet!")) {
                        fragment.showJobs(new ArrayList<>(), true, direction);
                        if (direction == 2 || direction == 0) {
                            fragment.canLoadNewer = false;
                        }
                        if (direction == 1) {
                            fragment.canLoadOlder = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs for every handled response, including the expired-token branch, before any retry
        // has answered.
        fragment.stopRefreshing();
    }
}
