/*
 * Declares storage for JobLink records: bulk writes, clearing and deletes, a sync flag per uuid,
 * nullable lookups of one link by job and url, single inserts and updates, and a query that lists
 * url strings for a job filtered by a query string.
 */
package app.dao

import gmail.com.snapfixapp.model.JobLink

interface JobLinkDao {
    fun saveAll(items: ArrayList<JobLink>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    /**
     * findLink, getByJobs and findByJobAndUrl share the same (jobUuid, url) signature and nullable
     * result.
     */
    fun findLink(jobUuid: String, url: String): JobLink?

    fun updateLink(jobLink: JobLink)

    fun insertJobLink(jobLink: JobLink)

    fun getUnsynced(limit: Int): List<JobLink>

    fun getByUuid(uuid: String): JobLink?

    fun listUrlsByJob(jobUuid: String, query: String): List<String>

    fun getByJobs(jobUuid: String, url: String): JobLink?

    fun insertAll(items: ArrayList<JobLink>)

    fun insertOrUpdate(jobLink: JobLink)

    fun findByJobAndUrl(jobUuid: String, url: String): JobLink?

    fun insert(jobLink: JobLink)

    fun update(jobLink: JobLink)
}
