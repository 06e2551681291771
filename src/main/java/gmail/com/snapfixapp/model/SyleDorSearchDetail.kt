/*
 * Pairs a non-null uuid_tJob with an fText that may be null.
 */
package gmail.com.snapfixapp.model

data class SyleDorSearchDetail  (
    val uuid_tJob: String,
    val fText: String?,
)
