package gmail.com.snapfixapp.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Handler
import android.view.View
import app.adapter.ChecklistSectionAdapter
import app.data.ApiEndPointsRepository
import app.data.SyleDorRepository
import app.data.JobSearchRepository
import app.data.JobTodoRepository
import app.data.StatusRepository
import app.databinding.DashboardBaseBinding
import app.dialog.TaskLimitDialog
import app.util.DebugLog
import app.util.DialogUtils
import app.util.JobNotifier
import app.util.LocationSettingsHelper
import app.util.NetworkHelper
import app.util.PermissionRequester
import app.util.PreferenceStore
import app.util.PurchaseChecker
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.JobUser
import gmail.com.snapfixapp.model.Status
import gmail.com.snapfixapp.room.AppDataBase
import org.json.JSONObject
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager
import io.nlopez.smartlocation.SmartLocation

class ViewCheckListActivity : SessionActivity(), RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {

    lateinit var adapter: ChecklistSectionAdapter

    lateinit var expandableItemManager: RecyclerViewExpandableItemManager

    lateinit var itemManager: RecyclerViewDragDropManager

    lateinit var binding21: DashboardBaseBinding

    lateinit var eventLogger: RecyclerViewTouchActionGuardManager
    private lateinit var jobTodoRepository: JobTodoRepository
    private lateinit var statusRepository: StatusRepository
    private lateinit var job: Job
    private lateinit var checklistRepository: JobSearchRepository
    private lateinit var checkedStatusChanged: ApiEndPointsRepository
    private lateinit var myPref: SharedPreferences

    private lateinit var permissionHelper: PermissionRequester

    private var activityResultHandler: LocationSettingsHelper? = null

    private var isLoading = false


    private var statuses: List<Status> = ArrayList()


    private lateinit var dataReceiver2: JobUpdateReceiver

    private lateinit var syleDorRepository: SyleDorRepository

    private var isJobCreated = false
    private var childIndex: Int = 0

    private var setCameraPending: PreferenceStore? = null


