/*
 * Declares bulk insert, bulk save and clearing for ParentJobAttributeRule records, with both
 * writes taking an ArrayList.
 */
package app.dao

import gmail.com.snapfixapp.model.ParentJobAttributeRule

interface ParentJobAttributeRuleDao {
    fun insertAll(items: ArrayList<ParentJobAttributeRule>)

    fun clearAll()

    fun saveAll(items: ArrayList<ParentJobAttributeRule>)
}
