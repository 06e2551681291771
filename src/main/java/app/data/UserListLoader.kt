/*
 * Turns a list of user ids into the matching User rows from the local database, passing each id to
 * userDao.findByEmail. Ids without a matching row are skipped, and repeated ids appear only once,
 * in the order first seen.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import app.dao.UserDao
import gmail.com.snapfixapp.model.User
import gmail.com.snapfixapp.room.AppDataBase

/**
 * Resolves [User] rows from local storage by UUID, skipping duplicates.
 */
class UserListLoader(context: Context) {
    private val userDao: UserDao = AppDataBase.getOrCreate(context).userDao()
    private val preferences: SharedPreferences =
        context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)

    fun getUsersByUuids(userUUIDList: java.util.ArrayList<String>): ArrayList<User> {
        val users = ArrayList<User>()
        val usedIDList = ArrayList<String>()
        for (uuie in userUUIDList) {
            val fetchedUser = this.userDao.findByEmail(uuie)
            // Concatenating an empty string leaves the id unchanged, so the check compares plain
            // ids; an id is recorded only after its user is found.
            if (fetchedUser != null && !usedIDList.contains(uuie.toString() + "")) {
                usedIDList.add("" + uuie)
                users.add(fetchedUser)
            }
        }
        return users
    }
}
