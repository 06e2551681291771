package app.dao

import gmail.com.snapfixapp.model.ApiEndPoint

/**
 * The lookups return null when no stored endpoint matches. An endpoint's uuid is its name, the
 * action the app asks the server for.
 */
interface ApiEndPointDao {
    fun saveAll(items: ArrayList<ApiEndPoint>)

    fun clearAll()

    fun findByPath(path: String): ApiEndPoint?

    fun findByName(name: String): ApiEndPoint?

    fun getCount(): Int

    fun getByUrl(url: String): ApiEndPoint?

    fun getByUuid(uuid: String): ApiEndPoint?

    fun getEndPoint(name: String): ApiEndPoint?
}
