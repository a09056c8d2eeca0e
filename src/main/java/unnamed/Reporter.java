/*
 * Receives metrics with timing and counts, and categorized event messages.
 */
package unnamed;

public interface Reporter {
    void reportMetric(ReportContext context, long time, int count, int failure, boolean flag);

    void reportEvent(ReportContext context, int category, String message);
}
