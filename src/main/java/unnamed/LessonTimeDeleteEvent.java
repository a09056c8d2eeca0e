/*
 * Carries the model passed to deleteLessonTime, so subscribers can find and drop their own copy of
 * it.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

/**
 * Posted after a campus lesson time was deleted.
 */
public class LessonTimeDeleteEvent {
    public TXELessonTimeModel lessonTime;

    public LessonTimeDeleteEvent(TXELessonTimeModel lessonTime) {
        this.lessonTime = lessonTime;
    }
}
