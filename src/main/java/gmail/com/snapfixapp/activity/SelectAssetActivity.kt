/*
 * Runs an asset-selection screen that is launched either for a job, identified by a UUID extra, or
 * for a schedule that carries a list of preselected asset IDs. init reads those extras into the
 * shared AssetSelectionViewModel. The screen first shows a group list fragment. showBusiness then
 * puts the chosen business in the header and stacks a multiple-asset fragment over the hidden
 * list. Back navigation undoes that step before leaving, and the screen finishes with either a
 * bare RESULT_OK or the selected ID list.
 */
package gmail.com.snapfixapp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.ProfileHeaderBinding
import app.syledor.AssetGroupSelectFragment
import app.syledor.JobDetailFragment
import app.syledor.MultipleAssetSelectFragment
import app.util.ImageHelper
import app.util.KeyboardUtils
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.viewModels.AssetSelectionViewModel

class SelectAssetActivity : BaseActivity() {

    private fun setupViews() {
    }

    private lateinit var binding: ProfileHeaderBinding
    private lateinit var assetSelectionViewModel: AssetSelectionViewModel
    /**
     * listFragment is set once during onCreate, while detailFragment is non-null only while the
     * detail view is stacked over the list.
     */
    private var listFragment: AssetGroupSelectFragment? = null
    private var detailFragment: MultipleAssetSelectFragment? = null

    /**
     * The header badge goes through onBackPressed, so it closes the detail view first when one is
     * open.
     */
    override fun onClick(v: View?) {
        when(v) {
            binding.badgeIcon -> {
                onBackPressed()
            }
        }
    }

    /**
     * init assigns binding and the view model, so it has to run before fragments are added or any
     * click is handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_select_asset)
        init()
        setupViews()
        initFragments()
    }

    companion object LAUNCHER {
        /**
         * All three launchers use request code 5000, and the caller tells the modes apart by the
         * extras it passed.
         */
        fun startForSchedule(activity: Activity, listSelectedAsset: ArrayList<String>) {
            val intent = Intent(activity, SelectAssetActivity::class.java)
            intent.putStringArrayListExtra("selected_asset_list", listSelectedAsset)
            intent.putExtra("is_for_schedule", true)
            activity.startActivityForResult(intent,
                    5000
            )
        }

        fun startForScheduleFromFragment(fragment: Fragment, listSelectedAsset: ArrayList<String>) {
            val intent = Intent(fragment.context, SelectAssetActivity::class.java)
            intent.putStringArrayListExtra("selected_asset_list", listSelectedAsset)
            intent.putExtra("is_for_schedule", true)
            fragment.startActivityForResult(
                intent,
                5000
            )
        }

        /**
         * Job mode passes only jobUUID, so isForSchedule keeps its view-model value.
         */
        fun startForJob(syleDorFragment: JobDetailFragment, jobUUID: String) {
            val intent = Intent(syleDorFragment.context, SelectAssetActivity::class.java)
            intent.putExtra("jobUUID", jobUUID)
            syleDorFragment.startActivityForResult(
                intent,
                5000
            )
        }
    }

    private fun init() {
        binding = getBinding() as ProfileHeaderBinding
        assetSelectionViewModel = ViewModelProvider(this).get(AssetSelectionViewModel::class.java)
        assetSelectionViewModel.int(this)

        var jobUUID: String? = null

        // jobUUID is checked first, so if both extras are present the schedule flag and list are
        // ignored. A missing selected list leaves the view model's list untouched.
        if (intent.extras != null) {
            if (intent.hasExtra("jobUUID")) {
                jobUUID = intent!!.extras!!.getString("jobUUID")
            } else if (intent.hasExtra("is_for_schedule")) {
                assetSelectionViewModel.isForSchedule = true
                val listSelectedAsset = intent!!.extras!!.getStringArrayList("selected_asset_list")
                if (listSelectedAsset != null) {
                    assetSelectionViewModel.setSelectedAssetList(listSelectedAsset)
                }
            }
        }


        if (jobUUID != null) {
            assetSelectionViewModel.setJob(jobUUID)
        }
    }

    private fun showListFragment() {
        listFragment = AssetGroupSelectFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.llContainer, listFragment!!)
            .commit()
    }

    /**
     * Each call builds a fresh detail fragment and adds it to the same container as the list,
     * which is hidden rather than removed so its state survives.
     */
    private fun showDetailFragment() {
        detailFragment = MultipleAssetSelectFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // The list is hidden only when it has been created
        if (listFragment != null) {
            transaction.hide(listFragment!!)
        }
        transaction
            .add(R.id.llContainer, detailFragment!!)
            .show(detailFragment!!)
            .commit()
    }

    private fun initFragments() {
        showListFragment()
    }

    override fun onBackPressed() {
        // When the detail view is visible, back removes it, re-shows the list and resets the
        // header to the default title. This relies on listFragment having been created in
        // initFragments. Otherwise the default back behaviour runs.
        if (detailFragment != null && detailFragment!!.isVisible) {
            supportFragmentManager.beginTransaction().remove(detailFragment!!).commit()
            supportFragmentManager.beginTransaction().show(listFragment!!).commit()
            detailFragment = null
            binding.profileImage.visibility = View.GONE
            binding.titleText.text = getString(R.string.select_asset_register)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The keyboard is hidden before the header image and business name are set and the detail
     * fragment is stacked.
     */
    fun showBusiness(business: Business) {
        KeyboardUtils.hideKeyboard(this)
        ImageHelper.loadPurpleBorderImage(binding.profileImage, business.getfImage())
        binding.profileImage.visibility = View.VISIBLE
        binding.titleText.text = business.name
        showDetailFragment()
    }

    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Returns the IDs under "selected_asset_list", the same key the schedule launchers use to send
     * the preselection.
     */
    fun finishWithSelectedAssets(listSelectedAsset: ArrayList<String>) {

        val intent = Intent()
        intent.putStringArrayListExtra("selected_asset_list", listSelectedAsset)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
