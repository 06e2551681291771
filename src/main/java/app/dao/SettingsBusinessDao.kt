package app.dao

import gmail.com.snapfixapp.model.SettingsBusiness

interface SettingsBusinessDao {
    fun saveAll(items: ArrayList<SettingsBusiness>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    fun getRecent(limit: Int): List<SettingsBusiness>

    fun insert(settings: SettingsBusiness)

    /**
     * Returns null when the business has no settings row.
     */
    fun findByBusiness(businessUuid: String): SettingsBusiness?

    fun countByUser(userUuid: String): Int
}
