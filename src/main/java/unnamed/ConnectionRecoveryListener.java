/*
 * When fired, this callback passes its service to XMPushService.G and then, only if ap.a().k() is
 * zero or less, hands a new f built from 12 and null to the service's n method.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.ap;

public class ConnectionRecoveryListener implements ap.a {
    public final XMPushService service;

    public ConnectionRecoveryListener(XMPushService service) {
        this.service = service;
    }

    @Override
    public void a() {
        XMPushService.G(this.service);
        if (ap.a().k() <= 0) {
            XMPushService pushService = this.service;
            pushService.n(pushService.new f(12, null));
        }
    }
}
