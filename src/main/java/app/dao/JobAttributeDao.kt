/*
 * Declares storage for JobAttribute records: bulk writes, clearing and deletes, a sync flag per
 * uuid, lookups within one job by key or by code that give a nullable single row, and per-job
 * counts and lists.
 */
package app.dao

import gmail.com.snapfixapp.model.JobAttribute

interface JobAttributeDao {
    fun saveAll(items: ArrayList<JobAttribute>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun findByJobAndKey(jobUuid: String, key: String): JobAttribute?

    fun getUnsynced(limit: Int): List<JobAttribute>

    fun countByJob(jobUuid: String): Int

    fun findByJobAndCode(jobUuid: String, code: String): JobAttribute?

    fun getByJobUuid(jobUuid: String): List<JobAttribute>

    fun insertAll(items: ArrayList<JobAttribute>)
}
