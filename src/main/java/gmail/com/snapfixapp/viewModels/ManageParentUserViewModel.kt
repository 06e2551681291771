/*
 * Drives the parent-account user management screens. It lists users page by page, lists a user's
 * businesses and other businesses, lists and blocks logged-in devices, blocks users, and removes
 * or deletes users. Each request method builds a JSON body, sends it through ApiCaller to a URL
 * resolved by ApiEndPointsRepository, and posts the result on a LiveData. That LiveData is created
 * on the first call and reused afterwards, so observers of the returned object see every later
 * response. When a failure message says the token has expired, TokenRefresher runs, and on success
 * the same method is called again with the same arguments. Device block results go to the fragment
 * registered through setParentAccountUserFragment, so that call must come before
 * loggedOutFromDevices, or the results are dropped.
 */
package gmail.com.snapfixapp.viewModels

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.async.TokenRefresher
import app.data.ApiEndPointsRepository
import app.syledor.ParentAccountUsersFragment
import app.sync.ApiCaller
import app.sync.ApiClientFactory

import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.DeviceData
import gmail.com.snapfixapp.model.ParentUser
import gmail.com.snapfixapp.network.CommonResponse

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one LiveData per kind of result, plus paging state for the user list. Because a ViewModel
 * outlives configuration changes, the accumulated users and the offset survive when the fragment
 * is recreated.
 */
class ManageParentUserViewModel : ViewModel() {
    /**
     * Each LiveData below stays null until its loader first runs. The loader then creates it once
     * and returns the same instance on every later call, so repeated calls post to the object the
     * observer already holds.
     */
    private var listParentUserLiveData: MutableLiveData<ArrayList<ParentUser>>? = null
    private var listParentBusinessLiveData: MutableLiveData<ArrayList<Business>>? = null
    private var listParentOtherBusinessLiveData: MutableLiveData<ArrayList<Business>>? = null
    private var listLoggedInDeviceLiveData: MutableLiveData<ArrayList<DeviceData>>? = null
    /**
     * Receives both the failure of the business lookup in deleteUser and the final result of the
     * removal that deleteUser chains into removeUserFromGroup.
     */
    private var deleteUserLiveData: MutableLiveData<CommonResponse<Any?>?>? = null
    private var blockUnblockUserLiveData: MutableLiveData<CommonResponse<Any?>?>? = null
    private var removeUserFromBusinessLiveData: MutableLiveData<CommonResponse<Any?>?>? = null
    private var apiEndPointsRepository: ApiEndPointsRepository? = null
    /**
     * Receives device block and unblock results. It is cleared by the lifecycle observer in
     * setParentAccountUserFragment when that fragment is destroyed; after that, those results are
     * dropped by the safe calls.
     */
    private var parentAccountUserFragment: ParentAccountUsersFragment? = null

    /**
     * Assigned by getParentUserList and getLoggedInDevicesList. The user-list callback reads it to
     * find the signed-in user, and reading it before either call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myPref: SharedPreferences
    /**
     * Holds every page received so far, in arrival order. Each successful page is appended and the
     * whole list is posted, so observers get the full accumulated list rather than just the new
     * page.
     */
    var tempParentUserList = arrayListOf<ParentUser>()

    /**
     * Counts the server rows already consumed and is sent as the next request's offset. It
     * advances by the size of each non-empty page, counted before the current user is filtered
     * out.
     */
    var offsetForParentUserAPI = 0
    private val limitForParentUserAPI = 100
    /**
     * True from the start of a page request until its callback finishes it. Together with
     * isParentUserLoaded, it stops loadNextParentUserList from firing overlapping page requests.
     */
    private var isLoadingParentUser: Boolean = false
    /**
     * Set when a page comes back empty, marking the end of the list for loadNextParentUserList.
     */
    var isParentUserLoaded: Boolean = false

