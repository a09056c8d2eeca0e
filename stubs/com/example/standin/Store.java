/*
 * Stand-in for the back-end's database: named collections of JSON records kept in memory, seeded
 * from stubs/standin-seed.json (every top-level array there becomes a collection). Endpoint files
 * use add/list/get/edit/delete and Reply.page for paging.
 */
package com.example.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    private static final Store INSTANCE = new Store();

    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, String> idKeys = new HashMap<>();
    private JsonObject seed = new JsonObject();

    public static Store get() {
        return INSTANCE;
    }

    synchronized void seed(JsonObject seed) {
        this.seed = seed;
        collections.clear();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> list = collection(e.getKey());
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        list.add(item.getAsJsonObject());
                    }
                }
            }
        }
    }

    /** A non-array value of the seed file (settings such as the SMS code), or null. */
    public synchronized JsonElement setting(String key) {
        return seed.get(key);
    }

    /** Names the id field of a collection (default "id"). */
    public synchronized void idKey(String collection, String key) {
        idKeys.put(collection, key);
    }

    private String idKeyOf(String collection) {
        String k = idKeys.get(collection);
        return k == null ? "id" : k;
    }

    private List<JsonObject> collection(String name) {
        List<JsonObject> list = collections.get(name);
        if (list == null) {
            list = new ArrayList<>();
            collections.put(name, list);
        }
        return list;
    }

    /** Stores the record; gives it the next id when it has none. Returns the stored record. */
    public synchronized JsonObject add(String collection, JsonObject record) {
        String key = idKeyOf(collection);
        if (!record.has(key) || record.get(key).isJsonNull() || record.get(key).getAsLong() <= 0) {
            long max = 0;
            for (JsonObject o : collection(collection)) {
                if (o.has(key) && !o.get(key).isJsonNull()) {
                    max = Math.max(max, o.get(key).getAsLong());
                }
            }
            record.addProperty(key, max + 1);
        }
        collection(collection).add(record);
        return record;
    }

    /** Every record, oldest first (a copy of the list; the records are the stored ones). */
    public synchronized List<JsonObject> list(String collection) {
        return new ArrayList<>(collection(collection));
    }

    /** The records whose field equals value (compared as text). */
    public synchronized List<JsonObject> where(String collection, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : collection(collection)) {
            if (o.has(field) && !o.get(field).isJsonNull() && text(o.get(field)).equals(String.valueOf(value))) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized JsonObject get(String collection, long id) {
        String key = idKeyOf(collection);
        for (JsonObject o : collection(collection)) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    /** Copies the given fields onto the record; null when there is no such record. */
    public synchronized JsonObject edit(String collection, long id, JsonObject fields) {
        JsonObject o = get(collection, id);
        if (o == null) {
            return null;
        }
        String key = idKeyOf(collection);
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
            if (!f.getKey().equals(key)) {
                o.add(f.getKey(), f.getValue());
            }
        }
        return o;
    }

    /** The same, from request parameters (values stored as text, numbers as numbers). */
    public synchronized JsonObject edit(String collection, long id, Map<String, String> fields) {
        return edit(collection, id, toJson(fields));
    }

    public synchronized boolean delete(String collection, long id) {
        JsonObject o = get(collection, id);
        return o != null && collection(collection).remove(o);
    }

    /**
     * The object (a record, one inside a record, or a setting) with a field holding the address
     * (host and path) as an http or https URL; null when none does.
     */
    public synchronized JsonObject naming(String address) {
        List<JsonElement> all = new ArrayList<>();
        for (List<JsonObject> records : collections.values()) {
            all.addAll(records);
        }
        for (Map.Entry<String, JsonElement> setting : seed.entrySet()) {
            if (!setting.getValue().isJsonArray()) {
                all.add(setting.getValue());
            }
        }
        for (JsonElement e : all) {
            JsonObject found = naming(e, address);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject naming(JsonElement e, String address) {
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                JsonObject found = naming(item, address);
                if (found != null) {
                    return found;
                }
            }
        } else if (e != null && e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                String v = f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : "";
                JsonObject found = v.equals("http://" + address) || v.equals("https://" + address)
                        ? e.getAsJsonObject() : naming(f.getValue(), address);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Request parameters as a JSON object: numbers become numbers, the rest text. */
    public static JsonObject toJson(Map<String, String> params) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> p : params.entrySet()) {
            String v = p.getValue();
            if (v != null && v.matches("-?\\d{1,18}")) {
                o.addProperty(p.getKey(), Long.parseLong(v));
            } else {
                o.add(p.getKey(), v == null ? null : new JsonPrimitive(v));
            }
        }
        return o;
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