    fun refreshProgress() {
        val all = AppDataBase.getInstance().jobTodoDao()
            .findByJob(job.uuid) as ArrayList<JobTodo>

        // With no adapter yet the percent is not recomputed, but the sign-off check and stats
        // below still run on the current text.
        if (binding21.rvAllTask.adapter != null) {
            var doneItems = 0
            var totalItems = 0.0
            var inNaSection = false

            for (todo in all) {
                when (todo.itemType) {
                    1 -> { // section
                        // A section row decides whether the tasks after it count, up to the next
                        // section. A section with NA enabled and sectionNAValue 0 leaves them out
                        // of both totals.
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
                // The Int doneItems * 100 is divided by the Double totalItems. For example, 2 done
                // of 3 counted gives 66.67 before rounding. totalItems can't be 0 here, because
                // doneItems > 0 needs at least one counted task.
                binding21.tvProgressPercent.text = (roundValue((doneItems * 100 / totalItems)).toString() + "%")
            } else {
                binding21.tvProgressPercent.text = "0%"
            }

        }
        // This fires only when the text is exactly "100%", the sign-off button is shown and the
        // signed-off layout is hidden, so reaching 100% a second time does not sign off again.
        if (binding21.tvProgressPercent.text.toString() == "100%" && binding21.btnSignOff.visibility == View.VISIBLE && binding21.layoutSignedOff.visibility == View.GONE) {
            binding21.btnSignOff.performClick()
        }
        updateCompletionStats()
    }
    fun saveTodoNote(todo: JobTodo) {
        todo.setSyncStatus(1)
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

        // The refresh is queued on the view's thread and runs after this method returns, not
        // inline.
        binding21.rvAllTask.post{
            onRefreshRequested(this)
        }


    }
    fun saveTodo(todo: JobTodo) {
        todo.setSyncStatus(1)
        todo.setModifiedTs(System.currentTimeMillis())
        todo.uuid_tUser_ModifiedBy=(myPref.getString("UserUUID", ""))
        jobTodoRepository.updateJobTodoStar(todo)
        adapter.pendingNotes[todo.uuid] = todo
        JobNotifier.getInstance().notifyTodoUpdated(this, todo, myPref.getString("BusinessUUID",""));
    }

    fun createJobIfReady(shouldNotify: Boolean) {

        // This runs at most once per job. Once isCreated is set, later calls return here.
        if (job.isCreated) return

        val db = AppDataBase.getInstance()
        val tagList = AppDataBase.getOrCreate(this).jobTagDao().findByJob(job.uuid)
        val bus = AppDataBase.getOrCreate(this).settingsBusinessDao().findByBusiness(myPref.getString("BusinessUUID", "")!!)

        // If the business requires a tag and the job has none, the job stays uncreated and nothing
        // is marked synced.
        if(bus.isfTagRequired() && tagList.size==0) return

        job.setCreated(true)
        job.setSyncStatus(1)
        db.jobDao().replaceJob(job)

        if (shouldNotify)
           JobNotifier.getInstance().notifyJobUpdated(this, job);

        // Mark SyleDor as synced
        val chat = syleDorRepository.getSyleDorHistory(job.uuid)[0]
        chat.setSyncStatus(1)
        db.syleDorDao().update(chat)

        JobNotifier.getInstance().notifyChatMessage(this, chat, "");

        // Mark all JobUsers as synced
        val userList = db.jobUserDao().findByJob(job.uuid)
        if (userList != null && userList.size > 0) {
            for (jobUser in userList) {
                jobUser.setSyncStatus(1)
                // Each user is notified before saveAll persists the batch.
                JobNotifier.getInstance().notifyJobUserChanged(this, jobUser);
            }
            db.jobUserDao().saveAll(userList as ArrayList<JobUser>)
        }
    }

    fun requestCameraPermissions(
        clientPlus: String?,
        address_Job: String?
    ) {
        val editor = myPref.edit()
        // The flag is stored before the request is shown, whatever the outcome.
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
                // Below M, permissions are granted at install, so the location fetch is attempted
                // directly.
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

            // A denial does not block the new job. It only skips the location step.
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

    fun fetchCurrentLocation(clientPlus: String?, address_Job: String?) {
        if (NetworkHelper.isAirplaneModeOn(getSelf())) {
            DialogUtils.showCancelableDialog(getSelf(), "", getString(R.string.looks_like_gps_is_not_available_we_will_use_the_last_known_gps_location_for_this_new_task_you_may_wish_to_manually_alter_this_location_later)
            ) { dialogInterface: DialogInterface, which: Int -> openCameraForNewJob(clientPlus, address_Job) }
        } else {
            // If activityResultHandler is null, this call does nothing and the camera is not
            // opened from this path.
            activityResultHandler?.checkLocationSettings(object : LocationSettingsHelper.SettingsListener {
                private var isLocationReceived = false
                override fun onSuccess() {
                    networkHelper.show(getString(R.string.fetching_location))
                    isLocationReceived = false
                    val handler = Handler()
                    // Falls back to the last known location if no fix arrives in time
                    val timeoutRunnable = Runnable {
                        if (!isLocationReceived) {
                            networkHelper.dismiss()
                            isLocationReceived = true
                            DialogUtils.showCancelableDialog(getSelf(), "", getString(R.string.looks_like_gps_is_not_available_we_will_use_the_last_known_gps_location_for_this_new_task_you_may_wish_to_manually_alter_this_location_later)
                            ) { dialogInterface: DialogInterface, which: Int -> openCameraForNewJob(clientPlus, address_Job) }
                        }
                    }
                    // The wait is 15000 ms, which is 15 s.
                    handler.postDelayed(timeoutRunnable, 15000)
                    val fusedLocationProvider = SmartLocation.f(this@ViewCheckListActivity)

                    fusedLocationProvider.d().a().b { location: Location? ->
                        if (!isLocationReceived) {
                            handler.removeCallbacks(timeoutRunnable)
                            networkHelper.dismiss()
                            isLocationReceived = true
                            // A null location still opens the camera. The position is only logged
                            // here.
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

    /**
     * This does the same count as refreshProgress but doesn't require an adapter, and it finishes
     * with the sign-off label instead of the completion stats.
     */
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
            binding21.tvProgressPercent.text = (roundValue((doneItems * 100 / totalItems)).toString() + "%")
        } else {
            binding21.tvProgressPercent.text = "0%"
        }

        if (binding21.tvProgressPercent.text.toString() == "100%" && binding21.btnSignOff.visibility == View.VISIBLE &&binding21.layoutSignedOff.visibility == View.GONE) {
            binding21.btnSignOff.performClick()
        }
        updateSignOffLabel()
    }

    inner class JobUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            try {
                val jobData = intent.getStringExtra("data")
                val jsonObject = JSONObject(jobData)
                val uuid = jsonObject.getString("job")

                val currentJob = job

                // Job uuids are compared ignoring case. Broadcasts for other jobs are dropped.
                if (uuid.equals(currentJob.uuid, ignoreCase = true)) {
                    onJobUpdated(jsonObject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun updateTodoAndRefresh(todo: JobTodo) {

        todo.setSyncStatus(1)
        todo.setModifiedTs(System.currentTimeMillis())
        todo.uuid_tUser_ModifiedBy=(myPref.getString("UserUUID", ""))
        jobTodoRepository.updateJobTodoSync(todo)

        adapter.pendingNotes[todo.uuid] = todo
        JobNotifier.getInstance().notifyTodoUpdated(this, todo, myPref.getString("BusinessUUID",""));
        // The stats are recomputed only while their layout is visible.
        if (binding21.layoutCompletionStats.visibility == View.VISIBLE) updateCompletionStats()
    }
    fun sendTodoUpdate(todo: JobTodo) {
        JobNotifier.getInstance().notifyTodoUpdated(this, todo, myPref.getString("BusinessUUID",""));
    }

    fun requestLocationPermission(clientPlus: String?, address_Job: String?) {
        permissionHelper = PermissionRequester(
            this,
            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
            100,
            getString(R.string.message_location_permission),
            false
        )

        permissionHelper.request(object : PermissionRequester.PermissionCallback {
            // Each of the three outcomes goes on to the camera request, so location permission is
            // optional.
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
    fun applyAutoChecklistStatus() {
        val bDao = AppDataBase.getOrCreate(this).settingsBusinessDao()
        val business = bDao.findByBusiness(myPref.getString("BusinessUUID","")!!)
        var isAutoYellowSuccess = false

        val autoGreen = business.autoGreenWhenChecklistCompleted
        val autoYellow = business.autoYellowOnChecklistCheck
        if (autoGreen==1||autoYellow==1) {

            if(autoYellow==1)
            {
                val progressText = binding21.tvProgressPercent.text
                // Auto-amber applies only with nothing done, no earlier amber status and the job
                // currently Red.
                if (progressText.equals("0%")) {

                    if(!syleDorRepository.hasAmberStatus(job.uuid,job.uuid_tBusiness))
                    {
                        if (statuses.isNotEmpty()) {
                            for (s in statuses) {
                                if (s.getName().equals("Red") && s.uuid==job.uuid_tStatus) {
                                    // --- Check parent before Yellow ---
                                    val parentUuid = setCameraPending!!.selectedParentUuid
                                    val parent = AppDataBase.getOrCreate(this).parentDao().findByUuid(parentUuid)

                                    if (parent != null && parent.getfCustomerType().equals("0", true) || parent!!.getfCustomerType().equals("churn", true)) {
                                        val uuid = myPref.getString("UserUUID", "")!!

                                        val billingGuard = PurchaseChecker.initialize()
                                        // When the offer is shown, the method returns before any
                                        // colour change, so the auto-green step below is skipped
                                        // as well.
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
                    // The percent is recomputed first so the posted step sees the current value.
                    refreshProgress()

                    // This is posted so it runs after the current UI work. It receives whether
                    // amber was applied in this same call.
                    binding21.tvProgressPercent.post { finishAutoStatusUpdate(this, isAutoYellowSuccess) }
                }


            }
        }
    }
}
