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
import androidx.core.content.FileProvider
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
import app.util.MessageHelper
import app.util.PermissionRequester
import app.util.PreferenceStore
import app.util.PurchaseChecker
import app.util.VideoDownloadManager
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.DateUtils
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.network.CommonResponse
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import android.Manifest
import androidx.lifecycle.coroutineScope
import app.util.JobNotifier
import app.util.NetworkHelper
import com.ixuea.android.downloader.exception.DownloadException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.NinePatchDrawable
import android.media.RingtoneManager
import android.media.ThumbnailUtils
import android.nfc.Tag
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.widget.ImageView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager
import gmail.com.snapfixapp.widgets.ToolDrawView
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.todo.ExpandableTodoSource
import app.util.BitmapUtils
import app.util.KeyboardUtils
import android.content.IntentFilter
import android.nfc.NfcManager
import android.widget.PopupWindow
import com.ixuea.android.downloader.DownloadService
import app.dialog.CustomAlertDialog
import android.app.Activity
import android.widget.Toast
import com.google.firebase.storage.FileDownloadTask
import app.dao.JobDao
import app.util.DebugLog
import app.util.ImageHelper
import kotlin.math.roundToInt
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import gmail.com.snapfixapp.model.JobUser
import android.app.PendingIntent
import android.graphics.Point
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.AsyncTask
import gmail.com.snapfixapp.model.NFCTagData
import gmail.com.snapfixapp.model.PaywallPermission
import gmail.com.snapfixapp.model.ConstantData
import app.util.BackgroundColorAnimator
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import com.ixuea.android.downloader.callback.DownloadListener
import com.ixuea.android.downloader.callback.DownloadManager
import com.ixuea.android.downloader.domain.DownloadInfo
import io.nlopez.smartlocation.SmartLocation
import android.provider.MediaStore

class ViewCheckListActivity : SessionActivity(), RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {

    companion object {
        /**
         * Request code for a child result that, with RESULT_OK, appends the returned "chatlist"
         * rows and rebuilds the whole list in onActivityResult; getRequestCode exposes it to other
         * code.
         */
        private val REQUEST_CODE: Int = 100026

        fun getRequestCode(): Int = REQUEST_CODE

        /**
         * Opens this screen from a fragment with the job under the "job" extra, and the fragment
         * gets the result under request code 1201. initViews reads the extra back with
         * getSerializable and casts it to Job, so the job must travel in a form that cast accepts.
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
            // Does anything only when statuses are loaded and the progress label reads exactly
            // "100%". applyAutoChecklistStatus calls refreshProgress just before posting this, so
            // the label is current when this runs.
            if (activity.statuses.isNotEmpty() && activity.binding.tvProgressPercent.text.equals("100%")) {
                for (status in activity.statuses) {

                    // Only statuses named exactly "Red" or "Amber" (case-sensitive here) are
                    // looked at, and of those only the one whose uuid equals the job's current
                    // status leads to a change.
                    if (!status.name.equals("Red") && !status.name.equals("Amber")) {
                        continue
                    }

                    if (status.uuid.equals(activity.job.uuid_tStatus)) {

                        val parentDao = AppDataBase.getOrCreate(activity).getParentDao()
                        // The parent is the one selected in PreferenceStore, not one looked up
                        // from the job.
                        val parent = parentDao.findByUuid(activity.setCameraPending.selectedParentUuid)

                        // Customer types "0" and "churn" (ignoring case) go through the paywall
                        // check, and any other type goes straight to Green. The selected parent
                        // must exist, because the second test dereferences it with !!.
                        if ((parent != null && parent.getfCustomerType().equals("0", ignoreCase = true)) ||
                            parent!!.getfCustomerType().equals("churn", ignoreCase = true)
                        ) {
                            val getPaywall = PurchaseChecker.initialize()

                            val userUUIDPurchased = activity.myPref.getString("UserUUID", "")

                            // When the offer applies, the task limit dialog opens and this status
                            // is skipped, so the job keeps its colour.
                            if (getPaywall.shouldShowOffer(parent, userUUIDPurchased!!, activity)) {
                                // user should see paywall
                                TaskLimitDialog(activity, activity.supportFragmentManager).show()
                                continue
                            }
                        }

                        // When this pass already turned the job amber, it waits one second before
                        // the green change. This also puts at least a second between the
                        // timestamps of the two history rows.
                        if (isAutoYellowSuccess) {
                            Thread.sleep(1000)
                        }

                        // changeTaskColour does the job update, the history row, the notifications
                        // and the broadcast.
                        activity.changeTaskColour("Green")
                    }
                }
            }
        }

        /**
         * Handles the response of loadTableData's "read_data_v2" call. Any other tag, and any
         * failed response, is ignored.
         */
        private fun onReadDataResponse(activity: ViewCheckListActivity, response: CommonResponse<*>, tag: String) {
            if (tag.equals("read_data_v2", ignoreCase = true) && response.success) {
                val mTableData = response.data as AllTableData
                var isChatMessageAvailable = false
                // The whole response is saved only when at least one returned JobTodo belongs to
                // this job. The first match saves and stops the scan.
                if (mTableData.listJobTodo != null && mTableData.listJobTodo.size > 0) {
                    for (mTJobTodo in mTableData.listJobTodo) {
                        if (mTJobTodo != null &&
                            !TextUtils.isEmpty(mTJobTodo.uuid_tJob) &&
                            !TextUtils.isEmpty(activity.job.uuid) &&
                            mTJobTodo.uuid_tJob.equals(activity.job.uuid)
                        ) {
                            isChatMessageAvailable = true
                            activity.saveAllTableData(mTableData)
                            break
                        }
                    }
                }
                if (!isChatMessageAvailable &&
                    mTableData.listJobTodoMedia != null &&
                    mTableData.listJobTodoMedia.size > 0
                ) {
                    for (mTJobTodoMedia in mTableData.listJobTodoMedia) {
                        if (mTJobTodoMedia != null &&
                            !TextUtils.isEmpty(mTJobTodoMedia.uuid_tJob) &&
                            !TextUtils.isEmpty(activity.job.uuid) &&
                            mTJobTodoMedia.uuid_tJob.equals(activity.job.uuid)
                        ) {
                            activity.saveAllTableData(mTableData)
                            break
                        }
                    }
                }
            }
        }

        /**
         * Failure path of downloadVideo. It closes the loading dialog, logs the error, shows a
         * toast, deletes the partly written video file unless the task was cancelled, and resets
         * the stored download state for the media uuid with the same arguments downloadVideo uses
         * when it fails before starting.
         */
        private fun onMediaDownloadFailed(
            viewCheckListActivity: ViewCheckListActivity,
            fileDownloadTask: FileDownloadTask,
            jobTodoMedia: JobTodoMedia,
            exception: java.lang.Exception
        ) {
            if (viewCheckListActivity.customLoadingDialog.isShowing) {
                viewCheckListActivity.customLoadingDialog.dismiss()
            }
           DebugLog.logError(exception.localizedMessage)
            Toast.makeText(
                viewCheckListActivity.applicationContext,
                viewCheckListActivity.getString(R.string.failed_to_download),
                Toast.LENGTH_LONG
            ).show()


            // Removing the file matters because downloadOrOpenVideo and downloadOrOpenMedia treat
            // an existing file under the media uuid as already downloaded, so a broken file would
            // otherwise be opened or shared.
            if (!fileDownloadTask.isCanceled) {
                val vidoe = viewCheckListActivity.downloadUtils.getVideoFile(jobTodoMedia.uuid)
                if (vidoe.exists()) {
                    vidoe.delete()
                }
            }
          viewCheckListActivity.downloadUtils.setDownloadState(jobTodoMedia.uuid, 4, false, null)
        }
    }

