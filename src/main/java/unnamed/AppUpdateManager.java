/*
 * Checks for a newer app version and routes the result to listeners, which may then show the
 * update dialog that starts the APK download. checkUpdate answers a single listener.
 * checkUpdateAndInstall refreshes the shared versionInfo and checked flag and replays them to
 * every queued listener. addListener either answers at once from that cached result or queues the
 * listener until the result arrives. dispatchVersion turns a VersionInfo into tip text and two
 * flags, and DialogUpdateListener reacts by calling showDownloadDialog; the progress field is
 * reset here and used by ApkDownloadCallback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.ellevex.skyeye.model.VersionInfo;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * description: 应用程序升级下载管理
 */
public class AppUpdateManager {

    public interface UpdateListener {
        /**
         * 更新
         * @param content 内容
         * @param downloadUrl 下载链接
         * @param canUpdate 能否更新
         * @param forceUpdate 必须更新
         */
        void onUpdateInfo(String content, String downloadUrl, boolean canUpdate, boolean forceUpdate);
    }

    /**
     * Application context from AppContextHolder, used for strings; flushPending skips dispatch
     * while it is null.
     */
    private Context context;

    private static final String TAG = "uj0";
    private VersionInfo versionInfo;
    /**
     * Listeners waiting for a result. flushPending iterates without removing, so each one stays
     * queued and is notified again on every later checkUpdateAndInstall until removeListener.
     */
    private ConcurrentLinkedQueue<UpdateListener> pendingListeners;
    /**
     * True once a version result has arrived. checkUpdateAndInstall clears it first, so
     * addListener queues instead of answering from the older cached result.
     */
    private boolean checked;
    /**
     * Last whole percent drawn in the download notification; package-private so
     * ApkDownloadCallback can compare and update it.
     */
    int progress = 0;

    private AppUpdateManager() {
        pendingListeners = new ConcurrentLinkedQueue<>();
        context = AppContextHolder.getInstance().getContext();
    }

    public static class DialogUpdateListener implements UpdateListener {
        private Context context;

        public DialogUpdateListener(Context context) {
            this.context = context;
        }

        @Override
        public void onUpdateInfo(String content, String downloadUrl, boolean canUpdate, boolean forceUpdate) {
            // forceUpdate is ignored when canUpdate is false, so no dialog appears in that case.
            if (canUpdate) {
                AppUpdateManager.getInstance().showDownloadDialog(context, content, downloadUrl, forceUpdate);
            }
        }
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * ensures it is constructed once across threads.
     */
    private static final class InstanceHolder {
        static final AppUpdateManager INSTANCE = new AppUpdateManager();
    }

    public static AppUpdateManager getInstance() {
        return AppUpdateManager.InstanceHolder.INSTANCE;
    }

    /**
     * 检查更新
     *
     * @param callback callback
     */
    public void checkUpdate(final UpdateListener callback) {
        // A null listener makes no request at all.
        if (callback == null) return;
        // On error only a log line is written and the listener gets no call.
        AppConfig.Companion.checkUpdate(new VersionCallback() {
            @Override
            public void onError(String errorMsg) {
                LogUtils.logDebug(getTag(), "Check update information fail! " + errorMsg);
            }

            @Override
            public void onVersionLoaded(VersionInfo versionInfo) {
                LogUtils.logDebug(getTag(), "Check update information return succ!");
                // Also fills the shared cache, so later addListener calls can answer from this
                // result.
                checked = true;
                AppUpdateManager.this.versionInfo = versionInfo;
                dispatchVersion(callback, versionInfo);
            }
        });
    }

