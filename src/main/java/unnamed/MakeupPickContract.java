package unnamed;

import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

/**
 * What the makeup lesson picker (TXEMakeupPickLessonActivity) asks of MakeupPickPresenter: it
 * holds the teacher, course and date filters and loads the lessons (clearFilter).
 */
public interface MakeupPickContract extends PresenterLifecycle {
    void setFilter(TXFilterDataModel data);

    void onFilterChanged(TXFilterDataModel data);

    TXFilterDataModel getFilter();

    TXFilterDataModel getSelectedFilter();

    long getSelectedId();

    TXCalendarPickerModel getCalendar();

    void setCalendar(TXCalendarPickerModel data);

    void clearFilter();
}
