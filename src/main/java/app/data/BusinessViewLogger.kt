/*
 * Records that a user viewed a business by writing a view-log row through the Room DAO. A repeat
 * view for the same user and business updates the stored row's view time and marks it not synced.
 * A first view inserts a new row with a generated UUID. The database and DAO are fetched once in
 * the constructor.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import app.dao.LogBusinessViewedUserDao
import gmail.com.snapfixapp.activity.BaseActivity
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.model.LogBusinessViewedUser
import gmail.com.snapfixapp.room.AppDataBase

class BusinessViewLogger(context: Context) {
    private val logDao: LogBusinessViewedUserDao
    private val prefs: SharedPreferences

    init {
        val db = AppDataBase.getOrCreate(context)
        logDao = db.getLogBusinessViewedUserDao()
        prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
    }

    /**
     * Each call does a lookup and then one write, so two calls in a row for the same pair update
     * one row instead of adding a second.
     */
    fun recordBusinessView(userUUID: String, businessUUID: String) {
        // Check for existing record for this User & Business
        val existing = logDao.findByBusinessAndUser(userUUID, businessUUID)
        val now = System.currentTimeMillis()

        if (existing != null) {
            // Update existing record
            existing.syncStatus = ConstantData.NOT_SYNCED
            existing.viewedTs = now
            // The found row goes back to insert with only syncStatus and viewedTs changed, so its
            // UUID and creation fields stay as first written.
            logDao.insert(existing)
        } else {
            // Create new record
            val createdTs = System.currentTimeMillis()
            // createdTs fills both timestamp arguments and userUUID both user arguments, so a new
            // row's view time equals its creation time.
            val newLog = LogBusinessViewedUser(
                BaseActivity.generateUuid(),
                createdTs,
                ConstantData.NOT_SYNCED,
                userUUID,
                createdTs,
                businessUUID,
                userUUID
            )
            logDao.insert(newLog)
        }
    }
}
