package app.dao

import gmail.com.snapfixapp.model.ParentJobAttributeRule

/**
 * Only bulk save and clear are offered, so rows cannot be read back through this DAO.
 */
interface ParentJobAttributeRuleDao {
    fun saveAll(items: ArrayList<ParentJobAttributeRule>)

    fun clearAll()
}
