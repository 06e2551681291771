/*
 * Declares storage for UserGdpr records: bulk and single writes, clearing and deletes, a sync flag
 * per uuid, unsynced reads by limit, and a nullable lookup by user uuid.
 */
package app.dao

import gmail.com.snapfixapp.model.UserGdpr

interface UserGdprDao {
    fun insertAll(items: ArrayList<UserGdpr>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun findByUser(userUuid: String): UserGdpr?

    fun getUnsynced(limit: Int): List<UserGdpr>

    fun insert(userGdpr: UserGdpr)

    fun saveAll(items: ArrayList<UserGdpr>)
}
