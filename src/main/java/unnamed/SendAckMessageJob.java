/*
 * Push-service job that, when run, builds an ack for the given message through MessageBuilder,
 * passing the three option flags through. It adds the location-permission extra when withLocation
 * is true, then sends the ack with PushPacketSender. A MiPushException from building or sending is
 * logged and passed to service.k with 10.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

/**
 * 发送一条客户端的ack消息到server, 到消息是错误的消息
 *
 */
public final class SendAckMessageJob extends XMPushService.h {
    public final XMPushService service;
    public final com.xiaomi.xmpush.thrift.af message;

    public final boolean optionA;
    public final boolean optionB;
    public final boolean optionC;
    public final boolean withLocation;
    public SendAckMessageJob(int id, XMPushService service, com.xiaomi.xmpush.thrift.af message, boolean optionA, boolean optionB, boolean optionC, boolean withLocation) {
        super(id);
        this.service = service;
        this.message = message;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.withLocation = withLocation;
    }

    @Override
    public void a() {
        try {
            com.xiaomi.xmpush.thrift.af ack = MessageBuilder.buildAckMessage(service, message, optionA, optionB, optionC);
            if (withLocation) {
                // The extra's value is read from PushConstants.locationPermission when the job
                // runs, not when the job is created.
                ack.D().g("permission_to_location", PushConstants.locationPermission);
            }
            PushPacketSender.send(service, ack);
        } catch (MiPushException e) {
            LogUtil.log(e);
            service.k(10, e);
        }
    }

    @Override
    public String b() {
        return "send wrong message ack for message.";
    }
}
