package gmail.com.snapfixapp.model

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a string map (a contact's profiles by MIME type) in one text column as a JSON object.
 */
class StringMapConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromMutableMap(map: Map<String, String>): String {
        return gson.toJson(map)
    }

    /**
     * A NULL column reads as an empty map; the order of the stored keys is kept.
     */
    @TypeConverter
    fun fromStringMap(value: String?): MutableMap<String, String> {
        if (value == null) {
            return LinkedHashMap()
        }
        return gson.fromJson(value, object : TypeToken<LinkedHashMap<String, String>>() {}.type)
    }
}
