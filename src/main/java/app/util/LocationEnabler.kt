/*
 * Makes sure device location is on, prompting the user when it is not. ensureLocationEnabled
 * reports true at once if the GPS provider is enabled. Otherwise it asks the Play services
 * settings client to check the prebuilt request: success reports true, and failure goes to
 * handleResolutionFailure. That method reports false first, then either starts the system
 * resolution dialog or shows a toast.
 */
package app.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import android.util.Log
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import gmail.com.snapfixapp.R
import livedata.LocationLiveData
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient

class LocationEnabler(private val context: Context) {
    private val settingsClient: SettingsClient = LocationServices.getSettingsClient(context)
    private val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Built once in init from LocationLiveData's shared request and reused by every settings
     * check.
     */
    private val locationRequest: LocationSettingsRequest

    init {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationLiveData.locationRequest)
        locationRequest = builder.build()
        builder.setAlwaysShow(true)
    }

    /**
     * The callback may be null, in which case only the side effects remain. On the settings-check
     * path the context must be an Activity, because the listeners are scoped to it and the cast
     * fails otherwise.
     */
    fun ensureLocationEnabled(callback: LocationCallback?) {
        // Check if GPS provider is enabled directly
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        // Only the GPS provider is tested here, so a device with only network location still goes
        // through the settings check.
        if (isGpsEnabled) {
            callback?.onResult(true)
        } else {
            val settingsRequest = settingsClient.checkLocationSettings(locationRequest)
            settingsRequest
                .addOnSuccessListener(context as Activity) { _ -> callback?.onResult(true) }
                .addOnFailureListener(context) { exception ->
                    handleResolutionFailure(callback, exception)
                }
        }
    }

    private fun handleResolutionFailure(callback: LocationCallback?, exception: Exception) {
        callback?.onResult(false) // Location enabled process isn't completed yet

        // Only codes 6 and 8502 trigger further action. Any other status ends with just the false
        // already reported.
        val apiStatusCode = (exception as ApiException).statusCode
        when (apiStatusCode) {
            // Resolution required
            6 -> {
                try {
                    // The user's answer goes to the activity's result callback with request code
                    // 1001. This class never receives it, so the earlier false stands until
                    // ensureLocationEnabled runs again.
                    val rae = exception as ResolvableApiException
                    // Provide the user with a dialog to enable the settings.
                    rae.startResolutionForResult(context as Activity, 1001)
                } catch (sie: IntentSender.SendIntentException) {
                    Log.i(ContentValues.TAG, "PendingIntent unable to execute request.")
                }
            }

            // Settings change unavailable
            8502 -> {
                val errorMessage = context.getString(R.string.enable_location_services_from_settings)
                Log.e(ContentValues.TAG, errorMessage)
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Queries the provider on every access, so the value can change between reads.
     */
    val isGpsEnabled: Boolean
        get() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * Receives true once location is confirmed on, and false whenever the settings check fails.
     */
    interface LocationCallback {
        fun onResult(isEnabled: Boolean)
    }

}
