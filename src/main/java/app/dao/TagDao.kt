/*
 * Declares storage for Tag records and three projections: JobTagSearchDetail from a free-text
 * query, TagWithSelection for a job and a user, and TagForJobViewData for a job. Writes are bulk
 * from an ArrayList, or one Tag at a time through insertOrUpdate.
 */
package app.dao

import gmail.com.snapfixapp.model.JobTagSearchDetail
import gmail.com.snapfixapp.model.Tag
import gmail.com.snapfixapp.model.TagForJobViewData
import gmail.com.snapfixapp.model.TagWithSelection

interface TagDao {
    fun insertAll(items: ArrayList<Tag>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun findByBusiness(jobUuid: String): List<Tag>

    /**
     * Takes the query string and nothing else, with no job or business scope in its signature.
     */
    fun searchJobTags(query: String): List<JobTagSearchDetail>

    fun findByJobAndType(jobUuid: String, type: String): List<Tag>

    fun getByUuid(uuid: String): Tag?

    fun findWithSelection(jobUuid: String, userUuid: String): List<TagWithSelection>

    fun findByUser(userUuid: String): List<Tag>

    fun findForJobView(jobUuid: String): List<TagForJobViewData>

    /**
     * getByHeader, getTagsByHeader and getByTagHeader share one String parameter and a List<Tag>
     * result.
     */
    fun getByHeader(jobUuid: String): List<Tag>

    fun insertOrUpdate(tag: Tag)

    fun getUnsynced(limit: Int): List<Tag>

    fun getTagsByHeader(jobUuid: String): List<Tag>

    fun getByTagHeader(jobUuid: String): List<Tag>

    fun insertTags(items: ArrayList<Tag>)

    fun saveAll(items: ArrayList<Tag>)
}
