/*
 * Sends a checklist-completed notification, naming the user's business and the job, only when the
 * progress text is exactly "100%".
 */
package gmail.com.snapfixapp.activity

import app.util.JobNotifier

internal suspend fun checkSendNotificationCoroutine(tempProgress: String, activity: ViewCheckListActivity) {
    var mInstance = activity
    if (tempProgress == "100%") {
        JobNotifier.getInstance()
                .notifyChecklistCompleted(mInstance, mInstance.myUserBusiness.name, mInstance.job)
    }
}
