/*
 * Manages the users of one parent account: it lists them with paging, pull-to-refresh and search,
 * and offers per-user actions to block or unblock, reset a password, remove from groups, block or
 * unblock devices, and delete. Each action opens a sheet or confirmation dialog, then calls a
 * ManageParentUserViewModel method and reacts through a LiveData observer or a public callback.
 * Three panels (users, groups, devices) share one layout, and showTab switches between them. State
 * is shared across the steps in fields such as selectedUserUUID, isBlocking and blockPosition,
 * which each request sets before its observer reads them.
 */
package app.syledor

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BusinessRemoveAdapter
import app.adapter.DeviceLogoutAdapter
import app.adapter.ParentUserAdapter
import app.databinding.AccountFormBaseBinding
import app.dialog.LoadingDialog
import app.listener.ItemClickListener
import app.sheets.AlertMessageSheet
import app.sheets.AlertMessageSheet.AlertSelectionCallback
import app.sheets.CreateUserProfileSheet
import app.sheets.CreateUserProfileSheet.OnUserProfileCallback
import app.sheets.ManageParentUserSheet
import app.sheets.ManageParentUserSheet.ManageUserCallback
import app.sheets.ResetPasswordSheet
import app.util.MessageHelper
import app.util.NetworkHelper
import app.util.PreferenceStore
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.DeviceData
import gmail.com.snapfixapp.model.ParentUser
import gmail.com.snapfixapp.network.CommonResponse
import gmail.com.snapfixapp.room.AppDataBase
import gmail.com.snapfixapp.viewModels.ManageParentUserViewModel
import java.util.Locale

class ParentAccountUsersFragment : BaseBindingFragment() {

    /**
     * Whether the user adapter shows contact details; set from the parent row in loadData and read
     * only when the adapter is first built.
     */
    private var displayContactData = false
    /**
     * Parent account all requests are scoped to; comes from the "parentUUID" argument or, failing
     * that, the stored selected parent.
     */
    private  var parentUUID: String? = null
    
    // Observers
    private var parentUserObserver: Observer<ArrayList<ParentUser>>? = null
    /**
     * Observers are created once on first use and reused, so each one reads fragment fields when
     * it fires rather than values captured per request. This one handles the remove-from-group
     * response.
     */
    private var removeUserObserver: Observer<CommonResponse<Any?>?>? = null
    private var blockUserObserver: Observer<CommonResponse<Any?>?>? = null
    private var deleteUserObserver: Observer<CommonResponse<Any?>?>? = null
    private var businessObserver: Observer<ArrayList<Business>>? = null
    
    // Adapters
    private var parentUserAdapter: ParentUserAdapter? = null
    private var deviceAdapter: DeviceLogoutAdapter? = null
    
    // ViewModels and Utilities
    private lateinit var viewModelManagePatentUsers: ManageParentUserViewModel
    private lateinit var mPrefUtils: PreferenceStore
    
    // Binding and Dialogs
    private lateinit var binding: AccountFormBaseBinding
    /**
     * At most one loading dialog exists at a time; see showProgressDialog.
     */
    private var progressDialog11: LoadingDialog? = null
    private var actionSheet: ManageParentUserSheet? = null
    
    // State Variables
    private var selectedUserUUID: String? = null
    /**
     * Direction and row of the latest block request, read by blockUserObserver when the response
     * arrives.
     */
    private var isBlocking = false
    private var blockPosition = 0
    /**
     * Kept so loadParentUsers can remove the previous listener before adding a new one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Panel identifiers compared in showTab: 1 users, 2 groups, 3 devices. Any other value changes
     * nothing.
     */
    private var tabUsers = 1
    private var tabGroups = 2
    private var tabDevices = 3

    // ------------------------------------------------------------
    // CLICK LISTENER
    // ------------------------------------------------------------

    fun onClick(view: View) {
        // Intentionally empty
    }

