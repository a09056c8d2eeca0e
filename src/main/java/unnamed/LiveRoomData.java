/*
 * A plain holder that implements WeLiveClassroomData. It keeps the three references it is given
 * and returns them unchanged, so LiveClassPresenter.getState hands out its live message list and
 * setState reads the same list back.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

/**
 * What the owner's live lesson screen keeps across re-creation: messages, lesson, share content.
 */
public class LiveRoomData implements WeLiveClassroomData {
    public List<TXWLMessageModel> messages;
    public TXWLLessonModel lesson;
    /**
     * The share content, exposed under the name roster through getRoster.
     */
    public ShareContent roster;

    public LiveRoomData(List<TXWLMessageModel> messages, TXWLLessonModel lesson, ShareContent roster) {
        this.messages = messages;
        this.lesson = lesson;
        this.roster = roster;
    }

    @Override
    public TXWLLessonModel getLesson() {
        return lesson;
    }

    @Override
    public ShareContent getRoster() {
        return roster;
    }

    @Override
    public List<TXWLMessageModel> getMessages() {
        return messages;
    }
}
