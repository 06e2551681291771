package gmail.com.snapfixapp.viewModels

import android.app.Application
import android.location.Location

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import livedata.TaskState

class LocationViewModel(application: Application) : AndroidViewModel(application) {
    private val locationData = TaskState(application)
    var userLocation: Location? = null
    /**
     * Observers get the location through the LiveData type, not through TaskState itself.
     */
    val getLocationData: LiveData<Location> = locationData
}
