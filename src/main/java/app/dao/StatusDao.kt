package app.dao

import gmail.com.snapfixapp.model.Status

/**
 * Status rows are read per job, by code, by name or by uuid.
 */
interface StatusDao {
    fun saveAll(items: ArrayList<Status>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    /**
     * Returns null when the job has no status with this code.
     */
    fun findLabel(jobUuid: String, code: String): String?

    fun countByJob(jobUuid: String): Int

    fun findByJob(jobUuid: String): List<Status>

    fun findByJobAndCode(jobUuid: String, code: String): Status?

    fun getRecent(limit: Int): List<Status>

    fun findByJobAndName(jobUuid: String, name: String): Status?

    fun listCodesByJob(jobUuid: String): List<String>

    fun findActiveByJob(jobUuid: String): List<Status>

    /**
     * Unlike findLabel, this matches on the code alone, not within one job.
     */
    fun getLabelByCode(code: String): String?

    fun findByUuid(uuid: String): Status?
}
