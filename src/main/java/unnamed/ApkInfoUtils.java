/*
 * Finds the installed APK file through the Context's ApplicationInfo and hands it to
 * ChannelInfoReader for channel data. If nothing can be read, the caller's default is used
 * instead. getApkPath feeds readChannelInfo, which feeds getChannelOrDefault.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

public final class ApkInfoUtils {

    /**
     * 获取app当前的包环境
     *
     * @param context Context
     * @return apkPath
     */
    @Nullable
    public static String getApkPath(@NonNull Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            } else {
                return applicationInfo.sourceDir;
            }
        } catch (Throwable ignore) {
            // Any failure while reading the application info is turned into null, the same result
            // as a missing path.
            return null;
        }
    }

    /**
     * 获取app当前的包修改后的channel
     *
     * @param context        Context
     * @param defaultChannel defaultChannel
     * @return channel
     */
    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultChannel) {
        ChannelInfo channelInfo = readChannelInfo(context);
        if (channelInfo == null) {
            return defaultChannel;
        } else {
            // A ChannelInfo that is found wins even if its channel is null, so the result can
            // still be null.
            return channelInfo.getChannel();
        }
    }

    @Nullable
    public static ChannelInfo readChannelInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        // An empty or null path means there is no file to read, so no channel info.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        } else {
            return ChannelInfoReader.readChannelInfo(new File(apkPath));
        }
    }
}
