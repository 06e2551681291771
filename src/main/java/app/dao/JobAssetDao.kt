/*
 * Declares storage for JobAsset records: two bulk writes taking an ArrayList, a sync flag update
 * per uuid, deletes, and unsynced rows fetched with a caller-given limit.
 */
package app.dao

import gmail.com.snapfixapp.model.JobAsset

interface JobAssetDao {
    fun saveAll(items: ArrayList<JobAsset>)

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByBusinessUuid(jobUuid: String)

    fun getUnsynced(limit: Int): List<JobAsset>

    fun insertAll(items: ArrayList<JobAsset>)
}
