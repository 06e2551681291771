package app.dao

import gmail.com.snapfixapp.model.JobNotif

/**
 * Job notifications support only bulk save, reads of the latest rows, sync updates and deletes by
 * uuid.
 */
interface JobNotifDao {
    fun saveAll(items: ArrayList<JobNotif>)

    fun getLatest(limit: Int): List<JobNotif>

    fun updateSync(uuid: String, sync: Int)

    fun deleteByUuid(uuid: String)
}
