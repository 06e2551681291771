/*
 * Reads chat items from the SyleDorDao of the existing AppDataBase instance. It also uses a
 * StatusRepository to turn status names into UUIDs for the count queries. The three list methods
 * post-process their query results the same way. First they collapse runs of type 19 and 61 items
 * that share a text prefix before ",,". Then they move the first type 6 item to the front. The
 * remaining methods each run one query and reduce it to a Boolean, a single item or a prefix
 * string.
 */
package app.data

import android.content.Context
import app.dao.SyleDorDao
import gmail.com.snapfixapp.model.SyleDor
import gmail.com.snapfixapp.room.AppDataBase

class SyleDorRepository(context: Context) {

    private val chatDao: SyleDorDao
    private val statusHelper: StatusRepository

    init {
        val db = AppDataBase.getInstance()
        chatDao = db.getSyleDorDao()
        statusHelper = StatusRepository(context)
    }

    /**
     * When several items share a uuid_tJob, the last one in query order wins. A null fText throws
     * a NullPointerException from the !!.
     */
    fun getJobTextMap(businessUUID: String): HashMap<String, String> {
        val list = chatDao.searchByJob(businessUUID)
        val map = HashMap<String, String>()
        for (item in list) {
            map[item.uuid_tJob] = item.fText!!
        }
        return map
    }

    fun getFilteredJobChats(jobUUID: String): List<SyleDor> {
        // This fixed set of chat item type codes is passed straight to the query as the allowed
        // values.
        val statuses = arrayListOf("1", "2", "3", "5", "6", "14", "15", "19", "31", "32", "36", "37", "42", "43", "44", "61", "66", "67", "68", "69", "70", "500", "1658", "1659")
        val rawList = chatDao.findByJobAndUuids(jobUUID, statuses)

        val filtered = ArrayList<SyleDor>()
        // lastTodoSeries is set only by type 19 or 61 items containing ",," and is never reset by
        // other types. For example, 19 "A,,x", then 5, then 61 "A,,y", then 19 "B,,z" keeps the
        // first, second and fourth items.
        var lastTodoSeries = ""

        // For types 19 and 61, keep only one item per run of the same text prefix before ",,"
        for (item in rawList) {
            if (item.uuid_tChatItemType == "19" || item.uuid_tChatItemType == "61") {
                if (item.text.contains(",,")) {
                    val series = item.text.split(",,")[0]
                    if (lastTodoSeries != series) {
                        filtered.add(item)
                        lastTodoSeries = series
                    }
                } else {
                    // A type 19 or 61 item without ",," is always kept and leaves lastTodoSeries
                    // unchanged.
                    filtered.add(item)
                }
            } else {
                filtered.add(item)
            }
        }

        // Move the first item of type 6 to the top
        if (filtered.isNotEmpty() && filtered[0].uuid_tChatItemType != "6") {
            var createJob: SyleDor? = null
            for (chat in filtered) {
                if (chat.uuid_tChatItemType == "6") {
                    createJob = chat
                    break
                }
            }
            if (createJob != null) {
                filtered.remove(createJob)
                filtered.add(0, createJob)
            }
        }

        return filtered
    }

    /**
     * Same collapse and reorder as getFilteredJobChats, applied to findPendingByUser without a
     * type filter.
     */
    fun getJobChats(jobUUID: String): List<SyleDor> {
        val rawList = chatDao.findPendingByUser(jobUUID)

        val filtered = ArrayList<SyleDor>()
        var lastTodoSeries = ""

        // For types 19 and 61, keep only one item per run of the same text prefix before ",,"
        for (item in rawList) {
            if (item.uuid_tChatItemType == "19" || item.uuid_tChatItemType == "61") {
                if (item.text.contains(",,")) {
                    val series = item.text.split(",,")[0]
                    if (lastTodoSeries != series) {
                        filtered.add(item)
                        lastTodoSeries = series
                    }
                } else {
                    filtered.add(item)
                }
            } else {
                filtered.add(item)
            }
        }

        // Move the first item of type 6 to the top
        if (filtered.isNotEmpty() && filtered[0].uuid_tChatItemType != "6") {
            var createJob: SyleDor? = null
            for (chat in filtered) {
                if (chat.uuid_tChatItemType == "6") {
                    createJob = chat
                    break
                }
            }
            if (createJob != null) {
                filtered.remove(createJob)
                filtered.add(0, createJob)
            }
        }

        return filtered
    }

