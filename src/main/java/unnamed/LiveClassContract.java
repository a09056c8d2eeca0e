/*
 * Presenter contract of the live lesson screen. State goes in through setState and comes back out
 * through getState, so the screen can be re-created. Loading goes through refresh and
 * reloadMessages. Sending, recalling, the invite card and sharing are each a single call. Because
 * it extends Presenter, init and destroy bracket all other calls.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

/**
 * What the live lesson screen (TXWLLessonLiveActivity) asks of its presenter (LiveClassPresenter):
 * the saved state, the messages, sending, recalling, the invite card and sharing.
 */
public interface LiveClassContract extends Presenter {
    /** 设置课程信息 */
    void setState(final WeLiveClassroomData liveData);

    /**
     * 获取课程信息
     */
    WeLiveClassroomData getState();

    /**
     * Recalls a sent message.
     */
    void recallMessage(TXWLMessageModel messageModel);

    /**
     * Loads the invite card; with open it then opens it.
     */
    void loadInviteCard(boolean open);

    /**
     * Shares the lesson.
     */
    void share();
    /**
     * Sends typed text as a message; LiveClassPresenter ignores empty text.
     */
    void sendText(String text);

    /**
     * Sends the waiting messages again.
     */
    void retrySending();

    /**
     * 获取课程相关信息
     */
    TXWLLessonModel getLesson();

    /**
     * Sends an image, from the phone (localPath) or from the blackboard (url).
     */
    void sendImage(String localPath, String url, int width, int height);

    /**
     * Sends a recorded voice message.
     */
    void sendAudio(String audioPath, int seconds);

    /**
     * Pull to refresh: loads the latest page of messages first, then older pages.
     */
    void refresh();

    /**
     * Drops the messages and loads the latest page again.
     */
    void reloadMessages();

    /**
     * Sends a video from the blackboard.
     */
    void sendVideo(String filePath, String url, long id, long fileSize, int duration, int width, int height, String coverUrl);
}
