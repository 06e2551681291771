/*
 * Holds a contact's id, name, phone numbers and a profiles map, with checks that look up two fixed
 * keys from ContactMimeTypes in that map.
 */
package gmail.com.snapfixapp.model

import androidx.annotation.Keep
import app.util.ContactMimeTypes
import androidx.room.ColumnInfo

@Keep
data class Contact(
    var id: Long = 0,
    @ColumnInfo(name = "display_name")
    var name: String = "",
    @ColumnInfo(name = "phone")
    var numbers: List<String> = arrayListOf(),
    @ColumnInfo(name = "profiles")
    var profiles: MutableMap<String, String> = LinkedHashMap()
) {
    fun hasMail(): Boolean {
        return profiles.containsKey(ContactMimeTypes.emailEntry.first)
    }

    /**
     * Looks only at the profiles map, so a non-empty numbers list alone still gives false.
     */
    fun hasNumber(): Boolean {
        return profiles.containsKey(ContactMimeTypes.phoneEntry.first)
    }
}
