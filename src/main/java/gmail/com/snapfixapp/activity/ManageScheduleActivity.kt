/*
 * Lists the scheduled jobs for a parent, optionally limited to one business, in a paged,
 * searchable, pull-to-refresh list. Each load asks ScheduleViewModel for a page at an offset, and
 * observeSchedules receives it through LiveData. The first result builds the adapter, an offset of
 * 0 replaces its contents, and later offsets append. A switch on a row asks the view model to play
 * or pause that schedule, with a confirmation sheet before turning it off. observePlayPauseResult
 * then re-enables the switch and writes the final state back into the adapter. Successful changes
 * set RESULT_OK, so the launching fragment can see that schedules changed.
 */
package gmail.com.snapfixapp.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import app.adapter.ScheduleJobAdapter2
import app.data.BusinessRepository
import app.data.UserBusinessRepository
import app.databinding.GroupListBinding
import app.syledor.ScheduleFragment
import app.sheets.ManageScheduleAlertSheet
import app.util.AnalyticsTracker
import app.util.DateUtils
import app.util.EndlessScrollListener
import app.util.KeyboardUtils
import app.util.MessageHelper
import app.util.NetworkHelper
import app.util.SnackbarHelper
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.Parent
import gmail.com.snapfixapp.model.ScheduleJob
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.room.AppDataBase
import gmail.com.snapfixapp.viewModels.ScheduleViewModel
import app.listener.ItemClickListener

class ManageScheduleActivity : BaseActivity(), ItemClickListener {
    lateinit var binding: GroupListBinding
    /**
     * An empty value means no business filter. The create button then launches job-level creation,
     * and the toolbar shows the parent instead of a business.
     */
    private var businessUUID: String = ""
    private var parentUUID: String? = null
    /**
     * Cleared once a page returns fewer items than the per-page constant, and set back to true by
     * every full reload.
     */
    private var hasMore: Boolean = true
    private lateinit var scheduleViewModel: ScheduleViewModel
    private var loadMoreListener: EndlessScrollListener? = null

    private fun toggleSchedule(
        view: View,
        position: Int,
        item: Any?
    ) {
        // The switch was disabled in onItemClick and stays disabled until the view model reports
        // back.
        val switchCompat = view as SwitchCompat
        if (NetworkHelper.isNetworkAvailable(this@ManageScheduleActivity)) {
            val scheduleJob = item as ScheduleJob
            scheduleJob.isUpdating = true

            // The value passed is the inverse of the switch's current state, so an unchecked
            // switch sends true.
            val isActive = !switchCompat.isChecked
            val scheduleUUID = scheduleJob.uuid!!
            scheduleViewModel.playPauseSchedule(
                this@ManageScheduleActivity,
                isActive,
                view,
                scheduleUUID,
                position
            )
        } else {
            // Offline path: re-enables the switch and passes its current checked state back to the
            // adapter for this row.
            switchCompat.isEnabled = true
            MessageHelper.getInstance().showCustomSnackbar(
                this@ManageScheduleActivity,
                getString(R.string.e_no_internet),
                binding.root
            )
            binding.presenter?.setJobPaused(switchCompat.isChecked, position)
        }
    }

    /**
     * Always reloads from offset 0 with the current trimmed search text. The refresh spinner stays
     * on until observeSchedules turns it off.
     */
    private fun loadSchedules() {
        hasMore = true
        binding.refreshLayout.isRefreshing = true
        // The non-null assertion throws if the activity was started without a "ParentUUID" extra.
        scheduleViewModel.getScheduleTask(
            this@ManageScheduleActivity,
            0,
            parentUUID!!,
            binding.nameInput.text.toString().trim(),
            businessUUID
        )
    }

