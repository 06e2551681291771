/*
 * Shows the planned-task schedule of one business by hosting a ScheduleFragment, building the
 * toolbar from the business record and forwarding search text and filter taps to that fragment.
 * The business uuid comes from the "BusinessUUID" extra set by start and must be present, since
 * init, showFragment and refreshToolbar all read it. The bottom navigation keeps the planner tab
 * highlighted: dashboard, list or grid finishes this screen with result code 20001 and a
 * "mLastListSelection" value, while settings opens group management. Back navigation finishes the
 * screen and then starts BusinessListingActivity.
 */
package gmail.com.snapfixapp.activity

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.databinding.TaskListingBaseBinding
import app.syledor.ScheduleFragment
import app.session.LocalDatabase
import app.util.AnalyticsTracker
import app.util.KeyboardUtils
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase

class GroupPlannerActivity : BaseActivity() {
    private lateinit var myPref: SharedPreferences
    /**
     * Tracks whether the search bar or the header is showing; only toggleSearch flips it.
     */
    private var searchOpen = false
    private lateinit var mScheduleFragment: ScheduleFragment
    private lateinit var instance: LocalDatabase
    private var businessUUID: String = ""
    /**
     * Read from the intent in init and passed on to the fragment as an argument.
     */
    private var allowCreatePlannedTask = false

    lateinit var mBinding: TaskListingBaseBinding

