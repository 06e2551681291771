// Stand-in for the app's own REST server: everything it keeps. Tables of rows by uuid, in memory,
// written to a JSON file after each change when one is given (-Ddata=FILE). Tables named like the
// app's (tPri_Job, tPri_SyleDor...) hold what the app saves and reads back; tables named x_* hold
// the server's own records (passwords, codes, tokens, devices, files...).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class Store {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Map<String, LinkedHashMap<String, JsonObject>> tables = new LinkedHashMap<>();
    private final Path file;
    private long lastTs;

    Store(Path file) {
        this.file = file;
        if (file != null && Files.exists(file)) {
            try {
                JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> t : root.entrySet()) {
                    LinkedHashMap<String, JsonObject> rows = table(t.getKey());
                    for (Map.Entry<String, JsonElement> r : t.getValue().getAsJsonObject().entrySet()) {
                        rows.put(r.getKey(), r.getValue().getAsJsonObject());
                    }
                }
                System.out.println("[store] loaded " + file);
            } catch (IOException | RuntimeException e) {
                System.out.println("[store] could not read " + file + ": " + e);
            }
        }
    }

    static String newUuid() {
        return UUID.randomUUID().toString();
    }

    /** A server time in ms that never repeats and never goes back. */
    synchronized long now() {
        long t = System.currentTimeMillis();
        lastTs = Math.max(t, lastTs + 1);
        return lastTs;
    }

    private LinkedHashMap<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    synchronized JsonObject get(String table, String uuid) {
        if (uuid == null) return null;
        return table(table).get(uuid);
    }

    /** Inserts or replaces the row under its "uuid". */
    synchronized JsonObject put(String table, JsonObject row) {
        table(table).put(Json.str(row, "uuid"), row);
        save();
        return row;
    }

    /**
     * Inserts the row, or merges its keys into the stored one. Returns true for an insert.
     */
    synchronized boolean upsert(String table, JsonObject row, long serverTs) {
        String uuid = Json.str(row, "uuid");
        JsonObject old = table(table).get(uuid);
        row.addProperty("fServerTs", serverTs);
        if (old == null) {
            table(table).put(uuid, row);
            return true;
        }
        for (Map.Entry<String, JsonElement> e : row.entrySet()) old.add(e.getKey(), e.getValue());
        return false;
    }

    synchronized void remove(String table, String uuid) {
        table(table).remove(uuid);
        save();
    }

    synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table).values()) if (test.test(row)) out.add(row);
        return out;
    }

    synchronized List<JsonObject> where(String table, String key, String value) {
        return where(table, r -> value != null && value.equals(Json.str(r, key)));
    }

    synchronized JsonObject one(String table, String key, String value) {
        for (JsonObject row : table(table).values()) if (value != null && value.equals(Json.str(row, key))) return row;
        return null;
    }

    synchronized List<String> tableNames() {
        return new ArrayList<>(tables.keySet());
    }

    /** Writes the whole store to the data file, if one was given. */
    synchronized void save() {
        if (file == null) return;
        try {
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            Files.writeString(tmp, GSON.toJson(tables), StandardCharsets.UTF_8);
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            System.out.println("[store] could not write " + file + ": " + e);
        }
    }
}
