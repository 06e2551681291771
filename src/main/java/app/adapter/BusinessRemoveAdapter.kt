/*
 * Lists businesses under header rows, with a selection checkbox and an admin spinner on each
 * business row. State lives on the Business objects themselves: taps flip isSelected, the spinner
 * writes isAdmin, and selectAll, deselectAll, isAllSelected and the getSelected methods read or
 * set those flags. Header rows (isFirstItem) are skipped by every query. Selection changes go
 * through the "payload_spinner" partial bind, which refreshes only the checkbox, layoutRight and
 * spinner instead of the whole row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterItemBinding
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import app.util.ImageHelper
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.UserType
import gmail.com.snapfixapp.room.AppDataBase

class BusinessRemoveAdapter(private val hideCheckbox: Boolean, listUsers: ArrayList<Business>, private val itemSelectInterface: ItemClickListener) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * Holds the caller's list by reference, so clearGroups and the flag changes are seen through
     * the caller's list as well.
     */
    private val groups: ArrayList<Business> = listUsers

    private var userTypes =  ArrayList<UserType>()

    /**
     * Captured in onCreateViewHolder, which runs before any holder is bound, and used for the
     * header titles.
     */
    private var context: Context? = null

    init {
        // Loaded synchronously from the database when the adapter is built, then reversed. Index 0
        // of the reversed list maps to isAdmin false and index 1 to isAdmin true.
        userTypes = AppDataBase.getInstance().userTypeDao().all as ArrayList<UserType>
        userTypes.reverse()
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding =  holder.binding as FilterItemBinding
        val group = groups[position]

        if (hideCheckbox) {
            binding.layoutRight.visibility = View.GONE

        } else {
            binding.layoutRight.visibility = View.VISIBLE
        }

        // A header row hides the card and shows a title with a count, e.g. type "task" with
        // groupCountForTitle 3 gives the groups string followed by " (3)". Any other type uses the
        // asset registers string.
        if (group.isFirstItem) {
            binding.tvHint.visibility = View.VISIBLE
            binding.cardFilter.visibility = View.GONE

            if (group.enum_businessType == "task") {
                binding.tvHint.text = "${context?.getString(R.string.groups)} (${group.groupCountForTitle})"
            } else {
                binding.tvHint.text = "${context?.getString(R.string.asset_registers)} (${group.groupCountForTitle})"
            }

        } else {
            binding.tvHint.visibility = View.GONE
            binding.cardFilter.visibility = View.VISIBLE
            binding.tvValue.text = group.name
            binding.tvLabel.visibility = View.GONE

            if (group.enum_businessType == "asset") {
                ImageHelper.loadPurpleBorderImage(binding.ivAvatar, group.getfImage())
            } else {
                ImageHelper.loadNoImage(binding.ivAvatar, group.getfImage())
            }

            // This runs after the hideCheckbox check, so on item rows isSelected and hideCheckbox
            // together decide whether layoutRight is visible.
            if (group.isSelected) {
                binding.cbSelect.isChecked = true
                binding.layoutRight.visibility = if (hideCheckbox) View.GONE else View.VISIBLE
            } else {
                binding.cbSelect.isChecked = false
                binding.layoutRight.visibility = View.GONE
            }
        }

        // The spinner adapter is created only once per row view and reused when the row is
        // rebound.
        if (binding.spinnerFilter.adapter == null) {
            binding.spinnerFilter.adapter = UserTypeAdapter(binding.spinnerFilter.context, userTypes)
        }

        // Example: isAdmin true gives 1. setSelection is skipped when the spinner already shows
        // that index, and it passes false so there is no animation.
        val state = if(groups[position].isAdmin) 1 else 0
        if (binding.spinnerFilter.selectedItemPosition != state) {
            binding.spinnerFilter.setSelection(state, false)
        }

        // The listener is replaced on each bind and writes the chosen index back as isAdmin. Only
        // index 1 means admin.
        binding.spinnerFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position1: Int, id: Long) {
                groups[position].isAdmin = position1 == 1
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        }


        // The click toggles the captured group, which is the object at this row's position when it
        // was bound.
        binding.cardFilter.setOnClickListener { view: View ->
            onGroupRowClick(group, position, binding, view)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any?>) {
        // Any payload other than "payload_spinner" falls back to super, which performs the full
        // bind above.
        if (payloads.contains("payload_spinner")) {
            val binding = holder.binding as FilterItemBinding
            val group = groups[position]

            binding.cbSelect.isChecked = group.isSelected
            // The same layoutRight rule as the full bind: shown only when the row is selected and
            // the checkbox is not hidden.
            if (group.isSelected && !hideCheckbox) {
                binding.layoutRight.visibility = View.VISIBLE
            } else {
                binding.layoutRight.visibility = View.GONE
            }

            val state = if(group.isAdmin) 1 else 0
            if (binding.spinnerFilter.selectedItemPosition != state) {
                binding.spinnerFilter.setSelection(state, false)
            }

        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_remove_groups, parent, false)
        return GroupViewHolder(view)
    }

    override fun getItemCount(): Int = groups.size

    inner class GroupViewHolder(view: View) : BindingViewHolder(view) {
        init {
            val binding = binding as FilterItemBinding
        }
    }

    /**
     * Header rows are flagged as well, but every query skips them. Each row gets the partial bind.
     */
    fun selectAll() {
        for ((i, group) in groups.withIndex()) {
            group.isSelected = true
            notifyItemChanged(i, "payload_spinner")
        }
    }

    fun deselectAll() {
        for ((i, group) in groups.withIndex()) {
            group.isSelected = false
            notifyItemChanged(i, "payload_spinner")
        }
    }

    /**
     * Ignores header rows, so a list that is empty or holds only headers returns true.
     */
    fun isAllSelected(): Boolean {
        var isAllSelected = true
        for (group in groups) {
            if (!group.isSelected && !group.isFirstItem) {
                isAllSelected = false
            }
        }
        return isAllSelected
    }

    private fun onGroupRowClick(group: Business, position: Int, binding: FilterItemBinding, view: View) {
        // The flag is flipped before the callback, so the listener sees the new isSelected. The
        // checkbox view is passed as the clicked view.
        group.isSelected = !group.isSelected
        notifyItemChanged(position, "payload_spinner")
        itemSelectInterface.onItemClick(binding.cbSelect, position, group)
    }

    /**
     * Returns the uuids of selected business rows in list order.
     */
    fun getSelectedIds(): ArrayList<String> {
        val ids = ArrayList<String>()
        for (group in groups) {
            if (group.isSelected && !group.isFirstItem) {
                ids.add(group.uuid)
            }
        }
        return ids
    }

    fun getSelectedGroups(): ArrayList<Business> {
        val ids = ArrayList<Business>()
        for (group in groups) {
            if (group.isSelected && !group.isFirstItem) {
                ids.add(group)
            }
        }
        return ids
    }

    /**
     * Empties the shared list and refreshes every row.
     */
    fun clearGroups() {
        groups.clear()
        notifyDataSetChanged()
    }
}
