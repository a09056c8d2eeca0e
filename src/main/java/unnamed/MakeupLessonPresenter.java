package unnamed;

import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

/**
 * What the make-up lesson list (TXEMakeupMainActivity) asks of its presenter
 * (MakeupLessonListPresenter), which holds the calendar and filter state. The teacher filter and
 * the status filter are kept apart.
 */
public interface MakeupLessonPresenter extends PresenterLifecycle{
    void setCalendarFilter(TXCalendarPickerModel picker);

    TXCalendarPickerModel getCalendarFilter();

    void setTeacherFilter(TXFilterDataModel filter);

    TXFilterDataModel getTeacherFilter();

    void setStatusFilter(TXFilterDataModel filter);

    void refresh();

    void loadMore();

    TXFilterDataModel getStatusFilter();
}