    /**
     * Registered by registerJobReceiver for BROADCAST_JOB. It reads a JSON string from the "data"
     * extra and calls handlePushData only when the "job" field equals this job's uuid, ignoring
     * case.
     */
    inner class JobUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {

                // Get extra data included in the Intent
                val message = intent.getStringExtra("data")
                // A missing extra or malformed JSON throws here and ends in the catch below, so
                // such messages are dropped after printing.
                val obj = JSONObject(message)
                val jobId = obj.getString("job")
                if (!jobId.equals(job.uuid, ignoreCase = true)) {
                    return
                }
              handlePushData(obj)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Receiver made by registerNotificationReceiver. Its being non-null stops onResume from
     * registering a second one, and onDestroy unregisters it.
     */
    private var dataReceiver: BroadcastReceiver? = null
    /**
     * Cleared by the edit button and by addSignature. When it is false, a REQUEST_CODE result also
     * runs refreshChecklist.
     */
    private var hasPendingChanges: Boolean = false
    /**
     * Set in initViews when the job's business type is "asset". It picks the purple confirm-button
     * colours, is passed to the adapter and to CameraActivity, and makes refreshChecklist open the
     * signature area.
     */
    private var isAssetBusiness: Boolean = false
    private lateinit var readDataViewModel: ReadDataViewModel
    /**
     * While this is true, NfcReadTask.onPostExecute ignores scanned tags.
     */
    private var isLoading: Boolean = false
    private lateinit var jobTodoRepository: JobTodoRepository
    private lateinit var mediaHelper: StatusRepository
    private lateinit var checklistRepository: JobSearchRepository
    private lateinit var syleDorRepository: SyleDorRepository

    /**
     * Assigned in onBindingCreated from the base class binding. Nearly every method reads it, so a
     * method that runs before that assignment fails on the lateinit access.
     */
    lateinit var binding: DashboardBaseBinding
    private lateinit var userBusinessRepository: UserBusinessRepository

    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var checkedStatusChanged: ApiEndPointsRepository
    /**
     * broadcastJobUpdate sends this as isNeedToClearAPICount and then sets it to true. Only a
     * first broadcast with no colour change before it carries false.
     */
    private var isJobCreated = false

    /**
     * On idle, the position from findLastCompletelyVisibleItemPosition() is compared with the last
     * adapter index. A null adapter counts as 0 items, so the comparison is against -1. View
     * changes are posted to the views' message queues.
     */
    private var itemDecoration: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val layoutManager = binding.recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // Uses the last completely visible row, so a last row that is only partly
                        // on screen does not count as the end and leaves the scroll-down button
                        // visible.
                        val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        val totalItems = binding.recyclerView.adapter?.itemCount ?: 0
                        if (lastVisiblePosition == totalItems - 1) {
                            // updateCompletionStats repeats its own end-of-list test on
                            // rvCheckList, using the last visible position, before it counts
                            // anything.
                            updateCompletionStats()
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

    /**
     * Alias for mRecyclerViewExpandableItemManager, which exists only after setupRecyclerView has
     * created it.
     */
    val expandableItemManager: RecyclerViewExpandableItemManager get() = mRecyclerViewExpandableItemManager

    lateinit var dataManager: RecyclerViewDragDropManager

    /**
     * Touch action guard created in setupRecyclerView and attached to rvAllTask there.
     */
    lateinit var eventLogger: RecyclerViewTouchActionGuardManager
    private var checklistAdapter: TodoExpandableList? = null
    /**
     * Comes from the "job" extra in initViews and is replaced by the database copy in
     * refreshJobState. Changes are written back through JobDao.replaceJob.
     */
    internal lateinit var job: Job
    /**
     * The current user's membership row in the job's business. initViews requires it to exist.
     */
    internal lateinit var myUserBusiness: UserBusiness
    private lateinit var myPref: SharedPreferences

      /**
       * Holds the most recent PermissionRequester. onRequestPermissionsResult forwards every
       * result to it, so starting a new request replaces the handler of any earlier one.
       */
      internal lateinit var permissionHelper: PermissionRequester

    /**
     * Gets every activity result first in onActivityResult, and fetchCurrentLocation uses it to
     * check location settings.
     */
    private lateinit var activityResultHandler: LocationSettingsHelper
    /**
     * Compared with the user's uuid_tOnboard. A match makes changeTaskColour return (ignoring
     * case) and makes updateButtonStates disable the controls (case-sensitive).
     */
    private var onboardUuid: String? = null
    private var allowCreateNewTask: Boolean = false
    /**
     * Business settings read once in initViews. onActivityResult reads isAllowToDoNfcManual from
     * it when a photo would complete an NFC item.
     */
    private var settingsBusiness : SettingsBusiness? = null
    /**
     * Created in onCreate before registerJobReceiver, which registers it, and unregistered in
     * onDestroy once it is set.
     */
    private lateinit var dataReceiver2: JobUpdateReceiver


    /**
     * Shown by downloadVideo. It is dismissed on the download success and failure paths shown here
     * and by shareFile.
     */
    internal lateinit var customLoadingDialog: LoadingDialog

    /**
     * Keeps the per-media video files and their download state, keyed by media uuid.
     */
    internal lateinit var downloadUtils: VideoDownloadManager
    /**
     * Downloader that handleDownloadedMedia uses, obtained in initViews.
     */
    private lateinit var downloadManager: DownloadManager
    /**
     * Set when the image editor is opened, or when its result comes back under groupRequestCode.
     */
    private var hasGroupResult: Boolean = false
    private var isNfcPending: Boolean = false
    private var cameraPending: Boolean = false
    /**
     * Device NFC adapter from initNfcAdapter. It can be null on devices without NFC, which the ?.
     * calls in onResume and onPause allow for.
     */
    private var nfcAdapter: NfcAdapter? = null

    private val getJobRepository = 10005
    private var getJobTodoRepository = -1
    private var childIndex: Int = 0

    private val getPaywallHelper = 10013
    /**
     * Request code whose result shows the new-task snackbar. checkListRequestCode copies it.
     */
    private val checklistRequestCode = 10021

    /**
     * Gate read by handleNfcIntent: when it is false, one intent is skipped and the flag goes back
     * to true.
     */
    private var isFirstIntent : Boolean = true

    /**
     * Active statuses of the business, loaded by refreshChecklist and changeTaskColour and
     * searched by name for Red, Amber and Green.
     */
    private var statuses : List<Status> = ArrayList()

    /**
     * Flat list of section rows and item rows used by updateTodoList, reloadTodos and the NFC
     * handler. The N/A logic reading it expects each item to come after its section row.
     */
    private var toDoList: ArrayList<JobTodo> = arrayListOf()
    /**
     * SyleDor rows created during this visit, plus any returned under REQUEST_CODE. onBackPressed
     * returns this list to the caller.
     */
    private var chatList: ArrayList<SyleDor> = arrayListOf()
    /**
     * Writes every row queued in the adapter's pendingNotes in a single updateJobTodoListSync
     * call, then empties the map so those rows are not written twice. Focus is cleared before the
     * map is read. Nothing happens while the adapter is not set up. Called on pause, on back and
     * before opening the editor.
     */
    private fun flushPendingNotes() {
        // 1) Clear any active focus
        currentFocus?.clearFocus()

        // 2) Persist any in‑flight notes
        if (this::mAdapter.isInitialized) {
            val pending = mAdapter.pendingNotes
            if (pending.isNotEmpty()) {

                // Save all pending ones in one go
                val updatedList = ArrayList<JobTodo>()

                for ((_, item) in mAdapter.pendingNotes) {
                    updatedList.add(item)
                }

                jobTodoRepository.updateJobTodoListSync(updatedList)
                // clear pending map once saved
                mAdapter.pendingNotes.clear()
            }
        }
    }

    /**
     * The same instance as adapter; both are assigned in setupRecyclerView.
     */
    lateinit var mAdapter: ChecklistSectionAdapter
    /**
     * The expandable manager's wrapper around adapter. This wrapper, not adapter, is what
     * rvAllTask displays.
     */
    lateinit var wrappedAdapter: RecyclerView.Adapter<*>

    /**
     * Saves the drawn signature after requestSignaturePermission is granted. It writes the draw
     * view's bitmap, may copy it to the gallery, marks the job created when ready, and stores a
     * SyleDor row of type "42" carrying the image uri and the current progress text, plus an Image
     * row for the file. It then refreshes the sign-off header. Any exception is printed, and the
     * success snackbar is then not shown.
     */
    private fun addSignature() {
        try {
            AnalyticsTracker.getInstance().logEvent(getSelf(), "s_checklist_addsign")
            hasPendingChanges = false
            // A width of 0 with no aspect flag makes captureViewBitmap return the draw view at its
            // full on-screen size.
            val signUri = binding.toolDrawView.writeBitmap(
                this,
                captureViewBitmap(binding.toolDrawView, 0, false)
            )

            val tmpFile: File = File(signUri.path)
            saveImageToGallery(tmpFile)
            // createJobIfReady(true) can flip isCreated and mark related rows unsynced before the
            // signature row is written.
            createJobIfReady(true)

            val msg =
                "<b>" + myUserBusiness.name + "</b> " + getString(gmail.com.snapfixapp.R.string.checklist_signed_off) + binding.tvProgressPercent.text.toString() + " "
            val localModifiedTs = System.currentTimeMillis()
            // This row is created with SYNC_COMPLETE, while the Image row below is NOT_SYNCED.
            // Both refer to the same signUri.
            val chat = SyleDor(
                generateUuid(),
                job.uuid, myUserBusiness.uuid, myUserBusiness.name,
                "42",
                msg, signUri.toString(), signUri.toString(), true, localModifiedTs,
                false, localModifiedTs, localModifiedTs,
                myPref.getString("UserUUID",""), myPref.getString("UserUUID",""),
                ConstantData.SYNC_COMPLETE, myPref.getString("BusinessUUID","")
            )

            // anyModifiedTs only moves forward: an older chat time never replaces a newer one.
            if (job.anyModifiedTs < chat.modifiedTs) {
                job.anyModifiedTs = chat.modifiedTs
            }

            val roomDB = AppDataBase.getInstance()
            roomDB.getSyleDorDao().insert(chat)

            // Create Image Object when created any chat Image file
            val image = Image(generateUuid(), signUri.toString(), "chat", chat.uuid, "", "", ConstantData.NOT_SYNCED)
            roomDB.getImageDao().insert(image)

            chatList.add(chat)

            MessageHelper.getInstance().showGreenSnackbar(this, getString(gmail.com.snapfixapp.R.string.signature_added_success), binding.recyclerView)
            // Reloads the sign-off image from the latest status chat and updates the label under
            // it.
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
                refreshChecklist(true)

                if (!executor.isShutdown) {
                    executor.shutdown()
                }
            }
        }
    }

    /**
     * For action "Download", a cached copy under the media uuid either opens the editor with a
     * generated thumbnail or is saved to the gallery. Without a cached copy, a local path (not
     * starting with "http") is saved directly, and a remote one goes through the storage
     * permission to downloadVideo. Any other action goes to downloadOrOpenMedia. Exceptions are
     * printed only.
     */
    private fun downloadOrOpenVideo(jobTodoMedia: JobTodoMedia, action: String, openEditor: Boolean, captionText: String) {
        try {
            if (action.equals("Download", ignoreCase = true)) {
                val videoFile = VideoDownloadManager.getInstance(getSelf()).getVideoFile(jobTodoMedia.uuid)
                if (videoFile.exists()) {
                    if (openEditor) {
                        // The editor receives a thumbnail uri as the image and the video file's
                        // uri as the video.
                        val strLocalFile = getVideoThumbnailUri(videoFile).toString()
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
                        // Arguments pass on by position: openEditor, captionText, action and
                        // "Video" reach downloadVideo as isEditMode, outputPath, type and
                        // mergeAudioUrl.
                        requestStoragePermission(jobTodoMedia, openEditor, captionText, action, "Video")
                    }
                }
            } else {
                downloadOrOpenMedia(jobTodoMedia, openEditor, captionText, action, "Video")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sent from onPause as a local broadcast with the action "checklist_add_task_update" and no
     * extras.
     */
    private fun notifyChecklistAddTask() {
        // Prepare data intent
        val intent = Intent()
        intent.action = "checklist_add_task_update"
        LocalBroadcastManager.getInstance(getSelf()).sendBroadcast(intent)
    }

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
        toDoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>

        if (isUpdateAction) {
            jobTodoRepository.resetJobTodos(toDoList)
        } else {
            jobTodoRepository.deleteJobTodos(toDoList)

            if (toDoList.size > 0) {
                logTodoAction(41, toDoList[0])
                job.modifiedTs = System.currentTimeMillis()
                job.uuid_tUser_ModifiedBy = myPref.getString("UserUUID","")
                job.syncStatus = ConstantData.NOT_SYNCED//Row is not Synced
                val roomDB = AppDataBase.getInstance()
                roomDB.getJobDao().replaceJob(job)
            }
        }

        // Progress is recomputed from the database before the list is reloaded.
        updateProgressPercent()

        toDoList.clear()

        toDoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>

        checklistAdapter = TodoExpandableList(toDoList)

        // Post the setChecklistData call with a delay
        Handler().postDelayed({
            if (this::mAdapter.isInitialized) {
                mAdapter.setChecklistData(checklistAdapter)
            }
        }, 500)

        // refreshJobState reloads job from the database, so the in-memory job replaced the stored
        // copy above just before.
        refreshJobState()
        updateCompletionStats()

        startDataSync()
    }

    /**
     * Purple input background and icon tint; SRC_IN keeps the icon's shape and replaces its
     * colour.
     */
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

    /**
     * Scrolls an expanded group into view, with one list-item height of space below it and 16 dp
     * on each side; at density 2.0 the sides are 32 px.
     */
    private fun updateItemDecoration(position : Int) {
        val bottomSpace = resources.getDimensionPixelSize(gmail.com.snapfixapp.R.dimen.list_item_height)
        val startSpace = (16 * resources.displayMetrics.density).toInt()
        val endSpace = (16 * resources.displayMetrics.density).toInt()

        expandableItemManager.scrollToGroup(position, bottomSpace, startSpace, endSpace)
    }

    private fun reloadTodos() {
        currentFocus?.clearFocus()
        toDoList.clear()
        toDoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>

        mAdapter.setChecklistData(TodoExpandableList(toDoList))

        updateProgressPercent()

        updateCompletionStats()
    }


    /**
     * Rows as last loaded by refreshChecklist, updateCompletionStats or a result handler.
     * refreshJobState and updateButtonVisibility decide what to show from its size.
     */
    private var todoList: ArrayList<JobTodo> = arrayListOf()

    /**
     * Read-only alias for checkedStatusChanged, which initRepositories sets.
     */
    private val apiEndPointRepository: ApiEndPointsRepository get() = checkedStatusChanged
    /**
     * Read-only alias for setCameraPending, which initViews sets.
     */
    private val preferenceStore: PreferenceStore? get() = setCameraPending

    private var childIdex = 0
    private var userParentUuid: String? = null
    /**
     * Asks the server for tPri_JobTodo and tPri_JobTodoMedia rows changed since the stored
     * LastReadTS (0 when never stored) for the selected parent. The body looks like
     * {"uuid_tUser":…, "table_data":[{"table":"tPri_JobTodo","last_updated_ts":0},…],
     * "parent_uuids":[…]}. The response goes to onReadDataResponse. onBindingCreated calls this
     * only when a network is available.
     */
    private fun loadTableData() {
        try {
            val tables = arrayOf(
                "tPri_JobTodo",
                "tPri_JobTodoMedia"
            )
            val jo = JSONObject()
            jo.put("uuid_tUser", myPref.getString("UserUUID", ""))
            val ja = JSONArray()
            for (t in tables) {
                val j = JSONObject()
                j.put("table", t)
                j.put("last_updated_ts", myPref.getLong("LastReadTS", 0))
                ja.put(j)
            }
            jo.put("table_data", ja)
            val clientId = preferenceStore!!.getSelectedParentUuid()
            // The selected parent uuid is placed between brackets and the result is parsed as JSON
            // array text.
            val arr = JSONArray("[$clientId]")
            jo.put("parent_uuids", arr)

            val api = ApiClientFactory.create(this, "read_data_v2").getService()
            val call = api.readData(
                apiEndPointRepository.resolveUrl("read_data_v2"),
                jo.toString()
            )
            // ApiCaller returns the response with its tag; onReadDataResponse then checks that tag
            // again.
            ApiCaller.getInstance().execute(this, call, "read_data_v2") { response, tag ->
                onReadDataResponse(this@ViewCheckListActivity, response, tag)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun updateSignOffLabel() {
        if (binding.signOffLayout.visibility == View.VISIBLE) {
            binding.tvSignOffTitle.text = getString(R.string.checklist_sign_off)
            val latest = syleDorRepository.findLatestStatusChat(job.uuid)
            if (latest != null) {
                // The chat's creator must be found in the user table, because the name below is
                // read with !!.
                val rows = AppDataBase.getInstance().userDao().findByUsername(latest.uuid_tUser_CreatedBy)
                val jobTodoCount = AppDataBase.getInstance().jobTodoDao().countByJob(job.uuid)
                val time = DateUtils.formatHourMinute(Date(latest.createdTs))
                if (jobTodoCount > 0.0) {
                    binding.tvSignOffInfo.text = rows!!.name + " : " + time + " : " + binding.tvSignOffValue.text
                }
            } else {
                showSignOffChecklist()
            }
        }
    }

    /**
     * Shows the new-task entry when the user's onboarding uuid differs from userParentUuid (or
     * that value is empty) and the user may create tasks per job or is an admin. Without a
     * membership row, the view keeps its current visibility.
     */
    private fun updateCreateNewVisibility(addCheckList: LinearLayout) {
        val userBusiness = userBusinessRepository
            .findUserBusiness(myPref.getString("UserUUID", "")!!, job.uuid_tBusiness)
        if (userBusiness != null) {
            val isDifferentParent =
                if (!TextUtils.isEmpty(userParentUuid))
                    !userBusiness.uuid_tOnboard.equals(userParentUuid, ignoreCase = true)
                else true
            if (isDifferentParent && (userBusiness.isPerJobCreateNew || allowCreateNewTask)) {
                addCheckList.visibility = View.VISIBLE
            } else {
                addCheckList.visibility = View.GONE
            }
        }
    }

    // Recomputes the score summary once the last checklist row is visible.
    private fun updateCompletionStats() {
        val layoutManager = binding.rvCheckList.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            Log.e("lastVisiblePosition :  ", lastVisible.toString())
            val adapter = binding.rvCheckList.adapter
            val itemCount = adapter?.itemCount ?: 0
            Log.e("itemCount :  ", itemCount.toString())

            // Nothing is recounted unless the last row of rvCheckList is visible. An empty list
            // compares -1 with 0 − 1 and so counts as being at the end.
            if (lastVisible == itemCount - 1) {
                val toDos = jobTodoRepository.getJobTodos(job.uuid)
                todoList = toDos as ArrayList<JobTodo>

                var mNumberOfCheckListItem = 0
                var mTotalPass = 0
                var mTotalFlag = 0
                var mTotalFail = 0
                var mTotalYesNoCount = 0
                var mTotalYes = 0
                var mTotalNo = 0
                var mTotalDone = 0
                var mNumberOfNAItems = 0
                var mIsSectionNotApplicable = false

                // Rows are read in order. A section row (type 1) with N/A on and value 0 turns off
                // counting for the items after it until the next section row. Items before any
                // section row count.
                for (todo in todoList) {
                    when (todo.itemType) {
                        1 -> {
                            mIsSectionNotApplicable = todo.isSectionNAEnabled && todo.sectionNAValue == 0
                        }
                        0 -> {
                            if (!mIsSectionNotApplicable) {
                                if (todo.isRadioEnable) {
                                    mNumberOfCheckListItem++
                                    when {
                                        // The branches exclude each other and N/A is tested first,
                                        // so an item marked both N/A and pass counts only as N/A.
                                        // An item with none of them set still adds to
                                        // mNumberOfCheckListItem.
                                        todo.isRadioEnable && todo.radioNaValue == 1 -> mNumberOfNAItems++
                                        todo.isRadioEnable && todo.radioPassValue == 1 -> mTotalPass++
                                        todo.isRadioEnable && todo.radioFollowUpValue == 1 -> mTotalFlag++
                                        todo.isRadioEnable && todo.radioFailValue == 1 -> mTotalFail++
                                    }
                                }
                                if (todo.isYesNoEnable) {
                                    // A yes/no value other than 1 or 0 (for example unanswered)
                                    // adds only to the total, which lowers both the yes and the no
                                    // percentage.
                                    if (todo.yesNoValue == 1) { mTotalYes++; mTotalYesNoCount++ }
                                    else if (todo.yesNoValue == 0) { mTotalNo++; mTotalYesNoCount++ }
                                    else { mTotalYesNoCount++ }
                                }
                                // mTotalDone counts every done item in an active section, whatever
                                // controls the item has.
                                if (todo.isDone) mTotalDone++
                            }
                        }
                    }
                }

                // Example: 10 pass/flag/fail items, 2 of them N/A and 6 passed, give 8 scored
                // items and 6 / 8 × 100 = 75.00% pass. Zero scored items give 0.0 instead of a
                // division.
                val mTotalItemForScore = mNumberOfCheckListItem - mNumberOfNAItems
                val mPassPercentage = if (mTotalItemForScore == 0) 0.0 else mTotalPass.toDouble() / mTotalItemForScore * 100
                val mFlagPercentage = if (mTotalItemForScore == 0) 0.0 else mTotalFlag.toDouble() / mTotalItemForScore * 100
                val mFailPercentage = if (mTotalItemForScore == 0) 0.0 else mTotalFail.toDouble() / mTotalItemForScore * 100
                // Example: 4 yes/no items with 3 yes and 1 no show 75.00% and 25.00%. If 1 of the
                // 4 is unanswered and 2 are yes, they show 50.00% and 25.00%.
                val mYesPercentage = if (mTotalYesNoCount == 0) 0.0 else mTotalYes.toDouble() / mTotalYesNoCount * 100
                val mNoPercentage = if (mTotalNo == 0) 0.0 else 100 * (mTotalNo.toDouble() / mTotalYesNoCount)

                Log.e("mTotalItemForScore", mTotalItemForScore.toString())
                Log.e("mNumberOfCheckListItem", mNumberOfCheckListItem.toString())
                Log.e("mNumberOfNAItems", mNumberOfNAItems.toString())
                Log.e("mPassPercentage", mPassPercentage.toString())
                Log.e("mFlagPercentage", mFlagPercentage.toString())
                Log.e("mFailPercentage", mFailPercentage.toString())
                Log.e("mYesPercentage", mYesPercentage.toString())
                Log.e("mNoPercentage", mNoPercentage.toString())
                Log.e("mTotalPass", mTotalPass.toString())
                Log.e("mTotalFlag", mTotalFlag.toString())
                Log.e("mTotalFail", mTotalFail.toString())
                Log.e("mTotalYes", mTotalYes.toString())
                Log.e("mTotalNo", mTotalNo.toString())
                Log.e("mTotalYesNoCount", mTotalYesNoCount.toString())

                // The completed line is the translated prefix, the done count and the job title in
                // brackets.
                binding.tvCompleted.text = String.format(
                    Locale.ENGLISH,
                    getString(R.string.completed) + " %d (%s)",
                    mTotalDone,
                    binding.tvTitle.text
                )

                // The score block hides when nothing can be scored. Otherwise the pass/flag/fail
                // row and the yes/no row each show only when they have items.
                if (mNumberOfCheckListItem == 0 && mTotalYesNoCount == 0) {
                    binding.llScore.visibility = View.GONE
                } else {
                    binding.llScore.visibility = View.VISIBLE
                    binding.tvPass.text = String.format(Locale.ENGLISH, "%d (%.2f%%)", mTotalPass, mPassPercentage)
                    binding.tvFlag.text = String.format(Locale.ENGLISH, "%d (%.2f%%)", mTotalFlag, mFlagPercentage)
                    binding.tvFail.text = String.format(Locale.ENGLISH, "%d (%.2f%%)", mTotalFail, mFailPercentage)
                    binding.tvYes.text = String.format(Locale.ENGLISH, getString(R.string.yes) + ": %d (%.2f%%)", mTotalYes, mYesPercentage)
                    binding.tvNo.text = String.format(Locale.ENGLISH, getString(R.string.no) + ": %d (%.2f%%)", mTotalNo, mNoPercentage)
                    binding.llPassFlagFail.visibility = if (mNumberOfCheckListItem == 0) View.GONE else View.VISIBLE
                    binding.llYesNo.visibility = if (mTotalYesNoCount == 0) View.GONE else View.VISIBLE
                }
            }
        }
    }

    lateinit var apiEndPointsRepository: ApiEndPointsRepository
    /**
     * Request code taken from ImageEditActivity. Its result launches SelectGroupActivity in
     * onActivityResult.
     */
    private val groupRequestCode = ImageEditActivity.getStartCode()
    private var selectedPosition = 0
    private lateinit var recyclerViewListener: RecyclerView.OnScrollListener

    /**
     * Moves the job to the status whose name matches colour (ignoring case) and records the move.
     * It sets the status uuid and, for Amber or Green, who changed it and when; then it marks the
     * job unsynced, saves it, marks it created when ready, writes a type "61" SyleDor row,
     * notifies and broadcasts. Archived or locked jobs, and users whose onboarding uuid equals
     * onboardUuid, are left as they are.
     */
    private fun changeTaskColour(colour: String) {
        if (job.isArchived() || job.isLocked()) return

        if (myUserBusiness.uuid_tOnboard.equals(onboardUuid, ignoreCase = true)) {
            return
        }

        // Statuses load on first use. When they belong to a different business than the user's
        // membership, the BusinessUUID, AnalyticsBusinessUUID and ParentUUID preferences are
        // rewritten before reloading, and any other code reading those keys sees the change.
        if (statuses.isEmpty()) {

            statuses =
                AppDataBase.getInstance().statusDao()
                    .findActiveByJob(myPref.getString("BusinessUUID", "")!!);

        } else if (!TextUtils.isEmpty(myUserBusiness.uuid_tBusiness)) {
            if (statuses[0].uuid_tBusiness != myUserBusiness.uuid_tBusiness) {
                myPref.edit().putString("BusinessUUID", myUserBusiness.uuid_tBusiness).apply()
                myPref.edit().putString("AnalyticsBusinessUUID", myUserBusiness.uuid_tBusiness).apply()
                myPref.edit().putString("ParentUUID", job.business.uuid_tParent).apply()
                statuses = AppDataBase.getInstance().statusDao()
                    .findActiveByJob(myPref.getString("BusinessUUID", "")!!)
            }
        }

        // With no status of that name, statusUUID stays empty and the job gets an empty status
        // uuid.
        var statusUUID = ""
        for (status in statuses) {
            if (status.getName().equals(colour, ignoreCase = true)) {
                statusUUID = "" + status.uuid
                break
            }
        }

        job.uuid_tStatus = statusUUID

        // The message is the status uuid, two commas, then HTML text. For Green it reads
        // "<uuid>,,<b>…</b> changed <colour text> to Green".
        var message =
            statusUUID + ",," + "<b>Snapfix</b>" + " changed " + getString(R.string.color_small)

        // Amber fills the amber user and time and words the message as Yellow. Any colour other
        // than Amber or Green keeps the generic message and sets no user or time.
        if (colour.equals("Amber", ignoreCase = true)) {
            // Analytics Event
            AnalyticsTracker.getInstance()
                .logEvent(this@ViewCheckListActivity, "change_task_colour_to_amber")

            job.uuid_tUser_Amber = myPref.getString("UserUUID", "")
            job.setfAmberTs(System.currentTimeMillis())
            message =
                statusUUID + ",," + "<b>Snapfix</b>" + " changed " + getString(R.string.color_small) + " to Yellow"
        } else if (colour.equals("Green", ignoreCase = true)) {
            // Analytics Event
            AnalyticsTracker.getInstance()
                .logEvent(this@ViewCheckListActivity, "change_task_colour_to_green")

            job.uuid_tUser_Green = myPref.getString("UserUUID", "")
            job.setfGreenTs(System.currentTimeMillis())
            message =
                statusUUID + ",," + "<b>Snapfix</b>" + " changed " + getString(R.string.color_small) + " to Green"
        }

        job.setSyncStatus(ConstantData.NOT_SYNCED)
        job.setModifiedTs(System.currentTimeMillis())
        job.setAnyModifiedTs(System.currentTimeMillis())
        job.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")

        AppDataBase.getInstance().jobDao().replaceJob(job)
        // Runs after the job is saved. It saves the job again only if the job was not yet created.
        createJobIfReady(false)

        // Record the colour change as a chat message
        val currentTimeInMilliSecond = System.currentTimeMillis()
        val syleDor = SyleDor(
            BaseActivity.generateUuid(),
            job.uuid,
            myUserBusiness.uuid,
            "Snapfix",
            "61",
            message,
            "",
            "",
            true,
            currentTimeInMilliSecond,
            false,
            currentTimeInMilliSecond,
            currentTimeInMilliSecond,
            myPref.getString("UserUUID", ""),
            myPref.getString("UserUUID", ""),
            ConstantData.NOT_SYNCED,
            myPref.getString("BusinessUUID", "")
        )

        chatList.add(syleDor)
        job.setAnyModifiedTs(currentTimeInMilliSecond)

        JobNotifier.getInstance().notifyChatMessage(this, syleDor, job.uuid_tStatus)
        JobNotifier.getInstance().notifyJobUpdated(this, job)
        AppDataBase.getInstance().syleDorDao().insert(syleDor)

        // isJobCreated is set before broadcasting, so this broadcast always carries
        // isNeedToClearAPICount true.
        isJobCreated = true
        broadcastJobUpdate(true)
    }

    /**
     * Switches from the sign-off summary to the drawing area and enables the pen. If confirm was
     * enabled, the old drawing is cleared and confirm is disabled. updateButtonStates runs last
     * and can turn drawing off again for locked, archived or out-of-window jobs.
     */
    private fun showSignatureArea() {
        binding.signOffLayout.setVisibility(View.GONE)
        binding.signatureLayout.setVisibility(View.VISIBLE)
        binding.toolDrawView.setDrawEnabled(true)
        binding.toolDrawView.resetPen()
        if (binding.tvConfirmSign.isEnabled()) {
            try {
                binding.toolDrawView.clearCanvas()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            updateConfirmButtonDisabled()
        }
        updateButtonStates()
    }

    /**
     * Resets the panel to its unsigned state: title set, drawing area and signature actions
     * hidden, sign-off row shown.
     */
    private fun showSignOffChecklist() {
        binding.signOffTitle.text = getString(R.string.sign_off_checklist)
        binding.signatureLayout.visibility = View.GONE
        binding.signOffLayout.visibility = View.VISIBLE
        binding.signatureActionsLayout.visibility = View.GONE
    }

    /**
     * Copies the file to the gallery only when the "is_image_save_to_gallery" preference is true
     * (default false), then passes the saved file to scanFile. IO errors are printed and ignored.
     */
    private fun saveImageToGallery(tempFile: File) {
        try {
            // Check if "Save to Gallery" is enabled in preferences
            if (myPref.getBoolean("is_image_save_to_gallery", false)) {
                val mediaStorage = MediaStorage()
                val file = MediaStorage.saveImage(this, tempFile)
                mediaStorage.scanFile(file, this)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * allowCreateNewTask becomes true when the user's type uuid equals the uuid of the "Admin"
     * role, ignoring case.
     */
    private fun updateAdminFlag() {
        val adminUUID = AppDataBase.getOrCreate(this)
            .userTypeDao().getRoleUuid("Admin");
        allowCreateNewTask =
            myUserBusiness.uuid_tUserType.equals(adminUUID, ignoreCase = true);
    }

    /**
     * Computes the progress text from the database, the same way updateProgressPercent does, and
     * hands it to checkSendNotificationCoroutine. It runs whenever a type 11 history row is built.
     */
    private fun checkAndSendChecklistCompleteNotification() {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            // Calculate percentage
            var itemPercentage = 0.0
            val mDaoItems = AppDataBase.getInstance().jobTodoDao()
            val items = mDaoItems.findByJob(job.uuid) as ArrayList<JobTodo>

            var doneCount = 0
            var isInDisabledSection = false
            for (item in items) {
                // Items (type 0) after a section header (type 1) with N/A enabled and value 0 are not counted
                if (item.itemType == 1) {
                    isInDisabledSection = item.isSectionNAEnabled() && item.sectionNAValue == 0
                } else if (!isInDisabledSection) {
                    if (item.itemType == 0) {
                        itemPercentage++
                        if (item.isDone()) doneCount++
                    }
                }
            }

            // Example: 2 of 3 counted items done gives 2 × 100 / 3.0 = 66.67, rounded to "67%". No
            // done items gives "0%" without dividing, which also covers a zero item count.
            var progressPercentage = "0%"
            if (doneCount > 0) {
                progressPercentage =
                    (roundValue(
                        doneCount * 100 / itemPercentage
                    ).toString() + "%")
            }

            val finalProgressPercentage: String = progressPercentage

            // Send notification on main thread
            withContext(Dispatchers.Main) {
                checkSendNotificationCoroutine(
                    finalProgressPercentage,
                    this@ViewCheckListActivity
                )
            }
        }
    }

    /**
     * Asks for storage permissions with request code 101. A grant leads to addSignature, a
     * permanent denial to a settings dialog, and a plain denial does nothing.
     */
    private fun requestSignaturePermission() {
        val requester = PermissionRequester(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            101,
            getString(R.string.message_submit_signature_permission),
            false
        )

        permissionHelper = requester
        requester.request(object : PermissionRequester.PermissionCallback {
            override fun onGranted() {
                addSignature()
            }

            override fun onPermanentlyDenied() {
                requester.showSettingsDialog(
                    getString(R.string.setting_submit_signature_permission),
                    getString(R.string.allow_permission_toast_message)
                )
            }

            override fun onDenied() {
            }
        })
    }

    /**
     * Downloads url into a new media file with the library downloader. Depending on openEditor and
     * action, it then saves the file to the gallery, shares it, or opens ImageEditActivity under
     * groupRequestCode. Without a network it only closes the loading dialog.
     */
    internal fun handleDownloadedMedia(
        context: Context,
        url: String,
        action: String,
        fileName: String,
        extension: String,
        openEditor: Boolean,
        taskTitle: String?
    ) {
        val isNetwork = NetworkHelper.checkNetwork(context)
        if (!isNetwork) {
            if (customLoadingDialog.isShowing) {
                customLoadingDialog.dismiss()
            }
            return
        }

        // The last flag is true only for "mp4", so videos and images take their paths from the
        // same helper.
        val outputFile = MediaStorage.getOutputMediaFile(
            self,
            fileName,
            extension,
            false,
            extension.equals("mp4", ignoreCase = true)
        )

        val task = DownloadInfo.Builder()
            .setUrl(url)
            .setPath(outputFile.absolutePath)
            .build()

        task.setDownloadListener(object : DownloadListener {
            override fun onDownloadSuccess() {
                if (customLoadingDialog.isShowing) {
                    customLoadingDialog.dismiss()
                }

                // The save path picks video or image by extension and then scans the file. The
                // saved-to-gallery dialog shows even when saving threw.
                if (!openEditor) {
                    if (action.equals("Download", ignoreCase = true)) {
                        try {
                            if (extension.equals("mp4", ignoreCase = true)) {
                                MediaStorage.saveVideo(self, outputFile)
                            } else {
                                MediaStorage.saveImage(self, outputFile)
                            }

                            val mediaStorage = MediaStorage()
                            mediaStorage.scanFile(outputFile, self)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        DialogUtils.showHtmlDialog(
                            this@ViewCheckListActivity,
                            getString(R.string.this_image_has_been_saved_to_gallery)
                        )
                    } else {
                        // Any action other than "Download" shares the file through a FileProvider
                        // uri with the package name as authority, as downloadOrOpenMedia does.
                        val uri1 = FileProvider.getUriForFile(this@ViewCheckListActivity, packageName, outputFile)
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "application/*"
                            putExtra(Intent.EXTRA_SUBJECT, "Snapfix")
                            putExtra(Intent.EXTRA_STREAM, uri1)
                        }
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.send_file)))
                    }
                } else {
                    // The editor gets a plain file uri here, and its result comes back under
                    // groupRequestCode, as openImageEditor's does.
                    val uri1 = Uri.fromFile(outputFile)
                    val intent = Intent(
                        this@ViewCheckListActivity,
                        ImageEditActivity::class.java
                    ).apply {
                        putExtra("ImageURI", "" + uri1)
                        putExtra("Video", "")
                        putExtra("isNewJob", true)
                        taskTitle?.let { putExtra("taskTitle", it) }
                    }
                    startActivityForResult(intent, groupRequestCode)
                }
            }

            override fun onStart() {
            }

            override fun onWaited() {
            }

            override fun onPaused() {
            }

            override fun onDownloading(progress: Long, size: Long) {
            }

            // The failure dialog shows only if the loading dialog was still open.
            override fun onDownloadFailed(e: DownloadException) {
                e.printStackTrace()
                if (customLoadingDialog.isShowing) {
                    customLoadingDialog.dismiss()
                    DialogUtils.showHtmlDialog(
                        context,
                        getString(R.string.failed_to_download)
                    )
                }
            }

            override fun onRemoved() {
            }
        })

        downloadManager.download(task)
    }
    private var isChecklistReset = false
    private var isBusinessLocked = false

    lateinit var adapter: ChecklistSectionAdapter

    private var customProgressDialog: LoadingDialog? = null
    private var groupIndex: Int = 0
    private var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {}


    /**
     * Wires the header and signature controls. onBindingCreated calls this before creating
     * repositories and loading the job, so the handlers may only use those when clicked.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        binding.ivBack.setOnClickListener {
            AnalyticsTracker.getInstance().logEvent(self, "s_checklist_back")
            onBackPressed()
        }

        // Queued notes are written before EditChecklistActivity starts, so they are already in the
        // database when it opens.
        binding.ivEdit.setOnClickListener {
            hasPendingChanges = false
            flushPendingNotes()
            EditChecklistActivity.start(this, job, false)
            AnalyticsTracker.getInstance().logEvent(self, "s_checklist_edit")


        }
        // Reset asks for confirmation first. Then it runs updateTodoList(false), folds the
        // signature panel if open, and drops queued notes, so a later flushPendingNotes cannot
        // write the old values back.
        binding.ivReset.setOnClickListener {
            DialogUtils.showTitledDialog(this,
                    getString(R.string.reset_checklist_title),
                    getString(R.string.uncheckall_alert_msg),
                    DialogInterface.OnClickListener { dialog, which ->
                        isChecklistReset = true
                        dialog.dismiss()
                        AnalyticsTracker.getInstance().logEvent(self, "s_checklist_reset")
                        KeyboardUtils.hideKeyboard(this)
                        updateTodoList(false)
                        if (binding.llSign.visibility == View.VISIBLE) {
                            // performClick reuses the toggle's own handler, including its arrow
                            // icon and analytics event.
                            binding.llSignToggle.performClick()
                        }
                        if (this::adapter.isInitialized) {
                            val pendingNotes = adapter.pendingNotes
                            if (!pendingNotes.isEmpty()) {
                                adapter.pendingNotes.clear()
                            }
                        }
                    },
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    },
                    getString(R.string.yes),
                    getString(R.string.no))

        }

        binding.llSignToggle.setOnClickListener {
            // Toggles the signature section; the arrow icon and analytics event follow the new
            // state.
            if (binding.llSign.visibility == View.GONE) {
                binding.llSign.visibility = View.VISIBLE
                binding.ivSignArrow.setImageResource(R.drawable.ic_cheveron_down_black)
                AnalyticsTracker.getInstance().logEvent(self, "s_checklist_sign_open")
            } else {
                binding.llSign.visibility = View.GONE
                binding.ivSignArrow.setImageResource(R.drawable.ic_cheveron_up_black)
                AnalyticsTracker.getInstance().logEvent(self, "s_checklist_sign_close")
            }

        }
        // The drawing area opens only when no mandatory item in an active section is left undone.
        binding.tvAddSignature.setOnClickListener {
            if (canAddSignature()) {
                showSignatureArea()
            }
        }


        binding.tvCancelSign.setOnClickListener {
            AnalyticsTracker.getInstance().logEvent(self, "s_checklist_sign_cancel")
            binding.toolDrawView.clearCanvas()
            updateConfirmButtonDisabled()

        }

        // Confirm checks the mandatory items again, then asks for storage permission before
        // anything is saved.
        binding.tvConfirmSign.setOnClickListener {
            AnalyticsTracker.getInstance().logEvent(self, "s_checklist_sign_confirm")
            if (canAddSignature()) {
                requestSignaturePermission()
            }
        }
        // Each move on the canvas enables confirm. Returning false leaves the event to the draw
        // view, so drawing still happens.
        binding.toolDrawView.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_MOVE) {
                updateConfirmButtonEnabled()

            }
            return@setOnTouchListener false
        }

    }

    /**
     * Storage permission with request code 105 ahead of downloadVideo. A grant passes every
     * argument on in the same order, the settings case shows a dialog, and a rejection does
     * nothing. Callers pass the media, the editor flag, the caption, the action and the file type
     * in these positions.
     */
    private fun requestStoragePermission(doc: JobTodoMedia, isImage: Boolean, themeColor: String, linkColor: String, selectedLogo: String) {
        val permission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionHelper = PermissionRequester(this, permission, 105, getString(R.string.message_share_save_storage_permission))
        permissionHelper.request(object : PermissionRequester.PermissionCallback {

            override fun onPermissionGranted() {
                try {
                    val mediaUrl = doc.mediaUrl
                    downloadVideo(doc, mediaUrl, isImage, themeColor, linkColor, selectedLogo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onSettingNavigate() {
                permissionHelper.showSettingsDialog(getString(R.string.setting_share_save_stotage_permission), getString(R.string.allow_permission_toast_message))
            }

            override fun onPermissionRejected() {}

        })
    }

    /**
     * Enables or disables, all together, the checklist actions, edit, reset, drawing, confirm,
     * cancel and the signature header. They are disabled when the job is archived or locked, was
     * created after the end of today, is outside its time range, or the user's onboarding uuid
     * equals onboardUuid.
     */
    private fun updateButtonStates() {
        var c = Calendar.getInstance()
        c.timeInMillis = System.currentTimeMillis()
        c.set(Calendar.HOUR_OF_DAY, 23)
        c.set(Calendar.MINUTE, 59)
        c.set(Calendar.SECOND, 59)
        c.set(Calendar.MILLISECOND, 0)

        // now here means today at 23:59:59.000 local time and is used only for the
        // created-tomorrow test below.
        val now = c.timeInMillis

        if (!this::job.isInitialized)
            return
        // Locked while the current time is outside the job's daily time range
        if (job.timerange_startAfterMidnightMs != 0L) {

            if (job.timerange_durationMs != 0L) {
                // The duration is split into hours and leftover minutes: 5,400,000 ms gives 1 h
                // and 30 min, which are added to the start value to get the end.
                val hours = TimeUnit.MILLISECONDS.toHours(job.timerange_durationMs).toInt()
                val minutes = (TimeUnit.MILLISECONDS.toMinutes(job.timerange_durationMs) % 60).toInt()

                val c1 = Calendar.getInstance()
                c1.timeInMillis = job.timerange_startAfterMidnightMs
                c1.add(Calendar.HOUR_OF_DAY, hours)
                c1.add(Calendar.MINUTE, minutes)

                val now = System.currentTimeMillis()
                // Up to the end, the job is locked only before the start; after the end it is
                // always locked. A zero start or a zero duration never locks.
                if (now <= c1.timeInMillis) {
                    isBusinessLocked = now < job.timerange_startAfterMidnightMs
                } else {
                    isBusinessLocked = true
                }
            } else {
                isBusinessLocked = false
            }
        } else {
            isBusinessLocked = false
        }


        // Example: a createdTs of tomorrow 08:00 is later than today 23:59:59, so the job counts
        // as created tomorrow and is locked.
        val isCreatedTomorrow = job.createdTs > now
        if (job.isArchived || (job.isLocked || isCreatedTomorrow || isBusinessLocked) || myUserBusiness.uuid_tOnboard.equals(onboardUuid, false)) {
            // Views are looked up by id and unwrapped with !!, so the layout must contain every
            // one of them.
            findViewById<LinearLayout>(R.id.llChecklistActions)!!.isEnabled = false
            findViewById<LinearLayout>(R.id.llChecklistActions)!!.alpha = 0.5f
            findViewById<LinearLayout>(R.id.llEditChecklist)!!.isClickable = false
            findViewById<LinearLayout>(R.id.llEditChecklist)!!.isEnabled = false
            findViewById<LinearLayout>(R.id.llResetChecklist)!!.isClickable = false
            findViewById<LinearLayout>(R.id.llResetChecklist)!!.isEnabled = false
            findViewById<ToolDrawView>(R.id.toolDrawView)!!.setDrawEnabled(false)
            findViewById<TextView>(R.id.tvConfirmSign)!!.isClickable = false
            findViewById<TextView>(R.id.tvConfirmSign)!!.isEnabled = false
            findViewById<ImageView>(R.id.ivCancelSign)!!.isEnabled = false
            findViewById<LinearLayout>(R.id.llSignHeader)!!.isEnabled = false
            findViewById<LinearLayout>(R.id.llSignHeader)!!.isClickable = false

        } else {
            findViewById<LinearLayout>(R.id.llChecklistActions)!!.isEnabled = true
            findViewById<LinearLayout>(R.id.llChecklistActions)!!.alpha = 1.0f
            findViewById<LinearLayout>(R.id.llEditChecklist)!!.isClickable = true
            findViewById<LinearLayout>(R.id.llEditChecklist)!!.isEnabled = true
            findViewById<LinearLayout>(R.id.llResetChecklist)!!.isClickable = true
            findViewById<LinearLayout>(R.id.llResetChecklist)!!.isEnabled = true
            findViewById<ToolDrawView>(R.id.toolDrawView)!!.setDrawEnabled(true)
            findViewById<TextView>(R.id.tvConfirmSign)!!.isClickable = true
            findViewById<TextView>(R.id.tvConfirmSign)!!.isEnabled = true
            findViewById<ImageView>(R.id.ivCancelSign)!!.isEnabled = true
            findViewById<LinearLayout>(R.id.llSignHeader)!!.isEnabled = true
            findViewById<LinearLayout>(R.id.llSignHeader)!!.isClickable = true
        }
    }

    /**
     * Data handed to a new ChecklistSectionAdapter in setupRecyclerView; it is null until a load
     * has built it.
     */
    private fun getTodoAdapterData(): ExpandableTodoSource? {
        return checklistAdapter
    }

    private fun refreshJobState() {
        val jobDao = AppDataBase.getDatabase().jobDao()
        job = jobDao.findByUuid(job.uuid)!!
        Log.e("mTODOSIGN", "" + job.isTodoSignatureRequired)
        if (job.isTodoSignatureRequired) {
            if (todoList.size > 0) {
                binding.llSignature.visibility = View.VISIBLE
                showSignatureArea()
            } else
                binding.llSignature.visibility = View.GONE
        } else {
            binding.llSignature.visibility = View.GONE
        }

        updateButtonVisibility()
    }

    /**
     * Disabled look of confirm: a light purple for asset businesses, a disabled blue otherwise.
     */
    private fun updateConfirmButtonDisabled() {
        if (isAssetBusiness)
            binding.tvConfirmSign.setTextColor(ContextCompat.getColor(this, R.color.dark_purple_light))
        else
            binding.tvConfirmSign.setTextColor(ContextCompat.getColor(this, R.color.disable_text_blue_color))

        binding.tvConfirmSign.isEnabled = false
    }

    /**
     * Makes a full-screen-kind thumbnail of the video and stores it through
     * BitmapUtils.getImageUri, returning that uri. ThumbnailUtils returns null for a video it
     * cannot decode.
     */
    internal fun getVideoThumbnailUri(file: File): Uri {
        return BitmapUtils.getImageUri(this, ThumbnailUtils.createVideoThumbnail(file.path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND))
    }

    /**
     * Enabled look of confirm: dark purple for asset businesses, the app text colour otherwise.
     */
    private fun updateConfirmButtonEnabled() {
        if (isAssetBusiness)
            binding.tvConfirmSign.setTextColor(ContextCompat.getColor(this, R.color.dark_purple))
        else
            binding.tvConfirmSign.setTextColor(ContextCompat.getColor(this, R.color.appTextColor))

        binding.tvConfirmSign.isEnabled = true

    }


    private fun handlePushData(handlePush: JSONObject) {
        try {
            val type = handlePush.getString("type")
            when (type) {
                "10", "11", "12", "26", "27", "53", "54", "55" -> {
                    refreshJobState()

                }
                "41" -> {
                    updateTodoList(true)
                    todoList.clear()
                    todoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>
                    updateProgressPercent()
                    adapter.setChecklistData(TodoExpandableList(todoList))

                }
                else -> Unit
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Posted to rvAllTask, so it runs after the work already queued there. It collapses every
     * group whose section row is N/A with value 0. Group numbers count section rows from 1: the
     * first section row maps to group 1, the second to 2. checklistAdapter must be set.
     */
    private fun scheduleSectionUpdate() {
        binding.rvAllTask.post(Runnable {
            val wrappedAdapter = binding.rvAllTask.adapter
            if (wrappedAdapter != null) {
                var i = 1
                for (todo in checklistAdapter!!.getTodos()) {

                    if (todo.itemType == 1) {
                        if (todo.isSectionNAEnabled && todo.sectionNAValue == 0)
                            mRecyclerViewExpandableItemManager.collapseGroup(i)
                        i++
                    }

                }
            }
        })

    }


    /**
     * Handles intents that foreground dispatch delivers to onNewIntent. It plays the default
     * notification sound, then reads the tag on NfcReadTask for plain-text NDEF intents and for
     * tech intents. Any other action only plays the sound.
     */
    private fun handleNfcIntent(intent: Intent) {
        if (!isFirstIntent) {
            isFirstIntent = true
            return
        }
        try {
            // A sound failure is printed and does not stop the tag from being read.
            val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val mRingtone = RingtoneManager.getRingtone(applicationContext, notification)
            mRingtone.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val action = intent.action
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == action) {
            val type = intent.type
            if ("text/plain" == type) {
                val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
                NfcReadTask().execute(tag)
            }
        } else if (NfcAdapter.ACTION_TECH_DISCOVERED == action) {
            val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            NfcReadTask().execute(tag)
        }
    }

    /**
     * Builds the expandable list for rvAllTask. It restores the expanded state from the saved
     * bundle and creates the touch guard and the drag-drop manager. Only once job is set does it
     * create ChecklistSectionAdapter, wrap it, expand all groups and attach the managers and
     * scroll listener. onCreate calls it, and a REQUEST_CODE result calls it again with no state.
     */
    private fun setupRecyclerView(savedInstanceState: Bundle?) {

        layoutManager = LinearLayoutManager(this)
        // The expandable manager's state is read back from the bundle under this key.
        val savedState = savedInstanceState?.getParcelable<Parcelable>("RecyclerViewExpandableItemManager")

        mRecyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(savedState)
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this)
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this)
        eventLogger = RecyclerViewTouchActionGuardManager()
        // Vertical scrolling is intercepted while item animations run.
        eventLogger.setInterceptVerticalScrollingWhileAnimationRunning(true)
        eventLogger.setEnabled(true)

        dataManager = RecyclerViewDragDropManager()
        dataManager.setDraggingItemShadowDrawable(ContextCompat.getDrawable(this, R.drawable.material_shadow_z3) as NinePatchDrawable?)
        // Without job set, only the managers exist and no adapter is created.
        if (this::job.isInitialized) {
            adapter = ChecklistSectionAdapter(this, mRecyclerViewExpandableItemManager, getTodoAdapterData(), job, isAssetBusiness)
            mAdapter = adapter
            wrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(adapter)

            val itemAnimator: SimpleItemAnimator = RefactoredDefaultItemAnimator()
            // Change animations are off, so rows changed by setChecklistData are rebound without a
            // cross-fade.
            itemAnimator.setSupportsChangeAnimations(false)
            binding.rvAllTask.setLayoutManager(this.layoutManager)
            // expandAll is called before the wrapped adapter is set. N/A sections are collapsed
            // later by scheduleSectionUpdate.
            mRecyclerViewExpandableItemManager.expandAll()
            binding.rvAllTask.setAdapter(wrappedAdapter)
            binding.rvAllTask.setItemAnimator(itemAnimator)
            binding.rvAllTask.setHasFixedSize(false)
            eventLogger.attachRecyclerView(binding.rvAllTask)
            mRecyclerViewExpandableItemManager.attachRecyclerView(binding.rvAllTask)
            binding.rvAllTask.addOnScrollListener(itemDecoration)
        }

    }
    private var isChecklistEmpty: Boolean = false
    private val imageEditRequestCode: Int = 0
    private var checklistItemPosition: Int = 0
    /**
     * PreferenceStore created in initViews. It supplies the selected parent uuid and the paywall
     * permissions.
     */
    private lateinit var setCameraPending: PreferenceStore
    /**
     * Uuid of the status named "Inactive", looked up by refreshChecklist.
     */
    private var inactiveStatusUuid: String? = null

    /**
     * Creates the repositories. onCreate and onBindingCreated both call it, and the second call
     * replaces the first instances.
     */
    private fun initRepositories() {
        jobTodoRepository = JobTodoRepository(this)
        mediaHelper = StatusRepository(this)
        checklistRepository = JobSearchRepository(this)
        syleDorRepository = SyleDorRepository(this)
        userBusinessRepository = UserBusinessRepository(this)
        checkedStatusChanged = ApiEndPointsRepository.getInstance(this)
    }

    /**
     * Takes the adapter from the system NfcManager. defaultAdapter is null on devices without NFC.
     */
    private fun initNfcAdapter() {
        nfcAdapter = getSystemService(Context.NFC_SERVICE).let {
            (it as NfcManager).defaultAdapter
        }
    }

    /**
     * Closes the loading dialog and opens a chooser to send uri with a generic application type.
     */
    private fun shareFile(uri: Uri) {
        if (customLoadingDialog.isShowing) {
            customLoadingDialog.dismiss()
        }

        val actionSend = Intent(Intent.ACTION_SEND)

        actionSend.type = "application/*"
        actionSend.putExtra(Intent.EXTRA_SUBJECT, "Snapfix")
        actionSend.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(actionSend, "Send File"))
    }

    /**
     * Creates the helpers, opens the shared preferences and reads the business settings. It then
     * loads job from the "job" extra, marks asset businesses, sets the title and finds the user's
     * membership. The extra is required: without it job stays unset and reading its title throws.
     * The membership must also exist because of the !!.
     */
    private fun initViews() {
        setCameraPending = PreferenceStore(this)
        customLoadingDialog = LoadingDialog(this, getString(R.string.refreshing))
        downloadUtils = VideoDownloadManager.getInstance(this)
        downloadManager = DownloadService.getDownloadManager(this@ViewCheckListActivity)
        activityResultHandler = LocationSettingsHelper(this)
        // Preferences must be open before anything below reads the user or business uuid.
        myPref = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)

        val roomDB = AppDataBase.getOrCreate(this)

        settingsBusiness = roomDB.settingsBusinessDao.findByBusiness(myPref.getString("BusinessUUID", "")!!)
        val bundle: Bundle? = intent.extras

        if (bundle != null) {
            if (bundle.containsKey("job")) {
                job = bundle.getSerializable("job") as Job
                val business = AppDataBase.getOrCreate(this).businessDao.findByUuid(job.uuid_tBusiness)

                if (business != null) {
                    if (business.enum_businessType == "asset") {
                        isAssetBusiness = true
                    }
                }
            }
        }

        binding.tvTitle.text = job.getfTitle()
        myUserBusiness = userBusinessRepository.findUserBusiness(
            myPref.getString("UserUUID", "")!!, job.uuid_tBusiness
        )!!
    }

    internal fun downloadOrOpenMedia(
        media: JobTodoMedia,
        isTodoEdit: Boolean,
        taskTitle: String,
        option: String,
        fileType: String
    ) {
        try {
            if (media.mediaUrl.startsWith("http")) {
                var localFile: File? =
                    VideoDownloadManager.getInstance(this).getVideoFile(media.uuid)

                if (localFile != null && localFile.exists()) {
                    val fileUri: Uri? = FileProvider.getUriForFile(this, packageName, localFile)
                    shareFile(fileUri!!)
                } else {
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
                    shareFile(if (fileUri.scheme == "file") FileProvider.getUriForFile(this, packageName, File(fileUri.path!!)) else fileUri)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DialogUtils.showHtmlDialog(
                this, getString(R.string.e_unknown)
            )
        }
    }

    /**
     * Returns false and shows a dialog when a mandatory item in an active section is not done.
     * Otherwise it returns true, also when there are no mandatory items or rvChecklist has no
     * adapter yet, in which case nothing is checked.
     */
    private fun canAddSignature(): Boolean {
        var todoList = jobTodoRepository.getJobTodos(job.uuid)
        var hasMandatory = false
        var mandatoryTodoUnCompleted = false
        var skip = false

        if (binding.rvChecklist.adapter != null) {
            for (todo in todoList) {
                // a section marked as not applicable skips its items until the next section
                if (todo.itemType == 1) {
                    // Any other section row turns counting back on. Example: with section A (N/A
                    // on, value 0) and section B (normal), an undone mandatory item under A is
                    // ignored and one under B blocks signing.
                    if (!(todo.isSectionNAEnabled && todo.sectionNAValue == 0)) {
                        if (todo.isSectionNAEnabled) {
                            skip = todo.sectionNAValue == 0
                        } else {
                            skip = false
                        }
                    } else skip = true
                }

                if (!skip) {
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

    /**
     * Starts ImageEditActivity for an image uri and an optional video uri. The result comes back
     * under groupRequestCode and is passed on to SelectGroupActivity.
     */
    internal fun openImageEditor(imageUrl: String, videoUrl: String, taskTitle: String?) {
        hasGroupResult = true
        val intent: Intent = Intent(this, ImageEditActivity::class.java).apply {
            putExtra("ImageURI", "" + imageUrl)
            putExtra("Video", videoUrl)
            putExtra("isNewJob", true)
            if (taskTitle != null) {
                putExtra("taskTitle", taskTitle)
            }
        }
        startActivityForResult(intent, groupRequestCode)
    }

    /**
     * Consumes touches outside the popup by closing it, and leaves other touches to the popup.
     */
    private fun dismissOnOutsideTouch(checklistPopupWindow: PopupWindow, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            checklistPopupWindow.dismiss()
            return true
        }
        return false
    }

    /**
     * Download: videos go through downloadOrOpenVideo, other media through the storage permission
     * and MediaSaveCallback. The popup closes either way.
     */
    private fun onMediaDownloadClick(
        media: JobTodoMedia,
        taskTitle: String,
        checklistPopupWindow: PopupWindow
    ) {
        if (media.type.equals("Video", true)) {
            downloadOrOpenVideo(media, "Download", false, taskTitle)
        } else {
            requestStorageAndShare(media, "Download", false, taskTitle)
        }
        checklistPopupWindow.dismiss()
    }

    private fun refreshChecklist(updateCompletionStats: Boolean = false) {

        var todoList = jobTodoRepository.getJobTodos(job.uuid)
        this.todoList = todoList as ArrayList<JobTodo>
        checklistAdapter = TodoExpandableList(this.todoList)

        inactiveStatusUuid =
            AppDataBase.getOrCreate(this).statusLookupDao.findUuidByName("Inactive")

        val dao1 = AppDataBase.getOrCreate(this).statusDao
        // Statuses come from the business stored in preferences, not from the job.
        statuses = dao1.findActiveByJob(myPref.getString("BusinessUUID", "")!!)


        updateAdminFlag()
        updateProgressPercent()
        refreshJobState()
        refreshChatHeader()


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

        if (isAssetBusiness) {
            showSignatureArea()
        }

        updateCompletionStats()
        scheduleSectionUpdate()
    }

    /**
     * Share: videos go through downloadOrOpenMedia with action "Share", other media through the
     * storage permission; the popup closes either way.
     */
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

    /**
     * Remote media is first downloaded with openEditor true: videos through downloadOrOpenVideo,
     * others through the storage path. A local video opens the editor with its thumbnail as the
     * image; a local image opens it with the media url alone.
     */
    private fun onMediaEditClick(
        checklistPopupWindow: PopupWindow,
        todo: JobTodo,
        noteItemPosition: Int,
        taskTitle: String
    ) {
        checklistPopupWindow.dismiss()
        if (todo.jobToDoMedias[noteItemPosition].mediaUrl.startsWith("http")) {
            if (todo.jobToDoMedias[noteItemPosition].type.equals("Video", true)) {
                downloadOrOpenVideo(todo.jobToDoMedias[noteItemPosition], "Download", true, taskTitle)
            } else {
                requestStorageAndShare(todo.jobToDoMedias[noteItemPosition], "Download", true, taskTitle)
            }
        } else if (todo.jobToDoMedias[noteItemPosition].type.equals("Video", true)) {
            openImageEditor(
                todo.jobToDoMedias[noteItemPosition].thumbUrl,
                todo.jobToDoMedias[noteItemPosition].mediaUrl,
                taskTitle
            )
        } else {
            openImageEditor(todo.jobToDoMedias[noteItemPosition].mediaUrl, "", taskTitle)
        }
    }

    /**
     * Gives the current checklistAdapter to the adapter, if the adapter exists.
     */
    private fun refreshAdapterData() {
        if (::adapter.isInitialized) {
            adapter.setChecklistData(checklistAdapter)
        }
    }

    private fun onMediaDeleteClick(
        checklistPopupWindow: PopupWindow,
        media: JobTodoMedia,
        todo: JobTodo,
        noteItemPosition: Int
    ) {
        checklistPopupWindow.dismiss()
        media.isDeleted = true
        media.setModifiedTs(System.currentTimeMillis())
        media.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
        media.setSyncStatus(ConstantData.NOT_SYNCED)
        AppDataBase.getInstance().jobTodoMediaDao.update(media)
        todo.jobToDoMedias.removeAt(noteItemPosition)
        todoList.clear()
        todoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>
        checklistAdapter = TodoExpandableList(todoList)
        Handler().postDelayed({
            if (::adapter.isInitialized) {
                adapter.setChecklistData(checklistAdapter)
            }
        }, 500L)
    }

    /**
     * Registers once per activity for BROADCAST_BUSINESS; later calls from onResume find
     * dataReceiver set and do nothing. Only type 115 messages for this job's uuid reload the job.
     */
    private fun registerNotificationReceiver() {

        if (dataReceiver == null) {

            val viewItem: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {

                    try {

                        val msg: String? = intent.getStringExtra("data")
                        // Missing or malformed data throws and ends in the catch.
                        val `object` = JSONObject(msg)

                        val type = `object`.getInt("type")

                        when (type) {
                            // notification about a job; refresh only when it is this one
                            115 -> {

                                val uuid_tJob = `object`.getString("uuid_tJob")
                                if (job.uuid == uuid_tJob) {
                                    refreshJobState()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            dataReceiver = viewItem
            val messageFilter = IntentFilter(ConstantData.BROADCAST_BUSINESS)
            val manager = LocalBroadcastManager.getInstance(this)
            manager.registerReceiver(viewItem, messageFilter)
        }
    }

      private lateinit var jobFCMReceiver: JobUpdateReceiver
    /**
     * Shows the signed-off layout with the latest status chat's file as its image, and clicks the
     * expand button when the details are collapsed. Without such a chat, it shows the no-sign-off
     * layout instead. It ends with updateSignOffLabel.
     */
    private fun refreshChatHeader() {
        binding.layoutSignedOff.visibility = View.VISIBLE
        binding.layoutSignOffEdit.visibility = View.GONE
        binding.layoutNoSignOff.visibility = View.GONE
        if (syleDorRepository.findLatestStatusChat(job.uuid) != null) {
            ImageHelper.loadNoImage(
                binding.ivSignOff,
                syleDorRepository.findLatestStatusChat(job.uuid)!!.fileUrl
            )

            if (binding.layoutSignOffDetails.visibility == View.GONE) {
                binding.btnExpandSignOff.performClick()
            }
        } else {
            binding.layoutNoSignOff.visibility = View.VISIBLE
        }

        //signoff
        updateSignOffLabel()
    }

    /**
     * Registers dataReceiver2 for BROADCAST_JOB; a registration error is printed.
     */
    private fun registerJobReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(
              dataReceiver2,
                IntentFilter(ConstantData.BROADCAST_JOB)
            )

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rounds to the nearest Int, with ties going up: 66.67 gives 67 and 12.5 gives 13.
     */
    private fun roundValue(total_width: Double): Int {
        return total_width.roundToInt()
    }

    /**
     * Builds a storage PermissionRequester with code 105 and hands it a MediaSaveCallback. The
     * callback holds the media, the action ("Download" or "Share") passed as filename, this
     * activity, the editor flag passed as isGalleryConsent and the task title passed as path.
     */
    private fun requestStorageAndShare(
        onlineJobTodoMedia: JobTodoMedia,
        filename: String,
        isGalleryConsent: Boolean,
        path: String
    ) {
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

    /**
     * Stops foreground dispatch. It is called from onPause, since Android requires foreground
     * dispatch to be turned off before the activity leaves the foreground.
     */
    fun disableNfcDispatch(activity: Activity?, nfcAdapter: NfcAdapter?) {
        //stop receiving any nfc intent
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity)
        }
    }

    fun logTodoAction(type: Int, todo: JobTodo) {
        val timestampMillis = System.currentTimeMillis()
        val chat: SyleDor? = when(type) {

            10 -> SyleDor(BaseActivity.generateUuid(), job.uuid, myUserBusiness.uuid, myUserBusiness.name,
                "10", "<b>${myUserBusiness.name}</b> created Checklist '${todo.name}'", "", "", true,
                timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                myPref.getString("BusinessUUID", "")).apply {
                isNfcEnabled = todo.isNfcEnabled
                isTimeEnabled = todo.isTimeWindowEnabled
                nfcSerial = todo.nfcSerial
                startTime = todo.timeWindowStartTs
                endTime = todo.timeWindowEndTs
                this.isMandatoryTodo = todo.isMandatory
                this.isRadioEnable = todo.isRadioEnable
                this.isNotesEnable = todo.isNotesEnable
            }

            11 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "11",
                "<b>${myUserBusiness.name}</b> checked '${todo.name}'",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                myPref.getString("BusinessUUID", "")).apply {
                isNfcScanned = todo.isNfcScanned
             // Type 11 also starts the checklist-complete check, from inside apply, before the row
             // is stored.
             checkAndSendChecklistCompleteNotification()
            }


            // Type 35 stores code "27", the same code as type 27, and also copies the section N/A
            // flag.
            35 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "27",
                "<b>${myUserBusiness.name}</b> edited Checklist '${todo.name}'",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                myPref.getString("BusinessUUID", "")).apply {
                isNfcEnabled = todo.isNfcEnabled
                isTimeEnabled = todo.isTimeWindowEnabled
                nfcSerial = todo.nfcSerial
                startTime = todo.timeWindowStartTs
                endTime = todo.timeWindowEndTs
                this.isMandatoryTodo = todo.isMandatory
                this.isRadioEnable = todo.isRadioEnable
                this.isNotesEnable = todo.isNotesEnable
                isSectionNaEnable = todo.isSectionNAEnabled

            }

            26 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "26",
                "<b>${myUserBusiness.name}</b> deleted Checklist '${todo.name}'",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                myPref.getString("BusinessUUID", ""))

            12 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "12",
                "<b>${myUserBusiness.name}</b> unchecked '${todo.name}'",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                myPref.getString("BusinessUUID", "")).apply {
                // An unchecked row always records the item as not scanned.
                isNfcScanned = false
            }

            41 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "41",
                "<b>${myUserBusiness.name}</b> unchecked All checklist items ",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                myPref.getString("BusinessUUID", ""))



            27 -> SyleDor(BaseActivity.generateUuid(), job.uuid,
                myUserBusiness.uuid, myUserBusiness.name, "27",
                "<b>${myUserBusiness.name}</b> edited Checklist name to '${todo.name}'",
                "", "", true, timestampMillis, false, timestampMillis, timestampMillis,
                myPref.getString("UserUUID", ""),
                myPref.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                myPref.getString("BusinessUUID", "")).apply {
                isNfcEnabled = todo.isNfcEnabled
                isTimeEnabled = todo.isTimeWindowEnabled
                nfcSerial = todo.nfcSerial
                startTime = todo.timeWindowStartTs
                endTime = todo.timeWindowEndTs
                this.isMandatoryTodo = todo.isMandatory
                this.isRadioEnable = todo.isRadioEnable
                this.isNotesEnable = todo.isNotesEnable
                isSectionNaEnable = todo.isSectionNAEnabled
            }


            else -> {
                null
            }
        }
        val count: Long = job.anyModifiedTs
        // anyModifiedTs only moves forward before the job is saved.
        if (count < chat!!.modifiedTs) {
          job.anyModifiedTs=chat.modifiedTs

        }
        val jobDao: JobDao = AppDataBase.getInstance().jobDao()
        jobDao.replaceJob(job)
        JobNotifier.getInstance().notifyChatMessage(this, chat, todo.name +","+todo.uuid)
        AppDataBase.getInstance().syleDorDao().insert(chat)
        chatList.add(chat)
        broadcastJobUpdate(true)

    }

    lateinit var itemManager: RecyclerViewDragDropManager


    private lateinit var statusRepository: StatusRepository
    /**
     * Counts the same way as updateProgressPercent, but only while rvAllTask has an adapter.
     * Afterwards it may trigger sign-off at 100% and recomputes stats instead of the sign-off
     * label. applyAutoChecklistStatus calls it just before testing for 100%.
     */
    fun refreshProgress() {
        val all = AppDataBase.getInstance().jobTodoDao()
            .findByJob(job.uuid) as ArrayList<JobTodo>

        if (binding.rvAllTask.adapter != null) {
            var doneItems = 0
            var totalItems = 0.0
            var inNaSection = false

            for (todo in all) {
                when (todo.itemType) {
                    1 -> { // section
                        inNaSection = todo.isSectionNAEnabled && todo.sectionNAValue == 0
                    }
                    0 -> { // task
                        if (!inNaSection) {
                            totalItems++
                            if (todo.isDone) doneItems++
                        }
                    }
                }
            }

            if (doneItems > 0) {
                binding.tvProgressPercent.text = (roundValue((doneItems * 100 / totalItems)).toString() + "%")
            } else {
                binding.tvProgressPercent.text = "0%"
            }

        }
        // At 100%, with the sign-off button shown and nothing signed yet, the button is clicked in
        // code.
        if (binding.tvProgressPercent.text.toString() == "100%" && binding.btnSignOff.visibility == View.VISIBLE && binding.layoutSignedOff.visibility == View.GONE) {
            binding.btnSignOff.performClick()
        }
        updateCompletionStats()
    }
    fun saveTodoNote(todo: JobTodo) {
        todo.setSyncStatus(ConstantData.NOT_SYNCED)
        todo.setModifiedTs(System.currentTimeMillis())
        todo.uuid_tUser_ModifiedBy=(myPref.getString("UserUUID", ""))
        adapter.pendingNotes[todo.uuid] = todo
        jobTodoRepository.updateJobTodoSync(todo)

        JobNotifier.getInstance().notifyTodoUpdated(this, todo, myPref.getString("BusinessUUID",""));

        updateCompletionStats()
    }

    fun deleteTodo(jobTodo : JobTodo)
    {
        jobTodoRepository.updateJobTodoSection(jobTodo)

        updateProgressPercent()
        JobNotifier.getInstance().notifyTodoUpdated(this, jobTodo, myPref.getString("BusinessUUID",""));

        binding.rvAllTask.post{
            reloadTodos()
        }


    }
    fun saveTodo(todo: JobTodo) {
        todo.setSyncStatus(ConstantData.NOT_SYNCED)
        todo.setModifiedTs(System.currentTimeMillis())
        todo.uuid_tUser_ModifiedBy=(myPref.getString("UserUUID", ""))
        jobTodoRepository.updateJobTodoStar(todo)
        adapter.pendingNotes[todo.uuid] = todo
        JobNotifier.getInstance().notifyTodoUpdated(this, todo, myPref.getString("BusinessUUID",""));
    }

    /**
     * Marks the job created, once. It is skipped when the job is already created, and while the
     * business requires tags and the job has none. It then saves the job unsynced, optionally
     * notifies, and marks the first history row and every job user unsynced, notifying for each.
     * The settings row for the stored business and at least one history row must exist.
     */
    fun createJobIfReady(shouldNotify: Boolean) {

        if (job.isCreated) return

        val db = AppDataBase.getInstance()
        val tagList = AppDataBase.getOrCreate(this).jobTagDao().findByJob(job.uuid)
        val bus = AppDataBase.getOrCreate(this).settingsBusinessDao().findByBusiness(myPref.getString("BusinessUUID", "")!!)!!

        if(bus.isfTagRequired() && tagList.size==0) return

        job.setCreated(true)
        job.setSyncStatus(ConstantData.NOT_SYNCED)
        db.jobDao().replaceJob(job)

        if (shouldNotify)
           JobNotifier.getInstance().notifyJobUpdated(this, job);

        // Mark SyleDor as synced
        val chat = syleDorRepository.getSyleDorHistory(job.uuid)[0]
        // Sets NOT_SYNCED on the first row that getSyleDorHistory returns.
        chat.setSyncStatus(ConstantData.NOT_SYNCED)
        db.syleDorDao().update(chat)

        JobNotifier.getInstance().notifyChatMessage(this, chat, "");

        // Mark all JobUsers as synced
        val userList = db.jobUserDao().findByJob(job.uuid)
        if (userList != null && userList.size > 0) {
            for (jobUser in userList) {
                jobUser.setSyncStatus(ConstantData.NOT_SYNCED)
                JobNotifier.getInstance().notifyJobUserChanged(this, jobUser);
            }
            db.jobUserDao().saveAll(userList as ArrayList<JobUser>)
        }
    }

    /**
     * Records that camera permission was asked, then requests camera, storage and audio with code
     * 101. On a grant it moves to location: on M and later only when fine location is already
     * granted, otherwise straight to the camera. A denial still opens the camera, and
     * never-ask-again shows a settings dialog.
     */
    fun requestCameraPermissions(
        clientPlus: String?,
        address_Job: String?
    ) {
        val editor = myPref.edit()
        editor.putBoolean("is_asked_camera_permission", true)
        editor.apply()

        permissionHelper = PermissionRequester(
            this@ViewCheckListActivity,
            arrayOf(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO),
            101,
            getString(R.string.message_create_job_camera_permission),
            true
        )

        permissionHelper.request(object : PermissionRequester.PermissionCallback {

            override fun onGranted() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission( android.Manifest.permission.ACCESS_FINE_LOCATION)
                        ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        fetchCurrentLocation(clientPlus, address_Job)
                    } else {
                        openCameraForNewJob(clientPlus, address_Job)
                    }
                } else {
                    fetchCurrentLocation(clientPlus, address_Job)
                }
            }

            override fun onDenied() {
                openCameraForNewJob(clientPlus, address_Job)
            }

            override fun onNeverAskAgain() {
                permissionHelper.showSettingsDialog(
                        getString(R.string.setting_create_job_camera_permission),
                        getString(R.string.allow_permission_toast_message))
            }
        })

    }

    /**
     * Tries to get a location before opening the camera for a new task. In airplane mode it shows
     * a notice and opens the camera from it. Otherwise it checks location settings and, on
     * success, asks for one fix with a timeout. The fix itself is only logged.
     */
    fun fetchCurrentLocation(clientPlus: String?, address_Job: String?) {
        if (NetworkHelper.isAirplaneModeOn(getSelf())) {
            DialogUtils.showCancelableDialog(getSelf(), "", getString(R.string.looks_like_gps_is_not_available_we_will_use_the_last_known_gps_location_for_this_new_task_you_may_wish_to_manually_alter_this_location_later)
            ) { dialogInterface: DialogInterface, which: Int -> openCameraForNewJob(clientPlus, address_Job) }
        } else {
            activityResultHandler?.checkLocationSettings(object : LocationSettingsHelper.SettingsListener {
                private var isLocationReceived = false
                override fun onSuccess() {
                    networkHelper.show(getString(R.string.fetching_location))
                    isLocationReceived = false
                    val handler = Handler()
                    // Falls back to the last known location if no fix arrives in time
                    val timeoutRunnable = Runnable {
                        if (!isLocationReceived) {
                            networkHelper.hide()
                            isLocationReceived = true
                            DialogUtils.showCancelableDialog(getSelf(), "", getString(R.string.looks_like_gps_is_not_available_we_will_use_the_last_known_gps_location_for_this_new_task_you_may_wish_to_manually_alter_this_location_later)
                            ) { dialogInterface: DialogInterface, which: Int -> openCameraForNewJob(clientPlus, address_Job) }
                        }
                    }
                    // The timeout is 15000 ms. Whichever of the timeout or the fix comes first
                    // opens the camera, and isLocationReceived makes the other one do nothing; a
                    // fix after the timeout is ignored.
                    handler.postDelayed(timeoutRunnable, 15000)
                    val fusedLocationProvider = SmartLocation.with(this@ViewCheckListActivity)

                    fusedLocationProvider.location().oneFix().start { location: Location? ->
                        if (!isLocationReceived) {
                            handler.removeCallbacks(timeoutRunnable)
                            networkHelper.hide()
                            isLocationReceived = true
                            DebugLog.logError("onLocationUpdated: " + (if (location == null) "null" else location.latitude.toString() + ":" + location.longitude))
                            openCameraForNewJob(clientPlus, address_Job)
                        }
                    }
                }
                override fun onFailure() {
                    openCameraForNewJob(clientPlus, address_Job)
                }
            })
        }
    }

    fun updateProgressPercent() {

        val all = AppDataBase.getInstance().jobTodoDao()
            .findByJob(job.uuid) as ArrayList<JobTodo>

        var doneItems = 0
        var totalItems = 0.0
        var inNaSection = false

        for (todo in all) {
            when (todo.itemType) {
                1 -> { // section
                    inNaSection = todo.isSectionNAEnabled && todo.sectionNAValue == 0
                }
                0 -> { // task
                    if (!inNaSection) {
                        totalItems++
                        if (todo.isDone) doneItems++
                    }
                }
            }
        }

        if (doneItems > 0) {
            binding.tvProgressPercent.text = (roundValue((doneItems * 100 / totalItems)).toString() + "%")
        } else {
            binding.tvProgressPercent.text = "0%"
        }

        if (binding.tvProgressPercent.text.toString() == "100%" && binding.btnSignOff.visibility == View.VISIBLE &&binding.layoutSignedOff.visibility == View.GONE) {
            binding.btnSignOff.performClick()
        }
        updateSignOffLabel()
    }

    /**
     * Like saveTodoNote, but recomputes stats only while the completion stats layout is visible.
     */
    fun updateTodoAndRefresh(todo: JobTodo) {

        todo.setSyncStatus(ConstantData.NOT_SYNCED)
        todo.setModifiedTs(System.currentTimeMillis())
        todo.uuid_tUser_ModifiedBy=(myPref.getString("UserUUID", ""))
        jobTodoRepository.updateJobTodoSync(todo)

        adapter.pendingNotes[todo.uuid] = todo
        JobNotifier.getInstance().notifyTodoUpdated(this, todo, myPref.getString("BusinessUUID",""));
        if (binding.layoutCompletionStats.visibility == View.VISIBLE) updateCompletionStats()
    }
    fun sendTodoUpdate(todo: JobTodo) {
        JobNotifier.getInstance().notifyTodoUpdated(this, todo, myPref.getString("BusinessUUID",""));
    }

    /**
     * Location permission comes first, and camera permissions follow whatever the user answers.
     */
    fun requestLocationPermission(clientPlus: String?, address_Job: String?) {
        permissionHelper = PermissionRequester(
            this,
            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
            100,
            getString(R.string.message_location_permission),
            false
        )

        permissionHelper.request(object : PermissionRequester.PermissionCallback {
            override fun onGranted() {
                requestCameraPermissions(clientPlus, address_Job)
            }

            override fun onDenied() {
                requestCameraPermissions(clientPlus, address_Job)
            }

            override fun onNeverAskAgain() {
                // If GPS permission cancelled, proceed with camera
                requestCameraPermissions(clientPlus, address_Job)
            }
        })
    }
    /**
     * Applies the business's automatic colour rules, each enabled by a value of 1. Auto yellow
     * turns a Red job Amber when no amber history row exists yet; a paywall hit stops the whole
     * method. Auto green, when no green history row exists, recomputes progress and posts
     * applyStatusRules.
     */
    fun applyAutoChecklistStatus() {
        val bDao = AppDataBase.getOrCreate(this).settingsBusinessDao()
        val business = bDao.findByBusiness(myPref.getString("BusinessUUID","")!!)!!
        var isAutoYellowSuccess = false

        val autoGreen = business.autoGreenWhenChecklistCompleted
        val autoYellow = business.autoYellowOnChecklistCheck
        if (autoGreen==1||autoYellow==1) {

            if(autoYellow==1)
            {
                val progressText = binding.tvProgressPercent.text
                // Auto yellow applies only while the label reads exactly "0%".
                if (progressText.equals("0%")) {

                    if(!syleDorRepository.hasAmberStatus(job.uuid,job.uuid_tBusiness))
                    {
                        if (statuses.isNotEmpty()) {
                            for (s in statuses) {
                                if (s.getName().equals("Red") && s.uuid==job.uuid_tStatus) {
                                    // --- Check parent before Yellow ---
                                    val parentUuid = setCameraPending!!.selectedParentUuid
                                    val parent = AppDataBase.getOrCreate(this).parentDao().findByUuid(parentUuid)

                                    // Same parent rule as applyStatusRules: types "0" and "churn"
                                    // face the paywall, and the parent must exist.
                                    if (parent != null && parent.getfCustomerType().equals("0", true) || parent!!.getfCustomerType().equals("churn", true)) {
                                        val uuid = myPref.getString("UserUUID", "")!!

                                        val billingGuard = PurchaseChecker.initialize()
                                        if (billingGuard.shouldShowOffer(parent, uuid, this)) {
                                            TaskLimitDialog(this, supportFragmentManager).show()
                                            return  // Stop here
                                        }
                                    }

                                    changeTaskColour("Amber")
                                    isAutoYellowSuccess = true
                                }
                            }
                        }
                    }
                }
            }



            if (autoGreen==1) {
                if(!syleDorRepository.hasGreenStatus(job.uuid,job.uuid_tBusiness)){
                    refreshProgress()

                    // applyStatusRules runs later from the label's message queue, with the flag
                    // from this pass.
                    binding.tvProgressPercent.post { applyStatusRules(this, isAutoYellowSuccess) }
                }


            }
        }
    }
    /**
     * When true, the media popup hides its new-task entry regardless of permissions.
     */
    private var hideNewTaskMenu = false
    // RecyclerView item Views
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    lateinit var mWrappedAdapter: RecyclerView.Adapter<*>
    /**
     * Created in setupRecyclerView; expandableItemManager fails before that.
     */
    lateinit var mRecyclerViewExpandableItemManager: RecyclerViewExpandableItemManager
    lateinit var mRecyclerViewDragDropManager: RecyclerViewDragDropManager
    lateinit var mRecyclerViewTouchActionGuardManager: RecyclerViewTouchActionGuardManager

    private val imageRequestCode: Int = 100
    private val checkListRequestCode: Int = checklistRequestCode
    /**
     * Runs once the base class has a binding: listeners, repositories, views (which load job),
     * then a full refresh that may open the editor for an empty checklist, the view model, and a
     * server read when online. initViews must come before refreshChecklist, which needs job and
     * myUserBusiness.
     */
    override fun onBindingCreated() {
        super.onBindingCreated()
        val viewDataBinding: ViewDataBinding = getBinding()
        binding = viewDataBinding as DashboardBaseBinding
        bindClickListeners()
        initRepositories()
        initViews()
        refreshChecklist(true)
        readDataViewModel = ViewModelProvider(this).get(ReadDataViewModel::class.java)
        if (NetworkHelper.isNetworkAvailable(this)) {
            loadTableData()
        }
    }

    fun getGroupRequestCode(): Int {
        return groupRequestCode
    }

    /** Get the signature area visibility from the binding. */
    fun getSignatureVisibility(): Int {
        return binding.llLastSignedSignature.visibility
    }

    /**
     * Only expansions scroll the group into view; collapses are ignored here and in
     * onGroupCollapse.
     */
    override fun onGroupExpand(groupPosition: Int, expand: Boolean, v: Any?) {
        if (expand) {
            updateItemDecoration(groupPosition)
        }
    }

    /**
     * Whether the current user may create a new task for this job's business.
     */
    fun canCreateNewTask(): Boolean {
        // Same rules as updateCreateNewVisibility, except that the onboarding uuid is compared
        // with onboardUuid instead of userParentUuid.
        val business = userBusinessRepository.getUserBusinessForUser(
            myPref.getString("UserUUID", "")!!,
            job.uuid_tBusiness
        )
        // a user onboarded under the given onboarding uuid is not allowed
        return business != null &&
                (if (!TextUtils.isEmpty(onboardUuid)) !business.uuid_tOnboard.equals(onboardUuid, ignoreCase = true) else true) &&
                (business.isPerJobCreateNew || allowCreateNewTask)
    }

    fun updateButtonVisibility() {
        if (todoList.size > 0) {
            binding.checklistHeaderView.visibility = View.VISIBLE
            binding.checklistRecyclerView.visibility = View.VISIBLE
            binding.checklistFooterView.visibility = View.VISIBLE

        } else {
            binding.checklistHeaderView.visibility = View.GONE
            binding.checklistRecyclerView.visibility = View.GONE
            binding.checklistFooterView.visibility = View.GONE
        }
    }

    /**
     * Enable NFC foreground dispatch
     */
    fun enableNfcForegroundDispatch(activity: Activity, nfcAdapter: NfcAdapter?) {
        val intent = Intent(activity.applicationContext, activity.javaClass)
        // SINGLE_TOP sends tag intents to this instance through onNewIntent instead of starting a
        // new one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                activity.applicationContext,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                activity.applicationContext,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        val filters = arrayOf<IntentFilter>()
        // Each inner array is one tech set, so a tag that supports Ndef or NdefFormatable matches.
        val techList = arrayOf(
            arrayOf(Ndef::class.java.name),
            arrayOf(NdefFormatable::class.java.name)
        )
        nfcAdapter?.enableForegroundDispatch(activity, pendingIntent, filters, techList)
    }

    /**
     * Shows the options popup (download, share, new task, delete) for a todo's media item.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showImageOptionsPopup(
        view: View?,
        p: Point,
        taskTitle: String,
        taskImage: String,
        mediaPosition: Int,
        groupPosition: Int,
        childPosition: Int
    ) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.pop_up_checklist_image, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Outside touches close the popup through dismissOnOutsideTouch.
        popupWindow.setTouchInterceptor { v, event -> dismissOnOutsideTouch(popupWindow, event) }
        popupWindow.isOutsideTouchable = true
        val menuDownload = popupView.findViewById<LinearLayout>(R.id.menu_download)!!
        val menuShare = popupView.findViewById<LinearLayout>(R.id.menu_share)!!
        val menuNewTask = popupView.findViewById<LinearLayout>(R.id.menu_add_new_task)!!
        val menuDelete = popupView.findViewById<LinearLayout>(R.id.menu_delete)!!
        // The new-task entry follows updateCreateNewVisibility, and hideNewTaskMenu can hide it
        // afterwards.
        updateCreateNewVisibility(menuNewTask)
        val todo = checklistAdapter?.getChild(groupPosition, childPosition)?.todo
        val medias = todo?.jobToDoMedias
        val media = medias!![mediaPosition]
        if (hideNewTaskMenu) {
            menuNewTask.visibility = View.GONE
        }
        menuDownload.setOnClickListener { onMediaDownloadClick(media, taskTitle, popupWindow) }
        menuShare.setOnClickListener { onMediaShareClick(media, taskTitle, popupWindow) }
        menuNewTask.setOnClickListener { onMediaEditClick(popupWindow, todo, mediaPosition, taskTitle) }
        menuDelete.setOnClickListener { onMediaDeleteClick(popupWindow, media, todo, mediaPosition) }
        // Gravity 0 places the popup at absolute offsets: 20 px left of and 50 px below the touch
        // point p.
        popupWindow.showAtLocation(popupView, 0, p.x - 20, p.y + 50)
    }

    /**
     * Inflates the layout, creates the repositories and the list, then creates and registers the
     * job receiver and the business receiver and gets the NFC adapter. dataReceiver2 must exist
     * before registerJobReceiver runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(
            R.layout.activity_view_checklist
        )
        initRepositories()
        setupRecyclerView(savedInstanceState)
        dataReceiver2 = JobUpdateReceiver()
        registerJobReceiver()
        registerNotificationReceiver()
        initNfcAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only receivers that were created.
        if (this::dataReceiver2.isInitialized) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver2)
        }
        if (dataReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver!!)
        }
    }

    /**
     * Lifecycle callback.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // Every new intent is treated as a possible NFC tag.
            handleNfcIntent(intent)
        }
    }

    /**
     * Lifecycle callback.
     */
    override fun onPause() {
        // Writes queued notes, announces possible new tasks and turns off NFC foreground dispatch,
        // pairing with the enable in onResume.
        super.onPause()
        flushPendingNotes()
        notifyChecklistAddTask()
        nfcAdapter?.let { disableNfcDispatch(this, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The location helper sees every result first; then the request code picks one branch.
        activityResultHandler?.onActivityResult(requestCode, resultCode, data)

        var mediaType = "Image"
        if (requestCode == imageRequestCode) {
            try {
                val pictureUri = Uri.parse(data!!.extras!!.getString("Image"))
                val mediaUri: Uri
                // With is_video 1, the picture stays as the thumbnail and the video uri becomes
                // the media.
                if (data.extras!!.getInt("is_video") == 1) {
                    mediaUri = Uri.parse(data.extras!!.getString("Video"))
                    mediaType = "Video"
                } else {
                    mediaUri = pictureUri
                }
                val mediaUuid = BaseActivity.generateUuid()
                val todoMediaModel = Image(
                    mediaUuid,
                    mediaUri.toString(),
                    "ToDoMedia$mediaType",
                    "",
                    myPref.getString("UserUUID", ""),
                    job.uuid,
                    ConstantData.NOT_SYNCED
                )
                AppDataBase.getInstance().imageDao().insert(todoMediaModel)
                val holder =
                    checklistAdapter?.getChild(groupIndex, childIndex)
                val todo =
                    jobTodoRepository.getJobTodo(holder?.todo?.uuid!!)
                // Media rows are created with SYNC_COMPLETE here.
                val media = JobTodoMedia(
                    mediaUuid,
                    todo?.uuid,
                    job.uuid,
                    job.uuid_tBusiness,
                    mediaType,
                    mediaUri.toString(),
                    pictureUri.toString(),
                    false,
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    myPref.getString("UserUUID", ""),
                    myPref.getString("UserUUID", ""),
                    ConstantData.SYNC_COMPLETE
                )
                AppDataBase.getInstance().jobTodoMediaDao().insert(media)
                todo?.jobToDoMedias?.add(media)
                val isDownloadEnabled = todo?.isDone!!
                if (!isDownloadEnabled) {
                    // mark the todo as completed with that media
                    if (todo!!.isNfcEnabled && !settingsBusiness!!.isAllowToDoNfcManual) {
                        DialogUtils.showHtmlDialog(
                            this,
                            getString(R.string.message_manual_nfc_check)
                        )
                    } else {
                        todo.isDone = true
                        todo.syncStatus = ConstantData.NOT_SYNCED
                        todo.modifiedTs = System.currentTimeMillis()
                        todo.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                        jobTodoRepository.saveJobTodo(todo)
                        logTodoAction(11, todo)
                    }
                }
                // The adapter is updated twice: now with the replaced child, then 500 ms later
                // with a full reload.
                checklistAdapter?.replaceChild(todo, groupIndex, childIndex)
                refreshAdapterData()
                todoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>
                checklistAdapter = TodoExpandableList(
                    todoList
                )
                Handler().postDelayed({ refreshChecklistView() }, 500)
                updateCompletionStats()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == groupRequestCode) {
            // Editor result: the image, the name, large_text and Video (both default "") go to
            // SelectGroupActivity.
            if (data != null) {
                try {
                    hasGroupResult = true
                    val image = data.extras!!.getString("Image")
                    val name = data.extras!!.getString("job_name")
                    val text =
                        if (data.extras!!.containsKey(
                                "large_text"
                            )
                        ) data.extras!!.getString(
                            "large_text"
                        ) else ""
                    var video: String? =
                        ""
                    if (data.extras!!.containsKey("Video")) {
                        video =
                            data.extras!!.getString("Video")
                    }
                    SelectGroupActivity.launch(
                        this,
                        name,
                        text,
                        image,
                        video,
                        true,
                        true
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestCode == checkListRequestCode) {
            // New-task result: shows the business name, stores the job's business as current, and
            // reloads the job when the returned name matches that business.
            if (data != null) {
                val businessName = data.extras!!.getString("BusinessName")
                if (!TextUtils.isEmpty(businessName)) {
                    MessageHelper.getInstance().showCustomSnackbar(
                        this@ViewCheckListActivity, getString(
                            R.string.new_task_added_to_group_s,
                            businessName
                        ), binding.rootLayout
                    )
                }
                val editor = myPref.edit()
                editor.putString("BusinessUUID", job.uuid_tBusiness)
                editor.apply()
                val business = AppDataBase.getInstance(this).businessDao().findByUuid(job.uuid_tBusiness)
                if (business != null) {
                    if (!TextUtils.isEmpty(businessName) && business.name.equals(
                            businessName,
                            ignoreCase = true
                        )
                    ) {
                        refreshJobState()
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Returned chat rows are appended to chatList, then the list and its adapter are
            // rebuilt from scratch.
            if (data != null)
                chatList.addAll(data.extras?.getSerializable("chatlist") as ArrayList<SyleDor>)

            todoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>
            checklistAdapter = TodoExpandableList(
                todoList
            )
            setupRecyclerView(null)
            // setupRecyclerView replaced mAdapter, so the new instance is given job again.
            mAdapter.setJob(job)
            refreshChatHeader()
            binding.progressView.visibility = View.GONE
            refreshJobState()
            // The extra full reload is skipped when hasPendingChanges is true.
            if (!hasPendingChanges) {
                refreshChecklist()
            }
            updateCompletionStats()
            if (binding.llLastSignedSignature.visibility == View.VISIBLE) {
                Log.e("llLastSignedSignature", "Visible")
            } else {
                Log.e("llLastSignedSignature", "Gone")
            }
        }

    }

    override fun onBackPressed() {
        flushPendingNotes()
        // Notes are flushed before the result is set. The result carries chatList under "chatlist"
        // with RESULT_OK.
        val returnIntent = Intent()
        returnIntent.putExtra("chatlist", chatList)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
        super.onBackPressed()
    }
    private var showTaskComments = false
    private var showTaskImages = false
    private val cameraRequestCode: Int = 102
    private lateinit var locationSettingsHelper: LocationSettingsHelper
    private var todoPosition: Int = 0
    private var sectionPosition: Int = 0

    // Handle result from permission request
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Every result goes to the latest PermissionRequester; one started later replaces the
        // handler of an earlier request still waiting.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Foreground dispatch is enabled on each resume and disabled on each pause.
        enableNfcForegroundDispatch(this@ViewCheckListActivity, nfcAdapter)
        registerNotificationReceiver()
    }

    // Turns a view (and all of its children) into a Bitmap
    fun captureViewBitmap(v: View, desiredWidth: Int, maintainAspectRatio: Boolean): Bitmap {
        // Draws the view into an ARGB_8888 bitmap of its current size. With maintainAspectRatio,
        // the bitmap is scaled to desiredWidth at the same ratio: a 300×150 view and a width of
        // 600 give 600×300. The view must be laid out, since a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        v.draw(canvas)

        return if (maintainAspectRatio) {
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
        if (jobTodo.jobToDoMedias.size < ConstantData.CHECKLIST_MEDIA_LIMIT) {
            if (jobTodo.jobToDoMedias.size < ConstantData.CHECKLIST_MEDIA_LIMIT) {
                val required =
                    arrayOf(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                permissionHelper = PermissionRequester(
                    this, required, 100, getString(R.string.message_chat_camera_permission)
                )
                permissionHelper.request(object : PermissionRequester.PermissionCallback {
                    override fun onPermissionGranted() {
                        this@ViewCheckListActivity.cameraPending = true
                        val intent = Intent(this@ViewCheckListActivity, CameraActivity::class.java).apply {
                            putExtra("isNewJob", false)
                            putExtra("disableMultiple", true)
                            putExtra("isForAsset", isAssetBusiness)
                        }
                        todoPosition = position
                        sectionPosition = section
                        // ChecklistSectionAdapter passes the group position first, then the child.
                        groupIndex = position
                        childIndex = section
                        startActivityForResult(intent, imageRequestCode)
                    }

                    // Asks the user to allow the permission in the settings
                    override fun onNeverAskAgain() {
                        permissionHelper.showSettingsDialog(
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
        // Opens CameraActivity for a new task, with the title and image URL as extras, under
        // cameraRequestCode (102).
        val intent = Intent(this, CameraActivity::class.java).apply {
            putExtra("isNewJob", true)
            putExtra("taskTitle", taskTile)
            putExtra("imageURL", imageURL)
        }
        startActivityForResult(intent, cameraRequestCode)
    }

    /**
     * Clears the drawn signature, disables confirm and shows the unsigned sign-off panel.
     * handleTag uses it after a tag is applied while a signature was being drawn.
     */
    fun resetChecklist() {
        try {
            binding.toolDrawView.clearCanvas()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        updateConfirmButtonDisabled()
        showSignOffChecklist()
    }

    /**
     * Shows the loading dialog and downloads fileUrl from Firebase Storage into a file named after
     * the media uuid with ".mp4". Success goes to DownloadSuccessHandler with the start time and
     * all arguments; failure goes to onMediaDownloadFailed. getReferenceFromUrl throws for a URL
     * that is not a storage location, which lands in the catch.
     */
    fun downloadVideo(jobTodoMedia: JobTodoMedia, fileUrl: String, isEditMode: Boolean, outputPath: String?, type: String, mergeAudioUrl: String?) {
        customLoadingDialog.show()
        try {
            val httpsReference = storage.getReferenceFromUrl(fileUrl)
            val mediaFile = MediaStorage.createMediaFile(this, jobTodoMedia.uuid + ".mp4")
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
            // Same download-state reset as the failure path.
            downloadUtils.setDownloadState(jobTodoMedia.uuid, 4, false, null)
            e.printStackTrace()
        }
    }

    /**
     * Nothing happens on collapse.
     */
    override fun onGroupCollapse(position: Int, fromUser: Boolean, payload: Any?) {}

    /**
     * Reads a tag's serial and its first text record off the main thread, then applies the result
     * on the main thread. Matching items are marked scanned and done, history is updated, and the
     * list scrolls to and highlights the last match.
     */
    inner class NfcReadTask : AsyncTask<Tag, Void, NFCTagData>() {

        override fun doInBackground(vararg tags: Tag?): NFCTagData {

            var tag = tags[0]
            val nfcTagData = NFCTagData()

            // Get tag ID first
            var sb = StringBuilder()
            // The serial is lowercase hex, two digits per byte: bytes 0x04 and 0xA1 give "04a1".
            for (i in tag?.id?.indices!!) {
                var hex: String = Integer.toHexString(tag.id[i].toInt() and 0xFF)
                if (hex.length == 1) {
                    hex = "0$hex"
                }
                sb.append(hex)
            }
            if (TextUtils.isEmpty(sb.toString())) nfcTagData.serialNo =
                "" else nfcTagData.serialNo = sb.toString()

            // Get the Text
            val ndef: Ndef? = Ndef.get(tag)
            // A tag without NDEF, without a cached message or without records returns its serial
            // with empty text.
            if (ndef == null) {
                // NDEF is not supported by this Tag.
                nfcTagData.tagText = ""
                return nfcTagData
            }
            // The message read when the tag was discovered is used, so no tag I/O happens here.
            val ndefMessage: NdefMessage? = ndef.getCachedNdefMessage()
            if (ndefMessage == null) {
                nfcTagData.tagText = ""
                return nfcTagData
            }
            val records = ndefMessage.records
            if (records == null) {
                nfcTagData.tagText = ""
                return nfcTagData
            }

            // Only the first well-known text record that decodes is used; later records are
            // ignored.
            for (ndefRecord in records) {
                if (ndefRecord.tnf == NdefRecord.TNF_WELL_KNOWN && ndefRecord.type.contentEquals(
                        NdefRecord.RTD_TEXT
                    )
                ) {
                    try {
                        nfcTagData.tagText = readTextRecord(ndefRecord)
                        return nfcTagData
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                }
            }
            nfcTagData.tagText = ""
            return nfcTagData
        }

        /**
         * Decodes an NDEF text record: the top bit of the status byte picks UTF-8 or UTF-16, and
         * the text follows the status byte and the language code. Example: status 0x02 with
         * language "en" means UTF-8 text starting at index 3, for size − 3 bytes.
         */
        @Throws(UnsupportedEncodingException::class)
        private fun readTextRecord(ndefRecord: NdefRecord): String {
            val payload = ndefRecord.getPayload()

            // Get the Text Encoding
            val textEncoding = if ((payload[0].toInt() and 128) == 0) Charset.forName(
                "UTF-8"
            ) else Charset.forName("UTF-16")

            // Get the Language Code length from the low six bits of the status byte
            val languageCodeLength = (payload[0].toInt() and 0x3F)

            // Get and return the Text
            return String(
                payload,
                languageCodeLength + 1,
                payload.size - languageCodeLength - 1,
                textEncoding
            )
        }

        override fun onPostExecute(nfcTagData: NFCTagData) {
            // Ignored for locked or archived jobs and while loading. A paywall entry that excludes
            // NFC shows a snackbar and stops.
            if (!job.isLocked && !job.isArchived && !isLoading) {
                val paywallPermission: PaywallPermission? =
                    preferenceStore?.getPaywallPermission(checklistRepository.getJobTitleOrEmpty(job.uuid))

                if (paywallPermission != null && !paywallPermission.isNfcEnabled) {
                    MessageHelper.showNotIncludedSnackbar(binding.rootLayout, this@ViewCheckListActivity)
                    return
                }

                // While a signature is being drawn on a job that requires one, the tag is applied
                // only after the user confirms; the signature is then cleared and the panel reset.
                if ((binding.signatureLayout.visibility == View.VISIBLE) && job.isTodoSignatureRequired) {
                    // Applying the tag resets the signature, so confirm first
                    DialogUtils.showTitledDialog(
                        binding.toolDrawView.context,
                        getString(R.string.signature_will_be_reset),
                        getString(R.string.signature_reset_message),
                        { _, _ ->
                            try {
                                binding.toolDrawView.clearCanvas()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            handleTag(nfcTagData, true)
                        },
                        { _, _ -> },
                        getString(R.string.ok),
                        getString(R.string.cancel)
                    )
                } else handleTag(nfcTagData, false)
            }
        }

        /**
         * Writes a type "32" history row with the scan text, adds it to chatList and moves
         * anyModifiedTs forward; the job itself is not saved here.
         */
        private fun addChatMessage(message: String) {
            val timestamp = System.currentTimeMillis()
            val chat = SyleDor(
                    generateUuid(),
                    job.uuid,
                    myUserBusiness.uuid,
                    myUserBusiness.name,
                    "32",
                    message,
                    "",
                    "",
                    true,
                    timestamp,
                    false,
                    timestamp,
                    timestamp,
                    myPref.getString("UserUUID", ""),
                    myPref.getString("UserUUID", ""),
                    ConstantData.NOT_SYNCED,
                    myPref.getString("BusinessUUID", "")
            )
            chatList.add(chat)
            if (job.anyModifiedTs < chat.modifiedTs) job.anyModifiedTs = chat.modifiedTs
            JobNotifier.getInstance().notifyChatMessage(this@ViewCheckListActivity, chat, "")
            AppDataBase.getDatabase().getJobChatsDao().insert(chat)
        }

        /**
         * Matches the tag against item rows in active sections, first by NFC serial and then by
         * name (trimmed, ignoring case), applying time windows. Every match is marked scanned.
         * With no match, a history row records the tag text, or "empty Tag". Afterwards the list
         * shows the new data and scrolls to the last match, and customMsg also resets the
         * signature panel.
         */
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
            toDoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>
            // First Check For serial , if serial not found then check for name
            var isSectionNA = false
            if (toDoList.size > 0) {
                Log.e("ToDo Size:", toDoList.size.toString() + "")

                for (i in toDoList.indices) {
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
                                        // With a time window, a serial match outside the window
                                        // falls through to the name check, which applies the same
                                        // window test.
                                        if (DateUtils.isTimeInRange(jobTodo.timeWindowStartTs, jobTodo.timeWindowEndTs, System.currentTimeMillis())) {
                                            lastScanned = i
                                            markTodoScanned(jobTodo)
                                            match = true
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
                addChatMessage(msg)
            }

            if (lastScanned != -1) {
                adapter.setChecklistData(TodoExpandableList(toDoList))

                var lastScrolledPosition = 0
                var group = 0

                // The group index is the number of section rows before the matched row. Example:
                // rows [S, a, b, S, c] with a match at c (index 4) give group 2.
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
                expandableItemManager.expandGroup(group)

                // Items of collapsed groups before the scanned one are not in the list
                for (i in 0 until group) {
                    val isExpand = expandableItemManager.isGroupExpanded(i)
                    if (!isExpand) {
                        val mChildItemList = expandableItemManager.getChildCount(i)
                        // Example: if group 0 is collapsed and has 2 children, a flat index of 4
                        // becomes 2.
                        lastScanned -= mChildItemList
                    }
                }

                val handler = Handler()
                // The scroll runs 200 ms after the new data was handed over.
                handler.postDelayed(Runnable {
                    scrollToItem(this@ViewCheckListActivity, lastScanned)
                }, 200)

                if (customMsg) {
                    resetChecklist()
                }
            }
        }

        private fun markTodoScanned(todoItem: JobTodo) {
            val preferenceStore = this@ViewCheckListActivity.preferenceStore
            var permission: PaywallPermission? = null
            if (preferenceStore != null) {
                permission = preferenceStore.getPaywallPermission(checklistRepository.getJobTitleOrEmpty(job.uuid))
            }
            if (permission != null && permission.isNfcEnabled) {
                var msg = ""
                msg = "<b>" + myUserBusiness.name + "</b>" + " scanned " + "'" + todoItem.name + "'"
                addChatMessage(msg)
                todoItem.syncStatus = ConstantData.NOT_SYNCED
                todoItem.modifiedTs = System.currentTimeMillis()
                todoItem.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                todoItem.isDone = true
                todoItem.isNfcScanned = true
                AppDataBase.getInstance().jobTodoDao().update(todoItem)
                logTodoAction(11, todoItem)
                // applyAutoChecklistStatus runs before updateProgressPercent, so its "0%" test
                // sees the label as it was before this scan.
                applyAutoChecklistStatus()
                updateProgressPercent()
                updateCompletionStats()
            } else {
                MessageHelper.showNotIncludedSnackbar(binding.rvCheckList, this@ViewCheckListActivity)
            }
        }

        private fun scrollToItem(activity: ViewCheckListActivity, scrollTo: Int) {
            // Adapter positions are the computed index plus one; the highlight follows 400 ms
            // after the scroll starts.
            activity.binding.rvCheckList.smoothScrollToPosition(scrollTo + 1)
            Handler().postDelayed({
                highlightItem(activity, scrollTo)
            }, 400)
        }

        private fun highlightItem(activity: ViewCheckListActivity, scrollTo: Int) {
            // Does nothing if the row is not bound yet. Otherwise it fades the row's background to
            // white over 1500 ms. When the radio, notes and yes/no areas all exist and are all
            // hidden, it also clicks the name view.
            val viewHolder = activity.binding.rvCheckList.findViewHolderForAdapterPosition(scrollTo + 1)
            if (viewHolder != null) {
                BackgroundColorAnimator.animateBackground(
                    viewHolder.itemView,
                    Color.parseColor("#331182CE"), // Highlight color
                    Color.WHITE,
                    1500
                )

                if (viewHolder.itemView.findViewById<View>(R.id.tvCheckListName) != null && viewHolder.itemView.findViewById<View>(R.id.linearRadio) != null && viewHolder.itemView.findViewById<View>(R.id.layout_notes) != null && viewHolder.itemView.findViewById<View>(R.id.linearRadioYesNo) != null) {
                    val visibility =
                        (viewHolder.itemView.findViewById<View>(R.id.linearRadio)!!.visibility == View.VISIBLE || viewHolder.itemView.findViewById<View>(R.id.layout_notes)!!.visibility == View.VISIBLE || viewHolder.itemView.findViewById<View>(R.id.linearRadioYesNo)!!.visibility == View.VISIBLE)
                    if (!visibility) {
                        viewHolder.itemView.findViewById<View>(R.id.tvCheckListName)!!.performClick()
                    }
                }
            }
        }
    }
    private val savePDFCode: Int = 103
}
