/*
 * Extends the lesson-list contract with an update call taking a lesson and a text value.
 */
package unnamed;

import com.baijiahulian.tianxiao.welive.sdk.model.TXWLLessonModel;

public interface LessonUpdateApi extends LiveLessonListContract {
    RequestHandle updateLesson(TXWLLessonModel lesson, String text);
}
