/*
 * Lists a user's devices, each with a name, type, status icon and checkbox, so some can be chosen.
 * Every row is bound from its DeviceData. A tap on the info row schedules a rebind of that row and
 * passes its checkbox, position and device to the ItemClickListener. The checkbox always shows the
 * device's isSelected.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckableItemBinding
import app.listener.ItemClickListener
import app.recycle.BindingViewHolder
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.DeviceData

class DeviceLogoutAdapter(devices: ArrayList<DeviceData>?, private val itemSelectInterface: ItemClickListener) : RecyclerView.Adapter<BindingViewHolder>() {

    private var context: Context? = null

    /**
     * A null list throws here, when the adapter is constructed.
     */
    private val devices: ArrayList<DeviceData> = devices!!

    fun getDeviceList(): ArrayList<DeviceData> = devices

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding =  holder.binding as CheckableItemBinding
        val deviceData = devices[position]

        // An empty name shows the "unknown" string instead.
        if (deviceData.deviceName.isEmpty()) {
            binding.titleText.text = context?.getString(R.string.unknown)
        } else {
            binding.titleText.text = deviceData.deviceName
        }
        // Status 1 shows the avatar and dims the device icon to half opacity. Every other status
        // hides the avatar and shows the icon at full opacity.
        if (deviceData.deviceStatus == 1) {
            binding.avatarIcon.visibility = View.VISIBLE
            binding.statusIcon.alpha = 0.5f

        } else {
            binding.avatarIcon.visibility = View.GONE
            binding.statusIcon.alpha = 1f
        }
        if (deviceData.deviceType.isNotEmpty()) {
            binding.subtitleText.text = deviceData.deviceType
        } else {
            binding.subtitleText.text = ""
        }
        binding.checkBox.isChecked = deviceData.isSelected


        // The type match ignores case: "android" or "apple" get the mobile icon, while "web" and
        // any other type, including empty, get the laptop icon.
        if (deviceData.deviceType.equals("web", true)) {
            binding.statusIcon.setImageResource(R.drawable.ic_laptop)

        } else if (deviceData.deviceType.equals("android", true) ||
            deviceData.deviceType.equals("apple", true)
        ) {
            binding.statusIcon.setImageResource(R.drawable.ic_device_mobile)

        } else {
            binding.statusIcon.setImageResource(R.drawable.ic_laptop)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_devices_for_logout, parent, false)
        return DeviceViewHolder(view)
    }

    override fun getItemCount(): Int = devices.size

    inner class DeviceViewHolder(view: View) : BindingViewHolder(view) {
        init {
            val binding = binding as CheckableItemBinding
            binding.infoRow.setOnClickListener {
                onDeviceClick(it, binding)
            }
        }

        private fun onDeviceClick(view: View, binding: CheckableItemBinding) {
            // Ignores taps while the holder has no adapter position. The rebind it queues runs
            // after the callback returns.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            val group = devices[absoluteAdapterPosition]
            notifyItemChanged(absoluteAdapterPosition)
            itemSelectInterface.onItemClick(binding.checkBox, absoluteAdapterPosition, group)
        }
    }
}
