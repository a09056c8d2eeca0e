/*
 * Tracks the APK download started by UpdateDialogCallback. It keeps one status-bar notification
 * current through progress, success and failure, and on success it opens the installer. The
 * context and the shared progress field are reached through the UpdateDialogCallback it was given.
 * The builder and manager are the ones that callback already set up with a title and icons. Toast
 * messages go through DownloadFinishTipTask and DownloadFailTipTask posted to the main looper, so
 * they show on the UI thread whichever thread delivers the callback.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.tianxiao.base.R;

import java.io.File;

//文件下载停止回调
class ApkDownloadCallback extends BJDownloadCallback{
    /**
     * Gives this class and both Toast tasks their context and AppUpdateManager, which is why it is
     * package-private.
     */
    final UpdateDialogCallback callback;
    private final NotificationCompat.Builder builder;
    private final NotificationManager notificationManager;

    ApkDownloadCallback(UpdateDialogCallback callback, NotificationCompat.Builder builder, NotificationManager notificationManager) {
        this.callback = callback;
        this.builder = builder;
        this.notificationManager = notificationManager;
    }

    @Override
    public void onDownloadFinish(BJResponse rsp, File file) {
        // A response that is not successful does nothing here: the notification keeps its last
        // progress and no installer opens.
        if (rsp.isSuccessful()) {
            LogUtils.logDebug(AppUpdateManager.getTag(), "OnDownloadEnd success, file:" + file.getName());
            // One intent serves both the notification tap and the immediate startActivity below.
            Intent intent = callback.appUpdateManager.buildInstallIntent(callback.context, file.getAbsolutePath());
            final PendingIntent pendingIntent;
            // Request code 1001 is fixed, so repeated downloads share one PendingIntent slot. On
            // API 19 exactly, the old one is cancelled and recreated; otherwise its extras are
            // updated in place.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                pendingIntent = PendingIntent.getActivity(callback.context.getApplicationContext(), 1001,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(callback.context.getApplicationContext(), 1001,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(callback.context.getString(R.string.tx_update_download_finish));
            // Id 123 is shared with onFailure and onProgress, so each call replaces the same
            // notification rather than adding another.
            notificationManager.notify(123, builder.build());
            // Opens the installer at once, besides leaving the tappable notification.
            callback.context.startActivity(intent);
        }
    }

    @Override
    public void onFailure(HttpException e) {
        LogUtils.logDebug(AppUpdateManager.getTag(), "OnDownloadEnd failed");
        builder.setContentTitle(callback.context.getString(R.string.tx_download_fail));
        notificationManager.notify(123, builder.build());
        // Posted to the main looper so the Toast is shown on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new DownloadFailTipTask(this));
    }

    @Override
    public void onProgress(long sum, long total) {
        // Whole percent completed; e.g. sum 512 and total 2048 give 512*100/2048 = 25.
        int rate = (int) (sum * 100 / total);
        // Limits notification updates to once per percent gained. progress starts at 0 from
        // showDownloadDialog, so 25 redraws and stores 25, a later 25 is skipped, and 26 redraws
        // again.
        if (rate - callback.appUpdateManager.progress >= 1) {
            // The bar uses raw byte counts as max and current, not the percentage.
            builder.setProgress(Integer.parseInt(String.valueOf(total)), Integer.parseInt(String.valueOf(sum)), false);
            notificationManager.notify(123, builder.build());
            callback.appUpdateManager.progress = rate;
        }
        // The finish Toast is triggered from progress reaching the total, separately from
        // onDownloadFinish.
        if (sum == total) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new DownloadFinishTipTask(this));
        }
    }
}
