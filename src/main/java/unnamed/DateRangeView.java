/*
 * Declares the callbacks of a calendar view: a changed item together with its full list, and a
 * page between two DateFormatter bounds that loaded or failed.
 */
package unnamed;

import java.util.List;

/**
 * View contract of the calendar date pickers (DateRangeFragment, DateRangePickerFragment), whose
 * items are calendar entries (days, months, years).
 */
public interface DateRangeView<T extends BaseCalendarDay> extends BaseView<SelectionListener> {

    void onItemChanged(List<T> items, T item);

    void onPageLoaded(DateFormatter from, DateFormatter to);

    void onPageFailed(DateFormatter from, DateFormatter to);
}
