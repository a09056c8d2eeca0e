/*
 * Base for message payloads: create picks a subclass by numeric type and stores the raw content
 * string in it. Subclasses define how that string is read back and which type name they report,
 * and toJson serializes the object through JsonUtils.
 */
package unnamed;

public abstract class MessageContent {

    /**
     * Types 1, 2, 5 and 100 map to dedicated classes; every other type falls back to
     * TextContent.
     */
    public static MessageContent create(int type, String content) {
        MessageContent message;
        switch (type) {
            case 1:
                message = new CardImageContent();
                break;
            case 2: // 语音消息
                message = new AudioMessageModel();
                break;
            case 5:
                message = new ImMessage();
                break;
            case 100: // 系统消息
                message = new SystemContent();
                break;
            default:
                message = new TextContent();
        }
        // Each type receives its content through setContent after a no-argument construction.
        message.setContent(content);
        return message;
    }

    public abstract String getContent();

    public abstract void setContent(String content);

    public abstract String getType();

    public String toJson() {
        return JsonUtils.toJson(this);
    }

}
