/*
 * Makes Gson read and write a List<String> whether the JSON holds a single value or an array. It
 * is the registered adapter for that type, so its two methods form a pair: a single-element list
 * is written as a bare value and read back as a one-element list.
 */
package gmail.com.snapfixapp.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyJsonAdapter implements JsonSerializer<List<String>>, JsonDeserializer<List<String>> {

    @Override
    public List<String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<String> stringList;
        if (json.isJsonArray()) {
            stringList = context.deserialize(json, typeOfT);
        } else {
            stringList = new ArrayList<>();
            String str = context.deserialize(json, String.class);
            stringList.add(str);
        }
        return stringList;
    }

    @Override
    public JsonElement serialize(List<String> src, Type typeOfSrc, JsonSerializationContext context) {
        // A single-element list is written as a scalar, so ["a"] becomes "a", while ["a","b"] and
        // an empty list stay JSON arrays.
        if (src.size() == 1) {
            return context.serialize(src.get(0));
        }
        return context.serialize(src);
    }
}
