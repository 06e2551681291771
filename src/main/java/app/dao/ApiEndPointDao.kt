package app.dao

import gmail.com.snapfixapp.model.ApiEndPoint

/**
 * Both lookups return null when no stored endpoint has that path or name.
 */
interface ApiEndPointDao {
    fun saveAll(items: ArrayList<ApiEndPoint>)

    fun clearAll()

    fun findByPath(path: String): ApiEndPoint?

    fun findByName(name: String): ApiEndPoint?

    fun getCount(): Int
}
