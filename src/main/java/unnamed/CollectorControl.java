/*
 * Start, stop and listener registration for a collector that reports to AnalyticsLogAppender
 * listeners.
 */
package unnamed;

public interface CollectorControl {
    void start();

    void addListener(AnalyticsLogAppender listener);
    void removeListener(AnalyticsLogAppender listener);

    void stop();
}
