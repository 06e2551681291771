package app.dao

import gmail.com.snapfixapp.model.Status

/**
 * Status rows are read per job, by code, by name or by uuid.
 */
interface StatusDao {
    fun saveAll(items: ArrayList<Status>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    /**
     * Returns null when the group has no status with this name.
     */
    fun findStatusUuid(businessUuid: String, name: String): String?

    fun countByBusiness(businessUuid: String): Int

    fun getByBusiness(businessUuid: String): List<Status>

    fun findByJobAndCode(jobUuid: String, code: String): Status?

    fun getUnsynced(limit: Int): List<Status>

    fun findByJobAndName(jobUuid: String, name: String): Status?

    fun listCodesByJob(jobUuid: String): List<String>

    fun findActiveByJob(jobUuid: String): List<Status>

    /**
     * The name of the status with this uuid, which is its colour.
     */
    fun getStatusColor(uuid: String): String?

    fun getStatus(uuid: String): Status?

    fun insertAll(items: List<Status>)

    fun insertStatuses(items: ArrayList<Status>)

    fun getStatusUuidByName(businessUuid: String, name: String): String?

    fun getUuidByName(name: String, businessUuid: String): String?

    /**
     * The uuid of the onboard state of this name (a member's Active or Inactive).
     */
    fun getIdByName(name: String): String?
}
