/*
 * Finishes an archive started by ArchiveConfirmListener, running on the main thread. It shuts down
 * the executor that ran the archive, then shows the refresh spinner and asks the view model to
 * reload the job grid.
 */
package gmail.com.snapfixapp.activity;

import java.util.concurrent.ExecutorService;

class ArchiveDoneRunnable implements Runnable {
    private final ArchiveConfirmListener outer;
    private final ExecutorService service;

    ArchiveDoneRunnable(ArchiveConfirmListener listener, ExecutorService executorService) {
        outer = listener;
        service = executorService;
    }

    @Override
    public void run() {
        // shutdown service
        if (!service.isShutdown()) service.shutdown();

        // reload job list
        outer.activity.binding20.swipeRefreshLayout.setRefreshing(true);
        // The spinner is switched on before the reload call, so the list shows as refreshing while
        // the view model reloads it.
        outer.activity.taskViewModel.getTaskListGridInitial();
    }
}
