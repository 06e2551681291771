/*
 * Fetches pages of schedule jobs and pauses or resumes a single schedule over the network,
 * publishing each outcome through two LiveData fields. init must run before either request method,
 * because both read the lateinit endpoint repository. getScheduleTask builds a JSON body and a
 * paged URL, cancels a listing call still in flight, and posts a ScheduleData tagged with the
 * requested offset. playPauseSchedule posts a PlayPauseScheduleData that echoes the caller's
 * position and view. When the server reports an expired token, both methods refresh it and call
 * themselves again with the same arguments, or broadcast "jwt_token_expired" if the refresh fails.
 */
package gmail.com.snapfixapp.viewModels

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.async.TokenRefresher
import app.dao.BusinessDao
import app.data.ApiEndPointsRepository
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.NetworkHelper
import gmail.com.snapfixapp.model.ScheduleJob
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.network.CommonResponse
import gmail.com.snapfixapp.room.AppDataBase
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call

class ScheduleViewModel : ViewModel() {

    /**
     * Filled from the database the first time a listing runs without a businessUUID, then reused
     * on every later call. It is never cleared here, so a later change of stored user or parent
     * selection is not picked up.
     */
    private val listBusinessUUIDs = ArrayList<String>()
    /**
     * Receives a value only when a successful response has non-null data, or an empty ScheduleData
     * with offset 0 when a failure is not a token expiry.
     */
    val listScheduleJobLiveData = MutableLiveData<ScheduleData>()
    val playPauseScheduleDataLiveData = MutableLiveData<PlayPauseScheduleData>()
    private lateinit var apiEndPointsRepository: ApiEndPointsRepository

    fun init(context: Context?) {
        // A null context makes the !! throw. Calling either request method before init succeeds
        // throws UninitializedPropertyAccessException.
        apiEndPointsRepository = context?.let { ApiEndPointsRepository.getInstance(it) }!!
    }

    data class ScheduleData(
        var offset: Int = 0,
        var listScheduleJob: ArrayList<ScheduleJob?> = ArrayList()
    )

    data class PlayPauseScheduleData(
        var position: Int = 0,
        var view: View? = null,
        var scheduleJob: ScheduleJob? = null,
        var result: Boolean = false,
        var message: String = ""
    )

    /**
     * Keeps the latest listing call so the next getScheduleTask can cancel it before issuing
     * another.
     */
    private var callScheduleTask: Call<CommonResponse<ArrayList<ScheduleJob>>>? = null

