package app.dao

import gmail.com.snapfixapp.model.StatusSub

interface StatusSubDao {
    fun saveAll(items: ArrayList<StatusSub>)

    fun getRecent(limit: Int): List<StatusSub>

    /**
     * getLabel and getCode map between code and label in opposite directions for one status.
     * Either returns null on no match.
     */
    fun getLabel(statusUuid: String, code: String): String?

    fun insert(statusSub: StatusSub)

    fun getCode(statusUuid: String, label: String): String?
}
