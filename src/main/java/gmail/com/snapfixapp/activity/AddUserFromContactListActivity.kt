/*
 * Lets the user pick people to add to one business group. Candidates come from the businesses
 * under the selected parent, minus the group's current members, plus the users passed in as
 * already in the group. init must run first: it reads the intent, resolves the parent and installs
 * an empty adapter, which loadUsers replaces once a BackgroundTask has built the list. Checkbox
 * taps and the add-user sheet feed selectedUsers, the list shared by the main adapter and the
 * horizontal selected-users strip. On submit, phone contacts are checked against the server
 * through validate_usernames, then selectedUsers goes back to the caller as the activity result.
 */
package gmail.com.snapfixapp.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SelectedUserAdapter
import app.adapter.UserListAdapter
import app.listener.ItemClickListener
import app.async.BackgroundTask
import app.data.ApiEndPointsRepository
import app.data.ContactRepository
import app.data.UserBusinessRepository
import app.databinding.ListScreenBinding
import app.syledor.JobDetailFragment
import app.sheets.AddUserSheet
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.AnalyticsTracker
import app.util.DebugLog
import app.util.DialogUtils
import app.util.KeyboardUtils
import app.util.MessageHelper
import app.util.NetworkHelper
import app.util.PaywallManager
import app.util.PermissionRequester
import app.util.PreferenceStore
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.InviteUserData
import gmail.com.snapfixapp.model.User
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import gmail.com.snapfixapp.viewModels.ContactViewModel
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * onCreate wires everything in a fixed order, and the two lists and the paywall limits are shared
 * state across all handlers, so a new method that touches selectedUsers must also refresh both
 * adapters.
 */
class AddUserFromContactListActivity : BaseActivity() {
    private lateinit var helper: ContactRepository
    private lateinit var userContactListAdapter: UserListAdapter
    private lateinit var selectedUserAdapter: SelectedUserAdapter
    private lateinit var mPrefUtils: PreferenceStore
    private lateinit var myPref: SharedPreferences
    private lateinit var mPermissionHelper: PermissionRequester
    private lateinit var mPaywallUtils: PaywallManager
    private var isForAsset: Boolean = false
    private var isInvited: Boolean = false
    private lateinit var phoneUtil: PhoneNumberUtil
    private lateinit var userBusinessRepository: UserBusinessRepository
    private lateinit var mBinding: ListScreenBinding
    private lateinit var contactViewModel: ContactViewModel

    /**
     * Candidate users shown in the main list; loadUsers replaces it, and it also holds the
     * in-group users appended after loading.
     */
    private var allUsers: ArrayList<User> = arrayListOf()
    private var availableUsers: ArrayList<User> = arrayListOf()
    private var userBusinesses: ArrayList<UserBusiness> = arrayListOf()
    private var businessUUID: String = ""
    private var parentUUID: String = ""
    /**
     * UUIDs of users already linked to parentUUID; applyUserLimit leaves these out when counting
     * users that take up a plan slot.
     */
    private var existingUuids: ArrayList<String> = arrayListOf()
    /**
     * Shared by reference with SelectedUserAdapter, so it must be changed in place and never
     * reassigned, or the strip would keep showing the old list.
     */
    private var selectedUsers: ArrayList<User> = arrayListOf()
    /**
     * Users passed in by the caller; init flags each with isInGroup so the add-user flows can
     * refuse them.
     */
    private var usersInGroup: ArrayList<User> = arrayListOf()
    private var searchQuery: String = ""


    /**
     * Queries the database on the calling thread, so it is called from the background compute step
     * in loadUsers.
     */
    fun getParentBusinesses(): ArrayList<Business> {

        val hashMap = LinkedHashMap<String, Business>()
        val selectedParentId: String = mPrefUtils.selectedParentUuid

        // Looks up userBusiness rows using the signed-in user's UUID, read from the "UserUUID"
        // preference (empty string when missing).
        val userBuses = AppDataBase.getInstance(this).userBusinessDao()
            .findByBusiness(myPref.getString("UserUUID", "").toString())
        // A business is kept only if it exists and its uuid_tParent equals the parent chosen in
        // PreferenceStore; keying the map by uuid drops duplicate rows for the same business.
        for (i in userBuses.indices) {
            val bus = AppDataBase.getInstance(this).businessDao().findByUuid(
                userBuses[i].uuid_tBusiness
            )

            if (bus != null) {
                if (bus.uuid_tParent==selectedParentId) {
                    hashMap[bus.uuid] = bus
                }
            }
        }


        val businesses: ArrayList<Business> = ArrayList<Business>(hashMap.values)
        // Sorted by lowercased name, so "acme" and "Acme" compare as equal and the list does not
        // depend on letter case.
        businesses.sortWith(Comparator { s1: Business, s2: Business ->
            s1.getName().lowercase().compareTo(s2.getName().lowercase())
        })

        return businesses
    }


