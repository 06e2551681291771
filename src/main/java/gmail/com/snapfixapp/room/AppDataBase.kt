/*
 * Defines the app's Room database for "snapfixapp.db": abstract DAO accessors that Room
 * implements, and many aliases that forward to them. A companion object holds the one shared
 * instance and a PreferenceStore. A caller must first call getOrCreate, or one of its
 * Context-taking aliases, which builds the database once and keeps both objects. After that, the
 * no-argument accessors return the same object. The only registered migration (1 to 2) uses that
 * PreferenceStore to record itself and flag that a migration is required, and then it changes the
 * schema.
 */
package gmail.com.snapfixapp.room

import android.content.Context

import app.dao.ApiEndPointDao
import app.dao.BusinessDao
import app.dao.BusinessJobAttributeRuleDao
import app.dao.ContactDao
import app.dao.CurrencyDao
import app.dao.ImageDao
import app.dao.JobAssetDao
import app.dao.JobAttributeDao
import app.dao.SyleDorDao
import app.dao.SyleDorReactionDao
import app.dao.JobDao
import app.dao.JobLinkDao
import app.dao.JobNotifDao
import app.dao.JobTagDao
import app.dao.JobTodoDao
import app.dao.JobTodoMediaDao
import app.dao.JobUserAssignedDao
import app.dao.JobUserDao
import app.dao.JobViewDataDao
import app.dao.LogBusinessViewedUserDao
import app.dao.LogSyleDorReactionDao
import app.dao.LogJobViewedUserDao
import app.dao.OnboardDao
import app.dao.ParentDao
import app.dao.ParentJobAttributeRuleDao
import app.dao.SettingsBusinessDao
import app.dao.StatusDao
import app.dao.StatusSubDao
import app.dao.StringEventListener
import app.dao.TagDao
import app.dao.TagHeaderDao
import app.dao.TimeCostDao
import app.dao.UserBusinessDao
import app.dao.UserDao
import app.dao.UserGdprDao
import app.dao.UserTypeDao

import gmail.com.snapfixapp.model.MigrationData

import app.util.DateUtils
import app.util.PreferenceStore

import androidx.room.Room
import androidx.room.RoomDatabase

import androidx.room.migration.Migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room.databaseBuilder in buildDatabase returns a Room-generated subclass, and that subclass
 * implements each abstract accessor below.
 */
abstract class AppDataBase : RoomDatabase() {

    /**
     * Each abstract accessor returns a DAO that Room supplies. Every alias further down forwards
     * to one of these, so different names can lead to the same DAO.
     */
    abstract fun apiEndPointDao(): ApiEndPointDao
    abstract fun businessDao(): BusinessDao
    abstract fun businessJobAttributeRuleDao(): BusinessJobAttributeRuleDao
    abstract fun contactDao(): ContactDao
    abstract fun currencyDao(): CurrencyDao
    abstract fun jobViewDataDao(): JobViewDataDao
    abstract fun imageDao(): ImageDao
    abstract fun jobAssetDao(): JobAssetDao
    abstract fun jobAttributeDao(): JobAttributeDao
    abstract fun syleDorDao(): SyleDorDao
    abstract fun syleDorReactionDao(): SyleDorReactionDao
    abstract fun jobDao(): JobDao
    abstract fun jobLinkDao(): JobLinkDao
    abstract fun jobNotifDao(): JobNotifDao
    abstract fun jobTagDao(): JobTagDao
    abstract fun jobTodoDao(): JobTodoDao
    abstract fun jobTodoMediaDao(): JobTodoMediaDao
    abstract fun jobUserAssignedDao(): JobUserAssignedDao
    abstract fun jobUserDao(): JobUserDao
    abstract fun logBusinessViewedUserDao(): LogBusinessViewedUserDao
    abstract fun logSyleDorReactionDao(): LogSyleDorReactionDao
    abstract fun logJobViewedUserDao(): LogJobViewedUserDao
    abstract fun onboardDao(): OnboardDao
    abstract fun parentDao(): ParentDao
    abstract fun parentJobAttributeRuleDao(): ParentJobAttributeRuleDao
    abstract fun settingsBusinessDao(): SettingsBusinessDao
    abstract fun statusDao(): StatusDao
    abstract fun statusSubDao(): StatusSubDao
    abstract fun stringEventListener(): StringEventListener
    abstract fun tagDao(): TagDao
    abstract fun tagHeaderDao(): TagHeaderDao
    abstract fun timeCostDao(): TimeCostDao
    abstract fun userBusinessDao(): UserBusinessDao
    abstract fun userDao(): UserDao
    abstract fun userGdprDao(): UserGdprDao
    abstract fun userTypeDao(): UserTypeDao

