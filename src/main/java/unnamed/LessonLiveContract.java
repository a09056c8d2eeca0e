package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

public interface LessonLiveContract extends Presenter {

    void setTitle(String title);

    void setLoading(boolean loading);

    void clearMessages();

    void addMessage(TXWLMessageModel messageModel);

    void updateMessage(TXWLMessageModel messageModel);

    void scrollToBottom();

    boolean isChatEnabled();

    TXWLLessonModel getLesson();
}
