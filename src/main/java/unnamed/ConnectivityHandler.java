/*
 * Delivers network events to registered listeners on the thread of the given Looper. A message
 * with what 200 calls onNetworkAvailable and 201 calls onNetworkChanged on every listener returned
 * by NetworkMonitor.getListeners, passing msg.obj as the NetworkInfo; any other value is only
 * logged.
 */
package unnamed;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.List;

public class ConnectivityHandler extends Handler {
    public final NetworkMonitor monitor;

    public ConnectivityHandler(NetworkMonitor networkMonitor, Looper looper) {
        super(looper);
        monitor = networkMonitor;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // Locks the listener list object itself, so code that changes it under the same
                // lock cannot alter it mid-iteration; msg.obj must be a NetworkInfo or null, or
                // the cast throws.
                synchronized (NetworkMonitor.getListeners(monitor)) {
                    for (NetworkListener listener : (List<NetworkListener>) NetworkMonitor.getListeners(monitor)) {
                        listener.onNetworkAvailable((NetworkInfo) msg.obj);
                    }
                }
                break;
            case 201:
                synchronized (NetworkMonitor.getListeners(monitor)) {
                    for (NetworkListener listener : (List<NetworkListener>) NetworkMonitor.getListeners(monitor)) {
                        listener.onNetworkChanged((NetworkInfo) msg.obj);
                    }
                }
                break;
            default:
                Log.e("ConnectivityMonitor", "unknown message type: " + msg.what);
                break;
        }
    }
}
