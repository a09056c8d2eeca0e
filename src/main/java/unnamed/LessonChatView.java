/*
 * Declares what the chat presenter may do to its screen: loading and progress indicators, a full
 * list or page-by-page messages, single-message insert, update and removal, unread counts, toasts
 * and hints. Through WeLiveBaseView it is typed to LessonChatContract. getTxContext gives the
 * presenter a campus context, and isActive lets it check the screen before touching it.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

/**
 * View contract for the message list screen, driven by its presenter.
 */
public interface LessonChatView extends WeLiveBaseView<LessonChatContract> {
    void showEvent(ShareContent event);
    void showEmpty();

    void showLoading();
    void hideLoading();

    void showProgress();
    void hideProgress();

    void close();
    void showRecallingProgress();
    void refresh();

    void setMessages(List<TXWLMessageModel> list);

    /**
     * Lets the presenter read back the messages the view currently holds.
     */
    List<TXWLMessageModel> getDiscussMessages();

    CampusContext getTxContext();
    boolean isActive();

    void showToast(String desc);

    void insertMessage(TXWLMessageModel model);
    void updateMessage(TXWLMessageModel model);
    void removeMessage(TXWLMessageModel model);

    void showMessageStatus(TXWLMessageModel model, String status, int unreadCount);

    /**
     * firstPageLoad tells the view to replace the list rather than append the page; unreadCount
     * comes with the page.
     */
    void showMessagePage(List<TXWLMessageModel> data, int pageIndex, boolean firstPageLoad, int unreadCount);

    void showSendSuccess(TXWLMessageModel model);

    void removeRecalledMessage(TXWLMessageModel model);

    void showHint(String desc);

    void setUnreadCount(int unreadCount);

    /**
     * The three updates below are applied by user id to the messages already shown.
     */
    void updateSenderName(long userId, String usrName);

    void updateAvatar(long userId, String avatar);

    void updateReceiver(long userId, String avatar);
}