    companion object {
        /**
         * Open Group Planner Activity
         */
        fun start(
            activity: Activity,
            businessUUID: String,
            showGroupSettings: Boolean,
            allowCreatePlannedTask: Boolean
        ) {
            // Opens without animation under request code 20001, the same number this screen later
            // uses as its result code when a view tab is chosen.
            val intent = Intent(activity, GroupPlannerActivity::class.java)
            intent.putExtra("BusinessUUID", businessUUID)
            intent.putExtra("showGroupSettings", showGroupSettings)
            intent.putExtra("isAllowToCreatePlannedTask", allowCreatePlannedTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            ActivityCompat.startActivityForResult(
                activity,
                intent,
                20001,
                null
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_group_planner)
        mBinding = getBinding() as TaskListingBaseBinding;
        // init must run before showFragment, because the fragment's arguments include
        // allowCreatePlannedTask read there.
        init()
        setupListeners()

        mScheduleFragment = ScheduleFragment()
        showFragment(mScheduleFragment)
        setupBottomNavigation()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Tapping the main content opens the group purpose screen for this business, read fresh
        // from the database.
        if (R.id.llMainContent == v.id) {
            AnalyticsTracker.getInstance().logEvent(this, "a_joblist_groupname_click")
            GroupPurposeActivity.open(this, AppDataBase.getOrCreate(this).businessDao.findByUuid(businessUUID), false)
        }
    }

    private fun setupBottomNavigation() {
        // Checked items get the accent colour and the rest black; the empty state set must come
        // last because a ColorStateList uses the first set that matches.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.black),
            ContextCompat.getColor(this, R.color.colorAccent),
            ContextCompat.getColor(this, R.color.black)
        )
        val myList = ColorStateList(states, colors)
        mBinding.bottomNavigation.itemIconTintList = myList
        mBinding.bottomNavigation.itemTextColor = myList
        mBinding.bottomNavigation.selectedItemId = R.id.planner_menu
        mBinding.bottomNavigation.menu.findItem(R.id.planner_menu).isVisible = true
        mBinding.bottomNavigation.invalidate()

        // Returning false keeps the highlight on the planner tab for every choice, including
        // settings.
        mBinding.bottomNavigation.setOnNavigationItemSelectedListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                // The three view tabs finish with the chosen view name for the caller;
                // overridePendingTransition(0, 0) suppresses the closing animation.
                R.id.dashboard_menu -> {
                    val returnIntent = Intent()
                    returnIntent.putExtra("mLastListSelection", "reports")
                    setResult(20001, returnIntent)
                    finish()
                    overridePendingTransition(0, 0)
                }

                R.id.list_view_menu -> {
                    val returnIntent = Intent()
                    returnIntent.putExtra("mLastListSelection", "list")
                    setResult(20001, returnIntent)
                    finish()
                    overridePendingTransition(0, 0)
                }

                R.id.gridview_menu -> {
                    val returnIntent = Intent()
                    returnIntent.putExtra("mLastListSelection", "grid")
                    setResult(20001, returnIntent)
                    finish()
                    overridePendingTransition(0, 0)
                }

                R.id.setting_menu -> {
                    openGroupSettings()
                }
            }
            return@setOnNavigationItemSelectedListener false
        }
    }

    /**
     * Swaps the header for the search bar and back, opening or hiding the keyboard; the close
     * button clears the search text before calling this.
     */
    private fun toggleSearch() {
        if (searchOpen) {
            KeyboardUtils.hideKeyboard(this)
            mBinding.searchLayout.visibility = View.GONE
            mBinding.headerLayout.visibility = View.VISIBLE
            mBinding.searchButton.visibility = View.VISIBLE
            searchOpen = false
        } else {
            mBinding.searchLayout.visibility = View.VISIBLE
            mBinding.headerLayout.visibility = View.GONE
            mBinding.searchButton.visibility = View.GONE
            KeyboardUtils.showKeyboard(this)
            searchOpen = true
        }
    }

    private fun init() {
        instance = LocalDatabase.getInstance()
        myPref = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE)
        // The extras and "BusinessUUID" must be present; the !! makes a missing one throw.
        businessUUID = intent.extras!!.getString("BusinessUUID")!!
        val showGroupSettings = intent.extras!!.getBoolean("showGroupSettings", false)
        allowCreatePlannedTask = intent.extras!!.getBoolean(
            "isAllowToCreatePlannedTask",
            false
        )

        refreshToolbar()
        // The settings tab is shown only when the caller allowed it.
        mBinding.bottomNavigation.menu.findItem(R.id.setting_menu).isVisible = showGroupSettings
        mBinding.bottomNavigation.invalidate()
    }

    private fun showFragment(fragment: Fragment) {
        val bundle = Bundle()
        bundle.putString(
            "businessUUID",
            if (!TextUtils.isEmpty(intent.extras!!.getString("BusinessUUID"))) intent.extras!!.getString(
                "BusinessUUID"
            ) else ""
        )
        bundle.putBoolean("isFromTaskListing", true)
        bundle.putBoolean("isAllowToCreatePlannedTask", allowCreatePlannedTask)
        fragment.arguments = bundle
        val transaction2 = supportFragmentManager.beginTransaction()
        // The fragment is added to llContainer; the filter button later clicks its filterIcon, so
        // that needs the fragment's view to exist.
        transaction2.add(R.id.llContainer, fragment, fragment.javaClass.simpleName)
        transaction2.show(fragment)
        transaction2.commit()
    }

    private val userBusinesses: ArrayList<Business>
        get() {
            // Collects the businesses linked to the current user, keyed by business uuid so
            // duplicates collapse while LinkedHashMap keeps first-seen order; links whose business
            // row is missing are skipped, and the list is rebuilt on every read.
            val map: MutableMap<String, Business> = LinkedHashMap()

            val userBusinessDao = AppDataBase.getOrCreate(this).userBusinessDao()
            val userBusinessList: List<UserBusiness> =
                userBusinessDao.findByBusiness(myPref.getString("UserUUID", "").toString())
            for (userBusiness in userBusinessList) {
                val businessDao = AppDataBase.getOrCreate(this).businessDao
                val business: Business? = businessDao.findByUuid(userBusiness.uuid_tBusiness)
                if (business != null) map[business.uuid] = business
            }
            return ArrayList(map.values)
        }

    private fun openGroupSettings() {
        AnalyticsTracker.getInstance().logEvent(this, "s_joblist_groupsettings")

        // The user's business list is built at the moment settings is opened.
        ManageGroupActivity.startFromListing(
            this, businessUUID, userBusinesses,
            0,
            false
        )
    }

    private fun setupListeners() {
        mBinding.searchButton.setOnClickListener { v: View? ->
            AnalyticsTracker.getInstance().logEvent(
                this,
                "a_schedule_search"
            )
            toggleSearch()
        }

        mBinding.searchCloseButton.setOnClickListener { v: View? ->
            AnalyticsTracker.getInstance().logEvent(
                this,
                "a_schedule_search_close"
            )
            mBinding.searchEdit.setText("")
            toggleSearch()
        }

        mBinding.filterButton.setOnClickListener { v: View? ->
            AnalyticsTracker.getInstance().logEvent(
                this,
                "a_schedule_filter"
            )
            // Filtering is handed to the fragment by clicking its own filter icon.
            mScheduleFragment.filterIcon.performClick()
        }

        mBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke is forwarded to the fragment unchanged.
                mScheduleFragment.onSearchChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-read on resume so name, address or image changes made on other screens show when
        // returning.
        refreshToolbar()
    }

    private fun refreshToolbar() {
        // The business row must exist; the !! throws otherwise.
        val business = AppDataBase.getOrCreate(this).businessDao.findByUuid(businessUUID)!!
        val toolbar: Toolbar = mBinding.toolbar
        setupToolbarWithImage(
            toolbar,
            business.name,
            business.address,
            business.getfImage(),
            false,
            true
        )
    }

    override fun onBackPressed() {
        // After the default back handling finishes this screen, BusinessListingActivity is
        // started.
        super.onBackPressed()
        BusinessListingActivity.start(this)
    }
}
