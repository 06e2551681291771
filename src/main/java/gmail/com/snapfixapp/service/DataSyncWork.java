/*
 * Asks the app to start DataSyncService from a WorkManager worker. The run reports success when
 * the start call returned normally, and retry when it threw IllegalStateException, so WorkManager
 * runs the work again later.
 */
package gmail.com.snapfixapp.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util.AppLogger;

public class DataSyncWork extends Worker {

    public DataSyncWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        startSyncService();
        // syncStarted is set only inside startSyncService, so that call must come first; otherwise
        // the result is always retry.
        return syncStarted ? Result.success() : Result.retry();
    }

    private boolean syncStarted;

    public void startSyncService() {
        try {
            Intent sentIntent = new Intent(getApplicationContext(), DataSyncService.class);
            getApplicationContext().startService(sentIntent);
            syncStarted = true;
        } catch (IllegalStateException ex) {

            // startService throws IllegalStateException when the app may not start a service from
            // the background; syncStarted then stays false.
            AppLogger.logError("BaseActivity not able to start sync service: " + ex.getLocalizedMessage());
        }
    }
}
