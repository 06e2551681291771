/*
 * Declares bulk save, clearing and a full read of Contact records, with a read-only List going in
 * and out.
 */
package app.dao

import gmail.com.snapfixapp.model.Contact

interface ContactDao {
    fun saveAll(items: List<Contact>)

    fun clearAll()

    fun getAll(): List<Contact>
}
