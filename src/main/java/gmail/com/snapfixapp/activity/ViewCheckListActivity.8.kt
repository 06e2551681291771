package gmail.com.snapfixapp.activity

import app.adapter.ChecklistSectionAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.todo.TodoExpandableList
import app.databinding.DashboardBaseBinding
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Image
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.SyleDor
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.JobTodoMedia
import gmail.com.snapfixapp.model.SettingsBusiness
import gmail.com.snapfixapp.model.Status
import gmail.com.snapfixapp.room.AppDataBase
import gmail.com.snapfixapp.viewModels.ReadDataViewModel
import org.json.JSONObject
import app.data.SyleDorRepository
import app.data.JobTodoRepository
import app.data.StatusRepository
import app.data.UserBusinessRepository
import app.util.DialogUtils
import app.util.LocationSettingsHelper
import utils.MessageHelper
import app.util.NetworkHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager

/**
 * Activity that displays and manages a job's todo checklist.
 */
class ViewCheckListActivity : SessionActivity(), RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {

    private var dataReceiver: BroadcastReceiver? = null
    private var hasPendingChanges = false
    private var hideNewTaskMenu = false
    private lateinit var readDataViewModel: ReadDataViewModel
    private lateinit var jobTodoRepository: JobTodoRepository
    private lateinit var statusRepository: StatusRepository
    private lateinit var syleDorRepository: SyleDorRepository
    lateinit var binding: DashboardBaseBinding
    private lateinit var userBusinessRepository: UserBusinessRepository

    // RecyclerView item Views
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    lateinit var mAdapter: ChecklistSectionAdapter
    lateinit var mWrappedAdapter: RecyclerView.Adapter<*>
    lateinit var mRecyclerViewExpandableItemManager: RecyclerViewExpandableItemManager
    lateinit var mRecyclerViewDragDropManager: RecyclerViewDragDropManager
    lateinit var mRecyclerViewTouchActionGuardManager: RecyclerViewTouchActionGuardManager

    private var checkListAdapter: TodoExpandableList? = null
    private lateinit var job: Job
    private lateinit var myPref: SharedPreferences
    private var activityResultHandler: LocationSettingsHelper? = null
    private var onboardUuid: String? = null
    private var allowCreateNewTask = false
    private lateinit var settingsBusiness: SettingsBusiness
    private var dataReceiver2: JobUpdateReceiver? = null
    private var hasGroupResult = false
    private var nfcAdapter: NfcAdapter? = null
    private var todoList: ArrayList<JobTodo> = arrayListOf()
    private var chatList: ArrayList<SyleDor> = arrayListOf()
    private val imageRequestCode: Int
    private var groupIndex = 0
    private var childIndex = 0
    private val groupRequestCode: Int
    private val checkListRequestCode: Int
    private lateinit var statuses: List<Status>

    companion object {
        private val REQUEST_CODE: Int

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }

