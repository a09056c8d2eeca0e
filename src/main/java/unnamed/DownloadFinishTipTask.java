/*
 * Runnable posted to the main looper by ApkDownloadCallback.onProgress once all bytes have
 * arrived; it shows a short download-finished Toast with the update dialog's context.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.R;

//文件下载完成Toast
class DownloadFinishTipTask implements Runnable{
    private final ApkDownloadCallback apkDownloadCallback;

    DownloadFinishTipTask(ApkDownloadCallback apkDownloadCallback) {
        this.apkDownloadCallback = apkDownloadCallback;
    }
    @Override
    public void run() {
        ToastUtil.showShortText(apkDownloadCallback.callback.context,apkDownloadCallback.callback.context.getString(R.string.tx_update_download_finish_tips));
    }
}
