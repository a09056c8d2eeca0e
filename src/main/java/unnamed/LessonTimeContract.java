/*
 * Extends PresenterLifecycle, so the view also drives its lifecycle; delete takes the whole model,
 * not just its id.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

/**
 * Presenter contract of LessonTimeView: lists, saves (id 0 adds) and deletes lesson times.
 */
public interface LessonTimeContract extends PresenterLifecycle {
    void saveLessonTime(TXELessonTimeModel lessonTime);

    void loadLessonTimes();

    void deleteLessonTime(TXELessonTimeModel lessonTime);
}
