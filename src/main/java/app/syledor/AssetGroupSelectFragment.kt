/*
 * Shows a searchable list of asset groups, as Business items, taken from the
 * AssetSelectionViewModel shared with the hosting SelectAssetActivity, and passes the tapped group
 * on. setUpViews binds the layout, gets the activity-scoped view model and wires the clear button
 * and search watcher. loadData then builds a BusinessSelectAdapter from the view model's list and
 * stores it on the binding. Typing filters through that adapter, and tapping an item sends the
 * group's uuid to the view model before the activity shows the group. loadData reads viewModel, so
 * it needs setUpViews to have run first.
 */
package app.syledor

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.adapter.BusinessSelectAdapter
import app.databinding.SearchBaseBinding
import app.listener.ItemClickListener
import app.util.KeyboardUtils
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.activity.SelectAssetActivity
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.viewModels.AssetSelectionViewModel

class AssetGroupSelectFragment : BaseBindingFragment(), ItemClickListener {

    private lateinit var binding: SearchBaseBinding
    private lateinit var activity: SelectAssetActivity
    private lateinit var viewModel: AssetSelectionViewModel

    private var viewCache: MutableMap<Int, View?> = mutableMapOf() // Cache views for reuse


    override fun setUpViews() {

        binding = getBinding() as SearchBaseBinding
        // Kept as a field so onItemClick can call showBusiness without casting again.
        activity = getActivity() as SelectAssetActivity

        if (getActivity() != null) {
            // Scoped to the activity, so every fragment the same activity hosts gets this same
            // view model instance and sees the state this one sets.
            viewModel = ViewModelProvider(getActivity()!!).get(AssetSelectionViewModel::class.java)
        }

        // Layout clicks go through dispatchClick to onClick, which acts only on ivClear.
        binding.setClickHandler { view: View? -> dispatchClick(view) }

        setupSearchWatcher()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayoutId(R.layout.fragment_asset_group_select)
    }

    override fun loadData() {

        val listBusiness = viewModel.getAssetGroupList()
        // The adapter lives on the binding as searchData, where the search watcher finds it to
        // filter.
        binding.searchData = BusinessSelectAdapter(listBusiness, this)
    }

    private fun setupSearchWatcher() {
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The search icon shows while the field is empty, and the clear icon shows once it
                // holds text.
                if (s.toString().isNotEmpty()) {
                    binding.ivSearch.visibility = View.GONE
                    binding.ivClear.visibility = View.VISIBLE
                } else {
                    binding.ivSearch.visibility = View.VISIBLE
                    binding.ivClear.visibility = View.GONE
                }

                // A fresh filter is created for every text change
                binding.searchData?.BusinessFilter()?.filter(s)
                // The safe calls make typing before loadData filter nothing. Scrolling to the top
                // keeps the first filtered match in view.
                binding.rvSuggestions.smoothScrollToPosition(0)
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
                // Clearing the text fires onTextChanged with an empty string, which restores the
                // search icon and refilters with no query.
                binding.edtSearch.text.clear()
                KeyboardUtils.hideKeyboard(requireActivity())
            }
        }
    }

    override fun onItemClick(view: View?, position: Int, item: Any?) {
        // The adapter's items must be Business, because any other type throws ClassCastException
        // here.
        val business = item as Business
        val businessUUID = business.uuid
        // The view model gets the group uuid before the activity is told to show the business.
        viewModel.loadSelectedAssetForGroup(businessUUID)
        activity.showBusiness(business)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache.clear()
    }


}
