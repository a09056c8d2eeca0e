/*
 * Builds the object from a JSON array string, passing element 0 as a string to b and element 1 as
 * an int to a.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonPairParser extends u.aly.bg {
    public JsonPairParser(String json) throws JSONException {
        super();
        parseFromJson(new JSONArray(json));
    }

    public final void parseFromJson(JSONArray array) throws JSONException {
        b(array.getString(0));
        a(array.getInt(1));
    }
}