    /**
     * Requests one page of up to limitForParentUserAPI users, starting at offsetForParentUserAPI,
     * and returns the user LiveData at once; the page arrives later through postValue. Calling
     * this directly skips the guards in loadNextParentUserList.
     */
    fun getParentUserList(
        context: Context?,
        parentUUID: String?,
        requireActivity: FragmentActivity,
        relativeContainer: View
    ): MutableLiveData<ArrayList<ParentUser>> {
        // The !! makes a null context throw here, before any request is sent.
        myPref = context?.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)!!
        apiEndPointsRepository = ApiEndPointsRepository.getInstance(context)
        if (listParentUserLiveData == null) {
            listParentUserLiveData = MutableLiveData()
        }
        Log.d("startParentUserCall", "true")
        // Set before sending, so a loadNextParentUserList call made meanwhile cannot start a
        // second request for the same offset.
        isLoadingParentUser = true
        // For example, parentUUID P with offset 200 and limit 100 asks for rows 200 through 299.
        val jsonObject = JSONObject()
        jsonObject.put("parentUUID", parentUUID)
        jsonObject.put("offset", offsetForParentUserAPI)
        jsonObject.put("limit", limitForParentUserAPI)
        // The endpoint name serves both as the key resolved to a full URL and as the tag passed
        // with the call. The callback acts only when the tag it receives is parent-users.
        ApiCaller.getInstance().executeList(
            context,
            ApiClientFactory.createClient(context, apiEndPointsRepository!!.resolveUrl(
                "parent-users")).apiService()
                .getParentUserList(
                    apiEndPointsRepository!!.resolveUrl(
                    "parent-users"
                ), jsonObject.toString()),
            "parent-users") { response, url ->
            if (url == "parent-users") {
                if (response.success) {
                    val dataList: ArrayList<ParentUser> =
                        response.getData() as ArrayList<ParentUser>

                    // The offset counts the rows the server returned, including the current user,
                    // so it must advance before the filtering below. A page of 100 that contains
                    // the current user moves the offset from 0 to 100, while only 99 users are
                    // added.
                    if (dataList.size > 0) {
                        offsetForParentUserAPI += dataList.size
                        Log.d(
                            "offsetForParentUserAPI",
                            "${offsetForParentUserAPI.toString()} Limit${limitForParentUserAPI}"
                        )
                    } else {
                        // An empty page is taken as the end of the list. It still falls through
                        // and posts the unchanged accumulated list.
                        isParentUserLoaded = true
                        Log.d(
                            "isParentUserLoaded",
                            "true"
                        )
                    }
                    //remove current user from the list
                    for (parentUser in dataList) {
                        // Compares each user with the UserUUID stored in preferences.
                        if (parentUser.userUUID == myPref.getString(
                                "UserUUID",
                                ""
                            )
                        ) {
                            // Breaking right after the removal is required, because continuing a
                            // for-each over an ArrayList after a structural change throws
                            // ConcurrentModificationException. Only the first match is removed.
                            dataList.remove(parentUser)
                            break
                        }
                    }
                    isLoadingParentUser = false

                    tempParentUserList.addAll(dataList)
                    // postValue may be called off the main thread and delivers on the main thread.
                    // The same list object is posted each time, now with more elements.
                    listParentUserLiveData!!.postValue(tempParentUserList)
                } else {
                    // The match ignores case. Only this message triggers a refresh; any other
                    // failure is treated as final.
                    if (response.message.contains(
                            "The incoming token has expired", true
                        )
                    ) {
                        // isLoadingParentUser stays true during the refresh, so no other page
                        // request starts. On success the same call repeats with the unchanged
                        // offset, since a failed request never advanced it.
                        TokenRefresher(context,
                            object : TokenRefresher.TokenListener {
                                override fun taskSuccessful(message: String) {
                                    getParentUserList(context, parentUUID, requireActivity, relativeContainer)
                                }

                                override fun taskFailed(errorMessage: String) {
                                    // Clearing the flag lets a later loadNextParentUserList try
                                    // again.
                                    isLoadingParentUser = false
                                }
                            })
                    } else {
                        isLoadingParentUser = false
                        // An empty list replaces what observers see, but tempParentUserList keeps
                        // its earlier pages, so the next successful page posts them all again.
                        listParentUserLiveData!!.postValue(arrayListOf())
                        Toast.makeText(requireActivity, response.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        return listParentUserLiveData!!
    }

    /**
     * Entry point for fetching the next page. It does nothing while a page is in flight or once
     * the end of the list has been reached.
     */
    fun loadNextParentUserList(
        context: Context?,
        parentUUID: String?,
        requireActivity: FragmentActivity,
        relativeContainer: View
        ) {
        if (isParentUserLoaded || isLoadingParentUser) {
            return
        }
        getParentUserList(context, parentUUID, requireActivity, relativeContainer)
    }

    /**
     * Fetches the businesses the given user belongs to under the parent account. Each result
     * replaces the posted list rather than adding to it.
     */
    fun getParentBusinessList(
        context: Context?,
        parentUUID: String?,
        userUUID: String?
    ): MutableLiveData<ArrayList<Business>> {
        // A null context throws on the !! instead of being passed on.
        apiEndPointsRepository = context?.let { ApiEndPointsRepository.getInstance(it) }!!
        if (listParentBusinessLiveData == null) {
            listParentBusinessLiveData = MutableLiveData()
        }
        val jsonObject = JSONObject()
        jsonObject.put("parentUUID", parentUUID)
        jsonObject.put("userUUID", userUUID)
        ApiCaller.getInstance().executeList(
            context,
            ApiClientFactory.createClient(context, apiEndPointsRepository!!.resolveUrl(
                "parent-user-businesses")).apiService().getParentBusinessList(
                apiEndPointsRepository!!.resolveUrl(
                "parent-user-businesses"
            ), jsonObject.toString()),
            "parent-user-businesses") { response, url ->
            if (url == "parent-user-businesses") {
                if (response.success) {
                    val dataList: ArrayList<Business> =
                        response.getData() as ArrayList<Business>
                    listParentBusinessLiveData!!.postValue(dataList)
                } else {
                    if (response.message.contains(
                            "The incoming token has expired", true
                        )
                    ) {
                        TokenRefresher(context,
                            object : TokenRefresher.TokenListener {
                                override fun taskSuccessful(message: String) {
                                    getParentBusinessList(context, parentUUID, userUUID)
                                }

                                // A failed refresh posts nothing, so observers keep their previous
                                // value. The other empty taskFailed handlers below behave the same
                                // way.
                                override fun taskFailed(errorMessage: String) {
                                }
                            })
                    } else {
                        // Non-token failures post an empty list, which observers cannot tell apart
                        // from a user with no businesses.
                        listParentBusinessLiveData!!.postValue(arrayListOf())
                    }
                }
            }
        }
        return listParentBusinessLiveData!!
    }

    /**
     * Same request body as getParentBusinessList, sent to the other-businesses endpoint instead.
     */
    fun getParentOtherBusinessList(
        context: Context?,
        parentUUID: String?,
        userUUID: String?
    ): MutableLiveData<ArrayList<Business>> {
        apiEndPointsRepository = context?.let { ApiEndPointsRepository.getInstance(it) }!!
        if (listParentOtherBusinessLiveData == null) {
            listParentOtherBusinessLiveData = MutableLiveData()
        }
        val jsonObject = JSONObject()
        jsonObject.put("parentUUID", parentUUID)
        jsonObject.put("userUUID", userUUID)
        ApiCaller.getInstance().executeList(
            context,
            ApiClientFactory.createClient(context, apiEndPointsRepository!!.resolveUrl(
                "parent-other-businesses")).apiService()
                .getParentOtherBusinessList(
                    apiEndPointsRepository!!.resolveUrl(
                    "parent-other-businesses"
                ), jsonObject.toString()),
            "parent-other-businesses") { response, url ->
            if (url == "parent-other-businesses") {
                if (response.success) {
                    val dataList: ArrayList<Business> =
                        response.getData() as ArrayList<Business>
                    // Every business in this list is set to non-admin before posting, whatever
                    // isAdmin the server returned.
                    for (business in dataList) {
                        business.isAdmin = false
                    }
                    listParentOtherBusinessLiveData!!.postValue(dataList)
                } else {
                    if (response.message.contains(
                            "The incoming token has expired", true
                        )
                    ) {
                        TokenRefresher(context,
                            object : TokenRefresher.TokenListener {
                                override fun taskSuccessful(message: String) {
                                    getParentOtherBusinessList(context, parentUUID, userUUID)
                                }

                                override fun taskFailed(errorMessage: String) {
                                }
                            })
                    } else {
                        listParentOtherBusinessLiveData!!.postValue(arrayListOf())
                    }
                }
            }
        }
        return listParentOtherBusinessLiveData!!
    }

    /**
     * Deletion is a two-step chain. First it fetches the user's businesses from the same endpoint
     * as getParentBusinessList. Then it passes all their UUIDs to removeUserFromGroup with
     * isForDeleteUser set, which posts the outcome to the LiveData returned here.
     */
    fun deleteUser(context: Context?, parentUUID: String?, userUUID: String?): MutableLiveData<CommonResponse<Any?>?> {
        apiEndPointsRepository = context?.let { ApiEndPointsRepository.getInstance(it) }
        if (deleteUserLiveData == null) {
            deleteUserLiveData = MutableLiveData()
        }
        val jsonObject = JSONObject()
        jsonObject.put("parentUUID", parentUUID)
        jsonObject.put("userUUID", userUUID)
        ApiCaller.getInstance().executeList(
            context,
            ApiClientFactory.createClient(context, apiEndPointsRepository!!.resolveUrl(
                "parent-user-businesses")).apiService().getParentBusinessList(
                apiEndPointsRepository!!.resolveUrl(
                "parent-user-businesses"
            ), jsonObject.toString()),
            "parent-user-businesses") { response, url ->
            if (url == "parent-user-businesses") {
                if (response.success) {
                    val dataList: ArrayList<Business> =
                        response.getData() as ArrayList<Business>
                    // Deleting a user removes them from every business of the parent account
                    val businessUUIDs: ArrayList<String> = arrayListOf()
                    for (business in dataList) {
                        // For example, businesses B1 and B2 give [B1, B2], so the removal covers
                        // both. A user with no businesses leads to an empty businessUUIDs array
                        // being sent.
                        businessUUIDs.add(business.uuid)
                    }
                    // The LiveData returned by removeUserFromGroup is ignored here, because the
                    // true flag sends its result to deleteUserLiveData.
                    removeUserFromGroup(context, parentUUID, userUUID, businessUUIDs,true)
                } else {
                    if (response.message.contains("The incoming token has expired", true)) {
                        TokenRefresher(context,
                            object : TokenRefresher.TokenListener {
                                override fun taskSuccessful(message: String) {
                                    deleteUser(context, parentUUID, userUUID)
                                }

                                override fun taskFailed(errorMessage: String) {
                                }
                            })
                    } else {
                        // Posts the lookup failure itself, so an observer gets one CommonResponse
                        // whichever step fails.
                        deleteUserLiveData!!.postValue(response)
                    }
                }
            }
        }
        return deleteUserLiveData!!
    }

    /**
     * Lists the devices where the user is logged in. Each response list replaces the previous one,
     * and a plain failure posts an empty list and shows the message as a toast.
     */
    fun getLoggedInDevicesList(
        context: Context?,
        parentUUID: String?,
        userUUID: String?,
        requireActivity: FragmentActivity,
        relativeContainer: View
    ): MutableLiveData<ArrayList<DeviceData>> {
        myPref = context?.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)!!
        apiEndPointsRepository = ApiEndPointsRepository.getInstance(context)
        if (listLoggedInDeviceLiveData == null) {
            listLoggedInDeviceLiveData = MutableLiveData()
        }
        val jsonObject = JSONObject()
        jsonObject.put("userUUID", userUUID)
        jsonObject.put("parentUUID", parentUUID)
        ApiCaller.getInstance().executeList(
            context,
            ApiClientFactory.createClient(context, apiEndPointsRepository!!.resolveUrl(
                "user-token-jwt-device")).apiService()
                .getLoggedInDevicesList(
                    apiEndPointsRepository!!.resolveUrl(
                    "user-token-jwt-device"
                ), jsonObject.toString()),
            "user-token-jwt-device") { response, url ->
            if (url == "user-token-jwt-device") {
                if (response.success) {
                    val dataList: ArrayList<DeviceData> =
                        response.getData() as ArrayList<DeviceData>
                    listLoggedInDeviceLiveData!!.postValue(dataList)
                } else {
                    if (response.message.contains("The incoming token has expired", true)) {
                        TokenRefresher(context,
                            object : TokenRefresher.TokenListener {
                                override fun taskSuccessful(message: String) {
                                    getLoggedInDevicesList(
                                        context,
                                        parentUUID,
                                        userUUID,
                                        requireActivity,
                                        relativeContainer
                                    )
                                }

                                override fun taskFailed(errorMessage: String) {
                                }
                            })
                    } else {
                        listLoggedInDeviceLiveData!!.postValue(arrayListOf())
                        Toast.makeText(requireActivity, response.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        return listLoggedInDeviceLiveData!!
    }

    /**
     * Blocks or unblocks the given device IDs in one request. The outcome goes to the registered
     * fragment, not to a LiveData.
     */
    fun loggedOutFromDevices(
        context: Context?,
        parentUUID: String?,
        deviceIDs: ArrayList<String>?,
        position: Int,
        requireActivity: FragmentActivity,
        isNeedToBlock: Boolean
    ):String {
        apiEndPointsRepository = context?.let { ApiEndPointsRepository.getInstance(it) }
        var responseMsg: String = ""
        val jsonObject = JSONObject()
        jsonObject.put("parentUUID", parentUUID)
        val deviceIDsArray = JSONArray()
        // A null deviceIDs throws here, before any request is made.
        for (deviceID in deviceIDs!!) {
            deviceIDsArray.put(deviceID)
        }

        // Only one of the two keys is sent. For example, blocking d1 and d2 gives {parentUUID: P,
        // blockDeviceIDs: [d1, d2]}.
        if(isNeedToBlock) {
            jsonObject.put("blockDeviceIDs", deviceIDsArray)
        }else{
            jsonObject.put("unBlockDeviceIDs", deviceIDsArray)
        }

        ApiCaller.getInstance().executeList(
            context,
            ApiClientFactory.createClient(context, apiEndPointsRepository!!.resolveUrl(
                "block-devices-v2")).apiService()
                .loggedOutFromDevices(
                    apiEndPointsRepository!!.resolveUrl(
                    "block-devices-v2"
                ), jsonObject.toString()),
            "block-devices-v2") { response, url ->
            if (url == "block-devices-v2") {
                if (response.success) {
                    val message: String = response.message
                    responseMsg = message
                    // position and isNeedToBlock are passed back unchanged, so the fragment knows
                    // which item and which action the message belongs to.
                    parentAccountUserFragment?.onDeviceActionResult(position,message,isNeedToBlock)
                } else {
                    if (response.message.contains("The incoming token has expired", true)) {
                        TokenRefresher(context,
                            object : TokenRefresher.TokenListener {
                                override fun taskSuccessful(message: String) {
                                    loggedOutFromDevices(context, parentUUID, deviceIDs, position, requireActivity,isNeedToBlock)
                                }

                                override fun taskFailed(errorMessage: String) {
                                }
                            })
                    } else {
                        responseMsg = response.message
                        // On a non-token failure, the fragment is asked to dismiss and the message
                        // is shown as a toast.
                        parentAccountUserFragment?.onDismissRequested()
                        Toast.makeText(requireActivity, response.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        return responseMsg
    }

    /**
     * Blocks or unblocks one user, using execute rather than executeList. The CommonResponse is
     * posted on success and on a non-token failure alike, so observers must check its success
     * flag.
     */
    fun blockUnblockUser(
        context: Context?,
        userUUID: String?,
        parentUUID: String?,
        isNeedToBlock:Boolean
    ): MutableLiveData<CommonResponse<Any?>?> {
        apiEndPointsRepository = context?.let { ApiEndPointsRepository.getInstance(it) }
        if (blockUnblockUserLiveData == null) {
            blockUnblockUserLiveData = MutableLiveData()
        }
        val jsonObject = JSONObject()
        jsonObject.put("parentUUID", parentUUID)
        // The endpoint takes an array, so the single UUID is wrapped, as in blockUserUUIDs: [U].
        val userUUIDs = JSONArray()
        userUUIDs.put(userUUID)

        if(isNeedToBlock) {
            jsonObject.put("blockUserUUIDs", userUUIDs)
        }else{
            jsonObject.put("unBlockUserUUIDs", userUUIDs)
        }

        ApiCaller.getInstance().execute(
            context,
            ApiClientFactory.createClient(context, apiEndPointsRepository!!.resolveUrl("block-users")).apiService()
                .blockUnblockUserFromParent(apiEndPointsRepository!!.resolveUrl("block-users"), jsonObject.toString()),
            "block-users") { response, url ->
            if (url == "block-users") {
                if (response.success) {
                    blockUnblockUserLiveData!!.postValue(response)
                } else {
                    if (response.message.contains("The incoming token has expired", true)) {
                        TokenRefresher(context,
                            object : TokenRefresher.TokenListener {
                                override fun taskSuccessful(message: String) {
                                    blockUnblockUser(context, userUUID, parentUUID,isNeedToBlock)
                                }

                                override fun taskFailed(errorMessage: String) {
                                }
                            })
                    } else {
                        blockUnblockUserLiveData!!.postValue(response)
                    }
                }
            }
        }
        return blockUnblockUserLiveData!!
    }

    /**
     * Removes one user from the listed businesses. isForDeleteUser chooses which LiveData receives
     * the result, but removeUserFromBusinessLiveData is returned either way.
     */
    fun removeUserFromGroup(
        context: Context?,
        parentUUID: String?,
        userUUID: String?,
        listGroupUUID: ArrayList<String>,
        isForDeleteUser:Boolean = false
    ): MutableLiveData<CommonResponse<Any?>?> {
        apiEndPointsRepository = context?.let { ApiEndPointsRepository.getInstance(it) }!!
        if (removeUserFromBusinessLiveData == null) {
            removeUserFromBusinessLiveData = MutableLiveData()
        }
        val jsonObject = JSONObject()
        jsonObject.put("parentUUID", parentUUID)
        // Builds {parentUUID: P, userGroups: [{userUUID: U, businessUUIDs: [B1, B2]}]}, where
        // deviceIDs2 is the userGroups array and always holds exactly one entry.
        val deviceIDs2 = JSONArray()
        val userGroupObject = JSONObject()
        userGroupObject.put("userUUID", userUUID)
        val businessUUIDs = JSONArray()
        for (groupUUID in listGroupUUID) {
            businessUUIDs.put(groupUUID)
        }
        userGroupObject.put("businessUUIDs", businessUUIDs)
        deviceIDs2.put(userGroupObject)
        jsonObject.put("userGroups", deviceIDs2)

        ApiCaller.getInstance().execute(
            context,
            ApiClientFactory.createClient(context, apiEndPointsRepository!!.resolveUrl("remove-user-groups")).apiService()
                .removeUserFromGroup(apiEndPointsRepository!!.resolveUrl("remove-user-groups"), jsonObject.toString()),
            "remove-user-groups") { response, url ->
            if (url == "remove-user-groups") {
                if (response.success) {
                    // A removal made while deleting a user is reported on the delete LiveData
                    if (isForDeleteUser){
                        // Needs deleteUserLiveData to exist already, which holds when deleteUser
                        // made the call. Passing isForDeleteUser true before any deleteUser call
                        // throws on the !!.
                        deleteUserLiveData!!.postValue(response)
                    }else{
                        removeUserFromBusinessLiveData!!.postValue(response)
                    }
                } else {
                    if (response.message.contains("The incoming token has expired", true)) {
                        TokenRefresher(context,
                            object : TokenRefresher.TokenListener {
                                override fun taskSuccessful(message: String) {
                                    // The retry keeps isForDeleteUser, so the result after the
                                    // refresh still reaches the same LiveData.
                                    removeUserFromGroup(context, parentUUID, userUUID, listGroupUUID,isForDeleteUser)
                                }

                                override fun taskFailed(errorMessage: String) {
                                }
                            })
                    } else {
                        if (isForDeleteUser){
                            deleteUserLiveData!!.postValue(response)
                        }else{
                            removeUserFromBusinessLiveData!!.postValue(response)
                        }
                    }
                }
            }
        }
        return removeUserFromBusinessLiveData!!
    }

    /**
     * Registers the fragment that receives device results and watches its lifecycle, dropping the
     * reference on destroy. This keeps the ViewModel, which outlives fragments, from holding a
     * destroyed one.
     */
    fun setParentAccountUserFragment(parentAccountUserFragment: ParentAccountUsersFragment) {
        this.parentAccountUserFragment = parentAccountUserFragment
        parentAccountUserFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // The identity check stops an old fragment's destroy from clearing a newer
                // fragment that was registered before the old one was destroyed.
                if (this@ManageParentUserViewModel.parentAccountUserFragment === parentAccountUserFragment) {
                    this@ManageParentUserViewModel.parentAccountUserFragment = null
                }
            }
        })
    }
}
