/*
 * Adapts PushMessageHandler to the push client: the registration id is read from
 * PushAccountHelper.getInstance for the stored context, and each message is passed unchanged to
 * PushServiceClient.sendMessage.
 */
package unnamed;

import android.content.Context;

public class XmPushMessageSender implements PushMessageHandler {
    public Context context;
    public XmPushMessageSender(Context context) {
        this.context = context;
    }

    @Override
    public String getRegId() {
        return PushAccountHelper.getInstance(context).getRegId();
    }

    @Override
    public void handleMessage(com.xiaomi.xmpush.thrift.ai packet, com.xiaomi.xmpush.thrift.a action, com.xiaomi.xmpush.thrift.u_2 meta) {
        PushServiceClient.getInstance(context).sendMessage(packet, action, meta);
    }


}
