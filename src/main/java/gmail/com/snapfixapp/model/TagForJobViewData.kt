package gmail.com.snapfixapp.model

import androidx.room.ColumnInfo

/**
 * A tag on a task, as the task view shows it: its name and its header.
 */
data class TagForJobViewData(
    @ColumnInfo(name = "tagName")
    val tagName: String?,
    @ColumnInfo(name = "uuidTagHeader")
    val uuidTagHeader: String?
)
