package livedata

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

/**
 * The device's location for as long as someone observes it: the last known fix first, then every
 * update of the fused location provider. Updates stop when the last observer goes. The screens ask
 * for the location permission before they observe.
 */
class LocationLiveData(context: Context) : LiveData<Location>() {

    private val client = LocationServices.getFusedLocationProviderClient(context)

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            for (location in result.locations) {
                value = location
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onActive() {
        super.onActive()
        client.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) value = location
        }
        client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
    }

    override fun onInactive() {
        super.onInactive()
        client.removeLocationUpdates(callback)
    }

    companion object {
        /** A fix every 10 s, at most every 5 s, as precise as the device can. */
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }
}