    // Blocks further selection once the plan's user limit is reached
    private fun applyUserLimit() {
        // Unlimited plans skip the check entirely. Example: with 3 remaining slots and 3 users
        // flagged isAddedToGroup that are not in existingUuids, 3 >= 3 disables further selection
        // and shows the no-users-left banner; with 2 flagged, selection stays enabled.
        if (!mPaywallUtils.isUserUnlimited(parentUUID)) {
            val remaining = mPaywallUtils.getRemainingUsers(parentUUID)
            val members = allUsers.count { it.isAddedToGroup && !existingUuids.contains(it.uuid) }
            if (members >= remaining) {
                userContactListAdapter.disableSelectedOnly()
                showNoUsersLeftMessage()
            } else {
                userContactListAdapter.enableSelectedOnly()
                // The banner is hidden only when no low-limit warning applies, so
                // updatePaywallMessage's warning stays visible.
                if (!mPaywallUtils.isUserLimitWarning(parentUUID))
                    mBinding.searchBar.bannerLayout.visibility = View.GONE
            }
        }
    }

    private fun hideSearchBar() {
        // Clearing the text fires the TextWatcher, which re-runs filterContacts with an empty
        // query before the field is hidden.
        mBinding.etSearch.setText("")
        KeyboardUtils.hideKeyboard(this)
        mBinding.etSearch.visibility = View.GONE
        mBinding.ivEmpty.setImageResource(R.drawable.icon_magnifier_blue)
        mBinding.ivEmpty.setPadding(0, 0, 0, 0)
    }

    /**
     * Strips every non-digit, then parses, so "+1 (555) 010-0000" becomes 15550100000. An empty
     * result or more digits than a Long holds throws NumberFormatException and yields 0, which
     * findUser and the add flows treat as "no mobile".
     */
    private fun phoneDigitsToLong(phoneNumber: String): Long {
        val digitsOnly = phoneNumber.replace("[^0-9]".toRegex(), "")
        return try {
            java.lang.Long.parseLong(digitsOnly)
        } catch (e: NumberFormatException) {
            System.err.println("Error converting phone number to long: " + e.message)
            0L
        }
    }

