/*
 * Bundles a job list with pagination flags and a paginated total; the last two default to false
 * and 0.
 */
package gmail.com.snapfixapp.model

class FeedDataContainer(
    val listJob: ArrayList<Job>,
    val isPagination: Boolean,
    val isNeedToNotifyOnly: Boolean = false,
    val totalTaskInPagination: Int = 0
)
