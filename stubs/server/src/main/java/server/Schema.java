// Stand-in for the app's own REST server: learns the JSON shapes the app parses by reading the
// app's model sources (field types and their JSON-name annotations), so that every row it sends
// has the value types Gson accepts there (true/false for a plain boolean field, numbers for int
// and long fields...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

final class Schema {
    enum Kind { STRICT_BOOL, LENIENT_BOOL, INT, DOUBLE, STRING, OTHER }

    /** The annotation names the models use for Gson's SerializedName. */
    private static final Set<String> NAME_ANNOTATIONS = Set.of("c_2", "SerializedName", "JsonField", "JsonName", "JsonKey");
    /** The annotation names the models use for Gson's JsonAdapter. */
    private static final Set<String> ADAPTER_ANNOTATIONS = Set.of("b_2", "JsonAdapter", "JsonDeserializerOf", "JsonDeserialize");

    private static final String ANNOS = "((?:@[\\w.:]+\\s*(?:\\((?:[^()\"]|\"[^\"]*\")*\\))?\\s*)+)";
    private static final Pattern JAVA_FIELD = Pattern.compile(ANNOS
            + "((?:(?:public|private|protected|static|final|transient|volatile)\\s+)*)"
            + "([\\w.]+(?:\\s*<[^;=(){}]*>)?(?:\\[\\])?)\\s+(\\w+)\\s*(?:=[^;]*)?;");
    private static final Pattern JAVA_PLAIN_FIELD = Pattern.compile("(?m)^\\s*((?:(?:public|private|protected|final|transient|volatile)\\s+)+)"
            + "([\\w.]+(?:\\s*<[^;=(){}]*>)?(?:\\[\\])?)\\s+(\\w+)\\s*(?:=[^;]*)?;");
    private static final Pattern KOTLIN_FIELD = Pattern.compile(ANNOS
            + "(?:(?:private|public|internal|override|lateinit|open)\\s+)*(?:val|var)\\s+(\\w+)\\s*:\\s*([\\w.]+(?:<[^>]*>)?)");
    private static final Pattern ANNO = Pattern.compile("@([\\w.:]+)\\s*(?:\\(((?:[^()\"]|\"[^\"]*\")*)\\))?");
    private static final Pattern QUOTED = Pattern.compile("\"([^\"]*)\"");
    private static final Pattern EXTENDS = Pattern.compile("class\\s+(\\w+)[^{]*?\\bextends\\s+(\\w+)");
    private static final Pattern LIST_OF = Pattern.compile("(?:ArrayList|List|MutableList)\\s*<\\s*(\\w+)\\s*>");

    /** class simple name -> JSON key -> kind */
    private final Map<String, Map<String, Kind>> classes = new HashMap<>();
    /** class simple name -> JSON key -> element (or field) class simple name */
    private final Map<String, Map<String, String>> refs = new HashMap<>();
    private final Map<String, String> parents = new HashMap<>();

