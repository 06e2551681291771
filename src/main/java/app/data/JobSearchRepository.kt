/*
 * Builds and runs SQLite queries over the local job tables, then decorates the resulting Job
 * objects with tags, linked user businesses, assigned users and a lowercase search string used for
 * text matching in memory. List methods such as searchJobs and getBusinessJobs first preload
 * lookup maps for the business: tags, job-to-tag strings, user businesses, job-to-user strings and
 * job-to-assignee strings. Each job then passes through attachTags, attachUserBusinesses and
 * attachAssignedUsers, which split the comma-separated strings and resolve each id against those
 * maps. The single-job loaders query the DAOs per job instead. Access rules combine the user's
 * role, the perJobViewAll flag, who created the job and the id union from getAccessibleJobUuids,
 * and the signed-in user id is read from the "UserUUID" preference on every call.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.dao.BusinessJobAttributeRuleDao
import app.dao.BusinessDao
import app.dao.SyleDorDao
import app.dao.JobDao
import app.dao.JobTodoDao
import app.dao.JobTagDao
import app.dao.JobUserAssignedDao
import app.dao.JobUserDao
import app.dao.TagDao
import app.dao.UserBusinessDao
import app.dao.UserDao
import app.dao.UserTypeDao
import app.sheets.SortByRangeSheet
import app.util.DebugLog
import app.util.PreferenceStore
import app.util.TextUtils2
import gmail.com.snapfixapp.model.AssetAttributeSearchDetail
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.BusinessListViewData
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.SyleDor
import gmail.com.snapfixapp.model.SyleDorMaxTs
import gmail.com.snapfixapp.model.JobViewData
import gmail.com.snapfixapp.model.SearchData
import gmail.com.snapfixapp.model.Tag
import gmail.com.snapfixapp.model.TagHeader
import gmail.com.snapfixapp.model.User
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.model.UserBusinessWithUser
import gmail.com.snapfixapp.room.AppDataBase
import java.util.Calendar
import java.util.Locale

/** Reads and searches jobs. */
class JobSearchRepository(context: Context) {

    /**
     * Each DAO comes from the app's Room database. The first seven fields call getOrCreate with
     * the passed context and the later ones call getInstance, and Kotlin runs these initializers
     * top to bottom in declaration order.
     */
    private val jobDao: JobDao = AppDataBase.getOrCreate(context).getJobDao()
    private val jobUserDao: JobUserDao = AppDataBase.getOrCreate(context).getJobUserDao()
    private val jobUserAssignedDao: JobUserAssignedDao = AppDataBase.getOrCreate(context).getJobUserAssignedDao()
    private val userBusinessDao: UserBusinessDao = AppDataBase.getOrCreate(context).getUserBusinessDao()
    private val roleDao: UserTypeDao = AppDataBase.getOrCreate(context).getUserTypeDao()
    private val syleDorDao: SyleDorDao = AppDataBase.getOrCreate(context).getSyleDorDao()
    private val jobFieldDao: JobTodoDao = AppDataBase.getOrCreate(context).getJobTodoDao()
    /**
     * Holds "UserUUID", which each method reads fresh rather than caching, so a change of
     * signed-in user is seen on the next call; a missing key yields "" here.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
    /**
     * Supplies selectedParentUuid, which getBusinessesWithJobCounts binds as the parent business
     * in both of its queries.
     */
    private var businessSettings = PreferenceStore(context)
    private val assetAttributeDao: BusinessJobAttributeRuleDao =
        AppDataBase.getInstance().businessJobAttributeRuleDao()
    private val businessDao: BusinessDao =
        AppDataBase.getInstance().getBusinessDao()
    private val tagDao: TagDao =
        AppDataBase.getInstance().getTagDao()
    private val jobTagDao: JobTagDao =
        AppDataBase.getInstance().getJobTagDao()
    private val jobAssignUserDao: UserDao =
        AppDataBase.getInstance().getUserDao()
    /**
     * Finds the current user's UserBusiness for a business in getJobsForBusiness and
     * matchesMyTask; both unwrap the result with !!, so a user with no row there makes them throw.
     */
    private val userBusinessFinder =
        UserBusinessRepository(context)

    /**
     * Passes the sync flag to updateProgress as 1 or 0 to suit the integer column.
     */
    fun setJobSyncState(job_uuid: String?, uuid_tUser_SyncedBy: String?, fSynced: Boolean, fSyncedTs: Long) {
        jobDao.updateProgress(
            job_uuid,
            uuid_tUser_SyncedBy,
            if (fSynced) 1 else 0,
            fSyncedTs
        )
    }

