/*
 * Captures the outcome of a push connection's bind attempt and reports it as a stats event. The
 * state-change callback records only the first change that leaves the binding state, keeping the
 * new state and error code. On every change it queues a BindStatsJob on the service.
 * applyBindResult then detaches the handler, maps the recorded state and error code to a result
 * type, and submits an event carrying that type plus connection details. register must run before
 * applyBindResult, because the event reads the client info that register stores.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class BindStateHandler implements com.xiaomi.push.service.ap.b.a {
    /**
     * Set once the first change out of binding is captured; later changes leave bindState and
     * errorCode untouched.
     */
    public boolean stateRecorded = false;
    public com.xiaomi.push.service.ap.c bindState;
    public int errorCode;
    public XMPushService service;
    public com.xiaomi.push.service.ap.b connectionManager;
    public ClientInfo clientInfo;

    public BindStateHandler(XMPushService service, com.xiaomi.push.service.ap.b connectionManager) {
        this.service = service;
        this.bindState = com.xiaomi.push.service.ap.c.binding;
        this.connectionManager = connectionManager;
    }

    @Override
    public void a(com.xiaomi.push.service.ap.c oldState, com.xiaomi.push.service.ap.c newState, int error) {
        // Only the first transition whose old state is binding is kept. For example,
        // binding→unbind with error 17 followed by unbind→binding leaves unbind/17 recorded.
        if (!stateRecorded && oldState == com.xiaomi.push.service.ap.c.binding) {
            bindState = newState;
            errorCode = error;
            stateRecorded = true;

        }
        // Queued on every call, whether or not the change was recorded, with argument 4.
        service.n(new BindStatsJob(this, 4));
    }

    public void register() {
        connectionManager.g(this);
        clientInfo = service.X();
    }

    public final void unregister() {
        connectionManager.n(this);
    }

    public final void applyBindResult() {
        // Runs before the early returns, so the handler is passed to the connection manager's n on
        // every path.
        unregister();
        if (!stateRecorded) {
            return;
        }
        // Error code 11 produces no event at all.
        if (errorCode == 11) {
            return;
        }

        com.xiaomi.push.thrift.b event = PushSdk.getInstance().createEvent();
        com.xiaomi.push.thrift.a result = com.xiaomi.push.thrift.a.BIND_SUCCESS;

        // Only unbind and binded set b_3; any other recorded state still submits the event, with
        // b_3 unset.
        switch (bindState) {
            case unbind:
                if (errorCode == 17) { // read timeout
                    result = com.xiaomi.push.thrift.a.BIND_TCP_READ_TIMEOUT;
                    event.b_3 = result.a();

                } else if (errorCode == 21) {
                    result = com.xiaomi.push.thrift.a.BIND_TIMEOUT;

                    event.b_3 = result.a();
                } else {

                    // Other unbind errors take type and detail from the last tracked error; a
                    // NullPointerException anywhere in this lookup discards the event, so nothing
                    // is submitted.
                    try {
                        BindErrorResolver.Result result1 = BindErrorResolver.resolve(PushSdk.getErrorTracker().getLastError());
                        event.b_3 = result1.type.a();
                        event.o(result1.detail);
                    } catch (NullPointerException ignore) {
                        event = null;
                    }
                }
                break;
            case binded:
                event.b_3 = result.a();
                break;
        }
        if (event != null) {
            event.j(clientInfo.getHost());
            event.s(connectionManager.b_3);
            event.c = 1;
            try {
                // A non-numeric h leaves the byte unset and the event is still submitted; numbers
                // above 127 wrap in the cast, e.g. "200" becomes -56.
                event.a((byte) Integer.parseInt(connectionManager.h));
            } catch (NumberFormatException ignore) {
            }
            PushSdk.getInstance().submit(event);
        }
    }
}
