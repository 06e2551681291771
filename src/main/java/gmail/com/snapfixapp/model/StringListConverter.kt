package gmail.com.snapfixapp.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a string list (a contact's numbers) in one text column as a JSON array.
 */
class StringListConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromMutableList(list: List<String>): String {
        return gson.toJson(list)
    }

    /**
     * A NULL column reads as an empty list.
     */
    @TypeConverter
    fun fromStringList(value: String?): List<String> {
        if (value == null) {
            return arrayListOf()
        }
        return gson.fromJson(value, object : TypeToken<ArrayList<String>>() {}.type)
    }
}
