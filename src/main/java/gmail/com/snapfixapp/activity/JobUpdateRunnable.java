/*
 * Main-thread step that ends a background job update. It tells the view model about a JobUpdate
 * status, stops the refresh spinner, and then shuts down the executor it was given if that is not
 * already shut down.
 */
package gmail.com.snapfixapp.activity;

import java.util.concurrent.ExecutorService;

class JobUpdateRunnable implements Runnable {
    private final TaskListingActivity activity;
    private final ExecutorService service;

    JobUpdateRunnable(TaskListingActivity taskListingActivity, ExecutorService executorService) {
        activity = taskListingActivity;
        service = executorService;
    }

    @Override
    public void run() {
        //refresh
        activity.taskViewModel.updateStatus("JobUpdate");
        activity.binding20.swipeRefreshLayout.setRefreshing(false);

        //shutdown the service
        if (!service.isShutdown()) {
            service.shutdown();
        }
    }
}