    static Schema load(Path modelDir) {
        Schema schema = new Schema();
        if (modelDir == null || !Files.isDirectory(modelDir)) {
            System.out.println("[schema] model sources not found; rows are sent as stored");
            return schema;
        }
        try (Stream<Path> files = Files.walk(modelDir)) {
            files.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).forEach(schema::read);
        } catch (IOException e) {
            System.out.println("[schema] " + e);
        }
        System.out.println("[schema] " + schema.classes.size() + " model classes read from " + modelDir);
        return schema;
    }

    private void read(Path file) {
        String name = file.getFileName().toString().replaceAll("\\.(java|kt)$", "");
        String text;
        try {
            text = stripComments(Files.readString(file, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        Map<String, Kind> kinds = new LinkedHashMap<>();
        Map<String, String> fieldRefs = new LinkedHashMap<>();
        Matcher ext = EXTENDS.matcher(text);
        if (ext.find() && ext.group(1).equals(name)) parents.put(name, ext.group(2));
        if (file.toString().endsWith(".java")) {
            Matcher plain = JAVA_PLAIN_FIELD.matcher(text);
            while (plain.find()) {
                if (plain.group(1).contains("static")) continue;
                add(kinds, fieldRefs, plain.group(3), plain.group(2), false, false);
            }
            Matcher m = JAVA_FIELD.matcher(text);
            while (m.find()) {
                if (m.group(2).contains("static")) continue;
                annotated(kinds, fieldRefs, m.group(1), m.group(3), m.group(4));
            }
        } else {
            Matcher m = KOTLIN_FIELD.matcher(text);
            while (m.find()) annotated(kinds, fieldRefs, m.group(1), m.group(3), m.group(2));
        }
        classes.put(name, kinds);
        refs.put(name, fieldRefs);
    }

    private void annotated(Map<String, Kind> kinds, Map<String, String> fieldRefs, String annos, String type, String field) {
        String key = null;
        boolean lenientBool = false;
        boolean lenientInt = false;
        Matcher a = ANNO.matcher(annos);
        while (a.find()) {
            String simple = a.group(1).replaceAll(".*[.:]", "");
            String args = a.group(2) == null ? "" : a.group(2);
            if (NAME_ANNOTATIONS.contains(simple)) {
                Matcher v = Pattern.compile("value\\s*=\\s*\"([^\"]*)\"").matcher(args);
                if (v.find()) key = v.group(1);
                else {
                    Matcher q = QUOTED.matcher(args);
                    if (q.find()) key = q.group(1);
                }
            } else if (ADAPTER_ANNOTATIONS.contains(simple)) {
                if (args.contains("BooleanJsonDeserializer")) lenientBool = true;
                if (args.contains("IntJsonDeserializer")) lenientInt = true;
            }
        }
        if (key == null) {
            if (!lenientBool && !lenientInt) return; // Room-only annotation: the plain pass has it
            key = field;
        }
        kinds.remove(field);
        fieldRefs.remove(field);
        add(kinds, fieldRefs, key, type, lenientBool, lenientInt);
    }

    private static void add(Map<String, Kind> kinds, Map<String, String> fieldRefs, String key, String type, boolean lenientBool, boolean lenientInt) {
        String t = type.replace("?", "").trim();
        Kind kind;
        switch (t) {
            case "boolean": case "Boolean":
                kind = lenientBool ? Kind.LENIENT_BOOL : Kind.STRICT_BOOL;
                break;
            case "int": case "Integer": case "Int": case "long": case "Long": case "short": case "Short": case "byte": case "Byte":
                kind = lenientInt ? Kind.OTHER : Kind.INT;
                break;
            case "double": case "Double": case "float": case "Float":
                kind = Kind.DOUBLE;
                break;
            case "String":
                kind = Kind.STRING;
                break;
            default:
                kind = Kind.OTHER;
                Matcher list = LIST_OF.matcher(t);
                fieldRefs.put(key, list.find() ? list.group(1) : t.replaceAll("<.*", ""));
        }
        kinds.put(key, kind);
    }

    private static String stripComments(String text) {
        text = text.replaceAll("(?s)/\\*.*?\\*/", " ");
        StringBuilder out = new StringBuilder(text.length());
        for (String line : text.split("\n", -1)) {
            boolean inString = false;
            int cut = line.length();
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                if (c == '"' && (i == 0 || line.charAt(i - 1) != '\\')) inString = !inString;
                if (!inString && c == '/' && i + 1 < line.length() && line.charAt(i + 1) == '/') {
                    cut = i;
                    break;
                }
            }
            out.append(line, 0, cut).append('\n');
        }
        return out.toString();
    }

    boolean knows(String className) {
        return classes.containsKey(className);
    }

    /** The element class of a list field (e.g. AllTableData's "tPri_Job" gives Job). */
    String refOf(String className, String key) {
        for (String c = className; c != null; c = parents.get(c)) {
            Map<String, String> r = refs.get(c);
            if (r != null && r.containsKey(key)) return r.get(key);
        }
        return null;
    }

    private Kind kindOf(String className, String key) {
        for (String c = className; c != null; c = parents.get(c)) {
            Map<String, Kind> k = classes.get(c);
            if (k != null && k.containsKey(key)) return k.get(key);
        }
        return null;
    }

    /** A copy of the value shaped for the model class (nested objects and lists too). */
    JsonElement shape(String className, JsonElement value) {
        if (className == null || value == null || !knows(className)) return value == null ? null : value.deepCopy();
        if (value.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : value.getAsJsonArray()) out.add(shape(className, e));
            return out;
        }
        if (!value.isJsonObject()) return value.deepCopy();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
            Kind kind = kindOf(className, e.getKey());
            JsonElement v = e.getValue();
            if (kind == null || v.isJsonNull()) {
                out.add(e.getKey(), v.deepCopy());
                continue;
            }
            JsonElement shaped = coerce(kind, v);
            if (kind == Kind.OTHER && (v.isJsonObject() || v.isJsonArray())) {
                shaped = shape(refOf(className, e.getKey()), v);
            }
            if (shaped != null) out.add(e.getKey(), shaped);
        }
        return out;
    }

    private static JsonElement coerce(Kind kind, JsonElement v) {
        switch (kind) {
            case STRICT_BOOL:
                return new JsonPrimitive(truthy(v));
            case LENIENT_BOOL:
                return v.isJsonPrimitive() ? v.deepCopy() : new JsonPrimitive(false);
            case INT:
            case DOUBLE: {
                if (!v.isJsonPrimitive()) return null;
                JsonPrimitive p = v.getAsJsonPrimitive();
                if (p.isBoolean()) return new JsonPrimitive(p.getAsBoolean() ? 1 : 0);
                try {
                    BigDecimal n = new BigDecimal(p.getAsString().trim());
                    if (kind == Kind.INT) return new JsonPrimitive(n.longValue());
                    return new JsonPrimitive(n);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            case STRING:
                return v.isJsonPrimitive() ? v.deepCopy() : new JsonPrimitive(v.toString());
            default:
                return v.deepCopy();
        }
    }

    static boolean truthy(JsonElement v) {
        if (v == null || !v.isJsonPrimitive()) return false;
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return p.getAsDouble() != 0;
        String s = p.getAsString().trim().toLowerCase();
        return s.equals("1") || s.equals("true") || s.equals("yes");
    }
}
