/*
 * Shows one parent account in two swipeable tabs, the account details and its users, both given
 * the same parent UUID. The UUID comes from the launching intent's "parentUUID" extra, or from the
 * selected parent in PreferenceStore when that extra is missing. Back navigation goes through the
 * details fragment: it must validate, and it must have no unsaved changes before the screen
 * closes.
 */
package gmail.com.snapfixapp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.adapter.TabsPagerAdapter
import app.databinding.TabbedPagerBaseBinding
import app.syledor.ParentAccountDetailsFragment
import app.syledor.ParentAccountUsersFragment
import app.util.AnalyticsTracker
import app.util.DebugLog
import app.util.PreferenceStore
import gmail.com.snapfixapp.R

class ManageParentAccountActivity : BaseActivity() {
    private lateinit var accountBinding: TabbedPagerBaseBinding
    private lateinit var mPrefUtils: PreferenceStore
    private var parentUUID: String? = null
    /**
     * Kept so that onBackPressed can ask the details tab about validation and unsaved changes.
     */
    private var detailsFragment: ParentAccountDetailsFragment? = null
    private var usersFragment: ParentAccountUsersFragment? = null

    /**
     * Must run before setupViewPager, which reads mPrefUtils when the intent has no UUID extra.
     */
    fun init() {
        mPrefUtils = PreferenceStore(this)
    }

    /**
     * Closes only when the details tab is absent, or when it is valid and unchanged. Invalid data
     * is only logged and the screen stays open. Changed data calls saveProfile and also leaves the
     * screen open.
     */
    override fun onBackPressed() {
        if (detailsFragment != null) {
            if (detailsFragment!!.validateAccountName()) {
                if (detailsFragment!!.hasChanges()) {
                    detailsFragment!!.saveProfile()
                } else {
                    AnalyticsTracker.getInstance()
                        .logEvent(this, "s_account_manage_back")
                    super.onBackPressed()
                }
            } else {
                DebugLog.logLong("Account", "Not valid data")
            }
        } else {
            AnalyticsTracker.getInstance()
                .logEvent(this, "s_account_manage_back")
            super.onBackPressed()
        }
    }

    fun setupViews() {

    }

    override fun onClick(view: View) {
        when(view.id)
        {
            // The toolbar back icon and the save button both take the same validate, save and
            // close path.
            R.id.ivBack -> onBackPressed()
            R.id.btnSave -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_manage_parent_account)
        accountBinding = getBinding()
        setupToolbar(accountBinding.includedToolbar.toolbar, getString(R.string.account), true)
        accountBinding.includedToolbar.saveButton.setOnClickListener(this)
        accountBinding.includedToolbar.saveButton.visibility = View.VISIBLE

        // Hides the divider under this toolbar. The non-null assertions throw if the layout lacks
        // either view.
        val ll = findViewById<LinearLayoutCompat>(R.id.toolbarMyParentAccount)
        val viewTop = ll!!.findViewById<View>(R.id.viewToolbarBottomDivider)
        viewTop!!.visibility = View.GONE

        init()
        setupViews()
        setupViewPager()
    }

    fun setupViewPager() {
        val bundle = intent?.extras
        if (bundle != null && bundle.containsKey("parentUUID")) {
            parentUUID = bundle.getString("parentUUID")
        } else {
            parentUUID = mPrefUtils.selectedParentUuid
        }
        // Reuses any fragment the fragment manager restored after recreation, and creates one only
        // when none exists, so the tabs are not duplicated.
        detailsFragment = supportFragmentManager.fragments.filterIsInstance<ParentAccountDetailsFragment>().firstOrNull()
            ?: ParentAccountDetailsFragment().createInstance()
        usersFragment = supportFragmentManager.fragments.filterIsInstance<ParentAccountUsersFragment>().firstOrNull()
            ?: ParentAccountUsersFragment().createInstance()
        // One Bundle object is assigned to both fragments.
        val args = Bundle()
        args.putString("parentUUID", parentUUID)
        detailsFragment!!.arguments = args
        usersFragment!!.arguments = args
        // With this behaviour, only the visible tab reaches the resumed state. The other tab stays
        // started.
        val adapter = TabsPagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        adapter.addFragment(detailsFragment!!, getString(R.string.details))
        adapter.addFragment(usersFragment!!, getString(R.string.users))
        accountBinding.viewPager.adapter = adapter
        // With two tabs, a limit of 2 keeps both pages alive while the user switches between them.
        accountBinding.viewPager.offscreenPageLimit = 2
        accountBinding.tabLayout.setupWithViewPager(accountBinding.viewPager)
        accountBinding.viewPager.addOnPageChangeListener(EmptyPageChangeListener())
        accountBinding.viewPager.currentItem = 0
    }

    private class EmptyPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}
    }

    companion object {
        /**
         * Launches without an extra, so setupViewPager falls back to the stored selected parent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ManageParentAccountActivity::class.java))
        }

        fun startWithParentUUID(context: Context, parentUUID: String) {
            val instance = Intent(context, ManageParentAccountActivity::class.java)
            instance.putExtra("parentUUID", parentUUID)
            context.startActivity(instance)
        }
    }
}
