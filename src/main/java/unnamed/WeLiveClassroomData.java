/*
 * Gives access to a live class's lesson, roster and message list through three getters and nothing
 * else.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;
import com.baijiahulian.tianxiao.welive.sdk.model.TXWLMessageModel;

import java.util.List;

public interface WeLiveClassroomData {
    TXWLLessonModel getLesson();

    ShareContent getRoster();

    List<TXWLMessageModel> getMessages();
}
