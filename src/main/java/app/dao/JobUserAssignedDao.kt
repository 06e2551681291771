/*
 * Declares storage for JobUserAssigned records, which pair a job uuid with a user uuid and carry a
 * role string. Writes are bulk or single. Reads look up one assignment by job and user, list user
 * or record uuids per job, and return JobUserAssignedSearchDetail rows for a job.
 */
package app.dao

import gmail.com.snapfixapp.model.JobUserAssigned
import gmail.com.snapfixapp.model.JobUserAssignedSearchDetail

interface JobUserAssignedDao {
    fun saveAll(items: ArrayList<JobUserAssigned>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByBusinessUuid(jobUuid: String)

    /**
     * Filters by a role string and returns uuids, so the caller gets identifiers rather than rows.
     */
    fun listUuidsByJobAndRole(jobUuid: String, role: String): List<String>

    fun getByJobAndUser(jobUuid: String, userUuid: String): JobUserAssigned?

    fun getUnsynced(limit: Int): List<JobUserAssigned>

    fun findUserUuids(jobUuid: String): List<String>

    fun getByUuid(uuid: String): JobUserAssigned?

    fun searchByJob(jobUuid: String): List<JobUserAssignedSearchDetail>

    fun insertJobUserAssigned(jobUserAssigned: JobUserAssigned)

    /**
     * Returns just the nullable role string. getAssignment returns the whole nullable record for
     * the same (jobUuid, userUuid) pair.
     */
    fun getRoleByJobAndUser(jobUuid: String, userUuid: String): String?

    fun getAssignment(jobUuid: String, userUuid: String): JobUserAssigned?

    fun insertAll(items: ArrayList<JobUserAssigned>)

    fun insertOrUpdate(jobUserAssigned: JobUserAssigned)

    fun insert(jobUserAssigned: JobUserAssigned)
}
