package app.dao

import gmail.com.snapfixapp.model.UserGdpr

interface UserGdprDao {
    fun saveAll(items: ArrayList<UserGdpr>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    /**
     * Returns null when the user has no row.
     */
    fun findByUser(userUuid: String): UserGdpr?

    fun getRecent(limit: Int): List<UserGdpr>

    fun insert(userGdpr: UserGdpr)
}
