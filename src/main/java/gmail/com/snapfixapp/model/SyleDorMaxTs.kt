/*
 * Pairs a nullable jobUuid with a Long maxTs; neither has a default.
 */
package gmail.com.snapfixapp.model

data class SyleDorMaxTs(
    val jobUuid: String?,
    val maxTs: Long
)