    private void dispatchVersion(UpdateListener callback, VersionInfo versionInfo) {
        if (callback != null && versionInfo != null) {
            try {
                // Only a compareVersion result of exactly -1 sets canUpdate; the same test against
                // the minimum version sets forceUpdate.
                boolean isNewType = TextHighlighter.compareVersion(TXDeployManager.getAppId(), versionInfo.getNewVersion()) == -1;
                boolean isForceUpdate = TextHighlighter.compareVersion(TXDeployManager.getAppId(), versionInfo.getMinVersion()) == -1;
                callback.onUpdateInfo(getUpdateTip(versionInfo), versionInfo.getAppUrl(), isNewType, isForceUpdate);
            } catch (NumberFormatException e) {
                LogUtils.logInfo(TAG, e);
            }
        }
    }

    private String getUpdateTip(VersionInfo versionInfo) {
        // Fallback text for missing version data; dispatchVersion never reaches this branch
        // because it rejects null first.
        if (versionInfo == null) {
            return context.getString(R.string.tx_update_download_default_tip);
        }
        // Formats the new version number and its remark into the dialog text.
        return context.getString(R.string.tx_update_download_x_x, versionInfo.getNewVersion(), versionInfo.getRemark());
    }

    final Intent buildInstallIntent(Context context, String localFile) {
        Uri uri = FileUtils2.getFileUri(context, new File(localFile));
        // Returns null, with no intent built, when no URI can be made for the file.
        if (uri == null) return null;

        final Intent intent;
        // From API 26 the dedicated install-package action is used; earlier releases open the APK
        // with ACTION_VIEW.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent("android.intent.action.INSTALL_PACKAGE");
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
        }
        // NEW_TASK lets startActivity work from a non-activity context, and the read grant lets
        // the installer open the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 检查更新，并通知已添加的监听器
     */
    public void checkUpdateAndInstall() {
        // Cleared before the request, so listeners added while it is in flight are queued and
        // receive the new result from flushPending.
        checked = false;
        AppConfig.Companion.checkUpdate(new VersionCallback() {
            @Override
            public void onError(String errorMsg) {
                LogUtils.logDebug(getTag(), "Check update information fail! " + errorMsg);
            }

            @Override
            public void onVersionLoaded(VersionInfo versionInfo) {
                LogUtils.logDebug(getTag(), "Check update information return succ!");
                checked = true;
                AppUpdateManager.this.versionInfo = versionInfo;
                flushPending();
            }
        });
    }

    private void flushPending() {
        // Needs both a context and a fresh result; otherwise the queue is left untouched.
        if (context != null && checked && versionInfo != null) {
            for (UpdateListener callback : pendingListeners) {
                dispatchVersion(callback, versionInfo);
            }
        }
    }

    /**
     * 添加监听器
     *
     * @param callback callback
     */
    public void addListener(UpdateListener callback) {
        if (callback == null) return;
        // Answers immediately when a cached result exists; otherwise the listener waits for the
        // next checkUpdateAndInstall, since checkUpdate does not flush the queue.
        if (checked && versionInfo != null) {
            dispatchVersion(callback, versionInfo);
        } else {
            pendingListeners.add(callback);
        }
    }

    /**
     * 文件下载
     *
     * @param context  上下文
     * @param text     更新内容
     * @param url      url
     * @param forceNew 在是否强制更新后关闭应用
     */
    public void showDownloadDialog(Context context, String text, String url, boolean forceNew) {
        // Skips the dialog when the host activity reports itself inactive; any other kind of
        // context always proceeds.
        if ((context instanceof BaseTitleActivity) && !((BaseTitleActivity) context).isActive()) {
            return;
        }
        UpdateDialog updateDialog = UpdateDialog.create(context);
        // Resets the notification percent so the first percent of the new download is drawn.
        progress = 0;
        updateDialog.setCancelable(false);
        // The callback captures forceNew, the dialog, the context and the URL, and decides what
        // close, cancel and update do.
        updateDialog.showUpdate(text, forceNew, new UpdateDialogCallback(this,forceNew,updateDialog,context,url));
    }

    public void removeListener(UpdateListener callback) {
        // Removing an absent listener changes nothing.
        if (pendingListeners.contains(callback)) {
            pendingListeners.remove(callback);
        }
    }

    public static String getTag() {
        return TAG;
    }
}
