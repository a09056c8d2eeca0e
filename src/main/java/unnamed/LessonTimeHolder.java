/*
 * Wraps one TXELessonTimeModel in a public field that holders of the same object can read or
 * replace.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

/**
 * 课次信息对象
 *
 */

public class LessonTimeHolder {
    public TXELessonTimeModel lessonTime;

    public LessonTimeHolder(TXELessonTimeModel lessonTime) {
        this.lessonTime = lessonTime;
    }
}
