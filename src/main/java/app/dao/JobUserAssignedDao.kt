package app.dao

import gmail.com.snapfixapp.model.JobUserAssigned
import gmail.com.snapfixapp.model.JobUserAssignedSearchDetail

interface JobUserAssignedDao {
    fun saveAll(items: ArrayList<JobUserAssigned>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByJob(jobUuid: String)

    /**
     * Returns uuids only. Load full rows with findByUuid.
     */
    fun listUuidsByJobAndRole(jobUuid: String, role: String): List<String>

    fun findByJobAndUser(jobUuid: String, userUuid: String): JobUserAssigned?

    fun getRecent(limit: Int): List<JobUserAssigned>

    fun listUuidsByJob(jobUuid: String): List<String>

    fun findByUuid(uuid: String): JobUserAssigned?

    fun searchByJob(jobUuid: String): List<JobUserAssignedSearchDetail>

    fun insert(jobUserAssigned: JobUserAssigned)

    /**
     * Returns null when the user has no assignment on the job.
     */
    fun getRoleByJobAndUser(jobUuid: String, userUuid: String): String?
}
