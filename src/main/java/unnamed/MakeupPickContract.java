package unnamed;

import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

/**
 * Contract for a view that holds both a dropdown filter and a calendar selection.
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
