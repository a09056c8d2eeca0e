package unnamed;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

/**
 * The date texts the lists show: record times relative to now (DateFormatter.r), the lesson
 * list's day title, and the Monday a week starts on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateFormatterTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    private static long todayStart() {
        return new DateFormatter(System.currentTimeMillis()).getDayStartMillis();
    }

    private static long daysFromToday(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(todayStart());
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void recordTimeIsShownRelativeToNow() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", new DateFormatter(now - 20 * 1000L).r());
        assertEquals("5分钟前", new DateFormatter(now - 5 * 60 * 1000L - 1000L).r());
        assertEquals("昨天 12:30", new DateFormatter(daysFromToday(-1, 12, 30)).r());
        assertEquals("2015-03-05 08:07", new DateFormatter(at(2015, 3, 5, 8, 7)).r());
        // A time still ahead (a clock set wrong) gets the full date and time.
        assertEquals("2099-01-02 03:04", new DateFormatter(at(2099, 1, 2, 3, 4)).r());

        // Earlier today but over an hour ago: only the time.
        assumeTrue(now - todayStart() > 2 * 60 * 60 * 1000L);
        assertEquals("00:30", new DateFormatter(todayStart() + 30 * 60 * 1000L).r());
    }

    @Test
    public void olderRecordThisYearHasNoYear() {
        long threeDaysAgo = daysFromToday(-3, 9, 15);
        assumeTrue(new DateFormatter(threeDaysAgo).getYear()
                == new DateFormatter(System.currentTimeMillis()).getYear());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(threeDaysAgo);
        String expected = String.format("%02d-%02d 09:15", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(expected, new DateFormatter(threeDaysAgo).r());
    }

    @Test
    public void lessonDayTitleNamesTodayAndTomorrow() {
        DateFormatter today = new DateFormatter(daysFromToday(0, 10, 0));
        assertEquals("今天 " + today.formatWeekday(), today.formatDisplayDate());
        DateFormatter tomorrow = new DateFormatter(daysFromToday(1, 10, 0));
        assertEquals("明天 " + tomorrow.formatWeekday(), tomorrow.formatDisplayDate());
        // Another year shows the year; 2015-03-05 was a Thursday.
        assertEquals("2015年03月05日 周四", new DateFormatter(at(2015, 3, 5, 10, 0)).formatDisplayDate());
    }

    @Test
    public void weekStartsOnMonday() {
        long monday = at(2015, 3, 2, 0, 0);
        // Wednesday and the Sunday after both belong to the week of Monday 2 March.
        assertEquals(monday, new DateFormatter(at(2015, 3, 4, 18, 45)).getWeekStart());
        assertEquals(monday, new DateFormatter(at(2015, 3, 8, 23, 59)).getWeekStart());
        assertEquals(monday, new DateFormatter(monday).getWeekStart());
        assertEquals("周日", new DateFormatter(at(2015, 3, 8, 12, 0)).formatWeekday());
    }
}
