/*
 * Implemented by LessonTimeManagerPresenterImpl, which posts an add, update or delete event after
 * each successful change.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXELessonTimeModel;

/**
 * Presenter of the campus lesson-time manager: loads the time spans, saves a new (id 0) or changed
 * one, and deletes one.
 */
public interface LessonTimeManagerContract extends PresenterLifecycle {
    void loadData();

    void saveLessonTime(TXELessonTimeModel lessonTime);

    void deleteLessonTime(TXELessonTimeModel lessonTime);
}
