package gmail.com.snapfixapp.activity

import app.adapter.CheckListAdapter
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.drawable.NinePatchDrawable
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ExpandableUserBaseBinding
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import app.dialog.ChecklistItemDialog
import app.dialog.DeleteChecklistDialog
import app.dialog.DeleteSectionDialog
import app.dialog.OfflineChecklistDialog
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.SyleDor
import gmail.com.snapfixapp.model.JobTag
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.JobUser
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import listener.OfflineOkCallback
import app.data.ApiEndPointsRepository
import app.data.BusinessRepository
import app.data.SyleDorRepository
import app.data.JobTodoRepository
import app.data.StatusRepository
import app.data.UserBusinessRepository
import app.sheets.NfcScanSheet
import app.todo.ExpandableTodoSource
import app.todo.TodoExpandableList
import app.util.AnalyticsTracker
import app.util.ConnectivityHelper
import app.util.JobNotifier
import app.util.KeyboardHelper
import app.util.KeyboardUtils
import app.util.addKeyboardToggleListener
import java.io.Serializable
import java.util.UUID
import app.callback.DeleteCheckListCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager

/**
 * Acts as the listener for group expand/collapse and drag events of its own RecyclerView managers,
 * and as the callback of NfcScanSheet, so those components call back into this activity directly.
 */
