/*
 * Smoothly scrolls the checklist RecyclerView to its last item, index itemCount - 1; for example,
 * 5 items scroll to position 4.
 */
package gmail.com.snapfixapp.activity

internal class ScrollToLastItemTask(private val activity: ViewCheckListActivity) : Runnable {
    override fun run() {
        activity.binding.recyclerView.smoothScrollToPosition(activity.binding.recyclerView.adapter?.itemCount!! - 1)
    }
}
