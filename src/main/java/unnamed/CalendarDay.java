/*
 * A plain holder of three public fields on top of BaseCalendarDay, with no logic of its own.
 */
package unnamed;

import java.util.List;

/**
 * One month of a calendar list, as TXMonthView draws it: weekCount rows of 7 day cells in days,
 * and dataType 0 for a month with nothing to draw.
 */
public class CalendarDay extends BaseCalendarDay {
    public List<CalendarDayModel> days;
    public int weekCount;
    public int dataType;
}
