/*
 * Runnable posted to the main looper by ApkDownloadCallback.onFailure; it shows a short
 * download-failed Toast with the update dialog's context.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.R;

class DownloadFailTipTask implements Runnable{
    private final ApkDownloadCallback apkDownloadCallback;

    DownloadFailTipTask(ApkDownloadCallback apkDownloadCallback) {
        this.apkDownloadCallback = apkDownloadCallback;
    }
    @Override
    public void run() {
        ToastUtil.showShortText(apkDownloadCallback.callback.context,apkDownloadCallback.callback.context.getString(R.string.tx_download_fail));
    }
}
