package unnamed;

/**
 * Base of the entries of a calendar list (a day, a month).
 */
public class BaseCalendarDay {
}
