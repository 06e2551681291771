/*
 * Builds raw SQL queries over the local job tables and runs them through the Room DAO to produce a
 * job feed page, a single job, two job counts and a load-completion check. getJobFeed and getJob
 * assemble the same SELECT with joins, a per-user visibility test, archive and keyword conditions,
 * and the optional extra filters from buildFilterClause. The two count methods build a lighter
 * COUNT query with the same visibility test. The current user's UUID comes from shared preferences
 * in buildFilterClause and areAllJobsLoaded, but is passed in as an argument everywhere else.
 * getJobFeed also writes the page size into ConstantData.FEED_PAGINATION_COUNT, a shared value
 * that stays set after the call.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import app.dao.JobViewDataDao
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.JobViewData
import gmail.com.snapfixapp.model.Parent
import gmail.com.snapfixapp.model.SearchData
import gmail.com.snapfixapp.room.AppDataBase
import app.util.DebugLog

/**
 * Keeps no mutable state of its own; each call builds a fresh query string from its arguments.
 */
class JobFeedRepository(private val context: Context) {

    /**
     * Its "UserUUID" entry, read with an empty-string default, scopes the assign-me filter and the
     * load check.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
    /**
     * Obtained from the database instance returned by AppDataBase.getInstance; every query here
     * reaches it as a SimpleSQLiteQuery.
     */
    private val jobDao: JobViewDataDao = AppDataBase.getInstance(context).jobViewDataDao()

    /**
     * Each condition starts with " and", so the result can be appended straight after an existing
     * WHERE clause; with no flag or list set it returns an empty string. For example, priority
     * plus assign-me gives " and tLoc_Job.fFlag = 1 and tLoc_Job.uuid IN (SELECT ...)".
     */
    private fun buildFilterClause(searchData: SearchData): String {
        var query = ""
        if (searchData.isSnapFilterPriority) {
            query += " and tLoc_Job.fFlag = 1"
        }

        // Keeps only jobs with a non-deleted assignment row for the user stored under "UserUUID"
        // in preferences, not for the userUUID argument the callers receive.
        if (searchData.isSnapFilterAssignMe) {
            query += " and tLoc_Job.uuid IN (SELECT uuid_tJob FROM tLoc_JobUserAssigned where fDeleted = 0 and uuid_tUser = '" + preferences.getString("UserUUID", "") + "')"
        }

        // Both ends must be set, so a range with only one date is ignored. BETWEEN is inclusive on
        // Date.time milliseconds: a range of 1000 to 2000 keeps jobs whose fSyleDorModifiedTs is
        // 1000, 2000 or anything between.
        if (searchData.fromDate != null && searchData.toDate != null) {
            query += " and (tLoc_Job.fSyleDorModifiedTs BETWEEN " + searchData.fromDate!!.time + " AND " + searchData.toDate!!.time + ")"
        }

        if (searchData.createdFromDate != null && searchData.createdToDate != null) {
            query += " and (tLoc_Job.fCreatedTs BETWEEN " + searchData.createdFromDate!!.time + " AND " + searchData.createdToDate!!.time + ")"
        }

        // Null and empty lists add nothing. Otherwise TextUtils.join with "','" plus the
        // surrounding quotes turns ["a", "b"] into IN ('a','b').
        if (searchData.selectedCreatedUsers != null && searchData.selectedCreatedUsers!!.isNotEmpty()) {
            query += " and tLoc_Job.uuid_tUser_CreatedBy IN ('" + TextUtils.join("','", searchData.selectedCreatedUsers!!) + "')"
        }

        if (searchData.selectedAssignUsers != null && searchData.selectedAssignUsers!!.isNotEmpty()) {
            // Matches jobs assigned to any selected user, through the same non-deleted
            // tLoc_JobUserAssigned rows the assign-me filter uses.
            query += " and tLoc_Job.uuid IN (SELECT uuid_tJob FROM tLoc_JobUserAssigned where fDeleted = 0 and uuid_tUser in ('" + TextUtils.join("','", searchData.selectedAssignUsers!!) + "'))"
        }

        if (searchData.selectedUsers != null && searchData.selectedUsers!!.isNotEmpty()) {
            // Matches jobs having at least one non-deleted tLoc_SyleDor row created by a selected
            // user. The created-users filter instead compares the job's own creator.
            query += " and tLoc_Job.uuid IN (SELECT uuid_tJob FROM tLoc_SyleDor where fDeleted = 0 and uuid_tUser_CreatedBy in ('" + TextUtils.join("','", searchData.selectedUsers!!) + "'))"
        }

        return query
    }

