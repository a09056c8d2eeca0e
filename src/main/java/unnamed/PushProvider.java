/*
 * Maps a push channel to the singleton initializer that registers it.
 */
package unnamed;

import com.baijiahulian.tianxiao.push.model.TXPushChannel;

/**
 * The initializer of each push channel.
 */
public class PushProvider {

    public static BaseInitializer register(TXPushChannel channel) {
        switch (channel) {
            case XIAOMI:
                return XiaomiPushManager.getInstance();
            case HUAWEI:
                return HuaweiPushService.getInstance();
            // Every other channel, including NULL, gets the Getui initializer.
            default:
                return GetuiPushHelper.getInstance();
        }
    }
}
