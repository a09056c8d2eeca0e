/*
 * Maps a Calendar to a 0-based weekday index, and maps that index to its short name.
 */
package unnamed;

import java.util.Calendar;

/**
 * Weekday helpers for date pickers. Index 0 is Sunday, 6 is Saturday.
 */
public class CalendarUtil {

    public static final String[] WEEK_DAY_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static int getWeekDayIndex(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so Wednesday's 4 gives index 3.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    public static String getWeekDayName(int index) {
        return WEEK_DAY_NAMES[index];
    }
}
