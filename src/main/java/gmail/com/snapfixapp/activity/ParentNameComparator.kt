/*
 * Orders parent on-call statuses alphabetically by parent name without regard to case. Lowercasing
 * uses the root locale, so the device language has no effect.
 */
package gmail.com.snapfixapp.activity

import gmail.com.snapfixapp.model.ParentOnCallStatus
import java.util.Locale

internal object ParentNameComparator : (ParentOnCallStatus, ParentOnCallStatus) -> Int {

    override fun invoke(o1: ParentOnCallStatus, o2: ParentOnCallStatus): Int {
        return o1.parentName.lowercase(Locale.ROOT).compareTo(o2.parentName.lowercase(Locale.ROOT))
    }
}
