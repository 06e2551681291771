/*
 * Drives an asset picker for one job. It lists asset groups and their assets, keeps the current
 * selection for a group, and writes selection changes back as job links. int must run first to set
 * up preferences and repositories. Then setJob loads the job and the user's business link, and
 * loadSelectedAssetForGroup sets the group. onAssetSelection compares the chosen assets with the
 * stored links; for each change it inserts or updates a link, then stores a SyleDor entry and
 * sends it through JobNotifier.
 */
package gmail.com.snapfixapp.viewModels

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.data.JobSearchRepository
import app.data.UserBusinessRepository
import app.util.JobNotifier
import app.util.JobTitleComparator2
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.activity.BaseActivity
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.SyleDor
import gmail.com.snapfixapp.model.JobLink
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import java.util.Collections

class AssetSelectionViewModel : ViewModel() {
    /**
     * This holds the selection for the current group. Reading it before loadSelectedAssetForGroup
     * (when not for a schedule) or setSelectedAssetList throws, since it is lateinit.
     */
    private lateinit var listOldSelectedAsset: ArrayList<String>
    private var job: Job? = null
    private var myUserBusiness: UserBusiness? = null
    var isForSchedule: Boolean = false
    private lateinit var myPref: SharedPreferences
    private lateinit var jobRepository: JobSearchRepository
    private lateinit var userBusinessRepository: UserBusinessRepository
    var selectedAssetGroupUUID: String? = null

    fun getAssetGroupList() : ArrayList<Business>{
        return jobRepository.getBusinessesWithJobCounts()
    }


    /**
     * Returns the business's jobs after sorting them in place with JobTitleComparator2.
     */
    fun  getAsset(businessUUID: String) : ArrayList<Job>{
        var jobList =  jobRepository.getJobsForBusiness(businessUUID);
        Collections.sort(jobList,  JobTitleComparator2 ())
        return jobList;
    }

    fun setJob(jobUUID: String) {

        // A uuid with no matching job leaves job null, and the job!! below then throws.
        job = AppDataBase.Companion.instance.dao12().findByUuid(jobUUID);
        // The current user's id comes from the preferences opened in int and defaults to an empty
        // string.
        val userUUID = myPref.getString("UserUUID", "")!!
        myUserBusiness =  userBusinessRepository.findUserBusiness(userUUID, job!!.uuid_tBusiness);

    }

    // Associate the jobLink with the Job and AssetUUID and set it as deleted or not
    private fun insertOrUpdateJobLink(context: Context, isAdd: Boolean, assetUrl: String) {
        val sysConfID: Long = System.currentTimeMillis()
        // Links are soft-deleted: 0 marks an active link and 1 marks a removed one.
        val deletionState: Int = if (isAdd) {
            0
        } else {
            1
        }
        val jobUUID = job?.uuid
        val dao = AppDataBase.Companion.instance.dao13()
        var jobLink = jobUUID?.let {
            dao.findByJobAndUrl(
                it, assetUrl
            )
        }

        // When there is no link yet for this job and asset, a new one is created. It uses the same
        // timestamp for created and modified time and the current user as both creator and
        // modifier. An existing row, even a removed one, is updated instead, so re-adding an asset
        // sets its flag back to 0 rather than adding a duplicate.
        if (jobLink == null) {
            jobLink = JobLink(
                BaseActivity.generateUuid(),
                job?.uuid,  assetUrl,job?.uuid_tBusiness,
                selectedAssetGroupUUID, deletionState, sysConfID, sysConfID,
                myPref.getString("UserUUID", ""),myPref.getString("UserUUID", ""),
                ConstantData.NOT_SYNCED,
            )
            dao.insertJobLink(jobLink)
        } else {
            jobLink.deleted = deletionState
            jobLink.modifiedTs = sysConfID
            jobLink.uuidUserModifiedBy = myPref.getString("UserUUID", "")
            jobLink.syncStatus = ConstantData.NOT_SYNCED
            dao.updateLink(jobLink)
        }
        createSyleDorEntry(context, isAdd, assetUrl, jobLink)
    }
    private  fun createSyleDorEntry(
        context: Context,
        isAdd: Boolean,
        assetUrl: String,
        jobLink: JobLink
    ) {
        val currentTimeStamp: Long = System.currentTimeMillis()
        // The asset string is looked up with the same query as the job so its title can go into
        // the message; if no item is found, the title is null.
        val item = AppDataBase.Companion.instance.dao12().findByUuid(assetUrl)
        var content: String
        var sourceId: String = ""
        // Adding and removing use different messages and different source ids.
        if (isAdd) {
            content = context.getString(R.string.added_asset_syledor_msg, item?.getfTitle())
            sourceId = "59"
        } else {
            content = context.getString(R.string.removed_asset_syledor_msg, item?.getfTitle());
            sourceId = "60"
        }

        val syleDor = SyleDor(
            BaseActivity.generateUuid(),  job!!.uuid, myUserBusiness?.uuid,
            myUserBusiness?.name, sourceId, content, "", "",
            true, currentTimeStamp, false, currentTimeStamp, currentTimeStamp,
            myPref.getString("UserUUID", ""), myPref.getString("UserUUID", ""),
            ConstantData.NOT_SYNCED, job!!.uuid_tBusiness
        )
        // The job's anyModifiedTs only moves forward, both in memory and in the database.
        if (job!!.anyModifiedTs < syleDor.modifiedTs) {
            job!!.anyModifiedTs = syleDor.modifiedTs
            AppDataBase.Companion.instance.dao12().updateSyncTime(job!!.uuid, syleDor.modifiedTs)
        }
        AppDataBase.Companion.instance.dao10().insert(syleDor)
        // The notification carries the link's ids joined by commas.
        JobNotifier.getInstance()
            .notifyChatMessage(
                context,
                syleDor,
                jobLink.uuid + "," + jobLink.uuidJobA + "," + jobLink.uuidJobB + "," + jobLink.uuidBusinessA + "," + jobLink.uuidBusinessB
            )

    }

