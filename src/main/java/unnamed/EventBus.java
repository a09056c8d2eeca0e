/*
 * Delivers named events once each, through a Handler. Each name holds at most one callback, and
 * registering the name again replaces the earlier one. post removes the callback before scheduling
 * it, so each registration fires at most once and runs later on the Handler's thread. An exception
 * thrown in the callback is logged rather than passed to the caller. Null or empty names are
 * ignored by register, post and unregister.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Description：事件通知
 **/

public class EventBus {

    public static final String TAG = "tj0";

    public static class Holder {
        /**
         * Built on the first getInstance call. The Handler created in the constructor binds to
         * that thread's Looper, so the first call must come from a thread that has one.
         */
        public static final EventBus INSTANCE = new EventBus();
    }

    public interface ContentCallback {
        void onEvent(String name, Object content);
    }

    public ConcurrentHashMap<String, ContentCallback> listeners;
    public Handler handler;

    public EventBus() {
        this.listeners = new ConcurrentHashMap<>();
        this.handler = new Handler();
    }

    public static EventBus getInstance() {
        return Holder.INSTANCE;
    }

    public void register(String eventName, ContentCallback callback) {
        if(TextUtils.isEmpty(eventName)){
            return;
        }
        // ConcurrentHashMap rejects null values, so a null callback throws NullPointerException
        // here.
        listeners.put(eventName, callback);
    }

    // 通知
    public void post(final String eventName, final Object content) {
        if(TextUtils.isEmpty(eventName)){
            return;
        }
        // 取出并移除注册的回调，每次注册只触发一次
        final ContentCallback callback = listeners.remove(eventName);
        if (callback != null) {
            // Delivery is queued rather than run inline, so post returns before the callback runs,
            // even when it is called on the Handler's own thread.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onEvent(eventName, content);
                    } catch (Exception e) {
                        LogUtils.logError(getTag(), "do event e:" + e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    public void unregister(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (listeners.containsKey(eventName)) {
            listeners.remove(eventName);
        }
    }

    public static String getTag() {
        return TAG;
    }
}
