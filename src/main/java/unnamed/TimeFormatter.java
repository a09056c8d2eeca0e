/*
 * Formats a duration in milliseconds as zero-padded minutes and seconds.
 */
package unnamed;

import java.util.Locale;

public class TimeFormatter {
    public static String formatDuration(long milliseconds) {
        // Rounds to the nearest second, so 90500 ms gives "01:31". Minutes never roll into hours,
        // so 3600000 ms gives "60:00".
        long totalSecond = Math.round(milliseconds / 1000.0f);
        return String.format(Locale.getDefault(), "%1$02d:%2$02d", totalSecond / 60, totalSecond % 60);
    }
}
