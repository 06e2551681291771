package gmail.com.snapfixapp.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.nfc.NfcAdapter
import android.view.View
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import callbacks.DownloadCallbacks
import com.google.firebase.storage.FileDownloadTask
import app.dao.JobDao
import app.data.SyleDorRepository
import app.dialog.LoadingDialog
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.SyleDor
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.JobTodoMedia
import gmail.com.snapfixapp.model.Status
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import org.json.JSONObject
import app.util.DebugLog
import app.util.ImageHelper
import app.util.JobNotifier
import app.util.PermissionRequester
import app.util.VideoDownloadManager
import kotlin.math.roundToInt

class ViewCheckListActivity : SessionActivity(), DownloadCallbacks.Listener , DownloadCallbacks.Callback  {
    private lateinit var downloadUtils: VideoDownloadManager
      private lateinit var myPref: SharedPreferences
      private var todoList = ArrayList<JobTodo>()
      private var chatList = ArrayList<SyleDor>()
      private lateinit var job: Job
      private lateinit var myUserBusiness: UserBusiness
      private lateinit var customLoadingDialog: LoadingDialog
      private lateinit var permissionHelper: PermissionRequester

      private lateinit var jobFCMReceiver: JobUpdateReceiver
      private var getJobTodoRepository = 0
      private lateinit var statuses: List<Status>
      private var isFirstIntent = false
      private lateinit var syleDorRepository: SyleDorRepository
      private var childIndex = 0



