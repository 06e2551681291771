package app.data

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import gmail.com.snapfixapp.model.ApiEndPoint
import gmail.com.snapfixapp.room.AppDataBase

class ApiEndPointsRepository {

    private val parentDao = AppDataBase.getInstance().parentDao()
    fun findEndPointByUrl(url: String): ApiEndPoint? {
        return AppDataBase.getInstance().apiEndPointDao().getByUrl(url)
    }

    /**
     * Falls back to the default endpoint with the uuid as the action when no live URL is stored;
     * the system property api.base.url, when set, takes the place of that endpoint's host.
     * If a parent is selected, the host segment is then swapped for that parent's base URL.
     */
    fun resolveUrl(uuid: String): String {
        var resUrl: String? = AppDataBase.getInstance().apiEndPointDao().getByUuid(uuid)?.urlLive
        if (resUrl == null || resUrl.isEmpty())
            resUrl = System.getProperty("api.base.url", "https://z1.api.example") + "/api/app/index.php?action=$uuid"

        // getInstance(context) must have been called first; otherwise preferences is null and this
        // throws.
        val parent = parentDao.findByUuid(preferences?.getString("selected_parent_uuid", "")!!)
        if (parent != null) {
            var res = resUrl.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (res[2].isNotEmpty()) {

                // Swap the default API host segment for the selected parent's base URL
                if (res[2].contains("apiphp") && !TextUtils.isEmpty(parent.phpBaseUrl)) {
                    val repUrl: String = parent.phpBaseUrl
                    res[2] = if (repUrl.startsWith("https")) repUrl.removePrefix("https://") else  repUrl.replace("apiphp.api.example",repUrl)
                } else if (res[2].contains("apipy") && !TextUtils.isEmpty(parent.pyBaseUrl)) {
                    val repUrl: String = parent.pyBaseUrl
                    res[2] = if (repUrl.startsWith("https")) repUrl.removePrefix("https://") else  repUrl.replace("apipy.api.example",repUrl)
                }

                resUrl = TextUtils.join("/", res)
            }
        }
        return resUrl!!
    }

    companion object {
        private var preferences: SharedPreferences? = null

        private var instance: ApiEndPointsRepository? = null

        /**
         * Preferences are bound only on the first call; contexts passed later are ignored.
         */
        fun getInstance(context: Context): ApiEndPointsRepository {
            if (instance == null) {
                instance = ApiEndPointsRepository()
                preferences = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
            }

            return instance as ApiEndPointsRepository
        }

        fun create(context: Context) = getInstance(context)
    }
}
