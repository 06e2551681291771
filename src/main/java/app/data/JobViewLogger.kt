/*
 * Records that a user viewed a job in a Room view-log table. A repeat view for the same user and
 * job updates the stored row's view time and marks it not synced. A first view creates a new row
 * that also stores the business UUID.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import app.dao.LogJobViewedUserDao
import gmail.com.snapfixapp.activity.BaseActivity
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.model.LogJobViewedUser
import gmail.com.snapfixapp.room.AppDataBase

class JobViewLogger(context: Context) {
    private val logDao: LogJobViewedUserDao
    private val prefs: SharedPreferences

    init {
        val db = AppDataBase.getOrCreate(context)
        logDao = db.getLogJobViewedUserDao()
        prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
    }

    fun recordJobView(userUUID: String, businessUUID: String, jobUUID: String) {
        // Check for existing record for this User & Job
        val existing = logDao.findByJobAndUser(userUUID, jobUUID)
        val now = System.currentTimeMillis()

        if (existing != null) {
            // Update existing record
            existing.syncStatus = ConstantData.NOT_SYNCED
            existing.viewedTs = now
            // Only syncStatus and viewedTs change, and the row's UUID and creation fields are
            // kept.
            logDao.insert(existing)
        } else {
            // Create new record
            val createdTs = System.currentTimeMillis()
            // The same timestamp fills viewedTs and createdTs, and userUUID is stored as both the
            // viewer and the creator.
            val log = LogJobViewedUser()
            log.uuid = BaseActivity.generateUuid()
            log.viewedTs = createdTs
            log.uuid_tUser_CreatedBy = userUUID
            log.uuid_tUser = userUUID
            log.createdTs = createdTs

            log.uuid_tJob = jobUUID
            log.uuid_tBusiness = businessUUID
            log.syncStatus = ConstantData.NOT_SYNCED
            logDao.insert(log)
        }
    }
}
