/*
 * Fetches job and business updates in the background and ends each cycle by arming an alarm.
 * onStartCommand checks for a stored user UUID and for network, then fetchJobUpdates runs
 * SyncManager and turns the result into local broadcasts. An expired token goes through
 * refreshAuthToken and back to fetchJobUpdates, and other failures are retried a limited number of
 * times. Most paths end in scheduleReload, which closes the database and clears syncRunning; a
 * failed token refresh instead broadcasts and stops the service. syncRunning, retryCount, prefs
 * and the database handle are shared across these callbacks.
 */
package gmail.com.snapfixapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.async.TokenRefresher;

import app.session.LocalDatabase;

import app.sync.SyncManager;

import app.util.AlarmScheduler;
import app.util.NetworkHelper;
import app.util.PreferenceStore;
import app.util.UpdateBroadcaster;

import gmail.com.snapfixapp.model.ApiResponseObserver;
import gmail.com.snapfixapp.model.ConstantData;

import java.util.ArrayList;

public class DataUpdateService extends Service {

    /**
     * Delay handed to AlarmScheduler each time a cycle ends in scheduleReload.
     */
    private final int reloadDelaySeconds = 120;
    /**
     * Prevents overlapping fetches when onStartCommand arrives during a sync. It is cleared by
     * scheduleReload.
     */
    private boolean syncRunning = false;
    /**
     * Counts failed SyncManager results within one cycle. It is reset only when onStartCommand
     * begins a cycle, so token refreshes do not reset it.
     */
    private int retryCount = 0;
    private PreferenceStore session;
    private LocalDatabase dataManager;
    private SharedPreferences prefs;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // prefs and session are rebuilt on every start command because fetchJobUpdates and
        // scheduleReload read them later in the cycle.
        prefs = getSharedPreferences(
                "gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        session = new PreferenceStore(getServiceContext());

        if (!syncRunning) {
            String uuid = prefs.getString("UserUUID", "");
            // With no stored user UUID, no fetch runs, but scheduleReload still arms the next
            // alarm so the check repeats later.
            if (uuid.equals("")) {
                scheduleReload();
            } else {
                syncRunning = true;

                dataManager = new LocalDatabase(getServiceContext());
                retryCount = 0;

                if (!NetworkHelper.isNetworkAvailable(getServiceContext())) {
                    logMessage("No internet");
                    scheduleReload();
                } else {
                    fetchJobUpdates();
                }
            }
        } else {
            logMessage("onStartCommand ELSE");
        }

        // START_NOT_STICKY means the system does not recreate this service on its own after
        // killing it.
        return Service.START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    private Context getServiceContext() {
        return this;
    }

    /**
     * Keeps the running flag set while refreshing. On failure it sends a jwt_token_expired local
     * broadcast and stops the service. On success it fetches again.
     */
    private void refreshAuthToken() {
        syncRunning = true;
        new TokenRefresher(
                getServiceContext(),
                new TokenRefresher.TokenListener() {
                    @Override
                    public void taskFailed(String errorMsg) {
                        Intent intent = new Intent("jwt_token_expired");
                        LocalBroadcastManager.getInstance(getServiceContext()).sendBroadcast(intent);
                        if (dataManager != null) {
                            dataManager.close();
                        }
                        stopSelf();
                    }

                    @Override
                    public void taskSuccessful(String success) {
                        fetchJobUpdates();
                    }
                });
    }

    private void scheduleReload() {

        // Each cycle opens its own LocalDatabase in onStartCommand, so the handle is closed when
        // the cycle ends.
        if (dataManager != null) {
            dataManager.close();
        }
        syncRunning = false;

        // While isReloadingData is set, this returns early after closing the database and
        // clearing syncRunning: no alarm is armed.
        if (prefs.getBoolean("isReloadingData", false)) return;
        if (!prefs.getBoolean("isReloadingData", false))
            AlarmScheduler.scheduleAlarm(getServiceContext(), reloadDelaySeconds);
    }


    private void logMessage(String msg) {
        Log.i("DataUpdateService", msg);
    }

    private void fetchJobUpdates() {

        // Checked again because this is also reached from the retry and token-refresh paths, where
        // the network may have dropped since onStartCommand.
        if (!NetworkHelper.isNetworkAvailable(getServiceContext())) {
            logMessage("No internet");
            scheduleReload();
            return;

        }

        // No sync runs while isReloadingData is set or when isInitialBusinessLoadEmpty returns
        // false; the cycle just ends through scheduleReload.
        if (prefs.getBoolean("isReloadingData", false) || !session.isInitialBusinessLoadEmpty()) {
            scheduleReload();
        } else {
            SyncManager manager = new SyncManager();
            manager.startSync(getServiceContext(), false, new SyncManager.SyncCallback() {
                @Override
                public void onResult(ApiResponseObserver data) {

                    // A null result fails both tests and falls into the retry branch.
                    if (data != null && data.resultCode == ConstantData.CODE_SUCCESS) {
                        logMessage("DataUpdateService-Success");

                        // Red alerts and isJobUpdated both send code 2201, so one result can
                        // deliver that broadcast twice.
                        if (data.jobUuidRedAlertList != null && data.jobUuidRedAlertList.size() > 0) {
                            UpdateBroadcaster.sendUpdateBroadcast(getServiceContext(), 2201, "");
                        }

                        if (data.listJobUpdateUUID != null && data.listJobUpdateUUID.size() > 0) {
                            Intent intent = new Intent();
                            intent.setAction("job_data_update_service");
                            // The cast needs listJobUpdateUUID to be an ArrayList at runtime; any
                            // other List type throws ClassCastException here.
                            intent.putStringArrayListExtra("jobUuid_list", (ArrayList<String>) data.listJobUpdateUUID);
                            LocalBroadcastManager.getInstance(DataUpdateService.this).sendBroadcast(intent);
                        }
                        if (data.isJobUpdated) {
                            UpdateBroadcaster.sendUpdateBroadcast(getServiceContext(), 2201, "");
                        }
                        if (data.isBusinessUpdated) {
                            UpdateBroadcaster.sendUpdateBroadcast(getServiceContext(), 2202, "");
                        }
                        if (data.isRemovedFromBusiness) {
                            UpdateBroadcaster.sendUpdateBroadcast(getServiceContext(), 2204, "");
                        }

                        // A successful result ends the cycle without fetching again.
                        scheduleReload();
                    } else if (data != null && data.resultCode == ConstantData.CODE_TOKEN_EXPIRED) {
                        // expired token: refresh it, then fetch again
                        refreshAuthToken();
                    } else {
                        logMessage("DataUpdateService-Fail");
                        // Example: retryCount starts at 0. Failures one to three make it 1, 2 and
                        // 3 and fetch again. The fourth failure makes it 4, which exceeds 3 and
                        // ends the cycle, so a cycle makes at most four attempts.
                        retryCount++;
                        if (retryCount > 3) {
                            scheduleReload();
                        } else {
                            fetchJobUpdates();
                        }
                    }
                }
            });

        }
    }
}
