/*
 * Presenter contract for the paged WeChat message record list.
 */
package unnamed;

public interface WechatMessageRecordContract extends PresenterLifecycle {
    /** @param lastMessageId -1 for the first page, else the last message shown */
    void loadMessages(long lastMessageId);
}
