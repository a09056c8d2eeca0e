/*
 * Forwards each result to a delegate and drops it, with a debug log, when the delegate is null.
 */
package unnamed;

import android.util.Log;

public class WeLiveBusProxy implements ResponseListener {

    public ResponseListener delegate;

    public WeLiveBusProxy(ResponseListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(ReportContext ctx) {
        if (isDelegateMissing()) {
            return;
        }
        delegate.onResult(ctx);
    }

    /**
     * Logs every time it finds the delegate null.
     */
    public final boolean isDelegateMissing() {
        if (delegate == null) {
            Log.d("TXBusWeLiveProxy", "TXBusWeLiveProxy weLiveBusImpl is null");
            return true;
        }
        return false;
    }
}
