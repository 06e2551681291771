/*
 * Maps a device record for Gson: deviceStatus is read from the "blocked" key, and isSelected has
 * no @SerializedName, so Gson uses its field name.
 */
package gmail.com.snapfixapp.model

import com.google.gson.annotations.SerializedName

class DeviceData(
    @field:SerializedName("device_id") val deviceId: String,
    @field:SerializedName("device_last_seen_ts") val deviceLastSeenTs: String,
    @field:SerializedName("device_name") var deviceName: String,
    @field:SerializedName("device_type") var deviceType: String,
    @field:SerializedName("blocked") var deviceStatus: Int,
    var isSelected: Boolean
)
