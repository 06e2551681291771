package app.dao

import gmail.com.snapfixapp.model.Parent

interface ParentDao {
    fun saveAll(items: ArrayList<Parent>)

    fun clearAll()

    fun findByUuids(uuids: ArrayList<String>): List<Parent>

    fun deleteAll()

    fun listUuids(): List<String>

    fun findByUuid(uuid: String): Parent?

    fun findMatchingUuid(uuid: String, uuids: ArrayList<String>): String?

    fun listChildUuids(parentUuid: String): List<String>

    /**
     * Opposite direction to listChildUuids: children to parents rather than parent to children.
     */
    fun listParentUuids(childUuid: String): List<String>

    fun insert(parent: Parent)
}
