/*
 * Defines the callbacks a discussion presenter uses. They cover paged message loading, results for
 * sending, removing, putting a message on the wall and revoking, and loading, success and failure
 * calls for stopping a student from speaking and letting them speak again.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

/**
 * Contract of the live lesson's discussion screen towards {@link WeLiveMessagePresenter}.
 */
public interface LessonDiscussView extends WeLiveBaseView<WeLiveMessageContract> {

    CampusContext getTxContext();

    /**
     * Returns the list the view currently holds, so the presenter can work with what is on screen.
     */
    List<TXWLMessageModel> getMessages();

    void showLoading();

    void hideLoading();

    /** @param type 1 first page (replaces the list), 2 further page */
    void onMessagesLoaded(List<TXWLMessageModel> list, int type);

    /**
     * type has the same meaning as in onMessagesLoaded, so a failed first page can be told apart
     * from a failed later page.
     */
    void onMessagesLoadFailed(long errorCode, String message, int type);

    void onSendSuccess(TXWLMessageModel message);

    void onError(String message);

    /** the message was deleted or recalled */
    void onMessageRemove(TXWLMessageModel message);

    /**
     * The failure counterpart to onMessageRemove, carrying an error code and a message text.
     */
    void onMessageRevoke(long errorCode, String message);

    /** the message was put on the wall */
    void onMessageUpdate(TXWLMessageModel message);

    void showStopSpeakLoading();

    void onStopSpeakSuccess(String name);

    /** stopping a student from speaking failed */
    void onMessageSent(long errorCode, String message);

    void showReleaseStopSpeakLoading();

    void onReleaseStopSpeakSuccess();

    /** letting a student speak again failed */
    void onMessageRead(long errorCode, String message);
}
