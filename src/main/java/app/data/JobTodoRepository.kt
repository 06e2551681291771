/*
 * Reads and writes job to-do rows and their media through two DAOs of the shared Room database.
 * getJobTodos loads each to-do with its media relation and attaches at most nine media, ordered by
 * creation time. getJobTodo fills a separate property with every media row. saveJobTodo replaces a
 * stored row only with a newer one, and the update methods pass a chosen subset of fields to
 * narrower DAO writes. resetJobTodos and deleteJobTodos clear answers and mark media deleted, but
 * only delete stamps a new modifiedTs and modifier and marks rows NOT_SYNCED.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import app.dao.JobTodoDao
import app.dao.JobTodoMediaDao
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.JobTodoMedia
import gmail.com.snapfixapp.room.AppDataBase

class JobTodoRepository(context: Context) {

    private val todoDao: JobTodoDao
    private val todoMediaDao: JobTodoMediaDao
    private val prefs: SharedPreferences

    init {
        todoDao = AppDataBase.getOrCreate(context).getJobTodoDao()
        todoMediaDao = AppDataBase.getOrCreate(context).getTodoMediaDao()
        prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
    }

    fun getJobTodos(jobUUID: String): List<JobTodo> {
        val list = ArrayList<JobTodo>()
        // Each relation holds one jobTodo and its jobTodoMediaList, which may be null or empty.
        val relations = todoDao.findWithMediaByJob(jobUUID)

        for (rel in relations) {
            // When the media list is null or empty, the to-do is added with jobToDoMedias left as
            // the entity already had it.
            if (!rel.jobTodoMediaList.isNullOrEmpty()) {
                // Media sorted by creation time
                val sorted = rel.jobTodoMediaList!!.sortedWith(TodoMediaComparator())
                // With 12 media, for example, only the 9 with the earliest fCreatedTs are kept.
                rel.jobTodo.jobToDoMedias = ArrayList(sorted.take(9))

                list.add(rel.jobTodo)
            } else {
                list.add(rel.jobTodo)
            }
        }
        return list
    }

    fun getJobTodo(jobUUID: String): JobTodo? {
        val todo = todoDao.findByUuid(jobUUID) ?: return null
        // This fills jobTodoMedia, not the jobToDoMedias used by getJobTodos, with every media row
        // for the to-do, unsorted and without the cap of nine.
        todo.jobTodoMedia = todoMediaDao.findByJob(todo.uuid) as ArrayList<JobTodoMedia>?
        return todo
    }

    fun saveJobTodo(jobTodo: JobTodo) {
        try {
            val existing = todoDao.findByUuid(jobTodo.uuid)
            if (existing != null) {
                // Only overwrite with a newer version
                if (existing.modifiedTs < jobTodo.modifiedTs) {
                    todoDao.insert(jobTodo)
                }
            } else {
                todoDao.insert(jobTodo)
            }
        } catch (e: Exception) {
            // Exceptions are printed and not rethrown, so the caller gets no sign that the save
            // failed.
            e.printStackTrace()
        }
    }

    /**
     * Clears every answer field and marks the to-do and its media SYNC_COMPLETE. modifiedTs and
     * the modifier are left unchanged.
     */
    fun resetJobTodos(jobTodoList: List<JobTodo>) {
        try {
            for (jobTodo in jobTodoList) {
                jobTodo.isDone = false
                jobTodo.radioPassValue = 0
                jobTodo.radioFailValue = 0
                jobTodo.radioFollowUpValue = 0
                jobTodo.radioNaValue = 0
                // yesNoValue and sectionNAValue go to -1, while the other numeric answers go to 0.
                jobTodo.yesNoValue = -1
                jobTodo.starValue = 0
                jobTodo.notesValue = ""
                jobTodo.sectionNAValue = -1
                jobTodo.isNfcScanned = false
                jobTodo.syncStatus = ConstantData.SYNC_COMPLETE

                // Only media already attached in jobToDoMedias are marked deleted. Each media row
                // is written before its parent to-do.
                for (media in jobTodo.jobToDoMedias) {
                    media.isDeleted = true
                    media.syncStatus = ConstantData.SYNC_COMPLETE
                    todoMediaDao.insert(media)
                }
                todoDao.insert(jobTodo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateJobTodoSync(todo: JobTodo) {
        // insertFull writes the radio values, yesNoValue and notesValue along with the sync
        // fields. Star, section, done and NFC values are not passed.
        todoDao.insertFull(
            todo.uuid,
            todo.modifiedTs,
            todo.uuid_tUser_ModifiedBy,
            todo.syncStatus,
            todo.radioPassValue,
            todo.radioFailValue,
            todo.radioFollowUpValue,
            todo.radioNaValue,
            todo.yesNoValue,
            todo.notesValue
        )
    }

    /**
     * There is no try/catch here, so a failing row stops the loop and leaves the earlier rows
     * already written.
     */
    fun updateJobTodoListSync(list: List<JobTodo>) {
        for (todo in list) {
            todoDao.insertFull(
                todo.uuid,
                todo.modifiedTs,
                todo.uuid_tUser_ModifiedBy,
                todo.syncStatus,
                todo.radioPassValue,
                todo.radioFailValue,
                todo.radioFollowUpValue,
                todo.radioNaValue,
                todo.yesNoValue,
                todo.notesValue
            )
        }
    }

    fun updateJobTodoNotes(jobTodo: JobTodo) {
        // Passes the NFC flag, notes and done state with the sync fields.
        todoDao.insertDetailed(
            jobTodo.uuid,
            jobTodo.modifiedTs,
            jobTodo.uuid_tUser_ModifiedBy,
            jobTodo.syncStatus,
            jobTodo.isNfcScanned,
            jobTodo.notesValue,
            jobTodo.isDone
        )
    }

    fun updateJobTodoSection(jobTodo: JobTodo) {
        // Passes the NFC flag and sectionNAValue with the sync fields.
        todoDao.insertMeta(
            jobTodo.uuid,
            jobTodo.modifiedTs,
            jobTodo.uuid_tUser_ModifiedBy,
            jobTodo.syncStatus,
            jobTodo.isNfcScanned,
            jobTodo.sectionNAValue
        )
    }

    fun updateJobTodoStar(jobTodo: JobTodo) {
        // Passes the NFC flag, starValue and done state with the sync fields.
        todoDao.insertPrioritized(
            jobTodo.uuid,
            jobTodo.modifiedTs,
            jobTodo.uuid_tUser_ModifiedBy,
            jobTodo.syncStatus,
            jobTodo.isNfcScanned,
            jobTodo.starValue,
            jobTodo.isDone
        )
    }

    /**
     * Unlike resetJobTodos, this sets sectionNAValue to 1 and marks everything NOT_SYNCED. It also
     * stamps modifiedTs and the modifier on the to-do and each media row.
     */
    fun deleteJobTodos(list: List<JobTodo>) {
        try {
            for (todo in list) {
                todo.isDone = false
                todo.radioPassValue = 0
                todo.radioFailValue = 0
                todo.radioFollowUpValue = 0
                todo.radioNaValue = 0
                todo.yesNoValue = -1
                todo.notesValue = ""
                todo.starValue = 0
                todo.syncStatus = ConstantData.NOT_SYNCED
                todo.isNfcScanned = false
                todo.sectionNAValue = 1
                todo.modifiedTs = System.currentTimeMillis()
                // If UserUUID has not been stored in preferences, getString returns the ""
                // default.
                todo.uuid_tUser_ModifiedBy = prefs.getString("UserUUID", "")

                for (media in todo.jobToDoMedias) {
                    media.isDeleted = true
                    // Each media row reads the clock again, so its modifiedTs can be a few
                    // milliseconds later than the parent's.
                    media.modifiedTs = System.currentTimeMillis()
                    media.uuid_tUser_ModifiedBy = prefs.getString("UserUUID", "")
                    media.syncStatus = ConstantData.NOT_SYNCED

                    todoMediaDao.insert(media)
                }
                todoDao.insert(todo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
