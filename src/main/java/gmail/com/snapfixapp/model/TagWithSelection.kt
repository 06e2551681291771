package gmail.com.snapfixapp.model

import androidx.room.Embedded

/**
 * A tag of a header and whether the task in question carries it.
 */
data class TagWithSelection(
    @Embedded
    val tag: Tag,
    val isSelected: Boolean
)