    // ------------------------------------------------------------
    // INITIALIZATION & LIFECYCLE
    // ------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayoutId(R.layout.fragmnet_parent_account_users)
    }

    override fun setUpViews() {
        // Views, preferences and the view model are set up here. loadData reads mPrefUtils and
        // binding, so it must run after this.
        binding = getBinding() as AccountFormBaseBinding
        mPrefUtils = PreferenceStore(requireContext())
        // Scoped to this fragment, and given a reference back to it so it can call public methods
        // such as onDeviceActionResult or showTab.
        viewModelManagePatentUsers = ViewModelProvider(this).get(ManageParentUserViewModel::class.java)
        viewModelManagePatentUsers.setParentAccountUserFragment(this)
        setupListeners()
    }

    override fun loadData() {
        // An explicit argument takes precedence over the stored selected parent.
        if (arguments != null && arguments?.containsKey("parentUUID") == true) {
            parentUUID = arguments?.getString("parentUUID")
        } else {
            parentUUID = mPrefUtils.selectedParentUuid
        }
        
        val databaseAccess = AppDataBase.create(requireContext()).parentDao()
        // parentUUID must be non-null here, or the !! throws. A missing local row is allowed and
        // turns contact display off.
        val oneByUUID = databaseAccess.getOneByUUID(parentUUID!!)
        // True only when the row exists and its flag equals 1. Any other value, such as 0 or 2,
        // hides contact data.
        displayContactData = (oneByUUID != null && oneByUUID.displayUserContactData == 1)
        
        loadParentUsers()
    }

    // ------------------------------------------------------------
    // OBSERVERS
    // ------------------------------------------------------------

    private fun ensureParentUserObserver() {
        if (parentUserObserver == null) {
            // The first emission builds the adapter and hands it to the layout through
            // accountHandler. Later emissions do not use the emitted list; they call refreshList
            // on the adapter already bound and cache it in parentUserAdapter.
            parentUserObserver = Observer { listParentUser ->
                binding.contactListSwipe.isRefreshing = false
                binding.parentUserProgressBar.visibility = View.GONE
                if (binding.accountHandler == null) {
                    val z = displayContactData
                    // displayContactData is copied once here, so later changes to it do not reach
                    // an adapter that already exists.
                    binding.accountHandler = ParentUserAdapter(z, listParentUser, object : ItemClickListener { override fun onItemClick(view: View?, i: Int, model: Any?) {
                        showParentUserActionsRequest(model as ParentUser, i)
                    } })
                } else {
                    binding.parentUserProgressBar.visibility = View.GONE
                    parentUserAdapter = binding.accountHandler
                    parentUserAdapter?.refreshList()
                }
            }
        }
    }

    private fun ensureBlockObserver() {
        if (removeUserObserver == null) {
            // Despite the method name, this observes the remove-from-group request. On success, if
            // the select-all box was checked the user list is reloaded, which also shows the users
            // panel. Otherwise it only switches back to users. On failure the groups panel stays.
            // A null response throws at the !!.
            removeUserObserver = Observer { response ->
                dismissProgressDialog()
                if (response!!.success) {
                    if (binding.notifyBox.isChecked) {
                        loadParentUsers()
                    } else {
                        showTab(tabUsers)
                    }
                }
            }
        }
    }

    private fun ensureDeleteObserver() {
        if (deleteUserObserver == null) {
            // selectedUserUUID is set by deleteUserRequest before the request, so the row removed
            // is the one the user confirmed.
            deleteUserObserver = Observer { response ->
                dismissProgressDialog()
                if (response!!.success) {
                    binding.accountHandler?.removeUser(selectedUserUUID)
                }
            }
        }
    }

    private fun ensureBlockObserverRequest(isBlock: Boolean, position: Int) {
        // The position is stored in a field on every call because the observer is built only once
        // and reads blockPosition, isBlocking and selectedUserUUID when a response arrives.
        blockPosition = position
        if (blockUserObserver == null) {
            blockUserObserver = Observer { response ->
                dismissProgressDialog()
                if (response!!.success) {
                    binding.accountHandler?.updateBlockedState(selectedUserUUID, isBlocking, blockPosition)
                }
                // The server message is shown whether the request succeeded or not.
                MessageHelper.getInstance().showCustomSnackbar(activity, response!!.message, binding.root)
            }
        }
    }

    private fun ensureBusinessObserver() {
        if (businessObserver == null) {
            // Rebuilds the group list in place. It keeps only entries whose type is "task", clears
            // the emitted list, adds a header item carrying the task count, then adds the tasks
            // back. Example: 5 businesses of which 3 are tasks become a header reading "3"
            // followed by those 3 tasks, 4 items in all.
            businessObserver = Observer { listBusiness ->
                binding.cityProgressBar.visibility = View.GONE
                
                if (listBusiness.isNotEmpty()) {
                    // Filter tasks from the loaded list
                    val taskList = ArrayList(
                        listBusiness.filter { it.enum_businessType == "task" }
                    )
                    
                    // Replace the ArrayList content so the Adapter sees the filtered data
                    listBusiness.clear()
                    
                    // The header is added even when no entry is a task, in which case it reads "0"
                    // and is the only item.
                    val addGroup = Business()
                    addGroup.isFirstItem = true
                    addGroup.enum_businessType = "task"
                    addGroup.groupCountForTitle = "${taskList.size}"
                    
                    listBusiness.add(addGroup)
                    listBusiness.addAll(taskList)

                    // A new adapter replaces the old one on every non-empty emission, so earlier
                    // selections are not carried over.
                    binding.addressHandler = BusinessRemoveAdapter(true, listBusiness, object : ItemClickListener {
                        override fun onItemClick(v: View?, pos: Int, model: Any?) {
                            // Keeps the select-all box in step with the row selection and enables
                            // submit only while at least one group is selected.
                            binding.notifyBox.isChecked = binding.addressHandler?.isAllSelected() == true
                            if (binding.addressHandler?.getSelectedIds()?.isNotEmpty()!!) {
                                enableSubmitButton()
                            } else {
                                disableSubmitButton()
                            }
                        }
                    })
                } else {
                    // An empty result clears both the list and any adapter already shown, so
                    // groups from an earlier user do not remain.
                    listBusiness.clear()
                    binding.addressHandler?.clearGroups()
                    MessageHelper.getInstance().showCustomSnackbar(requireActivity(), getString(R.string.no_data_found), binding.relativeContainer)
                }
            }
        }
    }

    // ------------------------------------------------------------
    // API REQUESTS
    // ------------------------------------------------------------

    private fun loadParentUsers() {
        // Restarts paging: the users panel is shown, the offset goes back to 0 and the view
        // model's accumulated list is emptied before the first page is fetched.
        showTab(tabUsers)
        ensureParentUserObserver()
        if (NetworkHelper.isNetworkAvailable(context)) {
            binding.contactListSwipe.isRefreshing = true
            viewModelManagePatentUsers.offsetForParentUserAPI = 0
            viewModelManagePatentUsers.tempParentUserList.clear()
            
            // The observer is registered only while no adapter exists. After that, the call alone
            // issues the request, and no new registration is made.
            if (binding.accountHandler == null) {
                viewModelManagePatentUsers.getParentUserList(context, parentUUID, requireActivity(), binding.relativeContainer)
                    .observe(this, parentUserObserver!!)
            } else {
                viewModelManagePatentUsers.getParentUserList(context, parentUUID, requireActivity(), binding.relativeContainer)
            }
        } else {
            // Offline, the refresh spinner is stopped, but the scroll listener below is still
            // installed.
            binding.contactListSwipe.isRefreshing = false
        }
        
        // Removing the previous listener first stops repeated refreshes from stacking several
        // listeners that would each request the next page.
        scrollListener?.let { binding.profileContactList.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                val lm = rv.layoutManager as LinearLayoutManager
                // Fires when the last item is fully visible. Example: 20 items with index 19 fully
                // visible gives 20 <= 20, so the next page is requested unless the view model
                // reports all users loaded.
                if (lm.itemCount <= lm.findLastCompletelyVisibleItemPosition() + 1 && !viewModelManagePatentUsers.isParentUserLoaded) {
                    binding.parentUserProgressBar.visibility = View.VISIBLE
                    viewModelManagePatentUsers.loadNextParentUserList(context, parentUUID, requireActivity(), binding.relativeContainer)
                }
            }
        }
        binding.profileContactList.addOnScrollListener(scrollListener!!)
    }

    private fun loadParentBusinesses(userUUID: String?) {
        binding.cityProgressBar.visibility = View.VISIBLE
        // Remembered so removeUserFromGroupRequest knows which user to remove from the selected
        // groups.
        selectedUserUUID = userUUID
        
        ensureBusinessObserver()
        
        viewModelManagePatentUsers.getParentBusinessList(context, parentUUID, userUUID)
            .observe(this, businessObserver!!)
    }

    /**
     * Public entry point for a device block or unblock result. It dismisses the dialog, shows the
     * message and sets the row's deviceStatus to 1 for block or 0 for unblock. position must be
     * within the device list, or the index access throws.
     */
    fun onDeviceActionResult(position: Int, responseMsg: String, isBlock: Boolean) {
        dismissProgressDialog()
        MessageHelper.getInstance().showCustomSnackbar(activity, responseMsg, binding.relativeContainer)
        // When no device adapter is bound, deviceList stays null and only the message and dialog
        // handling take effect.
        val deviceList = if (binding.adminHandler?.getDeviceList() != null) binding.adminHandler?.getDeviceList() else null
        deviceAdapter = binding.adminHandler
        var deviceData: DeviceData? = null
        if (deviceList != null) {
            deviceData = deviceList[position]
        }
        if (deviceData != null) {
            deviceData.deviceStatus = if (isBlock) 1 else 0
        }
        if (deviceList != null && deviceData != null) {
            deviceList[position] = deviceData
        }
        deviceAdapter?.notifyItemChanged(position)
    }

    // ------------------------------------------------------------
    // ACTION METHODS
    // ------------------------------------------------------------

    private fun showParentUserActionsRequest(parentUser: ParentUser, clickPosition: Int) {
        // Maps each action id from the sheet to its flow. Block, remove-from-group, devices and
        // delete need a network check first. Reset password opens without one.
        actionSheet = ManageParentUserSheet(parentUser, object : ManageUserCallback {
            override fun onAction(action: Int) {
                when (action) {
                    ManageParentUserSheet.getBlockAction() -> {
                        if (NetworkHelper.checkNetwork(context)) {
                            // blocked == 0 means the user is currently unblocked, so the dialog
                            // offers block. Any other value offers unblock, and the same test
                            // picks the request direction below.
                            val title = getString(if (parentUser.blocked == 0) R.string.block_user else R.string.unblock_user)
                            val msg = getString(if (parentUser.blocked == 0) R.string.block_the_user_from_this_account else R.string.unblock_the_user_from_this_account)
                            val confirm = getString(if (parentUser.blocked == 0) R.string.block else R.string.unblock)
                            AlertMessageSheet(title, msg, false, true, confirm, getString(R.string.cancel), object : AlertSelectionCallback {
                                override fun onSelected(sel: Int) {
                                    if (sel == R.id.btnPositive) {
                                        blockOrUnblockUserRequest(parentUser.userUUID, parentUser.blocked == 0, clickPosition)
                                    }
                                }
                            }).show(childFragmentManager, getTag())
                        }
                    }
                    ManageParentUserSheet.getResetPasswordAction() -> ResetPasswordSheet().show(childFragmentManager, getTag())
                    ManageParentUserSheet.getRemoveFromGroupAction() -> if (NetworkHelper.checkNetwork(context)) {
                        // The panel switches before the load so the progress bar shown by
                        // loadParentBusinesses is visible.
                        showTab(tabGroups)
                        loadParentBusinesses(parentUser.userUUID)
                    }
                    ManageParentUserSheet.getLogoutDevicesAction() -> if (NetworkHelper.checkNetwork(context)) {
                        showTab(tabDevices)
                        loadLoggedInDevices(parentUser.userUUID)
                    }
                    ManageParentUserSheet.getDeleteUserAction() -> if (NetworkHelper.checkNetwork(context)) {
                        AlertMessageSheet(getString(R.string.delete_user_from_the_account), getString(R.string.are_you_sure_you_want_to_delete_this_user_from_the_account), false, true, getString(R.string.remove), getString(R.string.cancel), object : AlertSelectionCallback {
                            override fun onSelected(sel: Int) {
                                // The network is checked again on confirm, because it may have
                                // dropped while the dialog was open.
                                if (sel == R.id.btnPositive && NetworkHelper.checkNetwork(context)) {
                                    deleteUserRequest(parentUser.userUUID)
                                }
                            }
                        }).show(childFragmentManager, getTag())
                    }
                }
            }
        }, false)
        actionSheet!!.show(childFragmentManager, "ParentAccountUserFragment")
    }

    private fun blockOrUnblockUserRequest(userUUID: String?, isBlock: Boolean, position: Int) {
        // These fields are set before the observer is registered because the shared observer reads
        // them when the response arrives.
        selectedUserUUID = userUUID
        isBlocking = isBlock
        ensureBlockObserverRequest(isBlock, position)
        viewModelManagePatentUsers.blockUnblockUser(context, userUUID, parentUUID, isBlock).observe(this, blockUserObserver!!)
        if (isBlock) showProgressDialog(getString(R.string.blocking)) else showProgressDialog(getString(R.string.unblocking))
    }

    /**
     * Does nothing when offline. The first result builds the device adapter. Later calls only
     * issue the request through the view model.
     */
    private fun loadLoggedInDevices(userUUID: String?) {
        if (NetworkHelper.isNetworkAvailable(context)) {
            binding.cityProgressBar.visibility = View.VISIBLE
            if (binding.adminHandler == null) {
                viewModelManagePatentUsers.getLoggedInDevicesList(context, parentUUID, userUUID, requireActivity(), binding.relativeContainer).observe(this, object : Observer<ArrayList<DeviceData>> {
                    override fun onChanged(list: ArrayList<DeviceData>) {
                        binding.cityProgressBar.visibility = View.GONE
                        binding.adminHandler = DeviceLogoutAdapter(list, object : ItemClickListener {
                            override fun onItemClick(v: View?, pos: Int, model: Any?) {
                                showDeviceBlockDialogRequest(model as DeviceData, pos)
                            }
                        })
                    }
                })
            } else {
                viewModelManagePatentUsers.getLoggedInDevicesList(context, parentUUID, userUUID, requireActivity(), binding.relativeContainer)
            }
        }
    }

    private fun showDeviceBlockDialogRequest(deviceData: DeviceData, pos: Int) {
        if (NetworkHelper.checkNetwork(context)) {
            // deviceStatus 0 offers block. Any other value offers unblock, matching the 1/0 values
            // written in onDeviceActionResult.
            val title = getString(if (deviceData.deviceStatus == 0) R.string.block_user_from_device else R.string.unblock_user_from_device)
            val msg = getString(if (deviceData.deviceStatus == 0) R.string.are_you_sure_you_want_to_block_the_selected_user_from_choosen_device else R.string.are_you_sure_you_want_to_unblock_the_selected_user_from_choosen_device)
            val confirm = getString(if (deviceData.deviceStatus == 0) R.string.block else R.string.unblock)
            AlertMessageSheet(title, msg, false, true, confirm, getString(R.string.cancel), object : AlertSelectionCallback {
                override fun onSelected(sel: Int) {
                    if (sel == R.id.btnPositive) {
                        logOutFromDeviceRequest(deviceData, pos, deviceData.deviceStatus == 0)
                    }
                }
            }).show(childFragmentManager, getTag())
        }
    }

    /**
     * A null device does nothing. No observer is registered here, and nothing in this method
     * dismisses the dialog; onDeviceActionResult and onDismissRequested are the public methods
     * that do.
     */
    private fun logOutFromDeviceRequest(deviceModel: DeviceData?, position: Int, isBlock: Boolean) {
        deviceModel?.let {
            if (isBlock) showProgressDialog(getString(R.string.blocking)) else showProgressDialog(getString(R.string.unblocking))
            val deviceIds = ArrayList<String>()
            // The view model call takes a list, but only the single chosen device is sent.
            deviceIds.add(it.deviceId)
            viewModelManagePatentUsers.loggedOutFromDevices(context, parentUUID, deviceIds, position, requireActivity(), isBlock)
        }
    }

    private fun deleteUserRequest(userUUID: String?) {
        selectedUserUUID = userUUID
        showProgressDialog(getString(R.string.please_wait))
        ensureDeleteObserver()
        viewModelManagePatentUsers.deleteUser(context, parentUUID, userUUID).observe(this, deleteUserObserver!!)
    }

    private fun removeUserFromGroupRequest() {
        showProgressDialog(getString(R.string.removing))
        ensureBlockObserver()
        // Reached only after the update button confirmed a non-empty selection. A null adapter
        // would throw at the !!.
        val selectedIds = binding.addressHandler?.getSelectedIds()!!
        viewModelManagePatentUsers.removeUserFromGroup(context, parentUUID, selectedUserUUID, selectedIds).observe(this, removeUserObserver!!)
    }

    // ------------------------------------------------------------
    // UI HELPERS & UTILS
    // ------------------------------------------------------------

    private fun setupListeners() {
        binding.contactListSwipe.setOnRefreshListener { loadParentUsers() }
        binding.commonEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The list is filtered on every keystroke. afterTextChanged then switches the icon to
            // close while trimmed text is present, and back to search otherwise.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { filterParentUsersRequest() }
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString().trim())) showCloseIcon() else resetSearchIcon()
            }
        })
        // In its close role the icon clears the field. That fires the watcher, which filters with
        // empty text and restores the search icon.
        binding.searchIcon.setOnClickListener { if (binding.commonEt.text.toString().trim().isNotEmpty()) binding.commonEt.setText("") }
        binding.detailsIcon.setOnClickListener { showTab(tabUsers) }
        binding.backBtn.setOnClickListener { showTab(tabUsers) }
        binding.backBtn2.setOnClickListener { showTab(tabUsers) }
        // The box acts as select-all for the group list and enables submit only when checked.
        binding.notifyBox.setOnClickListener {
            if (binding.notifyBox.isChecked) {
                binding.addressHandler?.selectAll()
                enableSubmitButton()
            } else {
                binding.addressHandler?.deselectAll()
                disableSubmitButton()
            }
        }
        binding.updateButton.setOnClickListener {
            // The !! throws if no group adapter is bound yet. An empty selection shows a red
            // snackbar instead of the confirmation.
            if (binding.addressHandler?.getSelectedIds()?.isNotEmpty()!!) {
                AlertMessageSheet(getString(R.string.remove_user_from_group_s), getString(R.string.remove_this_user_from_the_selected_group_s), false, true, getString(R.string.remove), getString(R.string.cancel), object : AlertSelectionCallback {
                    override fun onSelected(sel: Int) {
                        if (sel == R.id.btnPositive && NetworkHelper.checkNetwork(context)) {
                            removeUserFromGroupRequest()
                        }
                    }
                }).show(childFragmentManager, getTag())
            } else {
                MessageHelper.getInstance().showRedSnackbar(requireActivity(), getString(R.string.please_select_group), binding.root)
            }
        }
        binding.userProfileImg.setOnClickListener {
            CreateUserProfileSheet(parentUUID, object : OnUserProfileCallback {
                // The list is reloaded only when the sheet reports that a profile was actually
                // created.
                override fun onProfileCreated(z: Boolean) { if (z) loadParentUsers() }
            }).show(childFragmentManager, getTag())
        }
    }

    /**
     * Public so code outside this class can switch panels. Entering groups resets the submit
     * button and select-all box, and entering devices unchecks the device box, so no selection
     * carries over from a previous visit.
     */
    fun showTab(tabIndex: Int) {
        if (tabIndex == tabUsers) {
            binding.logoutDeviceLl.visibility = View.GONE
            binding.parentBusinessLl.visibility = View.GONE
            binding.parentUserLl.visibility = View.VISIBLE
        } else if (tabIndex == tabGroups) {
            disableSubmitButton()
            binding.notifyBox.isChecked = false
            binding.parentBusinessLl.visibility = View.VISIBLE
            binding.logoutDeviceLl.visibility = View.GONE
            binding.parentUserLl.visibility = View.GONE
        } else if (tabIndex == tabDevices) {
            binding.deviceCheckBox.isChecked = false
            binding.logoutDeviceLl.visibility = View.VISIBLE
            binding.parentBusinessLl.visibility = View.GONE
            binding.parentUserLl.visibility = View.GONE
        }
    }

    private fun showCloseIcon() {
        binding.commonEt.visibility = View.VISIBLE
        binding.searchIcon.setImageResource(R.drawable.ic_close_black)
        binding.searchIcon.setPadding(10, 10, 10, 10)
    }

    /**
     * Does nothing until the user adapter exists. The query is lower-cased with the default locale
     * before being passed to the adapter's filter.
     */
    private fun filterParentUsersRequest() {
        val handler = binding.accountHandler
        if (handler != null) {
            val filter = handler.getUserFilter()
            var text = binding.commonEt.text.toString()
            val loc = Locale.getDefault()
            text = text.lowercase(loc)
            filter.filter(text)
            handler.notifyDataSetChanged()
        }
    }

    private fun resetSearchIcon() {
        binding.searchIcon.setImageResource(R.drawable.icon_search_dark_grey)
        binding.searchIcon.setPadding(0, 0, 0, 0)
    }

    private fun disableSubmitButton() {
        binding.updateButton.isEnabled = false
        // A null context leaves the tint and text colour set to null.
        binding.updateButton.backgroundTintList = context?.let { ContextCompat.getColorStateList(it, R.color.colorAccentLight) }
        binding.updateButton.setTextColor(context?.let { ContextCompat.getColorStateList(it, R.color.white) })
    }

    private fun enableSubmitButton() {
        binding.updateButton.isEnabled = true
        binding.updateButton.backgroundTintList = context?.let { ContextCompat.getColorStateList(it, R.color.colorAccent) }
        binding.updateButton.setTextColor(context?.let { ContextCompat.getColorStateList(it, R.color.white) })
    }

    /**
     * Returns a fragment without arguments, so its loadData falls back to the stored selected
     * parent.
     */
    fun createInstance(): ParentAccountUsersFragment {
        val fragment = ParentAccountUsersFragment()
        return fragment
    }

    private fun showProgressDialog(msg: String) {
        // A request made while a dialog is showing is ignored, so the visible message is not
        // replaced. Without a context, no dialog is created.
        if (progressDialog11 != null && progressDialog11!!.isShowing) return
        progressDialog11 = context?.let { LoadingDialog(it, msg) }
        progressDialog11?.show()
    }

    /**
     * Public hook that lets other code close the loading dialog.
     */
    fun onDismissRequested() { dismissProgressDialog() }

    private fun dismissProgressDialog() {
        if (progressDialog11 != null && progressDialog11!!.isShowing) {
            progressDialog11!!.dismiss()
            // Clearing the reference makes the next showProgressDialog create a fresh dialog with
            // its own message.
            progressDialog11 = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
