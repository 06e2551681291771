/*
 * Declares storage operations on Business records keyed by a String uuid. Writes are a bulk save
 * from an ArrayList, single inserts and updates, and narrow updates of the sync flag, the image
 * and timestamps. Reads are lookups with nullable results, counts and uuid lists. Three queries
 * take a caller-built SupportSQLiteQuery, so their SQL text and bound arguments are assembled
 * where the call is made, and rows come back as BusinessListViewData or plain uuid strings.
 */
package app.dao

import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.BusinessListViewData
import gmail.com.snapfixapp.model.BusinessUpdateCountData

interface BusinessDao {
    fun saveAll(items: ArrayList<Business>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun updateImage(uuid: String, value: String)

    /**
     * The timestamp is a plain Long, so the caller fixes its unit and clock.
     */
    fun updateLastSeenTs(uuid: String, timestamp: Long)

    fun insert(business: Business)

    /**
     * The since value is a Long cut-off, and the List type is non-null, so a result with no rows
     * has to come back as an empty list.
     */
    fun getUpdateCounts(since: Long): List<BusinessUpdateCountData>

    fun setAllJobLoaded(uuid: String)

    fun listIdsByUser(userUuid: String, role: String): List<String>

    fun getUnsynced(limit: Int): List<Business>

    fun findDuplicateAssetName(uuid: String, lang: String): String?

    fun findDuplicateTaskName(uuid: String, lang: String): String?

    fun findByUuid(uuid: String): Business?

    fun countByUser(userUuid: String): Int

    fun listAllUuids(): List<String>

    /**
     * Rows come back already shaped for a list view as BusinessListViewData rather than as
     * Business entities.
     */
    fun listForView(request: androidx.sqlite.db.SupportSQLiteQuery): List<BusinessListViewData>

    fun listUuidsForPage(request: androidx.sqlite.db.SupportSQLiteQuery): List<String>

    fun countByNameAndParent(userUuid: String, name: String): Int

    fun getUuidByNameAndParent(uuid: String, lang: String): String?

    fun getGroupUuidByName(uuid: String, lang: String): String?

    fun getBusiness(uuid: String): Business?

    fun getBusinessByUuid(uuid: String): Business?

    fun findBusinessByUuid(uuid: String): Business?

    fun getByUuid(uuid: String): Business?

    fun save(business: Business)

    fun updateBusiness(business: Business)

    fun setAllJobsLoaded(uuid: String)

    fun deleteByBusinessUuid(uuid: String)

    fun refreshForBusiness(uuid: String)

    fun updateModifiedTs(uuid: String, timestamp: Long)
}
