package gmail.com.snapfixapp.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.EventLogger
import app.callbacks.DownloadCallbacks
import app.data.ApiEndPointsRepository
import app.data.SyleDorRepository
import app.data.JobTodoRepository
import app.data.UserBusinessRepository
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.DateUtils
import app.util.PermissionRequester
import app.util.PreferenceStore
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.AllTableData
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.network.CommonResponse
import gmail.com.snapfixapp.room.AppDataBase
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ViewCheckListActivity : SessionActivity(), DownloadCallbacks.Listener, DownloadCallbacks.ProgressListener {

    private var todoList: ArrayList<JobTodo> = arrayListOf()

    private lateinit var jobTodoRepository: JobTodoRepository
    private lateinit var syleDorRepository: SyleDorRepository
    private lateinit var userBusinessRepository: UserBusinessRepository
    private lateinit var apiEndPointRepository: ApiEndPointsRepository
    private lateinit var myPref: SharedPreferences
    private lateinit var job: Job
    lateinit var eventLogger: EventLogger
    private var preferenceStore: PreferenceStore? = null

    private var childIdex = 0
    private var allowCreateNewTask = false
    private var userParentUuid: String? = null
    private var permissionHelper: PermissionRequester? = null
    private var dataReceiver2: JobUpdateReceiver? = null

    /* ---------------- Receiver: reacts to updates of the shown job ---------------- */
    inner class JobUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val j = JSONObject(intent.getStringExtra("data")!!)
                val s = j.getString("job")
                if (s.equals(job.uuid, ignoreCase = true)) {
                    onJobUpdated(j)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both tables are read from the same LastReadTS. A JSONException while building the body is
     * caught, and no request is sent.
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
            // The selected parent uuid is parsed as a one-element JSON array.
            val arr = JSONArray("[$clientId]")
            jo.put("parent_uuids", arr)

            val api = ApiClientFactory.create(this, "read_data_v2").getService()
            val call = api.readData(
                apiEndPointRepository.resolveUrl("read_data_v2"),
                jo.toString()
            )
            ApiCaller.getInstance().execute(this, call, "read_data_v2") { response, tag ->
                onReadDataResponse(this@ViewCheckListActivity, response, tag)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing unless the sign-off layout is visible. With no status chat for the job, the
     * checklist sign-off view is shown instead.
     */
    private fun updateSignOffLabel() {
        if (getBinding().signOffLayout.visibility == View.VISIBLE) {
            getBinding().tvSignOffTitle.text = getString(R.string.checklist_sign_off)
            val latest = syleDorRepository.findLatestStatusChat(job.uuid)
            if (latest != null) {
                val rows = AppDataBase.getInstance().userDao().findByUsername(latest.uuid_tUser_CreatedBy)
                val jobTodoCount = AppDataBase.getInstance().jobTodoDao().countByJob(job.uuid)
                val time = DateUtils.formatHourMinute(Date(latest.createdTs))
                if (jobTodoCount > 0.0) {
                    getBinding().tvSignOffInfo.text = rows.name + " : " + time + " : " + getBinding().tvSignOffValue.text
                }
            } else {
                showSignOffChecklist()
            }
        }
    }

    /**
     * With no user-business row for this user and business, the visibility is left as it was.
     */
    private fun updateCreateNewVisibility(addCheckList: LinearLayout) {
        val userBusiness = userBusinessRepository
            .findUserBusiness(myPref.getString("UserUUID", "")!!, job.uuid_tBusiness)
        if (userBusiness != null) {
            // An empty userParentUuid counts as a different parent.
            val isDifferentParent =
                if (!TextUtils.isEmpty(userParentUuid))
                    !userBusiness.uuid_tOnboard.equals(userParentUuid, ignoreCase = true)
                else true
            // The add option is shown only for a different onboard uuid and when either per-job
            // create or allowCreateNewTask is set.
            if (isDifferentParent && (userBusiness.isPerJobCreateNew || allowCreateNewTask)) {
                addCheckList.visibility = View.VISIBLE
            } else {
                addCheckList.visibility = View.GONE
            }
        }
    }

    // Recomputes the score summary once the last checklist row is visible.
    private fun updateCompletionStats() {
        val layoutManager = getBinding().rvCheckList.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            Log.e("lastVisiblePosition :  ", lastVisible.toString())
            val adapter = getBinding().rvCheckList.adapter
            val itemCount = adapter?.itemCount ?: 0
            Log.e("itemCount :  ", itemCount.toString())

            // With an empty adapter, itemCount - 1 is -1, which equals the no-position result, so
            // the stats are still recomputed.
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
                                        // Only the first matching value counts, so an N/A row is
                                        // never also counted as pass, flag or fail.
                                        todo.isRadioEnable && todo.radioNaValue == 1 -> mNumberOfNAItems++
                                        todo.isRadioEnable && todo.radioPassValue == 1 -> mTotalPass++
                                        todo.isRadioEnable && todo.radioFollowUpValue == 1 -> mTotalFlag++
                                        todo.isRadioEnable && todo.radioFailValue == 1 -> mTotalFail++
                                    }
                                }
                                // Any yesNoValue other than 1 or 0 still adds to the total.
                                // Unanswered rows therefore lower both the yes and no percentages.
                                if (todo.isYesNoEnable) {
                                    if (todo.yesNoValue == 1) { mTotalYes++; mTotalYesNoCount++ }
                                    else if (todo.yesNoValue == 0) { mTotalNo++; mTotalYesNoCount++ }
                                    else { mTotalYesNoCount++ }
                                }
                                if (todo.isDone) mTotalDone++
                            }
                        }
                    }
                }

                // N/A rows count as checklist items but are left out of the score base. Example: 5
                // radio rows with 1 N/A and 3 pass give 3 / 4 * 100 = 75.00%.
                val mTotalItemForScore = mNumberOfCheckListItem - mNumberOfNAItems
                val mPassPercentage = if (mTotalItemForScore == 0) 0.0 else mTotalPass.toDouble() / mTotalItemForScore * 100
                val mFlagPercentage = if (mTotalItemForScore == 0) 0.0 else mTotalFlag.toDouble() / mTotalItemForScore * 100
                val mFailPercentage = if (mTotalItemForScore == 0) 0.0 else mTotalFail.toDouble() / mTotalItemForScore * 100
                val mYesPercentage = if (mTotalYesNoCount == 0) 0.0 else mTotalYes.toDouble() / mTotalYesNoCount * 100
                // A non-zero mTotalNo means mTotalYesNoCount is at least 1, so this cannot divide
                // by zero. Example: 2 yes, 1 no and 1 unanswered give yes 50.00% and no 25.00%.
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

                // Locale.ENGLISH keeps a dot as the decimal separator in every percentage below.
                getBinding().tvCompleted.text = String.format(
                    Locale.ENGLISH,
                    getString(R.string.completed) + " %d (%s)",
                    mTotalDone,
                    findViewById<TextView>(R.id.jobName).text
                )

                // The score block is hidden only when there are neither radio rows nor yes/no
                // rows. Each sub-row is then hidden on its own count.
                if (mNumberOfCheckListItem == 0 && mTotalYesNoCount == 0) {
                    getBinding().llScore.visibility = View.GONE
                } else {
                    getBinding().llScore.visibility = View.VISIBLE
                    getBinding().tvPass.text = String.format(Locale.ENGLISH, "%d (%.2f%%)", mTotalPass, mPassPercentage)
                    getBinding().tvFlag.text = String.format(Locale.ENGLISH, "%d (%.2f%%)", mTotalFlag, mFlagPercentage)
                    getBinding().tvFail.text = String.format(Locale.ENGLISH, "%d (%.2f%%)", mTotalFail, mFailPercentage)
                    getBinding().tvYes.text = String.format(Locale.ENGLISH, getString(R.string.yes) + ": %d (%.2f%%)", mTotalYes, mYesPercentage)
                    getBinding().tvNo.text = String.format(Locale.ENGLISH, getString(R.string.no) + ": %d (%.2f%%)", mTotalNo, mNoPercentage)
                    getBinding().llPassFlagFail.visibility = if (mNumberOfCheckListItem == 0) View.GONE else View.VISIBLE
                    getBinding().llYesNo.visibility = if (mTotalYesNoCount == 0) View.GONE else View.VISIBLE
                }
            }
        }
    }

    companion object {
        fun start(fragment: Fragment, job: Job) {
            val intent = Intent(fragment.context, ViewCheckListActivity::class.java)
            intent.putExtra("job", job)
            Log.e("mTODOSIGN", "" + job.isTodoSignatureRequired)
            // Uses the same value as requestCode, so results can be matched against that constant.
            fragment.startActivityForResult(intent, 1201)
        }

        val requestCode: Int = 1201

        private fun onReadDataResponse(activity: ViewCheckListActivity, response: CommonResponse, tag: String) {
            if (tag.equals("read_data_v2", ignoreCase = true) && response.success) {
                val mTableData = response.data as AllTableData
                var isChatMessageAvailable = false
                if (mTableData.listJobTodo != null && mTableData.listJobTodo.size > 0) {
                    for (mTJobTodo in mTableData.listJobTodo) {
                        if (mTJobTodo != null &&
                            !TextUtils.isEmpty(mTJobTodo.uuid_tJob) &&
                            !TextUtils.isEmpty(activity.job.uuid) &&
                            mTJobTodo.uuid_tJob.equals(activity.job.uuid)
                        ) {
                            isChatMessageAvailable = true
                            activity.applyTableData(mTableData)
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
                            activity.applyTableData(mTableData)
                            break
                        }
                    }
                }
            }
        }
    }
}
