/*
 * Sorts job UUIDs into red, amber and green lists that callers fill, and works out each colour's
 * share of the total. It also queries the Room DAOs for the earliest job time, job locations, and
 * per-tag and per-user breakdowns across all listed jobs. `initData` must run after `selBusiness`
 * is set, so that the status UUIDs exist before `getTagData` or `getUsersData` is called. The
 * combined UUID list is built once, so fill the colour lists before running any query.
 */
package gmail.com.snapfixapp.viewModels

import android.content.Context

import androidx.lifecycle.ViewModel

import app.data.StatusRepository

import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.DashboardTagData
import gmail.com.snapfixapp.model.DashboardUserData
import gmail.com.snapfixapp.model.JobLocationData
import gmail.com.snapfixapp.room.AppDataBase

import app.util.DateUtils

import java.util.Date

class DashboardReportViewModel : ViewModel() {
    // Task UUIDs organized by status
    val redJobUUIDList = ArrayList<String>()
    val amberJobUUIDList = ArrayList<String>()
    val greenJobUUIDList = ArrayList<String>()
    private val allJobUUIDList = ArrayList<String>()

    // Status percentages
    var redPercentage: Float = 0.0f
    var amberPercentage: Float = 0.0f
    var greenPercentage: Float = 0.0f

    // Current business context and status UUIDs
    var selBusiness: Business? = null
    var redUUID: String? = null
    var yellowUUID: String? = null
    var greenUUID: String? = null

    // Tag header UUIDs for dashboard
    var tagHeaderUUID1: String? = null
    var tagHeaderUUID2: String? = null
    var tagHeaderUUID3: String? = null

    // Tag header names for display
    var tagHeaderName1: String? = null
    var tagHeaderName2: String? = null
    var tagHeaderName3: String? = null

    private var statusRepository: StatusRepository? = null

    /**
     * Builds the union of the three lists only while the cache is empty; once it holds any UUID,
     * it is returned unchanged. If all three lists are empty, it stays empty and is rebuilt on
     * every call.
     */
    private fun getAllJobUUUIDList(): ArrayList<String> {
        if (allJobUUIDList.isNotEmpty()) return allJobUUIDList
        if (redJobUUIDList.isNotEmpty()) allJobUUIDList.addAll(redJobUUIDList)
        if (amberJobUUIDList.isNotEmpty()) allJobUUIDList.addAll(amberJobUUIDList)
        if (greenJobUUIDList.isNotEmpty()) allJobUUIDList.addAll(greenJobUUIDList)
        return allJobUUIDList
    }

    /**
     * For example, 3 red, 1 amber and 0 green jobs give 75%, 25% and 0%. The size check stops an
     * empty list from dividing 0 by a zero total.
     */
    fun calculatePercentage() {
        redPercentage = if (redJobUUIDList.size == 0) 0.0f else redJobUUIDList.size * 100.0f / getTotalTaskCount()
        amberPercentage = if (amberJobUUIDList.size == 0) 0.0f else amberJobUUIDList.size * 100.0f / getTotalTaskCount()
        greenPercentage = if (greenJobUUIDList.size == 0) 0.0f else greenJobUUIDList.size * 100.0f / getTotalTaskCount()
    }

    fun getActivityDataRange(context: Context): String {
        // The DAO's earliest time is read as epoch milliseconds for `Date`. The period shown runs
        // from that time to now.
        val earliest = AppDataBase.getInstance().jobDao().getEarliestTime(getAllJobUUUIDList())
        return context.getString(R.string.analytics_activity_period, DateUtils.formatFullMonthDate(Date(earliest)), DateUtils.formatFullMonthDate(Date(System.currentTimeMillis())))
    }

    /**
     * Any DAO exception becomes null, so callers must handle a missing result.
     */
    fun getLocationData(): MutableList<JobLocationData>? = try {
        AppDataBase.getInstance().jobDao().getLocations(getAllJobUUUIDList())
    } catch (e: Exception) {
        null
    }

    fun getTotalTaskCount() = (redJobUUIDList.size + amberJobUUIDList.size + greenJobUUIDList.size)

    fun getTagData(tagHeaderUUID: String): MutableList<DashboardTagData>? = try {
        // If `initData` has not run, a null status UUID throws at `!!`. That exception is caught
        // here, and the method returns null.
        AppDataBase.getInstance().jobTagDao().loadDashboard(getAllJobUUUIDList(), tagHeaderUUID, redUUID!!, yellowUUID!!, greenUUID!!)
    } catch (e: Exception) {
        null
    }

    fun getUsersData(): MutableList<DashboardUserData>? = try {
        AppDataBase.getInstance().userDao().loadDashboard(getAllJobUUUIDList(), selBusiness!!.uuid, redUUID!!, yellowUUID!!, greenUUID!!)
    } catch (e: Exception) {
        null
    }

    fun initData(context: Context) {
        statusRepository = StatusRepository(context)
        // Statuses are looked up by these exact names, and "Amber" goes into `yellowUUID`. A null
        // `selBusiness` throws here, because nothing catches it.
        redUUID = statusRepository!!.getStatusUuid("Red", selBusiness!!.uuid)
        yellowUUID = statusRepository!!.getStatusUuid("Amber", selBusiness!!.uuid)
        greenUUID = statusRepository!!.getStatusUuid("Green", selBusiness!!.uuid)
    }
}
