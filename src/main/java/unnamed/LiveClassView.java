package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

/**
 * Contract a live-classroom screen fulfils: lesson state, chat, mute, loading, joining and
 * starting the lesson.
 */
public interface LiveClassView extends Presenter {
    /** 设置课程信息 */
    void setState(final WeLiveClassroomData liveData);

    /**
     * 获取课程信息
     */
    WeLiveClassroomData getState();

    /**
     * 添加聊天消息
     *
     * @param messageModel 消息实例
     */
    void addMessage(TXWLMessageModel messageModel);

    /**
     * 设置禁言
     */
    void setMuted(boolean open);

    /**
     * 上课失败提示
     */
    void onPause();
    void setRoomTitle(String text);

    /**
     * 加载中
     */
    void showLoading();

    /**
     * 获取课程相关信息
     */
    TXWLLessonModel getLesson();

    /**
     * 登陆跳转课堂
     */
    void joinRoom(String localPath, String url, int width, int height);

    /**
     * Sets the display name shown for the given user.
     */
    void setNickname(String audioPath, int seconds);

    /**
     * Releases resources held for the classroom.
     */
    void release();

    /**
     * Resets the view state.
     */
    void reset();

    /**
     * 课堂数据获取到 开始上课
     */
    void startLesson(String filePath, String url, long id, long fileSize, int duration, int width, int height, String coverUrl);
}
