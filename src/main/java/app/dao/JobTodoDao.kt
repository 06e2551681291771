package app.dao

import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.JobTodoWithMedia

interface JobTodoDao {
    fun saveAll(items: ArrayList<JobTodo>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByBusinessUuid(uuid: String)

    fun findByJob(jobUuid: String): List<JobTodo>

    /**
     * Accepts a null job uuid.
     */
    fun countByJob(jobUuid: String?): Int

    fun getByBusiness(jobUuid: String): List<JobTodo>

    fun countActiveByJob(jobUuid: String): Int

    /**
     * The two Boolean flags sit on either side of extraText, so a positional call can swap them
     * unnoticed. Named arguments keep them apart.
     */
    fun insertDetailed(
        uuid: String,
        timestamp: Long?,
        text: String,
        number: Int?,
        flag: Boolean,
        extraText: String,
        secondFlag: Boolean,
    )

    /**
     * Six nullable Ints in a row make positional mistakes easy to miss. Passing them by name, for
     * example firstNumber = 1, keeps each value in its slot.
     */
    fun insertFull(
        uuid: String,
        timestamp: Long?,
        text: String,
        firstNumber: Int?,
        secondNumber: Int?,
        thirdNumber: Int?,
        fourthNumber: Int?,
        fifthNumber: Int?,
        sixthNumber: Int?,
        extraText: String,
    )

    fun insert(jobTodo: JobTodo)

    /**
     * Same shape as insertDetailed, except that a non-null Int priority takes the place of
     * extraText.
     */
    fun insertPrioritized(
        uuid: String,
        timestamp: Long?,
        text: String,
        number: Int?,
        flag: Boolean,
        priority: Int,
        secondFlag: Boolean,
    )

    fun getUnsynced(limit: Int): List<JobTodo>

    fun findByUuid(uuid: String): JobTodo?

    fun findByUser(userUuid: String): List<JobTodo>

    /**
     * Ends with a nullable extraNumber, where insertDetailed has extraText and a second flag.
     */
    fun insertMeta(
        uuid: String,
        timestamp: Long?,
        text: String,
        number: Int?,
        flag: Boolean,
        extraNumber: Int?,
    )

    fun findWithMediaByJob(jobUuid: String): List<JobTodoWithMedia>

    fun getByJob(jobUuid: String): List<JobTodo>

    fun getToDoList(jobUuid: String): List<JobTodo>

    fun getByUuid(uuid: String): JobTodo?

    fun insertAll(items: ArrayList<JobTodo>)

    fun insertOrUpdate(jobTodo: JobTodo)

    fun update(jobTodo: JobTodo)
}
