/*
 * Formats a Calendar's instant with a new SimpleDateFormat in the default locale on every call, so
 * no formatter instance is shared between callers.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Text forms of a calendar time: the day key that groups events by date, and a full date-time.
 */
public class CalendarUtils {

    /**
     * The day of the calendar as "yyyy-MM-dd"; events of one day share this key.
     */
    public static String getDateKey(Calendar calendar) {
        // The formatter uses the default time zone, not the calendar's own, so the key follows the
        // device's zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * The calendar's date and time as "yyyy-MM-dd HH:mm:ss"; "null" for no calendar.
     */
    public static String format(Calendar calendar) {
        if (calendar == null) {
            return "null";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime());
    }
}
