/*
 * Declares storage for Image records: bulk save, clearing, a nullable lookup by chat uuid, four
 * methods that write a single Image, and a list of pending images.
 */
package app.dao

import gmail.com.snapfixapp.model.Image

interface ImageDao {
    fun saveAll(items: ArrayList<Image>)

    fun clearAll()

    fun getByChatUuid(uuid: String): Image?

    fun insert(image: Image)

    fun getPending(): List<Image>

    fun insertImage(image: Image)

    fun save(image: Image)

    fun updateImage(image: Image)
}
