/*
 * Declares storage for SyleDor records and SyleDorSearchDetail rows. Writes take a whole SyleDor
 * or an ArrayList of them, and the narrow updates change a sync flag or take two uuid strings.
 * Reads fetch one nullable record by uuid, thread, position or id list. They also give lists by
 * job, user or pending state, counts, and the last timestamp for a job.
 */
package app.dao

import gmail.com.snapfixapp.model.SyleDor
import gmail.com.snapfixapp.model.SyleDorSearchDetail

interface SyleDorDao {
    fun findLatestByJob(jobUuid: String): SyleDor?

    fun searchByJob(jobUuid: String): List<SyleDorSearchDetail>

    fun getVideoChatByJob(userUuid: String): SyleDor?

    fun saveAll(items: ArrayList<SyleDor>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByBusinessUuid(jobUuid: String)

    fun updateFileUrl(jobUuid: String, userUuid: String)

    fun replaceUserBusinessUuid(jobUuid: String, userUuid: String)

    fun updateThumbnailUrl(jobUuid: String, userUuid: String)

    fun findByUuid(uuid: String): SyleDor?

    fun findByJobAndIds(jobUuid: String, ids: List<Int>): SyleDor?

    fun countByJob(jobUuid: String?): Int

    fun findFirstByJob(jobUuid: String): SyleDor?

    fun getWithPendingMedia(): List<SyleDor>

    fun findByJobAndUser(jobUuid: String, userUuid: String): List<SyleDor>

    fun countByJobAndUser(jobUuid: String, userUuid: String): Int

    /**
     * Returns a non-null Long, so a job with no matching rows still yields a number rather than
     * null.
     */
    fun getLastTimestamp(jobUuid: String): Long

    fun findByUser(userUuid: String): List<SyleDor>

    fun findByThread(threadUuid: String): SyleDor?

    fun insert(syleDor: SyleDor)

    /**
     * getUnsynced and getWithPendingMedia both return lists with no job filter, but only
     * getUnsynced takes a limit.
     */
    fun getUnsynced(limit: Int): List<SyleDor>

    /**
     * The position Int comes before the nullable job uuid, the reverse of findByJobAndIds and
     * findByJobAndUser.
     */
    fun findAtPositionInJob(position: Int, jobUuid: String?): SyleDor?

    fun findLatestByBusiness(businessUuid: String?): SyleDor?

    fun findPendingByUser(userUuid: String): List<SyleDor>

    fun updateChat(syleDor: SyleDor)

    /**
     * Takes a read-only List<Int> of ids, like findByJobAndIds, while findByJobAndUuids needs an
     * ArrayList of String uuids.
     */
    fun findByUserAndIds(userUuid: String, ids: List<Int>): SyleDor?

    fun findByJobAndUuids(jobUuid: String, uuids: ArrayList<String>): List<SyleDor>

    /**
     * getByJobUuid, getByJob, getChatByJobUuid and getVideoChatByJob share one String parameter
     * and a nullable single result.
     */
    fun getByJobUuid(userUuid: String): SyleDor?

    fun getByJob(userUuid: String): SyleDor?

    fun getChatByJobUuid(userUuid: String): SyleDor?

    fun getByUuid(uuid: String): SyleDor?

    fun getChatByUuid(uuid: String): SyleDor?

    fun getSyleDorByUuid(uuid: String): SyleDor?

    fun insertAll(items: ArrayList<SyleDor>)

    /**
     * Six methods here take one SyleDor each: insert, insertChat, insertSyleDor, insertOrUpdate,
     * update and updateChat.
     */
    fun insertChat(syleDor: SyleDor)

    fun insertSyleDor(syleDor: SyleDor)

    fun insertOrUpdate(syleDor: SyleDor)

    fun update(syleDor: SyleDor)

    /**
     * Messages written here and not yet sent to the server.
     */
    fun getPendingCount(): Int
}
