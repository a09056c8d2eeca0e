/*
 * Declares the state of one lesson-arrangement form as getter and setter pairs: course, lesson
 * name and date, start and end time, repeat type and interval, avoid dates, classroom, teachers,
 * and regular and temporary students. It also declares the form's actions, such as submit, delete
 * and opening the student pickers. Because it extends PresenterLifecycle, every implementation
 * also carries that lifecycle.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.constants.TXErpModelConst;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEOrgTeacherModel;
import com.baijiahulian.tianxiao.erp.sdk.model.TXEStudentModel;
import com.baijiahulian.tianxiao.model.TXAttrModel;

import java.util.List;
import java.util.Set;

/**
 * These are the view operations the course-edit screen exposes to its presenter.
 */
public interface LessonArrangeContract extends PresenterLifecycle {
    void showLoading();

    void submit();

    /**
     * courseType is a plain int here, while the repeat type elsewhere in this contract uses an
     * enum.
     */
    void updateCourse(long courseId, String courseName, int courseType);

    void clearStudents();

    void deleteLesson();

    void reloadStudents();

    void setAttr(TXAttrModel attr);

    void openStudentList();

    String getCourseName();

    TXErpModelConst.CourseLessonRepeatType getRepeatType();

    TXAttrModel getAttr();

    List<TXAttrModel> getAttrs();

    List<TXEOrgTeacherModel> getSelectedTeachers();

    String getTitle();

    long getEndTime();

    long getRoomId();

    String getRoomName();

    /**
     * Temporary students are kept apart from the selected ones, and each group has its own picker:
     * openTempStudentList for these, openStudentList for the regular list.
     */
    List<TXEStudentModel> getTempStudents();

    List<TXEStudentModel> getSelectedStudents();

    String getEndTimeText();

    String getLessonName();

    int getRepeatInterval();

    /**
     * This stores the repeat type together with its interval.
     */
    void setRepeatType(TXErpModelConst.CourseLessonRepeatType repeatType, int interval);

    /**
     * The avoid dates are a set of ids, so each date is counted once.
     */
    Set<Long> getAvoidDateIds();

    DateFormatter getLessonDate();

    void addTeacher(TXEOrgTeacherModel teacher);

    void removeTutor(TXEOrgTeacherModel teacher);

    void removeStudent(TXEStudentModel item);

    void openTempStudentList();

    /**
     * These ids replace the current avoid date set.
     */
    void setAvoidDateIds(Set<Long> avoidDateIds);

    void setStudents(List<TXEStudentModel> students);

    /**
     * The time is set as a schedule id with start and end text. It is read back as
     * getStartTimeText and getEndTimeText, with getEndTime as a long.
     */
    void setLessonTime(long scheduleId, String startTime, String endTime);

    void setClassroom(long roomId, String name);

    void setTutors(List<TXEOrgTeacherModel> teachers);

    long getCourseId();

    String getStartTimeText();

    List<TXEOrgTeacherModel> getTutors();

    List<TXEStudentModel> getStudentList();

    void setDate(int year, int monthOfYear, int dayOfMonth);

    int getPeriodCount();
}
