/*
 * Declares storage for SettingsBusiness records: bulk and single writes, sync flag updates,
 * deletes, a count, and lookups by a business uuid under several names. Most of these lookups
 * return a nullable result, but getByBusinessUuid is declared non-null.
 */
package app.dao

import gmail.com.snapfixapp.model.SettingsBusiness

interface SettingsBusinessDao {
    fun insertAll(items: ArrayList<SettingsBusiness>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun getUnsynced(limit: Int): List<SettingsBusiness>

    fun insert(settings: SettingsBusiness)

    fun findByBusiness(businessUuid: String): SettingsBusiness?

    fun countByBusiness(userUuid: String): Int

    fun getByBusiness(businessUuid: String): SettingsBusiness?

    fun getByBusinessUuid(businessUuid: String): SettingsBusiness

    fun getByUuid(businessUuid: String): SettingsBusiness?

    fun getSettings(businessUuid: String): SettingsBusiness?

    fun getSettingsBusiness(businessUuid: String): SettingsBusiness?

    fun getSettingsByBusinessUuid(businessUuid: String): SettingsBusiness?

    fun insertOrUpdate(settings: SettingsBusiness)

    /**
     * updateSettings and insertOrUpdate both take one whole SettingsBusiness.
     */
    fun updateSettings(settings: SettingsBusiness)

    fun saveAll(items: ArrayList<SettingsBusiness>)
}
