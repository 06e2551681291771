/*
 * Calls the download screen's reloadData once a session refresh succeeds, so the download flow
 * starts again from the beginning.
 */
package gmail.com.snapfixapp.activity;

import app.util.SessionRefresher;

class GroupDataTokenRefreshListener implements SessionRefresher.SuccessListener {
    final DownloadDataActivity activity;

    GroupDataTokenRefreshListener(DownloadDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.reloadData();
    }
}
