/*
 * Builds Calendar values for the start of a day from 1-based dates.
 */
package unnamed;

import java.util.Calendar;

/**
 * Date helpers.
 */
public class DateUtils {

    /**
     * The start (00:00:00.000) of the given day; month is 1-based as date pickers report it.
     */
    public static Calendar newDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Clearing wipes the current time so only the set fields remain; month 3 becomes Calendar
        // index 2.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }
}