    /**
     * Builds one feed page for the given parent. The page is sorted newest modification first and
     * capped at 300 rows, or 1000 when the unread filter is on. searchData and parentModelObj are
     * dereferenced with !!, so null for either throws. Each JobViewData row becomes one Job, kept
     * in query order.
     */
    fun getJobFeed(userUUID: String?, parentModelObj: Parent?, searchData: SearchData?, timeStamp: Long): ArrayList<Job> {
        val stime = System.currentTimeMillis()
        DebugLog.logLong("FEED START : ", stime.toString())
        val jobFeed = ArrayList<Job>()
        val jobViewDataArrayList = ArrayList<JobViewData>()

        // With a keyword, the select list also exposes parentName, which the keyword LIKE clause
        // refers to by alias. This column, the tLoc_Parent join and that clause must be added
        // together.
        var query = if (TextUtils.isEmpty(searchData!!.keyword)) {
            "SELECT tLoc_Job.*, tLoc_Status.fName as color, tLoc_Business.fName as businessName, tLoc_Business.fImage as businessImage, syledor1.FirstName as firstName, syledor1.LastName as lastName, syledor1.Name as name, syledor1.uuid_tUser_CreatedBy as lastUserUpdate "
        } else {
            "SELECT tLoc_Job.*, tLoc_Status.fName as color, tLoc_Business.fName as businessName, tLoc_Business.fImage as businessImage, syledor1.FirstName as firstName, syledor1.LastName as lastName, syledor1.Name as name, syledor1.uuid_tUser_CreatedBy as lastUserUpdate " +
                    ", tLoc_Parent.fName as parentName"
        }
        // Stays empty unless a keyword is set, because only the keyword clause adds placeholders.
        var bindArgs = emptyArray<Any?>()

        query += " FROM tLoc_Job"
        query += " LEFT JOIN tLoc_Status ON tLoc_Job.uuid_tStatus = tLoc_Status.uuid"
        // These inner joins drop jobs whose business row is missing or that have no
        // tLoc_UserBusiness row; the WHERE clause then narrows those rows to the caller's own
        // memberships.
        query += " INNER JOIN tLoc_Business ON tLoc_Job.uuid_tBusiness = tLoc_Business.uuid"
        query += " INNER JOIN tLoc_UserBusiness ON tLoc_Job.uuid_tBusiness = tLoc_UserBusiness.uuid_tBusiness"
        // For each job, picks its latest tLoc_SyleDor row through MAX(fCreatedTs). SQLite takes
        // the bare columns of a MAX aggregate from that same row, so lastUserUpdate and the names
        // describe the newest entry's author. Jobs with no such row still appear, with these
        // columns null.
        query += " LEFT JOIN ("
        query += " SELECT tLoc_SyleDor.uuid_tJob, MAX(tLoc_SyleDor.fCreatedTs) as fCreatedTs, tLoc_SyleDor.uuid_tUser_CreatedBy, tLoc_User.fFirstName as FirstName, tLoc_User.fLastName as LastName, tLoc_User.fName as Name"
        query += " FROM tLoc_SyleDor LEFT JOIN tLoc_User ON tLoc_SyleDor.uuid_tUser_CreatedBy = tLoc_User.uuid"
        query += " GROUP BY tLoc_SyleDor.uuid_tJob) syledor1 ON tLoc_Job.uuid = syledor1.uuid_tJob"
        if (!TextUtils.isEmpty(searchData.keyword)) {
            query += " LEFT JOIN tLoc_Parent on tLoc_Parent.uuid = tLoc_Business.uuid_tParent"
        }
        // The job must be live and the user must hold a live membership in its business. It must
        // also meet one of these: a fixed user type, the view-all permission, having created the
        // job, an active assignment, or a live tLoc_JobUser link to this membership.
        query += " WHERE tLoc_Job.fDeleted = 0"
        query += " AND tLoc_UserBusiness.fDeleted = 0"
        query += " AND tLoc_UserBusiness.uuid_tUser = '$userUUID'"
        query += " AND ("
        query += " tLoc_UserBusiness.uuid_tUserType = '1bfdbc8f-e625-4739-be10-83cb7f52b83f'"
        query += " OR tLoc_UserBusiness.perJobViewAll = 1"
        query += " OR tLoc_Job.uuid_tUser_CreatedBy = '$userUUID'"
        query += " OR EXISTS (SELECT 1 FROM tLoc_JobUserAssigned WHERE tLoc_JobUserAssigned.fDeleted = 0 AND tLoc_JobUserAssigned.uuid_tUser = '$userUUID' AND tLoc_JobUserAssigned.uuid_tJob = tLoc_Job.uuid)"
        query += " OR EXISTS (SELECT 1 FROM tLoc_JobUser WHERE tLoc_JobUser.fDeleted = 0 AND tLoc_JobUser.uuid_tUserBusiness = tLoc_UserBusiness.uuid AND tLoc_JobUser.uuid_tJob = tLoc_Job.uuid)"
        query += " )"
        query += " AND tLoc_Business.fDeleted = 0"
        query += " AND tLoc_Business.fInActive = 0"
        query += " AND tLoc_Business.enum_BusinessType = 'task'"
        query += " AND tLoc_Business.uuid_tParent = '" + parentModelObj!!.uuid + "'"
        // Leaves out jobs whose creation time is later than the moment the query is built.
        query += " AND tLoc_Job.fCreatedTs <= '" + System.currentTimeMillis() + "'"

        // Both archive and active flags mean no fArchived condition at all. Archive alone selects
        // only archived jobs. Every other combination, including neither flag, selects only
        // non-archived jobs.
        if (searchData.isSnapFilterArchiveTask && searchData.isSnapFilterActiveTask) {
        } else if (searchData.isSnapFilterArchiveTask) {
            query += " AND tLoc_Job.fArchived = 1"
        } else {
            query += " AND tLoc_Job.fArchived = 0"
        }

        if (!TextUtils.isEmpty(searchData.keyword)) {
            // The keyword is bound as an argument so quotes in it cannot break the query
            query += " AND (tLoc_Job.fTitle LIKE '%' || ? || '%' OR tLoc_Job.fJobReference LIKE '%' || ? || '%' OR tLoc_Job.fLargeTextTitle LIKE '%' || ? || '%' OR businessName LIKE '%' || ? || '%' OR parentName LIKE '%' || ? || '%')"
            // Five copies of the keyword fill the five placeholders in order, so adding or
            // removing a LIKE term means changing this count too.
            bindArgs = Array(5) { searchData.keyword }
        }

        if (searchData.isFeedFilterApplied()) {
            query += buildFilterClause(searchData)
        }
        // A non-zero timeStamp acts as the page cursor, keeping only jobs modified at or before
        // it, which fits the descending sort below. Zero gives the newest page with no upper
        // bound.
        if (timeStamp != 0L) {
            query += " AND tLoc_Job.fSyleDorModifiedTs <= '$timeStamp'"
        }
        query += " ORDER BY tLoc_Job.fSyleDorModifiedTs DESC, tLoc_Job.fPriorityNumber DESC"

        // The limit is stored in ConstantData.FEED_PAGINATION_COUNT, so it remains 1000 or 300 for
        // any other reader after this call.
        if (searchData.isSnapFilterUnread) {
            ConstantData.FEED_PAGINATION_COUNT = 1000
        } else {
            ConstantData.FEED_PAGINATION_COUNT = 300
        }

        query += " LIMIT '" + ConstantData.FEED_PAGINATION_COUNT + "'"

        // The bind arguments travel with the query string; the array is empty when there is no
        // keyword.
        jobViewDataArrayList.addAll(jobDao.listViews(SimpleSQLiteQuery(query, bindArgs)))

        for (jobViewData in jobViewDataArrayList) {
            jobFeed.add(Job(jobViewData))
        }

        // Timing and result size only go to DebugLog and do not change the returned list.
        val etime = System.currentTimeMillis()
        DebugLog.logLong("FEED END : ", etime.toString())
        DebugLog.logLong("FEED TOTAL : ", (etime - stime).toString())
        DebugLog.logLong("FEED SIZE : ", jobFeed.size.toString())
        return jobFeed
    }

