/*
 * Declares reads of JobViewData through caller-built SupportSQLiteQuery objects: three counts
 * returning Int, a list, and a nullable single view. The SQL and its arguments travel inside the
 * query object, so the filter and paging rules belong to whoever builds it.
 */
package app.dao

import gmail.com.snapfixapp.model.JobViewData

interface JobViewDataDao {
    fun countAllViews(request: androidx.sqlite.db.SupportSQLiteQuery): Int

    fun countFilteredViews(request: androidx.sqlite.db.SupportSQLiteQuery): Int

    fun listViews(request: androidx.sqlite.db.SupportSQLiteQuery): List<JobViewData>

    fun findView(request: androidx.sqlite.db.SupportSQLiteQuery): JobViewData?

    fun countViewsForPage(request: androidx.sqlite.db.SupportSQLiteQuery): Int
}
