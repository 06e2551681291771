/*
 * Reads the current user's businesses from the local Room database, either as UUID lists or as
 * Business models with admin and settings-access flags set. The user UUID is read from the
 * "UserUUID" shared preference on every call. The three listing queries are raw SQL strings run
 * through businessDao with SimpleSQLiteQuery. TaskCounter.isInitialBusinessLoadEmpty() chooses the
 * order: when it is true, SQL sorts by syleDorValue descending; otherwise the Business-returning
 * methods sort by recentSyleDorTs in Kotlin. Admin and inactive checks compare row values with the
 * UUIDs that userTypeDao and onboardDao return for "Admin" and "Inactive".
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import app.dao.BusinessDao
import app.dao.OnboardDao
import app.dao.UserBusinessDao
import app.dao.UserTypeDao
import app.util.DebugLog
import app.util.TaskCounter
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.BusinessListViewData
import gmail.com.snapfixapp.room.AppDataBase

class BusinessRepository(private val context: Context) {

    /**
     * The four DAOs are fetched once, at construction, and every method below reuses them.
     */
    private val businessDao: BusinessDao = AppDataBase.getOrCreate(context).businessDao()
    private val onboardDao: OnboardDao = AppDataBase.getOrCreate(context).onboardDao()
    private val userTypeDao: UserTypeDao = AppDataBase.getOrCreate(context).userTypeDao()
    private val userBusinessDao: UserBusinessDao = AppDataBase.getOrCreate(context).userBusinessDao()


    /**
     * Every method reads the current user UUID from here under the key "UserUUID". A missing entry
     * becomes the empty string in the queries.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)

    /**
     * Returns the user's business UUIDs from the raw query first, then every other UUID known to
     * businessDao, each listed once.
     */
    fun getBusinessUuids(): ArrayList<String> {
        val businesses = ArrayList<String>()

        // syleDorValue is the later of the newest qualifying job chat timestamp and the business
        // fModifiedTs. For example, 1700 and 1500 give 1700. With no qualifying job, the LEFT JOIN
        // yields NULL and fModifiedTs is used. Doubling single quotes keeps the user UUID inside
        // its SQL literal. Jobs created at or after the current time are left out.
        var businessQuery =
            "select e.bUuid from (select aa.bUuid, CASE WHEN (d.maxSyleDorTs IS NULL) THEN aa.fModifiedTs ELSE MAX(d.maxSyleDorTs, aa.fModifiedTs) END AS syleDorValue from (select b.*, b.uuid as bUuid from tLoc_UserBusiness as a INNER JOIN tLoc_Business as b on a.uuid_tBusiness = b.uuid INNER JOIN tLoc_Parent as c on c.uuid = b.uuid_tParent and a.uuid_tUser = '" + prefs.getString(
                "UserUUID",
                ""
            )?.replace("'", "''") + "' and b.fDeleted = 0 and a.fDeleted = 0 GROUP by b.uuid) as aa LEFT JOIN (SELECT MAX(c.fSyleDorModifiedTs) as maxSyleDorTs, c.uuid_tBusiness from tLoc_Job as c WHERE c.fDeleted = 0 AND c.fArchived = 0 AND c.fCreated = 1 AND c.fCreatedTs < " + System.currentTimeMillis() + " GROUP BY c.uuid_tBusiness) as d on d.uuid_tBusiness = aa.bUuid GROUP BY aa.bUuid) as e"


        // Only this branch orders the rows. Otherwise they come back in whatever order SQLite
        // yields for the grouped query.
        if ((TaskCounter(context).isInitialBusinessLoadEmpty())) {
            businessQuery += " ORDER BY e.syleDorValue DESC"
        }

        // The built string is run exactly as it is, with no bound arguments, so the quote doubling
        // above is what keeps the UUID a literal.
        val listBosuuidFrmUserBusiness = businessDao.listUuidsForPage(androidx.sqlite.db.SimpleSQLiteQuery(businessQuery))

        businesses.addAll(listBosuuidFrmUserBusiness)

        val listBosuuidFrmBusiness = ArrayList<String>()
        listBosuuidFrmBusiness.addAll(businessDao.listAllUuids())

        // Appends UUIDs that are not already present, so the user's businesses stay at the front.
        // For example, a query result of [B, A] and listAllUuids of [A, C] give [B, A, C].
        for (bosuuidFrmBusiness in listBosuuidFrmBusiness) {
            if (!businesses.contains(bosuuidFrmBusiness)) {
                businesses.add(bosuuidFrmBusiness)
            }
        }

        return businesses
    }

    /**
     * Returns Business models for the user's non-deleted memberships, each carrying its parent
     * name, user type, onboarding step and settings access. With isAsset false, any type
     * containing "asset" in any letter case is left out. With isAsset true, only types equal to
     * 'asset' are kept.
     */
    fun getBusinesses(isAsset: Boolean): ArrayList<Business> {
        val businesses = ArrayList<Business>()
        // This uses the same syleDorValue rule as getBusinessUuids, but computes it in the outer
        // select. User-business columns are aliased to userTypeUUID, perBusinessSettingsAccess and
        // onBoardUUID, which the loop below reads from each row.
        var businessQuery = "select CASE WHEN (maxSyleDorTs IS NULL) THEN e.fModifiedTs ELSE MAX(e.maxSyleDorTs,e.fModifiedTs) END AS syleDorValue, e.* from (select * from (select c.fName as parentName, b.*, b.uuid as bUuid, a.uuid_tUserType as userTypeUUID, a.perBusSettingsScreenAccess as perBusinessSettingsAccess, a.uuid_tOnboard as onBoardUUID, a.perBusCreateNew from tLoc_UserBusiness as a INNER JOIN tLoc_Business as b on a.uuid_tBusiness = b.uuid INNER JOIN tLoc_Parent as c on c.uuid = b.uuid_tParent and a.uuid_tUser = '" + prefs.getString("UserUUID", "")?.replace("'", "''") + "' and b.fDeleted = 0 AND enum_BusinessType not like '%asset%' COLLATE NOCASE  and a.fDeleted = 0 GROUP by b.uuid) as aa LEFT JOIN (SELECT MAX(c.fSyleDorModifiedTs) as maxSyleDorTs, c.uuid_tBusiness from tLoc_Job as c WHERE c.fDeleted = 0 AND c.fArchived = 0 AND c.fCreated = 1 AND c.fCreatedTs < " + System.currentTimeMillis() + " GROUP BY c.uuid_tBusiness) as d on d.uuid_tBusiness = aa.bUuid GROUP BY aa.bUuid) as e"

        if (isAsset) {
            businessQuery = "select CASE WHEN (maxSyleDorTs IS NULL) THEN e.fModifiedTs ELSE MAX(e.maxSyleDorTs,e.fModifiedTs) END AS syleDorValue, e.* from (select * from (select c.fName as parentName, b.*, b.uuid as bUuid, a.uuid_tUserType as userTypeUUID, a.perBusSettingsScreenAccess as perBusinessSettingsAccess, a.uuid_tOnboard as onBoardUUID, a.perBusCreateNew from tLoc_UserBusiness as a INNER JOIN tLoc_Business as b on a.uuid_tBusiness = b.uuid INNER JOIN tLoc_Parent as c on c.uuid = b.uuid_tParent and a.uuid_tUser = '" + prefs.getString("UserUUID", "")?.replace("'", "''") + "' and b.fDeleted = 0 AND b.enum_businessType = 'asset' and a.fDeleted = 0 GROUP by b.uuid) as aa LEFT JOIN (SELECT MAX(c.fSyleDorModifiedTs) as maxSyleDorTs, c.uuid_tBusiness from tLoc_Job as c WHERE c.fDeleted = 0 AND c.fArchived = 0 AND c.fCreated = 1 AND c.fCreatedTs < " + System.currentTimeMillis() + " GROUP BY c.uuid_tBusiness) as d on d.uuid_tBusiness = aa.bUuid GROUP BY aa.bUuid) as e"
        }

        // This check decides three things below: the SQL ORDER BY, whether modifiedTs is
        // overwritten, and whether the list is sorted in memory afterwards.
        val taskCounter = TaskCounter(context)
        if (taskCounter.isInitialBusinessLoadEmpty()) {
            businessQuery += " ORDER BY syleDorValue DESC"
        }

        val pageRequest = androidx.sqlite.db.SimpleSQLiteQuery(businessQuery)

        val businessArray = ArrayList<BusinessListViewData>()


        businessArray.addAll(businessDao.listForView(pageRequest))


        // Looked up once before the loop. Each row's userTypeUUID and onBoardUUID are compared to
        // these ignoring case.
        val userTypeAdminUUID: String = userTypeDao.getNameByCode("Admin")
        val onBoardInactiveUUID: String = onboardDao.getStep("Inactive")
        for (businessTemp in businessArray) {


            val business = Business(businessTemp)

            // A row is admin when its user type is Admin or it has settings access, and its
            // onboarding step is not Inactive. A non-Admin with perBusinessSettingsAccess 1 and an
            // active step gets admin true and settings access true. An Admin whose step is
            // Inactive gets both false.
            if ((businessTemp.userTypeUUID.equals(userTypeAdminUUID, true)
                        || businessTemp.perBusinessSettingsAccess == 1) && !businessTemp.onBoardUUID.equals(onBoardInactiveUUID, true)
            ) {
                business.setAdmin(true)
                if (businessTemp.perBusinessSettingsAccess == 1)
                    business.isPerBusSettingsScreenAccess = true
                else
                    business.isPerBusSettingsScreenAccess = false
            } else {
                business.setAdmin(false)
                business.isPerBusSettingsScreenAccess = false
            }

            // In SQL-ordered mode, modifiedTs takes the computed syleDorValue.
            if (taskCounter.isInitialBusinessLoadEmpty()) {
                business.modifiedTs = businessTemp.syleDorValue
            }

            businesses.add(business)
        }

        // Without SQL ordering, put the most recent job chat first
        if (!taskCounter.isInitialBusinessLoadEmpty()) {
            // sortBy is stable and ascending, and reverse turns it descending. Rows with equal
            // recentSyleDorTs therefore end up in the reverse of their query order.
            businesses.sortBy { it.recentSyleDorTs }
            businesses.reverse()
        }

        return businesses
    }


    /**
     * Works like getBusinesses, limited to businesses whose parent uuid equals parentUUID.
     * parentUUID has its single quotes doubled before it goes into the SQL literal. This query
     * also reads notifMute as groupMute.
     */
    fun getBusinessesByParent(parentUUID: String, isAsset: Boolean): ArrayList<Business> {
        val businesses = ArrayList<Business>()


        var businessQuery = "select CASE WHEN (maxSyleDorTs IS NULL) THEN e.fModifiedTs ELSE MAX(e.maxSyleDorTs,e.fModifiedTs) END AS syleDorValue, e.* from (select * from (select c.fName as parentName, b.*, b.uuid as bUuid, a.uuid_tUserType as userTypeUUID, a.perBusSettingsScreenAccess as perBusinessSettingsAccess, a.uuid_tOnboard as onBoardUUID, a.notifMute as groupMute, a.perBusCreateNew from tLoc_UserBusiness as a INNER JOIN tLoc_Business as b on a.uuid_tBusiness = b.uuid INNER JOIN tLoc_Parent as c on c.uuid = b.uuid_tParent and a.uuid_tUser = '" + prefs.getString("UserUUID", "")?.replace("'", "''") + "' and b.fDeleted = 0 and c.uuid = '" + parentUUID.replace("'", "''") + "' AND enum_BusinessType not like '%asset%' COLLATE NOCASE  and a.fDeleted = 0 GROUP by b.uuid) as aa LEFT JOIN (SELECT MAX(c.fSyleDorModifiedTs) as maxSyleDorTs, c.uuid_tBusiness from tLoc_Job as c WHERE c.fDeleted = 0 AND c.fArchived = 0 AND c.fCreated = 1 AND c.fCreatedTs < " + System.currentTimeMillis() + " GROUP BY c.uuid_tBusiness) as d on d.uuid_tBusiness = aa.bUuid GROUP BY aa.bUuid) as e"


        if (isAsset) {
            businessQuery = "select CASE WHEN (maxSyleDorTs IS NULL) THEN e.fModifiedTs ELSE MAX(e.maxSyleDorTs,e.fModifiedTs) END AS syleDorValue, e.* from (select * from (select c.fName as parentName, b.*, b.uuid as bUuid, a.uuid_tUserType as userTypeUUID, a.perBusSettingsScreenAccess as perBusinessSettingsAccess, a.uuid_tOnboard as onBoardUUID, a.notifMute as groupMute, a.perBusCreateNew from tLoc_UserBusiness as a INNER JOIN tLoc_Business as b on a.uuid_tBusiness = b.uuid INNER JOIN tLoc_Parent as c on c.uuid = b.uuid_tParent and a.uuid_tUser = '" + prefs.getString("UserUUID", "")?.replace("'", "''") + "' and b.fDeleted = 0 and c.uuid = '" + parentUUID.replace("'", "''") + "' AND b.enum_businessType = 'asset' and a.fDeleted = 0 GROUP by b.uuid) as aa LEFT JOIN (SELECT MAX(c.fSyleDorModifiedTs) as maxSyleDorTs, c.uuid_tBusiness from tLoc_Job as c WHERE c.fDeleted = 0 AND c.fArchived = 0 AND c.fCreated = 1 AND c.fCreatedTs < " + System.currentTimeMillis() + " GROUP BY c.uuid_tBusiness) as d on d.uuid_tBusiness = aa.bUuid GROUP BY aa.bUuid) as e"
        }

        val taskCounter = TaskCounter(context)
        if (taskCounter.isInitialBusinessLoadEmpty()) {
            businessQuery += " ORDER BY syleDorValue DESC"
        }

        val pageRequest = androidx.sqlite.db.SimpleSQLiteQuery(businessQuery)

        val businessArray = ArrayList<BusinessListViewData>()

        businessArray.addAll(businessDao.listForView(pageRequest))

        val userTypeAdminUUID = userTypeDao.getNameByCode("Admin")
        val onBoardInactiveUUID = onboardDao.getStep("Inactive")

        for (businessTemp in businessArray) {
            val business = Business(businessTemp)

            // Only a stored value of 1 mutes the group; any other value leaves isGroupMute false.
            business.isGroupMute = businessTemp.groupMute == 1

            // Same admin and settings-access rule as in getBusinesses.
            if ((businessTemp.userTypeUUID.equals(userTypeAdminUUID, true) || businessTemp.perBusinessSettingsAccess == 1) && !businessTemp.onBoardUUID.equals(onBoardInactiveUUID, true)) {
                business.setAdmin(true)
                if (businessTemp.perBusinessSettingsAccess == 1)
                    business.isPerBusSettingsScreenAccess = true
                else
                    business.isPerBusSettingsScreenAccess = false
            } else {
                business.setAdmin(false)
                business.isPerBusSettingsScreenAccess = false
            }

            if (taskCounter.isInitialBusinessLoadEmpty()) {
                business.modifiedTs = businessTemp.syleDorValue
            }

            businesses.add(business)
        }

        // Without SQL ordering, put the most recent job chat first
        if (!taskCounter.isInitialBusinessLoadEmpty()) {
            businesses.sortBy { it.recentSyleDorTs }
            businesses.reverse()
        }

        return businesses
    }


    /**
     * Takes the user UUID as a parameter and gets the user's business IDs from
     * userBusinessDao.listBusinessIdsByUser instead of the raw query. Order and filters are
     * whatever that DAO method applies. The same merge then appends each remaining UUID from
     * listAllUuids once.
     */
    fun getBusinessUuidsForUser(userUUID: String): ArrayList<String> {
        val businesses = ArrayList<String>()

        val listBosuuidFrmUserBusiness = userBusinessDao.listBusinessIdsByUser(userUUID)

        businesses.addAll(listBosuuidFrmUserBusiness)

        val listBosuuidFrmBusiness = ArrayList<String>()
        listBosuuidFrmBusiness.addAll(businessDao.listAllUuids())

        for (bosuuidFrmBusiness in listBosuuidFrmBusiness) {
            if (!businesses.contains(bosuuidFrmBusiness)) {
                businesses.add(bosuuidFrmBusiness)
            }
        }

        return businesses

    }

    /**
     * True only when countByUserAndBusinessAndRole returns exactly 1, so a count of 0 or 2 gives
     * false. parentUUID is passed as the first argument of that call.
     */
    fun isAdmin(parentUUID: String): Boolean {
        val userTypeAdminUUID: String = userTypeDao.getNameByCode("Admin")

        val userUuid = prefs.getString("UserUUID", "")!!

        return userBusinessDao.countByUserAndBusinessAndRole(parentUUID, userTypeAdminUUID, userUuid) == 1
    }

    /**
     * Any exception on the way, including a lookup that finds no row, is logged through DebugLog
     * and yields false, so a failed check reads as not inactive.
     */
    fun isBusinessInactive(businessUuid: String?): Boolean {
        return try {
            val userUuid = prefs.getString("UserUUID", "")!!

            val userBusiness = userBusinessDao.findByBusinessAndRole(userUuid, businessUuid)

            val onBoardInactiveUUID: String = onboardDao.getStep("Inactive")

            // The comparison uses ==, so letter case matters here, unlike the equals(..., true)
            // checks in the list methods.
            userBusiness.uuid_tOnboard == onBoardInactiveUUID

        } catch (ex: Exception) {
            DebugLog.logError(ex.localizedMessage)
            false
        }
    }



}
