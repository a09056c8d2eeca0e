/*
 * Reacts to push connection state changes of an XMPushService. On the binded state it tells
 * PushConnectionTracker about the binding and then runs its after-bound step, in that order. On
 * unbind it reports error code 70000001 with a not-connected message. Other states are ignored, as
 * are the old state and reason.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public final class PushStateListener implements com.xiaomi.push.service.ap.b.a {

    public final XMPushService service;

    public PushStateListener(XMPushService service) {
        this.service = service;
    }

    @Override
    public void a(com.xiaomi.push.service.ap.c oldState, com.xiaomi.push.service.ap.c newState, int reason) {
        if (newState == com.xiaomi.push.service.ap.c.binded) {
            PushConnectionTracker.onBound(service);
            PushConnectionTracker.afterBound(service);
        } else if (newState == com.xiaomi.push.service.ap.c.unbind) {
            PushConnectionTracker.onError(service, 70000001, " the push is not connected.");
        }
    }
}