class EditChecklistActivity : BaseActivity(), RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewDragDropManager.OnItemDragEventListener,
    NfcScanSheet.ScanResultCallback {

    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * True only when the job's business record has enum_businessType "asset"; it tints the
     * section-add row and is passed to CheckListAdapter.
     */
    private var assetBusiness = false
    /**
     * adapter is the row adapter that edits talk to, while wrappedAdapter is that same adapter
     * wrapped first by the expandable manager and then by the drag-drop manager; only the outer
     * wrapper is given to the RecyclerView.
     */
    lateinit var adapter: CheckListAdapter
    lateinit var wrappedAdapter: RecyclerView.Adapter<*>

    private lateinit var jobTodoRepository: JobTodoRepository
    private lateinit var checklistRepository: StatusRepository
    private lateinit var businessRepository: BusinessRepository
    private lateinit var syleDorRepository: SyleDorRepository
    private lateinit var repositoryFactory: ApiEndPointsRepository
    private lateinit var userBusinessRepository: UserBusinessRepository

    /**
     * All three managers are created and attached in setupRecyclerView; they are lateinit, so
     * nothing may use them before onCreate reaches that call.
     */
    lateinit var expandableItemManager: RecyclerViewExpandableItemManager
    lateinit var dragDropManager: RecyclerViewDragDropManager
    lateinit var touchActionGuardManager: RecyclerViewTouchActionGuardManager

    /**
     * Grouped checklist model (sections with their child items) that every edit mutates; it is
     * null until loadIntentData builds it and is replaced by a new empty instance when the whole
     * checklist is deleted.
     */
    private var todoAdapter: TodoExpandableList? = null
    /**
     * Set from the "isSignatureRequired" extra or by startSignature, and cleared when the
     * signature row is removed.
     */
    private var signatureRequired = false
    private lateinit var job: Job
    private lateinit var myPref: SharedPreferences

    /**
     * Switch states for the item being added: the item popup writes them while it is open, the add
     * handlers copy them into the new JobTodo, and they persist between popups until
     * resetItemSettings runs.
     */
    private var nfcEnabled = false
    private var passFailEnabled = false
    private var yesNoEnabled = false
    private var starEnabled = false
    private var ratingEnabled = false
    private var notesEnabled = false
    private var mandatoryEnabled = false
    /**
     * State of the section popup's N/A switch, copied into a new section by both add-section
     * handlers and cleared by the section cancel button.
     */
    private var sectionNaEnabled = false

    /**
     * Device NFC adapter, or null when the hardware has none; hasNfcAdapter looks it up again each
     * time the item popup opens.
     */
    private var nfcAdapter: NfcAdapter? = null

    /**
     * These views belong to the most recently opened popup and are assigned when it is inflated,
     * so onScanResult requires the item popup to have been shown at least once.
     */
    private lateinit var errorText: TextView
    private lateinit var menuNfcSwitch: SwitchCompat
    private lateinit var menuSectionNaSwitch: SwitchCompat

    /**
     * Loaded only outside schedule mode; recordChatEvent reads its name and uuid, so chat entries
     * can only be built on that path.
     */
    private lateinit var myUserBusiness: UserBusiness

    /**
     * From the "isNewToDoRequired" extra; when true, loadIntentData opens the add-item row
     * straight away.
     */
    private var newToDoRequired = false
    /**
     * From the "isFromSchedule" extra; selects the no-database mode, the result-intent layout and
     * the "s_sch_" analytics event names.
     */
    private var fromSchedule = false

    lateinit var binding2: ExpandableUserBaseBinding

    /**
     * Kept so a second tap on the same settings button dismisses the open popup instead of
     * stacking another one.
     */
    private var nfcPopup: PopupWindow? = null
    private var sectionPopup: PopupWindow? = null
    /**
     * Drives the offline warning in onBackPressed and is returned to schedule callers as
     * "isAnyChangeMade".
     */
    private var anyChangeMade = false

    /**
     * Bundle key under which the expandable manager's saved state is read in setupRecyclerView.
     */
    private val savedStateKey = "RecyclerViewExpandableItemManager"

    private var todoList: ArrayList<JobTodo> = ArrayList()
    /**
     * Serial of the last successful NFC scan; copied into new items and compared with the edited
     * item's serial when the item popup closes.
     */
    private var nfcSerial: String = ""
    private var reorderEnabled = true
    /**
     * Chat entries recorded for checklist items during this session, returned as "chatlist" when
     * not in schedule mode.
     */
    private var chatList: ArrayList<SyleDor> = ArrayList()

    /**
     * Group and child of the item whose settings popup is open; -1 in both means the popup is
     * configuring a new item.
     */
    private var targetGroupPosition = -1
    private var targetChildPosition = -1

    private var originalTodoList: ArrayList<JobTodo> = ArrayList()

    /**
     * Casts the base binding to ExpandableUserBaseBinding and registers all view listeners; the
     * ivAdd.performClick() in loadIntentData only has an effect once these listeners exist.
     */
    override fun onBindingCreated() {
        super.onBindingCreated()
        binding2 = getBinding() as ExpandableUserBaseBinding
        setupListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_edit_checklist)
        initRepositories()
        loadIntentData()
        setupRecyclerView(savedInstanceState)
        // The NFC adapter is looked up here so that onResume, which runs after onCreate, can
        // enable foreground dispatch with it.
        initNfcAdapter()

        if (assetBusiness) {
            binding2.llSectionAdd.background =
                ContextCompat.getDrawable(this, R.color.light_purple)
        }
    }

    /**
     * Creates the repositories; jobTodoRepository, userBusinessRepository and syleDorRepository
     * are read later by loadIntentData, removeSection, createJob and the delete callback.
     */
    private fun initRepositories() {
        jobTodoRepository = JobTodoRepository(self)
        checklistRepository = StatusRepository(self)
        businessRepository = BusinessRepository(self)
        syleDorRepository = SyleDorRepository(self)
        userBusinessRepository = UserBusinessRepository(self)
        repositoryFactory = ApiEndPointsRepository.getInstance(this)
    }

    /**
     * Initializes the NFC adapter for the device.
     */
    private fun initNfcAdapter() {
        // defaultAdapter is null on devices without NFC hardware.
        val nfcManager = getSystemService(NFC_SERVICE) as NfcManager
        nfcAdapter = nfcManager.defaultAdapter
    }

    override fun onBackPressed() {
        // With changes made and no network, the offline dialog is shown first; its callback clears
        // anyChangeMade and calls this method again, which then takes the else branch and
        // finishes.
        if (anyChangeMade && !ConnectivityHelper.isOnline(this)) {
            OfflineChecklistDialog(this, supportFragmentManager,
                object : OfflineOkCallback {
                    override fun onResult(isOk: Boolean) {
                        anyChangeMade = false
                        onBackPressed()
                    }
                }).show()
        } else {
            // Normal callers get the recorded chat entries and the updated job; schedule callers
            // get the edited items, the signature flag as 1 or 0 taken from whether the signature
            // row is visible, and anyChangeMade, because nothing was saved to the database in that
            // mode.
            val returnIntent = Intent()
            if (!fromSchedule) {
                // Send list back
                returnIntent.putExtra("chatlist", chatList)
                returnIntent.putExtra("mJob", job)
                setResult(Activity.RESULT_OK, returnIntent)
            } else {
                returnIntent.putExtra("todoList", todoAdapter?.getAllTodos() as Serializable)
                if (binding2.llSignature.visibility == View.VISIBLE) returnIntent.putExtra("isSignatureRequired", 1) else returnIntent.putExtra("isSignatureRequired", 0)
                returnIntent.putExtra("isAnyChangeMade", anyChangeMade)
                setResult(Activity.RESULT_OK, returnIntent)
            }
            finish()
            super.onBackPressed()
        }
    }

    /**
     * Loads intent data and initializes data from intent.
     */
    private fun loadIntentData() {
        // Precondition: the intent carries a "job" extra; without it the lateinit job stays unset
        // and the first read of it below throws.
        myPref = self.getSharedPreferences(
            "gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE
        )
        if (intent.getExtras() != null && intent.getExtras()!!.containsKey("job")) {
            job = intent.getExtras()!!.getSerializable("job") as Job
            // The business row is read directly from the database to set the asset flag; a missing
            // row or any other business type leaves assetBusiness false.
            val businessObj: Business? = AppDataBase.getInstance(this).businessDao().findByUuid(
                job.uuid_tBusiness)
            if (businessObj != null && businessObj.enum_businessType.equals("asset")) {
                assetBusiness = true
            }
        }
        // A job with no title gets the generic edit-checklist heading; otherwise the title is
        // inserted into the dynamic heading string.
        if (TextUtils.isEmpty(job.getfTitle())) {
            binding2.tvTitle.setText(R.string.edit_checklist)
        } else {
            binding2.tvTitle.text = getString(R.string.edit_job_title_dynamic, job.getfTitle())
        }

        if (intent.getExtras() != null && intent.getExtras()!!.containsKey("isNewToDoRequired")) {
            newToDoRequired = intent.getExtras()!!.getBoolean("isNewToDoRequired", false)
        }

        if (intent.getExtras() != null && intent.getExtras()!!.containsKey("isSignatureRequired")) {
            signatureRequired = intent.getExtras()!!.getBoolean("isSignatureRequired", false)
        }

        if (intent.getExtras() != null && intent.getExtras()!!.containsKey("isFromSchedule")) {
            fromSchedule = intent.getExtras()!!.getBoolean("isFromSchedule", false)
        }

        if (intent.getExtras() != null && intent.getExtras()!!.containsKey("mCurrentTodoList")) {
            originalTodoList =
                intent.getExtras()!!.getSerializable("mCurrentTodoList") as ArrayList<JobTodo>
        }

        // Schedule mode takes its items from the caller's list; otherwise they are read from the
        // repository by job uuid, and a job whose uuid equals "" keeps an empty list.
        if (fromSchedule) {
            if (!originalTodoList.isEmpty()) {
                todoList.clear()
                todoList.addAll(originalTodoList)
            }
        } else {
            if (job.uuid != "") {
                todoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>
                for (j in todoList) {
                    Log.e("Name ", j.getName())
                }
            }
        }

        // With no items the delete button starts disabled.
        if (todoList.isEmpty()) {
            setAddButtonEnabledOrNull(false)
        }

        todoAdapter = TodoExpandableList(todoList)

        // Only the normal path needs the user-business record for chat entries; a missing record
        // throws here because of the !!.
        if (!fromSchedule) {
            myUserBusiness = userBusinessRepository.getUserBusinessForUser(
                myPref.getString("UserUUID", "")!!, job.uuid_tBusiness
            )!!
        }

        // The signature requirement can come from the job itself or from the caller's extra;
        // either one opens the signature row.
        if (job.isTodoSignatureRequired || signatureRequired) {
            startSignature()
        }

        // Opens the add-item row as if the user had tapped add, relying on the click listener
        // registered in onBindingCreated.
        if (newToDoRequired) {
            binding2.ivAdd.performClick()
        }

        updateButtons()
    }

    /**
     * Sets up the RecyclerView with adapters and managers for drag-and-drop and expandable items.
     *
     * @param savedInstanceState The saved instance state bundle.
     */
    private fun setupRecyclerView(savedInstanceState: Bundle?) {
        layoutManager = LinearLayoutManager(this)
        // The expandable manager restores its expanded and collapsed groups from the saved bundle
        // when one exists, and starts fresh on null.
        val savedState: Parcelable? = savedInstanceState?.getParcelable(savedStateKey)
        expandableItemManager = RecyclerViewExpandableItemManager(savedState)
        expandableItemManager.setOnGroupExpandListener(this)
        expandableItemManager.setOnGroupCollapseListener(this)

        // The touch guard blocks vertical scrolling while item animations are running.
        touchActionGuardManager = RecyclerViewTouchActionGuardManager()
        touchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true)
        touchActionGuardManager.setEnabled(true)

        dragDropManager = RecyclerViewDragDropManager()
        dragDropManager.setOnItemDragEventListener(this)
        dragDropManager.setDraggingItemShadowDrawable(
            ContextCompat.getDrawable(this, R.drawable.material_shadow_z3) as NinePatchDrawable?
        )

        adapter = CheckListAdapter(
            this,
            expandableItemManager,
            getExpandableDataProvider(),
            fromSchedule,
            assetBusiness
        )
        // Row callbacks map onto this activity's popups, dialogs, rename and remove methods; the
        // two cancel callbacks pass flat positions, while the others pass group and child indices.
        adapter.setListener(object : CheckListAdapter.CheckListListener {
            override fun onChildSettingsRequested(
                view: View?, groupIndex: Int, childIndex: Int, p: Point?
            ) {
                showNfcPopup(view, p, false, groupIndex, childIndex)
            }

            override fun onChildOptionsRequested(groupIndex: Int, childIndex: Int) {
                showItemDialog(groupIndex, childIndex)
            }

            override fun onChildTextEntered(updatedCheckListName: String, position: Int, typey: Int) {
                renameTodo(updatedCheckListName, position, typey)
            }

            override fun onChildEditCancelled(position: Int) {
                removeItem(
                    position
                )
            }

            override fun onSectionSettingsRequested(view: View?, position: Int, p: Point?) {
                showSectionPopup(view, p, false, position)
            }

            override fun onSectionEditCancelled(position: Int) {
                removeSection(
                    position
                )
            }

            override fun onSectionNameEntered(updatedCheckListName: String, position: Int) {
                renameSection(updatedCheckListName, position)
            }
        })

        // The drag-drop wrapper must enclose the expandable wrapper, and the RecyclerView is given
        // the outermost adapter.
        wrappedAdapter = expandableItemManager.createWrappedAdapter(adapter)
        wrappedAdapter = dragDropManager.createWrappedAdapter(wrappedAdapter)

        val animator = RefactoredDefaultItemAnimator()
        animator.setSupportsChangeAnimations(false)

        binding2.rvList.layoutManager = layoutManager
        // Every group starts expanded; onItemDragFinished only takes the cheap midpoint path while
        // all groups are still expanded.
        expandableItemManager.expandAll()
        binding2.rvList.adapter = wrappedAdapter
        binding2.rvList.itemAnimator = animator
        binding2.rvList.setHasFixedSize(false)

        // Attach order sets which manager sees touch events first: the guard, then drag-drop, then
        // the expandable manager.
        touchActionGuardManager.attachRecyclerView(binding2.rvList)
        dragDropManager.attachRecyclerView(binding2.rvList)
        expandableItemManager.attachRecyclerView(binding2.rvList)
    }

    /**
     * Renames a checklist item and logs the edit.
     *
     * @param name The new name of the item.
     * @param position The group position of the item.
     * @param typey The child position of the item within the group.
     */
    private fun renameTodo(name: String, position: Int, typey: Int) {

        // position and typey are a group and a child index; a missing child makes the whole method
        // a no-op.
        val todo: JobTodo? = todoAdapter?.getChild(position, typey)?.todo

        if (todo != null) {
            // Only a real name change is saved; updateStatus 2 on an item makes saveTodo record
            // chat type 27, labelled "edited Checklist name to".
            if (todo.getName() != name) {
                todo.setName(name)
                todo.updateStatus = 2
                todo.setSyncStatus(ConstantData.NOT_SYNCED)
                todo.setModifiedTs(System.currentTimeMillis())
                todo.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                todoAdapter?.replaceChild(todo, position, typey)
                saveTodo(todo)
            }

            // The done event, the refresh and anyChangeMade still happen when the name was
            // unchanged.
            if (fromSchedule) {
                AnalyticsTracker.getInstance().logChecklistEvent(
                    this, "s_sch_checklist_editnewitem_done", todo.uuid,
                    todo.isNfcEnabled, todo.isRadioEnable, todo.isYesNoEnable,
                    todo.isNotesEnable, todo.isMandatory
                )
            } else {
                AnalyticsTracker.getInstance().logChecklistEvent(
                    this, "s_checklist_editnewitem_done", todo.uuid,
                    todo.isNfcEnabled, todo.isRadioEnable, todo.isYesNoEnable,
                    todo.isNotesEnable, todo.isMandatory
                )
            }
            refreshChecklist()
            anyChangeMade = true
        }
    }

    /**
     * Renames a section.
     *
     * @param name The new name of the section.
     * @param position The group position of the section.
     */
    private fun renameSection(name: String, position: Int) {

        // Unlike renameTodo, the section is saved even when the name is unchanged; itemType 1 with
        // updateStatus 2 makes saveTodo record chat type 54, "edited Section name to".
        val selectedData = todoAdapter?.getGroup(position)?.todo

        if (selectedData != null) {
            selectedData.setName(name)
            selectedData.itemType = 1
            selectedData.updateStatus = 2
            selectedData.setSyncStatus(ConstantData.NOT_SYNCED)
            selectedData.setModifiedTs(System.currentTimeMillis())
            selectedData.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
            todoAdapter?.replaceGroup(selectedData, position)
            refreshChecklist()
            todoList = todoAdapter?.getAllTodos()!!
            saveTodo(selectedData)
            anyChangeMade = true
        }
    }

    /**
     * Resets item settings to their default values.
     */
    fun resetItemSettings() {
        // Clears the add-mode switch flags; ratingEnabled and nfcSerial keep their values.
        nfcEnabled = false
        yesNoEnabled = false
        mandatoryEnabled = false
        passFailEnabled = false
        starEnabled = false
        notesEnabled = false
    }

    /**
     * Resets section settings to their default values.
     */
    fun resetSectionSettings() {
        sectionNaEnabled = false
    }

    /**
     * Stores a changed to-do item, records the matching chat entry and marks the job as modified.
     *
     * @param todo The changed to-do item.
     */
    private fun saveTodo(todo: JobTodo) {
        // Schedule mode skips all persistence and chat logging; those changes reach the caller
        // only through onBackPressed's result intent.
        if (fromSchedule) return
        // Handle different update statuses and item types
        val updateStatus = todo.updateStatus
        // The (updateStatus, itemType) pair picks the chat type: items (itemType 0) map 1 to 10, 4
        // to 26, 2 to 27 and 3 to 35; sections (itemType 1) map 1 to 53, 2 to 54 and 4 to 55. Any
        // other pair stores nothing for the entry but still updates and syncs the job below.
        if (updateStatus == 1 && todo.itemType == 0) {
            // A new item first calls createJob(true), which marks a not-yet-created job as created
            // and sends its notifications; if the job is already created, or required tags are
            // missing, it returns and the item is stored anyway.
            createJob(true)
            AppDataBase.getInstance().jobTodoDao().insert(todo)

            // Post event for activity log
            recordChatEvent(10, todo)
        } else if (updateStatus == 4 && todo.itemType == 0) {
            AppDataBase.getInstance().jobTodoDao().insert(todo)

            // Post event for activity log
            recordChatEvent(26, todo)
        } else if (updateStatus == 2 && todo.itemType == 0) {
            AppDataBase.getInstance().jobTodoDao().insert(todo)

            // Post event for activity log
            recordChatEvent(27, todo)
        } else if (updateStatus == 3 && todo.itemType == 0) {
            AppDataBase.getInstance().jobTodoDao().insert(todo)

            // Post event for activity log
            recordChatEvent(35, todo)
        } else if (updateStatus == 1 && todo.itemType == 1) {
            AppDataBase.getInstance().jobTodoDao().insert(todo)

            // Post event for activity log
            recordChatEvent(53, todo)
        } else if (updateStatus == 2 && todo.itemType == 1) {
            AppDataBase.getInstance().jobTodoDao().insert(todo)

            // Post event for activity log
            recordChatEvent(54, todo)
        } else if (updateStatus == 4 && todo.itemType == 1) {
            AppDataBase.getInstance().jobTodoDao().insert(todo)

            // Post event for activity log
            recordChatEvent(55, todo)
        }

        // Update job status and modified timestamp
        job.setModifiedTs(System.currentTimeMillis())
        // The job's modifier, modified time and sync status are updated on every save, whichever
        // branch ran.
        job.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
        job.setSyncStatus(ConstantData.NOT_SYNCED)

        // Replace job in the database
        val jobs = ArrayList<Job>()
        jobs.add(job)
        // Every call rewrites the job row and starts a sync, so a loop of saveTodo calls starts
        // one sync per entry.
        AppDataBase.getInstance().jobDao()
            .replaceJob(job)
        startDataSync()
        anyChangeMade = true // Mark that a change has been made
    }

    /**
     * Deletes the checklist item at the given flat position.
     *
     * @param position The flat position of the item in the list.
     */
    fun removeItem(position: Int) {
        if (fromSchedule) {
            AnalyticsTracker.getInstance().logEvent(self, "s_sch_checklist_remove_item")
        } else {
            AnalyticsTracker.getInstance().logEvent(self, "s_checklist_remove_item")
        }

        // Update todoList with the latest list from todoAdapter
        todoList = todoAdapter?.getAllTodos()!!

        if (position == -1) return

        val expandablePosition = expandableItemManager.getExpandablePosition(position)
        val groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition)
        val childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition)
        val jobTodo = todoList[position - 1]

        // Update and save the to-do item
        jobTodo.setSyncStatus(ConstantData.NOT_SYNCED)
        jobTodo.setDeleted(true)
        jobTodo.setModifiedTs(System.currentTimeMillis())
        jobTodo.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
        // updateStatus 4 on an item makes saveTodo record chat type 26, "deleted Checklist".
        jobTodo.updateStatus = 4

        saveTodo(jobTodo)

        // Remove the to-do item from the list and adapter
        todoList.removeAt(position - 1)
        todoAdapter?.removeChild(groupPosition, childPosition)
        refreshChecklist()
        anyChangeMade = true // Mark that a change has been made
    }

    /**
     * Asks for confirmation and deletes the section at the given flat position with its items.
     *
     * @param position The flat position of the section in the list.
     */
    fun removeSection(position: Int) {
        if (fromSchedule) {
            AnalyticsTracker.getInstance().logEvent(self, "s_sch_checklist_section_delete")
        } else {
            AnalyticsTracker.getInstance().logEvent(self, "s_checklist_section_delete")
        }
        // Update todoList with the latest list from todoAdapter
        todoList = todoAdapter?.getAllTodos()!!

        if (position == -1) return

        // Get group position for the given item position
        val groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandableItemManager.getExpandablePosition(position))

        // func performs the deletion and runs from the dialog callback; in schedule mode only the
        // in-memory model is changed.
        val func: () -> Unit = {
            if (!fromSchedule) {
                val group = todoAdapter?.getGroup(groupPosition)

                if (group != null) {
                    group.todo.setSyncStatus(ConstantData.NOT_SYNCED)
                    group.todo.setDeleted(true)
                    group.todo.setModifiedTs(System.currentTimeMillis())
                    group.todo.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                    // The section itself is saved with updateStatus 4, recording chat type 55;
                    // each child below is then saved the same way and records type 26.
                    group.todo.updateStatus = 4
                    saveTodo(group.todo)
                }

                // Retrieve the children (checklist items) for the section
                val children = todoAdapter?.getChildren(groupPosition)

                // Mark each item as deleted and save the changes
                if (children != null) {
                    for (childData in children) {
                        childData.todo.setSyncStatus(ConstantData.NOT_SYNCED)
                        childData.todo.setDeleted(true)
                        childData.todo.setModifiedTs(System.currentTimeMillis())
                        childData.todo.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                        childData.todo.updateStatus = 4

                        // Save the updated to-do item in the database
                        AppDataBase.getInstance().jobTodoDao().insert(childData.todo)
                        saveTodo(childData.todo)
                    }
                }
            }

            // Remove the group from the adapter
            todoAdapter?.removeGroup(groupPosition)
            refreshChecklist()

            // Update todoList if not from a schedule
            if (!fromSchedule) {
                todoList = jobTodoRepository.getJobTodos(job.uuid) as ArrayList<JobTodo>
            }

            setAddButtonEnabledOrNull(!todoList.isEmpty())
        }


        // Show a confirmation dialog before deleting the section
        DeleteSectionDialog(
            fromSchedule,
            this,
            supportFragmentManager,
            object : DeleteCheckListCallback {
                override fun onResult(yes: Boolean) {
                    func()
                }
            }).show()

        anyChangeMade = true // Mark that a change has been made
    }

    /**
     * Shows the section settings popup.
     *
     * @param view The clicked view.
     * @param origin The screen position the popup is placed relative to.
     * @param busy true when adding a new section, false when editing an existing one.
     * @param position The group position of the edited section.
     */
    fun showSectionPopup(
        view: View?, origin: Point?, busy: Boolean, position: Int = -1
    ) {
        // Calling again while the popup is open only closes it, so the settings icon toggles the
        // popup.
        if (sectionPopup != null && sectionPopup!!.isShowing) {
            sectionPopup!!.dismiss()
            return
        }
        if (busy) {
            AnalyticsTracker.getInstance().logEvent(self, "s_edit_checklist_setting_add_clicked")
        } else {
            AnalyticsTracker.getInstance().logEvent(self, "s_edit_checklist_setting_edit_clicked")
        }

        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView: View = layoutInflater.inflate(R.layout.section_option_popup, null)
        sectionPopup = PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        // Touches outside close the popup; isOutsideTouchable lets the window receive
        // ACTION_OUTSIDE.
        sectionPopup!!.setTouchInterceptor { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                sectionPopup!!.dismiss()
                true
            } else false
        }

        sectionPopup!!.isOutsideTouchable = true
        menuSectionNaSwitch = customView.findViewById<View>(
            R.id.switch_allow_section_na) as SwitchCompat

        // This listener is registered before the switch is preloaded below, so opening a section
        // whose N/A is on fires it, setting sectionNaEnabled and logging the "on" event.
        menuSectionNaSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            sectionNaEnabled = isChecked
            if (isChecked) {
                AnalyticsTracker.getInstance()
                    .logEvent(self, "s_edit_checklist_section_na_on")
            } else {
                AnalyticsTracker.getInstance()
                    .logEvent(self, "s_edit_checklist_section_na_off")
            }
        }

        // In edit mode the switch starts from the section's stored N/A setting; position must be a
        // valid group index because of the !!.
        if (!busy) {
            val data: JobTodo? = todoAdapter?.getGroup(position)!!.todo
            if (data != null) {
                menuSectionNaSwitch.isChecked = data.isSectionNAEnabled
            }
        }
        sectionPopup!!.setOnDismissListener {
            // On close in edit mode, a changed N/A switch is copied to the section with
            // sectionNAValue 1 and saved; updateStatus is left as stored, so the chat type
            // saveTodo records depends on the section's last status.
            if (!busy && position != -1 && todoList.size > 0) {
                val data = todoAdapter?.getGroup(position)!!.todo
                if (data.isSectionNAEnabled != menuSectionNaSwitch.isChecked) {
                    anyChangeMade = true

                    data.setSectionNAEnabled(menuSectionNaSwitch.isChecked)

                    data.sectionNAValue = 1

                    todoAdapter?.replaceGroup(data, position)

                    saveTodo(data)
                    refreshChecklist()
                }
            }
        }

        // The popup sits 20 px left of and 50 px below the origin, for example origin (100, 400)
        // gives (80, 450); add mode uses Gravity.TOP and edit mode NO_GRAVITY, and origin must not
        // be null.
        if (busy) {
            sectionPopup!!.showAtLocation(customView, Gravity.TOP,
                origin!!.x - 20, origin.y + 50)
        } else {
            sectionPopup!!.showAtLocation(customView, Gravity.NO_GRAVITY,
                origin!!.x - 20, origin.y + 50)
        }
    }

    /**
     * Shows the checklist item settings popup (NFC, answer types, notes, mandatory).
     *
     * @param view The clicked view.
     * @param origin The screen position the popup is placed relative to.
     * @param busy true when adding a new item, false when editing an existing one.
     * @param groupIndex The group position of the edited item.
     * @param childIndex The child position of the edited item.
     */
    fun showNfcPopup(
        view: View?,
        origin: Point?,
        busy: Boolean,
        groupIndex: Int = -1,
        childIndex: Int = -1
    ) {
        // As in showSectionPopup, a second call while open just closes the popup.
        if (nfcPopup != null && nfcPopup!!.isShowing) {
            nfcPopup!!.dismiss()
            return
        }

        // Stored in fields so the dismiss handler and onScanResult can find the edited item; the
        // defaults of -1 mean add mode.
        targetGroupPosition = groupIndex
        targetChildPosition = childIndex

        val layoutInflater = getSystemService(
            LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val customView = layoutInflater.inflate(R.layout.checklist_option_popup, null)
        nfcPopup = PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        nfcPopup!!.setTouchInterceptor { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                nfcPopup!!.dismiss()
                true
            } else false
        }

        nfcPopup!!.isOutsideTouchable = true
        menuNfcSwitch = customView.findViewById<View>(R.id.switch_nfc) as SwitchCompat
        val menuPassFailSwitch = customView.findViewById<SwitchCompat>(R.id.switch_radio)!!
        val menuYesNoSwitch = customView.findViewById<SwitchCompat>(R.id.switchYesNo)!!
        val menuRatingOneToFiveSwitch =
            customView.findViewById<SwitchCompat>(R.id.switch1to5Rating)!!
        val menuSatisfactionSwitch = customView.findViewById<SwitchCompat>(R.id.switchSatisfaction)!!
        val menuNotesSwitch = customView.findViewById<SwitchCompat>(R.id.switch_notes)!!
        val menuMandatorySwitch = customView.findViewById<SwitchCompat>(R.id.switch_mandatory)!!
        errorText = customView.findViewById<View>(R.id.txtError) as TextView

        // Without NFC hardware the switch is disabled and a message is shown; hasNfcAdapter also
        // refreshes the nfcAdapter field.
        if (!hasNfcAdapter()) {
            menuNfcSwitch.isEnabled = false
            errorText.visibility = View.VISIBLE
            errorText.text = self.getString(R.string.message_nfc_not_compatible)
        }

        // Edit mode preloads the switches from the item; nfcSerial is only loaded when the item
        // has NFC on, otherwise it keeps its last value, which is then compared with and written
        // to the item when the popup closes.
        if (targetGroupPosition != -1 && targetChildPosition != -1) {
            val data =
                todoAdapter?.getChild(targetGroupPosition, targetChildPosition)!!.todo

            menuNfcSwitch.isChecked = data.isNfcEnabled
            menuYesNoSwitch.isChecked = data.isYesNoEnable
            menuPassFailSwitch.isChecked = data.isRadioEnable
            menuNotesSwitch.isChecked = data.isNotesEnable
            menuMandatorySwitch.isChecked = data.isMandatory
            menuRatingOneToFiveSwitch.isChecked = data.isStarEnabled

            if (menuNfcSwitch.isChecked) {
                nfcSerial = data.nfcSerial
            }

        } else {
            // restore global settings
            menuNfcSwitch.isChecked = nfcEnabled
            menuYesNoSwitch.isChecked = yesNoEnabled
            menuPassFailSwitch.isChecked = passFailEnabled
            menuNotesSwitch.isChecked = notesEnabled
            menuRatingOneToFiveSwitch.isChecked = starEnabled
            menuMandatorySwitch.isChecked = mandatoryEnabled
        }

        // These listeners are attached after preloading, so setting the initial states does not
        // fire them or log events.
        menuNfcSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            nfcEnabled = isChecked

            if (isChecked) {
                if (busy) {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_additem_nfcon")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_additem_nfcon")
                    }
                } else {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_settings_nfcon")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_settings_nfcon")
                    }
                }
            } else {
                if (busy) {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_additem_nfcoff")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_additem_nfcoff")
                    }
                } else {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_settings_nfcoff")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_settings_nfcoff")
                    }
                }
            }

            // Turning NFC on with the adapter enabled opens NfcScanSheet, whose outcome arrives in
            // onScanResult; otherwise the switch is forced off and nfcSerial cleared, and when the
            // adapter is switched off a red message asks the user to enable NFC. Forcing the
            // switch off re-enters this listener with false, which takes the same branch again.
            if (nfcEnabled && nfcAdapter!!.isEnabled) {
                NfcScanSheet(this, fromSchedule).show(
                    supportFragmentManager, ChecklistItemDialog::class.java.getSimpleName())
            } else {
                if (nfcAdapter!!.isEnabled) {
                    nfcSerial = ""
                    menuNfcSwitch.isChecked = false
                    nfcEnabled = false
                    errorText.visibility = View.GONE
                } else {
                    nfcSerial = ""
                    menuNfcSwitch.isChecked = false
                    nfcEnabled = false
                    errorText.text = self.getString(R.string.error_nfc_enable)
                    errorText.setTextColor(
                        ContextCompat.getColor(self, R.color.status_red)
                    )
                    errorText.visibility = View.VISIBLE
                }
            }
        }

        menuPassFailSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            passFailEnabled = isChecked
            if (isChecked) {
                if (busy) {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_additem_passfailon")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_additem_passfailon")
                    }
                } else {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_settings_passfailon")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_settings_passfailon")
                    }
                }
            } else {
                if (busy) {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_additem_passfailoff")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_additem_passfailoff")
                    }
                } else {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_settings_passfailoff")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_settings_passfailoff")
                    }
                }
            }

            // Pass/fail, yes/no, 1-5 rating and satisfaction are mutually exclusive: turning one
            // on clears the other three flags and switches. Clearing a switch fires its listener
            // with false, which resets its flag and, for pass/fail and yes/no, logs an off event.
            if (isChecked) {
                yesNoEnabled = false
                menuYesNoSwitch.isChecked = false
                starEnabled = false
                menuRatingOneToFiveSwitch.isChecked = false
                ratingEnabled = false
                menuSatisfactionSwitch.isChecked = false
            }
        }

        menuYesNoSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            yesNoEnabled = isChecked
            if (isChecked) {
                if (busy) {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_additem_yesnoon")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_additem_yesnoon")
                    }
                } else {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_settings_yesnoon")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_settings_yesnoon")
                    }
                }
            } else {
                if (busy) {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_additem_yesnooff")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_additem_yesnooff")
                    }
                } else {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_settings_yesnooff")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_settings_yesnooff")
                    }
                }
            }

            if (isChecked) {
                passFailEnabled = false
                menuPassFailSwitch.isChecked = false
                starEnabled = false
                menuRatingOneToFiveSwitch.isChecked = false
                ratingEnabled = false
                menuSatisfactionSwitch.isChecked = false
            }
        }

        menuRatingOneToFiveSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            starEnabled = isChecked
            // The rating and satisfaction listeners log no analytics and only enforce the
            // exclusion.
            if (isChecked) {
                passFailEnabled = false
                menuPassFailSwitch.isChecked = false
                yesNoEnabled = false
                menuYesNoSwitch.isChecked = false
                ratingEnabled = false
                menuSatisfactionSwitch.isChecked = false
            }
        }

        menuSatisfactionSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            ratingEnabled = isChecked
            if (isChecked) {
                passFailEnabled = false
                menuPassFailSwitch.isChecked = false
                yesNoEnabled = false
                menuYesNoSwitch.isChecked = false
                starEnabled = false
                menuRatingOneToFiveSwitch.isChecked = false
            }
        }

        menuNotesSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            notesEnabled = isChecked
            if (isChecked) {
                if (busy) {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_settings_noteson")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_additem_noteson")
                    }
                } else {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_additem_noteson")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_additem_noteson")
                    }
                }
            } else {
                if (busy) {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_additem_notesoff")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_additem_notesoff")
                    }
                } else {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_settings_notesoff")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_settings_notesoff")
                    }
                }
            }
        }

        menuMandatorySwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            mandatoryEnabled = isChecked
            if (isChecked) {
                if (busy) {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_additem_mandatoryon")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_additem_mandatoryon")
                    }
                } else {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_settings_mandatoryon")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_settings_mandatoryon")
                    }
                }
            } else {
                if (busy) {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_additem_mandatoryoff")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_additem_mandatoryoff")
                    }
                } else {
                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_sch_checklist_settings_mandatoryoff")
                    } else {
                        AnalyticsTracker.getInstance().logEvent(
                            self, "s_checklist_settings_mandatoryoff")
                    }
                }
            }
        }

        // Apply changed settings to the edited item when the popup closes
        nfcPopup!!.setOnDismissListener {
            // Runs only in edit mode with a non-empty list; if any switch or the serial differs
            // from the item, all of them are copied over, the item is marked updateStatus 2 (chat
            // type 27) and saved. anyChangeMade is set whenever this branch runs, even when
            // nothing differed.
            if (targetGroupPosition != -1 && targetChildPosition != -1 && todoList.size > 0) {
                val data = todoAdapter?.getChild(targetGroupPosition, targetChildPosition)!!.todo

                if (data.isNfcEnabled != menuNfcSwitch.isChecked
                    || data.isRadioEnable != menuPassFailSwitch.isChecked
                    || data.isNotesEnable != menuNotesSwitch.isChecked
                    || data.isMandatory != menuMandatorySwitch.isChecked
                    || data.isYesNoEnable != menuYesNoSwitch.isChecked
                    || data.isStarEnabled != menuRatingOneToFiveSwitch.isChecked
                    || data.nfcSerial != nfcSerial
                ) {

                    data.setNfcEnabled(menuNfcSwitch.isChecked)
                    data.setRadioEnable(menuPassFailSwitch.isChecked)
                    data.setNotesEnable(menuNotesSwitch.isChecked)
                    data.setMandatory(menuMandatorySwitch.isChecked)
                    data.setYesNoEnable(menuYesNoSwitch.isChecked)
                    data.setStarEnabled(menuRatingOneToFiveSwitch.isChecked)
                    data.updateStatus = 2
                    data.nfcSerial = nfcSerial
                    data.setSyncStatus(ConstantData.NOT_SYNCED)
                    data.setModifiedTs(System.currentTimeMillis())
                    data.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")

                    todoAdapter?.replaceChild(data, targetGroupPosition, targetChildPosition)

                    saveTodo(data)
                    refreshChecklist()

                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logChecklistEvent(
                            this, "s_sch_checklist_editnewitem_done", data.uuid,
                            data.isNfcEnabled, data.isRadioEnable, data.isYesNoEnable,
                            data.isNotesEnable, data.isMandatory
                        )
                    } else {
                        AnalyticsTracker.getInstance().logChecklistEvent(
                            this, "s_checklist_editnewitem_done", data.uuid,
                            data.isNfcEnabled, data.isRadioEnable, data.isYesNoEnable,
                            data.isNotesEnable, data.isMandatory
                        )
                    }
                    Log.e("onDismiss Called", "EditChecklist")
                    // The switch listeners also wrote the shared add-mode flags during editing, so
                    // they are cleared here before the next add.
                    resetItemSettings()
                }
                anyChangeMade = true
            }
        }
        // Placed the same way as the section popup: 20 px left of and 50 px below the origin.
        if (busy) {
            nfcPopup!!.showAtLocation(customView, Gravity.TOP,
                origin!!.x - 20, origin.y + 50)
        } else {
            nfcPopup!!.showAtLocation(customView, Gravity.NO_GRAVITY,
                origin!!.x - 20, origin.y + 50)
        }
    }

    /**
     * Edits one item's name and options in ChecklistItemDialog; a deleted item leaves the list.
     */
    private fun showItemDialog(groupIndex: Int, childIndex: Int) {
        // A missing child makes this a no-op.
        val todo = todoAdapter?.getChild(groupIndex, childIndex)?.todo ?: return
        // Action 11 removes the item: it is saved with updateStatus 4 (chat type 26) and taken out
        // of the model. Any other action saves it as an edit with updateStatus 2 (chat type 27)
        // and replaces it in place.
        ChecklistItemDialog(this, supportFragmentManager, job.uuid, job.uuid_tBusiness, todo, true, false) { item, action ->
            item.updateStatus = if (action == 11) 4 else 2
            saveTodo(item)
            if (action == 11) todoAdapter?.removeChild(groupIndex, childIndex) else todoAdapter?.replaceChild(item, groupIndex, childIndex)
            todoList = todoAdapter?.getAllTodos()!!
            refreshChecklist()
            anyChangeMade = true
        }.show()
    }

    /**
     * Scrolls so that the expanded group at the given position is visible.
     *
     * @param position The group position.
     */
    private fun showItemPopupAt(position: Int) {
        // Passes the list-item height and a 16 dp margin in pixels for above and below; for
        // example a density of 2.0 gives 32 px margins.
        val itemHeight = resources.getDimensionPixelSize(R.dimen.list_item_height)
        val expandDimension = (resources.displayMetrics.density * 16).toInt()

        expandableItemManager.scrollToGroup(
            position,
            itemHeight,
            expandDimension,
            expandDimension
        )
    }

    /**
     * Only logs; the stored order is updated when the drag finishes.
     */
    override fun onItemDragStarted(position: Int) {
        if (fromSchedule) {
            AnalyticsTracker.getInstance()
                .logEvent(self, "s_sch_checklist_reorder_item")
        } else {
            AnalyticsTracker.getInstance()
                .logEvent(self, "s_checklist_reorder_item")
        }
    }

    override fun onItemDragPositionChanged(fromFlatPosition: Int, toFlatPosition: Int) {}

    override fun onItemDragMoveDistanceUpdated(fromFlatPosition: Int, toFlatPosition: Int) {}

    override fun onGroupCollapse(groupPosition: Int, fromUser: Boolean, payload: Any?) {}

    /**
     * Stores the new sort order after an item was dragged to another position.
     */
    override fun onItemDragFinished(fromFlatPosition: Int, toFlatPosition: Int, result: Boolean) {
        if (todoAdapter?.getAllTodos()?.size!! > 1) {
            // The drop position is shifted down by one to index the flat list; for example
            // toFlatPosition 3 gives index 2.
            val toItemPosition = toFlatPosition - 1
            RecyclerViewExpandableItemManager.getPackedPositionGroup(expandableItemManager.getExpandablePosition(toItemPosition))

            // Obtain the current to-do list from the adapter
            val todoList = todoAdapter?.getAllTodos()!!

            // Determine previous and next sortOrder values
            var prevSortOrder = 0
            if (toItemPosition != 0) {
                prevSortOrder = todoList[toItemPosition - 1].sortOrder
            }
            // The default next value (second-to-last order plus 1000) covers a drop at the end.
            // Example: prev 1000 and next 3000 give 2000, which lies strictly between and is used;
            // prev 1000 and next 1001 give 1000, equal to prev, so every entry is renumbered.
            var nextSortOrder = todoList[todoList.size - 2].sortOrder + 1000
            if (toItemPosition < todoList.size - 1) {
                nextSortOrder = todoList[toItemPosition + 1].sortOrder
            }
            val newOrderValue = (prevSortOrder + nextSortOrder) / 2

            // The midpoint is only used when it falls strictly between both neighbours and isAllGroupsExpanded() on
            // the item manager returns true. Otherwise every item gets a fresh value.
            if (newOrderValue != prevSortOrder && nextSortOrder != newOrderValue && expandableItemManager.isAllGroupsExpanded()) {
                // Only the entry now at the drop index gets the midpoint, and the DAO write is
                // skipped in schedule mode.
                val jobTodo = todoList[toItemPosition]
                jobTodo.setSyncStatus(ConstantData.NOT_SYNCED)
                jobTodo.setModifiedTs(System.currentTimeMillis())
                jobTodo.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                jobTodo.sortOrder = newOrderValue

                if (!fromSchedule) {
                    AppDataBase.getInstance().jobTodoDao().insert(jobTodo)
                }
            } else {
                // Renumber all items when there is no room between the neighbours
                val allTodos = todoAdapter?.getAllTodos()!!
                // Renumbering assigns 1000, 2000, 3000 and so on in current list order, leaving
                // gaps for later midpoints; reorders record no chat entry on either path.
                var i = 1000
                for (todo in allTodos) {
                    todo.setSyncStatus(ConstantData.NOT_SYNCED)
                    todo.setModifiedTs(System.currentTimeMillis())
                    todo.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                    todo.sortOrder = i
                    i += 1000
                }

                if (!fromSchedule) {
                    AppDataBase.getInstance().jobTodoDao().saveAll(allTodos)
                }
            }

            // Neither branch goes through saveTodo, so the sync is started here, again only
            // outside schedule mode.
            if (!fromSchedule) {
                startDataSync()
            }
        }

        Log.e("SORT ORDER OF CHECKLIST", "")
        for (jobTodo in todoAdapter?.getAllTodos()!!) {
            Log.e(jobTodo.getName(), jobTodo.sortOrder.toString() + "")
        }
        // Update todoList with the latest list from todoAdapter; a new entry takes its sort order
        // from the last one.
        todoList = todoAdapter?.getAllTodos()!!
        anyChangeMade = true
    }

    override fun onGroupExpand(groupPosition: Int, fromUser: Boolean, payload: Any?) {
        // Only user-initiated expansions scroll the group into view; expandAll and expandGroup
        // called from code do not.
        if (fromUser) {
            showItemPopupAt(groupPosition)
        }
    }

    /**
     * Handles the result of an NFC tag scan.
     */
    override fun onScanResult(
        isNfcScannedValue: Boolean,
        serial: String?,
        scanText: String?,
        alertMessage: String?
    ) {
        // errorText and menuNfcSwitch come from the item popup, which must already have been
        // opened. On success in add mode an empty item-name field is filled with the tag text, the
        // serial is kept for the new item or for the dismiss handler, and the message turns green.
        if (isNfcScannedValue) {
            if (TextUtils.isEmpty(
                    binding2.etItemName.text.toString().trim { it <= ' ' }
                ) && targetGroupPosition == -1 && targetChildPosition == -1
            ) {
                binding2.etItemName.setText(scanText)
            }

            nfcSerial = serial.toString()
            errorText.setTextColor(
                ContextCompat.getColor(self, R.color.status_green)
            )
            errorText.text = alertMessage
            errorText.visibility = View.VISIBLE

            // In edit mode an unnamed item takes the tag text and the adapter receives it as
            // pending text; targetGroupPosition then becomes -1, so the popup's dismiss handler
            // skips this item afterwards.
            if (targetGroupPosition != -1 && targetChildPosition != -1) {
                val data =
                    todoAdapter?.getChild(targetGroupPosition, targetChildPosition)!!.todo

                if (data.getName().isEmpty()) {
                    data.setName(scanText)
                    adapter.setPendingText(scanText, targetGroupPosition, targetChildPosition)
                    targetGroupPosition = -1
                }
            }
            return
        }
        // The switch is turned off first because its listener hides or overwrites errorText; the
        // red failure message is set after that so it stays visible.
        menuNfcSwitch.isChecked = false
        errorText.setTextColor(
            ContextCompat.getColor(self, R.color.status_red)
        )
        errorText.visibility = View.VISIBLE
        errorText.text = alertMessage
    }

    /**
     * Enables or disables the delete button.
     *
     * @param enabled Whether the button is enabled.
     */
    fun setAddButtonEnabledOrNull(enabled: Boolean) {
        // Enabled gives full opacity, disabled gives half opacity.
        if (enabled) {
            binding2.btnDelete.isEnabled = true
            binding2.btnDelete.alpha = 1f
        } else {
            binding2.btnDelete.isEnabled = false
            binding2.btnDelete.alpha = 0.5f
        }
    }

    /**
     * Sets up click, text and editor listeners of the screen.
     */
    private fun setupListeners() {
        // Goes through onBackPressed so the offline check and the result intent still apply.
        binding2.ivBack.setOnClickListener { _: View? ->
            if (fromSchedule) {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_sch_checklist_edit_back")
            } else {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_checklist_edit_back")
            }
            onBackPressed()
        }

        binding2.btnDelete.setOnClickListener { _: View? ->
            anyChangeMade = true

            if (fromSchedule) {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_sch_checklist_delete")
            } else {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_checklist_delete")
            }

            DeleteChecklistDialog(
                fromSchedule,
                this,
                supportFragmentManager
            ) {
                val allTodos = todoAdapter?.getAllTodos()!!
                if (!fromSchedule) {
                    for (jobTodo in allTodos) {
                        jobTodo.setSyncStatus(ConstantData.NOT_SYNCED)
                        jobTodo.setDeleted(true)
                        jobTodo.setModifiedTs(System.currentTimeMillis())
                        jobTodo.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                        jobTodo.updateStatus = 4
                        saveTodo(jobTodo)
                    }
                }
                todoList = ArrayList()
                todoAdapter = TodoExpandableList(todoList)
                refreshChecklist()
                setAddButtonEnabledOrNull(false)
            }.show()
        }

        // Shows the add-item row in place of the section row, focuses the name field with the
        // keyboard, and scrolls to the last row after 1000 ms.
        binding2.ivAdd.setOnClickListener { _: View? ->
            if (fromSchedule) {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_sch_checklist_addnewitem")
            } else {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_checklist_addnewitem")
            }
            binding2.llSectionAdd.visibility = View.GONE
            binding2.llItemAdd.visibility = View.VISIBLE

            binding2.etItemName.requestFocus()

            KeyboardHelper(this).showKeyboard()

            binding2.rvList.postDelayed(
                {
                    val itemCount = if (binding2.rvList.adapter != null)
                        binding2.rvList.adapter!!.itemCount
                    else 0
                    binding2.rvList.smoothScrollToPosition(itemCount - 1)
                },
                1000
            )
        }

        // Same as the add-item button but for the section row and its name field.
        binding2.ivAddNewSection.setOnClickListener { _: View? ->
            if (fromSchedule) {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_sch_checklist_addnewsection")
            } else {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_checklist_addnewsection")
            }
            binding2.llSectionAdd.visibility = View.VISIBLE
            binding2.llItemAdd.visibility = View.GONE

            binding2.etSectionName.requestFocus()

            KeyboardHelper(this).showKeyboard()

            binding2.rvList.postDelayed(
                {
                    val itemCount = if (binding2.rvList.adapter != null)
                        binding2.rvList.adapter!!.itemCount
                    else 0
                    binding2.rvList.smoothScrollToPosition(itemCount - 1)
                },
                1000
            )
        }

        // Opens the signature row and stores the requirement on the job.
        binding2.btnSign.setOnClickListener { _: View? ->
            anyChangeMade = true
            startSignature()
        }

        // Re-enables the sign button and stores signatureRequired false on the job; in schedule
        // mode the job is untouched and onBackPressed reports the flag from the row's visibility.
        binding2.ivRemoveSignature.setOnClickListener { _: View? ->
            anyChangeMade = true
            binding2.llSignature.visibility = View.GONE
            binding2.btnSign.isEnabled = true
            binding2.btnSign.alpha = 1f
            signatureRequired = false
            saveSignatureState(false)
            if (fromSchedule) {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_sch_checklist_sign_remove")
            } else {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_checklist_sign_remove")
            }
        }

        // Hides the section row, clears its text and resets the section N/A flag.
        binding2.ivCancelSection.setOnClickListener { _: View? ->
            binding2.llSectionAdd.visibility = View.GONE
            KeyboardUtils.hideKeyboard(this, binding2.etSectionName)
            binding2.etSectionName.setText("")
            resetSectionSettings()
        }

        // The add handlers click this to close the row after a successful add, so this cancel
        // event is also logged after each add.
        binding2.ivCancelItem.setOnClickListener { _: View? ->
            if (fromSchedule) {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_sch_checklist_additem_cancel")
            } else {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_checklist_additem_cancel")
            }
            binding2.llItemAdd.visibility = View.GONE
            KeyboardHelper(this).hideKeyboard()
            KeyboardUtils.hideKeyboard(this, binding2.etItemName)
            binding2.etItemName.setText("")
            resetItemSettings()
        }

        // A name that is empty after trimming shows the error state. Otherwise a new item is built
        // from the add-mode flags and nfcSerial, saved with updateStatus 1 (which may create the
        // job and records chat type 10), appended to the model, and the last group is expanded.
        binding2.ivAddItem.setOnClickListener { _: View? ->
            if (!TextUtils.isEmpty(
                    binding2.etItemName.text.toString().trim()
                )
            ) {
                anyChangeMade = true
                binding2.tvError.visibility = View.GONE
                binding2.llItemBox.background = ContextCompat.getDrawable(
                    binding2.etSectionName.context,
                    R.drawable.bg_edt_notes
                )
                setAddButtonEnabledOrNull(true)

                val nextSortOrder: Int =
                    if (todoList.size > 0) todoList[todoList.size - 1].sortOrder + 1000
                    else
                        1000
                val jobTodoId = UUID.randomUUID().toString()
                val jobTodoJobId = job.uuid
                val jobTodoName = binding2.etItemName.text.toString().trim { it <= ' ' }
                val jobTodoCreatedTs = System.currentTimeMillis()
                val jobTodoModifiedTs = System.currentTimeMillis()
                val jobTodoUuidTUserCreator = myPref.getString("UserUUID", "")
                val jobTodoUuidTUserModifiedBy = myPref.getString("UserUUID", "")
                val jobTodoUuidTBusiness = myPref.getString("BusinessUUID", "")
                val jobTodoNfcEnabled = nfcEnabled
                val jobTodoNfcSerial = nfcSerial
                val jobTodoRadioEnabled = passFailEnabled
                val jobTodoNotesEnabled = notesEnabled
                val jobTodoMandatory = mandatoryEnabled
                val jobTodoSyncStatus = ConstantData.NOT_SYNCED
                val jobTodoYesNoEnabled = yesNoEnabled
                val jobTodoStarEnabled = starEnabled
                val jobTodoSortOrder = nextSortOrder
                val jobTodo = JobTodo(
                    jobTodoId,
                    jobTodoJobId,
                    jobTodoName,
                    false,
                    0L,
                    false,
                    jobTodoCreatedTs,
                    jobTodoModifiedTs,
                    jobTodoUuidTUserCreator,
                    jobTodoUuidTUserModifiedBy,
                    jobTodoSyncStatus,
                    jobTodoUuidTBusiness,
                    jobTodoNfcEnabled,
                    jobTodoNfcSerial,
                    false,
                    0L,
                    0L,
                    jobTodoRadioEnabled,
                    0,
                    0,
                    0, jobTodoNotesEnabled,
                    "", jobTodoMandatory, 0, jobTodoYesNoEnabled, -1, jobTodoStarEnabled, -1, jobTodoSortOrder
                )

                if (fromSchedule) {
                    AnalyticsTracker.getInstance().logChecklistEvent(
                        self, "s_sch_checklist_addnewitem_done", jobTodo.uuid,
                        nfcEnabled, passFailEnabled, yesNoEnabled,
                        notesEnabled, mandatoryEnabled
                    )
                } else {
                    AnalyticsTracker.getInstance().logChecklistEvent(
                        self, "s_checklist_addnewitem_done", jobTodo.uuid,
                        nfcEnabled, passFailEnabled, yesNoEnabled,
                        notesEnabled, mandatoryEnabled
                    )
                }

                jobTodo.updateStatus = 1
                todoList.add(jobTodo)

                saveTodo(jobTodo)
                todoAdapter?.addChild(
                    jobTodo
                )

                refreshChecklist()
                expandableItemManager
                    .expandGroup(
                        todoAdapter?.getGroupCount()!! - 1
                    )
                // Clicking cancel hides the row, clears the field and resets the add-mode flags.
                binding2.ivCancelItem.performClick()

                KeyboardHelper(this).hideKeyboard()
            } else {
                binding2.tvError.visibility = View.VISIBLE
                binding2.llItemBox.background = ContextCompat.getDrawable(
                    binding2.etSectionName.context,
                    R.drawable.bg_error_edittext_red
                )
            }
        }

        // Analytics fires before validation. A valid name becomes a section through buildTodo,
        // saved with updateStatus 1 (chat type 53), the popup's N/A flag and sectionNAValue 1,
        // before cancel is clicked to reset the row.
        binding2.ivAddSection.setOnClickListener { _: View? ->
            if (fromSchedule) {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_sch_checklist_addnewsection_done")
            } else {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_checklist_addnewsection_done")
            }
            if (TextUtils.isEmpty(
                    binding2.etSectionName.text.toString().trim()
                )
            ) {
                binding2.tvSectionError.visibility = View.VISIBLE
            } else {
                anyChangeMade = true

                binding2.tvSectionError.visibility = View.GONE

                setAddButtonEnabledOrNull(true)

                val jobTodo = buildTodo(
                    binding2.etSectionName.text.toString().trim()
                )
                jobTodo.updateStatus = 1
                jobTodo.setSectionNAEnabled(sectionNaEnabled)
                jobTodo.sectionNAValue = 1
                saveTodo(jobTodo)
                todoList.add(jobTodo)
                todoAdapter?.addGroup(jobTodo)

                refreshChecklist()
                binding2.ivCancelSection.performClick()

                KeyboardHelper(this).hideKeyboard()
            }
        }

        // Any typing in the section field clears its error message.
        binding2.etSectionName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                binding2.tvSectionError.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })


        // Any typing in the item field clears its error message and restores the normal
        // background.
        binding2.etItemName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                binding2.tvError.visibility = View.GONE
                binding2.llItemBox.background = ContextCompat.getDrawable(
                    binding2.etSectionName.context,
                    R.drawable.bg_edt_notes
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // The keyboard's Done action on the section field repeats the add-section logic;
        // anyChangeMade is set for every editor action, not only Done.
        binding2.etSectionName.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            anyChangeMade = true
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (fromSchedule) {
                    AnalyticsTracker.getInstance().logEvent(
                        self, "s_sch_checklist_addnewsection_done")
                } else {
                    AnalyticsTracker.getInstance().logEvent(
                        self, "s_checklist_addnewsection_done")
                }

                if (TextUtils.isEmpty(binding2.etSectionName.text.toString().trim())) {
                    binding2.tvSectionError.visibility = View.VISIBLE
                } else {
                    binding2.tvSectionError.visibility = View.GONE
                    setAddButtonEnabledOrNull(true)
                    val jobTodo = buildTodo(
                        binding2.etSectionName.text.toString()
                    )
                    jobTodo.updateStatus = 1
                    jobTodo.setSectionNAEnabled(sectionNaEnabled)
                    saveTodo(jobTodo)
                    todoList.add(jobTodo)
                    todoAdapter?.addGroup(jobTodo)
                    refreshChecklist()
                    binding2.ivCancelSection.performClick()
                    KeyboardHelper(this).hideKeyboard()
                }
                return@setOnEditorActionListener true
            }
            false
        }

        // The keyboard's Done action on the item field repeats the ivAddItem logic, so both must
        // be changed together when item creation changes.
        binding2.etItemName.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                anyChangeMade = true
                if (TextUtils.isEmpty(
                        binding2.etItemName.text.toString().trim()
                    )
                ) {
                    binding2.tvError.visibility = View.VISIBLE
                    binding2.llItemBox.background =
                        ContextCompat.getDrawable(
                            binding2.etSectionName.context,
                            R.drawable.bg_error_edittext_red
                        )
                } else {
                    binding2.tvError.visibility = View.GONE
                    binding2.llItemBox.background = ContextCompat.getDrawable(
                        binding2.etSectionName.context,
                        R.drawable.bg_edt_notes
                    )
                    setAddButtonEnabledOrNull(true)

                    val nextSortOrder: Int =
                        (if (todoList.size > 0) todoList[todoList.size - 1].sortOrder + 1000 else 1000)

                    val jobTodoId = UUID.randomUUID().toString()
                    val jobTodoJobId = job.uuid
                    val jobTodoName = binding2.etItemName.text.toString().trim { it <= ' ' }
                    val jobTodoCreatedTs = System.currentTimeMillis()
                    val jobTodoModifiedTs = System.currentTimeMillis()
                    val jobTodoUuidTUserCreator = myPref.getString("UserUUID", "")
                    val jobTodoUuidTUserModifiedBy = myPref.getString("UserUUID", "")
                    val jobTodoUuidTBusiness = myPref.getString("BusinessUUID", "")
                    val jobTodoNfcEnabled = nfcEnabled
                    val jobTodoNfcSerial = nfcSerial
                    val jobTodoMandatory = mandatoryEnabled
                    val jobTodoRadioEnabled = passFailEnabled
                    val jobTodoNotesEnabled = notesEnabled
                    val jobTodoSyncStatus = ConstantData.NOT_SYNCED
                    val jobTodoYesNoEnabled = yesNoEnabled
                    val jobTodoStarEnabled = starEnabled
                    val jobTodoSortOrder = nextSortOrder

                    val jobTodo = JobTodo(jobTodoId, jobTodoJobId, jobTodoName, false,
                        0L, false, jobTodoCreatedTs, jobTodoModifiedTs,
                        jobTodoUuidTUserCreator, jobTodoUuidTUserModifiedBy, jobTodoSyncStatus, jobTodoUuidTBusiness,
                        jobTodoNfcEnabled, jobTodoNfcSerial, false, 0L, 0L, jobTodoRadioEnabled, 0,
                        0, 0, jobTodoNotesEnabled, "", jobTodoMandatory, 0, jobTodoYesNoEnabled, -1,
                        jobTodoStarEnabled, -1, jobTodoSortOrder)

                    if (fromSchedule) {
                        AnalyticsTracker.getInstance().logChecklistEvent(
                            self, "s_sch_checklist_addnewitem_done", jobTodo.uuid,
                            nfcEnabled, passFailEnabled, yesNoEnabled, notesEnabled, mandatoryEnabled
                        )
                    } else {
                        AnalyticsTracker.getInstance().logChecklistEvent(
                            self, "s_checklist_addnewitem_done", jobTodo.uuid,
                            nfcEnabled, passFailEnabled, yesNoEnabled, notesEnabled, mandatoryEnabled
                        )
                    }

                    jobTodo.updateStatus = 1
                    todoList.add(jobTodo)
                    saveTodo(jobTodo)
                    todoAdapter?.addChild(jobTodo)

                    refreshChecklist()
                    expandableItemManager
                        .expandGroup(
                            todoAdapter?.getGroupCount()!! - 1
                        )
                    binding2.ivCancelItem.performClick()

                    KeyboardHelper(this).hideKeyboard()
                }
                return@setOnEditorActionListener true
            }
            false
        }

        // The popup's origin is the item field's position on screen.
        binding2.ivSettings.setOnClickListener { view: View? ->
            if (fromSchedule) {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_sch_checklist_additem_settings")
            } else {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_checklist_additem_settings")
            }

            val position = IntArray(2)
            binding2.etItemName.getLocationOnScreen(position)
            val point = Point()
            point.x = position[0]
            point.y = position[1]
            showNfcPopup(view, point, true)
        }

        // The section popup is anchored at the section name field in the same way.
        binding2.ivSectionSettings.setOnClickListener { view: View? ->
            if (fromSchedule) {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_sch_section_additem_settings")
            } else {
                AnalyticsTracker.getInstance().logEvent(
                    self, "s_section_additem_settings")
            }

            val position = IntArray(2)
            binding2.etSectionName.getLocationOnScreen(position)
            val point = Point()
            point.x = position[0]
            point.y = position[1]

            showSectionPopup(view, point, true)
        }

        // Close the item settings popup when the keyboard is hidden
        addKeyboardToggleListener { keyboardVisible ->
            if (!keyboardVisible && nfcPopup != null && binding2.llItemAdd.visibility == View.VISIBLE) {
                if (nfcPopup!!.isShowing) {
                    nfcPopup!!.dismiss()
                }
            }
        }
    }

    /**
     * Returns the data provider backing the checklist adapter.
     */
    fun getExpandableDataProvider(): ExpandableTodoSource? {
        return todoAdapter
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
    }

    /**
     * Sets the reorder enabled flag.
     *
     * @param reorderEnabled The new value for the reorder enabled flag.
     */
    fun setReorderEnabled(reorderEnabled: Boolean) {
        this.reorderEnabled = reorderEnabled
    }

    /**
     * Enables NFC foreground dispatch.
     *
     * @param activity The activity context.
     * @param nfcAdapter The NFC adapter.
     */
    fun enableNfcForeground(activity: Activity, nfcAdapter: NfcAdapter?) {
        // The pending intent targets this same activity with FLAG_ACTIVITY_SINGLE_TOP, so scanned
        // tags go to the running instance instead of a new one.
        val intent = Intent(activity.applicationContext, activity.javaClass)
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val nfcPendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.getActivity(activity.applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        else
            PendingIntent.getActivity(activity.applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val nfcFilter = arrayOfNulls<IntentFilter>(0)
        // A tag matches when it supports every tech in one inner array, so this list accepts tags
        // offering Ndef or NdefFormatable.
        val nfcTechList = arrayOf(arrayOf(Ndef::class.java.getName()),
            arrayOf(NdefFormatable::class.java.getName()))
        // A null adapter skips the call; foreground dispatch may only be enabled while the
        // activity is in the foreground, which is why onResume enables it and onPause disables it.
        nfcAdapter?.enableForegroundDispatch(activity, nfcPendingIntent, nfcFilter, nfcTechList)
    }

    /**
     * Disables NFC foreground dispatch.
     *
     * @param activity The activity context.
     * @param nfcAdapter The NFC adapter.
     */
    fun disableNfcForeground(activity: Activity, nfcAdapter: NfcAdapter?) {
        nfcAdapter?.disableForegroundDispatch(activity)
    }

    override fun onPause() {
        super.onPause()

        // Disable NFC foreground dispatch
        if (nfcAdapter != null) {
            disableNfcForeground(this, nfcAdapter)
        }
    }

    override fun onResume() {
        super.onResume()

        // Enable NFC foreground dispatch
        enableNfcForeground(this, nfcAdapter)
    }

    /**
     * Checks if the device has NFC capability.
     *
     * @return true if the device has an NFC adapter, false otherwise.
     */
    private fun hasNfcAdapter(): Boolean {
        // Also updates the nfcAdapter field, so later code uses this fresh lookup.
        val nfcManager = getSystemService(NFC_SERVICE) as NfcManager
        nfcAdapter = nfcManager.defaultAdapter
        return nfcAdapter != null
    }

    /**
     * Passes the current data to the adapter and updates the buttons.
     */
    private fun refreshChecklist() {
        adapter.setDataProvider(todoAdapter)
        updateButtons()
    }

    /**
     * Shows the signature section and marks the signature as required.
     */
    private fun startSignature() {
        // Log the event
        if (fromSchedule) {
            AnalyticsTracker.getInstance().logEvent(self, "s_sch_checklist_sign")
        } else {
            AnalyticsTracker.getInstance().logEvent(self, "s_checklist_sign")
        }

        // The signature row appears after 400 ms, but the requirement is saved immediately; when
        // loadIntentData calls this on a normal job it already sets anyChangeMade and rewrites the
        // job.
        Handler().postDelayed(
            {
                binding2.llSignature.visibility = View.VISIBLE
                binding2.btnSign.setEnabled(false)
                binding2.btnSign.alpha = 0.5f
                signatureRequired = true
            },
            400
        )

        // Save signature state
        saveSignatureState(true)
    }

    /**
     * Saves whether the job requires a signature.
     *
     * @param isRequired true if signature is required, false otherwise.
     */
    private fun saveSignatureState(isRequired: Boolean) {
        // Schedule mode leaves the job alone; that caller learns the flag from onBackPressed.
        if (fromSchedule) {
            return
        }
        anyChangeMade = true
        job.isTodoSignatureRequired = isRequired
        job.setModifiedTs(System.currentTimeMillis())
        job.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
        job.setSyncStatus(ConstantData.NOT_SYNCED)
        AppDataBase.getInstance().jobDao().replaceJob(
            job
        )
        startDataSync()
    }

    /**
     * Shows the list views and enables the sign button only when there are to-do items.
     */
    fun updateButtons() {
        val allData = todoAdapter?.getAllTodos()!!
        if (allData.size > 0) {
            binding2.llChatList.visibility = View.VISIBLE
            binding2.tvChatTitle.visibility = View.VISIBLE
        } else {
            binding2.llChatList.visibility = View.GONE
            binding2.tvChatTitle.visibility = View.GONE
        }
        if (todoList.isEmpty()) {
            binding2.btnSign.isEnabled = false
            binding2.btnSign.alpha = 0.5f
        } else {
            binding2.btnSign.isEnabled = true
            binding2.btnSign.alpha = 1f
        }
    }

    /**
     * Marks the job as created and sends it with its chat and users, unless required tags are missing.
     *
     * @param sendSMS Whether to send the job notification.
     */
    fun createJob(sendSMS: Boolean) {
        // Check if the job is already created
        if (job.isCreated()) {
            return
        }
        // Check if tags are required but none are present
        val jobTags: List<JobTag> = AppDataBase.getInstance().jobTagDao().getJobTags(
            job.uuid
        )
        // When the business settings require tags and the job has none, creation waits; saveTodo
        // still stores the item that triggered the call.
        if (AppDataBase.getInstance().businessSettingsDao().getByBusinessUuid(
                myPref.getString("BusinessUUID", "")!!).isfTagRequired() && jobTags.size == 0) {
            return
        }
        // Mark the job as created
        job.setCreated(true)
        job.setSyncStatus(ConstantData.NOT_SYNCED)

        AppDataBase.getInstance().jobDao().replaceJob(
            job
        )

        // Notify about the job if requested
        if (sendSMS) {
            // sendSMS only controls this job notification; the chat and job-user notifications
            // below are sent regardless.
            JobNotifier.getInstance().notifyJobUpdated(this, job)
        }

        // Save and send the first chat entry of the job
        val syleDor = syleDorRepository.getJobChats(job.uuid)[0]
        // The job's first chat entry must exist; it is marked unsynced, stored again and
        // announced.
        syleDor.setSyncStatus(ConstantData.NOT_SYNCED)
        ArrayList<SyleDor>().add(syleDor)
        AppDataBase.getInstance().syleDorDao().insert(
            syleDor
        )

        JobNotifier.getInstance().notifyChatMessage(this, syleDor, "")

        // Send users associated with the job
        val jobUsers = AppDataBase.getInstance().jobUserDao().getJobUsers(job.uuid)
        // Each job user is marked unsynced and announced one by one, then the whole list is saved
        // in one batch.
        if (jobUsers != null && jobUsers.size > 0) {
            for (j in jobUsers) {
                j.setSyncStatus(ConstantData.NOT_SYNCED)
                JobNotifier.getInstance().notifyJobUserChanged(this, j)
            }
            AppDataBase.getInstance().jobUserDao().saveAll(
                jobUsers as ArrayList<JobUser>
            )
        }
    }

    /**
     * Creates a chat entry describing a checklist change and stores it with the job.
     *
     * @param type The type of change.
     * @param jobTodo The changed to-do item.
     */
    fun recordChatEvent(type: Int, jobTodo: JobTodo) {
        // Precondition: type must be one of the listed codes, because any other leaves
        // automationChat null and the !! below throws; myUserBusiness must be loaded, which only
        // happens outside schedule mode.
        val time = System.currentTimeMillis()

        val action: String? = when (type) {
            10 -> "created Checklist '"
            11 -> "checked '"
            12 -> "unchecked '"
            26 -> "deleted Checklist '"
            27 -> "edited Checklist name to '"
            35 -> "edited Checklist '"
            53 -> "created Section '"
            54 -> "edited Section name to '"
            55 -> "deleted Section '"
            else -> null
        }

        var automationChat: SyleDor? = null
        if (action != null) {
            // Example: creating item "Fire exit" gives "<b>{user name}</b> created Checklist 'Fire
            // exit'", with the user name from myUserBusiness.
            val txt = "<b>" + myUserBusiness.getName() + "</b> " + action + jobTodo.getName() + "'"

            automationChat = SyleDor(
                BaseActivity.generateUuid(),
                job.uuid,
                if (type == 35) myUserBusiness.uuid else myUserBusiness.getUuid(),
                myUserBusiness.getName(),
                // Edits of checklist settings are stored with the name edit type
                if (type == 35) "27" else type.toString(),
                txt, "",
                "", true, time,
                false,
                time, time,
                myPref.getString("UserUUID", ""), myPref.getString("UserUUID", ""), ConstantData.NOT_SYNCED,
                myPref.getString("BusinessUUID", "")
            )
            // Check and uncheck events carry only the scan flag, deletions carry no settings, and
            // every other type copies the entry's NFC, time-window, answer-type, sort-order and
            // section settings.
            when (type) {
                11 -> automationChat.setNfcScanned(jobTodo.isNfcScanned)
                12 -> automationChat.setNfcScanned(false)
                26, 55 -> {}
                else -> {
                    automationChat.setNfcEnabled(jobTodo.isNfcEnabled)
                    automationChat.setTimeEnabled(jobTodo.isTimeWindowEnabled)
                    automationChat.setNfcSerial(jobTodo.nfcSerial)
                    automationChat.setStartTime(jobTodo.timeWindowStartTs)
                    automationChat.setEndTime(jobTodo.timeWindowEndTs)
                    automationChat.setMandatoryTodo(jobTodo.isMandatory)
                    automationChat.setRadioEnable(jobTodo.isRadioEnable)
                    automationChat.setNotesEnable(jobTodo.isNotesEnable)
                    automationChat.setYesNoEnable(jobTodo.isYesNoEnable)
                    automationChat.setStarEnable(jobTodo.isStarEnabled)
                    automationChat.setItemType(jobTodo.itemType)
                    automationChat.setSortOrder(jobTodo.sortOrder)
                    automationChat.setSectionNaEnable(jobTodo.isSectionNAEnabled)
                }
            }
        }

        // Update the job's modified timestamp if necessary
        if (job.getAnyModifiedTs() < automationChat!!.getModifiedTs()) {
            // anyModifiedTs only moves forward, to the chat entry's timestamp.
            job.setAnyModifiedTs(automationChat.getModifiedTs())
        }

        // Save the updated job
        val jobs = ArrayList<Job>(1)
        jobs.add(job)
        // The job is rewritten and the chat announced for every type, but only item chats
        // (itemType 0) are stored locally and added to chatList; section chats are announced only.
        AppDataBase.getInstance().jobDao().replaceJob(
            job
        )

        JobNotifier.getInstance().notifyChatMessage(this, automationChat, jobTodo.getName() + "," + jobTodo.uuid)

        if (jobTodo.itemType == 0) {
            AppDataBase.getInstance().syleDorDao().insert(
                automationChat
            )
            chatList.add(automationChat)
        }
        // A local broadcast tells other screens to refresh this job, then a sync starts.
        broadcastJobUpdate(true)
        startDataSync()
    }

    /**
     * Broadcasts that the job was updated.
     */
    private fun broadcastJobUpdate(doNotify: Boolean) {
        // Receivers registered for action "single_job_update" get the job uuid and the
        // "isNeedToUpdate" flag.
        val intent = Intent()
        intent.putExtra("jobUUID", job.uuid)
        intent.putExtra("isNeedToUpdate", doNotify)
        intent.setAction("single_job_update")
        LocalBroadcastManager.getInstance(self).sendBroadcast(intent)
    }

    /**
     * Creates a new section for the current job, sorted after the last item.
     *
     * @param name The name of the section.
     */
    private fun buildTodo(name: String): JobTodo {
        val nextSortOrder: Int =
            if (todoList.size > 0) todoList[todoList.size - 1].sortOrder + 1000 else 1000
        val jobTodoId = UUID.randomUUID().toString()
        val jobTodoJobId = job.uuid
        val jobTodoCreatedTs = System.currentTimeMillis()
        val jobTodoModifiedTs = System.currentTimeMillis()
        val jobTodoUuidTUserCreator = myPref.getString("UserUUID", "")
        val jobTodoUuidTUserModifiedBy = myPref.getString("UserUUID", "")
        val jobTodoUuidTBusiness = myPref.getString("BusinessUUID", "")
        val timeWindowStartTs = System.currentTimeMillis()
        val timeWindowEndTs = System.currentTimeMillis()
        return JobTodo(jobTodoId, jobTodoJobId, name, false, 0L, false,
            jobTodoCreatedTs, jobTodoModifiedTs, jobTodoUuidTUserCreator, jobTodoUuidTUserModifiedBy, ConstantData.NOT_SYNCED,
            jobTodoUuidTBusiness, false, "", false, timeWindowStartTs, timeWindowEndTs, false, 0, 0, 0,
            false, "", false, 1, false, -1, false, -1, nextSortOrder)
    }

    companion object Keys {

        /**
         * Starts EditChecklistActivity for a result with the specified parameters.
         *
         * @param activity Context used to start the activity.
         * @param job The job to be edited.
         * @param onlyIncomplete Passed as "isNewToDoRequired".
         * @param newSection Passed as "isFromSchedule".
         */
        fun start(
            activity: Activity,
            job: Job,
            onlyIncomplete: Boolean = false,
            newSection: Boolean = false
        ) {
            // The parameter names differ from the extras they fill; the result comes back under
            // the request code from ViewCheckListActivity.getRequestCode().
            val intent = Intent(activity, EditChecklistActivity::class.java)
            intent.putExtra("job", job)
            intent.putExtra("isNewToDoRequired", onlyIncomplete)
            intent.putExtra("isFromSchedule", newSection)
            activity.startActivityForResult(
                intent, ViewCheckListActivity.getRequestCode()
            )
        }

        /**
         * Starts EditChecklistActivity for a result with the given to-do list.
         *
         * @param activity Context used to start the activity.
         * @param job The job to be edited.
         * @param onlyIncomplete Passed as "isNewToDoRequired".
         * @param newSection Passed as "isFromSchedule".
         * @param mCurrentTodoList The current list of to-do items.
         * @param isSignatureRequired Whether a signature is required.
         */
        fun startWithTodoList(
            activity: Activity,
            job: Job,
            onlyIncomplete: Boolean,
            newSection: Boolean,
            mCurrentTodoList: ArrayList<JobTodo>,
            isSignatureRequired: Boolean
        ) {
            // Unlike start, this also passes the caller's item list and signature flag, which
            // schedule mode uses instead of the database; the request code is fixed at 100036.
            val intention = Intent(activity, EditChecklistActivity::class.java)
            intention.putExtra("job", job)
            intention.putExtra("isNewToDoRequired", onlyIncomplete)
            intention.putExtra("isFromSchedule", newSection)
            intention.putExtra("isSignatureRequired", isSignatureRequired)
            intention.putExtra("mCurrentTodoList", mCurrentTodoList)
            activity.startActivityForResult(
                intention, 100036
            )
        }
    }

    inner class DeleteTodosCallback : DeleteCheckListCallback {
        override fun onResult(yes: Boolean) {
            todoList.forEach {
                it.syncStatus = ConstantData.NOT_SYNCED
                it.isDeleted = true
                it.modifiedTs = System.currentTimeMillis()
                it.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                // update status code used for a deleted todo
                it.updateStatus = 4
                saveTodo(it)
            }
            if (!fromSchedule) {
                val todoDao = AppDataBase.getOrCreate(this@EditChecklistActivity).jobTodoDao
                todoDao.saveAll(todoList)

                val list = jobTodoRepository.getJobTodos(job.uuid)
                todoList = list as ArrayList<JobTodo>
            } else {
                todoList.clear()
            }
            // The model is then cleared and the add-item row opened, leaving an empty checklist
            // ready for a new first item.
            setAddButtonEnabledOrNull(false)
            todoAdapter?.clear()
            binding2.ivAdd.performClick()
            refreshChecklist()
            startDataSync()
            anyChangeMade = true
        }
    }
}
