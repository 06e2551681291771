/*
 * Declares storage for Parent records: bulk and single inserts, clearing and deletes, nullable
 * lookups by uuid under several names, a lookup of many by a uuid list, and lists of parent uuids,
 * some filtered by a region or child uuid.
 */
package app.dao

import gmail.com.snapfixapp.model.Parent

interface ParentDao {
    fun insertAll(items: ArrayList<Parent>)

    fun clearAll()

    fun findByUuids(uuids: ArrayList<String>): List<Parent>

    fun deleteAll()

    /**
     * Overloaded with getParentUuids(childUuid) below. Kotlin picks by arguments, so a call with
     * no argument reaches this one.
     */
    fun getParentUuids(): List<String>

    fun findByUuid(uuid: String): Parent?

    fun findMatchingUuid(uuid: String, uuids: ArrayList<String>): String

    /**
     * This, getUuidsByRegion and findByRegion all take the same parentUuid String and return a
     * list of uuid strings.
     */
    fun getParentUuidsByRegion(parentUuid: String): List<String>

    fun getParentUuids(childUuid: String): List<String>

    fun insert(parent: Parent)

    fun saveAll(items: ArrayList<Parent>)

    fun getByUuid(uuid: String): Parent?

    fun getParentByUuid(uuid: String): Parent?

    fun getOneByUUID(uuid: String): Parent?

    fun findParentByUuid(uuid: String): Parent?

    fun getUuidsByRegion(parentUuid: String): List<String>

    fun findByRegion(parentUuid: String): List<String>

    /**
     * The uuids of every parent that is not deleted.
     */
    fun getAll(): List<String>
}
