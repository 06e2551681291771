/*
 * Declares storage for User records and the DashboardUserData projection. Writes are bulk under
 * several names, single writes, and sync flag and image updates. Reads are lookups by uuid, email,
 * phone and username, counts and uuid lists per business or company, and a dashboard load filtered
 * by job uuids and four strings.
 */
package app.dao

import gmail.com.snapfixapp.model.DashboardUserData
import gmail.com.snapfixapp.model.User

interface UserDao {
    fun insertAll(items: ArrayList<User>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun findByCompany(companyUuid: String): List<User>

    fun updateImage(uuid: String, contact: String)

    fun findByUuid(uuid: String): User?

    fun replaceAll(items: ArrayList<User>)

    /**
     * Same parameter shape as JobTagDao.loadDashboard: a read-only list of job uuids, four
     * non-null filter strings, and a MutableList the caller may change.
     */
    fun loadDashboard(
        jobUuids: List<String>,
        firstFilter: String,
        secondFilter: String,
        thirdFilter: String,
        fourthFilter: String,
    ): MutableList<DashboardUserData>

    fun getUuidsByParent(businessUuid: String): List<String>

    fun getUserCount(businessUuid: String): Int

    fun countByUuid(companyUuid: String): Int

    fun findByEmail(email: String): User?

    fun getUnsynced(limit: Int): List<User>

    fun findByPhone(login: String): User?

    fun insert(user: User)

    fun findByUsername(username: String): User?

    fun getAll(): List<User>

    fun getByUuid(email: String): User?

    fun getUser(email: String): User

    /**
     * getByUuid and getUserByUuid have nullable results, while getUser takes the same String
     * parameter and is declared non-null.
     */
    fun getUserByUuid(email: String): User?

    fun getUserUuidsByParent(businessUuid: String): List<String>

    /**
     * Overloaded with save(items). An ArrayList argument picks the bulk form.
     */
    fun save(user: User)

    fun save(items: ArrayList<User>)

    fun saveUser(user: User)

    fun update(user: User)

    fun upsertAll(items: ArrayList<User>)

    fun saveAll(items: ArrayList<User>)

    fun findByUsernameIgnoreCase(username: String): User?
}
