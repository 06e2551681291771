package app.dao

import gmail.com.snapfixapp.model.Onboard

interface OnboardDao {
    fun saveAll(items: ArrayList<Onboard>)

    fun clearAll()

    /**
     * The return type is non-null, so an unknown user cannot be reported as null.
     */
    fun getStep(userUuid: String): String
}
