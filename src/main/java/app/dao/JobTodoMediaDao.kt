/*
 * Declares storage for JobTodoMedia records: bulk writes, clearing and deletes, a sync flag per
 * uuid, updates of the file url and thumbnail url by uuid, nullable lookups by uuid, per-job
 * lists, and whole-object insert and update.
 */
package app.dao

import gmail.com.snapfixapp.model.JobTodoMedia

interface JobTodoMediaDao {
    fun saveAll(items: ArrayList<JobTodoMedia>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByBusinessUuid(jobUuid: String)

    /**
     * Both arguments are Strings, so nothing but position keeps the uuid first and the path
     * second.
     */
    fun updateFileUrl(uuid: String, path: String)

    fun findByJob(jobUuid: String): List<JobTodoMedia>

    fun updateThumbnailUrl(uuid: String, fileName: String)

    fun getByUuid(uuid: String): JobTodoMedia?

    fun insert(jobTodoMedia: JobTodoMedia)

    fun update(jobTodoMedia: JobTodoMedia)

    fun getUnsynced(limit: Int): List<JobTodoMedia>

    fun getMediaByUuid(uuid: String): JobTodoMedia?

    fun insertAll(items: ArrayList<JobTodoMedia>)

    fun updateMedia(jobTodoMedia: JobTodoMedia)
}
