/*
 * Each method inverts the other, so a value survives a round trip as the same millisecond count.
 */
package unnamed;

/**
 * Room type converter between a DateFormatter and the epoch milliseconds stored for it; null
 * stays null both ways.
 */
public class ReLongConverter {

    public static Long toLong(DateFormatter time) {
        return time == null ? null : time.getMillis();
    }

    public static DateFormatter fromLong(Long millis) {
        return millis == null ? null : new DateFormatter(millis);
    }
}
