package gmail.com.snapfixapp.activity

import app.adapter.ChecklistSectionAdapter
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.NinePatchDrawable
import android.media.RingtoneManager
import android.media.ThumbnailUtils
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding.DashboardBaseBinding
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import app.util.VideoDownloadManager
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.SyleDor
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.JobTodoMedia
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import gmail.com.snapfixapp.widgets.ToolDrawView
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import repository.ChecklistRepository
import app.data.JobTodoRepository
import repository.MediaHelper
import app.todo.ExpandableTodoSource
import app.todo.TodoExpandableList
import app.util.AnalyticsTracker
import util.BitmapUtils
import app.util.DialogUtils
import app.util.KeyboardUtils
import app.dialog.LoadingDialog
import app.util.LocationSettingsHelper
import app.util.PermissionRequester

class ViewCheckListActivity : SessionActivity(), RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {


    companion object {

        private val REQUEST_CODE: Int = 0

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }

        fun start(fragment: Fragment, job: Job) {

            val intent = Intent(fragment.context, ViewCheckListActivity::class.java)
            intent.putExtra("job", job)
            Log.e("mTODOSIGN", "" + job.isTodoSignatureRequired)
            // The result comes back with request code 1201, not with the value getRequestCode()
            // returns.
            fragment.startActivityForResult(intent, 1201)

        }


    }

    private var isChecklistReset = false
    private var isAssetBusiness: Boolean = false
    private var isBusinessLocked = false
    private lateinit var jobTodoRepository: JobTodoRepository
    private var mediaHelper: MediaHelper? = null
    private var checklistRepository: ChecklistRepository? = null
    lateinit var binding: DashboardBaseBinding
    private var layoutManager: RecyclerView.LayoutManager? = null
    lateinit var adapter: ChecklistSectionAdapter
    lateinit var eventLogger: RecyclerViewTouchActionGuardManager
    private var checklistAdapter: TodoExpandableList? = null
    private lateinit var job: Job
    lateinit var myUserBusiness: UserBusiness
    private var myPref: SharedPreferences? = null
    private lateinit var permissionHelper: PermissionRequester
    private var customProgressDialog: LoadingDialog? = null
    private var onboardUuid: String? = null
    private var downloadUtils: VideoDownloadManager? = null
    private var activityResultHandler: LocationSettingsHelper? = null
    private var hasPendingChanges = false
    private var todoList: ArrayList<JobTodo> = arrayListOf()
    private var chatList: ArrayList<SyleDor> = arrayListOf()
    private val getJobRepository = 129
    private var childIndex: Int = 0
    private var groupIndex: Int = 0
    private val getPaywallHelper = 132
    private val checklistRequestCode = 267
    private var isFirstIntent = false
    private var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {}


    inner class JobUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing "data" extra, bad JSON, or a job that is not initialized yet all throw
            // here and are only logged.
            try {
                val data = intent.getStringExtra("data")
                val json = JSONObject(data)
                val jobUuid = json.getString("job")
                // Only pushes for the job shown here are handled
                if (jobUuid.equals(job.uuid, true)) {
                    handlePushData(json)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        binding.ivBack.setOnClickListener {
            AnalyticsTracker.instance.logEvent(self, "s_checklist_back")
            onBackPressed()
        }

        binding.ivEdit.setOnClickListener {
            // The pending flag is cleared before saving, so the save and the edit screen start
            // from a clean state.
            hasPendingChanges = false
            saveChecklistChanges()
            EditChecklistActivity.startEdit(this, job, false)
            AnalyticsTracker.instance.logEvent(self, "s_checklist_edit")


        }
        binding.ivReset.setOnClickListener {
            DialogUtils.showTitledDialog(this,
                    getString(R.string.reset_checklist_title),
                    getString(R.string.uncheckall_alert_msg),
                    DialogInterface.OnClickListener { dialog, which ->
                        isChecklistReset = true
                        dialog.dismiss()
                        AnalyticsTracker.instance.logEvent(self, "s_checklist_reset")
                        KeyboardUtils.hideKeyboard(this)
                        resetChecklist(false)
                        // The toggle is clicked instead of hiding the panel directly, so the arrow
                        // icon and the close event stay in step with the panel.
                        if (binding.llSign.visibility == View.VISIBLE) {
                            binding.llSignToggle.performClick()
                        }
                        // The adapter exists only if setupRecyclerView ran with the job
                        // initialized. Pending note edits are dropped so they do not survive the
                        // reset.
                        if (this::adapter.isInitialized) {
                            val pendingNotes = adapter.stringJobTodoHashMapForNotes
                            if (!pendingNotes.isEmpty()) {
                                adapter.stringJobTodoHashMapForNotes.clear()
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
            if (binding.llSign.visibility == View.GONE) {
                binding.llSign.visibility = View.VISIBLE
                binding.ivSignArrow.setImageResource(R.drawable.ic_cheveron_down_black)
                AnalyticsTracker.instance.logEvent(self, "s_checklist_sign_open")
            } else {
                binding.llSign.visibility = View.GONE
                binding.ivSignArrow.setImageResource(R.drawable.ic_cheveron_up_black)
                AnalyticsTracker.instance.logEvent(self, "s_checklist_sign_close")
            }

        }
        binding.tvAddSignature.setOnClickListener {
            if (canAddSignature()) {
                showSignatureArea()
            }
        }


        binding.tvCancelSign.setOnClickListener {
            AnalyticsTracker.instance.logEvent(self, "s_checklist_sign_cancel")
            // An empty canvas cannot be confirmed, so confirm is disabled again.
            binding.toolDrawView.clearCanvas()
            updateConfirmButtonDisabled()

        }

        binding.tvConfirmSign.setOnClickListener {
            AnalyticsTracker.instance.logEvent(self, "s_checklist_sign_confirm")
            if (canAddSignature()) {
                requestSignaturePermission()
            }
        }
        // Returning false lets the draw view still get the touch, so drawing goes on. Confirm
        // becomes enabled on the first move event.
        binding.toolDrawView.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_MOVE) {
                updateConfirmButtonEnabled()

            }
            return@setOnTouchListener false
        }

    }

    /**
     * Request code 105 is used for this request. A rejection does nothing, and a download error
     * after the grant is only logged.
     */
    private fun requestStoragePermission(doc: JobTodoMedia, isImage: Boolean, themeColor: String, linkColor: String, selectedLogo: String) {
        val permission = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        permissionHelper = PermissionRequester(this, permission, 105, getString(R.string.message_share_save_storage_permission))
        permissionHelper.request(object : PermissionRequester.PermissionCallback {

            override fun onPermissionGranted() {
                try {
                    val mediaUrl = doc.mediaUrl
                    downloadMediaFile(doc, mediaUrl, isImage, themeColor, linkColor, selectedLogo)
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

    private fun updateButtonStates() {
        // This is the end of today, 23:59:59.000 local time. A job whose createdTs is later than
        // this counts as created on a future day.
        var c = Calendar.getInstance()
        c.timeInMillis = System.currentTimeMillis()
        c.set(Calendar.HOUR_OF_DAY, 23)
        c.set(Calendar.MINUTE, 59)
        c.set(Calendar.SECOND, 59)
        c.set(Calendar.MILLISECOND, 0)

        val now = c.timeInMillis

        if (!this::job.isInitialized)
            return
        // Locked while the current time is outside the job's daily time range
        if (job.timerange_startAfterMidnightMs != 0L) {

            if (job.timerange_durationMs != 0L) {
                val hours = TimeUnit.MILLISECONDS.toHours(job.timerange_durationMs).toInt()
                val minutes = (TimeUnit.MILLISECONDS.toMinutes(job.timerange_durationMs) % 60).toInt()

                val c1 = Calendar.getInstance()
                c1.timeInMillis = job.timerange_startAfterMidnightMs
                c1.add(Calendar.HOUR_OF_DAY, hours)
                c1.add(Calendar.MINUTE, minutes)

                // This shadows the end-of-day value above. The window check uses the real current
                // time.
                val now = System.currentTimeMillis()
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


        val isCreatedTomorrow = job.createdTs > now
        // The onboard uuid comparison is case-sensitive, unlike the job uuid match in
        // JobUpdateReceiver.
        if (job.isArchived || (job.isLocked || isCreatedTomorrow || isBusinessLocked) || myUserBusiness.uuid_tOnboard.equals(onboardUuid, false)) {
            findViewById<LinearLayout>(R.id.llChecklistActions).isEnabled = false
            findViewById<LinearLayout>(R.id.llChecklistActions).alpha = 0.5f
            findViewById<LinearLayout>(R.id.llEditChecklist).isClickable = false
            findViewById<LinearLayout>(R.id.llEditChecklist).isEnabled = false
            findViewById<LinearLayout>(R.id.llResetChecklist).isClickable = false
            findViewById<LinearLayout>(R.id.llResetChecklist).isEnabled = false
            findViewById<ToolDrawView>(R.id.toolDrawView).setDrawEnabled(false)
            findViewById<TextView>(R.id.tvConfirmSign).isClickable = false
            findViewById<TextView>(R.id.tvConfirmSign).isEnabled = false
            findViewById<ImageView>(R.id.ivCancelSign).isEnabled = false
            findViewById<LinearLayout>(R.id.llSignHeader).isEnabled = false
            findViewById<LinearLayout>(R.id.llSignHeader).isClickable = false

        } else {
            findViewById<LinearLayout>(R.id.llChecklistActions).isEnabled = true
            findViewById<LinearLayout>(R.id.llChecklistActions).alpha = 1.0f
            findViewById<LinearLayout>(R.id.llEditChecklist).isClickable = true
            findViewById<LinearLayout>(R.id.llEditChecklist).isEnabled = true
            findViewById<LinearLayout>(R.id.llResetChecklist).isClickable = true
            findViewById<LinearLayout>(R.id.llResetChecklist).isEnabled = true
            findViewById<ToolDrawView>(R.id.toolDrawView).setDrawEnabled(true)
            findViewById<TextView>(R.id.tvConfirmSign).isClickable = true
            findViewById<TextView>(R.id.tvConfirmSign).isEnabled = true
            findViewById<ImageView>(R.id.ivCancelSign).isEnabled = true
            findViewById<LinearLayout>(R.id.llSignHeader).isClickable = true
        }
    }

    private fun getTodoAdapterData(): ExpandableTodoSource? {
        return checklistAdapter
    }

    private fun refreshJobState() {
        val jobDao = AppDataBase.getDatabase().jobDao()
        // This throws if the job is no longer in the database.
        job = jobDao.findByUuid(job.uuid)!!
        Log.e("mTODOSIGN", "" + job.isTodoSignatureRequired)
        if (job.isTodoSignatureRequired) {
            if (todoList.size > 0) {
                binding.llSignature.visibility = View.VISIBLE
                setupSignatureView()
            } else
                binding.llSignature.visibility = View.GONE
        } else {
            binding.llSignature.visibility = View.GONE
        }

        updateButtonVisibility()
    }

    private fun updateConfirmButtonDisabled() {
        // Asset businesses use the purple palette for the confirm button, and all other businesses
        // use the blue one.
        if (isAssetBusiness)
            binding.tvConfirmSign.setTextColor(ContextCompat.getColor(this, R.color.dark_purple_light))
        else
            binding.tvConfirmSign.setTextColor(ContextCompat.getColor(this, R.color.disable_text_blue_color))

        binding.tvConfirmSign.isEnabled = false
    }

    private fun getVideoThumbnailUri(file: File): Uri {
        return BitmapUtils.getImageUri(this, ThumbnailUtils.createVideoThumbnail(file.path, 2))
    }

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
                    reloadJob()

                }
                "41" -> {
                    // The whole list is reset and then replaced from the repository. The cast
                    // throws if the repository does not return an ArrayList, and that exception
                    // ends up in the catch below.
                    resetChecklist(true)
                    todoList.clear()
                    todoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>
                    refreshTodoCounts()
                    adapter.setChecklistData(TodoExpandableList(todoList))

                }
                else -> Unit
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun scheduleSectionUpdate() {
        binding.rvAllTask.post(Runnable {
            val wrappedAdapter = binding.rvAllTask.adapter
            if (wrappedAdapter != null) {
                var i = 1
                for (todo in checklistAdapter!!.getTodos()) {

                    if (todo.itemType == 1) {
                        // Only sections that have NA enabled and a sectionNAValue of 0 are passed
                        // on.
                        if (todo.isSectionNAEnabled && todo.sectionNAValue == 0)
                            mRecyclerViewExpandableItemManager.b(i)
                        i++
                    }

                }
            }
        })

    }


    private fun handleNfcIntent(intent: Intent) {
        // The first intent that reaches here is skipped and only sets the flag. Later intents play
        // the notification sound before the action is checked, so even intents that read no tag
        // make a sound.
        if (!isFirstIntent) {
            isFirstIntent = true
            return
        }
        try {
            val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val mRingtone = RingtoneManager.getRingtone(applicationContext, notification)
            mRingtone.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val action = intent.action
        // An NDEF intent is read only when its MIME type is text/plain. A tech-discovered intent
        // is read whatever its type.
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

    private fun setupRecyclerView(savedInstanceState: Bundle?) {

        layoutManager = LinearLayoutManager(this)
        // The state is restored under this bundle key, so saving it must use the same key.
        val savedState = savedInstanceState?.getParcelable<Parcelable>("RecyclerViewExpandableItemManager")

        mRecyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(savedState)
        mRecyclerViewExpandableItemManager.y(this)
        mRecyclerViewExpandableItemManager.x(this)
        eventLogger = RecyclerViewTouchActionGuardManager()
        eventLogger.i(true)
        eventLogger.h(true)

        dataManager = RecyclerViewDragDropManager()
        dataManager.b0(ContextCompat.getDrawable(this, R.drawable.material_shadow_z3) as NinePatchDrawable?)
        // Without an initialized job no adapter is built. This is why other code checks
        // adapter.isInitialized.
        if (this::job.isInitialized) {
            adapter = ChecklistSectionAdapter(this, mRecyclerViewExpandableItemManager, getTodoAdapterData(), job, isAssetBusiness)
            wrappedAdapter = mRecyclerViewExpandableItemManager.d(adapter)

            val itemAnimator: SimpleItemAnimator = RefactoredDefaultItemAnimator()
            // Change animations are turned off so rows that update in place do not flicker.
            itemAnimator.setSupportsChangeAnimations(false)
            binding.rvAllTask.setLayoutManager(this.layoutManager)
            mRecyclerViewExpandableItemManager.e()
            binding.rvAllTask.setAdapter(wrappedAdapter)
            binding.rvAllTask.setItemAnimator(itemAnimator)
            binding.rvAllTask.setHasFixedSize(false)
            eventLogger.a(binding.rvAllTask)
            mRecyclerViewExpandableItemManager.a(binding.rvAllTask)
            binding.rvAllTask.addOnScrollListener(scrollListener)
        }

    }
}
