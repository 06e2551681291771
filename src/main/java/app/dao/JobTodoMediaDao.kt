package app.dao

import gmail.com.snapfixapp.model.JobTodoMedia

interface JobTodoMediaDao {
    fun saveAll(items: ArrayList<JobTodoMedia>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByJob(jobUuid: String)

    /**
     * Path and file name are changed by separate calls. Each call takes only the row uuid and the
     * new value.
     */
    fun updateMediaPath(uuid: String, path: String)

    fun findByJob(jobUuid: String): List<JobTodoMedia>

    fun updateFileName(uuid: String, fileName: String)

    fun findByUuid(uuid: String): JobTodoMedia?

    fun insert(jobTodoMedia: JobTodoMedia)

    fun delete(jobTodoMedia: JobTodoMedia)

    fun getRecent(limit: Int): List<JobTodoMedia>
}
