/*
 * Callbacks for one selected DateFormatter and for a changed start-to-end range, on top of
 * PresenterLifecycle.
 */
package unnamed;

public interface SelectionListener extends PresenterLifecycle {

    void onItemSelected(DateFormatter item);

    void onRangeChanged(DateFormatter startDate, DateFormatter endDate);
}
