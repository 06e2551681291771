/*
 * Checks a report URL before sharing it. run sends a HEAD request with redirects turned off and
 * passes whether the status was 200 OK to an ExportRunnable on the UI thread. ExportRunnable reads
 * this task's activity, url, format and dialog fields. On any exception the UI thread shuts down
 * and clears the activity's executor, closes the loading dialog and shows an error dialog. It does
 * none of this if that executor is already null or shut down.
 */
package gmail.com.snapfixapp.activity;

import java.net.HttpURLConnection;
import java.net.URL;

import app.dialog.LoadingDialog;
import app.util.DialogUtils;
import gmail.com.snapfixapp.R;

class UrlCheckTask implements Runnable {
    final TaskListingActivity activity;
    final String url;
    final String format;
    final LoadingDialog dialog;

    UrlCheckTask(TaskListingActivity taskListingActivity, String reportUrl, String reportFormat, LoadingDialog loadingDialog) {
        activity = taskListingActivity;
        url = reportUrl;
        format = reportFormat;
        dialog = loadingDialog;
    }

    @Override
    public void run() {
        try {
            // setFollowRedirects is static, so it turns off redirects for every HttpURLConnection
            // created after it, not only this one. A redirect therefore comes back as a 3xx code
            // and counts as not OK.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection con =
                    (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("HEAD");
            System.out.println(con.getResponseCode());
            // The second getResponseCode call returns the code already read for the same response;
            // it does not send another request.
            boolean statusCodeOK = con.getResponseCode() == HttpURLConnection.HTTP_OK;

            // check result from main thread
            activity.runOnUiThread(new ExportRunnable(this, statusCodeOK));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed check ends the checks and tells the user, unless they were already stopped.
            activity.runOnUiThread(() -> {
                if (activity.executor == null || activity.executor.isShutdown()) {
                    return;
                }
                activity.executor.shutdown();
                activity.executor = null;
                dialog.dismiss();
                DialogUtils.showHtmlDialog(activity, activity.getString(R.string.something_went_wrong));
            });
        }
    }
}
