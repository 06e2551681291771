package app.dao

import gmail.com.snapfixapp.model.StatusSub

interface StatusSubDao {
    fun saveAll(items: ArrayList<StatusSub>)

    fun insertAll(items: List<StatusSub>)

    fun getUnsynced(limit: Int): List<StatusSub>

    /**
     * Both give the uuid of the group's sub-status with this name, or null on no match.
     */
    fun getUuidByBusinessAndName(businessUuid: String, name: String): String?

    fun insert(statusSub: StatusSub)

    fun getUuidByName(businessUuid: String, name: String): String?

    fun update(statusSub: StatusSub)
}
