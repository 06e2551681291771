/*
 * Loads user-to-business link rows and user rows from the local Room database and returns them as
 * lists or single records, with each link's user attached. Some methods look up each link's user
 * through userDao.findByEmail by its uuid_tUser. Others take flattened rows that already carry
 * user columns and copy those into a new User. Most list methods then sort by a lowercased name
 * using one of the companion comparators. isCurrentUserAdmin also reads the current user's id from
 * the shared preferences file.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import app.dao.UserBusinessDao
import app.dao.UserDao
import app.dao.UserTypeDao
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.User
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import app.util.DebugLog
import app.util.TextUtils2
import java.util.Collections
import java.util.Locale

/**
 * Encapsulates data access operations for [UserBusiness] and user/business relationships.
 */
class UserBusinessRepository(context: Context) {
    private val userBusinessDao: UserBusinessDao = AppDataBase.getOrCreate(context).userBusinessDao()
    private val userTypeDao: UserTypeDao = AppDataBase.getOrCreate(context).userTypeDao()
    private val userDao: UserDao = AppDataBase.getOrCreate(context).userDao()
    private val preferences: SharedPreferences =
        context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)

    /**
     * Each id from listUserIdsByBusiness is recorded in usedUUID only once a user is found for it,
     * so an unmatched id can still be added when a later business lists it. The output keeps
     * first-seen order across businesses. For example, businesses A=[u1,u2] and B=[u2,u3] give
     * u1,u2,u3.
     */
    fun getUsersForBusinesses(businesses: ArrayList<Business>): ArrayList<User> {
        val users = ArrayList<User>()
        val usedUUID = ArrayList<String>()
        for (business in businesses) {
            for (userUuid in this.userBusinessDao.listUserIdsByBusiness(business.uuid)) {
                val fetchedUser = this.userDao.findByEmail(userUuid)
                if (fetchedUser != null && !usedUUID.contains(userUuid)) {
                    usedUUID.add(userUuid)
                    users.add(fetchedUser)
                }
            }
        }
        return users
    }

    /**
     * Uses the same de-duplication as getUsersForBusinesses, but takes its ids from
     * listRolesByUser for each business uuid.
     */
    fun getMembersForBusinesses(businesses: ArrayList<Business>): ArrayList<User> {
        val users = ArrayList<User>()
        val usedUUID = ArrayList<String>()
        for (business in businesses) {
            for (uuie in this.userBusinessDao.listRolesByUser(business.uuid)) {
                val fetchedUser = this.userDao.findByEmail(uuie)
                if (fetchedUser != null && !usedUUID.contains(uuie)) {
                    usedUUID.add(uuie)
                    users.add(fetchedUser)
                }
            }
        }
        return users
    }

    /**
     * Each User is built from the flattened row's columns; the !! on mobile, country code, uuid
     * and isSelected throws NullPointerException if a row lacks any of them.
     */
    fun getSelectedUsersForJob(businessUUID: String, jobUUID: String): List<UserBusiness> {
        val userBusinessesWithUsers =
            this.userBusinessDao.findWithUserByUserAndRole(businessUUID, jobUUID)
        val bizAssignments = ArrayList<UserBusiness>()
        for (userBusinessWithUser in userBusinessesWithUsers) {
            val userBusiness = userBusinessWithUser.userBusiness
            val user = User().apply {
                username = userBusinessWithUser.user_fUsername
                name = userBusinessWithUser.user_fName
                mobile = userBusinessWithUser.user_fMobile!!
                countryCode = userBusinessWithUser.user_fCountryCode!!
                uuid = userBusinessWithUser.user_uuid!!
                firstName = userBusinessWithUser.user_fFirstName
                lastName = userBusinessWithUser.user_fLastName
                image = userBusinessWithUser.user_fImage
                staffUsername = userBusinessWithUser.user_staff_username
            }
            userBusiness.user = user
            userBusiness.isSelected = userBusinessWithUser.isSelected!!
            // Only rows flagged selected are returned; unselected rows are built and then dropped.
            if (userBusiness.isSelected) {
                bizAssignments.add(userBusiness)
            }
        }
        // Sorts by user name, compared case-insensitively by lowercasing under the English locale.
        bizAssignments.sortWith(Comparator(SortByUserName))
        return bizAssignments
    }

    /**
     * Unlike getSelectedUsersForJob, this keeps every row and just carries its isSelected flag, so
     * callers can show both selected and unselected users.
     */
    fun getUsersForJob(businessUUID: String, jobUUID: String): List<UserBusiness> {
        val userBusinessesWithUsers =
            this.userBusinessDao.findUsersByBusinessAndRole(businessUUID, jobUUID)
        val bizAssignments = ArrayList<UserBusiness>()
        for (userBusinessWithUser in userBusinessesWithUsers) {
            val userBusiness = userBusinessWithUser.userBusiness
            val user = User().apply {
                username = userBusinessWithUser.user_fUsername
                name = userBusinessWithUser.user_fName
                mobile = userBusinessWithUser.user_fMobile!!
                countryCode = userBusinessWithUser.user_fCountryCode!!
                uuid = userBusinessWithUser.user_uuid!!
                firstName = userBusinessWithUser.user_fFirstName
                lastName = userBusinessWithUser.user_fLastName
                image = userBusinessWithUser.user_fImage
                staffUsername = userBusinessWithUser.user_staff_username
            }
            userBusiness.user = user
            userBusiness.isSelected = userBusinessWithUser.isSelected!!
            bizAssignments.add(userBusiness)
        }
        bizAssignments.sortWith(Comparator(SortByUserNameAlt))
        return bizAssignments
    }

    /**
     * The user is attached only when one is found and its uuid is non-empty; otherwise the link
     * comes back with its user left as the DAO returned it.
     */
    fun getUserBusiness(userBusinessUUID: String): UserBusiness {
        val uB = this.userBusinessDao.get(userBusinessUUID)
        val user = this.userDao.findByEmail(uB.uuid_tUser)
        if (user != null && !TextUtils2.isNullOrEmpty(user.getUuid())) {
            uB.setUser(user)
        }
        return uB
    }

    /**
     * Returns null when no link matches; a non-null result gets its user attached under the same
     * rule as getUserBusiness.
     */
    fun findUserBusiness(userUUID: String, uuidBusiness: String): UserBusiness? {
        val uB = this.userBusinessDao.findByUserAndBusiness(userUUID, uuidBusiness)
        if (uB != null) {
            val user = this.userDao.findByEmail(uB.uuid_tUser)
            if (user != null && !TextUtils2.isNullOrEmpty(user.getUuid())) {
                uB.setUser(user)
            }
        }
        return uB
    }

    fun getUserBusinessForUser(userUUID: String, uuidBusiness: String): UserBusiness {
        val uB = this.userBusinessDao.findByUserAndRole(userUUID, uuidBusiness)
        val user = this.userDao.findByEmail(uB.uuid_tUser)
        if (user != null && !TextUtils2.isNullOrEmpty(user.getUuid())) {
            uB.setUser(user)
        }
        return uB
    }

    /**
     * Rows whose user cannot be resolved, or whose user has an empty uuid, are left out of the
     * result.
     */
    fun getUserBusinessesSorted(userUUID: String?, uuidBusiness: String?): List<UserBusiness> {
        val uBList = ArrayList<UserBusiness>()
        try {
            val uBl =
                if (TextUtils2.isNullOrEmpty(uuidBusiness)) this.userBusinessDao.findPendingByUser(
                    userUUID
                )
                else this.userBusinessDao.findPendingByUser(userUUID)
            for (uB in uBl) {
                val user = this.userDao.findByEmail(uB.uuid_tUser)
                if (user != null && !TextUtils2.isNullOrEmpty(user.getUuid())) {
                    uB.setUser(user)
                    uBList.add(uB)
                }
            }
            // Sorted by business name, lowercased under the root locale so that ordering does not
            // depend on the device locale.
            Collections.sort(uBList, Comparator(SortByBusinessName))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uBList
    }

    fun getUsersForJobSortedByName(businessUUID: String, jobUUID: String): List<UserBusiness> {
        val list = ArrayList<UserBusiness>()
        for (userBusinessWithUser in this.userBusinessDao.findWithUserByUserAndBusiness(
            businessUUID,
            jobUUID
        )) {
            val userBusiness = userBusinessWithUser.userBusiness
            val user = User().apply {
                username = userBusinessWithUser.user_fUsername
                name = userBusinessWithUser.user_fName
                mobile = userBusinessWithUser.user_fMobile!!
                countryCode = userBusinessWithUser.user_fCountryCode!!
                uuid = userBusinessWithUser.user_uuid!!
                firstName = userBusinessWithUser.user_fFirstName
                lastName = userBusinessWithUser.user_fLastName
                image = userBusinessWithUser.user_fImage
                staffUsername = userBusinessWithUser.user_staff_username
            }
            userBusiness.user = user
            userBusiness.isSelected = userBusinessWithUser.isSelected!!
            list.add(userBusiness)
        }
        // sortedWith returns a new sorted list, while the list it was built from stays in
        // insertion order.
        return list.sortedWith(UserNameComparator<UserBusiness>())
    }

    fun getUsernameForUserBusiness(userBusinessUUID: String): String {
        val uB = this.userBusinessDao.findByUuid(userBusinessUUID)
        val user = this.userDao.findByEmail(uB.uuid_tUser)
        // Throws NullPointerException when no user is found for the link's uuid_tUser.
        return user!!.username
    }

    fun isCurrentUserAdmin(businessUUID: String?): Boolean {
        var result = false
        try {
            // The current user's id comes from the "UserUUID" preference and defaults to an empty
            // string when it is absent.
            val userUUID = preferences.getString("UserUUID", "")
            val uBl = this.userBusinessDao.findByBusinessAndRole(userUUID!!, businessUUID)
            val ut = this.userTypeDao.getNameByCode("Admin")
            // A user counts as admin either when their user type equals the name stored for code
            // "Admin", ignoring case, or when both per-job create flags are set. For example, a
            // non-admin type with isPerJobCreateNew and isPerJobCreatePlanned both true returns
            // true.
            if (uBl.uuid_tUserType.equals(ut, true) || (uBl.isPerJobCreateNew && uBl.isPerJobCreatePlanned)) {
                result = true
            }
        } catch (e: Exception) {
            DebugLog.logError(e.localizedMessage)
        }
        return result
    }

    companion object {

        /**
         * These functions are wrapped with Comparator(...) at the call sites so they can be used
         * with sortWith and Collections.sort.
         */
        private val SortByBusinessName: Function2<UserBusiness, UserBusiness, Int> = { lhs, rhs ->
            lhs.name.lowercase(Locale.ROOT)
                .compareTo(rhs.name.lowercase(Locale.ROOT))
        }

        private val SortByUserName: Function2<UserBusiness, UserBusiness, Int> = { lhs, rhs ->
            lhs.user.name.lowercase(Locale.ENGLISH)
                .compareTo(rhs.user.name.lowercase(Locale.ENGLISH))
        }

        /**
         * Gives the same ordering as SortByUserName.
         */
        private val SortByUserNameAlt: Function2<UserBusiness, UserBusiness, Int> = { lhs, rhs ->
            lhs.user.name.lowercase(Locale.ENGLISH)
                .compareTo(rhs.user.name.lowercase(Locale.ENGLISH))
        }

        // Null users or names sort first.
        private class UserNameComparator<T> : Comparator<T> {
            /**
             * compareValues orders null before any non-null value, so links without a user or name
             * sort first. The cast throws ClassCastException if T is not a UserBusiness.
             */
            override fun compare(a: T, b: T): Int = compareValues(
                (a as UserBusiness).user?.name?.lowercase(Locale.ENGLISH),
                (b as UserBusiness).user?.name?.lowercase(Locale.ENGLISH)
            )
        }
    }
}