    private fun setupListeners() {
        binding.refreshLayout.setOnRefreshListener { loadSchedules() }

        // Observers are attached here, so they exist before onCreate fires the first
        // loadSchedules.
        observeSchedules()
        observePlayPauseResult()

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Any edit, including the clear in toggleSearch, restarts the list from offset 0 with
            // the new filter.
            override fun afterTextChanged(s: Editable?) {
                loadSchedules()
            }
        })

        //setup load more listener
        loadMoreListener = object : EndlessScrollListener() {
            override fun onNearEnd() {
                if (hasMore) {
                    // The next page starts after the jobs already shown. For example, 20 loaded
                    // rows request offset 20. This relies on the adapter that the first result
                    // created.
                    val offset: Int = binding.presenter!!.getScheduleJobCount()
                    scheduleViewModel.getScheduleTask(
                        this@ManageScheduleActivity,
                        offset,
                        parentUUID!!,
                        binding.nameInput.text.toString().trim(),
                        businessUUID
                    )
                    // A temporary loading row is added here. It is removed in observeSchedules
                    // before the next page is appended.
                    binding.presenter?.showLoadingItem()
                } else {
                    // With no more pages, the listener's loading state is reset without making a
                    // request.
                    loadMoreListener?.resetLoading()
                }
            }

            override fun onPrefetch() {}
            override fun onScrollUp() {}
            override fun onScrollDown() {}
        }
        binding.rcvManageSchedule.addOnScrollListener(loadMoreListener!!)
    }

    private fun observePlayPauseResult() {
        // Receives each play/pause result and reconciles the switch and the adapter row with it.
        scheduleViewModel.playPauseScheduleDataLiveData.observe(this) { data: ScheduleViewModel.PlayPauseScheduleData ->
            val switchCompat = data.view as SwitchCompat
            switchCompat.isEnabled = true
            if (data.result) {
                setResult(Activity.RESULT_OK)
                // paused == 1 marks the job as paused. A missing job counts as not paused.
                binding.presenter?.setJobPaused(
                    data.scheduleJob?.paused == 1,
                    data.position
                )
            } else {
                val message = data.message
                //The message may report the schedule's current state
                if (message.equals("schedule already paused!", ignoreCase = true)) {
                    setResult(Activity.RESULT_OK)
                    binding.presenter?.setJobPaused(true, data.position)
                } else if (message.equals("schedule is already active!", ignoreCase = true)) {
                    setResult(Activity.RESULT_OK)
                    binding.presenter?.setJobPaused(false, data.position)
                } else {
                    // For any other failure, the row is set back from the switch's current checked
                    // state.
                    binding.presenter?.setJobPaused(switchCompat.isChecked, data.position)
                }

                MessageHelper.getInstance().showCustomSnackbar(
                    this@ManageScheduleActivity,
                    data.message,
                    binding.root
                )
            }
        }
    }

    private fun observeSchedules() {
        scheduleViewModel.listScheduleJobLiveData.observe(this) { data: ScheduleViewModel.ScheduleData ->
            if (binding.presenter == null) {
                // A first page smaller than the per-page constant means there is nothing further
                // to load.
                if (data.listScheduleJob.size < ConstantData.TOTAL_MANAGE_SCHEDULE_TASK_PER_PAGE) {
                    hasMore = false
                }

                binding.presenter = ScheduleJobAdapter2(
                    data.listScheduleJob,
                    binding.rcvManageSchedule,
                    this@ManageScheduleActivity,
                    BusinessRepository(this),
                    UserBusinessRepository(this)
                )
            } else {
                // An offset of 0 comes from refresh, search or an activity result, and replaces
                // the list. Any other offset is a load-more page.
                if (data.offset == 0) {
                    binding.presenter!!.replaceScheduleJobs(data.listScheduleJob)
                } else {
                    //Load more
                    loadMoreListener!!.resetLoading()
                    val presenter: ScheduleJobAdapter2 = binding.presenter!!
                    presenter.removeLoadingItem()
                    presenter.appendScheduleJobs(data.listScheduleJob)
                }
                if (data.listScheduleJob.size < ConstantData.TOTAL_MANAGE_SCHEDULE_TASK_PER_PAGE) {
                    hasMore = false
                }
            }

            // The empty placeholder appears only when the first page is empty. An empty later page
            // leaves the existing list visible.
            if (data.offset == 0 && data.listScheduleJob.isEmpty()) {
                binding.contentRow.visibility = View.VISIBLE
                binding.rcvManageSchedule.visibility = View.GONE
            } else {
                binding.contentRow.visibility = View.GONE
                binding.rcvManageSchedule.visibility = View.VISIBLE
            }

            binding.refreshLayout.isRefreshing = false
        }
    }

    override fun onItemClick(view: View?, position: Int, item: Any?) {
        if (view != null) {
            val itemId = view.id
            if (itemId == R.id.switchSchedule) {
                val switchCompat = view as SwitchCompat
                // Disabled to block repeat taps. It is re-enabled on cancel, when offline, or when
                // the result arrives.
                switchCompat.isEnabled = false

                // An unchecked switch means the user is turning the schedule off, so a
                // confirmation sheet is shown first.
                if (!switchCompat.isChecked) {
                    //Alert user about deactivating
                    AnalyticsTracker.getInstance().logEvent(
                        this@ManageScheduleActivity,
                        "s_manageplanned_schedule_inactive"
                    )
                    val sheet = ManageScheduleAlertSheet(object : ManageScheduleAlertSheet.AlertSelectionListener {
                        override fun onOptionSelected(option: Int) {
                            // Only the positive button goes ahead. Any other option re-enables the
                            // switch and resets the row from the switch's state.
                            if (option == R.id.btnPositive) {
                                toggleSchedule(view, position, item)
                            } else {
                                switchCompat.isEnabled = true
                                binding.presenter
                                    ?.setJobPaused(switchCompat.isChecked, position)
                            }
                        }
                    })
                    sheet.show(
                        supportFragmentManager, ManageScheduleActivity::class.java.simpleName
                    )
                } else {
                    AnalyticsTracker.getInstance().logEvent(
                        this@ManageScheduleActivity, "s_manageplanned_schedule_active"
                    )
                    toggleSchedule(view, position, item)
                }
            } else if (itemId == R.id.ivScheduleSettings) {
                AnalyticsTracker.getInstance()
                    .logEvent(this@ManageScheduleActivity, "s_manageplanned_setting")
                val scheduleJob = item as ScheduleJob
                var expired = false
                // A job with an empty end date never counts as expired. Otherwise it is expired
                // when the parsed end time is earlier than now.
                if (!TextUtils.isEmpty(scheduleJob.endDate)) {
                    val endJobTime: Long = DateUtils.parseDateToMillis(scheduleJob.endDate)
                    expired = endJobTime < System.currentTimeMillis()
                }
                ScheduleTaskActivity.launchForSchedule(
                    this@ManageScheduleActivity,
                    scheduleJob.uuid,
                    scheduleJob.uuidBusiness,
                    expired
                )
            }
        }
    }

    /**
     * Switches between the search bar and the header row. Closing search clears the text, and the
     * text watcher then reloads the unfiltered list.
     */
    private fun toggleSearch() {
        if (binding.llSearch.visibility == View.VISIBLE) {
            binding.nameInput.text.clear()
            binding.llSearch.visibility = View.GONE
            binding.nameInput.clearFocus()
            binding.headerRow.visibility = View.VISIBLE
            binding.addIcon.visibility = View.VISIBLE
        } else {
            binding.llSearch.visibility = View.VISIBLE
            binding.nameInput.requestFocus()
            binding.headerRow.visibility = View.GONE
            binding.addIcon.visibility = View.GONE
            KeyboardUtils.showKeyboard(this@ManageScheduleActivity)
        }
    }

    override fun onClick(view: View) {
        val itemId = view.id
        if (itemId == R.id.btnCreateNewPlannedTask) {
            AnalyticsTracker.getInstance().logEvent(
                this,
                "s_manageplanned_create_plannedtask"
            )
            // With a business scope, the new planned task is created for that business. Otherwise,
            // creation is launched without one.
            if (businessUUID.isNotEmpty()) {
                ScheduleTaskActivity.launchForBusiness(
                    this@ManageScheduleActivity,
                    null,
                    businessUUID
                )
            } else {
                ScheduleTaskActivity.launchForJob(this@ManageScheduleActivity, null)
            }
        } else if (itemId == R.id.ivInfoSchedule) {
            AnalyticsTracker.getInstance().logEvent(
                this@ManageScheduleActivity, "s_manageplanned_infoclick"
            )
            SnackbarHelper.getInstance().showSnackbar(
                this@ManageScheduleActivity,
                binding.menuIcon,
                getString(R.string.info_popup_manage_schedule),
                Gravity.BOTTOM
            )
        } else if (itemId == R.id.ivSearchSchedule) {
            AnalyticsTracker.getInstance()
                .logEvent(this@ManageScheduleActivity, "s_manageplanned_search")
            toggleSearch()
        } else if (itemId == R.id.ivClearSearch) {
            AnalyticsTracker.getInstance()
                .logEvent(this@ManageScheduleActivity, "s_manageplanned_search_close")
            KeyboardUtils.hideKeyboard(this@ManageScheduleActivity)
            toggleSearch()
        }
    }

    private fun init() {
        // The extra keys here are "ParentUUID" and "BusinessUUID", as written by start below.
        parentUUID = intent.getStringExtra("ParentUUID")
        // A key that is present but empty leaves businessUUID empty. A key present with a null
        // value throws at the assertion.
        if (intent.hasExtra("BusinessUUID")) {
            val businessUuid = intent.extras!!
                .getString("BusinessUUID")!!

            if (businessUuid.isNotEmpty()) {
                this.businessUUID = intent.getStringExtra("BusinessUUID")!!
            }
        }
        // Parent scope: the toolbar shows the parent looked up by UUID. It is skipped when no
        // parent row is found.
        if (businessUUID.isEmpty()) {
            val parent: Parent? = parentUUID?.let { AppDataBase.getDatabase().parentDao().getParentByUuid(it) }
            if (parent != null) {
                setupToolbarWithOwnerImage(
                    binding.toolbar,
                    parent.getfName(),
                    "",
                    parent.getfImage(),
                    true,
                    true
                )
            }
        } else {
            val businessUuid = intent.extras!!
                .getString("BusinessUUID")

            // The non-null assertion on business throws if the UUID has no matching row in the
            // database.
            val business: Business? =
                businessUuid?.let { AppDataBase.getInstance(this).businessDao().getBusinessByUuid(it) }
            setupToolbarWithOwnerImage(
                binding.toolbar,
                business!!.name,
                business.address,
                business.getfImage(),
                false,
                true
            )
        }

        // Must be created before setupListeners, which observes this view model's LiveData.
        scheduleViewModel = ViewModelProvider(this)[ScheduleViewModel::class.java]
        scheduleViewModel.init(this)
        binding.refreshLayout.setColorSchemeResources(
            R.color.status_red,
            R.color.status_amber,
            R.color.status_green
        )
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance().logScreenView(
            this@ManageScheduleActivity,
            "manage_planned_tasks_screen",
            ManageScheduleActivity::class.java.simpleName
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 999 with RESULT_OK reloads the list and passes RESULT_OK on to this
        // activity's caller.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            loadSchedules()
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_manage_schedule_list)
        binding = getBinding() as GroupListBinding

        // The order matters: init creates the view model, setupListeners attaches observers, and
        // only then is the first page requested.
        init()
        setupListeners()
        loadSchedules()
    }

    companion object {
        fun start(
            context: Context,
            fragment: ScheduleFragment,
            parentUUID: String,
            businessUUID: String
        ) {
            val intent = Intent(context, ManageScheduleActivity::class.java)
            intent.putExtra("ParentUUID", parentUUID)
            intent.putExtra("BusinessUUID", businessUUID)
            // Started through the fragment with request code 1012, so this activity's result goes
            // to that fragment's onActivityResult.
            fragment.startActivityForResult(intent, 1012)
        }
    }
}
