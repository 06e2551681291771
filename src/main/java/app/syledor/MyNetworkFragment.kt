/*
 * Shows a searchable list of people built from users stored in the local database and, once
 * contacts permission is granted, from the device's contacts. loadData puts the stored users into
 * the adapter and then checks the permission. If it is granted, fetchContacts reuses the cached
 * contact table when its size still matches the device's contact count; otherwise it clears the
 * cache and asks ContactViewModel to query the contacts provider. processContacts turns each
 * contact's numbers and emails into User entries and passes them to updateList on the UI thread. A
 * toggle button switches the adapter between two modes, tracked by showingContacts, and reapplies
 * any search text.
 */
package app.syledor

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.adapter.MyNetworkAdapter
import app.data.ContactRepository
import app.databinding.ContactListBinding
import app.listener.ItemClickListener
import app.util.AnalyticsTracker
import app.util.KeyboardUtils
import app.util.PermissionRequester
import app.util.SnackbarHelper
import app.util.UiUtils
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.activity.BusinessListingActivity
import gmail.com.snapfixapp.activity.SelectGroupForMyNetworkActivity
import gmail.com.snapfixapp.model.Contact
import gmail.com.snapfixapp.model.User
import gmail.com.snapfixapp.room.AppDataBase
import gmail.com.snapfixapp.viewModels.ContactViewModel
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

class MyNetworkFragment : BaseBindingFragment() {

