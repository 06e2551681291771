/*
 * Reads tags for showing on a job: the tags already on the job, and a header's tags each marked
 * with whether the job has it, optionally merged with the ticks currently shown on screen.
 */
package app.data

import app.dao.TagDao
import gmail.com.snapfixapp.model.Tag
import gmail.com.snapfixapp.room.AppDataBase

class TagRepository {
    private val tagDao: TagDao = AppDataBase.getInstance().tagDao()

    fun getJobTags(jobUUID: String): List<Tag> {
        val jobTags = ArrayList<Tag>()
        // Builds new Tag objects holding only the tag name and header uuid from each view row; all
        // other Tag fields keep their defaults.
        val tagData = tagDao.findForJobView(jobUUID)
        tagData.forEach { dupTag ->
            val tag = Tag()
            tag.name = dupTag.tagName
            tag.uuid_tTagHeader = dupTag.uuidTagHeader
            jobTags.add(tag)
        }
        return jobTags
    }

    fun getHeaderTags(headerUUID: String, jobUUID: String): List<Tag> {
        val tagList = ArrayList<Tag>()
        val tagWithSelectionList = tagDao.findWithSelection(headerUUID, jobUUID)
        tagWithSelectionList.forEach { tagWithSelection ->
            tagWithSelection.tag.isSelected = tagWithSelection.isSelected
            tagList.add(tagWithSelection.tag)
        }
        return tagList
    }

    /**
     * The header's tags read again, keeping the ticks of shownTags and the shown tags not stored
     * yet, which a tag dialog stores only on Done.
     */
    fun getHeaderTags(headerUUID: String, jobUUID: String, shownTags: List<Tag>?): List<Tag> {
        // The stored tags are copied into a new list so that unsaved shown tags can be appended.
        val tagList = ArrayList(getHeaderTags(headerUUID, jobUUID))
        shownTags?.forEach { shownTag ->
            val stored = tagList.find { it.uuid == shownTag.uuid }
            if (stored != null) {
                stored.isSelected = shownTag.isSelected
            } else if (tagDao.getByUuid(shownTag.uuid) == null) {
                tagList.add(shownTag)
            }
        }
        return tagList
    }
}
