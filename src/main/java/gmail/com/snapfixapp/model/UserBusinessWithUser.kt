package gmail.com.snapfixapp.model

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * A group membership with its user's columns, read under the user_ prefix. Columns a query does
 * not select stay null.
 */
data class UserBusinessWithUser(
    @Embedded
    val userBusiness: UserBusiness,
    @ColumnInfo(name = "user_fName")
    val user_fName: String?,
    @ColumnInfo(name = "user_fUsername")
    val user_fUsername: String?,
    @ColumnInfo(name = "user_fMobile")
    val user_fMobile: Long?,
    @ColumnInfo(name = "user_fCountryCode")
    val user_fCountryCode: Int?,
    @ColumnInfo(name = "user_uuid")
    val user_uuid: String?,
    @ColumnInfo(name = "user_fFirstName")
    val user_fFirstName: String?,
    @ColumnInfo(name = "user_fLastName")
    val user_fLastName: String?,
    @ColumnInfo(name = "user_fImage")
    val user_fImage: String?,
    @ColumnInfo(name = "user_fDeleted")
    val user_fDeleted: Boolean?,
    @ColumnInfo(name = "isSelected")
    val isSelected: Boolean?,
    @ColumnInfo(name = "user_staff_username")
    val user_staff_username: String?
)
