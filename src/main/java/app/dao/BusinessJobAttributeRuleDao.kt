/*
 * Declares storage for BusinessJobAttributeRule records: bulk inserts, clearing, a sync flag per
 * uuid, and lookups by job uuid, one of which joins in attribute data as
 * BusinessJobAttributeWithAttributeData.
 */
package app.dao

import gmail.com.snapfixapp.model.AssetAttributeSearchDetail
import gmail.com.snapfixapp.model.BusinessJobAttributeRule
import gmail.com.snapfixapp.model.BusinessJobAttributeWithAttributeData

interface BusinessJobAttributeRuleDao {
    /**
     * Takes a read-only List, while saveAll below needs an ArrayList, so a listOf result can go
     * here without copying.
     */
    fun insertAll(items: List<BusinessJobAttributeRule>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun getRulesWithAttributeData(businessUuid: String, jobUuid: String): List<BusinessJobAttributeWithAttributeData>

    fun getRulesByBusiness(jobUuid: String): List<BusinessJobAttributeRule>

    fun getUnsynced(limit: Int): List<BusinessJobAttributeRule>

    fun searchAssetAttributes(jobUuid: String): List<AssetAttributeSearchDetail>

    fun findValue(jobUuid: String, key: String): String?

    fun saveAll(items: ArrayList<BusinessJobAttributeRule>)
}
