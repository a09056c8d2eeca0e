/*
 * Image message content whose fields map to JSON keys through Gson; setContent fills an existing
 * instance from a JSON string by parsing a temporary copy and taking its five fields.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.google.gson.annotations.SerializedName;

public class CardImageContent extends MessageContent {

    @SerializedName("file")
    public String file;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("storageId")
    public long storageId;

    @SerializedName("url")
    public String url;

    public CardImageContent() {
    }

    public CardImageContent(@Nullable String url, String file, int width, int height) {
        this.url = url;
        this.file = file;
        this.width = width;
        this.height = height;
    }

    /**
     * Leaves url null and sets the other three fields.
     */
    public CardImageContent(@NonNull String file, int width, int height) {
        this(null, file, width, height);
    }

    @Override
    public String getContent() {
        // Returns a localized label for the image message type, not the image data.
        return AppContextHolder.getInstance().getString(R.string.txi_conversation_message_type_img);
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public void setContent(String json) {
        CardImageContent pic = JsonUtils.fromJson(json, CardImageContent.class);
        // When parsing yields null, the current fields are kept unchanged.
        if (pic != null){
            this.storageId = pic.storageId;
            this.url = pic.url;
            this.file = pic.file;
            this.height = pic.height;
            this.width = pic.width;
        }
    }
}
