/*
 * Chooses the device's vendor push channel and falls back to NULL.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.baijiahulian.tianxiao.push.model.TXPushChannel;

/**
 * Picks the vendor push channel of the device: Xiaomi on MIUI, Huawei on Huawei phones.
 */
public class PushChannelHelper {

    public static TXPushChannel getPushChannel(Context context) {
        // Xiaomi is checked first, so a device that passes both checks gets XIAOMI.
        if (AppUtils.isMiDevice()) {
            return TXPushChannel.XIAOMI;
        }
        // The match ignores case, so "HUAWEI" and "Huawei" both match.
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return TXPushChannel.HUAWEI;
        }
        return TXPushChannel.NULL;
    }
}
