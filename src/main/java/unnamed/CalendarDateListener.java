/*
 * Callback that receives a selected date as a Calendar.
 */
package unnamed;

import java.util.Calendar;

public interface CalendarDateListener {
    void onDateSelected(Calendar calendar);
}
