package app.dao

import gmail.com.snapfixapp.model.TimeCost

interface TimeCostDao {
    fun saveAll(items: ArrayList<TimeCost>)

    fun clearAll()

    fun updateSync(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByJob(jobUuid: String)

    fun insert(timeCost: TimeCost)

    /**
     * Hours and cost are summed as Double and minutes as Long, so pick the variant whose unit and
     * type are needed.
     */
    fun sumHoursByJobAndUser(jobUuid: String, userUuid: String): Double

    fun findByJob(jobUuid: String): List<TimeCost>

    fun findByUuid(uuid: String): TimeCost?

    fun sumMinutesByJobAndUser(jobUuid: String, userUuid: String): Long

    fun sumMinutesByJob(jobUuid: String): Long

    fun findByUser(userUuid: String): List<TimeCost>

    fun getRecent(limit: Int): List<TimeCost>

    fun countByJob(jobUuid: String): Int

    fun sumCostByJobAndUser(jobUuid: String, userUuid: String): Double

    fun countByUser(userUuid: String): Int
}
