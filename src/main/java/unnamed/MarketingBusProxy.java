/*
 * Forwards each playback report callback unchanged to a delegate bus, and drops the call when the
 * delegate is null. The null check runs at call time on each callback, so the public delegate
 * field can be assigned or cleared after construction and the proxy follows it.
 */
package unnamed;

import android.util.Log;

public class MarketingBusProxy implements MarketingBus {

    public MarketingBus delegate;

    public MarketingBusProxy(MarketingBus delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStart(ReportContext context) {
        if (isDelegateNull()) {
            return;
        }
        delegate.onStart(context);
    }

    @Override
    public void onProgress(ReportContext context, long duration) {
        if (isDelegateNull()) {
            return;
        }
        delegate.onProgress(context, duration);
    }

    @Override
    public void onPause(ReportContext context) {
        if (isDelegateNull()) {
            return;
        }
        delegate.onPause(context);
    }

    @Override
    public void onResume(ReportContext context) {
        if (isDelegateNull()) {
            return;
        }
        delegate.onResume(context);
    }

    @Override
    public void onStop(ReportContext context) {
        if (isDelegateNull()) {
            return;
        }
        delegate.onStop(context);
    }

    @Override
    public void onError(ReportContext context) {
        if (isDelegateNull()) {
            return;
        }
        delegate.onError(context);
    }

    @Override
    public void onComplete(ReportContext context) {
        if (isDelegateNull()) {
            return;
        }
        delegate.onComplete(context);
    }

    /**
     * Logs a debug line on every dropped call, so a missing delegate shows up once per event in
     * the log.
     */
    public final boolean isDelegateNull() {
        if (delegate == null) {
            Log.d("TXBusMarketingProxy", "TXBusMarketingProxy marketingBusImpl is null");
            return true;
        }
        return false;
    }
}
