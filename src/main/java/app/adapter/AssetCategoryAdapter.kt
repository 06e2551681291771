/*
 * Shows asset attribute categories as collapsible rows, each with a nested list of that category's
 * attributes. onBindViewHolder reads the expanded flag from expandedCategories and picks the icon
 * and nested adapter. A header tap toggles that set and the row's views directly. A tap on the
 * settings icon passes the category and its position to the ItemClickListener. Expanded state is
 * keyed by the category object, not by position, so it stays with a category when rows are
 * recycled.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemClickListener
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.AssetAttributeByCategory
import java.util.Collections
import java.util.IdentityHashMap

class AssetCategoryAdapter(val listAssetAttributeByCategory: ArrayList<AssetAttributeByCategory>, val itemSelectInterface: ItemClickListener) :
    RecyclerView.Adapter<AssetCategoryAdapter.CategoryViewHolder>() {

    /**
     * Backed by an IdentityHashMap, so membership is by reference. Two categories that are equal
     * by content are tracked separately, and a list rebuilt with new instances shows every row
     * collapsed again.
     */
    private val expandedCategories: MutableSet<AssetAttributeByCategory> =
        Collections.newSetFromMap(IdentityHashMap<AssetAttributeByCategory, Boolean>())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_attribute_header_list, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = listAssetAttributeByCategory[position]
        holder.categoryNameView.text = category.categoryName
        val expanded = expandedCategories.contains(category)
        // The visibility and the 180/0 arrow rotation must match what toggleAttributes writes, or
        // a rebound row would disagree with one toggled in place.
        holder.attributeContainer.visibility = if (expanded) View.VISIBLE else View.GONE
        holder.expandArrow.rotation = if (expanded) 180f else 0f

        // Categories that equals(ignoreCase) matches against "Tracking" get the barcode icon, and all others
        // get the attribute icon. Both branches set an icon, so a recycled holder never shows the
        // previous row's icon.
        if (category.categoryName.equals("Tracking", true)) {
            holder.categoryIcon.setImageDrawable(ContextCompat.getDrawable(holder.categoryIcon.context, R.drawable.ic_barcode_icon_black))

        } else {
            holder.categoryIcon.setImageDrawable(ContextCompat.getDrawable(holder.categoryIcon.context, R.drawable.ic_asset_attribute))
        }

        // A null or empty attribute list shows the placeholder and hides the nested list. The
        // container's visibility still follows the expanded flag, so an expanded empty category
        // shows the placeholder.
        if (category.listAttributes == null || category.listAttributes.isEmpty()) {
            holder.noAttributeView.visibility = View.VISIBLE
            holder.attributesRecycler.visibility = View.GONE

        } else {
            holder.noAttributeView.visibility = View.GONE
            holder.attributesRecycler.visibility = View.VISIBLE
            // A new nested adapter is built on every bind, so the nested list always shows the
            // current listAttributes of the bound category.
            val adapter = AttributeListAdapter(category.listAttributes)
            holder.attributesRecycler.adapter = adapter
        }
    }

    override fun getItemCount(): Int = listAssetAttributeByCategory.size

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The `!!` makes holder creation throw at once if the inflated layout lacks one of these
         * ids.
         */
        private val tvCategory: TextView = itemView.findViewById<TextView>(R.id.tvCategory)!!
        private val tvNoAttribute: TextView = itemView.findViewById<TextView>(R.id.tvNoAttribute)!!
        private val ivCategory: ImageView = itemView.findViewById<ImageView>(R.id.ivCategory)!!
        private val llAttributesCategory: LinearLayoutCompat =
            itemView.findViewById<LinearLayoutCompat>(R.id.llAttributesCategory)!!
        private val llAttributeContainer: LinearLayoutCompat =
            itemView.findViewById<LinearLayoutCompat>(R.id.llAttributeContainer)!!
        private val rcvAssetAttributes: RecyclerView =
            itemView.findViewById<RecyclerView>(R.id.rcvAssetAttributes)!!
        private val ivAttributeSetting: ImageView = itemView.findViewById<ImageView>(R.id.ivAttributeSetting)!!
        private val ivArrowExpandAttributes: ImageView = itemView.findViewById<ImageView>(R.id.ivArrowExpandAttributes)!!

        init {

            // The nested RecyclerView gets its layout manager once per holder. The adapters
            // swapped in by onBindViewHolder reuse it. setHasFixedSize(false) lets its height
            // follow the number of attributes.
            rcvAssetAttributes.layoutManager = LinearLayoutManager(rcvAssetAttributes.context)
            rcvAssetAttributes.itemAnimator = DefaultItemAnimator()
            rcvAssetAttributes.setHasFixedSize(false)

            llAttributesCategory.setOnClickListener {
                toggleAttributes(it)
            }

            ivAttributeSetting.setOnClickListener {
                onCategoryClick(it)
            }
        }

        /**
         * Read-only views of the private fields, used by the outer adapter's onBindViewHolder.
         */
        val categoryNameView: TextView get() = tvCategory
        val noAttributeView: TextView get() = tvNoAttribute
        val categoryIcon: ImageView get() = ivCategory
        val attributesRecycler: RecyclerView get() = rcvAssetAttributes
        val attributeContainer: LinearLayoutCompat get() = llAttributeContainer
        val expandArrow: ImageView get() = ivArrowExpandAttributes

        /**
         * The expanded state is kept per category in the adapter, not in the data. onBindViewHolder
         * applies it, so a recycled holder shows the state of the category it is bound to.
         */
        private fun toggleAttributes(view: View) {
            // The holder reports NO_POSITION while it is being removed or not yet laid out.
            // Returning early avoids indexing the list with -1.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            val category = listAssetAttributeByCategory[absoluteAdapterPosition]
            // The current visibility decides the direction. It agrees with the set because binding
            // sets both from it. The views change in place with no notifyItemChanged, so the row
            // is not rebound.
            if (llAttributeContainer.isVisible) {
                expandedCategories.remove(category)
                llAttributeContainer.visibility = View.GONE
                ivArrowExpandAttributes.rotation = 0f

            } else {
                expandedCategories.add(category)
                llAttributeContainer.visibility = View.VISIBLE
                ivArrowExpandAttributes.rotation = 180f
            }
        }

        private fun onCategoryClick(view: View) {
            // Same NO_POSITION guard. The callback gets the settings icon view, the position and
            // that position's category.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            itemSelectInterface.onItemClick(view, absoluteAdapterPosition, listAssetAttributeByCategory[absoluteAdapterPosition])
        }
    }
}
