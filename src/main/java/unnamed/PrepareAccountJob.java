/*
 * Job for the push service that calls MessageSender.prepareAccount on it and then calls w(true)
 * only when PermissionUtils.hasPermission passes for that service; b() returns a fixed
 * description.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class PrepareAccountJob extends XMPushService.h {
    private final XMPushService service;

    public PrepareAccountJob(XMPushService service, int i) {
        super(i);
        this.service = service;
    }

    @Override
    public void a() {
        MessageSender.prepareAccount(this.service);
        if (PermissionUtils.hasPermission(this.service)) {
            this.service.w(true);
        }
    }

    @Override
    public String b() {
        return "prepare the mi push account.";
    }
}
