/*
 * Wraps one private SharedPreferences file, opened by the two-argument constructor or by open.
 * Every accessor uses prefs, so the no-argument constructor must be followed by open before any
 * use. Writes go through apply, so they are queued to disk and seen at once by later reads in the
 * same process. Objects become JSON strings through one shared Gson, so put and getString use the
 * same slot.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * One key-value cache file: plain values as preferences, models and lists as JSON. The several
 * names of the put and get methods are the names the callers use; each pair does the same thing.
 */
public class ICacheIterator {

    /**
     * One Gson shared by all instances, used for both writing and reading.
     */
    public static final Gson GSON = new Gson();

    public SharedPreferences prefs;

    public ICacheIterator() {
    }

    public ICacheIterator(Context context, String name) {
        open(context, name);
    }

    public void open(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app. The same name always opens the same file, so
        // two instances opened on one name share their data.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes in the background and returns without reporting errors, unlike commit.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * True for a key of any type, including JSON values written by put.
     */
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Stores the value as JSON; null removes the key.
     */
    public void put(String key, Object value) {
        // Storing null as JSON would write the text "null". Removing the key instead makes get
        // return null through its missing-key path and makes contains return false.
        if (value == null) {
            remove(key);
        } else {
            putString(key, GSON.toJson(value));
        }
    }

    /**
     * Reads a JSON value; a missing key or unreadable JSON gives null.
     */
    public <T> T get(String key, Type type) {
        // Reading through getString means a key holding another preference type, such as an int,
        // throws ClassCastException here rather than returning null.
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Gson's JsonSyntaxException is a RuntimeException, so malformed JSON lands in the
            // catch. A stored "[1,2]" read as a List type gives the list; read as a plain model
            // class, it gives null.
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The Class overloads forward to the Type version. Generic lists need the Type forms, because
     * with a raw List.class Gson fills the list with its own default element types.
     */
    public <T> T get(String key, Class<T> type) {
        return get(key, (Type) type);
    }

    public void save(String key, Object value) {
        put(key, value);
    }

    public void write(String key, Object value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    public void putModel(String key, Object value) {
        put(key, value);
    }

    public void putList(String key, List<?> value) {
        put(key, value);
    }

    public void saveList(String key, List<?> value) {
        put(key, value);
    }

    public <T> T getObject(String key, Class<T> type) {
        return get(key, (Type) type);
    }

    public <T> T getObject(String key, Type type) {
        return get(key, type);
    }

    public <T> T getModel(String key, Class<T> type) {
        return get(key, (Type) type);
    }

    public <T> T read(String key, Class<T> type) {
        return get(key, (Type) type);
    }

    public <T> T load(String key, Class<T> type) {
        return get(key, (Type) type);
    }

    public <T> T loadTyped(String key, Type type) {
        return get(key, type);
    }

    /**
     * Returns whatever type the caller asks for; because of erasure, the cast to T happens at the
     * call site, so a wrong target type fails there with ClassCastException.
     */
    public <T> T getList(String key, Type type) {
        return get(key, type);
    }

    public <T> T getByType(String key, Type type) {
        return get(key, type);
    }
}
