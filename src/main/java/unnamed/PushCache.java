/*
 * Persists, through LocalCache, the class name of the app's push intent service and one token per
 * push channel, so tokens from earlier runs can still be reported. setPushServiceName writes the
 * name that getPushServiceClass reads back and loads by reflection, and savePushToken writes the
 * per-channel key that getPushToken reads.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.push.model.TXPushChannel;

/**
 * 推送渠道和配置
 *
 */
public class PushCache {

    /**
     * Returns null when no service name is stored or the named class cannot be loaded.
     */
    public static Class getPushServiceClass(Context context) {
        // The stored value is a fully qualified class name, as written by setPushServiceName.
        String packageName = LocalCache.getInstance().getString("push.intent.service.name", null);
        if (!TextUtils.isEmpty(packageName)) {
            try {
                return Class.forName(packageName);
            } catch (ClassNotFoundException e) {
                // The failure is only printed, and control falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getPushToken(TXPushChannel channel) {
        // Tokens are stored per channel under "<channel name>.push.token".
        String pushTokenKey = channel.getName() + ".push.token";
        return LocalCache.getInstance().getString(pushTokenKey, null);
    }

    public static void setPushServiceName(String pushServiceName) {
        LocalCache.getInstance().putString("push.intent.service.name", pushServiceName);
    }

    public static void savePushToken(TXPushChannel channel, String token) {
        // Must build the same key as getPushToken, or a saved token would never be found again.
        String pushTokenKey = channel.getName() + ".push.token";
        // Skips the write when the token is unchanged. A null token throws here unless nothing is
        // stored, since the stored value is compared against it.
        if (LocalCache.getInstance()
                .getString(pushTokenKey, "")
                .equals(token)) return;
        LocalCache.getInstance().putString(pushTokenKey, token);
    }
}
