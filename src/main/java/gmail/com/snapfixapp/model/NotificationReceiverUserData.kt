/*
 * Pairs a user UUID, which may be null, with an Int notification mute value.
 */
package gmail.com.snapfixapp.model

data class NotificationReceiverUserData(
    val userUUID: String?, val notificationMute: Int
)
