package app.dao

import gmail.com.snapfixapp.model.JobUser
import gmail.com.snapfixapp.model.JobUserSearchDetail

/**
 * updateRole takes no role value, so only the job and the user identify the row.
 */
interface JobUserDao {
    fun saveAll(items: ArrayList<JobUser>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByJob(jobUuid: String)

    fun findByJobAndUser(jobUuid: String, userUuid: String): JobUser?

    fun updateRole(jobUuid: String, userUuid: String)

    fun insert(jobUser: JobUser)

    fun findByJob(jobUuid: String): List<JobUser>

    fun listUuidsByJob(jobUuid: String): List<String>

    fun findByUuid(uuid: String): JobUser?

    fun listUuidsByUser(userUuid: String): List<String>

    fun getRecent(limit: Int): List<JobUser>

    fun searchByJob(jobUuid: String): List<JobUserSearchDetail>

    /**
     * Returns plain strings, as listUuidsByJob does, rather than rows.
     */
    fun listNamesByJob(jobUuid: String): List<String>
}
