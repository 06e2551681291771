/*
 * Declares storage for LogSyleDorReaction records: bulk save, unsynced reads by limit, a sync flag
 * update by uuid, and insert or delete of a whole reaction object.
 */
package app.dao

import gmail.com.snapfixapp.model.LogSyleDorReaction

interface LogSyleDorReactionDao {
    fun saveAll(items: ArrayList<LogSyleDorReaction>)

    fun getUnsynced(limit: Int): List<LogSyleDorReaction>

    fun updateSyncStatus(uuid: String, sync: Int)

    fun insert(reaction: LogSyleDorReaction)

    fun delete(reaction: LogSyleDorReaction)
}