        /**
         * Launch the activity for a specific job.
         * @param fragment The calling fragment
         * @param job The job to display checklist for
         */
        fun start(fragment: Fragment, job: Job) {
            val intent = Intent(fragment.context, ViewCheckListActivity::class.java)
            intent.putExtra("job", job)
            Log.e("mTODOSIGN", "" + job.isTodoSignatureRequired)
            // The request code here is the literal 1201, not REQUEST_CODE, so the caller must
            // check for 1201.
            fragment.startActivityForResult(intent, 1201)
        }
    }

    inner class JobUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val jobUpdateJson = JSONObject(intent.getStringExtra("data"))
                val updatedJobUuid = jobUpdateJson.getString("job")
                // The UUID comparison ignores case, and broadcasts for other jobs are dropped.
                // Malformed JSON, a missing "job" key, or a job not yet initialised all throw and
                // are only logged.
                if (updatedJobUuid.equals(job.uuid, ignoreCase = true)) {
                    onJobUpdated(jobUpdateJson)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * binding has to be assigned before the listeners and views that read it are set up. Remote
     * table data is fetched only when a network is available.
     */
    override fun onBindingCreated() {
        super.onBindingCreated()
        val viewDataBinding: ViewDataBinding = getViewDataBinding()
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
     * Only expansion is forwarded; collapsing a group does nothing here.
     */
    override fun d(groupPosition: Int, expand: Boolean, v: Any?) {
        if (expand) {
            onGroupExpanded(groupPosition)
        }
    }

    /**
     * Whether the current user may create a new task for this job's business.
     */
    fun canCreateNewTask(): Boolean {
        // Returns false when the user has no record for the job's business. The onboarding check
        // applies only when onboardUuid is non-empty.
        val business = userBusinessRepository.getUserBusiness(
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
        // FLAG_ACTIVITY_SINGLE_TOP delivers a scanned tag to onNewIntent of this running instance
        // instead of stacking a new copy of the activity.
        val intent = Intent(activity.applicationContext, activity.javaClass)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // On API 23 and up the PendingIntent is mutable because the system has to add the tag data
        // to it before delivery.
        val pendingIntent = if (Build.VERSION.SDK_INT >= 23) {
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
        // Only tags exposing Ndef or NdefFormatable are routed to this activity while it is in the
        // foreground.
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
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        val inflater = getSystemService("layout_inflater") as LayoutInflater
        val popupView = inflater.inflate(R.layout.pop_up_checklist_image, null)
        // -2 is WRAP_CONTENT for both width and height.
        val popupWindow = PopupWindow(popupView, -2, -2)
        popupWindow.setTouchInterceptor { v, event -> onPopupTouch(popupWindow, v, event) }
        popupWindow.isOutsideTouchable = true
        val menuDownload = popupView.findViewById<LinearLayout>(R.id.menu_download)
        val menuShare = popupView.findViewById<LinearLayout>(R.id.menu_share)
        val menuNewTask = popupView.findViewById<LinearLayout>(R.id.menu_add_new_task)
        val menuDelete = popupView.findViewById<LinearLayout>(R.id.menu_delete)
        setupNewTaskMenu(menuNewTask)
        val todo = checkListAdapter?.getChildItem(groupPosition, childPosition)?.todo
        val medias = todo?.jobToDoMedias
        val media = medias!![mediaPosition]
        if (hideNewTaskMenu) {
            menuNewTask.visibility = View.GONE
        }
        menuDownload.setOnClickListener { onMediaDownloadClicked(media, this, taskTitle, popupWindow, it) }
        menuShare.setOnClickListener { onMediaShareClicked(media, this, taskTitle, popupWindow, it) }
        menuNewTask.setOnClickListener { onMediaItemClicked(popupWindow, todo, mediaPosition, this, taskTitle, it) }
        menuDelete.setOnClickListener { onMediaDeleteClicked(popupWindow, media, this, todo, mediaPosition, it) }
        // Gravity 0 places the popup by absolute offsets: 20 px left of and 50 px below the touch
        // point, e.g. a touch at (300, 400) shows it at (280, 450).
        popupWindow.showAtLocation(popupView, 0, p.x - 20, p.y + 50)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(
            R.layout.activity_view_checklist
        )
        initRepositories()
        initData(savedInstanceState)
        dataReceiver2 = JobUpdateReceiver()
        registerJobUpdateReceiver()
        registerTodoUpdateReceiver()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dataReceiver != null) {
            LocalBroadcastManager.b(this).e(dataReceiver!!)
        }
    }

    /**
     * Lifecycle callback.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleNfcIntent(intent)
        }
    }

    /**
     * Lifecycle callback.
     */
    override fun onPause() {
        super.onPause()
        // Pending edits are saved on every pause, not only when leaving through back.
        saveChanges()
        pauseBackgroundWork()
        // Android requires foreground dispatch to be disabled before onPause returns; the adapter
        // is null on devices without NFC, so the call is skipped there.
        nfcAdapter?.let { disableNfcForegroundDispatch(this, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultHandler?.onActivityResult(requestCode, resultCode, data)

        var mediaType = "Image"
        if (requestCode == imageRequestCode) {
            try {
                val pictureUri = Uri.parse(data!!.extras!!.getString("Image"))
                val mediaUri: Uri
                // For videos the media URI is the video and the "Image" URI is stored as the
                // second URI. For photos both fields hold the same URI.
                if (data.extras!!.getInt("is_video") == 1) {
                    mediaUri = Uri.parse(data.extras!!.getString("Video"))
                    mediaType = "Video"
                } else {
                    mediaUri = pictureUri
                }
                // The same UUID keys the Image row and the JobTodoMedia row, which links the two
                // records.
                val mediaUuid = BaseActivity.generateUuid()
                val todoMediaModel = Image(
                    mediaUuid,
                    mediaUri.toString(),
                    "ToDoMedia$mediaType",
                    "",
                    myPref.getString("UserUUID", ""),
                    job.uuid,
                    1
                )
                AppDataBase.getInstance().imageDao().insert(todoMediaModel)
                val holder =
                    checkListAdapter?.getChildItem(groupIndex, childIndex)
                val todo =
                    jobTodoRepository.getTodo(holder?.todo?.uuid!!)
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
                    0
                )
                AppDataBase.getInstance().jobTodoMediaDao().insert(media)
                todo?.jobToDoMedias?.add(media)
                val isDownloadEnabled = todo?.isDone!!
                if (!isDownloadEnabled) {
                    // mark the todo as completed with that media
                    if (todo!!.isNfcEnabled && !settingsBusiness.isAllowToDoNfcManual) {
                        DialogUtils.showMessageDialog(
                            this,
                            getActivityContext().getString(R.string.message_manual_nfc_check)
                        )
                    } else {
                        todo.isDone = true
                        todo.syncStatus = 1
                        todo.modifiedTs = System.currentTimeMillis()
                        todo.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                        jobTodoRepository.updateTodo(todo)
                        onTodoAction(11, todo)
                    }
                }
                checkListAdapter?.updateTodo(todo, groupIndex, childIndex)
                notifyChecklistChanged()
                todoList = jobTodoRepository.getTodosByJob(job.uuid) as ArrayList<JobTodo>
                checkListAdapter = TodoExpandableList(
                    todoList
                )
                Handler().postDelayed({ refreshAfterMediaUpload(this) }, 500)
                updateCompletionState()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == groupRequestCode) {
            if (data != null) {
                try {
                    // The flag is set before the extras are read, so it stays true even if reading
                    // them throws.
                    hasGroupResult = true
                    val image = data.extras!!.getString("Image")
                    val name = data.extras!!.getString("job_name")
                    // "large_text" and "Video" are optional and default to an empty string;
                    // "Image" and "job_name" are passed on even when null.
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
                // The job's business becomes the stored "BusinessUUID" whatever name came back.
                val editor = myPref.edit()
                editor.putString("BusinessUUID", job.uuid_tBusiness)
                editor.apply()
                val business = AppDataBase.getInstance(this).businessDao().findByUuid(job.uuid_tBusiness)
                if (business != null) {
                    // The job is reloaded only when the returned business name matches the job's
                    // own business, ignoring case.
                    if (!TextUtils.isEmpty(businessName) && business.name.equals(
                            businessName,
                            ignoreCase = true
                        )
                    ) {
                        reloadJob()
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null)
                // Returned chats are appended to chatList, not swapped in for it, so earlier
                // entries stay.
                chatList.addAll(data.extras?.getSerializable("chatlist") as ArrayList<SyleDor>)

            todoList = jobTodoRepository.getTodosByJob(job.uuid) as ArrayList<JobTodo>
            checkListAdapter = TodoExpandableList(
                todoList
            )
            setupRecyclerView()
            mAdapter.updateJob(job)
            refreshHeader()
            binding.progressView.visibility = View.GONE
            updateSignatureLayout()
            // Saved checklist state is restored only while hasPendingChanges is false.
            if (!hasPendingChanges) {
                restoreChecklistState()
            }
            updateCompletionState()
            if (binding.llLastSignedSignature.visibility == View.VISIBLE) {
                Log.e("llLastSignedSignature", "Visible")
            } else {
                Log.e("llLastSignedSignature", "Gone")
            }
        }

    }

    override fun onBackPressed() {
        // Changes are saved and the result, carrying the accumulated chat list, is set before
        // finish() so the caller receives it.
        saveChanges()
        val returnIntent = Intent()
        returnIntent.putExtra("chatlist", chatList)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
        super.onBackPressed()
    }
}
