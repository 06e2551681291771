/*
 * Orders jobs by anyModifiedTs ascending, so the oldest-modified jobs come first.
 */
package app.data

import gmail.com.snapfixapp.model.Job

internal object ModifiedTsComparator : Comparator<Job> {
    override fun compare(lhs: Job, rhs: Job): Int {
        return lhs.anyModifiedTs.compareTo(rhs.anyModifiedTs)
    }
}