    /**
     * Loads one job by UUID with the feed's joins, visibility, archive, keyword and extra filters.
     * It has no parent restriction, no modification cursor, no sort and no limit. The row from
     * findView is wrapped directly in a Job.
     */
    fun getJob(userUUID: String, jobUUID: String, searchData: SearchData): Job {

        var query = if (TextUtils.isEmpty(searchData.keyword)) {
            "SELECT tLoc_Job.*, tLoc_Status.fName as color, tLoc_Business.fName as businessName, tLoc_Business.fImage as businessImage, syledor1.FirstName as firstName, syledor1.LastName as lastName, syledor1.Name as name, syledor1.uuid_tUser_CreatedBy as lastUserUpdate "
        } else {
            "SELECT tLoc_Job.*, tLoc_Status.fName as color, tLoc_Business.fName as businessName, tLoc_Business.fImage as businessImage, syledor1.FirstName as firstName, syledor1.LastName as lastName, syledor1.Name as name, syledor1.uuid_tUser_CreatedBy as lastUserUpdate " +
                    ", tLoc_Parent.fName as parentName"
        }
        var bindArgs = emptyArray<Any?>()

        query += " FROM tLoc_Job"
        query += " LEFT JOIN tLoc_Status ON tLoc_Job.uuid_tStatus = tLoc_Status.uuid"
        query += " INNER JOIN tLoc_Business ON tLoc_Job.uuid_tBusiness = tLoc_Business.uuid"
        query += " INNER JOIN tLoc_UserBusiness ON tLoc_Job.uuid_tBusiness = tLoc_UserBusiness.uuid_tBusiness"
        query += " LEFT JOIN ("
        query += " SELECT tLoc_SyleDor.uuid_tJob, MAX(tLoc_SyleDor.fCreatedTs) as fCreatedTs, tLoc_SyleDor.uuid_tUser_CreatedBy, tLoc_User.fFirstName as FirstName, tLoc_User.fLastName as LastName, tLoc_User.fName as Name"
        query += " FROM tLoc_SyleDor LEFT JOIN tLoc_User ON tLoc_SyleDor.uuid_tUser_CreatedBy = tLoc_User.uuid"
        query += " GROUP BY tLoc_SyleDor.uuid_tJob) syledor1 ON tLoc_Job.uuid = syledor1.uuid_tJob"
        if (!TextUtils.isEmpty(searchData.keyword)) {
            query += " LEFT JOIN tLoc_Parent on tLoc_Parent.uuid = tLoc_Business.uuid_tParent"
        }
        query += " WHERE tLoc_Job.fDeleted = 0"
        query += " AND tLoc_UserBusiness.fDeleted = 0"
        query += " AND tLoc_UserBusiness.uuid_tUser = '$userUUID'"
        query += " AND ("
        query += " tLoc_UserBusiness.uuid_tUserType = '1bfdbc8f-e625-4739-be10-83cb7f52b83f'"
        query += " OR tLoc_UserBusiness.perJobViewAll = 1"
        query += " OR tLoc_Job.uuid_tUser_CreatedBy = '$userUUID'"
        query += " OR EXISTS (SELECT 1 FROM tLoc_JobUserAssigned WHERE tLoc_JobUserAssigned.fDeleted = 0 AND tLoc_JobUserAssigned.uuid_tUser = '$userUUID' AND tLoc_JobUserAssigned.uuid_tJob = tLoc_Job.uuid)"
        query += " OR EXISTS (SELECT 1 FROM tLoc_JobUser WHERE tLoc_JobUser.fDeleted = 0 AND tLoc_JobUser.uuid_tUserBusiness = tLoc_UserBusiness.uuid AND tLoc_JobUser.uuid_tJob = tLoc_Job.uuid)"
        query += " )"
        query += " AND tLoc_Business.fDeleted = 0"
        query += " AND tLoc_Business.fInActive = 0"
        query += " AND tLoc_Business.enum_BusinessType = 'task'"
        query += " AND tLoc_Job.fCreatedTs <= '" + System.currentTimeMillis() + "'"

        if (searchData.isSnapFilterArchiveTask && searchData.isSnapFilterActiveTask) {
        } else if (searchData.isSnapFilterArchiveTask) {
            query += " AND tLoc_Job.fArchived = 1"
        } else {
            query += " AND tLoc_Job.fArchived = 0"
        }

        if (!TextUtils.isEmpty(searchData.keyword)) {
            // The keyword is bound as an argument so quotes in it cannot break the query
            query += " AND (tLoc_Job.fTitle LIKE '%' || ? || '%' OR tLoc_Job.fJobReference LIKE '%' || ? || '%' OR tLoc_Job.fLargeTextTitle LIKE '%' || ? || '%' OR businessName LIKE '%' || ? || '%' OR parentName LIKE '%' || ? || '%')"
            bindArgs = Array(5) { searchData.keyword }
        }
        if (searchData.isFeedFilterApplied()) {
            query += buildFilterClause(searchData)
        }

        // The UUID test is added last, so the job is found only if it also passes the current
        // search and archive settings.
        query += " AND tLoc_Job.uuid = '" + jobUUID + "'"
        return Job(jobDao.findView(SimpleSQLiteQuery(query, bindArgs)))
    }

