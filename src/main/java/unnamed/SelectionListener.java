package unnamed;

/**
 * View callbacks for picking one date or a start to end range.
 */
public interface SelectionListener extends BaseView {

    void onItemSelected(DateTime item);

    void onRangeChanged(DateTime startDate, DateTime endDate);
}
