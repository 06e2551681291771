package gmail.com.snapfixapp.activity

import app.adapter.ChecklistSectionAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.ApiEndPointsRepository
import app.data.SyleDorRepository
import app.data.JobSearchRepository
import app.data.JobTodoRepository
import app.data.StatusRepository
import app.data.UserBusinessRepository
import app.databinding.DashboardBaseBinding
import app.dialog.LoadingDialog
import app.dialog.TaskLimitDialog
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import gmail.com.snapfixapp.model.AllTableData
import gmail.com.snapfixapp.model.Image
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.SyleDor
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.JobTodoMedia
import gmail.com.snapfixapp.model.SettingsBusiness
import gmail.com.snapfixapp.model.Status
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import gmail.com.snapfixapp.viewModels.ReadDataViewModel
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject
import app.todo.TodoExpandableList
import app.util.AnalyticsTracker
import app.util.DialogUtils
import app.util.LocationSettingsHelper
import app.util.MediaStorage
import util.MessageHelper
import app.util.PermissionRequester
import app.util.PreferenceStore
import app.util.PurchaseChecker
import app.util.VideoDownloadManager
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager
import com.ixuea.android.downloader.callback.DownloadManager

class ViewCheckListActivity : BaseActivity(),
    RecyclerViewExpandableItemManager.OnGroupCollapseListener,
    RecyclerViewExpandableItemManager.OnGroupExpandListener {

    companion object {
        private val REQUEST_CODE: Int = 100026

        fun getRequestCode(): Int = REQUEST_CODE

        /**
         * The job travels under the "job" extra, and the result returns to the fragment with
         * request code 1201.
         */
        fun start(fragment: Fragment, job: Job) {
            fragment.startActivityForResult(Intent(fragment.context, ViewCheckListActivity::class.java).
            apply {
                putExtra("job", job)
                Log.e("mTODOSIGN", job.isTodoSignatureRequired.toString())
            }, 1201)
        }

        // Turns a red or amber job green once the checklist is complete, unless the paywall applies
        private fun applyStatusRules(activity: ViewCheckListActivity, isAutoYellowSuccess: Boolean) {
            // Compares the displayed progress text, so only the exact label "100%" triggers the
            // change. It also needs statuses to be loaded first.
            if (activity.statuses.isNotEmpty() && activity.binding.tvProgress.text.equals("100%")) {
                for (status in activity.statuses) {

                    if (!status.name.equals("Red") && !status.name.equals("Amber")) {
                        continue
                    }

                    // Only the Red or Amber status the job currently holds leads to a change.
                    if (status.uuid.equals(activity.job.uuid_tStatus)) {

                        val parentDao = AppDataBase.getOrCreate(activity).getParentDao()
                        val parent = parentDao.findByUuid(activity.mPrefUtils!!.selectedParentUUID)

                        // Only customer types "0" or "churn" (case-insensitive) go through the
                        // paywall check. Any other type goes straight to the colour change.
                        if ((parent != null && parent.getfCustomerType().equals("0", ignoreCase = true)) ||
                            parent!!.getfCustomerType().equals("churn", ignoreCase = true)
                        ) {
                            val getPaywall = PurchaseChecker.initialize()

                            val userUUIDPurchased = activity.myPref.getString("UserUUID", "")

                            // When the offer is shown, this status is skipped without turning the
                            // job green.
                            if (getPaywall.shouldShowOffer(parent, userUUIDPurchased!!, activity)) {
                                // user should see paywall
                                TaskLimitDialog(activity, activity.supportFragmentManager).show()
                                continue
                            }
                        }

                        // Blocks the calling thread for one second, and only when
                        // isAutoYellowSuccess is true.
                        if (isAutoYellowSuccess) {
                            Thread.sleep(1000)
                        }

                        activity.changeTaskColour("Green")
                    }
                }
            }
        }
    }

    /**
     * Acts only when the "job" value in the "data" extra matches this job's uuid, ignoring case. A
     * missing extra, malformed JSON or a missing "job" key ends in the catch, and the broadcast is
     * ignored.
     */
    inner class JobUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val dataObject = JSONObject(intent.getStringExtra("data"))

                val jobUUID = dataObject.getString("job")

                if (jobUUID.equals(job.uuid, ignoreCase = true)) {
                    onJobUpdated(dataObject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private var mPrefUtils: PreferenceStore? = null
    private var dataReceiver: BroadcastReceiver? = null
    private var hasPendingChanges: Boolean = false
    private var isAssetBusiness: Boolean = false
    private var readDataViewModel: ReadDataViewModel? = null
    private var isLoading: Boolean = false
    private lateinit var jobTodoRepository: JobTodoRepository
    private var mediaHelper: StatusRepository? = null
    private var checklistRepository: JobSearchRepository? = null
    private var syleDorRepository: SyleDorRepository? = null

    lateinit var binding: DashboardBaseBinding
    private var userBusinessRepository: UserBusinessRepository? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var checkedStatusChanged: ApiEndPointsRepository? = null
    private var isJobCreated = false

    /**
     * On idle, the position from d2() is compared with the last adapter index. A null adapter
     * counts as 0 items, so the comparison is against -1. View changes are posted to the views'
     * message queues.
     */
    private var itemDecoration: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val layoutManager = binding.recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisiblePosition = layoutManager.d2()
                        val totalItems = binding.recyclerView.adapter?.T() ?: 0
                        if (lastVisiblePosition == totalItems - 1) {
                            updateChatList()
                            binding.recyclerView.post {
                                binding.scrollDownButton.visibility = View.GONE
                            }
                        } else {
                            binding.scrollDownButton.post {
                                binding.scrollDownButton.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                // Dragging the list hides the soft keyboard for whichever view has focus.
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // Hide softInput
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    currentFocus?.let {
                        inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
                    }
                }
            }
        }
    }

    lateinit var expandableItemManager: RecyclerViewExpandableItemManager

    lateinit var dataManager: RecyclerViewDragDropManager

    lateinit var eventLogger: RecyclerViewTouchActionGuardManager

    private var checklistAdapter: TodoExpandableList? = null

    private lateinit var job: Job
    private lateinit var myUserBusiness: UserBusiness
    private lateinit var myPref: SharedPreferences
    private var permissionHelper: PermissionRequester? = null
    private var activityResultHandler: LocationSettingsHelper? = null
    private var onboardUuid: String? = null
    private var allowCreateNewTask: Boolean = false
    private var settingsBusiness : SettingsBusiness? = null
    private var dataReceiver2: JobUpdateReceiver? = null
    private var customLoadingDialog:LoadingDialog?=null
    private var downloadUtils: VideoDownloadManager? = null
    private var downloadManager: DownloadManager? = null
    private var hasGroupResult: Boolean = false
    private var isNfcPending: Boolean = false
    private var nfcAdapter: NfcAdapter? = null

    private val getJobRepository = 10005
    private var getJobTodoRepository = -1
    private var childIndex  = -1
    private val getPaywallHelper = 10013
    private val checklistRequestCode = 10021

    private var isFirstIntent : Boolean = true

    private var statuses : List<Status> = ArrayList()

    private var toDoList: ArrayList<JobTodo> = ArrayList()

    private var chatList: ArrayList<SyleDor> = ArrayList()

    /**
     * Clears focus before reading the notes map. Pending entries are written as one list update
     * and then removed, so each note is saved once.
     */
    private fun flushPendingNotes() {
        // 1) Clear any active focus
        currentFocus?.clearFocus()

        // 2) Persist any in‑flight notes
        if (this::mAdapter.isInitialized) {
            val pending = mAdapter.stringJobTodoHashMapForNotes
            if (pending.isNotEmpty()) {

                // Save all pending ones in one go
                val updatedList = ArrayList<JobTodo>()

                for ((_, item) in mAdapter.stringJobTodoHashMapForNotes) {
                    updatedList.add(item)
                }

                // The map is cleared only after this call returns. If it throws, the entries stay
                // for the next flush.
                jobTodoRepository.updateJobTodoListSync(updatedList)
                // clear pending map once saved
                mAdapter.stringJobTodoHashMapForNotes.clear()
            }
        }
    }

    lateinit var mAdapter: ChecklistSectionAdapter
    lateinit var wrappedAdapter: RecyclerView.Adapter<*>

    /**
     * Records a signature as a chat message with an image row linked to that chat. Any exception
     * is caught and logged, so steps already done, such as the chat insert, stay in place.
     */
    private fun addSignature() {
        try {
            AnalyticsTracker.getInstance().logEvent(getSelf(), "s_checklist_addsign")
            hasPendingChanges = false
            val signUri = binding.toolDrawView.createImageUri(
                this,
                captureViewBitmap(binding.toolDrawView, 0, false)
            )

            val tmpFile: File = File(signUri.path)
            saveImageToGallery(tmpFile)
            createJobIfReady(true)

            // Example result: "<b>Name</b> " + the signed-off text + "100% ", where the percentage
            // is whatever the progress label shows.
            val msg =
                "<b>" + myUserBusiness.name + "</b> " + getString(gmail.com.snapfixapp.R.string.checklist_signed_off) + binding.tvProgress.text.toString() + " "
            val localModifiedTs = System.currentTimeMillis()
            val chat = SyleDor(
                generateUuid(),
                job.uuid, myUserBusiness.uuid, myUserBusiness.name,
                "42",
                msg, signUri.toString(), signUri.toString(), true, localModifiedTs,
                false, localModifiedTs, localModifiedTs,
                myPref.getString("UserUUID",""), myPref.getString("UserUUID",""),
                0, myPref.getString("BusinessUUID","")
            )

            // anyModifiedTs only moves forward and keeps the later of its own value and the chat's
            // timestamp.
            if (job.anyModifiedTs < chat.modifiedTs) {
                job.anyModifiedTs = chat.modifiedTs
            }

            val roomDB = AppDataBase.getInstance()
            roomDB.getSyleDorDao().insert(chat)

            // Create Image Object when created any chat Image file
            val image = Image(generateUuid(), signUri.toString(), "chat", chat.uuid, "", "", 1)
            roomDB.getImageDao().insert(image)

            chatList.add(chat)

            MessageHelper.getInstance().showGreenSnackbar(this, getString(gmail.com.snapfixapp.R.string.signature_added_success), binding.recyclerView)
            refreshChatHeader()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveAllTableData(data: AllTableData) {
        val executor: ExecutorService = Executors.newSingleThreadScheduledExecutor()
        val handler = Handler(Looper.getMainLooper())

        executor.execute {
            if (data.listJobTodo != null && data.listJobTodo.size > 0) {
                for (todo in data.listJobTodo) {
                    jobTodoRepository.saveJobTodo(todo)
                }
            }

            if (data.listJobTodoMedia != null && data.listJobTodoMedia.size > 0) {
                for (media in data.listJobTodoMedia) {
                    val roomDB = AppDataBase.getInstance()
                    roomDB.getJobTodoMediaDao().insert(media)
                }
            }

            handler.post {
                refreshHeaderState()

                if (!executor.isShutdown) {
                    // Shutdown happens from the main-thread callback, after the background work
                    // has finished.
                    executor.shutdown()
                }
            }
        }
    }

    /**
     * Looks for a cached file under the media uuid first. Without one, a non-http URL is treated
     * as a local path and saved directly. An http URL first goes through the storage permission
     * request.
     */
    private fun downloadOrOpenVideo(jobTodoMedia: JobTodoMedia, action: String, openEditor: Boolean, captionText: String) {
        try {
            if (action.equals("Download", ignoreCase = true)) {
                val videoFile = VideoDownloadManager.getInstance(getSelf()).getVideoFile(jobTodoMedia.uuid)
                if (videoFile.exists()) {
                    if (openEditor) {
                        val strLocalFile = getVideoUri(videoFile).toString()
                        val strNetworkPath = Uri.fromFile(videoFile).toString()
                        openImageEditor(strLocalFile,strNetworkPath, captionText)
                    } else {
                        DialogUtils.showHtmlDialog(
                            getSelf(),
                            getString(gmail.com.snapfixapp.R.string.saved_to_gallery),
                        )

                        MediaStorage.saveVideo(getSelf(), videoFile)
                    }
                } else {
                    if (!jobTodoMedia.mediaUrl.startsWith("http")) {
                        //local file
                        DialogUtils.showHtmlDialog(
                            getSelf(),
                            getString(gmail.com.snapfixapp.R.string.saved_to_gallery),
                        )

                        MediaStorage.saveVideo(getSelf(), File(jobTodoMedia.mediaUrl))
                    } else {
                        requestStoragePermission(jobTodoMedia, openEditor, captionText, action, "Video")
                    }
                }
            } else {
                // Any action other than "Download" (case-insensitive) is handed to the generic
                // media path as a video.
                downloadOrOpenMedia(jobTodoMedia, openEditor, captionText, action, "Video")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyChecklistAddTask() {
        // Prepare data intent
        val intent = Intent()
        intent.action = "checklist_add_task_update"
        LocalBroadcastManager.getInstance(getSelf()).sendBroadcast(intent)
    }

    /**
     * isNeedToClearAPICount carries the value isJobCreated had before this call, and the flag is
     * set afterwards. The first broadcast therefore sends false and every later one sends true.
     */
    private fun broadcastJobUpdate(isTodoModified : Boolean) {
        // Prepare data intent
        val intent = Intent()
        intent.putExtra("jobUUID", job.uuid)
        intent.putExtra("isNeedToUpdate", isTodoModified)
        intent.putExtra("isNeedToClearAPICount", isJobCreated)
        intent.action = "single_job_update"
        LocalBroadcastManager.getInstance(getSelf()).sendBroadcast(intent)
        isJobCreated = true
    }

    private fun updateTodoList(isUpdateAction : Boolean) {
        // The cast requires the repository to return an ArrayList, otherwise it throws
        // ClassCastException.
        toDoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>

        if (isUpdateAction) {
            jobTodoRepository.resetJobTodos(toDoList)
        } else {
            jobTodoRepository.deleteJobTodos(toDoList)

            if (toDoList.size > 0) {
                logTodoAction(41, toDoList[0])
                job.modifiedTs = System.currentTimeMillis()
                job.uuid_tUser_ModifiedBy = myPref.getString("UserUUID","")
                job.syncStatus = 1//Row is not Synced
                val roomDB = AppDataBase.getInstance()
                roomDB.getJobDao().replaceJob(job)
            }
        }

        updateProgressPercent()

        toDoList.clear()

        // Re-read after the reset or delete so the list reflects the stored rows.
        toDoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>

        checklistAdapter = TodoExpandableList(toDoList)

        // Post the setChecklistData call with a delay
        Handler().postDelayed({
            if (this::mAdapter.isInitialized) {
                mAdapter.setChecklistData(checklistAdapter)
            }
        }, 500)

        refreshJobState()
        updateCompletionStats()

        startDataSync()
    }

    private fun applyPurpleStyle() {
        binding.inputLayout.background = ContextCompat.
                            getDrawable(this, gmail.com.snapfixapp.R.drawable.bg_fill_edittext_purple)

        binding.inputIcon.setColorFilter(ContextCompat.getColor(this, gmail.com.snapfixapp.R.color.dark_purple),
            android.graphics.PorterDuff.Mode.SRC_IN)
    }

    private fun refreshChecklistView() {
        mAdapter.setChecklistData(checklistAdapter)
        updateButtonVisibility()
    }

    private fun updateItemDecoration(position : Int) {
        val bottomSpace = resources.getDimensionPixelSize(gmail.com.snapfixapp.R.dimen.list_item_height)
        // 16 dp converted to pixels. For example, at density 2.0 this gives 32 px.
        val startSpace = (16 * resources.displayMetrics.density).toInt()
        val endSpace = (16 * resources.displayMetrics.density).toInt()

        expandableItemManager.v(position, bottomSpace, startSpace, endSpace)
    }

    private fun reloadTodos() {
        currentFocus?.clearFocus()
        toDoList.clear()
        toDoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>

        mAdapter.setChecklistData(TodoExpandableList(toDoList))

        updateProgressPercent()

        updateCompletionStats()
    }

}
