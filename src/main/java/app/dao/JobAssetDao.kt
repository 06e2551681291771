package app.dao

import gmail.com.snapfixapp.model.JobAsset

/**
 * Job assets support only bulk writes, deletes and recent reads, with no single-row lookup.
 */
interface JobAssetDao {
    fun saveAll(items: ArrayList<JobAsset>)

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByJob(jobUuid: String)

    fun getRecent(limit: Int): List<JobAsset>
}