    inner class JobUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {

                // Get extra data included in the Intent
                val message = intent.getStringExtra("data")
                // A missing or malformed "data" extra, or one without a "job" key, throws here.
                // The catch below drops that broadcast.
                val obj = JSONObject(message)
                val jobId = obj.getString("job")
                // Updates for any other job are ignored. Uuids are compared case-insensitively.
                if (!jobId.equals(job.uuid, ignoreCase = true)) {
                    return
                }
              onJobUpdated(obj)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    private fun refreshChatHeader() {
        // Reset all three sign-off layouts first, so that exactly one of the "no sign-off" and
        // "signed off" views ends up shown.
        getBinding().layoutSignedOff.visibility = View.VISIBLE
        getBinding().layoutSignOffEdit.visibility = View.GONE
        getBinding().layoutNoSignOff.visibility = View.GONE
        if (syleDorRepository.findLatestStatusChat(job.uuid) != null) {
            ImageHelper.loadNoImage(
                getBinding().ivSignOff,
                syleDorRepository.findLatestStatusChat(job.uuid)!!.fileUrl
            )

            // The expand button is clicked only while the details are hidden, so already expanded
            // details are not clicked again.
            if (getBinding().layoutSignOffDetails.visibility == View.GONE) {
                getBinding().btnExpandSignOff.performClick()
            }
        } else {
            getBinding().layoutNoSignOff.visibility = View.VISIBLE
        }

        //signoff
        updateSignOffLabel()
    }

    private fun registerJobReceiver() {
        try {
            // Only in-process broadcasts with this action reach the receiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(
              jobFCMReceiver,
                IntentFilter("com.snapfix.notifications.job")
            )

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun roundValue(total_width: Double): Int {
        // Ties round toward positive infinity: 2.5 gives 3 and -2.5 gives -2. NaN throws, and
        // out-of-range values clamp to Int.MIN_VALUE or Int.MAX_VALUE.
        return total_width.roundToInt()
    }

    private fun requestStorageAndShare(
        onlineJobTodoMedia: JobTodoMedia,
        filename: String,
        isGalleryConsent: Boolean,
        path: String
    ) {
        // Each call replaces the previous requester. Request code 105 identifies this storage
        // request.
        permissionHelper = PermissionRequester(
            this@ViewCheckListActivity,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            105, getString(R.string.message_share_save_storage_permission)
        )

        permissionHelper.l(
          MediaSaveCallback(onlineJobTodoMedia, filename, this, isGalleryConsent, path)
       )

    }

    fun disableNfcDispatch(activity: Activity?, nfcAdapter: NfcAdapter?) {
        //stop receiving any nfc intent
        if (nfcAdapter != null) {
            // Devices without NFC pass a null adapter, and nothing is done.
            nfcAdapter.disableForegroundDispatch(activity)
        }
    }

   private var nfcAdapter: NfcAdapter? = null
    private var isNfcPending = false
    private var hasGroupResult = false

    /**
     * Records a checklist action as a chat entry. It updates the job's latest-change time, saves
     * the job, notifies, stores the chat and appends it to chatList.
     */
    fun logTodoAction(type: Int, todo: JobTodo) {
        // One reading serves as the created, modified and third timestamp, so all three are equal.
        val timestampMillis = System.currentTimeMillis()
        val chat: SyleDor? = when(type) {

            10 -> SyleDor(BaseActivity.generateUuid(), job.uuid, myUserBusiness.uuid, myUserBusiness.name,
                "10", "<b>${myUserBusiness.name}</b> created Checklist '${todo.name}'", "", "", true,
                timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), 1,
                myPref.getString("BusinessUUID", "")).apply {
                isNfcEnabled = todo.isNfcEnabled
                isTimeEnabled = todo.isTimeWindowEnabled
                nfcSerial = todo.nfcSerial
                startTime = todo.timeWindowStartTs
                endTime = todo.timeWindowEndTs
                this.mandatoryTodo = todo.isMandatory
                this.isRadioEnable = todo.isRadioEnable
                this.isNotesEnable = todo.isNotesEnable
            }

            11 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "11",
                "<b>${myUserBusiness.name}</b> checked '${todo.name}'",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), 1,
                myPref.getString("BusinessUUID", "")).apply {
                isNfcScanned = todo.isNfcScanned
             // This runs while the check entry is still being built, so it happens before the
             // entry is saved, counted in anyModifiedTs or added to chatList.
             checkAndSendChecklistCompleteNotification()
            }


            // Both 35 and 27 store chat type "27". Only the message text tells a settings edit
            // apart from a rename.
            35 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "27",
                "<b>${myUserBusiness.name}</b> edited Checklist '${todo.name}'",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), 1,
                myPref.getString("BusinessUUID", "")).apply {
                isNfcEnabled = todo.isNfcEnabled
                isTimeEnabled = todo.isTimeWindowEnabled
                nfcSerial = todo.nfcSerial
                startTime = todo.timeWindowStartTs
                endTime = todo.timeWindowEndTs
                this.mandatoryTodo = todo.isMandatory
                this.isRadioEnable = todo.isRadioEnable
                this.isNotesEnable = todo.isNotesEnable
                // Only the two edit cases copy the section N/A flag. Creation does not.
                isSectionNaEnable = todo.isSectionNAEnabled

            }

            26 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "26",
                "<b>${myUserBusiness.name}</b> deleted Checklist '${todo.name}'",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), 1,
                myPref.getString("BusinessUUID", ""))

            12 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "12",
                "<b>${myUserBusiness.name}</b> unchecked '${todo.name}'",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), 1,
                myPref.getString("BusinessUUID", "")).apply {
                isNfcScanned = false
            }

            41 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "41",
                "<b>${myUserBusiness.name}</b> unchecked All checklist items ",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), 1,
                myPref.getString("BusinessUUID", ""))



            27 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "27",
                "<b>${myUserBusiness.name}</b> edited Checklist name to '${todo.name}'",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), 1,
                myPref.getString("BusinessUUID", "")).apply {
                isNfcEnabled = todo.isNfcEnabled
                isTimeEnabled = todo.isTimeWindowEnabled
                nfcSerial = todo.nfcSerial
                startTime = todo.timeWindowStartTs
                endTime = todo.timeWindowEndTs
                this.mandatoryTodo = todo.isMandatory
                this.isRadioEnable = todo.isRadioEnable
                this.isNotesEnable = todo.isNotesEnable
                isSectionNaEnable = todo.isSectionNAEnabled
            }


            else -> {
                null
            }
        }
        // anyModifiedTs only ever moves forward. An older chat timestamp leaves it unchanged.
        val count: Long = job.anyModifiedTs
        // The type must be one of 10, 11, 12, 26, 27, 35 or 41. Any other value leaves chat null,
        // and it is dereferenced here without a check.
        if (count < chat!!.modifiedTs) {
          job.anyModifiedTs=chat.modifiedTs

        }
        val jobDao: JobDao = AppDataBase.getInstance().jobDao()
        jobDao.replaceJob(job)
        JobNotifier.getInstance().notifyChatMessage(this, chat, todo.name +","+todo.uuid)
        AppDataBase.getInstance().syleDorDao().insert(chat)
        chatList.add(chat)
        setLoadingState(true)

    }

    companion object {

        private fun onMediaDownloadFailed(
            viewCheckListActivity: ViewCheckListActivity,
            fileDownloadTask: FileDownloadTask,
            jobTodoMedia: JobTodoMedia,
            exception: java.lang.Exception
        ) {
            // Dismiss only when showing, since a download can fail before the dialog is displayed.
            if (viewCheckListActivity.customLoadingDialog.isShowing) {
                viewCheckListActivity.customLoadingDialog.dismiss()
            }
           DebugLog.logError(exception.localizedMessage)
            Toast.makeText(
                viewCheckListActivity.applicationContext,
                viewCheckListActivity.getString(R.string.failed_to_download),
                Toast.LENGTH_LONG
            ).show()


            // A cancelled task leaves the file in place. A failed one removes what was written for
            // this media uuid.
            if (!fileDownloadTask.isCanceled) {
                val vidoe = viewCheckListActivity.downloadUtils.fileForVideo(jobTodoMedia.uuid)
                if (vidoe.exists()) {
                    vidoe.delete()
                }
            }
          // The download state is recorded whether or not a file was removed.
          viewCheckListActivity.downloadUtils.setDownloadState(jobTodoMedia.uuid, 4, false, null)
        }

    }
}
