package gmail.com.snapfixapp.activity

import app.callback.DeleteCheckListCallback
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.room.AppDataBase

class EditChecklistActivity {
    inner class DeleteTodosCallback : DeleteCheckListCallback {
        override fun onDeleteConfirmed(confirmed: Boolean) {
            todoList.forEach {
                it.syncStatus = 1
                it.deleted = true
                it.modifiedTs = System.currentTimeMillis()
                it.uuid_tUser_ModifiedBy = myPref.getString("UserUUID", "")
                // update status code used for a deleted todo
                it.updateStatus = 4
                saveTodoFor(it)
            }
            if (!isFromSchedule) {
                val todoDao = AppDataBase.getOrCreate(context).jobTodoDao
                todoDao.saveAll(todoList)

                val list = jobTodoRepository.getJobTodos(job.uuid)
                todoList = list as ArrayList<JobTodo>
            } else {
                todoList.clear()
            }
            addButtonEnabled = false
            todoAdapter?.clear()
            binding.actionButton.performClick()
            refreshChecklistFor()
            startDataSync()
            anyChangeMade = true
        }
    }
}
