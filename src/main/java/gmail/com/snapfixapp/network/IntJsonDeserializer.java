/*
 * Turns a JSON value into an Integer for Gson, treating true as 1 and false as 0. Any value that
 * cannot be read as a number becomes 0 instead of throwing.
 */
package gmail.com.snapfixapp.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class IntJsonDeserializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
            if (jsonPrimitive.isBoolean()) {
                return jsonPrimitive.getAsBoolean() ? 1 : 0; // Treat true as 1 and false as 0
            }
            // Numbers truncate, so 7.9 becomes 7. A string such as "12" parses to 12, while "1.5"
            // throws and falls back to 0.
            return json.getAsInt();
        } catch (Exception e) {
            // Because of this fallback, a bad value and a real 0 look the same to callers.
            return 0; // Default fallback value
        }
    }
}
