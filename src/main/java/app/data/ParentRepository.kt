/*
 * Reads parent records from the parent DAO for a set of businesses or for the current preferences.
 * It uses the UserUUID and selected_parent_uuid values from the app's shared preferences and the
 * excluded-parents list kept by PreferenceStore.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import app.dao.ParentDao
import app.util.PreferenceStore
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.Parent
import gmail.com.snapfixapp.room.AppDataBase

class ParentRepository(context: Context) {
    private val parentDao: ParentDao = AppDataBase.getOrCreate(context).parentDao()
    private val preferences: SharedPreferences =
        context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
    private val excludedParentStore = PreferenceStore(context)

    /**
     * Looks up each business's parent and keeps only the first occurrence of each parent uuid, in
     * business order; a business whose parent is not found is skipped. Example: businesses with
     * parents P, Q, P give [P, Q].
     */
    fun getParentsForBusinesses(businesses: ArrayList<Business>): ArrayList<Parent> {
        val parentList = ArrayList<Parent>()
        val parentUuidList = ArrayList<String>()

        for (business in businesses) {
            val parent = parentDao.findByUuid(business.uuid_tParent)
            if (parent != null && !parentUuidList.contains(parent.uuid)) {
                parentList.add(parent)
                parentUuidList.add(business.uuid_tParent)
            }
        }
        return parentList
    }

    fun getAllowedParents(): List<Parent> {
        val excludedParentUuids = excludedParentStore.excludedParents
        // Passes the stored excluded parent uuids to findByUuids; that query decides how they
        // shape the result.
        return parentDao.findByUuids(excludedParentUuids)
    }

    fun getUserParentUuids(): String {
        val excludedParentUuids = excludedParentStore.excludedParents
        // A missing UserUUID preference is read as an empty string, and the query still runs with
        // it.
        val userUuid = preferences.getString("UserUUID", "")!!
        return parentDao.findMatchingUuid(userUuid, excludedParentUuids)
    }

    fun isContactDataDisplayed(): Boolean {
        val selectedParentUuid = preferences.getString("selected_parent_uuid", "")!!
        val parent = parentDao.findByUuid(selectedParentUuid)
        // Returns false when no parent matches the selected uuid, and also when that parent's
        // displayUserContactData is anything other than 1.
        return parent != null && parent.displayUserContactData == 1
    }
}
