package app.dao

import gmail.com.snapfixapp.model.Image

interface ImageDao {
    fun saveAll(items: ArrayList<Image>)

    fun clearAll()

    /**
     * Returns null when no image has this uuid.
     */
    fun findByUuid(uuid: String): Image?

    fun insert(image: Image)

    fun listAll(): List<Image>
}
