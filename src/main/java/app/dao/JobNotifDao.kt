/*
 * Declares writes and reads for JobNotif records: two bulk writes from an ArrayList, unsynced rows
 * by limit, a sync flag update by uuid, and a delete keyed by one uuid string.
 */
package app.dao

import gmail.com.snapfixapp.model.JobNotif

interface JobNotifDao {
    fun saveAll(items: ArrayList<JobNotif>)

    fun getUnsynced(limit: Int): List<JobNotif>

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteByBusinessUuid(uuid: String)

    fun insertAll(items: ArrayList<JobNotif>)
}
