/*
 * Fetches a UserBusinessDao and a JobUserDao from AppDataBase.instance once, at construction, and
 * keeps them in private fields.
 */
package app.data

import app.dao.JobUserDao
import app.dao.UserBusinessDao
import gmail.com.snapfixapp.room.AppDataBase

class DaoHolder {

    private val businessDao: UserBusinessDao
    private val contactDao: JobUserDao


    init {
        businessDao = AppDataBase.instance.userBusinessDao()

        contactDao = AppDataBase.instance.jobUserDao()
    }
}
