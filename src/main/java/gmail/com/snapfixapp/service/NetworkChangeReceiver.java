/*
 * On each connectivity broadcast, when the network is available, the receiver starts
 * DataSyncService, relaunches a pending initial business load and starts a SyncManager sync. Both
 * context-taking constructors set ignoreChange, so the first broadcast after creation does
 * nothing, and every onReceive call clears the flag afterwards. Instances from the no-arg
 * constructor keep enabled false and never start anything.
 */
package gmail.com.snapfixapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util.NetworkHelper;
import app.util.PreferenceStore;

import app.sync.SyncManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private boolean ignoreChange;
    public boolean enabled;
    private Context context;
    private PreferenceStore taskStore;

    public NetworkChangeReceiver() {
    }

    /**
     * Only runs when a store and context were supplied and the stored initial business load list
     * is not empty. It launches BusinessJobDataService for the first entry only.
     */
    private void restartBusinessJobs() {

        if (ignoreChange) {
            return;
        }

        if(taskStore != null){
            if(!taskStore.isInitialBusinessLoadEmpty()){
                if(context != null){
                    BusinessJobDataService.launch(context, taskStore.getFirstInitialBusinessLoad());
                }
            }
        }
    }

    private void logMessage(String message) {
        Log.e("pending_tasks", message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The network must be available, the flag from construction must already be cleared,
            // and the receiver must be enabled. Starting a service may throw
            // IllegalStateException, which is caught below.
            if (NetworkHelper.isNetworkAvailable(context) && !ignoreChange && enabled) {
                logMessage("Network connected");

                /* Start sync service */
                Intent si = new Intent(context, DataSyncService.class);
                context.startService(si);

                /* Restart business listing service */
                restartBusinessJobs();

                new SyncManager().startSync(context, false, null);
            } else logMessage("Network dis-connected");
        }catch(IllegalStateException e){
            e.printStackTrace();
        }
        // Cleared after every broadcast, whether or not it was handled, so only the first one is
        // skipped.
        ignoreChange = false;
    }

    public NetworkChangeReceiver(Context context) {
        this.taskStore = new PreferenceStore(context);
        this.context = context;
        this.ignoreChange = true;
        this.enabled = true;
    }

    public NetworkChangeReceiver(Context context, Boolean enabled) {
        this.taskStore = new PreferenceStore(context);
        this.context = context;
        this.ignoreChange = true;
        this.enabled = enabled;
    }
}
