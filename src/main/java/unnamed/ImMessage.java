/*
 * Message content that Gson fills from JSON by the serialized field names. setContent parses a
 * JSON string and copies the result into this instance, and getContent turns the numeric type into
 * a localized summary line using the context from AppContextHolder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.im.sdk.R;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImMessage extends MessageContent {

	@SerializedName("uuid")
	public long uuid;
	@SerializedName("title")
	public String title;
	@SerializedName("text")
	public String text;
	@SerializedName("thumb")
	public String thumb;
	@SerializedName("action")
	public String action;
	@SerializedName("type")
	public int type;
	@SerializedName("audios")
	public List<AudioMessageModel> audios;
	@SerializedName("images")
	public List<CardImageContent> images;
	@SerializedName("payload")
	public MessagePayload payload;

	@Override
	public String getType() {
		// Joins title, text and the payload description with single spaces. With title "A", text
		// "B" and no payload the result is "A B " with a trailing space; a null title or text
		// appears as the word null.
		return title + " " + text + " " + (payload == null ? "" : payload.getDescription());
	}

	@Override
	public String getContent() {
		// Empty or null text always gives "", even for types 3 and 4, whose summaries use title.
		// Any type outside 1 to 6 also gives "".
		if (!TextUtils.isEmpty(text)) {
			Context context = AppContextHolder.getInstance().getContext();
			switch (type) {
				case 1:
					// Types 1, 5 and 6 insert text into their format string, types 3 and 4 insert
					// title, and type 2 returns a fixed string.
					return String.format(context.getString(R.string.txi_conversation_message_type_reverse), text);
				case 2:
					return context.getString(R.string.txi_conversation_message_tyoe_400);
				case 3:
					return String.format(context.getString(R.string.txi_conversation_message_type_activity), title);
				case 4:
					return String.format(context.getString(R.string.txi_conversation_message_type_course), title);
				case 5:
					return String.format(context.getString(R.string.txi_conversation_message_type_follow), text);
				case 6:
					return String.format(context.getString(R.string.txi_conversation_message_type_party_sign_up), text);
				default:
					break;
			}
		}
		return "";
	}

	@Override
	public void setContent(String content) {
		// A null parse result leaves every field as it was.
		ImMessage newMsg = JsonUtils.fromJson(content, ImMessage.class);
		if (newMsg != null) {
			this.uuid = newMsg.uuid;
			this.title = newMsg.title;
			this.text = newMsg.text;
			this.type = newMsg.type;
			this.action = newMsg.action;
			this.thumb = newMsg.thumb;
			this.images = newMsg.images;
			this.audios = newMsg.audios;
			// A non-empty images list overrides the parsed thumb with the url of the first image.
			if (images != null && images.size() > 0) this.thumb = images.get(0).url;
			this.payload = newMsg.payload;
		}
	}

}
