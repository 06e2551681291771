/*
 * Resolves a status name to the uuid of the matching status in a business, returning an empty
 * string when no status matches.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import app.dao.StatusDao
import gmail.com.snapfixapp.model.Status
import gmail.com.snapfixapp.room.AppDataBase

class StatusRepository(context: Context) {
    private val statusDao: StatusDao = AppDataBase.getOrCreate(context).statusDao()
    private val preferences: SharedPreferences =
        context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)

    fun getStatusUuid(name: String, businessUUID: String): String {
        // The first lookup matches the given name against the status code; only the Amber fallback
        // matches by name.
        var status: Status? = statusDao.findByJobAndCode(businessUUID, name)
        // "Amber" may be stored under the older name "Yellow".
        if (status == null && "Amber" == name) {
            status = statusDao.findByJobAndName(businessUUID, "Yellow")
        }
        return if (status != null) status.uuid else ""
    }
}
