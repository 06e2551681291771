/*
 * Holds a user's notification preferences as Int flags, which Gson reads and writes under the JSON
 * key given in each @SerializedName.
 */
package gmail.com.snapfixapp.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use.
 * A key missing from the JSON then keeps its default. The JSON key, not the property name, decides
 * the match, as with fPriorityJobAssignedToMe.
 */
data class UserNotificationSetting(

    // Default ON
    @SerializedName("fAllNotifications") var fAllNotifications: Int = 1,
    @SerializedName("fJobCreated") var fJobCreated: Int = 1,
    @SerializedName("fJobAssignedToMe") var fJobAssignedToMe: Int = 1,

    // Default OFF
    @SerializedName("fChatCreated") var fChatCreated: Int = 0,
    @SerializedName("fJobReminderActivated") var fJobReminderActivated: Int = 0,
    @SerializedName("fTodoCompleted") var fTodoCompleted: Int = 0,

    @SerializedName("fStatusJobCreatedByMe") var fStatusJobCreatedByMe: Int = 1,
    @SerializedName("fStatusJobAssignedtoMe") var fStatusJobAssignedtoMe: Int = 1,
    @SerializedName("fStatusAllOtherJob") var fStatusAllOtherJob: Int = 0,

    @SerializedName("fPriorityJobCreatedByMe") var fPriorityJobCreatedByMe: Int = 1,
    @SerializedName("fPriorityJobAssignedtoMe") var fPriorityJobAssignedToMe: Int = 1,
    @SerializedName("fPriorityJobAllOther") var fPriorityJobAllOther: Int = 0
)
