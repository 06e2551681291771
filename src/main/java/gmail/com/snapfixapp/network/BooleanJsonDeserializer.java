/*
 * Turns a loosely typed JSON value into a Boolean for Gson. It accepts true booleans, the number
 * 1, and the strings "true", "1" or "yes", and it returns false for any other value instead of
 * throwing.
 */
package gmail.com.snapfixapp.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class BooleanJsonDeserializer implements JsonDeserializer<Boolean> {
    private final Set<String> truthyStrings = new HashSet<>(Arrays.asList("true", "1", "yes"));

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
            if (jsonPrimitive.isBoolean()) {
                return jsonPrimitive.getAsBoolean();
            } else if (jsonPrimitive.isNumber()) {
                // intValue truncates, so 1.9 counts as true, while 2 and 0 count as false.
                return jsonPrimitive.getAsNumber().intValue() == 1;
            } else if (jsonPrimitive.isString()) {
                // The match ignores case, so "YES" and "True" count as true, but "1.0" or "y"
                // count as false.
                return truthyStrings.contains(jsonPrimitive.getAsString().toLowerCase());
            } else {
                return false;
            }
        } catch (Exception e) {
            // Arrays and objects make getAsJsonPrimitive throw, so they land here and become
            // false.
            return false; // fail-safe
        }
    }
}
