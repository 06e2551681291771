/*
 * Shows a list of businesses that can be searched and picked. businesses is the list on screen and
 * is the caller's own list object. filteredBusinesses is a separate copy that holds the full set
 * which searches read. BusinessFilter matches names against that full set and copies the matches
 * into businesses. Row clicks are reported through the listener together with the Business at the
 * clicked position.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractAssetGroupItemBinding
import app.recycle.BindingViewHolder
import app.util.ImageHelper
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import java.util.ArrayList
import java.util.Locale
import app.listener.ItemClickListener

class BusinessSelectAdapter2(
    listUsers: ArrayList<Business>,
    itemSelectInterface: ItemClickListener
) : RecyclerView.Adapter<BindingViewHolder>(),
    SectionTitleProvider {


    private var context: Context? = null
    private var itemSelectInterface: ItemClickListener = itemSelectInterface
    /**
     * Not copied, so later changes made here, such as clearing by the filter, are visible to
     * whoever passed the list in.
     */
    private var businesses: ArrayList<Business> = listUsers
    private var businessFilter: BusinessFilter? = null
    private var filteredBusinesses: ArrayList<Business> = ArrayList()

    init {
        filteredBusinesses.addAll(businesses)
    }

    /**
     * Created on first use and reused afterwards, so every search goes through the same Filter
     * instance.
     */
    fun getBusinessFilter(): BusinessFilter {
        if (businessFilter == null) businessFilter = BusinessFilter()
        return businessFilter!!
    }

    fun getFilteredBusinesses(): ArrayList<Business> {
        return filteredBusinesses
    }


    /**
     * Counts the shown list, so after a search this is the number of matches rather than the full
     * set.
     */
    override fun getItemCount(): Int {
        return businesses.size
    }

    /**
     * Used as the fast-scroll bubble label, which is the first character of the name, so "Acme"
     * gives "A". An empty or null name gives "-".
     */
    override fun getSectionTitle(position: Int): String {
        return if (!TextUtils.isEmpty(businesses[position].name))
            businesses[position].name.substring(0, 1)
        else
            "-"
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as AbstractAssetGroupItemBinding
        val mItem = businesses[position]

        binding.tvAssetCount.text = mItem.name
        ImageHelper.loadNoImage(binding.ivAssetGroupImage, mItem.getfImage())

        // Both branches set alpha and isEnabled, because a recycled holder may still carry the
        // dimmed state of an inactive row it showed earlier.
        if (mItem.isfInActive()) {
            binding.layoutRoot.alpha = 0.5f
            binding.layoutRoot.isEnabled = false
        } else {
            binding.layoutRoot.alpha = 1f
            binding.layoutRoot.isEnabled = true
        }

    }

    /**
     * context is kept from the parent of the latest holder created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        context = parent.context
        return BusinessViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_select_group_for_copy_move, parent, false)
        )
    }

    /**
     * Both lists get the same elements but stay separate objects, which clears any search and
     * shows the full set.
     */
    fun updateList(business: ArrayList<Business>) {
        businesses.clear()
        filteredBusinesses.clear()
        businesses.addAll(business)
        filteredBusinesses.addAll(business)
        notifyDataSetChanged()
    }

    fun replaceBusinesses(listBusiness: ArrayList<Business>) {
        // The old list object is emptied before the reference is swapped, so whoever passed it
        // sees it cleared. filteredBusinesses gets a copy of the new set.
        businesses.clear()
        businesses = listBusiness
        filteredBusinesses = ArrayList(listBusiness)
        notifyDataSetChanged()
    }

    inner class BusinessViewHolder(view: View) : BindingViewHolder(view) {

        /**
         * The listener is attached once per holder rather than on every bind. The position is
         * looked up only when a click happens.
         */
        init {
            val binding = this.binding as AbstractAssetGroupItemBinding
            binding.layoutRoot.setOnClickListener {
                handleItemClick(adapter = this@BusinessSelectAdapter2, binding, this@BusinessViewHolder, it)
            }
        }

        private fun handleItemClick(
            adapter: BusinessSelectAdapter2,
            binding: AbstractAssetGroupItemBinding,
            holder: BusinessViewHolder,
            view: View
        ) {
            // adapterPosition is NO_POSITION while the holder's item is being removed or re-laid
            // out. Such clicks are dropped rather than reading the list out of range.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // The element is read from the shown list, so after a search the index refers to
                // the filtered row that was tapped.
                adapter.itemSelectInterface.onItemClick(binding.layoutRoot, position, adapter.businesses[position])
            }
        }


    }

    inner class BusinessFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val result = FilterResults()
            // An empty query returns the full set, and publishResults then copies it back into the
            // shown list.
            if (constraint == "") {
                result.values = getFilteredBusinesses()
                result.count = getFilteredBusinesses().size
            } else {
                val matches: MutableList<Business> = ArrayList()
                val filteredItems: ArrayList<Business> = getFilteredBusinesses()
                // A query of "acme" matches a name of " Acme Ltd ", because "acme ltd" contains
                // "acme".
                for (item in filteredItems) {
                    // Both the name and the query are lowercased with the default locale and
                    // trimmed before the contains check.
                    if (item.name.lowercase(Locale.getDefault()).trim().contains(constraint.toString().lowercase(Locale.getDefault()).trim())
                    ) {
                        matches.add(item)
                    }
                }
                result.values = matches
                result.count = matches.size
            }
            return result
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // The values are copied rather than kept, so businesses never shares a list with the
            // filter. values is never businesses itself, so clearing businesses first leaves
            // the source intact.
            if (results.values != null) {
                businesses.clear()
                businesses.addAll(results.values as ArrayList<Business>)
                notifyDataSetChanged()
            }
        }
    }

}
