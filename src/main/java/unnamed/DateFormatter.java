/*
 * Wraps an unchanging millisecond value, and each getter builds a new Calendar or
 * SimpleDateFormat, so an instance holds no mutable state and serializes as one long. Many methods
 * are aliases that return the same instant, day field, day start or text. Day-relative texts
 * compare midnight values computed in the same zone, so "today" follows the device clock at the
 * time of the call.
 */
package unnamed;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A point in time (epoch milliseconds) as the models carry it, with the fields and texts the
 * screens show. Texts use the device's time zone; weeks start on Monday.
 */
public class DateFormatter implements Serializable {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public final long millis;

    public DateFormatter(long millis) {
        this.millis = millis;
    }

    public DateFormatter(Date date) {
        this(date.getTime());
    }

    /**
     * Creating a calendar on each call keeps the class free of mutable state.
     */
    private Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private String format(String pattern) {
        // Locale.CHINA fixes the output regardless of the device language, while the time zone is
        // still the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    // ---- the instant ----

    public long getMillis() {
        return millis;
    }

    public long J() {
        return millis;
    }

    public long getTimeInMillis() {
        return millis;
    }

    public long getTimeMillis() {
        return millis;
    }

    public long getMilliseconds() {
        return millis;
    }

    public long getTimestamp() {
        return millis;
    }

    public long toTimestamp() {
        return millis;
    }

    public long getTime() {
        return millis;
    }

    public Date toDate() {
        return new Date(millis);
    }

    public Date getDate() {
        return toDate();
    }

    // ---- fields ----

    public int getYear() {
        return toCalendar().get(Calendar.YEAR);
    }

    /**
     * The year, as the date picker's lowest year.
     */
    public int getDateTime() {
        return getYear();
    }

    /**
     * 0 for January, as in Calendar.
     */
    public int getMonth() {
        return toCalendar().get(Calendar.MONTH);
    }

    public int getDay() {
        return toCalendar().get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfMonth() {
        return getDay();
    }

    public int G() {
        return getDay();
    }

    /**
     * 0 for the first day of the month.
     */
    public int getDayIndex() {
        // For example, the 5th of a month gives 4.
        return getDay() - 1;
    }

    public int getHour() {
        return toCalendar().get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return toCalendar().get(Calendar.MINUTE);
    }

    // ---- day and week bounds ----

    /**
     * Midnight at the start of this day.
     */
    public long getDayStartMillis() {
        // All four fields below the day, including milliseconds, are cleared so day starts can be
        // compared with ==.
        Calendar calendar = toCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public long getDayStart() {
        return getDayStartMillis();
    }

    public long getDateInMillis() {
        return getDayStartMillis();
    }

    /**
     * Midnight at the start of this week's Monday; a Sunday belongs to the week before it.
     */
    public long getWeekStart() {
        Calendar calendar = Calendar.getInstance();
        // Starting from the day's midnight keeps the result at midnight after whole days are
        // subtracted.
        calendar.setTimeInMillis(getDayStartMillis());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Days back to Monday: Calendar.MONDAY is 2, so Wednesday (4) goes back 2 days and Sunday
        // (1) goes back 6 to the previous Monday.
        int back = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.getTimeInMillis();
    }

    public long getWeekStartTime() {
        return getWeekStart();
    }

    // ---- texts ----

    /**
     * 2018-03-05
     */
    public String format() {
        return format("yyyy-MM-dd");
    }

    public String formatDate() {
        return format();
    }

    public String toDateString() {
        return format();
    }

    /**
     * 2018年03月05日
     */
    public String toFullDateString() {
        return format("yyyy年MM月dd日");
    }

    /**
     * 14:05
     */
    public String formatTime() {
        return format("HH:mm");
    }

    public String formatHourMinute() {
        return formatTime();
    }

    /**
     * 14:05-15:35, from this time to end.
     */
    public String formatTimeRange(DateFormatter end) {
        // end is formatted on its own, so a range past midnight shows only the two clock times,
        // such as 23:30-00:30.
        return formatTime() + "-" + end.formatTime();
    }

    public String getTimeText() {
        return formatTime();
    }

    public String toTimeString() {
        return formatTime();
    }

    /**
     * 2018-03-05 14:05
     */
    public String formatDateTime() {
        return format("yyyy-MM-dd HH:mm");
    }

    public String toDateTimeString() {
        return formatDateTime();
    }

    public String toDisplayText() {
        return formatDateTime();
    }

    /**
     * 03月05日
     */
    public String toDisplayString() {
        return format("MM月dd日");
    }

    /**
     * 周一 ... 周日
     */
    public String formatWeekday() {
        return WEEKDAYS[toCalendar().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 03月05日 周一
     */
    public String formatLessonDate() {
        return toDisplayString() + " " + formatWeekday();
    }

    /**
     * The lesson list title: "今天" or "明天" for those days, else the date with its weekday,
     * with the year only when it is not this year (2019年03月05日 周二).
     */
    public String formatDisplayDate() {
        // today is computed on each call, so the result changes once the clock passes midnight.
        long today = new DateFormatter(System.currentTimeMillis()).getDayStartMillis();
        long day = getDayStartMillis();
        if (day == today) {
            return "今天 " + formatWeekday();
        }
        // addDays goes through Calendar, so "tomorrow" stays correct across daylight-saving
        // changes, when a day is not 24 hours long.
        if (isSameDay(day, addDays(today, 1))) {
            return "明天 " + formatWeekday();
        }
        // Yesterday and earlier days of this year also reach this line and are shown without a
        // year.
        if (getYear() == new DateFormatter(today).getYear()) {
            return formatLessonDate();
        }
        return toFullDateString() + " " + formatWeekday();
    }

    public String formatYear() {
        return format("yyyy年");
    }

    public String formatMonth() {
        return format("yyyy年MM月");
    }

    public String formatDay() {
        return format("yyyy年MM月dd日");
    }

    public String getMonthText() {
        return formatMonth();
    }

    /**
     * A time relative to now, as record lists show it: "刚刚" within a minute, "N分钟前" within
     * an hour, "HH:mm" later today, "昨天 HH:mm", "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm". A time in the future shows as its full date and time.
     */
    public String r() {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff < 0) {
            return formatDateTime();
        }
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Whole minutes, rounded down: a time 150 seconds ago gives 2分钟前.
            return (diff / (60 * 1000L)) + "分钟前";
        }
        // This is checked only after the hour cases, so a time 90 minutes ago today shows as HH:mm
        // while one 30 minutes ago shows minutes.
        long today = new DateFormatter(now).getDayStartMillis();
        if (millis >= today) {
            return formatTime();
        }
        // Day starts are compared, so any time on the previous calendar day counts, even one more
        // than 24 hours ago.
        if (isSameDay(getDayStartMillis(), addDays(today, -1))) {
            return "昨天 " + formatTime();
        }
        // Calendar years are compared, so in early January a time from late December, other than
        // yesterday, shows with its full year.
        if (getYear() == new DateFormatter(now).getYear()) {
            return format("MM-dd HH:mm");
        }
        return formatDateTime();
    }

    /**
     * Moves by calendar days and keeps the wall-clock time, so a day start returns the other day's
     * midnight.
     */
    private static long addDays(long dayStart, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * Meaningful only for values already at midnight; two times on the same day that are not both
     * at the day start compare unequal.
     */
    private static boolean isSameDay(long dayStart, long otherDayStart) {
        return dayStart == otherDayStart;
    }

    @Override
    public String toString() {
        // Logging and string concatenation show the date-and-time text.
        return formatDateTime();
    }
}
