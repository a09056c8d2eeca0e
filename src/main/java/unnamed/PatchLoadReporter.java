/*
 * Singleton that logs each hot-fix load result, forwards its code to HotFixManager and remembers
 * whether a relaunch code arrived. onBackground kills the process through SophixManager only once
 * that flag is set.
 */
package unnamed;

import com.taobao.sophix.PatchStatus;
import com.taobao.sophix.SophixManager;

/**
 * Receives the hot-fix load results. A patch that needs a relaunch is applied by restarting the
 * process the next time the app goes to the background, so the user is not interrupted.
 */
public class PatchLoadReporter {

    public static final PatchLoadReporter instance = new PatchLoadReporter();

    /**
     * Only reportLoad writes this, and nothing here clears it once set.
     */
    public volatile boolean relaunchPending;

    public static PatchLoadReporter getInstance() {
        return instance;
    }

    public void reportLoad(int mode, int code, String info, int handlePatchVersion) {
        LogUtils.logDebug("TXPatchLoadReporter", "patch load mode " + mode + " code " + code + " info " + info
                + " version " + handlePatchVersion);
        if (code == PatchStatus.CODE_LOAD_RELAUNCH) {
            relaunchPending = true;
        }
        HotFixManager.getInstance().onPatchResult(code);
    }

    public void onBackground() {
        if (relaunchPending) {
            SophixManager.getInstance().killProcessSafely();
        }
    }
}
