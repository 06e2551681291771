/*
 * Shows a list of parents, each with an on-call switch and a status icon driven by onCallStatus.
 * Switch clicks go to the ItemClickListener together with that row's item, and setOnCallStatus
 * writes a new status and rebinds the row so the icon and switch follow it.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractSwitchRowBinding
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.ParentOnCallStatus

class ParentOnCallAdapter(private val itemSelectInterface: ItemClickListener, listParent: ArrayList<ParentOnCallStatus>) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * The passed list is kept by reference, so later changes the caller makes to it appear on the
     * next bind.
     */
    private val listParentOnCallStatus: ArrayList<ParentOnCallStatus>? = listParent

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        (holder.binding as AbstractSwitchRowBinding).apply {
            val dataObj = listParentOnCallStatus!!.get(position)
            tvRowLabel.text = dataObj.parentName
            // Only the value 1 counts as on call; any other value shows the grey icon and an
            // unchecked switch.
            if (dataObj.onCallStatus == 1) {
                ivRowIcon.setImageDrawable(ContextCompat.getDrawable(ivRowIcon.context, R.drawable.status_green))
                switchRow.isChecked = true
            } else {
                ivRowIcon.setImageDrawable(ContextCompat.getDrawable(ivRowIcon.context, R.drawable.drawable_grey_fill_circle))
                switchRow.isChecked = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ParentOnCallHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_on_call_parent_on_off, parent, false))

    override fun getItemCount() = listParentOnCallStatus?.size ?: 0

    inner class ParentOnCallHolder(view: View) : BindingViewHolder(view) {
        /**
         * The switch has already toggled itself when this click is reported; it matches the stored
         * status again only after setOnCallStatus or another rebind.
         */
        init {
            (binding as AbstractSwitchRowBinding).switchRow.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) itemSelectInterface.onItemClick(it, adapterPosition, listParentOnCallStatus!![adapterPosition]) }
        }
    }

    /**
     * Stores 1 or 0 and calls notifyItemChanged so onBindViewHolder redraws the row; position must
     * lie inside the list, or get throws.
     */
    fun setOnCallStatus(isOnCall: Boolean, position: Int) {
        val userStatus = listParentOnCallStatus!!.get(position)
        if (isOnCall) {
            userStatus.onCallStatus = 1
        } else {
            userStatus.onCallStatus = 0
        }
        notifyItemChanged(position)
    }
}
