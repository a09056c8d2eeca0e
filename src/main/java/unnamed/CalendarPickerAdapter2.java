/*
 * Day-cell calendar picker that passes its bounds, preselected range and click listener to the
 * base presenter, makes a DayCellHolder for every cell whatever the view type, and reports
 * calendar type 4.
 */
package unnamed;

import android.content.Context;

import com.baijiahulian.tianxiao.ui.calendar.model.TXCalendarPickerModel;

// 时间选择器
public class CalendarPickerAdapter2 extends BaseCalendarPresenter<CalendarDay> {

    public CalendarPickerAdapter2(Context context, DateFormatter startDate, DateFormatter endDate, DateFormatter startSelectedDate, DateFormatter endSelectDate, ItemClickListener<TXCalendarPickerModel> itemClickListener) {
        super(context, startDate, endDate, startSelectedDate, endSelectDate, itemClickListener);
    }

    // 创建日期单元格
    @Override
    public CellHolder<CalendarDay> onCreateCell(int viewType) {
        return new DayCellHolder(this);
    }

    @Override
    public void initSubViews() {
        // A CalendarPresenter is built from this instance and the bounds, and no reference to it
        // is kept here.
        new CalendarPresenter(this, mStartDate, mEndDate);
    }

    @Override
    public int getCalendarType() {
        return 4;
    }

}
