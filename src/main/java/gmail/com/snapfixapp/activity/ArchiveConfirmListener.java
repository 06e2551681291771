/*
 * Handles the confirm button of an archive dialog. onClick makes a single-thread executor, and on
 * it the jobs of the fragment on the current view pager page are copied and passed to the view
 * model's archiveSelected. An ArchiveDoneRunnable is then posted to the main looper. That runnable
 * gets the executor so it can shut it down once the archive call has returned.
 */
package gmail.com.snapfixapp.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import gmail.com.snapfixapp.model.Job;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ArchiveConfirmListener implements DialogInterface.OnClickListener {
    final TaskListingActivity activity;

    ArchiveConfirmListener(TaskListingActivity taskListingActivity) {
        activity = taskListingActivity;
    }

    /**
     * Runs on the executor thread. The fragment's jobs are copied into a new ArrayList, so the
     * view model works on its own list rather than the fragment's.
     */
    private void archiveInBackground(Handler mainHandler, ExecutorService service) {
        //pass selected items to be archived
        ArrayList<Job> jobUuids = new ArrayList<>(
                activity.dataManager.getFragment(
                        activity.binding20.viewPager.getCurrentItem()
                ).getJobs()
        );
        activity.taskViewModel.archiveSelected(jobUuids);
        mainHandler.post(new ArchiveDoneRunnable(this, service));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // create background thread
        ExecutorService taskExecutor = Executors.newSingleThreadScheduledExecutor();
        // The handler is bound to the main looper while still on the UI thread, so the background
        // step can post its UI work back to the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        taskExecutor.execute(() -> {
            archiveInBackground(mainHandler, taskExecutor);
        });
    }
}
