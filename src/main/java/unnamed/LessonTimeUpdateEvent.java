/*
 * Carries the submitted, changed span to subscribers; it is posted only after the server accepted
 * the change.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

/**
 * Posted after a campus lesson time was updated.
 */
public class LessonTimeUpdateEvent {
    public TXELessonTimeModel lessonTime;

    public LessonTimeUpdateEvent(TXELessonTimeModel lessonTime) {
        this.lessonTime = lessonTime;
    }
}
