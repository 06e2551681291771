/*
 * Shows a searchable list of assets in which each row can be selected or deselected, and records
 * the choice as UUIDs in the shared listSelectedAssetUUID list. The adapter displays listAssets,
 * the list it was given. AssetFilter rewrites that same list in place from the snapshot in
 * filteredAssets, so the caller's list changes as the user searches. Selection is kept by UUID,
 * not by position, so a selected asset stays selected when filtering moves it. A row click toggles
 * the UUID, restyles that row at once through setItemState, then reports the position to the
 * ItemClickListener with no item.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.StatusRepository
import app.databinding.AssetItemBinding
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import app.util.ImageHelper
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Job
import java.util.Locale

class AssetSelectAdapter(
    private val context: Context?,
    private val listAssets: ArrayList<Job>,
    businessUUID: String,
    val listSelectedAssetUUID: ArrayList<String>,
    private val itemSelectInterface: ItemClickListener
) : RecyclerView.Adapter<BindingViewHolder>() {

    // Unfiltered copy of the assets that the filter searches
    val filteredAssets = ArrayList<Job>()
    private var assetFilter: AssetFilter? = null

    /**
     * Status UUIDs for the business, assigned only in init; all three stay null when context is
     * null, and onBindViewHolder compares each asset's status against them.
     */
    private var redStatus: String?
    private var amberStatus: String?
    private var greenStatus: String?

    init {
        val statusRepository = context?.let { StatusRepository(it) }
        // Statuses are looked up by the names Red, Amber and Green within businessUUID.
        redStatus = statusRepository?.getStatusUuid("Red", businessUUID)
        amberStatus = statusRepository?.getStatusUuid("Amber", businessUUID)
        greenStatus = statusRepository?.getStatusUuid("Green", businessUUID)
        // filteredAssets is filled only here, so the filter searches the assets as they were at
        // construction.
        filteredAssets.addAll(listAssets)
    }

    inner class AssetFilter : Filter() {
        /**
         * Reused across calls and cleared at the start of each non-empty search; publishResults
         * copies its contents into listAssets rather than keeping it.
         */
        private val tempList = mutableListOf<Job>()

        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterResults = FilterResults()
            // Only a constraint equal to the empty String takes this branch. A blank constraint
            // such as three spaces goes to the else branch and trims to an empty string. Every
            // title contains the empty string, so it still returns all assets.
            if (constraint == "") {
                // Empty constraint: return all assets
                filterResults.values = filteredAssets
                filterResults.count = filteredAssets.size
            } else {
                tempList.clear()
                for (asset in filteredAssets) {
                    // Case-insensitive substring match after trimming characters up to the space
                    // character from both ends: the constraint " Pump " becomes "pump" and matches
                    // the title "Main PUMP 2".
                    if (asset.getfTitle().lowercase(Locale.getDefault()).trim { it <= ' ' }.contains(
                            constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                        )
                    ) {
                        tempList.add(asset)
                    }
                }
                filterResults.values = tempList
                filterResults.count = tempList.size
            }
            return filterResults
        }

        /**
         * Replaces the whole of listAssets with the results and redraws every row, since the
         * filtered set can differ anywhere; any exception is printed and not rethrown.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            try {
                listAssets.clear()
                listAssets.addAll(results.values as List<Job>)
                notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates the filter on first use and returns the same instance afterwards, so every search
     * shares one tempList.
     */
    fun getAssetFilter(): AssetFilter {
        if (assetFilter == null) {
            assetFilter = AssetFilter()
        }
        return assetFilter!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_asset, parent, false)
        return AssetViewHolder(view)
    }

    /**
     * Styles a row from whether the asset at position has its UUID in listSelectedAssetUUID.
     * Selected rows are checked, get a light purple background and a bold name; others are
     * unchecked, white and normal. Binding and both click handlers call it, so the row matches the
     * list, not the checkbox's own toggled state.
     */
    private fun setItemState(
        position: Int,
        cbAsset: CheckBox,
        llMain: LinearLayoutCompat,
        tvAssetName: TextView
    ) {
        if (listSelectedAssetUUID.contains(listAssets[position].uuid)) {
            cbAsset.isChecked = true
            llMain.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.light_purple
                )
            )
            tvAssetName.setTypeface(null, Typeface.BOLD)
        } else {
            cbAsset.isChecked = false
            llMain.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
            tvAssetName.setTypeface(null, Typeface.NORMAL)
        }
    }

    inner class AssetViewHolder(itemView: View) : BindingViewHolder(itemView) {
        init {
            val layoutParams = (binding as AssetItemBinding)
            layoutParams.rootLayout.setOnClickListener {
                // A click that arrives while the holder has no adapter position is ignored, which
                // keeps the listAssets lookups below in range.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Toggles membership: a second click on the same row removes the UUID that the
                // first click added.
                if (listSelectedAssetUUID.contains(listAssets[adapterPosition].uuid)) {
                    listSelectedAssetUUID.remove(listAssets[adapterPosition].uuid)
                } else {
                    listSelectedAssetUUID.add(listAssets[adapterPosition].uuid)
                }
                // Only this row is restyled; no notify call is made, so other rows are left as
                // they are.
                setItemState(
                    adapterPosition,
                    layoutParams.cbAsset,
                    layoutParams.llMain,
                    layoutParams.tvAssetName
                )
                // The listener gets the clicked view and the position, but null as the item;
                // listSelectedAssetUUID holds the updated selection.
                itemSelectInterface.onItemClick(it, adapterPosition, null)
            }
            // Same toggle as the row click, for taps on the checkbox itself. The CheckBox flips
            // its own state first, then setItemState sets it again from the selection list.
            layoutParams.cbAsset.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (listSelectedAssetUUID.contains(listAssets[adapterPosition].uuid)) {
                    listSelectedAssetUUID.remove(listAssets[adapterPosition].uuid)
                } else {
                    listSelectedAssetUUID.add(listAssets[adapterPosition].uuid)
                }
                setItemState(
                    adapterPosition,
                    layoutParams.cbAsset,
                    layoutParams.llMain,
                    layoutParams.tvAssetName
                )
                itemSelectInterface.onItemClick(it, adapterPosition, null)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val layoutParams = (holder.binding as AssetItemBinding)
        listAssets[position].let { asset ->
            layoutParams.tvAssetName.text = asset.getfTitle()
            // Large text replaces the image only when the asset has non-empty large text and
            // createdTs is above the fixed threshold. The image view is made INVISIBLE rather than
            // GONE, so it keeps its space in the layout.
            if (asset.getfLargeTextTitle() != null && asset.getfLargeTextTitle().isNotEmpty() && asset.createdTs > 1662461053366) {
                layoutParams.ivAsset.visibility = View.INVISIBLE
                ImageHelper.setWrappedText(layoutParams.tvLargeText, asset.getfLargeTextTitle())
            } else {
                layoutParams.ivAsset.visibility = View.VISIBLE
                // tvLargeText is hidden explicitly because a recycled holder may still show text
                // from an earlier bind.
                layoutParams.tvLargeText.visibility = View.GONE
                ImageHelper.loadThumbnailImage(layoutParams.ivAsset, asset.getfImage())
            }
            // The status is compared, ignoring case, with red, then amber, then green, and the
            // first match picks the dot. An unmatched status clears the icon so a recycled row
            // shows none.
            if (asset.uuid_tStatus.equals(redStatus, true)) {
                layoutParams.ivStatus.setImageResource(R.drawable.drawable_red)
            } else if (asset.uuid_tStatus.equals(amberStatus, true)) {
                layoutParams.ivStatus.setImageResource(R.drawable.drawable_amber)
            } else if (asset.uuid_tStatus.equals(greenStatus, true)) {
                layoutParams.ivStatus.setImageResource(R.drawable.drawable_green)
            } else {
                layoutParams.ivStatus.setImageDrawable(null)
            }
            setItemState(
                position,
                layoutParams.cbAsset,
                layoutParams.llMain,
                layoutParams.tvAssetName
            )
        }
    }

    /**
     * Counts the current contents of listAssets, which is the filtered list once a search has run.
     */
    override fun getItemCount(): Int {
        return listAssets.size
    }
}
