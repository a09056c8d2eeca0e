/*
 * Has a single callback, onDayClick, which receives the tapped day as a DateFormatter.
 */
package unnamed;

/**
 * Told when a selectable day of a month view is tapped.
 */
public interface CalendarController {
    void onDayClick(DateFormatter day);
}
