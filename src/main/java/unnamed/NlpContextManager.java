/*
 * Keeps one shared Context wrapper that owns a background HandlerThread and a list of report
 * listeners. Construction starts the thread, binds a NlpMessageHandler to its looper, initialises
 * PhoneInfoHelper and queues message 101 one second later, while scheduleHeartbeat queues message
 * 102 ten seconds later. initialize reads the static instance, so createInstance must have run
 * first. onReady sets the ready flag and initialises BackgroundCollector, and listeners receive
 * result strings through notifyListeners.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class NlpContextManager extends ContextWrapper {

    public static NlpContextManager instance;

    public List listeners = new ArrayList();
    public int sessionId = 0;

    public NetworkListener callback = new NlpCallbackImpl(this);
    public Handler handler;
    public HandlerThread workerThread;
    public boolean ready;

    /**
     * Returns null until createInstance has built the singleton; it never creates one itself.
     */
    public static NlpContextManager getInstance() {
        if (instance == null) {
            return null;
        } else {
            return instance;
        }
    }

    public NlpContextManager(Context context) {
        super(context);
        ready = false;
        workerThread = new HandlerThread("metoknlp_app");
        workerThread.start();
        handler = new NlpMessageHandler(this, workerThread.getLooper());

        PhoneInfoHelper.init(context);
        handler.sendEmptyMessageDelayed(101, 1000L);
    }

    /**
     * Builds the singleton on first call; later calls ignore their context and return the first
     * instance.
     */
    public static NlpContextManager createInstance(Context context) {
        if (instance == null) {
            instance = new NlpContextManager(context);
        }
        return instance;
    }

    public static void postHeartbeat(NlpContextManager manager) {
        manager.scheduleHeartbeat();
    }

    public static void markReady(NlpContextManager manager) {
        manager.onReady();
    }

    /**
     * BackgroundCollector init runs on every call, even when ready was already true.
     */
    public final void onReady() {
        if (!ready) {
            ready = true;
        }
        BackgroundCollector.getInstance().init(this);
    }

    public final void scheduleHeartbeat() {
        handler.sendEmptyMessageDelayed(102, 10000L);
    }

    /**
     * Uses the static instance rather than this, so it depends on createInstance having run.
     */
    public void initialize() {
        LocationSdk.init(instance);
        NetworkMonitor.createInstance(instance);
        NetworkMonitor.getInstance().registerListener(callback);
    }

    /**
     * Duplicates are found by reference; a repeated listener returns early and leaves sessionId
     * unchanged, while a new one overwrites sessionId.
     */
    public void addListener(DeviceReportListener listener, int newSessionId) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            DeviceReportListener existing = (DeviceReportListener) iterator.next();
            if (existing == listener) {
                return;
            }
        }
        sessionId = newSessionId;
        listeners.add(listener);
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Null entries are skipped; listeners are called on the caller's thread in insertion order.
     */
    public void notifyListeners(String message) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            DeviceReportListener listener = (DeviceReportListener) iterator.next();
            if (listener != null) {
                listener.onResult(message);
            }
        }
    }

    public int getSessionId() {
        return sessionId;
    }

    public void stopSession() {
        BackgroundCollector.getInstance().uploadPending();
    }
}
