/*
 * Holds a voice message's data: the uploaded url and storage id, the local recording path, its
 * length in seconds and a call id, each under its Gson name. setContent fills an existing instance
 * from JSON. getContent returns a fixed localized label, not the data.
 */
package unnamed;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.google.gson.annotations.SerializedName;

/**
 * Content of a voice message (type 2), also the recording of a phone-call card: the uploaded
 * file's url and storage id, the local file it was recorded to, its length in seconds, and the
 * call it belongs to.
 */
public class AudioMessageModel extends MessageContent {

    @SerializedName("url")
    public String url;

    @SerializedName("storageId")
    public long storageId;

    @SerializedName("file")
    public String filePath;

    @SerializedName("length")
    public int length;

    @SerializedName("callId")
    public long callId;

    public AudioMessageModel() {
    }

    /** A voice message recorded to filePath, not uploaded yet. */
    public AudioMessageModel(String filePath, int length) {
        this.filePath = filePath;
        this.length = length;
    }

    @Override
    public String getContent() {
        return AppContextHolder.getInstance().getString(R.string.txi_conversation_message_type_audio);
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public void setContent(String json) {
        // Parses into a temporary instance and copies all five fields over. If parsing yields
        // null, every field keeps its earlier value.
        AudioMessageModel audio = JsonUtils.fromJson(json, AudioMessageModel.class);
        if (audio != null) {
            this.url = audio.url;
            this.storageId = audio.storageId;
            this.filePath = audio.filePath;
            this.length = audio.length;
            this.callId = audio.callId;
        }
    }
}
