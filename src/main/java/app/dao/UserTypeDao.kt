/*
 * Declares storage for UserType records, a full read, and lookups by name or code that return
 * strings.
 */
package app.dao

import gmail.com.snapfixapp.model.UserType

interface UserTypeDao {
    fun saveAll(items: ArrayList<UserType>)

    fun clearAll()

    /**
     * Declared non-null, unlike the seven name lookups below, which all return String?.
     */
    fun getNameByCode(code: String): String

    /**
     * An abstract property that implementations supply with a getter. Java callers see it as
     * getAll().
     */
    val all: List<UserType>

    fun insertAll(items: ArrayList<UserType>)

    fun getUuidByName(name: String): String?

    fun findByName(name: String): String?

    fun findUuidByName(name: String): String?

    fun getIdByName(name: String): String?

    fun getRoleUuid(name: String): String?

    fun getUserTypeUuid(name: String): String?

    fun getUuid(name: String): String?
}
