/*
 * Loads the assets of the asset group chosen earlier in the shared AssetSelectionViewModel and
 * shows them in a searchable, multi-select list. It returns the checked asset uuids through
 * SelectAssetActivity. loadData runs the view-model query on a one-task executor and posts the
 * result to the main thread. There showAssets builds an AssetSelectAdapter, hides the progress
 * bar, and shows the confirm button only when assets exist. The executor is shut down on the main
 * thread after its result is handled, whether or not the fragment is still added. The confirm
 * button then takes one of two paths, chosen by isForSchedule.
 */
package app.syledor

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.adapter.AssetSelectAdapter
import app.databinding.SearchBinding
import app.listener.ItemClickListener
import app.util.KeyboardUtils
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.activity.SelectAssetActivity
import gmail.com.snapfixapp.viewModels.AssetSelectionViewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MultipleAssetSelectFragment : BaseBindingFragment() , ItemClickListener {

    private lateinit var binding: SearchBinding
    private lateinit var viewModel: AssetSelectionViewModel

    private var viewCache: MutableMap<Int, View?> = mutableMapOf() // Cache views for reuse



    override fun setUpViews() {

        binding = getBinding() as SearchBinding
        binding.setViewModel { view: View? -> dispatchClick(view) }
        if (activity != null) {
            // This is the same activity-scoped instance other fragments of this activity use, so
            // selectedAssetGroupUUID must be set there before loadData runs.
            viewModel = ViewModelProvider(activity!!).get(AssetSelectionViewModel::class.java)
        }
        setupSearchWatcher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayoutId(R.layout.fragment_multiple_asset_select)
    }

    override fun loadData() {

        // Each loadData call makes a fresh executor for one task, and that executor is shut down
        // once its result reaches the main thread.
        val myExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        val myHandler = Handler(Looper.getMainLooper())
        myExecutor.submit {loadAssetsInBackground(myHandler, myExecutor)}
    }

    private fun loadAssetsInBackground(myHandler: Handler, myExecutor: ExecutorService) {


        // Runs on the executor thread. The !! needs a group to be selected before this fragment
        // loads.
        val selectedBusinessUUID = viewModel.selectedAssetGroupUUID!!

        val listAsset = viewModel.getAsset(selectedBusinessUUID)
        // Views may only be touched on the main looper. The isAdded check keeps showAssets and its
        // requireContext from running after the fragment is detached, and the executor is shut
        // down in both branches.
        myHandler.post { if (isAdded) showAssets(listAsset, myExecutor) else myExecutor.shutdown() }
    }

    private fun showAssets(listAsset: ArrayList<Job>, myExecutor: ExecutorService) {
        val context: Context = requireContext()
        val selectedUUID = viewModel.selectedAssetGroupUUID!!
        val uuids = viewModel.getSelectedAssetList()
        binding.searchState = AssetSelectAdapter(context, listAsset, selectedUUID, uuids, this)
        // The list type is non-null, so only the empty case matters. For example, a group with 0
        // assets hides btnSearch, so an empty selection cannot be confirmed, while the progress
        // bar is still hidden below.
        if (listAsset.isNullOrEmpty()){
            binding.btnSearch.visibility= View.GONE
        }else{
            binding.btnSearch.visibility= View.VISIBLE
        }
        binding.progressBar.visibility = View.GONE
        // Checked because the executor is shut down at most once, either here or in the not-added
        // branch.
        if (!myExecutor.isShutdown) {
            myExecutor.shutdown()
        }
    }

    private fun setupSearchWatcher() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // The filter icon shows while the field is empty, and the clear icon shows once it
                // holds text.
                if (s.toString().isNotEmpty()) {
                    binding.ivFilter.visibility = View.GONE
                    binding.ivClear.visibility = View.VISIBLE
                } else {
                    binding.ivFilter.visibility = View.VISIBLE
                    binding.ivClear.visibility = View.GONE
                }

                // searchState stays null until showAssets runs, so typing during loading filters
                // nothing.
                binding.searchState?.getAssetFilter()?.filter(s)
                binding.rvResults.smoothScrollToPosition(0)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun dispatchClick(view: View?) {
        onClick(view)
    }

    fun onClick(view: View?) {
        when (view) {
            binding.ivClear -> {
                // Clearing fires the watcher with empty text, which brings back the filter icon
                // and refilters with no query.
                binding.etSearch.text.clear()
                KeyboardUtils.hideKeyboard(requireActivity())
            }

            binding.btnSearch -> {
                // For schedules, the uuids go straight back to the activity. Otherwise the view
                // model's onAssetSelection handles them with a context before the activity
                // finishes with its result.
                if(viewModel.isForSchedule){
                    val selectAssetActivity = activity as SelectAssetActivity
                    // The !! needs showAssets to have set the adapter first. The selection is read
                    // from the adapter's listSelectedAssetUUID.
                    val selectedUuids = binding.searchState!!.listSelectedAssetUUID
                    selectAssetActivity.finishWithSelectedAssets(selectedUuids)
                }else{
                    val context: Context = getContext()!!
                    val selectedUuids = binding.searchState!!.listSelectedAssetUUID
                    viewModel.onAssetSelection(context, selectedUuids)
                    val activity = activity as SelectAssetActivity
                    activity.finishWithResult()
                }

            }
        }
    }

    /**
     * Item taps do nothing here, because the chosen assets are read from the adapter only when
     * btnSearch is pressed.
     */
    override fun onItemClick(view: View?, position: Int, item: Any?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

}