    // The same accessors under the other names the callers use.
    fun getUserTypeDao() = userTypeDao()
    /**
     * Each alias only forwards its call, so getBusinessDao, getBusinessLoadDao, businessJobDao and
     * groupDao all hand out the same BusinessDao accessor.
     */
    fun getBusinessDao() = businessDao()
    fun getUserBusinessDao() = userBusinessDao()
    fun getUserDao() = userDao()
    fun getJobDao() = jobDao()
    fun getSyleDorDao() = syleDorDao()
    fun getSettingsBusinessDao() = settingsBusinessDao()
    fun getOnboardDao() = onboardDao()
    fun getParentDao() = parentDao()
    fun getTagHeaderDao() = tagHeaderDao()
    fun getTimeCostDao() = timeCostDao()
    fun getJobTagDao() = jobTagDao()
    fun getJobTodoDao() = jobTodoDao()
    fun getJobUserAssignedDao() = jobUserAssignedDao()
    fun getJobUserDao() = jobUserDao()
    fun getTagDao() = tagDao()
    fun getCurrencyDao() = currencyDao()
    fun getJobAssetDao() = jobAssetDao()
    fun getJobAttributeDao() = jobAttributeDao()
    fun getJobLinkDao() = jobLinkDao()
    fun getJobNotifDao() = jobNotifDao()
    fun getJobTodoMediaDao() = jobTodoMediaDao()
    fun getLogBusinessViewedUserDao() = logBusinessViewedUserDao()
    fun getStatusDao() = statusDao()
    fun getSyleDorReactionDao() = syleDorReactionDao()
    fun getImageDao() = imageDao()
    fun getLogJobViewedUserDao() = logJobViewedUserDao()
    fun getTodoMediaDao() = jobTodoMediaDao()
    /**
     * The DAO type here does not follow the alias name: getJobChatsDao, like syncDao below,
     * returns SyleDorDao.
     */
    fun getJobChatsDao() = syleDorDao()
    fun getBusinessLoadDao() = businessDao()
    fun businessJobDao() = businessDao()
    fun groupDao() = businessDao()
    fun businessSettingsDao() = settingsBusinessDao()
    fun checklistDao() = jobTodoDao()
    fun toDoDao() = jobTodoDao()
    fun onboardStatusDao() = onboardDao()
    fun onboardTypeDao() = onboardDao()
    fun getOnboardStatusDao() = onboardDao()
    /**
     * getRoleDao returns UserTypeDao and getUserParentDao returns UserDao, so to find the DAO
     * type, check the accessor named on the right.
     */
    fun getRoleDao() = userTypeDao()
    fun getUserParentDao() = userDao()
    fun jobUserUuidDao() = jobUserAssignedDao()
    /**
     * linkedAssetDao and taskDao return JobDao, not JobAssetDao.
     */
    fun linkedAssetDao() = jobDao()
    fun taskDao() = jobDao()
    fun syncDao() = syleDorDao()
    /**
     * userDataDao returns the StringEventListener accessor, not UserDao.
     */
    fun userDataDao() = stringEventListener()
    /**
     * getDao() returns ApiEndPointDao, while the dao property at the end of this block returns
     * UserDao. From Kotlin, db.getDao() and db.dao therefore give different DAOs.
     */
    fun getDao() = apiEndPointDao()
    // Numbered in the order the accessors are declared above.
    fun getDao2() = businessDao()
    /**
     * Numbers 4, 6, 21 and 29 are skipped, so contactDao, jobViewDataDao, logSyleDorReactionDao
     * and stringEventListener have no numbered alias.
     */
    fun getDao3() = businessJobAttributeRuleDao()
    fun getDao5() = currencyDao()
    fun getDao7() = imageDao()
    fun getDao8() = jobAssetDao()
    fun getDao9() = jobAttributeDao()
    fun getDao10() = syleDorDao()
    fun getDao11() = syleDorReactionDao()
    fun getDao12() = jobDao()
    fun getDao13() = jobLinkDao()
    fun getDao14() = jobNotifDao()
    fun getDao15() = jobTagDao()
    fun getDao16() = jobTodoDao()
    fun getDao17() = jobTodoMediaDao()
    fun getDao18() = jobUserAssignedDao()
    fun getDao19() = jobUserDao()
    fun getDao20() = logBusinessViewedUserDao()
    fun getDao22() = logJobViewedUserDao()
    fun getDao23() = onboardDao()
    fun getDao24() = parentDao()
    fun getDao25() = parentJobAttributeRuleDao()
    fun getDao26() = settingsBusinessDao()
    fun getDao27() = statusDao()
    fun getDao28() = statusSubDao()
    fun getDao30() = tagDao()
    fun getDao31() = tagHeaderDao()
    fun getDao32() = timeCostDao()
    fun getDao33() = userBusinessDao()
    fun getDao34() = userDao()
    fun getDao35() = userGdprDao()
    fun getDao36() = userTypeDao()
    /**
     * These repeat getDao10, getDao12 and getDao13 under shorter names.
     */
    fun dao10() = syleDorDao()
    fun dao12() = jobDao()
    fun dao13() = jobLinkDao()
    @get:JvmName("businessDaoProperty") val businessDao: BusinessDao get() = businessDao()
    @get:JvmName("statusDaoProperty") val statusDao: StatusDao get() = statusDao()
    @get:JvmName("jobTodoMediaDaoProperty") val jobTodoMediaDao: JobTodoMediaDao get() = jobTodoMediaDao()
    /**
     * This property has no same-named get function, so it keeps the default getter name. It
     * returns OnboardDao despite its name.
     */
    val statusLookupDao: OnboardDao get() = onboardDao()
    @get:JvmName("jobTodoDaoProperty") val jobTodoDao: JobTodoDao get() = jobTodoDao()
    @get:JvmName("settingsBusinessDaoProperty") val settingsBusinessDao: SettingsBusinessDao get() = settingsBusinessDao()
    @get:JvmName("daoProperty") val dao: UserDao get() = userDao()

