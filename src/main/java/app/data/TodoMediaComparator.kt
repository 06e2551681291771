/*
 * Orders to-do media by fCreatedTs, ascending, so sorting puts the earliest first.
 */
package app.data

import gmail.com.snapfixapp.model.JobTodoMedia

class TodoMediaComparator : Comparator<JobTodoMedia> {
    override fun compare(o1: JobTodoMedia, o2: JobTodoMedia): Int {
        return compareValues(o1.fCreatedTs, o2.fCreatedTs)
    }
}