    /**
     * Linear search with equals() over the adapter's current list; returns -1 when the user is not
     * listed.
     */
    private fun indexOfUser(user: User): Int {
        var index = 0
        for (u in userContactListAdapter.getUsers()) {
            if (user == u) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * Returns the first listed user that matches either test. A mobile of 0 is never matched, and
     * a null or empty name skips the name test, so findUser(0, "") always returns null.
     */
    private fun findUser(number: Long, name: String?): User? {
        for (u in userContactListAdapter.getUsers()) {
            if (number != 0L && u.mobile == number) return u
            if (!TextUtils.isEmpty(name) && u.getUsername().equals(name, ignoreCase = true)) return u
        }
        return null
    }

    // Loading data

    private fun loadUsers() {
        // Runs on the main thread before the task starts, so existingUuids is ready when
        // applyUserLimit runs in onPostExecute.
        val db = AppDataBase.getInstance(this)
        existingUuids = db.userDao().getUuidsByParent(parentUUID) as ArrayList<String>


        object : BackgroundTask<Boolean>(self) {
            override fun compute(): Boolean {
                // Users already in this business; the loop below leaves them out of the
                // candidates.
                userBusinesses = AppDataBase.getInstance(this@AddUserFromContactListActivity).userBusinessDao()
                    .getMembers(businessUUID) as ArrayList<UserBusiness>
                val parentUsers = userBusinessRepository.getUsersForBusinesses(getParentBusinesses())
                val distinctUsers = LinkedHashMap<String, User>()
                // Keeps parent-level users whose uuid matches no member's uuid_tUser, ignoring
                // case, and the map keyed by uuid keeps one entry each. Example: parent users A,
                // B, B, C with members B gives A, C.
                for (i in parentUsers.indices) {
                    var found = false
                    for (j in userBusinesses.indices) {
                        if (parentUsers[i].uuid.equals(
                                userBusinesses[j].uuid_tUser,
                                ignoreCase = true
                            )
                        ) {
                            found = true
                            break
                        }
                    }
                    if (!found) distinctUsers[parentUsers[i].uuid] = parentUsers[i]
                }

                allUsers=ArrayList<User>(distinctUsers.values)
                availableUsers = db.userDao().getAll() as ArrayList<User>

                // A sort failure is only logged, so the list is still shown, just unsorted.
                try {
                    allUsers.sortWith { s1: User, s2: User ->
                        s1.getName().lowercase().compareTo(s2.getName().lowercase())
                    }

                } catch (e: java.lang.Exception) {
                    DebugLog.logError(e.localizedMessage)
                }


                return true
            }

            @Synchronized
            override fun onPostExecute(result: Boolean?) {
                super.onPostExecute(result)
                mBinding.progressBar.visibility = View.GONE
                allUsers.addAll(usersInGroup)
                allUsers.sortWith { s1: User, s2: User ->
                    s1.getName().lowercase().compareTo(s2.getName().lowercase())
                }
                userContactListAdapter =
                    UserListAdapter(allUsers, existingUuids, object : ItemClickListener { override fun onItemClick(view: View, x: Int, y: Any?) {
                        if (view.id == R.id.cbUser) {
                            // Posting to the RecyclerView defers the change until after the
                            // current event, so notifyItemChanged is not called while the list is
                            // still handling the tap.
                            mBinding.rvSecond.post {
                                val user = y as User
                                // The checkbox has already toggled user.isSelected, so this
                                // mirrors that flag into selectedUsers.
                                if (user.isSelected) selectedUsers.add(user) else if (selectedUsers.contains(
                                        user
                                    )
                                ) selectedUsers.remove(user)

                                // Removes entries that share the same mobile and username pair,
                                // keeping the first. Example: two rows both with mobile 0 and
                                // username "sam" leave one. This guards against adding the same
                                // contact twice.
                                val unique: HashSet<Any?> = HashSet()
                                val filtered = java.util.ArrayList<User>()
                                for (s in selectedUsers) {
                                    if (unique.add(s.mobile to s.getUsername())) {
                                        filtered.add(s)
                                    }
                                }
                                selectedUsers.clear()
                                selectedUsers.addAll(filtered)

                                userContactListAdapter.getUsers()[x] = user
                                userContactListAdapter.notifyItemChanged(x)

                                updateSelectedList()
                                if (selectedUsers.isNotEmpty()) {
                                    for (u in selectedUsers) Log.e("User-->", u.getName())
                                }
                            }
                        }
                    } })
                mBinding.rvSecond.adapter = userContactListAdapter
                // Applied only after the real adapter exists, because applyUserLimit enables or
                // disables selection on it.
                applyUserLimit()
            }

        }.execute()
    }

    // Submit / Return
    private fun submitSelectedUsers() {
        AnalyticsTracker.getInstance().logEvent(self, "s_usermanagement_selectuser")
        // Only phone contacts need server validation. Their usernames and non-zero mobiles are
        // sent together, so one contact can add two strings. Any other selection is returned as
        // is.
        if (selectedUsers.isNotEmpty()) {
            val phoneContacts: MutableList<User?> = java.util.ArrayList<User?>()
            val numbers = java.util.ArrayList<String>()
            for (user in selectedUsers) {
                if (user.isPhoneContact) {
                    phoneContacts.add(user)
                    if (user.getUsername().isNotEmpty()) numbers.add(user.getUsername())
                    if (user.mobile != 0L) numbers.add(user.mobile.toString())
                }
            }
            if (phoneContacts.isNotEmpty()) {
                validateUsernames(numbers)
            } else {
                returnResult()
            }
        } else {
            returnResult()
        }
    }


    private fun filterContacts() {
        val filter = userContactListAdapter.getUserFilter()
        // The query is lowercased with the device locale before filtering; the adapter's filter
        // decides what matches.
        filter.filter(mBinding.etSearch.text.toString().lowercase(Locale.getDefault()))
        userContactListAdapter.notifyDataSetChanged()
    }

    // Init & UI


    private fun init() {
        userBusinessRepository = UserBusinessRepository(self)
        // Throws if the business UUID extra is missing; launch always supplies it.
        businessUUID = intent.getStringExtra(UserBusinessAddUserActivity.BUSINESS_UUID_EXTRA)!!

        phoneUtil = PhoneNumberUtil.createInstance(self)
        helper = ContactRepository(self)
        contactViewModel = ViewModelProvider(self).get<ContactViewModel>(
            ContactViewModel::class.java
        )
        mPrefUtils = PreferenceStore(self)
        myPref = self.getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE)
        mPaywallUtils = PaywallManager(self)
        // Fetches the account's current plan limits for the user-limit checks of this screen.
        mPaywallUtils.load()

        if (intent.hasExtra("isForAsset")) {
            val b = intent.extras
            isForAsset = b!!.getBoolean("isForAsset")
        }
        if (intent.hasExtra("listUserInThisGroup")) {
            // Unchecked cast of the serialized list; launch puts an ArrayList<User> under this
            // key.
            usersInGroup =
                intent.getSerializableExtra("listUserInThisGroup") as ArrayList<User>
            if (usersInGroup.isNotEmpty()) {
                for (user in usersInGroup) {
                    user.isInGroup = true
                }
            }
        }

        // Resolve parent
        val business = AppDataBase.getInstance(self).businessDao().findByUuid(businessUUID)
        // If the business is not found locally, parentUUID stays empty and the paywall checks run
        // against that empty id.
        if (business != null) parentUUID = business.uuid_tParent
        if (isForAsset) styleForAsset()

        // An empty placeholder adapter, so handlers that use userContactListAdapter (search,
        // select-all) have an object before loadUsers replaces it.
        userContactListAdapter = UserListAdapter(
            ArrayList(),
            ArrayList()
        , object : ItemClickListener {})


        mBinding.rvSecond.adapter = userContactListAdapter
        mBinding.swipeRefresh.isEnabled = false
    }

    /**
     * Recolours the buttons, search icon and clear-selection text in purple when the screen is
     * used for assets.
     */
    private fun styleForAsset() {
        mBinding.btnFirst.setStrokeColor(
            ContextCompat.getColorStateList(
                self,
                R.color.dark_purple
            )
        )
        mBinding.btnFirst.setTextColor(
            ContextCompat.getColor(
                self,
                R.color.dark_purple
            )
        )
        mBinding.btnFirst.setRippleColor(
            ContextCompat.getColorStateList(
                self,
                R.color.dark_purple_light
            )
        )
        mBinding.btnSecond.setBackgroundTintList(
            ContextCompat.getColorStateList(
                self,
                R.color.dark_purple
            )
        )
        mBinding.ivEmpty.setImageTintList(
            ContextCompat.getColorStateList(
                self,
                R.color.dark_purple
            )
        )
        mBinding.tvFirst.setTextColor(
            ContextCompat.getColorStateList(
                self,
                R.color.dark_purple
            )
        )
    }

    private fun setListeners() {
        // Select-all and deselect-all act only on a non-empty list; how this feeds selectedUsers
        // is up to the adapter.
        mBinding.cbSelectAll.setOnCheckedChangeListener { v: CompoundButton, c: Boolean ->
            if (c) {
                if (userContactListAdapter.getUsers().size > 0) userContactListAdapter.selectAll()
            } else {
                if (userContactListAdapter.getUsers().size > 0) userContactListAdapter.deselectAll()
            }
        }
        // Opens the system share chooser with a plain-text invite message and subject.
        mBinding.layoutThree.setOnClickListener { v ->
            val sendIntent = Intent()
            sendIntent.setAction(Intent.ACTION_SEND)
            sendIntent.setType("text/plain")
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.new_invite_snapfix_app_msg))
            sendIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.share_snapfix_subject_text)
            )
            self.startActivity(Intent.createChooser(sendIntent, "Share via"))
        }
        // The add-user sheet opens only while the plan allows another user; otherwise the paywall
        // banner is shown instead.
        mBinding.layoutFour.setOnClickListener { v ->
            AnalyticsTracker.getInstance().logEvent(self, "s_usermanagement_adduser")

            if (mPaywallUtils.canAddUser(parentUUID)) {
                showAddUserSheet()
            } else {
                mBinding.searchBar.bannerLayout.visibility = View.VISIBLE
            }
        }
        mBinding.btnSecond.setOnClickListener { v -> submitSelectedUsers() }
        mBinding.btnFirst.setOnClickListener { v ->
            if (mPaywallUtils.canAddUser(parentUUID)) {
                showAddUserSheet()
            } else {
                mBinding.searchBar.bannerLayout.visibility = View.VISIBLE
            }
        }
        // The same icon toggles the search field: magnifier opens it and focuses it with the
        // keyboard, close clears and hides it.
        mBinding.ivEmpty.setOnClickListener { v ->
            if (mBinding.etSearch.visibility == View.VISIBLE) {
                hideSearchBar()
            } else {
                AnalyticsTracker.getInstance().logEvent(self, "s_usermanagement_search")

                showSearchBar()
                mBinding.etSearch.setText("")
                mBinding.etSearch.requestFocus()
                KeyboardUtils.showKeyboard(this)
            }
        }
        // Clears every selection flag in the main list and empties the shared list, then refreshes
        // both adapters and hides the selection panel. Both notifies are needed because each
        // adapter draws its own copy of the state.
        mBinding.tvFirst.setOnClickListener { v ->
            if (selectedUsers.isNotEmpty()) {
                selectedUsers.clear()
                for (user in userContactListAdapter.getUsers()) {
                    user.isSelected = false
                }
                userContactListAdapter.notifyDataSetChanged()
                selectedUserAdapter.notifyDataSetChanged()
                updateSelectedVisibility()
            }
        }

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Filters on every keystroke; clearing the text also goes through here.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filterContacts()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun updatePaywallBanner() {
        // When no user can be added, btnFirst is dimmed to about half opacity (128 of 255) but
        // stays clickable; its listener shows the banner instead.
        if (!mPaywallUtils.canAddUser(parentUUID)) {
            mBinding.btnFirst.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.disable_text_blue_color
                )
            )
            mBinding.btnFirst.background.setAlpha(128)
        }
        updatePaywallMessage()
    }

    private fun updatePaywallMessage() {
        // The warning text is HTML; LinkMovementMethod makes its links tappable.
        if (mPaywallUtils.isUserLimitWarning(parentUUID)) {
            val message = mPaywallUtils.getRemainingUsersMessage(parentUUID)
            mBinding.searchBar.bannerText.text = Html.fromHtml(message)
            mBinding.searchBar.bannerText.movementMethod =
                LinkMovementMethod.getInstance()
            mBinding.searchBar.bannerLayout.visibility = View.VISIBLE
        } else {
            mBinding.searchBar.bannerLayout.visibility = View.GONE
        }
    }

    private fun showSearchBar() {
        mBinding.etSearch.visibility = View.VISIBLE
        mBinding.ivEmpty.setImageResource(R.drawable.ic_close_black)
        // The 10-pixel padding makes the close icon look smaller than the magnifier; hideSearchBar
        // sets it back to 0.
        mBinding.ivEmpty.setPadding(10, 10, 10, 10)
    }

    private fun setupTitle() {
        val businessName = intent.getStringExtra(UserBusinessAddUserActivity.BUSINESS_NAME_EXTRA)
        // The business name from the intent fills the title; if it is missing, getString formats
        // it as "null".
        setupToolbar(
            mBinding.emptyView.toolbar,
            getString(R.string.add_user_to_colon_business_name, businessName), true
        )
    }

    // Flows

    private fun showAddUserSheet() {
        val sheet = AddUserSheet(
            self,
            supportFragmentManager,
            businessUUID,
            "",
            isForAsset,
            object : AddUserSheet.AddUserListener {

                override fun onUserNotFound(
                    username: String,
                    countryCode: String,
                    mobileNumber: String,
                    isPhone: Boolean
                ) {
                    // Build a temporary user to look it up in the list
                    val user: User
                    // Phone entries get a digits-only mobile, and their display name is the number
                    // as typed. Username entries get mobile 0, so later matching for them goes by
                    // username only.
                    if (isPhone) {
                        user = User(username, countryCode.toInt(), phoneDigitsToLong(mobileNumber), "")
                        user.setName(mobileNumber)
                    } else {
                        user = User(username, 0L, username)
                        user.name = username
                    }
                    user.isSelected = true

                    val phone = user.mobile
                    val name = user.getUsername()
                    // Decides between selecting a listed row and adding a new one. A null here
                    // means no row shares the mobile or username.
                    val local = findUser(phone, name)
                    // findUser and the loop below both match the username ignoring case, or
                    // match by mobile.
                    if (local != null) {
                        // Already listed: select it only
                        for (u in userContactListAdapter.getUsers()) {
                            // A row matches if it has a username equal to the new one ignoring
                            // case, or a non-zero mobile equal to the new one. If findUser matched
                            // but no row passes this test, the method ends with nothing changed.
                            if ((u.getUsername().isNotEmpty() && user.getUsername()
                                    .equals(u.getUsername(), ignoreCase = true)) ||
                                (u.mobile != 0L && user.mobile.toString() == u.mobile.toString())
                            ) {
                                // Users passed in as already in the group cannot be selected
                                // again; a snackbar explains why and the method returns at the
                                // first match.
                                if (u.isInGroup) {
                                    MessageHelper.getInstance()
                                        .showPersistentCustomSnackbar(
                                            self,
                                            getString(R.string.this_user_is_already_added_to_this_group),
                                            mBinding.root
                                        )
                                    return
                                } else {
                                    if (!u.isSelected) {
                                        u.isSelected = true
                                        selectedUsers.add(u)
                                        updateSelectedList()
                                        updateSelectedVisibility()
                                        // A full refresh is used because the matched row's
                                        // position is not tracked in this loop.
                                        userContactListAdapter.notifyDataSetChanged()
                                        return
                                    } else {
                                        MessageHelper.getInstance()
                                            .showPersistentCustomSnackbar(
                                                self,
                                                getString(R.string.the_user_is_already_selected_for_this_group),
                                                mBinding.root
                                            )
                                        return
                                    }
                                }
                            }
                        }
                    } else {
                        // Not listed yet: add it to the list and select it
                        val newOnes = java.util.ArrayList<User>()
                        newOnes.add(user)
                        // Adds the new user to the adapter's list so it shows up, then selects it
                        // and shows it in the strip.
                        userContactListAdapter.addContacts(newOnes)
                        user.isSelected = true
                        selectedUsers.add(user)
                        updateSelectedList()
                        updateSelectedVisibility()

                    }
                }

                // Same matching and selection steps as onUserNotFound, applied to the user the
                // sheet built.
                override fun onUserAdded(user: User, business: UserBusiness?) {
                    user.isSelected = true
                    val phone = user.mobile
                    val name = user.getUsername()
                    val local = findUser(phone, name)
                    // The user is flagged selected before the lookup, so if no row matches, it
                    // joins the list already checked.
                    if (local != null) {
                        // Already listed: select it only
                        for (u in userContactListAdapter.getUsers()) {
                            if ((u.getUsername().isNotEmpty() && user.getUsername()
                                    .equals(u.getUsername(), ignoreCase = true)) ||
                                (u.mobile != 0L && user.mobile.toString() == u.mobile.toString())
                            ) {
                                // Stops at the first matching row: in-group rows are refused,
                                // unselected rows get selected, and rows already selected show a
                                // snackbar.
                                if (u.isInGroup) {
                                    MessageHelper.getInstance()
                                        .showPersistentCustomSnackbar(
                                            self,
                                            getString(R.string.this_user_is_already_added_to_this_group),
                                            mBinding.root
                                        )
                                    return
                                } else {
                                    if (!u.isSelected) {
                                        u.isSelected = true
                                        selectedUsers.add(u)
                                        updateSelectedList()
                                        updateSelectedVisibility()
                                        userContactListAdapter.notifyDataSetChanged()
                                        return
                                    } else {
                                        MessageHelper.getInstance()
                                            .showPersistentCustomSnackbar(
                                                self,
                                                getString(R.string.the_user_is_already_selected_for_this_group),
                                                mBinding.root
                                            )
                                        return
                                    }
                                }
                            }
                        }
                    } else {
                        // Not listed yet: add it to the list and select it
                        val newOnes = java.util.ArrayList<User>()
                        newOnes.add(user)
                        userContactListAdapter.addContacts(newOnes)
                        user.isSelected = true
                        selectedUsers.add(user)
                        updateSelectedList()
                        updateSelectedVisibility()

                    }


                }
            })

        // The fragment tag here only names the sheet's transaction in the fragment manager.
        sheet.show(supportFragmentManager, JobDetailFragment::class.java.getSimpleName())
    }

    private fun showNoUsersLeftMessage() {
        // Both strings are joined and shown as HTML, so the second string's link can be tapped.
        val message = getString(R.string.no_new_user_left_in_this_account) + " " +
                getString(R.string.learn_more_with_url)
        mBinding.searchBar.bannerText.text = Html.fromHtml(message)
        mBinding.searchBar.bannerText.movementMethod =
            LinkMovementMethod.getInstance()
        mBinding.searchBar.bannerLayout.visibility = View.VISIBLE
    }

    private fun updateSelectedList() {
        // The strip adapter is built on first use. Later calls only refresh it, because it already
        // holds the same selectedUsers list.
        if (this::selectedUserAdapter.isInitialized) selectedUserAdapter.notifyDataSetChanged()
        else {

            // A horizontal strip of the selected users above the main list.
            mBinding.rvFirst.layoutManager =
                LinearLayoutManager(
                    self,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )

            selectedUserAdapter = SelectedUserAdapter(
                selectedUsers
            , object : ItemClickListener { override fun onItemClick(view: View, x: Int, y: Any?) {
                // Tapping a chip deselects that user. It is removed from the shared list, its
                // checkbox in the main list is cleared if the user is still listed there, and the
                // count label is rebuilt.
                val user = y as User
                selectedUsers.remove(user)
                selectedUserAdapter.notifyItemRemoved(x)
                val idx = indexOfUser(user)
                if (idx != -1) {
                    userContactListAdapter.getUsers()[idx].isSelected = false
                    userContactListAdapter.notifyItemChanged(idx)
                }
                updateSelectedVisibility()
                // Locale.ENGLISH keeps the count in Western digits, so the label reads like
                // "Selected users (2):" on any device.
                mBinding.tvSecond.setText(
                    String.format(
                        Locale.ENGLISH,
                        "%s (%d):",
                        getString(R.string.selected_users),
                        selectedUsers.size
                    )
                )
            } })

            mBinding.rvFirst.adapter = selectedUserAdapter
        }
        mBinding.tvSecond.setText(
            String.format(
                Locale.ENGLISH,
                "%s (%d):",
                getString(R.string.selected_users),
                selectedUsers.size
            )
        )
        updateSelectedVisibility()
    }


    private fun updateSelectedVisibility() {
        // Show the panel only when there are selected users
        if (selectedUsers.size > 0) {
            mBinding.layoutSelected.visibility = View.VISIBLE
            mBinding.btnFirst.visibility = View.GONE
            mBinding.btnSecond.visibility = View.VISIBLE
        } else {
            mBinding.layoutSelected.visibility = View.GONE
            mBinding.btnSecond.visibility = View.GONE
            mBinding.btnFirst.visibility = View.GONE

        }
    }

    fun validateUsernames(listOfUserNames: ArrayList<String>) {
        // Without a network, a snackbar is shown and the screen stays open with its selection.
        if (NetworkHelper.isNetworkAvailable(self)) {
            try {
                val json = JSONObject()
                // The request body has the shape {"usernames":[...]}, built from the usernames and
                // mobile strings collected in submitSelectedUsers.
                json.put("usernames", JSONArray(listOfUserNames))
                val endPoints =
                    ApiEndPointsRepository.getInstance(this).resolveUrl("validate_usernames")

                val call =
                    ApiClientFactory.create(self, endPoints).getApiService().checkUsersInSnapfixNetworkOrNot(
                        endPoints,
                        json.toString()
                    )
                // The callback finishes the screen only for a non-null response tagged
                // validate_usernames. A null response leaves the screen open.
                ApiCaller.getInstance().execute(self, call, "validate_usernames") { r, tag ->
                    if (r != null) {
                        if (tag.equals("validate_usernames", ignoreCase = true)) {
                            if (r.isResult) {
                                val data: ArrayList<InviteUserData> =
                                    (r.data) as ArrayList<InviteUserData>
                                if (data.isNotEmpty()) {
                                    for (d in data) {
                                        // For each returned entry that is an existing account,
                                        // every selected user whose username equals d.username
                                        // exactly (case counts) or whose mobile string equals it
                                        // is replaced by the server's user. That replacement is
                                        // marked as no longer a phone contact. Example: a contact
                                        // with mobile 447700900000 and d.username "447700900000"
                                        // is swapped for the account record.
                                        if (d.isSnapfixUser) {
                                            var x: Int = 0
                                            val selectedUsersSize = selectedUsers.size
                                            while (x < selectedUsersSize) {
                                                if (selectedUsers.get(x).getUsername()
                                                        .equals(d.username) ||
                                                    selectedUsers.get(x).mobile
                                                        .toString() == d.username
                                                ) {
                                                    selectedUsers[x] = d.snapfixUserData
                                                    selectedUsers[x].isPhoneContact = false
                                                }
                                                x++
                                            }
                                        }
                                    }
                                }
                                // The result is returned whether or not any entry matched, and
                                // also when the server reports failure.
                                returnResult()
                            } else {
                                returnResult()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                returnResult()
            }
        } else {
            MessageHelper.getInstance().showNoInternetSnackbar(this, mBinding.btnSecond)
        }
    }

    /**
     * Sends the selected users back with isFromNewUser 1 and a confirmation message for the caller
     * to show, then closes.
     */
    private fun returnResult() {
        val i = Intent()
        i.putExtra("isInvited", isInvited)
        i.putExtra("userlist", selectedUsers)
        i.putExtra("isFromNewUser", 1)
        i.putExtra(
            "msg",
            getString(R.string.user_added_to_group_and_notification_sent)
        )
        setResult(RESULT_OK, i)
        finish()
    }

    override fun onBackPressed() {
        // With a selection pending, a non-cancelable dialog asks whether to add the users: yes
        // runs the normal submit, no finishes without setting a result, so the caller sees
        // RESULT_CANCELED.
        if (selectedUsers.isNotEmpty()) {
            DialogUtils.showNonCancelableDialog(
                this,
                "",
                getString(R.string.you_have_selected_one_or_more_users_do_you_wish_to_add_them_to_the_group),
                { dialogInterface, i ->
                    submitSelectedUsers()
                }, { dialogInterface, i -> finish() }
            )
        } else {
            // With nothing selected, finishes with RESULT_OK and isFromNewUser 0, so the caller
            // can tell that no users came back.
            val i = Intent()
            i.putExtra("isInvited", isInvited)
            i.putExtra("isFromNewUser", 0)
            setResult(RESULT_OK, i)
            finish()
        }
    }



    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The permission result goes to mPermissionHelper before the base class.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist before init. init must run before setListeners and
        // updatePaywallBanner, which need the adapter, paywall and parentUUID it sets up.
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_add_user_from_contact)
        mBinding = getBinding() as ListScreenBinding
        init()
        setupTitle()
        setListeners()
        loadUsers()
        updatePaywallBanner()
    }

    companion object {
        /**
         * Started through the fragment, so the result goes to that fragment's onActivityResult
         * under ADD_USER_REQUEST_CODE. The in-group list travels as a Serializable extra.
         */
        fun launch(
            fragment: Fragment, context: Context, businessUUID: String,
            businessName: String, isForAsset: Boolean, userInthisGroup: ArrayList<User>
        ) {
            val intent = Intent(context, AddUserFromContactListActivity::class.java)
            intent.putExtra(UserBusinessAddUserActivity.BUSINESS_UUID_EXTRA, businessUUID)
            intent.putExtra(UserBusinessAddUserActivity.BUSINESS_NAME_EXTRA, businessName)
            intent.putExtra("isForAsset", isForAsset)
            intent.putExtra("listUserInThisGroup", userInthisGroup)
            fragment.startActivityForResult(
                intent,
                UserBusinessAddUserActivity.ADD_USER_REQUEST_CODE
            )
        }
    }
}
