package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.LocationRequest;

import io.nlopez.smartlocation.SmartLocation;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.common.ConnectionResult;

/**
 * Checks the current location state first and only queries the settings API when it is off.
 * RESOLUTION_REQUIRED opens a system prompt whose outcome arrives only through onActivityResult, so
 * the host activity must forward its results here.
 */
public class LocationSettingsHelper {
    private FragmentActivity activity;
    private GoogleApiClient apiClient;
    private SettingsListener listener;

    public LocationSettingsHelper(FragmentActivity activity) {
        this.activity = activity;
        // The client is built in the constructor, so it exists before any check can run.
        buildApiClient();
    }

    /**
     * This method checks the location settings (like enabling location services and other settings)
     * If successful, it will trigger the appropriate listener callback.
     * If failure occurs, it attempts to resolve the settings failure by prompting the user
     *
     * @param listener The listener to handle success and failure after checking location settings.
     */
    public void checkLocationSettings(SettingsListener listener) {
        // Kept in a field because the answer to the prompt arrives later, in onActivityResult.
        // Each call replaces the previous listener.
        this.listener = listener;

        // Check if location services are already enabled
        if (SmartLocation.with(activity).location().state().locationServicesEnabled()) {
            if (this.listener != null) listener.onSuccess();
            return;
        }

        // Proceed to check Google Play Services location settings if location services are not enabled
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        request.setInterval(30 * 1000);
        request.setFastestInterval(5 * 1000);

        LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder().addLocationRequest(request);
        settingsBuilder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsBuilder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                locationSettingsResult.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        if (LocationSettingsHelper.this.listener != null) {
                            LocationSettingsHelper.this.listener.onSuccess();
                        }
                        break;
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // This request code must match the one checked in onActivityResult, or
                            // the prompt's outcome is never reported.
                            status.startResolutionForResult(LocationSettingsHelper.this.activity, 39014);
                        } catch (IntentSender.SendIntentException e) {
                            if (LocationSettingsHelper.this.listener != null) {
                                LocationSettingsHelper.this.listener.onFailure();
                            }
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        if (LocationSettingsHelper.this.listener != null) {
                            LocationSettingsHelper.this.listener.onFailure();
                        }
                        break;
                }
            }
        });
    }

    /**
     * This method initializes the Google API client with location services.
     * The apiClient is connected to LocationServices for location settings check.
     */
    public void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {

                    }
                }).addApi(LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {

                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {

                    }
                }).build();
    }

    /**
     * This method handles the result of the activity that prompts the user to change location settings.
     * It checks if the location settings were successfully changed.
     *
     * @param requestCode The request code of the activity result.
     * @param resultCode  The result code of the activity result.
     * @param data        The intent containing data returned from the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so the host can forward every activity
        // result here.
        if (requestCode == 39014) {
            // Any result other than RESULT_OK, including the user backing out, is reported as a
            // failure.
            if (resultCode == Activity.RESULT_OK) {
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {

                if (listener != null) {
                    listener.onFailure();
                }
            }
        }
    }

    /**
     * The SettingsListener interface defines the callback methods to handle success and failure
     * of location settings checks. It enables the calling class to respond to location settings changes.
     */
    public interface SettingsListener {
        void onSuccess();

        void onFailure();
    }
}
