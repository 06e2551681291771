/*
 * Declares storage for LogBusinessViewedUser records, which are looked up, updated and deleted by
 * a business uuid and user uuid pair rather than by a single uuid.
 */
package app.dao

import gmail.com.snapfixapp.model.LogBusinessViewedUser

interface LogBusinessViewedUserDao {
    fun saveAll(items: ArrayList<LogBusinessViewedUser>)

    /**
     * The row is picked by both uuids, and the Int here is named keep rather than sync.
     */
    fun updateSyncStatus(businessUuid: String, userUuid: String, keep: Int)

    fun findByBusinessAndUser(businessUuid: String, userUuid: String): LogBusinessViewedUser?

    fun deleteAll()

    fun getUnsynced(limit: Int): List<LogBusinessViewedUser>

    fun deleteViewedLog(businessUuid: String, userUuid: String)

    fun insert(log: LogBusinessViewedUser)

    fun getLimited(limit: Int): List<LogBusinessViewedUser>
}
