/*
 * Declares storage for TimeCost records and aggregates over them: Double cost sums and Long time
 * totals per job, or per job and user. It also declares counts, lists and nullable lookups by
 * uuid.
 */
package app.dao

import gmail.com.snapfixapp.model.TimeCost

interface TimeCostDao {
    fun saveAll(items: ArrayList<TimeCost>)

    fun clearAll()

    fun updateSyncStatus(uuid: String, sync: Int)

    fun deleteAll()

    fun deleteByBusinessUuid(jobUuid: String)

    fun insert(timeCost: TimeCost)

    /**
     * The sum is a non-null Double, so a job and user with no rows still produce a number.
     */
    fun getTotalCost(jobUuid: String, userUuid: String): Double

    fun getTimeCostsForJob(jobUuid: String): List<TimeCost>

    fun getByUuid(uuid: String): TimeCost?

    fun getTotalTimeMs(jobUuid: String, userUuid: String): Long

    /**
     * Takes just a job uuid, while getTotalTimeMs and sumTimeForJob also take a user uuid.
     */
    fun getTotalTime(jobUuid: String): Long

    fun getCostsForJob(userUuid: String): List<TimeCost>

    fun getUnsynced(limit: Int): List<TimeCost>

    fun countByJob(jobUuid: String): Int

    fun sumCostByJobAndUser(jobUuid: String, userUuid: String): Double

    fun countByUser(userUuid: String): Int

    fun getByJob(jobUuid: String): List<TimeCost>

    fun getByJobUuid(userUuid: String): List<TimeCost>

    /**
     * Same (jobUuid, userUuid) to Double shape as getTotalCost and sumCostByJobAndUser.
     */
    fun sumCostForCurrency(jobUuid: String, userUuid: String): Double

    fun sumTimeForJob(jobUuid: String, userUuid: String): Long

    fun insertAll(items: ArrayList<TimeCost>)

    fun insertOrUpdate(timeCost: TimeCost)
}
