package app.dao

import gmail.com.snapfixapp.model.TagHeader

/**
 * Tag headers are read by uuid or by user. There is no lookup by job.
 */
interface TagHeaderDao {
    fun saveAll(items: ArrayList<TagHeader>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    fun findByUuid(uuid: String): TagHeader?

    fun countByUser(userUuid: String): Int

    fun findByUser(userUuid: String): List<TagHeader>

    fun insert(tagHeader: TagHeader)

    fun getRecent(limit: Int): List<TagHeader>
}