    /**
     * Detaches each job from its schedule by blanking both schedule ids, stamps the modification
     * time and the current user as modifier, and writes the whole row back with replaceJob.
     */
    fun clearSchedules(list: List<Job>) {
        // An exception stops the loop: jobs already replaced stay written and the rest are left
        // untouched, with only a stack trace printed.
        try {
            for (i in list.indices) {
                val job = list[i]
                job.uuidScheduleOrigin = ""
                job.uuidSchedulePlanned = ""
                job.modifiedTs = System.currentTimeMillis()
                job.uuid_tUser_ModifiedBy = preferences.getString("UserUUID", "")
                jobDao.replaceJob(job)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps job uuid to its attribute value string for the business. Rows with a null JobUUID are
     * skipped, a later row for the same job overwrites an earlier one, and a null AttributeValues
     * makes the !! throw out of the method.
     */
    fun getAssetAttributeValues(businessUUID: String): HashMap<String, String> {
        val attributeList: List<AssetAttributeSearchDetail> =
            assetAttributeDao.searchAssetAttributes(businessUUID)
        val attributeMap = HashMap<String, String>()
        for (attr in attributeList) {
            if (attr.JobUUID != null) {
                attributeMap[attr.JobUUID!!] = attr.AttributeValues!!
            }
        }
        return attributeMap
    }

    fun getLocalImageJobTitles(businessUUID: String): ArrayList<String> {
        val listFTitle = ArrayList<String>()
        val sqlQuery = StringBuilder()
        // Selects the current user's own live, non-archived jobs in the business that were created
        // before now; GROUP BY uuid keeps one row per job.
        sqlQuery.append("SELECT * FROM tLoc_Job")
            .append(" WHERE uuid_tBusiness = ?")
            .append(" AND fDeleted = 0").append(" AND fCreated = 1")
            .append(" AND fArchived = 0")
            .append(" AND uuid_tUser_CreatedBy = ?")
            .append(" AND fCreatedTs < ").append(System.currentTimeMillis())
        sqlQuery.append(" GROUP BY uuid")
        val query: SupportSQLiteQuery = SimpleSQLiteQuery(
            sqlQuery.toString(),
            arrayOf<Any?>(businessUUID, preferences.getString("UserUUID", ""))
        )
        val listJob: List<Job> = jobDao.listJobsByFilter(query)
        for (idx in listJob.indices) {
            val job = listJob[idx]
            if (!TextUtils.isEmpty(job.fImage) &&
                !job.fImage!!.startsWith("http") && job.fTitle != null
            ) {
                listFTitle.add(job.fTitle)
            }
        }
        return listFTitle
    }

    /**
     * Returns each asset business under the selected parent that the user belongs to, sorted by
     * lowercase name, with jobUpdateCount set to the number of jobs in it the user may see.
     */
    fun getBusinessesWithJobCounts(): ArrayList<Business> {
        val businesses = ArrayList<Business>()
        val userUuid = preferences.getString("UserUUID", "")
        // The inner query groups by job, so each visible job gives one row for its business, and
        // the outer count over those rows yields distinct jobs per business. A job is visible if
        // the user created it, the role name contains "admin", perJobViewAll is set, or the user
        // holds an undeleted assignment. For example, two jobs, one of them with three assignment
        // rows, still count as 2.
        val sqlQuery =
            "select uuid, count(cCount) as totalCount from (select tlb.uuid, tlb.fName, count(tlj.uuid) as cCount from tLoc_Job tlj left join tLoc_Business tlb on tlj.uuid_tBusiness = tlb.uuid left JOIN tLoc_JobUserAssigned tljua on tljua.uuid_tJob = tlj.uuid left join tLoc_UserBusiness tlub on tlb.uuid  = tlub.uuid_tBusiness left JOIN tLoc_UserType tlut on tlut.uuid = tlub.uuid_tUserType where 1 = 1 and tlj.fDeleted = 0 and tlj.fArchived = 0 and tlj.fCreated = 1 and tlj.fCreatedTs < " +
                    System.currentTimeMillis() +
                    " and tlb.fDeleted = 0 and tlub.fDeleted = 0 and tlb.uuid_tParent = ?" +
                    " and tlb.enum_BusinessType like '%asset%' and tlub.uuid_tUser = ? and (tlj.uuid_tUser_CreatedBy = ?" +
                    " or tlut.fName like '%admin%' or tlub.perJobViewAll = 1 or (tljua.uuid_tUser = ?" +
                    " and tljua.fDeleted = 0)) GROUP by tlj.uuid) GROUP  BY uuid"
        val jobViewDataList: MutableList<JobViewData> = ArrayList()
        val query = SimpleSQLiteQuery(
            sqlQuery,
            arrayOf<Any?>(businessSettings.selectedParentUuid, userUuid, userUuid, userUuid)
        )
        jobViewDataList.addAll(jobDao.listViews(query))
        val businessToCountMap = HashMap<String?, Any?>()
        for (jobViewData in jobViewDataList) {
            // Keyed by business uuid; totalCount is stored untyped and cast to Number when read
            // below.
            businessToCountMap[jobViewData.uuid] = jobViewData.totalCount
        }
        // Lists businesses independently of jobs, so a business with no visible job still appears,
        // only without a count.
        val sqlQuery3 =
            "select b.uuid, b.fName, b.fImage from tLoc_UserBusiness as a INNER JOIN tLoc_Business as b on a.uuid_tBusiness = b.uuid and a.uuid_tUser = ?" +
                    " and b.fDeleted = 0 and b.enum_businessType = 'asset' and b.uuid_tParent = ?" +
                    " and a.fDeleted = 0 GROUP by b.uuid ORDER by LOWER(b.fName)"
        val businessViewDataList
                : MutableList<BusinessListViewData> = ArrayList()
        businessViewDataList.addAll(
            userBusinessDao.listBusinessViews(
                SimpleSQLiteQuery(
                    sqlQuery3,
                    arrayOf<Any?>(userUuid, businessSettings.selectedParentUuid)
                )
            )
        )
        for (data in businessViewDataList) {
            val business = Business()
            business.uuid = data.uuid
            business.name = data.fName
            business.setfImage(data.fImage)
            // jobUpdateCount is set only for businesses found in the count map; the others keep
            // whatever default Business gives it.
            if (businessToCountMap.containsKey(business.uuid)) {
                val obj = businessToCountMap[data.uuid]
                business.jobUpdateCount = (obj as Number?)!!.toInt()
            }
            businesses.add(business)
        }
        return businesses
    }

    /**
     * Returns the business's live, non-archived jobs created before now. For ordinary users the
     * list is restricted to jobs linked to them, assigned to them, or created by them.
     */
    fun getJobsForBusiness(businessUUID: String): ArrayList<Job> {
        val listJob = ArrayList<Job>()
        val jobs = ArrayList<Job>()
        val sqlQuery = java.lang.StringBuilder()
        sqlQuery.append("SELECT * FROM tLoc_Job")
            .append(" WHERE uuid_tBusiness = ?")
            .append(" AND fDeleted = 0").append(" AND fCreated=1")
            .append(" AND fArchived = 0").append(" AND fCreatedTs < ")
            .append(System.currentTimeMillis())
        sqlQuery.append(" GROUP BY uuid")
        val query: SupportSQLiteQuery = SimpleSQLiteQuery(sqlQuery.toString(), arrayOf<Any?>(businessUUID))
        val listJobs = jobDao.listJobsForView(query)
        // The cast assumes listJobsForView returns an ArrayList; any other List type would throw
        // ClassCastException.
        listJob.addAll(listJobs as ArrayList<Job>)
        // Throws through !! when the current user has no UserBusiness in this business.
        val userBusiness = userBusinessFinder.findUserBusiness(
            preferences.getString("UserUUID", "")!!, businessUUID
        )!!
        val businessType = roleDao.getNameByCode("Admin")
        // Gives the full view when the user's type equals, ignoring case, the value stored for the
        // "Admin" code, or when perJobViewAll is set.
        if (userBusiness.uuid_tUserType.equals(businessType, true)
            || userBusiness.isPerJobViewAll
        ) {
            jobs.addAll(listJob)
        } else {
            // Union of ids from the job-user link for this UserBusiness and ids from the
            // assignment table for this user in the business, with duplicates skipped.
            val jobUuidByUser = jobUserDao.listUuidsByUser(
                userBusiness.uuid
            ) as ArrayList<String>
            for (uuid in jobUserAssignedDao.listUuidsByJobAndRole(
                businessUUID,
                preferences.getString("UserUUID", "")!!
            )) {
                if (!jobUuidByUser.contains(uuid)) {
                    jobUuidByUser.add(uuid)
                }
            }

            // Jobs the user created are shown even with no linked or assigned jobs.
            for (job in listJob) {
                // The order of listJob is kept in the result; a job both linked and created by the
                // user is added once, because the branches are exclusive.
                if (jobUuidByUser.contains(job.uuid)) {
                    jobs.add(job)
                } else if (job.uuid_tUser_CreatedBy != null && job.uuid_tUser_CreatedBy == userBusiness.uuid_tUser
                ) {
                    jobs.add(job)
                }
            }
        }
        return jobs
    }

    /**
     * Looks up the job's assignee ids from the preloaded map, read as a comma-separated list, and
     * adds each known User to assignUserList. Unknown ids and users already in the list are
     * skipped, and the same Job instance is returned.
     */
    fun attachAssignedUsers(
        hashMapUser: HashMap<String, User>,
        hashMapJobAssignUser: HashMap<String, String>,
        job: Job
    ): Job {
        try {
            val assignedUserUUIDList = hashMapJobAssignUser[job.uuid]
            if (assignedUserUUIDList != null) {
                // Split on commas, dropping only trailing empty entries
                val userUuidArray = assignedUserUUIDList.split(",".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                // For example, "u1,,u2" gives u1, "", u2; the empty id finds no user and is
                // skipped.
                for (userUuid in userUuidArray) {
                    val user = hashMapUser[userUuid]
                    if (user != null && !job.assignUserList.contains(user)) {
                        job.assignUserList.add(user)
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return job
    }


    /**
     * Builds one filtered SQL query from SearchData and loads the matching jobs of the business.
     * It then sets searchText, removes jobs the user may not see, attaches tags and users, and
     * returns the jobs with the latest anyModifiedTs first. With searchData null, only the
     * business and not-deleted filters apply, so archived jobs are included.
     */
    fun searchJobs(
        searchData: SearchData?,
        businessUUID: String,
        userBusinessUUID: String,
        listTagHeaders: List<TagHeader>,
        fAllJobs: Boolean,
        map: HashMap<String, String>,
        jobsFromAttributes: HashMap<String, String>?,
        fSortFilterTask: Int
    ): List<Job> {
        val currentTimestamp = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        // Start of the relative window, used only in month or week mode below: 30 days before now
        // for month, 7 days for week, at the same clock time.
        var lastWeekMilis: Long = 0
        if (fSortFilterTask == SortByRangeSheet.TYPE_MONTH) {
            calendar.add(Calendar.DATE, -30)
            lastWeekMilis = calendar.timeInMillis
        } else if (fSortFilterTask == SortByRangeSheet.TYPE_WEEK) {
            calendar.add(Calendar.DATE, -7)
            lastWeekMilis = calendar.timeInMillis
        }
        // DISTINCT over the selected job columns collapses the row fan-out from the one-to-many
        // joins below; for example, a job with two tags and two assignees yields four joined rows
        // but one result.
        var queryString = "select DISTINCT tlj.uuid as unique_id, tlj.* from tLoc_Job tlj"
        // tLoc_JobTag is joined three times under different aliases so the location, asset and tag
        // filters can each match a different tag row of the same job.
        queryString += " left outer join tLoc_SyleDor tljc " +
                " on tljc.uuid_tJob  = tlj.uuid" +
                " left outer join tLoc_UserBusiness tlub" +
                " on tlub.uuid_tBusiness = tlj.uuid_tBusiness" +
                " left outer join tLoc_JobTag tljt_location" +
                " on tlj.uuid = tljt_location.uuid_tJob" +
                " left outer join tLoc_JobTag tljt_tag" +
                " on tlj.uuid = tljt_tag.uuid_tJob" +
                " left outer join tLoc_JobTag tljt_assets" +
                " on tlj.uuid = tljt_assets.uuid_tJob" +
                " left outer join tLoc_JobUserAssigned tljua" +
                " on tlj.uuid = tljua.uuid_tJob" +
                " left OUTER join tLoc_JobUser tlju" +
                " on tlj.uuid = tlju.uuid_tJob" +
                " left OUTER join tLoc_JobJobLink tljjl" +
                " on tlj.uuid = tljjl.uuid_tJob_a" +
                " left OUTER join tLoc_JobAttribute tljattr" +
                " on tlj.uuid = tljattr.uuid_tJob"

        queryString += " where 1 = 1" +  " and tlj.fDeleted = 0" + " and tlj.uuid_tBusiness = ?"

        // Bind values are appended in exactly the order their ? marks are added to queryString, so
        // a new clause must add its values at the same point.
        val bindArgs = ArrayList<Any?>()
        bindArgs.add(businessUUID)
        if (searchData != null) {
            // Archive handling: include-archived together with the active-task filter adds no
            // archive condition, so both kinds match; include-archived alone gives archived only;
            // otherwise non-archived only.
            if (searchData.isIncludeArchived && searchData.isSnapFilterActiveTask) {
            } else if (searchData.isIncludeArchived) {
                queryString += (" AND tlj.fArchived = 1")
            } else {
                queryString += (" AND tlj.fArchived = 0")
            }
            if (searchData.isRecentlyUpdated) {
                // With no unread list, any job with fDataChanged qualifies; otherwise only the
                // listed uuids do, and fDataChanged is not checked.
                if (searchData.unreadUUID.isEmpty()) {
                    queryString += (" and tlj.fDataChanged = 1")
                } else {
                    queryString += (" and tlj.uuid IN (" + placeholders(searchData.unreadUUID.size) + ")")
                    bindArgs.addAll(searchData.unreadUUID)
                }
            }
            if (searchData.isFlag) {
                queryString += (" and tlj.fFlag = 1")
            }
            // An explicit date range overrides the month or week window; both bounds are inclusive
            // and compared on fSyleDorModifiedTs in epoch milliseconds.
            if (searchData.fromDate != null && searchData.toDate != null) {
                queryString += " and (tlj.fSyleDorModifiedTs BETWEEN " + searchData.fromDate.time.toString() +
                        " AND " + searchData.toDate.time.toString() + ")"
            } else if (fSortFilterTask == SortByRangeSheet.TYPE_MONTH ||
                fSortFilterTask == SortByRangeSheet.TYPE_WEEK
            ) {
                queryString += " and (tlj.fSyleDorModifiedTs BETWEEN " + lastWeekMilis.toString() +
                        " AND " + currentTimestamp.toString() + ")"
            }

            if (searchData.createdFromDate != null && searchData.createdToDate != null) {
                queryString += " and (tlj.fCreatedTs BETWEEN " + searchData.createdFromDate.time.toString() +
                        " AND " + searchData.createdToDate.time.toString() + ")"
            }

            // Each selection clause also requires the joined tag row to be undeleted and at least
            // one selected id to match.
            if (searchData.selectedLocations != null && searchData.selectedLocations.isNotEmpty()) {
                queryString += " and tljt_location.fDeleted = 0 and tljt_location.uuid_tTag IN (" +
                        placeholders(searchData.selectedLocations.size) + ")"
                bindArgs.addAll(searchData.selectedLocations)
            }

            if (searchData.selectedAssets != null && searchData.selectedAssets.isNotEmpty()) {
                queryString += " and tljt_assets.fDeleted = 0 and tljt_assets.uuid_tTag IN (" +
                        placeholders(searchData.selectedAssets.size) + ")"
                bindArgs.addAll(searchData.selectedAssets)
            }

            if (searchData.selectedTags != null && searchData.selectedTags.isNotEmpty()) {
                queryString += " and tljt_tag.fDeleted = 0 and tljt_tag.uuid_tTag IN (" +
                        placeholders(searchData.selectedTags.size) + ")"
                bindArgs.addAll(searchData.selectedTags)
            }
            if (searchData.selectedCreatedUsers != null && searchData.selectedCreatedUsers.isNotEmpty()) {
                queryString += " and tlj.uuid_tUser_CreatedBy IN (" +
                        placeholders(searchData.selectedCreatedUsers.size) + ")"
                bindArgs.addAll(searchData.selectedCreatedUsers)
            }
            if (searchData.selectedAssignUsers != null && searchData.selectedAssignUsers.isNotEmpty()) {
                val temSelectedAssignUsers = ArrayList<String?>(searchData.selectedAssignUsers)
                // In my-task mode the current user is added to the assignee filter, so the user's
                // own assignments also match; for example, a selection of [a] becomes [a, self].
                if (searchData.isMyTask && !temSelectedAssignUsers.contains(preferences.getString("UserUUID", ""))) {
                    temSelectedAssignUsers.add(preferences.getString("UserUUID", ""))
                }
                queryString += " and tljua.fDeleted = 0 and tljua.uuid_tUser IN (" +
                        placeholders(temSelectedAssignUsers.size) + ")"
                bindArgs.addAll(temSelectedAssignUsers)
            }
            if (searchData.selectedUsers != null && searchData.selectedUsers.isNotEmpty()) {
                queryString += " and tlju.fDeleted = 0 and tlju.uuid_tUserBusiness IN (" +
                        placeholders(searchData.selectedUsers.size) + ")"
                bindArgs.addAll(searchData.selectedUsers)
            }

            // Add my task condition
            if ((searchData.selectedAssignUsers == null || searchData.selectedAssignUsers.isEmpty())
                && searchData.isMyTask) {
                // Applies only when no assignee filter was given; otherwise the user's id was
                // already merged into that filter above.
                queryString += " and (tljua.fDeleted = 0 and tljua.uuid_tUser = ?)"
                bindArgs.add(preferences.getString("UserUUID", ""))
            }
            if (!searchData.selectedAssetUUID.isNullOrEmpty()) {
                queryString += " and tljjl.fDeleted = 0 and tljjl.uuid_tJob_b IN (" +
                        placeholders(searchData.selectedAssetUUID.size) + ")"
                bindArgs.addAll(searchData.selectedAssetUUID)
            }
            if (!TextUtils.isEmpty(searchData.assetAttributeKeyword)) {
                queryString += " and tljattr.fDeleted = 0 and tljattr.atValue like ?"
                // The keyword is wrapped in % so LIKE matches it anywhere in an attribute value.
                bindArgs.add("%" + searchData.assetAttributeKeyword + "%")
            }
        }
        val sqLiteQuery = SimpleSQLiteQuery(queryString, bindArgs.toTypedArray())
        val jobDatas = jobDao.listJobsByFilter(sqLiteQuery) as ArrayList<Job>
        // searchText joins title, description, job number, large text title and any extra text
        // from map and jobsFromAttributes for this job, separated by commas. It is lowercased with
        // Locale.ROOT so matching does not depend on the device locale, and a null field becomes
        // the text "null".
        for (job in jobDatas) {
            val searchableTextBuilder = StringBuilder()
            searchableTextBuilder.append(job.getfTitle())
            searchableTextBuilder.append("," + job.getfDescription())
            searchableTextBuilder.append("," + job.jobNumberForSearch)
            searchableTextBuilder.append("," + job.getfLargeTextTitle())
            if (map.containsKey(job.uuid)) {
                searchableTextBuilder.append("," + map[job.uuid])
            }
            if (jobsFromAttributes != null) {
                if (jobsFromAttributes.containsKey(job.uuid)) {
                    searchableTextBuilder.append("," + jobsFromAttributes[job.uuid])
                }
            }
            job.searchText = searchableTextBuilder.toString().lowercase(Locale.ROOT)
        }
        try {
            val userBusiness = userBusinessDao.findByUuid(userBusinessUUID)
            if (userBusiness != null) {
                // The restriction applies only when the caller did not ask for all jobs and the
                // user lacks perJobViewAll; a missing UserBusiness skips it entirely.
                if (!fAllJobs && !userBusiness.isPerJobViewAll) {
                    val sortedList: MutableList<Job> = ArrayList()
                    val listJobUUID = getAccessibleJobUuids(userBusinessUUID, businessUUID)
                    for (job in jobDatas) {
                        if (!listJobUUID.contains(job.uuid)) {
                            // A job outside the accessible list is removed unless the user of this
                            // UserBusiness created it; a job with no creator is removed.
                            if (job.uuid_tUser_CreatedBy == null ||
                                (job.uuid_tUser_CreatedBy != null &&
                                        job.uuid_tUser_CreatedBy != userBusiness.uuid_tUser)) {
                                sortedList.add(job)
                            }
                        }
                    }
                    if (!sortedList.isEmpty()) {
                        // Removal relies on Job equality through the set.
                        jobDatas.removeAll(sortedList.toSet())
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            // Failures here are only logged, and the list goes on unfiltered into the tag step.
            DebugLog.logError(ex.localizedMessage)
        }
        try {
            val tagMapByUUID = getTagsByUuid(businessUUID)
            val jobTagsByJob = getJobTagMap(businessUUID)
            val userBusinessMap = getUserBusinessMap(businessUUID)
            // Assignee strings hold user uuids, while job-user strings hold UserBusiness uuids, so
            // a second map keyed by user uuid is derived here.
            val userMapByUUID = HashMap<String, User>()
            for ((_, userBusiness) in userBusinessMap) {
                userMapByUUID[userBusiness.user.uuid] = userBusiness.user
            }
            val jobToUsersMap = getJobUserMap(businessUUID)
            val jobToAssignUsersMap = getJobUserAssignmentMap(businessUUID)
            for (i in jobDatas.indices) {
                val job = jobDatas[i]
                // Needs at least three tag headers. With fewer, indexing throws on the first job,
                // the catch below logs it, and no job in the list gets tags or users attached.
                val tHeader1UUID = listTagHeaders[0].uuid
                val tHeader2UUID = listTagHeaders[1].uuid
                val tHeader3UUID = listTagHeaders[2].uuid

                // Attach tags to the job
                val updatedJob = attachTags(
                    tagMapByUUID, jobTagsByJob,
                    tHeader1UUID, tHeader2UUID, tHeader3UUID, job
                )

                // Attach user businesses to the job
                val jobWithUserBusinesses = attachUserBusinesses(
                    userBusinessMap,
                    jobToUsersMap,
                    updatedJob
                )

                // Attach assigned users to the job
                val jobWithAssignedUsers = attachAssignedUsers(
                    userMapByUUID,
                    jobToAssignUsersMap,
                    jobWithUserBusinesses
                )

                // Replace the job in job data list
                jobDatas[i] = jobWithAssignedUsers
            }
        } catch (ex: Exception) {
            // Jobs handled before a failure keep what was attached, and the rest are returned
            // bare.
            DebugLog.logError(ex.localizedMessage)
        }

        // Sort the job data list based on modified timestamp
        jobDatas.sortWith(ModifiedTsComparator)

        // Reverse the sorted list and return it
        jobDatas.reverse()
        // After the ascending sort and the reverse, the latest anyModifiedTs comes first: 300,
        // 100, 200 ends as 300, 200, 100, and equal values end up in the reverse of their query
        // order.
        return jobDatas
    }

    /**
     * Loads one live job by uuid if it passes the SearchData flag and date filters. If it also
     * passes the tag and user selections, its tags, user businesses, assignees and searchText are
     * refreshed. Unlike loadJobForSearch, a job that fails the selections is still returned, just
     * not refreshed; null means the query found nothing.
     */
    fun loadJobWithTags(
        jobUUID: String,
        tHeader1UUID: String,
        tHeader2UUID: String,
        tHeader3UUID: String,
        searchData: SearchData
    ): Job? {

        val queryJob = StringBuilder()
            .append("SELECT * FROM tLoc_Job")
            .append(" WHERE uuid = ?")
            .append(" AND fDeleted = 0").append(" AND fCreated=1")
        // Include-archived together with recently-updated accepts a job that is either changed or
        // archived; otherwise each flag filters on its own.
        if (searchData.isIncludeArchived && searchData.isRecentlyUpdated) {
            queryJob.append(" AND (fDataChanged = 1 OR fArchived = 1)")
        } else {
            if (!searchData.isIncludeArchived) {
                queryJob.append(" AND fArchived = 0")
            }
            if (searchData.isRecentlyUpdated) {
                queryJob.append(" AND fDataChanged=1")
            }
        }
        if (searchData.isFlag) {
            queryJob.append(" AND fFlag=1")
        }
        // The job passes if any of its three timestamps falls in the inclusive range.
        if (searchData.fromDate != null && searchData.toDate != null) {
            val dateFilter = "((fSyleDorModifiedTs BETWEEN " + searchData.fromDate.time.toString() + " AND " +
                    searchData.toDate.time.toString() + ") OR (fCreatedTs BETWEEN " +
                    searchData.fromDate.time.toString() + " AND " +
                    searchData.toDate.time.toString() + ") OR (fModifiedTs BETWEEN " +
                    searchData.fromDate.time.toString() + " AND " +
                    searchData.toDate.time.toString() + "))"
            queryJob.append(" AND ")
            queryJob.append(dateFilter)
        }
        val query = SimpleSQLiteQuery(queryJob.toString(), arrayOf<Any?>(jobUUID))
        return jobDao.findFirstForView(query)?.also { job ->
            if ((job.anyModifiedTs == java.lang.Long.valueOf(0) || job.anyModifiedTs < job.modifiedTs)) {
                job.anyModifiedTs = job.modifiedTs.toDouble().coerceAtMost(syleDorDao.getLastTimestamp(job.uuid).toDouble()).toLong()
            }
            var withUserFilters = true
            // Tag and user checks run only when some selection is made. Each group must match at
            // least one value, and an empty group passes through intersects.
            if (searchData.selectedLocations.isNotEmpty()
                || searchData.selectedAssets.isNotEmpty()
                || searchData.selectedTags.isNotEmpty()
                || searchData.selectedUsers.isNotEmpty()
            ) {
                val jobWithTags = jobTagDao.listNamesByJob(job.uuid)
                val withTags = intersects(
                    jobWithTags,
                    searchData.selectedLocations
                ) && intersects(
                    jobWithTags,
                    searchData.selectedAssets
                ) && intersects(jobWithTags, searchData.selectedTags)

                // containsAnySelected returns false for an empty selection, so the isEmpty check
                // keeps an empty user selection from failing the job.
                withUserFilters = withTags && (searchData.selectedUsers.isEmpty() ||
                        containsAnySelected(
                            jobUserDao.listNamesByJob(job.uuid),
                            searchData.selectedUsers
                        ))
            }

                if (withUserFilters) {
                    // Each list is assigned if null, or else cleared and refilled in place, so
                    // other holders of the existing list see the new contents.
                    if (job.locationTags == null) {
                        job.locationTags = tagDao.findByJobAndType(tHeader1UUID, job.uuid)
                    } else {
                        job.locationTags.clear()
                        job.locationTags.addAll(tagDao.findByJobAndType(tHeader1UUID, job.uuid))
                    }
                    if (job.assetsTags == null) {
                        job.assetsTags = tagDao.findByJobAndType(tHeader2UUID, job.uuid)
                    } else {
                        job.assetsTags.clear()
                        job.assetsTags.addAll(tagDao.findByJobAndType(tHeader2UUID, job.uuid))
                    }
                    if (job.tags == null) {
                        job.tags = tagDao.findByJobAndType(
                            tHeader3UUID,
                            job.uuid
                        )
                    } else {
                        job.tags.clear()
                        job.tags.addAll(tagDao.findByJobAndType(tHeader3UUID, job.uuid))
                    }
                    job.userList =
                        getJobUserBusinesses(
                            job.uuid_tBusiness, job.uuid
                        )
                    if (job.assignUserList == null) {
                        job.assignUserList = jobAssignUserDao.findByCompany(job.uuid)
                    } else {
                        job.assignUserList.clear()
                        job.assignUserList.addAll(jobAssignUserDao.findByCompany(job.uuid))
                    }
                    val searchableTextBuilder = StringBuilder()
                    searchableTextBuilder.apply {
                        append(job.getfTitle())
                        append("," + job.getfDescription())
                        append("," + job.jobNumberForSearch)
                        append("," + job.getfLargeTextTitle())
                        // Chat text
                        val listChatData: List<SyleDor> = syleDorDao.findByJobAndUser(job.uuid, "1")
                        for (j in listChatData.indices) {
                            val chatData = listChatData[j]
                            append("," + chatData.text)
                        }
                        // Looked up with the jobUUID argument, which equals job.uuid because the
                        // query selects by that uuid.
                        val attributeValue = assetAttributeDao
                            .findValue(job.uuid_tBusiness, jobUUID)
                        if (!TextUtils.isEmpty(attributeValue)) {
                            append("," + attributeValue)
                        }
                    }
                    job.searchText = searchableTextBuilder.toString().lowercase(Locale.ROOT)
                }
        }
    }

    /**
     * Loads and filters the same way as loadJobWithTags, but returns null when the tag or user
     * selections do not match, and skips the date filter in deep-search mode.
     */
    fun loadJobForSearch(
        jobUUID: String,
        tHeader1UUID: String,
        tHeader2UUID: String,
        tHeader3UUID: String,
        searchData: SearchData
    ): Job? {
        val queryJob = StringBuilder()
            .append("SELECT * FROM tLoc_Job")
            .append(" WHERE uuid = ?")
            .append(" AND fDeleted = 0").append(" AND fCreated=1")
        if (searchData.isIncludeArchived && searchData.isRecentlyUpdated) {
            queryJob.append(" AND (fDataChanged=1 OR fArchived=1)")
        } else {
            if (!searchData.isIncludeArchived) {
                queryJob.append(" AND fArchived=0")
            }
            if (searchData.isRecentlyUpdated) {
                queryJob.append(" AND fDataChanged=1")
            }
        }
        if (searchData.isFlag) {
            queryJob.append(" AND fFlag=1")
        }
        if (searchData.fromDate != null && searchData.toDate != null) {
            val dateFilter = "((fSyleDorModifiedTs BETWEEN " + searchData.fromDate.time.toString() + " AND " +
                    searchData.toDate.time.toString() + ") OR (fCreatedTs BETWEEN " +
                    searchData.fromDate.time.toString() + " AND " +
                    searchData.toDate.time.toString() + ") OR (fModifiedTs BETWEEN " +
                    searchData.fromDate.time.toString() + " AND " +
                    searchData.toDate.time.toString() + "))"
            // In deep search the date range is not applied, so a job outside the range can still
            // be returned.
            if (!searchData.isDeepSearch) {
                queryJob.append(" AND ")
                queryJob.append(dateFilter)
            }
        }
        val query = SimpleSQLiteQuery(queryJob.toString(), arrayOf<Any?>(jobUUID))
        var job = jobDao.findFirstForView(query)
        if (job != null) {
            // Same recomputation as in loadJobWithTags, done with Math.min on longs: 500 and 400
            // give 400.
            if (job.anyModifiedTs == 0L || job.anyModifiedTs < job.modifiedTs) {
                job.anyModifiedTs = Math.min(
                    job.modifiedTs,
                    syleDorDao.getLastTimestamp(job.uuid)
                )
            }
            var withUserFilters = true
            if (searchData.selectedLocations.isNotEmpty()
                || searchData.selectedAssets.isNotEmpty()
                || searchData.selectedTags.isNotEmpty()
                || searchData.selectedUsers.isNotEmpty()
            ) {
                val jobWithTags = jobTagDao.listNamesByJob(job.uuid)
                val withTags = intersects(
                    jobWithTags,
                    searchData.selectedLocations
                ) && intersects(
                    jobWithTags,
                    searchData.selectedAssets
                ) && intersects(jobWithTags, searchData.selectedTags)

                withUserFilters = withTags && (searchData.selectedUsers.isEmpty() ||
                        containsAnySelected(
                            jobUserDao.listNamesByJob(job.uuid),
                            searchData.selectedUsers
                        ))
            }

            if (withUserFilters) {
                if (job.locationTags == null) {
                    job.locationTags = tagDao.findByJobAndType(tHeader1UUID, job.uuid)
                } else {
                    job.locationTags.clear()
                    job.locationTags.addAll(tagDao.findByJobAndType(tHeader1UUID, job.uuid))
                }
                if (job.assetsTags == null) {
                    job.assetsTags = tagDao.findByJobAndType(tHeader2UUID, job.uuid)
                } else {
                    job.assetsTags.clear()
                    job.assetsTags.addAll(tagDao.findByJobAndType(tHeader2UUID, job.uuid))
                }
                if (job.tags == null) {
                    job.tags = tagDao.findByJobAndType(tHeader3UUID, job.uuid)
                } else {
                    job.tags.clear()
                    job.tags.addAll(tagDao.findByJobAndType(tHeader3UUID, job.uuid))
                }
                job.userList = getJobUserBusinesses(
                    job.uuid_tBusiness, job.uuid
                )
                if (job.assignUserList == null) {
                    job.assignUserList = jobAssignUserDao.findByCompany(job.uuid)
                } else {
                    job.assignUserList.clear()
                    job.assignUserList.addAll(jobAssignUserDao.findByCompany(job.uuid))
                }
                val currentJob: Job = job
                val searchableTextBuilder = StringBuilder()
                searchableTextBuilder.apply {
                    append(currentJob.getfTitle())
                    append("," + currentJob.getfDescription())
                    append("," + currentJob.jobNumberForSearch)
                    append("," + currentJob.getfLargeTextTitle())
                    // Chat data
                    val listChatData: List<SyleDor> = syleDorDao.findByJobAndUser(currentJob.uuid, "1")
                    var i = 0
                    val len = listChatData.size
                    while (i < len) {
                        val chatData = listChatData[i]
                        append("," + chatData.text)
                        i++
                    }
                    val attributeValue = assetAttributeDao
                        .findValue(currentJob.uuid_tBusiness, jobUUID)
                    if (!TextUtils.isEmpty(attributeValue)) {
                        append("," + attributeValue)
                    }
                }
                job.searchText = searchableTextBuilder.toString().lowercase(Locale.ROOT)
            } else {
                // A job that fails any selection is discarded, so the caller gets null for it.
                job = null
            }
        }
        return job
    }

    // Jobs of a business, optionally filtered by status, with tags and users attached
    fun getBusinessJobs(
        businessUUID: String,
        statusUUID: String,
        map: HashMap<String, String>, jobsFromAttributes: HashMap<String, String>?,
        fSortFilterTask: Int,
        listTagHeaders: List<TagHeader>
    ): List<Job> {
        // The business may be null; then no job gets isUpdate set.
        val business = businessDao.findByUuid(businessUUID)
        val currentTimestamp = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        var lastWeekMilis: Long = 0
        if (fSortFilterTask == SortByRangeSheet.TYPE_MONTH) {
            calendar.add(Calendar.DATE, -30)
            lastWeekMilis = calendar.timeInMillis
        } else if (fSortFilterTask == SortByRangeSheet.TYPE_WEEK) {
            calendar.add(Calendar.DATE, -7)
            lastWeekMilis = calendar.timeInMillis
        }

        // Retrieve List of jobs from the Jobs tables for requested business
        val rawQuery = java.lang.StringBuilder()
        val rawArgs = ArrayList<Any?>()
        rawQuery.append("SELECT * FROM tLoc_Job")
            .append(" WHERE uuid_tBusiness = ?")
            .append(" AND fDeleted = 0").append(" AND fCreated=1")
        rawArgs.add(businessUUID)
        // A null or empty status id means all statuses.
        if (!TextUtils2.isNullOrEmpty(statusUUID)) {
            rawQuery.append(" AND uuid_tStatus=?")
            rawArgs.add(statusUUID)
        }
        rawQuery.append(" AND fArchived=0")
        // All-tasks mode takes jobs created before now. Any other mode bounds fSyleDorModifiedTs
        // from lastWeekMilis to now, and a mode other than month or week leaves lastWeekMilis at
        // 0, so the range starts at the epoch.
        if (fSortFilterTask == SortByRangeSheet.TYPE_ALL_TASKS) {
            rawQuery.append(" AND fCreatedTs< " + System.currentTimeMillis())
        } else {
            rawQuery.append(" and (tLoc_Job.fSyleDorModifiedTs BETWEEN " + lastWeekMilis +
                    " AND " + currentTimestamp + ")")
        }
        rawQuery.append(" GROUP BY uuid")
        // Here the result order comes from SQL: higher fPriorityNumber first, then latest
        // fSyleDorModifiedTs. No access filtering is applied.
        rawQuery.append(" ORDER BY fPriorityNumber DESC,fSyleDorModifiedTs DESC")
        val listJobs = jobDao.listJobsByFilter(SimpleSQLiteQuery(rawQuery.toString(), rawArgs.toTypedArray()))

        val tagMapByUUID = getTagsByUuid(businessUUID)
        val jobTagsByJob = getJobTagMap(businessUUID)
        val userBusinessMap: HashMap<String, UserBusiness> = getUserBusinessMap(businessUUID)
        val userMapByUUID = HashMap<String, User>()
        for (entry in userBusinessMap.entries) {
            val userBusiness = entry.value
            userMapByUUID[userBusiness.user.uuid] = userBusiness.user
        }
        val jobToUsersMap = getJobUserMap(businessUUID)
        val jobToAssignUsersMap = getJobUserAssignmentMap(businessUUID)
        for (job in listJobs) {

            // Mark jobs modified since the business was last seen
            if (business != null && job.anyModifiedTs > business.lastSeenTS) {
                // The comparison is strict, so a job modified exactly at lastSeenTS is not marked.
                job.isUpdate = true
            }
            val searchableTextBuilder = java.lang.StringBuilder()
            searchableTextBuilder.append(job.getfTitle())
            searchableTextBuilder.append("," + job.getfDescription())
            searchableTextBuilder.append("," + job.jobNumberForSearch)
            searchableTextBuilder.append("," + job.getfLargeTextTitle())
            if (map.containsKey(job.uuid)) {
                searchableTextBuilder.append("," + map[job.uuid])
            }
            if (jobsFromAttributes != null) {
                if (jobsFromAttributes.containsKey(job.uuid)) {
                    searchableTextBuilder.append("," + jobsFromAttributes[job.uuid])
                }
            }
            job.searchText = searchableTextBuilder.toString().lowercase(Locale.ROOT)
            // Attach the required details to the job
            if (listTagHeaders.size > 2) {
                // Tags are attached only when there are at least three headers; users are attached
                // either way.
                val tHeader1UUID = listTagHeaders[0].uuid
                val tHeader2UUID = listTagHeaders[1].uuid
                val tHeader3UUID = listTagHeaders[2].uuid
                attachTags(
                    tagMapByUUID, jobTagsByJob,
                    tHeader1UUID, tHeader2UUID, tHeader3UUID, job
                )
            }
            // The return values are ignored because both helpers change and return the same Job.
            attachUserBusinesses(userBusinessMap, jobToUsersMap, job)
            attachAssignedUsers(userMapByUUID, jobToAssignUsersMap, job)
        }
        return listJobs
    }

    /**
     * True only when the job has at most 50 syleDor rows and at most 100 rows in the jobFieldDao
     * table; 51 rows returns false without the second count. If the first count throws the result
     * is false; if the second throws it stays true from the first.
     */
    fun isValidJobName(jobUUID: String?): Boolean {
        var isValid = false
        try {
            isValid = syleDorDao.countByJob(jobUUID) <= 50
            if (!isValid) {
                return isValid
            }
            isValid = jobFieldDao.countByJob(jobUUID) <= 100
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return isValid
    }

    /**
     * Checks a job already in memory against SearchData without re-querying it. It reads
     * locationTags, assetsTags and tags from the job, so those must already be attached, and it
     * queries the job's users and, when assignees are selected, assignments.
     */
    fun matchesSearch(
        job: Job, searchData: SearchData, listUnreadJobUUID: ArrayList<String>
    ): Boolean {
        // Recently-updated mode needs fDataChanged set and, when an unread list exists, membership
        // in it.
        if (searchData.isRecentlyUpdated) {
            if (listUnreadJobUUID.isNotEmpty() && !listUnreadJobUUID.contains(job.uuid)) return false
            if (!job.isDataChanged) return false
        }
        // Loaded before the remaining early returns, so this query runs on every call that gets
        // past the recently-updated check.
        val currentBusinessJobUsers = getJobUserBusinesses(job.uuid_tBusiness, job.uuid)
        // The range applies only when both bounds are set. The job
        // passes when anyModifiedTs or createdTs falls within the range, with both ends included.
        val dateFilter = if (searchData.fromDate != null && searchData.toDate != null) {
            (job.anyModifiedTs >= searchData.fromDate.time && job.anyModifiedTs <= searchData.toDate.time) ||
                    (job.createdTs >= searchData.fromDate.time && job.createdTs <= searchData.toDate.time)
        } else {
            true
        }
        if (searchData.isFlag && !job.isFlag) return false
        if (!dateFilter) return false
        // With no selection of any kind and my-task off, the job passes once the flag and date
        // checks are done.
        if (!(searchData.selectedLocations.isNotEmpty() || searchData.selectedAssets.isNotEmpty()
                    || searchData.selectedTags.isNotEmpty() || searchData.selectedUsers.isNotEmpty()
                    || searchData.selectedAssignUsers.isNotEmpty() || searchData.selectedCreatedUsers.isNotEmpty() || searchData.isMyTask)
        ) return true

        val withLocation =
            searchData.selectedLocations.isEmpty() || job.locationTags.any {
                searchData.selectedLocations.contains(
                    it.uuid
                )
            }
        val withAsset =
            searchData.selectedAssets.isEmpty() || job.assetsTags.any { searchData.selectedAssets.contains(it.uuid) }
        val withTag =
            searchData.selectedTags.isEmpty() || job.tags.any { searchData.selectedTags.contains(it.uuid) }

        val createdByMatch = isCreatedByAny(job, searchData.selectedCreatedUsers)
        val myTaskMatch = matchesMyTask(job, searchData, currentBusinessJobUsers)

        val withAllOtherOptionalFields =
            withLocation && withAsset && withTag && createdByMatch && myTaskMatch &&
                    (searchData.selectedUsers.isEmpty() ||
                            currentBusinessJobUsers.any { searchData.selectedUsers.contains(it.uuid) })
        if (!(withLocation && withAsset && withTag && withAllOtherOptionalFields && createdByMatch && myTaskMatch)) return false

        // Builds a quoted, comma-joined id list for the assignment lookup: [a, b] becomes 'a','b'.
        val userQueryRhs =
            searchData.selectedAssignUsers.fold("") { acc, uuid -> if (acc.isEmpty()) "'$uuid'" else "$acc,'$uuid'" }

        // The job passes only if getRoleByJobAndUser returns a non-empty string for that list.
        val withAssignMe = if (!searchData.selectedAssignUsers.isNullOrEmpty()) {
            val assignedUsers = jobUserAssignedDao.getRoleByJobAndUser(job.uuid, userQueryRhs)
            !TextUtils.isEmpty(assignedUsers)
        } else true

        return withAssignMe
    }

    /**
     * Maps job uuid to the assignee string that attachAssignedUsers splits on commas. A repeated
     * job uuid keeps the last row, and a null userUUIDs makes the !! throw.
     */
    fun getJobUserAssignmentMap(businessUUID: String): java.util.HashMap<String, String> {
        val jobUserAssignedData = jobUserAssignedDao.searchByJob(businessUUID)
        val jobUserAssignmentMap = HashMap<String, String>()
        for (assignedData in jobUserAssignedData) {
            jobUserAssignmentMap[assignedData.jobUUID] = assignedData.userUUIDs!!
        }
        return jobUserAssignmentMap
    }

    // Latest chat timestamp of each job in the passed list
    fun getJobLastChatTimestamps(listJobUUIDs: ArrayList<String>): HashMap<String, Long> {
        val jobTsMap = HashMap<String, Long>()
        // Rows with a null jobUuid are skipped; a job with no row is absent from the map rather
        // than mapped to 0.
        val listTsForSyleDor: List<SyleDorMaxTs> = jobDao.findChatMaxTs(listJobUUIDs)
        var i = 0
        val len = listTsForSyleDor.size
        while (i < len) {
            val tsChat = listTsForSyleDor[i]
            if (tsChat.jobUuid != null) {
                jobTsMap[tsChat.jobUuid!!] = tsChat.maxTs
            }
            i++
        }
        return jobTsMap
    }

    fun getJobTitleOrEmpty(jobUUID: String): String {
        // Returns whatever getStatusByUuid gives, or "" when that is null.
        return jobDao.getStatusByUuid(jobUUID) ?: ""
    }

    /**
     * Maps job uuid to its tag id string, which attachTags splits on commas; a repeated job uuid
     * keeps the last row.
     */
    fun getJobTagMap(businessUUID: String): HashMap<String, String> {
        val jobTagData = tagDao.searchJobTags(businessUUID)
        val jobTagMap = HashMap<String, String>()
        for (jobTag in jobTagData) {
            jobTagMap[jobTag.uuidJob] = jobTag.uuidTag!!
        }
        return jobTagMap
    }

    /**
     * Keyed by tag uuid for lookup in attachTags; the DAO is queried with the business uuid.
     */
    fun getTagsByUuid(businessUUID: String): java.util.HashMap<String, Tag> {
        val tagList = tagDao.findByUser(businessUUID)
        val tagMapByUUID = HashMap<String, Tag>()
        for (tag in tagList) {
            tagMapByUUID[tag.uuid] = tag
        }
        return tagMapByUUID
    }

    /**
     * Maps job uuid to its UserBusiness id string, which attachUserBusinesses splits on commas; a
     * null value makes the !! throw.
     */
    fun getJobUserMap(businessUUID: String): HashMap<String, String> {
        val jobUserData = jobUserDao.searchByJob(businessUUID)
        val jobUserMap = HashMap<String, String>()
        for (jobUser in jobUserData) {
            jobUserMap[jobUser.jobUUID] = jobUser.userBusinessUUID!!
        }
        return jobUserMap
    }

    /**
     * Sorts the job's tags into location, asset and plain lists by comparing each tag's header id,
     * ignoring case, with the three given header ids in order; the first match wins. Unknown ids
     * and tags under other headers are dropped. Tags are appended without clearing, so calling
     * this twice on one Job adds them twice.
     */
    fun attachTags(
        hashMapTags: HashMap<String, Tag>,
        hashMapJobTags: HashMap<String, String>, headerUUID1: String,
        headerUUID2: String, headerUUID3: String, job: Job
    ): Job {
        try {
            val taggedValues = hashMapJobTags[job.uuid]
            if (taggedValues != null) {
                // Split on commas, dropping only trailing empty entries
                val eachTags = taggedValues.split(",".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                // For example, "t1,,t2" gives t1, "", t2; the empty id finds no tag and is
                // skipped.
                for (tagUUID in eachTags) {
                    val tag = hashMapTags[tagUUID]
                    if (tag != null && tag.uuid_tTagHeader.equals(
                            headerUUID1, true
                        )
                    ) {
                        job.locationTags.add(tag)
                    } else if (tag != null && tag.uuid_tTagHeader.equals(
                            headerUUID2, true
                        )
                    ) {
                        job.assetsTags.add(tag)
                    } else if (tag != null && tag.uuid_tTagHeader.equals(
                            headerUUID3, true
                        )
                    ) {
                        job.tags.add(tag)
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            DebugLog.logError(ex.localizedMessage)
        }
        return job
    }

    /**
     * Adds each known UserBusiness of the job to userList; unlike attachAssignedUsers, it does not
     * skip entries already present.
     */
    fun attachUserBusinesses(
        hashMapUserBusiness: HashMap<String, UserBusiness>,
        hashMapJobUsers: HashMap<String, String>, job: Job
    ): Job {
        try {
            val jobUsersValues = hashMapJobUsers[job.uuid]
            if (jobUsersValues != null) {
                // Split on commas, dropping only trailing empty entries
                val userUuidArray =
                     jobUsersValues.split(",".toRegex())
                         .dropLastWhile { it.isEmpty() }.toTypedArray()
                for (userUuid in userUuidArray) {
                    val userBusiness = hashMapUserBusiness[userUuid]
                    if (userBusiness != null) {
                        job.userList.add(userBusiness)
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return job
    }

    /**
     * Gives each UserBusiness a new User with only username and name filled, and returns the rows
     * in a new list.
     */
    fun getJobUserBusinesses(businessUUID: String, jobUUID: String): List<UserBusiness> {
        val userBusinessWithDetails: List<UserBusinessWithUser> =
            userBusinessDao.findUsersByBusinessAndKind(
                businessUUID,
                jobUUID
            )
        val userBusinessList = ArrayList<UserBusiness>()
        for (userBusinessWithDetails1 in userBusinessWithDetails) {
            val user = User()
            user.username = userBusinessWithDetails1.user_fUsername
            user.name = userBusinessWithDetails1.user_fName
            userBusinessWithDetails1.userBusiness.user = user
            userBusinessList.add(userBusinessWithDetails1.userBusiness)
        }
        return userBusinessList
    }

    /**
     * Keyed by UserBusiness uuid, with a fuller User attached whose uuid searchJobs and
     * getBusinessJobs use to resolve assignees. A null mobile, country code or user uuid makes the
     * !! throw.
     */
    fun getUserBusinessMap(businessUUID: String): java.util.HashMap<String, UserBusiness> {
        val userBusinessWithDetailsList = userBusinessDao.findUsersByBusiness(businessUUID)
        val userBusinessMap = HashMap<String, UserBusiness>()
        for (userBusinessWithDetails in userBusinessWithDetailsList) {
            val user = User()
            user.username = userBusinessWithDetails.user_fUsername
            user.name = userBusinessWithDetails.user_fName
            user.mobile = userBusinessWithDetails.user_fMobile!!
            user.countryCode = userBusinessWithDetails.user_fCountryCode!!
            user.uuid = userBusinessWithDetails.user_uuid!!
            user.firstName = userBusinessWithDetails.user_fFirstName
            user.lastName = userBusinessWithDetails.user_fLastName
            user.image = userBusinessWithDetails.user_fImage
            userBusinessWithDetails.userBusiness.user = user
            userBusinessMap[userBusinessWithDetails.userBusiness.uuid] =
                userBusinessWithDetails.userBusiness
        }
        return userBusinessMap
    }

    /**
     * Counts non-deleted jobs of one status in a business. With condition true the count is done
     * in SQL over all such jobs; otherwise only jobs in getAccessibleJobUuids are counted.
     */
    fun countJobsByStatus(
        statusUUID: String,
        businessUUID: String,
        condition: Boolean,
        userBusinessUUID: String,
        fSortFilterTask: Int,
        fArchived: Boolean,
        fAllJobs: Boolean
    ): Int {
        var count = 0
        val currentTimestamp = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        var lastWeekMilis: Long = 0
        if (fSortFilterTask == SortByRangeSheet.TYPE_MONTH) {
            calendar.add(Calendar.DATE, -30)
            lastWeekMilis = calendar.timeInMillis
        } else if (fSortFilterTask == SortByRangeSheet.TYPE_WEEK) {
            calendar.add(Calendar.DATE, -7)
            lastWeekMilis = calendar.timeInMillis
        }
        if (condition) {
            var sqlQuery =
                "select count(uuid) as totalTaskCount from tLoc_Job where fDeleted = 0 and uuid_tStatus = ? and uuid_tBusiness = ?"
            // Archive rules: fArchived counts archived jobs only; otherwise fAllJobs counts both
            // kinds and the default counts non-archived jobs.
            if (fArchived) {
                sqlQuery += " and fArchived = 1"
            } else if (!fAllJobs) {
                sqlQuery += " and fArchived = 0"
            }
            // Any mode but all-tasks bounds fSyleDorModifiedTs to the window ending now; outside
            // month and week that window starts at 0.
            if (fSortFilterTask != SortByRangeSheet.TYPE_ALL_TASKS) {
                sqlQuery += " and (tLoc_Job.fSyleDorModifiedTs BETWEEN " + lastWeekMilis +
                        " AND " + currentTimestamp + ")"
            }
            val query = SimpleSQLiteQuery(sqlQuery, arrayOf<Any?>(statusUUID, businessUUID))
            count = jobDao.countForView(query)
        } else {
            var sqlQuery2 =
                "select uuid from tLoc_Job where fDeleted = 0 and uuid_tStatus = ? and uuid_tBusiness = ?"
            if (fArchived) {
                sqlQuery2 += " and fArchived = 1"
            } else if (!fAllJobs) {
                sqlQuery2 += " and fArchived = 0"
            }
            if (fSortFilterTask != SortByRangeSheet.TYPE_ALL_TASKS) {
                sqlQuery2 += " and (tLoc_Job.fSyleDorModifiedTs BETWEEN " + lastWeekMilis +
                        " AND " + currentTimestamp + ")"
            }
            val query2 = SimpleSQLiteQuery(sqlQuery2, arrayOf<Any?>(statusUUID, businessUUID))
            val listUUID = jobDao.listIdsForView(query2)
            val listJobUUID =
                getAccessibleJobUuids(userBusinessUUID, businessUUID)
            // Each uuid is counted if it is accessible: three status jobs of which two are
            // accessible give 2.
            for (uuid in listUUID) {
                if (listJobUUID.contains(uuid)) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Union of job ids linked to the UserBusiness and job ids assigned to the current user in the
     * business, with linked ids first and duplicates dropped.
     */
    fun getAccessibleJobUuids(
        userBusinessUUID: String,
        businessUUID: String
    ): List<String> {
        val jobUuids = java.util.ArrayList<String>()
        jobUuids.addAll(jobUserDao.listUuidsByJob(userBusinessUUID))
        val jobsAssignedByUUID = jobUserAssignedDao.listUuidsByJobAndRole(
            businessUUID, preferences.getString("UserUUID", "")!!
        )
        for (jobUUID in jobsAssignedByUUID) {
            if (!jobUuids.contains(jobUUID)) {
                jobUuids.add(jobUUID)
            }
        }
        return jobUuids
    }

    /**
     * True when any selected user appears in jobUsers; a null or empty list on either side gives
     * false.
     */
    private fun containsAnySelected(jobUsers: List<String>?, selectedUsers: Collection<String>?): Boolean {
        if (selectedUsers.isNullOrEmpty()) return false
        if (jobUsers.isNullOrEmpty()) return false
        for (element in selectedUsers) {
            if (jobUsers.contains(element)) {
                return true
            }
        }
        return false
    }

    /**
     * My-task passes when the mode is off, when the current user created the job, when an
     * assignment lookup for the user returns something, or when the user's UserBusiness is among
     * the job's users.
     */
    private fun matchesMyTask(
        job: Job,
        searchData: SearchData,
        currentBusinessJobUsers: List<UserBusiness>
    ): Boolean {
        if (!searchData.isMyTask) {
            return true
        }
        val selfUuid: String? = preferences.getString("UserUUID", "")
        if (job.uuid_tUser_CreatedBy == selfUuid) {
            return true
        }

        val assignedRole: String? = jobUserAssignedDao.getRoleByJobAndUser(job.uuid, "'$selfUuid'")
        if (!TextUtils.isEmpty(assignedRole)) {
            return true
        }

        // Throws through !! when the user has no UserBusiness in the job's business.
        val selfUserBusiness: UserBusiness =
            userBusinessFinder.findUserBusiness(selfUuid!!, job.uuid_tBusiness)!!

        return currentBusinessJobUsers.any { jobUserBusiness ->
            selfUserBusiness.uuid == jobUserBusiness.uuid
        }
    }

    private fun isCreatedByAny(job: Job, createdUserUuids: List<String>): Boolean {

        // An empty selection passes; otherwise the creator must be listed, so a null creator
        // fails.
        if (createdUserUuids.isEmpty()) {
            return true
        }
        return createdUserUuids.contains(job.uuid_tUser_CreatedBy)
    }

    /**
     * One ? per value for an IN clause: 3 gives ?,?,?, and 0 gives an empty string, so callers use
     * it only with non-empty lists.
     */
    private fun placeholders(count: Int): String {
        return List(count) { "?" }.joinToString(",")
    }

    /**
     * A null or empty b means no selection and passes; otherwise a needs at least one element of
     * b, so a=[x,y], b=[y] gives true and an empty a gives false.
     */
    private fun intersects(a: List<String>?, b: Collection<String>?): Boolean {

        if (b.isNullOrEmpty()) {
            return true
        }
        if (a.isNullOrEmpty()) {
            return false
        }
        for (element in b) {
            if (a.contains(element)) {
                return true
            }
        }
        return false
    }
}
