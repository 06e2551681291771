/*
 * Immutable row of business list fields, with nullable text columns and Int and Long values. As a
 * plain class rather than a data class, two instances compare by identity and have no copy or
 * generated toString.
 */
package gmail.com.snapfixapp.model

class BusinessListViewData(
    val uuid: String,
    val fName: String?,
    val fAddress: String?,
    val fImage: String?,
    val fInActive: Int,
    val fDeleted: Int,
    val uuid_tParent: String?,
    val syleDorValue: Long,
    val parentName: String?,
    val fCreatedTs: Long,
    val fModifiedTs: Long,
    val recent_job_chat_ts: Long,
    val userTypeUUID: String?,
    val perBusinessSettingsAccess: Int,
    val onBoardUUID: String?,
    val perBusCreateNew: Int,
    val maxSyleDorTs: Long,
    val jobUpdateCount: Int,
    val groupMute: Int
)
