/*
 * Pairs a tag name with its total, red, yellow and green counts.
 */
package gmail.com.snapfixapp.model

data class DashboardTagData(
    val totalCount: Int,
    val redCount: Int,
    val yellowCount: Int,
    val greenCount: Int,
    val tagName: String
)
