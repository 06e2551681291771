package app.dao

import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.SyleDorMaxTs
import gmail.com.snapfixapp.model.JobLocationData
import gmail.com.snapfixapp.model.JobViewData
import gmail.com.snapfixapp.model.LinkedAssetData
import gmail.com.snapfixapp.model.NotificationReceiverUserData

interface JobDao {
    fun listIdsForView(request: androidx.sqlite.db.SupportSQLiteQuery): List<String>

    fun countAll(): Int

    fun listViews(request: androidx.sqlite.db.SupportSQLiteQuery): List<JobViewData>

    fun updateLastSeen(uuid: String, timestamp: Long)

    fun getTimeSpent(jobUuid: String, userUuid: String): Long

    fun findAssetsByUuids(uuids: ArrayList<String>): List<LinkedAssetData>

    fun getStatusByUuid(uuid: String): String?

    fun replaceJob(job: Job)

    fun updateSyncTime(uuid: String, timestamp: Long)

    fun updateDetails(uuid: String, firstText: String, secondText: String, timestamp: Long, thirdText: String)

    fun saveAll(items: ArrayList<Job>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByUuid(uuid: String)

    fun updateStatus(uuid: String, status: String)

    fun updateAssignee(uuid: String, assignee: String)

    fun countForView(request: androidx.sqlite.db.SupportSQLiteQuery): Int

    fun getLastUpdated(uuid: String): Long

    fun findChatMaxTs(uuids: ArrayList<String>): List<SyleDorMaxTs>

    /**
     * A separate operation from deleteByUuid.
     */
    fun markDeleted(uuid: String)

    /**
     * Sets status, progress and timestamp in one call, while updateStatus changes the status
     * alone.
     */
    fun updateProgress(uuid: String, status: String, progress: Int, timestamp: Long)

    fun findByUuid(uuid: String): Job?

    fun findFirstForView(request: androidx.sqlite.db.SupportSQLiteQuery): Job?

    fun countByBusiness(businessUuid: String): Int

    fun findLocations(uuids: ArrayList<String>): List<JobLocationData>

    fun getRecent(limit: Int): List<Job>

    fun listJobsForView(request: androidx.sqlite.db.SupportSQLiteQuery): List<Job>

    /**
     * Sums over a list of job uuids. getTimeSpent covers one job and one user.
     */
    fun sumTimeSpent(uuids: ArrayList<String>): Long

    fun findAssetsByJob(jobUuid: String): List<LinkedAssetData>

    /**
     * A single-row write separate from replaceJob and saveAll.
     */
    fun insertJob(job: Job)

    fun findReceivers(businessUuid: String, firstFilter: String, secondFilter: String): List<NotificationReceiverUserData>

    /**
     * Returns a Long, unlike the Int counts elsewhere in this DAO.
     */
    fun countByJobAndStatus(jobUuid: String, status: String): Long

    fun countByUser(userUuid: String): Int

    fun findByBusiness(businessUuid: String): List<Job>

    fun listJobsByFilter(request: androidx.sqlite.db.SupportSQLiteQuery): List<Job>
}
