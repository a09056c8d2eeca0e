package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

/**
 * Callbacks from the chat logic to the screen that shows a live class's messages.
 */
public interface ChatMessageView extends WeLiveBaseView<LiveClassContract> {
    void showToast(final String msg);

    void hideRecallingDialog();

    void addOutgoingMessage(TXWLMessageModel msg);

    void showMessageError(TXWLMessageModel msg, String message, int failedCount);

    void showConnecting();

    void showOffline();

    boolean isActive();

    void hideProgress();

    void updateMessage(TXWLMessageModel msg);

    void showStudentCount(int count);

    void refreshMessage(TXWLMessageModel message);

    void setDiscussMessages(List<TXWLMessageModel> messages);

    void showInviteCardGenerating();

    void removeMessage(TXWLMessageModel msg);

    void showUserJoined(long userId, String nickname);

    void removeDiscussMessage(TXWLMessageModel msg);

    void openWebPage(String url);

    /**
     * loadType 0 replaces the list and 2 appends to it; noMore says there are no older messages;
     * scrollPosition (counted from 1, 0 or less for none) is the row a replacing load scrolls to.
     */
    void showMessages(List<TXWLMessageModel> messages, final int loadType, boolean noMore, int scrollPosition);

    void showLessonTitle();

    void showUserNotice(long userId, String notice);

    void showLoadError(long code, String message);

    void showRecallingDialog();

    CampusContext getTxContext();

    void showShareDialog(ShareContent shareContent);

    List<TXWLMessageModel> getDiscussMessages();

    void refreshLessonHeader();
}
