package gmail.com.snapfixapp.activity

import app.adapter.ChecklistSectionAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import callbacks.DownloadCallbacks
import app.todo.TodoExpandableList
import com.ixuea.android.downloader.DownloadService
import app.dialog.CustomAlertDialog
import app.dialog.LoadingDialog
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.JobTodoMedia
import gmail.com.snapfixapp.model.SettingsBusiness
import gmail.com.snapfixapp.model.Status
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import gmail.com.snapfixapp.viewModels.ReadDataViewModel
import org.json.JSONObject
import app.data.ApiEndPointsRepository
import app.data.SyleDorRepository
import app.data.JobSearchRepository
import app.data.JobTodoRepository
import app.data.StatusRepository
import app.data.UserBusinessRepository
import app.util.DialogUtils
import app.util.LocationSettingsHelper
import app.util.PermissionRequester
import app.util.PreferenceStore
import app.util.VideoDownloadManager
import java.io.File
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixuea.android.downloader.callback.DownloadManager

class ViewCheckListActivity : SessionActivity(),
    DownloadCallbacks.Listener, DownloadCallbacks.Completion {

    private var todoList: ArrayList<JobTodo> = ArrayList()
    private lateinit var customLoadingDialog: LoadingDialog
    private var allowCreateNewTask = false
    lateinit var adapter: ChecklistSectionAdapter
    private var isChecklistEmpty: Boolean = false
    private lateinit var jobTodoRepository: JobTodoRepository
    private val imageEditRequestCode: Int = 0
    private var hasGroupResult: Boolean = false
    private var dataReceiver: BroadcastReceiver? = null
    private var checklistItemPosition: Int = 0
    private lateinit var mediaHelper: StatusRepository
    private lateinit var checklistRepository: JobSearchRepository
    private lateinit var syleDorRepository: SyleDorRepository
    private lateinit var job: Job
    private lateinit var checklistAdapter: TodoExpandableList
    private lateinit var setCameraPending: PreferenceStore
    private lateinit var myUserBusiness: UserBusiness
    private lateinit var myPref: SharedPreferences
    private lateinit var permissionHelper: PermissionRequester
    private lateinit var userBusinessRepository: UserBusinessRepository
    private lateinit var activityResultHandler: LocationSettingsHelper
    private lateinit var checkedStatusChanged: ApiEndPointsRepository
    private val checklistRequestCode: Int = 0
    private lateinit var settingsBusiness: SettingsBusiness
    private lateinit var readDataViewModel: ReadDataViewModel
    private lateinit var dataReceiver2: JobUpdateReceiver
    private lateinit var downloadUtils: VideoDownloadManager
    private lateinit var downloadManager: DownloadManager
    private var isAssetBusiness = false
    private lateinit var statuses: List<Status>
    private var inactiveStatusUuid: String? = null

    private var isNfcPending: Boolean = false
    private var nfcAdapter: NfcAdapter? = null

    companion object {
        val requestCode: Int
            get() = getJobRequestCode()


        private val jobRequestCode: Int
            get() = 1201

        fun start(fragment: Fragment, job: Job) {
            val intent: Intent = Intent(fragment.context, ViewCheckListActivity::class.java).apply {
                putExtra("job", job)
            }
            Log.e("mTODOSIGN", "" + job.isTodoSignatureRequired)
            // The result is delivered to the fragment, not to its activity, under jobRequestCode
            // (1201).
            fragment.startActivityForResult(intent, jobRequestCode)
        }
    }

    inner class JobUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing "data" extra or malformed JSON is caught and only logged, so a bad
            // broadcast cannot crash the screen.
            try {
                val msg: String? = intent.getStringExtra("data")
                val `object` = JSONObject(msg)
                val uuid_tJob = `object`.getString("job")

                // The job uuid is compared ignoring case.
                if (uuid_tJob.equals(job.uuid, true)) {
                    handleTodoUpdate(`object`)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initRepositories() {
        jobTodoRepository = JobTodoRepository(this)
        mediaHelper = StatusRepository(this)
        checklistRepository = JobSearchRepository(this)
        syleDorRepository = SyleDorRepository(this)
        userBusinessRepository = UserBusinessRepository(this)
        checkedStatusChanged = ApiEndPointsRepository.getInstance(this)
    }

    private fun initNfcAdapter() {
        // defaultAdapter is null on devices without NFC, so nfcAdapter must be null-checked.
        nfcAdapter = getSystemService(Context.NFC_SERVICE).let {
            (it as NfcManager).defaultAdapter
        }
    }

    private fun shareFile(uri: Uri) {
        // A loading dialog may still be showing from a download, so it is dismissed before the
        // chooser opens.
        if (customLoadingDialog.isShowing) {
            customLoadingDialog.dismiss()
        }

        val actionSend = Intent(Intent.ACTION_SEND)

        actionSend.type = "application/*"
        actionSend.putExtra(Intent.EXTRA_SUBJECT, "Snapfix")
        actionSend.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(actionSend, "Send File"))
    }

    private fun initViews() {
        setCameraPending = PreferenceStore(this)
        customLoadingDialog = LoadingDialog(this, getString(R.string.refreshing))
        downloadUtils = VideoDownloadManager.getInstance(context)
        downloadManager = DownloadService.getDownloadManager(this@ViewCheckListActivity)
        activityResultHandler = LocationSettingsHelper(this)
        myPref = getSharedPreferences("gmail.com.snapfixapp_preferences", 0)

        val roomDB = AppDataBase.getOrCreate(this)

        // A missing BusinessUUID preference falls back to an empty string, and the !! never fails.
        settingsBusiness = roomDB.settingsBusinessDao.findByBusiness(myPref.getString("BusinessUUID", "")!!)
        val bundle: Bundle? = intent.extras

        if (bundle != null) {
            if (bundle.containsKey("job")) {
                // The job must be in the extras. Otherwise the lateinit job is unset and reading
                // its title below throws.
                job = bundle.getSerializable("job") as Job
                val business = AppDataBase.getOrCreate(this).businessDao.findByUuid(job.uuid_tBusiness)

                // If the business is not found, isAssetBusiness stays false.
                if (business != null) {
                    if (business.enum_businessType == "asset") {
                        isAssetBusiness = true
                    }
                }
            }
        }

        binding.tvTitle.text = job.getfTitle()
        // A user-business record must exist for this user and the job's business, or the !!
        // throws.
        myUserBusiness = userBusinessRepository.findUserBusiness(
            myPref.getString("UserUUID", "")!!, job.uuid_tBusiness
        )!!
    }

    private fun downloadOrOpenMedia(
        media: JobTodoMedia,
        isTodoEdit: Boolean,
        taskTitle: String,
        option: String,
        fileType: String
    ) {
        try {
            // A remote file already in the video cache is shared directly. A remote non-video with
            // no cached copy does nothing here.
            if (media.mediaUrl.startsWith("http")) {
                var localFile: File? =
                    VideoDownloadManager.getInstance(context).getVideoFile(media.uuid)

                if (localFile != null && localFile.exists()) {
                    val fileUri: Uri? = Uri.fromFile(localFile)
                    shareFile(fileUri!!)
                } else {
                    // Only videos are downloaded on this path. fileType is matched ignoring case.
                    if (fileType.equals("Video", true))
                        downloadVideo(
                            media,
                            media.mediaUrl,
                            isTodoEdit,
                            taskTitle,
                            option,
                            fileType
                        )
                }
            } else {
                val fileUri: Uri? =
                    Uri.parse(media.mediaUrl)
                if (fileUri != null) {
                    shareFile(fileUri)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DialogUtils.showHtmlDialog(
                context, getString(R.string.e_unknown)
            )
        }
    }

    /**
     * Returns false and shows an alert only when at least one mandatory item outside a skipped
     * section is not done. An empty list or a null adapter returns true.
     */
    private fun canAddSignature(): Boolean {
        var todoList = jobTodoRepository.getJobTodos(job.uuid)
        var hasMandatory = false
        var mandatoryTodoUnCompleted = false
        var skip = false

        if (binding.rvChecklist.adapter != null) {
            // Items before the first section header are never skipped, because skip starts false.
            for (todo in todoList) {
                // a section marked as not applicable skips its items until the next section
                if (todo.itemType == 1) {
                    // The net rule is skip = isSectionNAEnabled && sectionNAValue == 0. For
                    // example, sections A (NA enabled, value 0) and B (NA disabled) with a pending
                    // mandatory item under each: A's item is skipped and B's still blocks the
                    // signature.
                    if (!(todo.isSectionNAEnabled && todo.sectionNAValue == 0)) {
                        if (todo.isSectionNAEnabled) {
                            skip = todo.sectionNAValue == 0
                        } else {
                            skip = false
                        }
                    } else skip = true
                }

                if (!skip) {
                    // Only itemType 0 rows count as items; section headers (itemType 1) are never
                    // mandatory here.
                    if (todo.itemType == 0) {
                        if (todo.isMandatory) {
                            if (todo.itemType == 0) {
                                hasMandatory = true
                                if (!todo.isDone) {
                                    mandatoryTodoUnCompleted = true
                                }
                            }
                        }
                    }
                }
            }
        }

        if (hasMandatory && mandatoryTodoUnCompleted) {
            CustomAlertDialog(
                this, getString(R.string.signature_can_not_be_added),
                getString(R.string.the_checklist_has_mandatory_error_message),
                getString(R.string.ok)
            ).show()
            return false
        } else {
            return true
        }
    }

    private fun openImageEditor(imageUrl: String, videoUrl: String, taskTitle: String?) {
        // This is set before launching, so the result handling can tell the editor was opened from
        // here.
        hasGroupResult = true
        val intent: Intent = Intent(this, ImageEditActivity::class.java).apply {
            putExtra("ImageURI", "" + imageUrl)
            putExtra("Video", videoUrl)
            putExtra("isNewJob", true)
            if (taskTitle != null) {
                putExtra("taskTitle", taskTitle)
            }
        }
        startActivityForResult(intent, imageEditRequestCode)
    }

    private fun dismissOnOutsideTouch(checklistPopupWindow: PopupWindow, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            checklistPopupWindow.dismiss()
            // Returning true consumes the outside touch after dismissing the popup.
            return true
        }
        return false
    }

    private fun onMediaDownloadClick(
        media: JobTodoMedia,
        taskTitle: String,
        checklistPopupWindow: PopupWindow
    ) {
        // Videos go through the video download path and everything else through the storage
        // request. The popup closes in both cases.
        if (media.type.equals("Video", true)) {
            downloadVideoMedia(media, "Download", false, taskTitle)
        } else {
            requestStorageAndShare(media, "Download", false, taskTitle)
        }
        checklistPopupWindow.dismiss()
    }

    private fun refreshChecklist(updateCompletionStats: Boolean = false) {

        var todoList = jobTodoRepository.getJobTodos(job.uuid)
        // The repository must return an ArrayList, or this cast throws.
        this.todoList = todoList as ArrayList<JobTodo>
        checklistAdapter = TodoExpandableList(this.todoList)

        inactiveStatusUuid =
            AppDataBase.getOrCreate(this).statusLookupDao.findUuidByName("Inactive")

        val dao1 = AppDataBase.getOrCreate(this).statusDao
        statuses = dao1.findActiveByJob(myPref.getString("BusinessUUID", "")!!)


        updateAdminFlag()
        updateProgressPercent()
        refreshJobState()
        refreshChatHeader()


        // Opening the editor for an empty checklist happens only when the caller passes true and
        // the user may create items. Otherwise the empty state is only recorded.
        if (todoList.isEmpty()) {
            isChecklistEmpty = true
            if (allowCreateNewTask || myUserBusiness.isPerJobToDoCreate) {
                if (updateCompletionStats) {
                    EditChecklistActivity.start(this, job, true)
                }
            }
        }


        if (allowCreateNewTask || myUserBusiness.isPerJobToDoCreate) {
            binding.addTodoView.visibility = View.VISIBLE
        } else {
            binding.addTodoView.visibility = View.GONE
        }

        updateButtonVisibility()

        // Asset businesses start the signature flow on every refresh.
        if (isAssetBusiness) {
            startSignature()
        }

        updateCompletionStats()
        scheduleSectionUpdate()
    }

    private fun onMediaShareClick(
        media: JobTodoMedia,
        taskTitle: String,
        checklistPopupWindow: PopupWindow
    ) {
        if (media.type.equals("Video", true)) {
            downloadOrOpenMedia(media, false, taskTitle, "Share", "Video")
        } else {
            requestStorageAndShare(media, "Share", false, taskTitle)
        }
        checklistPopupWindow.dismiss()
    }

    private fun onMediaEditClick(
        checklistPopupWindow: PopupWindow,
        todo: JobTodo,
        noteItemPosition: Int,
        taskTitle: String
    ) {
        checklistPopupWindow.dismiss()
        // Remote media (http) is downloaded first. Local media goes straight to the editor.
        if (todo.jobToDoMedias[noteItemPosition].mediaUrl.startsWith("http")) {
            if (todo.jobToDoMedias[noteItemPosition].type.equals("Video", true)) {
                downloadVideoMedia(todo.jobToDoMedias[noteItemPosition], "Download", true, taskTitle)
            } else {
                requestStorageAndShare(todo.jobToDoMedias[noteItemPosition], "Download", true, taskTitle)
            }
        } else if (todo.jobToDoMedias[noteItemPosition].type.equals("Video", true)) {
            // For a local video the thumbnail is passed as the image and the media URL as the
            // video.
            openImageEditor(
                todo.jobToDoMedias[noteItemPosition].thumbUrl,
                todo.jobToDoMedias[noteItemPosition].mediaUrl,
                taskTitle
            )
        } else {
            // For a local image the video extra is empty.
            openImageEditor(todo.jobToDoMedias[noteItemPosition].mediaUrl, "", taskTitle)
        }
    }

    private fun refreshAdapterData() {
        // refreshChecklist can run before the adapter is created, so the update is skipped until
        // it exists.
        if (::adapter.isInitialized) {
            adapter.updateTodoList(checklistAdapter)
        }
    }

    private fun onMediaDeleteClick(
        checklistPopupWindow: PopupWindow,
        media: JobTodoMedia,
        todo: JobTodo,
        noteItemPosition: Int
    ) {
        // The media is soft-deleted: it is flagged, stamped with time and user, and given sync
        // status 1, then saved, not removed from the database.
        checklistPopupWindow.dismiss()
        media.isDeleted = true
        media.setModifiedTs(System.currentTimeMillis())
        media.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
        media.setSyncStatus(1)
        AppDataBase.getInstance().jobTodoMediaDao.update(media)
        // noteItemPosition must be a valid index into jobToDoMedias, or removeAt throws.
        todo.jobToDoMedias.removeAt(noteItemPosition)
        todoList.clear()
        // The list is reloaded from the repository, so the adapter sees the saved state rather
        // than the edited in-memory copy.
        todoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>
        checklistAdapter = TodoExpandableList(todoList)
        // The adapter is updated 500 ms later, and only if it has been created by then.
        Handler().postDelayed({
            if (::adapter.isInitialized) {
                adapter.updateTodoList(checklistAdapter)
            }
        }, 500L)
    }

    private fun registerNotificationReceiver() {

        // The guard registers the receiver only once, however often this is called.
        if (dataReceiver == null) {

            val viewItem: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {

                    val title: String? = intent.getStringExtra("message_uuid")
                    val time = intent.getLongExtra("timestamp", 0)

                    try {

                        val msg: String? = intent.getStringExtra("data")
                        val `object` = JSONObject(msg)

                        val type = `object`.getInt("type")

                        when (type) {
                            // notification about a job; refresh only when it is this one
                            115 -> {

                                val uuid_tJob = `object`.getString("uuid_tJob")
                                // This match is exact and case-sensitive, unlike
                                // JobUpdateReceiver. Any other notification type is ignored.
                                if (job.uuid == uuid_tJob) {
                                    refreshJobFromMessage(this@ViewCheckListActivity)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            dataReceiver = viewItem
            val messageFilter = IntentFilter("com.snapfix.notifications.business")
            val manager = LocalBroadcastManager.b(this)
            manager.c(viewItem, messageFilter)
        }
    }

}
