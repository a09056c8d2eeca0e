/*
 * Contract for editing one course lesson, beyond the PresenterLifecycle methods: load and check a
 * lesson, set its time range, and commit, reset, cancel or close.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

public interface CourseLessonEditView extends PresenterLifecycle {
    void init();

    boolean checkLesson(TXECourseLessonModel model);

    void setLesson(TXECourseLessonModel model);

    void commit();

    void reset();

    void cancel();

    void close();

    void setTimeRange(long startTime, long endTime);
}
