package app.dao

import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.BusinessListViewData
import gmail.com.snapfixapp.model.BusinessUpdateCountData

interface BusinessDao {
    fun saveAll(items: ArrayList<Business>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    fun updateField(uuid: String, value: String)

    /**
     * The timestamp is a Long, the same type as the since argument of getUpdateCounts.
     */
    fun updateTimestamp(uuid: String, timestamp: Long)

    fun insert(business: Business)

    fun getUpdateCounts(since: Long): List<BusinessUpdateCountData>

    fun deleteByUuid(uuid: String)

    fun listIdsByUser(userUuid: String, role: String): List<String>

    fun getRecent(limit: Int): List<Business>

    /**
     * Name and address are looked up per language, and both return null when nothing matches.
     */
    fun getNameByUuid(uuid: String, lang: String): String?

    fun getAddressByUuid(uuid: String, lang: String): String?

    fun findByUuid(uuid: String): Business?

    fun countByUser(userUuid: String): Int

    fun listAllUuids(): List<String>

    /**
     * listForView and listUuidsForPage take the same request type. One gives view rows and the
     * other plain uuids.
     */
    fun listForView(request: androidx.sqlite.db.SupportSQLiteQuery): List<BusinessListViewData>

    fun listUuidsForPage(request: androidx.sqlite.db.SupportSQLiteQuery): List<String>

    fun countByUserAndName(userUuid: String, name: String): Int
}
