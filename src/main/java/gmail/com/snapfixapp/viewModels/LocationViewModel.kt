package gmail.com.snapfixapp.viewModels

import android.app.Application
import android.location.Location

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import livedata.LocationLiveData

class LocationViewModel(application: Application) : AndroidViewModel(application) {
    private val locationData = LocationLiveData(application)
    var userLocation: Location? = null
    /**
     * Observers get the location through the LiveData type, not through LocationLiveData itself.
     */
    val getLocationData: LiveData<Location> = locationData
}
