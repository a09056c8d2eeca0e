/*
 * Keeps the connection, code and exception it was built with; a() passes code and error to k on
 * the connection's pushService, and b() returns a text description made from the same two values.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class ConnectionShutdownTask extends XMPushService.h {

    public final PushConnection connection;
    public final int code;
    public final Exception error;

    public ConnectionShutdownTask(PushConnection connection, int delay, int code, Exception error) {
        super(delay);
        this.connection = connection;
        this.code = code;
        this.error = error;
    }

    @Override
    public void a() {
        connection.pushService.k(code, error);
    }

    @Override
    public String b() {
        return "shutdown the connection. " + code + ", " + error;
    }

}
