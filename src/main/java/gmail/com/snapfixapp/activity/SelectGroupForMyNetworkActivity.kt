/*
 * Lists the current user's groups under a chosen parent so that the user passed in the intent can
 * be added to one of them. onCreate reads the target user from the intent and loads parents
 * through the view model. It then builds a parent spinner and a group list, both fed by
 * getBusinessesForParent. Picking a parent clears any search and swaps the list contents, while
 * typing filters it. Tapping a group checks the current user's rights and the target's existing
 * membership before opening ManageGroupActivity and finishing.
 */
package gmail.com.snapfixapp.activity

import app.adapter.BusinessSelectAdapter2
import app.adapter.ParentSpinnerAdapter
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.databinding.AbstractSelectGroupBinding
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.Parent
import gmail.com.snapfixapp.model.User
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import gmail.com.snapfixapp.viewModels.BusinessViewModel
import app.listener.ItemClickListener
import app.data.UserBusinessRepository
import app.util.DialogUtils
import app.util.KeyboardUtils
import app.util.MessageHelper
import app.util.PreferenceStore

class SelectGroupForMyNetworkActivity : BaseActivity() {
    private lateinit var mPrefUtils: PreferenceStore
    /**
     * Read from the intent in init; it is stored here but not read anywhere else in this class.
     */
    private var isSnapfixContact = false
    private lateinit var mUser: User

    lateinit var utils: PreferenceStore
    private var userBusinessRepository: UserBusinessRepository? = null


    lateinit var adapter: ParentSpinnerAdapter
    lateinit var adaptadapterGroupList: BusinessSelectAdapter2
    private var listAllParent: ArrayList<Parent> = arrayListOf()
    private var selectedParentUUID: String = ""
    private lateinit var businessViewModel: BusinessViewModel
    private lateinit var mBinding: AbstractSelectGroupBinding

    lateinit var myPref: SharedPreferences


    companion object {
        /**
         * init reads the "user" extra only when the "isSnapfixContact" extra is present, so mUser
         * is set only for intents built with both extras, as this method does.
         */
        fun start(context: Context, user: User, isSnapfixContact: Boolean) {
            val intent = Intent(context, SelectGroupForMyNetworkActivity::class.java)
            intent.putExtra("isSnapfixContact", isSnapfixContact)
            intent.putExtra("user", user)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_select_group_for_my_network)
        mBinding = getBinding()
        // init must run first, because initAdapters reads businessViewModel.listParent and
        // mPrefUtils, which init sets up. The search watcher touches adaptadapterGroupList only on
        // text changes, which come after initAdapters has assigned it.
        init()
        setupSearchListeners()
        initAdapters()
    }

    override fun onClick(view: View) {
        super.onClick(view)
    }

    private fun init() {
        mPrefUtils = PreferenceStore(this)
        userBusinessRepository = UserBusinessRepository(this)
        utils = PreferenceStore(this)
        businessViewModel = ViewModelProvider(this)[BusinessViewModel::class.java]
        businessViewModel.initData(this)
        // Fills businessViewModel.listParent, which initAdapters reads next.
        businessViewModel.loadParentList()
        myPref = self.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)

