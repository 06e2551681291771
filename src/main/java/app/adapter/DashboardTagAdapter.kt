/*
 * Displays dashboard tags in a RecyclerView, inflating item_tag_dashboard for each row and binding
 * each DashboardTagData through data binding; the list is capped at five rows unless showAll is
 * set.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DashboardTagBinding
import app.recycle.BindingViewHolder
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.DashboardTagData
import kotlin.math.min

class DashboardTagAdapter(val tags: List<DashboardTagData>?, private val showAll: Boolean = false) :
    RecyclerView.Adapter<BindingViewHolder>() {
    /**
     * Counts every tag, not the rows shown: with eight tags and showAll false, this returns 8
     * while getItemCount returns 5.
     */
    val tagCount: Int
        get() {
            return this.tags?.size ?: 0
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inf = LayoutInflater.from(parent.context)
        val vh = inf.inflate(R.layout.item_tag_dashboard, parent, false)
        val holder: BindingViewHolder = TagViewHolder(vh)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        run {
            val binding = holder.getBinding() as DashboardTagBinding
            // The assertion holds because getItemCount returns 0 for a null list, so no bind
            // reaches this line then.
            val data = tags!![position]
            binding.setTagData(data)
            binding.executePendingBindings()
        }
    }

    // Shows at most five tags unless all are requested
    override fun getItemCount(): Int {
        return if (tags == null) 0 else if (showAll) tags.size else min(tags.size, 5)
    }

    inner class TagViewHolder(itemView: View) : BindingViewHolder(itemView) {
        init {
            // The cast throws ClassCastException as soon as the holder is created if the layout's
            // binding is not a DashboardTagBinding.
            getBinding() as DashboardTagBinding
        }
    }
}
