/*
 * Declares storage for JobUser records. Writes are bulk insert and update, single writes, sync
 * flag updates and deletes. Reads are nullable lookups by job and user or by uuid, and per-job
 * lists of uuids, names and JobUserSearchDetail rows.
 */
package app.dao

import gmail.com.snapfixapp.model.JobUser
import gmail.com.snapfixapp.model.JobUserSearchDetail

interface JobUserDao {
    fun saveAll(items: ArrayList<JobUser>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByBusinessUuid(jobUuid: String)

    /**
     * getByJobAndUserBusiness and getJobUser share the (jobUuid, userUuid) signature and nullable
     * result.
     */
    fun getByJobAndUserBusiness(jobUuid: String, userUuid: String): JobUser?

    fun replaceUserBusinessUuid(jobUuid: String, userUuid: String)

    fun insert(jobUser: JobUser)

    fun findByJob(jobUuid: String): List<JobUser>

    fun listUuidsByJob(jobUuid: String): List<String>

    fun getByUuid(uuid: String): JobUser?

    fun listUuidsByUser(userUuid: String): List<String>

    fun getUnsynced(limit: Int): List<JobUser>

    fun searchByJob(jobUuid: String): List<JobUserSearchDetail>

    fun listNamesByJob(jobUuid: String): List<String>

    fun getJobUser(jobUuid: String, userUuid: String): JobUser?

    fun getJobUsers(jobUuid: String): List<JobUser>

    fun insertAll(items: ArrayList<JobUser>)

    /**
     * Takes the same ArrayList shape as insertAll and saveAll.
     */
    fun updateAll(items: ArrayList<JobUser>)

    fun insertJobUser(jobUser: JobUser)

    fun insertOrUpdate(jobUser: JobUser)
}
