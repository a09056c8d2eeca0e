/*
 * Guard in front of a Reporter: both report calls forward when a delegate is set and return early
 * otherwise, so callers need no null check. The delegate field is public and can be replaced or
 * cleared at any time.
 */
package unnamed;

import android.util.Log;

/**
 * Passes reports on to a delegate and drops them, with a debug log entry, when the delegate is
 * null.
 */
public class LogStoreProxy implements Reporter {

    public Reporter delegate;

    public LogStoreProxy(Reporter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void reportMetric(ReportContext context, long time, int count, int failure, boolean flag) {
        // A missing delegate drops metrics without any log entry, unlike events.
        if (isDelegateMissing()) {
            return;
        }
        delegate.reportMetric(context, time, count, failure, flag);
    }

    @Override
    public void reportEvent(ReportContext context, int category, String message) {
        if (isDelegateMissing()) {
            Log.d("TXBusLogProxy", "event " + category + " " + message);
            return;
        }
        delegate.reportEvent(context, category, message);
    }

    public final boolean isDelegateMissing() {
        return delegate == null;
    }
}
