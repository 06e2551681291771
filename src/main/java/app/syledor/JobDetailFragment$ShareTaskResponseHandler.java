package app.syledor;

import android.content.Intent;

import app.async.TokenRefresher;
import app.sync.ResponseCallback;
import app.util.AppLogger;

import gmail.com.snapfixapp.model.ShareTaskURL;
import gmail.com.snapfixapp.network.CommonResponse;

/**
 * Handles the generate_task_url reply for one task. Null responses and other api codes are ignored
 * and leave the progress dialog showing.
 */
class JobDetailFragment$ShareTaskResponseHandler implements ResponseCallback {
    final JobDetailFragment fragment;
    final long taskId;

    JobDetailFragment$ShareTaskResponseHandler(JobDetailFragment fragment, long taskId) {
        this.fragment = fragment;
        this.taskId = taskId;
    }

    @Override
    public void onResponse(CommonResponse response, String apiCode) {
        if (response != null) {
            if (apiCode.equalsIgnoreCase("generate_task_url")) {
                fragment.progressDialog.dismiss();
                if (response.getSuccess()) {
                    ShareTaskURL shareTask = (ShareTaskURL) response.getData();
                    // A successful reply without a URL closes the dialog but opens no share sheet.
                    if (shareTask.getShareURL() != null) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.SUBJECT", "Share");
                        intent.putExtra("android.intent.extra.TEXT", shareTask.getShareURL());
                        fragment.startActivity(Intent.createChooser(intent, "Share"));
                    }
                } else if (!response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                    AppLogger.logError(response.getMessage());
                } else if (fragment.getContext() != null) {
                    new TokenRefresher(fragment.requireActivity(), fragment.getContext(), fragment.getChildFragmentManager(), new JobDetailFragment$ShareTaskResponseHandler$ExpiredTokenCallback(this));
                }
            }
        }
    }
}
