/*
 * A read-only set of three getters for saved screen state. It mirrors WeLiveClassroomData but
 * names the share content getShareContent rather than getRoster.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

/**
 * What a live-lesson screen keeps across re-creation: the messages shown, the lesson and its
 * share content.
 */
public interface LiveState {
    List<TXWLMessageModel> getMessages();

    TXWLLessonModel getLesson();

    ShareContent getShareContent();
}
