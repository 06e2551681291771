/*
 * Builds JSON array strings from the Room database: lists of user uuids, or objects pairing a user
 * uuid with a mute flag, for a chat, a business or a job. Each method queries its DAOs afresh on
 * every call and keeps no state between calls, so each result reflects the database at that
 * moment. Each method returns "[]" when nothing is found. The two job methods share one visibility
 * rule over the business's users, then append uuids from jobUserUuidDao that are not already
 * listed. getInstance hands out one shared instance.
 */
package app.data

import android.text.TextUtils
import app.dao.JobDao
import gmail.com.snapfixapp.model.JobUser
import gmail.com.snapfixapp.room.AppDataBase
import org.json.JSONArray
import org.json.JSONObject

class NotificationRepository {
    /**
     * The job DAO is fetched once, when the repository is constructed; the other methods fetch
     * their DAOs from AppDataBase on every call.
     */
    private val notificationDao: JobDao = AppDataBase.getInstance().jobDao()

    /**
     * Returns a JSON array holding the creator user uuid of the chat with this uuid, so it has at
     * most one element; an unknown chat yields "[]".
     */
    fun getChatCreatorUuids(chatUUID: String): String {
        val creators = ArrayList<String>()
        val chat = AppDataBase.getInstance().syleDorDao().findByUuid(chatUUID)
        if (chat != null) {
            creators.add(chat.uuid_tUser_CreatedBy)
        }
        return if (creators.isEmpty()) "[]" else JSONArray(creators).toString()
    }

    /**
     * Builds one object per membership row of the business, copying uuid_tUser to user_uuid and
     * notifMute to group_mute, so a user appears once for each row the query returns.
     */
    fun getBusinessUserSettingsJson(businessUUID: String): String {
        val businessUsers = AppDataBase.getInstance().userBusinessDao().getByBusinessUuid(businessUUID)
        return if (businessUsers.isEmpty()) {
            "[]"
        } else {
            JSONArray().apply {
                businessUsers.forEach { userBusiness ->
                    put(JSONObject().apply {
                        put("user_uuid", userBusiness.uuid_tUser)
                        put("group_mute", userBusiness.notifMute)
                    })
                }
            }.toString()
        }
    }

    fun getNotificationReceiversJson(jobUUID: String, businessUUID: String): String {
        val adminTypeUUID = AppDataBase.getInstance().userTypeDao().findUuidByName("Admin")
        // Receivers are looked up only when both ids are given and an Admin user type uuid is
        // found; otherwise the result is "[]" and findReceivers is never called.
        if (TextUtils.isEmpty(jobUUID) || TextUtils.isEmpty(businessUUID) || TextUtils.isEmpty(adminTypeUUID)) {
            return "[]"
        }

        // The findReceivers query, which is also given the Admin type uuid, decides who counts as
        // a receiver; this method only serialises the rows it returns.
        val receivers = notificationDao.findReceivers(jobUUID, businessUUID, adminTypeUUID)
        if (receivers.isEmpty()) {
            return "[]"
        }

        return JSONArray().apply {
            receivers.forEach { receiver ->
                put(JSONObject().apply {
                    put("user_uuid", receiver.userUUID)
                    put("group_mute", receiver.notificationMute)
                })
            }
        }.toString()
    }

