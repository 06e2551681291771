/*
 * Lets the user pick another group as the destination for copying or moving one task, checks that
 * the move is allowed, calls the server and writes the result into the local database. The start
 * helper passes the source group, the task and the copy-or-move flag as extras. onCreate reads
 * them, wires the search box to the adapter's filter and fills the list with sibling groups.
 * Tapping a group runs canEditJob, then validateDestinationGroup, which shows a confirmation
 * sheet. A confirmed sheet calls copyOrMoveJob, and handleCopyMoveResponse either saves the
 * returned rows through saveSyncedData or refreshes the token and retries through ReloadCallback.
 * The isForCopy flag chooses the endpoint, analytics names, texts and final navigation at each
 * step.
 */
package gmail.com.snapfixapp.activity

import app.adapter.BusinessSelectAdapter2
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.async.TokenRefresher
import app.data.ApiEndPointsRepository
import app.data.TagRepository
import app.data.UserBusinessRepository
import app.databinding.BaseGroupSelectBinding
import app.dialog.LoadingDialog
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.model.SingleJobData
import gmail.com.snapfixapp.model.Tag
import gmail.com.snapfixapp.model.TagHeader
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.network.CommonResponse
import gmail.com.snapfixapp.room.AppDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.listener.ItemClickListener
import org.json.JSONObject
import retrofit2.Call
import app.sheets.AlertMessageSheet
import app.sheets.AlertMessageSheet.AlertSelectionCallback
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.AnalyticsTracker
import app.util.DialogUtils
import app.util.NetworkHelper
import app.util.PreferenceStore
import java.util.Locale

class SelectGroupForCopyMoveTaskActivity : BaseActivity() {
    private lateinit var mBinding: BaseGroupSelectBinding
    lateinit var adapter: BusinessSelectAdapter2
    /**
     * Source group uuid taken from the "mCurrentBusinessUUID" extra. It stays empty when the extra
     * is absent, and then businessList removes no group from the list.
     */
    private var businessUuid: String = ""
    private var jobUuid: String = ""
    /**
     * Set once in init. It defaults to false, so a launch without the extra behaves as a move.
     */
    private var isForCopy = false
    /**
     * Holds the list most recently read from businessList; the adapter is given this same list.
     */
    private var businesses = ArrayList<Business>()
    lateinit var myPref: SharedPreferences
    lateinit var mPrefUtil: PreferenceStore
    /**
     * Created anew for each request in copyOrMoveJob. The success path dismisses it in
     * saveSyncedData and the failure paths dismiss it in handleCopyMoveResponse.
     */
    private var customLoadingDialog: LoadingDialog? = null
    private lateinit var tagRepository: TagRepository
    private lateinit var userBusinessRepository: UserBusinessRepository
    private lateinit var apiEndPointsRepository: ApiEndPointsRepository
    override fun onCreate(savedInstanceState: Bundle?) {
        // init must run first because it builds the repositories and myPref that businessList and
        // canEditJob read. loadData assigns the adapter that the search listener uses, and it runs
        // in this same call, before any typing can reach onTextChanged.
        super.onCreate(savedInstanceState)

        inflateBinding(R.layout.activity_select_group_for_copy_move)
        mBinding = getBinding<BaseGroupSelectBinding>()
        init()
        setupSearch()
        loadData()
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }

    private fun init() {
        userBusinessRepository = UserBusinessRepository(this)
        apiEndPointsRepository = ApiEndPointsRepository.getInstance(this)
        tagRepository = TagRepository()
        mPrefUtil = PreferenceStore(this)
        // This preference file supplies "UserUUID" to canEditJob and businessList, and
        // "isReloadingData" to saveSyncedData.
        myPref = self.getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE)
        setupToolbar(
            mBinding.toolbarInclude.toolbar,
            getString(R.string.choose_a_group),
            true
        )
        if (intent.hasExtra("mCurrentBusinessUUID"))
            // If the extra exists but holds null, toString() turns it into the text "null" instead
            // of leaving the field empty.
            businessUuid = intent.extras?.getString("mCurrentBusinessUUID").toString()
        if (intent.hasExtra("mCurrentJobUUID"))
            jobUuid = intent.extras?.getString("mCurrentJobUUID").toString()
        if (intent.hasExtra("isForCopy")) isForCopy =
            intent.getBooleanExtra("isForCopy", false)

