/*
 * Runnable that hides the activity's progress view using GONE, so it takes no layout space.
 */
package gmail.com.snapfixapp.activity

import android.view.View

internal class HideProgressTask(private val activity: ViewCheckListActivity) : Runnable {
    override fun run() {
        activity.binding.progressView.setVisibility(View.GONE)
    }
}
