/*
 * Pins Robolectric's clock to a fixed Wednesday afternoon before each test, so DateFormatter's
 * texts come out the same on any run. at builds local wall-clock times for the cases, and each
 * assertion compares the formatter's output for one chosen time with the expected text.
 */
package unnamed;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * The date texts the lists show: record times relative to now (DateFormatter.r), the lesson
 * list's day title, and the Monday a week starts on. The formatter is instrumented, so its
 * System.currentTimeMillis() reads Robolectric's clock, which is set to a Wednesday afternoon: the
 * texts do not depend on the hour or the day the test runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "unnamed.DateFormatter")
public class DateFormatterTest {

    /** Now: Wednesday 17 June 2026, 14:20. */
    private long now;

    @Before
    public void setClock() {
        now = at(2026, 6, 17, 14, 20);
        // The clock is set before every test, so each one starts from the same now.
        SystemClock.setCurrentTimeMillis(now);
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time's seconds and milliseconds, so at returns an exact minute.
        c.clear();
        // Calendar months count from 0, hence month - 1.
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void recordTimeIsShownRelativeToNow() {
        // Twenty seconds back falls in the shortest band, below a minute.
        assertEquals("刚刚", new DateFormatter(now - 20 * 1000L).r());
        // Five minutes and one second back is shown as whole minutes, 5.
        assertEquals("5分钟前", new DateFormatter(now - 5 * 60 * 1000L - 1000L).r());
        // Earlier today but over an hour ago: only the time.
        assertEquals("00:30", new DateFormatter(at(2026, 6, 17, 0, 30)).r());
        assertEquals("昨天 12:30", new DateFormatter(at(2026, 6, 16, 12, 30)).r());
        assertEquals("2015-03-05 08:07", new DateFormatter(at(2015, 3, 5, 8, 7)).r());
        // A time still ahead (a clock set wrong) gets the full date and time.
        assertEquals("2099-01-02 03:04", new DateFormatter(at(2099, 1, 2, 3, 4)).r());
    }

    @Test
    public void olderRecordThisYearHasNoYear() {
        // Three days back within the current year drops the year and keeps month, day and time.
        assertEquals("06-14 09:15", new DateFormatter(at(2026, 6, 14, 9, 15)).r());
    }

    @Test
    public void lessonDayTitleNamesTodayAndTomorrow() {
        assertEquals("今天 周三", new DateFormatter(at(2026, 6, 17, 10, 0)).formatDisplayDate());
        assertEquals("明天 周四", new DateFormatter(at(2026, 6, 18, 10, 0)).formatDisplayDate());
        // Another year shows the year; 2015-03-05 was a Thursday.
        assertEquals("2015年03月05日 周四", new DateFormatter(at(2015, 3, 5, 10, 0)).formatDisplayDate());
    }

    @Test
    public void weekStartsOnMonday() {
        // The expected start is that Monday at local midnight.
        long monday = at(2015, 3, 2, 0, 0);
        // Wednesday and the Sunday after both belong to the week of Monday 2 March.
        assertEquals(monday, new DateFormatter(at(2015, 3, 4, 18, 45)).getWeekStart());
        assertEquals(monday, new DateFormatter(at(2015, 3, 8, 23, 59)).getWeekStart());
        // A time exactly at the week start maps to itself.
        assertEquals(monday, new DateFormatter(monday).getWeekStart());
        // The same Sunday that still belongs to the Monday week above gets its own weekday name.
        assertEquals("周日", new DateFormatter(at(2015, 3, 8, 12, 0)).formatWeekday());
    }
}
