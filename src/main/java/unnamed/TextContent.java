/*
 * Message content whose only payload is the text field, stored in JSON under the key "text"
 * through Gson; getType and getContent both return that field, and setContent replaces it from a
 * JSON string.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class TextContent extends MessageContent {
    @SerializedName("text")
    public String text;

    public TextContent() {
    }

    @Override
    public String getType() {
        return text;
    }

    @Override
    public String getContent() {
        return text;
    }

    @Override
    public void setContent(String json) {
        // If the JSON yields null, text keeps its current value instead of being cleared.
        TextContent feedModel = JsonUtils.fromJson(json, TextContent.class);
        if (feedModel != null) {
            this.text = feedModel.text;
        }
    }

    public TextContent(String text) {
        this.text = text;
    }
}
