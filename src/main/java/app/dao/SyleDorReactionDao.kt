/*
 * Declares storage for SyleDorReaction records, plus a helper that chooses between update and
 * insert. The helper reads the reaction's chat uuid and user uuid and counts matching rows through
 * countByJobAndUser. It then calls update when the count is positive and insert otherwise.
 */
package app.dao

import gmail.com.snapfixapp.model.SyleDorReaction

interface SyleDorReactionDao {
    fun saveAll(items: ArrayList<SyleDorReaction>)

    fun clearAll()

    /**
     * The first argument is a chat uuid, matching the reaction's uuid_tSyleDor field.
     */
    fun getByChatAndUser(syleDorUuid: String, userUuid: String): SyleDorReaction?

    fun insert(reaction: SyleDorReaction)

    fun update(reaction: SyleDorReaction)

    fun delete(reaction: SyleDorReaction)

    /**
     * Called by the upserter below with the chat uuid and user uuid taken from the reaction being
     * saved.
     */
    fun countByJobAndUser(syleDorUuid: String, userUuid: String): Int

    fun getReactionsForSyleDor(jobUuid: String): List<SyleDorReaction>

    /**
     * A singleton nested in the interface's namespace, not a member that implementations inherit,
     * so callers reach it as SyleDorReactionDao.SyleDorReactionUpserter.
     */
    object SyleDorReactionUpserter {
        // Makes upsert a static method for Java callers, so they need not go through the object's
        // INSTANCE.
        @JvmStatic
        fun upsert(dao: SyleDorReactionDao, syleDorReaction: SyleDorReaction) {
            val syleDorUuid = syleDorReaction.uuid_tSyleDor
            val userUuid = syleDorReaction.uuid_tUser
            // A count of 0 sends the reaction to insert. A count of 1 or 2 both send it to update,
            // since the test is just whether the count is positive.
            val exists = dao.countByJobAndUser(syleDorUuid, userUuid)
            if (exists > 0) {
                dao.update(syleDorReaction)
            } else {
                dao.insert(syleDorReaction)
            }
        }
    }

    fun insertAll(items: ArrayList<SyleDorReaction>)

    /**
     * The upserter does not call this method. It composes countByJobAndUser with update or insert
     * instead.
     */
    fun insertOrUpdate(reaction: SyleDorReaction)
}