    companion object {
        /**
         * This is set only by getOrCreate. getInstance and getWritableDatabase throw while it is
         * still unset.
         */
        @get:JvmName("instanceValue") lateinit var instance: AppDataBase
            // Outside code can read the instance but cannot replace it.
            private set
        // This stays null until getOrCreate runs. The migration reaches it with ?., so the
        // migration skips its preference steps while it is null. build() does not open the file,
        // and Room runs migrations only on the first open, which normally happens after this is
        // set.
        private var sessionManager: PreferenceStore? = null

        // Version 1 -> 2: records the migration, adds UserBusiness.notifMute and creates query indexes
        private val notifMuteMigration = object : Migration(1, 2) {
            // The migration data and the required flag are written to preferences before any SQL
            // runs. If a statement below throws, those preference writes have already happened.
            override fun migrate(database: SupportSQLiteDatabase) {
                sessionManager?.addMigrationData(MigrationData("tPri_UserBusiness", "notifMute", DateUtils.parseDate("27/09/2024")))
                sessionManager?.setMigrationRequired(true)

                // SQLite requires a non-null default to add a NOT NULL column, so every existing
                // row gets 0. The ALTER is not guarded, unlike the CREATE INDEX IF NOT EXISTS
                // statements, which can run again without effect.
                database.execSQL("ALTER TABLE tLoc_UserBusiness ADD COLUMN notifMute INTEGER NOT NULL DEFAULT 0")

                // The uuid column comes first in each composite index, so a query filtering on
                // that column alone, or on it together with the second column, can use the index.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_tLoc_Job_uuid_tBusiness_fDeleted ON tLoc_Job(uuid_tBusiness, fDeleted)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_tLoc_SyleDor_uuid_tBusiness_fDeleted ON tLoc_SyleDor(uuid_tBusiness, fDeleted)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_tLoc_SyleDor_uuid_tJob_fCreatedTs ON tLoc_SyleDor(uuid_tJob, fCreatedTs)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_tLoc_SyleDor_uuid_tUser_CreatedBy ON tLoc_SyleDor(uuid_tUser_CreatedBy)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_tLoc_JobTag_uuid_tJob_fDeleted ON tLoc_JobTag(uuid_tJob, fDeleted)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_tLoc_JobTodo_uuid_tJob_fDeleted ON tLoc_JobTodo(uuid_tJob, fDeleted)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_tLoc_JobTodoMedia_uuid_tJobTodo_fDeleted ON tLoc_JobTodoMedia(uuid_tJobTodo, fDeleted)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_tLoc_JobUser_uuid_tJob_uuid_tUserBusiness ON tLoc_JobUser(uuid_tJob, uuid_tUserBusiness)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_tLoc_JobUserAssigned_uuid_tJob_uuid_tUser ON tLoc_JobUserAssigned(uuid_tJob, uuid_tUser)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_tLoc_Tag_uuid_tTagHeader ON tLoc_Tag(uuid_tTagHeader)")
                database.execSQL("CREATE INDEX IF NOT EXISTS index_tLoc_UserBusiness_uuid_tBusiness_uuid_tUser ON tLoc_UserBusiness(uuid_tBusiness, uuid_tUser)")
            }
        }

        // If getOrCreate has not run yet, reading the lateinit property throws
        // UninitializedPropertyAccessException.
        fun getInstance() : AppDataBase {
            return instance
        }

        // Only the first call builds anything. Later calls ignore their context and return the
        // stored instance.
        fun getOrCreate(context: Context) : AppDataBase {
            if (!::instance.isInitialized) {
                instance = buildDatabase(context)
                sessionManager = PreferenceStore(context)
            }
            return instance
        }

        // allowMainThreadQueries stops Room from rejecting DAO calls made on the UI thread.
        // fallbackToDestructiveMigration drops and recreates the tables, losing local data, for
        // any upgrade that has no registered Migration path. Upgrading from 1 to 2 uses
        // notifMuteMigration instead.
        private fun buildDatabase(context: Context): AppDataBase {
            val mInstance = Room.databaseBuilder(context.applicationContext, AppDataBase::class.java,"snapfixapp.db")
                .addMigrations(notifMuteMigration)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
            return mInstance
        }

        // The same companion and calls under the other names the callers use.
        @JvmField val DatabaseAccess = this
        @JvmField val companion = this
        // These overloads take a Context and build the database on the first call. The no-argument
        // forms below need a prior build.
        fun getInstance(context: Context) = getOrCreate(context)
        fun getDatabase(context: Context) = getOrCreate(context)
        fun create(context: Context) = getOrCreate(context)
        fun getDatabase() = getInstance()
        // Calling the companion object as a function returns getInstance() and throws under the
        // same condition.
        operator fun invoke() = getInstance()

        // Returns the raw SQLite handle, which skips the DAOs. Opening it the first time also runs
        // any pending migration.
        fun getWritableDatabase(): SupportSQLiteDatabase {
            return instance!!.openHelper.writableDatabase
        }
    }
}
