/*
 * Writes downloaded table data into the local database and empties it again. insertTableData walks
 * a list of table names, or a default list, and passes each non-empty list from AllTableData to
 * the matching DAO's saveAll. Jobs go through updateJobModifiedTs, which takes last-chat
 * timestamps from JobSearchRepository before saving. Businesses can go through
 * refreshBusinessList, which stamps them and registers them with TaskCounter, newest first, before
 * saving. clearAllTables and clearDeletedRows call clearAll or deleteAll on fixed sets of DAOs,
 * and all callers share one lazily created instance and one repository helper kept in the
 * companion.
 */
package app.db

import app.data.JobSearchRepository
import app.util.TaskCounter
import android.content.Context
import gmail.com.snapfixapp.model.AllTableData
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.room.AppDataBase

class AppDatabaseHelper {
    companion object {
        /**
         * Holds the single shared instance; it stays null until the first getInstance call.
         */
        private var instance: AppDatabaseHelper? = null
        /**
         * Built on the first updateJobModifiedTs call from that call's Context and reused for
         * every later call, whatever Context those calls pass.
         */
        private var modifiedTsHelper: JobSearchRepository? = null
        // The same companion under the other name the callers use.
        @JvmField val DataSyncInstance = this

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): AppDatabaseHelper{
            if(instance == null)
                instance =  AppDatabaseHelper()
            return instance as AppDatabaseHelper
        }
    }

    /**
     * Only reached from insertTableData after listBusiness was found non-null and non-empty, so
     * the list can be read directly here. Non-deleted businesses are ordered by recentSyleDorTs
     * and each uuid is passed to addInitialBusinessLoad. The whole incoming list is then saved.
     */
    private fun refreshBusinessList(context: Context, allTableData: AllTableData) {
        val taskCounter = TaskCounter(context)
        val localBusinesses = ArrayList<Business>()
        // Read once, so every business in the batch, deleted or not, gets exactly the same
        // lastSeenTS.
        val ts = System.currentTimeMillis()

        allTableData.listBusiness.forEach { businessElement ->
            businessElement.lastSeenTS = ts
            // Deleted businesses are still stamped and still saved at the end, but they are never
            // registered with the task counter.
            if (!businessElement.isDeleted) {
                // These copies carry only uuid, recentSyleDorTs and name. They serve ordering and
                // registration alone and are never written to the database.
                val businessObj = Business()
                businessObj.uuid = businessElement.uuid
                businessObj.recentSyleDorTs = businessElement.recentSyleDorTs
                businessObj.name = businessElement.name
                localBusinesses.add(businessObj)
            }
        }
        // Most recent chat activity first
        localBusinesses.sortWith(RecentSyleDorTsComparator)
        // The comparator sorts ascending, so reversing gives newest first. For example,
        // recentSyleDorTs 5, 9, 2 sorts to 2, 5, 9 and reverses to 9, 5, 2. Businesses with equal
        // timestamps come out in the reverse of their input order.
        localBusinesses.reverse()

        // Businesses are registered in descending recentSyleDorTs order.
        localBusinesses.forEach { business ->
            taskCounter.addInitialBusinessLoad(business.uuid)
        }
        // Saves allTableData.listBusiness, not the sorted copies, so stored rows keep all their
        // fields and the lastSeenTS stamped in the loop above.
        AppDataBase.getOrCreate(context).getDao2().saveAll(allTableData.listBusiness)
    }

    /**
     * Has no state, so one object is shared by every sort.
     */
    private object RecentSyleDorTsComparator : Comparator<Business> {
        /**
         * Orders businesses by recentSyleDorTs, oldest first.
         */
        override fun compare(o1: Business, o2: Business): Int {
            return o1.recentSyleDorTs.compareTo(o2.recentSyleDorTs)
        }
    }



    /**
     * Calls clearAll on 26 DAOs, one after another. Each line fetches the database again through
     * getOrCreate with the given Context. If one call throws, the DAOs after it are left as they
     * were.
     */
    fun clearAllTables(context: Context){
        AppDataBase.getOrCreate(context).getDao12().clearAll()
        AppDataBase.getOrCreate(context).getDao34().clearAll()
        AppDataBase.getOrCreate(context).getDao2().clearAll()
        AppDataBase.getOrCreate(context).getDao24().clearAll()
        AppDataBase.getOrCreate(context).getDao33().clearAll()
        AppDataBase.getOrCreate(context).getDao26().clearAll()
        AppDataBase.getOrCreate(context).getDao36().clearAll()
        AppDataBase.getOrCreate(context).getDao23().clearAll()
        AppDataBase.getOrCreate(context).getDao31().clearAll()
        AppDataBase.getOrCreate(context).getDao30().clearAll()
        AppDataBase.getOrCreate(context).getDao19().clearAll()
        AppDataBase.getOrCreate(context).getDao27().clearAll()
        AppDataBase.getOrCreate(context).getDao15().clearAll()
        AppDataBase.getOrCreate(context).getDao10().clearAll()
        AppDataBase.getOrCreate(context).getDao16().clearAll()
        AppDataBase.getOrCreate(context).getDao7().clearAll()
        AppDataBase.getOrCreate(context).getDao18().clearAll()
        AppDataBase.getOrCreate(context).getDao35().clearAll()
        AppDataBase.getOrCreate(context).getDao32().clearAll()
        AppDataBase.getOrCreate(context).getDao5().clearAll()
        AppDataBase.getOrCreate(context).getDao17().clearAll()
        AppDataBase.getOrCreate(context).getDao11().clearAll()
        AppDataBase.getOrCreate(context).getDao9().clearAll()
        AppDataBase.getOrCreate(context).getDao13().clearAll()
        AppDataBase.getOrCreate(context).getDao25().clearAll()
        AppDataBase.getOrCreate(context).getDao3().clearAll()
    }

    /**
     * Looks up last-chat timestamps for the whole batch, copies any found onto anyModifiedTs, and
     * then saves every job through getDao12, whether or not a timestamp was found. Example: for
     * jobs A, B and C with a returned map {A: 500, C: null}, A gets 500, while B and C keep the
     * anyModifiedTs they arrived with, and all three are saved.
     */
    fun updateJobModifiedTs(context: Context, listJobs: java.util.ArrayList<Job>){
        if(modifiedTsHelper == null)
            modifiedTsHelper = JobSearchRepository(context)

        // Collects the uuids so the repository is queried once for the batch rather than once per
        // job.
        val jobIds = ArrayList<String>()
        listJobs.forEach{ job ->
            jobIds.add(job.uuid)
        }

        val mapLastSeen =  modifiedTsHelper!!.getJobLastChatTimestamps(jobIds)
        listJobs.forEach{ job ->
            if(mapLastSeen.containsKey(job.uuid)) {
                // A key that maps to null leaves the job's anyModifiedTs unchanged, the same as a
                // missing key.
                mapLastSeen[job.uuid]?.let {
                    job.anyModifiedTs = it
                }
            }
        }

        AppDataBase.getOrCreate(context).getDao12().saveAll(listJobs)
    }

    /**
     * Calls deleteAll on 22 DAOs. Which rows each call removes is decided by the DAO. There is no
     * Context parameter, so the database is reached through AppDataBase.getInstance() instead of
     * getOrCreate.
     */
    fun clearDeletedRows(){
        AppDataBase.getInstance().getDao16().deleteAll()
        AppDataBase.getInstance().getDao19().deleteAll()
        AppDataBase.getInstance().getDao12().deleteAll()
        AppDataBase.getInstance().getDao10().deleteAll()
        AppDataBase.getInstance().getDao15().deleteAll()
        AppDataBase.getInstance().getDao27().deleteAll()
        AppDataBase.getInstance().getDao2().deleteAll()
        AppDataBase.getInstance().getDao24().deleteAll()
        AppDataBase.getInstance().getDao30().deleteAll()
        AppDataBase.getInstance().getDao31().deleteAll()
        AppDataBase.getInstance().getDao34().deleteAll()
        AppDataBase.getInstance().getDao33().deleteAll()
        AppDataBase.getInstance().getDao26().deleteAll()
        AppDataBase.getInstance().getDao18().deleteAll()
        AppDataBase.getInstance().getDao22().deleteAll()
        AppDataBase.getInstance().getDao20().deleteAll()
        AppDataBase.getInstance().getDao35().deleteAll()
        AppDataBase.getInstance().getDao32().deleteAll()
        AppDataBase.getInstance().getDao17().deleteAll()
        AppDataBase.getInstance().getDao8().deleteAll()
        AppDataBase.getInstance().getDao9().deleteAll()
        AppDataBase.getInstance().getDao13().deleteAll()
    }

    /**
     * A null allTableData returns at once and writes nothing. Tables are handled in the order of
     * the name array. The Business branch looks at isBusinessListRefresh and no other branch does.
     */
    fun insertTableData(context: Context, listTables: Array<String>?, allTableData: AllTableData?, isBusinessListRefresh: Boolean){
        if(allTableData == null) return
        // The default covers 25 names, with users, businesses and jobs first. A caller-supplied
        // array replaces it entirely. Only the names it contains are written, in its order, and
        // names repeated in it are written again.
        val tables = listTables ?: arrayOf(
            "tLoc_User", "tLoc_Business", "tLoc_Job","tLoc_BusinessJobAttributeRule","tLoc_Parent",
            "tLoc_UserBusiness", "tLoc_Status", "tLoc_StatusSub", "tLoc_UserType","tLoc_Onboard",
            "tLoc_SettingsBusiness", "tLoc_TagHeader", "tLoc_JobTodo", "tLoc_JobNotif", "tLoc_Tag",
            "tLoc_JobTag", "tLoc_ParentJobAttributeRule", "tLoc_JobJobLink", "tLoc_JobAttribute", "tLoc_JobTimeCost",
            "tLoc_Log_UserGdpr", "tLoc_JobUserAssigned", "tLoc_JobUser", "tLoc_SyleDor", "tLocApiEndPoint")

        // The whole loop shares one try. If a save throws, the tables before it stay written, the
        // ones after it in the array are skipped, and the exception is only printed, so the caller
        // gets no sign of failure.
        try {
            for (sTable in tables) {
                // A name that matches no branch is skipped without error. Each branch also skips a
                // null or empty list, so an empty list never removes rows that are already stored.
                when (sTable) {

                    "tLoc_User" -> {
                        allTableData.listUser?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao34().saveAll(it)
                            }
                        }
                    }

                    "tLoc_Job" -> {
                        allTableData.listJobs?.let {
                            if(it.isNotEmpty()){
                                // Jobs are not saved here directly. updateJobModifiedTs does the
                                // save after merging the timestamps.
                                updateJobModifiedTs(context, it)
                            }
                        }
                    }

                    "tLoc_BusinessJobAttributeRule" -> {
                        allTableData.listBusinessJobAttributeRule?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao3().saveAll(it)
                            }
                        }
                    }

                    "tLoc_Parent" -> {
                        allTableData.listParent?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao24().saveAll(it)
                            }
                        }
                    }

                    "tLoc_UserBusiness" -> {
                        allTableData.listUserBusiness?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao33().saveAll(it)
                            }
                        }
                    }

                    "tLoc_Status" -> {
                        allTableData.listStatus?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao27().saveAll(it)
                            }
                        }
                    }

                    "tLoc_StatusSub" -> {
                        allTableData.listStatusSub?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao28().saveAll(it)
                            }
                        }
                    }

                    "tLoc_UserType" -> {
                        allTableData.listUserType?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao36().saveAll(it)
                            }
                        }
                    }

                    "tLoc_Onboard" -> {
                        allTableData.listOnboard?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao23().saveAll(it)
                            }
                        }
                    }

                    "tLoc_SettingsBusiness" -> {
                        allTableData.listSettingBusiness?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao26().saveAll(it)
                            }
                        }
                    }

                    "tLoc_TagHeader" -> {
                        allTableData.listTagHeader?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao31().saveAll(it)
                            }
                        }
                    }

                    "tLoc_JobTodo" -> {
                        allTableData.listJobTodo?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao16().saveAll(it)
                            }
                        }
                    }

                    "tLoc_JobNotif" -> {
                        allTableData.listJobNotif?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao14().saveAll(it)
                            }
                        }
                    }

                    "tLoc_Tag" -> {
                        allTableData.listTag?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao30().saveAll(it)
                            }
                        }
                    }

                    "tLoc_JobTag" -> {
                        allTableData.listJobTag?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao15().saveAll(it)
                            }
                        }
                    }

                    "tLoc_ParentJobAttributeRule" -> {
                        allTableData.listParentJobAttributeRule?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao25().saveAll(it)
                            }
                        }
                    }

                    "tLoc_JobJobLink" -> {
                        allTableData.listJobLink?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao13().saveAll(it)
                            }
                        }
                    }

                    "tLoc_JobAttribute" -> {
                        allTableData.listJobAttribute?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao9().saveAll(it)
                            }
                        }
                    }

                    "tLoc_JobTimeCost" -> {
                        allTableData.listTimeCost?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao32().saveAll(it)
                            }
                        }
                    }

                    "tLoc_Log_UserGdpr" -> {
                        allTableData.listUserGdpr?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao35().saveAll(it)
                            }
                        }
                    }

                    "tLoc_JobUserAssigned" -> {
                        allTableData.listJobUserAssigned?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao18().saveAll(it)
                            }
                        }
                    }

                    "tLoc_JobUser" -> {
                        allTableData.listJobUser?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao19().saveAll(it)
                            }
                        }
                    }

                    "tLoc_Business" -> {
                        allTableData.listBusiness?.let {
                            if(it.isNotEmpty()){
                                // With the flag set, refreshBusinessList does its own save after
                                // stamping lastSeenTS and registering businesses. Without it, the
                                // list is saved unchanged and the task counter is not touched.
                                if(isBusinessListRefresh)
                                    refreshBusinessList(context, allTableData)
                                else
                                    AppDataBase.getOrCreate(context).getDao2().saveAll(it)
                            }
                        }
                    }

                    "tLocApiEndPoint" -> {
                        allTableData.listApiEndPoints?.let {
                            if(it.isNotEmpty()){
                                // Unlike the other branches, this table is reached through
                                // apiEndPointDao() rather than a numbered DAO getter.
                                AppDataBase.getOrCreate(context).apiEndPointDao().saveAll(it)
                            }
                        }
                    }

                    "tLoc_SyleDor" -> {
                        allTableData.listSyleDor?.let {
                            if(it.isNotEmpty()){
                                AppDataBase.getOrCreate(context).getDao10().saveAll(it)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Printing the stack trace is the only handling, so a partial write is left as it is.
            e.printStackTrace()
        }
    }
}