    /**
     * Counts the jobs the user can see under the parent, applying only the archive setting. The
     * keyword and the buildFilterClause filters are not used here, and searchData!! throws when
     * null.
     */
    fun countJobs(userUUID: String?, parentUUID: String?, searchData: SearchData?): Int {

        var query = "SELECT COUNT(*) as totalCount FROM tLoc_Job"
        query += " INNER JOIN tLoc_Business ON tLoc_Job.uuid_tBusiness = tLoc_Business.uuid"
        // A plain JOIN is an inner join, the same as the INNER JOIN in the feed query.
        query += " JOIN tLoc_UserBusiness ON tLoc_Job.uuid_tBusiness = tLoc_UserBusiness.uuid_tBusiness"
        query += " WHERE tLoc_Job.fDeleted = 0"
        query += " AND tLoc_UserBusiness.fDeleted = 0"
        query += " AND tLoc_UserBusiness.uuid_tUser = '$userUUID'"
        query += " AND (tLoc_UserBusiness.uuid_tUserType = '1bfdbc8f-e625-4739-be10-83cb7f52b83f'"
        query += " OR tLoc_UserBusiness.perJobViewAll = 1"
        query += " OR tLoc_Job.uuid_tUser_CreatedBy ='$userUUID'"
        // Uses IN subqueries where the feed query uses EXISTS; both test the same assignment and
        // membership links.
        query += " OR tLoc_Job.uuid IN (SELECT tLoc_JobUserAssigned.uuid_tJob FROM tLoc_JobUserAssigned WHERE tLoc_JobUserAssigned.fDeleted = 0 AND tLoc_JobUserAssigned.uuid_tUser ='$userUUID')"
        query += " OR tLoc_Job.uuid IN (SELECT tLoc_JobUser.uuid_tJob FROM tLoc_JobUser WHERE tLoc_JobUser.fDeleted = 0 AND tLoc_JobUser.uuid_tUserBusiness = tLoc_UserBusiness.uuid))"
        query += " AND tLoc_Business.fDeleted = 0"
        query += " AND tLoc_Business.fInActive = 0"
        query += " AND tLoc_Business.enum_BusinessType = 'task'"
        query += " AND tLoc_Business.uuid_tParent = '$parentUUID'"
        query += " AND tLoc_Job.fCreatedTs <= '" + System.currentTimeMillis() + "'"

        // Gives the same result as the feed's archive branch, in another order. Archive without
        // active gives fArchived = 1, no archive flag gives fArchived = 0, and both flags add no
        // condition.
        if (!searchData!!.isSnapFilterActiveTask && searchData.isSnapFilterArchiveTask) {
            query += " AND tLoc_Job.fArchived = 1"
        } else if (!searchData.isSnapFilterArchiveTask) {
            query += " AND tLoc_Job.fArchived = 0"
        }

        // The COUNT(*) result comes back through the DAO's countFilteredViews.
        return jobDao.countFilteredViews(SimpleSQLiteQuery(query))
    }

