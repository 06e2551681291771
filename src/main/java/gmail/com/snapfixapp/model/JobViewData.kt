/*
 * Holds one immutable row that combines job fields with business, user-name and color columns.
 * Only uuid, the Long timestamps and the Int fields, totalCount among them, are non-null.
 */
package gmail.com.snapfixapp.model

data class JobViewData(
    val uuid: String,
    val uuid_tBusiness: String?,
    val fLargeTextTitle: String?,
    val fCreatedTs: Long,
    val fImage: String?,
    val fTitle: String?,
    val updatedUserName: String?,
    val fLocked: Int,
    val fFlag: Int,
    val fEnableTaskReminder: Int,
    val businessImage: String?,
    val businessName: String?,
    val fSyleDorModifiedTs: Long,
    val color: String?,
    val fArchived: Int,
    val fDataChanged: Int,
    val firstName: String?,
    val lastName: String?,
    val name: String?,
    val totalCount: Int
)
