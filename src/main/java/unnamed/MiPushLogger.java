/*
 * Chooses which ErrorLogger MyLog uses, based on a stored callback, the permissionGranted flag and
 * whether the manifest requests WRITE_EXTERNAL_STORAGE. requestUpload stores the callback and then
 * runs checkAndUpload. checkAndUpload builds a ContextHolder and installs one of four loggers: a
 * CompositeLogger of the callback and the holder, the holder alone, the callback alone, or a
 * CompositeLogger of two nulls.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 根据存储权限声明和回调选择分发给 MyLog 的错误日志处理器
 */

public class MiPushLogger {
    public static ErrorLogger callback;
    public static boolean permissionGranted;

    /**
     * 检查清单中是否声明了写存储权限
     *
     * @return 是否声明了写存储权限
     */
    public static boolean hasStoragePermission(Context context) {
        try {
            // Reads the app's own requested permissions; any failure, such as a missing package,
            // is caught and counts as not requested.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;
            if (permissions != null) {
                for (String name : permissions) {
                    if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(name)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
            // ignored
        }
        return false;
    }

    public static void requestUpload(Context context, ErrorLogger callback) {
        // The callback is stored statically, so later checkAndUpload calls keep using it until it
        // is replaced.
        MiPushLogger.callback = callback;
        checkAndUpload(context);
    }

    public static void checkAndUpload(Context context) {
        boolean hasCallback = callback != null;
        ErrorLogger errorLogger;

        ContextHolder holder = new ContextHolder(context);

        // While permissionGranted is false and the permission is declared, the holder is used,
        // combined with the callback when there is one; in every other case the holder is dropped.
        if (!permissionGranted && hasStoragePermission(context) && hasCallback) {
            errorLogger = new CompositeLogger(callback, holder);
        } else if (!permissionGranted && hasStoragePermission(context)) {
            MyLog.setLogger(holder);
            return;
        } else {
            if (hasCallback) {
                errorLogger = callback;
            } else {
                errorLogger = new CompositeLogger(null, null);
            }
        }
        MyLog.setLogger(errorLogger);
    }
}
