package gmail.com.snapfixapp.model

import serialization.JsonKey

/**
 * JSON key "blocked" fills deviceStatus; isSelected has no JSON key.
 */
class DeviceData(
    @field:JsonKey("device_id") val deviceId: String,
    @field:JsonKey("device_last_seen_ts") val deviceLastSeenTs: String,
    @field:JsonKey("device_name") var deviceName: String,
    @field:JsonKey("device_type") var deviceType: String,
    @field:JsonKey("blocked") var deviceStatus: Int,
    var isSelected: Boolean
)
