/*
 * Declares storage for Onboard records plus lookups: eight methods take a name String and return a
 * nullable String, and getStep returns a non-null String for a user uuid.
 */
package app.dao

import gmail.com.snapfixapp.model.Onboard

interface OnboardDao {
    fun saveAll(items: ArrayList<Onboard>)

    fun clearAll()

    /**
     * Declared non-null, so callers do not null-check the step.
     */
    fun getStep(userUuid: String): String

    fun insertAll(items: ArrayList<Onboard>)

    fun getUuidByName(name: String): String?

    fun findByName(name: String): String?

    fun findUuidByName(name: String): String?

    fun getIdByName(name: String): String?

    fun getOnboardStatusUuid(name: String): String?

    fun getOnboardUuid(name: String): String?

    fun getUuid(name: String): String?

    fun getNameByCode(name: String): String?
}
