/*
 * Reads and writes JSON without throwing, for callers that prefer a default to an exception. Every
 * typed getter follows the same path: isPropertyMissing, then a JSON-null check, then a Gson getAs
 * call inside try/catch. The string-based helpers first parse with parseObject or parseArray,
 * which already return null on bad input, so a malformed string ends in the caller's default. All
 * object mapping goes through the shared gson instance, so its Date and Calendar adapters apply
 * everywhere, including the list helpers.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Static helpers over Gson trees; each accessor swallows failures, prints the stack trace and
 * returns a default or null instead of throwing.
 */
public class JsonUtils {

    /**
     * Shared instance; Date and Calendar and their subclasses go to and from epoch milliseconds as
     * a JSON number, e.g. 1000 maps to one second past the epoch.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(Date.class, new DateAdapter())
            .registerTypeHierarchyAdapter(Calendar.class, new CalendarAdapter())
            .create();

    /**
     * A null object is a silent no-op; a failed add is only printed, never rethrown.
     */
    public static void addIntProperty(JsonObject jsonObject, String key, int value) {
        if (jsonObject == null) {
            return;
        }
        try {
            // Gson's addProperty replaces any existing member with the same key.
            jsonObject.addProperty(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as addIntProperty: a null object is ignored, and errors are only printed.
     */
    public static void addLongProperty(JsonObject jsonObject, String key, long value) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.addProperty(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson stores a null value as JSON null rather than skipping it; a null object is ignored, as
     * in addIntProperty.
     */
    public static void addStringProperty(JsonObject jsonObject, String key, String value) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.addProperty(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats a null object or a null or empty key as missing, so callers can skip their own null
     * checks.
     */
    public static boolean isPropertyMissing(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return true;
        }
        // has is true even for a member that holds JSON null, which is why the getters check
        // isJsonNull separately.
        return !jsonObject.has(key);
    }

    /**
     * Guard for the string-based helpers: true when there is no JSON text or no key to look up,
     * with null counting as empty.
     */
    public static boolean isEitherEmpty(String jsonStr, String key) {
        return TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(key);
    }

    /**
     * True for an absent key and for a key whose value is an explicit JSON null.
     */
    public static boolean isJsonNullOrMissing(JsonObject jsonObject, String key) {
        if (isPropertyMissing(jsonObject, key)) {
            return true;
        }
        JsonElement element = jsonObject.get(key);
        // element is non-null here, because isPropertyMissing has just confirmed that the key
        // exists.
        return element.isJsonNull();
    }

    /**
     * Returns defValue when the key is absent, JSON null, or not convertible to boolean.
     */
    public static boolean getBoolean(JsonObject jsonObject, String key, boolean defValue) {
        if (isPropertyMissing(jsonObject, key)) {
            return defValue;
        }

        JsonElement element = jsonObject.get(key);
        // Checked before getAsBoolean, which throws on JsonNull; this way defValue comes back
        // without a printed stack trace.
        if (element.isJsonNull()) {
            return defValue;
        }

        // Gson throws on arrays, objects and unparsable primitives; the catch turns that into
        // defValue.
        try {
            // A non-boolean primitive goes through Boolean.parseBoolean on its text, so "TRUE"
            // gives true, while 1 or "yes" gives false.
            return element.getAsBoolean();
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static double getDouble(JsonObject jsonObject, String key, double defValue) {
        if (isPropertyMissing(jsonObject, key)) {
            return defValue;
        }

        JsonElement element = jsonObject.get(key);
        if (element.isJsonNull()) {
            return defValue;
        }

        try {
            // A string primitive is parsed as a number, so "2.5" gives 2.5; text such as "abc"
            // fails and yields defValue.
            return element.getAsDouble();
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static float getFloat(JsonObject jsonObject, String key, float defValue) {
        if (isPropertyMissing(jsonObject, key)) {
            return defValue;
        }

        JsonElement element = jsonObject.get(key);
        if (element.isJsonNull()) {
            return defValue;
        }

        try {
            // A value beyond float range becomes infinity instead of failing, e.g. 1e40 gives
            // Float.POSITIVE_INFINITY.
            return element.getAsFloat();
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * A string primitive such as "12" still yields 12; a non-numeric value yields defValue.
     */
    public static int getInt(JsonObject jsonObject, String key, int defValue) {
        if (isPropertyMissing(jsonObject, key)) {
            return defValue;
        }

        JsonElement element = jsonObject.get(key);
        if (element.isJsonNull()) {
            return defValue;
        }

        try {
            return element.getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Returns null rather than throwing when the value exists but is not an array.
     */
    public static JsonArray getJsonArray(JsonObject jsonObject, String key) {
        if (isPropertyMissing(jsonObject, key)) {
            return null;
        }

        JsonElement element = jsonObject.get(key);
        if (element.isJsonNull()) {
            return null;
        }

        // The isJsonArray check means getAsJsonArray always succeeds here, so no try/catch is
        // needed.
        if (element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        return null;
    }

    /**
     * No guards: a null array, an index out of range or a non-object element throws.
     */
    public static JsonObject getJsonObjectAt(JsonArray jsonArray, int index) {
        JsonElement element = jsonArray.get(index);
        return element.getAsJsonObject();
    }

    /**
     * Null for a null array or an index out of range.
     */
    public static JsonElement getElement(JsonArray jsonArray, int index) {
        // Rejects negative and too-large indexes; e.g. index 3 on a three-element array returns
        // null.
        if (jsonArray == null || index < 0 || index >= jsonArray.size()) {
            return null;
        }
        return jsonArray.get(index);
    }

    /**
     * True when the member is missing, JSON null, an empty string, or an empty array or object.
     */
    public static boolean isEmptyValue(JsonObject jsonObject, String key) {
        if (isJsonNullOrMissing(jsonObject, key)) {
            return true;
        }
        JsonElement element = jsonObject.get(key);
        // Arrays and objects are measured by size here, because getAsString is not meant for them
        // and can throw.
        if (element.isJsonArray()) {
            return element.getAsJsonArray().size() == 0;
        }
        if (element.isJsonObject()) {
            return element.getAsJsonObject().entrySet().isEmpty();
        }
        // Any primitive is judged by its text: a number 0 or a boolean false is not empty; only
        // the string "" is.
        return TextUtils.isEmpty(element.getAsString());
    }

    public static JsonObject getJsonObject(JsonObject jsonObject, String key) {
        if (isPropertyMissing(jsonObject, key)) {
            return null;
        }

        JsonElement element = jsonObject.get(key);
        if (element.isJsonNull()) {
            return null;
        }
        // An array or primitive under the key gives null instead of an exception.
        if (!element.isJsonObject()) {
            return null;
        }

        return jsonObject.get(key).getAsJsonObject();
    }

    /**
     * A string that is not a JSON object parses to null, which getJsonObject reports as missing.
     */
    public static JsonObject getJsonObjectFromString(String jsonStr, String key) {
        // Empty text or an empty key returns before parsing, so nothing is printed in those cases.
        if (isEitherEmpty(jsonStr, key)) {
            return null;
        }
        JsonObject jsonObject = parseObject(jsonStr);
        return getJsonObject(jsonObject, key);
    }

    public static long getLong(JsonObject jsonObject, String key, long defValue) {
        if (isPropertyMissing(jsonObject, key)) {
            return defValue;
        }

        JsonElement element = jsonObject.get(key);
        if (element.isJsonNull()) {
            return defValue;
        }

        try {
            // Same fallback rules as getInt, over the full long range.
            return element.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * An out-of-range position throws from array.get; only null and non-numeric elements fall back
     * to defValue.
     */
    public static Long getLongAt(JsonArray array, int position, long defValue) {
        if (array == null
                || array.isJsonNull()
                || !array.isJsonArray()) {
            return defValue;
        }
        // position is used without a bounds check; getElement is the bounded lookup.
        JsonElement element = array.get(position);
        if (element == null || element.isJsonNull()) {
            return defValue;
        }
        try {
            // A string primitive such as "42" converts to 42, and the result is boxed into the
            // Long return type.
            return element.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Returns null on malformed input instead of throwing, so callers must check for null.
     */
    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        // Gson itself also returns null for null or empty text, so a null result here does not
        // always mean a failure.
        try {
            return gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For generic types such as a List of models; returns null on malformed input.
     */
    public static <T> T fromJson(String jsonStr, Type type) {
        // Build type with a TypeToken, e.g. new TypeToken<List<M>>(){}.getType() for a model class
        // M, so that Gson keeps the element class.
        try {
            return gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Goes through toJson, so an empty list gives [] and a failure gives null.
     */
    public static String listToJson(List<?> list) {
        return toJson(list);
    }

    /**
     * Unlike listFromJson, this takes an already parsed array; for a null array Gson returns null.
     */
    @Deprecated
    public static <T> List<T> listFromJsonArray(JsonArray jsonArray, TypeToken<List<T>> type) {
        try {
            return gson.fromJson(jsonArray, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works like listFromJson with type.getType(); a string that is not an array gives null.
     */
    @Deprecated
    public static <T> List<T> listFromJsonString(String jsonStr, TypeToken<List<T>> type) {
        try {
            JsonArray jsonArray = parseArray(jsonStr);
            return gson.fromJson(jsonArray, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * type must describe a list type; a non-array string makes parseArray return null, and Gson
     * then yields null.
     */
    public static <T> List<T> listFromJson(String jsonStr, Type type) {
        try {
            JsonArray jsonArray = parseArray(jsonStr);
            return gson.fromJson(jsonArray, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same rules as getLongAt: the position must be in range, and null elements give defValue.
     */
    public static String getStringAt(JsonArray array, int position, String defValue) {
        if (array == null
                || array.isJsonNull()
                || !array.isJsonArray()) {
            return defValue;
        }
        JsonElement element = array.get(position);
        if (element == null || element.isJsonNull()) {
            return defValue;
        }
        try {
            // Numbers and booleans come back as their text, e.g. true gives "true".
            return element.getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * A number is returned as its text, e.g. 5 gives "5"; objects and arrays give defValue.
     */
    public static String getString(JsonObject jsonObject, String key, String defValue) {
        if (isPropertyMissing(jsonObject, key)) {
            return defValue;
        }

        JsonElement element = jsonObject.get(key);
        if (element.isJsonNull()) {
            return defValue;
        }

        try {
            return element.getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public static String getStringFromJson(String jsonStr, String key, String defValue) {
        // Parses the whole text on every call, so reading several keys from one string costs less
        // with parseObject followed by getString.
        if (isEitherEmpty(jsonStr, key)) {
            return defValue;
        }
        JsonObject jsonObject = parseObject(jsonStr);
        return getString(jsonObject, key, defValue);
    }

    /**
     * Returns null on a parse error and when the top-level value is not an object.
     */
    public static JsonObject parseObject(String jsonStr) {
        try {
            // JsonParser reads leniently, so single-quoted strings or unquoted names can still
            // parse. A null string throws inside the parser and is caught, so it also yields null.
            return new JsonParser().parse(jsonStr).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        try {
            // A null object gives the text "null", not a null reference; null comes back only when
            // Gson throws.
            return gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as toJson: arrays and collections give their JSON array text, e.g. [1,2].
     */
    public static String toString(Object object) {
        return toJson(object);
    }

    /**
     * Returns null on a parse error and when the top-level value is not an array.
     */
    public static JsonArray parseArray(String jsonStr) {
        try {
            // Parses the same way as parseObject and differs only in the final cast, so "{}" gives
            // null here.
            return new JsonParser().parse(jsonStr).getAsJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * deserialize always returns a plain java.util.Date, even when typeOfT names a subclass of
     * Date.
     */
    public static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

        @Override
        public Date deserialize(final JsonElement json, final Type typeOfT,
                final JsonDeserializationContext context) {
            // Expects a numeric primitive of epoch milliseconds; any other shape throws from Gson.
            return new Date(json.getAsJsonPrimitive().getAsLong());
        }

        @Override
        public JsonElement serialize(final Date src, final Type typeOfSrc,
                final JsonSerializationContext context) {
            // getTime is in milliseconds since the epoch, the same unit that deserialize reads
            // back.
            return new JsonPrimitive(src.getTime());
        }

    }

    /**
     * Round-trips a Calendar through its instant only; the time zone set on the serialized
     * Calendar is not written.
     */
    public static class CalendarAdapter implements JsonSerializer<Calendar>, JsonDeserializer<Calendar> {

        @Override
        public Calendar deserialize(final JsonElement json, final Type typeOfT,
                final JsonDeserializationContext context) {
            // Uses the default time zone and locale; only the instant is restored from the number.
            Calendar calendar = Calendar.getInstance();
            // Anything other than a primitive throws here; through fromJson, that turns the whole
            // result into null.
            calendar.setTime(new Date(json.getAsJsonPrimitive().getAsLong()));
            return calendar;
        }

        @Override
        public JsonElement serialize(final Calendar src, final Type typeOfSrc,
                final JsonSerializationContext context) {
            return new JsonPrimitive(src.getTimeInMillis());
        }
    }
}