    /**
     * jobUser is merged into the job's stored assignments before the visibility rule runs, so its
     * business user counts as assigned even when findByJob does not return it.
     */
    fun getJobVisibleUserUuids(jobUUID: String, businessUUID: String, jobUser: JobUser): String {
        val visibleUserUuids = ArrayList<String>()
        val assignedJobUsers = AppDataBase.getInstance().jobUserDao().findByJob(jobUUID) as ArrayList<JobUser>
        // Whether jobUser is already in the list is decided by JobUser equality.
        if (!assignedJobUsers.contains(jobUser)) {
            assignedJobUsers.add(jobUser)
        }

        val adminTypeUUID = AppDataBase.getInstance().userTypeDao().findUuidByName("Admin")
        // This is the same guard as in the receivers lookup, but it is checked only after the
        // assignments have been read.
        if (TextUtils.isEmpty(jobUUID) || TextUtils.isEmpty(businessUUID) || TextUtils.isEmpty(adminTypeUUID)) {
            return "[]"
        }

        val businessUsers = AppDataBase.getInstance().userBusinessDao().getByBusinessUuid(businessUUID)
        // Example: business users are A of Admin type, B with isPerJobViewAll, C assigned through
        // a job user whose uuid_tUserBusiness equals C.uuid, and D with none of these. The list
        // becomes the user uuids of A, B and C, in business order, and D is left out.
        for (i in businessUsers.indices) {
            val isAdmin = businessUsers[i].uuid_tUserType == adminTypeUUID
            val isPerJobViewAll = businessUsers[i].isPerJobViewAll
            // Admins and users who may view all jobs are always included; others only when assigned to the job.
            if (isAdmin || isPerJobViewAll) {
                visibleUserUuids.add(businessUsers[i].uuid_tUser)
            } else {
                for (j in assignedJobUsers.indices) {
                    if (assignedJobUsers[j].uuid_tUserBusiness == businessUsers[i].uuid) {
                        visibleUserUuids.add(businessUsers[i].uuid_tUser)
                    }
                }
            }
        }

        // Uuids stored directly against the job are appended after the rule's results, keeping
        // first-seen order and skipping ones already in the list.
        val jobUuidList = AppDataBase.getInstance().jobUserUuidDao().findUserUuids(jobUUID)
        for (uuid in jobUuidList) {
            if (!visibleUserUuids.contains(uuid)) {
                visibleUserUuids.add(uuid)
            }
        }

        return if (visibleUserUuids.isEmpty()) "[]" else JSONArray(visibleUserUuids).toString()
    }

    /**
     * Applies the same visibility rule as getJobVisibleUserUuids, without the empty-id guard or an
     * extra job user. Instead it makes sure assignUserUUID is listed.
     */
    fun getAssignableUserUuids(jobUUID: String, businessUUID: String, assignUserUUID: String): String {
        val visibleUserUuids = ArrayList<String>()
        val assignedJobUsers = AppDataBase.getInstance().jobUserDao().findByJob(jobUUID)
        val adminTypeUUID = AppDataBase.getInstance().userTypeDao().findUuidByName("Admin")
        val businessUsers = AppDataBase.getInstance().userBusinessDao().getByBusinessUuid(businessUUID)

        for (i in businessUsers.indices) {
            val isAdmin = businessUsers[i].uuid_tUserType == adminTypeUUID
            val isPerJobViewAll = businessUsers[i].isPerJobViewAll
            // Admins and users who may view all jobs are always included; others only when assigned to the job.
            if (isAdmin || isPerJobViewAll) {
                visibleUserUuids.add(businessUsers[i].uuid_tUser)
            } else {
                for (j in assignedJobUsers.indices) {
                    if (assignedJobUsers[j].uuid_tUserBusiness == businessUsers[i].uuid) {
                        visibleUserUuids.add(businessUsers[i].uuid_tUser)
                    }
                }
            }
        }

        val jobUuidList = AppDataBase.getInstance().jobUserUuidDao().findUserUuids(jobUUID)
        for (uuid in jobUuidList) {
            if (!visibleUserUuids.contains(uuid)) {
                visibleUserUuids.add(uuid)
            }
        }

        // Example: if the rule and the job uuids give [u1, u2], assignUserUUID u3 gives [u1, u2,
        // u3]. Passing u1 or an empty value leaves the list unchanged.
        if (!TextUtils.isEmpty(assignUserUUID) && !visibleUserUuids.contains(assignUserUUID)) {
            visibleUserUuids.add(assignUserUUID)
        }

        return if (visibleUserUuids.isEmpty()) "[]" else JSONArray(visibleUserUuids).toString()
    }

    companion object {
        private var instance: NotificationRepository? = null

        /**
         * Creates the repository on the first call and returns that same object on every later
         * call.
         */
        fun getInstance(): NotificationRepository {
            if (instance == null) {
                instance = NotificationRepository()
            }
            return instance as NotificationRepository
        }
    }
}
