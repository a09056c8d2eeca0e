/*
 * Handles the buttons of the update dialog that AppUpdateManager.showDownloadDialog creates.
 * Closing or cancelling a forced update ends the process; otherwise these only dismiss the dialog.
 * Starting the update builds the download notification and prepares the target file on external
 * storage. It then starts the download with an ApkDownloadCallback, which reads this object's
 * context and manager for the rest of the download.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;

import java.io.File;

//更新dialog回调
class UpdateDialogCallback implements UpdateDialog.UpdateDialogListener {

    private final boolean forceNew;
    private final UpdateDialog updateDialog;
    /**
     * Package-private so ApkDownloadCallback and both Toast tasks can reach it.
     */
    final Context context;
    private final String url;
    final AppUpdateManager appUpdateManager;

    UpdateDialogCallback(AppUpdateManager appUpdateManager, boolean forceNew, UpdateDialog updateDialog, Context context, String url) {
        this.appUpdateManager = appUpdateManager;
        this.forceNew = forceNew;
        this.updateDialog = updateDialog;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClose() {
        if (forceNew) {
            // For a forced update, leaving the dialog ends the whole process instead of returning
            // to the app.
            System.exit(0);
        } else {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onUpdate() {
        // A forced update keeps the dialog on screen while the download runs.
        if (!forceNew) {
            updateDialog.dismiss();
        }
        ToastUtil.showShortText(context, context.getString(R.string.tx_update_download_start_tips));
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // From API 26 the builder is given the channel id; earlier releases use the constructor
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context.getApplicationContext(), "channel_app_download");
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // Test environments get a separate launcher bitmap as the large icon.
        Bitmap icBitmap = TXDeployManager.isTestEnvironment() ?
                BitmapFactory.decodeResource(context.getResources(), R.drawable.tx_ic_launcher_dev) :
                BitmapFactory.decodeResource(context.getResources(), R.drawable.tx_ic_launcher);

        builder.setContentTitle(context.getString(R.string.tx_update_downloading))
                .setSmallIcon(R.drawable.tx_ic_notification_small)
                .setLargeIcon(icBitmap);

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File saveDir = new File(path + File.separator + "tianxiao");
        // Creates the directory tree when it is missing.
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        // Every download targets this same fixed path.
        File apk = new File(saveDir, "tianxiao.apk");

        // Hands over the builder and manager so the download callback updates this same
        // notification.
        BJDownloadCallback downloadCallback = new ApkDownloadCallback(this,builder,notificationManager);
        HubbleStatisticsSDK.downloadApk(url, apk, downloadCallback);
        // A second Toast follows the start Toast once the download call has been made.
        ToastUtil.showShortText(context, context.getString(R.string.tx_update_download_tip));
    }

    @Override
    public void onCancel() {
        if (forceNew) {
            System.exit(0);
        } else {
            updateDialog.dismiss();
        }
    }
}
