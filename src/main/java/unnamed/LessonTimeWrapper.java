/*
 * Holds one lesson time model in a public field set by the constructor.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

public class LessonTimeWrapper {
    public TXELessonTimeModel lessonTime;

    public LessonTimeWrapper(TXELessonTimeModel lessonTime) {
        this.lessonTime = lessonTime;
    }
}
