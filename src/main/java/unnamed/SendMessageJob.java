/*
 * Runs one send of a byte payload to a target package as a job for the push service, with the
 * service, package and payload fixed at construction.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public class SendMessageJob extends XMPushService.h {
    public final XMPushService service;
    public final String targetPackage;
    public final byte[] payload;

    public SendMessageJob(XMPushService service, int jobId, String targetPackage, byte[] payload) {
        super(jobId);
        this.service = service;
        this.targetPackage = targetPackage;
        this.payload = payload;
    }

    @Override
    public void a() {
        try {
            // A MiPushException is caught here, logged and passed to the service rather than
            // thrown.
            MessageSender.send(service, targetPackage, payload);
        } catch (MiPushException ex) {
            MyLog.dispatch(ex);
            // notify the service of the failure with code 10
            service.k(10, ex);
        }
    }

    @Override
    public String b() {
        return "send mi push message";
    }
}