        // Only the description text depends on the mode here; the toolbar title is the same for
        // copy and move.
        if (isForCopy)
            mBinding.copyMoveDesc.text = getString(R.string.choose_the_group_to_copy_the_task_into)
        else
            mBinding.copyMoveDesc.text = getString(R.string.choose_the_group_to_move_the_task_into)
    }


    //region setup list
    private fun loadData() {
        // The adapter starts empty and is filled by the coroutine below. Each click logs the
        // mode's analytics event, casts the item to Business, and moves on to tag and user
        // validation only when canEditJob returns true.
        adapter = BusinessSelectAdapter2(ArrayList(), object : ItemClickListener {
            override fun onItemClick(view: View, position: Int, item: Any) {
                if (isForCopy)
                    AnalyticsTracker.getInstance().logEvent(self, "s_select_group_for_copy")
                else
                    AnalyticsTracker.getInstance().logEvent(self, "s_select_group_for_move")
                val business: Business = item as Business
                if (canEditJob(business)) {
                    validateDestinationGroup(business)
                }
            }
        })
        mBinding.groupRecycler.adapter = adapter
        // Dispatchers.Main is not immediate, so this block is posted and runs after onCreate
        // returns. The database queries inside businessList therefore run on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            businesses = businessList
            adapter.updateList(businesses)
        }
    }

    /**
     * Returns false without any message when the user has no membership row for the target group
     * or the row is deleted. Otherwise it returns true only when onboarding is active and the user
     * either holds the per-job create right or is an admin. In every other case it shows the
     * no-rights dialog. Example: an admin whose onboarding uuid equals the "Inactive" uuid gets
     * false and sees the dialog.
     */
    private fun canEditJob(business: Business): Boolean {
        val userBusiness = userBusinessRepository.findUserBusiness(
            myPref.getString("UserUUID", "")!!,
            business.uuid
        )
        var canEdit = false
        if (userBusiness == null || userBusiness.isDeleted)
            canEdit = false
        else {
            // The admin uuid is looked up by name and compared with the membership's user type,
            // ignoring case.
            val tUserTypeAdmin = AppDataBase.getOrCreate(this).getUserTypeDao()
                .findByName("Admin")
            val adminUserGroup = userBusiness.uuid_tUserType.equals(tUserTypeAdmin, ignoreCase = true)
            val tOnboardInactive = AppDataBase.getOrCreate(this).getOnboardDao()
                .findByName("Inactive")
            var isActiveOnboard = true
            // When no "Inactive" onboarding value is found (empty or null), the check is skipped
            // and the user counts as active.
            if (!TextUtils.isEmpty(tOnboardInactive))
                isActiveOnboard = !userBusiness.uuid_tOnboard.equals(
                    tOnboardInactive,
                    ignoreCase = true
                )

            // Onboarding must be active in both cases; admin status can stand in for
            // isPerJobCreateNew but cannot override inactive onboarding.
            if (isActiveOnboard && (userBusiness.isPerJobCreateNew || adminUserGroup)) {
                canEdit = true
            } else {
                canEdit = false
                DialogUtils.showHtmlDialog(
                    self,
                    getString(R.string.opps_you_donot_have_the_right)
                )
            }
        }
        return canEdit
    }

    private fun copyOrMoveJob(business: Business) {
        // With no network it returns before any dialog or request is created.
        if (!NetworkHelper.checkNetwork(self))
            return
        try {
            // The loading dialog is shown before the request is built, so a failure while building
            // it is handled by the catch block below.
            customLoadingDialog = LoadingDialog(
                self,
                if (isForCopy) getString(R.string.copying_task) else getString(R.string.moving_task)
            )
            customLoadingDialog!!.show()

            // The body carries the source group, the chosen target group and the task, for example
            // {"business_uuid_source": source uuid, "business_uuid_target": target uuid,
            // "job_uuid": task uuid}.
            val params = JSONObject()
            params.put("business_uuid_source", businessUuid)
            params.put("business_uuid_target", business.uuid)
            params.put("job_uuid", jobUuid)

            // The same endpoint key ("copy_job_v2" or "move_job_v2") is resolved twice: once to
            // build the service and once as the path handed to copyMoveJobV2.
            val call: Call<CommonResponse<SingleJobData>> = ApiClientFactory.createService(self, apiEndPointsRepository.resolveUrl(
                if (isForCopy) "copy_job_v2" else "move_job_v2")
            ).getApiService().copyMoveJobV2(
                apiEndPointsRepository.resolveUrl(
                if (isForCopy) "copy_job_v2" else "move_job_v2"),
                params.toString()
            )

            // The tag passed here is the endpoint key; handleCopyMoveResponse acts only when the
            // returned tag equals the current mode's key.
            ApiCaller.getInstance().execute(
                self,
                call,
                if (isForCopy) "copy_job_v2" else "move_job_v2"
            ) { response, tag -> handleCopyMoveResponse(business, response, tag) }
        } catch (e: Exception) {
            // Only exceptions thrown while the dialog, body or call are being set up reach this
            // block; the dialog is dismissed only if it is still showing.
            if (customLoadingDialog != null && customLoadingDialog!!.isShowing) customLoadingDialog!!.dismiss()
            e.printStackTrace()
        }
    }

    private fun handleCopyMoveResponse(
        business: Business,
        response: CommonResponse<*>?,
        tag: String
    ) {
        // A null response, or one whose tag belongs to the other mode, is ignored here and the
        // dialog is left as it is.
        if (response != null && tag.equals(
                if (isForCopy) "copy_job_v2" else "move_job_v2",
                ignoreCase = true
            )
        ) {
            if (response.success) {
                // On success the data is cast to SingleJobData and saved first. Analytics is
                // logged after saveSyncedData has already shown the toast and finished or
                // restarted the screen.
                val singleJobData = response.data as SingleJobData
                saveSyncedData(singleJobData, business.uuid, singleJobData.job.uuid)
                if (isForCopy)
                    AnalyticsTracker.getInstance().logEvent(self, "s_copy_success")
                else
                    AnalyticsTracker.getInstance().logEvent(self, "s_move_success")
            } else {
                // Token expiry is recognised only by this exact message text, compared without
                // case.
                if (response.message.equals(
                        "The incoming token has expired",
                        ignoreCase = true
                    )
                ) {
                    if (customLoadingDialog != null && customLoadingDialog!!.isShowing)
                        customLoadingDialog!!.dismiss()
                    if (self != null)
                        // On a successful refresh, ReloadCallback reruns copyOrMoveJob for the
                        // same group, which builds a new dialog and a new request. taskFailed is
                        // empty, so a failed refresh ends the flow after this dismissal.
                        TokenRefresher(self, ReloadCallback(this, business))
                } else {
                    // Any other failure shows the server's message as an HTML dialog and keeps the
                    // user on the picker.
                    DialogUtils.showHtmlDialog(self, response.message)
                    if (customLoadingDialog != null && customLoadingDialog!!.isShowing)
                        customLoadingDialog!!.dismiss()
                }
            }
        }
    }

    private fun saveSyncedData(
        singleJobData: SingleJobData?,
        businessUuid: String?,
        jobUuid: String?
    ) {
        // Exactly 13 remote table names. The loop bound 0..12 must match this array's size
        // whenever a name is added or removed.
        val fTName =
            arrayOf("tPri_Job", "tPri_JobJobLink", "tPri_JobUser", "tPri_JobTodoMedia", "tPri_JobTodo", "tPri_JobTimeCost", "tPri_JobTag", "tPri_JobNotif", "tPri_SyleDor_Reaction", "tPri_JobUserAssigned", "tPri_JobAsset", "tPri_SyleDor", "tPri_JobAttribute")
        // Each name is mapped from its "tPri"/"tPub" prefix to "tLoc" and routed to the matching
        // DAO. Null or empty parts of the response are skipped. Example: "tPri_JobTag" becomes
        // "tLoc_JobTag" and stores listJobTag through getJobTagDao().saveAll.
        for (n in 0..12) {
            val tName: String = fTName[n].replace(Regex("tPri"), "tLoc").replace(Regex("tPub"), "tLoc")
            // Checked before each table. Once "isReloadingData" is true the remaining tables are
            // skipped, but the code after the loop still runs: the move cleanup, the toast and the
            // navigation.
            if (myPref.getBoolean("isReloadingData", false)) break
            when (tName) {
                "tLoc_Job" -> if (singleJobData != null && singleJobData.job != null) AppDataBase.getInstance()
                    .getJobDao().replaceJob(singleJobData.job)
                "tLoc_JobJobLink" -> if (singleJobData != null && singleJobData.listJobLink != null && singleJobData.listJobLink.isNotEmpty()) AppDataBase.getInstance()
                    .getJobLinkDao().saveAll(singleJobData.listJobLink)
                "tLoc_JobUser" -> if (singleJobData != null && singleJobData.listJobUser != null && singleJobData.listJobUser.isNotEmpty()) AppDataBase.getInstance()
                    .getJobUserDao().saveAll(singleJobData.listJobUser)
                "tLoc_JobTodoMedia" -> if (singleJobData != null && singleJobData.listJobTodoMedia != null && singleJobData.listJobTodoMedia.isNotEmpty()) AppDataBase.getInstance()
                    .getTodoMediaDao().saveAll(singleJobData.listJobTodoMedia)
                "tLoc_JobTodo" -> if (singleJobData != null && singleJobData.listJobTodo != null && singleJobData.listJobTodo.isNotEmpty()) AppDataBase.getInstance()
                    .getJobTodoDao().saveAll(singleJobData.listJobTodo)
                "tLoc_JobTimeCost" -> if (singleJobData != null && singleJobData.listTimeCost != null && singleJobData.listTimeCost.isNotEmpty()) AppDataBase.getInstance()
                    .getTimeCostDao().saveAll(singleJobData.listTimeCost)
                "tLoc_JobTag" -> if (singleJobData != null && singleJobData.listJobTag != null && singleJobData.listJobTag.isNotEmpty()) AppDataBase.getInstance()
                    .getJobTagDao().saveAll(singleJobData.listJobTag)
                "tLoc_JobNotif" -> if (singleJobData != null && singleJobData.listJobNotif != null && singleJobData.listJobNotif.isNotEmpty()) AppDataBase.getInstance()
                    .getJobNotifDao().saveAll(singleJobData.listJobNotif)
                "tLoc_SyleDor_Reaction" -> if (singleJobData != null && singleJobData.listSyleDorReaction != null && singleJobData.listSyleDorReaction.isNotEmpty()) AppDataBase.getInstance()
                    .getSyleDorReactionDao().saveAll(singleJobData.listSyleDorReaction)
                "tLoc_JobUserAssigned" -> if (singleJobData != null && singleJobData.listJobUserAssigned != null && singleJobData.listJobUserAssigned.isNotEmpty()) AppDataBase.getInstance()
                    .getJobUserAssignedDao().saveAll(singleJobData.listJobUserAssigned)
                "tLoc_JobAsset" -> if (singleJobData != null && singleJobData.listJobAsset != null && singleJobData.listJobAsset.isNotEmpty()) AppDataBase.getInstance()
                    .getJobAssetDao().saveAll(singleJobData.listJobAsset)
                "tLoc_SyleDor" -> if (singleJobData != null && singleJobData.listSyleDor != null && singleJobData.listSyleDor.isNotEmpty()) AppDataBase.getInstance()
                    .getSyleDorDao().saveAll(singleJobData.listSyleDor)
                "tLoc_JobAttribute" -> if (singleJobData != null && singleJobData.listJobAttribute != null && singleJobData.listJobAttribute.isNotEmpty()) AppDataBase.getInstance()
                    .getJobAttributeDao().saveAll(singleJobData.listJobAttribute)
            }
        }

        // For a move, this.jobUuid is the field holding the source task, not the jobUuid parameter
        // that carries the returned job's uuid. The source row is flagged deleted, stamped with
        // the current time and set to NOT_SYNCED. A task that is not found locally is left
        // untouched.
        if (!isForCopy) {
            //for move, mark the source job as deleted
            val job = AppDataBase.getOrCreate(this).getJobDao().findByUuid(this.jobUuid)
            if (job!=null) {
                job.isDeleted = true
                job.modifiedTs = System.currentTimeMillis()
                job.syncStatus = ConstantData.NOT_SYNCED
                AppDataBase.getInstance().getJobDao().replaceJob(job)
            }
        }

        // The dialog is dismissed only after all local writes have finished.
        if (customLoadingDialog != null && customLoadingDialog!!.isShowing) customLoadingDialog!!.dismiss()
        Toast.makeText(
            this,
            getString(if (isForCopy) R.string.task_copied_successfully else R.string.task_moved_successfully),
            Toast.LENGTH_LONG
        ).show()

        // A move clears the task stack with finishAffinity and opens TaskListingActivity on the
        // source group (this.businessUuid). A copy only finishes this picker.
        if (!isForCopy) {
            //for move task refresh task listing activity
            val intent = Intent(this, TaskListingActivity::class.java)
            intent.putExtra("BusinessUUID", this.businessUuid)
            finishAffinity()
            startActivity(intent)
        } else finish()

    }

    /**
     * Keeps the activity and the chosen group so that a retry after a token refresh targets the
     * same destination.
     */
    class ReloadCallback internal constructor(
        private val activity: SelectGroupForCopyMoveTaskActivity,
        private val business: Business
    ) : TokenRefresher.TokenListener {
        override fun taskSuccessful(response: String) {
            activity.copyOrMoveJob(business)
        }

        override fun taskFailed(response: String) {}
    }
    //endregion

    //region list filter
    private fun containsTagHeader(
        tag: Tag?,
        destinationTagHeader: List<TagHeader>
    ): Boolean {
        // Resolves the tag's header by uuid and returns true when any destination header has the
        // same name, ignoring case. A null tag, or a header missing locally, gives false. Example:
        // source header "Priority" matches destination header "PRIORITY".
        if (tag != null) {
            val tagHeader = AppDataBase.getOrCreate(this).getTagHeaderDao().findByUuid(
                tag.uuid_tTagHeader
            )
            if (tagHeader != null) {
                for (header in destinationTagHeader) {
                    if (tagHeader.name.equals(
                            header.name,
                            ignoreCase = true
                        )
                    ) return true
                }
            }
        }
        return false
    }

    private fun setupSearch() {
        // The icon acts as a state indicator: non-empty text shows a close icon with 10 px
        // padding, and empty text shows the search icon with no padding.
        mBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    mBinding.searchIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            self, R.drawable.ic_close_black
                        )
                    )
                    mBinding.searchIcon.setPadding(10, 10, 10, 10)
                } else {
                    mBinding.searchIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            self, R.drawable.icon_search_dark_grey
                        )
                    )
                    mBinding.searchIcon.setPadding(0, 0, 0, 0)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Each edit goes straight to the adapter's filter, so filtering works on the list
                // the adapter already holds rather than querying again.
                adapter.getBusinessFilter().filter(s)
            }
        })

        mBinding.searchIcon.setOnClickListener { v -> clearSearch(v) }
    }

    private fun clearSearch(view: View) {
        // Clearing the text fires the watcher again, which restores the search icon and filters
        // with an empty string.
        if (mBinding.searchInput.text.toString().isNotEmpty())
            mBinding.searchInput.text.clear()
    }

    /**
     * Recomputed on every read. It walks the user's memberships and keeps only groups whose parent
     * equals the selected parent uuid and whose type is not "asset". Keying the map by uuid
     * collapses duplicate memberships into one entry. Example: memberships in "beta", "Alpha", the
     * source group and an asset group yield ["Alpha", "beta"].
     */
    val businessList: ArrayList<Business>
        get() {
            val businessUuidSet = mutableMapOf<String, Business>()
            val uuid_business = mPrefUtil.selectedParentUuid

            val userBusinessList = AppDataBase.getOrCreate(this).getUserBusinessDao()
                .findByUser(myPref.getString("UserUUID", "").toString())

            for (n in userBusinessList.indices) {
                val business = AppDataBase.getOrCreate(this).getBusinessDao()
                    .findByUuid(userBusinessList[n].uuid_tBusiness)

                // The == comparison is null-aware, so a group with no parent matches only when the
                // selected parent is also null.
                if (business != null && business.uuid_tParent == uuid_business
                    && !business.enum_businessType.equals(
                        "asset",
                        ignoreCase = true
                    )
                ) {
                    businessUuidSet[business.uuid] = business
                }
            }

            // The map keeps insertion order, but the sort below sets the final order in any case.
            val filteredBusinesses = ArrayList(businessUuidSet.values)
            if (this.businessUuid.isNotEmpty()){
                // Remove the current business from the list if it exists
                filteredBusinesses.removeAll { it.uuid == this.businessUuid }
            }

            // Sort the filtered businesses
            filteredBusinesses.sortWith { o1, o2 ->
                o1.name.lowercase(Locale.ROOT).compareTo(o2.name.lowercase(Locale.ROOT))
            }

            return filteredBusinesses
        }

    /**
     * Serves the confirmation sheet that lists missing users and tags. The positive button logs
     * the mode's confirm event and starts the request. Any other button id counts as cancel and
     * only logs.
     */
    class CopyMoveDialogListener internal constructor(
        activity: SelectGroupForCopyMoveTaskActivity,
        private val business: Business
    ) : AlertSelectionCallback {
        private var activity: SelectGroupForCopyMoveTaskActivity = activity
        override fun onSelected(which: Int) {
            if (which == R.id.btnPositive) {
                if (activity.isForCopy)
                    AnalyticsTracker.getInstance().logEvent(
                        activity.self,
                        "s_copy_btn_clicked"
                    )
                else
                    AnalyticsTracker.getInstance().logEvent(
                        activity.self,
                        "s_move_btn_clicked"
                    )
                activity.copyOrMoveJob(business) // Confirm btn clicked
            } else {
                if (activity.isForCopy)
                    AnalyticsTracker.getInstance().logEvent(
                        activity.self,
                        "s_copy_cancel_btn_clicked"
                    )
                else
                    AnalyticsTracker.getInstance().logEvent(
                        activity.self,
                        "s_move_cancel_btn_clicked"
                    )
            }
        }
    }

    /**
     * Serves the plain confirmation used when nothing is missing in the destination. Only the
     * positive button acts, and it logs no analytics.
     */
    class ConfirmDialogListener internal constructor(
        activity: SelectGroupForCopyMoveTaskActivity,
        private val business: Business
    ) : AlertSelectionCallback {
        private var activity: SelectGroupForCopyMoveTaskActivity = activity
        override fun onSelected(which: Int) {
            if (which == R.id.btnPositive) {
                activity.copyOrMoveJob(business) // Confirm btn clicked
            }
        }
    }

    /**
     * Attached to the OK-only tag heading error sheet, where the chosen button needs no action.
     */
    class EmptyDialogListener internal constructor() : AlertSelectionCallback {
        override fun onSelected(which: Int) {
        }
    }
    //endregion

    //region tags validation
    private fun validateDestinationGroup(business: Business) {
        // Runs in lifecycleScope, so the work is cancelled with the activity. Three outcomes are
        // possible: a heading error sheet, a plain confirmation, or a confirmation listing the
        // users and tags the destination lacks.
        lifecycleScope.launch {
            var hasTagConflict = false
            val selectedTags: List<Tag> = tagRepository.getJobTags(jobUuid)
            val selectedUsers: MutableList<UserBusiness> = mutableListOf()
            // Only members marked isSelected for this task in the source group are compared with
            // the destination's members.
            val members = userBusinessRepository.getUsersForJob(businessUuid, jobUuid)
            for (member in members) {
                if (member.isSelected) selectedUsers.add(member)
            }
            var tagsThatNeedToBeCreated = mutableListOf<String>()
            var usersToCreate = mutableListOf<String>()


            if (selectedTags.isNotEmpty()) {
                val uuid_tBusiness = business.uuid
                var targetTags = AppDataBase.getOrCreate(self).getTagDao()
                    .findByBusiness(uuid_tBusiness)
                val targetTagDescriptions = targetTags.map { it.name }
                println("Target Group Tags: ${targetTagDescriptions}")
                val descriptionList = selectedTags.map { it.name }
                println("Source Group Tags: $descriptionList")
                // Tags are compared by name, not uuid, and subtract keeps the source order without
                // duplicates. Example: source [Urgent, Kitchen] and target [Kitchen] give
                // [Urgent].
                tagsThatNeedToBeCreated =
                    descriptionList.subtract(targetTagDescriptions.toSet()).toMutableList()

                var tagHeaderValid = true
                if (tagsThatNeedToBeCreated.isNotEmpty()) {
                    //Check whether the destination group tag header contains the tag headers in source tags
                    //if no header contains then both will have different tags and destination will not contains the tag headers.
                    //So we are not want to perform copy or move
                    val destinationTagHeader = AppDataBase.getOrCreate(self)
                        .getTagHeaderDao().findByUser(uuid_tBusiness)
                    // When any name is missing, every source tag, not only the missing ones, must
                    // have its heading name among the destination's headings. A single miss stops
                    // the check.
                    for (tag in selectedTags) {
                        if (!containsTagHeader(tag, destinationTagHeader as MutableList<TagHeader>)) {
                            tagHeaderValid = false
                            break
                        }
                    }
                }

                if (!tagHeaderValid) {
                    if (isForCopy)
                        AnalyticsTracker.getInstance().logEvent(
                            self,
                            "s_copy_error_different_tag_heading"
                        )
                    else
                        AnalyticsTracker.getInstance().logEvent(
                            self,
                            "s_move_error_different_tag_heading"
                        )
                    val title = self.getString(R.string.different_tag_headings)
                    val message = self.getString(R.string.different_tag_message_details)
                    val positiveButtonText = self.getString(R.string.ok)
                    val alertDialog = AlertMessageSheet(
                        title = title,
                        message = message,
                        showNegativeButton = false,
                        positiveButtonText = positiveButtonText,
                        onAlertMessageBottomSheetSelectionCallback = EmptyDialogListener()
                    )
                    alertDialog.show(
                        supportFragmentManager,
                        SelectGroupForCopyMoveTaskActivity::class.java.simpleName
                    )
                    // This flag suppresses both confirmation sheets below, so the only outcome is
                    // the error sheet.
                    hasTagConflict = true
                } else {
                    //If tag headers are matching in both source and destination then ready to copy or move.
                    targetTags = AppDataBase.getOrCreate(self).getTagDao().findByBusiness(uuid_tBusiness)
                    val targetTagDescriptions = targetTags.map { it.name }
                    println("Target Group Tags: ${targetTagDescriptions}")
                    val descriptionList = selectedTags.map { it.name }
                    println("Source Group Tags: $descriptionList")
                    tagsThatNeedToBeCreated =
                        descriptionList.subtract(targetTagDescriptions.toSet()).toMutableList()
                }
            }

            if (selectedUsers.isNotEmpty()){
                val destinationUsersList = AppDataBase.getOrCreate(self).getUserBusinessDao()
                    .findByBusiness(business.uuid)
                // Users are matched by uuid_tUser. Example: selected users [A, B] and destination
                // members [B] give usersToCreate [A].
                val destinationUsers = destinationUsersList.map { it.uuid_tUser }
                val sourceUserList = selectedUsers.map { it.uuid_tUser }
                usersToCreate = sourceUserList.subtract(destinationUsers.toSet()).toMutableList()
                println("Tags Not in Target: $tagsThatNeedToBeCreated")
            }
            if (!hasTagConflict) {
                // Nothing needs to be created in the destination group, so just ask for confirmation.
                if (tagsThatNeedToBeCreated.isEmpty() && usersToCreate.isEmpty()) {
                    var message = getString(R.string.this_task_will_be_copied_to_the_following_group)+ business.name
                    if (!isForCopy)
                        message = getString(R.string.this_task_will_be_moved_to_the_following_group)+ business.name

                    val title = if (isForCopy)
                        getString(R.string.confirm_copy)
                    else
                        getString(R.string.confirm_move)

                    val negativeButtonText = getString(R.string.cancel)
                    val positiveButtonText = getString(R.string.confirm)

                    val alertDialog = AlertMessageSheet(
                        title = title,
                        message = message,
                        showNegativeButton = true,
                        positiveButtonText = positiveButtonText,
                        negativeButtonText = negativeButtonText,
                        onAlertMessageBottomSheetSelectionCallback = ConfirmDialogListener(this@SelectGroupForCopyMoveTaskActivity, business)
                    )
                    alertDialog.show(
                        supportFragmentManager,
                        SelectGroupForCopyMoveTaskActivity::class.java.simpleName
                    )
                } else {
                    // If no conflicts and task have users or tags which are not in destination group , proceed with confirm cp/mv
                    val title = if (isForCopy)
                        getString(R.string.confirm_copy)
                    else
                        getString(R.string.confirm_move)

                    // Build the message with users and tags that do not exist in the destination group
                    val messageBuilder = StringBuilder()

                    // The message is assembled as HTML: a header, a users block, a <br> separator
                    // only when both blocks appear, a tags block, and a closing note.
                    messageBuilder.append(getString(R.string.the_tags_users_listed_below_do_not_exist_in_the_chosen_group_br_br))

                    if (usersToCreate.isNotEmpty()) {
                        messageBuilder.append(getString(R.string.b_users_b_br))
                        usersToCreate.forEachIndexed { index, uuid ->
                            val user = AppDataBase.getOrCreate(self).getUserDao().findByUuid(uuid)
                            // Each user uuid is resolved to a display name, indented with
                            // non-breaking spaces and ended with <br>.
                            messageBuilder.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;• ${user!!.name}<br>")
                        }
                    }

                    if (tagsThatNeedToBeCreated.isNotEmpty()) {
                        if (usersToCreate.isNotEmpty()) {
                            messageBuilder.append("<br>")
                        }
                        messageBuilder.append(getString(R.string.b_tags_b_br))
                        // Despite its name, tagUuid holds a tag name, because the list was built
                        // from names.
                        tagsThatNeedToBeCreated.forEachIndexed { index, tagUuid ->
                            messageBuilder.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;• ${tagUuid}<br>")
                        }
                    }

                    messageBuilder.append(getString(R.string.br_by_confirming_these_will_be_created_in_the_chosen_group_br))

                    val message = messageBuilder.toString()
                    val negativeButtonText = getString(R.string.cancel)
                    val positiveButtonText = getString(R.string.confirm)

                    val alertDialog = AlertMessageSheet(
                        title = title,
                        message = message,
                        showNegativeButton = true,
                        positiveButtonText = positiveButtonText,
                        negativeButtonText = negativeButtonText,
                        onAlertMessageBottomSheetSelectionCallback = CopyMoveDialogListener(this@SelectGroupForCopyMoveTaskActivity, business)
                    )
                    alertDialog.show(
                        supportFragmentManager,
                        SelectGroupForCopyMoveTaskActivity::class.java.simpleName
                    )
                }
            } else {
                // The error sheet has already been shown; this branch only prints to the console.
                println("Tag header mismatch Can not copy or move task")
            }
        }
    }
    //endregion

    companion object {
        // Opens the group picker for copying or moving the given task.
        fun start(
            context: Context,
            mCurrentBusinessUUID: String,
            mCurrentJobUUID: String,
            isForCopy: Boolean
        ) {
            // The extra keys here must stay identical to the ones init reads, or the picker falls
            // back to empty uuids and move mode.
            val intent = Intent(context, SelectGroupForCopyMoveTaskActivity::class.java)
            intent.putExtra("mCurrentBusinessUUID", mCurrentBusinessUUID)
            intent.putExtra("mCurrentJobUUID", mCurrentJobUUID)
            intent.putExtra("isForCopy", isForCopy)
            context.startActivity(intent)
        }
    }

}
