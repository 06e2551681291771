/*
 * Declares the storage contract for Job records and for read models derived from jobs. Writes
 * cover bulk save, insert, update and replace of whole Job objects, plus narrow updates of status,
 * assignee, progress, image, thumbnail and several timestamps keyed by uuid. Reads return single
 * nullable Jobs, counts and sums, and projections such as JobViewData, JobLocationData,
 * LinkedAssetData and NotificationReceiverUserData. Several list and count queries take a
 * caller-built SupportSQLiteQuery, so filtering, paging and ordering live where that query is
 * assembled.
 */
package app.dao

import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.SyleDorMaxTs
import gmail.com.snapfixapp.model.JobLocationData
import gmail.com.snapfixapp.model.JobViewData
import gmail.com.snapfixapp.model.LinkedAssetData
import gmail.com.snapfixapp.model.NotificationReceiverUserData

interface JobDao {
    /**
     * Returns just uuid strings picked by the caller's query, not Job rows.
     */
    fun listIdsForView(request: androidx.sqlite.db.SupportSQLiteQuery): List<String>

    fun countAll(): Int

    fun listViews(request: androidx.sqlite.db.SupportSQLiteQuery): List<JobViewData>

    fun updateLastSeen(uuid: String, timestamp: Long)

    fun getTimeSpent(jobUuid: String, userUuid: String): Long

    /**
     * The star-projected ArrayList<*> accepts a list of any element type. The overload below that
     * takes a single jobUuid String returns the same LinkedAssetData shape, and Kotlin picks
     * between the two by argument type.
     */
    fun getLinkedAssets(uuids: ArrayList<*>): List<LinkedAssetData>

    fun getStatusByUuid(uuid: String): String?

    fun replaceJob(job: Job)

    fun updateAnyModifiedTs(uuid: String, timestamp: Long)

    /**
     * The three text arguments are all Strings, and the Long timestamp sits between the second and
     * third, so a swapped argument still compiles. Named arguments keep the order straight.
     */
    fun updateDetails(uuid: String, firstText: String, secondText: String, timestamp: Long, thirdText: String)

    fun saveAll(items: ArrayList<Job>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByBusinessUuid(uuid: String)

    fun updateStatus(uuid: String, status: String)

    fun updateAssignee(uuid: String, assignee: String)

    fun countForView(request: androidx.sqlite.db.SupportSQLiteQuery): Int

    fun getAnyModifiedTs(uuid: String): Long

    fun findChatMaxTs(uuids: ArrayList<String>): List<SyleDorMaxTs>

    /**
     * A separate operation from deleteByBusinessUuid.
     */
    fun markDeleted(uuid: String)

    /**
     * Both uuid and status are nullable, so a caller may pass null straight through. The progress
     * is an Int and the timestamp a Long.
     */
    fun updateProgress(uuid: String?, status: String?, progress: Int, timestamp: Long)

    fun findByUuid(uuid: String): Job?

    fun findFirstForView(request: androidx.sqlite.db.SupportSQLiteQuery): Job?

    fun getJobCount(businessUuid: String): Int

    /**
     * Returns a MutableList, so the caller may add, remove or sort the returned locations in
     * place.
     */
    fun getLocations(uuids: ArrayList<String>): MutableList<JobLocationData>

    fun getUnsynced(limit: Int): List<Job>

    fun listJobsForView(request: androidx.sqlite.db.SupportSQLiteQuery): List<Job>

    /**
     * The sum is a non-null Long, so even an empty uuid list has to yield a number.
     */
    fun sumTimeSpent(uuids: ArrayList<String>): Long

    fun getLinkedAssets(jobUuid: String): List<LinkedAssetData>

    fun insertJob(job: Job)

    /**
     * The business uuid and both filters are nullable.
     */
    fun findReceivers(businessUuid: String?, firstFilter: String?, secondFilter: String?): List<NotificationReceiverUserData>

    /**
     * This count is a Long, while countAll and countByUser return Int, so comparing them needs a
     * conversion.
     */
    fun countByJobAndStatus(jobUuid: String, status: String): Long

    fun countByUser(userUuid: String): Int

    fun findByBusiness(businessUuid: String): List<Job>

    fun listJobsByFilter(request: androidx.sqlite.db.SupportSQLiteQuery): List<Job>

    fun getByUuid(uuid: String): Job?

    fun getJob(uuid: String): Job?

    fun getJobByUuid(uuid: String): Job?

    fun getBySchedule(scheduleUuid: String): List<Job>

    fun getByScheduleUuid(scheduleUuid: String): List<Job>

    /**
     * Like sumTimeSpent, takes an ArrayList of uuids and returns a plain non-null Long.
     */
    fun getEarliestTime(uuids: ArrayList<String>): Long

    fun getStartDate(businessUuid: String, statusUuid: String): Long

    fun getEndDate(businessUuid: String, statusUuid: String): Long

    fun getJobCountForBusiness(businessUuid: String): Int

    fun getTaskCount(parentUuid: String): Int

    fun insert(job: Job)

    /**
     * Six methods here share this single-Job signature (insert, insertOrUpdate, update, updateJob,
     * insertJob, replaceJob). The choice between them for an existing uuid rests on how the
     * implementing class handles conflicts.
     */
    fun insertOrUpdate(job: Job)

    fun update(job: Job)

    fun updateJob(job: Job)

    fun insertAll(items: ArrayList<Job>)

    fun updateAll(items: ArrayList<Job>)

    fun markDataChanged(uuid: String)

    /**
     * Takes the old uuid and then the new one. Both are Strings, so swapping them compiles.
     */
    fun replaceUserBusinessUuid(oldUuid: String, newUuid: String)

    fun updateImage(uuid: String, url: String)

    fun updateThumbnail(uuid: String, url: String)

    fun updateModifiedTs(uuid: String, timestamp: Long)

    fun updateTimestamp(uuid: String, timestamp: Long)

    fun updateSyncTime(uuid: String, timestamp: Long)

    /**
     * Accepts an ArrayList of any element type, like the first getLinkedAssets, and returns the
     * same LinkedAssetData rows.
     */
    fun getByAssetUuids(uuids: ArrayList<*>): List<LinkedAssetData>

    fun getByJob(jobUuid: String): List<LinkedAssetData>
}
