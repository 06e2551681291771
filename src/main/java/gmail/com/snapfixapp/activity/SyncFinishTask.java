/*
 * Posted to the main looper once table data is inserted; completes the activity's login, then
 * shuts down the executor that did the insert unless already shut.
 */
package gmail.com.snapfixapp.activity;

import java.util.concurrent.ExecutorService;

class SyncFinishTask implements Runnable {
    final ConfigureSnapfixActivity activity;
    final ExecutorService service;

    SyncFinishTask(ConfigureSnapfixActivity activity, ExecutorService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void run() {
        activity.completeLogin();
        if (!service.isShutdown()) {
            service.shutdown();
        }
    }
}
