/*
 * Presenter side of lesson arranging. setClassAndStudent gives the ids that loadArrangeLessons and
 * commit work with. toggleLesson, selectAll and clearSelection edit the selection that isSelected
 * reports, and reset empties both the lessons and the selection.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.model.TXECourseLessonModel;

/**
 * Presenter contract of the enroll lesson-picking screen: it loads the lessons to arrange for a
 * class and student, keeps the selection and commits it.
 */
public interface ArrangeLessonsContract extends PresenterLifecycle {
    /**
     * Clears the loaded lessons and the selection.
     */
    void reset();

    /**
     * The two ids the lessons are loaded and committed for (class id, student id).
     */
    void setClassAndStudent(long classId, long studentId);

    void toggleLesson(TXECourseLessonModel lessonModel);

    boolean isSelected(TXECourseLessonModel lessonModel);

    void selectAll();

    void clearSelection();

    void loadArrangeLessons();

    void commit();
}
