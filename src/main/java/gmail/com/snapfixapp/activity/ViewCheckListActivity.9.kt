package gmail.com.snapfixapp.activity

import app.adapter.ChecklistSectionAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.AsyncTask
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.data.StatusRepository
import app.dialog.LoadingDialog
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.JobTodoMedia
import gmail.com.snapfixapp.model.NFCTagData
import gmail.com.snapfixapp.model.PaywallPermission
import gmail.com.snapfixapp.model.SettingsBusiness
import gmail.com.snapfixapp.model.Status
import gmail.com.snapfixapp.room.AppDataBase
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager
import org.json.JSONObject
import app.todo.TodoExpandableList
import app.util.AnalyticsTracker
import app.util.BackgroundColorAnimator
import app.util.DateUtils
import app.util.LocationSettingsHelper
import app.util.MediaStorage
import util.MessageHelper
import app.util.PermissionRequester
import app.util.PreferenceStore
import app.util.VideoDownloadManager

class ViewCheckListActivity : SessionActivity(), RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {
    private var isNfcPending: Boolean = false
    lateinit var adapter: ChecklistSectionAdapter
    lateinit var eventLogger: RecyclerViewTouchActionGuardManager
    private lateinit var job: Job
    private var nfcAdapter: NfcAdapter? = null
    private lateinit var statuses: List<Status>
    private lateinit var statusRepository: StatusRepository
    private lateinit var downloadUtils: VideoDownloadManager
    private lateinit var dataReceiver: BroadcastReceiver
    private lateinit var dataReceiver2: JobUpdateReceiver
    private var preferenceStore: PreferenceStore? = null
    private var toDoList: ArrayList<JobTodo> = arrayListOf()
    private var showTaskComments = false
    private var showTaskImages = false
    private lateinit var settingsBusiness: SettingsBusiness
    private lateinit var mPermissionHelper: PermissionRequester
    private val imageRequestCode: Int
    private val cameraRequestCode: Int
    private val checklistRequestCode: Int
    private lateinit var locationSettingsHelper: LocationSettingsHelper
    private var allowCreateNewTask: Boolean = false
    private lateinit var customLoadingDialog: LoadingDialog
    private var todoPosition: Int = 0
    private var sectionPosition: Int = 0

