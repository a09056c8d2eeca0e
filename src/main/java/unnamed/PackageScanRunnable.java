/*
 * For each non-empty package name, looks up its PackageInfo including declared services and passes
 * any non-null result to PackageInfoCollector.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PackageScanRunnable implements Runnable {
    public final String[] packageNames;
    public final Context context;

    public PackageScanRunnable(String[] packageNames, Context context) {
        this.packageNames = packageNames;
        this.context = context;
    }

    @Override
    public void run() {
        // The try wraps the whole loop. A package that is not installed throws
        // NameNotFoundException, which is logged and also skips every name after it.
        try {
            String[] packageNames = this.packageNames;
            for (String str : packageNames) {
                if (!TextUtils.isEmpty(str)) {
                    PackageInfo info =
                            this.context.getPackageManager()
                                    .getPackageInfo(str, PackageManager.GET_SERVICES);
                    if (info != null) {
                        PackageInfoCollector.collect(this.context, info);
                    }
                }
            }
        } catch (Throwable ignored) {
            MyLog.error(ignored);
        }
    }
}
