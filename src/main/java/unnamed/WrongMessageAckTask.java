/*
 * Builds an ack for the stored push message with MessageBuilder.buildAck, puts the error and
 * reason strings under the keys "error" and "reason", and sends it with MessageSender. If a
 * MiPushException is thrown, it is reported and passed with code 10 to the service's k method.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public final class WrongMessageAckTask extends XMPushService.h {
    public final XMPushService service;
    public final com.xiaomi.xmpush.thrift.af message;
    public final String error;
    public final String reason;

    public WrongMessageAckTask(int i, XMPushService xMPushService, com.xiaomi.xmpush.thrift.af afVar, String str, String str2) {
        super(i);
        this.service = xMPushService;
        this.message = afVar;
        this.error = str;
        this.reason = str2;
    }

    @Override
    public void a() {
        try {
            com.xiaomi.xmpush.thrift.af f = MessageBuilder.buildAck(this.service, this.message);
            f.h_2.g("error", this.error);
            f.h_2.g("reason", this.reason);
            MessageSender.send(this.service, f);
        } catch (MiPushException e) {
            MyLog.report(e);
            this.service.k(10, e);
        }
    }

    @Override
    public String b() {
        return "send wrong message ack for message.";
    }
}
