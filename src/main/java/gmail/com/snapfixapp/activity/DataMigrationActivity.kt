package gmail.com.snapfixapp.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.databinding.AbstractLoaderBinding
import app.session.LocalDatabase
import app.util.ConsentHelper
import app.util.DateUtils
import app.util.DebugLog
import app.util.PreferenceStore
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.MigrationData
import gmail.com.snapfixapp.room.AppDataBase
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DataMigrationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (supportActionBar != null) supportActionBar!!.hide()
        inflateBinding(R.layout.activity_data_migration)
        // Must run after inflateBinding, because setupState casts getBinding() to
        // AbstractLoaderBinding.
        setupState()
    }

    override fun onDestroy() {
        // Set first so the worker stops at its next table boundary and a queued finishMigration
        // post does nothing.
        cancelled = true
        // Drops any pending progress and finish posts still queued for this activity.
        handler?.removeCallbacksAndMessages(null)
        // shutdown() does not interrupt the running task, so the table being copied finishes
        // before the worker sees cancelled.
        executor?.shutdown()
        super.onDestroy()
    }

    /**
     * Written on the worker thread in steps of 3 and read on the main thread by updateProgressBar.
     * With all 31 table names it ends at 93.
     */
    private var progress = 0
    /**
     * Volatile because it is written on the main thread in onDestroy and read on the worker thread
     * in migrateTables.
     */
    @Volatile private var cancelled = false
    /**
     * Bound to the main looper. It is the only route the worker uses to touch views or navigate.
     */
    private var handler: Handler? = null
    /**
     * Holds a single thread. Its isShutdown state also serves as the run-once guard in
     * finishMigration.
     */
    private var executor: ExecutorService? = null
    /**
     * Opened by name and read only for the "shouldCreateBusiness" flag in finishMigration.
     */
    private var preferences: SharedPreferences? = null
    private lateinit var binding: AbstractLoaderBinding
    private lateinit var db: LocalDatabase
    private lateinit var mPrefUtils: PreferenceStore




    private fun setupState() {
        binding = getBinding() as AbstractLoaderBinding
        handler = Handler(Looper.getMainLooper())
        db = LocalDatabase.getInstance(this)
        mPrefUtils = PreferenceStore(this)
        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE)
        // Creates AppDataBase before the worker calls getInstance() and before
        // getWritableDatabase() is called below.
        AppDataBase.getOrCreate(this)
        // The worker starts here, so the version check below runs at the same time as the copy.
        startMigrationThread()

        // On schema version 2, records a dated MigrationData entry for tPri_UserBusiness.notifMute
        // and marks migration as required.
        if (AppDataBase.getWritableDatabase().version == 2) {
            mPrefUtils.addMigrationData(MigrationData("tPri_UserBusiness", "notifMute", DateUtils.parseDate("27/09/2024")))
            mPrefUtils.setMigrationRequired(true)
        }
    }

    /*
        Methods to migrate all the data from LocalDatabase to AppDataBase.

        Each table completed moves the counter up by 3
     */
    private fun migrateInBackground() {
        // Runs on the worker thread before any table is copied.
        ConsentHelper.getInstance().prepare()
        migrateTables()
        // Navigation must happen on the main thread. The cancelled check matters here because
        // migrateTables returns early on cancel but this post is still made.
        handler!!.post { if (!cancelled) finishMigration() }
    }


    private fun migrateTables() {
        // Array order is both the copy order and the progress order. Each name is matched against
        // the when branches, and a name with no branch copies nothing but still advances progress.
        val migrationTablesArray = arrayOf("tLoc_Parent","tLoc_Business","tLoc_SettingsBusiness",
            "tLoc_User","tLoc_Log_UserGdpr", "tLoc_UserBusiness", "tLoc_TagHeader","tLoc_Tag","tLoc_Status",
            "tLoc_StatusSub","tLoc_UserType", "tLoc_Onboard", "tLoc_Image", "tLoc_Job","tLoc_SyleDor",
            "tLoc_JobTodo","tLoc_JobTodoMedia", "tLoc_JobTag", "tLoc_JobUser", "tLoc_JobUserAssigned",
            "tLoc_BusinessJobAttributeRule", "tLoc_JobJobLink", "tLoc_JobTimeCost", "tLoc_JobAttribute",
            "tLoc_ParentJobAttributeRule", "tLoc_SyleDor_Reaction", "tLoc_Log_SyleDor_Reaction",
            "tLoc_JobNotif", "tLoc_Log_BusinessViewedUser", "tLoc_Log_JobViewedUser", "tLoc_contacts")
        for (i in migrationTablesArray.indices) {
            // Checked only between tables, so a table in progress runs to completion, including
            // every page of the paged copies.
            if (cancelled) return
            val curTable = migrationTablesArray[i]
            when (curTable) {
                "tLoc_Business" -> {
                    val localBusinessList = db.queryBusinesses()
                    // An empty source table skips saveAll entirely; the same rule holds for
                    // every single-list branch below.
                    if (localBusinessList.isNotEmpty()) {
                        AppDataBase.getInstance().businessDao().saveAll(localBusinessList)
                    }
                }

                "tLoc_User" -> {
                    val localUserList = db.queryUsers()
                    if (localUserList.isNotEmpty()) {
                        AppDataBase.getInstance().userDao().saveAll(localUserList)
                    }
                }

                "tLoc_UserBusiness" -> {
                    val localUserBusinessList = db.queryUserBusinesses()
                    if (localUserBusinessList.isNotEmpty()) {
                        AppDataBase.getInstance().userBusinessDao().saveAll(localUserBusinessList)
                    }
                }

                "tLoc_Parent" -> {
                    val localParentList = db.queryParents()
                    if (localParentList.isNotEmpty()) {
                        AppDataBase.getInstance().parentDao().saveAll(localParentList)
                    }
                }

                "tLoc_UserType" -> {
                    val localUserTypeList = db.queryUserTypes()
                    if (localUserTypeList.isNotEmpty()) {
                        AppDataBase.getInstance().userTypeDao().saveAll(localUserTypeList)
                    }
                }

                "tLoc_Job" -> {
                    // Paged copy. See migrateJobs.
                    migrateJobs()
                }

                "tLoc_SyleDor" -> {
                    migrateJobChats()
                }

                "tLoc_SyleDor_Reaction" -> {
                    val localSyleDorReactionList = db.querySyleDorReactions()
                    if (localSyleDorReactionList.isNotEmpty()) {
                        AppDataBase.getInstance().syleDorReactionDao().saveAll(localSyleDorReactionList)
                    }
                }

                "tLoc_Log_SyleDor_Reaction" -> {
                    val localLogSyleDorReactionList = db.queryLogSyleDorReactions()
                    if (localLogSyleDorReactionList.isNotEmpty()) {
                        AppDataBase.getInstance().logSyleDorReactionDao().saveAll(localLogSyleDorReactionList)
                    }
                }

                "tLoc_JobTodo" -> {
                    migrateJobTodos()
                }

                "tLoc_JobTodoMedia" -> {
                    val localJobTodoMediaList = db.queryJobTodoMedias()
                    if (localJobTodoMediaList.isNotEmpty()) {
                        AppDataBase.getInstance().jobTodoMediaDao().saveAll(localJobTodoMediaList)
                    }
                }

                "tLoc_JobTag" -> {
                    val localJobTagList = db.queryJobTags()
                    if (localJobTagList.isNotEmpty()) {
                        AppDataBase.getInstance().jobTagDao().saveAll(localJobTagList)
                    }
                }

                "tLoc_JobUser" -> {
                    val localJobUserList = db.queryJobUsers()
                    if (localJobUserList.isNotEmpty()) {
                        AppDataBase.getInstance().jobUserDao().saveAll(localJobUserList)
                    }
                }

                "tLoc_JobUserAssigned" ->
                {
                    val localJobUserAssignedList = db.queryJobUsersAssigned()
                    if (localJobUserAssignedList.isNotEmpty()) {
                        AppDataBase.getInstance().jobUserAssignedDao().saveAll(localJobUserAssignedList)
                    }
                }

                "tLoc_BusinessJobAttributeRule" -> {
                    val localBusinessJobAttributeRuleList = db.queryBusinessJobAttributeRules()
                    if (localBusinessJobAttributeRuleList.isNotEmpty()) {
                        AppDataBase.getInstance()
                            .businessJobAttributeRuleDao().saveAll(localBusinessJobAttributeRuleList)
                    }
                }

                "tLoc_ParentJobAttributeRule" -> {
                    val localParentJobAttributeRuleList = db.queryParentJobAttributeRules()
                    if (localParentJobAttributeRuleList.isNotEmpty()) {
                        AppDataBase.getInstance().parentJobAttributeRuleDao().saveAll(localParentJobAttributeRuleList)
                    }
                }

                "tLoc_JobJobLink" -> {
                    val localJobJobLinkList = db.queryJobLinks()
                    if (localJobJobLinkList.isNotEmpty()) {
                        AppDataBase.getInstance().jobLinkDao().saveAll(localJobJobLinkList)
                    }
                }

                "tLoc_Image" ->{
                    val localImageList = db.queryImages()
                    if (localImageList.isNotEmpty()) {
                        AppDataBase.getInstance().imageDao().saveAll(localImageList)
                    }
                }

                "tLoc_JobTimeCost" ->{
                    val localJobTimeCostList = db.queryTimeCosts()
                    if (localJobTimeCostList.isNotEmpty()) {
                        AppDataBase.getInstance().timeCostDao().saveAll(localJobTimeCostList)
                    }
                }

                "tLoc_JobAttribute" ->{
                    val localJobAttributeList = db.queryJobAttributes()
                    if (localJobAttributeList.isNotEmpty()) {
                        AppDataBase.getInstance().jobAttributeDao().saveAll(localJobAttributeList)
                    }
                }

                "tLoc_Tag" -> {
                    val localTagList = db.queryTags()
                    if (localTagList.isNotEmpty()) {
                        AppDataBase.getInstance().tagDao().saveAll(localTagList)
                    }
                }

                "tLoc_TagHeader" -> {
                    val localTagHeaderList = db.queryTagHeaders()
                    if (localTagHeaderList.isNotEmpty()) {
                        AppDataBase.getInstance().tagHeaderDao().saveAll(localTagHeaderList)
                    }
                }

                "tLoc_Status" -> {
                    val localStatusList = db.queryStatuses()
                    if (localStatusList.isNotEmpty()) {
                        AppDataBase.getInstance().statusDao().saveAll(localStatusList)
                    }
                }

                "tLoc_StatusSub" -> {
                    val localStatusSubList = db.queryStatusSubs()
                    if (localStatusSubList.isNotEmpty()) {
                        AppDataBase.getInstance().statusSubDao().saveAll(localStatusSubList)
                    }
                }

                "tLoc_SettingsBusiness" -> {
                    val localSettingsBusinessList = db.querySettingsBusinesses()
                    if (localSettingsBusinessList.isNotEmpty()) {
                        AppDataBase.getInstance().settingsBusinessDao().saveAll(localSettingsBusinessList)
                    }
                }

                "tLoc_JobNotif" -> {
                    val localJobNotifList = db.queryJobNotifs()
                    if (localJobNotifList.isNotEmpty()) {
                        AppDataBase.getInstance().jobNotifDao().saveAll(localJobNotifList)
                    }
                }

                "tLoc_Onboard" -> {
                    val localOnboardList = db.queryOnboards()
                    if (localOnboardList.isNotEmpty()) {
                        AppDataBase.getInstance().onboardDao().saveAll(localOnboardList)
                    }
                }

                "tLoc_Log_UserGdpr" -> {
                    val localUserGdprList = db.queryUserGdprs()
                    if (localUserGdprList.isNotEmpty()) {
                        AppDataBase.getInstance().userGdprDao().saveAll(localUserGdprList)
                    }
                }

                "tLoc_Log_BusinessViewedUser" -> {
                    val localLogBusinessViewedUserList = db.queryLogBusinessViewedUsers()
                    if (localLogBusinessViewedUserList.isNotEmpty()) {
                        AppDataBase.getInstance().logBusinessViewedUserDao().saveAll(localLogBusinessViewedUserList)
                    }
                }

                "tLoc_Log_JobViewedUser" -> {
                    val localLogJobViewedUserList = db.queryLogJobViewedUsers()
                    if (localLogJobViewedUserList.isNotEmpty()) {
                        AppDataBase.getInstance().logJobViewedUserDao().saveAll(localLogJobViewedUserList)
                    }
                }

                "tLoc_contacts" -> {
                    // This is the only branch that catches exceptions, so a failure here is logged
                    // and the loop goes on. An exception in any other branch leaves migrateTables
                    // and ends the worker task before finishMigration is posted.
                    try {
                        val localContactsList = db.queryContacts()
                        if (localContactsList.isNotEmpty()) {
                            AppDataBase.getInstance().contactDao().saveAll(localContactsList)
                        }
                    } catch (exception: Exception) {
                        DebugLog.logError(exception.localizedMessage)
                    }
                }
            }
            // Called once per array entry, whatever the branch did, so 31 entries give 31 × 3 =
            // 93.
            advanceProgress()
        }
    }

    /**
     * Offset paging that stops at the first empty page. Example: if queryJobsPage returns 50, 50
     * and 20 rows and then none, the offsets are 0, 50, 100 and 120, and the fourth query ends the
     * loop.
     */
    private fun migrateJobs() {
        var jobsSkip = 0
        while (true) {
            val localJobsList = db.queryJobsPage(jobsSkip)
            // Advances by the rows actually returned, not by a fixed page size, so a short page
            // still leads to one more query.
            jobsSkip += localJobsList.size
            if (localJobsList.isNotEmpty()) {
                AppDataBase.getInstance().jobDao().saveAll(localJobsList)
            } else {
                break
            }
        }
    }

    /**
     * Same offset-paging pattern as migrateJobs, applied to job chats.
     */
    private fun migrateJobChats() {
        var chatSkip = 0
        while (true) {
            val localJobChatsList = db.queryJobChatsPage(chatSkip)
            chatSkip += localJobChatsList.size
            if (localJobChatsList.isNotEmpty()) {
                AppDataBase.getInstance().syleDorDao().saveAll(localJobChatsList)
            } else {
                break
            }
        }
    }

    private fun migrateJobTodos() {
        var todoSkip = 0
        while (true) {
            val localJobTodosList = db.queryJobTodosPage(todoSkip)
            todoSkip += localJobTodosList.size
            if (localJobTodosList.isNotEmpty()) {
                AppDataBase.getInstance().jobTodoDao().saveAll(localJobTodosList)
            } else {
                break
            }
        }
    }

    private fun finishMigration() {
        // Acts as a run-once guard: after the first call shuts the executor down, any later call
        // skips everything.
        val finished = executor!!.isShutdown

        if (!finished) {
            executor!!.shutdown()
            // Cleared only on this path, so a cancelled or failed run leaves the
            // migration-required flag as it was.
            mPrefUtils.clearRoomMigrationRequired()

            startDataSync()

            // A missing key defaults to "", so only the exact value "1" chooses the not-invited
            // flow.
            if (preferences?.getString("shouldCreateBusiness","")=="1")
            {
                NotInvitedUserFlowActivity.start(this)
                // finish() removes this loader screen from the back stack after the hand-off.
                finish()
            }
            else {
                val businessListingActivity = Intent(this, BusinessListingActivity::class.java)
                startActivity(businessListingActivity)
                finish()
            }
        }
    }

    private fun advanceProgress() {
        // A fixed step per table, whatever the table's size, so a large paged table moves the bar
        // by the same amount as an empty one.
        progress = progress + 3
        // The value of progress is read when the post runs, so several queued posts can each show
        // the latest count.
        handler?.post { updateProgressBar() }
    }

    private fun updateProgressBar() {
        binding.progressBar.progress = progress

        // setProgress(int, boolean) exists only from API 24 (N), so older devices use the plain
        // setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress(progress, true)
        } else {
            binding.progressBar.progress = progress
        }
    }

    private fun startMigrationThread() {
        // A single thread means the tables are copied strictly one after another in array order.
        executor = Executors.newSingleThreadExecutor().apply {
            execute { migrateInBackground() }
        }
    }

    companion object {
        /**
         * Entry point for this screen. The activity reads no intent extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, DataMigrationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