    fun getScheduleTask(
        context: Context,
        offset: Int,
        parentUUID: String,
        searchKeyword: String = "",
        businessUUID: String = ""
    ) {

        val monitor = NetworkHelper.isNetworkAvailable(context)
        // Without a network, the method returns without posting anything, so observers see no
        // change.
        if (!monitor) {
            return
        }

        // Cancel a listing request that is still running before starting a new one
        callScheduleTask?.let { call ->
            if (call.isExecuted && !call.isCanceled) {
                call.cancel()
                callScheduleTask = null
            }
        }
        val stringBuilder = StringBuilder()

        val jsonObject = JSONObject()
        jsonObject.put("parent_uuid", parentUUID)

        // A non-empty businessUUID narrows the request to that one business. Otherwise every
        // cached business of the user is sent.
        if (businessUUID.isNotEmpty()) {
            val jsonArray = JSONArray()
            jsonArray.put(businessUUID)
            jsonObject.put("business_uuids", jsonArray)
        } else {
            val sharedPreferences =
                context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
            // The database is queried only while the cache is empty. If the DAO returns no IDs,
            // the lookup is repeated on the next call. It runs on the caller's thread.
            if (listBusinessUUIDs.isEmpty()) {
                val businessDao: BusinessDao =
                    AppDataBase.getDatabase().businessDao()
                val userUUID = sharedPreferences.getString("UserUUID", "")!!
                val selectedParentUUID =
                    sharedPreferences.getString("selected_parent_uuid", "")!!
                listBusinessUUIDs.addAll(
                    businessDao.listIdsByUser(
                        userUUID,
                        selectedParentUUID
                    )
                )
            }
            jsonObject.put("business_uuids", JSONArray(listBusinessUUIDs))
        }

        jsonObject.put("search", searchKeyword)
        // Paging goes in the query string and filters go in the JSON body. For example, offset 20
        // gives the resolved URL followed by "?offset=20&limit=" and the page-size constant.
        stringBuilder.append(apiEndPointsRepository.resolveUrl("list-schedules"))
        stringBuilder.append("?offset=").append(offset)
        // The offset is passed through unchanged.
        stringBuilder.append("&limit=").append(ConstantData.TOTAL_MANAGE_SCHEDULE_TASK_PER_PAGE)

        val refreshTokenService =
            ApiClientFactory.create(context, "list-schedules")
        val retrofitService = refreshTokenService.api
        callScheduleTask = retrofitService.getScheduledMainTaskList(
            stringBuilder.toString(),
            jsonObject.toString()
        )
        ApiCaller.getInstance().execute(
            context,
            callScheduleTask,
            "list-schedules"
        ) { response: CommonResponse<out Any?>?, tag: String? ->
            if (response == null || tag != "list-schedules")
                return@execute

            if (response.isResult) {
                val scheduleData = ScheduleData()
                // The request offset is copied back so observers can tell which page arrived.
                scheduleData.offset = offset
                if (response.data != null) {
                    scheduleData.listScheduleJob.addAll(response.data as ArrayList<ScheduleJob>)
                    listScheduleJobLiveData.value = scheduleData
                }
            } else {
                // Token expiry is detected by a case-insensitive substring match on the server
                // message.
                if (response.message.contains(
                        "The incoming token has expired",
                        true
                    )
                ) {
                    TokenRefresher(
                        context,
                        object : TokenRefresher.TokenListener {
                            override fun taskSuccessful(response: String) {
                                // The retry reuses the filled business cache, so it makes no
                                // second database lookup.
                                getScheduleTask(
                                    context,
                                    offset,
                                    parentUUID,
                                    searchKeyword,
                                    businessUUID
                                )
                            }

                            override fun taskFailed(response: String) {
                                LocalBroadcastManager.getInstance(context).sendBroadcast(
                                    Intent("jwt_token_expired")
                                )
                            }
                        }
                    )
                } else {
                    // Any other failure posts an empty list with offset 0, whatever offset was
                    // requested.
                    listScheduleJobLiveData.value = ScheduleData()
                }
            }
        }
    }

    fun playPauseSchedule(
        context: Context,
        isNeedToPause: Boolean,
        view: View?,
        scheduleUUID: String,
        position: Int
    ) {
        // Picks the pause or play endpoint, then replaces the literal text "schedule_uuid" in the
        // resolved URL with the given UUID.
        val url = if (isNeedToPause) apiEndPointsRepository.resolveUrl("schedule-pause").replace(
            "schedule_uuid",
            scheduleUUID
        ) else apiEndPointsRepository.resolveUrl("schedule-play").replace("schedule_uuid", scheduleUUID)

        // Pause and play both use the "schedule-pause" tag, both for the client and for the
        // callback's tag filter below.
        val callPlayPause = ApiClientFactory.create(context, "schedule-pause")
            .api.playPauseSchedule(url)
        ApiCaller.getInstance().execute(
            context,
            callPlayPause,
            "schedule-pause"
        ) { response: CommonResponse<out Any?>?, tag: String? ->

            if (response == null || tag != "schedule-pause")
                return@execute

            if (response.isResult) {
                val scheduleJob = response.data as ScheduleJob
                // Position and view are passed back unchanged so the observer can update the row
                // that started the request.
                playPauseScheduleDataLiveData.value =
                    PlayPauseScheduleData(position, view, scheduleJob, true, response.message)
            } else {
                if (response.message.contains(
                        "The incoming token has expired",
                        true
                    )
                ) {
                    TokenRefresher(
                        context,
                        object : TokenRefresher.TokenListener {
                            override fun taskSuccessful(response: String) {
                                // Repeats the same pause or play request with the refreshed token.
                                playPauseSchedule(
                                    context,
                                    isNeedToPause,
                                    view,
                                    scheduleUUID,
                                    position
                                )
                            }

                            override fun taskFailed(response: String) {
                                LocalBroadcastManager.getInstance(context).sendBroadcast(
                                    Intent("jwt_token_expired")
                                )
                            }
                        }
                    )
                } else {
                    // Failure posts a null job with result false and the server's message.
                    playPauseScheduleDataLiveData.value =
                        PlayPauseScheduleData(position, view, null, false, response.message)
                }
            }
        }
    }
}
