/*
 * Presenter contract for the lesson picker. The screen sets the teacher, course and calendar
 * filters through the setters and reads them back through the getters. It calls reloadLessons to
 * fetch lessons for the current selection, and lifecycle calls come from PresenterLifecycle.
 */
package unnamed;

import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

/**
 * What the makeup lesson picker (TXEMakeupPickLessonActivity) asks of MakeupPickPresenter: it
 * holds the teacher, course and date filters and loads the lessons.
 */
public interface MakeupPickContract extends PresenterLifecycle {
    void setCourseFilter(TXFilterDataModel filter);

    void setTeacherFilter(TXFilterDataModel filter);

    TXFilterDataModel getTeacherFilter();

    TXFilterDataModel getCourseFilter();

    long getOrgId();

    TXCalendarPickerModel getCalendar();

    void setCalendar(TXCalendarPickerModel data);

    void reloadLessons();
}
