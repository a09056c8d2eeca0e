package unnamed;

import com.google.gson.annotations.SerializedName;

public class MessageContent2 extends MessageContent {
    @SerializedName("text")
    public String text;

    public MessageContent2() {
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
        MessageContent2 feedModel = JsonUtils2.fromJson(json, MessageContent2.class);
        if (feedModel != null) {
            this.text = feedModel.text;
        }
    }

    public MessageContent2(String text) {
        this.text = text;
    }
}
