/*
 * Declares storage for JobTag records and a dashboard projection. Writes take an ArrayList or a
 * single JobTag. Reads by job return lists or nullable single tags, and loadDashboard returns
 * DashboardTagData rows.
 */
package app.dao

import gmail.com.snapfixapp.model.DashboardTagData
import gmail.com.snapfixapp.model.JobTag

interface JobTagDao {
    fun saveAll(items: ArrayList<JobTag>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByBusinessUuid(jobUuid: String)

    fun getByUuid(uuid: String): JobTag?

    fun findByJob(jobUuid: String): List<JobTag>

    fun getUnsynced(limit: Int): List<JobTag>

    fun insert(jobTag: JobTag)

    fun listNamesByJob(jobUuid: String): List<String>

    fun findActiveByJob(jobUuid: String): List<JobTag>

    /**
     * Takes a read-only list of job uuids and four non-null filter strings. The filters are passed
     * by position, so their order must match what the implementation expects. The returned
     * MutableList can be changed by the caller.
     */
    fun loadDashboard(
        jobUuids: List<String>,
        firstFilter: String,
        secondFilter: String,
        thirdFilter: String,
        fourthFilter: String,
    ): MutableList<DashboardTagData>

    /**
     * getByJobAndTag and getJobTag share the (jobUuid, name) signature and nullable result.
     */
    fun getByJobAndTag(jobUuid: String, name: String): JobTag?

    fun getJobTag(jobUuid: String, name: String): JobTag?

    fun getJobTags(jobUuid: String): List<JobTag>

    fun insertAll(items: ArrayList<JobTag>)

    fun insertJobTag(jobTag: JobTag)

    fun insertOrUpdate(jobTag: JobTag)
}
