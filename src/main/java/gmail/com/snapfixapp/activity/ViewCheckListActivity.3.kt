package gmail.com.snapfixapp.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChecklistSectionAdapter
import app.data.ApiEndPointsRepository
import app.dialog.LoadingDialog
import app.download.DownloadCallbacks
import app.util.AnalyticsTracker
import app.util.DialogUtils
import app.util.JobNotifier
import app.util.MediaStorage
import app.util.NetworkHelper
import app.util.PermissionRequester
import com.ixuea.android.downloader.exception.DownloadException
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.SyleDor
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.Status
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.IOException
import com.ixuea.android.downloader.callback.DownloadListener
import com.ixuea.android.downloader.callback.DownloadManager
import com.ixuea.android.downloader.domain.DownloadInfo

class ViewCheckListActivity : SessionActivity(),
    DownloadCallbacks.Listener, DownloadCallbacks.ResultListener {
    private lateinit var checklistAdapter: ChecklistSectionAdapter
    private var isJobCreated = false
    lateinit var apiEndPointsRepository: ApiEndPointsRepository
    private lateinit var job: Job
    private lateinit var myUserBusiness: UserBusiness
    private lateinit var myPref: SharedPreferences
    private lateinit var permissionHelper: PermissionRequester
    private var onboardUuid: String? = null
    private var allowCreateNewTask = false

    val groupRequestCode = ImageEditActivity.getStartCode()
    private var dataReceiver2: JobUpdateReceiver? = null

    private lateinit var customLoadingDialog: LoadingDialog
    private lateinit var downloadManager: DownloadManager
    private var hasGroupResult = false
    private var todoList = ArrayList<JobTodo>()
    private var chatList = ArrayList<SyleDor>()
    private var selectedPosition = 0
    private var statuses: List<Status> = emptyList()
    private lateinit var recyclerViewListener: RecyclerView.u_2

    companion object {
        val jobRequestCode = 1201

        fun startForResult(fragment: Fragment, job: Job) {
            val intent = Intent(fragment.context, ViewCheckListActivity::class.java)
            intent.putExtra("job", job)
            Log.e("mTODOSIGN", "" + job.isTodoSignatureRequired)
            // 1201 matches jobRequestCode, so results come back under that code.
            fragment.startActivityForResult(intent, 1201)
        }
    }

    inner class JobUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(paramContext: Context, paramIntent: Intent) {
            try {
                val strJobDetail = paramIntent.getStringExtra("data")
                val jsonObjectDetail = JSONObject(strJobDetail)
                val job = jsonObjectDetail.getString("job")
                // Broadcasts for other jobs are ignored. The uuid match ignores case.
                if (job.equals(this@ViewCheckListActivity.job.uuid, ignoreCase = true)) {
                    onJobUpdated(jsonObjectDetail)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun changeTaskColour(colour: String) {
        // Archived or locked jobs are never recoloured, and nothing is logged or saved for them.
        if (job.isArchived() || job.isLocked()) return

        // Users whose onboard uuid equals onboardUuid (ignoring case) cannot change the colour.
        if (myUserBusiness.uuid_tOnboard.equals(onboardUuid, ignoreCase = true)) {
            return
        }

        if (statuses.isEmpty()) {

            // Statuses are loaded once for the business stored in preferences and reused on later
            // calls.
            statuses =
                AppDataBase.getInstance().statusDao()
                    .findActiveByJob(myPref.getString("BusinessUUID", "")!!);

        } else if (TextUtils.isEmpty(myUserBusiness.uuid_tBusiness)) {
            if (statuses[0].uuid_tBusiness != myUserBusiness.uuid_tBusiness) {
                myPref.edit().putString("BusinessUUID", myUserBusiness.uuid_tBusiness).apply()
                myPref.edit().putString("AnalyticsBusinessUUID", myUserBusiness.uuid_tBusiness).apply()
                myPref.edit().putString("ParentUUID", job.business.uuid_tParent).apply()
                statuses = AppDataBase.getInstance().statusDao()
                    .findActiveByJob(myPref.getString("BusinessUUID", "")!!)
            }
        }

        var statusUUID = ""
        for (status in statuses) {
            // The first status whose name matches the colour, ignoring case, wins. If none
            // matches, the job is saved with an empty status uuid.
            if (status.getName().equals(colour, ignoreCase = true)) {
                statusUUID = "" + status.uuid
                break
            }
        }

        job.uuid_tStatus = statusUUID

        // The message is "<statusUUID>,,<b>Snapfix</b> changed <color_small>", e.g.
        // "s1,,<b>Snapfix</b> changed colour to Green". A colour other than Amber or Green keeps
        // this form with no suffix and records no user or timestamp.
        var message =
            statusUUID + ",," + "<b>Snapfix</b>" + " changed " + getString(R.string.color_small)

        if (colour.equals("Amber", ignoreCase = true)) {
            // Analytics Event
            AnalyticsTracker.getInstance()
                .logEvent(this@ViewCheckListActivity, "change_task_colour_to_amber")

            job.uuid_tUser_Amber = myPref.getString("UserUUID", "")
            job.setfAmberTs(System.currentTimeMillis())
            // Amber is shown to users as "Yellow" in the chat text.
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

        job.setSyncStatus(1)
        job.setModifiedTs(System.currentTimeMillis())
        job.setAnyModifiedTs(System.currentTimeMillis())
        job.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")

        // The job row is replaced before createJobIfReady runs, so that step reads the updated
        // status and timestamps.
        AppDataBase.getInstance().jobDao().replaceJob(job)
        createJobIfReady(false)

        // Record the colour change as a chat message
        val currentTimeInMilliSecond = System.currentTimeMillis()
        // The chat entry is stamped with the same time as the job's anyModifiedTs, so both carry
        // one timestamp.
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
            1,
            myPref.getString("BusinessUUID", "")
        )

        chatList.add(syleDor)
        job.setAnyModifiedTs(currentTimeInMilliSecond)

        JobNotifier.getInstance().notifyChatMessage(this, syleDor, job.uuid_tStatus)
        JobNotifier.getInstance().notifyJobUpdated(this, job)
        // The chat row is inserted only after both notifications have been sent.
        AppDataBase.getInstance().syleDorDao().insert(syleDor)

        isJobCreated = true
        setLoadingState(true)
    }

    private fun showSignatureArea() {
        getBinding().signOffLayout.setVisibility(View.GONE)
        getBinding().signatureLayout.setVisibility(View.VISIBLE)
        getBinding().signatureView.setDrawEnabled(true)
        getBinding().signatureView.l()
        if (getBinding().confirmButton.isEnabled()) {
            try {
                getBinding().signatureView.b()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            updateConfirmButtonDisabled()
        }
        updateButtonStates()
    }

    private fun showSignOffChecklist() {
        getBinding().signOffTitle.text = getString(R.string.sign_off_checklist)
        getBinding().signatureLayout.visibility = View.GONE
        getBinding().signOffLayout.visibility = View.VISIBLE
        getBinding().signatureActionsLayout.visibility = View.GONE
    }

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

    private fun updateAdminFlag() {
        val adminUUID = AppDataBase.getOrCreate(this)
            .userTypeDao().getRoleUuid("Admin");
        // New tasks can be created only by users whose type uuid matches the Admin role, ignoring
        // case.
        allowCreateNewTask =
            myUserBusiness.uuid_tUserType.equals(adminUUID, ignoreCase = true);
    }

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
                    // A section header (type 1) sets the skip flag for every item after it until
                    // the next header, so only items in sections without N/A set to 0 are counted.
                    isInDisabledSection = item.isSectionNAEnabled() && item.sectionNAValue == 0
                } else if (!isInDisabledSection) {
                    // Only type 0 items count toward the total and done tally; other types inside
                    // an active section are ignored.
                    if (item.itemType == 0) {
                        itemPercentage++
                        if (item.isDone()) doneCount++
                    }
                }
            }

            var progressPercentage = "0%"
            // This guard keeps an empty or all-skipped list at "0%", since the total is then 0 and
            // is never divided by. itemPercentage is a Double, so 3 done of 8 counted gives 37.5
            // before computeItemHeight.
            if (doneCount > 0) {
                progressPercentage =
                    (computeItemHeight(
                        doneCount * 100 / itemPercentage
                    ).toString() + "%")
            }

            val finalProgressPercentage: String = progressPercentage

            // Send notification on main thread
            withContext(Dispatchers.Main) {
                CheckSendNotificationCoroutine(
                    finalProgressPercentage,
                    this@ViewCheckListActivity
                )
            }
        }
    }

    private fun requestSignaturePermission() {
        val requester = PermissionRequester(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            101,
            getString(R.string.message_submit_signature_permission),
            false
        )

        requester.setPermissionCallback(object : PermissionRequester.PermissionCallback {
            override fun onGranted() {
                // Once storage access is granted, the checklist is reloaded.
                reloadChecklist()
            }

            override fun onPermanentlyDenied() {
                requester.showSettingsDialog(
                    getString(R.string.setting_submit_signature_permission),
                    getString(R.string.allow_permission_toast_message)
                )
            }

            // A plain denial does nothing; only a permanent denial leads to the settings dialog.
            override fun onDenied() {
            }
        })
    }

    private fun handleDownloadedMedia(
        context: Context,
        url: String,
        action: String,
        fileName: String,
        extension: String,
        openEditor: Boolean,
        taskTitle: String?
    ) {
        val isNetwork = NetworkHelper.checkNetwork(context)
        // Without a network the loading dialog is closed and no file is created or download
        // queued.
        if (!isNetwork) {
            if (customLoadingDialog.isShowing) {
                customLoadingDialog.dismiss()
            }
            return
        }

        val outputFile = MediaStorage.getOutputMediaFile(
            self,
            fileName,
            extension,
            false,
            extension.equals("mp4", ignoreCase = true)
        )

        val task = DownloadInfo.Builder()
            .d(url)
            .c(outputFile.absolutePath)
            .a()

        task.n(object : DownloadListener {
            override fun a() {
                if (customLoadingDialog.isShowing) {
                    customLoadingDialog.dismiss()
                }

                // Three outcomes: open the editor, save to the gallery when action is "Download",
                // or share the file for any other action.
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
                            context,
                            getString(R.string.this_image_has_been_saved_to_gallery)
                        )
                    } else {
                        val uri1 = Uri.fromFile(outputFile)
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "application/*"
                            putExtra(Intent.EXTRA_SUBJECT, "Snapfix")
                            putExtra(Intent.EXTRA_STREAM, uri1)
                        }
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.send_file)))
                    }
                } else {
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
                    // groupRequestCode comes from ImageEditActivity.getStartCode(), so the edited
                    // result is told apart by that code.
                    startActivityForResult(intent, groupRequestCode)
                }
            }

            override fun b() {
            }

            override fun c() {
            }

            override fun d() {
            }

            override fun e(progress: Long, size: Long) {
            }

            override fun f(e: DownloadException) {
                e.printStackTrace()
                // The failure dialog appears only if the loading dialog was still showing.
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

        downloadManager.c(task)
    }
}