    /**
     * Same count as countJobs plus the buildFilterClause filters when a filter is applied. The
     * keyword is still not used, and the result goes through countAllViews.
     */
    fun countFilteredJobs(userUUID: String?, parentUUID: String?, searchData: SearchData): Int {

        var query = "SELECT COUNT(*) as totalCount FROM tLoc_Job"
        query += " INNER JOIN tLoc_Business ON tLoc_Job.uuid_tBusiness = tLoc_Business.uuid"
        query += " JOIN tLoc_UserBusiness ON tLoc_Job.uuid_tBusiness = tLoc_UserBusiness.uuid_tBusiness"
        query += " WHERE tLoc_Job.fDeleted = 0"
        query += " AND tLoc_UserBusiness.fDeleted = 0"
        query += " AND tLoc_UserBusiness.uuid_tUser = '$userUUID'"
        query += " AND (tLoc_UserBusiness.uuid_tUserType = '1bfdbc8f-e625-4739-be10-83cb7f52b83f'"
        query += " OR tLoc_UserBusiness.perJobViewAll = 1"
        query += " OR tLoc_Job.uuid_tUser_CreatedBy ='$userUUID'"
        query += " OR tLoc_Job.uuid IN (SELECT tLoc_JobUserAssigned.uuid_tJob FROM tLoc_JobUserAssigned WHERE tLoc_JobUserAssigned.fDeleted = 0 AND tLoc_JobUserAssigned.uuid_tUser ='$userUUID')"
        query += " OR tLoc_Job.uuid IN (SELECT tLoc_JobUser.uuid_tJob FROM tLoc_JobUser WHERE tLoc_JobUser.fDeleted = 0 AND tLoc_JobUser.uuid_tUserBusiness = tLoc_UserBusiness.uuid))"
        query += " AND tLoc_Business.fDeleted = 0"
        query += " AND tLoc_Business.fInActive = 0"
        query += " AND tLoc_Business.enum_BusinessType = 'task'"
        query += " AND tLoc_Business.uuid_tParent = '$parentUUID'"
        query += " AND tLoc_Job.fCreatedTs <= '" + System.currentTimeMillis() + "'"

        if (!searchData.isSnapFilterActiveTask && searchData.isSnapFilterArchiveTask) {
            query += " AND tLoc_Job.fArchived = 1"
        } else if (!searchData.isSnapFilterArchiveTask) {
            query += " AND tLoc_Job.fArchived = 0"
        }

        if (searchData.isFeedFilterApplied()) {
            query += buildFilterClause(searchData)
        }

        return jobDao.countAllViews(SimpleSQLiteQuery(query))
    }

    // True when none of the current user's businesses still has jobs left to load
    fun areAllJobsLoaded(): Boolean {
        // Counts live businesses still marked is_all_job_loaded = 0 for the stored user. The
        // tLoc_UserBusiness conditions in WHERE drop businesses without a matching membership, so
        // this LEFT JOIN behaves like an inner join.
        val user_business_query = "select COUNT(*) from tLoc_Business LEFT JOIN tLoc_UserBusiness ON tLoc_Business.uuid = tLoc_UserBusiness.uuid_tBusiness where tLoc_Business.fDeleted = 0 and tLoc_Business.is_all_job_loaded = 0 " +
                " and tLoc_UserBusiness.fDeleted = 0 and tLoc_UserBusiness.uuid_tUser = '" + preferences.getString("UserUUID", "") + "'"

        // A count of zero or less yields true; one unfinished business is enough to yield false.
        return jobDao.countViewsForPage(SimpleSQLiteQuery(user_business_query)) <= 0
    }

}
