package gmail.com.snapfixapp.model

// Data class for user
data class DashboardUserData(
    val totalCount: Int,
    val redCount: Int,
    val yellowCount: Int,
    val greenCount: Int,
    val fFirstName: String?,
    val fLastName: String?,
    val fImage: String?
)
