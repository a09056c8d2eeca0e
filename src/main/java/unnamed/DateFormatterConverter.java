/*
 * Converts between Long millis and DateFormatter; null Long becomes 0, null DateFormatter becomes
 * null.
 */
package unnamed;

public class DateFormatterConverter {

    public static DateFormatter fromLong(Long value) {
        return new DateFormatter(value == null ? 0 : value);
    }

    public static Long toLong(DateFormatter dateFormatter) {
        return dateFormatter == null ? null : dateFormatter.getMillis();
    }
}
