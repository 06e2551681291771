/*
 * Declares storage for TagHeader records: bulk writes (one takes a read-only List), clearing and
 * deletes, sync flag updates, nullable lookups by uuid, and lists and counts keyed by one uuid
 * string under several names.
 */
package app.dao

import gmail.com.snapfixapp.model.TagHeader

interface TagHeaderDao {
    fun insertAll(items: List<TagHeader>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun findByUuid(uuid: String): TagHeader?

    fun countByBusiness(userUuid: String): Int

    fun findByUser(userUuid: String): List<TagHeader>

    fun update(tagHeader: TagHeader)

    fun getUnsynced(limit: Int): List<TagHeader>

    /**
     * Along with findByUser, getTagHeaders, getTagHeadersByBusiness and
     * getTagHeadersByBusinessUuid, this shares the same String to List<TagHeader> signature.
     */
    fun getByBusiness(userUuid: String): List<TagHeader>

    fun getTagHeaders(userUuid: String): List<TagHeader>

    fun getTagHeadersByBusiness(userUuid: String): List<TagHeader>

    fun getTagHeadersByBusinessUuid(userUuid: String): List<TagHeader>

    fun getByUuid(uuid: String): TagHeader?

    fun getTagHeader(uuid: String): TagHeader?

    fun insertTagHeaders(items: ArrayList<TagHeader>)

    fun saveAll(items: ArrayList<TagHeader>)
}
