/*
 * Carries the added span to subscribers through EventUtils: the model the server returned, or the
 * submitted one if it returned none.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

/**
 * Posted after a campus lesson time was added.
 */
public class LessonTimeAddEvent {
    public TXELessonTimeModel lessonTime;

    public LessonTimeAddEvent(TXELessonTimeModel lessonTime) {
        this.lessonTime = lessonTime;
    }
}
