/*
 * Declares storage for UserBusiness records, which link a user uuid to a business uuid, and for
 * the UserBusinessWithUser and BusinessListViewData projections. Lookups go by user, by business,
 * by role or kind, or by the pair. They return lists, counts, a Boolean, or single records, some
 * nullable and some not. Writes are bulk from an ArrayList or single, including overloaded save
 * methods, and updateMute changes one pair's status with a timestamp. One list query takes a
 * caller-built SupportSQLiteQuery.
 */
package app.dao

import gmail.com.snapfixapp.model.BusinessListViewData
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.model.UserBusinessWithUser

interface UserBusinessDao {
    fun listBusinessIdsByUser(userUuid: String): List<String>

    fun findUsersByBusiness(businessUuid: String): List<UserBusinessWithUser>

    fun insertAll(items: ArrayList<UserBusiness>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun listUserIdsByBusiness(businessUuid: String): List<String>

    /**
     * The caller-built query carries its own SQL and bound arguments and yields
     * BusinessListViewData rows.
     */
    fun listBusinessViews(request: androidx.sqlite.db.SupportSQLiteQuery): List<BusinessListViewData>

    fun findUsersByBusinessAndRole(businessUuid: String, role: String): List<UserBusinessWithUser>

    /**
     * Declared non-null, as are findByUuid, findByBusinessAndRole and findByUserAndRole, so
     * callers do not null-check these. findByUserAndBusiness and getByUserAndBusiness are the
     * nullable single lookups.
     */
    fun get(uuid: String): UserBusiness

    fun countByUserAndBusinessAndRole(userUuid: String, businessUuid: String, role: String): Int

    fun insert(userBusiness: UserBusiness)

    fun findByUuid(uuid: String): UserBusiness

    fun getUnsynced(limit: Int): List<UserBusiness>

    fun findByUser(userUuid: String): List<UserBusiness>

    fun listRolesByUser(userUuid: String): List<String>

    fun findWithUserByUserAndRole(userUuid: String, role: String): List<UserBusinessWithUser>

    /**
     * Returns a Boolean rather than an Int count like the neighbouring queries.
     */
    fun existsByUserAndBusiness(userUuid: String, businessUuid: String): Boolean

    fun findUsersByBusinessAndKind(businessUuid: String, kind: String): List<UserBusinessWithUser>

    fun findByBusiness(businessUuid: String): List<UserBusiness>

    fun findActiveByUser(userUuid: String): List<UserBusiness>

    /**
     * Accepts a null user uuid.
     */
    fun findPendingByUser(userUuid: String?): List<UserBusiness>

    fun findByUserAndBusiness(userUuid: String, businessUuid: String): UserBusiness?

    fun findWithUserByUserAndBusiness(userUuid: String, businessUuid: String): List<UserBusinessWithUser>

    fun countByBusinessUuid(userUuid: String): Int

    /**
     * The role argument may be null, while the result is declared non-null.
     */
    fun findByBusinessAndRole(businessUuid: String, role: String?): UserBusiness

    /**
     * getByBusinessUuid, getByBusiness, getMembers, getUserBusinessesByBusinessUuid and
     * findUserBusinessesByBusiness all take one String named role and return List<UserBusiness>.
     */
    fun getByBusinessUuid(role: String): List<UserBusiness>

    /**
     * The Int status comes first, then the user and business uuids that pick the row, then the
     * Long timestamp. The two uuid Strings can be swapped without a compile error.
     */
    fun updateMute(status: Int, userUuid: String, businessUuid: String, timestamp: Long)

    fun findByUserAndRole(userUuid: String, role: String): UserBusiness

    fun countUserAndBusiness(userUuid: String): Int

    fun getByBusiness(role: String): List<UserBusiness>

    fun getMembers(role: String): List<UserBusiness>

    fun getUserBusinessesByBusinessUuid(role: String): List<UserBusiness>

    fun findUserBusinessesByBusiness(role: String): List<UserBusiness>

    /**
     * getByUser, getByUserUuid, getUserBusinesses and findUserBusinessesByUser share one String
     * parameter named businessUuid and a List<UserBusiness> result.
     */
    fun getByUser(businessUuid: String): List<UserBusiness>

    fun getByUserUuid(businessUuid: String): List<UserBusiness>

    fun getUserBusinesses(businessUuid: String): List<UserBusiness>

    fun findUserBusinessesByUser(businessUuid: String): List<UserBusiness>

    fun getByUserAndBusiness(userUuid: String, businessUuid: String): UserBusiness?

    fun insertUserBusinesses(items: ArrayList<UserBusiness>)

    /**
     * Overloaded with save(items) below. Kotlin chooses by argument type, so passing an ArrayList
     * reaches the bulk version.
     */
    fun save(userBusiness: UserBusiness)

    fun save(items: ArrayList<UserBusiness>)

    fun insertOrUpdate(userBusiness: UserBusiness)

    fun saveAll(items: ArrayList<UserBusiness>)

    fun findAllByBusiness(businessUuid: String): List<UserBusiness>
}