    private lateinit var myNetworkAdapter: MyNetworkAdapter
    private lateinit var binding: ContactListBinding
    private lateinit var mPermissionHelper: PermissionRequester
    /**
     * Set by checkContactPermission and the permission callbacks. updateList and
     * onContactsToggleClick read it to choose the icon and adapter mode, and the toggle requests
     * permission while it is false.
     */
    private var contactPermissionGranted: Boolean = false
    /**
     * True after the adapter was last told showAppUsers and shows the book icon; false after
     * restoreAllUsers. onContactsToggleClick reads it to decide which way to flip.
     */
    private var showingContacts: Boolean = true
    /**
     * Assigned in setUpViews by casting the host activity, so this fragment must be hosted by
     * BusinessListingActivity; setupAdBanner dereferences it.
     */
    private var businessActivity: BusinessListingActivity? = null
    /**
     * Created in setUpViews and used by processContacts to parse each contact number against the
     * current locale's region.
     */
    private lateinit var phoneUtil: PhoneNumberUtil
    private var contactHelper: ContactRepository? = null
    private var contactViewModel: ContactViewModel? = null
    /**
     * Stored users from loadData; hasUser and findUser scan it to match contacts against known
     * users, so it is empty until loadData runs.
     */
    private var users : ArrayList<User> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setUpViews later casts getBinding() to ContactListBinding, so this layout must produce
        // that binding type.
        setLayoutId(R.layout.fragment_my_network)
    }

    // Ask for the contacts permission and react to the outcome.
    private fun requestContactPermission() {
        val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
        // onRequestPermissionsResult reads this lateinit field, so it relies on this method having
        // run first; request code 301 identifies the request to the helper.
        mPermissionHelper = PermissionRequester(
            this, permissions, 301,
            getString(R.string.contact_permission_message), true
        )

        // Set a callback to handle permission results.
        mPermissionHelper.setCallback(object :
            PermissionRequester.PermissionCallback {
            // fetchContacts only launches a coroutine on Dispatchers.Main, which is dispatched
            // later, so setting the flag after the call still happens before updateList reads it.
            override fun onPermissionGranted() {
                binding.contactToggleButton.setImageResource(R.drawable.ic_network_contact_black)
                showingContacts = false
                fetchContacts()
                contactPermissionGranted = true
            }

            override fun onPermissionDenied() {
                Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show()
                contactPermissionGranted = false
            }

            override fun onShowRationale() {
                // The flag stays false and the helper shows the explanation with the two strings;
                // no contacts are fetched on this path.
                contactPermissionGranted = false
                mPermissionHelper.showPermissionRationale(getString(R.string.contact_permission_message), getString(R.string.allow_permission_toast_message))
            }
        })
    }


    // Check if contacts permission is granted, if yes, fetch contacts
    private fun checkContactPermission() {
        // Only reads the current state, without prompting; when it is not granted nothing is
        // fetched and the list keeps the stored users from loadData.
        val permissionState =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            contactPermissionGranted = false
        } else {
            contactPermissionGranted = true
            fetchContacts()
        }
    }

    private fun fetchContacts() {
        // The coroutine runs on the main thread, so the DAO calls and getContactCount run there
        // too.
        GlobalScope.launch(Dispatchers.Main) {
            val contactList = AppDataBase.
                    getOrCreate(requireContext()).
                    contactDao().
                    getAll() as ArrayList<Contact>
            val contactsCount = contactHelper?.getContactCount(requireContext())
            if(contactList.isNotEmpty()){
                // Cache check, for example 120 cached rows against a device count of 118: the
                // cache list and table are cleared and the provider is queried instead. A null
                // contactHelper gives a null count, which never equals the size, so the cache is
                // also cleared then.
                if(contactList.size != contactsCount){
                    contactList.clear()
                    AppDataBase.
                    getOrCreate(requireContext()).
                    contactDao().
                    clearAll()
                }
            }
            if(contactList.isNotEmpty()){
                processContacts(contactList,false)
            }else{
                // Columns for the Contacts table query below, sorted by SORT_KEY_PRIMARY
                // ascending.
                val projection = arrayOf(
                    ContactsContract.Contacts._ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                )

                contactViewModel!!.getContacts(
                    ContactsContract.Contacts.CONTENT_URI,
                    projection,
                    null,
                    null,
                    ContactsContract.Contacts.SORT_KEY_PRIMARY + " ASC"
                )
                // Removing the earlier observers first means that repeated calls to fetchContacts,
                // for example from loadData and a later permission grant, leave one observer
                // rather than calling processContacts several times per result.
                contactViewModel!!.contacts.removeObservers(this@MyNetworkFragment)
                contactViewModel!!.contacts.observe(this@MyNetworkFragment) { contacts: List<Contact> ->
                    processContacts(contacts,true)
                }
                contactViewModel!!.progress.removeObservers(this@MyNetworkFragment)
                // A progress value of 1 hides the spinner; any other value shows it.
                contactViewModel!!.progress.observe(this@MyNetworkFragment) { progress: Int ->
                    if (progress == 1) {
                        binding.progressView.visibility = View.GONE
                    } else {
                        binding.progressView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * isFromAPI is true only for results from the provider query; those are saved so that the next
     * fetchContacts can reuse them if the count still matches.
     */
    private fun processContacts(contacts: List<Contact>,isFromAPI: Boolean) {
            val mContactUsers = ArrayList<User>()
            // Save freshly loaded contacts to the database
            if (isFromAPI && contacts.isNotEmpty()) {
                AppDataBase.getOrCreate(requireContext()).
                contactDao().
                saveAll(contacts)
            }

            for (contact in contacts) {
                val displayName = contact.name
                val id = contact.id.toString()
                if (contact.hasNumber()) {
                    for (number in contact.numbers) {
                        try {
                            // The locale's country is the default region, so numbers written in
                            // local format still parse; nationalNumber drops the country code,
                            // e.g. +44 7700 900123 gives 7700900123 with countryCode 44.
                            val countryCode = resources.configuration.locale.country
                            val phoneNumber = phoneUtil.parse(number, countryCode)
                            val mobileNumber = phoneNumber.nationalNumber
                            // A number that matches a stored user is skipped. Otherwise a new User
                            // gets the contact name, the national number and an empty email. A
                            // parse failure is caught below and only that number is skipped.
                            // mContactUsers is not checked, so the same number under two contacts
                            // yields two entries.
                            if (!hasUser(mobileNumber, "")) {
                                val user = findUser(mobileNumber, "")
                                if (user != null) {
                                    mContactUsers.add(user)
                                } else {
                                    try {
                                        var user = User(displayName, mobileNumber, "")
                                        user.countryCode = phoneNumber.countryCode
                                        mContactUsers.add(user)
                                    } catch (e: NumberParseException) {
                                        System.err.println("NumberParseException was thrown: $e")
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                if (contact.hasMail()) {
                    // Emails are looked up by contact id through contactHelper. Only addresses
                    // that pass isValidEmail are used, and a match against a stored username,
                    // ignoring case, skips the address. New users get mobile 0.
                    val emailIds = contactHelper!!.getDataValues(id) as ArrayList<String>
                    if (emailIds.isNotEmpty()) {
                        for (emailId in emailIds) {
                            if (UiUtils.isValidEmail(emailId)) {
                                if (!hasUser(-1, emailId)) {
                                    val user = findUser(-1, emailId)
                                    if (user != null) {
                                        mContactUsers.add(user)
                                    } else {
                                        val newUser = User(displayName, 0, emailId)
                                        mContactUsers.add(newUser)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Load the contact list on recycler view
            binding.recyclerView.post { updateList(mContactUsers) }
    }

    /**
     * A mobile of -1 turns off number matching and an empty email turns off email matching; the
     * first stored user that matches either way ends the scan.
     */
    private fun hasUser(mobile: Long, email: String): Boolean {
        for (user in users) {
            if (mobile != -1L && user.mobile == mobile) {
                return true
            } else if (!TextUtils.isEmpty(email) && user.username.equals(email, true)) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the same tests as hasUser but returns the first matching stored user, or null when none
     * matches.
     */
    private fun findUser(mobile: Long, email: String): User? {
        for (user in users) {
            if (mobile != -1L && user.mobile == mobile) {
                return user
            } else if (!TextUtils.isEmpty(email) && user.username.equals(email, true)) {
                return user
            }
        }
        return null
    }

    /**
     * Replaces the adapter data, then chooses the adapter mode and icon from the permission flag.
     * If the search box holds non-blank text, the filter is applied again so the new data respects
     * it.
     */
    private fun updateList(mContactUsers: ArrayList<User>) {
            myNetworkAdapter.updateContacts(mContactUsers)
            if (contactPermissionGranted) {
                binding.contactToggleButton.setImageResource(R.drawable.ic_network_contact_black)
                myNetworkAdapter.restoreAllUsers()
                showingContacts = false
            } else {
                binding.contactToggleButton.setImageResource(R.drawable.ic_snapfix_book_contact)
                myNetworkAdapter.showAppUsers()
                showingContacts = true
            }
            if (!TextUtils.isEmpty(binding.searchField.text.toString().trim())) {
                filterUsers()
            }
    }

    /**
     * The binding must be assigned before setupListeners, which attaches to its views. The adapter
     * starts empty until loadData fills it. Clicking a user who is not a phone contact opens group
     * selection; clicking a phone contact shares an invite.
     */
    override fun setUpViews() {
        businessActivity = requireActivity() as BusinessListingActivity
        phoneUtil = PhoneNumberUtil.createInstance(context)
        contactHelper = ContactRepository(requireContext())
        contactViewModel = ViewModelProvider(this)[ContactViewModel::class.java]
        binding = getBinding() as ContactListBinding
        setupListeners()
        myNetworkAdapter = MyNetworkAdapter(requireContext(), ArrayList(), object : ItemClickListener {
        override fun onItemClick(view: View?, position: Int, type: Any?) {
            val user = type as User
            if(!user.isPhoneContact){
                SelectGroupForMyNetworkActivity.start(requireContext(),user, user.isPhoneContact)
            }else{
                shareInvite()
            }
        }})
        binding.recyclerView.adapter = myNetworkAdapter
        myNetworkAdapter.showAppUsers()
        binding.refreshLayout.isEnabled = false
        binding.contactToggleButton.setImageResource(R.drawable.ic_snapfix_book_contact)
        setupAdBanner()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results go to the helper first, which runs the callbacks set in
        // requestContactPermission.
        mPermissionHelper.handlePermissionResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun setupListeners() {
        binding.inviteButton.setOnClickListener { view -> showInviteTooltip(view) }
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Filters on every edit, including the clear done by toggleSearchVisibility, which
            // refilters with an empty query.
            override fun afterTextChanged(s: Editable) {
                filterUsers()
            }
        })
        binding.contactToggleButton.setOnClickListener{ view -> onContactsToggleClick(view) }
        binding.searchCloseButton.setOnClickListener {  toggleSearchVisibility() }
        binding.searchButton.setOnClickListener { toggleSearchVisibility() }
    }

    private fun showInviteTooltip(view: View) {
        // Shows the invite message as a snackbar anchored to the invite button at the bottom.
        SnackbarHelper.getInstance().showSnackbarWithOption(
            requireContext(),binding.inviteButton,
            requireContext().getString(R.string.invite_users_to_snapfix), Gravity.BOTTOM,false
        )
    }

    private fun shareInvite(){
        // The current user is found by the UserUUID stored in preferences, with "" as the default.
        // Their first name fills the invite text, and the analytics event is logged before the
        // share chooser opens.
        val sharedPreferences: SharedPreferences =
            context!!.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
        val userUUID =
            sharedPreferences.getString("UserUUID", "")
        val user = AppDataBase.getInstance().
        userDao().
        findByUuid(userUUID!!)
        AnalyticsTracker.getInstance().logEvent(
            requireContext(),
            "a_inviteuser_share"
        )
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.new_invite_snapfix_app_msg_2, user!!.fName)
        )
        sharingIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            getString(R.string.share_snapfix_subject_text)
        )
        context!!.startActivity(Intent.createChooser(sharingIntent, "Share via"))
    }

    // Toggle between showing phone contact and app users
    private fun onContactsToggleClick(view: View) {
        // Without permission a click only requests it. With permission it flips between
        // restoreAllUsers and showAppUsers, and any search text is refiltered in a posted step so
        // it runs after the adapter switch.
        if (contactPermissionGranted) {
            if (showingContacts){
                showingContacts = false
                myNetworkAdapter.restoreAllUsers()
                binding.contactToggleButton.setImageResource(R.drawable.ic_network_contact_black)
                binding.contactToggleButton.isSelected = false
                if (!TextUtils.isEmpty(binding.searchField.text.toString().trim())) {
                    binding.recyclerView.post { filterUsers() }
                }
            } else {
                myNetworkAdapter.showAppUsers()
                showingContacts = true
                binding.contactToggleButton.setImageResource(R.drawable.ic_snapfix_book_contact)
                binding.contactToggleButton.isSelected = true
                if (!TextUtils.isEmpty(binding.searchField.text.toString().trim())) {
                    binding.recyclerView.post { filterUsers() }
                }
            }
        }else{
            requestContactPermission()
        }
    }

    // Filter a contact for a given text in contact list
    @SuppressLint("NotifyDataSetChanged")
    private fun filterUsers() {

        // The query is lowercased with the default locale before it is passed to the adapter's
        // filter, and the whole list is then redrawn.
        myNetworkAdapter.getFilter().filter(binding.searchField.text.toString().lowercase(Locale.getDefault()))
        myNetworkAdapter.notifyDataSetChanged()
    }

    private fun toggleSearchVisibility() {
        // Hiding clears the text and the keyboard; showing focuses the field and opens the
        // keyboard. Only one of the search button and the container is visible at a time.
        if (binding.searchContainer.visibility == View.VISIBLE) {
            KeyboardUtils.hideKeyboard(activity)
            binding.searchField.text.clear()
            binding.searchContainer.visibility = View.GONE
            binding.searchButton.visibility = View.VISIBLE
        } else {
            binding.searchContainer.visibility = View.VISIBLE
            binding.searchField.requestFocus()
            KeyboardUtils.showKeyboard(activity)
            binding.searchButton.visibility = View.GONE
        }
    }

    fun setupAdBanner() {
        // Hands the included trial views to the host activity with false as the first argument.
        businessActivity!!.setupTrialBanner(
            false,
            binding.includedLayout.trialView,
            binding.includedLayout.trialViewPager,
            binding.includedLayout.trialViewIndicator
        )
    }


    fun onClick(view: View?) {}

    override fun loadData() {
        // users must be set before checkContactPermission, because processContacts matches
        // contacts against it; the adapter shows stored users until contact results arrive.
        users = AppDataBase.getOrCreate(requireContext()).
        userDao().getAll() as ArrayList<User>
        myNetworkAdapter.updateContacts(users)
        checkContactPermission()
    }
}