    // Handle result from permission request
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The helper sees the result before the superclass does.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // NFC foreground dispatch only works while the activity is resumed, so it is enabled here
        // on every resume.
        enableNfcForegroundDispatch(this@ViewCheckListActivity, nfcAdapter)
        registerNotificationReceiver()
    }

    // Turns a view (and all of its children) into a Bitmap
    fun captureViewBitmap(v: View, desiredWidth: Int, maintainAspectRatio: Boolean): Bitmap {
        // The view must already be laid out, because createBitmap rejects a width or height of
        // zero. The view is drawn at its current size.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        v.draw(canvas)

        return if (maintainAspectRatio) {
            // Example: a 1080x540 view with desiredWidth 540 gives a ratio of 2.0 and a height of
            // 270. The toInt call truncates any fraction.
            val aspectRatio = bitmap.width.toFloat() / bitmap.height
            val desiredHeight = (desiredWidth / aspectRatio).toInt()
            Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true)
        } else {
            bitmap
        }
    }

    // Checks the image limit of the given JobTodo and the camera and storage permissions,
    // then opens the CameraActivity to take a photo for it.
    fun addTodoImage(jobTodo: JobTodo, position: Int, section: Int) {
        AnalyticsTracker.getInstance().logEvent(self, "s_checklist_addimage")
        if (jobTodo.jobToDoMedias.size < 9) {
            if (jobTodo.jobToDoMedias.size < 9) {
                val required =
                    arrayOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                // This is stored in the field so onRequestPermissionsResult forwards results to
                // the helper from the latest request, using request code 100.
                mPermissionHelper = PermissionRequester(
                    this, required, 100, getString(R.string.message_chat_camera_permission)
                )
                mPermissionHelper.request(object : PermissionRequester.PermissionCallback {
                    override fun onPermissionGranted() {
                        this@ViewCheckListActivity.cameraPending = true
                        val intent = Intent(this@ViewCheckListActivity, CameraActivity::class.java).apply {
                            putExtra("isNewJob", false)
                            putExtra("disableMultiple", true)
                            putExtra("isForAsset", isForAsset)
                        }
                        todoPosition = position
                        sectionPosition = section
                        startActivityForResult(intent, imageRequestCode)
                    }

                    // Asks the user to allow the permission in the settings
                    override fun onNeverAskAgain() {
                        mPermissionHelper.showSettingsDialog(
                            getString(R.string.setting_chat_job_camera_permission), getString(R.string.allow_permission_toast_message)
                        )
                    }

                    override fun onPermissionDenied() {}
                })
            } else {
                MessageHelper.getInstance().showCustomSnackbar(this@ViewCheckListActivity, getString(R.string.checklist_notes_image_limit_reached), binding.rvCheckList)
            }
        } else {
            MessageHelper.getInstance().showCustomSnackbar(this@ViewCheckListActivity, getString(R.string.checklist_notes_image_limit_reached), binding.rvCheckList)
        }
    }

    // Open CameraActivity
    fun openCameraForNewJob(taskTile: String?, imageURL: String?) {
        val intent = Intent(this, CameraActivity::class.java).apply {
            putExtra("isNewJob", true)
            putExtra("taskTitle", taskTile)
            putExtra("imageURL", imageURL)
        }
        startActivityForResult(intent, cameraRequestCode)
    }

    fun resetChecklist() {
        try {
            // A failure in reset still lets the confirm button state and the sign-off view update.
            binding.checklistLayout.reset()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        updateConfirmButtonDisabled()
        showSignOffChecklist()
    }

    fun downloadVideo(jobTodoMedia: JobTodoMedia, fileUrl: String, isEditMode: Boolean, outputPath: String?, type: String, mergeAudioUrl: String?) {
        // The dialog is shown before the download starts. If setup throws, it is dismissed here,
        // and this uuid gets download state 4.
        customLoadingDialog.show()
        try {
            val httpsReference = storage.getReferenceFromUrl(fileUrl)
            // The file is named after the media uuid, so a repeated download of the same media
            // writes to the same file.
            val mediaFile = MediaStorage.getMediaFile(this, jobTodoMedia.uuid + ".mp4")
            val downloadTask = httpsReference.getFile(mediaFile)
            val downloadStartTime = System.currentTimeMillis()
            val onDownloaded = DownloadSuccessHandler(downloadStartTime, this, mediaFile, jobTodoMedia, isEditMode, outputPath, type, mergeAudioUrl)
            downloadTask.addOnSuccessListener {
                onDownloaded(it)
            }
            downloadTask.addOnFailureListener {
                onMediaDownloadFailed(this@ViewCheckListActivity, downloadTask, jobTodoMedia, it)
            }
        } catch (e: Exception) {
            if (customLoadingDialog.isShowing) {
                customLoadingDialog.dismiss()
            }
            downloadUtils.setDownloadState(jobTodoMedia.uuid, 4, false, null)
            e.printStackTrace()
        }
    }

    override fun q(position: Int, fromUser: Boolean, payload: Any?) {}

    companion object {
        fun getJobRequestCode(): Int {
            return jobRequestCode
        }

        fun start(fragment: androidx.fragment.app.Fragment, job: Job) {
            val intent = Intent(fragment.context, ViewCheckListActivity::class.java)
            intent.putExtra("job", job)
            Log.e("mTODOSIGN", job.isTodoSignatureRequired.toString() + "")
            // The fragment receives the result under request code 1201.
            fragment.startActivityForResult(intent, 1201)
        }
    }

    inner class JobUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val jsonObj = JSONObject(intent.getStringExtra("data"))
                val pushJobID = jsonObj.getString("job")
                // Broadcasts for other jobs are ignored. The uuid comparison ignores case. Missing
                // or malformed data is caught, and the broadcast is dropped.
                if (pushJobID.equals(job.uuid, ignoreCase = true)) {
                    onJobUpdated(jsonObj)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    inner class NfcReadTask : AsyncTask<Tag?, Void?, NFCTagData?>() {

        private fun handleTag(nfcTagData: NFCTagData, customMsg: Boolean) {
            var msg = ""
            if (!TextUtils.isEmpty(nfcTagData.tagText)) {
                msg = "<b>" + myUserBusiness.name + "</b>" + " scanned " + "'" + nfcTagData.tagText + "'"
            } else {
                msg = "<b>" + myUserBusiness.name + "</b>" + " scanned " + "'" + "empty Tag" + "'"
            }
            var isFound = false
            var lastScanned = -1
            toDoList.clear()
            // The list is reloaded from the repository on every scan, so matching uses stored
            // state rather than the rows currently shown.
            toDoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>
            // First Check For serial , if serial not found then check for name
            var isSectionNA = false
            if (toDoList.size > 0) {
                Log.e("ToDo Size:", toDoList.size.toString() + "")

                for (i in toDoList.indices) {
                    // A section row (itemType 1) sets the NA flag for every row after it until the
                    // next section. Rows are skipped only when section NA is enabled and its value
                    // is 0; any other value, or NA disabled, lets them be matched.
                    if (toDoList[i].itemType == 1) {
                        //Section
                        if (toDoList[i].isSectionNAEnabled) {
                            if (toDoList[i].sectionNAValue == 0) {
                                isSectionNA = true
                            } else {
                                isSectionNA = false
                            }
                        } else {
                            isSectionNA = false
                        }
                    } else {
                        if (!isSectionNA) {
                            if (toDoList[i].itemType == 0) {
                                val jobTodo = toDoList[i]
                                var match: Boolean = false

                                // check if nfc is enable and the serial matches
                                if (jobTodo.isNfcEnabled && jobTodo.nfcSerial == nfcTagData.serialNo) {
                                    //check for time window
                                    //  if yes then check for time window match with current time
                                    if (jobTodo.isTimeWindowEnabled) {
                                        // Inside a time window, a row that matches on serial or
                                        // name is still ignored if the current time falls outside
                                        // the window.
                                        if (DateUtils.isTimeInRange(jobTodo.timeWindowStartTs, jobTodo.timeWindowEndTs, System.currentTimeMillis())) {
                                            lastScanned = i
                                            markTodoScanned(jobTodo)
                                            match = true
                                            // isFound is set even when markTodoScanned turns the
                                            // scan down for the plan. In that case only the
                                            // not-included snackbar appears, never the generic
                                            // scan message.
                                            isFound = true
                                        }
                                    } else {
                                        lastScanned = i
                                        markTodoScanned(jobTodo)
                                        match = true
                                        isFound = true
                                    }
                                }

                                if (!match) {
                                    // check for name of tag
                                    val hasName = !TextUtils.isEmpty(nfcTagData.tagText?.trim())
                                    if (hasName) {
                                        val isSimilarName = jobTodo.name.trim().equals(nfcTagData.tagText.trim(), true)
                                        if (isSimilarName) {
                                            if (jobTodo.isTimeWindowEnabled) {
                                                if (DateUtils.isTimeInRange(jobTodo.timeWindowStartTs, jobTodo.timeWindowEndTs, System.currentTimeMillis())) {
                                                    lastScanned = i
                                                    markTodoScanned(jobTodo)
                                                    isFound = true
                                                }
                                            } else {
                                                lastScanned = i
                                                markTodoScanned(jobTodo)
                                                isFound = true
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (!isFound) {
                showScanMessage(msg)
            }

            if (lastScanned != -1) {
                adapter.setDataProvider(TodoExpandableList(toDoList))

                var lastScrolledPosition = 0
                var group = 0

                for (index in toDoList) {
                    if (lastScanned == lastScrolledPosition) {
                        break
                    }
                    if (index.itemType == 1) {
                        group++
                    }
                    lastScrolledPosition++
                }

                Log.e("mGroup Position", group.toString())
                expandableItemManager.f(group)

                // Items of collapsed groups before the scanned one are not in the list
                for (i in 0 until group) {
                    val isExpand = expandableItemManager.r(i)
                    if (!isExpand) {
                        val mChildItemList = expandableItemManager.h(i)
                        lastScanned -= mChildItemList
                    }
                }

                // The scroll is delayed 200 ms and the highlight another 400 ms. Both use the
                // adjusted lastScanned, so they target the same row.
                val handler = Handler()
                handler.postDelayed(Runnable {
                    scrollToItem(this@ViewCheckListActivity, lastScanned)
                }, 200)

                if (customMsg) {
                    notifyScanComplete()
                }
            }
        }

        private fun markTodoScanned(todoItem: JobTodo) {
            val preferenceStore = this@ViewCheckListActivity.preferenceStore
            var permission: PaywallPermission? = null
            if (preferenceStore != null) {
                permission = preferenceStore.getPaywallPermission(jobRepository.getJobTitleOrEmpty(job.uuid))
            }
            if (permission != null && permission.isNfcEnabled) {
                var msg = ""
                msg = "<b>" + myUserBusiness.name + "</b>" + " scanned " + "'" + todoItem.name + "'"
                showScanMessage(msg)
                todoItem.syncStatus = 1
                todoItem.modifiedTs = System.currentTimeMillis()
                todoItem.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                todoItem.done = true
                todoItem.isNfcScanned = true
                // The row is written to the database before logging, status and progress are
                // recomputed, so those steps read the done state.
                AppDataBase.getInstance().jobTodoDao().update(todoItem)
                logTodoAction(11, todoItem)
                applyAutoChecklistStatus()
                updateProgressPercent()
                updateChatList()
            } else {
                MessageHelper.showNotIncludedSnackbar(binding.rvCheckList, this@ViewCheckListActivity)
            }
        }

        private fun scrollToItem(activity: ViewCheckListActivity, scrollTo: Int) {
            // The same +1 offset is used in highlightItem. Change both together.
            activity.binding.rvCheckList.B1(scrollTo + 1)
            Handler().postDelayed({
                highlightItem(activity, scrollTo)
            }, 400)
        }

        private fun highlightItem(activity: ViewCheckListActivity, scrollTo: Int) {
            val viewHolder = activity.binding.rvCheckList.m0(scrollTo + 1)
            // If no view holder comes back, for example because the row is not bound yet, nothing
            // is highlighted or clicked.
            if (viewHolder != null) {
                BackgroundColorAnimator.animateBackground(
                    viewHolder.itemView,
                    Color.parseColor("#331182CE"), // Highlight color
                    Color.WHITE,
                    1500
                )

                // The name is clicked only when all four views exist and none of radio, notes or
                // yes/no is visible.
                if (viewHolder.itemView.findViewById<View>(R.id.tvCheckListName) != null && viewHolder.itemView.findViewById<View>(R.id.linearRadio) != null && viewHolder.itemView.findViewById<View>(R.id.layout_notes) != null && viewHolder.itemView.findViewById<View>(R.id.linearRadioYesNo) != null) {
                    val visibility =
                        (viewHolder.itemView.findViewById<View>(R.id.linearRadio).visibility == View.VISIBLE || viewHolder.itemView.findViewById<View>(R.id.layout_notes).visibility == View.VISIBLE || viewHolder.itemView.findViewById<View>(R.id.linearRadioYesNo).visibility == View.VISIBLE)
                    if (!visibility) {
                        viewHolder.itemView.findViewById<View>(R.id.tvCheckListName).performClick()
                    }
                }
            }
        }
    }
}