    /**
     * Links newly selected assets to the job and marks deselected ones as deleted.
     */
    fun onAssetSelection(context: Context, listSelectedAsset: ArrayList<String>) {
        val dao13 = AppDataBase.Companion.instance.dao13()
        // These are the links stored for this job and group. The job and group must already be
        // set, or the !! throws.
        val listAsset = dao13.listUrlsByJob(job?.uuid!!, selectedAssetGroupUUID!!) as ArrayList<String>
        // When nothing is stored yet, every selected asset is simply added.
        if (listAsset.isEmpty()) {
            for (asset in listSelectedAsset) {
                insertOrUpdateJobLink(context,true, asset)
            }
        } else {
            // contentNew copies the stored list before listAsset is trimmed. Without the copy, the
            // selection would be compared with the trimmed list and unchanged assets would be
            // written again. Example: stored [A, B] and selected [B, C] leave listAsset as [A],
            // which is marked removed, and listSelectedAsset as [C], which is added; B is
            // untouched.
            val contentNew  =  ArrayList<String>()
            contentNew.addAll(listAsset)
            val contentOld = ArrayList<String>()
            contentOld.addAll(listSelectedAsset)
            listAsset.removeAll(contentOld)
            // This removes items from the caller's own list, so after the call that list holds
            // only the newly added assets.
            listSelectedAsset.removeAll(contentNew)
            for (jobLink in listAsset) {
                insertOrUpdateJobLink(context, false, jobLink)
            }
            for (item in listSelectedAsset) {
                insertOrUpdateJobLink(context, true, item)
            }
        }
    }
    fun loadSelectedAssetForGroup(groupUUID: String) {
        selectedAssetGroupUUID = groupUUID
        // For schedules, the selection comes from setSelectedAssetList rather than from stored
        // links.
        if(!isForSchedule){
          listOldSelectedAsset = AppDataBase.Companion.instance.dao13()
                .listUrlsByJob(job?.uuid!!, selectedAssetGroupUUID!!) as ArrayList<String>
        }
    }
    fun setSelectedAssetList(listSelectedAsset: ArrayList<String>) {
        this.listOldSelectedAsset =listSelectedAsset
    }
    fun getSelectedAssetList(): ArrayList<String> {
        return listOldSelectedAsset
    }

    /**
     * Must be called before any other method, since the preferences and repositories are lateinit.
     */
    fun int(context: Context) {
        myPref =  context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        jobRepository = JobSearchRepository(context)
        userBusinessRepository = UserBusinessRepository(context)
    }

}
