/*
 * A single-method callback: each call passes one day as a Calendar and expects a yes or no.
 */
package unnamed;

import java.util.Calendar;

/**
 * Tells a calendar which days carry a dot.
 */
public interface CalendarDotListener {
    boolean hasDot(Calendar calendar);
}
