/*
 * Declares storage for LogJobViewedUser records keyed by a job uuid and user uuid pair. It covers
 * bulk save, a sync flag update, a nullable lookup by the pair, deletes, inserts and unsynced
 * reads.
 */
package app.dao

import gmail.com.snapfixapp.model.LogJobViewedUser

interface LogJobViewedUserDao {
    fun saveAll(items: ArrayList<LogJobViewedUser>)

    fun updateSyncStatus(jobUuid: String, userUuid: String, keep: Int)

    fun findByJobAndUser(jobUuid: String, userUuid: String): LogJobViewedUser?

    fun deleteAll()

    fun insert(log: LogJobViewedUser)

    fun getUnsynced(limit: Int): List<LogJobViewedUser>
}
