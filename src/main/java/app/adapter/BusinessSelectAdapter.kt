/*
 * Lists businesses in a searchable RecyclerView and hands the tapped Business to the
 * ItemClickListener. filteredBusinesses keeps the businesses given at construction. BusinessFilter
 * matches names against it and rewrites listAssetGroup, the caller's own list, in place with the
 * matches. Each row shows the business image, name and jobUpdateCount.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseUserCardBinding
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import app.util.ImageHelper
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import java.util.Locale

class BusinessSelectAdapter(private val listAssetGroup: ArrayList<Business>,
                            private val itemSelectInterface: ItemClickListener):
    RecyclerView.Adapter<BindingViewHolder>() {

    // Unfiltered copy of the businesses that the filter searches
    val filteredBusinesses = ArrayList<Business>()
    private var context: Context? = null

    init {
        filteredBusinesses.addAll(listAssetGroup)
    }

    inner class BusinessFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterResults = FilterResults()
            // Only the empty String takes this branch. A constraint made only of spaces trims to
            // empty in the else branch and matches every name anyway.
            if (constraint == "") {
                // Empty constraint: return all businesses
                filterResults.values = filteredBusinesses
                filterResults.count = filteredBusinesses.size
            } else {
                // tempList is created for each call. publishResults copies its contents into
                // listAssetGroup rather than keeping it.
                val tempList = mutableListOf<Business>()
                for (business in filteredBusinesses) {
                    // The name must contain the constraint as a substring, ignoring case and
                    // surrounding whitespace: "cafe" matches "The Cafe Ltd".
                    if (business.name.lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(
                            constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                        )
                    ) {
                        tempList.add(business)
                    }
                }
                filterResults.values = tempList
                filterResults.count = tempList.size
            }
            return filterResults
        }

        /**
         * Replaces the displayed list with the results and redraws all rows; any exception is
         * printed, not rethrown.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            try {
                listAssetGroup.clear()
                listAssetGroup.addAll(results.values as List<Business>)
                notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_asset_group, parent, false)
        return BusinessViewHolder(view)
    }


    inner class BusinessViewHolder(itemView: View) : BindingViewHolder(itemView) {
        init {
            val layoutParams = (binding as BaseUserCardBinding)
            layoutParams.cardContainer.setOnClickListener {
                // The position is read once, so the check and the list lookup use the same value.
                // A click while the holder has no position is dropped.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    itemSelectInterface.onItemClick(it, position, listAssetGroup[position])
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val layoutParams = (holder.binding as BaseUserCardBinding)
        listAssetGroup[position].let { business ->
            ImageHelper.loadPurpleBorderImage(layoutParams.avatarImage, business.getfImage())
            layoutParams.subtitleText.text = business.name
            layoutParams.nameText.text = business.jobUpdateCount.toString()
        }
    }

    /**
     * Size of listAssetGroup, which is the filtered list after a search.
     */
    override fun getItemCount(): Int {
        return listAssetGroup.size
    }
}
