package app.dao

import gmail.com.snapfixapp.model.DashboardUserData
import gmail.com.snapfixapp.model.User

interface UserDao {
    fun saveAll(items: ArrayList<User>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    fun findByCompany(companyUuid: String): List<User>

    fun updateContact(uuid: String, contact: String)

    fun findByUuid(uuid: String): User?

    fun replaceAll(items: ArrayList<User>)

    /**
     * Same four-filter shape as JobTagDao.loadDashboard. Keep the argument order aligned between
     * the two.
     */
    fun loadDashboard(
        jobUuids: List<String>,
        firstFilter: String,
        secondFilter: String,
        thirdFilter: String,
        fourthFilter: String,
    ): List<DashboardUserData>

    fun listUuidsByBusiness(businessUuid: String): List<String>

    fun countByBusiness(businessUuid: String): Int

    fun countActive(companyUuid: String): Int

    /**
     * The email, login and username lookups each return null when no user matches.
     */
    fun findByEmail(email: String): User?

    fun getRecent(limit: Int): List<User>

    fun findByLogin(login: String): User?

    fun insert(user: User)

    fun findByUsername(username: String): User?

    fun getAll(): List<User>
}
