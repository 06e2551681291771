/*
 * Deletes the records tied to one user uuid by running fifteen DAO delete calls in a fixed order.
 */
package app.data

import app.dao.StringEventListener
import gmail.com.snapfixapp.room.AppDataBase

class UserDataCleaner {
    private val userDataDao: StringEventListener = AppDataBase.getInstance().userDataDao()

    fun deleteUserData(userUUID: String) {
        // All fifteen deletes share one try block. If one throws, the later deletes do not run,
        // and this method does not undo the earlier ones. The exception is only printed, so
        // callers get no sign that anything failed.
        try {
            userDataDao.deleteUserRecords5(userUUID)
            userDataDao.deleteUserRecords14(userUUID)
            userDataDao.deleteUserRecords3(userUUID)
            userDataDao.deleteUserRecords10(userUUID)
            userDataDao.deleteUserRecords12(userUUID)
            userDataDao.deleteUserRecords2(userUUID)
            userDataDao.deleteUserRecords11(userUUID)
            userDataDao.deleteUserRecords13(userUUID)
            userDataDao.deleteUserRecords9(userUUID)
            userDataDao.deleteUserRecords15(userUUID)
            userDataDao.deleteUserRecords1(userUUID)
            userDataDao.deleteUserRecords7(userUUID)
            userDataDao.deleteUserRecords6(userUUID)
            userDataDao.deleteUserRecords4(userUUID)
            userDataDao.deleteUserRecords8(userUUID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
