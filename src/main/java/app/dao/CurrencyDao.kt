/*
 * Declares bulk save, clearing, a full read and lookups by code for Currency records, where the
 * code lookups have nullable results.
 */
package app.dao

import gmail.com.snapfixapp.model.Currency

interface CurrencyDao {
    fun saveAll(items: ArrayList<Currency>)

    fun clearAll()

    fun getAll(): List<Currency>

    fun findByCode(code: String): Currency?

    fun getByCode(code: String): Currency?
}
