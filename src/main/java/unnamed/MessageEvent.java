package unnamed;

/**
 * The constructor ignores both arguments.
 */
public class MessageEvent extends TeacherChangeEvent {
    /** True when one sent message is carried in message, false when messageList replaces the list. */
    public boolean isAdd;
    public com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel message;
    public java.util.List<com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel> messageList;

    public MessageEvent() {
    }

    public MessageEvent(long successCount, String error) {

    }

}
