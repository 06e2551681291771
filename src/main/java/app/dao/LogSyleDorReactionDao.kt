package app.dao

import gmail.com.snapfixapp.model.LogSyleDorReaction

interface LogSyleDorReactionDao {
    fun saveAll(items: ArrayList<LogSyleDorReaction>)

    fun getRecent(limit: Int): List<LogSyleDorReaction>

    fun updateSync(uuid: String, sync: Int)

    fun insert(reaction: LogSyleDorReaction)

    /**
     * Deletes by passing the reaction object rather than a uuid.
     */
    fun deleteReaction(reaction: LogSyleDorReaction)
}
