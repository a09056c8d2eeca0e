/*
 * Abstract base for models, and both constructors do nothing.
 */
package unnamed;

import org.json.JSONObject;

public abstract class JsonModel {

    public JsonModel(JSONObject jsonObject) {
    }

    public JsonModel() {
    }
}