    /**
     * Same collapse and reorder, applied to all rows from findByUser.
     */
    fun getSyleDorHistory(jobUUID: String): List<SyleDor> {
        val rawList = chatDao.findByUser(jobUUID)

        val filtered = ArrayList<SyleDor>()
        var lastTodoSeries = ""

        // For types 19 and 61, keep only one item per run of the same text prefix before ",,"
        for (item in rawList) {
            if (item.uuid_tChatItemType == "19" || item.uuid_tChatItemType == "61") {
                if (item.text.contains(",,")) {
                    val series = item.text.split(",,")[0]
                    if (lastTodoSeries != series) {
                        filtered.add(item)
                        lastTodoSeries = series
                    }
                } else {
                    filtered.add(item)
                }
            } else {
                filtered.add(item)
            }
        }

        // Move the first item of type 6 to the top
        if (filtered.isNotEmpty() && filtered[0].uuid_tChatItemType != "6") {
            var createJob: SyleDor? = null
            for (chat in filtered) {
                if (chat.uuid_tChatItemType == "6") {
                    createJob = chat
                    break
                }
            }
            if (createJob != null) {
                filtered.remove(createJob)
                filtered.add(0, createJob)
            }
        }

        return filtered
    }

    fun hasSignOffChat(jobUUID: String): Boolean {
        // Chat item of type 33 or 34 for this job
        val statusTypes = listOf(33, 34)

        val item = chatDao.findByJobAndIds(jobUUID, statusTypes)

        // The query may return a type 33 or 34 item, but only a type "33" result gives true. A 34
        // result or no row gives false.
        return item != null && item.uuid_tChatItemType.equals("33")
    }

    fun findLatestStatusChat(jobUUID: String?): SyleDor? {
        var signOffChat: SyleDor? = null
        try {
            // If this item's createdTs is 500 and the latest item's is 500 or later, null is
            // returned. If the latest is 400, this item is returned.
            signOffChat = chatDao.findAtPositionInJob(42, jobUUID)
            val latestBusinessChat = chatDao.findLatestByBusiness(jobUUID)

            // When either lookup returns null, the first lookup's result is returned unchanged.
            if (signOffChat != null && latestBusinessChat != null) {
                if (latestBusinessChat.createdTs >= signOffChat.createdTs) {
                    return null
                }
            }
        } catch (e: Exception) {
            // If the second query throws, the item already found by the first is still returned.
            e.printStackTrace()
        }
        return signOffChat
    }

    fun getLatestChatPrefix(jobUUID: String): String {
        val types = listOf(19, 61)
        val item = chatDao.findByUserAndIds(jobUUID, types)

        // For the text "A,,B" this returns "A". It returns "" when no item is found or the text
        // has no ",,".
        return if (item != null && item.text.contains(",,")) {
            item.text.split(",,")[0]
        } else {
            ""
        }
    }

    fun hasGreenStatus(jobUUID: String, businessUUID: String): Boolean {
        val greenUuid = statusHelper.getStatusUuid("Green", businessUUID)
        // The status UUID is looked up by name for the business. One matching chat row is enough
        // to return true.
        return chatDao.countByJobAndUser(jobUUID, greenUuid) > 0
    }

    fun hasAmberStatus(jobUUID: String, businessUUID: String): Boolean {
        val amberUuid = statusHelper.getStatusUuid("Amber", businessUUID)
        return chatDao.countByJobAndUser(jobUUID, amberUuid) > 0
    }
}
