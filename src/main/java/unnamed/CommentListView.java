package unnamed;

import java.util.List;

/**
 * View contract for a paged comment list whose items are calendar days.
 */
public interface CommentListView<T extends BaseCalendarDay> extends BaseView<SelectionListener> {

    void onItemChanged(List<T> items, T item);

    void onPageLoaded(DateFormatter from, DateFormatter to);

    void onPageFailed(DateFormatter from, DateFormatter to);
}
