package app.dao

import gmail.com.snapfixapp.model.JobViewData

/**
 * Every query takes the same request type. findView returns null when nothing matches.
 */
interface JobViewDataDao {
    fun countAllViews(request: w1.a_2): Int

    fun countFilteredViews(request: w1.a_2): Int

    fun listViews(request: w1.a_2): List<JobViewData>

    fun findView(request: w1.a_2): JobViewData?

    fun countViewsForPage(request: w1.a_2): Int
}
