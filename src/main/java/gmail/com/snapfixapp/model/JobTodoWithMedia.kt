package gmail.com.snapfixapp.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills jobTodoMediaList with JobTodoMedia rows whose uuid_tJobTodo equals jobTodo.uuid.
 */
data class JobTodoWithMedia(
    @Embedded
    val jobTodo: JobTodo,
    @Relation(
        parentColumn = "uuid",
        entityColumn = "uuid_tJobTodo"
    )

     val jobTodoMediaList: List<JobTodoMedia>?


)
