/*
 * Holds a message list, a lesson and share content as a LiveState snapshot; each getter returns
 * the reference passed to the constructor, so later changes made to the given list show through.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

public class MessageListState implements LiveState {
    public List<TXWLMessageModel> messages;
    public TXWLLessonModel lesson;
    public ShareContent context;

    /**
     * No argument is checked, so any of them may be null.
     */
    public MessageListState(List<TXWLMessageModel> messages,
                            TXWLLessonModel txwlLessonModel,
                            ShareContent context) {
        this.messages = messages;
        this.lesson = txwlLessonModel;
        this.context = context;
    }

    @Override
    public List<TXWLMessageModel> getMessages() {
        return messages;
    }

    @Override
    public TXWLLessonModel getLesson() {
        return lesson;
    }

    @Override
    public ShareContent getShareContent() {
        return context;
    }
}