        if (intent.hasExtra("isSnapfixContact")) {
            isSnapfixContact = intent.extras!!.getBoolean("isSnapfixContact", false)
            // This is the only place mUser is assigned; the click handler and toolbar title depend
            // on it.
            mUser = intent.extras!!.getSerializable("user") as User
            setupToolbar(
                mBinding.toolbarBinding.toolbar,
                getString(R.string.add_s_to_a_group, mUser.name), true
            )
        }
    }

    private fun initAdapters() {
        // Shares the view model's list reference, so spinner positions index the same list used in
        // onItemSelected.
        listAllParent = businessViewModel.listParent
        adapter = ParentSpinnerAdapter(this, listAllParent)

        mBinding.spinnerParent.adapter = adapter
        if (businessViewModel.listParent != null && !businessViewModel.listParent.isEmpty()) {
            // Preselects the spinner entry whose uuid matches the stored parent uuid. If none
            // matches, the spinner keeps its default position.
            for ((i, parent) in businessViewModel.listParent.withIndex()) {
                if (parent.uuid == mPrefUtils.selectedParentUuid) {
                    mBinding.spinnerParent.setSelection(i)
                    break
                }
            }
        } else {
            Log.e("Spinner", "List of parents is null or empty")
        }
        // The first list is built from the stored uuid even when no spinner entry matched it.
        selectedParentUUID = mPrefUtils.selectedParentUuid

        val listGroup = getBusinessesForParent(selectedParentUUID)
        adaptadapterGroupList = BusinessSelectAdapter2(listGroup, object : ItemClickListener {
            override fun onItemClick(view: View?, position: Int, obj: Any?) {
                val business = obj as Business
                // isBusinessAllowed shows its own dialog when the member lacks rights, so nothing
                // more is done here on false.
                if (isBusinessAllowed(business)) {
                    val userBusinessFound = AppDataBase.getInstance(this@SelectGroupForMyNetworkActivity).userBusinessDao()
                        .existsByUserAndBusiness(business.uuid, mUser.uuid)

                    if (userBusinessFound) {
                        MessageHelper.getInstance()
                            .showCustomSnackbar(this@SelectGroupForMyNetworkActivity, getString(R.string.this_user_is_already_added_to_this_group), mBinding.rvGroup)
                    }else{
                        // The group list is recomputed for the current parent at tap time rather
                        // than taken from the adapter, which may be filtered.
                        ManageGroupActivity.startWithUser(this@SelectGroupForMyNetworkActivity, business.uuid, getBusinessesForParent(selectedParentUUID), 1, mUser)
                        finish()
                    }
                }
            }

        })
        mBinding.rvGroup.adapter = adaptadapterGroupList

        mBinding.spinnerParent.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val filterText: Editable = mBinding.edtSearch.text
                // Clicking ivClear empties the search text, which refilters the list with an empty
                // query, and closes the search bar.
                if (filterText.isNotEmpty()) {
                    mBinding.ivClear.performClick()
                }

                // Posting defers the list swap to a later pass on the UI thread, after the clear
                // and its filter call above.
                mBinding.rvGroup.post {
                    selectedParentUUID = listAllParent[position].uuid
                    adaptadapterGroupList.replaceBusinesses(getBusinessesForParent(listAllParent[position].uuid))
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }
    }

    private fun setupSearchListeners() {
        mBinding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // While text is present, the search icon becomes a padded close icon; it reverts
                // when the field is emptied.
                if (editable.toString().isNotEmpty()) {
                    mBinding.ivSearch.setImageDrawable(ContextCompat.getDrawable(self, R.drawable.ic_close_black))
                    mBinding.ivSearch.setPadding(10, 10, 10, 10)
                } else {
                    mBinding.ivSearch.setImageDrawable(ContextCompat.getDrawable(self, R.drawable.icon_search_dark_grey))
                    mBinding.ivSearch.setPadding(0, 0, 0, 0)
                }
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Each text change filters the list adapter with the full current text.
                adaptadapterGroupList.getBusinessFilter().filter(charSequence)
            }
        })

        mBinding.ivSearch.setOnClickListener {
            // Toggle the visibility of the search bar
            toggleSearchBar()

        }

        mBinding.ivClear.setOnClickListener {
            // Clear the text field and toggle the search bar
            mBinding.edtSearch.text.clear()
            toggleSearchBar()
        }
    }


    /**
     * Closing the bar hides the keyboard first. Opening it focuses the field before showing the
     * keyboard so input goes there. ivSearch is hidden whenever the bar is open.
     */
    private fun toggleSearchBar() {
        if (mBinding.llSearch.visibility == View.VISIBLE) {
            KeyboardUtils.hideKeyboard(this)
            mBinding.llSearch.visibility = View.GONE
            mBinding.ivSearch.visibility = View.VISIBLE
        } else {
            mBinding.llSearch.visibility = View.VISIBLE
            mBinding.edtSearch.requestFocus()
            KeyboardUtils.showKeyboard(this)
            mBinding.ivSearch.visibility = View.GONE
        }
    }


    /**
     * Returns true only if the current user has a non-deleted membership in the business and
     * either holds the user type named "Admin" or has the per-business edit-user setting. A member
     * with neither gets a dialog and false. A missing or deleted membership returns false with no
     * dialog.
     */
    private fun isBusinessAllowed(business: Business): Boolean {
        // A missing "UserUUID" preference falls back to an empty string.
        val uuid = myPref.getString("UserUUID", "")!!
        val userBusiness = userBusinessRepository!!.findUserBusiness(uuid, business.uuid)
        if (userBusiness != null && !userBusiness.isDeleted) {
            val uuidAdmin = AppDataBase.getInstance(this).userTypeDao().getUuidByName("Admin")
            // The uuid comparison ignores case.
            if (userBusiness.uuid_tUserType.equals(uuidAdmin, true)) {
                return true
            } else if (userBusiness.isPerBusSettingsEditUser()) {
                return true
            }
            DialogUtils.showHtmlDialog(self, getString(R.string.you_do_not_have_right_permissions_to_create_group))
            return false
        }
        return false
    }

    /**
     * Collects the businesses that the current user's membership rows point to. It keeps those
     * under the given parent whose type is not "asset" (ignoring case) and removes duplicates by
     * uuid. For example, two memberships pointing at the same business yield one entry.
     * Memberships whose business row is missing are skipped.
     */
    fun getBusinessesForParent(selectedParentUUID: String): ArrayList<Business> {
        val businessHashMap = LinkedHashMap<String, Business>() // <UUID, Business>

        // fetch all user businesses
        val foundUserBusinesses: List<UserBusiness> = AppDataBase.getInstance(this).userBusinessDao().findByBusiness(myPref.getString("UserUUID", "").toString())
        for (i in foundUserBusinesses.indices.toList()) {
            val foundBusiness: Business? =
                AppDataBase.getInstance(this).businessDao().findByUuid(foundUserBusinesses[i].uuid_tBusiness)

            if (foundBusiness != null && foundBusiness.uuid_tParent == selectedParentUUID) {
                if (!foundBusiness.enum_businessType.equals("asset", true)) {
                    businessHashMap[foundBusiness.uuid] = foundBusiness
                }
            }
        }

        // sort
        val businessList: ArrayList<Business> = ArrayList(businessHashMap.values)
        // Sorts by lowercased name, so "beta" and "Alpha" come out as Alpha, beta.
        businessList.sortWith { o1, o2 -> o1.name.lowercase().compareTo(o2.name.lowercase()) }

        return businessList
    }
}
