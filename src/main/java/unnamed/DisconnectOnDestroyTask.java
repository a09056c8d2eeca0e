/*
 * Service task whose run step a calls l(15, null) on the value from XMPushService.Q, only when
 * that value is non-null, and then passes null to XMPushService.f; b returns a fixed description.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class DisconnectOnDestroyTask extends XMPushService.h {
    public final XMPushService service;

    public DisconnectOnDestroyTask(XMPushService service, int i) {
        super(i);
        this.service = service;
    }

    @Override
    public void a() {
        if (XMPushService.Q(this.service) != null) {
            XMPushService.Q(this.service).l(15, null);
            XMPushService.f(this.service, null);
        }
    }

    @Override
    public String b() {
        return "disconnect for service destroy.";
    }
}
