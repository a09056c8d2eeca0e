package unnamed;

import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;
import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

/**
 * This view holds the calendar and filter state for the make-up lesson list. The default filter
 * and the selected filter are kept apart so the selection can be reset.
 */
public interface MakeupLessonPresenter extends BaseView{
    void setCalendarPicker(TXCalendarPickerModel picker);

    TXCalendarPickerModel getCalendarPicker();

    void setDefaultFilter(TXFilterDataModel filter);

    TXFilterDataModel getDefaultFilter();

    void setSelectedFilter(TXFilterDataModel filter);

    void refreshFilter();

    void clearFilter();

    TXFilterDataModel getSelectedFilter();
}
