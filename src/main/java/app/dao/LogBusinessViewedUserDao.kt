package app.dao

import gmail.com.snapfixapp.model.LogBusinessViewedUser

interface LogBusinessViewedUserDao {
    fun saveAll(items: ArrayList<LogBusinessViewedUser>)

    /**
     * Pruning is scoped to one business and user pair, and keep is its only size argument.
     */
    fun pruneBusinessViews(businessUuid: String, userUuid: String, keep: Int)

    fun findByBusinessAndUser(businessUuid: String, userUuid: String): LogBusinessViewedUser?

    fun clearAll()

    fun getRecent(limit: Int): List<LogBusinessViewedUser>

    fun deleteByBusinessAndUser(businessUuid: String, userUuid: String)

    fun insert(log: LogBusinessViewedUser)
}
