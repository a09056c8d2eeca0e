/*
 * Makes itself the process's default uncaught-exception handler and sets up Bugly crash reporting
 * with the app channel and release id. It keeps any handler that was installed earlier.
 * setBuildInfo and setUserData attach key/value data to later reports, and both do nothing until
 * init has stored appContext. In a main-process crash, uncaughtException logs the error and may
 * restart the app. Otherwise it passes the crash to handOff.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baijiahulian.tianxiao.manager.TXDeployManager;
import com.baijiahulian.tianxiao.model.TXAccountModel;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Registers itself as the default uncaught-exception handler, passing crashes outside the main
 * process on to whatever was set before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * Set only by init; null before that, which is why every other method checks it first.
     */
    public Context appContext;

    /**
     * The default handler found when init ran, used by handOff; null if there was none.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Always returns the one instance that InstanceHolder creates when it loads.
     */
    public static CrashReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    public CrashReporter() {
    }

    // 初始化
    public void init(@NonNull Context context, boolean isDebug, String releaseId) {
        appContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would store this object as previousHandler, and
        // handOff would then call back into this handler.
        if (current != this) {
            previousHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        // Reports are uploaded only when init runs in the main process.
        strategy.setUploadProcess(AppUtils.isMainProcess(appContext));
        String channelCode = TXDeployManager.loadChannel(context);
        strategy.setAppChannel(channelCode);
        CrashReport.initCrashReport(appContext, releaseId, isDebug, strategy);

    }

    public void setBuildInfo(String versionMark, String buildNum) {
        if (appContext == null) return;
        CrashReport.putUserData(appContext, "versionMark", versionMark);
        CrashReport.putUserData(appContext, "buildNum", buildNum);
        // Stored as appId(versionCode); for example, app id "7" with version code 120 gives
        // "7(120)".
        CrashReport.putUserData(appContext, "version", String.format("%1$s(%2$s)", TXDeployManager.getAppId(), AppUtils.getVersionCode(appContext)));
    }

    /**
     * 设置 用户数据
     */
    public void setUserData() {
        if (appContext == null) return;
        // Account data is attached only for a signed-in user with a non-null account model.
        if (!TXAccountManager.getInstance().isSignedIn()) return;
        TXAccountModel accountModel = TXAccountManager.getInstance().getAccount();
        if (accountModel == null) return;
        // The number and role id always go through String.valueOf. The two name fields are sent
        // only when non-empty, and only after CryptoManager.process has handled them.
        String orgNumber = String.valueOf(accountModel.campusNumber);
        CrashReport.putUserData(appContext, "orgNumber", orgNumber);
        String orgName = accountModel.campusName;
        if (!TextUtils.isEmpty(orgName)) {
            orgName = CryptoManager.getInstance().process(orgName);
            CrashReport.putUserData(appContext, "orgName", orgName);
        }

        String userName = accountModel.accountName;
        if (!TextUtils.isEmpty(userName)) {
            userName = CryptoManager.getInstance().process(userName);
            CrashReport.putUserData(appContext, "nickName", userName);
        }

        String roleId = String.valueOf(accountModel.cascadeId);
        CrashReport.putUserData(appContext, "roleId", roleId);

    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtils.logInfo("TXCrashManager", "uncaughtException " + (e == null ? "" : e.getMessage()));
        // If init never ran, or this is not the main process, the crash goes to handOff.
        if (null == appContext) {
            handOff(t, e);
            return;
        }
        if (!AppUtils.isMainProcess(appContext)) {
            handOff(t, e);
            return;
        }
        LogUtils.logDebug("TXCrashManager", "isAppForeground " + AppContextHolder.getInstance().isEnabled());
        // In the main process the crash is not handed off and the process is not killed here. The
        // app is restarted only when checkCrashCount returns true.
        if (StartProtectionManager.getInstance().checkCrashCount()) {
            AppUtils.restartApp(appContext);
        }
    }

    private void handOff(Thread t, Throwable e) {
        // Passes the crash to the earlier handler when there is one. Otherwise it ends the process
        // itself, with exit status 10 as the fallback after killProcess.
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Holds the one instance that getInstance returns.
     */
    public static final class InstanceHolder {
        public static final CrashReporter INSTANCE = new CrashReporter();

        public static CrashReporter getInstance() {
            return INSTANCE;
        }
    }

}
