package app.dao

import gmail.com.snapfixapp.model.JobTagSearchDetail
import gmail.com.snapfixapp.model.Tag
import gmail.com.snapfixapp.model.TagForJobViewData
import gmail.com.snapfixapp.model.TagWithSelection

/**
 * findWithSelection is keyed by job and user together. The other job lookups here take the job
 * alone.
 */
interface TagDao {
    fun saveAll(items: ArrayList<Tag>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    fun findByJob(jobUuid: String): List<Tag>

    fun searchJobTags(query: String): List<JobTagSearchDetail>

    fun findByJobAndType(jobUuid: String, type: String): List<Tag>

    fun findByUuid(uuid: String): Tag?

    fun findWithSelection(jobUuid: String, userUuid: String): List<TagWithSelection>

    fun findByUser(userUuid: String): List<Tag>

    fun findForJobView(jobUuid: String): List<TagForJobViewData>

    fun findActiveByJob(jobUuid: String): List<Tag>

    fun insert(tag: Tag)

    fun getRecent(limit: Int): List<Tag>
}
