package app.dao

import gmail.com.snapfixapp.model.JobLink

interface JobLinkDao {
    fun saveAll(items: ArrayList<JobLink>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    /**
     * Returns null when the job has no link with this url.
     */
    fun findByJobAndUrl(jobUuid: String, url: String): JobLink?

    fun insert(jobLink: JobLink)

    fun update(jobLink: JobLink)

    fun getRecent(limit: Int): List<JobLink>

    fun findByUuid(uuid: String): JobLink?

    fun listUrlsByJob(jobUuid: String, query: String): List<String>
}
