/*
 * Forwards each DownloadController call to a wrapped delegate, or, when the delegate is null, logs
 * a debug line and returns without doing anything.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

public class BusPersonProxy implements DownloadController {
    /**
     * Public and non-final, so it can be replaced or cleared after construction; each forwarding
     * method checks it again on every call.
     */
    public DownloadController delegate;

    public BusPersonProxy(DownloadController personBusImpl) {
        this.delegate = personBusImpl;
    }

    @Override
    public void fetchData(ReportContext param, DownloadController.ProgressListener listener) {
        if (isDelegateMissing()) {
            return;
        }
        delegate.fetchData(param, listener);
    }

    @Override
    public void prompt(Activity activity, ReportContext param, int requestCode) {
        if (isDelegateMissing()) {
            return;
        }
        delegate.prompt(activity, param, requestCode);
    }

    @Override
    public void cancelDownload(ReportContext param) {
        if (isDelegateMissing()) {
            return;
        }
        delegate.cancelDownload(param);
    }

    /**
     * Each forwarding method calls this first, so a null delegate never receives a call.
     */
    public final boolean isDelegateMissing() {
        if (delegate == null) {
            Log.d("TXBusPersonProxy", "TXBusPersonProxy personBusImpl is null");
            return true;
        }
        return false;
    }

}
